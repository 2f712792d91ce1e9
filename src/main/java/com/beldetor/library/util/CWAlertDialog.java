package com.beldetor.library.util;

import android.content.Context;

/**
 * 提示弹窗: the common dialog with only the positive button.
 */
public class CWAlertDialog extends CWCommomDialog {

    public CWAlertDialog(Context context, OnCloseListener listener) {
        super(context, listener);
        setOnlyShowPositiveButton("确定");
    }
}
