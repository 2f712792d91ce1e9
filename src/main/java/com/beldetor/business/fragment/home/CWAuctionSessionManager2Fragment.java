/*
 * Hosts three auction tabs (sessions, all vehicles, third-party vehicles) in a ViewPager driven by
 * a TabLayout, and keeps one city selection that it pushes to all three child fragments. initData
 * reads the starting tab from the arguments, and bindView then sets up the header, the city label
 * and the tabs, in that order. A city change can come from the city dialog, setUpdateGlobalCity or
 * the switch-to-nationwide methods. Some of these paths reload every child at once, while others
 * only mark the children to reload when shown and reload just the current page. Tab taps, page
 * swipes and changeFragment all meet in changeFragment, which reloads the page that is already
 * showing.
 */
package com.beldetor.business.fragment.home;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSearchActivity;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.filter.fragment.CWFilterAuctionCityFragment;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍-场次管理
 *
 */

public class CWAuctionSessionManager2Fragment extends CWCommontBaseFragment {

    /**
     * 记录顶部切换 竞拍场次 全部车源 三方车源 等Tab位置
     */
    public static final int tabSessionOfSessionManager = 0;
    /**
     * These indices must match the order in which initView adds fragments and titles, because the
     * ViewPager and TabLayout positions are compared against them.
     */
    public static final int tabCarsOfSessionManager = 1;
    public static final int tabThreePartyOfSessionManager = 2;

    /**
     * The three child fragments are only created in initView, so they are null until bindView has
     * run; the public methods check for null or catch the resulting exception.
     */
    private CWAuctionSession2Fragment sessionFragment; // 竞拍场次 Fragment
    private CWAuctionVehicle2Fragment vehicleFragment; // 全部车源 Fragment
    private CWAuctionThreePartyVehicleFragment threePartyVehicleFragment; // 三方车源 Fragment

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Starts at the sessions tab and may be replaced by the "tabPosition" argument; initView
     * resets any value other than 0, 1 or 2 back to 0.
     */
    private int tabPosition = tabSessionOfSessionManager; // 当前用户选择的Tab

    /**
     * 拍卖城市筛选 Dialog 对象
     */
    private CWFilterAuctionCityFragment auctionCityFilterFragment;

    /**
     * 是否更新过全局当前选定的城市
     */
    private boolean updateGlobalCity = false;

    /**
     * 当前选择的城市列表 (支持多选地区)
     */
    public List<CWCityALLByAuctionPlace> selectedCities;

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_auction_session_manager2;
    }

    @Override
    protected void initData() {
        initImmersionBar();
        // The containsKey check keeps the default when the argument is absent, so getInt's
        // fallback is only a second guard.
        if (getArguments() != null && getArguments().containsKey("tabPosition")) {
            tabPosition = getArguments().getInt("tabPosition", tabSessionOfSessionManager);
        }
    }

    @Override
    protected void bindView() {
        setTitle();
        // With no cities chosen yet, setCityName(false) takes its last branch and fills
        // selectedCities and the label from the cities saved through UserHelper.
        setCityName(false);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any open city dialog so it is not left showing after this fragment is destroyed.
        if (auctionCityFilterFragment != null) {
            auctionCityFilterFragment.dismiss();
        }
        auctionCityFilterFragment = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status bar padding each time the fragment is shown again after being
        // hidden.
        if (!hidden) {
            Log.i("CWMainActivityA", "CWAuctionSessionManager2Fragment onHiddenChanged hidden=" + hidden);
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CWMainActivityA", "CWAuctionSessionManager2Fragment onResume isVisible=" + isVisible() + " isHidden=" + isHidden());
        if (isVisible()) {
            initImmersionBar();
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    private void initImmersionBar() {
        final View view = findViewById(R.id.flBoxOfSessionManager);
        if (view != null) {
            // Deferred with post until the view is laid out. The check inside skips the padding if
            // the fragment has been detached or its root view no longer holds this same view
            // instance.
            view.post(() -> {
                View rootView = getView();
                if (isAdded() && rootView != null) {
                    View tmpView = rootView.findViewById(R.id.flBoxOfSessionManager);
                    if (tmpView != null && tmpView == view) {
                        // 设置paddingTop 避免头部被状态栏遮挡
                        view.setPadding(0, getStatusBarHeight(), 0, 0);
                    }
                }
            });
        }
    }

    /**
     * 重连 WebSocket
     */
    public void reconnectionWS() {
        // If this is called before initView, viewPager is null; the exception is caught and
        // nothing happens.
        try {
            if (viewPager.getCurrentItem() >= 0) {
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    // Only the fragment on the visible page reconnects; the other two are left
                    // alone.
                    if (viewPager.getCurrentItem() == tabSessionOfSessionManager) { // 竞拍场次
                        sessionFragment.reconnectionWS();
                    } else if (viewPager.getCurrentItem() == tabCarsOfSessionManager) { // 全部车源
                        vehicleFragment.reconnectionWS();
                    } else if (viewPager.getCurrentItem() == tabThreePartyOfSessionManager) { // 三方车源
                        threePartyVehicleFragment.reconnectionWS();
                    }
                }
            }
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 设置筛选区域城市信息，并标记需要刷新
     *
     * @param selectedCities 当前选择的城市信息
     */
    public void setUpdateGlobalCity(List<CWCityALLByAuctionPlace> selectedCities) {
        try {
            if (viewPager.getCurrentItem() >= 0) {
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    // Once set, later calls to changeFragment pass true as the second argument to
                    // updateSelectedCities, and the flag is never reset to false in this class.
                    updateGlobalCity = true;
                    this.selectedCities = selectedCities;
                    // If the given list is null or empty, setCityName replaces this.selectedCities
                    // with the cities saved through UserHelper, so the children below get that
                    // list instead.
                    setCityName(false);

                    if (sessionFragment != null) {
                        // The session fragment's date is cleared before it is marked, so its next
                        // load is not limited to the old date.
                        sessionFragment.sessionDate = null;
                        sessionFragment.setNeedReLoadOfVisible(this.selectedCities);
                    }

                    if (vehicleFragment != null) {
                        vehicleFragment.setNeedReLoadOfVisible(this.selectedCities);
                    }

                    if (threePartyVehicleFragment != null) {
                        threePartyVehicleFragment.setNeedReLoadOfVisible(this.selectedCities);
                    }
                }
            }
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 将当前选择的城市切换为全国并刷新
     */
    public void updateSelectedCitiesToQuanGuo() {
        try {
            if (viewPager.getCurrentItem() >= 0) {
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    Utils.toast(context, "您选择的城市没有拍卖数据，已为您切换至全国。");

                    // setCityName(true) also sets selectedCities to null, so the label reads the
                    // nationwide text and every child gets a null list.
                    selectedCities = null;
                    setCityName(true);
                    // Unlike updateSelectedCitiesToQuanGuo2, this reloads all three children at
                    // once rather than only the current page.
                    if (sessionFragment != null) {
                        sessionFragment.updateSelectedCities(selectedCities, true, true);
                    }
                    if (vehicleFragment != null) {
                        vehicleFragment.updateSelectedCities(selectedCities, true, true);
                    }
                    if (threePartyVehicleFragment != null) {
                        threePartyVehicleFragment.updateSelectedCities(selectedCities, true, true);
                    }
                }
            }
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 将当前选择的城市切换为全国，只刷新当前页，其余页标记为可见时刷新
     */
    public void updateSelectedCitiesToQuanGuo2() {
        try {
            if (viewPager.getCurrentItem() >= 0) {
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    Utils.toast(context, "您选择的城市没有拍卖数据，已为您切换至全国。");

                    selectedCities = null;
                    setCityName(true);
                    if (sessionFragment != null) {
                        sessionFragment.sessionDate = null;
                        sessionFragment.setNeedReLoadOfVisible(selectedCities);
                    }
                    if (vehicleFragment != null) {
                        vehicleFragment.setNeedReLoadOfVisible(selectedCities);
                    }
                    if (threePartyVehicleFragment != null) {
                        threePartyVehicleFragment.setNeedReLoadOfVisible(selectedCities);
                    }
                    // Only the current page reloads now; the other two reload later, when shown,
                    // through the marks set above.
                    if (viewPager.getCurrentItem() == tabThreePartyOfSessionManager) { // 三方车源
                        threePartyVehicleFragment.updateSelectedCities(selectedCities, true, true);
                    } else if (viewPager.getCurrentItem() == tabCarsOfSessionManager) { // 全部车源
                        vehicleFragment.updateSelectedCities(selectedCities, true, true);
                    } else { // 竞拍场次
                        sessionFragment.updateSelectedCities(selectedCities, true, true);
                    }
                }
            }
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 刷新所有子 Fragment 的数据 (不清空城市)
     */
    public void refresh() {
        try {
            if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                // An empty or null selection is shown as nationwide, and setCityName(true) sets
                // selectedCities to null before the children are refreshed.
                setCityName(Utils.listIsValid(selectedCities) ? false : true);
                if (sessionFragment != null) {
                    sessionFragment.updateSelectedCities(selectedCities, false, true);
                }
                if (vehicleFragment != null) {
                    vehicleFragment.updateSelectedCities(selectedCities, false, true);
                }
                if (threePartyVehicleFragment != null) {
                    threePartyVehicleFragment.updateSelectedCities(selectedCities, false, true);
                }
            }
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 设置头部标题
     */
    private void setTitle() {
        try {
            //逢田隐藏城市选择
            findViewById(R.id.llTitleLeft).setVisibility(CustomizedConfigHelp.isFengtianCustomization(context) ? View.GONE : View.VISIBLE);
            // Tapping the left part of the header opens the city picker dialog.
            findViewById(R.id.llTitleLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog();
                }
            });

            ((ImageView) findViewById(R.id.ivTitleRight1)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivTitleRight1)).setImageResource(R.mipmap.session_manage_sousuo);
            ((ImageView) findViewById(R.id.ivTitleRight1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same search screen with the same "sourceFrom" extra as toSearch,
                    // but sends no CWBuryingPointUtils click event.
                    startActivity(new Intent(context, CWAuctionSearchActivity.class).putExtra("sourceFrom", 4));

                    UmengUtils.onClickEvent(context, "2021_main_auction_search");
                }
            });
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 显示出选择城市的 Dialog
     */
    private void showCityDialog() {
        // Any dialog that is already open is closed first, so only one city picker is shown at a
        // time.
        if (auctionCityFilterFragment != null) {
            auctionCityFilterFragment.dismiss();
        }
        auctionCityFilterFragment = null;
        ArrayList<CWCityALLByAuctionPlace> selectedCities_ = null;
        // The dialog gets its own copy of the current list, or null when nothing is selected.
        // selectedCities only changes when the callback hands back a result.
        if (Utils.listIsValid(selectedCities)) {
            selectedCities_ = new ArrayList<>(selectedCities);
        }
        auctionCityFilterFragment = CWFilterAuctionCityFragment.Companion.newInstance(0, 0, 0, 0, selectedCities_);
        auctionCityFilterFragment.setFilterCallback(new CWFilterAuctionCityFragment.FilterCallback() {
            @Override
            public void filterResult(String auctionRegion, ArrayList<CWCityALLByAuctionPlace> cities, int mode) {
                try {
                    // Only results with mode 1 are applied; any other mode leaves the selection
                    // unchanged.
                    if (mode == 1) {
                        if (viewPager.getCurrentItem() >= 0) {
                            if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                                selectedCities = cities;
                                // An empty result from the dialog becomes nationwide, which also
                                // sets selectedCities to null.
                                setCityName(Utils.listIsValid(selectedCities) ? false : true);

                                if (sessionFragment != null) {
                                    sessionFragment.sessionDate = null;
                                    sessionFragment.setNeedReLoadOfVisible(selectedCities);
                                }
                                if (vehicleFragment != null) {
                                    vehicleFragment.setNeedReLoadOfVisible(selectedCities);
                                }
                                if (threePartyVehicleFragment != null) {
                                    threePartyVehicleFragment.setNeedReLoadOfVisible(selectedCities);
                                }
                                // Only the current page reloads immediately; the other pages rely
                                // on the marks set just above.
                                if (viewPager.getCurrentItem() == tabThreePartyOfSessionManager) { // 三方车源
                                    threePartyVehicleFragment.updateSelectedCities(selectedCities, false, true);
                                } else if (viewPager.getCurrentItem() == tabCarsOfSessionManager) { // 全部车源
                                    vehicleFragment.updateSelectedCities(selectedCities, false, true);
                                } else { // 竞拍场次
                                    sessionFragment.updateSelectedCities(selectedCities, false, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    //空实现
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        // The context is cast to FragmentActivity to get its fragment manager, so this only works
        // when the fragment is hosted in one.
        auctionCityFilterFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "CWFilterAuctionCityFragment");
    }

    /**
     * 跳转到搜索界面
     */
    private void toSearch() {
        startActivity(new Intent(context, CWAuctionSearchActivity.class).putExtra("sourceFrom", 4));
        CWBuryingPointUtils.Companion.get().click(CWClickType.HOME_SEARCH);

        UmengUtils.onClickEvent(context, "2021_main_auction_search");
    }

    /**
     * 初始化顶部三个Tab 及 ViewPager
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        String title = null;
        // Both lists are cleared first so that running initView again does not add duplicate tabs
        // or fragments.
        titleList.clear();
        fragmentList.clear();

        title = "竞拍场次";
        titleList.add(title);
        sessionFragment = new CWAuctionSession2Fragment();
        fragmentList.add(sessionFragment);

        title = "全部车源";
        titleList.add(title);
        vehicleFragment = new CWAuctionVehicle2Fragment();
        fragmentList.add(vehicleFragment);

        title = "三方车源";
        titleList.add(title);
        threePartyVehicleFragment = new CWAuctionThreePartyVehicleFragment();
        fragmentList.add(threePartyVehicleFragment);

        // Tab 下标
        int tabCustom = 0;
        // Each tab gets a custom view with its title and a hidden indicator image. The tab's index
        // is stored as a tag on the tab's item view, the parent of that custom view.
        for (String tabTitle : titleList) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = View.inflate(context, R.layout.layout_session_manage_header_tab_item, null);
            TextView textView = ((TextView) view.findViewById(R.id.textView));
            ImageView imageView = ((ImageView) view.findViewById(R.id.imageView));
            textView.setText(Utils.toString(tabTitle));
            imageView.setImageResource(R.mipmap.cw_auction_manager_tab_indicator);
            imageView.setVisibility(View.INVISIBLE);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
            View tabItemView = (View) tab.getCustomView().getParent();
            tabItemView.setTag(tabCustom);
            tabItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = ((Integer) v.getTag()).intValue();
                        // Reloads only when the tapped tab is already the current page; other taps
                        // are left to the tab selection listener.
                        if (viewPager.getCurrentItem() == position) { // 点击当前已选中的 Tab 时刷新数据
                            changeFragment(position);
                        }
                    } catch (Exception e) {
                        //空实现
                    }
                }
            });

            tabCustom++;
        }
        // Old listeners are removed first so a repeated initView does not stack page-change
        // callbacks.
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new StateFragmentAdapter(getChildFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab and then calls changeFragment. Since the pager
                // is already on that position, this reloads the page instead of moving it.
                try {
                    if (tabLayout != null && position < tabLayout.getTabCount()) {
                        TabLayout.Tab bottomTab = tabLayout.getTabAt(position);
                        bottomTab.select();
                        changeFragment(position);
                    }
                } catch (Exception e) {
                    //空实现
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Moves the pager to the tapped tab. When the page differs, this triggers
                    // onPageSelected, which calls changeFragment for the reload.
                    if (viewPager != null && viewPager.getAdapter() != null && tab != null && tab.getPosition() < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(tab.getPosition());
                        changeTab(tab, true);
                    }
                } catch (Exception e) {
                    //空实现
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        try {
            // Falls back to the sessions tab for any argument that is not one of the three tab
            // indices.
            if (tabPosition != tabSessionOfSessionManager && tabPosition != tabCarsOfSessionManager && tabPosition != tabThreePartyOfSessionManager) {
                tabPosition = tabSessionOfSessionManager;
            }
            // The starting tab is styled directly, because any selection made while tabs were
            // being added happened before this listener was attached.
            changeTab(tabLayout.getTabAt(tabPosition), true);
            viewPager.setCurrentItem(tabPosition);
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * 设置头部当前选择的城市
     */
    private void setCityName(boolean isQG) {
        // Sets the header city label. isQG shows the nationwide text and sets selectedCities to
        // null. One city shows its name cut to two characters when it has three or more, so a
        // three-character name keeps its first two. Several cities show the "多地" text. An empty
        // selection loads the saved cities and their label from UserHelper.
        String cityNameStr = null;
        TextView textView1 = (TextView) findViewById(R.id.tvTitleLeft);
        if (textView1 == null) {
            // Returning here leaves selectedCities unchanged, even when isQG is true.
            return;
        }
        //逢田隐藏城市选择
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            textView1.setVisibility(View.GONE);
            return;
        }
        if (isQG) {
            selectedCities = null;
            cityNameStr = "全国";
        } else if (Utils.listIsValid(selectedCities)) {
            if (selectedCities.size() == 1) {
                cityNameStr = Utils.toString(selectedCities.get(0).getName());
                if (cityNameStr.length() >= 3) {
                    cityNameStr = cityNameStr.substring(0, 2);
                }
            } else {
                cityNameStr = "多地";
            }
        } else {
            selectedCities = UserHelper.getCities(context);
            cityNameStr = UserHelper.getCitiesName(context);
        }
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(Utils.toString(cityNameStr));
        // The text color resource is chosen by UserHelper from the label text itself.
        textView1.setTextColor(ContextCompat.getColor(context, UserHelper.getCitiesNameTextColorResId(cityNameStr)));
    }

    /**
     * 设置顶部Tab 选中与未选中样式
     *
     * @param tab     Tab
     * @param checked 是否选中标识
     */
    private void changeTab(TabLayout.Tab tab, boolean checked) {
        try {

            // Expects the tab's custom view root to be a RelativeLayout and the image to have
            // LinearLayout params; a mismatch throws and is caught, leaving the style unchanged.
            RelativeLayout customViewRelativeLayout = (RelativeLayout) tab.getCustomView();
            TextView textView = (TextView) customViewRelativeLayout.findViewById(R.id.textView);
            ImageView imageView = (ImageView) customViewRelativeLayout.findViewById(R.id.imageView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

            if (checked) {
                imageView.setLayoutParams(layoutParams);
                // A selected tab uses 16sp bold title-colored text, and an unselected one uses
                // 14sp regular text in the subtitle color.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
            } else {
                imageView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt));
            }

            imageView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            //空实现
        }
    }

    /**
     * ViewPager 当前选择的 Fragment
     *
     * @param position int
     */
    public void changeFragment(int position) {
        // When the pager already shows the given position, that fragment reloads with
        // updateGlobalCity as its second argument, and the flag is then set to true. Otherwise the
        // pager only moves, and the resulting onPageSelected calls back here to do the reload. For
        // example, the first reload passes false and every later one passes true.
        try {
            if (position == tabThreePartyOfSessionManager) {
                if (viewPager.getCurrentItem() == position) {
                    threePartyVehicleFragment.updateSelectedCities(selectedCities, updateGlobalCity, true);
                    updateGlobalCity = true;
                } else {
                    viewPager.setCurrentItem(tabThreePartyOfSessionManager, true);
                }
            } else if (position == tabCarsOfSessionManager) {
                if (viewPager.getCurrentItem() == position) {
                    vehicleFragment.updateSelectedCities(selectedCities, updateGlobalCity, true);
                    updateGlobalCity = true;
                } else {
                    viewPager.setCurrentItem(tabCarsOfSessionManager, true);
                }

                // Analytics events are sent only for the vehicles and sessions tabs, not for the
                // third-party tab.
                UmengUtils.onClickEvent(context, "2021_main_auction_cars");
            } else {
                if (viewPager.getCurrentItem() == tabSessionOfSessionManager) {
                    sessionFragment.updateSelectedCities(selectedCities, updateGlobalCity, true);
                    updateGlobalCity = true;
                } else {
                    viewPager.setCurrentItem(tabSessionOfSessionManager, true);
                }

                UmengUtils.onClickEvent(context, "2021_main_auction_session");
            }
        } catch (Exception e) {
            //空实现
        }
    }
}
