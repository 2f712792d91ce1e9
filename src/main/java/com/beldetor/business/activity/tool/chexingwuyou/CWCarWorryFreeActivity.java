/*
 * Hosts two swipeable pages, a recognition fragment and a record fragment, and keeps two radio
 * buttons in step with them. onCreate reads an optional title, binds the views and sets the
 * header, then fills the fragment list; that order fixes indexes 0 and 1, which onClick relies on.
 * Swipes and button clicks both go through changeFragment, which moves the pager and checks the
 * button that matches the fragment type at that index.
 */
package com.beldetor.business.activity.tool.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.fragment.models.IdentifyFragmentCWCommon;
import com.beldetor.business.fragment.models.RecordFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型无忧模块
 */
public class CWCarWorryFreeActivity extends CWBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private RadioButton rbRecognition;
    private RadioButton rbRecord;
    private List<Fragment> list = new ArrayList<>();
    private IdentifyFragmentCWCommon identifyFragment;
	private RecordFragment recordFragment;
	private HomeFragmentAdapter homeFragmentAdapter;
    private ViewPager viewpager;
	/**
	 * Header title; the "tag" extra replaces this default when present.
	 */
	private String tag = "车型无忧";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_car_worry_free);

		getIntentData();
		bindLayout();
		setActivityTitle();

        identifyFragment = new IdentifyFragmentCWCommon();
        list.add(identifyFragment);

		recordFragment = new RecordFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isOpen", true);
		recordFragment.setArguments(bundle);
        list.add(recordFragment);

        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setOnPageChangeListener(this);

        rbRecognition.setOnClickListener(this);
        rbRecord.setOnClickListener(this);
    }

    private void bindLayout(){
		rbRecognition = (RadioButton) findViewById(R.id.rbRecognition);
		rbRecord = (RadioButton) findViewById(R.id.rbRecord);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void getIntentData(){
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("tag")){
				tag = intent.getStringExtra("tag");
			}
		}
	}

	private void setActivityTitle(){
		CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
		headerHelper.initHeader(tag,true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe onto the record page also calls setIsOpen(true) on it before the buttons are
		// synced.
		if(homeFragmentAdapter.getItem(position) instanceof  RecordFragment){
			((RecordFragment)homeFragmentAdapter.getItem(position)).setIsOpen(true);
		}
		changeFragment(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rbRecognition){
			changeFragment(0);
		}else if(v.getId()==R.id.rbRecord){
			changeFragment(1);
		}
	}

	/**
	 * When the page actually changes, ViewPager reports it through onPageSelected, which calls
	 * back here with the same index; on that second call the page is already current, so the pager
	 * does not move again.
	 */
	private void changeFragment(int index){
		viewpager.setCurrentItem(index, true);
		// The button is chosen by the type of the fragment at the index, not by the index itself.
		if(homeFragmentAdapter.getItem(index) instanceof IdentifyFragmentCWCommon){
			rbRecognition.setChecked(true);
		}else if(homeFragmentAdapter.getItem(index) instanceof  RecordFragment){
			rbRecord.setChecked(true);
		}
	}
}
