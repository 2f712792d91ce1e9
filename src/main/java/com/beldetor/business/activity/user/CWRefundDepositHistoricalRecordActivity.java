/*
 * Shows the current user's deposit refund history as a paged list with pull-to-refresh and
 * load-more. initData reads depositType from the intent, finds the views through initView and
 * starts the first load. bindView wires the adapter and XRefreshView to the views that initView
 * found, so initView must run before it. loadData reuses one page request across calls, and its
 * callback fills the list field that the adapter also displays. onFinish decides whether more
 * pages exist, updates the refresh view half a second later and steps the page back when a
 * load-more fails.
 */
package com.beldetor.business.activity.user;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.user.CWRefundDepositHistoricalRecordAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.user.DdwGetPageListRequest;
import com.beldetor.business.entity.user.DdwGetPageList;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CustomFooterView;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 退保证金--历史记录
 */
public class CWRefundDepositHistoricalRecordActivity extends CWCommonBaseActivity implements AdapterView.OnItemClickListener {
    private DynamicBox box;
    private XRefreshView xRefreshView;
    private LinearLayoutManager adapterLayoutManager;
    private CWRefundDepositHistoricalRecordAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created on the first loadData and reused afterwards, so the page number carries over from
     * one load to the next.
     */
    private CWParamsPageRequest<DdwGetPageListRequest> request;
    /**
     * Set in onFinish. It is true when the loaded page returned fewer than 10 rows.
     */
    private boolean noMoreData = false;//是否没有更多数据
    /**
     * The adapter is built with this same instance, so clearing and appending in the callback
     * change what it shows after notifyDataSetChanged.
     */
    private List<DdwGetPageList> list = new ArrayList<>();
    private CWUserInfoService cwUserInfoService;
    private DdwGetPageListRequest subRequest;

    private int depositType;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_refund_deposit_historical_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller passes no depositType; it is sent with every page request.
        depositType = getIntent().getIntExtra("depositType", 0);

        // Assigns xRefreshView and recyclerView, which bindView dereferences.
        initView();
        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("历史记录", true);

        adapterLayoutManager = new LinearLayoutManager(this);
        adapter = new CWRefundDepositHistoricalRecordAdapter(context, R.layout.cw_item_refund_deposit_historical_record, list);

        recyclerView.setLayoutManager(adapterLayoutManager);
        // Zero durations make inserted, changed, moved and removed rows appear without animation,
        // while the animator itself is kept.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        xRefreshView.setPinnedTime(800);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);

        adapter.setCustomLoadMoreView(new CustomFooterView(this));

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        recyclerView.setAdapter(adapter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

        adapter.setOnItemClick(this);
    }

    private void initView() {
        xRefreshView = findViewById(R.id.xRefreshview);
        recyclerView = findViewById(R.id.recyclerView);

        // Wraps xRefreshView. Its click handler shows the loading layout and restarts from page 1.
        box = new DynamicBox(this, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
    }


    //下拉刷新和加载更多的监听
    XRefreshView.SimpleXRefreshListener xRefreshViewListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            // Both gestures go through loadData, where the action type decides the page number and
            // whether old rows are cleared.
            loadData(EnumConst.FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(EnumConst.FreshActionType.LOAD_MORE);
        }
    };


    private void loadData(final EnumConst.FreshActionType action) {
        showProgressDialog();

        //分页参数
        if (request == null)
            request = new CWParamsPageRequest<>();

        if (subRequest == null)
            subRequest = new DdwGetPageListRequest();
        // Without an account the user id sent is 0.
        subRequest.setUserID(null != account ? account.getUserID() : 0);
        subRequest.setDepositType(depositType);

        // The same sub-request object is refreshed and reattached on every call.
        request.setParam(subRequest);

        // NONE and REFRESH restart at page 1, while LOAD_MORE asks for the next page, e.g. 3 after
        // 2. The number advances before the call and is stepped back if a load more fails.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)
            request.setPageNo(1);
        else
            request.setPageNo(request.getPageNo() + 1);

        cwUserInfoService.ddwGetPageList(request, new BussinessCallBack<List<DdwGetPageList>>() {
            // Rows returned by a successful call; stays -1 when the call fails.
            private int received = -1;

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(context, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<DdwGetPageList>> info) {

                // A first load or refresh always clears the old rows, even when no rows return.
                received = info.result == null ? 0 : info.result.size();
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)
                    list.clear();
                if (Utils.listIsValid(info.result)) {
                    list.addAll(info.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
                // Runs whether or not the call succeeded and passes the current row count to box.
                box.show(list.size(), false, false);

                // A short page ends loading; for example, 7 rows on page 1 mark the list
                // complete. On later pages the rows returned by that page decide it.
                noMoreData = request.getPageNo() == 1 ? adapter.getDatas().size() < 10 : received >= 0 && received < 10;

                // Page 1 covers the first load and a pull-down refresh, which also needs
                // stopRefresh. Later pages only change the load-more state.
                if (request.getPageNo() == 1) {
                    //下拉刷新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.stopRefresh();

                            if (noMoreData) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    //加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMoreData) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                            // Redraws the rows that onSuccess cleared or appended to the shared
                            // list.
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                }

                // A failed load-more leaves received at -1, so noMoreData above came out false and
                // loading is not marked complete. The page then goes back, for example from 3 to
                // 2, so the next load-more asks for page 3 again.
                if (action == EnumConst.FreshActionType.LOAD_MORE && received < 0)
                    request.setPageNo(request.getPageNo() - 1);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
