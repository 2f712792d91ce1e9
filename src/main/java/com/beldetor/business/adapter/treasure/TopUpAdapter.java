/*
 * Fills one top-up detail row with the remark, points and creation date. The caller passes the
 * layout id, and AbstractBaseAdapter calls fillInView for each position.
 */
package com.beldetor.business.adapter.treasure;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.pay.PointConsumeAndRecharge;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 充值明细: 每笔一行(说明、积分、时间)
 */
public class TopUpAdapter extends AbstractBaseAdapter<PointConsumeAndRecharge> {

    public TopUpAdapter(Context context, int layoutId, List<PointConsumeAndRecharge> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void fillInView(int position, View convertView, PointConsumeAndRecharge item) {
        TextView tvRemark = convertView.findViewById(R.id.tvRemark);
        TextView tvPoint = convertView.findViewById(R.id.tvPoint);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        tvRemark.setText(Utils.isNull(item.getRemark()));
        // Points are shown as Utils.floatIsNull returns them, with no unit suffix.
        tvPoint.setText(Utils.floatIsNull(item.getPoint()));
        tvTime.setText(Utils.isNull(item.getCreateDate()));
    }
}
