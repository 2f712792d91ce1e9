/*
 * Shows one package auction lot: it loads the lot's detail, lists the package's vehicles under a
 * pinned header, and runs a bottom bidding panel that switches between a collapsed bar and an
 * expanded price input. Data flows from loadHeaderData into resultHandler, which derives local
 * display fields on carDetail, clones it into carOfHeader for the header and for bid actions,
 * rebuilds the list and starts a countdown through updateTimerAndPrice. Live bids arrive as WSHelp
 * pushes in updateNotify and patch carOfHeader. CusCountDownTimer ticks redraw the timer, the
 * price and the action buttons every second, and in the last 15 seconds they can poll the
 * monitoring endpoint. Most reloads go through handler messages 4 and 5 on the main looper. They
 * come from pull to refresh, foreground broadcasts, activity results and countdown ends. Bid
 * actions pass through deposit validation, an upgrade check or the confirm dialog of
 * CWASDealerDepositValidateUtils.
 */
package com.beldetor.business.activity.auction

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWASDetailAmountAdapter
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWAVDetailPriceRecordsFragment
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.fragment.user.CWBecomeBidMemberFragment
import com.beldetor.business.fragment.user.CWStoreReviewFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.auction.CWASDetailPackageHeaderUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.keyboard.CWKeyboardUtil
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.Utils
import com.beldetor.library.view.CWNoScrollGridView
import com.beldetor.library.view.DragFloatingActionButton
import java.util.ArrayList
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.live.CWLiveUtils
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.beldetor.library.service.BussinessCallBack
import com.lidroid.xutils.http.ResponseInfo
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import android.view.ViewGroup
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.beldetor.library.db.UserUtils
import android.animation.Animator
import android.graphics.Color
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.auction.CWAuctionMonitoringRequest
import com.beldetor.business.entity.auction.CWAuctionMonitoring
import com.beldetor.library.network.Networks
import kotlin.Lazy
import android.text.InputFilter
import android.widget.AdapterView
import com.beldetor.business.entity.auction.CWASDetailAmount
import java.math.BigDecimal
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.beldetor.business.util.auction.CWAuctionPriceUtils
import com.beldetor.business.util.serviceprice.CWAVDetailServicePriceIntroUtils
import com.beldetor.library.util.FloatUtils
import android.graphics.Typeface
import android.os.CountDownTimer


// Vehicle detail screen of a package auction.
class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var recyclerView: RecyclerView

    private lateinit var ivTitleBack: ImageView

    private lateinit var rlShare: RelativeLayout

    private lateinit var ivShare: ImageView

    private lateinit var rlHeaderBar: RelativeLayout

    private lateinit var tvTopTip: TextView

    private lateinit var tvShrinkRobotBid: TextView

    /**
     * Bound in initView.
     */
    private lateinit var ivTradingRules: DragFloatingActionButton

    private lateinit var flQuickCollect: FrameLayout

    private lateinit var tvLike: TextView

    private lateinit var tvRemind: TextView

    /**
     * The tag holds the lot's liveID, set in resultHandler. A click enters the live room only when
     * that tag converts to a valid string, and the view is hidden when there is no liveID.
     */
    private lateinit var tvLiveRoom: TextView

    /**
     * Collapsed bidding bar. setBottomPanel(true) is the only call that makes it visible, and
     * vBottomLine always copies its visibility.
     */
    private lateinit var llShrinkBox: LinearLayout

    private lateinit var tvShrinkCurPriceType: TextView

    private lateinit var tvShrinkCurPrice: TextView

    private lateinit var tvShrinkCurPriceUnit: TextView

    private lateinit var tvShrinkCurPriceTip: TextView

    private lateinit var tvShrinkMiddleTimer: TextView

    private lateinit var tvShrinkRightTimer: TextView

    private lateinit var tvShrinkMyPrice: TextView

    private lateinit var tvShrinkMyPriceUnit: TextView

    private lateinit var llShrinkMyPrice: LinearLayout

    private lateinit var tvShrinkBidRecord: TextView

    private lateinit var tvShrinkAction: TextView

    private lateinit var tvShrinkMoreThanAPHighestPrice: TextView

    /**
     * Action row whose background, padding and buttons setBottom rewrites for each auction status,
     * deposit state or ended lot.
     */
    private lateinit var llShrinkAction: LinearLayout

    private lateinit var flActivityContainer: FrameLayout

    /**
     * Expanded bidding panel with the price input, quick-increment grid and fee breakdown. It is
     * visible only after setBottomPanel(false).
     */
    private lateinit var llExpandBox: LinearLayout

    private lateinit var tvExpandMiddleTimer: TextView

    private lateinit var tvExpandRightTimer: TextView

    private lateinit var tvExpandToShrink: TextView

    private lateinit var tvExpandCurPriceType: TextView

    private lateinit var tvExpandCurPriceTip: TextView

    private lateinit var tvExpandCurPrice: TextView

    private lateinit var tvExpandCurPriceUnit: TextView

    private lateinit var llExpandMyCommission: LinearLayout

    private lateinit var tvExpandMyTotalFee: TextView

    private lateinit var tvExpandMyTotalFeeIntro: TextView

    private lateinit var tvExpandMyServiceFee: TextView

    private lateinit var llExpandMyServiceFee: LinearLayout

    private lateinit var tvExpandMyCommission: TextView

    private lateinit var llExpandPriceInfo: LinearLayout

    private lateinit var tvExpandActionPrice: TextView

    private lateinit var tvExpandPriceLineUnit: TextView

    private lateinit var tvExpandMyPrice: TextView

    private lateinit var gvExpandQuickBid: CWNoScrollGridView

    private lateinit var llExpandInputPrice: LinearLayout

    /**
     * Custom price input. etPriceWatcher trims it to two decimals, check() validates it, and the
     * bid button parses it directly, so an empty or invalid text keeps that button disabled.
     */
    private lateinit var etExpandPrice: EditText

    private lateinit var llExpandInputPriceNoTip: LinearLayout

    private lateinit var tvExpandMoreThanAPHighestPrice: TextView

    private lateinit var tvExpandMsg: TextView

    private lateinit var tvExpandAPMsg: TextView

    private lateinit var vBottomLine: View

    private lateinit var ivGuide: ImageView

    private lateinit var rlContentBox: RelativeLayout

    /**
     * Dim overlay shown together with the expanded panel. Tapping it collapses the panel and
     * clears the input, like tvExpandToShrink.
     */
    private lateinit var vExpandMask: View

    private lateinit var flGuide: FrameLayout

    private lateinit var flContent: FrameLayout

    private lateinit var flVideoContainerFlow: DragFrameLayout

    private lateinit var flVideoContainerFlowVideo: FrameLayout

    private lateinit var ivVideoContainerFlowClose: ImageView

    private lateinit var sbVideoContainerFlowProgress: AppCompatSeekBar

    private lateinit var flWXLiveContainer: DragFrameLayout

    private lateinit var ivSeeAuctionVehicle: ImageView

    /**
     * Comes from the intent first, then is overwritten with the server's id in resultHandler. It
     * is copied into every detail request and passed to the price-record screens.
     */
    private var auctionItemID = 0

    /**
     * Intent value sent with the detail request, stamped onto every package car row and forwarded
     * when a row opens its own detail screen.
     */
    private var auctionSessionID = 0

    /**
     * Lot ids sent in the WSHelp subscription message. resultHandler resets the list to the single
     * current lot, and onRestart rebuilds it from the header car and carDetail without duplicates.
     */
    private var vehicleList: MutableList<Int> = mutableListOf()

    /**
     * Intent value sent as source type in the detail, remind and follow requests. It is also
     * forwarded to the next detail screen and to the bid confirm dialog.
     */
    private var pageSource = 0

    /**
     * Passed unchanged to showConfirmBidDialog as the bid button source.
     */
    private var bidBtnSource = 1

    /**
     * Checked in CusCountDownTimer.onFinish before toNextCarOfCJP is called for auction types 3
     * and 4.
     */
    private var isAutoJumpNextOfCJP = false

    /**
     * Set true when a tip animation starts and false when it ends or is cancelled. A new tip
     * arriving while it is true cancels the running set first.
     */
    private var isTopTipAnimationing = false

    private var fromMainActivity = false

    /**
     * False while a detail request is in flight. auctionMonitoring returns at once until onFinish
     * of that request sets it back to true, so polls and reloads do not overlap.
     */
    private var loadCompleted = false

    /**
     * Every started CusCountDownTimer is appended here. releaseCountDownTimer cancels all of them
     * before a new one starts, so only the newest one keeps ticking.
     */
    var countDownTimerList: ArrayList<CusCountDownTimer> = ArrayList<CusCountDownTimer>()

    /**
     * Wrapper request built once in initView around subRequest. loadHeaderData rewrites the fields
     * of subRequest before each call instead of building new objects.
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null

    private var subRequest: CWAuctionVehicleDetailRequest? = null

    /**
     * Key of the last countdown second looked at by onTick, in the form "lotId|seconds". initView
     * resets it to null, so the first qualifying second after a restart always counts as new.
     */
    var lastRefreshInfo: String? = null

    /**
     * Last detail returned by the server, plus the local fields resultHandler derives.
     * auctionMonitoring patches it in place, and loading ends by drawing the bottom panel and
     * timer from it.
     */
    var carDetail: CWASDetailComplete? = null

    /**
     * Clone of carDetail taken at the end of resultHandler. The header, socket pushes, robot bids
     * and every bid action read it through topOneCarDetailOfAdapter. It is null until the first
     * load succeeds.
     */
    private var carOfHeader: CWASDetailComplete? = null

    /**
     * Runs on the main looper, so reload requests posted from broadcasts, timers and callbacks
     * execute on the UI thread, in order.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 4 is a plain reload. resultHandler then treats it as "loadHeaderData",
                // so blocking dialogs can appear and the bidding panel collapses.
                4 -> refresh()
                // Message 5 is posted when a countdown ends. The "countDownFinishRefresh" source
                // makes resultHandler skip the dialogs and leave the panel as the user had it.
                5 -> loadHeaderData("countDownFinishRefresh")
            }
            super.handleMessage(msg)
        }
    }

    var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    /**
     * Header view holder created in addHeader. init rebinds it with carOfHeader after each load or
     * push, and onDestroy releases it.
     */
    private var holder: CWASDetailPackageHeaderUtils.AuctionHeaderViewHolder? = null

    /**
     * Adapter of the quick-increment grid. It is refilled from fareIncreaseAmountList only while
     * the lot is in status 4.
     */
    private var quickAdapter: CWASDetailAmountAdapter? = null

    /**
     * Custom numeric keyboard created in initBottomPanel. Calls made before that use the safe-call
     * operator and do nothing.
     */
    private var keyboardUtil: CWKeyboardUtil? = null

    private lateinit var keyBoardView: CWNumberKeyBoardView

    private lateinit var auctionHtmlModel: AuctionHtmlModel

    private lateinit var recordUtils: CWAuctionRecordUtils

    private lateinit var service: CWAuctionService

    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null

    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null

    private var subRemindRequest: CWDealerCollectionFollowRequest? = null

    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null

    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null

    var becomeBidMemberFragment: CWBecomeBidMemberFragment? = null

    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null

    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null

    private var priceRecordsFragment: CWAVDetailPriceRecordsFragment? = null

    var storeReviewFragment: CWStoreReviewFragment? = null

    var remindDialog: CWCommomDialog? = null

    private var tipDialog: Dialog? = null

    /**
     * Read from the intent extra of the same name in initData.
     */
    private var popupPriceDialog = false

    /**
     * At most one reserve-price voice player is held at a time. baoLiuJiaVoicePrompt stops and
     * releases the previous one before creating the next, and onDestroy releases the last one.
     */
    private var localMediaPlayer: MediaPlayer? = null

    // Slides the top tip in
    private val objectAnimator1: Lazy<ObjectAnimator> = lazy {
        // Moves the tip from -300 px to 50 px along Y in 250 ms, so it drops from above the screen
        // to just below the header.
        ObjectAnimator.ofFloat(tvTopTip, "translationY", -300.0f, 50.0f).setDuration(250L)
    }

    // Slides the top tip out
    private val objectAnimator2: Lazy<ObjectAnimator> = lazy {
        ObjectAnimator.ofFloat(tvTopTip, "translationY", 50.0f, -300.0f).setDuration(250L)
    }

    private val animatorSet: Lazy<AnimatorSet> = lazy { AnimatorSet() }

    // Keeps at most two decimals in the price input
    private val etPriceWatcher: TextWatcher = object : TextWatcher {
        // Example: typing "123.456" gives indexOf(".") = 3 and a length of 7, so 7 - 1 - 3 = 3
        // decimals, which is more than 2, and the text becomes "123.45".
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                if (s.toString().contains(".") && s.length - 1 - s.toString().indexOf(".") > 2) {
                    // Keeps everything up to and including the second digit after the point,
                    // because indexOf(".") + 3 is an exclusive end.
                    val newText = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                    // setText fires the watcher again. On that pass only two decimals remain, so
                    // the condition is false and there is no loop. The caret is moved to the end
                    // so typing continues after the cut.
                    etExpandPrice.setText(newText)
                    etExpandPrice.setSelection(newText.length)
                }
            } catch (e: Exception) {
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Each change refreshes the magnitude label and re-runs check(false), which enables or
            // disables the bid button.
            setActionPriceLayout()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * Only message type 3 is handled here. Its payload is cast to CWAuctionReceiveVehicle and
     * applied to the header lot.
     */
    override fun updateNotify(messageType: Int, content: Any) {
        if (messageType == 3) setPushInfo(content as CWAuctionReceiveVehicle)
    }

    override fun onRestart() {
        super.onRestart()

        // Rebuilds the subscription id list when the screen comes back. This happens only once the
        // list has rows, and the header lot id and carDetail id are each added once even when they
        // are equal.
        if (adapter != null && Utils.listIsValid(adapter!!.items)) {
            vehicleList.clear()
            val topOne = topOneCarDetailOfAdapter
            if (topOne != null && !vehicleList.contains(topOne.auctionItemID)) {
                vehicleList.add(topOne.auctionItemID)
            }
            if (carDetail != null && !vehicleList.contains(carDetail!!.auctionItemID)) {
                vehicleList.add(carDetail!!.auctionItemID)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        //清除计时器
        destroyTimer()
    }

    private var startTime: Long = 0

    override fun onResume() {
        super.onResume()

        // Start of the visible interval measured in onPause.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds on screen, truncated. For example, 65,900 ms since onResume gives 65. The
        // value is reported before the pause completes.
        val time = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, time)

        super.onPause()

    }

    override fun onDestroy() {
        // Unregisters from socket pushes first, so no updateNotify can reach the screen while it
        // is being torn down.
        WSHelp.getInstance().remove(this)
        WindowController.getInstance().clearValueOfVehicleDetail()

        if (holder != null) {
            holder!!.release()
        }

        // Cancels every countdown so no onTick redraws views or posts reloads after destroy.
        releaseCountDownTimer()

        // Drops any pending reload messages 4 or 5 posted by timers, broadcasts or refresh.
        handler.removeCallbacksAndMessages(null)

        // Each dismiss sits in its own try block so that a failing dismiss does not stop the rest
        // of the cleanup. Every reference is then cleared.
        try {
            if (tipDialog != null) {
                tipDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tipDialog = null

        try {
            if (remindDialog != null) {
                remindDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        remindDialog = null

        try {
            if (becomeBidMemberFragment != null) {
                becomeBidMemberFragment!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        becomeBidMemberFragment = null

        try {
            if (sVIPRechargeFragment != null) {
                sVIPRechargeFragment!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sVIPRechargeFragment = null

        if (depositValidateUtils != null) {
            depositValidateUtils!!.release()
        }
        depositValidateUtils = null

        try {
            if (priceRecordsFragment != null) {
                priceRecordsFragment!!.dismiss()
            }
        } catch (e: Exception) {
        }
        priceRecordsFragment = null

        try {
            if (storeReviewFragment != null) {
                storeReviewFragment!!.dismiss()
            }
        } catch (e: Exception) {
        }
        storeReviewFragment = null

        // Stops the tip animation so its listener does not run against a destroyed screen.
        clearTopTipAnimator()

        try {
            if (localMediaPlayer != null) {
                localMediaPlayer!!.release()
            }
        } catch (e: Exception) {
        }
        localMediaPlayer = null

        super.onDestroy()
    }

    override fun onBackPressed() {
        // Finishes directly without calling the inherited back handling.
        finish()
    }

    // Applies a pushed bid to the vehicle shown in the header
    private fun setPushInfo(receive: CWAuctionReceiveVehicle?) {
        // Pushes are ignored until the adapter exists, which happens in initView.
        if (adapter != null) {
            // A push without a positive lot id is dropped while the list is still empty.
            // Otherwise, only a push whose aid matches the header lot changes anything below.
            if (receive!!.aid <= 0 && !Utils.listIsValid(adapter!!.items)) {
                return
            }
            val carOfHeader = this.carOfHeader
            if (carOfHeader != null && carOfHeader.auctionItemID == receive.aid) {
                // Bid price type 1 is an open bid, as the tag "明拍出价" says. Every viewer gets the
                // new top price and warning lamp, not only the bidder.
                if (receive.bpt == 1) {
                    carOfHeader.warningLamp2 = receive.wl2
                    carOfHeader.maxPrice = receive.bp
                    // When ist is 1, the push carries a new end time (mt). The countdown restarted
                    // below then runs to that extended end.
                    if (receive.ist == 1) {
                        carOfHeader.mpEndTime = receive.mt
                    }
                    // The user's own bid, commission and fee change only when the push comes from
                    // the current dealer id.
                    if (userId == receive.did) {
                        carOfHeader.myBidPrice = receive.bp
                        carOfHeader.myCommission = receive.ca
                        carOfHeader.myPoundage = receive.sa
                    }
                    carOfHeader.myBidPriceRank = receive.rl
                    carOfHeader.bidPriceType = receive.bpt
                    // Marks the price as freshly changed. computeAuctionStatusAndTimer counts it
                    // up from 1, and updatePriceInfo animates its default branch only while it is
                    // exactly 1.
                    carOfHeader.priceAnimateCount = 1
                    // Example: auctionType 3, myBidPrice 52,000 and maxPrice 50,000 give location
                    // 2. A 48,000 bid, or any other auction type, gives location 1.
                    if (carOfHeader.myBidPrice > carOfHeader.maxPrice && carOfHeader.auctionType == 3) {
                        carOfHeader.localWarningLampLocation = 2
                    } else {
                        carOfHeader.localWarningLampLocation = 1
                    }
                    val holder = this.holder
                    if (holder != null) {
                        // Rebinds the header with the patched clone. The string only tags the call
                        // source.
                        holder.init(holder, carOfHeader, "setPushInfo明拍出价")
                    }
                    // Restarts the countdown and redraws the price and bottom panel from the
                    // patched header car.
                    updateTimerAndPrice(this.carOfHeader!!, "setPushInfo明拍出价")
                } else if (receive.bpt == 2) {
                    if (userId == receive.did) {
                        carOfHeader.warningLamp2 = receive.wl2
                        carOfHeader.apBidPriceSurplusCount = receive.ac
                        carOfHeader.myBidPrice = receive.bp
                        carOfHeader.myCommission = receive.ca
                        carOfHeader.myPoundage = receive.sa
                        carOfHeader.localWarningLampLocation = 2
                    }
                    carOfHeader.bidPriceType = receive.bpt
                    val holder = this.holder
                    if (holder != null) {
                        holder.init(holder, carOfHeader, "setPushInfo暗拍出价")
                    }
                    updateTimerAndPrice(this.carOfHeader!!, "setPushInfo暗拍出价")
                }
                // May slide in the reserve-price banner, if the new warningLamp2 differs from the
                // one already shown.
                toDownOfTopTip(carOfHeader)
                // Play the new price sound only while this screen is in the foreground
                val foregroundActivity = ForegroundCallbacks.activity
                val currentActivity = context
                // The new-price sound is skipped under the special app flag from
                // CustomizedConfigHelp. It also needs the tracked foreground activity to be this
                // exact, live screen.
                if (!CustomizedConfigHelp.isSpecialAppOfFive()
                    && foregroundActivity != null && !foregroundActivity.isFinishing && !foregroundActivity.isDestroyed
                    && currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed
                    && foregroundActivity == currentActivity
                ) {
                    CWAuctionVehicleUtils.playVoiceOfNewPrice()
                }
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail_package
    }

    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        // Pads left, right and bottom for the system bars. Top stays 0 because initView already
        // pushes rlContentBox below the status bar with a margin.
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

    override fun initData() {
        // Each extra is read only when present, so a missing one keeps the field's default.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)

        val intent: Intent? = intent
        intent?.run {
            if (this.hasExtra("auctionItemID")) {
                auctionItemID = this.getIntExtra("auctionItemID", 0)
            }
            if (this.hasExtra("auctionSessionID")) {
                auctionSessionID = this.getIntExtra("auctionSessionID", 0)
            }
            if (this.hasExtra("pageSource")) {
                pageSource = this.getIntExtra("pageSource", 0)
            }
            if (this.hasExtra("popupPriceDialog")) {
                popupPriceDialog = this.getBooleanExtra("popupPriceDialog", false)
            }
            if (this.hasExtra("fromMainActivity")) {
                fromMainActivity = this.getBooleanExtra("fromMainActivity", false)
            }
        }

        // A missing or non-positive lot id only shows an alert. Setup continues, and the first
        // load is still sent with that id.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    override fun bindView() {
        // Removing before adding keeps a single registration if bindView runs again. updateNotify
        // then receives socket messages.
        WSHelp.getInstance().run {
            remove(this@CWPackageAuctionDetailActivity)
            add(this@CWPackageAuctionDetailActivity)
        }

        initView()

        //注册消息
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) return
                val action: String = intent.action ?: return
                // The app-foreground broadcast reloads only when the tracked foreground activity
                // is this live screen. Other screens in the stack then do not all refresh at once.
                if ("BeldeTor_BecameForeground" == action) {
                    if (ForegroundCallbacks.activity != null
                        && !ForegroundCallbacks.activity.isFinishing
                        && !ForegroundCallbacks.activity.isDestroyed
                        && this@CWPackageAuctionDetailActivity.context != null
                        && !this@CWPackageAuctionDetailActivity.context.isFinishing
                        && !this@CWPackageAuctionDetailActivity.context.isDestroyed
                        && ForegroundCallbacks.activity === this@CWPackageAuctionDetailActivity.context
                    ) {
                        handler.sendEmptyMessage(4)
                    }
                }
            }
        }, arrayOf("BeldeTor_BecameForeground"))
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // Every action except back, live room and collapse works on carOfHeader, and does nothing
        // before the first successful load.
        if (v == ivTitleBack) {
            onBackPressed()

        } else if (v == tvRemind) {
            // 0 marks a user tap, which remindAction also reports as a click event.
            topOneCarDetailOfAdapter?.run {
                remindAction(0)
            }
        } else if (v == tvLike) {
            topOneCarDetailOfAdapter?.run {
                followAction(true)
            }
        } else if (v == rlShare) {
            topOneCarDetailOfAdapter?.run {
                // Shares the session of the header lot, not a single vehicle.
                CWShareUtils(context).share(1, this.auctionSessionID, false)
            }
        } else if (v == tvLiveRoom) {
            val liveRoomUrl: String = Utils.toString(v.tag)
            if (Utils.stringIsValid(liveRoomUrl)) {
                CWLiveUtils.enterRoom(context, liveRoomUrl)
            }

        } else if (v == tvExpandToShrink || v == vExpandMask) {
            // Collapsing throws away the typed price and hides the custom keyboard.
            etExpandPrice.setText("")
            keyboardUtil?.run { hideKeyboard() }
            setBottomPanel(true)
        } else if (v == tvExpandActionPrice) {
            topOneCarDetailOfAdapter?.run {
                // Deposit statuses 1 to 3 run deposit validation instead of bidding. Any other
                // value goes on to the bid.
                when (this.depositStatus) {
                    1, 2, 3 -> {
                        dealerDepositValidate(this)
                    }
                    else -> {
                        if (this.isUpgrades == 0) {
                            // The button is enabled only when check() accepted the text, so this
                            // parse sees a number at or above minPrice.
                            val price: Double =
                                etExpandPrice.text.toString().trim().toDouble()
                            // A typed price is confirmed as the full amount with no increment.
                            // Quick-grid bids instead pass the increment separately.
                            setResultWithFinish(price, 0.0)
                        } else {
                            // Lots flagged isUpgrades ask for the upgrade detail, which may open
                            // the recharge sheet, instead of bidding.
                            upgradesBCGetDetail(this)
                        }

                        CWBuryingPointUtils.get()
                            .click(CWClickType.VEHICLE_DETAIL_BID_PRICE, this.auctionItemID, null)
                    }
                }
            }

        } else if (v == tvShrinkAction) {
            topOneCarDetailOfAdapter?.run {
                // Starts every expand from an empty input.
                etExpandPrice.setText("")

                when (this.depositStatus) {
                    1, 2, 3 -> {
                        dealerDepositValidate(this)
                    }
                    else -> {
                        if (this.isUpgrades == 0) {
                            setBottomPanel(false)
                            // Focuses the field and attaches the keyboard only in status 2 while
                            // sealed chances remain. In status 4 the keyboard attaches when the
                            // field is touched.
                            if (this.aucitonTimeStatus == 2
                                && this.apBidPriceSurplusCount > 0
                            ) {
                                etExpandPrice.isFocusable = true
                                etExpandPrice.isFocusableInTouchMode = true
                                etExpandPrice.requestFocus()
                                keyboardUtil?.run {
                                    this.attachTo(etExpandPrice)
                                }
                            }
                        } else {
                            upgradesBCGetDetail(this)
                        }

                        CWBuryingPointUtils.get()
                            .click(CWClickType.VEHICLE_DETAIL_BID_PRICE, this.auctionItemID, null)
                    }
                }
            }

        } else if (v == tvShrinkBidRecord) {
            topOneCarDetailOfAdapter?.run {
                // The customization flag opens the full-screen record activity. Otherwise a record
                // sheet is shown.
                if (CustomizedConfigHelp.isGuangHuiCustomization(this@CWPackageAuctionDetailActivity)) {
                    startActivity(
                        Intent(
                            this@CWPackageAuctionDetailActivity,
                            CWAVDetailPriceRecords2Activity::class.java
                        )
                            .putExtra("auctionItemID", this@CWPackageAuctionDetailActivity.auctionItemID)
                            .putExtra("auctionSessionID", this@CWPackageAuctionDetailActivity.auctionSessionID)
                            .putExtra("auctionItem", Utils.toString(this.sessionName))
                            .putExtra("aucitonTimeStatus", this.localStatus)
                    )
                } else {
                    try {
                        // Any open record sheet is dismissed and replaced, so two copies never
                        // stack.
                        priceRecordsFragment?.dismiss()
                    } catch (e: Exception) {
                    }
                    priceRecordsFragment = null
                    priceRecordsFragment =
                        CWAVDetailPriceRecordsFragment.newInstance(
                            this@CWPackageAuctionDetailActivity.auctionSessionID,
                            this@CWPackageAuctionDetailActivity.auctionItemID,
                            Utils.toString(this.carName)
                        )
                    priceRecordsFragment?.show(
                        supportFragmentManager,
                        "CWAVDetailPriceRecordsFragment"
                    )
                }
            }
        } else if (v == tvShrinkRobotBid) {
            topOneCarDetailOfAdapter?.run {
                if (this.isUpgrades == 0) {
                    // Maps the lot flag to the sheet mode: isBtnRobotDisabled 0 gives 1, anything
                    // else gives 2.
                    val containBtnRobot = if (this.isBtnRobotDisabled == 0) 1 else 2
                    val fragment: CWAVDetailRobotAmountFragment =
                        CWAVDetailRobotAmountFragment.newInstance(
                            200,
                            this.bidPriceType,
                            containBtnRobot,
                            this
                        )
                    fragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                        override fun robotBidSuccess(
                            car: CWASDetailComplete?, robotAmount: Double,
                            resultCommissionFee: Double
                        ) {
                            // A confirmed robot bid stores the amount and marks the robot as set.
                            // setBottom then changes the button text to "修改出价" ("change bid").
                            actionRobotAndNotify(1, robotAmount)
                        }

                        override fun robotBidCancel(car: CWASDetailComplete?) {
                            // Cancelling clears the robot flag and amount, so the button goes back
                            // to "机器人出价" ("robot bid").
                            actionRobotAndNotify(0, 0.0)
                        }

                        // The upgrade check runs only if the header still shows the lot the sheet
                        // was opened for.
                        override fun onUpgrades(car: CWASDetailComplete?) {
                            topOneCarDetailOfAdapter?.run {
                                if (this.auctionItemID == car?.auctionItemID) {
                                    upgradesBCGetDetail(this)
                                }
                            }
                        }
                        override fun goDetectionReport(car: CWASDetailComplete?){

                        }

                    })
                    fragment.show(supportFragmentManager, "dialog")
                } else {
                    upgradesBCGetDetail(this)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning successfully from recharge or real-name authentication reloads the lot, so
        // deposit and permission fields come back fresh.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE
            && resultCode == RESULT_OK
        ) {
            handler.sendEmptyMessage(4)
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE && resultCode == RESULT_OK) {
            handler.sendEmptyMessage(4)
        }
    }

    private fun initView() {
        // Only finds views here. Listeners for the bottom panel are attached in initBottomPanel.
        rlContentBox = findViewById(R.id.rlContentBox)
        rlHeaderBar = findViewById(R.id.rlHeaderBar)
        ivTitleBack = findViewById(R.id.ivTitleBack)
        tvRemind = findViewById(R.id.tvRemind)
        tvLike = findViewById(R.id.tvLike)
        rlShare = findViewById(R.id.rlShare)
        ivShare = findViewById(R.id.ivShare)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        flContent = findViewById(R.id.flContent)
        recyclerView = findViewById(R.id.recyclerView)
        vBottomLine = findViewById(R.id.vBottomLine)
        tvTopTip = findViewById(R.id.tvTopTip)

        llShrinkBox = findViewById(R.id.llShrinkBox)

        tvShrinkCurPriceTip = findViewById(R.id.tvShrinkCurPriceTip)
        tvShrinkMoreThanAPHighestPrice = findViewById(R.id.tvShrinkMoreThanAPHighestPrice)
        tvShrinkCurPriceType = findViewById(R.id.tvShrinkCurPriceType)
        tvShrinkCurPrice = findViewById(R.id.tvShrinkCurPrice)
        tvShrinkCurPriceUnit = findViewById(R.id.tvShrinkCurPriceUnit)
        tvShrinkMiddleTimer = findViewById(R.id.tvShrinkMiddleTimer)
        llShrinkMyPrice = findViewById(R.id.llShrinkMyPrice)
        tvShrinkMyPrice = findViewById(R.id.tvShrinkMyPrice)
        tvShrinkMyPriceUnit = findViewById(R.id.tvShrinkMyPriceUnit)
        tvShrinkRightTimer = findViewById(R.id.tvShrinkRightTimer)

        llShrinkAction = findViewById(R.id.llShrinkAction)
        tvShrinkBidRecord = findViewById(R.id.tvShrinkBidRecord)
        tvShrinkRobotBid = findViewById(R.id.tvShrinkRobotBid)
        tvShrinkAction = findViewById(R.id.tvShrinkAction)

        vExpandMask = findViewById(R.id.vExpandMask)
        flQuickCollect = findViewById(R.id.flQuickCollect)
        llExpandBox = findViewById(R.id.llExpandBox)
        tvExpandCurPriceTip = findViewById(R.id.tvExpandCurPriceTip)
        tvExpandMoreThanAPHighestPrice = findViewById(R.id.tvExpandMoreThanAPHighestPrice)
        tvExpandToShrink = findViewById(R.id.tvExpandToShrink)
        tvExpandCurPriceType = findViewById(R.id.tvExpandCurPriceType)
        tvExpandCurPrice = findViewById(R.id.tvExpandCurPrice)
        tvExpandCurPriceUnit = findViewById(R.id.tvExpandCurPriceUnit)
        tvExpandMiddleTimer = findViewById(R.id.tvExpandMiddleTimer)
        tvExpandRightTimer = findViewById(R.id.tvExpandRightTimer)
        llExpandPriceInfo = findViewById(R.id.llExpandPriceInfo)
        tvExpandMyPrice = findViewById(R.id.tvExpandMyPrice)

        llExpandMyCommission = findViewById(R.id.llExpandMyCommission)
        tvExpandMyCommission = findViewById(R.id.tvExpandMyCommission)
        llExpandMyServiceFee = findViewById(R.id.llExpandMyServiceFee)
        tvExpandMyServiceFee = findViewById(R.id.tvExpandMyServiceFee)
        tvExpandMyTotalFee = findViewById(R.id.tvExpandMyTotalFee)
        tvExpandMyTotalFeeIntro = findViewById(R.id.tvExpandMyTotalFeeIntro)

        llExpandInputPrice = findViewById(R.id.llExpandInputPrice)
        llExpandInputPriceNoTip = findViewById(R.id.llExpandInputPriceNoTip)
        gvExpandQuickBid = findViewById(R.id.gvExpandQuickBid)
        etExpandPrice = findViewById(R.id.etExpandPrice)
        tvExpandActionPrice = findViewById(R.id.tvExpandActionPrice)
        tvExpandPriceLineUnit = findViewById(R.id.tvExpandPriceLineUnit)
        tvExpandAPMsg = findViewById(R.id.tvExpandAPMsg)
        tvExpandMsg = findViewById(R.id.tvExpandMsg)
        keyBoardView = findViewById(R.id.keyboardView)

        tvLiveRoom = findViewById(R.id.tvLiveRoom)
        flWXLiveContainer = findViewById(R.id.flWXLiveContainer)
        ivTradingRules = findViewById(R.id.ivTradingRules)
        flActivityContainer = findViewById(R.id.flActivityContainer)
        ivSeeAuctionVehicle = findViewById(R.id.ivSeeAuctionVehicle)
        flVideoContainerFlow = findViewById(R.id.flVideoContainerFlow)
        flVideoContainerFlowVideo = findViewById(R.id.flVideoContainerFlowVideo)
        ivVideoContainerFlowClose = findViewById(R.id.ivVideoContainerFlowClose)
        sbVideoContainerFlowProgress = findViewById(R.id.sbVideoContainerFlowProgress)
        flGuide = findViewById(R.id.flGuide)
        ivGuide = findViewById(R.id.ivGuide)

        // Helpers that later code dereferences with the not-null operator are created here, so
        // initView has to run before the first load.
        service = ServiceUtils.getService(this, CWAuctionService::class.java)
        auctionHtmlModel = AuctionHtmlModel(this)
        recordUtils = CWAuctionRecordUtils(context)
        depositValidateUtils = CWASDealerDepositValidateUtils(this)

        // Stays 0 when no account is present. That 0 is then sent as the dealer id.
        userId = account?.userID ?: 0

        // Each wrapper and its inner request are created only once. Callers change the fields of
        // the inner object and send the same wrapper again.
        if (subRequest == null) {
            subRequest = CWAuctionVehicleDetailRequest()
        }
        if (request == null) {
            request = CWParamsRequest()
            request!!.setParam(subRequest)
        }

        if (subSubscribeRequest == null) {
            subSubscribeRequest = CWAuctionSubscribeRequest()
        }
        if (subscribeRequest == null) {
            subscribeRequest = CWParamsRequest()
            subscribeRequest!!.setParam(subSubscribeRequest)
        }

        if (subRemindRequest == null) {
            subRemindRequest = CWDealerCollectionFollowRequest()
        }
        if (remindRequest == null) {
            remindRequest = CWParamsRequest()
            remindRequest!!.setParam(subRemindRequest)
        }

        if (subFollowRequest == null) {
            subFollowRequest = CWDealerCollectionFollowRequest()
        }
        if (followRequest == null) {
            followRequest = CWParamsRequest()
            followRequest!!.setParam(subFollowRequest)
        }

        // Clearing the key lets the next in-window countdown second always count as a new second
        // for monitoring.
        lastRefreshInfo = null

        // Status bar height plus 10 dp as the top margin, for example 72 px + 30 px on a 3x
        // screen. If the measurement throws, 40 dp is used instead.
        val statusBarHeight = try {
            DisplayUtil.getStatusHeight(this) + DisplayUtil.dip2px(this, 10f)
        } catch (e: Exception) {
            DisplayUtil.dip2px(this, 40f)
        }
        val lpContentBox: FrameLayout.LayoutParams = rlContentBox.layoutParams as FrameLayout.LayoutParams
        lpContentBox.topMargin = statusBarHeight
        rlContentBox.layoutParams = lpContentBox

        // Cancels any earlier tip animation and hides the banner with an empty tag, so the first
        // load's lamp counts as new.
        clearTopTipAnimator()

        tvTopTip.setTag(null)
        tvTopTip.visibility = View.GONE

        // The spinner is drawn from -20 to 100 px, scaled from its start offset.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // Pull to refresh goes through message 4, like every other full reload.
        swipeRefreshLayout.setOnRefreshListener {
            Log.i("onRefresh", "onRefresh")
            handler.sendEmptyMessage(4)
        }

        // Both bidding panels stay hidden until resultHandler has data to fill them.
        setBottomPanel(null as Boolean?)
        initBottomPanel()

        //显示
        flQuickCollect.visibility = View.VISIBLE
        tvLiveRoom.setTag(null)
        tvLiveRoom.visibility = View.GONE

        // Set the adapter
        adapter = CWVehicleDetail2Adapter(ArrayList(), context, null)
        // Vertical layout manager from the project's own subclass.
        val manager = CusLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(manager)

        // Item animations are turned off because every reload replaces the data and calls
        // notifyDataSetChanged, which would otherwise animate each time.
        recyclerView.getItemAnimator()!!.addDuration = 0
        recyclerView.getItemAnimator()!!.changeDuration = 0
        recyclerView.getItemAnimator()!!.moveDuration = 0
        recyclerView.getItemAnimator()!!.removeDuration = 0

        // The header is built before the adapter is attached, so it is part of the first layout.
        addHeader()
        // Items of view type 1 stay pinned while scrolling. Header clicks are not handled by the
        // decoration.
        recyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .enableDivider(false).disableHeaderClick(true).create())

        recyclerView.adapter = adapter

        // If the item type cannot be read, type stays 0 and the click is ignored.
        adapter!!.setOnItemClickListener { baseQuickAdapter, view, position ->
            var type = 0
            try {
                type = (adapter!!.getItem(position) as CWListType).itemType
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (type) {
                13 -> {
                    val item = adapter!!.getItem(position) as CWASCarGetPageListComplete
                    // A row with no lot id, or with price type 1 (visible only to certified
                    // members), opens a prompt to finish member certification. It does not open
                    // the detail.
                    if (item.getAuctionItemID() <= 0 || item.getShowPriceType() == 1) {
                        CWCommomDialog(context) { dialog, doAction ->
                            if (doAction) {
                                context.startActivity(Intent(context, CWUserInfoActivity::class.java))
                            }
                        }.setTitle("会员认证升级")
                            .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                            .setNegativeButton("关闭")
                            .setPositiveButton("去认证")
                            .setCancelable(false).show()
                    } else {
                        // Otherwise the single car opens in its own detail screen, with the same
                        // page source.
                        val detailIntent = Intent(
                            context,
                            CWPackageAuctionVehicleDetailActivity::class.java
                        )
                            .putExtra("auctionItemID", item.getAuctionItemID())
                            .putExtra("type", 1)
                            .putExtra("auctionSessionID", item.getAuctionSessionID())
                            .putExtra("pageSource", pageSource)
                        startActivityForResult(detailIntent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                    }
                }
            }
        }

        ivTitleBack.setOnClickListener(this)
        Utils.isFastDoubleClick(tvRemind)
        tvRemind.setOnClickListener(this)
        Utils.isFastDoubleClick(tvLike)
        tvLike.setOnClickListener(this)
        rlShare.setOnClickListener(this)
        tvLiveRoom.setOnClickListener(this)

        // message 4 reloads the page data, as on pull to refresh
        handler.sendEmptyMessage(4)
    }

    /**
     * Starts a detail request. The sourceFrom value travels to resultHandler and decides whether
     * dialogs appear and whether the panel collapses.
     */
    private fun loadHeaderData(sourceFrom: String = "loadHeaderData") {
        loadCompleted = false
        swipeRefreshLayout.isRefreshing = true

        subRequest!!.auctionItemID = auctionItemID
        subRequest!!.setDealerID(userId)
        subRequest!!.auctionSessionID = auctionSessionID
        subRequest!!.setSourceType(pageSource)
        // The request object is reused, so a reload overwrites the ids and source fields set by
        // the previous one.
        service!!.getDbDetail(request, object : BussinessCallBack<CWASDetailComplete>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete>?) {
                // A success without a result leaves carDetail and the screen unchanged. onFinish
                // still stops the spinner.
                if (result?.result != null) {
                    carDetail = result.result
                    resultHandler(sourceFrom)
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            // Runs after success or failure, ending the refreshing state and allowing monitoring
            // polls again.
            override fun onFinish() {
                super.onFinish()
                swipeRefreshLayout.isRefreshing = false
                loadCompleted = true
            }
        })
    }

    private fun resultHandler(sourceFrom: String) {
        // The server's lot id replaces the intent value for all later requests and for monitoring.
        auctionItemID = carDetail!!.auctionItemID
        tvTopTip.setTag(carDetail!!.warningLamp2)
        WindowController.getInstance().smartDestroy(true, auctionItemID)
        // Hands the server's current time to WSHelp. computeAuctionStatusAndTimer reads it back
        // through getServerNowTime for every status and countdown computation.
        WSHelp.getInstance().setServerDateNow(carDetail!!.nowTime)
        // Blocking dialogs are built only for plain reloads. Monitoring and countdown-end
        // refreshes skip them, so they do not pop up again every few seconds.
        if(sourceFrom.equals("loadHeaderData", ignoreCase = true)) {
            try {
                tipDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                tipDialog = null
            }
            // The checks run in priority order: disabled bidding first, then blacklist type 1,
            // then blacklist type 2, then the must-read notice. At most one dialog is shown.
            if (carDetail!!.isDisabledAuction == 1) {
                tipDialog = Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg),
                    object : Utils.AlertFullCallback {
                        override fun okAlert() {
                            if (carDetail != null) {
                                // Each disabledTz value opens a different list screen and closes
                                // this one. 1, 2, 3 and 5 open CWAuctionStatus2VehicleActivity
                                // with sub types 1, 2, 14 and 3. 4 and 6 open the vehicle manager
                                // at tabs 0 and 1. Other values leave the screen open.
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

                        // Declining the disabled-bidding dialog leaves the detail screen.
                        override fun cancelAlert() {
                            finish()
                        }
                    }
                )
            } else if (carDetail!!.isBlack == 1) {
                // Blacklist type 1 shows a forced alert whose only way out closes the screen.
                tipDialog = Utils.forceAlert(
                    context,
                    "提示",Utils.toString(carDetail!!.blackMessage)
                ) { finish() }
            } else if (carDetail!!.isBlack == 2) {
                // Blacklist type 2 only informs, and the screen stays usable.
                tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
            } else if (carDetail!!.isMustRead == 1) {
                // Under the customization flag, the notice appears only if this explanation
                // version has not been read. Agreeing opens the web agreement page with the lot id
                // and version. Otherwise dialogAuctionDetail3 shows it, and a refusal closes the
                // screen.
                if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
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
        // Where the reserve badge sits: 0 when there is no lamp, 1 for auction types other than 2
        // and 3. For types 2 and 3 after status 2, it is 2 only when my bid is above the top
        // price, otherwise 1. Earlier statuses get 2.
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
        // Statuses 1 and 2 take sealed bids (type 2). Statuses 3 and 4 take open bids (type 1).
        // Other statuses keep the server's value.
        if(carDetail!!.aucitonTimeStatus == 1 || carDetail!!.aucitonTimeStatus == 2){
            carDetail!!.bidPriceType = 2
        } else if(carDetail!!.aucitonTimeStatus == 3){
            carDetail!!.bidPriceType = 1
        } else if(carDetail!!.aucitonTimeStatus == 4){
            carDetail!!.bidPriceType = 1
        }
        // Types 3 and 4 in status 3 freeze the countdown and show the formatted mpStartTime
        // instead. Types 1 and 2 at status 5 or above freeze it at "00:00:00". Everything else
        // keeps a live countdown.
        if(carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4){
            if(carDetail!!.aucitonTimeStatus == 3){
                carDetail!!.isDisableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = 0
                carDetail!!.localSecondsName = DateUtil.format(carDetail!!.mpStartTime, DateUtil.FORMAT_MDHMS)
            }else{
                carDetail!!.isDisableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            }
        }else{
            if(carDetail!!.auctionType == 1 || carDetail!!.auctionType == 2){
                if(carDetail!!.aucitonTimeStatus >= 5){
                    carDetail!!.isDisableCountDownTimer = true
                    carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                    carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                    carDetail!!.localSeconds = 0
                    carDetail!!.localSecondsName = "00:00:00"
                }else{
                    carDetail!!.isDisableCountDownTimer = false
                    carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                    carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
                }
            }else{
                carDetail!!.isDisableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            }
        }
        // Copies server fields into the local names the header and dialogs read. Type 1 marks the
        // lot as a package (打包) auction.
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice
        carDetail!!.daBaoPaiType = 1
        // Subscribes the socket to this lot alone, unless the price is hidden (showPriceType 1 or
        // 2). In that case no price pushes are requested.
        vehicleList.clear()
        vehicleList.add(carDetail!!.auctionItemID)
        carDetail?.let {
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
        // The clone is taken after all local fields are set, so the header and later pushes start
        // from the derived state.
        carOfHeader = CloneUtil.clone(carDetail!!)
        val list: MutableList<CWListType> = ArrayList()
        // The remind and like icons are drawn from carDetail, so a reload replaces any local
        // toggles with the server's state.
        updateRemindLayout(carDetail!!)
        updateLikeLayout(carDetail!!, false)
        if (holder != null) {
            holder!!.init(holder, carOfHeader, sourceFrom)
        }
        // Each package car becomes a type 13 row in the one group "打包车辆列表" ("package vehicle
        // list"). A type 2 key-value row is appended after them. With no cars the list is empty.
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
        // The whole list is replaced on every load, monitoring refreshes included.
        adapter!!.setNewData(list)
        adapter!!.notifyDataSetChanged()

        // Only plain reloads collapse the panel. Monitoring and countdown-end refreshes keep an
        // expanded input open while the user is typing.
        if ("auctionMonitoring" != sourceFrom && "countDownFinishRefresh" != sourceFrom) {
            setBottomPanel(true)
        }
        // Both of these run on carDetail. carOfHeader only takes over when a push, a robot bid or
        // a countdown started from it redraws the screen.
        setBottomPanel(carDetail!!)
        updateTimerAndPrice(carDetail!!, sourceFrom)

        tvLiveRoom.setTag(carDetail!!.liveID)
        // The live room entry is shown only when liveID is a valid string.
        tvLiveRoom.visibility = if(Utils.stringIsValid(carDetail!!.liveID)) View.VISIBLE else View.GONE
    }

    private fun addHeader() {
        // The header is built into recyclerView's parent. The listener reads carDetail rather than
        // the car it is passed.
        holder = CWASDetailPackageHeaderUtils(context, adapter)
                .setActionListener(object : CWASDetailPackageHeaderUtils.ActionListener {
                    override fun toBiddingIntro(car: CWASDetailComplete) {
                        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            // The explanation dialog is the same one resultHandler uses. Here
                            // dialogAuctionDetail3 is called with true, and a separate callback
                            // handles the result.
                            if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo))
                                recordUtils!!.dialogAuctionDetail(carDetail, CWPackageAuctionDetailActivityToBiddingIntroAgreeCallback(this@CWPackageAuctionDetailActivity))
                        } else
                            recordUtils!!.dialogAuctionDetail3(true, carDetail, CWPackageAuctionDetailActivityToBiddingIntroDeclineCallback(this@CWPackageAuctionDetailActivity))
                        UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_biddinginstructions")
                    }

                    override fun toBiddingMode(car: CWASDetailComplete) {
                        recordUtils!!.dialogBiddingMode(carDetail)
                    }
                })
                .builder(recyclerView.parent as ViewGroup)
    }

    /**
     * Despite its name, this returns carOfHeader, not an adapter item.
     */
    private val topOneCarDetailOfAdapter: CWASDetailComplete?
        private get()      //头部车辆信息
        {
            return carOfHeader
        }

    private fun refresh() {
        // Reload with the default "loadHeaderData" source.
        loadHeaderData()
    }

    /**
     * Updates the header car's robot flag and amount, then redraws only the bottom action row.
     */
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
            // The remind button is hidden for auction types 5 and 6. Its icon and label show "已订阅"
            // (subscribed) when isSubscribe is 1, otherwise "提醒" (remind).
            tvRemind.visibility = if (car.auctionType == 5 || car.auctionType == 6) View.GONE else View.VISIBLE
            tvRemind.setCompoundDrawablesWithIntrinsicBounds(if (car.isSubscribe == 1) R.mipmap.cw_avdetail_phone_orange else R.mipmap.cw_avdetail_phone_666, 0, 0, 0)
            tvRemind.text = if (car.isSubscribe == 1) "已订阅" else "提醒"
        }

        fun updateLikeLayout(car: CWASDetailComplete, isPlus: Boolean) {
            // isPlus adds one to the displayed count only. For example, collectCount 7 shows 8
            // right after a bid auto-follows the lot. The count and its padding disappear when
            // carDetail hides the count (isHideDcSum 1).
            val count = car.collectCount + if (isPlus) 1 else 0
            tvLike.setCompoundDrawablesWithIntrinsicBounds(if (car.isCollect == 1) R.mipmap.cw_avdetail_like_orange else R.mipmap.cw_avdetail_like_666, 0, 0, 0)
            tvLike.compoundDrawablePadding =
                    if (carDetail == null || carDetail!!.isHideDcSum != 1) DisplayUtil.dip2px(context, 6f) else 0
            tvLike.text = if (carDetail == null || carDetail!!.isHideDcSum != 1) count.toString() else ""

        }

        private fun dealerDepositValidate(car: CWASDetailComplete?) {
        // With no car, validation runs for lot id 0. The result goes to the dedicated callback
        // class.
        val auctionItemID = car?.auctionItemID ?: 0
        if (depositValidateUtils != null){
            depositValidateUtils!!.dealerDepositValidate(auctionItemID, CWPackageAuctionDetailActivityDealerDepositValidateCallback())
        }
        }

        fun remindAction(isPersistIn: Int) {
            // Not logged in: only an alert is shown, and no request is sent.
            if (!UserUtils.isLogin(this)) {
                Utils.alert(this, "亲，您还未登录，请先登录！")
                return
            }
            val car: CWASDetailComplete? = topOneCarDetailOfAdapter
            if (car != null && car!!.auctionItemID > 0) {
                val isCollect = car!!.isSubscribe == 1
                subRemindRequest!!.dealerID = userId
                subRemindRequest!!.auctionItemID = car!!.auctionItemID
                // Toggles the subscription: request type 4 when already subscribed, 3 otherwise.
                // The callback receives the car so it can update its state.
                subRemindRequest!!.requestType = if (isCollect) 4 else 3
                subRemindRequest!!.sourceType = pageSource
                subRemindRequest!!.isPersistIn = isPersistIn
                // Only a user tap (isPersistIn 0) reports an open or close click event.
                if (isPersistIn == 0) {
                    val clickType = if (isCollect) CWClickType.VEHICLE_DETAIL_PHONE_REMIND_CLOSE else CWClickType.VEHICLE_DETAIL_PHONE_REMIND_OPEN
                    CWBuryingPointUtils.get().click(clickType, car!!.auctionItemID, null)
                }
                service!!.dealerCollectionCreateAndDel(remindRequest, CWPackageAuctionDetailActivityRemindActionCallback(car, this))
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
                // Toggles following: request type 2 unfollows and 1 follows. A lot the user has
                // bid on cannot be unfollowed, and the request is not sent.
                var isCollect = car!!.isCollect == 1
                val clickType = if (isCollect) CWClickType.VEHICLE_DETAIL_FOLLOW_CLOSE else CWClickType.VEHICLE_DETAIL_FOLLOW_OPEN
                CWBuryingPointUtils.get().click(clickType, car!!.auctionItemID, null)
                if (car!!.myBidPrice > 0 && isCollect) {
                    Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
                    return
                }
                subFollowRequest!!.dealerID = userId
                subFollowRequest!!.auctionItemID = car!!.auctionItemID
                subFollowRequest!!.requestType = if (isCollect) 2 else 1
                subFollowRequest!!.sourceType = pageSource
                service!!.dealerCollectionCreateAndDel(followRequest, CWPackageAuctionDetailActivityFollowActionCallback(car, this, isHandClick))
            }
        }

    /**
     * 查询升级信息，需要升级时弹出SVIP充值
     */
    private fun upgradesBCGetDetail(car: CWASDetailComplete?) {
        // Builds a fresh request on every call and shows a progress dialog, which onFinish
        // dismisses in every outcome.
        this@CWPackageAuctionDetailActivity.showProgressDialog()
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
                        // Only an isUpgrades value of 1 in the answer opens the recharge sheet.
                        // Any earlier sheet is dismissed first.
                        if (result != null && result.isUpgrades == 1) {
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                            sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(result)
                            // The sheet's listener dismisses it and drops the reference.
                            sVIPRechargeFragment?.setListener {
                                sVIPRechargeFragment?.dismiss()
                                sVIPRechargeFragment = null
                            }
                            sVIPRechargeFragment?.show(supportFragmentManager, "CWSVIPRechargeFragment")
                        }
                    }
                }
                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }

            })
        }

    }

    //region 拍卖监控
    /**
     * 车辆拍卖状态监控
     */
    private fun auctionMonitoring(sourceFrom: String?) {
        // Skipped while a detail load is running or before any detail exists. The poll then never
        // races a reload.
        if (!loadCompleted) {
            return
        }
        if (carDetail == null) {
            return
        }
        // The request carries the current session, lot, dealer id and the calling timer's source
        // tag.
        var request900601 = CWAuctionMonitoringRequest()
        var requestParams: CWParamsRequest<Any?> = CWParamsRequest()
        requestParams.setParam(request900601)
        try {
            request900601.auctionSessionID = carDetail!!.auctionSessionID
            request900601.auctionItemID = carDetail!!.auctionItemID
            request900601.dealerID = Utils.toNumeric(account?.userID)
            request900601.sourceFrom = sourceFrom
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Posts the monitoring request. Failures are ignored, and the countdown simply goes on.
        Networks.send(context, "POST", "api/AuctionDealer/AuctionMonitoring", requestParams, 3000L, object : BussinessCallBack<CWAuctionMonitoring>() {
            override fun onSuccess(result: ResponseInfo<CWAuctionMonitoring>?) {
                if (result == null || result.result == null) {
                    return
                }
                val response = result.result
                // Only a valid answer for the lot still on screen is applied.
                if (response.isValid == 1) {
                    if (carDetail != null && carDetail!!.auctionItemID == response.auctionItemID) {
                        //流拍车辆只更新本地车辆数据，否则重新加载页面
                        if (response.aucitonTimeStatus == 4) {
                            // For status 4 (bidding), the timing, price and personal fields are
                            // patched in place and redrawn through
                            // resultHandler("auctionMonitoring"). That source keeps the panel open
                            // and skips dialogs. Any other status triggers a full reload.
                            carDetail!!.aucitonTimeStatus = response.aucitonTimeStatus
                            carDetail!!.aucitonTimeStatusName = response.aucitonTimeStatusName
                            carDetail!!.apStartTime = response.apStartTime
                            carDetail!!.apEndTime = response.apEndTime
                            carDetail!!.mpStartTime = response.mpStartTime
                            carDetail!!.mpEndTime = response.mpEndTime
                            carDetail!!.surplusSeconds = response.surplusSeconds
                            carDetail!!.maxPrice = response.maxPrice
                            carDetail!!.nowTime = response.nowTime
                            carDetail!!.warningLamp2 = response.warningLamp2
                            carDetail!!.myBidPrice = response.myBidPrice
                            carDetail!!.myBidPriceRank = response.myBidPriceRank
                            carDetail!!.myCommission = response.myCommission
                            carDetail!!.myBuyPrice = response.myBuyPrice
                            carDetail!!.myPoundage = response.myPoundage
                            carDetail!!.showCjpApTs = response.showCjpApTs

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
     * 保留价语音提示
     *
     * @param voiceType 播报类型：1-快接近保留价播报；2-已超过保留价播报
     */
    @Synchronized
    private fun baoLiuJiaVoicePrompt(voiceType: Int) {
        if (voiceType != 1 && voiceType != 2) return

        try {
            val app = SysApplication.getInstance();
            // Stays silent while the whole app is in the background.
            if (!app.isForeground) return

            // Stops and releases the previous clip so prompts never overlap.
            if (this.localMediaPlayer != null) {
                try {
                    if (this.localMediaPlayer!!.isPlaying) {
                        this.localMediaPlayer!!.stop();
                    }
                } catch (e: Exception) {
                }
                this.localMediaPlayer!!.release();
            }

            // Type 2 plays the "exceeded" clip and type 1 the "close to" clip.
            val resId = if (voiceType == 2) R.raw.baoliujia_chaoguo else R.raw.baoliujia_jiejin;
            this.localMediaPlayer = MediaPlayer.create(app, resId);
            if (this.localMediaPlayer != null) {
                this.localMediaPlayer!!.seekTo(0);
                this.localMediaPlayer!!.start();
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 保留价信息提示实现
     */
    private fun toDownOfTopTip(car: CWASDetailComplete?) {
        // Acts only when the reserve badge is shown, which means location 1 or 2.
        if (car == null) return;

        if (car.localWarningLampLocation == 1 || car.localWarningLampLocation == 2) {
            var isEnable = true;
            var voiceType = 0;
            var text: String? = null
            var color = 0
            var resDrawable = 0
            var resBackground = 0

            // 与当前显示的提示相同时不再重复提示
            if (car.warningLamp2 == Utils.toNumeric(tvTopTip.tag)) return;
            // Lamp 2 means close to the reserve, lamp 3 above it, lamp 4 one more increment away.
            // Lamps 2 and 3 also play a sound. Any other lamp value shows nothing.
            when (car.warningLamp2) {
                2 -> {
                    text = "当前车价已接近保留价，继续竞拍吧！";
                    resDrawable = R.mipmap.as_detail_top_tip1;
                    color = ContextCompat.getColor(context, R.color.pri_color);
                    resBackground = R.drawable.cw_bg_fff3eb_border_ff6600_c30;
                    voiceType = 1;
                }
                3 -> {
                    text = "已经超过保留价，保持最高价即可拿车！";
                    resDrawable = R.mipmap.as_detail_top_tip2;
                    color = Color.parseColor("#34C759");
                    resBackground = R.drawable.cw_bg_effbf2_border_34c759_c30;
                    voiceType = 2;
                }
                4 -> {
                    text = "再加一手就超过保留价了！";
                    resDrawable = R.mipmap.as_detail_top_tip1;
                    color = ContextCompat.getColor(context, R.color.pri_color);
                    resBackground = R.drawable.cw_bg_fff3eb_border_ff6600_c30;
                    voiceType = 0;
                }
                else -> {
                    isEnable = false;
                }
            }
            if (!isEnable || Utils.stringIsNullOrEmpty(text)) {
                return;
            }

            // A new alert cancels the running slide, so the newest text is shown.
            if (isTopTipAnimationing) {
                clearTopTipAnimator();
            }

            baoLiuJiaVoicePrompt(voiceType);

            isTopTipAnimationing = true;
            tvTopTip.text = text;
            // Stores the lamp that is now shown, for the repeat check above.
            tvTopTip.tag = car.warningLamp2;
            tvTopTip.setTextColor(color);
            tvTopTip.setCompoundDrawablesWithIntrinsicBounds(resDrawable, 0, 0, 0);
            tvTopTip.setBackgroundResource(resBackground);
            tvTopTip.visibility = View.VISIBLE;

            // The tip slides in at once and slides out 2200 ms after the start. With the 250 ms
            // slide-in, it rests at 50 px for about 1950 ms. Afterwards it stays VISIBLE but sits
            // off screen at -300 px.
            animatorSet.value.play(objectAnimator1.value);
            animatorSet.value.play(objectAnimator2.value).after(2200);
            // Clears old listeners first, so each run has exactly one listener resetting the flag.
            animatorSet.value.removeAllListeners();
            animatorSet.value.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isTopTipAnimationing = false;
                }

                override fun onAnimationCancel(animation: Animator) {
                    isTopTipAnimationing = false;
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            });

            animatorSet.value.start();
        }
    }

    /**
     * 清除顶部提示动画
     */
    private fun clearTopTipAnimator() {
        // Listeners go first, so this cancel does not run onAnimationCancel.
        animatorSet.value.removeAllListeners();
        animatorSet.value.pause();
        animatorSet.value.cancel();
    }

    //endregion

    /**
     * 设置底部车辆出价面板
     *
     * @param isShrink 设置面板的类型，true-收缩；false-展开；null-隐藏
     */
    private fun setBottomPanel(isShrink: Boolean?) {
        // true shows the collapsed bar. false shows the expanded panel with its mask. null hides
        // both. The keyboard is hidden for true and null.
        llShrinkBox.visibility = if (isShrink != null && isShrink) View.VISIBLE else View.GONE;
        vBottomLine.visibility = llShrinkBox.visibility;

        if (isShrink == null || isShrink) {
            keyboardUtil?.hideKeyboard();
        }

        llExpandBox.visibility = if (isShrink != null && !isShrink) View.VISIBLE else View.GONE;
        vExpandMask.visibility = if (isShrink == null || isShrink) View.GONE else View.VISIBLE;
    }

    /**
     * 初始化bottomPanel
     */
    private fun initBottomPanel() {
        // The grid starts empty. setBottomPanel(car) fills it in status 4 only.
        quickAdapter = CWASDetailAmountAdapter(context, arrayListOf<CWASDetailAmount>())
        gvExpandQuickBid.numColumns = 3
        gvExpandQuickBid.verticalSpacing = DisplayUtil.dip2px(context, 10f)
        gvExpandQuickBid.horizontalSpacing = DisplayUtil.dip2px(context, 10f)
        gvExpandQuickBid.adapter = quickAdapter
        gvExpandQuickBid.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                // Selecting an increment marks every entry with that same amount. The first marked
                // one supplies plusPrice, or 0.00 if none is marked.
                val selectedPrice = quickAdapter!!.getItem(position).fareIncreaseAmount

                for (item in quickAdapter!!.getItems()) {
                    item.isSelected = (item.fareIncreaseAmount == selectedPrice)
                }
                quickAdapter!!.notifyDataSetChanged()

                val plusPrice = quickAdapter!!.getItems().filter { it.isSelected }.firstOrNull()?.fareIncreaseAmount
                        ?: 0.00

                val adapterCWASDetailComplete = topOneCarDetailOfAdapter
                if (adapterCWASDetailComplete != null) {
                    var resultPrice = 0.00
                    // Base price: in statuses 3 and 4, the larger of maxPrice and minPrice. In 1
                    // and 2, minPrice. Otherwise, minPrice for auction type 2, else the larger of
                    // the two.
                    resultPrice = if (adapterCWASDetailComplete.aucitonTimeStatus == 3 || adapterCWASDetailComplete.aucitonTimeStatus == 4) {
                        if (adapterCWASDetailComplete.maxPrice > adapterCWASDetailComplete.minPrice) {
                            adapterCWASDetailComplete.maxPrice
                        } else {
                            adapterCWASDetailComplete.minPrice
                        }
                    } else if (adapterCWASDetailComplete.aucitonTimeStatus == 1 || adapterCWASDetailComplete.aucitonTimeStatus == 2) {
                        adapterCWASDetailComplete.minPrice
                    } else {
                        if (adapterCWASDetailComplete.auctionType == 2) {
                            adapterCWASDetailComplete.minPrice
                        } else {
                            if (adapterCWASDetailComplete.maxPrice > adapterCWASDetailComplete.minPrice) {
                                adapterCWASDetailComplete.maxPrice
                            } else {
                                adapterCWASDetailComplete.minPrice
                            }
                        }
                    }

                    // Never bids below the user's own last bid. Example: status 4, min 10,000, max
                    // 12,000, my bid 12,500 and an increment of 500 send base 12,500 with plus 500
                    // to the confirm dialog.
                    if (resultPrice < adapterCWASDetailComplete.myBidPrice) resultPrice = adapterCWASDetailComplete.myBidPrice

                    setResultWithFinish(resultPrice, plusPrice)
                }

                // Puts back the default hint after a quick bid. Any exception in the handler is
                // swallowed, so a failed tap changes nothing.
                setEtPriceHintLayout(0)
            } catch (ex: Exception) {
            }
        }
        gvExpandQuickBid.visibility = View.GONE

        // keyboardUtil
        keyBoardView.visibility = View.GONE
        // The keyboard does not attach to any field until the input is touched or the sealed-bid
        // expand path attaches it.
        keyboardUtil = CWKeyboardUtil(context, null, false, 0)
        keyboardUtil!!.setOnCancelClick {
            keyBoardView.visibility = View.GONE
            // The cancel key hides the keyboard view and restores the default hint.
            setEtPriceHintLayout(0)
        }
        etExpandPrice.addTextChangedListener(etPriceWatcher)
        // Touching the input attaches the custom keyboard and switches to the "请输入整百金额" (enter a
        // whole-hundred amount) hint.
        etExpandPrice.setOnTouchListener { view, motionEvent ->
            keyboardUtil?.attachTo(etExpandPrice)
            setEtPriceHintLayout(1)
            // Returning false lets the EditText handle the touch itself, for focus and caret
            // placement.
            false
        }

        tvExpandToShrink.setOnClickListener(this)
        vExpandMask.setOnClickListener(this)
        llExpandBox.setOnClickListener(this)
        Utils.isFastDoubleClick(tvShrinkBidRecord)
        tvShrinkBidRecord.setOnClickListener(this)
        Utils.isFastDoubleClick(tvShrinkRobotBid)
        tvShrinkRobotBid.setOnClickListener(this)
        Utils.isFastDoubleClick(tvShrinkAction)
        tvShrinkAction.setOnClickListener(this)
        Utils.isFastDoubleClick(tvExpandActionPrice)
        tvExpandActionPrice.setOnClickListener(this)
    }

    /**
     * 设置竞拍信息区域信息
     */
    private fun setBottomPanel(adapterCWASDetailComplete: CWASDetailComplete) {

        // The quick-increment grid appears only in status 4, rebuilt from the lot's increment list
        // each time.
        val isExpander = adapterCWASDetailComplete.aucitonTimeStatus == 4
        gvExpandQuickBid.visibility = if (isExpander) View.VISIBLE else View.GONE
        if (isExpander) {
            val source = arrayListOf<CWASDetailAmount>()
            for (item in adapterCWASDetailComplete.fareIncreaseAmountList) {
                source.add(CWASDetailAmount(item))
            }
            quickAdapter!!.clear()
            quickAdapter!!.addRows(source)
            quickAdapter!!.notifyDataSetChanged()
        }

        setEtPriceHintLayout(0)
        // keysetType 1 allows 11 characters, other types 8.
        etExpandPrice.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(if (adapterCWASDetailComplete.keysetType == 1) 11 else 8))
        etExpandPrice.isFocusable = true
        etExpandPrice.isFocusableInTouchMode = true
        setActionPriceLayout()
        setAPTipMsgLayout()
        // keysetType 1 needs only a price above the current one. Other types also need a whole
        // hundred, matching check().
        tvExpandMsg.setText(if (adapterCWASDetailComplete.keysetType == 1) "出价金额必须大于当前价" else "出价金额必须大于当前价且必须为整百金额")

        if (keyboardUtil != null) {
            // The keyboard's input type follows the same keysetType split: 1 or 0.
            keyboardUtil!!.setInputType(if (adapterCWASDetailComplete.keysetType == 1) 1 else 0)
        }
    }

    private fun setEtPriceHintLayout(action: Int) {
        val adapterCWASDetailComplete = topOneCarDetailOfAdapter
        // 1 is the typing hint. Any other value picks "请输入竞拍价格" (enter a sealed-bid price) for
        // sealed bids, or "自定义出价" (custom bid) otherwise.
        if (action == 1) {
            val hint = "请输入整百金额"
            etExpandPrice.hint = hint
        } else {
            val hint = if (adapterCWASDetailComplete != null && adapterCWASDetailComplete!!.bidPriceType == 2) "请输入竞拍价格" else "自定义出价"
            etExpandPrice.hint = hint
        }
    }

    private fun setActionPriceLayout() {
        // Re-checks without showing errors and later uses the result only to enable the bid
        // button.
        val isCheck = check(false)

        var priceLength = 0
        // Counts the digits before the decimal point. For example, "123456.7" has 6 integer
        // digits.
        val dianIndex = etExpandPrice.text.toString().trim().indexOf(".")
        priceLength = if (dianIndex >= 0) etExpandPrice.text.toString().trim().substring(0, dianIndex).length else etExpandPrice.text.toString().trim().length

        var expandActionPriceText = ""
        // The digit count names the magnitude: 5 digits "万", 6 "十万", up to 12 "千亿". Fewer than 5
        // or more than 12 leave the label empty.
        when (priceLength) {
            5 -> {
                expandActionPriceText = " 万"
            }
            6 -> {
                expandActionPriceText = "十万"
            }
            7 -> {
                expandActionPriceText = "百万"
            }
            8 -> {
                expandActionPriceText = "千万"
            }
            9 -> {
                expandActionPriceText = "亿"
            }
            10 -> {
                expandActionPriceText = "十亿"
            }
            11 -> {
                expandActionPriceText = "百亿"
            }
            12 -> {
                expandActionPriceText = "千亿"
            }
        }
        tvExpandPriceLineUnit.text = Utils.toString(expandActionPriceText)

        // The button turns grey and disabled whenever check fails, including for empty input.
        tvExpandActionPrice.isEnabled = isCheck
        tvExpandActionPrice.setBackgroundResource(if (tvExpandActionPrice.isEnabled) R.drawable.cw_bg_ff6600_border_none_c8 else R.drawable.cw_bg_c0c0c0_border_none_c8)
    }

    private fun setAPTipMsgLayout() {
        val adapterCWASDetailComplete = topOneCarDetailOfAdapter
        // The remaining-chances line appears only for sealed bids. The count goes through
        // Utils.toString with "-" as the fallback text.
        val isShowAPTipMsg = adapterCWASDetailComplete != null && adapterCWASDetailComplete!!.bidPriceType == 2
        tvExpandAPMsg.visibility = if (isShowAPTipMsg) View.VISIBLE else View.GONE
        if (isShowAPTipMsg) {
            val countText = String.format("暗拍剩%s次出价机会", Utils.toString(adapterCWASDetailComplete!!.apBidPriceSurplusCount, "-", true))
            tvExpandAPMsg.text = countText
        }
    }

    /**
     * Example: minPrice 10,000 with a non-1 keysetType rejects 9,900 as too low, rejects 12,350
     * because 50 remains after dividing by 100, and accepts 12,300. Text that is not a number,
     * including empty, fails at parse.
     */
    private fun check(isShowError: Boolean): Boolean {
        val car = topOneCarDetailOfAdapter
        val priceStr = etExpandPrice.text.toString()
        val price: BigDecimal
        try {
            price = BigDecimal(priceStr)
        } catch (e: Exception) {
            return false
        }
        // Without a header car, only the number has to parse.
        if (car != null && price.toDouble() < car.minPrice) return false
        return (car == null || car.keysetType == 1 || price.divideAndRemainder(BigDecimal(100))[1].toDouble() == 0.0)
    }

    /**
     * 出价
     */
    private fun setResultWithFinish(resultPrice: Double, plusPrice: Double) {
        val car = topOneCarDetailOfAdapter
        // Nothing happens without a header car or deposit helper. The helper shows the confirm
        // dialog as type 2 with the car's bid type, page source and button source.
        if (car != null && depositValidateUtils != null) depositValidateUtils!!.showConfirmBidDialog(
            2, car.bidPriceType, supportFragmentManager, pageSource, bidBtnSource, car, resultPrice, plusPrice, object : CWASDealerDepositValidateUtils.OnBidPriceCallback {
                override fun onXXPWTBidSuccess(bidCar: CWASDetailComplete?) {}
                override fun onYiKouJiaBidSuccess(bidCar: CWASDetailComplete?) {}
                override fun goDetectionReport(bidCar: CWASDetailComplete?) {}
                // After a successful bid, the input is cleared and the keyboard hidden. A lot not
                // yet followed is marked followed locally, and its count is bumped by one without
                // a reload.
                override fun onBidSuccess(bidCar: CWASDetailComplete?) {
                    etExpandPrice.setText("")
                    keyboardUtil?.hideKeyboard()

                    if (bidCar != null) {
                        //如果不在收藏中，则自动收藏
                        if (bidCar.isCollect != 1) {
                            bidCar.isCollect = 1
                            updateLikeLayout(bidCar, true)
                        }
                        // Under that customization flag, auction type 2 also reloads the lot after
                        // a bid.
                        if (CustomizedConfigHelp.isDaChangHangCustomization(context) && bidCar.auctionType == 2)
                            handler.sendEmptyMessage(4)
                    }
                }
            })
    }

    private fun updateTimerAndPrice(car: CWASDetailComplete, sourceFrom: String) {
        Log.i("CusCountDownTimerAAAA", "updateTimerAndPrice: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " isDisableCountDownTimer:" + (if (car.isDisableCountDownTimer) "true" else "false") + " sourceFrom=${sourceFrom}")
        // A frozen countdown is drawn once and every running timer is cancelled.
        if (car.isDisableCountDownTimer) { //不显示倒计时
            setTimer(car)
            updatePriceInfo(car)
            setBottom(car)
            releaseCountDownTimer()
        } else {
            // A live countdown recomputes status and seconds from server time. Old timers are
            // cancelled before the new one starts, so only one ticks.
            computeAuctionStatusAndTimer(car)

            releaseCountDownTimer()
            // Counts down localSeconds in 1-second steps. For example, 90 seconds left gives a
            // 90,000 ms timer.
            val timer = CusCountDownTimer(car, car.localSeconds * 1000, 1000, sourceFrom)
            timer.start()

            addCountDownTimer(timer)
        }
    }

    /**
     * 计算车辆状态和时间
     */
    private fun computeAuctionStatusAndTimer(car: CWASDetailComplete?) {
        // Recomputes status, seconds and display text for the car from the server clock and the
        // current user. It also switches types 3 and 4 between sealed and open bidding, and steps
        // priceAnimateCount up once if a push set it. The account is reloaded first so the
        // computation uses the current user.
        account = UserUtils.getCurrUser(context)

        val userId = account?.userID ?: 0

        val serverTime = WSHelp.getInstance().getServerNowTime()

        if (car == null) return
        if (car.auctionItemID <= 0) return

        // The state array holds the status number at 0, its name at 1, the remaining seconds at 2
        // and the value used for the date text at 3.
        var state = CWASStateTransition.getVehicleDetailAucitonTimeStatus(car, serverTime, userId)
        var newStatus = state[0].toInt()

        // Types 3 and 4 that enter status 3 from status 3 or below freeze the timer and show a
        // formatted date instead of a countdown.
        if (car.aucitonTimeStatus <= 3 && (car.auctionType == 3 || car.auctionType == 4) && newStatus == 3) {
            car.isDisableCountDownTimer = true
            car.aucitonTimeStatus = 3
            car.localStatus = 3
            car.localStatusName = CWASStateTransition.vehicleTimeStatus(3)
            car.localSeconds = 0
            car.localSecondsName = DateUtil.format(
                    state[3],
                    DateUtil.FORMAT_MDHMS
            )
        } else {
            car.isDisableCountDownTimer = false
            car.aucitonTimeStatus = newStatus
            car.localStatus = newStatus
            car.localStatusName = Utils.toString(state[1])
            car.localSeconds = state[2].toLong()

            val mseconds = car.localSeconds * 1000
            // Countdowns of a day or more show a date. For example, 90,000 s is 90,000,000 ms,
            // which is 1 day, so state[3] is formatted. 3,600 s is 0 days, so convertToTimeSeconds
            // builds the clock text.
            val days = mseconds / (1000 * 60 * 60 * 24)
            if (days >= 1) {
                car.localSecondsName = DateUtil.format(state[3], DateUtil.FORMAT_MDHMS)
            } else {
                val localSecondsName = DateUtil.convertToTimeSeconds(mseconds, days)
                car.localSecondsName = localSecondsName
            }
        }
        //出价方式处理
        if (car.auctionType == 3 || car.auctionType == 4) {
            // Types 3 and 4 move from sealed bids (status 1 or 2) to open bids (status 3 or 4).
            // Other statuses keep the current bid type.
            when (newStatus) {
                1, 2 -> {
                    car.bidPriceType = 2
                }
                3, 4 -> {
                    car.bidPriceType = 1
                }
            }
        }

        //价格动画计数
        if (car.priceAnimateCount > 0) car.priceAnimateCount++

    }

    // 根据拍品详情刷新价格区域（收起与展开两种视图）
    @SuppressLint("SetTextI18n")
    private fun updatePriceInfo(aucitonInfoComplete: CWASDetailComplete?) {
        // Throws at once on null. Callers pass carDetail or a timer's car.
        aucitonInfoComplete!!
        var price = 0.0
        var curPriceType = "起拍价"
        var animate = false
        // Statuses 3 and 4 show "当前价" (current price) once maxPrice is above minPrice, else "起拍价"
        // (start price), and always animate. Statuses 1 and 2 show the start price. Statuses 6 and
        // 7 show curPrice as "成交价" (deal price).
        when (aucitonInfoComplete.getAucitonTimeStatus()) {
            3 -> {
                curPriceType = "起拍价"
                if (aucitonInfoComplete.getMaxPrice() > aucitonInfoComplete.getMinPrice()) {
                    curPriceType = "当前价"
                    price = aucitonInfoComplete.getMaxPrice()
                } else {
                    price = aucitonInfoComplete.getMinPrice()
                }
                animate = true
            }
            4 -> {
                curPriceType = "起拍价"
                if (aucitonInfoComplete.getMaxPrice() > aucitonInfoComplete.getMinPrice()) {
                    curPriceType = "当前价"
                    price = aucitonInfoComplete.getMaxPrice()
                } else {
                    price = aucitonInfoComplete.getMinPrice()
                }
                animate = true
            }
            1 -> price = aucitonInfoComplete.getMinPrice()
            2 -> price = aucitonInfoComplete.getMinPrice()
            6 -> {
                curPriceType = "成交价"
                price = aucitonInfoComplete.getCurPrice()
            }
            7 -> {
                curPriceType = "成交价"
                price = aucitonInfoComplete.getCurPrice()
            }
            else -> {
                // Other statuses use the start price for auction type 2, otherwise the higher
                // price. They animate only on the first draw after a push.
                if (aucitonInfoComplete.getAuctionType() === 2) {
                    curPriceType = "起拍价"
                    price = aucitonInfoComplete.getMinPrice()
                } else if (aucitonInfoComplete.getMaxPrice() > aucitonInfoComplete.getMinPrice()) {
                    curPriceType = "当前价"
                    price = aucitonInfoComplete.getMaxPrice()
                } else {
                    curPriceType = "起拍价"
                    price = aucitonInfoComplete.getMinPrice()
                }
                animate = aucitonInfoComplete.getPriceAnimateCount() == 1
            }
        }
        // Writes the price into both panels. Price type and status can replace the number with a
        // text.
        update(
            price, animate, aucitonInfoComplete.getShowPriceType(),
            aucitonInfoComplete.getAucitonTimeStatus(), aucitonInfoComplete.getInstitutionID()
        )
        tvShrinkCurPriceType.setText(Utils.toString(curPriceType))
        tvExpandCurPriceType.setText(Utils.toString(curPriceType))

        //我的出价
        var curUnit = ""
        var myPrice = ""
        var myPriceNumber = ""
        var myFee = "" //服务费
        var feeType = "" //佣金
        var totalPrice = "" //合手价


        // Personal amounts are shown only for a logged-in user with a positive bid. totalPrice
        // combines bid, commission and fee through amountWithUnit.
        if (account != null && account!!.getUserID() > 0 && aucitonInfoComplete.getMyBidPrice() > 0) {
            totalPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice(), aucitonInfoComplete.getMyCommission(), aucitonInfoComplete.getMyPoundage())
            //我的出价
            if (CustomizedConfigHelp.isDaChangHangCustomization(context) && aucitonInfoComplete.getAuctionType() === 2) {
                myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                if (aucitonInfoComplete.getMyBidPriceRank() > 0)
                    aucitonInfoComplete.getMyBidPriceRank()
            }
            //竞价拍卖已结束时不显示名次
            else {
                // Every branch sets myPrice to the same formatted bid. The rank reads on these
                // paths change nothing on screen.
                if(aucitonInfoComplete.getAucitonTimeStatus() > 4){
                    if(aucitonInfoComplete.getAuctionType() === 2){
                        myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                        if (aucitonInfoComplete.getMyBidPriceRank() > 0)
                            aucitonInfoComplete.getMyBidPriceRank()
                    }else{
                        myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                    }
                }else{
                    myPrice = CWAuctionPriceUtils.amountWithUnit(aucitonInfoComplete.getMyBidPrice())
                }
            }

            //佣金
            feeType = FloatUtils.removeEndZeroOfDecimals(aucitonInfoComplete.getMyCommission()) + "元 "

            //服务费
            myFee = FloatUtils.removeEndZeroOfDecimals(aucitonInfoComplete.getMyPoundage()) + "元 "

        } else { //暂未出价，保持默认值
            // Before any bid, both fee fields show "--", unless the commission type sets a label.
            if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
                feeType = "--"
                myFee = "--"
            } else {
                feeType = "--"
                myFee = feeType //默认值要与feeType一致
                // Commission type 1 shows the fixed amount cfv in yuan. 2 shows "活动佣金" (activity
                // commission), 3 "阶梯佣金" (tiered commission), any other value an empty label.
                feeType = when (aucitonInfoComplete.getCt()) {
                    1 -> {//固定佣金
                        FloatUtils.removeEndZeroOfDecimals(aucitonInfoComplete.getCfv()) + "元"
                    }

                    2 -> {//活动佣金
                        "活动佣金"
                    }

                    3 -> {//阶梯佣金
                        "阶梯佣金"
                    }

                    else -> ""
                }
            }
        }

        // Splits the formatted bid into number and unit. For example, "12.5万" gives "12.5" and
        // "万", and a string with neither unit gives an empty unit.
        if (Utils.stringIsValid(myPrice)) {
            curUnit = if (myPrice.contains("万")) "万" else if (myPrice.contains("元")) "元" else ""
            myPriceNumber = myPrice.replace("万", "").replace("元", "")
        }

        // With no bid, the collapsed bar shows "暂未出价" (no bid yet) at 16 sp in the nav colour. A
        // bid is shown at 20 sp in the primary colour.
        val tvMyPrice = Utils.toString(myPriceNumber, "暂未出价", true)
        val tvColorRes = if (Utils.stringIsValid(
                myPrice
            )
        ) R.color.pri_color else R.color.title_nav
        val tvMyPriceSize = if (tvMyPrice == "暂未出价") 16f else 20f
        tvShrinkMyPrice.setText(tvMyPrice)
        tvShrinkMyPrice.setTextSize(tvMyPriceSize)
        tvShrinkMyPrice.setTextColor(ContextCompat.getColor(context, tvColorRes))

        tvShrinkMyPriceUnit.setVisibility(if (Utils.stringIsValid(curUnit)) View.VISIBLE else View.GONE)
        tvShrinkMyPriceUnit.setText(Utils.toString(curUnit))

        // The expanded panel shows the full bid with its unit, or "未出价" (no bid).
        tvExpandMyPrice.setText(Utils.toString(myPrice, "未出价", true))
        //佣金描述处理
        tvExpandMyCommission.setText(Utils.toString(feeType))
        // Listeners are replaced on every refresh so they capture the latest item. Argument 1
        // opens the commission intro.
        llExpandMyCommission.setOnClickListener {
            if (aucitonInfoComplete != null) CWAVDetailServicePriceIntroUtils(
                context
            ).start(
                1, aucitonInfoComplete.getAuctionItemID()
            )
        }


        tvExpandMyServiceFee.setText(Utils.toString(myFee))


        tvExpandMyServiceFee.setTextColor(
            ContextCompat.getColor(
                context,
                if (CustomizedConfigHelp.isDaChangHangCustomization(context)) R.color.pri_color else R.color.title_nav
            )
        )
        // The service-fee row passes 2 to the same intro helper.
        llExpandMyServiceFee.setOnClickListener {
            if (aucitonInfoComplete != null) CWAVDetailServicePriceIntroUtils(
                context
            ).start(
                2, aucitonInfoComplete.getAuctionItemID()
            )
        }
        // The total shows "未出价" (no bid) in the nav colour until the user has bid.
        tvExpandMyTotalFee.setText(Utils.toString(totalPrice , "未出价", true))
        tvExpandMyTotalFee.setTextColor(
            ContextCompat.getColor(
                context,
                if (Utils.stringIsValid(totalPrice )) R.color.pri_color else R.color.title_nav
            )
        )
        tvExpandMyTotalFeeIntro.setText("合手价")


        //region 围绕最高价详情


        val isBars_Bid = (aucitonInfoComplete.getLocalWarningLampLocation() == 1
                || aucitonInfoComplete.getLocalWarningLampLocation() == 2)

        // The reserve badge appears with the lamp location set in resultHandler or setPushInfo.
        // Both panels get the same label and colour.
        tvExpandCurPriceTip.setVisibility(
            if (isBars_Bid)
                View.VISIBLE
            else
                View.GONE
        )
        if (isBars_Bid) {
            var tvPriceTipText = ""
            var tvPriceTipRes = 0
            // Lamp 1 is below the reserve (red), 2 close (orange), 3 above (green), 4 one
            // increment away (orange). Other values leave the text empty.
            when (aucitonInfoComplete.getWarningLamp2()) {
                1 -> {
                    tvPriceTipText = "低于保留价"
                    tvPriceTipRes = R.drawable.cw_bg_ff0000_border_c_lt_rt8
                }

                2 -> {
                    tvPriceTipText = "接近保留价"
                    tvPriceTipRes = R.drawable.cw_bg_fea502_border_c_lt_rt8
                }

                3 -> {
                    tvPriceTipText = "超过保留价"
                    tvPriceTipRes = R.drawable.cw_bg_34c759_border_c_lt_rt8
                }

                4 -> {
                    tvPriceTipText = "加一手过保留价"
                    tvPriceTipRes = R.drawable.cw_bg_fea502_border_c_lt_rt8
                }
            }
            tvShrinkCurPriceTip.setText(Utils.toString(tvPriceTipText));
            tvShrinkCurPriceTip.setBackgroundResource(tvPriceTipRes)
            tvExpandCurPriceTip.setText(Utils.toString(tvPriceTipText));
            tvExpandCurPriceTip.setBackgroundResource(tvPriceTipRes)
        }

        var isHasMoreThanAPHighestPriceIntro = false
        var moreThanAPHighestPriceIntroRes = 0
        var moreThanAPHighestPriceIntro: String? = null
        // The rank intro exists only for auction type 3 from status 3 on. It is red when the text
        // contains "低于" (below), otherwise teal.
        if (aucitonInfoComplete.getAuctionType() == 3) {
            if (aucitonInfoComplete.getAucitonTimeStatus() < 3) {
                isHasMoreThanAPHighestPriceIntro = false
            } else {
                isHasMoreThanAPHighestPriceIntro =
                    Utils.stringIsValid(aucitonInfoComplete.getLocalCjpMpPriceRankIntro())
                moreThanAPHighestPriceIntro =
                    aucitonInfoComplete.getLocalCjpMpPriceRankIntro()
                moreThanAPHighestPriceIntroRes =
                    if (Utils.toString(moreThanAPHighestPriceIntro)
                            .contains("低于")
                    ) R.drawable.cw_bg_ff0000_border_c_lt_rt8 else R.drawable.cw_bg_00bfa5_border_c_lt_rt8
            }
        }
        tvExpandMoreThanAPHighestPrice.setVisibility(if (isHasMoreThanAPHighestPriceIntro) View.VISIBLE else View.GONE)
        if (isHasMoreThanAPHighestPriceIntro) {
            tvExpandMoreThanAPHighestPrice.setText(Utils.toString(moreThanAPHighestPriceIntro))
            tvExpandMoreThanAPHighestPrice.setBackgroundResource(
                moreThanAPHighestPriceIntroRes
            )
        }
        //endregion


        //region 暗拍出价

        tvExpandAPMsg.setVisibility(if (aucitonInfoComplete.getBidPriceType() === 2) View.VISIBLE else View.GONE)
        // Sealed bids show the remaining sealed chances. Here the count is formatted directly,
        // without the "-" fallback used in setAPTipMsgLayout.
        if (aucitonInfoComplete.getBidPriceType() === 2) {
            tvExpandAPMsg.setText(
                String.format(
                    "暗拍剩%s次出价机会",
                    aucitonInfoComplete.getApBidPriceSurplusCount()
                )
            )
        }
        //endregion
    }

    //region ############################ private methods （私有方法） ############################
    private fun update(price: Double, isTimerStart: Boolean, showPriceType: Int, aucitonTimeStatus: Int, institutionID: Int) {
        // Formats the price into a number and a unit. Each hide case below empties the number and
        // puts a message into the unit view, whose text size depends on the case.
        var uiShowPrice = true
        val isDaChangHang = CustomizedConfigHelp.isDaChangHangCustomization(context, 0)
        var priceValue = CWAuctionPriceUtils.convertAmount(price)
        var priceUnit = CWAuctionPriceUtils.convertAmountUnit(price)

        var priceUnitSize = 15f

        // Type 1 hides the price with "仅认证会员可见" (certified members only). Type 2 hides it with
        // "保证金不足" (insufficient deposit). Both keep the 15 sp unit size.
        when (showPriceType) {
            1 -> {//仅认证会员可见
                uiShowPrice = false
                priceValue = ""
                priceUnit = "仅认证会员可见"
            }
            2 -> {//保证金不足
                uiShowPrice = false
                priceValue = ""
                priceUnit = "保证金不足"
            }
            else -> {
                // 大昌行定制且状态为 6 时隐藏价格
                if (isDaChangHang && aucitonTimeStatus == 6) {
                    // Status 6 under that customization masks the price as "****" at 20 sp. All
                    // other cases show the number with a 12 sp unit.
                    uiShowPrice = false
                    priceValue = ""
                    priceUnit = "****"
                    priceUnitSize = 20f
                } else {
                    priceUnitSize = 12f
                }
            }
        }

        // Both panels are updated identically. The unit view is always visible because it carries
        // either the unit or the hide message.
        tvShrinkCurPrice.visibility = if (uiShowPrice) View.VISIBLE else View.GONE
        if (uiShowPrice)
            tvShrinkCurPrice.text = Utils.toString(priceValue)
        tvShrinkCurPriceUnit.visibility = View.VISIBLE
        tvShrinkCurPriceUnit.text = Utils.toString(priceUnit)
        tvShrinkCurPriceUnit.textSize = priceUnitSize
        tvShrinkCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        tvExpandCurPrice.visibility = if (uiShowPrice) View.VISIBLE else View.GONE
        if (uiShowPrice)
            tvExpandCurPrice.text = Utils.toString(priceValue)
        tvExpandCurPriceUnit.visibility = View.VISIBLE
        tvExpandCurPriceUnit.text = Utils.toString(priceUnit)
        tvExpandCurPriceUnit.textSize = priceUnitSize
        tvExpandCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    private fun setTimer(car: CWASDetailComplete) {
        // A localSecondsName containing "-" is treated as the standby display when the timer text
        // is built.
        val isStandbyStatus = Utils.toString(car.localSecondsName).contains("-")
        val timerOfVehicle = CWASStateTransition.timerOfVehicle(
            true, isStandbyStatus,
            Utils.toString(car.localSecondsName), car.auctionType, car.localStatus, car.apStartTime, car.apEndTime, car.mpStartTime, car.mpEndTime
        )
        timerOfVehicle.statusName
        var timeDesc = timerOfVehicle.timer
        // Statuses 1 and 3 put the timer on the right. Statuses 2 and 4 put it in the middle, next
        // to my price. Statuses 5 to 8 replace it with the result text. Other statuses hide every
        // timer view.
        when (car.localStatus) {
            1, 3 -> {
                tvShrinkMiddleTimer.visibility = View.GONE
                tvShrinkMiddleTimer.text = ""
                llShrinkMyPrice.visibility = View.GONE

                tvShrinkRightTimer.visibility = View.VISIBLE
                tvShrinkRightTimer.text = Utils.toString(timeDesc)

                tvExpandMiddleTimer.visibility = View.GONE
                tvExpandMiddleTimer.text = ""

                tvExpandRightTimer.visibility = View.VISIBLE
                tvExpandRightTimer.text = Utils.toString(timeDesc)
            }

            2, 4 -> {// 倒计时不足 30 秒时切换颜色
                tvShrinkMiddleTimer.visibility = View.VISIBLE
                tvShrinkMiddleTimer.text = Utils.toString(timeDesc)
                // The middle timer turns to the primary colour in the last 30 seconds. 31 s is
                // still the nav colour, 30 s is not.
                tvShrinkMiddleTimer.setTextColor(ContextCompat.getColor(context, if (car.localSeconds > 30) R.color.title_nav else R.color.pri_color))
                llShrinkMyPrice.visibility = View.VISIBLE
                tvShrinkRightTimer.visibility = View.GONE
                tvShrinkRightTimer.text = ""

                tvExpandMiddleTimer.visibility = View.VISIBLE
                tvExpandMiddleTimer.text = Utils.toString(timeDesc)
                tvExpandMiddleTimer.setTextColor(ContextCompat.getColor(context, if (car.localSeconds > 30) R.color.title_nav else R.color.pri_color))
                tvExpandRightTimer.visibility = View.GONE
                tvExpandRightTimer.text = ""
            }
            5, 6, 7, 8 -> {// 结束
                // 5 is "ended, settlement in progress", 6 and 8 "ended, not won", 7
                // "congratulations, won".
                if (car.localStatus == 5) {
                    timeDesc = "已结束 结标处理中"
                } else if (car.localStatus == 6 || car.localStatus == 8) {
                    timeDesc = "已结束 您未中标"
                } else if (car.localStatus == 7) {
                    timeDesc = "恭喜您！ 已中标"
                }

                tvShrinkMiddleTimer.visibility = View.GONE
                tvShrinkMiddleTimer.text = ""
                llShrinkMyPrice.visibility = View.GONE

                tvShrinkRightTimer.visibility = View.VISIBLE
                tvShrinkRightTimer.text = Utils.toString(timeDesc)

                tvExpandMiddleTimer.visibility = View.GONE
                tvExpandMiddleTimer.text = ""
                tvExpandRightTimer.visibility = View.VISIBLE
                tvExpandRightTimer.text = Utils.toString(timeDesc)
            }
            else -> {
                tvShrinkMiddleTimer.visibility = View.GONE
                tvShrinkMiddleTimer.text = ""
                llShrinkMyPrice.visibility = View.GONE

                tvShrinkRightTimer.visibility = View.GONE
                tvShrinkRightTimer.text = ""

                tvExpandMiddleTimer.visibility = View.GONE
                tvExpandMiddleTimer.text = ""

                tvExpandRightTimer.visibility = View.GONE
                tvExpandRightTimer.text = ""
            }
        }
    }

    // Sets up the bottom action panel from the auction time status and deposit status of the car
    private fun setBottom(car: CWASDetailComplete) {
        // From status 5 on, the action row and input are hidden, the button reads "竞价结束" (bidding
        // ended) and is not clickable, and both panels close.
        if (car.aucitonTimeStatus >= 5) { //竞价结束
            llShrinkAction.visibility = View.GONE
            llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
            llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
            tvShrinkBidRecord.visibility = View.GONE
            tvShrinkRobotBid.visibility = View.GONE
            tvShrinkAction.setText("竞价结束")
            tvShrinkAction.textSize = 16f
            tvShrinkAction.paint.isFakeBoldText = false
            tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c21)
            tvShrinkAction.isClickable = false

            llExpandInputPrice.visibility = View.GONE
            setBottomPanel(null)
            return
        }
        // A non-zero deposit status shows the server's button text. Tapping it runs deposit
        // validation for statuses 1 to 3, and the bid path for any other value.
        if(car.depositStatus!= 0) {    //保证金按钮
            llShrinkAction.visibility = View.VISIBLE
            llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
            llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
            tvShrinkBidRecord.visibility = View.GONE
            tvShrinkRobotBid.visibility = View.GONE
            tvShrinkAction.setText(Utils.toString(car.depositBtnText))
            tvShrinkAction.textSize = 16f
            tvShrinkAction.paint.isFakeBoldText = false
            tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c21)
            tvShrinkAction.isClickable = true

            llExpandInputPrice.visibility = View.GONE
            return
        }
        // Statuses 1 and 3 offer "查看收费详情" (view fee details) with no price input. Other statuses
        // below 5 change nothing here.
        when (car.aucitonTimeStatus) {
            1,
            3 -> {    //查看收费详情
                llShrinkAction.visibility = View.VISIBLE
                llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
                llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
                tvShrinkBidRecord.visibility = View.GONE
                tvShrinkRobotBid.visibility = View.GONE
                tvShrinkAction.setText("查看收费详情")
                tvShrinkAction.textSize = 14f
                tvShrinkAction.paint.isFakeBoldText = true
                tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
                tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_trans_border_ff6600_c21)
                tvShrinkAction.isClickable = true

                llExpandInputPrice.visibility = View.GONE
            }
            2 -> {    //暗拍机会
                llShrinkAction.visibility = View.VISIBLE
                llShrinkAction.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
                llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), 0, DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
                tvShrinkBidRecord.visibility = View.GONE
                tvShrinkRobotBid.visibility = View.GONE
                tvShrinkAction.setText(if (car.apBidPriceSurplusCount > 0) "我要出价(剩${Utils.toString(car.apBidPriceSurplusCount)}次暗拍出价机会)" else "查看出价(剩0次暗拍出价机会)")
                tvShrinkAction.textSize = 14f
                tvShrinkAction.paint.isFakeBoldText = true
                tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
                tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c21)
                tvShrinkAction.isClickable = true

                llExpandInputPrice.visibility = View.VISIBLE
                llExpandInputPriceNoTip.visibility = if (car.apBidPriceSurplusCount > 0) View.VISIBLE else View.GONE //如果还有暗拍机会
                tvExpandAPMsg.visibility = View.VISIBLE
                tvExpandMsg.visibility = if (car.apBidPriceSurplusCount > 0) View.VISIBLE else View.GONE
            }
            4 -> {    //我要出价
                llShrinkAction.visibility = View.VISIBLE
                llShrinkAction.setBackgroundResource(R.drawable.cw_bg_f7f7f7_border_c_lt_rt16)
                llShrinkAction.setPadding(DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f), DisplayUtil.dip2px(context,15f), DisplayUtil.dip2px(context,10f))
                tvShrinkBidRecord.visibility = View.VISIBLE
                tvShrinkRobotBid.visibility = View.VISIBLE
                // Status 4 (open bidding) also shows the bid-record and robot buttons. The robot
                // button reads "修改出价" (change bid) once a robot bid is set.
                tvShrinkRobotBid.setText(if (car.isBtnRobotDisabled == 1) "修改出价" else "机器人出价")
                tvShrinkAction.setText("我要出价")
                tvShrinkAction.textSize = 14f
                tvShrinkAction.paint.isFakeBoldText = true
                tvShrinkAction.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
                tvShrinkAction.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c21)
                tvShrinkAction.isClickable = true

                llExpandInputPrice.visibility = View.VISIBLE
                llExpandInputPriceNoTip.visibility = View.VISIBLE
                tvExpandAPMsg.visibility = View.GONE
                tvExpandMsg.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Public entry that only cancels the countdowns.
     */
    fun release() {
        //CountDownTimer
        releaseCountDownTimer()
    }

    private fun addCountDownTimer(countDownTimer: CusCountDownTimer) {
        try {
            // Entries are appended and never removed here. Cancelling runs over every entry ever
            // added.
            countDownTimerList.add(countDownTimer)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun releaseCountDownTimer() {
        try {
            // A throw while cancelling is printed and stops the loop.
            for (countDown in countDownTimerList) {
                countDown.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 拍卖倒计时类
     *
     * [CusCountDownTimer.onTick]每跳更新剩余秒数和时分秒显示，并刷新界面
     *
     * [CusCountDownTimer.onFinish]结束时重新计算状态，必要时重新开始倒计时或进行跳转
     */
    inner class CusCountDownTimer(private val car: CWASDetailComplete, millisInFuture: Long, countDownInterval: Long, private val sourceFrom: String) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Runs about once a second. For example, 14,999 ms left gives 14 seconds, because the
         * division truncates.
         */
        override fun onTick(millisUntilFinished: Long) {
            car.localSeconds = millisUntilFinished / 1000
            Log.i("CusCountDownTimerAAAA", "onTick: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " sourceFrom=" + sourceFrom + " this=" + this)

            val time = car.localSeconds * 1000
            val days = time / (24 * 60 * 60 * 1000)
            // The clock text is rebuilt only for live countdowns under a day. Longer ones keep the
            // date set by computeAuctionStatusAndTimer.
            if (days < 1 && !car.isDisableCountDownTimer) {
                car.localSecondsName = DateUtil.convertToTimeSeconds(time, days)
            }
            //监拍
            this@CWPackageAuctionDetailActivity.onTick(millisUntilFinished / 1000, car, sourceFrom)

            // Every tick redraws the timer, the price and the action row from this timer's car.
            setTimer(car)
            updatePriceInfo(car)
            setBottom(car)
        }

        /**
         * At zero, status and seconds are recomputed from server time, and the screen is redrawn
         * before deciding what comes next.
         */
        override fun onFinish() {
            Log.i("CusCountDownTimerAAAA", "onFinish: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds)
            computeAuctionStatusAndTimer(car)
            setTimer(car)
            updatePriceInfo(car)
            setBottom(car)
            Log.i("CusCountDownTimerAAAA", "onFinish2: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds)

            // If the recomputed state is still live (status 4 or time left), a fresh timer
            // replaces this one. Its source tag gets "onFinish" appended.
            if (!car.isDisableCountDownTimer && (car.localStatus == 4 || car.localSeconds > 0)) {
                this@CWPackageAuctionDetailActivity.releaseCountDownTimer()

                val countDownTimer = CusCountDownTimer(car, car.localSeconds * 1000, 1000, Utils.toString(sourceFrom) + "onFinish")
                countDownTimer.start()
                this@CWPackageAuctionDetailActivity.addCountDownTimer(countDownTimer)
            } else {
                //拍卖类型3、4按设置跳转下一台，其他类型结束
                if (car.auctionType == 3 || car.auctionType == 4) {
                    // Types 3 and 4 move on only when the flag is set, no time is left and the
                    // status is 4 or higher.
                    if (this@CWPackageAuctionDetailActivity.isAutoJumpNextOfCJP && car.localSeconds <= 0 && (car.auctionType == 3 || car.auctionType == 4) && car.aucitonTimeStatus >= 4) {
                        Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " toNextCarOfCJP")
                        toNextCarOfCJP(car)
                    }
                } else {
                    Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.localStatus + " LocalSeconds:" + car.localSeconds + " toNextCarOfCJP")
                    // Any other auction type reloads the lot through message 5.
                    toFinish(car)
                }

            }
        }
    }

    /**
     * Decides, in the last 15 seconds of open bidding, whether this second should poll the
     * monitoring endpoint. The interval comes from the lot's monitoringSecond value.
     */
    private fun onTick(secondsUntilFinished: Long, car: CWASDetailComplete?, sourceFrom: String) {
        val secondsUntilFinishedInt = secondsUntilFinished.toInt()
        val searchSecond = Utils.toNumeric(if (car == null) null else car.monitoringSecond)
        // The key joins lot id and seconds. For example, lot 88 at 12 seconds gives "88|12", so a
        // restarted timer landing on the same second does not poll twice.
        val refreshInfo = Utils.toString(if (car == null) null else car.auctionItemID) + "|" + Utils.toString(secondsUntilFinishedInt)

        // Only status 4 (bidding), seconds 1 to 15, and a positive monitoringSecond qualify. The
        // key is stored before deciding, so every second examined counts as seen.
        if (car != null && Utils.toNumeric(car.aucitonTimeStatus) == 4) {
            //竞拍中
            if (secondsUntilFinishedInt > 0 && secondsUntilFinishedInt <= 15) {
                if (searchSecond > 0 && (Utils.stringIsNullOrEmpty(lastRefreshInfo) || refreshInfo != lastRefreshInfo)) {
                    lastRefreshInfo = refreshInfo
                    //剩余15s内按监拍秒数判断是否刷新
                    var monitoring = false
                    // With an interval of 8 or more, it polls twice: at 15 seconds and when the
                    // remaining time equals the interval. For example, 10 polls at 15 and at 10.
                    if (searchSecond >= 8) {
                        if (secondsUntilFinished == 15L || secondsUntilFinished == searchSecond.toLong()) {
                            monitoring = true
                        }
                    } else {
                        if (searchSecond == 7) { //剩余1秒 8秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 1
                        } else if (searchSecond == 6) { //剩余3秒 9秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 3
                        } else if (searchSecond == 5) { //剩余5秒 10秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 0
                        } else if (searchSecond == 4) { //剩余3秒 7秒 11秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 3
                        } else if (searchSecond == 3) { //剩余3秒 6秒 9秒 12秒 15秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 0
                        } else if (searchSecond == 2) { //剩余奇数秒时刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 1
                        } else if (searchSecond == 1) { //每秒刷新一次
                            monitoring = secondsUntilFinishedInt % searchSecond == 0
                        }
                    }
                    // A chosen second sends one poll tagged with this timer's source.
                    if (monitoring) {
                        auctionMonitoring(sourceFrom)
                    }
                }
            }
        }
    }

    private fun toFinish(car: CWASDetailComplete) {
        // Posts message 5, so the reload runs through the handler with the countdown-end source.
        handler!!.sendEmptyMessage(5)
    }

    private fun toNextCarOfCJP(car: CWASDetailComplete) {
    }

    override fun processTask() {

    }
}
