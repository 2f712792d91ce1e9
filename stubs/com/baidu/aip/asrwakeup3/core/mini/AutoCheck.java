// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): checks the set-up for
// recognition (record-audio permission, app id and keys in the parameters) and posts itself as
// message 100 to the handler; obtainErrorMessage() gives the report.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class AutoCheck {

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final StringBuilder report = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        synchronized (this) {
            report.setLength(0);
            if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                report.append("缺少录音权限 RECORD_AUDIO\n");
            }
            for (String key : new String[]{"appid", "key", "secret"}) {
                Object value = params == null ? null : params.get(key);
                if (value == null || String.valueOf(value).isEmpty()) {
                    report.append("参数 ").append(key).append(" 为空\n");
                }
            }
        }
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 100, this));
        }
    }

    public String obtainErrorMessage() {
        synchronized (this) {
            return report.length() == 0 ? "检测通过" : report.toString();
        }
    }
}
