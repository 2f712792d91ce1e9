// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): the recognition parameters
// kept from the settings screen, and the folder where recorded audio goes.
package com.baidu.aip.asrwakeup3.uiasr.params;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {

    protected String samplePath;

    public void initSamplePath(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(),
                "baiduASR");
        dir.mkdirs();
        samplePath = dir.getAbsolutePath();
    }

    public String getSamplePath() {
        return samplePath;
    }

    /** The parameters the settings screen saved; the stand-in's screen has none. */
    public Map<String, Object> fetch(SharedPreferences sp) {
        return new HashMap<>();
    }
}
