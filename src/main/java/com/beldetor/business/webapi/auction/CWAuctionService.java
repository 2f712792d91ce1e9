/*
 * Declares the client-side contract for an auction dealer's remote calls: bidding, deal
 * confirmation, car and session listings, contracts, institutions and keyword statistics. Every
 * method returns void and takes a BussinessCallBack as its last parameter, so results reach the
 * caller only through that callback, typed with the expected model. Requests are sent in one of
 * three ways: as bare DTOs, wrapped in CWParamsRequest for single payloads, or wrapped in
 * CWParamsPageRequest for paged queries. A few methods take only a callback. The interface holds
 * no state and enforces no call order, and several endpoints share request or result types so one
 * object can serve related calls.
 */
package com.beldetor.business.webapi.auction;

import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.CWAVBidPriceLogRequest;
import com.beldetor.business.dto.auction.CWAppInstitutionGetPageListRequest;
import com.beldetor.business.dto.auction.CWAuctionBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionBidYiKouJiaRequest;
import com.beldetor.business.dto.auction.CWAuctionCarContactsLogRequest;
import com.beldetor.business.dto.auction.CWAuctionCarFilterPageRequest;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.auction.CWAuctionCommissionRuleRequest;
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest;
import com.beldetor.business.dto.auction.CWAuctionGetStatusRequest;
import com.beldetor.business.dto.auction.CWAuctionGetWtBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionItemDealArbitrateCreateRequest;
import com.beldetor.business.dto.auction.CWAuctionItemDealConfirmTcRequest;
import com.beldetor.business.dto.auction.CWAuctionRobotBidPriceDisabledRequest;
import com.beldetor.business.dto.auction.CWAuctionRobotBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionSessionCityRequest;
import com.beldetor.business.dto.auction.CWAuctionSessionPageRequest;
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest;
import com.beldetor.business.dto.auction.CWAuctionVIPCarListRequest;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.auction.CWAuctionWtBidPriceRequest;
import com.beldetor.business.dto.auction.CWCancelBidGetCarListRequest;
import com.beldetor.business.dto.auction.CWCancelBidSubmitRequest;
import com.beldetor.business.dto.auction.CWCancelSignUserRequest;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.auction.CWColligateAuctionExplainReadRequest;
import com.beldetor.business.dto.auction.CWColligateAuctionExplainRequest;
import com.beldetor.business.dto.auction.CWContractStatusRequest;
import com.beldetor.business.dto.auction.CWCreateSignContractRequest;
import com.beldetor.business.dto.auction.CWCreateUserSignContractRequest;
import com.beldetor.business.dto.auction.CWDealConfirmCreateRequest;
import com.beldetor.business.dto.auction.CWDealConfirmGetDetailRequest;
import com.beldetor.business.dto.auction.CWDealConfirmHtGetDeatilRequest;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerConsignGetMyGarageRequest;
import com.beldetor.business.dto.auction.CWDealerConsignOneKeyZpSubmitRequest;
import com.beldetor.business.dto.auction.CWDealerDealGetDetailDbpCarListRequest;
import com.beldetor.business.dto.auction.CWDealerDealGetDetailRequest;
import com.beldetor.business.dto.auction.CWDealerDealGetPageListRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.auction.CWDealerRedCarGetTopListRequest;
import com.beldetor.business.dto.auction.CWDealerVIPCustomGetRequest;
import com.beldetor.business.dto.auction.CWGuessLikeGetCarListRequest;
import com.beldetor.business.dto.auction.CWHistoryDealVehicleDetailRequest;
import com.beldetor.business.dto.auction.CWInstitutionGetZjcListRequest;
import com.beldetor.business.dto.auction.CWInstitutionOutstandingDetailRequest;
import com.beldetor.business.dto.auction.CWInstitutionOutstandingListRequest;
import com.beldetor.business.dto.auction.CWSessionHallGetDetailParamRequest;
import com.beldetor.business.dto.auction.CWSessionHallGetListParamRequest;
import com.beldetor.business.dto.auction.CWSignUserRegisterRequest;
import com.beldetor.business.dto.auction.CWUpgradesBCGetDetailRequest;
import com.beldetor.business.dto.auction.CuoheDisposeSubRequest;
import com.beldetor.business.dto.auction.CuoheOrderDetailRequest;
import com.beldetor.business.dto.auction.GetSessionMarketingDetailRequest;
import com.beldetor.business.dto.auction.GetVideoPlayAuthRequest;
import com.beldetor.business.dto.auction.GhBankInfoRequest;
import com.beldetor.business.dto.auction.HistoryDealGetCarListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.LatestDealCarListRequest;
import com.beldetor.business.dto.auction.LatestDealCarYearListRequest;
import com.beldetor.business.dto.auction.LeaveCarDetailRequest;
import com.beldetor.business.dto.auction.NextCarDetailRequest;
import com.beldetor.business.dto.auction.ReceiveCardTicketRequest;
import com.beldetor.business.dto.auction.SavePublicRecordRequest;
import com.beldetor.business.dto.auction.SaveRecordRequest;
import com.beldetor.business.dto.auction.XxpSessionCarDetailBidHallMonitoringRequest;
import com.beldetor.business.dto.auction.XxpSessionCarDetailBidHallParamRequest;
import com.beldetor.business.dto.auction.XxpSessionCarDetailParamRequest;
import com.beldetor.business.dto.auction.XxpSessionSignUpParamRequest;
import com.beldetor.business.dto.auction.ZcProvinceIDSubRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListV2Request;
import com.beldetor.business.dto.user.CWAuctionItemDealHelpCarReqest;
import com.beldetor.business.entity.auction.AuctionComputeAct;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDealerDepositValidate;
import com.beldetor.business.entity.auction.CWASDetailBidPriceList;
import com.beldetor.business.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWASVIPCarList;
import com.beldetor.business.entity.auction.CWAuctionCommissionRule;
import com.beldetor.business.entity.auction.CWAuctionGetStatus;
import com.beldetor.business.entity.auction.CWAuctionGetWtBidPrice;
import com.beldetor.business.entity.auction.CWAuctionServiceChargeRule;
import com.beldetor.business.entity.auction.CWCancelBidGetCarList;
import com.beldetor.business.entity.auction.CWColligateAuctionExplain;
import com.beldetor.business.entity.auction.CWConsignFiltrSucDealGetPageList;
import com.beldetor.business.entity.auction.CWContractStatusModel;
import com.beldetor.business.entity.auction.CWCreateSignContract;
import com.beldetor.business.entity.auction.CWDPTGetCarSum;
import com.beldetor.business.entity.auction.CWDPTGetPageListV4;
import com.beldetor.business.entity.auction.CWDealConfirmGetDetailModel;
import com.beldetor.business.entity.auction.CWDealConfirmGetHtUrl;
import com.beldetor.business.entity.auction.CWDealConfirmV2Model;
import com.beldetor.business.entity.auction.CWDealerConsignGetMyGarage;
import com.beldetor.business.entity.auction.CWDealerConsignOneKeyZpSubmit;
import com.beldetor.business.entity.auction.CWDealerDealGetDetail;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailDbpCarListModel;
import com.beldetor.business.entity.auction.CWDealerDealGetList;
import com.beldetor.business.entity.auction.CWDealerRedCarGetTopList;
import com.beldetor.business.entity.auction.CWDealerVIPCustom;
import com.beldetor.business.entity.auction.CWGuessLikeGetCarList;
import com.beldetor.business.entity.auction.CWHistoryDealDetail;
import com.beldetor.business.entity.auction.CWInstitutionOutstandingDetailModel;
import com.beldetor.business.entity.auction.CWInstitutionOutstandingListModel;
import com.beldetor.business.entity.auction.CWPushAccurateDealerGetCar;
import com.beldetor.business.entity.auction.CWSessionHallGetDetailModel;
import com.beldetor.business.entity.auction.CWSessionHallGetListModel;
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail;
import com.beldetor.business.entity.auction.CaCheSessionModel;
import com.beldetor.business.entity.auction.CuoheOrderDetail;
import com.beldetor.business.entity.auction.DPTGetPageListV3;
import com.beldetor.business.entity.auction.EqbSignAccount;
import com.beldetor.business.entity.auction.GhBankInfoModel;
import com.beldetor.business.entity.auction.HistoryDealGetCar;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.entity.auction.InstitutionGetZjcListModel;
import com.beldetor.business.entity.auction.LatestDealCarYear;
import com.beldetor.business.entity.auction.VideoPlayAuth;
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel;
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallMonitoringModel;
import com.beldetor.business.entity.auction.XxpSessionCarDetailModel;
import com.beldetor.business.entity.auction.XxpSessionSignUpModel;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface CWAuctionService {
    //交易流程
    //应价（一口价）
    @Api("api/AuctionDealer/FixedBidPrice")
    void fixedBidPrice(CWParamsRequest<CWAuctionBidYiKouJiaRequest> request,
                       BussinessCallBack<Integer> callBack);

    //授权应价
    @Api("api/AuctionDealer/AuctionWtBidPrice")
    void auctionWtBidPrice(CWParamsRequest<CWAuctionWtBidPriceRequest> request,
                           BussinessCallBack<Integer> callBack);

    //代理取消授权报价
    @Api("api/AuctionDealer/AuctionCancelWtBidPrice")
    void auctionCancelWtBidPrice(CWParamsRequest<CWAuctionGetWtBidPriceRequest> request,
                                 BussinessCallBack<Integer> callBack);

    //获取代理报价信息
    @Api("api/AuctionDealer/AuctionGetWtBidPriceDetail")
    void auctionGetWtBidPriceDetail(CWParamsRequest<CWAuctionGetWtBidPriceRequest> request,
                                    BussinessCallBack<CWAuctionGetWtBidPrice> callBack);

    //获取竞价状态
    @Api("api/AuctionDealer/AuctionGetStatus")
    void auctionGetStatus(CWParamsRequest<CWAuctionGetStatusRequest> request,
                          BussinessCallBack<CWAuctionGetStatus> callBack);

    //机器人报价
    @Api("api/AuctionDealer/AuctionRobotBidPrice")
    void auctionRobotBidPrice(CWParamsRequest<CWAuctionRobotBidPriceRequest> request,
                              BussinessCallBack<Integer> callBack);

    /**
     * Pairs by name with auctionRobotBidPrice above, but it has its own request type,
     * CWAuctionRobotBidPriceDisabledRequest, and its own path. Both report an Integer through the
     * callback.
     */
    @Api("api/AuctionDealer/AuctionRobotBidPriceDisabled")
    void auctionRobotBidPriceDisabled(CWParamsRequest<CWAuctionRobotBidPriceDisabledRequest> request,
                                      BussinessCallBack<Integer> callBack);

    /**
     * Posts under the XxpManage path rather than AuctionDealer. Unlike the bidding calls around
     * it, its callback yields a structured XxpSessionSignUpModel instead of an Integer.
     */
    @Api("api/XxpManage/XxpSessionSignUp")
    void xxpSessionSignUp(CWParamsRequest<XxpSessionSignUpParamRequest> request,
                          BussinessCallBack<XxpSessionSignUpModel> callBack);

    //成交确认
    @Api("api/AuctionDealer/AuctionItemDealSucceed")
    void auctionItemDealSucceed(CWAuctionItemDealConfirmTcRequest request,
                                BussinessCallBack<Integer> callBack);

    /**
     * Takes the same CWAuctionItemDealConfirmTcRequest as auctionItemDealSucceed, and likewise
     * sends it bare rather than inside CWParamsRequest. One populated request can therefore go to
     * either path, and both report an Integer.
     */
    @Api("api/AuctionDealer/AuctionItemDealConfirmTc")
    void auctionItemDealConfirmTc(CWAuctionItemDealConfirmTcRequest request,
                                  BussinessCallBack<Integer> callBack);

    /**
     * The request type CWAuctionItemDealHelpCarReqest comes from the user DTO package, not the
     * auction one, and its spelling must stay as it stands. It is wrapped in CWParamsRequest,
     * unlike the two deal-confirmation calls just above.
     */
    @Api("api/AuctionDealer/AuctionItemDealHelpCar")
    void auctionItemDealHelpCar(CWParamsRequest<CWAuctionItemDealHelpCarReqest> request,
                                BussinessCallBack<Integer> callBack);

    //成交异常仲裁
    @Api("api/AuctionDealer/AuctionItemDealArbitrateCreate")
    void auctionItemDealArbitrateCreate(CWParamsRequest<CWAuctionItemDealArbitrateCreateRequest> request,
                                        BussinessCallBack callBack);

    //提交错喝确认
    @Api("api/AuctionCar/AuctionItemDealCuoheDispose")
    void auctionItemDealCuoheDispose(CWParamsRequest<CuoheDisposeSubRequest> request,
                                     BussinessCallBack<Integer> callBack);

    //	竞买数量订阅
    @Api("api/AuctionDealer/AuctionSubscribeCreateAndDel")
    void auctionSubscribeCreateAndDel(CWParamsRequest<CWAuctionSubscribeRequest> request,
                                      BussinessCallBack<Integer> callBack);

    //错喝订单详情（代理）
    @Api("api/Auction/AppCuoheOrderDetailV2")
    void getAppCuoheOrderDetailV2(CuoheOrderDetailRequest request,
                                  BussinessCallBack<CuoheOrderDetail> callBack);

    //竞买大厅
    //查询可竞拍的车辆数据
    @Api("api/AuctionDealer/SessioeFilterCarGetPageList")
    void getSessioeFilterCarGetPageList(CWParamsPageRequest<CWAuctionCarFilterPageRequest> request,
                                        BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    //查询竞拍车辆下一场数据
    @Api("api/AuctionDealer/AIGetNextCarDetail")
    void getNextCarDetail(CWParamsRequest<NextCarDetailRequest> request,
                          BussinessCallBack<CWASDetailComplete> callBack);

    //报价记录（按拍卖场）
    @Api("api/AuctionDealer/BidPriceLogV2GetPageList")
    void getBidPriceLogV2GetPageList(CWParamsPageRequest<CWAVBidPriceLogRequest> request,
                                     BussinessCallBack<CWASDetailBidPriceList> callBack);

    //车辆信息详情
    @Api("api/AuctionDealer/AIGetDetail")
    void getDetail(CWParamsRequest<CWAuctionVehicleDetailRequest> request,
                   BussinessCallBack<CWASDetailComplete> callBack);

    /**
     * Returns a list of CWASDetailMoreCar, an element type separate from the
     * CWASCarGetPageListComplete rows that most listing calls here yield. Code written for those
     * lists will not accept these items without change.
     */
    @Api("api/AuctionDealer/DetailRedCarList")
    void getDetailRedCarList(CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest> request,
                             BussinessCallBack<List<CWASDetailMoreCar>> callBack);

    /**
     * Sits under the DealerBusiness path. Nothing in the interface ties it to the detail calls, so
     * the caller decides when to create this log entry, and the outcome comes back as an Integer.
     */
    @Api("api/DealerBusiness/AuctionCarContactsLogCreate")
    void auctionCarContactsLogCreate(CWParamsRequest<CWAuctionCarContactsLogRequest> request,
                                     BussinessCallBack<Integer> callBack);

    /**
     * Declares CWParamsPageRequest without a type argument, so the compiler accepts any payload
     * here. The result rows share the CWASCarGetPageListComplete type with the index red and
     * session car lists.
     */
    @Api("api/AuctionDealerV2/AuctionHumanRedGetPageList")
    void auctionHumanRedGetPageList(CWParamsPageRequest request,
                                    BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    //首页红人榜查询
    @Api("api/AuctionDealer/IndexRedGetCarList")
    void getIndexRedGetCarList(CWParamsPageRequest<IndexRedGetCarListRequest> request,
                               BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /**
     * Shares the result type with getIndexRedGetCarList; only the request type
     * (IndexRedGetCarListV2Request) and the V2 path differ. Switching versions means changing both
     * the payload class and the method called.
     */
    @Api("api/AuctionDealer/IndexRedGetCarListV2")
    void getIndexRedGetCarListV2(CWParamsPageRequest<IndexRedGetCarListV2Request> request,
                                 BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    //竞买场次列表
    @Api("api/AuctionDealer/ASHallGetPageListV2")
    void getAuctionSessionList(CWParamsPageRequest<CWAuctionSessionPageRequest> request,
                               BussinessCallBack<List<CWASHallGetPageListComplete>> callBack);

    //查询场次车辆数据
    @Api("api/AuctionDealer/ASCarGetPageList")
    void getCarPageList(CWParamsPageRequest<CWAuctionCarPageRequest> request,
                        BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    //报价记录
    @Api("api/AuctionDealer/BidPriceLogGetPageList")
    void getBidPriceLogPageList(CWParamsPageRequest<CWAVBidPriceLogRequest> request,
                                BussinessCallBack<List<CWASDetailBidPriceLog>> callBack);

    //VIP客户车辆
    @Api("api/AuctionDealer/AIVIPGetPageList")
    void getVIPGetPageList(CWParamsPageRequest<CWAuctionVIPCarListRequest> request,
                           BussinessCallBack<CWASVIPCarList> callBack);

    //AI选车
    @Api("api/AuctionDealer/AIGetPageList")
    void getAIGetPageList(CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request,
                          BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /**
     * Shares CWAuctionVehicleDetailRequest and the CWASDetailComplete result with getDetail but
     * hits the DbpAIGetDetail path instead. A request built for getDetail can be reused here
     * unchanged, with the caller picking the endpoint.
     */
    @Api("api/AuctionDealer/DbpAIGetDetail")
    void getDbDetail(CWParamsRequest<CWAuctionVehicleDetailRequest> request,
                     BussinessCallBack<CWASDetailComplete> callBack);

    //查询拍卖场次
    @Api("api/AuctionDealer/GetSessionMarketingDetail")
    void getSessionMarketingDetail(GetSessionMarketingDetailRequest request,
                                   BussinessCallBack<CaCheSessionModel> callBack);

    //拍卖场次获取手续费规则
    @Api("api/AuctionDealer/ServiceChargeRuleV2")
    void auctionServiceChargeRule(CWParamsRequest<CWAuctionCommissionRuleRequest> request,
                                  BussinessCallBack<CWAuctionServiceChargeRule> callBack);

    /**
     * Sends CWAuctionComputeActRequest and receives an AuctionComputeAct, one of the few models
     * here without the CW prefix. Nothing in this interface derives the computed value; it arrives
     * whole in the callback.
     */
    @Api("api/AuctionDealer/AuctionComputeAct")
    void getAuctionComputeAct(CWParamsRequest<CWAuctionComputeActRequest> request,
                              BussinessCallBack<AuctionComputeAct> callBack);

    //当前城市拍卖场次列表数据（地图平面显示）
    @Api("api/AuctionDealer/CityALLByAuctionPlaceV2")
    void getCityALLByAuctionPlace(CWParamsRequest<CWCityALLByAuctionPlaceRequest> request,
                                  BussinessCallBack<List<ProvinceCity>> callBack);

    /**
     * Takes the session-city request type and yields a list of CWASGetfilterDateListComplete. The
     * path string must stay exactly as written, including the lower-case f in ASGetfilterDateList.
     */
    @Api("api/AuctionDealer/ASGetfilterDateList")
    void getFilterDateList(CWParamsRequest<CWAuctionSessionCityRequest> request,
                           BussinessCallBack<List<CWASGetfilterDateListComplete>> callBack);

    //核验保证金
    @Api("api/AuctionDealer/AIDealerDepositValidate")
    void dealerDepositValidate(CWParamsRequest<CWDealerDepositValidateRequest> request,
                               BussinessCallBack<CWASDealerDepositValidate> callBack);

    //消费者代办 受托竞拍价格参考公告方法
    @Api("api/Agreement/ColligateAuctionExplain")
    void colligateAuctionExplain(CWParamsRequest<CWColligateAuctionExplainRequest> request,
                                 BussinessCallBack<CWColligateAuctionExplain> callBack);

    //消费者代办 勾选受托竞拍价格参考公告方法
    @Api("api/Agreement/ColligateAuctionExplainRead")
    void colligateAuctionExplainRead(CWParamsRequest<CWColligateAuctionExplainReadRequest> request,
                                     BussinessCallBack<Integer> callBack);

    //查询代理商感兴趣的车辆
    @Api("api/AuctionDealer/DealerCarGetPageList")
    void getDealerCarGetPageList(CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request,
                                 BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    //查询代理商保存在我的车库的车辆
    @Api("api/DealerBusiness/DealerConsignGetMyGarage")
    void dealerConsignGetMyGarage(CWParamsRequest<CWDealerConsignGetMyGarageRequest> request,
                                  BussinessCallBack<CWDealerConsignGetMyGarage> callBack);

    /**
     * Sits under the same DealerBusiness path as dealerConsignGetMyGarage. Unlike most
     * submit-style calls here, it returns a structured CWDealerConsignOneKeyZpSubmit rather than
     * an Integer.
     */
    @Api("api/DealerBusiness/DealerConsignOneKeyZpSubmit")
    void dealerConsignOneKeyZpSubmit(CWParamsRequest<CWDealerConsignOneKeyZpSubmitRequest> request,
                                     BussinessCallBack<CWDealerConsignOneKeyZpSubmit> callBack);

    /**
     * Returns List<HistoryDealGetCar>, the same element type as getLatestDealCarList below, though
     * the two differ in path (AuctionDealer versus AuctionDealerV2) and request type. One list
     * view can render either result.
     */
    @Api("api/AuctionDealer/HistoryDealGetCarList")
    void getHistoryDealGetCarList(CWParamsRequest<HistoryDealGetCarListParamRequest> request,
                                  BussinessCallBack<List<HistoryDealGetCar>> callBack);

    //查询近期成交车系列
    @Api("api/AuctionDealerV2/LatestDealCarGetCarList")
    void getLatestDealCarList(CWParamsRequest<LatestDealCarListRequest> request,
                              BussinessCallBack<List<HistoryDealGetCar>> callBack);

    //查询车系的车辆年份列表
    @Api("api/AuctionDealerV2/LatestDealCarGetCarYearList")
    void getLatestDealCarYearList(CWParamsRequest<LatestDealCarYearListRequest> request,
                                  BussinessCallBack<LatestDealCarYear> callBack);

    //取消竞价
    @Api("api/AuctionDealerV2/CancelBidGetCarList")
    void cancelBidGetCarList(CWParamsRequest<CWCancelBidGetCarListRequest> request,
                             BussinessCallBack<List<CWCancelBidGetCarList>> callBack);

    /**
     * Uses its own CWCancelBidSubmitRequest rather than the request type of cancelBidGetCarList.
     * Any data taken from the listing must be copied across by the caller, since the interface
     * keeps nothing between the two calls.
     */
    @Api("api/AuctionDealerV2/CancelBidSubmit")
    void cancelBidSubmit(CWParamsRequest<CWCancelBidSubmitRequest> request,
                         BussinessCallBack<Integer> callBack);


    //查询用户获取成交确认书HT文本
    @Api("api/Deal/DealConfirmGetHtUrl")
    void getDealConfirmGetHtUrl(CWDealConfirmHtGetDeatilRequest request,
                                BussinessCallBack<CWDealConfirmGetHtUrl> callBack);

    //查询用户成交确认详情数据
    @Api("api/Deal/DealConfirmGetDetail")
    void getDealConfirmGetDetail(CWDealConfirmGetDetailRequest request,
                                 BussinessCallBack<CWDealConfirmGetDetailModel> callBack);

    //查询成交车详情service
    @Api("api/Deal/DealerDealGetDetail")
    void getDealerDealGetDetail(CWDealerDealGetDetailRequest request,
                                BussinessCallBack<CWDealerDealGetDetail> callBack);
    //查询成交车详情service
    @Api("api/Deal/DealerDealGetDetailDbpCarList")
    void getDealerDealGetDetailDbpCarList(CWDealerDealGetDetailDbpCarListRequest request,
                                          BussinessCallBack<List<CWDealerDealGetDetailDbpCarListModel>> callBack);

    //专业版专享拍单卖单列表
    @Api("api/Deal/DealerDealGetPageList")
    void getDealerDealGetPageList(CWParamsPageRequest<CWDealerDealGetPageListRequest> request,
                                  BussinessCallBack<CWDealerDealGetList> callBack);

    //查询数据
    //VIP客户查询
    @Api("api/AuctionDealer/DealerVIPCustomGetByID")
    void dealerVIPCustomGetByID(CWDealerVIPCustomGetRequest request,
                                BussinessCallBack<CWDealerVIPCustom> callBack);

    /**
     * Sends a CWDealerVIPCustom, the same type dealerVIPCustomGetByID yields, so a fetched record
     * can be altered and sent back. This call wraps it in CWParamsRequest, while the get call
     * sends its request bare.
     */
    @Api("api/AuctionDealer/DealerVIPCustomEdit")
    void dealerVIPCustomEdit(CWParamsRequest<CWDealerVIPCustom> request,
                             BussinessCallBack<Integer> callBack);

    /**
     * Shares CWAuctionCommissionRuleRequest with auctionServiceChargeRule but hits
     * CommissionRuleV2 and yields CWAuctionCommissionRule instead of CWAuctionServiceChargeRule.
     * One request object therefore serves both rule lookups.
     */
    @Api("api/AuctionDealer/CommissionRuleV2")
    void auctionCommissionRule(CWParamsRequest<CWAuctionCommissionRuleRequest> request,
                               BussinessCallBack<CWAuctionCommissionRule> callBack);

    /**
     * Sits under PushMessageManage yet takes CWGuessLikeGetCarListRequest, the same request as
     * guessLikeGetCarList. The results differ: a single CWPushAccurateDealerGetCar here versus a
     * list of CWGuessLikeGetCarList there.
     */
    @Api("api/PushMessageManage/PushAccurateDealerGetCarList")
    void pushAccurateDealerGetCarList(CWParamsRequest<CWGuessLikeGetCarListRequest> request,
                                      BussinessCallBack<CWPushAccurateDealerGetCar> callBack);

    //猜你喜欢
    @Api("api/AuctionDealer/GuessLikeGetCarList")
    void guessLikeGetCarList(CWParamsRequest<CWGuessLikeGetCarListRequest> request,
                             BussinessCallBack<List<CWGuessLikeGetCarList>> callBack);

    /**
     * A detail lookup under DealerBusiness whose callback carries one CWUpgradesBCGetDetail object
     * rather than a list.
     */
    @Api("api/DealerBusiness/UpgradesBCGetDetail")
    void upgradesBCGetDetail(CWParamsRequest<CWUpgradesBCGetDetailRequest> request,
                             BussinessCallBack<CWUpgradesBCGetDetail> callBack);


    /**
     * Sends GhBankInfoRequest bare rather than wrapped, under the CarManage path, and the callback
     * delivers one GhBankInfoModel.
     */
    @Api("api/CarManage/GhBankInfo")
    void getGhBankInfo(GhBankInfoRequest request,
                       BussinessCallBack<GhBankInfoModel> callBack);

    /**
     * Takes no request object, so the call carries no caller-chosen filter or paging. The result
     * arrives as a single list of CWASGhInstitution.
     */
    @Api("api/Institution/GhInstitutionAllList")
    void getGhInstitutionAllList(BussinessCallBack<List<CWASGhInstitution>> callBack);


    //复等案例查询
    @Api("api/Institution/InstitutionOutstandingGetList")
    void getInstitutionOutstandingGetList(CWParamsRequest<CWInstitutionOutstandingListRequest> request,
                                          BussinessCallBack<List<CWInstitutionOutstandingListModel>> callBack);

    /**
     * Yields a CWInstitutionOutstandingDetailModel for a CWInstitutionOutstandingDetailRequest.
     * Neither this request nor the list call's request references the other, so linking a list row
     * to its detail is left to the caller.
     */
    @Api("api/Institution/InstitutionOutstandingGetDetail")
    void getInstitutionOutstandingGetDetail(CWParamsRequest<CWInstitutionOutstandingDetailRequest> request,
                                            BussinessCallBack<CWInstitutionOutstandingDetailModel> callBack);

    /**
     * The paged form, wrapped in CWParamsPageRequest. It returns the same
     * CWInstitutionOutstandingListModel rows as the unpaged InstitutionOutstandingGetList, so both
     * can feed one list.
     */
    @Api("api/Institution/AppInstitutionGetPageList")
    void getAppInstitutionGetPageList(CWParamsPageRequest<CWAppInstitutionGetPageListRequest> request,
                                      BussinessCallBack<List<CWInstitutionOutstandingListModel>> callBack);

    /**
     * Returns a list of InstitutionGetZjcListModel. Unlike the other Institution calls, its method
     * name drops the get prefix, so callers will not find it by that prefix.
     */
    @Api("api/Institution/InstitutionGetZjcList")
    void institutionGetZjcList(CWParamsRequest<CWInstitutionGetZjcListRequest> request,
                               BussinessCallBack<List<InstitutionGetZjcListModel>> callBack);


    /**
     * Opens the Contract group and yields a CWContractStatusModel for a wrapped
     * CWContractStatusRequest.
     */
    @Api("api/Contract/GetContractStatus")
    void getContractStatus(CWParamsRequest<CWContractStatusRequest> request,
                           BussinessCallBack<CWContractStatusModel> callBack);

    /**
     * Takes no request parameter even though the path names a dealer ID, so that ID is not
     * supplied through this method's arguments.
     */
    @Api("api/Contract/EqbSignAccountGetByDealerID")
    void eqbSignAccountGetByDealerID(BussinessCallBack<EqbSignAccount> callBack);

    /**
     * Shares its result type, CWCreateSignContract, with createUserSignContract below, so callers
     * can handle both results alike; only the request type and path differ.
     */
    @Api("api/Contract/CreateSignContract")
    void createSignContract(CWParamsRequest<CWCreateSignContractRequest> request,
                            BussinessCallBack<CWCreateSignContract> callBack);

    /**
     * Wraps its request in CWParamsRequest, while the later signUserRegister and cancelSignUser
     * under the same Contract path send theirs bare.
     */
    @Api("api/Contract/CreateUserSignContract")
    void createUserSignContract(CWParamsRequest<CWCreateUserSignContractRequest> request,
                                BussinessCallBack<CWCreateSignContract> callBack);


    /**
     * A callback-only call: the caller sends nothing, and an Integer is all that comes back.
     */
    @Api("api/User/UserDealerXieYi")
    void saveUserDealerXieYi(BussinessCallBack<Integer> callBack);

    /**
     * Sends ReceiveCardTicketRequest bare under the CardTicket path, with the outcome reported as
     * an Integer.
     */
    @Api("api/CardTicket/ReceiveCardTicket")
    void receiveCardTicket(ReceiveCardTicketRequest request,
                                BussinessCallBack<Integer> callBack);

    /**
     * Points at DealConfirmCreateV2 although the method name lacks the suffix, and the bare
     * request yields a CWDealConfirmV2Model. It shares the Deal path with getDealConfirmGetDetail
     * and getDealConfirmGetHtUrl, but the interface does not order these calls.
     */
    @Api("api/Deal/DealConfirmCreateV2")
    void dealConfirmCreate(CWDealConfirmCreateRequest request, BussinessCallBack<CWDealConfirmV2Model> callBack);

    /**
     * The method name does not echo its path, AIInfoGetDetail under AuctionDealerV2. It takes the
     * history-deal request type and returns a CWHistoryDealDetail.
     */
    @Api("api/AuctionDealerV2/AIInfoGetDetail")
    void getHistoryFocusDetail(CWParamsRequest<CWHistoryDealVehicleDetailRequest> request
            , BussinessCallBack<CWHistoryDealDetail> callBack);

    /**
     * One of two OperationLog writes, alongside saveAgreementRecord. Each takes its own bare
     * request type and reports an Integer.
     */
    @Api("api/OperationLog/SavePublicRecord")
    void savePublicRecord(SavePublicRecordRequest request,
                     BussinessCallBack<Integer> callBack);

    /**
     * The only annotation here holding a full absolute address rather than a path beginning with
     * api/, so this call names its host directly.
     */
    @Api("http://vod-api.example/api/File/GetPlayInfo")
    void getVideoPlayAuth(GetVideoPlayAuthRequest request, BussinessCallBack<VideoPlayAuth> callBack);


    /**
     * A callback-only call, like the two DealerPersonalTailorManage calls after it; none of the
     * three accepts paging or filter values from the caller.
     */
    @Api("api/DealerPersonalTailorManage/DPTGetPageListV3")
    void getDPTGetPageListV3( BussinessCallBack<List<DPTGetPageListV3>> callBack);

    /**
     * Returns a single CWDPTGetCarSum object rather than a list.
     */
    @Api("api/DealerPersonalTailorManage/DPTGetCarSum")
    void dptGetCarSum(BussinessCallBack<CWDPTGetCarSum> callBack);

    /**
     * A V4 counterpart to getDPTGetPageListV3 with a different element type, CWDPTGetPageListV4
     * instead of DPTGetPageListV3. Switching versions therefore changes the model the callback
     * hands back.
     */
    @Api("api/DealerPersonalTailorManage/DPTGetPageListV4")
    void dptGetPageListV4(BussinessCallBack<List<CWDPTGetPageListV4>> callBack);

    /**
     * Like auctionHumanRedGetPageList, declares CWParamsPageRequest without a type argument, so no
     * payload type is checked. The rows come back as CWConsignFiltrSucDealGetPageList.
     */
    @Api("api/AuctionDealerV2/ConsignFiltrSucDealGetPageList")
    void consignFiltrSucDealGetPageList(CWParamsPageRequest request,
                                         BussinessCallBack<List<CWConsignFiltrSucDealGetPageList>> callBack);




    /**
     * Takes SaveRecordRequest, not SavePublicRecordRequest, although both calls post under
     * OperationLog. The two request types are not interchangeable.
     */
    @Api("api/OperationLog/SaveAgreementRecord")
    void saveAgreementRecord(SaveRecordRequest request,
                          BussinessCallBack<Integer> callBack);

    /**
     * Shares the HotCarKeyword element type with getAssociateKeywordGetList below, so one
     * suggestion list can show the results of either.
     */
    @Api("api/Statistics/HotCarKeywordGetList")
    void getHotCarKeywordGetList(CWParamsRequest<HotCarKeywordGetListParamRequest> request,
                                 BussinessCallBack<List<HotCarKeyword>> callBack);

    /**
     * Differs from the hot-keyword call only in request type and path; its results also come back
     * as HotCarKeyword rows.
     */
    @Api("api/Statistics/AssociateKeywordGetList")
    void getAssociateKeywordGetList(CWParamsRequest<AssociateKeywordGetListParamRequest> request,
                                    BussinessCallBack<List<HotCarKeyword>> callBack);

    /**
     * An update call under the User path that takes a wrapped ZcProvinceIDSubRequest and reports
     * an Integer.
     */
    @Api("api/User/UserDealerZcProvinceIDUpdate")
    void userDealerZcProvinceIDUpdate(CWParamsRequest<ZcProvinceIDSubRequest> request,
                                      BussinessCallBack<Integer> callBack);

    /**
     * One of the few calls whose callback yields a String rather than an Integer or a model. Its
     * request is sent bare.
     */
    @Api("api/Contract/SignUserRegister")
    void signUserRegister(CWSignUserRegisterRequest request,
                            BussinessCallBack<String> callBack);

    /**
     * A callback-only call that also yields a String. The trailing 3 in the method name mirrors
     * the path and must match it.
     */
    @Api("api/Contract/SignAccountUpdateAuthStatus3")
    void signAccountUpdateAuthStatus3(
            BussinessCallBack<String> callBack);

    //创建取消合同
    @Api("api/Contract/CancelSignUser")
    void cancelSignUser(CWCancelSignUserRequest request,
                          BussinessCallBack<Integer> callBack);

    /**
     * Uses the paged wrapper CWParamsPageRequest yet returns one CWSessionHallGetDetailModel
     * rather than a list, so paging values travel with a detail request.
     */
    @Api("api/AuctionDealer/SessionHallGetDetail")
    void getSessionHallGetDetail(CWParamsPageRequest<CWSessionHallGetDetailParamRequest> request,
                                 BussinessCallBack<CWSessionHallGetDetailModel> callBack);

    /**
     * Conversely, returns one CWSessionHallGetListModel rather than a List, with a plain
     * CWParamsRequest wrapper.
     */
    @Api("api/AuctionDealer/SessionHallGetList")
    void getSessionHallGetList(CWParamsRequest<CWSessionHallGetListParamRequest> request,
                               BussinessCallBack<CWSessionHallGetListModel> callBack);

    //围观大厅车辆列表
    @Api("api/XxpManage/XxpSessionCarDetailBidHallMonitoring")
    void getXxpSessionCarDetailBidHallMonitoring(CWParamsRequest<XxpSessionCarDetailBidHallMonitoringRequest> request,
                                                 BussinessCallBack<XxpSessionCarDetailBidHallMonitoringModel> callBack);

    //竞拍详情页竞拍大厅
    @Api("api/XxpManage/XxpSessionCarDetailBidHall")
    void getXxpSessionCarDetailBidHall(CWParamsRequest<XxpSessionCarDetailBidHallParamRequest> request
            , BussinessCallBack<XxpSessionCarDetailBidHallModel> callBack);


    /**
     * The third XxpManage car-detail call. Each has its own request and model type, so the
     * bid-hall, monitoring and plain detail results are not interchangeable.
     */
    @Api("api/XxpManage/XxpSessionCarDetail")
    void getXxpSessionCarDetail(CWParamsRequest<XxpSessionCarDetailParamRequest> request,
                                BussinessCallBack<XxpSessionCarDetailModel> callBack);

    /**
     * Reports an Integer for a wrapped LeaveCarDetailRequest. Nothing here pairs it with the
     * detail calls, so when to send it is the caller's decision.
     */
    @Api("api/AuctionDealer/LeaveCarDetail")
    void leaveCarDetail(CWParamsRequest<LeaveCarDetailRequest> request,
                        BussinessCallBack<Integer> callBack);

    /**
     * Returns CWDealerRedCarGetTopList rows, an element type different from the
     * CWASCarGetPageListComplete rows of the index red lists above.
     */
    @Api("api/AuctionDealerV2/DealerRedCarGetTopList")
    void dealerRedCarGetTopList(CWParamsRequest<CWDealerRedCarGetTopListRequest> request,
                               BussinessCallBack<List<CWDealerRedCarGetTopList>> callBack);

    //关注车辆
    @Api("api/AuctionDealer/DealerCollectionSubscribeCreateAndDel")
    void dealerCollectionCreateAndDel(CWParamsRequest<CWDealerCollectionFollowRequest> request,
                                    BussinessCallBack<String> callBack);

    /**
     * Kept apart from fixedBidPrice at the top: it has its own CWAuctionBidPriceRequest and path
     * but the same Integer result type.
     */
    @Api("api/AuctionDealer/AuctionBidPrice")
    void auctionBidPrice(CWParamsRequest<CWAuctionBidPriceRequest> request,
                   BussinessCallBack<Integer> callBack);
}
