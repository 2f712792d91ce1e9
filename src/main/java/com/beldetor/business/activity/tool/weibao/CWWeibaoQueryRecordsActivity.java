/*
 * Shows the current user's maintenance payment order records in a paged, pull-to-refresh list.
 * onCreate wires the list, adapter, pull view and DynamicBox, then starts the first load. Pulling
 * the header or footer, tapping the box, or returning to the screen calls loadData again. loadData
 * keeps one request object across calls and changes only its page number, and the service callback
 * either replaces the adapter's rows or appends to them depending on the action.
 */
package com.beldetor.business.activity.tool.weibao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.weibao.WeibaoQueryRecordsAdapter;
import com.beldetor.business.dto.pay.PaymentOrderPageListRequest;
import com.beldetor.business.entity.pay.PayMentOrderPageList;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.common.pay.PayService;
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
 * 维保->查询记录-> list列表
 */
public class CWWeibaoQueryRecordsActivity extends CWBaseActivity implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        AdapterView.OnItemClickListener {
    private WeibaoQueryRecordsAdapter adapter;
    private ListView lvRecordsList;

    private CWAccount userNameInfo;
    private PayService service;
    /**
     * Created on the first loadData call and reused afterwards, so its membership ID, status and
     * page size are fixed from then on and only the page number changes.
     */
    private PaymentOrderPageListRequest request;
    private PullToRefreshView refreshView;
    /**
     * Overlays refreshView with a state drawn from the adapter's row count; tapping it retries by
     * running a header refresh.
     */
    private DynamicBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibao_query_records);

        new CWActivityHeaderHelper(this).initHeader("维保查询记录",true);

        // Read once here; its merchant ID becomes the request's membership ID when the request is
        // first built.
        userNameInfo = UserUtils.getCurrUser(this);
        service = ServiceUtils.getService(this, PayService.class);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        lvRecordsList = (ListView) findViewById(R.id.lvRecordsList);
        adapter = new WeibaoQueryRecordsAdapter(this,R.layout.item_weibao_queryrecords, new ArrayList<>());
        lvRecordsList.setAdapter(adapter);
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        lvRecordsList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // The request is still null, so this builds it for page 1, and NONE takes the replace
        // branch in onSuccess.
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }


    public void loadData(PullToRefreshView.FreshActionType action) {
        // The default page size of 10 matches the divisor used to derive page numbers for
        // load-more.
        loadData(action, 10);

    }

    protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
        if (request == null) {
            request = new PaymentOrderPageListRequest();
            request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
            request.setQueryStatus("");
            // The query status is sent as an empty string.
            request.setPageNo(1);
            request.setPageSize(pageSize);
        } else {
            if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                int count = adapter.getCount();
                // A row count that is not a multiple of 10 means the last page came back short, so
                // there is nothing further to fetch; the pull state is reset without a request.
                if (count % 10 != 0) {
                    Utils.toast(this, "没有更多......");
                    refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                    return;
                } else {
                    // With 20 rows shown, 20 / 10 + 1 asks for page 3; with 0 rows it asks for
                    // page 1.
                    request.setPageNo(adapter.getCount() / 10 + 1);
                }
            } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
                // Refresh restarts at page 1; a NONE action on an existing request keeps whatever
                // page number was last set.
                request.setPageNo(1);
            }
        }
        // The box is shown with the current count before the request; the third argument is false
        // here and becomes true only in the error path.
        box.show(adapter.getCount(), true, false);
        service.getPaymentOrderPageList(request,
                new BussinessCallBack<List<PayMentOrderPageList>>() {

                    @Override
                    public void onBussinessException(
                            int diagCode, String error) {
                        Utils.toast(CWWeibaoQueryRecordsActivity.this, error);

                        // Rows already in the list are kept on a business error; only the box
                        // state changes.
                        box.show(adapter.getCount(), false, true);
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<List<PayMentOrderPageList>> responseInfo) {
                        // A null result leaves the rows untouched, but the box is still updated
                        // from the current count.
                        if (responseInfo.result != null) {
                            if (action == PullToRefreshView.FreshActionType.LOAD_MORE)
                                adapter.addRows(responseInfo.result);
                            else {
                                // Any action other than LOAD_MORE, including NONE and REFRESH,
                                // drops the existing rows before adding the new page.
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
                        // Returns the pull view to its idle state once the call completes,
                        // whatever the outcome.
                        refreshView
                                .revert(PullToRefreshView.FreshActionType.NONE);
                    }
                });
    }

    @Override
    protected void onRestart() {
        // This is a REFRESH, so page 1 is fetched again and replaces every row shown.
        super.onRestart();
        //页面跳转后返回刷新页面
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
