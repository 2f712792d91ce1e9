package com.beldetor.business.webapi.common.models;

import com.beldetor.business.dto.models.RecordRequest;
import com.beldetor.business.dto.models.ResolveVinRequest;
import com.beldetor.business.dto.models.TaskStrRequest;
import com.beldetor.business.entity.models.AssessDrivingLicense;
import com.beldetor.business.entity.models.RecordData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 车型无忧：VIN 解析、行驶证识别、查询记录
 */
public interface ModelsService {

    /**
     * VIN 解析，返回车型配置ID
     */
    @Api("api/CarModels/GetResolveVIN")
    void getResolveVIN(ResolveVinRequest request, BussinessCallBack<Integer> callback);

    /**
     * 行驶证识别
     */
    @Api("api/CarModels/GetAssessDrivingLicenseInfo")
    void getAssessDrivingLicenseInfo(TaskStrRequest request, BussinessCallBack<AssessDrivingLicense> callback);

    /**
     * VIN 查询记录
     */
    @Api("api/CarModels/GetMobilePageList")
    void getMobilePageList(RecordRequest request, BussinessCallBack<List<RecordData>> callback);

}
