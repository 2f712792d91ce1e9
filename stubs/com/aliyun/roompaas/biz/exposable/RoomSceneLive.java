// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): the live-scene
// service. A live's detail is kept by the live server, which isn't here, so asking for it fails (on
// the main thread).
package com.aliyun.roompaas.biz.exposable;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingpaas.scenelive.SceneGetLiveDetailRsp;
import com.aliyun.roompaas.base.exposable.Callback;

public class RoomSceneLive {

    public void getLiveDetail(final String liveId, final Callback<SceneGetLiveDetailRsp> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError("no live server for live " + liveId);
            }
        });
    }
}
