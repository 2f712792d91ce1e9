/*
 * Lists plain strings with a check icon, marking only the row whose position equals flag. setFlag
 * stores the position and rebinds every row, so the previous mark clears and the new one appears
 * in one pass.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

public class FollowUpAdapter extends AbstractBaseAdapter<String> {
	
	/**
	 * -1 leaves every row unchecked.
	 */
	private int flag = -1;
	
	public FollowUpAdapter(Context context, int viewId, List<String> list) {
		super(context, viewId, list);
	}
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
		notifyDataSetChanged();
	}

	@Override
	protected void fillInView(final int position, View view, String item) {
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
		tvName.setText(item);
		// Setting the icon in both branches keeps recycled views from showing an old check.
		if (flag == position) {
			ivCheck.setBackground(view.getResources().getDrawable(R.mipmap.icon_image_check));
		} else {
			ivCheck.setBackground(view.getResources().getDrawable(R.mipmap.icon_image_uncheck));
		}
	}
}
