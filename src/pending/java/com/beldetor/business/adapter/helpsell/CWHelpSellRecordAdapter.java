package com.beldetor.business.adapter.helpsell;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.entity.helpsell.YgcCjCarPageList;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

/**
 * 帮卖成交记录：车名、我的出价、结果
 */
public class CWHelpSellRecordAdapter extends RecyclerViewCommonAdapter<YgcCjCarPageList> {

    public CWHelpSellRecordAdapter(Context context, int layoutId, List<YgcCjCarPageList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, YgcCjCarPageList item, int position) {
        holder.setText(R.id.tvCarName, Utils.toString(item.getCarName()));
        holder.setText(R.id.tvMyBidPrice, "我的出价：" + Utils.toString(item.getMyBidPrice()));
        holder.setText(R.id.tvResult, Utils.toString(item.getResult()));
    }
}
