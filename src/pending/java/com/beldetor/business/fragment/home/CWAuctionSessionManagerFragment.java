/*
 * Bidding hall with two tabs: a ViewPager holds the session fragment at index 0 and the vehicle
 * fragment at index 1. Two title radio buttons switch pages through changeFragment. onPageSelected
 * checks the matching button, which keeps the title in step with swipes. The starting tab comes
 * from the "tabPosition" argument. Outside callers forward a websocket reconnect to the visible
 * tab only, and a city selection to both tabs. The title bar also gets a search icon, plus an
 * auction-history link that appears only under a customization check and requires login.
 */
package com.beldetor.business.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSearchVehicle2Activity;
import com.beldetor.business.activity.user.CWAuctionHistorySessionActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.library.db.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价大厅（拍卖场次 / 全部车源）
 */
public class CWAuctionSessionManagerFragment extends CWCommontBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    /**
     * The order in which fragments are added fixes the page indexes: 0 is the session fragment and
     * 1 is the vehicle fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CWAuctionSessionFragment sessionFragment;
    private CWAuctionVehicleFragment vehicleFragment;
    private HomeFragmentAdapter viewPageAdapter;

    /**
     * Any value other than 1 ends up showing page 0, because changeFragment treats only 1
     * specially.
     */
    private int tabPosition = 0;

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_auction_session_manager;
    }


    @Override
    protected void initData() {
        // Without the argument the field stays at 0, the session tab.
        if (getArguments() != null && getArguments().containsKey("tabPosition")) {
            tabPosition = getArguments().getInt("tabPosition", 0);
        }
    }

    @Override
    protected void bindView() {
        // The status bar is styled before the views are set up.
        initImmersionBar();
        initView();
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes land here, and the matching title button is checked so the title follows the
        // page.
        if (position == 0) {
            RadioButton rbTitle = (RadioButton) findViewById(R.id.rbTitle);
            rbTitle.setChecked(true);
        } else if (position == 1) {
            RadioButton rbTitleRight = (RadioButton) findViewById(R.id.rbTitleRight);
            rbTitleRight.setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onClick(View v) {
        // Clicks move the pager; the resulting page change then re-checks the same button in
        // onPageSelected.
        if (v.getId() == R.id.rbTitle) {
            changeFragment(0);
            UmengUtils.onClickEvent(context,"2021_main_auction_session");
        } else if (v.getId() == R.id.rbTitleRight) {
            changeFragment(1);
            UmengUtils.onClickEvent(context,"2021_main_auction_cars");
        }
    }

    /**
     * Only the fragment on the current page reconnects. The bounds check and the catch mean a call
     * made before initView, when viewPager is still null, only prints a trace.
     */
    public void reconnectionWS(){
        try{
            if(viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem()< viewPageAdapter.getCount()){
                if(viewPager.getCurrentItem()==0){
                    sessionFragment.reconnectionWS();
                }else if(viewPager.getCurrentItem()==1){
                    vehicleFragment.reconnectionWS();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Unlike reconnection, both tabs receive the cities whenever the pager has a valid current
     * page. The vehicle tab is told to do a full refresh.
     */
    public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectCityByAuctionPlaceList){
        try{
            if(viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem()< viewPageAdapter.getCount()){
                if(sessionFragment != null)
                    sessionFragment.updateSelectedCities(selectCityByAuctionPlaceList);
                if(vehicleFragment != null)
                    vehicleFragment.updateSelectedCities(selectCityByAuctionPlaceList, EnumConst.FreshActionType.REFRESH);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void initImmersionBar() {
        // The immersion state is reset first, then dark status-bar text on white with
        // fitsSystemWindows is applied.
        super.resetImmersionBar();

        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，
                // 如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true, R.color.white)
                .init();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Created once, and kept in fields so that reconnectionWS and updateSelectedCities can
        // reach them directly.
        sessionFragment = new CWAuctionSessionFragment();
        fragmentList.add(sessionFragment);
        vehicleFragment = new CWAuctionVehicleFragment();
        fragmentList.add(vehicleFragment);
        viewPageAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPageAdapter);
        // Registered before the initial changeFragment, so starting on tab 1 also checks the right
        // title button.
        viewPager.setOnPageChangeListener(this);
        changeFragment(tabPosition);

        setTitle();
    }

    private void setTitle() {
        // Any exception during title setup is swallowed, so a missing view only leaves the title
        // partly configured.
        try {
            // The left back-icon slot is reused as a search button that opens the vehicle search
            // screen.
            ImageView ivTitleBack = (ImageView) this.findViewById(R.id.ivTitleBack);
            ivTitleBack.setVisibility(View.VISIBLE);
            ivTitleBack.setImageResource(R.mipmap.cw_session_search);

            ivTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, CWAuctionSearchVehicle2Activity.class));
                    UmengUtils.onClickEvent(context,"2021_main_auction_search");
                }
            });

            RadioButton rbTitle = (RadioButton) findViewById(R.id.rbTitle);
            rbTitle.setText("竞价大厅");
            RadioButton rbTitleRight = (RadioButton) findViewById(R.id.rbTitleRight);
            rbTitleRight.setText("全部车源");
            rbTitle.setOnClickListener(this);
            rbTitleRight.setOnClickListener(this);

            ImageView ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
            ivTitleRight.setVisibility(View.GONE);

            //设置拍卖历史为光辉定制
            if(CustomizedConfigHelp.isGuangHuiCustomization(context)){
                // The title's right text becomes an auction-history link only for this
                // customization; otherwise it is hidden.
                TextView tv = (TextView) findViewById(R.id.tvTitleRight);
                tv.setVisibility(View.VISIBLE);
                tv.setTextColor(getResources().getColor(R.color.font_color_orange));
                tv.setText("拍卖历史");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The history screen opens only when doLoginProcess returns true.
                        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                            Intent intent = new Intent(context, CWAuctionHistorySessionActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }else{
                TextView tv = (TextView) findViewById(R.id.tvTitleRight);
                tv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    //点击传递下标
    public void changeFragment(int tabPosition) {
        // Every index except 1, including negative ones, maps to page 0. Both paths use a smooth
        // scroll.
        if (tabPosition == 1) {
            viewPager.setCurrentItem(1, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
    }

}
