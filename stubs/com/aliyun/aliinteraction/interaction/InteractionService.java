// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): group management of a room. It remembers which IM groups have every member muted and
// reports each change as a success on the main thread.
package com.aliyun.aliinteraction.interaction;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingpaas.interaction.ImCancelMuteAllReq;
import com.alibaba.dingpaas.interaction.ImCancelMuteAllRsp;
import com.alibaba.dingpaas.interaction.ImMuteAllReq;
import com.alibaba.dingpaas.interaction.ImMuteAllRsp;
import com.aliyun.aliinteraction.base.Callback;

import java.util.HashSet;
import java.util.Set;

public class InteractionService {

    private final Set<String> mutedGroups = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void muteAll(ImMuteAllReq req, final Callback<ImMuteAllRsp> callback) {
        mutedGroups.add(req.groupId);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ImMuteAllRsp());
            }
        });
    }

    public void cancelMuteAll(ImCancelMuteAllReq req, final Callback<ImCancelMuteAllRsp> callback) {
        mutedGroups.remove(req.groupId);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ImCancelMuteAllRsp());
            }
        });
    }
}
