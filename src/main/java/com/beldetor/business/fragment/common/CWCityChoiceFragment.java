/*
 * Lets the user pick cities from downloaded data that is shown as a hot-city grid, a province list
 * and a city grid for the current province, then hands the picked cities to a listener.
 * newInstance stores the preselected cities as arguments. initData turns them into check-marked
 * models, and loadData fetches the city data, marks matching entries and builds the three
 * adapters. setHotCityDataProcess, setCityDataProcess and setAllButState keep hot cities, province
 * cities and per-province counts in step by mutating the shared cityAllForFirstChar object. OK
 * collects checked province cities with a positive code for the listener, and
 * setSelectedCitiesChoiceList can re-apply a selection after loading.
 */
package com.beldetor.business.fragment.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.CityAllForFirstChar;
import com.beldetor.business.entity.CityAllList;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择页面
 */
public class CWCityChoiceFragment extends CWCommontBaseFragment implements View.OnClickListener {
    /**
     * Hot-city grid; the selection handlers below treat its index 0 entry as the nationwide
     * choice.
     */
    private GridView nsvHot;
    /**
     * Whole-province button; setAllButState highlights it orange when every city of the shown
     * province is counted as checked.
     */
    private TextView tvProvinceAll;
    private GridView slvCity;
    private ListView slvProvince;
    private AbstractBaseAdapter hotCityAdapter;
    private AbstractBaseAdapter provinceAdapter;
    private AbstractBaseAdapter cityAdapter;
    /**
     * Index into getAllCityList() of the province whose cities fill slvCity; it starts at 0, so
     * the first province is shown after loading.
     */
    private int selectProvincePosition = 0;
    /**
     * Server data, null until loadData succeeds; the adapters are built on its lists, so flags and
     * counts changed here appear after notifyDataSetChanged.
     */
    private CityAllForFirstChar cityAllForFirstChar;
    /**
     * Preselection as check-marked models, matched against the loaded data by code; initData
     * builds it from the arguments and setSelectedCitiesChoiceList rebuilds it.
     */
    private List<CitySelectModel> selectCityList;
    private OnClickListener mListener;
    private CommonInfoHelper commonInfoHelper;
    private CWCommonService service;
    /**
     * Holds the argument list at start and is replaced by the list built when OK is pressed.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;
    private LinearLayout llBootom;

    /**
     * Receives the cities picked on OK; the list can be empty, e.g. when nothing or only the
     * code-0 hot entry is checked.
     */
    public interface OnClickListener {
        void click(List<CWCityALLByAuctionPlace> cities);
    }

    /**
     * Stores the preselection under the key initData reads back; because of the cast, the passed
     * list must implement Serializable at runtime (ArrayList does), or a ClassCastException is
     * thrown.
     */
    public static CWCityChoiceFragment newInstance(List<CWCityALLByAuctionPlace> cities) {
        CWCityChoiceFragment fragment = new CWCityChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedCities", (Serializable)cities);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the argument list until OK is pressed, and after that the list OK built.
     */
    public List<CWCityALLByAuctionPlace> getSelectedCitiesChoiceList(){
        return this.selectedCities;
    }

    /**
     * Re-applies a selection to the loaded data and rebuilds selectCityList. A non-empty list
     * checks matching hot and province cities with fresh per-province counts; a null or empty list
     * falls back to the code-0 default and the first province.
     */
    public void setSelectedCitiesChoiceList(List<CWCityALLByAuctionPlace> selectedCities){
        if (selectCityList == null){
            selectCityList = new ArrayList<>();
        }
        selectCityList.clear();
        if (Utils.listIsValid(selectedCities)){
            for (CWCityALLByAuctionPlace bean : selectedCities) {
                CitySelectModel model = new CitySelectModel();
                model.setCheck(true);
                model.setCode(bean.getCode());
                model.setName(bean.getName());
                selectCityList.add(model);
            }
        }
        // Without loaded data only selectCityList changes; if the load is still running, its
        // success path matches against this new list. The adapters used at the end of this method
        // do not exist yet.
        if (cityAllForFirstChar == null) {
            return;
        }

        if (Utils.listIsValid(selectCityList)) {
            // 匹配热门城市
            if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                // Unlike loadData, which only sets flags to true, this pass also clears hot cities
                // that are not in the new selection.
                for (CitySelectModel model : cityAllForFirstChar.getHotCityList()) {
                    boolean isCheck = false;
                    for (CitySelectModel selectCity : selectCityList) {
                        if (model.getCode() != selectCity.getCode()) {
                            continue;
                        }
                        isCheck = true;
                    }
                    model.setCheck(isCheck);
                }
            }

            if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                // 地区遍历选中的城市
                for (CityAllList area : cityAllForFirstChar.getAllCityList()) {
                    // The count is rebuilt from zero, so the badge and the whole-province button
                    // reflect exactly the new selection; the break stops one city from being
                    // counted twice when the selection repeats a code.
                    int selectCount = 0;

                    // 地区中的城市遍历选中的城市
                    if (Utils.listIsValid(area.getChildCityList())) {
                        for (CitySelectModel city : area.getChildCityList()) {
                            boolean isCheck = false;
                            for (CitySelectModel selectCity : selectCityList) {
                                if (city.getCode() == selectCity.getCode()) {
                                    selectCount++;
                                    isCheck = true;
                                    break;
                                }
                            }
                            city.setCheck(isCheck);
                        }
                    }

                    area.setSelectCount(selectCount);
                }

            }

        } else {
            // 匹配热门城市
            if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                for (CitySelectModel model : cityAllForFirstChar.getHotCityList()) {
                    // With an empty selection, only hot cities with code 0 stay checked, matching
                    // loadData's default.
                    model.setCheck(model.getCode() == 0);
                }
            }
            // 选择第一个省份
            selectProvincePosition = 0;

            if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                // 清空省份及其城市的选中状态
                for (CityAllList area : cityAllForFirstChar.getAllCityList()) {
                    if (Utils.listIsValid(area.getChildCityList())) {
                        for (CitySelectModel city : area.getChildCityList()) {
                            city.setCheck(false);
                        }
                    }
                    area.setSelectCount(0);
                }
                // Rebuilds the grid for the first province; setCityGridView also recolours the
                // whole-province button through setAllButState.
                setCityGridView(selectProvincePosition);
            }
        }
        // All three adapters must exist here; loadData's success path creates them right after
        // setting cityAllForFirstChar, and the early return above relies on that.
        hotCityAdapter.notifyDataSetChanged();
        provinceAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();

    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_city_choice;
    }

    @Override
    protected void initData() {
        // Requires the fragment to be made by newInstance, since getArguments() returns null when
        // no bundle was set.
        this.selectedCities = (List<CWCityALLByAuctionPlace>) this.getArguments().getSerializable("selectedCities");
        commonInfoHelper = new CommonInfoHelper(context);
        service = ServiceUtils.getService(this.context, CWCommonService.class);

        // 预置已选中的城市数据。
        if (selectCityList == null){
            selectCityList = new ArrayList<>();
        }
        if (Utils.listIsValid(selectedCities)){
            for (int i = 0; i < selectedCities.size(); i++) {
                CitySelectModel model = new CitySelectModel();
                model.setCheck(true);
                model.setCode(selectedCities.get(i).getCode());
                model.setName(selectedCities.get(i).getName());
                selectCityList.add(model);
            }
        }

        // The fetch starts after selectCityList is filled, because the success callback matches
        // the loaded cities against it.
        loadData();
    }

    @Override
    protected void bindView() {
        llBootom = (LinearLayout) findViewById(R.id.llBootom);
        slvCity = (GridView) findViewById(R.id.slvCity);

        nsvHot = (GridView) findViewById(R.id.nsvHot);
        slvProvince = (ListView) findViewById(R.id.slvProvince);
        tvProvinceAll = (TextView) findViewById(R.id.tvProvinceAll);
        // Starts grey; setAllButState recolours it once a province is shown.
        tvProvinceAll.setText("全部");
        tvProvinceAll.setTextColor(Color.parseColor("#797979"));
        tvProvinceAll.setBackgroundResource(
                R.drawable.cw_bg_white_border_gray);

        tvProvinceAll.setOnClickListener(this);

        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvRest).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Toggles every city of the shown province: if its count already equals its city count,
        // all are cleared, otherwise all are checked. Example: 3 cities with 1 checked gives
        // isSelect true and count 3; pressing again with count 3 clears all and sets the count to
        // 0.
        if (v.getId() == R.id.tvProvinceAll) { // 全部
            if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {

                int cnt = 0;
                boolean isSelect = false;
                // A province without a child list keeps cnt at 0, so the loop below does nothing.
                if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList())) {
                    cnt = cityAllForFirstChar.getAllCityList().get(selectProvincePosition)
                            .getChildCityList().size();
                }

                if (cityAllForFirstChar.getAllCityList().get(selectProvincePosition)
                        .getSelectCount() == cnt) {
                    isSelect = false;
                    cityAllForFirstChar.getAllCityList().get(selectProvincePosition).setSelectCount(0);
                } else {
                    isSelect = true;
                    cityAllForFirstChar.getAllCityList().get(selectProvincePosition).setSelectCount(cnt);
                }

                for (int i = 0; i < cnt; i++) {
                    cityAllForFirstChar.getAllCityList().get(selectProvincePosition)
                            .getChildCityList().get(i).setCheck(isSelect);
                    if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                        // 同步热门城市的选中状态
                        for (int j = 0; j < cityAllForFirstChar.getHotCityList().size(); j++) {
                            if (cityAllForFirstChar.getAllCityList().get(selectProvincePosition)
                                    .getChildCityList().get(i).getCode() == cityAllForFirstChar.getHotCityList().get(j).getCode()) {
                                // For a non-zero j, setHotCityDataProcess unchecks the nationwide
                                // entry and toggles entry j; the setCheck right after then forces
                                // entry j to isSelect, whatever the toggle left.
                                setHotCityDataProcess(j);
                                cityAllForFirstChar.getHotCityList().get(j).setCheck(isSelect);
                            }
                        }
                    }
                }


                // Recolours the whole-province button from the new count.
                setAllButState(selectProvincePosition);
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
            }

            if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                // Any whole-province action drops the nationwide entry at index 0.
                cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
                hotCityAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.tvRest) { // 重置
            // Reset clears hot checks, province counts and city checks but keeps the shown
            // province and does not call the listener; the whole-province button keeps its colour
            // until setAllButState runs again.
            if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                    cityAllForFirstChar.getHotCityList().get(i).setCheck(false);
                }
            }

            if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {

                for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    cityAllForFirstChar.getAllCityList().get(i).setSelectCount(0);
                    if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                        for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).
                                getChildCityList().size(); j++) {
                            cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j).setCheck(false);
                        }
                    }
                }
            }

            // The adapters exist only once data has loaded, hence the null check.
            if (cityAllForFirstChar != null) {
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                hotCityAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tvOk) { // 确定
            // Only province cities are read; a hot city counts only through the check flag synced
            // onto its province entry. Entries with code 0 or less are skipped, so a choice of
            // only the code-0 hot entry reports an empty list.
            selectedCities = new ArrayList<>();
            if (cityAllForFirstChar != null && Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).
                            getChildCityList())) {
                        for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).
                                getChildCityList().size(); j++) {
                            CitySelectModel city = cityAllForFirstChar.getAllCityList().get(i).
                                    getChildCityList().get(j);
                            if (city.isCheck() && city.getCode() > 0) {
                                CWCityALLByAuctionPlace auctionPlace = new CWCityALLByAuctionPlace();
                                auctionPlace.setCode(city.getCode());
                                auctionPlace.setName(city.getName());
                                auctionPlace.setReferred(city.getReferred());
                                selectedCities.add(auctionPlace);
                            }
                        }
                    }
                }
            }
            // The listener is optional; without setListener the result is only kept in
            // selectedCities.
            if (mListener != null) mListener.click(selectedCities);
        }
    }

    /**
     * 城市数据
     */
    private void loadData() {
        // The dialog is dismissed in onFinish below.
        progressDialog.show();
        service.getCityAllForFirstChar(new CWParamsRequest<>(), new BussinessCallBack<CityAllForFirstChar>() {

            // On error only a toast is shown and cityAllForFirstChar stays null. The province and
            // reset buttons then do nothing, OK reports an empty list, and
            // setSelectedCitiesChoiceList returns early.
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<CityAllForFirstChar> responseInfo) {
                // A null result leaves the screen without adapters.
                if (responseInfo.result != null) {
                    cityAllForFirstChar = responseInfo.result;
                    // With a preselection, matching hot and province cities are checked and each
                    // province gets a count; this path only sets flags to true, it never clears
                    // them.
                    if (Utils.listIsValid(selectCityList)) {
                        // 匹配热门城市
                        if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                            for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                                CitySelectModel model = cityAllForFirstChar.getHotCityList().get(i);
                                for (int j = 0; j < selectCityList.size(); j++) {
                                    if (model.getCode() == selectCityList.get(j).getCode()) {
                                        model.setCheck(true);
                                        cityAllForFirstChar.getHotCityList().set(i, model);
                                    }
                                }
                            }
                        }

                        if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                            // 地区遍历选中的城市
                            for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                                // Goes up once for each matching entry of selectCityList.
                                int areaSelectCount = 0;

                                // 地区中的城市遍历选中的城市
                                if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                                    for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).
                                            getChildCityList().size(); j++) {
                                        CitySelectModel city = cityAllForFirstChar.getAllCityList().get(i).
                                                getChildCityList().get(j);
                                        for (int k = 0; k < selectCityList.size(); k++) {
                                            if (city.getCode() == selectCityList.get(k).getCode()) {
                                                city.setCheck(true);
                                                areaSelectCount++;
                                                cityAllForFirstChar.getAllCityList().get(i).
                                                        getChildCityList().set(j, city);
                                            }
                                        }
                                    }
                                }

                                cityAllForFirstChar.getAllCityList().get(i).setSelectCount(areaSelectCount);
                            }
                        }

                    } else {
                        // 默认选中编码为0的热门城市
                        if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                            for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                                CitySelectModel model = cityAllForFirstChar.getHotCityList().get(i);
                                if (model.getCode() == 0) {
                                    model.setCheck(true);
                                    cityAllForFirstChar.getHotCityList().set(i, model);
                                    break;
                                }
                            }
                        }
                    }
                    // The adapters are built in this order once the data is set; setCityGridView
                    // also needs tvProvinceAll from bindView, because it calls setAllButState.
                    setHotCity();
                    setProvince();
                    // 填充城市
                    setCityGridView(selectProvincePosition);
                }
            }

            // 填充热门城市
            private void setHotCity() {
                // The adapter is kept in hotCityAdapter so the other handlers can refresh it.
                nsvHot.setAdapter(hotCityAdapter = new AbstractBaseAdapter<CitySelectModel>(context,
                        R.layout.cw_item_common_city, cityAllForFirstChar.getHotCityList()) {

                    @Override
                    protected void fillInView(final int position, View convertView, final CitySelectModel row) {
                        TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                        tvTag.setText(row.getName());
                        if (row.isCheck()) {
                            tvTag.setTextColor(Color.parseColor("#ff7901"));
                            tvTag.setBackgroundResource(
                                    R.drawable.cw_bg_white_border_orange);
                        } else {
                            tvTag.setTextColor(Color.parseColor("#797979"));
                            tvTag.setBackgroundResource(
                                    R.drawable.cw_bg_white_border_gray);
                        }
                        // Toggles the hot city through setHotCityDataProcess, then looks for the
                        // same code in each province list and toggles that city through
                        // setCityDataProcess, which keeps province counts in step. The break only
                        // ends the inner search, so every province is scanned.
                        tvTag.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setHotCityDataProcess(position);

                                // 同步地区城市的选中状态
                                for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                                    for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i)
                                            .getChildCityList().size(); j++) {
                                        if (row.getCode() == cityAllForFirstChar.getAllCityList().get(i)
                                                .getChildCityList().get(j).getCode()) {
                                            setCityDataProcess(i, j);
                                            break;// 匹配到退出循环
                                        }
                                    }
                                }
                            }
                        });
                    }

                });
            }

            // 填充省份
            private void setProvince() {
                // Each province row shows its name and a selection-count badge, and the row at
                // selectProvincePosition is highlighted.
                slvProvince.setAdapter(provinceAdapter = new AbstractBaseAdapter<CityAllList>(context,
                        R.layout.cw_item_common_province, cityAllForFirstChar.getAllCityList()) {

                    @Override
                    protected void fillInView(final int position, View convertView, CityAllList row) {
                        TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                        TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                        tvTag.setText(row.getProvinceName() + "");
                        if (position == selectProvincePosition) { // 选中
                            tvTag.setTextColor(context.getResources().getColor(
                                    R.color.font_color_orange));
                            convertView.setBackgroundColor(Color.WHITE);
                        } else {
                            tvTag.setTextColor(context.getResources().getColor(
                                    R.color.font_color_tab_select));
                            convertView.setBackgroundColor(context.getResources()
                                    .getColor(R.color.bg_gray));
                        }
                        if (row.getSelectCount() > 0) {
                            tvCount.setText(row.getSelectCount() + "");
                        } else { // 无数字
                            tvCount.setText(" ");
                        }

                        tvTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Switching provinces rebuilds the city grid and the
                                // whole-province button, then redraws the list so the highlight
                                // moves.
                                selectProvincePosition = position; // 改变选中省份
                                setCityGridView(selectProvincePosition);// 刷新列表
                                provinceAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                });
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Closes the dialog opened at the start of loadData.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 热门城市数据处理
     *
     * @param position
     */
    private void setHotCityDataProcess(int position) {
        // Index 0 is treated as nationwide: all hot and province selections are cleared first. The
        // loop has just set index 0 to false, so the toggle below always turns it on and choosing
        // nationwide always selects it.
        if (position == 0) { // 全国
            for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                cityAllForFirstChar.getHotCityList().get(i).setCheck(false);
            }

            for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                cityAllForFirstChar.getAllCityList().get(i).setSelectCount(0);
                for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).
                        getChildCityList().size(); j++) {
                    cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j).setCheck(false);
                }
            }
            provinceAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();

            cityAllForFirstChar.getHotCityList().get(position)
                    .setCheck(!cityAllForFirstChar.getHotCityList().get(position)
                            .isCheck());
            setAllButState(selectProvincePosition);

        } else {
            cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
            cityAllForFirstChar.getHotCityList().get(position)
                    .setCheck(!cityAllForFirstChar.getHotCityList().get(position)
                            .isCheck());
        }

        // In the non-zero case only the hot grid is refreshed here.
        hotCityAdapter.notifyDataSetChanged();
    }

    // 填充城市
    private void setCityGridView(final int provincePosition) {
        // setAllButState runs first so the button matches the province whose cities are about to
        // be shown.
        setAllButState(provincePosition);// 设置全省按钮的状态
        // A new adapter is built on each province switch and stored in cityAdapter so the other
        // handlers refresh the current grid; the click handler captures provincePosition.
        slvCity.setAdapter(cityAdapter = new AbstractBaseAdapter<CitySelectModel>(context,
                R.layout.cw_item_common_city,
                cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList()) {
            @Override
            protected void fillInView(final int cityPosition, View convertView, final CitySelectModel row) {
                final TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                tvTag.setText(row.getName());
                if (row.isCheck()) {
                    tvTag.setTextColor(Color.parseColor("#ff7901"));
                    tvTag.setBackgroundResource(
                            R.drawable.cw_bg_white_border_orange);
                } else {
                    tvTag.setTextColor(Color.parseColor("#797979"));
                    tvTag.setBackgroundResource(
                            R.drawable.cw_bg_white_border_gray);
                }
                // Toggles the city and its province count, then toggles the hot city with the same
                // code if there is one; because of the break, only the first matching hot entry
                // changes.
                tvTag.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setCityDataProcess(provincePosition, cityPosition);

                        // 同步热门城市的选中状态
                        for (int j = 0; j < cityAllForFirstChar.getHotCityList().size(); j++) {
                            if (cityAllForFirstChar.getHotCityList().get(j).getCode() == row.getCode()) {
                                setHotCityDataProcess(j);
                                break;
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * 城市数据处理
     *
     * @param provincePosition
     * @param cityPosition
     */
    private void setCityDataProcess(int provincePosition, int cityPosition) {
        // Toggles one province city and moves the province count by one. Example: a province of 5
        // cities with 4 checked; checking the fifth makes the count 5, which equals the list size,
        // so setAllButState turns the button orange.
        CitySelectModel city = cityAllForFirstChar.getAllCityList().get(provincePosition)
                .getChildCityList().get(cityPosition);
        int selectCount = cityAllForFirstChar.getAllCityList().get(provincePosition).getSelectCount();
        if (city.isCheck()) { // 取消选中
            cityAllForFirstChar.getAllCityList().get(provincePosition).setSelectCount(selectCount - 1);
            city.setCheck(false);
        } else {
            city.setCheck(true);
            cityAllForFirstChar.getAllCityList().get(provincePosition).setSelectCount(selectCount + 1);
        }
        cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList().set(cityPosition, city);
        // 全国变为不选
        if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
            cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
            hotCityAdapter.notifyDataSetChanged();
        }
        setAllButState(provincePosition);// 设置全省按钮的状态
        cityAdapter.notifyDataSetChanged();
        provinceAdapter.notifyDataSetChanged();

    }

    /**
     * 设置全省按钮的状态
     *
     * @param provincePosition
     */
    private void setAllButState(int provincePosition) {
        // The highlight depends only on list size equalling the count, so a province with an empty
        // city list and count 0 is also highlighted; counts must stay in step with the check flags
        // for this to hold.
        if (cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList().size()
                == cityAllForFirstChar.getAllCityList().get(provincePosition).getSelectCount()) {
            tvProvinceAll.setTextColor(Color.parseColor("#ff7901"));
            tvProvinceAll.setBackgroundResource(
                    R.drawable.cw_bg_white_border_orange);
        } else {
            tvProvinceAll.setTextColor(Color.parseColor("#797979"));
            tvProvinceAll.setBackgroundResource(
                    R.drawable.cw_bg_white_border_gray);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and it must be set before OK is pressed
     * to receive the result.
     */
    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }
}
