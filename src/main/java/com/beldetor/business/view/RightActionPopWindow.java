/*
 * Shows a wrap-content popup listing ActionImage entries through an ActionAdapter and forwards row
 * clicks to the listener passed in. The constructor stores its arguments before building the view,
 * because initContainerView reads them.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldetor.business.R;
import com.beldetor.business.adapter.ActionAdapter;
import com.beldetor.business.entity.common.ActionImage;

import java.util.List;

public class RightActionPopWindow extends PopupWindow {
	private ListView listView;
	private Context context;
	private List<ActionImage> images;
	private View contentView;
	private AdapterView.OnItemClickListener onItemClickListener;
	
	/**
	 * Left public so callers can reach the adapter that backs the list after the popup is built.
	 */
	public ActionAdapter adapter;

	public RightActionPopWindow(Context context, List<ActionImage> images, AdapterView.OnItemClickListener onItemClickListener) {
		super(context);
		
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		this.images = images;
		
		initContainerView();
	}

	public void initContainerView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.popup_window_action_list, null);		
		listView = (ListView) contentView.findViewById(R.id.listView);
		
		adapter = new ActionAdapter(context, images);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A non-null, fully transparent background together with setOutsideTouchable lets a touch
		// outside the popup dismiss it without drawing any frame of its own.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
