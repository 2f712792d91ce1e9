/*
 * Runs a change-of-mobile flow as up to three screens of this same activity, chosen by the int
 * extra "type": 1 checks identity with an SMS code sent to the current number, 2 checks it with
 * the password, and 3 takes the new number and its SMS code. initData reads the type, bindView
 * shows the matching rows, and onClick sends each step's request through CWUserInfoService. A
 * passed check in step 1 or 2 restarts the activity with type 3 and finishes the current one, and
 * the link text swaps 1 and 2 the same way, so each screen is its own activity instance.
 */
package com.beldetor.business.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.user.CWUserValidatePwdRequst;
import com.beldetor.business.dto.user.UserMobileUpdateRequest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

 /**
 * 修改手机号码页
 */
public class CWUpdateMobleActivity  extends CWCommonBaseActivity implements View.OnClickListener {
	
	private LinearLayout llAuthentication;
	private LinearLayout llCode;
	private LinearLayout llMoblie;
	private LinearLayout llPassword;
	private Button btnLogin;
	private TextView tvCode;
	private EditText etCodeNumber;
	private EditText etPassword;
	private EditText etMobileNumber;
	private TextView tvPasswordAuthentication;
	
	private CWUserInfoService cwUserInfoService;
	/**
	 * Stays 0 when the intent has no "type" extra, because the default of getIntExtra is only
	 * reached inside the hasExtra check; with 0 no branch in bindView or onClick matches and the
	 * layout is shown as inflated.
	 */
	private int type;//1:手机号验证 2:密码验证 3:输入新的手机号
	/**
	 * A new timer is created each time a code is sent; onDestroy cancels the latest one so it does
	 * not keep running after the activity is gone.
	 */
	private CountDownTimerUtils countDownTimerUtils;
	
	@Override
	protected int getContentView() {
		return R.layout.cw_activity_update_mobile;
	}

	@Override
	protected void initData() {
		cwUserInfoService= ServiceUtils.getService(context, CWUserInfoService.class);
		// Views are looked up here, before type is read; bindView uses both, so it depends on this
		// method having run first.
		this.initView();
		if(getIntent().hasExtra("type")){
			type =  getIntent().getIntExtra("type",1);
		}
		
	}

	@Override
	protected void onDestroy() {
		if (countDownTimerUtils != null) {
			countDownTimerUtils.cancel();
			countDownTimerUtils = null;
		}
		super.onDestroy();
	}

	private void initView(){
		this.llAuthentication = (LinearLayout)findViewById(R.id.llAuthentication);
		
		this.llMoblie = (LinearLayout)findViewById(R.id.llMoblie);
		this.llCode = (LinearLayout)findViewById(R.id.llCode);
		this.llPassword = (LinearLayout)findViewById(R.id.llPassword);
		this.tvPasswordAuthentication= (TextView) findViewById(R.id.tvPasswordAuthentication);
		this.tvPasswordAuthentication.setOnClickListener(this);
		
		this.etCodeNumber= (EditText) findViewById(R.id.etCodeNumber);
		this.etMobileNumber= (EditText) findViewById(R.id.etMobileNumber);
		this.etPassword= (EditText) findViewById(R.id.etPassword);
		
		this.btnLogin= (Button) findViewById(R.id.btnLogin);
		this.btnLogin.setOnClickListener(this);
		this.tvCode= (TextView) findViewById(R.id.tvCode);
		this.tvCode.setOnClickListener(this);
	}

	@Override
	protected void bindView() {
		CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
		helper.initHeader("修改手机号码", true);
		etMobileNumber.setEnabled(true);
		
		// Each branch sets which of the mobile, code and password rows are shown; the link text
		// names the other verification mode, which onClick switches to.
		switch(type){
		case 1:
			llMoblie.setVisibility(View.VISIBLE);
			llCode.setVisibility(View.VISIBLE);
			llPassword.setVisibility(View.GONE);
			tvPasswordAuthentication.setText("密码验证");
			// In step 1 the field is filled with the stored number and locked, so the code goes to
			// the current phone; without a stored number the field stays editable.
			account = UserUtils.getCurrUser(context);
			if(account != null && Utils.stringIsValid(account.getMobile())){
				etMobileNumber.setEnabled(false);
				etMobileNumber.setText(Utils.toString(account.getMobile()));
			}
			break;
		case 2:
			llMoblie.setVisibility(View.GONE);
			llCode.setVisibility(View.GONE);
			llPassword.setVisibility(View.VISIBLE);
			tvPasswordAuthentication.setText("手机号验证");
			break;
		case 3:
			// Step 3 hides the authentication row and relabels the button, since identity has
			// already been checked.
			llAuthentication.setVisibility(View.GONE);

			llMoblie.setVisibility(View.VISIBLE);
			llCode.setVisibility(View.VISIBLE);
			llPassword.setVisibility(View.GONE);
			tvPasswordAuthentication.setText("手机号验证");
			btnLogin.setText("确认修改");
			break;
		}
		
	}


	@Override
	public void onClick(View v) {
		// btnLogin submits the current step; tvCode requests a code, and does nothing in step 2,
		// where no code row is shown.
		if (v.getId() == btnLogin.getId()) {
			switch(type){
			case 1:
				//手机号验证
				if(!Utils.stringIsValid(etCodeNumber.getText().toString())){
					Utils.toast(context, "请输入验证码！");
					return;
				}
				// The argument tells updateUserValidatePwd which field to send: 1 for the SMS
				// code, 0 for the password.
				updateUserValidatePwd(1);               
				break;
			case 2:
				//密码验证
				if(Utils.stringIsNullOrEmpty(etPassword.getText().toString())){
					Utils.toast(context, "请输入密码！");
					return;
				}
				updateUserValidatePwd( 0);
				break;
			case 3:
				updateUserMobileUpdate();
				break;
			}
		}else if(v.getId() == R.id.tvCode){
			//获取验证码
			switch(type){
			case 1:
				updateUserMobileUpdateOldSmsCode();
				break;
			case 2:
				break;
			case 3:
				updateUserMobileUpdateNewSmsCode();
				break;
			}
		}else if(v.getId() == tvPasswordAuthentication.getId()){
			Bundle bundle = new Bundle();
			// Maps 1 to 2 and any other type to 1, then relaunches this activity with that type
			// and finishes the current instance.
			bundle.putInt("type", type == 1 ? 2 : 1);
			intentActivity(CWUpdateMobleActivity.class, bundle);
			finish();
		}
	}
	
	private  void updateUserMobileUpdate(){
		// The dialog is shown before the code check, so the empty-code path must dismiss it
		// itself; once the call is made, onFinish dismisses it.
		progressDialog.show();
		//校验验证码
		if(Utils.stringIsNullOrEmpty(etCodeNumber.getText().toString())){
			etCodeNumber.getText().toString();
			progressDialog.dismiss();
			Utils.toast(context, "请输入验证码！");
			return;
		}
        UserMobileUpdateRequest request = new UserMobileUpdateRequest();
        request.setMobile(etMobileNumber.getText().toString());
		// account is assigned by this class only in bindView's step 1, so the user ID is set only
		// when the inherited field is non-null.
		if(account != null){
			request.setUserID(account.getUserID());
		}
        request.setCode(etCodeNumber.getText().toString());
        cwUserInfoService.updateUserMobileUpdate(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The if guards only the refresh: after CWGetUserInfoDealer reloads the user, the
                // success alert is shown and closing it finishes the activity.
                if (responseInfo.result != null) 
                	//获取最新用户信息
                	new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                		@Override
                		public void callback() {
                			Utils.alert(context, "修改成功",
                					new Utils.AlertCallback() {
                				@Override
                				public void afterAlert() {
                					finish();
                				}
                			});
                		}
                	}).updateUserInfo();
            }
            @Override
            public void onBussinessException(int status, String message) {
            	Utils.alert(context, message);
            }
            @Override
            public void onFinish() {
            	super.onFinish();
            	progressDialog.dismiss();
            }
        });
	}
	private void updateUserMobileUpdateNewSmsCode(){
		if (Utils.stringIsNullOrEmpty(etMobileNumber.getText().toString())) {
			Utils.toast(context, "请输入手机号！");
			return;
		}
		CWPostSmsCodeUtil postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
			@Override
			public void callback() {
				 // Starts only after CWPostSmsCodeUtil reports the code was sent; the countdown
				 // runs on tvCode with 60000 and 1000.
				 countDownTimerUtils =  new CountDownTimerUtils(tvCode, 60000, 1000);
				 countDownTimerUtils.start();
			}
		});
		// Step 3 sends the typed new number together with type 5.
		postSmsCodeUtil.sendSmsCode(5, etMobileNumber.getText().toString());
	}
	
	
	/**
	 * With isSmsCode 1 the SMS code is placed in the request's password field, and with 0 the
	 * typed password is; the user ID comes from account.
	 */
	private void updateUserValidatePwd(final int isSmsCode){
		progressDialog.show();
		CWUserValidatePwdRequst requst = new CWUserValidatePwdRequst();
		requst.setUserID(account.getUserID());
		requst.setIsSmsCode(isSmsCode);
		if(isSmsCode == 0){
			requst.setPassword(etPassword.getText().toString());
		}else{
			if(isSmsCode == 1){
				requst.setPassword(etCodeNumber.getText().toString());
			}
		}
		cwUserInfoService.updateUserValidatePwd(requst, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A non-null result counts as a passed check, and the activity restarts in step 3
                // to collect the new number.
                if (responseInfo.result!=null) {
                		Bundle bundle = new Bundle();
						bundle.putInt("type", 3);
						intentActivity(CWUpdateMobleActivity.class, bundle);
						finish();
                }
            }
            @Override
            public void onBussinessException(int status, String message) {
            	Utils.alert(context, message);
            }
            @Override
            public void onFinish() {
            	super.onFinish();
            	progressDialog.dismiss();
            }
        });
	}
	
	private void updateUserMobileUpdateOldSmsCode(){
		// The number field is checked, but sendSmsCode(4) is called without it; in step 1 the
		// field holds the stored number set by bindView.
		if (Utils.stringIsNullOrEmpty(etMobileNumber.getText().toString())) {
			Utils.toast(context, "请输入手机号！");
			return;
		}
		CWPostSmsCodeUtil postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
			@Override
			public void callback() {
				 countDownTimerUtils =  new CountDownTimerUtils(tvCode, 60000, 1000);
				 countDownTimerUtils.start();
			}
		});
		postSmsCodeUtil.sendSmsCode(4);
	}
	
}
