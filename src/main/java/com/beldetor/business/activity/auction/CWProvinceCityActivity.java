/*
 * Hosts the province and city filter fragment and passes its result back to the caller. The cities
 * chosen earlier come in under selectedCities and are handed to the fragment as integer codes,
 * together with the auction session ID, session type and area-session flag, each defaulting to 0
 * when absent. When the fragment reports a list through its second listener, that list is returned
 * under the same selectedCities key with RESULT_OK and the screen closes.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份以及城市选择
 */
public class CWProvinceCityActivity extends CWCommonBaseActivity {
    private CWAVProvinceCityFilterFragment provinceCityFilterFragment;
    private List<Integer> selectedCities;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_province_city;
    }

    @Override
    protected void initData() {
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(context);
        headerHelper.initHeader("城市选择", true);

        List<CWCityALLByAuctionPlace> selectedList = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("selectedCities");
        int auctionSessionID = getIntent().getIntExtra("auctionSessionID", 0);
        int sessionType = getIntent().getIntExtra("sessionType", 0);
        int isShowAreaSession = getIntent().getIntExtra("isShowAreaSession", 0);
        List<Integer> cities = new ArrayList<>();
        // A missing or empty incoming list yields an empty code list rather than null.
        if(Utils.listIsValid(selectedList)){
            for(int i=0;i<selectedList.size();i++){
                cities.add(Integer.valueOf(selectedList.get(i).getCode()));
            }
        }
        provinceCityFilterFragment = CWAVProvinceCityFilterFragment.newInstance(cities, false, false, true, auctionSessionID, sessionType, isShowAreaSession);
        provinceCityFilterFragment.setmListener2(new CWAVProvinceCityFilterFragment.OnClickListener2() {
            @Override
            public void click(List<CWCityALLByAuctionPlace> list) {
                Intent data = new Intent();
                data.putExtra("selectedCities", (Serializable) list);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment fills the llContent container of this screen's layout.
        fragmentTransaction.add(R.id.llContent, provinceCityFilterFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void bindView() {

    }
}
