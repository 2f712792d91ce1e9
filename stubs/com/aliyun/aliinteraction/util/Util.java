// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): hands a result to a Callback on the main thread; a null callback is skipped.
package com.aliyun.aliinteraction.util;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.base.Error;
import com.aliyun.aliinteraction.error.Errors;

public class Util {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void callSuccess(final Callback<Void> callback) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }

    public static void callError(final Callback<?> callback, Errors errors) {
        if (callback != null) {
            final Error error = new Error(errors.name(), errors.getMessage());
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }
}
