// Stand-in for the Aliyun interaction SDK's UI kit (not served by any registry): a confirm dialog
// that runs the caller's action on 确定 and closes on 取消.
package com.aliyun.aliinteraction.uikit.uibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

    public static void confirm(Activity activity, String message, final Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
