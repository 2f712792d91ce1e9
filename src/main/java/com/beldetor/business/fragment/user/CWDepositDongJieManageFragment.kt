/*
 * Shows two tabs over a pager of two CWDepositDongJieFragment pages, built with status values 1
 * and 2 and the deposit type taken from the arguments. newInstance stores the type in a Bundle,
 * initData reads it back, and bindView builds the tabs and the pager, so the pages get the stored
 * type only if initData has run before bindView. Each tab uses an inflated custom view. A pager
 * listener and a tab listener keep the two selections in step, and changeTab switches a tab's text
 * colour and border between the selected and unselected looks.
 */
package com.beldetor.business.fragment.user

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.beldetor.business.R
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.library.adapter.StateFragmentAdapter
import com.beldetor.library.util.DisplayUtil
import com.google.android.material.tabs.TabLayout

/**
 * 资金---保证金管理---冻结管理
 */
class CWDepositDongJieManageFragment: CWCommontBaseFragment() {

    /**
     * Stays 0 when there are no arguments or no "depositType" key, and is passed unchanged to both
     * pages.
     */
    private var depositType = 0

    private val tabATitle = "冻结中"
    private val tabBTitle = "已退款"

    companion object {
        /**
         * Puts the type in the fragment arguments rather than a constructor parameter, because
         * Android restores arguments when it recreates the fragment.
         */
        fun newInstance(depositType: Int): CWDepositDongJieManageFragment {
            val bundle = Bundle()
            bundle.putInt("depositType", depositType)
            val newFragment = CWDepositDongJieManageFragment()
            newFragment.arguments = bundle
            return newFragment
        }
    }

    override fun initData() {
        // The key check keeps the default 0 for an instance that was not made through newInstance.
        if(arguments != null && requireArguments().containsKey("depositType")){
            depositType = requireArguments().getInt("depositType", 0)
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_deposit_dongjie_manage
    }

    override fun bindView() {
        initView()
    }

    private fun initView(){
        val fragmentList = ArrayList<Fragment>()
        val titleList = ArrayList<String>()
        titleList.add(tabATitle)
        titleList.add(tabBTitle)
        // Pass 1 for the frozen page and 2 for the refunded page; this list order must match
        // titleList and the tab order, since one position indexes both the tabs and the pages.
        fragmentList.add(CWDepositDongJieFragment.newInstance(1, depositType))
        fragmentList.add(CWDepositDongJieFragment.newInstance(2, depositType))
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayoutOfDongJie)
        val tabViewPager = requireView().findViewById<ViewPager>(R.id.tabViewPagerOfDongJie)
        val tabA = tabLayout.newTab()
        val tabAView = View.inflate(context, R.layout.layout_tab_item_text, null)
        val rlContentA = tabAView.findViewById<RelativeLayout>(R.id.rlContent)
        val tvTabA = tabAView.findViewById<TextView>(R.id.textView)
        // Sets the unselected look up front; changeTab later switches the selected tab to the
        // other colour and border.
        rlContentA.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tvTabA.text = tabATitle
        tvTabA.minWidth = DisplayUtil.dip2px(context, 84f)
        tvTabA.minHeight = DisplayUtil.dip2px(context, 30f)
        tvTabA.gravity = Gravity.CENTER
        tvTabA.textSize = 14f
        tvTabA.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
        tvTabA.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c17)
        (tabA.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tabA.text = tabATitle
        tabA.customView = tabAView
        tabLayout.addTab(tabA)
        val tabB = tabLayout.newTab()
        val tabBView = View.inflate(context, R.layout.layout_tab_item_text, null)
        val rlContentB = tabBView.findViewById<RelativeLayout>(R.id.rlContent)
        val tvTabB = tabBView.findViewById<TextView>(R.id.textView)
        rlContentB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tvTabB.text = tabBTitle
        tvTabB.minWidth = DisplayUtil.dip2px(context, 84f)
        tvTabB.minHeight = DisplayUtil.dip2px(context, 30f)
        tvTabB.gravity = Gravity.CENTER
        tvTabB.textSize = 14f
        tvTabB.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
        tvTabB.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c17)
        tabB.text = tabBTitle
        tabB.customView = tabBView
        tabLayout.addTab(tabB)
        // Removing earlier listeners first means a second call cannot leave an older pager
        // listener attached next to the new one.
        tabViewPager.clearOnPageChangeListeners()
        tabViewPager.adapter = StateFragmentAdapter(childFragmentManager, fragmentList)
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping to page 1 selects tab 1, whose listener then sets currentItem to 1 again.
            // Because that page is already current, the exchange ends there.
            override fun onPageSelected(position: Int) {
                try {
                    if (tabLayout != null && position < tabLayout.tabCount) {
                        val tabAt = tabLayout.getTabAt(position)!!
                        tabAt.select()
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // Tabs with no matching page are ignored; with two tabs and two pages, both
                    // positions pass.
                    if (tabViewPager?.adapter != null && tab.position < tabViewPager.adapter!!.count) {
                        tabViewPager.currentItem = tab.position
                        changeTab(tab, true)
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            // Restores the unselected colour and border that initView first applied.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // The first addTab selected tab 0 before the tab listener existed, so the selected style
        // is applied to it here by hand.
        try {
            val tabAt = tabLayout.getTabAt(tabLayout.selectedTabPosition)!!
            changeTab(tabAt, true)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Expects the tab's custom view root to be a RelativeLayout holding R.id.textView; any
     * exception is caught, so the tab then keeps its previous look.
     */
    fun changeTab(tab: TabLayout.Tab, selected: Boolean) {
        try {
            if (selected) {
                val rlContentA = tab.customView as RelativeLayout
                val tvTabA = rlContentA.findViewById<TextView>(R.id.textView)
                tvTabA.textSize = 14f
                tvTabA.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
                tvTabA.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c17)
            } else {
                val rlContentA = tab.customView as RelativeLayout
                val tvTabA = rlContentA.findViewById<TextView>(R.id.textView)
                tvTabA.textSize = 14f
                tvTabA.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
                tvTabA.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c17)
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
