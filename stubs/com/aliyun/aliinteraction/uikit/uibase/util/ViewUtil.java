// Stand-in for the Aliyun interaction SDK's UI kit (not served by any registry): view visibility
// and clickability.
package com.aliyun.aliinteraction.uikit.uibase.util;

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

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void clickableView(View view) {
        view.setClickable(true);
    }

    public static void notClickableView(View view) {
        view.setClickable(false);
    }
}
