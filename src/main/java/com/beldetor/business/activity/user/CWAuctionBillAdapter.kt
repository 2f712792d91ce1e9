/*
 * Binds the bill page's five row kinds (header, amount, deduction coupon, wallet and payment) to
 * their layouts and fills each row from a CWListType item. Every row reads state kept on the
 * owning CWAuctionBillActivity, such as disableCarBill, the selected deduction ticket, the pay
 * type and card ticket counts. Tapping a deduction row or toggling the car-pay-later checkbox
 * changes that activity state, calls calculateRealPayOfService and then notifyDataSetChanged so
 * the rows rebind with the new values. Rows whose group equals adapterGroupCarCharge switch to
 * grey backgrounds while disableCarBill is set. The payment row also hands three of its TextViews
 * to the activity and triggers a recalculation each time it binds.
 */
package com.beldetor.business.activity.user

import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CombinedPayDetailV2
import com.beldetor.business.entity.auction.CombinedPayDetailV2CC
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 账单页列表适配器：头部、金额、抵扣、钱包、支付五种条目
 */
class CWAuctionBillAdapter(
    private val activity: CWAuctionBillActivity,
    list: ArrayList<CWListType?>?
) : BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>(list) {
    /**
     * Registers each view type with its layout so that convert can branch on itemViewType; items
     * of each type must be the class that convert casts them to.
     */
    init {
        //界面顶部信息
        addItemType(CombinedPayDetailV2.ITEM_TYPE_HEADER, R.layout.cw_item_cash_deposit_header)
        //金额计算栏
        addItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT, R.layout.cw_item_cash_deposit_amount)
        //金额抵扣栏
        addItemType(
            CombinedPayDetailV2.ITEM_TYPE_AMOUNT_DI_KOU,
            R.layout.cw_item_amount_di_kou
        )
        //钱包扣款
        addItemType(CombinedPayDetailV2.ITEM_TYPE_WALLET, R.layout.cw_item_cash_deposit_wallet)
        //卡券+支付方式
        addItemType(CombinedPayDetailV2.ITEM_TYPE_PAY, R.layout.cw_item_cash_deposit_pay)
    }

    /**
     * Runs on every bind, including recycled views, so each branch sets every visual property it
     * uses rather than relying on the layout defaults.
     */
    override fun convert(helper: BaseViewHolder, item: CWListType?) {
        val group: String = Utils.toString(item?.getGroup())
        // Paired with activity.disableCarBill, this decides whether a row gets the grey (disabled)
        // background or the orange-bordered one in every branch below.
        val isGroupCarAmount = group == activity.adapterGroupCarCharge
        when (helper.itemViewType) {
            CombinedPayDetailV2.ITEM_TYPE_HEADER -> {
                // Header items must be CWASDetailCarKeyValue; any other class here throws
                // ClassCastException.
                val bean = item as CWASDetailCarKeyValue
                helper.setBackgroundRes(
                    R.id.llContent,
                    if (isGroupCarAmount && activity.disableCarBill) R.drawable.cw_bg_666_border_c_lt_rt8 else R.drawable.cw_bg_ff6600_border_c_lt_rt8
                )
                helper.setText(R.id.tvTitle, Utils.toString(bean.getItem1()))
            }
            CombinedPayDetailV2.ITEM_TYPE_AMOUNT -> {
                val bean = item as CWASDetailCarKeyValue
                // Type 4 marks an equity-benefit waiver: the label "权益减免" is shown and the amount
                // is struck through.
                val isEquityBenefit = bean.getType() == 4
                val equityTips = if (isEquityBenefit) "权益减免" else ""
                helper.setBackgroundRes(
                    R.id.llContent,
                    if (isGroupCarAmount && activity.disableCarBill) R.drawable.cw_bg_white_border_e9e9e9_l_r8 else R.drawable.cw_bg_white_border_ff6600_l_r8
                )
                helper.setText(R.id.tvTitle, Utils.toString(bean.getItem1()))
                val tvAmountTitle: TextView? = helper.getView(R.id.tvAmountTitle)
                tvAmountTitle?.visibility =
                    if (isEquityBenefit) View.VISIBLE else View.GONE
                tvAmountTitle?.text = Utils.toString(equityTips)
                tvAmountTitle?.setTextColor(
                    ContextCompat.getColor(
                        activity.context, R.color.pri_color
                    )
                )
                val tvAmount: TextView? = helper.getView(R.id.tvAmount)
                tvAmount?.text = Utils.toString(bean.getItem2())
                tvAmount?.setTextColor(
                    ContextCompat.getColor(
                        activity.context, bean.getItem2Color()
                    )
                )
                // setFlags replaces all paint flags, so passing 0 clears a strike-through left
                // over from a recycled view; anti-aliasing is switched back on next because
                // setFlags also cleared it.
                tvAmount?.paint?.setFlags(if (isEquityBenefit) Paint.STRIKE_THRU_TEXT_FLAG else 0)
                tvAmount?.paint?.setAntiAlias(true)
            }
            CombinedPayDetailV2.ITEM_TYPE_AMOUNT_DI_KOU -> {
                val bean = item as CWASDetailCarKeyValue
                // item1 holds the ticket id and item2 the maximum deduction; for example, type 2
                // with id 12 and value 50 reads "本单可用过户保证金抵扣券，最高抵扣50元。", and any type other than 2
                // or 3 gives empty text.
                val ticketId = Utils.toNumeric(bean.getItem1())
                val ticketValue = Utils.toNumeric(bean.getItem2())
                val tip = when (bean.getType()) {
                    2 -> "${if (activity.selDealerCardTicketID > 0 && activity.selDealerCardTicketID == ticketId) "已选用" else "本单可用"}" +
                            "过户保证金抵扣券，最高抵扣${ticketValue}元。"
                    3 -> "${if (activity.selDealerCardTicketID > 0 && activity.selDealerCardTicketID == ticketId) "已选用" else "本单可用"}" +
                            "违约金抵扣券，最高抵扣${ticketValue}元。"
                    else -> ""
                }
                helper.setBackgroundRes(
                    R.id.llContent,
                    if (isGroupCarAmount && activity.disableCarBill) R.drawable.cw_bg_white_border_e9e9e9_l_r8 else R.drawable.cw_bg_white_border_ff6600_l_r8
                )
                val llDiKou: LinearLayout? = helper.getView(R.id.llDiKou)
                // Rows whose ticket id parses to zero or less are hidden entirely.
                llDiKou?.visibility =
                    if (ticketId > 0) View.VISIBLE else View.GONE
                // The bean is stored as the view's tag so the click handler acts on the item most
                // recently bound to this view.
                llDiKou?.tag = bean
                llDiKou?.setOnClickListener(View.OnClickListener { v: View? ->
                    if (v != null && v.getTag() != null && v.getTag() is CWASDetailCarKeyValue) {
                        val valueFinal: CWASDetailCarKeyValue =
                            v.getTag() as CWASDetailCarKeyValue
                        val ticketIdNumber = Utils.toNumeric(valueFinal.getItem1())
                        val ticketNameOfSel = when (valueFinal.getType()) {
                            2 -> "过户保证金抵扣券"
                            3 -> "违约金抵扣券"
                            else -> ""
                        }
                        // Acts as a toggle: with nothing selected (id 0) the tapped ticket becomes
                        // the selection, otherwise the selection is cleared whichever ticket was
                        // tapped; for example, 0 → 12 on the first tap and 12 → 0 with a null name
                        // on the next.
                        val isSelected: Boolean = activity.selDealerCardTicketID == 0
                        activity.selDealerCardTicketID =
                            if (isSelected) Utils.toNumeric(ticketIdNumber) else 0
                        activity.selDealerCardTicketName =
                            if (isSelected) ticketNameOfSel else null
                        // The totals are recalculated before the refresh so the rebound rows show
                        // the new amounts and check state.
                        activity.calculateRealPayOfService()
                        if (activity.adapter != null) {
                            activity.adapter!!.notifyDataSetChanged()
                        }
                    }
                })
                // The "selected" check image is shown only when a ticket is chosen and it is this
                // row's ticket.
                helper.setImageResource(
                    R.id.ivCheck,
                    if (activity.selDealerCardTicketID > 0 && ticketId == activity.selDealerCardTicketID) R.mipmap.cw_icon_bg_pri_unselect else R.mipmap.cw_icon_bg_white_unselect
                )
                helper.setText(R.id.tvCheck, tip)
            }
            CombinedPayDetailV2.ITEM_TYPE_WALLET -> {
                val bean = item as CombinedPayDetailV2CC
                helper.setBackgroundRes(
                    R.id.llContent,
                    if (isGroupCarAmount && activity.disableCarBill) R.drawable.cw_bg_white_border_e9e9e9_c_lb_rb8 else R.drawable.cw_bg_white_border_ff6600_c_lb_rb8
                )
                helper.setText(
                    R.id.tvTotalAmount,
                    "￥" + FloatUtils.formatDouble(
                        bean.totalAmount, "--", "", 1
                    )
                )
                // The balance is hidden when walletStatus is 0 and shown for any other status.
                helper.setVisible(R.id.tvWalletAmount, bean.walletStatus != 0)
                helper.setText(
                    R.id.tvWalletAmount,
                    "(" + FloatUtils.formatDouble(
                        bean.walletBalanceAmont, "--", "元", 1
                    ) + ")"
                )
                var isCleanStyle = false
                // Status 2 shows the "去充值" text and status 1 shows the selection icon instead of
                // text; any other status shows "去开通".
                val text = when (bean.walletStatus) {
                    2 -> "去充值"
                    1 -> {
                        isCleanStyle = true
                        ""
                    }
                    else -> "去开通"
                }
                // In this adapter library setGone(id, true) makes the view visible, so exactly one
                // of the text and the icon is shown.
                helper.setGone(R.id.tvWalletAction, !isCleanStyle)
                helper.setGone(R.id.ivWalletAction, isCleanStyle)
                helper.setText(R.id.tvWalletAction, text)
                helper.setImageResource(
                    R.id.ivWalletAction,
                    if (activity.ivWalletActionSelected) R.mipmap.cw_icon_selected else R.mipmap.cw_icon_unselect
                )
                val vCarAmountLaterPayTopLine: View = helper.getView(R.id.vCarAmountLaterPayTopLine)
                val cbCarAmountLaterPay: CheckBox = helper.getView(R.id.cbCarAmountLaterPay)
                // The pay-later checkbox and its divider appear only when the detail's
                // isIgnoreCcSelect is 1; a null dataDetail hides them.
                val isShowCarLaterPay = activity.dataDetail?.isIgnoreCcSelect == 1
                vCarAmountLaterPayTopLine.visibility =
                    if (isShowCarLaterPay) View.VISIBLE else View.GONE
                cbCarAmountLaterPay.visibility =
                    if (isShowCarLaterPay) View.VISIBLE else View.GONE
                // The listener is removed before isChecked is set, so binding does not fire the
                // handler and start another recalculation and refresh on every bind.
                cbCarAmountLaterPay.setOnCheckedChangeListener(null)
                cbCarAmountLaterPay.isChecked = activity.disableCarBill
                cbCarAmountLaterPay.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    activity.disableCarBill = isChecked
                    activity.calculateRealPayOfService()
                    if (activity.adapter != null) {
                        activity.adapter!!.notifyDataSetChanged()
                    }
                }
                // Taps on the wallet text and icon are reported through the adapter's child-click
                // callback, not handled here.
                helper.addOnClickListener(R.id.tvWalletAction)
                helper.addOnClickListener(R.id.ivWalletAction)
            }
            CombinedPayDetailV2.ITEM_TYPE_PAY -> {
                val bean = item as CombinedPayDetailV2
                // The activity keeps these references, so they always point at the views of the
                // most recently bound payment row.
                activity.tvCardTicketIntroOfAdapter = helper.getView(R.id.tvCardTicketIntro)
                activity.tvCardTicketOfAdapter = helper.getView(R.id.tvCardTicket)
                activity.tvTotalAmountOfAdapter = helper.getView(R.id.tvTotalAmount)
                helper.setBackgroundRes(
                    R.id.llContent, if (isGroupCarAmount && activity.disableCarBill) R.drawable.cw_bg_white_border_e9e9e9_c_lb_rb8 else R.drawable.cw_bg_white_border_ff6600_c_lb_rb8
                )
                val tvCardTicketIntro: TextView? = helper.getView(R.id.tvCardTicketIntro)
                // The count label shows only when tickets are available and none is selected; for
                // example, 3 unused tickets gives "3张可用".
                tvCardTicketIntro?.visibility = if (activity.unUsedCountOfCardTicket > 0 && activity.selCardTicketItem == null) View.VISIBLE else View.GONE
                tvCardTicketIntro?.text = activity.unUsedCountOfCardTicket.toString() + "张可用"
                val tvCardTicket: TextView? = helper.getView(R.id.tvCardTicket)
                // The hint and its colour show "未选用" when tickets are available and "暂无可用" when
                // none are.
                tvCardTicket?.hint = if (activity.unUsedCountOfCardTicket > 0) "未选用" else "暂无可用"
                tvCardTicket?.setHintTextColor(
                    ContextCompat.getColor(
                        activity.context,
                        if (activity.unUsedCountOfCardTicket > 0) R.color.title_nav else R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
                    )
                )
                tvCardTicket?.text = activity.textOfSelCardTicket()
                // The card-ticket row is visible only for items in the service-charge group.
                helper.setGone(
                    R.id.llCardTicket,
                    Utils.toString(bean.getGroup()) == activity.adapterGroupServiceCharge
                )
                // Each payment method row is shown when showPayType is PAY_TYPE_BOTH or that row's
                // own type.
                helper.setGone(
                    R.id.llWeChatPay,
                    activity.showPayType == CWAuctionBillActivity.PAY_TYPE_BOTH || activity.showPayType == CWAuctionBillActivity.PAY_TYPE_WX
                )
                helper.setGone(
                    R.id.llAliPay,
                    activity.showPayType == CWAuctionBillActivity.PAY_TYPE_BOTH || activity.showPayType == CWAuctionBillActivity.PAY_TYPE_Ali
                )
                // Pay type 3 marks WeChat as selected; any other value marks Alipay as selected.
                helper.setImageResource(
                    R.id.ivWeChatPay,
                    if (activity.selectedPayType == 3) R.mipmap.cw_icon_selected else R.mipmap.cw_icon_unselect
                )
                helper.setImageResource(
                    R.id.ivAliPay,
                    if (activity.selectedPayType == 3) R.mipmap.cw_icon_unselect else R.mipmap.cw_icon_selected
                )
                // Runs after the view references above are refreshed, so the totals are recomputed
                // on every bind of this row.
                activity.calculateRealPayOfService()
                //事件
                helper.addOnClickListener(R.id.tvCardTicket)
                // Taps on the card-ticket field and both pay rows are also reported through the
                // child-click callback.
                helper.addOnClickListener(R.id.llWeChatPay)
                helper.addOnClickListener(R.id.llAliPay)
            }
        }
    }
}
