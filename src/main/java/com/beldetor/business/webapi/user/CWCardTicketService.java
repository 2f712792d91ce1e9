package com.beldetor.business.webapi.user;

import com.beldetor.business.dto.user.CWDealerCardTicketListRequest;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

/**
 * 卡券
 */
public interface CWCardTicketService {

    /**
     * 我的卡券列表（按使用状态分页）
     */
    @Api("api/CardTicket/GetDealerCardTicketListByApp")
    void getDealerCardTicketListByApp(CWDealerCardTicketListRequest request,
                                      BussinessCallBack<CWDealerCardTicketList> callBack);

    /**
     * 支付时可选的卡券列表（按卡券类型、场次分页）
     */
    @Api("api/CardTicket/GetDealerCardTicketListByAppPay")
    void getDealerCardTicketListByAppPay(CWGetDealerCardTicketListByAppPayRequest request,
                                         BussinessCallBack<CWDealerCardTicketList> callBack);
}
