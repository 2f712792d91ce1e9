/*
 * Shows a list of model names as selectable text cells, highlighting at most the one whose
 * position equals checkedPos. The caller moves the highlight through setCheckedPos, which rebinds
 * every row so the old and new positions both repaint. The two-argument form can store the
 * position without an immediate refresh.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class CarModelsModelAdapter extends AbstractBaseAdapter<String> {
    private Context context;
    /**
     * Starts at -1, which matches no row position, so nothing is highlighted until a position is
     * set.
     */
    private int checkedPos = -1;
    
    public CarModelsModelAdapter(Context context, int viewId, List<String> list) {
        super(context, viewId, list);
        this.context = context;
    }
    
    @Override
    protected void fillInView(int position, View view, String model){
    	TextView tvModel = (TextView) view.findViewById(R.id.tvCarYearModel);
    	tvModel.setText(Utils.toString(model));
    	
    	// Both branches set background and text colour, because a recycled view may still carry
    	// the selected look from an earlier row.
    	if (position == checkedPos) {
    		tvModel.setBackground(context.getResources().getDrawable(R.drawable.shape_border_modelsmodel_selected));
    		tvModel.setTextColor(context.getResources().getColorStateList(R.color.pure_white));
        } else {
        	tvModel.setBackground(context.getResources().getDrawable(R.drawable.shape_border_modelsmodel));
    		tvModel.setTextColor(context.getResources().getColorStateList(R.color.lighter_gray));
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
	 * With notify false the rows keep their old highlight until something else triggers a data-set
	 * change.
	 */
	public void setCheckedPos(int checkedPos, boolean notify) {
		this.checkedPos = checkedPos;
		if(notify) notifyDataSetChanged();
	}
    
}
