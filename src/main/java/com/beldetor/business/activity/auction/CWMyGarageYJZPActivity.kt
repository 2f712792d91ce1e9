/*
 * Shows a paged, pull-to-refresh list of cars returned by the auction service's
 * consignFiltrSucDealGetPageList call, with a detail button and a ZP button on each row. bindView
 * sets the header and list, then calls loadData. loadData sets the page number on the shared
 * request and sends it. The callback passes results to onSuccessProcess, which replaces or appends
 * rows, and onFinishProcess then sets the load-more footer and the DynamicBox state. The two
 * handlers talk only through the hasBussinessException and noMoreData fields. The ZP button opens
 * a CWUserThreePartyCarZPFragment dialog, which the activity dismisses when it is destroyed.
 */
package com.beldetor.business.activity.auction

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.entity.auction.CWConsignFiltrSucDealGetPageList
import com.beldetor.business.entity.auction.CWDealerConsignOneKeyZpSubmit
import com.beldetor.business.fragment.user.CWUserThreePartyCarZPFragment
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.auction.CWAuctionPriceUtils
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import kotlin.Lazy

/**
 * The screen's state is kept in nullable view fields that initView fills, so every later access
 * goes through safe calls.
 */
class CWMyGarageYJZPActivity : CWCommonBaseActivity() {
    /**
     * The same tag registers the empty-list view with DynamicBox and later selects it, so both
     * places must use this one value.
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    private var flContent: FrameLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * The service is created on the first loadData call, not when the activity is built.
     */
    private val service: Lazy<CWAuctionService> = lazy {
        ServiceUtils.getService(this@CWMyGarageYJZPActivity, CWAuctionService::class.java)
    }

    /**
     * A single request object is reused for every page; loadData rewrites only its pageNo before
     * each call.
     */
    private val request = CWParamsPageRequest<Void>()
    private var adapter: BaseQuickAdapter<CWConsignFiltrSucDealGetPageList, BaseViewHolder>? = null
    private var dynamicBox: DynamicBox? = null
    /**
     * Set by a business error and cleared by a successful response; onFinishProcess reads it to
     * choose between the failed and finished footer states.
     */
    private var hasBussinessException: Boolean = false
    /**
     * Becomes true when a page holds fewer rows than pageSize or when a business error occurs, and
     * tells onFinishProcess to end paging.
     */
    private var noMoreData: Boolean = false

    override fun getContentView(): Int {
        return R.layout.cw_activity_my_garage_yjzp
    }

    override fun initData() {}

    /**
     * Holds at most one dialog; showZPDialog replaces it and onDestroy dismisses it.
     */
    private var zpFragment: CWUserThreePartyCarZPFragment? = null

    /**
     * The list must be built before the first load, because loadData and its callbacks use
     * adapter, dynamicBox and swipeRefreshLayout.
     */
    override fun bindView() {
        setTitle()
        initView()
        loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * dismissAllowingStateLoss closes the dialog even after the activity state has been saved, and
     * clearing the field lets a late success callback find nothing to dismiss.
     */
    override fun onDestroy() {
        zpFragment?.dismissAllowingStateLoss()
        zpFragment = null
        super.onDestroy()
    }

    private fun setTitle() {
        val header = CWActivityHeaderHelper(context)
        header.initHeader("一键转拍", true)

        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        initAdapter()
    }

    /**
     * Builds the DynamicBox over flContent, the empty view, the adapter with its click and
     * load-more handlers, and the RecyclerView setup; the refresh listener is added last.
     */
    private fun initAdapter() {
        // The lambda is DynamicBox's retry action, and it repeats a full first-page load.
        dynamicBox = DynamicBox(context, flContent) {
            loadData(EnumConst.FreshActionType.NONE)
        }

        val emptyView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = emptyView.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无车源"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(
            ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)
        )
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(
            0, R.mipmap.list_nodata_car_bg, 0, 0
        )
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        // Tapping the empty message also reloads page one with the full loading layout.
        tvEmptyTitle.setOnClickListener {
            loadData(EnumConst.FreshActionType.NONE)
        }
        dynamicBox?.addCustomView(emptyView, TAG_LIST_NO_DATA)

        // Each row hides the level, plate, video, timer, like and view-count widgets from the
        // shared item layout and fills only the name, info line, VIN and price.
        adapter = object : BaseQuickAdapter<CWConsignFiltrSucDealGetPageList, BaseViewHolder>(
            R.layout.cw_item_my_garage_yjzp, ArrayList()
        ) {
            override fun convert(
                helper: BaseViewHolder,
                car: CWConsignFiltrSucDealGetPageList?
            ) {
                val ivPic = helper.getView<SimpleDraweeView>(R.id.sdvPic)
                val tvLevel = helper.getView<TextView>(R.id.tvLevel)
                val tvPlate = helper.getView<TextView>(R.id.tvPlate)
                val ivVideo = helper.getView<ImageView>(R.id.ivVideo)
                val tvStatusTimer = helper.getView<TextView>(R.id.tvStatusTimer)
                ivPic?.setImageURI(Utils.getValidImagePath(mContext, car?.primaryImgPath, 2))
                tvLevel?.visibility = View.GONE
                tvPlate?.visibility = View.GONE
                ivVideo?.visibility = View.GONE
                tvStatusTimer?.visibility = View.GONE

                val tvCarName = helper.getView<AppCompatTextView>(R.id.tvCarName)
                val ivLike = helper.getView<ImageView>(R.id.ivLike)
                val tvCarInfo = helper.getView<TextView>(R.id.tvCarInfo)
                val tvCarNo = helper.getView<TextView>(R.id.tvCarNo)
                val tvSeeCount = helper.getView<TextView>(R.id.tvSeeCount)

                tvCarName?.text = Utils.toString(car?.carName)

                ivLike?.visibility = View.GONE

                // DateUtil.format output always has a suffix added, so the result here is never
                // empty.
                var firstPlateDate = DateUtil.format(car?.plateFirstDate, DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌"
                if (Utils.stringIsNullOrEmpty(firstPlateDate)) {
                    firstPlateDate = "-"
                }
                val mileage = FloatUtils.formatKMWithUnit(Utils.toString(car?.km))
                // Builds "plate | date | mileage"; the plate falls back to "-" when missing.
                tvCarInfo?.text =
                    "${Utils.toString(car?.plate, "-", true)} | $firstPlateDate | $mileage"

                tvCarNo?.text = Utils.toString(car?.vin)

                tvSeeCount?.visibility = View.GONE

                // Price and unit come from two separate CWAuctionPriceUtils calls on curPrice and
                // are joined with no space; a null row shows "-".
                val tempCurrPrice = if (car != null) {
                    "${CWAuctionPriceUtils.convertAmount(car.curPrice)}${CWAuctionPriceUtils.convertAmountUnit(car.curPrice)}"
                } else {
                    "-"
                }
                helper.setText(R.id.tvCurrPrice, tempCurrPrice)
                helper.setText(R.id.tvCurrPriceIntro, "成交价")


                // setGone shows the ZP button only when isAllowConsignZp converts to exactly 1 and
                // hides it otherwise, so null or any other value removes it from the layout.
                helper.setGone(R.id.tvZhuanPai, Utils.toNumeric(car?.isAllowConsignZp) == 1)


                // Registering these child ids is what routes their taps to
                // setOnItemChildClickListener below.
                helper.addOnClickListener(R.id.tvDetail)
                helper.addOnClickListener(R.id.tvZhuanPai)
            }
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (adapter?.getData() != null && adapter.getData().size > position && adapter.getData()
                    .get(position) is CWConsignFiltrSucDealGetPageList
            ) {
                val car = adapter.getData().get(position) as CWConsignFiltrSucDealGetPageList
                val auctionItemID = car.auctionItemID
            }
        }
        // The size and type checks guard against a stale position after the data changed; rows
        // whose auctionItemID is 0 or negative ignore both buttons.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (adapter?.getData() != null && adapter.getData().size > position && adapter.getData()
                    .get(position) is CWConsignFiltrSucDealGetPageList
            ) {
                val car = adapter.getData().get(position) as CWConsignFiltrSucDealGetPageList
                val auctionItemID = car.auctionItemID
                if (auctionItemID > 0) {
                    when (view.id) {
                        R.id.tvDetail -> {
                            startActivity(
                                Intent(context, CWAuctionVehicleDetailActivity::class.java)
                                    .putExtra("auctionItemID", auctionItemID)
                            )
                        }
                        R.id.tvZhuanPai -> {
                            showZPDialog(auctionItemID)
                        }
                    }
                }
            }
        }
        // Passing recyclerView ties the load-more trigger to its scrolling; each trigger calls
        // loadData with LOAD_MORE.
        adapter?.setOnLoadMoreListener({
            loadData(EnumConst.FreshActionType.LOAD_MORE)
        }, recyclerView)
        // Load-more fires when the list scrolls within 3 items of its end, before the footer
        // appears.
        adapter?.setPreLoadNumber(3)

        // Every row gets 6dp below it and the first row also gets 6dp above, so rows sit 6dp apart
        // with 6dp margins at the top and bottom.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = DisplayUtil.dip2px(context, 6f)
                    }

                    outRect.bottom = DisplayUtil.dip2px(context, 6f)
                } catch (ex: Exception) {
                }

            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Turn off all item animations
        recyclerView?.itemAnimator?.addDuration = 0
        recyclerView?.itemAnimator?.changeDuration = 0
        recyclerView?.itemAnimator?.moveDuration = 0
        recyclerView?.itemAnimator?.removeDuration = 0
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // With the animator removed, inserts and changes show at once, without the fade-in that
        // would otherwise occur during setNewData or addData.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter

        swipeRefreshLayout?.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * NONE shows the full-screen loading layout, REFRESH shows the swipe spinner, and both reset
     * to page 1 and turn load-more off until onFinishProcess turns it back on, so a load-more
     * cannot overlap a reload.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox?.showLoadingLayout()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout?.isRefreshing = true
            }
        }

        when (action) {
            EnumConst.FreshActionType.NONE,
            EnumConst.FreshActionType.REFRESH -> {
                request.pageNo = 1
            }
            EnumConst.FreshActionType.LOAD_MORE -> {
                // The next page is derived from the rows already shown: with 20 rows and pageSize
                // 10, 20 / 10 + 1 = 3; a null pageSize counts as 10.
                request.pageNo = adapter!!.getData().size / (request.pageSize ?: 10) + 1
            }
            else -> {}
        }

        service.value.consignFiltrSucDealGetPageList(
            request, object : BussinessCallBack<List<CWConsignFiltrSucDealGetPageList?>?>() {
                // A business error only sets the flags and shows a toast; the list data is left
                // untouched.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    hasBussinessException = true
                    noMoreData = true
                    Utils.toast(context, errorMessage)
                }

                override fun onSuccess(result: ResponseInfo<List<CWConsignFiltrSucDealGetPageList?>?>?) {
                    onSuccessProcess(
                        result,
                        action
                    )
                }

                override fun onFinish() {
                    super.onFinish()
                    onFinishProcess(action)
                }
            })
    }

    private fun onSuccessProcess(
        responseInfo: ResponseInfo<List<CWConsignFiltrSucDealGetPageList?>?>?,
        action: EnumConst.FreshActionType
    ) {
        // Both flags are recomputed for every successful response, so state left over from an
        // earlier failure does not carry into this one.
        hasBussinessException = false
        // noMoreData starts as true and is cleared only when a full page arrives: with pageSize
        // 10, 10 rows keep paging on, while 7 rows or an empty or null result end it.
        noMoreData = true

        var data: List<CWConsignFiltrSucDealGetPageList>? = null
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            @Suppress("UNCHECKED_CAST")
            data = responseInfo.result as List<CWConsignFiltrSucDealGetPageList>
            noMoreData = data.size < request.pageSize
        }
        // A null or empty result becomes an empty list, so a first load or refresh with no rows
        // clears the old rows.
        if (data == null) {
            data = ArrayList()
        }
        // First loads and refreshes replace the data; load-more appends it.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setNewData(data)
        } else {
            adapter?.addData(data)
        }
    }

    /**
     * This works from the flags the two handlers set; if neither ran for this request, the flags
     * still hold the values from the previous request.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // For load-more, the footer shows failed (tap to retry), ended without the "no more" view,
        // or ready for the next page.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter?.loadMoreFail()
            } else if (noMoreData) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreComplete()
            }
        } else {
            // On an error during a first load or refresh, load-more is turned back on and the
            // spinner stops, but the footer state is not changed.
            if (hasBussinessException) {
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout?.isRefreshing = false
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout?.isRefreshing = false
            }
        }

        // The screen's state follows the adapter's full data, not the page just received: the
        // custom empty view when no rows remain, otherwise DynamicBox.show with the row count.
        if (!Utils.listIsValid(adapter?.getData())) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(Utils.toNumeric(adapter?.getData()?.size), false, false)
        }
    }

    /**
     * Opens the ZP dialog for one auction item; only one instance exists at a time.
     */
    private fun showZPDialog(auctionItemID:Int){
        // Dismisses a dialog that is still open before building a new one, so the field never
        // loses track of a visible dialog.
        zpFragment?.dismiss()
        zpFragment= CWUserThreePartyCarZPFragment.newInstance(auctionItemID)
        zpFragment?.setOnActionListener(object :CWUserThreePartyCarZPFragment.OnActionListener{
            override fun onZPSuccess(result: CWDealerConsignOneKeyZpSubmit) {
                // A successful submit that returns a valid inputUrl opens it through
                // GoProtocolProcessUtils.processGoH5; with no URL the dialog only closes.
                if(Utils.stringIsValid(result.inputUrl)){
                    GoProtocolProcessUtils.processGoH5(context, result.inputUrl, true)
                }
                zpFragment?.dismissAllowingStateLoss()
            }
        })
        // The tag is the fragment's class name, used to register it with supportFragmentManager.
        zpFragment?.show(supportFragmentManager, "CWUserThreePartyCarZPFragment")
    }

}
