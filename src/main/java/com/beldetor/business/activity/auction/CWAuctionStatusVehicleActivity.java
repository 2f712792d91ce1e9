/*
 * Shows one auction-status vehicle list for the logged-in dealer, chosen by the intent extras
 * sourceType and sourceSubType, and keeps it updated. On bind, the activity registers as a WSHelp
 * watcher, builds the views and adapter, sets the title from the subtype, then loads the first
 * page. Every load (first, pull-to-refresh, load-more, or a refresh asked for by
 * CWAuctionVehicleUtils) goes through loadData, which only requests data when sourceType is 1. The
 * success, exception and finish callbacks share the flags hasBussinessException and noMoreData,
 * and onFinishProcess reads them to set the load-more state and choose between the list and the
 * empty view. A timer runs while data is shown; it stops in onStop and restarts in onRestart.
 */
package com.beldetor.business.activity.auction;

import static com.beldetor.business.constant.EnumConst.FreshActionType.LOAD_MORE;
import static com.beldetor.business.constant.EnumConst.FreshActionType.NONE;
import static com.beldetor.business.constant.EnumConst.FreshActionType.REFRESH;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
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

public class CWAuctionStatusVehicleActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * 来源 1:竞价提醒，
     */
    public int sourceType;
    /**
     * 来源子类型 0:竞价历史 1:竞价中 2:结标中 3:待提车 4:仲裁中 5:待付款 6:历史仲裁 7:已成交 8:待过户
     */
    public int sourceSubType;

    /**
     * Tag under which the empty-list layout is registered with the DynamicBox, so that
     * onFinishProcess can show it by the same name.
     */
    private final String TAG_LIST_NODATA = "listNoData";
    /**
     * Passed unchanged to both the adapter and CWAuctionVehicleUtils so that they share one
     * page-source value.
     */
    private final int pageSource = 11;
    /**
     * Dealer id sent with every list request; it is 0 when no account is present.
     */
    private int userId;
    private DynamicBox box;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivToTop;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    /**
     * Set by the exception callback and cleared by the success callback, then read by
     * onFinishProcess, which runs after whichever of them fired.
     */
    private boolean hasBussinessException = false;
    /**
     * True unless the last successful response held a full page; it drives the choice between
     * loadMoreEnd and loadMoreComplete.
     */
    private boolean noMoreData = false;
    /**
     * Created once and reused for every page; only the page number and the status filter change
     * between calls.
     */
    private CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request;
    private CWDealerCarGetPageListParamRequest subRequest;
    private CWAuctionService auctionService;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;

    /**
     * WSHelp pushes events here, and they are passed on to the vehicle utility that owns the list
     * items; events arriving before initView are dropped.
     */
    @Override
    public void updateNotify(int action, Object target) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(action, target);
        }
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    /**
     * Left, right and bottom insets are applied as padding, while the top stays 0; the top edge is
     * handled separately by updateStatusBarPadding in initData.
     */
    @Override
    protected void onInsetsChanged(View rootView, Insets insets) {
        rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_status_vehicle;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);

        // Each field is read only when its extra exists, so a missing extra keeps the default of
        // 0.
        if (getIntent().hasExtra("sourceType")) sourceType = getIntent().getIntExtra("sourceType", 0);
        if (getIntent().hasExtra("sourceSubType")) sourceSubType = getIntent().getIntExtra("sourceSubType", 0);
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps a single registration if bindView runs again; onDestroy
        // removes the watcher for good.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        userId = (account != null ? account.getUserID() : 0);

        // initView must come before setTitle, because setTitle writes into the empty-view widgets
        // that initView inflates.
        initView();

        setTitle();

        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * When the screen comes back into view, the timer that onStop cleared is restarted, but only
     * if the list already holds items.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //状态改变重新刷新该界面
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
        WSHelp.getInstance().remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // After a successful real-name authentication, contract signing resumes with the
            // auction and deal ids stored in CWVehicleListener's static fields at click time.
            if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_ORDER_STATUS) {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    GoProtocolProcessUtils.signContract(this, CWVehicleListener.clickAuctionItemID, CWVehicleListener.clickDealConfirmID);
                }
            } else if (requestCode != 214) {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    startActivity(new Intent(context, CWMainActivity.class)
                            .putExtra("currentId", 3));
                    finish();
                } else {
                    loadData(EnumConst.FreshActionType.REFRESH);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the header title and the empty-view text for sourceType 1 from sourceSubType. A
     * subtype with no case leaves both strings empty. Other source types keep the inflated empty
     * layout unchanged.
     */
    private void setTitle() {
        boolean isShow = true;
        String title = "";
        String emptyTitle = "";
        if(sourceType == 1) {
            switch (sourceSubType) {
                case 0:
                    title = "竞价历史";
                    emptyTitle = "您还没有历史订单";
                    break;
                case 1:
                    title = "竞价中";
                    emptyTitle = "您当前没有竞价中的车辆";
                    break;
                case 2:
                    title = "结标中";
                    emptyTitle = "你当前没有等待结标处理的车辆";
                    break;
                case 3:
                    title = "待提车";
                    emptyTitle = "您当前没有中标待提车车辆";
                    break;
                // Subtype 4 builds its own header with a right-side action and clears isShow, so
                // the plain header below is not built over it.
                case 4:
                    isShow = false;
                    title = "仲裁中";
                    emptyTitle = "你当前没有仲裁申请待审核处理的车辆";
                    new CWActivityHeaderHelper(this).initHeader(title, true, "历史仲裁", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action opens this same activity with subtype 6, which lists past
                            // arbitrations.
                            startActivity(new Intent(context, CWAuctionStatusVehicleActivity.class)
                                    .putExtra("sourceType", 1)
                                    .putExtra("sourceSubType", 6));
                        }
                    }); break;
                case 5:
                    title = "待付款";
                    emptyTitle = "您当前没有待付款的车辆";
                    break;
                case 6:
                    title = "历史仲裁";
                    emptyTitle = "您还没有历史仲裁的车辆";
                    break;
                case 7:
                    title = "已成交";
                    emptyTitle = "您还没有已成交的车辆";
                    break;
                case 8:
                    title = "待过户";
                    emptyTitle = "您还没有待过户的车辆";
                    break;
            }
            ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
            tvEmptyTitle.setText(emptyTitle);
            tvEmptySubTitle.setVisibility(View.GONE);
            tvEmptyAction.setText("去看车");
        }
        // The plain header path first sets the title bar and back button to bg2_color and hides
        // the bottom divider line.
        if(isShow){
            ViewGroup layoutTitle = findViewById(R.id.layoutTitle);
            ImageView ivTitleBack = findViewById(R.id.ivTitleBack);
            View tvTitleBottomLine = findViewById(R.id.tvTitleBottomLine);
            layoutTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
            ivTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
            tvTitleBottomLine.setVisibility(View.GONE);

            new CWActivityHeaderHelper(this).initHeader(title, true);
        }
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // The DynamicBox wraps flContent; its retry click shows the loading layout and reloads the
        // first page with NONE.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(NONE);
            }
        });
        //动态添加"无数据"布局
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);
        // The empty-view action only does something for sourceType 1, where it opens the main
        // screen with currentId 1 and closes this one.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sourceType == 1) {
                    Intent intent = new Intent(CWAuctionStatusVehicleActivity.this, CWMainActivity.class);
                    intent.putExtra("currentId", 1);
                    Utils.startIntent(CWAuctionStatusVehicleActivity.this, intent);
                    finish();
                }
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

       adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), pageSource);
        // The list type becomes 1 only for the bidding subtype (1), and 0 for every other subtype.
        adapter.setListType(sourceSubType == 1 ? 1 : 0);
        adapter.setShowBriceStatusOfVehicleItem(sourceType == 1 && sourceSubType == 1);
        adapter.setHiddenLikeOfMandatory(true);
        adapter.setShowOwnerBlock(true);
        // The adapter calls this when the user scrolls near the end; with a preload number of 3 it
        // fires while three items are still below the visible area.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);

        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The utility shares this adapter, post-processes each fetched page and can ask for a full
        // reload through onRefresh.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(pageSource);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(REFRESH);
            }
        });

        // The back-to-top button starts hidden and is shown by the scroll listener.
        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first item and hides the button at once instead of waiting
                // for the next idle scroll state.
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        DragFloatingActionButton fabSelf = findViewById(R.id.ivMyFollow);
        fabSelf.getBackground().mutate().setAlpha(210);
        fabSelf.setVisibility(View.VISIBLE);
        fabSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    Intent intent = new Intent(context, CWMainActivity.class)
                            .putExtra("currentId", 2);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Visibility is updated only when scrolling stops. The button shows whenever the first
            // visible item is past index 0 and hides at the top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    //region ======获取车辆列表数据======
    /**
     * 刷新车辆列表
     */
    public void refresh() {
        loadData(REFRESH);
    }

    /**
     * 车辆列表数据获取
     */
    private void loadData(EnumConst.FreshActionType originEnumConst) {
        // Both first-page kinds disable load-more while the request runs, so a scroll-triggered
        // page load cannot overlap with the reload; onFinishProcess turns it back on. Only NONE
        // shows the progress dialog, and REFRESH relies on the swipe indicator.
        if (originEnumConst == NONE || originEnumConst == REFRESH) {
            adapter.setEnableLoadMore(false);
            if (originEnumConst == NONE) {
                showProgressDialog();
            } else if (originEnumConst == REFRESH) {

            }
        }

        // Only sourceType 1 has a request. For any other value nothing is fetched, so none of the
        // callbacks run.
        if(sourceType == 1) {
            getUserDealerDepositGetPageList(originEnumConst);
        }
    }

    /**
     * 竞拍状态车辆列表数据获取
     */
    private void getUserDealerDepositGetPageList(final EnumConst.FreshActionType originEnumConst) {
        if (subRequest == null) subRequest = new CWDealerCarGetPageListParamRequest();
        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }
        // The status filter is the subtype itself, so each screen variant asks the server for its
        // own status list.
        subRequest.setDealerID(userId);
        subRequest.setRequestSource(3);
        subRequest.setStatus(sourceSubType);
        if (originEnumConst == NONE || originEnumConst == REFRESH) {
            request.setPageNo(1);
        } else {
            // The next page number comes from how many items are already held. For example, 20
            // items with a page size of 10 gives 20/10+1 = 3, and 25 items also gives 3. A null
            // page size falls back to 10.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }
        auctionService.getDealerCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int returnCode, String errorMsg) {
                onBussinessExceptionProcess(returnCode, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> arg0) {
                onSuccessProcess(arg0, originEnumConst);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(originEnumConst);
            }
        });
    }

    /**
     * Also marks noMoreData, so a failed first-page load does not leave load-more waiting for
     * pages; the server message is shown as a toast.
     */
    private void onBussinessExceptionProcess(int returnCode, String errorMsg) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, errorMsg);
    }

    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> arg0, EnumConst.FreshActionType originEnumConst) {
        hasBussinessException = false;
        // noMoreData starts as true and only turns false when a non-empty page is as long as the
        // page size.
        noMoreData = true;

        List<CWASCarGetPageListComplete> vehicles = null;
        if (arg0 != null && Utils.listIsValid(arg0.result)) {
            if (auctionVehicleUtils != null) {
                // The list type handed to the utility depends on the subtype: 2 gives 22, 1 gives
                // 20, and every other subtype gives 1.
                int listType = (sourceSubType == 2) ? 22 : (sourceSubType == 1) ? 20 : 1;
                for(CWASCarGetPageListComplete completeTemp:arg0.result) {
                    // Each item's bid-button flag is set to 0 before processing, so no row on this
                    // screen is marked for a bid button.
                    completeTemp.setIsBidBtn(0);
                }
                vehicles = auctionVehicleUtils.processVehicleList(arg0.result, originEnumConst, listType, false, true);
            }

            // For example, with a page size of 10, a page of 7 items sets noMoreData, while a page
            // of exactly 10 allows one more load; that next load may come back empty.
            noMoreData = (arg0.result.size() < request.getPageSize());//若结果少于每页条数，则表明到达最后一页
        }

        // An empty or missing result, or a missing utility, gives an empty list. A first-page load
        // therefore clears old rows, and load-more appends nothing.
        if (vehicles == null) vehicles = new ArrayList<>();
        if (originEnumConst == NONE || originEnumConst == REFRESH) {
            // The timer restarts on every first-page result, including an empty one.
            startTimer();
            adapter.setNewData(vehicles);
        } else {
            adapter.addData(vehicles);
        }
    }

    /**
     * Runs after the success or exception callback. For load-more it ends the footer as failed,
     * ended or complete. For first-page loads it sets the same end state, re-enables load-more and
     * stops the swipe indicator.
     */
    private void onFinishProcess(EnumConst.FreshActionType originEnumConst) {
        if (originEnumConst == LOAD_MORE) {
            if (hasBussinessException) adapter.loadMoreFail();
            else if (noMoreData) adapter.loadMoreEnd(false);
            else adapter.loadMoreComplete();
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

        // The empty custom view shows when the adapter holds no items after the load, whether from
        // an empty result or an error on the first page.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // Closes the progress dialog from a NONE load; other load kinds also reach this line.
        dismissProgressDialog();
    }
    //endregion

}
