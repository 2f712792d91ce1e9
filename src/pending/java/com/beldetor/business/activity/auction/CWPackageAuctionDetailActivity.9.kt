package com.beldetor.business.activity.auction

import android.util.Log
import android.view.View
import android.widget.EditText
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.keyboard.CWKeyboardUtil
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.Utils
import java.math.BigDecimal

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private lateinit var etExpandPrice: EditText

    private var keyboardUtil: CWKeyboardUtil? = null

    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null

    private var pageSource = 0

    private var bidBtnSource = 1


    private fun check(isShowError: Boolean): Boolean {
        val car = topOneCarDetailOfAdapter
        val priceStr = etExpandPrice.text.toString()
        val price: BigDecimal
        try {
            // Empty or non-numeric input makes BigDecimal throw, so the price is rejected.
            price = BigDecimal(priceStr)
        } catch (e: Exception) {
            return false
        }
        if (car != null && price.toDouble() < car.minPrice) return false
        // Without keysetType 1 the price must be a whole multiple of 100. For example, 12300
        // passes, while 12350 leaves remainder 50 and fails. A null car skips both this rule and
        // the minPrice rule.
        return (car == null || car.keysetType == 1 || price.divideAndRemainder(BigDecimal(100))[1].toDouble() == 0.0)
    }


    /**
     * 出价
     */
    private fun setResultWithFinish(resultPrice: Double, plusPrice: Double) {
        val car = topOneCarDetailOfAdapter
        // If either car or depositValidateUtils is null, no bid dialog is shown.
        if (car != null && depositValidateUtils != null) depositValidateUtils!!.showConfirmBidDialog(
            2, car.bidPriceType, supportFragmentManager, pageSource, bidBtnSource, car, resultPrice, plusPrice, object : CWASDealerDepositValidateUtils.OnBidPriceCallback {
                override fun onXXPWTBidSuccess(bidCar: CWASDetailComplete?) {}
                override fun onYiKouJiaBidSuccess(bidCar: CWASDetailComplete?) {}
                override fun goDetectionReport(bidCar: CWASDetailComplete?) {}
                override fun onBidSuccess(bidCar: CWASDetailComplete?) {
                    etExpandPrice.setText("")
                    keyboardUtil?.hideKeyboard()

                    if (bidCar != null) {
                        //如果不在收藏中，则自动收藏
                        if (bidCar.isCollect != 1) {
                            bidCar.isCollect = 1
                            updateLikeLayout(bidCar, true)
                        }
                        if (CustomizedConfigHelp.isDaChangHangCustomization(context) && bidCar.auctionType == 2)
                            handler.sendEmptyMessage(4)
                    }
                }
            })
    }

    private fun updateTimerAndPrice(car: CWASDetailComplete, sourceFrom: String) {
        Log.i("CusCountDownTimerAAAA", "updateTimerAndPrice: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " isDisableCountDownTimer:" + (if (car.isDisableCountDownTimer) "true" else "false") + " sourceFrom=${sourceFrom}")
        if (car.isDisableCountDownTimer) { //不显示倒计时
            setTimer(car)
            updatePriceInfo(car)
            setBottom(car)
            releaseCountDownTimer()
        } else {
            // This must run first because it sets the localSeconds that the new timer's duration
            // uses.
            computeAuctionStatusAndTimer(car)

            // The earlier timer is released before the new one is registered, so only the new
            // timer stays attached.
            releaseCountDownTimer()
            // Duration is in milliseconds with one-second ticks. For example, 120 s gives 120000
            // ms.
            val timer = CusCountDownTimer(car, car.localSeconds * 1000, 1000, sourceFrom)
            timer.start()

            addCountDownTimer(timer)
        }
    }

    /**
     * 计算车辆状态和时间
     */
    private fun computeAuctionStatusAndTimer(car: CWASDetailComplete?) {
        account = UserUtils.getCurrUser(context)

        val userId = account?.userID ?: 0

        val serverTime = WSHelp.getInstance().getServerNowTime()

        if (car == null) return
        if (car.auctionItemID <= 0) return

        var state = CWASStateTransition.getVehicleDetailAucitonTimeStatus(car, serverTime, userId)
        var newStatus = state[0].toInt()

        // For auctionType 3 or 4, reaching status 3 freezes the countdown at 0 and shows the
        // formatted time from state[3] instead.
        if (car.aucitonTimeStatus <= 3 && (car.auctionType == 3 || car.auctionType == 4) && newStatus == 3) {
            car.isDisableCountDownTimer = true
            car.aucitonTimeStatus = 3
            car.localStatus = 3
            car.localStatusName = CWASStateTransition.vehicleTimeStatus(3)
            car.localSeconds = 0
            car.localSecondsName = DateUtil.format(
                    state[3],
                    DateUtil.FORMAT_MDHMS
            )
        } else {
            car.isDisableCountDownTimer = false
            car.aucitonTimeStatus = newStatus
            car.localStatus = newStatus
            car.localStatusName = Utils.toString(state[1])
            car.localSeconds = state[2].toLong()

            val mseconds = car.localSeconds * 1000
            val days = mseconds / (1000 * 60 * 60 * 24)
            // days is the number of whole days left. For example, 90000 s is 90,000,000 ms, which
            // is 1 day, so a date is shown rather than a countdown.
            if (days >= 1) {
                car.localSecondsName = DateUtil.format(state[3], DateUtil.FORMAT_MDHMS)
            } else {
                val localSecondsName = DateUtil.convertToTimeSeconds(mseconds, days)
                car.localSecondsName = localSecondsName
            }
        }
        //出价方式处理
        if (car.auctionType == 3 || car.auctionType == 4) {
            // Any other status leaves bidPriceType unchanged.
            when (newStatus) {
                1, 2 -> {
                    car.bidPriceType = 2
                }
                3, 4 -> {
                    car.bidPriceType = 1
                }
            }
        }

        //价格动画计数
        if (car.priceAnimateCount > 0) car.priceAnimateCount++

    }

}
