/*
 * Shows series in a list where rows with an id of 0 or less act as group headers and the rest as
 * series names, with one checked position highlighted.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 车系列表：id 为 0 的行是分组标题（显示 groupName），其余为车系（显示 name），选中行高亮
 */
public class CarSeriesAdapter extends AbstractBaseAdapter<CarSeries> {
    private Context context;
    /**
     * -1 until a row is checked; compared with each bound position.
     */
    private int checkedPos = -1;

    public CarSeriesAdapter(Context context, int viewId, List<CarSeries> list) {
        super(context, viewId, list);
        this.context = context;
    }

    @Override
    protected void fillInView(int position, View view, CarSeries carSeries) {
        TextView tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        // The header and name views swap visibility on the same test, so each row shows exactly
        // one of them.
        boolean isGroup = carSeries.getId() <= 0;
        tvGroupName.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        tvName.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        tvGroupName.setText(Utils.toString(carSeries.getGroupName()));
        tvName.setText(Utils.toString(carSeries.getName()));
        // The highlight is tied to the position, not the item, so it stays on the same row index
        // if the data under it changes.
        tvName.setTextColor(context.getResources().getColor(position == checkedPos ? R.color.c_ff7b04 : R.color.title_nav));
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    /**
     * Refreshes at once; the two-argument form with false sets the position without redrawing.
     */
    public void setCheckedPos(int checkedPos) {
        setCheckedPos(checkedPos, true);
    }

    public void setCheckedPos(int checkedPos, boolean notify) {
        this.checkedPos = checkedPos;
        if (notify) notifyDataSetChanged();
    }
}
