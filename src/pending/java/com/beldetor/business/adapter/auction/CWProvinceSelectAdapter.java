package com.beldetor.business.adapter.auction;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWAuctionSessionProvinceCar;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

/**
 * 按省份的场次列表：省份名称和车辆数
 */
public class CWProvinceSelectAdapter extends RecyclerViewCommonAdapter<CWAuctionSessionProvinceCar> {

    public CWProvinceSelectAdapter(Context context, List<CWAuctionSessionProvinceCar> datas) {
        super(context, R.layout.cw_item_session_list_2, datas);
    }

    public void addAllData(List<CWAuctionSessionProvinceCar> list) {
        if (list != null) getDatas().addAll(list);
    }

    @Override
    public void convert(CommonViewHolder holder, CWAuctionSessionProvinceCar item, int position) {
        holder.setText(R.id.tvTitle, Utils.toString(item.getProvinceName()));
        holder.setText(R.id.tvCarCount, Utils.toString(item.getCarCount()) + "辆");
    }
}
