/*
 * Runs the bid flow for auction cars. A list or detail screen passes in a car, and the class picks
 * a bid dialog from the list type or the car's auctionType. For most paths it then asks
 * CWAuctionService to compute the cost of the entered price and opens the confirm dialog only when
 * that result arrives. Flows for auctionType 6 go first through signUp, where the server's
 * messageType picks the next prompt. All flows share the activity, the refreshed account and one
 * field per dialog kind. Each show dismisses the previous dialog of that kind, and release closes
 * the held dialogs when the screen goes away.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest
import com.beldetor.business.dto.auction.CWAuctionGetWtBidPriceRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest
import com.beldetor.business.dto.auction.XxpSessionSignUpParamRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionGetWtBidPrice
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail
import com.beldetor.business.entity.auction.XxpSessionSignUpModel
import com.beldetor.business.fragment.auction.CWAVAutomaticFragment
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticFragment
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment
import com.beldetor.business.fragment.auction.CWAVDetailCustomFragment
import com.beldetor.business.fragment.auction.CWAVDetailXXPCustomFragment
import com.beldetor.business.fragment.auction.CWAVDetailYiKouJiaFragment
import com.beldetor.business.fragment.auction.CWDCHRechargeFragment
import com.beldetor.business.fragment.auction.CWSVIPRechargeFragment
import com.beldetor.business.fragment.auction.CWXXAVDetailSignUpFragment
import com.beldetor.library.web.utils.ProgressDialogUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.ArithUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * The constructor's activity is held for alerts, toasts and progress dialogs. Dialogs themselves
 * are shown through the FragmentManager that each entry point receives.
 */
class CWASDealerDepositValidateUtils(activity: FragmentActivity) {
    internal var activity: FragmentActivity? = null
    /**
     * Several methods reload the account before building a request, so a login made after
     * construction is picked up.
     */
    private var account: CWAccount? = null
    /**
     * Set only by the init block and dealerDepositValidate. The other requests read the dealer ID
     * from account directly.
     */
    private var userId: Int = 0

    init {
        this.activity = activity
        account = UserUtils.getCurrUser(activity.application, true)
        // When no current user is found, userId stays 0. dealerDepositValidate reads the account
        // again before each request, as the later requests do.
        userId = if (account != null) account!!.getUserID() else 0
    }

    private var automaticFragment: CWAVAutomaticFragment? = null
    /**
     * The internal fields are reachable from other code in the same module, not only from this
     * class.
     */
    internal var automaticDialog: CWAVDetailAutomaticOfNormalFragment? = null
    private var customDialog: CWAVDetailCustomFragment? = null

    internal var ykjAutomaticDialog: CWAVDetailYiKouJiaFragment? = null
    private var detailAutomaticDialog: CWAVDetailAutomaticFragment? = null

    private var sVIPRechargeFragment: CWSVIPRechargeFragment? = null
    internal var dchRechargeFragment: CWDCHRechargeFragment? = null

    private var xxpCustomFragment: CWAVDetailXXPCustomFragment? = null
    private var signUpFragment: CWXXAVDetailSignUpFragment? = null

    /**
     * The service is created on first use, so building this helper sends no request.
     */
    private val auctionService: CWAuctionService by lazy {
        AuctionServiceProvider()
    }

    /**
     * 检测是否领取保证金
     *
     * @param auctionItemID
     * @param callback
     */
    fun dealerDepositValidate(auctionItemID: Int = 0, callback: CWASDealerDepositValidateCallback) {
        // Returns quietly when the activity is gone, because the alerts and requests below need a
        // live activity.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) return

        if (!UserUtils.isLogin(activity)) {
            Utils.alert(activity, "亲，您还未登录，请先登录！")
            return
        }

        // A non-positive item ID returns without any alert, unlike the login check just above.
        if (auctionItemID <= 0)
            return

        // The user is read again here, so the dealerID sent matches the current login rather than
        // the one captured at construction.
        account = UserUtils.getCurrUser(activity!!.application, true)
        userId = if (account != null) account!!.getUserID() else 0
        val paramRequest = CWParamsRequest<CWDealerDepositValidateRequest>()
        val request = CWDealerDepositValidateRequest()
        request.dealerID = userId
        request.auctionItemID = auctionItemID
        paramRequest.param = request

        // What follows the response, including any call to callback.toBidPrice, is decided inside
        // DealerDepositValidateCallback, which gets the item ID and this helper.
        auctionService.dealerDepositValidate(paramRequest, DealerDepositValidateCallback(callback, auctionItemID, this))
    }

    /**
     * 点击列表的"出价"按钮调用
     *
     */
    fun goBidPriceOfList(fragmentManager: FragmentManager?, pageSource: Int, bidBtnSource: Int, car: CWASCarGetPageListComplete?, type: Int) {
        // type 1 opens the amount dialog straight away, type 2 first asks for a custom price, and
        // any other value does nothing.
        when (type) {
            1 -> {
                // Both branches need a non-null car, and the !! throws here otherwise. No try
                // block surrounds it in this method.
                car!!
                // The start price is the largest of maxPrice, minPrice and myBidPrice. For
                // example, maxPrice 10, minPrice 12 and myBidPrice 11 give 12 after these two
                // lines.
                var maxPrice = if (car.maxPrice > car.minPrice) car.maxPrice else car.minPrice
                maxPrice = if (maxPrice < car.myBidPrice) car.myBidPrice else maxPrice

                // In the special-app case the dialog opens directly with the start price and no
                // cost request is sent.
                if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                    automaticFragment?.dismiss()
                    automaticFragment = null
                    automaticFragment =
                        CWAVAutomaticFragment.newInstance(pageSource, bidBtnSource, 1, maxPrice, car)
                    automaticFragment?.show(fragmentManager!!, "CWAVAutomaticFragment")
                } else {
                    // The fee is added only for a logged-in user when aucitonTimeStatus is 4. For
                    // example, a fareIncreaseAmount of 500 becomes the plusPrice, and otherwise it
                    // is 0.0.
                    val auctionFee = if (UserUtils.isLogin(activity) && car.aucitonTimeStatus == 4) car.fareIncreaseAmount else 0.0
                    showAutomaticFragment(fragmentManager, pageSource, bidBtnSource, car.auctionItemID, maxPrice, auctionFee, car, type)
                }
            }

            2 -> {
                // 列表车辆转为详情模型供自定义出价界面使用
                val complete = CWASDetailComplete()
                // The copied fields are the ones CWAVDetailCustomFragment is given through the
                // detail model.
                car!!
                complete.aucitonTimeStatus = car.aucitonTimeStatus
                complete.fareIncreaseAmountList = car.fareIncreaseAmountList
                complete.daBaoPaiType = car.daBaoPaiType
                complete.auctionSessionID = car.auctionSessionID
                complete.auctionItemID = car.auctionItemID
                complete.maxPrice = car.maxPrice
                complete.minPrice = car.minPrice
                complete.auctionType = car.auctionType
                complete.myBidPrice = car.myBidPrice
                complete.bidPriceType = car.bidPriceType
                complete.newCarPrice = car.newCarPrice
                complete.apBidPriceSurplusCount = car.apBidPriceSurplusCount
                complete.keysetType = car.keysetType

                // Closing and dropping the old instance before creating a new one keeps at most
                // one custom dialog held in this field.
                customDialog?.dismiss()
                customDialog = null
                customDialog = CWAVDetailCustomFragment.newInstance(complete.bidPriceType, complete)
                customDialog?.setListener(object : CWAVDetailCustomFragment.OnClickListener {
                    override fun click(typeOfClick: Int, carOfClick: CWASDetailComplete, newPrice: Double, plusPrice: Double) {
                        customDialog?.dismiss()
                        customDialog = null
                        // A non-positive price only closes the custom dialog, and no cost request
                        // follows.
                        if (newPrice > 0) {
                            // The list car passed in, not carOfClick, goes on to the amount
                            // dialog, and carOfClick supplies only the item ID.
                            showAutomaticFragment(fragmentManager, pageSource, bidBtnSource, carOfClick.auctionItemID, newPrice, plusPrice, car, type)
                        }
                    }

                    // In the list flow a detection-report click does nothing.
                    override fun goDetectionReport(car: CWASDetailComplete) {
                    }
                })
                customDialog?.show(fragmentManager!!, "CWAVDetailCustomFragment")
            }
        }
    }

    /**
     * 弹出出价填写金额的界面
     *
     */
    private fun showAutomaticFragment(fragmentManager: FragmentManager?, pageSource: Int, bidBtnSource: Int, auctionItemID: Int, newPrice: Double, plusPrice: Double, car: CWASCarGetPageListComplete?, type: Int) {
        // The cost request uses the sum of the two amounts. For example, newPrice 50000 and
        // plusPrice 500 send a bidPrice of 50500, and bidType 1 marks the list path with car as
        // carOfList.
        getAuctionComputeAct(1, fragmentManager, pageSource, bidBtnSource, auctionItemID, ArithUtils.add(newPrice, plusPrice), type, car, null, null, object : OnAuctionComputeActCallback {
            override fun onResult(auctionComputeAct: AuctionComputeAct?) {
                try {
                    automaticDialog?.dismiss()
                    automaticDialog = null
                    // The dialog receives newPrice and plusPrice separately, along with the
                    // computed result. That result may be null, and a null car throws here, which
                    // the catch below logs.
                    automaticDialog = CWAVDetailAutomaticOfNormalFragment.newInstance(
                        pageSource, bidBtnSource,
                        car!!.auctionType, type, car.auctionItemID,
                        car.newCarPrice, newPrice, plusPrice, car.apBidPriceSurplusCount, auctionComputeAct
                    )
                    // Handling of the dialog's clicks is left to AutomaticFragmentClickListener,
                    // which gets the list car and the original screen parameters.
                    automaticDialog?.setListener(
                        AutomaticFragmentClickListener(
                            this@CWASDealerDepositValidateUtils,
                            car,
                            fragmentManager,
                            pageSource,
                            bidBtnSource,
                            type
                        )
                    )
                    // This tag differs from the one used for the same dialog class in
                    // showConfirmBidDialog.
                    automaticDialog?.show(fragmentManager!!, "CWAVDetailAutomaticOfNormalFragment2")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 由详情界面来的各种出价
     *
     */
    fun goBidPriceOfDetail(
        fragmentManager: FragmentManager?,
        pageSource: Int,
        bidBtnSource: Int,
        car: CWASDetailComplete?,
        onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?
    ) {
        // The try block covers the !! below, so a null car is logged instead of thrown.
        try {
            account = UserUtils.getCurrUser(SysApplication.getInstance())
            car!!
            // For auctionType 7 the bid price is the car's fixedPrice, and the dialog shows the
            // fixed commission, fee and total beside the computed result.
            if (car.auctionType == 7) {
                val auctionItemID = car.auctionItemID
                val inputPrice: Double = car.fixedPrice
                // For detail flows, typeOfList is -1 and carOfList is null, and the car goes in as
                // carOfDetail with bidType 2.
                getAuctionComputeAct(2, fragmentManager, pageSource, bidBtnSource, auctionItemID, inputPrice, -1, null, car, onBidPriceCallback, object : OnAuctionComputeActCallback {
                    override fun onResult(auctionComputeAct: AuctionComputeAct?) {
                        try {
                            ykjAutomaticDialog?.dismiss()
                            ykjAutomaticDialog = null
                            ykjAutomaticDialog = CWAVDetailYiKouJiaFragment.newInstance(
                                pageSource, car.auctionItemID,
                                car.fixedPrice, car.fixedCommission, car.fixedScAmount, car.fixedTotalAmount, auctionComputeAct
                            )
                            ykjAutomaticDialog?.setListener(BidPriceOfDetailClickListener(this@CWASDealerDepositValidateUtils, car, fragmentManager, pageSource, bidBtnSource, onBidPriceCallback))
                            ykjAutomaticDialog?.show(fragmentManager!!, "CWAVDetailAutomaticOfNormalFragment")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } else if (car.auctionType == 6) {
                // 委托出价：根据报名情况跳转不同的出价界面
                ProgressDialogUtil.release()
                // This progress dialog stays open when the signUp branch runs, and signUp's
                // onFinish releases it.
                ProgressDialogUtil.showProgressDialog(activity, "加载中...")
                val request = CWAuctionGetWtBidPriceRequest()
                val paramRequest = CWParamsRequest<CWAuctionGetWtBidPriceRequest>()
                paramRequest.param = request
                // With no current user, null goes to Utils.toNumeric.
                request.dealerID = Utils.toNumeric(if (account != null) account!!.getUserID() else null)
                request.auctionItemID = car.auctionItemID
                auctionService.auctionGetWtBidPriceDetail(paramRequest, object : BussinessCallBack<CWAuctionGetWtBidPrice>() {
                    override fun onSuccess(result: ResponseInfo<CWAuctionGetWtBidPrice>?) {
                        val model = if (result != null) result!!.result else null
                        // A null response or result closes the progress dialog and asks the user
                        // to retry.
                        if (model == null) {
                            ProgressDialogUtil.release()
                            Utils.toast(activity, "获取数据失败，请重试！")
                            return
                        }
                        // isSignUp 1 goes through the sign-up request first. Any other value
                        // closes the progress dialog and opens the price dialog directly.
                        if (model.isSignUp == 1) {
                            signUp(0, fragmentManager, pageSource, bidBtnSource, car, onBidPriceCallback)
                        } else {
                            ProgressDialogUtil.release()
                            showXXPCustomFragment(fragmentManager, pageSource, bidBtnSource, car, onBidPriceCallback)
                        }
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        ProgressDialogUtil.release()
                        // Service errors close the progress dialog and show the server's message
                        // as an alert.
                        Utils.alert(activity, errorMessage)
                    }
                })
            } else {

                // Auction types other than 6 and 7 use the general custom price dialog.
                customDialog?.dismiss()
                customDialog = null
                customDialog = CWAVDetailCustomFragment.newInstance(car.bidPriceType, car)
                customDialog?.setListener(object : CWAVDetailCustomFragment.OnClickListener {
                    override fun click(typeOfClick: Int, car: CWASDetailComplete?, newPriceT: Double, plusPrice: Double) {
                        try {
                            customDialog?.dismiss()
                            customDialog = null
                            // A null car closes the dialog without sending a bid.
                            if (car == null) return

                            // bidType is fixed at 2 for the detail path, and the click type
                            // travels on as the dialog type.
                            showConfirmBidDialog(2, typeOfClick, fragmentManager, pageSource, bidBtnSource, car, newPriceT, plusPrice, onBidPriceCallback)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun goDetectionReport(car: CWASDetailComplete?) {
                        // Detection-report clicks are forwarded to the caller's callback, if one
                        // was given.
                        onBidPriceCallback?.goDetectionReport(car)
                    }
                })
                customDialog?.show(fragmentManager!!, "CWAVDetailCustomFragment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 弹出出价填写金额的界面
     *
     */
    fun showConfirmBidDialog(bidType: Int, type: Int, fragmentManager: FragmentManager?, pageSource: Int, bidBtnSource: Int, car: CWASDetailComplete, newPrice: Double, plusPrice: Double, onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?) {
        // As in the other detail flows, bidPrice is newPrice plus plusPrice, and the list
        // arguments are -1 and null.
        getAuctionComputeAct(bidType, fragmentManager, pageSource, bidBtnSource, car.auctionItemID, ArithUtils.add(newPrice, plusPrice), -1, null, car, onBidPriceCallback, object : OnAuctionComputeActCallback {
            override fun onResult(auctionComputeAct: AuctionComputeAct?) {
                try {
                    // The special-app branch builds its dialog from the prices and the car only,
                    // without the computed result.
                    if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                        detailAutomaticDialog?.dismiss()
                        detailAutomaticDialog = null
                        detailAutomaticDialog = CWAVDetailAutomaticFragment.newInstance(
                            pageSource, bidBtnSource, type,
                            newPrice, plusPrice, car
                        )
                        // A completed bid closes the dialog and passes the returned car to
                        // onBidSuccess.
                        detailAutomaticDialog?.setListener { complete, _, _, _ ->
                            try {
                                detailAutomaticDialog?.dismiss()
                                detailAutomaticDialog = null
                                onBidPriceCallback?.onBidSuccess(complete)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        detailAutomaticDialog?.show(fragmentManager!!, "CWAVDetailAutomaticFragment")
                    } else {
                        automaticDialog?.dismiss()
                        automaticDialog = null
                        automaticDialog = CWAVDetailAutomaticOfNormalFragment.newInstance(
                            pageSource, bidBtnSource,
                            car.auctionType, type, car.auctionItemID,
                            car.newCarPrice, newPrice, plusPrice, car.apBidPriceSurplusCount, auctionComputeAct
                        )
                        // The confirm listener receives the detail car and the caller's callback,
                        // and any later success reporting happens there.
                        automaticDialog?.setListener(CWASDealerDepositValidateUtilsConfirmBidDialogListener(this@CWASDealerDepositValidateUtils, car, fragmentManager, pageSource, bidBtnSource, onBidPriceCallback))
                        automaticDialog?.show(fragmentManager!!, "CWAVDetailAutomaticOfNormalFragment")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 获取出价核算结果
     *
     * @param bidType
     * @param fragmentManager
     * @param pageSource
     * @param bidBtnSource
     * @param auctionItemID
     * @param bidPrice
     * @param typeOfList
     * @param carOfList
     * @param carOfDetail
     * @param onBidPriceCallback
     * @param onAuctionComputeActCallback
     */
    private fun getAuctionComputeAct(bidType: Int, fragmentManager: FragmentManager?, pageSource: Int, bidBtnSource: Int, auctionItemID: Int, bidPrice: Double, typeOfList: Int, carOfList: CWASCarGetPageListComplete?, carOfDetail: CWASDetailComplete?, onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?, onAuctionComputeActCallback: CWASDealerDepositValidateUtils.OnAuctionComputeActCallback) {

        // Every request here releases the current progress dialog before showing a new one, so two
        // never stack.
        ProgressDialogUtil.release()
        ProgressDialogUtil.showProgressDialog(activity, "加载中...")
        val paramRequest = CWParamsRequest<CWAuctionComputeActRequest>()
        val request = CWAuctionComputeActRequest()
        paramRequest.param = request
        request.auctionItemID = auctionItemID
        request.bidPrice = bidPrice

        // AuctionComputeActCallback receives all the flow context, so it can either hand the
        // result to onAuctionComputeActCallback or reroute the flow.
        auctionService.getAuctionComputeAct(paramRequest, AuctionComputeActCallback(bidType, this, fragmentManager, pageSource, bidBtnSource, typeOfList, carOfList, carOfDetail, onBidPriceCallback, onAuctionComputeActCallback))
    }

    /**
     * 根据账户余额积分判断是否进行会员升级
     *
     * @param bidType
     * @param fragmentManager
     * @param pageSource
     * @param bidBtnSource
     * @param type
     * @param carOfList
     * @param carOfDetail
     * @param onBidPriceCallback
     */
    internal fun upgradesBCGetDetail(
        bidType: Int,
        fragmentManager: FragmentManager?,
        pageSource: Int,
        bidBtnSource: Int,
        type: Int,
        carOfList: CWASCarGetPageListComplete?,
        carOfDetail: CWASDetailComplete?,
        onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?
    ) {

        // Opens a progress dialog that both response paths release.
        ProgressDialogUtil.release()
        ProgressDialogUtil.showProgressDialog(activity)
        account = UserUtils.getCurrUser(SysApplication.getInstance())
        var auctionItemID = 0

        // bidType picks which car supplies the item ID. Any other bidType, or a null car, sends 0.
        when (bidType) {
            1 -> {
                if (carOfList != null) {
                    auctionItemID = carOfList.auctionItemID
                }
            }

            2 -> {
                if (carOfDetail != null) {
                    auctionItemID = carOfDetail.auctionItemID
                }
            }
        }

        val paramRequest = CWParamsRequest<CWUpgradesBCGetDetailRequest>()
        val request = CWUpgradesBCGetDetailRequest()
        paramRequest.param = request
        request.auctionItemID = auctionItemID
        request.dealerID = Utils.toNumeric(if (account != null) account!!.getUserID() else null)

        auctionService.upgradesBCGetDetail(paramRequest, object : BussinessCallBack<CWUpgradesBCGetDetail>() {
            override fun onSuccess(response: ResponseInfo<CWUpgradesBCGetDetail>?) {
                try {
                    ProgressDialogUtil.release()
                    // A null response or result only closes the progress dialog, and no bid dialog
                    // opens.
                    if ((if (response != null) response!!.result else null) != null) {
                        val model = if (response != null) response!!.result else null
                        if (model != null && model.isUpgrades == 1) {    // 判断是否可升级
                            sVIPRechargeFragment?.dismiss()
                            sVIPRechargeFragment = null
                            sVIPRechargeFragment = CWSVIPRechargeFragment.newInstance(model)
                            // Dismissing the recharge dialog ends the flow, and no bid dialog
                            // opens afterwards.
                            sVIPRechargeFragment?.setListener {
                                sVIPRechargeFragment?.dismiss()
                                sVIPRechargeFragment = null
                            }
                            sVIPRechargeFragment?.show(fragmentManager!!, "CWSVIPRechargeFragment")
                        } else {
                            // When no upgrade is offered, the flow restarts at the matching entry
                            // point: bidType 1 goes to the list flow, bidType 2 to the detail
                            // flow, and other values stop here.
                            if (bidType == 1) {
                                goBidPriceOfList(fragmentManager, pageSource, bidBtnSource, carOfList, type)
                            } else if (bidType == 2) {
                                goBidPriceOfDetail(fragmentManager, pageSource, bidBtnSource, carOfDetail, onBidPriceCallback)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                super.onFinish()
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                ProgressDialogUtil.release()
                // Service errors close the progress dialog and show the message as a toast.
                Utils.toast(activity, errorMessage)
            }
        })

    }

    /**
     * 报名
     *
     * @param isAgreeFreeze
     */
    internal fun signUp(isAgreeFreeze: Int = 0, fragmentManager: FragmentManager?, pageSource: Int, bidBtnSource: Int, car: CWASDetailComplete?, onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?) {

        // A null car passes null to Utils.toNumeric for the session ID.
        val auctionSessionID = Utils.toNumeric(if (car != null) car!!.auctionSessionID else null)
        account = UserUtils.getCurrUser(SysApplication.getInstance())

        val signUpParamRequest = CWParamsRequest<XxpSessionSignUpParamRequest>()
        val signUpRequest = XxpSessionSignUpParamRequest()
        signUpParamRequest.param = signUpRequest
        signUpRequest.auctionSessionID = auctionSessionID
        signUpRequest.dealerID = Utils.toNumeric(if (account != null) account!!.getUserID() else null)
        // The flag is sent unchanged. Every call to signUp in this class passes 0.
        signUpRequest.isAgreeFreeze = isAgreeFreeze
        auctionService.xxpSessionSignUp(signUpParamRequest, object : BussinessCallBack<XxpSessionSignUpModel>() {
            override fun onSuccess(result: ResponseInfo<XxpSessionSignUpModel>?) {
                try {
                    // A null response or result shows nothing, and exceptions in this handler are
                    // logged.
                    if ((if (result != null) result!!.result else null) != null) {
                        val model = result!!.result!!
                        val message = Utils.toString(model.message)
                        val tel = Utils.toString(model.tel)
                        val messageType = model.messageType
                        // messageType picks the next step. 0 opens the price dialog, 1, 3, 5 and 7
                        // show alerts, and 2 or 4 open the sign-up dialog. Any other value shows
                        // nothing.
                        when (messageType) {
                            0 -> {
                                showXXPCustomFragment(fragmentManager, pageSource, bidBtnSource, car, onBidPriceCallback)
                            }

                            1 -> {
                                // 签约弹窗
                                Utils.fullAlert(activity, "申请签约", message,  "申请签约", "取消", CWASDealerDepositValidateUtilsLoginAlert(this@CWASDealerDepositValidateUtils))
                            }

                            2, 4 -> {
                                // 报名弹窗
                                try {
                                    // Dismissing the old dialog is wrapped in its own try, so a
                                    // failed dismiss still lets the new dialog open.
                                    signUpFragment?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                signUpFragment = null
                                signUpFragment = CWXXAVDetailSignUpFragment.newInstance(auctionSessionID, model)
                                signUpFragment?.setListener { typeOfClick, _ ->
                                    when (typeOfClick) {
                                        1 -> {
                                            // 确认
                                            try {
                                                signUpFragment?.dismiss()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            signUpFragment = null
                                            // Confirming sends the same sign-up request again,
                                            // which can lead to another messageType prompt.
                                            signUp(0, fragmentManager, pageSource, bidBtnSource, car, onBidPriceCallback)
                                        }
                                    }
                                }
                                signUpFragment?.show(fragmentManager!!, "CWXXAVDetailSignUpFragment")
                            }

                            3 -> {
                                // 联系客服弹窗
                                Utils.fullAlert(activity, "提示", message, "联系客服", "取消", CWASDealerDepositValidateUtilsDialAlert(tel, this@CWASDealerDepositValidateUtils))
                            }

                            5 -> {
                                // 确认报名弹窗
                                Utils.fullAlert(activity, "提示", message, "确认报名", "取消", CWASDealerDepositValidateUtilsRetryAlert(this@CWASDealerDepositValidateUtils, fragmentManager, pageSource, bidBtnSource, car, onBidPriceCallback))
                            }

                            7 -> {
                                // The real-name alert's listener receives only this helper.
                                Utils.fullAlert(activity, "提示", message, "去认证", "取消", CWASDealerDepositValidateUtilsRealNameAlert(this@CWASDealerDepositValidateUtils))
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                // Errors are shown as alerts. Progress is released in onFinish rather than here.
                Utils.alert(activity, Utils.toString(errorMessage))
            }

            override fun onFinish() {
                super.onFinish()
                // Releasing here closes the progress dialog left open by the auctionType 6 branch
                // of goBidPriceOfDetail.
                ProgressDialogUtil.release()
            }
        })
    }


    private fun showXXPCustomFragment(
        fragmentManager: FragmentManager?,
        pageSource: Int,
        bidBtnSource: Int,
        car: CWASDetailComplete?,
        onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?
    ) {
        // Dismissed and cleared first, so this field holds one price dialog at a time.
        xxpCustomFragment?.dismiss()
        xxpCustomFragment = null
        xxpCustomFragment = CWAVDetailXXPCustomFragment.newInstance(car)
        xxpCustomFragment?.setListener(object : CWAVDetailXXPCustomFragment.OnClickListener {
            override fun click(car: CWASDetailComplete?, newPrice: Double, plusPrice: Double) {
                try {
                    xxpCustomFragment?.dismiss()
                    xxpCustomFragment = null
                    // A null car closes the dialog without sending a request.
                    if (car == null) return

                    // The sum of the two amounts is sent as the bid price, and the result listener
                    // gets them separately with the car and callback.
                    getAuctionComputeAct(
                        2,
                        fragmentManager,
                        pageSource,
                        bidBtnSource,
                        car.auctionItemID,
                        ArithUtils.add(newPrice, plusPrice),
                        -1, null, car, onBidPriceCallback,
                        CWASDealerDepositValidateUtilsXXPCustomFragmentResultListener(
                            this@CWASDealerDepositValidateUtils, pageSource, bidBtnSource,
                            car, newPrice, plusPrice, fragmentManager, onBidPriceCallback
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        xxpCustomFragment?.show(fragmentManager!!, "CWAVDetailXXPCustomFragment")
    }

    /**
     * 释放资源
     */
    fun release() {
        // Closes the progress dialog and dismisses the dialogs held in fields below. Each field is
        // cleared, so a later show starts fresh.
        ProgressDialogUtil.release()
        automaticFragment?.dismiss()
        automaticFragment = null
        automaticDialog?.dismiss()
        automaticDialog = null
        customDialog?.dismiss()
        customDialog = null
        sVIPRechargeFragment?.dismiss()
        sVIPRechargeFragment = null
        ykjAutomaticDialog?.dismiss()
        ykjAutomaticDialog = null
        detailAutomaticDialog?.dismiss()
        detailAutomaticDialog = null
        xxpCustomFragment?.dismiss()
        xxpCustomFragment = null
        signUpFragment?.dismiss()
        signUpFragment = null
    }

    /**
     * 过程回调
     *
     */
    interface CWASDealerDepositValidateCallback {
        fun toBidPrice(auctionItemID: Int)
    }

    /**
     * 结果回调
     */
    interface OnBidPriceCallback {
        /**
         * 线下拍委托-出价成功的回调
         *
         * @param car 竞价成功的车辆
         */
        fun onXXPWTBidSuccess(car: CWASDetailComplete?)

        /**
         * 出价成功的回调
         *
         * @param car 竞价成功的车辆
         */
        fun onBidSuccess(car: CWASDetailComplete?)

        /**
         * 一口价成功的回调
         *
         * @param car
         */
        fun onYiKouJiaBidSuccess(car: CWASDetailComplete?)

        /**
         * 查看检测报告
         *
         * @param car 车辆
         */
        fun goDetectionReport(car: CWASDetailComplete?)
    }

    /**
     * Receives the cost result for one bid price. The result may be null, and the dialogs above
     * accept it as it is.
     */
    interface OnAuctionComputeActCallback {
        fun onResult(auctionComputeAct: AuctionComputeAct?)
    }
}
