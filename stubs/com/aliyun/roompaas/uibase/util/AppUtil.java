// Stand-in for the Aliyun RoomPaaS SDK's UI base (not served by any registry): dp to pixels on the
// device's screen.
package com.aliyun.roompaas.uibase.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class AppUtil {

    public static int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
