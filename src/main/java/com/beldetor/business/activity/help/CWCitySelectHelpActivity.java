/*
 * Runs a city filter screen. The user picks cities from a hot-city grid and from a province list
 * with a city grid for each province. initData reads the starting selection from the Intent or
 * from stored user cities, then loadData fetches the city tree. The callback marks the preselected
 * cities, builds the three adapters, and shows the first province. Afterwards, every click changes
 * the check flags held in the shared cityAllForFirstChar and refreshes the adapters. Clicks in one
 * list are mirrored into the other by matching city codes. Hot-city index 0 acts as the nationwide
 * entry. The confirm button gathers checked province cities and either returns them to the caller
 * or saves and broadcasts them.
 */
package com.beldetor.business.activity.help;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSearchActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.entity.CityAllForFirstChar;
import com.beldetor.business.entity.CityAllList;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCitySelectHelpActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * City tree from the server: hot cities plus provinces with child cities and a per-province
     * selected count. It stays null until the load callback succeeds, which is why almost every
     * handler checks it first.
     */
    private CityAllForFirstChar cityAllForFirstChar;

    /**
     * Starting selection turned into check models. It is only read inside the load callback to
     * pre-check matching codes.
     */
    private List<CitySelectModel> selectCityList = new ArrayList<>();//已选择的城市
    /**
     * Holds the starting selection, from the Intent or from UserHelper. The confirm button reuses
     * it for the result list.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;//已选择的城市

    /**
     * When true, the result goes back through setResult. Otherwise it is saved through UserHelper
     * and broadcast.
     */
    private boolean isPrivste; //是否是私人委托

    /**
     * On confirm, a value of 1 opens CWAuctionSearchActivity with the same extra. Any other value
     * just returns RESULT_OK.
     */
    private int sourceFrom = 0;

    private CommonInfoHelper commonInfoHelper;

    private AbstractBaseAdapter provinceAdapter;
    private AbstractBaseAdapter cityAdapter;
    private AbstractBaseAdapter hotCityAdapter;

    /**
     * Index into getAllCityList() of the province whose cities are shown in slvCity. It starts at
     * the first province.
     */
    private int selectProvincePosition = 0;

    private LinearLayout llBootom;

    private GridView slvCity;
    private GridView nsvHot;
    private ListView slvProvince;
    private TextView tvProvinceAll;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_select_helep;
    }

    @Override
    protected void initData() {
        CWActivityHeaderHelper titleBar = new CWActivityHeaderHelper(context);
        titleBar.initHeader("城市筛选", true);

        commonInfoHelper = new CommonInfoHelper(context);
        // Starts from an empty preselection, so the copies added below are the only entries.
        selectCityList.clear();

        // Views must be bound before loadData, because the callback writes to slvProvince, nsvHot
        // and slvCity.
        initView();

        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("isPrivste")) {
                isPrivste = intent.getBooleanExtra("isPrivste", false);
            }
            if (intent.hasExtra("selectedCities")) {
                selectedCities = (List<CWCityALLByAuctionPlace>) (intent.getSerializableExtra("selectedCities"));
            }
            if (intent.hasExtra("sourceFrom")) {
                sourceFrom = intent.getIntExtra("sourceFrom", 0);
            }
        }
        // Outside the isPrivste flow, any selectedCities extra is replaced by the stored user
        // cities.
        if (!isPrivste) {
            selectedCities = UserHelper.getCities(this);
        }
        // Copies each starting city into a checked model, keeping only code and name, since code
        // is all the later matching uses.
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                CitySelectModel model = new CitySelectModel();
                model.setCheck(true);
                model.setCode(selectedCities.get(i).getCode());
                model.setName(selectedCities.get(i).getName());
                selectCityList.add(model);
            }
        }

        // Runs last so that selectCityList is complete before the callback compares codes against
        // it.
        loadData();
    }

    private void initView() {
        llBootom = findViewById(R.id.llBootom);
        slvCity = findViewById(R.id.slvCity);
        nsvHot = findViewById(R.id.nsvHot);
        slvProvince = findViewById(R.id.slvProvince);
        tvProvinceAll = findViewById(R.id.tvProvinceAll);

        //全部按钮如何处理
        tvProvinceAll.setText("全部");
        tvProvinceAll.setTextColor(Color.parseColor("#797979"));
        tvProvinceAll.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
        tvProvinceAll.setOnClickListener(CWCitySelectHelpActivity.this);
        findViewById(R.id.tvOk1).setOnClickListener(CWCitySelectHelpActivity.this);
        findViewById(R.id.tvRest1).setOnClickListener(CWCitySelectHelpActivity.this);

        findViewById(R.id.ivTitleBack).setOnClickListener(this);
    }

    private void loadData() {
        // Dismissed at the top of the callback, so it closes before the null-result early return
        // as well.
        progressDialog.show();
        commonInfoHelper.getCityAllForFirstChar(new CommonInfoHelper.CommonCallback<CityAllForFirstChar>() {
            @Override
            public void report(ResponseInfo<CityAllForFirstChar> responseInfo) {
                progressDialog.dismiss();
                // A missing response or result leaves cityAllForFirstChar null and builds no
                // adapters. The later handlers then return early or skip their work.
                if (null == responseInfo || null == responseInfo.result) {
                    return;
                }

                cityAllForFirstChar = responseInfo.result;
                // With a preselection, every hot or province city whose code matches a selected
                // code is checked.
                if (Utils.listIsValid(selectCityList)) {//已选择了的城市要进行默认选择
                    //热门城市默认选择
                    if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                        CitySelectModel citySelectModel;
                        for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                            citySelectModel = cityAllForFirstChar.getHotCityList().get(i);
                            for (int j = 0; j < selectCityList.size(); j++) {
                                if (citySelectModel.getCode() == selectCityList.get(j).getCode()) {
                                    citySelectModel.setCheck(true);
                                    cityAllForFirstChar.getHotCityList().set(i, citySelectModel);
                                }
                            }
                        }
                    }
                    //全部城市默认选择
                    if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                        for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                            int allSize = 0;
                            if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                                for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); j++) {
                                    CitySelectModel citySelectModel = cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j);
                                    for (int k = 0; k < selectCityList.size(); k++) {
                                        if (citySelectModel.getCode() == selectCityList.get(k).getCode()) {
                                            citySelectModel.setCheck(true);
                                            allSize++;
                                            cityAllForFirstChar.getAllCityList().get(i).getChildCityList().set(j, citySelectModel);//选中
                                        }
                                    }
                                }
                            }
                            cityAllForFirstChar.getAllCityList().get(i).setSelectCount(allSize);
                        }
                    }
                } else {//没有选择选择那么就加个全国选择吧
                    if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                        for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                            CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(i);
                            if (citySelectModel.getCode() == 0) {
                                citySelectModel.setCheck(true);
                                cityAllForFirstChar.getHotCityList().set(i, citySelectModel);//选中
                                break;
                            }
                        }
                    }
                }

                //热门城市加载处理
                setHotCity();

                //省份处理
                setProvince();
                //城市处理
                setCityGridView(selectProvincePosition);
            }

            // Each province row shows its name and, when selectCount is above 0, that count. The
            // highlighted row is the one at selectProvincePosition.
            private void setProvince() {
                List<CityAllList> provinceList = (null != cityAllForFirstChar && null != cityAllForFirstChar.getAllCityList()) ? cityAllForFirstChar.getAllCityList() : new ArrayList<CityAllList>();

                provinceAdapter = new AbstractBaseAdapter<CityAllList>(context, R.layout.cw_item_common_province, provinceList) {
                    @Override
                    protected void fillInView(final int position, View convertView, final CityAllList row) {
                        TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                        TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                        tvTag.setText(row.getProvinceName() + "");
                        if (position == selectProvincePosition) {
                            tvTag.setTextColor(context.getResources().getColor(R.color.font_color_orange));
                            convertView.setBackgroundColor(Color.WHITE);
                        } else {
                            tvTag.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
                            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
                        }
                        if (row.getSelectCount() > 0) {
                            tvCount.setText(String.valueOf(row.getSelectCount()));
                        } else {
                            tvCount.setText(" ");
                        }

                        tvTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a province rebuilds the city grid for it and redraws the
                                // list so the highlight moves.
                                selectProvincePosition = position;
                                setCityGridView(selectProvincePosition);
                                provinceAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                };
                slvProvince.setAdapter(provinceAdapter);
            }

            // Builds the hot-city grid. Checked cities are drawn orange, and others are drawn
            // gray.
            private void setHotCity() {
                List<CitySelectModel> tempList = (null != cityAllForFirstChar && null != cityAllForFirstChar.getHotCityList()) ? cityAllForFirstChar.getHotCityList() : new ArrayList<CitySelectModel>();
                hotCityAdapter = new AbstractBaseAdapter<CitySelectModel>(context, R.layout.cw_item_common_city, tempList) {

                    @Override
                    protected void fillInView(final int position, View convertView, final CitySelectModel row) {
                        TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                        tvTag.setText(row.getName());

                        if (row.isCheck()) {
                            tvTag.setTextColor(Color.parseColor("#ff7901"));
                            tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                        } else {
                            tvTag.setTextColor(Color.parseColor("#797979"));
                            tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                        }

                        tvTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // First toggles the hot entry, then every province child with the
                                // same code, so both views stay in step.
                                setHotCityDataProcess(position);

                                if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getAllCityList()))) {
                                    for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                                        if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                                            for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); j++) {
                                                // The break leaves only the current province's child
                                                // loop. A code found in several provinces is toggled
                                                // in each one.
                                                if (row.getCode() == cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j).getCode()) {
                                                    setCityDataProcess(i, j);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                };
                nsvHot.setAdapter(hotCityAdapter);
            }
        });
    }

    /**
     * Applies a hot-city click. Position 0 is treated as the nationwide entry: clicking it clears
     * every hot and province check, resets all counts to 0, and leaves index 0 checked. Any other
     * position unchecks index 0 and flips that hot city. The caller handles the matching province
     * cells, or the caller is itself the province-side handler.
     */
    private void setHotCityDataProcess(int position) {
        if (position == 0) {
            //热门城市清除
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getHotCityList()))) {
                for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                    CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(i);
                    citySelectModel.setCheck(false);
                }
            }

            //全部城市选择清除
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getAllCityList()))) {
                for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    cityAllForFirstChar.getAllCityList().get(i).setSelectCount(0);
                    if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                        for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); j++) {
                            cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j).setCheck(false);
                        }
                    }
                }
            }

            // Both adapters are expected to exist here, since this method is only reached from
            // clicks after the load callback has built them.
            provinceAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();

            //全部全国设置为true
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getHotCityList()))) {
                CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(0);
                // By this point the clearing loop has just unchecked index 0, so the negation
                // always sets it to checked.
                citySelectModel.setCheck(!cityAllForFirstChar.getHotCityList().get(position).isCheck());//点击时是反选，所以需要【!】一下
            }
            // Redraws the "all" button, which turns gray after clearing unless the shown province
            // has no cities, since 0 equals a count of 0.
            setAllButState(selectProvincePosition);
        } else {
            //取消全国，切换当前热门城市的选中状态
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getHotCityList()))) {
                CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(0);
                citySelectModel.setCheck(false);
                citySelectModel = cityAllForFirstChar.getHotCityList().get(position);
                citySelectModel.setCheck(!cityAllForFirstChar.getHotCityList().get(position).isCheck());
            }
        }
        hotCityAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces cityAdapter with one over the chosen province's children and refreshes the "all"
     * button for that province. An empty list is used when the tree or the children are missing.
     */
    private void setCityGridView(final int provincePosition) {
        setAllButState(provincePosition);

        List<CitySelectModel> cityList = (null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getAllCityList()) && Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList())) ? cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList() : new ArrayList<CitySelectModel>();
        cityAdapter = new AbstractBaseAdapter<CitySelectModel>(context, R.layout.cw_item_common_city, cityList) {
            @Override
            protected void fillInView(final int position, View convertView, final CitySelectModel row) {
                TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                tvTag.setText(row.getName());
                if (row.isCheck()) {
                    tvTag.setTextColor(Color.parseColor("#ff7901"));
                    tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                } else {
                    tvTag.setTextColor(Color.parseColor("#797979"));
                    tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                }

                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the province cell first, then the hot entry with the same code.
                        // It returns after the first match, so only one hot entry is flipped.
                        setCityDataProcess(provincePosition, position);

                        if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getHotCityList()))) {
                            for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                                if (cityAllForFirstChar.getHotCityList().get(i).getCode() == row.getCode()) {
                                    setHotCityDataProcess(i);
                                    return;
                                }
                            }
                        }
                    }
                });
            }
        };
        slvCity.setAdapter(cityAdapter);
    }

    /**
     * Flips one province child and keeps the province's selectCount in step: a checked cell
     * decrements it, and an unchecked one increments it. Any province pick then unchecks the
     * nationwide hot entry at index 0. It assumes the province at provincePosition has a child
     * list.
     */
    private void setCityDataProcess(int provincePosition, int position) {
        if (null != cityAllForFirstChar) {
            if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                CitySelectModel citySelectModel = cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList().get(position);
                int selectCount = cityAllForFirstChar.getAllCityList().get(provincePosition).getSelectCount();

                if (citySelectModel.isCheck()) {//当前已选中时:点击则为取消选中并删除
                    cityAllForFirstChar.getAllCityList().get(provincePosition).setSelectCount(selectCount - 1); //已选中数量一处
                    citySelectModel.setCheck(false);//将选中属性设置为false,点击后取消选中
                } else {
                    citySelectModel.setCheck(true);//点击后选中
                    cityAllForFirstChar.getAllCityList().get(provincePosition).setSelectCount(selectCount + 1); //已选中数量添加
                }
                cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList().set(position, citySelectModel);
            }

            //清理已选择的全国
            if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                cityAllForFirstChar.getHotCityList().get(0).setCheck(false);
                hotCityAdapter.notifyDataSetChanged();
            }

        }

        // The "all" button, city grid and province counts are redrawn even when the tree was null.
        setAllButState(provincePosition);
        cityAdapter.notifyDataSetChanged();
        provinceAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the "all" button as selected when the province's selectCount equals its number of
     * children. For example, 3 of 3 gives orange, and 2 of 3 gives gray. Correct display depends
     * on selectCount being kept exact by every handler.
     */
    private void setAllButState(int provincePosition) {
        if (null == cityAllForFirstChar || !Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
            return;
        }
        List<CitySelectModel> childList = cityAllForFirstChar.getAllCityList().get(provincePosition).getChildCityList();
        int cityCount = Utils.listIsValid(childList) ? childList.size() : 0;
        if (cityCount == cityAllForFirstChar.getAllCityList().get(provincePosition).getSelectCount()) {
            tvProvinceAll.setTextColor(Color.parseColor("#ff7901"));
            tvProvinceAll.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        } else {
            tvProvinceAll.setTextColor(Color.parseColor("#797979"));
            tvProvinceAll.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
        }
    }

    @Override
    protected void bindView() {
        findViewById(R.id.ivTitleBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "all" button toggles the whole current province. If every city is counted as
        // selected, it unchecks them all and sets the count to 0. Otherwise it checks them all and
        // sets the count to the child total.
        if (v.getId() == R.id.tvProvinceAll) {//全部按钮
            if (null == cityAllForFirstChar) {
                return;
            }
            if (!Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
                return;
            }

            boolean isAllSelect = true;
            int cityCount = Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList()) ? cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList().size() : 0;
            if (cityCount == cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getSelectCount()) {//如果选中数量==总数量，则当前处于全选状态，那么点击【全部】按钮后为取消全选
                cityAllForFirstChar.getAllCityList().get(selectProvincePosition).setSelectCount(0);
                isAllSelect = false;
            } else {
                cityAllForFirstChar.getAllCityList().get(selectProvincePosition).setSelectCount(cityCount);
            }

            for (int j = 0; j < cityCount; j++) {
                CitySelectModel city = cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList().get(j);
                cityAllForFirstChar.getAllCityList().get(selectProvincePosition).getChildCityList().get(j).setCheck(isAllSelect);
                // For each province city that is also a hot city, the hot flag is first set to the
                // opposite state, and setHotCityDataProcess then flips it back. A non-nationwide
                // hot entry therefore ends in the same state as the province cells, and index 0 is
                // unchecked.
                if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                    for (int k = 0; k < cityAllForFirstChar.getHotCityList().size(); k++) {
                        if (city.getCode() == cityAllForFirstChar.getHotCityList().get(k).getCode()) {
                            cityAllForFirstChar.getHotCityList().get(k).setCheck(!isAllSelect);
                            //热门城市处理
                            setHotCityDataProcess(k);
                        }
                    }
                }
            }

            // Runs after the hot-city processing because that step can change flags that this
            // button's style depends on.
            setAllButState(selectProvincePosition);//选中状态在处理热门城市之后设置

            provinceAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();

            // Selecting or clearing a province in bulk always drops the nationwide choice.
            if (Utils.listIsValid(cityAllForFirstChar.getHotCityList())) {
                CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(0);
                citySelectModel.setCheck(false);
                hotCityAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.tvRest1) {//清除按钮
            //热门城市清除
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getHotCityList()))) {
                for (int i = 0; i < cityAllForFirstChar.getHotCityList().size(); i++) {
                    CitySelectModel citySelectModel = cityAllForFirstChar.getHotCityList().get(i);
                    citySelectModel.setCheck(false);
                }
            }

            //全部城市选择清除
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getAllCityList()))) {
                for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    cityAllForFirstChar.getAllCityList().get(i).setSelectCount(0);
                    if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                        for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); j++) {
                            cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j).setCheck(false);
                        }
                    }
                }
            }

            if (null != provinceAdapter) {
                provinceAdapter.notifyDataSetChanged();
            }
            if (null != cityAdapter) {
                cityAdapter.notifyDataSetChanged();
            }
            if (null != hotCityAdapter) {
                hotCityAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.tvOk1) {
            selectedCities = new ArrayList<CWCityALLByAuctionPlace>();
            if ((null != cityAllForFirstChar && Utils.listIsValid(cityAllForFirstChar.getAllCityList()))) {
                for (int i = 0; i < cityAllForFirstChar.getAllCityList().size(); i++) {
                    if (Utils.listIsValid(cityAllForFirstChar.getAllCityList().get(i).getChildCityList())) {
                        for (int j = 0; j < cityAllForFirstChar.getAllCityList().get(i).getChildCityList().size(); j++) {
                            CitySelectModel model = cityAllForFirstChar.getAllCityList().get(i).getChildCityList().get(j);
                            if (!model.isCheck() || model.getCode() <= 0) {
                                continue;
                            }
                            CWCityALLByAuctionPlace cityAll = new CWCityALLByAuctionPlace();
                            cityAll.setCode(model.getCode());
                            cityAll.setName(model.getName());
                            cityAll.setReferred(model.getReferred());
                            selectedCities.add(cityAll);
                        }
                    }
                }
            }

            // The private flow only hands the list back in the "selectedCities" extra, which is
            // cast to Serializable.
            if (isPrivste) {//只传递结果
                Intent intent = new Intent();
                intent.putExtra("selectedCities", (Serializable) selectedCities);
                setResult(RESULT_OK, intent);
            } else {
                // The normal flow persists the list, then broadcasts the user-city action so other
                // screens can react.
                UserHelper.saveCities(context, selectedCities);
                sendBroadcast(new Intent("com.beldetor.business.Intent_ACTION_USER_CITY"));
                if (sourceFrom == 1) {
                    startActivity(new Intent(context, CWAuctionSearchActivity.class).putExtra("sourceFrom", 1));
                } else {
                    setResult(RESULT_OK);
                }
            }

            // The screen closes on confirm in every branch, including after starting the search
            // screen.
            finish();
        } else if (R.id.ivTitleBack == v.getId()) {
            finish();
        }
    }

    private boolean cityExist(int cityCode) {
        boolean isExist = false;
        for (int i = 0; i < selectedCities.size(); i++) {
            if (cityCode == selectedCities.get(i).getCode()) {
                isExist = true;
            }
        }
        return isExist;
    }
}
