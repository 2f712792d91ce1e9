/*
 * Shows a dialog that checks whether the current dealer meets each condition for signing a
 * three-party contract (real-name status, deposit, business address) and leads them to whichever
 * step is missing. bindView registers the WeChat pay receiver, wires the views and loads the
 * signing detail from CWUserInfoService. updateViewByDetail copies that response into fields and
 * updateView renders them, while the server's btnStatus decides what the sign button does. Deposit
 * top-ups go through PayService by WeChat or Alipay; their results come back through wxReceiver or
 * handler and reach onPaySuccess. A RESULT_OK return from the contract page, or a btnStatus of 0,
 * ends in goMyGarageAndClose, which also finishes the host activity.
 */
package com.beldetor.business.fragment.user

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWMyGarageActivity
import com.beldetor.business.activity.user.CWCashInsDepositActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.activity.user.CWPayResultActivity
import com.beldetor.business.activity.user.account.CWAccountSendVCodeActivity
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity
import com.beldetor.business.activity.user.auth.CWUserCityActivity
import com.beldetor.business.activity.user.econtract.CWH5ContractActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWCreateUserSignContractRequest
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay
import com.beldetor.business.entity.auction.CWCreateSignContract
import com.beldetor.business.entity.pay.WXUnifiedOrderResult
import com.beldetor.business.entity.user.CWDealerConsignSignContractGetDetail
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.Utils
import com.beldetor.library.util.alipay.AliPayHelper
import com.beldetor.library.util.alipay.entity.AliPayResult
import com.beldetor.library.util.weixinpay.WeiXinPayHelper
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq
import com.lidroid.xutils.http.ResponseInfo

import java.io.Serializable

/**
 * Dialog fragment that is the click listener for its own views. An optional OnActionListener can
 * take over the real-name, deposit and address actions; without one, the fragment navigates by
 * itself.
 */
class CWUserThreePartyCarSignFragment : CWBaseDialogFragment(), View.OnClickListener {
    private var signSubjectName: String? = null
    /**
     * True only when the server's realNameStatus is 0. It picks the subject text and chooses
     * between showing the action link and the check icon.
     */
    private var isRealName = false
    /**
     * Raw deposit status from the server. Values 1 and 2 get their own labels in updateView and
     * different top-up routes in goDepositManagement.
     */
    private var depositStatus = 0
    /**
     * Amount sent in both pay requests. It holds whatever the last detail load returned, or 0.0
     * before the first load finishes.
     */
    private var depositAmount = 0.0
    /**
     * Derived from depositStatus == 0. When it is true it takes priority over the numeric status
     * in updateView.
     */
    private var isDepositEnough = false
    private var depositExplain: String? = null
    private var businessArea: String? = null
    private var businessAddress: String? = null
    private var bankNo: String? = null
    private var bankKhName: String? = null
    private var bankName: String? = null
    private var siteTel: String? = null

    private var rlContent: LinearLayout? = null
    private var ivClose: ImageView? = null
    private var tvSignSubject: TextView? = null
    private var ivSignSubjectChecked: ImageView? = null
    private var tvSignSubjectAction: TextView? = null
    private var tvSignSubjectExplain: TextView? = null
    private var tvDepositStatus: TextView? = null
    private var tvDepositExplain: TextView? = null
    private var ivDepositChecked: ImageView? = null
    private var tvDepositAction: TextView? = null
    private var tvBusinessAddressChange: TextView? = null
    private var tvBusinessArea: TextView? = null
    private var tvBusinessAddress: TextView? = null
    private var tBusinessAddressExplain: TextView? = null
    private var tvSign: TextView? = null

    /**
     * Server-chosen mode of the sign button, replaced on every detail load. onClick and the
     * confirm action of the error-tip dialog map the same values to the same actions, so a new
     * value must be added to both when blocks.
     */
    private var btnStatus = 0
    /**
     * Only one instance of each dialog is kept. The show methods dismiss the previous instance
     * before building a new one.
     */
    private var callMobileDialog: CWCommomDialog? = null
    private var errorTipDialog: CWCommomDialog? = null
    /**
     * Makes registerWxReceiver and unregisterWxReceiver idempotent: the receiver is registered at
     * most once and is unregistered only while registered.
     */
    private var wxReceiverRegistered = false
    /**
     * Set when the receiver is dropped before opening the cash deposit screen, so that onResume
     * registers it again on return.
     */
    private var restoreWxReceiverOnResume = false
    private var actionListener: OnActionListener? = null

    override fun getContentView(): Int {
        return R.layout.cw_fragment_user_three_party_car_sign
    }

    /**
     * The receiver is registered before anything else. The first load passes NONE, the only action
     * that shows the blocking progress dialog.
     */
    override fun bindView() {
        registerWxReceiver()
        initView()
        loadSignContractDetail(EnumConst.FreshActionType.NONE)
    }

    /**
     * Only the contract page started by createUserSignContract, returning RESULT_OK, closes this
     * flow and opens the garage. A cancelled contract leaves the dialog open, and the onResume
     * refresh updates it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.TO_E_CONTRACT_FROM_MY_THREE_PARTY_CAR_RZ && resultCode == Activity.RESULT_OK) {
            Log.i("CWUserThreePartyCarSignFragment", "onActivityResult requestCode=TO_E_CONTRACT_FROM_MY_THREE_PARTY_CAR_RZ,resultCode=RESULT_OK")
            goMyGarageAndClose()
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        if (v === ivClose) {
            dismiss()
        } else if (v === tvSignSubjectAction) {
            if (actionListener != null) {
                actionListener!!.onRealNameClick(this)
            } else {
                goRealNameAuth()
            }
        } else if (v === tvDepositAction) {
            if (actionListener != null) {
                actionListener!!.onDepositClick(this)
            } else {
                goDepositManagement()
            }
        } else if (v === tvBusinessAddressChange) {
            if (actionListener != null) {
                actionListener!!.onBusinessAddressClick(this)
            } else {
                goBusinessAddress()
            }
        } else if (v === tvSign) {
            // The listener is only notified of sign clicks. Unlike the other three actions, the
            // btnStatus handling below still runs.
            actionListener?.onSignClick(this)
            // 1 prompts for real-name and 2 or 3 prompt for a deposit, each through a confirm
            // dialog. 4 prompts for the address, 5 creates the contract and 7 offers a call to
            // siteTel. 0 goes to the garage, and any other value just dismisses.
            when (btnStatus) {
                1 -> showErrorTipDialog(btnStatus, "亲，请先完成实名认证！", "去实名")

                2, 3 -> showErrorTipDialog(btnStatus, "亲，请先缴纳保证金！", "去充值")

                4 -> showErrorTipDialog(btnStatus, "亲，请先完善经营地址！", "去更新")

                5 -> createUserSignContract()

                7 -> {
                    val mobile: String = Utils.toString(siteTel)
                    showCallMobileDialog(mobile)
                }

                0 -> goMyGarageAndClose()

                else -> dismiss()
            }
        }
    }

    /**
     * Runs on every return from a screen opened here (real-name, deposit, address, contract, pay
     * result). It loads with REFRESH, so no progress dialog appears. The isVisible check skips the
     * reload while the dialog is not shown.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible) {
            if (restoreWxReceiverOnResume) {
                restoreWxReceiverOnResume = false
                // Pairs with goDepositManagement, which unregistered the receiver before opening
                // the cash deposit screen.
                registerWxReceiver()
            }
            Log.i("CWUserThreePartyCarSignFragment", "onResume loadSignContractDetail")
            loadSignContractDetail(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * Drops the receiver and the error dialog before the base class tears down. A failing dismiss
     * is swallowed, and the reference is cleared either way.
     */
    override fun onDestroy() {
        unregisterWxReceiver()
        try {
            if (errorTipDialog != null) {
                errorTipDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        } finally {
            errorTipDialog = null
        }
        super.onDestroy()
    }

    private fun initView() {
        rlContent = findViewById(R.id.rlContent) as LinearLayout
        ivClose = findViewById(R.id.ivClose) as ImageView
        tvSignSubject = findViewById(R.id.tvSignSubject) as TextView
        ivSignSubjectChecked = findViewById(R.id.ivSignSubjectChecked) as ImageView
        tvSignSubjectAction = findViewById(R.id.tvSignSubjectAction) as TextView
        tvSignSubjectExplain = findViewById(R.id.tvSignSubjectExplain) as TextView
        tvDepositStatus = findViewById(R.id.tvDepositStatus) as TextView
        tvDepositExplain = findViewById(R.id.tvDepositExplain) as TextView
        ivDepositChecked = findViewById(R.id.ivDepositChecked) as ImageView
        tvDepositAction = findViewById(R.id.tvDepositAction) as TextView
        tvBusinessAddressChange = findViewById(R.id.tvBusinessAddressChange) as TextView
        tvBusinessArea = findViewById(R.id.tvBusinessArea) as TextView
        tvBusinessAddress = findViewById(R.id.tvBusinessAddress) as TextView
        tBusinessAddressExplain = findViewById(R.id.tBusinessAddressExplain) as TextView
        tvSign = findViewById(R.id.tvSign) as TextView

        // The first two characters, the asterisk and the space, are red and the rest is grey.
        // updateView splits the deposit explanation the same way.
        var businessSubjectExplainString: SpannableString = SpannableString("* 请确认签约主体信息，签约后不支持变更")
        businessSubjectExplainString.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        businessSubjectExplainString.setSpan(ForegroundColorSpan(Color.parseColor("#979797")), 2, "* 请确认签约主体信息，签约后不支持变更".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSignSubjectExplain?.setText(businessSubjectExplainString)

        // Same red and grey split as above, with the span end taken from the same literal so the
        // grey span covers the whole text.
        var businessAddressExplainString: SpannableString = SpannableString("* 请正确填写经营地址，此地址默认为车辆中标后的看车及提车地址。")
        businessAddressExplainString.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        businessAddressExplainString.setSpan(ForegroundColorSpan(Color.parseColor("#979797")), 2, "* 请正确填写经营地址，此地址默认为车辆中标后的看车及提车地址。".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tBusinessAddressExplain?.setText(businessAddressExplainString)

        rlContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
        tvSignSubjectAction?.setOnClickListener(this)
        tvDepositAction?.setOnClickListener(this)
        tvBusinessAddressChange?.setOnClickListener(this)
        tvSign?.setOnClickListener(this)
    }

    /**
     * Returns without a request when the fragment has no context. A business error only shows a
     * toast, and onFinish hides the progress dialog.
     */
    private fun loadSignContractDetail(action: EnumConst.FreshActionType) {
        val currentContext = context
        if (currentContext == null) {
            return
        }
        if (action === EnumConst.FreshActionType.NONE) {
            showProgressDialog()
        }
        val service = ServiceUtils.getService(currentContext, CWUserInfoService::class.java)
        service.dealerConsignSignContractGetDetail(object : BussinessCallBack<CWDealerConsignSignContractGetDetail?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(currentContext, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWDealerConsignSignContractGetDetail?>?) {
                // A null response or a null result leaves all fields and views as they were.
                updateViewByDetail(if (result != null) result.result else null)
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    private fun updateViewByDetail(detail: CWDealerConsignSignContractGetDetail?) {
        if (detail == null) {
            return
        }
        signSubjectName = detail.realName
        // Status 0 means done for both real-name and deposit. Any other value counts as not done.
        isRealName = detail.realNameStatus == 0
        depositStatus = detail.depositStatus
        depositAmount = detail.depositAmount
        isDepositEnough = detail.depositStatus == 0
        // The three parts are joined with single spaces and only the ends are trimmed. If the
        // middle part comes out empty, two spaces remain between the others.
        businessArea = (Utils.toString(detail.provinceName) + " "
                + Utils.toString(detail.cityName) + " "
                + Utils.toString(detail.areaName)).trim()
        businessAddress = detail.address
        depositExplain = detail.depositExplain
        bankNo = detail.bankNo
        bankKhName = detail.bankKhName
        bankName = detail.bankName
        siteTel = detail.siteTel
        btnStatus = detail.btnStatus
        // Views are refreshed before the btnStatus 0 check, which leaves for the garage at once.
        updateView()
        if (btnStatus == 0) {
            goMyGarageAndClose()
        }
    }

    /**
     * Renders the current fields only; it makes no requests.
     */
    private fun updateView() {
        tvSignSubject?.setText(
            if (isRealName && Utils.stringIsValid(signSubjectName)) Utils.toString(signSubjectName) else "未实名"
        )
        tvSignSubjectAction?.setVisibility(if (isRealName) View.GONE else View.VISIBLE)
        ivSignSubjectChecked?.setVisibility(if (isRealName) View.VISIBLE else View.GONE)

        // A sufficient deposit wins. Otherwise 1 and 2 get their own shortfall labels, and any
        // other status shows a dash.
        val depositStatusText: CharSequence
        if (isDepositEnough) {
            depositStatusText = "保证金达标"
        } else if (depositStatus == 1) {
            depositStatusText = "拍卖保证金不足"
        } else if (depositStatus == 2) {
            depositStatusText = "平台保证金不足"
        } else {
            depositStatusText = "-"
        }
        tvDepositStatus?.setText(depositStatusText)
        tvDepositAction?.setVisibility(if (isDepositEnough) View.GONE else View.VISIBLE)
        ivDepositChecked?.setVisibility(if (isDepositEnough) View.VISIBLE else View.GONE)
        // Rebuilt from the server's depositExplain on every render. The grey span ends at the
        // length of the same interpolated string, so it always covers the full text.
        var depositExplainString: SpannableString = SpannableString("* ${Utils.toString(depositExplain)}")
        depositExplainString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF0000")),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        depositExplainString.setSpan(
            ForegroundColorSpan(Color.parseColor("#979797")),
            2,
            "* ${Utils.toString(depositExplain)}".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvDepositExplain?.setText(depositExplainString)

        tvBusinessArea?.setText(getDisplayText(businessArea))
        tvBusinessAddress?.setText(getDisplayText(businessAddress))
    }

    /**
     * Returns a dash for text that Utils.stringIsValid rejects, otherwise the text itself.
     */
    private fun getDisplayText(value: String?): String {
        return if (Utils.stringIsValid(value)) Utils.toString(value) else "-"
    }

    /**
     * The btnStatus parameter shadows the field. The confirm action therefore uses the value from
     * when the dialog was shown, even if a later refresh changes the field.
     */
    private fun showErrorTipDialog(btnStatus: Int, message: String, btnTxt: String) {
        try {
            if (errorTipDialog != null) {
                errorTipDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        } finally {
            errorTipDialog = null
        }
        // Cancel does nothing. Confirm repeats onClick's mapping, though onClick only opens this
        // dialog for values 1 to 4, so only those branches run from here.
        errorTipDialog = CWCommomDialog(context) { dialog, isConfirmed ->
            if (isConfirmed) {
                when (btnStatus) {
                    1 -> if (actionListener != null) {
                        actionListener!!.onRealNameClick(this)
                    } else {
                        goRealNameAuth()
                    }

                    2, 3 -> if (actionListener != null) {
                        actionListener!!.onDepositClick(this)
                    } else {
                        goDepositManagement()
                    }

                    4 -> if (actionListener != null) {
                        actionListener!!.onBusinessAddressClick(this)
                    } else {
                        goBusinessAddress()
                    }

                    5 -> createUserSignContract()

                    7 -> {
                        val mobile: String = Utils.toString(siteTel)
                        showCallMobileDialog(mobile)
                    }

                    0 -> goMyGarageAndClose()
                    else -> dismiss()
                }
            }
        }
        errorTipDialog!!.setTitle("提示")
            .setContent(Utils.toString(message), ContextCompat.getColor(context, R.color.title_nav), Gravity.CENTER)
            .setNegativeButton("取消")
            .setPositiveButton("确定")
            .setCancelable(false)
        errorTipDialog?.show()
    }

    /**
     * Requires a logged-in user with a positive ID; otherwise it alerts and stops without a
     * request. It then asks CWAuctionService to create a contract of type 4 with the configured
     * redirect.
     */
    private fun createUserSignContract() {
        val activity = getActivity()
        if (activity == null) {
            return
        }
        val currUser = UserUtils.getCurrUser(activity)
        if (currUser == null || currUser.getUserID() <= 0) {
            Utils.alert(activity, "用户信息已过期，请重新登陆！")
            return
        }
        showProgressDialog()
        val serviceRequest = CWCreateUserSignContractRequest()
        serviceRequest.setUserID(currUser.getUserID())
        serviceRequest.setContractType(4)
        serviceRequest.setRedirectUrl(CustomizedConfigHelp.getThreePartySignRedirect())
        val request = CWParamsRequest<CWCreateUserSignContractRequest?>()
        request.setParam(serviceRequest)

        val service = ServiceUtils.getService(activity, CWAuctionService::class.java)
        service.createUserSignContract(request, object : BussinessCallBack<CWCreateSignContract?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.alert(activity, Utils.toString(errorMessage))
            }

            override fun onSuccess(result: ResponseInfo<CWCreateSignContract?>?) {
                val activityResult = if (result != null) result.result else null
                // A missing result or an invalid short contract URL counts as a signing failure,
                // and the contract page is not opened.
                if (activityResult == null || !Utils.stringIsValid(activityResult.getShortContractUrl())) {
                    Utils.alert(activity, "糟糕，合同签署出错！")
                    return
                }
                // The whole result goes as the "contract" extra with type 1. The request code is
                // the one onActivityResult checks to close the flow.
                startActivityForResult(
                    Intent(activity, CWH5ContractActivity::class.java)
                        .putExtra("contract", activityResult as Serializable)
                        .putExtra("type", 1),
                    ValueConst.ACTIVITY_CODES.TO_E_CONTRACT_FROM_MY_THREE_PARTY_CAR_RZ
                )
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    /**
     * Opens real-name authentication tagged with the three-party business type. The refresh in
     * onResume picks up the new status.
     */
    private fun goRealNameAuth() {
        val activity = getActivity()
        if (activity == null) {
            return
        }
        startActivity(Intent(activity, CWRealNameAuthActivity::class.java)
            .putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_THREE_PARTY_CARS))
    }

    /**
     * Status 2 pays directly in-app: by WeChat when the client supports it, otherwise by Alipay.
     * Status 1 opens the cash deposit screen with payType 3. Any other status does nothing.
     */
    private fun goDepositManagement() {
        if (depositStatus == 2) {
            if (CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(context)) {
                weiXinPay()
            } else {
                aliPay()
            }
        } else if (depositStatus == 1) {
            val activity = getActivity()
            if (activity == null) {
                return
            }
            // The WeChat receiver is dropped while that screen is open, and onResume re-registers
            // it.
            unregisterWxReceiver()
            restoreWxReceiverOnResume = true
            startActivity(Intent(activity, CWCashInsDepositActivity::class.java).putExtra("payType", 3))
        }
    }

    private fun goBusinessAddress() {
        val activity = getActivity()
        if (activity == null) {
            return
        }
        startActivity(Intent(activity, CWUserCityActivity::class.java))
    }

    /**
     * Opens the verification-code screen, passing the current user's mobile as text.
     */
    private fun goBankInfo() {
        val currUser = UserUtils.getCurrUser(context, true)
        startActivity(
            Intent(context, CWAccountSendVCodeActivity::class.java)
                .putExtra("mobile", Utils.toString(currUser?.getMobile()))
        )
    }

    /**
     * Starts the garage, then dismisses with state loss allowed, because this can run from a
     * network callback or from onActivityResult. Finally it finishes the host activity, so the
     * whole flow is left.
     */
    private fun goMyGarageAndClose() {
        val activity = getActivity()
        if (activity == null) {
            return
        }
        startActivity(Intent(activity, CWMyGarageActivity::class.java))
        dismissAllowingStateLoss()
        activity.finish()
    }

    /**
     * Stops if doLoginProcess reports no login. Otherwise it requests a type 5 deposit payment for
     * depositAmount without SVIP, using dealer ID 0 when no user is found.
     */
    private fun aliPay() {
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity::class.java)) {
            return
        }
        showProgressDialog()
        val currentUser = UserUtils.getCurrUser(context, true)
        val serviceRequest = CWDealerDepositPayRequest()
        val request = CWParamsRequest<CWDealerDepositPayRequest?>()
        request.setParam(serviceRequest)
        serviceRequest.setDepositType(5)
        serviceRequest.setAmount(depositAmount)
        serviceRequest.setDealerID(if (currentUser != null) currentUser.getUserID() else 0)
        serviceRequest.setIsIncludeSVip(0)
        serviceRequest.setsVipCode(null)

        // service.value creates PayService on first use. Only a non-empty order string reaches
        // AliPayHelper, with handler as the target for the result.
        service.value.dealerDepositValidate(request, object : BussinessCallBack<CWASDealerDepositAlipay?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                    Utils.alert(getActivity(), errorMessage)
                }

                override fun onSuccess(result: ResponseInfo<CWASDealerDepositAlipay?>?) {
                    val alipayDto = if (result != null) result.result else null
                    if (alipayDto != null) {
                        if (Utils.stringIsValid(alipayDto.getOrderStr())) {
                            val aliPayHelper = AliPayHelper(getActivity())
                            aliPayHelper.alipayReq(alipayDto.getOrderStr(), handler)
                        } else {
                            Utils.alert(getActivity(), "支付失败")
                        }
                    } else {
                        Utils.alert(getActivity(), "支付失败")
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Same request as aliPay plus the WeChat app id from resources, sent to the WeChat pay
     * endpoint.
     */
    private fun weiXinPay() {
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity::class.java)) {
            return
        }
        showProgressDialog()
        val currentUser = UserUtils.getCurrUser(context, true)
        val serviceRequest = CWDealerDepositPayRequest()
        val request = CWParamsRequest<CWDealerDepositPayRequest?>()
        request.setParam(serviceRequest)
        serviceRequest.setDepositType(5)
        serviceRequest.setAmount(depositAmount)
        serviceRequest.setDealerID(if (currentUser != null) currentUser.getUserID() else 0)
        serviceRequest.setAppid(resources.getString(R.string.weixin_app_id))
        serviceRequest.setIsIncludeSVip(0)
        serviceRequest.setsVipCode(null)

        service.value.dealerDepositWxpay(request, object : BussinessCallBack<WXUnifiedOrderResult?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                    Utils.alert(getActivity(), errorMessage)
                }

                override fun onSuccess(responseInfo: ResponseInfo<WXUnifiedOrderResult?>?) {
                    if (responseInfo == null) {
                        Utils.alert(getActivity(), "支付失败")
                        return
                    }
                    val dto = responseInfo.result
                    if (dto == null) {
                        Utils.alert(getActivity(), "支付失败")
                        return
                    }
                    // Success 1 launches the WeChat client. 0 shows the error code and description
                    // separated by a tab. 2 counts as already paid and opens the result screen.
                    // Any other value alerts a failure.
                    when (dto.getSuccess()) {
                        1 -> callLocalWeiXinPay(dto)

                        0 -> Utils.alert(getActivity(), dto.getErr_code().toString() + "\t" + dto.getErr_code_des())

                        2 -> onPaySuccess()

                        else -> Utils.alert(getActivity(), "支付失败")
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Copies the server's unified-order fields into a WeiXinPayReq signed with the same app id. A
     * false from payReq means the request could not be handed to WeChat; no payment result is read
     * here.
     */
    private fun callLocalWeiXinPay(result: WXUnifiedOrderResult) {
        val req = WeiXinPayReq()
        req.setAppId(result.getAppid())
        req.setNonceStr(result.getNonce_str())
        req.setPackageValue(result.getPackageParms())
        req.setPartnerId(result.getMch_id())
        req.setPrepayId(result.getPrepay_id())
        req.setSign(result.getSign())
        req.setTimeStamp(result.getTimestamp())

        val wxHelper = WeiXinPayHelper(getActivity(), getString(R.string.weixin_app_id))
        if (!wxHelper.payReq(req)) {
            Utils.alert(getActivity(), "微信支付失败，请检查您的微信是否正常。")
        }
    }

    /**
     * The action string must match the one wxReceiver checks, or broadcasts will be ignored.
     */
    private fun registerWxReceiver() {
        if (!wxReceiverRegistered) {
            registerNewReceiver(wxReceiver, "code_wx_pay_callback")
            wxReceiverRegistered = true
        }
    }

    /**
     * An exception from unregistering is ignored, and the flag is cleared regardless, so a later
     * register call works.
     */
    private fun unregisterWxReceiver() {
        if (wxReceiverRegistered) {
            try {
                unregisterReceiver(wxReceiver)
            } catch (ignored: Exception) {
            }
            wxReceiverRegistered = false
        }
    }

    /**
     * Opens the pay result screen. The dialog stays, and the onResume refresh reloads the deposit
     * status.
     */
    private fun onPaySuccess() {
        val activity = getActivity()
        if (activity == null) {
            return
        }
        startActivity(Intent(activity, CWPayResultActivity::class.java))
    }

    /**
     * The parameter shadows the field; the number passed in is both the one shown and the one
     * dialled on confirm.
     */
    private fun showCallMobileDialog(siteTel: String) {
        try {
            if (callMobileDialog != null) {
                callMobileDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        } finally {
            callMobileDialog = null
        }
        callMobileDialog = CWCommomDialog(context) { dialog, isConfirmed ->
            if (isConfirmed) {
                Utils.call(context, siteTel)
            }
        }
        val callPhoneTips = "请致电平台客服$siteTel"
        val tips = callPhoneTips + "完成合同签署"
        val tipsString = SpannableString(tips)
        // The first 7 characters are the fixed prefix before the number. For example, with an
        // 11-digit number the spans cover 0..7 in title colour, 7..18 in primary colour and
        // 18..end in title colour.
        tipsString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)),
            0,
            7,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tipsString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)),
            7,
            callPhoneTips.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tipsString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)),
            callPhoneTips.length,
            tips.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        callMobileDialog!!.setLayoutModel(1).setTitle("温馨提示")
            .setContent(tipsString, 0, Gravity.CENTER)
            .setNegativeButton("取消", ContextCompat.getColor(context, R.color.title_nav))
            .setPositiveButton("拨打电话", ContextCompat.getColor(context, R.color.pure_white))
            .setCancelable(false)
        // The dialog is fully configured first but shown only while the host is neither finishing
        // nor destroyed.
        if (context == null || context!!.isFinishing || context!!.isDestroyed) {
            return
        }
        callMobileDialog?.show()
    }

    /**
     * Returns this for chaining. Passing null restores the built-in navigation for the three
     * actions.
     */
    fun setOnActionListener(listener: OnActionListener?): CWUserThreePartyCarSignFragment {
        this.actionListener = listener
        return this
    }

    // Receives the Alipay result posted by AliPayHelper
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the alerts and screen launches run on the UI thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 2017 is handled; any other message is ignored.
            when (msg.what) {
                2017 -> {
                    val alipayResult = msg.obj as AliPayResult?
                    if (alipayResult != null && alipayResult.isHasPaid()) {
                        onPaySuccess()
                    } else {
                        Utils.alert(getActivity(), "亲，支付宝支付失败")
                    }
                }
            }
        }
    }

    /**
     * Reacts only to the "code_wx_pay_callback" action carrying key_wx_pay_result. True opens the
     * pay result screen and false alerts. An intent without the extra is ignored.
     */
    private val wxReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "code_wx_pay_callback" == intent.getAction()) {
                if (intent.hasExtra("key_wx_pay_result")) {
                    if (intent.getBooleanExtra("key_wx_pay_result", false)) {
                        onPaySuccess()
                    } else {
                        Utils.alert(getActivity(), "亲，微信支付失败")
                    }
                }
            }
        }
    }

    /**
     * Lets the host replace the default navigation for real-name, deposit and address. onSignClick
     * is only a notification, since the sign handling still runs.
     */
    interface OnActionListener {
        fun onRealNameClick(fragment: CWUserThreePartyCarSignFragment?)

        fun onDepositClick(fragment: CWUserThreePartyCarSignFragment?)

        fun onBusinessAddressClick(fragment: CWUserThreePartyCarSignFragment?)

        fun onSignClick(fragment: CWUserThreePartyCarSignFragment?)
    }

    /**
     * Created on the first pay request, using the context available at that moment rather than at
     * construction.
     */
    private val service: Lazy<PayService> = lazy { ServiceUtils.getService(context, PayService::class.java) }

    /**
     * Sets an empty arguments bundle; the fragment reads no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): CWUserThreePartyCarSignFragment {
            val fragment = CWUserThreePartyCarSignFragment()
            fragment.setArguments(Bundle())
            return fragment
        }
    }
}
