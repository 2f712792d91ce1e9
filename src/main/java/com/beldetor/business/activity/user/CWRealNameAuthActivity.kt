/*
 * Collects a name and an ID number for real-name verification, with the mobile number taken from
 * an EqbSignAccount passed in the intent. On submit, it checks the fields and registers the user
 * through signUserRegister. If the response gives an account id, it sends personalAuthApi, built
 * from the passed account's app data and the entered details. The result either opens a
 * CWWalletMsgFragment dialog with a type code, or updates the auth status and opens
 * CWWalletActivity for a result. A RESULT_OK from that screen is passed back to this activity's
 * caller.
 */
package com.beldetor.business.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.user.wallet.CWWalletActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWSignUserRegisterRequest
import com.beldetor.business.dto.auction.CWSignUserRegisterSubRequest
import com.beldetor.business.dto.user.CWPersonalAuthAppInfoRequest
import com.beldetor.business.dto.user.CWPersonalAuthParamRequest
import com.beldetor.business.dto.user.CWPersonalAuthRequest
import com.beldetor.business.entity.auction.EqbSignAccount
import com.beldetor.business.entity.user.CWPersonalAuth
import com.beldetor.business.fragment.user.CWWalletMsgFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 实名认证-Activity
 */
class CWRealNameAuthActivity : CWCommonBaseActivity(), View.OnClickListener {
    /**
     * Possible values for busType. This activity does not branch on them; the value is only
     * forwarded to CWWalletActivity.
     */
    companion object {
        /**
         * 业务类型：电子钱包
         */
        const val BUS_TYPE_WALLET = 1

        /**
         * 业务类型：确认单
         */
        const val BUS_TYPE_DEALCONFIRMCREATE = 2

        /**
         * 业务类型：e签宝账户认证
         */
        const val BUS_TYPE_EQBACCOUNTAUTH = 3
    }

    /**
     * Fragment：错误弹窗
     */
    private var msgFragment: CWWalletMsgFragment? = null

    /**
     * Read from the "busType" extra, defaulting to 0 when it is missing.
     */
    private var busType = 0
    /**
     * Set from the intent, then updated with the entered name and ID number in submit before
     * sendSmsCodeOfWallet reads those fields back. When it is null, each ?. call on it is skipped,
     * and null is passed on to the requests and the dialog.
     */
    private var eqbSignAccount: EqbSignAccount? = null
    /**
     * Account id taken from the registration response; sendSmsCodeOfWallet runs only when it is
     * valid.
     */
    private var eSignAccountId: String? = null
    /**
     * The same request objects are reused across submits, and each submit overwrites the name and
     * ID number on submitSubRequest.
     */
    private var submitRequest = CWSignUserRegisterRequest()
    private var submitSubRequest = CWSignUserRegisterSubRequest()
    private var tvMobile: TextView? = null
    private var etUserName: EditText? = null
    private var etIDNumbber: EditText? = null
    private var tvSubmit: TextView? = null

    //region 初始化赋值
    override fun getContentView(): Int {
        return R.layout.activity_real_name_auth
    }

    /**
     * Obtained in bindView; until then, calls made through ?. on these services do nothing.
     */
    private var service: CWUserInfoService? = null
    private var auctionService: CWAuctionService? = null

    override fun initData() {
        busType = intent.getIntExtra("busType", 0)
        eqbSignAccount =
            intent.getSerializableExtra("eqbSignAccount") as EqbSignAccount?

    }

    override fun bindView() {
        service = ServiceUtils.getService(context, CWUserInfoService::class.java)
        auctionService = ServiceUtils.getService(context, CWAuctionService::class.java)
        account = UserUtils.getCurrUser(context)

        setTitle()
        initLayout()

        tvMobile?.text = Utils.toString(eqbSignAccount?.mobile)
        // Waits 300 ms, then focuses the name field and opens the soft keyboard on it.
        Handler().postDelayed({
            etUserName?.setFocusable(true)
            etUserName?.setFocusableInTouchMode(true)
            etUserName?.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etUserName, 0)
        }, 300)
    }

    override fun onClick(v: View?) {
        when (v) {
            tvSubmit -> {
                submit()
            }
        }
    }

    /**
     * Only the wallet request code is handled. RESULT_OK is forwarded to the caller, and any other
     * result just closes this screen, so returning from the wallet always finishes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ValueConst.ACTIVITY_CODES.TO_WALLET_FROM_REAL_NAME_AUTH -> when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> finish()
            }
        }
    }
    //endregion

    private fun setTitle() {
        CWActivityHeaderHelper(this).initHeader("实名认证", true)
    }

    private fun initLayout() {
        tvMobile = findViewById(R.id.tvMobile)
        etUserName = findViewById(R.id.etUserName)
        etIDNumbber = findViewById(R.id.etIDNumbber)
        tvSubmit = findViewById(R.id.tvSubmit)

        // The submit view is passed to Utils.isFastDoubleClick before the click listener is
        // attached.
        Utils.isFastDoubleClick(tvSubmit)
        tvSubmit?.setOnClickListener(this)
    }

    private fun submit() {
        // The mobile number comes from the label filled from eqbSignAccount, so an empty value
        // means the passed account had none, not a typing error.
        val mobile = Utils.toString(tvMobile?.text).trim()
        val userName = Utils.toString(etUserName?.text).trim()
        val iDNumbber = Utils.toString(etIDNumbber?.text).trim()

        if (Utils.stringIsNullOrEmpty(mobile)) {
            Utils.toast(context, "手机号错误！")
            return
        }
        if (Utils.stringIsNullOrEmpty(userName)) {
            Utils.toast(context, "请填写姓名！")
            return
        }
        if (Utils.stringIsNullOrEmpty(iDNumbber)) {
            Utils.toast(context, "请填写身份证号！")
            return
        }

        // The progress dialog is shown only after all three fields pass the checks.
        showProgressDialog()

        // The name and ID number are stored on the shared account so that the auth request and the
        // error dialog use the entered values.
        eqbSignAccount?.setName(userName)
        eqbSignAccount?.setIdNumber(iDNumbber)

        //用户注册到e签宝
        submitRequest.appParam = submitSubRequest
        submitSubRequest.setName(userName)
        submitSubRequest.setIdNumber(iDNumbber)

        auctionService?.signUserRegister(submitRequest, object : BussinessCallBack<String>() {

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                // Error code -105 opens the wallet dialog with type 4, the same type used when
                // isAgainAuth is 3. Any other error only shows its message as a toast.
                if (errorCode == -105) {
                    dismissProgressDialog()
                    showErrorMsgDialogOfWallet(
                        4,
                        null
                    )
                } else {
                    dismissProgressDialog()
                    Utils.toast(context, Utils.toString(errorMessage))
                }
            }

            override fun onSuccess(result: ResponseInfo<String>) {
                try {
                    if (Utils.stringIsValid(result.result)) {
                        eSignAccountId = Utils.getDataByResponse(result.result)

                        // When no valid id can be read, the progress dialog is closed with no
                        // message shown.
                        if (Utils.stringIsValid(eSignAccountId))
                            sendSmsCodeOfWallet()
                        else
                            dismissProgressDialog()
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
     * 电子钱包发送短信验证码
     */
    private fun sendSmsCodeOfWallet() {
        showProgressDialog()

        val appInfoRequest = CWPersonalAuthAppInfoRequest()
        appInfoRequest.setGroupId(eqbSignAccount?.groupId)
        appInfoRequest.setAppId(eqbSignAccount?.appId)
        appInfoRequest.setAppSecret(eqbSignAccount?.appSecret)

        val authParamRequest = CWPersonalAuthParamRequest()
        authParamRequest.setAccountId(eSignAccountId)
        authParamRequest.setMobileNo(eqbSignAccount?.mobile)
        authParamRequest.setIdNo(eqbSignAccount?.idNumber)
        authParamRequest.setName(eqbSignAccount?.name)

        val request = CWPersonalAuthRequest()
        request.setAppInfo(appInfoRequest)
        request.setParam(authParamRequest)

        // The callback stores the result in personalAuth and makes its decision in onFinish. After
        // a business exception, the alert is shown and personalAuth stays null unless onSuccess
        // also ran, so onFinish only closes the progress dialog and any open error dialog.
        service?.personalAuthApi(request, object : BussinessCallBack<CWPersonalAuth>() {
            var personalAuth: CWPersonalAuth? = null
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.alert(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWPersonalAuth>?) {
                personalAuth = result?.result
            }

            override fun onFinish() {
                super.onFinish()
                if (personalAuth == null) {
                    dismissProgressDialog()
                    dismissErrorMsgDialogOfWallet()
                } else {
                    // The checks run in order, so isAgainAuth takes priority over failMsg. For
                    // example, isAgainAuth 1 gives type 1, 2 gives type 2, 3 gives type 4, and
                    // otherwise a non-empty failMsg gives type 3 with that message.
                    if (personalAuth?.isAgainAuth == 1) {
                        dismissProgressDialog()
                        showErrorMsgDialogOfWallet(1, null)
                    } else if (personalAuth?.isAgainAuth == 2) {
                        dismissProgressDialog()
                        showErrorMsgDialogOfWallet(2, null)
                    } else if (personalAuth?.isAgainAuth == 3) {
                        dismissProgressDialog()
                        showErrorMsgDialogOfWallet(4, null)
                    } else if (Utils.stringIsValid(personalAuth?.failMsg)) {//提示认证失败msg
                        dismissProgressDialog()
                        showErrorMsgDialogOfWallet(3, personalAuth?.failMsg)
                    } else {
                        // Reached only when no case above matched. If the status update succeeds,
                        // the wallet opens with the account id, the flow id, isHistoryFlow
                        // converted to a number, the account and busType.
                        auctionService?.signAccountUpdateAuthStatus3(object : BussinessCallBack<String>() {
                            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                                Utils.alert(context, errorMessage)
                            }

                            override fun onSuccess(result: ResponseInfo<String>?) {
                                startActivityForResult(
                                        Intent(context, CWWalletActivity::class.java)
                                                .putExtra("eSignAccountId", eSignAccountId)
                                                .putExtra("eSignFlowId", Utils.toString(personalAuth?.flowId))
                                                .putExtra("isHistoryFlow", Utils.toNumeric(personalAuth?.isHistoryFlow))
                                                .putExtra("eqbSignAccount", eqbSignAccount)
                                                .putExtra("busType", busType),
                                        ValueConst.ACTIVITY_CODES.TO_WALLET_FROM_REAL_NAME_AUTH
                                )
                            }

                            // The progress dialog is closed here whether the status update
                            // succeeded or failed.
                            override fun onFinish() {
                                super.onFinish()
                                dismissProgressDialog()
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * [电子钱包]：显示错误弹窗
     */
    fun showErrorMsgDialogOfWallet(msgType: Int, msg: String?) {
        // Any earlier dialog is closed first, so at most one wallet dialog is open at a time.
        dismissErrorMsgDialogOfWallet()
        msgFragment = CWWalletMsgFragment.newInstance(
            msgType,
            eqbSignAccount?.name,
            eqbSignAccount?.idNumber,
            eqbSignAccount?.mobile,
            msg
        )
        msgFragment?.setOnClickListener(object : CWWalletMsgFragment.OnClickListener {
            // Whatever reAuthType is passed, this only closes the dialog.
            override fun onReAuth(reAuthType: Int) {
                dismissErrorMsgDialogOfWallet()
            }
        })
        msgFragment?.show(supportFragmentManager, "CWWalletMsgFragment")
    }

    /**
     * [电子钱包]：关闭错误弹窗
     */
    fun dismissErrorMsgDialogOfWallet() {
        // Exceptions from dismiss are swallowed. msgFragment is cleared only when dismiss returns
        // without throwing.
        try {
            msgFragment?.dismiss()
            msgFragment = null
        } catch (e: Exception) {
        }
    }
}
