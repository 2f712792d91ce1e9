/*
 * Shows the vehicles of one auction session, given by the "sessionId" intent extra, as a paged and
 * filterable list under a collapsing header with the session's details. Each refresh sends two
 * independent requests: one for session detail, which fills the header, the live-room button and
 * the marketing card, and one for a page of cars built from the FilterView selections. processTask
 * recomputes every row's time status and countdown from server time and posts codes to a
 * main-looper handler, which redraws the list or asks for a new refresh. Socket pushes reach
 * auctionVehicleUtils through updateNotify, and bid taps pass through login, then deposit
 * validation, then the bid dialog.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWSessionHallGetDetailParamRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CWSessionHallGetDetailModel;
import com.beldetor.business.entity.auction.CaCheSessionModel;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment;
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWMiniProgramLiveUtils;
import com.beldetor.business.util.CWShareUtils;
import com.beldetor.business.util.CalendarReminderUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.cardticketmarketing.CWHuoDongUtils;
import com.beldetor.business.view.filter.FilterView;
import com.beldetor.business.view.filter.entity.Tab;
import com.beldetor.business.view.filter.fragment.CWFilterAuctionCityFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 场次车辆列表
 */
public class CWAuctionVehicleActivity extends CWCommontAuctionBaseActivity implements WSWatcher {

    /**
     * Created in bindView. refresh and loadSessionDetailData call it directly, so no load may
     * start before bindView has run.
     */
    private CWAuctionService service;
    /**
     * Created in bindView, and released and nulled in onDestroy. dealerDepositValidate and
     * goBidPrice send every bid through it.
     */
    private CWASDealerDepositValidateUtils depositValidateUtils;
    /**
     * Built in initAdapter around the same adapter the list shows. It receives socket pushes,
     * post-processes each page of results and supplies the vehicle list that processTask sends
     * over the socket.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;
    /**
     * Built in initView over flWXLiveContainer. loadSessionDetailData starts it with the session
     * detail, and its callback hands back the marketing data that feeds the card-ticket bar and
     * the tip header.
     */
    private CWMiniProgramLiveUtils miniProgramLiveUtils;

    /**
     * Read from the "sessionId" intent extra and left at 0 when that extra is absent. It goes into
     * both requests and is passed to share, search, tracking and the filter fragments.
     */
    private int sessionId;

    /**
     * Key under which the custom empty view is registered with dynamicBox. onFinishProcess shows
     * it when a load ends with an empty adapter.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    /**
     * One request object reused by every list load. loadData resets the page number to 1 for NONE
     * and REFRESH, derives it from the adapter size for LOAD_MORE, and always sets subRequest as
     * its param.
     */
    private CWParamsPageRequest<CWAuctionCarPageRequest> request = new CWParamsPageRequest<>();
    /**
     * Reused across loads. loadData replaces every filter list with a new empty list before
     * filling it from the current selection, so nothing from an earlier load is carried over.
     */
    private CWAuctionCarPageRequest subRequest = new CWAuctionCarPageRequest();

    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest = new CWParamsRequest<>();
    private CWDealerCollectionFollowRequest subFollowRequest = new CWDealerCollectionFollowRequest();

    /**
     * Last collapsing state seen by the AppBarLayout offset listener. Each branch there changes
     * views only when the state actually changes, so repeated callbacks within one state do
     * nothing.
     */
    private EnumConst.CollapsingToolbarLayoutState state;
    private View headerView;

    private CWVehicle2Adapter adapter;

    private DynamicBox dynamicBox;

    /**
     * Lets only one car-list request run at a time. loadData claims it with compareAndSet; it is
     * released in onFinishProcess, or early when a LOAD_MORE would ask for page 1.
     */
    private final AtomicBoolean isListRequesting = new AtomicBoolean(false);
    /**
     * Set by onSuccessProcess (false) or onBussinessExceptionProcess (true) before onFinishProcess
     * reads it to choose the load-more state.
     */
    private boolean hasBussinessException = false;
    /**
     * True unless the last successful page came back full. onFinishProcess uses it to end
     * load-more.
     */
    private boolean noMoreData = false;

    /**
     * Stays true while the activity is visible: it starts true, is set true again in onRestart and
     * set false in onStop. processTask only asks the handler for a refresh while it is true.
     */
    private boolean superAuctionIsRefresh = true;

    private TextView tvTitleRight;
    /**
     * Computed once in setTitle. The offset listener reads it so the remind button stays hidden
     * during the review window in every collapse state.
     */
    private boolean inAppStoreReview = false;

    private ImageView ivToTop;
    private AppBarLayout appbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Bound to the main looper, so the list updates that processTask requests run on the UI
     * thread. Code 1 redraws all rows through notifyData, 2 redraws the row at arg1, 3 reloads the
     * first page, and 4 redraws the first row when there is data or the whole list otherwise.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyData();
                    break;
                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                case 3:
                    refresh(EnumConst.FreshActionType.REFRESH, "handler");
                    break;
                case 4:
                    // notifyItemChanged(0) needs an existing row. With an empty list, a full
                    // data-set change is used instead.
                    if (Utils.listIsValid(adapter.getData())) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public CWAuctionVehicleActivity(){
    }

    /**
     * WSWatcher callback for socket pushes. Each key and object is passed straight to
     * auctionVehicleUtils; pushes that arrive before initAdapter has created it are dropped.
     */
    @Override
    public void updateNotify(int key, Object obj) {
        if(auctionVehicleUtils != null){
            auctionVehicleUtils.updateNotify(key, obj);
        }
    }

    /**
     * Runs two independent steps, each with its own try, so a failure in the first doesn't stop
     * the countdown update. The first step sends the current vehicle list over the socket with
     * code 1. The second recomputes each row's timing and ends by posting either a redraw or a
     * refresh to the handler.
     */
    @Override
    protected void processTask() {
        try {
            // The socket message is sent only when the list is non-empty and the first vehicle's
            // show-price type is neither 1 nor 2. Only the first row is checked, not every row.
            if (adapter != null && Utils.listIsValid(adapter.getData())
                    && adapter.getData().get(0).getShowPriceType() != 1
                    && adapter.getData().get(0).getShowPriceType() != 2){
                if (auctionVehicleUtils != null){
                    WSHelp.getInstance().sendMessage(userId, 1, auctionVehicleUtils.getVehicleList());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // A single server timestamp is used for every row in this pass, so all countdowns
            // shown together stay consistent with each other.
            long currentTime = WSHelp.getInstance().getServerNowTime();
            String[] result;
            int status = 0;
            for (int i=0; i<adapter.getData().size(); i++){
                CWASCarGetPageListComplete auction = adapter.getData().get(i);
                // Rows that are null or have a non-positive auction item id keep their previous
                // timing values.
                if (auction == null || !(auction != null && auction.getAuctionItemID() > 0)){
                    continue;
                }
                // The returned array is read by position: [0] is the status as an integer string,
                // [1] its display name, [2] the seconds left as a long string, and [3] is passed
                // to DateUtil to format those seconds.
                result = CWASStateTransition.getVehicleTimeStatus(auction, currentTime, userId);
                status = Integer.parseInt(result[0]);
                // For auction types 3 and 4, any row after the first whose computed status is 3 or
                // higher is held at status 3. Its name comes from vehicleTimeStatus(3); only the
                // seconds are taken from result. For example, a second row computed at status 5
                // still shows status 3.
                if ((auction.getAuctionType() == 3 || auction.getAuctionType() == 4)
                        && status >= 3 && i > 0){
                    auction.setAucitonTimeStatus(3);
                    auction.setLocalStatus(auction.getAucitonTimeStatus());
                    auction.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(auction.getAucitonTimeStatus()));
                    auction.setLocalSeconds(Long.parseLong(result[2]));
                }else {
                    // Every other row takes the status, name and seconds exactly as computed.
                    auction.setAucitonTimeStatus(status);
                    auction.setLocalStatus(Integer.parseInt(result[0]));
                    auction.setLocalStatusName(Utils.toString(result[1]));
                    auction.setLocalSeconds(Long.parseLong(result[2]));
                }

                // Once an animation has started (count above 0), the count grows by one each pass.
                // A count of 0 stays 0, so this step never starts an animation itself.
                if (auction.getPriceAnimateCount() > 0){
                    auction.setPriceAnimateCount(auction.getPriceAnimateCount() + 1);
                }
                auction.setLocalSecondsName(DateUtil.getLocalSecondsName(auction.getLocalSeconds(), result[3]));

                // When the first row of a type 3 or 4 auction reaches zero seconds while its
                // status is between 2 and 5, and refreshing is allowed, the list is reloaded. The
                // return skips the redraw, and the rows after it keep their old values for this
                // pass.
                if (i == 0 && auction.getLocalSeconds() <= 0
                        && (auction.getAuctionType() == 3 || auction.getAuctionType() == 4)
                        && auction.getAucitonTimeStatus() >= 2 && auction.getAucitonTimeStatus() <= 5
                        && superAuctionIsRefresh) {
                    handler.sendEmptyMessage(3);
                    return;
                }
            }

            // Reached only when no refresh was triggered. It posts one redraw for all rows updated
            // in this pass.
            handler.sendEmptyMessage(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // Top padding is left at 0 because initData already pads flMainBox by the status-bar
        // height. Applying the top inset here as well would push content down twice.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle2;
    }

    @Override
    protected void initData() {
        // Navigation bar is tinted with bg2_color; the boolean passed with it is handled by the
        // base class.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);

        int statusBarHeight = ImmersionBar.getStatusBarHeight(context);
        // The layout runs under the status bar, so the main box is shifted down by exactly the
        // status-bar height.
        findViewById(R.id.flMainBox).setPadding(0, statusBarHeight, 0, 0);

        // Each extra is read only when present, so the field defaults remain otherwise: sessionId
        // 0, pageSource 1, canAutoJumpNextOfCJP false, fromMainActivity false.
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("sessionId")){
                sessionId = intent.getIntExtra("sessionId", 0);
            }

            if(intent.hasExtra("pageSource")){
                pageSource = intent.getIntExtra("pageSource", 1);
            }

            if(intent.hasExtra("canAutoJumpNextOfCJP")){
                canAutoJumpNextOfCJP = intent.getBooleanExtra("canAutoJumpNextOfCJP", false);
            }

            if (intent.hasExtra("fromMainActivity")){
                fromMainActivity = intent.getBooleanExtra("fromMainActivity", false);
            }
        }

        // Maps pageSource to the exposure source: 24 or 26 give 7, 29 gives 15, and anything else,
        // including the default 1, gives 8. initAdapter copies both values into the adapter when
        // it builds it, so later changes don't reach the adapter.
        if (pageSource == 24 || pageSource == 26){
            exposureSourceType = 7;
        }else if (pageSource == 29){
            exposureSourceType = 15;
        }else {
            exposureSourceType = 8;
        }
    }

    /**
     * Removing before adding keeps this activity registered with WSHelp only once, even if it was
     * already registered. onDestroy removes it again.
     */
    @Override
    protected void bindView() {
        //监听拍卖事件
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        registerCalendar();

        service = ServiceUtils.getService(this, CWAuctionService.class);
        depositValidateUtils = new CWASDealerDepositValidateUtils(this);

        // account comes from the base activity. Without a logged-in account, userId is 0, and that
        // value is sent as the dealer id.
        userId = account != null ? account.getUserID() : 0;

        setTitle();

        // initView builds filterView and the adapter. It must run before the city preset below and
        // before any refresh, because both use filterView.
        initView();

        // Cities passed by the caller are preset as the city filter. This branch makes no refresh
        // call of its own, unlike the else branch, which loads the first page with a progress
        // dialog.
        List<CWCityALLByAuctionPlace> cityList = null;
        if(getIntent().hasExtra("SelectedCities")){
            cityList = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("SelectedCities");
        }
        if(Utils.listIsValid(cityList)){
            ArrayList<SelectHelper.SelectorType> selectorTypeList = new ArrayList<>();
            selectorTypeList.add(SelectHelper.SelectorType.CITY);
            List<CWCommonFilter> selectedList = new ArrayList<>();
            for (CWCityALLByAuctionPlace aCity: cityList) {
                // Each city becomes a selected CITY filter whose title is the city name and whose
                // value1 is the city code as a string, the same shape the city fragment callback
                // builds.
                CWCommonFilter auctionCity = new CWCommonFilter();
                auctionCity.setTitle(aCity.getName());
                auctionCity.setValue1(Utils.toString(aCity.getCode()));
                auctionCity.setSelected(true);
                auctionCity.setSelectorType(SelectHelper.SelectorType.CITY);
                selectedList.add(auctionCity);
            }
            filterView.notifyFilterSelectedOfMore(2, selectorTypeList, selectedList);
        }else {
            refresh(EnumConst.FreshActionType.NONE, "bindView");
        }
    }

    /**
     * initHuoDongLayout runs for every returned result, whatever the request code. A login made on
     * another screen can therefore update the card-ticket bar and re-show its dialog when nothing
     * is received yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        initHuoDongLayout();

        // Request 100 returns a brand choice. If any chosen name contains "不限", the whole list is
        // replaced with null before it is passed to the filter.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if(data.hasExtra("brandChoiceList")){
                List<CWCarBrandChoice> choiceList = (List<CWCarBrandChoice>) data.getSerializableExtra("brandChoiceList");
                if (Utils.listIsValid(choiceList)){
                    for (CWCarBrandChoice brandChoice: choiceList) {
                        if (Utils.toString(brandChoice.getName()).contains("不限")){
                            choiceList = null;
                            break;
                        }
                    }
                }
                try{
                    filterView.notifyFilterSelectedOfCarBrand(choiceList);
                }catch (Exception e){
                }
            }
        } else if (requestCode == 125 && resultCode == RESULT_OK && data != null) {
            try{
                if(data.hasExtra("filterSelected")) {
                    List<CWCommonFilter> filterSelectedList = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");
                    ArrayList<SelectHelper.SelectorType> selectorTypeList = new ArrayList<>();
                    selectorTypeList.add(SelectHelper.SelectorType.PAIFANG);
                    selectorTypeList.add(SelectHelper.SelectorType.CAR_MODEL);
                    selectorTypeList.add(SelectHelper.SelectorType.CAR_PLATE);
                    selectorTypeList.add(SelectHelper.SelectorType.CAR_LEVEL);
                    selectorTypeList.add(SelectHelper.SelectorType.CAR_YEAR);
                    selectorTypeList.add(SelectHelper.SelectorType.LI_CHENG);
                    selectorTypeList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                    filterView.notifyFilterSelectedOfMore(selectorTypeList, filterSelectedList);
                }
            }catch (Exception e){
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == RESULT_OK) {
            refresh(EnumConst.FreshActionType.REFRESH, "onActivityResult1");
        } else if (requestCode == UserUtils.LOGIN_CODE && resultCode == RESULT_OK){
            refresh(EnumConst.FreshActionType.NONE, "onActivityResult2");
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE && resultCode == RESULT_OK){
            refresh(EnumConst.FreshActionType.NONE, "onActivityResult3");
        }

        try{
            // The filter panel is closed after every activity result, including cancelled ones.
            // Errors from close are ignored.
            filterView.close(null, false);
        }catch (Exception e){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the user id on every resume so that the next list request sends the current
        // dealer id.
        userId = account != null ? account.getUserID() : 0;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets processTask trigger reloads again after onStop had turned them off.
        superAuctionIsRefresh = true;

        // The timer and socket helper resume only if a list is already loaded. An empty list gets
        // its timer from onSuccessProcess after the next first-page load.
        if (adapter != null && Utils.listIsValid(adapter.getData())){
            startTimer();
            if (auctionVehicleUtils != null){
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer and blocks auto-refresh while the activity is hidden. onRestart restores
        // both.
        destroyTimer();
        superAuctionIsRefresh = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from WSHelp first so that no socket push reaches this activity while it is
        // being torn down. Each release below has its own try, so one failure doesn't skip the
        // others.
        WSHelp.getInstance().remove(this);

        try{
            huoDongUtils.release();
        }catch (Exception e){
        }
        try{
            depositValidateUtils.release();
            depositValidateUtils = null;
        }catch (Exception e){
        }
        try{
            if(multipleFilterFragment != null){
                multipleFilterFragment.dismiss();
            }
        }catch (Exception e){
        }
        // The fragment fields are nulled even when dismiss throws, so no stale dialog reference
        // remains.
        multipleFilterFragment = null;

        try{
            if(brandSeriesChoiceFragment != null){
                brandSeriesChoiceFragment.dismiss();
            }
        }catch (Exception e){
        }
        brandSeriesChoiceFragment = null;

        try{
            if (auctionCityFilterFragment != null){
                auctionCityFilterFragment.dismiss();
            }
        }catch (Exception e){
        }
        auctionCityFilterFragment = null;

        // The base onDestroy is called last, after this activity's own resources are released.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Configures the shared header. Its right image button shares the session through
     * CWShareUtils.share(1, sessionId, false) and records a share click for both trackers.
     */
    private void setTitle(){
        new CWActivityHeaderHelper(context).initHeaderPic("", true, false, true, R.mipmap.cw_btn_share_black, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CWShareUtils(context).share(1, sessionId, false);
                CWBuryingPointUtils.Companion.get()
                        .click(CWClickType.VEHICLE_LIST_SHARE, sessionId, null);

                UmengUtils.onClickEvent(context, "2021_main_auction_vehiclelist_share");
            }
        });

        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);

        View layoutTitle = findViewById(R.id.layoutTitle);
        // Title bar and back button are made transparent so that the collapsing header behind them
        // shows through.
        layoutTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        View ivTitleBack = findViewById(R.id.ivTitleBack);
        ivTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Left blank here; updateSessionInfoLayout fills it with the session name, and the offset
        // listener shows it only when the header is fully collapsed.
        tvTitle.setText("");

        tvTitleRight = findViewById(R.id.tvTitleRight);
        //应用商店审核期内（配置的日期之前）隐藏提醒按钮
        inAppStoreReview = false;
        try{
            boolean useAppStore = getString(R.string.use_app_store).equals("1");
            long nowTime = System.currentTimeMillis();
            long deleteTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(getString(R.string.app_store_date)).getTime();
            inAppStoreReview = useAppStore && nowTime < deleteTime;
        }catch (Exception e){
        }
        if (!inAppStoreReview){
            // Moves the remind button from the right edge to the left of ivAdd, 14dp apart, and
            // restyles it as a small clock pill.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitleRight.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ivAdd);
            layoutParams.rightMargin = DisplayUtil.dip2px(context, 14);
            tvTitleRight.setLayoutParams(layoutParams);

            tvTitleRight.setPadding(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 3),
                    DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 3));
            tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_session_clock, 0, 0, 0);
            tvTitleRight.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 5));
            tvTitleRight.setText("提醒");
            tvTitleRight.setTextSize(12);
            tvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.title_nav));
            tvTitleRight.setBackgroundResource(R.drawable.cw_bg_white_border_white_c12);
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CWBuryingPointUtils.Companion.get()
                            .click(CWClickType.VEHICLE_LIST_CALENDAR_REMIND, sessionId, null);

                    // The reminder is added only when the calendar permission is granted. A
                    // cancelled or denied request does nothing.
                    takeCalendar(new PermissionCallback() {
                        @Override
                        public void agreed() {
                            addCalendarRemind();
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void denied() {

                        }
                    });
                }
            });
        }else {
            tvTitleRight.setVisibility(View.GONE);
        }

        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        // The search button is visible only when isGuangHuiCustomization is true. It opens the
        // search screen for this session.
        ivLeft.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(context) ? View.VISIBLE : View.GONE);
        ivLeft.setImageResource(R.mipmap.cw_session_search);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAuctionVehicleActivity.this.context, CWAuctionSearchVehicle3Activity.class)
                        .putExtra("sessionId", sessionId);

                CWAuctionVehicleActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 拍卖会标题
     */
    private TextView tvTitle;
    /**
     * 拍卖会信息
     */
    private SimpleDraweeView sdvPic;
    private TextView tvSessionName;
    private TextView tvSessionInfo;
    private TextView tvSessionAuctionInfo;
    private TextView tvLiveRoom;
    private DragFloatingActionButton ivMyFollow;
    /**
     * Binds the header views and sets up the live-room, follow and back-to-top buttons and the
     * collapse listener. It then builds the filter and the adapter and creates the mini-program
     * helper whose callback fills the card ticket.
     */
    private void initView() {
        sdvPic = (SimpleDraweeView) findViewById(R.id.sdvPic);
        tvSessionName = (TextView) findViewById(R.id.tvSessionName);
        tvSessionInfo = (TextView) findViewById(R.id.tvSessionInfo);
        tvSessionAuctionInfo = (TextView) findViewById(R.id.tvSessionAuctionInfo);

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // With a null outline provider the AppBarLayout casts no elevation shadow; the collapsing
        // layout uses its bounds as its outline instead.
        appbar.setOutlineProvider(null);
        findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);

        tvLiveRoom = (TextView) findViewById(R.id.tvLiveRoom);
        // The tag carries the live room id that updateSessionInfoLayout stores. The button starts
        // hidden and appears only once a non-empty id arrives; a null tag enters with a null id.
        tvLiveRoom.setTag(null);
        tvLiveRoom.setVisibility(View.GONE);
        tvLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomID = null;
                if (v != null && v.getTag() != null){
                    roomID = Utils.toString(v.getTag());
                }

                CWLiveUtils.INSTANCE.enterRoom(context, roomID);
            }
        });

        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        // mutate() gives this view its own drawable, so the alpha of 210 (of 255) doesn't change
        // other views that share the same background.
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when doLoginProcess returns true does this open the main activity on
                // currentId 2 and finish this screen. The click is tracked in every case.
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)){
                    Intent intent = new Intent(context, CWMainActivity.class)
                            .putExtra("currentId", 2);
                    startActivity(intent);

                    finish();
                }

                CWBuryingPointUtils.Companion.get()
                        .click(CWClickType.VEHICLE_LIST_FOLLOW_FLOATING_BTN, sessionId, null);
            }
        });


        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app bar is expanded and the list scrolled to the top, otherwise the first
                // rows would stay under the collapsed header.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);

                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // state starts null, so the first offset callback always applies one branch. The
                // title shows only when fully collapsed, and the remind button, outside the
                // store-review period, shows when expanded or when leaving the collapsed state.
                if(verticalOffset == 0){
                    //Expanded
                    if(state != EnumConst.CollapsingToolbarLayoutState.EXPANDED){
                        tvTitle.setVisibility(View.INVISIBLE);
                        tvTitleRight.setVisibility(inAppStoreReview ? View.GONE : View.VISIBLE);

                        state = EnumConst.CollapsingToolbarLayoutState.EXPANDED;
                    }
                }else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                    //Collapsed
                    if(state != EnumConst.CollapsingToolbarLayoutState.COLLAPSED){
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitleRight.setVisibility(View.GONE);
                        state = EnumConst.CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else{
                    //Internedite
                    if(state != EnumConst.CollapsingToolbarLayoutState.INTERNEDIATE){
                        if(state == EnumConst.CollapsingToolbarLayoutState.COLLAPSED){
                            //由折叠变为中间状态时隐藏标题，显示提醒按钮
                            tvTitle.setVisibility(View.INVISIBLE);
                            tvTitleRight.setVisibility(inAppStoreReview ? View.GONE : View.VISIBLE);
                        }
                        state = EnumConst.CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });

        // initFilter must come before initAdapter and any load, because loadData reads
        // filterView.getFilterSelectedList().
        initFilter();
        initAdapter();

        FrameLayout flWXLiveContainer = (FrameLayout) findViewById(R.id.flWXLiveContainer);
        miniProgramLiveUtils = new CWMiniProgramLiveUtils(context, flWXLiveContainer);
        miniProgramLiveUtils.setAuctionSessionID(sessionId);
        // Called with the session marketing data after miniProgramLiveUtils.start. A null model
        // leaves the previous sessionCardTicket as it was, and the header and card bar are
        // re-evaluated either way.
        miniProgramLiveUtils.setOnListener(new CWMiniProgramLiveUtils.OnListener() {
            @Override
            public void getSessionMarketingDetailCallback(CaCheSessionModel caCheSessionModel) {
                if (caCheSessionModel != null){
                    // A new ticket object is built on each callback. huoDongUtils keeps the ticket
                    // it was created with, so later tickets only change the header and the
                    // visibility check.
                    sessionCardTicket = new SessionCardTicket();
                    sessionCardTicket.setSid(caCheSessionModel.getAuctionSessionID());
                    sessionCardTicket.setIsActivity(caCheSessionModel.getIsActivity());
                    sessionCardTicket.setCardTicketTemplateID(caCheSessionModel.getCardTicketTemplateID());
                    sessionCardTicket.setCardTicketAmount(caCheSessionModel.getCardTicketAmount());
                    sessionCardTicket.setDiscountType(caCheSessionModel.getDiscountType());
                    sessionCardTicket.setCardTicketRemark(caCheSessionModel.getCardTicketRemark());
                    sessionCardTicket.setSessionExplain(caCheSessionModel.getSessionExplain());
                    sessionCardTicket.setSessionName(caCheSessionModel.getSessionName());
                }

                // headerView stays null until initRecyclerViewHeader actually inflates a header.
                // Because of that, each callback retries until a session explanation arrives, and
                // no header is added twice.
                if (headerView == null){
                    initRecyclerViewHeader();
                }

                initHuoDongLayout();
            }
        });
    }

    private RelativeLayout rlCardTicket;
    private TextView tvCardTicketOk;
    private TextView tvCardTicketTitle;
    private TextView tvCardTicketIntro;
    private FilterView filterView;
    private SessionCardTicket sessionCardTicket;
    private CWHuoDongUtils huoDongUtils;
    /**
     * Builds four tabs with the same text colours and arrow icons, except that the 车价 tab has type
     * 2 and the 筛选 tab uses the "more" icons. Tab clicks open brand, city or multi-filter
     * fragments. Any change to the selection reloads the list.
     */
    private void initFilter() {
        ArrayList<Tab> tabList = new ArrayList<>();

        Tab tab = new Tab();
        tab.setTitle("品牌");
        tab.setType(0);
        tab.setTypeView(null);
        tab.setSelTxtColorId(R.color.title_nav);
        tab.setUnSelTxtColorId(R.color.title_nav);
        tab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tab);

        Tab tab1 = new Tab();
        tab1.setTitle("车价");
        tab1.setType(2);
        tab1.setTypeView(null);
        tab1.setSelTxtColorId(R.color.title_nav);
        tab1.setUnSelTxtColorId(R.color.title_nav);
        tab1.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tab1.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tab1.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab1.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab1.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tab1.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tab1);

        Tab tab2 = new Tab();
        tab2.setTitle("城市");
        tab2.setType(0);
        tab2.setTypeView(null);
        tab2.setSelTxtColorId(R.color.title_nav);
        tab2.setUnSelTxtColorId(R.color.title_nav);
        tab2.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tab2.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tab2.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab2.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab2.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tab2.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tab2);

        Tab tab3 = new Tab();
        tab3.setTitle("筛选");
        tab3.setType(0);
        tab3.setTypeView(null);
        tab3.setSelTxtColorId(R.color.title_nav);
        tab3.setUnSelTxtColorId(R.color.title_nav);
        tab3.setSelIcon(R.mipmap.filter_more_black);
        tab3.setUnSelIcon(R.mipmap.filter_more_black);
        tab3.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab3.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab3.setSelIconOfHasContent(R.mipmap.filter_more_orange);
        tab3.setUnSelIconOfHasContent(R.mipmap.filter_more_orange);
        tabList.add(tab3);

        filterView = new FilterView(context).setFilterTabBox((ViewGroup) findViewById(R.id.flFilterTabBox2))
                .setFilterSelectedBox((ViewGroup) findViewById(R.id.flFilterSelectedBox2))
                .setFilterBodyBox((ViewGroup) findViewById(R.id.flFilterBodyBox2))
                .setHeader(tabList)
                .setTabClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatches on the clicked tab's title, stored in the view tag. Any
                        // exception in the whole dispatch is swallowed, so a failed tab click does
                        // nothing. The 车价 tab has no branch here.
                        try{
                            String title = Utils.toString(((Tab) v.getTag()).getTitle());
                            if ("品牌".equals(title)){
                                // Groups the selected series under brands that match both brand id
                                // and brand name; series with brand id 0 or below are skipped. For
                                // example, two series of brand 5 and one of brand 7 give two
                                // brands, the first holding two series. Selected brand objects
                                // without a series are not passed on.
                                List<CWCarBrandChoice> brandChoiceList_selected = new ArrayList<>();
                                for (Object obj: filterView.getFilterSelectedList()) {
                                    if (obj instanceof CWCarSeriesChoice){
                                        CWCarSeriesChoice carSeriesChoice_selected = (CWCarSeriesChoice) obj;
                                        if (carSeriesChoice_selected.getBrandId() <= 0){
                                            continue;
                                        }

                                        //根据车系获取品牌对象
                                        CWCarBrandChoice brandChoice_selected = null;
                                        for (CWCarBrandChoice brandChoice: brandChoiceList_selected) {
                                            if (brandChoice.getId() == carSeriesChoice_selected.getBrandId()
                                                    && Utils.toString(brandChoice.getName()).equals(Utils.toString(carSeriesChoice_selected.getBranName()))){
                                                brandChoice_selected = brandChoice;
                                                break;
                                            }
                                        }

                                        if (brandChoice_selected == null){
                                            CWCarBrandChoice brand = new CWCarBrandChoice();
                                            brand.setId(carSeriesChoice_selected.getBrandId());
                                            brand.setName(carSeriesChoice_selected.getBranName());
                                            brand.setGroupName(carSeriesChoice_selected.getGroupName());
                                            brand.setSelected(true);
                                            brand.setSeriesChoiceList(new ArrayList<>());
                                            brand.getSeriesChoiceList().add(carSeriesChoice_selected);

                                            brandChoiceList_selected.add(brand);
                                        }else {
                                            if (brandChoice_selected.getSeriesChoiceList() == null){
                                                brandChoice_selected.setSeriesChoiceList(new ArrayList<>());
                                            }
                                            brandChoice_selected.getSeriesChoiceList().add(carSeriesChoice_selected);
                                        }
                                    }
                                }

                                // Any earlier brand fragment is dismissed before a new one is
                                // shown, so only one can be open at a time.
                                if(brandSeriesChoiceFragment != null){
                                    brandSeriesChoiceFragment.dismiss();
                                }
                                brandSeriesChoiceFragment = null;

                                brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(brandChoiceList_selected);
                                brandSeriesChoiceFragment.setListener(new CWBrandSeriesChoiceFragment.OnClickListener() {
                                    @Override
                                    public void click(List<CWCarBrandChoice> brandChoiceList) {
                                        try {
                                            // The confirmed brands are passed to the filter. Its
                                            // change listener then reloads the list before the
                                            // fragment is dismissed.
                                            filterView.notifyFilterSelectedOfCarBrand(brandChoiceList);
                                        } catch (Exception e) {
                                        }

                                        if(brandSeriesChoiceFragment != null){
                                            brandSeriesChoiceFragment.dismiss();
                                        }
                                        brandSeriesChoiceFragment = null;
                                    }

                                    @Override
                                    public void onDismiss() {
                                        // Closing the filter panel on dismiss keeps the tab from
                                        // staying open after the user leaves the fragment without
                                        // confirming.
                                        filterView.close(null, true);
                                    }
                                });
                                brandSeriesChoiceFragment.show(getSupportFragmentManager(), "CWBrandSeriesChoiceFragment");
                            }else if ("城市".equals(title)){
                                // Collects the currently selected cities so that the fragment
                                // opens with them pre-checked.
                                ArrayList<CWCityALLByAuctionPlace> selectedCityList = new ArrayList<>();
                                if (Utils.listIsValid(filterView.getFilterSelectedList())){
                                    for (Object obj : filterView.getFilterSelectedList()) {
                                        if (obj instanceof CWCityALLByAuctionPlace){
                                            selectedCityList.add((CWCityALLByAuctionPlace) obj);
                                        }
                                    }
                                }

                                if (auctionCityFilterFragment != null){
                                    auctionCityFilterFragment.dismiss();
                                }
                                auctionCityFilterFragment = null;

                                auctionCityFilterFragment = CWFilterAuctionCityFragment.Companion.newInstance(sessionId, 5, 0, 0, selectedCityList);
                                auctionCityFilterFragment.setFilterCallback(new CWFilterAuctionCityFragment.FilterCallback() {
                                    @Override
                                    public void filterResult(String titleName, ArrayList<CWCityALLByAuctionPlace> citySelectedList, int requestCode) {
                                        // Request code 1 applies the returned cities as the CITY
                                        // filter; an empty list clears it. Any other code leaves
                                        // the filter as it was and only resets the tab,
                                        // highlighted if cities were selected before the fragment
                                        // opened.
                                        if (requestCode == 1){
                                            ArrayList<SelectHelper.SelectorType> selectorTypeList = new ArrayList<>();
                                            selectorTypeList.add(SelectHelper.SelectorType.CITY);
                                            List<CWCommonFilter> selectedList = new ArrayList<>();
                                            if (Utils.listIsValid(citySelectedList)){
                                                for (CWCityALLByAuctionPlace aCity: citySelectedList) {
                                                    CWCommonFilter auctionCity = new CWCommonFilter();
                                                    auctionCity.setTitle(aCity.getName());
                                                    auctionCity.setValue1(Utils.toString(aCity.getCode()));
                                                    auctionCity.setSelected(true);
                                                    auctionCity.setSelectorType(SelectHelper.SelectorType.CITY);

                                                    selectedList.add(auctionCity);
                                                }
                                            }
                                            filterView.notifyFilterSelectedOfMore(selectorTypeList, selectedList);
                                        }else {
                                            filterView.changeTabStatusWithClose(Utils.listIsValid(selectedCityList));
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                        filterView.close(null, true);
                                    }
                                });
                                auctionCityFilterFragment.show(context.getSupportFragmentManager(), "CWFilterAuctionCityFragment");
                            } else if ("筛选".equals(title)) {
                                // Filter sections are offered in a fixed order, and the PAIFANG
                                // section appears only under isGuangHuiCustomization. The boolean
                                // flags are handled by CWCommonFilterType.
                                List<CWCommonFilterType> commonFilterTypes = new ArrayList<>();
                                if (CustomizedConfigHelp.isGuangHuiCustomization(context)){
                                    commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG,
                                            false, false, true));
                                }
                                commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL,
                                        false, false, true));
                                commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE,
                                        false, false, false));
                                commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL,
                                        false, false, true));
                                commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR,
                                        false, true, false));
                                commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG,
                                        false, true, false));
                                commonFilterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE,
                                        false, false, true));

                                // Converts the whole current selection to CWCommonFilter. Cities,
                                // series and brands are wrapped with view type 10, their selector
                                // type and the original object in selectedValue1Obj. A series is
                                // wrapped in a new brand that holds only that series, and its
                                // title is the brand name followed by the series name.
                                List<CWCommonFilter> selectedList = new ArrayList<>();
                                if (Utils.listIsValid(filterView.getFilterSelectedList())){
                                    for (Object obj: filterView.getFilterSelectedList()) {
                                        if (obj instanceof CWCommonFilter){
                                            selectedList.add((CWCommonFilter) obj);
                                        }else if (obj instanceof CWCityALLByAuctionPlace){
                                            CWCityALLByAuctionPlace city_selected = (CWCityALLByAuctionPlace) obj;

                                            CWCommonFilter filter = new CWCommonFilter();
                                            filter.setSelected(true);
                                            filter.setTitle(city_selected.getName());
                                            filter.setValue1(String.valueOf(city_selected.getCode()));
                                            filter.setViewType(10);
                                            filter.setSelectorType(SelectHelper.SelectorType.CITY);
                                            filter.setSelectedValue1Obj(city_selected);

                                            selectedList.add(filter);
                                        }else if (obj instanceof CWCarSeriesChoice){
                                            CWCarSeriesChoice series_selected = (CWCarSeriesChoice) obj;

                                            CWCarBrandChoice brand = new CWCarBrandChoice();
                                            brand.setSeriesChoiceList(new ArrayList<>());
                                            brand.getSeriesChoiceList().add(series_selected);

                                            CWCommonFilter filter = new CWCommonFilter();
                                            filter.setTitle(Utils.toString(series_selected.getBranName()) + Utils.toString(series_selected.getName()));
                                            filter.setViewType(10);
                                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                            filter.setSelectedValue1Obj(brand);

                                            selectedList.add(filter);
                                        }else if (obj instanceof CWCarBrandChoice){
                                            CWCarBrandChoice brand_selected = (CWCarBrandChoice) obj;

                                            CWCommonFilter filter = new CWCommonFilter();
                                            filter.setTitle(brand_selected.getName());
                                            filter.setViewType(10);
                                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                            filter.setSelectedValue1Obj(brand_selected);

                                            selectedList.add(filter);
                                        }
                                    }
                                }

                                try {
                                    if(multipleFilterFragment != null){
                                        multipleFilterFragment.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                multipleFilterFragment = null;

                                multipleFilterFragment = CWMultipleFilterFragment.newInstance(commonFilterTypes, selectedList, sessionId);
                                multipleFilterFragment.setListener(new CWMultipleFilterFragment.OnClickListener() {
                                    @Override
                                    public void onClickOk(List<CWCommonFilter> filterList) {
                                        ArrayList<SelectHelper.SelectorType> selectorTypeList = new ArrayList<>();
                                        selectorTypeList.add(SelectHelper.SelectorType.PAIFANG);
                                        selectorTypeList.add(SelectHelper.SelectorType.CAR_MODEL);
                                        selectorTypeList.add(SelectHelper.SelectorType.CAR_PLATE);
                                        selectorTypeList.add(SelectHelper.SelectorType.CAR_LEVEL);
                                        selectorTypeList.add(SelectHelper.SelectorType.CAR_YEAR);
                                        selectorTypeList.add(SelectHelper.SelectorType.LI_CHENG);
                                        selectorTypeList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);

                                        try {
                                            filterView.notifyFilterSelectedOfMore(selectorTypeList, filterList);
                                        } catch (Exception e) {
                                        }

                                        try {
                                            if(multipleFilterFragment != null){
                                                multipleFilterFragment.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }
                                        multipleFilterFragment = null;
                                    }

                                    @Override
                                    public void onDismiss() {
                                        filterView.close(null, true);
                                    }
                                });
                                multipleFilterFragment.show(getSupportFragmentManager(), "CWMultipleFilterFragment");
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .setOnSelectedFilterChangeListener(new FilterView.OnSelectedFilterChangeListener() {
                    @Override
                    public void onChange(List<?> filterSelectedList) {
                        // Every change to the selection, from any tab or result, reloads page 1
                        // with the pull indicator.
                        refresh(EnumConst.FreshActionType.REFRESH, "onChange");
                    }
                }).build();
    }

    /**
     * One instance of each filter fragment at most. Each is dismissed before it is replaced and
     * dismissed again in onDestroy.
     */
    private CWMultipleFilterFragment multipleFilterFragment;
    private CWFilterAuctionCityFragment auctionCityFilterFragment;
    private CWBrandSeriesChoiceFragment brandSeriesChoiceFragment;

    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Defaults stay in place unless initData finds the matching extras. bidBtnSource is fixed at 2
     * and is only passed to goBidPriceOfList.
     */
    private int pageSource = 1;
    private int exposureSourceType = 8;
    private int bidBtnSource = 2;
    private boolean canAutoJumpNextOfCJP = false;
    private boolean fromMainActivity = false;
    /**
     * Sets up the empty and retry views, builds the adapter with load-more and bid-button
     * handling, turns off item animations, and wires the scroll, socket-helper and swipe
     * listeners. Every reload it triggers goes through refresh or loadData.
     */
    private void initAdapter() {
        //初始化动态空布局
        View customErrorView =  getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView)customErrorView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                refresh(EnumConst.FreshActionType.REFRESH, "DynamicBox=>EmptyTitleClick");
            }
        });
        // dynamicBox covers flContent. Its retry click does the same as tapping the empty title.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                refresh(EnumConst.FreshActionType.REFRESH, "DynamicBox");
            }
        });
        dynamicBox.addCustomView(customErrorView, TAG_LIST_NO_DATA);

        // The adapter keeps the pageSource and exposureSourceType values that initData set before
        // it was built.
        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), pageSource);
        adapter.setShowOwnerBlock(true);
        adapter.setBuryingPointLike(true);
        adapter.setShowStoreReview(true);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(exposureSourceType);
        // Load-more waits 500 ms and then goes through loadData, whose guard drops the call if
        // another list request is still running.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(()->{
                    loadData(EnumConst.FreshActionType.LOAD_MORE, "OnLoadMoreListener");
                }, 500);
            }
        }, recyclerView);
        // Only taps on tvOwnerAction whose tag holds a vehicle start a bid. Other child clicks are
        // ignored here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvOwnerAction
                        && view.getTag() != null && view.getTag() instanceof CWASCarGetPageListComplete){
                    CWASCarGetPageListComplete vehiclePageList = (CWASCarGetPageListComplete) view.getTag();
                    goBidAction(vehiclePageList);
                }
            }
        });
        // Load-more is requested when 3 rows remain below the visible area.
        adapter.setPreLoadNumber(3);

        initRecyclerViewHeader();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //避免在刷新的瞬间闪烁，特此禁用动画效果
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // When scrolling stops, the back-to-top button is shown if the first visible adapter
        // position is above 0. A header view counts as position 0.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if(position > 0){
                        ivToTop.setVisibility(View.VISIBLE);
                    }else{
                        ivToTop.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(pageSource);
        auctionVehicleUtils.setCanAutoJumpNextOfCJP(true);//自动竞价下一台
        // When the helper asks for a list refresh, page 1 and the session detail are reloaded with
        // the pull indicator.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                refresh(EnumConst.FreshActionType.REFRESH, "OnRefreshVehicleList");
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and the session detail. If a list request is
                // already running, loadData just stops the indicator.
                refresh(EnumConst.FreshActionType.REFRESH, "OnRefreshListener");
            }
        });
    }

    /**
     * Adds a tip header only when use_cardticket_marketing is "1" and the ticket has a non-empty
     * session explanation. Closing it removes the view but keeps headerView set, so the marketing
     * callback won't add it again.
     */
    private void initRecyclerViewHeader() {
        if ("1".equals(getString(R.string.use_cardticket_marketing))){
            if (sessionCardTicket != null && Utils.stringIsValid(sessionCardTicket.getSessionExplain())){
                headerView = getLayoutInflater().inflate(R.layout.cw_item_auction_vehicle_auctiontip,
                        (ViewGroup) recyclerView.getParent(), false);
                LinearLayout llAuctionTipContentBox = (LinearLayout) headerView.findViewById(R.id.llAuctionTipContentBox);
                tvAuctionTipContent = (TextView) headerView.findViewById(R.id.tvAuctionTipContent);
                icAuctionTipClose = (ImageView) headerView.findViewById(R.id.icAuctionTipClose);
                // The tip box background is set to alpha 179 of 255, about 70% opaque, on its own
                // mutated drawable.
                llAuctionTipContentBox.getBackground().mutate().setAlpha(179);

                tvAuctionTipContent.setText(Utils.toString(sessionCardTicket.getSessionExplain()));
                icAuctionTipClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.removeHeaderView(headerView);
                    }
                });

                adapter.addHeaderView(headerView);
            }
        }
    }
    private TextView tvAuctionTipContent;
    private ImageView icAuctionTipClose;
    /**
     * Re-evaluated from the marketing callback and after every activity result. The views and the
     * OK listener are looked up and set again on each call, so they reflect the latest ticket and
     * session detail.
     */
    private void initHuoDongLayout(){
        rlCardTicket = (RelativeLayout) findViewById(R.id.rlCardTicket);
        tvCardTicketOk = (TextView) findViewById(R.id.tvCardTicketOk);
        tvCardTicketTitle = (TextView) findViewById(R.id.tvCardTicketTitle);
        tvCardTicketIntro = (TextView) findViewById(R.id.tvCardTicketIntro);
        tvCardTicketOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button first ensures login, then shows the dialog only when the ticket
                // has not been received.
                boolean isLogined = UserHelper.doLoginProcess(CWAuctionVehicleActivity.this, CWLoginActivity.class);
                if(isLogined){
                    if(huoDongUtils != null){
                        boolean hasReceived = huoDongUtils.hasReceived();
                        if(!hasReceived){
                            huoDongUtils.showOfVehicleList();
                        }
                    }
                }
            }
        });

        // The bar is shown only when the ticket exists, its activity flag is 1 and its template id
        // is above 0. In every other case it is hidden and nothing else is done.
        boolean showHuoDongLayout = false;
        if(sessionCardTicket != null){
            if(sessionCardTicket.getIsActivity() == 1){
                if(sessionCardTicket.getCardTicketTemplateID() > 0){
                    showHuoDongLayout = true;
                }
            }
        }
        rlCardTicket.setVisibility(showHuoDongLayout ? View.VISIBLE : View.GONE);

        if(showHuoDongLayout){
            // huoDongUtils is created once, with the ticket available at that moment. Its received
            // callback turns the button into the white "已领取" state without a background.
            if(huoDongUtils == null){
                huoDongUtils = new CWHuoDongUtils(context, sessionCardTicket);
                huoDongUtils.setCallback(new CWHuoDongUtils.Callback() {
                    @Override
                    public void onReceived(SessionCardTicket sessionCardTicket) {
                        try{
                            tvCardTicketOk.setText("已领取");
                            tvCardTicketOk.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
                            tvCardTicketOk.setBackgroundResource(0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            boolean hasReceived = huoDongUtils.hasReceived();
            // The amount comes from sessionDetail with trailing zeros removed, followed by 折 when
            // discountType is 1 and 元 otherwise. For example, 5.0 with type 2 gives "平台服务费抵扣券5元".
            tvCardTicketTitle.setText(String.format("平台服务费抵扣券%s%s",
                    FloatUtils.removeEndZeroOfDecimals(sessionDetail.getCardTicketAmount()), sessionDetail.getDiscountType() == 1 ? "折" : "元"));
            tvCardTicketIntro.setText("*本场全部车辆可用");
            tvCardTicketOk.setText(hasReceived ? "已领取" : "立即领取");
            tvCardTicketOk.setTextColor(ContextCompat.getColor(context,
                    hasReceived ? R.color.pure_white : R.color.font_color_red2));
            tvCardTicketOk.setBackgroundResource(hasReceived ? 0 : R.drawable.cw_bg_white_border_white_c6);

            // Whenever the bar is evaluated and the ticket has not been received, the dialog is
            // shown, including after each activity result.
            if(!hasReceived){
                huoDongUtils.showOfVehicleList();
            }
        }
    }

    /**
     * Sends the session-detail and car-list requests one after the other without waiting for
     * either. They may finish in any order, and localSource is passed on as the list request's
     * source tag.
     */
    private void refresh(EnumConst.FreshActionType freshActionType, String localSource){
        loadSessionDetailData();
        loadData(freshActionType, localSource);
    }

    private CWSessionHallGetDetailModel sessionDetail;
    /**
     * Uses local request objects, so the detail request never shares state with the list request
     * fields of the same names.
     */
    private void loadSessionDetailData() {
        CWParamsPageRequest<CWSessionHallGetDetailParamRequest> request = new CWParamsPageRequest<>();
        CWSessionHallGetDetailParamRequest subRequest = new CWSessionHallGetDetailParamRequest();
        request.setParam(subRequest);

        subRequest.setAuctionSessionID(sessionId);

        service.getSessionHallGetDetail(request, new BussinessCallBack<CWSessionHallGetDetailModel>() {
            @Override
            public void onSuccess(ResponseInfo<CWSessionHallGetDetailModel> responseInfo) {
                // A successful response with no result clears sessionDetail, which then hides the
                // header details.
                sessionDetail = responseInfo != null ? responseInfo.result : null;
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                // onFinish runs after success and after a business error. After an error,
                // sessionDetail still holds the previous response, and the header is redrawn from
                // that.
                super.onFinish();

                if(sessionDetail != null){
                    CaCheSessionModel caCheSessionModel = new CaCheSessionModel();
                    caCheSessionModel.setRoomID(sessionDetail.getRoomID());
                    caCheSessionModel.setJgLogo(sessionDetail.getJgLogo());
                    caCheSessionModel.setWxUrl(sessionDetail.getWxUrl());
                    caCheSessionModel.setAuctionSessionID(sessionDetail.getAuctionSessionID());
                    caCheSessionModel.setIsActivity(sessionDetail.getIsActivity());
                    // The template id is converted with Utils.toNumeric before it goes into the
                    // cached model.
                    caCheSessionModel.setCardTicketTemplateID(Utils.toNumeric(sessionDetail.getCardTicketTemplateID()));
                    caCheSessionModel.setCardTicketAmount(sessionDetail.getCardTicketAmount());
                    caCheSessionModel.setDiscountType(sessionDetail.getDiscountType());
                    caCheSessionModel.setCardTicketRemark(sessionDetail.getCardTicketRemark());
                    caCheSessionModel.setSessionName(sessionDetail.getSessionName());

                    // The helper is started only with a valid detail. Its callback then fills
                    // sessionCardTicket and the card bar.
                    miniProgramLiveUtils.start(caCheSessionModel);
                }

                updateSessionInfoLayout(sessionDetail);
            }
        });
    }

    /**
     * A null detail gives empty texts, a car count of 0 and a hidden live-room button. For
     * example, 12 cars with type name T read "12辆车 | T".
     */
    private void updateSessionInfoLayout(CWSessionHallGetDetailModel sessionDetail) {
        String sessionName = sessionDetail != null ? sessionDetail.getSessionName() : null;
        String sessionImgUrl = sessionDetail != null ? sessionDetail.getSessionImgUrl() : null;
        int carCount = sessionDetail != null ? sessionDetail.getCarCount() : 0;
        String auctionTypeName = sessionDetail != null ? sessionDetail.getAuctionTypeName() : null;
        String timeName = sessionDetail != null ? sessionDetail.getTimeName() : null;
        String roomID = sessionDetail != null ? sessionDetail.getLiveID() : null;

        tvTitle.setText(Utils.toString(sessionName));
        sdvPic.setImageURI(Utils.getValidImagePath(context, sessionImgUrl, 4));
        tvSessionName.setText(Utils.toString(sessionName));
        tvSessionInfo.setText(String.format("%s辆车 | %s", Utils.toString(carCount), Utils.toString(auctionTypeName)));
        tvSessionAuctionInfo.setText(Utils.toString(timeName));

        tvLiveRoom.setTag(roomID);
        tvLiveRoom.setVisibility(Utils.stringIsValid(roomID) ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests one page of cars for this session and the current filters. NONE shows a progress
     * dialog, REFRESH shows the pull indicator, and LOAD_MORE shows neither. The result is handled
     * in onSuccessProcess or onBussinessExceptionProcess, and then in onFinishProcess.
     */
    protected void loadData(EnumConst.FreshActionType freshActionType, String localSource) {
        // A call made while another list request is running is dropped, not queued; it only stops
        // the pull indicator. A filter change made during a load-more is therefore not applied
        // until the next reload.
        if(!isListRequesting.compareAndSet(false, true)) {
            swipeRefreshLayout.setRefreshing(false);
            return ;
        }

        // Load-more stays off until onFinishProcess decides its state, so the same page can't be
        // requested twice.
        adapter.setEnableLoadMore(false);

        if(freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH){
            if(freshActionType == EnumConst.FreshActionType.NONE){
                showProgressDialog("加载中...");
            }else if(freshActionType == EnumConst.FreshActionType.REFRESH){
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        //刷新页码处理
        if(freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        }else if(freshActionType == EnumConst.FreshActionType.LOAD_MORE){
            // The next page number is derived from the loaded row count: with 25 rows and page
            // size 10, 25 / 10 + 1 = 3. A null page size is treated as 10.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }

        // If load-more works out to page 1, the list holds less than one full page (0 to 9 rows at
        // size 10). No request is sent; load-more is re-enabled and the guard released.
        if(freshActionType == EnumConst.FreshActionType.LOAD_MORE && request.getPageNo() <= 1 ){
            adapter.setEnableLoadMore(true);
            isListRequesting.set(false);
            return;
        }

        request.setParam(subRequest);

        subRequest.setAuctionSessionID(sessionId);
        subRequest.setDealerID(userId);

        subRequest.setCityIDList(new ArrayList<Integer>());
        subRequest.setBrandNameList(new ArrayList<String>());
        subRequest.setSeriesNameList(new ArrayList<String>());
        subRequest.setPlateList(new ArrayList<String>());
        subRequest.setBetweenPriceList(new ArrayList<CWBetweenFloatRequest>());
        subRequest.setBetweenCarYearList(new ArrayList<CWBetweenFloatRequest>());
        subRequest.setCarTypeNameList(new ArrayList<String>());
        subRequest.setReviewGradeList(new ArrayList<String>());
        subRequest.setBetweenKmList(new ArrayList<CWBetweenFloatRequest>());
        subRequest.setEmissionStdNameList(new ArrayList<String>());
        subRequest.setFuelTypeList(new ArrayList<Integer>());

        //请求来源
        subRequest.setLocalSource(localSource);

        // Series add their brand name and, unless the name contains "不限", their series name.
        // Cities add their code. Range filters split value1 on "-" into two doubles: "10-20"
        // becomes 10 to 20, while "20-" splits into one part and is left out. Plates send the
        // title, fuel types a number, and other types value1.
        if (Utils.listIsValid(filterView.getFilterSelectedList())){
            for (Object obj: filterView.getFilterSelectedList()) {
                if (obj instanceof CWCarSeriesChoice){
                    CWCarSeriesChoice carSeriesChoice = (CWCarSeriesChoice) obj;
                    subRequest.getBrandNameList().add(carSeriesChoice.getBranName());
                    if (!carSeriesChoice.getName().contains("不限")){
                        subRequest.getSeriesNameList().add(carSeriesChoice.getName());
                    }
                }else if (obj instanceof CWCityALLByAuctionPlace){
                    CWCityALLByAuctionPlace filter = (CWCityALLByAuctionPlace) obj;
                    subRequest.getCityIDList().add(filter.getCode());
                }else if (obj instanceof CWCommonFilter){
                    CWCommonFilter filter = (CWCommonFilter) obj;
                    if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
                            || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
                            || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG){
                        String[] betweenStr = Utils.toString(filter.getValue1()).split("-");
                        if (betweenStr.length == 2){
                            CWBetweenFloatRequest between = new CWBetweenFloatRequest();
                            between.setStart(FloatUtils.convertDouble(betweenStr[0]));
                            between.setEnd(FloatUtils.convertDouble(betweenStr[1]));

                            if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE){
                                subRequest.getBetweenPriceList().add(between);
                            }else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
                                subRequest.getBetweenCarYearList().add(between);
                            }else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                                subRequest.getBetweenKmList().add(between);
                            }
                        }
                    }else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL){
                        subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                    }else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL){
                        subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                    }else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE){
                        subRequest.getPlateList().add(Utils.toString(filter.getTitle()));
                    }else if (filter.getSelectorType() == SelectHelper.SelectorType.PAIFANG){
                        subRequest.getEmissionStdNameList().add(Utils.toString(filter.getValue1()));
                    }else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_FUEL_TYPE){
                        subRequest.getFuelTypeList().add(Utils.toNumeric(filter.getValue1()));
                    }
                }
            }
        }

        // The action is kept in a final local so that each callback handles its own load type,
        // even if another load starts later.
        final EnumConst.FreshActionType action = freshActionType;
        service.getCarPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                onBussinessExceptionProcess(errorCode, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * noMoreData starts true and stays true for an empty result. Otherwise it is true when fewer
     * rows than the page size came back: 7 rows at size 10 means the end. Rows are used only after
     * auctionVehicleUtils has processed them; the numeric arguments are handled by that helper.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, EnumConst.FreshActionType action){
        hasBussinessException = false;

        noMoreData = true;
        List<CWASCarGetPageListComplete> dataList = null;
        if(responseInfo != null && Utils.listIsValid(responseInfo.result)){
            if(auctionVehicleUtils != null){
                dataList = auctionVehicleUtils.processVehicleList(responseInfo.result, action,
                        16, false, false);
            }
            noMoreData = responseInfo.result.size() < request.getPageSize();
        }

        if(dataList == null){
            dataList = new ArrayList<>();
        }


        // A first-page load replaces the rows and restarts the timer. A load-more appends its rows
        // without touching the timer.
        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
            adapter.setNewData(dataList);
        } else {
            adapter.addData(dataList);
        }
    }

    /**
     * A business error marks the load as failed for onFinishProcess and shows the server message.
     * Rows already shown stay as they are.
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMessage){
        hasBussinessException = true;

        noMoreData = true;

        Utils.toast(this, errorMessage);
    }

    /**
     * After a failed load-more, the adapter offers a retry. After a failed first-page load,
     * load-more is turned off. Otherwise a last page ends load-more and a full page enables it.
     * The guard is released only after the indicator, empty view and dialog are updated.
     */
    private void onFinishProcess(EnumConst.FreshActionType action){
        if(action == EnumConst.FreshActionType.LOAD_MORE){
            if(hasBussinessException) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            } else if(noMoreData) {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd(false);
            } else {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            }
        }else {
            if(hasBussinessException) {
                adapter.setEnableLoadMore(false);
            } else if(noMoreData) {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd(false);
            } else {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            }
        }

        swipeRefreshLayout.setRefreshing(false);

        if(Utils.listIsValid(adapter.getData())){
            // The empty view is chosen by the rows actually in the adapter, so a failed load-more
            // over existing rows keeps the list visible.
            dynamicBox.show(adapter.getData().size(), false, false);
        }else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        isListRequesting.set(false);
        dismissProgressDialog();
    }

    /**
     * Statuses 1 and 2 bid in mode 2, statuses 3 and 4 in mode 1; other statuses do nothing. A
     * nonzero deposit status goes through validation first. With deposit 0, status 4 bids at once,
     * status 2 only while bid attempts remain, and statuses 1 and 3 do nothing. The click event is
     * recorded in every case.
     */
    private void goBidAction(CWASCarGetPageListComplete vehiclePageList) {
        boolean isLogined = UserHelper.doLoginProcess(this, CWLoginActivity.class);
        if(isLogined){
            boolean isPreAuctionStatus = false;
            if(vehiclePageList.getAucitonTimeStatus() == 1 || vehiclePageList.getAucitonTimeStatus() == 2){
                isPreAuctionStatus = true;
            }
            boolean isSuperAuctionStatus = false;
            if(vehiclePageList.getAucitonTimeStatus() == 3 || vehiclePageList.getAucitonTimeStatus() == 4){
                isSuperAuctionStatus = true;
            }
            if (isSuperAuctionStatus || isPreAuctionStatus){
                int bidMode = isSuperAuctionStatus ? 1 : 2;

                if(vehiclePageList.getDepositStatus() != 0) {
                    dealerDepositValidate(vehiclePageList, bidMode);
                }else if (vehiclePageList.getAucitonTimeStatus() == 4
                        && vehiclePageList.getDepositStatus() == 0){
                    goBidPrice(vehiclePageList, bidMode);

                    CWBuryingPointUtils.Companion.get()
                            .click(CWClickType.VEHICLE_LIST_BID_PRICE, vehiclePageList != null ? vehiclePageList.getAuctionItemID() : 0, null);
                }else if (vehiclePageList.getAucitonTimeStatus() == 2
                        && vehiclePageList.getDepositStatus() == 0){
                    if (vehiclePageList.getApBidPriceSurplusCount() > 0){
                        goBidPrice(vehiclePageList, bidMode);

                        CWBuryingPointUtils.Companion.get()
                                .click(CWClickType.VEHICLE_LIST_BID_PRICE, vehiclePageList != null ? vehiclePageList.getAuctionItemID() : 0, null);
                    }
                }
            }
        }

        //友盟按钮点击事件统计
        UmengUtils.onClickEvent(context, "2021_main_auction_vehiclelist_bid");
    }


    /**=====================================押金逻辑（开始）===========================================*/
    /**
     * 经销商缴纳押金验证
     */
    private void dealerDepositValidate(CWASCarGetPageListComplete auctionInfo, int bidMode) {
        // The bid dialog opens only when the validator calls back, using the vehicle captured here
        // rather than the id it passes back.
        int auctionItemID = auctionInfo != null ? auctionInfo.getAuctionItemID() : 0;
        depositValidateUtils.dealerDepositValidate(auctionItemID, new CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback() {
            @Override
            public void toBidPrice(int auctionItemID) {
                goBidPrice(auctionInfo, bidMode);
            }
        });
    }

    private void goBidPrice(CWASCarGetPageListComplete vehiclePageList, int bidMode) {
        // Opens the bid dialog from the list, with this screen's pageSource, the fixed
        // bidBtnSource of 2 and the chosen bid mode.
        depositValidateUtils.goBidPriceOfList(getSupportFragmentManager(), pageSource, bidBtnSource, vehiclePageList, bidMode);
    }
    /**=====================================押金逻辑（结束）===========================================*/



    private void addCalendarRemind(){
        // Parses the session start and end as yyyy-MM-dd HH:mm:ss. Any failure, such as a missing
        // detail or an unparsable time, is caught and printed with no message to the user.
        try{
            String title = Utils.toString(sessionDetail.getSessionName());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = format.parse(Utils.toString(sessionDetail.getStartTime())).getTime();
            long endTime = format.parse(Utils.toString(sessionDetail.getEndTime())).getTime();

            // The event is added only on Android N (API 24) or later. On older versions nothing
            // happens and nothing is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CalendarReminderUtils.addCalendarEvent(context, title,
                        "请及时关注竞拍进度，避免错过竞拍，联盟拍祝您竞拍愉快！", startTime, endTime, 5);
                Utils.toast(context, "设置成功");

                // After the reminder is added, a tracking event with this session's id records the
                // success.
                CWEventTrackingCreateRequest request = new CWEventTrackingCreateRequest();
                request.setEventType("AuctionSessionReminderSuccessful");
                request.setEventTypeName("场次车辆列表-提醒成功");
                request.setObjID(sessionDetail.getAuctionSessionID());

                CommonInfoHelper commonInfoHelper = new CommonInfoHelper(context);
                commonInfoHelper.eventTrackingCreate(request, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
