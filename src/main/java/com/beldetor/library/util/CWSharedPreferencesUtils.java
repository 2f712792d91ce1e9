package com.beldetor.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：sharedPreferences的简单保存，读取，删除
 */
public class CWSharedPreferencesUtils {

    /**
     * Every helper in this class reads and writes this one private preferences file. Values stored
     * under another file name are not visible here.
     */
    public static String TABLE_NAME = "cw_share_preferences";

    public static void putInt(Context context, String key, int value) {
        // commit() writes synchronously, so the calling thread waits for the disk write. The same
        // applies to the other put and remove helpers.
        context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
    public static int getInt(Context context, String key) {
        // A missing key reads as 0, the same as a stored 0.
        return context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void removeData(Context context, String key) {
        // Only removeData and getValue guard against a null context; the other helpers dereference
        // it directly.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).commit();
    }

    public static String getValue(Context context, String key) {
        // A null context returns "", but a missing key returns null, so callers must handle both.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
