/*
 * Backs a RecyclerView list of brand choices that mixes several row kinds, each chosen by the type
 * the CWCarBrandChoice item reports. getItemViewType returns that type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the holder back by the same
 * type and fills it from the same list entry. Selection is read from each item's selected flag and
 * shown by text colour, plus a check mark in list rows. Taps on grid, list and title rows go to
 * one shared listener with the bound position. getPositionForSection maps a character to the first
 * item whose group name starts with it, skipping the popular group.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWCarBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row-kind codes. Each item's getType must match one of these, because onCreateViewHolder
     * builds holders only for these values and onBindViewHolder casts by the same value.
     */
    public final int FLAG_GRID = 1;
    public final int FLAG_LIST = 2;
    public final int FLAG_TITLE2 = 3;
    public final int FLAG_SEPARATOR = 4;
    public final int FLAG_TITLE3 = 5;

    /**
     * Holds the caller's list as passed, and getItems hands back the same list. Any change to it
     * shows up on the next count or bind, and the caller must issue the notify calls.
     */
    private List<CWCarBrandChoice> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public CWCarBrandAdapter(List<CWCarBrandChoice> data, Context context) {
        this.mDatas = data;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Callback for row taps. OnItemClick receives the row's itemView, the position captured at
     * bind time and a flag that every call in this adapter sets to 1.
     */
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int fromFlag);

        void OnItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Must be set before rows are bound: onBindViewHolder attaches click handlers only when a
     * listener exists, so rows bound earlier get one only after they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == FLAG_GRID) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_img_tag, parent, false);
            holder = new CWCarBrandAdapter.GViewHolder(view);
        } else if (viewType == FLAG_LIST) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_img_title, parent, false);
            holder = new CWCarBrandAdapter.LViewHolder(view);
        } else if (viewType == FLAG_TITLE2) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter2_title2, parent, false);
            holder = new CWCarBrandAdapter.T2ViewHolder(view);
        } else if (viewType == FLAG_SEPARATOR) {
            View view = mInflater.inflate(R.layout.cw_item_common_filter_separator, parent, false);
            holder = new CWCarBrandAdapter.SeparatorViewHolder(view);
        } else if (viewType == FLAG_TITLE3) {
            View view = mInflater.inflate(R.layout.cw_item_carcategory_group, parent, false);
            holder = new CWCarBrandAdapter.T3ViewHolder(view);
        }
        return holder;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is read again from the data, not from the holder. Each cast below therefore
        // holds only if the item at this position still has the type its holder was built for.
        int viewType = getItemViewType(position);
        // FLAG_SEPARATOR has no case here, so separator rows keep their inflated content
        // unchanged.
        switch (viewType) {
            case FLAG_GRID:
                GViewHolder gHolder = (GViewHolder) holder;
                gHolder.sdvPic.setImageURI(mDatas.get(position).getImgUrl());
                gHolder.tvTag.setText(mDatas.get(position).getName());

                // Both branches set a colour, so a recycled row never keeps the previous item's
                // highlight: c_ff7b04 for selected, font_color_tab_select otherwise.
                if (mDatas.get(position).isSelected()) {
                    gHolder.tvTag.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
                } else {
                    gHolder.tvTag.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                }

                if (mOnItemClickLitener != null) {
                    // A new listener replaces the one from the row's previous use on every bind,
                    // and it captures this bind's position.
                    gHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.OnItemClick(gHolder.itemView, position, 1);
                        }
                    });
                }
                break;
            case FLAG_LIST:
                LViewHolder lHolder = (LViewHolder) holder;

                // An entry whose group name contains 不限 gets no picture and no bottom line.
                // INVISIBLE keeps the picture's space, so the name sits where it does in rows with
                // a picture.
                if (Utils.toString(mDatas.get(position).getGroupName()).contains("不限")) {
                    lHolder.sdvPic.setVisibility(View.INVISIBLE);
                    lHolder.vBootomLine.setVisibility(View.GONE);
                } else {
                    lHolder.sdvPic.setImageURI(mDatas.get(position).getImgUrl());
                    lHolder.sdvPic.setVisibility(View.VISIBLE);
                    lHolder.vBootomLine.setVisibility(View.VISIBLE);
                }

                lHolder.tvTagName.setText(mDatas.get(position).getName());

                // Selected list rows show the check mark and the highlight colour; unselected rows
                // hide the mark and use the normal colour.
                if (mDatas.get(position).isSelected()) {
                    lHolder.tvCheck.setVisibility(View.VISIBLE);
                    lHolder.tvTagName.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
                } else {
                    lHolder.tvTagName.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    lHolder.tvCheck.setVisibility(View.GONE);
                }

                if (mOnItemClickLitener != null) {
                    lHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.OnItemClick(lHolder.itemView, position, 1);
                        }
                    });
                }
                break;
            case FLAG_TITLE2:
                // Title rows show only the item name and forward taps like the other clickable
                // rows.
                T2ViewHolder l2Holder = (T2ViewHolder) holder;
                l2Holder.tvTitle.setText(mDatas.get(position).getName());

                if (mOnItemClickLitener != null) {
                    l2Holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.OnItemClick(l2Holder.itemView, position, 1);
                        }
                    });
                }
                break;
            case FLAG_TITLE3:
                // Group headers show the group name rather than the item name.
                T3ViewHolder l3Holder = (T3ViewHolder) holder;
                l3Holder.tvTitle.setText(Utils.toString(mDatas.get(position).getGroupName()));

                if (mOnItemClickLitener != null) {
                    l3Holder.llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.OnItemClick(l3Holder.itemView, position, 1);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind comes straight from the item, so the list's contents alone decide which layouts
        // are inflated.
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CWCarBrandChoice> getItems() {
        return mDatas;
    }

    //以下是自定义的
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            // The emptiness test comes before the first-character read below, so only names that
            // pass it are indexed at 0.
            if (!Utils.toString(getItems().get(i).getGroupName()).equals("热门") && !Utils.toString(getItems().get(i).getGroupName()).equals("hots") && !Utils.stringIsNullOrEmpty(getItems().get(i).getGroupName())) {
                char firstChar = Utils.toString(getItems().get(i).getGroupName()).toCharArray()[0];
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Holders only cache view lookups; all content and listeners are set in onBindViewHolder.
     */
    class GViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        SimpleDraweeView sdvPic;
        TextView tvTag;

        public GViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }

    /**
     * vBootomLine is hidden together with the picture for 不限 entries and shown again for all
     * others.
     */
    class LViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        SimpleDraweeView sdvPic;
        TextView tvTagName;
        TextView tvCheck;
        View vBootomLine;

        public LViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            tvTagName = (TextView) view.findViewById(R.id.tvTagName);
            tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            vBootomLine = view.findViewById(R.id.vBootomLine);
        }
    }

    class T2ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRoot;
        TextView tvTitle;
        ImageView ivCheck;

        public T2ViewHolder(View view) {
            super(view);
            rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        }
    }

    class T3ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTitle;

        public T3ViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * The separator's views are looked up here, but the adapter sets nothing on them.
     */
    class SeparatorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvSeparator;

        public SeparatorViewHolder(View view) {
            super(view);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvSeparator = (TextView) view.findViewById(R.id.tvSeparator);
        }
    }
}
