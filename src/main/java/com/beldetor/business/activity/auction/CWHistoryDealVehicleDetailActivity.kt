/*
 * Shows the detail page of one vehicle from deal history, chosen by the auctionItemID intent
 * extra. Loading starts when initView posts message 4 to the main-thread handler, which runs
 * refresh and then loadHeaderData. The service result is kept in carDetail, and resultHandler
 * fills the banner, the header holder and the 车况信息 and battery groups through setNewData. It then
 * fetches the car-info JSON on an AsyncTask, and updateCarInfo appends the 基础信息, 手续信息 and 车辆配置
 * groups with addData and stops the spinner. Group title rows (item type 1) stay pinned while
 * scrolling, and their clicks open pages built from the carOfHeader snapshot.
 */
package com.beldetor.business.activity.auction

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWPDFWebViewActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWHistoryDealVehicleDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarInfo
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue
import com.beldetor.business.entity.auction.CWASDetailLevel
import com.beldetor.business.entity.auction.CWASDetailSXImgKeyValue
import com.beldetor.business.entity.auction.CWHistoryDealDetail
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWContactMobileFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.fragment.user.CWCarLevelFragment
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.ImageUtils
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWHistoryDealDetailHeaderUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.beldetor.library.view.DragFloatingActionButton
import com.lidroid.xutils.http.ResponseInfo
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Activity with a pull-to-refresh list whose rows are grouped by a group label. Each group is a
 * title row (itemType 1), content rows and a footer row (itemType 2, showBottomLine true); content
 * rows point back to their title through groupTitle.
 */
class CWHistoryDealVehicleDetailActivity : CWCommonBaseActivity(), View.OnClickListener {

    /**
     * Created on first use, which is the first loadHeaderData call, after the context exists.
     */
    private val service: CWAuctionService by lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }

    /**
     * One request object and its param are reused for every load; loadHeaderData sets the id and
     * sourceType on them before each call.
     */
    private val request: CWParamsRequest<CWHistoryDealVehicleDetailRequest> = CWParamsRequest<CWHistoryDealVehicleDetailRequest>()
    private val subRequest: CWHistoryDealVehicleDetailRequest = CWHistoryDealVehicleDetailRequest()

    /**
     * Read from the intent in initData, then overwritten by the id the server returns in
     * resultHandler. It is also the fallback id for click tracking when no car has loaded yet.
     */
    private var auctionItemID = 0
    private var isSameCar: Boolean = true

    /**
     * When true, leaving through onBackPressed sets RESULT_OK so the caller gets a result.
     */
    private var isNextCar = false//是否进入过下一辆

    private var auctionHtmlModel: AuctionHtmlModel? = null

    private var recordUtils: CWAuctionRecordUtils? = null
    private var permissionUtils: PermissionUtils? = null
    /**
     * Set in onResume and read in onPause, so each resumed span is timed on its own.
     */
    private var startTime: Long = 0

    private var publicRecordUtils: CWAuctionPublicRecordUtils? = null
    private var mapUtils: MapUtils? = null

    //data
    private var carDetail: CWHistoryDealDetail? = null

    //MainView
    private lateinit var srlRoot: BannerRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: CusLinearLayoutManager
    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    private lateinit var flToolbar: FrameLayout
    private lateinit var toolbar: Toolbar
    private lateinit var rlHeaderBar: RelativeLayout
    private lateinit var rlHeaderTitle: RelativeLayout
    var tvMinPriceIntro: TextView? = null
    var tvMinPrice: TextView? = null
    private lateinit var llFollow: LinearLayout
    private lateinit var tvFollow: TextView
    private lateinit var rlBack: RelativeLayout

    private lateinit var llLike: LinearLayout
    private lateinit var ivLike: ImageView
    private lateinit var tvLikeCount: TextView
    private lateinit var rlShare: RelativeLayout
    private lateinit var ivShare: ImageView
    private lateinit var flQuickCollect: FrameLayout
    private lateinit var tvLiveRoom: TextView
    private lateinit var rlTitleBack: RelativeLayout
    var tvIntro: TextView? = null
    private lateinit var flContent: LinearLayout
    /**
     * Builds the banner header view and owns its video player, which is closed on pause, before
     * each reload and checked for fullscreen on back.
     */
    private var bannerUtils: CWASDetailBannerUtils? = null
    private var bannerHolder: CWASDetailBannerUtils.AuctionBannerViewHolder? = null

    /**
     * Header view holder created in addHeader and filled with carOfHeader in resultHandler; it
     * stays null only if the builder returns null.
     */
    private var holder: CWHistoryDealDetailHeaderUtils.AuctionHeaderViewHolder? = null

    var llBootom: LinearLayout? = null
    var llBootomOfVideo: LinearLayout? = null
    var tvBottomFirst: TextView? = null
    var tvBottomSecond: TextView? = null
    var tvBottomThird: TextView? = null
    var tvBottomFourth: TextView? = null

    private lateinit var ivTradingRules: DragFloatingActionButton
    private lateinit var flActivityContainer: FrameLayout

    private lateinit var ivSeeAuctionVehicle: ImageView

    private lateinit var flVideoContainerFlow: DragFrameLayout
    private lateinit var flVideoContainerFlowVideo: FrameLayout
    private lateinit var ivVideoContainerFlowClose: ImageView
    private lateinit var sbVideoContainerFlowProgress: AppCompatSeekBar

    private lateinit var flWXLiveContainer: DragFrameLayout

    /**
     * The dialog fragments below are dismissed and cleared in onDestroy so none stays attached
     * after the activity is gone.
     */
    private var contactMobileFragment: CWContactMobileFragment? = null

    private var mapChoiceFragment: CWMapChoiceFragment? = null

    private var carLevelFragment: CWCarLevelFragment? = null

    private lateinit var flGuide: FrameLayout
    private lateinit var ivGuide: ImageView

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        // Start of the visible span whose length onPause reports.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Integer division truncates to whole seconds, for example 12,345 ms gives 12.
        val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, seconds)

        super.onPause()
        // Stops banner video playback whenever the page leaves the foreground.
        bannerUtils?.closePlayer()
    }

    override fun onDestroy() {
        recordUtils?.release()
        // Drops any pending message 4 so refresh cannot run after destruction.
        handler.removeCallbacksAndMessages(null)

        // Each fragment is dismissed in its own try block, so an exception from one dismiss does
        // not skip the others, and finally always clears the reference.
        try {
            this.mapChoiceFragment?.dismiss()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        } finally {
            this.mapChoiceFragment = null
        }
        try {
            this.contactMobileFragment?.dismiss()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        } finally {
            contactMobileFragment = null
        }

        try {
            this.carLevelFragment?.dismiss()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        } finally {
            carLevelFragment = null
        }

        super.onDestroy()
    }

    override fun onBackPressed() {

        // True only when the banner utility, its player view and the player's fullscreen flag all
        // exist and are set.
        var inFullscreen = bannerUtils != null
            && bannerUtils!!.bannerLibPlayerView != null
            && bannerUtils!!.bannerLibPlayerView!!.isFullscreen()

        // In fullscreen, back only leaves fullscreen and the activity stays open; a second back
        // press then closes it.
        if (inFullscreen) {
            bannerUtils?.bannerLibPlayerView?.exitFullscreen()
        }

        if (inFullscreen == false) {
            if (isNextCar) {
                setResult(Activity.RESULT_OK)
            }

            super.onBackPressed()
        }
    }

    /**
     * Applies the left, right and bottom insets as padding and keeps the top padding at zero.
     */
    override fun onInsetsChanged(rootView: View?, insets: Insets?) {
        if (rootView != null) {
            rootView.setPadding(
                Utils.toNumeric(insets?.left), 0,
                Utils.toNumeric(insets?.right),
                Utils.toNumeric(insets?.bottom)
            )
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    override fun initData() {
        // Sets the navigation bar to bg2_color; the second argument is passed through to the base
        // class.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)

        val intent = intent
        // The id stays 0 when the extra is missing, and getIntExtra also falls back to 0.
        if (intent != null && intent.hasExtra("auctionItemID")) {
            auctionItemID = intent.getIntExtra("auctionItemID", 0)
        }

        // Only an alert is shown for a missing or non-positive id; the activity is not finished
        // here.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    override fun bindView() {
        initView()
    }

    override fun onClick(v: View) {
        val id = v.id

        // Only the two back controls are handled; other views that register this listener reach
        // onClick and match no branch.
        when (id) {
            R.id.rlBack -> {
                onBackPressed()
            }
            R.id.rlTitleBack -> {
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initView() {

        // All views are looked up before any of them is configured below, since the lateinit
        // fields throw if read before assignment.
        srlRoot = findViewById(R.id.srlRoot)
        flToolbar = findViewById(R.id.flToolbar)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        rlHeaderTitle = findViewById<View>(R.id.rlHeaderTitle) as RelativeLayout
        rlTitleBack = findViewById(R.id.rlTitleBack)
        tvMinPriceIntro = findViewById(R.id.tvMinPriceIntro)
        tvMinPrice = findViewById(R.id.tvMinPrice)
        tvIntro = findViewById(R.id.tvIntro)
        llFollow = findViewById<View>(R.id.llFollow) as LinearLayout
        tvFollow = findViewById<View>(R.id.tvFollow) as TextView
        rlHeaderBar = findViewById<View>(R.id.rlHeaderBar) as RelativeLayout
        rlBack = findViewById<View>(R.id.rlBack) as RelativeLayout
        llLike = findViewById<View>(R.id.llLike) as LinearLayout
        ivLike = findViewById<View>(R.id.ivLike) as ImageView
        tvLikeCount = findViewById<View>(R.id.tvLikeCount) as TextView
        rlShare = findViewById<View>(R.id.rlShare) as RelativeLayout
        ivShare = findViewById<View>(R.id.ivShare) as ImageView
        flContent = findViewById(R.id.flContent)
        recyclerView = findViewById(R.id.recyclerView)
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

        // Helpers take the activity context; recordUtils is released again in onDestroy.
        auctionHtmlModel = AuctionHtmlModel(context)
        recordUtils = CWAuctionRecordUtils(context)
        permissionUtils = PermissionUtils(context)
        publicRecordUtils = CWAuctionPublicRecordUtils(context)
        mapUtils = MapUtils(context)
        // Uses 0 as the user id when no account is signed in.
        userId = if (account != null) account!!.userID else 0

        isSameCar = true

        // Starts with the top toolbar hidden without animation; the scroll listener shows it
        // later.
        hideToolbar(false)
        toolbar.setContentInsetsAbsolute(0, 0)

        // Moves the refresh spinner's start and end offsets; the first argument makes the spinner
        // scale in.
        srlRoot.setProgressViewOffset(true, -20, 100)
        srlRoot.setColorSchemeResources(
            android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // A pull reloads everything through loadHeaderData; the spinner stops in updateCarInfo, in
        // a null-result branch or on a business error.
        srlRoot.setOnRefreshListener {
            refresh()
        }

        // Header bar is transparent and the like, share, price and follow controls are hidden,
        // leaving only the centered title.
        rlHeaderBar.setBackgroundColor(Color.TRANSPARENT)
        llLike.visibility = View.GONE
        rlShare.visibility = View.GONE

        tvMinPriceIntro?.visibility = View.GONE
        tvMinPrice?.visibility = View.GONE

        tvIntro?.visibility = View.VISIBLE
        tvIntro?.text = "车辆详情"
        tvIntro?.textSize = 18f
        tvIntro?.setTextColor(resources.getColor(R.color.font_color_orange))
        tvIntro?.setPadding(0, 0, 38, 0)
        // Widens the title to the full bar width so the horizontal centering applies across the
        // whole bar; the cast assumes the title sits in a RelativeLayout.
        with(tvIntro?.layoutParams as RelativeLayout.LayoutParams) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            tvIntro?.layoutParams = this
        }
        tvIntro?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

        llFollow.visibility = View.GONE
        flQuickCollect.visibility = View.VISIBLE
        ivTradingRules.visibility = View.GONE
        ivSeeAuctionVehicle.visibility = View.GONE
        flActivityContainer.visibility = View.GONE
        tvLiveRoom.tag = null
        tvLiveRoom.visibility = View.GONE

        llBootom?.visibility = View.GONE

        // Starts with an empty list; rows arrive through setNewData and addData after loading.
        adapter = CWVehicleDetail2Adapter(ArrayList<CWListType>(), this, null)
        layoutManager = CusLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Zero animation durations make replaced and appended rows appear at once instead of
        // animating in.
        recyclerView.itemAnimator!!.addDuration = 0L
        recyclerView.itemAnimator!!.changeDuration = 0L
        recyclerView.itemAnimator!!.moveDuration = 0L
        recyclerView.itemAnimator!!.removeDuration = 0L

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The toolbar fades in only after the list has scrolled more than 200 dp, measured
                // from the list's total vertical scroll offset.
                val threshold = DisplayUtil.dip2px(context, 200f) //滑动距离超过这个值就显示Toolbar
                val scrollY = recyclerView.computeVerticalScrollOffset()

                // Called on every scroll event; showToolbar and hideToolbar check the current
                // visibility, so a running fade is not restarted each time.
                if (scrollY > threshold) {
                    showToolbar()
                } else {
                    hideToolbar(true)
                }
            }
        })

        // Banner header is added first and the detail header second, before the adapter is
        // attached to the list.
        addBannerHeader()
        addHeader()

        // Rows of item type 1, the group titles, are pinned at the top while their group scrolls;
        // tapping a pinned title acts like tapping the row itself.
        recyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .enableDivider(false)
            .disableHeaderClick(false)
            .setHeaderClickListener(object : OnHeaderClickListener {
                override fun onHeaderClick(view: View, id: Int, position: Int) {
                    this@CWHistoryDealVehicleDetailActivity.onGroupHeaderClick(position)
                }

                override fun onHeaderLongClick(view: View, id: Int, position: Int) {
                }
            })
            .create())

        recyclerView.adapter = adapter

        // Only group title rows (type 1) react to row clicks; if reading the item throws, the type
        // falls back to 0 and the click is ignored.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            var type = try {
                this@CWHistoryDealVehicleDetailActivity.adapter!!.getItem(position)!!.itemType
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }

            if (type == 1) {
                onGroupHeaderClick(position)
            }
        }

        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Opens the grade explanation dialog. Any previous instance is dismissed first so
                // only one can be shown.
                R.id.tvTitle -> {
                    val car = getTopOneCarDetailOfAdapter()
                    if (car != null) {
                        try {
                            this@CWHistoryDealVehicleDetailActivity.carLevelFragment?.dismiss()
                        } catch (ex: java.lang.Exception) {
                        } finally {
                            carLevelFragment = null
                        }
                        try {
                            // The fragment is built only when checkType is 2 with any of the three
                            // grades filled, or when checkType is 1 (then grades 1, 1, 1 are
                            // passed); otherwise the click returns without a dialog. These are the
                            // same conditions that give the 车况信息 title type 10 in resultHandler.
                            carLevelFragment = if (carDetail != null && carDetail?.checkType == 2 && Utils.stringIsValid(carDetail?.wgGrade)) {
                                CWCarLevelFragment.newInstance(car.checkType, car.wgGrade, car.gjGrade, car.nsGrade)
                            } else if (carDetail != null && carDetail?.checkType == 2 && Utils.stringIsValid(carDetail?.gjGrade)) {
                                CWCarLevelFragment.newInstance(car.checkType, car.wgGrade, car.gjGrade, car.nsGrade)
                            } else if (carDetail != null && carDetail?.checkType == 2 && Utils.stringIsValid(carDetail?.nsGrade)) {
                                CWCarLevelFragment.newInstance(car.checkType, car.wgGrade, car.gjGrade, car.nsGrade)
                            } else if (carDetail!!.checkType == 1) {
                                CWCarLevelFragment.newInstance(car.checkType, 1, 1, 1)
                            } else {
                                return@setOnItemChildClickListener
                            }

                            carLevelFragment?.show(
                                context.supportFragmentManager,
                                "CWCarLevelFragment"
                            )
                        } catch (ex: java.lang.Exception) {
                        }
                    }
                }

                // The level image views open the photo browser on the car's tcImgList pictures.
                R.id.layoutLevelImg, R.id.sdvLevelPic -> {
                    val car = getTopOneCarDetailOfAdapter()
                    if (car != null) {
                        browserLevelPhotos(car)
                    }
                }
            }
        }

        rlBack.setOnClickListener(this)
        rlTitleBack.setOnClickListener(this)
        flVideoContainerFlowVideo.setOnClickListener(this)
        ivVideoContainerFlowClose.setOnClickListener(this)

        // Posts the first load through the handler, so it runs after initView has returned and all
        // views and the adapter are set up.
        handler.sendEmptyMessage(4)
    }

    private fun showToolbar() {
        // Fades in from alpha 0 over 200 ms only when the toolbar is not already visible.
        if (flToolbar.visibility != View.VISIBLE) {
            flToolbar.visibility = View.VISIBLE
            flToolbar.setAlpha(0f)
            flToolbar.animate().alpha(1f).setDuration(200).start()
        }
    }


    //隐藏 Toolbar
    private fun hideToolbar(isAnimate: Boolean) {
        // Hides only a visible toolbar; the animated form fades to alpha 0 and sets GONE when the
        // animation ends.
        if (flToolbar.visibility == View.VISIBLE) {
            if (isAnimate) {
                flToolbar.animate().alpha(0f).setDuration(200).withEndAction {
                    flToolbar.setVisibility(View.GONE)
                }.start()
            } else {
                flToolbar.setVisibility(View.GONE)
            }
        }
    }

    //加载基本信息
    private fun loadHeaderData() {
        // The banner player is closed before reloading, since resultHandler gives the banner new
        // data.
        bannerUtils?.closePlayer()

        this.request.param = this.subRequest
        // sourceType is always 1 for this page, and the id sent is the latest one, which may have
        // been updated by an earlier response.
        this.subRequest.auctionItemID = auctionItemID
        this.subRequest.sourceType = 1

        this.service.getHistoryFocusDetail(this.request, object : BussinessCallBack<CWHistoryDealDetail>() {
            override fun onSuccess(result: ResponseInfo<CWHistoryDealDetail>?) {
                // On success with a result the spinner is left running; it stops at the end of
                // updateCarInfo after the second request.
                if (result?.result != null) {
                    carDetail = result.result
                    this@CWHistoryDealVehicleDetailActivity.resultHandler()
                } else {
                    // An empty result stops the spinner and leaves the previous list on screen.
                    srlRoot.setRefreshing(false)
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                srlRoot.setRefreshing(false)
                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * Snapshot of carDetail taken in resultHandler. Header clicks, the level dialog and the report
     * pages read this copy rather than carDetail.
     */
    private var carOfHeader: CWHistoryDealDetail? = null

    private fun resultHandler() {
        // Adopts the server's id, so later reloads and tracking use it.
        auctionItemID = carDetail!!.auctionItemID
        carOfHeader = CloneUtil.clone(carDetail!!) as CWHistoryDealDetail
        val datas = ArrayList<CWListType>()

        // Banner data: images, video, counts and the image host, plus isBeldetorCheck, which is 1
        // only when checkType is 1.
        val item1 = CWASDetailComplete()
        item1.videoId = carOfHeader?.videoId
        item1.primaryImgPathPC = carOfHeader?.primaryImgPath
        item1.imgList = carOfHeader?.imgList
        item1.sxImgList = carOfHeader?.sxImgList
        item1.no = carOfHeader?.auctionCarNo
        item1.imgSum = Utils.toNumeric(carOfHeader?.imgSum)
        item1.sxImgSum = Utils.toNumeric(carOfHeader?.sxImgSum)
        item1.carImgJsonUrl = carOfHeader?.carImgJsonUrl
        item1.imageSiteUrl = ImageUtils.getImgLocalHost(0)
        item1.isBeldetorCheck =
            if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0
        bannerUtils?.setCarOfAdapter(item1)
        bannerHolder?.setBanner()
        if (holder != null) {
            // Fills the header view with the snapshot; without a holder this step is skipped.
            holder!!.init(holder!!, carOfHeader)
        }

        //#region 车况信息

        val item11 = CWASDetailCarKeyValue()
        item11.itemType = 1
        item11.showTopSplit = false
        item11.showBottomLine = false
        item11.group = "车况信息"
        item11.item1 = "车况信息"
        // A null item2 hides the report link text when isHideCheck is 1; onDetectionReportClick
        // refuses the same case.
        item11.item2 = if (carDetail!!.isHideCheck == 1) null else "查看完整报告"
        item11.item2Color = R.color.pri_color

        val type111 =
            if (carDetail!!.checkType == 2 && Utils.stringIsValid(carDetail!!.wgGrade)) {
                10
            } else if (carDetail!!.checkType == 2 && Utils.stringIsValid(carDetail!!.gjGrade)) {
                10
            } else if (carDetail!!.checkType == 2 && Utils.stringIsValid(carDetail!!.nsGrade)) {
                10
            } else if (carDetail!!.checkType == 1) {
                10
            } else {
                0
            }

        item11.type = type111
        datas.add(item11)

        // Level row; its item type is 6 for checkType 2 and 5 for any other checkType.
        val item12 = CWASDetailLevel()
        item12.isBeldetorCheck =
            if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0
        item12.bubbleType = Utils.toNumeric(carDetail?.bubbleType)
        item12.bubbleTypeName = carDetail?.bubbleTypeName
        // Both flags copy the checkType-is-1 test, so they are 1 together or 0 together.
        item12.isSWG = if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0
        item12.isSNS = if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0
        item12.wgCarLevel = Utils.toNumeric(carDetail?.wgCarLevel)
        item12.nsCarLevel = Utils.toNumeric(carDetail?.nsCarLevel)
        item12.zhCarLevelDescribe = carDetail?.zhCarLevelDescribe
        item12.isHideCheck = Utils.toNumeric(carDetail?.isHideCheck)
        item12.wgGrade = carDetail?.wgGrade
        item12.gjGrade = carDetail?.gjGrade
        item12.nsGrade = carDetail?.nsGrade
        item12.checkType = Utils.toNumeric(carDetail?.checkType)
        item12.tcImgList = carDetail?.tcImgList
        item12.tcLocalPath = carDetail?.tcLocalPath
        item12.tcImgSum = Utils.toNumeric(carDetail?.tcImgSum)
        item12.itemType =
            if (carDetail!!.checkType == 2) 6 else 5
        item12.showBottomLine = false
        item12.group = "车况信息"
        item12.groupTitle = item11
        datas.add(item12)

        // Footer row of the 车况信息 group, the one with showBottomLine true.
        val item13 = CWASDetailCarKeyValue()
        item13.itemType = 2
        item13.showBottomLine = true
        item13.group = "车况信息"
        item13.groupTitle = item11
        datas.add(item13)

        //#endregion

        //#region 新能源电池信息
        if (carDetail!!.isBatteryReport == 1) {
            val item21 = CWASDetailCarKeyValue()
            item21.itemType = 1
            item21.showTopSplit = false
            item21.showBottomLine = false
            item21.group = "新能源电池信息"
            item21.item1 = "新能源电池信息"
            item21.item2 = "（试运行数据，仅供参考）"
            item21.item2Color = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            item21.type = 11
            datas.add(item21)

            // The content row is another clone of carDetail itself, given item type 16, so the
            // adapter reads the battery fields straight off the detail object.
            val item22 = CloneUtil.clone(carDetail!!) as CWHistoryDealDetail
            item22.itemType = 16
            item22.showBottomLine = false
            item22.group = "新能源电池信息"
            item22.groupTitle = item21
            datas.add(item22)

            val item23 = CWASDetailCarKeyValue()
            item23.itemType = 2
            item23.showBottomLine = true
            item23.group = "新能源电池信息"
            item23.groupTitle = item21
            datas.add(item23)
        }
        //#endregion

        adapter!!.setNewData(datas)
        adapter!!.notifyDataSetChanged()
        // Second request; its groups are added only after this list is in place, so they always
        // follow the condition and battery groups.
        this.loadCarInfo(carDetail!!.carInfoJsonUrl)

        tvLiveRoom!!.visibility = View.GONE
    }

    private fun loadCarInfo(carInfoJsonUrl: String) {
        // Fetches the JSON body on a background thread. A failed call, an exception or a non-2xx
        // status all leave the result null.
        object : AsyncTask<String, String, String>() {
            override fun doInBackground(vararg params: String?): String? {
                val url = params[0]

                var result: String? = null

                try {
                    val client = OkHttpClient()
                    val request: Request = Request.Builder()
                        .url(url!!)
                        .build()
                    // use closes the response, and so its body, once the string is read.
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            result = response.body?.string()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return result
            }

            /**
             * Runs on the main thread and always calls updateCarInfo, even with a null result, so
             * the group titles and footers are still built and the spinner still stops.
             */
            override fun onPostExecute(result: String?) {
                updateCarInfo(result)
            }
        }.execute(carInfoJsonUrl)
    }

    private fun updateCarInfo(result: String?) {
        val datas = java.util.ArrayList<CWListType>()

        // Invalid or null JSON gives a null carInfo; each group then gets only its title and
        // footer and no content rows.
        val carInfo = try {
            JSONArray.parseObject(result, CWASDetailCarInfo::class.java)
        } catch (ex: java.lang.Exception) {
            null
        }

        // Values marked with item3 equal to 1 use pri_color; all others use pure_black.
        val cwThemeColor = R.color.pri_color
        val defaultThemeColor = R.color.pure_black

        //#region 基础信息
        val item11 = CWASDetailCarKeyValue()
        item11.itemType = 1
        item11.showTopSplit = false
        item11.showBottomLine = false
        item11.group = "基础信息"
        item11.item1 = "基础信息"
        datas!!.add(item11)

        val jiChuSize = if (carInfo != null && carInfo.jiChu != null) carInfo.jiChu.size else 0

        if (carInfo != null && carInfo.jiChu != null && jiChuSize > 0) {
            for (i in 0 until jiChuSize) {
                // Removes only the first entry whose item1 is 所属机构; break stops the loop right
                // after removeAt, so indexes past the removal are never read.
                if (Utils.toString(carInfo.jiChu[i].item1) == "所属机构") {
                    carInfo.jiChu.removeAt(i)
                    break
                }
            }

            val jiChuSize2 = if (carInfo.jiChu != null) carInfo.jiChu.size else 0
            // Entries are laid out three per row, so the row count is the size divided by 3 and
            // rounded up. For example, 7 entries give 3 rows.
            val jiChuPage = if (jiChuSize2 == 0) 0 else {
                (if (jiChuSize2 % 3 != 0) jiChuSize2 / 3 + 1 else jiChuSize2 / 3)
            }

            for (i in 1..jiChuPage) {
                val item = CWASDetailJiChuShouXuKeyValue()

                // Row i takes entries 3i-3, 3i-2 and 3i-1; with 7 entries row 3 gets entry 6 in
                // column A and null in B and C. Each cell shows item2 as its first text and item1
                // as its second.
                val jiChuItem1 = if (i * 3 - 3 < carInfo.jiChu.size) carInfo.jiChu[i * 3 - 3] else null
                item.itemA1 = jiChuItem1?.item2
                item.itemA2 = jiChuItem1?.item1
                item.itemA1ColorId = if (Utils.toNumeric(jiChuItem1?.item3) == 1) cwThemeColor else defaultThemeColor

                val jiChuItem2 = if (i * 3 - 2 < carInfo.jiChu.size) carInfo.jiChu[i * 3 - 2] else null
                item.itemB1 = jiChuItem2?.item2
                item.itemB2 = jiChuItem2?.item1
                item.itemB1ColorId = if (Utils.toNumeric(jiChuItem2?.item3) == 1) cwThemeColor else defaultThemeColor

                val jiChuItem3 = if (i * 3 - 1 < carInfo.jiChu.size) carInfo.jiChu[i * 3 - 1] else null
                item.itemC1 = jiChuItem3?.item2
                item.itemC2 = jiChuItem3?.item1
                item.itemC1ColorId = if (Utils.toNumeric(jiChuItem3?.item3) == 1) cwThemeColor else defaultThemeColor

                item.itemType = 9
                item.showBottomLine = false
                item.group = "基础信息"
                item.groupTitle = item11
                // Only the final row is marked lastChild.
                item.lastChild = i == jiChuPage
                datas.add(item)
            }
        }

        val item12 = CWASDetailCarKeyValue()
        item12.itemType = 2
        item12.showBottomLine = true
        item12.group = "基础信息"
        item12.groupTitle = item11
        datas.add(item12)

        //#endregion

        //#region 手续信息
        val item2 = CWASDetailCarKeyValue()
        item2.itemType = 1
        item2.showTopSplit = false
        item2.showBottomLine = false
        item2.group = "手续信息"
        item2.item1 = "手续信息"
        datas.add(item2)

        // The image count decides below whether an image row closes the 手续信息 group.
        val sxImgSum = carDetail!!.sxImgSum
        val shouXuPage = if (carInfo != null && carInfo.shouXu != null) carInfo.shouXu.size else 0
        // Same three-per-row rounding as above; 6 entries give exactly 2 rows.
        val shouXuPage2 = if (shouXuPage == 0) 0 else {
            if (shouXuPage % 3 != 0) {
                shouXuPage / 3 + 1
            } else {
                shouXuPage / 3
            }
        }

        for (i in 1..shouXuPage2) {
            val item = CWASDetailJiChuShouXuKeyValue()

            // carInfo is not null here, because shouXuPage2 is above zero only when carInfo and
            // its shouXu list exist.
            val shouXuItem1 = if (i * 3 - 3 < carInfo!!.shouXu.size) carInfo.shouXu[i * 3 - 3] else null
            item.itemA1 = shouXuItem1?.item2
            item.itemA2 = shouXuItem1?.item1
            item.itemA1ColorId = if (Utils.toNumeric(shouXuItem1?.item3) == 1) cwThemeColor else defaultThemeColor

            val shouXuItem2 = if (i * 3 - 2 < carInfo.shouXu.size) carInfo.shouXu[i * 3 - 2] else null
            item.itemB1 = shouXuItem2?.item2
            item.itemB2 = shouXuItem2?.item1
            item.itemB1ColorId = if (Utils.toNumeric(shouXuItem2?.item3) == 1) cwThemeColor else defaultThemeColor

            val shouXuItem3 = if (i * 3 - 1 < carInfo.shouXu.size) carInfo.shouXu[i * 3 - 1] else null
            item.itemC1 = shouXuItem3?.item2
            item.itemC2 = shouXuItem3?.item1
            item.itemC1ColorId = if (Utils.toNumeric(shouXuItem3?.item3) == 1) cwThemeColor else defaultThemeColor

            item.itemType = 9
            item.showBottomLine = false
            item.group = "手续信息"
            item.groupTitle = item2
            // The last text row is marked lastChild only when no image row follows it; otherwise
            // the image row is the last child.
            item.lastChild = i == shouXuPage2 && sxImgSum == 0
            datas.add(item)
        }

        // The image row (type 15) is added only when there are paperwork images.
        if (sxImgSum > 0) {
            val item21 = CWASDetailSXImgKeyValue()
            item21.imageSiteUrl = ImageUtils.getImgLocalHost(0)
            item21.sxImgList = carDetail!!.sxImgList
            item21.sxImgSum = carDetail!!.sxImgSum
            item21.carImgJsonUrl = carDetail!!.carImgJsonUrl
            item21.isBeldetorCheck =
                if (Utils.toNumeric(carDetail?.checkType) == 1) 1 else 0
            item21.itemType = 15
            item21.showBottomLine = false
            item21.group = "手续信息"
            item21.groupTitle = item2
            item21.lastChild = true
            datas.add(item21)
        }

        val item13 = CWASDetailCarKeyValue()
        item13.itemType = 2
        item13.showBottomLine = true
        item13.group = "手续信息"
        item13.groupTitle = item2
        datas.add(item13)

        //#endregion

        //#region 车辆配置

        if (carDetail!!.isHideBzConfig == 0) {
            var pz1 = ""
            var pz2 = ""
            val peizhiSize1 =
                if (carInfo != null && carInfo.xzPeiZhi != null) carInfo.xzPeiZhi.size else 0
            val peizhiSize2 =
                if (carInfo != null && carInfo.gzPeiZhi != null) carInfo.gzPeiZhi.size else 0

            if (carInfo != null && carInfo.gzPeiZhi != null && peizhiSize2 > 0) {
                for (i in 0 until peizhiSize2) {
                    // Each value gets a "; " prefix and the first two characters are cut off
                    // afterwards; for example A and B become "; A; B" and then "A; B".
                    pz2 += "; " + carInfo.gzPeiZhi.get(i)
                }
                if (pz2.length > 2) {
                    pz2 = pz2.substring(2)
                }
            }

            if (carInfo != null && carInfo.xzPeiZhi != null && peizhiSize1 > 0) {
                for (i in 0 until peizhiSize1) {
                    pz1 += "; " + carInfo.xzPeiZhi.get(i)
                }
                if (pz1.length > 2) {
                    pz1 = pz1.substring(2)
                }
            }

            val item31 = CWASDetailCarKeyValue()
            item31.itemType = 1
            item31.showTopSplit = false
            item31.showBottomLine = false
            item31.group = "车辆配置"
            item31.item1 = "车辆配置"
            item31.item2 = "查看全部配置"
            datas.add(item31)

            // The type 10 row is added only when at least one joined list is non-empty; item1
            // takes the gzPeiZhi text and item2 the xzPeiZhi text.
            if (Utils.stringIsValid(pz1) || Utils.stringIsValid(pz2)) {
                val item310 = CWASDetailCarKeyValue()
                item310.itemType = 10
                item310.showBottomLine = false
                item310.group = "车辆配置"
                item310.groupTitle = item31
                item310.item1 = pz2
                item310.item2 = pz1
                datas.add(item310)
            }

            val item32 = CWASDetailCarKeyValue()
            item32.itemType = 2
            item32.showBottomLine = true
            item32.group = "车辆配置"
            item32.groupTitle = item31
            datas.add(item32)
        }
        //#endregion

        adapter!!.addData(datas)
        adapter!!.loadMoreComplete()
        adapter!!.setEnableLoadMore(true)

        // Ends the refresh started by a pull or by the first load.
        srlRoot!!.setRefreshing(false)
    }

    private fun addBannerHeader() {
        // Scrolling is posted after the player leaves fullscreen so the list returns to its top;
        // any exception from the scroll is dropped.
        bannerUtils = CWASDetailBannerUtils(context).setOnExitFullscreenListener {
            recyclerView.post(Runnable {
                try {
                    recyclerView.scrollToPosition(0)
                } catch (ex: java.lang.Exception) {
                }
            })
        }

        bannerHolder = bannerUtils?.builder(recyclerView.parent as ViewGroup)
        // The banner is set as the adapter header at index 0, above the detail header.
        adapter?.setHeaderView(bannerUtils?.view, 0) //设置banner为首可见
    }


    private fun addHeader() {
        val utils = CWHistoryDealDetailHeaderUtils(context, adapter)
        // The header builder is given the adapter and index 1; its holder is filled later in
        // resultHandler.
        holder = utils.builder(recyclerView.parent as ViewGroup, 1)
    }

    private fun getTopOneCarDetailOfAdapter(): CWHistoryDealDetail? {
        // Null until the first successful load, so the click handlers that read it do nothing
        // before then.
        return carOfHeader
    }

    private fun refresh() {
        loadHeaderData()
    }

    /**
     * Runs on the main looper; only message 4, which triggers refresh, is handled, and pending
     * messages are removed in onDestroy.
     */
    internal var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4 -> {
                    this@CWHistoryDealVehicleDetailActivity.refresh()
                }
            }

            super.handleMessage(msg)
        }
    }

    private fun onGroupHeaderClick(position: Int) {
        // Works for the title row and for any row of a group, since every row of a group carries
        // the same group label.
        if (adapter!!.getItem(position) != null) {
            val type = adapter!!.getItem(position)!!

            val groupTitle: CWASDetailCarKeyValue? =
                if (type is CWASDetailCarKeyValue) type else type.groupTitle

            val group = Utils.toString(type.getGroup())
            // 车况信息 opens the inspection report; 车辆配置 opens the configuration page. Other groups do
            // nothing.
            if (group == "车况信息") {
                this.onDetectionReportClick()
            } else if (group == "车辆配置") {
                val car = getTopOneCarDetailOfAdapter()

                if (car != null) {
                    // The configuration page URL is derived from carBzPzJsonUrl by the HTML model
                    // and shown in the common web activity.
                    var bzPzJsonUrl = auctionHtmlModel!!.configurationDetails(car.carBzPzJsonUrl)

                    val intent = Intent(context, CWCommonWebActivity::class.java)
                        .putExtra("url", bzPzJsonUrl)
                    startActivity(intent)
                }

                // The tracking click is recorded even when no car has loaded, using the activity's
                // id instead.
                val carId = if (car != null) car.auctionItemID else auctionItemID
                CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_CONFIG, carId, null)
            }
        }
    }



    private fun onDetectionReportClick() {
        val car = getTopOneCarDetailOfAdapter()

        // No report is opened before the first load or when isHideCheck is 1.
        if (car != null && car.isHideCheck != 1) {
            val carSkeletonUrl = Utils.toString(car.carSkeletonUrl)
            // The extension test is case-insensitive, so a URL ending in .PDF also opens the PDF
            // viewer with a fixed title.
            if (carSkeletonUrl.lowercase(Locale.ROOT).contains(".pdf")) {
                val intent = Intent(context, CWPDFWebViewActivity::class.java)
                    .putExtra("pdfUrl", Utils.toString(car.carSkeletonUrl))
                    .putExtra("title", "检测报告")
                startActivity(intent)
            } else {
                val url: String
                val intent = Intent(this, CWCommonWebActivity::class.java)

                // checkType 2 and any value other than 1 both open the raw URL with a title;
                // checkType 1 passes the URL through the HTML model and sends no title extra.
                if (car.checkType == 2) {
                    url = Utils.toString(car.carSkeletonUrl)
                    intent.putExtra("title", "检测报告")
                } else if (car.checkType == 1) {
                    url = auctionHtmlModel!!.carDdetails(car.carSkeletonUrl)
                } else {
                    url = Utils.toString(car.carSkeletonUrl)
                    intent.putExtra("title", "检测报告")
                }

                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    //查看鉴定等级说明
    private fun browserLevelPhotos(car: CWHistoryDealDetail) {
        val imageUrls: ArrayList<String?> = java.util.ArrayList<String?>()
        // Only pictures with a non-null entry and a valid imgUrl are kept, each turned into a
        // local image path.
        for (picture in car.tcImgList) {
            if (picture != null && Utils.stringIsValid(picture.imgUrl)) {
                val localPath = Utils.getValidImagePath(context, picture.imgUrl, 0)
                imageUrls.add(localPath)
            }
        }

        val selectedIndex = 0
        val buffer = StringBuffer()
        val size = imageUrls.size
        // Paths are joined with "|" and no trailing separator; for example paths a, b and c give
        // "a|b|c", and an empty list gives an empty string.
        for (i in 0 until size) {
            if (i == size - 1) {
                buffer.append(imageUrls.get(i))
            } else {
                buffer.append(imageUrls.get(i)).append("|")
            }
        }

        // The browser always opens at the first image.
        startActivity(
            Intent(context, PhotoBrowserActivity::class.java)
                .putExtra("imgUrls", buffer.toString())
                .putExtra("selectedIndex", selectedIndex)
        )

        buffer.setLength(0)
    }
}
