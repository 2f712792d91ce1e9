package com.beldetor.business.activity.auction

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.dto.auction.XxpSessionCarDetailBidHallMonitoringRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallMonitoringModel
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASBidPriceUtils
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener,
    WSWatcher {
    private lateinit var tvFullScreenTimer: TextView//全屏下的剩余时间

    private lateinit var tvBottomFooterChuJiaOk: TextView
    private lateinit var rbBottomMiddleChuJiaA: RadioButton
    private lateinit var rbBottomMiddleChuJiaB: RadioButton
    private lateinit var rbBottomMiddleChuJiaC: RadioButton
    private lateinit var rbBottomMiddleChuJiaD: RadioButton
    private lateinit var rbBottomMiddleChuJiaE: RadioButton
    private lateinit var rbBottomMiddleChuJiaF: RadioButton

    private lateinit var tvBottomFooterNextLeft: TextView  //左边到下一辆车倒数计时显示

    private var millisUntilFinishedOfNextVehicle: Long = 0//到下一辆车倒数计时剩余毫秒

    private var dataDetail: XxpSessionCarDetailBidHallModel? = null
    private var bidPriceUtils: CWASBidPriceUtils? = null
    private var currentClickPrice: Double? = null
    private var sessionId = 0
    private var refreshInterval = 10

    private val handler = object : Handler(Looper.getMainLooper()) {}

    override fun processTask() {
    }

    /**
     * 到下一辆车倒数计时器
     */
    internal inner class NextVehicleCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            //实时保留最后到下一辆车剩余毫秒数
            millisUntilFinishedOfNextVehicle = millisUntilFinished

            // Integer division truncates, so 9999 ms shows as 9 and the last second reads 0.
            val remainSeconds = millisUntilFinished / 1000

            //到下一辆车倒数计时读秒
            pbBottomFooterNextLeft.progress = remainSeconds.toInt()
            tvBottomFooterNextLeft.text = Utils.toString(remainSeconds)

            pbBottomMiddleNextTop.progress = remainSeconds.toInt()
            tvBottomMiddleNextTop.text = Utils.toString(remainSeconds)
        }

        override fun onFinish() {
            // Cleared so that later reads see no time left once the countdown has ended.
            millisUntilFinishedOfNextVehicle = 0
            // Uses the same message code 2 as the session timer's finish.
            handler.sendEmptyMessage(2)
        }
    }

    internal inner class SessionCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Splits the remaining time into hours, minutes and seconds, e.g. 3725000 ms gives 1
            // h, 2 min, 5 s, shown as "01:02:05". Hours of 100 or more print with three digits.
            var t = millisUntilFinished;
            var h = t / (60 * 60 * 1000)
            t -= h * (60 * 60 * 1000)
            var m = t / (60 * 1000)
            t -= m * (60 * 1000)
            var s = t / (1000)

            // Each part is zero-padded to two digits only when it has a single digit.
            var hs = (if (("" + h).length >= 2) "" else "0") + h + ":" +
                    (if (("" + m).length >= 2) "" else "0") + m + ":" +
                    (if (("" + s).length >= 2) "" else "0") + s
            tvFullScreenTimer.text = hs
        }

        override fun onFinish() {
            handler.sendEmptyMessage(2)
        }
    }

    private lateinit var pbBottomFooterNextLeft: ProgressBar
    private lateinit var pbBottomMiddleNextTop: ProgressBar

    private lateinit var tvBottomMiddleNextTop: TextView

    companion object {
        private var mMediaPlayer: MediaPlayer? = null

        //播放下一辆车提示音
        fun playVoiceOfNextCar() {
            // One player is shared by all instances and built once from the application context,
            // so it is not tied to any single activity.
            if (mMediaPlayer == null) mMediaPlayer =
                MediaPlayer.create(
                    SysApplication.getInstance(),
                    R.raw.xxp_next_car
                )
            // Calls made while the sound is still playing are ignored rather than restarting it.
            if (!mMediaPlayer!!.isPlaying) mMediaPlayer!!.start()
        }
    }

    private var pageSource = 0
    private var bidBtnSource = 0
    private val service by lazy {
        CWAuctionService(context)
    }

    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null

    /**
     * 单车详情，判断是否需要弹出升级
     */
    private fun upgradesBCGetDetail(auctionItemID: Int) {
        showProgressDialog()
        val request = CWParamsRequest<CWUpgradesBCGetDetailRequest>()
        val param = CWUpgradesBCGetDetailRequest()
        request.param = param
        param.auctionItemID = auctionItemID
        param.dealerID = userId
        service.upgradesBCGetDetail(
            request,
            object :
                BussinessCallBack<CWUpgradesBCGetDetail>() {
                override fun onBussinessException(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    Utils.toast(context, errorMessage)
                }

                override fun onSuccess(response: ResponseInfo<CWUpgradesBCGetDetail>?) {
                    // With no result, neither the dialog nor the bid goes ahead.
                    if (response?.result == null) return
                    val result = response?.result
                    // An isUpgrades value of 1 shows the recharge dialog instead of bidding. Any
                    // other value goes straight to the bid.
                    if (result != null && result.isUpgrades == 1) {
                        // Any earlier dialog is closed first so that only one is shown.
                        sVIPRechargeFragment?.dismiss()
                        sVIPRechargeFragment = null

                        sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(result)
                        sVIPRechargeFragment?.setListener {
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                        }
                        sVIPRechargeFragment?.show(
                            supportFragmentManager,
                            "CWSVIPRechargeFragment"
                        )
                    } else {
                        bidPrice(auctionItemID)
                    }
                }

                // Hides the progress dialog on both success and error.
                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
    }

    //出价
    private fun bidPrice(auctionItemID: Int = 0) {
        // The button is disabled first to block double submission. Every early return must
        // re-enable it.
        tvBottomFooterChuJiaOk.isClickable = false
        // The tag carries the computed bid, and without an AuctionComputeAct there is nothing to
        // submit.
        if (tvBottomFooterChuJiaOk.tag == null) {
            tvBottomFooterChuJiaOk.isClickable = true
            return
        }
        if (tvBottomFooterChuJiaOk.tag !is AuctionComputeAct) {
            tvBottomFooterChuJiaOk.isClickable = true
            return
        }
        val act: AuctionComputeAct = tvBottomFooterChuJiaOk.tag as AuctionComputeAct
        var price = act.localMyBidPrice

        showProgressDialog("加载中...")
        // The helper and its callback are created only on the first bid and reused for later bids.
        if (bidPriceUtils == null) {
            bidPriceUtils = CWASBidPriceUtils((this as FragmentActivity)).setCallback(object : CWASBidPriceUtils.Callback {
                    override fun onUpgrades(auctionItemID: Int) {
                        // Acts only when the item still matches the car shown, so a reply for a
                        // car that has since changed is ignored.
                        if(dataDetail != null && Utils.toNumeric(dataDetail?.auctionItemID) == auctionItemID) {
                            upgradesBCGetDetail(auctionItemID)
                        }
                    }

                    // After success, the selected increment and all six options are cleared so the
                    // next bid starts unselected.
                    override fun bidSuccess() {
                        //竞价提交成功后，将当前车的所选加价金额清除
                        tvBottomFooterChuJiaOk.isClickable = true
                        currentClickPrice = null

                        rbBottomMiddleChuJiaA.isChecked = false
                        rbBottomMiddleChuJiaB.isChecked = false
                        rbBottomMiddleChuJiaC.isChecked = false
                        rbBottomMiddleChuJiaD.isChecked = false
                        rbBottomMiddleChuJiaE.isChecked = false
                        rbBottomMiddleChuJiaF.isChecked = false

                        setBottomFooterChuJiaAction()
                    }

                    // Re-enables the button and hides the progress dialog whatever the outcome.
                    override fun bidFinish() {
                        tvBottomFooterChuJiaOk.isClickable = true
                        dismissProgressDialog()
                    }

                    override fun bidFail() {

                    }

                })
        }
        bidPriceUtils?.auctionBidPrice(
            pageSource,
            bidBtnSource,
            auctionItemID,
            1,
            price!!
        )
    }



// 截取时间差，返回相差的秒数
    private fun getSurplusSeconds(timeL: Long, curL: Long): Long {
        val surplusSeconds: Long
        // Rounds down to whole seconds and never goes negative, e.g. 10500 and 1000 give 9, and a
        // past time gives 0.
        surplusSeconds = if (timeL > curL) {
            (timeL - curL) / 1000
        } else {
            0
        }
        return surplusSeconds
    }
    //校验车状态是否需要通知刷新
    private fun checkAuction() {
            val requestBid = XxpSessionCarDetailBidHallMonitoringRequest()
            val requestParams: CWParamsRequest<XxpSessionCarDetailBidHallMonitoringRequest> = CWParamsRequest()
            requestParams.param = requestBid
            requestBid.auctionSessionID = sessionId
            // With no signed-in account, the dealer ID is sent as 0.
            requestBid.dealerID = account?.userID ?: 0

            service.getXxpSessionCarDetailBidHallMonitoring(requestParams,
                object :
                    BussinessCallBack<XxpSessionCarDetailBidHallMonitoringModel>() {
                    var dataAuctionDetail: XxpSessionCarDetailBidHallMonitoringModel? = null

                    override fun onSuccess(result: ResponseInfo<XxpSessionCarDetailBidHallMonitoringModel>?) {
                        if (result?.result != null) {
                            dataAuctionDetail = result!!.result
                        }
                    }

                    // Runs after both success and failure. On failure dataAuctionDetail stays
                    // null, so the only refresh comes from a missing local detail.
                    override fun onFinish() {
                        super.onFinish()
                        var isNotify = false
                        if (dataDetail != null) {
                            // A car in status 10000 never triggers a refresh.
                            if (dataDetail!!.xxpCarStatus != 10000) {
                                //需判断当前车的一些关键字值是否与现在一样，如果不同告诉handler通知刷新
                                if (dataAuctionDetail != null) {
                                    refreshInterval = dataAuctionDetail!!.refreshInterval
                                    // Refreshes when the server reports a different car, status,
                                    // highest price or end time.
                                    isNotify = dataDetail!!.auctionItemID != dataAuctionDetail!!.auctionItemID ||
                                            dataDetail!!.xxpCarStatus != dataAuctionDetail!!.xxpCarStatus ||
                                            dataDetail!!.maxPrice != dataAuctionDetail!!.maxPrice || dataDetail!!.carEndTime != dataAuctionDetail!!.carEndTime
                                }
                            }
                        } else {
                            isNotify = true
                        }
                        // A zero or negative interval from the server falls back to 10.
                        if (refreshInterval <= 0) refreshInterval = 10
                        if (isNotify) handler.sendEmptyMessage(1)
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String) {

                    }
                })
    }

}
