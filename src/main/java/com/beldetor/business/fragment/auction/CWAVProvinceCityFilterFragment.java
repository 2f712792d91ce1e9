/*
 * Shows a province-and-city picker for auction sessions in a RecyclerView and reports the cities
 * the user confirms. Factory methods pack the preselected city codes and session settings into the
 * fragment arguments. initData turns those arguments into a city request, bindView wires up the
 * list and buttons, and getProvinceData fetches provinces, adds a nationwide row at the top and
 * rechecks the preselected codes. The confirm button collects the checked city codes and either
 * opens the auction session screen or passes them to the registered listeners. Loading, confirming
 * and the setters all share selectedCities, so its contents at load time decide which rows come up
 * checked.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.adapter.auction.CWProvinceCityAdapter;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.City;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAVProvinceCityFilterFragment extends CWCommontBaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CWProvinceCityAdapter provinceCityAdapter;
    private boolean isFullScreen;//在F展示或者A展示
    private OnClickListener mListener;
    private OnClickListener2 mListener2;
    private CWAuctionService service;
    /**
     * Holds the raw province list from the last non-empty response, without the nationwide row
     * that the adapter adds.
     */
    public List<ProvinceCity> cityProvinceCity = new ArrayList<>();
    /**
     * City codes used to check rows on load and refilled on confirm. It may be the same list a
     * caller passed to setSelectedItems, so confirming clears and refills that caller's list too.
     */
    private List<Integer> selectedCities;
    private CWParamsRequest<CWCityALLByAuctionPlaceRequest> cityRequest;
    private CWCityALLByAuctionPlaceRequest subCityRequest;
    private Callback callback;
    /**
     * Only the seven-argument factory can set this to true; every other overload passes false, so
     * those fragments load nothing until updataProvinceDate is called.
     */
    private boolean initLoadData;
    private int auctionSessionID;
    private int sessionType;
    private int isShowAreaSession;

    public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen) {
        return newInstance(selectedCities, isFullScreen, false, 0);
    }

    public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen, boolean isShowCityCount) {
        return newInstance(selectedCities, isFullScreen, isShowCityCount, 0);
    }

    /**
     * Converts place entries to their codes, and a null or empty list gives no preselection. City
     * counts are shown and initial loading stays off.
     */
    public static CWAVProvinceCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities, int auctionSessionID) {
        List<Integer> params = new ArrayList<>();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                params.add(selectedCities.get(i).getCode());
            }
        }
        return newInstance(params, false, true, auctionSessionID);
    }

    public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen, boolean isShowCityCount, int auctionSessionID) {
        return newInstance(selectedCities, isFullScreen, isShowCityCount, false, auctionSessionID, 0, 0);
    }

    public static CWAVProvinceCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities, boolean isFullScreen, int auctionSessionID, int sessionType) {
        List<Integer> params = new ArrayList<>();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                params.add(selectedCities.get(i).getCode());
            }
        }
        return newInstance(params, isFullScreen, true, false, auctionSessionID, sessionType, 0);
    }

    public static CWAVProvinceCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities, boolean isFullScreen, int auctionSessionID, int sessionType, int isShowAreaSession) {
        List<Integer> params = new ArrayList<>();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                params.add(selectedCities.get(i).getCode());
            }
        }
        return newInstance(params, isFullScreen, true, false, auctionSessionID, sessionType, isShowAreaSession);
    }

    /**
     * selectedCities must be an ArrayList or null, because it is cast before being stored in the
     * Bundle; any other List type throws ClassCastException here.
     */
    public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen, boolean isShowCityCount, boolean initLoadData, int auctionSessionID, int sessionType, int isShowAreaSession) {
        CWAVProvinceCityFilterFragment fragment = new CWAVProvinceCityFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("selectedCities", (ArrayList<Integer>) selectedCities);
        bundle.putBoolean("isFullScreen", isFullScreen);
        bundle.putBoolean("isShowCityCount", isShowCityCount);
        bundle.putBoolean("initLoadData", initLoadData);
        bundle.putInt("auctionSessionID", auctionSessionID);
        bundle.putInt("sessionType", sessionType);
        bundle.putInt("isShowAreaSession", isShowAreaSession);
        fragment.setArguments(bundle);
        return fragment;
    }

    //设置已选的值
    public void setSelectedItems(List<Integer> selectedCities) {
        // Null becomes an empty list so the load and confirm loops can iterate without null
        // checks. The new codes change row checks only on the next getProvinceData call.
        if (selectedCities == null) {
            this.selectedCities = new ArrayList<>();
        } else {
            this.selectedCities = selectedCities;
        }

        Utils.listIsValid(this.selectedCities);
    }

    //设置已选的值
    public void setSelectedItems2(List<CWCityALLByAuctionPlace> selectedCities) {
        List<Integer> params = new ArrayList<>();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                params.add(selectedCities.get(i).getCode());
            }
        }
        // This is always a fresh list, so unlike setSelectedItems the caller's list is never
        // cleared by a later confirm.
        this.selectedCities = params;

        Utils.listIsValid(this.selectedCities);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_province_city_filter;
    }

    @Override
    protected void initData() {
        isFullScreen = getArguments().getBoolean("isFullScreen");
        // Replaces any list set through setSelectedItems before this runs.
        selectedCities = getArguments().getIntegerArrayList("selectedCities");
        auctionSessionID = getArguments().getInt("auctionSessionID");
        sessionType = getArguments().getInt("sessionType");
        isShowAreaSession = getArguments().getInt("isShowAreaSession");
        initLoadData = getArguments().getBoolean("initLoadData", false);
        if (selectedCities == null)
            selectedCities = new ArrayList<>();
        if (subCityRequest == null)
            subCityRequest = new CWCityALLByAuctionPlaceRequest();

        // Maps session type to the request's source type: 4 and 5 pass through, 11 becomes 6, 10
        // becomes 2 when isShowAreaSession is 1 and 1 otherwise, and anything else stays 0. For
        // example, sessionType 10 with isShowAreaSession 0 sends source type 1.
        int sourceType = 0;
        if (sessionType == 4) {
            sourceType = 4;
        } else if (sessionType == 5) {
            sourceType = 5;
        } else if (sessionType == 11) {//专区
            sourceType = 6;
        } else if (sessionType == 10) {//场次
            sourceType = isShowAreaSession == 1 ? 2 : 1;
        }

        // Type 11 sends no session id at all. Type 10 sends the id as a filter id together with
        // the area flag. All other types send it as the session id.
        if (sessionType == 11) {//专区
            subCityRequest.setAuctionSessionID(0);
            subCityRequest.setAuctionSessionFilterID(0);
            subCityRequest.setIsShowAreaSession(0);
            subCityRequest.setSourceType(sourceType);
        } else if (sessionType == 10) {//场次
            subCityRequest.setAuctionSessionID(0);
            subCityRequest.setAuctionSessionFilterID(auctionSessionID);
            subCityRequest.setIsShowAreaSession(isShowAreaSession);
            subCityRequest.setSourceType(sourceType);
        } else {
            subCityRequest.setAuctionSessionID(auctionSessionID);
            subCityRequest.setAuctionSessionFilterID(0);
            subCityRequest.setIsShowAreaSession(0);
            subCityRequest.setSourceType(sourceType);
        }
        // cityRequest is built once and wraps subCityRequest by reference, so later edits to
        // subCityRequest's fields reach the same request object.
        if (cityRequest == null) {
            cityRequest = new CWParamsRequest<>();
            cityRequest.setParam(subCityRequest);
        }
    }

    public CWProvinceCityAdapter getProvinceCityAdapter() {
        return this.provinceCityAdapter;
    }

    @Override
    protected void bindView() {
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Starts empty; rows appear only after getProvinceData succeeds with a non-empty list.
        provinceCityAdapter = new CWProvinceCityAdapter(context, new ArrayList<ProvinceCity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(provinceCityAdapter);
        if (initLoadData)
            getProvinceData();

        findViewById(R.id.tvRest).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
    }

    /**
     * Public entry for loading when initLoadData is false; each call sends the request built in
     * initData again.
     */
    public void updataProvinceDate() {
        getProvinceData();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {
            // Index 0 is the nationwide row, and if it is checked the loop is skipped and an empty
            // selection is reported, meaning no city filter. Otherwise rows from index 1 are
            // scanned, and each checked city yields both a code and a code-name entry.
            selectedCities.clear();
            List<CWCityALLByAuctionPlace> params = new ArrayList<>();
            if (Utils.listIsValid(provinceCityAdapter.getDatas())
                    && !provinceCityAdapter.getDatas().get(0).isCheck()) {
                for (int i = 1; i < provinceCityAdapter.getDatas().size(); i++) {
                    for (int j = 0; j < provinceCityAdapter.getDatas().get(i).getCityList().size(); j++) {
                        if (provinceCityAdapter.getDatas().get(i).getCityList().get(j).isCheck()) {
                            selectedCities.add(provinceCityAdapter.getDatas().get(i).getCityList().get(j).getCityCode());
                            CWCityALLByAuctionPlace cwCityALLByAuctionPlace = new CWCityALLByAuctionPlace();
                            cwCityALLByAuctionPlace.setCode(provinceCityAdapter.getDatas().get(i).getCityList().get(j).getCityCode());
                            cwCityALLByAuctionPlace.setName(provinceCityAdapter.getDatas().get(i).getCityList().get(j).getCityName());
                            params.add(cwCityALLByAuctionPlace);
                        }
                    }
                }
            }
            // In full-screen mode the hosting activity is finished and the session list opens with
            // the codes; the listeners are not called in that case.
            if (isFullScreen) {
                context.startActivity(new Intent(context, CWAuctionSessionActivity.class)
                        .putIntegerArrayListExtra("cityList", (ArrayList<Integer>) selectedCities));
                context.finish();
            } else {
                if (mListener != null) {
                    mListener.click(selectedCities);
                }
                if (mListener2 != null) {
                    mListener2.click(params);
                }
            }
        } else if (v.getId() == R.id.tvRest) {
            // Reset only changes the checks on screen: the nationwide row is checked and every
            // province and city below it is unchecked. selectedCities and the listeners are
            // untouched until the user confirms.
            if (!Utils.listIsValid(provinceCityAdapter.getDatas()))
                return;
            provinceCityAdapter.getDatas().get(0).setCheck(true);
            for (int i = 1; i < provinceCityAdapter.getDatas().size(); i++) {
                provinceCityAdapter.getDatas().get(i).setCheck(false);
                for (int j = 0; j < provinceCityAdapter.getDatas().get(i).getCityList().size(); j++) {
                    provinceCityAdapter.getDatas().get(i).getCityList().get(j).setCheck(false);
                }
            }
            provinceCityAdapter.notifyDataSetChanged();
        }
    }

    private void getProvinceData() {
        if (service == null)
            service = ServiceUtils.getService(getActivity(), CWAuctionService.class);

        service.getCityALLByAuctionPlace(cityRequest, new BussinessCallBack<List<ProvinceCity>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<ProvinceCity>> responseInfo) {
                // The callback runs before the empty check, so it also receives null or empty
                // results; after an error response it is not called.
                if (callback != null) callback.callback(responseInfo.result);
                // On an empty result the adapter keeps its previous rows.
                if (!Utils.listIsValid(responseInfo.result)) return;

                cityProvinceCity = responseInfo.result;
                provinceCityAdapter.getDatas().clear();
                // Synthetic nationwide row with code 0 at index 0, which the confirm and reset
                // handlers rely on.
                ProvinceCity defaultProvince = new ProvinceCity();
                defaultProvince.setCheck(true);
                defaultProvince.setProvinceCode(0);
                defaultProvince.setProvinceName("全国");

                provinceCityAdapter.addData(defaultProvince);
                provinceCityAdapter.addAllData(responseInfo.result);

                int totalCount = 0;
                for (int i = 0; i < provinceCityAdapter.getDatas().size(); i++) {

                    if (!Utils.listIsValid(provinceCityAdapter.getDatas().get(i).getCityList())) continue;

                    // Only the first city's car count in each province is added. For example, two
                    // provinces whose first cities report 3 and 5 give a nationwide count of 8.
                    totalCount += provinceCityAdapter.getDatas().get(i).getCityList().get(0).getAuctionCarCount();

                    for (int j = 0; j < provinceCityAdapter.getDatas().get(i).getCityList().size(); j++) {
                        for (int k = 0; k < selectedCities.size(); k++) {
                            // Each city whose code appears in selectedCities is checked; a
                            // duplicate code just checks it again.
                            if (selectedCities.get(k) == provinceCityAdapter.getDatas().get(i).getCityList().get(j).getCityCode()) {
                                provinceCityAdapter.getDatas().get(i).getCityList().get(j).setCheck(true);
                            }
                        }
                    }
                }


                // selectedAll becomes false as soon as any city is checked, so the nationwide row
                // ends up checked only when no city is checked. A province is checked only when
                // all its cities are. For example, selection [101] in a province with cities 101
                // and 102 leaves both the province and the nationwide row unchecked.
                boolean selectedAll = true;
                for (int i = 0; i < provinceCityAdapter.getDatas().size(); i++) {
                    if (!Utils.listIsValid(provinceCityAdapter.getDatas().get(i).getCityList())) continue;

                    boolean currentAll = true;
                    for (int j = 0; j < provinceCityAdapter.getDatas().get(i).getCityList().size(); j++) {
                        if (!provinceCityAdapter.getDatas().get(i).getCityList().get(j).isCheck()) {
                            currentAll = false;
                        } else {
                            selectedAll = false;
                        }
                    }
                    // Provinces with no cities are skipped above and keep the check they were
                    // received with.
                    provinceCityAdapter.getDatas().get(i).setCheck(currentAll);
                }

                provinceCityAdapter.getDatas().get(0).setCount(totalCount);
                provinceCityAdapter.getDatas().get(0).setCheck(selectedAll);

                provinceCityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the codes on confirm when not in full-screen mode. It may be set together with
     * setmListener2, and both are then called.
     */
    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setmListener2(OnClickListener2 mListener2) {
        this.mListener2 = mListener2;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives plain city codes; an empty list means nationwide.
     */
    public interface OnClickListener {
        void click(List<Integer> selectedCities);
    }

    /**
     * Same confirm event as OnClickListener, but with a code and name for each city.
     */
    public interface OnClickListener2 {
        void click(List<CWCityALLByAuctionPlace> params);
    }

    /**
     * Receives the raw response list, which may be null or empty.
     */
    public interface Callback {
        void callback(List<ProvinceCity> provinceCities);
    }
}
