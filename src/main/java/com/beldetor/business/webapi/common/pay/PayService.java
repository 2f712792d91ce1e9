/*
 * Declares the client-side contract for payment-related server calls. Each method names an
 * endpoint through its @Api value, takes a request model where one is needed, and hands the result
 * to a BussinessCallBack typed with the expected entity. The earlier group wraps auction and
 * dealer requests in CWParamsRequest and uses relative paths. The later group passes bare request
 * objects to full URLs on a separate host. Many flows come as Alipay and WeChat Pay pairs that
 * share one request type, so the caller picks a channel by picking the method, and nothing here
 * keeps state between calls.
 */
package com.beldetor.business.webapi.common.pay;

import com.beldetor.business.dto.auction.CWCarDrivinLicenseGetDetailRequest;
import com.beldetor.business.dto.auction.CWCombinedPayRequest;
import com.beldetor.business.dto.auction.CWCombinedPaySubmitRequest;
import com.beldetor.business.dto.auction.CWDealerDepositGetPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWDealerSVipOrderPaySubmitRequest;
import com.beldetor.business.dto.auction.CWDealerServiceChargeRequest;
import com.beldetor.business.dto.auction.CWDealerTransferDepositRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailSubRequest;
import com.beldetor.business.dto.auction.CWPenaltyPayRequest;
import com.beldetor.business.dto.auction.CWTemporaryDepositPayRequest;
import com.beldetor.business.dto.common.AuctionItemWbCreateRequest;
import com.beldetor.business.dto.common.CBSVinQueryValidateDetailRequest;
import com.beldetor.business.dto.common.CBSVinQueryValidateRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.common.VinRequest;
import com.beldetor.business.dto.pay.AliPayPointTrechargeCreateOrderRequest;
import com.beldetor.business.dto.pay.CXSGReportCreateOrderRequest;
import com.beldetor.business.dto.pay.ConsumeRecordsModeRequest;
import com.beldetor.business.dto.pay.MemberShipRequest;
import com.beldetor.business.dto.pay.OrderResultByOrderNoRequest;
import com.beldetor.business.dto.pay.PaymentOrderPageListRequest;
import com.beldetor.business.dto.pay.PointConsumeAndRechargeRequest;
import com.beldetor.business.dto.pay.WBReportCreateOrderRequest;
import com.beldetor.business.dto.pay.WXCreateOrderRequest;
import com.beldetor.business.dto.pay.WXPointTrechargeCreateOrderRequest;
import com.beldetor.business.dto.pay.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWASDealerDepositGetPayAlipay;
import com.beldetor.business.entity.auction.CWASTemporaryDepositAlipay;
import com.beldetor.business.entity.auction.CWASTransferDepositAlipay;
import com.beldetor.business.entity.auction.CWAuctionItemServiceCharge;
import com.beldetor.business.entity.auction.CWDealerPayDepositGetDetail;
import com.beldetor.business.entity.auction.CWDealerSVipOrderPaySubmit;
import com.beldetor.business.entity.auction.CWDriverServiceGetCarDetail;
import com.beldetor.business.entity.auction.CWGetCombinedPayDetail;
import com.beldetor.business.entity.auction.CarDrivinLicenseGetDetail;
import com.beldetor.business.entity.auction.CombinedPayDetailV2;
import com.beldetor.business.entity.auction.CombinedPaySubmit;
import com.beldetor.business.entity.common.CheckVINData;
import com.beldetor.business.entity.common.WBQueryUseIntegralAndPrice;
import com.beldetor.business.entity.pay.CBSMaintainceInquery;
import com.beldetor.business.entity.pay.CBSQueryByAliPay;
import com.beldetor.business.entity.pay.CLZCreateWXPayOrderAPPData;
import com.beldetor.business.entity.pay.CWCombinedPayAlipay;
import com.beldetor.business.entity.pay.ConsumeRecordsMode;
import com.beldetor.business.entity.pay.CreateWXPayOrderAPPDataModel;
import com.beldetor.business.entity.pay.MemberShip;
import com.beldetor.business.entity.pay.PayMentOrderPageList;
import com.beldetor.business.entity.pay.PointConsumeAndRecharge;
import com.beldetor.business.entity.pay.WXCreatePayOrderAPPData;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.entity.weibao.CBSVinQueryValidateDetail;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Every method returns void, so both success data and failures can only reach the caller through
 * the callback. The generic argument of BussinessCallBack is the one place each call declares the
 * result type it expects.
 */
public interface PayService {

	/**
	 * Alipay side of the temporary deposit pair. Its result type, CWASTemporaryDepositAlipay, is
	 * reused by the service charge and penalty Alipay calls below.
	 */
	@Api("api/Pay/AITemporaryDepositAlipay")
	void temporaryDepositAlipay(CWParamsRequest<CWTemporaryDepositPayRequest> model, BussinessCallBack<CWASTemporaryDepositAlipay> callback);
	
	/**
	 * WeChat Pay twin of the call above, with the same request but a WXUnifiedOrderResult result,
	 * the type every Wxpay method in this interface returns.
	 */
	@Api("api/Pay/AITemporaryDepositWxpay")
	void temporaryDepositWxpay(CWParamsRequest<CWTemporaryDepositPayRequest> model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * Service charge reuses CWTemporaryDepositPayRequest rather than a request of its own, so a
	 * change to that class affects both the deposit and service charge calls.
	 */
	@Api("api/Pay/AIServiceChargeAlipay")
	void aiServiceChargeAlipay(CWParamsRequest<CWTemporaryDepositPayRequest> model, BussinessCallBack<CWASTemporaryDepositAlipay> callback);
	
	/**
	 * WeChat Pay counterpart of the service charge call, using the same shared request type.
	 */
	@Api("api/Pay/AIServiceChargeWxpay")
	void aiServiceChargeWxpay(CWParamsRequest<CWTemporaryDepositPayRequest> model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * Penalty payment has its own request type but returns the same Alipay result entity as
	 * deposits and service charges.
	 */
	@Api("api/Pay/AIPenaltyAlipay")
	void aiPenaltyAlipay(CWParamsRequest<CWPenaltyPayRequest> model, BussinessCallBack<CWASTemporaryDepositAlipay> callback);
	
	/**
	 * WeChat Pay counterpart for penalties.
	 */
	@Api("api/Pay/AIPenaltyWxpay")
	void aiPenaltyWxpay(CWParamsRequest<CWPenaltyPayRequest> model, BussinessCallBack<WXUnifiedOrderResult> callback);

	//经销商保证金查询验证
	@Api("api/Pay/AIDealerDepositAlipay")
	void dealerDepositValidate(CWParamsRequest<CWDealerDepositPayRequest> model,
								   BussinessCallBack<CWASDealerDepositAlipay> callback);

	/**
	 * Pairs with dealerDepositValidate above, which targets the Alipay variant of the same dealer
	 * deposit path; both take CWDealerDepositPayRequest.
	 */
	@Api("api/Pay/AIDealerDepositWxpay")
	void dealerDepositWxpay(CWParamsRequest<CWDealerDepositPayRequest> model,
							   BussinessCallBack<WXUnifiedOrderResult> callback);

	/**
	 * Transfer deposit via Alipay returns its own entity, CWASTransferDepositAlipay, instead of
	 * the shared temporary deposit result.
	 */
	@Api("api/Pay/AITransferDepositAlipay")
	void aiTransferDepositAlipay(CWParamsRequest<CWDealerTransferDepositRequest> model,
								   BussinessCallBack<CWASTransferDepositAlipay> callback);

	/**
	 * WeChat Pay counterpart of the transfer deposit call.
	 */
	@Api("api/Pay/AITransferDepositWxpay")
	void aiTransferDepositWxpay(CWParamsRequest<CWDealerTransferDepositRequest> model,
							BussinessCallBack<WXUnifiedOrderResult> callback);

	/**
	 * Lives under the AuctionDealer path rather than Pay, and hands back only an Integer.
	 */
	@Api("api/AuctionDealer/AuctionItemWbCreate")
	void auctionItemWbCreate(CWParamsRequest<AuctionItemWbCreateRequest> model, BussinessCallBack<Integer> callback);
	
	/**
	 * Detail lookup under the Pay path, keyed by CWDealerServiceChargeRequest and returning
	 * CWAuctionItemServiceCharge.
	 */
	@Api("api/Pay/AuctionItemServiceChargePayDetail")
	void getAuctionItemServiceChargePayDetail(CWParamsRequest<CWDealerServiceChargeRequest> model, 
			BussinessCallBack<CWAuctionItemServiceCharge> callback);

	//组合支付详细视图
	@Api("api/Pay/CombinedPayDetail")
	void getCombinedPayDetail(CWGetCombinedPayDetailRequest<CWGetCombinedPayDetailSubRequest> model, BussinessCallBack<CWGetCombinedPayDetail> callback);
	
	//组合支付详细视图V2
	@Api("api/Pay/CombinedPayDetailV2")
	void getCombinedPayDetailV2(CWParamsRequest<CWGetCombinedPayDetailSubRequest> model,
									BussinessCallBack<CombinedPayDetailV2> callback);

	/**
	 * Combined payment comes as an Alipay, WeChat Pay and submit trio, all wrapping their requests
	 * in CWParamsRequest. Its Alipay result type sits in the pay entity package, unlike the other
	 * Alipay results in this group.
	 */
	@Api("api/Pay/CombinedPayAlipay")
	void combinedPayAlipay(CWParamsRequest<CWCombinedPayRequest> model, BussinessCallBack<CWCombinedPayAlipay> callback);
	
	/**
	 * WeChat Pay side of combined payment, using the same CWCombinedPayRequest as the Alipay call.
	 */
	@Api("api/Pay/CombinedPayWxpay")
	void combinedPayWxpay(CWParamsRequest<CWCombinedPayRequest> model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * Submit takes its own request type, CWCombinedPaySubmitRequest, and returns
	 * CombinedPaySubmit.
	 */
	@Api("api/Pay/CombinedPaySubmit")
	void combinedPaySubmit(CWParamsRequest<CWCombinedPaySubmitRequest> model, BussinessCallBack<CombinedPaySubmit> callback);

	//VIP订单支付-提交
	@Api("api/Pay/DealerSVipOrderPaySubmit")
	void dealerSVipOrderPaySubmit(CWParamsRequest<CWDealerSVipOrderPaySubmitRequest> model,
									  BussinessCallBack<CWDealerSVipOrderPaySubmit> callback);

	/**
	 * Takes no request model, so whatever identifies the dealer is not passed through this
	 * method's arguments.
	 */
	@Api("api/DealerBusiness/DealerPayDepositGetDetail")
	void dealerPayDepositGetDetail(BussinessCallBack<CWDealerPayDepositGetDetail> callback);

	//经销商获取保证金支付信息
	@Api("api/AuctionDealer/AIDealerDepositGetPay")
	void dealerDepositGetPay(CWParamsRequest<CWDealerDepositGetPayRequest> model,
								 BussinessCallBack<CWASDealerDepositGetPayAlipay> callback);
	
	/**
	 * This call and the next pass CWCarDrivinLicenseGetDetailRequest directly rather than inside
	 * CWParamsRequest, and each returns a different result entity.
	 */
	@Api("api/AuctionDealerV2/DriverServiceGetCarDetail")
	void driverServiceGetCarDetail(CWCarDrivinLicenseGetDetailRequest model, 
			BussinessCallBack<CWDriverServiceGetCarDetail> callback);

	/**
	 * Uses the same request type as driverServiceGetCarDetail, but its path is under AuctionDealer
	 * instead of AuctionDealerV2.
	 */
	@Api("api/AuctionDealer/CarDrivinLicenseGetDetail")
	void getCarDrivinLicenseDetail(CWCarDrivinLicenseGetDetailRequest model,
											BussinessCallBack<CarDrivinLicenseGetDetail> callback);

	/**
	 * Shares its full URL with createOrder below; the two differ only in their request and result
	 * types.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/CreateOrder")
	void weibaoReportCreateOrder(WBReportCreateOrderRequest model, BussinessCallBack<CreateWXPayOrderAPPDataModel> callback);
	
	/**
	 * Looks up a result by order number and returns CBSMaintainceInquery. The same
	 * OrderResultByOrderNoRequest also feeds the Alipay parameter lookups.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetOrderResultByOrderNo")
	void getOrderResultByOrderNo(OrderResultByOrderNoRequest model, BussinessCallBack<CBSMaintainceInquery> callback);
	
	/**
	 * The CheXin and accident report orders share CXSGReportCreateOrderRequest and
	 * CLZCreateWXPayOrderAPPData, and differ only in path.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/CheXinReportCreateOrder")
	void cheXinReportCreateOrder(CXSGReportCreateOrderRequest model, BussinessCallBack<CLZCreateWXPayOrderAPPData> callback);
	
	/**
	 * Accident report counterpart of the call above.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/AccidentReportCreateOrder")
	void shiguReportCreateOrder(CXSGReportCreateOrderRequest model, BussinessCallBack<CLZCreateWXPayOrderAPPData> callback);
	
	/**
	 * The by-order-number WeChat lookups (this one, the CheXin report one and the GPJ car history
	 * one) all take WXUnionOrderStrByOrderNoRequest and return WXUnifiedOrderResult.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetUnionOrderStrByOrderNo")
	void getUnionOrderStrByOrderNo(WXUnionOrderStrByOrderNoRequest model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * CheXin report version of the WeChat order string lookup.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetCheXinReportUnionOrderStrByOrderNo")
	void getCheXinReportUnionOrderStrByOrderNo(WXUnionOrderStrByOrderNoRequest model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * Alipay parameters by order number. The CheXin report and GPJ car history versions use the
	 * same request and the same CBSQueryByAliPay result.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetAliPayparmsByOrderNo")
	void getAliPayparmsByOrderNo(OrderResultByOrderNoRequest model, BussinessCallBack<CBSQueryByAliPay> callback);
	
	/**
	 * Same URL as weibaoReportCreateOrder, but typed with WXCreateOrderRequest and
	 * WXCreatePayOrderAPPData.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/CreateOrder")
	void createOrder(WXCreateOrderRequest model, BussinessCallBack<WXCreatePayOrderAPPData> callback);
	
	/**
	 * Results arrive as a List of PayMentOrderPageList rather than as a single entity.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetPayMentOrderPageListAPP")
	void getPaymentOrderPageList(PaymentOrderPageListRequest model, BussinessCallBack<List<PayMentOrderPageList>> callback);
	
	/**
	 * CheXin report variant of getAliPayparmsByOrderNo.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetCheXinReportAliPayparmsByOrderNo")
	void getCheXinReportAliPayparmsByOrderNo(OrderResultByOrderNoRequest model, BussinessCallBack<CBSQueryByAliPay> callback);
	
	/**
	 * Sits under the CBS path instead of Pay and hands back only an Integer.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/CBS/CBSVinQueryValidate")
	void getCBSVinQueryValidate(CBSVinQueryValidateRequest model, BussinessCallBack<Integer> callback);
	
	/**
	 * Detail counterpart of the validation call above. It sits under the Pay path, and its result
	 * entity is in the weibao package.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/CBSVinQueryValidateDetail")
	void getCBSVinQueryValidateDetail(CBSVinQueryValidateDetailRequest model, BussinessCallBack<CBSVinQueryValidateDetail> callback);
	
	/**
	 * Takes no request model; the result is CheckVINData.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/CBS/GetCBSRequiredEngineNo_Vin")
	void getCBSRequiredEngineNo(BussinessCallBack<CheckVINData> callback);
	
	/**
	 * Point recharge has an Alipay call returning CBSQueryByAliPay and a WeChat call returning
	 * WXUnifiedOrderResult, each with its own request type.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/AliPayPointTrechargeUnifiedOrderAPP")
	void aliPayPointTrechargeCreateOrder(AliPayPointTrechargeCreateOrderRequest model, BussinessCallBack<CBSQueryByAliPay> callback);
	
	/**
	 * WeChat Pay side of point recharge.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/PointTrechargeCreateOrder")
	void pointTrechargeCreateOrder(WXPointTrechargeCreateOrderRequest model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * The request is a bare VinRequest, and the result is WBQueryUseIntegralAndPrice.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetWBQueryUseIntegralAndPrice")
	void getWBQueryUseIntegralAndPrice(VinRequest model, BussinessCallBack<WBQueryUseIntegralAndPrice> callback);
	
	/**
	 * The result is a List of ConsumeRecordsMode keyed by ConsumeRecordsModeRequest.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetConsumeRecordsModelByMemberID")
	void getConsumeRecordsModelByMemberID(ConsumeRecordsModeRequest model, BussinessCallBack<List<ConsumeRecordsMode>> callback);
	
	/**
	 * The only call here under the Member path; it returns a List of PointConsumeAndRecharge.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Member/GetPointConsumeAndRecharge")
	void getPointConsumeAndRecharge(PointConsumeAndRechargeRequest model, BussinessCallBack<List<PointConsumeAndRecharge>> callback);
	
	/**
	 * Shares MemberShipRequest and MemberShip with the CLZ-path call below.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetMemberShipByMemberShipID")
	void getMemberShipByMemberShipID(MemberShipRequest model, BussinessCallBack<MemberShip> callback);
	
	/**
	 * Same request and result as getMemberShipByMemberShipID; only the path differs.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetCLZMemberShipByMemberShipID")
	void getGPJMemberShipByMemberShipID(MemberShipRequest model, BussinessCallBack<MemberShip> callback);
	
	/**
	 * Car history WeChat order string lookup on its CLZ path.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetCLZCarHistoryUnionOrderStrByOrderNo")
	void getGPJCarHistoryUnionOrderStrByOrderNo(WXUnionOrderStrByOrderNoRequest model, BussinessCallBack<WXUnifiedOrderResult> callback);
	
	/**
	 * Car history Alipay parameter lookup, the last of the by-order-number Alipay calls, sharing
	 * their request and result types.
	 */
	@Api("https://saas.webservice.example/saaswebapi/api/Pay/GetCLZCarHistoryAliPayparmsByOrderNo")
	void getGPJCarHistoryAliPayparmsByOrderNo(OrderResultByOrderNoRequest model, BussinessCallBack<CBSQueryByAliPay> callback);
	
}
