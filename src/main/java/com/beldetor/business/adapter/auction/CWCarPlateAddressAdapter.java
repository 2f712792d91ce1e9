/*
 * Shows CWCarPlateAddress entries as option rows, all from one layout, labelled with the province
 * short name. Selection is only read from each entry during binding and never changed here, so a
 * new choice appears once the caller updates the entries and the rows are bound again.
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
import com.beldetor.business.entity.common.CWCarPlateAddress;

import java.util.List;

public class CWCarPlateAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the caller changes selection in these entries and getItems hands back
     * this same list.
     */
    private List<CWCarPlateAddress> mDatas;//内容list
    private Context mContext;// 上下文对象
    private LayoutInflater mInflater;//转换器
    private OnItemClickLitener mOnItemClickLitener; // 声明自定义的接口


    public CWCarPlateAddressAdapter(List<CWCarPlateAddress> list, Context context){
        this.mDatas = list;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent, false);
        return new TViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TViewHolder tHolder = (TViewHolder) holder;
        // The shared layout also has a series header; these rows always hide it and show the
        // content part.
        tHolder.tvSeriesTitle.setVisibility(View.GONE);
        tHolder.llContent.setVisibility(View.VISIBLE);
        // Both branches set check visibility and text colour, so a recycled holder never keeps the
        // previous row's state.
        if (mDatas.get(position).isSelected()) {
            tHolder.ivCheck.setVisibility(View.VISIBLE);
            tHolder.ivCheck.setImageResource(R.mipmap.icon_right);
            tHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
        }else{
            tHolder.ivCheck.setVisibility(View.GONE);
            tHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
        }
        tHolder.tvTitle.setText(this.getItems().get(position).getProvinceShort());
        if (mOnItemClickLitener != null) {
            //设置点击监听
            tHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at this bind, with type fixed at 0; the click
                    // only reaches rows bound after the listener was set.
                    mOnItemClickLitener.OnItemClick(tHolder.itemView, position, 0);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CWCarPlateAddress> getItems() {
        return mDatas;
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int type);

        void OnItemLongClick(View view, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Views of one row; the white background is applied once at creation rather than on every
     * bind.
     */
    class TViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlRoot;
        LinearLayout llContent;
        TextView tvSeriesTitle;
        TextView tvTitle;
        ImageView ivCheck;

        public TViewHolder(View itemView) {
            super(itemView);
            rlRoot = (LinearLayout) itemView.findViewById(R.id.rlRoot);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            tvSeriesTitle = (TextView)itemView.findViewById(R.id.tvSeriesTitle);
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
            ivCheck = (ImageView)itemView.findViewById(R.id.ivCheck);
            rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.pure_white));
        }


    }

}
