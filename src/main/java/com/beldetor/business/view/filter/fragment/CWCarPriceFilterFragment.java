/*
 * Price filter panel that lists preset price bands and one custom range slider in a
 * CWCarYearAdapter. Selected filters arrive through the newInstance arguments or
 * setSelectedCarPriceFilters and are matched against the rows that getCarPriceData builds. When OK
 * is pressed, they are handed back through OnClickListener.click. Slider ranges travel in value1
 * as "min-max". On the way in, an upper bound of FLAG_SILDER_MAX_VALUE is rewritten to the
 * slider's last stop, and on OK the last stop is written back as that bound.
 */
package com.beldetor.business.view.filter.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWCarYearAdapter;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.view.filter.entity.FilterViewType;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCarPriceFilterFragment extends CWCommontBaseFragment implements View.OnClickListener, CWCarYearAdapter.OnItemClickLitener {

    private View carPriceFilterView;
    private RecyclerView rvCarPrice;
    private CWCarYearAdapter carPriceFilterAdapter;
    private TextView tvRest, tvOk;
    /**
     * When set through setSelectedCarPriceFilters, this is the caller's own list object: inbound
     * items are edited in place, and OK clears and refills the same list.
     */
    private List<CWCommonFilter> selectedCarPriceFilters;
    private OnClickListener mListener;

    /**
     * The cast requires a list that is already Serializable, such as an ArrayList.
     */
    public static CWCarPriceFilterFragment newInstance(List<CWCommonFilter> selectedCarPriceFilters) {
        CWCarPriceFilterFragment fragment = new CWCarPriceFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedCarPriceFilters", (Serializable) selectedCarPriceFilters);
        fragment.setArguments(args);
        return fragment;
    }


    public List<CWCommonFilter> getSelectedCarPriceFilters() {
        return selectedCarPriceFilters;
    }

    /**
     * Normalizes slider values first. If the view is already bound, it then re-marks every row;
     * before bindView, only the list is stored and getCarPriceData applies it later.
     */
    public void setSelectedCarPriceFilters(List<CWCommonFilter> selectedCarPriceFilters) {
        if (selectedCarPriceFilters == null) {
            this.selectedCarPriceFilters = new ArrayList<>();
        } else {
            this.selectedCarPriceFilters = selectedCarPriceFilters;
        }

        if (Utils.listIsValid(this.selectedCarPriceFilters)) {
            for (CWCommonFilter item : this.selectedCarPriceFilters) {
                if (item.getViewType() == 7) {
                    String[] segmentTitles = Utils.toString(item.getTitle()).split(",");
                    String[] segmentValues = Utils.toString(item.getValue1()).split("-");
                    if (segmentTitles != null && segmentTitles.length > 0 &&
                            segmentValues != null && segmentValues.length > 1) {
                        // A slider title of "0,10,20,30,40,50,60" with value1 "30-10000" becomes
                        // "30-60", so the slider shows its last stop instead of the open-ended
                        // bound. Values with fewer than two parts are left untouched.
                        if (Utils.toNumeric(segmentValues[1]) == FilterViewType.FLAG_SILDER_MAX_VALUE) {
                            item.setValue1(Utils.toString(segmentValues[0]) + "-" + segmentTitles[segmentTitles.length - 1]);
                        }
                    }
                }
            }
        }

        if (carPriceFilterAdapter != null) {
            for (int i = 0; i < carPriceFilterAdapter.getItems().size(); i++) {
                CWCommonFilter item = carPriceFilterAdapter.getItems().get(i);
                item.setSelected(false);

                // With nothing selected, only the "不限" row ends up marked.
                if (!Utils.listIsValid(this.selectedCarPriceFilters)) {
                    if (item.getTitle().equals("不限")) {
                        item.setSelected(true);
                    }
                } else {
                    for (int j = 0; j < this.selectedCarPriceFilters.size(); j++) {
                        CWCommonFilter selectedItem = this.selectedCarPriceFilters.get(j);

                        // A row matches a selected filter with the same selector type and the same
                        // view type, or a preset row (type 11) matches a type 6 filter. Slider
                        // rows then copy the selected value1, while preset rows must also match on
                        // title.
                        if (item.getSelectorType() == selectedItem.getSelectorType() && (item.getViewType() == selectedItem.getViewType() || item.getViewType() == 11 && selectedItem.getViewType() == 6)) {
                            if (item.getViewType() == 7) {
                                item.setSelected(true);
                                item.setValue1(selectedItem.getValue1());
                                break;
                            } else {
                                if (item.getTitle().equals(selectedItem.getTitle())) {
                                    item.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            carPriceFilterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_province_city_filter;
    }

    @Override
    protected void initData() {
        // Relies on the arguments that newInstance sets; a missing key yields an empty list. The
        // slider conversion below mirrors setSelectedCarPriceFilters.
        selectedCarPriceFilters = (List<CWCommonFilter>) (getArguments().getSerializable("selectedCarPriceFilters"));
        if (selectedCarPriceFilters == null) {
            selectedCarPriceFilters = new ArrayList<>();
        }
        if (Utils.listIsValid(selectedCarPriceFilters)) {
            for (CWCommonFilter item : selectedCarPriceFilters) {
                if (item.getViewType() == 7) {
                    String[] segmentTitles = Utils.toString(item.getTitle()).split(",");
                    String[] segmentValues = Utils.toString(item.getValue1()).split("-");
                    if (segmentTitles != null && segmentTitles.length > 0 && segmentValues != null && segmentValues.length > 1) {
                        if (Utils.toNumeric(segmentValues[1]) == FilterViewType.FLAG_SILDER_MAX_VALUE) {
                            item.setValue1(Utils.toString(segmentValues[0]) + "-" + segmentTitles[segmentTitles.length - 1]);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void bindView() {
        rvCarPrice = (RecyclerView) (findViewById(R.id.recyclerView));
        rvCarPrice.setPadding(0, 0, 0, 0);
        rvCarPrice.setBackgroundColor(getActivity().getResources().getColor(R.color.lighter4_gray));
        tvRest = (TextView) (findViewById(R.id.tvRest));
        tvOk = (TextView) (findViewById(R.id.tvOk));

        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        rvCarPrice.setLayoutManager(linearLayoutManager);
        // Adds a 2-pixel gap under every row.
        rvCarPrice.addItemDecoration(new BootomSpaceItemDecoration(2));
        rvCarPrice.getItemAnimator().setChangeDuration(0); // 取消修改时闪烁

        carPriceFilterAdapter = new CWCarYearAdapter(new ArrayList(), getActivity());
        rvCarPrice.setAdapter(carPriceFilterAdapter);
        // Builds rows from selectedCarPriceFilters, so that list must already be set when bindView
        // runs.
        getCarPriceData();

        carPriceFilterAdapter.setOnItemClickLitener(this);

        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOk) {
            // The list is refilled with the adapter's own row objects, so the conversion below
            // also rewrites value1 on the displayed slider row.
            selectedCarPriceFilters.clear();
            for (int i = 0; i < carPriceFilterAdapter.getItems().size(); i++) {
                CWCommonFilter item = carPriceFilterAdapter.getItems().get(i);
                if (item.isSelected()) {
                    selectedCarPriceFilters.add(item);
                }
            }

            if (Utils.listIsValid(selectedCarPriceFilters)) {
                for (CWCommonFilter item : selectedCarPriceFilters) {
                    if (item.getViewType() == 7) {
                        String[] segmentTitles = Utils.toString(item.getTitle()).split(",");
                        String[] segmentValues = Utils.toString(item.getValue1()).split("-");
                        if (segmentTitles != null && segmentTitles.length > 0 && segmentValues != null && segmentValues.length > 1) {
                            String lastTitle = Utils.toString(segmentTitles[segmentTitles.length - 1]);
                            String lastValue = Utils.toString(segmentValues[1]);
                            // Reverses the inbound conversion: "30-60" with last stop "60" becomes
                            // "30-10000". The check compares strings, so only an exact textual
                            // match is rewritten.
                            if (lastTitle.equals(lastValue)) {
                                item.setValue1(Utils.toString(segmentValues[0]) + "-" + FilterViewType.FLAG_SILDER_MAX_VALUE);
                            }
                        }
                    }
                }
            }
            // Also called when nothing is selected, with an empty list.
            if (mListener != null) mListener.click(selectedCarPriceFilters);
        } else if (id == R.id.tvRest) {
            for (int i = 0; i < carPriceFilterAdapter.getItems().size(); i++) {
                CWCommonFilter item = carPriceFilterAdapter.getItems().get(i);
                // Reset clears value1 on the slider row only; preset bands keep their ranges. It
                // also leaves no row selected, not even "不限".
                if (item.getViewType() == 7) item.setValue1("");
                item.setSelected(false);
            }
            carPriceFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取价格数据
     */
    protected void getCarPriceData() {
        // Rows are rebuilt from scratch on each call. The seven presets pair each title with a
        // "min-max" value1, using an empty value for "不限", and the last band ends at
        // FLAG_SILDER_MAX_VALUE.
        carPriceFilterAdapter.getItems().clear();

        String[] filterTitles = new String[]{"不限", "10万以下", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上"};
        String[] filterValues = new String[]{"", "0-10", "10-20", "20-30", "30-40", "40-50", "50-10000"};

        for (int i = 0; i < filterTitles.length; i++) {
            CWCommonFilter item = new CWCommonFilter();

            item.setTitle(filterTitles[i]);
            item.setValue1(filterValues[i]);
            item.setViewType(11);
            item.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);

            for (int k = 0; k < selectedCarPriceFilters.size(); k++) {
                CWCommonFilter selected = selectedCarPriceFilters.get(k);
                // A preset is pre-selected by title when a filter of type 11 or type 6 has the
                // same selector type.
                if ((selected.getViewType() == item.getViewType() || selected.getViewType() == 6)
                        && selected.getSelectorType() == item.getSelectorType()
                        && Utils.toString(selected.getTitle()).equals(item.getTitle())) {
                    item.setSelected(true);
                    break;
                }
            }

            carPriceFilterAdapter.getItems().add(item);
        }

        // The slider row keeps its stops in the title and the chosen range in value1. It is
        // appended last because onItemClick stops its loop at this row, so any row after it would
        // not be cleared on a click.
        CWCommonFilter item2 = new CWCommonFilter();
        item2.setTitle("0,10,20,30,40,50,60");
        item2.setTitle2("自定义价格");
        item2.setUnit("万");
        item2.setViewType(7);
        item2.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
        for (int k = 0; k < selectedCarPriceFilters.size(); k++) {
            CWCommonFilter selected = selectedCarPriceFilters.get(k);
            if (selected.getViewType() == item2.getViewType()
                    && selected.getSelectorType() == item2.getSelectorType()) {

                item2.setSelected(true);
                // A selected slider filter without a "-" range falls back to the full span "0-60".
                if (Utils.stringIsValid(selected.getValue1()) && selected.getValue1().contains("-")) {
                    item2.setValue1(selected.getValue1());
                } else {
                    item2.setValue1("0-60");
                }
                break;
            }
        }

        carPriceFilterAdapter.getItems().add(item2);
        carPriceFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Insets every item except the one at position 0 by space pixels on the left.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
            }
        }
    }

    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpace;

        public BootomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

    /**
     * Toggles the clicked row and deselects every other row. The slider row with the same selector
     * type is also deselected and its value1 emptied, so a preset band and a custom range are
     * never both selected after a click.
     */
    @Override
    public void onItemClick(View view, int position, int itemId) {
        CWCommonFilter item = carPriceFilterAdapter.getItems().get(position);
        for (int i = 0; i < carPriceFilterAdapter.getItems().size(); i++) {
            CWCommonFilter subItem = carPriceFilterAdapter.getItems().get(i);
            if (i == position) {
                subItem.setSelected(!item.isSelected());
            } else {
                subItem.setSelected(false);
            }

            if (subItem.getViewType() == 7 &&
                    subItem.getSelectorType() == item.getSelectorType()) {
                subItem.setSelected(false);
                subItem.setValue1("");
                break;
            }
        }
        carPriceFilterAdapter.notifyDataSetChanged();
    }

    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        /**
         * Divided by density to give milliseconds per pixel; at 0.03 and density 3, each pixel
         * takes 0.01 ms.
         */
        private float MILLISECONDS_PER_INCH = 0.03f;
        private Context contxt;

        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
            contxt = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return ScrollSpeedLinearLayoutManger.this
                            .computeScrollVectorForPosition(targetPosition);

                }

                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.density;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        /**
         * Multiplying by density cancels the division in calculateSpeedPerPixel, giving 0.3 ms per
         * pixel on any screen; setSpeedFast gives 0.03 ms.
         */
        public void setSpeedSlow() {
            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
        }

        public void setSpeedFast() {
            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
        }
    }

    /**
     * Receives the list built on OK; without a listener, OK only updates the list.
     */
    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    // 回调
    public interface OnClickListener {
        void click(List<CWCommonFilter> selectedFilters);
    }
}
