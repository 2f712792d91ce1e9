/*
 * Handles the response to creating a ChuXian payment order from the vehicle detail page. An
 * already-paid order opens the ChuXian order list on tab "0". Otherwise payment opens with the
 * returned order number, the price given at construction and payment type "2". Business errors are
 * shown as a toast, and the progress dialog is dismissed when the request finishes.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.entity.pay.CLZCreateWXPayOrderAPPData
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 出险，创建出险付款订单
 */
class ChuXianPayOrderCallback(private val activity: CWAuctionVehicleDetailActivity, private val beldetorPersonMerchantID: String, private val cXinPrice: String) : BussinessCallBack<CLZCreateWXPayOrderAPPData>() {

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<CLZCreateWXPayOrderAPPData>) {
        // A null result does nothing here; only the dialog dismissal in onFinish follows.
        if (responseInfo.result != null) {
            val orderinfo = responseInfo.result
            val orderNo = Utils.toString(orderinfo.orderNo)
            if (orderinfo.isOrderIsPay)//如果已经支付过，直接到订单列表
                CWMiddleServiceActivity.toChuXianOrderList(activity.context, beldetorPersonMerchantID, "0", true)
            else//未支付，去支付
                CWMiddleServiceActivity.toPay(activity.context, beldetorPersonMerchantID, orderNo, cXinPrice, "2", true)
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.dismissProgressDialog()
    }
}
