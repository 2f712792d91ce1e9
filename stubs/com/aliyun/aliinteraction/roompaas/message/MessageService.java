// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): a room's message channel. It keeps the room's message listeners and the member's mic and
// camera status; a status change reports success on the main thread. There is no IM server here, so
// no message reaches the listeners.
package com.aliyun.aliinteraction.roompaas.message;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.roompaas.message.listener.SimpleOnMessageListener;

import java.util.ArrayList;
import java.util.List;

public class MessageService {

    private final List<SimpleOnMessageListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean micOpen = true;
    private boolean cameraOpen = true;

    public void addMessageListener(SimpleOnMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void updateMicStatus(boolean open, Callback<Void> callback) {
        micOpen = open;
        succeed(callback);
    }

    public void updateCameraStatus(boolean open, Callback<Void> callback) {
        cameraOpen = open;
        succeed(callback);
    }

    private void succeed(final Callback<Void> callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }
}
