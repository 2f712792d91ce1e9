/*
 * Resets a forgotten password in two steps on one screen. In step one, the user requests an SMS
 * code through CWPostSmsCodeUtil, and validation posts the phone and code. On success it stores
 * the returned safety key and the phone, then switches the layout to the password step. In step
 * two, submit posts the new password with that key. The submit button's action depends on whether
 * safetyKey is set, and a successful reset returns mobile and pswd to the caller. A 60-second
 * countdown started from the SMS callback keeps the send button unclickable between requests;
 * onDestroy cancels it and releases the SMS helper.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserFindPasswordSubmitRequest;
import com.beldetor.business.dto.user.CWUserFindPasswordValidationRequest;
import com.beldetor.business.entity.user.CWUserFindPasswordValidation;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 忘记密码：第一步手机号 + 短信验证码(api/User/UserFindPasswordValidation 得到安全key)，
 * 第二步设置新密码(api/User/UserFindPasswordSubmit)；成功后把 mobile、pswd 返回登录页，由登录页直接登录
 */
public class CWForgotPasswordAActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private CWUserInfoService service;

    private LinearLayout llStepVCode, llStepPSWD;
    private EditText etPhone, etVCode, etPSWD, etPSWD2;
    private TextView tvSendVCode, tvSubmit;
    private CWPostSmsCodeUtil postSmsCodeUtil;
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * Captured at validation time and not re-read at submit, so editing etPhone after step one
     * doesn't change the returned mobile.
     */
    private String mobile;
    /**
     * null means step one is still active; once set, tvSubmit runs submit() instead of
     * validation().
     */
    private String safetyKey;//验证成功后的安全key

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_forgot_password_a;
    }

    @Override
    protected void initData() {
        service = ServiceUtils.getService(this, CWUserInfoService.class);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("忘记密码", true, null, null, null);

        llStepVCode = findViewById(R.id.llStepVCode);
        llStepPSWD = findViewById(R.id.llStepPSWD);
        etPhone = findViewById(R.id.etPhone);
        etVCode = findViewById(R.id.etVCode);
        etPSWD = findViewById(R.id.etPSWD);
        etPSWD2 = findViewById(R.id.etPSWD2);
        tvSendVCode = findViewById(R.id.tvSendVCode);
        tvSubmit = findViewById(R.id.tvSubmit);

        // Runs when CWPostSmsCodeUtil invokes its callback. It cancels any running timer before
        // starting a new one, so two countdowns never drive the button at once.
        postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
            @Override
            public void callback() {
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.cancel();
                }
                // 60000 ms total with 1000 ms ticks. For example, at 42500 ms left the label reads
                // "42秒后重新获取", because integer division gives 42500 / 1000 = 42.
                countDownTimerUtils = new CountDownTimerUtils(tvSendVCode, 60000, 1000);
                countDownTimerUtils.setCallback(new CountDownTimerUtils.Callback() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setSendVCodeLayout(millisUntilFinished, false);
                    }

                    @Override
                    public void onFinish() {
                        setSendVCodeLayout(0, true);
                    }
                });
                countDownTimerUtils.start();
            }
        });
        // The button starts clickable with the default label before any code has been sent.
        setSendVCodeLayout(0, true);

        tvSendVCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the views after the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        if (postSmsCodeUtil != null) {
            postSmsCodeUtil.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvSendVCode) {
            String phone = etPhone.getText().toString().trim();
            if (Utils.stringIsNullOrEmpty(phone)) {
                Utils.toast(context, "请输入手机号");
                return;
            }
            // Only a non-empty phone is required before sending; its format is not checked here.
            postSmsCodeUtil.sendSmsCode(3, phone);
        } else if (v == tvSubmit) {
            // The same button drives both steps; safetyKey decides which step runs.
            if (safetyKey == null) {
                validation();
            } else {
                submit();
            }
        }
    }

    private void setSendVCodeLayout(long millisUntilFinished, boolean enabled) {
        // setClickable(false) blocks taps during the countdown, and the colour switches between
        // pri_color and c_c0c0c0.
        tvSendVCode.setClickable(enabled);
        tvSendVCode.setTextColor(ContextCompat.getColor(context, enabled ? R.color.pri_color : R.color.c_c0c0c0));
        tvSendVCode.setText(enabled ? "获取验证码" : String.format("%s秒后重新获取", millisUntilFinished / 1000));
    }

    /**
     * 第一步：验证手机号和验证码
     */
    private void validation() {
        // Declared final so onSuccess stores the phone that was actually validated, even if the
        // field changes while the request runs.
        final String phone = etPhone.getText().toString().trim();
        String vcode = etVCode.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(phone)) {
            Utils.toast(context, "请输入手机号");
            return;
        }
        if (Utils.stringIsNullOrEmpty(vcode)) {
            Utils.toast(context, "请输入验证码");
            return;
        }

        showProgressDialog();
        CWUserFindPasswordValidationRequest validationRequest = new CWUserFindPasswordValidationRequest();
        validationRequest.setMobile(phone);
        validationRequest.setCode(vcode);
        CWParamsRequest<CWUserFindPasswordValidationRequest> request = new CWParamsRequest<>();
        request.setParam(validationRequest);
        service.userFindPasswordValidation(request, new BussinessCallBack<CWUserFindPasswordValidation>() {
            @Override
            public void onSuccess(ResponseInfo<CWUserFindPasswordValidation> responseInfo) {
                CWUserFindPasswordValidation validation = responseInfo != null ? responseInfo.result : null;
                // A null result or an empty key counts as failure, and step one stays visible.
                if (validation == null || Utils.stringIsNullOrEmpty(validation.getSafetyKey())) {
                    Utils.alert(context, "验证失败，请重试！");
                    return;
                }
                mobile = phone;
                safetyKey = validation.getSafetyKey();
                // From here on the code-entry layout is hidden and the button text becomes "提交";
                // because safetyKey is now set, the next tap runs submit().
                llStepVCode.setVisibility(View.GONE);
                llStepPSWD.setVisibility(View.VISIBLE);
                tvSubmit.setText("提交");
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(context, Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 第二步：提交新密码
     */
    private void submit() {
        // Unlike the phone and code, the passwords are not trimmed, so spaces count toward the
        // length and must match exactly.
        final String password = etPSWD.getText().toString();
        String password2 = etPSWD2.getText().toString();
        if (Utils.stringIsNullOrEmpty(password)) {
            Utils.toast(context, "请输入新密码");
            return;
        }
        // Checks run in order: empty, shorter than 6, then mismatch. For example, "12345" fails
        // the length check before the two entries are compared.
        if (password.length() < 6) {
            Utils.toast(context, "新密码不能小于6位");
            return;
        }
        if (!password.equals(password2)) {
            Utils.toast(context, "两次新密码不相同，请重新输入");
            return;
        }

        showProgressDialog();
        CWUserFindPasswordSubmitRequest submitRequest = new CWUserFindPasswordSubmitRequest();
        submitRequest.setSafetyKey(safetyKey);
        submitRequest.setPassword(password);
        CWParamsRequest<CWUserFindPasswordSubmitRequest> request = new CWParamsRequest<>();
        request.setParam(submitRequest);
        service.userFindPasswordSubmit(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(context, "密码修改成功！");
                // Returns the phone and the new password with RESULT_OK, so the login screen can
                // sign in directly.
                setResult(RESULT_OK, new Intent().putExtra("mobile", mobile).putExtra("pswd", password));
                finish();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // An error keeps step two and the safety key, so the user can try again without
                // repeating the SMS step.
                Utils.alert(context, Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
