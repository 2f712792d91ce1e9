/*
 * Drives a filter panel in a RecyclerView in which each CWCommonFilter picks its row kind: 1 for a
 * selectable tag in a grid, 3 for a titled row with a selectable unit tag and 4 for a plain
 * section title. The adapter keeps its own list of selected entries, which setSelectedItems
 * replaces. On each bind it highlights a tag when a selected entry has the same selector type and
 * title. Taps on kinds 1 and 3 go to the registered listener with the position and kind. The
 * adapter never changes the selection on a tap, so a visible change needs setSelectedItems
 * followed by a refresh.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterSelected;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用筛选器适配器
 */
public class CWCommonFilter2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match the literals tested in onCreateViewHolder and onBindViewHolder. The
     * fields are not final, but reassigning them does not change which layout a row gets, because
     * the switch uses literals.
     */
    public static int GRIDFLAG = 1; //宫格标示
    public static int LISTFLAG = 2; //列表标示
    public static int TITLEFLAG = 3; //列表标题
    public static int TITLE3FLAG = 4; //列表标题

    private Context mContext;
    private LayoutInflater mInflater;

    private List<CWCommonFilter> mDatas;

    /**
     * Owned by the adapter and created empty, so every row starts unhighlighted until
     * setSelectedItems is called.
     */
    private List<CWCommonFilterSelected> mDataSelected;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;
    
    public CWCommonFilter2Adapter(List<CWCommonFilter> datas, Context context){
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        
        mDataSelected = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only kinds 1, 3 and 4 get a holder here, so each model's getViewType must return one of
        // these.
        RecyclerView.ViewHolder viewHolder = null;
        
        if(viewType == 1){
            View view = mInflater.inflate(
                    R.layout.cw_item_common_filter2_tag, parent, false);
            viewHolder = new GViewHolder(view);
            
        }else if(viewType == 3){
            View view = mInflater.inflate(
                    R.layout.cw_item_common_filter2_title, parent, false);
            viewHolder = new TViewHolder(view);
        }else if(viewType == 4){
            View view = mInflater.inflate(
                    R.layout.cw_item_common_filter2_title3, parent, false);
            viewHolder = new T3ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);//关键代码
        
        switch (viewType){
            case 1://宫格
                final GViewHolder gHolder = (GViewHolder) holder;
                gHolder.tvTag.setText(mDatas.get(position).getTitle());
                // The gray style is applied first and overridden by the loop below. Recycled
                // holders would otherwise keep an earlier row's highlight.
                gHolder.tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                gHolder.tvTag.setTextColor(mContext.getResources().getColor(R.color.font_border_gray));
                
                // Selector types are compared with == and titles with equals, so the same title
                // under another selector type stays gray. For an item of type 2 titled "A", the
                // selection [(1,"A"),(2,"A")] highlights it through the second entry only. The
                // loop does not stop at a match; duplicates just reapply the same style.
                for(int i = 0 ; i < getSelectedItems().size() ; i++){
                    if(mDatas.get(position).getSelectorType() == getSelectedItems().get(i).getSelectorType()
                            && mDatas.get(position).getTitle().equals(getSelectedItems().get(i).getTitle())){
                        gHolder.tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                        gHolder.tvTag.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    }
                }
                
                if (mOnItemClickLitener != null) {
                    gHolder.llRoot.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mOnItemClickLitener.OnItemClick(gHolder.itemView, position, 1);
                        }
                    });
                }
                break;

            case 3://标题
                final TViewHolder tHolder = (TViewHolder) holder;
                tHolder.tvTitle.setText(mDatas.get(position).getTitle());
                // The tag shows the item's unit, but the selection test below still matches on the
                // title, not the unit.
                tHolder.tvTag.setText(mDatas.get(position).getUnit());
                tHolder.tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                tHolder.tvTag.setTextColor(mContext.getResources().getColor(R.color.font_border_gray));

                for(int i = 0 ; i < getSelectedItems().size() ; i++){
                    if(mDatas.get(position).getSelectorType() == getSelectedItems().get(i).getSelectorType()
                            && mDatas.get(position).getTitle().equals(getSelectedItems().get(i).getTitle())){
                        tHolder.tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                        tHolder.tvTag.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    }
                }

                // Only kinds 1 and 3 attach a click handler; kind 4 titles are display-only.
                if (mOnItemClickLitener != null) {
                    tHolder.llRoot.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mOnItemClickLitener.OnItemClick(tHolder.itemView, position, 3);
                        }
                    });
                }
                break;

            case 4://标题
                final T3ViewHolder t3Holder = (T3ViewHolder) holder;
                // Kind 4 rows show only the title and never react to selection.
                t3Holder.tvTitle.setText(mDatas.get(position).getTitle());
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
    
    public List<CWCommonFilter> getItems(){
        return mDatas;
    }

    /**
     * Returns the live internal list, so a caller's edits change what the next bind highlights.
     */
    public List<CWCommonFilterSelected> getSelectedItems(){
        return mDataSelected;
    }

    /**
     * Copies the given entries instead of keeping the caller's list. It does not notify the
     * RecyclerView, so rows already bound keep their old highlight until the caller refreshes
     * them. Passing an empty list clears every highlight after that refresh.
     */
    public void setSelectedItems(List<CWCommonFilterSelected> datas){
        mDataSelected.clear();
        mDataSelected.addAll(datas);
    }
 
    /**
     * GridView的ViewHolder
     * */
    class GViewHolder extends RecyclerView.ViewHolder {
        
        LinearLayout llRoot;
        TextView tvTag;

        public GViewHolder(@NonNull View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvTag = itemView.findViewById(R.id.tvTag);
        }
    }

    /**
     * 标题
     * */
    class TViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;
        TextView tvTag;
        TextView tvTitle;

        public TViewHolder(@NonNull View itemView) {
            super(itemView);
            // llRoot is the tap target for the whole title row.
            llRoot = itemView.findViewById(R.id.llRoot);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTag = itemView.findViewById(R.id.tvTag);
        }
    }

    /**
     * 标题3
     * */
    class T3ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;
        TextView tvTitle;

        public T3ViewHolder(@NonNull View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Callback for taps: OnItemClick receives the item view, its bound position and kind 1 or 3.
     */
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int viewType);

        void OnItemLongClick(View view, int position);
    }
}
