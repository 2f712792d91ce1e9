/*
 * Shows one page-loaded list of dealer vehicles filtered by the status passed in the fragment
 * arguments, with pull-to-refresh, load-more paging, keyword search and an empty-state view.
 * loadData chooses the loading indicator and calls getUserDealerDepositGetPageList, whose
 * callbacks run onSuccessProcess or onBussinessExceptionProcess, then onFinishProcess. Those
 * handlers share two flags, hasBussinessException and noMoreData, which decide how the adapter's
 * load-more footer ends. A base-class timer runs only while the list has rows and the fragment is
 * started. The fragment also registers with WSHelp so socket updates reach CWAuctionVehicleUtils,
 * which is created in initView.
 */
package com.beldetor.business.fragment.auction;

import com.beldetor.business.constant.ValueConst;
import static com.beldetor.business.constant.EnumConst.FreshActionType.LOAD_MORE;
import static com.beldetor.business.constant.EnumConst.FreshActionType.NONE;
import static com.beldetor.business.constant.EnumConst.FreshActionType.REFRESH;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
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

public class CWAVStatusFragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
    /**
     * Filled from the fragment arguments in initData; only written to the log in this class.
     */
    public String title;
    /**
     * Only values 1 and 2 make loadData send a request, show the status badge and enable the
     * empty-view action button.
     */
    public int sourceType;
    /**
     * Sent as the status filter of every request; when it is 1 and sourceType is 1 or 2, the
     * adapter shows the status on each item.
     */
    public int sourceSubType;

    private DynamicBox box;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;

    /**
     * Key that ties the custom empty view to the DynamicBox, used both when adding it and when
     * showing it.
     */
    private final String TAG_LIST_NODATA = "listNoData";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;

    private CWVehicle2Adapter adapter;
    private CWAuctionVehicleUtils auctionVehicleUtils;

    public CWAVStatusFragment() {
    }

    @Override
    public void updateNotify(int id, Object object) {
        // auctionVehicleUtils is created in initView, so notifications that arrive before bindView
        // are dropped.
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.updateNotify(id, object);
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.processTask();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_status_vehicle;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Each value is read only when its key is present, so missing keys leave the previous
            // value (null or 0) in place.
            if (getArguments().containsKey("title"))
                title = getArguments().getString("title");
            if (getArguments().containsKey("sourceType"))
                sourceType = getArguments().getInt("sourceType", 0);
            if (getArguments().containsKey("sourceSubType"))
                sourceSubType = getArguments().getInt("sourceSubType", 0);
        }
    }

    /**
     * Dealer ID for requests; 0 when there is no account.
     */
    private int userId;

    @Override
    protected void bindView() {
        // Removing before adding keeps a repeated bindView from registering the fragment twice.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        auctionService = ServiceUtils.getService(context, CWAuctionService.class);
        // The service and userId must be set before loadData, which reads both.
        userId = account != null ? account.getUserID() : 0;

        initView();

        //请求数据
        loadData(REFRESH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from these two request codes reloads page 1 so the list shows changes made
        // on the opened screen.
        if (211 == requestCode && resultCode == Activity.RESULT_OK) {
            loadData(REFRESH);
        } else if (ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL == requestCode && resultCode == Activity.RESULT_OK) {
            loadData(REFRESH);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The timer and the helper's resume run only when there are rows to update; an empty list
        // leaves them off.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if (auctionVehicleUtils != null)
                auctionVehicleUtils.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read here so a login or logout while away changes the dealer ID on the next request.
        userId = account != null ? account.getUserID() : 0;
        // onPause stops the timer, so it is started again here when the list has rows.
        if (adapter != null && Utils.listIsValid(adapter.getData()))
            startTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the timer started in onStart, onResume or onSuccessProcess; onStop calls it again
        // in case onPause did not run first.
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

        // Stops WSHelp from calling updateNotify on a destroyed fragment.
        WSHelp.getInstance().remove(this);
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The retry click loads with NONE, so loadData shows the progress dialog instead of the
        // swipe indicator.
        box = new DynamicBox(context, findViewById(R.id.flContent), v -> {
            box.showLoadingLayout();
            //请求数据
            loadData(NONE);
        });

        //空数据视图的默认样式
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
        ivEmpty.setImageResource(R.mipmap.cw_no_status_car);
        tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("暂无订单");
        tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);
        tvEmptyAction.setText("去竞价");
        tvEmptyAction.setOnClickListener(v -> {
            // For other sourceType values the button does nothing; otherwise it opens the main
            // screen with tab id 1 and closes the current activity.
            if (sourceType == 1 || sourceType == 2) {
                //跳转到车辆竞拍页面
                Intent intent = new Intent(context, CWMainActivity.class);
                intent.putExtra("currentId", 1);
                Utils.startIntent(context, intent);

                context.finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 11);
        // The flag is set once here; changing sourceType or sourceSubType later does not update
        // it.
        adapter.setShowBriceStatusOfVehicleItem((sourceType == 1 || sourceType == 2) && sourceSubType == 1);
        //设置竞价状态的车辆没有“我的关注”操作
        adapter.setHiddenLikeOfMandatory(true);
        // The load-more listener requests the next page; loadData disables it during a page-1
        // reload and onFinishProcess turns it back on.
        adapter.setOnLoadMoreListener(() -> loadData(LOAD_MORE), recyclerView);
        //打开显示加载动画
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //距底部多少条开始请求下一页（默认1）
        adapter.setPreLoadNumber(3);
        //关闭显示加载动画
        adapter.closeLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The helper shares the adapter, so its list processing and its own refresh callback both
        // act on the rows shown here.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter, false);
        auctionVehicleUtils.setPageSource(11);
        auctionVehicleUtils.setOnRefreshVehicleList(() -> loadData(REFRESH));
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(() -> loadData(REFRESH));

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // Mutating the background first lets this alpha change apply to this view only instead of
        // every view sharing the drawable.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        });

        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.setOnClickListener(v -> {
            //我的关注
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                Utils.startIntent(context, intent);
            }
        });
    }

    private void setTitle() {

    }

    /**
     * Empty by default; once set, the keyword is sent with every later request, including
     * load-more pages.
     */
    private String searchKey = "";

    public void search(String key) {
        searchKey = key;

        loadData(REFRESH);
    }

    public void refresh() {
        loadData(REFRESH);
    }

    /**
     * Built once and reused, so only the fields rewritten in getUserDealerDepositGetPageList
     * change between calls.
     */
    private CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request;
    private CWDealerCarGetPageListParamRequest subRequest;
    private CWAuctionService auctionService;

    private void loadData(EnumConst.FreshActionType action) {
        if (adapter == null)
            return;

        Log.i("CWAVStatusFragment", "loadData" + " " + "title:" + Utils.toString(title));

        // Both page-1 modes turn off load-more so a pending page request cannot append to a list
        // being replaced.
        if (action == NONE || action == REFRESH) {
            adapter.setEnableLoadMore(false);
            if (action == NONE) {
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                progressDialog.show();
            } else if (action == REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }


        // Any other sourceType sends no request, so onFinishProcess does not run for this call.
        if (sourceType == 1 || sourceType == 2) {
            //订单状态
            getUserDealerDepositGetPageList(action);
        }

    }

    private void getUserDealerDepositGetPageList(EnumConst.FreshActionType action) {
        if (subRequest == null)
            subRequest = new CWDealerCarGetPageListParamRequest();

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        // Dealer, source, status and keyword are written on every call because the request objects
        // are shared.
        subRequest.setDealerID(userId);
        subRequest.setRequestSource(3);
        subRequest.setStatus(sourceSubType);
        subRequest.setKeyWord(searchKey);

        if (action == NONE || action == REFRESH) {
            request.setPageNo(1);
        } else {
            // Next page comes from the row count: with 25 rows and a page size of 10, 25 / 10 = 2,
            // so page 3 is asked for; 10 is used when no page size is set.
            int currentSize = adapter.getData().size();
            int currentPage = currentSize / (request.getPageSize() != null ? request.getPageSize() : 10);
            request.setPageNo(currentPage + 1);
        }

        auctionService.getDealerCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                onBussinessExceptionProcess(errCode, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });
    }

    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    private void onBussinessExceptionProcess(int errCode, String errMsg) {
        hasBussinessException = true;
        // Setting noMoreData as well makes later checks treat the failed request as the end of the
        // list.
        noMoreData = true;

        Utils.toast(context, errMsg);
    }

    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // Starts true so a null or empty result ends paging; only a non-empty result can set it to
        // false.
        noMoreData = true;

        List<CWASCarGetPageListComplete> lists = null;

        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            if (auctionVehicleUtils != null) {
                lists = auctionVehicleUtils.processVehicleList(responseInfo.result, action, false);
            }

            // A short page means the end: with a page size of 10, 7 rows gives true and 10 rows
            // gives false.
            noMoreData = responseInfo.result.size() < request.getPageSize();
        }

        // If the helper is missing or the result is empty, an empty list is used so a refresh
        // still clears the old rows.
        if (lists == null) {
            lists = new ArrayList<>();
        }


        // LOAD_MORE appends; NONE and REFRESH replace all rows and restart the timer for the new
        // list.
        if (action != NONE && action != REFRESH) {
            adapter.addData(lists);
        } else {
            startTimer();
            adapter.setNewData(lists);
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // A failed page shows the retry footer; otherwise the footer either ends paging or stays
        // ready for the next page.
        if (action == LOAD_MORE) {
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
            // After a failed page-1 reload the footer is left as it was and only load-more and the
            // swipe indicator are reset.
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

        // Runs for every outcome, so an empty list after success or failure shows the custom empty
        // view.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // Only the NONE path opens this dialog; the check lets the other paths call it without
        // harm.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling stops; the back-to-top button shows whenever the first
            // visible row is past position 0.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 0)
                    ivToTop.setVisibility(View.VISIBLE);
                else
                    ivToTop.setVisibility(View.INVISIBLE);
            }
        }
    };
}
