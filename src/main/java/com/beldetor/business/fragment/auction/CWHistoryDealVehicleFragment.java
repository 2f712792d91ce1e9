/*
 * Shows recently sold vehicles of one car keyword ID and year amount as a swipe-refreshable list,
 * filtered by the cities selected in the host activity. newInstance packs the three arguments into
 * a Bundle, initData reads them back, and bindView fetches the auction service, builds the views
 * and starts the first REFRESH load. loadData builds the request and routes the response to
 * onSuccessProcess or onBussinessExceptionProcess. Those two set the shared hasBussinessException
 * and noMoreData flags, which onFinishProcess reads to settle the adapter's load-more state, the
 * swipe spinner, the progress dialog and the DynamicBox. Tapping a row opens the detail screen
 * only when isViewCar is 1.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleDetailActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWHistoryDealVehicleAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.LatestDealCarListRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HistoryDealGetCar;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面:同款车辆近期成交
 * at CWHistoryDealVehicleActivity
 */
public class CWHistoryDealVehicleFragment extends CWCommontBaseFragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    /**
     * Assigned in bindView before the first loadData, which calls it directly.
     */
    private CWAuctionService auctionService;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivToTop;

    private DynamicBox box;

    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;
    private View viewBoxNoData;
    /**
     * Key under which the no-data view is registered with box in initView and later shown by
     * onFinishProcess.
     */
    private final String TAG_LIST_NODATA = "listNoData";

    /**
     * Set true by a business error and false by a success; onFinishProcess reads it to choose
     * between failure handling and the normal end states.
     */
    private boolean hasBussinessException = false;
    private CWHistoryDealVehicleAdapter adapter;
    /**
     * Set true after both a success and a business error, so when the request did not fail
     * onFinishProcess always takes its loadMoreEnd branch.
     */
    private boolean noMoreData = false;

    private int carKeywordID;
    private String yearAmount;
    /**
     * Only the value 1 lets a row tap open the detail screen; any other value, including 0 when
     * the argument is missing, blocks it.
     */
    private int isViewCar;//是否可查看车辆（是：1 非：0）

    /**
     * 创建实例
     */
    public static CWHistoryDealVehicleFragment newInstance(int carKeywordID, String yearAmount, int isViewCar) {
        // These keys must match the ones initData reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("carKeywordID", carKeywordID);
        bundle.putString("yearAmount", yearAmount);
        bundle.putInt("isViewCar", isViewCar);

        CWHistoryDealVehicleFragment fragment = new CWHistoryDealVehicleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_history_deal_vehicle;
    }

    @Override
    protected void initData() {
        // A field is overwritten only when its key is present, so missing keys leave carKeywordID
        // and isViewCar at 0 and yearAmount null.
        if (getArguments() != null) {
            if (getArguments().containsKey("carKeywordID")) {
                carKeywordID = getArguments().getInt("carKeywordID", 0);
            }
            if (getArguments().containsKey("yearAmount")) {
                yearAmount = getArguments().getString("yearAmount");
            }
            if (getArguments().containsKey("isViewCar")) {
                isViewCar = getArguments().getInt("isViewCar", 0);
            }
        }
    }

    @Override
    protected void bindView() {
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);

        //设置标题等UI
        setTitle();

        /** 初始化控件*/
        initView();

        /** 初始数据 */
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void setTitle() {
    }

    /**
     * 初始控件
     */
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The retry click shows the loading layout and reloads with NONE, which makes loadData
        // show the progress dialog instead of the swipe spinner.
        box = new DynamicBox(getContext(), findViewById(R.id.flContent),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        box.showLoadingLayout();
                        loadData(EnumConst.FreshActionType.NONE);
                    }
                });
        // Inflated without a parent and handed to box under TAG_LIST_NODATA; onFinishProcess shows
        // it whenever the adapter ends up empty.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);
        tvEmptyTitle.setText("找不到您想查找的车型！");
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction.setText("去订阅");
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the main activity with currentId 2 and finishes the host; any
                // exception, such as getActivity() returning null after detach, is swallowed.
                try {
                    Intent intent = new Intent(getContext(), CWMainActivity.class).putExtra("currentId", 2);
                    Utils.startIntent(getContext(), intent);
                    getActivity().finish();
                } catch (Exception ex) {
                }
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        adapter = new CWHistoryDealVehicleAdapter(new ArrayList<HistoryDealGetCar>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores taps whose position is outside the current data, such as a stale
                // position after the list was replaced.
                if (baseQuickAdapter == null || baseQuickAdapter.getData() == null || baseQuickAdapter.getData().size() <= position) {
                    return;
                }
                if (isViewCar != 1) {
                    return;
                }
                HistoryDealGetCar item = (HistoryDealGetCar) (baseQuickAdapter.getData().get(position));
                Intent intent = new Intent(context, CWHistoryDealVehicleDetailActivity.class)
                        .putExtra("auctionItemID", item.getAuctionItemID());
                // Started for a result with the VEHICLE_DETAIL code; onActivityResult here only
                // forwards to super.
                startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off until the first load finishes; onFinishProcess turns it back on.
        adapter.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so setting alpha 250 of 255 does not
        // change other views sharing the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation and hides the button at once instead of waiting for the
                // scroll listener.
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Like refresh, this reloads from scratch with REFRESH, which picks up the activity's current
     * city selection.
     */
    public void search() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    public void refresh() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    private void loadData(EnumConst.FreshActionType action) {
        // adapter is null until initView runs, so calls that arrive before bindView are ignored.
        if (adapter == null) {
            return;
        }

        Log.i("CWHistoryDealVehicleFragment", "loadData title:" + Utils.toString(yearAmount));

        // LOAD_MORE skips this block, so load-more stays enabled and no spinner or dialog is
        // shown.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        LatestDealCarListRequest dealCarListRequest = new LatestDealCarListRequest();
        CWParamsRequest<LatestDealCarListRequest> request = new CWParamsRequest<>();
        request.setParam(dealCarListRequest);

        dealCarListRequest.setYearAmount(yearAmount);
        dealCarListRequest.setCarKeywordID(carKeywordID);

        // The cast assumes the host is CWHistoryDealVehicleActivity; a failure is swallowed and
        // the request is sent without a city list. With selected city codes 3 and 7 the request
        // gets [3, 7]; with no valid selection it gets an empty list.
        try {
            if (getActivity() != null) {
                CWHistoryDealVehicleActivity activity = (CWHistoryDealVehicleActivity) getActivity();
                List<Integer> cityIDList = new ArrayList<>();
                if (Utils.listIsValid(activity.getSelectedCityList())) {
                    for (CWCityALLByAuctionPlace city : activity.getSelectedCityList()) {
                        cityIDList.add(city.getCode());
                    }
                }
                dealCarListRequest.setCityID(cityIDList);
            }
        } catch (Exception ignored) {
        }

        // The same action is captured for onSuccessProcess and onFinishProcess so both treat the
        // response as the same kind of load.
        auctionService.getLatestDealCarList(request, new BussinessCallBack<List<HistoryDealGetCar>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                onBussinessExceptionProcess(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<HistoryDealGetCar>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    private void onBussinessExceptionProcess(int errorCode, String errorMsg) {
        hasBussinessException = true;
        noMoreData = true;
        // Shows the server's message; the list is left unchanged.
        Utils.toast(context, errorMsg);
    }

    private void onSuccessProcess(ResponseInfo<List<HistoryDealGetCar>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;
        // For NONE and REFRESH the rows are replaced; a null or empty result sets an empty list,
        // clearing old rows so the no-data view appears.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                adapter.setNewData(responseInfo.result);
            } else {
                adapter.setNewData(new ArrayList<HistoryDealGetCar>());
            }
        } else {
            // LOAD_MORE appends non-empty results after the existing rows.
            if (Utils.listIsValid(responseInfo.result)) {
                adapter.addData(responseInfo.result);
            }
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // For a load-more request a failure calls loadMoreFail; otherwise the branch is chosen by
        // noMoreData.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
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
            // For NONE and REFRESH both branches re-enable load-more and stop the swipe spinner;
            // only a success first settles the load-more state.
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

        // Runs for every action: an empty adapter shows the custom no-data view, otherwise box
        // shows the content using the row count.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }
        // Closes the dialog shown for NONE; calling it after a REFRESH as well keeps one exit path
        // for all actions.
        dismissProgressDialog();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // When scrolling stops the to-top button shows only if the first visible row is past
            // the first, for example position 3 shows it and position 0 hides it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动时
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
