package com.beldetor.library.util.weixinpay;

import android.content.Context;

import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands the server's unified order to the WeChat app. The payment's outcome comes back
 * later through the app's WXPayEntryActivity.
 */
public class WeiXinPayHelper {

    private final IWXAPI msgApi;

    public WeiXinPayHelper(Context context, String appId) {
        msgApi = WXAPIFactory.createWXAPI(context, appId);
        msgApi.registerApp(appId);
    }

    public IWXAPI getMsgApi() {
        return msgApi;
    }

    /**
     * @return whether the request reached WeChat (false when WeChat is missing or refuses it)
     */
    public boolean payReq(WeiXinPayReq weiXinPayReq) {
        PayReq req = new PayReq();
        req.appId = weiXinPayReq.getAppId();
        req.partnerId = weiXinPayReq.getPartnerId();
        req.prepayId = weiXinPayReq.getPrepayId();
        req.nonceStr = weiXinPayReq.getNonceStr();
        req.timeStamp = weiXinPayReq.getTimeStamp();
        req.packageValue = weiXinPayReq.getPackageValue();
        req.sign = weiXinPayReq.getSign();
        return msgApi.sendReq(req);
    }
}
