/*
 * Lists the fixed recharge amounts and highlights the chosen one through its text view's selected
 * state. The chosen index is held in the adapter and is only read back when a row is bound.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 快速充值金额：字典PAYFIXED中的金额，选中的一项高亮
 */
public class CWQuickRechargeAmountAdapter extends AbstractBaseAdapter<CWDataDic> {

    // -1: 没有选中项
    private int checkedPosition = -1;

    public CWQuickRechargeAmountAdapter(Context context, List<CWDataDic> data) {
        super(context, R.layout.cw_item_quick_recharge_amount, data);
    }

    public List<CWDataDic> getItems() {
        return getData();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Only stores the index, so the highlight moves only after the caller has the rows redrawn; -1
     * clears it.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected void fillInView(int position, View convertView, CWDataDic item) {
        TextView tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
        // The dictionary value gets the 元 suffix, so "100" shows as 100元.
        tvAmount.setText(String.format("%s元", item.getDataValue()));
        // Set on every bind, so a recycled row drops a highlight from its previous position.
        tvAmount.setSelected(position == checkedPosition);
    }
}
