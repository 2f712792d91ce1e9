/*
 * Shows the dealer's collected vehicles as full-width rows in a two-column grid, followed by a
 * header and two-per-row recommended vehicles once the collected list runs out. bindView resets
 * the counters and builds the views, and onResume starts the first loadData. loadData fetches a
 * page of collected cars, and its onFinish either hands paging to onFinishProcess or chains into
 * getRecommendedCars, whose callback ends in setFinish. The network callbacks write the shared
 * flags noMoreData, hasBussinessException, focusCarsIsEnd and recommendCarsPageNo, and the
 * finishing methods read them. Bid taps pass through goBidAction, the deposit check and
 * goBidPrice.
 */
package com.beldetor.business.fragment.home

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.home.IndexRedGetCarListV2Request
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.TotalCountData
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo
import kotlin.Lazy

/**
 * 描述：收藏
 */
class CWFocusFragment : CWCommonAuctionBaseFragment(), WSWatcher {

    private val TAG = "CWFocusFragment"
    private val TAG_LIST_NO_DATA = "listNoData"
    /**
     * Both services are lazy, so each is resolved from context on its first use rather than when
     * the fragment is constructed.
     */
    private val service: Lazy<CWUserInfoService> = lazy { ServiceUtils.getService(context, CWUserInfoService::class.java) }
    private val auctionService: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }

    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null //出价判断工具
    private var dynamicBox: DynamicBox? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null

    /**
     * Used only in the LOAD_MORE page calculation, and only when the request carries no page size.
     * In onSuccess a local value of the same name shadows it.
     */
    private val pageSize = 10000
    private var adapter: CWVehicle2Adapter?= null
    /**
     * Holds the server's totalCount for collected cars. setFinish uses it to pick the header type,
     * and the item decoration uses it to find where recommended items begin.
     */
    private var focusCarsCount = 0 //关注车辆总辆数
    private var recommendCarsCount = 0 //推荐车辆总辆数
    /**
     * Starts at 0 after each collected-car response. The first LOAD_MORE for recommendations
     * pre-increments it to 1, which is also the condition for adding the header.
     */
    private var recommendCarsPageNo = 0 // 推荐车辆分页页码

    private lateinit var flContent: FrameLayout // 数据为空时展示占位图
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private var isFirstLoad = true
    /**
     * Once true, the load-more listener pages recommended cars instead of collected cars.
     */
    private var focusCarsIsEnd = false

    /**
     * Socket messages received through WSWatcher are passed on unchanged to the vehicle helper,
     * which owns the list state.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        auctionVehicleUtils?.updateNotify(messageType, content)
    }

    override fun processTask() {
        auctionVehicleUtils?.processTask()
    }

    companion object {
        fun newInstance(): CWFocusFragment {
            val args = Bundle()
            val fragment = CWFocusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Written by the callbacks of both requests and read afterwards by onFinishProcess and
     * setFinish to choose the load-more footer state.
     */
    private var noMoreData = false //是否没有更多数据
    private var hasBussinessException = false // 是否请求失败
    /**
     * Blocks a second recommended-car request while one is in flight. setFinish clears it.
     */
    private var loadingRecommendedCars = false // 是否正在请求推荐

    override fun getContentView(): Int {
        return R.layout.cw_fragment_focus
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Resets all paging state before initView, so a view that is bound again starts from the
     * collected list, page 1. The fragment is removed from the socket helper and then added again.
     */
    override fun bindView() {
        Log.i(TAG, "bindView")
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)
        focusCarsIsEnd = false
        isFirstLoad = true
        focusCarsCount = 0
        recommendCarsPageNo = 0
        recommendCarsCount = 0
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // loadData treats NONE and REFRESH the same way, so both results reload the list from page
        // 1.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH)
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.NONE)
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the current user, because loadData takes the dealer ID from the account.
        account = UserUtils.getCurrUser(context)
        // The countdown timer and the helper are resumed only when the list already holds
        // vehicles. An empty list has nothing to tick.
        if (adapter != null && Utils.listIsValid(adapter!!.data)) {
            startTimer()
            auctionVehicleUtils?.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        if (isFirstLoad) {
            loadData(EnumConst.FreshActionType.NONE)
            isFirstLoad = false
        }
        // onPause stops the timer, so it is started again here when the list holds data.
        if (adapter != null && Utils.listIsValid(adapter!!.data)) {
            startTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer is stopped on both pause and stop, and the adapter gets its matching lifecycle
        // call.
        destroyTimer()
        adapter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        destroyTimer()
        adapter?.onStop()
    }

    override fun onDestroy() {
        // The fragment unregisters from socket updates before its adapter and the deposit helper
        // are released.
        WSHelp.getInstance().remove(this)
        adapter?.onDestroy()
        depositValidateUtils?.release()
        super.onDestroy()
    }


    /**
     * Public entry point for a pull-style reload from outside the fragment.
     */
    fun refresh() {
        loadData(EnumConst.FreshActionType.REFRESH)
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent) as FrameLayout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        initAdapter()
        // The cast requires the host context to be a FragmentActivity. goBidPrice relies on the
        // same cast.
        depositValidateUtils = CWASDealerDepositValidateUtils(context as FragmentActivity)
    }

    private fun initAdapter() {
        // The DynamicBox retry click reloads from page 1.
        dynamicBox = DynamicBox(context, flContent, View.OnClickListener { loadData(EnumConst.FreshActionType.NONE) })

        // 无关注车辆时的占位视图
        val headerView = layoutInflater.inflate(R.layout.cw_item_focus_header, null)
        val ivEmpty = headerView.findViewById<ImageView>(R.id.ivEmpty)!!
        val tvEmptyTitle = headerView.findViewById<TextView>(R.id.tvEmptyTitle)!!
        val tvEmptySubTitle = headerView.findViewById<TextView>(R.id.tvEmptySubTitle)!!
        val tvEmptyAction = headerView.findViewById<TextView>(R.id.tvEmptyAction)!!
        val ivEmptyCNXHTitle = headerView.findViewById<ImageView>(R.id.ivEmptyCNXHTitle)!!
        headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        ivEmpty.setImageResource(R.mipmap.list_nodata_car_bg)
        tvEmptyTitle.text = "您还没有关注的车辆"
        tvEmptySubTitle.visibility = View.VISIBLE
        tvEmptySubTitle.text = "看中的车找不到？添加关注查看更方便哦~"
        tvEmptyAction.text = "去看车"
        tvEmptyAction.setOnClickListener {
            val intent = Intent(context, CWMainActivity::class.java).putExtra("currentId", 1)
            Utils.startIntent(context, intent)
        }
        ivEmptyCNXHTitle.visibility = View.GONE
        dynamicBox!!.addCustomView(headerView, TAG_LIST_NO_DATA)

        adapter = CWVehicle2Adapter(context, ArrayList(), 9)
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter!!.setPreLoadNumber(3) // 当列表滑动到倒数第N个Item的时候(默认是1)回调onLoadMoreRequested方法
        adapter!!.removeAllHeaderView()
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(20)
        adapter!!.setShowOwnerBlock(true)
        adapter!!.setShowBriceStatusOfVehicleItem(true)
        adapter!!.setUseCustomLikeFun(true) //收藏车辆页使用
        // Recommended items (itemType 9) take one of the two columns. Every other type takes the
        // full width, for example collected cars of type 20 and header models of type 24 or 25. If
        // the item lookup throws, the cell falls back to one column.
        adapter!!.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                try {
                    val item = adapter!!.getItem(position) as CWASCarGetPageListComplete
                    return if (item.itemType == 9) 1 else 2
                }catch (e: Exception) {
                }
                return 1
            }
        })

        //加载
        adapter!!.setOnLoadMoreListener({
            if (focusCarsIsEnd) {
                getRecommendedCars(EnumConst.FreshActionType.LOAD_MORE)
            } else {
                loadData(EnumConst.FreshActionType.LOAD_MORE)
            }
        }, recyclerView)

        // 设置Item子控件点击事件
        adapter!!.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Bidding is offered only on collected items (itemType 20).
                R.id.tvOwnerAction -> {
                    if (view.tag == null || !(view.tag is CWASCarGetPageListComplete)) return@setOnItemChildClickListener
                    val car = view.tag as CWASCarGetPageListComplete
                    if (car.itemType == 20) {
                        goBidAction(car)
                    }
                }
                R.id.ivLike -> {
                    if (view.tag == null || !(view.tag is CWASCarGetPageListComplete)) return@setOnItemChildClickListener
                    val car = view.tag as CWASCarGetPageListComplete
                    // Likes are handled for both item types. The adapter receives 37 for
                    // recommended items and 9 for collected ones.
                    if (car.itemType == 20 || car.itemType == 9) {
                        val buryingPointType = if (car.itemType == 9) 37 else 9
                        adapter?.followAction(position, buryingPointType, car)
                    }
                }
            }
        }

        // 设置Item点击事件
        adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(inAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Guards against positions outside the data list before reading the item. The page
                // source is set per click, 37 for recommended items and 9 otherwise.
                if (adapter?.data == null || position < 0 || position >= Utils.toNumeric(adapter?.data?.size)) return
                val vehicle =
                    if (adapter != null) adapter!!.getItem(position) else null
                val source = if (vehicle != null && vehicle.itemType == 9) 37 else 9
                auctionVehicleUtils?.setPageSource(source)
                auctionVehicleUtils?.goVehicleDetail(vehicle)
            }
        }

        // Removing before adding keeps a repeated initAdapter from stacking a second copy of the
        // decoration.
        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(itemDecoration)

        //设置一行两列的方格布局
        val lm = GridLayoutManager(context, 2)
        recyclerView.layoutManager = lm

        // The durations are zeroed and change animations are disabled, but the animator is then
        // set to null, so item changes apply with no animation at all.
        recyclerView.itemAnimator?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        // The helper shares this adapter and calls loadData(REFRESH) whenever it asks for the list
        // to be rebuilt.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter, false)
        auctionVehicleUtils!!.setPageSource(9)
        auctionVehicleUtils!!.setOnRefreshVehicleList { loadData(EnumConst.FreshActionType.REFRESH) }

        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener { loadData(EnumConst.FreshActionType.REFRESH) }
    }

    //------------------------------数据加载-----------------------------------------

    private fun loadData(action: EnumConst.FreshActionType) {
        if(adapter == null) return
        // Load more is switched off during a full reload so a scroll cannot start a page request
        // at the same time. onFinish, onFinishProcess or setFinish switches it back on.
        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
        }

        // The dealer's collection is requested with the current user's ID.
        val carRequest = CWParamsPageRequest<CWAuctionItemCollectionRequest>()
        val request = CWAuctionItemCollectionRequest()
        carRequest.setParam(request)

        request.dealerID = Utils.toNumeric(account?.userID) //关注车辆
        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            carRequest.pageNo = 1 //数据刷新，页码恢复初始值
        } else if (action === EnumConst.FreshActionType.LOAD_MORE) {
            val currentCounts = Utils.toNumeric(adapter?.data?.size)
            // Derives the next page from the items already shown. With 20 items and a request page
            // size of 20, this gives 20 / 20 + 1 = 2. With no request page size the fallback of
            // 10000 gives page 1.
            carRequest.pageNo = currentCounts / (carRequest.pageSize ?: pageSize) + 1
        }

        service.value.getAuctionItemCollectionGetPageList(carRequest,
            object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {

                // Filled only in onSuccess and consumed in onFinish. After a failure it stays
                // empty, so no vehicles are written.
                private var focusCarList: List<CWASCarGetPageListComplete> = ArrayList()

                // noMoreData starts as true and is overwritten only for a non-empty result. A
                // total count, if present, takes precedence over the short-page test. For example,
                // totalCount 25 with page size 10 gives 3 pages, so page 2 leaves more data and
                // page 3 ends it.
                override fun onSuccess(result: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                    val data = if (userTag is TotalCountData) userTag as TotalCountData else null
                    hasBussinessException = false
                    noMoreData = true
                    focusCarsCount = Utils.toNumeric(data?.totalCount)
                    recommendCarsPageNo = 0
                    recommendCarsCount = 0
                    var list: List<CWASCarGetPageListComplete>? = null
                    if (Utils.listIsValid(result.result)) {
                        if(auctionVehicleUtils != null) {
                            list = auctionVehicleUtils!!.processVehicleList(
                                result.result,
                                action, 20, false, true
                            )
                        }
                        noMoreData = (result.result as List<CWASCarGetPageListComplete>).size < carRequest.pageSize!!
                        if(data != null) {
                            val totalCount = data.totalCount
                            val pageSize = if (totalCount % carRequest.pageSize!! > 0) totalCount / carRequest.pageSize!! + 1 else totalCount / carRequest.pageSize!!
                            noMoreData = carRequest.pageNo!! >= pageSize
                        }
                    }
                    // If the helper is missing, list stays null and an empty page is used.
                    focusCarList = if(list != null) list else ArrayList()
                }

                // A failure also marks the end of collected data, so onFinish still moves on to
                // recommendations.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    hasBussinessException = true
                    noMoreData = true
                    recommendCarsPageNo = 0
                    recommendCarsCount = 0
                    Utils.toast(context, errorMessage)
                }

                // A full reload replaces the adapter data and restarts the timer, and LOAD_MORE
                // appends. Whenever no collected pages remain, recommendations are requested as
                // LOAD_MORE, so they are appended below the collected cars. The page reset to 0
                // makes that request page 1 and adds the header.
                override fun onFinish() {
                    super.onFinish()
                    if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
                        startTimer()
                        adapter!!.setNewData(focusCarList)
                    } else {
                        adapter!!.addData(focusCarList)
                    }

                    focusCarsIsEnd = noMoreData
                    recommendCarsCount = 0
                    recommendCarsPageNo = 0
                    if (noMoreData) {
                        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
                            // getRecommendedCars with LOAD_MORE leaves the load-more switch alone,
                            // so a full reload must turn it back on here.
                            adapter!!.setEnableLoadMore(true)
                        }
                        getRecommendedCars(EnumConst.FreshActionType.LOAD_MORE)
                    } else {
                        onFinishProcess(action)
                    }
                }
            })
    }

    /**
     * Settles the load-more footer after a collected-car page when more pages remain. Passing true
     * to loadMoreEnd hides the end view. The refresh spinner is stopped on every path.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType?) {
        if (action === EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter!!.loadMoreFail()
            } else if (noMoreData) {
                adapter!!.loadMoreEnd(true)
            } else {
                adapter!!.loadMoreComplete()
            }
        } else {
            if (hasBussinessException) {
                adapter!!.setEnableLoadMore(true)
            } else {
                if (noMoreData) {
                    adapter!!.loadMoreEnd(true)
                } else {
                    adapter!!.loadMoreComplete()
                }
                adapter!!.setEnableLoadMore(true)
            }
        }
        swipeRefreshLayout.isRefreshing = false
    }

    // 获取推荐车辆
    private fun getRecommendedCars(action: EnumConst.FreshActionType?) {
        if (loadingRecommendedCars) {
            return
        }
        loadingRecommendedCars = true

        // The callers in this class always pass LOAD_MORE, so this branch and the page-1 branch
        // below are reached only through another caller.
        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
        }

        val carRequest = IndexRedGetCarListV2Request()
        val request = CWParamsPageRequest<IndexRedGetCarListV2Request>()
        request.setParam(carRequest)
        carRequest.setSoureType(3) //收藏

        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            recommendCarsPageNo = 1
            request.pageNo = recommendCarsPageNo
        } else if (action === EnumConst.FreshActionType.LOAD_MORE) {
            // Pre-increment: after loadData resets the counter to 0, the first scroll requests
            // page 1 and the next requests page 2.
            request.pageNo = ++recommendCarsPageNo
        }

        auctionService.value.getIndexRedGetCarListV2(
            request,
            object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {

                private var recommendedCarList: MutableList<CWASCarGetPageListComplete> = ArrayList()

                // Clearing the list on failure leaves setFinish with at most the header model.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    hasBussinessException = true
                    noMoreData = true
                    recommendedCarList.clear()
                }

                // The request pages on by default until a page comes back short. For example, with
                // page size 20, a response of 20 items keeps load-more open and 12 items ends it.
                override fun onSuccess(responseInfo: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                    val data = if (userTag is TotalCountData) userTag as TotalCountData else null
                    hasBussinessException = false
                    noMoreData = true
                    recommendCarsCount = Utils.toNumeric(data?.totalCount)

                    recommendedCarList.clear()
                    if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                        recommendedCarList.addAll(
                            responseInfo.result as List<CWASCarGetPageListComplete>)
                        noMoreData = Utils.toNumeric(responseInfo.result?.size) < request.pageSize!!
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    setFinish(action, recommendedCarList)
                }
            })
    }

    /**
     * The recommended cars are processed as type 9 and are given their car price as the displayed
     * current price. The header model is added only on the first recommended page. It is type 24
     * when there are no collected cars and 25 otherwise, and it records whether any
     * recommendations arrived.
     */
    private fun setFinish(action: EnumConst.FreshActionType?, recommendedCarList: List<CWASCarGetPageListComplete?>?) {
        loadingRecommendedCars = false
        var list: List<CWASCarGetPageListComplete?>? = null
        if (Utils.listIsValid(recommendedCarList)) {
            //处理车辆列表
            list = auctionVehicleUtils!!.processVehicleList(recommendedCarList, EnumConst.FreshActionType.NONE, 9, false, false)
            if (Utils.listIsValid(list)) {
                for (complete in list) {
                    if (complete == null) continue
                    // 推荐车辆以车价作为当前价
                    complete.maxPrice = complete.carPrice
                }
            }
        }

        val tempList: MutableList<CWASCarGetPageListComplete> = ArrayList()
        if (recommendCarsPageNo <= 1) {
            val headerModel = CWASCarGetPageListComplete()
            headerModel.itemType = if (focusCarsCount <= 0) 24 else 25
            headerModel.setHasRecommendedCars(Utils.listIsValid(list))
            tempList.add(headerModel)
        }
        if (Utils.listIsValid(list)) {
            tempList.addAll(list as MutableList<CWASCarGetPageListComplete>)
        }

        // Because the chained call always passes LOAD_MORE, recommendations are appended after the
        // collected list.
        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            adapter!!.setNewData(tempList)
        } else {
            adapter!!.addData(tempList)
        }

        // Unlike onFinishProcess, loadMoreEnd(false) keeps the end view visible below the
        // recommendations. On a full reload the end view is hidden only when no recommended
        // vehicles came back.
        if (action === EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter!!.loadMoreFail()
            } else if (noMoreData) {
                adapter!!.loadMoreEnd(false)
            } else {
                adapter!!.loadMoreComplete()
            }
        } else {
            if (hasBussinessException) {
                adapter!!.setEnableLoadMore(true)
            } else {
                if (noMoreData) {
                    adapter!!.loadMoreEnd(!Utils.listIsValid(list))
                } else {
                    adapter!!.loadMoreComplete()
                }
                adapter!!.setEnableLoadMore(true)
            }
        }
        swipeRefreshLayout.isRefreshing = false
    }

    //出价
    private val bidBtnSource = 3
    /**
     * Recommended items get 10dp of left and top spacing, and only the second column gets right
     * spacing. With focusCarsCount 3 and no headers, position 3 is the header, 4 and 5 fill the
     * first row, and (5 - 3 - 0) % 2 == 0 gives position 5 its right spacing. Any exception leaves
     * the offsets as they stood.
     */
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            try {
                val space = DisplayUtil.dip2px(context, 10f)

                val position = parent.getChildAdapterPosition(view)
                val vehicle = adapter!!.getItem(position) as CWASCarGetPageListComplete
                val isRecommended = vehicle.itemType == 9
                // 设置左边和上边的间距
                outRect.left = if (isRecommended) space else 0
                outRect.top = if (isRecommended) space else 0
                outRect.right = 0

                // 设置最右边列的间距
                val headerCount = Utils.toNumeric(adapter!!.headerLayoutCount)
                if (position > focusCarsCount) {
                    val rPosition = position - focusCarsCount
                    if ((rPosition - headerCount) % 2 == 0) {
                        outRect.right = space
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * aucitonTimeStatus 1 or 2 sends call source 2, and 3 or 4 sends call source 1. A non-zero
     * depositStatus first goes through deposit validation. With a zero depositStatus, only status
     * 4, or status 2 with bids remaining, opens the bid dialog. Statuses 1 and 3 do nothing. The
     * analytics click event is sent even when the login check fails.
     */
    private fun goBidAction(car: CWASCarGetPageListComplete) {
        if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
            val isSpotBid = car.aucitonTimeStatus == 1 || car.aucitonTimeStatus == 2
            val isDarkBid = car.aucitonTimeStatus == 3 || car.aucitonTimeStatus == 4
            if (isDarkBid || isSpotBid) {
                val callSource = if (isDarkBid) 1 else 2
                if (car.depositStatus != 0) {
                    dealerDepositValidate(car, callSource)
                } else {
                    if (car.aucitonTimeStatus == 4 && car.depositStatus == 0) {
                        goBidPrice(car, callSource)
                        CWBuryingPointUtils.get().click(CWClickType.VEHICLE_LIST_BID_PRICE, car.auctionItemID, null)
                    } else if (car.aucitonTimeStatus == 2 && car.depositStatus == 0 && car.apBidPriceSurplusCount > 0) {
                        goBidPrice(car, callSource)
                        CWBuryingPointUtils.get().click(CWClickType.VEHICLE_LIST_BID_PRICE, car.auctionItemID, null)
                    }
                }
            }
        }
        UmengUtils.onClickEvent(context, "2021_main_auction_vehiclelist_bid")
    }

    // 竞价保证金判断
    private fun dealerDepositValidate(car: CWASCarGetPageListComplete, type: Int) {
        val auctionItemID: Int = car.auctionItemID
        // Once validation passes, the callback opens the bid dialog for the same car and call
        // source. The ID argument it receives is not used.
        depositValidateUtils?.dealerDepositValidate(auctionItemID, object : CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback {
            override fun toBidPrice(auctionItemID: Int) {
                goBidPrice(car, type)
            }
        })
    }


    private fun goBidPrice(car: CWASCarGetPageListComplete, type: Int) {
        // Shows the list bid dialog through the host activity's fragment manager, with 9 as its
        // page source.
        if(depositValidateUtils != null) {
            depositValidateUtils!!.goBidPriceOfList(
                (context as FragmentActivity).supportFragmentManager,
                9, bidBtnSource, car, type)
        }
    }

}
