/*
 * Runs the live bidding screen for the current vehicle of one auction session. initData reads the
 * session id, and bindView registers for socket pushes, builds the views and starts the first
 * loadData. loadData swaps in a fresh dataDetail, and setFinish rebuilds the list and picks a
 * pre-start countdown, the bottom bidding bar or an ended panel from xxpStatus. Socket pushes
 * (201, 202) and a repeating checkAuction poll change or reload dataDetail. A bid goes from a
 * price button to getAuctionComputeAct, which stores the computed amount as the confirm button's
 * tag, and then to bidPrice, which reads that tag.
 */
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
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.auction.CWServerTimeUtils
import com.beldetor.business.util.auction.CWXXVehicleCountDownTimer
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.library.util.Utils
import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.fragment.auction.CWAVDetail134FullIntroFragment
import com.beldetor.business.fragment.auction.CWAVDetail235IntroFragment
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.persistent.helper.SyncScrollHelper
import androidx.core.content.ContextCompat
import com.beldetor.business.view.randnumber.TickerUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.DisplayUtil
import android.animation.Animator
import android.animation.ObjectAnimator
import com.beldetor.business.entity.auction.AuctionComputeAct
import java.text.SimpleDateFormat
import java.util.Date
import com.beldetor.business.util.auction.CWASStateTransition
import android.view.animation.Animation
import com.beldetor.business.dto.auction.XxpSessionCarDetailBidHallParamRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallTab
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.view.xui.utils.ViewUtils
import com.lidroid.xutils.http.ResponseInfo
import android.os.CountDownTimer
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.dto.auction.XxpSessionCarDetailBidHallMonitoringRequest
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallMonitoringModel

/**
 * Receives socket pushes through updateNotify only between the add in bindView and the remove in
 * onDestroy, and handles every click on the bottom bar and the full-screen panels in onClick.
 */
class CWXXAuctionDetailSessionActivity: CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    /**
     * Length of the go-to-next-vehicle countdown in milliseconds. It is also the max of both
     * next-vehicle progress bars, so a bar set to millisUntilFinished runs from full to empty over
     * 4 seconds.
     */
    private val COUNT_DOWN_OF_GO_NEXT_VEHICLE: Int = 4000

    /**
     * Built on the first getAuctionComputeAct call and wrapped around auctionBidPriceRequest.
     * Later calls reuse it and change only the fields of the inner request.
     */
    private var commissionRequest: CWParamsRequest<CWAuctionComputeActRequest>? = null

    /**
     * One request object kept for the page. Each getAuctionComputeAct call overwrites its item id
     * and bid price before sending.
     */
    private var auctionBidPriceRequest: CWAuctionComputeActRequest? = null

    //当前点击的报价
    private var currentClickPrice: Double? = null

    /**
     * The service is looked up on first use and then reused by loadData, checkAuction,
     * getAuctionComputeAct and upgradesBCGetDetail.
     */
    private var service: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(this@CWXXAuctionDetailSessionActivity, CWAuctionService::class.java) }

    //场次ID
    private var sessionId: Int = 0

    /**
     * Null until a load succeeds. loadData replaces it as a whole, and a failed load sets it back
     * to null. Socket pushes and the countdown callbacks change its fields in place and then
     * redraw through setFinish or setBottomLayout.
     */
    private var dataDetail: XxpSessionCarDetailBidHallModel? = null

    //下一辆车倒计时的剩余时间(毫秒)，大于0时忽略推送的其他信息
    var millisUntilFinishedOfNextVehicle: Long = 0L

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
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. It carries only checkRunnable.
     */
    private var checkHandler = Handler()

    //延时启动车辆倒计时
    private val vehicleTimerHandler = Handler(Looper.getMainLooper())

    /**
     * Repeats the monitoring check. Each run posts the next one with the refreshInterval known at
     * that moment. Because checkAuction answers asynchronously, an interval returned by one check
     * takes effect from the run after it. For example, refreshInterval 5 gives a 5000 ms delay.
     * The first post comes from loadData's first finish.
     */
    private var checkRunnable: Runnable = object : Runnable {
        override fun run() {
            checkAuction()
            checkHandler.postDelayed(this, (if (refreshInterval <= 0) 10 else refreshInterval) * 1000L)
        }
    }

    //主线程消息：1 刷新并检查，2 刷新
    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Both messages reload the detail. Message 1 comes from checkAuction and passes
                // isCheckAction, which only skips the scroll back to the top of the list.
                1 -> loadData(EnumConst.FreshActionType.REFRESH, true)
                2 -> loadData(EnumConst.FreshActionType.REFRESH)
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Null until initView runs. Both push handlers return early while it is null, so pushes that
     * arrive before the views exist are dropped.
     */
    private var adapter: CWXXAuctionDetailSessionAdapter? = null

    //常用工具类
    private lateinit var mapUtils: MapUtils

    /**
     * Created on the first bidPrice call together with its callback, then reused for every later
     * bid on this page.
     */
    private var bidPriceUtils: CWASBidPriceUtils? = null

    //region 控件参数
    private lateinit var toolbar: Toolbar

    /**
     * Host for the notice banners that showNotice adds.
     */
    lateinit var flMainContent: FrameLayout

    private lateinit var clContent: ConstraintLayout

    private lateinit var recyclerView: ParentRecyclerView

    //下拉刷新控件
    private lateinit var main_refresh_layout: SmartRefreshLayout

    private lateinit var main_toolbar: ConstraintLayout

    private lateinit var flQuickCollect: FrameLayout

    //直播间
    private lateinit var tvLiveRoom: TextView

    private lateinit var llFullScreenTimer: RelativeLayout

    //底部
    private lateinit var llBottom: ConstraintLayout

    //底部收起
    private lateinit var cbBottomShrink: CheckBox

    private lateinit var llBottomShrink: LinearLayout

    //底部内容
    private lateinit var llBottomContent: ConstraintLayout

    //底部头部
    private lateinit var llBottomHeader: LinearLayout

    //底部头部-状态显示模块
    private lateinit var llBottomHeaderStatus: LinearLayout

    //底部头部-正在出价的状态显示模块
    private lateinit var llBottomHeaderChuJia: LinearLayout

    //底部头部-正在出价的状态显示模块-价格
    private lateinit var tvBottomHeaderChuJiaPriceType: TextView

    private lateinit var tvBottomHeaderChuJiaPrice: TickerView

    private lateinit var tvBottomHeaderChuJiaPriceUnit: TextView

    private lateinit var tvBottomHeaderChuJiaStatusUnit: TextView

    private lateinit var tvBottomHeaderChuJiaMyPriceTitle: TextView

    private lateinit var tvBottomHeaderChuJiaMyPrice: TextView

    private lateinit var tvBottomHeaderChuJiaRightTimer: TextView

    //用于切换显示车辆下场倒计时模块
    private lateinit var llBottomHeaderNext: RelativeLayout

    //底部中部
    lateinit var llBottomMiddle: LinearLayout

    //底部中部-状态显示模块
    private lateinit var llBottomMiddleStatus: LinearLayout

    private lateinit var ivBottomMiddleStatus: ImageView

    //底部中部-正在出价的状态显示模块
    private lateinit var llBottomMiddleChuJia: LinearLayout

    private lateinit var rgBottomMiddleChuJia: MultiRadioGroup

    private lateinit var rlFullScreenTimerAddress: RelativeLayout

    private lateinit var flBottomMiddleNextTop: FrameLayout

    private lateinit var pbBottomMiddleNextTop: ProgressBar

    private lateinit var tvBottomMiddleNextTop: TextView

    //底部中部-正在出价的状态显示模块-出价价格按钮列表
    private lateinit var llBottomMiddleChuJiaList: LinearLayout

    //底部中部-正在出价的状态显示模块-出价价格按钮列表
    private lateinit var rbBottomMiddleChuJiaA: RadioButton

    private lateinit var rbBottomMiddleChuJiaB: RadioButton

    private lateinit var rbBottomMiddleChuJiaC: RadioButton

    private lateinit var rbBottomMiddleChuJiaD: RadioButton

    private lateinit var rbBottomMiddleChuJiaE: RadioButton

    private lateinit var rbBottomMiddleChuJiaF: RadioButton

    //合受价格
    private lateinit var tvBottomMiddleChuJiaHeShouPriceType: TextView

    private lateinit var tvBottomMiddleChuJiaHeShouPrice: TextView

    private lateinit var tvBottomMiddleChuJiaHeShouPriceUnit: TextView

    //服务费
    private lateinit var tvBottomMiddleChuJiaFuWuFeiTitle: TextView

    private lateinit var tvBottomMiddleChuJiaFuWuFei: TextView

    //佣金
    private lateinit var tvBottomMiddleChuJiaYongJinTitle: TextView

    private lateinit var tvBottomMiddleChuJiaYongJin: TextView

    //费用介绍
    private lateinit var tvBottomMiddleChuJiaFeiYongIntro: TextView

    //底部底部
    private lateinit var llBottomFooter: LinearLayout

    //底部底部-状态显示模块
    private lateinit var llBottomFooterStatus: LinearLayout

    private lateinit var tvBottomFooterStatus: TextView

    //底部底部-正在出价的状态显示模块
    private lateinit var llBottomFooterChuJia: LinearLayout

    private lateinit var tvBottomFooterChuJiaExpand: TextView

    private lateinit var tvBottomFooterChuJiaOk: TextView

    //底部底部-下场车的状态显示模块
    private lateinit var llBottomFooterNext: RelativeLayout

    private lateinit var pbBottomFooterNextLeft: ProgressBar

    private lateinit var flBottomFooterNextLeft: FrameLayout

    private lateinit var tvBottomFooterNextLeft: TextView

    private lateinit var tvBottomFooterNext: TextView

    //全屏状态及倒计时
    private lateinit var llFullScreenStatus: RelativeLayout

    private lateinit var llFullScreenStatusTimer: ConstraintLayout

    private lateinit var tvFullScreenTimer: TextView

    private lateinit var tvFullScreenTimerTitle: TextView

    private lateinit var tvFullScreenTimerLocation: TextView

    private lateinit var tvFullScreenTimerAddress: TextView

    private lateinit var tvFullScreenTimerIntro: TextView

    private lateinit var tvFullScreenTimerClose: TextView

    private lateinit var tvFullScreenStatus: TextView

    private lateinit var tvFullScreenStatusMore: TextView

    //车辆下场倒计时模块-下场倒计时
    private lateinit var tvBottomHeaderChuJiaMiddleTimer: TextView

    /**
     * Wraps llBottomMiddle so that ObjectAnimator can change its height through a "height"
     * property in setBottomLayout. It is cleared in onDestroy.
     */
    private var viewWrapperOfBottomMiddle: ViewWrapper? = null

    /**
     * Each dialog field keeps the open instance, so the next open dismisses the old one first, and
     * onDestroy can dismiss whatever is still showing.
     */
    private var mapChoiceFragment: CWMapChoiceFragment? = null

    private var feeIntroFragment: CWXXAVDetailFeeIntroFragment? = null

    //充值
    private var dchRechargeFragment: CWDCHRechargeFragment? = null

    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null

    /**
     * The player lives in the companion, so every instance of this page shares it.
     */
    companion object {
        private var mMediaPlayer: MediaPlayer? = null

        /**
         * Plays the next-car sound from the application context. The player is created on first
         * use. A call made while it is still playing does nothing, so two quick triggers do not
         * restart the sound.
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
        // The adapter is set in initView. Without it the views are not ready to redraw.
        if(adapter == null) return

        // A push with a non-positive session or vehicle id is ignored.
        if(receive.sid <= 0 || receive.aid <= 0)
            return

        // A price push is applied only when both its session and its vehicle match the loaded
        // detail. Prices for any other vehicle are dropped.
        if(dataDetail == null || dataDetail!!.auctionSessionID != receive.sid || dataDetail!!.auctionItemID != receive.aid)
            return

        // The pushed max price, commission and service amount replace the stored ones.
        // setBottomLayout adds all three for the total-price line.
        dataDetail!!.maxPrice = receive.mp
        dataDetail!!.maxCommission = receive.ca
        dataDetail!!.maxScAmount = receive.sa
        // When the bidder id in the push is the current user, the header's own-bid value follows
        // the new max price.
        if(userId == receive.did){
            dataDetail!!.myBidPrice = receive.mp
        }

        // The new bid is put at index 0 of bidList so the list shows the newest bid first. The
        // list is created if it is missing.
        val xxpSessionCarDetailBidHallBidItemModel = XxpSessionCarDetailBidHallBidItemModel()
        xxpSessionCarDetailBidHallBidItemModel.isScene = receive.iss
        xxpSessionCarDetailBidHallBidItemModel.bidTime = receive.bt
        xxpSessionCarDetailBidHallBidItemModel.bidPrice = receive.mp
        if(dataDetail!!.bidList == null){
            dataDetail!!.bidList = ArrayList()
        }
        // bidList is the same list that setFinish hands to the tab item, so the next setFinish
        // shows this row.
        dataDetail!!.bidList!!.add(0, xxpSessionCarDetailBidHallBidItemModel)

        // When ist is 1, the push also carries a new end time and ad seconds. These replace
        // carEndTime and localAd, so the redraw restarts the vehicle countdown from the new end.
        if(receive.ist == 1){
            dataDetail!!.carEndTime = receive.mt
            dataDetail!!.localAd = receive.ad
        }

        //播放音效
        if(!CustomizedConfigHelp.isSpecialAppOfFive() && ForegroundCallbacks.activity != null
                && !ForegroundCallbacks.activity.isFinishing
                && !ForegroundCallbacks.activity.isDestroyed() && context!= null && !context!!.isFinishing && !context!!.isDestroyed
                && ForegroundCallbacks.activity == context){
            // The new-price sound plays only when the special-app check is false, and when this
            // page is the foreground activity and neither it nor the foreground one is finishing
            // or destroyed.
            CWAuctionVehicleUtils.playVoiceOfNewPrice()
        }

        //刷新显示数据
        dataDetail!!.isMpStart = 0
        // isMpStart is reset just above, so the first price button becomes max price plus one step
        // instead of the max price itself. setFinish then resends the subscription, rebuilds the
        // list and redraws the bottom bar.
        setFinish()
    }

    /**
     * 推送其他信息
     */
    private fun setPushOtherInfo(receive: CWXXAuctionReceiveOther) {
        // Same readiness guard as for price pushes.
        if(adapter == null) return

        if(receive.sid <= 0 || receive.aid <= 0)
            return

        // Only the session must match here. The vehicle-specific codes below each check the
        // vehicle id themselves, while codes 1 and 2 apply to whichever vehicle is loaded.
        if(dataDetail == null || dataDetail!!.auctionSessionID != receive.sid)
            return

        // During the 4-second next-vehicle countdown, state pushes are dropped, so a late status
        // for the old vehicle cannot redraw over the countdown.
        if(millisUntilFinishedOfNextVehicle > 0)
            return

        // ct selects the change to apply. Codes not listed fall through to the redraw with nothing
        // changed.
        when (receive.ct) {
            // ct 1 marks the session as running and the vehicle as in bidding, so setFinish shows
            // the bottom bar instead of the full-screen panels.
            1 -> {
                dataDetail!!.xxpStatus = 1
                dataDetail!!.xxpCarStatus = 1
            }
            // ct 2 sets the vehicle status to 10000. setBottomLayout maps that to layout type 3
            // and starts the 4-second next-vehicle countdown.
            2 -> {
                dataDetail!!.xxpStatus = 1
                dataDetail!!.xxpCarStatus = 10000
            }
            // ct 3 settles the current vehicle. Status 3 or 4 both map to the result layout, where
            // 3 gets its own image and message.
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
            // ct 4 sets status 5, which the result layout shows with the shared image and its own
            // message.
            4 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 5
                }
            }
            // ct 5 returns the vehicle to bidding with a new end time and ad seconds, so the
            // countdown restarts.
            5 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 1
                    dataDetail!!.carEndTime = receive.mt
                    dataDetail!!.localAd = receive.ad
                }
            }
            // ct 6 returns the vehicle to bidding without an end time. setBottomLayout then keeps
            // bidding open but shows no timer, because timer stays 0 while status is 1.
            6 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 1
                    dataDetail!!.carEndTime = null
                }
            }
            //操作信息
            7 -> {
                // An operation record is put at index 0, so the newest is shown first. The list is
                // created if it is missing.
                if (dataDetail!!.auctionItemID == receive.aid) {
                    val operateItemModel = XxpSessionCarDetailBidHallOperateItemModel()
                    operateItemModel.operateContent = receive.oc
                    operateItemModel.createTime = receive.ot
                    if (dataDetail!!.operateList == null) {
                        dataDetail!!.operateList = ArrayList()
                    }
                    dataDetail!!.operateList!!.add(0, operateItemModel)
                }
            }
            //提示信息
            8 -> {
                // Shows the pushed text as a banner. An empty text shows nothing.
                if (dataDetail!!.auctionItemID == receive.aid) {
                    showNotice(receive.mc)
                }
            }
            //最低加价幅度
            9 -> {
                // A new minimum step changes the six price buttons on the next redraw. For
                // example, step 0.5 on max price 5 gives 5.5 through 8.
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.minFareIncrease = receive.mf
                }
            }
            // ct 10 sets status 6, shown in the result layout with its own message.
            10 -> {
                if (dataDetail!!.auctionItemID == receive.aid) {
                    dataDetail!!.xxpCarStatus = 6
                }
            }
        }
        // Every push that passes the guards redraws, including codes that changed nothing.
        setFinish()
    }

    /**
     * The content must be the price type for 201 and the other-info type for 202, because each is
     * cast before use. Other message types are ignored.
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

    /**
     * Teardown order: leave the socket first so no push reaches half-released state. Then stop the
     * sound, the polling and every timer, and dismiss the dialogs.
     */
    override fun onDestroy() {
        // Stops pushes before the fields they touch are released.
        WSHelp.getInstance().remove(this)

        viewWrapperOfBottomMiddle = null

        // 停止提示音及释放资源
        try {
            // Releasing the shared player also clears the companion field below, so the next
            // playVoiceOfNextCar builds a new one.
            mMediaPlayer?.release()
        } catch (ex: Exception) {
        }

        mMediaPlayer = null

        try {
            checkHandler.removeCallbacks(checkRunnable)
        } catch (ex: Exception) {
        }

        try {
            countDownTimerOfSession?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        countDownTimerOfSession = null

        // 释放BottomHeader计时器
        vehicleTimerHandler.removeCallbacksAndMessages(null)
        // Pending delayed starts are removed on the line above before the shared timer is
        // destroyed, so none of them runs on it afterwards.
        try {
            CWXXVehicleCountDownTimer.getInstance().destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            countDownTimerOfNextVehicle?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        countDownTimerOfNextVehicle = null

        // Each dialog is dismissed in its own try, so a failure on one does not skip the others.
        try {
            feeIntroFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        feeIntroFragment = null

        try {
            mapChoiceFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mapChoiceFragment = null

        try {
            sVIPRechargeFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        sVIPRechargeFragment = null

        try {
            dchRechargeFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dchRechargeFragment = null

        // The base class is torn down last, after this page's timers and dialogs.
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_xx_auction_session
    }

    /**
     * A missing session id gives 0, and a missing page source gives 1.
     */
    override fun initData() {
        sessionId = intent.getIntExtra("sessionId", 0)
        pageSource = intent.getIntExtra("pageSource", 1)
    }

    /**
     * Runs the setup in order: socket registration, header, views, bottom bar, full-screen panel,
     * vehicle countdown callback, server time sync, first load and the foreground receiver.
     */
    override fun bindView() {
        // ws监听初始化
        WSHelp.getInstance().remove(this)
        // Removing before adding keeps a single registration if this runs again on the same
        // instance.
        WSHelp.getInstance().add(this)

        CWActivityHeaderHelper(this).initHeader("拍卖会场", true)

        // initView assigns the lateinit views that every later step in this method uses, so it
        // must come first.
        initView()

        /** 底部栏初始化布局  */
        initBottomView()
        // dataDetail is still null here, so this only hides the bottom bar until the first load.
        setBottomShrinkLayout()

        /** 全屏状态计时栏初始化 */
        initFullScreenStatusTimerView()

        initDeceiveDetail()

        // The vehicle countdown is a shared singleton. This page supplies its tick display and its
        // finish handling.
        CWXXVehicleCountDownTimer.getInstance().setCountDownTimerCallback(object : CWXXVehicleCountDownTimer.CountDownTimerCallback {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into hours, minutes and seconds, padding single digits
                // with a zero. For example, 3725000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05".
                val hour = millisUntilFinished / (60 * 60 * 1000)
                val minute = (millisUntilFinished - hour * (60 * 60 * 1000)) / (60 * 1000)
                val second = (millisUntilFinished - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000
                val strHour: String = if (("" + hour).length >= 2) "" else "0"
                val strMinute: String = if (("" + minute).length >= 2) "" else "0"
                val strSecond: String = if (("" + second).length >= 2) "" else "0"
                val countDownTime = strHour + hour + ":" +
                        strMinute + minute + ":" +
                        strSecond + second

                Log.i("WSHelp", "timer:countDownTimerOfVehicle:onTick:$countDownTime")

                //《1》底部栏中间计时器
                tvBottomHeaderChuJiaMiddleTimer.text = countDownTime

                //《2》底部栏右侧计时器
                tvBottomHeaderChuJiaRightTimer.text = countDownTime

            }

            // At zero the vehicle is marked as status 2. The redraw then shows "00:00:00" and
            // disables the price buttons, because isChuJiaState is false for status 2 when no time
            // is left.
            override fun onFinish() {
                dataDetail?.xxpCarStatus = 2

                setBottomLayout()
            }
        })

        // Server time is synced before the first load, so the countdowns computed from WSHelp's
        // server time start from a fresh offset.
        CWServerTimeUtils.getInstance().syncServerDateTimeNow()

        // NONE shows the loading dialog and, when the request ends, starts the periodic check.
        loadData(EnumConst.FreshActionType.NONE)

        //前后台到时候刷新页面
        registerNewReceiver(object : BroadcastReceiver() {
            // When the app comes back to the foreground and this page is the front activity, it
            // reloads through message 2. The detail may have gone stale while in the background.
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) return
                val action = intent.action ?: return
                if ("BeldeTor_BecameForeground" == action) {
                    if (ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing && !ForegroundCallbacks.activity.isDestroyed && context != null && !context.isFinishing && !context.isDestroyed && ForegroundCallbacks.activity === context) {
                        handler.sendEmptyMessage(2)
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

    /**
     * A null view or id ends here without doing anything.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when (id) {
            // Needs a loaded dataDetail for the item id. This text sits inside the bottom bar,
            // which stays hidden while dataDetail is null.
            R.id.tvBottomMiddleChuJiaFeiYongIntro -> {
                // 费用介绍
                if(feeIntroFragment != null){
                    feeIntroFragment?.dismiss()
                }
                feeIntroFragment = CWXXAVDetailFeeIntroFragment.newInstance(dataDetail!!.auctionItemID)
                feeIntroFragment?.show(supportFragmentManager, "CWXXAVDetailFeeIntroFragment")
            }
            // Checking the box fires its listener, which redraws the bar with the expand
            // animation.
            R.id.tvBottomFooterChuJiaExpand -> {
                // 展开底部出价栏
                cbBottomShrink.isChecked = true
            }
            // When the bar is expanded the click submits a bid. Otherwise it behaves like the
            // expand button.
            R.id.tvBottomFooterChuJiaOk -> {
                if (cbBottomShrink.isChecked) {
                    bidPrice(dataDetail!!.auctionItemID); // 点击出价按钮
                } else {
                    tvBottomFooterChuJiaExpand.performClick()
                }
            }
            // The map chooser opens only when at least one of the two supported map apps is found.
            // Otherwise a toast is shown.
            R.id.tvFullScreenTimerLocation -> {
                // 会场查看位置
                if(mapUtils != null && (mapUtils!!.hasAMap() || mapUtils!!.hasBaiDuMap())){
                    if(mapChoiceFragment != null){
                        mapChoiceFragment?.dismiss()
                    }
                    mapChoiceFragment = CWMapChoiceFragment.newInstance(Utils.toString(dataDetail?.chkAddress))
                    mapChoiceFragment?.show(supportFragmentManager, "CWMapChoiceFragment")
                }else{
                    Utils.toast(context, "没有安装其他地图应用，请安装后再试。")
                }
            }
            R.id.tvFullScreenTimerClose -> {
               finish()
            }
            // Opens the main screen with tab 1 and sub-tab 0, then closes this page.
            R.id.tvFullScreenStatusMore -> {
                val intent = Intent(context, CWMainActivity::class.java).putExtra("currentId", 1).putExtra("currentSubId", 0)
                startActivity(intent)
                finish()
            }
            // The room id comes from the tag that setFinish writes from liveID. An invalid id does
            // nothing.
            R.id.tvLiveRoom -> {
                val roomId = Utils.toString(v?.tag)
                if(Utils.stringIsValid(roomId)){
                    CWLiveUtils.enterRoom(context, roomId)
                }
            }
        }
    }

    /**
     * Declared here, and assigned in initView with the other bottom-middle views.
     */
    private lateinit var llBottomMiddleNext: RelativeLayout

    // Looks up the views, sets up the toolbar, refresh layout and list, and routes
    // item clicks to the check-report page and the question dialogs.
    private fun initView() {
        clContent = findViewById(R.id.clContent)
        main_toolbar = findViewById(R.id.main_toolbar)
        toolbar = findViewById(R.id.toolbar)
        flMainContent = findViewById(R.id.flMainContent)
        main_refresh_layout = findViewById(R.id.main_refresh_layout)
        recyclerView = findViewById(R.id.recyclerView)
        flQuickCollect = findViewById(R.id.flQuickCollect)
        tvLiveRoom = findViewById(R.id.tvLiveRoom)

        llBottom = findViewById(R.id.llBottom)
        llBottomContent = findViewById(R.id.llBottomContent)
        llBottomHeader = findViewById(R.id.llBottomHeader)
        llBottomHeaderChuJia = findViewById(R.id.llBottomHeaderChuJia)
        tvBottomHeaderChuJiaPriceType = findViewById(R.id.tvBottomHeaderChuJiaPriceType)
        tvBottomHeaderChuJiaPrice = findViewById(R.id.tvBottomHeaderChuJiaPrice)
        tvBottomHeaderChuJiaPriceUnit = findViewById(R.id.tvBottomHeaderChuJiaPriceUnit)
        tvBottomHeaderChuJiaMiddleTimer = findViewById(R.id.tvBottomHeaderChuJiaMiddleTimer)
        tvBottomHeaderChuJiaMyPriceTitle = findViewById(R.id.tvBottomHeaderChuJiaMyPriceTitle)
        tvBottomHeaderChuJiaMyPrice = findViewById(R.id.tvBottomHeaderChuJiaMyPrice)
        tvBottomHeaderChuJiaStatusUnit = findViewById(R.id.tvBottomHeaderChuJiaStatusUnit)
        tvBottomHeaderChuJiaRightTimer = findViewById(R.id.tvBottomHeaderChuJiaRightTimer)
        llBottomHeaderStatus = findViewById(R.id.llBottomHeaderStatus)
        llBottomHeaderNext = findViewById(R.id.llBottomHeaderNext)

        llBottomMiddle = findViewById(R.id.llBottomMiddle)
        llBottomMiddleChuJia = findViewById(R.id.llBottomMiddleChuJia)
        tvBottomMiddleChuJiaYongJinTitle = findViewById(R.id.tvBottomMiddleChuJiaYongJinTitle)
        tvBottomMiddleChuJiaYongJin = findViewById(R.id.tvBottomMiddleChuJiaYongJin)
        tvBottomMiddleChuJiaFuWuFeiTitle = findViewById(R.id.tvBottomMiddleChuJiaFuWuFeiTitle)
        tvBottomMiddleChuJiaFuWuFei = findViewById(R.id.tvBottomMiddleChuJiaFuWuFei)
        tvBottomMiddleChuJiaHeShouPriceType = findViewById(R.id.tvBottomMiddleChuJiaHeShouPriceType)
        tvBottomMiddleChuJiaHeShouPrice = findViewById(R.id.tvBottomMiddleChuJiaHeShouPrice)
        tvBottomMiddleChuJiaHeShouPriceUnit = findViewById(R.id.tvBottomMiddleChuJiaHeShouPriceUnit)
        tvBottomMiddleChuJiaFeiYongIntro = findViewById(R.id.tvBottomMiddleChuJiaFeiYongIntro)
        llBottomMiddleChuJiaList = findViewById(R.id.llBottomMiddleChuJiaList)
        rgBottomMiddleChuJia = findViewById(R.id.rgBottomMiddleChuJia)
        rbBottomMiddleChuJiaA = findViewById(R.id.rbBottomMiddleChuJiaA)
        rbBottomMiddleChuJiaB = findViewById(R.id.rbBottomMiddleChuJiaB)
        rbBottomMiddleChuJiaC = findViewById(R.id.rbBottomMiddleChuJiaC)
        rbBottomMiddleChuJiaD = findViewById(R.id.rbBottomMiddleChuJiaD)
        rbBottomMiddleChuJiaE = findViewById(R.id.rbBottomMiddleChuJiaE)
        rbBottomMiddleChuJiaF = findViewById(R.id.rbBottomMiddleChuJiaF)
        llBottomMiddleStatus = findViewById(R.id.llBottomMiddleStatus)
        ivBottomMiddleStatus = findViewById(R.id.ivBottomMiddleStatus)
        llBottomMiddleNext = findViewById(R.id.llBottomMiddleNext)
        flBottomMiddleNextTop = findViewById(R.id.flBottomMiddleNextTop)
        pbBottomMiddleNextTop = findViewById(R.id.pbBottomMiddleNextTop)
        tvBottomMiddleNextTop = findViewById(R.id.tvBottomMiddleNextTop)

        llBottomFooter = findViewById(R.id.llBottomFooter)
        llBottomFooterChuJia = findViewById(R.id.llBottomFooterChuJia)
        tvBottomFooterChuJiaOk = findViewById(R.id.tvBottomFooterChuJiaOk)
        tvBottomFooterChuJiaExpand = findViewById(R.id.tvBottomFooterChuJiaExpand)
        llBottomFooterStatus = findViewById(R.id.llBottomFooterStatus)
        tvBottomFooterStatus = findViewById(R.id.tvBottomFooterStatus)
        llBottomFooterNext = findViewById(R.id.llBottomFooterNext)
        flBottomFooterNextLeft = findViewById(R.id.flBottomFooterNextLeft)
        pbBottomFooterNextLeft = findViewById(R.id.pbBottomFooterNextLeft)
        tvBottomFooterNextLeft = findViewById(R.id.tvBottomFooterNextLeft)
        tvBottomFooterNext = findViewById(R.id.tvBottomFooterNext)
        llBottomShrink = findViewById(R.id.llBottomShrink)
        cbBottomShrink = findViewById(R.id.cbBottomShrink)

        llFullScreenStatusTimer = findViewById(R.id.llFullScreenStatusTimer)
        llFullScreenTimer = findViewById(R.id.llFullScreenTimer)
        tvFullScreenTimerTitle = findViewById(R.id.tvFullScreenTimerTitle)
        rlFullScreenTimerAddress = findViewById(R.id.rlFullScreenTimerAddress)
        tvFullScreenTimerLocation = findViewById(R.id.tvFullScreenTimerLocation)
        tvFullScreenTimerAddress = findViewById(R.id.tvFullScreenTimerAddress)
        tvFullScreenTimerIntro = findViewById(R.id.tvFullScreenTimerIntro)
        tvFullScreenTimer = findViewById(R.id.tvFullScreenTimer)
        tvFullScreenTimerClose = findViewById(R.id.tvFullScreenTimerClose)

        llFullScreenStatus = findViewById(R.id.llFullScreenStatus)
        tvFullScreenStatus = findViewById(R.id.tvFullScreenStatus)
        tvFullScreenStatusMore = findViewById(R.id.tvFullScreenStatusMore)

        // Created here because the location click in onClick checks which map apps are available.
        mapUtils = MapUtils(context)

        // Removes the toolbar insets, stretches the header operation area to fill the toolbar,
        // gives it the white bordered background and hides the title's bottom line.
        toolbar.setContentInsetsAbsolute(0, 0)
        val layout = findViewById<RelativeLayout>(R.id.rlOperation)
        val params = layout.layoutParams as RelativeLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        layout.layoutParams = params
        layout.setBackgroundResource(R.drawable.cw_bg_white_bborder_gray)
        findViewById<TextView>(R.id.tvTitleBottomLine).visibility = View.GONE

        // A pull first resyncs server time, then reloads through message 2, which also scrolls the
        // list back to the top.
        main_refresh_layout.setOnRefreshListener {
            CWServerTimeUtils.getInstance().syncServerDateTimeNow()
            handler.sendEmptyMessage(2)
        }

        // Starts with an empty list. setFinish fills it after each load or push.
        adapter = CWXXAuctionDetailSessionAdapter(context, ArrayList())
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
        // Links the list scroll and the pull-down of the refresh layout to the toolbar through the
        // helper.
        val syncScrollHelper = SyncScrollHelper(this, main_toolbar)
        syncScrollHelper.initLayout()
        syncScrollHelper.syncRecyclerViewScroll(recyclerView)
        syncScrollHelper.syncRefreshPullDown(main_refresh_layout)

        // Routes the question and report entries of the different report layouts, plus the
        // vehicle-detail entry, to their dialogs and pages.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rlWGQuestion134, R.id.rlNSQuestion134 -> {
                    // The exterior question opens type 1 and the interior one opens type 2 of the
                    // full intro dialog.
                    val type = if (view.id == R.id.rlWGQuestion134) 1 else if (view.id == R.id.rlNSQuestion134) 2 else 0
                    val dialog = CWAVDetail134FullIntroFragment.newInstance(type)
                    dialog.show(context.supportFragmentManager, "dialog")
                }

                R.id.tvMoreCheckReport134 -> {
                    // The report opens only when the detail has a car skeleton. With checkType 1
                    // the page gets a URL built locally from the skeleton URL. Otherwise it gets
                    // the skeleton URL itself plus a title.
                    val carCheck = if (dataDetail != null) dataDetail!!.carSkeleton else null
                    if (carCheck != null) {
                        val intent = Intent(context, CWCommonWebActivity::class.java)
                        val url: String
                        if (carCheck.checkType == 1) {
                            val autoReportHtmlModel = AuctionHtmlModel(context)
                            url = autoReportHtmlModel.carDdetails(carCheck.carSkeletonUrl)!!
                        } else {
                            intent.putExtra("title", "检测报告")
                            url = Utils.toString(carCheck.carSkeletonUrl)!!
                        }
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                    // The click event is recorded even when no report page is opened.
                    UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
                }

                R.id.rlWGQuestion235, R.id.rlGJQuestion235, R.id.rlNSQuestion235 -> {
                    // Exterior, the third question type and interior map to types 1, 2 and 3 of
                    // the intro dialog.
                    val type235 = if (view.id == R.id.rlWGQuestion235) 1 else if (view.id == R.id.rlGJQuestion235) 2 else if (view.id == R.id.rlNSQuestion235) 3 else 0
                    val dialog235 = CWAVDetail235IntroFragment.newInstance(type235)
                    dialog235.show(context.supportFragmentManager, "dialog")
                }

                R.id.tvMoreCheckReport235 -> {
                    val carCheck235 = if (dataDetail != null) dataDetail!!.carSkeleton else null
                    if (carCheck235 != null) {
                        val intent235 = Intent(context, CWCommonWebActivity::class.java)
                        val url235: String
                        if (carCheck235.checkType == 1) {
                            val autoReportHtmlModel235 = AuctionHtmlModel(context)
                            url235 = autoReportHtmlModel235.carDdetails(carCheck235.carSkeletonUrl)!!
                        } else {
                            intent235.putExtra("title", "检测报告")
                            url235 = Utils.toString(carCheck235.carSkeletonUrl)!!
                        }
                        intent235.putExtra("url", url235)
                        startActivity(intent235)
                    }
                    UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
                }

                // Same report opening as above for the layout used by other check types.
                R.id.tvMoreCheckReportOther -> {
                    val carCheckOther = if (dataDetail != null) dataDetail!!.carSkeleton else null
                    if (carCheckOther != null) {
                        val introCheckPrint = Intent(context, CWCommonWebActivity::class.java)
                        val url234: String
                        if (carCheckOther.checkType == 1) {
                            val autoReportHtmlModel234 = AuctionHtmlModel(context)
                            url234 = autoReportHtmlModel234.carDdetails(carCheckOther.carSkeletonUrl)!!
                        } else {
                            introCheckPrint.putExtra("title", "检测报告")
                            url234 = Utils.toString(carCheckOther.carSkeletonUrl)!!
                        }
                        introCheckPrint.putExtra("url", url234)
                        startActivity(introCheckPrint)
                    }
                    UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
                }

                // Opens the vehicle detail without its bottom bar. The item id is null when no
                // detail is loaded.
                R.id.tvSeeVehicleDetail -> {
                    val intent = Intent(context, CWAuctionVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", if (dataDetail != null) dataDetail!!.auctionItemID else null)
                        .putExtra("pageSource", pageSource)
                        .putExtra("showBottom", false)
                    startActivity(intent)
                }
            }
        }

        // The live-room entry stays hidden with no tag until setFinish finds a liveID.
        flQuickCollect.visibility = View.VISIBLE

        tvLiveRoom.tag = null
        tvLiveRoom.visibility = View.GONE
        tvLiveRoom.setOnClickListener(this)
    }

    // Appends the device model, SDK level and OS release to deceiveRemark.
    private fun initDeceiveDetail() {
        // Each part is read in its own try, so a failure only leaves that part out. For example,
        // model M on SDK 33 with release 13 gives "M,33,13".
        try {
            deceiveRemark += Build.MODEL + ","
        } catch (e: Exception) {
        }
        try {
            deceiveRemark += Build.VERSION.SDK_INT.toString() + ","
        } catch (e: Exception) {
        }
        try {
            deceiveRemark += Build.VERSION.RELEASE
        } catch (e: Exception) {
        }
    }

    /**
     * Resets every bottom-bar view to hidden or a dash, and installs the bar's listeners.
     * setBottomLayout later shows and fills only the parts the vehicle state needs.
     */
    private fun initBottomView() {
        llBottom.setVisibility(View.GONE)

        llBottomHeader.setVisibility(View.GONE)
        llBottomHeaderChuJia.setVisibility(View.GONE)
        tvBottomHeaderChuJiaPriceType.setText("-");
        // The price ticker gets its character list and a 500 ms animation, which setBottomLayout
        // uses when the max price changes.
        tvBottomHeaderChuJiaPrice.setCharacterList(TickerUtils.getDefaultListForUSCurrency())
        tvBottomHeaderChuJiaPrice.setAnimationDuration(500L);
        tvBottomHeaderChuJiaPrice.setText("")
        tvBottomHeaderChuJiaPriceUnit.setText("-")
        tvBottomHeaderChuJiaMiddleTimer.setText("")
        tvBottomHeaderChuJiaMyPriceTitle.setText("")
        tvBottomHeaderChuJiaMyPrice.setText("")
        tvBottomHeaderChuJiaStatusUnit.setText("")
        tvBottomHeaderChuJiaRightTimer.setText("")

        llBottomMiddleChuJia.setVisibility(View.GONE)
        tvBottomMiddleChuJiaYongJinTitle.setText("佣金")
        tvBottomMiddleChuJiaYongJin.setText("-")
        tvBottomMiddleChuJiaFuWuFeiTitle.setText("服务费")
        tvBottomMiddleChuJiaFuWuFei.setText("-")
        tvBottomMiddleChuJiaHeShouPriceType.setText("合手价")
        tvBottomMiddleChuJiaHeShouPrice.setText("-")
        tvBottomMiddleChuJiaHeShouPriceUnit.setText("-")
        tvBottomMiddleChuJiaFeiYongIntro.setText("收费说明 >")
        // The button row is INVISIBLE rather than GONE, so it keeps its space until
        // setBottomLayout makes it visible.
        llBottomMiddleChuJiaList.setVisibility(View.INVISIBLE)
        // Buttons start disabled with no tag. setBottomLayout gives each one its price tag and its
        // enabled state.
        rbBottomMiddleChuJiaA.setEnabled(false)
        rbBottomMiddleChuJiaA.setTag(null)
        rbBottomMiddleChuJiaA.setText("-")
        rbBottomMiddleChuJiaB.setEnabled(false)
        rbBottomMiddleChuJiaB.setTag(null)
        rbBottomMiddleChuJiaB.setText("-")
        rbBottomMiddleChuJiaC.setEnabled(false)
        rbBottomMiddleChuJiaC.setTag(null)
        rbBottomMiddleChuJiaC.setText("-")
        rbBottomMiddleChuJiaD.setEnabled(false)
        rbBottomMiddleChuJiaD.setTag(null)
        rbBottomMiddleChuJiaD.setText("-")
        rbBottomMiddleChuJiaE.setEnabled(false)
        rbBottomMiddleChuJiaE.setTag(null)
        rbBottomMiddleChuJiaE.setText("-")
        rbBottomMiddleChuJiaF.setEnabled(false)
        rbBottomMiddleChuJiaF.setTag(null)
        rbBottomMiddleChuJiaF.setText("-")
        llBottomMiddleChuJia.setVisibility(View.GONE)
        tvBottomFooterChuJiaOk.setVisibility(View.GONE)
        tvBottomFooterChuJiaExpand.setVisibility(View.GONE)

        llBottomHeaderStatus.setVisibility(View.GONE)
        llBottomMiddleStatus.setVisibility(View.GONE)
        ivBottomMiddleStatus.setImageResource(0)
        llBottomFooterStatus.setVisibility(View.GONE)
        tvBottomFooterStatus.setText("")

        llBottomHeaderNext.setVisibility(View.GONE)
        llBottomMiddleNext.setVisibility(View.GONE)
        flBottomMiddleNextTop.setVisibility(View.GONE)
        pbBottomMiddleNextTop.setProgress(0)
        // The max equals the countdown length, so a progress value of millisUntilFinished shows
        // the remaining share.
        pbBottomMiddleNextTop.setMax(COUNT_DOWN_OF_GO_NEXT_VEHICLE)
        tvBottomMiddleNextTop.setText("")
        llBottomFooterNext.setVisibility(View.GONE)
        flBottomFooterNextLeft.setVisibility(View.INVISIBLE)
        pbBottomFooterNextLeft.setProgress(0)
        pbBottomFooterNextLeft.setMax(COUNT_DOWN_OF_GO_NEXT_VEHICLE)
        tvBottomFooterNextLeft.setText("")
        tvBottomFooterNext.setText("")

        // The wrapper must exist before the first expand animation in setBottomLayout.
        viewWrapperOfBottomMiddle = ViewWrapper(llBottomMiddle)

        // Any toggle redraws both the shrink header and the whole bar with the animated path.
        cbBottomShrink.setOnCheckedChangeListener({ buttonView, isChecked ->
            setBottomShrinkLayout(true)
            setBottomLayout(true)
        })

        tvBottomMiddleChuJiaFeiYongIntro.setOnClickListener(this)

        // On every check change, all six buttons return to the normal style, and only the checked
        // one is highlighted.
        rgBottomMiddleChuJia.setOnCheckedChangeListener { group, checkedId ->
            rbBottomMiddleChuJiaA.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaA.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaB.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaB.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaC.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaC.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaD.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaD.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaE.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaE.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            rbBottomMiddleChuJiaF.setTextColor(ContextCompat.getColor(context, R.color.font_color_blank))
            rbBottomMiddleChuJiaF.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3)
            currentClickPrice = null
            val checkedRadioButton = group!!.findViewById<RadioButton>(checkedId!!)
            // The checked button is looked up again to read its state. Only a checked button with
            // a price tag starts a computation.
            var isChecked = checkedRadioButton.isChecked
            var clickPrice: Double? = null
            if (isChecked == true) {
                // Reads back the price that setBottomLayout stored as this button's tag.
                clickPrice = FloatUtils.toDouble(checkedRadioButton.getTag())
                checkedRadioButton.setTextColor(ContextCompat.getColor(context, R.color.font_color_orange))
                checkedRadioButton.setBackgroundResource(R.drawable.cw_bg_1bff7800_border_ff7800_c3)
            }
            if (isChecked == true && clickPrice != null) {
                currentClickPrice = clickPrice
                // Requests the commission and total for that price. Its success stores the result
                // on the confirm button.
                getAuctionComputeAct(dataDetail!!.auctionItemID!!, clickPrice)
            } else {
                // With no usable price, the footer falls back to a greyed confirm button with no
                // tag, so bidPrice refuses to submit.
                currentClickPrice = null
                setBottomFooterChuJiaAction()
            }
        }
        Utils.isFastDoubleClick(tvBottomFooterChuJiaOk)
        tvBottomFooterChuJiaOk.setOnClickListener(this)
        tvBottomFooterChuJiaExpand.setOnClickListener(this)
    }

    // Updates the bottom bar for its expanded/collapsed state: visibility, the shrink
    // checkbox text, icon, padding and colour, and the background of the shrink layout.
    private fun setBottomShrinkLayout(animate: Boolean = false) {
        // With no detail, the whole bar stays hidden and the toggle styling is skipped.
        if (dataDetail == null) {
            llBottom.visibility = View.GONE
            return
        } else {
            llBottom.visibility = View.VISIBLE
        }
        // A checked box means the bar is expanded. The box then shows the collapse label with a
        // grey down arrow on white. Unchecked shows the expand label with a white up arrow on
        // orange.
        val isShrink = cbBottomShrink.isChecked
        cbBottomShrink.text = if (isShrink) "收起" else "展开"
        cbBottomShrink.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (isShrink) R.mipmap.cw_icon_arrow_down_gray else R.mipmap.cw_icon_arrow_up_white,
            0
        )
        cbBottomShrink.compoundDrawablePadding = DisplayUtil.dip2px(context, 5f)
        cbBottomShrink.setTextColor(
            ContextCompat.getColor(
                context,
                if (isShrink) R.color.c_7e7e7e else R.color.pure_white
            )
        )
        llBottomShrink.setBackgroundResource(
            if (isShrink) R.mipmap.xx_av_detail_rectangle_full_white else R.mipmap.xx_av_detail_rectangle_full_orange
        )
    }

    /**
     * Redraws the bottom bar from dataDetail. It chooses one of three layouts from xxpCarStatus,
     * sizes or animates the middle area, fills the header and timer, the price buttons and the
     * footer, and may start the vehicle or next-vehicle countdown. resetView is true only from the
     * expand toggle. It animates the middle area and starts the vehicle countdown at once.
     */
    private fun setBottomLayout(resetView: Boolean = false) {
        // Each redraw first stops the session timer, the shared vehicle timer and any delayed
        // start, so only the timers this call starts keep running.
        if (countDownTimerOfSession != null) {
            countDownTimerOfSession!!.cancel()
        }

        CWXXVehicleCountDownTimer.getInstance().cancel()
        vehicleTimerHandler.removeCallbacksAndMessages(null)

        // The next-vehicle countdown is cancelled only when it is not running. A redraw during the
        // 4 seconds leaves it going.
        if (millisUntilFinishedOfNextVehicle <= 0 && countDownTimerOfNextVehicle != null) {
            countDownTimerOfNextVehicle!!.cancel()
        }

        if (dataDetail == null) {
            llBottom.visibility = View.GONE
            return
        }
        // true means expanded: the middle area is shown.
        var isShrink = cbBottomShrink!!.isChecked
        var bottomLayoutType = 0 //0:not show bottom 1:isGuoPaiCar 2:otherCarStatus 3:isZhuangjiaCar

        //判断是否为  过拍车
        when (dataDetail!!.xxpCarStatus) {
            // Status 0, 1 and 2 use the bidding layout (type 1). Status 3 to 6 use the result
            // layout (type 2). Status 10000 uses the next-vehicle layout (type 3). Any other value
            // hides the bar.
            1, 2, 0 ->  //竞拍中、剩余1分钟 //所有车辆的默认状态为0
            {
                bottomLayoutType = 1
            }
            3, 4, 5, 6 ->  //成交->待提货、未成交
                bottomLayoutType = 2
            10000 ->  //转架
                bottomLayoutType = 3
            else -> bottomLayoutType = 0
        }

        //隐藏竞拍布局
        if (bottomLayoutType == 0) {
            // An unknown status hides the whole bar and skips the rest.
            llBottom.visibility = View.GONE
            return
        }
        llBottom.visibility = View.VISIBLE
        llBottomHeader.visibility = View.VISIBLE
        // Exactly one header panel is visible: the price header for type 1, the status header for
        // type 2, the next-vehicle header for type 3.
        llBottomHeaderChuJia.visibility = if (bottomLayoutType == 1) View.VISIBLE else View.GONE
        llBottomHeaderStatus.visibility = if (bottomLayoutType == 1) View.GONE else if (bottomLayoutType == 2) View.VISIBLE else View.GONE
        llBottomHeaderNext.visibility = if (bottomLayoutType == 1 || bottomLayoutType == 2) View.GONE else if (bottomLayoutType == 3) View.VISIBLE else View.GONE
        var targetView: View? = null
        var originHeight = 0
        var targetHeight = 0
        // Full heights of the middle panel: 185 dp for bidding, 70 dp for result, 115 dp for next
        // vehicle.
        when (bottomLayoutType) {
            1 -> {
                targetView = llBottomMiddleChuJia
                originHeight = DisplayUtil.dip2px(context, 185f)
            }
            2 -> {
                targetView = llBottomMiddleStatus
                originHeight = DisplayUtil.dip2px(context, 70f)
            }
            3 -> {
                targetView = llBottomMiddleNext
                originHeight = DisplayUtil.dip2px(context, 115f)
            }
        }

        // Expanded animates from 0 to the full height. Collapsed keeps originHeight as the start
        // and ends at 0. For example, type 2 collapsing goes from 70 dp to 0.
        if (isShrink) {
            targetHeight = originHeight
            originHeight = 0
        }

        // The animated path hides all three middle panels first. It shows the current one only
        // when the animation ends, and only if expanded.
        if (resetView) {
            llBottomMiddle.visibility = View.GONE

            llBottomMiddleChuJia.visibility = View.GONE
            llBottomMiddleStatus.visibility = View.GONE
            llBottomMiddleNext.visibility = View.GONE

            // Animates the middle container's height through the wrapper over 300 ms.
            var mBottomLayoutAnim = ObjectAnimator.ofInt(viewWrapperOfBottomMiddle, "height", originHeight, targetHeight)
            mBottomLayoutAnim.setDuration(300)

            // The container is made visible during the animation so the change in height can be
            // seen.
            llBottomMiddle.visibility = View.VISIBLE
            mBottomLayoutAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // once the middle area has been resized, show or hide the panel of the current state
                override fun onAnimationEnd(animation: Animator) {
                    targetView?.visibility = if (isShrink) View.VISIBLE else View.GONE
                    llBottomMiddle.visibility = if (isShrink) View.VISIBLE else View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            mBottomLayoutAnim.start()
        } else {
            // Without animation, the height is set only when expanding. Collapsing just hides the
            // container.
            if (isShrink) {
                var updateHeight = llBottomMiddle.layoutParams
                updateHeight.height = targetHeight
                llBottomMiddle.layoutParams = updateHeight
            }

            llBottomMiddleChuJia.visibility = if (isShrink && bottomLayoutType == 1) View.VISIBLE else View.GONE
            llBottomMiddleStatus.visibility = if (isShrink && bottomLayoutType == 2) View.VISIBLE else View.GONE
            llBottomMiddleNext.visibility = if (isShrink && bottomLayoutType == 3) View.VISIBLE else View.GONE

            llBottomMiddle.visibility = if (isShrink) View.VISIBLE else View.GONE
        }

        //footer layout
        llBottomFooter.visibility = View.VISIBLE
        // The footer matches the layout type: bid buttons for type 1, status text for type 2,
        // next-vehicle text for type 3.
        llBottomFooterChuJia.visibility = if (bottomLayoutType == 1) View.VISIBLE else View.GONE
        llBottomFooterStatus.visibility = if (bottomLayoutType == 1) View.GONE  //过拍
            else if (bottomLayoutType == 2) View.VISIBLE  //成交 待提货 未成交
            else View.GONE                                //转架
        llBottomFooterNext.visibility = if (bottomLayoutType == 1 || bottomLayoutType == 2) View.GONE
            else if (bottomLayoutType == 3) View.VISIBLE else View.GONE

        // 车辆结束时采用的图片和信息
        var resImg = 0
        var msg = ""
        // Bidding layout: current price, the timer or status text, fees, six price buttons and the
        // footer buttons.
        if (bottomLayoutType == 1) { //竞拍中、剩余1分钟
            tvBottomHeaderChuJiaPriceType.text = "当前价" //单位为万元

            // The max price is shown with two decimals in the ticker.
            val formatPrice = if (dataDetail != null) FloatUtils.formatDouble(dataDetail!!.maxPrice, 2) else ""
            tvBottomHeaderChuJiaPrice.setText(formatPrice, false)

            tvBottomHeaderChuJiaPriceUnit.text = "万元"

            // Seconds of bidding left. It stays 0 when no end time is known.
            var timer: Long = 0
            //yyyy-MM-dd HH:mm:ss:SSS
            if (Utils.stringIsValid(dataDetail!!.carEndTime)) {
                // Uses WSHelp's server time so that every device counts to the same end. The
                // formatted string below is only for the log.
                var currentTimeL: Long = WSHelp.getInstance().getServerNowTime()
                var currentFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                var currentTimeStr = currentFormat.format(Date(currentTimeL))

                var endTimeF = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                var endTimeL = endTimeF.parse(dataDetail!!.carEndTime).time
                // The end time is parsed to the second, and the remaining seconds are truncated.
                // For example, 24.6 s left gives 24.
                timer = getSurplusSeconds(endTimeL, currentTimeL)

                Log.d("WSHelp", "timer:" + timer)
                Log.d("WSHelp", "serverNowTime:" + currentTimeStr)
                Log.d("WSHelp", "   carEndTime:" + endTimeF.parse(dataDetail!!.carEndTime))

                // Once the end has passed, a vehicle still marked as bidding is moved to status 2.
                if (timer <= 0 && dataDetail!!.xxpCarStatus == 1) {
                    dataDetail!!.xxpCarStatus = 2
                }
            }

            //竞拍状态 需要判断从网络获取到的最后时间！！
            var isChuJiaState = if (timer > 0) true else dataDetail!!.xxpCarStatus == 1
            // Bidding stays open while time is left, or when status is already 1 with no end time.
            // Time left also lifts status 0 to 1. For example, status 0 with an end 30 s ahead
            // becomes 1.
            if (isChuJiaState) dataDetail!!.xxpCarStatus = 1
            var xxpCarStatus = dataDetail!!.xxpCarStatus

            // Status 0 shows only the waiting text and no timer.
            if (xxpCarStatus == 0) { //当状态需要0时，也是竞拍中状态，是默认状态
                tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                tvBottomHeaderChuJiaMiddleTimer.text = ""
                tvBottomHeaderChuJiaMyPriceTitle.text = ""
                tvBottomHeaderChuJiaMyPrice.text = ""
                tvBottomHeaderChuJiaStatusUnit.text = "等待竞价"
                tvBottomHeaderChuJiaRightTimer.text = ""
            } else if (xxpCarStatus == 1) {
                // With time left, the expanded bar shows the middle timer and the user's own bid,
                // and the collapsed bar shows only the right timer. Both start as a dash until the
                // first tick.
                if (timer > 0) {
                    if (isShrink) {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                        tvBottomHeaderChuJiaMiddleTimer.text = "-"
                        tvBottomHeaderChuJiaMyPriceTitle.text = "我的出价"
                        if (dataDetail!!.myBidPrice > 0) {
                            tvBottomHeaderChuJiaMyPrice.text = FloatUtils.formatDouble(dataDetail!!.myBidPrice, 2)
                            tvBottomHeaderChuJiaStatusUnit.text = "万元"
                        } else {
                            tvBottomHeaderChuJiaMyPrice.text = ""
                            tvBottomHeaderChuJiaStatusUnit.text = "未出价"
                        }
                        tvBottomHeaderChuJiaRightTimer.text = ""
                    } else {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.GONE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.VISIBLE

                        tvBottomHeaderChuJiaMiddleTimer.text = ""
                        tvBottomHeaderChuJiaMyPriceTitle.text = ""
                        tvBottomHeaderChuJiaMyPrice.text = ""
                        tvBottomHeaderChuJiaStatusUnit.text = ""
                        tvBottomHeaderChuJiaRightTimer.text = "-"
                    }

                    Log.i("WSHelp", "timer:countDownTimerOfVehicle:" + timer)

                    // The shared timer is stopped before it restarts, so only one countdown drives
                    // the timer texts.
                    CWXXVehicleCountDownTimer.getInstance().cancel()
                    // From the expand toggle, the countdown starts at once for the full remaining
                    // time, without the ad delay.
                    if (resetView) {
                        CWXXVehicleCountDownTimer.getInstance().start(timer * 1000, 1000)
                    } else {
                        // When the push or load gave ad seconds, the timer shows a fixed value
                        // first and starts later, as described below.
                        if (dataDetail!!.localAd > 0) {
                            //本地广告时间秒
                            var adTimer: Long = dataDetail!!.localAd.toLong()
                            // trueTimer is the smaller of the time left and the ad seconds. When
                            // the time left is more than the ad seconds by exactly 1 s, for
                            // example 11 s with localAd 10, the delay below is 0 and the countdown
                            // starts at once.
                            var trueTimer = if (timer > adTimer) {
                                adTimer
                            } else {
                                timer
                            }

                            // The fixed text is built from the ad seconds, not from trueTimer. For
                            // example, localAd 90 gives "00:01:30" on both timers.
                            var d = adTimer * 1000
                            var h: Long = d / (1000 * 60 * 60)
                            var m: Long = (d - h * (1000 * 60 * 60)) / (1000 * 60)
                            var s: Long = (d - h * (1000 * 60 * 60) - m * (1000 * 60)) / (1000)

                            var remaining_sec_hStr = if (("" + h).length < 2) "0" else ""
                            var remaining_sec_mStr = if (("" + m).length < 2) "0" else ""
                            var remaining_sec_sStr = if (("" + s).length < 2) "0" else ""
                            var time = "$remaining_sec_hStr$h:$remaining_sec_mStr$m:$remaining_sec_sStr$s"
                            tvBottomHeaderChuJiaMiddleTimer.text = time
                            tvBottomHeaderChuJiaRightTimer.text = time  //设定固定值

                            // The delay is the remaining time beyond the ad time, so the countdown
                            // ends when bidding ends; 1 second when less time remains. Example:
                            // localAd 10 and timer 25 give trueTimer 10 and a 15 second delay;
                            // timer 4 gives trueTimer 4 and a 1 second delay.
                            var delaySeconds: Long = if (timer > adTimer && timer - adTimer > 1) {
                                timer - adTimer
                            } else if (trueTimer == adTimer) {
                                0
                            } else {
                                1
                            }
                            Log.i("WSHelp", "timer:countDownTimerOfVehicle2:" + trueTimer + " delaySeconds:" + delaySeconds)

                            // After the delay the countdown runs trueTimer plus 50 ms, so with
                            // localAd 10 and timer 25 it runs 10050 ms after a 15 second delay.
                            // A start posted here is removed when this method runs again or the
                            // page is destroyed.
                            vehicleTimerHandler.postDelayed({ CWXXVehicleCountDownTimer.getInstance().start(trueTimer * 1000 + 50, 1000) }, delaySeconds * 1000)
                        } else {
                            // Without ad seconds, the countdown runs the full time. The extra 50
                            // ms keeps the first tick's whole seconds at timer. For example, 25050
                            // ms still divides to 25.
                            CWXXVehicleCountDownTimer.getInstance().start(timer * 1000 + 50, 1000)
                        }
                    }
                } else {
                    // Bidding without an end time shows no timer. Expanded shows the user's own
                    // bid, or the not-bid label. Collapsed shows the in-bidding label.
                    if (isShrink) {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                        tvBottomHeaderChuJiaMiddleTimer.text = ""
                        tvBottomHeaderChuJiaMyPriceTitle.text = "我的出价"
                        if (dataDetail!!.myBidPrice > 0) {
                            tvBottomHeaderChuJiaMyPrice.text = FloatUtils.formatDouble(dataDetail!!.myBidPrice, 2)
                            tvBottomHeaderChuJiaStatusUnit.text = "万元"
                        } else {
                            tvBottomHeaderChuJiaMyPrice.text = ""
                            tvBottomHeaderChuJiaStatusUnit.text = "未出价"
                        }
                        tvBottomHeaderChuJiaRightTimer.text = ""
                    } else {
                        tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                        tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                        tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                        tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                        tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                        tvBottomHeaderChuJiaMiddleTimer.text = ""
                        tvBottomHeaderChuJiaMyPriceTitle.text = ""
                        tvBottomHeaderChuJiaMyPrice.text = ""
                        tvBottomHeaderChuJiaStatusUnit.text = "竞价中"
                        tvBottomHeaderChuJiaRightTimer.text = ""
                    }
                }
            } else if (xxpCarStatus == 2) {
                // Status 2 (time is up) shows "00:00:00" in the middle when expanded, or on the
                // right when collapsed.
                if (isShrink) {
                    tvBottomHeaderChuJiaMiddleTimer.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaMyPriceTitle.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaMyPrice.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaStatusUnit.visibility = View.VISIBLE
                    tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                    tvBottomHeaderChuJiaMiddleTimer.text = "00:00:00"
                    tvBottomHeaderChuJiaMyPriceTitle.text = "我的出价"
                    if (dataDetail!!.myBidPrice > 0) {
                        tvBottomHeaderChuJiaMyPrice.text = FloatUtils.formatDouble(dataDetail!!.myBidPrice, 2)
                        tvBottomHeaderChuJiaStatusUnit.text = "万元"
                    } else {
                        tvBottomHeaderChuJiaMyPrice.text = ""
                        tvBottomHeaderChuJiaStatusUnit.text = "未出价"
                    }
                    tvBottomHeaderChuJiaRightTimer.text = ""
                } else {
                    tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                    tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                    tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                    tvBottomHeaderChuJiaStatusUnit.visibility = View.GONE
                    tvBottomHeaderChuJiaRightTimer.visibility = View.VISIBLE

                    tvBottomHeaderChuJiaMiddleTimer.text = ""
                    tvBottomHeaderChuJiaMyPriceTitle.text = ""
                    tvBottomHeaderChuJiaMyPrice.text = ""
                    tvBottomHeaderChuJiaStatusUnit.text = ""
                    tvBottomHeaderChuJiaRightTimer.text = "00:00:00"
                }
            } else {
                // Any other status hides all header texts.
                tvBottomHeaderChuJiaMiddleTimer.visibility = View.INVISIBLE
                tvBottomHeaderChuJiaMyPriceTitle.visibility = View.GONE
                tvBottomHeaderChuJiaMyPrice.visibility = View.GONE
                tvBottomHeaderChuJiaStatusUnit.visibility = View.GONE
                tvBottomHeaderChuJiaRightTimer.visibility = View.GONE

                tvBottomHeaderChuJiaMiddleTimer.text = ""
                tvBottomHeaderChuJiaMyPriceTitle.text = ""
                tvBottomHeaderChuJiaMyPrice.text = ""
                tvBottomHeaderChuJiaStatusUnit.text = ""
                tvBottomHeaderChuJiaRightTimer.text = ""
            }

            // Commission and service fee are shown as plus amounts with trailing zeros removed.
            tvBottomMiddleChuJiaYongJinTitle.text = "佣金"
            tvBottomMiddleChuJiaYongJin.text = if (dataDetail != null) String.format("+%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail!!.maxCommission)) else "-"
            tvBottomMiddleChuJiaFuWuFeiTitle.text = "服务费"
            tvBottomMiddleChuJiaFuWuFei.text = if (dataDetail != null) String.format("+%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail!!.maxScAmount)) else "-"
            tvBottomMiddleChuJiaHeShouPriceType.text = "合手价"
            // The total line is max price plus commission plus service amount, with two decimals.
            tvBottomMiddleChuJiaHeShouPrice.text = if (dataDetail != null) FloatUtils.formatDouble(dataDetail!!.maxPrice + dataDetail!!.maxCommission + dataDetail!!.maxScAmount, 2) else "-" //[竞拍价+佣金+服务费]
            tvBottomMiddleChuJiaHeShouPriceUnit.text = "万元"
            tvBottomMiddleChuJiaFeiYongIntro.text = "收费说明\u00a0>\u00a0"

            llBottomMiddleChuJiaList.visibility = View.VISIBLE
            // Buttons are enabled and styled normally only while bidding is open. Otherwise they
            // are greyed and disabled.
            var canBid = isChuJiaState
            var action_rb_item_text_color = 0
            var action_rb_item_bg_shape = 0
            if (canBid) {
                action_rb_item_text_color = R.color.font_color_blank
                action_rb_item_bg_shape = R.drawable.cw_bg_white_border_gray_d3d3d3
            } else {
                action_rb_item_text_color = R.color.c_979797
                action_rb_item_bg_shape = R.drawable.cw_bg_grayed_border_grayd3
            }

            var isSelectedPrice: Boolean = false
            // The confirm button's tag holds the last computed result, if any.
            val selectedPriceItemObj = tvBottomFooterChuJiaOk.tag

            // selectedPrice is the price that result was computed for, or 0f when there is none.
            var selectedPrice: Number = if (selectedPriceItemObj != null && selectedPriceItemObj is AuctionComputeAct) selectedPriceItemObj.localMyBidPrice else 0f

            // Button prices step from the max price by minFareIncrease. When isMpStart is 1 the
            // first button is the max price itself. Otherwise it starts one step higher. For
            // example, max 5 and step 0.5 give 5.5, 6, 6.5, 7, 7.5, 8.
            var itemPrice: Double = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 0 else 1)
            // A button stays highlighted only while bidding is open and its price equals both the
            // clicked price and the price of the stored result.
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPrice == currentClickPrice && itemPrice == selectedPrice) true else false
            var hasSelectedPrice = isSelectedPrice
            rbBottomMiddleChuJiaA.setEnabled(canBid)
            // The tag holds the price without trailing zeros, and the radio listener reads it back
            // as the clicked price.
            rbBottomMiddleChuJiaA.tag = FloatUtils.removeEndZeroOfDecimals(itemPrice)
            rbBottomMiddleChuJiaA.text = FloatUtils.removeEndZeroOfDecimals(itemPrice, false)
            rbBottomMiddleChuJiaA.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaA.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPrice = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 1 else 2)
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPrice == currentClickPrice && itemPrice == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaB.setEnabled(canBid)
            rbBottomMiddleChuJiaB.tag = FloatUtils.removeEndZeroOfDecimals(itemPrice)
            rbBottomMiddleChuJiaB.text = FloatUtils.removeEndZeroOfDecimals(itemPrice, false)
            rbBottomMiddleChuJiaB.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaB.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPrice = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 2 else 3)
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPrice == currentClickPrice && itemPrice == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaC.setEnabled(canBid)
            rbBottomMiddleChuJiaC.tag = FloatUtils.removeEndZeroOfDecimals(itemPrice)
            rbBottomMiddleChuJiaC.text = FloatUtils.removeEndZeroOfDecimals(itemPrice, false)
            rbBottomMiddleChuJiaC.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaC.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPrice = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 3 else 4)
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPrice == currentClickPrice && itemPrice == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaD.setEnabled(canBid)
            rbBottomMiddleChuJiaD.tag = FloatUtils.removeEndZeroOfDecimals(itemPrice)
            rbBottomMiddleChuJiaD.text = FloatUtils.removeEndZeroOfDecimals(itemPrice, false)
            rbBottomMiddleChuJiaD.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaD.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPrice = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 4 else 5)
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPrice == currentClickPrice && itemPrice == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaE.setEnabled(canBid)
            rbBottomMiddleChuJiaE.tag = FloatUtils.removeEndZeroOfDecimals(itemPrice)
            rbBottomMiddleChuJiaE.text = FloatUtils.removeEndZeroOfDecimals(itemPrice, false)
            rbBottomMiddleChuJiaE.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaE.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            itemPrice = dataDetail!!.maxPrice + dataDetail!!.minFareIncrease * (if (dataDetail!!.isMpStart == 1) 5 else 6)
            isSelectedPrice = if (canBid && currentClickPrice != null && itemPrice == currentClickPrice && itemPrice == selectedPrice) true else false
            if (isSelectedPrice) hasSelectedPrice = true
            rbBottomMiddleChuJiaF.setEnabled(canBid)
            rbBottomMiddleChuJiaF.tag = FloatUtils.removeEndZeroOfDecimals(itemPrice)
            rbBottomMiddleChuJiaF.text = FloatUtils.removeEndZeroOfDecimals(itemPrice, false)
            rbBottomMiddleChuJiaF.setTextColor(ContextCompat.getColor(context!!, if (isSelectedPrice) R.color.font_color_orange else action_rb_item_text_color))
            rbBottomMiddleChuJiaF.setBackgroundResource(if (isSelectedPrice) R.drawable.cw_bg_1bff7800_border_ff7800_c3 else action_rb_item_bg_shape)

            // The stored result is kept on the confirm button only if one of the new prices still
            // matches it. Otherwise the button is greyed and its tag cleared. For example, a new
            // max price that moves the clicked 5.5 off the buttons clears it.
            setBottomFooterChuJiaAction(if (hasSelectedPrice) selectedPriceItemObj as? AuctionComputeAct else null)
        } else if (bottomLayoutType == 2) {
            // Status 3 gets its own image. Status 4, 5 and 6 share one image and differ only in
            // their message.
            when (dataDetail!!.xxpCarStatus) {
                3 //竞拍成功->待提货
                -> {
                    resImg = R.mipmap.xx_av_detail_status_xiao
                    msg = "恭喜您已中标，\n请等待下辆拍卖车辆。"
                }
                4 ->  //未成交
                {
                    resImg = R.mipmap.xx_av_detail_status_yihan
                    msg = "很遗憾您未中标，\n请等待下辆拍卖车辆。"
                }
                5 -> {
                    resImg = R.mipmap.xx_av_detail_status_yihan
                    msg = "车辆已流拍，\n请等待下辆拍卖车辆。"
                }
                6 -> {
                    resImg = R.mipmap.xx_av_detail_status_yihan
                    msg = "车辆已撤拍，\n请等待下辆拍卖车辆。"
                }
            }
            ivBottomMiddleStatus!!.setImageResource(resImg)
            tvBottomFooterStatus.text = Utils.toString(msg)
        } else if (bottomLayoutType == 3) {
            // The next-vehicle countdown shows in the middle panel when expanded, and at the left
            // of the footer when collapsed. Both start empty.
            tvBottomFooterNext!!.text = "正在跳转下一辆车"
            if (isShrink) {
                flBottomMiddleNextTop!!.visibility = View.VISIBLE
                flBottomFooterNextLeft!!.visibility = View.INVISIBLE
            } else {
                flBottomMiddleNextTop!!.visibility = View.GONE
                flBottomFooterNextLeft!!.visibility = View.VISIBLE
            }
            pbBottomMiddleNextTop.progress = 0
            tvBottomMiddleNextTop.text = ""
            pbBottomFooterNextLeft.progress = 0
            tvBottomFooterNextLeft.text = ""
            // A new 4-second countdown starts only when none exists or the last one has finished.
            // A redraw in the middle of the countdown keeps the running one.
            if (countDownTimerOfNextVehicle == null || millisUntilFinishedOfNextVehicle <= 0) {
                if (countDownTimerOfNextVehicle != null) {
                    countDownTimerOfNextVehicle!!.cancel()
                }
                countDownTimerOfNextVehicle = NextVehicleCountDownTimer(COUNT_DOWN_OF_GO_NEXT_VEHICLE.toLong(), 1000)
                countDownTimerOfNextVehicle!!.start()

                // The next-car sound plays only when the app and this page are both in the
                // foreground.
                val isInForeground = SysApplication.getInstance().isForeground
                if (isInForeground
                        && ForegroundCallbacks.activity != null
                        && !ForegroundCallbacks.activity.isFinishing
                        && !ForegroundCallbacks.activity.isDestroyed
                        && context != null && !context.isFinishing
                        && !context.isDestroyed
                        && ForegroundCallbacks.activity === context) {
                    playVoiceOfNextCar()
                }
            }
        }
    }

  /**
   * Styles the two footer buttons. The expand button is always orange with no tag. The confirm
   * button carries clickPriceObj as its tag, which bidPrice reads. Only one of the two is visible:
   * confirm when expanded, expand when collapsed.
   */
  private fun setBottomFooterChuJiaAction(clickPriceObj: AuctionComputeAct? = null) {
    val shrink = cbBottomShrink.isChecked
    val v1_text = "我要出价"
    val v1_textColor = R.color.pure_white
    val v1_bg = R.drawable.cw_bg_ff7800_border_ff7800_c5
    var v2_text = "确认出价"
    var v2_textColor = R.color.pure_white
    var v2_bg = R.drawable.cw_bg_ff7800_border_ff7800_c5
    var v2_tag: AuctionComputeAct? = null
    // A computed result puts its total, myBuyPrice with two decimals, into the confirm label.
    if (clickPriceObj != null) {
      v2_text = "确认出价（合手%s万元）".format(FloatUtils.formatDouble(clickPriceObj.myBuyPrice, 2))
      v2_tag = clickPriceObj
    } else {
      // No price picked yet: the confirm button is shown greyed out
      v2_textColor = R.color.c_979797
      v2_bg = R.drawable.cw_bg_grayd3_border_grayd3_c5
    }

    tvBottomFooterChuJiaExpand.setBackgroundResource(v1_bg)
    tvBottomFooterChuJiaExpand.setTextColor(ContextCompat.getColor(context, v1_textColor))
    tvBottomFooterChuJiaExpand.tag = null
    tvBottomFooterChuJiaExpand.text = v1_text

    tvBottomFooterChuJiaOk.setBackgroundResource(v2_bg)
    tvBottomFooterChuJiaOk.setTextColor(ContextCompat.getColor(context, v2_textColor))
    tvBottomFooterChuJiaOk.tag = v2_tag
    tvBottomFooterChuJiaOk.text = v2_text

    // Visibility follows the expand state read at the start of this method.
    if (shrink) {
      tvBottomFooterChuJiaExpand.visibility = View.GONE
      tvBottomFooterChuJiaOk.visibility = View.VISIBLE
    } else {
      tvBottomFooterChuJiaOk.visibility = View.GONE
      tvBottomFooterChuJiaExpand.visibility = View.VISIBLE
    }
  }

  /**
   * Puts dashes and fixed labels into the full-screen panel, and wires its buttons to onClick.
   */
  private fun initFullScreenStatusTimerView() {
    llFullScreenStatusTimer.setVisibility(View.GONE)

    val placeholder = "-"

    tvFullScreenTimerTitle.setText(placeholder)
    tvFullScreenTimerAddress.setText(placeholder)
    tvFullScreenTimerLocation.setText("导航")
    tvFullScreenTimerIntro.setText("场次开拍倒计时")
    tvFullScreenTimer.setText("-")
    tvFullScreenTimerClose.setText("返回场次详情")
    tvFullScreenStatus.setText(placeholder)
    tvFullScreenStatusMore.setText("查看更多场次")

    // The panel itself has a click listener, but onClick has no case for its id, so tapping it
    // does nothing.
    llFullScreenStatusTimer.setOnClickListener(this)
    tvFullScreenTimerLocation.setOnClickListener(this)
    tvFullScreenTimerClose.setOnClickListener(this)
    tvFullScreenStatusMore.setOnClickListener(this)
  }

  /**
   * Shows the pre-start panel with the session name and address and a countdown to the session
   * start. Every other timer is stopped first.
   */
  private fun setFullScreenTimerLayout() {
    vehicleTimerHandler.removeCallbacksAndMessages(null)
    countDownTimerOfSession?.cancel()
    CWXXVehicleCountDownTimer.getInstance().cancel()
    countDownTimerOfNextVehicle?.cancel()

    if (dataDetail == null) {
      llFullScreenStatusTimer.setVisibility(View.GONE)
      return
    }

    llFullScreenStatusTimer.setVisibility(View.VISIBLE)
    llFullScreenTimer.setVisibility(View.VISIBLE)
    llFullScreenStatus.setVisibility(View.GONE)

    tvFullScreenTimerTitle.setText(Utils.toString(dataDetail!!.sessionName))
    tvFullScreenTimerAddress.setText(Utils.toString(dataDetail!!.chkAddress))

    // The session start is parsed to the second and compared with WSHelp's server time.
    val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataDetail!!.sessionStartTime).time
    val nowTime = WSHelp.getInstance().serverNowTime
    val surplusSecond = CWASStateTransition.getSurplusSeconds(startTime, nowTime)

    countDownTimerOfSession?.cancel()
    // When this timer ends it sends message 2, and the reload moves the page past the pre-start
    // state.
    countDownTimerOfSession = SessionCountDownTimer(surplusSecond * 1000, 1000)
    countDownTimerOfSession?.start()
  }

  /**
   * Shows the ended panel. Every timer is stopped first, so none of them redraws over it.
   */
  private fun setFullScreenStatusLayout() {
    vehicleTimerHandler.removeCallbacksAndMessages(null)
    countDownTimerOfSession?.cancel()
    CWXXVehicleCountDownTimer.getInstance().cancel()
    countDownTimerOfNextVehicle?.cancel()

    if (dataDetail == null) {
      llFullScreenStatusTimer.setVisibility(View.GONE)
      return
    }

    llFullScreenStatusTimer.setVisibility(View.VISIBLE)
    llFullScreenTimer.setVisibility(View.GONE)
    llFullScreenStatus.setVisibility(View.VISIBLE)

    countDownTimerOfSession?.cancel()
    // Fixed ended-session label.
    tvFullScreenStatus.text = "拍卖结束"
  }

    /**
     * Adds a banner with the given text to the top of the main content, with 15 dp margins, and
     * slides it down over 500 ms.
     */
    private fun showNotice(notice : String?){
        if(Utils.stringIsNullOrEmpty(notice)) return

        // Each notice gets its own new view, so several notices can be on screen at once.
        val noticeView = layoutInflater.inflate(R.layout.cw_layout_xx_auction_session_notice, null)
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = DisplayUtil.dip2px(context, 15f)
        params.bottomMargin = DisplayUtil.dip2px(context, 15f)
        params.leftMargin = DisplayUtil.dip2px(context, 15f)
        params.rightMargin = DisplayUtil.dip2px(context, 15f)
        noticeView.layoutParams = params
        // Kept GONE until the slide-in animation starts.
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
     * Loads the bid-hall detail for this session and user, then redraws through setFinish. Only
     * the NONE action shows the loading dialog and starts the polling.
     */
    private fun loadData(
            action: EnumConst.FreshActionType,
            isCheckAction: Boolean = false){
        // The parameter is shadowed. NONE stays NONE, and any other action becomes REFRESH.
        var action: EnumConst.FreshActionType? = action
        if(action == EnumConst.FreshActionType.NONE)
            showProgressDialog("加载中...")
        else
            action = EnumConst.FreshActionType.REFRESH

        // The detail is replaced when the request ends, so a failed request leaves it null. setFinish
        // then shows an empty list and hides the live-room entry.
        var loadedDetail: XxpSessionCarDetailBidHallModel? = null

        val xxpSessionCarDetailBidHallParamRequest = XxpSessionCarDetailBidHallParamRequest()
        val cwParamsRequest: CWParamsRequest<XxpSessionCarDetailBidHallParamRequest> = CWParamsRequest()
        cwParamsRequest.setParam(xxpSessionCarDetailBidHallParamRequest)
        xxpSessionCarDetailBidHallParamRequest.auctionSessionID = sessionId
        // dealerID is 0 when no account is available.
        xxpSessionCarDetailBidHallParamRequest.dealerID = account?.userID?:0

        service.value.getXxpSessionCarDetailBidHall(cwParamsRequest, object: BussinessCallBack<XxpSessionCarDetailBidHallModel>(){

            // Only a non-null result is kept. Otherwise loadedDetail stays null.
            override fun onSuccess(result: ResponseInfo<XxpSessionCarDetailBidHallModel>?) {
                if(result?.result != null){
                    loadedDetail = result.result
                }
            }

            // Error code -100 shows a forced alert that closes the page when confirmed. Other
            // codes show a plain alert.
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

            // Runs after success or error alike, so the page always redraws and the dialogs close.
            override fun onFinish() {
                super.onFinish()

                // The whole detail is replaced, which also drops pushed changes that the server
                // response does not include.
                dataDetail = loadedDetail

                setFinish()

                try{
                    // Reloads from the periodic check keep the user's scroll position. All others
                    // return to the top.
                    if(!isCheckAction){
                        recyclerView.smoothScrollToPosition(0)
                    }
                }catch (e : Exception) {
                }

                // Only the first load schedules the check, 10 s later. The earlier post is removed
                // first so only one chain runs.
                if(action == EnumConst.FreshActionType.NONE){
                    checkHandler.removeCallbacks(checkRunnable)
                    checkHandler.postDelayed(checkRunnable, 10*1000)
                }
            }
        })
    }

    /**
     * Rebuilds the list from dataDetail, resends the session subscription and picks the page state
     * from xxpStatus. It also finishes the pull refresh, closes the loading dialog and updates the
     * live-room entry. It is called after every load and every accepted push.
     */
    private fun setFinish(){
        val list = ArrayList<CWListType>()
        if (dataDetail != null) {
            val wsHelp = WSHelp.getInstance()
            // A type 200 message with session id, user id and isKjg is sent through the socket on
            // every redraw, not only after a load.
            val message =  String.format("{\"MessageType\":200,\"Data\":{\"Sid\":%s,\"Did\":%s,\"IsKjg\":%s}}",
                    dataDetail!!.auctionSessionID,
                    userId,
                    dataDetail!!.isKjg)
            wsHelp.sendMessage(message)

            // List item types: 1 is the detail header, 2 to 4 the report section chosen by
            // checkType, 5 the minimum price row with the detail link, and 6 the bid and operation
            // tabs.
            dataDetail!!.itemType = 1
            list.add(dataDetail!!)

            // checkType 1 maps to type 3, checkType 2 to type 4, and any other value to type 2.
            if (dataDetail!!.carSkeleton != null) {
                dataDetail!!.carSkeleton!!.itemType = if (dataDetail!!.carSkeleton!!.checkType == 1) 3 else if (dataDetail!!.carSkeleton!!.checkType == 2) 4 else 2
                list.add(dataDetail!!.carSkeleton!!)
            }

            // The minimum price row uses minPrice with trailing zeros removed, followed by the
            // currency unit.
            val cwasDetailCarKeyValue = CWASDetailCarKeyValue()
            cwasDetailCarKeyValue.itemType = 5
            cwasDetailCarKeyValue.item1 = String.format("%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail!!.minPrice, false))
            cwasDetailCarKeyValue.item2 = "查看车辆详情>"
            list.add(cwasDetailCarKeyValue)

            // The tab item shares the bidList and operateList objects, so rows that pushes prepend
            // show on the next redraw.
            val itemX =XxpSessionCarDetailBidHallTab()
            itemX.itemType = 6
            itemX.bidList = dataDetail!!.bidList
            itemX.operateList = dataDetail!!.operateList
            list.add(itemX)
        }

        // Replaces the whole list. With no detail the list becomes empty.
        adapter?.setNewData(list)

        if(dataDetail != null){

            if (dataDetail!!.xxpStatus == 0) {
                // Not started yet: switch to in-progress once the session start time has passed
                val curDate = WSHelp.getInstance().serverNowTime
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",)
                val timeL =  format.parse(dataDetail!!.sessionStartTime).time

                val surplusSeconds = getSurplusSeconds(timeL, curDate)
                if (surplusSeconds <= 0) {
                    dataDetail!!.xxpStatus = 1
                }
            }

            // xxpStatus 0 shows the pre-start countdown, 1 the bottom bidding bar, 2 the ended
            // panel, and any other value hides both.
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

        // The tag and visibility follow liveID. A missing or invalid id hides the entry.
        tvLiveRoom.tag = Utils.toString(dataDetail?.liveID)
        tvLiveRoom.visibility = if (!Utils.stringIsValid(dataDetail?.liveID)) View.GONE else View.VISIBLE

        // The pull refresh finishes and the loading dialog closes on every redraw, including the
        // ones caused by pushes.
        main_refresh_layout.finishRefresh()
        dismissProgressDialog()
    }

    /**
     * Asks the server for the commission and total for one clicked price. A success stores them on
     * the confirm button. Error -10800 opens the recharge dialog with the server's message. Error
     * -10900 goes to the upgrade check. Other errors show an alert.
     */
    private fun getAuctionComputeAct(auctionItemID : Int = 0, bidPrice : Double = 0.0){
        showProgressDialog("获取价格中...")

        // The request object is reused, and only its id and price change per call.
        if(auctionBidPriceRequest == null) {
            auctionBidPriceRequest = CWAuctionComputeActRequest()
        }

        auctionBidPriceRequest?.auctionItemID = auctionItemID
        auctionBidPriceRequest?.bidPrice = bidPrice

        // The wrapper is created once with the reused request as its param, so the field changes
        // above reach it.
        if(commissionRequest == null) {
            commissionRequest = CWParamsRequest()
            commissionRequest?.setParam(auctionBidPriceRequest)
        }

        service.value.getAuctionComputeAct(commissionRequest, object : BussinessCallBack<AuctionComputeAct>() {

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                // The recharge dialog is replaced rather than stacked.
                when (errorCode) {
                    -10800-> {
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
                // A result that arrives after the page started finishing is ignored.
                if (context == null) return
                if (context.isFinishing) return
                if (responseInfo.result != null) {
                    // The clicked price is written onto the result. bidPrice submits it, and
                    // setBottomLayout compares it with the button prices.
                    responseInfo.result?.localMyBidPrice = bidPrice
                    setBottomFooterChuJiaAction(responseInfo.result!!)
                }
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    override fun processTask() {
    }

    /**
     * 到下一辆车倒数计时器
     */
    internal inner class NextVehicleCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Counts down the 4 seconds before the next vehicle loads. Each tick saves the remaining
         * milliseconds, which make pushes and redraws leave the countdown alone, and updates both
         * progress bars and labels. For example, 2999 ms left fills the bar to 2999 of 4000 and
         * shows 2.
         */
        override fun onTick(millisUntilFinished: Long) {
            //实时保留最后到下一辆车剩余毫秒数
            millisUntilFinishedOfNextVehicle = millisUntilFinished

            // Whole seconds, truncated.
            val remainSeconds = millisUntilFinished / 1000

            //到下一辆车倒数计时读秒
            pbBottomFooterNextLeft.progress = millisUntilFinished.toInt()
            tvBottomFooterNextLeft.text = Utils.toString(remainSeconds)

            pbBottomMiddleNextTop.progress = millisUntilFinished.toInt()
            tvBottomMiddleNextTop.text = Utils.toString(remainSeconds)
        }

        /**
         * Clearing the remaining time lets pushes through again. The reload then fetches the next
         * vehicle.
         */
        override fun onFinish() {
            millisUntilFinishedOfNextVehicle = 0
            handler.sendEmptyMessage(2)
        }
    }

    /**
     * Counts down to the session start on the full-screen panel.
     */
    internal inner class SessionCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Formats the time as zero-padded hours, minutes and seconds. For example, 61000 ms gives
         * "00:01:01".
         */
        override fun onTick(millisUntilFinished: Long) {
            var t = millisUntilFinished;
            var h = t / (60 * 60 * 1000)
            t -= h * (60 * 60 * 1000)
            var m = t / (60 * 1000)
            t -= m * (60 * 1000)
            var s = t / (1000)

            var hs = (if (("" + h).length >= 2) "" else "0") + h + ":" +
                    (if (("" + m).length >= 2) "" else "0") + m + ":" +
                    (if (("" + s).length >= 2) "" else "0") + s
            tvFullScreenTimer.text = hs
        }

        /**
         * At zero the page reloads, and setFinish moves past the pre-start state.
         */
        override fun onFinish() {
            handler.sendEmptyMessage(2)
        }
    }

    /**
     * 单车详情，判断是否需要弹出升级
     */
    private fun upgradesBCGetDetail(auctionItemID: Int) {
        // Checks whether bidding on this vehicle needs an account upgrade. If it does, the upgrade
        // dialog is shown. Otherwise the bid goes ahead with the result stored on the confirm
        // button.
        showProgressDialog()
        val request = CWParamsRequest<CWUpgradesBCGetDetailRequest>()
        val param = CWUpgradesBCGetDetailRequest()
        request.param = param
        param.auctionItemID = auctionItemID
        param.dealerID = userId
        service.value.upgradesBCGetDetail(
            request,
            object :
                BussinessCallBack<CWUpgradesBCGetDetail>() {
                override fun onBussinessException(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    Utils.toast(context, errorMessage)
                }

                override fun onSuccess(response: ResponseInfo<CWUpgradesBCGetDetail>?) {
                    if (response?.result == null) return
                    val result = response?.result
                    // isUpgrades 1 replaces any open upgrade dialog with a new one built from the
                    // result. Its listener closes it.
                    if (result != null && result.isUpgrades == 1) {
                        sVIPRechargeFragment?.dismiss()
                        sVIPRechargeFragment = null

                        sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(result)
                        sVIPRechargeFragment?.setListener {
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                        }
                        sVIPRechargeFragment?.show(
                            supportFragmentManager,
                            "CWSVIPRechargeFragment"
                        )
                    } else {
                        // Reached both from a -10900 computation error and from the bid helper's
                        // upgrade callback. In both cases bidPrice reads the confirm button's tag
                        // again.
                        bidPrice(auctionItemID)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
    }

    //出价
    private fun bidPrice(auctionItemID: Int = 0) {
        // Clicks on the confirm button stop until the bid ends. Every early return below turns
        // them back on.
        tvBottomFooterChuJiaOk.isClickable = false
        if (tvBottomFooterChuJiaOk.tag == null) {
            tvBottomFooterChuJiaOk.isClickable = true
            return
        }
        // Only a computed result stored by getAuctionComputeAct can be submitted. Without it
        // nothing is sent.
        if (tvBottomFooterChuJiaOk.tag !is AuctionComputeAct) {
            tvBottomFooterChuJiaOk.isClickable = true
            return
        }
        val act: AuctionComputeAct = tvBottomFooterChuJiaOk.tag as AuctionComputeAct
        var price = act.localMyBidPrice

        showProgressDialog("加载中...")
        // The helper and its callback are built once. Later bids reuse them.
        if (bidPriceUtils == null) {
            bidPriceUtils = CWASBidPriceUtils(this).setCallback(object : CWASBidPriceUtils.Callback {
                    // The upgrade check runs only when the callback is for the vehicle still
                    // loaded.
                    override fun onUpgrades(auctionItemID: Int) {
                        if(dataDetail != null && Utils.toNumeric(dataDetail?.auctionItemID) == auctionItemID) {
                            upgradesBCGetDetail(auctionItemID)
                        }
                    }

                    // After a successful bid, all six buttons are unchecked and the confirm button
                    // goes back to greyed with no tag, so the same price cannot be sent twice by
                    // accident.
                    override fun bidSuccess() {
                        //竞价提交成功后，将当前车的所选加价金额清除
                        tvBottomFooterChuJiaOk.isClickable = true
                        currentClickPrice = null

                        rbBottomMiddleChuJiaA.isChecked = false
                        rbBottomMiddleChuJiaB.isChecked = false
                        rbBottomMiddleChuJiaC.isChecked = false
                        rbBottomMiddleChuJiaD.isChecked = false
                        rbBottomMiddleChuJiaE.isChecked = false
                        rbBottomMiddleChuJiaF.isChecked = false

                        setBottomFooterChuJiaAction()
                    }

                    // Turns clicks back on and closes the loading dialog when the bid request
                    // ends.
                    override fun bidFinish() {
                        tvBottomFooterChuJiaOk.isClickable = true
                        dismissProgressDialog()
                    }

                    override fun bidFail() {

                    }

                })
        }
        // Sends the page source, the button source, the vehicle id, a fixed 1 and the clicked
        // price stored on the result.
        bidPriceUtils?.auctionBidPrice(
            pageSource,
            bidBtnSource,
            auctionItemID,
            1,
            price!!
        )
    }

// 截取时间差，返回相差的秒数
    private fun getSurplusSeconds(timeL: Long, curL: Long): Long {
        // Whole seconds from curL to timeL, truncated, and 0 when timeL is not later. For example,
        // an end at 10:00:25.000 with now at 10:00:00.400 gives 24600 ms, which is 24 s.
        val surplusSeconds: Long
        surplusSeconds = if (timeL > curL) {
            (timeL - curL) / 1000
        } else {
            0
        }
        return surplusSeconds
    }

    //校验车状态是否需要通知刷新
    private fun checkAuction() {
            // Polls the monitoring endpoint and compares its key fields with the loaded detail. A
            // difference reloads through message 1. The server's refresh interval also sets the
            // delay of the next poll.
            val requestBid = XxpSessionCarDetailBidHallMonitoringRequest()
            val requestParams: CWParamsRequest<XxpSessionCarDetailBidHallMonitoringRequest> = CWParamsRequest()
            requestParams.param = requestBid
            requestBid.auctionSessionID = sessionId
            requestBid.dealerID = account?.userID ?: 0

            service.value.getXxpSessionCarDetailBidHallMonitoring(requestParams,
                object :
                    BussinessCallBack<XxpSessionCarDetailBidHallMonitoringModel>() {
                    // Holds the poll result until onFinish, which runs whether or not the call
                    // succeeded.
                    var dataAuctionDetail: XxpSessionCarDetailBidHallMonitoringModel? = null

                    override fun onSuccess(result: ResponseInfo<XxpSessionCarDetailBidHallMonitoringModel>?) {
                        if (result?.result != null) {
                            dataAuctionDetail = result!!.result
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        var isNotify = false
                        if (dataDetail != null) {
                            // During the next-vehicle state (10000) nothing is compared, so
                            // neither a reload nor an interval change happens.
                            if (dataDetail!!.xxpCarStatus != 10000) {
                                //需判断当前车的一些关键字值是否与现在一样，如果不同告诉handler通知刷新
                                if (dataAuctionDetail != null) {
                                    // The interval changes only when a poll result arrived.
                                    refreshInterval = dataAuctionDetail!!.refreshInterval
                                    // A reload is needed when the vehicle, its status, its max
                                    // price or its end time differ from the loaded detail.
                                    isNotify = dataDetail!!.auctionItemID != dataAuctionDetail!!.auctionItemID ||
                                            dataDetail!!.xxpCarStatus != dataAuctionDetail!!.xxpCarStatus ||
                                            dataDetail!!.maxPrice != dataAuctionDetail!!.maxPrice || dataDetail!!.carEndTime != dataAuctionDetail!!.carEndTime
                                }
                            }
                        } else {
                            // With no detail loaded, every poll asks for a reload.
                            isNotify = true
                        }
                        // A missing or non-positive interval falls back to 10 seconds.
                        if (refreshInterval <= 0) refreshInterval = 10
                        // Message 1 reloads without scrolling the list.
                        if (isNotify) handler.sendEmptyMessage(1)
                    }

                    // Errors leave dataAuctionDetail null, so onFinish reloads only when no detail
                    // is loaded.
                    override fun onBussinessException(errorCode: Int, errorMessage: String) {

                    }
                })
    }
}
