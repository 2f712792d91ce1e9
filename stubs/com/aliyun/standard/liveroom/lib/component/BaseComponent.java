// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): the
// base of a live-room component. onInit joins it to the room's EventManager and takes from the
// LiveContext the page and the room's services; postEvent reaches every component of the room. The
// other hooks do nothing until a component overrides them.
package com.aliyun.standard.liveroom.lib.component;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.biz.RoomChannel;
import com.aliyun.roompaas.chat.ChatService;
import com.aliyun.roompaas.live.LiveService;
import com.aliyun.standard.liveroom.lib.LiveContext;

public class BaseComponent implements IComponent {

    protected Activity activity;
    protected LiveContext liveContext;
    protected RoomChannel roomChannel;
    protected ChatService chatService;
    protected LiveService liveService;
    protected EventManager eventManager;

    @Override
    public void onInit(LiveContext liveContext) {
        this.liveContext = liveContext;
        activity = liveContext.getActivity();
        roomChannel = liveContext.getRoomChannel();
        chatService = roomChannel.getChatService();
        liveService = roomChannel.getLiveService();
        eventManager = liveContext.getEventManager();
        eventManager.register(this);
    }

    @Override
    public void onEnterRoomSuccess(RoomDetail roomDetail) {
    }

    @Override
    public void onEvent(String action, Object... args) {
    }

    /** Hands an event to every component of the room; nothing before onInit. */
    public void postEvent(String action, Object... args) {
        if (eventManager != null) {
            eventManager.post(action, args);
        }
    }

    public boolean isOwner() {
        return liveContext != null && liveContext.isOwner();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
