/*
 * Fills a filter option list with each option's name, and highlights at most one selected position
 * in dark red with a check icon.
 */
package com.beldetor.business.adapter.screening;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.Filter;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class InstitutionsAdapter extends AbstractBaseAdapter<Filter> {
	/**
	 * The selected row; -1 means no selection, in which case rows keep whatever color and icon
	 * they already had.
	 */
	private int checkItemPosition = -1;

	public InstitutionsAdapter(Context context, int resource, List<Filter> list) {
		super(context, resource, list);
	}
	
	/**
	 * Stores the choice and redraws every row. There is no range check, so a position outside the
	 * list matches no row.
	 */
	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected void fillInView(int position, View layout, Filter t) {
		TextView tvName = (TextView) layout.findViewById(R.id.tvName);
		tvName.setText(Utils.isNull(t.getOrderName()));
		// Highlighting runs only once a selection exists. The selected row gets the icon on its
		// right side, and every other row has its color and icon reset.
		if(checkItemPosition != -1){
			if (checkItemPosition == position) {
				tvName.setTextColor(layout.getResources().getColor(R.color.dark_red));
				Drawable topdDrawable = layout.getResources().getDrawable(R.mipmap.drop_down_checked);
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, topdDrawable, null);
			}else{
				tvName.setTextColor(layout.getResources().getColor(R.color.font_color_blank));
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}

}
