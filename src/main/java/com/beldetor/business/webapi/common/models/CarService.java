package com.beldetor.business.webapi.common.models;

import com.beldetor.business.dto.models.CarModelsGetModelsListRequest;
import com.beldetor.business.dto.models.YearModelListRequest;
import com.beldetor.business.entity.CarModelsModel;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 车型识别：车系下的年款、年款下按配置筛选的车型
 */
public interface CarService {

    /**
     * 车系下的年款列表
     */
    @Api("api/CarModels/GetCarYearModelListAPP")
    void getCarYearModelListAPP(YearModelListRequest request, BussinessCallBack<List<CarYearModels>> callback);

    /**
     * 年款下的车型及各配置筛选项
     */
    @Api("api/CarModels/GetCarModelsListAPP")
    void getCarYearModelListAPP(CarModelsGetModelsListRequest request, BussinessCallBack<CarModelsModel> callback);

}
