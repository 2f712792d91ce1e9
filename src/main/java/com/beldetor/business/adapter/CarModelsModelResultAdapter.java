/*
 * Lists the model variants that matched the filter, showing each one's name and key configuration,
 * and highlights the name of the single checked row.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.CarModelsModel;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 符合筛选条件的车型款式列表：车型名称与关键配置，选中行高亮
 */
public class CarModelsModelResultAdapter extends AbstractBaseAdapter<CarModelsModel.CarModelsList> {
    private Context context;
    /**
     * -1 means nothing is checked.
     */
    private int checkedPos = -1;

    public CarModelsModelResultAdapter(Context context, int viewId, List<CarModelsModel.CarModelsList> list) {
        super(context, viewId, list);
        this.context = context;
    }

    @Override
    protected void fillInView(int position, View view, CarModelsModel.CarModelsList model) {
        TextView tvModelName = (TextView) view.findViewById(R.id.tvModelName);
        TextView tvKeyConfiguration = (TextView) view.findViewById(R.id.tvKeyConfiguration);
        tvModelName.setText(Utils.toString(model.getModelName()));
        tvKeyConfiguration.setText(Utils.toString(model.getKeyConfiguration()));
        // Only the name is colored; the configuration line keeps its layout color. The color is
        // set on each bind, so the highlight always follows checkedPos.
        tvModelName.setTextColor(context.getResources().getColor(position == checkedPos ? R.color.c_ff7b04 : R.color.title_nav));
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    /**
     * This setter has no notify flag: every call refreshes the whole list.
     */
    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        notifyDataSetChanged();
    }
}
