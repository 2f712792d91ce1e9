/*
 * Fills one maintenance-query order row with the order number, brand, VIN, amount, status name and
 * creation time. The caller passes the layout id, and AbstractBaseAdapter calls fillInView for
 * each position. Every value goes through Utils.isNull before it is shown.
 */
package com.beldetor.business.adapter.weibao;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.pay.PayMentOrderPageList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 维保查询记录: 每单一行(交易单号、品牌、VIN、金额、状态、创建时间)
 */
public class WeibaoQueryRecordsAdapter extends AbstractBaseAdapter<PayMentOrderPageList> {

    public WeibaoQueryRecordsAdapter(Context context, int layoutId, List<PayMentOrderPageList> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void fillInView(int position, View convertView, PayMentOrderPageList item) {
        TextView tvOrder = convertView.findViewById(R.id.tvOrder);
        TextView tvBrandName = convertView.findViewById(R.id.tvBrandName);
        TextView tvVin = convertView.findViewById(R.id.tvVin);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvStatus = convertView.findViewById(R.id.tvStatus);
        TextView tvCreateTime = convertView.findViewById(R.id.tvCreateTime);

        // The order number, VIN and creation time get label prefixes; the brand, amount and status
        // are shown bare.
        tvOrder.setText("交易单号：" + Utils.isNull(item.getLocalOrderNo()));
        tvBrandName.setText(Utils.isNull(item.getBrandName()));
        tvVin.setText("VIN：" + Utils.isNull(item.getVin()));
        tvAmount.setText(Utils.isNull(item.getOrderAmount()));
        tvStatus.setText(Utils.isNull(item.getOrderStatusName()));
        tvCreateTime.setText("创建时间：" + Utils.isNull(item.getCreateDate()));
    }
}
