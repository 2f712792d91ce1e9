package com.beldetor.business.activity.auction

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.CWNoScrollGridView
import com.beldetor.library.view.DragFloatingActionButton
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

/**
 * Package auction detail: vehicle list, bottom bid panel and remind/follow/share actions.
 */
class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    /**
     * Defaults to 0 and is forwarded unchanged to the vehicle detail page.
     */
    private var pageSource: Int = 0

    private var lastRefreshInfo: String? = null
    /**
     * The request fields stay null until initView builds them.
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null

    //提醒
    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subRemindRequest: CWDealerCollectionFollowRequest? = null

    //关注
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    /**
     * Must be assigned before initView runs. initView sends message 4 on it, and a lateinit read
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler

    private lateinit var rlContentBox: RelativeLayout
    private lateinit var rlHeaderBar: RelativeLayout
    private lateinit var ivTitleBack: ImageView
    private lateinit var tvRemind: TextView
    private lateinit var tvLike: TextView
    private lateinit var rlShare: RelativeLayout
    private lateinit var ivShare: ImageView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var flContent: FrameLayout
    private lateinit var recyclerView: RecyclerView

    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private lateinit var vBottomLine: View
    private lateinit var tvTopTip: TextView

    private lateinit var llShrinkBox: LinearLayout

    private lateinit var tvShrinkCurPriceTip: TextView
    private lateinit var tvShrinkMoreThanAPHighestPrice: TextView
    private lateinit var tvShrinkCurPriceType: TextView
    private lateinit var tvShrinkCurPrice: TextView
    private lateinit var tvShrinkCurPriceUnit: TextView
    private lateinit var tvShrinkMiddleTimer: TextView
    private lateinit var llShrinkMyPrice: LinearLayout
    private lateinit var tvShrinkMyPrice: TextView
    private lateinit var tvShrinkMyPriceUnit: TextView
    private lateinit var tvShrinkRightTimer: TextView
    private lateinit var llShrinkAction: LinearLayout
    private lateinit var tvShrinkRobotBid: TextView
    private lateinit var tvShrinkAction: TextView
    private lateinit var tvShrinkBidRecord: TextView

    private lateinit var depositValidateUtils: CWASDealerDepositValidateUtils
    private lateinit var recordUtils: CWAuctionRecordUtils
    private lateinit var service: CWAuctionService
    private lateinit var auctionHtmlModel: AuctionHtmlModel

    private lateinit var vExpandMask: View
    private lateinit var flQuickCollect: FrameLayout
    private lateinit var llExpandBox: LinearLayout
    private lateinit var tvExpandCurPriceTip: TextView
    private lateinit var tvExpandMoreThanAPHighestPrice: TextView
    private lateinit var tvExpandToShrink: TextView
    private lateinit var tvExpandCurPriceType: TextView
    private lateinit var tvExpandCurPrice: TextView
    private lateinit var tvExpandCurPriceUnit: TextView
    private lateinit var tvExpandMiddleTimer: TextView
    private lateinit var tvExpandRightTimer: TextView
    private lateinit var llExpandPriceInfo: LinearLayout
    private lateinit var tvExpandMyPrice: TextView
    private lateinit var llExpandMyCommission: LinearLayout
    private lateinit var tvExpandMyCommission: TextView
    private lateinit var llExpandMyServiceFee: LinearLayout
    private lateinit var tvExpandMyServiceFee: TextView
    private lateinit var tvExpandMyTotalFee: TextView
    private lateinit var tvExpandMyTotalFeeIntro: TextView
    private lateinit var llExpandInputPrice: LinearLayout
    private lateinit var llExpandInputPriceNoTip: LinearLayout
    private lateinit var gvExpandQuickBid: CWNoScrollGridView
    private lateinit var etExpandPrice: EditText
    private lateinit var tvExpandActionPrice: TextView
    private lateinit var tvExpandPriceLineUnit: TextView
    private lateinit var tvExpandAPMsg: TextView
    private lateinit var tvExpandMsg: TextView
    private lateinit var keyBoardView: CWNumberKeyBoardView
    private lateinit var tvLiveRoom: TextView
    private lateinit var flWXLiveContainer: DragFrameLayout
    private lateinit var ivTradingRules: DragFloatingActionButton
    private lateinit var flActivityContainer: FrameLayout
    private lateinit var ivSeeAuctionVehicle: ImageView

    private lateinit var flVideoContainerFlow: DragFrameLayout
    private lateinit var flVideoContainerFlowVideo: FrameLayout
    private lateinit var ivVideoContainerFlowClose: ImageView
    private lateinit var sbVideoContainerFlowProgress: AppCompatSeekBar
    private lateinit var flGuide: FrameLayout
    private lateinit var ivGuide: ImageView

    /**
     * Binds the views, builds the request objects once, lays out the bottom panel and list, and
     * finally sends message 4 to start the first data load.
     */
    private fun initView() {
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

        service = ServiceUtils.getService(this, CWAuctionService::class.java)
        auctionHtmlModel = AuctionHtmlModel(this)
        recordUtils = CWAuctionRecordUtils(context)
        depositValidateUtils = CWASDealerDepositValidateUtils(this)

        // Falls back to 0 when there is no signed-in account.
        userId = account?.userID ?: 0

        // Each sub-request is created before its wrapper, so the wrapper is handed a non-null
        // param. Both are created only when still null, so calling this again keeps the existing
        // instances.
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

        // Cleared so the next load does not compare against data from an earlier load.
        lastRefreshInfo = null

        // The top margin is the status bar height plus 10dp, so the header clears the status bar.
        // For example, a 24dp status bar at density 3 gives 72px + 30px = 102px. If the lookup
        // throws, a flat 40dp is used instead.
        val statusBarHeight = try {
            DisplayUtil.getStatusHeight(this) + DisplayUtil.dip2px(this, 10f)
        } catch (e: Exception) {
            DisplayUtil.dip2px(this, 40f)
        }
        // The cast holds only while rlContentBox sits inside a FrameLayout. Any other parent makes
        // it throw ClassCastException.
        val lpContentBox: FrameLayout.LayoutParams = rlContentBox.layoutParams as FrameLayout.LayoutParams
        lpContentBox.topMargin = statusBarHeight
        rlContentBox.layoutParams = lpContentBox

        clearTopTipAnimator()

        // The tag is cleared along with the visibility, so nothing attached to the tip carries
        // over.
        tvTopTip.setTag(null)
        tvTopTip.visibility = View.GONE

        // Offsets are in pixels. The spinner scales in and travels from -20px to 100px from the
        // top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // Pull-to-refresh posts the same message 4 used for the first load, so both go through one
        // reload path.
        swipeRefreshLayout.setOnRefreshListener {
            Log.i("onRefresh", "onRefresh")
            handler.sendEmptyMessage(4)
        }

        // The cast selects the nullable-Boolean overload of setBottomPanel. This call must come
        // before initBottomPanel.
        setBottomPanel(null as Boolean?)
        initBottomPanel()

        //显示
        flQuickCollect.visibility = View.VISIBLE
        // The live-room entry starts hidden with no tag and stays that way until data sets it.
        tvLiveRoom.setTag(null)
        tvLiveRoom.visibility = View.GONE

        // Set the adapter
        adapter = CWVehicleDetail2Adapter(ArrayList(), context, null)
        // A vertical list that is not reversed, so the first item sits at the top.
        val manager = CusLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(manager)

        // Zero durations make list inserts, changes, moves and removals show at once with no
        // animation. The !! throws if the item animator has been set to null.
        recyclerView.getItemAnimator()!!.addDuration = 0
        recyclerView.getItemAnimator()!!.changeDuration = 0
        recyclerView.getItemAnimator()!!.moveDuration = 0
        recyclerView.getItemAnimator()!!.removeDuration = 0

        // The header is added before the adapter is attached. The decoration pins items of view
        // type 1 as sticky headers, and header clicks are disabled.
        addHeader()
        recyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .enableDivider(false).disableHeaderClick(true).create())

        recyclerView.adapter = adapter

        // If getItem or the cast throws, type stays 0 and the click does nothing. Only item type
        // 13 is handled.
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
                    // Items with no auction item ID (<= 0), or with showPriceType 1, open the
                    // member-certification dialog instead of the detail page. The dialog cannot be
                    // cancelled. Only the positive button opens CWUserInfoActivity.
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
                        // The detail page always gets type 1, along with this page's pageSource
                        // and the item's session ID.
                        val detailIntent = Intent(
                            context,
                            CWPackageAuctionVehicleDetailActivity::class.java
                        )
                            .putExtra("auctionItemID", item.getAuctionItemID())
                            .putExtra("type", 1)
                            .putExtra("auctionSessionID", item.getAuctionSessionID())
                            .putExtra("pageSource", pageSource)
                        // The result comes back through onActivityResult under the VEHICLE_DETAIL
                        // request code.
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
}
