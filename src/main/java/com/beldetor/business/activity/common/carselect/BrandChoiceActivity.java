/*
 * Shows car brands grouped under letter headers, with a letter side bar for jumping, a footer row
 * that opens an "other brand" dialog, and a hand-off to series selection. loadData builds the
 * adapter once, then fetches brand groups asynchronously and appends a header row before each
 * group's brands. Tapping a real brand starts SeriesChoiceActivity with request code 100. When
 * that screen returns result code 100, its extras are copied into fields and the same Intent is
 * passed back as this screen's result, so the chain of selection screens closes together.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.adapter.CarBrandAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class BrandChoiceActivity extends CWBaseActivity implements AdapterView.OnItemClickListener {
	private CommonInfoHelper commonInfoHelper;
	private ListView listView;
	private CarBrandAdapter carBrandAdapter;
	 
	private LinearLayout layoutOtherBrand;
	private TextView tvOtherBrand;
	
	private CWCarBrand currCarBrand;
	
	private CarOtherTypeDialog carOtherTypeDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandchoice);
		
		this.commonInfoHelper = new CommonInfoHelper(this);
		
		listView = (ListView) this.findViewById(R.id.listView);
		LetterSideBar indexBar = (LetterSideBar) this.findViewById(R.id.sideBar);
		TextView popupText =(TextView) this.findViewById(R.id.tvCurFlag);
		
		new CWActivityHeaderHelper(this, true).initHeader("品牌", true, "", null, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Built once here and reused, so each footer tap shows the same dialog instance.
		carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他品牌", null, null, null, null);
		
		//添加“其他品牌”footview
		layoutOtherBrand = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
		tvOtherBrand = (TextView) layoutOtherBrand.findViewById(R.id.tvInfoName);
		tvOtherBrand.setText("其他品牌");
		tvOtherBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				carOtherTypeDialog.show();
			}
		});
		// The footer is added before loadData sets the adapter, which older ListView versions
		// require.
		listView.addFooterView(layoutOtherBrand);
		
		// Runs before the side bar listener is set, but the listener still checks for a null
		// adapter.
		this.loadData();
		indexBar.setTextView(popupText);
        indexBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
  			@Override
  			public void onTouchingLetterChanged(String s) {
  				// 该字母首次出现的位置
  				int position = 0;
  				if (carBrandAdapter != null) {
  					// Only the first character of the touched letter is looked up; -1 means no row
  					// starts with it, so the list does not move.
  					position = carBrandAdapter.getPositionForSection(s.charAt(0));
  				}

  				if ((position != -1)) {
  					listView.setSelection(position);
  				}
  			}
  		});
	}

	private void loadData(){
		// Only the first call creates the adapter with an empty list, so later calls would append
		// rows to the same adapter.
		if (carBrandAdapter == null) {
			carBrandAdapter = new CarBrandAdapter(this, R.layout.item_car_brand, new ArrayList<CWCarBrand>());
			listView.setAdapter(carBrandAdapter);
			listView.setOnItemClickListener(this);
		}
		
		this.commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
			
			@Override
			public void report(ResponseInfo<List<CWCarBrandGroup>> result) {
				if (result != null && Utils.listIsValid(result.result)) {
					for (CWCarBrandGroup carBrandGroup : result.result) {						
						// A header row has id 0 and the group name, and onItemClick ignores ids of
						// 0 or less, so headers cannot be chosen.
						carBrandAdapter.addRow(new CWCarBrand( 0, null, carBrandGroup.getGroupName()));
						
						List<CWCarBrand> carBrands = carBrandGroup.getValues();
						if (Utils.listIsValid(carBrands)) {
							for (CWCarBrand carBrand : carBrands) {
								carBrandAdapter.addRow(carBrand);
								//标记已选品牌
								if (currCarBrand != null && currCarBrand.getId() > 0 && currCarBrand.getId() == carBrand.getId()) {
									// The matching brand was just appended, so it sits at
									// getCount() - 1. For example, after a header and two brands
									// the count is 3, so row 2 is checked.
									carBrandAdapter.setCheckedPos(carBrandAdapter.getCount() - 1, false);
									listView.smoothScrollToPosition(carBrandAdapter.getCheckedPos());
								}
							}
						}
					}
					
					// A single refresh runs after all rows are added. A null or empty response
					// skips it and leaves the list as it was.
					carBrandAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Tapping the footer gives position == getCount(), which this check excludes, so getItem
		// is never called for it.
		if (position < carBrandAdapter.getCount()) {
			CWCarBrand carBrand = carBrandAdapter.getItem(position);
			if (carBrand.getId() > 0) {
				carBrandAdapter.setCheckedPos(position);
				Intent intent = new Intent(this, SeriesChoiceActivity.class);
				intent.putExtra("selectedCarBrand", carBrand);
				startActivityForResult(intent, 100);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both codes must be 100, so backing out of the series screen leaves this list open.
		if (requestCode == 100 && resultCode == 100) {
			if (data.hasExtra("carBrand")) {
				carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
			}
			
			if (data.hasExtra("carSeries")) {
				carSeries = (CarSeries) data.getSerializableExtra("carSeries");
			}
			
			if (data.hasExtra("carModel")) {
				carModel = (CarModel) data.getSerializableExtra("carModel");
			}
			
			if (data.hasExtra("otherType")) {
				otherType = data.getIntExtra("otherType", 0);
			}
			
			// The received Intent is forwarded unchanged, so the caller gets exactly the extras
			// the series screen set.
			setResult(100, data);
			finish();
		}
	}
	
}
