/*
 * Checks a VIN query result and routes the user to the matching WeiBao flow. onSuccess only stores
 * the result, and onFinish then decides by queryStatus. The outcomes are an unsupported-brand
 * toast, an existing order list tab, a channel list when other ways are open, or a new order
 * created directly through the activity's payService with WeiBaoOrderCallback. The progress dialog
 * stays up only on that last path.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.dto.pay.WBReportCreateOrderRequest
import com.beldetor.business.entity.weibao.CBSVinQueryValidateDetail
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * VIN码查询，并根据查询结果创建相应维保订单
 */
class VinQueryCallback(private val activity: CWAuctionVehicleDetailActivity, private val beldetorPersonMerchantID: String, private val vin: String,
                       private val drivinLicenseLocalPath: String, private val weiBaoToken: String, private val weiBaoPrice: String,
                       private val beldetorGroupId: String, private val brandID: Int, private val brandName: String) : BussinessCallBack<CBSVinQueryValidateDetail>() {

    /**
     * Set by onSuccess and read in onFinish; it stays null unless onSuccess received a result.
     */
    var vinQueryValidateDetail: CBSVinQueryValidateDetail? = null

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<CBSVinQueryValidateDetail>) {
        vinQueryValidateDetail = responseInfo.result
    }

    override fun onFinish() {
        super.onFinish()

        if (vinQueryValidateDetail != null) {
            val queryStatus = vinQueryValidateDetail!!.queryStatus
            val serviceNoKey = Utils.toString(vinQueryValidateDetail!!.serviceNoKey)
            val orderWayId = Utils.toString(vinQueryValidateDetail!!.middleagentId)
            val servicePriceNo = Utils.toString(vinQueryValidateDetail!!.servicePriceNo)

            val isOpenOtherWays = vinQueryValidateDetail!!.isOpenOtherWays
            if (queryStatus == 1) {//不支持维保的品牌
                activity.dismissProgressDialog()
                Utils.toast(activity.context, "该品牌不支持查询!")
            } else if (queryStatus == 2 || queryStatus == 3 || queryStatus == 4) {
                activity.dismissProgressDialog()

                //查询状态对应订单列表的页签
                var orderEnmu = "0"
                // For example, queryStatus 3 opens the order list on tab "2". The "0" default is
                // never used, because this branch only sees 2, 3 or 4.
                when (queryStatus) {
                    2 -> orderEnmu = "1"
                    3 -> orderEnmu = "2"
                    4 -> orderEnmu = "3"
                }
                CWMiddleServiceActivity.toWeiBaoOrderList(activity.context, beldetorPersonMerchantID, orderEnmu, true)
            } else if (queryStatus == 5) {
                // With other ways open, the user picks a channel, and the service price number and
                // key from the query are passed along.
                if (isOpenOtherWays == 1) {
                    activity.dismissProgressDialog()
                    CWMiddleServiceActivity.toWeiBaoChannelList(activity.context, beldetorPersonMerchantID, vin, drivinLicenseLocalPath, weiBaoToken,
                            weiBaoPrice, beldetorGroupId, servicePriceNo, serviceNoKey, Utils.toString(brandID), brandName, true)
                } else {
                    // Otherwise the order is built from the constructor arguments plus the query's
                    // servicePriceNo, middleagentId and serviceNoKey, with orderSorce 0 and isLMP
                    // 1.
                    val model = WBReportCreateOrderRequest()
                    model.memberShipID = beldetorPersonMerchantID
                    model.vin = vin
                    model.orderSorce = 0
                    model.brandID = brandID
                    model.brandName = brandName
                    model.servicePriceNo = servicePriceNo
                    model.middleagentId = orderWayId
                    model.drivingpic = drivinLicenseLocalPath
                    model.sign = weiBaoToken
                    model.servicePrice = weiBaoPrice
                    model.serviceNoKey = serviceNoKey
                    model.isLMP = 1
                    // The dialog is left showing here; WeiBaoOrderCallback dismisses it when order
                    // creation finishes.
                    activity.payService!!.weibaoReportCreateOrder(model, WeiBaoOrderCallback(activity, beldetorPersonMerchantID))
                }
            }
        } else {
            // Without a stored result there is nothing to route, so only the dialog is closed.
            activity.dismissProgressDialog()
        }
    }
}
