package com.beldetor.business.activity.auction

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.auction.CWXXVehicleCountDownTimer
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import java.text.SimpleDateFormat

class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

  private lateinit var tvBottomFooterChuJiaExpand: TextView
  private lateinit var cbBottomShrink: CheckBox
  private lateinit var tvBottomFooterChuJiaOk: TextView
  private lateinit var llFullScreenStatusTimer: ConstraintLayout
  private lateinit var llFullScreenStatus: RelativeLayout
  private lateinit var llFullScreenTimer: RelativeLayout
  private lateinit var tvFullScreenTimerTitle: TextView
  private lateinit var tvFullScreenTimerAddress: TextView
  private lateinit var tvFullScreenTimerLocation: TextView
  private lateinit var tvFullScreenTimerIntro: TextView
  private lateinit var tvFullScreenTimer: TextView
  private lateinit var tvFullScreenTimerClose: TextView
  private lateinit var tvFullScreenStatus: TextView
  private lateinit var tvFullScreenStatusMore: TextView
  private var dataDetail: XxpSessionCarDetailBidHallModel? = null

  private var countDownTimerOfSession: SessionCountDownTimer? = null
  private var countDownTimerOfNextVehicle: NextVehicleCountDownTimer? = null


  /**
   * Calling with no argument means no price is chosen yet.
   */
  private fun setBottomFooterChuJiaAction(clickPriceObj: AuctionComputeAct? = null) {
    val shrink = cbBottomShrink.isChecked
    val v1_text = "我要出价"
    val v1_textColor = R.color.pure_white
    val v1_bg = R.drawable.cw_bg_ff7800_border_ff7800_c5
    var v2_text = "确认出价"
    var v2_textColor = R.color.pure_white
    var v2_bg = R.drawable.cw_bg_ff7800_border_ff7800_c5
    var v2_tag: AuctionComputeAct? = null
    if (clickPriceObj != null) {
      v2_text = "确认出价（合手%s万元）".format(FloatUtils.formatDouble(clickPriceObj.myBuyPrice, 2))
      v2_tag = clickPriceObj
    } else {
      // No price picked yet: the confirm button is shown greyed out
      v2_textColor = R.color.c_979797
      v2_bg = R.drawable.cw_bg_grayd3_border_grayd3_c5
    }

    tvBottomFooterChuJiaExpand.setBackgroundResource(v1_bg)
    tvBottomFooterChuJiaExpand.setTextColor(ContextCompat.getColor(context, v1_textColor))
    // The expand button never carries a price.
    tvBottomFooterChuJiaExpand.tag = null
    tvBottomFooterChuJiaExpand.text = v1_text

    tvBottomFooterChuJiaOk.setBackgroundResource(v2_bg)
    tvBottomFooterChuJiaOk.setTextColor(ContextCompat.getColor(context, v2_textColor))
    // The tag holds the chosen price for the click handler. It is null when no price has been
    // picked.
    tvBottomFooterChuJiaOk.tag = v2_tag
    tvBottomFooterChuJiaOk.text = v2_text

    // Exactly one of the two footer buttons is visible, depending on the shrink checkbox.
    if (shrink) {
      tvBottomFooterChuJiaExpand.visibility = View.GONE
      tvBottomFooterChuJiaOk.visibility = View.VISIBLE
    } else {
      tvBottomFooterChuJiaOk.visibility = View.GONE
      tvBottomFooterChuJiaExpand.visibility = View.VISIBLE
    }
  }

  /**
   * Hides the overlay, resets it to placeholder text, and routes its clicks to this activity.
   */
  private fun initFullScreenStatusTimerView() {
    llFullScreenStatusTimer.setVisibility(View.GONE)

    val v2 = "-"
    val v3 = "导航"
    val v4 = "场次开拍倒计时"
    val v5 = "-"
    val v6 = "返回场次详情"

    tvFullScreenTimerTitle.setText(v2)
    tvFullScreenTimerAddress.setText(v2)
    tvFullScreenTimerLocation.setText(v3)
    tvFullScreenTimerIntro.setText(v4)
    tvFullScreenTimer.setText(v5)
    tvFullScreenTimerClose.setText(v6)
    tvFullScreenStatus.setText(v2)
    tvFullScreenStatusMore.setText("查看更多场次")

    llFullScreenStatusTimer.setOnClickListener(this)
    tvFullScreenTimerLocation.setOnClickListener(this)
    tvFullScreenTimerClose.setOnClickListener(this)
    tvFullScreenStatusMore.setOnClickListener(this)
  }


  private fun setFullScreenTimerLayout() {
    // Stops every countdown before switching panes, so no old timer keeps writing into the
    // overlay. This also happens when the overlay ends up hidden.
    countDownTimerOfSession?.cancel()
    CWXXVehicleCountDownTimer.getInstance().cancel()
    countDownTimerOfNextVehicle?.cancel()

    // Without session data the whole overlay is hidden; the timers are already stopped at this
    // point.
    if (dataDetail == null) {
      llFullScreenStatusTimer.setVisibility(View.GONE)
      return
    }

    llFullScreenStatusTimer.setVisibility(View.VISIBLE)
    llFullScreenTimer.setVisibility(View.VISIBLE)
    llFullScreenStatus.setVisibility(View.GONE)

    tvFullScreenTimerTitle.setText(Utils.toString(dataDetail!!.sessionName))
    tvFullScreenTimerAddress.setText(Utils.toString(dataDetail!!.chkAddress))

    // The start time is read in the device's default time zone, but the remaining seconds are
    // measured against the server clock, so the countdown does not depend on the phone's own
    // clock. A string not in this pattern makes parse throw.
    val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataDetail!!.sessionStartTime).time
    val nowTime = WSHelp.getInstance().serverNowTime
    val surplusSecond = CWASStateTransition.getSurplusSeconds(startTime, nowTime)

    countDownTimerOfSession?.cancel()
    // Converts the remaining seconds to milliseconds with a one-second tick. For example, 90
    // seconds becomes 90000 ms, which gives about 90 ticks.
    countDownTimerOfSession = SessionCountDownTimer(surplusSecond * 1000, 1000)
    countDownTimerOfSession?.start()
  }

  private fun setFullScreenStatusLayout() {
    // Same cleanup as the timer pane, so the "ended" text is not overwritten by a running
    // countdown.
    countDownTimerOfSession?.cancel()
    CWXXVehicleCountDownTimer.getInstance().cancel()
    countDownTimerOfNextVehicle?.cancel()

    if (dataDetail == null) {
      llFullScreenStatusTimer.setVisibility(View.GONE)
      return
    }

    llFullScreenStatusTimer.setVisibility(View.VISIBLE)
    llFullScreenTimer.setVisibility(View.GONE)
    llFullScreenStatus.setVisibility(View.VISIBLE)

    countDownTimerOfSession?.cancel()
    tvFullScreenStatus.text = "拍卖结束"
  }
}
