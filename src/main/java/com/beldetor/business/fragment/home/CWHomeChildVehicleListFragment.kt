/*
 * Shows one auction session's vehicles as a paged, pull-to-refresh list with a four-tab filter bar
 * above it. newInstance stores a SessionFilterModel in the arguments, initData reads it back, and
 * bindView registers the fragment for socket messages, builds the filter and the adapter, then
 * tries a first load. Every filter change, swipe, load-more or retry ends in loadData, which
 * rebuilds the shared subRequest from filterView's current selection and calls the paging service.
 * The callbacks set hasBussinessException and noMoreData, and onFinishProcess reads those flags to
 * settle the adapter's load-more state and the empty or list view. Because loadData uses both
 * filterView and adapter, initFilter and initAdapter must run before any load.
 */
package com.beldetor.business.fragment.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionCarFilterPageRequest
import com.beldetor.business.dto.common.CWBetweenFloatRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.CWCarBrandChoice
import com.beldetor.business.entity.common.CWCarSeriesChoice
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.entity.common.CWCommonFilterType
import com.beldetor.business.entity.home.SessionFilterModel
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.view.filter.FilterView
import com.beldetor.business.view.filter.entity.Tab
import com.beldetor.business.view.filter.fragment.CWFilterAuctionCityFragment
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo

/**
 * Implements WSWatcher so that socket messages registered through WSHelp reach updateNotify and
 * processTask.
 */
class CWHomeChildVehicleListFragment: CWCommonAuctionBaseFragment(), WSWatcher {
    /**
     * Filled only from the arguments in initData. initAdapter, the city tab and loadData
     * dereference it with !!, so the fragment must be created with that argument present.
     */
    private var sessionFilterModel: SessionFilterModel? = null
    /**
     * Written into subRequest.soureType at the end of every loadData, replacing the 0 assigned
     * earlier in that method.
     */
    private var sessionType: Int = 0
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private var adapter: CWVehicle2Adapter? = null
    private lateinit var flFilterTabBox2: LinearLayout
    private lateinit var flFilterSelectedBox2: FrameLayout
    private lateinit var flFilterBodyBox2: FrameLayout
    private lateinit var flContent: FrameLayout

    //筛选
    internal var filterView: FilterView? = null
    /**
     * Only one brand/series dialog is kept. Opening the tab dismisses any earlier one, and a
     * confirm or onDestroy clears the field.
     */
    internal var brandSeriesChoiceFragment: CWBrandSeriesChoiceFragment? = null
    /**
     * Handled the same way as brandSeriesChoiceFragment, but for the multi-category dialog opened
     * from the 筛选 tab.
     */
    internal var multipleFilterFragment: CWMultipleFilterFragment? = null

    /**
     * Wraps flContent to switch between the loading layout, the no-data view and the list. Its
     * retry action reloads with FreshActionType.NONE.
     */
    private var dynamicBox: DynamicBox? = null
    /**
     * Key under which the no-data view is added in initAdapter and later shown by onFinishProcess.
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    /**
     * Created on first use, which is the first loadData, so the context is read only once the
     * fragment is attached.
     */
    private val service : Lazy<CWAuctionService> = lazy {
        ServiceUtils.getService(context, CWAuctionService::class.java)
    }

    /**
     * One request object is reused for every load. loadData overwrites param, pageNo and the
     * filter fields on each call, so no state from an earlier filter carries over.
     */
    private val request = CWParamsPageRequest<CWAuctionCarFilterPageRequest>()
    private val subRequest = CWAuctionCarFilterPageRequest(true)

    /**
     * Sent as keyWord on every load.
     */
    private var searchKey = ""
    private var pageSource = 14

    /**
     * Created in initAdapter together with the adapter. Until then socket messages and tasks
     * passed to it are dropped by the safe calls.
     */
    private var auctionVehicleUtils : CWAuctionVehicleUtils? = null
    /**
     * Receives scroll-position and scroll-state callbacks, both from setUserVisibleHint and from
     * the RecyclerView scroll listener.
     */
    private var onListener : CWHomeNormalFragment.OnListener? = null

    fun setOnListener(onListener: CWHomeNormalFragment.OnListener?) {
        this.onListener = onListener
    }

    /**
     * Both flags gate lazyLoad. onFinishProcess sets both back to false after each load, so
     * lazyLoad does nothing again until onViewCreated and a new visible hint set them once more.
     */
    private var isViewCreated = false   //控件是否初始化标志
    private var isUIVisible = false //控件是否对用户可见标志

    /**
     * Forwards to the vehicle helper. Calls made before initAdapter are ignored.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        auctionVehicleUtils?.updateNotify(messageType, content)
    }

    override fun processTask() {
        auctionVehicleUtils?.processTask()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true    //view创建标记已初始化完成
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Becoming visible reports the current scroll position to the listener, using the same 400
     * threshold as onScrolled, and then attempts the first load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser) {   //fragment可见标记UI可见
            isUIVisible = true
            // recyclerView is lateinit, so if the hint arrives before initView the access throws.
            // The catch skips the scroll report, and lazyLoad still runs.
            try{
                if(recyclerView.computeVerticalScrollOffset() <= 400) {
                    onListener?.onScrollTop()
                } else {
                    onListener?.onScrollMore()
                }
            }catch (ex: Exception) {

            }
            lazyLoad()
        } else {    //fragment不可见标记UI不可见
            isUIVisible = false
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_child_vehicllist
    }

    /**
     * Reads back the SessionFilterModel stored by newInstance under the same "sessionFilterModel"
     * key. Without that key the field stays null.
     */
    override fun initData() {
        super.initData()

        val bundle :Bundle ?= arguments
        if(bundle != null) {
            if(bundle.containsKey("sessionFilterModel")) {
                sessionFilterModel = bundle.getSerializable("sessionFilterModel") as SessionFilterModel?
            }
        }
    }

    /**
     * Removes the fragment from WSHelp before adding it, so only one registration is left;
     * onDestroy removes it again. initView builds the views, filter and adapter that lazyLoad's
     * loadData depends on.
     */
    override fun bindView() {
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)

        initView()

        lazyLoad()
    }

    /**
     * Handles three results. Brand choices go to the filter as car-brand selections, the
     * more-filter list goes in as category selections, and a recharge reloads the list. Whatever
     * the result, the filter panel is then closed without the flag that the dialog dismissals
     * pass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_CAR_MODEL && resultCode == Activity.RESULT_OK) {
            //筛选车型车系
            if (data!!.hasExtra("brandChoiceList")) {
                // For this request code a successful result must carry an Intent, because data is
                // dereferenced with !!.
                val brandChoiceList = data.getSerializableExtra("brandChoiceList") as ArrayList<CWCarBrandChoice>
                if (Utils.listIsValid(brandChoiceList)) {
                    for (model in brandChoiceList) {
                        // If any chosen brand's name contains 不限, the whole list is emptied before
                        // it reaches filterView. For example, choices [A, 不限 entry] become [].
                        if (Utils.toString(model?.name).contains("不限")) {
                            brandChoiceList.clear()
                            break
                        }
                    }
                }

                // Failures inside filterView, including it being null, are swallowed, so a bad
                // result leaves the filter unchanged.
                try {
                    filterView!!.notifyFilterSelectedOfCarBrand(brandChoiceList)
                } catch (ex: Exception) {
                }
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.FILTER_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            //筛选
            if(data.hasExtra("filterSelected")) {
                // The returned list is applied across seven categories. This matches the set
                // onClickOk passes, so both ways of choosing filters update filterView the same
                // way.
                val filterSelected = data.getSerializableExtra("filterSelected") as List<CWCommonFilter>
                val selectTypeList = ArrayList<SelectHelper.SelectorType>()

                selectTypeList.add(SelectHelper.SelectorType.PAIFANG)
                selectTypeList.add(SelectHelper.SelectorType.CAR_MODEL)
                selectTypeList.add(SelectHelper.SelectorType.CAR_PLATE)
                selectTypeList.add(SelectHelper.SelectorType.CAR_LEVEL)
                selectTypeList.add(SelectHelper.SelectorType.CAR_YEAR)
                selectTypeList.add(SelectHelper.SelectorType.LI_CHENG)
                selectTypeList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE)

                try {
                    filterView!!.notifyFilterSelectedOfMore(selectTypeList, filterSelected)
                } catch (e: Exception) {
                }
            }
        }else if(requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            // A recharge result reloads page 1 while keeping the current filters.
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // Runs for every result, including ones that match no branch or were cancelled.
        try {
            filterView!!.close(null, false)
        } catch (ex: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the current user each time the fragment starts.
        account = UserUtils.getCurrUser(context)

        // The timer and helper resume only when the list already has items. An empty list waits
        // for onSuccessProcess to start the timer.
        if(adapter != null) {
            if(Utils.listIsValid(adapter!!.data)) {
                startTimer()
                auctionVehicleUtils?.onResume()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onPause stops the timer, so it is started again here when the list holds data.
        if (adapter != null && Utils.listIsValid(adapter!!.data)) {
            startTimer()
        }
    }

    /**
     * onPause and onStop both stop the timer, and each forwards its lifecycle event to the
     * adapter.
     */
    override fun onPause() {
        super.onPause()
        destroyTimer()
        adapter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        destroyTimer()
        adapter?.onStop()
    }

    /**
     * Unregisters from WSHelp and dismisses both retained dialogs. A failure from dismiss is
     * ignored, and the fields are cleared either way. The city dialog is not kept in a field, so
     * it is not dismissed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        WSHelp.getInstance().remove(this)
        adapter?.onDestroy()

        try {
            if (brandSeriesChoiceFragment != null) {
                brandSeriesChoiceFragment!!.dismiss()
            }
        } catch (ex: Exception) {
        }
        brandSeriesChoiceFragment = null

        try {
            if (multipleFilterFragment != null) {
                multipleFilterFragment!!.dismiss()
            }
        } catch (ex: Exception) {
        }
        multipleFilterFragment = null
    }

    /**
     * Public entry for callers to reload page 1 with the current filters, without showing the
     * loading layout.
     */
    fun refresh() {
        loadData(EnumConst.FreshActionType.REFRESH)
    }

    /**
     * Jumps to the first item without animation. An exception, such as the view not yet being
     * built, is swallowed.
     */
    fun smoothScrollTop() {
        try {
            recyclerView.scrollToPosition(0)
        } catch (e: Exception) {
        }
    }

    /**
     * Binds the lateinit views first, because initFilter and initAdapter use them. initFilter runs
     * before initAdapter, but both must finish before any loadData.
     */
    private fun initView() {
        flFilterTabBox2 = findViewById(R.id.flFilterTabBox2) as LinearLayout
        flFilterSelectedBox2 = findViewById(R.id.flFilterSelectedBox2) as FrameLayout
        flContent = findViewById(R.id.flContent) as FrameLayout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        flFilterBodyBox2 = findViewById(R.id.flFilterBodyBox2) as FrameLayout

        initFilter()

        initAdapter()
    }

    /**
     * Builds four tabs. The brand, city and 筛选 tabs open dialogs, and their titles are also the
     * strings the tab-click handler compares, so a title change must be made in both places. The
     * 车价 tab has no branch in the click handler.
     */
    private fun initFilter() {
        val tabList = ArrayList<Tab>()

        //品牌
        var tab = Tab()
        tab.title = "品牌"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        tabList.add(tab)

        //车价
        tab = Tab()
        tab.title = "车价"
        tab.type = 2
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        tabList.add(tab)

        //城市
        tab = Tab()
        tab.title = "城市"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        tabList.add(tab)

        //筛选
        tab = Tab()
        tab.title = "筛选"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_more_black
        tab.unSelIcon = R.mipmap.filter_more_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_more_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_more_orange
        tabList.add(tab)

        // FilterView owns the selected-filter list that loadData reads. Each change it reports
        // triggers a REFRESH through the selected-filter listener.
        filterView = FilterView(context as FragmentActivity)
            .setFilterTabBox(findViewById(R.id.flFilterTabBox2) as ViewGroup)
            .setFilterSelectedBox(findViewById(R.id.flFilterSelectedBox2) as ViewGroup)
            .setFilterBodyBox(findViewById(R.id.flFilterBodyBox2) as ViewGroup)
            .setHeader(tabList)
            .setTabClick { v ->
                try {
                    // Tabs are told apart only by their title text. Any exception in a branch is
                    // swallowed, so a failing tab does nothing.
                    val tab = v.tag as Tab
                    val tabTitle = Utils.toString(tab.title)

                    // The brand dialog needs choices grouped by brand, so the flat list of
                    // selected series is folded back into one CWCarBrandChoice per brand.
                    if ("品牌" == tabTitle) {
                        val brandChoiceList = ArrayList<CWCarBrandChoice>()
                        // Only series with brandId > 0 are grouped. Other selected objects, such
                        // as cities, are skipped here.
                        for (obj in filterView!!.getFilterSelectedList().orEmpty()) {
                            if (obj is CWCarSeriesChoice && obj.brandId > 0) {
                                var bc: CWCarBrandChoice? = null

                                // A brand is matched by both id and name. For example, two
                                // selected series of brand id 5 with the same name give one brand
                                // holding two series, while the same id under a different name
                                // gives a separate entry.
                                for (temp in brandChoiceList) {
                                    if (temp.id == obj.brandId && Utils.toString(temp.name) == Utils.toString(obj.branName)) {
                                        bc = temp
                                        break
                                    }
                                }
                                if (bc == null) {
                                    bc = CWCarBrandChoice()
                                    bc.id = obj.brandId
                                    bc.name = obj.branName
                                    bc.groupName = obj.groupName
                                    bc.isSelected = true
                                    bc.seriesChoiceList = ArrayList()
                                    bc.seriesChoiceList.add(obj)
                                    brandChoiceList.add(bc)
                                } else {
                                    // A matched brand may lack its series list, so one is created
                                    // before adding.
                                    if (bc.seriesChoiceList == null) {
                                        bc.seriesChoiceList = ArrayList()
                                    }
                                    bc.seriesChoiceList.add(obj)
                                }
                            }
                        }

                        // Any open brand dialog is dismissed and a fresh one is built from the
                        // rebuilt selection, so the dialog always starts from filterView's current
                        // state.
                        try {
                            if (brandSeriesChoiceFragment != null) {
                                brandSeriesChoiceFragment!!.dismiss()
                            }
                        } catch (ex: Exception) {
                        }
                        brandSeriesChoiceFragment = null
                        brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(brandChoiceList)
                        if (brandSeriesChoiceFragment != null) {
                            brandSeriesChoiceFragment!!.setListener(object : CWBrandSeriesChoiceFragment.OnClickListener {
                                // On confirm the chosen brands go to filterView, whose change
                                // listener reloads the list, and the dialog is then dismissed and
                                // forgotten.
                                override fun click(brandChoiceList: List<CWCarBrandChoice>?) {
                                    //筛选车型车系
                                    try {
                                        if (filterView != null) {
                                            filterView!!.notifyFilterSelectedOfCarBrand(brandChoiceList)
                                        }
                                    } catch (ex: java.lang.Exception) {
                                    }
                                    try {
                                        if (brandSeriesChoiceFragment != null) {
                                            brandSeriesChoiceFragment!!.dismiss()
                                        }
                                    } catch (ex: java.lang.Exception) {
                                    }
                                    brandSeriesChoiceFragment = null
                                }

                                // Every dismissal closes the filter panel with true, including a
                                // dismissal that follows a confirm.
                                override fun onDismiss() {
                                    if (filterView != null) {
                                        filterView!!.close(null, true)
                                    }
                                }
                            })
                        }
                        if (brandSeriesChoiceFragment != null) {
                            brandSeriesChoiceFragment!!.show(childFragmentManager, "CWBrandSeriesChoiceFragment")
                        }
                    } else if ("城市" == tabTitle) {
                        val filterAuctionCityFragment: CWFilterAuctionCityFragment
                        // Cities already selected in filterView are passed in so the city dialog
                        // opens with them checked.
                        var selectedCitys = ArrayList<CWCityALLByAuctionPlace>()
                        if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
                            for (obj in filterView!!.getFilterSelectedList().orEmpty()) {
                                if (obj is CWCityALLByAuctionPlace) {
                                    selectedCitys.add(obj)
                                }
                            }
                        }

                        // Uses the session's filter id. Unlike the other two dialogs, this one is
                        // local, not retained, and is shown on the activity's fragment manager.
                        filterAuctionCityFragment = CWFilterAuctionCityFragment.newInstance(0, 1, sessionFilterModel!!.getAuctionSessionFilterID(), 0, selectedCitys)
                        filterAuctionCityFragment.setFilterCallback(object : CWFilterAuctionCityFragment.FilterCallback {
                            override fun filterResult(showTxt: String, selectedItemList: ArrayList<CWCityALLByAuctionPlace>?, clickType: Int) {
                                // clickType 1 turns each returned city into a selected CITY
                                // filter, carrying the name as title and the code as value1, and
                                // hands the list to filterView. An empty or null result passes an
                                // empty CITY list.
                                if(clickType == 1) {
                                    val selectTypeList = ArrayList<SelectHelper.SelectorType>()
                                    selectTypeList.add(SelectHelper.SelectorType.CITY)
                                    val filterList = ArrayList<CWCommonFilter>()
                                    if(Utils.listIsValid(selectedItemList)) {
                                        for(city in selectedItemList!!) {
                                            val filter = CWCommonFilter()
                                            filter.title = city.getName()
                                            filter.value1 = Utils.toString(city.getCode())
                                            filter.isSelected = true
                                            filter.selectorType = SelectHelper.SelectorType.CITY
                                            filterList.add(filter)
                                        }
                                    }

                                    if (filterView != null) {
                                        filterView!!.notifyFilterSelectedOfMore(selectTypeList, filterList)
                                    }
                                } else {
                                    // For any other clickType, the tab status is set from whether
                                    // cities were selected when the dialog opened, not from the
                                    // returned list.
                                    if (filterView != null) {
                                        filterView!!.changeTabStatusWithClose(Utils.listIsValid(selectedCitys))
                                    }
                                }
                            }

                            override fun onDismiss() {
                                if (filterView != null) {
                                    filterView!!.close(null, true)
                                }
                            }
                        })
                        filterAuctionCityFragment.show((context as FragmentActivity).supportFragmentManager, "CWFilterAuctionCityFragment")
                    } else if ("筛选" == tabTitle) {
                        // Each CWCommonFilterType names one category the dialog shows. PAIFANG is
                        // included only when the customization check passes, so its position and
                        // presence vary.
                        val selectTypeList = ArrayList<CWCommonFilterType>()
                        if(CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            selectTypeList.add(CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true))
                        }
                        selectTypeList.add(CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true))
                        selectTypeList.add(CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false))
                        selectTypeList.add(CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true))
                        selectTypeList.add(CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false))
                        selectTypeList.add(CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, true, false))
                        selectTypeList.add(CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true))

                        // The dialog works only with CWCommonFilter, so city, series and brand
                        // selections are wrapped as CWCommonFilter entries. Each keeps its source
                        // object in selectedValue1Obj.
                        val filterList = ArrayList<CWCommonFilter>()
                        if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
                            for (obj in filterView!!.getFilterSelectedList().orEmpty()) {
                                if (obj is CWCommonFilter) {
                                    filterList.add(obj)
                                } else if (obj is CWCityALLByAuctionPlace) {
                                    // A city becomes a CITY filter with its name as title and its
                                    // code as value1.
                                    val auctionPlace = obj
                                    val filter = CWCommonFilter()
                                    filter.isSelected = true
                                    filter.title = auctionPlace.getName()
                                    filter.value1 = auctionPlace.getCode().toString()
                                    filter.viewType = 10
                                    filter.selectorType = SelectHelper.SelectorType.CITY
                                    filter.selectedValue1Obj = auctionPlace
                                    filterList.add(filter)
                                } else if (obj is CWCarSeriesChoice) {
                                    // A lone series is wrapped in a new brand holding only that
                                    // series. The title joins brand and series name, for example
                                    // brand "A" and series "B" give "AB".
                                    val brandChoice = CWCarBrandChoice()
                                    brandChoice.seriesChoiceList = ArrayList()
                                    brandChoice.seriesChoiceList.add(obj)

                                    val filter = CWCommonFilter()
                                    filter.title = Utils.toString(obj.branName) + Utils.toString(obj.name)
                                    filter.viewType = 10
                                    filter.selectorType = SelectHelper.SelectorType.CAR_BRAND
                                    filter.selectedValue1Obj = brandChoice
                                    filterList.add(filter)
                                } else if (obj is CWCarBrandChoice) {
                                    // An already grouped brand is wrapped as a CAR_BRAND filter
                                    // titled with the brand name.
                                    val brandChoice = obj
                                    val filter = CWCommonFilter()
                                    filter.title = brandChoice.name
                                    filter.viewType = 10
                                    filter.selectorType = SelectHelper.SelectorType.CAR_BRAND
                                    filter.selectedValue1Obj = brandChoice
                                    filterList.add(filter)
                                }
                            }
                        }

                        // Any earlier dialog is dismissed before a new one is created, so at most
                        // one stays referenced.
                        try {
                            if(multipleFilterFragment != null) {
                                multipleFilterFragment!!.dismiss()
                            }
                        }catch (ex: Exception) {
                        }
                        multipleFilterFragment = null
                        multipleFilterFragment = CWMultipleFilterFragment.newInstance(selectTypeList, filterList)
                        if(multipleFilterFragment != null) {
                            multipleFilterFragment!!.setListener(object : CWMultipleFilterFragment.OnClickListener {
                                override fun onClickOk(filterSelectedList: List<CWCommonFilter>?) {
                                    // On OK the seven categories and the returned list go to
                                    // filterView, whose change listener triggers the reload. The
                                    // dialog is then dismissed and the field cleared.
                                    val selectTypeList = ArrayList<SelectHelper.SelectorType>()
                                    selectTypeList.add(SelectHelper.SelectorType.PAIFANG)
                                    selectTypeList.add(SelectHelper.SelectorType.CAR_MODEL)
                                    selectTypeList.add(SelectHelper.SelectorType.CAR_PLATE)
                                    selectTypeList.add(SelectHelper.SelectorType.CAR_LEVEL)
                                    selectTypeList.add(SelectHelper.SelectorType.CAR_YEAR)
                                    selectTypeList.add(SelectHelper.SelectorType.LI_CHENG)
                                    selectTypeList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE)

                                    try {
                                        filterView!!.notifyFilterSelectedOfMore(selectTypeList, filterSelectedList)
                                    } catch (ex: java.lang.Exception) {
                                    }
                                    try {
                                        if(multipleFilterFragment != null) {
                                            multipleFilterFragment!!.dismiss()
                                        }
                                    }catch (ex: java.lang.Exception) {
                                    }
                                    multipleFilterFragment = null
                                }

                                // Closing the dialog by any route closes the filter panel.
                                override fun onDismiss() {
                                    if (filterView != null) {
                                        filterView!!.close(null, true)
                                    }
                                }
                            })
                        }
                        if (multipleFilterFragment != null) {
                            multipleFilterFragment!!.show(childFragmentManager, "CWMultipleFilterFragment")
                        }
                    }
                } catch (ex: Exception) {
                }
            }
            .setOnSelectedFilterChangeListener(object : FilterView.OnSelectedFilterChangeListener {
                // Every selection change, whether from a dialog or an activity result, reloads
                // page 1 with the new filters.
                override fun onChange(selectedFilterList: List<Any>?) {
                    loadData(EnumConst.FreshActionType.REFRESH)
                }
            })
            .build()
    }

    /**
     * Needs flContent and recyclerView from initView and sessionFilterModel from initData. It
     * wires the empty state, adapter, scrolling, the vehicle helper and pull-to-refresh.
     */
    private fun initAdapter() {
        // The retry action performs a full load, which shows the loading layout.
        dynamicBox = DynamicBox(context, flContent) { loadData(EnumConst.FreshActionType.NONE) }

        //无数据
        val customLayout = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        // The no-data view is also tappable and retries with a full load.
        val tvEmptyTitle = customLayout.findViewById<TextView>(R.id.tvEmptyTitle)!!
        tvEmptyTitle.text = "抱歉，暂无竞价车源"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        tvEmptyTitle.setOnClickListener { loadData(EnumConst.FreshActionType.NONE) }
        dynamicBox!!.addCustomView(customLayout, TAG_LIST_NO_DATA)

        // Starts with an empty list. Data arrives only through onSuccessProcess.
        adapter = CWVehicle2Adapter(context, ArrayList(), sessionFilterModel!!.getAuctionSessionFilterID())
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(1)

        // A scroll near the end calls loadData with LOAD_MORE. loadData disables this trigger
        // while page 1 is loading, and onFinishProcess turns it back on.
        adapter!!.setOnLoadMoreListener({
            loadData(EnumConst.FreshActionType.LOAD_MORE)
        }, recyclerView)
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Starts loading more when three items remain before the end of the list.
        adapter!!.setPreLoadNumber(3)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        // The animator durations are zeroed and then the animator is removed entirely, so list
        // updates are not animated.
        recyclerView.getItemAnimator()?.setAddDuration(0)
        recyclerView.getItemAnimator()?.setChangeDuration(0)
        recyclerView.getItemAnimator()?.setMoveDuration(0)
        recyclerView.getItemAnimator()?.setRemoveDuration(0)
        (recyclerView.getItemAnimator() as SimpleItemAnimator?)?.setSupportsChangeAnimations(false)
        recyclerView.setItemAnimator(null)
        recyclerView.setAdapter(adapter)
        // Scroll state goes to the listener. Idle reports a stop, and both dragging and settling
        // report a start.
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when(newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //停止滑动
                        onListener?.onScrollStop()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        //正在拖动
                        onListener?.onScrollStart()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        //正在滚动
                        onListener?.onScrollStart()
                    }
                }
            }

            // Uses the same 400 threshold as setUserVisibleHint. For example, an offset of 400
            // reports onScrollTop and 401 reports onScrollMore.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(recyclerView.computeVerticalScrollOffset() <= 400) {
                    onListener?.onScrollTop()
                } else {
                    onListener?.onScrollMore()
                }
            }
        })

        // The helper shares the adapter, handles socket messages and tasks for it, and
        // post-processes each loaded page. Its refresh callback reloads page 1.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.setPageSource(sessionFilterModel!!.getAuctionSessionFilterID())
        auctionVehicleUtils!!.setOnRefreshVehicleList {
            loadData(EnumConst.FreshActionType.REFRESH)
        }

        // A swipe reloads page 1. onFinishProcess stops the spinner whether the load succeeds or
        // fails.
        swipeRefreshLayout.setOnRefreshListener({
            loadData(EnumConst.FreshActionType.REFRESH)
        })
    }

    /**
     * Loads only when both the view flags and the visibility flag are set. Because onFinishProcess
     * clears them, a repeat call skips the load.
     */
    private fun lazyLoad() {
        if (!isViewCreated || !isUIVisible) {
            return
        }
        loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * Set by onSuccessProcess or onBussinessExceptionProcess and read by onFinishProcess. If
     * neither handler runs for a request, the values left from the previous load are used.
     */
    private var hasBussinessException = false
    private var noMoreData = false

    /**
     * Builds the page request from the session and the current filter selection, then calls the
     * paging service. NONE and REFRESH reload page 1, and LOAD_MORE asks for the next page.
     * Results are handled by the three callback methods below.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        // During a first load or refresh, load-more is switched off so a scroll cannot fire a
        // second request. Only NONE shows the loading layout; REFRESH relies on the swipe spinner.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)

            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox!!.showLoadingLayout()
            } else if (action == EnumConst.FreshActionType.REFRESH) {

            }
        }

        request.param = subRequest

        // First loads and refreshes always start at page 1.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page is derived from the item count, falling back to a page size of 10. For
            // example, 20 items with a page size of 10 give page 3, and 25 items also give page 3.
            request.pageNo = adapter!!.data.size / (request.pageSize ?: 10) + 1
        }

        // soureType and auctionSessionFilterID are assigned again after the filter loop, and those
        // later values are the ones sent.
        subRequest.soureType = 0
        subRequest.auctionSessionFilterID = sessionFilterModel!!.getAuctionSessionFilterID()
        subRequest.keyWord = searchKey

        // All filter lists are replaced by new empty ones before the loop, so only the current
        // selection goes into the request.
        subRequest.cityIDList = ArrayList()
        subRequest.brandNameList = ArrayList()
        subRequest.seriesNameList = ArrayList()
        subRequest.plateList = ArrayList()
        subRequest.betweenPriceList = ArrayList()
        subRequest.betweenCarYearList = ArrayList()
        subRequest.carTypeNameList = ArrayList()
        subRequest.reviewGradeList = ArrayList()
        subRequest.betweenKmList = ArrayList()
        subRequest.fuelTypeList = ArrayList()
        // Each selected object is sorted into request lists by its runtime type. Types with no
        // matching branch add nothing.
        if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
            for (obj in filterView!!.getFilterSelectedList().orEmpty()) {
                // A series always adds its brand name. Its own name is added only when it does not
                // contain 不限, so such an entry filters by brand alone.
                if (obj is CWCarSeriesChoice) {
                    val carSeriesChoice = obj
                    subRequest.brandNameList.add(carSeriesChoice.getBranName())
                    if (!carSeriesChoice.getName().contains("不限")) {
                        subRequest.seriesNameList.add(carSeriesChoice.getName())
                    }
                } else if (obj is CWCityALLByAuctionPlace) {
                    val auctionPlace = obj
                    subRequest.cityIDList.add(auctionPlace.getCode())
                } else if (obj is CWCommonFilter) {
                    val commonFilter = obj
                    // Price, year and mileage filters carry a range in value1 as "start-end".
                    if (commonFilter.selectorType == SelectHelper.SelectorType.SALE_PRICE || commonFilter.selectorType == SelectHelper.SelectorType.CAR_YEAR || commonFilter.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                        val betweenStr = Utils.toString(commonFilter.value1)
                        // For example, "10-20" splits into ["10", "20"] and becomes start 10.0 and
                        // end 20.0. A value with no dash gives one part and is skipped.
                        val vals = betweenStr.split("-".toRegex()).toTypedArray()
                        if (vals.size == 2) {
                            val between = CWBetweenFloatRequest()
                            between.start = FloatUtils.convertDouble(vals.getOrNull(0))
                            between.end = FloatUtils.convertDouble(vals.getOrNull(1))
                            if (commonFilter.selectorType == SelectHelper.SelectorType.SALE_PRICE) {
                                subRequest.betweenPriceList.add(between)
                            } else if (commonFilter.selectorType == SelectHelper.SelectorType.CAR_YEAR) {
                                subRequest.betweenCarYearList.add(between)
                            } else if (commonFilter.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                                subRequest.betweenKmList.add(between)
                            }
                        }
                    } else if (commonFilter.selectorType == SelectHelper.SelectorType.CAR_MODEL) {
                        // Model and level send value1, the plate sends its title, and fuel type
                        // sends value1 converted by Utils.toNumeric.
                        subRequest.carTypeNameList.add(Utils.toString(commonFilter.value1))
                    } else if (commonFilter.selectorType == SelectHelper.SelectorType.CAR_LEVEL) {
                        subRequest.reviewGradeList.add(Utils.toString(commonFilter.value1))
                    } else if (commonFilter.selectorType == SelectHelper.SelectorType.CAR_PLATE) {
                        subRequest.plateList.add(Utils.toString(commonFilter.title))
                    } else if (commonFilter.selectorType == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        subRequest.fuelTypeList.add(Utils.toNumeric(commonFilter.value1))
                    }
                }
            }
        }
        // These last two assignments replace the session id and source type set before the filter
        // loop.
        subRequest.auctionSessionFilterID = Utils.toNumeric(sessionFilterModel?.getAuctionSessionFilterID())
        subRequest.soureType = sessionType

        // The action is captured so that the success and finish handlers can tell a page-1 load
        // from an appended page.
        service.value.getSessioeFilterCarGetPageList(request, object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                onSuccessProcess(result, action)
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }

        })
    }

    /**
     * Replaces the list on NONE or REFRESH and appends on LOAD_MORE. A null or empty response
     * still goes through the same path with an empty list.
     */
    private fun onSuccessProcess(result: ResponseInfo<List<CWASCarGetPageListComplete>>?, action: EnumConst.FreshActionType) {
        hasBussinessException = false
        // noMoreData starts true and becomes false only when a full page comes back.
        noMoreData = true

        var carList: List<CWASCarGetPageListComplete>? = ArrayList()
        // The raw page is processed by the vehicle helper before it reaches the adapter. If the
        // helper is null, the result falls back to an empty list.
        if (result != null && Utils.listIsValid(result.result)) {
            carList = auctionVehicleUtils?.processVehicleList(result.result, action, 16, false, false)

            val request = request
            val pageSize = if (request != null) request.pageSize else 10
            // A page shorter than pageSize marks the end. For example, 7 items with a page size of
            // 10 set noMoreData to true.
            noMoreData = result.result.size < pageSize!!
        }
        if(carList == null) {
            carList = ArrayList()
        }

        // Only page-1 loads restart the timer, because onPause and onStop may have stopped it and
        // an empty list never started it.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer()
            adapter?.setNewData(carList)
        } else {
            adapter?.addData(carList)
        }
    }

    /**
     * A business error leaves the list as it was, sets both flags for onFinishProcess and shows
     * the server message as a toast.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true

        Utils.toast(context, errorMessage)
    }

    /**
     * Settles the load-more state, the refresh spinner and the empty or list view after each
     * request.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // Clearing these flags makes later lazyLoad calls skip loading until onViewCreated runs
        // again.
        isViewCreated = false
        isUIVisible = false

        // For an appended page, an error marks the load-more as failed, a short page ends paging,
        // and a full page allows the next load.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter?.loadMoreFail()
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
            }
        } else {
            // After a failed first load or refresh, load-more is enabled again and the spinner
            // stops, but no end or complete state is set.
            if (hasBussinessException) {
                adapter?.setEnableLoadMore(true)

                swipeRefreshLayout.setRefreshing(false)
            } else {
                // After a successful first load or refresh, a short page ends paging before
                // load-more is re-enabled.
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }

                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.setRefreshing(false)
            }
        }

        // An empty adapter shows the tappable no-data view. Otherwise the list is shown according
        // to its item count.
        if (!Utils.listIsValid(adapter?.data)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.data.size, false, false)
        }
    }

    companion object {
        /**
         * Puts the model under the "sessionFilterModel" key that initData reads back. Because that
         * value is later dereferenced with !!, this factory is the way to create the fragment.
         */
        fun newInstance(sessionFilterModel: SessionFilterModel): CWHomeChildVehicleListFragment {
            val bundle = Bundle()
            bundle.putSerializable("sessionFilterModel", sessionFilterModel)

            val fragment = CWHomeChildVehicleListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
