package com.beldetor.business.activity.auction

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWContactMobileFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.fragment.user.CWCarLevelFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.beldetor.library.view.DragFloatingActionButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener

/**
 * Auction vehicle detail page. It handles its header, floating and bottom buttons through
 * View.OnClickListener and also implements WSWatcher.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var pageSource: Int = 0
    private var isSameCar = false
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subRemindRequest: CWDealerCollectionFollowRequest? = null
    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null

    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    internal var carDetail: CWASDetailComplete? = null
    private var logisticsServiceTel: String? = null

    private lateinit var auctionHtmlModel: AuctionHtmlModel
    private lateinit var recordUtils: CWAuctionRecordUtils
    private lateinit var permissionUtils: PermissionUtils
    private lateinit var publicRecordUtils: CWAuctionPublicRecordUtils
    private var mapUtils: MapUtils? = null
    private var mapChoiceFragment: CWMapChoiceFragment? = null
    private var contactMobileFragment: CWContactMobileFragment? = null
    private lateinit var depositValidateUtils: CWASDealerDepositValidateUtils

    private var carLevelFragment: CWCarLevelFragment? = null

    private lateinit var service: CWAuctionService
    private lateinit var srlRoot: BannerRefreshLayout
    private lateinit var flToolbar: FrameLayout
    private lateinit var toolbar: Toolbar
    private lateinit var rlHeaderBar: RelativeLayout
    private lateinit var rlHeaderTitle: RelativeLayout
    private lateinit var rlBack: RelativeLayout
    private lateinit var rlTitleBack: RelativeLayout
    private lateinit var rlShare: RelativeLayout
    private lateinit var llFollow: LinearLayout
    private lateinit var tvFollow: TextView
    private lateinit var llRemind: LinearLayout
    private lateinit var llLike: LinearLayout
    lateinit var ivLike: ImageView
    lateinit var ivRemind: ImageView
    private var tvMinPriceIntro: TextView? = null
    private var tvMinPrice: TextView? = null
    private var tvIntro: TextView? = null
    private lateinit var ivShare: ImageView
    lateinit var tvLikeCount: TextView
    lateinit var tvRemind: TextView
    private lateinit var flContent: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private var layoutManager: CusLinearLayoutManager? = null
    private var llBootom: LinearLayout? = null
    private var llBootomOfVideo: LinearLayout? = null
    private var tvBottomFirst: TextView? = null
    private var tvBottomSecond: TextView? = null
    private var tvBottomThird: TextView? = null
    private var tvBottomFourth: TextView? = null
    private lateinit var flQuickCollect: FrameLayout
    private lateinit var tvLiveRoom: TextView
    private var lastCarCount = 0
    private var lastRefreshInfo: String? = null

    private lateinit var flWXLiveContainer: DragFrameLayout
    private lateinit var ivTradingRules: DragFloatingActionButton

    private lateinit var flActivityContainer: DragFrameLayout
    private lateinit var ivSeeAuctionVehicle: ImageView

    private lateinit var flVideoContainerFlow: DragFrameLayout
    private lateinit var flVideoContainerFlowVideo: FrameLayout
    private lateinit var ivVideoContainerFlowClose: ImageView
    private lateinit var sbVideoContainerFlowProgress: AppCompatSeekBar

    private lateinit var flGuide: FrameLayout
    private lateinit var ivGuide: ImageView

    private lateinit var tvTopTip: TextView


    private lateinit var handler: Handler

    /**
     * Binds the views, creates the helpers and request objects, configures the list and wires
     * every click listener. The public config request at the end posts a handler message once it
     * answers.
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

        // With no account, userId is 0.
        this.userId = account?.userID ?: 0

        // Each request is built only when null, so running initView again reuses the existing
        // objects. Each wrapper gets its sub request set once, when the wrapper is created.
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

        // Before the first load, isSameCar starts true and no earlier refresh info is kept.
        isSameCar = true
        lastRefreshInfo = null

        hideToolbar(false)
        toolbar.setContentInsetsAbsolute(0, 0)

        // The tip's animator and tag are cleared before it is hidden, so no earlier tip state
        // carries over.
        clearTopTipAnimator()
        tvTopTip.tag = null
        tvTopTip.visibility = View.GONE

        srlRoot.setProgressViewOffset(true, -20, 100)
        srlRoot.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        srlRoot.setOnRefreshListener {
            // Pull-to-refresh restarts the car count at zero before reloading.
            lastCarCount = 0
            refresh()
        }


        rlHeaderBar.setBackgroundColor(Color.TRANSPARENT)

        flQuickCollect.visibility = View.VISIBLE
        // The trading rules button is shown only under the GuangHui customization. In every other
        // case it is gone.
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


        adapter = CWVehicleDetail2Adapter<CWListType>(
            ArrayList<CWListType>(),
            this,
            object : CWVehicleDetail2Adapter.OnListener {
                override fun onWeiBaoClick(v: View) {
                    val car = getTopOneCarDetailOfAdapter()
                    this@CWAuctionVehicleDetailActivity.onWeiBaoClick(car)
                }

                // Unlike the other callbacks, this one does nothing when there is no top car.
                override fun onShiGuClick(v: View) {
                    val car = getTopOneCarDetailOfAdapter()
                    if (car != null) {
                        this@CWAuctionVehicleDetailActivity.onShiGuClick(car)
                    }
                }

                override fun onCheXin(v: View) {
                    val car = getTopOneCarDetailOfAdapter()
                    onCheXinClick(car)
                }

                override fun onAdIntro(v: View) {
                    // Without an account, the merchant id is an empty string.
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
                    val car = getTopOneCarDetailOfAdapter()
                    onChangTuDaiJiaQuery(car)
                }
            })

        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMoreCars()
        }, recyclerView)
        // Load more fires when the list is within 3 items of its end.
        adapter!!.setPreLoadNumber(3)

        layoutManager = CusLinearLayoutManager(this@CWAuctionVehicleDetailActivity, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        // Zero durations make inserts, changes, moves and removals appear at once instead of
        // animating.
        recyclerView.itemAnimator!!.addDuration = 0
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.itemAnimator!!.moveDuration = 0
        recyclerView.itemAnimator!!.removeDuration = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstItem = layoutManager?.findViewByPosition(0)
                // Once position 0 is no longer laid out, findViewByPosition returns null and the
                // offset becomes Integer.MAX_VALUE, so the toolbar stays shown after the header
                // scrolls away.
                val top = firstItem?.let { -it.top } ?: Integer.MAX_VALUE
                // The threshold is 200dp converted to pixels. At density 3.0 that is 600px, so the
                // toolbar appears once the first item has scrolled up by more than 600px.
                if (top > DisplayUtil.dip2px(recyclerView.context, 200f)) {
                    showToolbar()
                } else {
                    hideToolbar(true)
                }

            }
        })

        // Both headers are added before the adapter is attached to the RecyclerView.
        addBannerHeader()
        addAuctionHeader()

        // View type 1 is the pinned group header, the same type the item click listener sends to
        // onGroupHeaderClick.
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
                // Another car opens only with a positive auctionItemID and a showPriceType other
                // than 1. Otherwise the certification prompt is shown instead.
                if (car.auctionItemID > 0 && car.showPriceType != 1) {
                    // leaveCarDetail runs before the next detail page starts, and the new page is
                    // opened with pageSource 20.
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
                val car = getTopOneCarDetailOfAdapter()
                if (car != null) {
                    // A previous level dialog is dismissed first. A failed dismiss is ignored, so
                    // a new one can still be built.
                    try {
                        carLevelFragment?.dismiss()
                    } catch (e: Exception) {
                    }
                    carLevelFragment = null
                    // Any exception in this block, including a null carDetail, is swallowed, and
                    // no dialog is shown.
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
                        } else if (carDetail!!.checkType == 1 && carDetail!!.isBeldetorCheck.toInt() == 1) {
                            if (carDetail!!.isSWG == 1 || carDetail!!.isSNS == 1) {
                                carLevelFragment = CWCarLevelFragment.newInstance(car.checkType, car.isBeldetorCheck, car.isSWG, car.isSNS)
                            } else {
                                return@setOnItemChildClickListener
                            }
                        } else {
                            return@setOnItemChildClickListener
                        }
                        if (carLevelFragment != null) {
                            carLevelFragment!!.show((context as FragmentActivity).supportFragmentManager, "CWCarLevelFragment")
                        }
                    } catch (e: Exception) {
                    }
                }
            } else if (view.id == R.id.tvContactMobile) {
                val car = getTopOneCarDetailOfAdapter()
                // car may be null, and the contact dialog is still built from the converted null
                // values.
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
                val car = getTopOneCarDetailOfAdapter()
                if (car != null) {
                    // Navigation needs MapUtils plus at least one of AMap or Baidu Maps installed.
                    // Otherwise only a toast is shown.
                    if (mapUtils == null || !mapUtils!!.hasAMap() && !mapUtils!!.hasBaiDuMap()) {
                        Utils.toast(context, "没有安装其他地图应用，请安装后再试。")
                    } else {
                        mapChoiceFragment?.dismiss()
                        mapChoiceFragment = CWMapChoiceFragment.newInstance(Utils.toString(car.chkAddress))
                        if (mapChoiceFragment != null) {
                            mapChoiceFragment!!.show(supportFragmentManager, "CWMapChoiceFragment")
                        }
                    }
                    // The map click is recorded whenever a car exists, even when no map app is
                    // installed. The Umeng event fires on every tap, including when there is no
                    // car.
                    CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_MAP, car.auctionItemID, null)
                }
                UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_location")
            } else if (view.id == R.id.layoutLevelImg || view.id == R.id.sdvLevelPic) {

                val car = getTopOneCarDetailOfAdapter()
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

        // The callback reads handler, which this method never assigns, so handler must already be
        // initialized when the response arrives or the access throws. A missing response or result
        // leaves logisticsServiceTel null.
        CommonInfoHelper(context).getPublicConfig(true) { responseInfo ->
            logisticsServiceTel = if (responseInfo != null && responseInfo.result != null) responseInfo.result!!.siteTel else null
            // Page source 25 posts message 5, and every other source posts message 4.
            if (pageSource == 25) {
                handler.sendEmptyMessage(5)
            } else {
                handler.sendEmptyMessage(4)
            }
        }
    }

}
