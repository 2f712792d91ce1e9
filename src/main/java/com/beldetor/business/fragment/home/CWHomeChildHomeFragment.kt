/*
 * Drives one home-page tab that shows a header (banner, shortcut row, notices, session blocks,
 * institution list) above a two-column grid of recommended cars, with a filter bar between them.
 * The flow is lazyLoad or pull-to-refresh, then getBanners and getBannersOfNormal, which fetch the
 * detail model through PriceService; its onFinish calls headerBind and then
 * getRecommendedCars(NONE). getRecommendedCars builds a paged CWAuctionService request from the
 * FilterView selection and the user's cities, and setFinish merges the result into
 * CWVehicle2Adapter. The loadingV5 and loadingRecommendedCars flags keep either request from being
 * started again while it is in flight. The fragment also registers with WSHelp as a WSWatcher: it
 * forwards pushed messages to CWAuctionVehicleUtils and shows a floating window for message type
 * 13.
 */
package com.beldetor.business.fragment.home

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.auction.CWAuctionSessionZhiYingActivity
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity
import com.beldetor.business.activity.auction.CWInstitutionDetailManageActivity
import com.beldetor.business.activity.auction.CWInstitutionListActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.home.CWBidAnnouncementActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWBetweenFloatRequest
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.home.IndexRedGetCarListV2Request
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWAuctionReceivePrice
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.CWCarBrandChoice
import com.beldetor.business.entity.common.CWCarSeriesChoice
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.entity.common.CWCommonFilterType
import com.beldetor.business.entity.common.CWIndexShortcutModel
import com.beldetor.business.entity.home.BannerListEntity
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.entity.home.OutstandingInstitution
import com.beldetor.business.entity.home.SessionFilterModel
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.util.ui.CWUpDownTextView
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.ImageHolderView
import com.beldetor.business.view.filter.FilterView
import com.beldetor.business.view.filter.entity.Tab
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.PriceService
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.lidroid.xutils.http.ResponseInfo

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlin.collections.listOf
import kotlin.math.ceil
import kotlin.math.max

/**
 * Implements WSWatcher so WSHelp can call updateNotify and processTask on it. It is also the
 * OnClickListener for the header views, and onClick tells them apart by object identity.
 */
class CWHomeChildHomeFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {
    /**
     * Holds the detail model that headerBind, onClick and updateHeaderWidths read. initData seeds
     * it from the arguments, and each fetch that returns a non-null result replaces it. While it
     * is null, the header shows placeholder text and default entries.
     */
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null

    private var appbar: AppBarLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var clBox: CoordinatorLayout? = null
    /**
     * Holds the last offset passed to the AppBarLayout listener: 0 when the bar is fully expanded
     * and negative as it collapses. notifyHomeTabScrollState adds it to the list's own scroll
     * offset.
     */
    private var currentAppBarVerticalOffset = 0

    private var adapterOfShortcut: BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>? = null
    private var llHeader: LinearLayout? = null
    private var llAppNotice: LinearLayout? = null
    private var tvAppNotice: TextView? = null
    private var tvAppNoticeMore: TextView? = null


    /**
     * Service proxies are created lazily on first use, so they need the fragment to be attached
     * and have a context by the time a request is made.
     */
    private val service by lazy { ServiceUtils.getService(context, PriceService::class.java) }
    private val auctionService by lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }
    private val liveService by lazy { ServiceUtils.getService(context, CWLiveService::class.java) }
    private var adapter: CWVehicle2Adapter? = null
    private var recyclerView: RecyclerView? = null
    private var llPubNoticeOfSessionFilter: LinearLayout? = null
    private var tvPubNoticeIntroOfSessionFilter: TextView? = null
    private var tvPubNoticeOfSessionFilter: CWUpDownTextView? = null
    private var bannerOfSessionFilter: ConvenientBanner<BannerListEntity>? = null
    private var rvOfSessionFilter: RecyclerView? = null
    private var rlLeftBlockAOfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockA2OfSessionFilter: RelativeLayout? = null
    private var sdvImgLeftBlockAOfSessionFilter: SimpleDraweeView? = null
    private var tvIntroLeftBlockAOfSessionFilter: TextView? = null
    private var rlLeftBlockBOfSessionFilter: RelativeLayout? = null
    private var sdvImgLeftBlockBOfSessionFilter: SimpleDraweeView? = null
    private var tvIntroLeftBlockBOfSessionFilter: AppCompatTextView? = null
    private var rlLeftBlockCOfSessionFilter: RelativeLayout? = null
    private var sdvImgLeftBlockCOfSessionFilter: SimpleDraweeView? = null
    private var tvIntroLeftBlockCOfSessionFilter: AppCompatTextView? = null
    private var rlRightBlock: RelativeLayout? = null
    private var rlRightBlockAOfSessionFilter: RelativeLayout? = null
    private var rlRightBlockBOfSessionFilter: RelativeLayout? = null
    private var rlRightBlockCOfSessionFilter: RelativeLayout? = null
    private var sdvImgLeftBlockA2OfSessionFilter: SimpleDraweeView? = null
    private var tvIntroLeftBlockA2OfSessionFilter: TextView? = null
    private var tvTitleRightBlockAOfSessionFilter: TextView? = null
    private var tvTitleRightBlockBOfSessionFilter: TextView? = null
    private var tvTitleRightBlockCOfSessionFilter: TextView? = null
    private var sdvImgRightBlockAOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgRightBlockBOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgRightBlockCOfSessionFilter: SimpleDraweeView? = null
    private var tvIntroRightBlockAOfSessionFilter: TextView? = null
    private var tvIntroRightBlockBOfSessionFilter: TextView? = null
    private var tvIntroRightBlockCOfSessionFilter: TextView? = null
    private var tvRightBlockTitleOfSessionFilter: TextView? = null
    private var tvRightBlockNoContentOfSessionFilter: TextView? = null
    private var tvAllCarsTitle: TextView? = null
    /**
     * These four request objects are created once and mutated on every call. Two overlapping calls
     * would therefore rewrite the same objects, and the loading flags below prevent that overlap.
     */
    private val bannerRequest = CWParamsRequest<InstitutionMobileGetDetailRequst>()
    private val subBannerRequest = InstitutionMobileGetDetailRequst(ArrayList())
    private val carRequest = CWParamsPageRequest<IndexRedGetCarListV2Request>()
    private val carSubRequest = IndexRedGetCarListV2Request()

    private var llLeftBlock: LinearLayout? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null


    //筛选器相关
    var filterView: FilterView? = null
    /**
     * Holds the brand/series dialog currently shown, if any. The brand tab handler dismisses it
     * before it creates a new one.
     */
    var brandSeriesChoiceFragment: CWBrandSeriesChoiceFragment? = null
    var multipleFilterFragment: CWMultipleFilterFragment? = null
    /**
     * Receives scroll-top, scroll-more and scroll start/stop notifications and the refresh
     * request. It may be null, and every call site checks for that first.
     */
    private var onListener: CWHomeNormalFragment.OnListener? = null

    companion object {
        /**
         * Stores the detail model as a Serializable and the tag string under "dataDetail" and
         * "tag". initData reads them back under those same keys, so the keys must stay in sync.
         */
        fun newInstance(tag: String, dataDetail: InstitutionMobileGetDetailV5?): CWHomeChildHomeFragment {
            val bundle = Bundle()
            bundle.putSerializable("dataDetail", dataDetail)
            bundle.putString("tag", tag)
            val fragment = CWHomeChildHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun getOnListener(): CWHomeNormalFragment.OnListener? {
        return onListener
    }

    fun setOnListener(onListener: CWHomeNormalFragment.OnListener?) {
        this.onListener = onListener
    }

    private var tagA: String? = null
    fun getTagA(): String? {
        return tagA
    }

    fun setTagA(tagA: String?) {
        this.tagA = tagA
    }

    /**
     * Every pushed message is first handed to auctionVehicleUtils. Type 13 additionally shows the
     * floating price window. For that type the content must be a CWAuctionReceivePrice, or the
     * cast throws.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        auctionVehicleUtils?.updateNotify(messageType, content)
        if (messageType == 13) {
            val auctionReceivePrice = content as CWAuctionReceivePrice
            // Builds the display price from bp, formatted by FloatUtils.formatDouble with 2
            // decimals, with "万" appended. It is stored in localPrice, so the window does not have
            // to format bp again.
            auctionReceivePrice.localPrice = FloatUtils.formatDouble(java.lang.Double.valueOf(auctionReceivePrice.bp), 2).toString() + "万"
            var img = Utils.toString(auctionReceivePrice.img)
            // A relative image path is resolved through Utils.getValidImagePath. Paths that
            // already start with "http" are left unchanged.
            if (!img.startsWith("http")) {
                auctionReceivePrice.img = Utils.getValidImagePath(context, auctionReceivePrice.img, 2)
            }
            // The data goes on the WindowController singleton and is shown over
            // ForegroundCallbacks.activity, the current foreground activity. It therefore appears
            // even when this fragment is not on screen.
            WindowController.getInstance().auctionReceivePrice = auctionReceivePrice
            WindowController.getInstance().show(ForegroundCallbacks.activity, true)
        }
    }

    override fun processTask() {
        auctionVehicleUtils?.processTask()
    }

    /**
     * loadingV5 blocks re-entry into getBannersOfNormal until its onFinish runs (or until the
     * early return for unchanged cities). loadingRecommendedCars does the same for
     * getRecommendedCars and is cleared in setFinish.
     */
    private var loadingV5 = false
    private var loadingRecommendedCars = false
    /**
     * Both of these flags are written only by the car-list callback and read in setFinish to
     * choose the adapter's load-more state. They describe the latest page request only.
     */
    private var hasBussinessException = false
    private var noMoreData = false
    /**
     * lazyLoad fetches only when both of these flags are true. setFinish clears both, so a later
     * fetch needs onViewCreated and a visible setUserVisibleHint to set them again.
     */
    private var isViewCreated = false
    private var isUIVisible = false

    /**
     * The flag is set before super runs, so a lazyLoad reached from the base class during
     * onViewCreated already sees the view as created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The pager reports tab visibility here. When the tab becomes visible, it refreshes the tab
     * scroll state, restarts the banner and tries lazyLoad. When it becomes hidden, it stops the
     * banner, so banners on off-screen tabs do not keep turning.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUIVisible = true
            notifyHomeTabScrollState()
            doOnStart()
            lazyLoad("setUserVisibleHint")
        } else {
            isUIVisible = false
            doOnStop()
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_child_home
    }

    /**
     * Saves the WebSocket server URL through CWWebSocketServerUrlHelper before anything else. It
     * then restores the detail model and tag only if their keys exist, so a fragment built without
     * newInstance keeps null for both.
     */
    override fun initData() {
        super.initData()
        CWWebSocketServerUrlHelper(context).saveWebSocketServerUrl()

        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("dataDetail")) {
                institutionMobileGetDetailV5 = bundle.getSerializable("dataDetail") as InstitutionMobileGetDetailV5?
            }
            if (bundle.containsKey("tag")) {
                tagA = bundle.getString("tag")
            }
        }
    }

    /**
     * The remove-then-add pair lets bindView run more than once without registering this watcher
     * twice. initView has to run before lazyLoad, because getBanners ends up using the adapter,
     * filterView and swipeRefreshLayout that initView creates.
     */
    override fun bindView() {
        WSHelp.getInstance().remove(this as WSWatcher   )
        WSHelp.getInstance().add(this as WSWatcher?)
        initView()
        lazyLoad("bindView")
    }

    /**
     * CITY_SELECT_2 is also the request code used when the bid announcement screen is opened from
     * onClick. Returning from that screen therefore asks onListener to refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT_2) {
            if (onListener != null) {
                onListener!!.onRefresh()
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT) {
        }
    }

    /**
     * Reloads the current user into account each time the fragment starts. setFinish later uses it
     * to decide whether to send the WebSocket message.
     */
    override fun onStart() {
        super.onStart()
        account = UserUtils.getCurrUser(context)
    }

    /**
     * Auto-turning starts only when the banner holds more than one page, and pages change every
     * 5000 ms. Any exception from the banner is swallowed so that a visibility change can never
     * crash the fragment.
     */
    fun doOnStart() {
        try {
            if (bannerOfSessionFilter != null && Utils.listIsValid(bannerOfSessionFilter?.dataSource) && bannerOfSessionFilter?.dataSource!!.size > 1) {
                bannerOfSessionFilter?.startTurning(5000)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The countdown timer and auctionVehicleUtils resume only when the adapter already has items,
     * so an empty list does not start a timer. The banner restarts only if the tab is currently
     * visible to the user.
     */
    override fun onResume() {
        super.onResume()
        if (adapter != null && Utils.listIsValid(adapter!!.data)) {
            startTimer()
            auctionVehicleUtils?.onResume()
        }
        if (userVisibleHint) {
            doOnStart()
        }
    }

    /**
     * Stops the timer and the banner while the fragment is paused. onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        destroyTimer()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    /**
     * Repeats the onPause teardown, so the timer and banner are also stopped when onStop arrives
     * on its own.
     */
    override fun onStop() {
        super.onStop()
        destroyTimer()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    /**
     * Called when the tab becomes hidden. It stops only the banner; the timer is left to onPause
     * and onStop.
     */
    fun doOnStop() {
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    /**
     * Unregistering from WSHelp stops pushed messages from reaching a destroyed fragment. The
     * recyclerView access is wrapped because it may still be null if initView never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        WSHelp.getInstance().remove(this as WSWatcher)

        adapter?.onDestroy()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
        try {
            recyclerView!!.clearOnScrollListeners()
        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches on the identity of the clicked view against the stored fields. Every header view
     * that headerBind wires to this listener has its own branch here.
     */
    override fun onClick(v: View) {
        if (v === llAppNotice) {
            val i = Intent(context, CWCommonWebActivity::class.java)
            // Resolves the notice URL through a null-safe chain. A missing detail model or missing
            // appSiteNotice gives null, which Utils.toString converts before the URL is passed to
            // the web activity.
            val url = Utils.toString(if (institutionMobileGetDetailV5 == null) null else if (institutionMobileGetDetailV5!!.appSiteNotice == null) null else institutionMobileGetDetailV5!!.appSiteNotice.noticeUrl)
            i.putExtra("url", url).putExtra("isGoneTitle", false)
            startActivity(i)

        } else if (v === llPubNoticeOfSessionFilter) {
            // Opens the announcements for a result with CITY_SELECT_2, which is why
            // onActivityResult triggers a refresh afterwards. It also records the click in three
            // trackers; the event request uses objID 0.
            startActivityForResult(Intent(context, CWBidAnnouncementActivity::class.java), ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
            CWBuryingPointUtils.get().click(CWClickType.HOME_NOTICE)
            val request = CWEventTrackingCreateRequest()
            request.eventType = "HomeBiddingAnnouncementClick"
            request.eventTypeName = "首页点击竞价公告"
            request.objID = 0
            CommonInfoHelper(context).eventTrackingCreate(request, null)
            UmengUtils.onClickEvent(context, "2021_main_home_notice")
        } else if (v === rlLeftBlockAOfSessionFilter) {
            // When the host is CWMainActivity, it switches tabs in place with chooseTab(1, 0).
            // Otherwise it starts CWMainActivity with currentId 1 so the same tab opens.
            if (activity is CWMainActivity) {
                val mainActivity = activity as CWMainActivity?
                mainActivity!!.chooseTab(1, 0)
            } else {
                Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1))
            }
            CWBuryingPointUtils.get().click(CWClickType.HOME_SESSION)
            UmengUtils.onClickEvent(context, "home_JingJiaDaTing_Click")
            UmengUtils.onClickEvent(context, "2021_main_home_session")
        } else if (v === rlLeftBlockA2OfSessionFilter) {
            // headerBind tags this block with a SessionFilterModel, and the type check keeps an
            // untagged or wrongly tagged view from doing anything. A model with isGoUrl equal to 1
            // follows goUrl instead of the session logic.
            if (rlLeftBlockA2OfSessionFilter?.tag != null && rlLeftBlockA2OfSessionFilter?.tag is SessionFilterModel) {
                val model = (rlLeftBlockA2OfSessionFilter?.tag as SessionFilterModel?) ?: return
                if (model.isGoUrl == 1) {
                    GoProtocolProcessUtils.processGo(context, Utils.toString(model.goUrl), true)
                } else {
                    // sessionType becomes 1 only when the model was built with
                    // localIsShowAreaSession 1. That opens the filtered vehicle list for a result;
                    // otherwise it switches to tab (1, 1).
                    var sessionType = 0
                    if (model.localIsShowAreaSession == 1) {
                        sessionType = 1
                    }
                    if (sessionType == 1) {
                        // Because this branch runs only when sessionType is 1, the pageSource
                        // expression always resolves to 15 here.
                        val intent = Intent(context, CWAuctionFilterVehicleActivity::class.java).putExtra("sessionId", model.auctionSessionFilterID).putExtra("sessionType", sessionType).putExtra("title", Utils.toString(model.title)).putExtra("pageSource", if (sessionType == 1) 15 else 14)
                        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_AUCTION_PROVINCE_CHANGE)
                        CWBuryingPointUtils.get().click(CWClickType.HOME_REGIONAL_SESSION)
                        UmengUtils.onClickEvent(context, "2021_main_home_areasession")
                    } else {
                        if (activity is CWMainActivity) {
                            val mainActivity = activity as CWMainActivity?
                            mainActivity!!.chooseTab(1, 1)
                        } else {
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1).putExtra("currentSubId", 1))
                        }
                    }
                }
            }
        } else if (v === rlLeftBlockBOfSessionFilter) {
            // Works like block A, but opens tab (1, 2) in place, or starts CWMainActivity with
            // currentId 1 and currentSubId 2.
            if (activity is CWMainActivity) {
                val mainActivity = activity as CWMainActivity?
                mainActivity!!.chooseTab(1, 2)
            } else {
                Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1).putExtra("currentSubId", 2))
            }
        } else if (v === rlLeftBlockCOfSessionFilter) {
            startActivity(Intent(context, CWAuctionSessionZhiYingActivity::class.java))
            CWBuryingPointUtils.get().click(CWClickType.HOME_ZHIYING_CHEYUAN)
        } else if (v === tvRightBlockTitleOfSessionFilter) {
            startActivity(Intent(context, CWInstitutionListActivity::class.java))
            CWBuryingPointUtils.get().click(CWClickType.HOME_PREFERRED_INSTITUTION)
            UmengUtils.onClickEvent(context, "2021_main_home_institution_list")
        } else if (v === rlRightBlockAOfSessionFilter || v === rlRightBlockBOfSessionFilter || v === rlRightBlockCOfSessionFilter) {
            // headerBind sets an OutstandingInstitution tag only on rows it filled. Other rows get
            // a null tag and no listener, so an empty row never opens a detail screen.
            if (v.tag != null && v.tag is OutstandingInstitution) {
                val institution = v.tag as OutstandingInstitution
                val intent = Intent(context, CWInstitutionDetailManageActivity::class.java).putExtra("institutionID", institution.institutionID)
                startActivity(intent)
                UmengUtils.onClickEvent(context, "2021_main_home_institution_detail")
            }
        }
    }

    /**
     * Looks up the fixed views and attaches listeners, the filter bar, the car adapter, the grid
     * decoration and auctionVehicleUtils. headerBind later fills in the header content. Must run
     * once before any fetch.
     */
    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        clBox = findViewById(R.id.clBox) as CoordinatorLayout
        appbar = findViewById(R.id.appbar) as AppBarLayout

        llHeader = findViewById(R.id.llHeader) as LinearLayout
        // Header sizes are recomputed only when the width changes and is positive.
        // updateHeaderWidths itself changes layout params, which triggers another layout. Because
        // the width is then unchanged, that second pass does not recurse.
        llHeader!!.addOnLayoutChangeListener(View.OnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            val newWidth = right - left
            val oldWidth = oldRight - oldLeft
            if (newWidth > 0 && newWidth != oldWidth) {
                updateHeaderWidths(newWidth)
            }
        })
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        try {
            // When the "HOME_IS_GRAY" preference is true, a saturation-0 color matrix is drawn
            // through a hardware layer on the swipe layout. This renders the whole tab, header and
            // list, in grayscale.
            if (CWSharedPreferencesUtils.getBoolean(context, "HOME_IS_GRAY")) {
                val paint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val colorFilter: ColorFilter = ColorMatrixColorFilter(cm)
                paint.colorFilter = colorFilter
                swipeRefreshLayout!!.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }
        } catch (e: Exception) {
        }
        // 取消内置阴影（描边） 使用系统原生阴影
        try {
            // Clearing the app bar's outline provider removes its shadow. The header LinearLayout
            // gets a bounds outline, so it alone casts the system shadow.
            appbar!!.outlineProvider = null
            // 只对 LinearLayout设置阴影，不对recyclerView等设置阴影
            llHeader!!.outlineProvider = ViewOutlineProvider.BOUNDS
        } catch (e: Exception) {
        }
        appbar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                currentAppBarVerticalOffset = verticalOffset
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // The refresh gesture therefore does not compete with collapsing the bar.
                swipeRefreshLayout!!.isEnabled = verticalOffset >= 0
                notifyHomeTabScrollState()
            }
        })

        initFilter()

        // Places the refresh spinner with scaling on, starting at -20 px and ending at 100 px from
        // the top. A pull reloads the whole tab through getBanners, not just the car list.
        swipeRefreshLayout!!.setProgressViewOffset(true, -20, 100)
        swipeRefreshLayout!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { getBanners("setOnRefreshListener") })


        adapter = CWVehicle2Adapter(context, ArrayList(), 2)
        adapter!!.setEnableLoadMore(true)
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(2)
        // Reaching the end of the list requests the next page through
        // getRecommendedCars(LOAD_MORE). Its loading flag ignores the request while another page
        // is in flight.
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { getRecommendedCars(EnumConst.FreshActionType.LOAD_MORE) }, recyclerView)
        // Item types 7 and 12 span both grid columns; every other type, including any cast or
        // lookup failure, takes one column. Type 7 is the empty-list row that setFinish inserts.
        adapter!!.setSpanSizeLookup { gridLayoutManager, position ->
            try {
                val itemType = (adapter!!.getItem(position) as CWASCarGetPageListComplete).itemType
                if (itemType == 7 || itemType == 12) {
                    2
                } else {
                    1
                }
            } catch (e: Exception) {
                1
            }
        }

        // Two columns match the span sizes above: a span size of 2 means a full-width row.
        recyclerView!!.setLayoutManager(GridLayoutManager(context, 2))
        recyclerView!!.getItemAnimator()?.addDuration = 0
        recyclerView!!.getItemAnimator()?.changeDuration = 0
        recyclerView!!.getItemAnimator()?.moveDuration = 0
        recyclerView!!.getItemAnimator()?.removeDuration = 0
        (recyclerView!!.getItemAnimator() as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // Setting the animator to null after the duration tweaks means adapter changes are applied
        // with no animation at all. This avoids flicker when the countdown timer rebinds items.
        recyclerView!!.itemAnimator = null
        recyclerView!!.adapter = adapter
        // Each item gets a 10 dp left and top inset. The index is the adapter position plus 1, and
        // even indices also get a right inset. Position 0 has index 1 and gets left and top only;
        // position 1 has index 2 and gets left, top and right; position 2 has index 3 and gets
        // left and top.
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val space = DisplayUtil.dip2px(context, 10f)
                    outRect.left = space
                    outRect.top = space
                    val index = parent.getChildAdapterPosition(view) + 1
                    if (index > 1) {
                        if (index % 2 == 0) {
                            outRect.left = space
                            outRect.top = space
                            outRect.right = space
                        } else {
                            outRect.left = space
                            outRect.top = space
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
        // Maps RecyclerView scroll states to the listener. IDLE calls onScrollStop, and both
        // DRAGGING and SETTLING call onScrollStart, so a fling counts as scrolling until it stops.
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> if (getOnListener() != null) {
                        getOnListener()?.onScrollStop()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> if (getOnListener() != null) {
                        getOnListener()?.onScrollStart()
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> if (getOnListener() != null) {
                        getOnListener()?.onScrollStart()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                notifyHomeTabScrollState()
            }
        })

        // auctionVehicleUtils works on the same adapter instance as the grid and is tagged with
        // page source 2. When it asks for a list refresh, the whole tab reloads through
        // getBanners, not only the cars.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils?.setPageSource(2)
        auctionVehicleUtils?.setOnRefreshVehicleList { getBanners("setOnRefreshVehicleList") }
        // Handles two child buttons inside list items. The "more cars" footer opens search with
        // sourceFrom 2. The empty-list button first requires login, then opens main tab 1 or 2
        // depending on the customization check.
        adapter!!.setOnItemChildClickListener { adapter, view, index ->
            when (view.id) {
                R.id.tvMoreCars2OfSessionFilter -> {
                    startActivity(Intent(context, CWAuctionSearchActivity::class.java)
                            .putExtra("sourceFrom", 2))
                    UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_bottom")
                }

                R.id.tvHomeNoneCarGoDingYue -> {
                    if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
                        if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1))
                        } else {
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 2))
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry point for the host to reload the tab. sourceFrom is passed through to the
     * request, and the value "changeCity" enables the unchanged-cities check.
     */
    fun refresh(sourceFrom: String) {
        getBanners(sourceFrom)
    }

    /**
     * Expands the app bar with animation, but jumps the list to position 0 without smooth
     * scrolling. It then notifies the new scroll state immediately instead of waiting for scroll
     * callbacks.
     */
    fun smoothScrollTop() {
        try {
            appbar!!.setExpanded(true, true)
            recyclerView!!.scrollToPosition(0)
            notifyHomeTabScrollState()
        } catch (e: Exception) {
        }
    }

    /**
     * The total scroll distance is the collapsed part of the app bar plus the list's own offset,
     * compared with a fixed 400 px. For example, offset -150 with a list scrolled 300 gives 450,
     * which calls onScrollMore; offset 0 with 200 gives 200, which calls onScrollTop.
     */
    private fun notifyHomeTabScrollState() {
        try {
            val top = -currentAppBarVerticalOffset + recyclerView!!.computeVerticalScrollOffset()
            val filterNavIndex = 400
            if (top <= filterNavIndex) {
                if (onListener != null) {
                    onListener!!.onScrollTop()
                }
            } else {
                if (onListener != null) {
                    onListener!!.onScrollMore()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds four tabs, titled "品牌", "车价", "里程" and "筛选", with types 0, 2, 1 and 0. Each tab has
     * black text and icons by default and pri_color and orange icons once it has a selection. Only
     * the "品牌" and "筛选" titles are handled by the tab click code below.
     */
    private fun initFilter() {
        // 顶部需要显示的tab数据
        val headerList: MutableList<Tab> = ArrayList<Tab>()
        val tab1 = Tab()
        tab1.title = "品牌"
        tab1.type = 0
        tab1.typeView = null
        // tab选中的文字颜色
        tab1.selTxtColorId = R.color.title_nav // 未选中的文字颜色
        tab1.unSelTxtColorId = R.color.title_nav
        // tab选中的图标
        tab1.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        // tab未选中的图标
        tab1.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab1.selTxtColorIdOfHasContent = R.color.pri_color // 已选中的文字颜色
        tab1.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab1.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab1.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        headerList.add(tab1)
        val tab11 = Tab()
        tab11.title = "车价"
        tab11.type = 2
        tab11.typeView = null
        // tab选中的文字颜色
        tab11.selTxtColorId = R.color.title_nav // 未选中的文字颜色
        tab11.unSelTxtColorId = R.color.title_nav
        // tab选中的图标
        tab11.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        // tab未选中的图标
        tab11.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab11.selTxtColorIdOfHasContent = R.color.pri_color // 已选中的文字颜色
        tab11.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab11.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab11.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        headerList.add(tab11)
        val tab12 = Tab()
        tab12.title = "里程"
        tab12.type = 1
        tab12.typeView = null
        // tab选中的文字颜色
        tab12.selTxtColorId = R.color.title_nav // 未选中的文字颜色
        tab12.unSelTxtColorId = R.color.title_nav
        // tab选中的图标
        tab12.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        // tab未选中的图标
        tab12.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab12.selTxtColorIdOfHasContent = R.color.pri_color // 已选中的文字颜色
        tab12.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab12.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab12.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        headerList.add(tab12)
        val tab2 = Tab()
        tab2.title = "筛选"
        tab2.type = 0
        tab2.typeView = null
        // tab选中的文字颜色
        tab2.selTxtColorId = R.color.title_nav // 未选中的文字颜色
        tab2.unSelTxtColorId = R.color.title_nav
        // tab选中的图标
        tab2.selIcon = R.mipmap.filter_more_black
        // tab未选中的图标
        tab2.unSelIcon = R.mipmap.filter_more_black
        tab2.selTxtColorIdOfHasContent = R.color.pri_color // 已选中的文字颜色
        tab2.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab2.selIconOfHasContent = R.mipmap.filter_more_orange
        tab2.unSelIconOfHasContent = R.mipmap.filter_more_orange
        headerList.add(tab2)
        // The bar is split across three containers: tab headers, a strip of selected values, and
        // the drop-down body. All three ids must exist in the layout, or the casts fail.
        filterView = FilterView(context as FragmentActivity)
                .setFilterTabBox(findViewById(R.id.flFilterTabBox2) as ViewGroup) //顶部箭头等点击显示部分
                .setFilterSelectedBox(findViewById(R.id.flFilterSelectedBox2) as ViewGroup) //选中后 响亮等数据显示部分
                .setFilterBodyBox(findViewById(R.id.flFilterBodyBox2) as ViewGroup) //筛选框出现的内容显示部分
                .setHeader(headerList) //设置头部tab
                .setTabClick { v ->
                    try {
                        // The clicked tab is identified by the title stored in its tag. Renaming a
                        // tab title therefore also requires changing these string comparisons.
                        val title = Utils.toString((v.tag as Tab).title)
                        if ("品牌" == title) {
                            // Groups the selected series under their brands for the dialog. Two
                            // series are put under one brand only when both the brand id and the
                            // brand name match, and series with brandId 0 or less are dropped. For
                            // example, series A and B with brandId 5 give one brand holding two
                            // series.
                            val carBrandList: MutableList<CWCarBrandChoice> = ArrayList<CWCarBrandChoice>()
                            for (item in filterView!!.getFilterSelectedList().orEmpty()) {
                                if (item is CWCarSeriesChoice) {
                                    val seriesChoice = item
                                    if (seriesChoice.brandId > 0) {
                                        var brandChoice: CWCarBrandChoice? = null
                                        for (bc in carBrandList) {
                                            if (bc.id == seriesChoice.brandId && Utils.toString(bc.name) == Utils.toString(seriesChoice.branName)) {
                                                brandChoice = bc
                                                break
                                            }
                                        }
                                        if (brandChoice == null) {
                                            brandChoice = CWCarBrandChoice()
                                            brandChoice.id = seriesChoice.brandId
                                            brandChoice.name = seriesChoice.branName
                                            brandChoice.groupName = seriesChoice.groupName
                                            brandChoice.isSelected = true
                                            brandChoice.seriesChoiceList = ArrayList()
                                            brandChoice.seriesChoiceList.add(seriesChoice)
                                            carBrandList.add(brandChoice)
                                        } else {
                                            if (brandChoice.seriesChoiceList == null) {
                                                brandChoice.seriesChoiceList = ArrayList()
                                            }
                                            brandChoice.seriesChoiceList.add(seriesChoice)
                                        }
                                    }
                                }
                            }
                            // Any earlier dialog is dismissed and dropped before a new one is
                            // built, so only one brand dialog exists at a time. A failed dismiss
                            // is ignored.
                            try {
                                brandSeriesChoiceFragment?.dismiss()
                            } catch (e: Exception) {
                            }
                            brandSeriesChoiceFragment = null
                            brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(carBrandList)
                            brandSeriesChoiceFragment?.setListener(CWHomeChildHomeFragmentFilterBrandListener(this@CWHomeChildHomeFragment))
                            brandSeriesChoiceFragment?.show(childFragmentManager, "CWBrandSeriesChoiceFragment")
                        } else if ("筛选" == title) {
                            // The PAIFANG type is added, and listed first, only for the
                            // isGuangHuiCustomization build. The other five types are always
                            // offered in a fixed order.
                            val types: MutableList<CWCommonFilterType> = ArrayList()
                            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                                types.add(CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true))
                            }
                            types.add(CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true))
                            types.add(CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false))
                            types.add(CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true))
                            types.add(CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false))
                            types.add(CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true)) //燃油类型
                            val list: MutableList<CWCommonFilter> = ArrayList()
                            // Converts the current selection into CWCommonFilter rows for the
                            // dialog. Existing filters pass through unchanged. Cities become
                            // viewType 10 CITY rows with the city code as value1. Single series
                            // are wrapped in a one-series brand choice titled brand plus series
                            // name, and brand choices become CAR_BRAND rows.
                            if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
                                for (item in filterView!!.getFilterSelectedList().orEmpty()) {
                                    if (item is CWCommonFilter) {
                                        list.add(item)
                                    } else if (item is CWCityALLByAuctionPlace) {
                                        val city = item
                                        val filter = CWCommonFilter()
                                        filter.isSelected = true
                                        filter.title = city.name
                                        filter.value1 = city.code.toString()
                                        filter.viewType = 10
                                        filter.selectorType = SelectHelper.SelectorType.CITY
                                        filter.selectedValue1Obj = city
                                        list.add(filter)
                                    } else if (item is CWCarSeriesChoice) {
                                        val regionChoice = CWCarBrandChoice()
                                        regionChoice.seriesChoiceList = ArrayList()
                                        regionChoice.seriesChoiceList.add(item)
                                        val filter = CWCommonFilter()
                                        filter.title = Utils.toString(item.branName) + Utils.toString(item.name)
                                        filter.viewType = 10
                                        filter.selectorType = SelectHelper.SelectorType.CAR_BRAND
                                        filter.selectedValue1Obj = regionChoice
                                        list.add(filter)
                                    } else if (item is CWCarBrandChoice) {
                                        val filter = CWCommonFilter()
                                        filter.title = item.name
                                        filter.viewType = 10
                                        filter.selectorType = SelectHelper.SelectorType.CAR_BRAND
                                        filter.selectedValue1Obj = item
                                        list.add(filter)
                                    }
                                }
                            }
                            try {
                                multipleFilterFragment?.dismiss()
                            } catch (e: Exception) {
                            }
                            // Same single-dialog rule as the brand tab: the old multi-filter
                            // dialog is dismissed before its replacement is shown.
                            multipleFilterFragment = null
                            multipleFilterFragment = CWMultipleFilterFragment.newInstance(types, list)
                            multipleFilterFragment?.setListener(CWHomeChildHomeFragmentFilterMoreListener(this@CWHomeChildHomeFragment))
                            multipleFilterFragment?.show(childFragmentManager, "CWMultipleFilterFragment")
                        }
                    } catch (e: Exception) {
                    }
                }
                .setOnSelectedFilterChangeListener(object : FilterView.OnSelectedFilterChangeListener {
                    // Any change to the selected filters reloads the first page of cars. The
                    // header is not refetched.
                    override fun onChange(selectedFilterList: List<Any>?) {
                        getRecommendedCars(EnumConst.FreshActionType.REFRESH)
                    }
                })
                .build()
    }

    /**
     * Runs after every detail fetch, so it looks the views up again and rebinds every header
     * section from institutionMobileGetDetailV5. For each section it falls back to placeholders or
     * default entries when the model or a field is missing.
     */
    private fun headerBind() {
        llAppNotice = findViewById(R.id.llAppNotice) as LinearLayout
        tvAppNotice = findViewById(R.id.tvAppNotice) as TextView
        tvAppNoticeMore = findViewById(R.id.tvAppNoticeMore) as TextView
        //banner of session filter
        bannerOfSessionFilter = findViewById(R.id.bannerOfSessionFilter) as ConvenientBanner<BannerListEntity>
        rvOfSessionFilter = findViewById(R.id.rvOfSessionFilter) as RecyclerView
        llPubNoticeOfSessionFilter = findViewById(R.id.llPubNoticeOfSessionFilter) as LinearLayout
        tvPubNoticeIntroOfSessionFilter = findViewById(R.id.tvPubNoticeIntroOfSessionFilter) as TextView
        tvPubNoticeOfSessionFilter = findViewById(R.id.tvPubNoticeOfSessionFilter) as CWUpDownTextView
        llLeftBlock = findViewById(R.id.llLeftBlock) as LinearLayout
        rlLeftBlockAOfSessionFilter = findViewById(R.id.rlLeftBlockAOfSessionFilter) as RelativeLayout
        sdvImgLeftBlockAOfSessionFilter = findViewById(R.id.sdvImgLeftBlockAOfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockAOfSessionFilter = findViewById(R.id.tvIntroLeftBlockAOfSessionFilter) as TextView
        rlLeftBlockA2OfSessionFilter = findViewById(R.id.rlLeftBlockA2OfSessionFilter) as RelativeLayout
        sdvImgLeftBlockA2OfSessionFilter = findViewById(R.id.sdvImgLeftBlockA2OfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockA2OfSessionFilter = findViewById(R.id.tvIntroLeftBlockA2OfSessionFilter) as TextView
        rlLeftBlockBOfSessionFilter = findViewById(R.id.rlLeftBlockBOfSessionFilter) as RelativeLayout
        sdvImgLeftBlockBOfSessionFilter = findViewById(R.id.sdvImgLeftBlockBOfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockBOfSessionFilter = findViewById(R.id.tvIntroLeftBlockBOfSessionFilter) as AppCompatTextView
        rlLeftBlockCOfSessionFilter = findViewById(R.id.rlLeftBlockCOfSessionFilter) as RelativeLayout
        sdvImgLeftBlockCOfSessionFilter = findViewById(R.id.sdvImgLeftBlockCOfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockCOfSessionFilter = findViewById(R.id.tvIntroLeftBlockCOfSessionFilter) as AppCompatTextView
        rlRightBlock = findViewById(R.id.rlRightBlock) as RelativeLayout
        tvRightBlockTitleOfSessionFilter = findViewById(R.id.tvRightBlockTitleOfSessionFilter) as TextView
        rlRightBlockAOfSessionFilter = findViewById(R.id.rlRightBlockAOfSessionFilter) as RelativeLayout
        sdvImgRightBlockAOfSessionFilter = findViewById(R.id.sdvImgRightBlockAOfSessionFilter) as SimpleDraweeView
        tvTitleRightBlockAOfSessionFilter = findViewById(R.id.tvTitleRightBlockAOfSessionFilter) as TextView
        tvIntroRightBlockAOfSessionFilter = findViewById(R.id.tvIntroRightBlockAOfSessionFilter) as TextView
        rlRightBlockBOfSessionFilter = findViewById(R.id.rlRightBlockBOfSessionFilter) as RelativeLayout
        sdvImgRightBlockBOfSessionFilter = findViewById(R.id.sdvImgRightBlockBOfSessionFilter) as SimpleDraweeView
        tvTitleRightBlockBOfSessionFilter = findViewById(R.id.tvTitleRightBlockBOfSessionFilter) as TextView
        tvIntroRightBlockBOfSessionFilter = findViewById(R.id.tvIntroRightBlockBOfSessionFilter) as TextView
        rlRightBlockCOfSessionFilter = findViewById(R.id.rlRightBlockCOfSessionFilter) as RelativeLayout
        sdvImgRightBlockCOfSessionFilter = findViewById(R.id.sdvImgRightBlockCOfSessionFilter) as SimpleDraweeView
        tvTitleRightBlockCOfSessionFilter = findViewById(R.id.tvTitleRightBlockCOfSessionFilter) as TextView
        tvIntroRightBlockCOfSessionFilter = findViewById(R.id.tvIntroRightBlockCOfSessionFilter) as TextView
        tvRightBlockNoContentOfSessionFilter = findViewById(R.id.tvRightBlockNoContentOfSessionFilter) as TextView
        tvAllCarsTitle = findViewById(R.id.tvAllCarsTitle) as TextView

        // App公告
        var consCarSource = institutionMobileGetDetailV5 != null && institutionMobileGetDetailV5!!.appSiteNotice != null
        // The notice row is shown only when the model has an appSiteNotice. Selecting the TextView
        // lets a marquee-ellipsized title scroll.
        llAppNotice?.visibility = if (consCarSource) View.VISIBLE else View.GONE
        if (consCarSource && tvAppNotice != null) {
            tvAppNotice?.text =
                Utils.toString(if (institutionMobileGetDetailV5 == null || institutionMobileGetDetailV5!!.appSiteNotice == null) null else institutionMobileGetDetailV5!!.appSiteNotice.title)
            tvAppNotice?.isSelected = true
        }
        llAppNotice?.setOnClickListener(this)

        //banner of session filter
        val list: MutableList<BannerListEntity> = java.util.ArrayList<BannerListEntity>()
        if (institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5!!.bannerList)) {
            list.addAll(institutionMobileGetDetailV5!!.bannerList)
        }
        // When the model has no banners, a single local banner is added that links to the session
        // list. From here on the list always has at least one entry.
        if (!Utils.listIsValid(list)) {
            val entity = BannerListEntity()
            entity.localPath = Utils.toString(R.mipmap.banner1)
            entity.toHref = "beldetor://gopage?page=sessionlist&currentId=1"
            entity.bannerID = ""
            list.add(entity)
        }
        if (Utils.listIsValid(list)) {
            // A banner click first reports the bannerID through CommonInfoHelper.statisticsServe.
            // It then sends the user to login if the link needs it. Only after that does it pick a
            // handler: asynchronous gopage links first, then any http link, then other gopage
            // links, then component links. A link matching none of these does nothing.
            bannerOfSessionFilter!!.setPages({ ImageHolderView() }, list)?.setPageIndicator(intArrayOf(R.mipmap.home_banner_normal, R.mipmap.home_banner_selected))?.setOnItemClickListener { position ->
                try {
                    val data = list[position]
                    try {
                        CommonInfoHelper(context).statisticsServe(1, data.bannerID)
                    } catch (e: Exception) {
                    }
                    if (Utils.stringIsValid(data.toHref)) {
                        try {
                            if (GoProtocolProcessUtils.mustLogin(data.toHref) && !UserUtils.isLogin(context)) {
                                UserHelper.doLoginProcess(context, CWLoginActivity::class.java)
                                return@setOnItemClickListener
                            }
                        } catch (e: Exception) {
                        }
                        if (GoProtocolProcessUtils.isAsyncProcessGoPage(data.toHref)) {
                            // The asynchronous path supplies the target Intent later through a
                            // callback. A null Intent is ignored, and a failing startActivity is
                            // swallowed.
                            GoProtocolProcessUtils.asyncProcessGoPage(context, data.toHref) { intent ->
                                if (intent != null) {
                                    try {
                                        startActivity(intent)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        } else if (data.toHref.lowercase(Locale.getDefault()).startsWith("http")) {
                            // The third argument is true only for links containing common.beldetor.
                            GoProtocolProcessUtils.processGoH5(context, data.toHref, Utils.toString(data.toHref).contains("common.beldetor"), true)
                        } else if (data.toHref.lowercase(Locale.getDefault()).startsWith("beldetor://gopage")) {
                            // The "#" to "&" replacement lets parameters written after a fragment
                            // marker be read as ordinary query parameters.
                            val url = Uri.parse(data.toHref.replace("#", "&"))
                            val bannerID = Utils.toNumeric(url.getQueryParameter("bannerId"))
                            val sourceType = Utils.toNumeric(url.getQueryParameter("sourceType"))
                            GoProtocolProcessUtils.processGo(context, data.toHref, true)
                        } else if (data.toHref.lowercase(Locale.getDefault()).startsWith("beldetor://component?")) {
                            GoProtocolProcessUtils.processGoComponent(context, data.toHref)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // A single banner page stays static; auto-turning needs at least two pages.
        if (Utils.listIsValid(list) && list.size > 1) {
            bannerOfSessionFilter?.startTurning(5000)
        } else {
            bannerOfSessionFilter?.stopTurning()
        }

        // 快捷入口
        var indexShortcutList: List<CWIndexShortcutModel> = ArrayList<CWIndexShortcutModel>()
        // An empty or missing shortcut list hides the horizontal row. A fresh adapter is built on
        // every bind that has entries.
        if (institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5!!.shortcutList)) {
            indexShortcutList = institutionMobileGetDetailV5!!.shortcutList
        }
        rvOfSessionFilter?.visibility = if (Utils.listIsValid(indexShortcutList)) View.VISIBLE else View.GONE
        // 内容不为空
        if (Utils.listIsValid(indexShortcutList)) {
            rvOfSessionFilter?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapterOfShortcut = object : BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>(
                R.layout.cw_item_home_header_shortcut_of_normal2,
                indexShortcutList
            ) {
                override fun convert(helper: BaseViewHolder, item: CWIndexShortcutModel) {
                    helper.setText(R.id.tvShortcutName, Utils.toString(item.shortcutName))
                    val sdvShortcutImg = helper.getView<SimpleDraweeView>(R.id.sdvShortcutImg)
                    // 本地快捷入口的图片存的是资源 id
                    val img = Utils.toString(item.shortcuImg)
                    // Shortcut images starting with "http" load from the network. Anything else is
                    // read as a drawable resource id stored as a string, as the local "猜您喜欢" entry
                    // is built in getBannersOfNormal.
                    if (img.startsWith("http")) {
                        sdvShortcutImg.setImageURI(img)
                    } else {
                        sdvShortcutImg.setImageResource(Utils.toNumeric(img))
                    }
                }
            }
            rvOfSessionFilter?.adapter = adapterOfShortcut
            adapterOfShortcut?.setOnItemClickListener { adapter, view, position ->
                try {
                    // The position is checked against the adapter's own data, so a click arriving
                    // during a data swap cannot index out of range.
                    if (adapter != null && Utils.listIsValid(adapter.data) && position >= 0 && position < adapter.data.size) {
                        val data = adapter.data[position] as CWIndexShortcutModel
                        val shortcutName = Utils.toString(data.shortcutName)
                        CWBuryingPointUtils.get().click(CWClickType.HOME_SHORTCUT, null, shortcutName)
                        // Types 1 and 2 need login and then open a main tab. For type 2 the tab
                        // index depends on the customization check. Types 3 to 5 open history,
                        // deal history or the tool page after login. Type 6 follows shortcuUrl
                        // directly with no login check, and any other type does nothing.
                        when (data.shortcutType) {
                            1 -> {
                                if (UserUtils.doLoginProcess(context, CWLoginActivity::class.java)) {
                                    val intent = Intent(context, CWMainActivity::class.java).putExtra("currentId", 2)
                                    Utils.startIntent(context, intent)
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_myattention")
                            }

                            2 -> {
                                if (UserUtils.doLoginProcess(context, CWLoginActivity::class.java)) {
                                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                                        Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1))
                                    } else {
                                        Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 2))
                                    }
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_subscription")
                            }

                            else -> {
                                if (3 == data.shortcutType) {
                                    if (UserUtils.doLoginProcess(context, CWLoginActivity::class.java)) {
                                        val intent = Intent(context, CWBrowsingHistoryCarActivity::class.java)
                                        Utils.startIntent(context, intent)
                                    }
                                    UmengUtils.onClickEvent(context, "2021_main_home_browsinghistory")
                                }

                                if (4 == data.shortcutType) {
                                    if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
                                        val intent = Intent(context, CWHistoryDealVehicleActivity::class.java)
                                        Utils.startIntent(context, intent)
                                    }
                                    UmengUtils.onClickEvent(context, "2021_main_home_historydeal")
                                }

                                if (5 == data.shortcutType) {
                                    if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
                                        val user = UserUtils.getCurrUser(context)
                                        // When no user is stored, both ids fall back to empty
                                        // strings, and the tool-service URL is still built and
                                        // opened.
                                        val groupID = if (user == null) "" else Utils.toString(user.beldetorPersonMerchantID)
                                        val institutionID = if (user == null || user.dealer == null) "" else Utils.toString(user.dealer.institutionID.toString())
                                        val intent = Intent(context, CWToolServiceActivity::class.java)
                                            .putExtra("url", WorkHtmlModel(context).getWeiBaoUrl(groupID, institutionID, "", "0"))
                                        Utils.startIntent(context, intent)
                                    }
                                    UmengUtils.onClickEvent(context, "2021_main_home_weibao")
                                }

                                if (6 == data.shortcutType) {
                                    GoProtocolProcessUtils.processGo(context, data.shortcuUrl, true)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        //竞拍公告
        llPubNoticeOfSessionFilter?.setVisibility(View.VISIBLE)
        // The announcement ticker always shows and always has at least one line. When the model or
        // its noticeList is empty, it scrolls the single text "暂无公告".
        val toSale: MutableList<String> = ArrayList()
        if (institutionMobileGetDetailV5 != null) {
            if (Utils.listIsValid(institutionMobileGetDetailV5!!.noticeList)) {
                toSale.addAll(institutionMobileGetDetailV5!!.noticeList)
            } else {
                toSale.add("暂无公告")
            }
        } else {
            toSale.add("暂无公告")
        }
        tvPubNoticeOfSessionFilter?.setTextList(toSale)
        tvPubNoticeOfSessionFilter?.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
        tvPubNoticeOfSessionFilter?.setTextSize(12)
        tvPubNoticeOfSessionFilter?.startAutoScroll()
        llPubNoticeOfSessionFilter?.setOnClickListener(this)

        //left block of session cardfilter
        val auctionCarCount = if (institutionMobileGetDetailV5 != null) Utils.toString(institutionMobileGetDetailV5!!.institutionAuctionCount) else "--"
        // The count falls back to "--" when there is no model. The first "竞价大厅\n".length
        // characters get 14 sp and one color, and the rest get 12 sp and another. For a count of
        // 35, the text "竞价大厅\n35辆车" is split at index 5.
        val auctionCarCountStr = "竞价大厅\n" + Utils.toString(auctionCarCount) + "辆车"
        val auctionCarCountSpan = SpannableString(auctionCarCountStr)
        auctionCarCountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, "竞价大厅\n".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        auctionCarCountSpan.setSpan(ForegroundColorSpan(Color.parseColor("#7F3706")), 0, "竞价大厅\n".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        auctionCarCountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), "竞价大厅\n".length, auctionCarCountStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        auctionCarCountSpan.setSpan(ForegroundColorSpan(Color.parseColor("#685C53")), "竞价大厅\n".length, auctionCarCountStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockAOfSessionFilter?.setText(auctionCarCountSpan)
        sdvImgLeftBlockAOfSessionFilter?.setImageResource(R.mipmap.home_session_bg)
        rlLeftBlockAOfSessionFilter?.setOnClickListener(this)

        // One SessionFilterModel is built per bind and set as the tag on blocks A2, B and C. Only
        // the A2 click reads it. When the area session is off, the title and subtitle fall back to
        // "全部车源" and "精选好车".
        var isShowAreaSession = (institutionMobileGetDetailV5 != null && institutionMobileGetDetailV5!!.isShowAreaSession == 1)
        val sessionModel = SessionFilterModel()
        sessionModel.localIsShowAreaSession = if (isShowAreaSession) 1 else 0
        sessionModel.auctionSessionFilterID = 0
        sessionModel.title = if (isShowAreaSession) institutionMobileGetDetailV5!!.areaSessionTitle else "全部车源"
        sessionModel.subTitle = if (isShowAreaSession) institutionMobileGetDetailV5!!.areaSubSessionTitle else "精选好车"
        sessionModel.imgUrl = R.mipmap.home_session_area_bg.toString()
        sessionModel.minImgUrl = null
        rlLeftBlockA2OfSessionFilter?.visibility = View.VISIBLE
        // The title line includes its trailing newline, so the 14 sp span ends exactly where the
        // subtitle begins. For the title "全部车源" the split is at index 5.
        val regionTitleStr = "%s\n".format(Utils.toString(sessionModel.title))
        val regionIntroStr = regionTitleStr + Utils.toString(sessionModel.subTitle)
        val areaSessionIntroSpan = SpannableString(regionIntroStr)
        areaSessionIntroSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, regionTitleStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        areaSessionIntroSpan.setSpan(ForegroundColorSpan(Color.parseColor("#03457F")), 0, regionTitleStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        areaSessionIntroSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), regionTitleStr.length, regionIntroStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        areaSessionIntroSpan.setSpan(ForegroundColorSpan(Color.parseColor("#6A7988")), regionTitleStr.length, regionIntroStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockA2OfSessionFilter?.setText(areaSessionIntroSpan)
        sdvImgLeftBlockA2OfSessionFilter?.setImageResource(R.mipmap.home_session_area_bg)
        rlLeftBlockA2OfSessionFilter?.setTag(sessionModel)
        rlLeftBlockA2OfSessionFilter?.setOnClickListener(this)

        rlLeftBlockBOfSessionFilter?.setVisibility(View.VISIBLE)
        // The count falls back to "-" when there is no model. The value is joined with "三方车源\n"
        // and styled with the same two-span split as block A.
        val tpCarCount = if (institutionMobileGetDetailV5 != null) institutionMobileGetDetailV5!!.dsfCount else "-"
        val tpCarCountStr = "三方车源\n" + tpCarCount + "辆车"
        val tpCarCountSpan = SpannableString(tpCarCountStr)
        tpCarCountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, "三方车源\n".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tpCarCountSpan.setSpan(ForegroundColorSpan(Color.parseColor("#0B44B6")), 0, "三方车源\n".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tpCarCountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), "三方车源\n".length, tpCarCountStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tpCarCountSpan.setSpan(ForegroundColorSpan(Color.parseColor("#3365CD")), "三方车源\n".length, tpCarCountStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockBOfSessionFilter?.setText(tpCarCountSpan)
        sdvImgLeftBlockBOfSessionFilter?.setImageResource(R.mipmap.home_session_threeparty_bg)
        rlLeftBlockBOfSessionFilter?.setTag(sessionModel)
        rlLeftBlockBOfSessionFilter?.setOnClickListener(this)

        rlLeftBlockCOfSessionFilter?.setVisibility(View.VISIBLE)
        val zyCarCount = if (institutionMobileGetDetailV5 != null) institutionMobileGetDetailV5!!.zyCount else "-"
        val zyCarCountStr = "直营车源\n" + zyCarCount + "辆车"
        val zyCarCountSpan = SpannableString(zyCarCountStr)
        zyCarCountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, "直营车源\n".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        zyCarCountSpan.setSpan(ForegroundColorSpan(Color.parseColor("#EF8101")), 0, "直营车源\n".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        zyCarCountSpan.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), "直营车源\n".length, zyCarCountStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        zyCarCountSpan.setSpan(ForegroundColorSpan(Color.parseColor("#7E5A12")), "直营车源\n".length, zyCarCountStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockCOfSessionFilter?.setText(zyCarCountSpan)
        sdvImgLeftBlockCOfSessionFilter?.setImageResource(R.mipmap.home_session_zhiying_bg)
        rlLeftBlockCOfSessionFilter?.setTag(sessionModel)
        rlLeftBlockCOfSessionFilter?.setOnClickListener(this)

        //right block of session cardfilter
        val consOiList: Boolean = (institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5!!.oiList))
        tvRightBlockTitleOfSessionFilter?.setOnClickListener(this)
        tvRightBlockNoContentOfSessionFilter?.setVisibility(if (consOiList) View.GONE else View.VISIBLE)
        if (consOiList) {
            var oiCount = institutionMobileGetDetailV5!!.oiList.size
            var consOiNum1 = oiCount > 0
            var consOiNum2 = oiCount > 1
            var consOiNum3 = oiCount > 2
            rlRightBlockAOfSessionFilter?.visibility = if (consOiNum1) View.VISIBLE else View.INVISIBLE
            rlRightBlockAOfSessionFilter?.tag = null
            rlRightBlockAOfSessionFilter?.setOnClickListener(null)
            if (consOiNum1) {
                val oi = institutionMobileGetDetailV5!!.oiList[0]
                sdvImgRightBlockAOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockAOfSessionFilter?.setText(Utils.toString(oi.institutionName))
                tvIntroRightBlockAOfSessionFilter?.setText(Utils.toString(oi.carCountTitle))
                rlRightBlockAOfSessionFilter?.tag = oi
                rlRightBlockAOfSessionFilter?.setOnClickListener(this)
            }
            rlRightBlockBOfSessionFilter?.visibility = if (consOiNum2) View.VISIBLE else View.INVISIBLE
            rlRightBlockBOfSessionFilter?.tag = null
            rlRightBlockBOfSessionFilter?.setOnClickListener(null)
            if (consOiNum2) {
                val oi = institutionMobileGetDetailV5!!.oiList[1]
                sdvImgRightBlockBOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockBOfSessionFilter?.setText(Utils.toString(oi.institutionName))
                tvIntroRightBlockBOfSessionFilter?.setText(Utils.toString(oi.carCountTitle))
                rlRightBlockBOfSessionFilter?.tag = oi
                rlRightBlockBOfSessionFilter?.setOnClickListener(this)
            }
            rlRightBlockCOfSessionFilter?.visibility = if (consOiNum3) View.VISIBLE else View.INVISIBLE
            rlRightBlockCOfSessionFilter?.tag = null
            rlRightBlockCOfSessionFilter?.setOnClickListener(null)
            if (consOiNum3) {
                val oi = institutionMobileGetDetailV5!!.oiList[2]
                sdvImgRightBlockCOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockCOfSessionFilter?.setText(Utils.toString(oi.institutionName))
                tvIntroRightBlockCOfSessionFilter?.setText(Utils.toString(oi.carCountTitle))
                rlRightBlockCOfSessionFilter?.tag = oi
                rlRightBlockCOfSessionFilter?.setOnClickListener(this)
            }
        }

        tvAllCarsTitle?.setVisibility(View.VISIBLE)
        findViewById(R.id.flFilterTabBox2)?.visibility = View.VISIBLE
        // Before the first layout the width is 0 and updateHeaderWidths returns at once. The
        // layout change listener added in initView applies the sizes once a real width exists.
        updateHeaderWidths(llHeader?.width ?: 0)
    }

    /**
     * Sizes the banner and the left and right blocks from the header width. It returns without
     * doing anything when the width is 0 or any target view is still null. Layout params are
     * written back only when a value changes, which keeps the layout listener from looping.
     */
    private fun updateHeaderWidths(headerWidth: Int) {
        if (headerWidth <= 0 || bannerOfSessionFilter == null || llLeftBlock == null || rlRightBlock == null) return
        val availWidth = headerWidth - DisplayUtil.dip2px(context, 20f);
        // banner按 4.277 的比例固定高度
        val bannerLp = bannerOfSessionFilter?.layoutParams;
        if (bannerLp != null) {
            // The banner height is the available width divided by 4.277. For example, with a 1080
            // px header and a 20 dp inset of 60 px, availWidth is 1020 and the height is 238.
            val newH = (availWidth / 4.277).toInt();
            if (bannerLp.height != newH) {
                bannerLp.height = newH;
                bannerOfSessionFilter?.layoutParams = bannerLp;
            }
        }
        val gapPx = DisplayUtil.dip2px(context, 6f); // 两列间距（dp 转 px）
        val availForCols = availWidth - gapPx;
        // The left width is the width remaining after the 6 dp gap, divided by 1.799 and rounded
        // up. Each cell is half of (leftW minus the gap) using integer division. Continuing the
        // example with an 18 px gap: 1002 gives leftW 557, then 539 gives cellW 269, and the
        // height is 269 / 0.8598 rounded up, which is 313.
        val leftW = ceil(availForCols / 1.799f).toInt()
        // 左侧两列方块，每列宽度为左侧宽度减去间距后的一半
        val cellW = ceil((leftW - gapPx).toDouble()).toInt() / 2

        // 方块高度按 0.8598 的宽高比计算
        val cellH = ceil(cellW / 0.8598).toInt()

        // 应用 leftW 到 llLeftBlock
        llLeftBlock?.let { ll ->
            val p = ll.layoutParams
            if (p != null && p.width != leftW) {
                p.width = leftW
                ll.layoutParams = p
            }
        }

        // 每个 sdv 采用 cellW × cellH
        listOf(
            sdvImgLeftBlockAOfSessionFilter,
            sdvImgLeftBlockA2OfSessionFilter,
            sdvImgLeftBlockBOfSessionFilter,
            sdvImgLeftBlockCOfSessionFilter
        ).forEach { sdv ->
            sdv?.let {
                // Every left-block image gets the same cellW by cellH size, so the four cells stay
                // aligned in two rows of two.
                it.layoutParams?.let { lp ->
                    if (lp.width != cellW || lp.height != cellH) {
                        lp.width = cellW
                        lp.height = cellH
                        it.layoutParams = lp
                    }
                }
            }
        }

        // 右侧主容器：高度 = 左侧两行方块加间距，有机构时不小于 204dp
        val rawRightH = 2 * cellH + gapPx;
        // The right block is two cell heights plus one gap tall. When institutions exist it is at
        // least 204 dp tall. Continuing the example: 2 × 313 + 18 = 644, which is above the 612 px
        // minimum, so 644 is used. Its width is whatever availForCols leaves after leftW, which is
        // 445 here.
        val maxRightH = DisplayUtil.dip2px(context, 204f);
        val consOiList: Boolean = institutionMobileGetDetailV5?.oiList?.isNotEmpty() == true
        val rightContainerH = if (consOiList) max(rawRightH, maxRightH) else rawRightH;
        val desiredRightW = availForCols - leftW;

        rlRightBlock?.let { rb ->
            rb.layoutParams?.let { lp ->
                if (lp.width != desiredRightW || lp.height != rightContainerH) {
                    lp.width = desiredRightW
                    lp.height = rightContainerH
                    rb.layoutParams = lp
                }
            }
        }

        // 第 2/3 行的上边距取多出高度的一半
        if (consOiList) {
            // The height above the 204 dp minimum is halved and used as the top margin of rows B
            // and C. In the example this gives (644 − 612) / 2 = 16 px. These margins are set only
            // when institutions exist.
            val midGap = (rightContainerH - maxRightH) / 2;
            listOf(
                rlRightBlockBOfSessionFilter,
                rlRightBlockCOfSessionFilter
            ).forEach { row ->
                (row?.layoutParams as? RelativeLayout.LayoutParams)?.let { lp ->
                    if (lp.topMargin != midGap) { lp.topMargin = midGap; row.layoutParams = lp }
                }
            }
        }
    }

    /**
     * Fetches only after the view exists and the tab is visible. Both bindView and
     * setUserVisibleHint call this, so whichever arrives second starts the load.
     */
    private fun lazyLoad(sourceFrom: String) {
        if (isViewCreated && isUIVisible) {
            getBanners(sourceFrom)
        }
    }

    /**
     * A detached fragment has no context and would fail in the request helpers, so the load is
     * skipped.
     */
    private fun getBanners(sourceFrom: String?) {
        if (context == null) return
        getBannersOfNormal(sourceFrom)
    }

    //刷新
    @Synchronized
    private fun getBannersOfNormal(sourceFrom: String?) {
        // A second call while a request is outstanding returns at once. Every path that gets past
        // this point must clear loadingV5: either the onFinish below or the early return for
        // unchanged cities.
        if (loadingV5) return
        loadingV5 = true
        bannerRequest.setParam(subBannerRequest)
        val citiesID = UserHelper.getCitiesID(context)
        try {
            // For "changeCity" the previous and current city lists are sorted in place and
            // compared as strings. If they are equal, nothing is fetched. If citiesID is null, the
            // exception is swallowed and the request goes ahead.
            if (Utils.toString(sourceFrom) == "changeCity") {
                subBannerRequest.cityIDList.sort()
                citiesID!!.sort()
                if (subBannerRequest.cityIDList.toString() == citiesID.toString()) {
                    loadingV5 = false
                    return
                }
            }
        } catch (e: java.lang.Exception) {
        }
        subBannerRequest.cityIDList.clear()
        if (Utils.listIsValid(citiesID)) {
            subBannerRequest.cityIDList.addAll(citiesID!!)
        }
        subBannerRequest.institutionID = UserHelper.getGroupID(context).toString()
        // pushAuthority is 1 when system notifications are enabled for the app and 2 otherwise.
        subBannerRequest.pushAuthority = if (Utils.isNotificationEnabled(SysApplication.getInstance())) 1 else 2
        subBannerRequest.sourceFrom = sourceFrom
        // A business error only shows a toast. A success with a null result keeps the previous
        // model, so headerBind in onFinish redraws with the old data.
        service.getInstitutionMobileGetDetailV5(bannerRequest, object : BussinessCallBack<InstitutionMobileGetDetailV5?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, Utils.toString(errorMessage))
            }

            override fun onSuccess(responseInfo: ResponseInfo<InstitutionMobileGetDetailV5?>) {
                if (responseInfo.result != null) {
                    institutionMobileGetDetailV5 = responseInfo.result
                    try {
                        // Applies only while the use_app_store resource is "1" and the current
                        // time is before the app_store_date resource. In that case shortcuts named
                        // "短视频" or "博车拍卖" are removed and a local type 6 "猜您喜欢" entry is put at
                        // the front. Any parse failure skips the adjustment.
                        if (getString(R.string.use_app_store) == "1"
                            && System.currentTimeMillis() < SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(resources.getString(R.string.app_store_date)).time
                        ) {
                            if (institutionMobileGetDetailV5?.shortcutList != null && Utils.listIsValid(institutionMobileGetDetailV5?.shortcutList)) {
                                val institutionMobileGetDetailShortcuts: MutableList<CWIndexShortcutModel> = institutionMobileGetDetailV5!!.shortcutList
                                val iterator = institutionMobileGetDetailShortcuts.iterator()
                                while (iterator.hasNext()) {
                                    val downshelvedSort = iterator.next()
                                    if (downshelvedSort.shortcutName.equals("短视频") || downshelvedSort.shortcutName.equals("博车拍卖")) {
                                        // 移除当前shortcutName为"短视频"或"博车拍卖"的元素
                                        iterator.remove()
                                    }
                                }
                                val guess = CWIndexShortcutModel()
                                guess.shortcutType = 6
                                guess.shortcutName = "猜您喜欢"
                                guess.shortcuUrl = "beldetor://gopage?page=notificationdetail&pushMessageTypeId=203&pushMessageTypeName=猜您喜欢"
                                guess.shortcuImg = R.mipmap.cw_home_shortcut_guess_like.toString()
                                guess.jbType = 0
                                institutionMobileGetDetailV5!!.shortcutList.add(0, guess)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Runs after success and after failure alike. It clears the flag, pushes the model to
            // the host's tab bar and saves non-empty phone numbers. institutionTel is stored under
            // both "INSTITUTION_TEL" and "YGC_SITE_TEL".
            override fun onFinish() {
                super.onFinish()
                loadingV5 = false

                try {
                    (context as CWMainActivity).homeNormalFragment.updateTab(institutionMobileGetDetailV5)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                //初始化本地拨打电话
                if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(institutionMobileGetDetailV5!!.siteTel)) {
                    CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV5!!.siteTel)
                }
                if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(institutionMobileGetDetailV5!!.institutionTel)) {
                    CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV5!!.institutionTel)
                }
                if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(institutionMobileGetDetailV5!!.institutionTel)) {
                    CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV5!!.institutionTel)
                }

                // The header is rebound first, and then the first car page loads. A failed detail
                // request still reloads the cars.
                headerBind()
                getRecommendedCars(EnumConst.FreshActionType.NONE)
            }
        })
    }

    /**
     * Guarded by loadingRecommendedCars, which setFinish clears. A first page or refresh turns
     * load-more off until setFinish turns it back on, so a scroll to the end cannot request page 2
     * while page 1 is still loading.
     */
    @Synchronized
    private fun getRecommendedCars(action: EnumConst.FreshActionType?) {
        if (loadingRecommendedCars) {
            return
        }
        loadingRecommendedCars = true
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
            } else if (action == EnumConst.FreshActionType.REFRESH) {
            }
        }

        carRequest.setParam(carSubRequest)
        carRequest.pageSize = 10
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page number comes from the adapter's item count, including the inserted
            // title row. For example, 11 items over a page size of 10 gives 1.1, truncated to 1,
            // so pageNo is 2; 21 items give pageNo 3.
            val index = adapter!!.data.size.toDouble() / (if (carRequest.pageSize == null) 10 else carRequest.pageSize)
            carRequest.pageNo = index.toInt() + 1
        }

        carSubRequest.soureType = 1

        // Every filter list is recreated on each call, so values from an earlier selection never
        // carry over into this request.
        carSubRequest.brandNameList = ArrayList()
        carSubRequest.seriesNameList = ArrayList()
        carSubRequest.betweenPriceList = ArrayList()
        carSubRequest.betweenCarYearList = ArrayList()
        carSubRequest.carTypeNameList = ArrayList()
        carSubRequest.reviewGradeList = ArrayList()
        carSubRequest.betweenKmList = ArrayList()
        carSubRequest.plateList = ArrayList()
        carSubRequest.fuelTypeList = ArrayList()
        // Maps each selected item onto request fields. A series adds its brand name, and also its
        // series name unless that name contains "不限". A range filter must look like "a-b": "5-10"
        // gives start 5.0 and end 10.0, while "10" or "5-10-15" is skipped. The other selector
        // types copy title or value1 into their lists.
        if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
            for (item in filterView!!.getFilterSelectedList().orEmpty()) {
                if (item is CWCarSeriesChoice) {
                    val series = item
                    carSubRequest.brandNameList.add(series.branName)
                    if (!series.name.contains("不限")) carSubRequest.seriesNameList.add(series.name)
                } else if (item is CWCityALLByAuctionPlace) {
                    val city = item
                    carSubRequest.cityIDList.add(city.code)
                } else if (item is CWCommonFilter) {
                    val filter = item
                    if (filter.selectorType == SelectHelper.SelectorType.SALE_PRICE || filter.selectorType == SelectHelper.SelectorType.CAR_YEAR || filter.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                        val value1str = Utils.toString(filter.value1)
                        val selectedValue1s = value1str.split("-".toRegex()).toTypedArray()
                        if (selectedValue1s.size == 2) {
                            val betweenDouble = CWBetweenFloatRequest()
                            betweenDouble.start = FloatUtils.convertDouble(selectedValue1s.getOrNull(0))
                            betweenDouble.end = FloatUtils.convertDouble(selectedValue1s.getOrNull(1))
                            if (filter.selectorType == SelectHelper.SelectorType.SALE_PRICE) {
                                carSubRequest.betweenPriceList.add(betweenDouble)
                            } else if (filter.selectorType == SelectHelper.SelectorType.CAR_YEAR) {
                                carSubRequest.betweenCarYearList.add(betweenDouble)
                            } else if (filter.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                                carSubRequest.betweenKmList.add(betweenDouble)
                            }
                        }
                    } else if (filter.selectorType == SelectHelper.SelectorType.CAR_PLATE) {
                        carSubRequest.plateList.add(Utils.toString(filter.title))
                    } else if (filter.selectorType == SelectHelper.SelectorType.CAR_MODEL) {
                        carSubRequest.carTypeNameList.add(Utils.toString(filter.value1))
                    } else if (filter.selectorType == SelectHelper.SelectorType.CAR_LEVEL) {
                        carSubRequest.reviewGradeList.add(Utils.toString(filter.value1))
                    } else if (filter.selectorType == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        carSubRequest.fuelTypeList.add(Utils.toNumeric(filter.value1))
                    }
                }
            }
        }
        // The city list is replaced with the user's cities, so only those are sent, whatever was
        // added while mapping the filters.
        carSubRequest.cityIDList = java.util.ArrayList()
        val citiesID = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(citiesID)) {
            carSubRequest.cityIDList.addAll((citiesID)!!)
        }
        auctionService.getIndexRedGetCarListV2(carRequest, object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            // Each request has its own list, which is handed to setFinish from onFinish after
            // success or failure. A business error leaves it empty and marks noMoreData.
            private val recommendedCarList: MutableList<CWASCarGetPageListComplete> = ArrayList()
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                hasBussinessException = true
                noMoreData = true
                recommendedCarList.clear()
            }

            override fun onSuccess(responseInfo: ResponseInfo<List<CWASCarGetPageListComplete>>) {
                hasBussinessException = false
                noMoreData = true
                recommendedCarList.clear()
                if (Utils.listIsValid(responseInfo.result as MutableList<CWASCarGetPageListComplete?>?)) {
                    recommendedCarList.addAll((responseInfo.result as MutableList<CWASCarGetPageListComplete>?)!!)
                    // A short page ends paging. With pageSize 10, 7 results set noMoreData to true
                    // and 10 results leave it false. An empty successful result keeps it true.
                    noMoreData = (responseInfo.result as MutableList<CWASCarGetPageListComplete?>).size < carRequest.pageSize
                }
            }

            override fun onFinish() {
                super.onFinish()
                setFinish(action, recommendedCarList)
            }
        })
    }

    /**
     * Clears the lazy-load flags, so later visibility changes do not refetch until onViewCreated
     * and a visible hint set them again. Non-empty results go through
     * auctionVehicleUtils.processVehicleList, and each car's maxPrice is then set from its
     * carPrice.
     */
    private fun setFinish(action: EnumConst.FreshActionType?, recommendedCarList: MutableList<CWASCarGetPageListComplete>?) {
        isViewCreated = false
        isUIVisible = false
        loadingRecommendedCars = false
        var list: MutableList<CWASCarGetPageListComplete?>? = null
        if (Utils.listIsValid(recommendedCarList)) {
            list = auctionVehicleUtils?.processVehicleList(recommendedCarList, EnumConst.FreshActionType.NONE, 9, false, false)
            if (Utils.listIsValid(list)) {
                for (it in list!!) {
                    it!!.maxPrice = it.carPrice.toDouble()
                }
            }
        }
        var list1: MutableList<CWASCarGetPageListComplete?> = ArrayList()
        if (Utils.listIsValid(list)) list1.addAll(list!!)

        // First pages and refreshes get a type 9 title row with auctionItemID -100. It goes at
        // index 5 when there are more than 6 cars and at the end otherwise. With 10 cars, 5 appear
        // above the title; with 6 cars, the title is the 7th item. An empty result gets a single
        // full-width type 7 row instead.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (Utils.listIsValid(list)) {
                val carTitle = CWASCarGetPageListComplete()
                carTitle.itemType = 9
                carTitle.auctionItemID = -100
                if (list1.size > 6) {
                    list1.add(5, carTitle)
                } else {
                    list1.add(carTitle)
                }
            } else {
                val carTitle = CWASCarGetPageListComplete()
                carTitle.itemType = 7
                list1.add(carTitle)
            }
        }

        // First pages and refreshes replace the data and restart the timer. Load-more pages are
        // appended and get no title row.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer()
            adapter?.setNewData(list1)
        } else {
            adapter?.addData(list1)
        }

        // For load-more, an error shows the retry footer, a short page ends paging, and a full
        // page allows another request.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter!!.loadMoreFail()
            } else if (noMoreData) {
                adapter!!.loadMoreEnd(false)
            } else {
                adapter!!.loadMoreComplete()
            }
        } else {
            if (hasBussinessException) {
                adapter!!.setEnableLoadMore(true)
                swipeRefreshLayout!!.isRefreshing = false
            } else {
                if (noMoreData) {
                    // When the first page was empty, the true argument hides BaseQuickAdapter's
                    // "no more" footer, so it does not show beneath the empty row.
                    adapter!!.loadMoreEnd(!Utils.listIsValid(list))
                } else {
                    adapter!!.loadMoreComplete()
                }
                adapter!!.setEnableLoadMore(true)
                swipeRefreshLayout!!.isRefreshing = false
            }
        }

        swipeRefreshLayout!!.isRefreshing = false

        // Reloads the user and, when one is logged in, sends WSHelp message type 12 with the
        // user's id after each list load.
        account = UserUtils.getCurrUser(context)
        if ((account != null)) {
            WSHelp.getInstance().sendMessage(account!!.userID, 12, null)
        }
    }
}
