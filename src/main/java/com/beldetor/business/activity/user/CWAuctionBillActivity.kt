/*
 * Shows the combined payment bill for one auction item and submits it. The bill holds the car
 * price with commission plus at most one of a service charge, a penalty or a transfer deposit. The
 * user picks a coupon, an optional add-on service and Alipay or WeChat Pay, and the code then
 * hands off to that provider's SDK. At start, bindView fetches the usable coupon count; its
 * onFinish runs loadData, and loadData's onFinish runs onFinishProcess, which rebuilds the adapter
 * rows from dataDetail and recomputes the total through calculateRealPayOfService. Paying goes
 * through submit, and the provider's answer comes back either in the submit response, through
 * wxReceiver or through handler; each success path switches to the result layout. dataDetail, the
 * selected coupon fields, selectedPayType, showPayTypeItem and disableCarBill are shared with the
 * adapter through internal fields.
 */
package com.beldetor.business.activity.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.CommonX5WebActivity
import com.beldetor.business.activity.user.wallet.CWWalletManagerActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWCombinedPaySubmitRequest
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailSubRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CombinedPayDetailV2
import com.beldetor.business.entity.auction.CombinedPaySubmit
import com.beldetor.business.entity.auction.CombinedPaySubmitWXPay
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.CWDealerCardTicketList
import com.beldetor.business.entity.user.CWDealerCardTicketListItem
import com.beldetor.business.fragment.auction.CWBillCheKuangWuYouFragment
import com.beldetor.business.fragment.user.CWCardTicketDialogFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.business.webapi.user.CWCardTicketService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.alipay.AliPayHelper
import com.beldetor.library.util.alipay.entity.AliPayResult
import com.beldetor.library.util.weixinpay.WeiXinPayHelper
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo
import java.math.BigDecimal
import java.math.RoundingMode

//支付费用
class CWAuctionBillActivity : CWCommonBaseActivity(), View.OnClickListener {

    /** 支付方式 */
    @IntDef(PAY_TYPE_BOTH, PAY_TYPE_WX, PAY_TYPE_Ali, PAY_TYPE_NONE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayType

    /**
     * Built once in initAdapter with an empty list. onFinishProcess replaces its whole data set on
     * every NONE or REFRESH load and never appends to it.
     */
    internal var adapter: BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>? = null

    //拍卖场次
    private var auctionSessionID = 0

    //拍卖号
    private var auctionItemID = 0

    //数据明细
    internal var dataDetail: CombinedPayDetailV2? = null
    /**
     * Set to true only by a failed detail request and reset to false by a successful one.
     */
    private var hasBussinessException = false

    /**
     * Set to true after every detail response, success or error. The bill has no paging, and
     * load-more stays disabled throughout.
     */
    private var noMoreData = false

    /** 支付结果 */
    private var paySuccess = false

    /** 是否有提车码 */
    private var hasTiCheMa = false

    /** 本处选择的优惠券ID */
    internal var selDealerCardTicketID = 0

    /** 本处选择的优惠券名称 */
    internal var selDealerCardTicketName: String? = null

    /** 已选择的优惠券 */
    internal var selCardTicketItem: CWDealerCardTicketListItem? = null

    /** 优惠券弹框fragment */
    private var cardTicketDialogFragment: CWCardTicketDialogFragment? = null

    /** 开通钱包提示弹框 */
    private var openWalletDialog: CWCommomDialog? = null

    /** 车况无忧服务弹框fragment */
    private var ckwyDialogFragment: CWBillCheKuangWuYouFragment? = null

    /** 使用优惠券提示弹框 */
    private var dikouTipDialog: CWCommomDialog? = null

    /**
     * Every lateinit view below is bound in initLayout, so nothing may touch them before bindView
     * has called initLayout.
     */
    private lateinit var tvTitleOfHeader: TextView          //抬头
    private lateinit var rlPayBox: RelativeLayout           //待支付布局
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var llCheKuangWuYou: LinearLayout      //车况无忧布局
    private lateinit var cbCheKuangWuYou: CheckBox          //车况无忧服务
    private lateinit var tvCheKuangWuYouFee: TextView
    private lateinit var tvCheKuangWuYouSee: TextView
    private lateinit var tvPayTotal: TextView               //待支付车款总费用
    private lateinit var tvPay: TextView                    //待支付页面提交按钮
    private lateinit var rlPayResultBox: RelativeLayout     //已支付布局
    private lateinit var tvPaySuccessIntro: TextView
    private lateinit var llPaySuccess: LinearLayout
    private lateinit var tvPaySuccess: TextView             //完成按钮
    private lateinit var tvPaySuccessTiCHeMa: TextView      //提车码按钮

    /**
     * A view inside an adapter row, assigned from outside this class. calculateRealPayOfService
     * writes the fee subtotal to it only while it is non-null.
     */
    internal var tvTotalAmountOfAdapter: TextView? = null
    /**
     * Binds all views first, because initAdapter, which runs next, needs recyclerView and
     * swipeRefreshLayout to be assigned.
     */
    private fun initLayout() {
        tvTitleOfHeader = findViewById<TextView>(R.id.tvTitle)
        rlPayBox = findViewById<RelativeLayout>(R.id.rlPayBox)
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        llCheKuangWuYou = findViewById<LinearLayout>(R.id.llCheKuangWuYou)
        cbCheKuangWuYou = findViewById<CheckBox>(R.id.cbCheKuangWuYou)
        tvCheKuangWuYouFee = findViewById<TextView>(R.id.tvCheKuangWuYouFee)
        tvCheKuangWuYouSee = findViewById<TextView>(R.id.tvCheKuangWuYouSee)
        tvPayTotal = findViewById<TextView>(R.id.tvPayTotal)
        tvPay = findViewById<TextView>(R.id.tvPay)
        rlPayResultBox = findViewById<RelativeLayout>(R.id.rlPayResultBox)
        tvPaySuccessIntro = findViewById<TextView>(R.id.tvPaySuccessIntro)
        llPaySuccess = findViewById<LinearLayout>(R.id.llPaySuccess)
        tvPaySuccess = findViewById<TextView>(R.id.tvPaySuccess)
        tvPaySuccessTiCHeMa = findViewById<TextView>(R.id.tvPaySuccessTiCHeMa)

        // Stays hidden until onFinishProcess sees isShowCkwyx == 1 in the loaded detail.
        llCheKuangWuYou.setVisibility(View.GONE)
        initAdapter()
        // The add-on amount counts toward the total only while the box is checked, so every toggle
        // recomputes the payable sum.
        cbCheKuangWuYou.setOnCheckedChangeListener { _, _ ->
            calculateRealPayOfService()
        }
        Utils.isFastDoubleClick(tvCheKuangWuYouSee)
        tvCheKuangWuYouSee.setOnClickListener(this)
        Utils.isFastDoubleClick(tvPay)
        tvPay.setOnClickListener(this)
        Utils.isFastDoubleClick(tvPaySuccess)
        tvPaySuccess.setOnClickListener(this)
        Utils.isFastDoubleClick(tvPaySuccessTiCHeMa)
        tvPaySuccessTiCHeMa.setOnClickListener(this)
    }

    /**
     * Coupon text view inside an adapter row, also assigned from outside. The coupon dialog
     * listener rewrites it through textOfSelCardTicket.
     */
    internal var tvCardTicketOfAdapter: TextView? = null
    /**
     * Filled by getCanUsedCountByMyCardTicket and reset to 0 on error. While it is above 0 and no
     * coupon is chosen, the coupon hint view stays visible.
     */
    internal var unUsedCountOfCardTicket = 0
    /**
     * Starts the adapter with an empty list, because real rows arrive only from onFinishProcess.
     * Child clicks are dispatched by view id.
     */
    private fun initAdapter() {
        val data = ArrayList<CWListType?>()
        adapter = CWAuctionBillAdapter(this, data)
        adapter?.setEnableLoadMore(false)
        // The handler only reacts to the wallet action, the coupon row and the two payment-channel
        // rows. Other child ids are ignored.
        adapter?.setOnItemChildClickListener { _, view, _ ->
            val id = view.id
            if (id == R.id.tvWalletAction) {
                // walletStatus 2 opens the wallet manager and 1 does nothing. Any other value,
                // null included, opens the wallet web page. Both launches use the WALLET request
                // code, which leaves onResumeRefresh true, so the bill reloads on return.
                val walletStatus = dataDetail?.carCharge?.walletStatus
                if (walletStatus == 2) {
                    startActivityForResult(Intent(context, CWWalletManagerActivity::class.java), ValueConst.ACTIVITY_CODES.WALLET)
                } else if (walletStatus == 1) {
                    //钱包状态为1时不做跳转
                } else {
                    // The page address comes from AuctionHtmlModel.myWallet(). The item and
                    // session ids ride along as extras.
                    val helpModel = AuctionHtmlModel(context)
                    startActivityForResult(Intent(context, CommonX5WebActivity::class.java).apply {
                        putExtra("url", helpModel.myWallet())
                        putExtra("isGoneTitle", true)
                        putExtra("auctionItemID", auctionItemID)
                        putExtra("auctionSessionID", auctionSessionID)
                    }, ValueConst.ACTIVITY_CODES.WALLET)
                }
            } else if (id == R.id.tvCardTicket) {
                showMyCarTicketList()
            } else if (id == R.id.llWeChatPay) {
                //支付类别 3 微信
                selectedPayType = 3
                // Both icons are looked up through the clicked row's parent, so they must be
                // siblings of the clicked layout. Marking one as selected and the other as
                // unselected makes the pair act like a radio group whose value submit reads from
                // selectedPayType.
                val view1 = (view.parent as ViewGroup).findViewById<ImageView>(R.id.ivWeChatPay)
                val view2 = (view.parent as ViewGroup).findViewById<ImageView>(R.id.ivAliPay)
                view1.setImageResource(R.mipmap.cw_icon_selected)
                view2.setImageResource(R.mipmap.cw_icon_unselect)
            } else if (id == R.id.llAliPay) {
                //支付类别 2 支付宝
                selectedPayType = 2
                val view1 = (view.parent as ViewGroup).findViewById<ImageView>(R.id.ivWeChatPay)
                val view2 = (view.parent as ViewGroup).findViewById<ImageView>(R.id.ivAliPay)
                view1.setImageResource(R.mipmap.cw_icon_unselect)
                view2.setImageResource(R.mipmap.cw_icon_selected)
            }
        }

        // A pull-to-refresh runs a REFRESH load, which shows the swipe spinner instead of the
        // blocking progress dialog.
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * 获取可用优惠券数量
     */
    private fun getCanUsedCountByMyCardTicket() {
        // Only the usable count matters here. The request asks for the first page of 10 for this
        // session, and the count comes from canUsedCount, not from the size of the returned page.
        val request = CWGetDealerCardTicketListByAppPayRequest()
        request.pageSize = 10
        request.pageNo = 1
        // The same coupon type code is passed to the coupon dialog, so the count and the list
        // refer to the same coupon type.
        request.cardTicketType = cardTicketTypePlateServicePrice
        request.auctionSessionID = auctionSessionID

        cardTicketService.getDealerCardTicketListByAppPay(request, object : BussinessCallBack<CWDealerCardTicketList>() {
            override fun onSuccess(result: ResponseInfo<CWDealerCardTicketList>) {
                // A missing result counts as 0 usable coupons.
                unUsedCountOfCardTicket = result.result?.canUsedCount ?: 0
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                unUsedCountOfCardTicket = 0
                Utils.toast(context, errorMessage)
            }

            // The first detail load is started here, in onFinish, so it waits for the coupon
            // request to end. It uses NONE, which shows the blocking progress dialog.
            override fun onFinish() {
                super.onFinish()
                loadData(EnumConst.FreshActionType.NONE)
            }
        })
    }

    /**
     * Holds one of the companion PAY_TYPE_* values. setPayTypeLayout recomputes it on every load.
     */
    @PayType
    internal var showPayType = PAY_TYPE_BOTH

    //支付类别 2 支付宝 3 微信
    internal var selectedPayType = 0

    /**
     * When true, onResume runs a REFRESH load. It is cleared only when returning RESULT_OK from
     * the pick-up code screen just before finishing, and onResume resets it to true after each
     * check. Because the first onResume also sees true, the screen starts with this refresh as
     * well as the NONE load chained from the coupon count.
     */
    private var onResumeRefresh = true
    /**
     * Limits the "wallet not opened" prompt to one showing per activity instance. It is cleared at
     * the moment the prompt first appears.
     */
    private var showOpenWalletDialog = true
    /**
     * NONE shows the progress dialog, REFRESH shows the swipe spinner, and any other action shows
     * neither. On error dataDetail keeps its previous value, so the screen is rebuilt from the
     * last good detail, or from null if no load has succeeded yet.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true)
            }
        }
        // The request carries nothing but auctionItemID, wrapped in the common params envelope.
        val requestSub = CWGetCombinedPayDetailSubRequest()
        val params = CWParamsRequest<CWGetCombinedPayDetailSubRequest?>()
        params.param = requestSub
        requestSub.auctionItemID = auctionItemID
        service.getCombinedPayDetailV2(params, object : BussinessCallBack<CombinedPayDetailV2?>() {
            override fun onSuccess(result: ResponseInfo<CombinedPayDetailV2?>) {
                hasBussinessException = false
                noMoreData = true

                // Replaces the whole detail. The coupon selection is checked against it afterwards
                // in onFinishProcess.
                dataDetail = result.result
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                //系统异常
                hasBussinessException = true

                //系统异常不再给加载更多
                noMoreData = true
                Utils.toast(context, errorMessage)
            }

            // onFinishProcess runs after the detail callback here, so the screen is rebuilt after
            // both success and error.
            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    /**
     * Rebuilds the whole screen from dataDetail: flags, the add-on label, the layout mode, the
     * payment channel, the totals, the adapter rows, the coupon selection and the wallet prompt.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // Reset before the fee processors run, because each of them sets the flag to true when its
        // fee is present. A bill with only a car charge therefore leaves it false.
        showPayTypeItem = false
        // The user's choice to ignore the car price survives only while isIgnoreCcSelect == 1. Any
        // other value, null included, forces false, and the car price is counted again.
        disableCarBill = if (dataDetail?.isIgnoreCcSelect == 1) disableCarBill else false
        // The wallet row shows as selected only for walletStatus 1, the same status for which the
        // wallet action does nothing.
        ivWalletActionSelected = dataDetail?.carCharge?.walletStatus == 1
        // A null detail hides the add-on block.
        llCheKuangWuYou.setVisibility(if (dataDetail?.isShowCkwyx == 1) View.VISIBLE else View.GONE)

        // Builds the add-on label "￥<amount>(<note>)". For example, if moneyText is "￥299" (length
        // 4), the sign spans [0,1) at 12sp, the digits span [1,4) at 18sp, both in the primary
        // color, and the note from index 4 to the end is 12sp in a fixed brown.
        val moneyText = String.format("%s%s", "￥", FloatUtils.removeEndZeroOfDecimals(dataDetail?.ckwyxAmount))
        val cmsFeeInfoInsu = "中国人保承保无水淹、火烧、重大事故"
        val allValue = String.format("%s(%s)", moneyText, cmsFeeInfoInsu)
        val ss = SpannableString(allValue)
        val color = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.pri_color
            )
        )
        // All spans use exclusive-exclusive bounds, so each covers exactly its index range and
        // does not spread if the text is edited.
        ss.setSpan(color, 0, moneyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorOte = ForegroundColorSpan(Color.parseColor("#8E3D07"))
        ss.setSpan(colorOte, moneyText.length, allValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val sizeMoneyUnite =
            AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12))
        ss.setSpan(sizeMoneyUnite, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val size =
            AbsoluteSizeSpan(DisplayUtil.sp2px(context, 18))
        ss.setSpan(size, 1, moneyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val size2 =
            AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12))
        ss.setSpan(size2, moneyText.length, allValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCheKuangWuYouFee.setText(ss)

        // Must run before setMainLayout, which reads hasTiCheMa to decide whether the pick-up
        // button is visible. With no payment response, only the isNotPay == 1 with isTiCheCode ==
        // 1 case can set it.
        setHasTiCheMa(null)
        // isNotPay 0 shows the pay box. Any other value shows the result box and sets paySuccess,
        // while a null detail after a failed first load hides both boxes.
        setMainLayout(if (dataDetail == null) null else dataDetail?.isNotPay == 0)

        // For an already-submitted bill the result box shows submit-complete wording instead of
        // the payment-success wording used after paying.
        if (dataDetail != null && dataDetail?.isNotPay != 0) {
            tvTitleOfHeader.setText("提交成功")
            tvPaySuccessIntro.setText("提交成功")
            tvPaySuccess.setText("完成")
        }
        // The payment channel is re-derived on every load, because the allowed channels depend on
        // the loaded service charge.
        setPayTypeLayout()

        // The bottom total is refreshed from the new detail even before the rows are replaced
        // below.
        calculateRealPayOfService()

        // Rows go in order: the car charge group first, then exactly one fee group chosen with the
        // priority service charge, penalty, transfer deposit. The same priority is used by
        // calculateRealPayOfService and submit.
        val list = ArrayList<CWListType>()
        var defDealerCardTicketID = 0
        if (null != dataDetail) {
            // Returns 1 if a car charge exists and 0 otherwise. The fee header is then numbered i
            // + 1, so with a car charge the rows read bill 1 and bill 2, and without one the fee
            // group is bill 1.
            val i = processCarChargeV2(list, 0)
            //服务费、违约金、过户保证金只显示其一
            var group: String? = null
            if (null != dataDetail!!.serviceCharge) {
                group = adapterGroupServiceCharge
                defDealerCardTicketID = processServiceChargeV2(list, i)
            } else if (null != dataDetail!!.penalty) {
                group = adapterGroupPenalty
                defDealerCardTicketID = processPenaltyV2(list, i)
            } else if (null != dataDetail!!.transferDeposit) {
                group = adapterGroupTransferDeposit
                defDealerCardTicketID = processTransferDepositV2(list, i)
            }
            // The detail object itself is appended as the pay row only when one of the three fee
            // groups exists. A bill with only a car charge gets no pay row.
            if (null != group) {
                dataDetail!!.itemType = CombinedPayDetailV2.ITEM_TYPE_PAY
                dataDetail!!.group = group
                list.add(dataDetail!!)
            }
        }

        // Only NONE and REFRESH replace the rows. Any other action leaves the adapter data
        // untouched.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setNewData(list)
        }
        // The remembered coupon id and name survive only when they are positive and equal the
        // coupon the server attached to the chosen fee. For example, a selection of 12 against a
        // server default of 0 is cleared. Clearing also redraws the adapter.
        if (selDealerCardTicketID <= 0 || selDealerCardTicketID != defDealerCardTicketID) {
            clearSelDealerCardTicket()
        }
        // Both loading indicators are dismissed whichever one loadData showed.
        dismissProgressDialog()
        swipeRefreshLayout.setRefreshing(false)
        // The prompt appears only for walletStatus exactly 0, since a null status does not match,
        // and only once per instance. Any exception from building or showing it is swallowed after
        // the rest of the refresh has already finished.
        try {
            if (showOpenWalletDialog) {
                if (dataDetail?.carCharge?.walletStatus == 0) {
                    showOpenWalletDialog = false
                    // The dialog is created once and reused. Confirming opens the wallet web page
                    // with the WALLET request code, and closing does nothing.
                    if (openWalletDialog == null) {
                        openWalletDialog = CWCommomDialog(context) { _, confirm ->
                            if (confirm) {
                                val helpModel = AuctionHtmlModel(context)
                                startActivityForResult(Intent(context, CommonX5WebActivity::class.java).apply {
                                    putExtra("url", helpModel.myWallet())
                                    putExtra("isGoneTitle", true)
                                    putExtra("auctionItemID", auctionItemID)
                                    putExtra("auctionSessionID", auctionSessionID)
                                }, ValueConst.ACTIVITY_CODES.WALLET)
                            }
                        }
                    }
                    openWalletDialog!!.setTitle("提示")
                        .setContent("钱包未开通，无法支付车款佣金", ContextCompat.getColor(context, R.color.title_nav))
                        .setNegativeButton("关闭")
                        .setPositiveButton("立即开通")
                        .setCancelable(false)
                    openWalletDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When true, the car price is left out of the payable total and submit sends carChargePayType
     * 1. onFinishProcess may force it back to false.
     */
    internal var disableCarBill = false               //禁用车款信息
    /**
     * Derived on each load from walletStatus == 1.
     */
    internal var ivWalletActionSelected = false //车款信息选择

    /**
     * Group tags put on every row, so all rows of one bill share the same tag string.
     */
    internal val adapterGroupCarCharge = "adapterGroupCarCharge"
    internal val adapterGroupServiceCharge = "adapterGroupServiceCharge"
    /**
     * Needs a non-null dataDetail, which the caller checks. When a car charge exists, it appends a
     * header, a car price row, a commission row and then the carCharge object itself as the wallet
     * row, and it returns the counter advanced by one. Amounts fall back to "--" through
     * FloatUtils.formatDouble.
     */
    private fun processCarChargeV2(list: ArrayList<CWListType>, i: Int): Int {
        var i = i
        val carCharge = dataDetail!!.carCharge

        if (null != carCharge) {
            // The header number comes from the incremented counter, so the car charge bill is bill
            // 1 when the caller passes 0.
            i++
            var item = CWASDetailCarKeyValue()
            item.setItem1(String.format("账单%s", i))
            item.setItem2Color(R.color.title_nav)
            item.setItemType(CombinedPayDetailV2.ITEM_TYPE_HEADER)
            item.setGroup(adapterGroupCarCharge)
            list.add(item)

            item = CWASDetailCarKeyValue()
            item.setItem1("车款")
            item.setItem2(String.format("￥%s", FloatUtils.formatDouble(carCharge.curPrice, "--", "", 1)))
            item.setItem2Color(R.color.title_nav)
            item.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
            item.setGroup(adapterGroupCarCharge)
            list.add(item)

            item = CWASDetailCarKeyValue()
            item.setItem1("佣金")
            item.setItem2(String.format("￥%s", FloatUtils.formatDouble(carCharge.commission, "--", "", 1)))
            item.setItem2Color(R.color.title_nav)
            item.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
            item.setGroup(adapterGroupCarCharge)
            list.add(item)

            // The car charge entity is itself a list row, tagged with the wallet item type instead
            // of being wrapped.
            carCharge.setItemType(CombinedPayDetailV2.ITEM_TYPE_WALLET)
            carCharge.setGroup(adapterGroupCarCharge)
            list.add(carCharge)
        }
        return i
    }

    private val adapterGroupPenalty = "adapterGroupPenalty"
    /**
     * Appends the penalty header numbered i + 1, an amount row when amount > 0, and a coupon
     * deduction row (type 3) when a coupon id is also attached. It returns that coupon id, or 0
     * when no deduction row was added.
     */
    private fun processPenaltyV2(list: ArrayList<CWListType>, i: Int): Int {
        var defDealerCardTicketID = 0
        val penalty = dataDetail!!.penalty
        if (null != penalty) {
            showPayTypeItem = true

            val item = CWASDetailCarKeyValue()
            item.setItem1(
                String.format(
                    "账单%s",
                    i + 1
                )
            )
            item.setItemType(CombinedPayDetailV2.ITEM_TYPE_HEADER)
            item.setGroup(adapterGroupPenalty)
            list.add(item)

            // A zero or negative penalty gets only its header.
            if (penalty.amount > 0) {
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("违约金")
                item2.setItem2(
                    String.format(
                        "￥%s",
                        FloatUtils.formatDouble(penalty.amount, "--", "", 1)
                    )
                )
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupPenalty)
                list.add(item2)
            }

            // The deduction row stores the coupon id as text in item1 and the coupon amount in
            // item2, not display labels.
            if (penalty.amount > 0 && penalty.dealerCardTicketID > 0) {
                defDealerCardTicketID = penalty.dealerCardTicketID

                val item2 = CWASDetailCarKeyValue()
                // Utils.toString converts the id and amount to text for the row fields.
                item2.setItem1(Utils.toString(penalty.dealerCardTicketID))
                item2.setItem2(Utils.toString(penalty.cardTicketAmount))
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT_DI_KOU)
                item2.setType(3)
                item2.setGroup(adapterGroupPenalty)
                list.add(item2)
            }
        }
        return defDealerCardTicketID
    }

    private val adapterGroupTransferDeposit = "adapterGroupTransferDeposit"
    /**
     * Appends the transfer deposit header numbered i + 1, a combined amount row and, when
     * applicable, a coupon deduction row (type 2). It returns the attached coupon id or 0.
     */
    private fun processTransferDepositV2(list: ArrayList<CWListType>, i: Int): Int {
        var defDealerCardTicketID = 0
        val transferDeposit = dataDetail!!.transferDeposit
        if (null != transferDeposit) {
            showPayTypeItem = true

            val item = CWASDetailCarKeyValue()
            item.setItem1(
                String.format(
                    "账单%s",
                    i + 1
                )
            )
            item.setItemType(CombinedPayDetailV2.ITEM_TYPE_HEADER)
            item.setGroup(adapterGroupTransferDeposit)
            list.add(item)

            // The row is shown when either part is positive, so a deposit made only of the jm part
            // still appears.
            if (transferDeposit.amount > 0 || transferDeposit.jmTransferDeposit > 0) {
                // The parts are added as BigDecimal parsed from their string forms, which avoids
                // binary floating-point sums. For example, "1000.0" plus "500.5" gives "1500.5",
                // which formatDecimal turns into "1500.50".
                val moneyOfTransferDeposit = BigDecimal(transferDeposit.amount.toString())
                    .add(BigDecimal(transferDeposit.jmTransferDeposit.toString()))
                    .toPlainString()
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("过户保证金")
                item2.setItem2("￥" + formatDecimal(moneyOfTransferDeposit))
                item2.setItem2Color(R.color.title_nav)
                // Row type 4 marks a deposit that includes a jm part, and 1 marks a plain deposit.
                item2.setType(if (transferDeposit.jmTransferDeposit > 0) 4 else 1)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupTransferDeposit)
                list.add(item2) //过户保证金
            }

            // The deduction row needs amount > 0 itself; a positive jm part alone does not
            // qualify.
            if (transferDeposit.amount > 0 && transferDeposit.dealerCardTicketID > 0) {
                defDealerCardTicketID = transferDeposit.dealerCardTicketID

                val item2 = CWASDetailCarKeyValue()
                item2.setItem1(Utils.toString(transferDeposit.dealerCardTicketID))
                item2.setItem2(Utils.toString(transferDeposit.cardTicketAmount))
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT_DI_KOU)
                item2.setType(2)
                item2.setGroup(adapterGroupTransferDeposit)
                list.add(item2)
            }
        }
        return defDealerCardTicketID
    }

    /**
     * Set to true by any fee processor that finds its fee. submit uses it to decide whether the
     * chosen channel drives how the payment response is handled.
     */
    private var showPayTypeItem = false
    /**
     * Appends the service charge header numbered i + 1 and then one row per positive component:
     * the platform fee, the delivery service fee, the transfer fee, the document review fee, the
     * temporary deposit deduction and the combined transfer deposit. A coupon deduction row
     * follows when applicable. Components that are zero or negative are skipped. It returns the
     * attached coupon id or 0.
     */
    private fun processServiceChargeV2(list: ArrayList<CWListType>, i: Int): Int {
        var defDealerCardTicketID = 0
        val serviceCharge = dataDetail!!.serviceCharge

        if (null != serviceCharge) {
            showPayTypeItem = true

            val item = CWASDetailCarKeyValue()
            item.setItem1(
                String.format(
                    "账单%s",
                    i + 1
                )
            )
            item.setItemType(CombinedPayDetailV2.ITEM_TYPE_HEADER)
            item.setGroup(adapterGroupServiceCharge)
            list.add(item)

            // These rows are display only. calculateRealPayOfService totals the service charge
            // from payAmount, not from these components.
            if (serviceCharge.ptScAmount > 0) {
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("平台服务费")
                item2.setItem2(
                    String.format(
                        "￥%s",
                        FloatUtils.formatDouble(serviceCharge.ptScAmount, "--", "", 1)
                    )
                )
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }


            if (serviceCharge.synthAmount > 0) {
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("综合交付服务费")
                item2.setItem2(
                    String.format(
                        "￥%s",
                        FloatUtils.formatDouble(serviceCharge.synthAmount, "--", "", 1)
                    )
                )
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }


            if (serviceCharge.transferFee > 0) {
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("过户费")
                item2.setItem2(
                    String.format(
                        "￥%s",
                        FloatUtils.formatDouble(serviceCharge.transferFee, "--", "", 1)
                    )
                )
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }

            if (serviceCharge.transferShAmount > 0) {
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("证照审核费")
                item2.setItem2(
                    String.format(
                        "￥%s",
                        FloatUtils.formatDouble(serviceCharge.transferShAmount, "--", "", 1)
                    )
                )
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }

            // The deposit deduction is shown with a leading minus and in the primary color to set
            // it apart from charges.
            if (serviceCharge.depositAmount > 0) {
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("临时保证金抵扣")
                item2.setItem2(
                    String.format(
                        "-￥%s",
                        FloatUtils.formatDouble(serviceCharge.depositAmount, "--", "", 1)
                    )
                )
                item2.setItem2Color(R.color.pri_color)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }

            // Summed the same way as in processTransferDepositV2, and row type 4 again marks a jm
            // part.
            if (serviceCharge.transferDeposit > 0 || serviceCharge.jmTransferDeposit > 0) {
                val moneyOfTransferDeposit = BigDecimal(serviceCharge.transferDeposit.toString())
                    .add(BigDecimal(serviceCharge.jmTransferDeposit.toString()))
                    .toPlainString()
                val item2 = CWASDetailCarKeyValue()
                item2.setItem1("过户保证金")
                item2.setItem2("￥" + formatDecimal(moneyOfTransferDeposit))
                item2.setItem2Color(R.color.title_nav)
                item2.setType(if (serviceCharge.jmTransferDeposit > 0) 4 else 1)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }

            // As for the standalone deposit, the deduction row needs transferDeposit itself to be
            // positive.
            if (serviceCharge.transferDeposit > 0 && serviceCharge.dealerCardTicketID > 0) {
                defDealerCardTicketID = serviceCharge.dealerCardTicketID

                val item2 = CWASDetailCarKeyValue()
                item2.setItem1(Utils.toString(serviceCharge.dealerCardTicketID))
                item2.setItem2(Utils.toString(serviceCharge.cardTicketAmount))
                item2.setItem2Color(R.color.title_nav)
                item2.setItemType(CombinedPayDetailV2.ITEM_TYPE_AMOUNT_DI_KOU)
                item2.setType(2)
                item2.setGroup(adapterGroupServiceCharge)
                list.add(item2)
            }
        }
        return defDealerCardTicketID
    }

    /**
     * The header helper takes the fixed page title.
     */
    private fun setTitle() {
        CWActivityHeaderHelper(this).initHeader("支付费用", true)
    }

    /**
     * Three states. null hides both boxes and is used before the first load or when no detail
     * exists. true shows the pay box. false shows the result box and is the only state that sets
     * paySuccess.
     */
    private fun setMainLayout(isPaying: Boolean?) {
        paySuccess = isPaying != null && !isPaying
        rlPayBox.setVisibility(if (isPaying != null && isPaying) View.VISIBLE else View.GONE)
        rlPayResultBox.setVisibility(if (isPaying != null && !isPaying) View.VISIBLE else View.GONE)
        // The pick-up code button needs both the result state and hasTiCheMa. For example,
        // setMainLayout(false) with hasTiCheMa false shows the result box without the button.
        tvPaySuccessTiCHeMa.setVisibility(if (isPaying != null && !isPaying && hasTiCheMa) View.VISIBLE else View.GONE)
    }

    /**
     * Works out which channels to offer and which is preselected, using 2 for Alipay and 3 for
     * WeChat Pay.
     */
    private fun setPayTypeLayout() {
        // Only isShowAliPay == 1 on the service charge allows both channels. Penalty and deposit
        // bills have no service charge, so they take the WeChat-only path.
        val isShowAliPay =
            if (dataDetail?.serviceCharge?.isShowAliPay == 1) PAY_TYPE_BOTH else PAY_TYPE_WX
        val hasWeiXinApk =
            CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(context)
        // Without WeChat client support the screen falls back to Alipay only, with 2 selected,
        // whichever channels were allowed.
        if (isShowAliPay == PAY_TYPE_BOTH) {
            if (!hasWeiXinApk) {
                showPayType = PAY_TYPE_Ali
                selectedPayType = 2
            } else {
                showPayType = PAY_TYPE_BOTH
                // A valid earlier choice of 2 or 3 survives a reload, and anything else defaults
                // to WeChat (3).
                selectedPayType =
                    if (selectedPayType == 2 || selectedPayType == 3) selectedPayType else 3
            }
        } else if (isShowAliPay == PAY_TYPE_WX) {
            if (!hasWeiXinApk) {
                showPayType = PAY_TYPE_Ali
                selectedPayType = 2
            } else {
                showPayType = PAY_TYPE_WX
                selectedPayType = 3
            }
        } else {
            showPayType = PAY_TYPE_WX
            selectedPayType = 0
        }
    }

    /**
     * Creates the coupon dialog once. Later opens update its "defCheckedCardTicketNo" argument so
     * the current selection is pre-checked. Any exception from creating or showing it is
     * swallowed.
     */
    private fun showMyCarTicketList() {
        try {
            // The card number is converted to text so a missing selection still yields a value to
            // pass as the pre-checked argument.
            val defCheckedCardTicketNo = Utils.toString(selCardTicketItem?.getCardTicketNo())
            if (cardTicketDialogFragment == null) {
                cardTicketDialogFragment =
                    CWCardTicketDialogFragment.newInstance(
                        cardTicketTypePlateServicePrice,
                        Utils.toString(auctionSessionID),
                        0,
                        defCheckedCardTicketNo
                    )
                        .apply {
                            // The picked item may be null, meaning no coupon. The listener stores
                            // it, shows the hint only when usable coupons exist and none is
                            // picked, rewrites the coupon text, recomputes the totals and closes
                            // the dialog.
                            setListener { selCardTicketItem ->
                                this@CWAuctionBillActivity.selCardTicketItem = selCardTicketItem
                                //刷新优惠券显示
                                tvCardTicketIntroOfAdapter?.setVisibility(
                                    if (unUsedCountOfCardTicket > 0 && null == selCardTicketItem) View.VISIBLE else View.GONE
                                )
                                tvCardTicketOfAdapter?.setText(textOfSelCardTicket())

                                //刷新其他视图
                                calculateRealPayOfService()
                                cardTicketDialogFragment?.dismiss()
                            }
                        }
            } else {
                // Reuses the bundle the fragment already holds. requireArguments throws when none
                // is set, and the surrounding catch absorbs that.
                val args = cardTicketDialogFragment!!.requireArguments()
                args.putString("defCheckedCardTicketNo", defCheckedCardTicketNo)
                cardTicketDialogFragment!!.setArguments(args)
            }
            // Adds the fragment on first use and only shows it afterwards; see showFragment.
            showFragment(cardTicketDialogFragment!!, "cardTicketDialogFragment")
        } catch (e: Exception) {
        }
    }

    /**
     * Returns an empty string when no coupon is selected. A discountType of 1 gives the coupon
     * amount followed by the discount unit, and any other type gives "- " plus the amount in yuan.
     */
    internal fun textOfSelCardTicket(): String? {
        var defCardTicketText: String? = ""
        if (null != selCardTicketItem) {
            if (1 == selCardTicketItem!!.getDiscountType()) {
                defCardTicketText = FloatUtils.removeEndZeroOfDecimals(selCardTicketItem!!.getCardTicketAmount()) + "折"
            } else {
                defCardTicketText = "- " + FloatUtils.removeEndZeroOfDecimals(selCardTicketItem!!.getCardTicketAmount()) + "元"
            }
        }
        return defCardTicketText
    }

    /** 计算实际支付费用 */
    internal fun calculateRealPayOfService() {
        // Works out the fee subtotal from whichever fee group exists, using the priority service
        // charge, penalty, transfer deposit. It then adds the car price and the add-on when they
        // apply, and writes the subtotal to the adapter row and the grand total to the bottom bar.
        var moneyOfTotal = BigDecimal(0)
        val carCharge = dataDetail?.carCharge
        if (null != dataDetail?.serviceCharge) { //本处只显示服务费相关费用
            val serviceCharge = dataDetail?.serviceCharge!!
            // Starts from payAmount, not from the itemised components the rows display.
            var moneyOfService: BigDecimal = BigDecimal(serviceCharge.payAmount.toString())
            //有服务费且选择了优惠券，按优惠券类型扣减服务费
            if (serviceCharge.payAmount > 0 && null != selCardTicketItem && null != selCardTicketItem?.getCardTicketAmount()) {
                // A discountType 1 coupon is a rate in tenths, rounded up to whole units. For
                // example, 299 × 8.5 × 0.1 = 254.15 becomes 255.
                if (1 == selCardTicketItem?.getDiscountType()) {
                    moneyOfService = BigDecimal(serviceCharge.payAmount.toString())
                        .multiply(
                            BigDecimal(
                                selCardTicketItem?.getCardTicketAmount().toString()
                            )
                        )
                        .multiply(BigDecimal("0.1"))
                        .setScale(0, RoundingMode.UP)
                } else {
                    // Any other coupon is a fixed deduction. For example, 30 − 50 = −20, which the
                    // check below clamps to 0.
                    moneyOfService =
                        BigDecimal(serviceCharge.payAmount.toString())
                            .subtract(
                                BigDecimal(
                                    selCardTicketItem?.getCardTicketAmount().toString()
                                )
                            )
                }
            }

            //扣减优惠券后，剩余费用不小于0
            if (moneyOfService.compareTo(BigDecimal(0)) < 0) {
                moneyOfService = BigDecimal(0)
            }
            // Only transferDeposit is added here, without jmTransferDeposit. It is reduced by the
            // coupon amount only when the selected dealer coupon id matches the one on the service
            // charge.
            var moneyDisCountOfTransferDeposit = BigDecimal(0)
            if (selDealerCardTicketID > 0) {
                //选择的优惠券即过户保证金的优惠券时，扣减优惠券金额
                if (selDealerCardTicketID == serviceCharge.dealerCardTicketID) {
                    // For example, a deposit of 1000 with a matching coupon of 200 contributes
                    // 800. A coupon larger than the deposit is clamped to 0 below.
                    moneyDisCountOfTransferDeposit =
                        BigDecimal(serviceCharge.transferDeposit.toString())
                            .subtract(
                                BigDecimal(
                                    serviceCharge.cardTicketAmount.toString()
                                )
                            )
                } else {
                    moneyDisCountOfTransferDeposit =
                        BigDecimal(serviceCharge.transferDeposit.toString())
                }
            } else {
                moneyDisCountOfTransferDeposit =
                    BigDecimal(serviceCharge.transferDeposit.toString())
            }
            if (moneyDisCountOfTransferDeposit.compareTo(BigDecimal(0)) < 0) moneyDisCountOfTransferDeposit = BigDecimal(0)
            // The subtotal is the discounted fee plus the deposit part, and both were clamped to
            // zero or above first.
            moneyOfTotal = moneyOfService.add(moneyDisCountOfTransferDeposit) //计算服务费总和
        } else if (null != dataDetail?.penalty) {
            // The penalty and deposit branches subtract the coupon amount only when the selected
            // dealer coupon id matches the fee's own coupon id. A selCardTicketItem chosen in the
            // dialog does not affect these branches.
            moneyOfTotal = BigDecimal(dataDetail?.penalty!!.amount.toString())
            if (selDealerCardTicketID > 0) {
                if (selDealerCardTicketID == dataDetail?.penalty!!.dealerCardTicketID) {
                    moneyOfTotal =
                        BigDecimal(dataDetail?.penalty!!.amount.toString())
                            .subtract(
                                BigDecimal(
                                    dataDetail?.penalty!!.cardTicketAmount.toString()
                                )
                            )
                }
            }
            if (moneyOfTotal.compareTo(BigDecimal(0)) < 0) moneyOfTotal = BigDecimal(0)
            if (moneyOfTotal.compareTo(BigDecimal(0)) < 0) moneyOfTotal = BigDecimal(0)
        } else if (null != dataDetail?.transferDeposit) {
            // Same rule as the penalty branch, applied to the standalone transfer deposit amount.
            moneyOfTotal = BigDecimal(dataDetail?.transferDeposit!!.amount.toString())
            if (selDealerCardTicketID > 0) {
                if (selDealerCardTicketID == dataDetail?.transferDeposit!!.dealerCardTicketID) {
                    moneyOfTotal =
                        BigDecimal(dataDetail?.transferDeposit!!.amount.toString())
                            .subtract(
                                BigDecimal(
                                    dataDetail?.transferDeposit!!.cardTicketAmount.toString()
                                )
                            )
                }
            }
            if (moneyOfTotal.compareTo(BigDecimal(0)) < 0) moneyOfTotal = BigDecimal(0)
            if (moneyOfTotal.compareTo(BigDecimal(0)) < 0) moneyOfTotal = BigDecimal(0)
        }

        // Keeps the displayed subtotal at zero or above even when no branch ran.
        if (moneyOfTotal.compareTo(BigDecimal(0)) < 0) moneyOfTotal = BigDecimal(0)
        // toPlainString keeps the stripped value out of exponent form. For example, 1000 stripped
        // is 1E+3 but prints as "1000", and formatDecimal then gives "1000.00".
        val serviceChargeAmount = formatDecimal(moneyOfTotal.stripTrailingZeros().toPlainString()) //平台服务费
        // The add-on is charged only when the detail offers it (isShowCkwyx == 1) and the box is
        // checked.
        var moneyOfCkwyx = BigDecimal(0)
        if (null != dataDetail) {
            if (dataDetail!!.isShowCkwyx == 1) {
                if (cbCheKuangWuYou.isChecked) {
                    moneyOfCkwyx = BigDecimal(dataDetail!!.ckwyxAmount.toString())
                }
            }
        }

        //计算车款
        val moneyOfPay: String
        // The car price is added unless the user chose to ignore it or no car charge exists.
        if (!disableCarBill && null != carCharge) {
            val moneyOfCarCharge = BigDecimal(carCharge.totalAmount.toString())
            //车款和平台服务费合计小于0时，只计车款
            moneyOfPay = if (moneyOfTotal.compareTo(BigDecimal(0)) >= 0 && moneyOfTotal.add(moneyOfCarCharge).compareTo(BigDecimal(0)) >= 0) {
                // For example, fees of 250, a car total of 100000 and an add-on of 299 give
                // "100549", shown as "￥100549.00".
                moneyOfTotal.add(moneyOfCarCharge).add(moneyOfCkwyx).stripTrailingZeros().toPlainString()
            } else {
                // Reached only when the fees plus the car total would be negative; the fees are
                // then dropped and only the car total plus the add-on is charged.
                moneyOfCarCharge.add(moneyOfCkwyx).stripTrailingZeros().toPlainString()
            }
        } else {
            // Without a car charge, or with the car price ignored, the total is the fee subtotal
            // plus the add-on.
            moneyOfPay = moneyOfTotal.add(moneyOfCkwyx).stripTrailingZeros().toPlainString()
        }

        // The subtotal and the total are both padded to at least two decimals by formatDecimal.
        val moneyText = formatDecimal(moneyOfPay)
        tvTotalAmountOfAdapter?.setText("￥$serviceChargeAmount")
        tvPayTotal.setText("￥$moneyText")
    }

    /**
     * Replaces any earlier confirmation dialog with a new, non-cancelable one that names the
     * selected coupon. Only the positive button goes on to submit.
     */
    private fun showDiKouTipDialog(dealerCardTicketID: Int?, dealerCardTicketName: String?) {
        try {
            // Dismissing is guarded so a failure still lets the finally block drop the old
            // reference.
            if (null != dikouTipDialog) dikouTipDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dikouTipDialog = null
        }
        // Cancelling leaves the bill untouched, and the user can tap pay again.
        dikouTipDialog = CWCommomDialog(context) { _, confirm ->
            if (confirm) {
                submit()
            }
        }
        dikouTipDialog!!.setTitle("温馨提示")
            .setContent("确定使用【" + Utils.toString(dealerCardTicketName) + "】吗？", ContextCompat.getColor(context, R.color.title_nav), Gravity.CENTER)
            .setNegativeButton("取消")
            .setPositiveButton("确定")
            .setCancelable(false)
        dikouTipDialog?.show()
    }

    /** 提交操作 */
    private fun submit() {
        // The progress dialog stays up until the submit request's onFinish.
        showProgressDialog()
        // Fee codes: 1 service charge, 2 penalty, 3 transfer deposit, and 0 when none exists,
        // using the same priority as the rows and the totals.
        var payType = 0
        if (null != dataDetail?.serviceCharge) {
            payType = 1
        } else if (null != dataDetail?.penalty) {
            payType = 2
        } else if (null != dataDetail?.transferDeposit) {
            payType = 3
        }

        // Derived from the car charge and disableCarBill: 2 pays the car price, 1 skips it and 0
        // means there is no car charge.
        var carChargePayType = 0 //0-无车款  1-忽略支付车款  2-支付车款
        if (null != dataDetail?.carCharge) {
            carChargePayType = if (disableCarBill) 1 else 2
        }
        //显示支付方式时，取已选择的支付宝或微信
        var finalSelectedPayType = 0
        // When no fee bill exists this stays 0, and the response below is then treated as already
        // paid without opening any payment app.
        if (showPayTypeItem) {
            if (selectedPayType == 2 || selectedPayType == 3) {
                finalSelectedPayType = selectedPayType
            }
        }

        // The request goes out in the same params envelope as the detail request.
        val requestSub = CWCombinedPaySubmitRequest()
        val params = CWParamsRequest<CWCombinedPaySubmitRequest>()
        params.param = requestSub
        requestSub.payType = payType
        requestSub.isCkwyx = if (cbCheKuangWuYou.isChecked) 1 else 0
        requestSub.carChargePayType = carChargePayType //0-无车款  1-忽略支付车款  2-支付车款
        // The request always names channel 2 or 3 and falls back to 2 when nothing valid is
        // selected, even when finalSelectedPayType is 0.
        requestSub.paymentType = if (selectedPayType == 2 || selectedPayType == 3) selectedPayType else 2 //支付类别   2 支付宝  3 微信
        // The app id comes from resources, the same one callLocalWeiXinPay passes to
        // WeiXinPayHelper.
        requestSub.appid = resources.getString(R.string.weixin_app_id)
        requestSub.auctionItemID = auctionItemID
        // Sends the chosen card number (null without a selection) alongside the separately tracked
        // dealer coupon id.
        requestSub.cardTicketNo = selCardTicketItem?.getCardTicketNo()
        requestSub.dealerCardTicketID = selDealerCardTicketID
        // The response is handled according to finalSelectedPayType, which was fixed before the
        // request went out.
        service.combinedPaySubmit(params, object : BussinessCallBack<CombinedPaySubmit?>() {
            override fun onSuccess(result: ResponseInfo<CombinedPaySubmit?>?) {
                val result = result?.result
                // Must run before any setMainLayout(false) below, so the pick-up button reflects
                // the response's isGoTiCheCode.
                setHasTiCheMa(result)

                // Starts as a failure with a default message, and each recognised outcome below
                // clears the flag.
                var hasPayError = true
                var hasPayErrorMessage = "支付失败"
                // For WeChat, success 2 means already paid, 1 means the client must be launched,
                // and 0 means an error shown as the error code and its description separated by a
                // tab. Any other value, null included, shows nothing.
                if (finalSelectedPayType == 3) {
                    val wxPay = result?.wxPay
                    // Paid on the server side, so the result layout is shown straight away without
                    // the client.
                    if (wxPay?.success == 2) {
                        setMainLayout(false)
                        tvTitleOfHeader.setText("支付完成")
                        tvPaySuccessIntro.setText("恭喜您，支付成功")
                        tvPaySuccess.setText("支付完成")
                        hasPayError = false
                    } else if (wxPay?.success == 1) {
                        // The outcome arrives later through wxReceiver.
                        hasPayError = false
                        callLocalWeiXinPay(wxPay)
                    } else if (wxPay?.success == 0) {
                        // The error code and description are joined with a tab for the alert.
                        hasPayError = true
                        hasPayErrorMessage =
                            Utils.toString(wxPay?.err_code).toString() + "\t" + Utils.toString(
                                wxPay?.err_code_des
                            )
                    } else {
                        // No alert in this case, and the layout stays as it was.
                        hasPayError = false
                    }
                } else if (finalSelectedPayType == 2) {
                    // For Alipay, success 2 means already paid. Otherwise a usable orderStr
                    // launches the Alipay SDK, and any other case keeps the default failure alert.
                    val aliPay = result?.aliPay
                    // Paid on the server side, so the result layout is shown without launching
                    // Alipay.
                    if (aliPay?.success == 2) {
                        setMainLayout(false)
                        tvTitleOfHeader.setText("支付完成")
                        tvPaySuccessIntro.setText("恭喜您，支付成功")
                        tvPaySuccess.setText("支付完成")
                        hasPayError = false
                    } else if (Utils.stringIsValid(aliPay?.orderStr)) {
                        // The SDK reports back through handler on the main looper.
                        hasPayError = false
                        AliPayHelper(context).alipayReq(aliPay?.orderStr, handler)
                    }
                } else {
                    // Channel 0 is used when no fee bill exists, and the submit response alone
                    // counts as success.
                    setMainLayout(false)
                    tvTitleOfHeader.setText("支付完成")
                    tvPaySuccessIntro.setText("恭喜您，支付成功")
                    tvPaySuccess.setText("支付完成")
                    hasPayError = false
                }

                // Only a recognised failure reaches the alert; outcomes still in progress do not.
                if (hasPayError) {
                    Utils.alert(context, hasPayErrorMessage)
                }
            }

            // A business error only shows a toast, and the pay box stays up so the user can retry.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            // The progress dialog opened at the start of submit is closed here.
            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    /**
     * Registered in bindView for the "code_wx_pay_callback" action and unregistered in onDestroy.
     * Only a broadcast carrying the boolean result extra is acted upon.
     */
    private val wxReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A true result shows the result layout and sets paySuccess, so back then returns
            // RESULT_OK. A false result only alerts and leaves the pay box in place.
            if (intent.action == "code_wx_pay_callback" && intent.hasExtra("key_wx_pay_result")) {
                paySuccess = intent.getBooleanExtra("key_wx_pay_result", false)
                if (paySuccess) {
                    setMainLayout(false)
                    tvTitleOfHeader.setText("支付完成")
                    tvPaySuccessIntro.setText("恭喜您，支付成功")
                    tvPaySuccess.setText("支付完成")
                } else {
                    Utils.alert(this@CWAuctionBillActivity, "亲，微信支付失败")
                }
            }
        }
    }

    /**
     * Main-looper handler passed to AliPayHelper. It acts only on messages with what 2017, whose
     * obj must be an AliPayResult or the cast throws.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //支付宝支付结果
            if (msg.what == 2017) {
                // isHasPaid decides between showing the result layout and alerting.
                val result = msg.obj as AliPayResult
                paySuccess = result.isHasPaid
                if (paySuccess) {
                    setMainLayout(false)
                    tvTitleOfHeader.setText("支付完成")
                    tvPaySuccessIntro.setText("恭喜您，支付成功")
                    tvPaySuccess.setText("支付完成")
                } else {
                    Utils.alert(context, "亲，支付宝支付失败")
                }
            }
        }
    }

    /**
     * Resets only the dealer coupon id and name, not selCardTicketItem, and redraws all rows that
     * read them. Any exception is swallowed.
     */
    private fun clearSelDealerCardTicket() {
        try {
            selDealerCardTicketID = 0
            selDealerCardTicketName = null
            // Redraws every row, since rows read the cleared fields.
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * true when the bill was already submitted (isNotPay 1) and the detail has isTiCheCode 1, or
     * when it is in any other state and the payment response has isGoTiCheCode 1. For example, a
     * null response with isNotPay 0 always gives false.
     */
    private fun setHasTiCheMa(payData: CombinedPaySubmit?) {
        hasTiCheMa =
            (dataDetail?.isNotPay == 1 && dataDetail?.isTiCheCode == 1) ||
                    (dataDetail?.isNotPay != 1 && payData?.isGoTiCheCode == 1)
    }

    /**
     * Copies the server's prepay fields one to one into the SDK request. If the helper reports
     * that the request could not be sent, an alert asks the user to check the WeChat client.
     */
    private fun callLocalWeiXinPay(result: CombinedPaySubmitWXPay) {
        // The appId in the request comes from the server response. The helper itself is built with
        // the app id from resources.
        val payRequest = WeiXinPayReq()
        payRequest.appId = result.appid
        payRequest.nonceStr = result.nonce_str
        payRequest.packageValue = result.packageParms
        payRequest.partnerId = result.mch_id
        payRequest.prepayId = result.prepay_id
        payRequest.sign = result.sign
        payRequest.timeStamp = result.timestamp

        // A false return means the request could not be handed to WeChat. A true one means the
        // result comes later through wxReceiver.
        if (!WeiXinPayHelper(
                context,
                getString(R.string.weixin_app_id)
            ).payReq(payRequest)
        ) {
            Utils.alert(context, "微信支付失败，请检查您的微信是否正常。")
        }
    }

    /**
     * Coupon hint view inside an adapter row, assigned from outside. The coupon dialog listener
     * toggles its visibility.
     */
    internal var tvCardTicketIntroOfAdapter: TextView? = null
    /**
     * Coupon type code shared by the count request and the coupon dialog.
     */
    internal val cardTicketTypePlateServicePrice = "CT00001"

    /**
     * Values allowed for showPayType by the PayType annotation.
     */
    companion object {
        const val PAY_TYPE_BOTH: Int = 1
        const val PAY_TYPE_WX: Int = 2
        const val PAY_TYPE_Ali: Int = 3
        const val PAY_TYPE_NONE: Int = 4
    }

    /**
     * Adds the fragment when it is neither added nor present under the tag, and otherwise only
     * shows it. The commit allows state loss and runs at once, but is skipped while the activity
     * is finishing. Exceptions are printed.
     */
    private fun showFragment(f: Fragment, tag: String) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            // The tag check keeps a second instance from being added under the same tag.
            if (!f.isAdded && supportFragmentManager.findFragmentByTag(Utils.toString(tag)) == null) {
                ft.add(f, tag)
            } else {
                ft.show(f)
            }
            // executePendingTransactions applies the commit right away, so the dialog is attached
            // before this method returns.
            if (!isFinishing) {
                ft.commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pads a decimal string to at least two places and never truncates. For example, "12" becomes
     * "12.00", "12.5" becomes "12.50" and "12.345" stays unchanged.
     */
    private fun formatDecimal(money: String): String {
        var money = money
        val index = money.indexOf(".")
        // The fraction is taken including its dot, so ".5" has length 2 and gets one trailing
        // zero.
        if (index >= 0) {
            val decimal = money.substring(index)
            // Fractions longer than two digits fall through unchanged.
            if (decimal.length <= 2) {
                if (decimal.length == 2) {
                    money = String.format("%s0", money)
                } else if (decimal.length == 1) {
                    money = String.format("%s.00", money)
                }
            }
        } else {
            money = String.format("%s.00", money)
        }

        return money
    }

    /**
     * Both services are created on first use through ServiceUtils. cardTicketService is first
     * needed by the coupon count request and service by loadData.
     */
    private val service: PayService by lazy { ServiceUtils.getService(context, PayService::class.java) }
    private val cardTicketService: CWCardTicketService by lazy { ServiceUtils.getService(context,CWCardTicketService::class.java) }
    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_bill
    }

    /**
     * Missing extras default both ids to 0, and that value is then sent in the requests.
     */
    override fun initData() {
        auctionSessionID = intent.getIntExtra("auctionSessionID", 0)
        auctionItemID = intent.getIntExtra("auctionItemID", 0)
    }

    /**
     * Order matters. The views are bound first, both boxes are hidden until data arrives, the
     * coupon count request starts the first detail load, and the WeChat result receiver is
     * registered last.
     */
    override fun bindView() {
        initLayout()
        setTitle()
        // Hides both the pay box and the result box until the first load decides which one to
        // show.
        setMainLayout(null)
        // This call indirectly starts the first NONE detail load.
        getCanUsedCountByMyCardTicket()
        // Registered here and unregistered in onDestroy.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback")
    }

    /**
     * Dispatches by view identity for the add-on info link, the pay button, the done button and
     * the pick-up code button.
     */
    override fun onClick(v: View?) {
        // Rebuilds the add-on info dialog each time from the current amount. Its listener checks
        // the box, and the change listener then recomputes the total.
        if (v == tvCheKuangWuYouSee) {
            try {
                ckwyDialogFragment?.dismiss()
                ckwyDialogFragment = null
            } catch (e: Exception) {
            }

            if (null != dataDetail) {
                try {
                    ckwyDialogFragment =
                        CWBillCheKuangWuYouFragment.newInstance(dataDetail!!.ckwyxAmount)
                    // Checking the box here fires the checkbox listener set in initLayout.
                    ckwyDialogFragment?.setListener {
                        cbCheKuangWuYou.setChecked(true)
                    }
                    ckwyDialogFragment?.show(supportFragmentManager, "CWBillCheKuangWuYouFragment")
                } catch (e: Exception) {
                }
            }
        } else if (v == tvPay) {
            // With a dealer coupon id selected, the user confirms through showDiKouTipDialog
            // before submitting; otherwise submit runs at once.
            if (selDealerCardTicketID > 0) {
                showDiKouTipDialog(selDealerCardTicketID, selDealerCardTicketName)
                return
            }
            submit()
        } else if (v == tvPaySuccess) {
            // Tells the caller that the bill was completed.
            setResult(RESULT_OK)
            finish()
        } else if (v == tvPaySuccessTiCHeMa) {
            // Returning RESULT_OK from this screen makes onActivityResult finish this one too.
            startActivityForResult(Intent(context, CWTiCheMaActivity::class.java).apply {
                putExtra("auctionItemID", auctionItemID)
            }, ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA)
        }
    }


    /**
     * Reloads the bill whenever the activity comes back into view, unless onActivityResult
     * suppressed it. The flag is reset afterwards, so suppression lasts for one resume only.
     */
    override fun onResume() {
        super.onResume()
        if (onResumeRefresh) {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // Reset here so the suppression set in onActivityResult lasts for one resume only.
        onResumeRefresh = true
    }

    /**
     * After a successful payment, back behaves like the done button and returns RESULT_OK.
     * Otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (paySuccess) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Unregisters the WeChat receiver and dismisses every dialog this activity may still hold
     * before the base class tears down.
     */
    override fun onDestroy() {
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver)
        }
        try {
            openWalletDialog?.dismiss()
            openWalletDialog = null
        } catch (e: Exception) {
        }
        try {
            ckwyDialogFragment?.dismiss()
            ckwyDialogFragment = null
        } catch (e: java.lang.Exception) {
        }
        try {
            if (null != dikouTipDialog) dikouTipDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dikouTipDialog = null
        }
        super.onDestroy()
    }

    /**
     * onActivityResult runs before onResume. Setting the flag to true here makes any return reload
     * the bill, including the wallet screens handled by the empty WALLET branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onResumeRefresh = true
        // Nothing extra is needed for the wallet screens, because the onResume reload picks up any
        // wallet status change.
        if (requestCode == ValueConst.ACTIVITY_CODES.WALLET) {

        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA) {
            // Only an OK result finishes this screen and passes hasTiCheMa back. The reload is
            // suppressed because the activity is closing.
            if (resultCode == RESULT_OK) {
                onResumeRefresh = false
                val intent = Intent().apply {
                    putExtra("hasTiCheMa", hasTiCheMa)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
}
