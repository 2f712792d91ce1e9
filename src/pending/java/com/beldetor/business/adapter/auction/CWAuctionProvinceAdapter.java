package com.beldetor.business.adapter.auction;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

/**
 * 拍卖省份选择：单选，选中为橙色
 */
public class CWAuctionProvinceAdapter extends RecyclerViewCommonAdapter<CWAddress> {

    private int checkedPosition = -1;

    public CWAuctionProvinceAdapter(List<CWAddress> datas, Context context) {
        super(context, R.layout.cw_item_auction_province, datas);
    }

    public void setChecked(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 选中的省份，没有选中时为null
     */
    public CWAddress getChecked() {
        if (checkedPosition < 0 || checkedPosition >= getDatas().size()) return null;
        return getDatas().get(checkedPosition);
    }

    @Override
    public void convert(CommonViewHolder holder, CWAddress item, int position) {
        boolean checked = position == checkedPosition;
        holder.setText(R.id.tvTag, Utils.toString(item.getName()));
        holder.setTextColor(R.id.tvTag, getContext().getResources().getColor(checked ? R.color.font_color_orange : R.color.font_border_gray));
        holder.getView(R.id.tvTag).setBackgroundResource(checked ? R.drawable.cw_bg_white_border_orange : R.drawable.cw_bg_white_border_gray);
    }
}
