/*
 * Shows one auction item's matching order and lets the user accept or refuse it. initData reads
 * the auctionItemID extra, and bindView creates the service, binds the views and calls loadData.
 * loadData fetches a CuoheOrderDetail into carDetail, and resultHandler renders it: a status label
 * or a live countdown, prices, session times and the action buttons the server allows. A button
 * calls action, which shows a confirmation dialog. Confirming sends auctionItemDealCuoheDispose;
 * on success the screen returns RESULT_OK and finishes. onDestroy releases the shared countdown
 * timer and dialog.
 */
package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.dto.auction.CuoheDisposeSubRequest
import com.beldetor.business.dto.auction.CuoheOrderDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CuoheOrderDetail
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The activity registers itself as the click listener for both action buttons and routes them
 * through onClick.
 */
class CWAuctionDetailMatchingActivity :
    CWCommonBaseActivity(), View.OnClickListener {
    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail_matching
    }

    /**
     * The root gets left, right and bottom bar insets as padding but a top of 0; initData
     * separately calls updateStatusBarPadding on the root view.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(
            Utils.toNumeric(bars?.left), 0, Utils.toNumeric(
                bars?.right
            ), Utils.toNumeric(bars?.bottom)
        )
    }

    /**
     * 页面传值
     */
    private var auctionItemID = 0
    private var type = 0
    private var pageSource = 0

    /**
     * 业务相关
     */
    private var service: CWAuctionService? = null
    /**
     * Holds the last successfully loaded detail. It stays null until the first good response, and
     * action does nothing while it is null.
     */
    private var carDetail: CuoheOrderDetail? = null
    /**
     * One request object is reused for every load and refresh; only its auctionItemID is set
     * before each call.
     */
    private val request: CuoheOrderDetailRequest by lazy {
        CuoheOrderDetailRequest()
    }

    /**
     * Holds at most one confirmation dialog: action dismisses the old one before creating a new
     * one, and onDestroy dismisses whatever is left.
     */
    private var matchingOperationDialog: CWCommomDialog? = null
    private var htmlModel: HtmlModel? = null

    /**
     * 布局相关
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Shows either a fixed status label or the countdown text written by the timer.
     */
    lateinit var tvCuoHeStatus: TextView
    /**
     * Only one timer is kept. resultHandler cancels it before a reload can start another, so
     * refreshes never leave two timers writing to tvCuoHeStatus.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var tvAuctionNo: TextView
    private lateinit var sdvPic: SimpleDraweeView
    private lateinit var tvCarName: TextView
    private lateinit var tvCarInfo: TextView

    private lateinit var llCuoHeJia: LinearLayout
    private lateinit var tvCuoHeJia: TextView
    private lateinit var llYongJin: LinearLayout
    private lateinit var tvYongJin: TextView
    private lateinit var llFuWuFei: LinearLayout
    private lateinit var tvFuWuFei: TextView
    private lateinit var llCuoHeHeShouJia: LinearLayout
    private lateinit var tvCuoHeHeShouJia: TextView
    private lateinit var vCuoHeJiaTipTopSplit: View
    private lateinit var tvCuoHeJiaTip: TextView

    private lateinit var tvSessionName: TextView
    private lateinit var tvSessionTime: TextView

    private lateinit var llAction: LinearLayout
    private lateinit var tvActionFirst: TextView
    private lateinit var vActionSplit: View
    private lateinit var tvActionSecond: TextView

    /**
     * Each extra is read only when present, so a missing one keeps the default of 0.
     */
    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.srlRoot))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)

        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("auctionItemID")) {
                this.auctionItemID = intent.getIntExtra("auctionItemID", 0)
            }

            if (intent.hasExtra("type")) {
                this.type = intent.getIntExtra("type", 0)
            }

            if (intent.hasExtra("pageSource")) {
                this.pageSource = intent.getIntExtra("pageSource", 0)
            }
        }

        // A zero or negative id only raises an alert. The method neither returns early nor
        // finishes, so loading still proceeds with that id.
        if (this.auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    /**
     * Order matters here: service must exist before loadData dereferences it with !!, and initView
     * must bind the lateinit views before any load callback writes to them.
     */
    override fun bindView() {
        this.service = ServiceUtils.getService(context, CWAuctionService::class.java)
        this.htmlModel = HtmlModel(context)

        // With no account, the user id falls back to 0.
        this.userId = if (account != null) account.userID else 0
        this.setTitle()
        this.initView()
        this.loadData()
    }


    /**
     * Recolors the title bar and back button to the page background and hides the bottom divider
     * so the header blends into the content.
     */
    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("竞拍撮合", true)
        findViewById<View>(R.id.layoutTitle).setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.bg2_color
            )
        )
        findViewById<ImageView>(R.id.ivTitleBack).setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.bg2_color
            )
        )
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }


    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)

        tvCuoHeStatus = findViewById(R.id.tvCuoHeStatus)
        tvAuctionNo = findViewById(R.id.tvAuctionNo)
        sdvPic = findViewById(R.id.sdvPic)
        tvCarName = findViewById(R.id.tvCarName)
        tvCarInfo = findViewById(R.id.tvCarInfo)

        llCuoHeJia = findViewById(R.id.llCuoHeJia)
        tvCuoHeJia = findViewById(R.id.tvCuoHeJia)

        llYongJin = findViewById(R.id.llYongJin)
        tvYongJin = findViewById(R.id.tvYongJin)

        llFuWuFei = findViewById(R.id.llFuWuFei)
        tvFuWuFei = findViewById(R.id.tvFuWuFei)

        llCuoHeHeShouJia = findViewById(R.id.llCuoHeHeShouJia)
        tvCuoHeHeShouJia = findViewById(R.id.tvCuoHeHeShouJia)

        vCuoHeJiaTipTopSplit = findViewById(R.id.vCuoHeJiaTipTopSplit)
        tvCuoHeJiaTip = findViewById(R.id.tvCuoHeJiaTip)

        tvSessionName = findViewById(R.id.tvSessionName)
        tvSessionTime = findViewById(R.id.tvSessionTime)

        llAction = findViewById(R.id.llAction)
        tvActionFirst = findViewById(R.id.tvActionFirst)
        vActionSplit = findViewById(R.id.vActionSplit)
        tvActionSecond = findViewById(R.id.tvActionSecond)


        // Moves the refresh indicator so it starts slightly above the top and settles 100 pixels
        // down.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_light, android.R.color.holo_red_light,
            android.R.color.holo_orange_light, android.R.color.holo_green_light
        )

        // Pull-to-refresh reruns the same load. The new result fully re-renders the page and
        // restarts the countdown.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })


        // The action bar starts hidden; resultHandler shows it only when the server allows at
        // least one of the two actions.
        llAction.visibility = View.GONE

        Utils.isFastDoubleClick(tvActionFirst)
        tvActionFirst.setOnClickListener(this)

        Utils.isFastDoubleClick(tvActionSecond)
        tvActionSecond.setOnClickListener(this)
    }


    /**
     * Shows a progress dialog and requests the detail for the current auctionItemID. onFinish
     * clears both the pull-to-refresh spinner and the progress dialog.
     */
    private fun loadData() {
        showProgressDialog()

        request.auctionItemID = auctionItemID

        service!!.getAppCuoheOrderDetailV2(
            request,
            object : BussinessCallBack<CuoheOrderDetail?>() {
                // Load errors only show a toast; the existing carDetail and views are left as they
                // were.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                // A null response or payload is ignored, so the page keeps its previous content
                // instead of being cleared.
                override fun onSuccess(result: ResponseInfo<CuoheOrderDetail?>?) {
                    if (result != null && result.result != null) {
                        carDetail = result.result
                        resultHandler()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    swipeRefreshLayout.isRefreshing = false
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Called from an asynchronous callback, so it first returns if the activity is already
     * finishing or destroyed, to avoid touching dead views.
     */
    private fun resultHandler() {
        if (context == null || context.isFinishing() || context.isDestroyed()) return

        if (carDetail == null) {
            llAction.visibility = View.GONE
        } else {
            // Replaces the id with the server's value, so a later accept or refuse uses the id
            // from the loaded detail.
            auctionItemID = carDetail!!.auctionItemID

            // The old timer must be cancelled before a new one starts, or two timers would keep
            // updating the same label.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }
            // Status 1 and 2 get fixed labels and colors. Any other status is treated as pending
            // and shows a countdown to cuoheEndTime.
            if (carDetail!!.status == 1) {
                tvCuoHeStatus.text = "同意撮合"
                tvCuoHeStatus.setBackgroundResource(R.drawable.cw_bg_34c759_border_none_c8)
            } else if (carDetail!!.status == 2) {
                tvCuoHeStatus.text = "拒绝撮合"
                tvCuoHeStatus.setBackgroundResource(R.drawable.cw_bg_979797_border_none_c8)
            } else {
                tvCuoHeStatus.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c8)
                tvCuoHeStatus.text = ""

                //设置倒计时时间
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // 设置你的目标时间，这里使用的是24小时制
                val date = try {
                    // An end time that cannot be parsed yields null, which makes timeDiff 0 and
                    // shows the expired text without starting a timer.
                    format.parse(carDetail!!.cuoheEndTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // 获取当前时间
                val currentDate: Date = Date(System.currentTimeMillis())
                // 计算时间差，单位是毫秒
                val timeDiff = if (date == null) 0L else date.getTime() - currentDate.getTime()
                if (timeDiff > 0) {
                    // Ticks once per second until the end time, starting from the remaining
                    // milliseconds.
                    countDownTimer = object : CountDownTimer(timeDiff, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            if (context == null || context.isFinishing() || context.isDestroyed()) return

                            // 单位转换为天、小时、分钟、秒
                            val days = millisUntilFinished / (1000 * 60 * 60 * 24)
                            val hours =
                                (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                            val minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) -
                                    hours * (1000 * 60 * 60)) / (1000 * 60)
                            val seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) -
                                    hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000
                            // Each part is padded to two digits when its string is one character
                            // long. Hours are always below 24 after the days are removed.
                            val countDown = (if ((hours.toString().length == 1)) "0$hours" else hours.toString()) +
                                    ":" + (if ((minutes.toString().length == 1)) "0$minutes" else minutes.toString()) +
                                    ":" + (if ((seconds.toString().length == 1)) "0$seconds" else seconds.toString())
                            tvCuoHeStatus.text = "剩余" + countDown + "，超时将自动拒绝"
                        }

                        // When time runs out, the label is pinned to the zero text; the page is
                        // not reloaded.
                        override fun onFinish() {
                            if (context == null || context.isFinishing() || context.isDestroyed()) return

                            tvCuoHeStatus.text = "剩余00:00:00，超时将自动拒绝"
                        }
                    }
                            .start()
                } else {
                    tvCuoHeStatus.text = "剩余00:00:00，超时将自动拒绝"
                }
            }

            // The remaining fields are filled for every status, using Utils.toString on possibly
            // null values.
            tvAuctionNo.text = "竞拍编号：" + Utils.toString(carDetail?.no)
            sdvPic.setImageURI(
                Utils.getValidImagePath(
                    context, carDetail?.primaryImgPath, 3
                )
            )
            tvCarName.text = Utils.toString(carDetail?.carName)
            var plateFirstDateStr = DateUtil.format(
                carDetail?.plateFirstDate,
                DateUtil.FORMAT_YM_2,
                DateUtil.DATE_TIP_WITHOUT
            ) + "上牌"
            if (Utils.stringIsNullOrEmpty(plateFirstDateStr)) {
                plateFirstDateStr = "-"
            }
            val mileageStr = FloatUtils.formatKMWithUnit(carDetail?.km.toString())
            tvCarInfo.text = plateFirstDateStr + " | " + mileageStr

            // Prices are shown to two decimals with the 万 unit, while commission and service fee
            // keep their own decimals minus trailing zeros, with the 元 unit.
            tvCuoHeJia.text =
                FloatUtils.formatDouble(carDetail?.cuoheCurPrice, 2) + "万"
            tvYongJin.text =
                FloatUtils.removeEndZeroOfDecimals(carDetail?.cuoheCommission) + "元"
            tvFuWuFei.text = FloatUtils.removeEndZeroOfDecimals(carDetail?.scAmount) + "元"
            tvCuoHeHeShouJia.text =
                FloatUtils.formatDouble(carDetail?.cuoheTotalPrice, 2) + "万"

            // The separator and the tip are shown or hidden together, only when computeActRemark
            // is a valid string.
            val hastTip = Utils.stringIsValid(carDetail?.computeActRemark)
            vCuoHeJiaTipTopSplit.visibility = if (hastTip) View.VISIBLE else View.GONE
            tvCuoHeJiaTip.visibility = if (hastTip) View.VISIBLE else View.GONE
            tvCuoHeJiaTip.text = Utils.toString(carDetail?.computeActRemark)

            tvSessionName.text = "场次：" + Utils.toString(carDetail?.sessionName)
            // Cleared first so that a parse failure below leaves the field empty rather than
            // showing the previous load's text.
            tvSessionTime.text = ""
            // Both times are parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy.MM.dd HH:mm joined by
            // a dash. If either fails to parse, the field stays empty.
            try {
                var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                var startDateTime = format.parse(carDetail?.startTime) // 将字符串转换为 Date 对象
                var startDateTimeStr = SimpleDateFormat("yyyy.MM.dd HH:mm").format(startDateTime)

                format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                var endDateTime = format.parse(carDetail?.endTime) // 将字符串转换为 Date 对象
                var endDateTimeStr = SimpleDateFormat("yyyy.MM.dd HH:mm").format(endDateTime)

                tvSessionTime.text = startDateTimeStr + "-" + endDateTimeStr
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // tvActionFirst is the refuse button and tvActionSecond the accept button. The divider
            // appears only when both are enabled, and the bar is hidden when neither is.
            llAction.visibility =
                if ((carDetail?.isBtnAgree == 1 || carDetail?.isBtnRefuse == 1)) View.VISIBLE else View.GONE
            tvActionFirst.visibility =
                if (carDetail?.isBtnRefuse == 1) View.VISIBLE else View.GONE
            vActionSplit.visibility =
                if ((carDetail?.isBtnAgree == 1 && carDetail?.isBtnRefuse == 1)) View.VISIBLE else View.GONE
            tvActionSecond.visibility =
                if (carDetail?.isBtnAgree == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * The outer and inner dispose requests are reused for every confirmation; each confirm
     * overwrites the id and status before sending.
     */
    private var operationRequest: CWParamsRequest<CuoheDisposeSubRequest?> =
        CWParamsRequest<CuoheDisposeSubRequest?>()
    private var subOperationRequest: CuoheDisposeSubRequest = CuoheDisposeSubRequest()

    /**
     * status 1 builds an accept prompt that quotes cuoheTotalPrice; any other value builds a plain
     * refuse prompt. Both then share one confirmation dialog.
     */
    private fun action(status: Int) {
        if (carDetail == null) return

        var builder: SpannableString
        if (status == 1) {
            val content =
                "确定以此撮合合手价（" + FloatUtils.formatDouble(carDetail!!.cuoheTotalPrice, 2) + "万）"
            builder = SpannableString(content + "成交吗？")
            // The first 9 characters of the prompt are gray. The orange span starts at the opening
            // bracket and ends at content.length. For a price of 12.50, content is 17 characters
            // long, so indexes 9 to 17 are orange and 17 to 21 are gray.
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_535353)),
                0,
                9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_color_orange)),
                9,
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_535353)),
                content.length,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            builder = SpannableString("确定放弃撮合成交吗？")
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_535353)),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Any earlier dialog is dismissed first, and dismissal errors are swallowed so a stale
        // dialog cannot block the new one.
        try {
            if (matchingOperationDialog != null) matchingOperationDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        matchingOperationDialog = null
        matchingOperationDialog =
            CWCommomDialog(context, object : CWCommomDialog.OnCloseListener {
                // A request is sent only when confirm is true; otherwise the callback does
                // nothing.
                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                    if (confirm) {
                        operationRequest.setParam(subOperationRequest)

                        // Uses the activity's current auctionItemID, which resultHandler may have
                        // replaced with the server's id.
                        subOperationRequest.setAuctionItemID(auctionItemID)
                        subOperationRequest.setStatus(status)
                        if (service != null) {
                            service!!.auctionItemDealCuoheDispose(
                                operationRequest,
                                object : BussinessCallBack<Int?>() {
                                    // Server errors are shown in an alert, and the user stays on
                                    // the page to retry.
                                    public override fun onBussinessException(
                                        errorCode: Int, errorMessage: String?
                                    ) {
                                        Utils.alert(
                                            this@CWAuctionDetailMatchingActivity,
                                            Utils.toString(errorMessage)
                                        )
                                    }

                                    // The forced alert must be dismissed before the result is set
                                    // and the activity finishes, so the caller sees RESULT_OK only
                                    // after the user acknowledges success.
                                    public override fun onSuccess(result: ResponseInfo<Int?>?) {
                                        Utils.forceAlert(
                                            this@CWAuctionDetailMatchingActivity,
                                            "操作成功"
                                        ) {
                                            setResult(RESULT_OK)
                                            finish()
                                        }
                                    }

                                    public override fun onFinish() {
                                        super.onFinish()
                                    }
                                })
                        }
                    }
                }
            })
        // Non-cancelable, so the dialog closes only through one of its two buttons.
        matchingOperationDialog!!.setTitle("确认提示").setContent(builder)
            .setNegativeButton("再想想").setPositiveButton("确定").setCancelable(false)
        matchingOperationDialog!!.show()
    }

    /**
     * Maps the refuse button to status 2 and the accept button to status 1.
     */
    override fun onClick(v: View) {
        if (v == tvActionFirst) {
            action(2)
        } else if (v == tvActionSecond) {
            action(1)
        }
    }

    /**
     * Cancels the timer so its ticks stop, and dismisses any open dialog, swallowing errors,
     * before both references are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }

        try {
            if (matchingOperationDialog != null) matchingOperationDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        matchingOperationDialog = null
    }

    /**
     * Only passes the result to the superclass; no result is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
