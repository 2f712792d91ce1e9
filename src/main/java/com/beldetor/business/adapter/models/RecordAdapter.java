/*
 * Fills a list row with a recognition record's model name, VIN and creation date.
 * AbstractBaseAdapter supplies the row view from the layout id passed to the constructor and calls
 * fillInView for each position.
 */
package com.beldetor.business.adapter.models;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.models.RecordData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 车型识别记录: 每条一行(车型、VIN、时间)
 */
public class RecordAdapter extends AbstractBaseAdapter<RecordData> {

    public RecordAdapter(Context context, int layoutId, List<RecordData> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void fillInView(int position, View convertView, RecordData item) {
        TextView tvModelName = convertView.findViewById(R.id.tvModelName);
        TextView tvVin = convertView.findViewById(R.id.tvVin);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        tvModelName.setText(Utils.isNull(item.getModelName()));
        // Only the VIN gets a label prefix; the name and time appear as Utils.isNull returns them.
        tvVin.setText("VIN：" + Utils.isNull(item.getVin()));
        tvTime.setText(Utils.isNull(item.getCreateDate()));
    }
}
