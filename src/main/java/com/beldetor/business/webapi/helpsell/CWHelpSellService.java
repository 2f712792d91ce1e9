package com.beldetor.business.webapi.helpsell;

import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.helpsell.CWYgcCarPageListRequest;
import com.beldetor.business.dto.helpsell.YgcCarBidPriceRequest;
import com.beldetor.business.dto.helpsell.YgcCjCarPageListRequest;
import com.beldetor.business.dto.helpsell.YgcDarDetailRequest;
import com.beldetor.business.entity.helpsell.CWYgcCarDetail;
import com.beldetor.business.entity.helpsell.CWYgcCarPageList;
import com.beldetor.business.entity.helpsell.YgcCjCarPageList;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 帮卖
 */
public interface CWHelpSellService {

    /**
     * 帮卖车辆列表
     */
    @Api("api/YgcCar/YgcCarPageList")
    void ygcCarPageList(CWParamsPageRequest<CWYgcCarPageListRequest> request, BussinessCallBack<List<CWYgcCarPageList>> callback);

    /**
     * 帮卖成交记录
     */
    @Api("api/YgcCar/YgcCjCarPageList")
    void ygcCjCarPageList(CWParamsPageRequest<YgcCjCarPageListRequest> request, BussinessCallBack<List<YgcCjCarPageList>> callback);

    /**
     * 帮卖车辆详情
     */
    @Api("api/YgcCar/YgcCarDetail")
    void ygcCarDetail(CWParamsRequest<YgcDarDetailRequest> request, BussinessCallBack<CWYgcCarDetail> callback);

    /**
     * 帮卖出价
     */
    @Api("api/YgcCar/YgcCarBidPrice")
    void ygcCarBidPrice(CWParamsRequest<YgcCarBidPriceRequest> request, BussinessCallBack<Integer> callback);

}
