package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWSiteAppNotice
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWActivityUtils
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.view.CWSiteNoticeDialog
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.Utils
import com.beldetor.player.LibPlayerView

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener,
    WSWatcher {
    private var activityUtils: CWActivityUtils? = null
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var auctionHtmlModel: AuctionHtmlModel? = null
    private var auctionItemID = 0
    private var bannerUtils: CWASDetailBannerUtils? = null
    private var canAutoJumpNextOfCJP = false
    internal var carDetail: CWASDetailComplete? = null
    private var carOfHeader: CWASDetailComplete? = null
    private var certificationDialog: CWCommomDialog? = null
    private lateinit var flActivityContainer: DragFrameLayout
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    private var layoutManager: CusLinearLayoutManager? = null
    private var pageSource = 0
    private var positionOfCheXin = 0
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var siteNoticeDialog: CWSiteNoticeDialog? = null
    private var type = 0
    private val dialog_cxsg_activity = "dialog_cxsg_activity"

    // 活动浮层：按活动类型取链接，点击后分发到对应服务并埋点
    private fun setActivityLayout() {
        val activityIcon: String? = carDetail?.activityIcon
        val activityType: Int = Utils.toNumeric(carDetail?.activityType)
        // Type 1 uses the CheXin URL, type 2 the maintenance order URL, anything else an empty
        // URL.
        val activityUrl: String = when (activityType) {
            1 -> Utils.toString(carDetail?.getcXinUrl())
            2 -> Utils.toString(carDetail?.wbOrderUrl)
            else -> ""
        }
        // Created once and reused; type, URL and listener are set again on every call.
        if (activityUtils == null) {
            activityUtils = CWActivityUtils(context, flActivityContainer)
        }
        activityUtils!!.setActivityType(Utils.toNumeric(activityType)).setActivityUrl(activityUrl)
            .setOnListener { clickType, url ->
                val pointName: String = when (clickType) {
                    4 -> {
                        getCarDriVinLicenseDetail(3, carDetail, false)
                        "特惠维保"
                    }
                    3 -> {
                        onCheXinQuery(carDetail, false)
                        "特惠出险"
                    }
                    2 -> {
                        onFreeWeiBao(Utils.toString(url), Utils.stringIsValid(url))
                        "免费维保"
                    }
                    1 -> {
                        onFreeCheXin(Utils.toString(url))
                        "免费出险"
                    }
                    else -> {
                        // Unknown click types open the URL only when it is valid and record no
                        // tracking.
                        if (Utils.stringIsValid(url)) {
                            GoProtocolProcessUtils.processGo(context, url, true)
                        }
                        ""
                    }
                }
                // Only the four known click types produce a tracking event.
                if (Utils.stringIsValid(pointName)) {
                    CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_SERVICE, 0, pointName)
                }
            }.start(activityIcon)
    }

    /**
     * Despite the name, this returns the header car rather than reading from the adapter. Every
     * group click and the robot sync go through it.
     */
    private val topOneCarDetailOfAdapter: CWASDetailComplete?
        get() = carOfHeader

    /**
     * 机器人
     * 机器人的金额数据和状态，同步到adapter和carDetail中，并刷新头部底栏
     *
     * @param isBtnRobotDisabled
     * @param robotAmount
     */
    private fun actionRobotAndNotify(isBtnRobotDisabled: Int, robotAmount: Double) {
        // Robot state is always written to the header car first, if there is one.
        val carOfAdapter = topOneCarDetailOfAdapter
        if (carOfAdapter != null) {
            carOfAdapter.isBtnRobotDisabled = isBtnRobotDisabled
        }
        if (carOfAdapter != null) {
            carOfAdapter.robotAmount = robotAmount
        }

        // 只在是同一辆车时同步到carDetail
        if (carDetail != null && Utils.toNumeric(
                carDetail?.auctionItemID
            ) > 0 && Utils.toNumeric(
                carDetail?.auctionItemID
            ) == Utils.toNumeric(carOfAdapter?.auctionItemID)
        ) {
            // Robot state is copied to carDetail only when its auctionItemID is positive and
            // equals the header car's. A missing or zero ID on both sides never counts as a match.
            if (carDetail != null) {
                carDetail!!.isBtnRobotDisabled = isBtnRobotDisabled
            }
            if (carDetail != null) {
                carDetail!!.robotAmount = robotAmount
            }
        }
        val logTxt: String = String.format(
            "actionRobotAndNotify=>carOfAdapter=%s:%s carDetail=%s:%s",
            carOfAdapter?.isBtnRobotDisabled,
            carOfAdapter?.robotAmount,
            carDetail?.isBtnRobotDisabled,
            carDetail?.robotAmount
        )
        Log.i("Robot", logTxt)
        // The bottom bar is redrawn from the header car, not from carDetail. That header car may
        // be null.
        holder?.setBootom(context, carOfAdapter, "actionRobotAndNotify")
    }

    /**
     * 刷新当前页面
     */
    private fun refresh() {
        // While the banner video is fullscreen, the page never jumps to the next car; it only
        // reloads the header.
        var isShowingVideo = false
        if (bannerUtils != null) {
            val mSimplePlayer: LibPlayerView? = bannerUtils!!.getBannerLibPlayerView()
            isShowingVideo = mSimplePlayer != null && mSimplePlayer.isFullscreen
        }
        if (canAutoJumpNextOfCJP() && !isShowingVideo) {
            // -1 when carDetail is null, so neither 3 nor 4 matches and the force-unwrap below is
            // reached only with a non-null carDetail.
            val auctionType: Int = carDetail?.getAuctionType() ?: -1
            if (auctionType == 3 || auctionType == 4) {
                val aucitonTimeStatus: Int = carDetail!!.getAucitonTimeStatus()
                if (aucitonTimeStatus == 4) {
                    loadNextCarData()
                    // Returning here skips loadHeaderData, so a jump replaces the reload rather
                    // than adding to it.
                    return
                }
            }
        }
        loadHeaderData()
    }

    private fun canAutoJumpNextOfCJP(): Boolean {
        // Page source 17 enables the auto-jump even when the flag is false.
        return canAutoJumpNextOfCJP
                || pageSource == 17
    }

    // 认证提示弹窗，确认后跳转到用户信息页面
    private fun showCertificationDialog(
        title: String,
        message: String,
        okTxtButton: String,
        cancelTxtButton: String
    ) {
        try {
            certificationDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared in finally so a failing dismiss still leaves no stale dialog reference
            // before the new one is built.
            certificationDialog = null
        }
        certificationDialog = CWCommomDialog(context) { _, isOk ->
            if (isOk) {
                leaveCarDetail()
                context.startActivity(Intent(context, CWUserInfoActivity::class.java))
            }
        }
        certificationDialog!!.setTitle(title)
            .setContent(message, resources.getColor(com.beldetor.business.R.color.title_nav), 17)
            .setNegativeButton(cancelTxtButton).setPositiveButton(okTxtButton).setCancelable(false)
        certificationDialog!!.show()
    }

    // 显示车行活动弹窗
    private fun showCheXinDialog() {
        if (Utils.stringIsNullOrEmpty(carDetail?.wbCutPriceUrl)) {
            return
        }
        // The dialog is built once per page. Later calls reuse it and skip the shown-before check
        // below.
        if (siteNoticeDialog == null) {
            val notice: CWSiteAppNotice = CWSiteAppNotice()
            notice.setNoticeCode(Utils.toString(carDetail?.auctionItemID))
            notice.setNoticeType(1)
            notice.setImgUrl(carDetail?.wbCutPriceUrl)
            notice.setUrlType(0)
            // 每个用户每辆车只弹一次
            val key: String = String.format(
                "%s_%s_%s",
                dialog_cxsg_activity,
                Utils.toNumeric(account?.userID),
                notice.noticeCode
            )
            // Already shown for this user and car: no dialog is built and no tracking event is
            // sent.
            if (CWSharedPreferencesUtils.getBoolean(context, key)) {
                return
            }
            siteNoticeDialog = CWSiteNoticeDialog(context, notice,
                object : CWSiteNoticeDialog.OnListener {
                    override fun go(dialog: Dialog) {
                        // Both go and close mark the notice as read, so either action stops it
                        // from showing again.
                        read()
                    }

                    override fun close(dialog: Dialog) {
                        read()
                    }

                    private fun read() {
                        // A failed write is swallowed; the flag stays unset and the dialog can
                        // appear on a later visit.
                        try {
                            CWSharedPreferencesUtils.putBoolean(
                                context,
                                key,
                                true
                            )
                        } catch (e: Exception) {
                        }
                        // 滚动到活动信息位置处
                        try {
                            // Scrolls the activity item to 400 px from the top. A null
                            // layoutManager throws here and is swallowed.
                            layoutManager!!.scrollToPositionWithOffset(positionOfCheXin, 400)
                        } catch (e: Exception) {
                        }
                    }
                })
        }
        // Showing and tracking happen only while the activity is alive, so the event is recorded
        // only for a displayed dialog.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            siteNoticeDialog?.show()


            //车源详情显示活动埋点
            val request: CWEventTrackingCreateRequest = CWEventTrackingCreateRequest()
            request.setEventType("CarDetailShowActivityView")
            request.setEventTypeName("车辆详情显示活动弹窗")
            request.setObjID(auctionItemID)
            CommonInfoHelper(context).eventTrackingCreate(request, null)
        }
    }


    private fun onGroupHeaderClick(position: Int) {
        val item = adapter!!.getItem(position)
        if (item != null) {
            val model = adapter!!.getItem(position) as CWListType
            // A key-value row is used as-is, otherwise its group title; item2 feeds the car
            // spectrum query.
            val obj: CWASDetailCarKeyValue? = model as? CWASDetailCarKeyValue ?: model.groupTitle
            val group: String? = Utils.toString(model.group)
            val groupValue: String = Utils.toString(obj?.item2)
            if ("车款支付信息" == group) { //车款支付信息
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                startActivity(
                    Intent(context, CWCarPaymentInfoActivity::class.java)
                        .putExtra("auctionItemID", car?.auctionItemID ?: auctionItemID)
                )
            } else if ("车谱查询" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                val urlStr: String = WorkHtmlModel(context!!).getCarSpectrumReport(
                    account!!.getBeldetorPersonMerchantID(),
                    Utils.toString(account!!.getUserID()), groupValue
                )
                startActivity(
                    Intent(context, CWToolServiceActivity::class.java)
                        .putExtra("url", urlStr)
                        .putExtra("auctionItemID", car?.auctionItemID ?: auctionItemID)
                )
            } else if ("车价查询" == group) {
                // The price query reads carDetail, not the header car.
                startActivity(
                    Intent(context, CWToolServiceActivity::class.java)
                        .putExtra("url", Utils.toString(carDetail?.cjUrl))
                        .putExtra("tag", "车价查询详情")
                )
            } else if ("车况信息" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                // Passes the header car even when it is null.
                onDetectionReportClick(car)
            } else if ("维保报告" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                onWeiBaoClick(car)
            } else if ("事故报告" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                // The accident report opens only when a header car exists.
                if (car != null) {
                    onShiGuClick(car)
                }
            } else if ("车辆配置" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                if (car != null) {
                    val url: String = auctionHtmlModel!!.configurationDetails(car.getCarBzPzJsonUrl())
                    startActivity(
                        Intent(context, CWCommonWebActivity::class.java)
                            .putExtra("url", url)
                    )
                }

                //埋点
                CWBuryingPointUtils.get().click(
                    CWClickType.VEHICLE_DETAIL_CONFIG,
                    car?.auctionItemID ?: auctionItemID, null
                )
                // 友盟统计事件
                UmengUtils.onClickEvent(
                    context,
                    "2021_main_auction_vehicledetail_vehicleconfig_full"
                )
            } else if ("售后信息" == group || "提车电话" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                val url: String = auctionHtmlModel!!.saleService(car?.auctionItemID ?: auctionItemID)
                startActivity(
                    Intent(context, CWCommonWebActivity::class.java)
                        .putExtra("url", url)
                )
            } else if ("相似车源" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                // The ID is taken before leaving the page so the tracking event after it still has
                // it.
                val auctionItemId: Int = car?.auctionItemID ?: auctionItemID

                //跳到搜索页面，关闭当前详情页面
                leaveCarDetail()
                startActivity(
                    Intent(context, CWAuctionSearchActivity::class.java)
                        .putExtra(
                            "sourceFrom",
                            3
                        )
                )

                //车源详情点击查看相似车源
                CWBuryingPointUtils.get().click(
                    CWClickType.VEHICLE_DETAIL_SIMILAR_CARS, auctionItemId, null
                )
            }
        }
    }

}
