/*
 * Loads pages of DdwGetPageList rows for the signed-in user through
 * CWUserInfoService.ddaGetPageList and shows them in a RecyclerView inside an XRefreshView.
 * initData looks up the views, gets the service and starts the first load. bindView builds the
 * adapter over the shared list and routes pull-down to a refresh and pull-up to a load-more.
 * loadData reuses one request object whose page number is the only paging state: it resets to 1 on
 * a first load or refresh, goes up by one on load-more, and goes back down when a load-more fails.
 * After each response, the callback updates the list and then, 500 ms later, the refresh widget's
 * state.
 */
package com.beldetor.business.activity.user;

import android.os.Handler;
import android.view.View;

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

public class CWDepositHistoricalRecordActivity extends CWCommonBaseActivity {

    private DynamicBox box; // 界面切换\空界面
    private RecyclerView recyclerView;
    private CWRefundDepositHistoricalRecordAdapter adapter;
    private XRefreshView xRefreshView;

    private LinearLayoutManager adapterLayoutManager;
    private CWUserInfoService cwUserInfoService;

    private CWParamsPageRequest<DdwGetPageListRequest> request;
    private DdwGetPageListRequest subRequest;
    
    //是否没有更多数据（加载更多控件有用）
    private boolean noMoreData = false;

    private int page = 1;
    /**
     * Rows the adapter is built on. onSuccess clears them for a first load or refresh and appends
     * to them on load-more; onFinish later tells the adapter to redraw.
     */
    private List<DdwGetPageList> list = new ArrayList<DdwGetPageList>();

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_deposit_historical_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // initView assigns recyclerView and xRefreshView, which bindView dereferences.
        initView();
        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        // NONE marks the first load: it shows progressDialog and requests page 1.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("历史记录", true);

        adapterLayoutManager = new LinearLayoutManager(this);

        adapter = new CWRefundDepositHistoricalRecordAdapter(context, R.layout.cw_item_refund_deposit_historical_record, list);

        recyclerView.setLayoutManager(adapterLayoutManager);
        // Zero durations make rows appear at once when the deferred notifyDataSetChanged runs.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        xRefreshView.setPinnedTime(800);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        adapter.setCustomLoadMoreView(new CustomFooterView(this));
        recyclerView.setAdapter(adapter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Pull-down maps to REFRESH (page reset to 1) and pull-up maps to LOAD_MORE (next page).
     */
    XRefreshView.SimpleXRefreshListener xRefreshViewListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(EnumConst.FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isUp) {
            loadData(EnumConst.FreshActionType.LOAD_MORE);
        }
    };

    private void initView() {
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The retry click shows the loading layout and reloads from page 1, as on a first load.
        box = new DynamicBox(this, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(final EnumConst.FreshActionType action) {
        // Refresh and load-more show no progress dialog.
        if (action == EnumConst.FreshActionType.NONE) {
            progressDialog.show();
        }

        if (request == null) {
            request = new CWParamsPageRequest<DdwGetPageListRequest>();
        }
        if (subRequest == null) {
            subRequest = new DdwGetPageListRequest();
        }

        // Without an account, the user ID on subRequest is left as it was.
        if(account != null){
            subRequest.setUserID(account.getUserID());
        }
        request.setParam(subRequest);

        // For example, after pages 1 and 2 have loaded, the next load-more asks for page 3, while
        // a pull-down goes back to page 1.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            request.setPageNo(request.getPageNo() + 1);
        }

        cwUserInfoService.ddaGetPageList(request, new BussinessCallBack<List<DdwGetPageList>>() {
            // Per-request state: succeeded is set only by onSuccess. received stays 0 when a
            // successful response has no rows.
            private boolean succeeded;
            private int received;

            @Override
            public void onBussinessException(int code, String message) {
                // On a business error, succeeded stays false, so onFinish treats this request as
                // failed.
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<DdwGetPageList>> responseInfo) {
                succeeded = true;
                // Only the first load and pull-to-refresh replace the rows, even when no rows
                // return; load-more appends.
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    list.clear();
                }
                // A null or empty result leaves received at 0. After a first load or refresh, that
                // leaves the list empty.
                if (Utils.listIsValid(responseInfo.result)) {
                    received = responseInfo.result.size();
                    list.addAll(responseInfo.result);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                // onFinish runs after both success and failure, so the dialog and box are updated
                // either way.
                box.show(list.size(), false, false);

                // On page 1 this is true when the adapter holds fewer than 10 rows. For example,
                // 7 rows on page 1 mark loading as complete, while 10 rows keep load-more enabled.
                // After a later page it is true when that page returned fewer than 10 rows.
                noMoreData = request.getPageNo() == 1 ? adapter.getDatas().size() < 10 : (succeeded && received < 10);

                if (request.getPageNo() == 1) {//刷新
                    // Page 1 also stops the pull-down header. Both branches wait 500 ms before
                    // setting the load-more state and redrawing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.stopRefresh();
                            if (noMoreData) {//已没有更多数据
                                xRefreshView.setLoadComplete(true);
                            }else{
                                xRefreshView.stopLoadMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);

                } else {//加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMoreData) {//已没有更多数据
                                xRefreshView.setLoadComplete(true);
                            }else{
                                xRefreshView.stopLoadMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                }

                // For example, if a load-more for page 3 fails, the page number goes back to 2,
                // and the next load-more asks for page 3 again.
                if (!succeeded && action == EnumConst.FreshActionType.LOAD_MORE) {
                    request.setPageNo(request.getPageNo() - 1);
                }
            }
        });
    }
}
