/*
 * Shows a paged, pull-to-refresh list of today's recommended auction vehicles. bindView registers
 * with WSHelp and starts the first load. loadData reuses one page request and calls the service;
 * its callback goes to onSuccessProcess or onBussinessExceptionProcess, then to onFinishProcess.
 * These steps share the hasBussinessException and noMoreData flags, which set the load-more
 * footer, the swipe spinner and the empty placeholder. Socket messages and task ticks are passed
 * to CWAuctionVehicleUtils, which works on the same adapter and can ask for a reload; the timer
 * runs while the activity is visible and the list has data.
 */
package com.beldetor.business.activity.auction

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWAuctionHumanRedGetPageListRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo

/**
 * 今日推荐列表
 */
class CWAuctionTodayRecommendActivity : CWCommontAuctionBaseActivity(), WSWatcher {

    private lateinit var flContent: FrameLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private var dynamicBox: DynamicBox? = null
    /**
     * Key under which the empty-list placeholder is registered in dynamicBox and later shown by
     * onFinishProcess.
     */
    private val TAG_LIST_NO_DATA = "listNoData" //列表一个数据也没有
    private var adapter: CWVehicle2Adapter? = null //竞拍车辆列表适配器
    /**
     * Cleared by every successful response and set by every business error; onFinishProcess reads
     * it to pick the footer and spinner state.
     */
    private var hasBussinessException: Boolean = false //列表加载是否有业务异常
    /**
     * Set to true before each response is handled and turned false only when a full page arrived.
     */
    private var noMoreData: Boolean = false //是否没有更多数据
    /**
     * The service is resolved on the first loadData call and reused after that.
     */
    private val service = lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }
    /**
     * One request object is shared by all loads; only pageNo and param are rewritten on each call.
     */
    private val request: CWParamsPageRequest<CWAuctionHumanRedGetPageListRequest> =
        CWParamsPageRequest<CWAuctionHumanRedGetPageListRequest>()
    private val subRequest = CWAuctionHumanRedGetPageListRequest()

    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null
    /**
     * Defaults to 35 when the intent has no "pageSource" extra, and is handed to both the adapter
     * and auctionVehicleUtils.
     */
    private var pageSource = 35

    /**
     * The side and bottom insets become padding; top stays 0 because initData applies status bar
     * padding separately.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(
            Utils.toNumeric(bars?.left),
            0,
            Utils.toNumeric(bars?.right),
            Utils.toNumeric(bars?.bottom)
        )
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_today_recommend
    }

    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
        pageSource = intent.getIntExtra("pageSource", 35)
    }

    override fun bindView() {
        // Removing before adding keeps a repeated bindView from registering this watcher twice.
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)

        setTitle()
        initView()

        // NONE shows the progress dialog instead of the swipe spinner.
        refresh(EnumConst.FreshActionType.NONE)
    }

    override fun onResume() {
        super.onResume()
        // Falls back to 0 when there is no signed-in account.
        userId = account?.userID ?: 0
    }

    override fun onRestart() {
        super.onRestart()
        // The timer and utils resume only when the list holds items, matching onSuccessProcess,
        // which starts the timer only on first-page loads.
        if (adapter != null)
            if (Utils.listIsValid(adapter!!.data)) {
                startTimer()
                auctionVehicleUtils?.onResume()
            }
    }

    override fun onStop() {
        super.onStop()
        // Paused whenever the screen is hidden; onRestart resumes it when the list has data.
        destroyTimer()
    }

    override fun onDestroy() {
        // Unregisters before super so no further socket messages reach a destroyed activity.
        WSHelp.getInstance().remove(this)
        super.onDestroy()
    }

    /**
     * Messages go to auctionVehicleUtils, which updates the shared adapter.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        auctionVehicleUtils?.updateNotify(messageType, content)
    }

    override fun processTask() {
        auctionVehicleUtils?.processTask()
    }

    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("今日推荐", true)
        findViewById<View>(R.id.layoutTitle).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.bg2_color
            )
        )
        findViewById<ImageView>(R.id.ivTitleBack).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.bg2_color
            )
        )
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        initAdapter()
    }

    private fun initAdapter() {
        //动态视图初始化
        dynamicBox =
            DynamicBox(context, flContent) { loadData(EnumConst.FreshActionType.NONE) }
        //列表没有任何数据的占位图
        val vListNoData = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = vListNoData.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无竞价车源"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.mipmap.list_nodata_car_bg,
            0,
            0
        )
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18F)
        // Tapping the placeholder retries the same way as the DynamicBox retry.
        tvEmptyTitle.setOnClickListener { loadData(EnumConst.FreshActionType.NONE) }
        dynamicBox!!.addCustomView(vListNoData, TAG_LIST_NO_DATA)
        //竞拍车辆列表adapter
        adapter =
            CWVehicle2Adapter(context, ArrayList<CWASCarGetPageListComplete>(), pageSource)
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(19)
        // The listener fires as the list nears its end; with a preload count of 3 it fires when
        // three items are left.
        adapter!!.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener {
                loadData(
                    EnumConst.FreshActionType.LOAD_MORE
                )
            },
            recyclerView
        )
        //设置动画
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        //设置提前加载
        adapter!!.setPreLoadNumber(3)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // With no item animator, adapter changes redraw in place without fade or flicker.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        // Utils gets the same adapter, so its vehicle processing and notifications act on the list
        // shown here.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter!!)
        auctionVehicleUtils?.setPageSource(pageSource)
        // A reload requested by utils uses REFRESH, so page 1 loads under the swipe spinner.
        auctionVehicleUtils?.setOnRefreshVehicleList { loadData(EnumConst.FreshActionType.REFRESH) }

        //刷新
        swipeRefreshLayout.setOnRefreshListener { loadData(EnumConst.FreshActionType.REFRESH) }
    }

    private fun refresh(action: EnumConst.FreshActionType) {
        loadData(action)
    }

    private fun loadData(action: EnumConst.FreshActionType) {
        // Load-more is disabled during a first-page load so scrolling cannot start a LOAD_MORE at
        // the same time; onFinishProcess turns it on again.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false) //这里的作用是防止下拉刷新的时候还可以上拉加载
            if (action == EnumConst.FreshActionType.NONE) showProgressDialog()
            else if (action == EnumConst.FreshActionType.REFRESH) swipeRefreshLayout.setRefreshing(true)
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page follows from the item count, e.g. 20 items with pageSize 10 gives
            // 20/10+1 = 3; a null pageSize counts as 10.
            request.pageNo = (adapter!!.data.size / (request.pageSize ?: 10) + 1)
        }
        request.param = subRequest
        service.value.auctionHumanRedGetPageList(request, object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                // The cast only retypes the result for onSuccessProcess.
                onSuccessProcess(
                    result as ResponseInfo<MutableList<CWASCarGetPageListComplete>?>,
                    action
                )
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                onBussinessExceptionProcess(errorCode, errorMessage.orEmpty())
            }

            // Runs after either outcome, so the flags set by the success or error handler are
            // already in place.
            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    private fun onSuccessProcess(
        result: ResponseInfo<MutableList<CWASCarGetPageListComplete>?>?,
        action: EnumConst.FreshActionType
    ) {
        hasBussinessException = false
        // An empty or missing result leaves noMoreData true, which ends load-more.
        noMoreData = true
        var list: MutableList<CWASCarGetPageListComplete>? = null
        if (result != null && Utils.listIsValid(result.result)) {
            list =
                auctionVehicleUtils?.processVehicleList(result.result, action, 16, false, false)
            // Compares the raw page size, not the processed list, e.g. 7 rows with pageSize 10
            // gives true.
            noMoreData = result.result!!.size < request.pageSize
        }
        if (list == null) list = ArrayList()
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            //刷新数据
            startTimer() //启动计时器
            // A first-page load replaces the data; the LOAD_MORE branch appends.
            adapter?.setNewData(list)
        } else {
            //添加数据
            adapter?.addData(list)
        }
    }

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true
        // A null message arrives here as an empty string.
        Utils.toast(context, errorMessage)
    }

    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        dismissProgressDialog()
        //底部加载Loading视图
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // For LOAD_MORE only the footer changes: failure shows retry, a short page ends the
            // list, and otherwise the footer is ready for the next page.
            if (hasBussinessException) {
                //加载失败，显示重新加载提示
                adapter?.loadMoreFail()
            } else if (noMoreData) {
                //没有更多数据
                adapter?.loadMoreEnd(false)
            } else {
                //加载成功
                adapter?.loadMoreComplete()
            }
        } else {
            // After a failed first-page load the footer state is left as it was, but load-more is
            // enabled again and the spinner stops.
            if (hasBussinessException) {
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            } else {
                if (noMoreData) {
                    // 如果数据加载完成
                    adapter?.loadMoreEnd(false)
                } else adapter?.loadMoreComplete()
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }
        }

        // An empty adapter shows the placeholder; otherwise dynamicBox shows the content with the
        // current item count.
        if (!Utils.listIsValid(adapter?.data)) dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        else dynamicBox?.show(adapter!!.data.size, false, false)
    }
}
