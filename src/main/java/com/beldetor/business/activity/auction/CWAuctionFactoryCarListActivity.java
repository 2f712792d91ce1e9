package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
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
 * Lists the auction vehicles of one institution, page by page and grouped under section headers.
 * As a WSWatcher it receives push notifications and hands them to the vehicle helper.
 */
public class CWAuctionFactoryCarListActivity extends CWCommontAuctionBaseActivity implements WSWatcher {

    private CWAuctionService service;
    private DynamicBox dynamicBox;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private String title;
    private int institutionID;
    private ImageView ivToTop;
    private final String TAG_LIST_NO_DATA = "listNoData";
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
    private CWAuctionCarsOfMainSubRequest subRequest;

    @Override
    public void updateNotify(int action, Object data) {//监听获取数据的通知
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(action, data);
        }
    }

    @Override
    protected void processTask() {//交给车源辅助类处理
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // The top inset is left at 0 because status bar spacing is applied separately through
        // updateStatusBarPadding in initData.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_factory_car_list;
    }

    @Override
    protected void initData() {
        //状态栏透明和间距处理
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        //底部导航栏间距处理
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);

        title = getIntent().getStringExtra("title");
        title = Utils.toString(title, "厂家车源", true);
        // Defaults to 0 when the extra is absent. It is sent as the institution filter on every
        // page request.
        institutionID = getIntent().getIntExtra("institutionID", 0);
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps this watcher registered at most once. Without it,
        // notifications could be delivered twice.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(context, CWAuctionService.class);
        // subRequest is held by reference inside request, so setting fields on it in loadData
        // changes what the next call sends.
        subRequest = new CWAuctionCarsOfMainSubRequest(true);
        request = new CWAuctionCarsOfMainRequest<>();
        request.setParam(subRequest);

        //初始化透明标题
        setTitle();

        //初始化View
        initView();
        //初始化数据
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 205 with RESULT_OK reloads the list from page 1.
        if (requestCode == 205 && resultCode == RESULT_OK) {
            //返回结果成功时刷新数据
            loadData(EnumConst.FreshActionType.REFRESH);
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
        //页面重新展示到屏幕，则重新开始倒计时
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

        //停止可能存在的倒计时
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        WSHelp.getInstance().remove(this);
        super.onDestroy();
    }

    //region 透明标题
    private void setTitle() {
        CWActivityHeaderHelper titleUtils = new CWActivityHeaderHelper(this);
        titleUtils.initHeader(Utils.toString(title), true);

        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ((ImageView) findViewById(R.id.ivTitleBack)).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }
    //endregion

    //region 初始化View
    private void initView() {
        //初始化swipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        //初始化Recycler
        recyclerView = findViewById(R.id.recyclerView);
        //初始化返回顶部按钮
        ivToTop = findViewById(R.id.ivToTop);
        // mutate() keeps the alpha change (250 of 255) on this view's drawable only, not on other
        // views sharing the same drawable state.
        ivToTop.getBackground().mutate().setAlpha(250);
        // Stays hidden until the scroll listener sees the list rest past the first item.
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // Hidden directly rather than left to the scroll listener, which only updates the
                // button when scrolling settles.
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
        //初始化Adapter
        initAdapter();
    }

    //region 初始化Adapter
    private void initAdapter() {
        //初始化数据提示盒子
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击刷新
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        //重新设置“暂无数据”时显示的View
        View noDataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = noDataView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击刷新
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        // The tag registered here is what onFinishProcess shows when the list ends up empty.
        dynamicBox.addCustomView(noDataView, TAG_LIST_NO_DATA);

        //初始车源adapter
        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 28);//列表数据需要显示分组标题
        adapter.setShowBriceStatusOfVehicleItem(false);
        adapter.setHiddenLikeOfMandatory(false);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        // Load-more fires while 3 items are still left before the end of the list, not only at the
        // last row.
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        //初始化车源辅助类
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(28);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                //刷新
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        //添加监听
        recyclerView.addOnScrollListener(onScrollListener);

        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }
    //endregion
    //endregion

    //region UI事件区
    //region 加载数据
    private void loadData(EnumConst.FreshActionType freshActionType) {
        if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
            // Load-more is off during a full reload so a page request cannot interleave with page
            // 1. onFinishProcess turns it back on.
            adapter.setEnableLoadMore(false);

            if (freshActionType == EnumConst.FreshActionType.NONE) {
                //初始化加载，显示加载框
                showProgressDialog();
            } else if (freshActionType == EnumConst.FreshActionType.REFRESH) {
            }
        }

        if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (freshActionType == EnumConst.FreshActionType.LOAD_MORE) {
            // Next page comes from how many items are already loaded, using integer division and a
            // page size of 10 when none is set. Example: 20 items with page size 10 gives 20/10+1
            // = page 3.
            int nextPageNo = (adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10)) + 1;
            request.setPageNo(nextPageNo);
        }

        // Both filters are written before every call, including load-more, since the shared
        // subRequest is what gets sent.
        subRequest.setSourceType(3);
        subRequest.setInstitutionID(institutionID);
        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // Starts as true so a null or empty result ends paging.
                noMoreData = true;

                List<CWASCarGetPageListComplete> items = null;

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null) {
                        items = auctionVehicleUtils.processVehicleList(responseInfo.result, freshActionType, 16, false, false);
                    }

                    //处理分组
                    for (CWASCarGetPageListComplete car : items) {
                        // Each car gets a header built from its getYeyTimeName value, and the same
                        // value is used as its group key. Consecutive cars with the same value
                        // fall into one group.
                        CWASDetailCarKeyValue keyValue = new CWASDetailCarKeyValue(car.getYeyTimeName(), null);
                        keyValue.setItemColor(R.color.subtitle_button_icontxt);
                        keyValue.setItemBgColor(R.color.bg2_color);
                        car.setGroup(car.getYeyTimeName());
                        car.setGroupTitle(keyValue);
                    }

                    //判断是否还有更多数据可以加载
                    noMoreData = responseInfo.result.size() < (request.getPageSize() != null ? request.getPageSize() : 10) ? true : false;
                }

                if (items == null) {
                    items = new ArrayList<>();
                }

                // Initial load and refresh replace the list and restart countdowns. Load-more only
                // appends.
                if (freshActionType == EnumConst.FreshActionType.REFRESH || freshActionType == EnumConst.FreshActionType.NONE) {
                    //重置倒计时
                    startTimer();

                    //更新列表数据
                    adapter.setNewData(items);
                } else {
                    //追加列表数据
                    adapter.addData(items);
                }
            }

            @Override
            public void onBussinessException(int code, String error) {
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(context, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The adapter footer, refresh spinner and empty view are settled here from the
                // flags left by onSuccess or onBussinessException.
                onFinishProcess(freshActionType);
            }
        });
    }

    //加载结束的执行的步骤
    private void onFinishProcess(EnumConst.FreshActionType freshActionType) {
        // After a failed load-more, loadMoreFail lets the user retry. loadMoreEnd(false) keeps the
        // end-of-list footer visible.
        if (freshActionType == EnumConst.FreshActionType.LOAD_MORE) {
            //加载结束，完善adapter状态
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
            //刷新结束，完善adapter状态
            if (hasBussinessException) {
                // On an error during reload, only load-more and the spinner are restored; the
                // footer state is left as it was.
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

        // 完成请求
        if (Utils.listIsValid(adapter.getData())) {
            dynamicBox.show(adapter.getData().size(), false, false);
        } else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        // Closes the dialog that the initial (NONE) load opened.
        dismissProgressDialog();
    }
    //endregion

    //region recyclerView滚动监听
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible row is past position 0,
                // checked only when scrolling stops.
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    //endregion
    //endregion
}
