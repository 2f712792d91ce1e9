/*
 * Turns a driving-licence detail lookup into the next paid-report step on the package vehicle
 * detail screen. onSuccess only stores the returned detail, and onFinish does the real work. First
 * it logs a click event for type 1, 2 or 3. Then it builds a request from that detail, the current
 * user and the car's VIN. Type 1 creates an order answered by ShiGuOrderCallBack, type 2 one
 * answered by CheXinOrderCallBack, and every other type first asks for a VIN query check answered
 * by PackageVehicleVinQueryCallBack. The activity's progress dialog is therefore dismissed further
 * down that chain, not here.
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
 * type selects both the tracked event and the order branch; car may be null, in which case the VIN
 * is built from a null value.
 */
class PackageVehicleDrivinLicenseDetailCallBack(private val type: Int, private val auctionItemID: Int, private val activity: CWPackageAuctionVehicleDetailActivity, private val car: CWASDetailComplete?) : BussinessCallBack<CarDrivinLicenseGetDetail>() {
    /**
     * Written by onSuccess and read by onFinish; if the lookup gives no result it stays null, so
     * every detail value below is read through a null-safe call.
     */
    private var carDrivinLicenseDetail: CarDrivinLicenseGetDetail? = null

    /**
     * Left empty, so a failed lookup shows no message from this callback.
     */
    override fun onBussinessException(errorCode: Int, errorMessage: String) {

    }

    override fun onSuccess(responseInfo: ResponseInfo<CarDrivinLicenseGetDetail>) {
        carDrivinLicenseDetail = responseInfo.result
    }

    override fun onFinish() {
        super.onFinish()

        var eventType: String? = null
        var eventTypeName: String? = null
        // Only types 1 to 3 set an event; type 4, for example, leaves eventType null, skips the
        // tracking call, and still reaches the VIN query branch below.
        when (type) {
            1 -> {
                eventType = "CarCxBtnClick"
                eventTypeName = "车辆详情点击查询出险按钮"
            }
            2 -> {
                eventType = "CarCXinBtnClick"
                eventTypeName = "车辆详情点击立即查询车信报告按钮"
            }
            3 -> {
                eventType = "CarWbQueryBtnClick"
                eventTypeName = "车辆详情点击查询维保按钮"
            }
        }
        if (Utils.stringIsValid(eventType)) {
            val eventTreackingCreateRequest = CWEventTrackingCreateRequest()
            eventTreackingCreateRequest.eventType = eventType
            eventTreackingCreateRequest.eventTypeName = eventTypeName
            eventTreackingCreateRequest.objID = auctionItemID
            // Tracking is sent with a null callback, so its outcome has no effect on the order
            // flow that follows.
            CommonInfoHelper(activity.context).eventTrackingCreate(eventTreackingCreateRequest, null)
        }

        val drivinLicenseLocalPath = Utils.toString(carDrivinLicenseDetail?.drivinLicenseLocalPath)
        val currUser = UserUtils.getCurrUser(activity.context)
        // With no signed-in user these three IDs are empty strings; memberShipID is also the
        // merchant ID passed on to the pay and order-list screens.
        val memberShipID = if (currUser != null) Utils.toString(currUser.beldetorPersonMerchantID) else ""
        val getGroupID = if (currUser != null) Utils.toString(currUser.beldetorGroupID) else ""
        val institutionID = if (currUser != null && currUser.dealer != null) Utils.toString(currUser.dealer.institutionID) else ""
        val vin = Utils.toString(car?.vin)
        val brandId = Utils.toNumeric(carDrivinLicenseDetail?.brandID)
        val brandName = Utils.toString(carDrivinLicenseDetail?.brandName)
        val brandLogoPic = Utils.toString(carDrivinLicenseDetail?.brandLogoPic)
        val catalogName = Utils.toString(carDrivinLicenseDetail?.catalogName)
        val userName = Utils.toString(carDrivinLicenseDetail?.userTrueName)
        val idNumber = Utils.toString(carDrivinLicenseDetail?.idNum)
        // Each report kind has its own token and price pair: type 1 sends the shiGu pair as sign
        // and servicePrice, type 2 the cXin pair, and the VIN query the weiBao pair.
        val cXinToken = Utils.toString(carDrivinLicenseDetail?.getcXinToken())
        val cXinPrice = Utils.toString(carDrivinLicenseDetail?.price)
        val shiGuToken = Utils.toString(carDrivinLicenseDetail?.shiGuToken)
        val shiGuPrice = Utils.toString(carDrivinLicenseDetail?.shiGuPrice)
        val weiBaoToken = Utils.toString(carDrivinLicenseDetail?.weiBaoToken)
        val weiBaoPrice = Utils.toString(carDrivinLicenseDetail?.weiBaoPrice)

        when (type) {
            1 -> {                  //调用出险报告生成订单，进入支付页面
                val request = CXSGReportCreateOrderRequest()
                request.vin = vin
                request.memberShipID = memberShipID
                request.orderSource = "0"
                request.brandID = brandId
                request.brandName = brandName
                request.catalogName = catalogName
                request.userName = userName
                request.idNumber = idNumber
                request.drivingpic = drivinLicenseLocalPath
                request.sign = shiGuToken
                request.servicePrice = shiGuPrice
                // payService must already be set on the activity or the !! throws; shiGuPrice goes
                // along so the pay screen shows the price that was sent in this request.
                activity.payService!!.shiguReportCreateOrder(request, ShiGuOrderCallBack(activity, memberShipID, shiGuPrice))
            }
            2 -> {                  //调用生成订单，进入支付页面
                val request = CXSGReportCreateOrderRequest()
                request.vin = vin
                request.memberShipID = memberShipID
                request.orderSource = "0"
                request.brandID = brandId
                request.brandName = brandName
                request.catalogName = catalogName
                request.userName = userName
                request.idNumber = idNumber
                request.drivingpic = drivinLicenseLocalPath
                request.sign = cXinToken
                request.servicePrice = cXinPrice
                activity.payService!!.cheXinReportCreateOrder(request, CheXinOrderCallBack(activity, memberShipID, cXinPrice))
            }
            else -> {
                // This branch checks the VIN instead of creating an order directly; the callback
                // gets the weiBao token, price, group ID and brand so it can create the order or
                // open the channel list itself.
                val request = CBSVinQueryValidateDetailRequest()
                request.vin = vin
                request.brandName = brandName
                request.catalogName = catalogName
                request.drivingpic = drivinLicenseLocalPath
                request.sign = weiBaoToken
                request.servicePrice = weiBaoPrice
                // This request takes the merchant ID as a number, so memberShipID is converted
                // here rather than sent as text.
                request.beldetorPersonMerchantID = Utils.toNumeric(memberShipID)
                activity.payService!!.getCBSVinQueryValidateDetail(request, PackageVehicleVinQueryCallBack(activity, memberShipID, vin, drivinLicenseLocalPath, weiBaoToken, weiBaoPrice, getGroupID, brandId, brandName))
            }
        }
    }
}
