// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a custom chat
// message; its JSON text.
package com.aliyun.roompaas.chat.exposable.event;

public class CustomMessageEvent {

    public String data;
}
