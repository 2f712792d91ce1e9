package com.beldetor.business.activity.auction

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    //View相关
    private lateinit var llShrinkAction: LinearLayout    //(收缩)按钮区
    private lateinit var tvShrinkBidRecord: TextView //(收缩)竞拍记录TextView
    private lateinit var tvShrinkRobotBid: TextView //(收缩)机器人出价TextView
    private lateinit var tvShrinkAction: TextView //(收缩)主Button
    private lateinit var llExpandInputPrice: LinearLayout //(展开)输入区
    private lateinit var llExpandInputPriceNoTip: LinearLayout //(展开)价格输入区，不含暗拍机会布局
    private lateinit var tvExpandAPMsg: TextView //(展开)暗拍描述TextView
    private lateinit var tvExpandMsg: TextView //(展开)描述TextView

    // Sets up the bottom action panel from the auction time status and deposit status of the car
    private fun setBottom(car: CWASDetailComplete) {
        // Status 5 and above counts as ended and is checked before the deposit state, so an ended
        // auction never shows the deposit button. Each branch sets every shared property again
        // because the same views are restyled on each call.
        if (car.aucitonTimeStatus >= 5) { //竞价结束
            llShrinkAction.visibility = View.GONE
            llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
            llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
            tvShrinkBidRecord.visibility = View.GONE
            tvShrinkRobotBid.visibility = View.GONE
            tvShrinkAction.setText("竞价结束")
            tvShrinkAction.textSize = 16f
            tvShrinkAction.paint.isFakeBoldText = false
            tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c21)
            // Not clickable, so taps on the ended label do nothing.
            tvShrinkAction.isClickable = false

            llExpandInputPrice.visibility = View.GONE
            // Only the ended branch calls setBottomPanel, and it passes null.
            setBottomPanel(null)
            return
        }
        // Any nonzero depositStatus, negative included, takes over statuses 1 to 4. This branch
        // leaves the no-tip row and both expand messages as the last call set them.
        if(car.depositStatus!= 0) {    //保证金按钮
            llShrinkAction.visibility = View.VISIBLE
            llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
            llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
            tvShrinkBidRecord.visibility = View.GONE
            tvShrinkRobotBid.visibility = View.GONE
            tvShrinkAction.setText(Utils.toString(car.depositBtnText))
            tvShrinkAction.textSize = 16f
            tvShrinkAction.paint.isFakeBoldText = false
            tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c21)
            tvShrinkAction.isClickable = true

            llExpandInputPrice.visibility = View.GONE
            return
        }
        // Status 0 and other values below 5 that are not listed match no branch, so the panel
        // keeps its previous state.
        when (car.aucitonTimeStatus) {
            1,
            3 -> {    //查看收费详情
                llShrinkAction.visibility = View.VISIBLE
                llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
                llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
                tvShrinkBidRecord.visibility = View.GONE
                tvShrinkRobotBid.visibility = View.GONE
                tvShrinkAction.setText("查看收费详情")
                tvShrinkAction.textSize = 14f
                tvShrinkAction.paint.isFakeBoldText = true
                tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
                tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c21)
                tvShrinkAction.isClickable = true

                llExpandInputPrice.visibility = View.GONE
            }
            2 -> {    //暗拍机会
                llShrinkAction.visibility = View.VISIBLE
                llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
                llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
                tvShrinkBidRecord.visibility = View.GONE
                tvShrinkRobotBid.visibility = View.GONE
                // With 3 chances left the text reads "我要出价(剩3次暗拍出价机会)". Zero or a negative count
                // shows the view-only text with 0.
                tvShrinkAction.setText(if (car.apBidPriceSurplusCount > 0) "我要出价(剩${Utils.toString(car.apBidPriceSurplusCount)}次暗拍出价机会)" else "查看出价(剩0次暗拍出价机会)")
                tvShrinkAction.textSize = 14f
                tvShrinkAction.paint.isFakeBoldText = true
                tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
                tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c21)
                tvShrinkAction.isClickable = true

                llExpandInputPrice.visibility = View.VISIBLE
                // When no chances are left, the price row and description are hidden, but the
                // sealed-bid message stays visible.
                llExpandInputPriceNoTip.visibility = if (car.apBidPriceSurplusCount > 0) View.VISIBLE else View.GONE //如果还有暗拍机会
                tvExpandAPMsg.visibility = View.VISIBLE
                tvExpandMsg.visibility = if (car.apBidPriceSurplusCount > 0) View.VISIBLE else View.GONE
            }
            4 -> {    //我要出价
                llShrinkAction.visibility = View.VISIBLE
                // Only status 4 uses the drawable background and a 10dp top padding. The other
                // branches reset these to plain white and 0 top padding.
                llShrinkAction.setBackgroundResource(R.drawable.cw_bg_f7f7f7_border_c_lt_rt16)
                llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f), DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
                tvShrinkBidRecord.visibility = View.VISIBLE
                tvShrinkRobotBid.visibility = View.VISIBLE
                // Only a value of exactly 1 shows "修改出价". Any other value shows "机器人出价".
                tvShrinkRobotBid.setText(if (car.isBtnRobotDisabled == 1) "修改出价" else "机器人出价")
                tvShrinkAction.setText("我要出价")
                tvShrinkAction.textSize = 14f
                tvShrinkAction.paint.isFakeBoldText = true
                tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
                tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c21)
                tvShrinkAction.isClickable = true

                llExpandInputPrice.visibility = View.VISIBLE
                llExpandInputPriceNoTip.visibility = View.VISIBLE
                tvExpandAPMsg.visibility = View.GONE
                tvExpandMsg.visibility = View.VISIBLE
            }
        }
    }
}
