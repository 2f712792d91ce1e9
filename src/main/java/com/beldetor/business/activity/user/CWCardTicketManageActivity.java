/*
 * Shows three card-ticket list pages in a ViewPager under a fixed, filling tab bar, and lets
 * callers append counts to the tab titles. bindView sets up the header, whose right-hand action
 * opens the package purchase record, and then builds the pages. The three tab setters change text
 * only once the tab layout holds exactly three tabs.
 */
package com.beldetor.business.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.tool.CWMiddleServiceActivity;
import com.beldetor.business.adapter.common.CWFragmentPageViewAdapter;
import com.beldetor.business.fragment.user.CWCardTicketListFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券——“我的卡券”
 */
public class CWCardTicketManageActivity extends CWCommonBaseActivity {
    private TabLayout tabLayout;
    /**
     * Order matters: titles[i] labels page i, and the tab setters index into this array by
     * position.
     */
    private final String[] titles = {"未使用", "使用记录", "已过期"};
    /**
     * Pages in the order handed to the adapter; each one's "type" argument matches its index.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_cardticket_manage;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("我的卡券", true, "卡券订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CWMiddleServiceActivity.toPackagePurchaseRecord(context,
                        Utils.toString(account != null ? account.getBeldetorPersonMerchantID() : null), true);
            }
        });
        init();//加载卡券列表
    }

    @Override
    protected void initData() {
    }

    private void init() {
        // Cleared first so a repeated call still yields three pages matching the three titles, not
        // six.
        fragments.clear();

        //卡券列表：未使用 0；使用记录 1；已过期 2
        Bundle arguments1 = new Bundle();
        arguments1.putInt("type", 0);
        CWCardTicketListFragment fragment1 = new CWCardTicketListFragment();
        fragment1.setArguments(arguments1);
        fragments.add(fragment1);

        Bundle arguments2 = new Bundle();
        arguments2.putInt("type", 1);
        CWCardTicketListFragment fragment2 = new CWCardTicketListFragment();
        fragment2.setArguments(arguments2);
        fragments.add(fragment2);

        Bundle arguments3 = new Bundle();
        arguments3.putInt("type", 2);
        CWCardTicketListFragment fragment3 = new CWCardTicketListFragment();
        fragment3.setArguments(arguments3);
        fragments.add(fragment3);

        // The adapter receives fragments and titles in the same order, so page 1 (type 1) is shown
        // under "使用记录".
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        viewPager.setAdapter(new CWFragmentPageViewAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs are built from the adapter's pages here, which is what makes getTabCount reach 3
        // for the setters below.
        tabLayout.setupWithViewPager(viewPager);//给tab绑定viewpager
    }

    public void setFirstTabTxt(int count) {
        // Before setup the count is not 3, so the call does nothing; for example setFirstTabTxt(5)
        // afterwards shows "未使用(5)".
        if (tabLayout.getTabCount() == 3) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            // The label is rebuilt from the base title each time, so repeated calls replace the
            // count instead of stacking it.
            tab.setText(titles[0] + "(" + count + ")");
        }
    }

    public void setSecondTabTxt(int count) {
        if (tabLayout.getTabCount() == 3) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            tab.setText(titles[1] + "(" + count + ")");
        }
    }

    public void setThirdTabTxt(int count) {
        if (tabLayout.getTabCount() == 3) {
            TabLayout.Tab tab = tabLayout.getTabAt(2);
            tab.setText(titles[2] + "(" + count + ")");
        }
    }

}
