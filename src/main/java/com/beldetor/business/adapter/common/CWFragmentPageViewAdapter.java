/*
 * Feeds a ViewPager from a list of fragments and a parallel array of tab titles, both indexed by
 * page position.
 */
package com.beldetor.business.adapter.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CWFragmentPageViewAdapter extends FragmentPagerAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference.
     */
    private List<Fragment> mList = new ArrayList<>();
    private String[] titles;

    public CWFragmentPageViewAdapter(FragmentManager fm, List<Fragment> mList, String[] titles) {
        super(fm);
        this.titles = titles;
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // Reports zero pages unless Utils.listIsValid accepts the list.
        return (Utils.listIsValid(mList) ? mList.size() : 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array is read by position with no bounds check, so it needs at least getCount
        // entries.
        return titles[position];
    }
}
