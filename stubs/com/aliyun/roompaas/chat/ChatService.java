// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a room's chat,
// its chat event handlers and its detail. There is no chat server here: no chat event reaches the
// handlers and the chat's detail (kept by the server) is never loaded, so getChatDetail gives null.
package com.aliyun.roompaas.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatService {

    private final List<SampleChatEventHandler> handlers = new ArrayList<>();

    public void addEventHandler(SampleChatEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public ChatDetail getChatDetail() {
        return null;
    }
}
