/*
 * Reads the opening tab and a deposit type from the launching intent, maps the type to one
 * argument for each of two list fragments, and shows those fragments in a ViewPager under a
 * two-tab TabLayout. initView and setTitle read the fields that initData fills, so initData has to
 * run first. A page listener and a tab listener keep the pager and the tabs in step. A swipe
 * selects the matching tab, and a tab selection moves the pager and recolours the tab text through
 * changeTab.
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
import com.beldetor.business.fragment.user.CWDepositDongJieFragment
import com.beldetor.business.fragment.user.CWDepositLiuShuiFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.library.adapter.StateFragmentAdapter
import com.google.android.material.tabs.TabLayout

/**
 * 保证金明细
 */
class CWDepositRecordManagementActivity : CWCommonBaseActivity() {
    /**
     * Page to open, from the selPosition extra, or 0 when the extra is absent; it is clamped to
     * the two tabs only after the pager has been moved.
     */
    private var selPosition: Int = 0
    /**
     * Only 10 and 20 are mapped; any other value, including the default 0, leaves both fragment
     * arguments at 0 and sends the title to the else branch.
     */
    private var depositType: Int = 0
    private var depositTypeOfLiuShui: Int = 0
    private var depositTypeOfDongJie: Int = 0
    private val tabATitle = "流水明细"
    private val tabBTitle = "冻结明细"

    override fun getContentView(): Int {
        return R.layout.cw_activity_deposit_record_management
    }

    override fun initData() {
        selPosition = intent.getIntExtra("selPosition", 0)
        depositType = intent.getIntExtra("depositType", 0)
        // Example: depositType 20 gives the first fragment 5 and the second 1, while depositType
        // 10 gives 1 and 0.
        when(depositType) {
            10-> {
                depositTypeOfLiuShui = 1
                depositTypeOfDongJie = 0
            }
            20-> {
                depositTypeOfLiuShui = 5
                depositTypeOfDongJie = 1
            }
        }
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
        // Fragment order must match tab order, because both listeners convert between page and tab
        // by index alone.
        fragments.add(CWDepositLiuShuiFragment.newInstance(0, depositTypeOfLiuShui))
        fragments.add(CWDepositDongJieFragment.newInstance(1, depositTypeOfDongJie))

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val tabViewPager = findViewById<ViewPager>(R.id.tabViewPager)
        // Each tab gets an inflated text item as its custom view; changeTab looks up R.id.textView
        // inside it and casts the root to RelativeLayout.
        val tab1 = tabLayout.newTab()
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

        // Clears page listeners before the one below is added, so only that one reacts to page
        // changes.
        tabViewPager.clearOnPageChangeListeners()
        val mPagerAdapter = StateFragmentAdapter(supportFragmentManager, fragments)
        tabViewPager.adapter = mPagerAdapter
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A swipe selects the tab with the same index, which fires onTabSelected; that sets
            // currentItem to the page already shown, which selects no new page, so the two
            // listeners do not loop.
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
                    if (tabViewPager != null && tabViewPager.adapter != null && tab.position < tabViewPager.adapter!!.count) {
                        tabViewPager.currentItem = tab.position
                        changeTab(tab, true)
                    }
                } catch (ex: Exception) {
                }
            }

            // Unselected tabs get the title_nav colour back; reselecting a tab does nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        try{
            // Tab 0 was selected when first added, before the tab listener existed, so it has no
            // selected style yet. Example: selPosition 1 moves the pager, whose listener selects
            // tab 1 and styles both tabs. With selPosition 0 the page does not change, so the
            // changeTab call below is what colours tab 0.
            tabViewPager.setCurrentItem(selPosition, true)
            // Out-of-range values such as 5 or -1 fall back to 0 only after the pager call; any
            // exception is swallowed and leaves the tabs as they are.
            selPosition = if (selPosition in 0 until fragments.size) selPosition else 0
            changeTab(tabLayout.getTabAt(selPosition)!!, true)
        }catch (ex: Exception){
        }
    }

    private fun setTitle() {
        val title = when(depositType) {
            10 -> {
                "拍卖保证金"
            }
            20 -> {
                "平台保证金"
            }
            else-> {
                ""
            }
        }
        // Hides the line under the header and sets the header title, picked with the same 10 and
        // 20 cases as initData.
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
        CWActivityHeaderHelper(context).initHeader(title, true)
    }

    /**
     * Both branches set 14sp, so selection changes only the text colour; any exception, such as a
     * null custom view or one that is not a RelativeLayout, is swallowed and the tab stays as it
     * was.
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
