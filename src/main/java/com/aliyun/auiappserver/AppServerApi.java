package com.aliyun.auiappserver;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.base.Error;
import com.aliyun.auiappserver.model.CWExposureProductRequest;
import com.aliyun.auiappserver.model.CWLiveRoomExposureProductRequest;
import com.aliyun.auiappserver.model.CWProductItem;
import com.aliyun.auiappserver.model.CWProductItemRequest;
import com.aliyun.auiappserver.model.CWUserFeedbackCreateRequest;
import com.aliyun.auiappserver.model.ResponseData;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.dto.common.CWInstitutionAppDownloadRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.common.InstitutionAppDownloadUrl;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述：直播间业务接口(经Networks发送，返回整个响应包 ResponseData)
 */
public class AppServerApi {

    private static final String LIVE_HOST = "http://live-api.uat.example/";

    private static AppServerApi instance;

    public static synchronized AppServerApi instance() {
        if (instance == null) {
            instance = new AppServerApi();
        }
        return instance;
    }

    /**
     * 用户反馈
     */
    public ApiInvoker<ResponseData<Integer>> postUserFeedbackCreate(CWParamsRequest<CWUserFeedbackCreateRequest> request) {
        return new ApiInvoker<>("api/Feedback/UserFeedbackCreate", request,
                new TypeReference<ResponseData<Integer>>() {
                }.getType());
    }

    /**
     * 机构App下载地址
     */
    public ApiInvoker<ResponseData<InstitutionAppDownloadUrl>> getInstitutionPublicGelAppDownloadUrl(CWInstitutionAppDownloadRequest request) {
        return new ApiInvoker<>("api/Site/InstitutionPublicGelAppDownloadUrl", request,
                new TypeReference<ResponseData<InstitutionAppDownloadUrl>>() {
                }.getType());
    }

    /**
     * 获取曝光商品
     */
    public ApiInvoker<ResponseData<CWProductItem>> getExposureProduct(CWLiveRoomExposureProductRequest request) {
        return new ApiInvoker<>(LIVE_HOST + "api/Auction/GetExposureProduct", request,
                new TypeReference<ResponseData<CWProductItem>>() {
                }.getType());
    }

    /**
     * 获取商品列表(观众端)
     */
    public ApiInvoker<ResponseData<List<CWProductItem>>> getAuctionSessionList(CWParamsPageRequest<CWProductItemRequest> request) {
        return new ApiInvoker<>(LIVE_HOST + "api/Product/GetProductItemListToLMP", request,
                new TypeReference<ResponseData<List<CWProductItem>>>() {
                }.getType());
    }

    /**
     * 获取商品列表(主播台)
     */
    public ApiInvoker<ResponseData<List<CWProductItem>>> getProductItemListToAide(CWParamsPageRequest<CWProductItemRequest> request) {
        return new ApiInvoker<>(LIVE_HOST + "api/Product/GetProductItemListToAide", request,
                new TypeReference<ResponseData<List<CWProductItem>>>() {
                }.getType());
    }

    /**
     * 曝光(置顶)商品 / 取消曝光
     */
    public ApiInvoker<ResponseData<Integer>> exposureProduct(CWParamsPageRequest<CWExposureProductRequest> request) {
        return new ApiInvoker<>(LIVE_HOST + "api/Product/ExposureProduct", request,
                new TypeReference<ResponseData<Integer>>() {
                }.getType());
    }

    /**
     * 一次接口调用：invoke时发送，结果(整个响应包)交给回调；网络或业务异常(code小于0)走onError
     */
    public static class ApiInvoker<T> {
        private final String url;
        private final Object body;
        private final Type responseType;

        ApiInvoker(String url, Object body, Type responseType) {
            this.url = url;
            this.body = body;
            this.responseType = responseType;
        }

        public void invoke(final Callback<T> callback) {
            Context context = SysApplication.getInstance();
            // 泛型为String时Networks不转换，result为整个响应内容
            Networks.send(context, url, url, body, new BussinessCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    T data;
                    try {
                        data = JSON.parseObject(responseInfo.result, responseType);
                    } catch (Exception ex) {
                        if (callback != null) {
                            callback.onError(new Error("-1", "转换失败,请检查数据模型是否正确"));
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(new Error(String.valueOf(errorCode), errorMessage));
                    }
                }
            });
        }
    }
}
