/*
 * Builds a filter screen from the filter types passed in the launching Intent and shows them as
 * one flat list of rows in a 4-column grid. onCreate reads the extras. initData then fills mDatas,
 * and initLayout wires the grid, span sizes, spacing and click handling on top of it. Selections
 * live in the adapter's selected-items list, which the click handlers edit in place. Grid cells
 * toggle by selector type plus title, and title rows toggle by selector type alone. Confirm
 * returns that list under "filterSelected" and reset empties it. A result for request code 100
 * replaces any CAR_BRAND selection with one carrying the returned car data.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWCommonFilter2Adapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandSeriesModel;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterSelected;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的筛选的列表的页面
 */
public class CWCommonFilter2Activity extends CWBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Flat row list shared by the adapter, the span lookup, the item decoration and the click
     * handlers; an adapter position is always an index into it.
     */
    private List<CWCommonFilter> mDatas;//列表中的所有内容
    private CWCommonFilter2Adapter filterAdapter;
    private LinearLayout llTitle;

    private TextView tvTitle, tvOk, tvRest;

    /**
     * Read from the "filterType" extra; stays null when the extra is absent, and initData then
     * produces no rows.
     */
    private List<CWCommonFilterType> filterTypes;// 筛选类型
    /**
     * Selections passed in by the caller under the same "filterSelected" key that onClick uses for
     * the result, so a caller can hand back a previous result to reopen with it.
     */
    private List<CWCommonFilterSelected> filterSelectedList;// 选中选项
    private GridLayoutManager gManager;
    private int lastFirstVisibleItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Keeps the soft keyboard hidden when the window first appears; it is set before the
        // content view is created.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_common_filter);

        // Both extras are optional; a missing one leaves its field null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("filterType")) {
                filterTypes = (List<CWCommonFilterType>) intent.getSerializableExtra("filterType");
            }
            if (intent.hasExtra("filterSelected")) {
                filterSelectedList = (List<CWCommonFilterSelected>) intent.getSerializableExtra("filterSelected");
            }
        }
        // initData has to run before initLayout, because the adapter and the span lookup read
        // mDatas as soon as the grid is laid out.
        initData();
        initLayout();
        new CWActivityHeaderHelper(this).initHeader("筛选", true);
    }

    /**
     * Clears and reuses an existing list instead of replacing it, so an adapter already holding
     * the reference still sees the new rows. Filter types other than HOTCITY and MYCITY add no
     * rows.
     */
    protected void initData() {
        if (this.mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        if (!Utils.listIsValid(filterTypes)) {
            return;
        }
        for (int i = 0; i < filterTypes.size(); i++) {
            CWCommonFilterType filterType = filterTypes.get(i);
            // 热门城市
            if (filterType.getType() == CWCommonFilterType.HOTCITY) {
                // HOTCITY adds one full-width title row followed by eight single-cell city rows.
                CWCommonFilter title = new CWCommonFilter();
                title.setTitle("热门城市");
                title.setViewType(CWCommonFilter2Adapter.TITLE3FLAG);
                this.mDatas.add(title);


                // Parallel arrays: label j is paired with value j, so both must keep the same
                // length because the loop is bounded by arr_str alone.
                String[] arr_str = new String[]{"北京", "上海", "广州", "成都", "武汉", "杭州", "长沙", "南京"},
                        arr_value = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
                for (int j = 0; j < arr_str.length; j++) {
                    CWCommonFilter city = new CWCommonFilter();
                    city.setTitle(arr_str[j]);
                    city.setValue1(arr_value[j]);
                    city.setViewType(CWCommonFilter2Adapter.GRIDFLAG);
                    // Every hot-city cell shares the PRO_CITY selector type, so the grid click
                    // handler tells them apart by title as well.
                    city.setSelectorType(SelectHelper.SelectorType.PRO_CITY);
                    this.mDatas.add(city);
                }
            }
            //当前城市
            else if (filterType.getType() == CWCommonFilterType.MYCITY) {
                // MYCITY adds a single TITLEFLAG row that carries its own unit, value and MY_CITY
                // selector type, so clicking it toggles it as one option.
                CWCommonFilter title = new CWCommonFilter();
                title.setTitle("当前城市");
                title.setViewType(CWCommonFilter2Adapter.TITLEFLAG);
                title.setSelectorType(SelectHelper.SelectorType.MY_CITY);
                title.setUnit("上海");
                title.setValue1("2");
                this.mDatas.add(title);
            }
        }
    }

    private void initLayout() {
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        llTitle = this.findViewById(R.id.llTitle);
        tvTitle = this.findViewById(R.id.tvTitle);

        tvOk = this.findViewById(R.id.tvOk);
        tvRest = this.findViewById(R.id.tvRest);

        // Four spans per grid row.
        gManager = new GridLayoutManager(this, 4);
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Title rows take all 4 spans and every other row takes 1. For HOTCITY followed by
                // MYCITY this gives a title row, two rows of four cities, and then a full-width
                // current-city row.
                if (mDatas.get(position).getViewType() == CWCommonFilter2Adapter.TITLEFLAG ||
                        mDatas.get(position).getViewType() == CWCommonFilter2Adapter.TITLE3FLAG) {

                    return 4;
                } else {
                    return 1;
                }
            }

        });
        recyclerView.setLayoutManager(gManager);
        // Adds a 20 px gap under every row and also to the left of each grid cell.
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        filterAdapter = new CWCommonFilter2Adapter(mDatas, this);
        recyclerView.setAdapter(filterAdapter);
        // Hands the incoming selections to the adapter, whose selected-items list is the one the
        // click handlers edit and onClick returns.
        if (Utils.listIsValid(filterSelectedList)) {
            filterAdapter.setSelectedItems(filterSelectedList);
        }

        filterAdapter.setOnItemClickLitener(new CWCommonFilter2Adapter.OnItemClickLitener() {

            @Override
            public void OnItemClick(View view, int position, int viewType) {

                // Scans the selections from the end so that removing by index does not skip
                // entries. A match on selector type plus title means the cell was chosen, so it is
                // removed; otherwise a new entry is appended. Several cities can therefore be
                // selected at once.
                if (viewType == CWCommonFilter2Adapter.GRIDFLAG) {
                    boolean obolish = false;
                    for (int i = filterAdapter.getSelectedItems().size() - 1; i >= 0; i--) {
                        if (filterAdapter.getSelectedItems().get(i).getSelectorType() == mDatas.get(position).getSelectorType()
                                && filterAdapter.getSelectedItems().get(i).getTitle().equals(mDatas.get(position).getTitle())) {
                            filterAdapter.getSelectedItems().remove(i);
                            obolish = true;
                        }
                    }
                    if (!obolish) {
                        CWCommonFilterSelected selectedModel = new CWCommonFilterSelected();
                        selectedModel.setTitle(mDatas.get(position).getTitle());
                        selectedModel.setValue1(mDatas.get(position).getValue1());
                        selectedModel.setSelectorType(mDatas.get(position).getSelectorType());
                        filterAdapter.getSelectedItems().add(selectedModel);
                    }
                    // A whole refresh is needed because a toggle can change how other rows are
                    // shown, not just the clicked one.
                    filterAdapter.notifyDataSetChanged();
                } else if (viewType == CWCommonFilter2Adapter.LISTFLAG) {

                } else if (viewType == CWCommonFilter2Adapter.TITLEFLAG) {
                    // Title rows match on selector type only. Clicking the current-city row
                    // removes every MY_CITY selection if any exists, and otherwise adds exactly
                    // one.
                    boolean obolish = false;
                    for (int i = filterAdapter.getSelectedItems().size() - 1; i >= 0; i--) {
                        if (filterAdapter.getSelectedItems().get(i).getSelectorType() == mDatas.get(position).getSelectorType()) {
                            filterAdapter.getSelectedItems().remove(i);
                            obolish = true;
                        }
                    }
                    if (!obolish) {
                        CWCommonFilterSelected selectedModel = new CWCommonFilterSelected();
                        selectedModel.setTitle(mDatas.get(position).getTitle());
                        selectedModel.setValue1(mDatas.get(position).getValue1());
                        selectedModel.setSelectorType(mDatas.get(position).getSelectorType());
                        filterAdapter.getSelectedItems().add(selectedModel);
                    }
                    filterAdapter.notifyDataSetChanged();
                }

            }


            @Override
            public void OnItemLongClick(View view, int position) {

            }

        });

        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOk) {

            Intent data = new Intent();
            // Hands the adapter's selected list back to the caller and closes the screen.
            data.putExtra("filterSelected", (Serializable) filterAdapter.getSelectedItems());
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.tvRest) {
            // Reset empties the selection list in place and keeps the screen open.
            filterAdapter.getSelectedItems().clear();
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive without an Intent are ignored entirely.
        if (data == null) {
            return;
        }
        //车型
        if (requestCode == 100 && resultCode == 100) {
            CWCarBrandSeriesModel carSeriesModel = new CWCarBrandSeriesModel();
            if (data.hasExtra("carBrand")) {
                carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
                carSeriesModel.setCarBrand(carBrand);
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                carSeriesModel.setCarSeries(carSeries);
            }
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
                carSeriesModel.setCarModel(carModel);
            }
            if (data.hasExtra("otherType")) {
                otherType = data.getIntExtra("otherType", 0);
                carSeriesModel.setOtherType(otherType);
            }

            int position = 0;
            // Removes every existing CAR_BRAND selection first, so at most one remains after this
            // result.
            for (int i = filterAdapter.getSelectedItems().size() - 1; i >= 0; i--) {
                if (filterAdapter.getSelectedItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) {
                    filterAdapter.getSelectedItems().remove(i);
                }
            }
            //查找对应车型筛选项
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) position = i;
                else {
                    continue;
                }

                CWCommonFilterSelected selectedModel = new CWCommonFilterSelected();
                selectedModel.setTitle(mDatas.get(position).getTitle());
                selectedModel.setValue1(mDatas.get(position).getValue1());
                selectedModel.setVelue1Obj(carSeriesModel);
                selectedModel.setSelectorType(mDatas.get(position).getSelectorType());
                filterAdapter.getSelectedItems().add(selectedModel);
                filterAdapter.notifyItemChanged(position);
                break;

            }

        }
    }

    /**
     * Maps span count 1, 2 and 3 to 5, 12 and 25, and returns 0 for any other count.
     */
    private int getLastIndex(int spanCount) {
        int result = 0;
        switch (spanCount) {
            case 1:
                result = 5;
                break;
            case 2:
                result = 12;
                break;
            case 3:
                result = 25;
                break;
        }
        return result;
    }

    /**
     * @类说明：设置分割线
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, used as the bottom inset of every row and as the left inset of grid
         * cells.
         */
        private int bottomSpace;

        public SpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
            // A view being removed or animated can report NO_POSITION; such a view keeps only the
            // bottom gap.
            int position = parent.getChildLayoutPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Only items whose view type is GRIDFLAG also get a left inset of the same size.
            if (mDatas.get(position).getViewType() == CWCommonFilter2Adapter.GRIDFLAG) {
                outRect.left = bottomSpace;
            }
        }
    }

}
