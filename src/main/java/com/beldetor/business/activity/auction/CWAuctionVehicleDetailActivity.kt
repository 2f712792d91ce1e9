/*
 * Shows one auction vehicle's detail page and keeps it up to date while bidding runs. Startup
 * reads the intent extras and builds the views, the adapter and the request wrappers. It then
 * fetches a public config, and that callback posts a handler message that starts loadHeaderData or
 * refresh. resultHandler turns each server answer in carDetail into list rows, a cloned
 * carOfHeader for the header, and a WebSocket subscription. loadCarInfo then downloads a JSON file
 * off the main thread, and updateCarInfo appends more groups and re-enables paging for
 * loadMoreCars. Socket pushes, countdown ticks and status polls patch carOfHeader or carDetail and
 * redraw the header or rerun resultHandler.
 */
package com.beldetor.business.activity.auction

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionReceiveAPTimeOfCJP
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWAVDetailPriceRecordsFragment
import com.beldetor.business.fragment.auction.CWContactMobileFragment
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.fragment.user.CWBecomeBidMemberFragment
import com.beldetor.business.fragment.user.CWCarLevelFragment
import com.beldetor.business.fragment.user.CWStoreReviewFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWActivityUtils
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWMiniProgramLiveUtils
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CWSiteNoticeDialog
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.beldetor.library.view.DragFloatingActionButton
import java.util.ArrayList
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.beldetor.business.R
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.library.ForegroundCallbacks
import java.math.BigInteger
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.util.live.CWLiveUtils
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.beldetor.business.dto.auction.NextCarDetailRequest
import com.beldetor.library.service.BussinessCallBack
import com.lidroid.xutils.http.ResponseInfo
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue
import com.beldetor.business.entity.auction.CWASDetailLevel
import com.beldetor.business.entity.auction.CaCheSessionModel
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import android.os.AsyncTask
import com.alibaba.fastjson.JSONArray
import com.beldetor.business.entity.auction.CWASDetailCarInfo
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue
import com.beldetor.business.entity.auction.CWASDetailSXImgKeyValue
import com.beldetor.business.entity.auction.CWASDetailSeeCarInfoKeyValue
import com.beldetor.library.util.FloatUtils
import java.io.Serializable
import okhttp3.OkHttpClient
import okhttp3.Request
import android.view.ViewGroup
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.entity.auction.CWSiteAppNotice
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.player.LibPlayerView
import com.beldetor.business.activity.common.CWPDFWebViewActivity
import com.beldetor.business.dto.auction.CWCarDrivinLicenseGetDetailRequest
import com.beldetor.business.entity.auction.CWDriverServiceGetCarDetail
import com.beldetor.library.db.UserUtils
import java.util.Locale
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.auction.CWAuctionGetStatusRequest
import com.beldetor.business.dto.auction.CWAuctionMonitoringRequest
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.entity.auction.CWAuctionGetStatus
import com.beldetor.business.entity.auction.CWAuctionMonitoring
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.beldetor.library.network.Networks
import android.animation.Animator
import com.beldetor.business.dto.auction.LeaveCarDetailRequest
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity

/**
 * Handles clicks on its own views through onClick and socket pushes through updateNotify. bindView
 * registers this activity with WSHelp and onDestroy removes it, so pushes only arrive while the
 * page exists. Most state is shared between async callbacks and the main-thread handler. Keep
 * every new network callback on the main thread, or post to handler, before touching carDetail or
 * the adapter.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var activityUtils: CWActivityUtils? = null

    /**
     * Header view holder returned by addAuctionHeader. Every header redraw goes through its init
     * or setBootom, each called with a tag string that names the caller. onDestroy releases it.
     */
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null

    /**
     * Builds the auction header. resultHandler pushes a new auto-jump flag into it when the page
     * came from source 25 and the initial car is loaded.
     */
    private var headerUtils: CWASDetailHeaderUtils? = null

    private lateinit var toolbar: Toolbar

    private lateinit var flToolbar: FrameLayout

    var tvBottomSecond: TextView? = null

    private var bannerHolder: CWASDetailBannerUtils.AuctionBannerViewHolder? = null

    private var bannerUtils: CWASDetailBannerUtils? = null

    var tvMinPriceIntro: TextView? = null

    var tvMinPrice: TextView? = null

    var tvIntro: TextView? = null

    var llBootom: LinearLayout? = null

    var llBootomOfVideo: LinearLayout? = null

    var tvBottomFirst: TextView? = null

    var tvBottomThird: TextView? = null

    var tvBottomFourth: TextView? = null

    private lateinit var ivTradingRules: DragFloatingActionButton

    private lateinit var flActivityContainer: DragFrameLayout

    /**
     * Prefix of the SharedPreferences key that showCheXinDialog builds per user and car, so the
     * notice image is shown only until the user has closed it once.
     */
    private val dialog_cxsg_activity = "DIALOG_CXSG_ACTIVITY"

    /**
     * Latest detail from getDetail or getNextCarDetail. auctionGetStatus and auctionMonitoring
     * patch fields in place. resultHandler derives local display fields on this object before it
     * clones it into carOfHeader. Many methods dereference it with !!, so they must only run after
     * the first successful load.
     */
    var carDetail: CWASDetailComplete? = null

    /**
     * Built once in initView around subRequest. loadHeaderData rewrites the inner object's fields
     * before each call, so one wrapper serves every detail fetch.
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null

    /**
     * Created on first use in loadMoreCars around moreCarSubRequest and reused after that. Only
     * the item and dealer IDs change per call.
     */
    private var moreCarRequest: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>? = null

    /**
     * Holds every list row. Item type 1 rows are group headers pinned by the decoration, type 2
     * rows close a group, and type 12 rows are similar cars. resultHandler replaces all data,
     * while updateCarInfo and loadMoreCars append to it.
     */
    var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    private var layoutManager: CusLinearLayoutManager? = null

    private lateinit var recyclerView: RecyclerView

    private lateinit var srlRoot: BannerRefreshLayout

    private lateinit var ivShare: ImageView

    /**
     * IDs sent to the socket server. resultHandler clears the list and refills it with the current
     * car only, so at most one car is subscribed from here.
     */
    private var vehicleList: MutableList<Int> = ArrayList()

    /**
     * Becomes true as soon as loadNextCarData passes its null check. onBackPressed then finishes
     * with RESULT_OK, which tells the caller the page moved on to another car.
     */
    private var isNextCar: Boolean = false

    var showBottom: Boolean = true    //底部工具栏是否显示

    private var carOfHeader: CWASDetailComplete? = null //当前顶部显示的车辆详情

    /**
     * Car ID of the most recent detail or next-car request. It pairs with lastCarCount to count
     * back-to-back loads of the same car.
     */
    private var lastCarId: Int = 0

    /**
     * Counts repeated loads of lastCarId, starting at 0 for a new car. Both load methods stop
     * sending once it passes 1000. Pull-to-refresh, an auctionType 7 push and some bid successes
     * reset it to 0.
     */
    private var lastCarCount: Int = 0

    /**
     * Passed unchanged to goBidPriceOfDetail. Nothing in this class assigns it, so it stays 1.
     */
    private var bidBtnSource: Int = 1

    private lateinit var tvTopTip: TextView

    /**
     * True while the response being handled is the first one of this page. In resultHandler it
     * forces a full list build even when isSameCar is true.
     */
    private var isNullOfCarDetail: Boolean = true

    private var isSameCar: Boolean = true  //是否同一辆车(列表)

    private var isTopTipAnimationing: Boolean = false  //顶部浮动提示动画

    var countDownTimerList:ArrayList<CWASDetailHeaderUtils.AuctionHeaderViewHolder.CusCountDownTimer> = ArrayList()  //车辆详情 流拍 拍卖中 倒计时

    var apToMPCountDownTimerList:ArrayList<CWASDetailHeaderUtils.AuctionHeaderViewHolder.CusAPToMPCountDownTimer> = ArrayList()  //车辆详情 流拍 转 准备中 倒计时

    private lateinit var tvLiveRoom: TextView

    /**
     * Created only on the first resultHandler that reaches the live section. Later cars reuse the
     * instance and start is not called again, so it keeps the first car's session data.
     */
    private var miniProgramLiveUtils: CWMiniProgramLiveUtils? = null

    private lateinit var flWXLiveContainer: DragFrameLayout

    private lateinit var flContent: LinearLayout

    private lateinit var rlBack: RelativeLayout

    private lateinit var ivSeeAuctionVehicle: ImageView

    private lateinit var flVideoContainerFlow: DragFrameLayout

    private lateinit var flVideoContainerFlowVideo: FrameLayout

    private lateinit var sbVideoContainerFlowProgress: AppCompatSeekBar

    private lateinit var ivVideoContainerFlowClose: ImageView

    /**
     * Plays the bundled prompt sounds in baoLiuJiaVoicePrompt. A new player replaces it for every
     * prompt, and onDestroy releases the last one.
     */
    private var localMediaPlayer: MediaPlayer? = null

    /**
     * Streams the car's audioUrl in playAudio. One instance is reused for every car through reset,
     * and it is released in onDestroy.
     */
    private var onLineMediaPlayer: MediaPlayer? = null

    private lateinit var rlShare: RelativeLayout

    private lateinit var rlHeaderTitle: RelativeLayout

    private lateinit var flGuide: FrameLayout

    private lateinit var flQuickCollect: FrameLayout

    private lateinit var ivGuide: ImageView

    private lateinit var rlTitleBack: RelativeLayout

    private lateinit var rlHeaderBar: RelativeLayout

    private lateinit var tvFollow: TextView

    private lateinit var llFollow: LinearLayout

    /**
     * Inner follow request, created once in initView. followAction fills dealer, car, request type
     * and source before each call.
     */
    private var subFollowRequest: CWDealerCollectionFollowRequest?=null

    /**
     * Wrapper around subFollowRequest. It is passed to dealerCollectionCreateAndDel for both
     * follow and unfollow.
     */
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>?=null

    /**
     * Set in onResume. onPause turns the time since then into whole seconds for the stay-time
     * statistic.
     */
    private var startTime: Long = 0

    private lateinit var auctionHtmlModel: AuctionHtmlModel

    /**
     * ID of the car currently shown. It starts from the intent, and resultHandler overwrites it
     * with each loaded car, so after a next-car jump it differs from auctionItemIDOfInit.
     * loadHeaderData and loadMoreCars send this value.
     */
    private var auctionItemID: Int = 0

    /**
     * Car ID from the launching intent, never changed afterwards. With page source 25,
     * loadHeaderData recalculates the auto-jump flag only while the loaded car still has this ID.
     */
    private var auctionItemIDOfInit: Int = 0

    /**
     * Session ID from the intent. It is sent with detail requests and the price-record screens,
     * and loaded cars never overwrite it.
     */
    private var auctionSessionID: Int = 0

    private lateinit var service: CWAuctionService

    /**
     * 消息内容
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the broadcast receiver, the config callback and header
        // callbacks reach the load methods in one place. Message 3 loads the next car, 4 runs
        // refresh, 5 reloads the detail and 6 polls the auction status. onDestroy removes all
        // pending messages.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                3 -> {
                    // Setting pageSource to 17 first makes canAutoJumpNextOfCJP() true from now
                    // on. The value is also sent as sourceType in the next-car request.
                    this@CWAuctionVehicleDetailActivity.pageSource = 17
                    loadNextCarData()
                }
                4 -> refresh()
                5 -> loadHeaderData()
                6 -> auctionGetStatus()
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Lazy because tvTopTip is lateinit and only assigned in initView. The animation slides the
     * tip from 300 px above to 50 px below its laid-out position in 250 ms.
     */
    private val objectAnimator1: Lazy<ObjectAnimator> = lazy {
        ObjectAnimator.ofFloat(tvTopTip, "translationY", -300f, 50f).setDuration(250)
    }

    private val objectAnimator2: Lazy<ObjectAnimator> = lazy {
        ObjectAnimator.ofFloat(tvTopTip, "translationY", 50f, -300f).setDuration(250)
    }

    private val animatorSet: Lazy<AnimatorSet> = lazy {
        AnimatorSet()
    }

    /**
     * Inner request objects for more cars, remind, subscribe and detail. initView creates those it
     * needs once, and each action fills fields before sending.
     */
    private var moreCarSubRequest: CWAuctionVehicleDetailMoreCarRequest?=null

    private var subRemindRequest: CWDealerCollectionFollowRequest?=null

    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>?=null

    private var subSubscribeRequest: CWAuctionSubscribeRequest?=null

    private var subRequest: CWAuctionVehicleDetailRequest?=null

    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>?=null

    lateinit var ivRemind: ImageView

    lateinit var ivLike: ImageView

    lateinit var tvLikeCount: TextView

    lateinit var tvRemind: TextView

    private lateinit var llRemind: LinearLayout

    private lateinit var llLike: LinearLayout

    var remindDialog: CWCommomDialog?=null

    /**
     * Only one certification dialog exists at a time. showCertificationDialog dismisses and clears
     * the previous one before building a new one.
     */
    private var certificationDialog: CWCommomDialog?=null

    private var type:Int=0

    /**
     * Blocking notice shown by resultHandler for a disabled auction, a blacklist state or the
     * must-read agreement. It is replaced on every detail or next-car load.
     */
    private var tipDialog: Dialog?=null

    /**
     * Launch source from the intent. Value 17 turns on auto-jump and value 25 makes startup and
     * foreground returns reload the detail directly. The value is also sent as sourceType in
     * detail, next-car, remind and follow requests.
     */
    private var pageSource=0

    /**
     * Index of the query-buttons row inside the list built by resultHandler. The site notice
     * dialog scrolls there with a 400 px offset when it closes.
     */
    private var positionOfCheXin=0

    var becomeBidMemberFragment: CWBecomeBidMemberFragment?=null   //成为竞买人

    var payService: PayService? = null   //付款

    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null   //保证金付款

    /**
     * Taken from the intent, or recalculated in loadHeaderData for page source 25.
     * canAutoJumpNextOfCJP() also treats page source 17 as true, so read it through that method.
     */
    private var canAutoJumpNextOfCJP=false

    /**
     * Recreated on each tap of the first bottom button in non-GuangHui builds. The earlier
     * instance is dismissed first.
     */
    private var priceRecordsFragment: CWAVDetailPriceRecordsFragment?=null

    var storeReviewFragment:CWStoreReviewFragment?=null

    private lateinit var recordUtils: CWAuctionRecordUtils //车辆操作记录

    /**
     * Guards loadHeaderData against overlapping calls and is cleared in its onFinish.
     * auctionGetStatus also does nothing while it is set.
     */
    private var loadHeaderDataing=false

    /**
     * False from the start of a load until updateCarInfo, a same-car header redraw or a load
     * error. loadMoreCars and auctionMonitoring do nothing while it is false.
     */
    private var loadCompleted=false

    private var popupPriceDialog=false

    private lateinit var permissionUtils: PermissionUtils //权限申请

    /**
     * Last "carId|seconds" pair seen by onTick. It makes each remaining second trigger at most one
     * monitoring decision, even if onTick reports that second more than once. It is cleared when a
     * different car is loaded.
     */
    var lastRefreshInfo:String?=null

    private lateinit var publicRecordUtils: CWAuctionPublicRecordUtils //公有车次车辆操作记录

    //车辆地图位置
    private var mapUtils: MapUtils?=null

    private var mapChoiceFragment: CWMapChoiceFragment?=null

    //客服电话
    private var logisticsServiceTel: String?=null

    private var siteNoticeDialog: CWSiteNoticeDialog? = null     //场次公告

    //会员卡详情
    private var sVIPRechargeFragment: CWSVIPRechargeFragment?=null

    private var carLevelFragment: CWCarLevelFragment?=null

    //联系电话的Fragment
    private var contactMobileFragment: CWContactMobileFragment?=null

    /**
     * Rebuilds vehicleList from the header car and carDetail, but only when the adapter has rows.
     * The two usually share one ID, and contains() stops it from being added twice.
     */
    override fun onRestart() {
        super.onRestart()
        if (adapter != null && Utils.listIsValid(adapter!!.items)) {
            vehicleList.clear()

            val top1CarDetail = topOneCarDetailOfAdapter
            if (top1CarDetail != null && !vehicleList.contains(top1CarDetail.auctionItemID)) {
                vehicleList.add(top1CarDetail.auctionItemID)
            }
            if (carDetail != null && !vehicleList.contains(carDetail!!.auctionItemID)) {
                vehicleList.add(carDetail!!.auctionItemID)
            }
        }

    }

    override fun onStop() {
        super.onStop()
        destroyTimer()

    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    /**
     * Elapsed time is truncated to whole seconds, so 65,900 ms reports 65. The banner player is
     * closed so video does not keep playing in the background.
     */
    override fun onPause() {
        val time= ((System.currentTimeMillis()-startTime)/1000).toInt()
        UmengUtils.carDetailStayTime(context, time)
        super.onPause()

        if (bannerUtils != null)
            bannerUtils!!.closePlayer()
    }

    /**
     * Unregisters from socket pushes first so no push reaches a released header. It then releases
     * helpers and removes pending handler messages so no load starts after destroy. Each dialog is
     * dismissed in its own try so one failure does not skip the rest. Last, the server is told
     * that the user left the car.
     */
    override fun onDestroy() {
        WSHelp.getInstance().remove(this)
        WindowController.getInstance().clearValueOfVehicleDetail()
        if (holder != null)
            holder!!.release()

        if(recordUtils!=null){
            recordUtils!!.release()
        }
        // Drops queued messages 3 to 6. A refresh posted by the foreground receiver or a header
        // callback would otherwise run against released views.
        handler.removeCallbacksAndMessages(null)

        try {
            if(mapChoiceFragment!=null)
                mapChoiceFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mapChoiceFragment=null

        try {
            if(tipDialog!=null)
                tipDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tipDialog=null

        try {
            if(certificationDialog!=null)
                certificationDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        certificationDialog=null

        try {
            if(siteNoticeDialog!=null)
                siteNoticeDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        siteNoticeDialog=null

        try {
            if(remindDialog!=null)
                remindDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        remindDialog=null

        try {
            if(becomeBidMemberFragment!=null)
                becomeBidMemberFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        becomeBidMemberFragment=null

        try {
            if(sVIPRechargeFragment!=null)
                sVIPRechargeFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sVIPRechargeFragment=null

        if(depositValidateUtils!=null){
            depositValidateUtils!!.release()
        }
        depositValidateUtils=null



        try {
            if(priceRecordsFragment!=null)
                priceRecordsFragment!!.dismiss()
        } catch (e: Exception) {
        }
        priceRecordsFragment=null

        try {
            if(storeReviewFragment!=null)
                storeReviewFragment!!.dismiss()
        } catch (e: Exception) {
        }
        storeReviewFragment=null

        clearTopTipAnimator()

        try {
            if (localMediaPlayer != null)
                localMediaPlayer!!.release()
        } catch (e: Exception) {
        }
        localMediaPlayer = null

        try {
            if (onLineMediaPlayer != null)
                onLineMediaPlayer!!.release()
        } catch (e: Exception) {
        }
        onLineMediaPlayer = null

        try {
            if (contactMobileFragment != null)
                contactMobileFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        contactMobileFragment = null

        try {
            if (carLevelFragment != null)
                carLevelFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        carLevelFragment = null
        // Reports leaving with the current auctionItemID. After a next-car jump this is the last
        // car shown, not the one from the intent.
        leaveCarDetail()
        super.onDestroy()
    }

    /**
     * Socket type 3 carries a CWAuctionReceiveVehicle and type 15 a CWAuctionReceiveAPTimeOfCJP.
     * Other types are ignored, and a payload of the wrong class for its type throws at the cast.
     */
    override fun updateNotify(messageType: Int, content: Any) {
        when (messageType) {
            3 -> setPushInfo(content as CWAuctionReceiveVehicle)
            15 -> setPushInfo(content as CWAuctionReceiveAPTimeOfCJP)
        }
    }

    /**
     * Pads the root by the left, right and bottom bar insets only. The top is left to
     * keepToolbarContentBelowStatusBar and keepHeaderBelowStatusBar.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(
            Utils.toNumeric(bars?.left), 0,
            Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom)
        )
    }

    /**
     * When banner video is fullscreen, back only leaves fullscreen and the next press closes the
     * page. RESULT_OK is set only after a next-car jump.
     */
    override fun onBackPressed() {
        var isFullscreen = false
        if (bannerUtils != null) {
            if (bannerUtils!!.bannerLibPlayerView != null) {
                if (bannerUtils!!.bannerLibPlayerView?.isFullscreen() ?: false) {
                    isFullscreen = true
                    bannerUtils!!.bannerLibPlayerView?.exitFullscreen()
                }
            }
        }
        if (!isFullscreen) {
            if (isNextCar) {
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    // 出价推送
    private fun setPushInfo(receive: CWAuctionReceiveVehicle?) {
        if (adapter == null || (receive!!.aid <= 0 && !Utils.listIsValid(adapter!!.items))) {
            return
        }
        val car = carOfHeader
        if (car == null || car.auctionItemID != receive.aid) {
            return
        }
        // bpt 1 and bpt 2 take the two branches marked by the existing comments. Any other value
        // skips both and only runs the tip, sound and reload steps at the end.
        if (receive.bpt == 1) { // 明拍出价
            Log.i(
                "CusCountDownTimerAAAA",
                "setPushInfo: myBidPrice:" + car.getMyBidPrice() + " " +
                        "maxPrice:" + car.getMaxPrice() + " auctionType:" + car.getAuctionType()
            )
            // Compares against the old maxPrice, because the next line overwrites it. The pushed
            // wl2 is kept out only when auctionType is 3 and my price was already above the
            // previous max.
            if (!(car.myBidPrice > car.maxPrice && car.auctionType == 3)) {
                car.warningLamp2 = receive.wl2
            }
            car.maxPrice = receive.bp
            if (receive.ist == 1) { // 延时 更新时间
                car.mpEndTime = receive.mt
            }
            // My own price, commission and fee change only when the push's did equals this userId.
            // Rank, bid type and the animation count change for every bidder.
            if (userId == receive.did) { // 我的出价
                car.myBidPrice = receive.bp
                // 佣金
                car.myCommission = receive.ca
                car.myPoundage = receive.sa
            }
            car.myBidPriceRank = receive.rl
            car.bidPriceType = receive.bpt
            car.priceAnimateCount = 1
            // Clears the rank text before it is recomputed, so a stale text never survives a push
            // from another dealer.
            car.localCjpMpPriceRankIntro = ""
            // 修改排名位文案
            if (car.auctionType == 3 && car.showCjpApTs != 3) {
                if (userId == receive.did) {
                    if (receive.rl == 1) {
                        car.localCjpMpPriceRankIntro = "超过暗拍最高价"
                    } else {
                        car.localCjpMpPriceRankIntro = "低于暗拍最高价"
                    }
                } else {
                    car.localCjpMpPriceRankIntro = ""
                }
            }
            car.localWarningLampLocation = if (car.myBidPrice > car.maxPrice &&
                car.auctionType == 3
            ) {
                2
            } else {
                1
            }
            holder?.init(holder, car, "setPushInfo 明拍出价")
        } else if (receive.bpt == 2) { // 暗拍出价
            if (userId == receive.did) {
                car.warningLamp2 = receive.wl2
                car.apBidPriceSurplusCount = receive.ac
                car.myBidPrice = receive.bp
                car.myCommission = receive.ca
                car.myPoundage = receive.sa
                car.localWarningLampLocation = 2
            }
            car.bidPriceType = receive.bpt
            holder?.init(
                holder,
                car,
                "setPushInfo 暗拍出价"
            )
        }
        toDownOfTopTip(car)
        // A fullscreen banner video suppresses the new-price sound below. The sound also needs
        // this exact activity to be the foreground one and a build other than isSpecialAppOfFive.
        var isFullscreen = false
        if (bannerUtils != null) {
            if (bannerUtils!!.bannerLibPlayerView != null) {
                if (bannerUtils!!.bannerLibPlayerView?.isFullscreen() ?: false) {
                    isFullscreen = true
                }
            }
        }
        // 仅在当前页面处于前台时播放新出价提示音
        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !isFullscreen && ForegroundCallbacks.activity != null &&
            !ForegroundCallbacks.activity.isFinishing() && !ForegroundCallbacks.activity.isDestroyed() &&
            context != null && !context.isFinishing() && !context.isDestroyed()
            && ForegroundCallbacks.activity === context
        ) {
            CWAuctionVehicleUtils.playVoiceOfNewPrice()
        }
        // An auctionType 7 push also forces a full reload through message 4, with the repeat
        // counter reset so the 1000 limit cannot block it.
        if (car.auctionType == 7) {
            lastCarCount = 0
            handler!!.sendEmptyMessage(4)
        }

    }

    // 暗拍/明拍时间更新推送
    private fun setPushInfo(receive: CWAuctionReceiveAPTimeOfCJP?) {
        // Needs a non-empty cet list and a loaded list. Only the first cet entry whose aid matches
        // the header car is applied; the loop breaks after it.
        if (receive == null ||
            !Utils.listIsValid(receive.cet) ||
            adapter == null ||
            !Utils.listIsValid(adapter!!.items)
        ) {
            return
        }
        val car = carOfHeader
        for (item in receive.cet) {
            if (car != null && car.auctionItemID == item.aid) {
                // Both values are seconds scaled to milliseconds in BigInteger so the
                // multiplication cannot overflow. With aet 100 and cts 60, the switch point is
                // 100000 ms and the end is 160000 ms.
                val startMp =
                    BigInteger(java.lang.String.valueOf(item.aet)).multiply(BigInteger("1000"))
                val endMp =
                    startMp.add(BigInteger(java.lang.String.valueOf(receive.cts)).multiply(BigInteger("1000")))
                    .toLong()
                // 分段开始时间
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                val apStart = sdf.format(java.util.Date(startMp.toLong()))
                // 分段结束时间
                val mpEndTime = sdf.format(java.util.Date(endMp))
                // The switch point becomes both apEndTime and mpStartTime, so the two phases meet
                // with no gap. The header is then rebuilt from the patched car.
                car.apEndTime = apStart
                car.mpStartTime = apStart
                car.mpEndTime = mpEndTime
                Log.i(
                    "CusCountDownTimerAAAA",
                    "setPushInfo: apEndTime:" + car.apEndTime + " mpEndTime:" + car.mpEndTime
                )
                holder?.init(holder, car, "setPushInfo 暗拍明拍时间更新")
                break
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    /**
     * Each extra is read only when present, so the field defaults above apply otherwise. A missing
     * or non-positive auctionItemID only shows an alert, and setup still goes on.
     */
    override fun initData() {
        updateNavigationBar(
            ContextCompat.getColor(context, R.color.bg2_color), true
        )
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0)
                auctionItemIDOfInit = auctionItemID
            }
            if (intent.hasExtra("auctionSessionID")) {
                auctionSessionID = intent.getIntExtra("auctionSessionID", 0)
            }
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0)
            }
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getIntExtra("pageSource", 0)
            }
            if (intent.hasExtra("popupPriceDialog")) {
                popupPriceDialog = intent.getBooleanExtra("popupPriceDialog", false)
            }
            if (intent.hasExtra("showBottom")) {
                showBottom = intent.getBooleanExtra("showBottom", true)
            }
            if (intent.hasExtra("canAutoJumpNextOfCJP")) {
                canAutoJumpNextOfCJP = intent.getBooleanExtra("canAutoJumpNextOfCJP", false)
            }
        }
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    /**
     * Removing before adding keeps this watcher registered once, even if bindView runs again on
     * the same instance.
     */
    override fun bindView() {
        // 重新注册WebSocket监听
        WSHelp.getInstance()
            .remove(this)
        WSHelp.getInstance()
            .add(this)
        initView()
        // On app return to foreground, this page reloads only when it is the foreground activity
        // and neither activity is finishing or destroyed. The empty branches are those guards.
        // Page source 25 reloads the detail directly; other sources go through refresh, which may
        // jump to the next car.
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) {
                    return
                }
                when (intent.action) {
                    "BeldeTor_BecameForeground" -> if (ForegroundCallbacks.activity == null || ForegroundCallbacks.activity.isFinishing() ||
                        ForegroundCallbacks.activity.isDestroyed()
                    ) {
                    } else if (context == null || context.isFinishing() ||
                        context.isDestroyed()
                    ) {
                    } else if (ForegroundCallbacks.activity === context) {
                        if (pageSource == 25) {
                            handler.sendEmptyMessage(5)
                        } else {
                            handler.sendEmptyMessage(4)
                        }
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack -> onBackPressed()
            R.id.rlTitleBack -> onBackPressed()
            // Reports leaving while auctionItemID still names this car, opens the main screen with
            // currentId 2 and finishes. The local auctionItemID shadows the field and prefers the
            // header car for tracking.
            R.id.llFollow -> {
                leaveCarDetail()
                val topOneCarDetailOfAdapter = topOneCarDetailOfAdapter
                val auctionItemID =
                    if (topOneCarDetailOfAdapter != null) topOneCarDetailOfAdapter.auctionItemID else this.auctionItemID
                startActivity(
                    Intent(context, CWMainActivity::class.java).putExtra(
                        "currentId",
                        2
                    )
                )
                finish()

                CWBuryingPointUtils.get()
                    .click(CWClickType.VEHICLE_DETAIL_MY_FOLLOW, auctionItemID, null)
                UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_attenction")
            }
            // Acts only once a header car exists. GuangHui builds open a separate price-records
            // screen; others show a dialog fragment after dismissing any earlier one.
            R.id.tvBottomFirst -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
                        val i =
                            Intent(this, CWAVDetailPriceRecords2Activity::class.java).putExtra(
                                "auctionItemID",
                                auctionItemID
                            ).putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItem", Utils.toString(car.carName))
                                .putExtra("aucitonTimeStatus", car.localStatus)

                        startActivity(i)
                    } else {
                        try {
                            if (priceRecordsFragment != null) {
                                priceRecordsFragment!!.dismiss()
                            }
                        } catch (e: Exception) {
                        }

                        priceRecordsFragment = null
                        priceRecordsFragment = CWAVDetailPriceRecordsFragment.newInstance(
                            auctionSessionID,
                            auctionItemID,
                            Utils.toString(car.carName)
                        )
                        priceRecordsFragment?.apply {
                            show(supportFragmentManager, "CWAVDetailPriceRecordsFragment")
                        }
                    }
                }
            }
            // Cars with isUpgrades 0 open the robot-amount dialog with a fixed first argument of
            // 200, and mode 1 when the robot button is enabled or 2 when it is disabled. Other
            // cars go to upgradesBCGetDetail, which may still end in bidding.
            R.id.tvBottomSecond -> topOneCarDetailOfAdapter?.let { car ->
                if (car.isUpgrades == 0) {
                    val fragment =
                        CWAVDetailRobotAmountFragment.newInstance(
                            200,
                            car.getBidPriceType(),
                            if (car.getIsBtnRobotDisabled() == 0) 1 else 2,
                            car
                        )
                    // Success stores the amount with isBtnRobotDisabled 1 and cancel resets both
                    // to 0. onUpgrades acts only if the dialog's car is still the header car,
                    // since a push or reload may have replaced it meanwhile.
                    fragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                        override fun robotBidSuccess(
                            car: CWASDetailComplete,
                            robotAmount: Double,
                            resultCommissionFee: Double
                        ) {
                            actionRobotAndNotify(1, robotAmount)
                        }

                        override fun robotBidCancel(car: CWASDetailComplete) {
                            actionRobotAndNotify(0, 0.0)
                        }

                        override fun onUpgrades(car1: CWASDetailComplete?) {
                            topOneCarDetailOfAdapter?.let {
                                if (car1 != null && it.auctionItemID == car1.auctionItemID) {
                                    upgradesBCGetDetail(it)
                                }
                            }
                        }

                        override fun goDetectionReport(car: CWASDetailComplete) {
                            onDetectionReportClick(car)
                        }
                    })
                    fragment.show(supportFragmentManager, "dialog")
                } else {
                    upgradesBCGetDetail(car);
                }
            }
            // auctionType 5 or 6 opens the session page. depositStatus 1 to 3 goes through the
            // deposit check first. All other cars bid directly, or through the upgrade check when
            // isUpgrades is not 0, and the bid click is tracked.
            R.id.tvBottomThird -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (car.auctionType == 5 || car.auctionType == 6) {
                        startActivity(
                            Intent(this, CWXXAuctionDetailActivity::class.java).putExtra(
                                "auctionSessionID",
                                car.auctionSessionID
                            )
                        )
                    } else if (car.depositStatus == 1 || car.depositStatus == 2 || car.depositStatus == 3) {
                        dealerDepositValidate(car)
                    } else {
                        if (car.isUpgrades == 0) {
                            goBidPrice(car);
                        } else {
                            upgradesBCGetDetail(car);
                        }
                        CWBuryingPointUtils.get()
                            .click(CWClickType.VEHICLE_DETAIL_BID_PRICE, car.auctionItemID, null)
                    }
                }
            }
            // The fourth button acts only for auctionType 6, with the same upgrade gate as the
            // third button.
            R.id.tvBottomFourth -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (car.auctionType == 6) {
                        if (car.isUpgrades == 0) {
                            goBidPrice(car)
                        } else {
                            upgradesBCGetDetail(car)
                        }
                    }
                }
            }
            // Argument 0 is the user-tap path; remindAction records the click event only for that
            // value.
            R.id.llRemind -> {
                topOneCarDetailOfAdapter?.let { car ->
                    remindAction(0)
                }
            }
            R.id.llLike -> {
                topOneCarDetailOfAdapter?.let { car ->
                    followAction(true)
                }
            }
            R.id.ivTradingRules -> {
                //竞卖规则
                val url = HtmlModel(context).biddingInstructions()
                startActivity(
                    Intent(context, CWCommonWebActivity::class.java).putExtra(
                        "url",
                        url
                    )
                )
            }
            // The button is visible only when isBackCarList is 1. It opens the session's car list
            // with page source 19, and this page stays open.
            R.id.ivSeeAuctionVehicle -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (car.auctionSessionID > 0) {
                        leaveCarDetail()
                        startActivity(
                            Intent(context, CWAuctionVehicleActivity::class.java).putExtra(
                                "sessionId",
                                car.auctionSessionID
                            ).putExtra("pageSource", 19)
                        )

                    }
                }
            }

            R.id.ivVideoContainerFlowClose, R.id.flVideoContainerFlowVideo -> {
                // no action on click
            }

            // resultHandler stores the live ID in the view tag. An empty tag does nothing.
            R.id.tvLiveRoom -> {
                val linkUrl = Utils.toString(v.tag)
                if (Utils.stringIsValid(linkUrl)) {
                    CWLiveUtils.enterRoom(context, linkUrl)
                }
            }

            // Shares the header car when one is loaded, otherwise the ID from the intent.
            R.id.rlShare -> {
                val auctionItemID =
                    topOneCarDetailOfAdapter?.auctionItemID ?: this.auctionItemID
                CWShareUtils(context)
                    .share(2, auctionItemID, true)

                CWBuryingPointUtils.get()
                    .click(CWClickType.VEHICLE_DETAIL_ACTION_MORE, auctionItemID, null)
            }
            else -> {
            }
        }
    }

    /**
     * Recharge and real-name results reload the page through message 4, but only with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE) {
            if (resultCode == RESULT_OK) {
                //充值 回调
                handler.sendEmptyMessage(4)
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE) {
            if (resultCode == RESULT_OK) {
                //实名认证 回调
                handler.sendEmptyMessage(4)
            }
        }
    }

    /**
     * Must run before any load. It assigns the lateinit views, the service and the helpers that
     * every load and callback dereferences. It ends by requesting the public config, whose
     * callback starts the first load.
     */
    private fun initView() {
        srlRoot = findViewById<BannerRefreshLayout>(R.id.srlRoot)
        flToolbar = findViewById<FrameLayout>(R.id.flToolbar)
        keepToolbarContentBelowStatusBar()
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        rlHeaderTitle = findViewById<RelativeLayout>(R.id.rlHeaderTitle)
        rlTitleBack = findViewById<RelativeLayout>(R.id.rlTitleBack)
        tvMinPriceIntro = findViewById<TextView>(R.id.tvMinPriceIntro)
        tvMinPrice = findViewById<TextView>(R.id.tvMinPrice)
        tvIntro = findViewById<TextView>(R.id.tvIntro)
        llFollow = findViewById<LinearLayout>(R.id.llFollow)
        tvFollow = findViewById<TextView>(R.id.tvFollow)
        rlHeaderBar = findViewById<RelativeLayout>(R.id.rlHeaderBar)
        keepHeaderBelowStatusBar(rlHeaderBar)
        rlBack = findViewById<RelativeLayout>(R.id.rlBack)
        llRemind = findViewById<LinearLayout>(R.id.llRemind)
        ivRemind = findViewById<ImageView>(R.id.ivRemind)
        tvRemind = findViewById<TextView>(R.id.tvRemind)
        llLike = findViewById<LinearLayout>(R.id.llLike)
        ivLike = findViewById<ImageView>(R.id.ivLike)
        tvLikeCount = findViewById<TextView>(R.id.tvLikeCount)
        rlShare = findViewById<RelativeLayout>(R.id.rlShare)
        ivShare = findViewById<ImageView>(R.id.ivShare)
        flContent = findViewById<LinearLayout>(R.id.flContent)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        llBootom = findViewById<LinearLayout>(R.id.llBootom)
        llBootomOfVideo = findViewById<LinearLayout>(R.id.llBootomOfVideo)
        tvBottomFirst = findViewById<TextView>(R.id.tvBottomFirst)
        tvBottomSecond = findViewById<TextView>(R.id.tvBottomSecond)
        tvBottomThird = findViewById<TextView>(R.id.tvBottomThird)
        tvBottomFourth = findViewById<TextView>(R.id.tvBottomFourth)
        flQuickCollect = findViewById<FrameLayout>(R.id.flQuickCollect)
        tvLiveRoom = findViewById<TextView>(R.id.tvLiveRoom)
        flWXLiveContainer = findViewById<DragFrameLayout>(R.id.flWXLiveContainer)
        ivTradingRules = findViewById<DragFloatingActionButton>(R.id.ivTradingRules)
        flActivityContainer = findViewById<DragFrameLayout>(R.id.flActivityContainer)
        ivSeeAuctionVehicle = findViewById<ImageView>(R.id.ivSeeAuctionVehicle)
        flVideoContainerFlow = findViewById<DragFrameLayout>(R.id.flVideoContainerFlow)
        flVideoContainerFlowVideo = findViewById<FrameLayout>(R.id.flVideoContainerFlowVideo)
        ivVideoContainerFlowClose = findViewById<ImageView>(R.id.ivVideoContainerFlowClose)
        sbVideoContainerFlowProgress = findViewById<AppCompatSeekBar>(R.id.sbVideoContainerFlowProgress)
        flGuide = findViewById<FrameLayout>(R.id.flGuide)
        ivGuide = findViewById<ImageView>(R.id.ivGuide)
        tvTopTip = findViewById<TextView>(R.id.tvTopTip)

        this.service = ServiceUtils.getService(context, CWAuctionService::class.java)
        this.auctionHtmlModel = AuctionHtmlModel(context)
        this.recordUtils = CWAuctionRecordUtils(context)
        this.permissionUtils = PermissionUtils(context)
        this.publicRecordUtils = CWAuctionPublicRecordUtils(context)
        this.mapUtils = MapUtils(context)
        this.depositValidateUtils = CWASDealerDepositValidateUtils(this)

        // Falls back to 0 when no account is loaded. That 0 is then sent as dealerID in requests.
        this.userId = account?.userID ?: 0

        // Request wrappers are created only when missing, so a second call keeps the same objects
        // the loaders already hold.
        if (subRequest == null) {
            subRequest = CWAuctionVehicleDetailRequest()
        }
        if (request == null) {
            request = CWParamsRequest<CWAuctionVehicleDetailRequest>()
            request!!.setParam(subRequest!!)
        }

        if (subSubscribeRequest == null) {
            subSubscribeRequest = CWAuctionSubscribeRequest()
        }
        if (subscribeRequest == null) {
            subscribeRequest = CWParamsRequest<CWAuctionSubscribeRequest>()
            subscribeRequest!!.setParam(subSubscribeRequest!!)
        }

        if (subRemindRequest == null) {
            subRemindRequest = CWDealerCollectionFollowRequest()
        }
        if (remindRequest == null) {
            remindRequest = CWParamsRequest<CWDealerCollectionFollowRequest>()
            remindRequest!!.setParam(subRemindRequest!!)
        }
        if (subFollowRequest == null) {
            subFollowRequest = CWDealerCollectionFollowRequest()
        }
        if (followRequest == null) {
            followRequest = CWParamsRequest<CWDealerCollectionFollowRequest>()
            followRequest!!.setParam(subFollowRequest!!)
        }

        // Resets the per-car state so the first response is treated as same-car but still fully
        // built, because isNullOfCarDetail is true.
        isSameCar = true
        lastRefreshInfo = null

        hideToolbar(false)
        toolbar.setContentInsetsAbsolute(0, 0)

        clearTopTipAnimator()
        tvTopTip.tag = null
        tvTopTip.visibility = View.GONE

        // The refresh spinner scales and moves from -20 px to 100 px.
        srlRoot.setProgressViewOffset(true, -20, 100)
        srlRoot.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // Pull-to-refresh resets the repeat counter, so the user can always reload past the 1000
        // limit.
        srlRoot.setOnRefreshListener {
            lastCarCount = 0
            refresh()
        }


        rlHeaderBar.setBackgroundColor(Color.TRANSPARENT)

        flQuickCollect.visibility = View.VISIBLE
        if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
            ivTradingRules.visibility = View.VISIBLE
        } else {
            ivTradingRules.visibility = View.GONE
        }
        ivSeeAuctionVehicle.visibility = View.GONE
        flActivityContainer.visibility = View.GONE
        tvLiveRoom.tag = null
        tvLiveRoom.visibility = View.GONE

        llBootom?.visibility = View.GONE


        // Every adapter callback acts on the header car, not on the row that was tapped.
        adapter = CWVehicleDetail2Adapter<CWListType>(
            ArrayList<CWListType>(),
            this,
            object : CWVehicleDetail2Adapter.OnListener {
                override fun onWeiBaoClick(v: View) {
                    val car = topOneCarDetailOfAdapter
                    this@CWAuctionVehicleDetailActivity.onWeiBaoClick(car)
                }

                override fun onShiGuClick(v: View) {
                    val car = topOneCarDetailOfAdapter
                    if (car != null) {
                        this@CWAuctionVehicleDetailActivity.onShiGuClick(car)
                    }
                }

                override fun onCheXin(v: View) {
                    val car = topOneCarDetailOfAdapter
                    onCheXinClick(car)
                }

                override fun onAdIntro(v: View) {
                    val merchantId: String =
                        account?.let { Utils.toString(it.beldetorPersonMerchantID) } ?: ""
                    CWMiddleServiceActivity.toPackagePurchase(
                        context,
                        merchantId,
                        "1",
                        true
                    )
                }

                override fun onWuLiu(v: View) {
                    val car = topOneCarDetailOfAdapter
                    onChangTuDaiJiaQuery(car)
                }
            })

        // Paging asks for more when 3 rows remain. loadMoreCars decides whether anything is
        // actually fetched.
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMoreCars()
        }, recyclerView)
        adapter!!.setPreLoadNumber(3)

        layoutManager = CusLinearLayoutManager(this@CWAuctionVehicleDetailActivity, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        // Zero durations make setNewData and addData show rows immediately, with no item
        // animation.
        recyclerView.itemAnimator!!.addDuration = 0
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.itemAnimator!!.moveDuration = 0
        recyclerView.itemAnimator!!.removeDuration = 0
        // The toolbar appears once position 0 has scrolled more than 200 dp up. When position 0 is
        // not laid out, top is Int.MAX_VALUE and counts as far scrolled. On a 3x density screen,
        // 200 dp is about 600 px.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstItem = layoutManager?.findViewByPosition(0)
                val top = firstItem?.let { -it.top } ?: Integer.MAX_VALUE
                if (top > DisplayUtil.dip2px(recyclerView.context, 200f)) {
                    showToolbar()
                } else {
                    hideToolbar(true)
                }

            }
        })

        // The banner header is added before the auction header.
        addBannerHeader()
        addAuctionHeader()

        // Item type 1 rows stay pinned while their group scrolls. Tapping a pinned header reaches
        // onGroupHeaderClick like tapping the row itself.
        recyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .disableHeaderClick(false).setHeaderClickListener(object : OnHeaderClickListener {
                override fun onHeaderClick(currentView: View, itemPosition: Int, headerPosition: Int) {
                    onGroupHeaderClick(headerPosition)
                }

                override fun onHeaderLongClick(currentView: View, itemPosition: Int, headerPosition: Int) {
                }
            }).enableDivider(false).create()
        )
        recyclerView.setAdapter(adapter)

        // Type 1 rows open their group's action. Type 12 rows open that similar car in a new
        // detail page, unless the ID is not positive or showPriceType is 1, which shows the
        // certification dialog instead. A failed cast falls back to type 0, which does nothing.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val itemType = try {
                val type = adapter.getItem(position)!! as CWListType
                type.itemType
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            if (itemType == 1) {
                onGroupHeaderClick(position)
            } else if (itemType == 12) {
                val car = adapter.getItem(position)!! as CWASDetailMoreCar
                if (car.auctionItemID > 0 && car.showPriceType != 1) {
                    leaveCarDetail()
                    val intent = Intent(context, CWAuctionVehicleDetailActivity::class.java).putExtra("auctionItemID", car.auctionItemID).putExtra("pageSource", 20)
                    startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                } else {
                    showCertificationDialog("会员认证升级", "        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！", "去认证", "关闭")
                }
            }
        }
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvTitle) {
                val car = topOneCarDetailOfAdapter
                if (car != null) {
                    try {
                        carLevelFragment?.dismiss()
                    } catch (e: Exception) {
                    }
                    carLevelFragment = null
                    try {
                        // Conditions are read from carDetail, while the dialog arguments come from
                        // the top car of the adapter. With checkType 2, any non-empty grade opens
                        // the dialog. With checkType 1, it needs isBeldetorCheck 1 plus isSWG or
                        // isSNS set to 1. Any other combination returns without showing anything.
                        if (carDetail!!.checkType == 2 && Utils.stringIsValid(carDetail!!.wgGrade)) {
                            carLevelFragment = CWCarLevelFragment.newInstance(car.checkType, car.wgGrade, car.gjGrade, car.nsGrade)
                        } else if (carDetail!!.checkType == 2 && Utils.stringIsValid(carDetail!!.gjGrade)) {
                            carLevelFragment = CWCarLevelFragment.newInstance(car.checkType, car.wgGrade, car.gjGrade, car.nsGrade)
                        } else if (carDetail!!.checkType == 2 && Utils.stringIsValid(carDetail!!.nsGrade)) {
                            carLevelFragment = CWCarLevelFragment.newInstance(car.checkType, car.wgGrade, car.gjGrade, car.nsGrade)
                        } else if (carDetail!!.checkType == 1 && carDetail!!.isBeldetorCheck == 1) {
                            if (carDetail!!.isSWG == 1 || carDetail!!.isSNS == 1) {
                                carLevelFragment = CWCarLevelFragment.newInstance(car.checkType, car.isBeldetorCheck, car.isSWG, car.isSNS)
                            } else {
                                return@setOnItemChildClickListener
                            }
                        } else {
                            return@setOnItemChildClickListener
                        }
                        if (carLevelFragment != null) {
                            carLevelFragment!!.show(context.supportFragmentManager, "CWCarLevelFragment")
                        }
                    } catch (e: Exception) {
                    }
                }
            } else if (view.id == R.id.tvContactMobile) {
                // Recreated on each tap. With no header car, it is built from null values
                // converted by Utils.
                val car = topOneCarDetailOfAdapter
                contactMobileFragment?.dismiss()
                contactMobileFragment = CWContactMobileFragment.newInstance(
                    Utils.toNumeric(if (car == null) null else car.auctionItemID),
                    Utils.toString(car?.chkContacts),
                    Utils.toString(if (car == null) null else car.chkContactsTel)
                )
                if (contactMobileFragment != null) {
                    contactMobileFragment!!.show(supportFragmentManager, "CWContactMobileFragment")
                }
            } else if (view.id == R.id.tvContactNavigation) {
                //导航
                val car = topOneCarDetailOfAdapter
                // Needs the AMap or Baidu Map app; otherwise a toast is shown. The map click is
                // tracked either way.
                if (car != null) {
                    if (mapUtils == null || !mapUtils!!.hasAMap() && !mapUtils!!.hasBaiDuMap()) {
                        Utils.toast(context, "没有安装其他地图应用，请安装后再试。")
                    } else {
                        mapChoiceFragment?.dismiss()
                        mapChoiceFragment = CWMapChoiceFragment.newInstance(Utils.toString(car.chkAddress))
                        if (mapChoiceFragment != null) {
                            mapChoiceFragment!!.show(supportFragmentManager, "CWMapChoiceFragment")
                        }
                    }
                    CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_MAP, car.auctionItemID, null)
                }
                UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_location")
            } else if (view.id == R.id.layoutLevelImg || view.id == R.id.sdvLevelPic) {

                // Opens the level photos of the header car in a photo browser.
                val car = topOneCarDetailOfAdapter
                if (car != null) {
                    browserLevelPhotos(car)
                }
            }
        }

        rlBack.setOnClickListener(this)
        rlTitleBack.setOnClickListener(this)
        llFollow.setOnClickListener(this)
        Utils.isFastDoubleClick(llRemind)
        llRemind.setOnClickListener(this)
        Utils.isFastDoubleClick(llLike)
        llLike.setOnClickListener(this)
        ivTradingRules.setOnClickListener(this)
        ivSeeAuctionVehicle.setOnClickListener(this)
        flVideoContainerFlowVideo.setOnClickListener(this)
        ivVideoContainerFlowClose.setOnClickListener(this)
        tvLiveRoom.setOnClickListener(this)
        rlShare.setOnClickListener(this)
        tvBottomFirst!!.setOnClickListener(this)
        Utils.isFastDoubleClick(tvBottomSecond)
        tvBottomSecond!!.setOnClickListener(this)
        tvBottomThird!!.setOnClickListener(this)
        tvBottomFourth!!.setOnClickListener(this)

        // The first load starts only after the public config answers, whatever the result. That
        // way logisticsServiceTel is already set when updateCarInfo builds the see-car row.
        CommonInfoHelper(context).getPublicConfig(true) { responseInfo ->
            logisticsServiceTel = if (responseInfo != null && responseInfo.result != null) responseInfo.result!!.siteTel else null
            if (pageSource == 25) {
                handler.sendEmptyMessage(5)
            } else {
                handler.sendEmptyMessage(4)
            }
        }
    }

    /**
     * Top padding becomes the larger of the layout's own padding and the status-bar inset. For
     * example, 8 px padding with a 24 px inset gives 24 px. Padding is written only when it
     * changes, and the insets are passed on.
     */
    private fun keepToolbarContentBelowStatusBar() {
        val baseTopPadding = flToolbar.paddingTop

        ViewCompat.setOnApplyWindowInsetsListener(flToolbar) { view: View, insets: WindowInsetsCompat ->
            val systemTopInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val effectiveTopPadding = maxOf(baseTopPadding, systemTopInset)
            if (view.paddingTop != effectiveTopPadding) {
                view.setPadding(
                    view.paddingLeft,
                    effectiveTopPadding,
                    view.paddingRight,
                    view.paddingBottom,
                )
            }
            insets
        }
        ViewCompat.requestApplyInsets(flToolbar)
    }

    /**
     * The early return keeps repeated scroll events from restarting the fade. Insets are requested
     * again when the view becomes visible, then it fades in over 200 ms.
     */
    private fun showToolbar() {
        if (flToolbar.visibility == View.VISIBLE) return

        flToolbar.visibility = View.VISIBLE
        ViewCompat.requestApplyInsets(flToolbar)
        flToolbar.alpha = 0f
        flToolbar.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    /**
     * Acts only when the toolbar is visible. The animated path fades over 200 ms and sets GONE at
     * the end; the direct path hides at once.
     */
    private fun hideToolbar(isAnimate: Boolean) {
        if (flToolbar.visibility != View.VISIBLE) return

        if (isAnimate) {
            flToolbar.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction {
                    try {
                        flToolbar.visibility = View.GONE
                    } catch (ignored: Exception) {
                    }
                }
                .start()
        } else {
            flToolbar.visibility = View.GONE
        }
    }

    /**
     * Fetches the detail for auctionItemID and sends userId, the session and pageSource. Paging is
     * switched off first so loadMoreCars cannot run against a half-built list; updateCarInfo turns
     * it back on.
     */
    private fun loadHeaderData() {
        if (loadHeaderDataing) return
        loadHeaderDataing = true
        loadCompleted = false

        with(subRequest!!) {
            this.auctionItemID = this@CWAuctionVehicleDetailActivity.auctionItemID
            this.dealerID = this@CWAuctionVehicleDetailActivity.userId
            this.auctionSessionID = this@CWAuctionVehicleDetailActivity.auctionSessionID
            this.sourceType = pageSource
        }

        adapter!!.setEnableLoadMore(false)

        // Loading car 42 again and again counts 0, 1, 2 and so on. Once the count passes 1000, the
        // request is skipped and the guard is cleared here, because no onFinish will run.
        if (lastCarId == this@CWAuctionVehicleDetailActivity.auctionItemID) {
            lastCarCount++
        } else {
            lastCarId = this@CWAuctionVehicleDetailActivity.auctionItemID
            lastCarCount = 0
        }
        if (lastCarCount > 1000) {
            loadHeaderDataing = false
            return
        }
        service!!.getDetail(request, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                // isSameCar compares the previous carDetail ID with the new one. The first
                // response counts as same, but isNullOfCarDetail still forces a full build.
                if (result != null && result.result != null) {
                    isNullOfCarDetail = carDetail == null
                    isSameCar = if (carDetail != null) {
                        carDetail!!.auctionItemID == result.result!!.auctionItemID
                    } else true
                    carDetail = result.result
                    // For page source 25, auto-jump is on only while the initial car's
                    // aucitonTimeStatus is below 5, and the header is told the new value.
                    if (pageSource == 25) {
                        if (auctionItemIDOfInit == carDetail!!.auctionItemID) {
                            canAutoJumpNextOfCJP =
                                carDetail!!.aucitonTimeStatus < 5
                            if (headerUtils != null) {
                                headerUtils!!.setAutoJumpNextOfCJP(canAutoJumpNextOfCJP)
                            }
                        }
                    }
                    resultHandler("loadHeaderData")
                }
            }

            // Errors stop the spinner and mark the load complete, so paging and monitoring are not
            // blocked forever.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                srlRoot.isRefreshing = false
                loadCompleted = true

                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                loadHeaderDataing = false
            }
        })
    }

    /**
     * Asks for the next car in carDetail's session and returns silently before a first detail
     * exists. Unlike loadHeaderData, it does not set loadHeaderDataing.
     */
    private fun loadNextCarData() {
        loadCompleted = false

        val request = NextCarDetailRequest()

        val carDetail = carDetail ?: return

        isNextCar = true
        request.auctionSessionID = carDetail.auctionSessionID
        request.dealerID = userId
        request.sourceType = pageSource

        val requestParams = CWParamsRequest<NextCarDetailRequest?>()
        requestParams.param = request

        adapter!!.setEnableLoadMore(false)
        try {

            carDetail.let {
                if (lastCarId == it.auctionItemID) {
                    lastCarCount++
                } else {
                    lastCarId = carDetail?.auctionItemID!!
                    lastCarCount = 0
                }
            }
            // Past 1000 repeats it returns without a request. Paging stays off and loadCompleted
            // stays false until another load succeeds or fails.
            if (lastCarCount > 1000) {
                return
            }
        } catch (e: java.lang.Exception) {
        }

        service!!.getNextCarDetail(requestParams, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                // Same bookkeeping as in loadHeaderData. A null result leaves everything
                // unchanged.
                if (result != null && result.result != null) {
                    val activity = this@CWAuctionVehicleDetailActivity
                    isNullOfCarDetail = activity.carDetail == null
                    isSameCar = true
                    if (activity.carDetail != null) {
                        isSameCar = activity.carDetail!!.auctionItemID == result.result!!.auctionItemID
                    }
                    activity.carDetail = result.result
                    Log.i("AAAAAAAAAAAA", if (isSameCar) "isSameCar true" else "isSameCar false")
                    resultHandler("loadNextCarData")
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                srlRoot.isRefreshing = false
                loadCompleted = true

                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    //车辆产品界面数据封装
    private fun resultHandler(sourceFrom: String?) {
        if (!isSameCar) {
            flVideoContainerFlow.visibility = View.GONE
            bannerUtils?.closePlayer()
            lastRefreshInfo = null
            clearTopTipAnimator()
            tvTopTip.tag = null
            tvTopTip.visibility = View.GONE
            val handler = Handler(Looper.getMainLooper())
            // Scrolls back to the top 300 ms later, through a local Handler.
            handler.postDelayed({ recyclerView.scrollToPosition(0) }, 300)
        }
        auctionItemID = carDetail!!.auctionItemID
        // The tag is set only when it is empty. On a car's first load this makes the current lamp
        // count as already shown, so no tip pops up for it.
        if (tvTopTip.tag == null) tvTopTip.tag = carDetail!!.warningLamp2
        WindowController.getInstance().smartDestroy(false, auctionItemID)
        // Passes the response's nowTime to WSHelp on every call.
        WSHelp.getInstance().setServerDateNow(carDetail!!.nowTime)
        // Blocking notices come only from the two fetch paths, not from status or monitoring
        // patches. Each one replaces the previous tipDialog. Order: disabled auction, then isBlack
        // 1, then isBlack 2, then must-read.
        if (sourceFrom.equals("loadHeaderData", ignoreCase = true) || sourceFrom.equals("loadNextCarData", ignoreCase = true)) {
            try {
                if (tipDialog != null) {
                    tipDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                tipDialog = null
            }
            if (1 == carDetail!!.isDisabledAuction) {
                tipDialog = Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        if (carDetail != null) {
                            // disabledTz 1 to 6 pick the status screen and its tab or sub-type
                            // before finishing. Any other value leaves OK with no action and the
                            // page open.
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
                // isBlack 1 finishes the page once acknowledged. isBlack 2 only shows an alert.
                tipDialog = Utils.forceAlert(context, "提示", Utils.toString(carDetail!!.blackMessage), { finish() }) as Dialog
            } else if (2 == carDetail!!.isBlack) {
                tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
            } else if (carDetail!!.isMustRead == 1) {
                // GuangHui builds show the agreement only until this explain version is read, and
                // agreeing opens it. Other builds show it on every load and finish the page on
                // refusal.
                if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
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

        // showCjpApTs 1 and 2 pick the two rank texts; any other value clears it.
        when (carDetail!!.showCjpApTs) {
            1 -> carDetail!!.localCjpMpPriceRankIntro = "超过暗拍最高价"
            2 -> carDetail!!.localCjpMpPriceRankIntro = "低于暗拍最高价"
            else -> carDetail!!.localCjpMpPriceRankIntro = ""
        }
        // 0 when warningLamp2 is 0. 2 for auctionType 2. For type 3, 2 while aucitonTimeStatus is
        // 2 or lower or my price tops the max, else 1. Other types get 1. Example: type 3, status
        // 4, myBidPrice 10000, maxPrice 9500 gives 2.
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


        // Statuses 1 and 2 set bidPriceType 2, and 3 and 4 set 1. Other statuses keep the server
        // value.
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
            if ((carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4) && carDetail!!.aucitonTimeStatus == 3) {
                carDetail!!.isDisableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = carDetail!!.surplusSeconds.toLong()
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
        carDetail!!.bidPrice = carDetail!!.maxPrice


        // Only the current car is subscribed. auctionType 5 or 6 and showPriceType 1 or 2 send
        // nothing.
        vehicleList.clear()
        vehicleList.add(carDetail!!.auctionItemID)
        if (carDetail != null && !(carDetail!!.auctionType == 5) && !(carDetail!!.auctionType == 6) && !(carDetail!!.showPriceType == 1)) {
            if (!(carDetail!!.showPriceType == 2)) {
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList)
            }
        }

        //提示角标显示
        toDownOfTopTip(carDetail)

        //保存头部数据
        carOfHeader = CloneUtil.clone(carDetail!!) as CWASDetailComplete
        // The like count is hidden when isHideDcSum is 1.
        tvLikeCount.visibility = if (carDetail != null && carDetail!!.isHideDcSum == 1) View.GONE else View.VISIBLE
        // The header works on a clone, so pushes that patch carOfHeader never reach carDetail
        // until the next load. For the same car after an earlier load, only the header is redrawn;
        // the list, banner, remind, like rows and everything after this branch are skipped.
        if (!isNullOfCarDetail && isSameCar) {
            Log.i("CusCountDownTimerAAAA", "resultHandler isSameCar : LocalStatus:${carOfHeader!!.localStatus}" + " LocalSeconds:${carOfHeader!!.localSeconds}" + " isDisableCountDownTimer:${if (carOfHeader!!.isDisableCountDownTimer) "true" else "false mpStartTime:" + carOfHeader!!.mpStartTime}")
            holder?.init(holder!!, carOfHeader, "resultHandler !isNullOfCarDetail && isSameCar")
            srlRoot.setRefreshing(false)
            loadCompleted = true
            Log.i("CusCountDownTimerAAAA", "同一辆车 resultHandler: loadCompleted true")
            return
        } else {

            // Groups follow a fixed order. Each group is a type 1 header, its content rows and a
            // type 2 footer with a bottom line. Every row points back to its header through
            // groupTitle, so pinning and group clicks find it.
            val list = arrayListOf<CWListType>()

            // The remind and like buttons are redrawn only on a full build. Later same-car loads
            // leave them as set by the last build or by the actions.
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
                    group_CouponApply.isShowTopSplit = false
                    group_CouponApply.isShowBottomLine = false
                    group_CouponApply.group = "优惠政策"
                    group_CouponApply.item1 = "优惠政策"
                    list.add(group_CouponApply)

                    val keyValue = CWASDetailCarKeyValue()
                    keyValue.itemType = 3
                    keyValue.isShowBottomLine = false
                    keyValue.group = "优惠政策"
                    keyValue.groupTitle = group_CouponApply
                    keyValue.item1 = Utils.toString(carDetail!!.activityRemark)
                    list.add(keyValue)

                    val item = CWASDetailCarKeyValue()
                    item.itemType = 2
                    item.isShowBottomLine = true
                    item.group = "优惠政策"
                    item.groupTitle = group_CouponApply
                    list.add(item)
                }
            }

            /*************************拍卖行收费标准********************************/
            if (carDetail!!.isCRule == 1 || carDetail!!.isScRule == 1) { /**收费规则有一种是显示的，收费标准栏就显示*/
                val group_Btns = CWASDetailCarKeyValue()
                group_Btns.itemType = 1
                group_Btns.isShowTopSplit = false
                group_Btns.isShowBottomLine = false
                group_Btns.group = "收费标准"
                group_Btns.item1 = "收费标准"
                list.add(group_Btns)

                var hasChar = false
                val cRule = carDetail?.getcRule()
                val scRule = carDetail?.scRule
                var btnOrderIndex = 0
                if (carDetail!!.isCRule == 1) { /*佣金规则*/
                    hasChar = true
                    val buttonName = StringBuilder()
                    buttonName.append(++btnOrderIndex)
                    buttonName.append("：")
                    buttonName.append("佣金规则")
                    val detailText = StringBuilder()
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
                    keyValue.isShowBottomLine = false
                    keyValue.group = "收费标准"
                    keyValue.groupTitle = group_Btns
                    keyValue.item1 = buttonName.toString()
                    keyValue.item2 = message
                    list.add(keyValue)
                }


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
                            keyValue.isShowBottomLine = false
                            keyValue.group = "收费标准"
                            keyValue.groupTitle = group_Btns
                            keyValue.item1 = buttonName.toString()
                            keyValue.item2 = message
                            list.add(keyValue)
                        }
                    }
                }

                // hasChar means at least one rule row was added after the group header, so the
                // last list element is a rule row and gets isLastChild.
                if (hasChar) {
                    val lastCharRule = list[list.size - 1] as CWASDetailCarKeyValue
                    lastCharRule.isLastChild = true
                }

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.isShowBottomLine = true
                btns.group = "收费标准"
                btns.groupTitle = group_Btns
                list.add(btns)
            }

            /*************************车款支付信息********************************/
            if (carDetail!!.isShowBank == 1) {
                val group_Btns = CWASDetailCarKeyValue()
                group_Btns.itemType = 1
                group_Btns.isShowTopSplit = false
                group_Btns.isShowBottomLine = false
                group_Btns.group = "车款支付信息"
                group_Btns.item1 = "车款支付信息"
                group_Btns.item2 = "查看详情"
                list.add(group_Btns)

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.isShowBottomLine = true
                btns.group = "车款支付信息"
                btns.groupTitle = group_Btns
                list.add(btns)
            }
            /*************************车价查询********************************/
            if (Utils.stringIsValid(carDetail!!.cjUrl)) {
                val group_Btns = CWASDetailCarKeyValue()
                group_Btns.itemType = 1
                group_Btns.isShowTopSplit = false
                group_Btns.isShowBottomLine = false
                group_Btns.group = "车价查询"
                group_Btns.item1 = "车价查询"
                group_Btns.item2 = "点击查询"
                list.add(group_Btns)

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.isShowBottomLine = true
                btns.group = "车价查询"
                btns.groupTitle = group_Btns
                list.add(btns)
            }

            /*************************车况信息********************************/
            val group_CarCondition = CWASDetailCarKeyValue()
            group_CarCondition.itemType = 1
            group_CarCondition.isShowTopSplit = false
            group_CarCondition.isShowBottomLine = false
            group_CarCondition.group = "车况信息"
            group_CarCondition.item1 = "车况信息"
            // The report link text is dropped when isHideCheck is 1. onDetectionReportClick
            // ignores such cars as well.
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
            buttons.tcImgSum = Utils.toNumeric(carDetail?.tcImgList?.size)
            // checkType 2 gets item type 6; every other check type gets 5.
            buttons.itemType = if (carDetail!!.checkType == 2) 6 else 5
            buttons.isShowBottomLine = false
            buttons.group = "车况信息"
            buttons.groupTitle = group_CarCondition
            list.add(buttons)

            val btns = CWASDetailCarKeyValue()
            btns.itemType = 2
            btns.isShowBottomLine = true
            btns.group = "车况信息"
            btns.groupTitle = group_CarCondition
            list.add(btns)

            /*************************新能源电池信息********************************/
            if (carDetail!!.isBatteryReport == 1) {
                val group_BatteryInfo = CWASDetailCarKeyValue()
                group_BatteryInfo.itemType = 1
                group_BatteryInfo.isShowTopSplit = false
                group_BatteryInfo.isShowBottomLine = false
                group_BatteryInfo.group = "新能源电池信息"
                group_BatteryInfo.item1 = "新能源电池信息"
                group_BatteryInfo.item2 = "（试运行数据，仅供参考）"
                group_BatteryInfo.item2Color = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
                group_BatteryInfo.type = 11
                list.add(group_BatteryInfo)
                groupOfCheXin = "新能源电池信息"
                groupTitleOfCheXin = group_BatteryInfo

                val mBatteryReport = CloneUtil.clone(carDetail!!) as CWASDetailComplete
                mBatteryReport.itemType = 16
                mBatteryReport.isShowBottomLine = false
                mBatteryReport.group = "新能源电池信息"
                mBatteryReport.groupTitle = group_BatteryInfo
                list.add(mBatteryReport)

                val line2 = CWASDetailCarKeyValue()
                line2.itemType = 2
                line2.isShowBottomLine = true
                line2.group = "新能源电池信息"
                line2.groupTitle = group_BatteryInfo
                list.add(line2)
            }

            /*************************维保、车信等查询********************************/
            if (carDetail!!.isWbBtn == 1 ||
                    Utils.stringIsValid(carDetail!!.wbOrderUrl) || Utils.stringIsValid(carDetail!!.wbUrl) ||
                    carDetail!!.isCxBtn == 1 || Utils.stringIsValid(carDetail!!.sgUrl) || carDetail!!.isCXinBtn == 1 ||
                    Utils.stringIsValid(carDetail!!.getcXinUrl())) {

                val detail = CloneUtil.clone(carDetail!!) as CWASDetailComplete
                detail.itemType = 14
                detail.isShowBottomLine = false
                detail.group = groupOfCheXin
                detail.groupTitle = groupTitleOfCheXin
                list.add(detail)
                positionOfCheXin = list.size - 1

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.isShowBottomLine = true
                btns.group = groupOfCheXin
                btns.groupTitle = groupTitleOfCheXin
                list.add(btns)
            }

            /*************************办证要求********************************/
            if (carDetail!!.isShowBz == 1) {
                val group_CertificationRequirement = CWASDetailCarKeyValue()
                group_CertificationRequirement.itemType = 1
                group_CertificationRequirement.isShowTopSplit = false
                group_CertificationRequirement.isShowBottomLine = false
                group_CertificationRequirement.group = "办证要求"
                group_CertificationRequirement.item1 = "办证要求"
                list.add(group_CertificationRequirement)

                val certificationRequirement = CWASDetailCertificationRequirementValue()
                certificationRequirement.certificationRequirement = Utils.toString(carDetail!!.bzContent)
                certificationRequirement.bfcStatusName = carDetail!!.bfcStatusName
                certificationRequirement.itemType = 8
                certificationRequirement.isShowBottomLine = false
                certificationRequirement.group = "办证要求"
                certificationRequirement.groupTitle = group_CertificationRequirement
                certificationRequirement.isShowTransfer = Utils.stringIsValid(carDetail!!.cyTransfer)
                certificationRequirement.transferTitle = "过户服务(可选)"
                certificationRequirement.transferContent = carDetail!!.cyTransfer
                list.add(certificationRequirement)

                val btns = CWASDetailCarKeyValue()
                btns.itemType = 2
                btns.isShowBottomLine = true
                btns.group = "办证要求"
                btns.groupTitle = group_CertificationRequirement
                list.add(btns)
            } else {
                /*************************过户服务********************************/
                if (Utils.stringIsValid(carDetail!!.cyTransfer)) {
                    val group_Transfer = CWASDetailCarKeyValue()
                    group_Transfer.itemType = 1
                    group_Transfer.isShowTopSplit = false
                    group_Transfer.isShowBottomLine = false
                    group_Transfer.group = "过户服务(可选)"
                    group_Transfer.item1 = "过户服务(可选)"
                    list.add(group_Transfer)

                    val detail = CWASDetailCarKeyValue()
                    detail.itemType = 3
                    group_Transfer.isShowBottomLine = false
                    detail.group = "过户服务(可选)"
                    detail.groupTitle = group_Transfer
                    detail.item1 = carDetail!!.cyTransfer
                    list.add(detail)

                    val line3 = CWASDetailCarKeyValue()
                    line3.itemType = 2
                    line3.isShowBottomLine = true
                    line3.group = "过户服务(可选)"
                    line3.groupTitle = group_Transfer
                    list.add(line3)
                }
            }
            // setNewData replaces every row, including car-info and similar-car rows appended for
            // the previous car.
            adapter?.setNewData(list)
        }



        // Car info is appended after these rows once the download finishes. Until then paging
        // stays off.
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
        // The live ID goes into the tag for the tvLiveRoom click. The view is hidden when the ID
        // is empty.
        tvLiveRoom.tag = carDetail!!.liveID
        tvLiveRoom.visibility = if (Utils.stringIsValid(carDetail!!.liveID)) View.VISIBLE else View.GONE
        ivSeeAuctionVehicle.visibility = if (carDetail!!.isBackCarList == 1) View.VISIBLE else View.GONE
        // The notice and the audio run on every full build, not on same-car header redraws.
        showCheXinDialog()

        playAudio(carDetail!!.audioUrl)
    }

    /**
     * 加载车辆信息
     * @param carInfoJsonUrl
     */
    private fun loadCarInfo(carInfoJsonUrl: String?) {
        object : AsyncTask<String, String, String>() {
            override fun doInBackground(vararg params: String): String? {
                val url = params[0]
                var ret: String? = null

                try {
                    val client = OkHttpClient()
                    val request = Request.Builder().url(url).build()
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            ret = response.body?.string()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return ret
            }

            override fun onPostExecute(ret: String?) {
                updateCarInfo(ret)
            }
        }.execute(carInfoJsonUrl)
    }

    /**
     * 更新车辆信息
     * @param carInfoJson
     */
    private fun updateCarInfo(carInfoJson: String?) {
        val recyclerData = ArrayList<CWListType>()
        var carInfo: CWASDetailCarInfo? = null
        try {
            carInfo = JSONArray.parseObject(carInfoJson, CWASDetailCarInfo::class.java)
        } catch (e: Exception) {
        }

        val colorPrimary = R.color.pri_color
        val black = R.color.pure_black

        val config = CWASDetailCarKeyValue()
        config.setItemType(1)
        config.setShowTopSplit(false)
        config.setShowBottomLine(false)
        config.setGroup("基础信息")
        config.setItem1("基础信息")
        recyclerData.add(config)
        val xzCount = if (carInfo != null && carInfo.getJiChu() != null) carInfo.getJiChu()!!.size else 0
        if (carInfo != null && carInfo.getJiChu() != null && xzCount > 0) {
            // JiuYuHui builds drop the first row labelled with that text; the loop stops after one
            // removal.
            if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                var i = 0
                while (i < xzCount) {
                    if (Utils.toString(carInfo.getJiChu()!![i].getItem1()) == "所属机构") {
                        carInfo.getJiChu()!!.removeAt(i)
                        break
                    }
                    i++
                }
            }
            val total = if (carInfo.getJiChu() != null) carInfo.getJiChu()!!.size else 0
            // Rows of three. 7 entries give 7 / 3 + 1 = 3 rows holding indices 0 to 2, 3 to 5 and
            // 6, with the missing B and C cells null. 6 entries give exactly 2 rows.
            var group = if (total != 0 && total % 3 != 0) total / 3 + 1 else total / 3

            var i = 1
            while (i <= group) {
                val configParent = CWASDetailJiChuShouXuKeyValue()
                var j = i * 3 - 3
                val keyValueJiChu = if (j < carInfo.getJiChu()!!.size) carInfo.getJiChu()!![j] else null
                // A1 takes item2 and A2 takes item1, and the same split holds for B and C. item3
                // equal to 1 colours the cell with the primary colour, otherwise black.
                configParent.setItemA1(if (keyValueJiChu != null)keyValueJiChu.getItem2()else null)
                configParent.setItemA2(if (keyValueJiChu != null)keyValueJiChu.getItem1()else null)
                configParent.setItemA1ColorId(if (Utils.toNumeric(if (keyValueJiChu != null)keyValueJiChu.getItem3()else null) == 1) colorPrimary else black)
                j = i * 3 - 2
                val keyValueJiChu1 = if (j < carInfo.getJiChu()!!.size) carInfo.getJiChu()!![j] else null
                configParent.setItemB1(if (keyValueJiChu1 != null)keyValueJiChu1.getItem2()else null)
                configParent.setItemB2(if (keyValueJiChu1 != null)keyValueJiChu1.getItem1()else null)
                configParent.setItemB1ColorId(if (Utils.toNumeric(if (keyValueJiChu1 != null)keyValueJiChu1.getItem3()else null) == 1) colorPrimary else black)
                j = i * 3 - 1
                val keyValueJiChu2 = if (j < carInfo.getJiChu()!!.size) carInfo.getJiChu()!![j] else null
                configParent.setItemC1(if (keyValueJiChu2 != null)keyValueJiChu2.getItem2()else null)
                configParent.setItemC2(if (keyValueJiChu2 != null)keyValueJiChu2.getItem1()else null)
                configParent.setItemC1ColorId(if (Utils.toNumeric(if (keyValueJiChu2 != null)keyValueJiChu2.getItem3()else null) == 1) colorPrimary else black)
                configParent.setItemType(9)
                configParent.setShowBottomLine(false)
                configParent.setGroup("基础信息")
                configParent.setGroupTitle(config)
                // Only the final row of three is flagged as the group's last child.
                configParent.setLastChild(i == group)
                recyclerData.add(configParent)
                i++
            }
        }

        val configJiChuBottom = CWASDetailCarKeyValue()
        configJiChuBottom.setItemType(2)
        configJiChuBottom.setShowBottomLine(true)
        configJiChuBottom.setGroup("基础信息")
        configJiChuBottom.setGroupTitle(config)
        recyclerData.add(configJiChuBottom)

        var configShouXu = CWASDetailCarKeyValue()

        configShouXu.setItemType(1)
        configShouXu.setShowTopSplit(false)
        configShouXu.setShowBottomLine(false)
        configShouXu.setGroup("手续信息")
        configShouXu.setItem1("手续信息")
        recyclerData.add(configShouXu)
        // 无看车标题时，看车信息沿用上一分组
        var lastGroup = "手续信息"

        // When procedure images exist, the image row becomes the last child instead of the last
        // text row.
        val sxCount = carDetail!!.getSxImgSum()
        val count = if (carInfo != null && carInfo.getShouXu() != null) carInfo.getShouXu()!!.size else 0
        val groups = if (count != 0 && count % 3 != 0) count / 3 + 1 else count / 3

        var i = 1
        while (i <= groups) {
            val configParent = CWASDetailJiChuShouXuKeyValue()
            var j = i * 3 - 3
            // carInfo!! cannot fail here, because groups is above 0 only when count is, and count
            // needs a non-null carInfo.
            val keyValueShouXu = if (j < carInfo!!.getShouXu()!!.size) carInfo.getShouXu()!![j] else null
            configParent.setItemA1(if (keyValueShouXu != null)keyValueShouXu.getItem2()else null)
            configParent.setItemA2(if (keyValueShouXu != null)keyValueShouXu.getItem1()else null)
            configParent.setItemA1ColorId(if (Utils.toNumeric(if (keyValueShouXu != null)keyValueShouXu.getItem3()else null) == 1) colorPrimary else black)
            j = i * 3 - 2
            val keyValueShouXu1 = if (j < carInfo.getShouXu()!!.size) carInfo.getShouXu()!![j] else null
            configParent.setItemB1(if (keyValueShouXu1 != null)keyValueShouXu1.getItem2()else null)
            configParent.setItemB2(if (keyValueShouXu1 != null)keyValueShouXu1.getItem1()else null)
            configParent.setItemB1ColorId(if (Utils.toNumeric(if (keyValueShouXu1 != null)keyValueShouXu1.getItem3()else null) == 1) colorPrimary else black)
            j = i * 3 - 1
            val keyValueShouXu2 = if (j < carInfo.getShouXu()!!.size) carInfo.getShouXu()!![j] else null
            configParent.setItemC1(if (keyValueShouXu2 != null)keyValueShouXu2.getItem2()else null)
            configParent.setItemC2(if (keyValueShouXu2 != null)keyValueShouXu2.getItem1()else null)
            configParent.setItemC1ColorId(if (Utils.toNumeric(if (keyValueShouXu2 != null)keyValueShouXu2.getItem3()else null) == 1) colorPrimary else black)
            configParent.setItemType(9)
            configParent.setShowBottomLine(false)
            configParent.setGroup("手续信息")
            configParent.setGroupTitle(configShouXu)
            configParent.setLastChild(i == groups && sxCount == 0)
            recyclerData.add(configParent)
            i++
        }

        if (sxCount > 0) {
            val model = CWASDetailSXImgKeyValue()

            model.setImageSiteUrl(carDetail!!.getImageSiteUrl())
            model.setSxImgList(carDetail!!.getSxImgList())
            model.setSxImgSum(carDetail!!.getSxImgSum())
            model.setCarImgJsonUrl(carDetail!!.getCarImgJsonUrl())
            model.setIsBeldetorCheck(carDetail!!.getIsBeldetorCheck())
            model.setItemType(15)
            model.setShowBottomLine(false)
            model.setGroup("手续信息")
            model.setGroupTitle(configShouXu)
            model.setLastChild(true)
            recyclerData.add(model)
        }

        val configShouXuBottom = CWASDetailCarKeyValue()
        configShouXuBottom.setItemType(2)
        configShouXuBottom.setShowBottomLine(true)
        configShouXuBottom.setGroup("手续信息")
        configShouXuBottom.setGroupTitle(configShouXu)
        recyclerData.add(configShouXuBottom)

        // Added only when isHideBzConfig is 0. configShouXu is reused as the current group header
        // from here on, and lastGroup follows it.
        if (carDetail!!.getIsHideBzConfig() == 0) {
            val xzCountPZ = if (carInfo != null && carInfo.getXzPeiZhi() != null) carInfo.getXzPeiZhi()!!.size else 0
            val gzCountPZ = if (carInfo != null && carInfo.getGzPeiZhi() != null) carInfo.getGzPeiZhi()!!.size else 0

            var gzPZ = ""
            var xzPZ = ""

            if (carInfo != null && carInfo.getGzPeiZhi() != null && gzCountPZ > 0) {
                for (i in 0..gzCountPZ - 1) {
                    // Each entry is prefixed with "; " and the first two characters are cut
                    // afterwards, so entries A and B give "A; B".
                    gzPZ += "; " + carInfo.getGzPeiZhi()!![i]
                }
                if (gzPZ.length > 2) {
                    gzPZ = gzPZ.substring(2)
                }
            }

            if (carInfo != null && carInfo.getXzPeiZhi() != null && xzCountPZ > 0) {
                for (i in 0..xzCountPZ - 1) {
                    xzPZ += "; " + carInfo.getXzPeiZhi()!![i]
                }
                if (xzPZ.length > 2) {
                    xzPZ = xzPZ.substring(2)
                }
            }

            configShouXu = CWASDetailCarKeyValue()
            configShouXu.setItemType(1)
            configShouXu.setShowTopSplit(false)
            configShouXu.setShowBottomLine(false)
            lastGroup = "车辆配置"
            configShouXu.setGroup("车辆配置")
            configShouXu.setItem1("车辆配置")
            configShouXu.setItem2("查看全部配置")
            recyclerData.add(configShouXu)

            // The summary row appears only if at least one list has text. The header and footer
            // are added either way.
            if (Utils.stringIsValid(gzPZ) || Utils.stringIsValid(xzPZ)) {
                val configParent = CWASDetailCarKeyValue()
                configParent.setItemType(10)
                configParent.setShowBottomLine(false)
                configParent.setGroup("车辆配置")
                configParent.setGroupTitle(configShouXu)
                configParent.setItem1(gzPZ)
                configParent.setItem2(xzPZ)
                recyclerData.add(configParent)
            }

            if (Utils.listIsValid(carDetail?.getPbInfo())) {
                val model = CloneUtil.clone(carDetail!! as Serializable) as CWASDetailComplete
                model.setItemType(17)
                model.setShowBottomLine(false)
                model.setGroup("车辆配置")
                model.setGroupTitle(configShouXu)
                recyclerData.add(model)
            }

            val configParent = CWASDetailCarKeyValue()
            configParent.setItemType(2)
            configParent.setShowBottomLine(true)
            configParent.setGroup("车辆配置")
            configParent.setGroupTitle(configShouXu)
            recyclerData.add(configParent)
        }

        // The header row is added only when a phone or address exists. A car that only has
        // logistics attaches its row to the previous group through lastGroup and the last header
        // held in configShouXu.
        val isShowSeeCar = Utils.stringIsValid(carDetail!!.getChkContactsTel()) || Utils.stringIsValid(carDetail!!.getChkAddress()) || carDetail!!.getIsDaiJia() == 1
        if (isShowSeeCar) {
            if (Utils.stringIsValid(carDetail!!.getChkContactsTel()) || Utils.stringIsValid(carDetail!!.getChkAddress())) {
                configShouXu = CWASDetailCarKeyValue()
                configShouXu.setItemType(1)
                configShouXu.setShowTopSplit(false)
                configShouXu.setShowBottomLine(false)
                lastGroup = "看车信息"
                configShouXu.setGroup("看车信息")
                configShouXu.setItem1("看车信息")
                recyclerData.add(configShouXu)
            }

            val model = CWASDetailSeeCarInfoKeyValue()
            model.setItemType(11)
            model.setShowBottomLine(false)
            model.setGroup(lastGroup)
            model.setGroupTitle(configShouXu)
            // JiuYuHui builds hide both contact name and phone, but keep the address.
            model.setContactUser(if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) null else carDetail!!.getChkContacts())
            model.setContactTel(if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) null else carDetail!!.getChkContactsTel())
            model.setContactAddress(carDetail!!.getChkAddress())
            model.setShowLogisticsService(carDetail!!.getIsDaiJia() == 1)
            model.setLogisticsServiceDepartureCity(carDetail!!.getDjDepCityName())
            model.setLogisticsServiceDestinationCity(carDetail!!.getDjDesCityName())
            model.setLogisticsServiceFee("\uffe5" + FloatUtils.removeEndZeroOfDecimals(carDetail!!.getDjAmount()))
            model.setLogisticsServiceTel(if (Utils.stringIsValid(logisticsServiceTel)) "咨询电话 $logisticsServiceTel" else null)

            recyclerData.add(model)

            val configSeeCarBottom = CWASDetailCarKeyValue()
            configSeeCarBottom.setItemType(2)
            configSeeCarBottom.setShowBottomLine(true)
            configSeeCarBottom.setGroup(lastGroup)
            configSeeCarBottom.setGroupTitle(configShouXu)
            recyclerData.add(configSeeCarBottom)
        }

        // This group is always added last. loadMoreCars checks for its name before loading similar
        // cars.
        val groupName = if (CustomizedConfigHelp.isGuangHuiCustomization(context)) "提车电话" else "售后信息"
        configShouXu = CWASDetailCarKeyValue()
        configShouXu.setItemType(1)
        configShouXu.setShowTopSplit(false)
        configShouXu.setShowBottomLine(false)
        configShouXu.setGroup(groupName)
        configShouXu.setItem1(groupName)
        configShouXu.setItem2(if (CustomizedConfigHelp.isGuangHuiCustomization(context)) "查看" else "查看更多")
        recyclerData.add(configShouXu)
        val configAfterSaleBottom = CWASDetailCarKeyValue()
        configAfterSaleBottom.setItemType(2)
        configAfterSaleBottom.setShowBottomLine(true)
        configAfterSaleBottom.setGroup(groupName)
        configAfterSaleBottom.setGroupTitle(configShouXu)
        recyclerData.add(configAfterSaleBottom)

        // Appends the rows, ends the loading state and re-enables paging, which lets reaching the
        // list end call loadMoreCars.
        adapter!!.addData(recyclerData)
        adapter!!.loadMoreComplete()
        adapter!!.setEnableLoadMore(true)
        srlRoot.setRefreshing(false)

        loadCompleted = true
        Log.i("BBBBBBBBBBBBBBBBB", "loadCarInfo: loadCompleted true")
    }

    /**
     * Adds the similar-car group at most once per list. It stops and switches paging off unless
     * the last load finished, the list has no type 12 rows yet, it already contains the after-sale
     * group, and the build is neither Fengtian nor JiuYuHui.
     */
    private fun loadMoreCars() {
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 1 loadCompleted${if (loadCompleted) "true" else "false"}")
        if (!loadCompleted) {
            //结束加载更多
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }
        adapter!!.setEnableLoadMore(false)
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 2 loadCompleted${if (loadCompleted) "true" else "false"}")
        if (adapter == null) {
            adapter?.loadMoreComplete()
            adapter?.setEnableLoadMore(false)
            return
        }

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 3 loadCompleted${if (loadCompleted) "true" else "false"}")
        // 列表中还没有相似车源，且已有售后信息或提车电话分组时才加载相似车源
        val hasTargetGroup = if(!CustomizedConfigHelp.isFengtianCustomization(this) && Utils.listIsValid(adapter!!.items)){
            adapter!!.items.none { it!!.itemType == 12 }
                    && adapter!!.items.any { Utils.toString(it?.group) == "售后信息" || Utils.toString(it?.group) == "提车电话" }
        } else false

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 4 loadCompleted${if (loadCompleted) "true" else "false"}")
        if (!hasTargetGroup) {
            //结束加载更多
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 5 loadCompleted${if (loadCompleted) "true" else "false"}")
        if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)){
            //结束加载更多
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }

        if (moreCarSubRequest == null) {
            moreCarSubRequest = CWAuctionVehicleDetailMoreCarRequest()
        }

        if (moreCarRequest == null) {
            moreCarRequest = CWParamsRequest()
            moreCarRequest!!.setParam(moreCarSubRequest)
        }

        // Uses the current auctionItemID, so after a jump the similar cars belong to the new car.
        moreCarSubRequest!!.auctionItemID = auctionItemID
        moreCarSubRequest!!.dealerID = userId
        service!!.getDetailRedCarList(moreCarRequest, object : BussinessCallBack<List<CWASDetailMoreCar>>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {}

            override fun onSuccess(responseInfo: ResponseInfo<List<CWASDetailMoreCar>>?) {
                val list = responseInfo?.result
                // An empty or missing list adds nothing.
                if (list == null || !Utils.listIsValid(list)) return

                // The same header, rows and footer pattern as resultHandler. Each car row is
                // marked type 12 so the item click opens it.
                val h2 = CWASDetailCarKeyValue().apply {
                    itemType = 1
                    isShowTopSplit = false
                    isShowBottomLine = false
                    group = "相似车源"
                    item1 = "相似车源"
                    item2 = "查看更多"
                    itemBgColor = R.color.bg2_color
                }
                adapter!!.addData(h2)

                for (i in list.indices) {
                    list[i].itemType = 12
                    list[i].isShowBottomLine = true
                    list[i].group = "相似车源"
                    list[i].groupTitle = h2
                }
                adapter!!.addData(list)

                val h3 = CWASDetailCarKeyValue().apply {
                    itemType = 2
                    isShowBottomLine = true
                    group = "相似车源"
                    groupTitle = h2
                }
                adapter!!.addData(h3)
            }

            // Paging stays off after one attempt, successful or not, until the next updateCarInfo
            // turns it back on.
            override fun onFinish() {
                super.onFinish()
                adapter!!.loadMoreComplete()
                adapter!!.setEnableLoadMore(false)
            }
        })
    }

    /**
     * Banner header
     */
    private fun addBannerHeader() {
        // After leaving fullscreen video, the list scrolls back to the top, posted to run after
        // the current frame.
        bannerUtils = CWASDetailBannerUtils(context)
            .setOnExitFullscreenListener {
                recyclerView.post {
                    try {
                        recyclerView.scrollToPosition(0)
                    } catch (e: Exception) {
                    }
                }
            }
        bannerHolder = bannerUtils?.builder(recyclerView.parent as ViewGroup)
        adapter?.setHeaderView(bannerUtils?.view, 0)
    }

    private fun addAuctionHeader() {
        headerUtils = CWASDetailHeaderUtils(context, adapter)
        holder = headerUtils!!.setAutoJumpNextOfCJP(canAutoJumpNextOfCJP())
            .setActionListener(object : CWASDetailHeaderUtils.ActionListener {
                // Polls AuctionMonitoring only in the last 15 seconds while aucitonTimeStatus is
                // 4, and only when the car's monitoringSecond is positive. Context checks stop
                // ticks arriving after the page closes.
                override fun onTick(
                    secondsUntilFinished: Long,
                    millisUntilFinished: Long,
                    car: CWASDetailComplete?
                ) {
                    if (context == null || context.isFinishing || context.isDestroyed) {
                        return
                    }
                    var needRefresh = false
                    val secondsUntilFinishedInt = secondsUntilFinished.toInt()
                    val monitoringSecond: Int = Utils.toNumeric(car?.monitoringSecond)
                    val refreshInfo =
                        "${Utils.toString(car?.auctionItemID)}|${Utils.toString(secondsUntilFinishedInt)}"
                    if (car != null && Utils.toNumeric(car.aucitonTimeStatus) == 4 && secondsUntilFinishedInt > 0 && secondsUntilFinishedInt <= 15) {
                        if (monitoringSecond > 0) {
                            if (Utils.stringIsNullOrEmpty(lastRefreshInfo) || refreshInfo != lastRefreshInfo) {
                                lastRefreshInfo = refreshInfo
                                // With 8 or more, polls at 15 s and at that many seconds. 7 polls
                                // at 15, 8 and 1; 6 at 15, 9 and 3; 5 at 15, 10 and 5; 4 at 15,
                                // 11, 7 and 3; 3 every third second from 15; 2 at odd seconds; 1
                                // every second.
                                if (monitoringSecond >= 8) {
                                    //8秒及以上：在剩余15秒或剩余监控秒数时刷新
                                    needRefresh =
                                        secondsUntilFinished == 15L || secondsUntilFinished == monitoringSecond.toLong()
                                } else {
                                    when (monitoringSecond) {
                                        7 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 1
                                        }
                                        6 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 3
                                        }
                                        5 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 0
                                        }
                                        4 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 3
                                        }
                                        3 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 0
                                        }
                                        2 -> {
                                            needRefresh = secondsUntilFinishedInt % monitoringSecond == 1
                                        }
                                        1 -> {
                                            needRefresh = true
                                        }
                                    }
                                }

                                // 执行刷新操作
                                if (needRefresh) {
                                    Log.i(
                                        "CusCountDownTimerAAAA",
                                        "onTick needRefresh : monitoringSecond:${monitoringSecond}s 倒计时:${secondsUntilFinishedInt}s =${millisUntilFinished}ms"
                                    )
                                    auctionMonitoring()
                                }
                            }
                        }
                    }
                }

                // GuangHui builds show the explanation only until the current version is read.
                // Others always show it. Both read carDetail rather than the car passed in.
                override fun toBiddingIntro(car: CWASDetailComplete?) {
                    if (car == null) return
                    if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                        if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo)) {
                            recordUtils!!.dialogAuctionDetail(
                                carDetail,
                                BiddingIntroAgreeCallback(this@CWAuctionVehicleDetailActivity)
                            )
                        }
                    } else {
                        recordUtils!!.dialogAuctionDetail3(
                            true, carDetail,
                            BiddingIntroDeclineCallback(this@CWAuctionVehicleDetailActivity)
                        )
                    }
                    UmengUtils.onClickEvent(
                        context,
                        "2021_main_auction_vehicledetail_biddinginstructions"
                    )
                }

                override fun toBiddingMode(car: CWASDetailComplete?) {
                    recordUtils!!.dialogBiddingMode(carDetail)
                }

                // Ignored during fullscreen video. Otherwise it posts message 3, so the jump runs
                // on the handler.
                override fun toNextCarOfCJP(car: CWASDetailComplete?) {
                    if (car == null || bannerUtils == null || bannerUtils?.bannerLibPlayerView?.isFullscreen() == true) return
                    val message = handler.obtainMessage(3)
                    message.arg1 = car.nextAuctionItemID
                    message.sendToTarget()
                }

                // Countdown end reloads the current car directly, bypassing refresh's next-car
                // jump.
                override fun toFinish(car: CWASDetailComplete?) {
                    handler.sendEmptyMessage(5)
                }

                // Phase end triggers a status poll through message 6.
                override fun onAPTimeEndedOfCJP(car: CWASDetailComplete?) {
                    handler.sendEmptyMessage(6)
                }
            }).builder(recyclerView.parent as ViewGroup, 1)
    }

    // 活动浮层：按活动类型取链接，点击后分发到对应服务并埋点
    private fun setActivityLayout() {
        val activityIcon: String? = carDetail?.activityIcon
        val activityType: Int = Utils.toNumeric(carDetail?.activityType)
        // activityType 1 takes the cXin URL and 2 takes wbOrderUrl; other types get an empty URL.
        val activityUrl: String = when (activityType) {
            1 -> Utils.toString(carDetail?.getcXinUrl())
            2 -> Utils.toString(carDetail?.wbOrderUrl)
            else -> ""
        }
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
                        if (Utils.stringIsValid(url)) {
                            GoProtocolProcessUtils.processGo(context, url, true)
                        }
                        ""
                    }
                }
                if (Utils.stringIsValid(pointName)) {
                    CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_SERVICE, 0, pointName)
                }
            }.start(activityIcon)
    }

    /**
     * Returns carOfHeader, the header clone, and reads nothing from the adapter. It is null until
     * the first resultHandler.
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
        // Header car changes always apply. carDetail follows only when both share a positive ID,
        // so a stale response for another car is left alone.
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
        // Only the bottom bar is redrawn, from the header car.
        holder?.setBootom(context, carOfAdapter, "actionRobotAndNotify")
    }

    /**
     * 刷新当前页面
     */
    private fun refresh() {
        var isShowingVideo = false
        if (bannerUtils != null) {
            val mSimplePlayer: LibPlayerView? = bannerUtils!!.getBannerLibPlayerView()
            isShowingVideo = mSimplePlayer != null && mSimplePlayer.isFullscreen()
        }
        if (canAutoJumpNextOfCJP() && !isShowingVideo) {
            val auctionType: Int = carDetail?.getAuctionType() ?: -1
            if (auctionType == 3 || auctionType == 4) {
                val aucitonTimeStatus: Int = carDetail!!.getAucitonTimeStatus()
                if (aucitonTimeStatus == 4) {
                    loadNextCarData()
                    return
                }
            }
        }
        loadHeaderData()
    }

    /**
     * Handler message 3 sets page source 17, so auto-jump stays on after the first jump.
     */
    private fun canAutoJumpNextOfCJP(): Boolean {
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
            // Example key: user 12 and car 345 give DIALOG_CXSG_ACTIVITY_12_345. A stored true
            // means the notice was closed before.
            if (CWSharedPreferencesUtils.getBoolean(context, key)) {
                return
            }
            siteNoticeDialog = CWSiteNoticeDialog(context, notice,
                object : CWSiteNoticeDialog.OnListener {
                    override fun go(dialog: Dialog) {
                        read()
                    }

                    override fun close(dialog: Dialog) {
                        read()
                    }

                    // Both buttons mark the notice as read and scroll to the query-buttons row.
                    private fun read() {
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
                            layoutManager!!.scrollToPositionWithOffset(positionOfCheXin, 400)
                        } catch (e: Exception) {
                        }
                    }
                })
        }
        // Shows the dialog and records one tracking event per call while the page is alive.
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

    /**
     * Works for a header row or any row inside a group. A CWASDetailCarKeyValue row is used as is,
     * otherwise its groupTitle is used, and the group name picks the action. item2 of that object
     * is the value passed to the car spectrum report.
     */
    private fun onGroupHeaderClick(position: Int) {
        val item = adapter!!.getItem(position)
        if (item != null) {
            val model = adapter!!.getItem(position) as CWListType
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
                // Dereferences account and context with !!, so this branch needs a logged-in
                // account.
                val urlStr: String = WorkHtmlModel(context!!).getCarSpectrumReport(
                    Utils.toString(account!!.getBeldetorPersonMerchantID()),
                    Utils.toString(account!!.getUserID()), groupValue
                )
                startActivity(
                    Intent(context, CWToolServiceActivity::class.java)
                        .putExtra("url", urlStr)
                        .putExtra("auctionItemID", car?.auctionItemID ?: auctionItemID)
                )
            } else if ("车价查询" == group) {
                startActivity(
                    Intent(context, CWToolServiceActivity::class.java)
                        .putExtra("url", Utils.toString(carDetail?.cjUrl))
                        .putExtra("tag", "车价查询详情")
                )
            } else if ("车况信息" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                onDetectionReportClick(car)
            } else if ("维保报告" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
                onWeiBaoClick(car)
            } else if ("事故报告" == group) {
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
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
                // Reports leaving and opens search with sourceFrom 3. This page is not finished
                // here.
                val car: CWASDetailComplete? = topOneCarDetailOfAdapter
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

    /**
     * Ignores clicks when carDetail has isHideCheck 1, even though the URL comes from car. Any URL
     * containing ".pdf" in any case, such as "Report.PDF?x=1", opens the PDF viewer.
     */
    private fun onDetectionReportClick(car: CWASDetailComplete?) {
        if (car != null && carDetail!!.isHideCheck != 1) {
            val url = Utils.toString(car.carSkeletonUrl)
            if (url.lowercase(Locale.ROOT).contains(".pdf")) {
                val intent = Intent(context, CWPDFWebViewActivity::class.java)
                    .putExtra("pdfUrl", Utils.toString(car.carSkeletonUrl))
                    .putExtra("title", "检测报告")
                startActivity(intent)
            } else {
                val intent = Intent(context, CWCommonWebActivity::class.java)
                // A checkType of 2 wins over isBeldetorCheck. Only the isBeldetorCheck branch
                // rewrites the URL through auctionHtmlModel and sets no title, so auctionHtmlModel
                // must be set before such a car is clicked, or the !! throws.
                val url = when {
                    car.checkType == 2 -> {
                        intent.putExtra("title", "检测报告")
                        car.carSkeletonUrl
                    }
                    car.isBeldetorCheck == 1 -> {
                        auctionHtmlModel!!.carDdetails(car.carSkeletonUrl)
                    }
                    else -> {
                        intent.putExtra("title", "检测报告")
                        car.carSkeletonUrl
                    }
                }
                intent.putExtra("url", url)
                startActivity(intent)
            }
            UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
        }
    }

    /**
     * isWbBtn 1 runs the paid lookup as type 3. Otherwise wbUrl is preferred over wbOrderUrl, the
     * title is hidden whenever wbOrderUrl exists, and the event name depends on wbUrl.
     */
    private fun onWeiBaoClick(car: CWASDetailComplete?) {
        if (car != null) {
            if (car.isWbBtn == 1) { //付费查询
                getCarDriVinLicenseDetail(3, car, true)
            } else { //免费维保
                if (Utils.stringIsValid(car.wbUrl) || Utils.stringIsValid(car.wbOrderUrl)) {
                    val wbUrl = if (Utils.stringIsValid(car.wbUrl)) car.wbUrl else car.wbOrderUrl
                    val isGoneTitle = Utils.stringIsValid(car.wbOrderUrl)
                    onFreeWeiBao(wbUrl, isGoneTitle)
                    val auctionItemID = car.auctionItemID
                    val request = CWEventTrackingCreateRequest()
                    request.eventType = if (Utils.stringIsValid(car.wbUrl)) "CarWbQuerySuccessBtnClick" else "CarWbRecordBtnClick"
                    request.eventTypeName = if (Utils.stringIsValid(car.wbUrl)) "车辆详情点击查看维保按钮-查询成功" else "车辆详情点击查看维保按钮"
                    request.setObjID(auctionItemID)
                    CommonInfoHelper(context).eventTrackingCreate(request, null)
                }
            }
        }
    }

    private fun onFreeWeiBao(url: String, isGoneTitle: Boolean) {
        val intent = Intent(context, CWCommonWebActivity::class.java)
            .putExtra("url", Utils.toString(url)).putExtra("isGoneTitle", isGoneTitle)
        startActivity(intent)
    }

    /**
     * isCxBtn 1 runs the paid lookup as type 1. Otherwise only a present sgUrl opens, with the
     * title shown, and a tracking event is recorded.
     */
    private fun onShiGuClick(car: CWASDetailComplete?) {
        if (car != null) {
            if (car.isCxBtn == 1) { //付费查询
                getCarDriVinLicenseDetail(1, car, true)
            } else { //免费事故
                if (Utils.stringIsValid(car.sgUrl)) {
                    val intent = Intent(context, CWCommonWebActivity::class.java)
                        .putExtra("url", Utils.toString(car.sgUrl)).putExtra("isGoneTitle", false)
                    startActivity(intent)
                    val auctionItemID = car.auctionItemID
                    val request = CWEventTrackingCreateRequest()
                    request.eventType = "CarSGQuerySuccessBtnClick"
                    request.eventTypeName = "车辆详情点击查看事故按钮-查询成功"
                    request.setObjID(auctionItemID)
                    CommonInfoHelper(context).eventTrackingCreate(request, null)
                }
            }
        }
    }

    /**
     * isCXinBtn 1 goes through onCheXinQuery, which also needs real-name data. Otherwise only a
     * present cXin URL opens.
     */
    private fun onCheXinClick(car: CWASDetailComplete?) {
        if (car != null) {
            if (car.isCXinBtn == 1) { //付费查询
                onCheXinQuery(car, true)
            } else { //免费车信
                if (Utils.stringIsValid(car.getcXinUrl())) {
                    onFreeCheXin(Utils.toString(car.getcXinUrl()))
                    val auctionItemID = car.auctionItemID
                    val request = CWEventTrackingCreateRequest()
                    request.eventType = "CarCXinRecordBtnClick"
                    request.eventTypeName = "车辆详情点击查看车信报告按钮"
                    request.setObjID(auctionItemID)
                    CommonInfoHelper(context).eventTrackingCreate(request, null)
                }
            }
        }
    }

    private fun onFreeCheXin(url: String) {
        val intent = Intent(context, CWToolServiceActivity::class.java).putExtra("url", Utils.toString(url))
        startActivity(intent)
    }

    /**
     * Loads the current user again so a freshly completed real-name check counts. Both name and ID
     * number must be non-empty, otherwise the certification dialog is shown.
     */
    private fun onCheXinQuery(car: CWASDetailComplete?, isBuryingPoint: Boolean) {
        account = UserUtils.getCurrUser(context, true)
        val userTrueName = account?.userInfo?.userTrueName ?: ""
        val idNum = account?.userInfo?.idNum ?: ""
        if (Utils.stringIsValid(userTrueName) && Utils.stringIsValid(idNum)) {
            getCarDriVinLicenseDetail(2, car, isBuryingPoint)
        } else {
            showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消")
        }
    }

    /**
     * Tracks the click even when the user is blocked. The progress dialog stays until onFinish,
     * and a URL opens only when the result contains one.
     */
    private fun onChangTuDaiJiaQuery(car: CWASDetailComplete?) {
        val auctionItemID = car?.auctionItemID ?: 0
        CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_WU_LIU, auctionItemID, null)
        account = UserUtils.getCurrUser(context, true)
        val userTrueName = account?.userInfo?.userTrueName ?: ""
        val idNum = account?.userInfo?.idNum ?: ""
        if (Utils.stringIsValid(userTrueName) && Utils.stringIsValid(idNum)) {
            showProgressDialog()
            if (payService == null) payService = ServiceUtils.getService(this, PayService::class.java)
            val request = CWCarDrivinLicenseGetDetailRequest()
            request.auctionItemID = auctionItemID
            payService!!.driverServiceGetCarDetail(request, object : BussinessCallBack<CWDriverServiceGetCarDetail>() {
                override fun onSuccess(responseInfo: ResponseInfo<CWDriverServiceGetCarDetail>) {
                    if (responseInfo.result?.url != null) {
                        CWMiddleServiceActivity.toUrl(context, responseInfo.result.url, true)
                    }
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
        } else {
            showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消")
        }
    }

    /**
     * Type 1 comes from onShiGuClick, 2 from onCheXinQuery and 3 from onWeiBaoClick or the
     * activity layer. The progress dialog is shown here, and CarDriVinLicenseDetailCallBack
     * receives the type, ID, car and tracking flag.
     */
    private fun getCarDriVinLicenseDetail(type: Int, car: CWASDetailComplete?, isBuryingPoint: Boolean) {
        showProgressDialog()
        val auctionItemID = car?.auctionItemID ?: 0
        if (payService == null) payService = ServiceUtils.getService(this, PayService::class.java)
        val request = CWCarDrivinLicenseGetDetailRequest()
        request.auctionItemID = auctionItemID
        payService!!.getCarDrivinLicenseDetail(request, CarDriVinLicenseDetailCallBack(isBuryingPoint, type, auctionItemID, this, car))
    }

    /**
     * Hidden for auctionType 5. Icon and text follow isSubscribe.
     */
    private fun updateRemindLayout(car: CWASDetailComplete) {
        llRemind.visibility = if (car.auctionType == 5) View.GONE else View.VISIBLE
        ivRemind.setImageResource(if (car.isSubscribe == 1) R.mipmap.icon_phone_orange else R.mipmap.icon_phone_white)
        tvRemind.text = if (car.isSubscribe == 1) "已订阅" else "提醒"
    }

    /**
     * isPlus shows the count plus one without changing collectCount, so 12 is shown as 13 after a
     * bid adds the follow.
     */
    private fun updateLikeLayout(car: CWASDetailComplete, isPlus: Boolean) {
        val collectCount = if (isPlus) car.collectCount + 1 else car.collectCount
        ivLike.setImageResource(if (car.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
        tvLikeCount.text = collectCount.toString()
    }

    /**
     * 经销商缴纳保证金校验
     */
    private fun dealerDepositValidate(car: CWASDetailComplete?) {
        val auctionItemID = car?.auctionItemID ?: 0
        depositValidateUtils?.dealerDepositValidate(auctionItemID, object : CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback {
            override fun toBidPrice(auctionItemID: Int) {
                goBidPrice(car)
            }
        })
    }

    /**
     * requestType is 4 when already subscribed and 3 otherwise. isPersistIn is passed through, and
     * only 0 records a click event. The result is handled in RemindActionCallBack.
     */
    internal fun remindAction(isPersistIn: Int) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        val curCarDetail = topOneCarDetailOfAdapter
        if (curCarDetail != null && curCarDetail.auctionItemID > 0) {
            val isOrNot = curCarDetail.isSubscribe == 1
            subRemindRequest!!.dealerID = userId
            subRemindRequest!!.auctionItemID = curCarDetail.auctionItemID
            subRemindRequest!!.requestType = if (isOrNot) 4 else 3
            subRemindRequest!!.sourceType = pageSource
            subRemindRequest!!.isPersistIn = isPersistIn
            if (isPersistIn == 0)
                CWBuryingPointUtils.get().click(if (isOrNot) CWClickType.VEHICLE_DETAIL_PHONE_REMIND_CLOSE else CWClickType.VEHICLE_DETAIL_PHONE_REMIND_OPEN, curCarDetail.auctionItemID, null)
            service!!.dealerCollectionCreateAndDel(remindRequest, RemindActionCallBack(curCarDetail, this))
        }
    }

    /**
     * requestType 2 unfollows and 1 follows. The click event is recorded before the check, so a
     * refused unfollow of a car with my bid is still tracked.
     */
    private fun followAction(isHandClick: Boolean) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        val curCarDetail = topOneCarDetailOfAdapter
        if (curCarDetail != null && curCarDetail.auctionItemID > 0) {
            val isOrNot = curCarDetail.isCollect == 1
            CWBuryingPointUtils.get().click(if (isOrNot) CWClickType.VEHICLE_DETAIL_FOLLOW_CLOSE else CWClickType.VEHICLE_DETAIL_FOLLOW_OPEN, curCarDetail.auctionItemID, null)
            if (curCarDetail.myBidPrice > 0 && isOrNot) {
                Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
                return
            }
            subFollowRequest!!.dealerID = userId
            subFollowRequest!!.auctionItemID = curCarDetail.auctionItemID
            subFollowRequest!!.requestType = if (isOrNot) 2 else 1
            subFollowRequest!!.sourceType = pageSource
            service!!.dealerCollectionCreateAndDel(followRequest, FollowActionCallback(curCarDetail, this, isHandClick))
        }
    }

    /**
     * isUpgrades 1 shows the recharge sheet, which clears itself through its listener. Any other
     * answer goes straight to bidding.
     */
    private fun upgradesBCGetDetail(car: CWASDetailComplete?) {
        this.showProgressDialog()
        val auctionItemID = car?.auctionItemID ?: 0

        val request = CWParamsRequest<CWUpgradesBCGetDetailRequest>()
        val param = CWUpgradesBCGetDetailRequest()
        request.param = param
        param.auctionItemID = auctionItemID
        param.dealerID = this.userId

        service?.upgradesBCGetDetail(request, object : BussinessCallBack<CWUpgradesBCGetDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(response: ResponseInfo<CWUpgradesBCGetDetail>?) {
                response?.result?.let {
                    val upgradesBCGetDetail = it
                    if (upgradesBCGetDetail != null && upgradesBCGetDetail.isUpgrades == 1) {
                        sVIPRechargeFragment?.dismiss()
                        sVIPRechargeFragment = null
                        sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(upgradesBCGetDetail)
                        sVIPRechargeFragment?.setListener {
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                        }
                        sVIPRechargeFragment?.show(supportFragmentManager, "CWSVIPRechargeFragment")
                    } else {
                        goBidPrice(car)
                    }
                }
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    /**
     * Each successful bid marks the car followed on the object passed back and shows count plus
     * one when it was not followed yet. Fixed-price success also opens the status detail page with
     * the page's auctionItemID.
     */
    private fun goBidPrice(car: CWASDetailComplete?) {
        depositValidateUtils?.goBidPriceOfDetail(supportFragmentManager, pageSource, bidBtnSource, car, object : CWASDealerDepositValidateUtils.OnBidPriceCallback {

            override fun goDetectionReport(car: CWASDetailComplete?) {
                this@CWAuctionVehicleDetailActivity.onDetectionReportClick(car)
            }

            /** 一口价 */
            override fun onYiKouJiaBidSuccess(car: CWASDetailComplete?) {
                if (car != null && car.isCollect != 1) {
                    car.isCollect = 1
                    updateLikeLayout(car, true)
                }

                val intent = Intent(context, CWAuctionStatusVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", auctionItemID)
                startActivity(intent)
            }

            override fun onXXPWTBidSuccess(car: CWASDetailComplete?) {
                if (car != null && car.isCollect != 1) {
                    car.isCollect = 1
                    updateLikeLayout(car, true)
                }
            }

            override fun onBidSuccess(car: CWASDetailComplete?) {
                if (car != null) {
                    if (car.isCollect != 1) {
                        car.isCollect = 1
                        updateLikeLayout(car, true)
                    }

                    // DaChangHang builds with auctionType 2 reload after a bid, with the repeat
                    // counter reset.
                    if (CustomizedConfigHelp.isDaChangHangCustomization(context) && car.auctionType == 2) {
                        lastCarCount = 0
                        handler.sendEmptyMessage(4)
                    }
                }
            }
        })
    }

    /** 获取拍卖状态 */
    private fun auctionGetStatus() {
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        if (loadHeaderDataing) {
            return
        }

        carDetail ?: return

        val request = CWAuctionGetStatusRequest()
        val params = CWParamsRequest<CWAuctionGetStatusRequest>()
        params.param = request
        try {
            request.auctionItemID = carDetail!!.auctionItemID
            request.dealerID = Utils.toNumeric(account?.getUserID())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Networks.send(context, "POST", "api/AuctionDealer/AuctionGetStatus", params, 3000L, object : BussinessCallBack<CWAuctionGetStatus>() {
            override fun onSuccess(result: ResponseInfo<CWAuctionGetStatus>?) {
                if (context == null || context.isFinishing || context.isDestroyed) {
                    return
                }
                if (result?.result != null) {
                    val auctionGetStatus = result.result
                    if (auctionGetStatus != null
                            && auctionGetStatus.isValid == 1 && carDetail != null
                            && carDetail!!.auctionItemID == auctionGetStatus.auctionItemID) {

                        if (auctionGetStatus.aucitonTimeStatus == 4) {
                            refresh()
                        } else {
                            isNullOfCarDetail = carDetail == null
                            isSameCar = carDetail == null || carDetail!!.auctionItemID == auctionGetStatus.auctionItemID
                            carDetail!!.aucitonTimeStatus = auctionGetStatus.aucitonTimeStatus
                            carDetail!!.aucitonTimeStatusName = auctionGetStatus.aucitonTimeStatusName
                            carDetail!!.apStartTime = auctionGetStatus.apStartTime
                            carDetail!!.apEndTime = auctionGetStatus.apEndTime
                            carDetail!!.mpStartTime = auctionGetStatus.mpStartTime
                            carDetail!!.mpEndTime = auctionGetStatus.mpEndTime
                            carDetail!!.surplusSeconds = auctionGetStatus.surplusSeconds
                            carDetail!!.maxPrice = auctionGetStatus.maxPrice
                            carDetail!!.nowTime = auctionGetStatus.nowTime
                            resultHandler("auctionGetStatus")
                        }
                    }
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }
        })
    }

    /** 竞拍监听 */
    private fun auctionMonitoring() {
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        if (!loadCompleted) {
            return
        }

        carDetail ?: return

        val request = CWAuctionMonitoringRequest()
        val params = CWParamsRequest<CWAuctionMonitoringRequest>()
        params.param = request
        try {
            request.auctionSessionID = carDetail!!.auctionSessionID
            request.auctionItemID = carDetail!!.auctionItemID
            request.dealerID = Utils.toNumeric(account?.getUserID())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Networks.send(context, "POST", "api/AuctionDealer/AuctionMonitoring", params, 3000L, object : BussinessCallBack<CWAuctionMonitoring>() {
            override fun onSuccess(result: ResponseInfo<CWAuctionMonitoring>?) {
                if (context == null || context.isFinishing || context.isDestroyed) {
                    return
                }
                if (result?.result != null) {
                    val auctionMonitoring = result.result
                    if (auctionMonitoring != null
                            && auctionMonitoring.isValid == 1 && carDetail != null
                            && carDetail!!.auctionItemID == auctionMonitoring.auctionItemID) {

                        if (auctionMonitoring.aucitonTimeStatus == 4) {
                            isNullOfCarDetail = carDetail == null
                            isSameCar = carDetail == null || carDetail!!.auctionItemID == auctionMonitoring.auctionItemID
                            carDetail!!.aucitonTimeStatus = auctionMonitoring.aucitonTimeStatus
                            carDetail!!.aucitonTimeStatusName = auctionMonitoring.aucitonTimeStatusName
                            carDetail!!.apStartTime = auctionMonitoring.apStartTime
                            carDetail!!.apEndTime = auctionMonitoring.apEndTime
                            carDetail!!.mpStartTime = auctionMonitoring.mpStartTime
                            carDetail!!.mpEndTime = auctionMonitoring.mpEndTime
                            carDetail!!.surplusSeconds = auctionMonitoring.surplusSeconds
                            carDetail!!.maxPrice = auctionMonitoring.maxPrice
                            carDetail!!.nowTime = auctionMonitoring.nowTime
                            carDetail!!.warningLamp2 = auctionMonitoring.warningLamp2
                            carDetail!!.myBidPrice = auctionMonitoring.myBidPrice
                            carDetail!!.myBidPriceRank = auctionMonitoring.myBidPriceRank
                            carDetail!!.myCommission = auctionMonitoring.myCommission
                            carDetail!!.myBuyPrice = auctionMonitoring.myBuyPrice
                            carDetail!!.myPoundage = auctionMonitoring.myPoundage
                            carDetail!!.showCjpApTs = auctionMonitoring.showCjpApTs
                            resultHandler("auctionMonitoring")
                        } else {
                            refresh()
                        }
                    }
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }
        })
    }

    /**
     * voiceType 2 plays one bundled sound and 1 the other, only while the app is in the
     * foreground. The old player is stopped and released first so prompts never overlap.
     * MediaPlayer.create returns null on failure, which just skips the sound.
     */
    @Synchronized
    private fun baoLiuJiaVoicePrompt(voiceType: Int) {
        try {
            if ((voiceType == 1 || voiceType == 2) && SysApplication.getInstance().isForeground) {
                localMediaPlayer?.let {
                    try {
                        if (it.isPlaying) {
                            it.stop()
                        }
                    } catch (e: Exception) {

                    }
                    it.release()
                }

                localMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), if (voiceType == 2) R.raw.baoliujia_chaoguo else R.raw.baoliujia_jiejin)?.apply {
                    seekTo(0)
                    start()
                }

                Log.i("WarningLamp", "baoLiuJiaVoicePrompt start")
            } else {
                Log.i("WarningLamp", "baoLiuJiaVoicePrompt else voiceType=$voiceType")
            }
        } catch (e: Exception) {
            Log.i("WarningLamp", "baoLiuJiaVoicePrompt Exception=${e.message}")
        }
    }

    /**
     * Reuses one player: stop if playing, reset, set the source, prepare asynchronously, then
     * start in the prepared listener. Errors are swallowed, so a bad URL plays nothing.
     */
    @Synchronized
    private fun playAudio(audioUrl: String?) {
        if (Utils.stringIsNullOrEmpty(audioUrl)) {
            return
        }
        try {
            if (onLineMediaPlayer == null) {
                onLineMediaPlayer = MediaPlayer()
            }
            if (onLineMediaPlayer!!.isPlaying) {
                onLineMediaPlayer?.stop()
            }
            onLineMediaPlayer?.reset()
            onLineMediaPlayer?.setDataSource(audioUrl)
            onLineMediaPlayer?.prepareAsync()
            onLineMediaPlayer?.setOnPreparedListener { player: MediaPlayer? ->
                if (player != null) {
                    try {
                        player.start()
                    } catch (e1: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**保留价提升提示 显示*/
    private fun toDownOfTopTip(car: CWASDetailComplete?) {
        if (car == null) {
            Log.i("WarningLamp", "toDownOfTopTip car == null")
            return
        }

        if (car.localWarningLampLocation != 1 && car.localWarningLampLocation != 2) {
            Log.i("WarningLamp", "toDownOfTopTip showCurPriceTip == false")
            return
        }

        val auctionItemId = car.auctionItemID
        val warningLamp2 = car.warningLamp2

        Log.i(
            "CusCountDownTimerAAAA",
            "toDownOfTopTip auctionItemID=$auctionItemId warningLamp2=$warningLamp2 upWarningLamp2=${Utils.toNumeric(tvTopTip.tag)} isTopTipAnimationing=${if (isTopTipAnimationing) "true" else "false"}"
        )

        if (car.warningLamp2 == Utils.toNumeric(tvTopTip.tag)) {
            Log.i("WarningLamp", "toDownOfTopTip warningLamp2 == upWarningLamp2")
            return
        }

        var color = 0
        var res = 0
        var bg = 0
        var curPriceTip: String? = null
        var voiceType = 0

        when (car.warningLamp2) {
            2 -> {
                color = ContextCompat.getColor(context, R.color.pri_color)
                res = R.mipmap.as_detail_top_tip1
                bg = R.drawable.cw_bg_fff3eb_border_ff6600_c30
                curPriceTip = "当前车价已接近保留价，继续竞拍吧！"
                voiceType = 1
            }
            3 -> {
                color = Color.parseColor("#34C759")
                res = R.mipmap.as_detail_top_tip2
                bg = R.drawable.cw_bg_effbf2_border_34c759_c30
                curPriceTip = "已经超过保留价，保持最高价即可拿车！"
                voiceType = 2
            }
            4 -> {
                color = ContextCompat.getColor(context, R.color.pri_color)
                res = R.mipmap.as_detail_top_tip1
                bg = R.drawable.cw_bg_fff3eb_border_ff6600_c30
                curPriceTip = "再加一手就超过保留价了！"
            }
        }

        if (Utils.stringIsNullOrEmpty(curPriceTip)) {
            Log.i("WarningLamp", "toDownOfTopTip curPriceTip == stringIsNullOrEmpty")
            return
        }

        // A running tip is cancelled before the new one starts, so texts never overlap.
        if (isTopTipAnimationing) {
            clearTopTipAnimator()
        }

        baoLiuJiaVoicePrompt(voiceType)
        isTopTipAnimationing = true
        tvTopTip.text = curPriceTip
        // Stores the lamp just shown; the equality check above compares the next value against it.
        tvTopTip.tag = car.warningLamp2
        tvTopTip.setTextColor(color)
        tvTopTip.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
        tvTopTip.setBackgroundResource(bg)
        tvTopTip.visibility = View.VISIBLE

        animatorSet.value.play(objectAnimator1.value)
        animatorSet.value.play(objectAnimator2.value).after(2200)

        animatorSet.value.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                isTopTipAnimationing = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isTopTipAnimationing = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animatorSet.value.start()
        Log.i("WarningLamp", "toDownOfTopTip animatorSet.value.start()")
    }

    /**保留价提升提示 清除*/
    private fun clearTopTipAnimator() {
        animatorSet.value.removeAllListeners()
        animatorSet.value.pause()
        animatorSet.value.cancel()
    }

    /**预览车辆图片*/
    private fun browserLevelPhotos(car: CWASDetailComplete) {
        val urls = ArrayList<String?>()
        for (ccp in car.tcImgList) {
            if (ccp != null && Utils.stringIsValid(ccp.imgUrl)) {
                val url = Utils.getValidImagePath(context, ccp.imgUrl, 0)
                urls.add(url)
            }
        }

        val imgUrls = StringBuffer()
        for (i in urls.indices) {
            if (i == urls.size - 1) {
                imgUrls.append(urls[i])
            } else {
                imgUrls.append(urls[i] + "|")
            }
        }

        startActivity(
            Intent(context, PhotoBrowserActivity::class.java)
                .putExtra("imgUrls", imgUrls.toString())
                .putExtra("selectedIndex", 0)
        )
        imgUrls.setLength(0)
    }

    /** 离开车辆详情页 */
    private fun leaveCarDetail() {
        val leaveCarDetailRequest = LeaveCarDetailRequest()
        val paramsRequest = CWParamsRequest<LeaveCarDetailRequest>()
        paramsRequest.param = leaveCarDetailRequest

        leaveCarDetailRequest.dealerID = userId
        leaveCarDetailRequest.auctionItemID = auctionItemID

        service?.leaveCarDetail(paramsRequest, null)
    }

    override fun processTask() {

    }
}
