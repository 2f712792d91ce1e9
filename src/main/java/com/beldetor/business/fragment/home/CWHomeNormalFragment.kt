/*
 * Builds the home screen from a search box with a city picker, a tab strip and a ViewPager whose
 * first page is a home feed and whose other pages are vehicle lists, one for each session filter
 * in the institution detail response. bindView first draws the tabs from a per-user JSON cache in
 * shared preferences. loadData then requests fresh detail, caches it, saves phone numbers and
 * rebuilds the tabs through setTabLayout. The home-feed child is created once and reused across
 * rebuilds, while vehicle-list children are recreated each time, and the tab requested by name or
 * position is applied after every rebuild. Child scroll events hide or show the AI assistant and
 * are forwarded to the activity listener, while tab selection and page selection keep each other
 * in step.
 */
package com.beldetor.business.fragment.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWQRCodeLoginActivity
import com.beldetor.business.activity.home.CWSecondActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.fragment.auction.CWProvinceCityFragment
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.util.CWAiAssistantUtils
import com.beldetor.business.util.CWGetUserInfoDealer
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASRemindPopupUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.CWHomeSearchBoxView
import com.beldetor.business.view.CircularCardView
import com.beldetor.business.webapi.common.PriceService
import com.beldetor.library.adapter.StateFragmentAdapter
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.lidroid.xutils.http.ResponseInfo

import java.util.ArrayList

class CWHomeNormalFragment : CWCommontBaseFragment() {

    /**
     * Callbacks that child pages raise to this fragment while their lists scroll or when they ask
     * for a refresh; onRefresh has an empty default body, so implementers may leave it out.
     */
    interface OnListener {
        fun onScrollTop()
        fun onScrollMore()
        fun onScrollStart()
        fun onScrollStop()
        fun onRefresh() {}
    }

    /**
     * Created on first use, so the context is read only once a request is actually made.
     */
    private val service: Lazy<PriceService> = lazy {
        ServiceUtils.getService(context, PriceService::class.java)
    }
    /**
     * Titles and pages are filled together in setTabLayout and stay index-aligned: index 0 is
     * always the home feed, and index i of both lists belongs to the same tab.
     */
    private val tabTitleList: ArrayList<String> = ArrayList()
    private val tabFragmentList: ArrayList<Fragment> = ArrayList()
    private val remindPopupUtils = lazy {
        CWASRemindPopupUtils(context as FragmentActivity)
    }
    private lateinit var llSearchBox: CWHomeSearchBoxView
    private lateinit var tabLayout: TabLayout
    private lateinit var tabViewPager: ViewPager

    var onListener: CWMainActivity.OnListener? = null
    /**
     * Requested tab, read from the arguments in initData; setTabLayout resolves it to a page
     * through getTabPositionByName each time the tabs are rebuilt.
     */
    private var tabName: String? = null
    private var tabPosition: Int = 0
    private var provinceCityFragment: CWProvinceCityFragment? = null
    private lateinit var cvAIPic: CircularCardView
    private lateinit var sdvAIPic: SimpleDraweeView
    /**
     * The outer request wraps subBannerRequest, and loadData refills that inner object on every
     * call rather than building a new one.
     */
    private var bannerRequest = CWParamsRequest<InstitutionMobileGetDetailRequst>()
    private var subBannerRequest = InstitutionMobileGetDetailRequst(ArrayList())
    /**
     * Latest institution detail, which is read from cache in bindView, set by a successful request
     * or passed to updateTab; the tab list is derived from its sessionFilterList.
     */
    private var dateDetail: InstitutionMobileGetDetailV5? = null
    private var SHAREDPREFERENCES_HOME_PREFIX = "HOME_810_"
    private var account: CWAccount? = null

    /**
     * Kept across tab rebuilds so the home page keeps its state; setTabLayout creates it only
     * while this is null.
     */
    private var homeChildHomeFragment: CWHomeChildHomeFragment? = null
    private var aiAssistantUtils: CWAiAssistantUtils? = null

    /**
     * Show and hide transactions do not call onResume, so the visible-state setup is repeated here
     * when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            Log.i("CWMainActivityA", "CWHomeNormalFragment onHiddenChanged hidden=$hidden")
            initImmersionBar()
            // The fragment can be shown before bindView has run, and setCityName reads
            // llSearchBox.
            if (::llSearchBox.isInitialized) {
                setCityName()
            }
            try {
                // Failures while laying out the assistant are swallowed, so a show event does not
                // end in a crash from here.
                aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
            } catch (ignored: Exception) {
            }
        }else{
            // Lets the home feed stop its own work while this fragment is hidden.
            homeChildHomeFragment?.doOnStop()
        }
    }


    override fun onResume() {
        super.onResume()
        Log.i(
            "CWMainActivityA",
            "CWHomeNormalFragment onResume isVisible=$isVisible isHidden=$isHidden"
        )
        // Only a visible fragment refreshes its bar padding, city label and assistant, so a hidden
        // home fragment does none of this on resume.
        if (isVisible) {
            initImmersionBar()
            if (::llSearchBox.isInitialized) {
                setCityName()
            }
            try {
                aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_normal
    }

    override fun initData() {
        initImmersionBar()
        // Both keys are optional; without them tabPosition stays 0 and tabName stays null, which
        // getTabPositionByName turns into the home page.
        if (arguments != null) {
            if (requireArguments().containsKey("tabPosition")) {
                tabPosition = requireArguments().getInt("tabPosition", 0)
            }
            if (requireArguments().containsKey("tabName")) {
                tabName = requireArguments().getString("tabName")
            }
        }
    }

    override fun bindView() {
        llSearchBox = this.findViewById(R.id.llSearchBox) as CWHomeSearchBoxView
        tabLayout = this.findViewById(R.id.tabLayout) as TabLayout
        tabViewPager = this.findViewById(R.id.tabViewPager) as ViewPager
        cvAIPic = this.findViewById(R.id.cvAIPic) as CircularCardView
        sdvAIPic = this.findViewById(R.id.sdvAIPic) as SimpleDraweeView
        // Reads the current user; the cache helpers below read it again themselves.
        account = UserUtils.getCurrUser(context)
        setCityLayout(true)
        setCityName()
        llSearchBox.setOnSearchBoxClickListener(object : CWHomeSearchBoxView.OnSearchBoxClickListener {
            override fun onCityClick() {
                showCitySelect()
            }

            override fun onSearchClick() {
                toSearch()
            }

            override fun onQrCodeClick() {
                toQrCode()
            }
        })
        // Drawing tabs from the cached detail before the network call gives the page content at
        // once; with no cached user or data the tabs appear only after loadData finishes.
        dateDetail = getCacheHomeDataOfNormal()
        if (dateDetail != null) {
            setTabLayout("首次创建")
        }
        // loadData rebuilds the tabs again from fresh data, so setTabLayout can run twice during
        // startup.
        loadData()
        CWGetUserInfoDealer(context).updateUserInfo()
        // The assistant helper exists from here until onDestroy clears it; the null checks
        // elsewhere cover calls made outside that span.
        this.aiAssistantUtils = CWAiAssistantUtils()
        aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
    }

    private fun showCitySelect() {
        // Any open picker is dismissed first, so two pickers are never stacked.
        if (provinceCityFragment != null) {
            provinceCityFragment!!.dismiss()
            provinceCityFragment = null
        }
        provinceCityFragment = CWProvinceCityFragment.newInstance(1)
        // After a city is picked, the label is updated and the search screen opens under
        // CITY_SELECT_2, so its return goes through refresh() in onActivityResult.
        provinceCityFragment?.setListener {
            provinceCityFragment?.dismiss()
            provinceCityFragment = null
            setCityName()
            val intent = Intent(context, CWAuctionSearchActivity::class.java)
                .putExtra("sourceFrom", 1)
            startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
        }
        provinceCityFragment?.show(childFragmentManager, "CWProvinceCityFragment")
    }

    private fun toSearch() {
        val intent = Intent(context, CWAuctionSearchActivity::class.java)
        // Uses the same request code as the picker flow, so returning from search also reloads the
        // home feed for the current city.
        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
        CWBuryingPointUtils.get().click(CWClickType.HOME_SEARCH)
        UmengUtils.onClickEvent(context, "2021_main_home_search")
    }

    private fun toQrCode() {
        val intent = Intent(context, CWSecondActivity::class.java)
        // The scan result comes back in onActivityResult under QR_CODE.
        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.QR_CODE)
        CWBuryingPointUtils.get().click(CWClickType.QR_CODE)
        UmengUtils.onClickEvent(context, "2021_main_home_richscan")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helpers tied to this fragment and dismisses the picker, so no dialog
        // outlives it.
        remindPopupUtils.value.release()
        aiAssistantUtils?.release()
        aiAssistantUtils = null
        if (provinceCityFragment != null) {
            provinceCityFragment!!.dismiss()
        }
        provinceCityFragment = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from search, whatever its result code, refreshes the city label and the home
        // feed.
        if (requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT_2) {
            refresh()
        } else if (requestCode == ValueConst.ACTIVITY_CODES.QR_CODE && data != null) {
            val result = Utils.toString(data.getStringExtra("result_string"))
            // A result containing the login-key marker opens the scan-login screen, a result
            // starting with http opens in the web tool screen, and any other text is dropped. The
            // marker test comes first, so a link holding the marker goes to login.
            if (result.contains("carwinsloginkey")) {
                //扫描成功后，弹出一个需要登录的页面
                val intent = Intent(context, CWQRCodeLoginActivity::class.java)
                intent.putExtra("result", result)
                startActivity(intent)
            } else if (result.startsWith("http")) {
                val intent = Intent(context, CWToolServiceActivity::class.java)
                intent.putExtra("url", result)
                startActivity(intent)
            }
        }
    }

    /**
     * Pads the top container by the status-bar height so the content sits below the bar.
     */
    private fun initImmersionBar() {
        val flBoxOfHomeNormal: View? = findViewById(
            R.id.flBoxOfHomeNormal
        )
        if (flBoxOfHomeNormal != null) {
            // Posted so the padding is set after the view is attached; the checks inside skip the
            // work if the fragment was removed or its view was recreated before the Runnable ran,
            // so a stale view is never padded.
            flBoxOfHomeNormal.post(Runnable {
                if (!isAdded) return@Runnable
                if (view == null || view!!.findViewById<View?>(R.id.flBoxOfHomeNormal) != flBoxOfHomeNormal) {
                    return@Runnable
                }
                flBoxOfHomeNormal.setPadding(0, this.statusBarHeight, 0, 0)
            })
        }
    }

    /**
     * Called after a city change or when a child page asks for it; the home feed reloads with a
     * tag naming the cause.
     */
    private fun refresh() {
        setCityName()
        if (homeChildHomeFragment != null) {
            homeChildHomeFragment!!.refresh("changeCity")
        }
    }

    /**
     * Fills the shared request in place: the city list is cleared and refilled from the saved city
     * IDs, so an empty or invalid list sends no cities.
     */
    private fun loadData() {
        bannerRequest.param = subBannerRequest
        subBannerRequest.cityIDList.clear()
        val citiesID: List<Int>? = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(citiesID)) {
            subBannerRequest.cityIDList.addAll(citiesID!!)
        }
        subBannerRequest.institutionID = UserHelper.getGroupID(context).toString()
        // 1 when the app may post notifications, otherwise 2.
        subBannerRequest.pushAuthority =
            if (Utils.isNotificationEnabled(SysApplication.getInstance())
            ) 1
            else 2
        subBannerRequest.sourceFrom = "CWHomeNormalFragment"
        service.value.getInstitutionMobileGetDetailV5(bannerRequest,
            object : BussinessCallBack<InstitutionMobileGetDetailV5?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(responseInfo: ResponseInfo<InstitutionMobileGetDetailV5?>) {
                    // A null result leaves dateDetail as it was, so any cached detail from
                    // bindView stays in use.
                    if (responseInfo.result != null) {
                        dateDetail = responseInfo.result
                        // The bottom tab images are updated from bsiList only when the main
                        // activity is the host.
                        if (context is CWMainActivity) {
                            (context as CWMainActivity).refreshTabImg(dateDetail?.bsiList)
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // The response can arrive after the fragment is detached; without this check
                    // the context and tab views below would be used on a detached fragment.
                    if (!isAdded) {
                        return
                    }
                    // Writes whatever dateDetail now holds, fresh or cached, under the current
                    // user's key.
                    cacheHomeData()
                    // Phone numbers are stored only when non-empty, so a blank value never
                    // overwrites a saved one.
                    if (dateDetail != null && Utils.stringIsValid(dateDetail!!.getSiteTel())) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "SITE_TEL",
                            dateDetail!!.getSiteTel()
                        )
                    }
                    if (dateDetail != null && Utils.stringIsValid(
                            dateDetail!!.institutionTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "INSTITUTION_TEL",
                            dateDetail!!.institutionTel
                        )
                    }
                    if (dateDetail != null && Utils.stringIsValid(
                            dateDetail!!.institutionTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "YGC_SITE_TEL",
                            dateDetail!!.institutionTel
                        )
                    }
                    // Rebuilds the tabs from the current dateDetail even when it is null, in which
                    // case only the home tab is shown.
                    setTabLayout("首次创建")
                }
            })
    }

    /**
     * The city selector is shown only on the home page, because onPageSelected passes position ==
     * 0.
     */
    private fun setCityLayout(aShow: Boolean) {
        llSearchBox.setCityVisible(aShow)
    }

    /**
     * The label text and its colour both come from UserHelper, with the colour chosen from the
     * name itself.
     */
    private fun setCityName() {
        val cityName = UserHelper.getCitiesName(context)
        llSearchBox.setCityText(cityName)
        llSearchBox.setCityTextColor(
            ContextCompat.getColor(
                context,
                UserHelper.getCitiesNameTextColorResId(cityName)
            )
        )
    }

    /**
     * Rebuilds the whole tab strip and pager from dateDetail, then moves to the requested tab;
     * init is passed to the home feed as a tag naming why it was built.
     */
    private fun setTabLayout(init: String) {
        // the tab views must already be bound before the tab lists are rebuilt
        if (!::tabLayout.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property tabLayout has not been initialized")
        }
        // Both lists are cleared and refilled in the same order, so titles and pages stay aligned.
        tabTitleList.clear()
        tabFragmentList.clear()
        tabTitleList.add("推荐")
        if (homeChildHomeFragment == null) {
            homeChildHomeFragment =
                CWHomeChildHomeFragment.newInstance(init, dateDetail)
            if (homeChildHomeFragment != null) {
                homeChildHomeFragment!!.setOnListener(object : OnListener {
                    override fun onScrollStart() {
                        if (aiAssistantUtils != null) {
                            aiAssistantUtils!!.hide()
                        }
                    }

                    override fun onScrollStop() {
                        if (aiAssistantUtils != null) {
                            aiAssistantUtils!!.show()
                        }
                    }

                    override fun onScrollTop() {
                        if (onListener != null) {
                            onListener!!.onScrollTop()
                        }
                    }

                    override fun onScrollMore() {
                        if (onListener != null) {
                            onListener!!.onScrollMore()
                        }
                    }

                    override fun onRefresh() {
                        refresh()
                    }
                })
            }
        }
        // When the home feed is reused, only its tag changes here and its data is not replaced.
        homeChildHomeFragment!!.setTagA(init)
        tabFragmentList.add(homeChildHomeFragment!!)
        // Each session filter adds one vehicle-list page and one title, in list order; for
        // example, two filters give three tabs at positions 0, 1 and 2.
        if (dateDetail != null && Utils.listIsValid(dateDetail!!.sessionFilterList)) {
            for (sessionFilterModel in dateDetail!!.sessionFilterList) {
                val fragment = CWHomeChildVehicleListFragment.newInstance(sessionFilterModel!!)
                if (fragment != null) {
                    fragment.setOnListener(object : OnListener {
                        // Scroll start hides the assistant and scroll stop shows it again, as for
                        // the home feed.
                        override fun onScrollStart() {
                            if (aiAssistantUtils != null) {
                                aiAssistantUtils!!.hide()
                            }
                        }

                        override fun onScrollStop() {
                            if (aiAssistantUtils != null) {
                                aiAssistantUtils!!.show()
                            }
                        }

                        override fun onScrollTop() {
                            if (onListener != null) {
                                onListener!!.onScrollTop()
                            }
                        }

                        override fun onScrollMore() {
                            if (onListener != null) {
                                onListener!!.onScrollTop()
                            }
                        }

                        override fun onRefresh() {
                            refresh()
                        }
                    })
                }
                tabTitleList.add(Utils.toString(sessionFilterModel.title))
                tabFragmentList.add(fragment)
            }
        }
        // Every tab gets a custom view with a text and a bottom line; changeTab styles that view
        // later, so each tab starts unselected with its line hidden.
        tabLayout.removeAllTabs()
        for (tabText in tabTitleList) {
            val tabItem = tabLayout.newTab()
            val tabItemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_home_header_tab_item_text, null)
            tabItemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val textView = tabItemView.findViewById<TextView>(R.id.textView)!!
            val vBottomLine = tabItemView.findViewById<View>(R.id.vBottomLine)!!
            textView.text = Utils.toString(tabText)
            vBottomLine.visibility = View.INVISIBLE
            tabItem.customView = tabItemView
            tabLayout.addTab(tabItem)
        }
        // Old pages and page listeners are removed before the new adapter is set, so listeners
        // bound to a previous list do not fire.
        tabViewPager.removeAllViews()
        tabViewPager.clearOnPageChangeListeners()
        // The pages are nested in this fragment, so they belong to its child fragment manager.
        tabViewPager.adapter = StateFragmentAdapter(childFragmentManager, tabFragmentList)
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                try {
                    // Page selection selects the matching tab, and tab selection in turn sets the
                    // pager item, keeping the two in step.
                    if (position < tabLayout.tabCount) {
                        val tab = tabLayout.getTabAt(position)
                        tab!!.select()
                        // Leaving the home page hides the city selector, tells the activity the
                        // list is at the top, and logs which vehicle list was opened by its title.
                        setCityLayout(position == 0)
                        if (position > 0) {
                            if (onListener != null) {
                                onListener!!.onScrollTop()
                            }
                            try {
                                CWBuryingPointUtils.get().click(
                                    CWClickType.HOME_VEHICLE_LIST,
                                    null,
                                    tabTitleList[position]
                                )
                            } catch (ignored: Exception) {
                            }
                        }

                        //返回首页时滚动到顶部
                        if(position == 0){
                            // Going back to the home page scrolls its list to the top 300 ms
                            // later; the cast relies on page 0 being the home feed, which
                            // setTabLayout always adds first.
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                try {
                                    val curItemPosition = position
                                    (tabViewPager.adapter as StateFragmentAdapter)
                                        .getItem(curItemPosition)
                                        .let { it as CWHomeChildHomeFragment }
                                        .smoothScrollTop()
                                } catch (ignored: Exception) {
                                }
                            },300)
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // The bounds check keeps a tab index from going past the pager's page count.
                    if (tabViewPager.adapter != null
                        && tab.position < tabViewPager.adapter!!.getCount()
                    ) {
                        tabViewPager.setCurrentItem(tab.position)
                        changeTab(tab, true)
                    }
                } catch (ignored: Exception) {
                }
            }

            // An unselected tab gets the plain style back.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        try {
            // The listener styles only later selections, so the tab already selected after the
            // rebuild is styled here.
            changeTab(tabLayout.getTabAt(tabLayout.selectedTabPosition)!!, true)
        } catch (ignored: Exception) {
        }
        // Resolves the saved name or position against the new titles and moves there.
        changeFragment(getTabPositionByName(tabName, tabPosition))
    }

    /**
     * Styles a tab's custom view: a selected tab gets bold text in the nav colour and a visible
     * bottom line, and any other tab gets plain text in the subtitle colour with the line hidden;
     * the size is 14sp in both cases. A tab without a custom view is left alone.
     */
    private fun changeTab(tab: TabLayout.Tab, isSelected: Boolean) {
        try {
            var linearLayout: View?
            linearLayout = (tab.customView as LinearLayout?) ?: return
            val textView = linearLayout.findViewById<TextView>(R.id.textView)
            val vBottomLine = linearLayout.findViewById<View>(R.id.vBottomLine)
            val paint = textView?.paint
            if (isSelected) {
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                paint?.isFakeBoldText = true
                textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.title_nav
                    )
                )
            } else {
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                paint?.isFakeBoldText = false
                textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.subtitle_button_icontxt
                    )
                )
            }
            vBottomLine?.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Any position at or below 0, or past the last page, means the home page; for example, with
     * three pages both 5 and -1 go to page 0. If the pager is already there the home feed
     * refreshes, otherwise the pager moves there, and in both cases the list scrolls to the top
     * 300 ms later.
     */
    fun changeFragment(position: Int) {
        try {
            if (tabViewPager.adapter != null) {
                if (tabViewPager.adapter is StateFragmentAdapter) {
                    if (position <= 0 || position >= tabViewPager.adapter!!.getCount()) {
                        if (tabViewPager.currentItem == 0) {
                            val curItemPosition: Int = tabViewPager.currentItem
                            (tabViewPager.adapter as StateFragmentAdapter)
                                .getItem(curItemPosition)
                                .let { it as CWHomeChildHomeFragment }
                                .refresh("changeFragment")
                        } else {
                            tabViewPager.setCurrentItem(0, true)
                        }

                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            try {
                                val curItemPosition = 0
                                (tabViewPager.adapter as StateFragmentAdapter)
                                    .getItem(curItemPosition)
                                    .let { it as CWHomeChildHomeFragment }
                                    .smoothScrollTop()
                            } catch (ignored: Exception) {

                            }
                        },300)

                        return
                    }
                    // For a valid non-home position, the current page is refreshed in place or the
                    // pager moves to it; the cast holds because every page after 0 is a vehicle
                    // list.
                    if (tabViewPager.currentItem == position) {
                        val curItemPosition: Int = tabViewPager.currentItem
                        (tabViewPager.adapter as StateFragmentAdapter)
                            .getItem(curItemPosition)
                            .let { it as CWHomeChildVehicleListFragment }
                            .refresh()
                    } else {
                        tabViewPager.setCurrentItem(position, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the request before resolving it, so a later setTabLayout rebuild moves to the same
     * tab.
     */
    fun changeFragment(name: String?, fallbackPosition: Int) {
        this.tabName = name
        this.tabPosition = getTabPositionByName(name, fallbackPosition)
        changeFragment(tabPosition)
    }

    /**
     * Blank names fall back to defaultPosition, the two fixed home names map to 0, and other names
     * are matched against trimmed titles. For example, with titles home, A and B the name " B "
     * gives 2, and an unknown name gives defaultPosition. Before the first setTabLayout the title
     * list is empty, so only the fallback and the fixed names apply.
     */
    private fun getTabPositionByName(name: String?, defaultPosition: Int): Int {
        var name = Utils.toString(name)
        name = name.trim()
        if (Utils.stringIsNullOrEmpty(name)) {
            return defaultPosition
        }
        if ("首页" == name || "推荐" == name) {
            return 0
        }
        var posi = 0
        for (tabTitle in tabTitleList) {
            var itemName = Utils.toString(tabTitle)
            itemName = itemName.trim()
            if (itemName == name) {
                return posi
            }
            posi++
        }
        return defaultPosition
    }

    /**
     * Moves to the home page if needed, then scrolls its list to the top 300 ms later on the main
     * looper.
     */
    fun toScrollTop() {
        try {
            if (tabViewPager.adapter != null) {
                if (tabViewPager.adapter is StateFragmentAdapter) {
                    if (tabViewPager.currentItem != 0) {
                        tabViewPager.setCurrentItem(0, true)
                    }
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        try {
                            val curItemPosition = 0
                            (tabViewPager.adapter as StateFragmentAdapter)
                                .getItem(curItemPosition)
                                .let { it as CWHomeChildHomeFragment }
                                .smoothScrollTop()
                        } catch (ignored: Exception) {

                        }
                    },300)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Takes detail from elsewhere and rebuilds the tabs only when the session filters differ; a
     * null argument is ignored.
     */
    fun updateTab(inDateDetail: InstitutionMobileGetDetailV5?) {
        if (inDateDetail != null) {
            if (this.dateDetail != null) {
                if (Utils.listIsValid(inDateDetail.sessionFilterList)) {
                    // When both lists are the same size, each new filter is looked for by ID and
                    // title among the current ones, and if every one is found the method returns
                    // without a rebuild. Lists of different sizes always lead to a rebuild.
                    if (inDateDetail.sessionFilterList.size == this.dateDetail!!
                            .sessionFilterList.size
                    ) {
                        var changed = false
                        for (itemB in inDateDetail.sessionFilterList) {
                            var contained = false
                            for (itemA in this.dateDetail!!.sessionFilterList) {
                                if (itemA.auctionSessionFilterID == itemB
                                        .auctionSessionFilterID
                                    && Utils.toString(itemA.title) == itemB.title
                                ) {
                                    contained = true
                                    break
                                }
                            }
                            if (!contained) {
                                changed = true
                                break
                            }
                        }
                        if (!changed) {
                            return
                        }
                    }
                } else if (Utils.listIsValid(inDateDetail.sessionFilterList)
                    || !Utils.listIsValid(
                        dateDetail!!.sessionFilterList
                    )
                ) {
                    // Reached when the new filter list is empty: if the current list is empty too,
                    // nothing is rebuilt, but if the current one has filters the method goes on
                    // and drops those tabs.
                    return
                }
            }
            // With no current detail, any non-null detail is taken.
            dateDetail = inDateDetail
            setTabLayout("更新创建")
        }
    }

    /**
     * Saves dateDetail as JSON under the prefix plus the user ID, so each user keeps a separate
     * cache; with user ID 42 the key is HOME_810_42. Nothing is saved without a user or data, and
     * errors are only printed.
     */
    private fun cacheHomeData() {
        try {
            account = UserUtils.getCurrUser(context)
            if (account == null) {
                return
            }
            if (dateDetail == null) {
                return
            }
            val key =
                SHAREDPREFERENCES_HOME_PREFIX + Utils.toString(account!!.userID)
            CWSharedPreferencesUtils.putValue(
                context, key, JSON.toJSONString(dateDetail)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the same per-user key that cacheHomeData writes, and returns null when there is no
     * user, no stored text, or JSON that cannot be parsed.
     */
    private fun getCacheHomeDataOfNormal(): InstitutionMobileGetDetailV5? {
        try {
            account = UserUtils.getCurrUser(context)
            if (account == null) {
                return null
            }
            val key =
                SHAREDPREFERENCES_HOME_PREFIX + Utils.toString(account!!.userID)
            val json = CWSharedPreferencesUtils.getValue(context, key)
            if (Utils.stringIsValid(json)) {
                return JSON.parseObject(json, InstitutionMobileGetDetailV5::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
