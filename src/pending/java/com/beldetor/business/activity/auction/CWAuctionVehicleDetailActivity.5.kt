package com.beldetor.business.activity.auction

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.NextCarDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener,
    WSWatcher {
    private lateinit var srlRoot: BannerRefreshLayout

    private lateinit var flToolbar: FrameLayout
    private var service: CWAuctionService? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    private var auctionItemID = 0

    private var auctionItemIDOfInit = 0

    private var auctionSessionID = 0
    var carDetail: CWASDetailComplete? = null

    /**
     * 页面来源
     */
    private var pageSource = 0

    /**
     * 是否首次加载
     */
    private var isNullOfCarDetail = false
    private var isNextCar = false

    /**
     * 是否是同一辆车
     */
    private var isSameCar = false
    private var loadHeaderDataing = false
    private var loadCompleted = false
    private var headerUtils: CWASDetailHeaderUtils? = null
    private var canAutoJumpNextOfCJP = false
    private var lastCarId = 0
    private var lastCarCount = 0

    private fun keepToolbarContentBelowStatusBar() {
        val baseTopPadding = flToolbar.paddingTop

        ViewCompat.setOnApplyWindowInsetsListener(flToolbar) { view: View, insets: WindowInsetsCompat ->
            val systemTopInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // The padding captured before the listener is the floor. Repeated inset passes replace
            // the padding instead of adding to it. For example, a base of 8px with a 24px status
            // bar gives 24px, and a base of 32px stays 32px.
            val effectiveTopPadding = maxOf(baseTopPadding, systemTopInset)
            // Padding is set only when it changes, so repeated inset dispatches don't trigger
            // extra layout passes.
            if (view.paddingTop != effectiveTopPadding) {
                view.setPadding(
                    view.paddingLeft,
                    effectiveTopPadding,
                    view.paddingRight,
                    view.paddingBottom,
                )
            }
            insets
        }
        ViewCompat.requestApplyInsets(flToolbar)
    }

    private fun showToolbar() {
        // Returns early if already visible, so the fade doesn't restart from alpha 0.
        if (flToolbar.visibility == View.VISIBLE) return

        flToolbar.visibility = View.VISIBLE
        // Insets are requested again so the top padding is recomputed as the toolbar reappears.
        ViewCompat.requestApplyInsets(flToolbar)
        flToolbar.alpha = 0f
        flToolbar.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    private fun hideToolbar(isAnimate: Boolean) {
        if (flToolbar.visibility != View.VISIBLE) return

        if (isAnimate) {
            flToolbar.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction {
                    try {
                        flToolbar.visibility = View.GONE
                    } catch (ignored: Exception) {
                    }
                }
                .start()
        } else {
            flToolbar.visibility = View.GONE
        }
    }

    private fun loadHeaderData() {
        // Only one header request runs at a time. onFinish clears the flag after both success and
        // error.
        if (loadHeaderDataing) return
        loadHeaderDataing = true
        loadCompleted = false

        // subRequest, adapter and service must be set before this runs, or the !! throws.
        with(subRequest!!) {
            this.auctionItemID = this@CWAuctionVehicleDetailActivity.auctionItemID
            this.dealerID = this@CWAuctionVehicleDetailActivity.userId
            this.auctionSessionID = this@CWAuctionVehicleDetailActivity.auctionSessionID
            this.sourceType = pageSource
        }

        adapter!!.setEnableLoadMore(false)

        // Counts consecutive loads of the same item. The first load sets the count to 0, and the
        // 1001st repeat makes it 1001, which skips the request.
        if (lastCarId == this@CWAuctionVehicleDetailActivity.auctionItemID) {
            lastCarCount++
        } else {
            lastCarId = this@CWAuctionVehicleDetailActivity.auctionItemID
            lastCarCount = 0
        }
        if (lastCarCount > 1000) {
            return
        }
        service!!.getDetail(request, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                if (result != null && result.result != null) {
                    // isNullOfCarDetail is true only on the first successful load. isSameCar is
                    // true when there was no previous detail.
                    isNullOfCarDetail = carDetail == null
                    isSameCar = if (carDetail != null) {
                        carDetail!!.auctionItemID == result.result.auctionItemID
                    } else true
                    carDetail = result.result
                    // For page source 25, auto-jump is decided only when the loaded item is the
                    // one the page opened with. It is allowed while aucitonTimeStatus is below 5.
                    if (pageSource == 25) {
                        if (auctionItemIDOfInit == carDetail!!.auctionItemID) {
                            canAutoJumpNextOfCJP =
                                carDetail!!.aucitonTimeStatus < 5
                            if (headerUtils != null) {
                                headerUtils!!.setAutoJumpNextOfCJP(canAutoJumpNextOfCJP)
                            }
                        }
                    }
                    resultHandler("loadHeaderData")
                }
            }

            // On error, the refresh indicator stops and loading is marked complete. carDetail is
            // left unchanged.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                srlRoot.isRefreshing = false
                loadCompleted = true

                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                // Runs after both success and error, so the next header load is allowed.
                loadHeaderDataing = false
            }
        })
    }

    private fun loadNextCarData() {
        loadCompleted = false

        val request = NextCarDetailRequest()

        // Without a current car there is no session to ask for the next car. isNextCar stays
        // unchanged in that case.
        val carDetail = carDetail ?: return

        isNextCar = true
        request.auctionSessionID = carDetail.auctionSessionID
        request.dealerID = userId
        request.sourceType = pageSource

        val requestParams = CWParamsRequest<NextCarDetailRequest?>()
        requestParams.param = request

        adapter!!.setEnableLoadMore(false)
        try {

            // This shares the repeat counter with loadHeaderData, keyed on the current car's ID.
            carDetail.let {
                if (lastCarId == it.auctionItemID) {
                    lastCarCount++
                } else {
                    lastCarId = carDetail?.auctionItemID!!
                    lastCarCount = 0
                }
            }
            if (lastCarCount > 1000) {
                return
            }
        } catch (e: java.lang.Exception) {
        }

        // Unlike the header load, no in-flight flag guards this request, so calls can overlap.
        service!!.getNextCarDetail(requestParams, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                if (result != null && result.result != null) {
                    val activity = this@CWAuctionVehicleDetailActivity
                    isNullOfCarDetail = activity.carDetail == null
                    // isSameCar stays true when there was no previous detail to compare against.
                    isSameCar = true
                    if (activity.carDetail != null) {
                        isSameCar = activity.carDetail!!.auctionItemID == result.result.auctionItemID
                    }
                    activity.carDetail = result.result
                    Log.i("AAAAAAAAAAAA", if (isSameCar) "isSameCar true" else "isSameCar false")
                    resultHandler("loadNextCarData")
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                srlRoot.isRefreshing = false
                loadCompleted = true

                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

}
