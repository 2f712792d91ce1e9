/*
 * Builds the auction app's home screen: a banner carousel, a header with session shortcuts, a
 * hot-car grid and a recommended-car list, all rendered as typed items in one RecyclerView
 * adapter. The layout, background, request endpoint, cache reader and header item type depend on
 * which of four variants is active: special, FengTian, PengLong or normal. Every variant check
 * runs in the same order: special first, then FengTian, then PengLong, then normal. A refresh runs
 * getBanners, then the matching getBannersOf* request, then setBanner in its onFinish, then
 * getRecommendedCars (FengTian skips this step), and finally setFinish rebuilds the adapter list.
 * The loadingRecommendedCars flag keeps overlapping refreshes from starting twice. Header data is
 * cached per user in shared preferences so the page can draw before the network replies, and
 * websocket pushes arrive through updateNotify.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionRecommendedVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionSearchActivity;
import com.beldetor.business.activity.auction.CWAuctionSearchVehicleActivity;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity;
import com.beldetor.business.activity.home.CWBidAnnouncementActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWQRCodeLoginActivity;
import com.beldetor.business.activity.home.CWSecondActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.CWUtilityToolsAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListRequest;
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3HotBrand;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3HotPrice;
import com.beldetor.business.entity.home.SessionFilterModel;
import com.beldetor.business.fragment.auction.CWProvinceCityFragment;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASRemindPopupUtils;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.ForegroundCallbacks;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home fragment for the auction app. It handles clicks on the search header itself (city, search
 * box, QR icon) and registers as a WSWatcher so socket events reach updateNotify. context,
 * account, mImmersionBar and the startTimer/destroyTimer helpers come from
 * CWCommonAuctionBaseFragment.
 */
public class CWHomeFragment extends CWCommonAuctionBaseFragment  implements View.OnClickListener, WSWatcher {

    /**
     * Released in onDestroy when it is non-null.
     */
    private CWASRemindPopupUtils remindPopupUtils;

    /**
     * Every socket event goes to auctionVehicleUtils first, so the vehicle list can react to any
     * type. Only type 13 gets extra handling here.
     */
    @Override
    public void updateNotify(int type, Object data) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(type, data);
        }
        switch (type) {
            // Type 13 carries a CWAuctionReceivePrice. Its bp is passed through
            // FloatUtils.formatDouble with 2 and suffixed with 万 to build the display price, and
            // the entry is then shown in the global floating window.
            case 13://价格推送，弹出悬浮窗
                CWAuctionReceivePrice o = (CWAuctionReceivePrice) data;
                o.setLocalPrice(FloatUtils.formatDouble(o.getBp(), 2) + "万");

                // An image value that does not begin with http is treated as a relative path and
                // resolved through Utils.getValidImagePath with mode 2 before the window uses it.
                if (!Utils.toString(o.getImg()).startsWith("http")) {
                    o.setImg(Utils.getValidImagePath(context, o.getImg(), 2));
                }
                // The price is set on the WindowController singleton before show, so the window
                // renders the new entry. It is attached to ForegroundCallbacks.activity rather
                // than to this fragment's activity.
                WindowController.getInstance().setAuctionReceivePrice(o);
                WindowController.getInstance().show(ForegroundCallbacks.activity, true);
                break;
        }

    }

    /**
     * The periodic task from the base class is forwarded to auctionVehicleUtils when that helper
     * has been created in bindView.
     */
    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }

    }


    /**
     * Prefix for the per-user shared-preferences key of the cached header data; the user ID is
     * appended, so user 42 gives HOME_42.
     */
    public static String SHAREDPREFERENCES_HOME_PREFIX = "HOME_";

    /**
     * The three phases of the collapsing app bar, used to restyle the search box only when the
     * phase changes.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Starts as null, so the first offset callback always applies one of the styles.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * Filled by getRecommendedCars and read by setFinish. It is cleared on every reply, whether
     * the reply succeeds or fails, so a failed load shows the empty placeholder instead of stale
     * cars.
     */
    private List<CWASCarGetPageListComplete> recommendedCarList = new ArrayList<>();
    /**
     * Set to true when a banner request finishes and reset by setFinish. While it is true, a
     * second banner onFinish skips setBanner, the recommended-car request and caching.
     */
    private boolean loadingRecommendedCars = false;

    private SwipeRefreshLayout srlRoot;

    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;

    /**
     * Parallel arrays: index i of bannerImageUrls is the picture and index i of bannerUrls is its
     * click target. They are only replaced when new banner data exists, so older banners stay if a
     * later reply has none.
     */
    private String[] bannerImageUrls;
    private String[] bannerUrls;

    private ConvenientBanner convenientBanners;

    /**
     * One header model per variant. Only the field that matches the active variant is loaded,
     * refreshed, cached and read. The V2 type serves the special variant and V3 serves the other
     * three.
     */
    private InstitutionMobileGetDetailV2 institutionMobileGetDetailV2;
    private InstitutionMobileGetDetailV3 institutionMobileGetDetailV3;
    private InstitutionMobileGetDetailV3 institutionMobileGetDetailV3OfFengTian;
    private InstitutionMobileGetDetailV3 institutionMobileGetDetailV3OfPengLong;

    private LinearLayout llHeader;

    private LinearLayout llSearchBox;
    private TextView tvSelectCity;
    private EditText etSearch;
    private ImageView ivQrCode;
    private CWProvinceCityFragment provinceCityFragment;

    /**
     * The banner request objects are created lazily and reused. Each getBannersOf* call clears and
     * refills the city list and overwrites the institution ID and the push flag.
     */
    private InstitutionMobileGetDetailRequst subBannerRequst;
    private CWParamsRequest<InstitutionMobileGetDetailRequst> bannerRequest;

    /**
     * Paged request for recommended cars. It wraps carSubRequest, whose source type is set to 1
     * only once, when it is created.
     */
    private CWParamsPageRequest<IndexRedGetCarListRequest> carRequest;
    private IndexRedGetCarListRequest carSubRequest;

    private PriceService service;

    private CWAuctionService auctionService;

    /**
     * Latest city IDs read from UserHelper by the banner requests.
     */
    private List<Integer> citiesID;

    /**
     * setFinish allocates and clears this list before each rebuild.
     */
    private List<Integer> vehicleList;

    private CommonInfoHelper commonInfoHelper;

    private CWUtilityToolsAdapter toolsAdapter;

    /**
     * Created in bindView around the deposit tip view. onActivityResult fades it out after a
     * successful recharge when the host is not CWMainActivity.
     */
    public CWDepositRechargeViewUtils depositRechargeViewUtils;

    /**
     * Takes the same adapter as the RecyclerView, so it can update vehicle rows in place. Its
     * refresh callback reloads recommended cars.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;

    @Override
    protected int getContentView() {
        return R.layout.activity_workbench;
    }

    /**
     * Saves the websocket server URL before styling the status bar.
     */
    @Override
    protected void initData() {
        CWWebSocketServerUrlHelper webSocketServerUrlHelper = new CWWebSocketServerUrlHelper(context);
        webSocketServerUrlHelper.saveWebSocketServerUrl();
        initImmersionBar();

    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        super.resetImmersionBar();
        // The base styles are reset and reapplied first, so the dark-font settings below override
        // them and are not overridden in turn.
        super.initImmersionBar();
        // Dark status-bar icons. The 0.2f is the status-bar alpha ImmersionBar falls back to on
        // devices that cannot show dark font.
        mImmersionBar.statusBarDarkFont(true).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Wires views, services and listeners, shows cached header data at once, and then starts the
     * first network refresh. Order matters: the adapter and auctionVehicleUtils must exist before
     * getBanners, because its callbacks end in setFinish, which writes to both.
     */
    @Override
    protected void bindView() {
        // Removing before adding keeps the fragment registered only once even if bindView runs
        // again. onDestroy removes it for good.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(context, PriceService.class);
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);

        // The account is read before the cache loaders run below, because they build their key
        // from account.getUserID() and return nothing without it.
        account = UserUtils.getCurrUser(getActivity());

        srlRoot = findViewById(R.id.srlRoot);

        CoordinatorLayout layoutRoot = findViewById(R.id.layoutWb);
        AppBarLayout appBar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing);
        convenientBanners = findViewById(R.id.convenientBanners);
        Toolbar toolbar = findViewById(R.id.toolbar);
        llHeader = findViewById(R.id.llHeader);
        llSearchBox = findViewById(R.id.llSearchBox);

        tvSelectCity = findViewById(R.id.tvSelectCity);
        etSearch = findViewById(R.id.etSearch);
        ImageView ivClearSearch = findViewById(R.id.ivClearSearch);
        ivQrCode = findViewById(R.id.ivQrCode);

        recyclerView = findViewById(R.id.recyclerView);

        //下拉刷新视图
        srlRoot.setProgressViewOffset(true, -20, 100);
        //进度条默认颜色设置
        srlRoot.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设置下拉刷新监听器
        srlRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the whole chain: banners, then recommended cars, then
                // list rebuild. setFinish stops the spinner.
                getBanners();
            }
        });
        // 设置AppBarLayout视图变化监听器，仅在完全展开时允许下拉刷新
        ((AppBarLayout) findViewById(R.id.appbar))
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout,
                                                int verticalOffset) {
                        // Pull-to-refresh is allowed only while the app bar is fully expanded
                        // (offset 0). At any negative offset the pull gesture is left to scroll
                        // the app bar back open.
                        srlRoot.setEnabled(verticalOffset >= 0);
                    }
                });

        //背景色
        if (isSpecialApp()) {
            // Special and FengTian builds use a light gray page background; PengLong and normal
            // builds use pure white.
            layoutRoot.setBackgroundColor(getResources().getColor(R.color.lighter4_gray));
        } else if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            layoutRoot.setBackgroundColor(getResources().getColor(R.color.lighter4_gray));
        } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
            layoutRoot.setBackgroundColor(getResources().getColor(R.color.pure_white));
        } else {
            layoutRoot.setBackgroundColor(getResources().getColor(R.color.pure_white));
        }

        // For FengTian, scroll flags of 0 pin the collapsing area so it never collapses, and the
        // search header is hidden. The search listeners and the collapse listener further down are
        // skipped for this variant to match.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsing.getLayoutParams();
            params.setScrollFlags(0);
            collapsing.setLayoutParams(params);

            llHeader.setVisibility(View.GONE);
        }

        //reset banner size
        int size = (int) (context.getWindowManager().getDefaultDisplay().getWidth() / 1.97);
        // The banner height keeps a width-to-height ratio of 1.97. A 1080 px wide screen gives
        // (int)(1080 / 1.97) = 548 px.
        ViewGroup.LayoutParams layoutParams = convenientBanners.getLayoutParams();
        layoutParams.height = size;
        convenientBanners.setLayoutParams(layoutParams);

        //清除ToolBar的默认左右边距
        toolbar.setContentInsetsAbsolute(0, 0);

        // The search field acts only as a button: with no cursor and no focus, a tap reaches
        // onClick and opens the search screen rather than the keyboard.
        tvSelectCity.setVisibility(View.VISIBLE);
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        ivClearSearch.setVisibility(View.INVISIBLE);

        // The adapter starts empty, with load-more off, because this page shows a fixed set of
        // recommended cars and has no paging.
        adapter = new CWVehicle2Adapter(context, new ArrayList<CWASCarGetPageListComplete>(), 2);
        adapter.setEnableLoadMore(false);

        if (isSpecialApp()) {
            // The special variant uses a plain vertical list, so no span lookup is needed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            // A four-column grid. Item types 1 and 9 take 2 spans (two per row), type 11 hot-car
            // cells take 1 span (four per row), and every other type takes the full row. Five
            // type-11 cells therefore fill one row of four and put one cell on the next row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    if (adapter.getData().get(i).getItemType() == 1
                            || adapter.getData().get(i).getItemType() == 9) {
                        return 2;
                    } else if (adapter.getData().get(i).getItemType() == 11) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
            // PengLong uses the same four-column span rules as FengTian.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    if (adapter.getData().get(i).getItemType() == 1
                            || adapter.getData().get(i).getItemType() == 9) {
                        return 2;
                    } else if (adapter.getData().get(i).getItemType() == 11) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        } else {
            // The normal build uses the same span rules. Type 9 is the value setFinish passes to
            // processVehicleList for non-special apps.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    if (adapter.getData().get(i).getItemType() == 1
                            || adapter.getData().get(i).getItemType() == 9) {
                        return 2;
                    } else if (adapter.getData().get(i).getItemType() == 11) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);

        // Page source 2 is set on the helper before any vehicle data is given to it.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(2);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                getRecommendedCars();
            }
        });

        //设置不同元素的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // All child clicks in the list share this one handler and are routed by view ID.
                // The IDs for the same action in different variant layouts (…OfFengTian,
                // …OfPengLong, …OfSessionFilter) are grouped in one branch.
                int id = view.getId();
                if (id == R.id.tvWeiBaoRecord
                        || id == R.id.tvWeiBaoRecordOfFengTian) {//查看维保记录
                    // Maintenance-record lookup needs a login. The person and institution IDs
                    // default to empty strings when the account or its dealer is missing, and the
                    // URL built from them opens in the tool web page.
                    if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                        CWAccount account = UserUtils.getCurrUser(context);
                        String personID = "";
                        String institutionId = "";
                        if (account != null) {
                            personID = Utils.toString(account.getBeldetorPersonMerchantID());
                        }
                        if (account != null && account.getDealer() != null) {
                            institutionId = Utils.toString(account.getDealer().getInstitutionID());
                        }

                        WorkHtmlModel htmlHelp = new WorkHtmlModel(context);
                        String url = htmlHelp.getWeiBaoUrl(personID, institutionId, "", "0");
                        startActivity(new Intent(context, CWToolServiceActivity.class).putExtra("url", url));

                        UmengUtils.onClickEvent(context, "home_Yinggeche_Click");
                    }

                    // This event is logged on every tap, even when the login check fails; the
                    // event above is logged only after login.
                    UmengUtils.onClickEvent(context, "2021_main_home_weibao");

                } else if (id == R.id.tvHistoryRecord
                        || id == R.id.tvHistoryDealOfFengTian) {//历史成交

                    if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                        Intent intent = new Intent(context, CWHistoryDealVehicleActivity.class);
                        CWHomeFragment.this.startActivity(intent);
                    }

                    UmengUtils.onClickEvent(context, "2021_main_home_historydeal");

                } else if (id == R.id.llSession
                        || id == R.id.rlFirstLeftOfSessionFilter
                        || id == R.id.rlFirstLeftOfFengTian
                        || id == R.id.rlFirstLeftOfPengLong) {//竞价大厅

                    // When this fragment lives inside CWMainActivity, the bidding-hall tab is
                    // switched in place. Otherwise a new CWMainActivity is started with currentId
                    // 1.
                    if (getActivity() instanceof CWMainActivity) {
                        ((CWMainActivity) getActivity()).chooseTab(1, 0);
                    } else {
                        Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 1);
                        Utils.startIntent(context, intent);
                    }

                    UmengUtils.onClickEvent(context, "home_JingJiaDaTing_Click");
                    UmengUtils.onClickEvent(context, "2021_main_home_session");

                } else if (id == R.id.llPubNotice
                        || id == R.id.llPubNoticeOfSessionFilter
                        || id == R.id.llPubNoticeOfFengTian
                        || id == R.id.llPubNoticeOfPengLong) {//公告
                    // Request code 204 makes onActivityResult refresh banners and the city name
                    // when the announcement screen returns.
                    Intent intent = new Intent(context, CWBidAnnouncementActivity.class);
                    startActivityForResult(intent, 204);

                    UmengUtils.onClickEvent(context, "2021_main_home_notice");

                } else if (id == R.id.tvHomeNoneCarGoDingYue) {//去订阅
                    // Subscriptions open main tab 1 for the JiuYuHui build and tab 2 for every
                    // other build, and only after a successful login check.
                    if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                        if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                            Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 1);
                            Utils.startIntent(context, intent);
                        }else{
                            Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                            Utils.startIntent(context, intent);
                        }
                    }
                } else if (id == R.id.tvMoreCars
                        || id == R.id.tvMoreCars2
                        || id == R.id.tvMoreCars2OfSessionFilter) { //推荐车源的查看更多
                    //推荐
                    Intent intent = new Intent(context, CWAuctionRecommendedVehicleActivity.class).putExtra("sourceFrom", 1);
                    startActivity(intent);

                    // The title link and the bottom links open the same screen; only the logged
                    // event name tells them apart.
                    if(view.getId() == R.id.tvMoreCars){
                        UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_title");
                    }else {
                        UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_bottom");
                    }

                } else if (id == R.id.tvMyFocusOfFengTian) {//查看用户关注
                    // Focus and browsing-history links check login through UserUtils. The
                    // subscription branch below opens its tab without any login check.
                    if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                        Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                        Utils.startIntent(context, intent);
                    }

                    UmengUtils.onClickEvent(context, "2021_main_home_myattention");
                } else if (id == R.id.tvMyDingYueOfFengTian) {//查看用户订阅
                    if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                        Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 1);
                        Utils.startIntent(context, intent);
                    }else{
                        Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                        Utils.startIntent(context, intent);
                    }

                    UmengUtils.onClickEvent(context, "2021_main_home_subscription");
                } else if (id == R.id.tvBrowsingHistoryOfFengTian) {//查看浏览记录
                    if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                        Intent intent = new Intent(context, CWBrowsingHistoryCarActivity.class);
                        Utils.startIntent(context, intent);
                    }

                    UmengUtils.onClickEvent(context, "2021_main_home_browsinghistory");
                } else if (id == R.id.rlFirstRightOfSessionFilter
                        || id == R.id.rlSecondLeftOfSessionFilter
                        || id == R.id.rlSecondMiddleOfSessionFilter
                        || id == R.id.rlSecondRightOfSessionFilter) {//第一部分专场

                    // The session model is carried in the clicked view's tag. A missing tag, or
                    // header data that has not loaded, makes the click do nothing.
                    SessionFilterModel sessionFilter = view.getTag() instanceof SessionFilterModel
                            ? (SessionFilterModel) view.getTag() : null;

                    if (sessionFilter != null && institutionMobileGetDetailV3 != null) {
                        // When isGoUrl is 1, the entry's goUrl is followed and no session list
                        // opens.
                        if (sessionFilter.getIsGoUrl() == 1) {
                            GoProtocolProcessUtils.processGo(context, Utils.toString(sessionFilter.getGoUrl()), true);
                            return;
                        }

                        int sessionType = 0;
                        int pageSource = 14;

                        // Only the first-right tile can be an area session. isShowAreaSession of 1
                        // gives sessionType 1 and page source 15; any other value, such as 3,
                        // gives sessionType 0 and page source 14. The other three tiles always
                        // send 0 and 14.
                        if (view.getId() == R.id.rlFirstRightOfSessionFilter) {
                            sessionType = institutionMobileGetDetailV3.getIsShowAreaSession();

                            sessionType = sessionType == 1 ? 1 : 0;

                            //地区专场
                            pageSource = sessionType == 0 ? pageSource : 15;
                        }

                        Intent intent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                .putExtra("sessionId", sessionFilter.getAuctionSessionFilterID())
                                .putExtra("sessionType", sessionType)
                                .putExtra("title", Utils.toString(sessionFilter.getTitle()))
                                .putExtra("pageSource", pageSource);
                        startActivityForResult(intent, 218);

                        if (sessionType == 1) {
                            UmengUtils.onClickEvent(context, "2021_main_home_areasession");
                        }

                    }

                } else if (id == R.id.rlFirstRightOfPengLong) {//第一部分专场
                    SessionFilterModel sessionFilter = view.getTag() instanceof SessionFilterModel
                            ? (SessionFilterModel) view.getTag() : null;
                    if (sessionFilter != null && institutionMobileGetDetailV3OfPengLong != null) {
                        if (sessionFilter.getIsGoUrl() == 1) {
                            GoProtocolProcessUtils.processGo(context, Utils.toString(sessionFilter.getGoUrl()), true);
                            return;
                        }
                        // For PengLong, the filter's own ID becomes the sessionType and sessionId
                        // is fixed at 5; the entry built in buildHomeDataOfPengLong sends
                        // sessionType 5.
                        int sessionType = Integer.valueOf(sessionFilter.getAuctionSessionFilterID());
                        int pageSource = 14;
                        Intent intent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                .putExtra("sessionId", 5)
                                .putExtra("sessionType", sessionType)
                                .putExtra("title", Utils.toString(sessionFilter.getTitle()))
                                .putExtra("pageSource", pageSource);
                        startActivityForResult(intent, 218);
                    }
                } else if (id == R.id.rlFirstRightTopOfFengTian
                        || id == R.id.rlFirstRightBottomOfFengTian) {//第一、二部分专场

                    SessionFilterModel sessionFilter = view.getTag() instanceof SessionFilterModel
                            ? (SessionFilterModel) view.getTag() : null;

                    if (sessionFilter != null && institutionMobileGetDetailV3OfFengTian != null) {
                        if (sessionFilter.getIsGoUrl() == 1) {
                            GoProtocolProcessUtils.processGo(context, Utils.toString(sessionFilter.getGoUrl()), true);
                            return;
                        }

                        // For FengTian, sessionId is 0 and the filter ID becomes the sessionType,
                        // so the two built entries send 3 and 4.
                        int sessionType = Integer.valueOf(sessionFilter.getAuctionSessionFilterID());
                        int pageSource = 14;

                        Intent intent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                .putExtra("sessionId", 0)
                                .putExtra("sessionType", sessionType)
                                .putExtra("title", Utils.toString(sessionFilter.getTitle()))
                                .putExtra("pageSource", pageSource);
                        startActivityForResult(intent, 218);
                    }

                } else if (id == R.id.tvHeaderSubTitle) {//推荐车源标题的查看更多

                    // The position is bounds-checked and type-checked before getItem is cast,
                    // because the adapter data can be replaced between layout and tap.
                    if (i >= 0 && i < adapter.getData().size() && adapter.getItem(i) != null && adapter.getItem(i) instanceof CWASCarGetPageListComplete) {
                        CWASDetailCarKeyValue title = ((CWASCarGetPageListComplete) adapter.getItem(i)).getGroupTitle();

                        if (title != null) {
                            // Only a group title with type 1 navigates.
                            // setHomeHeaderRecommendedCarTitleOfAdapter sets that type; the
                            // hot-car title built in setHomeHeaderHotCarOfAdapter does not.
                            if (title.getType() == 1) {//推荐
                                Intent intent = new Intent(context, CWAuctionRecommendedVehicleActivity.class).putExtra("sourceFrom", 1);
                                startActivity(intent);

                                UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_title");
                            }
                        }
                    }

                } else if (id == R.id.llHotCarItem) {//热门车源

                    // Each type-11 cell wraps a V3 model holding exactly one price or one brand
                    // entry, so get(0) below reads that cell's own entry.
                    if (i >= 0 && i < adapter.getData().size() && adapter.getItem(i) != null && adapter.getItem(i) instanceof CWASCarGetPageListComplete) {
                        InstitutionMobileGetDetailV3 auctionSessionListByInstitutionID = ((CWASCarGetPageListComplete) adapter.getItem(i)).getHomeHeaderOfNormal();

                        if (auctionSessionListByInstitutionID != null) {
                            List<CWCommonFilter> filterSelected = new ArrayList<>();
                            if (Utils.listIsValid(auctionSessionListByInstitutionID.getHotPriceList())) {
                                // A price entry takes precedence over a brand entry. It becomes a
                                // preselected sale-price filter in units of 万.
                                InstitutionMobileGetDetailV3HotPrice hotPriceEntity = auctionSessionListByInstitutionID.getHotPriceList().get(0);
                                int start = 0;
                                int end = 0;
                                // Yuan are turned into 万 by integer division and non-positive
                                // bounds stay 0. A start of 50000 and an end of 100000 give 5-10;
                                // a start of 35000 gives 3.
                                if (hotPriceEntity.getStart() > 0) {
                                    start = hotPriceEntity.getStart() / 10000;
                                }
                                if (hotPriceEntity.getEnd() > 0) {
                                    end = hotPriceEntity.getEnd() / 10000;
                                }

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
                                filter.setValue1(start + "-" + end);
                                filter.setUnit("万");
                                filter.setSelected(true);
                                filterSelected.add(filter);
                            } else if (Utils.listIsValid(auctionSessionListByInstitutionID.getHotBrandList())) {
                                // A brand entry becomes a preselected brand filter holding one
                                // series choice that means any series.
                                InstitutionMobileGetDetailV3HotBrand hotBrandEntity = auctionSessionListByInstitutionID.getHotBrandList().get(0);

                                CWCarSeriesChoice seriesChoice = new CWCarSeriesChoice();
                                seriesChoice.setBrandId(hotBrandEntity.getBrandID());
                                seriesChoice.setBranName(hotBrandEntity.getBrandName());
                                // Series ID -1 with the name 不限 marks no series restriction inside
                                // the chosen brand.
                                seriesChoice.setId(-1);
                                seriesChoice.setName("不限");
                                seriesChoice.setSelected(true);

                                CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                                brandChoice.setId(hotBrandEntity.getBrandID());
                                brandChoice.setName(hotBrandEntity.getBrandName());
                                brandChoice.setSelected(true);
                                brandChoice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                brandChoice.getSeriesChoiceList().add(seriesChoice);

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                filter.setSelectedValue1Obj(brandChoice);
                                filter.setSelected(true);
                                filterSelected.add(filter);

                            }

                            // The filter list is sent as Serializable, so the filter screen opens
                            // with these selections applied. Session type 2, city type 1 and page
                            // source 16 identify the hot-car entry point.
                            Intent intent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                    .putExtra("sessionId", 0)
                                    .putExtra("sessionType", 2)
                                    .putExtra("title", "热门车源")
                                    .putExtra("cityType", 1)
                                    .putExtra("filterSelected", (Serializable) filterSelected)
                                    .putExtra("pageSource", 16);
                            startActivity(intent);

                            UmengUtils.onClickEvent(context, "2021_main_home_hotcars");
                        }

                    }

                }


            }
        });


        // The cached header for the active variant is loaded before the first request, so the page
        // has content offline or while loading. The FengTian and PengLong readers fall back to
        // built defaults when no usable cache exists.
        if (isSpecialApp()) {
            institutionMobileGetDetailV2 = getCacheHomeDataOfSpecial();
        } else if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            institutionMobileGetDetailV3OfFengTian = getCacheHomeDataOfFengTian();
        } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
            institutionMobileGetDetailV3OfPengLong = getCacheHomeDataOfPengLong();
        } else {
            institutionMobileGetDetailV3 = getCacheHomeDataOfNormal();
        }

        List<CWASCarGetPageListComplete> list;
        // A cached header is shown at once, without waiting for the network. If nothing is cached
        // for any part, the adapter stays empty until setFinish runs.
        list = setHomeHeaderMainOfAdapter();
        if (Utils.listIsValid(list)) {
            adapter.setNewData(list);
            srlRoot.setRefreshing(false);
        }

        // The first live refresh. getBanners and setCityName are also rerun after city changes and
        // after returns from screens opened with codes 204 and 218.
        getBanners();
        setCityName();

        //充值保证金提示
        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, this, recyclerView,
                findViewById(R.id.llDepositRechargeTip), 0);


        //非丰田定制版才设置搜索相关点击事件和折叠监听
        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            // Click and collapse handling exist only where the search header is visible; FengTian
            // hides it above.
            tvSelectCity.setOnClickListener(this);
            etSearch.setOnClickListener(this);
            ivQrCode.setOnClickListener(this);

            // Restyles the search box between its expanded look and its collapsed look. The state
            // field makes sure resources are set only on a phase change, not on every scroll
            // pixel.
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // An offset of 0 means expanded, and an absolute offset at or above the total
                    // scroll range means collapsed. With a range of 300, an offset of -150 is
                    // intermediate.
                    if (i == 0) {
                        //展开状态
                        if (state != CollapsingToolbarLayoutState.EXPANDED) {
                            llSearchBox.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3);
                            etSearch.setHintTextColor(context.getResources().getColor(R.color.gray_d3d3d3));
                            ivQrCode.setImageResource(R.mipmap.cw_icon_scan);

                            state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        }
                    } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        //折叠状态
                        if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                            llSearchBox.setBackgroundResource(R.drawable.cw_bg_grayf2_border_gray);
                            etSearch.setHintTextColor(context.getResources().getColor(R.color.gray_d3d3d3));
                            ivQrCode.setImageResource(R.mipmap.cw_icon_scan_gray);

                            state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        }
                    } else {
                        //中间状态
                        if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                            // Moving from collapsed back to intermediate restores the expanded
                            // style. Moving from expanded to intermediate leaves the style
                            // unchanged.
                            if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                                //由折叠变为中间状态时恢复展开样式
                                llSearchBox.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3);
                                etSearch.setHintTextColor(context.getResources().getColor(R.color.gray_d3d3d3));
                                ivQrCode.setImageResource(R.mipmap.cw_icon_scan);
                            }
                            state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                        }
                    }
                }
            });

        }

        //更新用户信息
        CWGetUserInfoDealer userInfoDealer = new CWGetUserInfoDealer(context);
        // User details are refreshed once per bind, separately from the home-page requests.
        userInfoDealer.updateUserInfo();

    }


    /**
     * Handles the three search-header controls that bindView registers.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelectCity) {
            //清理掉之前的弹框
            try {
                // Any earlier city picker is dismissed first, and exceptions from dismiss are
                // swallowed, so a stale dialog never blocks opening a new one.
                if (provinceCityFragment != null) {
                    provinceCityFragment.dismiss();
                }
            } catch (Exception e) {
            }
            provinceCityFragment = null;

            provinceCityFragment = CWProvinceCityFragment.newInstance(1);
            // After a city is picked, the dialog closes, banners and the city label reload for the
            // new cities, and the auction search screen opens with sourceFrom 1.
            provinceCityFragment.setListener(o -> {
                //清理掉之前的弹框
                try {
                    if (provinceCityFragment != null) {
                        provinceCityFragment.dismiss();
                    }
                } catch (Exception e) {
                }
                provinceCityFragment = null;

                getBanners();
                setCityName();

                startActivity(new Intent(context, CWAuctionSearchActivity.class).putExtra("sourceFrom", 1));
            });
            provinceCityFragment.show(getChildFragmentManager(), "CWProvinceCityFragment");
        } else if (id == R.id.etSearch) {
            Intent intent = new Intent(context, CWAuctionSearchVehicleActivity.class);
            // Code 204 makes onActivityResult reload banners and the city label when the search
            // screen returns.
            startActivityForResult(intent, 204);

            UmengUtils.onClickEvent(context, "2021_main_home_search");

        } else if (id == R.id.ivQrCode) {
            Intent intent = new Intent(context, CWSecondActivity.class);
            // Code 206 routes the scanner's result string through onActivityResult.
            startActivityForResult(intent, 206);

            UmengUtils.onClickEvent(context, "2021_main_home_richscan");

        }
    }

    /**
     * The account is reread on every resume, because the user may have logged in or out elsewhere.
     * The timer and vehicle helper resume only when the list already holds items.
     */
    @Override
    public void onResume() {
        super.onResume();
        account = UserUtils.getCurrUser(getActivity());
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            //主界面显示的时候刷新一次banner信息
            getBanners();
        } else {
            //切换到其他页面的时候，停止定时器
            destroyTimer();
            //stop turning manually
            if (convenientBanners != null) {
                convenientBanners.stopTurning();
            }
        }
    }

    @Override
    public void onPause() {
        // The timer and banner auto-scroll are stopped on pause as well as on hide. startTimer is
        // called again from onResume or setFinish.
        super.onPause();

        //切换到其他页面的时候，停止定时器
        destroyTimer();
        //stop turning manually
        if (convenientBanners != null) {
            convenientBanners.stopTurning();
        }

    }

    @Override
    public void onStop() {
        // Same stop as onPause, for a fragment stopped without a separate pause in between.
        super.onStop();

        destroyTimer();
        //stop turning manually
        if (convenientBanners != null) {
            convenientBanners.stopTurning();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from websocket events, stops the carousel and releases the popup helper. It
        // then closes and drops any open city picker, ignoring exceptions from dismiss.
        super.onDestroy();

        WSHelp.getInstance().remove(this);

        //stop turning manually
        if (convenientBanners != null) {
            convenientBanners.stopTurning();
        }
        if (remindPopupUtils != null) {
            remindPopupUtils.release();
        }

        //清理掉弹框引用
        try {
            if (provinceCityFragment != null) {
                provinceCityFragment.dismiss();
            }
        } catch (Exception e) {
        }

        provinceCityFragment = null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 204 and 218 come from search, announcements and session lists, and both reload
        // banners and the city label, since those screens may change the selected cities.
        if (requestCode == 204) {
            getBanners();
            setCityName();
        } else if (requestCode == 206) {//扫码结果
            // A null data intent, such as from a cancelled scan, is ignored.
            if (data != null) {
                String result = data.getStringExtra("result_string");

                // A result containing carwinsloginkey opens QR login. Other results that begin
                // with http open in the tool web page, and any other text is ignored.
                if (result.contains("carwinsloginkey")) {
                    Intent intent = new Intent(context, CWQRCodeLoginActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                } else if (result.startsWith("http")) {
                    Intent intent = new Intent(context, CWToolServiceActivity.class);
                    intent.putExtra("url", result);
                    startActivity(intent);
                }
            }
        } else if (requestCode == 216 && resultCode == Activity.RESULT_OK) {//保证金充值成功
            // After a successful deposit recharge (216 with RESULT_OK), the deposit tip is hidden
            // through the main activity when it is the host, or faded out here otherwise.
            if (context instanceof CWMainActivity) {
                ((CWMainActivity) context).closeDepositRechargeView();
            } else {
                if (depositRechargeViewUtils != null) {
                    depositRechargeViewUtils.fadeOut(true);
                }
            }
        } else if (requestCode == 218) {
            // Returning from a session filter list, opened with code 218, reloads the header data.
            getBanners();
            setCityName();
        }
    }

    /**
     * 获取轮询图
     */
    private void getBanners() {
        // Picks the request for the active variant. The chosen method's onFinish sets banners and
        // continues to the recommended cars.
        if (isSpecialApp()) {
            getBannersOfSpecial();
        } else if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            getBannersOfFengTian();
        } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
            getBannersOfPengLong();
        } else {
            getBannersOfNormal();
        }
    }

    /**
     * 获取特殊版本轮询图和专场列表
     */
    private void getBannersOfSpecial() {
        // The request objects are reused across refreshes. Each call resets the city list from
        // UserHelper and sets the group ID as the institution ID.
        if (bannerRequest == null) {
            bannerRequest = new CWParamsRequest<>();
        }
        if (subBannerRequst == null) {
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());
        }
        // The list is cleared before refilling so cities from an earlier selection never remain.
        // With no valid cities it is sent empty.
        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID)) {
            subBannerRequst.getCityIDList().addAll(citiesID);
        }
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));
        // This variant sends 1 when notifications are enabled and 0 otherwise; the normal variant
        // sends 2 for disabled.
        subBannerRequst.setPushAuthority(Utils.isNotificationEnabled(SysApplication.getInstance()) ? 1 : 0);
        bannerRequest.setParam(subBannerRequst);

        // The special variant reads the V2 detail endpoint. On error or an empty reply, the model
        // becomes null and setBanner keeps the previous banners.
        service.getInstitutionMobileGetDetailV2(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV2>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error clears the model and shows the server message; onFinish still
                // runs the rest of the chain.
                institutionMobileGetDetailV2 = null;

                Utils.toast(context, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV2> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    institutionMobileGetDetailV2 = responseInfo.result;
                } else {
                    institutionMobileGetDetailV2 = null;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Only the first onFinish while no load is running continues; setFinish clears the
                // flag once the list is rebuilt.
                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                    // setBanner runs before the phone numbers are stored and before the car
                    // request starts, so the carousel updates as soon as the header reply arrives.
                    setBanner();

                    // Phone numbers are stored only when present, so an empty reply keeps earlier
                    // stored values. The institution number is stored under both INSTITUTION_TEL
                    // and YGC_SITE_TEL.
                    if (institutionMobileGetDetailV2 != null && Utils.stringIsValid(institutionMobileGetDetailV2.getSiteTel())) {
                        CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV2.getSiteTel());
                    }

                    if (institutionMobileGetDetailV2 != null && Utils.stringIsValid(institutionMobileGetDetailV2.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV2.getInstitutionTel());
                    }

                    if (institutionMobileGetDetailV2 != null && Utils.stringIsValid(institutionMobileGetDetailV2.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV2.getInstitutionTel());
                    }

                    // Recommended cars are requested next; their onFinish calls setFinish.
                    // cacheHomeData runs right after the request is sent, not after it completes.
                    getRecommendedCars();
                    cacheHomeData();
                }
            }
        });
    }

    /**
     * 获取丰田定制版本轮询图和专场列表
     */
    private void getBannersOfFengTian() {
        if (bannerRequest == null) {
            bannerRequest = new CWParamsRequest<>();
        }
        if (subBannerRequst == null) {
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());
        }
        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID)) {
            subBannerRequst.getCityIDList().addAll(citiesID);
        }
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));
        subBannerRequst.setPushAuthority(Utils.isNotificationEnabled(SysApplication.getInstance()) ? 1 : 0);
        bannerRequest.setParam(subBannerRequst);

        // FengTian reads the V3 endpoint into its own field.
        service.getInstitutionMobileGetDetailV3(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV3>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                institutionMobileGetDetailV3OfFengTian = null;

                Utils.toast(context, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV3> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    institutionMobileGetDetailV3OfFengTian = responseInfo.result;
                } else {
                    institutionMobileGetDetailV3OfFengTian = null;
                }
                // Right after a reply the fixed FengTian session tiles are rebuilt into the model,
                // creating an empty model first if the reply had none. The header therefore always
                // shows those tiles.
                buildHomeDataOfFengTian();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                    setBanner();

                    if (institutionMobileGetDetailV3OfFengTian != null && Utils.stringIsValid(institutionMobileGetDetailV3OfFengTian.getSiteTel())) {
                        CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV3OfFengTian.getSiteTel());
                    }

                    if (institutionMobileGetDetailV3OfFengTian != null && Utils.stringIsValid(institutionMobileGetDetailV3OfFengTian.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV3OfFengTian.getInstitutionTel());
                    }

                    if (institutionMobileGetDetailV3OfFengTian != null && Utils.stringIsValid(institutionMobileGetDetailV3OfFengTian.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV3OfFengTian.getInstitutionTel());
                    }

                    // FengTian shows no recommended cars, so the list is rebuilt at once without a
                    // car request.
                    setFinish();
                    cacheHomeData();
                }

            }
        });
    }

    /**
     * 获取鹏龙定制版本轮询图和专场列表
     */
    private void getBannersOfPengLong() {
        if (bannerRequest == null) {
            bannerRequest = new CWParamsRequest<>();
        }
        if (subBannerRequst == null) {
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());
        }
        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID)) {
            subBannerRequst.getCityIDList().addAll(citiesID);
        }
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));
        subBannerRequst.setPushAuthority(Utils.isNotificationEnabled(SysApplication.getInstance()) ? 1 : 0);
        bannerRequest.setParam(subBannerRequst);

        // PengLong calls the V4 endpoint but stores the reply as a V3 model in its own field.
        service.getInstitutionMobileGetDetailV4(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV3>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                institutionMobileGetDetailV3OfPengLong = null;

                Utils.toast(context, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV3> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    institutionMobileGetDetailV3OfPengLong = responseInfo.result;
                } else {
                    institutionMobileGetDetailV3OfPengLong = null;
                }
                // The fixed PengLong session tile replaces whatever session list the server sent.
                buildHomeDataOfPengLong();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                    setBanner();

                    if (institutionMobileGetDetailV3OfPengLong != null && Utils.stringIsValid(institutionMobileGetDetailV3OfPengLong.getSiteTel())) {
                        CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV3OfPengLong.getSiteTel());
                    }

                    if (institutionMobileGetDetailV3OfPengLong != null && Utils.stringIsValid(institutionMobileGetDetailV3OfPengLong.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV3OfPengLong.getInstitutionTel());
                    }

                    if (institutionMobileGetDetailV3OfPengLong != null && Utils.stringIsValid(institutionMobileGetDetailV3OfPengLong.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV3OfPengLong.getInstitutionTel());
                    }

                    getRecommendedCars();
                    cacheHomeData();
                }
            }
        });
    }

    /**
     * 获取常规版本轮询图和专场列表
     */
    private void getBannersOfNormal() {
        if (bannerRequest == null) {
            bannerRequest = new CWParamsRequest<>();
        }
        if (subBannerRequst == null) {
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());
        }
        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID)) {
            subBannerRequst.getCityIDList().addAll(citiesID);
        }
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));
        // The normal variant sends 1 when notifications are enabled and 2 when they are not.
        subBannerRequst.setPushAuthority(Utils.isNotificationEnabled(SysApplication.getInstance()) ? 1 : 2);
        bannerRequest.setParam(subBannerRequst);

        // The normal variant also uses V4, storing the reply in institutionMobileGetDetailV3.
        service.getInstitutionMobileGetDetailV4(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV3>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                institutionMobileGetDetailV3 = null;

                Utils.toast(context, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV3> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    institutionMobileGetDetailV3 = responseInfo.result;
                } else {
                    institutionMobileGetDetailV3 = null;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                    setBanner();

                    if (institutionMobileGetDetailV3 != null && Utils.stringIsValid(institutionMobileGetDetailV3.getSiteTel())) {
                        CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV3.getSiteTel());
                    }

                    if (institutionMobileGetDetailV3 != null && Utils.stringIsValid(institutionMobileGetDetailV3.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV3.getInstitutionTel());
                    }

                    if (institutionMobileGetDetailV3 != null && Utils.stringIsValid(institutionMobileGetDetailV3.getInstitutionTel())) {
                        CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV3.getInstitutionTel());
                    }

                    getRecommendedCars();
                    cacheHomeData();
                }
            }
        });
    }

    /**
     * 获取推荐车源
     */
    private void getRecommendedCars() {
        // The sub-request is created once with source type 1 and linked to the paged request when
        // that is first built; both objects are reused after that.
        if (carSubRequest == null) {
            carSubRequest = new IndexRedGetCarListRequest();
            //标识车辆来自于主页
            carSubRequest.setSoureType(1);
        }
        if (carRequest == null) {
            carRequest = new CWParamsPageRequest<>();
            carRequest.setParam(carSubRequest);
        }
        // The city list is created if absent and otherwise cleared, then filled with the current
        // cities, so each call matches the latest selection.
        if (carSubRequest.getCityIDList() == null) {
            carSubRequest.setCityIDList(new ArrayList<Integer>());
        } else {
            carSubRequest.getCityIDList().clear();
        }
        List<Integer> citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID)) {
            carSubRequest.getCityIDList().addAll(citiesID);
        }
        // Loads the home recommended cars into recommendedCarList; the list itself is rebuilt only
        // in onFinish.
        auctionService.getIndexRedGetCarList(carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                // A failed request empties the list, so setFinish shows the empty placeholder, and
                // the server message is shown as a toast.
                recommendedCarList.clear();
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                recommendedCarList.clear();

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    recommendedCarList.addAll(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // setFinish runs whether the request succeeds or fails. It also clears
                // loadingRecommendedCars, so a failed request cannot block later refreshes.
                setFinish();
            }
        });
    }

    /**
     * 获取选择的城市名称
     */
    private void setCityName() {
        // FengTian hides the city selector, so the label is only set in the other variants.
        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            String citiesName = UserHelper.getCitiesName(context);
            tvSelectCity.setText(citiesName);
        }
    }

    /**
     * 设置轮询图
     */
    private void setBanner() {
        // Copies the active variant's banner list into the parallel image and link arrays. When
        // the model is null or has no banners, the arrays keep the values from the previous call.
        if (isSpecialApp()) {
            if (institutionMobileGetDetailV2 != null && Utils.listIsValid(institutionMobileGetDetailV2.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV2.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV2.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV2.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV2.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV2.getBannerList().get(i).getToHref();
                }
            }
        } else if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            if (institutionMobileGetDetailV3OfFengTian != null && Utils.listIsValid(institutionMobileGetDetailV3OfFengTian.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV3OfFengTian.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV3OfFengTian.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV3OfFengTian.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV3OfFengTian.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV3OfFengTian.getBannerList().get(i).getToHref();
                }
            }
        } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
            if (institutionMobileGetDetailV3OfPengLong != null && Utils.listIsValid(institutionMobileGetDetailV3OfPengLong.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV3OfPengLong.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV3OfPengLong.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV3OfPengLong.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV3OfPengLong.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV3OfPengLong.getBannerList().get(i).getToHref();
                }
            }
        } else {
            if (institutionMobileGetDetailV3 != null && Utils.listIsValid(institutionMobileGetDetailV3.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV3.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV3.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV3.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV3.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV3.getBannerList().get(i).getToHref();
                }
            }
        }

        // Once any banners have loaded they are shown; only when none have ever loaded does the
        // single local placeholder appear.
        if (Utils.arrayIsValid(bannerImageUrls)) {
            List<String> networkImages = Arrays.asList(bannerImageUrls);

            //网络图片
            convenientBanners.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, networkImages)
                    .setPageIndicator(new int[]{R.mipmap.icon_banner, R.mipmap.icon_banner_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes bannerUrls, which was filled in step with
                            // bannerImageUrls, so each page opens its own link.
                            String value = Utils.toString(bannerUrls[position]);
                            if (Utils.stringIsValid(value)) {
                                // The scheme check is not case sensitive, but the original string
                                // is passed on. The third argument says whether the URL contains
                                // common.example.
                                if (value.toLowerCase().startsWith("http")) {
                                    GoProtocolProcessUtils.processGoH5(context, value, Utils.toString(value).contains("common.example"), true);
                                } else if (value.toLowerCase().startsWith("beldetor://gopage")) {
                                    Uri uri = Uri.parse(value.replace("#", "&"));

                                    Utils.toNumeric(uri.getQueryParameter("bannerId"));
                                    int sourceType = Utils.toNumeric(uri.getQueryParameter("sourceType"));
                                    GoProtocolProcessUtils.processGo(context, value, true);

                                    if (commonInfoHelper == null) {
                                        commonInfoHelper = new CommonInfoHelper(context);
                                    }

                                    commonInfoHelper.statisticsServe(1, Utils.toString(sourceType));
                                } else if (value.toLowerCase().startsWith("beldetor://component?")) {
                                    // Component links go to their own handler; a link matching
                                    // none of the three prefixes does nothing.
                                    GoProtocolProcessUtils.processGoComponent(context, value);
                                }
                            }

                        }
                    });
        } else {
            // Placeholder carousel with one bundled image; its click opens the session list at tab
            // 1 through the same go-page handler.
            List<Integer> localImages = new ArrayList<>();
            localImages.add(R.mipmap.banner1);

            //本地图片
            convenientBanners.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, localImages)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.mipmap.icon_banner, R.mipmap.icon_banner_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String url = "beldetor://gopage?page=sessionlist&currentId=1";
                            if (Utils.stringIsValid(url)) {
                                GoProtocolProcessUtils.processGo(context, url, true);
                            }

                        }
                    });
        }

        // Auto-scroll restarts on every setBanner, every 5000 ms. It is stopped on hide, pause,
        // stop and destroy.
        convenientBanners.startTurning(5000);
    }

    /**
     * 获取该页面所有数据后刷新页面
     */
    private void setFinish() {
        // Rebuilds the whole adapter list in a fixed order: header items, then (except for
        // FengTian) the recommended cars with a footer, or an empty placeholder.
        List<CWASCarGetPageListComplete> list = new ArrayList<>();

        //头部
        List<CWASCarGetPageListComplete> entitiesTemp;
        entitiesTemp = setHomeHeaderMainOfAdapter();
        if (Utils.listIsValid(entitiesTemp)) {
            list.addAll(entitiesTemp);
        }

        //推荐车辆
        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        }
        vehicleList.clear();

        // FengTian has no recommended section, so its list holds only the header items.
        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            if (Utils.listIsValid(recommendedCarList)) {

                if (auctionVehicleUtils != null) {
                    // Cars are passed through auctionVehicleUtils before they are shown. The
                    // special app passes 1 and other apps pass 9, which matches the two-span type
                    // in the grid lookup.
                    auctionVehicleUtils.processVehicleList(recommendedCarList, EnumConst.FreshActionType.NONE, isSpecialApp() ? 1 : 9, true, false);
                }
                startTimer();
                list.addAll(recommendedCarList);

                //推荐车源底部
                CWASCarGetPageListComplete item4 = new CWASCarGetPageListComplete();
                // The footer row uses type 6 in the special app and 10 elsewhere.
                item4.setItemType(isSpecialApp() ? 6 : 10);
                list.add(item4);

            } else {
                //推荐车源为空
                CWASCarGetPageListComplete item6 = new CWASCarGetPageListComplete();
                // Type 7 is the placeholder row when no recommended cars exist, including after a
                // failed request.
                item6.setItemType(7);
                list.add(item6);
            }
        }
        // The data is replaced in one call and the refresh spinner is stopped, whether the refresh
        // was pulled or programmatic.
        adapter.setNewData(list);
        srlRoot.setRefreshing(false);

        CWAccount account = UserUtils.getCurrUser(context);
        if (account != null) {
            // For a logged-in user, message type 12 is sent over the websocket once the list is
            // rebuilt.
            WSHelp.getInstance().sendMessage(account.getUserID(), 12, null);
        }


        // The flag is cleared last, so a new banner reply can start the chain again only after
        // this rebuild is done.
        loadingRecommendedCars = false;
    }

    /**
     * 设置adapter的banner和专场列表
     */
    private List<CWASCarGetPageListComplete> setHomeHeaderMainOfAdapter() {
        // Header items in order: the variant header (when its data exists), then for non-FengTian
        // apps the hot-car block and the recommended title. In the normal app with 2 price and 3
        // brand entries this gives 1 + 1 + 5 + 1 = 8 items; in the special app both helpers return
        // null, so only the header remains.
        List<CWASCarGetPageListComplete> list = new ArrayList<>();

        CWASCarGetPageListComplete item1 = setHomeHeaderOfAdapter();
        if (item1 != null) {
            list.add(item1);
        }

        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            List<CWASCarGetPageListComplete> item2 = setHomeHeaderHotCarOfAdapter();
            if (Utils.listIsValid(item2)) {
                list.addAll(item2);
            }

            CWASCarGetPageListComplete item3 = setHomeHeaderRecommendedCarTitleOfAdapter();
            if (item3 != null) {
                list.add(item3);
            }
        }

        return list;
    }

    /**
     * 设置adapter的banner和专场列表
     */
    private CWASCarGetPageListComplete setHomeHeaderOfAdapter() {
        // Header item type per variant: 5 special (V2 model), 13 FengTian, 14 PengLong, 8 normal.
        // Returns null when that variant's data is missing, so no empty header row is added.
        CWASCarGetPageListComplete item = new CWASCarGetPageListComplete();
        if (isSpecialApp()) {
            if (institutionMobileGetDetailV2 == null) {
                return null;
            }
            item.setItemType(5);
            item.setHomeHeaderOfSpecial(institutionMobileGetDetailV2);
            item.setHomeHeaderOfNormal(null);
        } else if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            if (institutionMobileGetDetailV3OfFengTian == null) {
                return null;
            }
            item.setItemType(13);
            item.setHomeHeaderOfSpecial(null);
            item.setHomeHeaderOfNormal(institutionMobileGetDetailV3OfFengTian);
        } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
            if (institutionMobileGetDetailV3OfPengLong == null) {
                return null;
            }
            item.setItemType(14);
            item.setHomeHeaderOfSpecial(null);
            item.setHomeHeaderOfNormal(institutionMobileGetDetailV3OfPengLong);
        } else {
            if (institutionMobileGetDetailV3 == null) {
                return null;
            }
            item.setItemType(8);
            item.setHomeHeaderOfSpecial(null);
            item.setHomeHeaderOfNormal(institutionMobileGetDetailV3);
        }

        return item;
    }

    /**
     * 设置adapter的热门车源列表
     */
    private List<CWASCarGetPageListComplete> setHomeHeaderHotCarOfAdapter() {
        // Builds a type-12 title row followed by one type-11 cell per hot price, then one per hot
        // brand. In the special app it returns null and no hot-car block appears.
        if (!isSpecialApp()) {

            List<CWASCarGetPageListComplete> list = new ArrayList<>();

            CWASDetailCarKeyValue title = new CWASDetailCarKeyValue();
            title.setItem1("热门车源");

            CWASCarGetPageListComplete item = new CWASCarGetPageListComplete();
            item.setItemType(12);
            item.setGroupTitle(title);
            list.add(item);

            // PengLong reads its own model; every other non-special variant reads
            // institutionMobileGetDetailV3, so FengTian data is never used here.
            if (CustomizedConfigHelp.isPengLongCustomization(context)) {
                //热门车源(价格)

                if (institutionMobileGetDetailV3OfPengLong != null && Utils.listIsValid(institutionMobileGetDetailV3OfPengLong.getHotPriceList())) {
                    for (InstitutionMobileGetDetailV3HotPrice p : institutionMobileGetDetailV3OfPengLong.getHotPriceList()) {
                        // Each entry is wrapped in a fresh V3 model holding only that entry, so
                        // the click handler can read get(0) and know the cell's filter.
                        InstitutionMobileGetDetailV3 tmp = new InstitutionMobileGetDetailV3();
                        tmp.setHotPriceList(new ArrayList<InstitutionMobileGetDetailV3HotPrice>());
                        tmp.getHotPriceList().add(p);

                        CWASCarGetPageListComplete item1 = new CWASCarGetPageListComplete();
                        item1.setItemType(11);
                        item1.setHomeHeaderOfNormal(tmp);

                        list.add(item1);

                    }
                }

                //热门车源（品牌）
                if (institutionMobileGetDetailV3OfPengLong != null && Utils.listIsValid(institutionMobileGetDetailV3OfPengLong.getHotBrandList())) {
                    for (InstitutionMobileGetDetailV3HotBrand b : institutionMobileGetDetailV3OfPengLong.getHotBrandList()) {
                        InstitutionMobileGetDetailV3 tmp = new InstitutionMobileGetDetailV3();
                        tmp.setHotBrandList(new ArrayList<InstitutionMobileGetDetailV3HotBrand>());
                        tmp.getHotBrandList().add(b);

                        CWASCarGetPageListComplete item2 = new CWASCarGetPageListComplete();
                        item2.setItemType(11);
                        item2.setHomeHeaderOfNormal(tmp);

                        list.add(item2);

                    }
                }


            } else {
                //热门车源(价格)

                if (institutionMobileGetDetailV3 != null && Utils.listIsValid(institutionMobileGetDetailV3.getHotPriceList())) {
                    for (InstitutionMobileGetDetailV3HotPrice p : institutionMobileGetDetailV3.getHotPriceList()) {
                        InstitutionMobileGetDetailV3 tmp = new InstitutionMobileGetDetailV3();
                        tmp.setHotPriceList(new ArrayList<InstitutionMobileGetDetailV3HotPrice>());
                        tmp.getHotPriceList().add(p);

                        CWASCarGetPageListComplete item1 = new CWASCarGetPageListComplete();
                        item1.setItemType(11);
                        item1.setHomeHeaderOfNormal(tmp);

                        list.add(item1);

                    }
                }

                //热门车源（品牌）
                if (institutionMobileGetDetailV3 != null && Utils.listIsValid(institutionMobileGetDetailV3.getHotBrandList())) {
                    for (InstitutionMobileGetDetailV3HotBrand b : institutionMobileGetDetailV3.getHotBrandList()) {
                        InstitutionMobileGetDetailV3 tmp = new InstitutionMobileGetDetailV3();
                        tmp.setHotBrandList(new ArrayList<InstitutionMobileGetDetailV3HotBrand>());
                        tmp.getHotBrandList().add(b);

                        CWASCarGetPageListComplete item2 = new CWASCarGetPageListComplete();
                        item2.setItemType(11);
                        item2.setHomeHeaderOfNormal(tmp);

                        list.add(item2);

                    }
                }
            }


            return list;
        }

        return null;
    }

    /**
     * 设置adapter的推荐车源标题
     */
    private CWASCarGetPageListComplete setHomeHeaderRecommendedCarTitleOfAdapter() {
        // Title row for the recommended section; type 1 marks it for the click handler to open the
        // recommended list. It returns null in the special app.
        if (!isSpecialApp()) {
            CWASDetailCarKeyValue title = new CWASDetailCarKeyValue();
            title.setItem1("推荐车源");
            title.setItem2("查看更多");
            title.setType(1);

            CWASCarGetPageListComplete item3 = new CWASCarGetPageListComplete();
            item3.setItemType(12);
            item3.setGroupTitle(title);

            return item3;
        }

        return null;
    }

    /**
     * Special-build check; it is static and does not depend on context.
     */
    private boolean isSpecialApp() {
        return CustomizedConfigHelp.isSpecialAppOfFive();
    }

    /*================================== 主页轮播图，专场列表缓存[START] =======================================*/
    /**
     * 缓存主页轮播图和专场列表
     */
    public void cacheHomeData(){
        // Saves the active variant's header model as JSON under HOME_ plus the user ID. It does
        // nothing without an account or when that model is null, so a failed refresh never
        // overwrites a good cache.
        if(account == null){
            return;
        }
        if(isSpecialApp()){
           if(institutionMobileGetDetailV2 == null) {
               return;
           }
        }else if(CustomizedConfigHelp.isFengtianCustomization(context)) {
            if(institutionMobileGetDetailV3OfFengTian == null) {
                return;
            }
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            if(institutionMobileGetDetailV3OfPengLong == null) {
                return;
            }
        }else{
            if(institutionMobileGetDetailV3 == null) {
                return;
            }
        }

        try {
            // All variants share this key format, so user 42 reads and writes HOME_42 whichever
            // variant is active.
            String key = SHAREDPREFERENCES_HOME_PREFIX + account.getUserID();
            if(isSpecialApp()){
                CWSharedPreferencesUtils.putValue(context, key, JSON.toJSONString(institutionMobileGetDetailV2));
            }else if(CustomizedConfigHelp.isFengtianCustomization(context)) {
                // For FengTian and PengLong the fixed session tiles are rebuilt before saving, so
                // the cache always holds them.
                buildHomeDataOfFengTian();

                CWSharedPreferencesUtils.putValue(context, key, JSON.toJSONString(institutionMobileGetDetailV3OfFengTian));
            }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
                buildHomeDataOfPengLong();

                CWSharedPreferencesUtils.putValue(context, key, JSON.toJSONString(institutionMobileGetDetailV3OfPengLong));
            }else{
                CWSharedPreferencesUtils.putValue(context, key, JSON.toJSONString(institutionMobileGetDetailV3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取特殊版本缓存的轮播图和专场列表
     */
    public InstitutionMobileGetDetailV2 getCacheHomeDataOfSpecial() {
        // Returns null without an account or a stored value; parse errors are printed and also
        // give null.
        if(account == null){
            return null;
        }
        
        InstitutionMobileGetDetailV2 cacheHomeData = null;
        try {
            String key = SHAREDPREFERENCES_HOME_PREFIX + account.getUserID();
            String homeString = CWSharedPreferencesUtils.getValue(getActivity(), key);
            if(Utils.stringIsValid(homeString)) {
                cacheHomeData = JSON.parseObject(homeString, InstitutionMobileGetDetailV2.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheHomeData;
    }

    /**
     * 获取丰田定制版本缓存的轮播图和专场列表
     */
    public InstitutionMobileGetDetailV3 getCacheHomeDataOfFengTian() {
        // Reads the cached FengTian model; a missing account, missing value or parse error leaves
        // it null.
        InstitutionMobileGetDetailV3 cacheHomeData = null;
        try {
            if(account != null) {
                String key = SHAREDPREFERENCES_HOME_PREFIX + account.getUserID();
                String homeString = CWSharedPreferencesUtils.getValue(getActivity(), key);
                if (Utils.stringIsValid(homeString)) {
                    cacheHomeData = JSON.parseObject(homeString, InstitutionMobileGetDetailV3.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing cache, or one without session tiles, falls back to the built default, so this
        // method never returns null.
        if(cacheHomeData == null || !Utils.listIsValid(cacheHomeData.getSessionFilterList())){
            return buildHomeDataOfFengTian();
        }

        return cacheHomeData;
    }

    /**
     * 获取鹏龙定制版本缓存的轮播图和专场列表
     */
    public InstitutionMobileGetDetailV3 getCacheHomeDataOfPengLong() {
        InstitutionMobileGetDetailV3 cacheHomeData = null;
        try {
            if(account != null) {
                String key = SHAREDPREFERENCES_HOME_PREFIX + account.getUserID();
                String homeString = CWSharedPreferencesUtils.getValue(getActivity(), key);
                if (Utils.stringIsValid(homeString)) {
                    cacheHomeData = JSON.parseObject(homeString, InstitutionMobileGetDetailV3.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(cacheHomeData == null || !Utils.listIsValid(cacheHomeData.getSessionFilterList())){
            return buildHomeDataOfPengLong();
        }

        return cacheHomeData;
    }

    /**
     * 构建丰田定制版主页面顶部专场列表
     */
    public InstitutionMobileGetDetailV3 buildHomeDataOfFengTian() {
        // Creates the FengTian model if needed and replaces its session list with two fixed tiles.
        // It mutates and returns the field, so callers share the same object.
        if(institutionMobileGetDetailV3OfFengTian == null){
            institutionMobileGetDetailV3OfFengTian = new InstitutionMobileGetDetailV3();
        }

        // The list is cleared before adding, so repeated calls never duplicate tiles.
        if(institutionMobileGetDetailV3OfFengTian.getSessionFilterList() == null){
            institutionMobileGetDetailV3OfFengTian.setSessionFilterList(new ArrayList<SessionFilterModel>());
        }else{
            institutionMobileGetDetailV3OfFengTian.getSessionFilterList().clear();
        }

        // IDs 3 and 4 become the sessionType sent when these tiles are tapped.
        SessionFilterModel cl = new SessionFilterModel();
        cl.setAuctionSessionFilterID(3);
        cl.setTitle("合作方A专场");
        cl.setSubTitle("外部车源每日更新");
        institutionMobileGetDetailV3OfFengTian.getSessionFilterList().add(cl);

        SessionFilterModel cll = new SessionFilterModel();
        cll.setAuctionSessionFilterID(4);
        cll.setTitle("合作方B专场");
        cll.setSubTitle("外部车源每日更新");
        institutionMobileGetDetailV3OfFengTian.getSessionFilterList().add(cll);

        return institutionMobileGetDetailV3OfFengTian;
    }

    /**
     * 构建鹏龙定制版主页面顶部专场列表
     */
    public InstitutionMobileGetDetailV3 buildHomeDataOfPengLong() {
        // Same pattern as the FengTian builder, with one fixed tile.
        if(institutionMobileGetDetailV3OfPengLong == null){
            institutionMobileGetDetailV3OfPengLong = new InstitutionMobileGetDetailV3();
        }

        if(institutionMobileGetDetailV3OfPengLong.getSessionFilterList() == null){
            institutionMobileGetDetailV3OfPengLong.setSessionFilterList(new ArrayList<SessionFilterModel>());
        }else{
            institutionMobileGetDetailV3OfPengLong.getSessionFilterList().clear();
        }

        // ID 5 becomes the sessionType sent when this tile is tapped.
        SessionFilterModel cl = new SessionFilterModel();
        cl.setAuctionSessionFilterID(5);
        cl.setTitle("合作方C拍卖专场");
        cl.setSubTitle("优质车源等你来拍");
        institutionMobileGetDetailV3OfPengLong.getSessionFilterList().add(cl);

        return institutionMobileGetDetailV3OfPengLong;
    }


    /**
     * 获取常规版本缓存的轮播图和专场列表
     */
    public InstitutionMobileGetDetailV3 getCacheHomeDataOfNormal() {
        // Without an account there is no key, so null is returned and the header waits for the
        // network.
        if(account == null){
            return null;
        }

        InstitutionMobileGetDetailV3 cacheHomeData = null;
        try {
            String key = SHAREDPREFERENCES_HOME_PREFIX + account.getUserID();
            String homeString = CWSharedPreferencesUtils.getValue(getActivity(), key);
            if(Utils.stringIsValid(homeString)) {
                cacheHomeData = JSON.parseObject(homeString, InstitutionMobileGetDetailV3.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheHomeData;
    }

    /*================================== 主页轮播图，专场列表缓存[END] =======================================*/

    /**
     * banner数据
     */
    public class NetworkImageHolderView implements Holder<String> {
        /**
         * Carousel page holder for network images. createHolder makes a new holder per page, so
         * imageView always belongs to this holder's own page.
         */
        private SimpleDraweeView imageView;
        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            // Inflated without a parent; the carousel attaches the returned view itself.
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        /**
         * Fresco loads the banner image from the URL string given for this position.
         */
        @Override
        public void UpdateUI(Context context, int position, String data) {
            //使用fresco加载图片
            imageView.setImageURI(data);
        }
    }

    /**
     * banner数据
     */
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * Carousel page holder for bundled images, used only by the placeholder carousel.
         */
        private SimpleDraweeView imageView;
        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        /**
         * The drawable resource ID becomes the path of a res-scheme URI, which Fresco loads as a
         * local resource.
         */
        @Override
        public void UpdateUI(Context context, int position, Integer uri) {
            //使用fresco加载图片
            Uri imageUri = new Uri.Builder().scheme("res").path(String.valueOf(uri)).build();
            imageView.setImageURI(imageUri);
        }
    }

}
