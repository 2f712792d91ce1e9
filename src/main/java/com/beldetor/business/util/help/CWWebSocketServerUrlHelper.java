/*
 * Keeps the WebSocket server address in shared preferences. The no-argument getter reads the
 * stored copy at once, while the callback overload asks the common service for a fresh address and
 * stores it when it is usable. saveWebSocketServerUrl runs the same request without a callback.
 * The stored value is replaced only by a valid reply, so a failed or blank fetch leaves the last
 * good address in place.
 */
package com.beldetor.business.util.help;

import android.content.Context;

import com.beldetor.business.entity.WebSocketServerUrl;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * WebSocket服务地址：从服务端获取(api/WebConfig/GetWebSocketServerUrl)并保存在本地
 */
public class CWWebSocketServerUrlHelper {

    /**
     * The read and the write both use this key, so changing it loses any address stored under the
     * old one.
     */
    private static final String KEY_WEB_SOCKET_SERVER_URL = "SHAREDPREFERENCES_WEB_SOCKET_SERVER_URL";

    private final Context context;

    public CWWebSocketServerUrlHelper(Context context) {
        this.context = context;
    }

    /**
     * 本地保存的地址，未获取过时为空
     */
    public String getWebSocketServerUrl() {
        return Utils.toString(CWSharedPreferencesUtils.getValue(context, KEY_WEB_SOCKET_SERVER_URL));
    }

    /**
     * 获取并保存地址，不关心结果
     */
    public void saveWebSocketServerUrl() {
        getWebSocketServerUrl(null);
    }

    /**
     * 从服务端获取地址，成功时保存；回调得到地址，失败时为空字符串
     */
    public void getWebSocketServerUrl(final WebSocketServerUrlCallback callback) {
        CWCommonService service = ServiceUtils.getService(context, CWCommonService.class);
        service.getWebSocketServerUrl(new BussinessCallBack<WebSocketServerUrl>() {
            @Override
            public void onSuccess(ResponseInfo<WebSocketServerUrl> responseInfo) {
                String url = "";
                if (responseInfo != null && responseInfo.result != null) {
                    url = Utils.toString(responseInfo.result.getUrl());
                }
                // A blank or invalid reply is not written and cannot erase an address stored
                // earlier, but the callback still receives that blank value.
                if (Utils.stringIsValid(url)) {
                    CWSharedPreferencesUtils.putValue(context, KEY_WEB_SOCKET_SERVER_URL, url);
                }
                // The callback is optional; saveWebSocketServerUrl passes null, so the request
                // then only refreshes the stored value.
                if (callback != null) {
                    callback.callback(url);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error gives the callback an empty string rather than the stored
                // address, and nothing is written.
                if (callback != null) {
                    callback.callback("");
                }
            }
        });
    }

    public interface WebSocketServerUrlCallback {
        void callback(String data);
    }
}
