// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): the engine,
// giving the live-scene service.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.base.exposable.Result;
import com.aliyun.roompaas.biz.exposable.RoomSceneLive;

public class RoomEngine {

    private static final RoomEngine INSTANCE = new RoomEngine();

    private final RoomSceneLive roomSceneLive = new RoomSceneLive();

    public static RoomEngine getInstance() {
        return INSTANCE;
    }

    public Result<RoomSceneLive> getRoomSceneLive() {
        return new Result<>(true, roomSceneLive, null);
    }
}
