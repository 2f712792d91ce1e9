/*
 * Edits the dealer's profile. Fields are prefilled from the account's stored user info; gender and
 * city are changed through pickers, and the avatar through the photo flow of CWBasePhotoActivity,
 * whose report callback stores the uploaded URL. A separate detail request shows whether a bank
 * account is set, and the account row leads to verification and then a reload. Saving sends the
 * current field values, refreshes the cached user info through CWGetUserInfoDealer, alerts, and
 * finishes the screen.
 */
package com.beldetor.business.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.activity.user.account.CWAccountSendVCodeActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.entity.user.CWUserDealerInfoRequest;
import com.beldetor.business.entity.user.UserDealerGetDetailModel;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.login.AddressUtils;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.entity.CWUserInfo;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Also handles the header's save button, whose listener is this activity.
 */
public class CWEditUserInfoActivity extends CWBasePhotoActivity implements View.OnClickListener {
	private EditText etUserName;
	private EditText etEmail;
	private TextView tvGender;
	private TextView etMobileNumber;
	private TextView tvCity;
	private SimpleDraweeView sdvArticlePhoto;
	private TextView tvAccountNumber;
	/**
	 * Null until getData succeeds; the account row ignores taps while it is null.
	 */
	private UserDealerGetDetailModel dataDetail;

	/**
	 * 信息更新发送内容
	 */
	private CWParamsRequest<CWUserDealerInfoRequest> request;
	/**
	 * The request pair is created on the first save and reused on later saves.
	 */
	private CWUserDealerInfoRequest subRequest;

	private CWUserInfo cwUserInfo;
	/**
	 * provinceID, cityID and avatarUrl start from the stored user info and are sent unchanged
	 * unless the city picker or an upload replaces them.
	 */
	private int provinceID;
	private int cityID;
	private String avatarUrl;

	private CWUserInfoService cwUserInfoService;

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_edit_user_info;
	}
	
	@Override
	protected void initData(){
		// Options read by the photo base class for this screen.
		hasMask = false;
		skipCropPicture = true;
		
		initView();
		
		// account and its user info are used without null checks, so both must be present when
		// this screen opens.
		cwUserInfo = account.getUserInfo();
		cwUserInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
				
		avatarUrl = cwUserInfo.getAvatar();
        provinceID = cwUserInfo.getProvinceID();
        cityID = cwUserInfo.getCityID();
	}
	
	@Override
	protected void bindView() {
		new CWActivityHeaderHelper(this).initHeader("用户信息编辑", true, "保存", this);

		sdvArticlePhoto.setImageURI(Utils.getValidImagePath(this, cwUserInfo.getAvatar(), 4));
		tvCity.setText(Utils.isNull(cwUserInfo.getProvinceName()) + "  " + Utils.isNull(cwUserInfo.getCityName()));
		etEmail.setText(Utils.toString(account.getEmail()));
		etUserName.setText(Utils.toString(account.getDealer().getDealerName()));
		tvGender.setText(Utils.toString(cwUserInfo.getSex()));
		etMobileNumber.setText(Utils.toString(account.getMobile()));
		// Left blank until getData reports the bank status.
		tvAccountNumber.setText("");

		getData();

		findViewById(R.id.llCity).setOnClickListener(this);
		findViewById(R.id.llHeadPhoto).setOnClickListener(this);
		findViewById(R.id.llGender).setOnClickListener(this);
		findViewById(R.id.llAccountNumber).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvTitleRight) { //保存编辑
			updateUserDealerInfoUpdate();
		}else if(v.getId() == R.id.llHeadPhoto){ //头像图片
			// Passing this here only compiles because this activity also acts as a
			// DialogInterface.OnClickListener, which the photo base class provides.
			new AlertDialog.Builder(context).setItems(new String[] { "拍照","相册" }, this)
                    .create().show();
		}
		else if (v.getId() == R.id.llGender) { //性别
			new android.app.AlertDialog.Builder(context)
                    .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 sets 男 and any other index sets 女; the text itself is what
                            // gets saved.
                            tvGender.setText(which == 0 ? "男" : "女");
                        }
                    }).create().show();
		} else if (v.getId() == R.id.llCity) { //城市
			new AddressUtils(context, true, false, new AddressUtils.OnWheelViewClick() {
				@Override
				public void onClick(View view, CWAddress province,
                                    CWAddress city, CWAddress area) {
					// Only a pick with both a province and a city changes anything. The area
					// changes only the shown text and is never stored or sent.
					if(province != null && city != null){
						int areaID = area != null ? area.getCode(): 0;
						String areaName = area != null ? area.getName(): null;
						
						tvCity.setText(Utils.toString(province.getName())+" "+Utils.toString(city.getName())+" "+Utils.toString(areaName));
                        provinceID = province.getCode();
                        cityID = city.getCode();
					}
				}
			});
		} else if (v.getId() == R.id.llAccountNumber) {
			if (dataDetail != null) {
				// 232：修改账户信息（发送验证码）的请求码
				startActivityForResult(new Intent(context, CWAccountSendVCodeActivity.class).putExtra("mobile", dataDetail.getMobile()), ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE);
			}
		}
	}

	@Override
	protected void report(String url, String path) {
		// Ignores uploads without a valid URL, so the avatar and preview are left unchanged.
		if(!Utils.stringIsValid(url)) return;

		// Previews the local file right away, while the remote URL is what gets saved.
		Uri uri = new Uri.Builder().scheme("file").path(path).build();
		sdvArticlePhoto.setImageURI(uri);
		
		avatarUrl = url;
	}

	/**
	 * 获取完结果
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// After a successful account verification, refetches the details so the bank status
		// updates.
		if (requestCode == ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE && resultCode == RESULT_OK) {
			getData();
		}
	}

	private void initView(){
		sdvArticlePhoto = (SimpleDraweeView)findViewById(R.id.sdvArticlePhoto);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etEmail = (EditText) findViewById(R.id.etEmail);
		tvGender = (TextView) findViewById(R.id.tvGender);
		etMobileNumber = (TextView) findViewById(R.id.etMobileNumber);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvAccountNumber = (TextView) findViewById(R.id.tvAccountNumber);

		// The name cannot be edited, but its shown value is still sent on save.
		etUserName.setEnabled(false);

		String cityIntro = CustomizedConfigHelp.isGuangHuiCustomization(this) ? "竞拍地点" : "经营城市";
		((TextView) findViewById(R.id.tvCityIntro)).setText(cityIntro);
	}

	
	private void getData() {
		showProgressDialog();
		cwUserInfoService.getUserDealerGetDetail(new BussinessCallBack<UserDealerGetDetailModel>() {
			@Override
			public void onBussinessException(int code, String strMsg) {
				Utils.toast(context, strMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<UserDealerGetDetailModel> responseInfo) {
				super.onSuccess(responseInfo);
				dataDetail = responseInfo != null ? responseInfo.result : null;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Shows "已设置" only when isBank is exactly 1; any failure or other value shows
				// "未设置".
				tvAccountNumber.setText(dataDetail != null && dataDetail.getIsBank() == 1 ? "已设置" : "未设置");
				dismissProgressDialog();
			}
		});
	}
	
	private void updateUserDealerInfoUpdate() {
		if (subRequest == null) {
			subRequest = new CWUserDealerInfoRequest();
		}
		
		if (request == null) {
			request = new CWParamsRequest<CWUserDealerInfoRequest>();
			request.setParam(subRequest);
		}
		
		subRequest.setUserID(cwUserInfo != null ? cwUserInfo.getUserID() : 0);
        // The avatar URL goes through ImageUtils.format before sending.
        subRequest.setAvatar(ImageUtils.format(this, avatarUrl, false));
        subRequest.setDealerName(etUserName.getText().toString().trim());
        subRequest.setSex(tvGender.getText().toString().trim());
        subRequest.setEmail(etEmail.getText().toString().trim());
        subRequest.setProvinceID(provinceID);
        subRequest.setCityID(cityID);
		
		cwUserInfoService.updateUserDealerInfoUpdate(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int code, String strMsg) {
				Utils.toast(context, Utils.toString(strMsg));
			}
			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// The locally cached user info is reloaded before the success alert. The screen
				// closes only after the alert is dismissed.
				if(responseInfo != null){ //更新好修改的信息，还需在此通知UserInfo更新数据
					new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
						@Override
						public void callback() {
							Utils.alert(context, "修改成功", new Utils.AlertCallback() {
								@Override
								public void afterAlert() {
									CWEditUserInfoActivity.this.finish();
								}
							});
						}
					}).updateUserInfo();
				}
			}
		});
	}

}
