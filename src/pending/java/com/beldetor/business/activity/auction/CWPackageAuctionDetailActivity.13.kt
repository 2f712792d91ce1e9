package com.beldetor.business.activity.auction

import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.common.DateUtil
import com.beldetor.library.util.Utils

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    /*-----begin---公共变量-------*/
    private var countDownTimerList: ArrayList<CusCountDownTimer> = ArrayList()
    private var lastRefreshInfo: String = ""
    private var handler: Handler? = null
    /*--------end-----*/
    /*--------是否自动跳转到下一台拍卖车-----*/
    private var isAutoJumpNextOfCJP = false

    /**
     * Call this when leaving the screen, so that timers stop updating the views.
     */
    fun release() {
        //CountDownTimer
        releaseCountDownTimer()
    }

    private fun addCountDownTimer(countDownTimer: CusCountDownTimer) {
        try {
            countDownTimerList.add(countDownTimer)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun releaseCountDownTimer() {
        try {
            for (countDown in countDownTimerList) {
                countDown.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 拍卖倒计时类
     *
     * [CusCountDownTimer.onTick]每跳更新剩余秒数和时分秒显示，并刷新界面
     *
     * [CusCountDownTimer.onFinish]结束时重新计算状态，必要时重新开始倒计时或进行跳转
     */
    inner class CusCountDownTimer(private val car: CWASDetailComplete, millisInFuture: Long, countDownInterval: Long, private val sourceFrom: String) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 2999 ms shows as 2 seconds.
            car.localSeconds = millisUntilFinished / 1000
            Log.i("CusCountDownTimerAAAA", "onTick: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " sourceFrom=" + sourceFrom + " this=" + this)

            // Time is rebuilt from whole seconds. The display text is updated only when less than
            // a day (86,400,000 ms) is left.
            val time = car.localSeconds * 1000
            val days = time / (24 * 60 * 60 * 1000)
            if (days < 1 && !car.isDisableCountDownTimer) {
                car.localSecondsName = DateUtil.convertToTimeSeconds(time, days)
            }
            //监拍
            this@CWPackageAuctionDetailActivity.onTick(millisUntilFinished / 1000, car, sourceFrom)

            setTimer(car)
            updatePriceInfo(car)
            setBottom(car)
        }

        override fun onFinish() {
            Log.i("CusCountDownTimerAAAA", "onFinish: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds)
            computeAuctionStatusAndTimer(car)
            setTimer(car)
            updatePriceInfo(car)
            setBottom(car)
            Log.i("CusCountDownTimerAAAA", "onFinish2: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds)

            // Restart while bidding (status 4) or while time remains. All running timers are
            // cancelled first, so only the new one ticks.
            if (!car.isDisableCountDownTimer && (car.localStatus == 4 || car.localSeconds > 0)) {
                this@CWPackageAuctionDetailActivity.releaseCountDownTimer()

                // Each restart appends "onFinish" to the source tag, so the logs show how many
                // times the chain has restarted.
                val countDownTimer = CusCountDownTimer(car, car.localSeconds * 1000, 1000, Utils.toString(sourceFrom) + "onFinish")
                countDownTimer.start()
                this@CWPackageAuctionDetailActivity.addCountDownTimer(countDownTimer)
            } else {
                //拍卖类型3、4按设置跳转下一台，其他类型结束
                if (car.auctionType == 3 || car.auctionType == 4) {
                    // Auto-jump needs the option on, no seconds left and a time status of 4 or
                    // higher.
                    if (this@CWPackageAuctionDetailActivity.isAutoJumpNextOfCJP && car.localSeconds <= 0 && (car.auctionType == 3 || car.auctionType == 4) && car.aucitonTimeStatus >= 4) {
                        Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " toNextCarOfCJP")
                        toNextCarOfCJP(car)
                    }
                } else {
                    Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " toNextCarOfCJP")
                    toFinish(car)
                }

            }
        }
    }

    private fun onTick(secondsUntilFinished: Long, car: CWASDetailComplete?, sourceFrom: String) {
        val secondsUntilFinishedInt = secondsUntilFinished.toInt()
        val searchSecond = Utils.toNumeric(if (car == null) null else car.monitoringSecond)
        val refreshInfo = Utils.toString(if (car == null) null else car.auctionItemID) + "|" + Utils.toString(secondsUntilFinishedInt)

        // A null car or a status other than 4 does nothing.
        if (car != null && Utils.toNumeric(car.aucitonTimeStatus) == 4) {
            //竞拍中
            if (secondsUntilFinishedInt > 0 && secondsUntilFinishedInt <= 15) {
                // Skips a second already handled for this item, so a restarted timer repeating the
                // same second does not trigger monitoring twice.
                if (searchSecond > 0 && (Utils.stringIsNullOrEmpty(lastRefreshInfo) || refreshInfo != lastRefreshInfo)) {
                    lastRefreshInfo = refreshInfo
                    //剩余15s内按监拍秒数判断是否刷新
                    var monitoring = false
                    // For 8 or more, monitoring runs only at 15 seconds left and at exactly the
                    // monitoring second. For 10, that is at 15s and 10s.
                    if (searchSecond >= 8) {
                        if (secondsUntilFinished == 15.toLong() || secondsUntilFinished == searchSecond.toLong()) {
                            monitoring = true
                        }
                    } else {
                        if (searchSecond == 7) { //剩余1秒 8秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 1
                        } else if (searchSecond == 6) { //剩余3秒 9秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 3
                        } else if (searchSecond == 5) { //剩余5秒 10秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 0
                        } else if (searchSecond == 4) { //剩余3秒 7秒 11秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 3
                        } else if (searchSecond == 3) { //剩余3秒 6秒 9秒 12秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 0
                        } else if (searchSecond == 2) { //剩余奇数秒时刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 1
                        } else if (searchSecond == 1) { //每秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 0
                        }
                    }
                    if (monitoring) {
                        auctionMonitoring(sourceFrom)
                    }
                }
            }
        }
    }

    private fun toFinish(car: CWASDetailComplete) {
        // The handler must be set before a finish of a type other than 3 or 4, because the !!
        // throws on null.
        handler!!.sendEmptyMessage(5)
    }

    private fun toNextCarOfCJP(car: CWASDetailComplete) {
    }

    override fun processTask() {

    }

}
