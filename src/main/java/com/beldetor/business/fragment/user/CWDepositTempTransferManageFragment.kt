/*
 * Shows a deposit's temporary-transfer records as two swipeable pages, one per status, under a
 * TabLayout whose tabs use custom text views. initData reads the deposit type from the fragment
 * arguments, and bindView passes it to both child list fragments. Swiping a page selects the
 * matching tab, and tapping a tab moves the pager. changeTab restyles a tab when it gains or loses
 * selection. Exceptions in the listeners and in changeTab are swallowed, so a failed lookup or
 * cast leaves the view unchanged.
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

class CWDepositTempTransferManageFragment : CWCommontBaseFragment() {

    /**
     * Stays 0 unless the arguments carry a "depositType" entry, and is passed unchanged to both
     * child pages.
     */
    private var depositType = 0
    //冻结中
    private val tabATitle = "冻结中"

    //已退款
    private val tabBTitle = "已退款"

    companion object {
        /**
         * The type goes into the arguments Bundle, so it survives when the system recreates the
         * fragment and initData can read it back.
         */
        fun newInstance(depositType:Int): CWDepositTempTransferManageFragment {
            val bundle = Bundle()
            bundle.putInt("depositType", depositType)
            val fragment = CWDepositTempTransferManageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * requireArguments throws when no arguments were set, hence the null check first.
     */
    override fun initData() {
        if (arguments != null) {
            if (requireArguments().containsKey("depositType"))
                depositType = requireArguments().getInt("depositType", 0)
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_deposit_dongjie_manage
    }

    override fun bindView() {
        initView()
    }

    /**
     * Titles and fragments are added in the same order, so tab index and page index match: 0 is
     * the frozen list and 1 the refunded list.
     */
    private fun initView() {
        val fragmentList = ArrayList<Fragment>()
        val tabs = ArrayList<String>()
        tabs.add(tabATitle)
        tabs.add(tabBTitle)

        // The second argument picks the record status: 1 pairs with tabATitle and 2 with
        // tabBTitle.
        val f = CWDepositTransferTempLiuShuiFragment.newInstance(depositType,1)
        fragmentList.add(f)
        val f1 = CWDepositTransferTempLiuShuiFragment.newInstance(depositType,2)
        fragmentList.add(f1)

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayoutOfDongJie)
        val viewPager = requireView().findViewById<ViewPager>(R.id.tabViewPagerOfDongJie)

        var tab = tabLayout.newTab()
        var customView = View.inflate(context, R.layout.layout_tab_item_text, null)
        val rlContent = customView.findViewById<RelativeLayout>(R.id.rlContent)
        val tvContent = customView.findViewById<TextView>(R.id.textView)
        rlContent.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tvContent.text = tabATitle
        // Minimum size is 96-12 = 84 dp by 36-6 = 30 dp, converted to pixels for the screen
        // density.
        tvContent.minWidth = DisplayUtil.dip2px(context, 96f - 12f)
        tvContent.minHeight = DisplayUtil.dip2px(context, 36f - 6f)
        tvContent.gravity = Gravity.CENTER
        tvContent.textSize = 14f
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
        tvContent.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c17)
        val tabContent: ViewGroup? = tab.view as ViewGroup
        tabContent?.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tab.text = tabATitle
        tab.customView = customView
        tabLayout.addTab(tab)

        tab = tabLayout.newTab()
        customView = View.inflate(context, R.layout.layout_tab_item_text, null)
        val rlContent1 = customView.findViewById<RelativeLayout>(R.id.rlContent)
        val tvContent1 = customView.findViewById<TextView>(R.id.textView)
        rlContent1.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        tvContent1.text = tabBTitle
        tvContent1.minWidth = DisplayUtil.dip2px(context, 96f - 12f)
        tvContent1.minHeight = DisplayUtil.dip2px(context, 36f - 6f)
        tvContent1.gravity = Gravity.CENTER
        tvContent1.textSize = 14f
        tvContent1.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
        tvContent1.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c17)
        tab.text = tabBTitle
        tab.customView = customView
        tabLayout.addTab(tab)

        // Removes any page listener left from an earlier binding, so only the one added below
        // drives tab selection.
        viewPager.clearOnPageChangeListeners()
        viewPager.adapter = StateFragmentAdapter(childFragmentManager, fragmentList)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Keeps the tab strip in step with swipes; the bounds check skips positions that have
            // no tab.
            override fun onPageSelected(position: Int) {
                try {
                    if(tabLayout != null && position < tabLayout!!.tabCount)
                    {
                        val curTab = tabLayout.getTabAt(position)
                        curTab!!.select()
                    }
                } catch (e: Exception) {
                }
            }
        })

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    //防止tabViewPager没有adapter时切换报错（如在初始化时切换tab导致tabViewPager.getCurrentItem（）失败）
                    if (viewPager?.adapter != null && tab.position < viewPager!!.adapter!!.count) {
                        viewPager.currentItem = tab.position
                        changeTab(tab, true)
                    }
                } catch (e: Exception) {

                }

            }

            // Restores the unselected look, so the highlight follows the selection.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // The first tab added to an empty TabLayout becomes selected before the listener above
        // exists, so its selected style is applied here by hand.
        try {
            changeTab(tabLayout.getTabAt(tabLayout.selectedTabPosition)!!, true)
        } catch (e: Exception) {
        }

    }

    /**
     * Selected tabs get pri_color text and the ff6600 border. Unselected tabs go back to title_nav
     * text and the 332d29 border set at build time.
     */
    fun changeTab(tab: TabLayout.Tab, selected: Boolean) {
        try {
            if (selected) {
                // Expects the custom view's root to be a RelativeLayout containing R.id.textView;
                // otherwise the catch leaves the style as it was.
                val customView = tab.customView as RelativeLayout
                val rlContent1 = customView.findViewById<TextView>(R.id.textView)
                rlContent1.textSize = 14f
                rlContent1.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
                rlContent1.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c17)
            } else {
                val customView = tab.customView as RelativeLayout
                val rlContent1 = customView.findViewById<TextView>(R.id.textView)
                rlContent1.textSize = 14f
                rlContent1.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
                rlContent1.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c17)
            }
        } catch (e: Exception) {

        }
    }
}
