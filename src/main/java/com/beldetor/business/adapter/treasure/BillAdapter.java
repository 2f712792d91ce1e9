/*
 * Fills one bill row with its title, amount and creation date. The layout id comes from the
 * caller, and AbstractBaseAdapter calls fillInView for each position.
 */
package com.beldetor.business.adapter.treasure;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.treasure.BillData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 账单: 每笔一行(名称、金额、时间)
 */
public class BillAdapter extends AbstractBaseAdapter<BillData> {

    public BillAdapter(Context context, int layoutId, List<BillData> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void fillInView(int position, View convertView, BillData item) {
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        tvTitle.setText(Utils.isNull(item.getTitle()));
        // The yuan unit is appended to whatever text Utils.floatIsNull returns for the amount.
        tvAmount.setText(Utils.floatIsNull(item.getAmount()) + "元");
        tvTime.setText(Utils.isNull(item.getCreateDate()));
    }
}
