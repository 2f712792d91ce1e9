/*
 * Entry activity for a notification opened through a vendor channel. It reads a JSON payload from
 * the intent's data URI, or failing that from the "JMessageExtra" extra, reports the open to JPush
 * with the message id and channel code, and passes the "n_extras" object to jump. jump turns those
 * extras into a map and asks PushIntentUtil for a target intent. It then starts CWMainActivity
 * alone or stacked under that target, and finishes.
 */
package com.beldetor.business.util.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.util.live.CWLiveUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPUSH打开通知后第一个启动的Activity
 */
public class JPushOpenClickActivity extends Activity {
    /**
     * The KEY_ constants are the field names read from the payload JSON.
     */
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mipush);
        handleOpenClick();
    }

    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        //自定义打开消息的处理行为，
        String data = null;
        // The data URI takes priority; the bundle extra is consulted only when the URI is missing
        // or empty.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                data = bundle.getString("JMessageExtra");
            }
        }
        Log.w(TAG, "msg content is " + data);
        // With no payload the method returns and the activity stays open on its layout.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject msg = new JSONObject(data);
            String msgId = msg.optString(KEY_MSGID);
            // optInt yields 0 when "rom_type" is absent, and the value is narrowed to a byte for
            // reportNotificationOpened.
            byte pushSDKType = (byte) msg.optInt(KEY_WHICH_PUSH_SDK);
            String title = msg.optString(KEY_TITLE);
            String content = msg.optString(KEY_CONTENT);
            String extras = msg.optString(KEY_EXTRAS);

            JPushInterface.reportNotificationOpened(this, msgId, pushSDKType);
            // Only extras affect navigation; the title and content parameters are not read by
            // jump.
            jump(title, title, extras);

        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * 不同厂商通道编码对应的名称
     *
     * @param type WhichPushSDK
     * @return 名称
     */
    private String getPushSDKName(byte type) {
        // Maps the channel code to a name; codes 1–6 and 8 are named, and every other code,
        // including 0, maps to "jpush".
        String name;
        switch (type) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 8:
                name = "fcm";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 3:
                name = "meizu";
                break;
            case 6:
                name = "asus";
                break;
            default:
                name = "jpush";
                break;
        }
        return name;
    }

    public void jump(String n_title, String n_content, String n_extras) {
        // Empty or malformed extras leave the map empty (or partly filled), so PushIntentUtil
        // finds no "fb" and returns null, and only the main screen opens.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(n_extras)) {
            try {
                JSONObject json = new JSONObject(n_extras);
                if (json != null && json.keys() != null) {
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String name = it.next();
                        // org.json's getString returns the text of non-string values too, so
                        // numbers such as "fb":99 arrive as "99".
                        map.put(name, json.getString(name));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PushIntentUtil.initUPushMessage(JPushOpenClickActivity.this, map, new PushIntentUtil.CallBack() {
            @Override
            public void onResult(final Intent intent) {
                // The callback may come from a network thread when the go target is resolved
                // asynchronously, so UI work is moved to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Leaves any live room before navigating away.
                        CWLiveUtils.INSTANCE.leaveLiveRoom();
                        Intent it = new Intent(JPushOpenClickActivity.this, CWMainActivity.class)
                                .putExtra("currentId", 0);
                        if (intent == null){
                            startActivity(it);
                            finish();
                        } else {
                            // Starting both intents stacks CWMainActivity under the target, so
                            // pressing back from the target returns to the main screen.
                            startActivities(new Intent[]{it, intent});
                            finish();
                        }
                    }
                });
            }
        });
    }
}
