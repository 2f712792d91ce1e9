/*
 * Binds CWCommonFilter entries to a RecyclerView, choosing per entry between a range slider row
 * (view type 7) and an option row (view type 11). A slider row reads its stops from the
 * comma-separated title and, when selected, its range from the "min-max" text in value1. Dragging
 * stores the rounded range in the entry, marks it selected, and clears type-11 options of the same
 * selector type, then redraws them. Option rows carry no icon; their taps only go to the
 * registered listener.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.view.RangeSeekBar;
import com.beldetor.library.util.Utils;

import java.util.Arrays;
import java.util.List;

public class CWCarYearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by reference with the caller; the slider callback writes ranges and selection flags
     * into these entries.
     */
    private List<CWCommonFilter> mDatas;//内容list
    private Context mContext;// 上下文对象
    private LayoutInflater mInflater;//转换器
    private OnItemClickLitener mOnItemClickLitener; // 声明自定义的接口


    public CWCarYearAdapter(List<CWCommonFilter> list, Context context) {
        mDatas = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 11) {
            View view = mInflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent, false);
            viewHolder = new LCViewHolder(view);
        } else if (viewType == 7) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_seekbar, parent, false);
            viewHolder = new SeekBarViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CWCommonFilter tmpCWCommonFilter = getItems().get(position);

        switch (getItemViewType(position)) {
            case 7:
                SeekBarViewHolder viewHolder = (SeekBarViewHolder) holder;
                // Kept on the holder because onRangeChanged needs it to find the entry it edits.
                viewHolder.setPosition(position);
                viewHolder.tvTitle.setText(tmpCWCommonFilter.getTitle2());
                viewHolder.tvTitle.setVisibility(View.VISIBLE);

                // Stops come from the title: "2010,2015,2020" gives three stops and bounds of 2010
                // and 2020.
                List<String> data = Arrays.asList(mDatas.get(position).getTitle().split(","));
                viewHolder.seekBar.setData(data);
                viewHolder.seekBar.setRange(Float.parseFloat(data.get(0)), Float.parseFloat(data.get(data.size() - 1)));

                // A selected value1 such as "2012-2018" splits into two parts that set both labels
                // and thumbs; otherwise the labels and thumbs take the first and last stops.
                String[] dignityRang = null;
                if (tmpCWCommonFilter.isSelected()) {
                    dignityRang = tmpCWCommonFilter.getValue1().split("-");
                }
                if (dignityRang != null && dignityRang.length == 2) {
                    viewHolder.setMinText(dignityRang[0], mDatas.get(position).getUnit());
                    viewHolder.setMaxText(dignityRang[1], mDatas.get(position).getUnit());
                    viewHolder.seekBar.setValue(Float.parseFloat(dignityRang[0]), Float.parseFloat(dignityRang[1]));
                } else {
                    viewHolder.setMinText(data.get(0), mDatas.get(position).getUnit());
                    viewHolder.setMaxText(data.get(data.size() - 1), mDatas.get(position).getUnit());
                    viewHolder.seekBar.setValue(Float.parseFloat(data.get(0)), Float.parseFloat(data.get(data.size() - 1)));
                }
                break;

            case 11:
                LCViewHolder tHolder = (LCViewHolder) holder;
                // Unselected titles use the tab-select colour; both branches set check visibility
                // and colour so recycled holders are fully reset.
                if (tmpCWCommonFilter.isSelected()) {
                    tHolder.ivCheck.setVisibility(View.VISIBLE);
                    tHolder.ivCheck.setImageResource(R.mipmap.icon_right);
                    tHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                } else {
                    tHolder.ivCheck.setVisibility(View.GONE);
                    tHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                }
                tHolder.tvSeriesTitle.setVisibility(View.GONE);
                tHolder.llContent.setVisibility(View.VISIBLE);

                tHolder.tvTitle.setText(tmpCWCommonFilter.getTitle());
                if (mOnItemClickLitener != null) {
                    //设置点击监听
                    tHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position is the one captured at this bind; type is always 0.
                            mOnItemClickLitener.onItemClick(tHolder.itemView, position, 0);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CWCommonFilter> getItems() {
        return mDatas;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int type);
    }

    /**
     * Holds one slider row; the listener registered in the constructor stays for the holder's life
     * while mPosition moves with each bind.
     */
    class SeekBarViewHolder extends RecyclerView.ViewHolder implements RangeSeekBar.OnRangeChangedListener {
        LinearLayout llRoot;
        TextView tvTitle;
        RangeSeekBar seekBar;
        LinearLayout llRang;
        TextView tvMin;
        TextView tvSplit;
        TextView tvMax;

        int mPosition;

        public SeekBarViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            llRang = itemView.findViewById(R.id.llRang);
            tvMin = itemView.findViewById(R.id.tvMin);
            tvSplit = itemView.findViewById(R.id.tvSplit);
            tvMax = itemView.findViewById(R.id.tvMax);
            seekBar = itemView.findViewById(R.id.seekBar);
            seekBar.setOnRangeChangedListener(this);
        }

        public void setPosition(int position) {
            this.mPosition = position;
        }

        private void setMinText(String val, String unit) {
            tvMin.setText(val + unit);
        }

        // 取到最大值时显示“不限”
        private void setMaxText(String val, String unit) {
            // Relies on setRange having run first, since it compares with the slider maximum; at
            // that maximum a fixed label replaces value and unit.
            tvMax.setText((seekBar.getMax() == Float.parseFloat(val)) ? "\u4e0d\u9650" : val + unit);
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // Only user-driven changes reach the entry; calls with isFromUser false return at
            // once.
            if (!isFromUser) {
                return;
            }

            CWCommonFilter tmpCWCommonFilter = mDatas.get(mPosition);

            // Rounded half to even: 2012.5 becomes 2012 and 2013.5 becomes 2014.
            int minValue = (int) Math.rint(min);
            int maxValue = (int) Math.rint(max);

            tmpCWCommonFilter.setSelected(true);
            // Stored as "min-max", the form onBindViewHolder splits, e.g. "2012-2018".
            tmpCWCommonFilter.setValue1(minValue + "-" + maxValue);

            setMinText(String.valueOf(minValue), Utils.toString(tmpCWCommonFilter.getUnit()));
            setMaxText(String.valueOf(maxValue), Utils.toString(tmpCWCommonFilter.getUnit()));

            //取消集合同种类型中其他的选择
            int changeStart = mDatas.size() - 1;
            int changeEnd = -1;
            for (int i = 0; i < mDatas.size(); i++) {
                CWCommonFilter filter = mDatas.get(i);
                // The slider entry is type 7, so only the type-11 options sharing its selector
                // type lose their selection.
                if (filter.getSelectorType() == tmpCWCommonFilter.getSelectorType() && filter.getViewType() == 11) {
                    filter.setSelected(false);
                    if (i < changeStart) changeStart = i;
                    if (i > changeEnd) changeEnd = i;
                }
            }
            // Skipped when no option matched; the slider row itself already shows its new labels.
            if (changeEnd != -1) {//刷新
                notifyItemRangeChanged(changeStart, changeEnd - changeStart + 1);
            }
        }
    }

    class LCViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlRoot;
        LinearLayout llContent;
        TextView tvSeriesTitle;
        TextView tvTitle;
        ImageView ivCheck;

        public LCViewHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            llContent = itemView.findViewById(R.id.llContent);
            tvSeriesTitle = itemView.findViewById(R.id.tvSeriesTitle);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.pure_white));
        }
    }
}
