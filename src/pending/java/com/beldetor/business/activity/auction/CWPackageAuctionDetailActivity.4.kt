package com.beldetor.business.activity.auction

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var service: CWAuctionService? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var auctionItemID: Int = 0
    private var auctionSessionID: Int = 0
    private var pageSource: Int = 0
    var carDetail: CWASDetailComplete? = null

    private var loadCompleted: Boolean = false

    private fun loadHeaderData(sourceFrom: String = "loadHeaderData") {
        // Stays false from here until onFinish, marking a load in flight.
        loadCompleted = false
        swipeRefreshLayout.isRefreshing = true

        // service and subRequest must be assigned before this runs, or the non-null assertions
        // throw.
        subRequest!!.auctionItemID = auctionItemID
        subRequest!!.setDealerID(userId)
        subRequest!!.auctionSessionID = auctionSessionID
        subRequest!!.setSourceType(pageSource)
        service!!.getDbDetail(request, object : BussinessCallBack<CWASDetailComplete>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete>?) {
                // A null body keeps the previous carDetail and skips resultHandler.
                if (result?.result != null) {
                    carDetail = result.result
                    resultHandler(sourceFrom)
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            // Runs after success and after a business error alike, so the spinner stops and
            // loadCompleted turns true even when no detail arrived.
            override fun onFinish() {
                super.onFinish()
                swipeRefreshLayout.isRefreshing = false
                loadCompleted = true
            }
        })
    }
}
