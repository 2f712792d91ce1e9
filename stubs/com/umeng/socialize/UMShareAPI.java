// Stand-in for the Umeng share SDK (not served by any registry; sharing needs the target apps and
// Umeng servers): the share entry point, of which the app only takes the instance.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
