// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): what a
// live-room page hands to its components: the page, the entered room, whether the current user owns
// it, the live status, and the room's components (its EventManager). LiveRoomActivity builds it.
package com.aliyun.standard.liveroom.lib;

import android.app.Activity;

import com.aliyun.roompaas.biz.RoomChannel;
import com.aliyun.roompaas.biz.exposable.enums.LiveStatus;
import com.aliyun.standard.liveroom.lib.component.EventManager;

public class LiveContext {

    private final Activity activity;
    private final RoomChannel roomChannel;
    private final boolean owner;
    private final LiveStatus liveStatus;
    private final EventManager eventManager = new EventManager();

    public LiveContext(Activity activity, RoomChannel roomChannel, boolean owner,
                       LiveStatus liveStatus) {
        this.activity = activity;
        this.roomChannel = roomChannel;
        this.owner = owner;
        this.liveStatus = liveStatus;
    }

    public Activity getActivity() {
        return activity;
    }

    public RoomChannel getRoomChannel() {
        return roomChannel;
    }

    public boolean isOwner() {
        return owner;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
