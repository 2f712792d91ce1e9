/*
 * Binds a list of CWCommonFilter entries to a RecyclerView. Each entry picks its own row: view
 * type 7 is a range slider and view type 11 is a tappable option. A slider row takes its stops
 * from the comma-separated title and its current range from value1 when the entry is selected.
 * Dragging writes the new range back into the shared list, marks the entry selected, clears every
 * type-11 entry with the same selector type, and redraws those rows. Option taps only go to the
 * listener given through setOnItemClickLitener.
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

public class CWCarComprehensiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied: binding reads it and the slider callback writes selection and
     * ranges back into its entries, so the caller's list reflects what the user changed.
     */
    private List<CWCommonFilter> mDatas;//内容list
    private Context mContext;// 上下文对象
    private LayoutInflater mInflater;//转换器
    private OnItemClickLitener mOnItemClickLitener; // 声明自定义的接口


    public CWCarComprehensiveAdapter(List<CWCommonFilter> list, Context context) {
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
                // Stored so onRangeChanged, which receives no position of its own, can find this
                // entry in mDatas.
                viewHolder.setPosition(position);
                viewHolder.tvTitle.setText(tmpCWCommonFilter.getTitle2());
                viewHolder.tvTitle.setVisibility(View.VISIBLE);

                // The title carries the slider stops as a comma list: "0,5,10,20" gives four stops
                // and a range of 0 to 20, the first and last values being the bounds.
                List<String> data = Arrays.asList(mDatas.get(position).getTitle().split(","));
                viewHolder.seekBar.setData(data);
                viewHolder.seekBar.setRange(Float.parseFloat(data.get(0)), Float.parseFloat(data.get(data.size() - 1)));

                // value1 holds the chosen range as "min-max": "5-10" splits into two parts and
                // sets labels and thumbs to 5 and 10. An unselected entry, or a value that doesn't
                // split into exactly two parts, shows the full range.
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
                // Both branches set check visibility, text colour and the left icon, so a recycled
                // holder never keeps the previous row's look.
                if (tmpCWCommonFilter.isSelected()) {
                    tHolder.ivCheck.setVisibility(View.VISIBLE);
                    tHolder.ivCheck.setImageResource(R.mipmap.icon_right);
                    tHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));

                    // Only the left drawable is set, here from the selected-state id, with 8
                    // pixels between icon and text.
                    tHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(tmpCWCommonFilter.getSelDrawableId(), 0, 0, 0);
                    tHolder.tvTitle.setCompoundDrawablePadding(8);
                } else {
                    tHolder.ivCheck.setVisibility(View.GONE);
                    tHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));

                    tHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(tmpCWCommonFilter.getDrawableId(), 0, 0, 0);
                    tHolder.tvTitle.setCompoundDrawablePadding(8);
                }
                // The shared layout also has a series header; these rows always hide it and show
                // the content part.
                tHolder.tvSeriesTitle.setVisibility(View.GONE);
                tHolder.llContent.setVisibility(View.VISIBLE);

                tHolder.tvTitle.setText(tmpCWCommonFilter.getTitle());
                if (mOnItemClickLitener != null) {
                    //设置点击监听
                    tHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured at this bind, with type fixed at 0.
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
     * Listens to its own slider for its whole life; which entry it edits follows mPosition, reset
     * on each bind.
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
            // Compares against the slider maximum, so setRange must already have run, as
            // onBindViewHolder ensures before calling this.
            tvMax.setText((seekBar.getMax() == Float.parseFloat(val)) ? "\u4e0d\u9650" : val + unit);
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // Only user-driven changes are handled; calls with isFromUser false return without
            // touching the entry.
            if (!isFromUser) {
                return;
            }

            CWCommonFilter tmpCWCommonFilter = mDatas.get(mPosition);

            // Math.rint rounds to the nearest integer, halves to even: 4.5 becomes 4, 5.5 becomes
            // 6, 7.4 becomes 7.
            int minValue = (int) Math.rint(min);
            int maxValue = (int) Math.rint(max);

            tmpCWCommonFilter.setSelected(true);
            // Written in the same "min-max" form that onBindViewHolder splits, e.g. 5 and 20 give
            // "5-20".
            tmpCWCommonFilter.setValue1(minValue + "-" + maxValue);

            setMinText(String.valueOf(minValue), Utils.toString(tmpCWCommonFilter.getUnit()));
            setMaxText(String.valueOf(maxValue), Utils.toString(tmpCWCommonFilter.getUnit()));

            //取消集合同种类型中其他的选择
            int changeStart = mDatas.size() - 1;
            int changeEnd = -1;
            for (int i = 0; i < mDatas.size(); i++) {
                CWCommonFilter filter = mDatas.get(i);
                // Only type-11 options with this slider's selector type are cleared; the slider
                // entry is type 7 and keeps the selection set above.
                if (filter.getSelectorType() == tmpCWCommonFilter.getSelectorType() && filter.getViewType() == 11) {
                    filter.setSelected(false);
                    if (i < changeStart) changeStart = i;
                    if (i > changeEnd) changeEnd = i;
                }
            }
            // With no match changeEnd stays -1 and nothing is refreshed; the slider row isn't
            // notified because its labels were already set directly.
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
