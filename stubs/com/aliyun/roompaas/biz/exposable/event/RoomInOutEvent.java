// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): someone entered
// or left the room; the room's viewer count after it.
package com.aliyun.roompaas.biz.exposable.event;

public class RoomInOutEvent {

    public int uv;
}
