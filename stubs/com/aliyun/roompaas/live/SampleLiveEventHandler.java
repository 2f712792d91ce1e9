// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a live event
// handler whose handlers do nothing until a component overrides the ones it wants.
package com.aliyun.roompaas.live;

import com.aliyun.roompaas.live.exposable.event.LiveCommonEvent;

public class SampleLiveEventHandler {

    public void onLiveStarted(LiveCommonEvent event) {
    }

    public void onLiveStopped(LiveCommonEvent event) {
    }
}
