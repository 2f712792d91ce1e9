/*
 * Runs the identity check for an account: shows the signing account's name, ID number and mobile,
 * sends an SMS code through the personal-auth service and submits the code the user types. With no
 * account in the intent, a tap on the send button first passes the verification popup, then loads
 * the account by dealer, registers the user to get an account id and sends the first code. An
 * account passed in the intent goes straight to the resend call, using the flow id from the
 * intent. sendSMSCodeCount picks between the first-send and resend calls, eSignFlowId links the
 * sends to the final check, and a single 60-second countdown locks the send button. A passed check
 * then opens the wallet manager or refreshes user info and finishes with RESULT_OK, depending on
 * busType.
 */
package com.beldetor.business.activity.user.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.user.CWRealNameAuthActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWSignUserRegisterRequest
import com.beldetor.business.dto.auction.CWSignUserRegisterSubRequest
import com.beldetor.business.dto.user.CWPersonalAuthAppInfoRequest
import com.beldetor.business.dto.user.CWPersonalAuthMsgCodeRequest
import com.beldetor.business.dto.user.CWPersonalAuthMsgRequest
import com.beldetor.business.dto.user.CWPersonalAuthParamRequest
import com.beldetor.business.dto.user.CWPersonalAuthRequest
import com.beldetor.business.entity.auction.EqbSignAccount
import com.beldetor.business.entity.user.CWPersonalAuth
import com.beldetor.business.fragment.user.CWWalletMsgFragment
import com.beldetor.business.util.CWGetUserInfoDealer
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.view.pupup.VerificationPopup
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CountDownTimerUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 开户实名认证页面
 */
class CWWalletActivity : CWCommonBaseActivity(), View.OnClickListener {
    /**
     * Loads the signing account by dealer and registers the user; it is set in bindView, so it is
     * null before then.
     */
    private var auctionService: CWAuctionService? = null

    /** E签宝账户id  */
    private var eSignAccountId: String? = null

    /** E签宝流水号  */
    private var eSignFlowId: String? = null

    /** 是否查看历史身份验证流水  */
    private var isHistoryFlow: Int = 0
    /**
     * Sends, resends and checks SMS codes and opens the dealer wallet; it is set in bindView.
     */
    private var service: CWUserInfoService? = null

    /**
     * 钱包业务类型
     */
    private var busType: Int = 0

    /**
     * Reused for each registration call; signUserRegister links submitSubRequest in as appParam
     * and fills it from eqbSignAccount.
     */
    private val submitRequest = CWSignUserRegisterRequest()
    private val submitSubRequest = CWSignUserRegisterSubRequest()
    /**
     * Its name, ID number, mobile and app credentials feed the display and every auth request. It
     * comes from the intent or from loadData, and while it is null the send button runs loadData
     * instead of sendSmsCode.
     */
    private var eqbSignAccount: EqbSignAccount? = null
    private var tvUserName: TextView? = null
    private var tvIDNumbber: TextView? = null
    private var tvMobile: TextView? = null
    private var etVCode: EditText? = null
    private var tvSendVCode: TextView? = null
    private var tvSubmit: TextView? = null
    /**
     * At most one countdown is held; setSMSCodeCountDownTimer cancels the old one before it starts
     * another.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Shown before any code is sent; its completion callback chooses between loading the account
     * and sending the code.
     */
    private var verificationPopup: VerificationPopup? = null

    /**
     * Zero means the next sendSmsCode uses the first-send call, which creates a flow; above zero
     * means it resends on eSignFlowId. It starts at 1 when the intent carries an account, and
     * re-auth type 1 from the message dialog resets it to 0.
     */
    private var sendSMSCodeCount: Int = 0

    /** 客服电话  */
    private var siteTel: String? = ""
    /**
     * The message dialog now shown, if any; showErrorMsgDialog replaces it and
     * dismissErrorMsgDialog clears it.
     */
    private var msgFragment: CWWalletMsgFragment? = null


    override fun getContentView(): Int {
        return R.layout.activity_user_wallet
    }

    /**
     * Missing int extras default to 0. An intent that carries an account counts as already having
     * a flow, so the first send resends on eSignFlowId instead of starting a new flow.
     */
    override fun initData() {
        busType = intent.getIntExtra("busType", 0)
        eSignAccountId = intent.getStringExtra("eSignAccountId")
        eSignFlowId = intent.getStringExtra("eSignFlowId")
        isHistoryFlow = intent.getIntExtra("isHistoryFlow", 0)
        eqbSignAccount = (intent.getSerializableExtra("eqbSignAccount"))as EqbSignAccount?
        if (eqbSignAccount != null)
            sendSMSCodeCount++
    }

    override fun bindView() {
        this.service =
            ServiceUtils.getService(this.context, CWUserInfoService::class.java)
        this.auctionService =
            ServiceUtils.getService(
                this.context,
                CWAuctionService::class.java
            )
        // account is inherited from the base activity and is set to the user now logged in.
        this.account = UserUtils.getCurrUser(this.context)

        // Order matters: initLayout finds the views before setUserInfoLayout and the timer write
        // to them. The countdown starts at once only when isHistoryFlow is 0, which leaves the
        // send button disabled for 60 seconds on entry.
        setTitle()
        initLayout()
        setUserInfoLayout()
        setSMSCodeCountDownTimer(isHistoryFlow == 0)

        // Waits 800 ms, then focuses the code field and raises the soft keyboard; the no-argument
        // Handler posts to the looper of the thread that runs bindView.
        Handler().postDelayed({
            etVCode?.isFocusable = true
            etVCode?.isFocusableInTouchMode = true
            etVCode?.requestFocus()

            val inputManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(etVCode, 0)
        }, 800)
    }

    /**
     * Compares v by reference with the stored views. The send button only checks that some mobile
     * text is shown, then hands control to the verification popup.
     */
    override fun onClick(v: View?) {
        if (v === tvSendVCode) {
            if (Utils.stringIsNullOrEmpty(tvMobile?.text.toString())) {
                Utils.toast(context, "请输入手机号")
                return
            }

            verificationPopup?.showPopupWindow(tvSendVCode)
        } else if (v === tvSubmit) {
            submit()
        }
    }

    /**
     * Any return from an activity started with this request code, whatever its result, ends this
     * screen with RESULT_OK.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.TO_WALLET_MANAGER_FROM_REAL_NAME_AUTH) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Cancels a running countdown so that its callbacks stop writing to tvSendVCode after
     * destruction.
     */
    override fun onDestroy() {
        setSMSCodeCountDownTimer(false)
        super.onDestroy()
    }

    private fun setTitle() {
        val headerHelper = CWActivityHeaderHelper(this)
        headerHelper.initHeader("实名认证", true)
    }

    private fun initLayout() {
        tvUserName = findViewById(R.id.tvUserName)
        tvIDNumbber = findViewById(R.id.tvIDNumbber)
        tvMobile = findViewById(R.id.tvMobile)
        etVCode = findViewById(R.id.etVCode)
        tvSendVCode = findViewById(R.id.tvSendVCode)
        tvSubmit = findViewById(R.id.tvSubmit)

        // The send button starts enabled; bindView may then switch it to counting down.
        setSendVCodeLayout(0, true)

        verificationPopup =
            VerificationPopup(
                this,
                object : VerificationPopup.VerificationCallback {
                    // flag is ignored. With no account yet, the account is loaded, which leads on
                    // to registration and sending; otherwise the code is sent at once.
                    override fun completeBack(flag: Boolean) {
                        if (eqbSignAccount == null) {
                            loadData()
                        } else {
                            sendSmsCode()
                        }
                    }
                })
        Utils.isFastDoubleClick(tvSendVCode)
        tvSendVCode?.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSubmit)
        tvSubmit?.setOnClickListener(this)
    }

    /**
     * 加载用户信息
     */
    private fun loadData() {
        showProgressDialog()
        auctionService?.eqbSignAccountGetByDealerID(object :
            BussinessCallBack<EqbSignAccount?>() {

            override fun onBussinessException(
                errorCode: Int,
                errorMessage: String?
            ) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<EqbSignAccount?>?) {
                super.onSuccess(result)
                eqbSignAccount = result?.result
            }

            // Chooses the next step from whatever onSuccess stored. Status 2 opens the wallet
            // manager for a result, any other loaded account goes on to registration with the
            // progress dialog still up, and no account only hides the dialog.
            override fun onFinish() {
                super.onFinish()
                // Runs before the branches, so tvMobile already holds the loaded mobile when
                // sendSmsCode reads it later.
                setUserInfoLayout()
                if (eqbSignAccount != null && eqbSignAccount?.status == 2) {
                    val intent = Intent(
                        this@CWWalletActivity.context,
                        CWWalletManagerActivity::class.java
                    )
                    startActivityForResult(
                        intent,
                        ValueConst.ACTIVITY_CODES.TO_WALLET_MANAGER_FROM_REAL_NAME_AUTH
                    )
                } else if (eqbSignAccount != null) {
                    signUserRegister()
                } else {
                    dismissProgressDialog()
                }
            }
        })
    }

    private fun setUserInfoLayout() {
        tvUserName?.text = Utils.toString(eqbSignAccount?.name)
        tvIDNumbber?.text = Utils.toString(eqbSignAccount?.idNumber)
        tvMobile?.text = Utils.toString(eqbSignAccount?.mobile)
    }

    /**
     * 用户注册
     */
    private fun signUserRegister() {
        // submitSubRequest is assigned by reference, so fields filled after this line still reach
        // the request.
        submitRequest.appParam = this.submitSubRequest

        submitSubRequest.name = eqbSignAccount?.name
        submitSubRequest.idNumber = eqbSignAccount?.idNumber
        auctionService?.signUserRegister(
            submitRequest,
            object : BussinessCallBack<String>() {
                override fun onBussinessException(
                    errorCode: Int,
                    errorMessage: String
                ) {
                    dismissProgressDialog()
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                // Utils.getDataByResponse turns the response body into the account id. Only a
                // valid id goes on to sendSmsCode, which keeps the progress dialog up. An
                // exception while parsing is reported as a failed registration.
                override fun onSuccess(result: ResponseInfo<String>) {
                    try {
                        if (Utils.stringIsValid(result.result)) {
                            eSignAccountId =
                                Utils.getDataByResponse(result.result)
                            if (Utils.stringIsValid(eSignAccountId)) {
                                //注册完成发送短信验证码
                                sendSmsCode()
                            } else {
                                dismissProgressDialog()
                            }
                        } else {
                            dismissProgressDialog()
                            Utils.toast(context, "注册失败！")
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        dismissProgressDialog()
                        Utils.toast(context, "注册失败！")
                    }

                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * 发送短信验证码
     */
    private fun sendSmsCode() {
        // Reads the mobile from the screen, not from eqbSignAccount, so setUserInfoLayout must
        // have run after the account was set.
        val mobile = tvMobile?.text.toString()
        if (Utils.stringIsNullOrEmpty(mobile.trim())) {
            dismissProgressDialog()
            Utils.toast(context, "手机号错误！")
            return
        }

        showProgressDialog()

        //appInfo
        val appInfoRequest = CWPersonalAuthAppInfoRequest()
        appInfoRequest.groupId = eqbSignAccount?.groupId
        appInfoRequest.appId = eqbSignAccount?.appId
        appInfoRequest.appSecret = eqbSignAccount?.appSecret
        // The resend path reuses the current eSignFlowId and never replaces it.
        if (sendSMSCodeCount > 0) {     //重发短信验证码，调用重发短信验证码
            //details
            val paramRequest = CWPersonalAuthMsgCodeRequest()
            paramRequest.flowId = eSignFlowId

            val request = CWPersonalAuthMsgRequest()
            request.appInfo = appInfoRequest
            request.param = paramRequest
            service?.personalAuthApiSendMsgCode(request, object :
                BussinessCallBack<CWPersonalAuth?>() {
                var personalAuth: CWPersonalAuth? = null
                override fun onBussinessException(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    Utils.alert(context, errorMessage)

                }

                override fun onSuccess(result: ResponseInfo<CWPersonalAuth?>?) {
                    super.onSuccess(result)
                    // The count grows only on success, so a failed resend leaves both the count
                    // and the flow as they were.
                    sendSMSCodeCount++
                    personalAuth = result?.result
                }

                override fun onFinish() {
                    super.onFinish()
                    // Restarts the 60-second countdown only when the resend returned a result;
                    // otherwise any running countdown is cancelled and none is started.
                    this@CWWalletActivity.setSMSCodeCountDownTimer(
                        personalAuth != null
                    )
                    this@CWWalletActivity.dismissProgressDialog()
                }
            })
        } else {    //第一次发送验证码
            //details
            val paramRequest = CWPersonalAuthParamRequest()
            // The first send creates a flow for this account id and person. The flowId that
            // onSuccess stores is the one later resends and the code check use.
            paramRequest.accountId = eSignAccountId
            paramRequest.mobileNo = eqbSignAccount?.mobile
            paramRequest.idNo = eqbSignAccount?.idNumber
            paramRequest.name = eqbSignAccount?.name

            val request = CWPersonalAuthRequest()
            request.appInfo = appInfoRequest
            request.param = paramRequest
            service?.personalAuthApi(request, object :
                BussinessCallBack<CWPersonalAuth?>() {
                var personalAuth: CWPersonalAuth? = null
                override fun onBussinessException(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    Utils.alert(context, errorMessage)

                }

                override fun onSuccess(result: ResponseInfo<CWPersonalAuth?>?) {
                    super.onSuccess(result)
                    sendSMSCodeCount++
                    eSignFlowId = result?.result?.flowId
                    personalAuth = result?.result
                }

                override fun onFinish() {
                    super.onFinish()
                    this@CWWalletActivity.dismissProgressDialog()

                    // 根据认证结果显示对应的提示信息
                    if (personalAuth != null && personalAuth!!.isAgainAuth == 1) {
                        showErrorMsgDialog(1, null)
                    } else if (personalAuth != null && personalAuth!!.isAgainAuth == 2) {
                        showErrorMsgDialog(2, null)
                    } else if (personalAuth != null && personalAuth!!.isAgainAuth == 3) {
                        dismissProgressDialog()
                        showErrorMsgDialog(4, null)
                    } else if (Utils.stringIsValid(personalAuth?.failMsg)) {
                        showErrorMsgDialog(3, personalAuth!!.failMsg)
                    } else {
                        dismissErrorMsgDialog()
                    }

                    // 非历史流水时启动验证码倒计时
                    this@CWWalletActivity.setSMSCodeCountDownTimer((personalAuth != null && personalAuth!!.isHistoryFlow == 0))
                }
            })
        }
    }

    private fun setSMSCodeCountDownTimer(sendSMS: Boolean) {
        // The current timer is always cancelled first, so a call with false only stops it; an
        // exception from cancel is swallowed so a new timer can still start.
        try {
            if (countDownTimerUtils != null) {
                countDownTimerUtils!!.cancel()
                countDownTimerUtils = null
            }
        } catch (e: Exception) {
        }

        if (sendSMS) {
            // Runs for 60 s and ticks each second; every tick drives setSendVCodeLayout, and
            // onFinish enables the button again.
            countDownTimerUtils = CountDownTimerUtils(tvSendVCode, 60000, 1000)
            countDownTimerUtils?.setCallback(object :
                CountDownTimerUtils.Callback {
                override fun onTick(millisUntilFinished: Long) {
                    setSendVCodeLayout(millisUntilFinished, false)
                }

                override fun onFinish() {
                    setSendVCodeLayout(0, true)
                }
            })
            countDownTimerUtils?.start()
        }
    }

    private fun setSendVCodeLayout(
        millisUntilFinished: Long,
        isFinish: Boolean
    ) {
        // isFinish true enables the button in the primary color with the request text. False
        // disables it in grey and shows the whole seconds left, rounded down: 45300 ms shows
        // 45秒后重发.
        tvSendVCode!!.isClickable = isFinish
        tvSendVCode!!.setTextColor(if (isFinish) resources.getColor(R.color.pri_color) else resources.getColor(R.color.c_c0c0c0))
        tvSendVCode!!.text = if (isFinish)
            "获取验证码" else (millisUntilFinished / 1000).toString() + "秒后重发"
    }

    private fun submit() {
        // The code is checked against eSignFlowId, so a code must already have been sent, or a
        // flow id passed in, before this can pass.
        val vcode = etVCode?.text.toString().trim()
        if (Utils.stringIsNullOrEmpty(vcode)) {
            Utils.toast(context, "请填写短信验证码！")
            return
        }

        showProgressDialog()

        //appInfo
        val appInfoRequest = CWPersonalAuthAppInfoRequest()
        appInfoRequest.groupId = eqbSignAccount?.groupId
        appInfoRequest.appId = eqbSignAccount?.appId
        appInfoRequest.appSecret = eqbSignAccount?.appSecret
        val paramRequest = CWPersonalAuthMsgCodeRequest()
        paramRequest.flowId = eSignFlowId
        paramRequest.authcode = vcode

        val request = CWPersonalAuthMsgRequest()
        request.appInfo = appInfoRequest
        request.param = paramRequest
        service?.personalAuthApiCheckMsgCode(request, object :
            BussinessCallBack<CWPersonalAuth?>() {
            var personalAuth: CWPersonalAuth? = null

            override fun onBussinessException(
                errorCode: Int,
                errorMessage: String?
            ) {
                this@CWWalletActivity.dismissProgressDialog()
                this@CWWalletActivity.dismissErrorMsgDialog()
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWPersonalAuth?>?) {
                super.onSuccess(result)
                personalAuth = result?.result
            }

            override fun onFinish() {
                super.onFinish()
                // Checks run in this order: no result, isAgainAuth 1, 2 or 3 (dialog types 1, 2
                // and 4), failMsg (type 3), then isSuccess == 1. Any other result only clears the
                // dialogs. On success the progress dialog stays up until the last callback in the
                // chain.
                if (personalAuth == null) {
                    dismissProgressDialog()
                    dismissErrorMsgDialog()
                } else if (personalAuth!!.isAgainAuth == 1) {
                    dismissProgressDialog()
                    showErrorMsgDialog(1, null)
                } else if (personalAuth!!.isAgainAuth == 2) {
                    dismissProgressDialog()
                    showErrorMsgDialog(2, null)
                } else if (personalAuth!!.isAgainAuth == 3) {
                    dismissProgressDialog()
                    showErrorMsgDialog(4, null)
                } else if (Utils.stringIsValid(personalAuth!!.failMsg)) {
                    dismissProgressDialog()
                    showErrorMsgDialog(3, personalAuth!!.failMsg)
                } else if (personalAuth!!.isSuccess == 1) {
                    dismissErrorMsgDialog()
                    // Wallet opening runs in this order: open the wallet, refresh user info, then
                    // start the wallet manager for a result, which onActivityResult turns into
                    // RESULT_OK and finish.
                    if (busType == CWRealNameAuthActivity.BUS_TYPE_WALLET) {
                        if (service != null) {
                            service!!.dealerWalletOpen(object :
                                BussinessCallBack<Int?>() {
                                override fun onBussinessException(
                                    errorCode: Int,
                                    errorMessage: String?
                                ) {
                                    this@CWWalletActivity.dismissProgressDialog()
                                    Utils.toast(
                                        this@CWWalletActivity.context,
                                        errorMessage
                                    )
                                }

                                override fun onSuccess(result: ResponseInfo<Int?>?) {
                                    super.onSuccess(result)
                                    // The refreshed user info must arrive before the wallet
                                    // manager starts, so the start sits inside the callback.
                                    val getUserInfoDealer = CWGetUserInfoDealer(
                                        this@CWWalletActivity.context,
                                        object : CWGetUserInfoDealer.Callback {
                                            override fun callback() {
                                                this@CWWalletActivity.dismissProgressDialog()
                                                val intent = Intent(
                                                    this@CWWalletActivity.context,
                                                    CWWalletManagerActivity::class.java
                                                )
                                                this@CWWalletActivity.startActivityForResult(
                                                    intent,
                                                    ValueConst.ACTIVITY_CODES.TO_WALLET_MANAGER_FROM_REAL_NAME_AUTH
                                                )
                                            }
                                        })
                                    getUserInfoDealer.updateUserInfo()
                                }
                            })
                        }
                    } else if (busType == CWRealNameAuthActivity.BUS_TYPE_DEALCONFIRMCREATE || busType == CWRealNameAuthActivity.BUS_TYPE_EQBACCOUNTAUTH) {
                        // The deal-confirm and account-auth flows only refresh user info, then
                        // return RESULT_OK to the caller.
                        val getUserInfoDealer = CWGetUserInfoDealer(
                            this@CWWalletActivity.context,
                            object : CWGetUserInfoDealer.Callback {
                                override fun callback() {
                                    this@CWWalletActivity.dismissProgressDialog()
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            })
                        getUserInfoDealer.updateUserInfo()
                    }
                } else {
                    dismissProgressDialog()
                    dismissErrorMsgDialog()
                }
            }
        })
    }

    internal fun showErrorMsgDialog(
        msgType: Int, msg: String?
    ) {
        // Any current dialog is dismissed first, so msgFragment holds at most one.
        dismissErrorMsgDialog()
        msgFragment = CWWalletMsgFragment.newInstance(
            msgType,
            eqbSignAccount?.name,
            eqbSignAccount?.idNumber,
            eqbSignAccount?.mobile,
            msg
        )
        msgFragment?.setOnClickListener(object :
            CWWalletMsgFragment.OnClickListener {
            // Type 1 resets sendSMSCodeCount to 0, so sendSmsCode runs the first-send call and
            // creates a new flow; any other type only closes the dialog.
            override fun onReAuth(reAuthType: Int) {
                if (reAuthType == 1) {
                    sendSMSCodeCount = 0
                    sendSmsCode()
                } else {
                    dismissErrorMsgDialog()
                }
            }
        })
        msgFragment?.show(supportFragmentManager, "CWWalletMsgFragment")
    }

    internal fun dismissErrorMsgDialog() {
        // An exception from dismiss is swallowed, and in that case msgFragment keeps its reference
        // because the reset below is skipped.
        try {
            if (msgFragment != null) {
                msgFragment?.dismiss()
            }
            msgFragment = null
        } catch (e: Exception) {
        }
    }
}
