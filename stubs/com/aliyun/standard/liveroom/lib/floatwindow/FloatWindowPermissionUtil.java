// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): the
// permission to draw over other apps that the floating live window needs: whether the app has it,
// and the system settings page that grants it.
package com.aliyun.standard.liveroom.lib.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class FloatWindowPermissionUtil {

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void navToPermissionSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
