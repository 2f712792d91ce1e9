/*
 * Keeps the app's storage directories as mutable static strings, each built from the one above it,
 * so the whole tree hangs off rootPath. The defaults point into a folder on shared external
 * storage. initRootPath rebuilds the tree under the app's own external files directory, so paths
 * read before it runs keep the default locations.
 */
package com.beldetor.library.constant;

import android.content.Context;
import android.os.Environment;

import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;

public class PathConst {
    public static String rootPath = Environment.getExternalStorageDirectory() + "/cwbusiness";
    public static String databasePath = rootPath + "/database";
    public static String cachePath = rootPath + "/cache";
    public static String imageCachePath = cachePath + "/image";
    public static String tempCachePath = cachePath + "/temp";
    public static String jsonCachePath = tempCachePath + "/response";
    public static String crashCachePath = cachePath + "/crash/bug/";
    public static String crashHistroyCachePath = cachePath + "/crash/histroy/";

    /**
     * Every derived path is reassigned here because the static initializers built them from the
     * old rootPath only once and don't follow later changes to it.
     */
    public static void initRootPath(Context context) {
        try {
            // The tree moves only when a valid package name is found; otherwise the defaults stay.
            if (Utils.stringIsValid(DeviceUtils.getPackageName(context))) {
                // getExternalFilesDir can return null when external storage is unavailable; the
                // exception is then caught below, and all paths, rootPath included, keep their
                // earlier values.
                rootPath = context.getExternalFilesDir("").getPath();
                databasePath = rootPath + "/database";
                cachePath = rootPath + "/cache";
                imageCachePath = cachePath + "/image";
                tempCachePath = cachePath + "/temp";
                jsonCachePath = tempCachePath + "/response";
                crashCachePath = cachePath + "/crash/bug/";
                crashHistroyCachePath = cachePath + "/crash/histroy/";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
