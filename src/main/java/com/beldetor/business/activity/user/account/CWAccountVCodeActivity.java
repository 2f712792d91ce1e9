/*
 * Android screen that checks an SMS-style verification code typed into four one-character boxes
 * before opening the account info screen. initData reads the phone number and code key from the
 * launching Intent, then bindView creates the web service, loads the user and calls initLayout,
 * which masks the number, starts the 60-second resend countdown and wires the boxes. The shared
 * text watcher moves focus forward, and once all four boxes hold text it calls commitVCode. The
 * key listener moves focus back on delete. A successful check opens CWAccountInfoActivity for a
 * result, and an OK result from it is passed up before this screen finishes.
 */
package com.beldetor.business.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserValidateAndSendCodeParam;
import com.beldetor.business.entity.user.CWUserValidateAndSendCode;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 身份验证：验证码验证
 */
public class CWAccountVCodeActivity extends CWCommonBaseActivity implements View.OnClickListener{

    private TextView tvPhone;
    private TextView tvReSendVCode;

    /**
     * The four boxes share one TextWatcher and one OnKeyListener, which tell the boxes apart by
     * focus or by comparing the View reference.
     */
    private EditText etVCode1;
    private EditText etVCode2;
    private EditText etVCode3;
    private EditText etVCode4;

    private String mobile;//手机号码
    /**
     * The key is sent with the typed code in commitVCode, so the server can match the code to the
     * message it sent. sendVCode replaces it after a resend.
     */
    private String codeKey;//发送验证码成功后返回的key

    //services
    private CWUserInfoService userInfoService;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_vcode;
    }

    @Override
    protected void initData() {
        // A missing extra leaves the field null; initLayout then shows Utils.toString(mobile) and
        // skips masking.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("mobile")) {
                mobile = intent.getStringExtra("mobile");//手机号码
            }
            if (intent.hasExtra("codeKey")) {
                codeKey = intent.getStringExtra("codeKey");//发送验证码成功后返回的key
            }


        }
    }
    @Override
    protected void bindView() {

        //创建service
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);

        // The account field is inherited and filled only when still null. Requests fall back to
        // user ID 0 if it stays null.
        if (account == null) {
            account = UserUtils.getCurrUser(this, true);
        }
        //设置标题栏
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("身份验证", true);

        initLayout();
    }

    //页面控件事件
    @Override
    public void onClick(View view) {
        if (view == tvReSendVCode) {
            sendVCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops its onTick/onFinish callbacks from updating tvReSendVCode
        // after the screen is gone. Exceptions are swallowed so the rest of teardown still runs.
        try {
            if (countDownTimerUtils != null) {
                countDownTimerUtils.cancel();
                countDownTimerUtils = null;
            }
        }catch (Exception ex){}

        try {
            etVCode1.removeTextChangedListener(textWatcher);
            etVCode2.removeTextChangedListener(textWatcher);
            etVCode3.removeTextChangedListener(textWatcher);
            etVCode4.removeTextChangedListener(textWatcher);

            etVCode1.setOnKeyListener(null);
            etVCode2.setOnKeyListener(null);
            etVCode3.setOnKeyListener(null);
            etVCode4.setOnKeyListener(null);
        }catch (Exception ex){}
    }

    //接收其他页面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used in commitVCode is handled, and only RESULT_OK is passed on. A
        // cancelled info screen leaves this one open so the user can retry.
        if (requestCode == ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    //初始化页面布局
    private void initLayout(){
        tvPhone = (TextView)this.findViewById(R.id.tvPhone);
        tvReSendVCode = (TextView)this.findViewById(R.id.tvReSendVCode);

        etVCode1 = (EditText)this.findViewById(R.id.etVCode1);
        etVCode2 = (EditText)this.findViewById(R.id.etVCode2);
        etVCode3 = (EditText)this.findViewById(R.id.etVCode3);
        etVCode4 = (EditText)this.findViewById(R.id.etVCode4);

        if (account == null) {
            account = UserUtils.getCurrUser(this, true);

        }

        // Masks characters 3–6. For example, "12345678901" becomes "123" + "****" + "8901" =
        // "123****8901". From here on, mobile holds the masked text, and that is what commitVCode
        // passes to the next screen unless a resend has replaced it.
        if (Utils.stringIsValid(mobile) && mobile.length() >= 11) {
            mobile = String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7));
        }
        tvPhone.setText(Utils.toString(mobile));
        // Shows the enabled state first. startCountDownTimer then switches it to the disabled
        // countdown text on its first tick.
        setReSendVCodeLayout(0, true);

        startCountDownTimer();


        etVCode1.addTextChangedListener(textWatcher);
        etVCode2.addTextChangedListener(textWatcher);
        etVCode3.addTextChangedListener(textWatcher);
        etVCode4.addTextChangedListener(textWatcher);


        etVCode1.setOnKeyListener(onKeyListener);
        etVCode2.setOnKeyListener(onKeyListener);
        etVCode3.setOnKeyListener(onKeyListener);
        etVCode4.setOnKeyListener(onKeyListener);

        Utils.isFastDoubleClick(tvReSendVCode);
        tvReSendVCode.setOnClickListener(this);

        //弹出软键盘，自动聚焦
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etVCode1.requestFocus();
                Utils.showSoftKeyboard(etVCode1, context);
            }
        }, 300);
    }

    /**
     * 重新获取验证码
     */
    private void sendVCode(){
        // The dialog is dismissed in the callback's onFinish, which both the success path and the
        // error path reach.
        showProgressDialog();

        CWUserValidateAndSendCodeParam param = new CWUserValidateAndSendCodeParam();
        param.setOperateType(1);//发送验证码
        // Operate type 1 asks the server to send a new code; type 2 in commitVCode asks it to
        // check one.
        param.setUserID(account != null? account.getUserID(): 0);

        CWParamsRequest<CWUserValidateAndSendCodeParam> paramRequest = new CWParamsRequest<CWUserValidateAndSendCodeParam>();
        paramRequest.setParam(param);

        userInfoService.userValidateAndSendCode(paramRequest, new BussinessCallBack<CWUserValidateAndSendCode>() {
            @Override
            public void onSuccess(ResponseInfo<CWUserValidateAndSendCode> responseInfo) {
                super.onSuccess(responseInfo);

                CWUserValidateAndSendCode userValidateAndSendCode = responseInfo != null? responseInfo.result: null;
                // A null response body sets both fields to "", so a later commitVCode would send
                // an empty code key. tvPhone is not updated here.
                mobile = userValidateAndSendCode != null? userValidateAndSendCode.getMobile(): "";
                codeKey = userValidateAndSendCode != null? userValidateAndSendCode.getCodeKey(): "";

                // Restarting the timer disables the resend link again for another 60 seconds.
                startCountDownTimer();
            }

            @Override
            public void onBussinessException(int errCode, String bussinessException) {
                Utils.alert(context, bussinessException);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
    /**
     * The link is clickable only in the enabled state. The label shows whole seconds by integer
     * division, so 45999 ms reads "45秒后重发".
     */
    private void setReSendVCodeLayout(long millisUntilFinished, boolean isEnImmediately){
        if (isEnImmediately) {
            tvReSendVCode.setClickable(true);
            tvReSendVCode.setTextColor(Color.parseColor("#327FFF"));
            tvReSendVCode.setText("重新获取验证码");
        } else {
            tvReSendVCode.setClickable(false);
            tvReSendVCode.setTextColor(Color.parseColor("#C0C0C0"));
            tvReSendVCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    private CountDownTimerUtils countDownTimerUtils;

    private void startCountDownTimer(){

        // Cancelling any running timer first keeps two timers from writing to the same label after
        // a resend.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }

        // The extra 50 ms makes the first reading divide to 60 rather than 59 (60050 / 1000 = 60,
        // while 59999 / 1000 = 59). Ticks come every 1000 ms.
        countDownTimerUtils = new CountDownTimerUtils(null, 60050, 1000);
        countDownTimerUtils.setCallback(new CountDownTimerUtils.Callback() {
            @Override
            public void onTick(long millisUntilFinished) {
                setReSendVCodeLayout(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                setReSendVCodeLayout(0, true);
            }
        }).start();
    }

    //验证码输入框是否输入后自动切换一下输入框
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void afterTextChanged(Editable editable) {
            // The edited box is found from focus, not from the Editable, because one watcher
            // serves all four boxes. Text in box 4 only drops focus there.
            if (editable.toString().trim().length() > 0){
                if (etVCode1.isFocused()) {
                    etVCode1.clearFocus();
                    etVCode2.requestFocus();
                } else if (etVCode2.isFocused()) {
                    etVCode2.clearFocus();
                    etVCode3.requestFocus();
                } else if(etVCode3.isFocused()){
                    etVCode3.clearFocus();
                    etVCode4.requestFocus();
                } else if(etVCode4.isFocused()){
                    etVCode4.clearFocus();
                }
            }

            String content1, content2, content3, content4;

            content1 = etVCode1.getText().toString().trim();
            content2 = etVCode2.getText().toString().trim();
            content3 = etVCode3.getText().toString().trim();
            content4 = etVCode4.getText().toString().trim();
            // This check runs after every change to any box. Editing a box while all four are
            // filled commits again, and clearing a box stops the commit.
            if (Utils.stringIsValid(content1)
                    && Utils.stringIsValid(content2)
                    && Utils.stringIsValid(content3)
                    && Utils.stringIsValid(content4)) {
                // Joins the boxes in order, so "1", "2", "3", "4" gives "1234".
                String vcode = String.format("%s%s%s%s", content1, content2, content3, content4);
                commitVCode(vcode);
            }
        }
    };

    /**
     * These two fields are shared by all four boxes and hold the text seen on the last delete
     * key-down and key-up events.
     */
    private String contentOfActionUp=null;
    private String contentOfActionDown=null;//保存输入框字符的动作
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            try {
                //点击键盘删除键且输入框为空时，焦点移到前一个输入框
                if (keyCode == KeyEvent.KEYCODE_DEL) {//如果点击删除键
                    EditText currentEditText = (EditText) v;
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        contentOfActionUp = currentEditText.getText().toString();
                    } else if(event.getAction() == KeyEvent.ACTION_DOWN) {
                        contentOfActionDown = currentEditText.getText().toString();
                    }
                    // Focus moves back only when the box was already empty on both events. For
                    // example, box 3 holds "5": the key-down records "5", so nothing moves, and
                    // deletion empties the box. The next delete records "" on both events and
                    // moves focus to box 2. Box 1 has no earlier box.
                    if (Utils.toString(contentOfActionUp).length() == 0 && Utils.toString(contentOfActionDown).length() == 0) {
                        if (v == etVCode4) {
                            etVCode4.clearFocus();
                            etVCode3.requestFocus();
                        } else if (v == etVCode3) {
                            etVCode3.clearFocus();
                            etVCode2.requestFocus();
                        } else if (v == etVCode2) {
                            etVCode2.clearFocus();
                            etVCode1.requestFocus();
                        }
                    }

                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Returning false leaves the key event unconsumed, so the EditText still performs the
            // deletion itself.
            return false;
        }
    };

    /**
     * 提交验证码，验证是否合法
     */
    private void commitVCode(final String vcode) {
        showProgressDialog();

        CWUserValidateAndSendCodeParam param = new CWUserValidateAndSendCodeParam();
        // The code key is the one from the Intent or from the latest resend, paired with the four
        // joined characters.
        param.setOperateType(2);//验证验证码是否合法,验证通过则转入账号信息页面
        param.setUserID(account != null? account.getUserID(): 0);
        param.setCodeKey(codeKey);
        param.setCode(vcode);

        CWParamsRequest<CWUserValidateAndSendCodeParam> paramRequest = new CWParamsRequest<CWUserValidateAndSendCodeParam>();
        paramRequest.setParam(param);

        userInfoService.userValidateAndSendCode(paramRequest, new BussinessCallBack<CWUserValidateAndSendCode>() {
            @Override
            public void onSuccess(ResponseInfo<CWUserValidateAndSendCode> responseInfo) {
                //提交成功
                try {
                    Intent intent = new Intent(context, CWAccountInfoActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("codeKey", codeKey);
                    // This request code is the one onActivityResult checks, so success on the info
                    // screen also closes this screen with RESULT_OK.
                    startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE);
                } catch (Exception e) {}
            }

            @Override
            public void onBussinessException(int errCode, String bussinessException) {
                // A failed check only shows the server's message. The boxes keep their text, so
                // changing any box while all four stay filled submits again.
                Utils.alert(context, bussinessException);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
