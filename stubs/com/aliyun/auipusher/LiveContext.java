// Stand-in for the Aliyun AUI pusher SDK (camera capture and stream push to a live server, which
// can't run here): what a live-room page hands to its components. It holds the page, the live and
// IM group ids, whether the current user owns the room, the live status and whether the room is
// pushing, the room's services, and the components that have joined it, to which postEvent delivers
// events. The page that builds it (the SDK's live-room page) is not in the tree.
package com.aliyun.auipusher;

import android.app.Activity;

import com.aliyun.aliinteraction.common.biz.exposable.enums.LiveStatus;
import com.aliyun.aliinteraction.interaction.InteractionService;
import com.aliyun.aliinteraction.roompaas.message.MessageService;
import com.aliyun.aliinteraction.uikit.core.IComponent;

import java.util.ArrayList;
import java.util.List;

public class LiveContext {

    private final Activity activity;
    private final String liveId;
    private final String groupId;
    private final boolean owner;
    private final LiveStatus liveStatus;
    private boolean pushing;
    private final LiveService liveService = new LiveService();
    private final InteractionService interactionService = new InteractionService();
    private final MessageService messageService = new MessageService();
    private final List<IComponent> components = new ArrayList<>();

    public LiveContext(Activity activity, String liveId, String groupId, boolean owner,
                       LiveStatus liveStatus) {
        this.activity = activity;
        this.liveId = liveId;
        this.groupId = groupId;
        this.owner = owner;
        this.liveStatus = liveStatus;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isOwner() {
        return owner;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }

    public LiveService getLiveService() {
        return liveService;
    }

    public InteractionService getInteractionService() {
        return interactionService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    /** Joins a component to the room, so that it gets the room's events. */
    public void addComponent(IComponent component) {
        if (!components.contains(component)) {
            components.add(component);
        }
    }

    /** Hands an event to every component of the room, in the order they joined. */
    public void postEvent(String event, Object... args) {
        for (IComponent component : new ArrayList<>(components)) {
            component.onEvent(event, args);
        }
    }
}
