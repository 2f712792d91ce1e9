// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): an entered room,
// its id, its room event handlers, and its chat and live services. There is no room server here, so
// no room event reaches the handlers.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.chat.ChatService;
import com.aliyun.roompaas.live.LiveService;

import java.util.ArrayList;
import java.util.List;

public class RoomChannel {

    private final String roomId;
    private final List<SampleRoomEventHandler> handlers = new ArrayList<>();
    private final ChatService chatService = new ChatService();
    private final LiveService liveService;

    public RoomChannel(String roomId, String liveId) {
        this.roomId = roomId;
        liveService = new LiveService(liveId);
    }

    public String getRoomId() {
        return roomId;
    }

    public void addEventHandler(SampleRoomEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public ChatService getChatService() {
        return chatService;
    }

    public LiveService getLiveService() {
        return liveService;
    }
}
