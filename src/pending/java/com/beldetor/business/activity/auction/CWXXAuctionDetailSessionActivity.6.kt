package com.beldetor.business.activity.auction

import android.animation.Animator
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.auction.CWXXVehicleCountDownTimer
import com.beldetor.business.view.ViewWrapper
import com.beldetor.business.view.randnumber.TickerView
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import java.text.SimpleDateFormat
import java.util.Date

// This file holds one part of the activity class. This part covers the bottom panel:
// it sets the visibility of its layouts, the status texts, the countdown timers and
// the price choice radio buttons. The listed members below are declared in other parts
// and are used here:
//   private var mMediaPlayer: MediaPlayer?
//   private fun setBottomFooterChuJiaAction(clickPriceObj: AuctionComputeAct?)
//   private fun getSurplusSeconds(timeL: Long, curL: Long): Long
//   inner class NextVehicleCountDownTimer : CountDownTimer
//   inner class SessionCountDownTimer : CountDownTimer
class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    //region 底部布局--竞价
    private lateinit var ivBottomMiddleStatus: ImageView

    private lateinit var rbBottomMiddleChuJiaA: RadioButton
    private lateinit var rbBottomMiddleChuJiaB: RadioButton
    private lateinit var rbBottomMiddleChuJiaC: RadioButton
    private lateinit var rbBottomMiddleChuJiaD: RadioButton
    private lateinit var rbBottomMiddleChuJiaE: RadioButton
    private lateinit var rbBottomMiddleChuJiaF: RadioButton

    private lateinit var tvBottomFooterChuJiaOk: TextView
    internal lateinit var llBottomMiddle: LinearLayout
    private lateinit var llBottomHeaderChuJia: LinearLayout
    private lateinit var llBottomMiddleChuJia: LinearLayout
    /**
     * null means no price button has been chosen.
     */
    private var currentClickPrice: Double? = null
    private lateinit var tvBottomHeaderChuJiaPriceType: TextView
    private lateinit var tvBottomHeaderChuJiaPriceUnit: TextView
    private lateinit var tvBottomHeaderChuJiaPrice: TickerView
    private lateinit var tvBottomHeaderChuJiaMiddleTimer: TextView
    private lateinit var tvBottomHeaderChuJiaRightTimer: TextView
    private lateinit var tvBottomHeaderChuJiaMyPriceTitle: TextView
    private lateinit var tvBottomHeaderChuJiaMyPrice: TextView
    private lateinit var tvBottomHeaderChuJiaStatusUnit: TextView
    private lateinit var tvBottomMiddleChuJiaYongJinTitle: TextView
    private lateinit var tvBottomMiddleChuJiaYongJin: TextView
    private lateinit var tvBottomMiddleChuJiaFuWuFeiTitle: TextView
    private lateinit var tvBottomMiddleChuJiaFuWuFei: TextView
    private lateinit var tvBottomMiddleChuJiaHeShouPriceType: TextView
    private lateinit var tvBottomMiddleChuJiaHeShouPrice: TextView
    private lateinit var tvBottomMiddleChuJiaHeShouPriceUnit: TextView
    private lateinit var tvBottomMiddleChuJiaFeiYongIntro: TextView

    private lateinit var llBottomFooterStatus: LinearLayout
    private lateinit var tvBottomFooterStatus: TextView
    private lateinit var llBottomFooterChuJia: LinearLayout
    private lateinit var llBottomFooterNext: RelativeLayout
    private lateinit var tvBottomFooterNext: TextView
    private lateinit var tvBottomMiddleNextTop: TextView
    private lateinit var pbBottomMiddleNextTop: ProgressBar
    private lateinit var flBottomMiddleNextTop: FrameLayout
    private lateinit var pbBottomFooterNextLeft: ProgressBar
    private lateinit var tvBottomFooterNextLeft: TextView
    private lateinit var flBottomFooterNextLeft: FrameLayout
    private lateinit var llBottomMiddleStatus: LinearLayout
    private lateinit var llBottomMiddleChuJiaList: LinearLayout
    private lateinit var llBottomMiddleNext: RelativeLayout
    private lateinit var llBottomHeaderStatus: LinearLayout
    private lateinit var llBottomHeaderNext: RelativeLayout
    //endregion

    private lateinit var llBottom: ConstraintLayout
    private lateinit var llBottomHeader: LinearLayout
    private lateinit var llBottomFooter: LinearLayout
    private lateinit var cbBottomShrink: CheckBox

    private lateinit var viewWrapperOfBottomMiddle: ViewWrapper

    private val COUNT_DOWN_OF_GO_NEXT_VEHICLE: Int

    private var dataDetail: XxpSessionCarDetailBidHallModel? = null


    private var countDownTimerOfSession: SessionCountDownTimer? = null

    private var countDownTimerOfNextVehicle: NextVehicleCountDownTimer? = null
    /**
     * A value of 0 or less is read as meaning the next-vehicle countdown has no time left and may
     * be replaced.
     */
    var millisUntilFinishedOfNextVehicle: Long = 0

    /**
     * Redraws the bottom panel from dataDetail. resetView true animates the middle area and starts
     * the vehicle countdown with the full remaining time. false updates in place and applies the
     * local ad delay. Timers are stopped first and restarted only for the states that need them.
     */
    private fun setBottomLayout(resetView: Boolean) {
        if (countDownTimerOfSession != null) {
            countDownTimerOfSession!!.cancel()
        }

        // The shared vehicle countdown is always stopped here. It is started again only for status
        // 1 with time left.
        CWXXVehicleCountDownTimer.getInstance().cancel()

        // A running next-vehicle countdown is kept across redraws. It is cancelled here only when
        // millisUntilFinishedOfNextVehicle shows no time left.
        if (millisUntilFinishedOfNextVehicle <= 0 && countDownTimerOfNextVehicle != null) {
            countDownTimerOfNextVehicle!!.cancel()
        }

        // With no detail the panel is hidden, after the timers above have been stopped.
        if (dataDetail == null) {
            llBottom.visibility = View.GONE
            return
        }
        var isShrink = cbBottomShrink!!.isChecked
        // 0 hides the whole panel. 1 is bidding (status 0, 1, 2), 2 is an ended car (3 to 6), and
        // 3 is moving on to the next car (10000).
        var bottomLayoutType = 0 //0:not show bottom 1:isGuoPaiCar 2:otherCarStatus 3:isZhuangjiaCar

        //判断是否为  过拍车
        when (dataDetail!!.xxpCarStatus) {
            1, 2, 0 ->  //竞拍中、剩余1分钟 //所有车辆的默认状态为0
            {
                bottomLayoutType = 1
            }
            3, 4, 5, 6 ->  //成交->待提货、未成交
                bottomLayoutType = 2
            10000 ->  //转架
                bottomLayoutType = 3
            else -> bottomLayoutType = 0
        }

        //隐藏竞拍布局
        if (bottomLayoutType == 0) {
            llBottom.visibility = View.GONE
            return
        }
        llBottom.visibility = View.VISIBLE
        llBottomHeader.visibility = View.VISIBLE
        llBottomHeaderChuJia.visibility = if (bottomLayoutType == 1) View.VISIBLE else View.GONE
        llBottomHeaderStatus.visibility = if (bottomLayoutType == 1) View.GONE else if (bottomLayoutType == 2) View.VISIBLE else View.GONE
        llBottomHeaderNext.visibility = if (bottomLayoutType == 1 || bottomLayoutType == 2) View.GONE else if (bottomLayoutType == 3) View.VISIBLE else View.GONE
        var targetView: View? = null
        var originHeight = 0
        var targetHeight = 0
        when (bottomLayoutType) {
            1 -> {
                targetView = llBottomMiddleChuJia
                originHeight = DisplayUtil.dip2px(context, 185f)
            }
            2 -> {
                targetView = llBottomMiddleStatus
                originHeight = DisplayUtil.dip2px(context, 70f)
            }
            3 -> {
                targetView = llBottomMiddleNext
                originHeight = DisplayUtil.dip2px(context, 115f)
            }
        }

        // A checked box means the middle area is open, so it grows from 0 to the height for this
        // layout type. When unchecked it shrinks from that height to 0.
        if (isShrink) {
            targetHeight = originHeight
            originHeight = 0
        }

        if (resetView) {
            // All three panels stay hidden during the resize. onAnimationEnd shows only the one
            // for this layout type.
            llBottomMiddle.visibility = View.GONE

            llBottomMiddleChuJia.visibility = View.GONE
            llBottomMiddleStatus.visibility = View.GONE
            llBottomMiddleNext.visibility = View.GONE

            // ObjectAnimator finds the "height" setter on the wrapper by name, so the string must
            // match a setHeight method on ViewWrapper.
            var mBottomLayoutAnim = ObjectAnimator.ofInt(viewWrapperOfBottomMiddle, "height", originHeight, targetHeight)
            mBottomLayoutAnim.setDuration(300)

            llBottomMiddle.visibility = View.VISIBLE
            mBottomLayoutAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // once the middle area has been resized, show or hide the panel of the current state
                override fun onAnimationEnd(animation: Animator) {
                    targetView?.visibility = if (isShrink) View.VISIBLE else View.GONE
                    llBottomMiddle.visibility = if (isShrink) View.VISIBLE else View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            mBottomLayoutAnim.start()
        } else {
            // Without animation the height is set only when opening. A closed area is just hidden.
            if (isShrink) {
                var updateHeight = llBottomMiddle.layoutParams
                updateHeight.height = targetHeight
                llBottomMiddle.layoutParams = updateHeight
            }

            llBottomMiddleChuJia.visibility = if (isShrink && bottomLayoutType == 1) View.VISIBLE else View.GONE
            llBottomMiddleStatus.visibility = if (isShrink && bottomLayoutType == 2) View.VISIBLE else View.GONE
            llBottomMiddleNext.visibility = if (isShrink && bottomLayoutType == 3) View.VISIBLE else View.GONE

            llBottomMiddle.visibility = if (isShrink) View.VISIBLE else View.GONE
        }

        //footer layout
        llBottomFooter.visibility = View.VISIBLE
        llBottomFooterChuJia.visibility = if (bottomLayoutType == 1) View.VISIBLE else View.GONE
        llBottomFooterStatus.visibility = if (bottomLayoutType == 1) View.GONE  //过拍
            else if (bottomLayoutType == 2) View.VISIBLE  //成交 待提货 未成交
            else View.GONE                                //转架
        llBottomFooterNext.visibility = if (bottomLayoutType == 1 || bottomLayoutType == 2) View.GONE
            else if (bottomLayoutType == 3) View.VISIBLE else View.GONE

        // 车辆结束时采用的图片和信息
        var resImg = 0
        var msg = ""
        if (bottomLayoutType == 1) { //竞拍中、剩余1分钟
            tvBottomHeaderChuJiaPriceType.text = "当前价" //单位为万元

            val formatPrice = if (dataDetail != null) FloatUtils.formatDouble(dataDetail!!.maxPrice, 2) else ""
            tvBottomHeaderChuJiaPrice.setText(formatPrice, false)

            tvBottomHeaderChuJiaPriceUnit.text = "万元"

            var timer: Long = 0
            //yyyy-MM-dd HH:mm:ss:SSS
            if (Utils.stringIsValid(dataDetail!!.carEndTime)) {
                // Remaining time is measured against the server clock from WSHelp, not the device
                // clock. The millisecond string is built only for the log.
                var currentTimeL: Long = WSHelp.getInstance().getServerNowTime()
                var currentFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                var currentTimeStr = currentFormat.format(Date(currentTimeL))

                var endTimeF = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // carEndTime is parsed in the device's default time zone. A string that does not
                // begin with this pattern makes parse throw ParseException.
                var endTimeL = endTimeF.parse(dataDetail!!.carEndTime).time
                timer = getSurplusSeconds(endTimeL, currentTimeL)

                Log.d("WSHelp", "timer:" + timer)
                Log.d("WSHelp", "serverNowTime:" + currentTimeStr)
                Log.d("WSHelp", "   carEndTime:" + endTimeF.parse(dataDetail!!.carEndTime))

                // An end time that has already passed moves status 1 to 2 before the bid check
                // below, so the buttons are greyed and the header shows 00:00:00.
                if (timer <= 0 && dataDetail!!.xxpCarStatus == 1) {
                    dataDetail!!.xxpCarStatus = 2
                }
            }

            //竞拍状态 需要判断从网络获取到的最后时间！！
            var isChuJiaState = if (timer > 0) true else dataDetail!!.xxpCarStatus == 1
            if (isChuJiaState) dataDetail!!.xxpCarStatus = 1
            var xxpCarStatus = dataDetail!!.xxpCarStatus

            // Status 0 shows no timer, only the waiting text.
            if (xxpCarStatus == 0) { //当状态需要0时，也是竞拍中状态，是默认状态
                // INVISIBLE keeps the middle timer's space so the row does not shift.
                tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                tvBottomHeaderChuJiaMiddleTimer.text = ""
                tvBottomHeaderChuJiaMyPriceTitle.text = ""
                tvBottomHeaderChuJiaMyPrice.text = ""
                tvBottomHeaderChuJiaStatusUnit.text = "等待竞价"
                tvBottomHeaderChuJiaRightTimer.text = ""
            } else if (xxpCarStatus == 1) {
                // With time left the timer labels show "-". The vehicle countdown is started
                // below.
                if (timer > 0) {
                    if (isShrink) {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                        tvBottomHeaderChuJiaMiddleTimer.text = "-"
                        tvBottomHeaderChuJiaMyPriceTitle.text = "我的出价"
                        if (dataDetail!!.myBidPrice > 0) {
                            tvBottomHeaderChuJiaMyPrice.text = FloatUtils.formatDouble(dataDetail!!.myBidPrice, 2)
                            tvBottomHeaderChuJiaStatusUnit.text = "万元"
                        } else {
                            tvBottomHeaderChuJiaMyPrice.text = ""
                            tvBottomHeaderChuJiaStatusUnit.text = "未出价"
                        }
                        tvBottomHeaderChuJiaRightTimer.text = ""
                    } else {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.GONE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.VISIBLE

                        tvBottomHeaderChuJiaMiddleTimer.text = ""
                        tvBottomHeaderChuJiaMyPriceTitle.text = ""
                        tvBottomHeaderChuJiaMyPrice.text = ""
                        tvBottomHeaderChuJiaStatusUnit.text = ""
                        tvBottomHeaderChuJiaRightTimer.text = "-"
                    }

                    Log.i("WSHelp", "timer:countDownTimerOfVehicle:" + timer)

                    CWXXVehicleCountDownTimer.getInstance().cancel()
                    if (resetView) {
                        // After a reset the countdown runs the full remaining time at once, with
                        // no ad delay.
                        CWXXVehicleCountDownTimer.getInstance().start(timer * 1000, 1000)
                    } else {
                        // localAd is in seconds. When it is set, both timer labels first show the
                        // ad length as a fixed value.
                        if (dataDetail!!.localAd > 0) {
                            //本地广告时间秒
                            var adTimer: Long = dataDetail!!.localAd.toLong()
                            // trueTimer is the smaller of the remaining seconds and the ad
                            // seconds.
                            var trueTimer = if (timer > adTimer) {
                                adTimer
                            } else {
                                timer
                            }

                            // Splits the ad length into the hours, minutes and seconds of the
                            // fixed label. Example: localAd 3725 gives d 3725000 ms, h 1, m 2, s
                            // 5, shown as "01:02:05".
                            var d = adTimer * 1000
                            var h: Long = d / (1000 * 60 * 60)
                            var m: Long = (d - h * (1000 * 60 * 60)) / (1000 * 60)
                            var s: Long = (d - h * (1000 * 60 * 60) - m * (1000 * 60)) / (1000)

                            // Values below 10 get a leading zero. Hours of 100 or more print in
                            // full.
                            var remaining_sec_hStr = if (("" + h).length < 2) "0" else ""
                            var remaining_sec_mStr = if (("" + m).length < 2) "0" else ""
                            var remaining_sec_sStr = if (("" + s).length < 2) "0" else ""
                            var time = "$remaining_sec_hStr$h:$remaining_sec_mStr$m:$remaining_sec_sStr$s"
                            tvBottomHeaderChuJiaMiddleTimer.text = time
                            tvBottomHeaderChuJiaRightTimer.text = time  //设定固定值

                            // trueTimer is never above adTimer, so this gives 0 when the remaining
                            // time is at least the ad time and 1 second otherwise. Example:
                            // localAd 10 and timer 25 give trueTimer 10 and no delay; timer 4
                            // gives trueTimer 4 and a 1 second delay.
                            var delaySeconds: Long = if (trueTimer > adTimer && trueTimer - adTimer > 1) {
                                trueTimer - adTimer
                            } else if (trueTimer == adTimer) {
                                0
                            } else {
                                1
                            }
                            Log.i("WSHelp", "timer:countDownTimerOfVehicle2:" + trueTimer + " delaySeconds:" + delaySeconds)

                            // After the delay the countdown runs trueTimer plus 50 ms, so with
                            // localAd 10 and timer 25 it runs 10050 ms even though 25 seconds
                            // remain. A start posted here is not removed by the cancel calls at
                            // the top of this method and still runs once its delay has passed.
                            Handler().postDelayed({ CWXXVehicleCountDownTimer.getInstance().start(trueTimer * 1000 + 50, 1000) }, delaySeconds * 1000)
                        } else {
                            CWXXVehicleCountDownTimer.getInstance().start(timer * 1000 + 50, 1000)
                        }
                    }
                } else {
                    if (isShrink) {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                        tvBottomHeaderChuJiaMiddleTimer.text = ""
                        tvBottomHeaderChuJiaMyPriceTitle.text = "我的出价"
                        if (dataDetail!!.myBidPrice > 0) {
                            tvBottomHeaderChuJiaMyPrice.text = FloatUtils.formatDouble(dataDetail!!.myBidPrice, 2)
                            tvBottomHeaderChuJiaStatusUnit.text = "万元"
                        } else {
                            tvBottomHeaderChuJiaMyPrice.text = ""
                            tvBottomHeaderChuJiaStatusUnit.text = "未出价"
                        }
                        tvBottomHeaderChuJiaRightTimer.text = ""
                    } else {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                        tvBottomHeaderChuJiaMiddleTimer.text = ""
                        tvBottomHeaderChuJiaMyPriceTitle.text = ""
                        tvBottomHeaderChuJiaMyPrice.text = ""
                        tvBottomHeaderChuJiaStatusUnit.text = "竞价中"
                        tvBottomHeaderChuJiaRightTimer.text = ""
                    }
                }
            } else if (xxpCarStatus == 2) {
                if (isShrink) {
                    tvBottomHeaderChuJiaMiddleTimer.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaMyPriceTitle.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaMyPrice.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                    tvBottomHeaderChuJiaMiddleTimer.text = "00:00:00"
                    tvBottomHeaderChuJiaMyPriceTitle.text = "我的出价"
                    if (dataDetail!!.myBidPrice > 0) {
                        tvBottomHeaderChuJiaMyPrice.text = FloatUtils.formatDouble(dataDetail!!.myBidPrice, 2)
                        tvBottomHeaderChuJiaStatusUnit.text = "万元"
                    } else {
                        tvBottomHeaderChuJiaMyPrice.text = ""
                        tvBottomHeaderChuJiaStatusUnit.text = "未出价"
                    }
                    tvBottomHeaderChuJiaRightTimer.text = ""
                } else {
                    tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                    tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                    tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                    tvBottomHeaderChuJiaStatusUnit.visibility = View.GONE
                    tvBottomHeaderChuJiaRightTimer.visibility = View.VISIBLE

                    tvBottomHeaderChuJiaMiddleTimer.text = ""
                    tvBottomHeaderChuJiaMyPriceTitle.text = ""
                    tvBottomHeaderChuJiaMyPrice.text = ""
                    tvBottomHeaderChuJiaStatusUnit.text = ""
                    tvBottomHeaderChuJiaRightTimer.text = "00:00:00"
                }
            } else {
                tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                tvBottomHeaderChuJiaStatusUnit.visibility = View.GONE
                tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                tvBottomHeaderChuJiaMiddleTimer.text = ""
                tvBottomHeaderChuJiaMyPriceTitle.text = ""
                tvBottomHeaderChuJiaMyPrice.text = ""
                tvBottomHeaderChuJiaStatusUnit.text = ""
                tvBottomHeaderChuJiaRightTimer.text = ""
            }

            tvBottomMiddleChuJiaYongJinTitle.text = "佣金"
            tvBottomMiddleChuJiaYongJin.text = if (dataDetail != null) String.format("+%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail!!.maxCommission)) else "-"
            tvBottomMiddleChuJiaFuWuFeiTitle.text = "服务费"
            tvBottomMiddleChuJiaFuWuFei.text = if (dataDetail != null) String.format("+%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail!!.maxScAmount)) else "-"
            tvBottomMiddleChuJiaHeShouPriceType.text = "合手价"
            tvBottomMiddleChuJiaHeShouPrice.text = if (dataDetail != null) FloatUtils.formatDouble(dataDetail!!.maxPrice + dataDetail!!.maxCommission + dataDetail!!.maxScAmount, 2) else "-" //[竞拍价+佣金+服务费]
            tvBottomMiddleChuJiaHeShouPriceUnit.text = "万元"
            tvBottomMiddleChuJiaFeiYongIntro.text = "收费说明\u00a0>\u00a0"

            llBottomMiddleChuJiaList.visibility = View.VISIBLE
            // Buttons are enabled and styled from the bid state worked out above.
            var canBid = isChuJiaState
            var action_rb_item_text_color = 0
            var action_rb_item_bg_shape = 0
            if (canBid) {
                action_rb_item_text_color = R.color.font_color_blank
                action_rb_item_bg_shape = R.drawable.cw_bg_white_border_gray_d3d3d3
            } else {
                action_rb_item_text_color = R.color.c_979797
                action_rb_item_bg_shape = R.drawable.cw_bg_grayed_border_grayd3
            }

            var isSelectedPrice: Boolean = false
            val selectedPriceItemObj = tvBottomFooterChuJiaOk.tag

            // Falls back to 0f when the tag holds no AuctionComputeAct, and no positive price
            // matches that.
            var selectedPrice: Number = if (selectedPriceItemObj != null && selectedPriceItemObj is AuctionComputeAct) selectedPriceItemObj.localMyBidPrice else 0f

            // Price of button A. When isMpStart is 1 the six buttons offer maxPrice plus 0 to 5
            // increments, otherwise plus 1 to 6. Example: maxPrice 10, minFareIncrease 0.5 and
            // isMpStart 0 give 10.5, 11, 11.5, 12, 12.5, 13. With isMpStart 1 they give 10 through
            // 12.5.
            var itemPriceStr: Double = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 0.toInt() else 1.toInt())
            // A button is highlighted only while bidding is allowed and its price equals both
            // currentClickPrice and the price in the confirm button's tag. The comparisons are
            // exact, so both stored values must come from the same sum.
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPriceStr == currentClickPrice && itemPriceStr.toDouble() == selectedPrice) true else false
            var hasSelectedPrice = isSelectedPrice
            rbBottomMiddleChuJiaA.setEnabled(canBid)
            // The tag holds the price text without trailing zeros. The label uses the two-argument
            // form of the same call.
            rbBottomMiddleChuJiaA.tag = FloatUtils.removeEndZeroOfDecimals(itemPriceStr)
            rbBottomMiddleChuJiaA.text = FloatUtils.removeEndZeroOfDecimals(itemPriceStr, false)
            rbBottomMiddleChuJiaA.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaA.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPriceStr = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 1.toInt() else 2.toInt())
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPriceStr == currentClickPrice && itemPriceStr.toDouble() == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaB.setEnabled(canBid)
            rbBottomMiddleChuJiaB.tag = FloatUtils.removeEndZeroOfDecimals(itemPriceStr)
            rbBottomMiddleChuJiaB.text = FloatUtils.removeEndZeroOfDecimals(itemPriceStr, false)
            rbBottomMiddleChuJiaB.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaB.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPriceStr = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 2.toInt() else 3.toInt())
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPriceStr == currentClickPrice && itemPriceStr.toDouble() == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaC.setEnabled(canBid)
            rbBottomMiddleChuJiaC.tag = FloatUtils.removeEndZeroOfDecimals(itemPriceStr)
            rbBottomMiddleChuJiaC.text = FloatUtils.removeEndZeroOfDecimals(itemPriceStr, false)
            rbBottomMiddleChuJiaC.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaC.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPriceStr = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 3.toInt() else 4.toInt())
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPriceStr == currentClickPrice && itemPriceStr.toDouble() == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaD.setEnabled(canBid)
            rbBottomMiddleChuJiaD.tag = FloatUtils.removeEndZeroOfDecimals(itemPriceStr)
            rbBottomMiddleChuJiaD.text = FloatUtils.removeEndZeroOfDecimals(itemPriceStr, false)
            rbBottomMiddleChuJiaD.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaD.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPriceStr = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 4.toInt() else 5.toInt())
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPriceStr == currentClickPrice && itemPriceStr.toDouble() == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaE.setEnabled(canBid)
            rbBottomMiddleChuJiaE.tag = FloatUtils.removeEndZeroOfDecimals(itemPriceStr)
            rbBottomMiddleChuJiaE.text = FloatUtils.removeEndZeroOfDecimals(itemPriceStr, false)
            rbBottomMiddleChuJiaE.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaE.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPriceStr = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 5.toInt() else 6.toInt())
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPriceStr == currentClickPrice && itemPriceStr.toDouble() == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaF.setEnabled(canBid)
            rbBottomMiddleChuJiaF.tag = FloatUtils.removeEndZeroOfDecimals(itemPriceStr)
            rbBottomMiddleChuJiaF.text = FloatUtils.removeEndZeroOfDecimals(itemPriceStr, false)
            rbBottomMiddleChuJiaF.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaF.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            // If no button matched, for example after maxPrice moved and the old choice dropped
            // out of the six, the footer action gets null instead of the stored choice.
            setBottomFooterChuJiaAction(if (hasSelectedPrice) selectedPriceItemObj as? AuctionComputeAct else null)
        } else if (bottomLayoutType == 2) {
            when (dataDetail!!.xxpCarStatus) {
                3 //竞拍成功->待提货
                -> {
                    resImg = R.mipmap.xx_av_detail_status_xiao
                    msg = "恭喜您已中标，\n请等待下辆拍卖车辆。"
                }
                4 ->  //未成交
                {
                    resImg = R.mipmap.xx_av_detail_status_yihan
                    msg = "很遗憾您未中标，\n请等待下辆拍卖车辆。"
                }
                5 -> {
                    resImg = R.mipmap.xx_av_detail_status_yihan
                    msg = "车辆已流拍，\n请等待下辆拍卖车辆。"
                }
                6 -> {
                    resImg = R.mipmap.xx_av_detail_status_yihan
                    msg = "车辆已撤拍，\n请等待下辆拍卖车辆。"
                }
            }
            // Layout type 2 covers only statuses 3 to 6, so resImg and msg are always set here.
            ivBottomMiddleStatus!!.setImageResource(resImg)
            tvBottomFooterStatus.text = Utils.toString(msg)
        } else if (bottomLayoutType == 3) {
            tvBottomFooterNext!!.text = "正在跳转下一辆车"
            if (isShrink) {
                flBottomMiddleNextTop!!.visibility = View.VISIBLE
                // INVISIBLE keeps the left block's space in the footer while the top block shows.
                flBottomFooterNextLeft!!.visibility = View.INVISIBLE
            } else {
                flBottomMiddleNextTop!!.visibility = View.GONE
                flBottomFooterNextLeft!!.visibility = View.VISIBLE
            }
            pbBottomMiddleNextTop.progress = 0
            tvBottomMiddleNextTop.text = ""
            pbBottomFooterNextLeft.progress = 0
            tvBottomFooterNextLeft.text = ""
            // A new countdown and the sound start only when there is none or the old one has run
            // out, so repeated redraws during the move to the next car neither restart it nor
            // replay the sound.
            if (countDownTimerOfNextVehicle == null || millisUntilFinishedOfNextVehicle <= 0) {
                if (countDownTimerOfNextVehicle != null) {
                    countDownTimerOfNextVehicle!!.cancel()
                }
                // COUNT_DOWN_OF_GO_NEXT_VEHICLE is passed as milliseconds, with a tick once a
                // second.
                countDownTimerOfNextVehicle = NextVehicleCountDownTimer(COUNT_DOWN_OF_GO_NEXT_VEHICLE.toLong(), 1000)
                countDownTimerOfNextVehicle!!.start()

                // The sound plays only when the app is in the foreground and this activity is the
                // live foreground activity.
                val isInForeground = SysApplication.getInstance().isForeground
                if (isInForeground
                        && ForegroundCallbacks.activity != null
                        && !ForegroundCallbacks.activity.isFinishing
                        && !ForegroundCallbacks.activity.isDestroyed
                        && context != null && !context.isFinishing
                        && !context.isDestroyed
                        && ForegroundCallbacks.activity === context) {
                    playVoiceOfNextCar()
                }
            }
        }
    }

    companion object {
        //region 竞拍声音
        fun playVoiceOfNextCar() {
            // One player is created on first use from the application context and then reused. A
            // call while it is playing does nothing.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), R.raw.xxp_next_car)
            }
            if (!mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.start()
            }
        }
        //endregion
    }

}
