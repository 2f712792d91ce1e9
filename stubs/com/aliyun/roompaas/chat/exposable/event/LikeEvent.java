// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): someone liked the
// live; the room's like count after it.
package com.aliyun.roompaas.chat.exposable.event;

public class LikeEvent {

    public int likeCount;
}
