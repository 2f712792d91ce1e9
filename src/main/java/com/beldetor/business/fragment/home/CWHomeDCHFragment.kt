/*
 * Runs the home tab: it shows a header built from the institution detail, a list of recommended
 * auction vehicles, and floating reserve-price notices. bindView registers the fragment with
 * WSHelp, sets up the adapter and starts the first load through getBanners. That load requests the
 * institution detail, saves phone numbers from it, then requests recommended cars. setFinish
 * merges header, cars and a footer or empty item into the adapter, restarts the timer and sends a
 * websocket message for the user. The loadingRecommendedCars flag and the adapter's
 * onStart/onStop/onDestroy calls tie the lifecycle to these loads and countdowns.
 */
package com.beldetor.business.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionRecommendedVehicleActivity
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity
import com.beldetor.business.activity.helpsell.CWHelpSellActivity
import com.beldetor.business.activity.home.CWBidAnnouncementActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWQRCodeLoginActivity
import com.beldetor.business.activity.home.CWSecondActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.home.IndexRedGetCarListRequest
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWAuctionReceivePrice
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.fragment.auction.CWProvinceCityFragment
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.CWGetUserInfoDealer
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.PriceService
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lidroid.xutils.http.ResponseInfo

import java.util.ArrayList

/**
 * 首页
 */
class CWHomeDCHFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {
    private lateinit var clBox: CoordinatorLayout
    private lateinit var appbar: AppBarLayout
    private lateinit var llSearchBox: LinearLayout
    private lateinit var tvSelectCity: TextView
    private lateinit var viewSelectCityLine: View
    private lateinit var tvSearch: TextView
    private lateinit var ivQrCode: ImageView

    //下拉刷新
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    //列表
    private lateinit var recyclerView: RecyclerView

    //列表
    private var adapter: CWVehicle2Adapter? = null

    //拍卖车辆操作
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null

    /**
     * Created on first use with the fragment's context, so the first call must happen while the
     * fragment is attached; getBanners checks context before any request.
     */
    private val service by lazy {
        ServiceUtils.getService(context, PriceService::class.java)
    }
    private val auctionService by lazy {
        ServiceUtils.getService(context, CWAuctionService::class.java)
    }

    /**
     * The outer request and its sub request are kept as fields and reused on every refresh, so
     * each load must reset the sub request's fields before sending.
     */
    private var bannerRequest = CWParamsRequest<InstitutionMobileGetDetailRequst>()
    private var subBannerRequest: InstitutionMobileGetDetailRequst = InstitutionMobileGetDetailRequst(java.util.ArrayList<Int>())

    /**
     * Reused like bannerRequest; getRecommendedCars refills its city list on every call.
     */
    private var carRequest = CWParamsPageRequest<IndexRedGetCarListRequest>()
    private var carSubRequest = IndexRedGetCarListRequest()

    /**
     * Set before the car request starts and cleared only at the end of setFinish, so banner
     * refreshes that finish while a car load is running do not start a second one.
     */
    private var loadingRecommendedCars: Boolean = false

    /**
     * 推荐车源列表
     */
    private val recommendedCarList = mutableListOf<CWASCarGetPageListComplete>()

    //region 获取更多城市
    private var provinceCityFragment: CWProvinceCityFragment? = null

    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_dch
    }

    /**
     * Every message is first passed to auctionVehicleUtils so list items can update; only type 13
     * is also handled here.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils!!.updateNotify(messageType, content)
        }

        // For type 13 the content must be a non-null CWAuctionReceivePrice, because the unchecked
        // cast throws on null or any other type.
        if (messageType == 13) {//收到底价通知
            val result = content as CWAuctionReceivePrice
            // The bid price bp is formatted by FloatUtils.formatDouble with the argument 2, and 万
            // (ten thousand) is appended for display.
            result.localPrice =
                FloatUtils.formatDouble(result.bp.toDouble(), 2) + "万"

            // 车辆图片
            val imgURL = Utils.toString(result.img)
            // Only image paths that do not already start with http are turned into a full path, so
            // absolute URLs are used as they are.
            if (!imgURL.startsWith("http")) result.img =
                Utils.getValidImagePath(context, result.img, 2)

            // The price is set before show, so the floating window opens over whichever activity
            // ForegroundCallbacks reports as current.
            WindowController.getInstance().setAuctionReceivePrice(result)
            WindowController.getInstance().show(ForegroundCallbacks.activity, true)
        }
    }

    override fun processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils!!.processTask()
        }
    }

    /**
     * Fragment显示或隐藏不会被销毁
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again: reload the header and cars and restart the adapter countdown. Hidden: stop
        // the timer and the countdown, since the fragment stays alive while hidden.
        if (!hidden) {
            getBanners()
            adapter?.onStart()
        } else {
            destroyTimer()
            adapter?.onStop()
        }
    }

    override fun initData() {
        super.initData()
        // Saves the websocket server URL during initData, which runs before the socket messages
        // that setFinish sends.
        CWWebSocketServerUrlHelper(context).saveWebSocketServerUrl()
    }

    override fun bindView() {
        clBox = findViewById(R.id.clBox) as CoordinatorLayout
        appbar = findViewById(R.id.appbar) as AppBarLayout
        llSearchBox = findViewById(R.id.llSearchBox) as LinearLayout
        tvSelectCity = findViewById(R.id.tvSelectCity) as TextView
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine)
        tvSearch = findViewById(R.id.tvSearch) as TextView
        ivQrCode = findViewById(R.id.ivQrCode) as ImageView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView

        val statusBarHeight = ImmersionBar.getStatusBarHeight(context)
        // Pads the root by the status bar height so the content starts below the status bar.
        findViewById(R.id.clBox).setPadding(0, statusBarHeight, 0, 0)

        // Removing before adding means a second bindView call still leaves one registration with
        // WSHelp.
        WSHelp.getInstance().remove(this as WSWatcher)
        WSHelp.getInstance().add(this as WSWatcher)

        account = UserUtils.getCurrUser(context)

        //地区
        setCityName()
        tvSelectCity.setOnClickListener(this)
        tvSearch.setOnClickListener(this)

        ivQrCode.setOnClickListener(this)

        // Sets the refresh spinner to scale in and move from -20 to 100 px. Pull-to-refresh
        // reloads the header first and the cars after it.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        swipeRefreshLayout.setOnRefreshListener { getBanners() }

        adapter = CWVehicle2Adapter(context, java.util.ArrayList(), 2)
        // The list shows a single batch of recommended cars, so paging is turned off.
        adapter!!.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.setPageSource(2)
        // Vehicle updates from auctionVehicleUtils reload only the car list; the header detail
        // already stored is reused by setFinish.
        auctionVehicleUtils!!.setOnRefreshVehicleList {
            getRecommendedCars()
        }
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val ids = view.id
            when {
                //拍卖公告
                ids == R.id.llPubNoticeOfDCH -> {
                    // Opened with the CITY_SELECT_2 code, so onActivityResult refreshes the city
                    // label when the user comes back.
                    startActivityForResult(Intent(context, CWBidAnnouncementActivity::class.java), ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
                    val eventTracking = CWEventTrackingCreateRequest()
                    eventTracking.eventType = "HomeBiddingAnnouncementClick"
                    eventTracking.eventTypeName = "首页点击竞价公告"
                    // The announcement click is recorded with object ID 0 and no callback, so the
                    // result is ignored.
                    eventTracking.objID = 0
                    CommonInfoHelper(context).eventTrackingCreate(eventTracking, null)
                    //友盟
                    UmengUtils.onClickEvent(context, "2021_main_home_notice")
                }
                //维保记录
                ids == R.id.llWeiBaoRecordOfDCH -> {
                    // The maintenance page opens only after the login check passes; the analytics
                    // event below is sent in either case.
                    if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
                        val user = UserUtils.getCurrUser(
                            context
                        )
                        // When there is no user or no dealer, empty strings are sent in the URL
                        // parameters in place of the IDs.
                        val beldetorPersonMerchantID =
                            if (user != null) Utils.toString(user.beldetorPersonMerchantID) else ""
                        val dsr =
                            if (user != null && user.dealer != null) Utils.toString(user.dealer.institutionID) else ""
                        val workHtmlModel = WorkHtmlModel(context)
                        startActivity(
                            Intent(context, CWToolServiceActivity::class.java).putExtra(
                                "url",
                                workHtmlModel.getWeiBaoUrl(beldetorPersonMerchantID, dsr, "", "0")
                            )
                        )
                        UmengUtils.onClickEvent(context, "home_Yinggeche_Click")
                    }
                    UmengUtils.onClickEvent(context, "2021_main_home_weibao")
                }
                //历史成交
                ids == R.id.llHistoryRecordOfDCH -> {
                    if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
                        startActivity(
                            Intent(
                                context,
                                CWHistoryDealVehicleActivity::class.java
                            )
                        )
                    }
                    UmengUtils.onClickEvent(context, "2021_main_home_historydeal")
                }
                //今日场次
                ids == R.id.llSessionOfDCH -> {
                    // Inside CWMainActivity the tab is switched in place; from any other host a
                    // new CWMainActivity is started with currentId 1 to open the same tab.
                    if (context is CWMainActivity) {
                        (context as CWMainActivity).chooseTab(1, 0)
                    } else {
                        Utils.startIntent(
                            context,
                            Intent(context, CWMainActivity::class.java).putExtra("currentId", 1)
                        )
                    }
                    UmengUtils.onClickEvent(context, "home_JingJiaDaTing_Click")
                    UmengUtils.onClickEvent(context, "2021_main_home_session")
                }
                //帮卖
                ids == R.id.rlYGCOfDCH -> {
                    Utils.startIntent(context, Intent(context, CWHelpSellActivity::class.java))
                }
                //预约购车
                ids == R.id.llMyDingYueOfDCH -> {
                    // Same pattern as the session item, using tab 2 and currentId 2.
                    if (context is CWMainActivity) {
                        (context as CWMainActivity).chooseTab(2, 0)
                    } else {
                        Utils.startIntent(
                            context,
                            Intent(context, CWMainActivity::class.java).putExtra("currentId", 2)
                        )
                    }
                    UmengUtils.onClickEvent(context, "home_CheYuanXuQiu_Click")
                }
                //查看全部车源
                ids == R.id.tvMoreCars2OfSessionFilter -> {
                    var intent =
                        Intent(context, CWAuctionRecommendedVehicleActivity::class.java).putExtra(
                            "sourceFrom",
                            1
                        )
                    startActivity(intent)
                    //友盟
                    UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_bottom")
                }
                //去订阅
                ids == R.id.tvHomeNoneCarGoDingYue -> {
                    if (UserHelper.doLoginProcess(context, CWLoginActivity::class.java)) {
                        // Customized builds send the user to tab 1, all others to tab 2, and only
                        // when logged in.
                        if (CustomizedConfigHelp.isJiuYuHuiCustomization(
                                context
                            )
                        ) {
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1))
                        } else {
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 2))
                        }
                    }
                }
            }
        }
        // The first load starts here after the adapter exists, because setFinish writes into the
        // adapter and the swipe layout.
        getBanners()
        // 更新个人资料
        CWGetUserInfoDealer(context).updateUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Search and announcement screens both use this code, so the city label is re-read
            // from UserHelper after either one.
            requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT_2 -> {
                setCityName()
            }
            requestCode == ValueConst.ACTIVITY_CODES.QR_CODE -> {
                // A null result Intent is ignored. A text containing carwinsloginkey opens QR
                // login, any other text starting with http opens as a web page, and anything else
                // is dropped.
                data?.let {
                    val qrResult = Utils.toString(data.getStringExtra("result_string"))
                    if (qrResult.contains("carwinsloginkey")) {
                        val qrIntent = Intent(context, CWQRCodeLoginActivity::class.java)
                        qrIntent.putExtra("result", qrResult)
                        startActivity(qrIntent)
                    } else if (qrResult.startsWith("http")) {
                        val qrIntent = Intent(context, CWToolServiceActivity::class.java)
                        qrIntent.putExtra("url", qrResult)
                        startActivity(qrIntent)
                    }
                }
            }
            // Deposit payment results are received here, but RESULT_OK has no action.
            requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT -> {
                if (resultCode == Activity.RESULT_OK) {
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        account = UserUtils.getCurrUser(activity)
        // The timer and vehicle utilities restart only when the adapter already holds items, so an
        // empty first start waits for setFinish to start the timer.
        if (adapter != null && Utils.listIsValid(adapter!!.data)) {
            startTimer()
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils!!.onResume()
            }
        }
        // The countdown restarts only when the fragment is visible, so a hidden tab does not run
        // it.
        if (isVisible) {
            adapter?.onStart()//adapter.onStart or onStop为倒计时服务，其会持有当前文件的WeakReference，故activity或fragment要销毁时需调用onStop去释放
        }
    }

    override fun onResume() {
        super.onResume()
        if (adapter != null && Utils.listIsValid(adapter!!.data)) {
            startTimer()
        }
        if (isVisible) {
            adapter?.onStart()
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer and countdown stop on pause and again on stop, so both are inactive whenever
        // the fragment is not in front.
        destroyTimer()
        adapter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        destroyTimer()
        adapter?.onStop()//adapter.onStart or onStop为倒计时服务，其会持有当前文件的WeakReference，故activity或fragment要销毁时需调用onStop去释放
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering from WSHelp stops socket messages from reaching a destroyed fragment. The
        // city dialog is closed and the reference cleared as well.
        WSHelp.getInstance().remove(this as WSWatcher)
        adapter?.onDestroy()//adapter.onDestroy为倒计时服务，其会持有当前文件的WeakReference，故activity或fragment要销毁时需调用onDestroy去释放
        provinceCityFragment?.dismiss()
        provinceCityFragment = null
    }

    override fun onClick(v: View) {
        val ids = v.id
        when (ids) {
            R.id.tvSelectCity -> {
                // Any open city dialog is closed before a new one is made, so only one is ever
                // shown.
                provinceCityFragment?.dismiss()
                provinceCityFragment = null
                provinceCityFragment = CWProvinceCityFragment.newInstance(1)
                // After a pick, the dialog closes, the label is refreshed from the saved cities,
                // and search opens with sourceFrom 1.
                provinceCityFragment?.setListener { cities ->
                    provinceCityFragment?.dismiss()
                    provinceCityFragment = null

                    setCityName()
                    startActivity(
                        Intent(
                            context,
                            CWAuctionSearchActivity::class.java
                        ).putExtra("sourceFrom", 1)
                    )
                }
                provinceCityFragment?.show(childFragmentManager, "CWProvinceCityFragment")
            }
            //搜索
            R.id.tvSearch -> {
                // Uses CITY_SELECT_2 so the city label is refreshed when search returns.
                startActivityForResult(
                    Intent(
                        context,
                        CWAuctionSearchActivity::class.java
                    ), ValueConst.ACTIVITY_CODES.CITY_SELECT_2
                )
                UmengUtils.onClickEvent(context, "2021_main_home_search")
            }
            //扫码
            R.id.ivQrCode -> {
                // The scan screen returns its text to onActivityResult under the QR_CODE code.
                startActivityForResult(
                    Intent(
                        context,
                        CWSecondActivity::class.java
                    ), ValueConst.ACTIVITY_CODES.QR_CODE
                )
                UmengUtils.onClickEvent(context, "2021_main_home_richscan")
            }
        }
    }

    /**
     * 刷新首页
     */
    fun refresh() {
        // Public entry for the host to reload the header and then the recommended cars.
        getBanners()
    }

    //region 城市
    private fun setCityName() {
        // The label color is chosen by UserHelper from the name text itself, so text and color
        // always change together.
        val citiesName = UserHelper.getCitiesName(context)
        tvSelectCity.text = citiesName
        tvSelectCity.setTextColor(
            ContextCompat.getColor(
                context,
                UserHelper.getCitiesNameTextColorResId(citiesName)
            )
        )
    }
    //endregion

    //region Net
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null

    private fun getBanners() {
        // Stops requests after the fragment has detached, since both services and UserHelper need
        // a context.
        if (context == null) {
            return
        }
        getBannersOfNormal()
    }

    /**
     * 获取首页信息
     */
    private fun getBannersOfNormal() {
        bannerRequest.setParam(subBannerRequest)
        // The city list is cleared before refilling, so cities from an earlier refresh are not
        // sent again. With no valid city IDs it is sent empty.
        subBannerRequest.cityIDList.clear()
        val cityIdList = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(cityIdList)) {
            subBannerRequest.cityIDList.addAll(cityIdList)
        }
        subBannerRequest.institutionID = UserHelper.getGroupID(context).toString()
        // Reports whether the app may show notifications: 1 when enabled, 2 when not.
        subBannerRequest.pushAuthority =
            if (Utils.isNotificationEnabled(SysApplication.getInstance())) 1 else 2

        service.getInstitutionMobileGetDetailV5(
            bannerRequest,
            object : BussinessCallBack<InstitutionMobileGetDetailV5?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(responseInfo: ResponseInfo<InstitutionMobileGetDetailV5?>) {
                    // A null result keeps the detail from an earlier load, so the header and saved
                    // phone numbers remain unchanged.
                    if (responseInfo.result != null) {
                        institutionMobileGetDetailV5 = responseInfo.result
                        // Tab images are updated only when the host is CWMainActivity.
                        if (context is CWMainActivity) {
                            (context as CWMainActivity).refreshTabImg(
                                institutionMobileGetDetailV5!!.bsiList
                            )
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // Reads the stored field, not this response, so an empty response saves the
                    // numbers from the last successful load again.
                    if (institutionMobileGetDetailV5 != null
                        && Utils.stringIsValid(institutionMobileGetDetailV5!!.siteTel)
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "SITE_TEL", institutionMobileGetDetailV5!!.siteTel
                        )
                    }

                    if (institutionMobileGetDetailV5 != null
                        && Utils.stringIsValid(institutionMobileGetDetailV5!!.institutionTel)
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "INSTITUTION_TEL", institutionMobileGetDetailV5!!.institutionTel
                        )
                    }

                    // 保存云估车页面客服拨打电话保存
                    if (institutionMobileGetDetailV5 != null
                        && Utils.stringIsValid(institutionMobileGetDetailV5!!.institutionTel)
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "YGC_SITE_TEL",
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    }

                    // 获取推荐车源
                    if (!loadingRecommendedCars) {
                        loadingRecommendedCars = true;
                        getRecommendedCars();
                    }
                }
            })
    }

    /**
     * 获取推荐车源
     */
    private fun getRecommendedCars() {
        carRequest.setParam(carSubRequest)
        // Each call resets source type and cities because the sub request is a reused field.
        carSubRequest.soureType = 1
        // The list may be null on a new request object, so it is created once and cleared on later
        // calls.
        if (carSubRequest.cityIDList == null) carSubRequest.cityIDList = ArrayList()
        else carSubRequest.cityIDList.clear()
        val cityIdList = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(cityIdList)) {
            carSubRequest.cityIDList.addAll(cityIdList)
        }

        auctionService.getIndexRedGetCarList(
            carRequest,
            object : BussinessCallBack<List<CWASCarGetPageListComplete?>?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    // On an error the old cars are cleared, so setFinish shows the empty item
                    // instead of stale vehicles.
                    recommendedCarList.clear()
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(responseInfo: ResponseInfo<List<CWASCarGetPageListComplete?>?>) {
                    // Cleared before adding, so each result replaces the list instead of adding to
                    // it.
                    recommendedCarList.clear()
                    if (Utils.listIsValid(responseInfo.result)) {
                        recommendedCarList.addAll(responseInfo.result as Collection<CWASCarGetPageListComplete>)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // The adapter is rebuilt from whatever the callbacks left in
                    // recommendedCarList.
                    setFinish()
                }
            })
    }

    /**
     * Builds the full adapter list in this order: header, cars, then a footer. For example, with
     * the detail loaded and three cars it is header (type 18), the cars returned by
     * processVehicleList, and footer (type 10). With no detail and no cars it is one item of type
     * 7.
     */
    private fun setFinish() {
        val list = mutableListOf<CWASCarGetPageListComplete>()

        val headers = setHomeHeaderMainOfAdapter()
        if (Utils.listIsValid(headers)) {
            list.addAll(headers)
        }

        if (Utils.listIsValid(recommendedCarList)) {
            // Cars go through auctionVehicleUtils before display; a null or empty result adds no
            // cars but still adds the footer.
            val cars =
                auctionVehicleUtils?.processVehicleList(
                    recommendedCarList,
                    EnumConst.FreshActionType.NONE,
                    16, true, false
                )

            if (Utils.listIsValid(cars)) {
                list.addAll(cars!!)
            }

            //更多查看全部车源
            val vehicle = CWASCarGetPageListComplete()
            vehicle.itemType = 10
            list.add(vehicle)
        } else {
            // An empty item of type 7 replaces cars and footer when the list is empty or the
            // request failed.
            val vehicle = CWASCarGetPageListComplete()
            vehicle.itemType = 7
            list.add(vehicle)
        }

        // The timer is restarted after each rebuild, since onStart and onResume start it only when
        // the adapter already has data.
        startTimer()
        adapter?.setNewData(list)
        swipeRefreshLayout.isRefreshing = false


        // 关联websocket
        var currentUser = UserUtils.getCurrUser(context)
        currentUser?.let {
            // Message type 12 is sent with the current user ID after each rebuild; nothing is sent
            // when no user is logged in.
            WSHelp.getInstance().sendMessage((it.userID), 12, null)
        }

        // Cleared last, so a banner refresh that finishes during this rebuild does not start
        // another car load.
        loadingRecommendedCars = false
    }

    /**
     * 添加首页头部
     */
    private fun setHomeHeaderMainOfAdapter(): MutableList<CWASCarGetPageListComplete> {
        val list = mutableListOf<CWASCarGetPageListComplete>()
        setHomeHeaderOfAdapter()?.let {
            list.add(it)
        }
        return list
    }

    /**
     * Returns null until the institution detail has loaded, so the list then has no header row.
     */
    private fun setHomeHeaderOfAdapter(): CWASCarGetPageListComplete? {
        val vehicle = CWASCarGetPageListComplete()
        if (institutionMobileGetDetailV5 == null) {
            return null
        }
        //2021款首页
        vehicle.itemType = 18
        // Only the second header field carries data; the first is set to null.
        vehicle.homeHeaderOfNormal = null
        vehicle.homeHeaderOfNormal2 = institutionMobileGetDetailV5
        return vehicle
    }
    //endregion

    companion object {
        /**
         * Always attaches an empty Bundle, so arguments is never null for this fragment.
         */
        fun newInstance(): CWHomeDCHFragment {
            val bundle = Bundle()
            val fragment = CWHomeDCHFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
