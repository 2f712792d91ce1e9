package com.beldetor.business.activity.auction

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWXXAuctionDetailSessionAdapter
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.fragment.auction.CWAVDetail134FullIntroFragment
import com.beldetor.business.fragment.auction.CWAVDetail235IntroFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWServerTimeUtils
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.MultiRadioGroup
import com.beldetor.business.view.persistent.ParentRecyclerView
import com.beldetor.business.view.persistent.helper.SyncScrollHelper
import com.beldetor.business.view.randnumber.TickerView
import com.beldetor.library.util.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Activity for one session's car detail. It is its own View.OnClickListener (the live-room label
 * routes here) and also a WSWatcher.
 */
class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    /**
     * Must be assigned before the refresh listener set up in initView can fire. Otherwise a
     * pull-to-refresh throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler
    private lateinit var mapUtils: MapUtils

    private var dataDetail: XxpSessionCarDetailBidHallModel? = null
    /**
     * Built up by initDeceiveDetail with the += operator, so whatever value it holds beforehand
     * stays at the front.
     */
    private var deceiveRemark: String? = null

    private var adapter: CWXXAuctionDetailSessionAdapter? = null

    private lateinit var recyclerView: ParentRecyclerView

    private lateinit var rgBottomMiddleChuJia: MultiRadioGroup
    /**
     * Passed unchanged to CWAuctionVehicleDetailActivity as the "pageSource" extra.
     */
    private var pageSource: Int = 0

    /**
     * Internal rather than private, so other classes in this module can reach it.
     */
    internal lateinit var flMainContent: FrameLayout
    private lateinit var llFullScreenStatus: RelativeLayout
    private lateinit var tvFullScreenStatus: TextView
    private lateinit var tvFullScreenStatusMore: TextView
    private lateinit var llFullScreenTimer: RelativeLayout
    private lateinit var rlFullScreenTimerAddress: RelativeLayout
    private lateinit var tvFullScreenTimerTitle: TextView
    private lateinit var tvFullScreenTimerLocation: TextView
    private lateinit var tvFullScreenTimerAddress: TextView
    private lateinit var tvFullScreenTimerIntro: TextView
    private lateinit var tvFullScreenTimer: TextView
    private lateinit var tvFullScreenTimerClose: TextView
    private lateinit var llFullScreenStatusTimer: ConstraintLayout
    private lateinit var main_refresh_layout: SmartRefreshLayout
    private lateinit var toolbar: Toolbar
    private lateinit var clContent: ConstraintLayout
    private lateinit var main_toolbar: ConstraintLayout
    private lateinit var flQuickCollect: FrameLayout
    private lateinit var tvLiveRoom: TextView
    private lateinit var llBottom: ConstraintLayout
    private lateinit var llBottomContent: ConstraintLayout
    private lateinit var llBottomHeader: LinearLayout
    private lateinit var llBottomHeaderChuJia: LinearLayout
    private lateinit var tvBottomHeaderChuJiaPriceType: TextView
    private lateinit var tvBottomHeaderChuJiaPrice: TickerView
    private lateinit var tvBottomHeaderChuJiaPriceUnit: TextView
    private lateinit var tvBottomHeaderChuJiaMiddleTimer: TextView
    private lateinit var tvBottomHeaderChuJiaMyPriceTitle: TextView
    private lateinit var tvBottomHeaderChuJiaMyPrice: TextView
    private lateinit var tvBottomHeaderChuJiaStatusUnit: TextView
    private lateinit var tvBottomHeaderChuJiaRightTimer: TextView
    private lateinit var llBottomHeaderStatus: LinearLayout
    private lateinit var llBottomHeaderNext: RelativeLayout

    /**
     * Internal rather than private, so other classes in this module can reach it.
     */
    internal lateinit var llBottomMiddle: LinearLayout
    private lateinit var llBottomMiddleChuJia: LinearLayout
    private lateinit var tvBottomMiddleChuJiaYongJinTitle: TextView
    private lateinit var tvBottomMiddleChuJiaYongJin: TextView
    private lateinit var tvBottomMiddleChuJiaFuWuFeiTitle: TextView
    private lateinit var tvBottomMiddleChuJiaFuWuFei: TextView
    private lateinit var tvBottomMiddleChuJiaHeShouPriceType: TextView
    private lateinit var tvBottomMiddleChuJiaHeShouPrice: TextView
    private lateinit var tvBottomMiddleChuJiaHeShouPriceUnit: TextView
    private lateinit var tvBottomMiddleChuJiaFeiYongIntro: TextView
    private lateinit var llBottomMiddleChuJiaList: LinearLayout
    private lateinit var rbBottomMiddleChuJiaA: RadioButton
    private lateinit var rbBottomMiddleChuJiaB: RadioButton
    private lateinit var rbBottomMiddleChuJiaC: RadioButton
    private lateinit var rbBottomMiddleChuJiaD: RadioButton
    private lateinit var rbBottomMiddleChuJiaE: RadioButton
    private lateinit var rbBottomMiddleChuJiaF: RadioButton
    private lateinit var llBottomMiddleStatus: LinearLayout
    private lateinit var ivBottomMiddleStatus: ImageView
    private lateinit var llBottomMiddleNext: RelativeLayout
    private lateinit var flBottomMiddleNextTop: FrameLayout
    private lateinit var pbBottomMiddleNextTop: ProgressBar
    private lateinit var tvBottomMiddleNextTop: TextView

    private lateinit var llBottomFooter: LinearLayout
    private lateinit var llBottomFooterChuJia: LinearLayout
    private lateinit var tvBottomFooterChuJiaOk: TextView
    private lateinit var tvBottomFooterChuJiaExpand: TextView
    private lateinit var llBottomFooterStatus: LinearLayout
    private lateinit var tvBottomFooterStatus: TextView
    private lateinit var llBottomFooterNext: RelativeLayout
    private lateinit var flBottomFooterNextLeft: FrameLayout
    private lateinit var pbBottomFooterNextLeft: ProgressBar
    private lateinit var tvBottomFooterNextLeft: TextView
    private lateinit var tvBottomFooterNext: TextView
    private lateinit var llBottomShrink: LinearLayout
    private lateinit var cbBottomShrink: CheckBox

    // Looks up the views, sets up the toolbar, refresh layout and list, and routes
    // item clicks to the check-report page and the question dialogs.
    private fun initView() {
        clContent = findViewById(R.id.clContent)
        main_toolbar = findViewById(R.id.main_toolbar)
        toolbar = findViewById(R.id.toolbar)
        flMainContent = findViewById(R.id.flMainContent)
        main_refresh_layout = findViewById(R.id.main_refresh_layout)
        recyclerView = findViewById(R.id.recyclerView)
        flQuickCollect = findViewById(R.id.flQuickCollect)
        tvLiveRoom = findViewById(R.id.tvLiveRoom)

        llBottom = findViewById(R.id.llBottom)
        llBottomContent = findViewById(R.id.llBottomContent)
        llBottomHeader = findViewById(R.id.llBottomHeader)
        llBottomHeaderChuJia = findViewById(R.id.llBottomHeaderChuJia)
        tvBottomHeaderChuJiaPriceType = findViewById(R.id.tvBottomHeaderChuJiaPriceType)
        tvBottomHeaderChuJiaPrice = findViewById(R.id.tvBottomHeaderChuJiaPrice)
        tvBottomHeaderChuJiaPriceUnit = findViewById(R.id.tvBottomHeaderChuJiaPriceUnit)
        tvBottomHeaderChuJiaMiddleTimer = findViewById(R.id.tvBottomHeaderChuJiaMiddleTimer)
        tvBottomHeaderChuJiaMyPriceTitle = findViewById(R.id.tvBottomHeaderChuJiaMyPriceTitle)
        tvBottomHeaderChuJiaMyPrice = findViewById(R.id.tvBottomHeaderChuJiaMyPrice)
        tvBottomHeaderChuJiaStatusUnit = findViewById(R.id.tvBottomHeaderChuJiaStatusUnit)
        tvBottomHeaderChuJiaRightTimer = findViewById(R.id.tvBottomHeaderChuJiaRightTimer)
        llBottomHeaderStatus = findViewById(R.id.llBottomHeaderStatus)
        llBottomHeaderNext = findViewById(R.id.llBottomHeaderNext)

        llBottomMiddle = findViewById(R.id.llBottomMiddle)
        llBottomMiddleChuJia = findViewById(R.id.llBottomMiddleChuJia)
        tvBottomMiddleChuJiaYongJinTitle = findViewById(R.id.tvBottomMiddleChuJiaYongJinTitle)
        tvBottomMiddleChuJiaYongJin = findViewById(R.id.tvBottomMiddleChuJiaYongJin)
        tvBottomMiddleChuJiaFuWuFeiTitle = findViewById(R.id.tvBottomMiddleChuJiaFuWuFeiTitle)
        tvBottomMiddleChuJiaFuWuFei = findViewById(R.id.tvBottomMiddleChuJiaFuWuFei)
        tvBottomMiddleChuJiaHeShouPriceType = findViewById(R.id.tvBottomMiddleChuJiaHeShouPriceType)
        tvBottomMiddleChuJiaHeShouPrice = findViewById(R.id.tvBottomMiddleChuJiaHeShouPrice)
        tvBottomMiddleChuJiaHeShouPriceUnit = findViewById(R.id.tvBottomMiddleChuJiaHeShouPriceUnit)
        tvBottomMiddleChuJiaFeiYongIntro = findViewById(R.id.tvBottomMiddleChuJiaFeiYongIntro)
        llBottomMiddleChuJiaList = findViewById(R.id.llBottomMiddleChuJiaList)
        rgBottomMiddleChuJia = findViewById(R.id.rgBottomMiddleChuJia)
        rbBottomMiddleChuJiaA = findViewById(R.id.rbBottomMiddleChuJiaA)
        rbBottomMiddleChuJiaB = findViewById(R.id.rbBottomMiddleChuJiaB)
        rbBottomMiddleChuJiaC = findViewById(R.id.rbBottomMiddleChuJiaC)
        rbBottomMiddleChuJiaD = findViewById(R.id.rbBottomMiddleChuJiaD)
        rbBottomMiddleChuJiaE = findViewById(R.id.rbBottomMiddleChuJiaE)
        rbBottomMiddleChuJiaF = findViewById(R.id.rbBottomMiddleChuJiaF)
        llBottomMiddleStatus = findViewById(R.id.llBottomMiddleStatus)
        ivBottomMiddleStatus = findViewById(R.id.ivBottomMiddleStatus)
        llBottomMiddleNext = findViewById(R.id.llBottomMiddleNext)
        flBottomMiddleNextTop = findViewById(R.id.flBottomMiddleNextTop)
        pbBottomMiddleNextTop = findViewById(R.id.pbBottomMiddleNextTop)
        tvBottomMiddleNextTop = findViewById(R.id.tvBottomMiddleNextTop)

        llBottomFooter = findViewById(R.id.llBottomFooter)
        llBottomFooterChuJia = findViewById(R.id.llBottomFooterChuJia)
        tvBottomFooterChuJiaOk = findViewById(R.id.tvBottomFooterChuJiaOk)
        tvBottomFooterChuJiaExpand = findViewById(R.id.tvBottomFooterChuJiaExpand)
        llBottomFooterStatus = findViewById(R.id.llBottomFooterStatus)
        tvBottomFooterStatus = findViewById(R.id.tvBottomFooterStatus)
        llBottomFooterNext = findViewById(R.id.llBottomFooterNext)
        flBottomFooterNextLeft = findViewById(R.id.flBottomFooterNextLeft)
        pbBottomFooterNextLeft = findViewById(R.id.pbBottomFooterNextLeft)
        tvBottomFooterNextLeft = findViewById(R.id.tvBottomFooterNextLeft)
        tvBottomFooterNext = findViewById(R.id.tvBottomFooterNext)
        llBottomShrink = findViewById(R.id.llBottomShrink)
        cbBottomShrink = findViewById(R.id.cbBottomShrink)

        llFullScreenStatusTimer = findViewById(R.id.llFullScreenStatusTimer)
        llFullScreenTimer = findViewById(R.id.llFullScreenTimer)
        tvFullScreenTimerTitle = findViewById(R.id.tvFullScreenTimerTitle)
        rlFullScreenTimerAddress = findViewById(R.id.rlFullScreenTimerAddress)
        tvFullScreenTimerLocation = findViewById(R.id.tvFullScreenTimerLocation)
        tvFullScreenTimerAddress = findViewById(R.id.tvFullScreenTimerAddress)
        tvFullScreenTimerIntro = findViewById(R.id.tvFullScreenTimerIntro)
        tvFullScreenTimer = findViewById(R.id.tvFullScreenTimer)
        tvFullScreenTimerClose = findViewById(R.id.tvFullScreenTimerClose)

        llFullScreenStatus = findViewById(R.id.llFullScreenStatus)
        tvFullScreenStatus = findViewById(R.id.tvFullScreenStatus)
        tvFullScreenStatusMore = findViewById(R.id.tvFullScreenStatusMore)

        // Nullable cast: a null context passes through as null, but a non-null context that is not
        // an Activity throws ClassCastException.
        mapUtils = MapUtils(context as Activity?)

        // Drops the toolbar's default content insets so the custom title layout can start at the
        // left edge.
        toolbar.setContentInsetsAbsolute(0, 0)
        val layout = findViewById<RelativeLayout>(R.id.rlOperation)
        // This cast holds only while rlOperation's parent is a RelativeLayout. Otherwise it throws
        // ClassCastException.
        val params = layout.layoutParams as RelativeLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        layout.layoutParams = params
        layout.setBackgroundResource(R.drawable.cw_bg_white_bborder_gray)
        findViewById<TextView>(R.id.tvTitleBottomLine).visibility = View.GONE

        // A pull-down first resyncs the server clock, then posts an empty message with what = 2 to
        // the handler. The handler is therefore needed from this point on.
        main_refresh_layout.setOnRefreshListener {
            CWServerTimeUtils.getInstance().syncServerDateTimeNow()
            handler.sendEmptyMessage(2)
        }

        // Starts with an empty list, and rows are supplied later. Report clicks read dataDetail,
        // so before it is set they open nothing.
        adapter = CWXXAuctionDetailSessionAdapter(context, ArrayList())
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
        // Ties main_toolbar to both the list's scrolling and the refresh layout's pull-down. The
        // toolbar then follows either gesture.
        val syncScrollHelper = SyncScrollHelper(this, main_toolbar)
        syncScrollHelper.initLayout()
        syncScrollHelper.syncRecyclerViewScroll(recyclerView)
        syncScrollHelper.syncRefreshPullDown(main_refresh_layout)

        // The !! cannot fail because adapter was assigned just above.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rlWGQuestion134, R.id.rlNSQuestion134 -> {
                    // rlWGQuestion134 gives 1 and rlNSQuestion134 gives 2. The trailing 0 is never
                    // reached, because this branch matches only those two ids.
                    val type = if (view.id == R.id.rlWGQuestion134) 1 else if (view.id == R.id.rlNSQuestion134) 2 else 0
                    val dialog = CWAVDetail134FullIntroFragment.newInstance(type)
                    // Throws ClassCastException unless context is a FragmentActivity. The same
                    // applies to the 235 dialog below.
                    dialog.show((context as FragmentActivity).supportFragmentManager, "dialog")
                }

                // When dataDetail or its carSkeleton is null, nothing opens, but the click event
                // is still logged at the end of the branch.
                R.id.tvMoreCheckReport134 -> {
                    val carCheck = if (dataDetail != null) dataDetail!!.carSkeleton else null
                    if (carCheck != null) {
                        val intent = Intent(context, CWCommonWebActivity::class.java)
                        val url: String
                        // checkType 1 builds the page URL through AuctionHtmlModel.carDdetails and
                        // sends no title extra. Any other checkType opens carSkeletonUrl as given,
                        // with the title extra set.
                        if (carCheck.checkType == 1) {
                            val autoReportHtmlModel = AuctionHtmlModel(context)
                            // The !! throws NullPointerException if carDdetails returns null.
                            url = autoReportHtmlModel.carDdetails(carCheck.carSkeletonUrl)!!
                        } else {
                            intent.putExtra("title", "检测报告")
                            // The !! throws NullPointerException if Utils.toString returns null
                            // for this URL.
                            url = Utils.toString(carCheck.carSkeletonUrl)!!
                        }
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                    // The event name is the same for all three report links, so they cannot be
                    // told apart in the logged events.
                    UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
                }

                R.id.rlWGQuestion235, R.id.rlGJQuestion235, R.id.rlNSQuestion235 -> {
                    // rlWGQuestion235 gives 1, rlGJQuestion235 gives 2 and rlNSQuestion235 gives
                    // 3. The trailing 0 is unreachable.
                    val type235 = if (view.id == R.id.rlWGQuestion235) 1 else if (view.id == R.id.rlGJQuestion235) 2 else if (view.id == R.id.rlNSQuestion235) 3 else 0
                    val dialog235 = CWAVDetail235IntroFragment.newInstance(type235)
                    dialog235.show((context as FragmentActivity).supportFragmentManager, "dialog")
                }

                // Handled exactly like tvMoreCheckReport134: checkType 1 goes through carDdetails,
                // any other value uses the raw URL with a title, and a null carSkeleton opens
                // nothing.
                R.id.tvMoreCheckReport235 -> {
                    val carCheck235 = if (dataDetail != null) dataDetail!!.carSkeleton else null
                    if (carCheck235 != null) {
                        val intent235 = Intent(context, CWCommonWebActivity::class.java)
                        val url235: String
                        if (carCheck235.checkType == 1) {
                            val autoReportHtmlModel235 = AuctionHtmlModel(context)
                            url235 = autoReportHtmlModel235.carDdetails(carCheck235.carSkeletonUrl)!!
                        } else {
                            intent235.putExtra("title", "检测报告")
                            url235 = Utils.toString(carCheck235.carSkeletonUrl)!!
                        }
                        intent235.putExtra("url", url235)
                        startActivity(intent235)
                    }
                    UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
                }

                // Same handling as the two report links above, covering the report link in the
                // other row layout.
                R.id.tvMoreCheckReportOther -> {
                    val carCheckOther = if (dataDetail != null) dataDetail!!.carSkeleton else null
                    if (carCheckOther != null) {
                        val introCheckPrint = Intent(context, CWCommonWebActivity::class.java)
                        val url234: String
                        if (carCheckOther.checkType == 1) {
                            val autoReportHtmlModel234 = AuctionHtmlModel(context)
                            url234 = autoReportHtmlModel234.carDdetails(carCheckOther.carSkeletonUrl)!!
                        } else {
                            introCheckPrint.putExtra("title", "检测报告")
                            url234 = Utils.toString(carCheckOther.carSkeletonUrl)!!
                        }
                        introCheckPrint.putExtra("url", url234)
                        startActivity(introCheckPrint)
                    }
                    UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
                }

                R.id.tvSeeVehicleDetail -> {
                    val intent = Intent(context, CWAuctionVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", if (dataDetail != null) dataDetail!!.auctionItemID else null)
                        .putExtra("pageSource", pageSource)
                        .putExtra("showBottom", false)
                    startActivity(intent)
                }
            }
        }

        // The quick-collect frame is always visible on this page.
        flQuickCollect.visibility = View.VISIBLE

        // The live-room label starts hidden with no tag. Its click handling is in this activity's
        // onClick.
        tvLiveRoom.tag = null
        tvLiveRoom.visibility = View.GONE
        tvLiveRoom.setOnClickListener(this)
    }

    // Appends the device model, SDK level and OS release to deceiveRemark.
    private fun initDeceiveDetail() {
        // Each field has its own try, so a failure reading one field still lets the others be
        // appended. For example, MODEL "X1", SDK_INT 30 and RELEASE "11" append "X1,30,11", with
        // no comma after the release.
        try {
            // If this read fails, its text and comma are both skipped, so the string then starts
            // with the SDK level.
            deceiveRemark += Build.MODEL + ","
        } catch (e: Exception) {
        }
        try {
            deceiveRemark += Build.VERSION.SDK_INT.toString() + ","
        } catch (e: Exception) {
        }
        try {
            deceiveRemark += Build.VERSION.RELEASE
        } catch (e: Exception) {
        }
    }
}
