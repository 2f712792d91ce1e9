/*
 * Lists the current user's maintenance order history, filtered by a search keyword and an optional
 * status and paged 10 rows at a time with pull-to-refresh. initLayout reads the keyword and status
 * from the launching Intent and prefills the search box. It then wires the adapter, pull view and
 * DynamicBox and starts the first load. The search header, pull gestures and box tap all go
 * through loadData. loadData reuses one HistoryRequest, recomputes its page number from the rows
 * already shown, copies in the current keyword, status and page size, and lets the callback append
 * rows or replace them.
 */
package com.beldetor.business.activity.tool.weibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.weibao.WeibaoHistoryAdapter;
import com.beldetor.business.dto.weibao.HistoryRequest;
import com.beldetor.business.entity.weibao.HistoryData;
import com.beldetor.business.view.ActivitySearchHeaderHelper;
import com.beldetor.business.view.SearchEditText;
import com.beldetor.business.webapi.common.weibao.WeibaoService;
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

public class CWWeibaoScreeningActivity extends CWBaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener ,AdapterView.OnItemClickListener{
    private SearchEditText etSeach;
    private ListView lvList;
    private PullToRefreshView refreshView;

    private WeibaoHistoryAdapter adapter;
    private WeibaoService service;
    private HistoryRequest request;
    private CWAccount userNameInfo;
    private DynamicBox box;
    /**
     * Sent as the request's keyword; empty unless the Intent or the search header sets it.
     */
    private String keyword = "";
    private boolean canLoadData = false;
    private List<HistoryData> list = new ArrayList<>();
    /**
     * Status filter taken from the Intent's newStatus extra and written into the request before
     * every call; empty when the extra is absent.
     */
    private String newStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_weibao_screening);

        initLayout();

        // The search click stores the typed text as the keyword, then refreshes from page 1 so the
        // results replace the current rows.
        new ActivitySearchHeaderHelper(this).initHeader(true, false, new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                keyword = etSeach.getText().toString();
                if(request!=null){
                    request.setStatus(keyword);
                }
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        }, null);
    }

    private void initLayout() {
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        lvList = (ListView) findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        // Both extras are optional; a missing one leaves the field's empty default.
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("keyword"))
                keyword = intent.getStringExtra("keyword");
            if(intent.hasExtra("newStatus")){
                newStatus = intent.getStringExtra("newStatus");
            }
        }
        // The search box is prefilled only when a keyword arrived, so an empty keyword leaves the
        // box as the layout defines it.
        if(!"".equals(keyword))
            etSeach.setText(keyword);

        service = ServiceUtils.getService(this, WeibaoService.class);
        userNameInfo = UserUtils.getCurrUser(this);
        adapter = new WeibaoHistoryAdapter(this, R.layout.item_weibao_history, list);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // Tapping the box retries by running a header refresh.
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });

        // The first load passes LOAD_MORE, but the request is still null, so page 1 is built and
        // appended to an empty adapter, which has the same effect as a replace.
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onClick(View v) {
    }

    protected void loadData(final PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
        if (request == null) {
            request = new HistoryRequest();
            request.setPageNo(1);
            // The membership ID comes from the current user's merchant ID and is set only once,
            // when the request is created.
            request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
        } else {
            if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                int count = adapter.getCount();
                // A row count that is not a multiple of 10 means the last page came back short, so
                // the pull state is reset without a request; the divisor matches the default page
                // size of 10.
                if (count % 10 != 0) {
                    Utils.toast(this, "没有更多......");
                    refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                    return;
                } else {
                    // With 30 rows shown, 30 / 10 + 1 requests page 4; with 0 rows it requests
                    // page 1.
                    request.setPageNo(adapter.getCount() / 10 + 1);
                }
            } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
                // Refresh restarts at page 1, so the callback's replace branch shows only the
                // first page.
                request.setPageNo(1);
            }
        }
        // Status, keyword and page size are copied in on every call, so a changed keyword takes
        // effect on the next request, load-more included.
        request.setStatus(newStatus);
        request.setKeyWord(keyword);
        request.setPageSize(pageSize);
        canLoadData = false;
        // The box is shown with the current count before the request; the third argument is false
        // here and becomes true only in the error path.
        box.show(adapter.getCount(), true, false);
        service.getProductOrderCBSHistoryList(request,
                new BussinessCallBack<List<HistoryData>>() {
                    @Override
                    public void onSuccess(ResponseInfo<List<HistoryData>> responseInfo) {
                        // A null result keeps the existing rows, but the box is still updated from
                        // the current count.
                        if (responseInfo.result != null) {
                            if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                                adapter.addRows(responseInfo.result);
                            } else {
                                // Any action other than LOAD_MORE clears the rows first, so a
                                // refresh after a search shows only the new matches.
                                adapter.clear();
                                adapter.addRows(responseInfo.result);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        box.show(adapter.getCount(), false, false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        canLoadData = true;
                        // Returns the pull view to its idle state once the call completes,
                        // whatever the outcome.
                        refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                    }

                    @Override
                    public void onBussinessException(int diagCode, String error) {
                        Utils.toast(CWWeibaoScreeningActivity.this, error);
                        // Rows already listed stay in place on a business error; only the box
                        // state changes.
                        box.show(adapter.getCount(), false, true);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
