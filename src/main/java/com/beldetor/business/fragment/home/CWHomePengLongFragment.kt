/*
 * Drives a home tab. bindView wires the search box, AI helper and web-socket registration, then
 * initView builds the filter bar and a two-column car grid before getBanners runs, because the
 * banner callback uses both. Each banner load stores its response in institutionMobileGetDetailV5,
 * rebinds the header from it in headerBind, queries live rooms and requests page 1 of recommended
 * cars. Car pages flow through getRecommendedCars into setFinish, and loadingV5 and
 * loadingRecommendedCars drop calls made while a request is pending. Lifecycle callbacks start and
 * stop the list timer and banner turning, and web-socket messages reach auctionVehicleUtils and
 * the floating price window.
 */
package com.beldetor.business.fragment.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWQRCodeLoginActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.home.IndexRedGetCarListV2Request
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst
import com.beldetor.business.entity.auction.CWAuctionReceivePrice
import com.beldetor.business.entity.common.CWIndexShortcutModel
import com.beldetor.business.entity.home.BannerListEntity
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment
import com.beldetor.business.fragment.auction.CWProvinceCityFragment
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAiAssistantUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.CWGetUserInfoDealer
import com.beldetor.business.util.auction.CWASRemindPopupUtils
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper
import com.beldetor.business.util.ui.CWUpDownTextView
import com.beldetor.business.view.CircularCardView
import com.beldetor.business.view.filter.FilterView
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.PriceService
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.auction.CWAuctionSessionZhiYingActivity
import com.beldetor.business.activity.auction.CWInstitutionDetailManageActivity
import com.beldetor.business.activity.auction.CWInstitutionListActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.home.CWBidAnnouncementActivity
import com.beldetor.business.activity.home.CWSecondActivity
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.entity.home.OutstandingInstitution
import com.beldetor.business.entity.home.SessionFilterModel
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import kotlin.Lazy
import android.graphics.Paint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.user.UserHelper
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.DisplayUtil
import android.view.ViewGroup
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.CWCarBrandChoice
import com.beldetor.business.entity.common.CWCarSeriesChoice
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.entity.common.CWCommonFilterType
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.view.filter.entity.Tab
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.view.ImageHolderView
import com.beldetor.library.entity.CWAccount
import java.util.Locale
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.common.CWBetweenFloatRequest
import com.beldetor.library.service.BussinessCallBack
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat
import android.os.Handler
import android.os.Looper
import com.beldetor.business.dto.live.CWQueryLiveRoomRequest
import com.beldetor.business.entity.live.CWLiveRoom

/**
 * Home tab fragment. One click listener serves every view, and each branch is chosen by comparing
 * the clicked view's identity with the stored view fields.
 *
 * Home list fragment with a four-tab filter bar. Brand and 筛选 tabs open dialogs, and any change to
 * the selected filters reloads the recommended cars.
 *
 * The home fragment builds the header: notice, banner, shortcut row, scrolling notices, four left
 * tiles and up to three right institution slots. Clicks on these views come back to this fragment
 * through View.OnClickListener.
 */
class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {

    /*************************************START: 成员变量 ********************************************************/
    //控件
    private lateinit var clBox: CoordinatorLayout
    /**
     * Assigned in bindView and again in initView. toScrollTop expands it, and its offset listener
     * decides whether pull-to-refresh is allowed.
     */
    private lateinit var appbar: AppBarLayout
    private lateinit var llSearchBox: LinearLayout
    private lateinit var tvSelectCity: TextView //搜索框 - 选择城市
    private lateinit var viewSelectCityLine: View //搜索框 - 选择城市 - 竖线
    private lateinit var tvSearch: TextView //搜索框 - 搜索
    private lateinit var ivQrCode: ImageView //搜索框 - 扫码
    /**
     * The card and image that aiAssistantUtils.initLayout lays out. The list's scroll listener
     * hides this helper while the list moves and shows it again when scrolling stops.
     */
    private lateinit var cvAIPic: CircularCardView
    private lateinit var sdvAIPic: SimpleDraweeView
    /**
     * Pull-to-refresh here reloads the banner response, not the car list directly. The banner
     * chain then requests page 1 of cars, and setFinish turns the spinner off.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Its outline provider is set to BOUNDS in initView, after the app bar's own outline provider
     * has been removed.
     */
    private lateinit var llHeader: LinearLayout
    private lateinit var llAppNotice: LinearLayout
    private lateinit var tvAppNotice: TextView
    private lateinit var tvAppNoticeMore: TextView
    private lateinit var tvAllCarsTitle: TextView
    private lateinit var llLeftBlock: LinearLayout
    private lateinit var rlRightBlock: RelativeLayout
    /**
     * This and the other header views below are lateinit and are assigned only in headerBind,
     * which runs after the first banner request finishes.
     */
    private lateinit var llPubNoticeOfSessionFilter: LinearLayout
    private lateinit var tvPubNoticeIntroOfSessionFilter: TextView
    private lateinit var tvPubNoticeOfSessionFilter: CWUpDownTextView
    private lateinit var rvOfSessionFilter: RecyclerView
    /**
     * Nullable, unlike the other header views, so onPause, onStop, onResume, onHiddenChanged and
     * onDestroy can reach it with ?. before headerBind has ever assigned it.
     */
    private var bannerOfSessionFilter: ConvenientBanner<BannerListEntity>? = null
    private lateinit var rlLeftBlockAOfSessionFilter: RelativeLayout
    private lateinit var sdvImgLeftBlockAOfSessionFilter: SimpleDraweeView
    private lateinit var tvIntroLeftBlockAOfSessionFilter: TextView
    private lateinit var rlLeftBlockA2OfSessionFilter: RelativeLayout
    private lateinit var sdvImgLeftBlockA2OfSessionFilter: SimpleDraweeView
    private lateinit var tvIntroLeftBlockA2OfSessionFilter: TextView
    private lateinit var rlLeftBlockBOfSessionFilter: RelativeLayout
    private lateinit var sdvImgLeftBlockBOfSessionFilter: SimpleDraweeView
    private lateinit var tvIntroLeftBlockBOfSessionFilter: AppCompatTextView
    private lateinit var rlLeftBlockCOfSessionFilter: RelativeLayout
    private lateinit var sdvImgLeftBlockCOfSessionFilter: SimpleDraweeView
    private lateinit var tvIntroLeftBlockCOfSessionFilter: AppCompatTextView
    /**
     * Clicking this title opens the institution list. It gets its listener in every headerBind,
     * whether or not any institutions exist.
     */
    private lateinit var tvRightBlockTitleOfSessionFilter: TextView
    /**
     * Shown when the response has no institutions for the right block, and hidden otherwise.
     */
    private lateinit var tvRightBlockNoContentOfSessionFilter: TextView
    /**
     * Each of the three right slots carries its OutstandingInstitution in its tag, and onClick
     * reads that tag. Empty slots have both tag and listener cleared.
     */
    private lateinit var rlRightBlockAOfSessionFilter: RelativeLayout
    private lateinit var sdvImgRightBlockAOfSessionFilter: SimpleDraweeView
    private lateinit var tvTitleRightBlockAOfSessionFilter: TextView
    private lateinit var tvIntroRightBlockAOfSessionFilter: TextView
    private lateinit var rlRightBlockBOfSessionFilter: RelativeLayout
    private lateinit var sdvImgRightBlockBOfSessionFilter: SimpleDraweeView
    private lateinit var tvTitleRightBlockBOfSessionFilter: TextView
    private lateinit var tvIntroRightBlockBOfSessionFilter: TextView
    private lateinit var rlRightBlockCOfSessionFilter: RelativeLayout
    private lateinit var sdvImgRightBlockCOfSessionFilter: SimpleDraweeView
    private lateinit var tvTitleRightBlockCOfSessionFilter: TextView
    private lateinit var tvIntroRightBlockCOfSessionFilter: TextView
    /**
     * Built in initFilter. getRecommendedCars and the tab handlers dereference it with !!, so it
     * must exist before the first car request, which is why initView calls initFilter first.
     */
    var filterView: FilterView? = null

    //adapter
    private var adapter: CWVehicle2Adapter? = null
    /**
     * Created again on each headerBind that has shortcuts. loadLiveList may later insert a
     * live-room entry at index 0 of its data.
     */
    private var adapterOfShortcut: BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>? = null

    /**
     * Replaced on every brand-tab click; any open instance is dismissed first. The listener it
     * receives holds a reference to this fragment.
     */
    var brandSeriesChoiceFragment: CWBrandSeriesChoiceFragment? = null
    var multipleFilterFragment: CWMultipleFilterFragment? = null
    /**
     * Exists only while the city picker is showing. It is dismissed and cleared on selection, on
     * the next city click, and in onDestroy.
     */
    private var provinceCityFragment: CWProvinceCityFragment? = null

    //数据模型
    private var aiAssistantUtils: CWAiAssistantUtils? = null
    /**
     * Created in initView around the car adapter. It receives web-socket updates, periodic tasks
     * and the raw car pages for processing, and it can ask for a banner reload.
     */
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null
    /**
     * The last non-null banner response. A failed or empty response leaves the previous value in
     * place, so headerBind and the click handlers keep using the old data.
     */
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null
    /**
     * Created on the first read of .value. onDestroy reads .value to release it, so an instance is
     * built at that point even if nothing used it earlier; the lambda casts context to
     * FragmentActivity.
     */
    private var remindPopupUtils: Lazy<CWASRemindPopupUtils> = lazy {
        CWASRemindPopupUtils(context as FragmentActivity)
    }
    /**
     * This and the two services below are looked up through ServiceUtils on first use, not when
     * the fragment is constructed.
     */
    private var service: Lazy<PriceService> = lazy {
        ServiceUtils.getService(context, PriceService::class.java)
    }
    private var auctionService: Lazy<CWAuctionService> = lazy {
        ServiceUtils.getService(context, CWAuctionService::class.java)
    }
    private var liveService: Lazy<CWLiveService> = lazy {
        ServiceUtils.getService(context, CWLiveService::class.java)
    }
    /**
     * Reused for every banner request. getBannersOfNormal sets its param to subBannerRequest on
     * each call.
     */
    private var bannerRequest = CWParamsRequest<InstitutionMobileGetDetailRequst>()
    /**
     * Its cityIDList keeps the cities sent with the previous request. A "changeCity" reload
     * compares against that list to decide whether a new request is needed.
     */
    private var subBannerRequest = InstitutionMobileGetDetailRequst(ArrayList<Int>())
    /**
     * The page number is set per call: page 1 on NONE or REFRESH, and a page derived from the
     * adapter size on LOAD_MORE. The page size is fixed at 10.
     */
    private var carRequest = CWParamsPageRequest<IndexRedGetCarListV2Request>()
    /**
     * Its filter lists are replaced with fresh lists on every request, so no criteria carry over
     * from an earlier call except through the FilterView selection.
     */
    private var carSubRequest = IndexRedGetCarListV2Request()

    //辅助变量
    var onListener: CWMainActivity.OnListener? = null
    /**
     * Written by the car callback and read by setFinish to choose between the failed and completed
     * states of load-more.
     */
    private var hasBussinessException = false
    /**
     * Set when a car request starts and cleared only in setFinish. While it is true, further
     * getRecommendedCars calls return at once.
     */
    private var loadingRecommendedCars = false
    /**
     * Set when a banner request starts and cleared in its onFinish, or on the early return for an
     * unchanged city set. While it is true, banner reload requests are dropped.
     */
    private var loadingV5 = false
    /**
     * True when the last car page had fewer than pageSize items or the request failed. It chooses
     * between loadMoreEnd and loadMoreComplete.
     */
    private var noMoreData = false

    companion object {
        /**
         * Returns the fragment with an empty arguments Bundle; nothing in it is read here.
         */
        fun newInstance(): CWHomePengLongFragment {
            val bundle = Bundle()
            val fragment = CWHomePengLongFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Supplies the layout id that the base fragment inflates. The findViewById calls in bindView,
     * initView and headerBind look up ids inside this layout.
     */
    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_penglong
    }

    /**
     * WSWatcher callback. Every message is forwarded to auctionVehicleUtils first, if initView has
     * created it. Only type 13 additionally drives the floating window.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils!!.updateNotify(messageType, content)
        }

        // 13: a new auction price was received, show it in the floating window
        if(messageType == 13) {
            // Type 13 messages must carry a CWAuctionReceivePrice; the cast has no type check.
            // localPrice becomes bp formatted by FloatUtils.formatDouble to 2 decimals, followed
            // by 万.
            val price: CWAuctionReceivePrice = content as CWAuctionReceivePrice
            price.localPrice = FloatUtils.formatDouble(
                price.getBp().toDouble(),
                2
            ) + "万"
            // An image value that starts with "http", including "https", is kept as is. Any other
            // value is resolved through Utils.getValidImagePath in mode 2 before the window shows
            // it.
            var carImg = Utils.toString(price.getImg())
            if(!carImg.startsWith("http")) {
                price.setImg(
                    Utils.getValidImagePath(
                        context, price.getImg(), 2
                    )
                )
            }
            // The price is set before show is called, and show targets
            // ForegroundCallbacks.activity. The window therefore appears over whichever activity
            // is in front, not only over this fragment.
            WindowController.getInstance().setAuctionReceivePrice(price)
            WindowController.getInstance().show(ForegroundCallbacks.activity, true)
        }
    }

    /**
     * Periodic work belongs to auctionVehicleUtils. Before initView creates it, this call does
     * nothing.
     */
    override fun processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils!!.processTask()
        }

    }

    /**
     * Showing the tab re-applies the status-bar padding, re-lays out the AI helper, reports
     * scroll-top, and starts a full banner reload, so every re-show makes a network request.
     * Hiding it stops the timer and the banner.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.i("CWMainActivityA", "CWHomePengLongFragment onHiddenChanged hidden=${hidden}")
            initImmersionBar()
            try {
                aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
            }catch (e: Exception){

            }
            // Reports the top state to the host listener without checking the list's real scroll
            // offset.
            onListener?.onScrollTop()
            getBanners("onHiddenChanged")
        } else {
            destroyTimer()

            try {
                bannerOfSessionFilter?.stopTurning()
            }catch (e: Exception){

            }
        }

    }

    /**
     * Runs the base setup, applies the status-bar padding, and stores the web-socket server URL
     * through CWWebSocketServerUrlHelper.
     */
    override fun initData() {
        super.initData()

        initImmersionBar()

        CWWebSocketServerUrlHelper(context).saveWebSocketServerUrl()
    }

    /**
     * Order matters here. The views are bound before setCityName writes to tvSelectCity, and
     * initView must run before getBanners because the banner onFinish uses the adapter, filterView
     * and swipeRefreshLayout.
     */
    override fun bindView() {
        //控件初始化
        clBox = findViewById(R.id.clBox) as CoordinatorLayout
        appbar = findViewById(R.id.appbar) as AppBarLayout
        llSearchBox = findViewById(R.id.llSearchBox) as LinearLayout
        tvSelectCity = findViewById(R.id.tvSelectCity) as TextView
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine) as View
        tvSearch = findViewById(R.id.tvSearch) as TextView
        ivQrCode = findViewById(R.id.ivQrCode) as ImageView
        cvAIPic = findViewById(R.id.cvAIPic) as CircularCardView
        sdvAIPic = findViewById(R.id.sdvAIPic) as SimpleDraweeView
        //控件初始化完成
        account = UserUtils.getCurrUser(context)
        setCityName()

        //3.给控件绑定事件
        tvSelectCity.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        ivQrCode.setOnClickListener(this)

        CWGetUserInfoDealer(context).updateUserInfo()

        aiAssistantUtils = CWAiAssistantUtils()
        aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)

        // Removing before adding keeps at most one registration of this watcher if bindView runs
        // again. onDestroy removes it.
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)

        initView()
        getBanners("bindView")
    }

    /**
     * CITY_SELECT_2 comes back from the city picker's search flow, the search box and the bid
     * announcement screen. Each return reloads with "changeCity", which getBannersOfNormal skips
     * when the saved city set has not changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT_2) {
            setCityName()
            refresh("changeCity")
        } else if (requestCode == ValueConst.ACTIVITY_CODES.QR_CODE) {
            if(data != null) {
                val resultStr = Utils.toString(data?.getStringExtra("result_string"))

                // A result containing the login marker opens the QR login screen. Otherwise an
                // http or https text opens the tool web screen, and any other scan result is
                // ignored.
                if(resultStr.contains("carwinsloginkey")) {
                    var loginIntent = Intent(context, CWQRCodeLoginActivity::class.java)
                    loginIntent.putExtra("result", resultStr)
                    startActivity(loginIntent)
                } else if(resultStr.startsWith("http")) {
                    var intent = Intent(context, CWToolServiceActivity::class.java)
                    intent.putExtra("url", resultStr)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The timer restarts only when the list already holds items, so a fresh fragment waits for
     * setFinish to start it. adapter.onStart runs only while the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        account = UserUtils.getCurrUser(context)
        adapter?.run {
            if (Utils.listIsValid(data)) {
                startTimer()
                auctionVehicleUtils?.onResume()
            }
        }
        if (isVisible) {
            adapter?.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i("CWMainActivityA", "CWHomePengLongFragment onResume isVisible=$isVisible isHidden=$isHidden")
        // Skipped while hidden behind another tab, so a hidden fragment does not change its
        // padding or the AI helper.
        if (isVisible) {
            initImmersionBar()
            try {
                aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
            } catch (e: Exception) {
            }
        }
        // onPause stops the timer, so it is started again here when the list holds data.
        adapter?.run {
            if (Utils.listIsValid(data)) {
                startTimer()
            }
        }
        // The banner stopped in onPause turns again when it has more than one page.
        try {
            if (isVisible && (bannerOfSessionFilter?.dataSource?.size ?: 0) > 1) {
                bannerOfSessionFilter?.startTurning(5000)
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer and banner stop in both onPause and onStop, so either path leaves them
        // stopped. onStart restarts the timer; onResume restarts the timer and the banner.
        destroyTimer()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        destroyTimer()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    /**
     * Unregistering from WSHelp first stops updateNotify calls during teardown. After that the
     * adapter, the banner, the scroll listeners, the popup helper, the AI helper and the city
     * picker are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        WSHelp.getInstance().remove(this)
        adapter?.run { onDestroy() }
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
        try {
            // Kept in a try because recyclerView is lateinit and is assigned only in initView.
            recyclerView.clearOnScrollListeners()
        } catch (e: Exception) {
        }
        remindPopupUtils.value.release()
        aiAssistantUtils?.release()
        aiAssistantUtils = null
        provinceCityFragment?.dismiss()
        provinceCityFragment = null
    }

    /**
     * Branches are chosen by view identity and tested in order. Views from headerBind get this
     * listener only after headerBind has run, and the three search-box views match before any
     * header field is read, so no uninitialized lateinit field is touched.
     */
    override fun onClick(v: View) {
        if (v == tvSelectCity) {
            // Any earlier picker is dismissed first, so at most one city picker is showing at a
            // time.
            provinceCityFragment?.dismiss()
            provinceCityFragment = null
            provinceCityFragment = CWProvinceCityFragment.newInstance(1)
            provinceCityFragment?.let { pcf ->
                pcf.setListener {
                    provinceCityFragment?.dismiss()
                    provinceCityFragment = null
                    setCityName()
                    startActivityForResult(
                            Intent(context, CWAuctionSearchActivity::class.java).putExtra("sourceFrom", 1),
                            ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
                }
            }
            provinceCityFragment?.show(childFragmentManager, "CWProvinceCityFragment")
        } else if (v == tvSearch) {
            startActivityForResult(Intent(context, CWAuctionSearchActivity::class.java),
                    ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
            CWBuryingPointUtils.get().click(CWClickType.HOME_SEARCH)
            UmengUtils.onClickEvent(context, "2021_main_home_search")
        } else if (v == ivQrCode) {
            startActivityForResult(Intent(context, CWSecondActivity::class.java),
                    ValueConst.ACTIVITY_CODES.QR_CODE)
            CWBuryingPointUtils.get().click(CWClickType.QR_CODE)
            UmengUtils.onClickEvent(context, "2021_main_home_richscan")
        } else if (v == llAppNotice) {
            startActivity(Intent(context, CWCommonWebActivity::class.java)
                    .putExtra("url", Utils.toString(institutionMobileGetDetailV5?.appSiteNotice?.noticeUrl))
                    .putExtra("isGoneTitle", false))
        } else if (v == llPubNoticeOfSessionFilter) {
            startActivityForResult(Intent(context, CWBidAnnouncementActivity::class.java),
                    ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
            CWBuryingPointUtils.get().click(CWClickType.HOME_NOTICE)
            // Records the announcement click with objID 0 and passes no callback.
            val request = CWEventTrackingCreateRequest()
            request.eventType = "HomeBiddingAnnouncementClick"
            request.eventTypeName = "首页点击竞价公告"
            request.objID = 0
            CommonInfoHelper(context).eventTrackingCreate(request, null)
            UmengUtils.onClickEvent(context, "2021_main_home_notice")
        } else if (v == rlLeftBlockAOfSessionFilter) {
            if (activity is CWMainActivity) {
                val activity = activity as CWMainActivity
                activity.chooseTab(1, 0)
            } else {
                Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                        .putExtra("currentId", 1))
            }
            CWBuryingPointUtils.get().click(CWClickType.HOME_SESSION)
            UmengUtils.onClickEvent(context, "home_JingJiaDaTing_Click")
            UmengUtils.onClickEvent(context, "2021_main_home_session")
        } else if (v == rlLeftBlockA2OfSessionFilter) {
            if (rlLeftBlockA2OfSessionFilter?.tag == null) {
                return
            }
            val model: SessionFilterModel?
            if (rlLeftBlockA2OfSessionFilter?.tag is SessionFilterModel) {
                model = rlLeftBlockA2OfSessionFilter?.tag as SessionFilterModel?
                if (model == null) {
                    return
                }
                if (model.isGoUrl == 1) {
                    GoProtocolProcessUtils.processGo(context, Utils.toString(model.goUrl), true)
                } else {
                    // 1 opens the regional session list, 0 switches to the session tab
                    val sessionType = if (model.localIsShowAreaSession == 1) 1 else 0
                    if (sessionType != 0) {
                        // This branch runs only when sessionType is 1, so pageSource always
                        // evaluates to 15 here. The result returns under
                        // TO_AUCTION_PROVINCE_CHANGE, which onActivityResult does not handle.
                        startActivityForResult(Intent(context, CWAuctionFilterVehicleActivity::class.java)
                                .putExtra("sessionId", model.auctionSessionFilterID)
                                .putExtra("sessionType", sessionType)
                                .putExtra("title", Utils.toString(model.title))
                                .putExtra("pageSource", if (sessionType != 0) 15 else 14),
                                ValueConst.ACTIVITY_CODES.TO_AUCTION_PROVINCE_CHANGE)
                        CWBuryingPointUtils.get().click(CWClickType.HOME_REGIONAL_SESSION)
                        UmengUtils.onClickEvent(context, "2021_main_home_areasession")
                    } else {
                        if (activity is CWMainActivity) {
                            val activity1 = activity as CWMainActivity
                            activity1.chooseTab(1, 1)
                        } else
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                                    .putExtra("currentId", 1).putExtra("currentSubId", 1))
                    }
                }
            }
        } else if (v == rlLeftBlockBOfSessionFilter) {
            if (activity is CWMainActivity) {
                val activity = activity as CWMainActivity
                activity.chooseTab(1, 2)
            } else {
                Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1)
                        .putExtra("currentSubId", 2))
            }
        } else if (v == rlLeftBlockCOfSessionFilter) {
            startActivity(Intent(context, CWAuctionSessionZhiYingActivity::class.java))
            CWBuryingPointUtils.get().click(CWClickType.HOME_ZHIYING_CHEYUAN)
        } else if (v == tvRightBlockTitleOfSessionFilter) {
            startActivity(Intent(context, CWInstitutionListActivity::class.java))
            CWBuryingPointUtils.get().click(CWClickType.HOME_PREFERRED_INSTITUTION)
            UmengUtils.onClickEvent(context, "2021_main_home_institution_list")
        } else if (v == rlRightBlockAOfSessionFilter || v == rlRightBlockBOfSessionFilter || v == rlRightBlockCOfSessionFilter) {
            val tag = v.tag
            if (tag != null && tag is OutstandingInstitution) {
                startActivity(Intent(context, CWInstitutionDetailManageActivity::class.java)
                        .putExtra("institutionID", tag.institutionID))
                UmengUtils.onClickEvent(context, "2021_main_home_institution_detail")
            }
        }
    }

    /**
     * Runs inside post so the status bar height is applied after layout. Because the view may be
     * gone or replaced before the post runs, the padding is set only if the fragment is still
     * added and this same view is still in its hierarchy.
     */
    private fun initImmersionBar() {
        //双重判断当前View所在的Fragment显示时才初始化
        val llBox = findViewById(R.id.llBoxOfHomePengLong)
        llBox?.post {
            if (isAdded && llBox == view?.findViewById<View>(R.id.llBoxOfHomePengLong)) {
                llBox.setPadding(0, getStatusBarHeight(), 0, 0)
            }
        }
    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        clBox = findViewById(R.id.clBox) as CoordinatorLayout

        appbar = findViewById(R.id.appbar) as AppBarLayout
        llHeader = findViewById(R.id.llHeader) as LinearLayout

        recyclerView = findViewById(R.id.recyclerView) as RecyclerView

        //首页置灰时，刷新控件去色显示
        try {
            // When the HOME_IS_GRAY flag is set, a paint with saturation 0 is applied to a
            // hardware layer on swipeRefreshLayout, so everything drawn inside it renders without
            // color. Failures are ignored.
            val isGray = CWSharedPreferencesUtils.getBoolean(context, "HOME_IS_GRAY")
            if (isGray) {
                val paint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val f = ColorMatrixColorFilter(cm)
                paint.setColorFilter(f)
                swipeRefreshLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }
        } catch (e: Exception) {
        }

        //取消AppBarLayout的阴影
        try {
            appbar.setOutlineProvider(null);
            llHeader.setOutlineProvider(ViewOutlineProvider.BOUNDS)
        } catch (e: Exception) {
        }
        // verticalOffset is 0 when the app bar is fully expanded and negative once it collapses,
        // for example -120. Pull-to-refresh is enabled only at 0 or above.
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        })

        // Must run before any car request, because getRecommendedCars reads filterView with !!.
        initFilter()

        // Scaling is on, and the spinner travels from a start offset of -20 to an end offset of
        // 100.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        swipeRefreshLayout.setOnRefreshListener {
            getBanners("setOnRefreshListener")
        }

        adapter = CWVehicle2Adapter(context, ArrayList<CWASCarGetPageListComplete>(), 2)
        adapter!!.setEnableLoadMore(true)
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(2)
        // Scrolling to the end requests the next page through LOAD_MORE. The anchoring
        // RecyclerView is passed with the listener.
        adapter!!.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener { getRecommendedCars(EnumConst.FreshActionType.LOAD_MORE) },
            recyclerView
        )
        // In the two-column grid, items of type 7 or 12 span both columns and all other items take
        // one. If getItem or the cast fails, the item takes one column.
        adapter!!.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                try {
                    val item = adapter!!.getItem(position) as CWASCarGetPageListComplete
                    //类型7、12占满一行
                    if (item!!.getItemType() == 7
                        || item!!.getItemType() == 12){
                        return 2
                    }else{
                        return 1
                    }
                }catch (e: Exception){
                    return 1
                }
            }
        })
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // After this line the list has no item animator, so inserts, changes and removals redraw
        // in place without animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter


        // Every item gets a 10dp left and top inset. A right inset is added only where (position +
        // 1) % 2 == 0: position 1 gets one (2 % 2 == 0) and position 2 does not. The rule uses the
        // adapter position, not the span index.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val margin = DisplayUtil.dip2px(context, 10f)
                    outRect.left = margin
                    outRect.top = margin
                    val position = parent.getChildAdapterPosition(view)
                    if (position <= 0) {
                    } else if ((position + 1) % 2 == 0) {
                        outRect.right = margin
                    }
                } catch (e: Exception) {
                }
            }
        })

        // The AI helper is hidden while the list is dragged or settling and shown again once
        // scrolling stops.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        aiAssistantUtils?.hide()
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        aiAssistantUtils?.hide()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        aiAssistantUtils?.show()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll event. A total vertical offset of 20px or less reports top,
                // for example 15 reports top and 21 reports more.
                if (recyclerView.computeVerticalScrollOffset() <= 20) {
                    onListener?.onScrollTop()
                }else{
                    onListener?.onScrollMore()
                }
            }
        })

        // Page source 2 is set on the helper, and a refresh request from the helper runs the full
        // banner reload chain.
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.setPageSource(2)
        auctionVehicleUtils!!.setOnRefreshVehicleList {
            getBanners("setOnRefreshVehicleList")
        }

        // Child clicks are routed by view id. One id opens search with sourceFrom 2, the other
        // opens a main tab after the login gate.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when(view.getId()){
                R.id.tvMoreCars2OfSessionFilter -> {
                    startActivity(Intent(context, CWAuctionSearchActivity::class.java)
                        .putExtra("sourceFrom", 2))
                    UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_bottom")
                }
                R.id.tvHomeNoneCarGoDingYue -> {
                    // Continues only when doLoginProcess returns true. Then the customization
                    // check picks main tab 1 or tab 2.
                    if(UserHelper.doLoginProcess(context, CWLoginActivity::class.java)){
                        if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)){
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                                .putExtra("currentId", 1))
                        }else{
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                                .putExtra("currentId", 2))
                        }
                    }
                }
            }
        }

    }

    //设置城市名称
    private fun setCityName() {
        // The label text and its color both come from UserHelper, and the color resource is chosen
        // from the city name.
        val cityName = UserHelper.getCitiesName(context)
        tvSelectCity.text = cityName
        val colorId = UserHelper.getCitiesNameTextColorResId(cityName);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, colorId))
    }

    /**
     * Public entry point for reloads. Passing "changeCity" lets getBannersOfNormal skip the
     * request when the saved city set matches the last request.
     */
    fun refresh(sourceFrom: String){
        getBanners(sourceFrom)
    }

    /**
     * Kept in a try because appbar and recyclerView are lateinit and unset before bindView and
     * initView run.
     */
    fun toScrollTop() {
        try {
            appbar.setExpanded(true, true)
            recyclerView.scrollToPosition(0)
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化筛选栏
     */
    private fun initFilter() {
        // Builds four tabs with identical color and icon settings. Only the title, type and the
        // filter-tab icons differ, and the click handler below branches on the title text.
        val mList = ArrayList<Tab>()
        var tab: Tab = Tab()
        //品牌
        tab.title = "品牌"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        mList.add(tab)

        //车价
        tab = Tab()
        tab.title = "车价"
        tab.type = 2
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        mList.add(tab)

        //里程
        tab = Tab()
        tab.title = "里程"
        tab.type = 1
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        mList.add(tab)

        //筛选
        tab = Tab()
        tab.title = "筛选"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_more_black
        tab.unSelIcon = R.mipmap.filter_more_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_more_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_more_orange
        mList.add(tab)

        // FilterView renders into the three containers given here. The tab click handler acts only
        // on the 品牌 and 筛选 titles, and clicks on the other tabs reach it without any action.
        filterView = FilterView(context as FragmentActivity).setFilterTabBox(findViewById(R.id.flFilterTabBox2) as ViewGroup)
                .setFilterSelectedBox(findViewById(R.id.flFilterSelectedBox2) as ViewGroup)
                .setFilterBodyBox(findViewById(R.id.flFilterBodyBox2) as ViewGroup)
                .setHeader(mList)
                .setTabClick { view: View ->
                    try {
                        // Every exception in this handler is swallowed, so a failed cast or dialog
                        // call simply leaves the click without effect.
                        val tab: Tab = view.tag as Tab
                        if ("品牌" == Utils.toString(tab.title)) {
                            //品牌
                            val brandList = ArrayList<CWCarBrandChoice>()
                            var cWCarBrandChoice: CWCarBrandChoice?
                            for (item in filterView!!.getFilterSelectedList().orEmpty()) {
                                if (item is CWCarSeriesChoice) {
                                    val cwCarSeriesChoice: CWCarSeriesChoice = item
                                    if (cwCarSeriesChoice.getBrandId() > 0) {
                                        cWCarBrandChoice = null
                                        for (carBrandChoice in brandList) {
                                            if (carBrandChoice.getId() == cwCarSeriesChoice.getBrandId()
                                                    && "" + Utils.toString(carBrandChoice.getName()) == "" + Utils.toString(cwCarSeriesChoice.getBranName())) {
                                                cWCarBrandChoice = carBrandChoice
                                                break
                                            }
                                        }
                                        if (cWCarBrandChoice == null) {
                                            cWCarBrandChoice = CWCarBrandChoice()
                                            cWCarBrandChoice.setId(cwCarSeriesChoice.getBrandId())
                                            cWCarBrandChoice.setName(cwCarSeriesChoice.getBranName())
                                            cWCarBrandChoice.setGroupName(cwCarSeriesChoice.getGroupName()) //字母
                                            cWCarBrandChoice.setSelected(true)
                                            cWCarBrandChoice.setSeriesChoiceList(ArrayList<CWCarSeriesChoice>())
                                            cWCarBrandChoice.getSeriesChoiceList().add(cwCarSeriesChoice)
                                            brandList.add(cWCarBrandChoice)
                                        } else {
                                            if (cWCarBrandChoice.getSeriesChoiceList() == null) {
                                                cWCarBrandChoice.setSeriesChoiceList(ArrayList<CWCarSeriesChoice>())
                                            }
                                            cWCarBrandChoice.getSeriesChoiceList().add(cwCarSeriesChoice)
                                        }
                                    }
                                }
                            }
                            // The previous dialog is dismissed and dropped before a new one is
                            // built from the current selection.
                            try {
                                brandSeriesChoiceFragment?.dismiss()
                            } catch (e: Exception) {
                            }
                            brandSeriesChoiceFragment = null
                            brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(brandList)
                            brandSeriesChoiceFragment?.setListener(CWHomePengLongFragmentFilterBrandListener(this@CWHomePengLongFragment))
                            brandSeriesChoiceFragment?.show(childFragmentManager, "CWBrandSeriesChoiceFragment")
                        } else if ("筛选" == Utils.toString(tab.title)) {
                            //筛选条件
                            val allFilterList = ArrayList<CWCommonFilterType>()
                            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                                allFilterList.add(CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true))
                            }
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true))

                            //已选条件
                            val selFilterList = ArrayList<CWCommonFilter>()
                            if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
                                for (item in filterView!!.getFilterSelectedList().orEmpty()) {
                                    if (item is CWCommonFilter) {
                                        val cwCommonFilter: CWCommonFilter = item
                                        selFilterList.add(cwCommonFilter)
                                    } else if (item is CWCityALLByAuctionPlace) {
                                        val cwCityALLByAuctionPlace: CWCityALLByAuctionPlace = item
                                        val cwCommonFilter = CWCommonFilter()
                                        cwCommonFilter.setSelected(true)
                                        cwCommonFilter.setTitle(cwCityALLByAuctionPlace.name)
                                        cwCommonFilter.setValue1(cwCityALLByAuctionPlace.code.toString())
                                        cwCommonFilter.setViewType(10)
                                        cwCommonFilter.setSelectorType(SelectHelper.SelectorType.CITY)
                                        cwCommonFilter.setSelectedValue1Obj(cwCityALLByAuctionPlace)
                                        selFilterList.add(cwCommonFilter)
                                    } else if (item is CWCarSeriesChoice) {
                                        val cwCarSeriesChoice: CWCarSeriesChoice = item
                                        val cWCarBrandChoice: CWCarBrandChoice = CWCarBrandChoice()
                                        cWCarBrandChoice.setSeriesChoiceList(ArrayList<CWCarSeriesChoice>())
                                        cWCarBrandChoice.getSeriesChoiceList().add(cwCarSeriesChoice)
                                        val cwCommonFilter = CWCommonFilter()
                                        cwCommonFilter.setTitle(Utils.toString(cwCarSeriesChoice.getBranName()) + Utils.toString(cwCarSeriesChoice.getName()))
                                        cwCommonFilter.setViewType(10)
                                        cwCommonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND)
                                        cwCommonFilter.setSelectedValue1Obj(cWCarBrandChoice)
                                        selFilterList.add(cwCommonFilter)
                                    } else if (item is CWCarBrandChoice) {
                                        val cwCarBrandChoice: CWCarBrandChoice = item
                                        val cwCommonFilter: CWCommonFilter = CWCommonFilter()
                                        cwCommonFilter.setTitle(cwCarBrandChoice.getName())
                                        cwCommonFilter.setViewType(10)
                                        cwCommonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND)
                                        cwCommonFilter.setSelectedValue1Obj(cwCarBrandChoice)
                                        selFilterList.add(cwCommonFilter)
                                    }
                                }
                            }
                            try {
                                multipleFilterFragment?.dismiss()
                            } catch (e: Exception) {
                            }
                            multipleFilterFragment = null
                            multipleFilterFragment = CWMultipleFilterFragment.newInstance(allFilterList, selFilterList)
                            multipleFilterFragment?.setListener(CWHomePengLongFragmentFilterMoreListener(this@CWHomePengLongFragment))
                            multipleFilterFragment?.show(childFragmentManager, "CWMultipleFilterFragment")
                        }
                    } catch (e: Exception) {
                    }
                }
                .setOnSelectedFilterChangeListener(object : FilterView.OnSelectedFilterChangeListener {
                    // Any selection change requests page 1 through REFRESH. If a car request is
                    // still pending, getRecommendedCars returns at once and this change starts no
                    // request.
                    override fun onChange(selectedFilterList: List<Any>?) {
                        getRecommendedCars(EnumConst.FreshActionType.REFRESH)
                    }
                }).build()
    }

    //绑定首页头部控件，并填充公告、广告图、快捷菜单、场次入口和右侧机构内容
    private fun headerBind() {
        llAppNotice = findViewById(R.id.llAppNotice) as LinearLayout
        tvAppNotice = findViewById(R.id.tvAppNotice) as TextView
        tvAppNoticeMore = findViewById(R.id.tvAppNoticeMore) as TextView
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

        // The notice bar is visible only when the response has an app notice. Its listener is set
        // either way.
        val hasAppNotice: Boolean = institutionMobileGetDetailV5?.appSiteNotice != null
        llAppNotice?.visibility = if (hasAppNotice) View.VISIBLE else View.GONE
        if (hasAppNotice) {
            tvAppNotice?.text = Utils.toString(institutionMobileGetDetailV5?.appSiteNotice?.title)
            tvAppNotice?.isSelected = true
        }
        llAppNotice?.setOnClickListener(this)

        //顶部广告（或活动图）图
        val bannerWidth: Int = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20f)
        val bannerHeight = (bannerWidth / 4.277).toInt()
        val lp_out_banner = bannerOfSessionFilter?.layoutParams
        lp_out_banner?.height = bannerHeight
        bannerOfSessionFilter?.layoutParams = lp_out_banner
        val bannerEntityList: MutableList<BannerListEntity> = mutableListOf()
        if(institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.bannerList)){
            bannerEntityList.addAll(institutionMobileGetDetailV5!!.bannerList)
        }
        // With no banners in the response, a single local entry is used, so the banner is never
        // empty. Its href targets the session list.
        if(!Utils.listIsValid(bannerEntityList)){
            val bannerEntity = BannerListEntity()
            bannerEntity.localPath = Utils.toString(R.mipmap.banner1)
            bannerEntity.toHref = "beldetor://gopage?page=sessionlist&currentId=1"
            bannerEntity.bannerID = ""
            bannerEntityList.add(bannerEntity)
        }
        // Click handling runs in this order: statistics, a stop on an empty href, a login gate, an
        // asynchronous route, a web URL, a gopage route, and a component route. Exceptions at any
        // step end the click silently.
        if(Utils.listIsValid(bannerEntityList)){
            bannerOfSessionFilter!!.setPages({ ImageHolderView() }, bannerEntityList).setPageIndicator(
                intArrayOf(R.mipmap.home_banner_normal, R.mipmap.home_banner_selected))
                .setOnItemClickListener { position ->
                    try {
                        val adEntity = bannerEntityList[position]
                        try {
                            CommonInfoHelper(context).statisticsServe(1, adEntity.bannerID)
                        } catch (ignored: java.lang.Exception) {
                        }
                        val strHref: String = Utils.toString(adEntity.toHref)
                        if (!Utils.stringIsValid(strHref)) return@setOnItemClickListener
                        try {
                            // A target that needs login opens the login flow instead and stops
                            // there.
                            if (GoProtocolProcessUtils.mustLogin(strHref) && !UserUtils.isLogin(context)) {
                                UserHelper.doLoginProcess(context, CWLoginActivity::class.java)
                                return@setOnItemClickListener
                            }
                        } catch (ignored: Exception) {
                        }
                        // Asynchronous routes build an Intent in the background. The callback
                        // starts it only if it is non-null.
                        if (GoProtocolProcessUtils.isAsyncProcessGoPage(strHref)) {
                            GoProtocolProcessUtils.asyncProcessGoPage(context,
                                strHref) { intent: Intent? ->
                                try {
                                    if (intent != null) startActivity(intent)
                                } catch (e: Exception) {
                                }
                            }
                        } else if (strHref.lowercase(Locale.getDefault()).startsWith("http")) { //以http开头的，就直接跳转到webview界面中。
                            GoProtocolProcessUtils.processGoH5(context,
                                strHref,
                                Utils.toString(strHref).contains("common.beldetor"),
                                true)
                        } else if (strHref.lowercase(Locale.getDefault())
                                .startsWith("beldetor://gopage")
                        ) {   //以carwins://gopage开头的，以下规则：
                            val uri = Uri.parse(strHref.replace("#", "&"))
                            Utils.toNumeric(uri.getQueryParameter("bannerId"))
                            Utils.toNumeric(uri.getQueryParameter("sourceType"))
                            GoProtocolProcessUtils.processGo(context, strHref, true)
                        } else if (strHref.lowercase(Locale.getDefault())
                                .startsWith("beldetor://component?")
                        ) { //以carwins://component?开头的，以下规则：
                            GoProtocolProcessUtils.processGoComponent(context, strHref)
                        }
                    } catch (ignored: Exception) {
                    }
                }
        }
        // Only more than one page turns, every 5000 ms. A single page is stopped, which is always
        // the case when the built-in banner is used.
        if(Utils.listIsValid(bannerEntityList) && bannerEntityList.size > 1){
            bannerOfSessionFilter?.startTurning(5000)
        }else{
            bannerOfSessionFilter?.stopTurning()
        }

        //首页快捷菜单
        var shortcutEntityList: MutableList<CWIndexShortcutModel>? = mutableListOf()
        if(institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.shortcutList)){
            shortcutEntityList = institutionMobileGetDetailV5?.shortcutList
        }
        rvOfSessionFilter?.visibility = if(Utils.listIsValid(shortcutEntityList)) View.VISIBLE else View.GONE
        if(Utils.listIsValid(shortcutEntityList)){
            rvOfSessionFilter?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            // A new adapter is built for each header bind. Each cell shows the shortcut name and
            // an icon resolved through Utils.getValidImagePath.
            adapterOfShortcut = object : BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>(R.layout.cw_item_home_header_shortcut_of_normal2, shortcutEntityList){
                override fun convert(holder: BaseViewHolder?, item: CWIndexShortcutModel?){
                    val sdvShortcutIcon: SimpleDraweeView? = holder?.getView<SimpleDraweeView>(R.id.sdvShortcutIcon)
                    val tvShortcutName: TextView? = holder?.getView<TextView>(R.id.tvShortcutName)
                    tvShortcutName?.text = Utils.toString(item?.shortcutName)
                    sdvShortcutIcon?.setImageURI(Utils.getValidImagePath(context, item?.shortcuImg))
                }
            }
            rvOfSessionFilter?.setAdapter(adapterOfShortcut)
            // A position outside the data range is ignored. The click is recorded with the
            // shortcut name before the branch runs. Types 1 to 5 need login, type 6 follows its
            // protocol URL, and other types do nothing.
            adapterOfShortcut?.setOnItemClickListener { adapter, view, position ->
                try {
                    if (adapter == null) return@setOnItemClickListener
                    if (Utils.listIsValid(adapter.data) && position >= 0 && position < adapter.data.size) {
                        val shortcut = adapter.data[position] as CWIndexShortcutModel
                        val shortcutName = Utils.toString(shortcut.shortcutName)
                        CWBuryingPointUtils.get().click(CWClickType.HOME_SHORTCUT, null, shortcutName)
                        when (shortcut.shortcutType) {
                            1 -> {
                                // 我的关注
                                if (UserUtils.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val mainIntent = Intent(context, CWMainActivity::class.java)
                                        .putExtra("currentId", 2)
                                    Utils.startIntent(context, mainIntent)
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_myattention")
                            }
                            2 -> {
                                // 我的预约
                                if (UserUtils.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    // Under the JiuYuHui customization this opens main tab 1. All
                                    // other setups open tab 2, which is also where type 1 goes.
                                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                                        val mainIntent =
                                            Intent(context, CWMainActivity::class.java)
                                                .putExtra("currentId", 1)
                                        Utils.startIntent(context, mainIntent)
                                    } else {
                                        val mainIntent =
                                            Intent(context, CWMainActivity::class.java)
                                                .putExtra("currentId", 2)
                                        Utils.startIntent(context, mainIntent)
                                    }
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_subscription")
                            }
                            3 -> {
                                // 浏览历史
                                if (UserUtils.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val browsingHistoryIntent =
                                        Intent(context, CWBrowsingHistoryCarActivity::class.java)
                                    Utils.startIntent(context, browsingHistoryIntent)
                                }
                                UmengUtils.onClickEvent(
                                    context,
                                    "2021_main_home_browsinghistory"
                                )
                            }
                            4 -> {
                                // 历史成交
                                if (UserHelper.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val mainHistory =
                                        Intent(context, CWHistoryDealVehicleActivity::class.java)
                                    Utils.startIntent(context, mainHistory)
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_historydeal")
                            }
                            5 -> {
                                // 维保查询
                                if (UserHelper.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    // The maintenance URL is built from the current user's
                                    // merchant id and the dealer's institution id. Either id
                                    // becomes an empty string when the user or the dealer is
                                    // missing.
                                    val currUser: CWAccount? =
                                        UserUtils.getCurrUser(context)
                                    val beldetorPersonMerchantID =
                                        if (currUser != null) Utils.toString(currUser.beldetorPersonMerchantID) else ""
                                    val institutionID =
                                        if (currUser != null && currUser.dealer != null) Utils.toString(
                                            currUser.dealer.institutionID
                                        ) else ""
                                    val weiBaoIntent =
                                        Intent(context, CWToolServiceActivity::class.java)
                                            .putExtra(
                                                "url",
                                                WorkHtmlModel(context).getWeiBaoUrl(
                                                    beldetorPersonMerchantID,
                                                    institutionID,
                                                    "",
                                                    "0"
                                                )
                                            )
                                    Utils.startIntent(context, weiBaoIntent)
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_weibao")
                            }
                            // Type 6 entries include the 猜您喜欢 and 直播拍车 items added locally. They
                            // are routed by their shortcuUrl.
                            6 -> {
                                //处理跳转协议
                                GoProtocolProcessUtils.processGo(context, shortcut.shortcuUrl, true)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        //公告
        llPubNoticeOfSessionFilter?.visibility = View.VISIBLE
        // The notice view always receives at least one line, 暂无公告 when there are none, and it
        // starts scrolling automatically.
        val publicNotices: MutableList<String> = mutableListOf()
        if(institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.noticeList)){
            publicNotices.addAll(institutionMobileGetDetailV5!!.noticeList)
        } else {
            publicNotices.add("暂无公告")
        }
        tvPubNoticeOfSessionFilter?.setTextList(publicNotices)
        tvPubNoticeOfSessionFilter?.setTextColor(ContextCompat.getColor(context,R.color.title_nav))
        tvPubNoticeOfSessionFilter?.setTextSize(12)
        tvPubNoticeOfSessionFilter?.startAutoScroll()
        llPubNoticeOfSessionFilter?.setOnClickListener(this)

        //左右两块的总宽度：屏幕宽度-26dp；左边块宽度为总宽度/1.799
        val totalBlockWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 26f)
        val leftBlockWidth = Math.ceil((totalBlockWidth / 1.799f).toDouble()).toInt()
        //左边背景图的宽高：宽为(左边块宽度-6dp间隔)/2，高按宽/0.8598计算
        val leftBgWidth = Math.ceil((leftBlockWidth - DisplayUtil.dip2px(context, 6f)).toDouble()).toInt() / 2
        val leftBgHeight = Math.ceil(leftBgWidth / 0.8598).toInt()

        val lpLeftBlock = llLeftBlock?.layoutParams
        lpLeftBlock?.width = leftBlockWidth
        // The left block's height follows its children.
        lpLeftBlock?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        llLeftBlock?.layoutParams = lpLeftBlock
        // All four tile images take the same computed size, so the 2x2 grid of tiles fills the
        // left block.
        val lpImgA = sdvImgLeftBlockAOfSessionFilter?.layoutParams
        lpImgA?.width = leftBgWidth
        lpImgA?.height = leftBgHeight
        sdvImgLeftBlockAOfSessionFilter?.layoutParams = lpImgA
        val lpImgA2 = sdvImgLeftBlockA2OfSessionFilter?.layoutParams
        lpImgA2?.width = leftBgWidth
        lpImgA2?.height = leftBgHeight
        sdvImgLeftBlockA2OfSessionFilter?.layoutParams = lpImgA2
        val lpImgB = sdvImgLeftBlockBOfSessionFilter?.layoutParams
        lpImgB?.width = leftBgWidth
        lpImgB?.height = leftBgHeight
        sdvImgLeftBlockBOfSessionFilter?.layoutParams = lpImgB
        val lpImgC = sdvImgLeftBlockCOfSessionFilter?.layoutParams
        lpImgC?.width = leftBgWidth
        lpImgC?.height = leftBgHeight
        sdvImgLeftBlockCOfSessionFilter?.layoutParams = lpImgC

        // "竞价大厅\n" is 5 characters, so the spans use 14sp and one color for indices 0 to 5 and
        // 12sp and another color from 5 to the end.
        val auctionCarCount: String = if(institutionMobileGetDetailV5 != null) Utils.toString(institutionMobileGetDetailV5?.institutionAuctionCount) else "--"
        val strA: String = "竞价大厅\n" + Utils.toString(auctionCarCount) + "辆车"
        val textAuctionHall = SpannableString(strA)
        textAuctionHall.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAuctionHall.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), 5, strA.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAuctionHall.setSpan(ForegroundColorSpan(Color.parseColor("#7F3706")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAuctionHall.setSpan(ForegroundColorSpan(Color.parseColor("#685C53")), 5, strA.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockAOfSessionFilter?.text = textAuctionHall
        sdvImgLeftBlockAOfSessionFilter?.setImageResource(R.mipmap.home_session_bg)
        rlLeftBlockAOfSessionFilter?.setOnClickListener(this)

        // The area tile shows the response's area titles only when isShowAreaSession is 1.
        // Otherwise it shows 全部车源 and 精选好车. onClick reads localIsShowAreaSession to choose its
        // route.
        val tagArea: Boolean = institutionMobileGetDetailV5 != null && institutionMobileGetDetailV5?.isShowAreaSession == 1
        val areaModel = SessionFilterModel()
        areaModel.localIsShowAreaSession = if(tagArea) 1 else 0
        areaModel.setAuctionSessionFilterID(0)
        areaModel.setTitle(if(areaModel.localIsShowAreaSession == 1) institutionMobileGetDetailV5?.areaSessionTitle else "全部车源")
        areaModel.subTitle = if(areaModel.localIsShowAreaSession == 1) institutionMobileGetDetailV5?.areaSubSessionTitle else "精选好车"
        areaModel.imgUrl = String.format("%s", R.mipmap.home_session_area_bg)
        areaModel.minImgUrl = null
        // The title and subtitle are joined with a newline. The larger span covers the title plus
        // that newline, which is the same length that String.format("%s\n", title) gives.
        val strA2 = String.format("%s\n", Utils.toString(areaModel.title))+ Utils.toString(areaModel.subTitle)
        val textAreaCarSource = SpannableString(strA2)
        textAreaCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, String.format("%s\n", Utils.toString(areaModel.title)).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAreaCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), String.format("%s\n", Utils.toString(areaModel.title)).length, strA2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAreaCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#03457F")), 0, String.format("%s\n", Utils.toString(areaModel.title)).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAreaCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#6A7988")), String.format("%s\n", Utils.toString(areaModel.title)).length, strA2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockA2OfSessionFilter?.text = textAreaCarSource
        sdvImgLeftBlockA2OfSessionFilter?.setImageResource(R.mipmap.home_session_area_bg)
        rlLeftBlockA2OfSessionFilter?.tag = areaModel
        rlLeftBlockA2OfSessionFilter?.setOnClickListener(this)
        rlLeftBlockA2OfSessionFilter?.visibility = View.VISIBLE

        // Shows "-" in place of the count when no response is stored. The span split at 5 matches
        // the length of "三方车源\n".
        val strB = "三方车源\n" + (if(institutionMobileGetDetailV5 != null) institutionMobileGetDetailV5?.dsfCount else "-") + "辆车"
        val textThirdCarSource = SpannableString(strB)
        textThirdCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textThirdCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), 5, strB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textThirdCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#0B44B6")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textThirdCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#3365CD")), 5, strB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockBOfSessionFilter?.text = textThirdCarSource
        sdvImgLeftBlockBOfSessionFilter?.setImageResource(R.mipmap.home_session_threeparty_bg)
        rlLeftBlockBOfSessionFilter?.tag = areaModel
        rlLeftBlockBOfSessionFilter?.setOnClickListener(this)
        rlLeftBlockBOfSessionFilter?.visibility = View.VISIBLE

        rlLeftBlockCOfSessionFilter?.visibility = View.VISIBLE
        val strC = "直营车源\n" + (if(institutionMobileGetDetailV5 != null) institutionMobileGetDetailV5?.zyCount else "-") + "辆车"
        val textDirectSalesCar = SpannableString(strC)
        textDirectSalesCar.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textDirectSalesCar.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), 5, strC.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textDirectSalesCar.setSpan(ForegroundColorSpan(Color.parseColor("#EF8101")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textDirectSalesCar.setSpan(ForegroundColorSpan(Color.parseColor("#7E5A12")), 5, strC.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockCOfSessionFilter?.text = textDirectSalesCar
        sdvImgLeftBlockCOfSessionFilter?.setImageResource(R.mipmap.home_session_zhiying_bg)
        rlLeftBlockCOfSessionFilter?.tag = areaModel
        rlLeftBlockCOfSessionFilter?.setOnClickListener(this)

        // Continuing the example: 313 * 2 + 18 = 644px high, and 1002 - 557 = 445px wide, so the
        // right block matches the height of two tile rows plus their gap.
        val rightBlockHeight = leftBgHeight * 2 + DisplayUtil.dip2px(context, 6f)
        val lpRightBlock = rlRightBlock?.layoutParams
        lpRightBlock?.width = totalBlockWidth - leftBlockWidth
        lpRightBlock?.height = rightBlockHeight
        rlRightBlock?.layoutParams = lpRightBlock

        //右侧优秀机构
        val hasOiList: Boolean = institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.oiList)
        tvRightBlockTitleOfSessionFilter?.setOnClickListener(this)
        tvRightBlockNoContentOfSessionFilter?.visibility = if (hasOiList) View.GONE else View.VISIBLE

        if(hasOiList){
            // With 204dp equal to 612px, (644 - 612) / 2 = 16px is applied as the top margin of
            // slots B and C. A block shorter than 204dp makes this margin negative.
            val heightToTop = (rightBlockHeight - DisplayUtil.dip2px(context, 204f)) / 2
            val bLp = rlRightBlockBOfSessionFilter?.layoutParams as RelativeLayout.LayoutParams
            bLp.topMargin = heightToTop
            rlRightBlockBOfSessionFilter?.layoutParams = bLp
            val cLp = rlRightBlockCOfSessionFilter?.layoutParams as RelativeLayout.LayoutParams
            cLp.topMargin = heightToTop
            rlRightBlockCOfSessionFilter?.layoutParams = cLp

            // Slots A, B and C show list entries 0, 1 and 2. Unused slots become INVISIBLE so they
            // keep their space, and each slot's tag and listener are reset first so an earlier
            // response's institution cannot be opened.
            val hasOiAList: Boolean = institutionMobileGetDetailV5!!.oiList.size > 0
            rlRightBlockAOfSessionFilter?.visibility = if(hasOiAList) View.VISIBLE else View.INVISIBLE
            rlRightBlockAOfSessionFilter?.tag = null
            rlRightBlockAOfSessionFilter?.setOnClickListener(null)
            if(hasOiAList){
                val oi: OutstandingInstitution = institutionMobileGetDetailV5!!.oiList[0]
                sdvImgRightBlockAOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockAOfSessionFilter?.text = Utils.toString(oi.institutionName)
                tvIntroRightBlockAOfSessionFilter?.text = Utils.toString(oi.carCountTitle)
                rlRightBlockAOfSessionFilter?.tag = oi
                rlRightBlockAOfSessionFilter?.setOnClickListener(this)
            }

            val hasOiBList: Boolean = institutionMobileGetDetailV5!!.oiList.size > 1
            rlRightBlockBOfSessionFilter?.visibility = if(hasOiBList) View.VISIBLE else View.INVISIBLE
            rlRightBlockBOfSessionFilter?.tag = null
            rlRightBlockBOfSessionFilter?.setOnClickListener(null)
            if(hasOiBList){
                val oi: OutstandingInstitution = institutionMobileGetDetailV5!!.oiList[1]
                sdvImgRightBlockBOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockBOfSessionFilter?.text = Utils.toString(oi.institutionName)
                tvIntroRightBlockBOfSessionFilter?.text = Utils.toString(oi.carCountTitle)
                rlRightBlockBOfSessionFilter?.tag = oi
                rlRightBlockBOfSessionFilter?.setOnClickListener(this)
            }

            val hasOiCList: Boolean = institutionMobileGetDetailV5!!.oiList.size > 2
            rlRightBlockCOfSessionFilter?.visibility = if(hasOiCList) View.VISIBLE else View.INVISIBLE
            rlRightBlockCOfSessionFilter?.tag = null
            rlRightBlockCOfSessionFilter?.setOnClickListener(null)
            if(hasOiCList){
                val oi: OutstandingInstitution = institutionMobileGetDetailV5!!.oiList[2]
                sdvImgRightBlockCOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockCOfSessionFilter?.text = Utils.toString(oi.institutionName)
                tvIntroRightBlockCOfSessionFilter?.text = Utils.toString(oi.carCountTitle)
                rlRightBlockCOfSessionFilter?.tag = oi
                rlRightBlockCOfSessionFilter?.setOnClickListener(this)
            }
        }

        //全部车源标题
        tvAllCarsTitle?.visibility = View.VISIBLE
        findViewById(R.id.flFilterTabBox2)?.visibility = View.VISIBLE
    }

    /**
     * A fragment without a context skips the whole chain, so neither the header nor the car list
     * reloads.
     */
    private fun getBanners(sourceFrom: String) {
        if (context == null) return
        getBannersOfNormal(sourceFrom)
    }
    /**
     * A call made while a request is pending returns at once, including pull-to-refresh; that
     * spinner stops when the pending chain reaches setFinish.
     */
    @Synchronized
    private fun getBannersOfNormal(sourceFrom: String) {
        if (loadingV5) return
        loadingV5 = true
        bannerRequest.param = subBannerRequest
        var oldCities = UserHelper.getCitiesID(context)
        // On "changeCity", both lists are sorted in place and compared as strings. [3, 1] and [1,
        // 3] both become "[1, 3]", so the request is skipped and loadingV5 is reset. Other sources
        // always send a request.
        try { //防止反复刷新加载
            if (Utils.toString(sourceFrom) == "changeCity") {
                val param = subBannerRequest.cityIDList
                param.sort()
                oldCities.sort()
                if (subBannerRequest.cityIDList.toString() == oldCities.toString()) {
                    loadingV5 = false
                    return
                }
            }
        } catch (ignored: Exception) {
        }
        // The previous city list is replaced, so the next "changeCity" comparison sees exactly the
        // cities sent now.
        subBannerRequest.cityIDList.clear()
        if (Utils.listIsValid(oldCities)) {
            subBannerRequest.cityIDList.addAll(oldCities)
        }
        subBannerRequest.institutionID = "" + UserHelper.getGroupID(context)
        // Sends 1 when notifications are enabled for the application and 2 otherwise.
        subBannerRequest.pushAuthority =
            if (Utils.isNotificationEnabled(SysApplication.getInstance())) 1 else 2
        subBannerRequest.sourceFrom = sourceFrom
        service.value.getInstitutionMobileGetDetailV5(bannerRequest,
            object : BussinessCallBack<InstitutionMobileGetDetailV5?>() {
                // Shows the message and leaves the stored response unchanged. onFinish still runs
                // the header and car chain.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(responseInfo: ResponseInfo<InstitutionMobileGetDetailV5?>) {
                    if (responseInfo.result != null) {
                        institutionMobileGetDetailV5 = responseInfo.result

                        // 应用市场需求，在 app_store_date 之前隐藏短视频相关入口，并加入“猜您喜欢”
                        try {
                            // While use_app_store is "1" and the current time is before
                            // app_store_date, two named shortcuts are removed and 猜您喜欢 is inserted
                            // at index 0. A parse failure skips this step.
                            if (getString(R.string.use_app_store) == "1" && System.currentTimeMillis() < SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss"
                                ).parse(resources.getString(R.string.app_store_date))!!.time
                            ) {
                                if (null != institutionMobileGetDetailV5?.shortcutList
                                    && Utils.listIsValid(institutionMobileGetDetailV5?.shortcutList)
                                ) {
                                    val iterator =
                                        institutionMobileGetDetailV5!!.shortcutList!!.iterator()
                                    while (iterator.hasNext()) {
                                        val model = iterator.next()
                                        if (model.shortcutName.equals("短视频") || model.shortcutName.equals("博车拍卖")) {
                                            iterator.remove()
                                        }
                                    }
                                    var model = CWIndexShortcutModel()
                                    model.shortcutType = 6
                                    model.shortcutName = "猜您喜欢"
                                    model.shortcuUrl =
                                        "beldetor://gopage?page=notificationdetail&pushMessageTypeId=203&pushMessageTypeName=猜您喜欢"
                                    model.shortcuImg =
                                        R.mipmap.cw_home_shortcut_guess_like.toString()
                                    model.jbType = 0
                                    institutionMobileGetDetailV5!!.shortcutList!!.add(0, model)
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    loadingV5 = false
                    // Passes the response to the main activity's home fragment. Any other host
                    // makes the cast throw, and the exception is printed and ignored.
                    try {
                        (context as CWMainActivity).homeNormalFragment.updateTab(
                            institutionMobileGetDetailV5
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    //将客服电话保存到缓存中
                    if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(
                            institutionMobileGetDetailV5!!.siteTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "SITE_TEL",
                            institutionMobileGetDetailV5!!.siteTel
                        )
                    }

                    //将统一客服电话保存到缓存中
                    if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "INSTITUTION_TEL",
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    }

                    //竟卖会统一客服电话
                    if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "YGC_SITE_TEL",
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    }
                    // Header binding, the live list and the first page of recommended cars follow
                    // every banner load, even a failed one, while the fragment and its view exist.
                    if (isAdded && view != null) {
                        headerBind()
                        loadLiveList()
                        getRecommendedCars(EnumConst.FreshActionType.NONE)
                    }
                }
            })
    }
    /**
     * A call made while a request is pending returns at once. NONE and REFRESH turn off load-more
     * until setFinish, so a scroll to the end cannot start a second page during the reload.
     */
    @Synchronized
    private fun getRecommendedCars(action: EnumConst.FreshActionType) {
        if (loadingRecommendedCars) return
        loadingRecommendedCars = true
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
        }
        carRequest.setParam(carSubRequest)
        carRequest.pageSize = 10
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // Counts the adapter's items, including the placeholder that setFinish adds on page 1.
            // With 10 cars plus 1 placeholder, 11 / 10 + 1 gives page 2; with 21 items it gives
            // page 3.
            carRequest.pageNo = adapter!!.data.size / (if (carRequest.pageSize != null) carRequest.pageSize!! else 10) + 1
        }
        //搜索条件
        carSubRequest.soureType = 1
        //品牌
        carSubRequest.brandNameList = ArrayList()
        //车系
        carSubRequest.seriesNameList = ArrayList()
        //售价
        carSubRequest.betweenPriceList = ArrayList()
        //上牌年限
        carSubRequest.betweenCarYearList = ArrayList()
        //车型
        carSubRequest.carTypeNameList = ArrayList()
        //级别
        carSubRequest.reviewGradeList = ArrayList()
        //里程
        carSubRequest.betweenKmList = ArrayList()
        //牌照归属属地
        carSubRequest.plateList = ArrayList()
        //燃料类型
        carSubRequest.fuelTypeList = ArrayList()
        // Turns each selected filter into request criteria. Every series adds its brand name, and
        // a series whose name contains 不限 adds no series name.
        if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
            for (s in filterView!!.getFilterSelectedList().orEmpty()) {
                if (s is CWCarSeriesChoice) {
                    carSubRequest.brandNameList.add(s.branName)
                    if (!s.name.contains("不限")) carSubRequest.seriesNameList.add(s.name)
                } else if (s is CWCityALLByAuctionPlace) {
                    carSubRequest.cityIDList.add(s.code)
                } else if (s is CWCommonFilter) {
                    if (s.selectorType == SelectHelper.SelectorType.SALE_PRICE ||
                        s.selectorType == SelectHelper.SelectorType.CAR_YEAR
                        || s.selectorType == SelectHelper.SelectorType.LI_CHENG
                    ) {
                        // A range like "5-10" gives start 5 and end 10 from
                        // FloatUtils.convertDouble. A value that does not split into exactly two
                        // parts, such as "10" or "1-2-3", adds nothing.
                        val value = Utils.toString(s.value1)
                        val betweenArray = value.split("-".toRegex()).toTypedArray()
                        if (betweenArray.size == 2) {
                            val request = CWBetweenFloatRequest()
                            request.start = FloatUtils.convertDouble(betweenArray.getOrNull(0))
                            request.end = FloatUtils.convertDouble(betweenArray.getOrNull(1))
                            if (s.selectorType == SelectHelper.SelectorType.SALE_PRICE) {
                                carSubRequest.betweenPriceList.add(request)
                            } else if (s.selectorType == SelectHelper.SelectorType.CAR_YEAR) {
                                carSubRequest.betweenCarYearList.add(request)
                            } else if (s.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                                carSubRequest.betweenKmList.add(request)
                            }
                        }
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_MODEL) {
                        carSubRequest.carTypeNameList
                            .add(Utils.toString(s.value1))
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_LEVEL) {
                        carSubRequest.reviewGradeList
                            .add(Utils.toString(s.value1))
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_PLATE) {
                        // A plate filter is sent by its title, and a fuel filter by value1
                        // converted with Utils.toNumeric.
                        carSubRequest.plateList.add(Utils.toString(s.title))
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        carSubRequest.fuelTypeList
                            .add(Utils.toNumeric(s.value1))
                    }
                }
            }
        }
        // The request's city list is rebuilt here from UserHelper.getCitiesID, after the filter
        // loop has run.
        carSubRequest.cityIDList = ArrayList()
        //已经选择过城市，并且没有选择其他城市时
        var oldCities = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(oldCities)) {
            carSubRequest.cityIDList.addAll(oldCities)
        }
        // Each call gets its own list in its own callback. A business error marks the load as
        // failed with no more data, and a success clears the failure flag.
        auctionService.value.getIndexRedGetCarListV2(carRequest, object : BussinessCallBack<List<CWASCarGetPageListComplete>>() {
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
                    recommendedCarList.addAll(responseInfo.result as MutableList<CWASCarGetPageListComplete>)
                    // A short page ends paging, for example 7 < 10. A full page of 10 leaves more
                    // pages possible, and an empty result keeps noMoreData true.
                    noMoreData = (responseInfo.result as List<*>).size < carRequest.pageSize!!
                }
            }

            override fun onFinish() {
                super.onFinish()
                // The results are handed to setFinish in onFinish, which clears
                // loadingRecommendedCars, so the guard is released only after the page is applied.
                setFinish(action, recommendedCarList)
            }
        })
    }

    /**
     * Processes the raw page through auctionVehicleUtils, copies each carPrice into maxPrice, adds
     * a placeholder on page 1, applies the list to the adapter, sets the load-more and refresh
     * states, then notifies the socket.
     */
    private fun setFinish(
        action: EnumConst.FreshActionType,
        recommendedCarList: MutableList<CWASCarGetPageListComplete>
    ) {
        loadingRecommendedCars = false

        var tempList: MutableList<CWASCarGetPageListComplete>? = null

        if (Utils.listIsValid(recommendedCarList)) {
            tempList = auctionVehicleUtils?.processVehicleList(
                recommendedCarList,
                EnumConst.FreshActionType.NONE,
                9,
                false,
                false
            )
            tempList?.let { list ->
                if (Utils.listIsValid(list))
                    list.forEach { complete ->
                        complete.maxPrice = complete.carPrice.toDouble()
                    }
            }
        }

        val processedList: MutableList<CWASCarGetPageListComplete> = java.util.ArrayList()
        if (Utils.listIsValid(tempList)) {
            processedList.addAll(tempList!!)
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (Utils.listIsValid(tempList)) {
                val holder = CWASCarGetPageListComplete()
                holder.itemType = 9
                holder.auctionItemID = -100

                // On page 1, a type 9 placeholder with id -100 goes at index 5 when there are more
                // than 6 cars, so 10 cars become 11 items with the placeholder sixth. With 4 cars
                // it is appended at index 4.
                if (processedList.size > 6) {
                    processedList.add(5, holder)
                } else {
                    processedList.add(holder)
                }
            } else {
                // An empty page 1 shows only a type 7 item, which spans both columns.
                val holder = CWASCarGetPageListComplete()
                holder.itemType = 7
                processedList.add(holder)
            }
        }


        // Page 1 restarts the timer and replaces the adapter data. LOAD_MORE appends the processed
        // page, which never contains a placeholder.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer()

            adapter?.setNewData(processedList)
        } else {
            adapter?.addData(processedList)
        }
        // LOAD_MORE ends with a failed, ended or completed footer. Page 1 re-enables load-more; on
        // the ended state it hides the end view when the page was empty and shows it otherwise.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter!!.loadMoreFail()
            } else {
                if (noMoreData) {
                    adapter!!.loadMoreEnd(false)
                } else {
                    adapter!!.loadMoreComplete()
                }
            }
        } else {
            if (hasBussinessException) {
                adapter!!.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            } else {
                if (noMoreData) {
                    adapter!!.loadMoreEnd(!Utils.listIsValid(tempList))
                } else {
                    adapter!!.loadMoreComplete()
                }
                adapter!!.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }
        }
        // The spinner is stopped on every path, including LOAD_MORE.
        swipeRefreshLayout.isRefreshing = false

        // After each car page, the current user is reloaded and, when one exists, a type 12 socket
        // message is sent with their userID.
        account = UserUtils.getCurrUser(context)
        account?.apply { WSHelp.getInstance().sendMessage(userID, 12, null) }
    }

    /**
     * 加载直播车辆数据
     * */
    private fun loadLiveList() {

        // While use_app_store is "1" and the current time is before app_store_date, no live rooms
        // are queried. The parse here sits outside any try.
        if (getString(R.string.use_app_store) == "1") {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val nowTime = System.currentTimeMillis()
            val versionTime =
                sdf.parse(resources.getString(R.string.app_store_date)).time
            if (nowTime < versionTime) {
                return
            }
        }

        val request = CWQueryLiveRoomRequest()

        // Asks for the first page of 3 live rooms, using the live app id stored for the user.
        val tempRequest = CWParamsPageRequest<CWQueryLiveRoomRequest>()
        tempRequest.param = request
        tempRequest.pageNo = 1
        tempRequest.pageSize = 3

        request.appID = UserUtils.getLiveAppID(context)

        liveService.value.getLiveRoomListToLMP(tempRequest, object :
            BussinessCallBack<List<CWLiveRoom>?>() {
            // Errors are ignored, so the shortcut row stays as headerBind left it.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }

            override fun onSuccess(result: ResponseInfo<List<CWLiveRoom>?>?) {
                super.onSuccess(result)

                val handler = Handler(Looper.getMainLooper())
                // After 300 ms on the main thread, a 直播拍车 shortcut is inserted at index 0 when at
                // least one room came back. It is skipped if an item with the same URL is already
                // present, so repeated loads add it only once per adapter.
                handler.postDelayed({
                    try {
                        if (Utils.listIsValid(result?.result)) {
                            val shortcut = CWIndexShortcutModel()
                            shortcut.shortcutType = 6
                            shortcut.shortcutName = "直播拍车"
                            shortcut.shortcuUrl = "beldetor://gopage?page=liveroomlist"
                            shortcut.shortcuImg = R.drawable.cw_home_shortcut_live.toString()
                            shortcut.setJbType(0)

                            // Targets whichever adapter the field holds when the delay ends. If
                            // the latest header had no shortcuts, that is an older adapter whose
                            // row is GONE, or nothing when the field is null.
                            adapterOfShortcut?.let {
                                if (it.data?.any { item -> item.shortcuUrl == shortcut.shortcuUrl } != true) {
                                    it.data?.add(0, shortcut)
                                    it.notifyDataSetChanged()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }, 300)
            }
        })
    }
}
