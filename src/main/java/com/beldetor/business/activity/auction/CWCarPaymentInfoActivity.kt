/*
 * Shows the bank payment details for one auction item. initData takes auctionItemID from the
 * launching intent and sets userId from the current account. bindView finds the three text views,
 * then creates the progress dialog and the auction service, starts loadData, and finally sets up
 * the header. loadData sends a single getGhBankInfo request. Its callback fills the account-holder
 * name, bank and account number, shows a toast for business errors, and closes the dialog in
 * onFinish.
 */
package com.beldetor.business.activity.auction

import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.dto.auction.GhBankInfoRequest
import com.beldetor.business.entity.auction.GhBankInfoModel
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWCarPaymentInfoActivity : CWCommonBaseActivity() {
    private lateinit var tvName: TextView
    private lateinit var tvBank: TextView
    private lateinit var tvBankAccount: TextView
    /**
     * Stays 0 when the intent has no "auctionItemID" extra, and that 0 is still sent in the
     * request.
     */
    private var auctionItemID: Int = 0
    private var request: GhBankInfoRequest? = null
    private var service: CWAuctionService? = null

    override fun getContentView(): Int {
        return R.layout.cw_activity_car_payment_info
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0)
            }
        }
        // The inherited userId falls back to 0 when no account is loaded.
        this.userId = if (this.account != null) this.account!!.userID else 0
    }

    override fun bindView() {
        tvName = findViewById(R.id.tvName)
        tvBank = findViewById(R.id.tvBank)
        tvBankAccount = findViewById(R.id.tvBankAccount)

        // The dialog and the service are created before loadData runs. When either is null,
        // loadData skips showing the dialog, and a null service means no request is made.
        this.progressDialog = Utils.createProgressDialog(this.context, "加载中...");
        service = ServiceUtils.getService(this.context, CWAuctionService::class.java)

        loadData()

        CWActivityHeaderHelper(this).initHeader("车款支付信息", true);
    }

    private fun loadData() {
        if (this.progressDialog != null) {
            this.progressDialog?.show();
        }
        // The request object is built on the first call and reused after that. Each call
        // overwrites its auctionItemID, so repeated loads always send the current value.
        if (this.request == null) {
            request = GhBankInfoRequest()
        }
        request?.auctionItemID = this.auctionItemID
        if (service != null) {
            service!!.getGhBankInfo(request, object : BussinessCallBack<GhBankInfoModel>() {
                override fun onSuccess(responseInfo: ResponseInfo<GhBankInfoModel>?) {
                    // A missing result leaves the text views as they were. Utils.toString is used
                    // on each field so a null field does not reach setText directly.
                    if (responseInfo?.result != null) {
                        tvName.text = Utils.toString(responseInfo.result.khName)
                        tvBank.text = Utils.toString(responseInfo.result.brankName)
                        tvBankAccount.text = Utils.toString(responseInfo.result.brankNo)
                    }
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                    // The isShowing check means dismiss is only called on a dialog that is
                    // actually open.
                    if (progressDialog != null && progressDialog!!.isShowing()) {
                        progressDialog!!.dismiss()
                    }
                }
            })
        }
    }
}
