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

class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {

    /*************************************START: 成员变量 ********************************************************/
    //控件
    private lateinit var clBox: CoordinatorLayout
    private lateinit var appbar: AppBarLayout
    private lateinit var llSearchBox: LinearLayout
    private lateinit var tvSelectCity: TextView //搜索框 - 选择城市
    private lateinit var viewSelectCityLine: View //搜索框 - 选择城市 - 竖线
    private lateinit var tvSearch: TextView //搜索框 - 搜索
    private lateinit var ivQrCode: ImageView //搜索框 - 扫码
    private lateinit var cvAIPic: CircularCardView
    private lateinit var sdvAIPic: SimpleDraweeView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var llHeader: LinearLayout
    private lateinit var llAppNotice: LinearLayout
    private lateinit var tvAppNotice: TextView
    private lateinit var tvAppNoticeMore: TextView
    private lateinit var tvAllCarsTitle: TextView
    private lateinit var llLeftBlock: LinearLayout
    private lateinit var rlRightBlock: RelativeLayout
    private lateinit var llPubNoticeOfSessionFilter: LinearLayout
    private lateinit var tvPubNoticeIntroOfSessionFilter: TextView
    private lateinit var tvPubNoticeOfSessionFilter: CWUpDownTextView
    private lateinit var rvOfSessionFilter: RecyclerView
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
    private lateinit var tvRightBlockTitleOfSessionFilter: TextView
    private lateinit var tvRightBlockNoContentOfSessionFilter: TextView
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
    var filterView: FilterView? = null

    //adapter
    private var adapter: CWVehicle2Adapter? = null
    private var adapterOfShortcut: BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>? = null

    var brandSeriesChoiceFragment: CWBrandSeriesChoiceFragment? = null
    var multipleFilterFragment: CWMultipleFilterFragment? = null
    private var provinceCityFragment: CWProvinceCityFragment? = null

    //数据模型
    private var aiAssistantUtils: CWAiAssistantUtils? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null
    /**
     * The lazy block casts context on first access. It must therefore run only while the fragment
     * is attached to a FragmentActivity; otherwise the cast throws.
     */
    private var remindPopupUtils: Lazy<CWASRemindPopupUtils> = lazy {
        CWASRemindPopupUtils(context as FragmentActivity)
    }
    /**
     * Each service is built from context the first time it is read, not when the fragment is
     * created.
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
    private var bannerRequest = CWParamsRequest<InstitutionMobileGetDetailRequst>()
    private var subBannerRequest = InstitutionMobileGetDetailRequst(ArrayList<Int>())
    private var carRequest = CWParamsPageRequest<IndexRedGetCarListV2Request>()
    private var carSubRequest = IndexRedGetCarListV2Request()

    //辅助变量
    var onListener: CWMainActivity.OnListener? = null
    private var hasBussinessException = false
    private var loadingRecommendedCars = false
    private var loadingV5 = false
    private var noMoreData = false

    companion object {
        /**
         * The fragment takes no arguments; the bundle is left empty.
         */
        fun newInstance(): CWHomePengLongFragment {
            val bundle = Bundle()
            val fragment = CWHomePengLongFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_penglong
    }

    override fun updateNotify(messageType: Int, content: Any?) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils!!.updateNotify(messageType, content)
        }

        // 13: a new auction price was received, show it in the floating window
        if(messageType == 13) {
            // For type 13 the content must be a CWAuctionReceivePrice. Any other payload makes
            // this cast throw.
            val price: CWAuctionReceivePrice = content as CWAuctionReceivePrice
            // The shown text is bp passed through FloatUtils.formatDouble with 2, followed by the
            // 万 unit.
            price.localPrice = FloatUtils.formatDouble(
                price.getBp().toDouble(),
                2
            ) + "万"
            var carImg = Utils.toString(price.getImg())
            // Only images whose path does not start with "http" are rewritten through
            // getValidImagePath. The check also matches "https", so absolute URLs of either scheme
            // are kept unchanged.
            if(!carImg.startsWith("http")) {
                price.setImg(
                    Utils.getValidImagePath(
                        context, price.getImg(), 2
                    )
                )
            }
            WindowController.getInstance().setAuctionReceivePrice(price)
            // The window is shown over whatever activity ForegroundCallbacks reports, and there is
            // no check on whether this fragment is hidden. So a new price pops up even while
            // another tab is showing.
            WindowController.getInstance().show(ForegroundCallbacks.activity, true)
        }
    }

    override fun processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils!!.processTask()
        }

    }

    /**
     * Showing the tab reapplies the status bar style, rebuilds the AI entry, scrolls to top and
     * reloads banners. Hiding it stops the timer and the banner rotation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.i("CWMainActivityA", "CWHomePengLongFragment onHiddenChanged hidden=${hidden}")
            initImmersionBar()
            // Any exception from rebuilding the AI entry is swallowed, so the scroll-to-top and
            // the banner reload below still run.
            try {
                aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
            }catch (e: Exception){

            }
            onListener?.onScrollTop()
            getBanners("onHiddenChanged")
        } else {
            destroyTimer()

            // Any exception from stopping the banner rotation is discarded, so hiding the tab
            // never fails here.
            try {
                bannerOfSessionFilter?.stopTurning()
            }catch (e: Exception){

            }
        }

    }

    override fun initData() {
        super.initData()

        initImmersionBar()

        // The WebSocket server URL is stored during initData, before bindView registers this
        // fragment with WSHelp.
        CWWebSocketServerUrlHelper(context).saveWebSocketServerUrl()
    }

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

        // Removing before adding means that if bindView runs again for this same instance, this
        // fragment is not left registered as a watcher twice.
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)

        // initView runs before getBanners, so the list and header already exist when the banner
        // load starts.
        initView()
        getBanners("bindView")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked here. After returning from city selection the name and
        // list are refreshed regardless of resultCode.
        if (requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT_2) {
            setCityName()
            refresh("changeCity")
        } else if (requestCode == ValueConst.ACTIVITY_CODES.QR_CODE) {
            // A null result Intent from the scanner is ignored.
            if(data != null) {
                val resultStr = Utils.toString(data?.getStringExtra("result_string"))

                // The login-key check comes first, so a scanned string that contains
                // "carwinsloginkey" and also starts with "http" opens the QR login screen, not the
                // web tool. Strings matching neither branch are dropped.
                if(resultStr.contains("carwinsloginkey")) {
                    var loginIntent = Intent(context, CWQRCodeLoginActivity::class.java)
                    loginIntent.putExtra("result", resultStr)
                    startActivity(loginIntent)
                } else if(resultStr.startsWith("http")) {
                    // The scanned URL is passed to CWToolServiceActivity under the "url" extra.
                    var intent = Intent(context, CWToolServiceActivity::class.java)
                    intent.putExtra("url", resultStr)
                    startActivity(intent)
                }
            }
        }
    }
}
