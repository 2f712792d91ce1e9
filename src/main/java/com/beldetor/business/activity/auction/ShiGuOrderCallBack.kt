package com.beldetor.business.activity.auction

import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.entity.pay.CLZCreateWXPayOrderAPPData
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * Handles the order created for type 1 in the driving-licence callbacks. shiGuPrice is the price
 * sent in that request, and it is passed unchanged to the pay screen together with the "3"
 * argument.
 */
class ShiGuOrderCallBack(private val activity: CWCommonBaseActivity, private val beldetorPersonMerchantID: String, private val shiGuPrice: String) : BussinessCallBack<CLZCreateWXPayOrderAPPData>() {

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<CLZCreateWXPayOrderAPPData>) {
        // A null result navigates nowhere; onFinish still dismisses the progress dialog.
        if (responseInfo.result != null) {
            val createWXPayOrderAPPData = responseInfo.result
            val orderNO = Utils.toString(createWXPayOrderAPPData.orderNo)

            if (createWXPayOrderAPPData.isOrderIsPay) {//若订单状态为已支付，跳转到车商订单列表页
                CWMiddleServiceActivity.toShiGuOrderList(activity.context, beldetorPersonMerchantID, "0", true)
            } else {//若订单状态为未支付，跳转到支付
                CWMiddleServiceActivity.toPay(activity.context, beldetorPersonMerchantID, orderNO, shiGuPrice, "3", true)
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        // The dialog is closed here rather than in onSuccess, so a business error or null result
        // does not leave it showing.
        activity.dismissProgressDialog()
    }
}
