/*
 * Renders a deposit record list in which each row is one of five record kinds. The constant an
 * item carries as its view type picks both the layout registered in init and the model class that
 * convert casts the item to before filling that layout. Optional rows are toggled through setGone,
 * which gets true only when the matching field or list has content, so the view is shown only
 * then. In the offline deposit rows, tapping a picture in the embedded grid calls browserPhotos,
 * which passes the row's pictures to PhotoBrowserActivity as one "|"-joined string plus the index
 * of the tapped picture.
 */
package com.beldetor.business.adapter.user

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.beldetor.business.R
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.AuctionItemCollectionGetPageListV2
import com.beldetor.business.entity.user.CWUserDealerDepositGetPageList
import com.beldetor.business.entity.user.CWUserTransferDepositListV2
import com.beldetor.business.entity.user.DdwGetPageList
import com.beldetor.business.entity.user.UserDepositFreezeGetPageListModel
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity
import com.beldetor.library.adapter.AbstractBaseAdapter
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.CWNoScrollGridView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import androidx.core.content.ContextCompat

/**
 * 用户管理-保证金记录
 */
class CWDepositRecordAdapter(context: Context, dataList: List<CWListType>) :
    BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>(dataList as MutableList<CWListType>) {
    /**
     * Each type constant maps to its own layout, and convert fills only the view ids of that
     * layout, so a new record kind needs a constant, a layout here and a branch in convert.
     */
    init {
        addItemType(ITEM_DEPOSITRECORD_INS_DONGJIE, R.layout.cw_item_deposit_ins_dongjie_record)
        addItemType(ITEM_DEPOSITRECORD_INS_LIUSHUI_XIANSHANG, R.layout.cw_item_deposit_ins_liushui_xianshang_record)
        addItemType(ITEM_DEPOSITRECORD_INS_LIUSHUI_XIANXIA, R.layout.cw_item_deposit_ins_liushui_xianxia_record)
        addItemType(ITEM_DEPOSITRECORD_TRANSFER_LIUSHUI_RECORD, R.layout.cw_item_deposit_transfer_liushui_record)
        addItemType(ITEM_DEPOSITRECORD_TEMP_LIUSHUI_RECORD, R.layout.cw_item_deposit_temp_liushui_record)
    }

    /**
     * The cast in each branch throws ClassCastException if an item's view type does not match its
     * model class. A null item leaves the recycled row with whatever the previous bind put in it.
     */
    override fun convert(holder: BaseViewHolder, item: CWListType?) {
        if(item == null) return
        when(holder.itemViewType){
            ITEM_DEPOSITRECORD_INS_DONGJIE -> {
                val model: UserDepositFreezeGetPageListModel = item as UserDepositFreezeGetPageListModel

                val tviAmount = String.format("%s元",
                    FloatUtils.formatDouble(model.amount, 1))

                holder.setText(R.id.tvAmount,tviAmount)
                holder.setText(R.id.tvStatus,Utils.toString(model.freezeTypeName))

                val tviDongJieTime = String.format("冻结时间：%s",DateUtil.format(model.freezeTime,"yyyy/MM/dd HH:mm:ss"))
                holder.setText(R.id.tvDongJieTime,tviDongJieTime)

                // Only localSubType 2 shows the unfreeze time line; for any other value it is
                // hidden and its text is not updated.
                val isJieDong:Boolean = model.localSubType == 2
                holder.setGone(R.id.tvJieDongTime,isJieDong)
                if(isJieDong){
                    val tviJieDongTime = String.format("解冻时间：%s",DateUtil.format(model.unfreezeTime,"yyyy/MM/dd HH:mm:ss"))
                    holder.setText(R.id.tvJieDongTime,tviJieDongTime)
                }

                // The divider is shown when either block below has content, and the session block
                // needs only one of session name or car number.
                val hasSessionData = Utils.stringIsValid(model.sessionName) || Utils.stringIsValid(model.auctionCarNo)
                val hasCarInfo = Utils.stringIsValid(model.carName)
                holder.setGone(R.id.viewSessionCarInfoSplit,hasSessionData || hasCarInfo)
                holder.setGone(R.id.llSessionInfo,hasSessionData)
                if(hasSessionData){
                    holder.setText(R.id.tvSessionName,Utils.toString(model.sessionName))
                    holder.setText(R.id.tvSessionCarNo,Utils.toString(model.auctionCarNo))
                }
                holder.setGone(R.id.tvCarName,hasCarInfo)
                if(hasCarInfo){
                    holder.setText(R.id.tvCarName,Utils.toString(model.carName))
                }
            }
            ITEM_DEPOSITRECORD_INS_LIUSHUI_XIANSHANG -> {
                val model: CWUserDealerDepositGetPageList = item as CWUserDealerDepositGetPageList

                // Only a strictly positive amount counts as incoming and gets a "+" prefix and the
                // title_nav colour; zero and negative amounts get no prefix and the
                // font_color_red2 colour.
                val isIn:Boolean = model.amount > 0

                val tviAmount = String.format("%s%s元",if(isIn) "+" else "",
                    FloatUtils.formatDouble(model.amount, 1))

                holder.setText(R.id.tvAmount,Utils.toString(tviAmount))
                holder.setTextColor(R.id.tvAmount,ContextCompat.getColor(mContext, if(isIn) R.color.title_nav else R.color.font_color_red2))

                holder.setText(R.id.tvStatus,Utils.toString(model.tradeType))

                // The trade number text is set even when the line is hidden, so the view never
                // keeps a value from a recycled row.
                holder.setGone(R.id.tvLiuShuiNo, Utils.stringIsValid(model.tradeNo))
                val tviLiuShuiNo = String.format("流水号：%s",Utils.toString(model.tradeNo))
                holder.setText(R.id.tvLiuShuiNo,tviLiuShuiNo)
                holder.setText(R.id.tvTime,DateUtil.format(model.tradeTime,"yyyy/MM/dd HH:mm:ss"))

                // One remark check drives both the divider and the reason text, so they appear and
                // disappear together.
                holder.setGone(R.id.viewReasonSplit, Utils.stringIsValid(model.remark))
                holder.setGone(R.id.tvReason, Utils.stringIsValid(model.remark))
                holder.setText(R.id.tvReason,Utils.toString(model.remark))
            }
            ITEM_DEPOSITRECORD_INS_LIUSHUI_XIANXIA -> {
                val model: DdwGetPageList = item as DdwGetPageList

                holder.setText(R.id.tvTime,DateUtil.format(model.createTime,"yyyy/MM/dd HH:mm:ss"))
                holder.setText(R.id.tvStatus, Utils.toString(model.applyStatusName))
                // applyStatus 2 is the only status drawn in font_color_red2; every other value,
                // including unknown ones, uses title_nav.
                holder.setTextColor(R.id.tvStatus,ContextCompat.getColor(mContext, when(model.applyStatus){
                    2 -> R.color.font_color_red2
                    else -> R.color.title_nav
                }))

                val tviAmount = String.format("%s元",FloatUtils.formatDouble(model.amount,1))
                holder.setText(R.id.tvAmount,tviAmount)

                holder.setText(R.id.tvCunRuType, Utils.toString(model.offlinePayTypeName))

                // Rows are recycled, so a new grid adapter is built on every bind. When there are
                // no images the grid is hidden and its previous adapter is left in place.
                val hasImgUrls = Utils.listIsValid(model.imagesList)
                val gridViewCunRuPics:CWNoScrollGridView = holder.getView(R.id.gridViewCunRuPics)
                gridViewCunRuPics.visibility = if(hasImgUrls) View.VISIBLE else View.GONE
                if(hasImgUrls){
                    val adapterOfPics = object :
                        AbstractBaseAdapter<String>(mContext, R.layout.cw_item_deposit_ins_liushui_xianxia_record_pic, model.imagesList ?: ArrayList()) {

                        // Grid cells load a path built by getValidImagePath with argument 6, while
                        // browserPhotos rebuilds paths with argument 0, so the grid and the
                        // browser can request different URLs for the same entry.
                        override fun fillInView(position: Int, convertView: View?, row: String?) {
                            val sdvPic:SimpleDraweeView? = convertView?.findViewById(R.id.sdvPic)
                            sdvPic?.setImageURI(Utils.getValidImagePath(this@CWDepositRecordAdapter.mContext,row, 6))
                        }

                    }
                    gridViewCunRuPics.numColumns = 3
                    gridViewCunRuPics.adapter = adapterOfPics
                    // The listener reads the picture list from the grid's current adapter instead
                    // of capturing the model, so a recycled row opens the pictures it shows now.
                    // Any exception from the lookup, the casts or the launch is swallowed, and the
                    // tap then does nothing.
                    gridViewCunRuPics.setOnItemClickListener { parent, view, position, id ->
                        try {
                            val currImageUrl = (gridViewCunRuPics.adapter as AbstractBaseAdapter<*>).data[position] as String
                            browserPhotos(currImageUrl,(gridViewCunRuPics.adapter as AbstractBaseAdapter<*>).data as MutableList<String>)
                        }catch (_:Exception){}
                    }
                }

                val hasReason:Boolean = Utils.stringIsValid(model.applyRemark)
                holder.setGone(R.id.viewReasonSplit, hasReason)
                holder.setGone(R.id.tvReason,hasReason)
                holder.setText(R.id.tvReason, Utils.toString(model.applyRemark))
            }
            ITEM_DEPOSITRECORD_TRANSFER_LIUSHUI_RECORD -> {
                val model = item as CWUserTransferDepositListV2

                // The base amount is drawn at 16sp and the refund suffix at 14sp. If amountText
                // were "100元" (4 characters), the first span would cover 0..4 and the second would
                // run from 4 to the end. When localSubType is not 2 the suffix is empty, so the
                // second span has zero length.
                val amountText = String.format("%s元", FloatUtils.formatDouble(model.amount,1))
                val returnedAmountText =
                    if (model.localSubType == 2) String.format("（退款%s元）", FloatUtils.formatDouble(model.returnedAmount,1)) else ""
                val allAmountText = "$amountText$returnedAmountText"
                val amountSpan = SpannableString(allAmountText)
                amountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16)), 0, amountText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                amountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), amountText.length, allAmountText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.setText(R.id.tvAmount, amountSpan)

                val tviPayTime = String.format("支付时间：%s",DateUtil.format(model.completeTime,"yyyy/MM/dd HH:mm:ss"))
                holder.setText(R.id.tvPayTime,tviPayTime)

                // Refund time is shown only when returnTime is a non-empty string, but it is
                // formatted and set either way.
                holder.setGone(R.id.tvRefundTime, Utils.stringIsValid(model.returnTime))
                val tviRefundTime = String.format("退款时间：%s",DateUtil.format(model.returnTime,"yyyy/MM/dd HH:mm:ss"))
                holder.setText(R.id.tvRefundTime,tviRefundTime)

                // Valid card entries are joined with "\n", and a newline is added only once text
                // already exists, so there is no leading or trailing newline. For example, ["A",
                // "", "B"] becomes "A\nB".
                var cardInfoText = ""
                val hasCardInfo:Boolean = Utils.listIsValid(model.cardInfoList)
                if(hasCardInfo){
                    for(cardInfo in model.cardInfoList){
                        if(Utils.stringIsValid(cardInfo)){
                            if(Utils.stringIsValid(cardInfoText)){
                                cardInfoText = "${cardInfoText}\n"
                            }
                            cardInfoText = "$cardInfoText${Utils.toString(cardInfo)}"
                        }
                    }
                }
                holder.setGone(R.id.llReason,hasCardInfo)
                holder.setText(R.id.tvReason,Utils.toString(cardInfoText))

                // Session name and car number are always written, and only the car name line can
                // be hidden.
                holder.setText(R.id.tvSessionName,Utils.toString(model.sessionName))
                holder.setText(R.id.tvSessionCarNo,Utils.toString(model.auctionCarNo))
                holder.setGone(R.id.tvCarName, Utils.stringIsValid(model.carName))
                holder.setText(R.id.tvCarName,Utils.toString(model.carName))
            }
            ITEM_DEPOSITRECORD_TEMP_LIUSHUI_RECORD -> {
                // Mirrors the transfer branch line for line, reading the same field names from
                // AuctionItemCollectionGetPageListV2, so a layout change to one usually has to be
                // repeated in the other.
                val model = item as AuctionItemCollectionGetPageListV2

                val amountText = String.format("%s元", FloatUtils.formatDouble(model.amount,1))
                val returnedAmountText =
                    if (model.localSubType == 2) String.format("（退款%s元）", FloatUtils.formatDouble(model.returnedAmount,1)) else ""
                val allAmountText = "$amountText$returnedAmountText"
                val amountSpan = SpannableString(allAmountText)
                amountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16)), 0, amountText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                amountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), amountText.length, allAmountText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.setText(R.id.tvAmount, amountSpan)

                val tviPayTime = String.format("支付时间：%s",DateUtil.format(model.completeTime,"yyyy/MM/dd HH:mm:ss"))
                holder.setText(R.id.tvPayTime,tviPayTime)

                holder.setGone(R.id.tvRefundTime, Utils.stringIsValid(model.returnTime))
                val tviRefundTime = String.format("退款时间：%s",DateUtil.format(model.returnTime,"yyyy/MM/dd HH:mm:ss"))
                holder.setText(R.id.tvRefundTime,tviRefundTime)

                var cardInfoText = ""
                val hasCardInfo:Boolean = Utils.listIsValid(model.cardInfoList)
                if(hasCardInfo){
                    for(cardInfo in model.cardInfoList){
                        if(Utils.stringIsValid(cardInfo)){
                            if(Utils.stringIsValid(cardInfoText)){
                                cardInfoText = "${cardInfoText}\n"
                            }
                            cardInfoText = "$cardInfoText${Utils.toString(cardInfo)}"
                        }
                    }
                }
                holder.setGone(R.id.llReason,hasCardInfo)
                holder.setText(R.id.tvReason,Utils.toString(cardInfoText))

                holder.setText(R.id.tvSessionName,Utils.toString(model.sessionName))
                holder.setText(R.id.tvSessionCarNo,Utils.toString(model.auctionCarNo))
                holder.setGone(R.id.tvCarName, Utils.stringIsValid(model.carName))
                holder.setText(R.id.tvCarName,Utils.toString(model.carName))
            }
        }
    }

    /**
     * 查看大图
     */
    private fun browserPhotos(currImageUrl: String, imageList: MutableList<String>?) {
        // Paths are rebuilt with getValidImagePath(…, 0) so the tapped picture can be found by
        // equal string in the list. A null result fails at the !! and throws NullPointerException,
        // which the grid click handler catches.
        val urlArray: MutableList<String> = ArrayList()

        // Returns without opening the browser when the list is not valid, so an empty or null list
        // does nothing.
        if(Utils.listIsValid(imageList).not()) return

        for (node in imageList!!) {
            val imgUrl = Utils.getValidImagePath(mContext, node, 0)
            urlArray.add(imgUrl!!)
        }
        // The tapped URL goes through the same conversion before the lookup, so indexOf compares
        // like with like.
        var currentPosition = urlArray.indexOf(Utils.getValidImagePath(mContext, currImageUrl, 0))
        val sb = StringBuffer()
        // If the tapped picture is not found, only its unconverted URL is sent and the index is
        // reset to 0.
        if (currentPosition < 0) { //当前图片不在列表中时，只显示当前图片
            sb.append(currImageUrl)
            currentPosition = 0
        } else {
            // Joins all converted URLs with "|" and no trailing separator. For example, converted
            // paths a, b, c with b tapped give "a|b|c" and selectedIndex 1.
            val len = urlArray.size
            for (i in 0 until len) {
                if (i == len - 1) {
                    sb.append(urlArray[i])
                } else {
                    sb.append(urlArray[i] + "|")
                }
            }
        }
        mContext.startActivity(
            Intent(mContext, PhotoBrowserActivity::class.java)
                .putExtra("imgUrls", sb.toString())
                .putExtra("selectedIndex", currentPosition)
        )
        //清空字符串
        sb.setLength(0)
    }

    /**
     * The item view types returned by the data must use these exact values. A value outside 1 to 5
     * matches no layout or convert branch.
     */
    companion object{
        const val ITEM_DEPOSITRECORD_INS_DONGJIE = 1
        const val ITEM_DEPOSITRECORD_INS_LIUSHUI_XIANSHANG = 2
        const val ITEM_DEPOSITRECORD_INS_LIUSHUI_XIANXIA = 3
        const val ITEM_DEPOSITRECORD_TRANSFER_LIUSHUI_RECORD = 4
        const val ITEM_DEPOSITRECORD_TEMP_LIUSHUI_RECORD = 5
    }
}
