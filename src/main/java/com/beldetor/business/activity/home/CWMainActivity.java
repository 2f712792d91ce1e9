/*
 * Hosts the app's main screen: a bottom tab bar whose five tabs (home, auction, subscribe, my and
 * a web-based service tab) swap fragments inside llContent. Every tab change goes through
 * chooseTab. It remaps tabs that some customizations hide, restyles the bar via checkedTab, then
 * hides all created fragments and adds or shows the chosen one in a single transaction. initData
 * does the first pass: it reads the tab and service-module extras, binds views, selects the tab,
 * initialises push, login, analytics and browser SDKs, installs a patch listener, checks for
 * upgrades and routes the launch intent through processIntent. onNewIntent repeats that routing.
 * syncMiddleServiceData copies account, device and network values into the static BusData fields,
 * and three activity-result launchers return identity and login outcomes to the WebFragment.
 */
package com.beldetor.business.activity.home;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWMyGarageActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CWPDFWebViewActivity;
import com.beldetor.business.activity.common.upgrade.UpgradeHelper;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity;
import com.beldetor.business.activity.user.econtract.CWH5ContractActivity;
import com.beldetor.business.backstage.NetStatusReceiver;
import com.beldetor.business.backstage.SophixStubApplication;
import com.beldetor.business.backstage.SophixStubListener;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWContractStatusRequest;
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWBoCheDealerLoginRequest;
import com.beldetor.business.dto.user.CWPersonalFaceAuthSignFlowRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CWContractStatusModel;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.entity.home.BottomSideIco;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.entity.user.CWDealerBusinessAreaGetDetail;
import com.beldetor.business.entity.user.CWPersonalFaceAuthSignFlow;
import com.beldetor.business.fragment.home.CWAuctionSessionFragment;
import com.beldetor.business.fragment.home.CWAuctionSessionManager2Fragment;
import com.beldetor.business.fragment.home.CWFocusPrivateManagerFragment;
import com.beldetor.business.fragment.home.CWHomeDCHFragment;
import com.beldetor.business.fragment.home.CWHomeNormalFragment;
import com.beldetor.business.fragment.home.CWHomePengLongFragment;
import com.beldetor.business.fragment.home.CWUser2Fragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASRemindPopupUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.jpush.PushIntentUtil;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.util.login.AddressUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.ForegroundCallbacks;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.upgrade.UpgradeGuideCallback;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.web.constant.BusData;
import com.beldetor.library.web.jsbridge.WebFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Lifecycle callbacks, tab clicks, broadcasts and fragment callbacks all funnel into the shared
 * fields currentId, currentSubId and currentSubName. Nearly every path that changes the visible
 * page ends in chooseTab.
 */
public class CWMainActivity extends CWCommonBaseActivity implements View.OnClickListener {

    //主页底部Tab高度
    public static final int mainBottomTabBarHeight = 64;

    //主页底部Tab顺序
    public static final int tabHomeOfMain = 0;
    /**
     * These tab indices are only compared and switched on; they are never used as list positions.
     * They travel through the "currentId" intent extra, the saved instance state and
     * chooseTab/checkedTab, so a new tab needs a value here and a case in both switches.
     */
    public static final int tabAuctionOfMain = 1;
    public static final int tabSubscribeOfMain = 2;
    public static final int tabMyOfMain = 3;
    public static final int tabWebOfMain = 4;

    //首页Tab状态
    private final int tabItemNone = 0, tabItemSelected = 1, tabItemBackTop = 2;

    //当前选中tab,对应主页底部Tab顺序
    private int currentId = tabHomeOfMain, currentSubId = 0;
    /**
     * Set to true before the single retry of browser-kernel initialisation. Later failure reports
     * then do not start further retries.
     */
    private boolean hasX5Init = false;//防止onViewInitFinished，多次去执行初始化

    /**
     * Parent of all tab buttons. setTabBarVisible toggles it, for example when the service web
     * page leaves or re-enters its homepage.
     */
    private LinearLayout layoutTabs;
    private LinearLayout layoutTabHome;
    private LinearLayout layoutTabAuction;
    private LinearLayout layoutTabWeb;
    /**
     * Public, unlike the other tab layouts, so it can be reached from outside the activity.
     */
    public LinearLayout layoutTabSubscribe;
    private RelativeLayout layoutTabMy;
    private SimpleDraweeView sdvHome;
    private SimpleDraweeView sdvAuction;
    private SimpleDraweeView sdvWeb;
    private SimpleDraweeView sdvSubscribe;
    private SimpleDraweeView sdvMy;
    private TextView tvHome;
    private TextView tvAuction;
    private TextView tvWeb;
    private TextView tvSubscribe;
    private TextView tvMy;
    /**
     * Unread-message badge on the "my" tab. updateMessageCount shows or hides it from the cached
     * dealer's unread count.
     */
    private TextView tvInformCount;
    /**
     * Container that every tab fragment is added to. Its bottom margin is changed by
     * updateTradeContentBottomMargin, and only the service tab gets a non-zero margin.
     */
    private FrameLayout llContent;

    /**
     * Remote icon addresses stay null until refreshTabImg fills them. A value is used only if it
     * starts with "http" (case-insensitive); otherwise checkedTab and setHomeTabItem fall back to
     * bundled mipmap icons.
     */
    private String homeImgResUrl = null;
    private String homeImgResUrlChecked = null;
    private String auctionImgResUrl = null;
    private String auctionImgResUrlChecked = null;
    private String webImgResUrl = null;
    private String webImgResUrlChecked = null;
    private String focusImgResUrl = null;
    private String focusImgResUrlChecked = null;
    private String myImgResUrl = null;
    private String myImgResUrlChecked = null;

    /**
     * Server-supplied tab labels. When a value is not valid, checkedTab and setHomeTabItem use the
     * built-in default label for that tab.
     */
    private String homeTxt = null;
    private String auctionTxt = null;
    private String tradeTxt = null;
    private String focusTxt = null;
    private String myTxt = null;

    /**
     * Each tab fragment is created lazily the first time its tab is chosen, then kept and only
     * hidden or shown. A null field therefore means the fragment was never added.
     */
    public CWHomeNormalFragment homeNormalFragment;
    private CWHomeDCHFragment homeDCHFragment;
    private CWHomePengLongFragment homePengLongFragment;

    /**
     * Used only when isSpecialAppOfEight() selects the alternative auction page. The city and
     * foreground broadcasts also target it in that case.
     */
    private CWAuctionSessionFragment auctionSessionFragment;
    /**
     * Shared by two auction branches of chooseTab, the GuangHui/DaChangHang customizations and the
     * default. Both create and reuse this same field.
     */
    public CWAuctionSessionManager2Fragment auctionSessionManagerFragment;

    /**
     * Created on the first successful selection of the service tab. Back-key handling, activity
     * results and the auth launchers all forward to it.
     */
    private WebFragment webFragment;
    /**
     * Pending module and parameters for the service web page, taken from intent extras. The
     * service-tab branch of chooseTab consumes them and then sets them to null, so they apply to
     * one selection only.
     */
    private String moduleProtocolOfService;
    private String paramsProtocolOfService;

    private CWFocusPrivateManagerFragment focusPrivateFragment;
    private CWUser2Fragment userFragment;
    private AddressUtils addressUtils;

    /**
     * One-shot sub-tab name from the "tabName" extra. chooseTab copies it to a local and clears
     * the field at once, so only the first selection after an intent sees it.
     */
    private String currentSubName;
    /**
     * Created on the first popupWindowToRemind call and released in onDestroy.
     */
    private CWASRemindPopupUtils remindPopupUtils;
    /**
     * Created lazily on the UI thread the first time the patch listener reports a result.
     */
    private UpgradeHelper upgradeHelper;
    /**
     * Kept so that onDestroy can tell whether the app-wide listener slot still holds this
     * activity's listener before clearing it.
     */
    private SophixStubListener patchListener;

    //0-未选中,1-选中,2-回到顶部
    private void setHomeTabItem(int item) {
        // The back-to-top and selected styles apply only while home is the current tab. Any other
        // combination falls through to the plain unselected style. Example: onScrollMore arriving
        // while currentId is the auction tab leaves home unselected. chooseTab later reads the
        // "回到顶部" label text as the record of the back-to-top state, so this label is state as well
        // as display.
        if (item == tabItemBackTop && currentId == tabHomeOfMain) {//回到顶部
            sdvHome.setImageResource(R.mipmap.cw_main_home_back_top_checked);
            tvHome.setText("回到顶部");
            tvHome.setTextColor(ContextCompat.getColor(context, R.color.font_color_orange));
        } else if (item == tabItemSelected && currentId == tabHomeOfMain) {//处于首页的图片
            // A checked icon address starting with "http" is loaded remotely. Otherwise the
            // bundled checked icon is used, with a separate variant when isSpecialAppOfFive() is
            // true.
            if (Utils.toString(homeImgResUrlChecked).toLowerCase().startsWith("http")) {
                sdvHome.setImageURI(homeImgResUrlChecked);
            } else {
                sdvHome.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_home_special_checked : R.mipmap.cw_main_home_checked);
            }
            // Selecting home restores the configured or default label, which replaces any earlier
            // back-to-top label.
            tvHome.setText(Utils.stringIsValid(homeTxt) ? Utils.toString(homeTxt) : "首页");
            tvHome.setTextColor(ContextCompat.getColor(this, R.color.font_color_orange));
        } else {
            if (Utils.toString(homeImgResUrl).toLowerCase().startsWith("http")) {
                sdvHome.setImageURI(homeImgResUrl);
            } else {
                sdvHome.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_home_special : R.mipmap.cw_main_home);
            }
            tvHome.setText(Utils.stringIsValid(homeTxt) ? Utils.toString(homeTxt) : "首页");
            tvHome.setTextColor(ContextCompat.getColor(this, R.color.gray));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the indices written by onSaveInstanceState and re-selects that tab before handing
        // the bundle to the superclass.
        currentId = savedInstanceState.getInt("currentId");
        currentSubId = savedInstanceState.getInt("currentSubId");
        chooseTab(currentId, currentSubId);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the two tab indices are saved. The sub-tab name and pending service module are not
        // kept across recreation.
        outState.putInt("currentId", currentId);
        outState.putInt("currentSubId", currentSubId);
    }

    @Override
    protected void prepareSetContentView(Bundle savedInstanceState) {
        super.prepareSetContentView(savedInstanceState);
    }

    @Override
    protected void onInsetsChanged(View contentView, Insets systemBarsInsets) {
        // Applies the system-bar insets as padding on the left, right and bottom only. Top padding
        // stays zero.
        contentView.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Order matters. The intent extras must be read before initView and chooseTab so that the
        // first selection uses the requested tab, and chooseTab needs the views that initView
        // binds.
        updateNavigationBar(ContextCompat.getColor(context, R.color.pure_white), true);
        Intent intent = getIntent();
        if (intent != null) {
            // currentId is overwritten only when the extra exists, so a plain launch keeps the
            // home default. currentSubId falls back to 0 when absent.
            if (intent.hasExtra("currentId")) {//跳转到哪页的参数
                currentId = intent.getIntExtra("currentId", 0);
            }
            currentSubId = intent.getIntExtra("currentSubId", 0);
            currentSubName = intent.getStringExtra("tabName");

            // Stored for the first service-tab selection, which hands them to the WebFragment and
            // then clears them.
            moduleProtocolOfService = intent.getStringExtra("moduleProtocolOfService");
            paramsProtocolOfService = intent.getStringExtra("paramsProtocolOfService");
        }
        // Refreshes the cached account before any view or tab logic reads it.
        account = UserUtils.getCurrUser(context, true);
        initView();

        // Fills BusData with account, device and config values for the web pages.
        syncMiddleServiceData(context);
        CWLiveUtils.INSTANCE.syncUserData(context, account);

        // Uses the indices just read from the intent, or the defaults. It may remap them for
        // customizations.
        chooseTab(currentId, currentSubId);

        // The badge stays hidden until the user-info refresh below completes and its callback runs
        // updateMessageCount.
        tvInformCount.setVisibility(View.GONE);

        // Refreshes user info from the server and then recomputes the unread badge from the
        // updated account.
        new CWGetUserInfoDealer(this, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                updateMessageCount();
            }
        }).updateUserInfo();

        // Failures here are swallowed so that start-up continues.
        try {
            CheckWXDisplay.init(this);
        } catch (Exception ex) {

        }

        //是否用类型库上传图片
        try {
            // Whatever the response, Utils.serverImageTypeUsed becomes true. The PC and mobile
            // image parameters are copied only when a result is present, so they keep their
            // earlier values on an empty response.
            new CommonInfoHelper(this).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> responseInfo) {
                    // Set even when responseInfo or its result is null.
                    Utils.serverImageTypeUsed = true;
                    if (responseInfo != null && responseInfo.result != null) {
                        Utils.serverImageTypePCParams = responseInfo.result.getImgPC();
                        Utils.serverImageTypeMobileParams = responseInfo.result.getImgMobile();
                    }
                }
            });
        } catch (Exception ex) {
        }

        // Initialises the push, one-tap login, analytics, browser-kernel and live SDKs in a fixed
        // order.
        registered();

        //弹出窗提醒
        popupWindowToRemind();

        //查询是否有更新包，进行更新
        queryAndLoadNewPatch();

        //检测新版本
        UpgradeVersionUtils.getInstance().setActivity(this).setCallback(new UpgradeGuideCallback() {
            @Override
            public void onInitFinish() {

            }

            @Override
            public void onHWInstallGuide() {
                // Opens the install-guide page in a common web activity when the upgrade flow asks
                // for it.
                startActivity(new Intent(context, CWCommonWebActivity.class)
                        .putExtra("url", new WorkHtmlModel(context).installAPKGuide()));
            }
        }).checkVersionOfBeldetor(false);

        //来自于通知管理,内部消息
        processIntent(intent);

        // Starts the tracking timer, uploads queued click events and clears the tracked focus-car
        // data each time the main screen is created.
        CWBuryingPointUtils.Companion.get().startTimer();
        CWBuryingPointUtils.Companion.get().uploadClickEvents();
        CWBuryingPointUtils.Companion.get().clearFocusCar();
    }

    @Override
    public void onClick(View v) {
        // Tab views are matched by reference. tvLookCar is matched by id, for any view with that
        // id whose listener is this activity. Each tab click resets the sub-tab to 0 before
        // chooseTab.
        int id = v.getId();

        // Tapping home while home is already shown with the back-to-top label makes chooseTab
        // scroll home to the top instead of changing its sub-tab.
        if (v == layoutTabHome) {
            currentId = tabHomeOfMain;
            currentSubId = 0;
            chooseTab(tabHomeOfMain, 0);
            CWBuryingPointUtils.Companion.get().click(CWClickType.HOME);
            UmengUtils.onClickEvent(context, "Item_Home_Click");
            UmengUtils.onClickEvent(context, "2021_main_home");

        } else if (v == layoutTabAuction) {
            currentId = tabAuctionOfMain;
            currentSubId = 0;
            chooseTab(tabAuctionOfMain, 0);
            CWBuryingPointUtils.Companion.get().click(CWClickType.SESSION);
            UmengUtils.onClickEvent(context, "Item_Bidding_Click");
            UmengUtils.onClickEvent(context, "2021_main_auction");

        } else if (v == layoutTabWeb) {
            currentId = tabWebOfMain;
            currentSubId = 0;
            chooseTab(tabWebOfMain, 0);
            CWBuryingPointUtils.Companion.get().click(CWClickType.SERVICE);
        } else if (v == layoutTabSubscribe) {
            // The subscribe and my tabs are gated by login. When doLoginProcess returns false, the
            // selection and tracking are left untouched.
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                currentId = tabSubscribeOfMain;
                currentSubId = 0;
                chooseTab(tabSubscribeOfMain, 0);
                CWBuryingPointUtils.Companion.get().click(CWClickType.FOCUS_PRIVATE);
                UmengUtils.onClickEvent(context, "Item_Service_Click");
                UmengUtils.onClickEvent(context, "2021_main_subscription");

            }
        } else if (v == layoutTabMy) {
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                currentId = tabMyOfMain;
                currentSubId = 0;
                chooseTab(tabMyOfMain, 0);
                CWBuryingPointUtils.Companion.get().click(CWClickType.USER);
                UmengUtils.onClickEvent(context, "Item_Mine_Click");
                UmengUtils.onClickEvent(context, "2021_main_mine");

            }
        } else if (id == R.id.tvLookCar) {
            // Jumps to the auction tab with no tracking events, unlike a tap on the auction tab
            // itself.
            currentId = tabAuctionOfMain;
            currentSubId = 0;
            chooseTab(tabAuctionOfMain, 0);
        }
    }

    @Override
    protected void bindView() {
        receiver();//注册广播
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled, and it is always consumed by returning true,
        // so back never finishes the activity through the default path. ACTION_UP and other keys
        // go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean canExit = true;
            try {
                if (currentId == tabWebOfMain) {//服务
                    // On the service tab the WebFragment gets the back press first. If it
                    // navigated back, no exit prompt appears. If webFragment is null, the
                    // resulting exception is caught and canExit stays true.
                    boolean hasCanBack = webFragment.goBack();   //拦截返回键事件
                    canExit = !hasCanBack;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Confirming the prompt reports the app as in the background, then runs
            // Utils.clearTrack2 800 ms later. Cancelling does nothing.
            if (canExit) {//提示关闭APP
                Utils.fullAlert(this, "亲，你确定要退出吗？", new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);

                        // The delayed clear runs after the device-status report has been started.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.clearTrack2(context);
                            }
                        }, 800);
                    }

                    @Override
                    public void cancelAlert() {
                    }
                });
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onRestart() {
        // Runs when returning from another activity. The badge is recomputed from the cached
        // account without a server request.
        super.onRestart();

        try {
            CheckWXDisplay.init(this);
        } catch (Exception ex) {
        }

        // Uses the locally cached account only, unlike the server refresh done in initData and
        // onNewIntent.
        updateMessageCount();

        //弹出窗提醒
        popupWindowToRemind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network receiver is only created on Android N and later, hence the null check.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        // All three result launchers are unregistered here.
        launcherRealNameAuth.unregister();
        launcherAuthentication.unregister();
        launcherOnGetUserId.unregister();

        // The static slot is cleared only if it still holds this activity's listener. A listener
        // installed by a newer instance stays in place.
        if (SophixStubApplication.sophixStubListener == patchListener) {
            SophixStubApplication.sophixStubListener = null;
        }

        try {
            // Releases popup resources. Errors are ignored so that destruction completes.
            if (remindPopupUtils != null) {
                remindPopupUtils.release();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the BusData sync, because a new intent may follow a login or account change.
        syncMiddleServiceData(context);

        // Brings the tab bar back, since the service page may have hidden it.
        setTabBarVisible(true);

        new CWGetUserInfoDealer(this, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                updateMessageCount();
            }
        }).updateUserInfo();
        // Unlike initData, the service module extras are overwritten on every new intent, becoming
        // null when absent. The tab is re-selected only when "currentId" is present; otherwise the
        // module waits for the next service-tab selection.
        if (intent != null) {
            moduleProtocolOfService = intent.getStringExtra("moduleProtocolOfService");
            paramsProtocolOfService = intent.getStringExtra("paramsProtocolOfService");

            // When the extra is present, all three tab fields are replaced together. A missing
            // sub-tab becomes 0 and a missing name becomes null.
            if (intent.hasExtra("currentId")) {
                currentId = intent.getIntExtra("currentId", 0);
                currentSubId = intent.getIntExtra("currentSubId", 0);
                currentSubName = intent.getStringExtra("tabName");

                chooseTab(currentId, currentSubId);
            }

            //来自于通知管理,内部消息
            processIntent(intent);


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result to the upgrade utility, with a fresh callback bound to this
        // activity, before any other handler.
        UpgradeVersionUtils.getInstance().setActivity(this).setCallback(new UpgradeGuideCallback() {
            @Override
            public void onInitFinish() {

            }

            @Override
            public void onHWInstallGuide() {
                startActivity(new Intent(context, CWCommonWebActivity.class)
                        .putExtra("url", new WorkHtmlModel(context).installAPKGuide()));
            }
        }).onActivityResult(this, requestCode, resultCode, data);

        // The window controller gets every result too and decides for itself which request codes
        // concern it.
        WindowController.getInstance().onActivityResult(context, requestCode, resultCode, data);

        // A successful result for request code 200 re-runs chooseTab with the current indices,
        // rebuilding the visible tab.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            chooseTab(currentId, currentSubId);
        }

        // Passed on only once the service tab has been opened at least once.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化相关变量
     */
    private void initView() {
        //主页Tab图片View
        sdvHome = findViewById(R.id.sdvHome);
        sdvAuction = findViewById(R.id.sdvAuction);
        sdvWeb = findViewById(R.id.sdvWeb);
        sdvSubscribe = findViewById(R.id.sdvSubscribe);
        sdvMy = findViewById(R.id.sdvMy);

        //主页Tab文字View
        tvHome = findViewById(R.id.tvHome);
        tvAuction = findViewById(R.id.tvAuction);
        tvWeb = findViewById(R.id.tvWeb);
        tvSubscribe = findViewById(R.id.tvSubscribe);
        tvMy = findViewById(R.id.tvMy);
        tvInformCount = findViewById(R.id.tvInformCount);

        llContent = findViewById(R.id.llContent);
        layoutTabs = findViewById(R.id.layoutTabs);
        layoutTabHome = findViewById(R.id.layoutTabHome);
        layoutTabAuction = findViewById(R.id.layoutTabAuction);
        layoutTabWeb = findViewById(R.id.layoutTabWeb);
        layoutTabSubscribe = findViewById(R.id.layoutTabSubscribe);
        layoutTabMy = findViewById(R.id.layoutTabMy);
        // Some customizations hide tabs. A hidden tab gets no click listener, and chooseTab
        // separately remaps requests for these tab indices.
        if (CustomizedConfigHelp.isZhiXinCustomization(this)) {//隐藏首页tab
            layoutTabHome.setVisibility(View.GONE);
        } else {
            layoutTabHome.setVisibility(View.VISIBLE);
            layoutTabHome.setOnClickListener(this);
        }
        // The subscribe tab is hidden for the JiuYuHui customization. chooseTab sends requests for
        // it to home.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(this)) {//关注tab隐藏
            layoutTabSubscribe.setVisibility(View.GONE);
        } else {
            layoutTabSubscribe.setVisibility(View.VISIBLE);
            layoutTabSubscribe.setOnClickListener(this);
        }

        // These three tabs are always clickable.
        layoutTabAuction.setOnClickListener(this);
        layoutTabWeb.setOnClickListener(this);
        layoutTabMy.setOnClickListener(this);
    }

    /**
     * Central tab switch, also called from outside. It records the indices, remaps hidden tabs,
     * restyles the bar, then in one transaction hides every created fragment and adds or shows the
     * target. For tabs behind login, a declined login leaves the transaction empty.
     */
    public void chooseTab(final int checkedId, final int currentSubId) {
        this.currentId = checkedId;
        this.currentSubId = currentSubId;
        // The name is read and cleared before anything else, so a nested or later call never
        // reuses it.
        String currentSubName = this.currentSubName;
        this.currentSubName = null;

        int newThisCheckedId = checkedId;
        // Customizations without some tabs redirect the request. Example: with
        // isZhiXinCustomization true, a request for home (0) selects auction (1). With JiuYuHui, a
        // request for subscribe (2) selects home (0). currentId stores the remapped value.
        if (CustomizedConfigHelp.isZhiXinCustomization(this) && newThisCheckedId == tabHomeOfMain) {
            this.currentId = newThisCheckedId = tabAuctionOfMain;

        }
        // This check runs after the home remap, on the possibly remapped value.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(this) && newThisCheckedId == tabSubscribeOfMain) {
            this.currentId = newThisCheckedId = tabHomeOfMain;
        }

        // Runs after currentId is updated, so the bottom margin fits the new tab. The home label
        // must be read next, before checkedTab rewrites it; topToTop thus means home was showing
        // the back-to-top state.
        setTabBarVisible(true);

        //首页底Tab是否处于回到顶部状态
        boolean topToTop = tvHome.getText().toString().equals("回到顶部");

        //更改底部Tab图片和文字颜色
        checkedTab(newThisCheckedId, currentSubId);

        //使用事务管理
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // Every branch calls hideFragment before adding or showing its own fragment, and the
        // transaction is committed once at the end.
        switch (newThisCheckedId) {
            case tabHomeOfMain://bottom_home底部主页Tab（首页）
                //隐藏所有fragment
                hideFragment(fragmentTransaction);

                // The home page has three variants, checked in order: DaChangHang, then PengLong,
                // then the normal home fragment.
                if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
                    if (homeDCHFragment == null) {
                        homeDCHFragment = new CWHomeDCHFragment();
                        fragmentTransaction.add(R.id.llContent, homeDCHFragment);
                    } else {
                        fragmentTransaction.show(homeDCHFragment);
                    }
                } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
                    if (homePengLongFragment == null) {
                        homePengLongFragment = new CWHomePengLongFragment();
                        // The scroll listener switches the home tab between its selected and
                        // back-to-top styles as the page scrolls.
                        homePengLongFragment.setOnListener(new OnListener() {
                            @Override
                            public void onScrollTop() {
                                setHomeTabItem(tabItemSelected);
                            }

                            @Override
                            public void onScrollMore() {
                                setHomeTabItem(tabItemBackTop);
                            }
                        });
                        fragmentTransaction.add(R.id.llContent, homePengLongFragment);
                    } else {
                        // Re-selecting the PengLong home always scrolls it to the top before
                        // showing it.
                        homePengLongFragment.toScrollTop();
                        fragmentTransaction.show(homePengLongFragment);
                    }

                } else {
                    if (homeNormalFragment == null) {
                        homeNormalFragment = new CWHomeNormalFragment();
                        homeNormalFragment.setOnListener(new OnListener() {
                            @Override
                            public void onScrollTop() {
                                setHomeTabItem(tabItemSelected);
                            }

                            @Override
                            public void onScrollMore() {
                                setHomeTabItem(tabItemBackTop);
                            }
                        });
                        // Arguments are set only when the fragment is created. Later selections
                        // pass the sub-tab through changeFragment.
                        Bundle fgBundle = new Bundle();
                        fgBundle.putInt("tabPosition", currentSubId);
                        fgBundle.putString("tabName", Utils.toString(currentSubName));
                        homeNormalFragment.setArguments(fgBundle);

                        fragmentTransaction.add(R.id.llContent, homeNormalFragment);
                    } else {
                        // An existing home fragment chooses its action in this order: a named
                        // sub-tab first, then scroll-to-top if the tab showed back-to-top,
                        // otherwise the numeric sub-tab. Example: tapping home on an already
                        // scrolled home gives name null and topToTop true, so it only scrolls up.
                        if (Utils.stringIsValid(currentSubName)) {
                            homeNormalFragment.changeFragment(currentSubName, currentSubId);
                        } else {
                            // Decided by the label read before checkedTab reset it.
                            if (topToTop) {
                                homeNormalFragment.toScrollTop();
                            } else {
                                homeNormalFragment.changeFragment(currentSubId);

                            }
                        }
                        fragmentTransaction.show(homeNormalFragment);
                    }
                }
                break;

            case tabAuctionOfMain://主页底部Tab的拍卖
                //隐藏所有fragment
                hideFragment(fragmentTransaction);

                // The GuangHui and DaChangHang customizations, and also the default branch, use
                // the session-manager fragment. Only isSpecialAppOfEight() uses the other session
                // fragment. Both manager branches share one field.
                if (CustomizedConfigHelp.isGuangHuiCustomization(this) || CustomizedConfigHelp.isDaChangHangCustomization(this)) {
                    if (auctionSessionManagerFragment == null) {
                        auctionSessionManagerFragment = new CWAuctionSessionManager2Fragment();
                        Bundle fgBundle = new Bundle();
                        fgBundle.putInt("tabPosition", currentSubId);
                        auctionSessionManagerFragment.setArguments(fgBundle);

                        fragmentTransaction.add(R.id.llContent, auctionSessionManagerFragment);
                    } else {
                        auctionSessionManagerFragment.changeFragment(currentSubId);
                        fragmentTransaction.show(auctionSessionManagerFragment);
                    }
                } else if (CustomizedConfigHelp.isSpecialAppOfEight()) {//内循环
                    // This fragment takes no sub-tab index.
                    if (auctionSessionFragment == null) {
                        auctionSessionFragment = new CWAuctionSessionFragment();
                        fragmentTransaction.add(R.id.llContent, auctionSessionFragment);
                    } else {
                        fragmentTransaction.show(auctionSessionFragment);
                    }
                } else {
                    if (auctionSessionManagerFragment == null) {
                        auctionSessionManagerFragment = new CWAuctionSessionManager2Fragment();
                        Bundle fgBundle = new Bundle();
                        fgBundle.putInt("tabPosition", currentSubId);
                        auctionSessionManagerFragment.setArguments(fgBundle);

                        fragmentTransaction.add(R.id.llContent, auctionSessionManagerFragment);
                    } else {
                        auctionSessionManagerFragment.changeFragment(currentSubId);
                        fragmentTransaction.show(auctionSessionManagerFragment);
                    }
                }
                break;

            case tabWebOfMain: {//主页底部Tab的服务
                // The service tab requires login. When declined, nothing is hidden or shown, and
                // the pending module is kept for later.
                if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                    syncMiddleServiceData(context);

                    //隐藏所有fragment
                    hideFragment(fragmentTransaction);

                    account = UserUtils.getCurrUser(context, true);
                    // The home address is built from the account's person merchant ID. Without an
                    // account the fragment gets a null address.
                    String url = account != null ? WebFragment.getHome(context, Utils.toString(account.getBeldetorPersonMerchantID())) : null;

                    if (webFragment == null) {
                        // On first creation the pending module goes into newInstance. Later
                        // selections navigate with goModule on the existing fragment.
                        webFragment = WebFragment.newInstance(url, moduleProtocolOfService, paramsProtocolOfService);
                        webFragment.setCallback(new WebFragment.Callback() {
                            @Override
                            public void invoke(String params) {

                            }

                            @Override
                            public void openUrl(String url, boolean bLogined, String title) {
                                // Addresses ending in ".pdf" (case-insensitive) open in the PDF
                                // viewer with an empty title. Everything else goes to processGoH5,
                                // with the login-required flag inverted from bLogined.
                                if (url.toLowerCase().endsWith(".pdf")) {
                                    Intent intent = new Intent(CWMainActivity.this.context, CWPDFWebViewActivity.class);
                                    intent.putExtra("pdfUrl", url);
                                    intent.putExtra("title", "");
                                    startActivity(intent);
                                } else {
                                    // The web page's logged-in flag is negated before being passed
                                    // on.
                                    GoProtocolProcessUtils.processGoH5(CWMainActivity.this.context, url, !bLogined, true);
                                }
                            }

                            @Override
                            public void openOutSideUrl(String url, String title) {

                            }

                            @Override
                            public void onEnterHomepage() {
                                // The tab bar shows only while the web page is on its homepage.
                                // setTabBarVisible also adjusts the content margin.
                                setTabBarVisible(true);
                            }

                            @Override
                            public void onLeaveHomepage() {
                                setTabBarVisible(false);
                            }

                            @Override
                            public void onAuthentication(String extends0) {
                                // After the login gate, the identity screen starts with the
                                // middle-service authentication type and the page's extends value.
                                // Its result comes back through launcherAuthentication.
                                if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                    launcherAuthentication.launch(new Intent(context, CWRealNameAuthActivity.class)
                                            .putExtra("busType", CWRealNameAuthActivity.MIDDLE_SERVICE_AUTHENTICATION).putExtra("extends", extends0));
                                }
                            }

                            @Override
                            public void onRealNameAuth(String extends0) {
                                // Same screen with the user-auth type. launcherRealNameAuth
                                // reports the result back to the web page.
                                if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                    launcherRealNameAuth.launch(new Intent(context, CWRealNameAuthActivity.class)
                                            .putExtra("busType", CWRealNameAuthActivity.MIDDLE_SERVICE_USER_AUTH).putExtra("extends", extends0));
                                }
                            }

                            @Override
                            public void onSessionExpiration() {
                                // An expired session in the web page logs the user out of the
                                // whole app.
                                SysApplication.getInstance().logout(CWMainActivity.this, null);
                            }

                            @Override
                            public void toDepositManagement() {
                                if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                    startActivity(new Intent(context, CWDepositManagementActivity.class));
                                }
                            }

                            @Override
                            public void onGetUserID(String extends0) {
                                // A user ID of zero or less counts as not logged in. The login
                                // screen opens, and its launcher replies to the page whatever the
                                // login result. Otherwise the reply goes out at once.
                                account = UserUtils.getCurrUser(context, true);
                                if (account == null || account.getUserID() <= 0) {
                                    launcherOnGetUserId.launch(new Intent(context, CWLoginActivity.class));
                                } else {
                                    onGetUserIdCallback();
                                }
                            }

                            @Override
                            public void toSDKDetection20(String extends0) {

                            }

                            @Override
                            public void toDetection20(String url, String title, String requestBody) {

                            }

                            @Override
                            public void toDetectionVehicleDetail(String params) {

                            }
                        });
                        fragmentTransaction.add(R.id.llContent, webFragment);
                    } else {
                        fragmentTransaction.show(webFragment);
                        webFragment.goModule(moduleProtocolOfService, paramsProtocolOfService);
                    }

                    // Cleared only inside the logged-in branch, so a module is used once and is
                    // not replayed by later taps on this tab.
                    moduleProtocolOfService = null;
                    paramsProtocolOfService = null;
                }
            }
            break;

            case tabSubscribeOfMain: {//主页底部Tab的关注
                // Same login gate and lazy-create pattern as the my tab. This fragment also takes
                // a sub-tab index.
                if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                    //隐藏所有fragment
                    hideFragment(fragmentTransaction);

                    if (focusPrivateFragment == null) {
                        focusPrivateFragment = new CWFocusPrivateManagerFragment();
                        Bundle fgBundle = new Bundle();
                        fgBundle.putInt("tabPosition", currentSubId);
                        focusPrivateFragment.setArguments(fgBundle);

                        fragmentTransaction.add(R.id.llContent, focusPrivateFragment);
                    } else {
                        focusPrivateFragment.changeFragment(currentSubId);
                        fragmentTransaction.show(focusPrivateFragment);
                    }
                }
            }
            break;

            case tabMyOfMain: {//bottom_my底部主页Tab（我的）
                // The my tab has no sub-tab, so an existing fragment is simply shown.
                if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                    //隐藏所有fragment
                    hideFragment(fragmentTransaction);

                    if (userFragment == null) {
                        userFragment = new CWUser2Fragment();
                        fragmentTransaction.add(R.id.llContent, userFragment);
                    } else {
                        fragmentTransaction.show(userFragment);
                    }
                }
            }
            break;
        }

        // Allows committing even after state has been saved, for example when called from
        // onRestoreInstanceState or from network callbacks. Android then may not restore the
        // change.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void checkedTab(int checkedId, int currentSubId) {
        // All labels are reset first. This also clears the home back-to-top label, which
        // setHomeTabItem may set again.
        tvHome.setText(Utils.stringIsValid(homeTxt) ? Utils.toString(homeTxt) : "首页");
        tvAuction.setText(Utils.stringIsValid(auctionTxt) ? Utils.toString(auctionTxt) : "竞价");
        tvWeb.setText(Utils.stringIsValid(tradeTxt) ? Utils.toString(tradeTxt) : "服务");
        tvSubscribe.setText(Utils.stringIsValid(focusTxt) ? Utils.toString(focusTxt) : "关注");
        tvMy.setText(Utils.stringIsValid(myTxt) ? Utils.toString(myTxt) : "我的");

        switch (checkedId) {
            // The default label shares the home case, so an unknown index styles the bar as if
            // home were selected.
            default:
            case tabHomeOfMain://首页
                setHomeTabItem(tabItemSelected);
                //底部Tab拍卖
                if (Utils.toString(auctionImgResUrl).toLowerCase().startsWith("http")) {
                    sdvAuction.setImageURI(auctionImgResUrl);
                } else {
                    sdvAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                }
                tvAuction.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab服务
                if (Utils.toString(webImgResUrl).toLowerCase().startsWith("http")) {
                    sdvWeb.setImageURI(webImgResUrl);
                } else {
                    // The service icon has no special-app variant, unlike the other tabs.
                    sdvWeb.setImageResource(R.mipmap.cw_main_service);
                }
                tvWeb.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab关注
                if (Utils.toString(focusImgResUrl).toLowerCase().startsWith("http")) {
                    sdvSubscribe.setImageURI(focusImgResUrl);
                } else {
                    sdvSubscribe.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                }
                tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab我的
                if (Utils.toString(myImgResUrl).toLowerCase().startsWith("http")) {
                    sdvMy.setImageURI(myImgResUrl);
                } else {
                    sdvMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                }
                tvMy.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;

            case tabAuctionOfMain://底部Tab拍卖
                setHomeTabItem(tabItemNone);
                //底部Tab拍卖
                if (Utils.toString(auctionImgResUrlChecked).toLowerCase().startsWith("http")) {
                    sdvAuction.setImageURI(auctionImgResUrlChecked);
                } else {
                    sdvAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special_checked : R.mipmap.cw_main_auction_checked);
                }
                tvAuction.setTextColor(ContextCompat.getColor(this, R.color.font_color_orange));
                //底部Tab服务
                if (Utils.toString(webImgResUrl).toLowerCase().startsWith("http")) {
                    sdvWeb.setImageURI(webImgResUrl);
                } else {
                    sdvWeb.setImageResource(R.mipmap.cw_main_service);
                }
                tvWeb.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab关注
                if (Utils.toString(focusImgResUrl).toLowerCase().startsWith("http")) {
                    sdvSubscribe.setImageURI(focusImgResUrl);
                } else {
                    sdvSubscribe.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                }
                tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab我的
                if (Utils.toString(myImgResUrl).toLowerCase().startsWith("http")) {
                    sdvMy.setImageURI(myImgResUrl);
                } else {
                    sdvMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                }
                tvMy.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;

            case tabWebOfMain: {//主页底部tab的服务
                setHomeTabItem(tabItemNone);
                //底部Tab拍卖
                if (Utils.toString(auctionImgResUrl).toLowerCase().startsWith("http")) {
                    sdvAuction.setImageURI(auctionImgResUrl);
                } else {
                    sdvAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                }
                tvAuction.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab服务
                if (Utils.toString(webImgResUrlChecked).toLowerCase().startsWith("http")) {
                    sdvWeb.setImageURI(webImgResUrlChecked);
                } else {
                    sdvWeb.setImageResource(R.mipmap.cw_main_service_checked);
                }
                tvWeb.setTextColor(ContextCompat.getColor(this, R.color.font_color_orange));
                //底部Tab关注
                if (Utils.toString(focusImgResUrl).toLowerCase().startsWith("http")) {
                    sdvSubscribe.setImageURI(focusImgResUrl);
                } else {
                    sdvSubscribe.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                }
                tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab我的
                if (Utils.toString(myImgResUrl).toLowerCase().startsWith("http")) {
                    sdvMy.setImageURI(myImgResUrl);
                } else {
                    sdvMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                }
                tvMy.setTextColor(ContextCompat.getColor(this, R.color.gray));
            }
            break;

            case tabSubscribeOfMain://底部Tab关注
                setHomeTabItem(tabItemNone);
                //底部Tab拍卖
                if (Utils.toString(auctionImgResUrl).toLowerCase().startsWith("http")) {
                    sdvAuction.setImageURI(auctionImgResUrl);
                } else {
                    sdvAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                }
                tvAuction.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab服务
                if (Utils.toString(webImgResUrl).toLowerCase().startsWith("http")) {
                    sdvWeb.setImageURI(webImgResUrl);
                } else {
                    sdvWeb.setImageResource(R.mipmap.cw_main_service);
                }
                tvWeb.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab关注
                if (Utils.toString(focusImgResUrlChecked).toLowerCase().startsWith("http")) {
                    sdvSubscribe.setImageURI(focusImgResUrlChecked);
                } else {
                    sdvSubscribe.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special_checked : R.mipmap.cw_main_dingyue_checked);
                }
                tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.font_color_orange));
                //底部Tab我的
                if (Utils.toString(myImgResUrl).toLowerCase().startsWith("http")) {
                    sdvMy.setImageURI(myImgResUrl);
                } else {
                    sdvMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                }
                tvMy.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;

            case tabMyOfMain://底部Tab我的
                setHomeTabItem(tabItemNone);
                //底部Tab拍卖
                if (Utils.toString(auctionImgResUrl).toLowerCase().startsWith("http")) {
                    sdvAuction.setImageURI(auctionImgResUrl);
                } else {
                    sdvAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                }
                tvAuction.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab服务
                if (Utils.toString(webImgResUrl).toLowerCase().startsWith("http")) {
                    sdvWeb.setImageURI(webImgResUrl);
                } else {
                    sdvWeb.setImageResource(R.mipmap.cw_main_service);
                }
                tvWeb.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab关注
                if (Utils.toString(focusImgResUrl).toLowerCase().startsWith("http")) {
                    sdvSubscribe.setImageURI(focusImgResUrl);
                } else {
                    sdvSubscribe.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                }
                tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.gray));
                //底部Tab我的
                if (Utils.toString(myImgResUrlChecked).toLowerCase().startsWith("http")) {
                    sdvMy.setImageURI(myImgResUrlChecked);
                } else {
                    sdvMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special_checked : R.mipmap.cw_main_mine_checked);
                }
                tvMy.setTextColor(ContextCompat.getColor(this, R.color.font_color_orange));
                break;
        }
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Hides every fragment that has been created. An uncreated fragment is null and skipped,
        // so calling this before any add is harmless.
        if (homeNormalFragment != null) {
            fragmentTransaction.hide(homeNormalFragment);
        }
        if (homeDCHFragment != null) {
            fragmentTransaction.hide(homeDCHFragment);
        }
        if (homePengLongFragment != null) {
            fragmentTransaction.hide(homePengLongFragment);
        }
        if (auctionSessionFragment != null) {
            fragmentTransaction.hide(auctionSessionFragment);
        }
        if (auctionSessionManagerFragment != null) {
            fragmentTransaction.hide(auctionSessionManagerFragment);
        }
        if (webFragment != null) {
            fragmentTransaction.hide(webFragment);
        }

        if (focusPrivateFragment != null) {
            fragmentTransaction.hide(focusPrivateFragment);
        }
        if (userFragment != null) {
            fragmentTransaction.hide(userFragment);
        }
    }

    /**
     * 注册第三方库
     */
    private void registered() {
        // Called once from initData.
        registeredPush();
        registeredYJDL();
        registeredUMeng();
        registeredX5Browser();
        registeredLive();
    }

    private void registeredPush() {
        try {
            //use_app_store为1时关闭自动唤醒
            if (getString(R.string.use_app_store).equals("1")) {
                JCollectionAuth.enableAutoWakeup(SysApplication.getInstance(), false);
            }
            // Consent is granted unconditionally when the activity is created.
            JCollectionAuth.setAuth(SysApplication.getInstance(), true);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
            builder.statusBarDrawable = R.mipmap.ic_launcher;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
            // Registers the notification style under builder id 1: the launcher icon, dismissal on
            // tap and the default sound.
            JPushInterface.setPushNotificationBuilder(1, builder);

            // Starts push login with no extra argument.
            UserHelper.loginPush(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //一键登录
    private void registeredYJDL() {
        try {
            // Initialises the one-tap verification SDK only if a previous init has not succeeded.
            // The callback only logs the result code.
            if (!JVerificationInterface.isInitSuccess()) {
                JVerificationInterface.init(this, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String result) {
                        Log.d("SysApplication", "[init] code = " + code + " result = " + result);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //友盟
    private void registeredUMeng() {
        //微信登录
        PlatformConfig.setWeixin(getString(R.string.weixin_app_id), getString(R.string.weixin_app_secret));

        //友盟统计
        try {
            // The analytics SDK is initialised once per process. Its app key comes from the
            // "umengPushKey" manifest meta-data, and a missing meta-data bundle ends in the catch.
            if (!UMConfigure.getInitStatus()) {
                // Read with GET_META_DATA, because metaData is only filled when that flag is
                // passed.
                String UMENG_APPKEY = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("umengPushKey");
                //关闭友盟debug模式
                UMConfigure.setLogEnabled(false);
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, UMENG_APPKEY);
                //注册需要统计分享用数据
                UMShareAPI.get(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化X5内核
     */
    private void registeredX5Browser() {
        try {
            // The core-init callback does nothing. The view-init callback retries initialisation
            // once when it reports failure.
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean arg0) {
                    try {
                        // On the first false result, hasX5Init is set before calling
                        // registeredX5Browser again, so a second failure stops the loop.
                        if (!arg0 && !hasX5Init) {
                            hasX5Init = true;
                            registeredX5Browser();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            // The download and install progress hooks are left empty.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {

                }

                @Override
                public void onInstallFinish(int i) {

                }

                @Override
                public void onDownloadProgress(int i) {

                }
            });

            // Uses the application context, so the kernel setup is not tied to this activity.
            QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registeredLive() {
    }

    /**
     * 弹出窗提醒
     */
    private void popupWindowToRemind() {
        try {
            // The static flag lets the guide-then-popup sequence run once per process. Later
            // calls, such as from onRestart, only make sure the utils object exists.
            if (remindPopupUtils == null) {
                remindPopupUtils = new CWASRemindPopupUtils(this);
            }
            // The guide may wait for user taps. The popup appears only when its callback fires.
            if (!ValueConst.USE_CWASREMINDPOPUPUTILS) {
                showGuideOf820(new GuideCallback() {
                    @Override
                    public void onFinish() {
                        remindPopupUtils.popupWindowToRemind();
                    }
                });
            }
            // The flag is set right after the guide starts, not when it finishes.
            ValueConst.USE_CWASREMINDPOPUPUTILS = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查询是否有更新包，进行更新
     */
    private void queryAndLoadNewPatch() {
        // The listener is placed in the static slot before the query starts, so results from the
        // query reach it.
        SophixStubApplication.sophixStubListener = patchListener = new SophixStubListener() {
            @Override
            public void handle(int mode, int code, String info, int handlePatchVersion) {
                try {
                    //发送广播提示监听结果
                    Intent intent = new Intent().setAction("beldetor_ht_fix")
                            .putExtra("mode", mode)
                            .putExtra("code", code)
                            .putExtra("handlePatchVersion", handlePatchVersion)
                            .putExtra("info", info);
                    // Patch results go out as a local "beldetor_ht_fix" broadcast carrying mode,
                    // code, handlePatchVersion and info. A failed send does not block the UI step
                    // below.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Patch results are handed to UpgradeHelper on the UI thread, whichever thread the
                // callback arrived on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Created on the first result and reused afterwards.
                        if (upgradeHelper == null) {
                            upgradeHelper = new UpgradeHelper();
                        }
                        upgradeHelper.processByCode(context, code, info, handlePatchVersion);
                    }
                });
            }
        };
        // Starts the patch query. Results arrive through the listener installed above.
        UpgradeHelper.queryAndLoadNewPatch(context);
    }

    /**
     * 初始化广播
     */
    private NetStatusReceiver netBroadcastReceiver;

    private void receiver() {
        // The connectivity receiver is registered only on Android N and later, and any
        // registration error is swallowed. onDestroy unregisters it when present.
        try {
            //注册网络变化监听
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                netBroadcastReceiver = new NetStatusReceiver();
                registerReceiver(netBroadcastReceiver, intentFilter);
            }
        } catch (Exception ex) {

        }

        //城市修改、返回前台广播
        registerNewReceiver(new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context0, Intent intent) {
                                    // Uses the activity's context field, not the context0
                                    // parameter. Any exception in handling is swallowed.
                                    if (intent == null) return;
                                    try {
                                        // On a city change, the fragment that exists for the
                                        // current customization gets the cities stored in
                                        // UserHelper.
                                        if ("com.beldetor.business.Intent_ACTION_USER_CITY".equals(intent.getAction())) {
                                            //市修改(拍卖)
                                            if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
                                                // DaChangHang and the default both update the
                                                // session-manager fragment. Only special app eight
                                                // updates the other fragment.
                                                if (auctionSessionManagerFragment != null) {
                                                    List<CWCityALLByAuctionPlace> tmpCities = UserHelper.getCities(context);
                                                    auctionSessionManagerFragment.setUpdateGlobalCity(tmpCities);
                                                }
                                            } else if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                                                if (auctionSessionFragment != null) {
                                                    List<CWCityALLByAuctionPlace> tmpCities = UserHelper.getCities(context);
                                                    auctionSessionFragment.updateSelectedCities(tmpCities);
                                                }
                                            } else {
                                                if (auctionSessionManagerFragment != null) {
                                                    List<CWCityALLByAuctionPlace> tmpCities = UserHelper.getCities(context);
                                                    auctionSessionManagerFragment.setUpdateGlobalCity(tmpCities);
                                                }
                                            }
                                        } else if ("BeldeTor_BecameForeground".equals(intent.getAction())) {
                                            //返回前台
                                            boolean isCurActivityTop = SysApplication.getInstance().isForeground &&
                                                    ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing()
                                                    && !ForegroundCallbacks.activity.isDestroyed()
                                                    && context != null && !context.isFinishing()
                                                    && !context.isDestroyed()
                                                    && ForegroundCallbacks.activity == context;

                                            // On return to the foreground, the socket reconnects
                                            // only when the broadcast asks for it and the app is
                                            // still in the foreground. In special app eight,
                                            // cities are also refreshed, but only when this
                                            // activity is the top, live activity.
                                            if (CustomizedConfigHelp.isSpecialAppOfEight()) {//内循环专用
                                                if (auctionSessionFragment != null) {
                                                    // The extra defaults to false, so no reconnect
                                                    // happens unless it is requested.
                                                    boolean reconnection = intent.getBooleanExtra("reconnection", false);
                                                    if (reconnection && SysApplication.getInstance().isForeground) {
                                                        auctionSessionFragment.reconnectionWS();
                                                    }
                                                    // Computed above from the foreground state and
                                                    // ForegroundCallbacks.activity, which must be this
                                                    // same running instance.
                                                    if (isCurActivityTop) {
                                                        List<CWCityALLByAuctionPlace> tmpCities = UserHelper.getCities(context);
                                                        auctionSessionFragment.updateSelectedCities(tmpCities);
                                                    }
                                                }
                                            } else {
                                                // Outside special app eight, only the reconnection
                                                // is handled, and cities are not refreshed.
                                                if (auctionSessionManagerFragment != null) {
                                                    boolean reconnection = intent.getBooleanExtra("reconnection", false);
                                                    if (reconnection && SysApplication.getInstance().isForeground) {//重连
                                                        auctionSessionManagerFragment.reconnectionWS();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }, new String[]{"com.beldetor.business.Intent_ACTION_USER_CITY",
                "BeldeTor_BecameForeground"});
    }

    /**
     * 来自于通知管理,内部消息
     */
    private void processIntent(Intent intent) {
        // Checks run in priority order and only the first match acts. Example: an intent holding
        // both "auctionItemID" and "isJPushMessage" opens only the vehicle detail.
        Uri uri = intent.getData();
        // Internal messages carrying an auction item ID go to the vehicle detail page.
        if (intent.hasExtra("auctionItemID")) {//来自于内部消息
            goVehicleDetailPage(intent);
        } else if (intent.hasExtra("isJPushMessage")) {//来自极光
            processJPushMessage(intent);
        } else if (uri != null && uri.toString().toLowerCase().startsWith("lianmengpai://com.beldetor.business.zongbu/boche".toLowerCase())) {//第三方跳转登录
            // The token comes from the deep link's query. An empty token skips the auto-login.
            String token = Utils.toString(uri.getQueryParameter("token"));
            bocheLogin(token);
        } else if (uri != null && uri.toString().startsWith(CustomizedConfigHelp.getDealConfirmSignRedirect())) {//签约
            goESignContractPage(intent, "initData");
        } else if (intent.hasExtra("faceID")) {//人脸认证
            faceAuthResult("processIntent"
                    , intent.getIntExtra("busType", 0)
                    , intent.getStringExtra("faceID")
                    , intent.getStringExtra("extends"));
        } else if (uri != null && uri.toString().startsWith(CustomizedConfigHelp.getThreePartySignRedirect())) {//三方车签约
            goThreePartyCarSign(intent);
        }
    }

    /**
     * 第三方跳转登录
     */
    private void bocheLogin(String token) {
        // The jump event is recorded every time, even when no login follows.
        CWEventTrackingCreateRequest request = new CWEventTrackingCreateRequest();
        request.setEventType("FromBoCheToLMPApp");
        request.setEventTypeName("博车APP跳转到联盟拍");
        request.setObjID(0);
        new CommonInfoHelper(context).eventTrackingCreate(request, null);

        // Auto-login runs only with a valid token and no current login.
        if (Utils.stringIsValid(token) && !UserUtils.isLogin(context)) {
            showProgressDialog();

            // After a successful login, user setup finishes and BusData is refreshed. Business
            // errors are ignored apart from closing the dialog.
            CWUserInfoService service = ServiceUtils.getService(this, CWUserInfoService.class);
            CWBoCheDealerLoginRequest boCheDealerLoginRequest = new CWBoCheDealerLoginRequest();
            boCheDealerLoginRequest.setLoginToken(token);
            service.boCheAutoDealerLogin(boCheDealerLoginRequest, new BussinessCallBack<CWAccount>() {
                @Override
                public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                    // Only a non-null account result is treated as a login.
                    if (responseInfo != null && responseInfo.result != null) {
                        UserHelper.login(responseInfo.result, new CWGetUserInfoDealer.Callback() {
                            @Override
                            public void callback() {
                                syncMiddleServiceData(context);
                            }
                        });
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMsg) {

                }

                @Override
                public void onFinish() {
                    // Closes the progress dialog on every outcome.
                    super.onFinish();
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 跳转到车辆详情界面
     */
    private void goVehicleDetailPage(Intent data) {
        // No extra, or an ID of zero or less, opens nothing.
        if (data == null || !data.hasExtra("auctionItemID")) {
            return;
        }

        // Opened with pageSource 8, the same value used for other opens from this screen.
        int auctionItemID = data.getIntExtra("auctionItemID", 0);
        if (auctionItemID > 0) {
            Intent intent = new Intent(this, CWAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", auctionItemID)
                    .putExtra("pageSource", 8);
            startActivity(intent);
        }
    }

    /**
     * 签约
     */
    private void goESignContractPage(Intent intent, String source) {
        // Any missing piece, or a link that does not match the sign-redirect prefix, is ignored.
        if (intent == null) return;
        Uri uri = intent.getData();
        if (uri == null) return;

        // Checked again here because the method only trusts its own inputs.
        if (!uri.toString().startsWith(CustomizedConfigHelp.getDealConfirmSignRedirect())) {
            return;
        }

        // Two activities start as one stack. The contract page goes on top and the vehicle-status
        // manager sits under it, so back from the contract lands there.
        Intent intent1 = new Intent(context, CWAuctionStatusVehicleManagerActivity.class);
        Intent intent2 = new Intent(this, CWH5ContractActivity.class);
        intent2.setData(uri);
        // The contract page receives the original redirect URI as its data.
        startActivities(new Intent[]{intent1, intent2});
    }

    /**
     * 人脸识别结果
     */
    private void faceAuthResult(String sourceFrom, int busType, String faceID, String strExtends) {
        // Sends the face ID for verification. A business error closes the dialog and shows the
        // server's message.
        showProgressDialog();

        CWUserInfoService service = ServiceUtils.getService(context, CWUserInfoService.class);
        CWParamsRequest<CWPersonalFaceAuthSignFlowRequest> params = new CWParamsRequest<>();
        CWPersonalFaceAuthSignFlowRequest param = new CWPersonalFaceAuthSignFlowRequest();
        params.setParam(param);
        param.setFaceID(faceID);
        service.personalFaceAuthSignFlow(params, new BussinessCallBack<CWPersonalFaceAuthSignFlow>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                dismissProgressDialog();
                Utils.toast(context, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWPersonalFaceAuthSignFlow> responseInfo) {
                // Success requires getIsSuccess() == 1. User info is then refreshed before
                // routing, so the next screens see the updated identity state.
                if (responseInfo != null && responseInfo.result != null && responseInfo.result.getIsSuccess() == 1) {
                    new CWGetUserInfoDealer(context, () -> {
                        dismissProgressDialog();
                        Utils.toast(context, "人脸认证成功！");
                        if (busType == CWRealNameAuthActivity.MIDDLE_SERVICE_USER_AUTH) {
                            String url = null;

                            try {
                                // strExtends is URL-decoded JSON. "zh" and "cx" in pageFrom choose
                                // a query page built from the merchant ID, VIN and plate image.
                                // Any other value, a missing pageFrom, or a parse error leaves url
                                // null, and the service tab opens instead.
                                if (Utils.stringIsValid(strExtends)) {
                                    JSONObject json = JSONObject.parseObject(URLDecoder.decode(strExtends, "UTF-8"));
                                    if (json.containsKey("pageFrom")) {
                                        account = UserUtils.getCurrUser(context, true);
                                        String personCode = account != null ? Utils.toString(account.getBeldetorPersonMerchantID()) : "";
                                        String pageFrom = json.getString("pageFrom");
                                        String vin = json.getString("VIN");
                                        String vehicleImg = json.getString("plateImg");
                                        // Compared case-insensitively. A pageFrom that is present
                                        // but holds a null value ends in the catch, which also
                                        // sets url to null.
                                        if (pageFrom.equalsIgnoreCase("zh")) {
                                            url = WebFragment.getMultipleQuery(context, personCode, vin, vehicleImg);
                                        } else if (pageFrom.equalsIgnoreCase("cx")) {
                                            url = WebFragment.getChuXianQuery(context, personCode, vin, vehicleImg);
                                        } else {
                                            url = null;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                url = null;
                            }

                            Log.d("faceauth", "faceAuthResult sourceFrom=" + sourceFrom
                                    + " serviceFragment=" + (webFragment != null ? "object" : "null")
                                    + " serviceFragment isAdded=" + (webFragment != null && webFragment.isAdded())
                                    + " currentId=" + currentId + " busType=" + busType + " strExtends=" + strExtends
                            );

                            // A built address opens the service activity directly. Otherwise the
                            // service tab is selected.
                            if (Utils.stringIsValid(url)) {
                                //关键词跳转
                                CWMiddleServiceActivity.toUrl(context, url, true);
                            } else {
                                chooseTab(tabWebOfMain, 0);
                            }
                        } else if (busType == CWRealNameAuthActivity.MIDDLE_SERVICE_VEHICLE_DETAIL) {//单台竞价
                            // For single and package bidding, strExtends holds the auction item
                            // ID, which is converted with Utils.toNumeric.
                            startActivity(new Intent(context, CWAuctionVehicleDetailActivity.class)
                                    .putExtra("auctionItemID", Utils.toNumeric(strExtends))
                                    .putExtra("pageSource", 8));
                        } else if (busType == CWRealNameAuthActivity.MIDDLE_SERVICE_PACKAGE_VEHICLE_DETAIL) {//打包竞价
                            startActivity(new Intent(context, CWPackageAuctionVehicleDetailActivity.class)
                                    .putExtra("auctionItemID", Utils.toNumeric(strExtends))
                                    .putExtra("pageSource", 8));
                        } else if (busType == CWRealNameAuthActivity.MIDDLE_SERVICE_AUTHENTICATION) {//实名认证
                            chooseTab(tabWebOfMain, 0);
                        } else if (busType == CWRealNameAuthActivity.BUS_TYPE_THREE_PARTY_CARS) {//第三方车签约
                            // The three-party car sign page opens with its title bar shown.
                            startActivity(new Intent(context, CWCommonWebActivity.class)
                                    .putExtra("url", new AuctionHtmlModel(context).threePartyCarSign())
                                    .putExtra("isGoneTitle", false));
                        }
                    }).updateUserInfo();
                } else {
                    // A non-success result closes the dialog and asks the user to retry.
                    dismissProgressDialog();
                    Utils.toast(context, "人脸认证失败，请重试！");
                }
            }
        });
    }

    /**
     * 第三方车异步签约通知跳转
     */
    private void goThreePartyCarSign(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getData();
        if (uri == null) return;

        // Only tsignCode values "0" and "2" are handled. Any other value, or none, ends here.
        String tSignCode = Utils.toString(uri.getQueryParameter("tsignCode"));
        // Each code is compared as a string, and the code is converted to a number only for the
        // request.
        if (!"0".equals(tSignCode) && !"2".equals(tSignCode)) {
            return;
        }

        // The contract number may be null, and it is sent as the third-party order number.
        String queryContractNo = uri.getQueryParameter("ContractNo");
        CWAccount user = UserUtils.getCurrUser(this);
        // Without a logged-in user, nothing is shown or requested.
        if (user == null) {
            return;
        }

        // The dialog closes in onFinish after any outcome.
        showProgressDialog();
        CWAuctionService service = ServiceUtils.getService(this, CWAuctionService.class);
        CWParamsRequest<CWContractStatusRequest> request = new CWParamsRequest<CWContractStatusRequest>();
        CWContractStatusRequest param = new CWContractStatusRequest();
        request.setParam(param);
        param.setUserID(user.getUserID());
        param.setThirdOrderNo(queryContractNo);
        param.settSignCode(Utils.toNumeric(tSignCode));
        service.getContractStatus(request, new BussinessCallBack<CWContractStatusModel>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(context, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<CWContractStatusModel> responseInfo) {
                try {
                    if (responseInfo != null && responseInfo.result != null) {
                        CWContractStatusModel contractStatus = responseInfo.result;
                        // Only contract status 1 opens the garage. Other statuses show nothing.
                        if (contractStatus.getContractStatus() == 1) {//签约成功
                            startActivity(new Intent(context, CWMyGarageActivity.class));
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFinish() {
                // The business-error path only shows a toast, and this closes the dialog for every
                // path.
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取UserID
     */
    private void onGetUserIdCallback() {
        // With no account the user ID is empty. With an account it is getUserID() as text, even if
        // zero.
        account = UserUtils.getCurrUser(context, true);
        String userID = account != null ? String.valueOf(account.getUserID()) : "";

        if (!Utils.stringIsValid(userID)) {
        }

        // The reply is a JSON string with code 0, an empty message and the user ID as data. It
        // relies on webFragment existing, which holds because the request comes from that
        // fragment's callback.
        webFragment.returnHandle("{\"code\":0,\"message\":\"\",\"data\":\"" + userID + "\"}");
    }


    /**
     * 修改消息提醒数量
     */
    public void updateMessageCount() {
        // Reads the cached account only. Example: 150 unread shows "99+", 5 shows "5", and 0 hides
        // the badge.
        int count = 0;

        account = UserUtils.getCurrUser(this, true);
        if (account != null && account.getDealer() != null) {
            count = account.getDealer().getNoReadedMsgCount();
        }

        // Any count of zero or less hides the badge, though its text is still set.
        tvInformCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        tvInformCount.setText(count > 99 ? "99+" : Utils.toString(count));
    }


    /**
     * 来自于极光
     */
    public void processJPushMessage(Intent intent) {
        // The push SDK's notification extras are parsed into an intent, which is started on the UI
        // thread.
        if (intent == null) return;

        // Extras stored under the SDK's notification-action key. They may be null.
        String extras = intent.getStringExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        PushIntentUtil.initUPushMessage(this, extras, new PushIntentUtil.CallBack() {
            @Override
            public void onResult(Intent newIntent) {
                // The result may arrive off the main thread, so starting the activity is posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Leaves any live room first, even when there is no intent to start.
                        CWLiveUtils.INSTANCE.leaveLiveRoom();
                        if (newIntent != null) {
                            startActivity(newIntent);
                        }
                    }
                });
            }
        });
    }

    public void showCity() {
        account = UserUtils.getCurrUser(context, true);

        // The picker is shown only for dealers whose getIsArea() equals 1.
        if ((account != null && account.getDealer() != null && account.getDealer().getIsArea() == 1)) {
            // Built once, not cancellable and with area selection, then reused on later calls.
            if (addressUtils == null) {
                addressUtils = new AddressUtils(context).setCanCanceledDialog(false)
                        .setShowArea(true)
                        .setOnWheelViewClick(new AddressUtils.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, CWAddress province, CWAddress city, CWAddress area) {
                                // Province and city are required. A missing area is saved as code
                                // 0 and a null name.
                                if (province != null && city != null) {
                                    int areaID = 0;
                                    String areaName = null;
                                    // Only the area is optional.
                                    if (area != null) {
                                        areaID = area.getCode();
                                        areaName = area.getName();
                                    }
                                    saveCity(province.getCode()
                                            , province.getName()
                                            , city.getCode()
                                            , city.getName()
                                            , areaID
                                            , areaName);
                                }
                            }
                        }).build();
            }
            addressUtils.show();
        }
    }

    public void saveCity(int provinceCode, String province, int cityCode, String city, int areaCode, String area) {
        // Saves the dealer's business area. Success refreshes user info before closing the dialog,
        // and errors show the server message.
        showProgressDialog();
        CWUserInfoService service = ServiceUtils.getService(this, CWUserInfoService.class);
        CWParamsRequest<CWDealerBusinessAreaGetDetail> request = new CWParamsRequest<CWDealerBusinessAreaGetDetail>();
        CWDealerBusinessAreaGetDetail detail = new CWDealerBusinessAreaGetDetail();
        request.setParam(detail);

        // Uses the account field as last refreshed, for example by showCity. Without an account
        // the dealer ID is 0.
        detail.setDealerID(account != null ? account.getUserID() : 0);
        detail.setProvinceID(provinceCode);
        detail.setProvinceName(province);
        detail.setCityID(cityCode);
        detail.setCityName(city);
        detail.setAreaID(areaCode);
        detail.setAreaName(area);
        // The detailed address is always sent as null.
        detail.setAddress(null);
        service.dealerBusinessAreaUpdate(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                dismissProgressDialog();
                Utils.toast(context, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The dialog stays open until the user-info refresh calls back.
                new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                    @Override
                    public void callback() {
                        dismissProgressDialog();
                        Utils.toast(context, "保存成功！");
                    }
                }).updateUserInfo();
            }
        });
    }

    public void refreshTabImg(List<BottomSideIco> icos) {
        // Each icon type from 1 to 5 fills one tab's icon, checked icon and label. Unknown types
        // are skipped, and a repeated type overwrites an earlier one. The current tab is restyled
        // even for an empty or null list.
        if (Utils.listIsValid(icos)) {
            for (BottomSideIco ico : icos) {
                // Order of the cases: 1 home, 2 auction, 3 service, 4 subscribe, 5 my.
                switch (ico.getIcoType()) {
                    case 1://icoType=1 首页
                        homeImgResUrl = ico.getIcoImg();
                        homeImgResUrlChecked = ico.getIcoCheckImg();
                        homeTxt = ico.getName();
                        break;

                    case 2://icoType=2 竞拍
                        auctionImgResUrl = ico.getIcoImg();
                        auctionImgResUrlChecked = ico.getIcoCheckImg();
                        auctionTxt = ico.getName();
                        break;

                    case 3://icoType=3 服务
                        webImgResUrl = ico.getIcoImg();
                        webImgResUrlChecked = ico.getIcoCheckImg();
                        tradeTxt = ico.getName();
                        break;

                    case 4://icoType=4 关注
                        focusImgResUrl = ico.getIcoImg();
                        focusImgResUrlChecked = ico.getIcoCheckImg();
                        focusTxt = ico.getName();
                        break;

                    case 5://icoType=5 我的
                        myImgResUrl = ico.getIcoImg();
                        myImgResUrlChecked = ico.getIcoCheckImg();
                        myTxt = ico.getName();
                        break;
                }
            }
        }

        // Restyling through checkedTab resets the home label, so any back-to-top state is lost
        // until the home page scrolls again.
        checkedTab(currentId, currentSubId);
    }

    /**
     * Called when the guide ends, or immediately when no guide is needed.
     */
    public interface GuideCallback {
        void onFinish();
    }

    /**
     * Looked up on every showGuideOf820 call and hidden before deciding whether to show the guide.
     */
    FrameLayout flGuide;
    private ImageView ivGuide;

    /**
     * Shows a three-image guide for the DaChangHang2 customization the first time, then runs the
     * callback. All other cases run the callback at once.
     */
    public void showGuideOf820(GuideCallback callback) {
        flGuide = findViewById(R.id.flGuide);
        ivGuide = findViewById(R.id.ivGuide);
        // Starts hidden, so no guide shows unless the checks below pass.
        flGuide.setVisibility(View.GONE);

        // Outside this customization the callback runs straight away.
        if (CustomizedConfigHelp.isDaChangHang2Customization(context)) {
            // The preference flag decides whether the guide has already been shown.
            if (!CWSharedPreferencesUtils.getBoolean(context, "GUIDE_DCH_941")) {
                flGuide.setVisibility(View.VISIBLE);
                ivGuide.setTag("GUIDE_DCH_941_1");
                ivGuide.setImageResource(R.mipmap.guide_main_dch_1);
                ivGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image's tag records the step. Each tap moves from step 1 to 2 to 3,
                        // and a tap on step 3 (the default branch) runs the callback and hides the
                        // guide.
                        String tag = Utils.toString(ivGuide.getTag());
                        switch (tag) {
                            case "GUIDE_DCH_941_1":
                                ivGuide.setTag("GUIDE_DCH_941_2");
                                ivGuide.setImageResource(R.mipmap.guide_main_dch_2);
                                break;

                            case "GUIDE_DCH_941_2":
                                ivGuide.setTag("GUIDE_DCH_941_3");
                                ivGuide.setImageResource(R.mipmap.guide_main_dch_3);
                                break;

                            // Anything other than steps 1 and 2 finishes the guide.
                            default:
                                callback.onFinish();
                                flGuide.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
                // The flag is saved as soon as the guide appears, before the user finishes it, so
                // a restart mid-guide does not show it again.
                CWSharedPreferencesUtils.putBoolean(context, "GUIDE_DCH_941", true);
            } else {
                callback.onFinish();
            }
        } else {
            // The callback runs immediately when no guide is needed.
            callback.onFinish();
        }
    }

    public void updatePrivateTab() {
        // Passes the update to the subscribe fragment only if it exists. Errors are logged and
        // ignored.
        try {
            if (focusPrivateFragment != null) {
                focusPrivateFragment.updatePrivateTab();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public, so fragments and web callbacks can hide or show the bar. The content margin is
     * updated at the same time.
     */
    public void setTabBarVisible(boolean visible) {
        layoutTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateTradeContentBottomMargin(visible);
    }

    private void updateTradeContentBottomMargin(boolean visible) {
        // Safe before initView, because it returns while llContent is null.
        if (llContent == null) return;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llContent.getLayoutParams();
        int bottomMarginPx = 0;
        // Only the service tab with a visible bar gets a bottom margin equal to the bar height.
        // Example: 64 dp at density 3.0 is about 192 px. All other tabs get 0.
        if (currentId == tabWebOfMain && visible) {
            bottomMarginPx = DisplayUtil.dip2px(this, mainBottomTabBarHeight);
        }
        // Layout params are reassigned only when the margin actually changes, which avoids an
        // extra layout pass.
        if (params.bottomMargin != bottomMarginPx) {
            params.bottomMargin = bottomMarginPx;
            llContent.setLayoutParams(params);
        }
    }

    /**
     * Used by the home fragments: at the top, the home tab shows its selected style, and after
     * scrolling it shows back-to-top.
     */
    public interface OnListener {
        void onScrollTop();

        void onScrollMore();
    }

    /**
     * 实名认证返回
     */
    private final ActivityResultLauncher<Intent> launcherRealNameAuth = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Registered as a field initializer, which runs while the activity is built, as
                // the result API requires. Success means RESULT_OK. busType is only logged, and
                // extends is URL-encoded as UTF-8 before being returned to the web page.
                boolean success = false;
                int busType = 0;
                String strExtends = null;
                // Any other result code reports failure with null extends.
                if (result != null && result.getResultCode() == RESULT_OK) {
                    success = true;

                    if (result.getData() != null) {
                        strExtends = result.getData().getStringExtra("extends");
                        busType = result.getData().getIntExtra("busType", 0);
                    }
                }
                Log.d("faceauth", "launcherRealNameAuth success=" + success + " busType=" + busType + " strExtends=" + strExtends);

                // Refreshes BusData so the web page sees any new identity data.
                syncMiddleServiceData(context);

                // Stays null when extends is empty or fails to encode.
                String encodedExtends = null;
                try {
                    if (Utils.stringIsValid(strExtends)) {
                        encodedExtends = URLEncoder.encode(strExtends, "UTF-8");
                    }
                } catch (Exception ex) {
                }
                // Sent with an empty message. Relies on webFragment, which opened this flow.
                webFragment.onRealNameAuthResult(success, "", encodedExtends);
            });

    /**
     * The authentication result is only logged, followed by a BusData refresh. Nothing is sent to
     * the web page.
     */
    private final ActivityResultLauncher<Intent> launcherAuthentication = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                boolean success = false;
                int busType = 0;
                String strExtends = null;
                if (result != null && result.getResultCode() == RESULT_OK) {
                    success = true;

                    if (result.getData() != null) {
                        strExtends = result.getData().getStringExtra("extends");
                        busType = result.getData().getIntExtra("busType", 0);
                    }
                }
                Log.d("faceauth", "launcherAuthentication success=" + success + " busType=" + busType + " strExtends=" + strExtends);

                syncMiddleServiceData(context);
            });

    /**
     * The web page is answered whatever the login result, so a cancelled login replies with an
     * empty or zero user ID.
     */
    private final ActivityResultLauncher<Intent> launcherOnGetUserId = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Re-reads the account inside the callback, so a completed login is picked up.
                onGetUserIdCallback();

                Log.d("OnGetUserId", "launcherOnGetUserId");
            });

    /**
     * 同步中台服务数据
     */
    public static void syncMiddleServiceData(Context context) {
        // Works from the application instance, not the passed context, so it is safe to call from
        // static code. The public config is fetched first, and BusData is filled in the callback.
        Context appContext = SysApplication.getInstance();
        // The true flag differs from the false used in initData.
        new CommonInfoHelper(appContext).getPublicConfig(true, responseInfo -> {
            // Stays null when there is no config result, and then becomes the Utils.toString form
            // of null for requestGroupID.
            String publicConfigGroupId = null;
            if (responseInfo != null && responseInfo.result != null) {
                publicConfigGroupId = Utils.toString(responseInfo.result.getBeldetorGroupID());
            }

            //微信是否安装
            int supportWeiChatPay;
            // Pay support is 1 only when both checks pass: the pay display check and an installed
            // client app. Any exception counts as supported.
            try {
                boolean isWXAppInstalled = CheckWXDisplay.isSupportWXPayOfWeiBao(appContext)
                        && new WeiXinPayHelper(appContext, appContext.getString(com.beldetor.library.R.string.weixin_app_id)).getMsgApi().isWXAppInstalled();
                // Stored as 1 or 0 because BusData keeps an int.
                supportWeiChatPay = isWXAppInstalled ? 1 : 0;
            } catch (Exception ex) {
                //异常都默认支持微信支付
                supportWeiChatPay = 1;
            }

            // Re-read fresh inside the callback, so the latest login is reflected.
            CWAccount account = UserUtils.getCurrUser(appContext, true);

            // Network info may be null. Each field below then falls back to the converted form of
            // null.
            CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(appContext);

            //初始化BusData
            BusData.homeTabBarHeight = DisplayUtil.dip2px(SysApplication.getInstance(), mainBottomTabBarHeight);
            // The fields that follow are plain overwrites, so each call replaces every earlier
            // value, including the user fields after logout.
            BusData.supportWeiChatPay = supportWeiChatPay;
            BusData.wxAppId = appContext.getString(com.beldetor.library.R.string.weixin_app_id);
            BusData.cwPersonMerchantID = Utils.toString(account != null ? account.getBeldetorPersonMerchantID() : null);
            BusData.sessionId = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getSessionId() : null);
            BusData.requestGroupID = Utils.toString(publicConfigGroupId);
            BusData.requestSource = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getRequestSource() : null);
            BusData.clientInstitutionID = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getClientInstitutionID() : null);
            // With no account the login user ID is 0.
            BusData.loginUserID = account != null ? account.getUserID() : 0;
            BusData.userName = Utils.toString(account != null && account.getUserInfo() != null ? account.getUserInfo().getUserTrueName() : null);
            BusData.idNumber = Utils.toString(account != null && account.getUserInfo() != null ? account.getUserInfo().getIdNum() : null);

            //CWDealerShowPriceType
            BusData.showPriceType = Utils.toString(account != null && account.getDealer() != null ? account.getDealer().getShowPriceType() : null);
            BusData.clientIP = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getClientIP() : null);
            BusData.endDeviceNumber = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getEndDeviceNumber() : null);
            BusData.cityName = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getAddress() : null);
            BusData.bundleID = Utils.toString(commonNetworksInfo != null ? commonNetworksInfo.getBundleID() : null);
            BusData.sessionKey = Utils.toString(account != null ? account.getSessionKey() : null);
            // The label depends only on whether Wi-Fi is enabled, as reported by DeviceUtils.
            BusData.deviceNetwork = DeviceUtils.isWifiEnabled(appContext) ? "Wifi" : "移动网络";
            BusData.deviceModel = Build.BRAND + " " + Build.MODEL;
            // Example: Android release 13 on SDK 33 gives "Android13_33".
            BusData.systemVersion = "Android" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
            BusData.clientVersion = UserUtils.getClientVersion(appContext);
            BusData.appVersion = Utils.toString(DeviceUtils.getCurrVersionName(appContext));
            // Fixed source tag sent with every web request.
            BusData.source = "LMP";
        });
    }

}
