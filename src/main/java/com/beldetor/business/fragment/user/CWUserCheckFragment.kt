/*
 * Shows a dialog that confirms a dealer's identity update with an SMS code. The caller passes the
 * phone number, security key, name, ID number and an update flag through newInstance; initData
 * reads them back, and bindView builds the view and puts focus on the code field. The send button
 * asks the server to send a code using the security key, then starts a countdown that greys out
 * the button and shows the seconds left until it can be pressed again. Confirming sends the code
 * together with the stored identity fields, and on success notifies callback before closing the
 * dialog.
 */
package com.beldetor.business.fragment.user

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.beldetor.business.R
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWDealerAuthSendCodeRequest
import com.beldetor.business.dto.user.CWDealerAuthenticationUpdateRequest
import com.beldetor.business.entity.user.CWDealerAuthenticationUpdateV2
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CountDownTimerUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWUserCheckFragment : CWBaseDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Creates a new instance of CWUserCheckFragment using the provided parameters.
         *
         * @return A new instance of fragment CWUserCheckFragment.
         */
        fun newInstance(mobile: String?, securityKey: String?, userName: String?, idNumber: String?, isUpdateWtr: Int): CWUserCheckFragment {
            // Each value goes in under a fixed key; initData reads it back by that same key, so
            // both places must change together.
            val args = Bundle()

            args.putString("mobile", Utils.toString(mobile))
            args.putString("securityKey", Utils.toString(securityKey))
            args.putString("userName", Utils.toString(userName))
            args.putString("idNumber", Utils.toString(idNumber))
            args.putInt("isUpdateWtr", isUpdateWtr)

            val fragment = CWUserCheckFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var account: CWAccount? = null

    private var rlContent: RelativeLayout? = null
    private var ivClose: ImageView? = null
    private var tvMobile: TextView? = null
    private var etVCode: EditText? = null
    private var tvSendVCode: TextView? = null
    private var tvOK: TextView? = null

    var callback: Callback? = null

    private val userService: CWUserInfoService by lazy {
        ServiceUtils.getService(context, CWUserInfoService::class.java)
    }

    private var mobile: String? = null
    private var securityKey: String? = null
    private var userName: String? = null
    private var idNumber: String? = null
    private var isUpdateWtr = 0

    override fun getContentView(): Int {
        return R.layout.cw_fragment_user_check
    }

    /**
     * A missing key leaves the field at its default (null, or 0 for isUpdateWtr), which is then
     * sent to the server as is by sendVCode or save.
     */
    override fun initData() {
        if (arguments != null) {
            if (arguments!!.containsKey("mobile")) {
                mobile = arguments!!.getString("mobile")
            }

            if (arguments!!.containsKey("securityKey")) {
                securityKey = arguments!!.getString("securityKey")
            }

            if (arguments!!.containsKey("userName")) {
                userName = arguments!!.getString("userName")
            }

            if (arguments!!.containsKey("idNumber")) {
                idNumber = arguments!!.getString("idNumber")
            }

            if (arguments!!.containsKey("isUpdateWtr")) {
                isUpdateWtr = arguments!!.getInt("isUpdateWtr")
            }
        }
    }

    /**
     * The send button is reset to its ready state before any countdown runs, so the dialog always
     * opens with "get code" clickable.
     */
    override fun bindView() {
        account = UserUtils.getCurrUser(context, true)

        initView()

        setSendVCodeLayout(0, true)

        // Focus and the soft keyboard are requested 400 ms later, once the dialog has had time to
        // appear, so the user can type the code at once.
        Handler(Looper.getMainLooper()).postDelayed({
            //edit text获得焦点
            etVCode?.isFocusable = true
            etVCode?.isFocusableInTouchMode = true
            etVCode?.requestFocus()
            val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            //获取输入法管理类的实例
            val imm = systemService as InputMethodManager
            //显示输入法
            imm.showSoftInput(etVCode, 0)
        }, 400)
    }

    /**
     * rlContent is registered as a listener but matches no branch here, so taps on it are taken
     * and do nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v == tvSendVCode) {
            sendVCode()
        } else if (v == tvOK) {
            save()
        } else if (v == ivClose) {
            dismiss()
        }
    }

    private fun initView() {
        rlContent = findViewById<View>(R.id.rlContent) as RelativeLayout
        ivClose = findViewById<View>(R.id.ivClose) as ImageView
        tvMobile = findViewById<View>(R.id.tvMobile) as TextView
        etVCode = findViewById<View>(R.id.etVCode) as EditText
        tvSendVCode = findViewById<View>(R.id.tvSendVCode) as TextView
        tvOK = findViewById<View>(R.id.tvOK) as TextView

        // The number is shown only for reading; the send request does not carry it and sends only
        // securityKey.
        tvMobile?.text = "绑定手机号：" + Utils.toString(mobile)

        rlContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)

        Utils.isFastDoubleClick(tvSendVCode)
        tvSendVCode?.setOnClickListener(this)
        Utils.isFastDoubleClick(tvOK)
        tvOK?.setOnClickListener(this)
    }

    private fun sendVCode() {
        showProgressDialog()
        val userDto = CWDealerAuthSendCodeRequest()
        val requestParams: CWParamsRequest<CWDealerAuthSendCodeRequest> = CWParamsRequest<CWDealerAuthSendCodeRequest>()
        requestParams.param = userDto

        userDto.securityKey = securityKey

        // The countdown starts only after the server accepts the request, so a failed send leaves
        // the button clickable for another try.
        userService.dealerAuthenticationSendCode(requestParams, object : BussinessCallBack<Int>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<Int>?) {
                // Cancelling first makes a repeated successful send restart the countdown from its
                // full length instead of running two timers.
                countDownTimerUtils.cancel()
                countDownTimerUtils.start()
            }

            override fun onFinish() {
                super.onFinish()
                // The progress dialog opened at the start of sendVCode is closed here rather than
                // in each result branch.
                this@CWUserCheckFragment.dismissProgressDialog()
            }
        })
    }

    /**
     * 设置获取验证码布局
     */
    internal fun setSendVCodeLayout(millisUntilFinished: Long, isFinish: Boolean) {
        // isFinish chooses between the ready look (clickable, accent colour, "get code") and the
        // waiting look (not clickable, grey, seconds left).
        if (isFinish) {
            tvSendVCode?.isClickable = true
            tvSendVCode?.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
            tvSendVCode?.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c21)
            tvSendVCode?.text = "获取验证码"
        } else {
            tvSendVCode?.isClickable = false
            tvSendVCode?.setTextColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt))
            tvSendVCode?.setBackgroundResource(R.drawable.cw_bg_f5f7f9_border_none_c21)
            // Integer division truncates, so 60049 ms shows "60s" and 999 ms shows "0s".
            tvSendVCode?.text = "${millisUntilFinished / 1000}s后重新发送"
        }
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from updating tvSendVCode after the fragment is
        // destroyed.
        countDownTimerUtils.cancel()
        super.onDestroy()
    }

    /**
     * The timer runs for 60050 ms with a 1000 ms step; onTick puts the button in its waiting state
     * and onFinish puts it back in its ready state.
     */
    private val countDownTimerUtils: CountDownTimerUtils by lazy {
        CountDownTimerUtils(null, 60050, 1000)
                .setCallback(object : CountDownTimerUtils.Callback {
                    override fun onTick(millisUntilFinished: Long) {
                        setSendVCodeLayout(millisUntilFinished, false)
                    }

                    override fun onFinish() {
                        setSendVCodeLayout(0, true)
                    }
                })
    }

    private fun save() {
        // The text is trimmed, so a code of only spaces counts as empty and is rejected with a
        // toast before any request is made.
        val securityCode = etVCode?.text.toString().trim()
        if (Utils.stringIsNullOrEmpty(securityCode)) {
            Utils.toast(context, "亲，请输入验证码!")
            return
        }

        showProgressDialog()
        val userDto = CWDealerAuthenticationUpdateRequest()
        val requestParams: CWParamsRequest<CWDealerAuthenticationUpdateRequest> = CWParamsRequest<CWDealerAuthenticationUpdateRequest>()
        requestParams.param = userDto

        // The dealer ID comes from the user loaded in bindView, so save relies on bindView having
        // run first.
        userDto.dealerID = Utils.toNumeric(account?.userID)
        userDto.name = userName
        userDto.idNum = idNumber
        userDto.securityKey = securityKey
        userDto.securityCode = securityCode
        // isUpdateWtr is sent exactly as newInstance received it.
        userDto.updateWtr = isUpdateWtr

        userService.dealerAuthenticationUpdateV2(requestParams, object : BussinessCallBack<CWDealerAuthenticationUpdateV2>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWDealerAuthenticationUpdateV2>?) {
                try {
                    // The listener runs before the dialog closes, so the caller can react while
                    // the fragment is still attached; with no callback set, success only closes
                    // the dialog.
                    callback?.onSuccess()
                    this@CWUserCheckFragment.dismiss()
                } catch (e: Exception) {
                }
            }

            override fun onFinish() {
                super.onFinish()
                this@CWUserCheckFragment.dismissProgressDialog()
            }
        })
    }

    /**
     * Set by the caller before the dialog is shown; onSuccess is called once the server accepts
     * the code and the identity update.
     */
    interface Callback {
        fun onSuccess()
    }

}
