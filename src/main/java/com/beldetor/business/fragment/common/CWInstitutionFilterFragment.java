/*
 * Shows a list of institutions as selectable filter rows and hands the checked rows back to a
 * listener when the user confirms. The starting selection comes from the arguments bundle in
 * initData or later from setSelectedFilters. bindView builds the list and starts
 * getInstitutionData, which turns each fetched institution into a row and pre-checks it through
 * setChecked. Row clicks toggle selection in the adapter's own item list; confirm rebuilds
 * selectedFilters from the checked rows and reset only clears the rows. For view type 7 rows,
 * value1 is rewritten between a "-10000" suffix and the last title segment: on the way in and on
 * the way out.
 */
package com.beldetor.business.fragment.common;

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
import com.beldetor.business.adapter.auction.CWCarComprehensiveAdapter;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.FilterInstitution;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//筛选_机构
public class CWInstitutionFilterFragment extends CWCommontBaseFragment implements View.OnClickListener, CWCarComprehensiveAdapter.OnItemClickLitener {
    /**
     * Receives the list rebuilt on confirm; it is the same list object this fragment keeps in
     * selectedFilters, not a copy.
     */
    public interface OnClickListener {
        void click(List<CWCommonFilter> filters);
    }

    private RecyclerView rvCarPrice;
    private View carPriceFilterView;

    /**
     * Its getItems() list is read and changed in place by this fragment, so each change is
     * followed by notifyDataSetChanged.
     */
    private CWCarComprehensiveAdapter filterAdapter;

    //筛选条件 初始传递过来的筛选条件
    private List<CWCommonFilter> selectedFilters;

    private TextView tvRest;
    private TextView tvOk;

    /**
     * The cast to Serializable throws ClassCastException if the passed list type is not
     * serializable; a null list passes and becomes an empty list in initData.
     */
    public static CWInstitutionFilterFragment newInstance(List<CWCommonFilter> selectedFilters) {
        CWInstitutionFilterFragment fragment = new CWInstitutionFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedFilters", (Serializable) selectedFilters);  //传递 未筛选之前的数据
        fragment.setArguments(bundle);
        return fragment;
    }

    public List<CWCommonFilter> getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * Stores the list itself, so the confirm step later clears and refills the caller's list. Then
     * it re-marks every adapter row: a row is checked when a stored filter has the same selector
     * type and the same view type, or the row is view type 11 and the filter view type 6. View
     * type 7 rows also copy value1; other rows need equal titles; with no stored filters only the
     * row titled "不限" is checked.
     */
    public void setSelectedFilters(List<CWCommonFilter> selectedFilters) {
        if (selectedFilters == null) {
            this.selectedFilters = new ArrayList<>();
        } else {
            this.selectedFilters = selectedFilters;
        }
        if (Utils.listIsValid(this.selectedFilters)) {
            for (CWCommonFilter selectedFilter : this.selectedFilters) {
                if (selectedFilter.getViewType() == 7) {
                    // Example: title "a,b,c" and value1 "5-10000" give titles {a,b,c} and values
                    // {5,10000}, so value1 becomes "5-c".
                    String[] titles = Utils.toString(selectedFilter.getTitle()).split(",");
                    String[] values = Utils.toString(selectedFilter.getValue1()).split("-");
                    if (titles != null && titles.length > 0 && values != null && values.length > 1) {
                        if (Utils.toNumeric(values[1]) == 10000) {
                            selectedFilter.setValue1(Utils.toString(values[0]) + "-" + titles[titles.length - 1]);
                        }
                    }
                }
            }
        }
        // The adapter exists only after bindView, so an earlier call just stores and rewrites the
        // list.
        if (filterAdapter != null) {
            //根据新的筛选条件刷新列表的选中状态
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWCommonFilter item = filterAdapter.getItems().get(i);
                item.setSelected(false);
                if (!Utils.listIsValid(this.selectedFilters)) {
                    if (item.getTitle().equals("不限")) {
                        item.setSelected(true);
                    }
                } else {
                    for (int j = 0; j < this.selectedFilters.size(); j++) {
                        CWCommonFilter selectedFilter = this.selectedFilters.get(j);
                        if (item.getSelectorType() == selectedFilter.getSelectorType() && (item.getViewType()
                                == selectedFilter.getViewType() || item.getViewType() == 11 && selectedFilter.getViewType() == 6)) {
                            if (item.getViewType() == 7) {
                                item.setSelected(true);
                                item.setValue1(selectedFilter.getValue1());
                                // The first matching stored filter decides the row, and the search
                                // stops there.
                                break;
                            }
                            if (item.getTitle().equals(selectedFilter.getTitle())) {
                                item.setSelected(true);
                                break;
                            }
                        }
                    }
                }
            }
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_common_filter;
    }

    @Override
    protected void initData() {
        try {
            // The unchecked cast and any exception, such as missing arguments, are swallowed; the
            // null check below then yields an empty list.
            selectedFilters = (List<CWCommonFilter>) getArguments().getSerializable("selectedFilters");  //恢复传递过来的数据
        } catch (Exception e) {}

        if (selectedFilters == null) selectedFilters = new ArrayList<>();  //if else 初始化 筛选条件的 数组
        // Same value1 rewrite as in setSelectedFilters, so stored range values show their last
        // title label instead of the raw suffix.
        if (Utils.listIsValid(selectedFilters)) {   //遍历数据
            for (CWCommonFilter selectedFilter : selectedFilters) {
                if (selectedFilter.getViewType() == 7) {
                    String[] titles = Utils.toString(selectedFilter.getTitle()).split(",");
                    String[] values = Utils.toString(selectedFilter.getValue1()).split("-");
                    if (titles != null && titles.length > 0 && values != null && values.length > 1) {
                        if (Utils.toNumeric(values[1]) == 10000) {
                            selectedFilter.setValue1(Utils.toString(values[0]) + "-" + titles[titles.length - 1]);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void bindView() {

        rvCarPrice= (RecyclerView) findViewById(R.id.recyclerView);
        rvCarPrice.setPadding(0,0,0,0);
        rvCarPrice.setBackgroundColor(getActivity().getResources().getColor(R.color.lighter4_gray));

        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);

        ScrollSpeedLinearLayoutManger linearLayoutManger = new ScrollSpeedLinearLayoutManger(getActivity());
        rvCarPrice.setLayoutManager(linearLayoutManger);

        // Every row gets a 2 px gap below it.
        rvCarPrice.addItemDecoration(new BootomSpaceItemDecoration(2));

        // Starts empty; rows arrive only through the getInstitutionData callback.
        filterAdapter = new CWCarComprehensiveAdapter(new ArrayList<>(), getActivity());
        rvCarPrice.setAdapter(filterAdapter);
        // A zero change duration makes selection toggles redraw without the change animation.
        rvCarPrice.getItemAnimator().setChangeDuration(0);

        getInstitutionData();

        filterAdapter.setOnItemClickLitener(this);

        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
            }
        }
    }
    /**
     * Gives each row the same bottom offset, including the last one.
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        public BootomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvOk) {
            // Rebuilds the selection from the rows, so only checked rows survive and the original
            // list object is emptied and refilled.
            selectedFilters.clear();  //清空原有数据
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWCommonFilter item = filterAdapter.getItems().get(i);
                if (item.isSelected()) selectedFilters.add(item);
            }

            // Reverse of the initData rewrite: title "a,b,c" with value1 "5-c" has last segment
            // "c" equal to values[1], so value1 becomes "5-10000".
            for (CWCommonFilter selectedFilter : selectedFilters) {
                if (selectedFilter.getViewType() == 7) {
                    String[] titles = Utils.toString(selectedFilter.getTitle()).split(",");
                    String[] values = Utils.toString(selectedFilter.getValue1()).split("-");
                    if (titles != null && titles.length > 0 && values != null && values.length > 1) {
                        if (Utils.toString(titles[titles.length - 1]).equals(Utils.toString(values[1]))) {
                            selectedFilter.setValue1(Utils.toString(values[0]) + "-10000");
                        }
                    }
                }
            }

            // With no listener set, confirm still rebuilds selectedFilters but nobody is told.
            if (mListener != null) mListener.click(selectedFilters);
        } else if (viewId == R.id.tvRest) {  //遍历数组
            // Reset only clears the rows; selectedFilters and the listener stay untouched until
            // confirm.
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWCommonFilter item = filterAdapter.getItems().get(i);
                if (item.getViewType() == 7) item.setValue1("");
                item.setSelected(false);
            }
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the rows first, so each call replaces the list rather than appending to it.
     */
    protected void getInstitutionData() {
        filterAdapter.getItems().clear();
        new CommonInfoHelper(getActivity()).getInstitutionGetListByDealerID(true, new CommonInfoHelper.CommonCallback<List<FilterInstitution>>() {  
            @Override
            public void report(ResponseInfo<List<FilterInstitution>> responseInfo) {
                // A null response, null result or empty list leaves the list empty and skips the
                // refresh.
                if (responseInfo != null && responseInfo.result != null) {
                    if (Utils.listIsValid(responseInfo.result)) {
                        for (FilterInstitution optionInstitution : responseInfo.result) {
                            CWCommonFilter item = new CWCommonFilter();
                            item.setTitle(Utils.toString(optionInstitution.getInstitutionName()));
                            item.setValue1(Utils.toString(optionInstitution.getInstitutionID()));
                            // View type 11 is the row type that setSelectedFilters also matches
                            // against stored view type 6 filters.
                            item.setViewType(11);
                            item.setSelectorType(SelectHelper.SelectorType.INSTITUTIO);
                            // The check runs before the row is added, so restored selections are
                            // visible on the first refresh.
                            setChecked(item);   //如果 selectedFilters 中有同类型的数据，将其设置为选中
                            filterAdapter.getItems().add(item);   //设置 filterAdapter 的数据，做成过滤器的数据
                        }
                        filterAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Matches on view type, selector type and title, so a stored filter selects only the row
     * built in getInstitutionData with the same title.
     */
    private void setChecked(CWCommonFilter item) {  //如果 selectedFilters 中有同类型的数据，将其设置为选中
        for (int i = 0; i < selectedFilters.size(); i++) {
            CWCommonFilter selectedFilter = selectedFilters.get(i);
            if (selectedFilter.getViewType() == item.getViewType() && selectedFilter.getSelectorType() == item.getSelectorType()
                    && Utils.toString(selectedFilter.getTitle()).equals(item.getTitle())) {
                item.setSelected(true);
                break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, int type) {
        // Toggles the clicked row and leaves the others checked, so several institutions can be
        // chosen at once.
        CWCommonFilter item = filterAdapter.getItems().get(position);
        for (int i = 0; i < filterAdapter.getItems().size(); i++) {
            CWCommonFilter otherItem = filterAdapter.getItems().get(i);
            if (i == position) {
                otherItem.setSelected(!item.isSelected());
            }
            // The loop stops at the first view type 7 row of the same selector type and clears it;
            // rows built in getInstitutionData are all view type 11, so with them the loop runs to
            // the end.
            if (otherItem.getViewType() == 7 && otherItem.getSelectorType() == item.getSelectorType()) {
                otherItem.setSelected(false);
                otherItem.setValue1("");
                break;
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Stays null until setListener is called.
     */
    private OnClickListener mListener;

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Changes only smoothScrollToPosition, so programmatic smooth scrolls use
     * MILLISECONDS_PER_INCH instead of the default speed.
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        //一英寸滚动所需要的毫秒数，全局默认滚动速度
        private float MILLISECONDS_PER_INCH = 0.03f;
        /**
         * Kept so the speed setters can read the screen density.
         */
        private Context contxt;

        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
            contxt = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // 对scroller进行滑动速度的定制。
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return ScrollSpeedLinearLayoutManger.this
                                    .computeScrollVectorForPosition(targetPosition);
                        }

                        //This returns the milliseconds it takes to
                        //scroll one pixel.
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Despite the name, the field is divided by density to give
                            // milliseconds per pixel: 0.03 at density 2 gives 0.015 ms per pixel.
                            return MILLISECONDS_PER_INCH / displayMetrics.density;
                            //返回滑动一个pixel需要多少毫秒
                        }

                    };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        /**
         * 设置滚动速度
         */

        public void setSpeedSlow() {
            // The density multiplied in here cancels the division in calculateSpeedPerPixel, so
            // the result is 0.3 ms per pixel on any screen, for example 3 × 0.3 = 0.9, then 0.9 /
            // 3 = 0.3.
            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
        }

        public void setSpeedFast() {
            // Same as setSpeedSlow with a factor ten times smaller, giving 0.03 ms per pixel.
            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
        }
    }
}
