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

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var activityUtils: CWActivityUtils? = null
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    private var headerUtils: CWASDetailHeaderUtils? = null
    private var toolbar: Toolbar? = null
    private var flToolbar: FrameLayout? = null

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
    private var ivTradingRules: DragFloatingActionButton? = null
    private var flActivityContainer: DragFrameLayout? = null

    private val dialog_cxsg_activity = "DIALOG_CXSG_ACTIVITY"
    private var carDetail: CWASDetailComplete? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var moreCarRequest: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>? = null
    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var layoutManager: CusLinearLayoutManager? = null
    private var recyclerView: RecyclerView? = null
    private var srlRoot: BannerRefreshLayout? = null
    private var ivShare: ImageView? = null
    /**
     * Auction item ids of cars already shown; onRestart reseeds it without duplicates.
     */
    private var vehicleList: MutableList<Int> = ArrayList()
    private var isNextCar: Boolean = false
    var showBottom: Boolean = true    //底部工具栏是否显示
    private var carOfHeader: CWASDetailComplete? = null //当前顶部显示的车辆详情
    /**
     * 0 means no previous car has been recorded yet.
     */
    private var lastCarId: Int = 0
    private var lastCarCount: Int = 0
    private var bidBtnSource: Int = 1
    private lateinit var tvTopTip: TextView
    private var isNullOfCarDetail: Boolean = true
    private var isSameCar: Boolean = true  //是否同一辆车(列表)
    private var isTopTipAnimationing: Boolean = false  //顶部浮动提示动画
    /**
     * Countdown timers for the current car's auction and failed-auction states; kept in lists so
     * they can all be cancelled together.
     */
    var countDownTimerList:ArrayList<CWASDetailHeaderUtils.AuctionHeaderViewHolder.CusCountDownTimer> = ArrayList()  //车辆详情 流拍 拍卖中 倒计时
    /**
     * Countdowns for the switch from failed auction to preparing.
     */
    var apToMPCountDownTimerList:ArrayList<CWASDetailHeaderUtils.AuctionHeaderViewHolder.CusAPToMPCountDownTimer> = ArrayList()  //车辆详情 流拍 转 准备中 倒计时

    private var tvLiveRoom: TextView? = null
    private var miniProgramLiveUtils: CWMiniProgramLiveUtils? = null
    private var flWXLiveContainer:DragFrameLayout?=null

    private var flContent: LinearLayout?=null

    private var rlBack: RelativeLayout?=null
    private var ivSeeAuctionVehicle: ImageView?=null
    private var flVideoContainerFlow: DragFrameLayout? = null
    private var flVideoContainerFlowVideo: FrameLayout? = null
    private var sbVideoContainerFlowProgress: AppCompatSeekBar? = null
    private var ivVideoContainerFlowClose: ImageView? = null
    private var localMediaPlayer: MediaPlayer? = null
    private var onLineMediaPlayer: MediaPlayer? = null

    private var rlShare: RelativeLayout?=null
    private var rlHeaderTitle: RelativeLayout?=null

    private var flGuide:FrameLayout?=null
    private var flQuickCollect:FrameLayout?=null
    private var ivGuide:ImageView?=null

    private var rlTitleBack:RelativeLayout?=null
    private var rlHeaderBar:RelativeLayout?=null

    private var tvFollow:TextView?=null
    private var llFollow:LinearLayout?=null
    private var subFollowRequest: CWDealerCollectionFollowRequest?=null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>?=null

    private var startTime: Long = 0

    private var auctionHtmlModel: AuctionHtmlModel? = null
    private var auctionItemID: Int = 0
    private var auctionItemIDOfInit: Int = 0
    private var auctionSessionID: Int = 0
    private var service: CWAuctionService? = null

    /**
     * 消息内容
     */
    internal var handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper. Message 3 sets
        // pageSource to 17 before loadNextCarData, so that load runs with source 17; 4, 5 and 6
        // each trigger one reload step, and any other code is ignored.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                3 -> {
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
     * Built lazily on first use, so tvTopTip must already be initialized by then or the lateinit
     * access throws. Slides the tip from -300 to 50 px in 250 ms; objectAnimator2 reverses it.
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

    private var moreCarSubRequest: CWAuctionVehicleDetailMoreCarRequest?=null
    private var subRemindRequest: CWDealerCollectionFollowRequest?=null
    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>?=null
    private var subSubscribeRequest: CWAuctionSubscribeRequest?=null
    private var subRequest: CWAuctionVehicleDetailRequest?=null
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>?=null

    private var ivRemind: ImageView?=null
    private var ivLike: ImageView?=null
    var tvLikeCount: TextView?=null
    var tvRemind: TextView?=null
    private var llRemind: LinearLayout?=null
    private var llLike: LinearLayout?=null
    private var remindDialog: CWCommomDialog?=null
    private var certificationDialog: CWCommomDialog?=null
    private var type:Int=0

    private var tipDialog: Dialog?=null

    private var pageSource=0
    private var positionOfCheXin=0

    var becomeBidMemberFragment: CWBecomeBidMemberFragment?=null   //成为竞买人
    var payService: PayService? = null   //付款
    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null   //保证金付款
    /**
     * Stays false until set elsewhere, so no automatic jump to the next car happens by default.
     */
    private var canAutoJumpNextOfCJP=false
    private var priceRecordsFragment: CWAVDetailPriceRecordsFragment?=null


    var storeReviewFragment:CWStoreReviewFragment?=null
    private var recordUtils: CWAuctionRecordUtils? = null   //车辆操作记录

    private var loadHeaderDataing=false
    private var loadCompleted=false

    private var popupPriceDialog=false


    private var permissionUtils: PermissionUtils? = null   //权限申请
    var lastRefreshInfo:String?=null

    private var publicRecordUtils: CWAuctionPublicRecordUtils? = null   //公有车次车辆操作记录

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

    override fun onRestart() {
        super.onRestart()
        // Rebuilds vehicleList only when the adapter has items, keeping at most two ids: the car
        // at the top of the list and the current carDetail. If both are the same car, the id is
        // stored once.
        if (adapter != null && Utils.listIsValid(adapter!!.items)) {
            vehicleList.clear()

            val top1CarDetail = getTopOneCarDetailOfAdapter()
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
        // destroyTimer runs on every stop, not only on destroy, so countdowns are stopped whenever
        // the page is no longer visible.
        destroyTimer()

    }


    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Stay time is whole seconds, truncated: resuming at 10000 ms and pausing at 12500 ms
        // reports 2. startTime is set in onResume, so each visible period is counted separately.
        val time= ((System.currentTimeMillis()-startTime)/1000).toInt()
        UmengUtils.carDetailStayTime(context, time)
        super.onPause()

        // Playback is closed on every pause, so the banner video does not keep playing in the
        // background.
        if (bannerUtils != null)
            bannerUtils!!.closePlayer()
    }

    override fun onDestroy() {
        // Unregisters from the push channel first, so updateNotify is not called on a page being
        // torn down.
        WSHelp.getInstance().remove(this)
        WindowController.getInstance().clearValueOfVehicleDetail()
        if (holder != null)
            holder!!.release()

        if(recordUtils!=null){
            recordUtils!!.release()
        }
        // Drops every pending message so no queued load or refresh from handleMessage runs after
        // the page is destroyed.
        handler.removeCallbacksAndMessages(null)

        // Each dismiss or release is wrapped on its own, so one failure does not skip the rest of
        // the cleanup, and the reference is cleared whether or not it threw.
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

        // Clears the top tip animation before the media players are released, while the activity
        // is still alive.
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
        // Called last, after all dialogs and players are released and before super.onDestroy.
        leaveCarDetail()
        super.onDestroy()
    }

    /**
     * Push type 3 carries a CWAuctionReceiveVehicle and type 15 a CWAuctionReceiveAPTimeOfCJP; the
     * casts throw if content has any other type. All other message types are ignored.
     */
    override fun updateNotify(messageType: Int, content: Any) {
        when (messageType) {
            3 -> setPushInfo(content as CWAuctionReceiveVehicle)
            15 -> setPushInfo(content as CWAuctionReceiveAPTimeOfCJP)
        }
    }

}
