/*
 * Shows the current user's consumption records as a paged list fetched from PayService. Loading
 * starts when setIsOpen turns the fragment from closed to open; a call made before the fragment is
 * attached is parked in its arguments and replayed at the end of onCreateView. Pulling down
 * reloads page 1, pulling up requests the next page of 10 worked out from the adapter's row count,
 * and the DynamicBox retry action goes through the same pull-down path. The request object is
 * built once and reused, with only its page number and size changed on later loads.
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
import com.beldetor.business.adapter.treasure.ConsumptionAdapter;
import com.beldetor.business.dto.pay.ConsumeRecordsModeRequest;
import com.beldetor.business.entity.pay.ConsumeRecordsMode;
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

public class CWConsumptionFragment extends Fragment implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
    private boolean isOpen = false;
    private boolean canLoadData = false;

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        // Before attachment the flag is stored in the arguments and this.isOpen is left unchanged,
        // so the replay in onCreateView still sees a closed-to-open change and loads.
        if (getActivity() == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("isOpen", isOpen);
            setArguments(bundle);
            return;
        }

        // Only a closed-to-open change loads, so repeated opens do not refetch and closing keeps
        // the rows shown.
        if (!this.isOpen && isOpen) {
            loadData(FreshActionType.NONE);
        }
        this.isOpen = isOpen;
    }

    private ListView lvList;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private List<ConsumeRecordsMode> list = new ArrayList<>();
    private ConsumptionAdapter consumptionAdapter;
    private CWAccount userNameInfo;

    //服务代理执行对象
    private PayService payService;
    /**
     * Kept across loads, so the member ID is set once and later loads only change the page number
     * and size.
     */
    private ConsumeRecordsModeRequest request;

    public CWConsumptionFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_consumption, container, false);
        lvList = (ListView) mContentView.findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) mContentView.findViewById(R.id.refreshView);

        //用户信息
        userNameInfo = UserUtils.getCurrUser(getActivity());
        //服务代理
        payService = ServiceUtils.getService(getActivity(), PayService.class);

        consumptionAdapter = new ConsumptionAdapter(getActivity(), R.layout.item_consumption, list);
        lvList.setAdapter(consumptionAdapter);
        lvList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Its click listener retries through onHeaderRefresh, so a retry reloads page 1 and
        // replaces the rows.
        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        // The replay comes last because loadData needs the user, service, adapter and box set
        // above.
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
        // The first load always asks for page 1 whatever the action, since there is nothing yet to
        // page from.
        if (request == null) {
            request = new ConsumeRecordsModeRequest();
            request.setMemberID(com.beldetor.library.util.Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
            request.setStartSize(0);
            request.setPageNo(1);
        } else {
            if (action == FreshActionType.LOAD_MORE) {
                // Page arithmetic assumes 10 rows per page: 25 rows leaves a remainder of 5,
                // meaning the last page was short, so no request is made; 20 rows gives page 20 /
                // 10 + 1 = 3.
                if (consumptionAdapter.getCount() % 10 != 0) {
                    com.beldetor.library.util.Utils.toast(getActivity(), "没有更多......");
                    refreshView.revert(FreshActionType.NONE);
                    return;
                }
                request.setPageNo(consumptionAdapter.getCount() / 10 + 1);
            } else {
                // REFRESH and NONE both restart at page 1.
                request.setPageNo(1);
            }
        }
        request.setPageSize(pageSize);

        canLoadData = false;
        box.show(consumptionAdapter.getCount(), true, false);
        payService.getConsumeRecordsModelByMemberID(request, new BussinessCallBack<List<ConsumeRecordsMode>>() {
            @Override
            public void onSuccess(ResponseInfo<List<ConsumeRecordsMode>> resp) {
                // A null result leaves the rows as they were; a load-more appends, and any other
                // action clears and replaces.
                if (resp.result != null) {
                    if (action == FreshActionType.LOAD_MORE) {
                        consumptionAdapter.addRows(resp.result);
                    } else {
                        consumptionAdapter.clear();
                        consumptionAdapter.addRows(resp.result);
                    }
                    consumptionAdapter.notifyDataSetChanged();
                }
                box.show(consumptionAdapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errCode, String errMessage) {
                box.show(consumptionAdapter.getCount(), false, true);
                com.beldetor.library.util.Utils.toast(getActivity(), errMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
                // Returns the pull indicator to its idle state once the request ends.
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
