/*
 * Binds each help-sell car entry to one BaseQuickAdapter row, showing its picture, name, remaining
 * time and the user's bid.
 */
package com.beldetor.business.adapter.helpsell;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.entity.helpsell.CWYgcCarPageList;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 帮卖车辆列表: 图片、车辆名称、剩余时间、我的出价
 */
public class CWBeldetorHelpSell2Adapter extends BaseQuickAdapter<CWYgcCarPageList, BaseViewHolder> {

    private final Context context;

    public CWBeldetorHelpSell2Adapter(Context context, List<CWYgcCarPageList> data) {
        super(R.layout.cw_item_beldetor_help_sell2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CWYgcCarPageList item) {
        SimpleDraweeView sdvPic = helper.getView(R.id.sdvPic);
        // The raw path and the adapter's context go through Utils.getValidImagePath before the
        // Fresco view loads the result.
        sdvPic.setImageURI(Utils.getValidImagePath(context, item.getPrimaryImgPathPC(), 2));
        helper.setText(R.id.tvCarName, Utils.toString(item.getCarName()));
        // 剩余时间由列表页的计时器每秒写入
        helper.setText(R.id.tvSurplusTime, "剩余 " + Utils.toString(item.getSurplusSecondsName()));
        // A bid of 0 or less shows the not-yet-bid text; a positive bid is shown after the bid
        // label.
        helper.setText(R.id.tvMyBidPrice, item.getMyBidPrice() > 0 ? "我的出价：" + Utils.toString(item.getMyBidPrice()) : "暂未出价");
    }
}
