// Stand-in for the Aliyun RoomPaaS SDK's UI base (not served by any registry): a confirm dialog
// that runs the caller's first action on 确定 and its second on 取消.
package com.aliyun.roompaas.uibase.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    public static void confirm(Context context, String message, final Runnable onConfirm,
                               final Runnable onCancel) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
