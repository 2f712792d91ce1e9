/*
 * Shows two tabs over one ViewPager, each holding a CWDepositTempTransferManageFragment created
 * with a different argument, under a fixed header title. Nothing is read from the intent, so
 * initData does nothing. A page listener and a tab listener keep each other in step by index.
 * changeTab recolours the custom tab text, using the primary colour for the selected tab and
 * title_nav for the other.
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
import com.beldetor.business.fragment.user.CWDepositTempTransferManageFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.library.adapter.StateFragmentAdapter
import com.google.android.material.tabs.TabLayout

/***
 * 临时和过户保证金
 */
class CWDepositTempTransferRecordManageActivity : CWCommonBaseActivity() {
    /**
     * Each title is set both as the tab's text and on its custom view's TextView.
     */
    private val tabATitle = "临时保证金"
    private val tabBTitle = "过户保证金"

    override fun getContentView(): Int {
        return R.layout.cw_activity_deposit_record_management
    }

    override fun initData() {
    }

    override fun bindView() {
        initView()
    }

    private fun initView() {
        setTitle()

        val fragments = mutableListOf<Fragment>()
        val tabTitles: MutableList<String> = ArrayList()
        tabTitles.add(tabATitle)
        tabTitles.add(tabBTitle)
        // The first tab's fragment gets argument 2 and the second gets 1; this order must follow
        // the tab order, because both listeners map by index.
        fragments.add(CWDepositTempTransferManageFragment.newInstance(2))
        fragments.add(CWDepositTempTransferManageFragment.newInstance(1))

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val tabViewPager = findViewById<ViewPager>(R.id.tabViewPager)
        val tab1 = tabLayout.newTab()
        // changeTab later casts this inflated view to RelativeLayout and looks up R.id.textView in
        // it.
        val view1 = View.inflate(context, R.layout.layout_tab_item_text, null)
        view1.findViewById<TextView>(R.id.textView).text = tabATitle
        (tab1.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tab1.text = tabATitle
        tab1.customView = view1
        tabLayout.addTab(tab1)

        val tab2 = tabLayout.newTab()
        val view2 = View.inflate(context, R.layout.layout_tab_item_text, null)
        view2.findViewById<TextView>(R.id.textView).text = tabBTitle
        (tab2.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tab2.text = tabBTitle
        tab2.customView = view2
        tabLayout.addTab(tab2)

        // Clears earlier page listeners so only the one added below reacts to page changes.
        tabViewPager.clearOnPageChangeListeners()
        val mPagerAdapter = StateFragmentAdapter(supportFragmentManager, fragments)
        tabViewPager.adapter = mPagerAdapter
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A swipe selects the tab with the same index, which fires onTabSelected; setting
            // currentItem to the page already shown selects no new page, so the listeners do not
            // loop.
            override fun onPageSelected(position: Int) {
                try {
                    if (tabLayout != null && position < tabLayout.tabCount) {
                        val tab = tabLayout.getTabAt(position)
                        tab!!.select()
                    }
                } catch (ex: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // The bounds check stops a tab index the adapter does not have from moving the
                    // pager or restyling the tab.
                    if (tabViewPager != null && tabViewPager.adapter != null && tab.position < tabViewPager.adapter!!.count) {
                        tabViewPager.currentItem = tab.position
                        changeTab(tab, true)
                    }
                } catch (ex: Exception) {
                }
            }

            // Gives the tab being left the title_nav colour; reselecting a tab does nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        try{
            // The pager is never moved here, so it stays on page 0 and selectedTabPosition is the
            // first tab, selected when it was added and before the tab listener existed. This call
            // gives that tab its selected colour; any failure is swallowed.
            changeTab(tabLayout.getTabAt(tabLayout.selectedTabPosition)!!, true)
        }catch (ex: Exception){
        }
    }

    private fun setTitle() {
        // Hides the line under the header and sets a fixed title with the header's back option
        // enabled.
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
        CWActivityHeaderHelper(context).initHeader("临时和过户保证金", true)
    }

    /**
     * Both branches set 14sp, so selection changes only the text colour; any exception, such as a
     * custom view that is null or not a RelativeLayout, is swallowed and the tab keeps its current
     * style.
     */
    fun changeTab(tab: TabLayout.Tab, isSelect: Boolean) {
        try  {
            if(isSelect) {
                val tabItemView = tab.customView as RelativeLayout
                val textView = tabItemView.findViewById<TextView>(R.id.textView)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            }else {
                val tabItemView = tab.customView as RelativeLayout
                val textView = tabItemView.findViewById<TextView>(R.id.textView)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
            }
        }catch (ex: java.lang.Exception) {
        }
    }
}
