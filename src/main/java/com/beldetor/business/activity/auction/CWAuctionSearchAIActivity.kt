/*
 * Shows a paged list of auction vehicles that match an AI assistant query, keyed by aiInfoID,
 * which comes from the launching intent or from the assistant's refresh callback. loadData builds
 * a page request from that ID and the user's city IDs and calls getAIGetPageList. Its callbacks go
 * to onSuccessProcess, onBussinessExceptionProcess and onFinishProcess, which share the
 * hasBussinessException and noMoreData flags to set the adapter's load-more state. When the
 * adapter is still empty after a request, onFinishProcess falls back to loadDataOfRecommended,
 * which fetches one 20-item page from another endpoint and puts a header item in front of it.
 * initView has to run before any loadData call, because loadData dereferences the adapter and
 * dynamicBox that initAdapter creates.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.home.IndexRedGetCarListRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.util.CWAiAssistantUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.CircularCardView
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

class CWAuctionSearchAIActivity : CWCommontAuctionBaseActivity(), View.OnClickListener {

    /**
     * Assigned in initView; reading any of these lateinit views before bindView has run throws.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var cvAIPic: CircularCardView
    private lateinit var sdvAIPic: SimpleDraweeView
    private lateinit var ivToTop: ImageView

    /**
     * Lazy, so the ServiceUtils lookup runs on the first request rather than when the activity is
     * constructed.
     */
    private var service: Lazy<CWAuctionService> = lazy {
        ServiceUtils.getService<CWAuctionService>(
            context, CWAuctionService::class.java
        )
    }
    /**
     * Sent with every search request; initData fills it from the intent extra and the assistant's
     * onRefresh callback overwrites it.
     */
    private var aiInfoID: String? = null
    private var dynamicBox: DynamicBox? = null
    /**
     * Tag under which the custom empty-list view is registered in dynamicBox.
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    /**
     * Both request objects are reused across calls, and loadData resets their fields on each call
     * before sending.
     */
    private var carRequest: CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> = CWAuctionCarsOfMainRequest();
    private var carSubRequest: CWAuctionCarsOfMainSubRequest = CWAuctionCarsOfMainSubRequest();
    private var adapter: CWVehicle2Adapter? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils?= null
    /**
     * Set by the success and exception handlers and read afterwards in the finish handlers to
     * choose the adapter's load-more outcome.
     */
    private var hasBussinessException: Boolean = false
    private var noMoreData: Boolean = false
    //ai助手相关
    private var aiAssistantUtils: CWAiAssistantUtils? = null

    override fun processTask() {
        // auctionVehicleUtils is created in initAdapter, so this does nothing if called before
        // bindView.
        auctionVehicleUtils?.processTask()
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_search_ai;
    }

    /**
     * aiInfoID stays null when the intent is missing or has no such extra.
     */
    override fun initData() {
        var intent = intent;
        if (intent != null){
            if (intent.hasExtra("aiInfoID")){
                aiInfoID = intent.getStringExtra("aiInfoID");
            }
        }
    }

    override fun bindView() {
        // Falls back to 0 when there is no signed-in account.
        userId = if (account != null) account.userID else 0
        CWActivityHeaderHelper(context).initHeader("搜索结果", true)

        initView();
    }

    override fun onClick(v: View) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful return from the recharge screen the list is reloaded from page 1
        // without showing the full loading layout.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference makes the scroll listener's show and hide calls no-ops after
        // destruction.
        aiAssistantUtils?.release()
        aiAssistantUtils = null
    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        ivToTop = findViewById(R.id.ivToTop)
        // mutate() gives this view its own drawable state, so the alpha of 250 out of 255 does not
        // change other views that share the same background.
        ivToTop.background.mutate().alpha = 250
        // Starts hidden; the scroll listener shows it once the list rests past its first item.
        ivToTop.visibility = View.INVISIBLE

        cvAIPic = findViewById(R.id.cvAIPic)
        sdvAIPic = findViewById(R.id.sdvAIPic)

        //ai助手
        aiAssistantUtils = CWAiAssistantUtils()
        // A new assistant query replaces aiInfoID and reloads from page 1 with the full loading
        // layout.
        aiAssistantUtils?.onVehicleCallback = object : CWAiAssistantUtils.OnVehicleCallback {
            override fun onRefresh(aiInfoID: String?) {
                this@CWAuctionSearchAIActivity.aiInfoID = aiInfoID
                loadData(EnumConst.FreshActionType.NONE)
            }
        }
        aiAssistantUtils?.initLayout(context, cvAIPic, sdvAIPic, supportFragmentManager)


        initAdapter()
        ivToTop.setOnClickListener(this)

        loadData(EnumConst.FreshActionType.NONE)
    }

    private fun initAdapter() {
        val that = this@CWAuctionSearchAIActivity
        // DynamicBox wraps flContent and swaps loading, empty and content layouts; its retry
        // action reloads with NONE.
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent), { view ->
            that.loadData(EnumConst.FreshActionType.NONE)
        })
        //设置列表数据为空时的布局

        val view = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        // The empty-state text doubles as a retry button through the click listener set below.
        val tv = view.findViewById<TextView>(R.id.tvEmptyTitle)
        tv.text = "抱歉，暂无竞价车源"
        tv.setTextSize(12f)
        tv.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0)
        tv.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        tv.setOnClickListener { that.loadData(EnumConst.FreshActionType.NONE) }
        dynamicBox!!.addCustomView(view, TAG_LIST_NO_DATA)

        // Starts empty; loadData and the recommended fallback fill it through setNewData and
        // addData.
        adapter = CWVehicle2Adapter(context, arrayListOf(), 5)
        adapter!!.apply {
            //开启曝光埋点
            this.setBuryingPointExposure(true)
            this.setExposureSourceType(13)
            // Reaching the end of the list asks for the next page through loadData with LOAD_MORE;
            // setPreLoadNumber(3) makes that request fire while three items are still left to
            // scroll.
            this.setOnLoadMoreListener(
                BaseQuickAdapter.RequestLoadMoreListener {
                    loadData(EnumConst.FreshActionType.LOAD_MORE)
                }, that.recyclerView)
            this.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            this.setPreLoadNumber(3)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Adds a 10dp top gap above adapter position 0 only; other positions, including
        // NO_POSITION (-1) for views being removed, keep zero offsets, and any exception leaves
        // the offsets unchanged.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val childPosition: Int = parent.getChildAdapterPosition(view);
                    if (childPosition == 0) {
                        outRect.top = DisplayUtil.dip2px(context, 10f)
                    }
                } catch (e: Exception) {
                }
            }
        })
        recyclerView.addOnScrollListener(onScrollListener)
        recyclerView.adapter = adapter
        // Created after the adapter because it is handed that adapter; its refresh callback
        // reloads the list from page 1.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.setPageSource(5)
        auctionVehicleUtils!!.setOnRefreshVehicleList(CWAuctionVehicleUtils.OnRefreshVehicleList {
            that.loadData(EnumConst.FreshActionType.REFRESH)
        })
        // Pull-to-refresh keeps the current rows visible while the new page 1 loads.
        swipeRefreshLayout.setOnRefreshListener {
            that.loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * Hides the assistant while the list is dragged or settling and shows it again when scrolling
     * stops.
     */
    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
            super.onScrollStateChanged(recyclerView, scrollState)

            when (scrollState) {
                // 静止，没有滚动
                RecyclerView.SCROLL_STATE_IDLE ->
                    aiAssistantUtils?.show()
                // 正在滚动
                RecyclerView.SCROLL_STATE_DRAGGING ->
                    aiAssistantUtils?.hide()
                // 用户有依赖的滚动
                RecyclerView.SCROLL_STATE_SETTLING -> aiAssistantUtils?.hide()
                else -> {
                }
            }

            // The to-top button shows only when the list rests with its first visible position
            // above 0; position 0, or -1 for an empty list, hides it.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (findFirstVisibleItemPosition > 0) {
                    ivToTop.visibility = View.VISIBLE
                } else {
                    ivToTop.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun loadData(action: EnumConst.FreshActionType?) {
        // Skips the request when the activity is finishing or already destroyed, because the
        // callbacks would then touch views that are no longer usable.
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        // A first load or a refresh turns load-more off while its request is pending so that a
        // scroll cannot start a LOAD_MORE at the same time; onFinishProcess turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox!!.showLoadingLayout()
            }
        }

        // sourceType, keyWord and carKeywordID are reset on every call, so only aiInfoID and the
        // city list change between searches.
        carRequest.param = carSubRequest;
        carSubRequest.sourceType = 0;
        carSubRequest.keyWord = null;
        carSubRequest.carKeywordID = 0;

        carSubRequest.aiInfoID = aiInfoID
        //初始化城市id列表
        if (carSubRequest.getCityIDList() == null) {
            carSubRequest.setCityIDList(arrayListOf());
        } else {
            carSubRequest.getCityIDList().clear();
        }
        val citiesID = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(citiesID)) {
            carSubRequest.getCityIDList().addAll(citiesID)
        }


        // LOAD_MORE works out the page from the rows already loaded: 20 rows with pageSize 10
        // gives 20 / 10 + 1 = 3. A null action leaves pageNo as it was.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.pageNo = 1;
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            val count = adapter!!.getData().size
            // pageSize is null only before the first request; the line below fixes it at 10 for
            // every later call.
            val pageSize: Int = carRequest.pageSize ?: 10;
            val pageNo = count / pageSize + 1;
            carRequest.pageNo = pageNo;
        }
        carRequest.pageSize = 10;

        // onFinishProcess reads the flags that the success or exception handler has set for this
        // request.
        service.value.getAIGetPageList(carRequest, object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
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

    private fun onSuccessProcess(result: ResponseInfo<List<CWASCarGetPageListComplete>>?, action: EnumConst.FreshActionType?) {
        this.hasBussinessException = false
        // noMoreData starts as true, so a null or empty result also counts as the end of the list.
        this.noMoreData = true
        var list: List<CWASCarGetPageListComplete>? = null;
        if (result != null && Utils.listIsValid(result.result)) {
            list = auctionVehicleUtils?.processVehicleList(
                result.result, action, 16, false, false
            )
            //判断数据是否全部加载完毕
            val pageSize: Int = carRequest.pageSize ?: 10;
            // A full page means more may follow: 10 rows against a pageSize of 10 gives false, and
            // 7 rows gives true.
            this.noMoreData = result.result.size < pageSize
        }

        // processVehicleList can return null, for example when auctionVehicleUtils is unset; an
        // empty list is then used so the adapter calls still run.
        if (list == null) {
            list = arrayListOf();
        }
        // A first load or refresh restarts the timer and replaces the rows; LOAD_MORE appends to
        // them.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
            adapter?.setNewData(list);
        } else {
            adapter?.addData(list)
        }
    }

    /**
     * The adapter's rows are not touched here, so any earlier results stay on screen after the
     * error message is shown.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String?) {
        this.hasBussinessException = true
        this.noMoreData = true
        Utils.toast(context, errorMessage)
    }

    /**
     * The load-more state is settled only when rows exist; with an empty adapter, whether from no
     * results or from an error on the first page, the recommended list is requested instead.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType?) {
        if (Utils.listIsValid(adapter?.getData())) {
            if (action == EnumConst.FreshActionType.LOAD_MORE) {
                if (this.hasBussinessException) {
                    adapter!!.loadMoreFail()
                } else {
                    if (this.noMoreData) {
                        adapter!!.loadMoreEnd(false)
                    } else {
                        adapter!!.loadMoreComplete()
                    }
                }
            } else {
                // After an error on a first load or refresh, load-more is turned back on without
                // marking the current page complete or ended.
                if (this.hasBussinessException) {
                    adapter!!.setEnableLoadMore(true)
                    swipeRefreshLayout.isRefreshing = false
                } else {
                    if (this.noMoreData) {
                        adapter!!.loadMoreEnd(false)
                    } else {
                        adapter!!.loadMoreComplete()
                    }
                    adapter!!.setEnableLoadMore(true)
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            // Runs for both actions, after the load-more state is set, and hands dynamicBox the
            // current row count.
            dynamicBox!!.show(adapter!!.getData().size, false, false)
            dismissProgressDialog()
        } else {
            loadDataOfRecommended(EnumConst.FreshActionType.NONE)
        }

    }

    /**
     * Always called with NONE from onFinishProcess; it requests page 1 with 20 items and
     * sourceType 2, and new request objects are built on every call.
     */
    private fun loadDataOfRecommended(action: EnumConst.FreshActionType?) {
        val recommendedCarSubRequest: IndexRedGetCarListRequest = IndexRedGetCarListRequest()
        //参数对象
        val recommendedCarRequest: CWParamsPageRequest<IndexRedGetCarListRequest> =
            CWParamsPageRequest<IndexRedGetCarListRequest>()
        recommendedCarRequest.setParam(recommendedCarSubRequest)
        recommendedCarRequest.setPageNo(1)
        recommendedCarRequest.setPageSize(20)
        recommendedCarSubRequest.setSoureType(2)

        //初始化城市id列表
        if (recommendedCarSubRequest.getCityIDList() == null) {
            recommendedCarSubRequest.setCityIDList(ArrayList<Int?>())
        } else {
            recommendedCarSubRequest.getCityIDList().clear()
        }
        // Reuses the city IDs that the preceding loadData placed in carSubRequest.
        if (Utils.listIsValid(carSubRequest.getCityIDList())) {
            recommendedCarSubRequest.getCityIDList().addAll(carSubRequest.getCityIDList())
        }

        service.value.getIndexRedGetCarList(recommendedCarRequest, object : BussinessCallBack<List<CWASCarGetPageListComplete?>?>() {
                override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete?>?>) {
                    this@CWAuctionSearchAIActivity.hasBussinessException = false
                    this@CWAuctionSearchAIActivity.noMoreData = true
                    var list: List<CWASCarGetPageListComplete>? = null;
                    if (Utils.listIsValid(result.result)
                        && this@CWAuctionSearchAIActivity.auctionVehicleUtils != null
                    ) {
                        list = this@CWAuctionSearchAIActivity.auctionVehicleUtils!!.processVehicleList(
                            result.result, action, 16, false, false
                        )
                    }

                    if (list == null) {
                        list = arrayListOf();
                    }
                    // With the NONE action from onFinishProcess this branch replaces the rows, so
                    // the search's empty list is swapped for the recommended cars.
                    if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                        this@CWAuctionSearchAIActivity.startTimer();
                        this@CWAuctionSearchAIActivity.adapter!!.setNewData(list);
                    } else {
                        this@CWAuctionSearchAIActivity.adapter!!.addData(list)
                    }


                    // An item of type 2 is inserted at position 0 after the cars are set; its flag
                    // is computed before the insert, so zero recommended cars gives false and
                    // leaves this item as the only row.
                    val complete: CWASCarGetPageListComplete = CWASCarGetPageListComplete()
                    complete.setItemType(2)
                    complete.setHasRecommendedCars(this@CWAuctionSearchAIActivity.adapter!!.getData().size > 0)
                    this@CWAuctionSearchAIActivity.adapter!!.addData(0, complete)
                }

                // The error leaves the empty adapter as it is; onFinish still runs afterwards and
                // passes size 0 to dynamicBox.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    this@CWAuctionSearchAIActivity.hasBussinessException = true
                    this@CWAuctionSearchAIActivity.noMoreData = true
                    Utils.toast(this@CWAuctionSearchAIActivity.context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                    if (action == EnumConst.FreshActionType.LOAD_MORE) {
                        if (this@CWAuctionSearchAIActivity.hasBussinessException) {
                            this@CWAuctionSearchAIActivity.adapter!!.loadMoreFail()
                        } else {
                            if (this@CWAuctionSearchAIActivity.noMoreData) {
                                this@CWAuctionSearchAIActivity.adapter!!.loadMoreEnd(false)
                            } else {
                                this@CWAuctionSearchAIActivity.adapter!!.loadMoreComplete()
                            }
                        }
                    } else {
                        // In this fallback, load-more is turned off on both outcomes, unlike in
                        // onFinishProcess, so the recommended list never pages past its single
                        // request.
                        if (this@CWAuctionSearchAIActivity.hasBussinessException) {
                            this@CWAuctionSearchAIActivity.adapter!!.setEnableLoadMore(false)
                            this@CWAuctionSearchAIActivity.swipeRefreshLayout.isRefreshing = false
                        } else {
                            if (this@CWAuctionSearchAIActivity.noMoreData) {
                                this@CWAuctionSearchAIActivity.adapter!!.loadMoreEnd(false)
                            } else {
                                this@CWAuctionSearchAIActivity.adapter!!.loadMoreComplete()
                            }
                            this@CWAuctionSearchAIActivity.adapter!!.setEnableLoadMore(false)
                            this@CWAuctionSearchAIActivity.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                    // The count passed here includes the inserted header item whenever onSuccess
                    // ran.
                    this@CWAuctionSearchAIActivity.dynamicBox!!.show(
                        this@CWAuctionSearchAIActivity.adapter!!.getData().size, false, false
                    )
                    this@CWAuctionSearchAIActivity.dismissProgressDialog()
                }
            })
    }


}
