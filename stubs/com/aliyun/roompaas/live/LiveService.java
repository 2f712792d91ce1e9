// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a room's live,
// its id and its live event handlers. There is no live server here, so no live event reaches the
// handlers.
package com.aliyun.roompaas.live;

import java.util.ArrayList;
import java.util.List;

public class LiveService {

    private final String instanceId;
    private final List<SampleLiveEventHandler> handlers = new ArrayList<>();

    public LiveService(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void addEventHandler(SampleLiveEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
