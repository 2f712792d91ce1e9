// Stand-in for the Aliyun RoomPaaS SDK's UI base (not served by any registry): fades a view in, or
// out and then hides it (GONE).
package com.aliyun.roompaas.uibase.util;

import android.view.View;

public class AnimUtil {

    private static final long DURATION = 300;

    public static void animIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void animOut(final View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
