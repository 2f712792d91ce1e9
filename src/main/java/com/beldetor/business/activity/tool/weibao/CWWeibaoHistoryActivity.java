/*
 * Presents report history as four swipeable pages of the same fragment type, each set up with a
 * different status filter, and keeps four radio buttons in step with them. onCreate builds the
 * pages in a fixed order (empty status, then "1", "2", "3"), wires the pager and buttons, sets up
 * a search header, and finally picks a starting page from the "defaultShowType" extra. A search
 * opens CWWeibaoScreeningActivity with the keyword and the status of the checked button. Clicks
 * and swipes both go through changeFragment, which moves the pager, marks the page open and checks
 * the matching button.
 */
package com.beldetor.business.activity.tool.weibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.fragment.weibao.WeibaoHistoryFragmeng;
import com.beldetor.business.view.ActivitySearchHeaderHelper;
import com.beldetor.business.view.SearchEditText;
import com.beldetor.library.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 微报历史模块
 */
public class CWWeibaoHistoryActivity extends CWBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private RadioButton rbAll;
    private RadioButton rbPay;
    private RadioButton rbGenerated;
    private List<Fragment> fragmentList = new ArrayList<>();
    private RadioButton rbGenerate;
	/**
	 * Reused as a temporary while the pages are built; after onCreate it refers to the last page,
	 * the one with status "3".
	 */
	private WeibaoHistoryFragmeng weibaoHistoryFragment;
	private HomeFragmentAdapter homeFragmentAdapter;
	/**
	 * Starting tab code: 2, 3 and 4 select pages 1, 2 and 3; 0 and any other value keep page 0.
	 */
	private int defaultShowType;
	private SearchEditText etSeach;
	private String keyword = "";

    private ViewPager viewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_weibao_history);

		initLayout();
		rbAll.setOnClickListener(this);
        rbPay.setOnClickListener(this);
        rbGenerated.setOnClickListener(this);
        rbGenerate.setOnClickListener(this);

		defaultShowType = getIntent().getIntExtra("defaultShowType", 0);
		weibaoHistoryFragment = new WeibaoHistoryFragmeng();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isOpen", true);
		// Only the first page starts with isOpen true in its arguments; the others are opened
		// through setIsOpen when they are selected.
		bundle.putString("newStatus", "");
		weibaoHistoryFragment.setArguments(bundle);
        fragmentList.add(weibaoHistoryFragment);

        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
		Bundle bundle1 = new Bundle();
		bundle1.putString("newStatus","1");
		weibaoHistoryFragment.setArguments(bundle1);
        fragmentList.add(weibaoHistoryFragment);

        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
		Bundle bundle2 = new Bundle();
		bundle2.putString("newStatus","2");
		weibaoHistoryFragment.setArguments(bundle2);
        fragmentList.add(weibaoHistoryFragment);

        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
		Bundle bundle3 = new Bundle();
		bundle3.putString("newStatus", "3");
		weibaoHistoryFragment.setArguments(bundle3);
        fragmentList.add(weibaoHistoryFragment);

        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setOnPageChangeListener(this);

		ActivitySearchHeaderHelper helper = new ActivitySearchHeaderHelper(CWWeibaoHistoryActivity.this);

		helper.initHeader(true, false,
				"输入VIN/发动机号查询",
				new SearchEditText.OnSearchClickListener() {
					@Override
					public void onSearchClick(View v) {
						// The status follows the fragment order: the checked button maps to "",
						// "1", "2" or "3". If no button is checked, no status extra is added.
						keyword = etSeach.getText().toString();
						Intent intent = new Intent(CWWeibaoHistoryActivity.this, CWWeibaoScreeningActivity.class);
						intent.putExtra("keyword", keyword);
						if(rbAll.isChecked()){
							intent.putExtra("newStatus", "");
						}else if(rbPay.isChecked()){
							intent.putExtra("newStatus", "1");
						}else if(rbGenerated.isChecked()){
							intent.putExtra("newStatus", "2");
						}else if(rbGenerate.isChecked()){
							intent.putExtra("newStatus", "3");
						}
						startActivity(intent);
					}
				}, null);

        // Runs after the adapter is set, so changeFragment can find the fragment at the chosen
        // index. For example, defaultShowType 3 shows page 2 and checks rbGenerated.
        switch(defaultShowType){
            case 2:
                changeFragment(1);
                break;
            case 3:
                changeFragment(2);
                break;
            case 4:
                changeFragment(3);
                break;
        }
    }

    private void initLayout(){
        rbAll = (RadioButton) findViewById(R.id.rbAll);
        rbPay = (RadioButton) findViewById(R.id.rbPay);
        rbGenerated = (RadioButton) findViewById(R.id.rbGenerated);
        rbGenerate = (RadioButton) findViewById(R.id.rbGenerate);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
		etSeach = (SearchEditText)findViewById(R.id.etSeach);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe marks the newly selected page open; changeFragment does the same again for
		// clicks and for the starting page.
		if(homeFragmentAdapter.getItem(position) instanceof  WeibaoHistoryFragmeng ){
			((WeibaoHistoryFragmeng)homeFragmentAdapter.getItem(position)).setIsOpen(true);
		}
        changeFragment(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rbAll){
            changeFragment(0);
        }else if(v.getId()==R.id.rbPay){
			changeFragment(1);
        }else if(v.getId() == R.id.rbGenerated){
        	changeFragment(2);
        }else if(v.getId()==R.id.rbGenerate){
			changeFragment(3);
        }
	}

	/**
	 * A real page change makes ViewPager call onPageSelected, which calls back here with the same
	 * index; by then the page is already current.
	 */
	private void changeFragment(int index){
		viewpager.setCurrentItem(index, true);
		if(homeFragmentAdapter.getItem(index) instanceof WeibaoHistoryFragmeng){
			((WeibaoHistoryFragmeng) homeFragmentAdapter.getItem(index)).setIsOpen(true);
			// This index-to-button mapping must match the order in which fragmentList was filled
			// in onCreate.
			switch(index){
				case 0:
					rbAll.setChecked(true);
					break;
				case 1:
					rbPay.setChecked(true);
					break;
				case 2:
					rbGenerated.setChecked(true);
					break;
				case 3:
					rbGenerate.setChecked(true);
					break;
			}
		}
	}
}
