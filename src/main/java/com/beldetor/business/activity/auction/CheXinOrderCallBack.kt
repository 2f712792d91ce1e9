package com.beldetor.business.activity.auction

import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.entity.pay.CLZCreateWXPayOrderAPPData
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * Handles the order created for type 2 in the driving-licence callbacks. beldetorPersonMerchantID
 * is nullable here, unlike the other order callbacks. cXinPrice comes from the caller and goes to
 * the pay screen with "2".
 */
class CheXinOrderCallBack(private val activity: CWCommonBaseActivity, private val beldetorPersonMerchantID: String?, private val cXinPrice: String) : BussinessCallBack<CLZCreateWXPayOrderAPPData>() {

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<CLZCreateWXPayOrderAPPData>) {
        // A null result navigates nowhere; onFinish still dismisses the dialog.
        if (responseInfo.result != null) {
            val createWXPayOrderAPPData = responseInfo.result
            val orderNO = Utils.toString(createWXPayOrderAPPData.orderNo)

            if (createWXPayOrderAPPData.isOrderIsPay) {//若订单状态为已支付，跳转到车商订单列表页
                CWMiddleServiceActivity.toChuXianOrderList(activity.context, beldetorPersonMerchantID, "0", true)
            } else {//若订单状态为未支付，跳转到支付
                CWMiddleServiceActivity.toPay(activity.context, beldetorPersonMerchantID, orderNO, cXinPrice, "2", true)
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.dismissProgressDialog()
    }
}
