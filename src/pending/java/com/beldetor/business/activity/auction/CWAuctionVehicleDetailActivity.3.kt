package com.beldetor.business.activity.auction

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailPriceRecordsFragment
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack -> onBackPressed()
            R.id.rlTitleBack -> onBackPressed()
            R.id.llFollow -> {
                leaveCarDetail()
                // Copied into a local so the null check and the read below see the same object
                // even if the property changes between them. When no car is loaded, the activity's
                // own auctionItemID is used.
                val topOneCarDetailOfAdapter = topOneCarDetailOfAdapter
                val auctionItemID =
                    if (topOneCarDetailOfAdapter != null) topOneCarDetailOfAdapter.auctionItemID else this.auctionItemID
                startActivity(
                    Intent(context, CWMainActivity::class.java).putExtra(
                        "currentId",
                        2
                    )
                )
                // This activity is closed after the main screen is started. The tracking calls
                // below still run in this same click.
                finish()

                CWBuryingPointUtils.get()
                    .click(CWClickType.VEHICLE_DETAIL_MY_FOLLOW, auctionItemID, null)
                UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_attenction")
            }
            R.id.tvBottomFirst -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
                        // With this customization, price records open as a separate activity
                        // instead of the bottom dialog.
                        val i =
                            Intent(this, CWAVDetailPriceRecords2Activity::class.java).putExtra(
                                "auctionItemID",
                                auctionItemID
                            ).putExtra("auctionSessionID", auctionSessionID)
                                .putExtra("auctionItem", Utils.toString(car.carName))
                                .putExtra("aucitonTimeStatus", car.localStatus)

                        startActivity(i)
                    } else {
                        // Any earlier price-records dialog is dismissed first so two are never
                        // stacked. Errors from dismissing are ignored, and the field is reset and
                        // then replaced either way.
                        try {
                            if (priceRecordsFragment != null) {
                                priceRecordsFragment!!.dismiss()
                            }
                        } catch (e: Exception) {
                        }

                        priceRecordsFragment = null
                        priceRecordsFragment = CWAVDetailPriceRecordsFragment.newInstance(
                            auctionSessionID,
                            auctionItemID,
                            Utils.toString(car.carName)
                        )
                        priceRecordsFragment?.apply {
                            show(supportFragmentManager, "CWAVDetailPriceRecordsFragment")
                        }
                    }
                }
            }
            // When isUpgrades is 0, the robot-amount dialog is shown. Any other value reloads the
            // detail through the upgrade path instead of bidding.
            R.id.tvBottomSecond -> topOneCarDetailOfAdapter?.let { car ->
                if (car.isUpgrades == 0) {
                    val fragment =
                        CWAVDetailRobotAmountFragment.newInstance(
                            200,
                            car.getBidPriceType(),
                            if (car.getIsBtnRobotDisabled() == 0) 1 else 2,
                            car
                        )
                    fragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                        override fun robotBidSuccess(
                            car: CWASDetailComplete,
                            robotAmount: Double,
                            resultCommissionFee: Double
                        ) {
                            // Success passes 1 with the chosen amount, while cancel passes 0 with
                            // an amount of 0.0.
                            actionRobotAndNotify(1, robotAmount)
                        }

                        override fun robotBidCancel(car: CWASDetailComplete) {
                            actionRobotAndNotify(0, 0.0)
                        }

                        override fun onUpgrades(car1: CWASDetailComplete?) {
                            topOneCarDetailOfAdapter?.let {
                                // The dialog can outlive the car it was opened for, so the detail
                                // is reloaded only if car1 is still the car on top. A null car1 is
                                // ignored.
                                if (car1 != null && it.auctionItemID == car1.auctionItemID) {
                                    upgradesBCGetDetail(it)
                                }
                            }
                        }

                        override fun goDetectionReport(car: CWASDetailComplete) {
                            onDetectionReportClick(car)
                        }
                    })
                    fragment.show(supportFragmentManager, "dialog")
                } else {
                    upgradesBCGetDetail(car);
                }
            }
            R.id.tvBottomThird -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (car.auctionType == 5 || car.auctionType == 6) {
                        startActivity(
                            Intent(this, CWXXAuctionDetailActivity::class.java).putExtra(
                                "auctionSessionID",
                                car.auctionSessionID
                            )
                        )
                    } else if (car.depositStatus == 1 || car.depositStatus == 2 || car.depositStatus == 3) {
                        dealerDepositValidate(car)
                    } else {
                        if (car.isUpgrades == 0) {
                            goBidPrice(car);
                        } else {
                            upgradesBCGetDetail(car);
                        }
                        CWBuryingPointUtils.get()
                            .click(CWClickType.VEHICLE_DETAIL_BID_PRICE, car.auctionItemID, null)
                    }
                }
            }
            R.id.tvBottomFourth -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (car.auctionType == 6) {
                        if (car.isUpgrades == 0) {
                            goBidPrice(car)
                        } else {
                            upgradesBCGetDetail(car)
                        }
                    }
                }
            }
            R.id.llRemind -> {
                topOneCarDetailOfAdapter?.let { car ->
                    remindAction(0)
                }
            }
            R.id.llLike -> {
                topOneCarDetailOfAdapter?.let { car ->
                    followAction(true)
                }
            }
            R.id.ivTradingRules -> {
                //竞卖规则
                val url = HtmlModel(context).biddingInstructions()
                startActivity(
                    Intent(context, CWCommonWebActivity::class.java).putExtra(
                        "url",
                        url
                    )
                )
            }
            R.id.ivSeeAuctionVehicle -> {
                topOneCarDetailOfAdapter?.let { car ->
                    if (car.auctionSessionID > 0) {
                        leaveCarDetail()
                        startActivity(
                            Intent(context, CWAuctionVehicleActivity::class.java).putExtra(
                                "sessionId",
                                car.auctionSessionID
                            ).putExtra("pageSource", 19)
                        )

                    }
                }
            }

            R.id.ivVideoContainerFlowClose, R.id.flVideoContainerFlowVideo -> {
                // no action on click
            }

            R.id.tvLiveRoom -> {
                // The room link is carried in the view's tag. If it is null or not a valid string,
                // nothing is opened.
                val linkUrl = Utils.toString(v.tag)
                if (Utils.stringIsValid(linkUrl)) {
                    CWLiveUtils.enterRoom(context, linkUrl)
                }
            }

            R.id.rlShare -> {
                val auctionItemID =
                    topOneCarDetailOfAdapter?.auctionItemID ?: this.auctionItemID
                CWShareUtils(context)
                    .share(2, auctionItemID, true)

                CWBuryingPointUtils.get()
                    .click(CWClickType.VEHICLE_DETAIL_ACTION_MORE, auctionItemID, null)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Recharge and real-name results both trigger message 4, and only on RESULT_OK. Cancelled
        // results change nothing.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE) {
            if (resultCode == RESULT_OK) {
                //充值 回调
                handler.sendEmptyMessage(4)
            }
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE) {
            if (resultCode == RESULT_OK) {
                //实名认证 回调
                handler.sendEmptyMessage(4)
            }
        }
    }




    //私有变量
    private var auctionItemID = 0
    private var auctionSessionID = 0
    /**
     * This must be assigned before any activity result arrives, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler

    private var priceRecordsFragment: CWAVDetailPriceRecordsFragment? = null

    //控件变量
    private var flVideoContainerFlowVideo: FrameLayout? = null
    private var ivVideoContainerFlowClose: ImageView? = null
    private var tvBottomFirst: TextView? = null
    private var tvBottomSecond: TextView? = null
    private var tvBottomThird: TextView? = null
    private var tvBottomFourth: TextView? = null
    private var llRemind: LinearLayout? = null
    private var llLike: LinearLayout? = null
    private var llFollow: LinearLayout? = null
    private var rlTitleBack: RelativeLayout? = null
    private var rlBack: RelativeLayout? = null
    private var rlShare: RelativeLayout? = null
    private var ivTradingRules: DragFloatingActionButton? = null
    private var ivSeeAuctionVehicle: ImageView? = null
    private var tvLiveRoom: TextView? = null //去直播 TextView


}
