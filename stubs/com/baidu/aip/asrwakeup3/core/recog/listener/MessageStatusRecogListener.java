// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): turns the recogniser's reports
// into messages for the handler: what 2 when it listens; what 6 with arg2 1 when it ends, obj
// being the JSON text {"success": 0|1, "content": text, "error": message}.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStatusRecogListener implements IRecogListener {

    public static final int STATUS_READY = 2;
    public static final int STATUS_FINISHED = 6;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrReady() {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, STATUS_READY));
        }
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        if (handler == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("success", 0);
            result.put("content", "");
            result.put("error", errorCode + " " + errorMessage);
        } catch (JSONException ignored) {
        }
        Message message = Message.obtain(handler, STATUS_FINISHED);
        message.arg2 = 1;
        message.obj = result.toString();
        handler.sendMessage(message);
    }
}
