/*
 * Runs the login screen, where a user enters a mobile number and either an SMS code or a password,
 * may pick an institution, and must tick the agreement box before CWUserInfoService.userLogin is
 * called; LoginHelper offers a one-key login path alongside it. Both paths end in loginSuccess,
 * which waits for UserHelper.login to call back and then runs doMainAction. There the TYPE launch
 * extra decides whether to return the account as a result, open CWMainActivity, or launch
 * follow-on screens. The agreement list is fetched once and feeds both the clickable text in
 * tvAgreed and the confirmation dialog shown when login is tried unticked. The countdown timer,
 * SMS helper, institution picker and dialogs live in fields and are released in onDestroy.
 */
package com.beldetor.business.activity.user;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.util.login.dto.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWInstitutionGelAppDownloadUrlRequest;
import com.beldetor.library.entity.CWInstitutionPublicConfig;
import com.beldetor.business.entity.user.CWInstitutionSubClickPublicConfig;
import com.beldetor.library.entity.CWInstitutionSubPublicConfig;
import com.beldetor.business.entity.user.Institution;
import com.beldetor.business.fragment.user.CWHongYueRegisteredFragment;
import com.beldetor.business.fragment.user.CWLoginServiceAgreementFragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.RSAUtils;
import com.beldetor.business.util.SoftHideKeyBoardUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.OtherHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.login.InstitutionUtils;
import com.beldetor.business.util.login.LoginHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.upgrade.UpgradeGuideCallback;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener for the eight tappable views wired in initView, and
 * onClick tells them apart by comparing the view with each field.
 */
public class CWLoginActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private int type;//业务类型：0 返回结果，1 跳转首页，9 系统外跳入，10 系统内跳入
    private TextView tvChangeVCodeLogin, tvChangePSWDLogin;
    private EditText etPhone, etPSWD, etVCode;
    private RelativeLayout rlInstitution, rlVCode, rlPSWD;
    private TextView tvInstitution, tvInstitutionChoice;
    private CheckBox chAgree;
    private TextView tvAgreed, tvLogin, tvForgotPSWD, tvRegister;
    private TextView tvSendVCode;
    private LinearLayout llPSWDType;
    private CWPostSmsCodeUtil postSmsCodeUtil;
    /**
     * Rebuilt each time an SMS code is sent, replacing any countdown still running, and set back
     * to null in onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;

    private CWUserInfoService userInfoService;
    /**
     * Institution picked through institutionUtils, or 0 when none is chosen; the three-argument
     * loginUser sends a value of 0 or less as null.
     */
    private int userInstitutionID;
    private CWParamsRequest<CWDealerLoginRequest> request = new CWParamsRequest<>();
    /**
     * One request object reused for every attempt; loginUser overwrites all of its fields before
     * each call, so nothing carries over from a failed try.
     */
    private CWDealerLoginRequest loginRequest = new CWDealerLoginRequest();

    private CWLoginServiceAgreementFragment loginServiceAgreementFragment;
    private CWHongYueRegisteredFragment hongYueRegisteredFragment;

    private InstitutionUtils institutionUtils;
    /**
     * Besides choosing the visible input row, this sets the login type sent to the server:
     * checkRequest sends 1 for the SMS tab and 5 for the password tab.
     */
    private int curLoginType = 1;//1：手机验证码登陆，2：手机密码登陆，
    private LoginHelper loginHelper;
    private boolean needOneKeyLogin = true;//是否需要一键登录
    /**
     * Once this list holds entries, getServiceAgreement serves it from memory and makes no further
     * request.
     */
    private ArrayList<CWInstitutionSubPublicConfig> serviceAgreementList = new ArrayList<>();//协议模版数据

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_login;
    }

    /**
     * Reads launch extras and clears the ValueConst.USE_CWASREMINDPOPUPUTILS flag, which onClick
     * and both login success paths also clear.
     */
    @Override
    protected void initData() {
        //是否使用提醒弹窗工具类
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;

        // A missing TYPE defaults to 0, so after login the screen returns the account to its
        // caller through setResult.
        type = getIntent().getIntExtra("TYPE", 0);
        // Defaults to true, so bindView starts one-key login unless the caller passes false.
        needOneKeyLogin = getIntent().getBooleanExtra("needOneKeyLogin", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // While the one-key overlay is visible, back only hides it with status 0 and the screen
        // stays open.
        if (findViewById(R.id.flOneKeyLoginBg).getVisibility() == View.VISIBLE) {
            setOneKeyLoginBgLayout(0);
            return;
        }
        super.onBackPressed();

        if (!CustomizedConfigHelp.useNoLoginBrowsing(this)) {//非无需登录也可浏览的，就直接退出
            try {
                // Reports the app as having moved to the background; any failure is printed and
                // the exit continues.
                CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The clear is posted 500 ms later, after super.onBackPressed has already begun
            // closing the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.clearTrack2(context);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // Each helper is released inside its own try block, so an exception from one does not skip
        // the others, and each field is nulled afterwards.
        super.onDestroy();

        try {
            if (countDownTimerUtils != null) {
                countDownTimerUtils.cancel();
            }
        } catch (Exception e) {
        }
        countDownTimerUtils = null;
        try {
            if (postSmsCodeUtil != null) {
                postSmsCodeUtil.release();
            }
        } catch (Exception e) {
        }
        postSmsCodeUtil = null;
        try {
            if (institutionUtils != null) {
                institutionUtils.destroy();
            }
        } catch (Exception e) {
        }
        institutionUtils = null;
        try {
            if (hongYueRegisteredFragment != null) {
                hongYueRegisteredFragment.dismiss();
            }
        } catch (Exception e) {
        }
        hongYueRegisteredFragment = null;

        try {
            if (loginServiceAgreementFragment != null) {
                loginServiceAgreementFragment.dismiss();
            }
        } catch (Exception e) {
        }
        loginServiceAgreementFragment = null;
    }

    @Override
    protected void bindView() {
        //关闭一键登录加载动画
        setOneKeyLoginBgLayout(0);

        // The service must exist before initView runs, because initView calls
        // getServiceAgreement(0), which uses it.
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);

        loginHelper = new LoginHelper(this);
        loginHelper.canOneKeyLogin(new LoginHelper.OneKeyStatusCallback() {
            @Override
            public void oneKeyLoginSuccess(boolean isSuccess) {

            }
        });
        // Maps the stages of the one-key flow to setOneKeyLoginBgLayout: 1 shows the overlay and
        // spinner, 2 shows the overlay only, and 3 hides both.
        loginHelper.setListener(new LoginHelper.Listener() {
            @Override
            public void onCanOneKeyLogin(boolean canLogin) {//是否可以一键登录
                //一键登录按钮
                setOneKeyLoginBgLayout(canLogin ? 1 : 3);
            }

            @Override
            public void onLoginAuthActivityStarted() {//登录页开启
                setOneKeyLoginBgLayout(2);
            }

            @Override
            public void onLoginAuthActivityClose() {//登录页关闭
                setOneKeyLoginBgLayout(3);
            }

            @Override
            public void oneKeyLoginSuccess(CWAccount account) {//一键登录成功
                ValueConst.USE_CWASREMINDPOPUPUTILS = false;
                setOneKeyLoginBgLayout(3);

                // Hands on the user freshly read from storage rather than the account passed to
                // this callback.
                CWAccount inAccount = UserUtils.getCurrUser(context, true);
                loginSuccess(inAccount);
            }

            @Override
            public void dismissLoginAuth(int status) {
                setOneKeyLoginBgLayout(3);
            }
        });

        if (needOneKeyLogin && !CustomizedConfigHelp.isHongYueCustomization(context)) {//鸿悦定制，不进行自动登录
            // Starts before initView; this is safe because the listener callbacks only touch views
            // found with findViewById on each call.
            loginHelper.toLogin();
        }

        initView();
        setTitle();

        //升级提示
        UpgradeVersionUtils.getInstance()
                .setActivity(this)
                .setCallback(new UpgradeGuideCallback() {
                    @Override
                    public void onHWInstallGuide() {
                        // Opens the install guide page in CWCommonWebActivity when the upgrade
                        // helper asks for it.
                        startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", new WorkHtmlModel(context).installAPKGuide()));
                    }

                    @Override
                    public void onInitFinish() {
                    }
                })
                .checkVersionOfBeldetor(false);

        //添加软键盘弹出监听事件
        try {
            // Any failure is swallowed so the screen still works without the keyboard helper.
            SoftHideKeyBoardUtil.assistActivity(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Cleared on every click, matching the other points where this flag is set to false.
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;
        // The tab switches sit outside the chain below, and a tab view matches none of its
        // branches, so a tab tap only switches the layout.
        if (view == tvChangeVCodeLogin) {
            curLoginType = 1;
            changeLoginType();
        } else if (view == tvChangePSWDLogin) {
            curLoginType = 2;
            changeLoginType();
        }

        if (view == tvInstitutionChoice) {//选择机构
            if (institutionUtils != null) {
                institutionUtils.show();
            }
        } else if (view == tvSendVCode) {//发送验证码
            // Checks the untrimmed text; sendSmsCode repeats the check on trimmed text, so input
            // made only of spaces is still stopped there.
            if (Utils.stringIsNullOrEmpty(etPhone.getText().toString())) {
                Utils.toast(context, "请输入手机号");
                return;
            }
            sendSmsCode();
        } else if (view == tvAgreed) {//同意
            // Tapping the agreement text toggles the checkbox.
            chAgree.setChecked(!chAgree.isChecked());
        } else if (view == tvLogin) {//登录
            checkRequest();
        } else if (view == tvForgotPSWD) {//忘记密码
            Intent intent = new Intent(this, CWForgotPasswordAActivity.class);
            // Request code 208 is matched in onActivityResult, which logs in again with the
            // mobile, password and institution the reset screen returns.
            startActivityForResult(intent, 208);
        } else if (view == tvRegister) {//注册
            if (CustomizedConfigHelp.isHongYueCustomization(context)) {//鸿悦定制，则弹出弹窗注册
                try {
                    // Dismisses any earlier registration dialog; the catch covers the first tap,
                    // when none has been created yet.
                    hongYueRegisteredFragment.dismiss();
                } catch (Exception e) {
                }
                hongYueRegisteredFragment = null;
                hongYueRegisteredFragment = CWHongYueRegisteredFragment.newInstance();
                hongYueRegisteredFragment.show(getSupportFragmentManager(), "CWHongYueRegisteredFragment");
            } else {
                Intent intent = new Intent(this, CWRegisteredActivity.class);
                // On RESULT_OK with data, onActivityResult passes the stored user straight to
                // doMainAction.
                startActivityForResult(intent, ValueConst.ACTIVITY_CODES.REGISTERED);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upgrade helper sees every result before the null-data check, so its own request
        // codes are handled even when no Intent comes back.
        super.onActivityResult(requestCode, resultCode, data);
        //升级提示
        UpgradeVersionUtils.getInstance()
                .setActivity(this)
                .setCallback(new UpgradeGuideCallback() {
                    @Override
                    public void onHWInstallGuide() {
                        startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", new WorkHtmlModel(context).installAPKGuide()));
                    }

                    @Override
                    public void onInitFinish() {
                    }
                })
                .onActivityResult(this, requestCode, resultCode, data);

        // Results without data are dropped, so even a RESULT_OK that carries no Intent does not
        // log the user in.
        if (data == null) return;

        if (
                (requestCode == ValueConst.ACTIVITY_CODES.REGISTERED
                        && resultCode == RESULT_OK)
        ) {//注册成功回调
            // Registration has already stored a user, which is read back and passed to
            // doMainAction without going through UserHelper.login.
            doMainAction(UserUtils.getCurrUser(context, true));
        } else
            //忘记密码成功回调
            if (requestCode == 208
                    && resultCode == RESULT_OK) {
                // Forces type 1, so a password reset always ends in CWMainActivity, whatever TYPE
                // the screen was launched with.
                type = 1;
                String userLoginName = Utils.toString(data.getStringExtra("mobile"));
                // The reset screen returns the password unencrypted; it is RSA-encoded below for
                // login type 5, the same as in checkRequest.
                String userPassword = Utils.toString(data.getStringExtra("pswd"));
                // This local shadows the field of the same name; a missing extra gives 0, which
                // the login request later sends as null.
                int userInstitutionID = data.getIntExtra("institutionID", 0);
                //开始登录
                loginUser(5, userLoginName, RSAUtils.getEncodeData(userPassword), Utils.toNumeric(userInstitutionID));
            } else if (requestCode == ValueConst.ACTIVITY_CODES.LOGIN_AUTH_VCODE
                    && resultCode == RESULT_OK) {
                //短信验证码登录
                type = data.getIntExtra("TYPE", 0);
                // type has just been replaced by the TYPE extra of the returned data, which
                // defaults to 0 when absent.
                doMainAction(UserUtils.getCurrUser(context, true));
            }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones from doMainAction and setTitle, plays the bottom
        // slide-out animation.
        overridePendingTransition(R.animator.anim_bottom_silent, R.animator.anim_bottom_out);
    }

    /**
     * 查询服务协议数据
     */
    private void getServiceAgreement(final int status) {// 0：仅刷新 1：按钮触发
        // With a cached list, the agreement text is rebuilt and, for status 1, the dialog opens
        // without any request.
        if (Utils.listIsValid(serviceAgreementList)) {
            setRegistrationInfo();
            if (status == 1) {
                //弹出协议弹窗
                showLoginServiceAgreementDialog();
            }
            return;
        }

        // Agreements are requested for the group ID stored by UserUtils.
        CWInstitutionGelAppDownloadUrlRequest request = new CWInstitutionGelAppDownloadUrlRequest(UserUtils.getGroupID(context));
        userInfoService.getInstitutionPublicConfig(request, new BussinessCallBack<CWInstitutionPublicConfig>() {
            @Override
            public void onBussinessException(int errorcode, String errormsg) {
                Utils.toast(context, errormsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWInstitutionPublicConfig> responseInfo) {
                // Only a non-null result replaces the list; a result with no entries empties it.
                if (responseInfo != null && responseInfo.result != null) {
                    serviceAgreementList.clear();
                    if (Utils.listIsValid(responseInfo.result.getXieYiList())) {
                        serviceAgreementList.addAll(responseInfo.result.getXieYiList());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after failure alike, so with an empty list
                // setRegistrationInfo returns early, while status 1 still opens the dialog with
                // that empty list.
                setRegistrationInfo();
                if (status == 1) {
                    //弹出协议弹窗
                    showLoginServiceAgreementDialog();
                }
                dismissProgressDialog();
            }
        });
    }

    private void setTitle() {
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("", false);
        boolean isUseNoLoginBrowsing = CustomizedConfigHelp.useNoLoginBrowsing(this);
        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        // The back arrow is shown only when browsing without login is allowed; otherwise it is
        // hidden and given no listener.
        ivTitleBack.setVisibility(!isUseNoLoginBrowsing ? View.GONE : View.VISIBLE);
        ivTitleBack.setOnClickListener(!isUseNoLoginBrowsing ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断CWMainActivity是否存在
                Intent intent = new Intent(CWLoginActivity.this, CWMainActivity.class);
                boolean isExist = false;
                try {
                    isExist = false;
                    PackageManager pm = getPackageManager();
                    ComponentName cn = intent.resolveActivity(pm);
                    if (cn != null) {
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        // Looks at up to 10 running tasks; if any has CWMainActivity as its base
                        // activity, only this screen closes, otherwise CWMainActivity is started
                        // first.
                        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
                        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
                            if (taskInfo.baseActivity.equals(cn)) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isExist) {
                    //直接结束当前activity
                } else {
                    intent = new Intent(CWLoginActivity.this, CWMainActivity.class);
                    startActivity(intent);
                }
                // Runs in both cases, so leaving through the arrow always closes the login screen.
                finish();
            }
        });
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    private void setOneKeyLoginBgLayout(int status) {//0：默认   1：开启一键登录  2：开启登录授权页   3：关闭登录授权页
        // Status 1 shows the overlay and the progress bar, 2 shows the overlay alone, and 0, 3 or
        // any other value hides both.
        findViewById(R.id.flOneKeyLoginBg).setVisibility((status == 1 || status == 2) ? View.VISIBLE : View.GONE);
        findViewById(R.id.pbOneKeyLogin).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        tvChangeVCodeLogin = (TextView) findViewById(R.id.tvChangeVCodeLogin);
        tvChangePSWDLogin = (TextView) findViewById(R.id.tvChangePSWDLogin);
        etPhone = (EditText) findViewById(R.id.etPhone);
        rlInstitution = (RelativeLayout) findViewById(R.id.rlInstitution);
        tvInstitution = (TextView) findViewById(R.id.tvInstitution);
        tvInstitutionChoice = (TextView) findViewById(R.id.tvInstitutionChoice);
        rlVCode = (RelativeLayout) findViewById(R.id.rlVCode);
        etVCode = (EditText) findViewById(R.id.etVCode);
        tvSendVCode = (TextView) findViewById(R.id.tvSendVCode);
        rlPSWD = (RelativeLayout) findViewById(R.id.rlPSWD);
        etPSWD = (EditText) findViewById(R.id.etPSWD);
        llPSWDType = (LinearLayout) findViewById(R.id.llPSWDType);
        chAgree = (CheckBox) findViewById(R.id.chAgree);
        tvAgreed = (TextView) findViewById(R.id.tvAgreed);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvForgotPSWD = (TextView) findViewById(R.id.tvForgotPSWD);
        tvRegister = (TextView) findViewById(R.id.tvRegister);

        // The screen always opens on the SMS code tab.
        curLoginType = 1;
        changeLoginType();

        //查询服务协议
        getServiceAgreement(0);

        // Kept hidden until institutionUtils reports a non-empty list for the typed number.
        rlInstitution.setVisibility(View.GONE);
        institutionUtils = new InstitutionUtils(this)
                .setOnCallback(new InstitutionUtils.OnCallback() {
                    @Override
                    public void onLoadDataSourceFinish(List<Institution> list) {
                        // Picks the institution whose ID equals the stored group ID, for example
                        // group 12 with list IDs 5 and 12 selects 12; with no match the first
                        // entry is used, and an empty or null list clears the choice.
                        boolean isValid = Utils.listIsValid(list);
                        rlInstitution.setVisibility(isValid ? View.VISIBLE : View.GONE);
                        Institution item = null;
                        if (isValid) {
                            int groupID = UserUtils.getGroupID(context);
                            for (Institution bean : list) {
                                if (bean.getInstitutionID() == groupID) {
                                    item = bean;
                                    break;
                                }
                            }
                            if (item == null) {
                                item = list.get(0);
                            }
                        }
                        setChoiceInstitutionLayout(item);
                    }

                    @Override
                    public void onResult(Institution result) {
                        // A choice made in the picker replaces the label and userInstitutionID.
                        setChoiceInstitutionLayout(result);
                    }
                })
                .build(0);

        //发送短信验证码倒计时
        setSendVCodeLayout(0, true);
        // The callback runs when postSmsCodeUtil reports a sent code; it cancels any countdown
        // still running and starts a new one, so repeated sends never leave two timers updating
        // the button.
        postSmsCodeUtil = new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
            @Override
            public void callback() {
                try {
                    if (countDownTimerUtils != null) {
                        countDownTimerUtils.cancel();
                    }
                } catch (Exception e) {
                }
                countDownTimerUtils = null;
                // 60000 ms in 1000 ms steps, so the button counts down in whole seconds through
                // setSendVCodeLayout.
                countDownTimerUtils = new CountDownTimerUtils(tvSendVCode, 60000, 1000);
                countDownTimerUtils.setCallback(new CountDownTimerUtils.Callback() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setSendVCodeLayout(millisUntilFinished, false);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends the button is enabled again and shows its
                        // original label.
                        setSendVCodeLayout(0, true);
                    }
                });
                countDownTimerUtils.start();
            }
        });

        //手机号输入框变化监听，自动查询机构
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//变化后
                // Every edit clears the chosen institution, so an ID picked for an earlier number
                // is never sent with a new one.
                setChoiceInstitutionLayout(null);//清除机构选择
                String beforeMobile = s.toString().trim();
                // Institutions are fetched only once the trimmed number has 11 or more characters;
                // shorter input hides the picker row.
                if (beforeMobile.length() >= 11) {
                    institutionUtils.refreshDataSource(s.toString().trim());//刷新机构选择框数据源
                } else {
                    rlInstitution.setVisibility(View.GONE);
                }
            }
        });

        /** 添加一系列的监听事件 **/
        Utils.isFastDoubleClick(tvChangeVCodeLogin);
        // Every view below shares this activity as its listener, and onClick identifies each view
        // by reference.
        tvChangeVCodeLogin.setOnClickListener(this);

        Utils.isFastDoubleClick(tvChangePSWDLogin);
        tvChangePSWDLogin.setOnClickListener(this);

        Utils.isFastDoubleClick(tvInstitutionChoice);
        tvInstitutionChoice.setOnClickListener(this);

        Utils.isFastDoubleClick(tvSendVCode);
        tvSendVCode.setOnClickListener(this);

        Utils.isFastDoubleClick(tvAgreed);
        tvAgreed.setOnClickListener(this);

        Utils.isFastDoubleClick(tvLogin);
        tvLogin.setOnClickListener(this);

        Utils.isFastDoubleClick(tvForgotPSWD);
        tvForgotPSWD.setOnClickListener(this);

        Utils.isFastDoubleClick(tvRegister);
        tvRegister.setOnClickListener(this);
    }

    /**
     * 验证码登录与密码登录的切换
     */
    private void changeLoginType() {
        // The active tab gets white text on the highlight drawable and the other black text with
        // no background; resource 0 removes the background.
        boolean tab = curLoginType == 1;
        tvChangeVCodeLogin.setTextColor(ContextCompat.getColor(context, tab ? R.color.pure_white : R.color.pure_black));
        tvChangeVCodeLogin.setBackgroundResource(tab ? R.drawable.cw_bg_ff6600_border_none_c21 : 0);

        tvChangePSWDLogin.setTextColor(ContextCompat.getColor(context, tab ? R.color.pure_black : R.color.pure_white));
        tvChangePSWDLogin.setBackgroundResource(tab ? 0 : R.drawable.cw_bg_ff6600_border_none_c21);

        // Only one input row is visible; checkRequest reads the field that matches curLoginType,
        // so text left in the hidden row is ignored.
        rlVCode.setVisibility(curLoginType == 1 ? View.VISIBLE : View.GONE);
        rlPSWD.setVisibility(curLoginType == 1 ? View.GONE : View.VISIBLE);
    }

    private void setChoiceInstitutionLayout(Institution inInstitution) {
        String institutionName = null;
        int institutionID = 0;
        // A null institution clears both the label and userInstitutionID, which falls back to 0.
        boolean isHad = inInstitution != null;

        institutionName = isHad ? Utils.toString(inInstitution.getInstitutionName()) : null;
        institutionID = isHad ? inInstitution.getInstitutionID() : 0;

        tvInstitution.setText(institutionName);
        userInstitutionID = institutionID;
    }

    private void setSendVCodeLayout(long millisUntilFinished, boolean enable) {
        // While counting down the button is not clickable, so a second send cannot start until the
        // timer finishes.
        tvSendVCode.setClickable(enable);
        tvSendVCode.setTextColor(ContextCompat.getColor(context, enable ? R.color.pri_color : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvSendVCode.setBackgroundResource(enable ? R.drawable.cw_bg_trans_border_ff6600_c16 : R.drawable.cw_bg_e9e9e9_border_none_c16);
        // For example, 42500 ms left shows 42 seconds, because integer division drops the
        // remaining 500 ms.
        tvSendVCode.setText(enable ? "获取验证码" : (millisUntilFinished / 1000) + "秒");
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        String strMobile = etPhone.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(strMobile)) {
            Utils.toast(context, "请输入手机号");
            return;
        }
        // Sends with the trimmed number; the countdown starts only from the callback registered in
        // initView, not here.
        postSmsCodeUtil.sendSmsCode(2, strMobile);
    }

    /**
     * 显示登录服务协议确认弹窗
     */
    private void showLoginServiceAgreementDialog() {
        try {
            // A fresh dialog is built from the current list each time, after any earlier one is
            // dismissed.
            if (loginServiceAgreementFragment != null) {
                loginServiceAgreementFragment.dismiss();
            }
        } catch (Exception e) {
        }
        loginServiceAgreementFragment = null;
        loginServiceAgreementFragment = CWLoginServiceAgreementFragment.newInstance(serviceAgreementList);
        loginServiceAgreementFragment.setCallback(new CWLoginServiceAgreementFragment.Callback() {
            @Override
            public void onLogin() {
                // Confirming in the dialog ticks the box and calls checkRequest again, which now
                // gets past the agreement check.
                chAgree.setChecked(true);
                checkRequest();
            }
        });
        loginServiceAgreementFragment.show(getSupportFragmentManager(), "CWLoginServiceAgreementFragment");
    }

    private void setRegistrationInfo() {
        // With no agreements loaded, tvAgreed keeps whatever text it already had.
        if (!Utils.listIsValid(serviceAgreementList)) return;
        List<CWInstitutionSubClickPublicConfig> configList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        // Each piece of text records its start and end offsets, a color and a URL; pieces with a
        // null URL are colored but open nothing when tapped.
        int startIndex = stringBuffer.length();
        stringBuffer.append("我已阅读并同意");
        CWInstitutionSubClickPublicConfig item = new CWInstitutionSubClickPublicConfig();
        item.setStartIndex(startIndex);
        item.setEndIndex(stringBuffer.length());
        item.setColorId(R.color.subtitle_button_icontxt);
        item.setUrl(null);
        configList.add(item);

        for (int i = 0; i < serviceAgreementList.size(); i++) {
            CWInstitutionSubPublicConfig bean = serviceAgreementList.get(i);
            // A joining word goes before the last title when there are two or more; every other
            // title is preceded by a space. With titles A, B and C the text reads prefix, space,
            // 《A》, space, 《B》, joining word, 《C》; a single title gives prefix, space, 《A》.
            if (i == serviceAgreementList.size() - 1 && serviceAgreementList.size() > 1) {
                startIndex = stringBuffer.length();
                stringBuffer.append("和");

                item = new CWInstitutionSubClickPublicConfig();
                item.setStartIndex(startIndex);
                item.setEndIndex(stringBuffer.length());
                item.setColorId(R.color.pri_color);
                item.setUrl(null);
                configList.add(item);
            } else {
                stringBuffer.append(" ");
            }
            startIndex = stringBuffer.length();
            stringBuffer.append("《");
            stringBuffer.append(Utils.toString(bean.getName()));
            stringBuffer.append("》");

            item = new CWInstitutionSubClickPublicConfig();
            item.setStartIndex(startIndex);
            item.setEndIndex(stringBuffer.length());
            item.setColorId(R.color.pri_color);
            item.setUrl(bean.getUrl());
            configList.add(item);
        }

        Spannable spannable = new SpannableString(stringBuffer.toString());
        // A 14sp size covers the whole string, and each config then adds its own color and click
        // span over its range.
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (CWInstitutionSubClickPublicConfig bean : configList) {
            int start = bean.getStartIndex();//拼接字符串的起始位置
            int end = bean.getEndIndex();//拼接字符串的结束位置
            int colorId = bean.getColorId();
            String url = bean.getUrl();

            spannable.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // CusClickableSpan resolves the color resource through ContextCompat when the text is
            // drawn.
            spannable.setSpan(new CusClickableSpan(colorId, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvAgreed.setText(spannable);
        // LinkMovementMethod lets the clickable spans receive taps; the transparent highlight
        // stops a colored background from showing while a span is pressed.
        tvAgreed.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreed.setHighlightColor(Color.TRANSPARENT);
    }

    private void checkRequest() {
        // Maps the tab to the server's login type: the SMS tab sends 1, the password tab sends 5.
        int loginType = curLoginType == 1 ? 1 : 5;
        String mobile = etPhone.getText().toString().trim();
        // The SMS code is trimmed but the password is kept exactly as typed, so leading or
        // trailing spaces stay part of it.
        String pswd = loginType == 1 ? etVCode.getText().toString().trim() : etPSWD.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            Utils.toast(this, "请输入手机号！");
            return;
        }

        if (TextUtils.isEmpty(pswd)) {
            Utils.toast(this, loginType == 1 ? "请输入验证码！" : "请输入密码！");
            return;
        }

        // An unticked box blocks login and opens the agreement dialog instead, whose confirm
        // button ticks the box and calls back here.
        if (!chAgree.isChecked()) {
            //查询服务协议
            getServiceAgreement(1);
            return;
        }

        // Only passwords are RSA-encoded; SMS codes are sent as typed.
        loginUser(loginType, mobile, loginType == 5 ? RSAUtils.getEncodeData(pswd) : pswd);
    }

    /**
     * 用户登录
     *
     * @param strName
     * @param strPWD
     */
    private void loginUser(int loginType, final String strName, final String strPWD) {
        // Uses the institution chosen in the picker; a value of 0 or less is passed as null, so no
        // institution is sent.
        loginUser(loginType, strName, strPWD, userInstitutionID > 0 ? userInstitutionID : null);
    }

    /**
     * 用户登录
     *
     * @param loginType
     * @param strName
     * @param strPWD
     * @param userInstitutionID
     */
    private void loginUser(int loginType, final String strName, final String strPWD, Integer userInstitutionID) {
        // The progress dialog opened here is closed in onFinish, and dismissProgressDialog is
        // called once more in loginSuccess's callback.
        showProgressDialog();
        request.setParam(loginRequest);
        loginRequest.setIsQuickLogin(loginType); // 1手机登录 5账号登录
        // The login institution is always the stored group ID, kept apart from the institution the
        // user picks.
        loginRequest.setLoginInstitutionID(UserUtils.getGroupID(this));
        loginRequest.setUserLoginName(strName);
        // The same string fills both the login name and the mobile field.
        loginRequest.setMobile(strName);
        loginRequest.setPassword(strPWD);
        loginRequest.setUserInstitutionID(userInstitutionID == null || userInstitutionID <= 0 ? null : userInstitutionID);

        userInfoService.userLogin(loginRequest, new BussinessCallBack<CWAccount>() {
            @Override
            public void onBussinessException(int errorcode, String errormsg) {
                // Error -10 hands over to CWLoginAuthVCodeActivity with this screen's type, the
                // chosen institution and the mobile; its result comes back under LOGIN_AUTH_VCODE.
                if (errorcode == -10) {//需要验证短信验证码
                    try {
                        Intent intent = new Intent(context, CWLoginAuthVCodeActivity.class)
                                .putExtra("TYPE", type)
                                .putExtra("userInstitutionID", Utils.toNumeric(loginRequest.getUserInstitutionID()))
                                .putExtra("mobile", loginRequest.getMobile());
                        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.LOGIN_AUTH_VCODE);
                    } catch (Exception e) {
                    }
                } else {//直接登录失败
                    Utils.alert(CWLoginActivity.this, Utils.toString(errormsg));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                ValueConst.USE_CWASREMINDPOPUPUTILS = false;
                // A success response that carries no account is reported to the user as a failed
                // login.
                CWAccount inAccount = responseInfo != null ? responseInfo.result : null;
                if (inAccount != null) {
                    loginSuccess(inAccount);
                } else {
                    Utils.alert(CWLoginActivity.this, "登录失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void loginSuccess(final CWAccount inAccount) {
        // Navigation waits for UserHelper.login to call back; doMainAction runs only from that
        // callback.
        UserHelper.login(inAccount, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                dismissProgressDialog();
                doMainAction(inAccount);
            }
        });
    }

    private void doMainAction(CWAccount inAccount) {
        // Reports the logged-in status before any navigation.
        CommonNetworksHelper.addAppDeviceInfo(context, CommonNetworksHelper.AppStatus.HAS_LOGINED);
        try {
            // Refreshes the inherited account field from the stored user, since the type 9 branch
            // reads its name, merchant and dealer.
            account = UserUtils.getCurrUser(context, true);
        } catch (Exception e) {
        }

        try {
            Utils.toast(this, "登录成功");
            // Type 0 returns the account to the caller, 1 opens CWMainActivity, 9 and 10 launch
            // further screens, and any other value just closes this screen.
            if (type == 0) {
                Intent intent = new Intent();
                intent.putExtra("Account", inAccount);
                setResult(RESULT_OK, intent);
            } else if (type == 1) {
                startActivity(new Intent(this, CWMainActivity.class).putExtra("Account", inAccount));
            } else if (type == 10 || type == 9) {//跳转页面
                try {
                    if (type == 9) {//系统外使用intent跳转页面
                        Uri intentDataUri = getIntent().getParcelableExtra("intentDataUri");
                        if (intentDataUri != null) {
                            String userName = Utils.toString(account.getUserLoginName());
                            String merchantID = Utils.toString(account.getBeldetorPersonMerchantID());
                            String institutionID = account.getDealer() != null ? Utils.toString(account.getDealer().getInstitutionID()) : "";
                            int dealerType = account.getDealer() != null ? account.getDealer().getDealerType() : 0;
                            WorkHtmlModel mWorkHtmlModel = new WorkHtmlModel(context);
                            int intentType = -1;
                            // Maps the target query parameter to a screen index; a missing or
                            // unknown target keeps -1 and nothing is launched.
                            switch (Utils.toString(intentDataUri.getQueryParameter("target"))) {
                                case "chuxian":
                                    intentType = 0;
                                    break;
                                case "weibao":
                                    intentType = 1;
                                    break;
                                case "chexingwuyou":
                                    intentType = 2;
                                    break;
                                case "xianqian":
                                    intentType = 3;
                                    break;
                                case "weizhang":
                                    intentType = 4;
                                    break;
                                case "wuliu":
                                    intentType = 5;
                                    break;
                                case "chewutong":
                                    intentType = 6;
                                    break;
                                case "chejia":
                                    intentType = 7;
                                    break;
                            }
                            Intent starIntent = null;
                            // Indexes 0, 1 and 5 all open getWeiBaoUrl and differ only in its last
                            // argument.
                            switch (intentType) {
                                case 0:
                                    starIntent = new Intent(this, CWToolServiceActivity.class).putExtra("url", mWorkHtmlModel.getWeiBaoUrl(merchantID, institutionID, "", "1"));
                                    break;
                                case 1:
                                    starIntent = new Intent(this, CWToolServiceActivity.class).putExtra("url", mWorkHtmlModel.getWeiBaoUrl(merchantID, institutionID, "", "0"));
                                    break;
                                case 2:
                                    starIntent = new Intent(this, CWCarWorryFreeActivity.class);
                                    break;
                                case 3:
                                    starIntent = new Intent(this, CWToolServiceActivity.class).putExtra("url", mWorkHtmlModel.getXianQian()).putExtra("tag", "限迁查询");
                                    break;
                                case 4:
                                    starIntent = new Intent(this, CWToolServiceActivity.class).putExtra("url", mWorkHtmlModel.getWorkBenchViolationQuery()).putExtra("tag", "违章查询");
                                    break;
                                case 5:
                                    starIntent = new Intent(this, CWToolServiceActivity.class).putExtra("url", mWorkHtmlModel.getWeiBaoUrl(merchantID, institutionID, "", "2"));
                                    break;
                                case 6:
                                    starIntent = new Intent(this, CWToolServiceActivity.class)
                                            .putExtra("url", mWorkHtmlModel.getCheWuTong(merchantID, Utils.toString(dealerType), userName, merchantID))
                                            .putExtra("tag", "车务通");
                                    break;
                                case 7:
                                    starIntent = new Intent(this, CWToolServiceActivity.class)
                                            .putExtra("url", new OtherHtmlModel(context).getCarPriceUrl())
                                            .putExtra("tag", "车价查询");
                                    break;
                            }
                            if (starIntent != null) {
                                // Starts CWMainActivity in a new, cleared-top task with the target
                                // screen above it, so pressing back from the target lands on the
                                // main screen.
                                startActivities(new Intent[]{
                                        new Intent(this, CWMainActivity.class).putExtra("currentId", 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                        starIntent
                                });
                            }
                        }
                    } else {//系统内使用intent跳转页面
                        // Type 10 replays the Intents passed in by the caller, in list order; an
                        // empty or missing list starts nothing.
                        ArrayList<Intent> intentList = getIntent().getParcelableArrayListExtra("intentList");
                        if (Utils.listIsValid(intentList)) {
                            startActivities(intentList.toArray(new Intent[]{}));
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Reached for every type as long as nothing above it throws, because failures in the
            // type 9 and 10 branches are caught by their own try.
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * 可点击的文本，用于服务协议
     */
    private class CusClickableSpan extends ClickableSpan {
        /**
         * Color resource ID, resolved only when the span is drawn.
         */
        private int mColorId;
        /**
         * Page opened on tap; null for the prefix and joining word, which therefore do nothing.
         */
        private String mUrl;

        public CusClickableSpan(int inColorId, String inUrl) {
            mColorId = inColorId;
            mUrl = inUrl;
        }

        @Override
        public void onClick(View widget) {
            // Spans with no URL, such as the leading prefix and the joining word, ignore taps.
            if (Utils.stringIsNullOrEmpty(mUrl)) return;
            // The current checkbox state is sent to the web page as isAgree, together with the
            // agreement record extras.
            boolean isAgree = chAgree.isChecked();// 是否已同意
            Intent intent = new Intent(context, CWCommonWebActivity.class)
                    .putExtra("url", mUrl)
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", Utils.toString(UserUtils.getUserGroupID(context)))
                    .putExtra("agreementType", 1)
                    .putExtra("versionNo", "")
                    .putExtra("isAgree", isAgree);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) { // 改变文字颜色
            try {
                // Resolves the stored color resource; any failure is swallowed, leaving the
                // paint's color unchanged.
                ds.setColor(ContextCompat.getColor(context, mColorId));
                ds.setUnderlineText(false);//去除下划线
            } catch (Exception e) {
            }
        }
    }
}
