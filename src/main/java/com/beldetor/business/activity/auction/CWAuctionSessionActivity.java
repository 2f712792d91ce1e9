/*
 * Hosts one CWAuctionSessionFragment in llContent and hands it the city IDs, session date,
 * clearance-store value and selected-city list that came with the launching Intent. initData
 * builds the fragment's arguments, then adds the fragment unless one is already in the container.
 * bindView registers a connectivity receiver on API N and later, plus a receiver for user-city and
 * became-foreground broadcasts; these refresh the user's cities and can ask the fragment to
 * reconnect its web socket. onDestroy unregisters only the connectivity receiver, because the
 * other one was handed to the base class's registerNewReceiver.
 */
package com.beldetor.business.activity.auction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.backstage.NetStatusReceiver;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.home.CWAuctionSessionFragment;
import com.beldetor.business.util.user.UserHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWAuctionSessionActivity extends CWCommonBaseActivity {
    private CWAuctionSessionFragment auctionSessionFragment;

    /**
     * Assigned only on API N and later, so it stays null on older devices; onDestroy checks for
     * this.
     */
    private NetStatusReceiver netBroadcastReceiver;

    private List<CWCityALLByAuctionPlace> cityALLByAuctionPlaceList;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_session;
    }

    @Override
    protected void initData() {
        auctionSessionFragment = new CWAuctionSessionFragment();
        ArrayList<Integer> cityList = getIntent().getIntegerArrayListExtra("cityList");
        // Unchecked cast of the "SelectedCities" extra. It is null when the extra is absent, and
        // it is passed to the fragment as it is.
        cityALLByAuctionPlaceList = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("SelectedCities");
        Bundle args = new Bundle();

        args.putIntegerArrayList("cityList", cityList);
        args.putString("sessionDate", getIntent().getStringExtra("sessionDate"));
        // The fragment always gets back = true from this screen.
        args.putBoolean("back", true);
        args.putString("clearanceStores", getIntent().getStringExtra("clearanceStores"));
		args.putSerializable("SelectedCities", (Serializable)cityALLByAuctionPlaceList);
        auctionSessionFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the FragmentManager already holds the restored fragment
        // in llContent. The field is pointed at that instance so the broadcast receiver reaches
        // the visible fragment, no second copy is added, and the new fragment built above is
        // dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.llContent) instanceof CWAuctionSessionFragment) {
            auctionSessionFragment = (CWAuctionSessionFragment) getSupportFragmentManager().findFragmentById(R.id.llContent);
            return;
        }
        fragmentTransaction.add(R.id.llContent, auctionSessionFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void bindView() {
        receiver();
    }

    private void receiver() {
        // The connectivity receiver is registered at runtime only from API 24 on; older versions
        // skip it entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetStatusReceiver();
            registerReceiver(netBroadcastReceiver, intentFilter);
        }

        BroadcastReceiver userCityBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;

                // Both actions act only while auctionSessionFragment is non-null, which holds once
                // initData has run.
                if ("com.beldetor.business.Intent_ACTION_USER_CITY".equals(intent.getAction())) {
                    if (auctionSessionFragment != null)
                        UserHelper.getCities(context);
                } else
                    if ("BeldeTor_BecameForeground".equals(intent.getAction())) {
                        if (auctionSessionFragment != null) {
                            // The fragment reconnects its web socket only when the broadcast
                            // carries reconnection = true and the application reports
                            // isForeground. The cities are refreshed in either case.
                            if (intent.getBooleanExtra("reconnection", false)&&SysApplication.getInstance().isForeground) {
                                auctionSessionFragment.reconnectionWS();
                            }
                            UserHelper.getCities(context);
                        }
                    }
            }
        };
        registerNewReceiver(userCityBroadcastReceiver, new String[]{"com.beldetor.business.Intent_ACTION_USER_CITY", "BeldeTor_BecameForeground"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers pre-N devices, where the connectivity receiver was never
        // registered.
        if (netBroadcastReceiver != null)
            unregisterReceiver(netBroadcastReceiver);
    }
}
