/*
 * Opens the dialer or SMS screen and runs AndPermission runtime requests, reporting results to a
 * PermissionCallback and sending always-denied permissions to PermissionSetting's settings prompt.
 */
package com.beldetor.library.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

public class PermissionUtils {
    //权限工具类
    private Context mContext;
    private Rationale mRationale;
    private PermissionSetting mSetting;

    public PermissionUtils(Context context) {
        this.mContext = context;
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this.mContext);
    }

    /**
     * 打电话
     */
    public void callPhone(String phoneNumber) {
        // The string is parsed unchanged, so it must already carry its scheme, such as tel:.
        Uri callUri = Uri.parse(phoneNumber);
        callPhone(callUri);
    }

    /**
     * 打电话
     */
    public void callPhone(Uri callUri) {
        try {
            // 用intent打开拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
            // ACTION_DIAL only opens the dialer with the number filled in; the new-task flag lets
            // a non-Activity context start it, and any failure is printed, not thrown.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新任务
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendSMS(String phoneNumber) {
        Uri smsToUri = Uri.parse(phoneNumber);
        sendSMS(smsToUri);
    }

    public void sendSMS(Uri smsToUri) {
        // Unlike callPhone, no new-task flag is set and no exception is caught, so a failure to
        // start reaches the caller.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        mContext.startActivity(intent);  //启动短信界面
    }

    /**
     * 权限请求
     *
     * @param callback 请求结果回调
     */
    public void requestPermission(final PermissionCallback callback, String... permissions) {
        // A grant calls agreed; a denial calls denied first and then, if AndPermission reports an
        // always-denied permission among them, shows the settings prompt. A null callback skips
        // only the callback calls.
        AndPermission.with(mContext)
                .permission(permissions)
                .rationale(mRationale) //策略
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.agreed();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.denied();
                        }
                        // 用户选择了拒绝并且不再提醒时，引导到设置中开启
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

}
