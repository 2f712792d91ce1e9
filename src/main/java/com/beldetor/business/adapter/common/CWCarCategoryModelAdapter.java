/*
 * Feeds a RecyclerView a flat list of car-model choices in which a row whose name is null is a
 * group title and every other row is a choice. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the group or choice layout for it, and onBindViewHolder fills it.
 * Clicks go to the registered listener with the position and row kind. The adapter never changes
 * selection itself: the caller edits the items, reaching them through getItems, and then notifies
 * the adapter.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarModelChoice;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 车型多选列表：没有名称的行是分组标题（显示 groupName），其余为可选车型，选中的显示勾与高亮
 */
public class CWCarCategoryModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and the click listener; any
     * value other than FLAG_TITLE gets the choice layout.
     */
    public final int FLAG_TITLE = 1;
    public final int FLAG_ITEM = 2;

    /**
     * Kept by reference, not copied: getItems returns this same list, so edits made by a caller
     * show after a notify call.
     */
    private List<CWCarModelChoice> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public CWCarCategoryModelAdapter(List<CWCarModelChoice> data, Context context) {
        this.mDatas = data;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public interface OnItemClickLitener {
        /**
         * type 为行的类型（FLAG_TITLE 或 FLAG_ITEM）
         */
        void OnItemClick(View view, int position, int type);

        void OnItemLongClick(View view, int position);
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FLAG_TITLE) {
            return new TitleViewHolder(mInflater.inflate(R.layout.cw_item_carcategory_group, parent, false));
        }
        return new ItemViewHolder(mInflater.inflate(R.layout.cw_item_carcategory_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CWCarModelChoice item = mDatas.get(position);
        // Recomputed from the item and captured by the click listener below, so the listener
        // reports the kind of row that was bound.
        final int viewType = getItemViewType(position);
        if (viewType == FLAG_TITLE) {
            ((TitleViewHolder) holder).tvTitle.setText(Utils.toString(item.getGroupName()));
        } else {
            ItemViewHolder iHolder = (ItemViewHolder) holder;
            iHolder.tvTitle.setText(Utils.toString(item.getName()));
            // Both branches are set on every bind because holders are reused: a selected row gets
            // the c_ff7b04 colour and a visible tick, and an unselected row goes back to title_nav
            // with the tick gone.
            iHolder.tvTitle.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.c_ff7b04 : R.color.title_nav));
            iHolder.tvCheck.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
        // A new listener is set on each bind so that a reused view reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.OnItemClick(v, position, viewType);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only null marks a title; an item named "" is still a choice row.
        return mDatas.get(position).getName() == null ? FLAG_TITLE : FLAG_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CWCarModelChoice> getItems() {
        return mDatas;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCheck;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCheck = (TextView) view.findViewById(R.id.tvCheck);
        }
    }
}
