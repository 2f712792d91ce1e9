/*
 * Handles the response to creating a WeiBao order started by VinQueryCallback. The payment amount
 * comes from the returned orderAmount rather than from a price passed in. A paid order opens the
 * WeiBao order list on tab "0", and an unpaid one opens payment with type "1". Errors are shown as
 * a toast, and the dialog is dismissed on finish.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.entity.pay.CreateWXPayOrderAPPDataModel
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 维保，创建维保订单
 */
class WeiBaoOrderCallback internal constructor(private val activity: CWAuctionVehicleDetailActivity, private val beldetorPersonMerchantID: String) : BussinessCallBack<CreateWXPayOrderAPPDataModel>() {

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<CreateWXPayOrderAPPDataModel>) {
        if (responseInfo.result != null) {
            val orderinfo = responseInfo.result
            val orderNo = Utils.toString(orderinfo.orderNo)
            // The amount is converted to a number and back to a string before it is passed to
            // payment.
            val payPrice = Utils.toString(Utils.toNumeric(orderinfo.orderAmount))
            if (orderinfo.isOrderIsPay)//如果已经支付过，直接到订单列表
                CWMiddleServiceActivity.toWeiBaoOrderList(activity.context, beldetorPersonMerchantID, "0", true)
            else//未支付，去支付
                CWMiddleServiceActivity.toPay(activity.context, beldetorPersonMerchantID, orderNo, payPrice, "1", true)
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.dismissProgressDialog()
    }
}
