package com.beldetor.business.util;

import android.content.Context;

import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 更新当前经纪人用户信息(api/User/UserInfoDealerV2)并保存；请求结束后回调(成功或失败都回调一次)
 */
public class CWGetUserInfoDealer {

    public interface Callback {
        void callback();
    }

    private Context context;
    private Callback callback;

    public CWGetUserInfoDealer(Context context) {
        this(context, null);
    }

    public CWGetUserInfoDealer(Context context, Callback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    public void updateUserInfo() {
        CWUserInfoService service = ServiceUtils.getService(context, CWUserInfoService.class);
        service.getUserInfoDealer(new BussinessCallBack<CWAccount>() {
            @Override
            public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                CWAccount newAccount = responseInfo != null ? responseInfo.result : null;
                CWAccount current = UserUtils.getCurrUser(context, true);
                // 未登录(或已注销)时不保存
                if (newAccount == null || current == null) return;
                // 会话信息沿用登录时的值
                if (!Utils.stringIsValid(newAccount.getSessionID())) {
                    newAccount.setSessionID(current.getSessionID());
                }
                if (!Utils.stringIsValid(newAccount.getSessionKey())) {
                    newAccount.setSessionKey(current.getSessionKey());
                }
                UserUtils.saveUser(context, newAccount);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.callback();
                }
            }
        });
    }
}
