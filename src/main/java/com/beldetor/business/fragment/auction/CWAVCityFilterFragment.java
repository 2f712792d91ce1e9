/*
 * Shows a city filter grid with a nationwide entry as its header tag, lets the user toggle cities,
 * and hands the chosen cities to a listener when OK is tapped. newInstance stores the arguments
 * and initData reads them and builds the nationwide entry. bindView then builds the grid, header
 * and adapter, so setSelectedItems only updates the views once the adapter exists. The nationwide
 * entry and the per-city selected flags are kept in step: choosing nationwide selects every city,
 * deselecting it clears them, and selecting every city by hand turns it back on. An empty result
 * list stands for nationwide.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWFilterCityAdapter;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.GridViewWithHeaderAndFooter;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWAVCityFilterFragment extends CWCommontBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Receives the result when OK is tapped; it may stay null, in which case OK only rebuilds
     * selectedCities.
     */
    private OnClickListener mListener;

    private GridViewWithHeaderAndFooter citiesGridView;
    private TextView tvRest, tvOk;
    private CWFilterCityAdapter citiesAdapter;

    //Header
    private TextView tvTagCountry;
    private View headerView;

    private CWAuctionService service;
    private CWParamsRequest<CWCityALLByAuctionPlaceRequest> cityRequest;
    private CWCityALLByAuctionPlaceRequest subCityRequest;
    /**
     * Current selection; it is never null after initData or setSelectedItems, and it is emptied
     * and refilled in place when OK is tapped.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;
    //表头中的全国选项
    private CWCityALLByAuctionPlace countryAuctionPlace;
    /**
     * Passed to the adapter, and it also chooses three grid columns instead of four.
     */
    private boolean isShowCityCount;
    private int auctionSessionID;

    public static CWAVCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities, boolean isFullScreen) {
        return newInstance(selectedCities, isFullScreen, false, 0);
    }

    public static CWAVCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities, boolean isFullScreen, boolean isShowCityCount) {
        return newInstance(selectedCities, isFullScreen, isShowCityCount, 0);
    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable List such as
     * ArrayList; the two shorter overloads default isShowCityCount to false and auctionSessionID
     * to 0.
     */
    public static CWAVCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities, boolean isFullScreen, boolean isShowCityCount, int auctionSessionID) {
        CWAVCityFilterFragment fragment = new CWAVCityFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedCities", (Serializable) selectedCities);
        bundle.putBoolean("isFullScreen", isFullScreen);
        bundle.putBoolean("isShowCityCount", isShowCityCount);
        bundle.putInt("auctionSessionID", auctionSessionID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies a selection from outside. Null becomes an empty list, which means nationwide, and
     * before bindView has built the adapter only the list is stored. Otherwise nationwide is on
     * when the list is empty or holds an entry with the nationwide code 0. For example, [code 0,
     * code 31] selects nationwide and so every city, while [code 31] marks only the adapter item
     * with code 31.
     */
    public void setSelectedItems(List<CWCityALLByAuctionPlace> selectedItems) {
        if (selectedItems == null) {
            this.selectedCities = new ArrayList<>();
        } else {
            this.selectedCities = selectedItems;
        }

        if (citiesAdapter == null) {
            return;
        }

        if (Utils.listIsValid(this.selectedCities)) {
            boolean isAll = false;
            for (int i = 0; i < selectedCities.size(); i++) {
                if (selectedCities.get(i).getCode() == countryAuctionPlace.getCode()) {
                    isAll = true;
                    break;
                }
            }

            countryAuctionPlace.setSelected(isAll);
        } else {
            countryAuctionPlace.setSelected(true);
        }

        if (countryAuctionPlace.isSelected()) {
            setGridLayoutByCountry();
        } else {
            // Each adapter item is marked by matching its code against the selected list, so
            // selected entries with no matching adapter item have no effect.
            for (int i = 0; i < citiesAdapter.getItems().size(); i++) {
                CWCityALLByAuctionPlace place = citiesAdapter.getItems().get(i);
                boolean selected = false;
                for (int j = 0; j < selectedCities.size(); j++) {
                    if (selectedCities.get(j).getCode() == place.getCode()) {
                        selected = true;
                        break;
                    }
                }
                place.setSelected(selected);
            }

            setCountryLayout();
            citiesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        // isFullScreen picks the full-screen layout; otherwise the wrap-content layout is used.
        return getArguments().getBoolean("isFullScreen") == true ? R.layout.cw_layout_city_filter_full : R.layout.cw_layout_city_filter_wrap;
    }

    @Override
    protected void initData() {
        // A missing selection argument gives null here, and below it is replaced with an empty
        // list, which selects nationwide.
        selectedCities = (List) getArguments().getSerializable("selectedCities");
        isShowCityCount = (boolean) getArguments().getSerializable("isShowCityCount");
        auctionSessionID = getArguments().getInt("auctionSessionID");

        if (selectedCities == null) {
            selectedCities = new ArrayList<>();
        }

        // The request objects are created once and kept across repeated initData calls; only the
        // session ID is refreshed.
        if (subCityRequest == null) {
            subCityRequest = new CWCityALLByAuctionPlaceRequest();
        }
        subCityRequest.setAuctionSessionID(auctionSessionID);
        if (cityRequest == null) {
            cityRequest = new CWParamsRequest<>();
            cityRequest.setParam(subCityRequest);
        }

        // Header entry with code 0, which setSelectedItems treats as the nationwide choice; it
        // starts selected when no cities were passed in.
        countryAuctionPlace = new CWCityALLByAuctionPlace(0, "全国", "");
        countryAuctionPlace.setCode(0);
        countryAuctionPlace.setItemType(12);
        countryAuctionPlace.setSelected(!(Utils.listIsValid(selectedCities)));
    }

    @Override
    protected void bindView() {
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);

        citiesGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);
        citiesAdapter = new CWFilterCityAdapter(getActivity(), new ArrayList<CWCityALLByAuctionPlace>(), isShowCityCount);
        //header
        headerView = getActivity().getLayoutInflater().inflate(R.layout.cw_item_common_filter2_tag2, null);
        // Adds 8 dp of top padding to the header.
        headerView.setPadding(headerView.getLeft(), DisplayUtil.dip2px(getActivity(), 8), headerView.getRight(), headerView.getBottom());
        tvTagCountry = (TextView) headerView.findViewById(R.id.tvTag);
        tvTagCountry.setText(Utils.toString(countryAuctionPlace.getName()));
        // The header starts in the orange style used for the selected state; setCountryLayout and
        // onItemClick switch it to gray when nationwide is off.
        tvTagCountry.setTextColor(headerView.getResources().getColor(R.color.font_color_orange));
        tvTagCountry.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        citiesGridView.addHeaderView(headerView);

        citiesGridView.setAdapter(citiesAdapter);
        // Three columns leave room for the count text; both branches use 4 dp vertical spacing.
        if (isShowCityCount == true) {
            citiesGridView.setVerticalSpacing(DisplayUtil.dip2px(getActivity(), 4));
            citiesGridView.setNumColumns(3);
        } else {
            citiesGridView.setVerticalSpacing(DisplayUtil.dip2px(getActivity(), 4));
            citiesGridView.setNumColumns(4);
        }

        getProvinceData();

        //bind item-click
        tvTagCountry.setOnClickListener(this);
        citiesGridView.setOnItemClickListener(this);
        //bind reset/ok
        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    public void updataProvinceDate() {
        getProvinceData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvOk) {
            // The list is cleared in place, so anyone holding this same list reference sees it
            // change. When nationwide is on it stays empty, which stands for all cities.
            selectedCities.clear();
            if (!countryAuctionPlace.isSelected()) {
                for (int i = 0; i < citiesAdapter.getItems().size(); i++) {
                    if (citiesAdapter.getItems().get(i).isSelected()) {
                        selectedCities.add(citiesAdapter.getItems().get(i));
                    }
                }
            }

            if (mListener != null) {
                mListener.click(selectedCities);
            }
        } else if (id == R.id.tvRest) {
            // Reset restores the selection from UserHelper.getCities and works out the nationwide
            // flag and the grid from it again.
            setSelectedItems(UserHelper.getCities(getActivity()));
        } else if (id == R.id.tvTag) {
            // Tapping the header toggles nationwide and forces every city into the same state.
            countryAuctionPlace.setSelected(!countryAuctionPlace.isSelected());
            setGridLayoutByCountry();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        countryAuctionPlace.setSelected(false);
        tvTagCountry.setTextColor(headerView.getResources().getColor(R.color.font_border_gray));
        tvTagCountry.setBackgroundResource(R.drawable.cw_bg_white_border_gray);

        citiesAdapter.getData().get(position).setSelected(!citiesAdapter.getData().get(position).isSelected());

        //全选效果
        int select_Count = 0;
        for (int i = 0; i < citiesAdapter.getItems().size(); i++) {
            if (citiesAdapter.getItems().get(i).isSelected()) {
                select_Count++;
            }
        }
        if (select_Count == citiesAdapter.getItems().size()) {
            countryAuctionPlace.setSelected(true);
            tvTagCountry.setTextColor(headerView.getResources().getColor(R.color.font_color_orange));
            tvTagCountry.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        }

        citiesAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the auction service lazily if bindView has not already done so.
     */
    private void getProvinceData() {
        if (service == null) {
            service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        }
    }

    /**
     * Styles the header from the nationwide flag: orange when selected, gray otherwise.
     */
    private void setCountryLayout() {
        if (countryAuctionPlace.isSelected()) {
            tvTagCountry.setTextColor(headerView.getResources().getColor(R.color.font_color_orange));
            tvTagCountry.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        } else {
            tvTagCountry.setTextColor(headerView.getResources().getColor(R.color.font_border_gray));
            tvTagCountry.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
        }
    }

    /**
     * Forces every city's flag to match nationwide, and notifies the adapter only when at least
     * one flag actually changed, which avoids needless redraws.
     */
    private void setGridLayoutByCountry() {
        setCountryLayout();

        if (countryAuctionPlace.isSelected()) {
            boolean changed = false;
            for (int i = 0; i < citiesAdapter.getItems().size(); i++) {
                if (!citiesAdapter.getItems().get(i).isSelected()) {
                    citiesAdapter.getItems().get(i).setSelected(true);
                    changed = true;
                }
            }
            if (changed) {
                citiesAdapter.notifyDataSetChanged();
            }
        } else {
            boolean changed = false;
            for (int i = 0; i < citiesAdapter.getItems().size(); i++) {
                if (citiesAdapter.getItems().get(i).isSelected()) {
                    citiesAdapter.getItems().get(i).setSelected(false);
                    changed = true;
                }
            }
            if (changed) {
                citiesAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the confirmed cities; an empty list means nationwide.
     */
    public interface OnClickListener {
        void click(List<CWCityALLByAuctionPlace> selItems);
    }
}
