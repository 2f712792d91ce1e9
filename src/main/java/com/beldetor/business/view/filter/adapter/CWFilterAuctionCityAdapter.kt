/*
 * Binds a flat list of auction-city entries to two row layouts: heading rows that show a group
 * label, and tag rows that show a city name with its car count. The init block links each type
 * code to its layout. convert then picks the binding branch from the item's itemType, so each
 * entry must carry ITEM_TITLE or ITEM_TAG. Any other value leaves the row as inflated.
 */
package com.beldetor.business.view.filter.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CWFilterAuctionCityAdapter(dataList: List<CWCityALLByAuctionPlace>) :
    BaseMultiItemQuickAdapter<CWCityALLByAuctionPlace, BaseViewHolder>(dataList) {

    init {

        addItemType(ITEM_TITLE, R.layout.cw_item_filter_auction_city_title)
        addItemType(ITEM_TAG, R.layout.cw_item_filter_auction_city_tag)
    }

    override fun convert(holder: BaseViewHolder, item: CWCityALLByAuctionPlace?) {

        // A null item gives a null itemType, which matches neither branch, so nothing is bound and
        // the later !! calls are never reached.
        when(item?.itemType) {

            ITEM_TITLE -> {
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)

                tvTitle.text = Utils.toString(item!!.group)
            }

            ITEM_TAG -> {

                val llTag = holder.getView<LinearLayout>(R.id.llTag)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)

                // Renders the name, then the count in parentheses, both passed through
                // Utils.toString first.
                val str = String.format("%s(%s)", Utils.toString(item!!.name), Utils.toString(item.auctionCarCount))
                tvTitle.text = str
                // Colour and background are both set on every bind from isSelected, so a recycled
                // holder never keeps the previous item's selection look.
                tvTitle.setTextColor(ContextCompat.getColor(mContext, if (item.isSelected) R.color.pri_color else R.color.title_nav))
                tvTitle.setBackgroundResource(if (item.isSelected) R.drawable.cw_bg_white_border_ff6600_c17_5 else R.drawable.cw_bg_white_border_e9e9e9_c17_5)
            }
        }
    }

    companion object {
        /**
         * These codes are the keys given to addItemType and compared in convert; they must stay
         * distinct.
         */
        val ITEM_TITLE = 1
        val ITEM_TAG = 2
    }

}
