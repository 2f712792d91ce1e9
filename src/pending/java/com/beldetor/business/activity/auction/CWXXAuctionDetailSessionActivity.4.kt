package com.beldetor.business.activity.auction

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
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.view.MultiRadioGroup
import com.beldetor.business.view.ViewWrapper
import com.beldetor.business.view.randnumber.TickerUtils
import com.beldetor.business.view.randnumber.TickerView
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils

class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var dataDetail: XxpSessionCarDetailBidHallModel? = null
    /**
     * 动态底部bar控件状态
     */
    lateinit var llBottomMiddle: LinearLayout//出价、状态、跳转下一辆车 三选一

    private lateinit var cbBottomShrink: CheckBox//底部缩至最小按钮
    private lateinit var llBottom: ConstraintLayout//底部bar

    /**
     * 动态底部头部
     */
    private lateinit var llBottomHeader: LinearLayout//头部状态区域
    private lateinit var llBottomHeaderChuJia: LinearLayout//头部出价区域
    private lateinit var llBottomHeaderStatus: LinearLayout//头部状态显示
    private lateinit var llBottomHeaderNext: RelativeLayout//头部跳转下一辆车
    private lateinit var tvBottomHeaderChuJiaPriceType: TextView//当前价
    private lateinit var tvBottomHeaderChuJiaPrice: TickerView//当前价格
    private lateinit var tvBottomHeaderChuJiaPriceUnit: TextView//当前价格单位
    private lateinit var tvBottomHeaderChuJiaMiddleTimer: TextView//中间计时
    private lateinit var tvBottomHeaderChuJiaMyPriceTitle: TextView//我的出价标题
    private lateinit var tvBottomHeaderChuJiaMyPrice: TextView//我的最近一次出价
    private lateinit var tvBottomHeaderChuJiaStatusUnit: TextView//状态值
    private lateinit var tvBottomHeaderChuJiaRightTimer: TextView//右侧计时

    /**
     * 动态底部中部
     */
    private lateinit var llBottomMiddleStatus: LinearLayout//底部状态
    private lateinit var llBottomMiddleChuJia: LinearLayout//底部出价区域
    private lateinit var llBottomMiddleChuJiaList: LinearLayout//出价列表
    private lateinit var llBottomMiddleNext: RelativeLayout//底部跳转下一辆车
    private lateinit var tvBottomMiddleChuJiaYongJinTitle: TextView//佣金
    private lateinit var tvBottomMiddleChuJiaYongJin: TextView//佣金
    private lateinit var tvBottomMiddleChuJiaFuWuFeiTitle: TextView////服务费
    private lateinit var tvBottomMiddleChuJiaFuWuFei: TextView////服务费
    private lateinit var tvBottomMiddleChuJiaHeShouPriceType: TextView////合手价
    private lateinit var tvBottomMiddleChuJiaHeShouPrice: TextView////合手价
    private lateinit var tvBottomMiddleChuJiaHeShouPriceUnit: TextView////合手价单位
    private lateinit var tvBottomMiddleChuJiaFeiYongIntro: TextView////费用说明
    private lateinit var rgBottomMiddleChuJia: MultiRadioGroup//出价列表
    private lateinit var rbBottomMiddleChuJiaA: RadioButton//出价按钮A
    private lateinit var rbBottomMiddleChuJiaB: RadioButton//出价按钮B
    private lateinit var rbBottomMiddleChuJiaC: RadioButton//出价按钮C
    private lateinit var rbBottomMiddleChuJiaD: RadioButton//出价按钮D
    private lateinit var rbBottomMiddleChuJiaE: RadioButton////出价按钮E
    private lateinit var rbBottomMiddleChuJiaF: RadioButton//出价按钮F
    private lateinit var ivBottomMiddleStatus: ImageView//底部状态图标
    private lateinit var tvBottomMiddleNextTop: TextView//底部文字
    private lateinit var flBottomMiddleNextTop: FrameLayout//底部文字+计时进度条
    private lateinit var pbBottomMiddleNextTop: ProgressBar//底部文字时间进度条

    /**
     * 动态底部尾部
     */
    private lateinit var llBottomFooterStatus: LinearLayout//尾部状态
    private lateinit var llBottomFooterNext: RelativeLayout//尾部跳转下一辆车
    private lateinit var tvBottomFooterStatus: TextView//尾部状态值
    private lateinit var tvBottomFooterChuJiaOk: TextView//尾部出价按钮OK位置
    private lateinit var tvBottomFooterChuJiaExpand: TextView//尾部出价按钮更多位置
    private lateinit var flBottomFooterNextLeft: FrameLayout//尾部时间进度条+文字
    private lateinit var pbBottomFooterNextLeft: ProgressBar//尾部时间进度条
    private lateinit var tvBottomFooterNextLeft: TextView//尾部时间（倒计时）
    private lateinit var tvBottomFooterNext: TextView//尾部下一辆车文字

    /**
     * Max value of both next-vehicle progress bars.
     */
    private val COUNT_DOWN_OF_GO_NEXT_VEHICLE: Int//进入下一辆车倒计时的进度

    /**
     * Price of the checked bid button, or null when no button is checked or its tag gave no price.
     */
    private var currentClickPrice: Double? = null//当前价格

    private lateinit var viewWrapperOfBottomMiddle: ViewWrapper

    /**
     * Puts the whole bottom bar into its empty state. Every section is hidden, the texts show "-"
     * or blank, and the bid buttons are disabled with no price.
     */
    private fun initBottomView() {
        llBottom.setVisibility(View.GONE)

        llBottomHeader.setVisibility(View.GONE)
        llBottomHeaderChuJia.setVisibility(View.GONE)
        tvBottomHeaderChuJiaPriceType.setText("-");
        // The ticker animates between characters of this list, so the price text it shows must use
        // those characters.
        tvBottomHeaderChuJiaPrice.setCharacterList(TickerUtils.getDefaultListForUSCurrency())
        tvBottomHeaderChuJiaPrice.setAnimationDuration(500L);
        tvBottomHeaderChuJiaPrice.setText("")
        tvBottomHeaderChuJiaPriceUnit.setText("-")
        tvBottomHeaderChuJiaMiddleTimer.setText("")
        tvBottomHeaderChuJiaMyPriceTitle.setText("")
        tvBottomHeaderChuJiaMyPrice.setText("")
        tvBottomHeaderChuJiaStatusUnit.setText("")
        tvBottomHeaderChuJiaRightTimer.setText("")

        llBottomMiddleChuJia.setVisibility(View.GONE)
        tvBottomMiddleChuJiaYongJinTitle.setText("佣金")
        tvBottomMiddleChuJiaYongJin.setText("-")
        tvBottomMiddleChuJiaFuWuFeiTitle.setText("服务费")
        tvBottomMiddleChuJiaFuWuFei.setText("-")
        tvBottomMiddleChuJiaHeShouPriceType.setText("合手价")
        tvBottomMiddleChuJiaHeShouPrice.setText("-")
        tvBottomMiddleChuJiaHeShouPriceUnit.setText("-")
        tvBottomMiddleChuJiaFeiYongIntro.setText("收费说明 >")
        // INVISIBLE rather than GONE keeps the bid list's space in the layout while it has no
        // prices.
        llBottomMiddleChuJiaList.setVisibility(View.INVISIBLE)
        // Each bid button carries its price in the tag, and the check listener reads it from
        // there. Clearing the tag leaves a reset button with no price behind it.
        rbBottomMiddleChuJiaA.setEnabled(false)
        rbBottomMiddleChuJiaA.setTag(null)
        rbBottomMiddleChuJiaA.setText("-")
        rbBottomMiddleChuJiaB.setEnabled(false)
        rbBottomMiddleChuJiaB.setTag(null)
        rbBottomMiddleChuJiaB.setText("-")
        rbBottomMiddleChuJiaC.setEnabled(false)
        rbBottomMiddleChuJiaC.setTag(null)
        rbBottomMiddleChuJiaC.setText("-")
        rbBottomMiddleChuJiaD.setEnabled(false)
        rbBottomMiddleChuJiaD.setTag(null)
        rbBottomMiddleChuJiaD.setText("-")
        rbBottomMiddleChuJiaE.setEnabled(false)
        rbBottomMiddleChuJiaE.setTag(null)
        rbBottomMiddleChuJiaE.setText("-")
        rbBottomMiddleChuJiaF.setEnabled(false)
        rbBottomMiddleChuJiaF.setTag(null)
        rbBottomMiddleChuJiaF.setText("-")
        llBottomMiddleChuJia.setVisibility(View.GONE)
        tvBottomFooterChuJiaOk.setVisibility(View.GONE)
        tvBottomFooterChuJiaExpand.setVisibility(View.GONE)

        llBottomHeaderStatus.setVisibility(View.GONE)
        llBottomMiddleStatus.setVisibility(View.GONE)
        // Resource id 0 clears the status icon instead of loading a drawable.
        ivBottomMiddleStatus.setImageResource(0)
        llBottomFooterStatus.setVisibility(View.GONE)
        tvBottomFooterStatus.setText("")

        llBottomHeaderNext.setVisibility(View.GONE)
        llBottomMiddleNext.setVisibility(View.GONE)
        flBottomMiddleNextTop.setVisibility(View.GONE)
        // Both countdown bars start at 0 with COUNT_DOWN_OF_GO_NEXT_VEHICLE as their max, so their
        // progress is counted in the same unit as that constant.
        pbBottomMiddleNextTop.setProgress(0)
        pbBottomMiddleNextTop.setMax(COUNT_DOWN_OF_GO_NEXT_VEHICLE)
        tvBottomMiddleNextTop.setText("")
        llBottomFooterNext.setVisibility(View.GONE)
        // INVISIBLE keeps the footer's left slot reserved, so the next-vehicle text does not shift
        // when the countdown appears.
        flBottomFooterNextLeft.setVisibility(View.INVISIBLE)
        pbBottomFooterNextLeft.setProgress(0)
        pbBottomFooterNextLeft.setMax(COUNT_DOWN_OF_GO_NEXT_VEHICLE)
        tvBottomFooterNextLeft.setText("")
        tvBottomFooterNext.setText("")

        // viewWrapperOfBottomMiddle is lateinit and first assigned here, so initBottomView must
        // run before anything reads it.
        viewWrapperOfBottomMiddle = ViewWrapper(llBottomMiddle)

        // The checked state is not used. Every toggle runs setBottomShrinkLayout(true) and then
        // setBottomLayout(true), in that order.
        cbBottomShrink.setOnCheckedChangeListener({ buttonView, isChecked ->
            setBottomShrinkLayout(true)
            setBottomLayout(true)
        })

        tvBottomMiddleChuJiaFeiYongIntro.setOnClickListener(this)

        // Every check change first restores all six bid buttons to the unselected colour and
        // border, so only the newly checked button ends up highlighted.
        rgBottomMiddleChuJia.setOnCheckedChangeListener { group, checkedId ->
            rbBottomMiddleChuJiaA.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaA.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaB.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaB.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaC.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaC.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaD.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaD.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaE.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaE.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaF.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaF.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            // The selection is cleared before the tag is read, so a button whose tag gives no
            // price leaves no stale price behind.
            currentClickPrice = null
            val checkedRadioButton = group!!.findViewById<RadioButton>(checkedId!!)
            var isChecked = checkedRadioButton.isChecked
            var clickPrice: Double? = null
            if (isChecked == true) {
                clickPrice = FloatUtils.toDouble(checkedRadioButton.getTag())
                checkedRadioButton.setTextColor(ContextCompat.getColor(context, R.color.font_color_orange))
                checkedRadioButton.setBackgroundResource(R.drawable.cw_bg_1bff7800_border_ff7800_c3)
            }
            // A price goes to getAuctionComputeAct only when the button is checked and its tag
            // gave a price. Otherwise the footer bid action is refreshed with no selection.
            if (isChecked == true && clickPrice != null) {
                currentClickPrice = clickPrice
                // Requires dataDetail and its auctionItemID to be set before any bid button is
                // checked, otherwise the !! throws.
                getAuctionComputeAct(dataDetail!!.auctionItemID!!, clickPrice)
            } else {
                currentClickPrice = null
                setBottomFooterChuJiaAction()
            }
        }
        Utils.isFastDoubleClick(tvBottomFooterChuJiaOk)
        // Clicks on the OK and expand buttons and on the fee note go to this activity's onClick.
        tvBottomFooterChuJiaOk.setOnClickListener(this)
        tvBottomFooterChuJiaExpand.setOnClickListener(this)
    }

}
