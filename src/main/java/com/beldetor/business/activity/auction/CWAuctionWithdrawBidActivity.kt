/*
 * Lists the cars a dealer can act on under one card ticket and lets the dealer withdraw a bid on
 * eligible cars. bindView builds the title, the DynamicBox and the adapter, then loads the list
 * through cancelBidGetCarList. onSuccessProcess reshapes the reply into rows of types 1, 2 and 3
 * before handing them to the adapter. onFinishProcess then settles the refresh and load-more state
 * and chooses between the empty view and the list. Tapping an enabled action button opens a
 * confirm dialog, whose confirmation calls cancelBidSubmit; on success the screen returns
 * RESULT_OK and finishes.
 */
package com.beldetor.business.activity.auction

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWCancelBidGetCarListRequest
import com.beldetor.business.dto.auction.CWCancelBidSubmitRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWCancelBidGetCarList
import com.beldetor.business.util.auction.CWAuctionPriceUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.util.Locale

/**
 * 撤销出价
 */

class CWAuctionWithdrawBidActivity : CWCommonBaseActivity() {
    /**
     * The service is created on first use, so nothing is built until the first list load or submit
     * runs.
     */
    private val service: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }
    /**
     * This wrapper and its inner request are reused for every list load; loadData rewrites the
     * dealer and ticket IDs each time rather than building new objects.
     */
    private val request = CWParamsRequest<CWCancelBidGetCarListRequest>()
    private val subRequest = CWCancelBidGetCarListRequest()

    private lateinit var flContent: FrameLayout

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until initAdapter runs from bindView, which is why every use goes through a safe
     * call.
     */
    private var adapter: BaseMultiItemQuickAdapter<CWCancelBidGetCarList, BaseViewHolder>? = null

    /**
     * Key under which the no-data view is registered with DynamicBox and later shown by that same
     * key.
     */
    private val TAG_LIST_NO_DATA = "listNoData"
    private var dynamicBox: DynamicBox? = null

    private var confirmDialog: CWCommomDialog? = null

    /**
     * Sent with both the list request and the withdraw request, so it must be read in initData
     * before bindView triggers the first load; it is 0 when the launching intent has no such
     * extra.
     */
    private var dealerCardTicketID = 0

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_withdraw_bid
    }

    override fun initData() {
        updateStatusBarPadding(findViewById<View>(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)

        // Read once here; every later request takes this value, so a missing extra sends 0 with
        // each call.
        dealerCardTicketID = intent.getIntExtra("dealerCardTicketID", 0)
    }

    /**
     * Only left, right and bottom follow the bar insets; top padding is forced to 0, and the bars
     * may be null, which is why each side goes through Utils.toNumeric.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(
            Utils.toNumeric(bars?.left),
            0, Utils.toNumeric(bars?.right),
            Utils.toNumeric(bars?.bottom)
        )
    }

    /**
     * Order matters: initView must assign the lateinit views and the adapter before refresh starts
     * a load whose callbacks touch them.
     */
    override fun bindView() {
        setTitle()
        initView()
        // NONE is the first-load action, which also shows the blocking progress dialog.
        refresh(EnumConst.FreshActionType.NONE)
    }

    /** 设置标题栏 */
    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("撤销出价",true)
        // Hidden after the header helper has set up the title.
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        initAdapter()
    }

    private fun initAdapter() {
        // The DynamicBox retry action reloads with NONE, so the progress dialog is shown again.
        dynamicBox = DynamicBox(context, flContent) {
            loadData(EnumConst.FreshActionType.NONE)
        }
        // Inflated without a parent and registered under TAG_LIST_NO_DATA; tapping its text
        // reloads the list with the same NONE action.
        val customView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        customView.findViewById<TextView>(R.id.tvEmptyTitle).let {
            it.text = "暂无车辆"
            it.setTextSize(14f)
            it.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
            it.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0)
            it.compoundDrawablePadding = DisplayUtil.dip2px(context, 15f)
            it.setOnClickListener {
                loadData(EnumConst.FreshActionType.NONE)
            }
        }
        dynamicBox?.addCustomView(customView, TAG_LIST_NO_DATA)

        // Row types: 1 is a real car row bound in convert, 2 is a top placeholder and 3 is a
        // separator; types 2 and 3 are plain layouts with no binding, so convert only handles type
        // 1.
        adapter = object : BaseMultiItemQuickAdapter<CWCancelBidGetCarList, BaseViewHolder>(ArrayList()) {
            init {
                addItemType(1, R.layout.cw_item_auction_withdraw_bid)
                addItemType(2, R.layout.cw_item_auction_withdraw_bid_none)
                addItemType(3, R.layout.cw_item_auction_withdraw_bid_split)
            }

            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder, item: CWCancelBidGetCarList) {
                // Only rows whose type is 1 get any data bound.
                when (helper.itemViewType) {
                    1 -> {
                        val sdvPic = helper.getView<SimpleDraweeView>(R.id.sdvPic)
                        val tvLevel = helper.getView<TextView>(R.id.tvLevel)
                        val tvPlate = helper.getView<TextView>(R.id.tvPlate)
                        val ivVideo = helper.getView<ImageView>(R.id.ivVideo)
                        val tvStatusTimer = helper.getView<TextView>(R.id.tvStatusTimer)
                        val tvCarName = helper.getView<AppCompatTextView>(R.id.tvCarName)
                        val ivLike = helper.getView<ImageView>(R.id.ivLike)
                        val tvCarInfo = helper.getView<TextView>(R.id.tvCarInfo)
                        val tvCarNo = helper.getView<TextView>(R.id.tvCarNo)
                        val tvPhoneRemind = helper.getView<TextView>(R.id.tvPhoneRemind)
                        val tvSeeCount = helper.getView<TextView>(R.id.tvSeeCount)
                        val tvCurrPriceIntro = helper.getView<TextView>(R.id.tvCurrPriceIntro)
                        val tvCurrPrice = helper.getView<TextView>(R.id.tvCurrPrice)
                        val llOwnerPrice = helper.getView<LinearLayout>(R.id.llOwnerPrice)
                        val tvOwnerPrice = helper.getView<TextView>(R.id.tvOwnerPrice)
                        val tvBriceStatus = helper.getView<TextView>(R.id.tvBriceStatus)
                        val llOwnerAction = helper.getView<LinearLayout>(R.id.llOwnerAction)
                        val tvOwnerAction = helper.getView<TextView>(R.id.tvOwnerAction)
                        val viewTopSplit = helper.getView<View>(R.id.viewTopSplit)
                        val viewBottomSplit = helper.getView<View>(R.id.viewBottomSplit)

                        // The top divider shows only at adapter position 0; when a placeholder and
                        // separator come first, e.g. rows [2, 3, car], the first car sits at
                        // position 2 and gets no top divider.
                        viewTopSplit?.visibility = if (helper.layoutPosition == 0) View.VISIBLE else View.GONE

                        // 车图片
                        sdvPic?.setImageURI(Utils.getValidImagePath(mContext, item.primaryImgPath, 2))

                        // 车级别
                        val carLevel = Utils.toString(item.carLevel).uppercase(Locale.getDefault())
                        // The level and plate labels are hidden when their upper-cased text is not
                        // valid, so empty values leave no blank badge.
                        tvLevel?.visibility = if (Utils.stringIsValid(carLevel)) View.VISIBLE else View.GONE
                        tvLevel?.text = carLevel

                        // 车牌
                        val plate = Utils.toString(item.plate).uppercase(Locale.getDefault())
                        tvPlate?.visibility = if (Utils.stringIsValid(plate)) View.VISIBLE else View.GONE
                        tvPlate?.text = plate

                        // 视频
                        ivVideo?.visibility = View.GONE

                        // 状态
                        tvStatusTimer?.visibility = View.GONE

                        // car name
                        tvCarName?.text = Utils.toString(item.carName)

                        // 收藏
                        ivLike?.visibility = View.GONE

                        // car params
                        val plateFirstDate = if (Utils.stringIsValid(item.plateFirstDate) && Utils.toString(item.plateFirstDate) != "未上牌") Utils.toString(item.plateFirstDate) + "上牌" else "未上牌"
                        // A valid date other than the unregistered label gets the registered
                        // suffix; for example "2019-05" gives "2019-05上牌 | " followed by the km
                        // text, while an empty date or the unregistered label both show "未上牌".
                        val km = FloatUtils.formatKMWithUnit(Utils.toString(item.km))
                        tvCarInfo?.text = "$plateFirstDate | $km"

                        tvCarNo?.visibility = View.VISIBLE
                        tvCarNo?.text = Utils.toString(item.auctionCarNo)

                        // 手机号或拍卖号
                        tvPhoneRemind?.visibility = View.GONE

                        tvSeeCount?.visibility = View.VISIBLE
                        // The view count is always shown, filled by String.format into the "%s次围观"
                        // pattern.
                        tvSeeCount?.text = String.format("%s次围观", item.hitsCount)

                        // current 价格
                        tvCurrPriceIntro?.text = if (item.maxPrice > 0.0) "当前价" else "起拍价"
                        // With a positive maxPrice the row shows the current-price label and
                        // maxPrice; otherwise it falls back to the starting-price label and
                        // minPrice, e.g. maxPrice 0.0 and minPrice 5.2 shows the starting label
                        // with 5.2 run through amountWithUnit.
                        tvCurrPrice?.text = CWAuctionPriceUtils.amountWithUnit(if (item.maxPrice > 0.0) item.maxPrice else item.minPrice)

                        // owner价格
                        val isLogin = UserUtils.isLogin(mContext)
                        // Both the dealer's own price and the action area are shown only to a
                        // logged-in user; a bid price of 0 or less shows the "暂未出价" text instead
                        // of an amount.
                        llOwnerPrice?.visibility = if (isLogin) View.VISIBLE else View.GONE
                        tvOwnerPrice?.text = Utils.toString(if (item.myBidPrice > 0.0) CWAuctionPriceUtils.amountWithUnit(item.myBidPrice) else "暂未出价")
                        tvOwnerPrice?.setTextColor(ContextCompat.getColor(mContext, R.color.pri_color))

                        // 竞拍状态
                        tvBriceStatus?.visibility = View.GONE

                        // Only isBtn == 1 marks the button as active: white text on the red
                        // background, otherwise grey text on the grey background.
                        var stateOfTheAuction = false
                        if (item.isBtn == 1) {
                            stateOfTheAuction = true
                        }
                        // owner操作
                        llOwnerAction?.visibility = if (isLogin) View.VISIBLE else View.GONE
                        tvOwnerAction?.visibility = View.VISIBLE
                        // The bound item is stored on the view so the click handler reads whatever
                        // item this recycled view currently shows.
                        tvOwnerAction?.tag = item
                        tvOwnerAction?.text = Utils.toString(item.btnText)
                        tvOwnerAction?.setTextColor(ContextCompat.getColor(mContext, if (stateOfTheAuction) R.color.pure_white else R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
                        tvOwnerAction?.setBackgroundResource(if (stateOfTheAuction) R.drawable.cw_bg_ff0000_border_none_c14 else R.drawable.cw_bg_e9e9e9_border_none_c14)
                        // Exceptions in the handler are swallowed, so a bad tag or ID ends the tap
                        // quietly without a dialog.
                        tvOwnerAction?.setOnClickListener {
                            try {
                                if (it?.tag is CWCancelBidGetCarList) {
                                    val bidItem = it.tag as CWCancelBidGetCarList
                                    // Inactive buttons ignore taps; only items with isBtn == 1
                                    // reach the confirm dialog.
                                    if (bidItem.isBtn == 1) {
                                        showWithdrawBidDialog(Utils.toNumeric(bidItem.auctionItemID))
                                    }
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }
        }
        // Load more stays off until the first load finishes; onFinishProcess turns it on.
        adapter?.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // Once the animator is removed, the list updates with no add, change, move or remove
        // animations at all.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        // Pull-to-refresh reloads with REFRESH, which skips the progress dialog because the
        // spinner already shows progress.
        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * Set by whichever callback ran last and read in onFinishProcess to choose the adapter's
     * load-more state.
     */
    private var hasBussinessException = false
    private var noMoreData = false
    /**
     * Ensures only one type-3 separator is added per list; it is cleared at the start of each NONE
     * or REFRESH load.
     */
    private var hasItemSeparator = false

    /**
     * Thin entry point that passes the action straight on to loadData.
     */
    private fun refresh(action: EnumConst.FreshActionType) {
        loadData(action)
    }

    private fun loadData(action: EnumConst.FreshActionType) {
        // Only a full load resets load more and the separator flag; a LOAD_MORE action keeps both
        // as they are.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)
            hasItemSeparator = false
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            }
        }
        // The inner request is attached before its fields are set; because it is attached by
        // reference, the values written next still reach the call.
        request.setParam(subRequest)

        // The dealer ID comes from the logged-in account.
        subRequest.dealerID = Utils.toNumeric(account?.userID)
        subRequest.dealerCardTicketID = dealerCardTicketID

        // The callback runs onSuccess or onBussinessException, then onFinish; the shared state
        // flags must be set in those first two so onFinishProcess can read them.
        service.value.cancelBidGetCarList(request, object : BussinessCallBack<List<CWCancelBidGetCarList>>() {
            override fun onSuccess(result: ResponseInfo<List<CWCancelBidGetCarList>>?) {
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
     * Every successful reply replaces the whole list, and noMoreData is always set, so this screen
     * never pages.
     */
    private fun onSuccessProcess(result: ResponseInfo<List<CWCancelBidGetCarList>>?, action: EnumConst.FreshActionType) {
        hasBussinessException = false
        noMoreData = true
        var dataList: ArrayList<CWCancelBidGetCarList> = ArrayList()
        // An empty or missing result still reaches setNewData with an empty list, which clears any
        // earlier rows and leads onFinishProcess to show the empty view.
        if (Utils.listIsValid(result?.result)) {
            // For a reply [X(isBtn 0), Y(isBtn 1)] this builds [placeholder, separator, X, Y]; for
            // [A(1), B(0), C(0)] it builds [A, separator, B, C], since the separator goes in
            // before the first item with isBtn 0 and only once.
            result?.result?.forEachIndexed { index, it ->
                if (index == 0 && it != null && it.isBtn == 0) {
                    // 顶部占位项
                    dataList.add(CWCancelBidGetCarList().apply { itemType = 2 })
                }
                if (it != null && it.isBtn == 0 && !hasItemSeparator) {
                    // 分隔项，只添加一次
                    hasItemSeparator = true
                    dataList.add(CWCancelBidGetCarList().apply { itemType = 3 })
                }
                // Every item from the reply becomes a type-1 row, so only the rows added here have
                // types 2 or 3.
                it?.itemType = 1
                dataList.add(it)
            }
        }
        adapter?.setNewData(dataList)
    }

    /**
     * The adapter keeps its current rows on a business error; only the toast and the flags change.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true
        Utils.toast(context, errorMessage)
    }

    /**
     * A LOAD_MORE action only sets the footer state; every other action also turns load more on
     * and stops the pull-to-refresh spinner.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        when {
            // On load more, an error marks the load as failed, no more data ends loading, and
            // anything else marks the load as complete.
            action == EnumConst.FreshActionType.LOAD_MORE -> {
                when {
                    hasBussinessException -> {
                        adapter?.loadMoreFail()
                    }

                    noMoreData -> {
                        adapter?.loadMoreEnd(false)
                    }

                    else -> {
                        adapter?.loadMoreComplete()
                    }
                }
            }

            // After a failed full load the footer state is left alone, but the spinner still stops
            // and load more is turned on.
            hasBussinessException -> {
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }

            else -> {
                // After a successful full load noMoreData is always true, so this path ends in
                // loadMoreEnd(false).
                when {
                    noMoreData -> {
                        adapter?.loadMoreEnd(false)
                    }

                    else -> {
                        adapter?.loadMoreComplete()
                    }
                }
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }
        }

        // The empty view depends on what the adapter holds after the callback, not on the reply,
        // so an error that leaves earlier rows in place still shows the list.
        if (!Utils.listIsValid(adapter?.data)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            // The row count given here includes any placeholder and separator rows.
            dynamicBox?.show(Utils.toNumeric(adapter?.data?.size), false, false)
        }

        // Runs on every finished load, which also closes the progress dialog opened by a NONE
        // load.
        dismissProgressDialog()
    }

    /** 撤销出价确认弹窗 */
    fun showWithdrawBidDialog(auctionItemID: Int) {
        // Any earlier dialog is dismissed and dropped first, so at most one confirm dialog is held
        // at a time.
        try {
            confirmDialog?.dismiss()
            confirmDialog = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Only the positive choice submits; cancelling does nothing, and setCancelable(false)
        // keeps the dialog from being dismissed any other way.
        confirmDialog = CWCommomDialog(context) { _, confirm: Boolean ->
            if (confirm) {
                commitWithdrawBid(auctionItemID)
            }
        }
        confirmDialog?.setTitle("温馨提示")
            ?.setContent("撤销出价后无法再对本车辆出价，您确定撤销吗？", ContextCompat.getColor(context, R.color.title_nav), 17)
            ?.setNegativeButton("取消", ContextCompat.getColor(context, R.color.title_nav))
            ?.setPositiveButton("确定", ContextCompat.getColor(context, R.color.pri_color))
            ?.setCancelable(false)

        // 页面已结束时不再显示弹窗，避免窗口泄漏
        if (context != null && !context.isFinishing && !context.isDestroyed) {
            confirmDialog?.show()
        }
    }

    /**
     * Builds its own request objects, leaving the shared list request fields untouched.
     */
    private fun commitWithdrawBid(auctionItemID: Int) {
        showProgressDialog()

        val subRequest = CWCancelBidSubmitRequest()
        val request = CWParamsRequest<CWCancelBidSubmitRequest>()
        request.setParam(subRequest)

        subRequest.dealerID = Utils.toNumeric(account?.userID)
        // The submit carries the same dealer and ticket IDs as the list load, plus the chosen
        // auction item.
        subRequest.dealerCardTicketID = dealerCardTicketID

        subRequest.auctionItemID = auctionItemID

        service.value.cancelBidSubmit(request, object : BussinessCallBack<Int>() {
            override fun onSuccess(result: ResponseInfo<Int>?) {
                Utils.toast(context, "操作成功！")
                // On success the caller gets RESULT_OK and this screen closes instead of reloading
                // the list.
                setResult(RESULT_OK)
                finish()
            }

            // On failure the toast shows the server message and the screen stays open, so the
            // dealer can try again.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            // Closes the progress dialog opened at the start of commitWithdrawBid, whatever the
            // result.
            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }
}
