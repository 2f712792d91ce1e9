/*
 * Shows a paged list of dealer deals (orders) filtered by a status value given at creation, with
 * pull-to-refresh, load-more paging, an empty-state view and a back-to-top button. Arguments are
 * copied into fields by initData, and bindView creates the service and views before trying
 * lazyLoad, which fetches only when the view-created and user-visible flags are both set. loadData
 * reuses one shared request object, sets its page number from the action type and sends it to the
 * auction service. The exception and success callbacks set the hasBussinessException and
 * noMoreData flags. onFinishProcess reads those flags to settle the adapter's load-more state, the
 * refresh spinner and the empty view. The host activity supplies the search keyword and receives
 * tab counts, depending on its type.
 */
package com.beldetor.business.fragment.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAVStatus2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWDealerDealGetPageListRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWDealerDealGetList;
import com.beldetor.business.entity.auction.CWDealerDealGetListComplete;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆（订单）
 */
public class CWAVStatus2Fragment extends CWCommontBaseFragment {

    /**
     * Tag under which initView registers the empty-list view with the DynamicBox; onFinishProcess
     * shows it whenever the adapter holds no rows.
     */
    private final String TAG_LIST_NODATA = "listNoData";

    //Service
    private CWAuctionService auctionService;

    //控件初始化
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWAVStatus2Adapter adapter;
    private DynamicBox box;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;

    //接口参数
    private CWParamsPageRequest<CWDealerDealGetPageListRequest> request;
    /**
     * Created on the first load and reused for every later page. Status, keyword and page number
     * are overwritten on each call, so a load-more always sends the current keyword.
     */
    private CWDealerDealGetPageListRequest subRequest;

    // 是否存在异常
    private boolean hasBussinessException = false;
    // 是否存在没有更多的数据
    private boolean noMoreData = false;

    /**
     * lazyLoad fetches only when both flags are true. onFinishProcess clears both after every
     * request, so the tab becoming visible again starts no new load until onViewCreated sets this
     * flag again.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    //跳转参数
    public String title;
    /**
     * Copied from the arguments in initData; sourceSubType is sent as the request's status filter
     * on every load.
     */
    public int sourceType;
    public int sourceSubType;

    /**
     * The values go into the arguments bundle rather than straight into fields, so they are kept
     * if the fragment is recreated; initData copies them back.
     */
    public static CWAVStatus2Fragment newInstance(String title, int sourceType, int sourceSubType) {
        Bundle args = new Bundle();
        args.putString("title", Utils.toString(title));
        args.putInt("sourceType", sourceType);
        args.putInt("sourceSubType", sourceSubType);

        CWAVStatus2Fragment fragment = new CWAVStatus2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only marks the view as ready; no load starts here, so the first fetch comes from
        // bindView or setUserVisibleHint through lazyLoad.
        this.isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible always attempts a load, but lazyLoad skips it unless the view-created
        // flag is also set.
        if (isVisibleToUser) {
            this.isUIVisible = true;
            lazyLoad();
        } else {
            this.isUIVisible = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_status_vehicle;
    }

    @Override
    protected void initData() {
        // Without arguments the fields keep their defaults: a null title, and 0 for both types, so
        // loads ask for status 0.
        if (getArguments() == null)
            return;

        if (getArguments().containsKey("title")) {
            this.title = getArguments().getString("title");
        }

        if (getArguments().containsKey("sourceType")) {
            this.sourceType = getArguments().getInt("sourceType", 0);
        }

        if (getArguments().containsKey("sourceSubType")) {
            this.sourceSubType = getArguments().getInt("sourceSubType", 0);
        }
    }

    @Override
    protected void bindView() {
        // The service must exist before lazyLoad, because loadData calls it. initView must also
        // run first, since loadData returns early while the adapter is null.
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);

        initView();

        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 211 and the vehicle-detail code both reload page 1, and only when the
        // launched screen returns RESULT_OK; any other result keeps the list as it is.
        if (211 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        } else if (ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Tapping the DynamicBox retries with NONE, which means the full-screen loading layout and
        // page 1.
        box = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        //无数据
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        ivEmpty.setImageResource(R.mipmap.cw_no_status_car);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("暂无订单");
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);
        tvEmptyAction.setText("去竞价");
        // Opens the main activity with currentId 1 and finishes the host activity.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CWMainActivity.class);
                intent.putExtra("currentId", 1);
                Utils.startIntent(context, intent);

                context.finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // Starts empty. The size of the adapter's data list is what loadData uses to work out the
        // next page number.
        adapter = new CWAVStatus2Adapter(context, new ArrayList<CWDealerDealGetListComplete>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires once the list scrolls to within three rows of its end.
        adapter.setPreLoadNumber(3);
        adapter.closeLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CWDealerDealGetListComplete item = (CWDealerDealGetListComplete) adapter.getItem(position);

                    Intent intent = new Intent(context, CWAuctionStatusVehicleDetailActivity.class)
                            .putExtra("auctionItemID", item.getAuctionItemID());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views that share the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE); //默认显示了我的关注车辆入口
        ivMyFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to the main activity with currentId 2 only when
                // UserUtils.doLoginProcess returns true.
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    Intent intent = new Intent(context, CWMainActivity.class)
                            .putExtra("currentId", 2);
                    Utils.startIntent(context, intent);
                }
            }
        });
    }

    /**
     * Both public entry points reload page 1 with the swipe spinner; loadData reads the search
     * keyword from the host activity.
     */
    public void search() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    //刷新
    public void refresh() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    /**
     * 懒加载,当UI可见的时候才进行数据加载,以及首次加载
     */
    private void lazyLoad() {
        // 在Activity中使用Fragment这种情况,同时Fragment处于可见状态时执行加载数据操作
        if (this.isViewCreated && this.isUIVisible) {
            // NONE shows the full-screen loading layout instead of the swipe spinner.
            loadData(EnumConst.FreshActionType.NONE);
        }
    }

    /**
     * 读取数据
     */
    private void loadData(final EnumConst.FreshActionType action) {
        // A load asked for before initView has built the adapter is dropped.
        if(adapter == null) return;

        if (FreshActionType.NONE == action || FreshActionType.REFRESH == action) {
            // Load-more is turned off while page 1 is fetched, so scrolling cannot request a later
            // page while the list is being replaced. onFinishProcess turns it back on.
            adapter.setEnableLoadMore(false);

            if (FreshActionType.NONE == action) {
                box.showLoadingLayout();
            } else if (FreshActionType.REFRESH == action) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (subRequest == null)
            subRequest = new CWDealerDealGetPageListRequest();

        if (request == null) {
            request = new CWParamsPageRequest<CWDealerDealGetPageListRequest>();
            request.setParam(subRequest);
        }

        subRequest.setStatus(sourceSubType);

        //搜索关键字
        if (context instanceof CWAuctionStatusVehicleManagerActivity) {
            subRequest.setKeyWord(((CWAuctionStatusVehicleManagerActivity) context).getSearchKey());
        }

        if (FreshActionType.NONE == action || FreshActionType.REFRESH == action) {
            request.setPageNo(1);
        } else {
            // The next page comes from the rows already shown, using integer division: with a page
            // size of 10 and 23 rows, 23/10+1 = 3. If no page size is set, 10 is used.
            int pagesize = request.getPageSize() != null ? request.getPageSize() : 10;
            int count = adapter.getData().size();
            int pageno = count / pagesize + 1;
            request.setPageNo(pageno);
        }

        auctionService.getDealerDealGetPageList(request, new BussinessCallBack<CWDealerDealGetList>() {
            @Override
            public void onBussinessException(int errorCode, String errMessage) {
                // These flags, together with the success path, decide what onFinishProcess does
                // with the adapter.
                onBussinessExceptionProcess(errorCode, errMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealerDealGetList> r) {
                onSuccessProcess(r, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });
    }

    /**
     * 业务异常情况处理
     */
    private void onBussinessExceptionProcess(int errorCode, String errMessage) {
        // A failure also marks no more data. The current rows are kept, and onFinishProcess
        // reports a failed load-more or stops the spinner.
        hasBussinessException = true;
        noMoreData = true;

        Utils.toast(context, errMessage);
    }

    /**
     * 读取成功处理方法
     */
    private void onSuccessProcess(ResponseInfo<CWDealerDealGetList> r, FreshActionType action) {
        // Both flags are reset on each success. noMoreData stays true unless a full page arrives.
        hasBussinessException = false; //清空
        noMoreData = true; //默认没有更多的数据

        CWDealerDealGetList data = r != null ? r.result : null;

        try {
            // Tab counts come from different columns depending on the host activity type, and are
            // empty strings when there is no data. Any exception while updating the tab is
            // ignored.
            String filterCount = data != null ? Utils.toString(data.getColumnCount5()) : "";
            String managerCount = data != null ? Utils.toString(data.getColumnCount11()) : "";

            if (context instanceof CWAuctionStatus2VehicleActivity) {
                ((CWAuctionStatus2VehicleActivity) context).updateTabTitle(filterCount);
            } else if (context instanceof CWAuctionStatusVehicleManagerActivity) {
                ((CWAuctionStatusVehicleManagerActivity) context).updateTabTitle(managerCount);
            }
        } catch (Exception e) {
        }

        List<CWDealerDealGetListComplete> pageList = new ArrayList<CWDealerDealGetListComplete>();

        if (data == null || !Utils.listIsValid(data.getPageList())) {
            noMoreData = true;
        } else {
            for (CWDealerDealGetListComplete vehicle : data.getPageList()) {
                // Each row is tagged with item type 1 before it reaches the adapter.
                vehicle.setItemType(1);
            }

            pageList.addAll(data.getPageList());

            // A short page ends paging. With a page size of 10, 7 rows set noMoreData. Exactly 10
            // rows allow one more request, which may come back empty.
            noMoreData = data.getPageList().size() < request.getPageSize() ? true : false;
        }

        if (FreshActionType.NONE == action || FreshActionType.REFRESH == action) {
            // NONE and REFRESH replace the whole list, while LOAD_MORE appends to it.
            adapter.setNewData(pageList);
        } else {
            adapter.addData(pageList);
        }
    }

    /**
     * 数据读取完毕后处理方法
     */
    private void onFinishProcess(FreshActionType action) {
        // Clears the lazy-load flags after every request, whether it was a first load, a load-more
        // or a failure.
        this.isViewCreated = false;
        this.isUIVisible = false;

        if (FreshActionType.LOAD_MORE == action) {
            if (hasBussinessException) { //存在异常
                adapter.loadMoreFail();
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else { //NONE & REFRESH的处理方式
            // After a failed first-page load, load-more is turned back on and the spinner stops;
            // the adapter's data is left untouched.
            if (hasBussinessException) { //存在异常
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // loadMoreEnd(false) shows the end-of-list footer; loadMoreComplete lets the next
                // page be requested.
                if (noMoreData) { //已完成全部数据
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }

                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // The empty view is chosen from the adapter's data, not from the last response. This way a
        // failed load-more still shows the rows already loaded.
        if (!Utils.listIsValid(adapter.getData())) { //无数据
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // Provided by the base fragment; it is called after every request.
        dismissProgressDialog();
    }

    /**
     * Attached in initView. The cast below relies on the LinearLayoutManager set there; a first
     * visible index of 0 hides the button.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The button is updated only after scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisiblePosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
