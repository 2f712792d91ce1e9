/*
 * Binds broker personal tailoring calls to remote endpoints through @Api annotations: create,
 * update, disable, get by id and paged list. It also binds several versions of the institution
 * detail lookup, auction session car lists grouped by province, session notices and hall counts.
 * Each method returns nothing and hands its typed result to a BussinessCallBack. Requests are bare
 * DTOs, DTOs wrapped in CWParamsRequest, DTOs wrapped in CWParamsPageRequest for paged lists, or
 * absent. Every address is a relative path except the one for getPmhAuctionTotal, which is
 * absolute.
 */
package com.beldetor.business.webapi.common;

import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWDPTCreateOrUpdateRequest;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.dto.home.CWDPTGetRequst;
import com.beldetor.business.dto.home.CWSessionHallShortGetListRequest;
import com.beldetor.business.dto.home.DPTGetPageListRequest;
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst;
import com.beldetor.business.entity.auction.CWAuctionSession;
import com.beldetor.business.entity.auction.CWAuctionSessionProvinceCar;
import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.business.entity.auction.DPTGetPageListV2;
import com.beldetor.business.entity.home.AuctionSessionNotice;
import com.beldetor.business.entity.home.CWSessionHallShort;
import com.beldetor.business.entity.home.DPTGetPageList;
import com.beldetor.business.entity.home.DealerPersonalTailor;
import com.beldetor.business.entity.home.InstitutionMobileGetDetail;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The institution detail versions all take the same InstitutionMobileGetDetailRequst wrapper, but
 * their result types differ. V3 and V4 both return InstitutionMobileGetDetailV3, and
 * getPmhAuctionTotal returns the same InstitutionMobileGetDetail as the first version. The notice
 * page call reuses that request type inside a page wrapper and returns an ArrayList rather than a
 * List.
 */
public interface PriceService {

    /**
     * 创建个人经纪人定制
     */
    @Api("api/DealerPersonalTailorManage/DealerPersonalTailorCreateV2")
    void dealerPersonalTailorCreate(CWParamsRequest<CWDPTCreateOrUpdateRequest> params, BussinessCallBack<Integer> callback);


    /**
     * 更新个人经纪人定制
     */
    @Api("api/DealerPersonalTailorManage/DealerPersonalTailorUpdate")
    void dealerPersonalTailorUpdate(CWParamsRequest<CWDPTCreateOrUpdateRequest> params, BussinessCallBack<Integer> callback);

    /**
     * 删除个人经纪人定制
     */
    @Api("api/DealerPersonalTailorManage/DealerPersonalTailorDisabled")
    void disabled(CWDPTDelRequst params, BussinessCallBack<Integer> callback);

    /**
     * 通过主键id获取个人经纪人定制
     */
    @Api("api/DealerPersonalTailorManage/DealerPersonalTailorGetByGetID")
    void dealerPersonalTailorGetByGetID(CWDPTGetRequst params, BussinessCallBack<DealerPersonalTailor> callback);

    /**
     * 获取个人经纪人定制列表  有分页
     */
    @Api("api/DealerPersonalTailorManage/DPTGetPageList")
    void getDPTGetPageList(CWParamsPageRequest<DPTGetPageListRequest> params, BussinessCallBack<List<DPTGetPageList>> callback);


    /**
     * 获取个人经纪人定制列表 新版本 显示拍卖类型
     */

    @Api("api/DealerPersonalTailorManage/DPTGetPageListV2")
    void getDPTGetPageListV2(BussinessCallBack<List<DPTGetPageListV2>> callback);


    /**
     * 获取当前拍卖会列表 用于分静态页面 车辆列表以省份进行分组
     * 车辆列表接口
     */

    @Api("api/AuctionDealer/GetAuctionSessionProvinceCarList")
    void getAuctionSessionProvinceCarList(BussinessCallBack<List<CWAuctionSession>> callback);

    /**
     * 获取经纪人定制状态
     * api/Institution/InstitutionMobileGetDetail
     */
    @Api("api/Institution/InstitutionMobileGetDetail")
    void getInstitutionMobileGetDetail(CWParamsRequest<InstitutionMobileGetDetailRequst> params, BussinessCallBack<InstitutionMobileGetDetail> callback);

    /** 获取经纪人定制状态新版本  显示个人用户购买信息
     */
    @Api("api/Institution/InstitutionMobileGetDetailV2")
     void getInstitutionMobileGetDetailV2(CWParamsRequest<InstitutionMobileGetDetailRequst> params, BussinessCallBack<InstitutionMobileGetDetailV2> callback) ;
    /** 获取经纪人定制状态新版本  显示个人用户购买信息
     */
    @Api("api/Institution/InstitutionMobileGetDetailV3")
     void getInstitutionMobileGetDetailV3(CWParamsRequest<InstitutionMobileGetDetailRequst> params, BussinessCallBack<InstitutionMobileGetDetailV3> callback);

    /** 获取当前拍卖状态
     */

    @Api("api/Institution/InstitutionMobileGetDetailV4")
     void getInstitutionMobileGetDetailV4(CWParamsRequest<InstitutionMobileGetDetailRequst> params, BussinessCallBack<InstitutionMobileGetDetailV3> callback);

    /**
     * 获取经纪人定制状态新版本 显示个人用户购买信息
     * api/Institution/InstitutionMobileGetDetailV5
     */
    @Api("api/Institution/InstitutionMobileGetDetailV5")
    void getInstitutionMobileGetDetailV5(CWParamsRequest<InstitutionMobileGetDetailRequst> params, BussinessCallBack<InstitutionMobileGetDetailV5> callback) ;


    /**
     * 获取当前拍卖会车辆按照省份分组
     */
    @Api("api/AuctionDealer/AuctionSessionProvinceCarGetV2")
    void geAuctionSessionProvinceCarGetV2(BussinessCallBack<List<CWAuctionSessionProvinceCar>> callback);


    /** 班车提醒内容
     */
    @Api("api/AuctionDealer/AuctionSessionNoticeGetPageList")
    void getAuctionSessionNoticeGetPageList(CWParamsPageRequest<InstitutionMobileGetDetailRequst> params, BussinessCallBack<ArrayList<AuctionSessionNotice>> callback);


    /**
     * PMH拍卖主页数据
     */
    @Api("https://saas.webservice.example/saaswebapi/api/PmhAuction/GetPmhAuctionTotal")
    void getPmhAuctionTotal(BussinessCallBack<InstitutionMobileGetDetail> callback);


    /**
     * 获取经纪人当前拍卖列表车辆数量统计 用于分页加载进度
     * /api/AuctionDealer/SessionHallShortGetList
     */
    @Api("api/AuctionDealer/SessionHallShortGetList")
    void getSessionHallShortGetList(CWParamsRequest<CWSessionHallShortGetListRequest> params, BussinessCallBack<CWSessionHallShort> callback);

    /**
     * Takes no request and returns a CWSiteAppNotice through the callback. CYP2Service declares a
     * method with the same name and types bound to a full address, whereas this binding gives a
     * relative path, so the two carry different address strings.
     */
    @Api("api/Site/SiteAppNotice")
    void getSiteAppNotice(BussinessCallBack<CWSiteAppNotice> callback);


}
