/*
 * Receives WeChat SDK responses through the Umeng WeChat callback activity. For pay responses
 * only, it closes itself and passes the outcome to in-process listeners as a local broadcast.
 * Listeners filter on the CODE_WX_PAY_CALLBACK action and read the KEY_WX_PAY_RESULT boolean.
 */
package com.beldetor.business.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Extra key for the boolean pay outcome, which is true only when errCode is 0.
     */
    public static final String KEY_WX_PAY_RESULT = "key_wx_pay_result";
    /**
     * Broadcast action that receivers must register for to get the pay outcome.
     */
    public static final String CODE_WX_PAY_CALLBACK = "code_wx_pay_callback";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 支付结果通过本地广播通知，成功与否由 errCode 判断
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Created on the first pay response and reused for later ones.
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(this);
            }

            // finish() only schedules the close, so the broadcast on the next line still goes out
            // during this call.
            this.finish();
            // Any nonzero errCode is reported as false.
            localBroadcastManager.sendBroadcast(new Intent(CODE_WX_PAY_CALLBACK).putExtra(KEY_WX_PAY_RESULT, resp.errCode == 0));
        }
    }
}
