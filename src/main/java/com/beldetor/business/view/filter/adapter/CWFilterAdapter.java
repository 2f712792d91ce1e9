/*
 * Binds filter rows of two view types, tag cells and range sliders, from ItemType data, casting
 * each item to FilterItem. The constructor maps each view type to its layout, and convert fills a
 * row according to its item type. A range listener set beforehand is attached to every slider as
 * it binds. notifyItemRangeChanged(String) refreshes all rows of one group as one contiguous span.
 */
package com.beldetor.business.view.filter.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.view.RangeSeekBar;
import com.beldetor.business.view.filter.entity.FilterItem;
import com.beldetor.business.view.filter.entity.FilterViewType;
import com.beldetor.business.view.filter.entity.ItemType;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class CWFilterAdapter extends BaseMultiItemQuickAdapter<ItemType, BaseViewHolder> {
    private Context mContext;
    /**
     * Attached in convert only when non-null, so set it before rows bind; rows bound earlier get
     * it only when rebound.
     */
    private RangeSeekBar.OnRangeChangedCompleteListener onRangeChangedCompleteListener;

    public void setOnRangeChangedCompleteListener(RangeSeekBar.OnRangeChangedCompleteListener onRangeChangedCompleteListener) {
        this.onRangeChangedCompleteListener = onRangeChangedCompleteListener;
    }

    public CWFilterAdapter(List<ItemType> data, Context mContext) {
        super(data);
        addItemType(FilterViewType.FLAG_CHECKGRID, R.layout.cw_item_filter_auction_city_tag);
        addItemType(FilterViewType.FLAG_SEEKBAR, R.layout.cw_item_filter_seekbar);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder vh, ItemType item) {
        switch (item.getItemType()) {
            case FilterViewType.FLAG_CHECKGRID:
                FilterItem filterItem = (FilterItem) item;
                TextView tvTitle = vh.getView(R.id.tvTitle);

                tvTitle.setText(Utils.toString(filterItem.getTitle()));
                // The selected flag alone switches both the text color and the bordered
                // background.
                tvTitle.setTextColor(ContextCompat.getColor(mContext, filterItem.getSelected() ? R.color.pri_color : R.color.title_nav));
                tvTitle.setBackgroundResource(filterItem.getSelected() ? R.drawable.cw_bg_white_border_fbefe6_c17_5 : R.drawable.cw_bg_white_border_f3f5f7_c17_5);
                break;
            case FilterViewType.FLAG_SEEKBAR:
                FilterItem filterItem2 = (FilterItem) item;

                TextView tvTitle2 = vh.getView(R.id.tvTitle);
                TextView tvMin2 = vh.getView(R.id.tvMin);
                TextView tvSplit2 = vh.getView(R.id.tvSplit);
                TextView tvMax2 = vh.getView(R.id.tvMax);

                RangeSeekBar seekBar = vh.getView(R.id.seekBar);

                if (onRangeChangedCompleteListener != null) {
                    seekBar.setOnRangeChangedCompleteListener(onRangeChangedCompleteListener);
                }

                // value1 holds comma-separated stops, with the first as the range minimum and the
                // last as the maximum; for example "0,10,20,60" gives 0 and 60. These are parsed
                // outside the try below, so the stops must be numeric.
                List<String> segments = Arrays.asList(Utils.toString(filterItem2.getValue1()).split(","));
                String minValue = segments.get(0);
                String maxValue = segments.get(segments.size() - 1);
                float selectedMinValue = Float.parseFloat(segments.get(0));
                float selectedMaxValue = Float.parseFloat(segments.get(segments.size() - 1));

                seekBar.setData(segments);
                seekBar.setRange(selectedMinValue, selectedMaxValue);
                seekBar.setTag(item);

                String[] selectedValues = null;
                // A selected value is read as "min-max", and only a split into exactly two parts
                // is used; anything else shows the full range.
                if (filterItem2.getSelected())
                    selectedValues = Utils.toString(filterItem2.getSelectedValue1Obj()).split("-");

                // If either part fails to parse, the catch resets the slider to the full range,
                // and the labels keep the full-range text because the assignments after setValue
                // are skipped.
                try {
                    String selectedMin = selectedValues != null && selectedValues.length == 2 ? selectedValues[0] : minValue;
                    String selectedMax = selectedValues != null && selectedValues.length == 2 ? selectedValues[1] : maxValue;
                    seekBar.setValue(Float.parseFloat(selectedMin), Float.parseFloat(selectedMax));
                    maxValue = selectedMax;
                    minValue = selectedMin;
                } catch (Exception ex) {
                    seekBar.setValue(selectedMinValue, selectedMaxValue);
                }

                tvTitle2.setText(Utils.toString(filterItem2.getTitle()));
                tvMin2.setText(String.format("%s%s", minValue, Utils.toString(filterItem2.getUnit())));
                tvSplit2.setText("-");
                // With stops "0,10,20,60", selection "10-60" and unit "万", the labels read "10万"
                // and, if seekBar.getMax() is 60, "不限"; otherwise the upper label is the number
                // plus the unit.
                tvMax2.setText(seekBar.getMax() == Float.parseFloat(maxValue) ? "不限" : String.format("%s%s", maxValue, Utils.toString(filterItem2.getUnit())));
                break;
        }
    }

    /**
     * The start begins at the last index and the end at -1, so the first match sets both. Group
     * rows at 2, 3 and 5 give start 2 and count 4, which also refreshes row 4. With no match,
     * nothing is notified.
     */
    public void notifyItemRangeChanged(String group) {
        int startPositionIndex = getData().size() - 1;
        int endPositionIndex = -1;
        for (int i = 0; i < getData().size(); i++) {
            FilterItem item = (FilterItem) getItem(i);
            if (item.getGroup().equals(group)) {
                if (i < startPositionIndex)
                    startPositionIndex = i;
                if (i > endPositionIndex)
                    endPositionIndex = i;
            }
        }

        if (endPositionIndex != -1) {
            notifyItemRangeChanged(startPositionIndex, endPositionIndex - startPositionIndex + 1);
        }
    }
}
