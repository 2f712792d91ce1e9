package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.auction.CWASDetailPackageHeaderUtils
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.library.util.Utils

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var auctionSessionID = 0
    private var auctionItemID = 0
    private var carOfHeader: CWASDetailComplete? = null
    private lateinit var tvTopTip: TextView
    private var holder: CWASDetailPackageHeaderUtils.AuctionHeaderViewHolder? = null
    private var recordUtils: CWAuctionRecordUtils? = null
    private lateinit var tvLiveRoom: TextView
    private var tipDialog: Dialog? = null


    @JvmField
    var carDetail: CWASDetailComplete? = null
    private val vehicleList: MutableList<Int?> = ArrayList()


    /**
     * Requires carDetail and adapter to be non-null, and recordUtils as well when the must-read
     * dialog is reached. sourceFrom decides whether dialogs are shown and whether the bottom panel
     * is reset.
     */
    private fun resultHandler(sourceFrom: String) {
        // The item ID is refreshed from every response before the window and socket calls use it.
        auctionItemID = carDetail!!.auctionItemID
        tvTopTip.setTag(carDetail!!.warningLamp2)
        WindowController.getInstance().smartDestroy(true, auctionItemID)
        WSHelp.getInstance().serverDateNow = carDetail!!.nowTime
        // Only the initial header load raises blocking dialogs. Any earlier dialog is dismissed
        // first, and the reference is cleared even if dismiss throws, so a reload never stacks a
        // second dialog.
        if(sourceFrom.equals("loadHeaderData", ignoreCase = true)) {
            try {
                tipDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                tipDialog = null
            }
            // The checks run in priority order and at most one dialog opens. A disabled auction
            // comes first, then isBlack 1 (a forced alert whose button finishes the screen), then
            // isBlack 2 (a plain alert, the screen stays), then the must-read agreement.
            if (carDetail!!.isDisabledAuction == 1) {
                tipDialog = Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg),
                    object : Utils.AlertFullCallback {
                        override fun okAlert() {
                            // The detail may be gone by the time the button is tapped, so the
                            // screen just closes.
                            if (carDetail != null) {
                                // Codes 1, 2, 3 and 5 open the status list with sourceSubType 1,
                                // 2, 14 and 3. Codes 4 and 6 open the manager at tab position 0 or
                                // 1. Any other code neither navigates nor finishes here.
                                when (carDetail!!.disabledTz) {
                                    1 -> {
                                        startActivity(
                                            Intent(
                                                context,
                                                CWAuctionStatus2VehicleActivity::class.java
                                            ).putExtra("sourceType", 1).putExtra(
                                                "sourceSubType",
                                                1
                                            )
                                        )
                                        finish()
                                    }
                                    2 -> {
                                        startActivity(
                                            Intent(
                                                context,
                                                CWAuctionStatus2VehicleActivity::class.java
                                            ).putExtra("sourceType", 1).putExtra(
                                                "sourceSubType",
                                                2
                                            )
                                        )
                                        finish()
                                    }
                                    3 -> {
                                        startActivity(
                                            Intent(
                                                context,
                                                CWAuctionStatus2VehicleActivity::class.java
                                            ).putExtra("sourceType", 1).putExtra(
                                                "sourceSubType",
                                                14
                                            )
                                        )
                                        finish()
                                    }
                                    4 -> {
                                        startActivity(
                                            Intent(
                                                context,
                                                CWAuctionStatusVehicleManagerActivity::class.java
                                            ).putExtra(
                                                "position",
                                                0
                                            )
                                        )
                                        finish()
                                    }
                                    5 -> {
                                        startActivity(
                                            Intent(
                                                context,
                                                CWAuctionStatus2VehicleActivity::class.java
                                            ).putExtra("sourceType", 1).putExtra(
                                                "sourceSubType",
                                                3
                                            )
                                        )
                                        finish()
                                    }
                                    6 -> {
                                        startActivity(
                                            Intent(
                                                context,
                                                CWAuctionStatusVehicleManagerActivity::class.java
                                            ).putExtra(
                                                "position",
                                                1
                                            )
                                        )
                                        finish()
                                    }
                                    else -> {}
                                }
                            } else {
                                finish()
                            }
                        }

                        override fun cancelAlert() {
                            finish()
                        }
                    }
                )
            } else if (carDetail!!.isBlack == 1) {
                tipDialog = Utils.forceAlert(
                    context,
                    "提示",Utils.toString(carDetail!!.blackMessage)
                ) { finish() }
            } else if (carDetail!!.isBlack == 2) {
                tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
            } else if (carDetail!!.isMustRead == 1) {
                if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                    // This customization asks only when this explain version has not been read
                    // yet. Agreeing opens the explain page with agreementType 2 so the agreement
                    // is recorded, and declining does nothing here.
                    if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo)) {
                        recordUtils!!.dialogAuctionDetail(carDetail, object : CWAuctionRecordUtils.OnAgreementRecord{
                            override fun onSuccess(isAgree: Boolean) {
                                if(isAgree) {
                                    startActivity(
                                        Intent(context, CWCommonWebActivity::class.java)
                                            .putExtra("isGoneTitle", true)
                                            .putExtra(
                                                "url",
                                                if(carDetail!=null)Utils.toString(carDetail!!.explainUrl)else ""
                                            ).putExtra("isAgreementRecord", true)
                                            .putExtra(
                                                "businessId",
                                                if(carDetail!=null)Utils.toString(carDetail!!.auctionItemID)else ""
                                            ).putExtra("agreementType", 2)
                                            .putExtra(
                                                "versionNo",
                                                if(carDetail!=null)Utils.toString(carDetail!!.auctionExplainVersionNo)else ""
                                            )
                                            .putExtra("isAgree", isAgree)
                                    )
                                }
                            }

                            override fun onFail(errorMessage: String) {

                            }
                        })
                    }
                } else {
                    // Other builds always show this dialog on must-read, and declining closes the
                    // screen.
                    recordUtils!!.dialogAuctionDetail3(false,carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {
                        override fun onSuccess(isAgree: Boolean) {
                            if (!isAgree) {
                                finish()
                            }
                        }

                        override fun onFail(errorMessage: String) {
                        }
                    })
                }
            }
        }
        // Lamp location is 0 when warningLamp2 is 0, and 1 for auction types other than 2 and 3.
        // For types 2 and 3 after time status 2 it is 2 only when my bid is strictly higher, so
        // 5000 against 4800 gives 2 and 4800 against 4800 gives 1.
        if(carDetail!!.warningLamp2 == 0){
            carDetail!!.localWarningLampLocation = 0
        }else if(carDetail!!.auctionType != 2 && carDetail!!.auctionType != 3){
            carDetail!!.localWarningLampLocation = 1
        }else if(carDetail!!.aucitonTimeStatus > 2){
            if(carDetail!!.myBidPrice > carDetail!!.maxPrice){
                carDetail!!.localWarningLampLocation = 2
            }else{
                carDetail!!.localWarningLampLocation = 1
            }
        }else{
            carDetail!!.localWarningLampLocation = 2
        }
        // Status 1 or 2 gives bidPriceType 2, and status 3 or 4 gives 1. Any other status keeps
        // whatever bidPriceType the detail already had.
        if(carDetail!!.aucitonTimeStatus == 1 || carDetail!!.aucitonTimeStatus == 2){
            carDetail!!.bidPriceType = 2
        } else if(carDetail!!.aucitonTimeStatus == 3){
            carDetail!!.bidPriceType = 1
        } else if(carDetail!!.aucitonTimeStatus == 4){
            carDetail!!.bidPriceType = 1
        }
        // Types 3 and 4 at status 3 stop the countdown and show the formatted mpStartTime instead.
        // Types 1 and 2 at status 5 or above stop it and show zero time. Every other case keeps
        // the timer and the server's status name.
        if(carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4){
            if(carDetail!!.aucitonTimeStatus == 3){
                carDetail!!.disableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = 0
                carDetail!!.localSecondsName = DateUtil.format(carDetail!!.mpStartTime, DateUtil.FORMAT_MDHMS)
            }else{
                carDetail!!.disableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            }
        }else{
            if(carDetail!!.auctionType == 1 || carDetail!!.auctionType == 2){
                if(carDetail!!.aucitonTimeStatus >= 5){
                    carDetail!!.disableCountDownTimer = true
                    carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                    carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                    carDetail!!.localSeconds = 0
                    carDetail!!.localSecondsName = "00:00:00"
                }else{
                    carDetail!!.disableCountDownTimer = false
                    carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                    carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
                }
            }else{
                carDetail!!.disableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            }
        }
        // The displayed bid starts from the current maximum price.
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice
        carDetail!!.daBaoPaiType = 1
        // The list is reused across refreshes, so it is cleared to hold only the current item ID.
        vehicleList.clear()
        vehicleList.add(carDetail!!.auctionItemID)
        carDetail?.let {
            // With showPriceType 1 or 2 nothing is sent. Any other value sends message type 1 for
            // this single item over the socket.
            when (it.showPriceType) {
                1 -> {

                }
                2 -> {
                }
                else -> {
                    WSHelp.getInstance()
                        .sendMessage(userId, 1, vehicleList)
                }
            }
        }
        carOfHeader = CloneUtil.clone(carDetail!!)
        val list: MutableList<CWListType> = ArrayList()
        updateRemindLayout(carDetail!!)
        updateLikeLayout(carDetail!!, false)
        if (holder != null) {
            holder!!.init(holder, carOfHeader, sourceFrom)
        }
        // Non-null package cars become type-13 rows in one group, followed by one trailing type-2
        // row. Null entries are skipped.
        if (Utils.listIsValid(carDetail!!.carList)) {
            for (car in carDetail!!.carList!!) {
                if (car != null) {
                    car.setItemType(13)
                    car.isShowBottomLine = true//是否显示分割线
                    car.setGroup("打包车辆列表")
                    car.setGroupTitle(null)
                    car.setAuctionSessionID(auctionSessionID)
                    list.add(car)
                }
            }

            CWASDetailCarKeyValue().apply {
                this.setItemType(2)
                this.setGroup("打包车辆列表")
            } .also {
                it.isShowBottomLine = true//是否显示分割线
                it.setGroupTitle(null)
                list.add(it)
            }
        }
        // When carList is invalid the list is empty, so any earlier rows are removed.
        adapter!!.setNewData(list)
        adapter!!.notifyDataSetChanged()

        // Monitoring and countdown refreshes skip the panel reset. The detail-based panel update
        // below always runs.
        if ("auctionMonitoring" != sourceFrom && "countDownFinishRefresh" != sourceFrom) {
            setBottomPanel(true)
        }
        setBottomPanel(carDetail!!)
        updateTimerAndPrice(carDetail!!, sourceFrom)

        // The live-room button carries the live ID and is shown only when that ID is a valid
        // string.
        tvLiveRoom.setTag(carDetail!!.liveID)
        tvLiveRoom.visibility = if(Utils.stringIsValid(carDetail!!.liveID)) View.VISIBLE else View.GONE
    }
}
