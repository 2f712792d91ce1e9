// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a room event
// handler whose handlers do nothing until a component overrides the ones it wants.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;

public class SampleRoomEventHandler {

    public void onEnterOrLeaveRoom(RoomInOutEvent event) {
    }
}
