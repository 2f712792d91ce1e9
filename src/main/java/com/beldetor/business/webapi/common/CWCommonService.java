/*
 * Declares the shared data calls the app makes to remote endpoints. These cover regions and
 * addresses, car brands, series, models, colours and types, data dictionaries, auction groups,
 * messages, VIN lookups, app update checks, sharing, statistics, uploads and AI features. Each
 * method is bound to its endpoint by an @Api annotation, returns nothing and hands its typed
 * result to a BussinessCallBack. Inputs are bare request DTOs or DTOs wrapped in CWParamsRequest,
 * and several calls take none. Some annotations give full https addresses on one host, while the
 * rest give relative api paths.
 */
package com.beldetor.business.webapi.common;

import com.beldetor.business.dto.AreaIdRequest;
import com.beldetor.business.dto.BrandRequest;
import com.beldetor.business.dto.CarSeriesRequest;
import com.beldetor.business.dto.CityIdRequest;
import com.beldetor.business.dto.FileUploadRequest;
import com.beldetor.business.dto.GetSubIdRequest;
import com.beldetor.business.dto.GroupAllRequest;
import com.beldetor.business.dto.ProvinceIdRequest;
import com.beldetor.business.dto.RegionSubRequest;
import com.beldetor.business.dto.UserIdRequest;
import com.beldetor.business.dto.common.CWAiInfoAnalyseRequest;
import com.beldetor.business.dto.common.CWAiSearchRedDemoGetListRequest;
import com.beldetor.business.dto.common.CWCarShareRequest;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.dto.common.CWDealerJPushRemoveRequest;
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest;
import com.beldetor.business.dto.common.CWInstitutionAppDownloadRequest;
import com.beldetor.business.dto.common.CWMpShareRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.common.CWStatisticsHitsRequest;
import com.beldetor.business.dto.common.CWStatisticsRequest;
import com.beldetor.business.dto.common.CWUserAiLogUpdateAudioUrlRequest;
import com.beldetor.business.dto.common.DataTypeRequest;
import com.beldetor.business.dto.price.MessageCountRequest;
import com.beldetor.business.dto.treasure.MessageRequest;
import com.beldetor.business.entity.CityAllForFirstChar;
import com.beldetor.business.entity.WebSocketServerUrl;
import com.beldetor.business.entity.common.Address;
import com.beldetor.business.entity.common.AiSearchRedDemo;
import com.beldetor.business.entity.common.BrandUnit;
import com.beldetor.business.entity.common.CWAiInfoAnalyse;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarShare;
import com.beldetor.business.entity.common.CWCarShareOfWXMiniProgramObject;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.common.CarColor;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarRegion;
import com.beldetor.business.entity.common.CarRegionSub;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.entity.common.CarType;
import com.beldetor.business.entity.common.DataType;
import com.beldetor.business.entity.common.Department;
import com.beldetor.business.entity.common.FilterInstitution;
import com.beldetor.business.entity.common.GroupAll;
import com.beldetor.business.entity.common.InstitutionAppDownloadUrl;
import com.beldetor.business.entity.common.ProvinceGroup;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.entity.common.PurposeClass;
import com.beldetor.business.entity.common.SubIdList;
import com.beldetor.business.entity.common.VinCodeInfo;
import com.beldetor.business.util.upgrade.request.AppUpdateRequest;
import com.beldetor.library.util.upgrade.entity.AppUpdateInfo;
import com.beldetor.business.entity.common.VinCodeRequest;
import com.beldetor.business.entity.price.MessageCount;
import com.beldetor.business.entity.treasure.AuctionData;
import com.beldetor.business.entity.treasure.MessageData;
import com.beldetor.business.entity.user.CWPublicProvinceCityArea;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 公共数据接口
 */
public interface CWCommonService {

     /**
      * Sends no request object and receives the union auction list as a list of AuctionData
      * through the callback. Like the other calls near the top, it is bound to a full address
      * rather than a relative path.
      */
     @Api("https://saas.webservice.example/saaswebapi/api/PublicData/GetGroupUnionAuctionList")
     void getAuctionData(BussinessCallBack<List<AuctionData>> callback);

    /**
     * 获取个人消息数量
     */
     @Api("https://saas.webservice.example/saaswebapi/api/JPush/GetPersonMessageCount")
     void getMessageCount(MessageCountRequest params, BussinessCallBack<MessageCount> callback);


    /**
     * APP端获取个人消息展示列表  有分页
     */
     @Api("https://saas.webservice.example/saaswebapi/api/JPush/GetPushMessageListAPPV1")
     void getMessageData(MessageRequest params, BussinessCallBack<List<MessageData>> callback);

    /**
     * 获取所有的车牌地区
     */
    @Api("https://saas.webservice.example/saaswebapi/api/PublicData/GetLicensePlateNumberList")
    void getLicensePlateNumberList(BussinessCallBack<List<CWCarPlateAddress>> callback);

    /**
     * 获取public省市区数据
     */
    @Api("https://saas.webservice.example/saaswebapi/api/PublicData/GetProvinceAndCityAndAreaList")
    void getProvinceAndCityAndAreaList(BussinessCallBack<List<CWPublicProvinceCityArea>> callback);

    /**
     * 获取所有车系
     */
    @Api("https://saas.webservice.example/saaswebapi/api/PublicCarData/GetCarSeriesByBrandIDAndCatalogIDMobile")
    void getCarSeries(BrandRequest params, BussinessCallBack<List<CarSeriesGroup>> callback);

    /**
     * 获取汽车品牌
     */
    @Api("https://saas.webservice.example/saaswebapi/api/PublicData/GetAllCarBrandToMobile")
    void getAllCarBrandToMobile(BussinessCallBack<List<CWCarBrandGroup>> callback);

    /**
     * 获取车型
     */
    @Api("https://saas.webservice.example/saaswebapi/api/PublicCarData/GetCarModelBySeriesIDAndYearMobile")
    void getCarModels(CarSeriesRequest params, BussinessCallBack<List<CarModelGroup>> callback);


    /**
     * 按首字母分组获取所有城市
     *
     * @param callback
     */
    @Api("api/GeographicalPosition/GetCityAllForFirstChar")
    void getCityAllForFirstChar(CWParamsRequest params, BussinessCallBack<CityAllForFirstChar> callback);

    /**
     * 获取所有省份
     *
     * @param callback
     */
    @Api("api/PublicData/GetProvince")
    void getProvinces(BussinessCallBack<List<Address>> callback);

    /**
     * 根据省份获取城市
     *
     * @param callback
     */
    @Api("api/PublicData/GetCityByPID")
    void getCitys(ProvinceIdRequest params, BussinessCallBack<List<Address>> callback);

    /**
     * 获取拍卖会列表
     *
     * @param callback
     */
    @Api("api/PublicData/GetGroupAll")
    void getGroupAll(GroupAllRequest params, BussinessCallBack<List<GroupAll>> callback);

    /**
     * 获取区县
     *
     * @param callback
     */
    @Api("api/PublicData/GetAreaByCID")
    void getAreas(CityIdRequest params, BussinessCallBack<List<Address>> callback);

    /**
     * 获取街道
     *
     * @param callback
     */
    @Api("api/PublicData/GetStreetByAreaId")
    void getStreets(AreaIdRequest params, BussinessCallBack<List<Address>> callback);

    /**
     * 获取拍卖会列表(根据用户和区域)
     *
     * @param callback
     */
    @Api("api/Subsidiary/GetByUserAndRegion")
    void getSubIdList(GetSubIdRequest params, BussinessCallBack<List<SubIdList>> callback);


    /**
     * 根据经纪人和区域获取拍卖会列表
     *
     * @param callback
     */
    @Api("api/PublicData/GetSubsidiaryByUserAndRegion")
    void getCarRegionSubs(RegionSubRequest params, BussinessCallBack<List<CarRegionSub>> callback);


    /**
     * 根据用户获取拍卖会区域
     *
     * @param callback
     */
    @Api("api/PublicData/GetRegionListByUser")
    void getCarRegions(UserIdRequest params, BussinessCallBack<List<CarRegion>> callback);


    /**
     * 获取汽车品牌
     *
     * @param callback
     */
    @Api("api/PublicData/GetSubBrandList")
    void getBrandUnits(BussinessCallBack<List<BrandUnit>> callback);


    /**
     * 获取部门列表
     *
     * @param callback
     */
    @Api("api/PublicData/GetDepartmentList")
    void getDepartments(BussinessCallBack<List<Department>> callback);


    /**
     * 获取所有省份以及城市
     *
     * @param callback
     */
    @Api("api/PublicData/GetProvinceAndCityList")
    void getProvinceAndCityList(BussinessCallBack<List<ProvinceGroup>> callback);

    /**
     * 车辆颜色
     *
     * @param callback
     */
    @Api("api/PublicCarData/GetCarColor")
    void getCarColors(BussinessCallBack<List<CarColor>> callback);


    /**
     * 车辆型号
     *
     * @param callback
     */
    @Api("api/PublicCarData/GetCarType")
    void getCarTypes(BussinessCallBack<List<CarType>> callback);

    /**
     * 根据数据字典类型获取数据字典
     *
     * @param callback
     */
    @Api("api/DataDic/GetDataDicByCategory")
    void getDataType(DataTypeRequest params, BussinessCallBack<List<DataType>> callback);

    /**
     * 分享车辆至微信 获取分享数据
     *
     * @param callback
     */
    @Api("api/AuctionDealer/AuctionCarShare")
    void getAuctionCarShare(CWParamsRequest<CWCarShareRequest> params, BussinessCallBack<CWCarShare> callback);

    /**
     * 用途分类
     *
     * @param callback
     */
    @Api("api/PublicData/GetPClassList")
    void getPurposeLevel(BussinessCallBack<List<PurposeClass>> callback);


    /**
     * 获取公共配置信息
     *
     * @param callback
     */
    @Api("api/WebConfig/PublicConfig")
    void getPublicConfig(BussinessCallBack<PublicConfig> callback);


    /**
     * 根据经纪人id，机构id，删除极光推送id
     */
    @Api("api/DealerBusiness/DealerJPushRemove")
    void dealerJPushRemove(CWDealerJPushRemoveRequest params, BussinessCallBack<Integer> callback);


    /**
     * 通过VIN编码解析 获取车型车系品牌 这个是其他接口
     */
    @Api("https://saas.webservice.example/saaswebapi/api/ResolveVIN/ResolveVIN")
    void vincodeResolve(VinCodeRequest params, BussinessCallBack<VinCodeInfo> callback);

    /**
     * 通过VIN编码解析 获取车型车系品牌 这个是维保接口
     */
    @Api("https://saas.webservice.example/saaswebapi/api/ResolveVIN/ResolveChepMaintenanceVIN")
    void getResolveChepMaintenanceVIN(VinCodeRequest params, BussinessCallBack<VinCodeInfo> callback);


    /**
     * 查询APP是否有新版本(含急件通知、跳转通知)
     */
    @Api("api/Site/AppIsUpdate")
    void getAppIsUpdate(AppUpdateRequest params, BussinessCallBack<AppUpdateInfo> callback);

    /**
     * 获取APP下载界面信息接口
     */
    @Api("api/Site/InstitutionPublicGelAppDownloadUrl")
    void getInstitutionPublicGelAppDownloadUrl(CWInstitutionAppDownloadRequest params, BussinessCallBack<InstitutionAppDownloadUrl> callback);


    /**
     * 获取数据字典分组
     */
    @Api("api/DataDic/GetDataDicGroupByCategory")
    void getDataDicGroupByCategory(CWDataDicGroupRequest params, BussinessCallBack<List<CWDataDic>> callback);

    /**
     * 获取经纪人的机构列表
     */
    @Api("api/Institution/InstitutionGetListByDealerID")
    void getInstitutionGetListByDealerID(BussinessCallBack<List<FilterInstitution>> callback);

    /**
     * 微信小程序分享卡片配置提供
     */
    @Api("api/MiniPrograms/MpShare")
    void mpShare(CWParamsRequest<CWMpShareRequest> params, BussinessCallBack<CWCarShareOfWXMiniProgramObject> callback);

    /**
     * 统计页面和页面锚点点击量
     */
    @Api("api/Statistics/StatisticsHits")
    void statisticsHits(CWStatisticsHitsRequest params, BussinessCallBack<Integer> callback);

    /**
     * 统计服务请求信息
     */
    @Api("api/Statistics/StatisticsServe")
    void statisticsServe(CWParamsRequest<CWStatisticsRequest> params, BussinessCallBack<Integer> callback);

    /**
     * 获取服务器当前时间
     */
    @Api("api/WebConfig/GetDateTimeNow")
    void getDateTimeNow(BussinessCallBack<String> callback);


    /**
     * 上传文件
     */
    @Api("api/File/PostFormData")
    void uploadFile(FileUploadRequest params, BussinessCallBack<String> callback);


    /**
     * WebSocket ServerUrl
     */
    @Api("api/WebConfig/GetWebSocketServerUrl")
    void getWebSocketServerUrl(BussinessCallBack<WebSocketServerUrl> callback);

    /**
     * AI信息清洗
     */
    @Api("api/Site/AiInfoAnalyse")
    void aiInfoAnalyse(CWParamsRequest<CWAiInfoAnalyseRequest> params, BussinessCallBack<CWAiInfoAnalyse> callback);

    /**
     * AI查询录音记录音频url更新
     * api/Site/UserAiLogUpdateAudioUrl
     */
    @Api("api/Site/UserAiLogUpdateAudioUrl")
    void userAiLogUpdateAudioUrl(CWParamsRequest<CWUserAiLogUpdateAudioUrlRequest> params, BussinessCallBack<Integer> callback);

    /**
     * 公共埋点 统计前端操作记录
     */
    @Api("api/Statistics/EventTrackingCreate")
    void eventTrackingCreate(CWParamsRequest<CWEventTrackingCreateRequest> params, BussinessCallBack<Integer> callback);

    /**
     * AI搜索 红色示例数据
     */
    @Api("api/Site/AiSearchRedDemoGetList")
    void getAiSearchRedDemoGetList(CWParamsRequest<CWAiSearchRedDemoGetListRequest> params, BussinessCallBack<AiSearchRedDemo> callback);
}
