/*
 * Feeds a list of bid price log entries into a RecyclerView, one row per entry showing the bid
 * time and bid price. The dealer name appears only after setShowDealer(true) has been called. The
 * current user's ID is read once in the constructor and compared with each entry's dealer ID to
 * mark the user's own bids. Row clicks go to an optional OnItemClickListener, which is attached
 * only to rows bound after it has been set.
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
import com.beldetor.business.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class CWAVDetailPriceRecordsAdapter extends BaseRecyclerAdapter<CWAVDetailPriceRecordsAdapter.TViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CWASDetailBidPriceLog> mDatas;
    private CWAccount account;

    //   是否显示经销商名称
    private boolean showDealer;

    public boolean isShowDealer() {
        return showDealer;
    }

    public void setShowDealer(boolean showDealer) {
        this.showDealer = showDealer;
    }

    /**
     * Current user's ID, captured at construction, or 0 when UserUtils returns no account; it is
     * not refreshed if the logged-in user changes later.
     */
    private int userId;

    public CWAVDetailPriceRecordsAdapter(Context context, List<CWASDetailBidPriceLog> datas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.account = UserUtils.getCurrUser(context);
        this.mDatas = datas;
        this.userId = account != null ? account.getUserID() : 0;

    }

    @Override
    public TViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.cw_item_av_detail_price_records, parent, false);
        return new TViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TViewHolder viewHolder, final int position, boolean isItem) {
        CWASDetailBidPriceLog entity = mDatas.get(position);

        // The rank column is always hidden. Visibility of the name column is set on every bind, so
        // a recycled row never keeps the state of the row it showed before.
        viewHolder.tvRank.setVisibility(View.GONE);
        viewHolder.tvDate.setText(Utils.toString(entity.getBidTimeName()));
        viewHolder.tvPrice.setText(Utils.toString(entity.getBidPriceName()));
        viewHolder.tvName.setVisibility(isShowDealer() ? View.VISIBLE : View.GONE);
        // Appends the (本人) marker when the entry's dealer ID equals userId; for example, userId 15
        // and dealer ID 15 give the dealer name followed by (本人).
        viewHolder.tvName.setText(Utils.toString(entity.getDealerName()) + (userId == entity.getDealerID() ? "(本人)" : ""));

        //        条目点击事件
        if (mOItemClickListener != null) {
            // The handler reports the position passed to this bind call, not the row's current
            // adapter position.
            viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Wraps an already inflated view in the same holder type that onCreateViewHolder builds.
     */
    @Override
    public TViewHolder getViewHolder(View view) {
        return new TViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the list handed to the constructor, so changes made through it show only after the
     * adapter is notified.
     */
    public List<CWASDetailBidPriceLog> getItems() {
        return mDatas;
    }

    public class TViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRoot;
        public TextView tvRank, tvDate, tvName, tvPrice;

        public TViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);

            tvRank = itemView.findViewById(R.id.tvRank);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    private OnItemClickListener mOItemClickListener;

    /**
     * item点击事件回调
     */
    public static interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOItemClickListener = listener;
    }

}
