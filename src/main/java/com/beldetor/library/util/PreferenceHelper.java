/*
 * Wraps one SharedPreferences file, opened once in the constructor, with typed getters and setters
 * for string, boolean, int, float and long values, plus key lookup and clearing. Each setter
 * commits its own single-value edit, so the value is written to storage before the call returns.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private Context context;
    private SharedPreferences sp;
    private String spName;

    public PreferenceHelper(Context context, String spName) {
        this.context = context;
        this.spName = spName;
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public PreferenceHelper(Context context) {
        // Instances built without a name all share this one fixed file, so their keys can collide.
        this(context, "beldetor_preference_defalut_name");
    }

    public String getPrefString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setPrefString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public boolean getPrefBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
    // 检查是否存在
    public boolean hasKey(String key){
      return sp.contains(key);
    }
    public void setPrefBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void setPrefInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    /**
     * Reading a key stored with another type, such as a string, throws ClassCastException rather
     * than returning defValue.
     */
    public int getPrefInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setPrefFloat(String key, float value) {
        sp.edit().putFloat(key, value).commit();
    }

    public float getPrefFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void setSettingLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public long getPrefLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
    /**
     * Removes every key in this file only; other preference files stay untouched.
     */
    public void clearPreference(){
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
