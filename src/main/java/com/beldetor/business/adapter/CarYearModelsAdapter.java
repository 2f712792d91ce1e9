/*
 * Renders year entries as selectable cells using the same checked-position scheme: one index in
 * checkedPos picks the cell drawn with the selected border and red text, and setCheckedPos changes
 * it and can rebind the list. Entries whose year value is -1 get a fixed text label instead of a
 * number.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class CarYearModelsAdapter extends AbstractBaseAdapter<CarYearModels> {
    private Context context;
    /**
     * -1 means no selection, since adapter positions start at 0.
     */
    private int checkedPos = -1;
    
    public CarYearModelsAdapter(Context context, int viewId, List<CarYearModels> list) {
        super(context, viewId, list);
        this.context = context;
    }
    
    @Override
    protected void fillInView(int position, View view, CarYearModels yearModels){
    	TextView tvYearModel = (TextView) view.findViewById(R.id.tvCarYearModel);
    	// A year value of 2019 is shown as its text form, while -1 takes the fixed-label branch
    	// instead.
    	if(yearModels.getYearCotyName() == -1){
    		tvYearModel.setText("其他年款");
    	}else{
    		tvYearModel.setText(Utils.toString(yearModels.getYearCotyName()));
    	}
    	
    	// Each branch resets both background and text colour so recycled rows never keep a stale
    	// highlight.
    	if (position == checkedPos) {
    		tvYearModel.setBackground(context.getResources().getDrawable(R.drawable.shape_border_yearmodels_selected));
    		tvYearModel.setTextColor(context.getResources().getColorStateList(R.color.font_color_red));
        } else {
        	tvYearModel.setBackground(context.getResources().getDrawable(R.drawable.shape_border_yearmodels));
    		tvYearModel.setTextColor(context.getResources().getColorStateList(R.color.lighter_gray));
        }
    }
	
	public int getCheckedPos() {
		return checkedPos;
	}

	public void setCheckedPos(int checkedPos) {
		this.checkedPos = checkedPos;
		notifyDataSetChanged();
	}

	/**
	 * Passing false stores the position without repainting, leaving the visible highlight
	 * unchanged until the next data-set change.
	 */
	public void setCheckedPos(int checkedPos, boolean notify) {
		this.checkedPos = checkedPos;
		if(notify) notifyDataSetChanged();
	}
    
}
