package com.beldetor.business.activity.auction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailPriceRecordsFragment
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.business.view.keyboard.CWKeyboardUtil
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.util.Utils

/**
 * 车辆竞拍界面
 */
class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    private var fromMainActivity: Boolean = false

    private var auctionItemID: Int = 0
    private var auctionSessionID: Int = 0
    private var pageSource: Int = 0
    private var popupPriceDialog: Boolean = false

    //价格记录
    private var priceRecordsFragment: CWAVDetailPriceRecordsFragment? = null

    private lateinit var ivTitleBack: ImageView
    private lateinit var tvLike: TextView
    private lateinit var tvRemind: TextView
    private lateinit var tvShrinkAction: TextView
    private lateinit var tvShrinkRobotBid: TextView
    private lateinit var tvShrinkBidRecord: TextView
    private lateinit var tvExpandToShrink: TextView
    private lateinit var rlShare: RelativeLayout
    private lateinit var tvLiveRoom: TextView
    private lateinit var vExpandMask: View
    private lateinit var tvExpandActionPrice: TextView
    private lateinit var etExpandPrice: EditText

    /**
     * 键盘工具类
     */
    private var keyboardUtil: CWKeyboardUtil? = null

    internal val handler: Handler


    override fun initData() {
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)

        val intent: Intent? = intent
        intent?.run {
            // Each field keeps its default unless the extra is present, so a missing extra leaves
            // 0 or false.
            if (this.hasExtra("auctionItemID")) {
                auctionItemID = this.getIntExtra("auctionItemID", 0)
            }
            if (this.hasExtra("auctionSessionID")) {
                auctionSessionID = this.getIntExtra("auctionSessionID", 0)
            }
            if (this.hasExtra("pageSource")) {
                pageSource = this.getIntExtra("pageSource", 0)
            }
            if (this.hasExtra("popupPriceDialog")) {
                popupPriceDialog = this.getBooleanExtra("popupPriceDialog", false)
            }
            if (this.hasExtra("fromMainActivity")) {
                fromMainActivity = this.getBooleanExtra("fromMainActivity", false)
            }
        }

        // A missing or non-positive item ID only raises an alert, and the rest of setup still
        // runs.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
        }
    }

    override fun bindView() {
        // Removing before adding keeps this activity registered once with WSHelp even if bindView
        // runs again.
        WSHelp.getInstance().run {
            remove(this@CWPackageAuctionDetailActivity)
            add(this@CWPackageAuctionDetailActivity)
        }

        initView()

        //注册消息
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) return
                val action: String = intent.action ?: return
                if ("BeldeTor_BecameForeground" == action) {
                    // Only the activity that is actually in front and still alive reacts to the
                    // foreground broadcast, so instances further back in the stack do not post
                    // message 4.
                    if (ForegroundCallbacks.activity != null
                        && !ForegroundCallbacks.activity.isFinishing
                        && !ForegroundCallbacks.activity.isDestroyed
                        && this@CWPackageAuctionDetailActivity.context != null
                        && !this@CWPackageAuctionDetailActivity.context.isFinishing
                        && !this@CWPackageAuctionDetailActivity.context.isDestroyed
                        && ForegroundCallbacks.activity === this@CWPackageAuctionDetailActivity.context
                    ) {
                        // This is the same message 4 that the recharge and real-name results post
                        // in onActivityResult.
                        handler.sendEmptyMessage(4)
                    }
                }
            }
        }, arrayOf("BeldeTor_BecameForeground"))
    }

    override fun onClick(v: View?) {
        if (v == null) return

        if (v == ivTitleBack) {
            onBackPressed()

        } else if (v == tvRemind) {
            getTopOneCarDetailOfAdapter()?.run {
                remindAction(0)
            }
        } else if (v == tvLike) {
            getTopOneCarDetailOfAdapter()?.run {
                followAction(true)
            }
        } else if (v == rlShare) {
            getTopOneCarDetailOfAdapter()?.run {
                // The share uses the top car's auctionSessionID, not this activity's field.
                CWShareUtils(context).share(1, this.auctionSessionID, false)
            }
        } else if (v == tvLiveRoom) {
            // The live room URL is carried in the view's tag, and an invalid value does nothing.
            val liveRoomUrl: String = Utils.toString(v.tag)
            if (Utils.stringIsValid(liveRoomUrl)) {
                CWLiveUtils.enterRoom(context, liveRoomUrl)
            }

        } else if (v == tvExpandToShrink || v == vExpandMask) {
            // Clearing the field and hiding the keyboard before collapsing leaves no half-typed
            // price behind.
            etExpandPrice.setText("")
            keyboardUtil?.run { hideKeyboard() }
            setBottomPanel(true)
        } else if (v == tvExpandActionPrice) {
            getTopOneCarDetailOfAdapter()?.run {
                // Deposit states 1, 2 and 3 go through dealer deposit validation instead of
                // bidding.
                when (this.depositStatus) {
                    1, 2, 3 -> {
                        dealerDepositValidate(this)
                    }
                    else -> {
                        // When isUpgrades is 0, the typed price is returned through
                        // setResultWithFinish. Otherwise the upgrade detail flow runs instead.
                        if (this.isUpgrades == 0) {
                            val price: Double =
                                etExpandPrice.text.toString().trim().toDouble()
                            setResultWithFinish(price, 0.0)
                        } else {
                            upgradesBCGetDetail(this)
                        }

                        CWBuryingPointUtils.get()
                            .click(CWClickType.VEHICLE_DETAIL_BID_PRICE, this.auctionItemID, null)
                    }
                }
            }

        } else if (v == tvShrinkAction) {
            getTopOneCarDetailOfAdapter()?.run {
                // The input is cleared on every tap, so an amount typed for an earlier car is
                // never carried into this one.
                etExpandPrice.setText("")

                // Deposit states 1, 2 and 3 go through dealer deposit validation before the bid
                // panel can open.
                when (this.depositStatus) {
                    1, 2, 3 -> {
                        dealerDepositValidate(this)
                    }
                    else -> {
                        if (this.isUpgrades == 0) {
                            setBottomPanel(false)
                            // The keyboard is attached only when aucitonTimeStatus is 2 and bids
                            // remain. Otherwise the panel expands without taking input.
                            if (this.aucitonTimeStatus == 2
                                && this.apBidPriceSurplusCount > 0
                            ) {
                                etExpandPrice.isFocusable = true
                                etExpandPrice.isFocusableInTouchMode = true
                                etExpandPrice.requestFocus()
                                keyboardUtil?.run {
                                    this.attachTo(etExpandPrice)
                                }
                            }
                        } else {
                            upgradesBCGetDetail(this)
                        }

                        CWBuryingPointUtils.get()
                            .click(CWClickType.VEHICLE_DETAIL_BID_PRICE, this.auctionItemID, null)
                    }
                }
            }

        } else if (v == tvShrinkBidRecord) {
            getTopOneCarDetailOfAdapter()?.run {
                // This customization opens a full records screen instead of the dialog fragment.
                if (CustomizedConfigHelp.isGuangHuiCustomization(this@CWPackageAuctionDetailActivity)) {
                    startActivity(
                        Intent(
                            this@CWPackageAuctionDetailActivity,
                            CWAVDetailPriceRecords2Activity::class.java
                        )
                            .putExtra("auctionItemID", this@CWPackageAuctionDetailActivity.auctionItemID)
                            .putExtra("auctionSessionID", this@CWPackageAuctionDetailActivity.auctionSessionID)
                            .putExtra("auctionItem", Utils.toString(this.sessionName))
                            .putExtra("aucitonTimeStatus", this.localStatus)
                    )
                } else {
                    // Any exception from dismissing the old dialog is ignored, so a new records
                    // dialog always replaces it.
                    try {
                        priceRecordsFragment?.dismiss()
                    } catch (e: Exception) {
                    }
                    priceRecordsFragment = null
                    priceRecordsFragment =
                        CWAVDetailPriceRecordsFragment.newInstance(
                            this@CWPackageAuctionDetailActivity.auctionSessionID,
                            this@CWPackageAuctionDetailActivity.auctionItemID,
                            Utils.toString(this.carName)
                        )
                    priceRecordsFragment?.show(
                        supportFragmentManager,
                        "CWAVDetailPriceRecordsFragment"
                    )
                }
            }
        } else if (v == tvShrinkRobotBid) {
            getTopOneCarDetailOfAdapter()?.run {
                if (this.isUpgrades == 0) {
                    // isBtnRobotDisabled of 0 maps to 1 and any other value maps to 2, for example
                    // 1 gives 2.
                    val containBtnRobot = if (this.isBtnRobotDisabled == 0) 1 else 2
                    val fragment: CWAVDetailRobotAmountFragment =
                        CWAVDetailRobotAmountFragment.newInstance(
                            200,
                            this.bidPriceType,
                            containBtnRobot,
                            this
                        )
                    fragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                        override fun robotBidSuccess(
                            car: CWASDetailComplete?, robotAmount: Double,
                            resultCommissionFee: Double
                        ) {
                            // On success the robot action is sent as 1 with the chosen amount. On
                            // cancel it is sent as 0 with 0.0.
                            actionRobotAndNotify(1, robotAmount)
                        }

                        override fun robotBidCancel(car: CWASDetailComplete?) {
                            actionRobotAndNotify(0, 0.0)
                        }

                        override fun onUpgrades(car: CWASDetailComplete?) {
                            getTopOneCarDetailOfAdapter()?.run {
                                // The top car is read again here, and the upgrade flow runs only
                                // if it is still the car the dialog was opened for.
                                if (this.auctionItemID == car?.auctionItemID) {
                                    upgradesBCGetDetail(this)
                                }
                            }
                        }
                        override fun goDetectionReport(car: CWASDetailComplete?){

                        }

                    })
                    fragment.show(supportFragmentManager, "dialog")
                } else {
                    upgradesBCGetDetail(this)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful recharge and a successful real-name authentication both post the same
        // message 4 as the foreground broadcast.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE
            && resultCode == RESULT_OK
        ) {
            handler.sendEmptyMessage(4)
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE && resultCode == RESULT_OK) {
            handler.sendEmptyMessage(4)
        }
    }

}
