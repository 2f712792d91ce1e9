/*
 * Binds two calls to full http addresses on one host: institution tips, which takes a request
 * wrapped in CWParamsRequest, and the app notice, which takes no request. Both deliver their
 * result through a BussinessCallBack.
 */
package com.beldetor.business.webapi.common;

import com.beldetor.business.dto.common.CWInstitutionTipsRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.business.entity.common.CWInstitutionTips;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

public interface CYP2Service {

    /**
     * 根据机构ID生成企业APP信息接口
     */
    @Api("http://api2.auction.example/api/Institution/InstitutionTips")
    void getInstitutionTips(CWParamsRequest<CWInstitutionTipsRequest> params, BussinessCallBack<CWInstitutionTips> callback);


    /**
     * APP公告
     */
    @Api("http://api2.auction.example/api/Site/SiteAppNotice")
    void getSiteAppNotice(BussinessCallBack<CWSiteAppNotice> callback);

}
