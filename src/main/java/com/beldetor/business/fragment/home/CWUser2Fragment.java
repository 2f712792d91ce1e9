/*
 * Builds a user account tab: a two-column RecyclerView whose single header shows the account card,
 * deposit and wallet figures, status rows, order and tool grids and a today-recommend pager, while
 * the list body holds recommended cars that load page by page. refresh() has CWGetUserInfoDealer
 * reload the account and then rebinds the header. It then fetches the recommend banner, and that
 * request's finish chains into the first page of cars; setFinish writes both results into the
 * views. The flag loadingRecommendedCars is shared by the banner and car requests so that only one
 * of them runs at a time. Lifecycle callbacks start and stop the inherited timer. They and the
 * socket updates received through WSWatcher are forwarded to CWAuctionVehicleUtils, which
 * processes and refreshes the car rows.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusHistoryVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.auction.CWAuctionTodayRecommendActivity;
import com.beldetor.business.activity.auction.CWMyGarageActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.activity.helpsell.CWHelpSellRecordActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWCardTicketManageActivity;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.activity.user.auth.CWBidIdentityApplyResultActivity;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.activity.user.setting.CWSettingActivity;
import com.beldetor.business.activity.user.wallet.CWWalletCompanyAuditActivity;
import com.beldetor.business.activity.user.wallet.CWWalletManagerActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWAuctionHumanRedGetPageListRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListV2Request;
import com.beldetor.business.dto.user.UserDealerInstitutionRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.fragment.user.CWContactCustomerServiceFragment;
import com.beldetor.business.fragment.user.CWWXOfficialAccountFollowTipFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的2.0
 */
public class CWUser2Fragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
    /**
     * Pull-to-refresh container; its listener calls refresh(), and setFinish ends the refresh
     * animation once the car list has been applied.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the recommended cars with headerView as its only header; the first page replaces its
     * data through setNewData and later pages append through addData.
     */
    private CWVehicle2Adapter adapter;
    /**
     * Inflated once in initAdapter; adapterHeaderBind looks up every header widget inside it on
     * each call, so initAdapter must run before any bind.
     */
    private View headerView;
    /**
     * Reloaded from UserUtils.getCurrUser in onStart, bindView, adapterHeaderBind,
     * updateMessageCount and before grid clicks; the click branches read whichever snapshot was
     * stored last.
     */
    public CWAccount account;
    private CWUserInfoService userInfoService;
    /**
     * Compact top bar that the scroll listener in initView shows only while the list is scrolled
     * away from its top. Its avatar, customer-service and message icons go through the same
     * onClick branches as the matching header views.
     */
    private RelativeLayout rlHeader2;
    private SimpleDraweeView sdvArticlePhoto2;
    private TextView tvTitle2, tvMessageCount2;
    private ImageView ivCustomerService2, ivMessage2;
    //头部初始化
    private SimpleDraweeView sdvArticlePhoto;
    private TextView tvUserName, tvClickLogin;
    private TextView tvCustomerService, tvMessage, tvMessageCount;
    private LinearLayout llTurnover;
    private TextView tvTurnoverPerson, tvTurnoverPlatform;
    private LinearLayout llVIPHeiJin;
    private TextView tvVIPHeiJinExpireTime, tvVIPHeiJinMore;
    /**
     * Each of these is a container that reuses the child ids tvTitle and tvIntro, so
     * adapterHeaderBind looks the children up inside each container and never in the whole header.
     */
    private View layoutDeposit, layoutFreezeDeposit, layoutCardTicket, layoutWallet;
    private LinearLayout llWTRModify;
    private TextView tvWTRModifyStatus, tvWTRModifyAction;
    private LinearLayout llRenZheng;
    private TextView tvRenZhengStatus, tvRenZhengAction;
    private LinearLayout llThreePartyCar;
    private ImageView ivThreePartyCar;
    private TextView tvThreePartyCarZP, tvThreePartyCarJB, tvThreePartyCarAction;
    private LinearLayout llPushNotice, llWXFollow;
    private TextView tvActionPushNotice, tvActionWXFollow;
    private ImageView ivHiddenWXFollow;
    private LinearLayout llJingJiaZhong, llJieBiaoZhong;
    private TextView tvJingJiaZhongCount, tvJieBiaoZhongCount, tvJingJiaLiShi;
    private CWNoScrollGridView gridViewOfOrder, gridViewOfOther;
    private LinearLayout llTodayRecommend;
    private TextView tvTodayRecommendMore;
    private ViewPager2 vpTodayRecommend;
    private LinearLayout llTodayRecommendIndicator;
    private ImageView ivCNXHTitle;
    //头部初始化


    private final String wxFollowHiddenKey = "WX_GONGZHONGHAO_FOLLOW_HIDDEN_";
    /**
     * Set by getMyRecommendBanner, which uses null on an error, and read by setFinish to decide
     * whether the today-recommend pager is shown at all.
     */
    private List<CWASCarGetPageListComplete> todayRecommendCars;// 今日推荐
    /**
     * Total taken from the banner response's user tag, shown in the "全部%s台车" link; it falls back
     * to 0 when the tag is missing or when the request fails.
     */
    private int todayRecommendCount;//今日推荐全部数量

    /**
     * These titles are both the visible label and the switch key in onGridViewItemClick, so
     * changing a label's text also changes which branch a tap reaches.
     */
    private final String GRID_ITEM_ORDER_DAITICHE = "待验车";
    private final String GRID_ITEM_ORDER_DAIFUKUAN = "待付款";
    private final String GRID_ITEM_ORDER_DAIGUOHU = "待过户";
    private final String GRID_ITEM_ORDER_ZHONGCAIZHONG = "仲裁中";
    private final String GRID_ITEM_ORDER_ALLORDER = "全部订单";
    private GridViewAdapter gridViewOfOrderAdapter;

    /**
     * Same double role as the order titles: adapterHeaderBind places these in the tool grid and
     * onGridViewItemClick routes taps by comparing the title string.
     */
    private final String GRID_ITEM_OTHER_LIULANJILU = "浏览记录";
    private final String GRID_ITEM_OTHER_YGCJILU = "赢个车记录";
    private final String GRID_ITEM_OTHER_CHEKU = "我的车库";
    private final String GRID_ITEM_OTHER_CHUANCHEBAOJIA = "传车报价";
    private final String GRID_ITEM_OTHER_INVOICE = "发票管理";
    private final String GRID_ITEM_OTHER_SHEZHI = "设置";
    private GridViewAdapter gridViewOfOtherAdapter;

    /**
     * Kept so that showContactCustomerServiceDialog can dismiss an earlier instance before showing
     * a new one, and so that onDestroy can close it.
     */
    private CWContactCustomerServiceFragment contactCustomerServiceFragment;//联系客服
    private CWAuctionService auctionService; //拍卖网接口服务

    /**
     * Holds the hide-follow confirmation dialog; the previous one is dismissed before a new one is
     * created, and onDestroy dismisses it as well.
     */
    private CWWXOfficialAccountFollowTipFragment wxOfficialAccountFollowTipFragment;
    private HtmlModel htmlModel;
    private AuctionHtmlModel auctionHtmlModel;

    /**
     * WSWatcher callback for pushed updates; bindView registers with WSHelp before initView
     * creates auctionVehicleUtils, so an update can arrive while the field is still null, which is
     * why it is checked.
     */
    @Override
    public void updateNotify(int what, Object param) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(what, param);
        }
    }

    /**
     * Created in initAdapter around the car adapter with page source 30; it processes car lists,
     * runs the timer work and socket updates, and asks this fragment to refresh() through its
     * OnRefreshVehicleList callback.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;

    /**
     * Override of the base fragment's task hook; the work is delegated to auctionVehicleUtils, and
     * nothing is done before initAdapter has created it.
     */
    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }


    /**
     * Runs when the host shows or hides this fragment. On show it resets the status-bar padding,
     * restarts the timer when there are car rows and checks the city selection. A changed city
     * does a full refresh() and returns, since refresh also reloads the user data; otherwise only
     * the header is refreshed. On hide the timer is stopped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.i("CWMainActivityA", "CWUser2Fragment onHiddenChanged hidden=" + hidden);
            this.initImmersionBar();

            if (adapter != null && Utils.listIsValid(adapter.getData())) {
                startTimer();
                if (auctionVehicleUtils != null) {
                    auctionVehicleUtils.onResume();
                }
            }

            try {
                // Compares the city list held by the last car request with the user's current
                // selection; the check is skipped when either list is null.
                if (carSubRequest != null && carSubRequest.getCityIDList() != null) {
                    List<Integer> cityIDList = UserHelper.getCitiesID(context);
                    if (cityIDList != null) {
                        // Both lists are sorted in place before their toString forms are compared,
                        // so only membership counts: [3, 1] and [1, 3] both become "[1, 3]" and no
                        // refresh happens.
                        Collections.sort(carSubRequest.getCityIDList());
                        Collections.sort(cityIDList);
                        if (!carSubRequest.getCityIDList().toString().equals(cityIDList.toString())) {
                            //城市选择有变化，重新刷新
                            this.refresh();
                            return;
                        }
                    }
                }
            } catch (Exception ex) {

            }

            // Reached when the cities are unchanged or the check threw; only the header and
            // message counts are reloaded, and the car list is kept.
            this.refreshUserInfo();
        } else {
            destroyTimer();
        }
    }

    /**
     * While visible, reloads the stored account and restarts the timer when the list already has
     * rows, which pairs with onStop destroying it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            account = UserUtils.getCurrUser(context, true);
            if (adapter != null && Utils.listIsValid(adapter.getData())) {
                startTimer();
                if (auctionVehicleUtils != null) {
                    auctionVehicleUtils.onResume();
                }
            }
        }
    }

    /**
     * False until the first visible onResume. That first resume skips refreshUserInfo because
     * bindView has just run refresh(); each later visible resume reloads the header.
     */
    private boolean isMutilOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CWMainActivityA", "CWUser2Fragment onResume isVisible=" + isVisible() + " isHidden=" + isHidden());
        // isVisible() is false while hidden behind another tab, so a hidden tab neither refreshes
        // nor resets its status-bar padding here.
        if (isVisible()) {
            initImmersionBar();
            if (isMutilOnResume) {
                this.refreshUserInfo();
            }

            isMutilOnResume = true;
        }
        // onPause stops the timer, so it is started again here when the list has rows.
        if (!isHidden() && adapter != null && Utils.listIsValid(adapter.getData()))
            startTimer();
    }

    /**
     * The timer stops whenever the fragment pauses; onResume starts it again when the fragment is
     * not hidden and has rows.
     */
    @Override
    public void onPause() {
        super.onPause();
        destroyTimer();
    }

    /**
     * Also stops the timer on stop; onStart restarts it under the same conditions as onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_my2;
    }

    @Override
    protected void initData() {
        this.initImmersionBar();
    }

    /**
     * The order matters. The watcher is removed and then added so that a repeated bind leaves one
     * registration. Account and services are set before initView, because its header bind reads
     * the account and car loading uses auctionService. refresh() then starts the network loads.
     * Only when no certification dialog is shown is the city picker opened here; otherwise the
     * dialog's close path opens it.
     */
    @Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        account = UserUtils.getCurrUser(context, true);
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);
        htmlModel = new HtmlModel(context);
        auctionHtmlModel = new AuctionHtmlModel(context);

        this.initView();
        this.refresh();

        if (!this.showCertification()) {
            this.showCity();
        }
    }

    /**
     * A single listener serves the header and compact-bar views, so each branch compares the
     * clicked view by identity against the fields that adapterHeaderBind most recently assigned.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v == sdvArticlePhoto || v == tvUserName || v == tvClickLogin || v == sdvArticlePhoto2) {
            // Protected actions are gated on UserUtils.doLoginProcess with the login activity
            // class, and the target screen opens only when that call returns true.
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWUserInfoActivity.class));
            }
        } else if (v == tvMessage || v == tvMessageCount || v == ivMessage2) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWNotificationActivity.class));
            }
        } else if (v == tvCustomerService || v == ivCustomerService2) {
            this.showContactCustomerServiceDialog();
        } else if (v == tvVIPHeiJinMore) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", htmlModel.vipHeiJinDesc()).putExtra("isGoneTitle", false));
            }
        } else if (v == layoutDeposit || v == layoutFreezeDeposit) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                //打开我的保证金界面
                startActivity(new Intent(context, CWDepositManagementActivity.class));
                UmengUtils.onClickEvent(context, "mine_BaoZhengJin_Click");
                UmengUtils.onClickEvent(context, "2021_main_mine_earnestmoney");
            }
        } else if (v == layoutCardTicket) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                //打开卡券界面
                startActivity(new Intent(context, CWCardTicketManageActivity.class));
                UmengUtils.onClickEvent(context, "2021_main_mine_coupon");
            }
        } else if (v == layoutWallet) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                //我的钱包
                if (account != null && account.getDealer() != null) {
                    int status = account.getDealer().getShowDealerWalletStatus();
                    if (status == 3 || status == 4) {
                        startActivity(new Intent(context, CWWalletCompanyAuditActivity.class).putExtra("layoutType", 1));
                    } else {
                        if (status == 2) {
                            startActivity(new Intent(context, CWWalletManagerActivity.class));
                        } else {
                            startActivityForResult(new Intent(context, CommonX5WebActivity.class).putExtra("url", auctionHtmlModel.myWallet()).putExtra("isGoneTitle", true), 242);
                        }
                    }
                }
            }
        } else if (v == tvRenZhengAction || v == tvWTRModifyAction) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                //身份认证
                int rnType = 0;
                // rnType 2, 3, 4, 6 or 7 opens the apply-result screen; anything else, including
                // the default 0 when there is no dealer, opens user info. In the header, rnType 1
                // and 5 show "去认证", so those taps land on user info.
                if (account.getDealer() != null) rnType = account.getDealer().getRnType();
                if (rnType == 2 || rnType == 3 || rnType == 4 || rnType == 6 || rnType == 7) {
                    startActivity(new Intent(context, CWBidIdentityApplyResultActivity.class));
                } else {
                    startActivity(new Intent(context, CWUserInfoActivity.class));
                }
            }
        } else if (v == llThreePartyCar) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                //签署三方车协议
                if (account != null && account.getDealer() != null) {
                    int consignStatus = account.getDealer().getConsignStatus();
                    // consignStatus 1 to 3 opens the garage. Any other value opens the signing web
                    // page under request code 244, which matches the header showing its "open"
                    // prompt for statuses outside 1 to 3.
                    if (consignStatus == 1 || consignStatus == 2 || consignStatus == 3) {
                        startActivity(new Intent(context, CWMyGarageActivity.class));
                    } else {
                        startActivityForResult(new Intent(context, CWCommonWebActivity.class).putExtra("url", auctionHtmlModel.threePartyCarSign()).putExtra("isGoneTitle", false), 244);
                    }
                }
            }
        } else if (v == tvActionPushNotice) {
            // Opens the app's notification settings, putting the package and uid under several
            // extra keys. If anything throws, including when no activity handles the action, the
            // fallback opens the app's details settings page.
            try {
                ApplicationInfo appInfo = SysApplication.getInstance().getPackageManager().getApplicationInfo(SysApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", SysApplication.getInstance().getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", appInfo.uid);
                intent.putExtra("app_package", SysApplication.getInstance().getPackageName());
                intent.putExtra("app_uid", appInfo.uid);
                startActivity(intent);
            } catch (Exception ex) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", SysApplication.getInstance().getPackageName(), null));
                startActivity(intent);
            }
        } else if (v == tvActionWXFollow) {
            this.goWxProgramOfLianMengPai();
        } else if (v == ivHiddenWXFollow) {
            // Any earlier follow-tip dialog is dismissed and dropped first, so only one can be on
            // screen. A fresh one is then created whose onOk persists the hidden flag.
            try {
                if (wxOfficialAccountFollowTipFragment != null) {
                    wxOfficialAccountFollowTipFragment.dismiss();
                }
                wxOfficialAccountFollowTipFragment = null;
            } catch (Exception e) {
            }

            try {
                wxOfficialAccountFollowTipFragment = CWWXOfficialAccountFollowTipFragment.newInstance();
                wxOfficialAccountFollowTipFragment.setOnClickListener(new CWWXOfficialAccountFollowTipFragment.OnClickListener() {
                    @Override
                    public void onOk() {
                        // The hide choice is saved under a fixed key and the row is hidden at once.
                        // adapterHeaderBind reads the flag each later time it runs.
                        CWSharedPreferencesUtils.putBoolean(context, wxFollowHiddenKey, true);
                        llWXFollow.setVisibility(View.GONE);
                    }
                });

                wxOfficialAccountFollowTipFragment.show(getChildFragmentManager(), "CWWXOfficialAccountFollowTipFragment");
            } catch (Exception ex) {
            }
        } else if (v == llJingJiaZhong) {
            // Both status rows open the same list activity with sourceType 1, and only
            // sourceSubType (1 or 2) tells the target which list to show; the history link uses
            // the history activity with sub type 31.
            startActivity(new Intent(context, CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 1));
            UmengUtils.onClickEvent(context, "2021_main_mine_order_jingjiazhong");
        } else if (v == llJieBiaoZhong) {
            startActivity(new Intent(context, CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 2));
            UmengUtils.onClickEvent(context, "2021_main_mine_order_jiebiaozhong");
        } else if (v == tvJingJiaLiShi) {
            startActivity(new Intent(context, CWAuctionStatusHistoryVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 31));
        }
    }

    /**
     * Unregistering from WSHelp comes first so that no updateNotify reaches a dying fragment. Each
     * teardown step has its own try so that one failure does not skip the rest, and
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        WSHelp.getInstance().remove(this);
        try {
            adapter.onDestroy();
        } catch (Exception e) {
        }

        try {
            if (certificationDialog != null) {
                certificationDialog.dismiss();
            }
        } catch (Exception ex) {

        }
        certificationDialog = null;

        try {
            if (wxOfficialAccountFollowTipFragment != null) {
                wxOfficialAccountFollowTipFragment.dismiss();
            }
            wxOfficialAccountFollowTipFragment = null;
        } catch (Exception ex) {

        }

        try {
            if (contactCustomerServiceFragment != null) {
                contactCustomerServiceFragment.dismiss();
            }
            contactCustomerServiceFragment = null;
        } catch (Exception ex) {

        }

        try {
            recyclerView.clearOnScrollListeners();
        } catch (Exception ex) {

        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings was started with request code 213; an OK result opens login with TYPE 1 and
        // finishes the host activity, so the user lands on a fresh login screen.
        if (requestCode == 213 && resultCode == Activity.RESULT_OK) {
            //设置页返回后重新登录
            startActivity(new Intent(context, CWLoginActivity.class).putExtra("TYPE", 1));
            context.finish();
        } else if (requestCode == 242 && resultCode == Activity.RESULT_OK) {
            // Request 242 comes from the wallet web page. After an OK result a progress dialog
            // covers the asynchronous eqbAccountAuth call, and the intent it returns is started
            // only for result codes 2 and 3. Any other code just dismisses the progress dialog.
            this.showProgressDialog();
            GoProtocolProcessUtils.eqbAccountAuth(getActivity(), 1, new GoProtocolProcessUtils.RealNameAuthCallBack() {
                @Override
                public void onResult(int resultCode, Intent intent1) {
                    dismissProgressDialog();
                    if (resultCode == 2) {
                        startActivity(intent1);
                    } else if (resultCode == 3) {
                        startActivity(intent1);
                    }
                }
            });
        }
    }

    //判断是否需要认证，如果需要认证，需要在界面显示后，弹出认证提示框，再弹出定位定位框
    private CWCommomDialog certificationDialog;

    /**
     * Returns true only when the certification dialog was actually shown.
     * ValueConst.SHOW_CERTIFICATION_DIALOG is set before showing, so the prompt appears at most
     * once for as long as that flag stays set, even if the host is finishing and nothing is
     * displayed. Every close path of the dialog ends in showCity(), so the city picker always
     * follows it.
     */
    private boolean showCertification() {
        try {
            if (userInfoService == null)
                userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
            this.account = UserUtils.getCurrUser(context, true);
            if (!ValueConst.SHOW_CERTIFICATION_DIALOG) {
                if (this.account != null && account.getDealer() != null && Utils.stringIsValid(account.getDealer().getCrzTimeMsg())) {
                    ValueConst.SHOW_CERTIFICATION_DIALOG = true;
                    String certificationMsg = this.account.getDealer().getCrzTimeMsg();
                    // The message is cleared on the in-memory dealer after it has been copied, so
                    // a later call that rereads this same account object finds nothing to show.
                    this.account.getDealer().setCrzTimeMsg("");

                    if (certificationDialog == null) {
                        // The dialog and its listener are built once and reused; only the title,
                        // content and buttons are reset on each call.
                        certificationDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // On "同意" the user's dealer is bound to institution ID 1 through
                                // userDealerInstitution. Choosing "取消" goes straight to the city
                                // picker.
                                if (confirm) {
                                    showProgressDialog();
                                    //调接口，修改绑定的经纪人机构
                                    UserDealerInstitutionRequest request = new UserDealerInstitutionRequest();
                                    request.setDealerID(account.getUserID());
                                    request.setNewInstitutionID(1);
                                    userInfoService.userDealerInstitution(request, new BussinessCallBack<Integer>() {
                                        @Override
                                        public void onBussinessException(int code, String msg) {
                                            Utils.toast(context, Utils.toString(msg));
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<Integer> rInfo) {
                                            // A null, missing or negative result is reported as a
                                            // failure toast; any other result passes silently, and
                                            // onFinish closes the dialogs in both cases.
                                            if (rInfo == null || rInfo.result == null || rInfo.result < 0) {
                                                Utils.toast(context, "确认失败！");
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            dismissProgressDialog();
                                            if (certificationDialog != null) {
                                                certificationDialog.dismiss();
                                            }
                                            showCity();
                                        }
                                    });
                                } else {
                                    showCity();
                                }
                            }
                        });
                    }

                    certificationDialog.setTitle("认证提示").setContent(Utils.toString(certificationMsg)).setNegativeButton("取消").setPositiveButton("同意").setCancelable(false);
                    // The dialog is shown only on a live host; when the host is finishing or
                    // destroyed the method returns false and bindView opens the city picker
                    // instead.
                    if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                        certificationDialog.show();
                        return true;
                    }
                    return false;
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }
    //判断是否需要认证，如果需要认证，需要在界面显示后，弹出认证提示框，再弹出定位定位框


    private void goWxProgramOfLianMengPai() {
        // Launches a WeChat mini program through the open SDK, using the id, path and edition
        // stored on the account. It runs only after the login gate, and nothing is read back from
        // the launch.
        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
            final String appId = getResources().getString(R.string.weixin_app_id);
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = Utils.toString(account.getWxPushMpID()); // 填小程序原始id
            req.path = Utils.toString(account.getWxPushMpUrl());                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = account.getWxPushEdition();// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * tag 1 uses the dealer's Wdck path and any other tag uses the Ccbj path. When getIsBdMp() is
     * 1, the public config is fetched and the path is launched as a mini program under the
     * config's user name and edition. Otherwise the path is opened as a URL in the common web
     * activity. The grid calls this with 1 for the garage item and 2 for the upload-quote item.
     */
    private void goWxProgramOfKuaiMaiChe(int tag) {
        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
            account = UserUtils.getCurrUser(context, true);
            if (account != null && account.getDealer() != null) {
                final String pathTmp = Utils.toString(tag == 1 ? account.getDealer().getWxWdckMpPath() : account.getDealer().getWxCcbjMpPath());
                if (account.getDealer().getIsBdMp() == 1) {
                    showProgressDialog();
                    CommonInfoHelper helper = new CommonInfoHelper(context);
                    helper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                        @Override
                        public void report(ResponseInfo<PublicConfig> rInfo) {
                            dismissProgressDialog();
                            if (rInfo != null && rInfo.result != null) {
                                try {
                                    PublicConfig publicConfig = rInfo.result;
                                    final String appId = SysApplication.getInstance().getResources().getString(R.string.weixin_app_id);
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = Utils.toString(publicConfig.getWxKmcUserName()); // 填小程序原始id
                                    req.path = Utils.toString(pathTmp);                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = publicConfig.getWxKmcEdition();// 可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                } catch (Exception ex) {

                                }
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", Utils.toString(pathTmp)).putExtra("isGoneTitle", false));
                }
            }
        }
    }

    //初始化状态栏
    protected void initImmersionBar() {
        // The padding is cleared in a post so that it applies after layout. The status-bar offset
        // is instead applied as top padding to rlUser and rlHeader2 in adapterHeaderBind.
        View rlBoxOfUser = findViewById(R.id.rlBoxOfUser);
        if (rlBoxOfUser != null) {
            rlBoxOfUser.post(() -> {
                rlBoxOfUser.setPadding(0, 0, 0, 0);
            });
        }
    }

    /**
     * Finds the list and compact-bar views, then wires scrolling. initAdapter must run before
     * adapterHeaderBind because it creates headerView. The compact bar's click listeners are
     * attached last.
     */
    private void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rlHeader2 = (RelativeLayout) findViewById(R.id.rlHeader2);
        sdvArticlePhoto2 = (SimpleDraweeView) findViewById(R.id.sdvArticlePhoto2);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        ivCustomerService2 = (ImageView) findViewById(R.id.ivCustomerService2);
        ivMessage2 = (ImageView) findViewById(R.id.ivMessage2);
        tvMessageCount2 = (TextView) findViewById(R.id.tvMessageCount2);
        rlHeader2.setVisibility(View.GONE);
        // Clearing first means a repeated initView leaves exactly one scroll listener; onDestroy
        // clears them again.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true while the list can still move up, meaning it is
                // not at its top; the compact bar is then shown, and it is hidden again back at
                // the top.
                if (recyclerView.canScrollVertically(-1)) {
                    if (rlHeader2.getVisibility() != View.VISIBLE) {
                        rlHeader2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlHeader2.getVisibility() != View.GONE) {
                        rlHeader2.setVisibility(View.GONE);
                    }
                }
            }
        });
        initAdapter();
        adapterHeaderBind();

        Utils.isFastDoubleClick(sdvArticlePhoto2);
        sdvArticlePhoto2.setOnClickListener(this);
        Utils.isFastDoubleClick(ivCustomerService2);
        ivCustomerService2.setOnClickListener(this);
        Utils.isFastDoubleClick(ivMessage2);
        ivMessage2.setOnClickListener(this);
    }

    /**
     * Creates the header and the car adapter, with load-more tied to the RecyclerView, and sets a
     * two-span grid. Item spacing comes from a decoration, and auctionVehicleUtils is wired with
     * its refresh callback. Load-more requests go to getRecommendedCars with LOAD_MORE.
     */
    private void initAdapter() {
        headerView = initAdapterHeader();
        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 30);
        adapter.setEnableLoadMore(true);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(18);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRecommendedCars(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.addHeaderView(headerView);
        int spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        //关闭item动画
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        //关闭item动画
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //1、item间留出10dp边距
                //2、第一行与Header之间10dp边距
                try {
                    // Header rows get no offsets. Each car gets 10dp on the left and top, and odd
                    // car positions also get 10dp on the right. Position 0 gets left and top,
                    // position 1 gets left, top and right, and position 2 gets left and top again,
                    // which gives the right column its outer margin in the two-span grid.
                    int pos = parent.getChildAdapterPosition(view);
                    int headerCount = adapter.getHeaderLayoutCount();

                    if(pos >= headerCount){
                        int spacing = DisplayUtil.dip2px(context, 10);
                        outRect.left = spacing;
                        outRect.top = spacing;

                        int itemPos = pos - headerCount;
                        if (itemPos > 0 && (itemPos + 1) % 2 == 0) {
                            outRect.right = spacing;
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
        // Bound to the same adapter so that its processing and timer updates act on the rows
        // shown; its refresh request reruns the full refresh().
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(30);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                CWUser2Fragment.this.refresh();
            }
        });

        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(true));
        refreshLayout.setPrimaryColorsId(R.color.bg2_color);//选择全局背景颜色
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                CWUser2Fragment.this.refresh();
            }
        });
    }

    /**
     * Inflated with the list's parent for layout parameters but not attached, since addHeaderView
     * places it inside the adapter.
     */
    private View initAdapterHeader() {
        return getLayoutInflater().inflate(R.layout.cw_layout_activity_my2_header, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Rebinds the whole header from a freshly loaded account and looks up every view anew. It
     * resets listeners, rebuilds both grid adapters and starts a public-config fetch each time. It
     * is called from initView and after each user reload in refresh() and refreshUserInfo().
     */
    public void adapterHeaderBind() {
        boolean isLogined = false;
        boolean isVIPHeiJin = false;
        int statusHeight = this.getStatusBarHeight();
        account = UserUtils.getCurrUser(context, true);
        // Logged in means a user ID above 0. hVipStatus 1 switches the header to its VIP styling:
        // transparent background with the VIP header view, and white text and icons throughout.
        isLogined = account != null && account.getUserID() > 0;
        isVIPHeiJin = account != null && account.gethVipStatus() == 1;

        //头部初始化
        //顶部背景
        RelativeLayout rlHeader = (RelativeLayout) headerView.findViewById(R.id.rlHeader);
        rlHeader.setBackgroundColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.transparent : R.color.pure_white));
        headerView.findViewById(R.id.vVIPHeiJinHeader).setVisibility(isVIPHeiJin ? View.VISIBLE : View.GONE);

        //顶部标题
        RelativeLayout rlUser = (RelativeLayout) headerView.findViewById(R.id.rlUser);
        // The status-bar height becomes top padding for the header's user row and for the compact
        // bar, because initImmersionBar clears the outer container's padding.
        rlUser.setPadding(0, statusHeight, 0, 0);
        findViewById(R.id.rlHeader2).setPadding(DisplayUtil.dip2px(context, 15), statusHeight, 0, 0);

        this.tvMessageCount = (TextView) headerView.findViewById(R.id.tvMessageCount);
        RelativeLayout.LayoutParams tvMessageCountLayoutParams = (RelativeLayout.LayoutParams) tvMessageCount.getLayoutParams();
        // The badge sits 6dp less than the status-bar height from the top and 8dp from the right,
        // so it stays near the message icon below the status bar.
        tvMessageCountLayoutParams.setMargins(0, statusHeight - DisplayUtil.dip2px(context, 6), DisplayUtil.dip2px(context, 8), 0);
        tvMessageCount.setLayoutParams(tvMessageCountLayoutParams);

        sdvArticlePhoto = (SimpleDraweeView) headerView.findViewById(R.id.sdvArticlePhoto);
        tvUserName = (TextView) headerView.findViewById(R.id.tvUserName);
        tvClickLogin = (TextView) headerView.findViewById(R.id.tvClickLogin);
        try {
            if (account != null && account.getUserID() > 0) {
                if (account != null && account.getUserInfo() != null && Utils.stringIsValid(account.getUserInfo().getAvatar())) {
                    sdvArticlePhoto.setImageURI(Utils.getValidImagePath(context, account.getUserInfo().getAvatar(), 4));
                } else {
                    sdvArticlePhoto.setImageURI(Uri.parse("res://" + SysApplication.getInstance().getPackageName() + "/" + R.mipmap.my_default_head));
                }
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText(account != null && account.getDealer() != null ? Utils.toString(account.getDealer().getDealerName()) : "");
                tvClickLogin.setVisibility(View.VISIBLE);
                int levelFlag = -1;
                if (account != null && account.getDealer() != null) {
                    // Grade IDs 1 to 10 each select a level icon; any other value leaves levelFlag
                    // at -1, and no icon is set below.
                    switch (account.getDealer().getGradeBenID()) {
                        case 1:
                            levelFlag = R.mipmap.my_vip_level_1;
                            break;
                        case 2:
                            levelFlag = R.mipmap.my_vip_level_2;
                            break;
                        case 3:
                            levelFlag = R.mipmap.my_vip_level_3;
                            break;
                        case 4:
                            levelFlag = R.mipmap.my_vip_level_4;
                            break;
                        case 5:
                            levelFlag = R.mipmap.my_vip_level_5;
                            break;
                        case 6:
                            levelFlag = R.mipmap.my_vip_level_6;
                            break;
                        case 7:
                            levelFlag = R.mipmap.my_vip_level_7;
                            break;
                        case 8:
                            levelFlag = R.mipmap.my_vip_level_8;
                            break;

                        case 9:
                            levelFlag = R.mipmap.my_vip_level_9;
                            break;

                        case 10:
                            levelFlag = R.mipmap.my_vip_level_10;
                            break;
                    }
                }
                // With a dealer the second line shows the institution name in 12sp; without one it
                // shows the login prompt in 14sp.
                if (account != null && account.getDealer() != null) {
                    tvClickLogin.setText(Utils.toString(account.getDealer().getInstitutionName()));
                    tvClickLogin.setTextSize(12);
                    tvClickLogin.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
                } else {
                    tvClickLogin.setText("点击登录");
                    tvClickLogin.setTextSize(14);
                    tvClickLogin.setTextColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt));
                }
                if (levelFlag != -1) {
                    tvClickLogin.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 3));
                    tvClickLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, levelFlag, 0);
                }
            } else {
                // Logged-out branch: default avatar, hidden name, login prompt, and compound
                // drawables cleared so that no earlier level icon remains.
                sdvArticlePhoto.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.my_default_head));
                tvUserName.setVisibility(View.GONE);
                tvClickLogin.setVisibility(View.VISIBLE);
                tvClickLogin.setTextSize(14);
                tvClickLogin.setText("点击登录");
                tvClickLogin.setTextColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt));
                tvClickLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception ex) {
        }
        // The final text colours depend only on VIP status and replace the colours set in the
        // branches above.
        tvUserName.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvClickLogin.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        sdvArticlePhoto.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        tvClickLogin.setOnClickListener(this);

        tvCustomerService = (TextView) headerView.findViewById(R.id.tvCustomerService);
        tvCustomerService.setCompoundDrawablesWithIntrinsicBounds(0, isVIPHeiJin ? R.mipmap.my_header_contact_white : R.mipmap.my_header_contact, 0, 0);
        tvCustomerService.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvCustomerService.setOnClickListener(this);

        tvMessage = (TextView) headerView.findViewById(R.id.tvMessage);
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, isVIPHeiJin ? R.mipmap.my_header_message_white : R.mipmap.my_header_message, 0, 0);
        tvMessage.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvMessageCount = (TextView) headerView.findViewById(R.id.tvMessageCount);
        // Unread messages go through formatCount, so 0 yields "" and the badge is hidden, while
        // 150 shows "99+".
        String msgCount = formatCount(account != null && account.getDealer() != null ? account.getDealer().getNoReadedMsgCount() : 0);
        tvMessageCount.setVisibility(Utils.stringIsValid(msgCount) ? View.VISIBLE : View.GONE);
        tvMessageCount.setText(msgCount);
        tvMessage.setOnClickListener(this);
        tvMessageCount.setOnClickListener(this);
        //顶部标题

        //营业额信息
        llTurnover = (LinearLayout) headerView.findViewById(R.id.llTurnover);
        tvTurnoverPerson = (TextView) headerView.findViewById(R.id.tvTurnoverPerson);
        tvTurnoverPlatform = (TextView) headerView.findViewById(R.id.tvTurnoverPlatform);
        String turnoverPerson = null;
        String turnoverPlatform = null;
        // Turnover labels come only from a logged-in dealer. The container is shown when either
        // label is non-empty, and each label has its own visibility.
        if (isLogined && account.getDealer() != null) {
            turnoverPerson = Utils.toString(account.getDealer().getTurnoverTag());
            turnoverPlatform = Utils.toString(account.getDealer().getTurnoverPtTag());
        }
        boolean hasTurnoverPerson = Utils.stringIsValid(turnoverPerson);
        boolean hasTurnoverPlatform = Utils.stringIsValid(turnoverPlatform);
        llTurnover.setVisibility(hasTurnoverPerson || hasTurnoverPlatform ? View.VISIBLE : View.GONE);
        tvTurnoverPerson.setVisibility(hasTurnoverPerson ? View.VISIBLE : View.GONE);
        tvTurnoverPerson.setText(Utils.toString(turnoverPerson));
        tvTurnoverPlatform.setVisibility(hasTurnoverPlatform ? View.VISIBLE : View.GONE);
        tvTurnoverPlatform.setText(Utils.toString(turnoverPlatform));
        //营业额信息

        //vip黑金
        String hVipExpireTime = null;
        if (account != null) {
            // The VIP expiry is formatted as year.month.day and shown with the suffix "到期"; the
            // row itself is visible only for VIP accounts.
            hVipExpireTime = DateUtil.format(account.gethVipExpireTime(), "yyyy.MM.dd");
        }
        llVIPHeiJin = (LinearLayout) headerView.findViewById(R.id.llVIPHeiJin);
        tvVIPHeiJinExpireTime = (TextView) headerView.findViewById(R.id.tvVIPHeiJinExpireTime);
        tvVIPHeiJinMore = (TextView) headerView.findViewById(R.id.tvVIPHeiJinMore);
        llVIPHeiJin.setVisibility(isVIPHeiJin ? View.VISIBLE : View.GONE);
        tvVIPHeiJinExpireTime.setText(String.format("%s到期", Utils.toString(hVipExpireTime, "-", true)));
        tvVIPHeiJinMore.setOnClickListener(this);
        //vip黑金

        //保证金、卡券、我的钱包
        String depositStr = null;
        String freezeDepositStr = null;
        String cardTicketStr = null;
        String walletStr = null;
        int walletTitleSize = 18;
        // The deposit is converted to a string and cut at the first dot, so 2500.75 shows "2500";
        // a value with no dot is left as it is.
        if (isLogined && account.getDealer() != null) {
            depositStr = String.valueOf(account.getDealer().getAvailableDeposit());
            if (depositStr.indexOf(".") > 0) {
                depositStr = depositStr.substring(0, depositStr.indexOf("."));
            }

            freezeDepositStr = String.valueOf(account.getDealer().getFreezeDeposit());
            if (freezeDepositStr.indexOf(".") > 0) {
                freezeDepositStr = freezeDepositStr.substring(0, freezeDepositStr.indexOf("."));
            }

            cardTicketStr = Utils.toString(account.getDealer().getStatus6Count());
            int status = account.getDealer().getShowDealerWalletStatus();
            // Wallet text by status. 0 leaves it null, and the wallet is hidden below. 1 shows
            // "立即开通" at 12sp. 2 shows the balance: 1000 or more as its integer part, so 1234.56
            // gives "1234", and below that the one-decimal form from FloatUtils. 3 and 4 show
            // their audit labels at 12sp.
            switch (status) {
                case 0:
                    break;
                case 1:
                    walletStr = "立即开通";
                    walletTitleSize = 12;
                    break;
                case 2:
                    if (account.getDealer().getWalletBalanceAmont() >= 1000) {
                        walletStr = String.valueOf(account.getDealer().getWalletBalanceAmont());
                        if (walletStr.indexOf(".") > 0) {
                            walletStr = walletStr.substring(0, walletStr.indexOf("."));
                        }
                    } else {
                        walletStr = FloatUtils.formatDouble(account.getDealer().getWalletBalanceAmont(), 1);
                    }
                    walletTitleSize = 18;
                    break;
                case 3:
                    walletStr = "审核中";
                    walletTitleSize = 12;
                    break;
                case 4:
                    walletStr = "审核被拒";
                    walletTitleSize = 12;
                    break;
            }

            walletStr = Utils.toString(walletStr, "--", true);
        } else {
            // Logged out, or logged in with no dealer: every figure shows "--".
            depositStr = "--";
            freezeDepositStr = "--";
            cardTicketStr = "--";
            walletStr = "--";
        }

        layoutDeposit = headerView.findViewById(R.id.layoutDeposit);
        layoutFreezeDeposit = headerView.findViewById(R.id.layoutFreezeDeposit);
        layoutCardTicket = headerView.findViewById(R.id.layoutCardTicket);
        layoutWallet = headerView.findViewById(R.id.layoutWallet);
        TextView tvDTitle = (TextView) layoutDeposit.findViewById(R.id.tvTitle);
        TextView tvDIntro = (TextView) layoutDeposit.findViewById(R.id.tvIntro);
        TextView tvFDTitle = (TextView) layoutFreezeDeposit.findViewById(R.id.tvTitle);
        TextView tvFDIntro = (TextView) layoutFreezeDeposit.findViewById(R.id.tvIntro);
        TextView tvCardTitle = (TextView) layoutCardTicket.findViewById(R.id.tvTitle);
        TextView tvCardIntro = (TextView) layoutCardTicket.findViewById(R.id.tvIntro);
        TextView tvWalletTitle = (TextView) layoutWallet.findViewById(R.id.tvTitle);
        TextView tvWalletIntro = (TextView) layoutWallet.findViewById(R.id.tvIntro);

        tvDTitle.setText(depositStr);
        tvDTitle.setTextSize(18);
        tvDTitle.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvDIntro.setText("保证金可用");
        tvDIntro.setTextSize(12);
        tvDIntro.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        layoutDeposit.setVisibility(View.VISIBLE);
        layoutDeposit.setOnClickListener(this);

        tvFDTitle.setText(freezeDepositStr);
        tvFDTitle.setTextSize(18);
        tvFDTitle.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvFDIntro.setText("保证金冻结");
        tvFDIntro.setTextSize(12);
        tvFDIntro.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        layoutFreezeDeposit.setVisibility(View.VISIBLE);
        layoutFreezeDeposit.setOnClickListener(this);

        // The card-ticket block is hidden in the GuangHui customization but is still bound, so its
        // listener and text stay set.
        boolean isGuangHuiCustomization = CustomizedConfigHelp.isGuangHuiCustomization(context);
        tvCardTitle.setText(cardTicketStr);
        tvCardTitle.setTextSize(18);
        tvCardTitle.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvCardIntro.setText("卡券");
        tvCardIntro.setTextSize(12);
        tvCardIntro.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        layoutCardTicket.setVisibility(!isGuangHuiCustomization ? View.VISIBLE : View.GONE);
        layoutCardTicket.setOnClickListener(this);

        // The wallet block shows only for a logged-in dealer whose wallet status is not 0, which
        // matches the status-0 case leaving the wallet text empty.
        boolean isShowWallet = isLogined && account.getDealer() != null && account.getDealer().getShowDealerWalletStatus() != 0;
        tvWalletTitle.setText(walletStr);
        tvWalletTitle.setTextSize(walletTitleSize);
        tvWalletTitle.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        tvWalletIntro.setText("我的钱包");
        tvWalletIntro.setTextSize(12);
        tvWalletIntro.setTextColor(ContextCompat.getColor(context, isVIPHeiJin ? R.color.pure_white : R.color.title_nav));
        layoutWallet.setVisibility(isShowWallet ? View.VISIBLE : View.GONE);
        layoutWallet.setOnClickListener(this);
        //保证金、卡券、我的钱包

        //委托人变更
        llWTRModify = (LinearLayout) headerView.findViewById(R.id.llWTRModify);
        tvWTRModifyStatus = (TextView) headerView.findViewById(R.id.tvWTRModifyStatus);
        tvWTRModifyAction = (TextView) headerView.findViewById(R.id.tvWTRModifyAction);
        String wtrStatusStr = "";
        // This row and the RenZheng row below both read rnType. Values 6 and 7 show only this row
        // and 1 to 5 show only the other, so at most one of them is visible.
        if (account != null && account.getUserID() > 0) {
            int rnType = 0;
            if (account.getDealer() != null) rnType = account.getDealer().getRnType();
            switch (rnType) {
                case 6:
                    wtrStatusStr = "委托人变更申请未通过";
                    llWTRModify.setVisibility(View.VISIBLE);
                    tvWTRModifyAction.setText("去查看");
                    tvWTRModifyAction.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    wtrStatusStr = "委托人变更申请通过，请完成实名";
                    llWTRModify.setVisibility(View.VISIBLE);
                    tvWTRModifyAction.setText("去实名");
                    tvWTRModifyAction.setVisibility(View.VISIBLE);
                    break;
                default:
                    llWTRModify.setVisibility(View.GONE);
                    tvWTRModifyAction.setText("");
                    tvWTRModifyAction.setVisibility(View.GONE);
                    break;
            }
            tvWTRModifyStatus.setText(Utils.toString(wtrStatusStr));
        } else {
            llWTRModify.setVisibility(View.GONE);
            tvWTRModifyAction.setText("");
            tvWTRModifyAction.setVisibility(View.GONE);
        }
        tvWTRModifyAction.setOnClickListener(this);
        //委托人变更

        //实名认证
        llRenZheng = (LinearLayout) headerView.findViewById(R.id.llRenZheng);
        tvRenZhengStatus = (TextView) headerView.findViewById(R.id.tvRenZhengStatus);
        tvRenZhengAction = (TextView) headerView.findViewById(R.id.tvRenZhengAction);
        String rzStatusStr = "";
        if (account != null && account.getUserID() > 0) {
            int rnType = 0;
            if (account.getDealer() != null) rnType = account.getDealer().getRnType();
            // Values 1 and 5 offer "去认证" and values 2 to 4 offer "去查看". Any other value, and a
            // logged-out user, hides the row and clears its action text.
            switch (rnType) {
                case 1:
                    rzStatusStr = "完成实名认证立即拍车";
                    llRenZheng.setVisibility(View.VISIBLE);
                    tvRenZhengAction.setText("去认证");
                    tvRenZhengAction.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rzStatusStr = "个人转企业审核中";
                    llRenZheng.setVisibility(View.VISIBLE);
                    tvRenZhengAction.setText("去查看");
                    tvRenZhengAction.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    rzStatusStr = "个人转企业审核拒绝";
                    llRenZheng.setVisibility(View.VISIBLE);
                    tvRenZhengAction.setText("去查看");
                    tvRenZhengAction.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    rzStatusStr = "企业认证失效";
                    llRenZheng.setVisibility(View.VISIBLE);
                    tvRenZhengAction.setText("去查看");
                    tvRenZhengAction.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    rzStatusStr = "为维护您的竞拍权益请实名认证";
                    llRenZheng.setVisibility(View.VISIBLE);
                    tvRenZhengAction.setText("去认证");
                    tvRenZhengAction.setVisibility(View.VISIBLE);
                    break;
                default:
                    llRenZheng.setVisibility(View.GONE);
                    tvRenZhengAction.setText("");
                    tvRenZhengAction.setVisibility(View.GONE);
                    break;
            }
            tvRenZhengStatus.setText(Utils.toString(rzStatusStr));
        } else {
            llRenZheng.setVisibility(View.GONE);
            tvRenZhengAction.setText("");
            tvRenZhengAction.setVisibility(View.GONE);
        }
        tvRenZhengAction.setOnClickListener(this);
        //实名认证

        //三方车
        llThreePartyCar = (LinearLayout) headerView.findViewById(R.id.llThreePartyCar);
        ivThreePartyCar = (ImageView) headerView.findViewById(R.id.ivThreePartyCar);
        tvThreePartyCarZP = (TextView) headerView.findViewById(R.id.tvThreePartyCarZP);
        tvThreePartyCarJB = (TextView) headerView.findViewById(R.id.tvThreePartyCarJB);
        tvThreePartyCarAction = (TextView) headerView.findViewById(R.id.tvThreePartyCarAction);
        // -1 stands for no dealer, so the row appears for any dealer with a status of 0 or above
        // and stays hidden otherwise.
        int consignStatus = account != null && account.getDealer() != null ? account.getDealer().getConsignStatus() : -1;
        boolean hasConsign = consignStatus >= 0;
        llThreePartyCar.setVisibility(hasConsign ? View.VISIBLE : View.GONE);
        if (hasConsign) {
            // The default label comes first, but that does not change matching: every status other
            // than 1, 2 and 3, including 0, gets the open prompt. Its first 6 characters,
            // "点击立即开通", are grey and the quoted rest is in the primary colour.
            switch (consignStatus) {
                default:
                    ivThreePartyCar.setImageResource(R.mipmap.my_three_party_car_rz);
                    tvThreePartyCarZP.setVisibility(View.GONE);
                    tvThreePartyCarJB.setVisibility(View.GONE);
                    tvThreePartyCarAction.setText(String.format("%s“一键转拍”", "点击立即开通"));
                    Spannable spannable = new SpannableString(tvThreePartyCarAction.getText());
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subtitle_button_icontxt)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)), 6, tvThreePartyCarAction.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvThreePartyCarAction.setText(spannable);
                    tvThreePartyCarAction.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 2:
                case 3:
                    int zpNum = account != null && account.getDealer() != null ? account.getDealer().getConsignZpCount() : 0;
                    int jbNum = account != null && account.getDealer() != null ? account.getDealer().getConsignJbCount() : 0;
                    ivThreePartyCar.setImageResource(R.mipmap.my_three_party_car);
                    // With both counts at 0 a fixed prompt replaces them. Otherwise each label is
                    // "在拍 " or "结标 " plus its count, with the number bold from index 3. Each label
                    // hides when its count is 0: zp 0 and jb 4 shows only "结标 4".
                    if (zpNum <= 0 && jbNum <= 0) {
                        tvThreePartyCarZP.setVisibility(View.GONE);
                        tvThreePartyCarJB.setVisibility(View.GONE);
                        tvThreePartyCarAction.setText("立刻发拍，迅速成交");
                        tvThreePartyCarAction.setVisibility(View.VISIBLE);
                    } else {
                        //在拍XXX
                        String txt = String.format("%s%s", "在拍 ", zpNum);
                        Spannable spName = new SpannableString(txt);
                        spName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subtitle_button_icontxt)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)), 3, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spName.setSpan(new StyleSpan(Typeface.BOLD), 3, txt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvThreePartyCarZP.setText(spName);
                        tvThreePartyCarZP.setVisibility(zpNum > 0 ? View.VISIBLE : View.GONE);

                        //结标XXX
                        txt = String.format("%s%s", "结标 ", jbNum);
                        spName = new SpannableString(txt);
                        spName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subtitle_button_icontxt)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)), 3, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spName.setSpan(new StyleSpan(Typeface.BOLD), 3, txt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvThreePartyCarJB.setText(spName);
                        tvThreePartyCarJB.setVisibility(jbNum > 0 ? View.VISIBLE : View.GONE);

                        tvThreePartyCarAction.setVisibility(View.GONE);
                    }
                    break;
            }
            llThreePartyCar.setOnClickListener(this);
        }
        //三方车

        //开启推送通知
        llPushNotice = (LinearLayout) headerView.findViewById(R.id.llPushNotice);
        tvActionPushNotice = (TextView) headerView.findViewById(R.id.tvActionPushNotice);
        // Checked on every bind, so once notifications are enabled in settings the next header
        // bind hides the prompt row.
        boolean isNotificationEnabled = Utils.isNotificationEnabled(SysApplication.getInstance());
        llPushNotice.setVisibility(!isNotificationEnabled ? View.VISIBLE : View.GONE);
        tvActionPushNotice.setOnClickListener(this);
        //开启推送通知

        //关注微信公众号
        llWXFollow = (LinearLayout) headerView.findViewById(R.id.llWXFollow);
        tvActionWXFollow = (TextView) headerView.findViewById(R.id.tvActionWXFollow);
        ivHiddenWXFollow = (ImageView) headerView.findViewById(R.id.ivHiddenWXFollow);
        // The follow row needs wxPushStatus 1 on the account and the hidden flag unset; tapping
        // its close icon sets that flag for good.
        boolean isWXShow = account != null && account.getWxPushStatus() == 1;
        boolean isWXHidden = CWSharedPreferencesUtils.getBoolean(context, wxFollowHiddenKey);
        llWXFollow.setVisibility(isWXShow && !isWXHidden ? View.VISIBLE : View.GONE);
        tvActionWXFollow.setOnClickListener(this);
        ivHiddenWXFollow.setOnClickListener(this);
        //关注微信公众号

        //竞价中，结标中，竞价历史
        llJingJiaZhong = (LinearLayout) headerView.findViewById(R.id.llJingJiaZhong);
        tvJingJiaZhongCount = (TextView) headerView.findViewById(R.id.tvJingJiaZhongCount);
        llJieBiaoZhong = (LinearLayout) headerView.findViewById(R.id.llJieBiaoZhong);
        tvJieBiaoZhongCount = (TextView) headerView.findViewById(R.id.tvJieBiaoZhongCount);
        tvJingJiaLiShi = (TextView) headerView.findViewById(R.id.tvJingJiaLiShi);
        gridViewOfOrder = (CWNoScrollGridView) headerView.findViewById(R.id.gridViewOfOrder);
        String countStatus1 = "";
        String countStatus2 = "";
        // The in-progress counts go through formatCount, so they show as empty text when 0 or
        // logged out and as "99+" above 99.
        if (isLogined && account.getDealer() != null) {
            countStatus1 = formatCount(account.getDealer().getStatus1Count());
            countStatus2 = formatCount(account.getDealer().getStatus2Count());
        }
        tvJingJiaZhongCount.setText(Utils.toString(countStatus1));
        tvJieBiaoZhongCount.setText(Utils.toString(countStatus2));
        llJingJiaZhong.setOnClickListener(this);
        llJieBiaoZhong.setOnClickListener(this);
        tvJingJiaLiShi.setOnClickListener(this);
        //竞价中，结标中，竞价历史

        //订单
        List<GridViewItem> gridViewOfOrderItemList = new ArrayList<>();
        String countStatus3 = "";
        String countStatus4 = "";
        String countStatus5 = "";
        String countStatus7 = "";
        if (isLogined && account.getDealer() != null) {
            countStatus3 = formatCount(account.getDealer().getStatus3Count());
            countStatus5 = formatCount(account.getDealer().getStatus5Count());
            countStatus7 = formatCount(account.getDealer().getStatus7Count());
            countStatus4 = formatCount(account.getDealer().getStatus4Count());
        }
        gridViewOfOrderItemList.add(new GridViewItem(R.mipmap.my_order_daitiche, GRID_ITEM_ORDER_DAITICHE, countStatus3, null));
        gridViewOfOrderItemList.add(new GridViewItem(R.mipmap.my_order_daifukuan, GRID_ITEM_ORDER_DAIFUKUAN, countStatus5, null));
        gridViewOfOrderItemList.add(new GridViewItem(R.mipmap.my_order_daiguohu, GRID_ITEM_ORDER_DAIGUOHU, countStatus7, null));
        gridViewOfOrderItemList.add(new GridViewItem(R.mipmap.my_order_zhongcaizhong, GRID_ITEM_ORDER_ZHONGCAIZHONG, countStatus4, null));
        gridViewOfOrderItemList.add(new GridViewItem(R.mipmap.my_order_allorder, GRID_ITEM_ORDER_ALLORDER, null, null));
        gridViewOfOrderAdapter = new GridViewAdapter(context, gridViewOfOrderItemList);
        gridViewOfOrder.setAdapter(gridViewOfOrderAdapter);
        gridViewOfOrder.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewOfOrder.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id)
            {
                //使用自定义的适配器获取该位置的数据
                if (gridViewOfOrderAdapter != null && Utils.listIsValid(gridViewOfOrderAdapter.getData())) {
                    if (position >= 0 && position < gridViewOfOrderAdapter.getData().size()) {
                        try {
                            onGridViewItemClick(gridViewOfOrderAdapter.getItem(position));
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
        //订单

        //其他
        gridViewOfOther = (CWNoScrollGridView) headerView.findViewById(R.id.gridViewOfOther);
        // The tool grid first shows browsing history and settings only, then the public-config
        // callback replaces the list once the feature flags are known.
        gridViewOfOtherAdapter = new GridViewAdapter(context, new ArrayList<GridViewItem>());
        gridViewOfOther.setAdapter(gridViewOfOtherAdapter);
        gridViewOfOther.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewOfOther.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id)
            {
                //使用自定义的适配器获取该位置的数据
                if (gridViewOfOtherAdapter != null && Utils.listIsValid(gridViewOfOtherAdapter.getData())) {
                    if (position >= 0 && position < gridViewOfOtherAdapter.getData().size()) {
                        try {
                            onGridViewItemClick(gridViewOfOtherAdapter.getItem(position));
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
        List<GridViewItem> gridViewOfOtherItemList = new ArrayList<>();
        gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_other_liulanjilu, GRID_ITEM_OTHER_LIULANJILU, null, null));
        gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_other_shezhi, GRID_ITEM_OTHER_SHEZHI, null, null));
        gridViewOfOtherAdapter.getItems().clear();
        gridViewOfOtherAdapter.getItems().addAll(gridViewOfOtherItemList);
        gridViewOfOtherAdapter.notifyDataSetChanged();
        CommonInfoHelper helper = new CommonInfoHelper(context);
        // Rebuilds the tool items in a fixed order. Browsing history comes first, then Ygc records
        // if isYgc is 1, then garage and upload-quote if isOpenCcbj is 1, then invoice if the
        // account allows it, and settings last. With both flags at 1 and invoice off, that is five
        // items. The upload-quote item carries an unread badge from getNoBdMpCount().
        helper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> rInfo) {
                try {
                    boolean isOpenYge = (rInfo != null && rInfo.result != null && rInfo.result.getIsYgc() == 1);
                    boolean isOpenCcbj = (rInfo != null && rInfo.result != null && rInfo.result.getIsOpenCcbj() == 1);

                    //未读传车报价数量
                    CWAccount account = UserUtils.getCurrUser(context, true);
                    boolean isLogined = account != null && account.getUserID() > 0;
                    String unReadQuotedCount = "";
                    if (isLogined && account.getDealer() != null) {
                        unReadQuotedCount = formatCount(account.getDealer().getNoBdMpCount());
                    }

                    List<GridViewItem> gridViewOfOtherItemList = new ArrayList<>();

                    //浏览记录
                    gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_other_liulanjilu, GRID_ITEM_OTHER_LIULANJILU, null, null));
                    //浏览记录

                    //赢个车记录
                    if (isOpenYge) {
                        gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.home_tools_ygcjilu, GRID_ITEM_OTHER_YGCJILU, null, null));
                    }
                    //赢个车记录

                    //我的车库
                    if (isOpenCcbj) {
                        gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_tools_cheku, GRID_ITEM_OTHER_CHEKU, null, null));
                    }
                    //我的车库

                    //传车报价
                    if (isOpenCcbj) {
                        gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_tools_chuanchebaojia, GRID_ITEM_OTHER_CHUANCHEBAOJIA, unReadQuotedCount, null));
                    }
                    //传车报价

                    //发票管理
                    if (account != null && account.getIsOpenInvoice() == 1) {
                        gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_tools_invoice, GRID_ITEM_OTHER_INVOICE, null, null));
                    }
                    //发票管理

                    gridViewOfOtherItemList.add(new GridViewItem(R.mipmap.my_other_shezhi, GRID_ITEM_OTHER_SHEZHI, null, null));
                    gridViewOfOtherAdapter.getItems().clear();
                    gridViewOfOtherAdapter.getItems().addAll(gridViewOfOtherItemList);
                    gridViewOfOtherAdapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }
        });
        //其他

        //今日推荐
        llTodayRecommend = (LinearLayout) headerView.findViewById(R.id.llTodayRecommend);
        tvTodayRecommendMore = (TextView) headerView.findViewById(R.id.tvTodayRecommendMore);
        vpTodayRecommend = (ViewPager2) headerView.findViewById(R.id.vpTodayRecommend);
        llTodayRecommendIndicator = (LinearLayout) headerView.findViewById(R.id.llTodayRecommendIndicator);
        // At most three banner cars are requested, so keeping three pages offscreen means every
        // page stays created while swiping.
        vpTodayRecommend.setOffscreenPageLimit(3);
        vpTodayRecommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tvTodayRecommendMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, CWAuctionTodayRecommendActivity.class));
            }
        });
        ivCNXHTitle = (ImageView) headerView.findViewById(R.id.ivCNXHTitle);
        // The title above the car list is shown only when the adapter already has rows; setFinish
        // sets it again after each first-page load.
        ivCNXHTitle.setVisibility(adapter != null && Utils.listIsValid(adapter.getData()) ? View.VISIBLE : View.GONE);
        //今日推荐
        //头部初始化
    }

    /**
     * Reloads the account and, in its callback, rebinds the header and updates the compact-bar and
     * host message counts. The banner fetch sits outside the inner try, so the car list still
     * reloads when binding throws, including when the host is not CWMainActivity.
     */
    private void refresh() {
        try {
            CWGetUserInfoDealer dealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                @Override
                public void callback() {
                    try {
                        adapterHeaderBind();
                        updateMessageCount();
                        ((CWMainActivity) context).updateMessageCount();
                    } catch (Exception e) {
                    }
                    getMyRecommendBanner();
                }
            });
            dealer.updateUserInfo();
        } catch (Exception e) {
        }
    }

    /**
     * Same user reload as refresh() without touching the car list; the rebind is posted 300ms
     * later through a Handler on the looper of the thread running the callback.
     */
    private void refreshUserInfo() {
        try {
            CWGetUserInfoDealer dealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                @Override
                public void callback() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapterHeaderBind();
                                updateMessageCount();
                                ((CWMainActivity) context).updateMessageCount();
                            } catch (Exception e) {
                            }
                        }
                    }, 300);
                }
            });
            dealer.updateUserInfo();
        } catch (Exception e) {
        }
    }

    //获取今日推荐
    private boolean loadingRecommendedCars = false;
    /**
     * Written by the car callbacks and read by setFinish to choose the load-more state.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    /**
     * Reused for every car request; getRecommendedCars resets it to page 1 or moves it to the next
     * page on each call.
     */
    private CWParamsPageRequest<IndexRedGetCarListV2Request> carRequest = new CWParamsPageRequest<>();
    private IndexRedGetCarListV2Request carSubRequest = new IndexRedGetCarListV2Request();
    /**
     * Last car page that loaded successfully. A successful first-page call sets it to 1, a
     * successful load-more adds 1, and failures leave it unchanged.
     */
    private int loadedPageNo = 0;
    private ViewPager2.OnPageChangeCallback todayRecommendPageCallback;

    /**
     * Asks for page 1 with size 3. On success the total comes from the callback's user tag when it
     * is a TotalCountData, otherwise 0; an error clears both the total and the list. onFinish
     * always chains to the first car page, so the car list reloads only after this request
     * completes.
     */
    private void getMyRecommendBanner() {
        if (loadingRecommendedCars) return;
        loadingRecommendedCars = true;

        CWAuctionHumanRedGetPageListRequest subRequest = new CWAuctionHumanRedGetPageListRequest();
        CWParamsPageRequest<CWAuctionHumanRedGetPageListRequest> request = new CWParamsPageRequest<>();
        request.setParam(subRequest);
        request.setPageNo(1);
        request.setPageSize(3);
        auctionService.auctionHumanRedGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int code, String msg) {
                todayRecommendCount = 0;
                todayRecommendCars = null;
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> rInfo) {
                if (getUserTag() != null && getUserTag() instanceof TotalCountData) {
                    todayRecommendCount = ((TotalCountData) getUserTag()).getTotalCount();
                } else {
                    todayRecommendCount = 0;
                }
                todayRecommendCars = rInfo != null ? rInfo.result : null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingRecommendedCars = false;
                getRecommendedCars(FreshActionType.NONE);
            }
        });
    }

    private void getRecommendedCars(FreshActionType actionType) {
        if (loadingRecommendedCars) return;
        loadingRecommendedCars = true;
        // For a first-page load, load-more is switched off so that scrolling cannot start a second
        // request; setFinish switches it back on.
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
        }
        this.carRequest.setParam(carSubRequest);
        this.carRequest.setPageSize(10);
        this.carSubRequest.setSoureType(2);
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            this.carRequest.setPageNo(1);
        } else if (actionType == FreshActionType.LOAD_MORE) {
            // Next page follows the last page that loaded successfully, so cars dropped during
            // processing do not hold the page number back.
            int newPageIndex = loadedPageNo + 1;
            this.carRequest.setPageNo(newPageIndex);
        }
        auctionService.getIndexRedGetCarListV2(this.carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            // A fresh list for each call, filled in onSuccess and emptied on error; onFinish
            // passes it to setFinish, so an error reaches setFinish as an empty list.
            private List<CWASCarGetPageListComplete> recommendedCarList = new ArrayList<>();

            @Override
            public void onBussinessException(int code, String msg) {
                hasBussinessException = true;//接口发生异常
                noMoreData = true;
                recommendedCarList.clear();
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> rInfo) {
                hasBussinessException = false;
                loadedPageNo = actionType == FreshActionType.LOAD_MORE ? loadedPageNo + 1 : 1;
                noMoreData = true;
                recommendedCarList.clear();

                if (rInfo != null && Utils.listIsValid(rInfo.result)) {
                    recommendedCarList.addAll(rInfo.result);
                    // Fewer results than the page size of 10 means the end has been reached: 7
                    // cars sets noMoreData, 10 clears it, and an empty result leaves it true.
                    noMoreData = rInfo.result.size() < carRequest.getPageSize();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setFinish(actionType, recommendedCarList);
            }
        });
    }

    /**
     * Applies a finished car request. First-page loads rebuild the banner pager, then cars are
     * processed and either set or appended. Load-more state is then updated, and the
     * pull-to-refresh animation always ends.
     */
    private void setFinish(FreshActionType actionType, List<CWASCarGetPageListComplete> tmpList) {
        loadingRecommendedCars = false;
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            llTodayRecommend.setVisibility(Utils.listIsValid(todayRecommendCars) ? View.VISIBLE : View.GONE);
            if (Utils.listIsValid(todayRecommendCars)) {
                // More than one banner car shows the dot indicator and uses a 5dp bottom padding;
                // a single car has no indicator and 12dp.
                boolean isNeedSwitch = todayRecommendCars.size() > 1;
                llTodayRecommend.setPadding(0, DisplayUtil.dip2px(context, 12), 0, DisplayUtil.dip2px(context, isNeedSwitch ? 5 : 12));

                tvTodayRecommendMore.setText(String.format("全部%s台车", todayRecommendCount));

                List<CWASCarGetPageListComplete> mBannerList = new ArrayList<>();
                mBannerList.addAll(todayRecommendCars);
                // A new pager adapter over a copy of the banner list replaces the old one on every
                // first-page load.
                vpTodayRecommend.setAdapter(new BannerAdapter(CWUser2Fragment.this, mBannerList));

                llTodayRecommendIndicator.setVisibility(isNeedSwitch ? View.VISIBLE : View.GONE);
                // The earlier page callback is removed before a new one may be added, so only the
                // current indicator hears page changes and a single car leaves none registered.
                if (todayRecommendPageCallback != null) {
                    vpTodayRecommend.unregisterOnPageChangeCallback(todayRecommendPageCallback);
                    todayRecommendPageCallback = null;
                }
                if (isNeedSwitch) {
                    // One 5dp dot per banner car with 8dp on each side, the first one selected;
                    // the page callback then moves the selection as pages change.
                    final ImageDotIndicator dotIndicator = new ImageDotIndicator(llTodayRecommendIndicator, context, 5, 8);
                    dotIndicator.setup(mBannerList.size(), 0);
                    todayRecommendPageCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            try {
                                dotIndicator.updatePosition(position);
                            } catch (Exception ex) {

                            }
                        }
                    };
                    vpTodayRecommend.registerOnPageChangeCallback(todayRecommendPageCallback);
                }
            }
        }

        List<CWASCarGetPageListComplete> carList = null;
        if (Utils.listIsValid(tmpList)) {
            // Raw cars are filtered and prepared by auctionVehicleUtils, and each result's
            // maxPrice is then set to its carPrice. Only the processed list reaches the adapter,
            // so dropped cars never appear.
            carList = auctionVehicleUtils.processVehicleList(tmpList, FreshActionType.NONE, 9, false, false);
            if (Utils.listIsValid(carList)) {
                for (CWASCarGetPageListComplete car : carList) {
                    car.setMaxPrice(car.getCarPrice());
                }
            }
        }
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            ivCNXHTitle.setVisibility(Utils.listIsValid(carList) ? View.VISIBLE : View.GONE);
        }
        List<CWASCarGetPageListComplete> adapterList = new ArrayList<>();
        if (Utils.listIsValid(carList)) {
            adapterList.addAll(carList);
        }
        // First-page loads restart the timer and replace all rows; load-more only appends, so
        // existing rows stay in place.
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            this.startTimer();
            adapter.setNewData(adapterList);
        } else {
            adapter.addData(adapterList);
        }

        // Load-more: an error calls loadMoreFail, the end calls loadMoreEnd(false), and otherwise
        // loadMoreComplete. First page: an error only re-enables load-more. At the end,
        // loadMoreEnd receives true when no car survived processing, so 4 cars gives false and 0
        // cars gives true.
        if (actionType == FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(!Utils.listIsValid(carList));
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
            }
        }
        refreshLayout.finishRefresh();
    }
    //获取今日推荐

    private void updateMessageCount() {
        // The compact-bar avatar uses the stored account before it is reread; the unread badge
        // then uses the freshly loaded account and is hidden when formatCount returns "".
        if (account != null && account.getUserInfo() != null && Utils.stringIsValid(account.getUserInfo().getAvatar())) {
            sdvArticlePhoto2.setImageURI(Utils.getValidImagePath(context, account.getUserInfo().getAvatar(), 4));
        } else {
            sdvArticlePhoto2.setImageURI(Uri.parse("res://" + SysApplication.getInstance().getPackageName() + "/" + R.mipmap.my_default_head));
        }
        CWAccount tmpAccount = UserUtils.getCurrUser(context, true);
        account = tmpAccount;
        String msgCount = formatCount(tmpAccount != null && tmpAccount.getDealer() != null ? tmpAccount.getDealer().getNoReadedMsgCount() : 0);
        tvMessageCount2.setVisibility(!Utils.stringIsValid(msgCount) ? View.GONE : View.VISIBLE);
        tvMessageCount2.setText(Utils.toString(msgCount));
    }

    private void onGridViewItemClick(GridViewItem item) {
        try {
            // The account is reread so that routing reflects the latest login state. Most cases
            // only choose an intent and share the single login check below, while the mini-program
            // and settings cases run their own checks.
            this.account = UserUtils.getCurrUser(context, true);
            String consignWXSNumber = account != null ? Utils.toString(account.getUserLoginName()) : null;
            String beldetorId = account != null ? Utils.toString(account.getBeldetorPersonMerchantID()) : null;
            String institutionID = account != null && account.getDealer() != null ? Utils.toString(account.getDealer().getInstitutionID()) : null;
            int dealerType = 0;
            if (account != null && account.getDealer() != null) {
                dealerType = account.getDealer().getDealerType();
            }
            String trueName = account != null && account.getUserInfo() != null ? account.getUserInfo().getUserTrueName() : null;
            String idNum = account != null && account.getUserInfo() != null ? account.getUserInfo().getIdNum() : null;

            String title = Utils.toString(item.getTitle());
            Intent jumpIntent = null;
            // The title string picks the branch. An order title opens the status list with its
            // sourceSubType of 1 to 4, and "all orders" opens the manager. Garage and upload-quote
            // go to goWxProgramOfKuaiMaiChe with tag 1 or 2. Settings starts for result code 213,
            // and an unknown title does nothing.
            switch (title) {
                case GRID_ITEM_ORDER_DAITICHE:
                    jumpIntent = new Intent(context, CWAuctionStatus2VehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 1);
                    UmengUtils.onClickEvent(context, "2021_main_mine_order_daijiaofu");
                    break;
                case GRID_ITEM_ORDER_DAIFUKUAN:
                    jumpIntent = new Intent(context, CWAuctionStatus2VehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 2);
                    UmengUtils.onClickEvent(context, "2021_main_mine_order_daifukuan");
                    break;
                case GRID_ITEM_ORDER_DAIGUOHU:
                    jumpIntent = new Intent(context, CWAuctionStatus2VehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 3);
                    break;
                case GRID_ITEM_ORDER_ZHONGCAIZHONG:
                    jumpIntent = new Intent(context, CWAuctionStatus2VehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 4);
                    UmengUtils.onClickEvent(context, "2021_main_mine_order_zhengyizhong");
                    break;
                case GRID_ITEM_ORDER_ALLORDER:
                    jumpIntent = new Intent(context, CWAuctionStatusVehicleManagerActivity.class);
                    UmengUtils.onClickEvent(context, "2021_main_mine_orders");
                    break;
                case GRID_ITEM_OTHER_LIULANJILU:
                    jumpIntent = new Intent(context, CWBrowsingHistoryCarActivity.class);
                    UmengUtils.onClickEvent(context, "2021_main_mine_browsinghistory");
                    break;
                case GRID_ITEM_OTHER_YGCJILU:
                    jumpIntent = new Intent(context, CWHelpSellRecordActivity.class);
                    UmengUtils.onClickEvent(context, "mine_YingGeCheCJJL_Click");
                    break;
                case GRID_ITEM_OTHER_CHEKU:
                    this.goWxProgramOfKuaiMaiChe(1);
                    UmengUtils.onClickEvent(context, "2021_main_mine_garage");
                    break;
                case GRID_ITEM_OTHER_CHUANCHEBAOJIA:
                    this.goWxProgramOfKuaiMaiChe(2);
                    UmengUtils.onClickEvent(context, "2021_main_mine_chuanchebaojia");
                    break;
                case GRID_ITEM_OTHER_INVOICE:
                    jumpIntent = new Intent(context, CommonX5WebActivity.class).putExtra("url", auctionHtmlModel.myInvoice()).putExtra("tag", GRID_ITEM_OTHER_INVOICE).putExtra("isGoneTitle", true);
                    break;
                case GRID_ITEM_OTHER_SHEZHI:
                    if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                        startActivityForResult(new Intent(context, CWSettingActivity.class), 213);
                    }
                    break;
            }

            if (jumpIntent != null && UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(jumpIntent);
            }
        } catch (Exception e) {
        }
    }

    private void showContactCustomerServiceDialog() {
        String consignsall = null;
        String accomplish = null;
        String platform = null;
        String tel = null;
        // When the dealer has an institution phone, all four contact values come from the dealer;
        // otherwise only the institution phone is read from shared preferences under
        // "INSTITUTION_TEL", and the other three stay null.
        if (account != null && account.getDealer() != null && Utils.stringIsValid(account.getDealer().getInstitutionTel())) {
            consignsall = account.getDealer().getInstitutionTel();
            accomplish = account.getDealer().getTouSuTel();
            platform = account.getDealer().getClientManagerName();
            tel = account.getDealer().getClientManagerTel();
        } else {
            consignsall = CWSharedPreferencesUtils.getValue(context, "INSTITUTION_TEL");
        }

        try {
            if (contactCustomerServiceFragment != null) {
                contactCustomerServiceFragment.dismiss();
            }
            contactCustomerServiceFragment = null;
        } catch (Exception ex) {

        }

        contactCustomerServiceFragment = CWContactCustomerServiceFragment.newInstance(platform, tel, consignsall, accomplish);
        contactCustomerServiceFragment.show(getChildFragmentManager(), "CWContactCustomerServiceFragment");
    }

    /**
     * Badge text for a count: 0 or less gives "", so callers hide the badge, 42 gives "42" and 120
     * gives "99+".
     */
    private String formatCount(int count) {
        String countStr = "";
        if (count > 99) {
            countStr = "99+";
        } else if (count > 0) {
            countStr = Utils.toString(count);
        }
        return countStr;
    }

    private void showCity() {
        try {
            ((CWMainActivity) context).showCity();
        } catch (Exception e) {
        }
    }

    /**
     * 适配器
     *
     */
    private class GridViewAdapter extends AbstractBaseAdapter<GridViewItem> {
        /**
         * Grid adapter over the shared item layout. Each cell shows its icon above the title, 8dp
         * apart, and a badge only when the intro text is non-empty. Badge text longer than one
         * character, such as "12" or "99+", gets 2dp of side padding, while "5" gets none.
         */
        public GridViewAdapter(Context context, List<GridViewItem> data) {
            super(context, R.layout.item_fragment_my_grid, data);
        }

        @Override
        protected void fillInView(int position, final View convertView, final GridViewItem item) {
            RelativeLayout rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tv_intro = (TextView) convertView.findViewById(R.id.tvCount);
            // The cell's root handles taps itself and routes the item straight to
            // onGridViewItemClick, the same handler the grid's item listener uses.
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGridViewItemClick(item);
                }
            });

            tv_title.setTextColor(ContextCompat.getColor(CWUser2Fragment.this.context, R.color.title_nav));
            tv_title.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);
            tv_title.setCompoundDrawablePadding(DisplayUtil.dip2px(CWUser2Fragment.this.context, 8));
            tv_title.setText(Utils.toString(item.getTitle()));

            //角标数量
            String countStrTmp = Utils.toString(item.getIntro());
            tv_intro.setVisibility(!Utils.stringIsValid(countStrTmp) ? View.GONE : View.VISIBLE);
            if (Utils.stringIsValid(countStrTmp)) {
                int paddingTmp = countStrTmp.length() > 1 ? DisplayUtil.dip2px(CWUser2Fragment.this.context, 2) : 0;
                tv_intro.setPadding(paddingTmp, 0, paddingTmp, 0);
                tv_intro.setText(Utils.toString(item.getIntro()));
            }
        }
    }

    private class GridViewItem {
        /**
         * Icon resource, title that doubles as the routing key, and intro used as badge text,
         * where null or empty means no badge.
         */
        private int drawableId;
        private String title;
        private String intro;

        private Intent intent;

        public GridViewItem(int drawableId, String title, String intro, Intent intent) {
            this.drawableId = drawableId;
            this.title = title;
            this.intro = intro;

            this.intent = intent;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }
    }


    /**
     * Creates one CWTodayRecommendVehicleFragment per banner car; a null list counts as zero
     * pages.
     */
    public class BannerAdapter extends FragmentStateAdapter {
        private List<CWASCarGetPageListComplete> bannerItems;

        public BannerAdapter(@NonNull Fragment fragment, List<CWASCarGetPageListComplete> bannerItems) {
            super(fragment);
            this.bannerItems = bannerItems;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return CWTodayRecommendVehicleFragment.Companion.newInstance(bannerItems.get(position));
        }

        @Override
        public int getItemCount() {
            return bannerItems != null ? bannerItems.size() : 0;
        }
    }

    public class ImageDotIndicator {
        /**
         * Draws the pager dots as images inside the given layout, with sizes and margins given in
         * dp and converted on use.
         */
        private final Context context;
        private final LinearLayout indicatorLayout;
        private final int selectedImageRes;
        private final int unselectedImageRes;
        private final int dotSize;
        private final int dotMargin;

        public ImageDotIndicator(LinearLayout indicatorLayout, Context context, int dotSize, int dotMargin) {
            this.indicatorLayout = indicatorLayout;
            this.context = context;
            this.selectedImageRes = R.mipmap.cw_today_recommend_indicator_sel;
            this.unselectedImageRes = R.mipmap.cw_today_recommend_indicator;
            this.dotSize = dotSize;
            this.dotMargin = dotMargin;
        }

        // 设置总指示点数量和当前位置
        public void setup(int dotsCount, int currentPosition) {
            // Old dots are removed so that repeated setups do not pile up; with 3 cars and
            // position 0 this gives three dots with the first selected.
            indicatorLayout.removeAllViews(); // 清空旧点
            for (int i = 0; i < dotsCount; i++) {
                ImageView dot = new ImageView(context);
                dot.setImageResource(i == currentPosition ? selectedImageRes : unselectedImageRes);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(context, dotSize), DisplayUtil.dip2px(context, dotSize));
                params.setMargins(DisplayUtil.dip2px(context, dotMargin), 0, DisplayUtil.dip2px(context, dotMargin), 0);
                dot.setLayoutParams(params);

                indicatorLayout.addView(dot);
            }
        }

        // 更新当前选中的指示点
        public void updatePosition(int position) {
            // Marks only the dot at the given index as selected; an index beyond the dots leaves
            // them all unselected, and the cast holds because only setup adds children here.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
                dot.setImageResource(i == position ? selectedImageRes : unselectedImageRes);
            }
        }
    }
}
