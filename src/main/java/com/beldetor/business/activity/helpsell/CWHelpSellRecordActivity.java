/*
 * Shows the signed-in user's bid records as a paged list, fetched from CWHelpSellService into a
 * RecyclerView wrapped in an XRefreshView with pull-to-refresh and automatic load-more. initData
 * calls initView to find the views and build the DynamicBox, then starts the first load. bindView
 * attaches the layout manager, adapter, footer and listeners to those views, so it relies on
 * initView having run. Every load goes through loadData, which reuses one request object to track
 * the current page and fills the list shared with the adapter. onFinish decides whether more pages
 * exist and hides the refresh/load-more indicators.
 */
package com.beldetor.business.activity.helpsell;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.helpsell.CWHelpSellRecordAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.helpsell.YgcCjCarPageListRequest;
import com.beldetor.business.entity.helpsell.YgcCjCarPageList;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CustomFooterView;
import com.beldetor.business.webapi.helpsell.CWHelpSellService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWHelpSellRecordActivity extends CWCommonBaseActivity implements AdapterView.OnItemClickListener {

    private RecyclerView recyclerView;
    private CWHelpSellRecordAdapter adapter;
    private LinearLayoutManager adapterLayoutManager;
    private XRefreshView xRefreshView;

    /**
     * Set in onFinish and read 500 ms later by the delayed runnable; true makes the footer show
     * the load-complete state instead of offering another page.
     */
    private boolean noMoreData = false;
    private int page = 1;

    /**
     * Created once and reused by every load, so its page number carries over between load-more
     * calls and is the only record of which page was last requested.
     */
    private CWParamsPageRequest<YgcCjCarPageListRequest> request;
    private YgcCjCarPageListRequest ygcCarPageListRequest;
    /**
     * Backing list handed to the adapter in bindView; loadData appends to it or replaces its
     * contents, and the adapter is then told to redraw.
     */
    private List<YgcCjCarPageList> list = new ArrayList<>();
    private DynamicBox box;

    private CWHelpSellService cwHelpSellService;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_help_sell_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        initView();
        progressDialog.show();
        cwHelpSellService = ServiceUtils.getService(context, CWHelpSellService.class);
        loadData(FreshActionType.NONE);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("赢个车出价记录", true);

        adapterLayoutManager = new LinearLayoutManager(this);
        adapter = new CWHelpSellRecordAdapter(context, R.layout.cw_item_help_sell_record, list);
        recyclerView.setLayoutManager(adapterLayoutManager);

        // Zero durations make additions, changes, moves and removals appear without animation when
        // the data is redrawn.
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
        adapter.setOnItemClick(this);
    }

    /***
     * 初始化View
     */
    private void initView() {
        xRefreshView = findViewById(R.id.xRefreshview);
        recyclerView = findViewById(R.id.recyclerView);

        // Wraps the refresh view so it can show loading, empty or retry states; tapping retry
        // shows the loading layout and reloads from page 1.
        box = new DynamicBox(this, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.showLoadingLayout();
                loadData(FreshActionType.NONE);
            }
        });
    }

    /*****
     * 加载数据
     */
    private void loadData(final FreshActionType action) {

        // Only a full reload (initial load or retry) shows the blocking dialog; pull-to-refresh
        // and load-more rely on the XRefreshView indicators.
        if (action == FreshActionType.NONE) progressDialog.show();

        if (request == null) {
            request = new CWParamsPageRequest<>();
        }
        if (ygcCarPageListRequest == null) {
            ygcCarPageListRequest = new YgcCjCarPageListRequest();
        }

        ygcCarPageListRequest.setUserID(account.getUserID());
        request.setParam(ygcCarPageListRequest);
        // NONE and REFRESH restart at page 1, while LOAD_MORE asks for the page after the last one
        // requested, e.g. 2 becomes 3.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            request.setPageNo(request.getPageNo() + 1);
        }
        // Stays -1 unless onSuccess runs, so onFinish can tell a request that returned nothing
        // from one that never delivered a result.
        final int[] received = {-1};
        cwHelpSellService.ygcCjCarPageList(request, new BussinessCallBack<List<YgcCjCarPageList>>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<YgcCjCarPageList>> responseInfo) {
                // A null result counts as 0 items. The list changes only when the result is
                // non-empty, and it is cleared first only for a full reload or refresh.
                received[0] = responseInfo.result == null ? 0 : responseInfo.result.size();
                if (Utils.listIsValid(responseInfo.result)) {
                    if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)
                        list.clear();
                    list.addAll(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                //显示dyc布局
                box.show(list.size(), false, false);
                // A first page holding fewer than 10 items, or an empty later page, marks the end.
                noMoreData = ((request.getPageNo() == 1 && adapter.getDatas().size() < 10)
                        || (request.getPageNo() > 1 && received[0] == 0)) ? true : false; //没有更多数据
                //延时500毫秒刷新UI
                if (request.getPageNo() == 1) {
                    // A first-page load also closes the pull-down header; the UI update waits 500
                    // ms in both branches.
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
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMoreData) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
                // When no result arrived for a later page, the page number is stepped back so the
                // next load-more asks for the same page again. For example, a failed page 3 resets
                // to 2, and the retry requests 3.
                if (received[0] < 0 && request.getPageNo() > 1) {
                    request.setPageNo(request.getPageNo() - 1);
                }
            }
        });
    }


    /**
     * A pull-down restarts from the first page; reaching the end of the list requests the next
     * page.
     */
    XRefreshView.SimpleXRefreshListener xRefreshViewListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(FreshActionType.LOAD_MORE);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YgcCjCarPageList item = adapter.getDatas().get(position);
        // Only records with a positive car ID open the detail screen, which receives that ID under
        // the "carId" extra.
        if (item != null && item.getCarID() > 0) {
            Intent intent = new Intent(context, CWHelpSellCarDetailActivity.class);
            intent.putExtra("carId", item.getCarID());
            startActivity(intent);
        }
    }
}
