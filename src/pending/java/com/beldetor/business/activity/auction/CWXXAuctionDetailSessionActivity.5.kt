package com.beldetor.business.activity.auction

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.imp.WSWatcher
import com.beldetor.library.util.DisplayUtil

class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener,
    WSWatcher {

    private lateinit var llBottom: ConstraintLayout
    private lateinit var llBottomShrink: LinearLayout
    private lateinit var cbBottomShrink: CheckBox

    private var dataDetail: XxpSessionCarDetailBidHallModel? = null

    // Updates the bottom bar for its expanded/collapsed state: visibility, the shrink
    // checkbox text, icon, padding and colour, and the background of the shrink layout.
    private fun setBottomShrinkLayout(animate: Boolean = false) {
        // With no detail loaded the whole bar is hidden and the checkbox styling is left as it
        // was, so it is only restyled once data exists.
        if (dataDetail == null) {
            llBottom.visibility = View.GONE
            return
        } else {
            llBottom.visibility = View.VISIBLE
        }
        // The checked state alone drives the label, icon, colour and background below, so they
        // always switch together.
        val isShrink = cbBottomShrink.isChecked
        cbBottomShrink.text = if (isShrink) "收起" else "展开"
        cbBottomShrink.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (isShrink) R.mipmap.cw_icon_arrow_down_gray else R.mipmap.cw_icon_arrow_up_white,
            0
        )
        // Padding is 5dp converted to pixels for the current screen density.
        cbBottomShrink.compoundDrawablePadding = DisplayUtil.dip2px(context, 5f)
        cbBottomShrink.setTextColor(
            ContextCompat.getColor(
                context,
                if (isShrink) R.color.c_7e7e7e else R.color.pure_white
            )
        )
        llBottomShrink.setBackgroundResource(
            if (isShrink) R.mipmap.xx_av_detail_rectangle_full_white else R.mipmap.xx_av_detail_rectangle_full_orange
        )
    }
}
