/*
 * Shows one institution's details: a header with logo, name and total session count, a collapsing
 * app bar that shows a toolbar title only when fully collapsed, and two tabs (vehicles, sessions)
 * whose fragments sit in a ViewPager. initData reads and clamps the intent extras, then bindView
 * sets up the header, builds the views and tabs, and sends a single detail request. Its result
 * fills the header and the counts in the tab labels. Two listeners keep the tab strip and the
 * pager in step, and changeTab restyles tab text whenever the selection moves.
 */
package com.beldetor.business.activity.auction

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.EnumConst.CollapsingToolbarLayoutState
import com.beldetor.business.dto.auction.CWInstitutionOutstandingDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWInstitutionOutstandingDetailModel
import com.beldetor.business.fragment.home.CWInstitutionDetailSessionListFragment
import com.beldetor.business.fragment.home.CWInstitutionDetailVehicleListFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.adapter.StateFragmentAdapter
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.lidroid.xutils.http.ResponseInfo
import java.util.ArrayList
import kotlin.math.abs

/**
 * 机构相关车辆
 *
 */
class CWInstitutionDetailManageActivity : CWCommonBaseActivity() {
    /**
     * Set only in onSuccessProcess; after a failed request it stays null, yet updateLayout still
     * reads it.
     */
    private var dataDetail: CWInstitutionOutstandingDetailModel? = null
    /**
     * Toolbar title, looked up in setTitle; the app bar listener shows it only while the bar is
     * fully collapsed.
     */
    private var tvTitle: TextView? = null

    //Views
    private lateinit var layoutWb: CoordinatorLayout
    private lateinit var appbar: AppBarLayout
    private lateinit var collapsing: CollapsingToolbarLayout
    private lateinit var sdvPic: SimpleDraweeView
    private lateinit var tvInstitutionName: TextView
    private lateinit var tvInstitutionInfo: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var tabViewPager: ViewPager

    //services
    private val service: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }

    //intent
    private var institutionID = 0//机构id
    private var pageSource = 0//来源
    private var position = 0//viewpager的位置

    /**
     * Wraps subRequest; loadData fills both before the single detail call.
     */
    private val request: CWParamsRequest<CWInstitutionOutstandingDetailRequest> = CWParamsRequest()
    private var subRequest = CWInstitutionOutstandingDetailRequest()
    /**
     * Derived in initData from pageSource and sent as the request's source type.
     */
    private var requestSourceType = 0

    /***select tabLayout's tab */
    private var tabTitleList = ArrayList<String?>()
    private var tabFragmentList = ArrayList<Fragment>()

    /**
     * Null until the first offset callback, so that first callback always counts as a change of
     * state.
     */
    private var state: EnumConst.CollapsingToolbarLayoutState? = null//状态
    override fun getContentView(): Int {
        return R.layout.cw_activity_institution_detail_manage
    }

    /**
     * A missing extra keeps its default of 0.
     */
    override fun initData() {
        if (intent != null) {
            if (intent.hasExtra("institutionID")) {
                institutionID = intent.getIntExtra("institutionID", 0)
            }
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getIntExtra("pageSource", 0)
            }
            if (intent.hasExtra("position")) {
                position = intent.getIntExtra("position", 0)
            }
        }
        // Only two tabs exist, so any other value, e.g. 5, falls back to 0.
        if (position != 0 && position != 1) {
            position = 0
        }
        // Only 928 passes through unchanged; e.g. a pageSource of 3 gives 0, while the fragments
        // still receive the raw pageSource.
        requestSourceType = if (pageSource == 928) {
            928
        } else {
            0
        }
    }

    /**
     * Order matters: initView must bind the lateinit views and create both tabs before loadData,
     * because updateLayout writes into those views and reads tabs 0 and 1.
     */
    override fun bindView() {
        //set title
        setTitle()
        initView()
        loadData()
    }

    private fun setTitle() {
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        // Empty header text; updateLayout later puts the institution name into tvTitle.
        CWActivityHeaderHelper(context).initHeader("", true)
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initView() {
        layoutWb = findViewById<CoordinatorLayout>(R.id.layoutWb)
        appbar = findViewById<AppBarLayout>(R.id.appbar)
        collapsing = findViewById<CollapsingToolbarLayout>(R.id.collapsing)
        sdvPic = findViewById<SimpleDraweeView>(R.id.sdvPic)
        tvInstitutionName = findViewById<TextView>(R.id.tvInstitutionName)
        tvInstitutionInfo = findViewById<TextView>(R.id.tvInstitutionInfo)
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabViewPager = findViewById<ViewPager>(R.id.tabViewPager)


        /**滑动改变状态 */
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                // verticalOffset is 0 when fully expanded and negative while scrolled; e.g. with
                // totalScrollRange 300, an offset of -300 is collapsed (title shown) and -120 is
                // intermediate. The checks against state change visibility only on transitions.
                if (state !== CollapsingToolbarLayoutState.EXPANDED) {
                    tvTitle?.visibility = View.INVISIBLE
                }
                state = CollapsingToolbarLayoutState.EXPANDED
            } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (state !== CollapsingToolbarLayoutState.COLLAPSED) {
                    tvTitle?.visibility = View.VISIBLE
                }
                state = CollapsingToolbarLayoutState.COLLAPSED
            } else {
                //中间状态
                if (state !== CollapsingToolbarLayoutState.INTERNEDIATE) {
                    // Hides the title when moving from collapsed into the middle; coming from
                    // expanded, it is already hidden.
                    if (state === CollapsingToolbarLayoutState.COLLAPSED) {
                        tvTitle?.visibility = View.INVISIBLE
                    }
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE
            }
        })
                setTabLayout()
    }

    /**
     * 设置tab
     */
    private fun setTabLayout() {
        // Both lists are refilled together so their indexes stay matched.
        tabTitleList.clear()
        tabFragmentList.clear()
        //机构-车辆
        tabTitleList.add("车辆")
        tabFragmentList.add(CWInstitutionDetailVehicleListFragment.newInstance(institutionID,pageSource))
        //机构-场次
        tabTitleList.add("场次")
        tabFragmentList.add(CWInstitutionDetailSessionListFragment.newInstance(institutionID,pageSource))
        // Each tab gets a custom view whose R.id.textView is later looked up by changeTab and
        // updateLayout; every tab starts with the unselected style.
        for (s in tabTitleList) {
            val tab = tabLayout.newTab()
            //自定义更改布局内容
            val customView: View = View.inflate(context, R.layout.layout_tab_item_text, null)
            val textView = customView.findViewById<TextView>(R.id.textView)!!
            textView.text = Utils.toString(s)
            textView.textSize = 16f
            tab.customView = customView
            tabLayout.addTab(tab)
            changeTab(tab, false)
        }

        // Drops any earlier page listeners so only the one added below reacts.
        tabViewPager.clearOnPageChangeListeners()

        val supportFragmentManager: FragmentManager = context.supportFragmentManager
        // Pages come from tabFragmentList, in the same order as the tab titles.
        val myFragmentPagerAdapter = StateFragmentAdapter(supportFragmentManager, tabFragmentList)

        tabViewPager.adapter = myFragmentPagerAdapter
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            // Pager to tabs: selecting the matching tab runs onTabSelected, which restyles it; any
            // exception is ignored.
            override fun onPageSelected(position: Int) {
                try {
                    if (position < tabLayout.tabCount) {
                        val tab = tabLayout.getTabAt(position)!!
                        tab.select()
                    }
                } catch (e: Exception) {
                }
            }
        })

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // Tabs to pager: moves only if the adapter has a page at that index, then
                    // applies the selected style.
                    if (tabViewPager.adapter != null && tab.position < tabViewPager.adapter!!.count) {
                        tabViewPager.setCurrentItem(tab.position)
                        changeTab(tab, true)
                    }
                } catch (e: Exception) {
                }
            }

            // Returns the tab that lost selection to 16sp normal text.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        try {
            // Clamps again against the real tab count (two) before use.
            position = if (position in 0 until tabTitleList.size) position else 0
            // This listener was added after the tabs, so the starting tab is styled here directly
            // before the pager moves to it.
            val tab = tabLayout.getTabAt(position)!!
            changeTab(tab, true)
            tabViewPager.setCurrentItem(position, true)
        } catch (ex: Exception) {
        }
    }


    //getData
    private fun loadData() {
        // Dismissed in onFinishProcess once the call ends.
        showProgressDialog()
        // param refers to subRequest itself, so the fields set next are part of the request sent.
        request.param = subRequest
        subRequest.setInstitutionID(institutionID)
        subRequest.setSourceType(requestSourceType)
        service.value.getInstitutionOutstandingGetDetail(request, object : BussinessCallBack<CWInstitutionOutstandingDetailModel>() {
            override fun onSuccess(responseInfo: ResponseInfo<CWInstitutionOutstandingDetailModel>?) {
                onSuccessProcess(responseInfo)
            }

            // Failure only shows a toast; the layout refresh in onFinish still happens.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            // The layout refresh and dialog dismissal hang on onFinish rather than onSuccess.
            override fun onFinish() {
                super.onFinish()
                onFinishProcess()
            }
        })
    }

    private fun onSuccessProcess(responseInfo: ResponseInfo<CWInstitutionOutstandingDetailModel>?) {
        dataDetail = responseInfo?.result
    }

    private fun onFinishProcess() {
        updateLayout()
        dismissProgressDialog()
    }

    private fun updateLayout() {
        tvTitle?.text = Utils.toString(dataDetail?.institutionName)
        // The 4 is passed unchanged to Utils.getValidImagePath.
        sdvPic.setImageURI(Utils.getValidImagePath(context,  dataDetail?.siteLogo, 4))
        tvInstitutionName.text = Utils.toString(dataDetail?.institutionName)
        // e.g. a ljSessionSum of 12 puts 12 in place of %s.
        tvInstitutionInfo.text = String.format("累计拍卖场次%s场", Utils.toString(dataDetail?.ljSessionSum))
        // Relies on setTabLayout having created tabs 0 and 1 with custom views; e.g. carSum 8
        // gives a vehicles label with 8 in parentheses.
        tabLayout.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.textView).text = String.format("车辆(%s)", Utils.toNumeric(dataDetail?.carSum))
        tabLayout.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.textView).text = String.format("场次(%s)", Utils.toNumeric(dataDetail?.sessionSum))

    }

    //选中 未选中
    private fun changeTab(tab: TabLayout.Tab, selected: Boolean) {
        // Selected text is 18sp and fake-bold, unselected is 16sp and normal, both in title_nav
        // colour; if a tab has no custom view, the exception is ignored and the tab is left as it
        // was.
        try {
            val textView = tab.customView!!.findViewById<TextView>(R.id.textView)
            if (selected) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                textView.paint.isFakeBoldText = true
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.paint.isFakeBoldText = false
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
            }
        } catch (e: Exception) {
        }
    }
}
