// Stand-in for the Aliyun interaction SDK's UI kit (not served by any registry): dp to pixels on
// the device's screen.
package com.aliyun.aliinteraction.uikit.uibase.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class AppUtil {

    public static int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
