/*
 * Builds the auction start-date filter panel: the server's date list is shown in a ListView with a
 * synthetic "不限" (no limit) row at the top, and the chosen dates are handed back through
 * OnClickListener. newInstance packs the prior selection into arguments, initData turns them into
 * a reusable request holding session type and city IDs, and bindView sends it with getTimesFilter.
 * onSuccess marks every row whose sessionDate matches selectedTimes and selects "不限" when none
 * match. Taps in onItemClick leave at most one row selected. The OK button then rebuilds
 * selectedTimes from the adapter, giving an empty list when "不限" is chosen.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWFilterTimeAdapter;
import com.beldetor.business.dto.auction.CWAuctionSessionCityRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开拍日期筛选选项卡
 */
public class CWAVTimesFilterFragment extends CWCommontBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView tvRest, tvOk;

    /**
     * Dates chosen so far; getTimesFilter compares against it to pre-select rows, and the OK
     * handler clears and refills this same list object.
     */
    private List<CWASGetfilterDateListComplete> selectedTimes;//已选择的时间列表
    private CWFilterTimeAdapter timesAdapter;//时间筛选适配器

    private String sessionDate;
    private int sessionType;

    private CWAuctionService service;
    /**
     * Wraps timeCityRequest and is sent on every getTimesFilter call, so edits to the inner city
     * list take effect on the next load without building a new request.
     */
    private CWParamsRequest<CWAuctionSessionCityRequest> timeRequest;
    private CWAuctionSessionCityRequest timeCityRequest;

    /**
     * Passes a null sessionDate to the full overload.
     */
    public static CWAVTimesFilterFragment newInstance(List<CWASGetfilterDateListComplete> selectedTimes, List<Integer> selectedCities, int sessionType) {
        return newInstance(selectedTimes, selectedCities, null, sessionType);
    }

    /**
     * selectedCities must be an ArrayList or null because of the cast, and selectedTimes must be
     * Serializable to go into the Bundle.
     */
    public static CWAVTimesFilterFragment newInstance(List<CWASGetfilterDateListComplete> selectedTimes, List<Integer> selectedCities, String sessionDate, int sessionType) {
        CWAVTimesFilterFragment fragment = new CWAVTimesFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedTimes", (Serializable) selectedTimes);
        bundle.putIntegerArrayList("selectedCities", (ArrayList<Integer>) selectedCities);
        bundle.putString("sessionDate", sessionDate);
        bundle.putInt("sessionType", sessionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the stored selection and, once the view exists, swaps the request's city IDs and
     * reloads the dates, which are then pre-selected against the new selectedTimes.
     */
    public void setSelectedItems(List<CWASGetfilterDateListComplete> selectedTimes, List<Integer> selectedCities) {
        if (selectedTimes == null) {
            this.selectedTimes = new ArrayList<>();
        } else {
            this.selectedTimes = selectedTimes;
        }

        // Before bindView has created the adapter only the time selection is stored; the cities
        // are not applied and no request is sent.
        if (timesAdapter == null) return;

        // Clears first so the new cities replace the old ones; null or empty selectedCities leaves
        // the list empty.
        timeCityRequest.getCityIDList().clear();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                timeCityRequest.getCityIDList().add(selectedCities.get(i));
            }
        }

        getTimesFilter();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_popup_window_filter_time;
    }

    @Override
    protected void initData() {
        // Reads back what newInstance stored; a null selection becomes an empty list so later
        // loops need no null checks.
        selectedTimes = (List<CWASGetfilterDateListComplete>) getArguments().getSerializable("selectedTimes");
        sessionDate = getArguments().getString("sessionDate");
        sessionType = getArguments().getInt("sessionType");
        List<Integer> selectedCities = (List<Integer>) getArguments().getSerializable("selectedCities");

        if (selectedTimes == null) {
            selectedTimes = new ArrayList<>();
        }
        // Built only once and then reused, so a second initData call resets the session type and
        // cities on the same request objects.
        if (timeCityRequest == null) {
            timeCityRequest = new CWAuctionSessionCityRequest(new ArrayList<>());
        }
        if (timeRequest == null) {
            timeRequest = new CWParamsRequest<>();
            timeRequest.setParam(timeCityRequest);
        }

        timeCityRequest.setSessionType(sessionType);
        timeCityRequest.getCityIDList().clear();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                timeCityRequest.getCityIDList().add(selectedCities.get(i));
            }
        }
    }

    @Override
    protected void bindView() {
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        listView = (ListView) findViewById(R.id.listView);
        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Fixes the list at 40% of screen height, e.g. 2000 px tall gives 800 px; the cast
        // requires the ListView to sit in a LinearLayout.
        params.height = (int) ((metrics.heightPixels * 0.4));
        listView.setLayoutParams(params);

        timesAdapter = new CWFilterTimeAdapter(getActivity(), new ArrayList<CWASGetfilterDateListComplete>());
        listView.setAdapter(timesAdapter);

        // Runs after service and timesAdapter are set, both of which the call and its callback
        // use.
        getTimesFilter();

        listView.setOnItemClickListener(this);
        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {
            // Reuses the selectedTimes instance, so the listener receives the same list object the
            // next OK press will clear.
            selectedTimes.clear();
            for (int j = 0; j < timesAdapter.getData().size(); j++) {
                if (timesAdapter.getData().get(j).isSelected()) {
                    // A selected "不限" row sits at index 0, so it empties the result and stops the
                    // loop; the listener then gets an empty list meaning no date filter.
                    if (timesAdapter.getData().get(j).getSessionDateName().equals("不限")) {
                        selectedTimes.clear();
                        break;
                    } else {
                        selectedTimes.add(timesAdapter.getData().get(j));
                    }
                }
            }

            if (mListener != null) {
                mListener.click(selectedTimes);
            }
        } else if (v.getId() == R.id.tvRest) {
            // Deselects every selected row and refreshes the list only if at least one row
            // changed; "不限" is not re-selected here.
            boolean action = false;
            for (int j = 0; j < timesAdapter.getData().size(); j++) {
                if (timesAdapter.getData().get(j).isSelected()) {
                    action = true;
                    timesAdapter.getData().get(j).setSelected(!timesAdapter.getData().get(j).isSelected());
                }
            }

            if (action) {
                timesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CWASGetfilterDateListComplete item = timesAdapter.getData().get(position);

        // Rows are matched by display name: the tapped row toggles and every other row is cleared,
        // so a second tap on a selected row leaves nothing selected.
        for (int j = 0; j < timesAdapter.getData().size(); j++) {
            CWASGetfilterDateListComplete timeItem = timesAdapter.getData().get(j);
            if (item.getSessionDateName().equals(timeItem.getSessionDateName())) {
                timesAdapter.getData().get(j).setSelected(!timeItem.isSelected());
            } else {
                timesAdapter.getData().get(j).setSelected(false);
            }
        }

        timesAdapter.notifyDataSetChanged();
    }

    /**
     * 时间选项卡筛选条件
     */
    private void getTimesFilter() {
        // The same callback serves the first load and reloads from setSelectedItems; errors only
        // show a toast and leave the current rows untouched.
        service.getFilterDateList(timeRequest, new BussinessCallBack<List<CWASGetfilterDateListComplete>>() {

            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(getActivity(), message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASGetfilterDateListComplete>> responseInfo) {
                // The old rows are always dropped, so an empty or invalid result ends with an
                // empty list.
                timesAdapter.getData().clear();

                if (Utils.listIsValid(responseInfo.result)) {
                    // The "不限" row uses the name as its sessionDate as well, so it is pre-selected
                    // only if selectedTimes holds an item with that date.
                    CWASGetfilterDateListComplete item = new CWASGetfilterDateListComplete();
                    item.setSelected(false);
                    item.setSessionDate("不限");
                    item.setSessionDateName("不限");
                    responseInfo.result.add(0, item);

                    boolean existSelected = false;
                    int totalVehicleCount = 0;//不限项汇总所有场次数量

                    for (int i = 0; i < responseInfo.result.size(); i++) {
                        CWASGetfilterDateListComplete timeItem = responseInfo.result.get(i);
                        boolean selected = false;
                        // A row is selected when any stored item has the same sessionDate;
                        // existSelected records whether any row matched at all.
                        for (int j = 0; j < selectedTimes.size(); j++) {
                            CWASGetfilterDateListComplete filterItem = selectedTimes.get(j);
                            if (timeItem.getSessionDate().equals(filterItem.getSessionDate())) {
                                selected = true;
                                existSelected = true;
                                break;
                            }
                        }

                        timeItem.setSelected(selected);
                        // The sum includes the "不限" row's own starting count, e.g. dates with 3
                        // and 5 sessions add 8 to it.
                        totalVehicleCount += responseInfo.result.get(i).getSessionCount();
                    }

                    // The total is written only after the loop, so the "不限" row shows the count
                    // for all dates.
                    responseInfo.result.get(0).setSessionCount(totalVehicleCount);

                    // With no stored date found in the new list, "不限" is selected so the panel
                    // always shows some choice.
                    if (!existSelected) {
                        responseInfo.result.get(0).setSelected(true);
                    }

                    timesAdapter.getItems().addAll(responseInfo.result);
                }

                timesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the final selection from the OK button; when unset, OK still rebuilds selectedTimes
     * but notifies no one.
     */
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void click(List<CWASGetfilterDateListComplete> items);
    }
}
