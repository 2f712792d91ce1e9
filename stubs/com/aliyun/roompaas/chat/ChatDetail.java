// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a room chat's
// detail, its like count.
package com.aliyun.roompaas.chat;

public class ChatDetail {

    public int likeCount;
}
