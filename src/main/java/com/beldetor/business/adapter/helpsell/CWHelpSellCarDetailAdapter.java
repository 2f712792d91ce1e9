/*
 * Lays out a car detail page as one RecyclerView with sticky section headers. Items that are not
 * CWListType are typed by position: the first is the name-and-bid header and any later one is the
 * countdown. CWListType items take their type from getItemType and are bound as condition text,
 * key-value, link or empty rows. getHeaderId turns each row's group into an id, so consecutive
 * rows of one group share a sticky title, which onBindHeaderViewHolder fills from that row's
 * groupTitle. Countdown values are held in the adapter and pushed in through notifyData.
 */
package com.beldetor.business.adapter.helpsell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.helpsell.CWYgcCarDetail;
import com.beldetor.library.util.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮卖车辆详情
 * <p/>
 * 第0行 车辆名称与出价, 第1行 倒计时 (均为CWYgcCarDetail);
 * 其余行为CWASDetailCarKeyValue, 按itemType显示:
 * 6.车况信息 7.键值 8.查询链接 12.暂无数据
 * 分组(group)相同的行共用一个悬停标题(groupTitle)
 */
public class CWHelpSellCarDetailAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * 车辆名称与出价
     */
    public static final int FLAG_ITEM_HEADER = 100;
    /**
     * 倒计时
     */
    public static final int FLAG_ITEM_COUNT_DOWN = 101;
    /**
     * 车况信息
     */
    public static final int FLAG_ITEM_CAR_CONDITION = 6;
    /**
     * 键值
     */
    public static final int FLAG_ITEM_KEY_VALUE = 7;
    /**
     * 查询链接
     */
    public static final int FLAG_ITEM_LINK = 8;
    /**
     * 暂无数据
     */
    public static final int FLAG_ITEM_EMPTY = 12;

    /**
     * onBindViewHolder casts each entry to the class its view type needs, so position 0, and
     * position 1 when it is a countdown, must be CWYgcCarDetail-style rows and the rest
     * CWASDetailCarKeyValue.
     */
    private final List<E> items;
    private final Context context;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * 倒计时 时、分、秒
     */
    private String[] countTimes;

    public CWHelpSellCarDetailAdapter(List<E> items, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<E>();
        this.context = context;
    }

    public interface OnItemClickLitener {
        /**
         * tag is the adapter position of the clicked row; only link rows fire this.
         */
        void onItemClick(View view, int tag, int viewType);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public List<E> getItems() {
        return items;
    }

    public E getItem(int position) {
        return items.get(position);
    }

    /**
     * 刷新倒计时行
     */
    public void notifyData(String[] countTimes) {
        // Stored for the next bind, because the countdown row reads this array, not its item.
        this.countTimes = countTimes;
        // With zero or one item there is no row 1 to rebind.
        if (items.size() > 1) {
            notifyItemChanged(1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        E item = items.get(position);
        // A CWListType item carries its own type code.
        if (item instanceof CWListType) {
            return ((CWListType) item).getItemType();
        }
        // Any other item after position 0 counts as the countdown, so a non-CWListType item at
        // position 1 yields 101.
        return position == 0 ? FLAG_ITEM_HEADER : FLAG_ITEM_COUNT_DOWN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // Type 7 and any unknown code fall through to the key-value layout.
        switch (viewType) {
            case FLAG_ITEM_HEADER:
                layoutId = R.layout.cw_item_help_sell_detail_header;
                break;
            case FLAG_ITEM_COUNT_DOWN:
                layoutId = R.layout.cw_item_help_sell_detail_count_down;
                break;
            case FLAG_ITEM_CAR_CONDITION:
                layoutId = R.layout.cw_item_help_sell_detail_condition;
                break;
            case FLAG_ITEM_LINK:
                layoutId = R.layout.cw_item_help_sell_detail_link;
                break;
            case FLAG_ITEM_EMPTY:
                layoutId = R.layout.cw_item_help_sell_detail_empty;
                break;
            default:
                layoutId = R.layout.cw_item_help_sell_detail_key_value;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view;
        // child views are looked up again on every bind instead of being cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        View itemView = holder.itemView;
        E item = items.get(position);
        if (viewType == FLAG_ITEM_HEADER) {
            CWYgcCarDetail car = (CWYgcCarDetail) item;
            TextView tvCarName = itemView.findViewById(R.id.tvCarName);
            TextView tvMyBidPrice = itemView.findViewById(R.id.tvMyBidPrice);
            tvCarName.setText(Utils.toString(car.getCarName()));
            tvMyBidPrice.setText(car.getMyBidPrice() > 0 ? "我的出价：" + Utils.toString(car.getMyBidPrice()) : "暂未出价");
        } else if (viewType == FLAG_ITEM_COUNT_DOWN) {
            TextView tvHour = itemView.findViewById(R.id.tvHour);
            TextView tvMinute = itemView.findViewById(R.id.tvMinute);
            TextView tvSecond = itemView.findViewById(R.id.tvSecond);
            // Shows three "00" fields until notifyData has stored exactly three strings; an array
            // of two is ignored.
            String[] times = countTimes != null && countTimes.length == 3 ? countTimes : new String[]{"00", "00", "00"};
            tvHour.setText(times[0]);
            tvMinute.setText(times[1]);
            tvSecond.setText(times[2]);
        } else {
            CWASDetailCarKeyValue value = (CWASDetailCarKeyValue) item;
            View viewLine = itemView.findViewById(R.id.viewLine);
            // Only layouts that contain viewLine are touched; it shows under the last row of a
            // group and is hidden on every other row.
            if (viewLine != null) {
                viewLine.setVisibility(value.isLastChild() ? View.VISIBLE : View.GONE);
            }
            if (viewType == FLAG_ITEM_CAR_CONDITION) {
                TextView tvContent = itemView.findViewById(R.id.tvContent);
                tvContent.setText(Utils.toString(value.getItem2()));
            } else if (viewType == FLAG_ITEM_LINK) {
                TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                tvTitle.setText(Utils.toString(value.getItem1()));
                // Captured at bind time and passed to the listener as tag.
                final int tag = position;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(v, tag, viewType);
                        }
                    }
                });
            } else if (viewType != FLAG_ITEM_EMPTY) {
                TextView tvKey = itemView.findViewById(R.id.tvKey);
                TextView tvValue = itemView.findViewById(R.id.tvValue);
                // 参数配置: 一组选装/改装配置只在中间一行(type 1)显示名称
                tvKey.setText(value.getType() == 2 ? "" : Utils.toString(value.getItem1()));
                tvValue.setText(Utils.toString(value.getItem2()));
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // An out-of-range position gets -1, the same id as a row that has no group.
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        E item = items.get(position);
        if (!(item instanceof CWListType)) {
            return -1;
        }
        String group = ((CWListType) item).getGroup();
        if (Utils.stringIsNullOrEmpty(group)) {
            return -1;
        }
        // 同组的行返回同一个id, 共用一个标题
        return group.hashCode() & 0x7fffffffL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // One title layout serves every group, and onBindHeaderViewHolder fills it from the row at
        // the given position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw_item_help_sell_detail_title, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        TextView tvMore = holder.itemView.findViewById(R.id.tvMore);
        String title = "";
        String more = "";
        if (position >= 0 && position < items.size() && items.get(position) instanceof CWListType) {
            CWListType item = (CWListType) items.get(position);
            CWASDetailCarKeyValue groupTitle = item.getGroupTitle();
            // The title uses groupTitle's first text and falls back to the group name; the extra
            // text comes only from groupTitle's second text.
            title = groupTitle != null ? Utils.toString(groupTitle.getItem1()) : Utils.toString(item.getGroup());
            more = groupTitle != null ? Utils.toString(groupTitle.getItem2()) : "";
        }
        tvTitle.setText(title);
        tvMore.setText(more);
        // The extra text is hidden when Utils.stringIsValid rejects it, as with the empty default.
        tvMore.setVisibility(Utils.stringIsValid(more) ? View.VISIBLE : View.GONE);
    }
}
