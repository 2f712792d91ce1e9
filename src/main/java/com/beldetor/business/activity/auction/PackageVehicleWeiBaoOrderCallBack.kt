/*
 * Routes the user once a weiBao report order has been created. A paid order opens the weiBao order
 * list with "0", and an unpaid one opens the pay screen with type "1". Unlike the other order
 * callbacks, it takes the price from the created order, and onFinish closes the progress dialog
 * left open by PackageVehicleVinQueryCallBack.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.entity.pay.CreateWXPayOrderAPPDataModel
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class PackageVehicleWeiBaoOrderCallBack(private val activity: CWPackageAuctionVehicleDetailActivity, private val beldetorPersonMerchantID: String) : BussinessCallBack<CreateWXPayOrderAPPDataModel>() {

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<CreateWXPayOrderAPPDataModel>) {
        // A null result skips navigation, so the only visible effect is the dialog closing in
        // onFinish.
        if (responseInfo.result != null) {
            val createWXPayOrderAPPData = responseInfo.result
            val orderNO = Utils.toString(createWXPayOrderAPPData.orderNo)
            // orderAmount is converted to a number and back to text, so the pay screen gets the
            // amount stored on the order, not the price sent in the request.
            val price = Utils.toString(Utils.toNumeric(createWXPayOrderAPPData.orderAmount))

            if (createWXPayOrderAPPData.isOrderIsPay) {//若订单状态为已支付，跳转到车商订单列表页
                CWMiddleServiceActivity.toWeiBaoOrderList(activity.context, beldetorPersonMerchantID, "0", true)
            } else {//若订单状态为未支付，跳转到支付
                CWMiddleServiceActivity.toPay(activity.context, beldetorPersonMerchantID, orderNO, price, "1", true)
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.dismissProgressDialog()
    }
}
