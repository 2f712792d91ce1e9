// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): the brightness gesture's dialog; the app uses only its reading of a page's
// brightness, in percent (the page's own setting, else the system's).
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {

    private static final int SYSTEM_MAX = 255;

    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return Math.round(brightness * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, SYSTEM_MAX);
        return system * 100 / SYSTEM_MAX;
    }
}
