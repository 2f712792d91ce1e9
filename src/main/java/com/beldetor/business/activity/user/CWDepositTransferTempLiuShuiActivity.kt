/*
 * Shows a two-tab swipeable screen whose header title and both child pages depend on an integer
 * type read from the launching intent. initData must run before bindView, because setTitle and
 * both fragment factories read the stored type. The TabLayout and ViewPager are kept in step by
 * hand: a swipe selects the matching tab, and a tab tap moves the pager. changeTab recolors the
 * custom tab label on every selection change. Both directions check the index against the tab
 * count or adapter count before acting, and exceptions in these listeners are swallowed.
 */
package com.beldetor.business.activity.user

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.fragment.user.CWDepositTransferTempLiuShuiFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.library.adapter.StateFragmentAdapter
import com.google.android.material.tabs.TabLayout

class CWDepositTransferTempLiuShuiActivity: CWCommonBaseActivity() {

    /**
     * Mode taken from the intent and passed on to both pages; 1 and 2 each pick a header title,
     * and the default 0 leaves the title empty.
     */
    private var type = 0
    override fun getContentView(): Int {
        return R.layout.cw_activity_deposit_transfer_temp_liushui
    }

    override fun initData() {
        this.type = this.intent.getIntExtra("type", 0)
    }

    override fun bindView() {
        initView()
    }

    private fun initView() {
        setTitle()

        var fragments = ArrayList<Fragment>()
        var titles = ArrayList<String>()
        titles.add("冻结中")
        titles.add("历史记录")

        // Both pages get the screen's type and differ only in the second argument: 1 for the first
        // tab, 2 for the history tab. The order they are added here fixes them at pager positions
        // 0 and 1.
        var frozenFragment = CWDepositTransferTempLiuShuiFragment.newInstance(this.type,1)
        fragments.add(frozenFragment)

        var historyFragment = CWDepositTransferTempLiuShuiFragment.newInstance(this.type,2)
        fragments.add(historyFragment)


        var tabLayout: TabLayout = this.findViewById(R.id.tabLayout) as TabLayout
        var viewPager: ViewPager = this.findViewById(R.id.tabViewPager) as ViewPager

        // Tabs are added in the same order as the fragments, so tab n maps to page n. Each tab
        // gets an inflated custom view, which replaces the default label layout, and whose
        // textView is what changeTab restyles.
        var tab: TabLayout.Tab? = tabLayout.newTab()
        var view1 = View.inflate(context,
                R.layout.layout_tab_item_text,
                null)
        view1.findViewById<TextView>(R.id.textView).text = "冻结中"
        if (null != tab) {
            (tab.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context,
                R.color.transparent))
            tab.text = "冻结中"
            tab.customView = view1
            tabLayout.addTab(tab)
        }

        tab = tabLayout.newTab()
        var view2 = View.inflate(context,
                R.layout.layout_tab_item_text,
                null)
        view2.findViewById<TextView>(R.id.textView).text = "历史记录"
        if (null != tab) {
            (tab.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context,
                R.color.transparent))
            tab.text = "历史记录"
            tab.customView = view2
            tabLayout.addTab(tab)
        }

        // Removes any earlier page listeners, so only the listener added below syncs tabs from
        // swipes.
        viewPager.clearOnPageChangeListeners()
        viewPager.adapter = StateFragmentAdapter(supportFragmentManager, fragments)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swipe to tab: selecting the tab fires onTabSelected, which sets currentItem to the
            // page already shown, so the sync does not bounce back here.
            override fun onPageSelected(position: Int) {
                try {
                    if (position < tabLayout.tabCount) {
                        tabLayout.getTabAt(position)!!.select()
                    }
                } catch (e: Exception) {
                }
            }

        })

        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Both states keep 14sp text, so only the color differs: title_nav when inactive and
            // pri_color when active.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // Tab to page: the adapter-count guard means a tab without a matching fragment
                    // neither moves the pager nor gets the active style.
                    if (null != viewPager.adapter && tab.position < viewPager.adapter!!.count) {
                        viewPager.currentItem = tab.position
                        changeTab(tab, true)
                    }
                } catch (e: Exception) {
                }
            }

        })

        try {
            // The first tab became selected as soon as it was added, before the listener existed.
            // It is styled here by hand; without this it would keep its inactive color until
            // reselected.
            changeTab(tabLayout.getTabAt(tabLayout.selectedTabPosition)!!, true)
        } catch (e: Exception) {
        }
    }

    private fun setTitle() {
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
        var title = ""
        if (this.type == 1) {
            title = "过户保证金流水"
        } else if (this.type == 2) {
            title = "临时保证金流水"
        }

        CWActivityHeaderHelper(context).initHeader(title, true)
    }

    /**
     * Restyles a tab's inflated label. It expects customView to be a RelativeLayout holding
     * textView; any other tab fails the cast, and the exception is swallowed.
     */
    fun changeTab(tab: TabLayout.Tab, selected: Boolean) {
        try {
            if (selected) {
                val layout: RelativeLayout = tab.customView as RelativeLayout
                val textView = layout.findViewById<TextView>(R.id.textView)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                textView.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            } else {
                val layout: RelativeLayout = tab.customView as RelativeLayout
                val textView = layout.findViewById<TextView>(R.id.textView)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
            }
        } catch (e: Exception) {
        }
    }
}
