/*
 * Drives one-tap phone-number login through the JVerification SDK for a FragmentActivity and
 * reports each stage to an optional Listener. toLogin first asks canOneKeyLogin, which initializes
 * the SDK when needed. If one-tap login is available, it installs a custom auth-page layout and
 * opens the page. A token from the SDK is posted to the server: result type 1 logs in at once, and
 * type 2 opens a bottom institution picker whose choice triggers a second login request. On
 * success, UserHelper stores the account, device info is reported, the auth page is closed and the
 * listener gets the account; the loading and progress dialog helpers are separate from this flow.
 */
package com.beldetor.business.util.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.login.dto.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWOneKeyDealerLoginRequest;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.ForegroundCallbacks;
import com.beldetor.library.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWOneKeyDealerInstitution;
import com.beldetor.library.entity.CWOneKeyDealerLogin;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance is bound to one activity. Its dialog fields hold at most one institution picker,
 * one loading AlertDialog and one progress dialog at a time.
 */
public class LoginHelper {

    private FragmentActivity act;
    private Listener listener;
    /**
     * -1 until a picker row is tapped, then holds that row's adapter position.
     */
    private int checkedInstitutionPos = -1;
    /**
     * Holds the institution picker while it is shown. dismissOneKeyLoginInstitutionListDialog sets
     * it back to null, and each new picker replaces it.
     */
    private Dialog oneKeyLoginInstitutionListDialog;
    /**
     * Created lazily on the first showProgressDialog call and reused afterwards, so a custom
     * message stays until another one is set.
     */
    public LoadingDialog progressDialog;


    /**
     * The activity is used for the SDK availability check, for building the auth-page views, for
     * the first network call and for runOnUiThread.
     */
    public LoginHelper(FragmentActivity act) {
        this.act = act;
    }

    /**
     * Returns this so it can be chained after the constructor. With a null listener, the
     * null-checked events are dropped.
     */
    public LoginHelper setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener{
        void oneKeyLoginSuccess(CWAccount cwAccount);

        /**
         * Receives 0 when one-key login is unavailable (from toLogin) and 2 when either floating
         * button on the auth page closes it successfully.
         */
        void dismissLoginAuth(int type);
        /**
         * Called with true before the auth page opens, then again with whether loginAuth returned
         * code 6000.
         */
        void onCanOneKeyLogin(boolean canOneKeyLogin);
        void onLoginAuthActivityStarted();
        void onLoginAuthActivityClose();
    }


    /**
     * Delivers the answer through the callback, synchronously when the SDK is already initialized
     * and otherwise after init reports back. If init completes without success, the answer is
     * false and checkVerifyEnable is not called. Any exception thrown by init or inside its
     * callback is also reported as false, so the callback gets exactly one answer on each of these
     * paths.
     */
    public void canOneKeyLogin(OneKeyStatusCallback oneKeyStatusCallback){
        if (JVerificationInterface.isInitSuccess()) {
            boolean result = JVerificationInterface.checkVerifyEnable(act);
            if(oneKeyStatusCallback != null){
                oneKeyStatusCallback.oneKeyLoginSuccess(result);
            }

        } else {
            try {
                // Init runs on the application instance, not the activity. The availability check
                // inside the callback still uses act.
                JVerificationInterface.init(SysApplication.getInstance(), new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String result) {
                        Log.d("SysApplication", "[init] code = " + code + " result = " + result);

                        try {
                            boolean result2 = false;
                            if (JVerificationInterface.isInitSuccess()) {
                                result2 = JVerificationInterface.checkVerifyEnable(act);
                            }
                            if(oneKeyStatusCallback != null){
                                oneKeyStatusCallback.oneKeyLoginSuccess(result2);
                            }
                        } catch (Exception e) {
                            if(oneKeyStatusCallback != null){
                                oneKeyStatusCallback.oneKeyLoginSuccess(false);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                if(oneKeyStatusCallback != null){
                    oneKeyStatusCallback.oneKeyLoginSuccess(false);
                }
            }
        }
    }

    /**
     * The boolean means whether one-key login can be used right now, not whether a login
     * succeeded.
     */
    public interface OneKeyStatusCallback{
        void oneKeyLoginSuccess(boolean canOneKeyLogin);
    }
    /**
     * 首先判断是否可以显示一键登录授权界面
     * 若可以，则直接显示一键登录授权界面
     * 若不可以，则通知监听者关闭授权(dismissLoginAuth)
     */
    public void toLogin() {
        // toLogin does nothing itself beyond the check: the outcome, opening the page or notifying
        // dismissLoginAuth with type 0, happens whenever the callback fires.
        canOneKeyLogin(new OneKeyStatusCallback(){
            @Override
            public void oneKeyLoginSuccess(boolean canOneKeyLogin) {
                if(canOneKeyLogin){
                    showOneKeyLoginLayout();
                }else{
                    dismissLoginAuth(0);
                }
            }
        });


    }

    /**
     * 显示一键登录UI界面
     */
    private void showOneKeyLoginLayout() {
        if(listener != null){
            listener.onCanOneKeyLogin(true);
        }

        // The custom UI config is applied before loginAuth is called, so the page that opens is
        // built from it.
        setOneKeyLoginUIConfig();
        JVerificationInterface.loginAuth(act, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, String operator, JSONObject object) {
                // Moves the result onto the UI thread whatever thread the SDK calls back on,
                // because the listener and the later network call and dialogs work with the
                // activity.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 6000 is the only code treated as success, and content is then passed on
                        // as the login token. For example, code 6001 sends false to the listener
                        // and makes no request.
                        boolean success = code == 6000;
                        if(listener != null){
                            listener.onCanOneKeyLogin(success);
                        }
                        if(success){
                            oneKeyDealerLogin(content);
                        }
                    }
                });
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d("OneKeyLogin", "[onEvent]. [" + cmd + "]message=" + msg);
                if(cmd == 2 && listener != null){//表示授权页已启动
                    listener.onLoginAuthActivityStarted();
                }else if(cmd == 1 && listener != null){//点击授权页返回按钮关闭授权页时
                    //延迟300毫秒后再通知授权页已关闭
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoginAuthActivityClose();
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * Builds a fresh config on every call, so the custom views are new instances each time the
     * page opens.
     */
    private void setOneKeyLoginUIConfig() {
        JVerificationInterface.setCustomUIWithConfig(getOneKeyLoginPortraitConfig());
    }

    /**
     * Offsets passed to the builder are plain numbers, while the margins of the custom views are
     * converted from dp to pixels with DisplayUtil.dip2px for the device density. For example, the
     * title sits 78 dp below the top and the other-login button 366 dp below it.
     */
    private JVerifyUIConfig getOneKeyLoginPortraitConfig() {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // The value returned by platformRule() is given as the link of the single privacy entry
        // below.
        String appPrivacyOne = new AuctionHtmlModel(SysApplication.getInstance()).platformRule();

        //自定义标题
        TextView loginTitle = new TextView(act);
        loginTitle.setText("本机号码一键登录");
        loginTitle.setTextSize(24);
        loginTitle.setTextColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.title_nav));
        loginTitle.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams loginTitleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginTitleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginTitleLp.topMargin = DisplayUtil.dip2px(SysApplication.getInstance(), 78);
        loginTitle.setLayoutParams(loginTitleLp);

        //自定义返回按钮
        ImageButton returnBtn = new ImageButton(act);
        returnBtn.setImageResource(R.drawable.cus_umcsdk_return_bg);
        returnBtn.setBackgroundColor(Color.parseColor("#ffffff"));
        returnBtn.setPadding(DisplayUtil.dip2px(SysApplication.getInstance(), 15), DisplayUtil.dip2px(SysApplication.getInstance(), 10), DisplayUtil.dip2px(SysApplication.getInstance(), 15), DisplayUtil.dip2px(SysApplication.getInstance(), 10));
        RelativeLayout.LayoutParams llReturn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llReturn.addRule(RelativeLayout.CENTER_VERTICAL);
        returnBtn.setLayoutParams(llReturn);

        //协议一详情链接 或者动态添加 隐私协议名称
        List<PrivacyBean> privacyList1 = new ArrayList<>();
        privacyList1.add(new PrivacyBean("平台协议", appPrivacyOne, "和"));

        //自定义其他登录方式按钮
        Button mobileBtn = new Button(act);
        mobileBtn.setText("其他登录方式");
        mobileBtn.setTextColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.pri_color));
        mobileBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mobileBtn.setBackgroundResource(R.drawable.cus_umcsdk_btn_otherlogin);
        RelativeLayout.LayoutParams layoutParamsMobile = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(act, 40));
        layoutParamsMobile.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsMobile.topMargin = DisplayUtil.dip2px(SysApplication.getInstance(), 366);
        mobileBtn.setLayoutParams(layoutParamsMobile);

        //自定义暂不登录按钮
        int screenHeight = DisplayUtil.getScreenHeight(SysApplication.getInstance());
        int noBtnBottomMargin = DisplayUtil.dip2px(SysApplication.getInstance(), 40);
        Button noBtn = new Button(act);
        noBtn.setText("暂不登录");
        noBtn.setTextColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        noBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        noBtn.setBackgroundResource(R.drawable.cus_umcsdk_btn_nologin);
        RelativeLayout.LayoutParams layoutParamsNo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(act,42));
        // The not-now button is centered and pinned to the bottom of the page with a 40 dp bottom
        // margin.
        layoutParamsNo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsNo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsNo.bottomMargin = DisplayUtil.dip2px(SysApplication.getInstance(), 40);
        noBtn.setLayoutParams(layoutParamsNo);

        // The image paths are resource names passed as strings. setPrivacyState(false) makes the
        // agreement checkbox start unchecked. The title is added as a non-floating view with no
        // click callback, and both buttons are added as floating views that close the page.
        builder

            //授权页背景图
            .setAuthBGImgPath("main_bg")

            //状态栏
            .setStatusBarHidden(false)
            .setStatusBarTransparent(true)
            .setStatusBarDarkMode(true)

            //导航栏
            .setNavTransparent(true)//导航栏透明
            .setLogoHidden(true)//隐藏logo图标

            //手机号码
            .setNumberColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.title_nav))
            .setNumberSize(32)
            .setNumberTextBold(true)//字体加粗
            .setNumFieldOffsetX(92)//手机号码左侧边距
            .setNumFieldOffsetY(186)//手机号码头部边距

            //免密登录描述textView
            .setSloganTextColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
            .setSloganTextSize(13)
            .setSloganOffsetY(231)

            //登录按钮
            .setLogBtnWidth(315)
            .setLogBtnHeight(42)
            .setLogBtnImgPath("cus_umcsdk_login_btn_bg")
            .setLogBtnTextColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.pure_white))
            .setLogBtnTextSize(16)
            .setLogBtnTextBold(true)//字体加粗
            .setLogBtnText("本机号码一键登录")
            .setLogBtnOffsetY(309)

            //隐私政策条款
            .setPrivacyNameAndUrlBeanList(privacyList1)

            //隐私协议相关
            .setAppPrivacyColor(ContextCompat.getColor(SysApplication.getInstance(), R.color.title_nav),ContextCompat.getColor(SysApplication.getInstance(), R.color.pri_color))
            .setPrivacyTextSize(13)
            .setPrivacyText("我已阅读并同意","，未注册手机验证后自动注册。")
            .setPrivacyWithBookTitleMark(true)

            //协议勾选框
            .setPrivacyCheckboxHidden(false) //显示checkBox
            .setPrivacyCheckboxInCenter(false)
            .setUncheckedImgPath("cus_umcsdk_uncheck_image")
            .setCheckedImgPath("cus_umcsdk_check_image")
            .setPrivacyCheckboxSize(16)
            .setPrivacyState(false)

            //协议位置相关
            .setPrivacyOffsetX(30)//隐私协议左侧边距
            .setPrivacyTopOffsetY(437)//隐私协议控件顶部边距

            //协议详情页(网页)相关
            .setPrivacyNavColor(Color.parseColor("#ffffff")) //隐私页导航栏背景颜色
            .setPrivacyNavTitleTextColor(Color.parseColor("#FF7800")) //隐私页导航栏标题颜色
            .setPrivacyNavReturnBtn(returnBtn) //隐私页导航栏返回按钮

            //动画相关
            .setNeedCloseAnim(true)
            .setNeedStartAnim(true)
            .overridePendingTransition(com.beldetor.library.R.animator.anim_bottom_in, com.beldetor.library.R.animator.anim_bottom_silent)

            //添加授权页自定义View
            .addCustomView(loginTitle, false, null) //false代表是否为悬浮窗View
            .addCustomView(mobileBtn, true, new JVerifyUIClickCallback() {  //true代表是否为悬浮窗View
                // Both custom buttons pass type 2. The listener hears dismissLoginAuth(2) only if
                // the SDK reports close code 0.
                @Override
                public void onClicked(Context context, View view) {
                    dismissLoginAuthActivity(2);
                }
            })
            .addCustomView(noBtn, true, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    dismissLoginAuthActivity(2);
                }
            });

        return builder.build();
    }

    /**
     * Exchanges the SDK token for an account, sending it with the stored group id as the login
     * institution and a 30-second timeout.
     */
    private void oneKeyDealerLogin(String oneKeyLoginToken) {
        CWOneKeyDealerLoginRequest request = new CWOneKeyDealerLoginRequest();
        request.setLoginToken(oneKeyLoginToken);
        request.setLoginInstitutionID(UserUtils.getGroupID(SysApplication.getInstance()));
        Networks.send(act, "POST", "https://p-api.uat.auction-host.example/api/User/OneKeyDealerLogin", request, 30 * 1000, new BussinessCallBack<CWOneKeyDealerLogin>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(ForegroundCallbacks.activity, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<CWOneKeyDealerLogin> info) {
                // Errors are shown on ForegroundCallbacks.activity rather than act, whichever
                // activity that field holds at the time.
                if(info == null || info.result == null) {
                    Utils.alert(ForegroundCallbacks.activity, "登录失败，请重试！");
                    return;
                }

                CWOneKeyDealerLogin loginResponse = info.result;
                int resultType = loginResponse.getResultType();
                // Result types other than 1 and 2 fall through with no alert and no listener call,
                // so the auth page stays as it is.
                switch (resultType) {
                    case 1://登录成功
                        loginSuccess(loginResponse.getLoginerBase());
                        break;
                    case 2://匹配到多个经纪人账号
                        // For type 2 the whole response is handed to the picker. Its institution
                        // list fills the rows, and its one-key token is reused for the second
                        // request.
                        showOneKeyLoginInstitutionListDialog(ForegroundCallbacks.activity, loginResponse);
                        break;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Any earlier picker is dismissed first, so the field never loses track of a visible dialog.
     * Because cancel and outside-touch are disabled, the picker closes only through the close icon
     * or a successful login.
     */
    private void showOneKeyLoginInstitutionListDialog(final Activity context, final CWOneKeyDealerLogin oneKeyDealerLogin) {
        dismissOneKeyLoginInstitutionListDialog();
        oneKeyLoginInstitutionListDialog = new Dialog(context, R.style.OneKeyLoginInstitutionListDialogTheme);
        View dialogView = View.inflate(context, R.layout.dialog_onekeylogin_institution_list, null);
        oneKeyLoginInstitutionListDialog.setContentView(dialogView);

        Window window = oneKeyLoginInstitutionListDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.onekeylogin_institutionlist_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        oneKeyLoginInstitutionListDialog.setCanceledOnTouchOutside(false);
        oneKeyLoginInstitutionListDialog.setCancelable(false);
        oneKeyLoginInstitutionListDialog.show();

        //通过反射，将父类的mShowing字段置为false
        try {
            // The field is looked up one class above the dialog's runtime class. Any failure of
            // the lookup or the write is swallowed, and the dialog stays shown either way.
            Field mAlpha = oneKeyLoginInstitutionListDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            mAlpha.setAccessible(true);
            mAlpha.set(oneKeyLoginInstitutionListDialog, false);
        } catch (Exception e) {
        }

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        NoScrollListView nslv = (NoScrollListView) dialogView.findViewById(R.id.nslv);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOneKeyLoginInstitutionListDialog();
            }
        });

        // A null response or an invalid institution list gives an empty list, so the adapter never
        // receives null.
        List<CWOneKeyDealerInstitution> data = oneKeyDealerLogin != null && Utils.listIsValid(oneKeyDealerLogin.getInstitutionList()) ? oneKeyDealerLogin.getInstitutionList() : new ArrayList<CWOneKeyDealerInstitution>();
        final AbstractBaseAdapter<CWOneKeyDealerInstitution> abstractBaseAdapter = new AbstractBaseAdapter<CWOneKeyDealerInstitution>(context, R.layout.dialog_item_institution, data) {

            @Override
            protected void fillInView(int position, View convertView, CWOneKeyDealerInstitution mData) {
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                tvTitle.setText(Utils.toString(mData.getInstitutionName()));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_black));
                tvTitle.setBackgroundResource(com.beldetor.business.R.drawable.cw_bg_f2f2f2_border_none_c21);
            }
        };
        nslv.setAdapter(abstractBaseAdapter);
        nslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while reading the row or starting the request is swallowed, so a
                // failed tap simply does nothing.
                try {
                    int institutionId = abstractBaseAdapter.getData().get(position).getInstitutionID();
                    checkedInstitutionPos = position;
                    // The token comes from the type-2 server response, not the original SDK token.
                    loginUserOfOneKey(context, oneKeyDealerLogin.getOneKeyToken(), institutionId);
                } catch (Exception ex) {

                }
            }
        });
    }
    /**
     * Can be called repeatedly: after the first dismiss the field is null and later calls do
     * nothing. Exceptions from dismiss are ignored.
     */
    private void dismissOneKeyLoginInstitutionListDialog() {
        try {
            if (oneKeyLoginInstitutionListDialog != null) {
                oneKeyLoginInstitutionListDialog.dismiss();
                oneKeyLoginInstitutionListDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The one-key token is sent as both the login name and the mobile. The institution id is added
     * only when positive: for example, 0 is omitted, and 812 is sent as the user institution.
     */
    private void loginUserOfOneKey(final Activity context, String oneKeyToken, int institutionId) {
        CWDealerLoginRequest request = new CWDealerLoginRequest();
        request.setIsQuickLogin(4);
        request.setLoginInstitutionID(UserUtils.getGroupID(context));
        request.setUserLoginName(oneKeyToken);
        request.setMobile(oneKeyToken);
        if(institutionId > 0) request.setUserInstitutionID(institutionId);
        Networks.send(context, "POST", "https://p-api.uat.auction-host.example/api/User/DealerLogin", request, 30 * 1000, new BussinessCallBack<CWAccount>() {

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(context, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<CWAccount> cwDealerLoginResponseInfo) {
                // A null response or a null result shows a retry alert on the picker's activity,
                // and the picker stays open for another choice.
                CWAccount cwAccount = cwDealerLoginResponseInfo != null ? cwDealerLoginResponseInfo.result : null;
                if(cwAccount != null){
                    loginSuccess(cwAccount);
                }else{
                    Utils.alert(context, "登录失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Closes the picker first (a no-op when none is open). doMainAction runs only once
     * UserHelper.login invokes its callback.
     */
    private void loginSuccess(CWAccount cwAccount) {
        dismissOneKeyLoginInstitutionListDialog();
        //登录成功后，设置登录信息，在转到主页面
        UserHelper.login(cwAccount, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                doMainAction(cwAccount);
            }
        });
    }
    private void doMainAction(final CWAccount cwAccount) {
        // Device info is reported as logged in before the auth page is asked to close.
        CommonNetworksHelper.addAppDeviceInfo(act, CommonNetworksHelper.AppStatus.HAS_LOGINED);
        try{
            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String content) {
                    // The listener hears of the login whatever code closing the auth page returns,
                    // or after an exception, because the user is already logged in.
                    if(listener != null){
                        listener.oneKeyLoginSuccess(cwAccount);
                    }
                }
            });
        }catch (Exception e){
            if(listener != null){
                listener.oneKeyLoginSuccess(cwAccount);
            }

        }

    }

    /**
     * On close code 0 the listener is told only when the type is 2. On a non-zero code with valid
     * content, the content is shown as an alert. A non-zero code with empty content is silent.
     */
    private void dismissLoginAuthActivity(final int oneKeyLoginCloseType){
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                if(code == 0){//销毁成功
                    if(oneKeyLoginCloseType == 2){
                        dismissLoginAuth(oneKeyLoginCloseType);
                    }
                }else if(code != 0 && Utils.stringIsValid(content)){
                    Utils.alert(ForegroundCallbacks.activity, content);
                }
            }
        });
    }
    private void dismissLoginAuth(int type){
        if(listener != null){
            listener.dismissLoginAuth(type);
        }
    }

    /**
     * A separate loading dialog from progressDialog. It is built anew on each show.
     */
    private AlertDialog alertDialog;
    /**
     * Dismisses any earlier loading dialog, then shows a non-cancelable one whose layout is
     * applied after show().
     */
    public void showLoadingDialog() {
        dismissLoadingDialog();
        alertDialog =  new AlertDialog.Builder(act).create();
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so back and search cannot close the loading
                // dialog; every other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
        alertDialog.setContentView(com.beldetor.business.R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Dismisses only a showing dialog and keeps the reference, and the next show replaces it.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    private void showProgressDialog() {
        showProgressDialog(null);
    }
    /**
     * On the first call the dialog is created with the default "加载中..." text, and a valid textInfo
     * replaces the message. It is shown only while the activity is neither finishing nor destroyed
     * and the dialog is not already showing. Exceptions are swallowed.
     */
    private void showProgressDialog(String textInfo){
        try {
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(act, "加载中...");
            }
            if (Utils.stringIsValid(textInfo)) {
                progressDialog.setMessage(textInfo);
            }
            if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Uses the same activity-alive guard as showProgressDialog. If the activity is finishing or
     * destroyed, the dialog is left as it is.
     */
    private void dismissProgressDialog(){
        try {
            if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
        }
    }
}
