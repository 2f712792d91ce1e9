/*
 * Hosts two child pages in a ViewPager2 linked to a TabLayout: a CWFocusFragment at index 0 and a
 * CWPrivateFragment at index 1. bindView finds the views, builds the adapter and mediator, selects
 * the tab given by the "tabPosition" argument, and requests the subscription car count that labels
 * tab 1. A page-change callback restyles the tabs, refreshes the page that became current and
 * resets the right-hand title, whose click action depends on the current page and the user's VIP
 * status. Activity results are routed to one of the two children, and onDestroy detaches the
 * mediator and the callback registered in setTabLayout.
 */
package com.beldetor.business.fragment.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.beldetor.business.R
import com.beldetor.business.activity.user.CWFocusHistoryCarActivity
import com.beldetor.business.activity.user.CWPrivateManagerActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWDPTGetCarSum
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lidroid.xutils.http.ResponseInfo
import kotlin.Lazy

class CWFocusPrivateManagerFragment : CWCommontBaseFragment(), View.OnClickListener {

    /**
     * Kept so onDestroy can detach it.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * Reloaded from UserUtils each time VIP status is needed, so a changed login or VIP state is
     * picked up.
     */
    private var account: CWAccount? = null
    /**
     * Index of the page to open; setTabLayout resets any value other than 0 or 1 to 0.
     */
    private var tabPosition: Int = 0

    /**
     * Held so refresh and result forwarding reach the same instance the adapter shows.
     */
    private var focusFragment: CWFocusFragment? = null
    private var privateFragment: CWPrivateFragment? = null


    /**
     * Shown again after a hide, so the status-bar padding is reapplied.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.i("CWMainActivityA", "CWFocusPrivateManagerFragment onHiddenChanged hidden=${hidden}")
            initImmersionBar()
        }
    }

    /**
     * A hidden fragment skips the padding; onHiddenChanged applies it when shown.
     */
    override fun onResume() {
        super.onResume()
        Log.i("CWMainActivityA", "CWFocusPrivateManagerFragment onResume isVisible=${isVisible} isHidden=${isHidden}")
        if (isVisible) {
            initImmersionBar()
        }
    }
    override fun getContentView(): Int {
        return R.layout.cw_fragment_focus_private_manager
    }

    override fun initData() {
        initImmersionBar()
        // requireArguments cannot throw here because arguments was checked first; a missing key
        // keeps 0.
        if (arguments != null && requireArguments().containsKey("tabPosition")) {
            tabPosition = requireArguments().getInt("tabPosition", 0)
        }
    }

    override fun bindView() {
        tabLayoutOfFocusPrivate = findViewById(R.id.tabLayoutOfFocusPrivate) as TabLayout
        tvTitleRightOfFocusPrivate = findViewById(R.id.tvTitleRightOfFocusPrivate) as TextView
        viewPagerOfFocusPrivate = findViewById(R.id.viewPagerOfFocusPrivate) as ViewPager2

        // updatePrivateTab writes into tab 1's custom view, which the mediator in setTabLayout
        // creates.
        setTabLayout()
        updatePrivateTab()

        tvTitleRightOfFocusPrivate.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == null)
            return
        if (view == tvTitleRightOfFocusPrivate) {
            // Page 1 is the subscription page; the FILTER_TYPE request code makes onActivityResult
            // refresh it on return.
            if (viewPagerOfFocusPrivate.currentItem == 1) {
                //私有地盘管理
                startActivityForResult(
                    Intent(context, CWPrivateManagerActivity::class.java),
                    ValueConst.ACTIVITY_CODES.FILTER_TYPE
                )
            } else {
                //我的关注，判断是否开通会员后跳转到历史关注车辆
                account = UserUtils.getCurrUser(context, true)
                // Non-VIP users get no action; setTitleRight also leaves the text blank for them
                // on page 0.
                if (Utils.toNumeric(account?.gethVipStatus()) == 1) {
                    startActivity(Intent(context, CWFocusHistoryCarActivity::class.java))
                }
            }
        }

    }

    // 创建fragment列表
    private val tabTitleList = ArrayList<String>()
    /**
     * Indexed by adapter position and must stay in the same order as tabTitleList, since the
     * mediator reads titles by that same position.
     */
    private val tabFragmentList = ArrayList<Fragment>()
    private lateinit var tabLayoutOfFocusPrivate: TabLayout // tabLayout
    private lateinit var tvTitleRightOfFocusPrivate: TextView // tabLayout右侧的文字
    private lateinit var viewPagerOfFocusPrivate: ViewPager2 // viewPager2

    /**
     * Posted so it runs after layout; the check skips the padding if the fragment was removed or
     * its view replaced before the post ran. setPadding replaces the top padding with the
     * status-bar height, so repeated calls do not add up.
     */
    private fun initImmersionBar() {
        val llBoxOfFocusPrivate = findViewById(R.id.llBoxOfFocusPrivate)
        llBoxOfFocusPrivate?.post {
            if (isAdded && view?.findViewById<View>(R.id.llBoxOfFocusPrivate) == llBoxOfFocusPrivate) {
                llBoxOfFocusPrivate.setPadding(0, getStatusBarHeight(), 0, 0)
            }
        }
    }

    private fun setTabLayout() {
        // Cleared so a second call does not append duplicate pages.
        tabTitleList.clear()
        tabFragmentList.clear()

        // 1. 添加 tab 和相应的 fragment， title加入tabTitleList，fragment加入tabFragmentList
        tabTitleList.add("我的关注")
        // "f0" and "f1" are the tags FragmentStateAdapter gives its fragments for item ids 0 and
        // 1, so an instance restored by childFragmentManager is reused instead of a new one.
        focusFragment = childFragmentManager.findFragmentByTag("f0") as? CWFocusFragment
            ?: CWFocusFragment.newInstance()
        tabFragmentList.add(focusFragment!!)

        tabTitleList.add("我的订阅")
        privateFragment = childFragmentManager.findFragmentByTag("f1") as? CWPrivateFragment
            ?: CWPrivateFragment.newInstance()
        tabFragmentList.add(privateFragment!!)

        // 2. 创建adapter
        val fragmentManger = childFragmentManager
        val lifeCycle = this.lifecycle
        val fragmentStateAdapter: FragmentStateAdapter =
            object : FragmentStateAdapter(fragmentManger, lifeCycle) {
                override fun getItemCount(): Int {
                    return tabFragmentList.size
                }

                // Returns the held instances rather than new ones, keeping focusFragment and
                // privateFragment pointing at the displayed pages.
                override fun createFragment(position: Int): Fragment {
                    return tabFragmentList[position]
                }
            }

        // 3. adapter设置给viewPager
        viewPagerOfFocusPrivate.adapter = fragmentStateAdapter
        // Unregistered in onDestroy.
        viewPagerOfFocusPrivate.registerOnPageChangeCallback(changeCallback) // 注册监听滑动

        // 4. tabLayout＆viewPager联动
        mediator = TabLayoutMediator(tabLayoutOfFocusPrivate, viewPagerOfFocusPrivate, { tab, position ->
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_privatefocus_header_tab_item_text, null)
            val textView = customView.findViewById<View>(R.id.textView) as TextView
            textView.text = Utils.toString(tabTitleList[position]) //Tab title
            tab.customView = customView //Custom view assign
        }).apply {
            this.attach() // 不要忘了这个，要执行mediator.attach()才有效果。
        }
        try {
            // 5. 选中特定的tab
            if (tabPosition != 0 && tabPosition != 1) {
                tabPosition = 0
            }
            var tab = tabLayoutOfFocusPrivate.getTabAt(tabPosition)
            // Styles the chosen tab at once; a missing tab makes the !! throw, and the catch below
            // handles it.
            changeTab(tab!!, true)

            // After 300 ms the pager animates to tabPosition; with tabPosition 1 this fires
            // onPageSelected(1), which refreshes the subscription page and records the click.
            Handler(Looper.getMainLooper()).postDelayed({
                viewPagerOfFocusPrivate.setCurrentItem(tabPosition, true) //初始化要显示的选中的fragment
            }, 300)

            // Runs before the delayed switch, so it sees the current item as it is now;
            // onPageSelected updates the title again after the switch.
            setTitleRight()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setTitleRight() {
        account = UserUtils.getCurrUser(context, true)
        // VIP status 1 gives "历史关注", anything else an empty string; page 1 shows "管理订阅" whatever
        // the status.
        var tvRightTitle = if (Utils.toNumeric(account?.gethVipStatus()) == 1) "历史关注" else ""
        tvTitleRightOfFocusPrivate.text =
            if (viewPagerOfFocusPrivate.currentItem == 1) "管理订阅" else tvRightTitle
    }

    //切换标签的样式集合
    private fun changeTab(tab: TabLayout.Tab, selected: Boolean) {
        try {
            // The tab layout's root must be a RelativeLayout; otherwise the cast throws, the catch
            // logs it and the tab keeps its style.
            var customView = tab.customView as RelativeLayout?
            var textView = customView?.findViewById<View>(R.id.textView) as TextView?
            if (selected) {
                // Selected tabs use 17sp with fake bold, unselected ones 16sp without it; both use
                // the same colour, so only size and weight mark the selection.
                textView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                textView.paint.isFakeBoldText = true
                // If the fragment has no context, the !! throws and the exception is caught below.
                textView.setTextColor(context?.let { ContextCompat.getColor(it, R.color.title_nav) }!!)
            } else {
                textView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.paint.isFakeBoldText = false
                textView.setTextColor(context?.let { ContextCompat.getColor(it, R.color.title_nav) }!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 滑动监听器
    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Every tab is restyled, so only the tab at the new position looks selected.
            val count: Int = tabLayoutOfFocusPrivate.tabCount
            for (i in 0 until count) {
                changeTab(tabLayoutOfFocusPrivate.getTabAt(i)!!, (i == position))
            }

            //显示结果
            when (position) {
                0 -> {
                    focusFragment?.refresh()
                }
                1 -> {
                    privateFragment?.refresh()
                    //埋点
                    CWBuryingPointUtils.get().click(CWClickType.FOCUS_PRIVATE_PRIVATE)
                }
            }
            //设置标题
            setTitleRight()
        }
    }

    /**
     * Shows the given page; any position other than 1 (e.g. 3) falls to page 0. If that page is
     * already current, it refreshes the page directly, since setCurrentItem to the same item would
     * not fire onPageSelected.
     */
    fun changeFragment(position: Int) {
        try {
            // Returns until setTabLayout has set the adapter; a call before bindView throws on the
            // lateinit pager and is caught.
            if (viewPagerOfFocusPrivate.adapter == null)
                return
            if (viewPagerOfFocusPrivate.adapter !is FragmentStateAdapter)
                return
            when (position) {
                1 -> {
                    if (viewPagerOfFocusPrivate.currentItem == 1) {
                        privateFragment?.refresh()
                    } else {
                        viewPagerOfFocusPrivate.setCurrentItem(1, true)
                    }
                }
                else -> {
                    if (viewPagerOfFocusPrivate.currentItem == 0) {
                        focusFragment?.refresh()
                    } else {
                        viewPagerOfFocusPrivate.setCurrentItem(0, true)
                    }
                }
            }
            // Updates the title at once; after an animated switch, the callback sets it again.
            setTitleRight()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            when (requestCode) {
                // Return from CWPrivateManagerActivity: if page 1 is still current it is
                // refreshed, otherwise the result goes to the follow page.
                ValueConst.ACTIVITY_CODES.FILTER_TYPE -> {
                    if (viewPagerOfFocusPrivate.currentItem == 1) {
                        privateFragment?.refresh()
                    } else {
                        focusFragment?.onActivityResult(requestCode, resultCode, data)
                    }
                }
                else -> {
                    // Every other request code goes to focusFragment; exceptions are swallowed
                    // without logging.
                    focusFragment?.onActivityResult(requestCode, resultCode, data)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        // Detaches the listeners before super.onDestroy so they no longer reference this
        // fragment's views.
        mediator?.detach()
        viewPagerOfFocusPrivate.unregisterOnPageChangeCallback(changeCallback)
        super.onDestroy()
    }

    /**
     * The service is created on the first updatePrivateTab call, using the context at that moment.
     */
    private var auctionService: Lazy<CWAuctionService> = lazy {
        ServiceUtils.getService(context, CWAuctionService::class.java)
    }
    /**
     * True while a count request is in flight; cleared in onFinish.
     */
    private var isUpdatePrivateTab = false

    @Synchronized
    fun updatePrivateTab() {
        if (isUpdatePrivateTab)
            return
        isUpdatePrivateTab = true
        auctionService.value.dptGetCarSum(object : BussinessCallBack<CWDPTGetCarSum>() {
            override fun onSuccess(rInfo: ResponseInfo<CWDPTGetCarSum>?) {
                try {
                    var result = rInfo?.result
                    if (result != null) {
                        // The count is appended to the tab 1 label, e.g. carCount "5" yields
                        // "我的订阅(5)"; changeTab never resets the text, so the count survives
                        // restyling.
                        var sum = Utils.toNumeric(result.carCount)
                        val tab = tabLayoutOfFocusPrivate.getTabAt(1)
                        val layout = tab?.customView as RelativeLayout?
                        var textView = layout?.findViewById<View>(R.id.textView) as TextView?
                        if (textView != null) {
                            textView.text = "我的订阅(${sum})"
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Clears the flag so later calls can send another request.
                isUpdatePrivateTab = false
            }

            // Business errors are ignored, and the tab keeps its previous label.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
            }
        })
    }
}
