/*
 * Shows a paged, pull-to-refresh list of records for the current user and group, fetched from the
 * models service. Loading is gated by an open flag: setIsOpen(true) loads only on a closed-to-open
 * change, and if called before the fragment is attached it stores the flag in the arguments, which
 * onCreateView reads back and applies. Before the first load the group id is fetched from the
 * public config. Pulling the header reloads page one, pulling the footer requests the next page of
 * ten, and the DynamicBox retry click acts like a header pull. Tapping a row opens
 * CWCarConfigurationActivity for that row's history id.
 */
package com.beldetor.business.fragment.models;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarConfigurationActivity;
import com.beldetor.business.adapter.models.RecordAdapter;
import com.beldetor.business.dto.models.RecordRequest;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.entity.models.RecordData;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.webapi.common.models.ModelsService;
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

public class RecordFragment extends Fragment
        implements PullToRefreshView.OnHeaderRefreshListener,
        AdapterView.OnItemClickListener,
        PullToRefreshView.OnFooterRefreshListener {
    protected DynamicBox box;

    private ListView lvList;
    private PullToRefreshView refreshView;
    /**
     * Starts false, so the first setIsOpen(true) after attachment always triggers a load.
     */
    private boolean isOpen = false;

    private ModelsService service;
    private CWAccount userNameInfo;
    private RecordRequest request;
    private RecordAdapter adapter;
    private List<RecordData> list = new ArrayList<>();
    private String groupID;

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 是否可见
     *
     * @param isOpen 是否可见
     */
    public void setIsOpen(boolean isOpen) {
        // Before attachment the views and service do not exist yet, so the flag is kept in the
        // arguments instead. This path needs arguments to have been set already.
        if (getActivity() == null) {
            //挂载在Fragment上只能在onCreate或onCreateView时通过setArguments设置初始参数值
            Bundle b = getArguments();
            // Stores true whatever value was passed, and only when the key is absent, so
            // onCreateView will later open the fragment.
            if (!b.containsKey("isOpen")) {
                b.putBoolean("isOpen", true);
                setArguments(b);
            }
            return;
        }

        // Loads only on a change from closed to open; repeated calls with true do not reload, and
        // closing never clears the list.
        if (!this.isOpen && isOpen) {
            loadData(PullToRefreshView.FreshActionType.NONE);
        }

        this.isOpen = isOpen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_models, container, false);

        lvList = (ListView) view.findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);

        service = ServiceUtils.getService(getActivity(), ModelsService.class);
        adapter = new RecordAdapter(getActivity(), R.layout.item_record_fragment, list);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderRefresh(refreshView);
            }
        });

        Bundle b = getArguments();
        // By this point the activity is attached, so setIsOpen takes the loading path instead of
        // writing to the arguments again.
        if (b != null && b.containsKey("isOpen")) {
            setIsOpen(b.getBoolean("isOpen"));
        }

        return view;
    }

    /**
     * 加载记录列表，未获取集团ID时先获取
     *
     * @param freshActionType 刷新类型
     */
    protected void loadData(final PullToRefreshView.FreshActionType freshActionType) {
        // The group id is fetched at most once per successful config reply; if the reply carries
        // no config, groupID stays empty and the next load asks again.
        if (Utils.stringIsNullOrEmpty(groupID)) {
            new CommonInfoHelper(getContext()).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        PublicConfig publicConfig = responseInfo.result;
                        groupID = Utils.toString(publicConfig.getBeldetorGroupID());
                    }

                    // Loads even when the config request gave nothing, in which case the group id
                    // sent is whatever Utils.toNumeric makes of the empty groupID.
                    loadData(freshActionType, 10);
                }
            });
        } else {
            loadData(freshActionType, 10);
        }
    }

    protected void loadData(final PullToRefreshView.FreshActionType freshActionType, final int pageSize) {
        // The request is built on the first load only. The user id is fixed at that point, and
        // the group id is copied from groupID on every load.
        if (request == null) {
            userNameInfo = UserUtils.getCurrUser(getActivity());
            request = new RecordRequest();
            request.setQueryUserID(String.valueOf(userNameInfo.getUserID()));
            request.setGroupID(Utils.toNumeric(groupID));

            request.setPageNo(1);
        } else {
            // The first request always asks for page one, even from a footer pull. After that, a
            // footer pull continues only when the row count is a whole multiple of 10. For
            // example, 20 rows ask for page 3, while 15 rows show the toast, stop the footer
            // animation and send nothing.
            if (freshActionType == PullToRefreshView.FreshActionType.LOAD_MORE) {
                if (adapter.getCount() % 10 != 0) {//等于0时，可以加载更多
                    Utils.toast(getActivity(), "没有更多......");
                    refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                    return;
                }
                // The next page number assumes pages of 10, which matches the only size
                // loadData(freshActionType) passes.
                int page = (adapter.getCount() / 10) + 1;
                request.setPageNo(page);
            } else {
                request.setPageNo(1);
            }
        }



        request.setGroupID(Utils.toNumeric(groupID));
        request.setPageSize(pageSize);
        box.show(adapter.getCount(), true, false);
        service.getMobilePageList(request, new BussinessCallBack<List<RecordData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<RecordData>> responseInfo) {
                // A null result leaves the current rows untouched. A load-more pull appends the
                // new rows, and any other pull replaces them all.
                List<RecordData> result = responseInfo.result;
                if (result != null) {
                    if (freshActionType == PullToRefreshView.FreshActionType.LOAD_MORE)
                        adapter.addRows(result);
                    else {
                        adapter.clear();
                        adapter.addRows(responseInfo.result);
                    }
                    adapter.notifyDataSetChanged();
                }

                // Called with the updated row count after success, and with the third flag set
                // after a business error, so the box can reflect empty or failed states.
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(getActivity(), msg);

                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the header or footer animation once the request ends, whether it succeeded
                // or failed.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CWCarConfigurationActivity.class);
        // Sends the row's history id under the same extra key that the VIN parse screen uses for a
        // freshly resolved id.
        intent.putExtra("carModelNowWorryId", Utils.toString(adapter.getItem(position).getCarModelNotWorryHistoryID()));
        startActivity(intent);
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
