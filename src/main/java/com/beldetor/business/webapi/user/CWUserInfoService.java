/*
 * Declares remote calls, each bound by its @Api annotation to one endpoint path; most paths are
 * relative strings under api/, grouped by segments such as User, DealerBusiness, DealerWallet,
 * Deposit, Statistics and PushMessageManage, and a few are full addresses with their own host.
 * Every method returns void, so a result can reach the caller only through the BussinessCallBack
 * argument, whose type argument names the model the reply is read into. Request data is passed as
 * a bare DTO, wrapped in CWParamsRequest, or wrapped in CWParamsPageRequest for paged lists, most
 * of which yield List results. The interface keeps no state and enforces no call order. Many
 * request and result types are shared across methods, so changing one of those classes changes
 * what several endpoints send or read.
 */
package com.beldetor.business.webapi.user;

import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.auction.PublicProvinceGetByIdRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.dto.user.AuctionItemCollectionGetPageListRequest;
import com.beldetor.business.dto.user.AuctionItemCollectionGetPageListV2Request;
import com.beldetor.business.dto.user.CWAddressRequest;
import com.beldetor.business.dto.user.CWAppBankConfigGetListRequest;
import com.beldetor.business.dto.user.CWAuctionHistoryCarPageRequest;
import com.beldetor.business.dto.user.CWAuctionHistorySessionPageRequest;
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest;
import com.beldetor.business.dto.user.CWAuctionIdentityUpdateRequest;
import com.beldetor.business.dto.user.CWAuctionIdentityWtsDownloadRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealDelayedRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealSucceedRequest;
import com.beldetor.business.dto.user.CWBandNoIdenBankConfigRequest;
import com.beldetor.business.dto.user.CWBoCheDealerAgreeRequest;
import com.beldetor.business.dto.user.CWBoCheDealerLoginRequest;
import com.beldetor.business.dto.user.CWBrowsingHistoryCarRequest;
import com.beldetor.business.dto.user.CWCarExposureLogRequest;
import com.beldetor.business.dto.user.CWCodeRequst;
import com.beldetor.business.dto.user.CWCompanyOpenWalletSubmitRequest;
import com.beldetor.business.dto.user.CWDealPenaltyGetRequest;
import com.beldetor.business.dto.user.CWDealTiCheCodeDetailRequest;
import com.beldetor.business.dto.user.CWDealerAuthSendCodeRequest;
import com.beldetor.business.dto.user.CWDealerAuthenticationUpdateRequest;
import com.beldetor.business.dto.user.CWDealerAvatarUpdateRequest;
import com.beldetor.business.dto.user.CWDealerChangePasswordRequest;
import com.beldetor.business.dto.user.CWDealerDepositApplyCreateRequest;
import com.beldetor.business.dto.user.CWDealerFileOCRIdCarDrivingRequest;
import com.beldetor.business.util.login.dto.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWDealerWalletWithdrawCreateRequest;
import com.beldetor.business.dto.user.CWFocusHistoryCarRequest;
import com.beldetor.business.dto.user.CWInstitutionGelAppDownloadUrlRequest;
import com.beldetor.business.dto.user.CWInvoiceUrlChangeImgRequest;
import com.beldetor.business.dto.user.CWLoginRequest;
import com.beldetor.business.dto.user.CWOneKeyDealerLoginRequest;
import com.beldetor.business.dto.user.CWPersonalAuthMsgRequest;
import com.beldetor.business.dto.user.CWPersonalAuthRequest;
import com.beldetor.business.dto.user.CWPersonalFaceAuthRequest;
import com.beldetor.business.dto.user.CWPersonalFaceAuthSignFlowRequest;
import com.beldetor.business.dto.user.CWPushMessageTypeIDRequest;
import com.beldetor.business.dto.user.CWQRCodeScanRequest;
import com.beldetor.business.dto.user.CWSmsCodeRequest;
import com.beldetor.business.dto.user.CWUserCancelRequest;
import com.beldetor.business.dto.user.CWUserClosePushUpdateRequest;
import com.beldetor.business.dto.user.CWUserDealerDepositListRequest;
import com.beldetor.business.dto.user.CWUserDealerDepositRequest;
import com.beldetor.business.dto.user.CWUserDealerSetUpUpdateRquest;
import com.beldetor.business.dto.user.CWUserEventLogRequest;
import com.beldetor.business.dto.user.CWUserFindPasswordSubmitRequest;
import com.beldetor.business.dto.user.CWUserFindPasswordUpdateRequest;
import com.beldetor.business.dto.user.CWUserFindPasswordValidationRequest;
import com.beldetor.business.dto.user.CWUserTransferDepositListRequest;
import com.beldetor.business.dto.user.CWUserTransferDepositListV2Request;
import com.beldetor.business.dto.user.CWUserUseLogRequest;
import com.beldetor.business.dto.user.CWUserValidateAndSendCodeParam;
import com.beldetor.business.dto.user.CWUserValidatePwdRequst;
import com.beldetor.business.dto.user.DdwGetPageListRequest;
import com.beldetor.business.dto.user.DealJgArbitrateCreateRequest;
import com.beldetor.business.dto.user.DealerBankInfoGetDetailRequest;
import com.beldetor.business.dto.user.DealerBankInfoUpdateParam;
import com.beldetor.business.dto.user.DealerCertificationApplyRequest;
import com.beldetor.business.dto.user.DealerCertificationApplySubmitRequest;
import com.beldetor.business.dto.user.DealerDepositWithdrawCreateRequest;
import com.beldetor.business.dto.user.DealerIdentityWtrUpdateRequest;
import com.beldetor.business.dto.user.DealerPersonalTailorCarGetDetailRequest;
import com.beldetor.business.dto.user.GetUserAuthModelParamRequest;
import com.beldetor.business.dto.user.JudgeUserAccountWhetherRepeatRequest;
import com.beldetor.business.dto.user.OneStepCreateContractParamRequest;
import com.beldetor.business.dto.user.PushMessageUpdateReadedRequest;
import com.beldetor.business.dto.user.StoreDetailRequest;
import com.beldetor.business.dto.user.TransferImageGetRequest;
import com.beldetor.business.dto.user.TransferImageRequest;
import com.beldetor.business.dto.user.UserDealerInstitutionRequest;
import com.beldetor.business.dto.user.UserDepositFreezeGetPageListRequest;
import com.beldetor.business.dto.user.UserGetNoReadedMsgCountRequest;
import com.beldetor.business.dto.user.UserMobileUpdateRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWDPTManageGetPageListV4;
import com.beldetor.business.entity.user.AuctionDbpTypeID;
import com.beldetor.business.entity.user.AuctionItemCollectionGetPageList;
import com.beldetor.business.entity.user.AuctionItemCollectionGetPageListV2;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.entity.user.CWAppBankConfigGetList;
import com.beldetor.business.entity.user.CWAppDealerWalletFreeze;
import com.beldetor.business.entity.user.CWAppDealerWalletGetDetail;
import com.beldetor.business.entity.user.CWAppDealerWalletTrade;
import com.beldetor.business.entity.user.CWAuctionHistroySession;
import com.beldetor.business.entity.user.CWAuctionHistroyVehicle;
import com.beldetor.business.entity.user.CWAuctionIdentityGetAllDetail;
import com.beldetor.business.entity.user.CWAuctionIdentityGetDetailModel;
import com.beldetor.business.entity.user.CWAuctionIdentityWtsDownloadModel;
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.entity.user.CWCode;
import com.beldetor.business.entity.user.CWCompanyOpenWalletBeginDetail;
import com.beldetor.business.entity.user.CWCompanyOpenWalletResultDetail;
import com.beldetor.business.entity.user.CWDealTiCheCodeDetail;
import com.beldetor.business.entity.user.CWDealerAgreeGoBoChe;
import com.beldetor.business.entity.user.CWDealerAuctionInfo;
import com.beldetor.business.entity.user.CWDealerAuthenticationGetDetail;
import com.beldetor.business.entity.user.CWDealerAuthenticationUpdateV2;
import com.beldetor.business.entity.user.CWDealerBusinessAreaGetDetail;
import com.beldetor.business.entity.user.CWDealerChangePasswordSendCode;
import com.beldetor.business.entity.user.CWDealerConsignSignContractGetDetail;
import com.beldetor.business.entity.user.CWDealerFileOCRIdCarDrivingModel;
import com.beldetor.business.entity.user.CWDealerPersonalInfoModel;
import com.beldetor.business.entity.user.CWDealerPushTurnOff;
import com.beldetor.business.entity.user.CWDealerRASubmitGetDetail;
import com.beldetor.business.entity.user.CWDealerRzMsgModel;
import com.beldetor.business.entity.user.CWDealerSVipOrderGetDealerList;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
import com.beldetor.business.entity.user.CWInstitutionGelAppDownloadUrl;
import com.beldetor.library.entity.CWInstitutionPublicConfig;
import com.beldetor.business.entity.user.CWInvoiceUrlChangeImg;
import com.beldetor.business.entity.user.CWOpenDealerWalletGetInfo;
import com.beldetor.business.entity.user.CWPersonalAuth;
import com.beldetor.business.entity.user.CWPersonalFaceAuthModel;
import com.beldetor.business.entity.user.CWPersonalFaceAuthSignFlow;
import com.beldetor.business.entity.user.CWPublicCreateCheckCode;
import com.beldetor.business.entity.user.CWPushMessageGetPageListV2Request;
import com.beldetor.business.entity.user.CWPushMessageTypeV2Request;
import com.beldetor.business.entity.user.CWSignAccount;
import com.beldetor.business.entity.user.CWUserDealerDeposit;
import com.beldetor.business.entity.user.CWUserDealerDepositGetPageList;
import com.beldetor.business.entity.user.CWUserDealerDepositV2;
import com.beldetor.business.entity.user.CWUserDealerDepositV3;
import com.beldetor.business.entity.user.CWUserDealerInfoRequest;
import com.beldetor.business.entity.user.CWUserFindPasswordValidation;
import com.beldetor.business.entity.user.CWUserTransferDepositList;
import com.beldetor.business.entity.user.CWUserTransferDepositListV2;
import com.beldetor.business.entity.user.CWUserValidateAndSendCode;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.entity.user.DdwGetPageList;
import com.beldetor.business.entity.user.DealPenaltyGetDetail;
import com.beldetor.business.entity.user.DealerBankInfoGetDetailModel;
import com.beldetor.business.entity.user.DealerCertificationApplyModel;
import com.beldetor.business.entity.user.DealerDepositRefundApplyDetailModel;
import com.beldetor.business.entity.user.DealerPersonalTailorCarGetDetail;
import com.beldetor.business.entity.user.DealerTransferCertificationApplyModel;
import com.beldetor.business.entity.user.JudgeUserAccountWhetherRepeat;
import com.beldetor.business.entity.user.PushMessageGetPageList;
import com.beldetor.business.entity.user.PushMessageGetPageListV2;
import com.beldetor.business.entity.user.PushMessageTypeGetList;
import com.beldetor.business.entity.user.PushMessageTypeGetListV2;
import com.beldetor.business.entity.user.SignContractModel;
import com.beldetor.business.entity.user.StatisticsDealerAnnualBulletin;
import com.beldetor.business.entity.user.StoreDetail;
import com.beldetor.business.entity.user.TransferImageItem;
import com.beldetor.business.entity.user.UserAuthGetModel;
import com.beldetor.business.entity.user.UserDealerGetDetailModel;
import com.beldetor.business.entity.user.UserDepositFreezeGetPageListModel;
import com.beldetor.business.entity.user.UserGetNoReadedMsgCount;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWOneKeyDealerLogin;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 用户相关接口
 * 
 */
public interface CWUserInfoService {
	/**
	 * 用户密码登录
	 * @param request
	 * @param callBack
	 */
    @Api("api/User/DealerLogin")
    public abstract void userLogin(CWDealerLoginRequest request, BussinessCallBack<CWAccount> callBack);
    
    /**
	 * 用户一键登录
	 * @param request
	 * @param callBack
	 */
    @Api("api/User/OneKeyDealerLogin")
    public abstract void oneKeyDealerLogin(CWOneKeyDealerLoginRequest request, BussinessCallBack<CWOneKeyDealerLogin> callBack);
    
    /**
   	 * BoChe 自动登录
   	 * @param request
   	 * @param callBack
   	 */
	@Api("api/User/BoCheAutoDealerLogin")
	public abstract void boCheAutoDealerLogin(CWBoCheDealerLoginRequest request,
			BussinessCallBack<CWAccount> callBack);
	
	/**
   	 * 经纪人同意前往 BoChe
   	 * @param request
   	 * @param callBack
   	 */
	@Api("api/User/DealerAgreeGoBoChe")
	public abstract void dealerAgreeGoBoChe(CWParamsRequest<CWBoCheDealerAgreeRequest> request,
			BussinessCallBack<CWDealerAgreeGoBoChe> callBack);
	
	/**
   	 * 获取经纪人竞拍信息
   	 * @param callBack
   	 */
	@Api("api/User/DealerAuctionInfo")
	public abstract void dealerAuctionInfo(BussinessCallBack<CWDealerAuctionInfo> callBack);
	
    /**
     * 获取经纪人用户信息
     * @param callBack
     */
    @Api("api/User/UserInfoDealerV2")
    public abstract void getUserInfoDealer(BussinessCallBack<CWAccount> callBack);

    /**
     * 关闭机构解绑经纪人
     * @param callBack
     */
    @Api("api/User/CloseInstitutionUntieDealer")
    public abstract void closeInstitutionUntieDealer(BussinessCallBack<Integer> callBack);

    /**
     * 判断用户名是否已存在
     * @param post_data
     * @param callBack
     */
    @Api("api/User/JudgeUserAccountWhetherRepeat")
    public abstract void judgeUserAccountWhetherRepeat(JudgeUserAccountWhetherRepeatRequest post_data, BussinessCallBack<JudgeUserAccountWhetherRepeat> callBack);

    /**
     * 经纪人注册
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerRegister")
    public abstract void postUserDealerRegisterSmsCode(CWParamsRequest<CWCodeRequst> post_data,
    				BussinessCallBack<CWAccount> callBack);
    
    
    /**
     * 发送注册验证码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerRegisterSmsCode")
    public abstract void getUserDealerRegisterSmsCode(CWCodeRequst post_data,
    				BussinessCallBack<CWCode> callBack);
    
    /**
     * 发送快捷登录验证码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerQuickLoginSmsCode")
    public abstract void getUserDealerQuickLoginSmsCode(CWCodeRequst post_data,
    				BussinessCallBack<CWCode> callBack);
    
    /**
     * 发送安全验证码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserSmsCodeSafety")
    public abstract void postUserSmsCode(CWParamsRequest<CWSmsCodeRequest> post_data,
    				BussinessCallBack<Integer> callBack);
    
    /**
     * 验证并发送验证码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserValidateAndSendCode")
    public abstract void userValidateAndSendCode(CWParamsRequest<CWUserValidateAndSendCodeParam> post_data, BussinessCallBack<CWUserValidateAndSendCode> callBack);

    /**
     * 成交仲裁创建
     * @param request
     * @param callBack
     */
    @Api("api/Auction/AuctionItemDealJgArbitrateCreate")
    public abstract void auctionItemDealJgArbitrateCreate(CWParamsRequest<DealJgArbitrateCreateRequest> request, BussinessCallBack<Integer> callBack);

    /**
     * 验证用户密码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserValidatePwd")
    public abstract void updateUserValidatePwd(CWUserValidatePwdRequst post_data, BussinessCallBack<Integer> callBack);

    /**
     * 修改用户密码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserChangePassword")
    public abstract void updateUserChangePassword(CWLoginRequest post_data, BussinessCallBack<Integer> callBack);

    /**
     * 找回密码，提交
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserFindPasswordSubmit")
    public abstract void userFindPasswordSubmit(CWParamsRequest<CWUserFindPasswordSubmitRequest> post_data, BussinessCallBack<Integer> callBack);

    /**
     * 找回密码，密码修改--新密码
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserFindPasswordUpdate")
    public abstract void updateUserFindPasswordUpdate(CWUserFindPasswordUpdateRequest post_data, BussinessCallBack<Integer> callBack);

    /**
     * 找回密码，验证
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserFindPasswordValidation")
    public abstract void userFindPasswordValidation(CWParamsRequest<CWUserFindPasswordValidationRequest> post_data, BussinessCallBack<CWUserFindPasswordValidation> callBack);

    /**
     * 更换手机号，提交
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserMobileUpdate")
    public abstract void updateUserMobileUpdate(UserMobileUpdateRequest post_data, BussinessCallBack<Integer> callBack);

    /**
     * 个人信息查看详情
     * @param callBack
     */
    @Api("api/User/UserDealerGetDetail")
    public abstract void getUserDealerGetDetail(BussinessCallBack<UserDealerGetDetailModel> callBack);

    /**
     * 个人信息简单修改
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerInfoUpdate")
    public abstract void updateUserDealerInfoUpdate(CWParamsRequest<CWUserDealerInfoRequest> post_data, BussinessCallBack<Integer> callBack);

    /**
     * 账户注销
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserCanCel")
    public abstract void userCancel(CWParamsRequest<CWUserCancelRequest> post_data, BussinessCallBack<Integer> callBack);

    /**
     * 经纪人机构设置
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerInstitution")
    public abstract void userDealerInstitution(UserDealerInstitutionRequest post_data, BussinessCallBack<Integer> callBack);

    /**
     * 经纪人设置更新
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerSetUpUpdate")
    public abstract void updateUserDealerSetUpUpdate(CWParamsRequest<CWUserDealerSetUpUpdateRquest> post_data, BussinessCallBack<Integer> callBack);

    /**
     * 推送关闭
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserClosePushUpdate")
    public abstract void updateUserClosePushUpdate(CWParamsRequest<CWUserClosePushUpdateRequest> post_data, BussinessCallBack<Integer> callBack);

    /**
     * 获取保证金列表
     * @param post_data
     */
    @Api("api/User/UserDealerDepositGetPageList")
    public abstract void getUserDealerDepositGetPageList(CWParamsPageRequest<CWUserDealerDepositListRequest> post_data, BussinessCallBack<List<CWUserDealerDepositGetPageList>> callBack);

    /**
     * 获取经纪人保证金信息
     * @param post_data
     * @param callBack
     */
    @Api("api/User/UserDealerDeposit")
    public abstract void getUserDealerDeposit(CWUserDealerDepositRequest post_data, BussinessCallBack<CWUserDealerDeposit> callBack);

    /**
     * 创建保证金提现申请
     * @param post_data
     */
    @Api("api/User/DealerDepositWithdrawCreate")
    public abstract void dealerDepositWithdrawCreate(CWParamsRequest<DealerDepositWithdrawCreateRequest> post_data, BussinessCallBack<Integer> callBack);

    /**
     * 保证金退款申请详情
     */
    @Api("api/User/DealerDepositRefundApplyGetDetail")
    public abstract void getDealerDepositRefundApplyDetail(BussinessCallBack<DealerDepositRefundApplyDetailModel> callBack);

    /**
     * 保证金转入列表
     * @param post_data
     */
    @Api("api/User/UserDealerTransferDepositGetPageList")
    public abstract void getUserDealerTransferDepositGetPageList(CWParamsPageRequest<CWUserTransferDepositListRequest> post_data,
                                                               BussinessCallBack<List<CWUserTransferDepositList>> callBack);

    /**
     * 个人保证金列表
     * @param post_data
     */
    @Api("api/Deposit/UserLsDepositGetPageList")
    public abstract void getUserLsDepositGetPageList(CWParamsPageRequest<AuctionItemCollectionGetPageListRequest> post_data,
    		BussinessCallBack<List<AuctionItemCollectionGetPageList>> callBack);

    /**
     * 保证金转入列表V2
     * @param post_data
     */
    @Api("api/User/UserDealerTransferDepositGetPageListV2")
    public abstract void getUserDealerTransferDepositGetPageListV2(CWParamsPageRequest<CWUserTransferDepositListV2Request> post_data,
                                                                 BussinessCallBack<List<CWUserTransferDepositListV2>> callBack);

    /**
     * 个人保证金列表V2
     * @param post_data
     */
    @Api("api/Deposit/UserLsDepositGetPageListV2")
    public abstract void getUserLsDepositGetPageListV2(CWParamsPageRequest<AuctionItemCollectionGetPageListV2Request> post_data,
                                                     BussinessCallBack<List<AuctionItemCollectionGetPageListV2>> callBack);

    /**
     * 获取用户认证链接
     * @param post_data
     * @param callBack
     */
    @Api("api/Contract/GetUserAuthUrl")
    public abstract void getUserAuthUrl(CWParamsRequest<GetUserAuthModelParamRequest> post_data,
    		BussinessCallBack<UserAuthGetModel> callBack);

    /**
     * 获取竞拍类型
     * @param post_data
     * @param callBack
     */
    @Api("api/AuctionDealer/AuctionDbpTypeID")
    public abstract void getAuctionDbpTypeID(CWAuctionVehicleDetailRequest post_data,
                                                BussinessCallBack<AuctionDbpTypeID> callBack);

	/**
	 * Takes the same CWAuctionIdentityGetDetailRequest payload as the identity detail reads,
	 * wrapped in CWParamsRequest; the callback gets only an Integer, so no updated model is handed
	 * back to the caller.
	 */
	@Api("api/Contract/ESignInfoUpdate")
	public abstract void eSignInfoUpdate(CWParamsRequest<CWAuctionIdentityGetDetailRequest> request,
			BussinessCallBack<Integer> callBack);

	/**
	 * The request type is shared with eSignInfoUpdate, auctionIdentityCompanyToPersonal,
	 * auctionIdentityGetAllDetail, dealerAuthenticationGetDetail and dealerBusinessAreaGetDetail,
	 * so a field added to it is sent by all six calls.
	 */
	@Api("api/DealerBusiness/AuctionIdentityGetDetail")
	public abstract void auctionIdentityGetDetail(CWParamsRequest<CWAuctionIdentityGetDetailRequest> request,
			BussinessCallBack<CWAuctionIdentityGetDetailModel> callBack);

	/**
	 * Unlike the neighbouring identity calls, this update has its own
	 * CWAuctionIdentityUpdateRequest payload, so editable fields belong there and not in the
	 * detail request; the reply is only an Integer.
	 */
	@Api("api/DealerBusiness/AuctionIdentityUpdate")
	public abstract void auctionIdentityUpdate(CWParamsRequest<CWAuctionIdentityUpdateRequest> request,
			BussinessCallBack<Integer> callBack);

	/**
	 * The payload is identical in shape to auctionIdentityGetDetail's, so only the path string
	 * tells the server to switch rather than read; the reply is an Integer.
	 */
	@Api("api/DealerBusiness/AuctionIdentityCompanyToPersonal")
	public abstract void auctionIdentityCompanyToPersonal(CWParamsRequest<CWAuctionIdentityGetDetailRequest> request,
			BussinessCallBack<Integer> callBack);

	/**
	 * Same request type as auctionIdentityGetDetail but a different result class,
	 * CWAuctionIdentityGetAllDetail; the two result models are separate, so changing one does not
	 * change what the other call reads.
	 */
	@Api("api/DealerBusiness/AuctionIdentityGetAllDetail")
	public abstract void auctionIdentityGetAllDetail(CWParamsRequest<CWAuctionIdentityGetDetailRequest> request,
			BussinessCallBack<CWAuctionIdentityGetAllDetail> callBack);

	/**
	 * The reply is read into CWAuctionIdentityWtsDownloadModel rather than a raw byte stream, so
	 * whatever the download yields reaches the caller as fields of that model through the
	 * callback.
	 */
	@Api("api/DealerBusiness/AuctionIdentityWtsDownload")
	public abstract void auctionIdentityWtsDownload(CWParamsRequest<CWAuctionIdentityWtsDownloadRequest> request,
			BussinessCallBack<CWAuctionIdentityWtsDownloadModel> callBack);

    /**
     * No request argument exists in this signature, so the caller supplies nothing to pick the
     * data; the whole reply is one StatisticsDealerAnnualBulletin object.
     */
    @Api("api/Statistics/StatisticsDealerAnnualBulletin")
    public abstract void statisticsDealerAnnualBulletin( BussinessCallBack<StatisticsDealerAnnualBulletin> callBack);

    /**
     * qRCodeScan and updateScanType send the same bare CWQRCodeScanRequest to two paths under
     * QRCodeLogin, and both reply with an Integer, so a change to that request class reaches both
     * calls.
     */
    @Api("api/QRCodeLogin/QRCodeScan")
    public abstract void qRCodeScan(CWQRCodeScanRequest post_data,
    		BussinessCallBack<Integer> callBack);

    /**
     * Second user of CWQRCodeScanRequest; only the path segment UpdateScanType separates it from
     * qRCodeScan, since payload and result types are the same.
     */
    @Api("api/QRCodeLogin/UpdateScanType")
    public abstract void updateScanType(CWQRCodeScanRequest post_data,
    		BussinessCallBack<Integer> callBack);

    /**
     * 用户更新微信推送设置
     */
    @Api("api/DealerBusiness/UpdateUserIsWxPush")
    public abstract void updateUserIsWxPush(BussinessCallBack<Integer> callBack);

    /**
     * 经纪人获取申请提交详情
     */
    @Api("api/DealerBusiness/DealerRASubmitGetDetail")
    public abstract void dealerRASubmitGetDetail(BussinessCallBack<CWDealerRASubmitGetDetail> callBack);

    /**
     * Declared without modifiers, this method is still implicitly public and abstract, as all
     * interface methods are; its path is relative under api/Contract, unlike the full-address
     * personal auth calls further down.
     */
    @Api("api/Contract/PersonalFaceAuthApi")
	void personalFaceAuth(CWParamsRequest<CWPersonalFaceAuthRequest> request, BussinessCallBack<CWPersonalFaceAuthModel> callBack);

	/**
	 * Has its own wrapped request and result types, CWPersonalFaceAuthSignFlowRequest and
	 * CWPersonalFaceAuthSignFlow, distinct from personalFaceAuth's pair, so the two face-auth
	 * calls do not share models.
	 */
	@Api("api/Contract/PersonalFaceAuthSignFlow")
	void personalFaceAuthSignFlow(CWParamsRequest<CWPersonalFaceAuthSignFlowRequest> request, BussinessCallBack<CWPersonalFaceAuthSignFlow> callBack);

	/**
	 * No request and no page argument are passed, so the list comes back in a single reply as
	 * List<CWDPTManageGetPageListV4>, whatever the GetPageList wording of the path.
	 */
	@Api("api/DealerPersonalTailorManage/DPTManageGetPageListV4")
	public abstract void dptManageGetPageListV4(BussinessCallBack<List<CWDPTManageGetPageListV4>> callBack);

	/**
	 * DPTCarListRequest is imported from the entity package yet serves here as the paged request
	 * payload; the result element CWASCarGetPageListComplete is shared with the bid-price,
	 * collection and deal lists, so that model has to fit all four replies.
	 */
	@Api("api/DealerPersonalTailorManage/DPTCarListGetPageList")
	public abstract void getDPTCarListGetPageList(CWParamsPageRequest<DPTCarListRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

	/**
	 * 获取出价记录
	 */
	@Api("api/AuctionDealer/AuctionItemBidPriceGetPageList")
	public abstract void getAuctionItemBidPriceGetPageList(CWParamsPageRequest<CWAuctionItemCollectionRequest> request,
														   BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

	/**
	 * Passes a bare CWAuctionItemDealDelayedRequest without the CWParamsRequest wrapper; the reply
	 * is an Integer, the same shape as the non-delayed succeed call below.
	 */
	@Api("api/AuctionDealer/AuctionItemDealDelayedSucceed")
	public abstract void auctionItemDealDelayedSucceed(CWAuctionItemDealDelayedRequest request, BussinessCallBack<Integer> callBack);

	/**
	 * The method name leaves out the App segment present in the path AuctionItemDealAppSucceed;
	 * the annotation string, not the method name, is what names the endpoint.
	 */
	@Api("api/AuctionDealer/AuctionItemDealAppSucceed")
	public abstract void auctionItemDealSucceed(CWAuctionItemDealSucceedRequest request, BussinessCallBack<Integer> callBack);

	// DealerWallet

	/**
	 * 获取开户钱包页面信息
	 */
	@Api("api/DealerWallet/OpenDealerWalletGetInfo")
	public abstract void openDealerWalletGetInfo( BussinessCallBack<CWOpenDealerWalletGetInfo> callBack);

	/**
	 * Takes no request; the reply is read into CWCompanyOpenWalletBeginDetail, a different class
	 * from the result detail returned by companyOpenWalletApplyGetDetail.
	 */
	@Api("api/DealerWallet/CompanyOpenWalletBeginGetDetail")
	void companyOpenWalletBeginGetDetail(BussinessCallBack<CWCompanyOpenWalletBeginDetail> callBack);

	/**
	 * The company wallet form travels wrapped in CWParamsRequest as
	 * CWCompanyOpenWalletSubmitRequest; only an Integer comes back, so any detail about the
	 * application has to be read by a separate call.
	 */
	@Api("api/DealerWallet/CompanyOpenWalletSubmit")
	void companyOpenWalletSubmit(CWParamsRequest<CWCompanyOpenWalletSubmitRequest> request,
								 BussinessCallBack<Integer> callBack);

	/**
	 * Takes no request; the reply is read into CWCompanyOpenWalletResultDetail, while the path
	 * segment is ApplyGetDetail, so the class name and the path word differ.
	 */
	@Api("api/DealerWallet/CompanyOpenWalletApplyGetDetail")
	void companyOpenWalletApplyGetDetail( BussinessCallBack<CWCompanyOpenWalletResultDetail> callBack);

	/**
	 * 经纪人开通钱包
	 */
	@Api("api/DealerWallet/DealerWalletOpen")
	void dealerWalletOpen(BussinessCallBack<Integer> callBack);

	/**
	 * 经纪人注销钱包
	 */
	@Api("api/DealerWallet/DealerWalletLogOff")
	void dealerWalletLogOff(BussinessCallBack<Integer> callBack);

	/**
	 * 创建经纪人钱包提现申请
	 */
	@Api("api/DealerWallet/DealerWalletWithdrawCreate")
	void dealerWalletWithdrawCreate(CWParamsPageRequest<CWDealerWalletWithdrawCreateRequest> request,
									BussinessCallBack<Integer> callBack);

	/**
	 * APP端经纪人获取钱包详情
	 */
	@Api("api/DealerWallet/AppDealerWalletGetDetail")
	void appDealerWalletGetDetail(BussinessCallBack<CWAppDealerWalletGetDetail> callBack);

	/**
	 * APP端经纪人获取钱包交易记录
	 */
	@Api("api/DealerWallet/AppDealerWalletTradeGetPageList")
	void appDealerWalletTradeGetPageList(CWParamsPageRequest request,
										 BussinessCallBack<List<CWAppDealerWalletTrade>> callBack);

	/**
	 * APP端经纪人钱包冻结余额
	 */
	@Api("api/DealerWallet/AppDealerWalletFreezeGetPageList")
	void appDealerWalletFreezeGetPageList(CWParamsPageRequest request,
										 BussinessCallBack<List<CWAppDealerWalletFreeze>> callBack);

	// invoice

	/**
	 * 发票链接转换为图片
	 */
	@Api("api/Invoice/InvoiceUrlChangeImg")
	public abstract void invoiceUrlChangeImg(CWInvoiceUrlChangeImgRequest request,BussinessCallBack<CWInvoiceUrlChangeImg> callBack);

	/**
	 * ocr-经纪人身份证驾驶证识别
	 */
	@Api("api/DealerBusiness/DealerFileOCRIdCarDriving")
	void dealerFileOCRIdCarDriving(CWParamsRequest<CWDealerFileOCRIdCarDrivingRequest> request,
								 BussinessCallBack<CWDealerFileOCRIdCarDrivingModel> callBack);

	/**
	 * Although the path says batch, the signature carries one wrapped CWUserEventLogRequest, so
	 * any multiple entries must be held inside that class; the reply is only an Integer.
	 */
	@Api("api/Statistics/UserEventLogBatchCreate")
	public abstract void userEventLogBatchCreate(CWParamsRequest<CWUserEventLogRequest> request, BussinessCallBack<Integer> callBack);

	/**
	 * Same single-payload pattern as userEventLogBatchCreate: one wrapped CWUserUseLogRequest goes
	 * to a BatchCreate path, and an Integer comes back.
	 */
	@Api("api/Statistics/UserUseLogBatchCreate")
	void userUseLogBatchCreate(CWParamsRequest<CWUserUseLogRequest> request, BussinessCallBack<Integer> callBack);


	/**
	 * The method name drops the Auction prefix found in the path AuctionCarExposureLogBatchCreate;
	 * as with the other log calls, one wrapped CWCarExposureLogRequest is sent and an Integer
	 * returned.
	 */
	@Api("api/Statistics/AuctionCarExposureLogBatchCreate")
	void carExposureLogBatchCreate(CWParamsRequest<CWCarExposureLogRequest> request,
								   BussinessCallBack<Integer> callBack);

	/**
	 * 修改经纪人头像
	 */
	@Api("api/DealerBusiness/DealerAvatarUpdate")
	void dealerAvatarUpdate(CWParamsRequest<CWDealerAvatarUpdateRequest> request,
							BussinessCallBack <Integer> callBack);

	/**
	 * Bank configuration is fetched under the Statistics path segment with a paged request, and
	 * the reply is a List of CWAppBankConfigGetList.
	 */
	@Api("api/Statistics/AppBankConfigGetList")
	void appBankConfigGetList(CWParamsPageRequest<CWAppBankConfigGetListRequest> request,
							  BussinessCallBack<List<CWAppBankConfigGetList>> callBack);

	/**
	 * Although it takes a paged wrapper, the reply is a single CWAppBankConfigGetList, the same
	 * class as the list elements of appBankConfigGetList, not a List.
	 */
	@Api("api/Statistics/BandNoIdenBankConfig")
	void bandNoIdenBankConfig(CWParamsPageRequest<CWBandNoIdenBankConfigRequest> request,
							  BussinessCallBack<CWAppBankConfigGetList> callBack);

	/**
	 * DdaGetPageList under api/Deposit reuses DdwGetPageListRequest and the DdwGetPageList result
	 * of ddwGetPageList, so both lists share one request and one element model.
	 */
	@Api("api/Deposit/DdaGetPageList")
	void ddaGetPageList(CWParamsPageRequest<DdwGetPageListRequest> request, BussinessCallBack<List<DdwGetPageList>> callBack);

	/**
	 * Same request and element types as ddaGetPageList, but the path sits under api/User; only the
	 * path string tells the two lists apart.
	 */
	@Api("api/User/DdwGetPageList")
	void ddwGetPageList(CWParamsPageRequest<DdwGetPageListRequest> request, BussinessCallBack<List<DdwGetPageList>> callBack);

	/**
	 * Sends a bare CWDealPenaltyGetRequest without any wrapper and reads one DealPenaltyGetDetail,
	 * not a list.
	 */
	@Api("api/Deal/DealPenaltyGetDetail")
	void dealPenaltyGetDetail(CWDealPenaltyGetRequest request, BussinessCallBack<DealPenaltyGetDetail> callBack);

	/**
	 * The path's controller segment is TiCheCode, outside the Deal and Auction groups; a bare
	 * request goes in and one CWDealTiCheCodeDetail comes back.
	 */
	@Api("api/TiCheCode/DealTiCheCodeDetail")
	void dealTiCheCodeDetail(CWDealTiCheCodeDetailRequest request, BussinessCallBack<CWDealTiCheCodeDetail> callBack);

	/**
	 * Reuses CWAuctionIdentityGetDetailRequest from the identity calls but reads the different
	 * model CWDealerAuthenticationGetDetail.
	 */
	@Api("api/DealerBusiness/DealerAuthenticationGetDetail")
	void dealerAuthenticationGetDetail(CWParamsRequest<CWAuctionIdentityGetDetailRequest> request,
									   BussinessCallBack<CWDealerAuthenticationGetDetail> callBack);

	/**
	 * Only an Integer comes back, so no code or detail object reaches the caller through this
	 * callback.
	 */
	@Api("api/DealerBusiness/DealerAuthenticationSendCode")
	void dealerAuthenticationSendCode(CWParamsRequest<CWDealerAuthSendCodeRequest> request, BussinessCallBack<Integer> callBack);

	/**
	 * Unlike most updates in this interface, which return an Integer, this V2 update returns a
	 * model, CWDealerAuthenticationUpdateV2.
	 */
	@Api("api/DealerBusiness/DealerAuthenticationUpdateV2")
	void dealerAuthenticationUpdateV2(CWParamsRequest<CWDealerAuthenticationUpdateRequest> request,
									  BussinessCallBack<CWDealerAuthenticationUpdateV2> callBack);

	/**
	 * The update payload DealerBankInfoUpdateParam is wrapped in CWParamsRequest, while the
	 * matching read getDealerBankInfoGetDetail takes a bare request and returns a different model
	 * class.
	 */
	@Api("api/User/DealerBankInfoUpdate")
	void dealerBankInfoUpdate(CWParamsRequest<DealerBankInfoUpdateParam> request, BussinessCallBack<Integer> callBack);

	/**
	 * The result class CWDealerBusinessAreaGetDetail is the same type dealerBusinessAreaUpdate
	 * accepts as its payload, so a fetched object can be edited and sent straight back.
	 */
	@Api("api/DealerBusiness/DealerBusinessAreaGetDetail")
	void dealerBusinessAreaGetDetail(CWParamsRequest<CWAuctionIdentityGetDetailRequest> request,
									 BussinessCallBack<CWDealerBusinessAreaGetDetail> callBack);

	/**
	 * Because the payload is the detail model itself, a field added to
	 * CWDealerBusinessAreaGetDetail changes both what the read returns and what this update sends.
	 */
	@Api("api/DealerBusiness/DealerBusinessAreaUpdate")
	void dealerBusinessAreaUpdate(CWParamsRequest<CWDealerBusinessAreaGetDetail> request, BussinessCallBack<Integer> callBack);

	/**
	 * Shares the bare DealerCertificationApplyRequest with updateDealerCertificationApplyByID but
	 * reads DealerTransferCertificationApplyModel, not DealerCertificationApplyModel.
	 */
	@Api("api/User/DealerCertificationApplyUpgradeCompanyByID")
	void dealerCertificationApplyUpgradeCompanyByID(DealerCertificationApplyRequest request,
													BussinessCallBack<DealerTransferCertificationApplyModel> callBack);

	/**
	 * Separate from updateUserChangePassword, which posts a bare CWLoginRequest under api/User;
	 * this one sends a wrapped CWDealerChangePasswordRequest under api/DealerBusiness.
	 */
	@Api("api/DealerBusiness/DealerChangePassword")
	void dealerChangePassword(CWParamsRequest<CWDealerChangePasswordRequest> request, BussinessCallBack<Integer> callBack);

	/**
	 * Takes no request, and unlike the other send-code calls it returns a model,
	 * CWDealerChangePasswordSendCode, rather than an Integer or CWCode.
	 */
	@Api("api/DealerBusiness/DealerChangePasswordSendCode")
	void dealerChangePasswordSendCode(BussinessCallBack<CWDealerChangePasswordSendCode> callBack);

	/**
	 * No request is passed; the reply is one CWDealerConsignSignContractGetDetail.
	 */
	@Api("api/DealerBusiness/DealerConsignSignContractGetDetail")
	void dealerConsignSignContractGetDetail(BussinessCallBack<CWDealerConsignSignContractGetDetail> callBack);

	/**
	 * Deposit application creation sits under api/Deposit, separate from
	 * dealerDepositWithdrawCreate under api/User; both reply with an Integer.
	 */
	@Api("api/Deposit/DealerDepositApplyCreate")
	void dealerDepositApplyCreate(CWParamsRequest<CWDealerDepositApplyCreateRequest> request, BussinessCallBack<Integer> callBack);

	/**
	 * Sends a wrapped DealerIdentityWtrUpdateRequest and gets an Integer back.
	 */
	@Api("api/DealerBusiness/DealerIdentityWtrUpdate")
	void dealerIdentityWtrUpdate(CWParamsRequest<DealerIdentityWtrUpdateRequest> request, BussinessCallBack<Integer> callBack);

	/**
	 * Takes no request; the reply is read into CWDealerPersonalInfoModel, a different class from
	 * the UserDealerGetDetailModel returned by getUserDealerGetDetail.
	 */
	@Api("api/DealerBusiness/DealerPersonalInfo")
	void dealerPersonalInfo(BussinessCallBack<CWDealerPersonalInfoModel> callBack);

	/**
	 * The request type CWDPTDelRequst is imported from the home dto package and sent bare; an
	 * Integer comes back.
	 */
	@Api("api/DealerPersonalTailorManage/DealerPersonalTailorDisabled")
	void dealerPersonalTailorDisabled(CWDPTDelRequst request, BussinessCallBack<Integer> callBack);

	/**
	 * Despite ByDealerID in the path, no dealer id is passed in the signature; the reply is a List
	 * of CWDealerPushTurnOff.
	 */
	@Api("api/DealerBusiness/DealerPushTurnOffGetByDealerID")
	void dealerPushTurnOffGetByDealerID(BussinessCallBack<List<CWDealerPushTurnOff>> callBack);

	/**
	 * Sends a bare CWPushMessageTypeIDRequest to update the entries listed by
	 * dealerPushTurnOffGetByDealerID; only an Integer comes back.
	 */
	@Api("api/DealerBusiness/DealerPushTurnOffUpdate")
	void dealerPushTurnOffUpdate(CWPushMessageTypeIDRequest request, BussinessCallBack<Integer> callBack);

	/**
	 * Takes no request; the reply is read into CWDealerRzMsgModel.
	 */
	@Api("api/User/DealerRzMsg")
	void dealerRzMsg(BussinessCallBack<CWDealerRzMsgModel> callBack);

	/**
	 * No request is passed; the reply is a List of CWDealerSVipOrderGetDealerList.
	 */
	@Api("api/DealerBusiness/DealerSVipOrderGetDealerList")
	void dealerSVipOrderGetDealerList(BussinessCallBack<List<CWDealerSVipOrderGetDealerList>> callBack);

	/**
	 * Follows the path AICollectionHistoryGPList as written; the paged payload is
	 * CWFocusHistoryCarRequest and the elements are CWFocusHistoryCar.
	 */
	@Api("api/AuctionDealer/AICollectionHistoryGPList")
	void getAICollectionHistoryGPList(CWParamsPageRequest<CWFocusHistoryCarRequest> request,
									  BussinessCallBack<List<CWFocusHistoryCar>> callBack);

	/**
	 * The method name differs from the path ASHallHistoryGetPageList; the path string names the
	 * endpoint, and the elements are CWAuctionHistroySession, spelled as declared.
	 */
	@Api("api/AuctionDealer/ASHallHistoryGetPageList")
	void getAuctionHistorySessionList(CWParamsPageRequest<CWAuctionHistorySessionPageRequest> request,
									  BussinessCallBack<List<CWAuctionHistroySession>> callBack);

	/**
	 * CWAuctionItemCollectionRequest is also the payload of getAuctionItemDealGetPageList,
	 * getAuctionItemBidPriceGetPageList and getPushMessageTypeGetList, so a change to it affects
	 * all four.
	 */
	@Api("api/AuctionDealer/AuctionItemCollectionGetPageList")
	void getAuctionItemCollectionGetPageList(CWParamsPageRequest<CWAuctionItemCollectionRequest> request,
											 BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

	/**
	 * Same request and result types as getAuctionItemCollectionGetPageList; only the path
	 * AuctionItemDealGetPageList separates the two lists.
	 */
	@Api("api/AuctionDealer/AuctionItemDealGetPageList")
	void getAuctionItemDealGetPageList(CWParamsPageRequest<CWAuctionItemCollectionRequest> request,
									   BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

	/**
	 * The path is CarFootmarkList while the types are CWBrowsingHistoryCarRequest and
	 * CWBrowsingHistoryCar; the path string is what reaches the server.
	 */
	@Api("api/AuctionDealer/CarFootmarkList")
	void getCarFootmarkList(CWParamsPageRequest<CWBrowsingHistoryCarRequest> request,
							BussinessCallBack<List<CWBrowsingHistoryCar>> callBack);

	/**
	 * Sends a bare CWAddressRequest and reads a List of CWAddress, the same element type
	 * getProvince returns, so one model serves both levels.
	 */
	@Api("api/GeographicalPosition/GetCityByPID")
	void getCityByPID(CWAddressRequest request, BussinessCallBack<List<CWAddress>> callBack);

	/**
	 * A bare request reads DealerBankInfoGetDetailModel, a different class from the
	 * DealerBankInfoUpdateParam that dealerBankInfoUpdate sends.
	 */
	@Api("api/User/DealerBankInfoGetDetail")
	void getDealerBankInfoGetDetail(DealerBankInfoGetDetailRequest request,
									BussinessCallBack<DealerBankInfoGetDetailModel> callBack);

	/**
	 * A bare request goes in and a single DealerPersonalTailorCarGetDetail comes back, not the
	 * list model used by getDPTCarListGetPageList.
	 */
	@Api("api/DealerPersonalTailorManage/DealerPersonalTailorCarGetDetail")
	void getDealerPersonalTailorCarGetDetail(DealerPersonalTailorCarGetDetailRequest request,
											 BussinessCallBack<DealerPersonalTailorCarGetDetail> callBack);

	/**
	 * Paged through the path ASCarHistoryGetPageList; the elements are CWAuctionHistroyVehicle,
	 * spelled as declared.
	 */
	@Api("api/AuctionDealer/ASCarHistoryGetPageList")
	void getHistoryCarPageList(CWParamsPageRequest<CWAuctionHistoryCarPageRequest> request,
							   BussinessCallBack<List<CWAuctionHistroyVehicle>> callBack);

	/**
	 * Shares CWInstitutionGelAppDownloadUrlRequest with institutionGelAppDownloadUrl, while the
	 * result CWInstitutionPublicConfig comes from the library entity package, not the business
	 * one.
	 */
	@Api("api/Institution/InstitutionPublicConfig")
	void getInstitutionPublicConfig(CWInstitutionGelAppDownloadUrlRequest request,
									BussinessCallBack<CWInstitutionPublicConfig> callBack);

	/**
	 * The request type PublicProvinceGetByIdRequest is imported from the auction dto package; the
	 * result is a List of CWAddress, like getCityByPID.
	 */
	@Api("api/GeographicalPosition/GetProvince")
	void getProvince(PublicProvinceGetByIdRequest request, BussinessCallBack<List<CWAddress>> callBack);

	/**
	 * The paged payload type is PushMessageUpdateReadedRequest, and the reply is one
	 * PushMessageGetPageList object rather than a List, unlike the V2 call below.
	 */
	@Api("api/PushMessageManage/PushMessageGetPageList")
	void getPushMessageGetPageList(CWParamsPageRequest<PushMessageUpdateReadedRequest> request,
								   BussinessCallBack<PushMessageGetPageList> callBack);

	/**
	 * The request type CWPushMessageGetPageListV2Request is imported from the entity package; this
	 * V2 call yields a List of PushMessageGetPageListV2 rather than a single wrapper object.
	 */
	@Api("api/PushMessageManage/PushMessageGetPageListV2")
	void getPushMessageGetPageListV2(CWParamsPageRequest<CWPushMessageGetPageListV2Request> request,
									 BussinessCallBack<List<PushMessageGetPageListV2>> callBack);

	/**
	 * Reuses CWAuctionItemCollectionRequest from the auction lists as its paged payload; the reply
	 * is a List of PushMessageTypeGetList.
	 */
	@Api("api/PushMessageManage/PushMessageTypeGetList")
	void getPushMessageTypeGetList(CWParamsPageRequest<CWAuctionItemCollectionRequest> request,
								   BussinessCallBack<List<PushMessageTypeGetList>> callBack);

	/**
	 * Unlike version one, this V2 call takes a plain CWParamsRequest with no paging and returns a
	 * single PushMessageTypeGetListV2.
	 */
	@Api("api/PushMessageManage/PushMessageTypeGetListV2")
	void getPushMessageTypeGetListV2(CWParamsRequest<CWPushMessageTypeV2Request> request,
									 BussinessCallBack<PushMessageTypeGetListV2> callBack);

	/**
	 * The raw CWParamsRequest type means the compiler checks no payload type here; despite the get
	 * prefix, the path is PushMessageUpdateReaded and the reply is an Integer.
	 */
	@Api("api/PushMessageManage/PushMessageUpdateReaded")
	void getPushMessageUpdateReaded(CWParamsRequest request, BussinessCallBack<Integer> callBack);

	/**
	 * Takes no request, so no user id is passed in this signature even though the path says
	 * ByUserId; the reply is one CWSignAccount.
	 */
	@Api("api/Contract/GetSignAccountByUserId")
	void getSignAccountByUserId(BussinessCallBack<CWSignAccount> callBack);

	/**
	 * The annotation holds a full address with its own scheme and host instead of a path under
	 * api/, so this call does not follow the relative layout of the others.
	 */
	@Api("http://bz-api.example/suppliers/storeDetail")
	void getStoreDetail(StoreDetailRequest request, BussinessCallBack<StoreDetail> callBack);

	/**
	 * A bare TransferImageGetRequest goes in and a List of TransferImageItem comes back; images
	 * are sent by uploadTransferImage at the other path under api/Auction.
	 */
	@Api("api/Auction/GetTransferImage")
	void getTransferImage(TransferImageGetRequest request, BussinessCallBack<List<TransferImageItem>> callBack);

	/**
	 * Takes no request, unlike getUserDealerDeposit, which posts CWUserDealerDepositRequest; both
	 * paths sit under api/User.
	 */
	@Api("api/User/UserDealerDepositV2")
	void getUserDealerDepositV2(BussinessCallBack<CWUserDealerDepositV2> callBack);

	/**
	 * V3 moves to api/DealerBusiness, away from V2 under api/User, and reads its own
	 * CWUserDealerDepositV3 model; nothing is passed in.
	 */
	@Api("api/DealerBusiness/UserDealerDepositV3")
	void getUserDealerDepositV3(BussinessCallBack<CWUserDealerDepositV3> callBack);

	/**
	 * Paged under api/Deposit; the payload is UserDepositFreezeGetPageListRequest and the elements
	 * are UserDepositFreezeGetPageListModel.
	 */
	@Api("api/Deposit/UserDepositFreezeGetPageList")
	void getUserDepositFreezeGetPageList(CWParamsPageRequest<UserDepositFreezeGetPageListRequest> request,
										 BussinessCallBack<List<UserDepositFreezeGetPageListModel>> callBack);

	/**
	 * A bare request reads one UserGetNoReadedMsgCount object, not a plain number.
	 */
	@Api("api/User/UserGetNoReadedMsgCount")
	void getUserGetNoReadedMsgCount(UserGetNoReadedMsgCountRequest request, BussinessCallBack<UserGetNoReadedMsgCount> callBack);

	/**
	 * Sits under api/Site and shares its request type with getInstitutionPublicConfig, so changing
	 * that class changes both calls.
	 */
	@Api("api/Site/InstitutionGelAppDownloadUrl")
	void institutionGelAppDownloadUrl(CWInstitutionGelAppDownloadUrlRequest request,
									  BussinessCallBack<CWInstitutionGelAppDownloadUrl> callBack);

	/**
	 * Returns a SignContractModel instead of an Integer, so the caller gets contract data from
	 * this create call.
	 */
	@Api("api/Contract/OneStepCreateContract")
	void oneStepCreateContract(CWParamsRequest<OneStepCreateContractParamRequest> request,
							   BussinessCallBack<SignContractModel> callBack);

	/**
	 * Like the two message-code calls below, this uses a full https address on a separate host
	 * rather than a relative api path; a bare request goes in and CWPersonalAuth comes back.
	 */
	@Api("https://saas.v5.webservice.example/saaswebapi/api/ESign/PersonalAuthApi")
	void personalAuthApi(CWPersonalAuthRequest request, BussinessCallBack<CWPersonalAuth> callBack);

	/**
	 * Shares CWPersonalAuthMsgRequest and the CWPersonalAuth result with
	 * personalAuthApiSendMsgCode; only the final path segment separates checking from sending.
	 */
	@Api("https://saas.v5.webservice.example/saaswebapi/api/ESign/PersonalAuthApiCheckMsgCode")
	void personalAuthApiCheckMsgCode(CWPersonalAuthMsgRequest request, BussinessCallBack<CWPersonalAuth> callBack);

	/**
	 * Same request, result and host as personalAuthApiCheckMsgCode, so a change to either shared
	 * class affects both message-code calls.
	 */
	@Api("https://saas.v5.webservice.example/saaswebapi/api/ESign/PersonalAuthApiSendMsgCode")
	void personalAuthApiSendMsgCode(CWPersonalAuthMsgRequest request, BussinessCallBack<CWPersonalAuth> callBack);

	/**
	 * Shares DealerCertificationApplySubmitRequest with postDealerUpgradeCompanyUpdate; both send
	 * it wrapped and read an Integer.
	 */
	@Api("api/User/DealerCertificationApplyCreate")
	void postDealerCertificationApplyCreate(CWParamsRequest<DealerCertificationApplySubmitRequest> request,
											BussinessCallBack<Integer> callBack);

	/**
	 * Same wrapped payload as postDealerCertificationApplyCreate; the path
	 * DealerCertificationApplyUpgradeCompanyUpdate alone separates the two.
	 */
	@Api("api/User/DealerCertificationApplyUpgradeCompanyUpdate")
	void postDealerUpgradeCompanyUpdate(CWParamsRequest<DealerCertificationApplySubmitRequest> request,
										BussinessCallBack<Integer> callBack);

	/**
	 * Declared with the raw CWParamsRequest, so any payload type compiles here; the reply is an
	 * Integer.
	 */
	@Api("api/Feedback/UserFeedbackCreate")
	void postUserFeedbackCreate(CWParamsRequest request, BussinessCallBack<Integer> callBack);

	/**
	 * Takes no request; the reply is one CWPublicCreateCheckCode from api/Site.
	 */
	@Api("api/Site/PublicCreateCheckCode")
	void publicCreateCheckCode(BussinessCallBack<CWPublicCreateCheckCode> callBack);

	/**
	 * Although named update, the path is DealerCertificationApplyByID and a
	 * DealerCertificationApplyModel comes back; go by the path when tracing what the server does.
	 */
	@Api("api/User/DealerCertificationApplyByID")
	void updateDealerCertificationApplyByID(DealerCertificationApplyRequest request,
											BussinessCallBack<DealerCertificationApplyModel> callBack);

	/**
	 * Sends a bare TransferImageRequest and gets an Integer back; getTransferImage reads the
	 * images at the GetTransferImage path.
	 */
	@Api("api/Auction/UploadTransferImage")
	void uploadTransferImage(TransferImageRequest request, BussinessCallBack<Integer> callBack);

}
