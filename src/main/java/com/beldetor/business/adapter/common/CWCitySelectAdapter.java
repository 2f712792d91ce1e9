/*
 * Shows a city picker in a RecyclerView in which each CitySelectModel picks its own row kind
 * through getViewType: 1 for a hot-city tag, 2 for a plain city name and 3 for a letter heading.
 * onCreateViewHolder inflates the layout for that kind. onBindViewHolder fills it and gives
 * checked cities the highlight colour. Taps on kinds 1 and 2 go to the registered listener with
 * the row's position and kind. getPositionForSection finds the first row for a letter so an index
 * bar can jump there.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.library.util.Utils;

import java.util.List;

public class CWCitySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<CitySelectModel> mDatas;

    /**
     * The listener is read when a row is bound, so it must be set before binding. Rows bound while
     * it was null get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The list is kept by reference, not copied, and getItems returns this same list.
     */
    public CWCitySelectAdapter(List<CitySelectModel> datas, Context context){
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only kinds 1, 2 and 3 get a holder here, so every model's getViewType must return one of
        // them.
        RecyclerView.ViewHolder viewHolder = null;

        if(viewType == 1){
            View view = mInflater.inflate(
                    R.layout.cw_item_common_hot_city, parent, false);
            viewHolder = new GViewHolder(view);

        }else if(viewType == 2){
            View view = mInflater.inflate(
                    R.layout.cw_item_common_city_name, parent, false);
            viewHolder = new LViewHolder(view);

        }else if(viewType == 3){
            View view = mInflater.inflate(
                    R.layout.cw_item_common_city_title, parent, false);
            viewHolder = new T2ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The kind is read from the same model that onCreateViewHolder used, so the cast below
        // matches the holder built for this position.
        int viewType = getItemViewType(position);//关键代码

        switch (viewType){
            case 1://热门城市
                final GViewHolder gHolder = (GViewHolder) holder;
                gHolder.tvTag.setText(mDatas.get(position).getName());

                // Text colour and background are both set in either branch because holders are
                // recycled. Without this, a recycled row would keep a previous city's checked
                // look.
                if(mDatas.get(position).isCheck()){
                    gHolder.tvTag.setTextColor(Color.parseColor("#ff7901"));
                    gHolder.tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                }else{
                    gHolder.tvTag.setTextColor(Color.parseColor("#797979"));
                    gHolder.tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                }

                if (mOnItemClickLitener != null) {
                    gHolder.llRoot.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The position is the one captured at bind time. The third argument
                            // tells the listener that a hot-city tag was tapped.
                            mOnItemClickLitener.OnItemClick(gHolder.itemView, position, 1);
                        }
                    });
                }
                break;

            case 2://城市名称
                final LViewHolder lHolder = (LViewHolder) holder;
                lHolder.tvTagName.setText(mDatas.get(position).getName());

                // The background is reset on every bind so a recycled row never keeps a background
                // from another use.
                lHolder.llRoot.setBackgroundResource(R.color.pure_white);

                if(mDatas.get(position).isCheck()){
                    lHolder.tvTagName.setTextColor(Color.parseColor("#ff7901"));
                }else{
                    lHolder.tvTagName.setTextColor(Color.parseColor("#797979"));
                }

                if (mOnItemClickLitener != null) {
                    lHolder.llRoot.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mOnItemClickLitener.OnItemClick(lHolder.itemView, position, 2);
                        }
                    });
                }
                break;

            case 3://标题
                T2ViewHolder t2ViewHolder = (T2ViewHolder) holder;
                // Heading rows show the model's first-char text, not its name, and get no click
                // handler.
                t2ViewHolder.tvTitle.setText(mDatas.get(position).getFirstChar());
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

    public List<CitySelectModel> getItems(){
        return mDatas;
    }

    //根据首字母获取列表中的位置
    public int getPositionForSection(String firstLetters){
        for(int i = 0 ; i < getItemCount() ; i++)
        {
            // Rows carrying the hot-city label are skipped so that block never answers a letter
            // lookup.
            if(Utils.toString(getItems().get(i).getFirstChar()).equals("热门城市"))
            {
                continue;
            }
            else if(Utils.toString(getItems().get(i).getFirstChar()).toUpperCase().equals(firstLetters))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * GridView的ViewHolder
     * */
    class GViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;
        TextView tvTag;

        public GViewHolder(@NonNull View itemView) {
            super(itemView);
            // llRoot is the tap target and tvTag shows the city name.
            llRoot = itemView.findViewById(R.id.llRoot);
            tvTag = itemView.findViewById(R.id.tvTag);
        }
    }

    /**
     * ListView的ViewHolder
     * */
    class LViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTagName;

        public LViewHolder(@NonNull View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            // The name is looked up by the id tvTitle, the same id the heading layout uses, here
            // inside the name-row layout.
            tvTagName = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * 标题
     * */
    class T2ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRoot;
        TextView tvTitle;

        public T2ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


    /**
     * Callback for row taps: OnItemClick receives the tapped item view, its bound position and the
     * row kind.
     */
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int viewType);

        void OnItemLongClick(View view, int position);
    }
}
