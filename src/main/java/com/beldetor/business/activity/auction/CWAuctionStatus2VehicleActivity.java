/*
 * Shows a screen of auction vehicle lists chosen by the sourceType and sourceSubType intent
 * extras, which pick the header title and how the ViewPager is filled. initData stores the extras,
 * and bindView then builds the title and pages from them, so the extras must be read before
 * bindView runs. With sourceSubType 1 there are two custom tabs: a page listener and a tab
 * listener keep them in step with the pager, and changeTab restyles them. Every other subtype
 * shows a single fragment with the tab bar hidden. Callers can use refresh and updateTabTitle, and
 * onActivityResult either starts contract signing, goes to the main screen or reloads the current
 * page.
 */
package com.beldetor.business.activity.auction;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.fragment.auction.CWAVStatus2Fragment;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionStatus2VehicleActivity extends CWCommonBaseActivity {

    /**
     * Both fields stay 0 when the matching extra is missing, and setTitle and initView branch on
     * them.
     */
    public int sourceSubType;
    public int sourceType;
    private int userId;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_status2_vehicle;
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("sourceType")) {
            sourceType = getIntent().getIntExtra("sourceType", 0);
        }
        if (getIntent().hasExtra("sourceSubType")) {
            sourceSubType = getIntent().getIntExtra("sourceSubType", 0);
        }
    }

    @Override
    protected void bindView() {

        userId = account != null ? account.getUserID() : 0;
        setTitle();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For the real-name request code, only RESULT_OK starts contract signing, using ids
            // held in static fields of CWVehicleListener; any other result for that code does
            // nothing. For every other request code, OK opens the main activity with currentId 3
            // and closes this screen, and anything else reloads the visible page.
            if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_ORDER_STATUS) {
                if (resultCode == Activity.RESULT_OK) {
                    GoProtocolProcessUtils.signContract(this, CWVehicleListener.clickAuctionItemID, CWVehicleListener.clickDealConfirmID);
                }
            } else {
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 3));
                    finish();
                } else {
                    refresh();
                }
            }
        } catch (Exception ex) {
            // Failures are only printed, so a failed signing or navigation leaves the screen as it
            // was.
            ex.printStackTrace();
        }
    }

    /**
     * Any sourceType other than 1 gives an empty title. With sourceType 1, subtypes 1, 2 and 3 get
     * fixed titles. Subtype 14 keeps the fallback "历史仲裁", any other unlisted subtype gets an empty
     * title, and 4 builds its own header.
     */
    private void setTitle() {
        boolean isInitHeader = true;
        String title = "";
        if (sourceType == 1) {
            if (sourceSubType == 1) {
                title = "待提车";
            } else if (sourceSubType == 2) {
                title = "待付款";
            } else if (sourceSubType == 3) {
                title = "待过户";
            } else {
                title = "历史仲裁";
                if (sourceSubType == 4) {
                    title = "仲裁中";
                    // Clearing the flag stops the plain initHeader below from replacing the header
                    // that carries the right-hand action.
                    isInitHeader = false;
                    new CWActivityHeaderHelper(this).initHeader(title, true, "历史仲裁", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new screen gets sourceSubType 14, so it keeps the fallback title
                            // and goes through setContentOfOther.
                            startActivity(new Intent(context, CWAuctionStatus2VehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 14));
                        }
                    });
                } else if (sourceSubType != 14) {
                    title = "";
                }
            }
        }
        if (isInitHeader) {
            new CWActivityHeaderHelper(this).initHeader(title, true);
        }
        // This checks the subtype alone, whatever the sourceType is; subtype 1 is also the only
        // case that shows the tab bar and its split line.
        if (sourceSubType == 1) {
            findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
        }
    }

    private TabLayout tabLayout;
    private View tabLayoutSplit;
    private ViewPager viewPager;
    /**
     * The setContent methods clear and refill these lists in place, so calling them again does not
     * duplicate entries.
     */
    private List<String> tabTitleList = new ArrayList();
    private List<Fragment> tabFragmentList = new ArrayList<>();

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayoutSplit = (View) findViewById(R.id.tabLayoutSplit);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        if (sourceSubType == 1) {
            setContentOfDaiTiChe();
        } else {
            setContentOfOther();
        }
    }

    private String tabFirstTitleOfDaiTiChe = "全部";
    private String tabSecondTitleOfDaiTiChe = "超时未提车";

    private void setContentOfDaiTiChe() {
        tabTitleList.clear();
        tabFragmentList.clear();

        tabTitleList.add(tabFirstTitleOfDaiTiChe);
        // The first tab passes on the activity's own subtype, while the second always passes the
        // fixed subtype 5 to its fragment.
        tabFragmentList.add(CWAVStatus2Fragment.newInstance(tabFirstTitleOfDaiTiChe, sourceType, sourceSubType));
        tabTitleList.add(tabSecondTitleOfDaiTiChe);
        tabFragmentList.add(CWAVStatus2Fragment.newInstance(tabSecondTitleOfDaiTiChe, sourceType, 5));

        tabLayout.setVisibility(View.VISIBLE);
        tabLayoutSplit.setVisibility(View.VISIBLE);
        // Old tabs are removed first so a rebuild starts from an empty tab bar before the loop
        // adds one tab per title.
        tabLayout.removeAllTabs();
        int index = 0;
        for (String title : tabTitleList) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = View.inflate(context, R.layout.layout_status2vehicle_header_tab_item_text, null);
            final TextView textView = (TextView) view.findViewById(R.id.textView);
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            textView.setText(Utils.toString(title));
            imageView.setImageResource(R.mipmap.tab_indicator_orange);
            imageView.setVisibility(View.INVISIBLE);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
            // The custom views start unstyled with the indicator hidden, so each tab is styled at
            // creation: index 0 as selected, the rest as unselected.
            changeTab(tab, index == 0);//调用，触发修改事件

            index++;
        }
        viewPager.removeAllViews();
        // Old page listeners are cleared so each page change selects its tab once.
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), tabFragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // A page change selects the tab at the same position, and that fires
                    // onTabSelected below; the bound check skips positions that have no tab.
                    if (tabLayout != null && position < tabLayout.getTabCount()) {
                        tabLayout.getTabAt(position).select();
                    }
                } catch (Exception e) {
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
                    // The pager is moved and the tab is styled only if the tab's position is
                    // within the adapter's page count.
                    if (viewPager != null && viewPager.getAdapter() != null && tab != null && tab.getPosition() < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(tab.getPosition());
                        changeTab(tab, true);//调用，触发修改事件
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTab(tab, false);//调用，触发修改事件
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        try {
            // Tab 0 is restyled once the listeners are attached, and an empty tab bar is ignored
            // through the catch.
            changeTab(tabLayout.getTabAt(0), true);//调用，触发修改事件
        } catch (Exception e) {
        }
    }

    private void setContentOfOther() {
        tabTitleList.clear();
        tabFragmentList.clear();

        // A single fragment with an empty title is added, and no tabs are built for it.
        tabFragmentList.add(CWAVStatus2Fragment.newInstance("", sourceType, sourceSubType));

        tabLayout.setVisibility(View.GONE);
        tabLayoutSplit.setVisibility(View.GONE);

        viewPager.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), tabFragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // This path adds no tabs, so unless earlier tabs remain, getTabCount is 0 and
                    // the check skips select.
                    if (tabLayout != null && position < tabLayout.getTabCount()) {
                        tabLayout.getTabAt(position).select();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * A selected tab gets 16sp bold primary-colour text and a visible indicator; an unselected one
     * gets 14sp regular auxiliary-colour text. INVISIBLE keeps the indicator's space in the
     * layout, so the tab keeps its height. A null tab or a tab without a custom view is ignored
     * through the catch.
     */
    private void changeTab(TabLayout.Tab tab, boolean isSelect) {
        try {
            View view = tab.getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            if (isSelect) {//选中
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//单位 SP
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(ContextCompat.getColor(context, R.color.pri_color));
            } else {//未选中
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//单位 SP
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            }
            imageView.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * This acts only when exactly two tabs exist, which is the subtype 1 layout. The text is
     * rebuilt from the base title each time, so a cnt of "3" gives "超时未提车(3)" and a later call
     * does not stack counts.
     */
    public void updateTabTitle(String cnt) {
        try {
            if (tabLayout != null && tabLayout.getTabCount() == 2) {
                View view = tabLayout.getTabAt(1).getCustomView();
                final TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(String.format("%s(%s)", tabSecondTitleOfDaiTiChe, Utils.toString(cnt)));
            }
        } catch (Exception ex) {
        }
    }

    public void refresh() {
        try {
            // The pager's current index is checked against the adapter count, and the fragment the
            // adapter's getItem returns for it is refreshed. Both setup paths fill the list only
            // with CWAVStatus2Fragment, which is why the cast works. An unset adapter makes this
            // throw, and the catch turns that into a no-op.
            if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                CWAVStatus2Fragment fragment = (CWAVStatus2Fragment) ((StateFragmentAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                fragment.refresh();
            }
        } catch (Exception e) {
        }
    }
}
