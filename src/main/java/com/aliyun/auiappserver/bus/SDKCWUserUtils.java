/*
 * Keeps the signed-in account as JSON under USER_KEY in SDKCWSharedPreferencesUtils and caches the
 * parsed object in the static cwUserInfo. getCurrUser fills that cache lazily, and saveUser and
 * logout reload it after they write. The current live room is stored the same way under
 * USER_LIVE_ROOM_KEY, but it has no cache and is parsed fresh on each read. The remaining members
 * are static helpers for request fields, an MD5 hex digest and a Wi-Fi check.
 */
package com.aliyun.auiappserver.bus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.aliyun.auiappserver.R;
import com.aliyun.auiappserver.model.CWLiveRoom;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：登录用户相关信息
 */
public class SDKCWUserUtils {

    public static final String USER_KEY = "live_account_info";

    public static final String USER_LIVE_ROOM_KEY = "live_account_room_info";

    /**
     * Null means not loaded yet or no stored user. Writing the preferences directly does not
     * update this field; only the getCurrUser paths reload it.
     */
    public static SDKCWAccount cwUserInfo;

    /**
     * 获取当前登录用户信息
     */
    public static SDKCWAccount getCurrUser(Context context) {
        if (cwUserInfo == null) {
            cwUserInfo = getCurrentUser(context);
        }
        return cwUserInfo;
    }

    /**
     * 获取当前登录用户信息
     *
     * @param refresh refresh 为true, 强制从sp中获取
     */
    public static SDKCWAccount getCurrUser(Context context, boolean refresh) {
        // With refresh false this behaves like getCurrUser(context); with true it re-parses
        // storage even when a cached object exists.
        if (refresh || cwUserInfo == null) {
            cwUserInfo = getCurrentUser(context);
        }
        return cwUserInfo;
    }

    /**
     * 获取当前登录用户信息,不直接实用
     */
    private static SDKCWAccount getCurrentUser(Context context) {
        String userJson = SDKCWSharedPreferencesUtils.getValue(context, USER_KEY);
        // Null or empty JSON, including the empty string a null context yields, means no user, so
        // null is returned without parsing.
        if (stringIsValid(userJson)) {
            return JSON.parseObject(userJson, SDKCWAccount.class);
        }
        return null;
    }

    public static boolean isLogin(Context context) {
        // Reads storage directly instead of the cache, and counts as logged in only when a stored
        // user has a positive user ID.
        SDKCWAccount user = SDKCWUserUtils.getCurrentUser(context);
        if (user != null && user.getUserID() > 0) {
            return true;
        }
        return false;
    }

    public static void saveUser(Context context, SDKCWAccount user) {
        SDKCWSharedPreferencesUtils.putValue(context, USER_KEY, JSON.toJSONString(user));
        // Reloading right after the write keeps the cache equal to what was just stored.
        getCurrUser(context, true);
    }

    public static boolean logout(Context context) {
        SDKCWSharedPreferencesUtils.putValue(context, USER_KEY, "");
        // Once the key is removed, the refresh below parses nothing and sets the cache to null,
        // and the next line sets it to null as well.
        SDKCWSharedPreferencesUtils.removeData(context, USER_KEY);
        getCurrUser(context, true);
        cwUserInfo = null;
        return true;
    }

    public static void saveCurrentLiveRoom(Context context, CWLiveRoom liveRoom) {
        SDKCWSharedPreferencesUtils.putValue(context, USER_LIVE_ROOM_KEY, JSON.toJSONString(liveRoom));
    }

    public static CWLiveRoom getCurrentLiveRoom(Context context) {
        String liveInfo = SDKCWSharedPreferencesUtils.getValue(context, USER_LIVE_ROOM_KEY);
        if (stringIsValid(liveInfo)) {
            return JSON.parseObject(liveInfo, CWLiveRoom.class);
        }
        return null;
    }

    public static final int LOGIN_CODE = 200;

    public static String getSessionId(Context context) {
        SDKCWAccount user = SDKCWUserUtils.getCurrUser(context);
        // Goes through the cache, so it returns an empty string when no user is stored.
        return user != null ? user.getSessionID() : "";
    }

    public static int getGroupID(Context context) {
        // Throws NumberFormatException if the groupID string resource is not a plain integer.
        return Integer.parseInt(context.getString(R.string.groupID));
    }

    private static String requestSource = "3";

    public static String getRequestSource() {
        return requestSource;
    }

    public static String getClientIP() {
        return "";
    }

    private static String bundleID;

    public static void setBundleID(String bundleID) {
        SDKCWUserUtils.bundleID = bundleID;
    }

    public static String getBundleID() {
        return bundleID;
    }

    public static String getClientInstitutionID() {
        return "";
    }

    public static String getAddress() {
        return "";
    }

    public static String getEndDeviceNumber() {
        return "";
    }


    public static boolean stringIsValid(String str) {
        return !(str == null || "".equals(str));
    }

    public static boolean isUatApp(Context context) {
        String packageName = context.getPackageName();
        return packageName != null && (packageName.contains("uat") || packageName.contains(".dev"));
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // An MD5 digest is always 16 bytes, so the result is always 32 lowercase hex
            // characters.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking turns a negative byte such as -1 into 255, which gives "ff". Values below 16
            // get a leading zero, so 10 becomes "0a" rather than "a".
            int i = (b & 0xFF);
            if (i < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    public static boolean isWifiEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not on Wi-Fi.
        if (activeNetworkInfo == null)
            return false;
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getLiveDefaultNum() {
        return liveDefaultNum;
    }

    public static void setLiveDefaultNum(int num) {
        liveDefaultNum = num;
    }

    private static int liveDefaultNum;
}
