package com.beldetor.business.activity.auction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.fragment.auction.CWDCHRechargeFragment
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.fragment.auction.CWXXAVDetailFeeIntroFragment
import com.beldetor.business.fragment.common.CWMapChoiceFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.auction.CWServerTimeUtils
import com.beldetor.business.util.auction.CWXXVehicleCountDownTimer
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.business.view.ViewWrapper
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.util.Utils

class CWXXAuctionDetailSessionActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    // region 底部栏相关参数
    private lateinit var cbBottomShrink: CheckBox
    // 底部竞价栏参数
    private var viewWrapperOfBottomMiddle: ViewWrapper? = null
    private lateinit var tvBottomHeaderChuJiaMiddleTimer: TextView
    private lateinit var tvBottomFooterChuJiaExpand: TextView

    // 底部竞价历史表头栏参数
    private lateinit var tvBottomHeaderChuJiaRightTimer: TextView
    // endregion 底部栏相关参数

    private val handler = object : Handler(Looper.getMainLooper()) {}
    private val checkHandler = Handler(Looper.getMainLooper())
    private val checkRunnable = object : Runnable {
        override fun run() {
        }
    }
    private var pageSource: Int = 0  //拍卖页面打开方式
    private var sessionId: Int = 0
    private var dataDetail: XxpSessionCarDetailBidHallModel? = null
    private var countDownTimerOfSession: SessionCountDownTimer? = null
    private var countDownTimerOfNextVehicle: NextVehicleCountDownTimer? = null

    // 费用介绍
    private var feeIntroFragment : CWXXAVDetailFeeIntroFragment? = null
    // 地图选择
    private var mapUtils : MapUtils? = null
    private var mapChoiceFragment : CWMapChoiceFragment? = null

    // 出价余额不足充值公共弹层
    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null
    private var dchRechargeFragment: CWDCHRechargeFragment? = null

    /**
     * Held in the companion, so one player is shared by every instance. onDestroy releases and
     * clears it.
     */
    companion object {
        // 提示音
        private var mMediaPlayer: MediaPlayer? = null
    }

    override fun onDestroy() {
        // Stop WebSocket callbacks first so none arrive while the rest is torn down.
        WSHelp.getInstance().remove(this)

        viewWrapperOfBottomMiddle = null

        // 停止提示音及释放资源
        try {
            // Each release step has its own try block, so one failure does not skip the steps
            // after it.
            mMediaPlayer?.release()
        } catch (ex: Exception) {
        }

        mMediaPlayer = null

        try {
            checkHandler.removeCallbacks(checkRunnable)
        } catch (ex: Exception) {
        }

        try {
            countDownTimerOfSession?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        countDownTimerOfSession = null

        // 释放BottomHeader计时器
        try {
            CWXXVehicleCountDownTimer.getInstance().destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            countDownTimerOfNextVehicle?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        countDownTimerOfNextVehicle = null

        try {
            feeIntroFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        feeIntroFragment = null

        try {
            mapChoiceFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mapChoiceFragment = null

        try {
            sVIPRechargeFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        sVIPRechargeFragment = null

        try {
            dchRechargeFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dchRechargeFragment = null

        // Called last, after every timer, callback and dialog this activity owns has been
        // released.
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_xx_auction_session
    }

    override fun initData() {
        // With no extras, sessionId defaults to 0 and pageSource to 1.
        sessionId = intent.getIntExtra("sessionId", 0)
        pageSource = intent.getIntExtra("pageSource", 1)
    }

    override fun bindView() {
        // ws监听初始化
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)

        CWActivityHeaderHelper(this).initHeader("拍卖会场", true)

        initView()

        /** 底部栏初始化布局  */
        initBottomView()
        setBottomShrinkLayout()

        /** 全屏状态计时栏初始化 */
        initFullScreenStatusTimerView()

        initDeceiveDetail()

        // The timer is a shared singleton, so this callback points it at this activity's views.
        // onDestroy destroys it so it stops updating them.
        CWXXVehicleCountDownTimer.getInstance().setCountDownTimerCallback(object : CWXXVehicleCountDownTimer.CountDownTimerCallback {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining milliseconds into h:m:s. For example, 3725000 ms gives 1 h,
                // 2 min and 5 s, shown as "01:02:05". Each part is zero-padded to two digits, and
                // hours of 100 or more show in full.
                val hour = millisUntilFinished / (60 * 60 * 1000)
                val minute = (millisUntilFinished - hour * (60 * 60 * 1000)) / (60 * 1000)
                val second = (millisUntilFinished - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000
                val strHour: String = if (("" + hour).length >= 2) "" else "0"
                val strMinute: String = if (("" + minute).length >= 2) "" else "0"
                val strSecond: String = if (("" + second).length >= 2) "" else "0"
                val countDownTime = strHour + hour + ":" +
                        strMinute + minute + ":" +
                        strSecond + second

                Log.i("WSHelp", "timer:countDownTimerOfVehicle:onTick:$countDownTime")

                //《1》底部栏中间计时器
                tvBottomHeaderChuJiaMiddleTimer.text = countDownTime

                //《2》底部栏右侧计时器
                tvBottomHeaderChuJiaRightTimer.text = countDownTime

            }

            override fun onFinish() {
                // Mark the vehicle with status 2 before redrawing, so setBottomLayout builds the
                // bottom bar from the updated status.
                dataDetail?.xxpCarStatus = 2

                setBottomLayout()
            }
        })

        // Server time is synced before the first load.
        CWServerTimeUtils.getInstance().syncServerDateTimeNow()

        loadData(EnumConst.FreshActionType.NONE)

        //前后台到时候刷新页面
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) return
                val action = intent.action ?: return
                if ("BeldeTor_BecameForeground" == action) {
                    // Refresh only when this activity is the one ForegroundCallbacks reports as
                    // current and neither is finishing or destroyed, so a backgrounded or closing
                    // page never posts message 2.
                    if (ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing && !ForegroundCallbacks.activity.isDestroyed && context != null && !context.isFinishing && !context.isDestroyed && ForegroundCallbacks.activity === context) {
                        handler.sendEmptyMessage(2)
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

    override fun onClick(v: View?) {
        // A null view or id is ignored.
        val id = v?.id ?: return
        when (id) {
            R.id.tvBottomMiddleChuJiaFeiYongIntro -> {
                // 费用介绍
                if(feeIntroFragment != null){
                    feeIntroFragment?.dismiss()
                }
                // Needs dataDetail to be loaded, because the !! throws while it is null.
                feeIntroFragment = CWXXAVDetailFeeIntroFragment.newInstance(dataDetail!!.auctionItemID)
                feeIntroFragment?.show(supportFragmentManager, "CWXXAVDetailFeeIntroFragment")
            }
            R.id.tvBottomFooterChuJiaExpand -> {
                // 展开底部出价栏
                cbBottomShrink.isChecked = true
            }
            R.id.tvBottomFooterChuJiaOk -> {
                // Bids only when the bottom bar is expanded. Otherwise the click goes through the
                // expand button's handler instead.
                if (cbBottomShrink.isChecked) {
                    bidPrice(dataDetail!!.auctionItemID); // 点击出价按钮
                } else {
                    tvBottomFooterChuJiaExpand.performClick()
                }
            }
            R.id.tvFullScreenTimerLocation -> {
                // 会场查看位置
                if(mapUtils != null && (mapUtils!!.hasAMap() || mapUtils!!.hasBaiDuMap())){
                    if(mapChoiceFragment != null){
                        mapChoiceFragment?.dismiss()
                    }
                    mapChoiceFragment = CWMapChoiceFragment.newInstance(Utils.toString(dataDetail?.chkAddress))
                    mapChoiceFragment?.show(supportFragmentManager, "CWMapChoiceFragment")
                }else{
                    Utils.toast(context, "没有安装其他地图应用，请安装后再试。")
                }
            }
            R.id.tvFullScreenTimerClose -> {
               finish()
            }
            R.id.tvFullScreenStatusMore -> {
                // Opens the main screen on tab 1, sub-tab 0, and closes this page.
                val intent = Intent(context, CWMainActivity::class.java).putExtra("currentId", 1).putExtra("currentSubId", 0)
                startActivity(intent)
                finish()
            }
            R.id.tvLiveRoom -> {
                // The room id comes from the view's tag, and an invalid id is ignored.
                val roomId = Utils.toString(v?.tag)
                if(Utils.stringIsValid(roomId)){
                    CWLiveUtils.enterRoom(context, roomId)
                }
            }
        }
    }

}
