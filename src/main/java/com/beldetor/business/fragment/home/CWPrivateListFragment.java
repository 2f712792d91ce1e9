/*
 * Shows a pull-to-refresh, paged list of auction vehicles for one tag and dealerPersonalTailorID,
 * both passed in through the fragment arguments. bindView registers the fragment as a WSWatcher,
 * builds the views, adapter and CWAuctionVehicleUtils, then tries a lazy first load. Every load
 * goes through loadData. Its callbacks fill the adapter and, when the request finishes, reset the
 * shared flags, settle the load-more and refresh widgets and pick the list or empty view.
 * Lifecycle methods start and stop the adapter timer. Socket notifications and timer tasks are
 * forwarded to CWAuctionVehicleUtils.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制
 */
public class CWPrivateListFragment extends CWCommonAuctionBaseFragment implements WSWatcher {
    public static final String TAG = "CWPrivateCustomFragment";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox dynamicBox;
    /**
     * Key under which the empty-list view is registered in initAdapter and later shown by
     * onFinish.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";//无数据标识

    private CWVehicle2Adapter adapter;// 车辆列表显示
    /**
     * Both request objects are reused by every load; loadData overwrites the dealer, tailor ID,
     * tag and page number each time.
     */
    private final CWParamsPageRequest<DPTCarListRequest> request = new CWParamsPageRequest<>();
    private final DPTCarListRequest subRequest = new DPTCarListRequest();

    private CWAccount account;
    private CWUserInfoService service;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private String tag;
    /**
     * Stays 0 when the argument is missing.
     */
    private int dealerPersonalTailorID = 0;
    /**
     * While true, loadData drops new calls; only onFinish clears it.
     */
    private boolean isLoading = false;
    /**
     * Written by the success or error callback and read in onFinish to choose the load-more state.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    /**
     * A lazy load needs both of these flags set, and onFinish clears both, so the next lazy load
     * waits for a new onViewCreated plus a visible hint.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    /**
     * The argument keys must match the ones initData reads back.
     */
    public static CWPrivateListFragment newInstance(String tag, int dealerPersonalTailorID) {
        final Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("dealerPersonalTailorID", dealerPersonalTailorID);
        CWPrivateListFragment fragment = new CWPrivateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Socket notifications are ignored until initAdapter has created auctionVehicleUtils.
     */
    @Override
    public void updateNotify(int actionType, Object obj) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(actionType, obj);
        }
    }

    /**
     * Timer work is delegated the same way and does nothing before the adapter is built.
     */
    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // isViewCreated is set before the super call, so it is already true for anything that call
        // reaches.
        Log.i(TAG, String.format("%s %s onViewCreated", dealerPersonalTailorID, Utils.toString(tag)));
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, String.format("%s %s setUserVisibleHint isVisibleToUser=", Utils.toString(tag), dealerPersonalTailorID, isVisibleToUser));
        // Becoming visible triggers a lazy load, which runs only if the view has also been
        // created.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad("setUserVisibleHint");
        } else {
            isUIVisible = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_private_list;
    }

    @Override
    protected void initData() {
        // With no arguments or missing keys, tag stays null and dealerPersonalTailorID stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("tag")) {
                this.tag = bundle.getString("tag");
            }
            if (bundle.containsKey("dealerPersonalTailorID")) {
                this.dealerPersonalTailorID = bundle.getInt("dealerPersonalTailorID");
            }
        }
    }

    @Override
    protected void bindView() {
        Log.i(TAG, String.format("%s %s bindView", Utils.toString(tag), dealerPersonalTailorID));
        // Removing before adding keeps the fragment registered once even if bindView runs again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        account = UserUtils.getCurrUser(context, true);
        service = ServiceUtils.getService(context, CWUserInfoService.class);
        // initView must run before lazyLoad, because loadData returns at once while adapter is
        // null.
        initView();
        lazyLoad("bindView");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, String.format("%s %s onStart", Utils.toString(tag), dealerPersonalTailorID));
        // Reloads the current user each time the fragment starts, so requests use the latest
        // account.
        account = UserUtils.getCurrUser(context);
        // The timer and auctionVehicleUtils resume only when the list already holds rows.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, String.format("%s %s onResume", Utils.toString(tag), dealerPersonalTailorID));
        // onPause stops the timer, so it is started again here when the list has rows.
        if (adapter != null && Utils.listIsValid(adapter.getData()))
            startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, String.format("%s %s onPause", Utils.toString(tag), dealerPersonalTailorID));
        // Timers are stopped both on pause and on stop, and restarted in onStart or onResume.
        destroyTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, String.format("%s %s onStop", Utils.toString(tag), dealerPersonalTailorID));
        destroyTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the watcher that bindView added, so no further notifications reach this
        // fragment.
        WSHelp.getInstance().remove(this);
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code RECHARGE reloads the first page.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE) {
            if (resultCode == Activity.RESULT_OK) {
                loadData(FreshActionType.REFRESH);
            }
        }
    }

    private void initView() {
        // recyclerView must be found before initAdapter, which attaches the load-more listener to
        // it.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the retry area of the status box shows the loading layout and reloads page 1.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flPrivateListContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(FreshActionType.REFRESH);
            }
        });

        View nodataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) nodataView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12.0F);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18.0F));
        // The empty-list message is tappable too and retries the same way.
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(nodataView, TAG_LIST_NO_DATA);

        // The list starts empty and is filled by the first load.
        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 6);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(12);
        adapter.setShowUnReadLayout(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // BaseQuickAdapter asks for the next page when the user scrolls within 3 rows of the end.
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(6);
        // auctionVehicleUtils can ask for a full reload of the first page through this callback.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });

        // A pull started while another load runs is dropped by loadData, and its spinner stays on.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });
    }

    /**
     * Public entry point that lets the host reload the first page.
     */
    public void refresh() {
        loadData(FreshActionType.REFRESH);
    }

    private void lazyLoad(String param) {
        Log.i(TAG, String.format("%s %s %s lazyLoad", Utils.toString(tag), Utils.toString(param), dealerPersonalTailorID));
        // NONE loads page 1 like REFRESH, and the action type is also passed to
        // processVehicleList.
        if (isViewCreated && isUIVisible) {
            loadData(FreshActionType.NONE);
        }
    }

    /**
     * Only one request runs at a time. Any call made while isLoading is true is dropped; only a
     * pull-to-refresh dropped during a load-more, whose spinner stays on, runs when the load-more
     * finishes. noMoreData is reset here and set again only by the callbacks.
     */
    private synchronized void loadData(FreshActionType actionType) {
        // Loads requested before initAdapter are ignored.
        if (adapter == null) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        noMoreData = false;

        // Load-more is turned off during a first-page load so no page-2 request can start
        // alongside it; onFinish turns it on again.
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
        }

        request.setParam(subRequest);
        // Without an account the dealer ID sent is 0.
        subRequest.setDealerID(account != null ? account.getUserID() : 0);
        subRequest.setDealerPersonalTailorID(this.dealerPersonalTailorID);
        subRequest.setTag(tag);
        if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // Integer division of the rows already shown: with 20 rows and page size 10 this
            // requests page 20 / 10 + 1 = 3. A null page size counts as 10.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }
        service.getDPTCarListGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // Stays true unless the server returns a non-empty list at least a page long, so
                // an empty response ends paging.
                noMoreData = true;

                List<CWASCarGetPageListComplete> resultList = null;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null) {
                        // Rows are filtered and prepared by auctionVehicleUtils; if it does not
                        // exist yet, resultList stays null.
                        resultList = auctionVehicleUtils.processVehicleList(responseInfo.result, actionType, 16, false, false);
                    }

                    if (Utils.listIsValid(resultList)) {
                        for (CWASCarGetPageListComplete item: resultList) {
                            // Marks each row read or unread for the current user, and the adapter
                            // shows the unread layout for this.
                            item.setLocalHasReadPrivate((CWBuryingPointUtils.Companion.get().hasReadFocusCar(item.getAuctionItemID(), account != null ? account.getUserID() : 0)) ? 1 : 0);
                        }
                    }

                    int pageSize = request != null ? request.getPageSize() : request != null ? request.getPageSize() : 10;
                    // Uses the raw server count, not the processed list: with page size 10, 10
                    // rows keeps paging open and 7 rows ends it.
                    noMoreData = (responseInfo.result.size() < pageSize);
                }
                // An empty list lets a refresh that returns nothing still clear the old rows.
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }

                // First-page loads replace the data and restart the timer; load-more appends to
                // the end.
                if (actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(resultList);
                } else {
                    adapter.addData(resultList);
                }
            }

            @Override
            public void onBussinessException(int bussinessCode, String bussinessMsg) {
                // Data is left unchanged; onFinish reads these flags to mark load-more as failed
                // or to stop the refresh.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, bussinessMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either callback. Clearing the view and visibility flags stops repeat
                // lazy loads, and clearing isLoading lets the next request through.
                isViewCreated = false;
                isUIVisible = false;
                isLoading = false;

                try {
                    // After a first-page load the main activity's private tab is updated, and any
                    // exception from that call is ignored.
                    if ((actionType == FreshActionType.NONE || actionType == FreshActionType.REFRESH) && context instanceof CWMainActivity) {
                        ((CWMainActivity) context).updatePrivateTab();
                    }
                } catch (Exception e) {
                }
                if (actionType == FreshActionType.LOAD_MORE) {
                    if (hasBussinessException) {
                        adapter.loadMoreFail();
                    } else {
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                    // isLoading is already false here, so this refresh is not dropped by the
                    // guard.
                    if (swipeRefreshLayout.isRefreshing()) {
                        loadData(FreshActionType.REFRESH);
                    }
                } else {
                    // After an error on a first-page load, only load-more and the spinner are
                    // reset; the end or complete state is left as it was.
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

                // Chooses between the list and the empty view from the adapter's current data, so
                // a failed refresh keeps the old rows on screen.
                if (Utils.listIsValid(adapter.getData())) {
                    dynamicBox.show(adapter.getData().size(), false, false);
                } else {
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                }
                // Closes any progress dialog once the request has finished, whether it succeeded
                // or failed.
                dismissProgressDialog();
            }
        });
    }
}
