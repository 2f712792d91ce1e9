/*
 * Lets the current user withdraw wallet balance to a bank card. bindView loads the wallet detail
 * once; it fills the maximum-amount hint and the account holder name, and is kept in data for the
 * checks in submit. The bank comes from one of two paths, both writing selBankCode and
 * selBankName: the chooser screen, returned through onActivityResult, or a lookup by card number
 * that starts once 13 or more characters are typed. submit validates the amount, card number and
 * bank, posts the withdrawal, and closes with RESULT_OK only after the user dismisses the success
 * alert.
 */
package com.beldetor.business.activity.user.wallet

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.user.CWBandNoIdenBankConfigRequest
import com.beldetor.business.dto.user.CWDealerWalletWithdrawCreateRequest
import com.beldetor.business.entity.user.CWAppBankConfigGetList
import com.beldetor.business.entity.user.CWAppDealerWalletGetDetail
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 描    述：钱包提现
 */
class CWWalletCashOutActivity : CWCommonBaseActivity(), View.OnClickListener {

    private var service: CWUserInfoService? = null
    /**
     * Wallet detail from loadData; it stays null until that call succeeds, and submit refuses to
     * go on while it is null.
     */
    private var data: CWAppDealerWalletGetDetail? = null

    private var etCashOutAmount: EditText? = null
    private var tvCashOutAll: TextView? = null

    private var tvIntroCashOut: TextView? = null
    private var tvKHUser: TextView? = null
    private var tvKHBank: TextView? = null
    private var etKHNo: EditText? = null
    /**
     * Set by whichever came last, the chooser result or the card-number lookup; submit needs both
     * code and name non-empty, and both are passed back to the chooser as the current choice.
     */
    private var selBankCode: String? = null
    private var selBankName: String? = null
    private var tvSubmit: TextView? = null

    override fun getContentView(): Int {
        return R.layout.activity_user_wallet_cash_out
    }

    override fun bindView() {
        // account is not declared here, so it comes from the base activity; its userID is sent as
        // dealerID in the withdrawal request.
        service = ServiceUtils.getService(context, CWUserInfoService::class.java)
        account = UserUtils.getCurrUser(context)

        setTitle()
        initLayout()
        // Runs after initLayout because the callbacks write into the views that initLayout finds.
        loadData()
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        if (v == tvCashOutAll) {
            // Copies the loaded balance into the amount field; the text watcher then trims it to
            // at most two decimals.
            etCashOutAmount?.setText(FloatUtils.formatDouble(data?.balanceAmont, 1))
        } else if (v == tvKHBank) {
            // The current selection goes along so the chooser can show it; the picked bank comes
            // back in onActivityResult.
            startActivityForResult(
                Intent(context, CWWalletBankChoiceActivity::class.java)
                    .putExtra("selBankCode", selBankCode)
                    .putExtra("selBankName", selBankName),
                ValueConst.ACTIVITY_CODES.WALLET_BANK_CHOICE
            )
        } else if (v == tvSubmit) {
            submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the bank chooser changes the selection; backing out keeps the
        // previous bank.
        if (requestCode == ValueConst.ACTIVITY_CODES.WALLET_BANK_CHOICE && resultCode == Activity.RESULT_OK) {
            selBankCode = data?.getStringExtra("selBankCode")
            selBankName = data?.getStringExtra("selBankName")
            // Replaces any bank found earlier by the card-number lookup.
            tvKHBank?.text = Utils.toString(selBankName)
        }
    }

    private fun setTitle() {
        val helper = CWActivityHeaderHelper(this)
        helper.initHeader("钱包提现", true)
        this.findViewById<TextView>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initLayout() {
        etCashOutAmount = findViewById(R.id.etCashOutAmount)
        tvCashOutAll = findViewById(R.id.tvCashOutAll)

        tvIntroCashOut = findViewById(R.id.tvIntroCashOut)
        tvKHUser = findViewById(R.id.tvKHUser)
        tvKHBank = findViewById(R.id.tvKHBank)
        etKHNo = findViewById(R.id.etKHNo)
        tvSubmit = findViewById(R.id.tvSubmit)

        tvCashOutAll?.setOnClickListener(this)
        tvKHBank?.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSubmit)

        tvSubmit?.setOnClickListener(this)

        etCashOutAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s?.toString() ?: ""

                // keep at most two decimal places
                if (str.contains(".")) {
                    // Cuts off digits rather than rounding: for "12.345" the dot is at 2, 2 + 3 =
                    // 5 < 6, so the text becomes "12.34"; "12.34" gives 5 < 5, false, and is left
                    // alone, which is why the setText below does not loop when it fires this
                    // watcher again.
                    if (str.indexOf(".") + 3 < str.length) {
                        val temp = str.substring(0, str.indexOf(".") + 3)
                        etCashOutAmount?.setText(temp)
                        // setText moves the cursor to the start, so it is put back at the end.
                        etCashOutAmount?.setSelection(temp.length)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        etKHNo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                editable ?: return

                // The lookup fires on every edit while the length is 13 or more, so each further
                // digit sends another request and the latest response overwrites the bank.
                if (editable.toString().length >= 13) {
                    searchBank()
                }
            }
        })
    }

    private fun loadData() {
        showProgressDialog()
        service?.appDealerWalletGetDetail(object : BussinessCallBack<CWAppDealerWalletGetDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWAppDealerWalletGetDetail>?) {
                super.onSuccess(result)
                data = result?.result

                // Tells the user the most they can withdraw, built from the same balance that
                // submit checks against.
                tvIntroCashOut?.text = "本次最多提现%s".format(FloatUtils.formatDouble(data?.balanceAmont, "--", "元", 1))
                tvKHUser?.text = Utils.toString(data?.userTrueName)
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    private fun searchBank() {
        val bankNo = etKHNo?.text.toString().trim()
        if (Utils.stringIsNullOrEmpty(bankNo)) {
            return
        }

        val param = CWBandNoIdenBankConfigRequest()
        val request = CWParamsPageRequest<CWBandNoIdenBankConfigRequest>()
        request.param = param
        param.bankNo = bankNo
        service?.bandNoIdenBankConfig(request, object : BussinessCallBack<CWAppBankConfigGetList>() {
            // Lookup errors are ignored; the user can still choose the bank by hand.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
            }

            override fun onSuccess(result: ResponseInfo<CWAppBankConfigGetList>?) {
                super.onSuccess(result)
                val bankConfig = result?.result

                // A successful lookup overwrites a bank picked by hand; a null result clears both
                // fields, and submit then asks the user to choose a bank.
                selBankCode = bankConfig?.bankCode
                selBankName = bankConfig?.bankName
                tvKHBank?.text = Utils.toString(bankConfig?.bankName)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    private fun submit() {
        // Checks run in order (balance, amount, card number, bank), and the first failure shows a
        // toast and stops.
        if (data == null) {
            Utils.toast(context, "暂无可提现余额")
            return
        }
        if (data!!.balanceAmont <= 0) {
            Utils.toast(context, "暂无可提现余额")
            return
        }

        //金额
        val amountStr = etCashOutAmount?.text.toString().trim()
        if (Utils.stringIsNullOrEmpty(amountStr)) {
            Utils.toast(context, "亲，请输入提现金额！")
            return
        }
        var amount = 0.0
        try {
            amount = amountStr.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.toast(context, "亲，提现金额错误！")
            return
        }
        if (amount <= 0) {
            Utils.toast(context, "亲，提现金额错误！")
            return
        }
        // Compared with the balance loaded when the screen opened; it is not fetched again before
        // submitting.
        if (amount > data!!.balanceAmont) {
            Utils.toast(context, "亲，提现金额不能超过可提现余额！")
            return
        }

        //银行卡号
        val cardNo = etKHNo?.text.toString().trim()
        if (Utils.stringIsNullOrEmpty(cardNo)) {
            Utils.toast(context, "亲，请填写银行卡号！")
            return
        }

        //开户银行
        if (Utils.stringIsNullOrEmpty(selBankCode) || Utils.stringIsNullOrEmpty(selBankName)) {
            Utils.toast(context, "亲，请选择开户银行！")
            return
        }

        // The dialog is closed in onFinish, which runs after either success or a business error.
        showProgressDialog()

        val param = CWDealerWalletWithdrawCreateRequest()
        val request = CWParamsPageRequest<CWDealerWalletWithdrawCreateRequest>()
        request.param = param
        param.bankCode = selBankCode
        param.bankName = selBankName
        param.bankNo = cardNo
        param.dealerID = account?.userID
        param.amount = (amount)
        service?.dealerWalletWithdrawCreate(request, object : BussinessCallBack<Int>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<Int>?) {
                super.onSuccess(result)
                // setResult and finish wait until the user confirms the alert, so the calling
                // screen only sees RESULT_OK after a successful withdrawal.
                Utils.forceAlert(context, "提现成功") {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }
}
