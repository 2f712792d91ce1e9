/*
 * Builds the parameters sent with each request and reports the app's status to the server.
 * getCommonNetworksInfo reads the current account, the saved group ID, the device and the chosen
 * city, and falls back to empty or "0" values when no one is logged in. addAppDeviceInfo sends an
 * AppStatus value with version and device details through Networks.send and ignores the reply.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.provider.Settings;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求公共参数
 */
public class CommonNetworksHelper {
    /**
     * 请求来源(安卓客户端)
     */
    public static final String REQUEST_SOURCE = "3";

    /**
     * 上报应用状态的接口
     */
    private static final String ADD_APP_DEVICE_INFO_URL = "api/Site/AddAppDeviceInfo";

    /**
     * 应用状态
     */
    public enum AppStatus {
        /**
         * These ints are what the server receives as appStatus, so renumbering them changes what
         * is reported.
         */
        UN_LOGINED(0), HAS_LOGINED(1), BACKSTAGE(2);

        private final int value;

        AppStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static CommonNetworksInfo getCommonNetworksInfo(Context context) {
        CommonNetworksInfo info = new CommonNetworksInfo();
        CWAccount user = UserUtils.getCurrUser(context);
        info.setSessionId(user != null ? Utils.toString(user.getSessionID()) : "");
        info.setLoginUserID(user != null ? Utils.toString(user.getUserID()) : "0");
        // Both the account and its dealer must be present; a user with no dealer still sends "0".
        info.setClientInstitutionID(user != null && user.getDealer() != null ? Utils.toString(user.getDealer().getInstitutionID()) : "0");
        // A failure while reading the group ID blanks only this one field, instead of failing the
        // whole build.
        try {
            info.setRequestGroupID(Utils.toString(UserUtils.getGroupID(context)));
        } catch (Exception ex) {
            info.setRequestGroupID("");
        }
        info.setRequestSource(REQUEST_SOURCE);
        info.setClientIP(DeviceUtils.getLocalHostIp(context));
        info.setEndDeviceNumber(Utils.toString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        info.setAddress(Utils.toString(com.beldetor.library.util.CWSharedPreferencesUtils.getValue(context, "UserSelectCitiesName")));
        info.setBundleID(DeviceUtils.getPackageName(context));
        return info;
    }

    /**
     * 上报设备信息与应用状态(登录、未登录、进入后台)
     */
    public static void addAppDeviceInfo(Context context, AppStatus status) {
        Map<String, Object> body = new HashMap<>();
        body.put("appStatus", status.getValue());
        body.put("appVersion", DeviceUtils.getCurrVersionName(context));
        body.put("deviceDetail", DeviceUtils.getDeceiveDetail());
        // The success callback is empty, so this method does nothing with the reply.
        Networks.send(context, "addAppDeviceInfo", ADD_APP_DEVICE_INFO_URL, body, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }
        });
    }
}
