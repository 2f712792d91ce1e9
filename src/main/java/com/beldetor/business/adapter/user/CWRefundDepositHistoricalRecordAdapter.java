/*
 * Fills the rows of a deposit refund history list from DdwGetPageList records. Each row shows the
 * remark, the creation date as year-month-day, a "驳回原因：" rejection-reason line and the status
 * name. applyStatus then decides whether the reason line is visible and which colour it uses.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.DdwGetPageList;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

public class CWRefundDepositHistoricalRecordAdapter extends RecyclerViewCommonAdapter<DdwGetPageList> {

    public CWRefundDepositHistoricalRecordAdapter(Context context, int layoutId, List<DdwGetPageList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, DdwGetPageList item, int position) {
        TextView tvTradeTime = holder.getView(R.id.tvTradeTime);
        holder.setText(R.id.tvName, Utils.toString(item.getRemark()));
        holder.setText(R.id.tvDate, DateUtil.format(Utils.toString(item.getCreateTime()), DateUtil.FORMAT_YMD));
        holder.setText(R.id.tvTradeTime, "驳回原因：" + Utils.toString(item.getApplyRemark()));
        holder.setText(R.id.tvTradeNo, Utils.toString(item.getApplyStatusName()));
        // Status 0 or 1 hides the reason line, and 2 shows it. Any other value leaves the line's
        // visibility and colour as a previously bound recycled row set them.
        int applyStatus = item.getApplyStatus();
        switch (applyStatus) {
            case 0: {
                //申请中: 橙色
                tvTradeTime.setVisibility(View.GONE);
                // The colour is set even though the line is hidden, so it is already correct if
                // the row is shown later.
                tvTradeTime.setTextColor(getContext().getResources().getColor(R.color.orange));
                break;
            }
            case 1: {
                //已退款：绿色
                tvTradeTime.setVisibility(View.GONE);
                tvTradeTime.setTextColor(getContext().getResources().getColor(R.color.c_00c853));
                break;
            }
            case 2: {
                //已驳回：显示驳回原因
                tvTradeTime.setVisibility(View.VISIBLE);
                tvTradeTime.setTextColor(getContext().getResources().getColor(R.color.drop_down_selected));
                break;
            }
            default: {
                break;
            }
        }
    }
}
