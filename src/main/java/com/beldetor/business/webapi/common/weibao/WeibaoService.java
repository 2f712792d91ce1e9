package com.beldetor.business.webapi.common.weibao;

import com.beldetor.business.dto.weibao.HistoryRequest;
import com.beldetor.business.dto.weibao.LogisticsRequest;
import com.beldetor.business.entity.weibao.HistoryData;
import com.beldetor.business.entity.weibao.LogisticsData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 维保查询、安吉物流订单
 */
public interface WeibaoService {

    /**
     * 维保查询历史订单
     */
    @Api("api/ProductOrder/GetProductOrderCBSHistoryList")
    void getProductOrderCBSHistoryList(HistoryRequest request, BussinessCallBack<List<HistoryData>> callback);

    /**
     * 安吉物流历史订单
     */
    @Api("api/ProductOrder/GetProductOrderAJWLHistoryList")
    void getProductOrderAJWLHistoryList(LogisticsRequest request, BussinessCallBack<List<LogisticsData>> callback);

}
