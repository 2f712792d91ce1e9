package com.beldetor.business.activity.auction

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.common.CWPDFWebViewActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.tool.CWMiddleServiceActivity
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWCarDrivinLicenseGetDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWDriverServiceGetCarDetail
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo
import java.util.Locale

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    internal var carDetail: CWASDetailComplete? = null
    private lateinit var llRemind: LinearLayout
    internal lateinit var ivLike: ImageView
    internal lateinit var tvLikeCount: TextView
    internal lateinit var ivRemind: ImageView
    internal lateinit var tvRemind: TextView
    private var service: CWAuctionService? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRemindRequest: CWDealerCollectionFollowRequest? = null
    private var remindRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    internal var payService: PayService? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var depositValidateUtils: CWASDealerDepositValidateUtils? = null
    private var auctionHtmlModel: AuctionHtmlModel? = null
    private var auctionItemID = 0
    private var pageSource: Int = 0
    private var type: Int = 0

    private fun onDetectionReportClick(car: CWASDetailComplete?) {
        // Nothing opens when isHideCheck is 1, and the click event at the end is logged only when
        // a report was opened.
        if (car != null && carDetail!!.isHideCheck != 1) {
            val url = Utils.toString(car.carSkeletonUrl)
            // The match ignores case and looks anywhere in the URL, so "a/Report.PDF?x=1" opens in
            // the PDF viewer.
            if (url.lowercase(Locale.ROOT).contains(".pdf")) {
                val intent = Intent(context, CWPDFWebViewActivity::class.java)
                    .putExtra("pdfUrl", Utils.toString(car.carSkeletonUrl))
                    .putExtra("title", "检测报告")
                startActivity(intent)
            } else {
                val intent = Intent(context, CWCommonWebActivity::class.java)
                // A checkType of 2 wins over isBeldetorCheck. Only the isBeldetorCheck branch
                // rewrites the URL through auctionHtmlModel and sets no title, so auctionHtmlModel
                // must be set before such a car is clicked, or the !! throws.
                val url = when {
                    car.checkType == 2 -> {
                        intent.putExtra("title", "检测报告")
                        car.carSkeletonUrl
                    }
                    car.isBeldetorCheck == 1 -> {
                        auctionHtmlModel!!.carDdetails(car.carSkeletonUrl)
                    }
                    else -> {
                        intent.putExtra("title", "检测报告")
                        car.carSkeletonUrl
                    }
                }
                intent.putExtra("url", url)
                startActivity(intent)
            }
            UmengUtils.onClickEvent(context, "2021_main_auction_vehicledetail_vehiclereport_full")
        }
    }

    private fun onWeiBaoClick(car: CWASDetailComplete?) {
        if (car != null) {
            if (car.isWbBtn == 1) { //付费查询
                getCarDriVinLicenseDetail(3, car, true)
            } else { //免费维保
                if (Utils.stringIsValid(car.wbUrl) || Utils.stringIsValid(car.wbOrderUrl)) {
                    // wbUrl is preferred when both are valid, yet the title is hidden whenever
                    // wbOrderUrl is valid, even if wbUrl is the page opened. The event type and
                    // name below also follow wbUrl, not the URL actually opened.
                    val wbUrl = if (Utils.stringIsValid(car.wbUrl)) car.wbUrl else car.wbOrderUrl
                    val isGoneTitle = Utils.stringIsValid(car.wbOrderUrl)
                    onFreeWeiBao(wbUrl, isGoneTitle)
                    val auctionItemID = car.auctionItemID
                    val request = CWEventTrackingCreateRequest()
                    request.eventType = if (Utils.stringIsValid(car.wbUrl)) "CarWbQuerySuccessBtnClick" else "CarWbRecordBtnClick"
                    request.eventTypeName = if (Utils.stringIsValid(car.wbUrl)) "车辆详情点击查看维保按钮-查询成功" else "车辆详情点击查看维保按钮"
                    request.setObjID(auctionItemID)
                    CommonInfoHelper(context).eventTrackingCreate(request, null)
                }
            }
        }
    }

    private fun onFreeWeiBao(url: String, isGoneTitle: Boolean) {
        val intent = Intent(context, CWCommonWebActivity::class.java)
            .putExtra("url", Utils.toString(url)).putExtra("isGoneTitle", isGoneTitle)
        startActivity(intent)
    }

    private fun onShiGuClick(car: CWASDetailComplete?) {
        if (car != null) {
            if (car.isCxBtn == 1) { //付费查询
                getCarDriVinLicenseDetail(1, car, true)
            } else { //免费事故
                if (Utils.stringIsValid(car.sgUrl)) {
                    val intent = Intent(context, CWCommonWebActivity::class.java)
                        .putExtra("url", Utils.toString(car.sgUrl)).putExtra("isGoneTitle", false)
                    startActivity(intent)
                    val auctionItemID = car.auctionItemID
                    val request = CWEventTrackingCreateRequest()
                    request.eventType = "CarSGQuerySuccessBtnClick"
                    request.eventTypeName = "车辆详情点击查看事故按钮-查询成功"
                    request.setObjID(auctionItemID)
                    CommonInfoHelper(context).eventTrackingCreate(request, null)
                }
            }
        }
    }

    private fun onCheXinClick(car: CWASDetailComplete?) {
        if (car != null) {
            if (car.isCXinBtn == 1) { //付费查询
                onCheXinQuery(car, true)
            } else { //免费车信
                if (Utils.stringIsValid(car.getcXinUrl())) {
                    onFreeCheXin(Utils.toString(car.getcXinUrl()))
                    val auctionItemID = car.auctionItemID
                    val request = CWEventTrackingCreateRequest()
                    request.eventType = "CarCXinRecordBtnClick"
                    request.eventTypeName = "车辆详情点击查看车信报告按钮"
                    request.setObjID(auctionItemID)
                    CommonInfoHelper(context).eventTrackingCreate(request, null)
                }
            }
        }
    }

    private fun onFreeCheXin(url: String) {
        val intent = Intent(context, CWToolServiceActivity::class.java).putExtra("url", Utils.toString(url))
        startActivity(intent)
    }

    private fun onCheXinQuery(car: CWASDetailComplete, isBuryingPoint: Boolean) {
        account = UserUtils.getCurrUser(context, true)
        val userTrueName = account?.userInfo?.userTrueName ?: ""
        val idNum = account?.userInfo?.idNum ?: ""
        if (Utils.stringIsValid(userTrueName) && Utils.stringIsValid(idNum)) {
            getCarDriVinLicenseDetail(2, car, isBuryingPoint)
        } else {
            showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消")
        }
    }

    private fun onChangTuDaiJiaQuery(car: CWASDetailComplete?) {
        // The click is tracked before the certification check, so it is recorded even when the
        // dialog is shown instead. A null car sends 0 as the ID.
        val auctionItemID = car?.auctionItemID ?: 0
        CWBuryingPointUtils.get().click(CWClickType.VEHICLE_DETAIL_WU_LIU, auctionItemID, null)
        // The account is re-read on every call rather than cached, so a certification finished
        // meanwhile is seen. Both the true name and the ID number must be valid.
        account = UserUtils.getCurrUser(context, true)
        val userTrueName = account?.userInfo?.userTrueName ?: ""
        val idNum = account?.userInfo?.idNum ?: ""
        if (Utils.stringIsValid(userTrueName) && Utils.stringIsValid(idNum)) {
            showProgressDialog()
            if (payService == null) payService = ServiceUtils.getService(this, PayService::class.java)
            val request = CWCarDrivinLicenseGetDetailRequest()
            request.auctionItemID = auctionItemID
            payService!!.driverServiceGetCarDetail(request, object : BussinessCallBack<CWDriverServiceGetCarDetail>() {
                override fun onSuccess(responseInfo: ResponseInfo<CWDriverServiceGetCarDetail>) {
                    // Navigation happens only with a non-null URL; otherwise the call ends with
                    // just the progress dialog dismissed.
                    if (responseInfo.result?.url != null) {
                        CWMiddleServiceActivity.toUrl(context, responseInfo.result.url, true)
                    }
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                // Closes the progress dialog opened before the request, on both the success and
                // the error path.
                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
        } else {
            showCertificationDialog("会员认证升级", "使用此功能需要完成实名认证", "去认证", "取消")
        }
    }

    /**
     * The callers pass type 3 for the maintenance button, 1 for the accident button and 2 for the
     * vehicle-info button. The progress dialog is shown here but not dismissed in this method.
     */
    private fun getCarDriVinLicenseDetail(type: Int, car: CWASDetailComplete?, isBuryingPoint: Boolean) {
        showProgressDialog()
        val auctionItemID = car?.auctionItemID ?: 0
        // Created lazily and shared with onChangTuDaiJiaQuery, so only one PayService instance is
        // obtained.
        if (payService == null) payService = ServiceUtils.getService(this, PayService::class.java)
        val request = CWCarDrivinLicenseGetDetailRequest()
        request.auctionItemID = auctionItemID
        payService!!.getCarDrivinLicenseDetail(request, CarDriVinLicenseDetailCallback(isBuryingPoint, type, auctionItemID, this, car))
    }

    private fun updateRemindLayout(car: CWASDetailComplete) {
        // Auction type 5 has no remind option.
        llRemind.visibility = if (car.auctionType == 5) View.GONE else View.VISIBLE
        ivRemind.setImageResource(if (car.isSubscribe == 1) R.mipmap.icon_phone_orange else R.mipmap.icon_phone_white)
        tvRemind.text = if (car.isSubscribe == 1) "已订阅" else "提醒"
    }

    private fun updateLikeLayout(car: CWASDetailComplete, isPlus: Boolean) {
        // isPlus only changes the shown count; car.collectCount is left as is. A count of 7 with
        // isPlus shows "8".
        val collectCount = if (isPlus) car.collectCount + 1 else car.collectCount
        ivLike.setImageResource(if (car.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
        tvLikeCount.text = collectCount.toString()
    }

    /**
     * 经销商缴纳保证金校验
     */
    private fun dealerDepositValidate(car: CWASDetailComplete?) {
        // The callback ignores its auctionItemID argument and bids on the captured car. If
        // depositValidateUtils is null, nothing happens.
        val auctionItemID = car?.auctionItemID ?: 0
        depositValidateUtils?.dealerDepositValidate(auctionItemID, object : CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback {
            override fun toBidPrice(auctionItemID: Int) {
                goBidPrice(car)
            }
        })
    }


    internal fun remindAction(isPersistIn: Int) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        // Acts on the car currently at the top of the adapter, not on carDetail. A missing car or
        // a non-positive ID does nothing.
        val curCarDetail = getTopOneCarDetailOfAdapter()
        if (curCarDetail != null && curCarDetail.auctionItemID > 0) {
            val isOrNot = curCarDetail.isSubscribe == 1
            subRemindRequest!!.dealerID = userId
            subRemindRequest!!.auctionItemID = curCarDetail.auctionItemID
            // 4 is sent when already subscribed and 3 when not, so one call toggles the
            // subscription.
            subRemindRequest!!.requestType = if (isOrNot) 4 else 3
            subRemindRequest!!.sourceType = pageSource
            subRemindRequest!!.isPersistIn = isPersistIn
            // The click is tracked only when isPersistIn is 0.
            if (isPersistIn == 0)
                CWBuryingPointUtils.get().click(if (isOrNot) CWClickType.VEHICLE_DETAIL_PHONE_REMIND_CLOSE else CWClickType.VEHICLE_DETAIL_PHONE_REMIND_OPEN, curCarDetail.auctionItemID, null)
            service!!.dealerCollectionCreateAndDel(remindRequest, RemindActionCallback(curCarDetail, this))
        }
    }

    private fun followAction(isHandClick: Boolean) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        val curCarDetail = getTopOneCarDetailOfAdapter()
        if (curCarDetail != null && curCarDetail.auctionItemID > 0) {
            val isOrNot = curCarDetail.isCollect == 1
            // The click is tracked before the bid check, so blocked unfollow attempts are still
            // logged.
            CWBuryingPointUtils.get().click(if (isOrNot) CWClickType.VEHICLE_DETAIL_FOLLOW_CLOSE else CWClickType.VEHICLE_DETAIL_FOLLOW_OPEN, curCarDetail.auctionItemID, null)
            // A car with a positive bid from this dealer cannot be unfollowed, though it can still
            // be followed.
            if (curCarDetail.myBidPrice > 0 && isOrNot) {
                Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
                return
            }
            subFollowRequest!!.dealerID = userId
            subFollowRequest!!.auctionItemID = curCarDetail.auctionItemID
            // 2 is sent when already followed and 1 when not, so one call toggles the follow.
            subFollowRequest!!.requestType = if (isOrNot) 2 else 1
            subFollowRequest!!.sourceType = pageSource
            service!!.dealerCollectionCreateAndDel(followRequest, FollowActionCallback(curCarDetail, this, isHandClick))
        }
    }


}
