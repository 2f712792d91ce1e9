package com.beldetor.business.activity.auction

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWXXAuctionDetailSessionAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest
import com.beldetor.business.dto.auction.XxpSessionCarDetailBidHallParamRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallTab
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWDCHRechargeFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.view.persistent.ParentRecyclerView
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.xui.utils.ViewUtils
import com.lidroid.xutils.http.ResponseInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat

/**
 * Bid hall for one auction session. It loads the session detail into a list and switches the
 * screen between a full-screen countdown, a full-screen status and the bottom bidding bar.
 */
class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private lateinit var flMainContent: FrameLayout

    private lateinit var llFullScreenStatus : RelativeLayout
    private lateinit var llFullScreenStatusTimer : ConstraintLayout
    private lateinit var llFullScreenTimer : RelativeLayout
    private lateinit var llBottom : ConstraintLayout
    private lateinit var tvLiveRoom : TextView
    private lateinit var main_refresh_layout: SmartRefreshLayout
    private lateinit var recyclerView: ParentRecyclerView
    private var adapter: CWXXAuctionDetailSessionAdapter? = null

    private var dataDetail: XxpSessionCarDetailBidHallModel? = null
    private var dchRechargeFragment: CWDCHRechargeFragment? = null

    private var sessionId : Int = 0

    private lateinit var service : Lazy<CWAuctionService>

    private lateinit var checkHandler : Handler
    private lateinit var checkRunnable : Runnable

    /**
     * Null or empty notices are ignored. Each call adds another notice view to flMainContent, with
     * 15dp margins on every side.
     */
    private fun showNotice(notice : String?){
        if(Utils.stringIsNullOrEmpty(notice)) return

        val noticeView = layoutInflater.inflate(R.layout.cw_layout_xx_auction_session_notice, null)
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = DisplayUtil.dip2px(context, 15f)
        params.bottomMargin = DisplayUtil.dip2px(context, 15f)
        params.leftMargin = DisplayUtil.dip2px(context, 15f)
        params.rightMargin = DisplayUtil.dip2px(context, 15f)
        noticeView.layoutParams = params
        // The notice starts GONE and only becomes visible when the slide-in starts, so it never
        // flashes at its final position first.
        noticeView.visibility = View.GONE

        val tvNotice = noticeView.findViewById<TextView>(R.id.tvNotice)
        tvNotice.setText(Utils.toString(notice))

        flMainContent.addView(noticeView)

        ViewUtils.slideIn(noticeView, 500, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                noticeView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        }, ViewUtils.Direction.TOP_TO_BOTTOM)
    }

    /**
     * Loads the session detail. Only the NONE action shows the progress dialog and re-arms the
     * periodic check.
     */
    private fun loadData(
            action: EnumConst.FreshActionType,
            isCheckAction: Boolean = false){
        // Every action other than NONE is treated as REFRESH from here on.
        var action: EnumConst.FreshActionType? = action
        if(action == EnumConst.FreshActionType.NONE)
            showProgressDialog("加载中...")
        else
            action = EnumConst.FreshActionType.REFRESH

        // The detail is cleared first, so a failed request leaves it null. setFinish then shows an
        // empty list and hides the live-room entry.
        dataDetail = null

        val xxpSessionCarDetailBidHallParamRequest = XxpSessionCarDetailBidHallParamRequest()
        val cwParamsRequest: CWParamsRequest<XxpSessionCarDetailBidHallParamRequest> = CWParamsRequest()
        cwParamsRequest.setParam(xxpSessionCarDetailBidHallParamRequest)
        xxpSessionCarDetailBidHallParamRequest.auctionSessionID = sessionId
        // dealerID is 0 when there is no account.
        xxpSessionCarDetailBidHallParamRequest.dealerID = account?.userID?:0

        service.value.getXxpSessionCarDetailBidHall(cwParamsRequest, object: BussinessCallBack<XxpSessionCarDetailBidHallModel>(){

            override fun onSuccess(result: ResponseInfo<XxpSessionCarDetailBidHallModel>?) {
                if(result?.result != null){
                    dataDetail = result.result
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                if (errorCode == -100) {
                    Utils.forceAlert(context,
                            "提示",
                            Utils.toString(errorMessage),
                            "我知道了") { finish() }
                }else{
                    Utils.alert(context, Utils.toString(errorMessage))
                }
            }

            // onFinish rebuilds the screen after both success and failure.
            override fun onFinish() {
                super.onFinish()

                setFinish()

                try{
                    // Periodic checks keep the user's scroll position. Only other loads jump back
                    // to the top. Any scroll error is ignored.
                    if(!isCheckAction){
                        recyclerView.smoothScrollToPosition(0)
                    }
                }catch (e : Exception) {
                }

                if(action == EnumConst.FreshActionType.NONE){
                    // The pending check is removed before posting, so at most one is queued.
                    // 10*1000 ms is a 10-second delay.
                    checkHandler.removeCallbacks(checkRunnable)
                    checkHandler.postDelayed(checkRunnable, 10*1000)
                }
            }
        })
    }

    /**
     * Builds the list rows from dataDetail and sets the visibility of the status layouts to match
     * xxpStatus. It always ends the refresh and dismisses the dialog.
     */
    private fun setFinish(){
        val list = ArrayList<CWListType>()
        if (dataDetail != null) {
            val wsHelp = WSHelp.getInstance()
            val message =  String.format("{\"MessageType\":200,\"Data\":{\"Sid\":%s,\"Did\":%s,\"IsKjg\":%s}}",
                    dataDetail!!.auctionSessionID,
                    userId,
                    dataDetail!!.isKjg)
            wsHelp.sendMessage(message)

            // Row order: detail (1), skeleton (3 if checkType is 1, 4 if checkType is 2, otherwise
            // 2), price row (5), bid and operate tabs (6).
            dataDetail!!.itemType = 1
            list.add(dataDetail!!)

            if (dataDetail!!.carSkeleton != null) {
                dataDetail!!.carSkeleton!!.itemType = if (dataDetail!!.carSkeleton!!.checkType == 1) 3 else if (dataDetail!!.carSkeleton!!.checkType == 2) 4 else 2
                list.add(dataDetail!!.carSkeleton!!)
            }

            val cwasDetailCarKeyValue = CWASDetailCarKeyValue()
            cwasDetailCarKeyValue.itemType = 5
            cwasDetailCarKeyValue.item1 = String.format("%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail!!.minPrice, false))
            cwasDetailCarKeyValue.item2 = "查看车辆详情>"
            list.add(cwasDetailCarKeyValue)

            val itemX =XxpSessionCarDetailBidHallTab()
            itemX.itemType = 6
            itemX.bidList = dataDetail!!.bidList
            itemX.operateList = dataDetail!!.operateList
            list.add(itemX)
        }

        // An empty list is still set when there is no detail, which clears the old rows.
        adapter?.setNewData(list)

        if(dataDetail != null){

            if (dataDetail!!.xxpStatus == 0) {
                // Not started yet: switch to in-progress once the session start time has passed
                val curDate = WSHelp.getInstance().serverNowTime
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",)
                val timeL =  format.parse(dataDetail!!.sessionStartTime).time

                // Once the start time has passed by server time, status 1 is set locally without
                // waiting for the server.
                val surplusSeconds = getSurplusSeconds(timeL, curDate)
                if (surplusSeconds <= 0) {
                    dataDetail!!.xxpStatus = 1
                }
            }

            // 0 shows the full-screen countdown, 1 shows the bottom bar, and 2 shows the
            // full-screen status. Any other value hides both.
            when (dataDetail!!.xxpStatus) {
                0 -> {
                    llBottom.visibility = View.GONE

                    llFullScreenStatusTimer.visibility = View.VISIBLE
                    llFullScreenTimer.visibility = View.VISIBLE
                    llFullScreenStatus.visibility = View.GONE
                    setFullScreenTimerLayout()
                }
                1 -> {
                    llFullScreenStatusTimer.visibility = View.GONE

                    setBottomShrinkLayout()

                    setBottomLayout()
                }
                2 -> {
                    llBottom.visibility = View.GONE

                    llFullScreenStatusTimer.visibility = View.VISIBLE
                    llFullScreenTimer.visibility = View.GONE
                    llFullScreenStatus.visibility = View.VISIBLE

                    setFullScreenStatusLayout()
                }
                else -> {
                    llBottom.visibility = View.GONE

                    llFullScreenStatusTimer.visibility = View.GONE
                }
            }
        }

        // The tag holds liveID as a string. The entry shows only when liveID is valid.
        tvLiveRoom.tag = Utils.toString(dataDetail?.liveID)
        tvLiveRoom.visibility = if (!Utils.stringIsValid(dataDetail?.liveID)) View.GONE else View.VISIBLE

        main_refresh_layout.finishRefresh()
        dismissProgressDialog()
    }

    private var commissionRequest : CWParamsRequest<CWAuctionComputeActRequest>?  = null
    private var auctionBidPriceRequest : CWAuctionComputeActRequest? = null
    /**
     * Both request objects are created once and then reused. The param is attached only on the
     * first call, and later calls only update the fields of the same auctionBidPriceRequest.
     */
    private fun getAuctionComputeAct(auctionItemID : Int = 0, bidPrice : Double = 0.0){
        showProgressDialog("获取价格中...")

        if(auctionBidPriceRequest == null) {
            auctionBidPriceRequest = CWAuctionComputeActRequest()
        }

        auctionBidPriceRequest?.auctionItemID = auctionItemID
        auctionBidPriceRequest?.bidPrice = bidPrice

        if(commissionRequest == null) {
            commissionRequest = CWParamsRequest()
            commissionRequest?.setParam(auctionBidPriceRequest)
        }

        service.value.getAuctionComputeAct(commissionRequest, object : BussinessCallBack<AuctionComputeAct>() {

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                when (errorCode) {
                    -10800-> {
                        // Any open recharge sheet is dismissed before a new one is shown, so only
                        // one is ever on screen.
                        dchRechargeFragment?.dismiss()
                        dchRechargeFragment = null
                        dchRechargeFragment = CWDCHRechargeFragment.newInstance(errorMessage)
                        dchRechargeFragment?.show(supportFragmentManager, "CWDCHRechargeFragment")
                    }
                    -10900 ->{
                        upgradesBCGetDetail(auctionItemID)
                    }
                    else -> Utils.alert(context, Utils.toString(errorMessage))
                }
            }

            override fun onSuccess(responseInfo: ResponseInfo<AuctionComputeAct>) {
                // Results arriving after the activity is gone or finishing are dropped.
                if (context == null) return
                if (context.isFinishing) return
                if (responseInfo.result != null) {
                    // The bid price passed in is copied onto the result, so the footer gets it
                    // together with the server's figures.
                    responseInfo.result?.localMyBidPrice = bidPrice
                    setBottomFooterChuJiaAction(responseInfo.result!!)
                }
            }

            override fun onFinish() {
                super.onFinish()
                // The dialog is dismissed after both success and error.
                dismissProgressDialog()
            }
        })
    }
}
