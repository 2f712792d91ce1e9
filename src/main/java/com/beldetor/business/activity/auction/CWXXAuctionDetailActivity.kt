/*
 * Shows one offline auction session. It loads the session detail and its cars from the auction
 * service and lists them as one header row followed by car rows in a pull-to-refresh list. A
 * bottom bar then lets the dealer sign up, enter the session screen, dial the auctioneer or pick a
 * map app. loadData is the single reload path: it clears dataDetail, fills it from the reply, and
 * in onFinish rebuilds the list, the bottom bar, the live-room button and the must-read notice.
 * signUp posts a sign-up request and branches on the reply's messageType into dialogs, fragments
 * or navigation, and some of those paths call signUp again or lead to a reload through
 * onActivityResult.
 */
package com.beldetor.business.activity.auction

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity
import com.beldetor.business.adapter.auction.CWXXAuctionDetailAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.XxpSessionCarDetailParamRequest
import com.beldetor.business.dto.auction.XxpSessionSignUpParamRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.XxpSessionCarDetailCarItemModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailModel
import com.beldetor.business.entity.auction.XxpSessionSignUpModel
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWXXAVDetailSignUpFragment
import com.beldetor.business.fragment.auction.CWXXAVDetailSignUpResultFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.db.UserUtils
import com.lidroid.xutils.http.ResponseInfo

/**
 * Implements View.OnClickListener so the bottom-bar buttons and the live-room label share one
 * onClick that dispatches on the view id.
 */
class CWXXAuctionDetailActivity : CWCommonBaseActivity(), View.OnClickListener {

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * Created on first use, which is the loadData call at the end of bindView, and reused for the
     * sign-up request.
     */
    private val service by lazy { ServiceUtils.getService(this, CWAuctionService::class.java) }
    /**
     * Lazy, so it is built when showBiddingIntro first runs; onDestroy calls release on it, which
     * builds it at that point if the intro was never shown.
     */
    private val recordUtils by lazy { CWAuctionRecordUtils(context) }

    /**
     * Missing extra gives 0; the value is sent with both requests and passed to sharing, the
     * sign-up fragments and the session screen.
     */
    private var auctionSessionID = 0
    private var fromMainActivity = false
    /**
     * Never read for decisions here; it is only forwarded to the vehicle detail and session
     * screens.
     */
    private var pageSource = 1

    /**
     * Null from the start of each loadData until a reply with a non-null result arrives; every
     * method that reads it either checks for null first or is reached only after such a check.
     */
    private var dataDetail: XxpSessionCarDetailModel? = null
    private var adapter: CWXXAuctionDetailAdapter? = null

    //bottom
    private lateinit var llBottom: LinearLayout
    /**
     * The one button shared by sign-up and session entry; onClick decides which action runs from
     * the flags in dataDetail, not from the label.
     */
    private lateinit var tvBottomSignUpEnter: TextView
    /**
     * Container for the tip, the dial action and the map action, shown only in the get-into state
     * for auctionType values other than 6.
     */
    private lateinit var llBottomXXP: LinearLayout
    private lateinit var tvBottomXXPTip: TextView
    private lateinit var tvBottomXXPActionA: TextView
    private lateinit var tvBottomXXPActionB: TextView

    private lateinit var flQuickCollect: FrameLayout
    private lateinit var tvLiveRoom: TextView

    /**
     * Held in fields so that showing a new sign-up dialog first dismisses the previous one, and so
     * that onDestroy can dismiss whatever is still open.
     */
    private var signUpFragment: CWXXAVDetailSignUpFragment? = null
    private var signUpResultFragment: CWXXAVDetailSignUpResultFragment? = null

    /**
     * Set in initView and used in onClick to test whether either supported map app is installed
     * before the map chooser is offered.
     */
    private var mapUtils: MapUtils? = null
    private var mapChoiceFragment: CWMapChoiceFragment? = null

    override fun getContentView(): Int {
        return R.layout.cw_activity_xx_auction_detail
    }

    /**
     * Missing extras fall back to 0, false and 1; these fields are set before bindView runs.
     */
    override fun initData() {
        auctionSessionID = intent.getIntExtra("auctionSessionID", 0)
        fromMainActivity = intent.getBooleanExtra("fromMainActivity", false)
        pageSource = intent.getIntExtra("pageSource", 1)
    }

    /**
     * Order matters: initView binds the lateinit views that initBottomAction and the loadData
     * callback touch, so loadData must come last.
     */
    override fun bindView() {
        this.setTitle()
        this.initView()

        this.initBottomAction()
        this.loadData(EnumConst.FreshActionType.NONE)
    }

    private fun setTitle() {
        // The share icon shares with type 1 and the session ID; the last flag passed to share is
        // false.
        CWActivityHeaderHelper(this).initHeaderPic("竞价车辆", true, false, true, R.mipmap.cw_btn_share_black, null) { v ->
            CWShareUtils(context).share(1, auctionSessionID, false)
        }
        val ivTitleBack = findViewById<View>(R.id.ivTitleBack)
        // Clears the back icon's background so it blends with the header; tapping it goes through
        // onBackPressed like the system back key.
        ivTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        ivTitleBack.setOnClickListener { this@CWXXAuctionDetailActivity.onBackPressed() }
    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        llBottom = findViewById(R.id.llBottom)
        tvBottomSignUpEnter = findViewById(R.id.tvBottomSignUpEnter)
        llBottomXXP = findViewById(R.id.llBottomXXP)
        tvBottomXXPTip = findViewById(R.id.tvBottomXXPTip)
        tvBottomXXPActionA = findViewById(R.id.tvBottomXXPActionA)
        tvBottomXXPActionB = findViewById(R.id.tvBottomXXPActionB)

        flQuickCollect = findViewById(R.id.flQuickCollect)
        tvLiveRoom = findViewById(R.id.tvLiveRoom)

        mapUtils = MapUtils(context)

        // The refresh spinner cycles through these four colors while a reload is running.
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // A pull gesture calls loadData with REFRESH, which keeps the spinner on until the
        // request's onFinish turns it off.
        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }

        adapter = CWXXAuctionDetailAdapter(this, ArrayList()).apply {
            // The guard skips null adapters, empty lists and positions outside the data, so a
            // stale tap cannot index out of range.
            setOnItemClickListener { adapterBase, _, position ->
                if (adapterBase != null && Utils.listIsValid(adapterBase.data) && position >= 0 && position < adapterBase.data.size) {
                    val `object` = adapterBase.data[position]
                    // Only car rows open a screen; the header row is a different model type, so
                    // tapping it does nothing.
                    if (`object` is XxpSessionCarDetailCarItemModel) {
                        val itemModel: XxpSessionCarDetailCarItemModel = `object`
                        // The vehicle screen opens with its bottom bar hidden, and the
                        // VEHICLE_DETAIL request code makes onActivityResult reload this page when
                        // the user comes back.
                        this@CWXXAuctionDetailActivity.startActivityForResult(
                            Intent(this@CWXXAuctionDetailActivity.context, CWAuctionVehicleDetailActivity::class.java)
                                .putExtra("auctionItemID", itemModel.auctionItemID)
                                .putExtra("pageSource", this@CWXXAuctionDetailActivity.pageSource)
                                .putExtra("showBottom", false),
                            ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL
                        )
                    }
                }
            }

            // The instructions link inside a row opens the bidding notice in browse mode, unlike
            // the automatic display after a load, which passes false.
            setOnItemChildClickListener { _, view, _ ->
                if (view.id == R.id.llBiddingInstructions) {
                    this@CWXXAuctionDetailActivity.showBiddingIntro(true)
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Every row, including the last, gets a bottom gap of 10dp, converted to pixels for the
        // current screen density.
        recyclerView.addItemDecoration(BottomSpaceItemDecoration(DisplayUtil.dip2px(this, 10f)))
        recyclerView.adapter = adapter

        //收藏/提醒
        flQuickCollect.visibility = View.VISIBLE
        // The live-room button starts hidden with an empty tag; each load fills the tag from
        // liveID and shows the button only for a valid ID.
        tvLiveRoom.tag = null
        tvLiveRoom.visibility = View.GONE
        tvLiveRoom.setOnClickListener(this@CWXXAuctionDetailActivity)
        // dataDetail is still null here, so this call only hides the bottom bar until the first
        // reply arrives.
        this.setBottomAction()
    }

    /**
     * Resets the bar before any data arrives: it stays hidden and the two action labels are fixed,
     * while the tip and the sign-up label are filled later by setBottomAction.
     */
    private fun initBottomAction() {
        llBottom.visibility = View.GONE
        tvBottomSignUpEnter.text = ""
        tvBottomXXPTip.text = ""
        tvBottomXXPActionA.text = "联系拍卖方"
        tvBottomXXPActionB.text = "地图导航"

        val listener = this@CWXXAuctionDetailActivity
        tvBottomSignUpEnter.setOnClickListener(listener)
        tvBottomXXPActionA.setOnClickListener(listener)
        tvBottomXXPActionB.setOnClickListener(listener)
    }

    /**
     * NONE shows the blocking progress dialog and REFRESH shows the swipe spinner; any other type
     * shows neither, and onFinish hides both in every case.
     */
    private fun loadData(actionType: EnumConst.FreshActionType) {
        if (actionType == EnumConst.FreshActionType.NONE) {
            showProgressDialog()
        } else if (actionType == EnumConst.FreshActionType.REFRESH) {
            swipeRefreshLayout.isRefreshing = true
        }

        // Cleared before the request so a failed or empty reply leaves an empty list and a hidden
        // bar rather than stale data from the last load.
        dataDetail = null

        val param = XxpSessionCarDetailParamRequest()
        val paramRequest = CWParamsRequest<XxpSessionCarDetailParamRequest>()
        paramRequest.setParam(param)

        param.auctionSessionID = auctionSessionID
        // A missing account sends dealerID 0.
        param.dealerID = (account?.userID ?: 0)

        service.getXxpSessionCarDetail(paramRequest, object : BussinessCallBack<XxpSessionCarDetailModel>() {
            override fun onSuccess(result: ResponseInfo<XxpSessionCarDetailModel>?) {
                // A null result keeps dataDetail null, so onFinish then clears the list and hides
                // the bar.
                if (result?.result != null) {
                    dataDetail = result.result
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.alert(context, Utils.toString(errorMessage))
            }

            // Builds the rows from whatever dataDetail holds. For example, a detail with three
            // cars gives four rows: the header tagged itemType 2, then the three cars tagged
            // itemType 1. A null detail gives an empty list.
            override fun onFinish() {
                super.onFinish()
                val data: ArrayList<CWListType> = ArrayList()
                if (dataDetail != null) {
                    dataDetail!!.itemType = 2
                    data.add(dataDetail!!)
                    if (Utils.listIsValid(dataDetail!!.carList)) {
                        for (model in dataDetail!!.carList!!) {
                            model.itemType = 1
                            data.add(model)
                        }
                    }
                }
                if (adapter != null) {
                    // setNewData replaces the whole list, so an empty list here clears any rows
                    // from the previous load.
                    adapter!!.setNewData(data as MutableList<CWListType>?)
                }
                setBottomAction()
                // When isMustRead is 1, the notice opens on every load and refresh in non-browse
                // mode.
                if (dataDetail != null && dataDetail!!.isMustRead == 1) {
                    showBiddingIntro(false)
                }

                // The tag carries the live ID to onClick; with no detail the tag becomes the
                // string form of null, and the button stays hidden because that ID is not valid.
                tvLiveRoom.tag = Utils.toString(dataDetail?.liveID)
                tvLiveRoom.visibility = if(Utils.stringIsValid(dataDetail?.liveID)) View.VISIBLE else View.GONE

                swipeRefreshLayout.isRefreshing = false
                dismissProgressDialog()
            }
        })
    }

    /**
     * Decision table: no detail hides the bar. isBtnWybm 1 shows the sign-up state. Otherwise,
     * isBtnGetInto 1 shows the get-into state, and anything else hides the bar. Example: isBtnWybm
     * 0, isBtnGetInto 1 and auctionType 6 show only the enter button.
     */
    private fun setBottomAction() {
        if (dataDetail == null) {
            llBottom.visibility = View.GONE
            return
        }

        // Both parts are hidden first, so each branch below only has to turn on what it needs.
        tvBottomSignUpEnter.visibility = View.GONE
        llBottomXXP.visibility = View.GONE

        if (dataDetail!!.isBtnWybm == 1) {
            llBottom.visibility = View.VISIBLE
            // An xxpSignUpID above 0 hides the button. The label depends on auctionType: 5 uses
            // the sign-up text, and every other type uses the enter-session text.
            tvBottomSignUpEnter.visibility = if (dataDetail!!.xxpSignUpID > 0) View.GONE else View.VISIBLE
            tvBottomSignUpEnter.text = if (dataDetail!!.auctionType == 5) "我要报名" else "进入拍卖会场"
        }
        else {

            if (dataDetail!!.isBtnGetInto == 1) {
                setBtnGetIntoLayout()
            }
            else {
                llBottom.visibility = View.GONE
            }
        }
    }

    /**
     * Requires a non-null dataDetail; it is called from setBottomAction after the null check and
     * from the messageType 0 branch of signUp. auctionType 6 shows only the enter button. Any
     * other type shows the tip row, whose start time is formatted with FORMAT_MDHM_2 and drawn in
     * red through HTML font tags.
     */
    private fun setBtnGetIntoLayout() {
        llBottom.visibility = View.VISIBLE
        tvBottomSignUpEnter.visibility =
            if (dataDetail!!.auctionType == 6) View.VISIBLE else View.GONE
        tvBottomSignUpEnter.text =
            if (dataDetail!!.auctionType == 6) "进入拍卖会场" else ""
        llBottomXXP.visibility =
            if (dataDetail!!.auctionType == 6) View.GONE else View.VISIBLE
        tvBottomXXPTip.text = if (dataDetail!!.auctionType == 6) ""
            else Html.fromHtml(
                String.format(
                    "<font color='#454545'>请在</font>" +
                            "<font color='#EE0B02'>%s</font><font color='#454545'>前到达线下拍卖场次参与拍卖" +
                            "</font>",
                    DateUtil.format(dataDetail!!.startTime, DateUtil.FORMAT_MDHM_2)
                )
            )
    }

    /**
     * isAgreeFreeze defaults to 0; the messageType 5 dialog sends the same request again with 1
     * once the user confirms.
     */
    fun signUp(isAgreeFreeze: Int = 0) {
        showProgressDialog()
        val param = XxpSessionSignUpParamRequest()
        val paramRequest = CWParamsRequest<XxpSessionSignUpParamRequest>()
        paramRequest.setParam(param)

        param.auctionSessionID = auctionSessionID
        param.dealerID = (account?.userID ?: 0)
        param.isAgreeFreeze = isAgreeFreeze

        service.xxpSessionSignUp(paramRequest, object : BussinessCallBack<XxpSessionSignUpModel>() {
            override fun onSuccess(result: ResponseInfo<XxpSessionSignUpModel>?) {
                // Any exception thrown while handling the reply is logged, including a null
                // dataDetail under messageType 0. The detail is then reloaded so the bottom bar
                // matches the server, and onFinish still dismisses the progress dialog.
                try {
                    if (result?.result != null) {
                        val message = Utils.toString(result.result.message)
                        val tel = Utils.toString(result.result.tel)
                        // Each messageType has its own dialog or action; values not listed here
                        // (for example 6) leave the page unchanged.
                        when (result.result.messageType) {
                            // For auctionType 5, the reply is shown in a result dialog and the bar
                            // switches to the get-into state locally, with no reload.
                            0 -> if (dataDetail!!.auctionType == 5) {    //邀请-直接弹框
                                try {
                                    // Dismissing the old dialog sits in its own try, so a failure
                                    // there does not stop the new dialog from being shown.
                                    if (signUpResultFragment != null) {
                                        signUpResultFragment!!.dismiss()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                signUpResultFragment = null
                                signUpResultFragment = CWXXAVDetailSignUpResultFragment.newInstance(auctionSessionID, dataDetail!!.auctionType, result.result)
                                // btnAction 1 also opens the session screen; every action
                                // dismisses the dialog.
                                signUpResultFragment?.setListener { btnAction, bean ->
                                    if (btnAction == 1) {
                                        this@CWXXAuctionDetailActivity.startActivityForResult(
                                            Intent(context, CWXXAuctionDetailSessionActivity::class.java)
                                                .putExtra("sessionId", this@CWXXAuctionDetailActivity.auctionSessionID)
                                                .putExtra("pageSource", this@CWXXAuctionDetailActivity.pageSource),
                                            ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                                    }
                                    if (signUpResultFragment != null) {
                                        signUpResultFragment!!.dismiss()
                                    }
                                }
                                signUpResultFragment?.show(supportFragmentManager, "CWXXAVDetailSignUpResultFragment")
                                // Flipping the flags in memory sends later taps on the shared
                                // button to the get-into branch of onClick.
                                dataDetail!!.isBtnWybm = 0
                                dataDetail!!.isBtnGetInto = 1
                                setBtnGetIntoLayout()
                            } else { //非邀请-直接进入拍卖会场
                                dataDetail!!.isBtnWybm = 0
                                dataDetail!!.isBtnGetInto = 1
                                setBtnGetIntoLayout()
                                // Other auctionTypes open the session screen right away only for
                                // type 6; for the rest, only the bar changes.
                                if (dataDetail!!.auctionType == 6) {
                                    this@CWXXAuctionDetailActivity.startActivityForResult(
                                        Intent(context, CWXXAuctionDetailSessionActivity::class.java)
                                            .putExtra("sessionId", this@CWXXAuctionDetailActivity.auctionSessionID)
                                            .putExtra("pageSource", this@CWXXAuctionDetailActivity.pageSource),
                                        ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                                }
                            }

                            // The confirm button first runs the login check through doLoginProcess
                            // and opens the user info screen only when it returns true.
                            1 -> Utils.fullAlert(context,
                                "申请签约",
                                message,
                                "申请签约",
                                "取消",
                                object : Utils.AlertFullCallback {
                                    override fun okAlert() {
                                        if (UserUtils.doLoginProcess(context, CWLoginActivity::class.java)) {
                                            Utils.startActivity(context, CWUserInfoActivity::class.java)
                                        }
                                    }

                                    override fun cancelAlert() {

                                    }
                                })

                            // Types 2 and 4 show the sign-up fragment with the reply; its
                            // btnAction 1 dismisses it and calls signUp again with the default
                            // isAgreeFreeze 0.
                            2, 4 -> {
                                try {
                                    if (signUpFragment != null) {
                                        signUpFragment!!.dismiss()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                signUpFragment = null
                                signUpFragment = CWXXAVDetailSignUpFragment.newInstance(auctionSessionID, result.result)
                                signUpFragment?.setListener { btnAction, bean ->
                                    if (btnAction == 1) {
                                        try {
                                            if (signUpFragment != null) {
                                                signUpFragment!!.dismiss()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        signUpFragment = null
                                        signUp()
                                    }
                                }
                                signUpFragment?.show(supportFragmentManager, "CWXXAVDetailSignUpFragment")
                            }

                            3 -> Utils.fullAlert(context,
                                "提示",
                                message,
                                "联系客服",
                                "取消",
                                object : Utils.AlertFullCallback {
                                    override fun okAlert() {
                                        // ACTION_DIAL only fills in the dialer with the number
                                        // from the reply; the user still has to place the call.
                                        val uri = Uri.parse(String.format("tel:%s", tel))
                                        val it = Intent(Intent.ACTION_DIAL, uri)
                                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        this@CWXXAuctionDetailActivity.startActivity(it)
                                    }

                                    override fun cancelAlert() {
                                    }
                                })

                            5 -> Utils.fullAlert(context,
                                "提示",
                                message,
                                "确认报名",
                                "取消",
                                object : Utils.AlertFullCallback {
                                    override fun okAlert() {
                                        // Sends the request again, this time with isAgreeFreeze 1.
                                        signUp(1)
                                    }

                                    override fun cancelAlert() {
                                    }
                                })

                            7 -> Utils.fullAlert(context,
                                "提示",
                                message,
                                "去认证",
                                "取消",
                                object : Utils.AlertFullCallback {
                                    override fun okAlert() {
                                        // Opens real-name verification with a request code whose
                                        // RESULT_OK return makes onActivityResult reload this
                                        // page.
                                        val intent = Intent(context, CWRealNameAuthActivity::class.java).putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_USER_AUTH)
                                        Utils.startIntent(context, intent, ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE)
                                    }

                                    override fun cancelAlert() {
                                    }
                                })

                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    loadData(EnumConst.FreshActionType.REFRESH)
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.alert(context, Utils.toString(errorMessage))
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBottomSignUpEnter -> {
                // The sign-up check comes first, so a detail with both flags set to 1 signs up
                // rather than entering. A non-empty noBidMsg blocks entry and is shown instead.
                if (dataDetail != null && dataDetail!!.isBtnWybm == 1) {
                    signUp()
                } else if (dataDetail != null && dataDetail!!.isBtnGetInto == 1) {
                    if (Utils.stringIsValid(dataDetail?.noBidMsg)) {
                        Utils.alert(context, Utils.toString(dataDetail?.noBidMsg))
                    } else {
                        this@CWXXAuctionDetailActivity.startActivityForResult(
                            Intent(context, CWXXAuctionDetailSessionActivity::class.java)
                                .putExtra("sessionId", this@CWXXAuctionDetailActivity.auctionSessionID)
                                .putExtra("pageSource", this@CWXXAuctionDetailActivity.pageSource),
                            ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                    }
                }
            }

            R.id.tvBottomXXPActionA -> {
                // The number comes from dataDetail.tel and goes straight into the dialer.
                val uri = Uri.parse(String.format("tel:%s", dataDetail?.tel))
                val it = Intent(Intent.ACTION_DIAL, uri)
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
            }

            R.id.tvBottomXXPActionB -> {
                // The chooser is offered only when at least one of the two supported map apps is
                // installed; the address passed is chkAddress, or an empty string when the detail
                // is null.
                if (mapUtils != null && (mapUtils!!.hasAMap() || mapUtils!!.hasBaiDuMap())) {
                    try {
                        if (mapChoiceFragment != null) {
                            mapChoiceFragment!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mapChoiceFragment = null
                    mapChoiceFragment = CWMapChoiceFragment.newInstance(Utils.toString(dataDetail?.chkAddress))
                    mapChoiceFragment?.show(supportFragmentManager, "CWMapChoiceFragment")
                } else {
                    Utils.toast(context, "没有安装其他地图应用，请安装后再试。")
                }
            }
            R.id.tvLiveRoom -> {
                // Reads the ID stored in the tag by loadData, so the button acts on the last
                // loaded detail.
                val liveRoomID = Utils.toString(v?.tag)
                if(Utils.stringIsValid(liveRoomID)){
                    CWLiveUtils.enterRoom(context, liveRoomID)
                }
            }
            else -> {

            }
        }
    }

    // 竞价说明弹框，未同意时退出页面
    private fun showBiddingIntro(isBrowse: Boolean = true) {
        // Copies only the fields the notice needs into a new bean; isBrowse is passed through, so
        // the user-opened and automatic displays can behave differently.
        if(dataDetail == null) return
        val bean = CWASDetailComplete().apply {
            auctionSessionID = dataDetail!!.auctionSessionID
            institutionID = dataDetail!!.institutionID
            auctionExplainVersionNo = dataDetail!!.auctionExplainVersionNo
            explainUrl = dataDetail!!.explainUrl
            isMustRead = dataDetail!!.isMustRead
        }
        recordUtils.dialogAuctionDetail3(isBrowse, bean, object : CWAuctionRecordUtils.OnAgreementRecord {
            override fun onSuccess(isAgree: Boolean) {
                if (!isAgree) {
                    this@CWXXAuctionDetailActivity.onBackPressed()
                }
            }

            // A failed record leaves the user on the page.
            override fun onFail(errorMessage: String) {
            }
        })
    }

    /**
     * VEHICLE_DETAIL reloads on any result code, because both the vehicle screen and the session
     * screen are started with it. RECHARGE and real-name returns reload only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            //充值完成，刷新列表
            requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK -> {
                this.loadData(EnumConst.FreshActionType.REFRESH)
            }

            //查看车辆详情返回，刷新列表数据
            requestCode == ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL -> {
                this.loadData(EnumConst.FreshActionType.REFRESH)
            }

            //实名认证返回，刷新列表
            requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE && resultCode == Activity.RESULT_OK -> {
                this.loadData(EnumConst.FreshActionType.REFRESH)
            }
            else -> {

            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onRestart() {
        super.onRestart()

    }

    /**
     * Each dismissal and the release run in their own try, so a failure in one does not skip the
     * rest; super.onDestroy runs last.
     */
    override fun onDestroy() {
        try {
            if (mapChoiceFragment != null)
                mapChoiceFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mapChoiceFragment = null
        try {
            recordUtils.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (signUpFragment != null)
                signUpFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        signUpFragment = null
        try {
            if (signUpResultFragment != null)
                signUpResultFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        signUpResultFragment = null

        super.onDestroy()
    }

    /**
     * Applies the same bottom offset to every item and leaves the other sides at zero, so rows are
     * spaced evenly with a gap after the last one too.
     */
    class BottomSpaceItemDecoration(private val bottomSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = bottomSpace
        }
    }

}
