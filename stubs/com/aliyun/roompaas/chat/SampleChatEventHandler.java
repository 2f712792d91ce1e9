// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a chat event
// handler whose handlers do nothing until a component overrides the ones it wants.
package com.aliyun.roompaas.chat;

import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent;
import com.aliyun.roompaas.chat.exposable.event.LikeEvent;

public class SampleChatEventHandler {

    public void onCustomMessageReceived(CustomMessageEvent event) {
    }

    public void onLikeReceived(LikeEvent event) {
    }
}
