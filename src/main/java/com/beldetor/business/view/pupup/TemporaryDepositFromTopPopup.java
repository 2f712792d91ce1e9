/*
 * Reuses the deposit filter popup's layout, placement and slide animation with another string
 * array, so only the rows' texts and count differ.
 */
package com.beldetor.business.view.pupup;

import android.content.Context;
import android.widget.AdapterView;

import com.beldetor.business.R;

/**
 * 保证金明细（临时保证金）的状态筛选弹窗：行 0 全部，1 进行中，2 待退款，3 已退回；
 * 行号到状态值的换算由页面完成。
 */
public class TemporaryDepositFromTopPopup extends DepositFromTopPopup {

    public TemporaryDepositFromTopPopup(Context context, AdapterView.OnItemClickListener listener) {
        super(context, listener, R.array.money_temporary_deposit_status);
    }
}
