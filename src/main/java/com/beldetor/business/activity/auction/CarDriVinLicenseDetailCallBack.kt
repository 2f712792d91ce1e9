/*
 * Works in two phases. onSuccess only stores the driving-licence detail, and onFinish does all the
 * work from that stored value. When isBuryingPoint is set, onFinish first records a tracking event
 * for the button type. It then reads the merchant, group and institution IDs of the current user.
 * Finally it places one of three orders through activity.payService, depending on type. Type 1 and
 * type 2 each create a report order with its own order callback, and any other type sends a VIN
 * query validation with VinQueryCallback. Every read of the detail is null-safe, so a fetch that
 * never reached onSuccess still produces values built from null.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.dto.common.CBSVinQueryValidateDetailRequest
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.dto.pay.CXSGReportCreateOrderRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CarDrivinLicenseGetDetail
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * auctionItemID is used only as the tracking objID. car supplies the VIN, and type picks both the
 * tracking event and the order that is placed.
 */
class CarDriVinLicenseDetailCallBack(val isBuryingPoint: Boolean, val type:Int, val auctionItemID: Int,
                                     private val activity: CWAuctionVehicleDetailActivity,
                                     private val car: CWASDetailComplete?): BussinessCallBack<CarDrivinLicenseGetDetail>(){
    /**
     * Null until onSuccess stores the response result; the reads in onFinish run even while it is
     * null.
     */
    private var carDrivinLicenseDetail: CarDrivinLicenseGetDetail? = null
    override fun onSuccess(responseInfo: ResponseInfo<CarDrivinLicenseGetDetail>) {
        carDrivinLicenseDetail = responseInfo.result
    }

    /**
     * Business errors are ignored here, so no message reaches the user from this callback.
     */
    override fun onBussinessException(errorCode: Int, errorMessage: String) {

    }

    override fun onFinish() {
        super.onFinish()
        if(isBuryingPoint){
            // type: 1 = insurance claims query, 2 = vehicle report, 3 = maintenance records
            var eventType:String? = null
            var eventTypeName:String? = null
            when(type){
                1->{
                    eventType = "CarCxBtnClick"
                    eventTypeName = "车辆详情点击查询出险按钮"
                }
                2->{
                    eventType = "CarCXinBtnClick"
                    eventTypeName = "车辆详情点击立即查询车信报告按钮"
                }
                3->{
                    eventType = "CarWbQueryBtnClick"
                    eventTypeName = "车辆详情点击查询维保按钮"
                }
            }
            if(Utils.stringIsValid(eventType)){
                val request = CWEventTrackingCreateRequest()
                request.eventType = eventType
                request.eventTypeName = eventTypeName
                request.objID = auctionItemID
                val helper = CommonInfoHelper(activity.context)
                // Passing a null callback means the outcome of the tracking request is never
                // observed here.
                helper.eventTrackingCreate(request, null)
            }
        }
        val drivingpic = Utils.toString(carDrivinLicenseDetail?.drivinLicenseLocalPath)
        val currUser = UserUtils.getCurrUser(activity.context)
        // These stay empty strings when there is no current user. insId also stays empty when the
        // user has no dealer.
        var merchantId = ""
        var groupid = ""
        var insId = ""
        currUser?.let {
            merchantId = Utils.toString(it.beldetorPersonMerchantID)
            groupid = Utils.toString(it.beldetorGroupID)
            // The inner it refers to the dealer, which shadows the user from the outer let.
            it.dealer?.let {
                insId = Utils.toString(it.institutionID)
            }
        }
        val vin = Utils.toString(car?.vin)
        val brandID = Utils.toNumeric(carDrivinLicenseDetail?.brandID)
        val brandName = Utils.toString(carDrivinLicenseDetail?.brandName)
        val brandLogoPic = Utils.toString(carDrivinLicenseDetail?.brandLogoPic)
        val catalogName = Utils.toString(carDrivinLicenseDetail?.catalogName)
        val userTrueName = Utils.toString(carDrivinLicenseDetail?.userTrueName)
        val idNum = Utils.toString(carDrivinLicenseDetail?.idNum)
        val cxToken = Utils.toString(carDrivinLicenseDetail?.getcXinToken())
        val cxPrice = Utils.toString(carDrivinLicenseDetail?.price)
        val sigToken = Utils.toString(carDrivinLicenseDetail?.shiGuToken)
        val sigPrice = Utils.toString(carDrivinLicenseDetail?.shiGuPrice)
        val wbToken = Utils.toString(carDrivinLicenseDetail?.weiBaoToken)
        val wbPrice = Utils.toString(carDrivinLicenseDetail?.weiBaoPrice)

        // Types 1 and 2 fill the same request fields and differ only in the token, the price, the
        // service method and the callback. Every other value, including 0, falls to the else
        // branch and its query.
        when(type){
            1->{
                val request = CXSGReportCreateOrderRequest()
                request.vin = vin
                request.memberShipID = merchantId
                // The order source is always sent as "0" from this screen.
                request.orderSource = "0"
                request.brandID = brandID
                request.brandName = brandName
                request.catalogName = catalogName
                request.userName = userTrueName
                request.idNumber = idNum
                request.drivingpic = drivingpic
                request.sign = sigToken
                request.servicePrice = sigPrice
                // The !! throws if the activity's payService is still null when onFinish runs.
                // ShiGuOrderCallBack receives the same price that was sent as servicePrice.
                activity.payService!!.shiguReportCreateOrder(
                        request, ShiGuOrderCallBack(activity, merchantId, sigPrice))
            }
            2->{
                val request = CXSGReportCreateOrderRequest()
                request.vin = vin
                request.memberShipID = merchantId
                request.orderSource = "0"
                request.brandID = brandID
                request.brandName = brandName
                request.catalogName = catalogName
                request.userName = userTrueName
                request.idNumber = idNum
                request.drivingpic = drivingpic
                request.sign = cxToken
                request.servicePrice = cxPrice
                activity.payService!!.cheXinReportCreateOrder(
                        request, CheXinOrderCallBack(activity, merchantId, cxPrice))
            }
            else->{
                val request = CBSVinQueryValidateDetailRequest()
                request.vin = vin
                request.brandName = brandName
                request.catalogName = catalogName
                request.drivingpic = drivingpic
                request.sign = wbToken
                request.servicePrice = wbPrice
                // This request takes the merchant ID as a number, so the string read from the user
                // is converted back with Utils.toNumeric.
                request.beldetorPersonMerchantID = Utils.toNumeric(merchantId)
                // Unlike the two report orders, the query callback also receives the VIN, picture
                // path, token, price, group ID and brand, for use after the validation result
                // returns.
                activity.payService!!.getCBSVinQueryValidateDetail(request,
                        VinQueryCallback(activity, merchantId, vin, drivingpic, wbToken, wbPrice,
                                groupid, brandID, brandName))
            }
        }

    }
}
