/*
 * Shows a prompt listing permissions the user must enable by hand and, on confirmation, opens the
 * app's permission settings through AndPermission's SettingService.
 */
package com.beldetor.library.util.permission;

import android.content.Context;
import android.text.TextUtils;

import com.beldetor.library.util.Utils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/***
 * 设置跳转
 */

public final class PermissionSetting {
    /**
     * Used both to build the SettingService and to show the prompt.
     */
    private final Context mContext;

    public PermissionSetting(Context context) {
        mContext = context;
    }

    /**
     * 显示设置窗口.
     *
     * @param permissions 需要开启的权限
     */
    public void showSetting(List<String> permissions) {
        final SettingService settingService = AndPermission.permissionSetting(mContext);

        // 拼接为一个字符串，在设置的dialog中提示用户。
        String message = String.format("我们需要以下权限，请在设置中为我们开启：\n\n%1$s", TextUtils.join("\n", Permission.transformText(mContext, permissions)));
        // The readable permission names, one per line, go into a Utils.fullAlert prompt;
        // confirming runs execute to open settings, declining calls cancel.
        Utils.fullAlert(mContext, message, new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                settingService.execute();//跳转到设置
            }

            @Override
            public void cancelAlert() {
                settingService.cancel();//取消
            }
        });
    }
}
