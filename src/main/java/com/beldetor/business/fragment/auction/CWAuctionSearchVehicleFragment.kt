/*
 * Shows auction vehicle search results in a pull-to-refresh list that pages in ten rows at a time,
 * with year, mileage and fuel filters. The host must be a CWAuctionSearchActivity, which supplies
 * the keyword, keyword ID and selected cities and can block searches. bindView registers the
 * fragment with WSHelp, builds the filter bar and adapter, then calls loadData. loadData fills
 * reused request objects and calls one of two endpoints chosen by sourceFrom. The success or
 * exception handler sets hasBussinessException and noMoreData, which onFinishProcess then reads to
 * settle load-more and refresh state; an empty list switches to a recommended-cars request
 * instead.
 */
package com.beldetor.business.fragment.auction

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest
import com.beldetor.business.dto.common.CWBetweenFloatRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.home.IndexRedGetCarListRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.entity.common.CWCommonFilterType
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.view.filter.FilterView
import com.beldetor.business.view.filter.entity.Tab
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo

/**
 * Receives WSHelp messages as a WSWatcher and handles its own clicks for the follow and
 * back-to-top buttons.
 */
class CWAuctionSearchVehicleFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {

    /**
     * Tag under which the custom empty-list view is registered with dynamicBox; DynamicBox.show
     * later decides when it appears.
     */
    private val TAG_LIST_NO_DATA = "listNoData"
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var llFilterTabBox2: LinearLayout
    private lateinit var ivMyFollow: DragFloatingActionButton
    private lateinit var ivToTop: ImageView
    /**
     * Set by the host through setCallback; told about every scroll-state change.
     */
    private var callback: Callback? = null
    private var dynamicBox: DynamicBox? = null
    /**
     * Lazy, so the service is only built on the first request, after the fragment has a context.
     */
    private val service: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }

    /**
     * Read from the arguments in initData; selects the endpoint in loadData, the filter bar
     * visibility in initView and the exposure and page source codes.
     */
    private var sourceFrom: Int = 0

    /**
     * Page wrapper and body for the endpoint used when sourceFrom is 2; both are reused and
     * refilled on every loadData call.
     */
    private val moreRequest = CWParamsPageRequest<IndexRedGetCarListRequest>()
    private val moreSubRequest = IndexRedGetCarListRequest()
    /**
     * Page wrapper and body for every other sourceFrom; loadDataOfRecommended also copies its city
     * list from carSubRequest.
     */
    private val carRequest = CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest>()
    private val carSubRequest = CWAuctionCarsOfMainSubRequest()


    /**
     * Set true by the exception handlers and false by the success handlers; read by the finish
     * handlers to choose loadMoreFail or the refresh path.
     */
    private var hasBussinessException: Boolean = false
    /**
     * True after a failure or when a page came back shorter than the page size; decides between
     * loadMoreEnd and loadMoreComplete.
     */
    private var noMoreData: Boolean = false

    private var filterView: FilterView? = null
    private var adapter: CWVehicle2Adapter? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null

    private var pageSource = 0 //页面来源
    private var exposureSourceType = 0 //曝光来源
    /**
     * Only one filter dialog is kept; it is dismissed and cleared before a new one is shown and
     * when the fragment is destroyed.
     */
    private var multipleFilterFragment: CWMultipleFilterFragment? = null

    /**
     * Must be called before scrolling starts for the host to hear about scrolls; a null callback
     * is skipped.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Forwards WebSocket messages to auctionVehicleUtils; nothing happens before initAdapter has
     * created it.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        auctionVehicleUtils?.updateNotify(messageType, content)
    }

    /**
     * Hands the timed task to auctionVehicleUtils; a no-op until initAdapter has run.
     */
    override fun processTask() {
        auctionVehicleUtils?.processTask()
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_auction_search_vehicle_result
    }

    /**
     * Runs before bindView, so sourceFrom, exposureSourceType and pageSource are set before
     * initView reads them to build the filter bar and adapter.
     */
    override fun initData() {
        super.initData()

        // Without the key, sourceFrom stays 0, which falls to the else branches below: exposure 11
        // and page source 5.
        if (arguments != null && requireArguments().containsKey("sourceFrom")) {
            sourceFrom = requireArguments().getInt("sourceFrom", 0)
        }

        // Example: sourceFrom 3 gives exposure type 10; 0, 1 and 4 fall to 11.
        exposureSourceType = when (sourceFrom) {
            2 -> 2
            3 -> 10
            5 -> 21
            else -> 11
        }

        // Only sourceFrom 5 changes the page source (to 36); every other value keeps 5.
        pageSource = when (sourceFrom) {
            5 -> 36
            else -> 5
        }

    }

    /**
     * Removing before adding keeps the fragment registered just once with WSHelp even if bindView
     * runs again.
     */
    override fun bindView() {
        WSHelp.getInstance().remove(this@CWAuctionSearchVehicleFragment)
        WSHelp.getInstance().add(this@CWAuctionSearchVehicleFragment)

        // 初始化视图
        initView()

        //读取数据
        loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * Handles the two buttons registered in initView; any other view id is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        if (id != null && id == R.id.ivMyFollow) {
            // Opens the main screen on the tab with currentId 2 only when doLoginProcess returns
            // true.
            if (UserUtils.doLoginProcess(context, CWLoginActivity::class.java)) {
                startActivity(Intent(context, CWMainActivity::class.java).putExtra("currentId", 2))
            }
        } else if (id != null && id == R.id.ivToTop) {
            // Jumps straight to the first row and hides the button at once, without waiting for
            // the scroll listener.
            recyclerView.scrollToPosition(0)
            ivToTop.visibility = View.INVISIBLE
        }
    }

    /**
     * Refreshes the current account, then restarts the timer and adapter work only when rows are
     * already shown; an empty list waits for loadData.
     */
    override fun onResume() {
        super.onResume()
        account = UserUtils.getCurrUser(context)
        // startTimer is skipped on an empty list; onSuccessProcess starts it when data first
        // arrives.
        if (Utils.listIsValid(adapter?.data)) {
            startTimer()
            auctionVehicleUtils?.onResume()
        }
    }

    /**
     * Timer and adapter work are stopped on both pause and stop, so nothing ticks while the screen
     * is hidden.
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
     * Unregisters from WSHelp so no more messages arrive after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        WSHelp.getInstance().remove(this@CWAuctionSearchVehicleFragment)
        adapter?.onDestroy()

        // Any exception from dismissing the dialog is swallowed so destruction always finishes and
        // the reference is cleared.
        try {
            multipleFilterFragment?.dismiss()
        } catch (e: java.lang.Exception) {
        }
        multipleFilterFragment = null
    }

    /**
     * Clears the three filter slots (0 year, 1 mileage, 2 fuel) before reloading, so the reload
     * sends no range or fuel filters.
     */
    fun refresh() {
        filterView?.clearItem(0, SelectHelper.SelectorType.CAR_YEAR)
        filterView?.clearItem(1, SelectHelper.SelectorType.LI_CHENG)
        filterView?.clearItem(2, SelectHelper.SelectorType.CAR_FUEL_TYPE)
        loadData(EnumConst.FreshActionType.REFRESH)
    }

    /**
     * Must run before initFilter and initAdapter, which use llFilterTabBox2 and recyclerView.
     */
    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        llFilterTabBox2 = findViewById(R.id.llFilterTabBox2) as LinearLayout
        ivMyFollow = findViewById(R.id.ivMyFollow) as DragFloatingActionButton
        ivToTop = findViewById(R.id.ivToTop) as ImageView

        // The filter bar shows only for sourceFrom 0, 1, 4 and 5; with 2 the endpoint used ignores
        // the filters, and 3 also hides it.
        llFilterTabBox2.visibility =
            if (sourceFrom == 0 || sourceFrom == 1 || sourceFrom == 4 || sourceFrom == 5) View.VISIBLE else View.GONE
        ivMyFollow.background.mutate().alpha = 210
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow)
        ivMyFollow.visibility = View.GONE
        ivToTop.background.mutate().alpha = 250
        ivToTop.visibility = View.INVISIBLE

        // The filter goes first so filterView exists before any load reads its selections.
        initFilter()
        initAdapter()

        ivMyFollow.setOnClickListener(this)
        ivToTop.setOnClickListener(this)
    }

    /**
     * 筛选器
     */
    private fun initFilter() {
        // Builds three tabs with the same colors and icons; only the title differs, and the titles
        // must match the strings in the setTabClick branch.
        val list = ArrayList<Tab>()
        val tab = Tab()
        tab.title = "车龄"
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
        list.add(tab)
        val tab01 = Tab()
        tab01.title = "里程"
        tab01.type = 0
        tab01.typeView = null
        tab01.selTxtColorId = R.color.title_nav
        tab01.unSelTxtColorId = R.color.title_nav
        tab01.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab01.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab01.selTxtColorIdOfHasContent = R.color.pri_color
        tab01.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab01.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab01.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        list.add(tab01)
        val tab02 = Tab()
        tab02.title = "能源类型"
        tab02.type = 0
        tab02.typeView = null
        tab02.selTxtColorId = R.color.title_nav
        tab02.unSelTxtColorId = R.color.title_nav
        tab02.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab02.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab02.selTxtColorIdOfHasContent = R.color.pri_color
        tab02.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab02.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab02.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        list.add(tab02)
        // The context is cast to FragmentActivity, so the fragment must be hosted by one.
        filterView = FilterView(context as FragmentActivity).setFilterTabBox(llFilterTabBox2)
            .setFilterSelectedBox(findViewById(R.id.flFilterSelectedBox2) as ViewGroup)
            .setFilterBodyBox(findViewById(R.id.flFilterBodyBox2) as ViewGroup)
            .setHeader(list)
            .setTabClick { view ->
                try {
                    // Any of the three tab titles opens the same dialog with all three filter
                    // types; other titles do nothing.
                    when (Utils.toString((view.tag as Tab).title)) {
                        "车龄", "里程", "能源类型" -> {
                            // Year and mileage are built with one flag pattern (false, true,
                            // false) and fuel type with another (false, false, true).
                            val cwCommonFilterTypeList = ArrayList<CWCommonFilterType>()
                            cwCommonFilterTypeList.add(
                                CWCommonFilterType(
                                    CWCommonFilterType.CAR_YEAR,
                                    false,
                                    true,
                                    false
                                )
                            )
                            cwCommonFilterTypeList.add(
                                CWCommonFilterType(
                                    CWCommonFilterType.LI_CHENG,
                                    false,
                                    true,
                                    false
                                )
                            )
                            // Fuel type is the only entry with the third flag set.
                            cwCommonFilterTypeList.add(
                                CWCommonFilterType(
                                    CWCommonFilterType.CAR_FUEL_TYPE,
                                    false,
                                    false,
                                    true
                                )
                            )

                            // Passes the current selections into the dialog so it opens with them
                            // preset; entries that are not CWCommonFilter are left out.
                            val cwCommonFilterList = ArrayList<CWCommonFilter>()
                            if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
                                for (model in filterView!!.getFilterSelectedList()) {
                                    if (model is CWCommonFilter) {
                                        cwCommonFilterList.add(model)
                                    }
                                }
                            }

                            // Any dialog still open is closed first, so two dialogs are never
                            // shown together.
                            try {
                                multipleFilterFragment?.dismiss()
                            } catch (e: java.lang.Exception) {
                            }
                            multipleFilterFragment = null
                            multipleFilterFragment = CWMultipleFilterFragment.newInstance(
                                "筛选",
                                cwCommonFilterTypeList,
                                cwCommonFilterList
                            )
                            // The listener is set before show so the first click or dismiss is
                            // caught.
                            multipleFilterFragment?.setListener(object :
                                CWMultipleFilterFragment.OnClickListener {
                                // Pushes the chosen filters into filterView for all three types at
                                // once; the change listener set on filterView then leads to a
                                // REFRESH load.
                                override fun onClickOk(filterSelectedList: List<CWCommonFilter>) {
                                    val filterTypes = ArrayList<SelectHelper.SelectorType>()
                                    filterTypes.add(SelectHelper.SelectorType.CAR_YEAR)
                                    filterTypes.add(SelectHelper.SelectorType.LI_CHENG)
                                    filterTypes.add(SelectHelper.SelectorType.CAR_FUEL_TYPE)
                                    try {
                                        // A failure while applying the filters is swallowed, so
                                        // the dialog still closes.
                                        filterView!!.notifyFilterSelectedOfMore(
                                            filterTypes,
                                            filterSelectedList
                                        )
                                    } catch (e: java.lang.Exception) {
                                    }

                                    try {
                                        multipleFilterFragment?.dismiss()
                                    } catch (e: java.lang.Exception) {
                                    }
                                    multipleFilterFragment = null
                                }

                                // Closes the open tab on filterView when the dialog goes away,
                                // whether or not OK was pressed.
                                override fun onDismiss() {
                                    filterView?.close(null, true)
                                }
                            })
                            multipleFilterFragment?.show(
                                childFragmentManager,
                                "CWMultipleFilterFragment"
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
            .setOnSelectedFilterChangeListener(object : FilterView.OnSelectedFilterChangeListener {
                // Any change in filters clears the host's car keyword before reloading, so a
                // filter search does not keep the earlier keyword.
                override fun onChange(selectedFilterList: List<Any>?) {
                    // The cast fails when the host is another activity; the exception is swallowed
                    // and the reload still runs.
                    try {
                        (context as CWAuctionSearchActivity).clearCarKeyword()
                    } catch (e: Exception) {
                    }
                    loadData(EnumConst.FreshActionType.REFRESH)
                }
            }).build()
    }

    /**
     * Creates the loading and empty-state box, the adapter, the scroll handling and the refresh
     * hooks; recyclerView must already be bound.
     */
    private fun initAdapter() {
        // The retry action from DynamicBox reloads with NONE, which shows the loading layout
        // again.
        dynamicBox = DynamicBox(
            context,
            findViewById(R.id.flContent)
        ) { loadData(EnumConst.FreshActionType.NONE) }

        // Empty state with a car image above the text; tapping the text retries the first load.
        val customView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = customView.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.setText("抱歉，暂无竞价车源")
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        val drawable = R.mipmap.list_nodata_car_bg
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        tvEmptyTitle.setOnClickListener {
            loadData(EnumConst.FreshActionType.NONE)
        }
        // Registered under TAG_LIST_NO_DATA so DynamicBox can swap it in for an empty list.
        dynamicBox!!.addCustomView(customView, TAG_LIST_NO_DATA)

        // Starts empty; setNewData and addData in the load handlers fill it.
        adapter =
            CWVehicle2Adapter(
                context,
                ArrayList(),
                pageSource
            )
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(exposureSourceType)

        // Load-more fires when the list nears its end; setPreLoadNumber(3) makes it fire when the
        // bottom is three rows away.
        adapter!!.setOnLoadMoreListener({
            loadData(EnumConst.FreshActionType.LOAD_MORE)
        }, recyclerView)
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter!!.setPreLoadNumber(3)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Adds a 10 dp gap above adapter position 0 only; other rows keep their default offsets.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition == 0) {
                        outRect.top =
                            DisplayUtil.dip2px(context, 10f)
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        })
        // The scroll listener drives the back-to-top button and the host callback.
        recyclerView.addOnScrollListener(onScrollListener)
        recyclerView.itemAnimator?.addDuration = 0L
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.itemAnimator?.moveDuration = 0L
        recyclerView.itemAnimator?.removeDuration = 0L
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // The animator ends up removed, so row inserts and updates are applied without animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        // Shares the adapter with auctionVehicleUtils, which shapes each page of vehicles and can
        // ask for a full refresh through the callback below.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.setPageSource(pageSource)
        auctionVehicleUtils!!.setOnRefreshVehicleList {
            loadData(EnumConst.FreshActionType.REFRESH)
        }

        // Pull-to-refresh reloads page 1 without the full loading layout; onFinishProcess stops
        // the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * Builds the request for the current action and calls one endpoint; NONE and REFRESH restart
     * at page 1, LOAD_MORE asks for the next page.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        // Skips the request when the activity is gone, so no callback touches a dead screen.
        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
            return
        }

        // The host can block searching; then nothing is sent and the load-more and loading states
        // stay as they were.
        if (!(context as CWAuctionSearchActivity).canSearch()) {
            return
        }

        // Load-more is switched off for a first load or refresh so a scroll cannot start a
        // parallel page request; onFinishProcess turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox!!.showLoadingLayout()
            }
        }

        // Keyword, keyword ID and cities come from the host activity on every call, so each
        // request carries its current values.
        val currentActivity = context as CWAuctionSearchActivity
        // sourceFrom 2 uses getIndexRedGetCarList with keyword and cities only; the year, mileage
        // and fuel filters are not sent.
        if (sourceFrom == 2) {
            moreRequest.setParam(moreSubRequest)
            moreSubRequest.soureType = 0
            moreSubRequest.keyWord = currentActivity.getSearchKey()
            moreSubRequest.carKeywordID = currentActivity.getCarKeywordID()
            // The city list is reused and cleared each time, so cities removed in the host do not
            // linger in the next request.
            if (moreSubRequest.cityIDList == null) {
                moreSubRequest.cityIDList = ArrayList()
            } else {
                moreSubRequest.cityIDList.clear()
            }
            // A failed cast or lookup is swallowed and the request goes out with an empty city
            // list.
            try {
                val activity: CWAuctionSearchActivity = activity as CWAuctionSearchActivity
                if (Utils.listIsValid(activity.getSelCityIDList())) {
                    moreSubRequest.cityIDList.addAll(activity.getSelCityIDList())
                }
            } catch (e: java.lang.Exception) {
            }
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                moreRequest.pageNo = 1
            } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
                // Example: 20 rows shown with page size 10 gives 20 / 10 + 1 = page 3; with 25
                // rows integer division still gives page 3.
                val pageNo = adapter!!.data.size / (moreRequest.pageSize ?: 10) + 1
                moreRequest.pageNo = pageNo
            }
            // Fixed at 10; onSuccessProcess compares the returned count with this size to decide
            // whether more pages exist.
            moreRequest.pageSize = 10
            service.value.getIndexRedGetCarList(moreRequest,
                object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
                    override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                        this@CWAuctionSearchVehicleFragment.onSuccessProcess(
                            result,
                            action
                        )
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        this@CWAuctionSearchVehicleFragment.onBussinessExceptionProcess(
                            errorCode,
                            errorMessage
                        )
                    }

                    override fun onFinish() {
                        super.onFinish()
                        this@CWAuctionSearchVehicleFragment.onFinishProcess(action)
                    }
                })
        } else {
            // All filter lists are rebuilt from scratch each call, so nothing from an earlier
            // search is carried over.
            carRequest.setParam(carSubRequest)
            carSubRequest.sourceType = 0
            carSubRequest.keyWord = currentActivity.getSearchKey()
            carSubRequest.carKeywordID = currentActivity.getCarKeywordID()
            // aiInfoID is always sent as null from this fragment.
            carSubRequest.aiInfoID = null
            carSubRequest.betweenCarYearList = ArrayList()
            carSubRequest.betweenKmList = ArrayList()
            carSubRequest.fuelTypeList = ArrayList()
            // Turns filterView selections into request fields; entries that are not CWCommonFilter
            // are ignored.
            if (Utils.listIsValid(filterView?.getFilterSelectedList())) {
                for (model in filterView!!.getFilterSelectedList()) {
                    if (model is CWCommonFilter) {
                        val filter = model
                        if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
                            || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG
                        ) {
                            // Year and mileage values are ranges written as start-end; example
                            // "2-5" gives start 2.0 and end 5.0.
                            val kmStrings =
                                Utils.toString(filter.getValue1())
                                    .split("-".toRegex())
                                    .toTypedArray()
                            // A value that does not split into exactly two parts, such as "5",
                            // adds no range.
                            if (kmStrings.size == 2) {
                                val kmBetweenRequest = CWBetweenFloatRequest()
                                kmBetweenRequest.setStart(FloatUtils.convertDouble(kmStrings.getOrNull(0)))
                                kmBetweenRequest.end = FloatUtils.convertDouble(kmStrings.getOrNull(1))
                                // The same range object goes to the year list or the mileage list
                                // depending on the selector type.
                                if (filter.selectorType == SelectHelper.SelectorType.CAR_YEAR) {
                                    carSubRequest.betweenCarYearList.add(kmBetweenRequest)
                                } else if (filter.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                                    carSubRequest.betweenKmList.add(kmBetweenRequest)
                                }
                            }
                        } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                            // Fuel type is sent as the number parsed from value1, one entry per
                            // selection.
                            carSubRequest.fuelTypeList.add(
                                Utils.toNumeric(filter.getValue1())
                            )
                        }
                    }
                }
            }
            // A failed cast or city lookup is swallowed; cityIDList may then be left empty or
            // unset.
            try {
                val activity: CWAuctionSearchActivity =
                    activity as CWAuctionSearchActivity
                // A fresh list each call, so the previous cities are dropped.
                carSubRequest.cityIDList = ArrayList()
                carSubRequest.cityIDList.addAll(activity.getSelCityIDList())
            } catch (e: java.lang.Exception) {
            }
            // Same paging rule as the other branch; page size 10 is set just after.
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                carRequest.pageNo = 1
            } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
                // Example: 30 rows shown gives 30 / 10 + 1 = page 4.
                val pageNo = adapter!!.data.size / (carRequest.pageSize ?: 10) + 1
                carRequest.pageNo = pageNo
            }
            carRequest.pageSize = 10
            service.value.getAIGetPageList(carRequest,
                object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
                    override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                        this@CWAuctionSearchVehicleFragment.onSuccessProcess(
                            result,
                            action
                        )
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        this@CWAuctionSearchVehicleFragment.onBussinessExceptionProcess(
                            errorCode,
                            errorMessage
                        )
                    }

                    override fun onFinish() {
                        super.onFinish()
                        this@CWAuctionSearchVehicleFragment.onFinishProcess(action)
                    }
                })
        }
    }

    /**
     * Shapes the returned page through auctionVehicleUtils and either replaces the rows (NONE,
     * REFRESH) or appends them (LOAD_MORE).
     */
    private fun onSuccessProcess(
        result: ResponseInfo<List<CWASCarGetPageListComplete>>,
        action: EnumConst.FreshActionType
    ) {
        // Clears the failure flag and assumes no more data until a full page is seen.
        hasBussinessException = false
        noMoreData = true
        var vehicleList: List<CWASCarGetPageListComplete>? = null
        // An empty result keeps noMoreData true and leaves vehicleList null, so an empty list is
        // applied below.
        if (Utils.listIsValid(result.result)) {
            vehicleList =
                auctionVehicleUtils?.processVehicleList(result.result, action, 16, false, false)
            // Uses the size of the request that matches the endpoint; 10 when it was never set.
            val pageSize: Int = if (sourceFrom == 2) {
                moreRequest.pageSize ?: 10
            } else {
                carRequest.pageSize ?: 10
            }
            // Example: 7 rows against a page size of 10 means this was the last page; exactly 10
            // rows allows another load-more.
            noMoreData = result.result.size < pageSize
        }
        // Falls back to an empty list so setNewData and addData never get null.
        var vehicleList1: List<CWASCarGetPageListComplete?> = ArrayList()
        if (vehicleList != null) {
            vehicleList1 = vehicleList
        }
        // A first load or refresh restarts the timer and replaces all rows; an empty reply clears
        // the list, which sends onFinishProcess to the recommended path.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer()
            adapter?.setNewData(vehicleList1)
        } else {
            adapter?.addData(vehicleList1)
        }
    }

    /**
     * Marks the load as failed and ends paging; the message is shown as a toast and
     * onFinishProcess picks the failure path.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true
        Utils.toast(context, errorMessage)
    }

    /**
     * Settles paging and refresh state from the flags set just before; these must be set before
     * this runs.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // With rows on screen the paging state is settled here; with none the recommended list is
        // loaded instead.
        if (Utils.listIsValid(adapter?.data)) {
            if (action == EnumConst.FreshActionType.LOAD_MORE) {
                // For load-more, failure shows the retry footer, a short page ends paging, and a
                // full page lets the next load-more run.
                if (hasBussinessException) {
                    adapter!!.loadMoreFail()
                } else {
                    if (noMoreData) {
                        adapter!!.loadMoreEnd(false)
                    } else {
                        adapter!!.loadMoreComplete()
                    }
                }
            } else {
                // After a first load or refresh, load-more is switched back on and the refresh
                // spinner stopped, on both the failure and success paths.
                if (hasBussinessException) {
                    adapter!!.setEnableLoadMore(true)
                    swipeRefreshLayout.isRefreshing = false
                } else {
                    // Example: a first page of 7 rows ends paging right away; 10 rows leaves
                    // load-more ready.
                    if (noMoreData) {
                        adapter!!.loadMoreEnd(false)
                    } else {
                        adapter!!.loadMoreComplete()
                    }
                    adapter!!.setEnableLoadMore(true)
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            // Passes the row count so DynamicBox can pick the content or empty view.
            dynamicBox!!.show(adapter!!.data.size, false, false)
            dismissProgressDialog()
        } else {
            // Runs only when the adapter has no rows, and always as NONE, so the recommended list
            // replaces the list.
            loadDataOfRecommended(EnumConst.FreshActionType.NONE)
        }
    }

    /**
     * 为热门推荐服务
     */
    private fun loadDataOfRecommended(action: EnumConst.FreshActionType) {
        // Local request objects shadow the fields, so this request never changes moreRequest or
        // moreSubRequest.
        val moreSubRequest = IndexRedGetCarListRequest()
        val moreRequest = CWParamsPageRequest<IndexRedGetCarListRequest>()
        moreRequest.setParam(moreSubRequest)
        moreRequest.setPageNo(1)
        moreRequest.pageSize = 20
        // Recommended source type 2, page 1 with 20 rows, no keyword.
        moreSubRequest.soureType = 2
        if (moreSubRequest.cityIDList == null) {
            moreSubRequest.cityIDList = ArrayList()
        } else {
            moreSubRequest.cityIDList.clear()
        }
        // Copies cities from the last carSubRequest, which only the non-2 branch of loadData
        // fills.
        if (Utils.listIsValid(carSubRequest.cityIDList)) {
            moreSubRequest.cityIDList.addAll(carSubRequest.cityIDList)
        }

        service.value.getIndexRedGetCarList(moreRequest,
            object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
                override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                    // Same flag setup as onSuccessProcess; noMoreData stays true because
                    // recommendations are one page only.
                    hasBussinessException = false
                    noMoreData = true

                    val carList = result.result
                    var vehicleList: List<CWASCarGetPageListComplete>? = null
                    // Rows are shaped only when the list is non-empty and auctionVehicleUtils
                    // exists; otherwise an empty list is applied.
                    if (Utils.listIsValid(carList) && auctionVehicleUtils != null) {
                        vehicleList = auctionVehicleUtils!!.processVehicleList(
                            carList,
                            action,
                            16,
                            false,
                            false
                        )
                    }

                    var vehicleList1: List<CWASCarGetPageListComplete?> = ArrayList()
                    if (vehicleList != null) {
                        vehicleList1 = vehicleList
                    }
                    if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                        startTimer()
                        adapter!!.setNewData(vehicleList1)
                    } else {
                        adapter!!.addData(vehicleList1)
                    }

                    // Puts a row with itemType 2 at position 0 above the recommended cars; it is
                    // added even when no cars came back.
                    val model = CWASCarGetPageListComplete()
                    model.itemType = 2
                    // Checked before the header is added, so it tells the header whether any
                    // recommended cars follow.
                    model.setHasRecommendedCars(adapter!!.data.size > 0)
                    adapter!!.addData(0, model)
                }

                // No toast here; the empty search result has already left the list empty.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    hasBussinessException = true
                    noMoreData = true
                }

                // Same settling as onFinishProcess, but load-more is always left off, so the
                // recommended list never pages.
                override fun onFinish() {
                    super.onFinish()
                    if (action == EnumConst.FreshActionType.LOAD_MORE) {
                        if (hasBussinessException) {
                            adapter!!.loadMoreFail()
                        } else {
                            if (noMoreData) {
                                adapter!!.loadMoreEnd(false)
                            } else {
                                adapter!!.loadMoreComplete()
                            }
                        }
                    } else {
                        // On failure the spinner stops and paging stays off.
                        if (hasBussinessException) {
                            adapter!!.setEnableLoadMore(false)
                            swipeRefreshLayout.isRefreshing = false
                        } else {
                            if (noMoreData) {
                                adapter!!.loadMoreEnd(false)
                            } else {
                                adapter!!.loadMoreComplete()
                            }
                            // Load-more stays off even after a successful recommended load.
                            adapter!!.setEnableLoadMore(false)
                            swipeRefreshLayout.isRefreshing = false
                        }
                    }
                    // Shows the result box for the final row count, which includes the header row.
                    dynamicBox!!.show(adapter!!.data.size, false, false)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Shows the back-to-top button once the list rests past its first row and tells the host about
     * every scroll-state change.
     */
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(recyclerView, scrollState)
                callback?.onScroll()

                // Only the idle state is checked, so the button updates after scrolling stops, not
                // during it.
                when (scrollState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 获取 RecyclerView 的 LayoutManager
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager

                        // 获取第一个可见项的位置
                        val firstVisibleItemPosition: Int =
                            layoutManager.findFirstVisibleItemPosition()
                        // Example: the first visible position 3 shows the button; position 0 hides
                        // it.
                        if (firstVisibleItemPosition > 0) {
                            ivToTop.visibility = View.VISIBLE
                        } else {
                            ivToTop.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }


    /**
     * Lets the host react to scrolling in the list.
     */
    interface Callback {
        fun onScroll()
    }

    companion object {

        /**
         * Stores sourceFrom in the arguments so initData can read it, including after the fragment
         * is recreated.
         */
        fun newInstance(sourceFrom: Int): CWAuctionSearchVehicleFragment {
            val args = Bundle()
            args.putInt("sourceFrom", sourceFrom)
            val fragment = CWAuctionSearchVehicleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
