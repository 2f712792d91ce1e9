package com.beldetor.business.activity.auction

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.auction.CWAuctionPriceUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.library.util.Utils

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    private lateinit var llShrinkMyPrice: LinearLayout
    private lateinit var tvShrinkCurPrice: TextView
    private lateinit var tvShrinkCurPriceUnit: TextView
    private lateinit var tvShrinkMiddleTimer: TextView
    private lateinit var tvShrinkRightTimer: TextView

    private lateinit var tvExpandCurPrice: TextView
    private lateinit var tvExpandCurPriceUnit: TextView
    private lateinit var tvExpandMiddleTimer: TextView
    private lateinit var tvExpandRightTimer: TextView

    //region ############################ private methods （私有方法） ############################
    private fun update(price: Double, isTimerStart: Boolean, showPriceType: Int, aucitonTimeStatus: Int, institutionID: Int) {
        // Draws the same price state into both the collapsed and expanded header. When the amount
        // is hidden, the unit view carries the message text instead, so it stays visible in every
        // case.
        var uiShowPrice = true
        val isDaChangHang = CustomizedConfigHelp.isDaChangHangCustomization(context, 0)
        var priceValue = CWAuctionPriceUtils.convertAmount(price)
        var priceUnit = CWAuctionPriceUtils.convertAmountUnit(price)

        // Unit text size is 15 for the member and deposit messages, 20 for the "****" mask, and 12
        // beside a real amount.
        var priceUnitSize = 15f

        when (showPriceType) {
            1 -> {//仅认证会员可见
                uiShowPrice = false
                priceValue = ""
                priceUnit = "仅认证会员可见"
            }
            2 -> {//保证金不足
                uiShowPrice = false
                priceValue = ""
                priceUnit = "保证金不足"
            }
            else -> {
                // 大昌行定制且状态为 6 时隐藏价格
                if (isDaChangHang && aucitonTimeStatus == 6) {
                    uiShowPrice = false
                    priceValue = ""
                    priceUnit = "****"
                    priceUnitSize = 20f
                } else {
                    priceUnitSize = 12f
                }
            }
        }

        tvShrinkCurPrice.visibility = if (uiShowPrice) View.VISIBLE else View.GONE
        // The amount text is set only when shown; a hidden amount view keeps its earlier text but
        // stays GONE.
        if (uiShowPrice)
            tvShrinkCurPrice.text = Utils.toString(priceValue)
        tvShrinkCurPriceUnit.visibility = View.VISIBLE
        tvShrinkCurPriceUnit.text = Utils.toString(priceUnit)
        tvShrinkCurPriceUnit.textSize = priceUnitSize
        tvShrinkCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        tvExpandCurPrice.visibility = if (uiShowPrice) View.VISIBLE else View.GONE
        if (uiShowPrice)
            tvExpandCurPrice.text = Utils.toString(priceValue)
        tvExpandCurPriceUnit.visibility = View.VISIBLE
        tvExpandCurPriceUnit.text = Utils.toString(priceUnit)
        tvExpandCurPriceUnit.textSize = priceUnitSize
        tvExpandCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    /**
     * Only statuses 2 and 4 use the middle slot, together with the my-price row. Statuses 1, 3 and
     * 5–8 put their text in the right slot, and any other status hides every timer. The shrink and
     * expand views always get the same text.
     */
    private fun setTimer(car: CWASDetailComplete) {
        // A "-" in localSecondsName is treated as the standby state and is passed on to the timer
        // calculation.
        val isStandbyStatus = Utils.toString(car.localSecondsName).contains("-")
        val timerOfVehicle = CWASStateTransition.timerOfVehicle(
            true, isStandbyStatus,
            Utils.toString(car.localSecondsName), car.auctionType, car.localStatus, car.apStartTime, car.apEndTime, car.mpStartTime, car.mpEndTime
        )
        timerOfVehicle.statusName
        var timeDesc = timerOfVehicle.timer
        when (car.localStatus) {
            1, 3 -> {
                // Hidden slots are also emptied, so no leftover timer text stays in a view that is
                // GONE.
                tvShrinkMiddleTimer.visibility = View.GONE
                tvShrinkMiddleTimer.text = ""
                llShrinkMyPrice.visibility = View.GONE

                tvShrinkRightTimer.visibility = View.VISIBLE
                tvShrinkRightTimer.text = Utils.toString(timeDesc)

                tvExpandMiddleTimer.visibility = View.GONE
                tvExpandMiddleTimer.text = ""

                tvExpandRightTimer.visibility = View.VISIBLE
                tvExpandRightTimer.text = Utils.toString(timeDesc)
            }

            2, 4 -> {// 倒计时不足 30 秒时切换颜色
                tvShrinkMiddleTimer.visibility = View.VISIBLE
                tvShrinkMiddleTimer.text = Utils.toString(timeDesc)
                // Exactly 30 seconds already counts as low, because only values above 30 keep
                // title_nav.
                tvShrinkMiddleTimer.setTextColor(ContextCompat.getColor(context, if (car.localSeconds > 30) R.color.title_nav else R.color.pri_color))
                llShrinkMyPrice.visibility = View.VISIBLE
                tvShrinkRightTimer.visibility = View.GONE
                tvShrinkRightTimer.text = ""

                tvExpandMiddleTimer.visibility = View.VISIBLE
                tvExpandMiddleTimer.text = Utils.toString(timeDesc)
                tvExpandMiddleTimer.setTextColor(ContextCompat.getColor(context, if (car.localSeconds > 30) R.color.title_nav else R.color.pri_color))
                tvExpandRightTimer.visibility = View.GONE
                tvExpandRightTimer.text = ""
            }
            5, 6, 7, 8 -> {// 结束
                // For statuses 5–8, the computed timer text is replaced by a fixed result message.
                if (car.localStatus == 5) {
                    timeDesc = "已结束 结标处理中"
                } else if (car.localStatus == 6 || car.localStatus == 8) {
                    timeDesc = "已结束 您未中标"
                } else if (car.localStatus == 7) {
                    timeDesc = "恭喜您！ 已中标"
                }

                tvShrinkMiddleTimer.visibility = View.GONE
                tvShrinkMiddleTimer.text = ""
                llShrinkMyPrice.visibility = View.GONE

                tvShrinkRightTimer.visibility = View.VISIBLE
                tvShrinkRightTimer.text = Utils.toString(timeDesc)

                tvExpandMiddleTimer.visibility = View.GONE
                tvExpandMiddleTimer.text = ""
                tvExpandRightTimer.visibility = View.VISIBLE
                tvExpandRightTimer.text = Utils.toString(timeDesc)
            }
            else -> {
                tvShrinkMiddleTimer.visibility = View.GONE
                tvShrinkMiddleTimer.text = ""
                llShrinkMyPrice.visibility = View.GONE

                tvShrinkRightTimer.visibility = View.GONE
                tvShrinkRightTimer.text = ""

                tvExpandMiddleTimer.visibility = View.GONE
                tvExpandMiddleTimer.text = ""

                tvExpandRightTimer.visibility = View.GONE
                tvExpandRightTimer.text = ""
            }
        }
    }
}
