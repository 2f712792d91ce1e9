package com.beldetor.business.activity.auction

import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.auction.CWAuctionGetStatusRequest
import com.beldetor.business.dto.auction.CWAuctionMonitoringRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionGetStatus
import com.beldetor.business.entity.auction.CWAuctionMonitoring
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.network.Networks
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * Vehicle detail screen of an auction: it polls status and monitoring data for carDetail, drives
 * the bid flow and plays the reserve-price voice prompts.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var auctionItemID: Int = 0
    internal var carDetail: CWASDetailComplete? = null
    private var lastCarCount: Int = 0
    /** 加载完成 */
    private var loadCompleted: Boolean = false
    /** 加载头部数据中 */
    private var loadHeaderDataing: Boolean = false
    /** carDetail是否为空 */
    private var isNullOfCarDetail: Boolean = false
    /** AuctionItemID相等 */
    private var isSameCar: Boolean = false

    private var localMediaPlayer: MediaPlayer? = null
    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null

    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var service: CWAuctionService? = null

    private var pageSource: Int = 0
    private var bidBtnSource: Int = 0

    private fun upgradesBCGetDetail(car: CWASDetailComplete?) {
        this.showProgressDialog()
        // A null car sends auctionItemID 0.
        val auctionItemID = car?.auctionItemID ?: 0

        val request = CWParamsRequest<CWUpgradesBCGetDetailRequest>()
        val param = CWUpgradesBCGetDetailRequest()
        request.param = param
        param.auctionItemID = auctionItemID
        param.dealerID = this.userId

        service?.upgradesBCGetDetail(request, object : BussinessCallBack<CWUpgradesBCGetDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(response: ResponseInfo<CWUpgradesBCGetDetail>?) {
                response?.result?.let {
                    val upgradesBCGetDetail = it
                    // isUpgrades == 1 shows the recharge sheet instead of bidding; any other value
                    // goes straight to the bid flow. A null result does neither.
                    if (upgradesBCGetDetail != null && upgradesBCGetDetail.isUpgrades == 1) {
                        // Any sheet already shown is dismissed first, so at most one recharge
                        // sheet is open and referenced.
                        sVIPRechargeFragment?.dismiss()
                        sVIPRechargeFragment = null
                        sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(upgradesBCGetDetail)
                        sVIPRechargeFragment?.setListener {
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                        }
                        sVIPRechargeFragment?.show(supportFragmentManager, "CWSVIPRechargeFragment")
                    } else {
                        goBidPrice(car)
                    }
                }
            }

            // The progress dialog is dismissed here so it closes on success and on business error
            // alike.
            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    private fun goBidPrice(car: CWASDetailComplete?) {
        depositValidateUtils?.goBidPriceOfDetail(supportFragmentManager, pageSource, bidBtnSource, car, object : CWASDealerDepositValidateUtils.OnBidPriceCallback {

            override fun goDetectionReport(car: CWASDetailComplete) {
                this@CWAuctionVehicleDetailActivity.onDetectionReportClick(car)
            }

            /** 一口价 */
            override fun onYiKouJiaBidSuccess(car: CWASDetailComplete?) {
                // A successful bid marks the car as collected locally, only when it is not
                // already, so the like layout is not updated twice.
                if (car != null && car.isCollect != 1) {
                    car.isCollect = 1
                    updateLikeLayout(car, true)
                }

                // The status page is opened with this activity's auctionItemID field, not the id
                // of the car passed to the callback.
                val intent = Intent(context, CWAuctionStatusVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", auctionItemID)
                startActivity(intent)
            }

            override fun onXXPWTBidSuccess(car: CWASDetailComplete?) {
                if (car != null && car.isCollect != 1) {
                    car.isCollect = 1
                    updateLikeLayout(car, true)
                }
            }

            override fun onBidSuccess(car: CWASDetailComplete?) {
                if (car != null) {
                    if (car.isCollect != 1) {
                        car.isCollect = 1
                        updateLikeLayout(car, true)
                    }

                    // Only for this customization and auctionType 2: lastCarCount is reset and
                    // message 4 is posted to the handler.
                    if (CustomizedConfigHelp.isDaChangHangCustomization(context) && car.auctionType == 2) {
                        lastCarCount = 0
                        getHandler().sendEmptyMessage(4)
                    }
                }
            }
        })
    }

    /** 获取拍卖状态 */
    private fun auctionGetStatus() {
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        // Polling is skipped while the header data is loading, so a status reply cannot overwrite
        // a detail that is being replaced.
        if (loadHeaderDataing) {
            return
        }

        carDetail ?: return

        val request = CWAuctionGetStatusRequest()
        val params = CWParamsRequest<CWAuctionGetStatusRequest>()
        params.param = request
        // If building a field throws, the trace is printed and the request is still sent with
        // whatever was set before the failure.
        try {
            request.auctionItemID = carDetail!!.auctionItemID
            request.dealerID = Utils.toNumeric(account?.getUserID())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Networks.send(context, "POST", "api/AuctionDealer/AuctionGetStatus", params, 3000L, object : BussinessCallBack<CWAuctionGetStatus>() {
            override fun onSuccess(result: ResponseInfo<CWAuctionGetStatus>?) {
                // The reply arrives asynchronously, so the activity may have finished meanwhile;
                // UI work is skipped then.
                if (context == null || context.isFinishing || context.isDestroyed) {
                    return
                }
                if (result?.result != null) {
                    val auctionGetStatus = result.result
                    // Replies are applied only when valid and for the car currently shown, so a
                    // late reply for a previously shown item is dropped.
                    if (auctionGetStatus != null
                            && auctionGetStatus.isValid == 1 && carDetail != null
                            && carDetail!!.auctionItemID == auctionGetStatus.auctionItemID) {

                        // In this status check, status 4 triggers a full refresh() and any other
                        // status is copied into carDetail; auctionMonitoring does the reverse.
                        if (auctionGetStatus.aucitonTimeStatus == 4) {
                            refresh()
                        } else {
                            isNullOfCarDetail = carDetail == null
                            isSameCar = carDetail == null || carDetail!!.auctionItemID == auctionGetStatus.auctionItemID
                            carDetail!!.aucitonTimeStatus = auctionGetStatus.aucitonTimeStatus
                            carDetail!!.aucitonTimeStatusName = auctionGetStatus.aucitonTimeStatusName
                            carDetail!!.apStartTime = auctionGetStatus.apStartTime
                            carDetail!!.apEndTime = auctionGetStatus.apEndTime
                            carDetail!!.mpStartTime = auctionGetStatus.mpStartTime
                            carDetail!!.mpEndTime = auctionGetStatus.mpEndTime
                            carDetail!!.surplusSeconds = auctionGetStatus.surplusSeconds
                            carDetail!!.maxPrice = auctionGetStatus.maxPrice
                            carDetail!!.nowTime = auctionGetStatus.nowTime
                            resultHandler("auctionGetStatus")
                        }
                    }
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }
        })
    }

    /** 竞拍监听 */
    private fun auctionMonitoring() {
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        // Monitoring starts only after the first full load, because it patches fields of an
        // existing carDetail.
        if (!loadCompleted) {
            return
        }

        carDetail ?: return

        val request = CWAuctionMonitoringRequest()
        val params = CWParamsRequest<CWAuctionMonitoringRequest>()
        params.param = request
        try {
            request.auctionSessionID = carDetail!!.auctionSessionID
            request.auctionItemID = carDetail!!.auctionItemID
            request.dealerID = Utils.toNumeric(account?.getUserID())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Networks.send(context, "POST", "api/AuctionDealer/AuctionMonitoring", params, 3000L, object : BussinessCallBack<CWAuctionMonitoring>() {
            override fun onSuccess(result: ResponseInfo<CWAuctionMonitoring>?) {
                if (context == null || context.isFinishing || context.isDestroyed) {
                    return
                }
                if (result?.result != null) {
                    val auctionMonitoring = result.result
                    // Same guard as in auctionGetStatus: an invalid reply or one for another
                    // auctionItemID leaves carDetail untouched.
                    if (auctionMonitoring != null
                            && auctionMonitoring.isValid == 1 && carDetail != null
                            && carDetail!!.auctionItemID == auctionMonitoring.auctionItemID) {

                        // Only status 4 is patched in place from the monitoring result; any other
                        // status reloads through refresh().
                        if (auctionMonitoring.aucitonTimeStatus == 4) {
                            isNullOfCarDetail = carDetail == null
                            isSameCar = carDetail == null || carDetail!!.auctionItemID == auctionMonitoring.auctionItemID
                            carDetail!!.aucitonTimeStatus = auctionMonitoring.aucitonTimeStatus
                            carDetail!!.aucitonTimeStatusName = auctionMonitoring.aucitonTimeStatusName
                            carDetail!!.apStartTime = auctionMonitoring.apStartTime
                            carDetail!!.apEndTime = auctionMonitoring.apEndTime
                            carDetail!!.mpStartTime = auctionMonitoring.mpStartTime
                            carDetail!!.mpEndTime = auctionMonitoring.mpEndTime
                            carDetail!!.surplusSeconds = auctionMonitoring.surplusSeconds
                            carDetail!!.maxPrice = auctionMonitoring.maxPrice
                            carDetail!!.nowTime = auctionMonitoring.nowTime
                            carDetail!!.warningLamp2 = auctionMonitoring.warningLamp2
                            carDetail!!.myBidPrice = auctionMonitoring.myBidPrice
                            carDetail!!.myBidPriceRank = auctionMonitoring.myBidPriceRank
                            carDetail!!.myCommission = auctionMonitoring.myCommission
                            carDetail!!.myBuyPrice = auctionMonitoring.myBuyPrice
                            carDetail!!.myPoundage = auctionMonitoring.myPoundage
                            carDetail!!.showCjpApTs = auctionMonitoring.showCjpApTs
                            resultHandler("auctionMonitoring")
                        } else {
                            refresh()
                        }
                    }
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }
        })
    }

    /**
     * Synchronized so two prompts cannot release and replace localMediaPlayer at the same time.
     */
    @Synchronized
    private fun baoLiuJiaVoicePrompt(voiceType: Int) {
        try {
            // Only voice types 1 and 2 play, and only while the application is in the foreground;
            // other calls just log.
            if ((voiceType == 1 || voiceType == 2) && SysApplication.getInstance().isForeground) {
                localMediaPlayer?.let {
                    // stop() is guarded because MediaPlayer throws IllegalStateException in some
                    // states; release() still runs afterwards.
                    try {
                        if (it.isPlaying) {
                            it.stop()
                        }
                    } catch (e: Exception) {

                    }
                    it.release()
                }

                // Type 2 plays baoliujia_chaoguo and type 1 plays baoliujia_jiejin.
                // MediaPlayer.create returns null on failure, which leaves localMediaPlayer null.
                localMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), if (voiceType == 2) R.raw.baoliujia_chaoguo else R.raw.baoliujia_jiejin)?.apply {
                    setOnPreparedListener {
                        seekTo(0)
                        start()
                    }
                }

                Log.i("WarningLamp", "baoLiuJiaVoicePrompt start")
            } else {
                Log.i("WarningLamp", "baoLiuJiaVoicePrompt else voiceType=$voiceType")
            }
        } catch (e: Exception) {
            Log.i("WarningLamp", "baoLiuJiaVoicePrompt Exception=${e.message}")
        }
    }
}
