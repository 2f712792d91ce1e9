/*
 * Fills one consumption row with the product name, order amount and creation date. The row layout
 * is the id the caller passes in, and AbstractBaseAdapter calls fillInView for each position.
 */
package com.beldetor.business.adapter.treasure;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.pay.ConsumeRecordsMode;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 消费记录: 每笔一行(产品名称、消费金额、时间)
 */
public class ConsumptionAdapter extends AbstractBaseAdapter<ConsumeRecordsMode> {

    public ConsumptionAdapter(Context context, int layoutId, List<ConsumeRecordsMode> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void fillInView(int position, View convertView, ConsumeRecordsMode item) {
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        tvName.setText(Utils.isNull(item.getProductName()));
        // The yuan unit follows the text Utils.floatIsNull gives for the order amount.
        tvAmount.setText(Utils.floatIsNull(item.getOrderAmount()) + "元");
        tvTime.setText(Utils.isNull(item.getCreateDate()));
    }
}
