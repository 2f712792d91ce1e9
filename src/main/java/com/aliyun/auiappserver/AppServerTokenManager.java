/*
 * Keeps a username and password in static fields so that a later token refresh can replay the
 * login with them.
 */
package com.aliyun.auiappserver;

import android.text.TextUtils;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.error.Errors;
import com.aliyun.aliinteraction.util.Util;

public class AppServerTokenManager {

    private static String appServerToken;
    private static String username;
    private static String password;

    public static String getAppServerToken() {
        return appServerToken;
    }

    /**
     * Stores both credentials, replacing earlier ones, then reports success to the callback at
     * once; no request is made here.
     */
    public static void login(String username, String password, final Callback<Void> callback) {
        AppServerTokenManager.username = username;
        AppServerTokenManager.password = password;

        Util.callSuccess(callback);
    }

    /**
     * Succeeds only after a login with non-empty values; otherwise the callback gets
     * Errors.BIZ_ERROR.
     */
    public static void refreshToken(final Callback<Void> callback) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            login(username, password, callback);
        } else {
            Util.callError(callback, Errors.BIZ_ERROR);
        }
    }

}
