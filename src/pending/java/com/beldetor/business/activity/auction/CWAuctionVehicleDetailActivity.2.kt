package com.beldetor.business.activity.auction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionReceiveAPTimeOfCJP
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.auction.CWASDetailBannerUtils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.util.Utils
import java.math.BigInteger

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener,
    WSWatcher {
    private var pageSource = 0

    // 当前展示车辆的id
    private var auctionItemID = 0

    // 首次加载的车辆id
    private var auctionItemIDOfInit = 0

    // 是否为下一辆车
    private var isNextCar = false
    private var auctionSessionID = 0

    private var type = 0

    /**
     * 是否打开底部的view
     */
    private var showBottom = false

    private var bannerUtils: CWASDetailBannerUtils? = null

    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null

    private var carOfHeader: CWASDetailComplete? = null

    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var popupPriceDialog: Boolean = false
    private var lastCarCount = 0
    private var canAutoJumpNextOfCJP = false

    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        val insets = bars
        rootView?.setPadding(
            Utils.toNumeric(insets?.left), 0,
            Utils.toNumeric(insets?.right), Utils.toNumeric(insets?.bottom)
        )
    }

    override fun onBackPressed() {
        var isFullscreen = false
        // Back first leaves fullscreen video. The page closes only when no video was fullscreen.
        if (bannerUtils != null) {
            if (bannerUtils!!.bannerLibPlayerView != null) {
                if (bannerUtils!!.bannerLibPlayerView?.isFullscreen() ?: false) {
                    isFullscreen = true
                    bannerUtils!!.bannerLibPlayerView?.exitFullscreen()
                }
            }
        }
        if (!isFullscreen) {
            if (isNextCar) {
                // RESULT_OK is set only after switching to a next car, so the caller learns the
                // shown vehicle changed.
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    // 出价推送
    private fun setPushInfo(receive: CWAuctionReceiveVehicle?) {
        // Returns when there is no adapter, or when the push has no vehicle id and the adapter
        // holds no items.
        if (adapter == null || (receive!!.aid <= 0 && !Utils.listIsValid(adapter!!.items))) {
            return
        }
        val car = carOfHeader
        // Pushes for any vehicle other than the one in the header are ignored.
        if (car == null || car.auctionItemID != receive.aid) {
            return
        }
        if (receive.bpt == 1) { // 明拍出价
            Log.i(
                "CusCountDownTimerAAAA",
                "setPushInfo: myBidPrice:" + car.getMyBidPrice() + " " +
                        "maxPrice:" + car.getMaxPrice() + " auctionType:" + car.getAuctionType()
            )
            // This test runs before maxPrice is replaced below, so it compares against the
            // previous highest price. While my bid stays above it in auction type 3, the current
            // warningLamp2 is kept.
            if (!(car.myBidPrice > car.maxPrice && car.auctionType == 3)) {
                car.warningLamp2 = receive.wl2
            }
            car.maxPrice = receive.bp
            if (receive.ist == 1) { // 延时 更新时间
                car.mpEndTime = receive.mt
            }
            // Commission and poundage change only for my own bids. Other bidders' pushes update
            // only the shared price and rank.
            if (userId == receive.did) { // 我的出价
                car.myBidPrice = receive.bp
                // 佣金
                car.myCommission = receive.ca
                car.myPoundage = receive.sa
            }
            car.myBidPriceRank = receive.rl
            car.bidPriceType = receive.bpt
            car.priceAnimateCount = 1
            car.localCjpMpPriceRankIntro = ""
            // 修改排名位文案
            if (car.auctionType == 3 && car.showCjpApTs != 3) {
                if (userId == receive.did) {
                    if (receive.rl == 1) {
                        car.localCjpMpPriceRankIntro = "超过暗拍最高价"
                    } else {
                        car.localCjpMpPriceRankIntro = "低于暗拍最高价"
                    }
                } else {
                    car.localCjpMpPriceRankIntro = ""
                }
            }
            // Recomputed after the new maxPrice is set. Location 2 applies only when my bid is
            // still above it in auction type 3.
            car.localWarningLampLocation = if (car.myBidPrice > car.maxPrice &&
                car.auctionType == 3
            ) {
                2
            } else {
                1
            }
            holder?.init(holder, car, "setPushInfo 明拍出价")
        } else if (receive.bpt == 2) { // 暗拍出价
            // For a sealed bid, only my own push changes my price, fees and remaining count.
            // Another bidder's sealed bid changes only bidPriceType.
            if (userId == receive.did) {
                car.warningLamp2 = receive.wl2
                car.apBidPriceSurplusCount = receive.ac
                car.myBidPrice = receive.bp
                car.myCommission = receive.ca
                car.myPoundage = receive.sa
                car.localWarningLampLocation = 2
            }
            car.bidPriceType = receive.bpt
            holder?.init(
                holder,
                car,
                "setPushInfo 暗拍出价"
            )
        }
        // Runs for every matching push, including bpt values other than 1 and 2.
        toDownOfTopTip(car)
        var isFullscreen = false
        if (bannerUtils != null) {
            if (bannerUtils!!.bannerLibPlayerView != null) {
                if (bannerUtils!!.bannerLibPlayerView?.isFullscreen() ?: false) {
                    isFullscreen = true
                }
            }
        }
        // 仅在当前页面处于前台时播放新出价提示音
        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !isFullscreen && ForegroundCallbacks.activity != null &&
            !ForegroundCallbacks.activity.isFinishing() && !ForegroundCallbacks.activity.isDestroyed() &&
            context != null && !context.isFinishing() && !context.isDestroyed()
            && ForegroundCallbacks.activity === context
        ) {
            // The sound plays only when the video is not fullscreen, the special-app check is
            // false, and this live activity is the current foreground one.
            CWAuctionVehicleUtils.playVoiceOfNewPrice()
        }
        if (car.auctionType == 7) {
            lastCarCount = 0
            // Throws if handler has not been assigned yet.
            handler!!.sendEmptyMessage(4)
        }

    }

    // 暗拍/明拍时间更新推送
    private fun setPushInfo(receive: CWAuctionReceiveAPTimeOfCJP?) {
        if (receive == null ||
            !Utils.listIsValid(receive.cet) ||
            adapter == null ||
            !Utils.listIsValid(adapter!!.items)
        ) {
            return
        }
        val car = carOfHeader
        for (item in receive.cet) {
            if (car != null && car.auctionItemID == item.aid) {
                // aet and cts are multiplied by 1000 to get milliseconds. For example, aet=100 and
                // cts=30 give a start of 100000 and an end of 130000.
                val startMp =
                    BigInteger(java.lang.String.valueOf(item.aet)).multiply(BigInteger("1000"))
                val endMp =
                    startMp.add(BigInteger(java.lang.String.valueOf(receive.cts)).multiply(BigInteger("1000")))
                    .toLong()
                // 分段开始时间
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                // Formatted in the default time zone, with a colon before the milliseconds.
                val apStart = sdf.format(java.util.Date(startMp.toLong()))
                // 分段结束时间
                val mpEndTime = sdf.format(java.util.Date(endMp))
                // The sealed segment ends at the same moment the open segment starts.
                car.apEndTime = apStart
                car.mpStartTime = apStart
                car.mpEndTime = mpEndTime
                Log.i(
                    "CusCountDownTimerAAAA",
                    "setPushInfo: apEndTime:" + car.apEndTime + " mpEndTime:" + car.mpEndTime
                )
                holder?.init(holder, car, "setPushInfo 暗拍明拍时间更新")
                // Only the first entry matching the header vehicle is applied.
                break
            }
        }
    }


    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    private var handler: Handler? = null
    override fun initData() {
        updateNavigationBar(
            ContextCompat.getColor(context, R.color.bg2_color), true
        )
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0)
                auctionItemIDOfInit = auctionItemID
            }
            if (intent.hasExtra("auctionSessionID")) {
                auctionSessionID = intent.getIntExtra("auctionSessionID", 0)
            }
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0)
            }
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getIntExtra("pageSource", 0)
            }
            if (intent.hasExtra("popupPriceDialog")) {
                popupPriceDialog = intent.getBooleanExtra("popupPriceDialog", false)
            }
            if (intent.hasExtra("showBottom")) {
                showBottom = intent.getBooleanExtra("showBottom", true)
            }
            if (intent.hasExtra("canAutoJumpNextOfCJP")) {
                canAutoJumpNextOfCJP = intent.getBooleanExtra("canAutoJumpNextOfCJP", false)
            }
        }
        // This only alerts. The page keeps running with an id of 0.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    override fun bindView() {
        // 重新注册WebSocket监听
        WSHelp.getInstance()
            .remove(this as WSWatcher)
        // Removing before adding keeps repeated bindView calls from registering this watcher
        // twice.
        WSHelp.getInstance()
            .add(this as WSWatcher)
        initView()
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) {
                    return
                }
                // Acts only when this activity is alive and is the foreground activity.
                when (intent.action) {
                    "BeldeTor_BecameForeground" -> if (ForegroundCallbacks.activity == null || ForegroundCallbacks.activity.isFinishing() ||
                        ForegroundCallbacks.activity.isDestroyed()
                    ) {
                    } else if (context == null || context.isFinishing() ||
                        context.isDestroyed()
                    ) {
                    } else if (ForegroundCallbacks.activity === context) {
                        // pageSource 25 posts message 5, and every other source posts message 4.
                        if (pageSource == 25) {
                            getHandler().sendEmptyMessage(5)
                        } else {
                            getHandler().sendEmptyMessage(4)
                        }
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

}
