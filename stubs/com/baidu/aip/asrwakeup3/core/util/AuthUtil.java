// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): the app id and keys, read from
// the manifest meta-data com.baidu.speech.APP_ID, API_KEY and SECRET_KEY ("" when absent).
package com.baidu.aip.asrwakeup3.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AuthUtil {

    public static String getAppId(Context context) {
        return meta(context, "com.baidu.speech.APP_ID");
    }

    public static String getAk(Context context) {
        return meta(context, "com.baidu.speech.API_KEY");
    }

    public static String getSk(Context context) {
        return meta(context, "com.baidu.speech.SECRET_KEY");
    }

    private static String meta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
