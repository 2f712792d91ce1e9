package com.beldetor.business.webapi.live;

import com.aliyun.auiappserver.model.CWProductBrowseRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.live.CWCreateLiveUserRequest;
import com.beldetor.business.dto.live.CWLiveRoomExposureProductRequest;
import com.beldetor.business.dto.live.CWLiveRoomQueryRequest;
import com.beldetor.business.dto.live.CWProductItemRequest;
import com.beldetor.business.dto.live.CWQueryLiveRoomRequest;
import com.beldetor.business.entity.live.CWLiveRoom;
import com.beldetor.business.entity.live.CWProductItem;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 直播相关接口
 * */
public interface CWLiveService {
    /**
     * 获取直播间列表
     */
    @Api("http://live-api.uat.example/api/Auction/GetLiveRoomListToLMP")
    void getLiveRoomListToLMP(CWParamsPageRequest<CWQueryLiveRoomRequest> paramsPageRequest, BussinessCallBack<List<CWLiveRoom>> callBack);

    /**
     * 创建直播用户
     */
    @Api("http://live-api.uat.example/api/Auction/CreateLiveUser")
    void createLiveUser(CWParamsRequest<CWCreateLiveUserRequest> paramsRequest, BussinessCallBack<Integer> callBack);


    /**
     * 获取缓存的直播信息
     */
    @Api("http://live-api.uat.example/api/Auction/GetCacheLiveByLiveID")
    void getCacheLiveByLiveID(CWParamsRequest<CWLiveRoomQueryRequest> request, BussinessCallBack<CWLiveRoom> callBack);

    /**
     * 获取曝光商品
     */
    @Api("http://live-api.uat.example/api/Auction/GetExposureProduct")
    void getExposureProduct(CWLiveRoomExposureProductRequest cwLiveRoomExposureProductRequest, BussinessCallBack<CWProductItem> callBack);


    /**
     * 获取商品列表
     */
    @Api("http://live-api.uat.example/api/Product/GetProductItemListToLMP")
    void getAuctionSessionList(CWParamsPageRequest<CWProductItemRequest> paramsPageRequest, BussinessCallBack<List<CWProductItem>> callBack);

    /**
     * 商品浏览(埋点：观看商品)
     */
    @Api("http://live-api.uat.example/api/Product/ProductBrowse")
    void browseProduct(CWParamsRequest<CWProductBrowseRequest> request, BussinessCallBack<Integer> callBack);

}
