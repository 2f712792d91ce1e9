/*
 * Lists the bid records on an auction detail page, one row per bid with a rank starting at 1,
 * through the pull-refresh base adapter's create and bind hooks. The constructor reads the current
 * user once and keeps that user's id. An optional click listener, set before binding, receives the
 * clicked row view and its position.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailBidPriceListItem;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class CWAVDetailPriceRecords2Adapter extends BaseRecyclerAdapter<CWAVDetailPriceRecords2Adapter.TViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CWASDetailBidPriceListItem> mDatas;
    private CWAccount account;
    private int userId;
    private OnItemClickListener mOItemClickListener;

    public CWAVDetailPriceRecords2Adapter(Context context, List<CWASDetailBidPriceListItem> items) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        account = UserUtils.getCurrUser(context);
        mDatas = items;
        // Falls back to 0 when no current user is returned.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    public TViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        TViewHolder viewHolder = null;
        // The same row layout is inflated whatever the viewType and isItem values are.
        final View v = mInflater.inflate(R.layout.cw_item_av_detail_price_records, parent, false);
        viewHolder = new TViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TViewHolder holder, final int position, boolean isItem) {
        //获取数据
        final CWASDetailBidPriceListItem item = mDatas.get(position);

        // The rank is the position plus one, so the first record shows 1.
        holder.tvRank.setText(Utils.toString(position+1));
        // tvDate receives the dealer name, tvPrice the bid time text and tvName the bid price
        // text; the layout ids decide where each value appears on screen.
        holder.tvDate.setText(Utils.toString(item.getDealerName()));
        holder.tvPrice.setText(Utils.toString(item.getBidTimeName()));
        holder.tvName.setText(Utils.toString(item.getBidPriceName()));
        // Set visible on every bind so a recycled row always shows it.
        holder.tvName.setVisibility(View.VISIBLE);

        //使能Item的点击事件
        if (null != mOItemClickListener) {
            // Set only when a listener exists at bind time; the listener receives the clicked
            // llRoot view rather than the whole item view.
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public TViewHolder getViewHolder(View view) {
        return new TViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Needs a non-null list, since the count is read with no null check.
        return mDatas.size();
    }

    /**
     * Returns the list the adapter binds from, so the next refresh shows any change made through
     * it.
     */
    public List<CWASDetailBidPriceListItem> getItems() {
        return mDatas;
    }

    public class TViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRoot;
        public TextView tvRank;
        public TextView tvDate;
        public TextView tvPrice;
        public TextView tvName;

        public TViewHolder(View view) {
            super(view);

            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
           tvRank = (TextView) view.findViewById(R.id.tvRank);
           tvDate = (TextView) view.findViewById(R.id.tvDate);
           tvPrice = (TextView) view.findViewById(R.id.tvPrice);
           tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }

    //定义接口回调的方法
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOItemClickListener = listener;
    }
}
