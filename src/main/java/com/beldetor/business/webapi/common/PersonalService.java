package com.beldetor.business.webapi.common;

import com.beldetor.business.dto.treasure.BillRequest;
import com.beldetor.business.dto.treasure.MyHistoryRequest;
import com.beldetor.business.entity.treasure.BillData;
import com.beldetor.business.entity.treasure.MyHistoryData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 个人：消费记录、账单
 */
public interface PersonalService {

    /**
     * 消费记录
     */
    @Api("api/ProductOrder/GetProductOrderHistoryList")
    void getProductOrderHistoryList(MyHistoryRequest request, BussinessCallBack<MyHistoryData> callback);

    /**
     * 账单
     */
    @Api("api/Bill/GetBillData")
    void getBillData(BillRequest request, BussinessCallBack<List<BillData>> callback);

}
