/*
 * Shows one of the dealer's subscriptions with its title header and a paged list of matching
 * vehicles, and lets the user edit, delete or refresh it. bindView builds the views, then
 * loadDataOfAdapterHeader fetches the subscription detail and, from that call's onFinish, hands
 * whatever detail it got to loadData, which fetches one page of vehicles. The list call's handlers
 * set the shared flags hasBussinessException and noMoreData, and onFinishProcess reads them to
 * settle the load-more footer, the swipe spinner and the empty view. Editing goes through the
 * filter screen under request code 125, and its result either closes this screen or reloads it.
 */
package com.beldetor.business.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.subscribe.CWSubscribeFilterActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.dto.user.DealerPersonalTailorCarGetDetailRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.entity.user.DealerPersonalTailorCarGetDetail;
import com.beldetor.business.fragment.user.CWStoreReviewFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的定制
 */
public class CWPrivateCustomCarActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * Hidden until a scroll comes to rest with the first visible position above 0; tapping it
     * expands the app bar, jumps to the top and hides itself again.
     */
    private ImageView ivToTop;
    private AppBarLayout appbar;
    private DynamicBox dynamicBox;
    /**
     * Tag under which the inflated empty-list view is registered with dynamicBox, so that
     * onFinishProcess can show it by name when the adapter holds no rows.
     */
    private static final String TAG_LIST_NO_DATA = "listNoData";
    private SwipeRefreshLayout swipeRefreshLayout;
    private CWVehicle2Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * Wraps the deposit tip view; onActivityResult fades it out once the deposit payment screen
     * returns RESULT_OK.
     */
    private CWDepositRechargeViewUtils depositRechargeViewUtils;
    /**
     * Created in initAdapter, so the forwarding hooks null-check it; it post-processes each
     * fetched page and receives the socket notifications and timer ticks.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;
    /**
     * Set by the list call's exception handler and cleared by its success handler; onFinishProcess
     * reads it to choose loadMoreFail over the normal completion path.
     */
    private boolean hasBussinessException = false;
    /**
     * Set true on an exception or an empty page, and false only when a successful page comes back
     * full, which tells onFinishProcess whether to end load-more.
     */
    private boolean noMoreData = false;
    private DragFloatingActionButton ivMyFollow;

    /**
     * Hands each notification received through the WSHelp registration made in bindView to
     * auctionVehicleUtils, which owns the vehicle rows.
     */
    @Override
    public void updateNotify(int action, Object data) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(action, data);
        }
    }

    /**
     * Forwards the inherited periodic task to auctionVehicleUtils; the timer that drives it is
     * started after a first-page load and stopped in onStop.
     */
    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_private_custom_car;
    }


    /**
     * objId identifies the subscription shown here and stays 0 when the extra is absent, in which
     * case delItem returns without calling the server.
     */
    @Override
    protected void initData() {
        if (getIntent().hasExtra("objId")) {
            objId = getIntent().getIntExtra("objId", 0);
        }
    }

    private CWUserInfoService userInfoService;
    private PriceService priceService;
    private int userId;
    private CWParamsPageRequest<CWAuctionItemCollectionRequest> request;
    private CWAuctionItemCollectionRequest subRequest;

    /**
     * Created lazily in loadData and reused for every page; only its params and page number are
     * overwritten before each call.
     */
    private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;
    private DPTCarListRequest subDPTCarListRequest;
    private int objId;
    private CWStoreReviewFragment storeReviewFragment;

    /**
     * Pairs the WSHelp registration with the removal in onDestroy, then resolves the two services
     * used by the load, list and delete calls.
     */
    @Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        priceService = ServiceUtils.getService(this, PriceService.class);
        userId = account != null ? account.getUserID() : 0;

        // The header's delete button only asks for confirmation; delItem runs from okAlert, while
        // the click-tracking and Umeng events are sent on every tap, confirmed or not.
        new CWActivityHeaderHelper(this).initHeader("我的订阅", true, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.fullAlert(context, "亲，您确定要删除此订阅吗？", new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        delItem();
                    }

                    @Override
                    public void cancelAlert() {
                    }
                });
                CWBuryingPointUtils.Companion.get().click(CWClickType.FOCUS_PRIVATE_PRIVATE_DEL, objId, null);
                UmengUtils.onClickEvent(context, "2021_main_subscription_del");
            }
        });

        initView();

        // The first load uses NONE, which shows a blocking progress dialog instead of the swipe
        // spinner used by REFRESH.
        loadDataOfAdapterHeader(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 211 reloads everything, the deposit payment code hides the deposit tip, and 125
        // is the filter editor started by goCommonFilter.
        if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            loadDataOfAdapterHeader(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT && resultCode == Activity.RESULT_OK) {
            if (depositRechargeViewUtils != null) {
                depositRechargeViewUtils.fadeOut(true);
            }
        } else if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            // A "del" action from the filter editor means the subscription is gone, so this screen
            // closes and passes RESULT_OK on to its own caller instead of reloading.
            if (data != null && Utils.toString(data.getStringExtra("action")).equalsIgnoreCase("del")) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                loadDataOfAdapterHeader(EnumConst.FreshActionType.REFRESH);

                // Any review dialog already showing is dismissed, with errors ignored, and the
                // field is replaced, so this screen keeps at most one instance referenced.
                try {
                    if (storeReviewFragment != null) {
                        storeReviewFragment.dismiss();
                    }
                } catch (Exception e) {
                }
                storeReviewFragment = null;

                storeReviewFragment = CWStoreReviewFragment.newInstance();
                if (storeReviewFragment != null) {
                    storeReviewFragment.show(getSupportFragmentManager(), "CWStoreReviewFragment");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Restarts the timer stopped in onStop only when the list already holds rows; an empty
        // list gets its timer from the next first-page load.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the WSHelp registration made in bindView and dismisses any review dialog still
        // open, ignoring failures from a fragment manager that is already torn down.
        WSHelp.getInstance().remove(this);

        try {
            if (storeReviewFragment != null) {
                storeReviewFragment.dismiss();
            }
        } catch (Exception e) {
        }
        storeReviewFragment = null;
    }

    private void initView() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // With the app bar's outline removed and the collapsing view given a bounds outline, the
        // elevation shadow follows the collapsing view's bounds.
        appbar.setOutlineProvider(null);
        View collapsing = findViewById(R.id.collapsing);
        collapsing.setOutlineProvider(ViewOutlineProvider.BOUNDS);

        ivToTop = findViewById(R.id.ivToTop);
        // mutate() gives this button its own drawable state, so the alpha change does not reach
        // other views that share the same background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        ivMyFollow = findViewById(R.id.ivMyFollow);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen on tab id 2 opens, and this screen finishes, only when
                // doLoginProcess returns true.
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                    startActivity(intent);
                    finish();
                }
            }
        });

        initAdapter();

        // The tip is made visible before CWDepositRechargeViewUtils takes it over together with
        // the list it works with.
        findViewById(R.id.llDepositRechargeTip).setVisibility(View.VISIBLE);
        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null, recyclerView, findViewById(R.id.llDepositRechargeTip), 0);
    }

    private void initAdapter() {
        // Both the DynamicBox retry click and a tap on the empty-view title show the loading
        // layout and run a full REFRESH.
        dynamicBox = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadDataOfAdapterHeader(EnumConst.FreshActionType.REFRESH);
            }
        });
        View listNoDataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) listNoDataView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadDataOfAdapterHeader(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(listNoDataView, TAG_LIST_NO_DATA);

        adapter = new CWVehicle2Adapter(CWPrivateCustomCarActivity.this, new ArrayList<>(), CWAuctionVehicleUtils.PAGE_PRIVATE_CUSTOM);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(12);
        // Load-more calls loadData directly with a null detail, skipping the detail request,
        // because the header row is only rebuilt on NONE or REFRESH.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE, null);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the edit control is handled; it opens the filter editor for this
                // subscription under request code 125.
                if (id == R.id.tvEdit) {
                    goCommonFilter(objId);
                }
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With a preload number of 3, the adapter asks for the next page when the user scrolls
        // within three items of the end.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // All durations are zeroed and change animations disabled on the default animator, which
        // is then removed; the SimpleItemAnimator cast must run before setItemAnimator(null).
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(CWAuctionVehicleUtils.PAGE_PRIVATE_CUSTOM);
        // When auctionVehicleUtils asks for a refresh, the whole screen reloads, detail header
        // included, rather than just the current page.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadDataOfAdapterHeader(EnumConst.FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);
        // Pull-to-refresh is only enabled while the app bar is fully expanded (offset 0), so a
        // downward drag first expands the bar before it can trigger a refresh.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataOfAdapterHeader(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * Checks the first visible position only once scrolling comes to rest, so the to-top button
     * does not flicker while the list is moving.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:// RecyclerView 不滚动状态
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                        ivToTop.setVisibility(View.VISIBLE);
                    } else {
                        ivToTop.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    private void loadDataOfAdapterHeader(final EnumConst.FreshActionType actionType) {
        // NONE and REFRESH disable load-more until onFinishProcess re-enables it, so no page
        // request starts while page 1 is being replaced.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog("加载中...");
            } else if (actionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        DealerPersonalTailorCarGetDetailRequest request = new DealerPersonalTailorCarGetDetailRequest();
        request.setDealerPersonalTailorID(objId);
        // The vehicle list is requested from onFinish, so it loads even when the detail call
        // fails; headerDetail then stays null and the header row gets null titles.
        userInfoService.getDealerPersonalTailorCarGetDetail(request, new BussinessCallBack<DealerPersonalTailorCarGetDetail>() {
            // Carries the detail from onSuccess to onFinish within this single request; each
            // reload creates a new callback and a fresh null value.
            private DealerPersonalTailorCarGetDetail headerDetail;

            @Override
            public void onBussinessException(int errorcode, String message) {
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onSuccess(ResponseInfo<DealerPersonalTailorCarGetDetail> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                } else {
                    headerDetail = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadData(actionType, headerDetail);
            }
        });
    }

    private void loadData(final EnumConst.FreshActionType actionType, DealerPersonalTailorCarGetDetail headerDetail) {
        if (subDPTCarListRequest == null) {
            subDPTCarListRequest = new DPTCarListRequest();
        }
        if (dptCarListRequest == null) {
            dptCarListRequest = new CWParamsPageRequest<>();
        }

        // The dealer id is read from the current account on every call (0 when there is none),
        // together with the subscription id.
        subDPTCarListRequest.setDealerID(account != null ? account.getUserID() : 0);
        subDPTCarListRequest.setDealerPersonalTailorID(objId);
        dptCarListRequest.setParam(subDPTCarListRequest);

        // For LOAD_MORE the next page is the row count divided by the page size, plus one; the
        // count includes the header row. With a page size of 10, a header and 10 cars give 11 / 10
        // + 1 = 2.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            dptCarListRequest.setPageNo(1);
        } else {
            int pageNo = adapter.getData().size() / (dptCarListRequest.getPageSize() != null ? dptCarListRequest.getPageSize() : 10) + 1;
            dptCarListRequest.setPageNo(pageNo);
        }

        userInfoService.getDPTCarListGetPageList(dptCarListRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorcode, String message) {
                onBussinessExceptionProcess(errorcode, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                onSuccessProcess(headerDetail, responseInfo, actionType);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(actionType);
            }
        });
    }

    /**
     * Setting noMoreData here as well makes a failed refresh end load-more, while a failed
     * LOAD_MORE shows the retry footer via loadMoreFail.
     */
    private void onBussinessExceptionProcess(int errorcode, String message) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, message);
    }

    private void onSuccessProcess(DealerPersonalTailorCarGetDetail headerDetail, ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, EnumConst.FreshActionType actionType) {
        hasBussinessException = false;
        noMoreData = true;
        List<CWASCarGetPageListComplete> objs = null;
        // An empty or missing result leaves objs null and noMoreData true, so a first-page load
        // still shows the header row with no vehicles below it.
        if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
        } else {
            if (auctionVehicleUtils != null) {
                objs = auctionVehicleUtils.processVehicleList(responseInfo.result, actionType, 16, false, false);
            }

            // request is checked first; when it is null the size comes from dptCarListRequest, or
            // 10. A page counts as the last one when it is short: with size 10, 7 rows means no
            // more data and 10 rows means another page may exist.
            int pageSize = request != null ? request.getPageSize() : (dptCarListRequest != null ? dptCarListRequest.getPageSize() : 10);
            noMoreData = responseInfo.result.size() < pageSize;
        }
        if (objs == null) {
            objs = new ArrayList<>();
        }

        // On NONE or REFRESH the timer restarts, a type-17 header row holding the subscription
        // title and subtitle is put at index 0, and the data is replaced; LOAD_MORE only appends.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            startTimer();

            CWASDetailCarKeyValue param = new CWASDetailCarKeyValue();
            param.setItem1(headerDetail != null ? headerDetail.getTitle() : null);
            param.setItem2(headerDetail != null ? headerDetail.getSubTitle() : null);

            CWASCarGetPageListComplete headerItem = new CWASCarGetPageListComplete();
            headerItem.setItemType(17);
            headerItem.setGroupTitle(param);
            objs.add(0, headerItem);
            adapter.setNewData(objs);
        } else {
            adapter.addData(objs);
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType actionType) {
        // A LOAD_MORE gets a retry footer on failure, or a no-more footer or a normal completion
        // from noMoreData. A first-page load re-enables load-more and stops the swipe spinner.
        if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // After a successful NONE or REFRESH the header row keeps the adapter non-empty, so the
        // empty view appears only while no successful first-page load has filled the list.
        if (Utils.listIsValid(adapter.getData())) {
            dynamicBox.show(adapter.getData().size(), false, false);
        } else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        // The dialog is dismissed on every path, including REFRESH and LOAD_MORE where bindView's
        // progress dialog was never shown.
        dismissProgressDialog();
    }

    private void goCommonFilter(int dealerPersonalTailorID) {
        // Filter categories for the editor: the brand entry depends on the Fengtian customization,
        // and the country entry is added only when that customization and the special app check
        // are both off.
        List<CWCommonFilterType> filterItems = new ArrayList<>();

        filterItems.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION_BEN, false, false, false));
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterItems.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_RANGE, false, false, true));
        } else {
            filterItems.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        }
        filterItems.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filterItems.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterItems.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));

        filterItems.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, true, false));
        filterItems.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, true, false));
        filterItems.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));

        filterItems.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));

        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterItems.add(new CWCommonFilterType(CWCommonFilterType.COUNTRY, false, false, true));
        }

        filterItems.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));

        // The list is passed as a Serializable extra with the subscription id; the editor's result
        // returns through request code 125 to onActivityResult.
        Intent intent = new Intent(context, CWSubscribeFilterActivity.class)
                .putExtra("filterType", (Serializable) filterItems)
                .putExtra("isPrivate", true)
                .putExtra("dealerPersonalTailorID", dealerPersonalTailorID);
        startActivityForResult(intent, 125);
    }

    private void delItem() {
        // Without a positive subscription id, no dialog is shown and nothing is sent to the
        // server.
        if (objId <= 0) {
            return;
        }

        showProgressDialog("正在删除中...");
        CWDPTDelRequst requst = new CWDPTDelRequst();
        requst.setDealerPersonalTailorID(objId);
        priceService.disabled(requst, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorcode, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A positive result count means the subscription was disabled, and the screen
                // closes with RESULT_OK; a null or non-positive result only shows a failure toast.
                if (responseInfo.result == null || responseInfo.result <= 0) {
                    Utils.toast(context, "删除失败！");
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // The progress dialog opened in delItem is dismissed here, whether the call
                // succeeded or failed.
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }
}
