/*
 * Manages the signed-in CWAccount as a JSON string in shared preferences under account_info, and
 * caches the parsed object in the static cwUserInfo. saveUser and logout write the preference and
 * then reload the cache, while isLogin always reparses the stored JSON. doLoginProcess starts a
 * given login activity for a result when no user is signed in. The other getters read group
 * numbers, live app ids and the client version from string resources, and pick the UAT resources
 * when Utils reports a UAT build.
 */
package com.beldetor.library.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.R;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;

public class UserUtils {

    public static final String USER_KEY = "account_info";

    /**
     * The request code for the login activity; its result comes back to the calling activity's
     * onActivityResult with this code.
     */
    public static final int LOGIN_CODE = 200;

    /**
     * 当前用户对象
     */
    public static CWAccount cwUserInfo = null;

    /**
     * Preferences are parsed only while the cache is null, so a missing user is looked up again on
     * every call.
     */
    public static CWAccount getCurrUser(Context context) {
        if (cwUserInfo == null) {
            cwUserInfo = getCurrentUser(context);
        }
        return cwUserInfo;
    }

    /**
     * isFresh set to true forces a reparse, which picks up preference writes made elsewhere.
     */
    public static CWAccount getCurrUser(Context context, boolean isFresh) {
        if (isFresh || cwUserInfo == null) {
            cwUserInfo = getCurrentUser(context);
        }
        return cwUserInfo;
    }

    private static CWAccount getCurrentUser(Context context) {
        String userStr = CWSharedPreferencesUtils.getValue(context, USER_KEY);
        // JSON.parseObject maps the stored fields onto CWAccount; malformed JSON makes fastjson
        // throw, and the exception reaches the caller.
        if (Utils.stringIsValid(userStr))
            return JSON.parseObject(userStr, CWAccount.class);
        else
            return null;
    }

    /**
     * 执行登录流程
     */
    public static boolean doLoginProcess(Activity activity, Class tClass) {
        // Checks the preference through isLogin rather than the cache.
        if (!UserUtils.isLogin(activity)) {
            Intent intent = new Intent(activity, tClass);
            // Returns false right after starting the login screen; the caller learns the outcome
            // later through LOGIN_CODE.
            activity.startActivityForResult(intent, LOGIN_CODE);
            // Sets the enter and exit animations; overridePendingTransition must be called right
            // after the start call to apply to it.
            activity.overridePendingTransition(R.animator.anim_bottom_in, R.animator.anim_bottom_silent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否已登录
     */
    public static boolean isLogin(Context context) {
        CWAccount user = UserUtils.getCurrentUser(context);
        // A stored account counts as logged in only if its user id is positive, so a zero id
        // fails.
        return user != null && user.getUserID() > 0 ? true : false;
    }

    public static void saveUser(Context context, CWAccount cwAccount) {
        CWSharedPreferencesUtils.putValue(context, USER_KEY, JSON.toJSONString(cwAccount));
        // Reloads the cache so getCurrUser returns the saved account instead of an older one.
        UserUtils.getCurrUser(context, true);
    }

    /**
     * Always returns true; the preference writes aren't checked.
     */
    public static boolean logout(Context context) {
        CWSharedPreferencesUtils.putValue(context, USER_KEY, "");
        CWSharedPreferencesUtils.removeData(context, USER_KEY);
        UserUtils.getCurrUser(context, true);

        cwUserInfo = null;
        return true;
    }

    /**
     * 获取当前登录用户的GroupID
     * 该GroupID为平台对接应用时分配的GroupID
     */
    public static int getGroupID(Context context) {
        // parseInt throws NumberFormatException if the groupID resource isn't a plain integer.
        return Integer.parseInt(context.getString(R.string.groupID));
    }

    /**
     * 获取当前登录用户的GroupID
     * 该GroupID为平台分配给集团的GroupID
     */
    public static int getGroupNo(Context context) {
        // UAT builds read groupNoUat and others read groupNo; both must parse as integers.
        if (Utils.isUatApp(context))
            return Integer.parseInt(context.getString(R.string.groupNoUat));
        else
            return Integer.parseInt(context.getString(R.string.groupNo));
    }

    /**
     * 获取当前登录用户UserGroupID
     */
    public static int getUserGroupID(Context context) {
        CWAccount user = getCurrUser(context);
        // Returns 0 when no user is cached or the user has no dealer; otherwise returns the
        // dealer's institution id.
        return user != null && user.getDealer() != null ? user.getDealer().getInstitutionID() : 0;
    }

    /**
     * 获取当前登录用户的SessionId
     */
    public static String getSessionId(Context context) {
        CWAccount user = getCurrUser(context);
        // Uses the cached user, so it can lag behind preference changes until a refresh; gives the
        // empty string when there is no user.
        return user != null ? user.getSessionID() : "";
    }

    /**
     * 获取Live直播appID
     */
    public static String getLiveAppID(Context context) {
        if (Utils.isUatApp(context))
            return context.getString(R.string.live_appid_uat);
        else
            return context.getString(R.string.live_appid);
    }

    /**
     * 	客户端版本
     */
    public static String getClientVersion(Context context){
        // Stays null if reading the resource throws, so callers can receive null.
        String clientVersion=null;
        try {
            clientVersion = context.getApplicationContext().getString(R.string.client_version);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return clientVersion;
    }
}
