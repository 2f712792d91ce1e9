/*
 * Decides what follows a VIN query check for a weiBao report, using values handed over by
 * PackageVehicleDrivinLicenseDetailCallBack. onSuccess stores the result, and onFinish branches on
 * its queryStatus. Status 1 shows a toast, and 2 to 4 open the weiBao order list. Status 5 either
 * opens a channel list or creates an order handled by PackageVehicleWeiBaoOrderCallBack. The
 * progress dialog is dismissed in each branch that ends the chain, and it stays open while an
 * order request is pending.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.dto.pay.WBReportCreateOrderRequest
import com.beldetor.business.entity.weibao.CBSVinQueryValidateDetail
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class PackageVehicleVinQueryCallBack(private val activity: CWPackageAuctionVehicleDetailActivity, private val beldetorPersonMerchantID: String, private val vin: String, private val drivinLicenseLocalPath: String, private val weiBaoToken: String, private val weiBaoPrice: String, private val beldetorGroupId: String, private val brandID: Int, private val brandName: String) : BussinessCallBack<CBSVinQueryValidateDetail>() {
    /**
     * Set only by onSuccess; a null value in onFinish means there is no result to act on, so the
     * dialog is just dismissed.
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
            // These three values from the check result are forwarded to either the channel list or
            // the order request.
            val vinServiceNoKey = Utils.toString(vinQueryValidateDetail!!.serviceNoKey)
            val vinMiddleAgentId = Utils.toString(vinQueryValidateDetail!!.middleagentId)
            val vinServicePriceNO = Utils.toString(vinQueryValidateDetail!!.servicePriceNo)
            val isOpenOtherWays = vinQueryValidateDetail!!.isOpenOtherWays

            when (queryStatus) {
            /** 当前品牌不支持查询  */
                1 -> {
                    activity.dismissProgressDialog()
                    Utils.toast(activity.context, "该品牌不支持查询!")
                }
                2, 3, 4 ->//进入维保订单列表页
                {
                    activity.dismissProgressDialog()
                    // Maps the status to an order-list filter one lower, for example status 3
                    // opens the list with "2"; the else case cannot be reached inside this branch.
                    val orderStatus: String = when (queryStatus) {
                        2 -> "1"
                        3 -> "2"
                        4 -> "3"
                        else -> "0"
                    }
                    CWMiddleServiceActivity.toWeiBaoOrderList(activity.context, beldetorPersonMerchantID, orderStatus, true)
                }
                // When isOpenOtherWays is 1 the user picks a channel on the next screen; any other
                // value creates the order at once.
                5 -> if (isOpenOtherWays == 1) {
                    activity.dismissProgressDialog()
                    CWMiddleServiceActivity.toWeiBaoChannelList(activity.context, beldetorPersonMerchantID, vin, drivinLicenseLocalPath, weiBaoToken, weiBaoPrice, beldetorGroupId, vinServicePriceNO, vinServiceNoKey, Utils.toString(brandID), brandName, true)
                } else {
                    val request = WBReportCreateOrderRequest()
                    request.memberShipID = beldetorPersonMerchantID
                    request.vin = vin
                    request.orderSorce = 0
                    request.brandID = brandID
                    request.brandName = brandName
                    request.servicePriceNo = vinServicePriceNO
                    request.middleagentId = vinMiddleAgentId
                    request.drivingpic = drivinLicenseLocalPath
                    request.sign = weiBaoToken
                    request.servicePrice = weiBaoPrice
                    request.serviceNoKey = vinServiceNoKey
                    request.isLMP = 1
                    // The dialog stays open here; PackageVehicleWeiBaoOrderCallBack dismisses it
                    // in its onFinish.
                    activity.payService!!.weibaoReportCreateOrder(request, PackageVehicleWeiBaoOrderCallBack(activity, beldetorPersonMerchantID))
                }
            }
        } else {
            activity.dismissProgressDialog()
        }
    }
}
