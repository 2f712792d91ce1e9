package com.beldetor.business.activity.auction

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.auction.CWASDetailPackageHeaderUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var pageSource: Int = 0
    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    var carDetail: CWASDetailComplete? = null
        private set


    private var carOfHeader: CWASDetailComplete? = null

    /**
     * 请求对象
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    /*车辆详情中【提醒】、【关注】动作的请求参数*/
    private var subRemindRequest: CWDealerCollectionFollowRequest? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null

    private var recordUtils: CWAuctionRecordUtils? = null
    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null
    private var holder: CWASDetailPackageHeaderUtils.AuctionHeaderViewHolder? = null
    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null
    private var service: CWAuctionService? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvLike: TextView
    private lateinit var tvRemind: TextView
    private fun addHeader() {
        holder = CWASDetailPackageHeaderUtils(context, adapter)
                .setActionListener(object : CWASDetailPackageHeaderUtils.ActionListener {
                    override fun toBiddingIntro(car: CWASDetailComplete) {
                        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            // Under this customization, the dialog opens only if this explain
                            // version has not been read yet. Otherwise it opens every time. The
                            // event below is logged in both cases.
                            if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo))
                                recordUtils!!.dialogAuctionDetail(carDetail, BiddingIntroAgreementUnread(this@CWPackageAuctionDetailActivity))
                        } else
                            recordUtils!!.dialogAuctionDetail3(true, carDetail, BiddingIntroAgreement(this@CWPackageAuctionDetailActivity))
                        UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_biddinginstructions")
                    }

                    override fun toBiddingMode(car: CWASDetailComplete) {
                        recordUtils!!.dialogBiddingMode(carDetail)
                    }
                })
                .builder(recyclerView.parent as ViewGroup)
    }

    /**
     * The header car is the target of remind, follow and the robot-bid updates.
     */
    private val topOneCarDetailOfAdapter: CWASDetailComplete?
        private get()      //头部车辆信息
        {
            return carOfHeader
        }

    private fun refresh() {
        loadHeaderData()
    }

    private fun actionRobotAndNotify(isBtnRobotDisabled: Int, robotAmount: Double) {
        //修改头部车辆的【自动竞价显示状态】、【自动竞价价格】并刷新底部
        val car: CWASDetailComplete? = topOneCarDetailOfAdapter
        if (car != null) {
            car!!.isBtnRobotDisabled = isBtnRobotDisabled
        }
        if (car != null) {
            car!!.robotAmount = robotAmount
        }
        setBottom(car!!)
    }


    fun updateRemindLayout(car: CWASDetailComplete) {
            // Auction types 5 and 6 have no remind entry.
            tvRemind.visibility = if (car.auctionType == 5 || car.auctionType == 6) View.GONE else View.VISIBLE
            tvRemind.setCompoundDrawablesWithIntrinsicBounds(if (car.isSubscribe == 1) R.mipmap.cw_avdetail_phone_orange else R.mipmap.cw_avdetail_phone_666, 0, 0, 0)
            tvRemind.text = if (car.isSubscribe == 1) "已订阅" else "提醒"
        }



        fun updateLikeLayout(car: CWASDetailComplete, isPlus: Boolean) {
            // When the follow is being added, the count is bumped locally without a refetch. For
            // example, collectCount 12 with isPlus shows 13.
            val count = car.collectCount + if (isPlus) 1 else 0
            tvLike.setCompoundDrawablesWithIntrinsicBounds(if (car.isCollect == 1) R.mipmap.cw_avdetail_like_orange else R.mipmap.cw_avdetail_like_666, 0, 0, 0)
            // When isHideDcSum is 1, both the count text and its icon padding are removed. When
            // carDetail is null, the count is shown.
            tvLike.compoundDrawablePadding =
                    if (carDetail == null || carDetail!!.isHideDcSum != 1) DisplayUtil.dip2px(context, 6f) else 0
            tvLike.text = if (carDetail == null || carDetail!!.isHideDcSum != 1) count.toString() else ""

        }

        private fun dealerDepositValidate(car: CWASDetailComplete?) {
        // When there is no car, 0 is used. Validation is skipped entirely while
        // depositValidateUtils is null.
        val auctionItemID = car?.auctionItemID ?: 0
        if (depositValidateUtils != null){
            depositValidateUtils!!.dealerDepositValidate(auctionItemID, DealerDepositValidateCallback())
        }
        }

        fun remindAction(isPersistIn: Int) {
            // The login check runs before any request object is touched, so a logged-out user only
            // sees the alert.
            if (!UserUtils.isLogin(this)) {
                Utils.alert(this, "亲，您还未登录，请先登录！")
                return
            }
            val car: CWASDetailComplete? = topOneCarDetailOfAdapter
            // Nothing is sent when there is no header car or its auctionItemID is not positive.
            if (car != null && car!!.auctionItemID > 0) {
                val isCollect = car!!.isSubscribe == 1
                subRemindRequest!!.dealerID = userId
                subRemindRequest!!.auctionItemID = car!!.auctionItemID
                // 4 cancels an existing subscription and 3 creates one. This is the same endpoint
                // as follow, but with a different pair of codes.
                subRemindRequest!!.requestType = if (isCollect) 4 else 3
                subRemindRequest!!.sourceType = pageSource
                subRemindRequest!!.isPersistIn = isPersistIn
                // The click is tracked only when isPersistIn is 0. Calls with any other value send
                // the request without logging.
                if (isPersistIn == 0) {
                    val clickType = if (isCollect) CWClickType.VEHICLE_DETAIL_PHONE_REMIND_CLOSE else CWClickType.VEHICLE_DETAIL_PHONE_REMIND_OPEN
                    CWBuryingPointUtils.get().click(clickType, car!!.auctionItemID, null)
                }
                // The wrapper remindRequest is what gets sent, so the fields set on
                // subRemindRequest reach the server only if it is that wrapper's param.
                service!!.dealerCollectionCreateAndDel(remindRequest, RemindActionCallback(car, this))
            }
        }

        /**
         * 关注
         */
        private fun followAction(isHandClick: Boolean) {
            if (!UserUtils.isLogin(this)) {
                Utils.alert(this, "亲，您还未登录，请先登录！")
                return
            }
            val car: CWASDetailComplete? = topOneCarDetailOfAdapter
            if (car != null && car!!.auctionItemID > 0) {
                var isCollect = car!!.isCollect == 1
                val clickType = if (isCollect) CWClickType.VEHICLE_DETAIL_FOLLOW_CLOSE else CWClickType.VEHICLE_DETAIL_FOLLOW_OPEN
                CWBuryingPointUtils.get().click(clickType, car!!.auctionItemID, null)
                // A vehicle the dealer has already bid on cannot be unfollowed. The click above is
                // still recorded when this refusal happens.
                if (car!!.myBidPrice > 0 && isCollect) {
                    Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
                    return
                }
                subFollowRequest!!.dealerID = userId
                subFollowRequest!!.auctionItemID = car!!.auctionItemID
                // The same endpoint serves both directions: 2 removes an existing follow and 1
                // adds one, chosen from the current isCollect.
                subFollowRequest!!.requestType = if (isCollect) 2 else 1
                subFollowRequest!!.sourceType = pageSource
                service!!.dealerCollectionCreateAndDel(followRequest, FollowActionCallback(car, this, isHandClick))
            }
        }

    /**
     * 查询升级信息，需要升级时弹出SVIP充值
     */
    private fun upgradesBCGetDetail(car: CWASDetailComplete?) {
        this@CWPackageAuctionDetailActivity.showProgressDialog()
        // When there is no car, the query is sent with auctionItemID 0.
        val auctionItemN = car?.auctionItemID ?: 0
        val service = this.service
        val params: CWUpgradesBCGetDetailRequest = CWUpgradesBCGetDetailRequest()
        val request: CWParamsRequest<CWUpgradesBCGetDetailRequest> =
            CWParamsRequest<CWUpgradesBCGetDetailRequest>()
        request.param = params
        params.auctionItemID = auctionItemN
        params.dealerID = userId
        if (service != null) {
            service.upgradesBCGetDetail(request, object:
                BussinessCallBack<CWUpgradesBCGetDetail>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onSuccess(t: ResponseInfo<CWUpgradesBCGetDetail>?) {
                    if (t?.result != null ) {
                        var result = t?.result
                        // The recharge dialog appears only when isUpgrades is 1. Any other result
                        // leaves the screen unchanged.
                        if (result != null && result.isUpgrades == 1) {
                            // Any dialog already showing is dismissed first, so at most one
                            // recharge dialog is tracked by this field.
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                            sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(result)
                            // Closing clears the reference, so the next upgrade result creates a
                            // fresh fragment.
                            sVIPRechargeFragment?.setListener {
                                sVIPRechargeFragment?.dismiss()
                                sVIPRechargeFragment = null
                            }
                            sVIPRechargeFragment?.show(supportFragmentManager, "CWSVIPRechargeFragment")
                        }
                    }
                }
                // onFinish runs after both success and business errors, so the progress dialog
                // shown at the start is closed either way.
                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }

            })
        }

    }

}
