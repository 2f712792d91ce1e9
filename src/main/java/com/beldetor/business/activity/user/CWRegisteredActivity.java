/*
 * Runs an account sign-up screen. Taps on the SMS-code button, the password visibility toggle, the
 * city picker, the agreement text and the register button all go through a single click handler.
 * On start it fetches the institution's public configuration and turns its agreement list into
 * clickable text next to the consent checkbox. Sending a code starts a countdown that keeps the
 * code button disabled. Submitting checks the inputs in order, posts one request, and on success
 * shows a dialog whose confirm button logs the new account in, returns it as the activity result
 * and closes the screen.
 */
package com.beldetor.business.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWCodeRequst;
import com.beldetor.business.dto.user.CWInstitutionGelAppDownloadUrlRequest;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.library.entity.CWInstitutionPublicConfig;
import com.beldetor.business.entity.user.CWInstitutionSubClickPublicConfig;
import com.beldetor.library.entity.CWInstitutionSubPublicConfig;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.login.AddressUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册账号
 */

public class CWRegisteredActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Network service, created in initData and used both to load the agreement configuration and
     * to submit the registration.
     */
    private CWUserInfoService userInfoService;

    /**
     * 联网传值用
     */
    private CWCodeRequst cwCodeRequst = new CWCodeRequst();
    /**
     * Wrapper sent to the server; postUserDealerRegisterSmsCode puts cwCodeRequst into it and
     * fills in the phone, code, password, institution and region fields before each submit.
     */
    private CWParamsRequest<CWCodeRequst> request = new CWParamsRequest<>();


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_register;
    }

    @Override
    protected void initData() {
        // Shared static flag that this screen keeps false; onClick clears it again on every tap.
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;
        userInfoService = ServiceUtils.getService(CWRegisteredActivity.this, CWUserInfoService.class);
    }

    @Override
    protected void bindView() {
        // Views are looked up before the configuration request is sent, because the success path
        // writes into tvAgreed.
        setTitle();
        initView();
        //获取注册配置
        userInfoService.getInstitutionPublicConfig(new CWInstitutionGelAppDownloadUrlRequest(UserUtils.getGroupID(context)), new BussinessCallBack<CWInstitutionPublicConfig>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On failure the agreement text keeps whatever the layout defines and only a toast
                // is shown.
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWInstitutionPublicConfig> response) {
                // A missing response or result leaves the agreement text untouched.
                if (response == null || response.result == null) return;
                setRegistrationInfo(response.result);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**********************************************
     * 页面控件
     *********************************************/
    private EditText etPhone, etVCode;
    private TextView tvSendVCode;
    private EditText etPSWD;
    private LinearLayout llPSWDType;
    private ImageView ivPSWDType;
    private TextView tvCityName, tvCity, tvCityChoice;

    private CheckBox chAgree;
    private TextView tvAgreed;
    private TextView tvRegister;
    //发送验证码异步类封装
    private CWPostSmsCodeUtil postSmsCodeUtil;

    private CWCommomDialog commomDialog;

    @Override
    protected void onDestroy() {
        // Each cleanup step is wrapped on its own, so a null field or an exception in one step
        // does not skip the others or the call to super.onDestroy.
        try {
            if (countDownTimerUtils != null) {
                // Stopping the countdown keeps its ticks from updating tvSendVCode after the
                // screen is gone.
                countDownTimerUtils.cancel();
            }
        } catch (Exception e) {
        }
        countDownTimerUtils = null;

        try {
            postSmsCodeUtil.release();
        } catch (Exception e) {
        }
        postSmsCodeUtil = null;

        try {
            addressUtils.destroy();
        } catch (Exception e) {
        }
        addressUtils = null;

        try {
            commomDialog.dismiss();
        } catch (Exception e) {
        }
        commomDialog = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Cleared on every tap, so the flag stays false even if something else set it while this
        // screen was open.
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;

        if (v == tvSendVCode) {
            // This check uses the untrimmed text; sendSmsCode checks the trimmed text as well, so
            // input made only of spaces is still rejected there.
            if (Utils.stringIsNullOrEmpty(etPhone.getText().toString())) {
                Utils.toast(context, "请输入手机号");
                return;
            }
            sendSmsCode();
        } else if (v == llPSWDType) {
            // Passing true flips between hidden and visible instead of resetting to hidden.
            setPSWDTypeLayout(true);
        } else if (v == tvCityChoice) {
            if (addressUtils != null) addressUtils.show();
        } else if (v == tvAgreed) {
            // Tapping the agreement text outside a link also toggles consent.
            chAgree.setChecked(!chAgree.isChecked());
        } else if (v == tvRegister) {
            postUserDealerRegisterSmsCode();
        }

    }

    private CountDownTimerUtils countDownTimerUtils;

    private void initView() {
        etPhone = (EditText) findViewById(R.id.etPhone);

        etVCode = (EditText) findViewById(R.id.etVCode);
        tvSendVCode = (TextView) findViewById(R.id.tvSendVCode);

        etPSWD = (EditText) findViewById(R.id.etPSWD);
        llPSWDType = (LinearLayout) findViewById(R.id.llPSWDType);
        ivPSWDType = (ImageView) findViewById(R.id.ivPSWDType);

        tvCityName = (TextView) findViewById(R.id.tvCityName);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvCityChoice = (TextView) findViewById(R.id.tvCityChoice);

        chAgree = (CheckBox) findViewById(R.id.chAgree);
        tvAgreed = (TextView) findViewById(R.id.tvAgreed);
        tvRegister = (TextView) findViewById(R.id.tvRegister);

        //===============================================================
        setPSWDTypeLayout(false);
        // The field label depends on the customization check; the value shown and submitted still
        // comes from the address picker.
        tvCityName.setText(CustomizedConfigHelp.isGuangHuiCustomization(this) ? "竞拍地点" : "城市");
        //===============================================================
        setSendVCodeLayout(0, true);
        //===============================================================
        postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
            @Override
            public void callback() {
                // Any running countdown is cancelled before a new one starts, so repeated
                // callbacks never leave two timers writing to the same button.
                try {
                    if (countDownTimerUtils != null) {
                        countDownTimerUtils.cancel();
                    }
                } catch (Exception e) {
                }
                countDownTimerUtils = null;
                // Built with 60000 and 1000. onTick receives the remaining milliseconds and
                // setSendVCodeLayout shows whole seconds; for example, 45500 is shown as "45秒".
                countDownTimerUtils = new CountDownTimerUtils(tvSendVCode, 60000, 1000);
                countDownTimerUtils.setCallback(new CountDownTimerUtils.Callback() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setSendVCodeLayout(millisUntilFinished, false);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown finishes, the button becomes clickable again so a new
                        // code can be requested.
                        setSendVCodeLayout(0, true);
                    }
                });
                countDownTimerUtils.start();
            }
        });
        //===============================================================
        addressUtils = new AddressUtils(this)
                .setCanCanceledDialog(true)
                .setShowArea(false)
                .setOnWheelViewClick(new AddressUtils.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, CWAddress province, CWAddress city, CWAddress area) {
                        // Only a pick that has both a province and a city updates the label and
                        // ids; otherwise the previous choice is kept.
                        if (province != null && city != null) {
                            tvCity.setText(Utils.toString(province.getName()) + " " + Utils.toString(city.getName()));
                            // provinceId and cityId stay 0 until such a pick is made. Submission
                            // checks the tvCity text, not these ids.
                            provinceId = province.getCode();
                            cityId = city.getCode();
                        }
                    }

                })
                .build();
        //===============================================================
        Utils.isFastDoubleClick(tvSendVCode);
        tvSendVCode.setOnClickListener(this);
        llPSWDType.setOnClickListener(this);
        Utils.isFastDoubleClick(tvCityChoice);
        tvCityChoice.setOnClickListener(this);
        Utils.isFastDoubleClick(tvRegister);
        tvRegister.setOnClickListener(this);
    }

    /**
     * 设置Header
     */
    private void setTitle() {
        new CWActivityHeaderHelper(this).initHeader("注册账号", true);
        // Hides the line under the header for this screen.
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    /**
     * 设置发送验证码部分的布局
     *
     * @param second  验证码发送的秒数
     * @param isReset true=未发验证码状态
     */
    private void setSendVCodeLayout(long second, boolean isReset) {
        int colorId;
        // While a countdown runs the button is disabled, so a second request cannot be sent until
        // onFinish resets it.
        tvSendVCode.setClickable(isReset);
        colorId = isReset ? R.color.pri_color : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt;
        tvSendVCode.setTextColor(ContextCompat.getColor(context, colorId));
        colorId = isReset ? R.drawable.cw_bg_trans_border_ff6600_c16 : R.drawable.cw_bg_e9e9e9_border_none_c16;
        tvSendVCode.setBackgroundResource(colorId);
        //=================================================================================
        String content = isReset ? "获取验证码" : (second / 1000) + "秒";
        tvSendVCode.setText(content);
    }

    /**
     * 密码切换部分的布局
     *
     * @param isReversed true=既将切换（切换情况和当前相反），false=不是切换，只是初始化状态
     */
    private void setPSWDTypeLayout(boolean isReversed) {
        //  true=密码不可见，false=密码可见
        boolean isHidden = true;
        // When toggling, the current state decides the new one: a visible-password field becomes
        // hidden, and any other input type becomes visible.
        if (isReversed) {
            // The comparison is against the exact value that this method sets for the visible
            // state.
            isHidden = (etPSWD.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        }
        int drawableId = isHidden ? R.drawable.icon_pswd_hidden : R.drawable.icon_pswd_show;
        ivPSWDType.setImageResource(drawableId);
        int colorId = isHidden ? R.color.c_c0c0c0 : R.color.pri_color;
        ivPSWDType.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
        //============================================
        int inputType = isHidden ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etPSWD.setInputType(inputType);
        // Moves the cursor back to the end of the text after the input type changes.
        etPSWD.setSelection(etPSWD.getText().toString().length());
    }

    /**
     * 设置注册相关的信息
     *
     * @param cwInstitutionPublicConfig 机构公共配置
     */
    private void setRegistrationInfo(CWInstitutionPublicConfig cwInstitutionPublicConfig) {
        //---------------------------------------------------------------------------------------------------------------
        if (cwInstitutionPublicConfig == null) return;
        //---------------------------------------------------------------------------------------------------------------
        if (!Utils.listIsValid(cwInstitutionPublicConfig.getXieYiList())) return;

        // Each entry records a text range with its color and URL. Ranges come from the buffer
        // length before and after each append, so they match the final string exactly.
        List<CWInstitutionSubClickPublicConfig> registerList = new ArrayList<>();
        //---------------------------------------------------------------------------------------------------------------
        StringBuffer buffer = new StringBuffer();
        //---------------------------------------------------------------------------------------------------------------
        int startIndex = buffer.length();
        // The prefix is seven characters, so its entry covers 0 to 7 and has no URL.
        buffer.append("我已阅读并同意");
        //---------------------------------------------------------------------------------------------------------------
        CWInstitutionSubClickPublicConfig subConfig = new CWInstitutionSubClickPublicConfig();
        subConfig.setStartIndex(startIndex);
        subConfig.setEndIndex(buffer.length());
        subConfig.setColorId(R.color.subtitle_button_icontxt);
        subConfig.setUrl(null);
        registerList.add(subConfig);
        //====================================
        int index = 0;
        for (CWInstitutionSubPublicConfig item : cwInstitutionPublicConfig.getXieYiList()) {
            // The joining word "和" is used only before the last agreement, and only when there are
            // at least two. Every other agreement is preceded by a space.
            if (index == (cwInstitutionPublicConfig.getXieYiList().size() - 1) && cwInstitutionPublicConfig.getXieYiList().size() > 1) {
                startIndex = buffer.length();
                buffer.append("和");
                subConfig = new CWInstitutionSubClickPublicConfig();
                subConfig.setStartIndex(startIndex);
                subConfig.setEndIndex(buffer.length());
                subConfig.setColorId(R.color.pri_color);
                subConfig.setUrl(null);
                registerList.add(subConfig);
            } else {
                // Example with agreements A and B: A gets a space and the range 8 to 11 for "《A》";
                // B gets "和" at 11 to 12 and "《B》" at 12 to 15. The result is "我已阅读并同意 《A》和《B》".
                // With one agreement the text is "我已阅读并同意 《A》".
                buffer.append(" ");
            }
            startIndex = buffer.length();
            buffer.append("《");
            buffer.append(Utils.toString(item.getName()));
            buffer.append("》");
            subConfig = new CWInstitutionSubClickPublicConfig();
            subConfig.setStartIndex(startIndex);
            subConfig.setEndIndex(buffer.length());
            subConfig.setColorId(R.color.pri_color);
            // Only the bracketed names carry a URL. The prefix and "和" entries have a null URL, so
            // their click spans return without doing anything.
            subConfig.setUrl(item.getUrl());

            registerList.add(subConfig);
            index++;
        }
        //---------------------------------------------------------------------------------------------------------------
        SpannableString spannableString = new SpannableString(buffer.toString());
        // A single 14sp size span covers the whole text.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //---------------------------------------------------------------------------------------------------------------
        for (CWInstitutionSubClickPublicConfig item : registerList) {
            int start = item.getStartIndex();
            int end = item.getEndIndex();
            int colorId = item.getColorId();
            String url = item.getUrl();
            //---------------
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //---------------
            ClickableSpan clickableSpan = new RegisterClickableSpan(colorId, url);
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //---------------------------------------------------------------------------------------------------------------
        tvAgreed.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tvAgreed.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background highlight that a link tap would otherwise show.
        tvAgreed.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens an agreement page, and also draws its own range in a resource color with no underline.
     */
    private class RegisterClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;

        public RegisterClickableSpan(int colorId, String url) {
            this.mColorId = colorId;
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Ranges without a URL, the prefix and "和", do nothing when tapped.
            if (Utils.stringIsNullOrEmpty(mUrl)) return;

            //---------------------------------------------------------------------------------------------------------------
            boolean isAgree = CWRegisteredActivity.this.chAgree.isChecked();
            Intent intent = new Intent(CWRegisteredActivity.this.context, CWCommonWebActivity.class)
                    .putExtra("url", mUrl)
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", Utils.toString(UserUtils.getUserGroupID(CWRegisteredActivity.this.context)))
                    .putExtra("agreementType", 1)
                    .putExtra("versionNo", "")
                    .putExtra("isAgree", isAgree);
            CWRegisteredActivity.this.context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // mColorId is a color resource id and is resolved through getResources here.
            ds.setColor(CWRegisteredActivity.this.getResources().getColor(mColorId));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // Trimmed before checking, so a phone number made only of spaces is rejected here.
        String phone = etPhone.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(phone)) {
            Utils.toast(context, "请输入手机号");
            return;
        }

        // The countdown starts only when postSmsCodeUtil calls the callback registered in
        // initView, not when this request is sent.
        postSmsCodeUtil.sendSmsCode(1, phone);
    }


    /**********************************************
     * 当前页面的成员变量
     *********************************************/
    private AddressUtils addressUtils;
    //=======================================================================
    private int provinceId, cityId;

    /**
     * 提交注册
     */

    private void postUserDealerRegisterSmsCode() {
        // Checks run in a fixed order: phone, code, password, password length, city, consent. The
        // first failure shows a toast and stops.
        String phone = etPhone.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(phone)) {
            Utils.toast(context, "请输入手机号");
            return;
        }
        String smsCode = etVCode.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(smsCode)) {
            Utils.toast(context, "请输入验证码");
            return;
        }
        // The password is not trimmed, so spaces count toward the six-character minimum. For
        // example, "abc   " passes.
        String pswd = etPSWD.getText().toString();
        if (Utils.stringIsNullOrEmpty(pswd)) {
            Utils.toast(context, "请输入密码");
            return;
        }
        if (pswd.length() < 6) {
            Utils.toast(context, "请至少输入6位密码");
            return;
        }
        String city = tvCity.getText().toString().trim();

        // The city check uses the label text. tvCity only gets text from the picker callback,
        // which also sets the ids.
        if (Utils.stringIsNullOrEmpty(city)) {
            Utils.toast(context, "请选择您的城市！");
            return;
        }
        if (!chAgree.isChecked()) {
            Utils.toast(context, "请同意平台服务协议");
            return;
        }

        //--------------------------

        showProgressDialog();
        // The same cwCodeRequst instance is reused for every submit, and each field is overwritten
        // before the call.
        request.setParam(cwCodeRequst);
        cwCodeRequst.setMobile(phone);
        cwCodeRequst.setCode(smsCode);
        cwCodeRequst.setPassword(pswd);
        // The institution id here and the one used to fetch the configuration both come from
        // UserUtils.getGroupID.
        cwCodeRequst.setInstitutionID(UserUtils.getGroupID(this));
        cwCodeRequst.setProvinceID(provinceId);
        cwCodeRequst.setCityID(cityId);
        userInfoService.postUserDealerRegisterSmsCode(request, new BussinessCallBack<CWAccount>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error is shown as an alert, not a toast, so the user has to dismiss
                // it.
                Utils.alert(context, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<CWAccount> response) {
                // A response without a result is treated as a failed registration.
                if (response != null && response.result != null) {
                    final CWAccount inAccount = response.result;

                    // The dialog is created once and reused. Its listener keeps the account from
                    // the success that created it.
                    if (commomDialog == null) {
                        commomDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Login starts only from the confirm button; the dialog is shown
                                // with just that button and cannot be cancelled.
                                if (confirm) {

                                    //自动登录
                                    UserHelper.login(inAccount, new CWGetUserInfoDealer.Callback() {
                                        @Override
                                        public void callback() {
                                            //登录成功后返回结果并关闭页面
                                            Intent intent = new Intent();
                                            intent.putExtra("CWAccount", inAccount);
                                            // The new account goes back to the caller as RESULT_OK
                                            // data under the key "CWAccount", and then the screen
                                            // closes.
                                            CWRegisteredActivity.this.setResult(Activity.RESULT_OK, intent);
                                            CWRegisteredActivity.this.finish();
                                        }
                                    });

                                }
                            }
                        });
                    }
                    commomDialog.setTitle("注册成功")
                            .setContent("新注册会员享受30天查看起拍价有效期，30天过后需缴纳保证金！")
                            .setOnlyShowPositiveButton("我知道")
                            .setCancelable(false);
                    commomDialog.show();

                } else {
                    Utils.alert(context, "注册失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened before the request was sent.
                dismissProgressDialog();
            }
        });

    }
}
