/*
 * Receives SDK responses on top of Umeng's WXCallbackActivity and routes them by response type. A
 * mini-program launch response carries JSON in extMsg; when its type is "wxlive", the nested data
 * is parsed again to open CWAuctionVehicleActivity for the given session. A share response is
 * rebroadcast locally under CODE_WX_SHARE_CALLBACK with a boolean success flag. Every other path,
 * including each parse failure, simply closes the screen.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.entity.auction.WXLiveParamsOfBack;
import com.beldetor.business.entity.auction.WXParamsOfBack;
import com.beldetor.library.util.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryBaseActivity extends WXCallbackActivity {

    /**
     * Listeners register for this action and read this extra key to learn whether a share
     * succeeded.
     */
    public static final String CODE_WX_SHARE_CALLBACK = "code_wx_share_callback";
    public static final String KEY_WX_SHARE_RESULT = "key_wx_share_result";

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String data = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            if (Utils.stringIsValid(data)) {

                WXParamsOfBack params = null;
                try {
                    // A malformed payload is swallowed here and leaves params null, which falls
                    // through to goBack.
                    params = JSON.parseObject(data, WXParamsOfBack.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (params != null && !Utils.stringIsNullOrEmpty(params.getType())) {
                    // The match ignores case and surrounding spaces, so " WXLive " also counts as
                    // a live callback.
                    if (Utils.toString(params.getType()).trim().toLowerCase().equals("wxlive")) {//是否是来自直播小程序
                        try {
                            // If this parse fails or yields null, the exception (a
                            // NullPointerException at getAsid in the null case) is caught below
                            // and the screen just closes.
                            WXLiveParamsOfBack paramsOfLive = JSON.parseObject(params.getData(), WXLiveParamsOfBack.class);
                            startActivity(new Intent(WXEntryBaseActivity.this, CWAuctionVehicleActivity.class)
                                    .putExtra("sessionId", com.beldetor.library.util.Utils.toNumeric(paramsOfLive.getAsid())));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            goBack();
                        }
                    } else {
                        goBack();
                    }
                } else {
                    goBack();
                }
            } else {
                goBack();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The broadcast manager is created on the first share response and reused for later
            // ones on this instance.
            if (localBroadcastManager == null)
                localBroadcastManager = LocalBroadcastManager.getInstance(this);
            // finish only schedules closing, so the broadcast below still goes out; the flag is
            // true only for ERR_OK, so a cancelled or failed share reports false.
            finish();
            localBroadcastManager.sendBroadcast(new Intent(CODE_WX_SHARE_CALLBACK).putExtra(KEY_WX_SHARE_RESULT, resp.errCode == BaseResp.ErrCode.ERR_OK));
        } else {
            goBack();
        }
    }

    private void goBack() {
        finish();
    }

    private LocalBroadcastManager localBroadcastManager;
}
