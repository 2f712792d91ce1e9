/*
 * Lets the user choose cities in CWAVCityFilterFragment, starting from the saved selection.
 * initData loads the saved list, or an empty one, and bindView passes that list to the fragment.
 * When the fragment reports a selection, the list is saved, a city-change broadcast is sent,
 * RESULT_OK is set and the screen closes.
 */
package com.beldetor.business.activity.home;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.auction.CWAVCityFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class CWSelectCityActivity extends CWCommonBaseActivity {

    private CWAVCityFilterFragment cityFragment;

    private List<CWCityALLByAuctionPlace> selectedCities;


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_select_city;
    }

    @Override
    protected void initData() {
        selectedCities = UserHelper.getCities(CWSelectCityActivity.this);
        if(selectedCities==null){
            // A null saved list is replaced by an empty one, so the fragment always receives a
            // list.
            selectedCities = new ArrayList<>();
        }

    }

    @Override
    protected void bindView() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment is created once per activity instance and reused if bindView runs again.
        if (cityFragment == null) {
            cityFragment = CWAVCityFilterFragment.newInstance(selectedCities, true);
            cityFragment.setListener(onCityClick);
        }
        fragmentTransaction.replace(R.id.flContent, cityFragment);
        fragmentTransaction.commit();

        new CWActivityHeaderHelper(this).initHeader("选择城市", true);
    }


    CWAVCityFilterFragment.OnClickListener onCityClick = new CWAVCityFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> selectedCities) {
            // The fragment's list replaces the field before it is saved.
            CWSelectCityActivity.this.selectedCities = selectedCities;

            // Saving comes before the broadcast and the result, so the stored cities are already
            // updated when those are sent.
            UserHelper.saveCities(CWSelectCityActivity.this, CWSelectCityActivity.this.selectedCities);
            sendBroadcast(new Intent("com.beldetor.business.Intent_ACTION_USER_CITY"));

            setResult(Activity.RESULT_OK);
            finish();
        }
    };
}
