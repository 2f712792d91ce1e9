package com.beldetor.library.web.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.beldetor.library.web.jsbridge.core.DWebView;
import com.beldetor.library.web.listen.OnReqPermissionsListener;

import org.json.JSONObject;

/**
 * 服务页的原生接口. The page calls these methods by the names of the {@link Callback} actions,
 * each with one text argument (a JSON object where the action takes several values); the host
 * does the action. Answers the page waits for (real-name and detection results, the user id, the
 * recorded video, WeChat pay and share results) go back through the page's
 * "zt_syn.returnHandle" as {"code": 0 or -1, "message": ..., "data": ...}.
 */
public class JsApi {

    /** request code of the video recording screen */
    public static final int REQUEST_VIDEO_RECORD = 25002;

    public interface Callback {
        void invoke(String data);

        void openUrl(String url, boolean forResult, String name);

        void openOutSideUrl(String url, String webName);

        void onEnterHomepage();

        void onLeaveHomepage();

        void onAuthentication(String data);

        void onRealNameAuth(String data);

        void onSessionExpiration();

        void toDepositManagement();

        void goUrl();

        /** WeChat pay is about to start: the host listens for its result */
        void toWeChatPayBefore();

        /** WeChat share is about to start: the host listens for its result */
        void toWeChatShareBefore();

        void toDetection20(String vin, String brandCode, String returnCallbak);

        void toSDKDetection20(Object params);

        void toDetectionVehicleDetail(String vin);

        void toVideoRecord(String title);

        void onGetUserID(String userID);
    }

    private final Context context;
    private final DWebView webView;
    private final OnReqPermissionsListener reqPermissionsListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    /**
     * WeChat pay and share results ("code_wx_pay_callback", "code_wx_share_callback" with a
     * boolean "key_wx_pay_result"), registered by the host while the page waits for them.
     */
    public final BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.hasExtra("key_wx_pay_result")) {
                return;
            }
            boolean success = intent.getBooleanExtra("key_wx_pay_result", false);
            returnHandler(success, success ? "0" : "-1", success ? "" : "微信支付未完成");
        }
    };

    public JsApi(Context context, DWebView webView, OnReqPermissionsListener reqPermissionsListener) {
        this.context = context;
        this.webView = webView;
        this.reqPermissionsListener = reqPermissionsListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void onMain(Runnable runnable) {
        mainHandler.post(() -> {
            if (callback != null) {
                runnable.run();
            }
        });
    }

    private static JSONObject json(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @JavascriptInterface
    public void invoke(String data) {
        onMain(() -> callback.invoke(data));
    }

    @JavascriptInterface
    public void openUrl(String data) {
        JSONObject o = json(data);
        onMain(() -> callback.openUrl(o.optString("url"), o.optBoolean("forResult"), o.optString("name")));
    }

    @JavascriptInterface
    public void openOutSideUrl(String data) {
        JSONObject o = json(data);
        onMain(() -> callback.openOutSideUrl(o.optString("url"), o.optString("webName")));
    }

    @JavascriptInterface
    public void onEnterHomepage(String data) {
        onMain(() -> callback.onEnterHomepage());
    }

    @JavascriptInterface
    public void onLeaveHomepage(String data) {
        onMain(() -> callback.onLeaveHomepage());
    }

    @JavascriptInterface
    public void onAuthentication(String data) {
        onMain(() -> callback.onAuthentication(data));
    }

    @JavascriptInterface
    public void onRealNameAuth(String data) {
        onMain(() -> callback.onRealNameAuth(data));
    }

    @JavascriptInterface
    public void onSessionExpiration(String data) {
        onMain(() -> callback.onSessionExpiration());
    }

    @JavascriptInterface
    public void toDepositManagement(String data) {
        onMain(() -> callback.toDepositManagement());
    }

    @JavascriptInterface
    public void goUrl(String data) {
        onMain(() -> callback.goUrl());
    }

    @JavascriptInterface
    public void toWeChatPayBefore(String data) {
        onMain(() -> callback.toWeChatPayBefore());
    }

    @JavascriptInterface
    public void toWeChatShareBefore(String data) {
        onMain(() -> callback.toWeChatShareBefore());
    }

    @JavascriptInterface
    public void toDetection20(String data) {
        JSONObject o = json(data);
        onMain(() -> callback.toDetection20(o.optString("vin"), o.optString("brandCode"), o.optString("returnCallbak")));
    }

    @JavascriptInterface
    public void toSDKDetection20(String data) {
        onMain(() -> callback.toSDKDetection20(data == null ? "" : data));
    }

    @JavascriptInterface
    public void toDetectionVehicleDetail(String vin) {
        onMain(() -> callback.toDetectionVehicleDetail(vin));
    }

    @JavascriptInterface
    public void toVideoRecord(String title) {
        onMain(() -> callback.toVideoRecord(title));
    }

    @JavascriptInterface
    public void onGetUserID(String data) {
        onMain(() -> callback.onGetUserID(data));
    }

    /**
     * 返回结果 (real-name and detection results).
     */
    public void returnHandler(boolean success, String code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", success ? 0 : -1);
            result.put("message", msg == null ? "" : msg);
            result.put("data", code == null ? "" : code);
        } catch (Exception ignored) {
        }
        sendResult(result.toString());
    }

    /**
     * 返回结果 as given (for example the user id answer the host builds).
     */
    public void returnHandler(String result) {
        sendResult(result);
    }

    private void sendResult(String result) {
        if (webView != null) {
            webView.callHandler("zt_syn.returnHandle", new Object[]{result}, null);
        }
    }

    /**
     * The recorded video's path (extra "videoPath") goes back to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VIDEO_RECORD) {
            return;
        }
        String path = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("videoPath") : null;
        returnHandler(path != null, path, path != null ? "" : "未录制视频");
    }

    /**
     * A refused permission is explained by the host.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (reqPermissionsListener != null) {
                    reqPermissionsListener.onReqPermissions(requestCode, "该功能需要的权限未开启，请在设置中开启。");
                }
                return;
            }
        }
    }

    public void onDestroy() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
