/*
 * Shows a city picker by hosting CWAVCityFilterFragment. It passes the fragment the cities already
 * chosen from the "selectedCities" extra and returns the fragment's choice under the same key.
 * initData normalises the incoming list, and bindView builds the fragment from it. bindView
 * therefore relies on initData having run first. The fragment's click callback ends the screen
 * with RESULT_OK.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.auction.CWAVCityFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCommonFilterSelectCityActivity extends CWCommonBaseActivity {

    private List<CWCityALLByAuctionPlace> selectedCities;
    private CWAVCityFilterFragment cityFragment;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_select_city;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("selectedCities")) {
                selectedCities = (List<CWCityALLByAuctionPlace>) intent.getSerializableExtra("selectedCities");
            }
        }
        // Guarantees a non-null list for the fragment even when the caller sent nothing.
        if (selectedCities == null) {
            selectedCities = new ArrayList<>();
        }
    }

    @Override
    protected void bindView() {
        FragmentManager fmg = getSupportFragmentManager();
        FragmentTransaction ft = fmg.beginTransaction();

        // The fragment is created and given its listener only once, so a second bindView call
        // reuses the same instance.
        if (cityFragment == null) {
            cityFragment = CWAVCityFilterFragment.newInstance(selectedCities, true);
            cityFragment.setListener(onCityClick);
        }
        ft.replace(R.id.flContent, cityFragment);
        ft.commit();

        new CWActivityHeaderHelper(this).initHeader("选择城市", true);
    }

    CWAVCityFilterFragment.OnClickListener onCityClick = new CWAVCityFilterFragment.OnClickListener() {

        @Override
        public void click(List<CWCityALLByAuctionPlace> selectedCities) {
            CWCommonFilterSelectCityActivity.this.selectedCities = selectedCities;
            Intent data = new Intent();
            data.putExtra("selectedCities", (Serializable) CWCommonFilterSelectCityActivity.this.selectedCities);
            CWCommonFilterSelectCityActivity.this.setResult(RESULT_OK, data);
            finish();
        }

    };
}
