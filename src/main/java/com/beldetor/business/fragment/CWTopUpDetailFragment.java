/*
 * Lists the current user's point consumption and recharge records, fetched page by page from
 * PayService.getPointConsumeAndRecharge. setIsOpen starts the first load when the fragment changes
 * from closed to open; if no activity is attached yet, the flag waits in the arguments until
 * onCreateView replays it after wiring the list, adapter, service and DynamicBox. Pull-down
 * reloads from page 1, pull-up asks for the next page of 10 based on how many rows the adapter
 * holds, and the box's retry action reuses pull-down. One request object is created on the first
 * load and reused afterwards.
 */
package com.beldetor.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.beldetor.business.R;
import com.beldetor.business.adapter.treasure.TopUpAdapter;
import com.beldetor.business.dto.pay.PointConsumeAndRechargeRequest;
import com.beldetor.business.entity.pay.PointConsumeAndRecharge;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWTopUpDetailFragment extends Fragment implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
    private boolean isOpen = false;
    private boolean canLoadData = false;

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        // When detached, only the arguments record the flag; this.isOpen stays as it was, so the
        // later replay still counts as a change to open and triggers a load.
        if (getActivity() == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("isOpen", isOpen);
            setArguments(bundle);
            return;
        }

        // A load happens only on the closed-to-open change; setting true again does nothing and
        // setting false keeps the current rows.
        if (!this.isOpen && isOpen) {
            loadData(FreshActionType.NONE);
        }
        this.isOpen = isOpen;
    }

    private ListView lvList;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private List<PointConsumeAndRecharge> list = new ArrayList<>();
    private TopUpAdapter topUpAdapter;
    private CWAccount userNameInfo;

    //服务代理执行对象
    private PayService payService;
    /**
     * Reused between loads: the membership ID is filled once and only the page number and size
     * vary afterwards.
     */
    private PointConsumeAndRechargeRequest request;

    public CWTopUpDetailFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_top_up, container, false);
        lvList = (ListView) mContentView.findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) mContentView.findViewById(R.id.refreshView);

        //用户信息
        userNameInfo = UserUtils.getCurrUser(getActivity());
        //服务代理
        payService = ServiceUtils.getService(getActivity(), PayService.class);

        topUpAdapter = new TopUpAdapter(getActivity(), R.layout.item_top_up, list);
        lvList.setAdapter(topUpAdapter);
        lvList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Retry from the box calls onHeaderRefresh, which reloads page 1 and replaces the list.
        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        // Must run after the fields above are set, since loadData uses the user, service, adapter
        // and box.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("isOpen")) {
            setIsOpen(bundle.getBoolean("isOpen"));
        }
        return mContentView;
    }


    protected void loadData(FreshActionType freshActionType) {
        loadData(freshActionType, 10);
    }

    protected void loadData(final FreshActionType action, final int pageSize) {
        // The first load requests page 1 for any action, so an early pull-up fetches the same
        // first page a refresh would.
        if (request == null) {
            request = new PointConsumeAndRechargeRequest();
            request.setMemberShipID(com.beldetor.library.util.Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
            request.setPageNo(1);
        } else {
            if (action == FreshActionType.LOAD_MORE) {
                // Pages are assumed to hold 10 rows: with 13 rows the remainder 3 means the last
                // page was short and nothing more is fetched; with 30 rows the next page is 30 /
                // 10 + 1 = 4.
                if (topUpAdapter.getCount() % 10 != 0) {
                    com.beldetor.library.util.Utils.toast(getActivity(), "没有更多......");
                    refreshView.revert(FreshActionType.NONE);
                    return;
                }
                request.setPageNo(topUpAdapter.getCount() / 10 + 1);
            } else {
                // Any action other than LOAD_MORE starts again from page 1.
                request.setPageNo(1);
            }
        }
        request.setPageSize(pageSize);

        canLoadData = false;
        box.show(topUpAdapter.getCount(), true, false);
        payService.getPointConsumeAndRecharge(request, new BussinessCallBack<List<PointConsumeAndRecharge>>() {
            @Override
            public void onSuccess(ResponseInfo<List<PointConsumeAndRecharge>> resp) {
                // When the result is null the shown rows are kept; otherwise a load-more appends
                // and any other action replaces all rows.
                if (resp.result != null) {
                    if (action == FreshActionType.LOAD_MORE) {
                        topUpAdapter.addRows(resp.result);
                    } else {
                        topUpAdapter.clear();
                        topUpAdapter.addRows(resp.result);
                    }
                    topUpAdapter.notifyDataSetChanged();
                }
                box.show(topUpAdapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errCode, String errMessage) {
                box.show(topUpAdapter.getCount(), false, true);
                // The service's error message is shown to the user as given.
                com.beldetor.library.util.Utils.toast(getActivity(), errMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
                // Clears the pull indicator once the request ends.
                refreshView.revert(FreshActionType.NONE);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
