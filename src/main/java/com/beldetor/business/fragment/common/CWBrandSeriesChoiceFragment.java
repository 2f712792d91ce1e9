/*
 * Shows a dialog for choosing one car brand and, for a brand with a positive id, any number of
 * that brand's series. Brand rows come from CommonInfoHelper.getCarBrands and fill a four-column
 * grid with a letter side bar. Tapping a brand opens a series panel, filled by getCarSeries, which
 * covers the grid and hides the bottom bar and side bar. Earlier choices held in
 * selectedBrandChoiceList are marked again after each load and can be replaced through
 * setSelectedBrandChoiceList. Pressing the main OK button rebuilds that list from the adapters'
 * selected flags and hands it to the OnClickListener, which is also told when the dialog is
 * dismissed.
 */
package com.beldetor.business.fragment.common;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CusSideBar;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles taps on the close, series back, series OK and main OK views itself; the same listener is
 * also set on the content container.
 */
public class CWBrandSeriesChoiceFragment extends CWBaseDialogFragment implements View.OnClickListener {
    /**
     * Created in bindView and used to load both the brand list and, per brand, the series list.
     */
    private CommonInfoHelper commonInfoHelper;

    private OnClickListener mListener;
    /**
     * Holds the brand choices to mark on load, each carrying its chosen series; initData and the
     * setter never leave it null, and the OK handler clears and refills this same list in place.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;

    private ImageView ivClose;
    private RecyclerView rvBrand;
    private CardView cvSeries;
    private TextView tvSeriesBack, tvSeriesTitle, tvSeriesOk;
    private RecyclerView rvSeries;
    private CusSideBar csbCarPlate;
    private TextView tvCurFlag;
    private TextView tvOk;

    private LinearLayout llBottom;

    /**
     * Holds hot brand cells, full-width brand rows and group headers in one list, told apart by
     * item type.
     */
    private BaseMultiItemQuickAdapter<CWCarBrandChoice, BaseViewHolder> adapterBrand;

    private BaseMultiItemQuickAdapter<CWCarSeriesChoice, BaseViewHolder> adapterSeries;

    /**
     * View types for the brand adapter; they do not overlap the series types 4 and 5, so one set
     * of checks never mistakes a row of one list for the other.
     */
    private final int ITEM_BRAND_HOT_BRAND = 1;
    private final int ITEM_BRAND_BRAND = 2;
    private final int ITEM_BRAND_GROUP = 3;

    private final int ITEM_SERIES_SERIES = 4;
    private final int ITEM_SERIES_GROUP = 5;

    /**
     * Title of the hot group header; convert compares against it to give that header its own
     * style.
     */
    private final String TXT_GROUP_BRAND_HOT = "热门品牌";
    /**
     * Side bar entry for the hot group; it matches the first character of the hot header's group
     * text, so touching it scrolls to that header.
     */
    private final String TXT_LETTER_GROUP_BRAND_HOT = "热";
    /**
     * Name of the row meaning any brand; the OK handler compares names against it to send an empty
     * selection.
     */
    private final String TXT_ITEM_BRAND_UNLIMITED = "不限品牌";
    /**
     * Name of the row meaning any series; the series click handler uses it to keep that row and
     * specific series from being selected together.
     */
    private final String TXT_ITEM_SERIES_UNLIMITED = "不限车系";

    /**
     * Column count of the brand grid; hot brand cells take one span, so four fit in a row, while
     * brand rows and headers take all four.
     */
    private final int spanCountBrand = 4;

    /**
     * Passes the selection through the arguments bundle, which initData reads back; the cast needs
     * a Serializable list such as ArrayList.
     */
    public static CWBrandSeriesChoiceFragment newInstance(List<CWCarBrandChoice> selectedBrandChoiceList) {
        CWBrandSeriesChoiceFragment fragment = new CWBrandSeriesChoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedBrandChoiceList", (Serializable) selectedBrandChoiceList);
        fragment.setArguments(args);
        return fragment;
    }

    public List<CWCarBrandChoice> getSelectedBrandChoiceList() {
        return selectedBrandChoiceList;
    }

    /**
     * A null argument becomes an empty list; if the brand rows are already loaded, their marks,
     * scroll position and series panel are brought in line with the new list.
     */
    public void setSelectedBrandChoiceList(List<CWCarBrandChoice> selectedBrandChoiceList) {
        if (selectedBrandChoiceList == null) {
            this.selectedBrandChoiceList = new ArrayList<>();
        } else {
            this.selectedBrandChoiceList = selectedBrandChoiceList;
        }
        //更新品牌选中状态
        if (adapterBrand != null && Utils.listIsValid(adapterBrand.getData())) {
            // i counts rows, including headers, so scrollPos is an adapter position that can be
            // used for scrolling.
            int i = 0;
            int scrollPos = -1;
            CWCarBrandChoice outBrandChoice = null;
            for (CWCarBrandChoice brandChoice : adapterBrand.getData()) {
                boolean isSelected = false;
                if (brandChoice.getItemType() == ITEM_BRAND_HOT_BRAND || brandChoice.getItemType() == ITEM_BRAND_BRAND) {
                    // After the first match scrollPos is no longer -1, so later rows are not
                    // compared and stay unselected; with choices matching rows 5 and 9, only row 5
                    // is marked and shown.
                    if (scrollPos == -1) {
                        for (CWCarBrandChoice selectedBrandChoice : this.selectedBrandChoiceList) {
                            // A row matches only when both id and name are equal, with null names
                            // compared through Utils.toString.
                            if (selectedBrandChoice.getId() == brandChoice.getId() && Utils.toString(selectedBrandChoice.getName()).equals(Utils.toString(brandChoice.getName()))) {
                                scrollPos = i;
                                if (outBrandChoice == null) {
                                    // The entry comes from the selected list, not the adapter row,
                                    // so openSeriesLayout receives its saved series choices and
                                    // can mark them.
                                    outBrandChoice = selectedBrandChoice;
                                }
                                isSelected = true;
                                break;
                            }
                        }
                    }
                }
                // Every row is written, headers included, so marks left from an earlier selection
                // are cleared.
                brandChoice.setSelected(isSelected);
                i++;
            }
            adapterBrand.notifyDataSetChanged();
            if (scrollPos != -1) {
                rvBrand.getLayoutManager().scrollToPosition(scrollPos);
            }
            // The any-brand row has id 0, so choosing it does not open the series panel.
            if (outBrandChoice != null && outBrandChoice.getId() > 0) {
                openSeriesLayout(outBrandChoice);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_brand_series_choice;
    }

    @Override
    protected void initData() {
        if (getArguments() != null && getArguments().containsKey("selectedBrandChoiceList")) {
            // The unchecked cast depends on newInstance having stored a list of CWCarBrandChoice
            // under this key.
            selectedBrandChoiceList = (List<CWCarBrandChoice>) getArguments().getSerializable("selectedBrandChoiceList");
        }
        if (selectedBrandChoiceList == null) {
            selectedBrandChoiceList = new ArrayList<>();
        }
    }

    @Override
    protected void bindView() {
        commonInfoHelper = new CommonInfoHelper(getActivity());

        LinearLayout llContent = findViewById(R.id.llContent);
        Point point = new Point();
        // Real size covers the whole display, including system bars; dividing by 1.21 gives the
        // panel height, for example 2420 px tall gives 2000 px.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
        int contentHeight = (int) (point.y / 1.21f);
        // Keeps the layout's own height when the computed value is zero, for instance when the
        // display reports no size.
        if (contentHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = contentHeight;
            llContent.setLayoutParams(params);
        }

        ivClose = findViewById(R.id.ivClose);
        rvBrand = findViewById(R.id.rvBrand);
        cvSeries = findViewById(R.id.cvSeries);
        tvSeriesBack = findViewById(R.id.tvSeriesBack);
        tvSeriesTitle = findViewById(R.id.tvSeriesTitle);
        rvSeries = findViewById(R.id.rvSeries);
        tvSeriesOk = findViewById(R.id.tvSeriesOk);
        csbCarPlate = findViewById(R.id.csbCarPlate);
        tvCurFlag = findViewById(R.id.tvCurFlag);
        llBottom = findViewById(R.id.llBottom);
        tvOk = findViewById(R.id.tvOk);

        // Has to run after the view lookups above, because it uses rvBrand, csbCarPlate and
        // tvCurFlag.
        initBrandsLayout();

        // llContent has no branch in onClick, so a tap on it does nothing.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSeriesBack.setOnClickListener(this);
        tvSeriesOk.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v == ivClose) {
            dismiss();
        } else if (v == tvSeriesBack) {
            // Back and series OK only hide the panel; the series marks stay in adapterSeries until
            // the main OK button reads them.
            hiddenSeriesLayout();
        } else if (v == tvSeriesOk) {
            hiddenSeriesLayout();
        } else if (v == tvOk) {
            // The list is rebuilt from the current marks, so choices that were loaded but are no
            // longer marked are dropped.
            selectedBrandChoiceList.clear();
            if (adapterBrand != null && Utils.listIsValid(adapterBrand.getData())) {
                for (CWCarBrandChoice brandChoice : adapterBrand.getData()) {
                    if ((brandChoice.getItemType() == ITEM_BRAND_HOT_BRAND || brandChoice.getItemType() == ITEM_BRAND_BRAND) && brandChoice.isSelected()) {
                        // Each selected brand gets a fresh series list, so series saved earlier
                        // are replaced rather than added to.
                        brandChoice.setSeriesChoiceList(new ArrayList<>());
                        // Choosing any brand sends an empty list, meaning no brand limit, even if
                        // other rows were added before.
                        if (Utils.toString(brandChoice.getName()).equals(TXT_ITEM_BRAND_UNLIMITED)) {
                            //处理不限品牌
                            selectedBrandChoiceList.clear();
                            break;
                        }
                        // Series come from adapterSeries, which holds the rows of the brand whose
                        // panel was opened last.
                        if (adapterSeries != null && Utils.listIsValid(adapterSeries.getData())) {
                            for (CWCarSeriesChoice seriesChoice : adapterSeries.getData()) {
                                if (seriesChoice.getItemType() == ITEM_SERIES_SERIES && seriesChoice.isSelected()) {
                                    brandChoice.getSeriesChoiceList().add(seriesChoice);
                                }
                            }
                        }
                        selectedBrandChoiceList.add(brandChoice);
                    }
                }
            }
            // The listener receives the fragment's own list object; the dialog stays open, so
            // closing it is left to the caller.
            if (mListener != null) {
                mListener.click(selectedBrandChoiceList);
            }
        }
    }

    @Override
    public void dismiss() {
        // The listener hears of every dismissal, including the one from the close button.
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    private void initBrandsLayout() {
        // The adapter, decoration and side bar listener are set up only once, while the brand data
        // below is loaded again on every call.
        if (adapterBrand == null) {
            adapterBrand = new BaseMultiItemQuickAdapter<CWCarBrandChoice, BaseViewHolder>(new ArrayList<>()) {
                @NonNull
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    // Picks the item layout by view type; any other type falls back to the base
                    // adapter's default holder.
                    switch (viewType) {
                        case ITEM_BRAND_HOT_BRAND://热门品牌
                            return new BaseViewHolder(getItemView(R.layout.cw_item_brand_series_choice_hot_brand, parent));
                        case ITEM_BRAND_BRAND://品牌列表
                            return new BaseViewHolder(getItemView(R.layout.cw_item_brand_series_choice_brand, parent));
                        case ITEM_BRAND_GROUP://品牌分组头
                            return new BaseViewHolder(getItemView(R.layout.cw_item_brand_series_choice_group, parent));
                    }
                    return super.onCreateDefViewHolder(parent, viewType);
                }

                @Override
                protected void convert(BaseViewHolder helper, CWCarBrandChoice item) {
                    switch (item.getItemType()) {
                        case ITEM_BRAND_HOT_BRAND://热门品牌
                            SimpleDraweeView sdvImg = helper.getView(R.id.sdvPic);
                            TextView tvName = helper.getView(R.id.tvName);
                            sdvImg.setImageURI(Utils.toString(item.getImgUrl()));
                            tvName.setText(Utils.toString(item.getName()));
                            // Selected brands are drawn in the primary color and others in the
                            // title color; the same applies to the brand rows below.
                            tvName.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.pri_color : R.color.title_nav));
                            break;
                        case ITEM_BRAND_BRAND://品牌列表
                            SimpleDraweeView sdvImg2 = helper.getView(R.id.sdvPic);
                            TextView tvName2 = helper.getView(R.id.tvName);
                            sdvImg2.setImageURI(Utils.toString(item.getImgUrl()));
                            tvName2.setText(Utils.toString(item.getName()));
                            tvName2.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.pri_color : R.color.title_nav));
                            break;
                        case ITEM_BRAND_GROUP://品牌分组头
                            TextView tvGroupTitle = helper.getView(R.id.tvTitle);
                            String groupName = Utils.toString(item.getGroupName());
                            // The hot header is recognised by its title text, not by a separate
                            // type.
                            boolean isHot = groupName.equals(TXT_GROUP_BRAND_HOT);
                            helper.itemView.setBackgroundColor(Color.parseColor(isHot ? "#ffffff" : "#FAFBFC"));
                            tvGroupTitle.setText(groupName);
                            // These sizes are in sp, the default unit of
                            // TextView.setTextSize(float).
                            tvGroupTitle.setTextSize(isHot ? 13 : 11);
                            tvGroupTitle.setTextColor(ContextCompat.getColor(context, isHot ? R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt : R.color.subtitle_button_icontxt));
                            break;
                    }
                }
            };
            adapterBrand.setEnableLoadMore(false);
            // Only one brand can be marked at a time: every row is cleared before the tapped one
            // is marked, and then its series panel opens or closes according to its id.
            adapterBrand.setOnItemClickListener((adapter, view, position) -> {
                if (adapterBrand != null && Utils.listIsValid(adapterBrand.getData())) {
                    if (adapterBrand.getItem(position) == null) return;
                    CWCarBrandChoice item = adapterBrand.getItem(position);
                    if (item != null && (item.getItemType() == ITEM_BRAND_BRAND || item.getItemType() == ITEM_BRAND_HOT_BRAND)) {
                        for (CWCarBrandChoice brandChoice : adapterBrand.getData()) {
                            brandChoice.setSelected(false);
                        }
                        item.setSelected(true);
                        adapterBrand.notifyDataSetChanged();
                        //判断显示车系
                        openSeriesLayout(item);
                    }
                }
            });
            // Brand rows and headers fill all four columns; hot brand cells and unknown positions
            // take one.
            adapterBrand.setSpanSizeLookup((gridLayoutManager, position) -> {
                if (adapterBrand != null && Utils.listIsValid(adapterBrand.getData())) {
                    if (adapterBrand.getItem(position) == null) return 1;
                    if (adapterBrand.getItem(position).getItemType() == ITEM_BRAND_BRAND || adapterBrand.getItem(position).getItemType() == ITEM_BRAND_GROUP) {
                        return spanCountBrand;
                    } else {
                        return 1;
                    }
                }
                return 1;
            });
            rvBrand.setLayoutManager(new GridLayoutManager(getContext(), spanCountBrand));
            rvBrand.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Views being removed or not yet laid out report NO_POSITION and get no
                    // offset.
                    int position = (parent).getChildLayoutPosition(view);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (rvBrand == null || !Utils.listIsValid(adapterBrand.getData()))
                        return;
                    if (adapterBrand.getItem(position) == null) return;
                    CWCarBrandChoice item = adapterBrand.getItem(position);
                    // Bottom spacing is chosen by getType(): 12dp for ITEM_BRAND_BRAND, 17dp for
                    // ITEM_BRAND_HOT_BRAND and 15dp for any other value.
                    if (item.getType() == ITEM_BRAND_BRAND) {
                        outRect.bottom = DisplayUtil.dip2px(context, 12);
                    } else if (item.getType() == ITEM_BRAND_HOT_BRAND) {
                        outRect.bottom = DisplayUtil.dip2px(context, 17);
                    } else {
                        outRect.bottom = DisplayUtil.dip2px(context, 15);
                    }
                }
            });
            rvBrand.setAdapter(adapterBrand);

            // The side bar shows the touched letter in tvCurFlag.
            csbCarPlate.setTextView(tvCurFlag);
            // Scrolls to the first row whose group text starts with the touched letter; with no
            // match scrollPos stays 0 and the list goes back to the top.
            csbCarPlate.setOnTouchingLetterChangedListener(s -> {
                int scrollPos = 0;
                if (adapterBrand != null && Utils.listIsValid(adapterBrand.getData()) && Utils.stringIsValid(s)) {
                    int i = 0;
                    // Only the first character counts; touching the hot entry finds the hot
                    // header, whose group text starts with that same character.
                    char cur = s.charAt(0);
                    for (CWCarBrandChoice item : adapterBrand.getData()) {
                        if (Utils.stringIsValid(item.getGroup()) && Utils.toString(item.getGroup()).toCharArray()[0] == cur) {
                            scrollPos = i;
                            break;
                        }
                        i++;
                    }
                }
                if (scrollPos != -1 && rvBrand.getLayoutManager() != null) {
                    rvBrand.getLayoutManager().scrollToPosition(scrollPos);
                }
            });
        }

        // Builds the full brand list in a fixed order: the hot block first, then the any-brand
        // block, then every other group in the order returned.
        commonInfoHelper.getCarBrands(info -> {
            List<String> groups = new ArrayList<>();
            List<CWCarBrandChoice> list = new ArrayList<>();
            if (info != null && Utils.listIsValid(info.result)) {
                for (CWCarBrandGroup group : info.result) {
                    // Only the group named "hots" is handled in this pass, so the hot block comes
                    // before the letter groups wherever it sits in the result.
                    if (Utils.toString(group.getGroupName()).equals("hots")) {
                        CWCarBrandChoice choice = new CWCarBrandChoice(TXT_GROUP_BRAND_HOT, ITEM_BRAND_HOT_BRAND);
                        choice.setItemType(ITEM_BRAND_GROUP);
                        choice.setGroup(choice.getGroupName());
                        // Inserted at index 0, the header goes ahead of anything already in the
                        // list.
                        list.add(0, choice);
                        if (!groups.contains(TXT_LETTER_GROUP_BRAND_HOT)) {
                            groups.add(TXT_LETTER_GROUP_BRAND_HOT);
                        }

                        if (Utils.listIsValid(group.getValues())) {
                            int i = 0;
                            // With 10 hot brands max is 6: indexes 0 to 5 pass
                            // ITEM_BRAND_HOT_BRAND to the constructor and 6 to 9 pass
                            // ITEM_BRAND_BRAND; the item type is then set to ITEM_BRAND_HOT_BRAND
                            // for all of them.
                            int max = group.getValues().size() - 4;
                            for (CWCarBrand item : group.getValues()) {
                                int type = max > i++ ? ITEM_BRAND_HOT_BRAND : ITEM_BRAND_BRAND;
                                CWCarBrandChoice choiceItem = new CWCarBrandChoice(item.getId(), item.getName(), item.getImgUrl(), item.getGroupName(), type);
                                choiceItem.setItemType(ITEM_BRAND_HOT_BRAND);
                                choiceItem.setGroup(choiceItem.getGroupName());
                                list.add(choiceItem);
                            }
                        }
                        //分组占位项
                        CWCarBrandChoice dhsItem = new CWCarBrandChoice("*", 0);
                        dhsItem.setItemType(ITEM_BRAND_GROUP);
                        dhsItem.setGroup(dhsItem.getGroupName());
                        list.add(dhsItem);
                        if (!groups.contains(dhsItem.getGroup())) {
                            groups.add(dhsItem.getGroup());
                        }
                        //不限品牌选项
                        CWCarBrandChoice unlimitedItem = new CWCarBrandChoice(0, TXT_ITEM_BRAND_UNLIMITED, "", "*", 0);
                        unlimitedItem.setItemType(ITEM_BRAND_BRAND);
                        unlimitedItem.setGroup(unlimitedItem.getGroupName());
                        list.add(unlimitedItem);
                    }
                }
                for (CWCarBrandGroup group : info.result) {
                    if (!Utils.toString(group.getGroupName()).equals("hots")) {
                        // Each other group gets a header row and a side bar entry, added once per
                        // group name.
                        CWCarBrandChoice choice = new CWCarBrandChoice(Utils.toString(group.getGroupName()), 0);
                        choice.setItemType(ITEM_BRAND_GROUP);
                        choice.setGroup(choice.getGroupName());
                        list.add(choice);
                        if (!groups.contains(choice.getGroup())) {
                            groups.add(choice.getGroup());
                        }

                        if (Utils.listIsValid(group.getValues())) {
                            for (CWCarBrand item : group.getValues()) {
                                int type = 0;
                                // These rows are full-width brand rows and take one grid row each.
                                CWCarBrandChoice choiceItem = new CWCarBrandChoice(item.getId(), item.getName(), item.getImgUrl(), item.getGroupName(), type);
                                choiceItem.setItemType(ITEM_BRAND_BRAND);
                                choiceItem.setGroup(choiceItem.getGroupName());
                                list.add(choiceItem);
                            }
                        }
                    }
                }
            }
            // Replaces the whole brand list, so repeated loads do not add duplicate rows.
            adapterBrand.setNewData(list);
            // Side bar entries follow the order added: the hot entry, "*", then each other group
            // name.
            csbCarPlate.initSource(groups);
            //激活上次选中的数据
            if (Utils.listIsValid(selectedBrandChoiceList)) {
                int scrollPos = -1;
                CWCarBrandChoice outBrandChoice = null;
                if (adapterBrand != null && Utils.listIsValid(adapterBrand.getData())) {
                    int i = 0;
                    for (CWCarBrandChoice brandChoice : adapterBrand.getData()) {
                        boolean isSelected = false;
                        // Headers are never compared, so they are never marked.
                        if (brandChoice.getItemType() == ITEM_BRAND_HOT_BRAND || brandChoice.getItemType() == ITEM_BRAND_BRAND) {
                            for (CWCarBrandChoice selectedBrandChoice : selectedBrandChoiceList) {
                                if (selectedBrandChoice.getId() == brandChoice.getId() && Utils.toString(selectedBrandChoice.getName()).equals(Utils.toString(brandChoice.getName()))) {
                                    isSelected = true;
                                    // Only the first match sets the scroll position and the brand
                                    // to open, but every matching row is marked.
                                    if (outBrandChoice == null) {
                                        scrollPos = i;
                                        outBrandChoice = selectedBrandChoice;
                                    }
                                    break;
                                }
                            }
                        }
                        // Rows that do not match are left as they are rather than set to false.
                        if (isSelected) {
                            brandChoice.setSelected(true);
                        }
                        i++;
                    }
                    adapterBrand.notifyDataSetChanged();
                    if (scrollPos >= 0) {
                        rvBrand.getLayoutManager().scrollToPosition(scrollPos);
                    }
                }
                // The saved entry is passed on so its series choices can be marked once the series
                // list loads.
                if (outBrandChoice != null && outBrandChoice.getId() > 0) {
                    openSeriesLayout(outBrandChoice);
                }
            }
        });
    }

    /**
     * 隐藏车系布局
     */
    private void hiddenSeriesLayout() {
        // Brings back the bottom bar and side bar that openSeriesLayout hid; the letter bubble
        // stays hidden.
        cvSeries.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        csbCarPlate.setVisibility(View.VISIBLE);
        tvCurFlag.setVisibility(View.GONE);
    }

    /**
     * 显示车系布局
     */
    private void openSeriesLayout(CWCarBrandChoice brandChoice) {
        // A missing brand or one with id 0 or less, such as the any-brand row, closes the panel
        // instead.
        if (brandChoice == null || brandChoice.getId() <= 0) {
            hiddenSeriesLayout();
            return;
        }
        cvSeries.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        csbCarPlate.setVisibility(View.GONE);
        tvCurFlag.setVisibility(View.GONE);
        // The series adapter and list are set up on first use; later calls only clear the old rows
        // before loading.
        if (adapterSeries == null) {
            adapterSeries = new BaseMultiItemQuickAdapter<CWCarSeriesChoice, BaseViewHolder>(new ArrayList<>()) {
                @NonNull
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    switch (viewType) {
                        case ITEM_SERIES_GROUP://车系分层头
                            return new BaseViewHolder(getItemView(R.layout.cw_item_brand_series_choice_series_group, parent));
                        case ITEM_SERIES_SERIES://车系列表
                            return new BaseViewHolder(getItemView(R.layout.cw_item_brand_series_choice_series, parent));
                    }
                    return super.onCreateDefViewHolder(parent, viewType);
                }

                @Override
                protected void convert(BaseViewHolder helper, CWCarSeriesChoice item) {
                    switch (item.getItemType()) {
                        case ITEM_SERIES_GROUP://车系分层头
                            TextView tvGroupTitle = helper.getView(R.id.tvTitle);
                            String groupName = Utils.toString(item.getGroupName());
                            tvGroupTitle.setText(groupName);
                            break;
                        case ITEM_SERIES_SERIES://车系列表
                            ImageView ivChecked = helper.getView(R.id.ivChecked);
                            TextView tvName = helper.getView(R.id.tvName);
                            // The check icon and text color follow each row's selected flag.
                            ivChecked.setImageResource(item.isSelected() ? R.mipmap.icon_sel_selected : R.mipmap.icon_sel_normal);
                            tvName.setText(Utils.toString(item.getName()));
                            tvName.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.pri_color : R.color.title_nav));
                            break;
                    }
                }
            };
            adapterSeries.setEnableLoadMore(false);
            // Tapping a marked series unmarks it; tapping an unmarked one marks it alongside the
            // others, except that any series and specific series are never marked together.
            adapterSeries.setOnItemClickListener((adapter, view, position) -> {
                if (adapterSeries != null && Utils.listIsValid(adapterSeries.getData())) {
                    if (adapterSeries.getItem(position) == null) return;
                    CWCarSeriesChoice item = adapterSeries.getItem(position);
                    if (item != null && item.getItemType() == ITEM_SERIES_SERIES) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                            adapterSeries.notifyItemChanged(position);
                        } else {
                            // Choosing any series clears every other series mark first.
                            if (Utils.toString(item.getName()).equals(TXT_ITEM_SERIES_UNLIMITED)) {
                                //处理不限车系
                                for (CWCarSeriesChoice seriesItem : adapterSeries.getData()) {
                                    if (seriesItem.getItemType() != ITEM_SERIES_SERIES) continue;
                                    seriesItem.setSelected(false);
                                }
                                item.setSelected(true);
                            } else {
                                // Choosing a specific series clears the any-series row; the loop
                                // stops at the first row with that name.
                                for (CWCarSeriesChoice seriesChoice : adapterSeries.getData()) {
                                    if (seriesChoice.getItemType() != ITEM_SERIES_SERIES) continue;
                                    if (Utils.toString(seriesChoice.getName()).equals(TXT_ITEM_SERIES_UNLIMITED)) {
                                        seriesChoice.setSelected(false);
                                        break;
                                    }
                                }
                                item.setSelected(true);
                            }
                            adapterSeries.notifyDataSetChanged();
                        }
                    }
                }
            });
            rvSeries.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSeries.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = (parent).getChildLayoutPosition(view);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The first row gets 20dp above it and every row gets 20dp below.
                    if (position == 0) {
                        outRect.top = DisplayUtil.dip2px(context, 20);
                    }
                    outRect.bottom = DisplayUtil.dip2px(context, 20);
                }
            });
            rvSeries.setAdapter(adapterSeries);
        } else {
            // Clears the previous brand's series right away so they are not shown while the new
            // list loads.
            adapterSeries.setNewData(new ArrayList<>());
        }


        // The callback builds rows in this order: one any-series row, then, for each group, a
        // header followed by its series.
        commonInfoHelper.getCarSeries(brandChoice.getId(), brandChoice.getName(), info -> {
            List<CWCarSeriesChoice> list = new ArrayList<>();
            if (info != null && Utils.listIsValid(info.result)) {
                int i = 0;
                for (CarSeriesGroup group : info.result) {
                    // The any-series row is added once, before the first group, with id -1 and
                    // that group's brand and group data.
                    if (i == 0) {
                        CWCarSeriesChoice choice = new CWCarSeriesChoice(-1, TXT_ITEM_SERIES_UNLIMITED, group.getBrandId(), group.getGroupName(), group.getGroupId(), group.getBrandName());
                        choice.setItemType(ITEM_SERIES_SERIES);
                        choice.setGroup(TXT_ITEM_SERIES_UNLIMITED);
                        list.add(choice);
                    }

                    // Group header rows cannot be selected, because the click handler only acts on
                    // ITEM_SERIES_SERIES rows.
                    CWCarSeriesChoice choice = new CWCarSeriesChoice(group.getBrandId(), group.getGroupName(), group.getBrandName());
                    choice.setItemType(ITEM_SERIES_GROUP);
                    choice.setGroup(choice.getGroupName());
                    list.add(choice);

                    if (Utils.listIsValid(group.getValues())) {
                        for (CarSeries item : group.getValues()) {
                            // Each series row takes its brand name from the group, not from the
                            // series item.
                            CWCarSeriesChoice choiceItem = new CWCarSeriesChoice(item.getId(), item.getName(), item.getBrandId(), item.getGroupName(), item.getGroupId(), group.getBrandName());
                            choiceItem.setItemType(ITEM_SERIES_SERIES);
                            choiceItem.setGroup(choiceItem.getGroupName());
                            list.add(choiceItem);
                        }
                    }
                    i++;
                }
            }
            // Replacing the data here drops the rows cleared earlier and marks nothing yet.
            adapterSeries.setNewData(list);

            //激活上次选中的数据
            int scrollPos = -1;
            // Restores marks from the series saved on the brand choice, matched by both id and
            // name, and remembers the first marked row.
            if (brandChoice != null && Utils.listIsValid(brandChoice.getSeriesChoiceList()) && Utils.listIsValid(adapterSeries.getData())) {
                int i = 0;
                for (CWCarSeriesChoice seriesChoice : adapterSeries.getData()) {
                    boolean isSelected = false;
                    if (seriesChoice.getItemType() == ITEM_SERIES_SERIES) {
                        for (CWCarSeriesChoice selectedSeriesChoice : brandChoice.getSeriesChoiceList()) {
                            if (selectedSeriesChoice.getId() == seriesChoice.getId() && Utils.toString(selectedSeriesChoice.getName()).equals(Utils.toString(seriesChoice.getName()))) {
                                if (scrollPos == -1) {
                                    scrollPos = i;
                                }
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        seriesChoice.setSelected(true);
                    }
                    i++;
                }
            }
            // With no restored mark, row 0, which is the any-series row whenever any group was
            // returned, is marked so the panel never starts empty; otherwise the list scrolls to
            // the first restored series.
            if (scrollPos == -1 && Utils.listIsValid(adapterSeries.getData())) {
                adapterSeries.getItem(0).setSelected(true);
            } else if (scrollPos >= 0) {
                rvSeries.getLayoutManager().scrollToPosition(scrollPos);
            }
        });
    }

    /**
     * The listener may be null, in which case OK and dismissal send nothing.
     */
    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the chosen brands from the OK button and a call after each dismissal.
     */
    public interface OnClickListener {
        void click(List<CWCarBrandChoice> carBrandChoiceList);

        void onDismiss();
    }
}
