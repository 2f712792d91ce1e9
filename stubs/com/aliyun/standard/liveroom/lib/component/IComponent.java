// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): a
// live-room component as its page drives it: set up with the room, told when the room is entered,
// handed the room's events.
package com.aliyun.standard.liveroom.lib.component;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.standard.liveroom.lib.LiveContext;

public interface IComponent {

    void onInit(LiveContext liveContext);

    void onEnterRoomSuccess(RoomDetail roomDetail);

    void onEvent(String action, Object... args);
}
