// Stand-in for the Aliyun RoomPaaS SDK's UI base (not served by any registry): view visibility and
// clickability.
package com.aliyun.roompaas.uibase.util;

import android.view.View;

public class ViewUtil {

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isNotVisible(View view) {
        return !isVisible(view);
    }

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void clickableView(View view) {
        view.setClickable(true);
    }

    public static void notClickableView(View view) {
        view.setClickable(false);
    }
}
