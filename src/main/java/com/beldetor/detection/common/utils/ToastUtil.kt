/*
 * Shows short toasts through the application context rather than the context passed in.
 */
package com.beldetor.detection.common.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, msg: String) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
