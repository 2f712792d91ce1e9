/*
 * Feeds a ViewPager from a list of fragments, one page per entry. The pager's base class may
 * destroy off-screen pages and later rebuild them from saved state, calling getItem again.
 */
package com.beldetor.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的fragment适配器(不可见的页面会被销毁并保存状态)
 */
public class StateFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public StateFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // Legacy behavior: every kept page is resumed, and visibility is signalled through
        // setUserVisibleHint instead of the lifecycle.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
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
