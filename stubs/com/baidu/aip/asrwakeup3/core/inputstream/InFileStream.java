// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): keeps the context used to
// read audio from a file.
package com.baidu.aip.asrwakeup3.core.inputstream;

import android.content.Context;

public class InFileStream {

    private static Context context;

    public static void setContext(Context context) {
        InFileStream.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
