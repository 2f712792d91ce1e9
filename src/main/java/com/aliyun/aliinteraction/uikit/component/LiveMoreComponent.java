/*
 * Adds a "more" button that, for the room owner outside playback, opens a LiveMoreFragment panel
 * of broadcast controls: mute, camera off, camera switch, mirror, mute-all chat, link-mic
 * management and sharing. Toggle state lives in the outer view's boolean fields, so it survives
 * each panel, which is rebuilt on every click and then loaded from those fields. Each panel
 * callback proceeds only when ClickLookUtils.isFastClick() returns true, flips the matching field,
 * applies it through the pusher or message service, and updates the panel. The mute-all flag is
 * also refreshed from group statistics events and changes only after the server call succeeds.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.dingpaas.interaction.ImCancelMuteAllReq;
import com.alibaba.dingpaas.interaction.ImCancelMuteAllRsp;
import com.alibaba.dingpaas.interaction.ImGetGroupStatisticsRsp;
import com.alibaba.dingpaas.interaction.ImMuteAllReq;
import com.alibaba.dingpaas.interaction.ImMuteAllRsp;
import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.base.Error;
import com.aliyun.aliinteraction.enums.BroadcastType;
import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.aliinteraction.uikit.uibase.util.DialogUtil;
import com.aliyun.auiappserver.ClickLookUtils;
import com.aliyun.auiappserver.model.LiveModel;
import com.aliyun.auipusher.LivePusherService;

public class LiveMoreComponent extends FrameLayout implements ComponentHolder {

    private final Component component = new Component();

    public LiveMoreComponent(@NonNull Context context) {
        this(context, null);
    }

    public LiveMoreComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMoreComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the button layout into this FrameLayout. The whole view, not just a child,
        // receives the click.
        inflate(context, R.layout.ilr_view_live_client_more, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                component.handleMoreClick();
            }
        });

    }

    @Override
    public IComponent getComponent() {
        return component;
    }

    private class Component extends BaseComponent {

        /**
         * Holds at most one open panel of each kind. A new one replaces the old, and
         * onActivityDestroy clears both.
         */
        private LiveMoreFragment liveMoreFragment;
        private LiveShareFragment liveShareFragment;

        @Override
        public void onEnterRoomSuccess(LiveModel liveModel) {
            // Visible only to the room owner in a live (non-playback) session; otherwise the
            // button takes no space.
            boolean show = isOwner() && !needPlayback();
            LiveMoreComponent.this.setVisibility(show ? VISIBLE : GONE);
        }

        @Override
        public void onEvent(String key, Object... args) {
            if ("GetGroupStatisticsSuccess".equals(key)) {
                if (args.length > 0 && args[0] instanceof ImGetGroupStatisticsRsp) {
                    final ImGetGroupStatisticsRsp statisticsRsp = (ImGetGroupStatisticsRsp) args[0];
                    // Syncs the cached mute-all flag with the server statistics, so the next panel
                    // opens in the right state.
                    isMuteGroupAll = statisticsRsp.isMuteAll;
                    // The panel is touched only when it is attached and its view exists, because
                    // setJinYanLayout updates its views.
                    if (liveMoreFragment != null && liveMoreFragment.isAdded() && liveMoreFragment.getView() != null) {
                        liveMoreFragment.setJinYanLayout(isMuteGroupAll);
                    }
                }
            } else if ("UpdateManageCounter".equals(key)) {

            }
        }

        @Override
        public void onActivityDestroy() {
            // Dismiss failures, for example after state is saved, are swallowed. The references
            // are dropped either way so the fragments are not held past the activity.
            if (liveMoreFragment != null) {
                try {
                    liveMoreFragment.dismiss();
                } catch (Exception e) {

                }
                liveMoreFragment = null;
            }

            if (liveShareFragment != null) {
                try {
                    liveShareFragment.dismiss();
                } catch (Exception e) {

                }
                liveShareFragment = null;
            }
        }

        private LivePusherService getPusherService() {
            return liveService.getPusherService();
        }

        public void handleMoreClick() {
            // Closes any panel still open before building a new one, so two panels never stack.
            if (liveMoreFragment != null) {
                try {
                    liveMoreFragment.dismiss();
                } catch (Exception e) {

                }
                liveMoreFragment = null;
            }

            // Link-mic management appears only for an owner in link-mic mode who is not in
            // playback.
            boolean enableManage = isOwner() && supportLinkMic() && !needPlayback();
            liveMoreFragment = LiveMoreFragment.newInstance(getLiveId(), null, enableManage);
            liveMoreFragment.setListener(new LiveMoreFragment.OnListener() {
                @Override
                public void onMeiYanClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                }

                @Override
                public void onJingYinClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    // Flips push audio mute. In link-mic mode the mic status is also reported,
                    // where true means the mic is on, hence the negation; no callback is passed.
                    isMutePush = !isMutePush;
                    component.getPusherService().setMutePush(isMutePush);
                    if (component.supportLinkMic()) {
                        component.getMessageService().updateMicStatus(!isMutePush, null);
                    }
                    liveMoreFragment.setJingYinLayout(isMutePush);

                }

                @Override
                public void onZanTingClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    // The panel icon is updated before the camera call, and the link-mic camera
                    // status is sent as the inverse of the closed flag.
                    isCloseCamera = !isCloseCamera;
                    liveMoreFragment.setZanTingLayout(isCloseCamera);
                    if (component.supportLinkMic()) {
                        component.getMessageService().updateCameraStatus(!isCloseCamera, null);
                    }

                    if (isCloseCamera) {
                        component.getPusherService().closeCamera();
                    } else {
                        component.getPusherService().openCamera();
                    }

                }

                @Override
                public void onFanZhuanClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    // Switching camera keeps no flag here, so the panel is only told to refresh.
                    component.getPusherService().switchCamera();
                    liveMoreFragment.setFanZhuanLayout();
                }

                @Override
                public void onJingXiangClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    isMirror = !isMirror;
                    // Preview and push mirroring are set together so the host's view matches what
                    // viewers receive.
                    component.getPusherService().setPreviewMirror(isMirror);
                    component.getPusherService().setPushMirror(isMirror);
                    liveMoreFragment.setJingXiangLayout(isMirror);
                }

                @Override
                public void onJinYanClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    // The cached flag picks the action. Lifting the mute-all runs at once, while
                    // turning it on asks for confirmation first. In both cases the flag flips only
                    // in onSuccess, so a failure leaves it and the panel unchanged and shows a
                    // toast.
                    if (isMuteGroupAll) {
                        ImCancelMuteAllReq imCancelMuteAllReq = new ImCancelMuteAllReq();
                        imCancelMuteAllReq.groupId = getGroupId();
                        // Applies to the whole group with BroadcastType.ALL, mirroring the mute
                        // request below.
                        imCancelMuteAllReq.broadCastType = BroadcastType.ALL.getValue();
                        interactionService.cancelMuteAll(imCancelMuteAllReq, new Callback<ImCancelMuteAllRsp>() {
                            @Override
                            public void onSuccess(ImCancelMuteAllRsp data) {
                                isMuteGroupAll = false;
                                // The panel may have been dismissed or replaced before the
                                // callback arrives, so it is checked before updating.
                                if (liveMoreFragment != null && liveMoreFragment.isAdded() && liveMoreFragment.getView() != null) {
                                    liveMoreFragment.setJinYanLayout(isMuteGroupAll);
                                }
                            }

                            @Override
                            public void onError(Error error) {
                                showToast("取消全员禁言失败, " + error.msg);
                            }
                        });

                    } else {
                        DialogUtil.confirm(activity, "是否开启全员禁言？", new Runnable() {
                            @Override
                            public void run() {
                                ImMuteAllReq imMuteAllReq = new ImMuteAllReq();
                                imMuteAllReq.groupId = getGroupId();
                                imMuteAllReq.broadCastType = BroadcastType.ALL.getValue();
                                interactionService.muteAll(imMuteAllReq, new Callback<ImMuteAllRsp>() {
                                    @Override
                                    public void onSuccess(ImMuteAllRsp data) {
                                        isMuteGroupAll = true;
                                        if (liveMoreFragment != null && liveMoreFragment.isAdded() && liveMoreFragment.getView() != null) {
                                            liveMoreFragment.setJinYanLayout(isMuteGroupAll);
                                        }
                                    }

                                    @Override
                                    public void onError(Error error) {
                                        showToast("全员禁言失败, " + error.msg);
                                    }
                                });
                            }
                        });
                    }

                }

                @Override
                public void onLianMaiClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    // Link-mic management is not handled here. It is posted as the
                    // LinkMicManageClick event for whichever component listens for it.
                    Component.this.postEvent("LinkMicManageClick");
                    liveMoreFragment.setLianMaiLayout();
                }

                @Override
                public void onFenXiangClick(String event, String key) {
                    if (!ClickLookUtils.isFastClick()) {
                        return;
                    }
                    liveMoreFragment.setFenXiangLayout();

                    // Any earlier share panel is dismissed first so that only one is shown.
                    if (liveShareFragment != null) {
                        try {
                            liveShareFragment.dismiss();
                        } catch (Exception e) {

                        }
                        liveShareFragment = null;
                    }

                    liveShareFragment = LiveShareFragment.newInstance();
                    // Showing the fragment requires the hosting activity to be a FragmentActivity;
                    // the cast fails otherwise.
                    liveShareFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "LiveShareFragment");
                }
            });
            // The panel builds its toggles as off. showNow creates its views at once, so they can
            // take the states kept here.
            liveMoreFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "LiveMoreFragment");
            // These four toggles reload from the outer fields. Camera switching has no saved
            // state, so it is not restored.
            liveMoreFragment.setJingYinLayout(isMutePush);
            liveMoreFragment.setZanTingLayout(isCloseCamera);
            liveMoreFragment.setJingXiangLayout(isMirror);
            liveMoreFragment.setJinYanLayout(isMuteGroupAll);
        }

        /**
         * Push state is kept in the shared LiveContext rather than in this component.
         */
        private boolean isPushing() {
            return liveContext.isPushing();
        }

        private void setPushing(boolean pushing) {
            liveContext.setPushing(pushing);
        }
    }

    /**
     * These flags live on the outer view, not the panel, so they outlast each LiveMoreFragment.
     * All start false, matching a fresh panel.
     */
    private boolean isMutePush = false;
    private boolean isMutePlay = false;
    private boolean isMirror = false;
    private boolean isPlaying = false;
    /**
     * Set by mute-all success callbacks and by statistics events. It decides whether the mute-all
     * button cancels or enables.
     */
    private boolean isMuteGroupAll = false;
    private boolean isCloseCamera = false;
}
