// Stand-in for the Aliyun interaction SDK's UI kit (the live-room IM and room service, which can't
// run here): the base of a live-room component. onInit joins it to the room's LiveContext and takes
// from it the page, the live and message services and the room's facts; postEvent reaches every
// component of the room. The other hooks do nothing until a component overrides them.
package com.aliyun.aliinteraction.uikit.core;

import android.app.Activity;
import android.widget.Toast;

import com.aliyun.aliinteraction.interaction.InteractionService;
import com.aliyun.aliinteraction.roompaas.message.MessageService;
import com.aliyun.auiappserver.model.LiveModel;
import com.aliyun.auipusher.LiveContext;
import com.aliyun.auipusher.LiveService;

public class BaseComponent implements IComponent {

    protected Activity activity;
    protected LiveContext liveContext;
    protected LiveService liveService;
    protected InteractionService interactionService;

    @Override
    public void onInit(LiveContext liveContext) {
        this.liveContext = liveContext;
        activity = liveContext.getActivity();
        liveService = liveContext.getLiveService();
        interactionService = liveContext.getInteractionService();
        liveContext.addComponent(this);
    }

    @Override
    public void onEnterRoomSuccess(LiveModel liveModel) {
    }

    @Override
    public void onEvent(String event, Object... args) {
    }

    @Override
    public void onActivityDestroy() {
    }

    /** Hands an event to every component of the room; nothing before onInit. */
    public void postEvent(String event, Object... args) {
        if (liveContext != null) {
            liveContext.postEvent(event, args);
        }
    }

    public boolean isOwner() {
        return liveContext != null && liveContext.isOwner();
    }

    /**
     * Whether the room plays back a recording of its ended live. The stand-in has no recordings,
     * so a room always shows its live.
     */
    public boolean needPlayback() {
        return false;
    }

    /**
     * Whether viewers can join the anchor on the mic. That needs an RTC service, which the
     * stand-in doesn't have.
     */
    public boolean supportLinkMic() {
        return false;
    }

    public String getLiveId() {
        return liveContext == null ? null : liveContext.getLiveId();
    }

    public String getGroupId() {
        return liveContext == null ? null : liveContext.getGroupId();
    }

    public MessageService getMessageService() {
        return liveContext.getMessageService();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
