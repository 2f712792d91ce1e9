package com.beldetor.business.activity.auction

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWXXAuctionDetailSessionAdapter
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWXXAuctionReceiveOther
import com.beldetor.business.entity.auction.CWXXAuctionReceivePrice
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallBidItemModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallOperateItemModel
import com.beldetor.business.fragment.auction.CWDCHRechargeFragment
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.fragment.auction.CWXXAVDetailFeeIntroFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.auction.CWASBidPriceUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.MultiRadioGroup
import com.beldetor.business.view.ViewWrapper
import com.beldetor.business.view.persistent.ParentRecyclerView
import com.beldetor.business.view.randnumber.TickerView
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.service.ServiceUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CWXXAuctionDetailSessionActivity: CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    /**
     * 4000 ms, which is 4 seconds before moving to the next vehicle.
     */
    private val COUNT_DOWN_OF_GO_NEXT_VEHICLE: Int = 4000

    private var commissionRequest: CWParamsRequest<CWAuctionComputeActRequest>? = null
    private var auctionBidPriceRequest: CWAuctionComputeActRequest? = null
    //当前点击的报价
    private var currentClickPrice: Double? = null

    /**
     * The service is created on first access, not when the activity is constructed.
     */
    private var service: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(this@CWXXAuctionDetailSessionActivity, CWAuctionService::class.java) }

    //场次ID
    private var sessionId: Int = 0
    private var dataDetail: XxpSessionCarDetailBidHallModel? = null

    //下一辆车倒计时的剩余时间(毫秒)，大于0时忽略推送的其他信息
    private var millisUntilFinishedOfNextVehicle: Long = 0L
    //下一辆车的倒计时
    private var countDownTimerOfNextVehicle: NextVehicleCountDownTimer? = null
    //场次的倒计时
    private var countDownTimerOfSession: SessionCountDownTimer? = null

    //页面来源
    private var pageSource: Int = 1
    //出价按钮来源
    private var bidBtnSource: Int = 1
    private var deceiveRemark = ""
    //刷新间隔(秒)，未设置时按10秒
    private var refreshInterval: Int = 0
    /**
     * This handler is bound to the looper of the thread that constructs the activity.
     */
    private var checkHandler = Handler()
    private var checkRunnable: Runnable = object : Runnable {
        override fun run() {
            checkAuction()
            // Re-arms itself after each check, so checks repeat until this runnable is removed.
            // refreshInterval is read on every run, so a changed value applies from the next tick;
            // 0 or negative falls back to 10 s, e.g. 15 gives 15000 ms.
            checkHandler.postDelayed(this, (if (refreshInterval <= 0) 10 else refreshInterval) * 1000L)
        }
    }

    //主线程消息：1 刷新并检查，2 刷新
    private var handler = object : Handler(Looper.getMainLooper()) {
        // Both messages reload with the REFRESH type; only message 1 passes true for the extra
        // check.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> loadData(EnumConst.FreshActionType.REFRESH, true)
                2 -> loadData(EnumConst.FreshActionType.REFRESH)
            }
            super.handleMessage(msg)
        }
    }

    private var adapter: CWXXAuctionDetailSessionAdapter? = null

    //常用工具类
    private var mapUtils: MapUtils? = null
    private var bidPriceUtils: CWASBidPriceUtils? = null

    //region 控件参数
    private var toolbar: androidx.appcompat.widget.Toolbar? = null
    var flMainContent: FrameLayout? = null
    private var clContent: ConstraintLayout? = null

    private var recyclerView: ParentRecyclerView? = null
    //下拉刷新控件
    private var main_refresh_layout: SmartRefreshLayout? = null
    private var main_toolbar: ConstraintLayout? = null

    private var flQuickCollect: FrameLayout? = null

    //直播间
    private var tvLiveRoom: TextView? = null

    private var llFullScreenTimer: RelativeLayout? = null
    //底部
    private var llBottom: ConstraintLayout? = null
    //底部收起
    private var cbBottomShrink: CheckBox? = null
    private var llBottomShrink: LinearLayout? = null
    //底部内容
    private var llBottomContent: ConstraintLayout? = null
    //底部头部
    private var llBottomHeader: LinearLayout? = null
    //底部头部-状态显示模块
    private var llBottomHeaderStatus: LinearLayout? = null
    //底部头部-正在出价的状态显示模块
    private var llBottomHeaderChuJia: LinearLayout? = null
    //底部头部-正在出价的状态显示模块-价格
    private var tvBottomHeaderChuJiaPriceType: TextView? = null
    private var tvBottomHeaderChuJiaPrice: TickerView? = null
    private var tvBottomHeaderChuJiaPriceUnit: TextView? = null
    private var tvBottomHeaderChuJiaStatusUnit: TextView? = null
    private var tvBottomHeaderChuJiaMyPriceTitle: TextView? = null
    private var tvBottomHeaderChuJiaMyPrice: TextView? = null
    private var tvBottomHeaderChuJiaRightTimer: TextView? = null
    //用于切换显示车辆下场倒计时模块
    private var llBottomHeaderNext: RelativeLayout? = null
    //底部中部
    var llBottomMiddle: LinearLayout? = null
    //底部中部-状态显示模块
    private var llBottomMiddleStatus: LinearLayout? = null
    private var ivBottomMiddleStatus: ImageView? = null
    //底部中部-正在出价的状态显示模块
    private var llBottomMiddleChuJia: LinearLayout? = null
    private var rgBottomMiddleChuJia: MultiRadioGroup? = null
    private var rlFullScreenTimerAddress: RelativeLayout? = null
    private var flBottomMiddleNextTop: FrameLayout? = null
    private var pbBottomMiddleNextTop: ProgressBar? = null
    private var tvBottomMiddleNextTop: TextView? = null
    //底部中部-正在出价的状态显示模块-出价价格按钮列表
    private var llBottomMiddleChuJiaList: LinearLayout? = null
    //底部中部-正在出价的状态显示模块-出价价格按钮列表
    private var rbBottomMiddleChuJiaA: RadioButton? = null
    private var rbBottomMiddleChuJiaB: RadioButton? = null
    private var rbBottomMiddleChuJiaC: RadioButton? = null
    private var rbBottomMiddleChuJiaD: RadioButton? = null
    private var rbBottomMiddleChuJiaE: RadioButton? = null
    private var rbBottomMiddleChuJiaF: RadioButton? = null
    //合受价格
    private var tvBottomMiddleChuJiaHeShouPriceType: TextView? = null
    private var tvBottomMiddleChuJiaHeShouPrice: TextView? = null
    private var tvBottomMiddleChuJiaHeShouPriceUnit: TextView? = null
    //服务费
    private var tvBottomMiddleChuJiaFuWuFeiTitle: TextView? = null
    private var tvBottomMiddleChuJiaFuWuFei: TextView? = null
    //佣金
    private var tvBottomMiddleChuJiaYongJinTitle: TextView? = null
    private var tvBottomMiddleChuJiaYongJin: TextView? = null
    //费用介绍
    private var tvBottomMiddleChuJiaFeiYongIntro: TextView? = null
    //底部底部
    private var llBottomFooter: LinearLayout? = null
    //底部底部-状态显示模块
    private var llBottomFooterStatus: LinearLayout? = null
    private var tvBottomFooterStatus: TextView? = null
    //底部底部-正在出价的状态显示模块
    private var llBottomFooterChuJia: LinearLayout? = null
    private var tvBottomFooterChuJiaExpand: TextView? = null
    private var tvBottomFooterChuJiaOk: TextView? = null
    //底部底部-下场车的状态显示模块
    private var llBottomFooterNext: RelativeLayout? = null
    private var pbBottomFooterNextLeft: ProgressBar? = null
    private var flBottomFooterNextLeft: FrameLayout? = null
    private var tvBottomFooterNextLeft: TextView? = null
    private var tvBottomFooterNext: TextView? = null
    //全屏状态及倒计时
    private var llFullScreenStatus: RelativeLayout? = null
    private var llFullScreenStatusTimer: ConstraintLayout? = null
    private var tvFullScreenTimer: TextView? = null
    private var tvFullScreenTimerTitle: TextView? = null
    private var tvFullScreenTimerLocation: TextView? = null
    private var tvFullScreenTimerAddress: TextView? = null
    private var tvFullScreenTimerIntro: TextView? = null
    private var tvFullScreenTimerClose: TextView? = null
    private var tvFullScreenStatus: TextView? = null
    private var tvFullScreenStatusMore: TextView? = null
    //车辆下场倒计时模块-下场倒计时
    private var tvBottomHeaderChuJiaMiddleTimer: TextView? = null

    private var viewWrapperOfBottomMiddle: ViewWrapper? = null

    private var mapChoiceFragment: CWMapChoiceFragment? = null
    private var feeIntroFragment: CWXXAVDetailFeeIntroFragment? = null

    //充值
    private var dchRechargeFragment: CWDCHRechargeFragment? = null
    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null

    /**
     * The player lives in the companion object, so one instance is shared by every instance of
     * this page and survives after it closes.
     */
    companion object {
        private var mMediaPlayer: MediaPlayer? = null

        /**
         * The player is created on first use with the application context, not an activity. A call
         * made while the sound is still playing is ignored rather than restarting it.
         */
        fun playVoiceOfNextCar() {
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), R.raw.xxp_next_car)
            }
            if (!mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.start()
            }
        }
    }

    /**
     * 推送竞价信息
     */
    private fun setPushPriceInfo(receive: CWXXAuctionReceivePrice){
        // Pushes that arrive before the adapter exists are dropped rather than queued, so the
        // first refresh is the one that must load the current state.
        if(adapter == null) return

        // IDs of zero or below are treated as invalid pushes.
        if(receive.sid <= 0 || receive.aid <= 0)
            return

        // A push for another session or another vehicle must not touch the vehicle shown on this
        // page.
        if(dataDetail == null || dataDetail!!.auctionSessionID != receive.sid || dataDetail!!.auctionItemID != receive.aid)
            return

        dataDetail!!.maxPrice = receive.mp
        dataDetail!!.maxCommission = receive.ca
        dataDetail!!.maxScAmount = receive.sa
        // Only a bid pushed for the current user updates myBidPrice; other bidders change only the
        // shared maximum.
        if(userId == receive.did){
            dataDetail!!.myBidPrice = receive.mp
        }

        val xxpSessionCarDetailBidHallBidItemModel = XxpSessionCarDetailBidHallBidItemModel()
        xxpSessionCarDetailBidHallBidItemModel.scene = receive.iss
        xxpSessionCarDetailBidHallBidItemModel.bidTime = receive.bt
        xxpSessionCarDetailBidHallBidItemModel.bidPrice = receive.mp
        if(dataDetail!!.bidList == null){
            dataDetail!!.bidList = ArrayList()
        }
        // Inserted at index 0 so the bid list stays newest first.
        dataDetail!!.bidList!!.add(0, xxpSessionCarDetailBidHallBidItemModel)

        // Only pushes flagged with ist == 1 move the vehicle's end time and localAd; other price
        // pushes leave the countdown unchanged.
        if(receive.ist == 1){
            dataDetail!!.carEndTime = receive.mt
            dataDetail!!.localAd = receive.ad
        }

        //播放音效
        if(!CustomizedConfigHelp.isSpecialAppOfFive() && ForegroundCallbacks.activity != null
                && !ForegroundCallbacks.activity.isFinishing
                && !ForegroundCallbacks.activity.isDestroyed() && context!= null && !context!!.isFinishing && !context!!.isDestroyed
                && ForegroundCallbacks.activity == context){
            CWAuctionVehicleUtils.playVoiceOfNewPrice()
        }

        //刷新显示数据
        dataDetail!!.mpStart = 0
        setFinish()
    }

    /**
     * 推送其他信息
     */
    private fun setPushOtherInfo(receive: CWXXAuctionReceiveOther) {
        // Same guards as price pushes: no adapter or a non-positive session or item ID drops the
        // push.
        if(adapter == null) return

        if(receive.sid <= 0 || receive.aid <= 0)
            return

        // Only the session is matched here, unlike price pushes. Cases 1 and 2 apply to any item
        // in the session; the other cases check the item ID themselves.
        if(dataDetail == null || dataDetail!!.auctionSessionID != receive.sid)
            return

        // While the next-vehicle countdown is running, status pushes for the whole session are
        // dropped, so they are neither applied nor redrawn until it ends.
        if(millisUntilFinishedOfNextVehicle > 0)
            return

        when (receive.ct) {
            1 -> {
                dataDetail!!.xxpStatus = 1
                dataDetail!!.xxpCarStatus = 1
            }
            2 -> {
                dataDetail!!.xxpStatus = 1
                dataDetail!!.xxpCarStatus = 10000
            }
            3 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    //推送的出价人是当前用户时设为3，否则设为4
                    if (userId == receive.did) {
                        dataDetail!!.xxpCarStatus = 3
                    } else {
                        dataDetail!!.xxpCarStatus = 4
                    }
                }
            }
            4 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 5
                }
            }
            5 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 1
                    dataDetail!!.carEndTime = receive.mt
                    dataDetail!!.localAd = receive.ad
                }
            }
            6 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 1
                    // Case 6 clears the end time, while case 5 replaces it with the pushed one.
                    dataDetail!!.carEndTime = null
                }
            }
            //操作信息
            7 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    val operateItemModel = XxpSessionCarDetailBidHallOperateItemModel()
                    operateItemModel.operateContent = receive.oc
                    operateItemModel.createTime = receive.ot
                    if (dataDetail!!.operateList == null) {
                        dataDetail!!.operateList = ArrayList()
                    }
                    // Inserted at index 0 so the operation list stays newest first, matching the
                    // bid list.
                    dataDetail!!.operateList!!.add(0, operateItemModel)
                }
            }
            //提示信息
            8 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    showNotice(receive.mc)
                }
            }
            //最低加价幅度
            9 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.minFareIncrease = receive.mf
                }
            }
            10 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 6
                }
            }
        }
        // Runs for every push that passed the filters, including an unknown ct or an item mismatch
        // that changed nothing.
        setFinish()
    }

    /**
     * The content cast must match the type: 201 carries CWXXAuctionReceivePrice and 202 carries
     * CWXXAuctionReceiveOther, otherwise a ClassCastException is thrown. Other types are ignored.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        when (messageType) {
            //推送竞价信息
            201 -> {
                setPushPriceInfo(content as CWXXAuctionReceivePrice)
            }
            //推送其他信息
            202 -> {
                setPushOtherInfo(content as CWXXAuctionReceiveOther)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
