/*
 * Shows a paged, pull-to-refresh list of auction vehicles linked to one institution, whose ID and
 * source type arrive through the newInstance arguments. initData turns those arguments into a
 * request source type and a vehicle-detail source type. bindView then builds the request objects
 * and views, and loadData sends page requests through CWAuctionService and feeds the results into
 * CWVehicle2Adapter. A CWAuctionVehicleUtils instance wraps the adapter: it processes each
 * returned page, takes the notifications this fragment receives as a WSWatcher, and asks for a
 * reload through a callback. A timer runs while the list has rows and the fragment is started or
 * resumed, and is destroyed on pause and stop.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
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
 * 描述：车商中心-关联竞价车源
 */

public class CWInstitutionDetailVehicleListFragment extends CWCommonAuctionBaseFragment implements WSWatcher {

    /**
     * Key under which the empty-list view is registered with dynamicBox and later shown by
     * onFinish when the adapter holds no rows.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private SwipeRefreshLayout swipeRefreshLayout;

    private DynamicBox dynamicBox;
    private CWVehicle2Adapter adapter;
    private RecyclerView recyclerView;

    /**
     * Reused across every page request: loadData changes its page number, client institution and
     * sub-request fields in place before each call.
     */
    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
    private CWAuctionCarsOfMainSubRequest subRequest;

    private CWAuctionVehicleUtils auctionVehicleUtils;

    private CWAuctionService service;

    private ImageView ivToTop;

    private int institutionID = 0;
    /**
     * After initData this holds only 928 or 3, and it is sent as the sub-request source type.
     */
    private int pageSource = 3; // 来源类型
    /**
     * Passed to auctionVehicleUtils in initAdapter, so it must already be set by initData when the
     * views are built.
     */
    private int vehicleDetailPageSource = 24; //待跳转的车辆详情页面，不同场景使用不同的来源类型

    /**
     * Arguments are read back in initData; leaving out a key keeps the field defaults of 0 and 3.
     */
    public static CWInstitutionDetailVehicleListFragment newInstance(int institutionID, int pageSource) {
        Bundle args = new Bundle();
        args.putInt("institutionID", institutionID);
        args.putInt("pageSource", pageSource);
        CWInstitutionDetailVehicleListFragment fragment = new CWInstitutionDetailVehicleListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void updateNotify(int mWatchType, Object mData) {
        // auctionVehicleUtils is only created in initAdapter, so notifications that arrive before
        // the views exist are dropped.
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.updateNotify(mWatchType, mData);
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.processTask();
    }

    ////////////向Fragment中加入Fragment的解决方案//////////////////
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the super call, and paired with isUIVisible so that lazyLoad fires only once
        // both the view exists and the page is visible.
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible it tries a first-page load; lazyLoad still does
        // nothing if the view has not been created.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad(EnumConst.FreshActionType.NONE);
        } else {
            isUIVisible = false;
        }
    }

    ////////////End///////////////////

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_institution_detail_vehicle_list;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("institutionID"))
                institutionID = bundle.getInt("institutionID", 0);
            if (bundle.containsKey("pageSource"))
                pageSource = bundle.getInt("pageSource", 3);
        }

        //定义上车详情页的来源类型
        if (pageSource == 928) {
            vehicleDetailPageSource = 928;
        } else if (pageSource == 26) {
            vehicleDetailPageSource = 26;
        } else {
            vehicleDetailPageSource = 24;
        }

        pageSource = pageSource == 928 ? 928 : 3; //来源类型

    }

    @Override
    protected void bindView() {
        // Registers this fragment with the shared WSHelp instance so that updateNotify can be
        // called; onDestroy removes it again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(context, CWAuctionService.class);

        // Null checks keep the existing request objects if bindView runs again, so their fields
        // are not reset.
        if (subRequest == null)
            subRequest = new CWAuctionCarsOfMainSubRequest(true);
        if (request == null) {
            request = new CWAuctionCarsOfMainRequest<>();
            request.setParam(subRequest);
        }

        initView();

        // The first load happens here or in setUserVisibleHint, whichever finds both flags true.
        lazyLoad(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from request code RECHARGE with RESULT_OK reloads from page 1.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads the current user into the inherited account field on each start.
        account = UserUtils.getCurrUser(context);

        // The timer and the utils' resume step run only when rows are already loaded; otherwise
        // startTimer is called after the first page arrives.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null)
                auctionVehicleUtils.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause stops the timer, so it is started again here when the list has rows.
        if (adapter != null && Utils.listIsValid(adapter.getData()))
            startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        destroyTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so the alpha of 250 out of 255 does not
        // change other views that share the background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Jumps to the top without a smooth scroll and hides the button right away,
                // without waiting for the scroll listener.
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        //设置RecyclerView
        initAdapter();
    }

    private void initAdapter() {
        //设置缺省页面
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the default DynamicBox views: show the loading layout, then reload
                // from page 1.
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        // Tapping the empty message also retries from page 1.
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(emptyView, TAG_LIST_NO_DATA);

        //添加适配器
        adapter = new CWVehicle2Adapter(context, new ArrayList<CWASCarGetPageListComplete>(), 24);
        adapter.setShowBriceStatusOfVehicleItem(false);
        adapter.setHiddenLikeOfMandatory(true);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(7);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        // BaseQuickAdapter asks for more once the list is within 3 items of its end, and that
        // request lands in loadData with LOAD_MORE.
        adapter.setPreLoadNumber(3);

        //设置RecyclerView样式
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first adapter position gets the 10dp top gap; any exception while
                // reading the position is swallowed, so the row just gets no offset.
                try {
                    int p = parent.getChildAdapterPosition(view);
                    if (p == 0) {//顶部显示10dp间距
                        outRect.top = DisplayUtil.dip2px(context, 10);
                    }
                } catch (Exception e) {

                }
            }
        });

        //设置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The durations are set to zero, but the animator is then removed at 294, so item changes
        // are applied without animation.
        recyclerView.getItemAnimator().setAddDuration(0L);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        recyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Built with this adapter so that processVehicleList and later notifications work on the
        // rows it shows.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(vehicleDetailPageSource);
        // Lets the utils trigger a reload from page 1, with the same path as pull-to-refresh.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        auctionVehicleUtils.setOnGoVehicleDetail(new CWAuctionVehicleUtils.OnGoVehicleDetail() {
            @Override
            public void onGo() {
                //友盟统计：点击车辆
                UmengUtils.onClickEvent(context, "2021_main_home_institution_detail_vehicle");
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    private void lazyLoad(EnumConst.FreshActionType actionType) {
        // Both flags must be true; onFinish clears both, so after one load this path stays blocked
        // until onViewCreated and a visible hint set them again.
        if (isViewCreated && isUIVisible) {
            loadData(actionType);
        }
    }

    private void loadData(final EnumConst.FreshActionType action) {
        // Convenience overload that always passes true for isShow.
        loadData(action, true);
    }

    /**
     * 获取数据
     */
    protected void loadData(final EnumConst.FreshActionType action, boolean isShow) {

        // During a first load or refresh, load-more is switched off so a scroll to the end cannot
        // start a page request at the same time; onFinish turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            swipeRefreshLayout.setRefreshing(true);
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)
            request.setPageNo(1);
        else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // Next page number comes from the rows already held; with 20 rows and a page size of
            // 10 this gives 20 / 10 + 1 = 3, and a null page size counts as 10.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize().intValue() : 10) + 1;
            request.setPageNo(pageNo);
        }

        // The client institution comes from the signed-in user's group, while the institution
        // being listed comes from the fragment arguments.
        request.setClientInstitutionID(UserUtils.getGroupID(context));
        subRequest.setInstitutionID(institutionID);
        subRequest.setSourceType(pageSource);

        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            // These flags belong to this one callback, so each request reports its own result to
            // onFinish.
            private boolean hasBussinessException = false;
            private boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // Starts as true, so a null or empty result ends load-more; a full page of rows
                // sets it to false.
                noMoreData = true;

                List<CWASCarGetPageListComplete> data = null;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null)
                        data = auctionVehicleUtils.processVehicleList(responseInfo.result, action, 16, false, false);

                    // Example with a page size of 10: 7 rows means no more pages, and 10 rows
                    // means another page is asked for.
                    noMoreData = responseInfo.result.size() < request.getPageSize().intValue();
                }
                // A missing or empty result becomes an empty list, so a refresh clears the old
                // rows and onFinish then shows the empty view.
                if (data == null) data = new ArrayList<>();

                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    // The timer is started again only when the first page is replaced; appended
                    // pages rely on the timer that is already running.
                    startTimer();
                    adapter.setNewData(data);
                } else
                    adapter.addData(data);
            }

            @Override
            public void onBussinessException(int code, String message) {
                // On error the adapter data is left as it was, so a failed refresh keeps the
                // previous rows.
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(context, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isViewCreated = false;
                isUIVisible = false;

                // Load-more outcomes: failure lets the user retry, a short page shows the end
                // state, and anything else allows the next page.
                if (action == EnumConst.FreshActionType.LOAD_MORE) {
                    if (hasBussinessException)
                        adapter.loadMoreFail();
                    else if (noMoreData)
                        adapter.loadMoreEnd(false);
                    else
                        adapter.loadMoreComplete();
                } else {
                    if (hasBussinessException) {
                        // Re-enables the load-more that was switched off before a first load or
                        // refresh and stops the refresh spinner.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) adapter.loadMoreEnd(false);
                        else adapter.loadMoreComplete();

                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                //切换数据界面
                if (!Utils.listIsValid(adapter.getData()))
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                else
                    dynamicBox.show(adapter.getData().size(), false, false);
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Checked only once scrolling stops: the top button shows when the first visible
                // row is beyond position 0, for example 5, and hides at 0 or at -1 when nothing is
                // visible.
                case RecyclerView.SCROLL_STATE_IDLE://触摸滚动之后，手指离开屏状态
                    LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = l.findFirstVisibleItemPosition();
                    if (first > 0) {
                        ivToTop.setVisibility(View.VISIBLE);
                    } else {
                        ivToTop.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };
}
