package com.beldetor.business.activity.auction

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var auctionItemID = 0
    private var bannerUtils: CWASDetailBannerUtils? = null
    private var bannerHolder: CWASDetailBannerUtils.AuctionBannerViewHolder? = null
    private var canAutoJumpNextOfCJP = false
    var carDetail: CWASDetailComplete? = null

    private var headerUtils: CWASDetailHeaderUtils? = null
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    private var recordUtils: CWAuctionRecordUtils? = null

    private var loadCompleted = false
    private var moreCarRequest: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>? = null
    private var moreCarSubRequest: CWAuctionVehicleDetailMoreCarRequest? = null
    private lateinit var recyclerView: RecyclerView
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var service: CWAuctionService? = null
    private var type = 0

    private fun loadMoreCars() {
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 1 loadCompleted${if (loadCompleted) "true" else "false"}")
        // Nothing is requested until the detail has finished loading; load-more is switched off so
        // the list stops showing a loading footer.
        if (!loadCompleted) {
            //结束加载更多
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }
        // Load-more is disabled before the request is sent so the similar-car section is fetched
        // at most once per detail load.
        adapter!!.setEnableLoadMore(false)
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 2 loadCompleted${if (loadCompleted) "true" else "false"}")
        if (adapter == null) {
            adapter?.loadMoreComplete()
            adapter?.setEnableLoadMore(false)
            return
        }

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 3 loadCompleted${if (loadCompleted) "true" else "false"}")
        // 列表中还没有相似车源，且已有售后信息或提车电话分组时才加载相似车源
        val hasTargetGroup = if(!CustomizedConfigHelp.isFengtianCustomization(this) && Utils.listIsValid(adapter!!.items)){
            adapter!!.items.none { it!!.itemType == 12 }
                    && adapter!!.items.any { Utils.toString(it?.group) == "售后信息" || Utils.toString(it?.group) == "提车电话" }
        } else false

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 4 loadCompleted${if (loadCompleted) "true" else "false"}")
        if (!hasTargetGroup) {
            //结束加载更多
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 5 loadCompleted${if (loadCompleted) "true" else "false"}")
        if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)){
            //结束加载更多
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }

        if (moreCarSubRequest == null) {
            moreCarSubRequest = CWAuctionVehicleDetailMoreCarRequest()
        }

        // The wrapper is built once around the sub-request; the sub-request's fields are
        // reassigned on every call below.
        if (moreCarRequest == null) {
            moreCarRequest = CWParamsRequest()
            moreCarRequest!!.setParam(moreCarSubRequest)
        }

        moreCarSubRequest!!.auctionItemID = auctionItemID
        moreCarSubRequest!!.dealerID = userId
        service!!.getDetailRedCarList(moreCarRequest, object : BussinessCallBack() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {}

            override fun onSuccess(responseInfo: ResponseInfo<*>?) {
                @Suppress("UNCHECKED_CAST")
                val list = responseInfo?.result as List<CWASDetailMoreCar>?
                if (list == null || !Utils.listIsValid(list)) return

                // The section is added in a fixed order: header row (type 1), car rows (type 12),
                // then footer row (type 2). All of them share the group name and point to the same
                // header as groupTitle.
                val h2 = CWASDetailCarKeyValue().apply {
                    itemType = 1
                    showTopSplit = false
                    showBottomLine = false
                    group = "相似车源"
                    item1 = "相似车源"
                    item2 = "查看更多"
                    itemBgColor = R.color.bg2_color
                }
                adapter!!.addData(h2)

                for (i in list.indices) {
                    list[i].itemType = 12
                    list[i].showBottomLine = true
                    list[i].group = "相似车源"
                    list[i].groupTitle = h2
                }
                adapter!!.addData(list)

                val h3 = CWASDetailCarKeyValue().apply {
                    itemType = 2
                    showBottomLine = true
                    group = "相似车源"
                    groupTitle = h2
                }
                adapter!!.addData(h3)
            }

            // This runs on success and on failure, so load-more always ends up complete and
            // disabled. Business errors are ignored.
            override fun onFinish() {
                super.onFinish()
                adapter!!.loadMoreComplete()
                adapter!!.setEnableLoadMore(false)
            }
        })
    }

    /**
     * Banner header
     */
    private fun addBannerHeader() {
        bannerUtils = CWASDetailBannerUtils(context)
            .setOnExitFullscreenListener {
                // After leaving fullscreen the list scrolls back to the top on the next frame. Any
                // exception from the scroll is ignored.
                recyclerView.post {
                    try {
                        recyclerView.scrollToPosition(0)
                    } catch (e: Exception) {
                    }
                }
            }
        bannerHolder = bannerUtils?.builder(recyclerView.parent as ViewGroup)
        // The banner takes header index 0.
        adapter?.setHeaderView(bannerUtils?.view, 0)
    }

    private fun addAuctionHeader() {
        headerUtils = CWASDetailHeaderUtils(context, adapter)
        holder = headerUtils!!.setAutoJumpNextOfCJP(canAutoJumpNextOfCJP())
            .setActionListener(object : CWASDetailHeaderUtils.ActionListener {
                override fun onTick(
                    secondsUntilFinished: Long,
                    millisUntilFinished: Long,
                    car: CWASDetailComplete?
                ) {
                    // Ticks can still arrive after the screen is closing, so they are dropped
                    // then.
                    if (context == null || context.isFinishing || context.isDestroyed) {
                        return
                    }
                    var needRefresh = false
                    val secondsUntilFinishedInt = secondsUntilFinished.toInt()
                    val monitoringSecond: Int = Utils.toNumeric(car?.monitoringSecond)
                    // The key joins the item ID and the whole second. Several ticks inside the
                    // same second produce the same key, so monitoring runs at most once per second
                    // for each item.
                    val refreshInfo =
                        "${Utils.toString(car?.auctionItemID)}|${Utils.toString(secondsUntilFinishedInt)}"
                    // Monitoring only applies when the status is 4 and 1 to 15 seconds remain.
                    if (car != null && Utils.toNumeric(car.aucitonTimeStatus) == 4 && secondsUntilFinishedInt > 0 && secondsUntilFinishedInt <= 15) {
                        if (monitoringSecond > 0) {
                            if (Utils.stringIsNullOrEmpty(lastRefreshInfo) || refreshInfo != lastRefreshInfo) {
                                lastRefreshInfo = refreshInfo
                                // For 8 or more the refresh happens at 15s and at the monitoring
                                // second. With 10 that gives 15 and 10. With 20 only 15 falls
                                // inside the window.
                                if (monitoringSecond >= 8) {
                                    //8秒及以上：在剩余15秒或剩余监控秒数时刷新
                                    needRefresh =
                                        secondsUntilFinished == 15L || secondsUntilFinished == monitoringSecond.toLong()
                                } else {
                                    // Below 8 the remainder picks a regular schedule that always
                                    // includes 15s. For example, 7 gives 15, 8, 1; 6 gives 15, 9,
                                    // 3; 4 gives 15, 11, 7, 3; 1 refreshes every second.
                                    when (monitoringSecond) {
                                        7 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 1
                                        }
                                        6 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 3
                                        }
                                        5 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 0
                                        }
                                        4 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 3
                                        }
                                        3 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 0
                                        }
                                        2 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 1
                                        }
                                        1 -> {
                                            needRefresh = true
                                        }
                                    }
                                }

                                // 执行刷新操作
                                if (needRefresh) {
                                    Log.i(
                                        "CusCountDownTimerAAAA",
                                        "onTick needRefresh : monitoringSecond:${monitoringSecond}s 倒计时:${secondsUntilFinishedInt}s =${millisUntilFinished}ms"
                                    )
                                    auctionMonitoring()
                                }
                            }
                        }
                    }
                }

                override fun toBiddingIntro(car: CWASDetailComplete?) {
                    if (car == null) return
                    if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                        // This customization shows the dialog only when the current explain
                        // version has not been read. Other builds always show it.
                        if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo)) {
                            recordUtils!!.dialogAuctionDetail(
                                carDetail,
                                CWAuctionRecordUtils.OnAgreementRecord { }
                            )
                        }
                    } else {
                        recordUtils!!.dialogAuctionDetail3(
                            true, carDetail,
                            CWAuctionRecordUtils.OnAgreementRecord { }
                        )
                    }
                    UmengUtils.onClickEvent(
                        context,
                        "2021_main_auction_vehicledetail_biddinginstructions"
                    )
                }

                override fun toBiddingMode(car: CWASDetailComplete?) {
                    recordUtils!!.dialogBiddingMode(carDetail)
                }

                override fun toNextCarOfCJP(car: CWASDetailComplete?) {
                    // The jump to the next car is skipped while the banner player is fullscreen.
                    // The next item ID travels in arg1.
                    if (car == null || bannerUtils == null || bannerUtils?.bannerLibPlayerView?.isFullscreen == true) return
                    val message = handler.obtainMessage(3)
                    message.arg1 = car.nextAuctionItemID
                    message.sendToTarget()
                }

                override fun toFinish(car: CWASDetailComplete?) {
                    handler.sendEmptyMessage(5)
                }

                override fun onAPTimeEndedOfCJP(car: CWASDetailComplete?) {
                    handler.sendEmptyMessage(6)
                }
            }).builder(recyclerView.parent as ViewGroup, 1)
    }

}
