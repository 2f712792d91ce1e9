/*
 * Hosts a category-choice fragment for picking hot brands or series, and returns the picks to the
 * caller. onCreate reads an optional preselected list and an isPrivate flag from the launching
 * Intent. It passes the list to the fragment and registers this activity as the fragment's
 * listener. When the fragment calls click, a non-empty list is returned as RESULT_OK under the
 * same extra key. An empty selection shows a toast instead and keeps the screen open.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.fragment.common.CWCaBrandChoiceFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 选择热门品牌界面
 */
public class CWHotBrandChoiceActivity  extends CWBaseActivity implements CWCarCategoryChoiceFragment.OnClickListener{
	
	private CWCarCategoryChoiceFragment fragment;
	private List<CWCarBrandChoice> selectedBrandChoiceList;
	private CWCaBrandChoiceFragment caBrandChoiceFragment;//品牌车系选择界面
	private boolean isPrivate;//是否私有对象


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_hotbrand_choice);
		Intent intent  = getIntent();
		if(intent!=null){
			if(intent.hasExtra("brandChoiceList")){
				// This is an unchecked cast. If the extra is absent, the list stays null and null
				// is what newInstance receives.
				selectedBrandChoiceList = (List<CWCarBrandChoice>) intent.getSerializableExtra("brandChoiceList");
			}
			if(intent.hasExtra("isPrivate")){
				// The fallback is the field's current value, which is false at this point.
				isPrivate = intent.getBooleanExtra("isPrivate",isPrivate);
			}
		}
		CWActivityHeaderHelper header =  new CWActivityHeaderHelper(this);
        header.initHeader("选择品牌类型",true);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		fragment = CWCarCategoryChoiceFragment.newInstance(selectedBrandChoiceList);
		fragment.setListener(this);
		ft.replace(R.id.flContent, fragment);
		ft.commit();
	}
	
	@Override
	public void click(List<CWCarBrandChoice> brandChoiceList) {
		// A null or empty list counts as no selection, so nothing is returned and the screen does
		// not finish.
		if(Utils.listIsValid(brandChoiceList)){
			Intent intent = new Intent();
			// Uses the same "brandChoiceList" key that onCreate reads, so the returned list can be
			// handed back in as the preselection.
			intent.putExtra("brandChoiceList", (Serializable)brandChoiceList);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			Utils.toast(CWHotBrandChoiceActivity.this, "你没有选择任何品牌或车系！");
		}
	}
}
