/*
 * Shows one screen of recommended cars for the push ID passed in the intent, under a title bar
 * that fades in as the user scrolls. bindView gets the service, sets up a transparent title, the
 * list and the scroll listener, then calls refresh(NONE). That call shows a progress dialog and
 * posts a single request. Its success callback stores pageSource and paType, shows the header
 * image and replaces the list data, and onFinish dismisses the dialog. paType picks the title text
 * and header image. pageSource is passed to the detail screen when a row is tapped.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWGuessLikeGetCarListRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWPushAccurateDealerGetCar
import com.beldetor.business.entity.auction.CWPushAccurateDealerGetCarItem
import com.beldetor.business.util.auction.CWAuctionPriceUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.exposure.ExposureLayout
import com.beldetor.library.util.exposure.IExposureCallback
import com.beldetor.library.util.exposure.entity.ExposureConst
import com.beldetor.library.util.exposure.entity.ExposureData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

/**
 * 猜你喜欢
 *
 */
class CWAuctionGuessLikeActivity : CWCommonBaseActivity() {

    private lateinit var ivHeadBg: ImageView
    private var layoutTitle: RelativeLayout? = null
    private var tvTitle: TextView? = null
    private lateinit var nsv: NestedScrollView
    private lateinit var recyclerView: RecyclerView
    private var adapter: BaseQuickAdapter<CWPushAccurateDealerGetCarItem, BaseViewHolder>? = null

    private lateinit var service: CWAuctionService
    private val request = CWParamsRequest<CWGuessLikeGetCarListRequest>()
    private val subRequest = CWGuessLikeGetCarListRequest()

    /**
     * Read from the intent extra in initData and copied into subRequest before each request.
     */
    private var pushAccurateDealerID: String = ""
    /**
     * Defaults to 22 and is replaced by the response's sourceType on success, then sent as the
     * "pageSource" extra when opening a car's detail.
     */
    private var pageSource: Int = 22 //详情页面来源
    /**
     * Stays 0 until a response arrives. A value of 3 selects the alternate title text and header
     * image.
     */
    private var paType: Int = 0

    /**
     * Applies the left, right and bottom bar insets as padding but leaves the top at 0, because
     * setTitle pads the title layout by the status bar height itself.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_guess_like;
    }

    override fun initData() {
        // Tints the navigation bar, then keeps the push ID that every list request sends.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
        pushAccurateDealerID = Utils.toString(intent.getStringExtra("pushAccurateDealerID"))
    }

    override fun bindView() {
        // Must be assigned before refresh below, since loadData calls the lateinit service.
        service = ServiceUtils.getService(context, CWAuctionService::class.java);

        // Starts with a transparent title bar, a white back icon and no title text, shown over the
        // header image.
        setTitle(false)
        initView()
        refresh(EnumConst.FreshActionType.NONE)
    }

    /**
     * Looks up the title views again and reapplies padding, colours and the click listener on
     * every call, including each scroll event. When show is true, the bar turns white, the back
     * icon turns black and the title text is chosen by paType.
     */
    private fun setTitle(show: Boolean) {
        layoutTitle = findViewById(R.id.layoutTitle)
        val ivBack = findViewById<ImageView>(R.id.ivTitleBack)
        tvTitle = findViewById(R.id.tvTitle)
        val tvTitleBottomLine = findViewById<View>(R.id.tvTitleBottomLine)

        // Falls back to 40dp of top padding if the status bar height lookup throws.
        val statusHeight = try {
            DisplayUtil.getStatusHeight(this)
        } catch (e: Exception) {
            DisplayUtil.dip2px(this, 40f)
        }
        layoutTitle?.setPadding(0, statusHeight, 0, 0)

        layoutTitle?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (show) R.color.pure_white else R.color.transparent
            )
        )
        ivBack.setImageResource(if (show) R.mipmap.icon_back_black else R.mipmap.icon_back_white)
        ivBack.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        ivBack.setOnClickListener {
            finish()
        }
        // paType 3 gives "推荐好车" and any other value gives "好车推荐". The text is empty while the bar
        // is transparent.
        tvTitle?.text = if (show) (if (paType == 3) "推荐好车" else "好车推荐") else ""
        tvTitleBottomLine.visibility = View.GONE
    }

    private fun initView() {
        ivHeadBg = findViewById(R.id.ivHeadBg)
        nsv = findViewById(R.id.nsv)
        recyclerView = findViewById(R.id.recyclerView)

        // Hidden until the first successful response sets the header image.
        ivHeadBg.visibility = View.GONE

        initAdapter()

        nsv.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == 0) {
                layoutTitle?.alpha = 1f
                setTitle(false)
            } else {
                // Alpha rises linearly over the first 150 px of scroll. For example, scrollY 75
                // gives 75/150 = 0.5, and 300 gives 1. At scrollY 0 the alpha is 1, but the bar
                // background is transparent.
                if (scrollY <= 150) {
                    layoutTitle?.alpha = scrollY / 150f
                } else {
                    layoutTitle?.alpha = 1f
                }
                setTitle(true)
            }
        }
    }

    private fun initAdapter() {
        val layoutResId = R.layout.cw_item_guess_like_car
        adapter = object : BaseQuickAdapter<CWPushAccurateDealerGetCarItem, BaseViewHolder>(
            layoutResId, ArrayList()
        ) {
            // Binds one car row and registers it for exposure tracking.
            override fun convert(holder: BaseViewHolder, item: CWPushAccurateDealerGetCarItem) {
                //控件初始化
                val exposureLayout = holder.getView<ExposureLayout>(R.id.exposureLayout)
                val sdvPic = holder.getView<SimpleDraweeView>(R.id.sdvPic)
                val tvLevel = holder.getView<TextView>(R.id.tvLevel)
                val tvPlate = holder.getView<TextView>(R.id.tvPlate)
                val ivVideo = holder.getView<ImageView>(R.id.ivVideo)
                val tvStatusTimer = holder.getView<TextView>(R.id.tvStatusTimer)
                val tvCarName = holder.getView<AppCompatTextView>(R.id.tvCarName)
                val tvCarInfo = holder.getView<TextView>(R.id.tvCarInfo)
                val tvCarPrice = holder.getView<TextView>(R.id.tvCarPrice)

                //事件埋点
                val exposureData = ExposureData()
                // The ExposureData is stored as the layout's tag. onShow reads it back from the
                // view's tag, so the callback reports whichever item the recycled row currently
                // holds.
                exposureData.auctionItemID = item.auctionItemID
                exposureData.dealerID = account?.userID ?: 0
                // Fixed source type 14 for exposures from this list. A missing account records
                // dealer 0.
                exposureData.sourceType = 14
                exposureLayout?.setBuryingPointExposure(true)
                exposureLayout?.tag = exposureData
                exposureLayout?.setShowRatio(ExposureConst.showRatio)
                exposureLayout?.setTimeLimit(ExposureConst.timeLimit)
                exposureLayout?.setExposureCallback(object : IExposureCallback {
                    override fun onShow(view: View?, startExposureTime: Long, exposureTime: Long) {
                        try {
                            val tag = view?.tag
                            if (tag is ExposureData) {
                                CWBuryingPointUtils.get()
                                    .carExposure(tag, startExposureTime, exposureTime)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })

                sdvPic?.setImageURI(Utils.getValidImagePath(mContext, item.primaryImgPath, 2))
                // This list never shows the level, plate or video badges.
                tvLevel?.visibility = View.GONE
                tvPlate?.visibility = View.GONE
                ivVideo?.visibility = View.GONE

                tvStatusTimer?.text = Utils.toString(item.paCarStatusName)
                // paCarStatus 2 gets the orange label background, and any other status gets the
                // grey one.
                tvStatusTimer?.setBackgroundResource(
                    if (item.paCarStatus == 2) R.drawable.cw_bg_ccff6600_border_c_lb_rb8 else R.drawable.cw_bg_cc666666_border_c_lb_rb8
                )

                tvCarName?.text = Utils.toString(item.carName)

                // First-plate date in year-month form with the plate suffix, shown with the
                // formatted mileage as "time | mileage".
                var time = DateUtil.format(
                    item.plateFirstDate,
                    DateUtil.FORMAT_YM_2,
                    DateUtil.DATE_TIP_WITHOUT
                ) + "上牌"
                if (Utils.stringIsNullOrEmpty(time)) {
                    time = "-"
                }

                val mileage = FloatUtils.formatKMWithUnit(Utils.toString(item.km))
                tvCarInfo?.text = "$time | $mileage"

                tvCarPrice?.text = CWAuctionPriceUtils.amountWithUnit(item.carPrice)
            }
        }
        // The whole list arrives in one response, so load-more stays off.
        adapter?.setEnableLoadMore(false)
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (adapter != null) {
                try {
                    // Opens the detail screen only when the position is inside the data and the
                    // item has a positive auctionItemID. Exceptions during the lookup are caught
                    // and discarded.
                    if (adapter.data.size > position && adapter.data[position] is CWPushAccurateDealerGetCarItem) {
                        val car = adapter.data[position] as CWPushAccurateDealerGetCarItem?

                        if (car != null && car.auctionItemID > 0) {
                            // Passes the pageSource taken from the last response, or 22 if no
                            // response set it.
                            startActivityForResult(
                                Intent(context, CWAuctionVehicleDetailActivity::class.java)
                                .putExtra("auctionItemID", car.auctionItemID)
                                .putExtra("pageSource", pageSource),
                                ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        // These durations are set, and then the animator is removed at the end, so data
        // replacements show with no animation.
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0;
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        recyclerView.itemAnimator = null
        // The adapter is attached while empty. Rows appear only when onSuccessProcess sets new
        // data.
        recyclerView.adapter = adapter
    }

    /**
     * 刷新
     *
     */
    private fun refresh(action: EnumConst.FreshActionType) {
        // Delegates directly to loadData.
        loadData(action)
    }

    /**
     * 获取数据列表
     *
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        // NONE (first load) shows the blocking progress dialog, and REFRESH shows nothing. Any
        // other action skips both and only sends the request.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)

            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
            }
        }

        request.setParam(subRequest)
        // The same request objects are reused for each call, with the push ID set each time.
        subRequest.pushAccurateDealerID = pushAccurateDealerID
        service.pushAccurateDealerGetCarList(request,
            object : BussinessCallBack<CWPushAccurateDealerGetCar>() {
                override fun onSuccess(result: ResponseInfo<CWPushAccurateDealerGetCar>) {
                    // The action is passed through but not used in onSuccessProcess.
                    onSuccessProcess(result, action)
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    onBussinessExceptionProcess(errorCode, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Dismisses the progress dialog opened for NONE. Calling dismiss for other
                    // actions does not depend on a dialog being open in this code.
                    onFinishProcess(action)
                }
            })
    }

    private fun onSuccessProcess(
        result: ResponseInfo<CWPushAccurateDealerGetCar>?, action: EnumConst.FreshActionType
    ) {
        val carData = result?.result

        //详情页面来源
        var sourceType: Int = 22
        try {
            // A missing sourceType makes the non-null assertion throw. The empty catch then keeps
            // the default, so a response without sourceType leaves pageSource at 22.
            sourceType = carData?.sourceType!!
        } catch (e: Exception) {
        }
        pageSource = sourceType

        paType = Utils.toNumeric(carData?.paType)
        // Header image and visibility are set on every success, even when the list is empty.
        ivHeadBg.setImageResource(if (paType == 3) R.mipmap.guess_like_header2 else R.mipmap.guess_like_header)
        ivHeadBg.visibility = View.VISIBLE

        val carList = carData?.carList
        // A missing or empty list replaces the data with an empty list, so earlier rows are
        // cleared.
        if (Utils.listIsValid(carList)) {
            adapter?.setNewData(carList!!)
        } else {
            adapter?.setNewData(ArrayList())
        }
    }

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        // Shows the server's error message and leaves the current list as it is.
        Utils.toast(context, errorMessage)
    }

    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        dismissProgressDialog()
    }
}
