package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailLevel
import com.beldetor.business.entity.auction.CaCheSessionModel
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWMiniProgramLiveUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.library.util.Utils

/**
 * Auction vehicle detail screen. It takes server data for one auction item, derives local display
 * fields on it, and rebuilds the header, banner and grouped detail list. It also implements
 * WSWatcher.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {


    /***********************************核心 header 参数************************************************/
    private lateinit var srlRoot: BannerRefreshLayout
    private lateinit var recyclerView: RecyclerView
    var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    var carDetail: CWASDetailComplete? = null /*车辆数据实体类*/
    /**
     * Header snapshot of carDetail. It is taken only after all local status, countdown and price
     * fields are derived.
     */
    private var carOfHeader: CWASDetailComplete? = null /*头部显示用的车辆数据副本*/
    private var loadCompleted: Boolean = false

    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null

    /***********************************核心 参数************************************************/
    private var lastRefreshInfo: String? = null
    private var type = -1
    private var isNullOfCarDetail: Boolean = false
    /**
     * Stays -1 until a 维保/车信 row is added. A later load without that row leaves the previous
     * index.
     */
    private var positionOfCheXin = -1 /*车信条目在列表中的位置*/
    private var vehicleList = arrayListOf<Int>()
    private var auctionItemID = 0
    private var canAutoJumpNextOfCJP = false
    private var recordUtils: CWAuctionRecordUtils? = null
    private var bannerHolder: CWASDetailBannerUtils.AuctionBannerViewHolder? = null
    private var bannerUtils: CWASDetailBannerUtils? = null
    private var tipDialog: Dialog? = null
    private lateinit var flVideoContainerFlow: DragFrameLayout
    private lateinit var tvTopTip: TextView
    lateinit var tvLikeCount: TextView
    private lateinit var tvLiveRoom: TextView

    /** 微信直播小程序相关  */
    private lateinit var flWXLiveContainer: DragFrameLayout
    private var miniProgramLiveUtils: CWMiniProgramLiveUtils? = null
    private lateinit var ivSeeAuctionVehicle: ImageView

    /**
     * When true, resultHandler keeps the current player, top tip and scroll position and refreshes
     * only the header.
     */
    private var isSameCar = false  /*控制是否同一辆车 */

    //车辆产品界面数据封装
    private fun resultHandler(sourceFrom: String?) {
        // Switching to a different car resets the video, top tip and scroll state. The same car
        // keeps them.
        if (!isSameCar) {
            flVideoContainerFlow.visibility = View.GONE
            bannerUtils?.closePlayer()
            lastRefreshInfo = null
            clearTopTipAnimator()
            tvTopTip.tag = null
            tvTopTip.visibility = View.GONE
            val handler = Handler(Looper.getMainLooper())
            // This is posted rather than run directly, so it runs after this method has replaced
            // the list with setNewData.
            handler.postDelayed({ recyclerView.scrollToPosition(0) }, 300)
        }
        auctionItemID = carDetail!!.auctionItemID
        // The top tip tag is set only when empty. A new car had it cleared above, so it takes the
        // new warningLamp2. The same car keeps its first value.
        if (tvTopTip.tag == null) tvTopTip.tag = carDetail!!.warningLamp2
        WindowController.getInstance().smartDestroy(false, auctionItemID)
        // The server's current time is shared with WSHelp, which lets countdowns follow server
        // time instead of device time.
        WSHelp.getInstance().serverDateNow = carDetail!!.nowTime
        // Blocking dialogs appear only on the first header load or when moving to the next car,
        // never on other refreshes.
        if (sourceFrom.equals("loadHeaderData", ignoreCase = true) || sourceFrom.equals("loadNextCarData", ignoreCase = true)) {
            try {
                if (tipDialog != null) {
                    tipDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The reference is cleared even if dismiss throws, so a stale dialog is never
                // dismissed twice.
                tipDialog = null
            }
            // Priority is disabled auction, then black list (1 or 2), then must-read. Only the
            // first matching dialog is shown.
            if (1 == carDetail!!.isDisabledAuction) {
                tipDialog = Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        // carDetail may have been replaced or cleared by the time the button is
                        // tapped. If it is null, the page just closes.
                        if (carDetail != null) {
                            // Values 1–6 each open a list screen and close this one. Any other
                            // value leaves the dialog's action with no effect.
                            when (carDetail!!.disabledTz) {
                                1 -> {
                                    startActivity(Intent(context, CWAuctionStatus2VehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 1))
                                    finish()
                                }
                                2 -> {
                                    startActivity(Intent(context, CWAuctionStatus2VehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 2))
                                    finish()
                                }
                                3 -> {
                                    startActivity(Intent(context, CWAuctionStatus2VehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 14))
                                    finish()
                                }
                                4 -> {
                                    startActivity(Intent(context, CWAuctionStatusVehicleManagerActivity::class.java).putExtra("position", 0))
                                    finish()
                                }
                                5 -> {
                                    startActivity(Intent(context, CWAuctionStatus2VehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 3))
                                    finish()
                                }
                                6 -> {
                                    startActivity(Intent(context, CWAuctionStatusVehicleManagerActivity::class.java).putExtra("position", 1))
                                    finish()
                                }
                            }
                        } else
                            finish()
                    }

                    override fun cancelAlert() {
                        finish()
                    }
                })
            } else if (1 == carDetail!!.isBlack) {
                // isBlack 1 is forced, and confirming closes the page. isBlack 2 is only
                // informative, and the page stays open.
                tipDialog = Utils.forceAlert(context, "提示", Utils.toString(carDetail!!.blackMessage), { finish() }) as Dialog
            } else if (2 == carDetail!!.isBlack) {
                tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
            } else if (carDetail!!.isMustRead == 1) {
                if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                    // In this customization the dialog appears only while this explain version is
                    // unread, and agreeing opens the explain page for recording.
                    if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo)) {
                        recordUtils!!.dialogAuctionDetail(carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {
                            override fun onSuccess(isAgree: Boolean) {
                                if (isAgree) //同意时立即跳转
                                    startActivity(Intent(context, CWCommonWebActivity::class.java).putExtra("isGoneTitle", true).putExtra("url", if (carDetail != null) Utils.toString(carDetail!!.explainUrl) else "").putExtra("isAgreementRecord", true).putExtra("businessId", if (carDetail != null) Utils.toString(carDetail!!.auctionItemID) else "").putExtra("agreementType", 2)
                                            .putExtra("versionNo", if (carDetail != null) Utils.toString(carDetail!!.auctionExplainVersionNo) else "")
                                            .putExtra("isAgree", isAgree)
                                    )
                            }

                            override fun onFail(errorMessage: String) {}
                        })
                    }
                } else {
                    // Otherwise the dialog appears on every qualifying load, and declining closes
                    // the page.
                    recordUtils!!.dialogAuctionDetail3(false, carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {
                        override fun onSuccess(isAgree: Boolean) {
                            if (!isAgree) //不同意时finish当前页面
                                finish()
                        }

                        override fun onFail(errorMessage: String) {}
                    })
                }
            }
        }

        // Values other than 1 and 2 clear the rank text, so a previous car's text never carries
        // over.
        when (carDetail!!.showCjpApTs) {
            1 -> carDetail!!.localCjpMpPriceRankIntro = "超过暗拍最高价"
            2 -> carDetail!!.localCjpMpPriceRankIntro = "低于暗拍最高价"
            else -> carDetail!!.localCjpMpPriceRankIntro = ""
        }
        // 0 hides the lamp. For type 3 with status 4, myBidPrice 10000 and maxPrice 9500 the
        // result is 2. With myBidPrice 9000 it is 1.
        carDetail!!.localWarningLampLocation = when {
            carDetail!!.warningLamp2 == 0 -> 0
            carDetail!!.auctionType == 2 -> 2
            carDetail!!.auctionType == 3 -> {
                if (carDetail!!.aucitonTimeStatus <= 2) 2 else if (carDetail!!.myBidPrice > carDetail!!.maxPrice)
                    2
                else
                    1
            }
            else -> 1
        }


        // Statuses outside 1–4 leave bidPriceType as received.
        when (carDetail!!.aucitonTimeStatus) {
            1, 2 -> carDetail!!.bidPriceType = 2
            3, 4 -> carDetail!!.bidPriceType = 1
        }


        /*本地状态与倒计时*/
        if (carDetail!!.auctionType == 5 || carDetail!!.auctionType == 6) {
            carDetail!!.isDisableCountDownTimer = true
            carDetail!!.localStatus = carDetail!!.aucitonTimeStatus  //本地显示状态
            carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
            carDetail!!.localSeconds = 0
            carDetail!!.localSecondsName = DateUtil.format(carDetail!!.mpStartTime, DateUtil.FORMAT_MDHMS)
        } else {
            // Types 3 and 4 at status 3 stop the timer but keep surplusSeconds as localSeconds.
            if ((carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4) && carDetail!!.aucitonTimeStatus == 3) {
                carDetail!!.isDisableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = carDetail!!.surplusSeconds
                carDetail!!.localSecondsName = DateUtil.format(carDetail!!.mpStartTime, DateUtil.FORMAT_MDHMS)
            } else if (!((carDetail!!.auctionType == 1 || carDetail!!.auctionType == 2 || carDetail!!.auctionType == 7 || !canAutoJumpNextOfCJP()) && carDetail!!.aucitonTimeStatus >= 5)) {
                carDetail!!.isDisableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            } else { //已结束
                carDetail!!.isDisableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus  //结束状态
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = 0
                carDetail!!.localSecondsName = "00:00:00"
            }
        }
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        // The bid price starts from the current highest price.
        carDetail!!.bidPrice = carDetail!!.maxPrice


        // The socket subscription is for the current item only.
        vehicleList.clear()
        vehicleList.add(carDetail!!.auctionItemID)
        // Types 5 and 6 and showPriceType 1 or 2 get no live price messages.
        if (carDetail != null && !(carDetail!!.auctionType == 5) && !(carDetail!!.auctionType == 6) && !(carDetail!!.showPriceType == 1)) {
            if (!(carDetail!!.showPriceType == 2)) {
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList)
            }
        }

        //提示角标显示
        toDownOfTopTip(carDetail)

        //保存头部数据
        carOfHeader = CloneUtil.clone(carDetail!!) as CWASDetailComplete
        tvLikeCount.visibility = if (carDetail != null && carDetail!!.isHideDcSum == 1) View.GONE else View.VISIBLE
        // On a same-car refresh, only the header re-inits. The return skips the list, banner,
        // remind/like layouts, car info, live, dialog check and audio below.
        if (!isNullOfCarDetail && isSameCar) {
            Log.i("CusCountDownTimerAAAA", "resultHandler isSameCar : LocalStatus:${carOfHeader!!.localStatus}" + " LocalSeconds:${carOfHeader!!.localSeconds}" + " isDisableCountDownTimer:${if (carOfHeader!!.isDisableCountDownTimer) "true" else "false mpStartTime:" + carOfHeader!!.mpStartTime}")
            holder?.init(holder!!, carOfHeader, "resultHandler !isNullOfCarDetail && isSameCar")
            srlRoot.setRefreshing(false)
            loadCompleted = true
            Log.i("CusCountDownTimerAAAA", "同一辆车 resultHandler: loadCompleted true")
            return
        } else {

            // Each section is a header row (itemType 1), content rows, then a closing row
            // (itemType 2) with showBottomLine. The order of the blocks below is the on-screen
            // order.
            val list = arrayListOf<CWListType>()

            updateRemindLayout(carDetail!!)
            updateLikeLayout(carDetail!!, false)

            bannerUtils?.setCarOfAdapter(carDetail!!)
            bannerHolder?.setBanner()
            Log.i("CusCountDownTimerAAAA", "resultHandler: LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
            holder?.init(holder!!, carOfHeader, "resultHandler")

            /*************************优惠政策********************************/

            if ("1" == resources.getString(R.string.use_cardticket_marketing)) {
                if (carDetail!!.isActivity == 1 && Utils.stringIsValid(carDetail!!.activityRemark)) {
                    val group_CouponApply = CWASDetailCarKeyValue()
                    group_CouponApply.itemType = 1
                    group_CouponApply.showTopSplit = false
                    group_CouponApply.showBottomLine = false
                    group_CouponApply.group = "优惠政策"
                    group_CouponApply.item1 = "优惠政策"
                    list.add(group_CouponApply)

                    val keyValue = CWASDetailCarKeyValue()
                    keyValue.itemType = 3
                    keyValue.showBottomLine = false
                    keyValue.group = "优惠政策"
                    keyValue.groupTitle = group_CouponApply
                    keyValue.item1 = Utils.toString(carDetail!!.activityRemark)
                    list.add(keyValue)

                    val item = CWASDetailCarKeyValue()
                    item.itemType = 2
                    item.showBottomLine = true
                    item.group = "优惠政策"
                    item.groupTitle = group_CouponApply
                    list.add(item)
                }
            }

            /*************************拍卖行收费标准********************************/
            if (carDetail!!.isCRule == 1 || carDetail!!.isScRule == 1) { /**收费规则有一种是显示的，收费标准栏就显示*/
                // The fee section appears when either commission or service charge rules are
                // enabled. It can end up with only header and closer if no rule rows qualify.
                val group_Btns = CWASDetailCarKeyValue()
                group_Btns.itemType = 1
                group_Btns.showTopSplit = false
                group_Btns.showBottomLine = false
                group_Btns.group = "收费标准"
                group_Btns.item1 = "收费标准"
                list.add(group_Btns)

                var hasChar = false
                val cRule = carDetail?.cRule
                val scRule = carDetail?.scRule
                // Numbering runs across both rule kinds. Commission is "1：佣金规则", and two service
                // charges then become "2：…" and "3：…".
                var btnOrderIndex = 0
                if (carDetail!!.isCRule == 1) { /*佣金规则*/
                    hasChar = true
                    val buttonName = StringBuilder()
                    buttonName.append(++btnOrderIndex)
                    buttonName.append("：")
                    buttonName.append("佣金规则")
                    val detailText = StringBuilder()
                    // Types 1 and 2 use the ready message. Type 3 joins the jtMessage entries with
                    // no separator. Other types, or a null cRule, give a null message while the
                    // row is still added.
                    val message: String? = if (cRule?.commissionType == 1 || cRule?.commissionType == 2) {
                        cRule!!.message
                    } else if (cRule?.commissionType == 3) {
                        if (Utils.listIsValid(cRule!!.jtMessage)) {
                            for (msg in cRule.jtMessage) {
                                detailText.append(Utils.toString(msg))
                            }
                        }
                        detailText.toString()
                    } else {
                        null
                    }

                    val keyValue = CWASDetailCarKeyValue()
                    keyValue.itemType = 4
                    keyValue.showBottomLine = false
                    keyValue.group = "收费标准"
                    keyValue.groupTitle = group_Btns
                    keyValue.item1 = buttonName.toString()
                    keyValue.item2 = message
                    list.add(keyValue)
                }


                // A rule row is added for each service charge entry. An empty or invalid list adds
                // none.
                if (carDetail!!.isScRule == 1 && scRule != null) { /*服务费规则*/
                    if (Utils.listIsValid(scRule.serviceChargeList)) {
                        for (rule in scRule.serviceChargeList) {
                            hasChar = true
                            val buttonName = StringBuilder()
                            buttonName.append(++btnOrderIndex)
                            buttonName.append("：")
                            buttonName.append(Utils.toString(rule.name))

                            val detailText = StringBuilder()
                            val message: String? = if (rule.type == 1 || rule.type == 2) {
                                rule.message
                            } else if (rule.type == 3) {
                                if (Utils.listIsValid(rule.jtMessage)) {
                                    for (msg in rule.jtMessage) {
                                        detailText.append(Utils.toString(msg))
                                    }
                                }
                                detailText.toString()
                            } else {
                                null
                            }

                            val keyValue = CWASDetailCarKeyValue()
                            keyValue.itemType = 4
                            keyValue.showBottomLine = false
                            keyValue.group = "收费标准"
                            keyValue.groupTitle = group_Btns
                            keyValue.item1 = buttonName.toString()
                            keyValue.item2 = message
                            list.add(keyValue)
                        }
                    }
                }

                // The closer row is not added yet, so the last element here is the last rule row.
                if (hasChar) {
                    val lastCharRule = list[list.size - 1] as CWASDetailCarKeyValue
                    lastCharRule.isLastChild = true
                }

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.showBottomLine = true
                btns.group = "收费标准"
                btns.groupTitle = group_Btns
                list.add(btns)
            }

            /*************************车款支付信息********************************/
            if (carDetail!!.isShowBank == 1) {
                val group_Btns = CWASDetailCarKeyValue()
                group_Btns.itemType = 1
                group_Btns.showTopSplit = false
                group_Btns.showBottomLine = false
                group_Btns.group = "车款支付信息"
                group_Btns.item1 = "车款支付信息"
                group_Btns.item2 = "查看详情"
                list.add(group_Btns)

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.showBottomLine = true
                btns.group = "车款支付信息"
                btns.groupTitle = group_Btns
                list.add(btns)
            }
            /*************************车价查询********************************/
            if (Utils.stringIsValid(carDetail!!.cjUrl)) {
                val group_Btns = CWASDetailCarKeyValue()
                group_Btns.itemType = 1
                group_Btns.showTopSplit = false
                group_Btns.showBottomLine = false
                group_Btns.group = "车价查询"
                group_Btns.item1 = "车价查询"
                group_Btns.item2 = "点击查询"
                list.add(group_Btns)

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.showBottomLine = true
                btns.group = "车价查询"
                btns.groupTitle = group_Btns
                list.add(btns)
            }

            /*************************车况信息********************************/
            val group_CarCondition = CWASDetailCarKeyValue()
            group_CarCondition.itemType = 1
            group_CarCondition.showTopSplit = false
            group_CarCondition.showBottomLine = false
            group_CarCondition.group = "车况信息"
            group_CarCondition.item1 = "车况信息"
            // isHideCheck 1 removes the full report link.
            group_CarCondition.item2 = if (carDetail!!.isHideCheck == 1) null else "查看完整报告"
            group_CarCondition.item2Color = R.color.pri_color
            // 10 applies when checkType 2 has any grade, or checkType 1 is a beldetor check with
            // SWG or SNS. Everything else is 0.
            group_CarCondition.type =
                    if (carDetail!!.checkType == 2 && (Utils.stringIsValid(carDetail!!.wgGrade) || Utils.stringIsValid(carDetail!!.gjGrade) || Utils.stringIsValid(carDetail!!.nsGrade))) {
                        10
                    } else if (carDetail!!.checkType == 1 && (carDetail!!.isBeldetorCheck == 1 && (carDetail!!.isSWG == 1 || carDetail!!.isSNS == 1))) {
                        10
                    } else {
                        0
                    }
            list.add(group_CarCondition)

            // 车信条目归入其前面最后一个分组
            var groupOfCheXin = "车况信息"
            var groupTitleOfCheXin = group_CarCondition

            val buttons = CWASDetailLevel()
            // isBeldetorCheck, isSWG and isSNS are all derived from checkType == 1 here. The
            // server's own isSWG and isSNS are not used.
            buttons.isBeldetorCheck = if (Utils.toNumeric(if (carDetail != null) carDetail!!.checkType else null) == 1) 1 else 0
            buttons.bubbleType = Utils.toNumeric(if (carDetail != null) carDetail!!.bubbleType else null)
            buttons.bubbleTypeName = if (carDetail != null) carDetail!!.bubbleTypeName else null
            buttons.isSWG = if (Utils.toNumeric(if (carDetail != null) carDetail!!.checkType else null) == 1) 1 else 0
            buttons.isSNS = if (Utils.toNumeric(if (carDetail != null) carDetail!!.checkType else null) == 1) 1 else 0
            buttons.wgCarLevel = Utils.toNumeric(if (carDetail != null) carDetail!!.wgCarLevel else null)
            buttons.nsCarLevel = Utils.toNumeric(if (carDetail != null) carDetail!!.nsCarLevel else null)
            buttons.zhCarLevelDescribe = carDetail?.zhCarLevelDescribe
            buttons.isHideCheck = Utils.toNumeric(carDetail?.isHideCheck)
            buttons.wgGrade = carDetail?.wgGrade
            buttons.gjGrade = carDetail?.gjGrade
            buttons.nsGrade = carDetail?.nsGrade
            buttons.checkType = Utils.toNumeric(carDetail?.checkType)
            buttons.tcImgList = carDetail?.tcImgList
            buttons.tcLocalPath = carDetail?.tcLocalPath
            // A null image list gives toNumeric(null).
            buttons.tcImgSum = Utils.toNumeric(carDetail?.tcImgList?.size)
            // Level rows use itemType 6 for checkType 2 and 5 otherwise.
            buttons.itemType = if (carDetail!!.checkType == 2) 6 else 5
            buttons.showBottomLine = false
            buttons.group = "车况信息"
            buttons.groupTitle = group_CarCondition
            list.add(buttons)

            val btns = CWASDetailCarKeyValue()
            btns.itemType = 2
            btns.showBottomLine = true
            btns.group = "车况信息"
            btns.groupTitle = group_CarCondition
            list.add(btns)

            /*************************新能源电池信息********************************/
            if (carDetail!!.isBatteryReport == 1) {
                val group_BatteryInfo = CWASDetailCarKeyValue()
                group_BatteryInfo.itemType = 1
                group_BatteryInfo.showTopSplit = false
                group_BatteryInfo.showBottomLine = false
                group_BatteryInfo.group = "新能源电池信息"
                group_BatteryInfo.item1 = "新能源电池信息"
                group_BatteryInfo.item2 = "（试运行数据，仅供参考）"
                group_BatteryInfo.item2Color = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
                group_BatteryInfo.type = 11
                list.add(group_BatteryInfo)
                groupOfCheXin = "新能源电池信息"
                groupTitleOfCheXin = group_BatteryInfo

                // The battery row is a copy of the full car entity, tagged with its own itemType
                // 16.
                val mBatteryReport = CloneUtil.clone(carDetail!!) as CWASDetailComplete
                mBatteryReport.itemType = 16
                mBatteryReport.showBottomLine = false
                mBatteryReport.group = "新能源电池信息"
                mBatteryReport.groupTitle = group_BatteryInfo
                list.add(mBatteryReport)

                val line2 = CWASDetailCarKeyValue()
                line2.itemType = 2
                line2.showBottomLine = true
                line2.group = "新能源电池信息"
                line2.groupTitle = group_BatteryInfo
                list.add(line2)
            }

            /*************************维保、车信等查询********************************/
            if (carDetail!!.isWbBtn == 1 ||
                    Utils.stringIsValid(carDetail!!.wbOrderUrl) || Utils.stringIsValid(carDetail!!.wbUrl) ||
                    carDetail!!.isCxBtn == 1 || Utils.stringIsValid(carDetail!!.sgUrl) || carDetail!!.isCXinBtn == 1 ||
                    Utils.stringIsValid(carDetail!!.cXinUrl)) {

                val detail = CloneUtil.clone(carDetail!!) as CWASDetailComplete
                detail.itemType = 14
                detail.showBottomLine = false
                detail.group = groupOfCheXin
                detail.groupTitle = groupTitleOfCheXin
                list.add(detail)
                // This records the adapter index of the row just added.
                positionOfCheXin = list.size - 1

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.showBottomLine = true
                btns.group = groupOfCheXin
                btns.groupTitle = groupTitleOfCheXin
                list.add(btns)
            }

            /*************************办证要求********************************/
            if (carDetail!!.isShowBz == 1) {
                val group_CertificationRequirement = CWASDetailCarKeyValue()
                group_CertificationRequirement.itemType = 1
                group_CertificationRequirement.showTopSplit = false
                group_CertificationRequirement.showBottomLine = false
                group_CertificationRequirement.group = "办证要求"
                group_CertificationRequirement.item1 = "办证要求"
                list.add(group_CertificationRequirement)

                val certificationRequirement = CWASDetailCertificationRequirementValue()
                certificationRequirement.certificationRequirement = Utils.toString(carDetail!!.bzContent)
                certificationRequirement.bfcStatusName = carDetail!!.bfcStatusName
                certificationRequirement.itemType = 8
                certificationRequirement.showBottomLine = false
                certificationRequirement.group = "办证要求"
                certificationRequirement.groupTitle = group_CertificationRequirement
                certificationRequirement.isShowTransfer = Utils.stringIsValid(carDetail!!.cyTransfer)
                certificationRequirement.transferTitle = "过户服务(可选)"
                certificationRequirement.transferContent = carDetail!!.cyTransfer
                list.add(certificationRequirement)

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.showBottomLine = true
                btns.group = "办证要求"
                btns.groupTitle = group_CertificationRequirement
                list.add(btns)
            } else {
                /*************************过户服务********************************/
                if (Utils.stringIsValid(carDetail!!.cyTransfer)) {
                    val group_Transfer = CWASDetailCarKeyValue()
                    group_Transfer.itemType = 1
                    group_Transfer.showTopSplit = false
                    group_Transfer.showBottomLine = false
                    group_Transfer.group = "过户服务(可选)"
                    group_Transfer.item1 = "过户服务(可选)"
                    list.add(group_Transfer)

                    val detail = CWASDetailCarKeyValue()
                    detail.itemType = 3
                    group_Transfer.showBottomLine = false
                    detail.group = "过户服务(可选)"
                    detail.groupTitle = group_Transfer
                    detail.item1 = carDetail!!.cyTransfer
                    list.add(detail)

                    val line3 = CWASDetailCarKeyValue()
                    line3.itemType = 2
                    line3.showBottomLine = true
                    line3.group = "过户服务(可选)"
                    line3.groupTitle = group_Transfer
                    list.add(line3)
                }
            }
            // With no adapter yet, the built list is dropped.
            adapter?.setNewData(list)
        }



        val url = carDetail!!.carInfoJsonUrl
        loadCarInfo(url)
        setActivityLayout()

        /**********************************************微信直播小程序************************************************/
        if (miniProgramLiveUtils == null) {
            miniProgramLiveUtils = CWMiniProgramLiveUtils(context, flWXLiveContainer)
            miniProgramLiveUtils!!.auctionSessionID = carDetail!!.auctionSessionID
            val cacheModel = CaCheSessionModel()
            cacheModel.roomID = carDetail!!.roomID
            cacheModel.jgLogo = carDetail!!.jgLogo
            cacheModel.wxUrl = carDetail!!.wxUrl
            cacheModel.auctionSessionID = carDetail!!.auctionSessionID
            cacheModel.isActivity = carDetail!!.isActivity
            cacheModel.cardTicketTemplateID = Utils.toNumeric(carDetail!!.cardTicketTemplateID)
            cacheModel.cardTicketAmount = carDetail!!.cardTicketAmount
            cacheModel.discountType = carDetail!!.discountType
            cacheModel.cardTicketRemark = carDetail!!.cardTicketRemark
            miniProgramLiveUtils!!.start(cacheModel)
        }
        // The tag holds liveID, and the live room entry is hidden when liveID is empty.
        tvLiveRoom.tag = carDetail!!.liveID
        tvLiveRoom.visibility = if (Utils.stringIsValid(carDetail!!.liveID)) View.VISIBLE else View.GONE
        // The back-to-list entry shows only when isBackCarList is 1.
        ivSeeAuctionVehicle.visibility = if (carDetail!!.isBackCarList == 1) View.VISIBLE else View.GONE
        showCheXinDialog()

        playAudio(carDetail!!.audioUrl)
    }

}
