/*
 * Shows the current user's bills as a paged list with pull-to-refresh. Pulling the header reloads
 * page one and pulling the footer loads the next page. onCreate wires the list, adapter and
 * DynamicBox, then starts the first load. Every load goes through loadData, which keeps one shared
 * BillRequest, fetches through PersonalService, and then appends rows or replaces them.
 * canLoadData is cleared while a request runs and set again in onFinish, which also releases the
 * pull view.
 */
package com.beldetor.business.activity.treasure;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.treasure.BillAdapter;
import com.beldetor.business.dto.treasure.BillRequest;
import com.beldetor.business.entity.treasure.BillData;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.common.PersonalService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富--账单
 */
public class CWBillActivity extends CWBaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Backing list handed to the adapter; the adapter's addRows and clear change the rows it
     * shows.
     */
    private List<BillData> list = new ArrayList<>();
    private BillAdapter adapter;

    private ListView lvBill;

    private PullToRefreshView refreshView;
    private DynamicBox box;

    private PersonalService service;
    private BillRequest request;

    /**
     * Cleared at the start of every request and set again in onFinish, so it is true only when no
     * request is running.
     */
    private boolean canLoadData = false;//可以加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        // Must run before the adapter is attached, because init looks up lvBill and it would still
        // be null at that point otherwise.
        init();

        service = ServiceUtils.getService(this, PersonalService.class);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        adapter = new BillAdapter(CWBillActivity.this, R.layout.item_bill, list);
        lvBill.setAdapter(adapter);
        // The box wraps refreshView and shows loading, empty or error states from the row count; a
        // tap on the error state retries through onHeaderRefresh, which reloads page one.
        box = new DynamicBox(CWBillActivity.this, refreshView, new View.OnClickListener() {
            // 出错时点击重新加载
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });

        // The first load uses NONE: the request is still null, so it is built with page one.
        loadData(PullToRefreshView.FreshActionType.NONE);

        lvBill.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        new CWActivityHeaderHelper(this).initHeader("账单", true);
    }

    private void init() {
        lvBill = (ListView) findViewById(R.id.lvBill);
    }

    /**
     * Page size 10 matches the divisor in the load-more check, which always assumes pages of 10.
     */
    public void loadData(final PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, int size) {

        // Only the first call builds the request from the current user's ID; later calls reuse it
        // and only change the page number.
        if (request == null) {
            CWAccount account = UserUtils.getCurrUser(this);
            request = new BillRequest();
            request.setMemberId(account.getUserID());
            request.setPageNo(1);
        } else {
            if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                // A row count that is not a multiple of 10 means the last page came back short.
                // For example, 25 rows gives 25 % 10 = 5, so there is nothing more to load. With
                // 20 rows the next page is 20 / 10 + 1 = 3. With 0 rows the page is 1.
                if (adapter.getCount() % 10 != 0) {
                    Utils.toast(this, "没有更多......");
                    // No request runs on this path, so onFinish never fires; the footer has to be
                    // released here.
                    refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                    return;
                }
                request.setPageNo(adapter.getCount() / 10 + 1);
            } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
                request.setPageNo(1);
            }
        }
        request.setPageSize(size);

        canLoadData = false;
        // The second flag is true while the request is in flight; the callbacks call show again
        // with it false.
        box.show(adapter.getCount(), true, false);
        service.getBillData(request, new BussinessCallBack<List<BillData>>(){

            @Override
            public void onSuccess(ResponseInfo<List<BillData>> responseInfo) {
                List<BillData> result = responseInfo.result;
                // A null result leaves the current rows untouched, but the box still leaves its
                // loading state; onFinish still releases the pull view.
                if (result != null) {
                    // Load-more appends, and any other action clears first, so a refresh replaces
                    // the rows instead of duplicating them.
                    if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                        adapter.addRows(result);
                    } else {
                        adapter.clear();
                        adapter.addRows(result);
                    }
                    adapter.notifyDataSetChanged();
                }
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorNo, String errorMessage) {
                Utils.toast(CWBillActivity.this, errorMessage);
                // Existing rows are kept; the third flag is true only on this error path.
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
                // Runs after success or error, so the pull header or footer is always released
                // once a request ends.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }
}
