package com.beldetor.business.activity.auction

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWAuctionPriceUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.serviceprice.CWAVDetailServicePriceIntroUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    //region 上拍价
    private lateinit var tvExpandCurPriceType: TextView
    private lateinit var tvExpandCurPriceTip: TextView
    private lateinit var tvExpandMyPrice: TextView
    private lateinit var llExpandMyCommission: LinearLayout
    private lateinit var tvExpandMyCommission: TextView
    private lateinit var tvExpandMyServiceFee: TextView
    private lateinit var llExpandMyServiceFee: LinearLayout
    private lateinit var tvExpandMyTotalFee: TextView
    private lateinit var tvExpandMyTotalFeeIntro: TextView
    private lateinit var tvExpandAPMsg: TextView
    private lateinit var tvExpandMoreThanAPHighestPrice: TextView

    private lateinit var tvShrinkCurPriceType: TextView
    private lateinit var tvShrinkCurPriceTip: TextView
    private lateinit var tvShrinkMyPrice: TextView
    private lateinit var tvShrinkMyPriceUnit: TextView

    // 根据拍品详情刷新价格区域（收起与展开两种视图）
    @SuppressLint("SetTextI18n")
    private fun updatePriceInfo(aucitonInfoComplete: CWASDetailComplete?) {
        // Throws NullPointerException on null. After this the parameter is treated as non-null for
        // the rest of the method.
        aucitonInfoComplete!!
        var price = 0.0
        var curPriceType = "起拍价"
        var animate = false
        // For statuses 3 and 4, the current price is shown only when the max price is strictly
        // above the min price. Otherwise the start price is shown, and the price animates either
        // way.
        when (aucitonInfoComplete.getAucitonTimeStatus()) {
            3 -> {
                curPriceType = "起拍价"
                if (aucitonInfoComplete.getMaxPrice() > aucitonInfoComplete.getMinPrice()) {
                    curPriceType = "当前价"
                    price = aucitonInfoComplete.getMaxPrice()
                } else {
                    price = aucitonInfoComplete.getMinPrice()
                }
                animate = true
            }
            4 -> {
                curPriceType = "起拍价"
                if (aucitonInfoComplete.getMaxPrice() > aucitonInfoComplete.getMinPrice()) {
                    curPriceType = "当前价"
                    price = aucitonInfoComplete.getMaxPrice()
                } else {
                    price = aucitonInfoComplete.getMinPrice()
                }
                animate = true
            }
            // Statuses 1 and 2 show the start price without animation.
            1 -> price = aucitonInfoComplete.getMinPrice()
            2 -> price = aucitonInfoComplete.getMinPrice()
            // Statuses 6 and 7 show the deal price from getCurPrice() rather than the max price.
            6 -> {
                curPriceType = "成交价"
                price = aucitonInfoComplete.getCurPrice()
            }
            7 -> {
                curPriceType = "成交价"
                price = aucitonInfoComplete.getCurPrice()
            }
            else -> {
                // Auction type 2 always shows the start price here. Animation runs only when
                // getPriceAnimateCount() is exactly 1.
                if (aucitonInfoComplete.getAuctionType() === 2) {
                    curPriceType = "起拍价"
                    price = aucitonInfoComplete.getMinPrice()
                } else if (aucitonInfoComplete.getMaxPrice() > aucitonInfoComplete.getMinPrice()) {
                    curPriceType = "当前价"
                    price = aucitonInfoComplete.getMaxPrice()
                } else {
                    curPriceType = "起拍价"
                    price = aucitonInfoComplete.getMinPrice()
                }
                animate = aucitonInfoComplete.getPriceAnimateCount() == 1
            }
        }
        update(
            price, animate, aucitonInfoComplete.getShowPriceType(),
            aucitonInfoComplete.getAucitonTimeStatus(), aucitonInfoComplete.getInstitutionID()
        )
        tvShrinkCurPriceType.setText(Utils.toString(curPriceType))
        tvExpandCurPriceType.setText(Utils.toString(curPriceType))

        //我的出价
        var curUnit = ""
        var myPrice = ""
        var myPriceNumber = ""
        var myFee = "" //服务费
        var feeType = "" //佣金
        var totalPrice = "" //合手价


        // Bid, commission, service fee and 合手价 are filled only for a signed-in user (ID above 0)
        // who has a positive bid. Everyone else gets the placeholders below.
        if (account != null && account!!.getUserID() > 0 && aucitonInfoComplete.getMyBidPrice() > 0) {
            totalPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice(), aucitonInfoComplete.getMyCommission(), aucitonInfoComplete.getMyPoundage())
            //我的出价
            if (CustomizedConfigHelp.isDaChangHangCustomization(context) && aucitonInfoComplete.getAuctionType() === 2) {
                myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                if (aucitonInfoComplete.getMyBidPriceRank() > 0)
                    aucitonInfoComplete.getMyBidPriceRank()
            }
            //竞价拍卖已结束时不显示名次
            else {
                if(aucitonInfoComplete.getAucitonTimeStatus() > 4){
                    if(aucitonInfoComplete.getAuctionType() === 2){
                        myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                        if (aucitonInfoComplete.getMyBidPriceRank() > 0)
                            aucitonInfoComplete.getMyBidPriceRank()
                    }else{
                        myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                    }
                }else{
                    myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                }
            }

            //佣金
            feeType = FloatUtils.removeEndZeroOfDecimals(aucitonInfoComplete.getMyCommission()) + "元 "

            //服务费
            myFee = FloatUtils.removeEndZeroOfDecimals(aucitonInfoComplete.getMyPoundage()) + "元 "

        } else { //暂未出价，保持默认值
            if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
                feeType = "--"
                myFee = "--"
            } else {
                feeType = "--"
                // myFee copies the "--" placeholder before feeType is overwritten, so the service
                // fee stays "--" while the commission shows the commission rule.
                myFee = feeType //默认值要与feeType一致
                // getCt() 1 shows the fixed amount from getCfv() with "元". Values 2 and 3 show
                // only a label, and any other value shows empty text.
                feeType = when (aucitonInfoComplete.getCt()) {
                    1 -> {//固定佣金
                        FloatUtils.removeEndZeroOfDecimals(aucitonInfoComplete.getCfv()) + "元"
                    }

                    2 -> {//活动佣金
                        "活动佣金"
                    }

                    3 -> {//阶梯佣金
                        "阶梯佣金"
                    }

                    else -> ""
                }
            }
        }

        if (Utils.stringIsValid(myPrice)) {
            // "万" is checked before "元", so "12.5万" gives number "12.5" and unit "万", while "800元"
            // gives "800" and "元". Text with neither keeps an empty unit.
            curUnit = if (myPrice.contains("万")) "万" else if (myPrice.contains("元")) "元" else ""
            myPriceNumber = myPrice.replace("万", "").replace("元", "")
        }

        val tvMyPrice = Utils.toString(myPriceNumber, "暂未出价", true)
        val tvMyUnit = curUnit
        val tvColorRes = if (Utils.stringIsValid(
                myPrice
            )
        ) R.color.pri_color else R.color.title_nav
        val tvMyPriceSize = if (tvMyPrice == "暂未出价") 16f else 20f
        tvShrinkMyPrice.setText(tvMyPrice)
        tvShrinkMyPrice.setTextSize(tvMyPriceSize)
        tvShrinkMyPrice.setTextColor(ContextCompat.getColor(context, tvColorRes))

        tvShrinkMyPriceUnit.setVisibility(if (Utils.stringIsValid(tvMyUnit)) View.VISIBLE else View.GONE)
        tvShrinkMyPriceUnit.setText(Utils.toString(tvMyUnit))

        tvExpandMyPrice.setText(Utils.toString(myPrice, "未出价", true))
        //佣金描述处理
        tvExpandMyCommission.setText(Utils.toString(feeType))
        // Listeners are replaced on every refresh so they capture the latest item. The context
        // must be a FragmentActivity or the click throws ClassCastException. Argument 1 opens the
        // commission intro.
        llExpandMyCommission.setOnClickListener {
            if (aucitonInfoComplete != null) CWAVDetailServicePriceIntroUtils(
                context as FragmentActivity
            ).start(
                1, aucitonInfoComplete.getAuctionItemID()
            )
        }


        tvExpandMyServiceFee.setText(Utils.toString(myFee))


        tvExpandMyServiceFee.setTextColor(
            ContextCompat.getColor(
                context,
                if (CustomizedConfigHelp.isDaChangHangCustomization(context)) R.color.pri_color else R.color.title_nav
            )
        )
        // Argument 2 opens the service fee intro for the same item.
        llExpandMyServiceFee.setOnClickListener {
            if (aucitonInfoComplete != null) CWAVDetailServicePriceIntroUtils(
                context as FragmentActivity
            ).start(
                2, aucitonInfoComplete.getAuctionItemID()
            )
        }
        tvExpandMyTotalFee.setText(Utils.toString(totalPrice , "未出价", true))
        tvExpandMyTotalFee.setTextColor(
            ContextCompat.getColor(
                context,
                if (Utils.stringIsValid(totalPrice )) R.color.pri_color else R.color.title_nav
            )
        )
        tvExpandMyTotalFeeIntro.setText("合手价")


        //region 围绕最高价详情


        val isBars_Bid = (aucitonInfoComplete.getLocalWarningLampLocation() == 1
                || aucitonInfoComplete.getLocalWarningLampLocation() == 2)

        // The tip is shown only when the warning lamp location is 1 or 2.
        tvExpandCurPriceTip.setVisibility(
            if (isBars_Bid)
                View.VISIBLE
            else
                View.GONE
        )
        // A getWarningLamp2() value outside 1 to 4 leaves empty text and background resource 0,
        // which removes any background the tips had.
        if (isBars_Bid) {
            var tvPriceTipText = ""
            var tvPriceTipRes = 0
            when (aucitonInfoComplete.getWarningLamp2()) {
                1 -> {
                    tvPriceTipText = "低于保留价"
                    tvPriceTipRes = R.drawable.cw_bg_ff0000_border_c_lt_rt8
                }

                2 -> {
                    tvPriceTipText = "接近保留价"
                    tvPriceTipRes = R.drawable.cw_bg_fea502_border_c_lt_rt8
                }

                3 -> {
                    tvPriceTipText = "超过保留价"
                    tvPriceTipRes = R.drawable.cw_bg_34c759_border_c_lt_rt8
                }

                4 -> {
                    tvPriceTipText = "加一手过保留价"
                    tvPriceTipRes = R.drawable.cw_bg_fea502_border_c_lt_rt8
                }
            }
            tvShrinkCurPriceTip.setText(Utils.toString(tvPriceTipText));
            tvShrinkCurPriceTip.setBackgroundResource(tvPriceTipRes)
            tvExpandCurPriceTip.setText(Utils.toString(tvPriceTipText));
            tvExpandCurPriceTip.setBackgroundResource(tvPriceTipRes)
        }

        var isHasMoreThanAPHighestPriceIntro = false
        var moreThanAPHighestPriceIntroRes = 0
        var moreThanAPHighestPriceIntro: String? = null
        // The intro appears only for auction type 3 at time status 3 or later, and only when the
        // intro text is non-empty.
        if (aucitonInfoComplete.getAuctionType() == 3) {
            if (aucitonInfoComplete.getAucitonTimeStatus() < 3) {
                isHasMoreThanAPHighestPriceIntro = false
            } else {
                isHasMoreThanAPHighestPriceIntro =
                    Utils.stringIsValid(aucitonInfoComplete.getLocalCjpMpPriceRankIntro())
                moreThanAPHighestPriceIntro =
                    aucitonInfoComplete.getLocalCjpMpPriceRankIntro()
                // Intros containing "低于" reuse the same background as the "低于保留价" tip. Any other
                // text gets the 00bfa5 background.
                moreThanAPHighestPriceIntroRes =
                    if (Utils.toString(moreThanAPHighestPriceIntro)
                            .contains("低于")
                    ) R.drawable.cw_bg_ff0000_border_c_lt_rt8 else R.drawable.cw_bg_00bfa5_border_c_lt_rt8
            }
        }
        tvExpandMoreThanAPHighestPrice.setVisibility(if (isHasMoreThanAPHighestPriceIntro) View.VISIBLE else View.GONE)
        if (isHasMoreThanAPHighestPriceIntro) {
            tvExpandMoreThanAPHighestPrice.setText(Utils.toString(moreThanAPHighestPriceIntro))
            tvExpandMoreThanAPHighestPrice.setBackgroundResource(
                moreThanAPHighestPriceIntroRes
            )
        }
        //endregion


        //region 暗拍出价

        tvExpandAPMsg.setVisibility(if (aucitonInfoComplete.getBidPriceType() === 2) View.VISIBLE else View.GONE)
        // Only bid price type 2 shows the count of remaining bids.
        if (aucitonInfoComplete.getBidPriceType() === 2) {
            tvExpandAPMsg.setText(
                String.format(
                    "暗拍剩%s次出价机会",
                    aucitonInfoComplete.getApBidPriceSurplusCount()
                )
            )
        }
        //endregion
    }
}
