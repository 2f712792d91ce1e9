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
    private lateinit var ivTradingRules: DragFloatingActionButton
    private lateinit var flQuickCollect: FrameLayout
    private lateinit var tvLike: TextView
    private lateinit var tvRemind: TextView
    private lateinit var tvLiveRoom: TextView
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
    private lateinit var llShrinkAction: LinearLayout
    private lateinit var flActivityContainer: FrameLayout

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
    private lateinit var etExpandPrice: EditText
    private lateinit var llExpandInputPriceNoTip: LinearLayout
    private lateinit var tvExpandMoreThanAPHighestPrice: TextView
    private lateinit var tvExpandMsg: TextView
    private lateinit var tvExpandAPMsg: TextView
    private lateinit var vBottomLine: View
    private lateinit var ivGuide: ImageView
    private lateinit var rlContentBox: RelativeLayout

    private lateinit var vExpandMask: View
    private lateinit var flGuide: FrameLayout
    private lateinit var flContent: FrameLayout

    private lateinit var flVideoContainerFlow: DragFrameLayout
    private lateinit var flVideoContainerFlowVideo: FrameLayout
    private lateinit var ivVideoContainerFlowClose: ImageView
    private lateinit var sbVideoContainerFlowProgress: AppCompatSeekBar

    private lateinit var flWXLiveContainer: DragFrameLayout
    private lateinit var ivSeeAuctionVehicle: ImageView

    private var auctionItemID = 0
    private var auctionSessionID = 0
    private var vehicleList: MutableList<Int> = mutableListOf()

    private var pageSource = 0
    private var bidBtnSource = 1
    private var isAutoJumpNextOfCJP = false
    private var isTopTipAnimationing = false
    private var fromMainActivity = false
    private var loadCompleted = false

    var countDownTimerList: ArrayList<CusCountDownTimer> = ArrayList<CusCountDownTimer>()

    private lateinit var request: CWParamsRequest<CWAuctionVehicleDetailRequest>
    private lateinit var subRequest: CWAuctionVehicleDetailRequest
    var lastRefreshInfo: String? = null
    internal var carDetail: CWASDetailComplete? = null
    private var carOfHeader: CWASDetailComplete? = null

    /**
     * Runs on the main looper so refresh() and loadHeaderData() can touch views. Message 4 reloads
     * the whole screen and message 5 reloads only the header. Pending messages are dropped in
     * onDestroy.
     */
    internal var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4 -> refresh()
                5 -> loadHeaderData("countDownFinishRefresh")
            }
            super.handleMessage(msg)
        }
    }
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var holder: CWASDetailPackageHeaderUtils.AuctionHeaderViewHolder? = null
    private var quickAdapter: CWASDetailAmountAdapter? = null
    private var keyboardUtil: CWKeyboardUtil? = null
    private lateinit var keyBoardView: CWNumberKeyBoardView
    private var auctionHtmlModel: AuctionHtmlModel? = null

    private var recordUtils: CWAuctionRecordUtils? = null
    private var service: CWAuctionService? = null

    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subRemindRequest: CWDealerCollectionFollowRequest? = null

    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null

    internal var becomeBidMemberFragment: CWBecomeBidMemberFragment? = null
    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null

    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null
    private var priceRecordsFragment: CWAVDetailPriceRecordsFragment? = null
    internal var storeReviewFragment: CWStoreReviewFragment? = null
    internal var remindDialog: CWCommomDialog? = null
    private var tipDialog: Dialog? = null

    private var popupPriceDialog = false

    private var localMediaPlayer: MediaPlayer? = null

    // Slides the top tip in
    private val objectAnimator1 by lazy {
        // Built lazily on first use, so tvTopTip must already be bound by then, or the lateinit
        // access throws.
        ObjectAnimator.ofFloat(tvTopTip, "translationY", -300.0f, 50.0f).setDuration(250L)
    }

    // Slides the top tip out
    private val objectAnimator2 by lazy {
        ObjectAnimator.ofFloat(tvTopTip, "translationY", 50.0f, -300.0f).setDuration(250L)
    }

    private val animatorSet by lazy { AnimatorSet() }

    // Keeps at most two decimals in the price input
    private val etPriceWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                // Trims the input to two decimals. For "12.345", indexOf(".") is 2 and 6 - 1 - 2 =
                // 3 > 2, so it keeps subSequence(0, 5), "12.34". A value with no dot, or with two
                // decimals or fewer, is left as is.
                if (s.toString().contains(".") && s.length - 1 - s.toString().indexOf(".") > 2) {
                    val newText = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                    // setText calls this watcher again. The second pass sees only two decimals and
                    // stops, so there is no loop.
                    etExpandPrice.setText(newText)
                    // setText moves the cursor back to the start, so it is put at the end of the
                    // trimmed text.
                    etExpandPrice.setSelection(newText.length)
                }
            } catch (e: Exception) {
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Runs after every edit, including the trimming setText above, so the action price
            // layout always matches the text shown.
            setActionPriceLayout()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    override fun updateNotify(messageType: Int, content: Any) {
        // Only message type 3 is handled. For that type the content must be a
        // CWAuctionReceiveVehicle, or the cast throws.
        if (messageType == 3) setPushInfo(content as CWAuctionReceiveVehicle)
    }

    override fun onRestart() {
        super.onRestart()

        // Rebuilds vehicleList from the top item and the current carDetail, without duplicates. If
        // the adapter has no items, the list is left untouched.
        if (adapter != null && Utils.listIsValid(adapter!!.items)) {
            vehicleList.clear()
            val topOne = getTopOneCarDetailOfAdapter()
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

        // Reset on every resume, so each visible period is timed on its own.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // The stay time is in whole seconds and truncated: 2999 ms counts as 2. Each pause reports
        // its own period.
        val time = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, time)

        super.onPause()

    }

    override fun onDestroy() {
        // Unregisters this watcher before the header and the dialogs are released, so push
        // handling is detached first.
        WSHelp.getInstance().remove(this)
        WindowController.getInstance().clearValueOfVehicleDetail()

        if (holder != null) {
            holder!!.release()
        }

        // Drops the queued refresh messages so refresh() or loadHeaderData() cannot run after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null)

        // Each dismiss has its own try, so one failing dialog or fragment does not skip the
        // cleanup after it. Every field is nulled whether the dismiss worked or not.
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

        clearTopTipAnimator()

        try {
            if (localMediaPlayer != null) {
                localMediaPlayer!!.release()
            }
        } catch (e: Exception) {
        }
        localMediaPlayer = null

        // super.onDestroy() is called last, after this screen's own resources are released.
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back always finishes this screen directly, without calling super.onBackPressed().
        finish()
    }

    // Applies a pushed bid to the vehicle shown in the header
    private fun setPushInfo(receive: CWAuctionReceiveVehicle?) {
        if (adapter != null) {
            // A null receive throws here. The method returns early only when aid is not positive
            // and the list is empty. Any other push is still ignored unless its aid matches the
            // header item.
            if (receive!!.aid <= 0 && !Utils.listIsValid(adapter!!.items)) {
                return
            }
            val carOfHeader = this.carOfHeader
            if (carOfHeader != null && carOfHeader.auctionItemID == receive.aid) {
                // For bid type 1, the shared fields such as maxPrice update for every bidder. The
                // fields for my own bid update only when the bidder is this user.
                if (receive.bpt == 1) {
                    carOfHeader.warningLamp2 = receive.wl2
                    carOfHeader.maxPrice = receive.bp
                    // mpEndTime is replaced only when ist is 1. Otherwise the old end time is
                    // kept.
                    if (receive.ist == 1) {
                        carOfHeader.mpEndTime = receive.mt
                    }
                    if (userId == receive.did) {
                        carOfHeader.myBidPrice = receive.bp
                        carOfHeader.myCommission = receive.ca
                        carOfHeader.myPoundage = receive.sa
                    }
                    carOfHeader.myBidPriceRank = receive.rl
                    carOfHeader.bidPriceType = receive.bpt
                    carOfHeader.priceAnimateCount = 1
                    // Location 2 is used only for auction type 3 when my bid is above the current
                    // max. Every other case resets it to 1.
                    if (carOfHeader.myBidPrice > carOfHeader.maxPrice && carOfHeader.auctionType == 3) {
                        carOfHeader.localWarningLampLocation = 2
                    } else {
                        carOfHeader.localWarningLampLocation = 1
                    }
                    val holder = this.holder
                    if (holder != null) {
                        holder.init(holder, carOfHeader, "setPushInfo明拍出价")
                    }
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
                // Runs for any push that matches the header item, even one whose bid type is
                // neither 1 nor 2.
                toDownOfTopTip(carOfHeader)
                // Play the new price sound only while this screen is in the foreground
                val foregroundActivity = ForegroundCallbacks.activity
                val currentActivity = context
                // The sound is skipped for the special app config. It is also skipped unless the
                // foreground activity is this same, still-live instance.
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
        // The left, right and bottom bar insets become padding. The top padding is always set to
        // 0.
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

}
