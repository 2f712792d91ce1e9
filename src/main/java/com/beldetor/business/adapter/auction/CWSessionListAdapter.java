/*
 * Lists auction sessions in a RecyclerView as header rows followed by province rows. Each entry's
 * getItemType picks the layout and holder: FLAG_TITLE entries bind as CWAuctionSession and
 * FLAG_SESSION entries as CWAuctionSessionProvinceCar. Tapping a province row opens
 * CWAuctionSessionActivity with that row's city IDs, a list of preselected cities and the session
 * date. The preselected cities are built by pairing the row's ID and name lists.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.entity.auction.CWAuctionSession;
import com.beldetor.business.entity.auction.CWAuctionSessionProvinceCar;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.BaseCommonMultipleView;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWSessionListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match what entries return from getItemType, because getItemViewType passes
     * that value straight through. onCreateViewHolder creates a holder only for these two values.
     */
    public static int FLAG_TITLE = 1;
    public static int FLAG_SESSION = 2;

    private Context mContext;
    private List<BaseCommonMultipleView> mDatas;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so the caller's later changes show only after a notify call.
     */
    public CWSessionListAdapter(Context context, List<BaseCommonMultipleView>datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == FLAG_TITLE) {
            View view = mInflater.inflate(R.layout.cw_item_session_list_1, parent, false);
            holder = new HeaderViewHolder(view);
        }else if (viewType == FLAG_SESSION) {
            View view = mInflater.inflate(R.layout.cw_item_session_list_2, parent, false);
            holder = new SessionViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The casts rely on getItemType. An entry reporting FLAG_TITLE must be a CWAuctionSession,
        // and one reporting FLAG_SESSION must be a CWAuctionSessionProvinceCar.
        if (mDatas.get(position).getItemType() == FLAG_TITLE) {
            ((HeaderViewHolder)holder).bindData((CWAuctionSession) mDatas.get(position));
        }else if (mDatas.get(position).getItemType() == FLAG_SESSION) {
            ((SessionViewHolder)holder).bindData((CWAuctionSessionProvinceCar) mDatas.get(position));
            ((SessionViewHolder)holder).rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cities are built only when the ID and name lists are both valid and the same
                    // length, and they are paired by index. For example, IDs [1, 2] with names
                    // ["A", "B"] give two selected cities. In any other case the selected list
                    // stays empty, while cityList is still passed on unchanged.
                    List<CWCityALLByAuctionPlace> selectedCities = new ArrayList<>();
                    // The row is read again at click time from the position captured at bind, so
                    // the list must not change without rebinding.
                    CWAuctionSessionProvinceCar rowBean = (CWAuctionSessionProvinceCar)mDatas.get(position);
                    if (Utils.listIsValid(rowBean.getCityIDList()) && Utils.listIsValid(rowBean.getCityNameList())
                            && rowBean.getCityNameList().size() == rowBean.getCityIDList().size()) {
                        for (int i = 0; i < rowBean.getCityIDList().size(); i++) {
                            CWCityALLByAuctionPlace city = new CWCityALLByAuctionPlace();
                            city.setCode(rowBean.getCityIDList().get(i));
                            city.setName(rowBean.getCityNameList().get(i));
                            city.setSelected(true);
                            selectedCities.add(city);
                        }
                    }
                    // The city IDs travel as an Integer ArrayList and the built cities as a
                    // Serializable extra.
                    mContext.startActivity(new Intent(mContext, CWAuctionSessionActivity.class)
                            .putIntegerArrayListExtra("cityList", rowBean.getCityIDList())
                            .putExtra("SelectedCities", (Serializable) selectedCities)
                            .putExtra("sessionDate", rowBean.getSessionDate()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. The other methods index mDatas directly, so they run
        // only when the count is positive.
        return mDatas == null ? 0 : mDatas.size();
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSessionName;

        public HeaderViewHolder(View view) {
            super(view);
            tvSessionName = (TextView) view.findViewById(R.id.tvSessionName);
        }

        public void bindData(CWAuctionSession item) {
            DateUtil.format(item.getSessionDate(), DateUtil.FORMAT_MD_WEEK);
            tvSessionName.setText(Utils.isNull(item.getTitle()));
        }
    }

    private static class SessionViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvCarCount;
        private ImageView ivLine;
        public View rlRoot;

        public SessionViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCarCount = (TextView) view.findViewById(R.id.tvCarCount);
            ivLine = (ImageView) view.findViewById(R.id.ivLine);
            rlRoot = view.findViewById(R.id.rlRoot);
        }

        /**
         * The car count is followed by "辆", so a count of 12 shows "12辆".
         */
        public void bindData(CWAuctionSessionProvinceCar item) {
            tvTitle.setText(Utils.isNull(item.getProvinceName()));
            tvCarCount.setText(String.valueOf(item.getCarCount()) + "辆");
        }
    }

}
