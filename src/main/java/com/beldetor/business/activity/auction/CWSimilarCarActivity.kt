/*
 * Shows a refreshable list of vehicles that the auction service returns for the auction item id
 * passed in the launching intent, and opens the vehicle detail screen when a row is tapped.
 * initData reads the item id and user id, bindView styles the title bar and builds the views, and
 * initView ends by starting the first load. Every call reuses one request object whose fields
 * loadData rewrites before sending. The service callback goes through onSuccessProcess and then
 * onFinishProcess, using the hasBussinessException and noMoreData flags to carry the result
 * across. onFinishProcess then sets the adapter's load-more state, stops the spinner and dialog,
 * and has DynamicBox show either the list or the empty view.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.adapter.auction.CWSimilarCarAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.DynamicBox
import com.lidroid.xutils.http.ResponseInfo

class CWSimilarCarActivity : CWCommonBaseActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Stays 0 when the intent has no "auctionItemID" extra, and is then sent as 0 in every
     * request.
     */
    private var auctionItemID: Int = 0
    //request
    private lateinit var service: CWAuctionService
    /**
     * subRequest is wrapped once by request in initView, and loadData only rewrites its fields, so
     * both must exist before the first loadData call.
     */
    private lateinit var subRequest: CWAuctionVehicleDetailMoreCarRequest
    private lateinit var request: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>

    private lateinit var flContent: FrameLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var adapter: CWSimilarCarAdapter
    private lateinit var dynamicBox: DynamicBox
    /**
     * Set by the service callbacks and read by onFinishProcess, which picks the load-more outcome
     * from them.
     */
    private var hasBussinessException: Boolean = false
    private var noMoreData: Boolean = false
    private val TAG_LIST_NODATA = "listNoData"
    /**
     * Sent as the "pageSource" extra when a row opens CWAuctionVehicleDetailActivity.
     */
    private val pageSource: Int = 13//相似好车

    private lateinit var ivMyFollow: DragFloatingActionButton
    private lateinit var ivToTop: ImageView

    /**
     * Pads only the left, right and bottom by the insets and leaves the top at 0, because initData
     * handles the top through updateStatusBarPadding.
     */
    override fun onInsetsChanged(v: View?, insets: Insets?) {
        v?.setPadding(
            Utils.toNumeric(insets?.left), 0,
            Utils.toNumeric(insets?.right), Utils.toNumeric(insets?.bottom)
        )
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_similar_car
    }

    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)

        val intent = intent
        if (null != intent) {
            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0)
            }
        }

        // Falls back to 0 when there is no account; loadData sends this value as dealerID.
        userId = account?.userID ?: 0
    }

    override fun bindView() {
        setTitle()
        initView()
    }

    private fun setTitle() {
        val titleMainLayout = findViewById<ViewGroup>(R.id.layoutTitle)
        val titleBackLayout = findViewById<ImageView>(R.id.ivTitleBack)
        val tvTitleBottomLine = findViewById<View>(R.id.tvTitleBottomLine)

        titleMainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        titleBackLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        tvTitleBottomLine.visibility = View.GONE
        CWActivityHeaderHelper(this).initHeader("相似好车", true)
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        ivMyFollow = findViewById(R.id.ivMyFollow)
        ivToTop = findViewById(R.id.ivToTop)

        service = ServiceUtils.getService(context, CWAuctionService::class.java)

        subRequest = CWAuctionVehicleDetailMoreCarRequest()
        request = CWParamsRequest()
        request.setParam(subRequest)

        // The retry lambda shows the loading layout and reloads as a REFRESH. It reads dynamicBox,
        // which is safe because it only runs after this assignment has finished.
        dynamicBox = DynamicBox(context, flContent) {
            dynamicBox.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // Inflated without a parent and registered with DynamicBox under TAG_LIST_NODATA, so
        // onFinishProcess can show it whenever the adapter holds no rows.
        val vListNoData =
            layoutInflater.inflate(R.layout.cw_layout_similar_car_nodata, null, false)
        val llEmptyBox: LinearLayout = vListNoData.findViewById(R.id.llEmptyBox)
        val tvEmptyTitle: TextView = vListNoData.findViewById(
            R.id.tvEmptyTitle
        )
        val tvEmptySubTitle =
            vListNoData.findViewById<TextView>(
                R.id.tvEmptySubTitle
            )
        val tvEmptyAction =
            vListNoData.findViewById<TextView>(
                R.id.tvEmptyAction
            )

        llEmptyBox.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))

        tvEmptyTitle.setText("暂无相似好车")
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(resources.getColor(R.color.c_c6c6c6))

        tvEmptySubTitle.setText("添加订阅，第一时间推送您订制的上拍车源～～")
        tvEmptySubTitle.textSize = 12f
        tvEmptySubTitle.setTextColor(resources.getColor(R.color.c_797979))

        tvEmptyAction.setText("立即订阅")
        tvEmptyAction.textSize = 12f
        tvEmptyAction.setTextColor(resources.getColor(R.color.font_color_orange))
        // Opens the main screen with currentId 2 and closes this screen.
        tvEmptyAction.setOnClickListener {
            val intent = Intent(this, CWMainActivity::class.java)
                .putExtra("currentId", 2)
            Utils.startIntent(this, intent)
            finish()
        }

        dynamicBox.addCustomView(vListNoData, TAG_LIST_NODATA)

        // mutate() keeps the alpha change on this view's own drawable, so other users of the same
        // drawable are not affected. The button stays hidden until a scroll leaves the first row
        // off screen.
        this.ivToTop.background.mutate().alpha = 250
        this.ivToTop.visibility = View.INVISIBLE
        this.ivToTop.setOnClickListener {
            this@CWSimilarCarActivity.recyclerView.scrollToPosition(0)
            this@CWSimilarCarActivity.ivToTop.visibility = View.INVISIBLE
        }

        ivMyFollow.visibility = View.GONE

        // Starts with an empty list; onSuccessProcess replaces the data on each successful
        // response.
        adapter = CWSimilarCarAdapter(context, mutableListOf())

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        //item click事件
        adapter.setOnItemClickListener { adapter, view, position ->
            if (adapter != null && adapter.data != null && adapter.data.size > position && adapter.data[position] is CWASDetailMoreCar) {
                // The cast is safe here because the check above confirmed the bounds and the
                // element type.
                val asCar: CWASDetailMoreCar = adapter.data[position] as CWASDetailMoreCar

                // Rows with an auctionItemID of 0 or less do nothing when tapped.
                if (asCar.auctionItemID > 0) {
                    val intent = Intent(this@CWSimilarCarActivity.context,
                        CWAuctionVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", asCar.auctionItemID)
                        .putExtra("pageSource", pageSource)
                    this@CWSimilarCarActivity.startActivityForResult(intent,
                        ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                }
            }
        }

        //recyclerView滚动监听
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(recyclerView, scrollState)
                when (scrollState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Checked only when scrolling stops. For example, if the first visible
                        // position is 3, the button is shown; if it is 0, or -1 on an empty list,
                        // the button is hidden.
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItem = lm.findFirstVisibleItemPosition()

                        if (firstVisibleItem > 0) {
                            ivToTop.visibility = View.VISIBLE
                        } else {
                            ivToTop.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })

        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }

        // NONE marks the first load, which shows the progress dialog instead of the swipe spinner.
        loadData(EnumConst.FreshActionType.NONE)
    }

    private fun loadData(actionType: EnumConst.FreshActionType) {
        loadData(actionType, true)
    }

    private fun loadData(actionType: EnumConst.FreshActionType, showDialog: Boolean) {
        // For NONE and REFRESH, load-more is turned off while the request runs; onFinishProcess
        // turns it back on. LOAD_MORE leaves it unchanged.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false)
            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            } else if (actionType == EnumConst.FreshActionType.REFRESH) {
                this.swipeRefreshLayout.isRefreshing = true
            }
        }
        // These fields are rewritten on every call, so a reload always sends the current item id
        // and user id along with the fixed isSoureZuji value of 1.
        subRequest.auctionItemID = auctionItemID
        subRequest.dealerID = userId
        subRequest.isSoureZuji = 1
        service.getDetailRedCarList(request, object : BussinessCallBack<List<CWASDetailMoreCar>>() {
            override fun onSuccess(responseInfo: ResponseInfo<List<CWASDetailMoreCar>>) {
                onSuccessProcess(responseInfo, actionType)
            }

            // Marks the load as failed and out of data, so onFinishProcess takes its error branch;
            // the server message is shown as a toast.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                hasBussinessException = true
                noMoreData = true
                Utils.toast(context, errorMessage)
            }

            // The spinner, dialog and empty view are all settled in onFinishProcess from here, not
            // in onSuccess or onBussinessException.
            override fun onFinish() {
                super.onFinish()
                onFinishProcess(actionType)
            }
        })
    }

    private fun onSuccessProcess(
        responseInfo: ResponseInfo<List<CWASDetailMoreCar>>,
        finalActionType: EnumConst.FreshActionType,
    ) {
        // Success sets noMoreData to true, just as an error does, so onFinishProcess ends
        // load-more after either outcome; the list is not paged.
        hasBussinessException = false
        noMoreData = true
        if (finalActionType == EnumConst.FreshActionType.NONE || finalActionType == EnumConst.FreshActionType.REFRESH) {
            // The list is cleared before the result is checked. For example, a refresh that
            // returns an empty list removes the old rows and leads to the empty view.
            adapter.setNewData(mutableListOf())
        }
        noMoreData = true
        // The adapter data is replaced only when the result is a valid list; otherwise the cleared
        // list stays.
        if (Utils.listIsValid(responseInfo.result)) {
            adapter.setNewData(responseInfo.result)
        }
    }

    private fun onFinishProcess(finalActionType: EnumConst.FreshActionType) {
        // LOAD_MORE reports failed, ended or completed paging to the adapter according to the
        // flags set during the request.
        if (finalActionType == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter?.loadMoreFail()
            } else if (noMoreData) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreComplete()
            }
        } else {
            // On error, load-more is turned back on and the spinner is stopped, but the load-more
            // end state is left as it was.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false)
                } else {
                    adapter.loadMoreComplete()
                }
                adapter.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }
        }

        // Runs after every branch: no rows shows the registered empty view, and otherwise
        // DynamicBox is given the row count.
        if (!Utils.listIsValid(adapter.data)) {
            dynamicBox.showCustomView(TAG_LIST_NODATA)
        } else {
            dynamicBox.show(adapter.data.size, false, false)
        }
        // Dismissed unconditionally, which covers the dialog opened by a NONE load.
        dismissProgressDialog()
    }
}
