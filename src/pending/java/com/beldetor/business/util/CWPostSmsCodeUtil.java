package com.beldetor.business.util;

import android.app.Activity;
import android.content.Context;

import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWCodeRequst;
import com.beldetor.business.dto.user.CWSmsCodeRequest;
import com.beldetor.business.entity.user.CWCode;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 发送短信验证码；发送成功后回调(调用方开始倒计时)
 * type：1 注册，2 快捷登录，其它为安全验证码(4 原手机号，5 新手机号，8 修改密码...)
 */
public class CWPostSmsCodeUtil {

    public interface Callback {
        void callback();
    }

    private Context context;
    private Callback callback;
    private CWUserInfoService userInfoService;

    public CWPostSmsCodeUtil(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
    }

    /**
     * 发送到当前用户手机
     */
    public void sendSmsCode(int type) {
        sendSmsCode(type, null);
    }

    public void sendSmsCode(int type, String mobile) {
        if (userInfoService == null) return;
        if (type == 1 || type == 2) {
            CWCodeRequst request = new CWCodeRequst();
            request.setMobile(mobile);
            BussinessCallBack<CWCode> codeCallBack = new BussinessCallBack<CWCode>() {
                @Override
                public void onSuccess(ResponseInfo<CWCode> responseInfo) {
                    sent();
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    failed(errorMessage);
                }
            };
            if (type == 1) {
                userInfoService.getUserDealerRegisterSmsCode(request, codeCallBack);
            } else {
                userInfoService.getUserDealerQuickLoginSmsCode(request, codeCallBack);
            }
        } else {
            CWSmsCodeRequest smsCodeRequest = new CWSmsCodeRequest();
            smsCodeRequest.setType(type);
            smsCodeRequest.setMobile(mobile);
            CWParamsRequest<CWSmsCodeRequest> request = new CWParamsRequest<>();
            request.setParam(smsCodeRequest);
            userInfoService.postUserSmsCode(request, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    sent();
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    failed(errorMessage);
                }
            });
        }
    }

    private void sent() {
        if (context == null) return;
        Utils.toast(context, "验证码已发送");
        if (callback != null) {
            callback.callback();
        }
    }

    private void failed(String errorMessage) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        Utils.toast(context, Utils.stringIsValid(errorMessage) ? errorMessage : "验证码发送失败，请重试");
    }

    /**
     * 页面销毁时释放，之后到达的结果不再回调
     */
    public void release() {
        callback = null;
        context = null;
    }
}
