/*
 * Verifies a login by SMS code: the intent supplies the mobile number, an optional institution ID
 * and a type value, and the code is requested as soon as the layout is built. A successful send
 * starts a countdown that keeps the resend button disabled, and entering four or more digits in
 * the verify view submits a quick login with the mobile number as the login name. On success,
 * UserHelper.login completes first, then the activity finishes with RESULT_OK and returns the same
 * TYPE extra. The countdown timer and the help dialog are held in fields and released in
 * onDestroy.
 */
package com.beldetor.business.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.util.login.dto.CWDealerLoginRequest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.vcode.MobileVerifyView;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWAlertDialog;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

public class CWLoginAuthVCodeActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private CWUserInfoService userInfoService;

    /**
     * Only sent with the login request when greater than zero; the intent default is 0.
     */
    private int userInstitutionID;
    /**
     * May be null or empty, in which case no SMS is requested and the masked display falls back to
     * the raw value.
     */
    private String mobile;

    private CWPostSmsCodeUtil postSmsCodeUtil;
    private CountDownTimerUtils countDownTimerUtils;
    private CWAlertDialog unReceiveMsgDialog;

    /**
     * Read from the intent and handed back unchanged in the result intent after a successful
     * login.
     */
    private int type;


    /**
     * 应用界面对象
     */
    private TextView tvPhone, tvReSendVCode, tvNotReceiveVCode;
    private MobileVerifyView verifyView;


    @Override
    protected int getContentView() {
        return R.layout.activity_login_auth_vcode;
    }

    /*********************************************************************************************************
     * Initialization
     ********************************************************************************************************/

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("TYPE", 0);
        userInstitutionID = getIntent().getIntExtra("userInstitutionID", 0);
        mobile = getIntent().getStringExtra("mobile");
    }

    /**
     * The header is set up before initLayout, which reads views and immediately requests an SMS
     * code. The account inherited from the base activity is filled from the stored current user
     * only if it is still null.
     */
    @Override
    protected void bindView() {
        /********** CWService **********/
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);

        if (account == null)
            account = UserUtils.getCurrUser(this, true);

        setTitle();
        initLayout();
    }


    @Override
    public void onClick(View view) {
        if (view == tvReSendVCode) {
            sendSmsCode();
        } else if (view == tvNotReceiveVCode) {
            showUnReceiveMsgDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops tick callbacks from touching the resend view after the activity is
        // gone; any exception from cancel is ignored.
        try {
            if (countDownTimerUtils != null) {
                countDownTimerUtils.cancel();
                countDownTimerUtils = null;
            }
        } catch (Exception e) {
        }
        closeUnReceiveMsgDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 返回处理
         */
        if (requestCode == 232 &&
                resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 界面初始化
     */
    private void initLayout() {

        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvReSendVCode = (TextView) findViewById(R.id.tvReSendVCode);
        verifyView = (MobileVerifyView) findViewById(R.id.verifyView);
        tvNotReceiveVCode = (TextView) findViewById(R.id.tvNotReceiveVCode);

        // Numbers of at least 11 characters are masked by keeping the first three and everything
        // from index 7, e.g. 12345678901 becomes 123****8901. Shorter values are shown as they
        // are.
        String text = String.format("%s  %s", "为了保护您的账号安全，本次登录需验证身份，验证码已发送到",
                Utils.toString(Utils.stringIsValid(mobile) && mobile.length() >= 11 ? String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7)) : mobile));
        SpannableString styledText = new SpannableString(text);
        // The prefix sentence is exactly 28 characters, so 0 to 28 colours it and 28 to the end
        // colours the two spaces plus the number; changing the text requires changing these
        // offsets.
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pri_color)), 28, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhone.setText(styledText);

        // Starts in the enabled state, because the countdown only begins once the send callback
        // fires.
        setReSendVCodeLayout(0, true);
        sendSmsCode();


        verifyView.setTextWatcher(new MobileVerifyView.MobileTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                // Every change that leaves four or more characters fires a new login request, so
                // editing a full code submits again.
                if (s.length() >= 4) {
                    loginUser(1, mobile, s);
                }
            }
        });

        // Called on both views before their click listeners are attached.
        Utils.isFastDoubleClick(tvReSendVCode);
        tvReSendVCode.setOnClickListener(this);
        Utils.isFastDoubleClick(tvNotReceiveVCode);
        tvNotReceiveVCode.setOnClickListener(this);

    }

    /**
     * 标题设置
     */
    private void setTitle() {
        /******** Header初始化 ********/
        new CWActivityHeaderHelper(this).initHeader("返回", true);
        // These views come from the shared header layout, so initHeader must run first or the
        // lookups return null.
        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvTitleBottomLine = (TextView) findViewById(R.id.tvTitleBottomLine);

        // Ten dp is converted to pixels for the current screen density so the back icon gets an
        // equal touch margin on all sides.
        int size10dp = DisplayUtil.dip2px(context, 10);
        ivTitleBack.setPadding(size10dp, size10dp, size10dp, size10dp);

        tvTitle.setGravity(Gravity.LEFT);
        tvTitle.setTextSize(16);
        tvTitle.getPaint().setFakeBoldText(false);
        tvTitleBottomLine.setVisibility(View.GONE);
    }


    /**
     * Used both on screen start and by the resend button. The helper is created once and reused,
     * and its callback is what starts the countdown.
     */
    private void sendSmsCode() {
        if (Utils.stringIsNullOrEmpty(mobile)) {
            return;
        }
        if (postSmsCodeUtil == null) {
            postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
                @Override
                public void callback() {
                    startCountDownTimer();
                }
            });
        }
        postSmsCodeUtil.sendSmsCode(2, mobile);
    }

    /**
     * Any running timer is cancelled first, so repeated resends never leave two timers updating
     * the same view.
     */
    private void startCountDownTimer() {
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
        // Sixty seconds plus 50 ms with one-second ticks; the extra margin lets a first tick
        // slightly below 60050 ms still divide to 60 in the label.
        countDownTimerUtils = new CountDownTimerUtils(null, (1000 * 60) + 50, 1000);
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

    /**
     * When finish is true the label reads resend and is clickable. Otherwise the button is
     * disabled and grey and shows whole seconds left by integer division, e.g. 45900 ms shows 45.
     */
    private void setReSendVCodeLayout(long millisUntilFinished, boolean finish) {
        if (finish) {
            tvReSendVCode.setClickable(true);
            tvReSendVCode.setTextColor(getResources().getColor(R.color.pri_color));
            tvReSendVCode.setText("重新发送");
        } else {
            tvReSendVCode.setClickable(false);
            tvReSendVCode.setTextColor(getResources().getColor(R.color.c_c0c0c0));
            tvReSendVCode.setText((millisUntilFinished / 1000) + "秒后重发");
        }
    }

    /**
     * Sends the mobile number as both login name and mobile, and the SMS code as the password. The
     * progress dialog shown here is dismissed in onFinish, and again after user setup on success.
     */
    private void loginUser(int loginType, String username, String password) {
        showProgressDialog();
        CWDealerLoginRequest request = new CWDealerLoginRequest();
        CWParamsRequest params = new CWParamsRequest();
        params.setParam(request);

        request.setIsQuickLogin(loginType);
        // The login institution comes from the stored group ID, not from the intent.
        request.setLoginInstitutionID(UserUtils.getGroupID(this));
        request.setUserLoginName(username);
        request.setMobile(username);
        request.setPassword(password);

        if (this.userInstitutionID > 0) {
            request.setUserInstitutionID(userInstitutionID);
        }
        params.setParam(request);

        userInfoService.userLogin(request, new BussinessCallBack<CWAccount>() {
            @Override
            public void onBussinessException(int errno, String errmsg) {
                Utils.alert(context, Utils.toString(errmsg));
            }

            @Override
            public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                // Cleared on every successful response, even when the result turns out to be
                // empty.
                ValueConst.USE_CWASREMINDPOPUPUTILS = false;
                CWAccount account = null;
                if (responseInfo != null) {
                    account = responseInfo.result;
                }
                // A response without an account is treated as a failure, and the user stays on
                // this screen to retry.
                if (account != null) {
                    loginSuccess(account);
                } else {
                    Utils.alert(context, "登录失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * The activity finishes only when UserHelper.login calls back, so the caller gets RESULT_OK
     * after the account setup has completed.
     */
    private void loginSuccess(CWAccount account) {
        UserHelper.login(account, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                dismissProgressDialog();

                Intent intent = new Intent().putExtra("TYPE", type);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Any earlier dialog is closed first, so only one instance is referenced at a time. With
     * setCancelable(false), the dialog is closed through its own close listener.
     */
    private void showUnReceiveMsgDialog() {
        closeUnReceiveMsgDialog();
        unReceiveMsgDialog = new CWAlertDialog(context, new CWAlertDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                closeUnReceiveMsgDialog();
            }
        });
        unReceiveMsgDialog.setTitle("收不到验证码")
                .setContent("1、检查短信是否被安全软件拦截\n2、运营商网络原因，短信可能延迟到达",
                        getResources().getColor(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt), Gravity.LEFT)
                .setPositiveButton(" 我知道了！")
                .setCanClose(true)
                .setCancelable(false);
        unReceiveMsgDialog.show();
    }

    /**
     * Exceptions from dismissing are caught and printed, including when no dialog has been shown
     * yet. The finally block always clears the field, so onDestroy can call this safely more than
     * once.
     */
    private void closeUnReceiveMsgDialog() {
        try {
            unReceiveMsgDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            unReceiveMsgDialog = null;
        }
    }

}
