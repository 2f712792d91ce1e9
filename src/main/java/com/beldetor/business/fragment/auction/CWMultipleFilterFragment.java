/*
 * Builds a dialog where the user composes a combined vehicle filter from a list of filter
 * categories, starting from a prior selection. initData reads the categories and the prior
 * selection from the arguments. bindView sizes the dialog, then calls setDataSource, which turns
 * each category into a header row plus option rows in mDatas, and then initLayout, which binds
 * mDatas to a four-column grid. Row clicks arrive through onItemClick and onDelClick, picker
 * results come back through onActivityResult or a child dialog callback, and plates are picked in
 * an inline panel filled by openCarPlateLayout. Pressing OK flattens the chosen rows into
 * filterSelectedList and passes it to the listener set with setListener.
 */
package com.beldetor.business.fragment.auction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWProvinceCityActivity;
import com.beldetor.business.activity.common.CWInstitutionFilterActivity;
import com.beldetor.business.activity.common.carselect.CWHotBrandChoiceActivity;
import com.beldetor.business.adapter.common.CWCommonFilterAdapter;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CusSideBar;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建描述：综合筛选fragment
 */
public class CWMultipleFilterFragment extends CWBaseDialogFragment implements View.OnClickListener, CWCommonFilterAdapter.OnItemClickLitener, CWCommonFilterAdapter.OnItemDelClickLitener {
    /**
     * Grid adapter whose getItems() list is read and changed by every click and result handler. In
     * this class a row is told apart by selector type and view type: 3 is a section header, 1 and
     * 6 are option chips, 5 is a header row with value1 "newintent" that opens a picker, 10 is an
     * entry picked there and shown after its header, 14 is the plate row, 15 is a range slider and
     * 4 is the closing footer.
     */
    private CWCommonFilterAdapter filterAdapter;
    /**
     * Created the first time openCarPlateLayout runs, then reused. Item type 2 is a province
     * heading and item type 1 is a choosable city; only type 1 items are compared when selections
     * change.
     */
    private BaseMultiItemQuickAdapter<CWCarPlateAddressChild, BaseViewHolder> adapterCarPlate;
    private String title;
    private List<CWCommonFilterType> filterTypes;
    /**
     * filterSelectedList holds the incoming selection while the rows are built, and onClick clears
     * and refills it as the result when OK is pressed. mDatas is the row list handed to
     * filterAdapter.
     */
    private List<CWCommonFilter> filterSelectedList, mDatas;
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    /**
     * Cities chosen in either city picker. It is sent to both pickers, replaced by their result,
     * trimmed by onDelClick, and setCitySelectResult rebuilds the city rows from it.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;
    private OnClickListener mListener;
    /**
     * These session values are only forwarded to the CITY picker activity; each stays 0 when its
     * key is absent from the arguments.
     */
    private int sessionType, isShowAreaSession, auctionSessionID;
    private CWProvinceCityFragment provinceCityFragment;
    private CommonInfoHelper commonInfoHelper;

    private LinearLayout llContent;
    private TextView tvTitle;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private CardView cvCarPlate;
    private TextView tvCarPlateBack;
    private RecyclerView rvCarPlate;
    private TextView tvCarPlateCurFlag;
    private CusSideBar csbCarPlate;
    private TextView tvCarPlateRest;
    private TextView tvCarPlateOk;
    private LinearLayout llBottom;
    private TextView tvRest;
    private TextView tvOk;

    private final String[] brandOfFengTian = {"丰田", "雷克萨斯"};
    /**
     * Paired by index with brandOfFengTian: chip i of the CAR_BRAND_RANGE section gets name
     * brandOfFengTian[i] and id brandValuesOfFengTian[i], so both arrays must stay the same
     * length.
     */
    private final int[] brandValuesOfFengTian = {44, 67};

    private final int gridSpanCount = 4;//grid布局每行数量
    private final int gridSpanTwoCount = 2;//grid布局每行数量
    private int lastFirstVisibleItem = -1;

    public static CWMultipleFilterFragment newInstance(List<CWCommonFilterType> filterTypes, List<CWCommonFilter> filterSelectedList) {
        // Delegates with a null title; the "title" key is still written, so initData stores null
        // and initLayout shows its default heading.
        return newInstance(null, filterTypes, filterSelectedList);
    }

    public static CWMultipleFilterFragment newInstance(String title, List<CWCommonFilterType> filterTypes, List<CWCommonFilter> filterSelectedList) {
        // The Serializable casts throw ClassCastException if the runtime class of a passed list
        // does not implement Serializable; ArrayList does.
        CWMultipleFilterFragment fragment = new CWMultipleFilterFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("filterType", (Serializable) filterTypes);
        args.putSerializable("filterSelected", (Serializable) filterSelectedList);
        fragment.setArguments(args);
        return fragment;
    }

    public static CWMultipleFilterFragment newInstance(List<CWCommonFilterType> filterTypes, List<CWCommonFilter> filterSelectedList, int auctionSessionID, int sessionType, int isShowAreaSession) {
        // Used where the CITY picker needs the auction session; these three ints reach only the
        // intent built in onItemClick for SelectorType.CITY.
        CWMultipleFilterFragment fragment = new CWMultipleFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("filterType", (Serializable) filterTypes);
        args.putSerializable("filterSelected", (Serializable) filterSelectedList);
        args.putInt("auctionSessionID", auctionSessionID);
        args.putInt("sessionType", sessionType);
        args.putInt("isShowAreaSession", isShowAreaSession);
        fragment.setArguments(args);
        return fragment;
    }

    public static CWMultipleFilterFragment newInstance(List<CWCommonFilterType> filterTypes, List<CWCommonFilter> filterSelectedList, int auctionSessionID) {
        // Sets only the session id; sessionType and isShowAreaSession keep their default 0 because
        // initData reads keys only when present.
        CWMultipleFilterFragment fragment = new CWMultipleFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("filterType", (Serializable) filterTypes);
        args.putSerializable("filterSelected", (Serializable) filterSelectedList);
        args.putInt("auctionSessionID", auctionSessionID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_multiple_filter;
    }

    @Override
    protected void initData() {
        // Each key is read only when present, so a missing key leaves the field at its default.
        // The selection list is adjusted here, before setDataSource copies slider values from it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("title")) {
                title = arguments.getString("title");
            }
            if (arguments.containsKey("filterType")) {
                filterTypes = (List<CWCommonFilterType>) arguments.getSerializable("filterType");
            }
            if (arguments.containsKey("filterSelected")) {
                filterSelectedList = (List<CWCommonFilter>) arguments.getSerializable("filterSelected");
                if (Utils.listIsValid(filterSelectedList)) {
                    //上限为10000（不限）时，替换为滑动条的最大刻度
                    for (CWCommonFilter filter : filterSelectedList) {
                        if (filter.getViewType() == 7 || filter.getViewType() == 15) {
                            if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                                // Worked example: a price slider row whose title holds the scale
                                // "0,10,20,30,40,50,60" and whose value1 is "20-10000" becomes
                                // "20-60", so the upper handle sits on the last mark. A value such
                                // as "20-40" fails the 10000 test and stays unchanged. The OK
                                // branch of onClick undoes this.
                                String[] titles = Utils.toString(filter.getTitle()).split(",");
                                String[] values = Utils.toString(filter.getValue1()).split("-");
                                if (titles != null && titles.length > 0 && values != null && values.length > 1 && Utils.toNumeric(values[1]) == 10000) {
                                    filter.setValue1(Utils.toString(values[0]) + "-" + titles[titles.length - 1]);
                                }
                            }
                        }
                    }
                }
            }
            if (arguments.containsKey("sessionType")) {
                sessionType = arguments.getInt("sessionType", 0);
            }
            if (arguments.containsKey("isShowAreaSession")) {
                isShowAreaSession = arguments.getInt("isShowAreaSession", 0);
            }
            if (arguments.containsKey("auctionSessionID")) {
                auctionSessionID = arguments.getInt("auctionSessionID");
            }
        }
    }

    @Override
    protected void bindView() {
        // All four lists must be non-null before setDataSource and its helper methods iterate and
        // append to them, and later handlers use them without null checks.
        if (filterSelectedList == null) filterSelectedList = new ArrayList<>();
        if (selectedBrandChoiceList == null) selectedBrandChoiceList = new ArrayList<>();
        if (selectedCityList == null) selectedCityList = new ArrayList<>();
        if (mDatas == null) mDatas = new ArrayList<>();

        // Created before setDataSource because the CAR_MODEL branch there asks it for the car type
        // dictionary; openCarPlateLayout uses it later for the plate addresses.
        commonInfoHelper = new CommonInfoHelper(context);

        LinearLayout llContent = (LinearLayout) findViewById(R.id.llContent);
        Point realSize = new Point();
        // Uses the real display size, which includes system bars, as the base for the dialog
        // height below.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);

        // The dialog takes the full screen height divided by 1.21, about 83%. For example, 2400 px
        // gives 1983 px.
        int heightDialog = (int) ((float) realSize.y / 1.21f);
        if (heightDialog > 0) {
            // The cast requires llContent's layout params to be RelativeLayout params; any other
            // parent layout would throw ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = heightDialog;
            llContent.setLayoutParams(layoutParams);
        }
        // setDataSource has to fill mDatas before initLayout, because initLayout builds
        // filterAdapter directly on mDatas and wires up the click callbacks.
        setDataSource();
        initLayout();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view identity. llContent is also registered as a click target in
        // initLayout, but no branch matches it, so its clicks end here with no effect.
        if (view == null) return;
        if (view == tvCarPlateBack) {
            hiddenCarPlateLayout();
        } else if (view == tvCarPlateRest) {
            // Clears only the panel's item flags; the plate row in the main grid keeps its old
            // selection until the panel's OK button copies it over.
            if (adapterCarPlate != null && Utils.listIsValid(adapterCarPlate.getData())) {
                for (CWCarPlateAddressChild carPlate : adapterCarPlate.getData()) {
                    carPlate.setSelected(false);
                }
                adapterCarPlate.notifyDataSetChanged();
            }
        } else if (view == tvCarPlateOk) {
            // Closes the panel, then copies the panel's choices into the plate row. Example: a
            // selected "全部" item of province short name "X" and a city "Z" of province "Y" give
            // value1 "X、YZ", because the "全部" item contributes only the province name. The row
            // then keeps the chosen items as its object, is marked selected, and title2 becomes
            // "修改"; with nothing chosen it reverts to "选择车牌".
            hiddenCarPlateLayout();
            if (filterAdapter != null && Utils.listIsValid(filterAdapter.getItems())) {
                StringBuilder cityNames = new StringBuilder();
                List<CWCarPlateAddressChild> carPlateAddressChildList = new ArrayList<>();
                if (adapterCarPlate != null && Utils.listIsValid(adapterCarPlate.getData())) {
                    for (CWCarPlateAddressChild carPlate : adapterCarPlate.getData()) {
                        if (carPlate.isSelected()) {
                            if (cityNames.length() > 0) cityNames.append("、");
                            cityNames.append(String.format("%s%s", Utils.toString(carPlate.getProvinceShort()), Utils.toString(carPlate.getCityName()).equals("全部") ? "" : Utils.toString(carPlate.getCityName())));
                            carPlateAddressChildList.add(carPlate);
                        }
                    }
                }
                for (CWCommonFilter filter : filterAdapter.getItems()) {
                    // Only the first plate row with view type 14 is updated; the break stops the
                    // loop.
                    if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE && filter.getViewType() == 14) {
                        filter.setValue1(cityNames.toString());
                        filter.setSelectedValue1Obj(carPlateAddressChildList);
                        filter.setSelected(carPlateAddressChildList.size() > 0);
                        filter.setTitle2(carPlateAddressChildList.size() > 0 ? "修改" : "选择车牌");
                        break;
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        } else if (view == tvOk) {
            // Rebuilds the result from the current rows. Unselected rows are skipped. The plate
            // row expands into one entry per chosen city, the three range types are added only
            // through their slider row, and every other selected row, header rows included, is
            // added as the same object the adapter holds.
            filterSelectedList.clear();
            for (int k = 0; k < filterAdapter.getItems().size(); k++) {
                CWCommonFilter filter = filterAdapter.getItems().get(k);
                if (!filter.isSelected()) continue;
                if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                    // The plate row's object is the list written by the panel OK branch or by
                    // addSelectedCarPlate; without such a list, this row contributes nothing.
                    if (filter.getViewType() == 14 && filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof List) {
                        List<CWCarPlateAddressChild> carPlateAddressChildList = (List<CWCarPlateAddressChild>) filter.getSelectedValue1Obj();
                        if (Utils.listIsValid(carPlateAddressChildList)) {
                            for (CWCarPlateAddressChild child : carPlateAddressChildList) {
                                // Each chosen city gets its own CWCarPlateAddress holding just
                                // that city, which is the shape addSelectedCarPlate reads back
                                // with getAddressChild().get(0) when the dialog is reopened with
                                // this result. The value1 joins province id and city id with a
                                // dash.
                                CWCarPlateAddress address = new CWCarPlateAddress(child.getProvinceShort(), child.getProvinceID(), true);
                                address.setAddressChild(new ArrayList<>());
                                address.getAddressChild().add(child);

                                CWCommonFilter filter1 = new CWCommonFilter();
                                filter1.setSelected(true);
                                filter1.setTitle(String.format("%s%s", Utils.toString(child.getProvinceShort()), Utils.toString(child.getCityName()).equals("全部") ? "" : Utils.toString(child.getCityName())));
                                filter1.setValue1(String.format("%s-%s", Utils.toString(child.getProvinceID()), Utils.toString(child.getCityID())));
                                filter1.setSelectedValue1Obj(address);
                                filter1.setSelectorType(filter.getSelectorType());
                                filter1.setViewType(filter.getViewType());
                                filterSelectedList.add(filter1);
                            }
                        }
                    }
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                    if (filter.getViewType() == 7 || filter.getViewType() == 15) {
                        // Worked example: a car age slider with scale "0,3,6,9,12,15,18" and
                        // value1 "3-18" has its upper bound equal to the last mark, so it is sent
                        // as "3-10000"; "3-12" is sent unchanged. Selected chips of these three
                        // selector types, view type 1 or 6, also land in this branch and are not
                        // added, because only view types 7 and 15 pass the check.
                        String[] titles = Utils.toString(filter.getTitle()).split(",");
                        String[] values = Utils.toString(filter.getValue1()).split("-");
                        if (titles != null && titles.length > 0 && values != null && values.length > 1) {
                            //选到最大刻度时，上限还原为10000（不限）
                            if (Utils.toString(titles[titles.length - 1]).equals(Utils.toString(values[1]))) {
                                filter.setValue1(Utils.toString(values[0]) + "-" + "10000");
                            }
                            filterSelectedList.add(filter);
                        }
                    }
                } else {
                    filterSelectedList.add(filter);
                }
            }

            // The listener receives filterSelectedList itself, which the next OK press clears and
            // refills. This branch does not dismiss the dialog.
            if (mListener != null) {
                mListener.onClickOk(filterSelectedList);
            }
        } else if (view == tvRest) {
            // Reset drops picked view type 10 entries other than a "newintent" row, clears brand
            // selections and their objects, puts the plate row back to "选择车牌" with no value or
            // object, and deselects every other selected row. selectedCityList and
            // selectedBrandChoiceList are left as they are.
            for (int k = 0; k < filterAdapter.getItems().size(); k++) {
                CWCommonFilter filter = filterAdapter.getItems().get(k);
                if (filter.getViewType() == 10 && !"newintent".equals(filter.getValue1())) {
                    filterAdapter.getItems().remove(k);
                    k--;
                }
                if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) {
                    filter.setSelected(false);
                    filter.setSelectedValue1Obj(null);
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE && filter.getViewType() == 14) {
                    filter.setSelected(false);
                    filter.setTitle2("选择车牌");
                    filter.setValue1(null);
                    filter.setSelectedValue1Obj(null);
                } else if (filter.isSelected()) {
                    filter.setSelected(false);
                }
            }
            filterAdapter.notifyDataSetChanged();
        } else if (view == ivClose) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position, int flag) {
        // flag comes from the adapter and picks the behaviour: 1 is a single choice within a
        // group, 5 opens a picker from a "newintent" row, 6 toggles a multi-choice chip, and 14
        // opens the plate panel.
        CWCommonFilter filter = filterAdapter.getItems().get(position);
        if (flag == 1) {
            // Single choice within the rows that share the clicked row's selector type and view
            // type: rows whose title or value1 differ are cleared, and the matching row takes the
            // opposite of the clicked row's state. Clicking the selected chip therefore clears the
            // whole group, and clicking another chip moves the choice to it.
            for (CWCommonFilter filter1 : filterAdapter.getItems()) {
                if (filter1.getSelectorType() != filter.getSelectorType() || filter1.getViewType() != filter.getViewType()) continue;
                if (!Utils.toString(filter1.getTitle()).equals(Utils.toString(filter.getTitle())) || !Utils.toString(filter1.getValue1()).equals(Utils.toString(filter.getValue1())))
                    filter1.setSelected(false);
                else filter1.setSelected(!filter.isSelected());
            }
            filterAdapter.notifyItemRangeChanged(filter);
        } else if (flag == 5) {
            if (SelectHelper.SelectorType.CAR_BRAND == filter.getSelectorType() || SelectHelper.SelectorType.CAR_BRAND_ALL == filter.getSelectorType()) {
                if (Utils.toString(filter.getValue1()).equals("newintent")) {
                    // CAR_BRAND_ALL opens the brand picker without any prior selection, and its
                    // result is merged with the rows already shown in onActivityResult.
                    if (SelectHelper.SelectorType.CAR_BRAND_ALL == filter.getSelectorType()) {
                        //全部品牌车系
                        Intent intent = new Intent(context, CWHotBrandChoiceActivity.class);
                        intent.putExtra("isPrivate", false);
                        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL);
                    } else if (SelectHelper.SelectorType.CAR_BRAND == filter.getSelectorType()) {
                        //带上已选中的品牌车系
                        List<CWCarBrandChoice> selected = new ArrayList<>();
                        // Picked brand entries each hold one brand with its series, so entries of
                        // the same brand are merged into one choice. Example: two entries for
                        // brand id 5 with the same name, holding series A and B, become one
                        // selected CWCarBrandChoice whose series list is [A, B]. Merging into
                        // newly built objects leaves the entries' own series lists untouched.
                        if (Utils.listIsValid(filterAdapter.getItems())) {
                            for (CWCommonFilter item : filterAdapter.getItems()) {
                                if (item.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND && item.isSelected() && item.getSelectedValue1Obj() != null && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                    CWCarBrandChoice carBrandCheck = (CWCarBrandChoice) item.getSelectedValue1Obj();
                                    CWCarBrandChoice carBrand = null;
                                    for (CWCarBrandChoice choice : selected) {
                                        if (choice.getId() == carBrandCheck.getId() && Utils.toString(choice.getName()).equals(Utils.toString(carBrandCheck.getName()))) {
                                            carBrand = choice;
                                            break;
                                        }
                                    }
                                    if (carBrand == null) {
                                        carBrand = new CWCarBrandChoice();
                                        carBrand.setId(carBrandCheck.getId());
                                        carBrand.setName(carBrandCheck.getName());
                                        carBrand.setGroupName(carBrandCheck.getGroupName());
                                        carBrand.setSelected(true);
                                        carBrand.setSeriesChoiceList(new ArrayList<>());
                                        carBrand.getSeriesChoiceList().addAll(carBrandCheck.getSeriesChoiceList());
                                        selected.add(carBrand);
                                    } else {
                                        if (carBrand.getSeriesChoiceList() == null) carBrand.setSeriesChoiceList(new ArrayList<>());
                                        carBrand.getSeriesChoiceList().addAll(carBrandCheck.getSeriesChoiceList());
                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(context, CWHotBrandChoiceActivity.class);
                        intent.putExtra("brandChoiceList", (Serializable) selected);
                        intent.putExtra("isPrivate", false);
                        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL);
                    }
                }
            } else if (SelectHelper.SelectorType.CITY == filter.getSelectorType() || SelectHelper.SelectorType.CITY_ALL == filter.getSelectorType()) {
                if (Utils.toString(filter.getValue1()).equals("newintent")) {
                    if (filter.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
                        // Only one province and city dialog is kept: any open one is dismissed
                        // first, and a failure while dismissing is ignored. The new dialog starts
                        // from selectedCityList. Its callback dismisses it, replaces
                        // selectedCityList with the returned list and rebuilds the city entries
                        // through setCitySelectResult.
                        try {
                            if (provinceCityFragment != null) provinceCityFragment.dismiss();
                        } catch (Exception e) {
                        }
                        provinceCityFragment = null;
                        provinceCityFragment = CWProvinceCityFragment.newInstance(true, selectedCityList);
                        provinceCityFragment.setListener((list) -> {
                            try {
                                if (provinceCityFragment != null) provinceCityFragment.dismiss();
                            } catch (Exception e) {
                            }
                            provinceCityFragment = null;
                            selectedCityList = list;
                            setCitySelectResult();
                        });
                        provinceCityFragment.show(getChildFragmentManager(), "CWProvinceCityFragment");
                    } else {
                        // CITY opens an activity with the current cities and the session values.
                        // Its result returns through onActivityResult with request code CITY_SELECT.
                        Intent intent = new Intent(context, CWProvinceCityActivity.class)
                                .putExtra("selectedCities", (Serializable) selectedCityList).putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("sessionType", sessionType).putExtra("isShowAreaSession", isShowAreaSession);
                        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CITY_SELECT);
                    }
                }
            } else if (SelectHelper.SelectorType.INSTITUTIO == filter.getSelectorType() && Utils.toString(filter.getValue1()).equals("newintent")) {
                // Only institution entries already in the list (view type 10) and selected are
                // passed, so the picker can show them as chosen. Its result returns with request
                // code CHOOSE_INSTITUTION.
                List<CWCommonFilter> selected = new ArrayList<>();
                for (CWCommonFilter item : filterAdapter.getItems()) {
                    if (item.getSelectorType() == SelectHelper.SelectorType.INSTITUTIO && item.getViewType() == 10 && item.isSelected()) {
                        selected.add(item);
                    }
                }
                Intent intent = new Intent(context, CWInstitutionFilterActivity.class);
                intent.putExtra("selectedInstitutions", (Serializable) selected);
                startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CHOOSE_INSTITUTION);
            }
        } else if (flag == 6) {
            // Multi-choice toggle: only this row's flag changes, and the adapter is asked to
            // refresh the group that shares its selector type and view type.
            filter.setSelected(!filter.isSelected());
            filterAdapter.notifyItemRangeChanged(filter.getSelectorType(), filter.getViewType());
        } else if (flag == 14 && filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
            openCarPlateLayout();
        }
    }

    @Override
    public void onDelClick(View view, int position, int flag) {
        // Deleting a city entry also removes it from selectedCityList by comparing the city code
        // as text with value1 (code 12 matches value1 "12"). This keeps the next picker launch and
        // setCitySelectResult from bringing it back. Other entries are only removed from the row
        // list.
        CWCommonFilter filter = filterAdapter.getItems().get(position);
        if (filter.getSelectorType() == SelectHelper.SelectorType.CITY || filter.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
            for (Iterator<CWCityALLByAuctionPlace> it = selectedCityList.iterator(); it.hasNext(); ) {
                CWCityALLByAuctionPlace city = it.next();
                if (String.valueOf(city.getCode()).equals(filter.getValue1()))
                    it.remove();
            }
        }

        mDatas.remove(position);
        // Besides the removal, the range notification from the removed position to the end makes
        // the following rows rebind at their new positions.
        filterAdapter.notifyItemRemoved(position);
        filterAdapter.notifyItemRangeChanged(position, filterAdapter.getItemCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored. Each branch also requires RESULT_OK, so a
        // cancelled picker changes nothing.
        if (data == null) return;
        if (requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("brandChoiceList")) {
                selectedBrandChoiceList = (List<CWCarBrandChoice>) data.getSerializableExtra("brandChoiceList");
                // start is the index just after the first brand header row, where new entries are
                // inserted. It stays -1 when there is no brand header, and selectorType stays
                // null, so the whole update below is skipped.
                int start = -1;
                SelectHelper.SelectorType selectorType = null;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) {
                        start = i + 1;
                        selectorType = filterAdapter.getItems().get(i).getSelectorType();
                        break;
                    }
                }

                // For CAR_BRAND the picker was handed the full current selection, so all old
                // entries are removed first and then replaced. For CAR_BRAND_ALL the old entries
                // stay, and the matching step below removes only those that the new result covers.
                if (selectorType == SelectHelper.SelectorType.CAR_BRAND || selectorType == SelectHelper.SelectorType.CAR_BRAND_ALL) {
                    if (selectorType == SelectHelper.SelectorType.CAR_BRAND) {
                        //先删除原先已选择的车型
                        for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                            CWCommonFilter itemNew = it.next();
                            if (itemNew.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND && itemNew.getViewType() == 10)
                                it.remove();
                        }
                    }

                    if (start > -1 && Utils.listIsValid(selectedBrandChoiceList)) {
                        //重新设置筛选列表并更新ui
                        List<CWCommonFilter> list = new ArrayList<>();
                        // One entry per returned series. A series whose name contains "全部" or "不限"
                        // stands for the whole brand: its title is just the brand name and its key
                        // is "brandId-0". Any other series gets brand name plus series name and
                        // key "brandId-seriesId". Example: brand 5 with series 12 gives key
                        // "5-12".
                        List<String> keyString = new ArrayList<>();
                        boolean existAllValue = false;
                        for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
                            CWCarBrandChoice carBrand = selectedBrandChoiceList.get(i);
                            // A returned brand with id 0 or below and no series means no brand
                            // limit. It ends the scan, and the branch below then removes every
                            // picked brand entry and inserts none.
                            existAllValue = (carBrand.getId() <= 0 && !Utils.listIsValid(carBrand.getSeriesChoiceList()));
                            if (existAllValue) break;

                            if (Utils.listIsValid(carBrand.getSeriesChoiceList())) {
                                for (int k = 0; k < carBrand.getSeriesChoiceList().size(); k++) {
                                    CWCarSeriesChoice carSeries = carBrand.getSeriesChoiceList().get(k);
                                    String title = "";
                                    String value1 = "";
                                    if (Utils.toString(carSeries.getName()).contains("全部") || Utils.toString(carSeries.getName()).contains("不限")) {
                                        title = carSeries.getBranName();
                                        value1 = carSeries.getBrandId() + "-0";
                                    } else {
                                        title = carSeries.getBranName() + carSeries.getName();
                                        value1 = carSeries.getBrandId() + "-" + carSeries.getId();
                                    }
                                    keyString.add(value1);

                                    //1-重新组装车型，删除其他车系，只保留被选中的车系
                                    CWCarBrandChoice carBrandNew = new CWCarBrandChoice();
                                    carBrandNew.setId(carBrand.getId());
                                    carBrandNew.setName(carBrand.getName());
                                    carBrandNew.setImgUrl(carBrand.getImgUrl());
                                    carBrandNew.setGroupName(carBrand.getGroupName());
                                    carBrandNew.setType(carBrand.getType());
                                    carBrandNew.setSelected(true);
                                    if (!Utils.listIsValid(carBrandNew.getSeriesChoiceList()))
                                        carBrandNew.setSeriesChoiceList(new ArrayList<>());

                                    // Each new entry stores its own brand object holding a copy of
                                    // only this one series, in the same shape that onItemClick's
                                    // flag 5 branch later merges back per brand.
                                    CWCarSeriesChoice child = new CWCarSeriesChoice();
                                    child.setId(carSeries.getId());
                                    child.setName(carSeries.getName());
                                    child.setBrandId(carSeries.getBrandId());
                                    child.setBranName(carSeries.getBranName());
                                    child.setGroupName(carSeries.getGroupName());
                                    child.setGroupId(carSeries.getGroupId());
                                    child.setType(carSeries.getType());
                                    child.setSelected(true);
                                    carBrandNew.getSeriesChoiceList().add(child);

                                    CWCommonFilter filter1 = new CWCommonFilter();
                                    filter1.setSelected(true);
                                    filter1.setTitle(title);
                                    filter1.setValue1(value1);
                                    filter1.setSelectedValue1Obj(carBrandNew);
                                    filter1.setViewType(10);
                                    filter1.setSelectorType(selectorType);
                                    list.add(filter1);
                                }
                            }
                        }

                        if (existAllValue) {
                            //1-当前车型存在不限时，删除所有已选的车系
                            for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                                CWCommonFilter itemNew = it.next();
                                if ((itemNew.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || itemNew.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) && itemNew.getViewType() == 10)
                                    it.remove();
                            }

                        } else {
                            //2-当前车型不存在不限时，符合selectedBrandChoiceList的车系，在mDatas中除去，再添加
                            for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                                CWCommonFilter itemNew = it.next();
                                if ((itemNew.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || itemNew.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) && itemNew.getViewType() == 10 && itemNew.getSelectedValue1Obj() != null && itemNew.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                    CWCarBrandChoice carBrand = (CWCarBrandChoice) itemNew.getSelectedValue1Obj();
                                    // Reads brand id and series id from the old entry's object.
                                    // The last series with id above 0 wins. With no such series,
                                    // the series id stays 0 and the brand id comes from the brand
                                    // itself.
                                    int brandId = 0, seriesId = 0;
                                    boolean hasSelectedBrand = false;
                                    if (Utils.listIsValid(carBrand.getSeriesChoiceList())) {
                                        for (CWCarSeriesChoice carSeries1 : carBrand.getSeriesChoiceList()) {
                                            if (carSeries1.getId() > 0) {
                                                hasSelectedBrand = true;
                                                brandId = carSeries1.getBrandId();
                                                seriesId = carSeries1.getId();
                                            }
                                        }
                                    }

                                    if (!hasSelectedBrand) {
                                        brandId = carBrand.getId();
                                    }

                                    //查找是否符合
                                    boolean exist = false;
                                    for (String key : keyString) {
                                        String[] ids = key.split("-");
                                        if (ids.length == 2) {
                                            //brandId相同，且新车系为不限、车系相同或原车系为不限时exist为true
                                            exist = (Utils.toNumeric(ids[0]) == brandId) && (Utils.toNumeric(ids[1]) == 0 || Utils.toNumeric(ids[1]) == seriesId || seriesId == 0);
                                            if (exist) break;
                                        }
                                    }

                                    if (exist) it.remove();
                                }
                            }
                            // The new entries go in one block right after the header, in the order
                            // the picker returned them.
                            filterAdapter.getItems().addAll(start, list);
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
                setCitySelectResult();
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_INSTITUTION && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("selectedInstitutions")) {
                List<CWCommonFilter> selectedInstitutions = (List<CWCommonFilter>) data.getSerializableExtra("selectedInstitutions");
                // start is the index after the first institution row; with no such row, nothing is
                // inserted.
                int start = -1;
                SelectHelper.SelectorType selectorType = null;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.INSTITUTIO) {
                        start = i + 1;
                        selectorType = filterAdapter.getItems().get(i).getSelectorType();
                        break;
                    }
                }

                // value1 of the institution entries already shown, so the picker's result does not
                // add the same institution twice.
                List<String> value1Exist = new ArrayList<>();
                for (CWCommonFilter item : filterAdapter.getItems()) {
                    if (item.getSelectorType() == SelectHelper.SelectorType.INSTITUTIO && item.getViewType() == 10) {
                        if (!Utils.toString(item.getValue1()).equals("newintent"))
                            value1Exist.add(item.getValue1());
                    }
                }

                if (start > -1 && Utils.listIsValid(selectedInstitutions)) {
                    //重新设置筛选列表并更新ui
                    for (CWCommonFilter filter : selectedInstitutions) {
                        if (value1Exist.contains(filter.getValue1())) continue;

                        filter.setSelected(true);
                        filter.setViewType(10);
                        filter.setSelectorType(selectorType);
                        filterAdapter.getItems().add(start, filter);
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Also closes the province and city dialog if one is still open, ignoring any failure, so
        // its callback cannot later touch this fragment's rows.
        super.onDestroy();
        try {
            if (provinceCityFragment != null) provinceCityFragment.dismiss();
        } catch (Exception e) {
        }
        provinceCityFragment = null;
    }

    @Override
    public void dismiss() {
        // Runs after the base dismissal, so the listener learns of every close through this
        // method: the close icon or any other caller.
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    private void setCitySelectResult() {
        // The header index is found first. City entries are only ever inserted after the header,
        // so removing them below does not move it, and start stays valid for the insertion.
        int start = -1;
        SelectHelper.SelectorType selectorType = null;
        for (int i = 0; i < filterAdapter.getItems().size(); i++) {
            if (filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CITY || filterAdapter.getItems().get(i).getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
                start = i + 1;
                selectorType = filterAdapter.getItems().get(i).getSelectorType();
                break;
            }
        }

        //删除原先被选中的
        Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator();
        while (it.hasNext()) {
            CWCommonFilter itemNew = it.next();
            if ((itemNew.getSelectorType() == SelectHelper.SelectorType.CITY || itemNew.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) && itemNew.getViewType() == 10)
                it.remove();
        }

        if (start > -1 && Utils.listIsValid(selectedCityList)) {
            //重新设置筛选列表并更新ui
            for (CWCityALLByAuctionPlace city : selectedCityList) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setSelected(true);
                filter.setTitle(city.getName());
                filter.setValue1(String.valueOf(city.getCode()));
                filter.setViewType(10);
                filter.setSelectorType(selectorType);
                filter.setSelectedValue1Obj(city.getAuctionCarCount());
                filterAdapter.getItems().add(start, filter);
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    private void setDataSource() {
        // Clears and rebuilds mDatas from filterTypes in their given order. Each category adds a
        // header row and then its options or picked entries. With no categories the list stays
        // empty and gets no footer.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        if (!Utils.listIsValid(filterTypes)) return;

        for (int k = 0; k < filterTypes.size(); k++) {
            CWCommonFilterType filterType = filterTypes.get(k);
            if (filterType.getType() == CWCommonFilterType.CAR_BRAND || filterType.getType() == CWCommonFilterType.CAR_BRAND_ALL) {
                // CAR_BRAND and CAR_BRAND_ALL share this header layout; only the selector type
                // differs, and it decides how onItemClick and onActivityResult treat the brand
                // picker.
                SelectHelper.SelectorType selectorType = filterType.getType() == CWCommonFilterType.CAR_BRAND ? SelectHelper.SelectorType.CAR_BRAND : SelectHelper.SelectorType.CAR_BRAND_ALL;
                CWCommonFilter filter1 = new CWCommonFilter();
                filter1.setTitle("品牌车系");
                filter1.setTitleIntro("（可添加多个）");
                filter1.setTitle2("选择品牌车系");
                filter1.setViewType(5);
                filter1.setSelectorType(selectorType);
                filter1.setCanEdited(filterType.isCanEdited());
                filter1.setValue1("newintent");
                mDatas.add(filter1);

                // Called right after the header is added, so the incoming brand entries land
                // directly after it, where onActivityResult later inserts new ones.
                addSelectedCarBrand();

            } else if (filterType.getType() == CWCommonFilterType.CAR_BRAND_RANGE) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("品牌车系");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_RANGE);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                for (int i = 0; i < brandOfFengTian.length; i++) {
                    CWCarBrandChoice carBrandChoice = new CWCarBrandChoice();
                    carBrandChoice.setId(brandValuesOfFengTian[i]);
                    carBrandChoice.setName(brandOfFengTian[i]);

                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(brandOfFengTian[i]);
                    // The category's checkbox setting picks the chip kind: view type 6 toggles
                    // through flag 6 (multi-choice), type 1 goes through flag 1 (single choice in
                    // the group).
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.CAR_BRAND_RANGE);
                    filter1b.setSelectedValue1Obj(carBrandChoice);
                    // setSelected marks the chip when the incoming selection has a CAR_BRAND_RANGE
                    // entry with the same title.
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }

            } else if (filterType.getType() == CWCommonFilterType.LIBRARY_AGE) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("库龄");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.LIBRARY_AGE);
                filter1a.setUnit("天");
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] titles = {"0-15天", "16-30天", "31-45天", "46-60天", "61-75天", "76-90天", "90天以上"};
                String[] values = {"0-15", "16-30", "31-45", "46-60", "61-75", "76-90", "90-10000"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.LIBRARY_AGE);
                    i++;
                    // Chips fill rows of four, and i has already been incremented, so it counts
                    // from 1. Worked example for these seven chips: chips 1 and 5 start a row and
                    // get a 12dp left margin, the others 9dp; chip 4 ends a row (4 % 4 == 0) and
                    // gets a 12dp right margin; chips 5 to 7 are on the second row and get a 9dp
                    // top margin. The same rule is repeated in the sections below.
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.SALE_PRICE) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitleIntro("（万元）");
                filter1a.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
                filter1a.setUnit("万");
                filter1a.setCanEdited(filterType.isCanEdited());
                // With a side bar, the header itself becomes a range slider (view type 15) whose
                // title holds the comma-separated scale marks and whose value1 is restored by
                // setSelected. The price chips below are added either way.
                if (filterType.isNeedSideBar()) {
                    filter1a.setTitle2("车价");
                    filter1a.setTitle("0,10,20,30,40,50,60");
                    filter1a.setViewType(15);
                    setSelected(filter1a);
                } else {
                    filter1a = new CWCommonFilter();
                    filter1a.setTitle("车价");
                    filter1a.setViewType(3);
                }
                mDatas.add(filter1a);

                int i = 0;
                while (i < CWCommonFilterAdapter.price.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(CWCommonFilterAdapter.price[i]);
                    filter1b.setValue1(CWCommonFilterAdapter.priceValues[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_YEAR) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitleIntro("（年）");
                filter1a.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);
                filter1a.setUnit("年");
                filter1a.setCanEdited(filterType.isCanEdited());
                if (filterType.isNeedSideBar()) {
                    filter1a.setTitle2("车龄");
                    filter1a.setTitle("0,3,6,9,12,15,18");
                    filter1a.setViewType(15);
                    setSelected(filter1a);
                } else {
                    filter1a.setTitle("车龄");
                    filter1a.setViewType(3);
                }
                mDatas.add(filter1a);

                int i = 0;
                while (i < CWCommonFilterAdapter.cheLing.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(CWCommonFilterAdapter.cheLing[i]);
                    filter1b.setValue1(CWCommonFilterAdapter.cheLingValues[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.CAR_YEAR);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.LI_CHENG) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitleIntro("（万公里）");
                filter1a.setSelectorType(SelectHelper.SelectorType.LI_CHENG);
                filter1a.setUnit("万公里");
                filter1a.setCanEdited(filterType.isCanEdited());
                if (filterType.isNeedSideBar()) {
                    filter1a.setTitle("0,5,10,15,20,25,30");
                    filter1a.setTitle2("里程");
                    filter1a.setViewType(15);
                    setSelected(filter1a);
                } else {
                    filter1a.setTitle("里程");
                    filter1a.setViewType(3);
                }
                mDatas.add(filter1a);

                int i = 0;
                while (i < CWCommonFilterAdapter.liCheng.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(CWCommonFilterAdapter.liCheng[i]);
                    filter1b.setValue1(CWCommonFilterAdapter.liChengValues[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.LI_CHENG);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_MODEL) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("车型");
                filter1a.setTitleIntro(filterType.isCheckBox() ? "（可多选）" : "（单选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.CAR_MODEL);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                CWDataDicGroupRequest request = new CWDataDicGroupRequest();
                request.setCategory(CWDataDic.CWDataDicType.CARTYPE.getName());
                request.setInstitutionID("0");
                // The dictionary reply fills in the car type chips. The callback inserts into
                // mDatas itself and notifies the adapter only when it exists and has rows, so it
                // does not rely on initLayout having run yet.
                commonInfoHelper.getDataDic(request, (info) -> {
                    if (info == null) return;
                    List<CWDataDic> list = (List) info.result;
                    if (!Utils.listIsValid(list)) return;

                    for (int j = 0; j < mDatas.size(); j++) {
                        if (mDatas.get(j).getSelectorType() != SelectHelper.SelectorType.CAR_MODEL) continue;
                        //依次插入到车型标题之后
                        int i = 0;
                        for (CWDataDic carModel : list) {
                            j++;
                            CWCommonFilter filter1b = new CWCommonFilter();
                            filter1b.setTitle(carModel.getDataValue());
                            filter1b.setValue1(carModel.getDataValue());
                            filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                            filter1b.setSelectorType(SelectHelper.SelectorType.CAR_MODEL);
                            i++;
                            filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                            int flag = i % gridSpanCount;
                            filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                            filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                            setSelected(filter1b);
                            mDatas.add(j, filter1b);
                        }
                        if (filterAdapter != null && filterAdapter.getItemCount() > 0) filterAdapter.notifyDataSetChanged();
                        break;
                    }
                });

            } else if (filterType.getType() == CWCommonFilterType.CAR_PLATE) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("车牌");
                filter1a.setTitleIntro("（可添加多个）");
                filter1a.setTitle2("选择车牌");
                filter1a.setViewType(14);
                filter1a.setSelectorType(SelectHelper.SelectorType.CAR_PLATE);
                filter1a.setCanEdited(filterType.isCanEdited());
                filter1a.setValue1("newintent");
                mDatas.add(filter1a);

                // Restores the plate row's text, selection and city list from the incoming
                // selection before the row is shown.
                addSelectedCarPlate(filter1a);

            } else if (filterType.getType() == CWCommonFilterType.CAR_LEVEL) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("车况等级");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.CAR_LEVEL);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] titles = {"A级", "B级", "C级", "D级", "E级", "F级", "G级"};
                String[] values = {"A", "B", "C", "D", "E", "F", "G"};
                int i = 0;
                while (i < 7) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.CAR_LEVEL);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }

            } else if (filterType.getType() == CWCommonFilterType.CITY || filterType.getType() == CWCommonFilterType.CITY_ALL) {
                // CITY and CITY_ALL share this header; in onItemClick the selector type decides
                // between the picker activity (CITY) and the child dialog (CITY_ALL).
                SelectHelper.SelectorType selectorType = filterType.getType() == CWCommonFilterType.CITY ? SelectHelper.SelectorType.CITY : SelectHelper.SelectorType.CITY_ALL;
                CWCommonFilter filter1 = new CWCommonFilter();
                filter1.setTitle("所在城市");
                filter1.setTitleIntro("（可添加多个）");
                filter1.setTitle2("选择城市");
                filter1.setViewType(5);
                filter1.setSelectorType(selectorType);
                filter1.setCanEdited(filterType.isCanEdited());
                filter1.setValue1("newintent");
                mDatas.add(filter1);

                addSelectedCarCity();

            } else if (filterType.getType() == CWCommonFilterType.PAIFANG) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("排放标准");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.PAIFANG);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] titles = {"国一", "国二", "国三", "国四", "国五", "国六"};
                String[] values = {"国一", "国二", "国三", "国四", "国五", "国六"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.PAIFANG);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_CERTIFICATION) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("认证车");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.PAIFANG);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] titles = {"认证", "非认证"};
                String[] values = {"1", "0"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.CAR_CERTIFICATION);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.INSTITUTION) {
                SelectHelper.SelectorType selectorType = SelectHelper.SelectorType.INSTITUTIO;
                CWCommonFilter filter1 = new CWCommonFilter();
                filter1.setTitle("机构");
                filter1.setTitleIntro("（可添加多个）");
                filter1.setTitle2("选择机构");
                filter1.setViewType(5);
                filter1.setSelectorType(selectorType);
                filter1.setCanEdited(filterType.isCanEdited());
                filter1.setValue1("newintent");
                mDatas.add(filter1);

                addSelectedInstitutionCity();
            } else if (filterType.getType() == CWCommonFilterType.COUNTRY) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("国别");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.COUNTRY);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] values = {"德系", "日系", "美系", "法系", "韩系", "国产", "其他"};
                String[] titles = {"德系", "日系", "美系", "法系", "韩系", "国产", "其他"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.COUNTRY);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_FUEL_TYPE) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("能源类型");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] values = {"1", "2", "3", "4", "6", "7", "5"};
                String[] titles = {"汽油", "柴油", "纯电动", "油电混合", "增程式", "插电式混动", "其他"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.INSTITUTION_BEN) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("车辆来源");
                filter1a.setTitleIntro("");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.INSTITUTION_BEN);
                // This section ignores the category's checkbox and edit settings: it always uses
                // single-choice chips (view type 1) and cannot be edited.
                filter1a.setCanEdited(false);
                mDatas.add(filter1a);

                String[] values = {"0", "1", "2", "3"};
                String[] titles = {"不限", "仅本机构", "集团车源", "三方车源"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.INSTITUTION_BEN);
                    i++;
                    filter1b.setMarginTop(i > 4 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            } else if (filterType.getType() == CWCommonFilterType.OTHER) {
                CWCommonFilter filter1a = new CWCommonFilter();
                filter1a.setTitle("其他筛选");
                filter1a.setTitleIntro("（可多选）");
                filter1a.setViewType(3);
                filter1a.setSelectorType(SelectHelper.SelectorType.OTHER);
                filter1a.setCanEdited(filterType.isCanEdited());
                mDatas.add(filter1a);

                String[] titles = {"可开13%增票", "上牌超过180天"};
                String[] values = {"1", "2"};
                int i = 0;
                while (i < values.length) {
                    CWCommonFilter filter1b = new CWCommonFilter();
                    filter1b.setTitle(titles[i]);
                    filter1b.setValue1(values[i]);
                    filter1b.setViewType(filterType.isCheckBox() ? 6 : 1);
                    filter1b.setSelectorType(SelectHelper.SelectorType.OTHER);
                    i++;
                    // These chips fill rows of two (initLayout gives them two of the four grid
                    // spans): the top margin starts at the third chip, and flag = i % 2 marks odd
                    // chips as row starts and even chips as row ends.
                    filter1b.setMarginTop(i > 2 ? DisplayUtil.dip2px(context, 9) : 0);
                    int flag = i % gridSpanTwoCount;
                    filter1b.setMarginLeft(flag == 1 ? DisplayUtil.dip2px(context, 12) : DisplayUtil.dip2px(context, 9));
                    filter1b.setMarginRight(flag == 0 ? DisplayUtil.dip2px(context, 12) : 0);
                    setSelected(filter1b);
                    mDatas.add(filter1b);
                }
            }
        }
        // The footer row (view type 4) closes the list and takes the full grid width.
        if (mDatas.size() > 0) {
            CWCommonFilter filter1b = new CWCommonFilter(4);
            mDatas.add(filter1b);
        }
    }

    private void addSelectedCarBrand() {
        // Copies every incoming brand entry into mDatas at the current end, which is right after
        // the brand header, and forces it selected. The incoming objects themselves become rows.
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter commonFilter = filterSelectedList.get(i);
            if (commonFilter.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND || commonFilter.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_ALL) {
                commonFilter.setSelected(true);
                mDatas.add(commonFilter);

                if (Utils.listIsValid(selectedBrandChoiceList)) {
                    selectedBrandChoiceList.add((CWCarBrandChoice) commonFilter.getSelectedValue1Obj());
                }
            }
        }
    }

    private void addSelectedCarPlate(CWCommonFilter filter) {
        // Reverses the plate expansion done on OK. Each incoming plate entry's object is a
        // CWCarPlateAddress, and its first city is taken. Example: entries for province "X" with
        // city "全部" and province "Y" with city "Z" give value1 "X、YZ", title2 "修改", a selected row
        // and a list of the two cities. With no plate entries the row stays unselected and reads
        // "选择车牌".
        if (filter == null) return;
        StringBuilder cityNames = new StringBuilder();
        List<CWCarPlateAddressChild> carPlateAddressChildList = new ArrayList<>();
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter commonFilter = filterSelectedList.get(i);
            if (commonFilter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE && commonFilter.getViewType() == 14) {
                CWCarPlateAddress carPlateAddress = (CWCarPlateAddress) commonFilter.getSelectedValue1Obj();
                if (Utils.listIsValid(carPlateAddress.getAddressChild())) {
                    CWCarPlateAddressChild child = carPlateAddress.getAddressChild().get(0);
                    if (cityNames.length() > 0) cityNames.append("、");
                    cityNames.append(String.format("%s%s", Utils.toString(carPlateAddress.getProvinceShort()), Utils.toString(child.getCityName()).equals("全部") ? "" : Utils.toString(child.getCityName())));
                    carPlateAddressChildList.add(child);
                }
            }
        }
        filter.setTitle2(carPlateAddressChildList.size() > 0 ? "修改" : "选择车牌");
        filter.setSelected(carPlateAddressChildList.size() > 0);
        filter.setValue1(cityNames.toString());
        filter.setSelectedValue1Obj(carPlateAddressChildList);
    }

    private void addSelectedCarCity() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter commonFilter = filterSelectedList.get(i);
            if (commonFilter.getSelectorType() == SelectHelper.SelectorType.CITY || commonFilter.getSelectorType() == SelectHelper.SelectorType.CITY_ALL) {
                commonFilter.setSelected(true);
                mDatas.add(commonFilter);

                if (Utils.listIsValid(selectedCityList)) {
                    selectedCityList.add((CWCityALLByAuctionPlace) commonFilter.getSelectedValue1Obj());
                }
            }
        }
    }

    private void addSelectedInstitutionCity() {
        // Adds the incoming institution entries right after the institution header and forces them
        // selected; onActivityResult later uses their value1 to skip duplicates.
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter commonFilter = filterSelectedList.get(i);
            if (commonFilter.getSelectorType() == SelectHelper.SelectorType.INSTITUTIO) {
                commonFilter.setSelected(true);
                mDatas.add(commonFilter);
            }
        }
    }

    private void setSelected(CWCommonFilter filter) {
        // Marks a newly built row as selected when the incoming selection holds a matching entry
        // of the same selector type. Slider rows (view type 7 or 15) match on view type and also
        // take the entry's value1 range. Brand range chips match on title. Any other row matches
        // on title or on value1. Example: the library age chip "16-30天" is selected by an entry
        // titled "16-30天" or valued "16-30".
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter commonFilter = filterSelectedList.get(i);
            if (commonFilter.getSelectorType() != filter.getSelectorType()) continue;
            if (commonFilter.getViewType() == filter.getViewType() && (filter.getViewType() == 7 || filter.getViewType() == 15)) {
                filter.setSelected(true);
                filter.setValue1(commonFilter.getValue1());
                break;
            } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_BRAND_RANGE) {
                if (Utils.toString(commonFilter.getTitle()).equals(Utils.toString(filter.getTitle()))) {
                    filter.setSelected(true);
                    if (Utils.listIsValid(selectedBrandChoiceList)) {
                        selectedBrandChoiceList.add((CWCarBrandChoice) filter.getSelectedValue1Obj());
                    }
                }
            } else {
                if (filter.getTitle().equals(commonFilter.getTitle())) {
                    filter.setSelected(true);
                    break;
                }
                if (Utils.toString(filter.getValue1()).equals(Utils.toString(commonFilter.getValue1()))) {
                    filter.setSelected(true);
                    break;
                }
            }
        }
    }

    private void initLayout() {
        // Binds the views, starts with the plate panel hidden and the bottom bar shown, then
        // builds the grid.
        llContent = (LinearLayout) findViewById(R.id.llContent);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cvCarPlate = (CardView) findViewById(R.id.cvCarPlate);

        tvCarPlateBack = (TextView) findViewById(R.id.tvCarPlateBack);
        rvCarPlate = (RecyclerView) findViewById(R.id.rvCarPlate);
        tvCarPlateCurFlag = (TextView) findViewById(R.id.tvCarPlateCurFlag);
        csbCarPlate = (CusSideBar) findViewById(R.id.csbCarPlate);
        tvCarPlateRest = (TextView) findViewById(R.id.tvCarPlateRest);
        tvCarPlateOk = (TextView) findViewById(R.id.tvCarPlateOk);

        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvTitle.setText(Utils.toString(title, "综合筛选", true));
        hiddenCarPlateLayout();

        GridLayoutManager mLayoutManager = new GridLayoutManager(context, gridSpanCount) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        // Header, slider, plate, picker rows and the footer take all four spans; chips in the
        // OTHER section take two, so two fit per row; every other chip takes one, so four fit per
        // row. This must agree with the margin rules in setDataSource.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CWCommonFilter filter = filterAdapter.getItems().get(position);
                if (filter.getViewType() == 3
                        || filter.getViewType() == 2
                        || filter.getViewType() == 4
                        || filter.getViewType() == 5
                        || filter.getViewType() == 7
                        || filter.getViewType() == 14
                        || filter.getViewType() == 15)
                    return gridSpanCount;
                else if ((filter.getViewType() == 6 || filter.getViewType() == 1) && filter.getSelectorType() == SelectHelper.SelectorType.OTHER)
                    return gridSpanTwoCount;
                return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        // Animations are switched off, so rows inserted and removed by the pickers and by reset
        // appear at once.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        filterAdapter = new CWCommonFilterAdapter(mDatas, context);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickLitener(this);
        filterAdapter.setOnItemDelClickLitener(this);

        csbCarPlate.setTextView(tvCarPlateCurFlag);
        // The side bar letter scrolls the panel to the first item whose group starts with that
        // character. Province headings have the province name as their group. When nothing
        // matches, index stays 0 and the panel scrolls to the top.
        csbCarPlate.setOnTouchingLetterChangedListener((letter) -> {
            int index = 0;
            if (adapterCarPlate != null && Utils.listIsValid(adapterCarPlate.getData()) && Utils.stringIsValid(letter)) {
                char firstChar = letter.charAt(0);
                int position = 0;
                for (CWCarPlateAddressChild array : adapterCarPlate.getData()) {
                    if (Utils.stringIsValid(array.getGroup()) && Utils.toString(array.getGroup()).toCharArray()[0] == firstChar) {
                        index = position;
                        break;
                    }
                    position++;
                }
            }
            if (index != -1 && rvCarPlate.getLayoutManager() != null) {
                rvCarPlate.getLayoutManager().scrollToPosition(index);
            }
        });
        tvCarPlateBack.setOnClickListener(this);
        tvCarPlateRest.setOnClickListener(this);
        Utils.isFastDoubleClick(tvCarPlateOk);
        tvCarPlateOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
        Utils.isFastDoubleClick(tvOk);
        tvOk.setOnClickListener(this);
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void hiddenCarPlateLayout() {
        // Shows the grid's bottom bar again; the panel and the bottom bar are never visible
        // together.
        cvCarPlate.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
    }

    private void openCarPlateLayout() {
        // Shows the plate panel in place of the bottom bar. The cities currently chosen are read
        // from the plate row, so they can be marked when the address list arrives.
        llBottom.setVisibility(View.GONE);
        cvCarPlate.setVisibility(View.VISIBLE);
        List<CWCarPlateAddressChild> carPlateAddressChildList = null;
        for (CWCommonFilter filter : filterAdapter.getItems()) {
            if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE && filter.getViewType() == 14) {
                if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof List) {
                    carPlateAddressChildList = (List<CWCarPlateAddressChild>) filter.getSelectedValue1Obj();
                }
                break;
            }
        }

        if (adapterCarPlate == null) {
            adapterCarPlate = new BaseMultiItemQuickAdapter<CWCarPlateAddressChild, BaseViewHolder>(new ArrayList<>()) {
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    // View type 1 is a city choice and type 2 a province heading, matching the
                    // item types set when the address list is loaded below.
                    if (viewType == 1) {//城市项
                        return new BaseViewHolder(getItemView(R.layout.cw_item_carplate_content, parent));
                    } else if (viewType == 2) {//省份标题
                        return new BaseViewHolder(getItemView(R.layout.cw_item_carplate_split, parent));
                    }
                    return super.onCreateDefViewHolder(parent, viewType);
                }

                @Override
                protected void convert(BaseViewHolder helper, CWCarPlateAddressChild item) {
                    switch (item.getItemType()) {
                        case 1:
                            TextView tvContent = helper.getView(R.id.tvContent);
                            // The "全部" item shows just its name; any other city is shown as
                            // province short name plus city name.
                            tvContent.setText(Utils.toString(item.getCityName()).equals("全部") ? Utils.toString(item.getCityName()) : String.format("%s%s", Utils.toString(item.getProvinceShort()), Utils.toString(item.getCityName())));
                            tvContent.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.pri_color : R.color.title_nav));
                            tvContent.setBackgroundResource(item.isSelected() ? R.drawable.cw_bg_fff7f2_border_ff6600_c17 : R.drawable.cw_bg_white_border_e9e9e9_c17);
                            break;
                        case 2:
                            helper.setText(R.id.tvTitle, Utils.toString(item.getProvinceShort()));
                            break;
                    }
                }
            };

            adapterCarPlate
                    .setEnableLoadMore(false);
            // Clicking a selected city just clears it. Selecting a normal city clears its
            // province's "全部" item. Selecting "全部" leaves only "全部" selected in that province.
            // Example: with cities Y1 and Y2 of province Y chosen, picking Y's "全部" clears both.
            adapterCarPlate.setOnItemClickListener((adapter1, view, position) -> {
                if (adapterCarPlate != null && Utils.listIsValid(adapterCarPlate.getData())) {
                    if (!(adapterCarPlate.getItem(position) instanceof CWCarPlateAddressChild)) return;
                    CWCarPlateAddressChild item = adapterCarPlate.getItem(position);
                    if (item != null) {
                        if (item.isSelected()) {
                            item.setSelected(!item.isSelected());
                            adapterCarPlate.notifyItemChanged(position);
                        } else {
                            if (!Utils.toString(item.getCityName()).equals("全部")) {
                                for (CWCarPlateAddressChild peer : adapterCarPlate.getData()) {
                                    if (peer.getItemType() == 1 && Utils.toString(peer.getProvinceShort()).equals(Utils.toString(item.getProvinceShort())) && Utils.toString(peer.getCityName()).equals("全部")) {
                                        peer.setSelected(false);
                                        break;
                                    }
                                }
                                item.setSelected(!item.isSelected());
                            } else {
                                for (CWCarPlateAddressChild peer : adapterCarPlate.getData()) {
                                    if (peer.getItemType() == 1 && Utils.toString(peer.getProvinceShort()).equals(Utils.toString(item.getProvinceShort())))
                                        peer.setSelected(Utils.toString(peer.getCityName()).equals("全部"));
                                }
                            }
                            adapterCarPlate.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Province headings take the full width of four spans and cities take one.
            adapterCarPlate.setSpanSizeLookup((gridLayoutManager, position) -> {
                if (adapterCarPlate != null
                        && Utils.listIsValid(adapterCarPlate.getData())
                        && adapterCarPlate.getData().get(position) instanceof CWCarPlateAddressChild
                        && adapterCarPlate.getData().get(position).getItemType() == 2) {
                    return gridSpanCount;
                }
                return 1;
            });

            rvCarPlate.getItemAnimator().setAddDuration(0);
            rvCarPlate.getItemAnimator().setChangeDuration(0);
            rvCarPlate.getItemAnimator().setMoveDuration(0);
            rvCarPlate.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) rvCarPlate.getItemAnimator()).setSupportsChangeAnimations(false);
            rvCarPlate.setItemAnimator(null);

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            rvCarPlate.setLayoutManager(layoutManager);
            // Spacing: the first item gets 20dp above and below, each province heading 10dp above
            // and 20dp below, and each city 10dp below with a 15dp left margin at a row start or
            // 5dp elsewhere.
            rvCarPlate.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildLayoutPosition(view);
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (adapterCarPlate != null && Utils.listIsValid(adapterCarPlate.getData()) && adapterCarPlate.getItem(itemPosition) != null) {
                        CWCarPlateAddressChild item0 = adapterCarPlate.getData().get(itemPosition);
                        if (itemPosition == 0) {
                            outRect.top = DisplayUtil.dip2px(context, 20);
                            outRect.bottom = DisplayUtil.dip2px(context, 20);
                        } else {
                            if (item0 != null && item0.getItemType() == 2) {  //省份标题上下的间距
                                outRect.top = DisplayUtil.dip2px(context, 10);
                                outRect.bottom = DisplayUtil.dip2px(context, 20);
                            } else {
                                if (item0 != null && Utils.toString(item0.getGroup()).equals("isStartOfLine")) {  //每行第一个城市项的左边距
                                    outRect.left = DisplayUtil.dip2px(context, 15);
                                    outRect.bottom = DisplayUtil.dip2px(context, 10);
                                } else {
                                    outRect.left = DisplayUtil.dip2px(context, 5);
                                    outRect.bottom = DisplayUtil.dip2px(context, 10);
                                }
                            }
                        }
                    }
                }
            });
            rvCarPlate.setAdapter(adapterCarPlate);
        }

        List<CWCarPlateAddressChild> finalCarPlateAddressChildList = carPlateAddressChildList;
        // The address list is requested each time the panel opens, and the panel's data is rebuilt
        // from it, so earlier unconfirmed clicks are lost.
        commonInfoHelper.getCarPlateAddress((info) -> {
            List<String> list1 = new ArrayList<>();
            List<CWCarPlateAddressChild> list2 = new ArrayList<>();
            if (info != null && Utils.listIsValid((List) info.result)) {
                List<CWCarPlateAddress> addressList = (List) info.result;
                for (CWCarPlateAddress address : addressList) {
                    if (Utils.listIsValid(address.getAddressChild())) {
                        String provinceName = Utils.toString(address.getProvinceShort());
                        if (!list1.contains(provinceName)) list1.add(provinceName);

                        // Each province with cities becomes a heading item followed by its cities.
                        // Its name is added once to the side bar list, in order of first
                        // appearance.
                        CWCarPlateAddressChild firstPosition = new CWCarPlateAddressChild();
                        firstPosition.setProvinceID(address.getProvinceID());
                        firstPosition.setProvinceShort(provinceName);
                        firstPosition.setGroup(provinceName);
                        firstPosition.setItemType(2);
                        list2.add(firstPosition);

                        CWCarPlateAddressChild child = new CWCarPlateAddressChild();
                        child.setProvinceID(address.getProvinceID());
                        child.setProvinceShort(provinceName);
                        child.setCityName("全部");
                        // Inserts the "全部" item at the front of the province's own child list from
                        // the reply, so it is the first city shown.
                        address.getAddressChild().add(0, child);

                        int k = 0;
                        for (CWCarPlateAddressChild addressChild : address.getAddressChild()) {
                            k++;
                            // Worked example: for "全部" plus five cities, k runs from 1 to 6, and
                            // items 1 and 5 (k % 4 == 1) are marked "isStartOfLine", which gives
                            // them the wider left margin. That group value replaces whatever group
                            // those items had.
                            if (k == 1 || (k % gridSpanCount) == 1)
                                addressChild.setGroup("isStartOfLine");
                            addressChild.setItemType(1);
                            if (Utils.listIsValid(finalCarPlateAddressChildList)) {
                                for (CWCarPlateAddressChild childOld : finalCarPlateAddressChildList) {
                                    // An item is restored as selected when its province short name
                                    // and city name both match a city from the plate row's current
                                    // list.
                                    if (Utils.toString(childOld.getProvinceShort()).equals(Utils.toString(addressChild.getProvinceShort())) && Utils.toString(childOld.getCityName()).equals(Utils.toString(addressChild.getCityName()))) {
                                        addressChild.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                        list2.addAll(address.getAddressChild());
                    }
                }
            }
            // Replaces the panel's data and resets the side bar letters. When the reply is empty
            // or missing, both lists are empty.
            adapterCarPlate.setNewData(list2);
            csbCarPlate.initSource(list1);
        });
    }

    /**
     * Must be set for the result to go anywhere. Without a listener, pressing OK only rebuilds
     * filterSelectedList and dismissing reports nothing.
     */
    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks from this dialog: onClickOk gets the flattened selection each time OK is pressed,
     * and onDismiss runs on every dismissal through dismiss().
     */
    public interface OnClickListener {
        void onClickOk(List<CWCommonFilter> selectedlist);

        void onDismiss();
    }
}
