/*
 * Keeps at most one loading dialog in a static field: each show dismisses the previous one first,
 * and dismiss clears the field even when dismissing throws.
 */
package com.beldetor.library.web.utils;

import android.app.Activity;
import android.content.Context;

import com.beldetor.library.view.xui.dialog.LoadingDialog;

/**
 * 网页加载框: one loading dialog at a time.
 */
public class ProgressDialogUtil {

    private static LoadingDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        dismiss();
        // Nothing is shown for a null context or an activity that is finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            progressDialog = Utils.createProgressDialog(context, message);
            progressDialog.show();
        } catch (Exception e) {
            // A failed create or show leaves the field null, so a later dismiss has nothing to act
            // on.
            progressDialog = null;
        }
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "加载中...");
    }

    public static void dismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Cleared outside the try, so a dismiss that throws still drops the reference.
        progressDialog = null;
    }

    /**
     * 关闭并释放加载框
     */
    public static void release() {
        dismiss();
    }
}
