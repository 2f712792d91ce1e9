/*
 * Shows a bottom-styled dialog with a checkable list of strings, seeded from a TextView whose tag
 * holds comma-separated item indices. The constructor turns that tag into a SparseArray of index
 * to item text and writes the matching items back into the TextView. It then builds the title bar
 * and list, giving the adapter its own copy of that selection. Taps toggle entries in the
 * adapter's checks, and a leading "无" item acts as a reset that excludes every other choice. The
 * right title action hands the dialog to the submit listener, which reads the current selection
 * through getChecks.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.MultiChoicesAdapter;
import com.beldetor.library.util.Utils;

import java.util.Arrays;

public class MultiChoicesDialog extends Dialog implements AdapterView.OnItemClickListener{
	private String tag;
	private boolean firstItemIsReset = false;
	private String[] items;
	private Object[] values;
	private MultiChoicesAdapter adapter;
	private onSubmitListener onSubmitListener;
	
	public MultiChoicesDialog(Context context, TextView textView, final String tag, String[] items, Object[] values, onSubmitListener listener) {
	    super(context, R.style.bottom_dialog_style);
        this.tag = tag;
        this.onSubmitListener = listener;
        
        // A null array becomes empty so Arrays.asList and the adapter still work; the reset rule
        // applies only when the first item is exactly "无".
        if(items == null) items = new String[]{};
        else if(items.length > 0 && "无".equals(items[0])) firstItemIsReset = true;
        this.items = items;
        this.values = values;
        
        SparseArray<String> checks = new SparseArray<String>();
        StringBuilder displayBuilder = new StringBuilder();
        if(textView.getTag() != null) {
        	try {
	        	String checkedTagString = String.valueOf(textView.getTag());
	        	if(Utils.stringIsValid(checkedTagString)) {
 	        		// Each index both marks an item and adds its text to the display, so a tag
 	        		// "0,2" with items {A,B,C} shows "A,C" and fills checks with 0→A and 2→C.
 	        		String[] checkedIndexArray = checkedTagString.split(",");
	        		for(String index : checkedIndexArray) {
	        			int i = Integer.parseInt(index);
	        			displayBuilder.append(items[i] + ",");
	        			checks.append(i, items[i]);
	        		}
	        		displayBuilder.deleteCharAt(displayBuilder.length() - 1);
	        		textView.setText(displayBuilder.toString());
	        	}
        	} catch(Exception ex) {
        		ex.printStackTrace();
        	}
        }
        
        setContentView(initContainerView(checks.clone()));
	}
	
	public interface onSubmitListener{
		void onSave(MultiChoicesDialog dialog);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A checked row is unchecked. Otherwise, while the reset item is checked, picking another
		// row drops it, so {0} plus a tap on 2 gives {2}. Picking the reset item clears
		// everything, so {1,3} plus a tap on 0 gives {0}.
		if(adapter.checks.indexOfKey(position) >= 0) { 
			adapter.checks.remove(position);
		}
		else {
			if(firstItemIsReset && adapter.checks.indexOfKey(0) >= 0) {
				if(firstItemIsReset && position != 0)  adapter.checks.remove(0); //如果第一个为“无”，把它排除
				adapter.checks.append(position, adapter.getItem(position)); //其它所有
			}
			else {
				if(position == 0 && firstItemIsReset) adapter.checks.clear(); //选择“无”
				adapter.checks.append(position, adapter.getItem(position)); //其它所有
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public View initContainerView(SparseArray<String> checks){
		LayoutInflater inflater = LayoutInflater.from(super.getContext());
		View containerView = inflater.inflate(R.layout.dialog_multi_choices, null);
		
		ImageView ivPageBack = (ImageView)containerView.findViewById(R.id.ivTitleBack);
		ivPageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		TextView tvTitleRight = (TextView)containerView.findViewById(R.id.tvTitleRight);
		TextView tvTitle = (TextView)containerView.findViewById(R.id.tvTitle);
		tvTitle.setText(tag);
		tvTitleRight.setText("保存");
		tvTitleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//点击保存
				if(onSubmitListener != null) onSubmitListener.onSave(MultiChoicesDialog.this);
			}
		});
		
		ListView listView = (ListView)containerView.findViewById(R.id.listView);
		adapter = new MultiChoicesAdapter(super.getContext(), R.layout.item_muti_check, Arrays.asList(items));
		adapter.checks = checks.clone();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		return containerView;
	}
	
	/**
	 * Returns the adapter's live array, keyed by list position with item text as values, so it
	 * reflects every tap made so far.
	 */
	public SparseArray<String> getChecks() {
		return adapter.checks;
	}
}
