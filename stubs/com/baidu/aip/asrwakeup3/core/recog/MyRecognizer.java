// Stand-in for the Baidu speech recognition SDK (not served by any registry; recognition runs on
// Baidu servers): a recogniser with no
// recognition service behind it. start() reports that it listens; stop() ends the take with no
// result (error 2, "no speech service"); cancel() ends it without a report; after release() it
// reports nothing.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {

    public static final int ERROR_NO_SERVICE = 2;

    private final IRecogListener listener;
    private boolean listening;
    private boolean released;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        if (released) {
            return;
        }
        listening = true;
        listener.onAsrReady();
    }

    public void stop() {
        if (released || !listening) {
            return;
        }
        listening = false;
        listener.onAsrFinishError(ERROR_NO_SERVICE, "no speech service");
    }

    public void cancel() {
        listening = false;
    }

    public void release() {
        listening = false;
        released = true;
    }
}
