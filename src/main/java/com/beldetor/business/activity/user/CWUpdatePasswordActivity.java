/*
 * Lets the logged-in user set a new password after confirming an SMS code sent to the stored
 * mobile number. initView builds the screen from the current account: a masked number in the intro
 * text, a send-code button whose label follows a countdown, and two password fields with show/hide
 * toggles. onClick routes the send button to CWPostSmsCodeUtil, whose callback starts the
 * countdown, and the submit button to submit, which checks the input and calls
 * dealerChangePassword. On success the user is logged out and the activity finishes with
 * RESULT_OK.
 */
package com.beldetor.business.activity.user;

import android.content.res.ColorStateList;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWDealerChangePasswordRequest;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

public class CWUpdatePasswordActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private CWUserInfoService service;

    /**
     * Filled from the current account in initView, or left empty when there is none; the send-code
     * click passes it to sendSmsCode.
     */
    private String mobile = null;
    private TextView tvIntro;
    private EditText etVCode;
    private TextView tvSendVCode;
    private EditText etPSWD;
    private LinearLayout llPSWDType;
    private ImageView ivPSWDType;
    private EditText etPSWD2;
    private LinearLayout llPSWDType2;
    private ImageView ivPSWDType2;
    private TextView tvSubmit;
    /**
     * Replaced each time a code is sent; the SMS callback cancels the previous timer first, and
     * onDestroy cancels the last one.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Built in initView; a send-code click does nothing while it is still null.
     */
    private CWPostSmsCodeUtil postSmsCodeUtil;

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // Applies the left, right and bottom insets and leaves the top at 0; initData calls
        // updateStatusBarPadding on the root box separately.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
        service = ServiceUtils.getService(this, CWUserInfoService.class);
    }

    @Override
    protected void bindView() {
        setTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == tvSendVCode) {//验证码

            if (postSmsCodeUtil != null) {
                // Sends the code with type 8 to the stored number; the countdown starts only when
                // CWPostSmsCodeUtil calls back.
                postSmsCodeUtil.sendSmsCode(8, Utils.toString(mobile));
            }
        } else if (v == llPSWDType) {

            // true flips the current visibility, while initView passes false to force the hidden
            // state.
            setPSWDTypeLayout(true);
        } else if (v == llPSWDType2) {

            setPSWDType2Layout(true);
        } else if (v == tvSubmit) {
            submit();
        }
    }

    /******************************************************
     * layout
     ******************************************************/
    private void setTitle() {
        View layoutTitle = findViewById(R.id.layoutTitle);
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        // Empty title with a back button; the header, the back icon background and the removed
        // bottom line all follow the bg2_color page colour.
        helper.initHeader("", true);
        layoutTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.ivTitleBack).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    private void initView() {
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        etVCode = (EditText) findViewById(R.id.etVCode);
        tvSendVCode = (TextView) findViewById(R.id.tvSendVCode);
        etPSWD = (EditText) findViewById(R.id.etPSWD);
        llPSWDType = (LinearLayout) findViewById(R.id.llPSWDType);
        ivPSWDType = (ImageView) findViewById(R.id.ivPSWDType);
        etPSWD2 = (EditText) findViewById(R.id.etPSWD2);
        llPSWDType2 = (LinearLayout) findViewById(R.id.llPSWDType2);
        ivPSWDType2 = (ImageView) findViewById(R.id.ivPSWDType2);
        tvSubmit = findViewById(R.id.tvSubmit);

        account = UserUtils.getCurrUser(context);
        mobile = "";
        if (account != null) {
            mobile = Utils.toString(account.getMobile());
        }
        // Stays null when there is no number or when masking throws.
        String appendMobile = null;
        if (Utils.stringIsValid(mobile)) {
            try {
                // 隐藏倒数第8到第5位
                appendMobile = mobile.substring(0, mobile.length() - 8) + "****" + mobile.substring(mobile.length() - 4);
            } catch (Exception e) {
                // 号码过短时不显示
            }
        }

        String text = String.format("%s%s", "为了保护您的账号安全，修改密码需验证身份，验证码已发送到  ", Utils.toString(appendMobile));
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        // The fixed prefix is exactly 30 characters, counting its two trailing spaces, so 0 to 30
        // colours the prefix and 30 to the end colours the masked number.
        ss.setSpan(span, 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav));
        ss.setSpan(span2, 30, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntro.setText(ss);

        // Starts in the enabled state with the plain label.
        setSendVCodeLayout(0, true);


        postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
            @Override
            public void callback() {
                try {
                    // Cancels the running timer before the replacement, so an earlier timer does
                    // not keep writing to tvSendVCode.
                    if (countDownTimerUtils != null) {
                        countDownTimerUtils.cancel();
                    }
                } catch (Exception e) {
                }
                countDownTimerUtils = null;
                countDownTimerUtils = new CountDownTimerUtils(tvSendVCode, 60000, 1000);
                // Each tick disables the button and shows the remaining seconds; onFinish restores
                // the enabled label.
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

        // Both password fields start hidden.
        setPSWDTypeLayout(false);
        setPSWDType2Layout(false);

        Utils.isFastDoubleClick(tvSendVCode);
        tvSendVCode.setOnClickListener(this);
        llPSWDType.setOnClickListener(this);
        llPSWDType2.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    private void setSendVCodeLayout(long millisUntilFinished, boolean enabled) {
        // Clickability follows enabled, so a tap during the countdown does nothing.
        tvSendVCode.setClickable(enabled);
        if (enabled) {
            tvSendVCode.setTextColor(ContextCompat.getColor(context, R.color.pri_color));
            tvSendVCode.setText("获取验证码");
        } else {
            // Integer division drops the fraction: 59400 ms gives "59", so the text is 59秒后重新获取.
            // Only the first s.length() characters, the digits, take pri_color; the rest takes the
            // auxiliary colour.
            String s = Utils.toString(millisUntilFinished / 1000);
            String text = String.format("%s秒后重新获取", s);
            SpannableString ss = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color));
            ss.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            ss.setSpan(span2, s.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSendVCode.setText(ss);
        }
    }

    private void setPSWDTypeLayout(boolean change) {
        // Defaults to hidden; with change true it becomes hidden only when the field currently
        // shows plain text, so each tap flips the state.
        boolean isHidden = true;
        if (change) {
            // This compares against the text-class VISIBLE_PASSWORD value set below; both must
            // carry TYPE_CLASS_TEXT, or the test never matches and the toggle breaks.
            isHidden = etPSWD.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        ivPSWDType.setImageResource(isHidden ? R.drawable.icon_pswd_hidden : R.drawable.icon_pswd_show);
        ivPSWDType.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, isHidden ? R.color.c_c0c0c0 : R.color.pri_color)));
        etPSWD.setInputType(isHidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Puts the cursor back at the end of the current text after the input type is set.
        etPSWD.setSelection(etPSWD.getText().toString().length());
    }

    /**
     * Same toggle as setPSWDTypeLayout, applied to the confirmation field and its icon.
     */
    private void setPSWDType2Layout(boolean change) {
        boolean isHidden = true;
        if (change) {
            isHidden = etPSWD2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        ivPSWDType2.setImageResource(isHidden ? R.drawable.icon_pswd_hidden : R.drawable.icon_pswd_show);
        ivPSWDType2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, isHidden ? R.color.c_c0c0c0 : R.color.pri_color)));
        etPSWD2.setInputType(isHidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etPSWD2.setSelection(etPSWD2.getText().toString().length());
    }

    /******************************************************
     * effect
     ******************************************************/
    private void submit() {
        // Reads the account again here instead of using the field set in initView; with no
        // logged-in user the tap does nothing.
        CWAccount account = UserUtils.getCurrUser(this);
        if (account == null) return;

        // Only the code is trimmed; the passwords are compared and sent exactly as typed, spaces
        // included.
        String vcode = etVCode.getText().toString().trim();
        String password = etPSWD.getText().toString();
        String password2 = etPSWD2.getText().toString();

        // Checks run in order: code, new password, confirmation, a length of at least 6, then
        // equality, and the first failure shows its toast and stops; for example 12345 typed twice
        // fails on length before the match is tested.
        if (Utils.stringIsNullOrEmpty(vcode)) {
            Utils.toast(this, "请输入验证码");
            return;
        }

        if (Utils.stringIsNullOrEmpty(password)) {
            Utils.toast(context, "请输入新密码");
            return;
        }

        if (Utils.stringIsNullOrEmpty(password2)) {
            Utils.toast(context, "请确认新密码");
            return;
        }

        if (password.length() < 6) {
            Utils.toast(context, "新密码不能小于6位");
            return;
        }

        if (!password.equals(password2)) {
            Utils.toast(context, "两次新密码不相同，请重新输入");
            return;
        }

        showProgressDialog();
        // The change request is wrapped in CWParamsRequest, and its user ID, code and new password
        // are filled in after setParam.
        CWDealerChangePasswordRequest changePasswordRequest = new CWDealerChangePasswordRequest();
        CWParamsRequest<CWDealerChangePasswordRequest> requst = new CWParamsRequest<>();
        requst.setParam(changePasswordRequest);
        changePasswordRequest.setUserID(account.getUserID());
        changePasswordRequest.setCode(vcode);
        changePasswordRequest.setNewPassword(password);
        service.dealerChangePassword(requst, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // After a successful change the user is logged out, and RESULT_OK is set for the
                // caller before this activity finishes.
                Utils.toast(CWUpdatePasswordActivity.this, "密码修改成功！");
                UserHelper.logout(CWUpdatePasswordActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBussinessException(int status, String message) {
                // A failure shows the server message as a toast; onFinish dismisses the progress
                // dialog opened before the call.
                Utils.toast(CWUpdatePasswordActivity.this, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

}
