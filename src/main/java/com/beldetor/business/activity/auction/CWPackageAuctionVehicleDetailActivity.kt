/*
 * Shows one auction vehicle's detail as a single RecyclerView. A banner header and a package
 * header come first, followed by grouped rows built from the detail response and from a car-info
 * JSON that is downloaded separately. Loading runs as a chain: initView wires the views, requests
 * and listeners. The public-config callback then posts message 4, the handler calls refresh, and
 * loadHeaderData fetches the detail into carDetail. resultHandler turns that into the first groups
 * with setNewData, and loadCarInfo downloads JSON in the background so that updateCarInfo can
 * append the remaining groups with addData and stop the spinner. Clicks read carOfHeader through
 * topOneCarDetailOfAdapter. Dialogs and fragments are held in fields so each new one replaces the
 * previous one and onDestroy can dismiss them all.
 */
package com.beldetor.business.activity.auction

import android.app.Dialog
import android.graphics.Color
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWPDFWebViewActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWCarDrivinLicenseGetDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarInfo
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue
import com.beldetor.business.entity.auction.CWASDetailLevel
import com.beldetor.business.entity.auction.CWASDetailSXImgKeyValue
import com.beldetor.business.entity.auction.CWASDetailSeeCarInfoKeyValue
import com.beldetor.business.entity.auction.CWDriverServiceGetCarDetail
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.common.PublicConfig
import com.beldetor.business.fragment.auction.CWContactMobileFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.fragment.user.CWBottomMsgFragment
import com.beldetor.business.fragment.user.CWCarLevelFragment
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWASDetailPackageDetailHeaderUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.beldetor.library.view.DragFloatingActionButton
import com.lidroid.xutils.http.ResponseInfo
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

/**
 * Overrides getContentView, initData and bindView from CWCommonBaseActivity. loadHeaderData reads
 * the intent fields that initData fills, but it only runs later, after the asynchronous
 * public-config callback or a pull-to-refresh. The activity handles its own toolbar and bottom
 * views through onClick, keyed on view id.
 */
class CWPackageAuctionVehicleDetailActivity : CWCommonBaseActivity(), View.OnClickListener {
    /**
     * Starts as the "auctionItemID" intent extra. resultHandler overwrites it with the id in each
     * detail response, so every later refresh requests the id the server returned. Click handlers
     * fall back to it when carOfHeader is still null.
     */
    private var auctionItemID = 0
    private lateinit var toolbar: Toolbar
    private lateinit var flToolbar: FrameLayout
    private lateinit var rlHeaderTitle: RelativeLayout
    private lateinit var rlTitleBack: RelativeLayout
    var tvMinPriceIntro: TextView? = null
    var tvMinPrice: TextView? = null
    var tvIntro: TextView? = null
    private lateinit var llFollow: LinearLayout
    private lateinit var tvFollow: TextView
    private lateinit var rlHeaderBar: RelativeLayout
    private lateinit var rlBack: RelativeLayout
    private lateinit var llLike: LinearLayout
    private lateinit var ivLike: ImageView
    private lateinit var tvLikeCount: TextView
    private lateinit var rlShare: RelativeLayout
    private lateinit var ivShare: ImageView

    // Interior flow content
    private lateinit var flContent: LinearLayout
    private lateinit var srlRoot: BannerRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds every row below the two headers. Rows are CWListType objects whose numeric item type
     * selects the layout, for example 1 for a group title and 2 for the split bar that closes a
     * group.
     */
    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var layoutManager: CusLinearLayoutManager? = null

    // Bottom
    var llBootom: LinearLayout? = null
    var llBootomOfVideo: LinearLayout? = null
    var tvBottomFirst: TextView? = null
    var tvBottomSecond: TextView? = null
    var tvBottomThird: TextView? = null
    var tvBottomFourth: TextView? = null
    private lateinit var flQuickCollect: FrameLayout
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

    // Header
    private var holder: CWASDetailPackageDetailHeaderUtils.AuctionHeaderViewHolder? = null

    //Banner
    private var bannerUtils: CWASDetailBannerUtils? = null
    private var bannerHolder: CWASDetailBannerUtils.AuctionBannerViewHolder? = null

    /**
     * Filled from the "type" intent extra. Inside getCarDriVinLicenseDetail, the parameter of the
     * same name shadows this field.
     */
    private var type = 0
    private var recordUtils: CWAuctionRecordUtils? = null

    //Request
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null
    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null
    private var subValidateRequest: CWDealerDepositValidateRequest? = null

    private var service: CWAuctionService? = null
    /**
     * Holds the latest detail response. resultHandler also writes bidPriceType, surplusCount and
     * bidPrice into it before it is cloned into carOfHeader and into the type 14, 16 and 17 rows.
     */
    private var carDetail: CWASDetailComplete? = null

    private var mapUtils: MapUtils? = null
    private var mapChoiceFragment: CWMapChoiceFragment? = null
    private var tipDialog: Dialog? = null
    private var permissionUtils: PermissionUtils? = null
    private var startTime: Long = 0
    /**
     * Created on first use by onChangTuDaiJiaQuery or getCarDriVinLicenseDetail, then reused by
     * both.
     */
    var payService: PayService? = null // 物流代缴接口全局变量
    private var carLevelFragment: CWCarLevelFragment? = null
    private var contactMobileFragment: CWContactMobileFragment? = null
    private var faceAuthMsgFragment: CWBottomMsgFragment? = null // 认证弹窗
    private var certificationDialog // 实名认证弹窗
            : CWCommomDialog? = null

    private var isSameCar = true

    /**
     * When true, a normal back press returns RESULT_OK to the caller before finishing.
     */
    private var isNextCar = false
    private var auctionSessionID = 0
    private var publicRecordUtils: CWAuctionPublicRecordUtils? = null

    // data
    private var logisticsServiceTel: String? = null

    // Top one auction item
    private var carOfHeader: CWASDetailComplete? = null

    var showBottom = false
    /**
     * Read from the intent. loadHeaderData sends it as sourceType, and the tvBottomFirst click
     * passes it on to the package detail screen.
     */
    private var pageSource = 0

    /**
     * Bound to the main looper, so refresh and the view updates that follow it run on the UI
     * thread even though message 4 is sent from a network callback. onDestroy removes pending
     * messages so that a late message cannot start a load after the activity is gone.
     */
    internal var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4 -> {
                    refresh()
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        // Marks the start of the visible period that onPause measures.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds by integer division. For example, a pause 2999 ms after onResume reports
        // 2, and one 999 ms after reports 0.
        val timeMinus = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, timeMinus)

        super.onPause()
        // Stops banner playback on every pause, after the stay time has been reported.
        if (bannerUtils != null) {
            bannerUtils!!.closePlayer()
        }
    }

    override fun onDestroy() {
        // Releases the header and the record helper first, then clears queued handler messages,
        // then dismisses each dialog or sheet.
        if (holder != null) {
            holder!!.release()
        }
        if (recordUtils != null) {
            recordUtils!!.release()
        }
        handler.removeCallbacksAndMessages(null)
        // Each dismiss has its own try block, so a failure in one (for example a fragment whose
        // state is already saved) does not skip the others. Every field is nulled whether or not
        // dismiss succeeded.
        try {
            if (mapChoiceFragment != null) mapChoiceFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mapChoiceFragment = null

        try {
            if (tipDialog != null) tipDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tipDialog = null

        try {
            if (certificationDialog != null) certificationDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        certificationDialog = null

        try {
            if (faceAuthMsgFragment != null) faceAuthMsgFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        faceAuthMsgFragment = null

        try {
            if (contactMobileFragment != null) contactMobileFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        contactMobileFragment = null

        try {
            if (carLevelFragment != null) carLevelFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        carLevelFragment = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A first back press while the banner video is fullscreen only leaves fullscreen. The next
        // press closes the page.
        val isFullscreen = bannerUtils?.bannerLibPlayerView?.isFullscreen() == true
        if (isFullscreen) {
            // 全屏播放时先退出全屏
            bannerUtils?.bannerLibPlayerView?.exitFullscreen()
        } else {
            if (isNextCar) {
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        // Applies left, right and bottom bar insets to the root view and leaves the top at 0. The
        // top is handled separately by keepToolbarContentBelowStatusBar and
        // keepHeaderBelowStatusBar.
        rootView?.setPadding(
            Utils.toNumeric(bars?.left),
            0,
            Utils.toNumeric(bars?.right),
            Utils.toNumeric(bars?.bottom)
        )
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    override fun initData() {
        // Sets the navigation bar to bg2_color.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
        val data = getIntent()
        if (data != null) {
            // Each extra is read only when present, so a missing key keeps the field's default: 0
            // for the ids, type and source, and false for showBottom.
            if (data.hasExtra("auctionItemID")) auctionItemID = data.getIntExtra("auctionItemID", 0)
            if (data.hasExtra("auctionSessionID")) auctionSessionID = data.getIntExtra("auctionSessionID", 0)
            if (data.hasExtra("type")) type = data.getIntExtra("type", 0)
            if (data.hasExtra("pageSource")) pageSource = data.getIntExtra("pageSource", 0)
            if (data.hasExtra("showBottom")) showBottom = data.getBooleanExtra("showBottom", false)
        }
        // Only shows an alert. Initialization continues, and loadHeaderData later sends whatever
        // id is stored.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    override fun bindView() {
        initView()
    }

    override fun onClick(view: View) {
        val viewId = view.getId()
        if (R.id.rlBack == viewId) {
            onBackPressed()
        } else if (R.id.rlTitleBack == viewId) {
            onBackPressed()
        } else if (R.id.llFollow == viewId) {
            // Opens the main screen with currentId 2, closes this page, then logs the Umeng event.
            val intent = Intent(context, CWMainActivity::class.java).putExtra("currentId", 2)
            startActivity(intent)
            finish()
            UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_attenction")
        } else if (R.id.tvBottomFirst == viewId) {
            // Needs a loaded detail. It opens the package auction screen with the
            // dbpAuctionItemID, the session id and the current pageSource.
            val carDetailOfAdapter = topOneCarDetailOfAdapter
            if (carDetailOfAdapter != null) {
                val intent = Intent(
                    this, CWPackageAuctionDetailActivity::class.java
                )
                    .putExtra("auctionItemID", Utils.toNumeric(carDetailOfAdapter.dbpAuctionItemID))
                    .putExtra("auctionSessionID", Utils.toNumeric(carDetailOfAdapter.auctionSessionID))
                    .putExtra("pageSource", pageSource)
                startActivity(intent)
            }
        } else if (R.id.ivTradingRules == viewId) {
            // The rules page URL comes from HtmlModel.biddingInstructions and opens in the common
            // web activity. The button is visible only for the GuangHui customization.
            val url = HtmlModel(context).biddingInstructions()
            val intent = Intent(
                context, CWCommonWebActivity::class.java
            ).putExtra("url", url)
            startActivity(intent)
        } else if (R.id.ivVideoContainerFlowClose == viewId || R.id.flVideoContainerFlowVideo == viewId) {
        } else if (R.id.tvLiveRoom == viewId) {
            // The tag is set to carDetail.liveID in resultHandler. An invalid id does nothing,
            // although the button is hidden in that case anyway.
            val roomID = Utils.toString(view.getTag())
            if (Utils.stringIsValid(roomID)) {
                CWLiveUtils.enterRoom(context, roomID)
            }
        } else if (R.id.rlShare == viewId) {
            // Before any detail has loaded, it shares the intent id and passes true as the third
            // argument. Afterwards, it shares carDetail's id and passes false. Both paths record
            // the same click type.
            if (carDetail == null) {
                val mShareUtils = CWShareUtils(
                    context
                )
                mShareUtils.share(2, auctionItemID, true)
                CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_ACTION_MORE, auctionItemID, null)
            } else {
                val mShareUtils = CWShareUtils(
                    context
                )
                mShareUtils.share(2, carDetail!!.getAuctionItemID(), false)
                CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_ACTION_MORE, carDetail?.auctionItemID, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initView() {
        // flToolbar must be found before keepToolbarContentBelowStatusBar runs, because that
        // method reads its initial top padding.
        srlRoot = findViewById(R.id.srlRoot)
        flToolbar = findViewById(R.id.flToolbar)
        keepToolbarContentBelowStatusBar()
        toolbar = findViewById(R.id.toolbar)
        rlHeaderTitle = findViewById(R.id.rlHeaderTitle)
        rlTitleBack = findViewById(R.id.rlTitleBack)
        tvMinPriceIntro = findViewById(R.id.tvMinPriceIntro)
        tvMinPrice = findViewById(R.id.tvMinPrice)
        tvIntro = findViewById(R.id.tvIntro)
        llFollow = findViewById(R.id.llFollow)
        tvFollow = findViewById(R.id.tvFollow)
        rlHeaderBar = findViewById(R.id.rlHeaderBar)
        // Lets the transparent header bar over the banner get status-bar spacing, because
        // onInsetsChanged leaves the top padding at 0.
        keepHeaderBelowStatusBar(rlHeaderBar)
        rlBack = findViewById(R.id.rlBack)
        llLike = findViewById(R.id.llLike)
        ivLike = findViewById(R.id.ivLike)
        tvLikeCount = findViewById(R.id.tvLikeCount)
        rlShare = findViewById(R.id.rlShare)
        ivShare = findViewById(R.id.ivShare)

        // Interior flow content
        flContent = findViewById(R.id.flContent)
        recyclerView = findViewById(R.id.recyclerView)

        // Bottom
        llBootom = findViewById(R.id.llBootom)
        llBootomOfVideo = findViewById(R.id.llBootomOfVideo)
        tvBottomFirst = findViewById(R.id.tvBottomFirst)
        tvBottomSecond = findViewById(R.id.tvBottomSecond)
        tvBottomThird = findViewById(R.id.tvBottomThird)
        tvBottomFourth = findViewById(R.id.tvBottomFourth)
        flQuickCollect = findViewById(R.id.flQuickCollect)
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

        // 服务
        service = ServiceUtils.getService(
            context!!, CWAuctionService::class.java
        )
        auctionHtmlModel = AuctionHtmlModel(context)
        recordUtils = CWAuctionRecordUtils(context)
        permissionUtils = PermissionUtils(context)
        publicRecordUtils = CWAuctionPublicRecordUtils(context)
        mapUtils = MapUtils(context)

        // 参数
        userId = if (account != null) account.getUserID() else 0

        // 请求
        if (subRequest == null) subRequest = CWAuctionVehicleDetailRequest()
        // Each sub-request and wrapper is created only if it is still null, so calling initView
        // again keeps the existing objects.
        if (request == null) {
            request = CWParamsRequest()
            request!!.setParam(subRequest)
        }
        if (subSubscribeRequest == null) subSubscribeRequest = CWAuctionSubscribeRequest()
        if (subscribeRequest == null) {
            subscribeRequest = CWParamsRequest()
            subscribeRequest!!.setParam(subSubscribeRequest)
        }
        if (subFollowRequest == null) subFollowRequest = CWDealerCollectionFollowRequest()
        if (followRequest == null) {
            followRequest = CWParamsRequest()
            followRequest!!.setParam(subFollowRequest)
        }
        if (subValidateRequest == null) subValidateRequest = CWDealerDepositValidateRequest()
        if (validateRequest == null) {
            validateRequest = CWParamsRequest()
            validateRequest!!.setParam(subValidateRequest)
        }
        isSameCar = true

        // toolbar
        hideToolbar(false)
        toolbar.setContentInsetsAbsolute(0, 0) // 去除系统默认的ContentInsets，使元素尽量靠左

        // 刷新
        srlRoot.setProgressViewOffset(true /* scale */, -20 /* start */, 100 /* end */)
        srlRoot.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // A pull-to-refresh repeats the same chain as the first load: loadHeaderData, then
        // resultHandler, then loadCarInfo.
        srlRoot.setOnRefreshListener { refresh() }

        // Header
        rlHeaderBar.setBackgroundColor(Color.TRANSPARENT)
        llLike.visibility = View.GONE
        rlShare.visibility = View.GONE
        tvMinPriceIntro?.visibility = View.GONE
        tvMinPrice?.visibility = View.GONE
        tvIntro?.visibility = View.VISIBLE
        tvIntro?.text = "车辆详情"
        tvIntro?.textSize = 18.0f
        tvIntro?.setTextColor(resources.getColor(R.color.font_color_orange))
        tvIntro?.setPadding(0, 0, 38, 0)
        // Assumes tvIntro's parent is a RelativeLayout. Widening it to MATCH_PARENT with a 38 px
        // right padding is what lets Gravity.CENTER centre the text across the bar.
        val params = tvIntro!!.layoutParams as RelativeLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        tvIntro?.layoutParams = params
        tvIntro?.gravity = Gravity.CENTER

        // Bottom
        llFollow.visibility = View.GONE
        flQuickCollect.visibility = View.VISIBLE
        // Only the GuangHui customization shows the floating trading-rules button.
        ivTradingRules.visibility = if (CustomizedConfigHelp.isGuangHuiCustomization(this)) View.VISIBLE else View.GONE
        ivSeeAuctionVehicle.visibility = View.GONE // 隐藏看拍按钮
        flActivityContainer.visibility = View.GONE
        tvLiveRoom.tag = null
        tvLiveRoom.visibility = View.GONE
        llBootom?.visibility = View.GONE
        // The adapter starts empty. The callbacks below all use carOfHeader. onShiGuClick is
        // guarded here, while onWeiBaoClick, onCheXinClick and onChangTuDaiJiaQuery receive it
        // even when it is null and do their own checks.
        adapter = CWVehicleDetail2Adapter(
            arrayListOf<CWListType>(), this,
            object : CWVehicleDetail2Adapter.OnListener {
                override fun onWeiBaoClick(view: View?) {
                    var carDetail = topOneCarDetailOfAdapter
                    this@CWPackageAuctionVehicleDetailActivity.onWeiBaoClick(carDetail)
                }

                override fun onShiGuClick(view: View?) {
                    var carDetail = topOneCarDetailOfAdapter
                    if (carDetail != null) {
                        this@CWPackageAuctionVehicleDetailActivity.onShiGuClick(carDetail)
                    }
                }

                override fun onCheXin(view: View?) {
                    var carDetail = topOneCarDetailOfAdapter
                    this@CWPackageAuctionVehicleDetailActivity.onCheXinClick(carDetail)
                }

                override fun onAdIntro(view: View?) {
                    // Falls back to an empty merchant id when there is no account, then opens
                    // package purchase with the fixed arguments "1" and true.
                    var merchantID = ""
                    if (account != null) merchantID = Utils.toString(account!!.beldetorPersonMerchantID)
                    CWMiddleServiceActivity.toPackagePurchase(context, merchantID, "1", true)
                }

                override fun onWuLiu(view: View?) {
                    var carDetail = topOneCarDetailOfAdapter
                    this@CWPackageAuctionVehicleDetailActivity.onChangTuDaiJiaQuery(carDetail)
                }
            })
        // Zero item-animator durations make setNewData and addData swap rows instantly, with no
        // fade while a refresh rebuilds the list.
        layoutManager = CusLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.getItemAnimator()!!.setAddDuration(0)
        recyclerView.getItemAnimator()!!.setChangeDuration(0)
        recyclerView.getItemAnimator()!!.setMoveDuration(0)
        recyclerView.getItemAnimator()!!.setRemoveDuration(0)
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Position 0 is the banner header. When it has scrolled out and is not laid
                    // out, the scroll is treated as Int.MAX_VALUE. Example: top -650 px on a
                    // screen where 200 dp is 600 px gives 650 > 600, so the toolbar is shown.
                    val firstView = if (layoutManager != null) layoutManager!!.findViewByPosition(0) else null
                    val scroll = if (firstView == null) 2147483647 else -firstView.top // find max int
                    val showToolbarHeight = DisplayUtil.dip2px(recyclerView.context, 200f)
                    if (scroll > showToolbarHeight) {
                        showToolbar()
                    } else {
                        hideToolbar(true)
                    }
                }
            })
        // The banner goes in as header index 0 and the package header as index 1, so both must be
        // added before the adapter is set on the RecyclerView.
        addBannerHeader()
        addHeader()
        // Pins rows of item type 1, the group titles. A tap on a pinned title goes to
        // onGroupHeaderClick, just like a tap on the title in the list.
        recyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .enableDivider(false)
                .disableHeaderClick(false)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    override fun onHeaderClick(view: View?, id: Int, position: Int) {
                        this@CWPackageAuctionVehicleDetailActivity.onGroupHeaderClick(position)
                    }

                    override fun onHeaderLongClick(view: View?, id: Int, position: Int) {}
                })
                .create()
        )
        recyclerView.setAdapter(adapter)
        // Only group-title rows (type 1) react to a tap. A position without an item is treated as
        // type 0 and ignored.
        adapter!!.setOnItemClickListener { _, _, position ->
            var itemType: Int
            try {
                val item = adapter!!.getItem(position)!!
                itemType = item.itemType
            } catch (e: Exception) {
                e.printStackTrace()
                itemType = 0
            }
            when (itemType) {
                1 ->                 //群組標題
                    onGroupHeaderClick(position)
            }
        }
        // Child views inside rows are matched by view id. Each branch reads carOfHeader, not the
        // row object.
        adapter!!.setOnItemChildClickListener { _, childView, _ ->
            if (R.id.tvTitle == childView.getId()) {
                val carDetailOfAdapter = topOneCarDetailOfAdapter
                if (carDetailOfAdapter != null) {
                    // 车辆等级
                    try {
                        // Clears any earlier level sheet first, so repeated taps never stack two
                        // sheets.
                        if (carLevelFragment != null) carLevelFragment!!.dismiss()
                    } catch (e: Exception) {
                    }
                    carLevelFragment = null
                    try {
                        // Uses the same two conditions that set type 10 on the group title. The
                        // first is checkType 2 with at least one of the wg, gj or ns grades valid.
                        // The second is checkType 1 with isBeldetorCheck 1 and either isSWG or
                        // isSNS equal to 1.
                        if (carDetail!!.checkType == 2 && (Utils.stringIsValid(
                                carDetail!!.wgGrade
                            ) || Utils.stringIsValid(
                                carDetail!!.gjGrade
                            ) || Utils.stringIsValid(
                                carDetail!!.nsGrade
                            ))
                        ) {
                            carLevelFragment = CWCarLevelFragment.newInstance(
                                carDetailOfAdapter.checkType,
                                carDetailOfAdapter.wgGrade,
                                carDetailOfAdapter.gjGrade,
                                carDetailOfAdapter.nsGrade
                            )
                        } else if (carDetail!!.checkType == 1 && (carDetail!!.isBeldetorCheck == 1 && (carDetail!!.isSWG == 1 || carDetail!!.isSNS == 1))) {
                            carLevelFragment = CWCarLevelFragment.newInstance(
                                carDetailOfAdapter.checkType,
                                carDetailOfAdapter.isBeldetorCheck,
                                carDetailOfAdapter.isSWG,
                                carDetailOfAdapter.isSNS
                            )
                        } else return@setOnItemChildClickListener
                        if (carLevelFragment != null) carLevelFragment!!.show(
                            context.supportFragmentManager,
                            "CWCarLevelFragment"
                        )
                    } catch (e: Exception) {
                    }
                }
            } else if (R.id.tvContactMobile == childView.getId()) {
                val carDetailOfAdapter = topOneCarDetailOfAdapter

                // 联系卖家
                contactMobileFragment?.dismiss()
                contactMobileFragment = CWContactMobileFragment.newInstance(
                    Utils.toNumeric(carDetailOfAdapter?.auctionItemID),
                    Utils.toString(carDetailOfAdapter?.chkContacts),
                    Utils.toString(carDetailOfAdapter?.chkContactsTel)
                )
                contactMobileFragment?.show(supportFragmentManager, "CWContactMobileFragment")
            } else if (R.id.tvContactNavigation == childView.getId()) {
                val carDetailOfAdapter = topOneCarDetailOfAdapter
                if (carDetailOfAdapter != null) {
                    // A map chooser opens only when an AMap or Baidu map app is installed.
                    // Otherwise a toast is shown. The map click is tracked in both cases.
                    if (mapUtils != null && mapUtils!!.hasAMap() || mapUtils != null && mapUtils!!.hasBaiDuMap()) {
                        // 地图导航
                        if (mapChoiceFragment != null) mapChoiceFragment!!.dismiss()
                        mapChoiceFragment =
                            CWMapChoiceFragment.newInstance(Utils.toString(carDetailOfAdapter.chkAddress))
                        if (mapChoiceFragment != null) mapChoiceFragment!!.show(
                            supportFragmentManager,
                            "CWMapChoiceFragment"
                        )
                    } else {
                        Utils.toast(context, "没有安装其他地图应用，请安装后再试。")
                    }
                    CWBuryingPointUtils.get()
                        .click(CWClickType.VEHICLE_DETAIL_MAP, carDetailOfAdapter.auctionItemID, null)
                }
                // Logged even when no detail has loaded yet.
                UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_location")
            } else if (R.id.layoutLevelImg == childView.getId() || R.id.sdvLevelPic == childView.getId()) {
                // 车辆等级图片查看
                val carDetailOfAdapter = topOneCarDetailOfAdapter
                if (carDetailOfAdapter != null) {
                    browserLevelPhotos(carDetailOfAdapter)
                }
            }
        }

        // 事件
        rlBack.setOnClickListener(this)
        rlTitleBack.setOnClickListener(this)
        llFollow.setOnClickListener(this)
        llLike.setOnClickListener(this)
        ivTradingRules.setOnClickListener(this)
        ivSeeAuctionVehicle.setOnClickListener(this)
        flVideoContainerFlowVideo.setOnClickListener(this)
        ivVideoContainerFlowClose.setOnClickListener(this)
        rlShare.setOnClickListener(this)
        tvLiveRoom.setOnClickListener(this)
        tvBottomFirst!!.setOnClickListener(this)
        Utils.isFastDoubleClick(tvBottomSecond)
        tvBottomSecond!!.setOnClickListener(this)
        tvBottomThird!!.setOnClickListener(this)

        // tools
        CommonInfoHelper(context).getPublicConfig(true, object : CommonInfoHelper.CommonCallback<PublicConfig?> {
            override fun report(callBack: ResponseInfo<PublicConfig?>?) {
                logisticsServiceTel = callBack?.result?.siteTel
                handler.sendEmptyMessage(4)
            }
        })
    }

    private var auctionHtmlModel: AuctionHtmlModel? = null

    /**
     * Sends the current id, dealer, session and pageSource through the shared request. Result
     * handling stays on the UI thread because resultHandler and srlRoot are touched directly in
     * the callbacks.
     */
    private fun loadHeaderData() {
        // 如有播放，关闭
        if (bannerUtils != null) bannerUtils!!.closePlayer()
        subRequest!!.auctionItemID = auctionItemID
        subRequest!!.dealerID = userId
        subRequest!!.auctionSessionID = auctionSessionID
        subRequest!!.sourceType = pageSource
        service!!.getDetail(request, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            // Belongs to this single callback object, so each load starts with the flag false.
            private var hasResult = false

            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>) {
                // A null result keeps the list that is already shown; onFinish then stops the
                // refresh spinner.
                if (result != null && result.result != null) {
                    hasResult = true
                    carDetail = result.result

                    // handler
                    resultHandler()
                }
            }

            override fun onFinish() {
                super.onFinish()
                // After a successful result, the spinner keeps running until updateCarInfo
                // finishes the second half of the list. Only a load that produced no result stops
                // it here.
                if (!hasResult) srlRoot.setRefreshing(false)
            }
        })
    }

    /**
     * Requires carDetail to be non-null. It runs only from loadHeaderData's onSuccess, right after
     * carDetail has been assigned.
     */
    private fun resultHandler() {
        auctionItemID = carDetail!!.auctionItemID

        // 处理弹窗
        try {
            if (tipDialog != null) tipDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            tipDialog = null
            // A disabled auction wins over the black-list flags. Its forced dialog leaves the page
            // on cancel and, on confirm, routes by disabledTz.
            if (1 == carDetail!!.isDisabledAuction) {
                tipDialog =
                    Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
                            override fun okAlert() {
                                if (carDetail == null) {
                                    finish()
                                } else {
                                    // Values 1, 2, 3 and 5 open CWAuctionStatus2VehicleActivity
                                    // with sourceType 1 and sourceSubType 1, 2, 14 and 3 in that
                                    // order. Values 4 and 6 open the vehicle manager at tab 0 or
                                    // 1. Every one of these also finishes this page.
                                    when (carDetail!!.disabledTz) {
                                        1 -> {
                                            startActivity(
                                                Intent(context, CWAuctionStatus2VehicleActivity::class.java)
                                                    .putExtra("sourceType", 1).putExtra("sourceSubType", 1)
                                            )
                                            finish()
                                        }

                                        2 -> {
                                            startActivity(
                                                Intent(context, CWAuctionStatus2VehicleActivity::class.java)
                                                    .putExtra("sourceType", 1).putExtra("sourceSubType", 2)
                                            )
                                            finish()
                                        }

                                        3 -> {
                                            startActivity(
                                                Intent(context, CWAuctionStatus2VehicleActivity::class.java)
                                                    .putExtra("sourceType", 1).putExtra("sourceSubType", 14)
                                            )
                                            finish()
                                        }

                                        4 -> {
                                            startActivity(
                                                Intent(context, CWAuctionStatusVehicleManagerActivity::class.java)
                                                    .putExtra("position", 0)
                                            )
                                            finish()
                                        }

                                        5 -> {
                                            startActivity(
                                                Intent(context, CWAuctionStatus2VehicleActivity::class.java)
                                                    .putExtra("sourceType", 1).putExtra("sourceSubType", 3)
                                            )
                                            finish()
                                        }

                                        6 -> {
                                            startActivity(
                                                Intent(context, CWAuctionStatusVehicleManagerActivity::class.java)
                                                    .putExtra("position", 1)
                                            )
                                            finish()
                                        }

                                        else -> {}
                                    }
                                }
                            }

                            override fun cancelAlert() {
                                finish()
                            }
                        })
            } else {
                // isBlack 1 shows a forced alert that finishes the page when acknowledged. isBlack
                // 2 only shows a plain alert, and the page stays usable.
                if (1 == carDetail!!.isBlack) {
                    tipDialog =
                        Utils.forceAlert(context, "提示", Utils.toString(carDetail!!.blackMessage)) { finish() }
                } else if (2 == carDetail!!.isBlack) {
                    tipDialog =
                        Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
                }
            }
        }

        // 处理出价类型
        when (carDetail!!.aucitonTimeStatus) {
            1, 2 -> {
                carDetail!!.bidPriceType = 2
            }

            3 -> {
                carDetail!!.bidPriceType = 1
            }

            4 -> {
                carDetail!!.bidPriceType = 1
            }
        }
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice
        // The header and all click handlers read this clone, while resultHandler and updateCarInfo
        // keep reading carDetail.
        carOfHeader = CloneUtil.clone(carDetail as Serializable?) as CWASDetailComplete?

        // Banner
        if (bannerUtils != null) bannerUtils!!.carOfAdapter = carDetail

        // Header
        bannerHolder?.setBanner()
        holder?.init(holder, carOfHeader)

        // List
        var group: String
        var groupTitle: CWASDetailCarKeyValue
        // Rows for the top groups of the list. setNewData replaces every earlier row with them,
        // including rows that a previous updateCarInfo appended.
        val dataList: MutableList<CWListType> = ArrayList<CWListType>()

        // 车款支付信息
        if (carDetail!!.isShowBank == 1) {
            group = "车款支付信息"
            groupTitle = CWASDetailCarKeyValue()
            groupTitle.setItemType(1)
            groupTitle.setShowTopSplit(false)
            groupTitle.setShowBottomLine(false)
            groupTitle.setGroup(group)
            groupTitle.setItem1("车款支付信息")
            groupTitle.setItem2("查看详情")
            dataList.add(groupTitle)

//		通栏
            val item = CWASDetailCarKeyValue()
            item.setItemType(2)
            item.setShowBottomLine(true)
            item.setGroup(group)
            item.setGroupTitle(groupTitle)
            dataList.add(item)
        }

        // 车价查询
        if (Utils.stringIsValid(carDetail!!.cjUrl)) {
            group = "车价查询"
            groupTitle = CWASDetailCarKeyValue()
            groupTitle.setItemType(1)
            groupTitle.setShowTopSplit(false)
            groupTitle.setShowBottomLine(false)
            groupTitle.setGroup(group)
            groupTitle.setItem1("车价查询")
            groupTitle.setItem2("点击查询")
            dataList.add(groupTitle)

//		通栏
            val item = CWASDetailCarKeyValue()
            item.setItemType(2)
            item.setShowBottomLine(true)
            item.setGroup(group)
            item.setGroupTitle(groupTitle)
            dataList.add(item)
        }

        // 车况信息
        group = "车况信息"
        groupTitle = CWASDetailCarKeyValue()
        groupTitle.setItemType(1)
        groupTitle.setShowTopSplit(false)
        groupTitle.setShowBottomLine(false)
        groupTitle.setGroup(group)
        groupTitle.setItem1("车况信息")
        groupTitle.setItem2(if (carDetail!!.isHideCheck == 1) null else "查看完整报告")
        groupTitle.setItem2Color(R.color.pri_color)
        // Type 10 uses the same conditions as the level-sheet tap in initView, so the marker
        // appears exactly when tapping the title row can open a sheet. Otherwise the type is 0.
        groupTitle.setType(
            if (carDetail!!.checkType == 2 && (Utils.stringIsValid(
                    carDetail!!.wgGrade
                ) || Utils.stringIsValid(
                    carDetail!!.gjGrade
                ) || Utils.stringIsValid(carDetail!!.nsGrade))
            ) 10 else if (carDetail!!.checkType == 1 && (carDetail!!.isBeldetorCheck == 1 && (carDetail!!.isSWG == 1 || carDetail!!.isSNS == 1))) 10 else 0
        ) // 显示小喇叭
        dataList.add(groupTitle)

        // 车况等级和图片
        val intro = CWASDetailLevel()
        // isBeldetorCheck, isSWG and isSNS on this row all come from checkType == 1, not from the
        // same-named fields of carDetail.
        intro.setIsBeldetorCheck(if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0)
        intro.setBubbleType(Utils.toNumeric(carDetail?.bubbleType))
        intro.setBubbleTypeName(carDetail?.bubbleTypeName)
        intro.setIsSWG(if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0)
        intro.setIsSNS(if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0)
        intro.setWgCarLevel(Utils.toNumeric(carDetail?.wgCarLevel))
        intro.setNsCarLevel(Utils.toNumeric(carDetail?.nsCarLevel))
        intro.setZhCarLevelDescribe(carDetail?.zhCarLevelDescribe)
        intro.setIsHideCheck(Utils.toNumeric(carDetail?.isHideCheck))
        intro.setWgGrade(carDetail?.wgGrade)
        intro.setGjGrade(carDetail?.gjGrade)
        intro.setNsGrade(carDetail?.nsGrade)
        intro.setCheckType(Utils.toNumeric(carDetail?.checkType))
        intro.setTcImgList(carDetail?.tcImgList)
        intro.setTcLocalPath(carDetail?.tcLocalPath)
        // The image count comes from the list size, so a missing list goes through
        // Utils.toNumeric.
        intro.setTcImgSum(Utils.toNumeric(carDetail?.tcImgList?.size))
        // The level row uses layout 6 for checkType 2 and layout 5 for any other check type.
        intro.setItemType(if (carDetail!!.checkType == 2) 6 else 5)
        intro.setShowBottomLine(false)
        intro.setGroup(group)
        intro.setGroupTitle(groupTitle)
        dataList.add(intro)

//		通栏
        val item = CWASDetailCarKeyValue()
        item.setItemType(2)
        item.setShowBottomLine(true)
        item.setGroup(group)
        item.setGroupTitle(groupTitle)
        dataList.add(item)

        // 新能源电池信息
        if (carDetail!!.isBatteryReport == 1) {
            group = "新能源电池信息"
            groupTitle = CWASDetailCarKeyValue()
            groupTitle.setItemType(1)
            groupTitle.setShowTopSplit(false)
            groupTitle.setShowBottomLine(false)
            groupTitle.setGroup(group)
            groupTitle.setItem1("新能源电池信息")
            groupTitle.setItem2("（试运行数据，仅供参考）")
            groupTitle.setItem2Color(R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)
            groupTitle.setType(11)
            dataList.add(groupTitle)

            val topOneCarDetailOfAdapter: CWASDetailComplete =
                CloneUtil.clone(this.carDetail as Serializable?) as CWASDetailComplete
            topOneCarDetailOfAdapter.setItemType(16)
            topOneCarDetailOfAdapter.setShowBottomLine(false)
            topOneCarDetailOfAdapter.setGroup(group)
            topOneCarDetailOfAdapter.setGroupTitle(groupTitle)
            dataList.add(topOneCarDetailOfAdapter)

//            通栏
            val item1 = CWASDetailCarKeyValue()
            item1.setItemType(2)
            item1.setShowBottomLine(true)
            item1.setGroup(group)
            item1.setGroupTitle(groupTitle)
            dataList.add(item1)
        }

        // 维保事故
        if (carDetail!!.isWbBtn == 1 || Utils.stringIsValid(carDetail!!.wbOrderUrl) || Utils.stringIsValid(
                carDetail!!.wbUrl
            ) || carDetail!!.isCxBtn == 1 || Utils.stringIsValid(
                carDetail!!.sgUrl
            ) || carDetail!!.isCXinBtn == 1 || Utils.stringIsValid(
                carDetail!!.getcXinUrl()
            )
        ) {
            val topOneCarDetailOfAdapter: CWASDetailComplete =
                CloneUtil.clone(this.carDetail as Serializable?) as CWASDetailComplete
            topOneCarDetailOfAdapter.setItemType(14)
            topOneCarDetailOfAdapter.setShowBottomLine(false)
            topOneCarDetailOfAdapter.setGroup(group)
            topOneCarDetailOfAdapter.setGroupTitle(groupTitle)
            dataList.add(topOneCarDetailOfAdapter)

            // 分割线
            val item = CWASDetailCarKeyValue()
            item.setItemType(2)
            item.setShowBottomLine(true)
            item.setGroup(group)
            item.setGroupTitle(groupTitle)
            dataList.add(item)
        }

        // 办证要求
        if (carDetail!!.isShowBz == 1) {
            group = "办证要求"
            groupTitle = CWASDetailCarKeyValue()
            groupTitle.setItemType(1)
            groupTitle.setShowTopSplit(false)
            groupTitle.setShowBottomLine(false)
            groupTitle.setGroup(group)
            groupTitle.setItem1("办证要求")
            dataList.add(groupTitle)

            val requirementValue = CWASDetailCertificationRequirementValue()
            requirementValue.setCertificationRequirement(Utils.toString(carDetail!!.bzContent))
            requirementValue.setBfcStatusName(carDetail!!.bfcStatusName)
            requirementValue.setItemType(8)
            requirementValue.setShowBottomLine(false)
            requirementValue.setGroup(group)
            requirementValue.setGroupTitle(groupTitle)
            requirementValue.setShowTransfer(Utils.stringIsValid(carDetail!!.cyTransfer))
            requirementValue.setTransferTitle("过户服务(可选)")
            requirementValue.setTransferContent(carDetail!!.cyTransfer)
            dataList.add(requirementValue)

//		通栏
            val item = CWASDetailCarKeyValue()
            item.setItemType(2)
            item.setShowBottomLine(true)
            item.setGroup(group)
            item.setGroupTitle(groupTitle)
            dataList.add(item)
        } else if (Utils.stringIsValid(carDetail!!.cyTransfer)) {
            group = "过户服务(可选)"
            groupTitle = CWASDetailCarKeyValue()
            groupTitle.setItemType(1)
            groupTitle.setShowTopSplit(false)
            groupTitle.setShowBottomLine(false)
            groupTitle.setGroup(group)
            groupTitle.setItem1("过户服务(可选)")
            dataList.add(groupTitle)

            val requirementValue = CWASDetailCarKeyValue()
            requirementValue.setItemType(3)
            groupTitle.setShowBottomLine(false)
            requirementValue.setGroup(group)
            requirementValue.setGroupTitle(groupTitle)
            requirementValue.setItem1(carDetail!!.cyTransfer)
            dataList.add(requirementValue)

//		通栏
            val item = CWASDetailCarKeyValue()
            item.setItemType(2)
            item.setShowBottomLine(true)
            item.setGroup(group)
            item.setGroupTitle(groupTitle)
            dataList.add(item)
        }

        // 数据处理
        adapter!!.setNewData(dataList)
        adapter!!.notifyDataSetChanged()

        // 车况信息：对应手续信息、基础配置等
        loadCarInfo(carDetail!!.carInfoJsonUrl)

        // Live
        tvLiveRoom.tag = carDetail!!.liveID
        tvLiveRoom.visibility = if (Utils.stringIsValid(carDetail!!.liveID)) View.VISIBLE else View.GONE
    }

    private fun keepToolbarContentBelowStatusBar() {
        // Captured once, so the layout's own top padding works as a minimum. For example, an
        // initial 0 and a 72 px status bar give 72, while an initial 100 stays at 100.
        val initialTop = flToolbar.getPaddingTop()
        ViewCompat.setOnApplyWindowInsetsListener(flToolbar, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val finalTop = initialTop.coerceAtLeast(top)
                if (v.getPaddingTop() != finalTop) {
                    v.setPadding(v.getPaddingLeft(), finalTop, v.getPaddingRight(), v.getPaddingBottom())
                }
                return insets
            }
        })
        // 触发首次分发
        ViewCompat.requestApplyInsets(flToolbar)
    }

    private fun showToolbar() {
        // Fades the toolbar in over 200 ms, but only when it is not already visible, so repeated
        // scroll events do not restart the animation.
        if (flToolbar.getVisibility() != View.VISIBLE) {
            flToolbar.setVisibility(View.VISIBLE)
            // 再次请求，避免刚设为 VISIBLE 时收不到最新 Insets
            ViewCompat.requestApplyInsets(flToolbar)
            flToolbar.setAlpha(0f)
            flToolbar.animate().alpha(1f).setDuration(200).start()
        }
    }

    private fun hideToolbar(isAnimate: Boolean) {
        // The animated path sets the toolbar to GONE only when the 200 ms fade ends. The immediate
        // path is used during setup.
        if (flToolbar.getVisibility() == View.VISIBLE) {
            if (isAnimate) {
                flToolbar.animate().alpha(0f).setDuration(200).withEndAction(object : Runnable {
                    public override fun run() {
                        try {
                            flToolbar.setVisibility(View.GONE)
                        } catch (e: Exception) {
                        }
                    }
                }).start()
            } else {
                flToolbar.setVisibility(View.GONE)
            }
        }
    }

    private fun loadCarInfo(url: String) {
        // Downloads the JSON off the main thread. onPostExecute then calls updateCarInfo on the UI
        // thread with the body, or with null when the request failed.
        object : AsyncTask<String?, String?, String?>() {
            override fun doInBackground(vararg params: String?): String? {
                val url = params[0]

                var response: Response? = null
                var json: String? = null
                try {
                    val client = OkHttpClient()
                    val request = Request.Builder().url(url!!).build()
                    response = client.newCall(request).execute()
                    // A body is returned only for a successful status. Any exception, including a
                    // null URL, leaves json null. The finally block always closes the response.
                    if (response.isSuccessful) {
                        val str = response.body
                        if (str != null) {
                            json = str.string()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    response?.close()
                }
                return json
            }

            override fun onPostExecute(json: String?) {
                updateCarInfo(json)
            }
        }.execute(url) // 执行异步任务
    }

    private fun updateCarInfo(json: String?) {
        val list = ArrayList<CWListType>()

        var carInfo: CWASDetailCarInfo? = null
        // If parsing throws, carInfo stays null. The groups below are still added, just without
        // data rows.
        try {
            carInfo = JSONArray.parseObject<CWASDetailCarInfo>(
                json,
                CWASDetailCarInfo::class.java
            )
        } catch (e: Exception) {
        }

        // A cell whose item3 equals 1 shows its value in pri_color. Every other cell uses
        // pure_black.
        val red = R.color.pri_color
        val black = R.color.pure_black

        // 基本信息
        var group: String
        var groupTitle: CWASDetailCarKeyValue
        var item: CWASDetailCarKeyValue
        var realitem1: CWASDetailCarKeyValue? = null
        var realitem2: CWASDetailCarKeyValue? = null
        val jichusum: Int = if (carInfo != null && carInfo.jiChu != null) carInfo.jiChu!!.size else 0
        // Every data row in the basic and procedures groups holds up to three entries, filling
        // cells A, B and C.
        val showBottomWhenSize = 3
        // The basic group's title and split bar are added even when there is no data.
        groupTitle = CWASDetailCarKeyValue()
        groupTitle.setItemType(1)
        groupTitle.setShowTopSplit(false)
        groupTitle.setShowBottomLine(false)
        groupTitle.setGroup("基础信息")
        groupTitle.setItem1("基础信息")
        list.add(groupTitle)
        if (carInfo != null && carInfo.jiChu != null && jichusum > 0) {
            // For the JiuYuHui customization, the first entry whose item1 is "所属机构" is removed
            // before rows are counted. The loop stops right after the removal, so it never reads
            // past the shortened list.
            if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                // 移除所属机构
                for (i in 0 until jichusum) {
                    if (Utils.toString(carInfo.jiChu!!.get(i).item1) == "所属机构") {
                        carInfo.jiChu!!.removeAt(i)
                        break
                    }
                }
            }
            // 按移除后的数量计算行数，每行3项
            val jichuremain: Int = if (carInfo.jiChu != null) carInfo.jiChu!!.size else 0
            // Ceiling division by three. For example, 7 entries give 7/3 = 2 plus 1 for the
            // remainder, so 3 rows. The last row reads indices 6, 7 and 8, and getOrNull yields
            // null for 7 and 8, which leaves those cells empty.
            val jichucount: Int = if (jichuremain == 0) 0 else jichuremain / showBottomWhenSize + (if (jichuremain % showBottomWhenSize == 0) 0 else 1)
            for (i in 0 until jichucount) {
                val e = CWASDetailJiChuShouXuKeyValue()
                // Each cell shows the entry's item2 as its first text and item1 as its second
                // text.
                realitem1 = carInfo.jiChu!!.getOrNull(i * showBottomWhenSize + 0)
                e.setItemA1(realitem1?.getItem2())
                e.setItemA2(realitem1?.getItem1())
                e.setItemA1ColorId(if ((Utils.toNumeric(realitem1?.getItem3()) == 1)) red else black)

                // item
                realitem2 = carInfo.jiChu!!.getOrNull(i * showBottomWhenSize + 1)
                e.setItemB1(realitem2?.getItem2())
                e.setItemB2(realitem2?.getItem1())
                e.setItemB1ColorId(if ((Utils.toNumeric(realitem2?.getItem3()) == 1)) red else black)

                // item
                realitem1 = carInfo.jiChu!!.getOrNull(i * showBottomWhenSize + 2)
                e.setItemC1(realitem1?.getItem2())
                e.setItemC2(realitem1?.getItem1())
                e.setItemC1ColorId(if ((Utils.toNumeric(realitem1?.getItem3()) == 1)) red else black)
                e.setItemType(9)
                e.setShowBottomLine(false)
                e.setGroup("基础信息")
                e.setGroupTitle(groupTitle)
                // Only the final row of the group is marked as the last child.
                e.setLastChild(i == jichucount - 1)
                list.add(e)
            }
        }
        item = CWASDetailCarKeyValue()
        item.setItemType(2)
        item.setShowBottomLine(true)
        item.setGroup("基础信息")
        item.setGroupTitle(groupTitle)
        list.add(item)

        // 手续信息
        val shouxusum: Int = if (carInfo != null && carInfo.shouXu != null) carInfo.shouXu!!.size else 0
        val shouxucount: Int = if (shouxusum == 0) 0 else shouxusum / showBottomWhenSize + (if (shouxusum % showBottomWhenSize == 0) 0 else 1)
        group = "手续信息"
        groupTitle = CWASDetailCarKeyValue()
        groupTitle.setItemType(1)
        groupTitle.setShowTopSplit(false)
        groupTitle.setShowBottomLine(false)
        groupTitle.setGroup(group)
        groupTitle.setItem1("手续信息")
        list.add(groupTitle)
        // The image count comes from carDetail, not from the JSON, so the procedures group can
        // show images even when carInfo is null.
        val hasImgs = carDetail!!.sxImgSum
        for (i in 0 until shouxucount) {
            val e = CWASDetailJiChuShouXuKeyValue()
            // carInfo is non-null here, because shouxucount is above 0 only when carInfo.shouXu
            // has entries.
            realitem1 = carInfo!!.shouXu!!.getOrNull(i * showBottomWhenSize + 0)
            e.setItemA1(realitem1?.getItem2())
            e.setItemA2(realitem1?.getItem1())
            e.setItemA1ColorId(if ((Utils.toNumeric(realitem1?.getItem3()) == 1)) red else black)

            // item
            realitem2 = carInfo.shouXu!!.getOrNull(i * showBottomWhenSize + 1)
            e.setItemB1(realitem2?.getItem2())
            e.setItemB2(realitem2?.getItem1())
            e.setItemB1ColorId(if ((Utils.toNumeric(realitem2?.getItem3()) == 1)) red else black)

            // item
            realitem1 = carInfo.shouXu!!.getOrNull(i * showBottomWhenSize + 2)
            e.setItemC1(realitem1?.getItem2())
            e.setItemC2(realitem1?.getItem1())
            e.setItemC1ColorId(if ((Utils.toNumeric(realitem1?.getItem3()) == 1)) red else black)
            e.setItemType(9)
            e.setShowBottomLine(false)
            e.setGroup("手续信息")
            e.setGroupTitle(groupTitle)
            // When images follow, the last text row is not the last child, and the type 15 image
            // row takes that role instead.
            e.setLastChild((i == shouxucount - 1) && (hasImgs == 0))
            list.add(e)
        }

        // 图片
        if (hasImgs > 0) {
            val e = CWASDetailSXImgKeyValue()
            e.setImageSiteUrl(carDetail!!.imageSiteUrl)
            e.setSxImgList(carDetail!!.sxImgList)
            e.setSxImgSum(carDetail!!.sxImgSum)
            e.setCarImgJsonUrl(carDetail!!.carImgJsonUrl)
            e.setIsBeldetorCheck(carDetail!!.isBeldetorCheck)
            e.setItemType(15)
            e.setShowBottomLine(false)
            e.setGroup("手续信息")
            e.setGroupTitle(groupTitle)
            e.setLastChild(true)
            list.add(e)
        }
        item = CWASDetailCarKeyValue()
        item.setItemType(2)
        item.setShowBottomLine(true)
        item.setGroup("手续信息")
        item.setGroupTitle(groupTitle)
        list.add(item)

        // 车辆配置
        if (carDetail!!.isHideBzConfig == 0) {
            var xzpeizhi = ""
            var gzpeizhi = ""
            val xzsum: Int = if (carInfo != null && carInfo.xzPeiZhi != null) carInfo.xzPeiZhi!!.size else 0
            val gzsum: Int = if (carInfo != null && carInfo.gzPeiZhi != null) carInfo.gzPeiZhi!!.size else 0
            if (carInfo != null && carInfo.gzPeiZhi != null && gzsum > 0) {
                for (i in 0 until gzsum) {
                    // Each entry gets a "; " prefix, and the leading separator is then cut off.
                    // For example, ["A", "B"] becomes "; A; B" and then "A; B".
                    gzpeizhi += "; " + carInfo.gzPeiZhi!!.get(i).toString()
                }
                if (gzpeizhi.length > "; ".length) gzpeizhi = gzpeizhi.substring("; ".length)
            }
            if (carInfo != null && carInfo.xzPeiZhi != null && xzsum > 0) {
                for (i in 0 until xzsum) {
                    xzpeizhi += "; " + carInfo.xzPeiZhi!!.get(i).toString()
                }
                if (xzpeizhi.length > "; ".length) xzpeizhi = xzpeizhi.substring("; ".length)
            }
            group = "车辆配置"
            groupTitle = CWASDetailCarKeyValue()
            groupTitle.setItemType(1)
            groupTitle.setShowTopSplit(false)
            groupTitle.setShowBottomLine(false)
            groupTitle.setGroup(group)
            groupTitle.setItem1("车辆配置")
            groupTitle.setItem2("查看全部配置")
            list.add(groupTitle)
            // The type 10 text row is added only when at least one of the joined strings is valid.
            // The title and split bar appear either way.
            if (Utils.stringIsValid(gzpeizhi) || Utils.stringIsValid(xzpeizhi)) {
                item = CWASDetailCarKeyValue()
                item.setItemType(10)
                item.setShowBottomLine(false)
                item.setGroup("车辆配置")
                item.setGroupTitle(groupTitle)
                item.setItem1(gzpeizhi)
                item.setItem2(xzpeizhi)
                list.add(item)
            }
            // A non-empty pbInfo list adds a clone of carDetail as a type 17 row.
            if (Utils.listIsValid(carDetail?.pbInfo)) {
                val topOneCarDetailOfAdapter: CWASDetailComplete =
                    CloneUtil.clone(this.carDetail as Serializable?) as CWASDetailComplete
                topOneCarDetailOfAdapter.setItemType(17)
                topOneCarDetailOfAdapter.setShowBottomLine(false)
                topOneCarDetailOfAdapter.setGroup("车辆配置")
                topOneCarDetailOfAdapter.setGroupTitle(groupTitle)
                list.add(topOneCarDetailOfAdapter)
            }
            item = CWASDetailCarKeyValue()
            item.setItemType(2)
            item.setShowBottomLine(true)
            item.setGroup("车辆配置")
            item.setGroupTitle(groupTitle)
            list.add(item)
        }

        // 看车信息；没有看车联系方式时，代驾信息归入上一分组
        val djLogistics = (carDetail!!.isDaiJia == 1)
        if (Utils.stringIsValid(carDetail!!.chkContactsTel) || Utils.stringIsValid(carDetail!!.chkAddress) || djLogistics) {
            // Example: with no phone and no address but isDaiJia set to 1, no title is added. The
            // type 11 row and its split bar then join "车辆配置" when that group was built, and "手续信息"
            // otherwise.
            if (Utils.stringIsValid(carDetail!!.chkContactsTel) || Utils.stringIsValid(carDetail!!.chkAddress)) {
                group = "看车信息"
                groupTitle = CWASDetailCarKeyValue()
                groupTitle.setItemType(1)
                groupTitle.setShowTopSplit(false)
                groupTitle.setShowBottomLine(false)
                groupTitle.setGroup(group)
                groupTitle.setItem1("看车信息")
                list.add(groupTitle)
            }
            val seeCarInfo = CWASDetailSeeCarInfoKeyValue()
            seeCarInfo.setItemType(11)
            seeCarInfo.setShowBottomLine(false)
            seeCarInfo.setGroup(group)
            seeCarInfo.setGroupTitle(groupTitle)
            // The JiuYuHui customization hides the contact name and phone, but the address still
            // shows.
            seeCarInfo.setContactUser(if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) null else carDetail!!.chkContacts)
            seeCarInfo.setContactTel(if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) null else carDetail!!.chkContactsTel)
            seeCarInfo.setContactAddress(carDetail!!.chkAddress)
            seeCarInfo.setShowLogisticsService(djLogistics)
            seeCarInfo.setLogisticsServiceDepartureCity(carDetail!!.djDepCityName)
            seeCarInfo.setLogisticsServiceDestinationCity(carDetail!!.djDesCityName)
            // The amount goes through FloatUtils.removeEndZeroOfDecimals and gets a currency sign
            // in front.
            seeCarInfo.setLogisticsServiceFee("￥" + FloatUtils.removeEndZeroOfDecimals(carDetail!!.djAmount))
            seeCarInfo.setLogisticsServiceTel(if (Utils.stringIsValid(logisticsServiceTel)) "咨询电话 " + logisticsServiceTel else null)
            list.add(seeCarInfo)

//		通栏
            val split = CWASDetailCarKeyValue()
            split.setItemType(2)
            split.setShowBottomLine(true)
            split.setGroup(group)
            split.setGroupTitle(groupTitle)
            list.add(split)
        }

        // 售后信息
        val name = if (CustomizedConfigHelp.isGuangHuiCustomization(context)) "提车电话" else "售后信息"
        groupTitle = CWASDetailCarKeyValue()
        groupTitle.setItemType(1)
        groupTitle.setShowTopSplit(false)
        groupTitle.setShowBottomLine(false)
        groupTitle.setGroup(name)
        groupTitle.setItem1(name)
        groupTitle.setItem2(if (CustomizedConfigHelp.isGuangHuiCustomization(context)) "查看" else "查看更多")
        list.add(groupTitle)

//        通栏
        val item1 = CWASDetailCarKeyValue()
        item1.setItemType(2)
        item1.setShowBottomLine(true)
        item1.setGroup(name)
        item1.setGroupTitle(groupTitle)
        list.add(item1)

        // Appends after the rows from resultHandler, marks load-more as complete with load-more
        // enabled, and ends the refresh spinner that loadHeaderData left running.
        adapter!!.addData(list)
        adapter!!.loadMoreComplete()
        adapter!!.setEnableLoadMore(true)
        srlRoot.setRefreshing(false)
    }

    private fun addBannerHeader() {
        // When the banner video leaves fullscreen, a posted scrollToPosition(0) runs after the
        // layout has settled, so the banner is in view again.
        bannerUtils = CWASDetailBannerUtils(
            context
        )
            .setOnExitFullscreenListener { recyclerView.post(object : Runnable {
                public override fun run() {
                    try {
                        recyclerView.scrollToPosition(0)
                    } catch (e: Exception) {
                    }
                }
            }) }
        // The holder is built against the RecyclerView's parent, and its view is installed as
        // header index 0.
        bannerHolder =
            bannerUtils?.builder(recyclerView.getParent() as ViewGroup)
        if (adapter != null) adapter!!.setHeaderView(bannerUtils?.getView(), 0)
    }

    private fun addHeader() {
        // Builds the package header at header index 1, right after the banner. resultHandler later
        // fills it from carOfHeader through init.
        holder = CWASDetailPackageDetailHeaderUtils(
            context,
            adapter
        )
            .builder(recyclerView.getParent() as ViewGroup, 1)
        holder?.setBootom(context)
    }

    /**
     * Every click path reads the header clone here instead of carDetail. It returns null until the
     * first detail has loaded.
     */
    private val topOneCarDetailOfAdapter: CWASDetailComplete?
        get() {
            return carOfHeader
        }

    /**
     * The only path into loadHeaderData, reached from message 4 and from pull-to-refresh.
     */
    private fun refresh() {
        // load
        loadHeaderData()
    }

    /**
     * Any earlier certification dialog is dismissed and dropped first. The new dialog cannot be
     * cancelled by tapping outside or pressing back, and only the positive button opens the user
     * info screen.
     */
    private fun showCertificationDialog(title: String?, msg: String?, okTxt: String?, cancelTxt: String?) {
        try {
            if (certificationDialog != null) certificationDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            certificationDialog = null
        }
        certificationDialog = CWCommomDialog(
            context
        ) { _, ok ->
            if (ok) {
                context.startActivity(Intent(context, CWUserInfoActivity::class.java))
            }
        }
        certificationDialog!!.setTitle(title)
            .setContent(msg, resources.getColor(R.color.title_nav), Gravity.CENTER)
            .setNegativeButton(cancelTxt)
            .setPositiveButton(okTxt)
            .setCancelable(false)
        certificationDialog!!.show()
    }

    /**
     * On confirm, the sheet dismisses itself and opens real-name authentication with this screen's
     * business type. The item id is passed as a string, but only when a detail has loaded.
     */
    private fun showFaceAuthDialog() {
        try {
            if (faceAuthMsgFragment != null) faceAuthMsgFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            faceAuthMsgFragment = null
        }
        faceAuthMsgFragment = CWBottomMsgFragment.newInstance("查询提示", "因数据渠道方要求，查询数据需进行实名认证", "去认证")
        if (faceAuthMsgFragment != null) {
            faceAuthMsgFragment!!.setCallback {
                try {
                    if (faceAuthMsgFragment != null) faceAuthMsgFragment!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    faceAuthMsgFragment = null
                }

                val topOneCarDetailOfAdapter = topOneCarDetailOfAdapter
                if (topOneCarDetailOfAdapter != null) {
                    startActivity(
                        Intent(context, CWRealNameAuthActivity::class.java)
                            .putExtra("busType", CWRealNameAuthActivity.MIDDLE_SERVICE_PACKAGE_VEHICLE_DETAIL) // 业务类型
                            .putExtra("extends", Utils.toString(topOneCarDetailOfAdapter.auctionItemID))
                    )
                }
            }
        }
        if (faceAuthMsgFragment != null) faceAuthMsgFragment!!.show(supportFragmentManager, "CWBottomMsgFragment")
    }

    private fun onGroupHeaderClick(position: Int) {
        // Works for a title row and for a child row. A CWASDetailCarKeyValue row is used as its
        // own header, and any other row uses its groupTitle. The group key on the row then selects
        // the action.
        if (adapter!!.getItem(position) != null) {
            val section: CWListType = adapter!!.getItem(position)!!
            val header: CWASDetailCarKeyValue? = if (section is CWASDetailCarKeyValue) section else section.groupTitle
            val group = Utils.toString(section.getGroup())
            val buy_btn = Utils.toString(header?.item2)
            // The group keys matched below are the strings set by setGroup in resultHandler and
            // updateCarInfo. Each branch falls back to the intent id when no detail has loaded.
            if ("车款支付信息" == group) {
                val carDetailOfAdapter = this.topOneCarDetailOfAdapter
                val intent = Intent(context, CWCarPaymentInfoActivity::class.java)
                    .putExtra(
                        "auctionItemID",
                        if ((carDetailOfAdapter != null)) carDetailOfAdapter.auctionItemID else auctionItemID
                    )
                startActivity(intent)
            } else if ("车谱查询" == group) {
                val carDetailOfAdapter = this.topOneCarDetailOfAdapter
                val carSpectrumReportUrl =
                    WorkHtmlModel(context).getCarSpectrumReport(
                        Utils.toString(account!!.getBeldetorPersonMerchantID()), Utils.toString(
                            account!!.getUserID()
                        ), buy_btn
                    )
                val intent = Intent(context, CWToolServiceActivity::class.java)
                    .putExtra("url", carSpectrumReportUrl)
                    .putExtra(
                        "auctionItemID",
                        if ((carDetailOfAdapter != null)) carDetailOfAdapter.auctionItemID else auctionItemID
                    )
                startActivity(intent)
            } else if ("车价查询" == group) {
                val intent = Intent(
                    context, CWToolServiceActivity::class.java
                ).putExtra("url", Utils.toString(carDetail?.cjUrl))
                    .putExtra("tag", "车价查询详情")
                startActivity(intent)
            } else if ("车况信息" == group) {
                this.onDetectionReportClick()
            } else if ("维保报告" == group) {
                val car = this.topOneCarDetailOfAdapter
                this.onWeiBaoClick(car)
            } else if ("事故报告" == group) {
                val car = this.topOneCarDetailOfAdapter
                if (car != null) this.onShiGuClick(car)
            } else if ("车辆配置" == group) {
                val carDetailOfAdapter = this.topOneCarDetailOfAdapter
                if ((carDetailOfAdapter != null)) {
                    // Opens the full configuration page built from carBzPzJsonUrl. The click is
                    // tracked even when no detail has loaded.
                    val url = auctionHtmlModel!!.configurationDetails(carDetailOfAdapter.carBzPzJsonUrl)
                    val intent = Intent(
                        context, CWCommonWebActivity::class.java
                    ).putExtra("url", url)
                    startActivity(intent)
                }
                val auctionItemID = if ((carDetailOfAdapter != null)) carDetailOfAdapter.auctionItemID else this.auctionItemID
                CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_CONFIG, auctionItemID, null)
                UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehicleconfig_full")
            } else if ("售后信息" == group || "提车电话" == group) {
                val carDetailOfAdapter = this.topOneCarDetailOfAdapter
                val url = auctionHtmlModel!!.saleService(if ((carDetailOfAdapter != null)) carDetailOfAdapter.auctionItemID else auctionItemID)
                val intent = Intent(
                    context, CWCommonWebActivity::class.java
                ).putExtra("url", url)
                startActivity(intent)
            } else if ("相似车源" == group) {
                val carDetailOfAdapter = this.topOneCarDetailOfAdapter
                val auctionItemID = if ((carDetailOfAdapter != null)) carDetailOfAdapter.auctionItemID else this.auctionItemID
                val intent = Intent(
                    context, CWAuctionSearchActivity::class.java
                ).putExtra("sourceFrom", 3)
                startActivity(intent)

                // 点击量
                CWBuryingPointUtils.get().click(
                    CWClickType.VEHICLE_DETAIL_SIMILAR_CARS,
                    auctionItemID,
                    null
                ) // 车辆详情-点击相似车源
            }
        }
    }

    private fun onDetectionReportClick() {
        // Nothing happens before the detail loads or when the report is hidden (isHideCheck 1).
        val carDetailOfAdapter = this.topOneCarDetailOfAdapter
        if ((carDetailOfAdapter == null)) return
        if (carDetailOfAdapter.isHideCheck == 1) {
            return
        }
        val carSkeletonUrl = Utils.toString(carDetailOfAdapter.carSkeletonUrl)
        // The check is case-insensitive. For example, ".../Report.PDF" opens in the PDF viewer.
        if (carSkeletonUrl.lowercase(Locale.ROOT).contains(".pdf")) {
            val intent = Intent(
                context, CWPDFWebViewActivity::class.java
            )
                .putExtra("pdfUrl", Utils.toString(carDetailOfAdapter.carSkeletonUrl))
                .putExtra("title", "检测报告")
            startActivity(intent)
        } else {
            val intent = Intent(this, CWCommonWebActivity::class.java)
            val url: String?
            if (carDetailOfAdapter.checkType == 2) {
                url = carDetailOfAdapter.carSkeletonUrl
                intent.putExtra("title", "检测报告")
            } else if (carDetailOfAdapter.isBeldetorCheck == 1) {
                url = auctionHtmlModel!!.carDdetails(carDetailOfAdapter.carSkeletonUrl)
            } else {
                url = carDetailOfAdapter.carSkeletonUrl
                intent.putExtra("title", "检测报告")
            }
            intent.putExtra("url", url)
            startActivity(intent)
        }
        // 车源详情-点击-检测报告
        UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
    }

    private fun onWeiBaoClick(car: CWASDetailComplete?) {
        // isWbBtn 1 fetches the URL through getCarDriVinLicenseDetail with type 3. Otherwise,
        // wbUrl is opened if it exists, and wbOrderUrl if not.
        if ((car != null)) {
            if (car.isWbBtn == 1) {
                getCarDriVinLicenseDetail(3, car)
            } else if (Utils.stringIsValid(car.wbUrl) || Utils.stringIsValid(car.wbOrderUrl)) {
                // Example: wbUrl empty and wbOrderUrl set gives the wbOrderUrl page with the title
                // hidden and the event "CarWbRecordBtnClick". With wbUrl set, the event is
                // "CarWbQuerySuccessBtnClick".
                val url = if (Utils.stringIsValid(car.wbUrl)) car.wbUrl else car.wbOrderUrl
                val isGone = Utils.stringIsValid(car.wbOrderUrl)
                val intent =
                    Intent(context, CWCommonWebActivity::class.java).putExtra(
                        "url", Utils.toString(url)
                    ).putExtra("isGoneTitle", isGone)
                startActivity(intent)

                // 事件上报：车辆详情点击查看维保按钮
                val auction_item_id = car.auctionItemID
                val request = CWEventTrackingCreateRequest()
                request.eventType =
                    if (Utils.stringIsValid(car.wbUrl)) "CarWbQuerySuccessBtnClick" else "CarWbRecordBtnClick"
                request.eventTypeName = if (Utils.stringIsValid(car.wbUrl)) "车辆详情点击查看维保按钮-查询成功" else "车辆详情点击查看维保按钮"
                request.objID = auction_item_id
                CommonInfoHelper(context).eventTrackingCreate(request, null)
            }
        }
    }

    private fun onShiGuClick(car: CWASDetailComplete?) {
        // isCxBtn 1 fetches the URL with type 1. Otherwise, a valid sgUrl opens directly and logs
        // the same success event that the fetched path logs.
        if ((car != null)) {
            if (car.isCxBtn == 1) {
                getCarDriVinLicenseDetail(1, car)
            } else if (Utils.stringIsValid(car.sgUrl)) {
                val url = car.sgUrl
                val intent = Intent(context, CWCommonWebActivity::class.java).putExtra("url", Utils.toString(url))
                startActivity(intent)

                // 事件上报：车辆详情点击查看事故按钮
                val auction_item_id = car.auctionItemID
                val request = CWEventTrackingCreateRequest()
                request.eventType = "CarSGQuerySuccessBtnClick"
                request.eventTypeName = "车辆详情点击查看事故按钮-查询成功"
                request.objID = auction_item_id
                CommonInfoHelper(context).eventTrackingCreate(request, null)
            }
        }
    }

    private fun onCheXinClick(car: CWASDetailComplete?) {
        // 车信
        if ((car != null)) {
            // The fetched report is gated on real-name data. The account is reloaded from storage,
            // so authentication finished elsewhere counts straight away.
            if (car.isCXinBtn == 1) {
                // 检查是否完成实名认证
                account = UserUtils.getCurrUser(context, true)
                var realName = if (account?.userInfo != null) account?.userInfo?.userTrueName else ""
                var identityNo = if (account?.userInfo != null) account?.userInfo?.idNum else ""
                // Both the true name and the id number must be valid. Otherwise, the certification
                // dialog leads to the user info screen.
                if (Utils.stringIsValid(realName) && Utils.stringIsValid(identityNo)) {
                    getCarDriVinLicenseDetail(2, car)
                } else {
                    showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消")
                }
            } else if (Utils.stringIsValid(car.getcXinUrl())) {
                val url = car.getcXinUrl()
                val intent = Intent(context, CWToolServiceActivity::class.java).putExtra("url", Utils.toString(url))
                startActivity(intent)

                // 事件上报：车辆详情点击查看车信报告按钮
                val auction_item_id = car.auctionItemID
                val request = CWEventTrackingCreateRequest()
                request.eventType = "CarCXinRecordBtnClick"
                request.eventTypeName = "车辆详情点击查看车信报告按钮"
                request.objID = auction_item_id
                CommonInfoHelper(context).eventTrackingCreate(request, null)
            }
        }
    }

    /**
     * 车物流代缴费查询
     *
     * @param car
     */
    private fun onChangTuDaiJiaQuery(car: CWASDetailComplete?) {
        // The tap is tracked before the real-name check, using item id 0 when no detail has
        // loaded.
        val auction_item_id = if ((car != null)) car.auctionItemID else 0
        CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_WU_LIU, auction_item_id, null)
        // 检查是否完成实名认证
        account = UserUtils.getCurrUser(context, true)
        var realName = if (account?.userInfo != null) account?.userInfo?.userTrueName else ""
        var identityNo = if (account?.userInfo != null) account?.userInfo?.idNum else ""
        if (Utils.stringIsValid(realName) && Utils.stringIsValid(identityNo)) {
            // 请求车物流代缴费查询
            showProgressDialog()

            if (payService == null) {
                payService = ServiceUtils.getService(
                    this@CWPackageAuctionVehicleDetailActivity, PayService::class.java
                )
            }

            val request = CWCarDrivinLicenseGetDetailRequest()
            request.setAuctionItemID(auction_item_id)
            payService!!.driverServiceGetCarDetail(
                request, object : BussinessCallBack<CWDriverServiceGetCarDetail?>() {
                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        Utils.toast(context, errorMessage)
                    }

                    public override fun onSuccess(responseInfo: ResponseInfo<CWDriverServiceGetCarDetail?>?) {
                        val data = responseInfo?.result
                        data?.url?.let { CWMiddleServiceActivity.toUrl(context, it, true) }
                    }

                    public override fun onFinish() {
                        super.onFinish()
                        dismissProgressDialog()
                    }
                }
            )
        } else {
            showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消")
        }
    }

    /**
     * 获取车辆检测报告和维保记录
     */
    private fun getCarDriVinLicenseDetail(type: Int, car: CWASDetailComplete?) {
        // The three report buttons send the same request with only the item id. type only chooses
        // which event is logged after a valid URL comes back: 1 for accident, 2 for CheXin, 3 for
        // maintenance.
        showProgressDialog()
        val auction_item_id = if ((car != null)) car.auctionItemID else 0

        if (payService == null) {
            payService = ServiceUtils.getService(
                this@CWPackageAuctionVehicleDetailActivity, PayService::class.java
            )
        }

        val request = CWCarDrivinLicenseGetDetailRequest()
        request.setAuctionItemID(auction_item_id)
        payService!!.driverServiceGetCarDetail(
            request,
            object : BussinessCallBack<CWDriverServiceGetCarDetail?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                public override fun onSuccess(responseInfo: ResponseInfo<CWDriverServiceGetCarDetail?>) {
                    val url = responseInfo.result?.url
                    // Nothing opens and nothing is logged when the car is null or the URL is not a
                    // valid string. The progress dialog still closes in onFinish.
                    if (car != null && Utils.stringIsValid(url)) {
                        CWMiddleServiceActivity.toUrl(this@CWPackageAuctionVehicleDetailActivity, url, true)

                        // 事件上报
                        val eventRequest = CWEventTrackingCreateRequest()
                        if (type == 1) { // 1:事故
                            eventRequest.setEventType("CarSGQuerySuccessBtnClick")
                            eventRequest.setEventTypeName("车辆详情点击查看事故按钮-查询成功")
                        } else if (type == 2) { // 2:车信
                            eventRequest.setEventType("CarCXinRecordBtnClick")
                            eventRequest.setEventTypeName("车辆详情点击查看车信报告按钮")
                        } else if (type == 3) { // 3:维保
                            eventRequest.setEventType("CarWbQuerySuccessBtnClick")
                            eventRequest.setEventTypeName("车辆详情点击查看维保按钮-查询成功")
                        }
                        eventRequest.setObjID(auction_item_id)
                        CommonInfoHelper(context).eventTrackingCreate(eventRequest, null)
                    }
                }

                public override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            }
        )
    }

    // 查看车况等级图片
    private fun browserLevelPhotos(car: CWASDetailComplete) {
        // Entries without a valid imgUrl are skipped. Each remaining URL goes through
        // Utils.getValidImagePath before it is shown.
        val picList = ArrayList<String?>()
        for (mediaData2 in car.tcImgList) {
            if ((mediaData2 != null && Utils.stringIsValid(mediaData2.imgUrl))) {
                val url = Utils.getValidImagePath(
                    context, mediaData2.imgUrl, 0
                )
                picList.add(url)
            }
        }
        // 将List<String>转为String
        val imgUrls = StringBuffer()
        val count = picList.size
        for (i in 0 until count) {
            if (i == count - 1) imgUrls.append(picList.get(i)) else imgUrls.append(picList.get(i) + "|")
        }
        val intent = Intent(
            context, PhotoBrowserActivity::class.java
        ).putExtra("imgUrls", imgUrls.toString()).putExtra("selectedIndex", 0)
        startActivity(intent)
        // Clears the buffer after its string has been put into the intent.
        imgUrls.setLength(0)
    }
}
