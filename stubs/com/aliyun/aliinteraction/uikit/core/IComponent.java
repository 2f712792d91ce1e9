// Stand-in for the Aliyun interaction SDK's UI kit (the live-room IM and room service, which can't
// run here): a live-room component as its page drives it: set up with the room, told when the room
// is entered, handed the room's events, told when the page goes away.
package com.aliyun.aliinteraction.uikit.core;

import com.aliyun.auiappserver.model.LiveModel;
import com.aliyun.auipusher.LiveContext;

public interface IComponent {

    void onInit(LiveContext liveContext);

    void onEnterRoomSuccess(LiveModel liveModel);

    void onEvent(String event, Object... args);

    void onActivityDestroy();
}
