/*
 * Shows one car's detail page for a bidding sale and lets a logged-in dealer place a bid, recharge
 * a deposit or open related reports. Each load (first resume, pull-to-refresh, return to the
 * foreground, a recharge result or a successful bid) goes through the handler to loadHeaderData,
 * which fetches a CWYgcCarDetail and passes it to resultHandler. resultHandler rebuilds the
 * sticky-header list, the quick-jump menu and the bottom action button from that detail, then
 * restarts a one-second timer. The timer thread only computes the remaining time and posts it to
 * the main-thread handler, which updates the adapter and the header text.
 */
package com.beldetor.business.activity.helpsell

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAVDQuickMenusAlert
import com.beldetor.business.activity.auction.CWAVDetailPriceRecords2Activity
import com.beldetor.business.activity.auction.CWAVDetailPriceRecordsActivity
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.user.CWDepositManagementActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.adapter.helpsell.CWHelpSellCarDetailAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.helpsell.YgcCarBidPriceRequest
import com.beldetor.business.dto.helpsell.YgcDarDetailRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.helpsell.CWYgcCarDetail
import com.beldetor.business.fragment.helpsell.CWSelpSellCustomFragment
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.pupup.entity.QuickMenusBean
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.business.webapi.helpsell.CWHelpSellService
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.DeviceUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lidroid.xutils.http.ResponseInfo
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

/**
 * Activity holding the views, the request objects reused across loads and the countdown timer;
 * everything runs on the main thread except the TimerTask body.
 */
class CWHelpSellCarDetailActivity : CWCommonBaseActivity(), View.OnClickListener {

    /**
     * Created in initView from ServiceUtils; loadHeaderData and goBidPrice both go through it.
     */
    private var service: CWHelpSellService? = null
    /**
     * Builds the web URL for the full configuration page opened from the parameter-config sticky
     * header.
     */
    private var auctionHtmlModel: AuctionHtmlModel? = null

    /**
     * Created once in initView and wrapped by request; loadHeaderData overwrites its carID and
     * dealerID before every call instead of building a new object.
     */
    private var subRequest: YgcDarDetailRequest? = null
    private var request: CWParamsRequest<YgcDarDetailRequest>? = null

    /**
     * Built and wrapped in initView the same way as the detail request.
     */
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null

    private var subFollowRequest: CWDealerCollectionFollowRequest? = null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null

    private var subValidateRequest: CWDealerDepositValidateRequest? = null
    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null

    /**
     * Declared here; nothing in this activity assigns it.
     */
    private var payService: PayService? = null

    /**
     * Cleared at the start of every resultHandler run and then filled with only the loaded car's
     * ID.
     */
    private var vehicleList: MutableList<Int?>? = null

    /**
     * Latest successful detail response, null until the first load succeeds. The timer, the
     * picture click and the bottom button all read it with a non-null assertion, so they rely on a
     * load having finished.
     */
    private var cwYgcDarDetail: CWYgcCarDetail? = null

    //车ID
    private var auctionItemID = 0

    /**
     * Last app bar state seen by the offset listener, so work runs only when the state actually
     * changes rather than on every scroll pixel.
     */
    private var state: EnumConst.CollapsingToolbarLayoutState? = null
    /**
     * Used both as the label of the maintenance-record link row and as the key the item click
     * compares against, so the two must stay equal.
     */
    private val WEI_BAO_QUERY = "维修保养记录查询"
    /**
     * Same dual role as WEI_BAO_QUERY, for the report link row.
     */
    private val CHE_PU_QUERY = "车谱报告记录查询"

    private lateinit var clRoot: CoordinatorLayout
    private lateinit var appbar: AppBarLayout
    private lateinit var srlRoot: SwipeRefreshLayout
    private lateinit var collapsing: CollapsingToolbarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var rlPic: RelativeLayout
    private lateinit var sdvPic: SimpleDraweeView
    private lateinit var llHeaderTitle: LinearLayout
    private lateinit var rlHeaderBar: RelativeLayout
    private lateinit var rlBack: RelativeLayout
    private lateinit var rlShare: RelativeLayout
    private lateinit var ivTitleBack: ImageView
    private lateinit var tvMinPriceIntro: TextView
    private lateinit var tvIntro: TextView
    private lateinit var flContent: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var llBootom: LinearLayout
    private lateinit var tvBottomFirst: TextView
    private lateinit var tvBottomSecond: TextView
    private lateinit var tvBottomThird: TextView
    /**
     * Timer and task are recreated as a pair by startTimer and cleared as a pair by destroyTimer.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    /**
     * Seconds elapsed since the last startTimer. It is reset to 1 there and incremented before
     * each tick, so the first tick subtracts 2.
     */
    private var count = 1
    /**
     * Holds the whole page as a mixed list: the car detail twice, then key-value rows grouped
     * under sticky headers.
     */
    private var adapter: CWHelpSellCarDetailAdapter<Any>? = null
    /**
     * Kept as a field so the quick menu can call scrollToPositionWithOffset, which plain
     * RecyclerView lacks.
     */
    var layoutManager: LinearLayoutManager? = null

    //快捷菜单
    var quickMnusView: CWAVDQuickMenusAlert? = null
    /**
     * Entries pair an adapter position with a label; the quick menu scrolls to that position when
     * picked.
     */
    private val quickMenusBeanList = ArrayList<QuickMenusBean>()

    private lateinit var llLike: LinearLayout
    private lateinit var ivLike: ImageView
    private lateinit var tvLikeCount: TextView
    private lateinit var flQuickCollect: FrameLayout
    private lateinit var ivSee: DragFloatingActionButton
    private lateinit var ivSuggestions: DragFloatingActionButton
    private lateinit var tvNo: TextView
    private lateinit var tvMorePic: TextView
    private lateinit var viewSecondLine: View

    /**
     * Set in onResume and read in onPause to measure how long the page stayed visible.
     */
    private var startTime: Long = 0

    /**
     * Only creates the objects; scheduling happens in startTimer, so calling this alone starts
     * nothing.
     */
    fun initTimer() {
        mTimerTask = object : TimerTask() {
            override fun run() {
                count++
                processTask()
            }
        }
        mTimer = Timer()
    }

    /**
     * Cancels any running countdown before creating a new one, so repeated loads never leave two
     * timers ticking. With a 0 ms delay and a 1000 ms period, the first tick runs at once.
     */
    fun startTimer() {
        destroyTimer()
        count = 1
        initTimer()
        mTimer!!.scheduleAtFixedRate(mTimerTask, 0, 1000)
    }

    /**
     * Runs on the Timer thread, so it must not touch views; it hands the formatted string to the
     * main-thread handler. Example: surplusSeconds 3600 on the first tick (count 2) formats 3598
     * seconds.
     */
    private fun processTask() {
        val time = DateUtil.secToTime(cwYgcDarDetail!!.surplusSeconds.toLong() - count)
        if (Utils.stringIsValid(time) && adapter != null) {
            val message = Message()
            message.what = 1
            val bundle = Bundle()
            bundle.putString("countTimeName", time)
            message.setData(bundle)
            handler.sendMessage(message)
        }
    }

    /**
     * Handler() with no Looper argument binds to the thread that creates the activity, so these
     * branches run on the main thread and may update views. Messages: 1 carries a countdown
     * string, 2 redraws adapter position 2 (the car-condition row after a rebuild), 3 and 4 both
     * reload the detail.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Splits the time on colons and drops trailing empty pieces so the adapter
                    // gets only the number fields, then shows the full string in the header.
                    val countTime = msg.data.getString("countTimeName")!!
                    adapter!!.notifyData(countTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    tvIntro.text = countTime
                }
                2 -> {
                    adapter!!.notifyItemChanged(2)
                }
                3 -> {
                    //充值之后重新加载
                    loadHeaderData()
                }
                4 -> {
                    loadHeaderData()
                }
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Both fields are nulled after cancel, so a second call does nothing; onDestroy and startTimer
     * both depend on that.
     */
    fun destroyTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
    }

    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        // Applies side and bottom bar insets as padding but keeps top padding at 0, so the content
        // reaches the top edge.
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

    override fun getContentView() = R.layout.cw_layout_help_sell_car_detail

    override fun initData() {
        // Sets the navigation bar colour from bg2_color.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
    }

    /**
     * Besides wiring views, listens for the app's foreground broadcast so the page reloads when
     * the user comes back to the app.
     */
    override fun bindView() {
        initView()

        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null)
                    return
                val action = intent.action ?: return

                if ("BeldeTor_BecameForeground" == action) {
                    // Reloads only when ForegroundCallbacks reports this very activity as the live
                    // foreground one, so other detail pages in the back stack do not also fetch.
                    if (ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing() && !ForegroundCallbacks.activity.isDestroyed()) {
                        if (this@CWHelpSellCarDetailActivity == null || this@CWHelpSellCarDetailActivity.isFinishing() || this@CWHelpSellCarDetailActivity.isDestroyed()) {
                            return
                        }
                        if (ForegroundCallbacks.activity === this@CWHelpSellCarDetailActivity) {
                            handler.sendEmptyMessage(4)
                        }
                    }
                }
            }
        }, arrayOf("BeldeTor_BecameForeground"))
    }

    /**
     * Binds every view, reads the car ID (0 when the "carId" extra is missing), sets the user ID
     * from the account (0 when logged out) and wires all listeners. Nothing is loaded here; the
     * first load comes from onResume.
     */
    private fun initView() {
        srlRoot = findViewById(R.id.srlRoot)
        clRoot = findViewById(R.id.clRoot)
        appbar = findViewById(R.id.appbar)
        collapsing = findViewById(R.id.collapsing)
        rlPic = findViewById(R.id.rlPic)
        sdvPic = findViewById(R.id.sdvPic)
        tvNo = findViewById(R.id.tvNo)
        tvMorePic = findViewById(R.id.tvMorePic)
        toolbar = findViewById(R.id.toolbar)
        llHeaderTitle = findViewById(R.id.llHeaderTitle)
        ivTitleBack = findViewById(R.id.ivTitleBack)
        tvMinPriceIntro = findViewById(R.id.tvMinPriceIntro)
        tvIntro = findViewById(R.id.tvIntro)
        rlHeaderBar = findViewById(R.id.rlHeaderBar)
        rlBack = findViewById(R.id.rlBack)
        llLike = findViewById(R.id.llLike)
        ivLike = findViewById(R.id.ivLike)
        tvLikeCount = findViewById(R.id.tvLikeCount)
        rlShare = findViewById(R.id.rlShare)
        flContent = findViewById(R.id.flContent)
        recyclerView = findViewById(R.id.recyclerView)
        llBootom = findViewById(R.id.llBootom)
        tvBottomFirst = findViewById(R.id.tvBottomFirst)
        tvBottomSecond = findViewById(R.id.tvBottomSecond)
        viewSecondLine = findViewById(R.id.viewSecondLine)
        tvBottomThird = findViewById(R.id.tvBottomThird)
        flQuickCollect = findViewById(R.id.flQuickCollect)
        ivSee = findViewById(R.id.ivSee)
        ivSuggestions = findViewById(R.id.ivSuggestions)
        auctionItemID = intent.getIntExtra("carId", 0)
        service = ServiceUtils.getService(context, CWHelpSellService::class.java)
        auctionHtmlModel = AuctionHtmlModel(context)
        userId = if (account != null) account!!.userID else 0

        // Each pair is created only when still null, and each outer CWParamsRequest keeps a
        // reference to its inner request.
        if (subRequest == null) subRequest = YgcDarDetailRequest()
        if (request == null) {
            request = CWParamsRequest()
            request!!.param = subRequest
        }

        if (subSubscribeRequest == null) subSubscribeRequest = CWAuctionSubscribeRequest()
        if (subscribeRequest == null) {
            subscribeRequest = CWParamsRequest()
            subscribeRequest!!.param = subSubscribeRequest
        }

        if (subFollowRequest == null) subFollowRequest = CWDealerCollectionFollowRequest()
        if (followRequest == null) {
            followRequest = CWParamsRequest()
            followRequest!!.param = subFollowRequest
        }

        if (subValidateRequest == null) subValidateRequest = CWDealerDepositValidateRequest()
        if (validateRequest == null) {
            validateRequest = CWParamsRequest()
            validateRequest!!.param = subValidateRequest
        }

        toolbar.setContentInsetsAbsolute(0, 0)

        // The offset is 0 when fully expanded and negative while collapsing. Pull-to-refresh is
        // enabled only at offset 0, so a downward drag first expands the header instead of
        // starting a refresh.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            srlRoot.isEnabled = i >= 0
            if (i == 0) {
                if (state != EnumConst.CollapsingToolbarLayoutState.EXPANDED) {
                    state = EnumConst.CollapsingToolbarLayoutState.EXPANDED //修改状态标记为展开
                }
            } else if (Math.abs(i) >= appBarLayout.totalScrollRange) {
                if (state != EnumConst.CollapsingToolbarLayoutState.COLLAPSED) {
                    llHeaderTitle.visibility = View.VISIBLE
                    state = EnumConst.CollapsingToolbarLayoutState.COLLAPSED //修改状态标记为折叠
                }
            } else {
                if (state != EnumConst.CollapsingToolbarLayoutState.INTERNEDIATE) {
                    // The compact title is hidden only when leaving the collapsed state, not on
                    // every intermediate offset.
                    if (state == EnumConst.CollapsingToolbarLayoutState.COLLAPSED) {
                        llHeaderTitle.visibility = View.GONE
                    }
                    state = EnumConst.CollapsingToolbarLayoutState.INTERNEDIATE //修改状态标记为中间
                }
            }
        })

        // Like, number, first and second bottom buttons and their divider start hidden; the third
        // bottom button is the only action shown.
        llLike.visibility = View.GONE
        tvNo.visibility = View.GONE

        tvBottomFirst.setVisibility(View.GONE)
        tvBottomSecond.setVisibility(View.GONE)
        viewSecondLine.setVisibility(View.GONE)

        // Gives the suggestions button the phone icon; its click dials the site phone number.
        ivSuggestions.setBackgroundResource(R.mipmap.cw_btn_phone)

        srlRoot.setProgressViewOffset(true, -20, 100)
        srlRoot.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        srlRoot.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh goes through the same reload message as resume; the spinner stops in
                // resultHandler or on a business error.
                handler.sendEmptyMessage(4)
            }
        })

        rlHeaderBar.setBackgroundColor(Color.TRANSPARENT)

        tvMorePic.visibility = View.VISIBLE

        adapter = CWHelpSellCarDetailAdapter(ArrayList(), context)
        recyclerView.adapter = adapter
        // All item animations take zero time, so the per-second countdown updates and full
        // rebuilds redraw without animation.
        recyclerView.getItemAnimator()!!.setAddDuration(0)
        recyclerView.getItemAnimator()!!.setChangeDuration(0)
        recyclerView.getItemAnimator()!!.setMoveDuration(0)
        recyclerView.getItemAnimator()!!.setRemoveDuration(0)

        layoutManager = LinearLayoutManager(context)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager

        // Headers are drawn by the decoration from each item's group, so clicks on them need the
        // separate touch listener added below.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        recyclerView.addItemDecoration(decoration)

        // Add touch listeners
        val touch = StickyRecyclerHeadersTouchListener(recyclerView, decoration)
        // Handles clicks on the sticky header for the row at the given position. The car-condition
        // header opens the photo page in mode 2 and the parameter-config header opens the full
        // configuration web page. Other headers do nothing.
        touch.setOnHeaderClickListener { view, position, headerId ->
            if (adapter!!.getItem(position) is CWASDetailCarKeyValue) {
                val info = adapter!!.getItem(1) as CWYgcCarDetail
                val value = adapter!!.getItem(position) as CWASDetailCarKeyValue
                if (Utils.toString(value.group) == "车况信息") {
                    val intent = Intent(this, CWHelpSellCarPhoneActivity::class.java)
                    intent.putExtra("YgcDarDetailJianCeImg", cwYgcDarDetail!!.jianCeImg as Serializable)
                    intent.putExtra("YgcDarDetailCarImg", cwYgcDarDetail!!.carImg as Serializable)
                    intent.putExtra("imageSiteUrl", cwYgcDarDetail!!.imageSiteUrl)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                } else if (Utils.toString(value.group) == "参数配置") {
                    val url = auctionHtmlModel!!.pmhconfigurationdetails(auctionItemID)
                    val intent = Intent(this, CWCommonWebActivity::class.java)
                    intent.putExtra("url", url)
                    startActivity(intent)
                }
            }
        }

        recyclerView.addOnItemTouchListener(touch)

        // Sticky header views are cached by the decoration; invalidating on every full change
        // keeps them in step after resultHandler rebuilds the list.
        adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })

        // Only link rows react. Here tag is used as the adapter position, and item2 of the
        // matching row holds the URL opened in the web page.
        adapter!!.setOnItemClickLitener { view, tag, viewType ->
            if (viewType == CWHelpSellCarDetailAdapter.FLAG_ITEM_LINK) {
                val obj = adapter!!.getItem(tag) as CWASDetailCarKeyValue
                if (CHE_PU_QUERY == obj.item1) {
                    startActivity(Intent(context, CWCommonWebActivity::class.java).putExtra("url", obj.item2))
                }
                if (WEI_BAO_QUERY == obj.item1) {
                    startActivity(Intent(context, CWCommonWebActivity::class.java).putExtra("url", obj.item2))
                }
            }
        }
        rlBack.setOnClickListener(this)
        ivTitleBack.setOnClickListener(this)
        rlPic.setOnClickListener(this)
        tvBottomFirst.setOnClickListener(this)
        tvBottomSecond.setOnClickListener(this)
        tvBottomThird.setOnClickListener(this)
        ivSee.setOnClickListener(this)
        ivSuggestions.setOnClickListener(this)
        rlShare.setOnClickListener(this)
    }

    /**
     * Back buttons finish, and the picture opens the photo page in mode 1. The bottom buttons
     * depend on the loaded list and btnOperate, and the floating buttons open the quick menu or
     * dial the site phone.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack -> finish()
            R.id.ivTitleBack -> finish()
            R.id.rlPic -> {
                // The picture can be tapped before the first load completes, so an empty detail is
                // ignored.
                if (cwYgcDarDetail == null) return
                val intent = Intent(this, CWHelpSellCarPhoneActivity::class.java)
                intent.putExtra("YgcDarDetailJianCeImg", cwYgcDarDetail!!.jianCeImg as Serializable)
                intent.putExtra("YgcDarDetailCarImg", cwYgcDarDetail!!.carImg as Serializable)
                intent.putExtra("imageSiteUrl", cwYgcDarDetail!!.imageSiteUrl)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            // Needs at least two items because index 1 holds the CWYgcCarDetail added by
            // resultHandler; with fewer the click does nothing.
            R.id.tvBottomFirst -> if (!Utils.listIsValid(
                            adapter!!.getItems()
                    ) || adapter!!.getItems().size < 2
            ) {
            } else {
                val info = adapter!!.getItems()[1] as CWYgcCarDetail
                // The customized build opens the second price-records page, all others the first;
                // both get the car ID and name.
                val intent: Intent = if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
                    Intent(this, CWAVDetailPriceRecords2Activity::class.java)
                } else {
                    Intent(this, CWAVDetailPriceRecordsActivity::class.java)
                }
                intent.putExtra("auctionItemID", auctionItemID)
                intent.putExtra("auctionItem", Utils.toString(info.carName))
                startActivity(intent)
            }
            R.id.tvBottomSecond -> {
            }
            R.id.tvBottomThird -> {
                if (!Utils.listIsValid(adapter!!.getItems()) || adapter!!.getItems().size < 2) {
                    return
                }
                // btnOperate drives the action: 1 opens the bid dialog, 2 runs the login process
                // and opens user info only when that returns true, 3 opens deposit management, and
                // 4 explains the missing bid right. 0, 5 and other values do nothing.
                // resultHandler styles the button from the same codes.
                when (cwYgcDarDetail!!.btnOperate) {
                    0 -> {
                    }
                    1 -> goBidPrice(
                        cwYgcDarDetail!!
                    )
                    2 -> if (UserUtils.doLoginProcess(
                            this,
                            CWLoginActivity::class.java
                        )
                    ) {
                        intentActivity(CWUserInfoActivity::class.java)
                    }
                    3 -> intentActivity(CWDepositManagementActivity::class.java)
                    4 -> {
                        //当前用户无权限竞拍
                        val phone =
                            CWSharedPreferencesUtils.getValue(this.context, "YGC_SITE_TEL")
                        // The alert includes the site phone stored in preferences under
                        // YGC_SITE_TEL when that value is valid, otherwise it shows the shorter
                        // message.
                        if (Utils.stringIsValid(phone)) {
                            Utils.alert(this.context, "抱歉你没有出价权限，如有疑问请联系："+phone)
                        }else{
                            Utils.alert(this.context, "抱歉你没有出价权限!")
                        }
                    }
                    5 -> {
                    }

                    else -> {
                    }
                }
            }
            R.id.ivSee -> {
                // The quick menu exists only after a load; the icon switches to the close image
                // before the popup is shown.
                if (quickMnusView == null) return
                ivSee.setBackgroundResource(R.mipmap.cw_btn_lookup_close)
                quickMnusView!!.show(ivSee)
            }
            R.id.ivSuggestions -> {
                //拨打站点电话
                val phone =
                        CWSharedPreferencesUtils.getValue(this.context, "YGC_SITE_TEL")
                // Dials only when a valid site phone is stored; otherwise the tap does nothing.
                if (Utils.stringIsValid(phone)) {
                    Utils.call(this.context, phone)
                }
            }
            R.id.rlShare -> {
                val shareUtils = CWShareUtils(context)
                // Shares this car ID with the share utility.
                shareUtils.share(3, auctionItemID, false)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful recharge the detail is reloaded, since btnOperate and the bottom
        // button may change once the deposit is paid.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            //充值之后重新加载
            handler.sendEmptyMessage(3)
        }
    }

    /**
     * Reloads on every resume so bid state and remaining time are fresh after returning from any
     * pushed page, and starts the stay-time clock.
     */
    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(4)
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds visible, truncated: 12,500 ms gives 12.
        val time = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, time)
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the countdown so the timer thread no longer posts messages for a finished
        // activity.
        super.onDestroy()
        destroyTimer()
    }

    /**
     * Fills the shared request with the car and dealer IDs and fetches the detail. Only a non-null
     * result replaces cwYgcDarDetail and rebuilds the page; a business error shows its message and
     * stops the refresh spinner.
     */
    private fun loadHeaderData() {
        subRequest!!.carID = auctionItemID
        subRequest!!.dealerID = userId
        request!!.param = subRequest
        service!!.ygcCarDetail(request, object : BussinessCallBack<CWYgcCarDetail>() {
            override fun onSuccess(result: ResponseInfo<CWYgcCarDetail>?) {
                if (result != null && result.result != null) {
                    cwYgcDarDetail = result.result //基本信息

                    resultHandler()
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(this@CWHelpSellCarDetailActivity, errorMessage)
                srlRoot.setRefreshing(false)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * Rebuilds the page from cwYgcDarDetail. Order: the detail twice, the car-condition row,
     * optional link rows, basic info, paperwork info, then parameter config. Each quick-menu entry
     * records itemCount - 1 right after its row is added, which is that row's position; with both
     * links present those rows sit at 3 and 4.
     */
    private fun resultHandler() {
        // Items, quick-menu entries and vehicle IDs are cleared first, so a reload never appends
        // to the previous page.
        adapter!!.getItems().clear()
        quickMenusBeanList.clear()
        if (vehicleList == null) {
            vehicleList = ArrayList()
        } else {
            vehicleList!!.clear()
        }
        // Position 0 is the "back to top" entry; the quick menu click treats position 0 as a
        // scroll to the very top.
        quickMenusBeanList.add(QuickMenusBean(0, "返回顶部"))

        //----------------------------更新基本信息----------------------------
        //设置车辆名称
        tvMinPriceIntro.text = cwYgcDarDetail!!.carName
        vehicleList!!.add(cwYgcDarDetail!!.carID)

        //头部图片
        sdvPic.setImageURI(Utils.getValidImagePath(context, cwYgcDarDetail!!.primaryImgPathPC, 1))

        // The same detail object is added at index 0 and index 1; the bottom first button and the
        // header click read it back from index 1.
        adapter!!.getItems().add(cwYgcDarDetail)

        adapter!!.getItems().add(cwYgcDarDetail)


        //----------------------------更新车况信息----------------------------
        val valueCarCondition = CWASDetailCarKeyValue("车况信息", "查看图片")
        // The car-condition row gets its group and header title so the sticky decoration draws the
        // header whose click opens the photos.
        val valueCarCondition2 = CWASDetailCarKeyValue()
        valueCarCondition2.item1 = ""
        valueCarCondition2.item2 = cwYgcDarDetail!!.carDetail
        valueCarCondition2.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_CAR_CONDITION
        valueCarCondition2.group = "车况信息"
        valueCarCondition2.groupTitle = valueCarCondition
        adapter!!.getItems().add(valueCarCondition2)

        //快捷菜单
        quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "车况信息"))

        // Stays -1 unless at least one link row is added, which decides whether the last list row
        // gets marked as the group's last child.
        var index = -1 //增加的分割线index (添加的cell数)

        //维修保养记录
        if (Utils.stringIsValid(cwYgcDarDetail!!.wbMobileUrl)) {
            val valueAppearance = CWASDetailCarKeyValue()
            valueAppearance.item1 = WEI_BAO_QUERY
            valueAppearance.item2 = cwYgcDarDetail!!.wbMobileUrl
            valueAppearance.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_LINK
            valueAppearance.group = "维保车谱"
            adapter!!.getItems().add(valueAppearance)

            //快捷菜单
            quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "维修保养"))
            index = adapter!!.getItems().size - 1 //目前cell数
        }

        //车谱报告记录
        if (Utils.stringIsValid(cwYgcDarDetail!!.cpMobileUrl)) {
            val valuePart = CWASDetailCarKeyValue()
            valuePart.item1 = CHE_PU_QUERY
            valuePart.item2 = cwYgcDarDetail!!.cpMobileUrl
            valuePart.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_LINK
            adapter!!.getItems().add(valuePart)

            //快捷菜单
            quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "车谱查询"))
            index = adapter!!.getItems().size - 1 //目前cell数
        }

        //分割线
        if (index > -1) {
            // Marks whichever link row was added last; with only the maintenance URL that is the
            // maintenance row.
            val valuePartLine = (adapter!!.getItems()[adapter!!.getItems().size - 1] as CWASDetailCarKeyValue)
            valuePartLine.setLastChild(true)
        }

        //----------------------------更新基础信息----------------------------
        val valueBaseInfo = CWASDetailCarKeyValue("基础信息", null)
        // Server rows are reused directly, with item type, group, shared header object and
        // last-child flag rewritten. Only the first row gets a quick-menu entry. Example: three
        // rows, and only the third has lastChild set.
        val countBaseInfo = cwYgcDarDetail!!.jiChu.size
        if (countBaseInfo > 0) {
            for (i in 0 until countBaseInfo) {
                cwYgcDarDetail!!.jiChu[i].itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_KEY_VALUE
                cwYgcDarDetail!!.jiChu[i].setLastChild(i == countBaseInfo - 1)
                cwYgcDarDetail!!.jiChu[i].group = "基础信息"
                cwYgcDarDetail!!.jiChu[i].groupTitle = valueBaseInfo
                adapter!!.getItems().add(cwYgcDarDetail!!.jiChu[i])

                //快捷菜单
                if (i == 0) {
                    quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "基础信息"))
                }
            }
        } else {
            // With no rows, an empty placeholder still carries the group so the header appears and
            // the quick menu has a target.
            val info = CWASDetailCarKeyValue()
            info.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_EMPTY
            info.group = "基础信息"
            info.groupTitle = valueBaseInfo
            adapter!!.getItems().add(info)

            //快捷菜单
            quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "基础信息"))
        }

        //----------------------------更新手续信息----------------------------
        val valueBaseTrans = CWASDetailCarKeyValue("手续信息", null)
        // Same treatment as basic info, for the paperwork rows.
        val countBaseTrans = cwYgcDarDetail!!.shouXu.size
        if (countBaseTrans > 0) {
            for (i in 0 until countBaseTrans) {
                cwYgcDarDetail!!.shouXu[i].itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_KEY_VALUE
                cwYgcDarDetail!!.shouXu[i].setLastChild(i == countBaseTrans - 1)
                cwYgcDarDetail!!.shouXu[i].group = "手续信息"
                cwYgcDarDetail!!.shouXu[i].groupTitle = valueBaseTrans
                adapter!!.getItems().add(cwYgcDarDetail!!.shouXu[i])

                //快捷菜单
                if (i == 0) {
                    quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "手续信息"))
                }
            }
        } else {
            val info = CWASDetailCarKeyValue()
            info.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_EMPTY
            info.group = "手续信息"
            info.groupTitle = valueBaseTrans
            adapter!!.getItems().add(info)

            //快捷菜单
            quickMenusBeanList.add(QuickMenusBean(adapter!!.itemCount - 1, "手续信息"))
        }

        //----------------------------更新参数配置----------------------------
        val valueParm = CWASDetailCarKeyValue("参数配置",
                "查看完整配置")
        // Options and replacements go into one group under the same header object.
        val optionCount = cwYgcDarDetail!!.xzPeiZhi.size
        val replaceCount = cwYgcDarDetail!!.gzPeiZhi.size

        var parmIndex = -1 //参数配置分组的首个cell位置

        // Marks the middle row, rounded down, with type 1 and all others with type 2. Example: 5
        // options gives step 2, and 4 options gives step 1.
        val step = (optionCount - 1) / 2
        for (i in 0 until optionCount) {
            val option = CWASDetailCarKeyValue()
            option.item1 = "选装配置"
            option.item2 = cwYgcDarDetail!!.xzPeiZhi[i] as String
            option.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_KEY_VALUE
            option.group = "参数配置"
            option.groupTitle = valueParm
            option.type = if (i == step) 1 else 2
            // An option row ends the group only when there are no replacement rows and it is the
            // last option.
            option.setLastChild(if (if (replaceCount == 0) i == optionCount - 1 else false) true else false)
            adapter!!.getItems().add(option)

            if (i == 0) {
                parmIndex = adapter!!.itemCount - 1
            }
        }

        // Replacement rows follow the same middle-row rule; the last replacement always closes the
        // group.
        val replaceStep = (replaceCount - 1) / 2
        for (i in 0 until replaceCount) {
            val replace = CWASDetailCarKeyValue()
            replace.item1 = "改装配置"
            replace.item2 = cwYgcDarDetail!!.gzPeiZhi[i] as String
            replace.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_KEY_VALUE
            replace.group = "参数配置"
            replace.groupTitle = valueParm
            replace.type = if (i == replaceStep) 1 else 2
            replace.setLastChild(i == replaceCount - 1)
            adapter!!.getItems().add(replace)

            if (i == 0) {
                // When replacements exist this overwrites the option position, so the quick menu
                // jumps to the first replacement row; otherwise it keeps the first option row.
                parmIndex = adapter!!.itemCount - 1
            }
        }

        // With neither options nor replacements, a placeholder row gives the config header and its
        // quick-menu entry a position.
        if (parmIndex == -1) {
            val info = CWASDetailCarKeyValue()
            info.itemType = CWHelpSellCarDetailAdapter.FLAG_ITEM_EMPTY
            info.group = "参数配置"
            info.groupTitle = valueParm
            adapter!!.getItems().add(info)
            parmIndex = adapter!!.itemCount - 1
        }

        //快捷菜单
        quickMenusBeanList.add(QuickMenusBean(parmIndex, "参数配置"))

        //根据车辆按钮状态，设置底部栏样式
        tvBottomThird.text = cwYgcDarDetail!!.btnName
        // Codes 1 to 3 use the orange background and 4 and 5 gray; 0, 6 and others keep the
        // layout's colour. Text always comes from btnName.
        when (cwYgcDarDetail!!.btnOperate) {
            0 -> {
            }
            1 -> {
                //我要出价
                tvBottomThird.setBackgroundColor(resources.getColor(R.color.c_ff7b04))
            }
            2 -> {
                //请先登录
                tvBottomThird.setBackgroundColor(resources.getColor(R.color.c_ff7b04))
            }
            3 -> {
                //充值保证金
                tvBottomThird.setBackgroundColor(resources.getColor(R.color.c_ff7b04))
            }
            4 -> {
                //经销商无权
                tvBottomThird.setBackgroundColor(resources.getColor(R.color.gray))
            }
            5 -> {
                tvBottomThird.setBackgroundColor(resources.getColor(R.color.gray))
            }
            6 -> {
            }
            else -> {
            }
        }

        srlRoot.setRefreshing(false)

        //快捷菜单view
        quickMnusView = CWAVDQuickMenusAlert(context, quickMenusBeanList, recyclerView)
        quickMnusView!!.setOnItemClickListener(object : CWAVDQuickMenusAlert.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // For a section, the app bar collapses and the row is scrolled to the top of the
                // list with offset 0. For position 0, the bar expands and the list returns to the
                // top.
                if (position > 0) {
                    appbar.setExpanded(false, true)
                    layoutManager!!.scrollToPositionWithOffset(position, 0)
                } else {
                    appbar.setExpanded(true, true)
                    recyclerView.scrollToPosition(position)
                }
            }
        })

        //重新加载列表数据
        adapter!!.notifyDataSetChanged()

        // Restarts the countdown from the fresh surplusSeconds, resetting count.
        startTimer()
    }

    /**
     * Opens the bid dialog for the car in mode 1. Its callback sends the bid and shows a progress
     * dialog until the request finishes. A non-null result reloads the page through message 4, and
     * a business error shows its message.
     */
    private fun goBidPrice(car: CWYgcCarDetail) {
        val fragment = CWSelpSellCustomFragment.newInstance(1, car)
        fragment.setListener { carId, business, bzjPrice, bidPrice ->
            Utils.toast(context, bzjPrice.toString() + "")
            fragment!!.dismiss()
            progressDialog.show()
            val parms = CWParamsRequest<YgcCarBidPriceRequest>()
            val request = YgcCarBidPriceRequest()
            // The request uses the page's car ID and the logged-in dealer's ID rather than the
            // carId passed to the callback.
            request.carID = auctionItemID
            request.bidPrice = bzjPrice
            request.dealerID = account.getUserID()
            // Device type 1 marks the request as coming from the app; the device detail string
            // comes from DeviceUtils.
            request.deviceType = 1 //APP端
            request.deviceTypeDetail = DeviceUtils.getDeceiveDetail()

            parms.param = request

            service!!.ygcCarBidPrice(parms, object : BussinessCallBack<Int?>() {
                override fun onSuccess(responseInfo: ResponseInfo<Int?>) {
                    if (responseInfo.result != null) {
                        Utils.toast(context, "出价成功！")
                        handler.sendEmptyMessage(4) //刷新车辆详细数据
                    }
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                    // The progress dialog shown before the request is dismissed here rather than
                    // in the success or error handlers.
                    progressDialog.dismiss()
                }
            })
        }
        // Shown with the tag "dialog" on the activity's fragment manager.
        fragment!!.show(getSupportFragmentManager(), "dialog")
    }
}
