/*
 * Feeds a ViewPager from a list of fragments supplied by the caller, one page per entry in list
 * order. The list is kept by reference, so the caller still owns it.
 */
package com.beldetor.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的fragment适配器(页面创建后一直保留)
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With this behavior only the page in view is resumed; the other pages the pager keeps
        // stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
