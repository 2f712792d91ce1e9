/*
 * Receives WeChat SDK responses and rebroadcasts pay results inside the app. onReq ignores
 * requests, and onResp acts only on responses whose type is the pay command. It creates a
 * LocalBroadcastManager the first time it needs one, finishes the activity, then sends an Intent
 * with action CODE_WX_PAY_CALLBACK. The Intent carries a boolean extra under KEY_WX_PAY_RESULT.
 */
package com.beldetor.business.zongbu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    public final static String CODE_WX_PAY_CALLBACK = "code_wx_pay_callback";
    public final static String KEY_WX_PAY_RESULT = "key_wx_pay_result";
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (null == localBroadcastManager) {
                localBroadcastManager = LocalBroadcastManager.getInstance(this);
            }

            finish();
            // The extra is true only when errCode is 0, so any nonzero code, such as a cancel or
            // an error, reaches listeners as false.
            localBroadcastManager.sendBroadcast(new Intent(CODE_WX_PAY_CALLBACK).putExtra(KEY_WX_PAY_RESULT, baseResp.errCode == 0));
        }
    }
}
