/*
 * Decides whether WeChat pay should be shown in two places, WeiBao and platform service, by
 * combining local string resources with a remote group config. init first writes flags derived
 * from the resources into shared preferences. It then fetches a JSON config asynchronously and, if
 * a matching group is found, overwrites both flags with that group's open values. The two query
 * methods consult the stored flags only when the resources list "wx" as unsupported, so init must
 * run first for the remote answer to take effect.
 */
package com.beldetor.library.util.weixinpay;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.R;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.weixinpay.entity.WXOpenConfig;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 是否显示微信支付
 */
public class CheckWXDisplay {

    /**
     * Preference keys shared by init, which writes them, and the two query methods, which read
     * them.
     */
    private static final String SUPPORT_WEIXIN_PAY_OF_WEIBAO = "supportweixinpayofweibao";//微报
    private static final String SUPPORT_WEIXIN_PAY_OF_SERVICE = "supportweixinpayofservice";//平台服务

    public static void init(final Context context) {
        if (context == null) {
            return;
        }

        try {
            boolean isSupportWXPayOfWeiBao = true;
            boolean isSupportWXPayOfService = true;
            // A resource containing "wx" anywhere turns that flag off locally; the remote config
            // below can turn it back on.
            String payNoSupport = Utils.toString(context.getResources().getString(R.string.anji_weibao_pay_nosupport));
            if (payNoSupport.contains("wx")) {
                isSupportWXPayOfWeiBao = false;
            }
            payNoSupport = Utils.toString(context.getResources().getString(R.string.platform_service_nosupport));
            if (payNoSupport.contains("wx")) {
                isSupportWXPayOfService = false;
            }
            CWSharedPreferencesUtils.putBoolean(context, SUPPORT_WEIXIN_PAY_OF_WEIBAO, isSupportWXPayOfWeiBao);
            CWSharedPreferencesUtils.putBoolean(context, SUPPORT_WEIXIN_PAY_OF_SERVICE, isSupportWXPayOfService);
        } catch (Exception e) {
        }

        // The request runs in the background, so init returns before the remote flags are stored,
        // and queries made meanwhile see the local values.
        RequestParams params = new RequestParams();
        params.setUri("http://common.app.example/groupJson/groupsofconf.json");
        params.setConnectTimeout(20000);
        params.setReadTimeout(20000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (Utils.stringIsNullOrEmpty(result)) {
                        return;
                    }

                    WXOpenConfig wxOpenConfig = null;
                    try {
                        // A parse failure leaves the config null, which the list check below turns
                        // into an early return that keeps the local flags.
                        wxOpenConfig = JSON.parseObject(result, WXOpenConfig.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    List<WXOpenConfig.Group> groups = (wxOpenConfig == null ? null : wxOpenConfig.getGroups());
                    if (!Utils.listIsValid(groups)) {
                        return;
                    }
                    for (WXOpenConfig.Group group : groups) {
                        // The type is matched case-insensitively on the group side, while the id
                        // must equal the groupID resource exactly after Utils.toString. Example:
                        // type "Auction" with a matching id, openOfWeiBao 1 and openOfService 0
                        // stores true and false.
                        if (Utils.toString(group.getType()).toLowerCase().equals("auction".toLowerCase()) && Utils.toString(group.getId()).equals(Utils.toString(context.getResources().getString(R.string.groupID)))) {
                            boolean isSupportWXPayOfWeiBao = group.getOpenOfWeiBao() == 1;
                            boolean isSupportWXPayOfService = group.getOpenOfService() == 1;
                            CWSharedPreferencesUtils.putBoolean(context, SUPPORT_WEIXIN_PAY_OF_WEIBAO, isSupportWXPayOfWeiBao);
                            CWSharedPreferencesUtils.putBoolean(context, SUPPORT_WEIXIN_PAY_OF_SERVICE, isSupportWXPayOfService);
                            // Only the first matching group is applied.
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Network errors and cancellation are ignored, so the flags written from resources
            // stay in place.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 微信支付是否显示
     */
    public static boolean isSupportWXPayOfWeiBao(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                String weixinAppId = context.getString(R.string.weixin_app_id);
                String anjiWeiBaoPayNoSupport = context.getString(R.string.anji_weibao_pay_nosupport);
                // Without a WeChat app id the option is hidden whatever the config says. With an
                // app id, a resource that omits "wx" shows it outright, and only a "wx" entry
                // defers to the stored flag.
                if (Utils.stringIsValid(weixinAppId)) {
                    if (!Utils.toString(anjiWeiBaoPayNoSupport).contains("wx")) {
                        return true;
                    } else {
                        return CWSharedPreferencesUtils.getBoolean(context, SUPPORT_WEIXIN_PAY_OF_WEIBAO);
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                // A failed resource lookup hides the option.
                return false;
            }
        }
    }

    /**
     * 微信支付是否显示
     */
    public static boolean isSupportWXPayOfService(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                String weixinAppId = context.getString(R.string.weixin_app_id);
                String platformServicePayNoSupport = context.getString(R.string.platform_service_nosupport);
                // Same decision as the WeiBao check, but against the platform service resource and
                // key.
                if (Utils.stringIsValid(weixinAppId)) {
                    if (!Utils.toString(platformServicePayNoSupport).contains("wx")) {
                        return true;
                    } else {
                        return CWSharedPreferencesUtils.getBoolean(context, SUPPORT_WEIXIN_PAY_OF_SERVICE);
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }
}
