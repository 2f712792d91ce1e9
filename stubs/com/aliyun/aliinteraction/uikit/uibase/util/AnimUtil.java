// Stand-in for the Aliyun interaction SDK's UI kit (not served by any registry): fades a view in,
// or out and then runs the caller's end action.
package com.aliyun.aliinteraction.uikit.uibase.util;

import android.view.View;

public class AnimUtil {

    private static final long DURATION = 300;

    public static void animIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void animOut(View view, Runnable endAction) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(endAction).start();
    }
}
