/*
 * Adds an icon button for opening the goods panel, shown only to the room owner. A click is handed
 * to the inner component, which closes any panel it opened before and opens a fresh one for the
 * current live room when the user is its anchor. When the activity is destroyed, the component
 * closes the panel it holds and drops its reference.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.dingpaas.interaction.ImGetGroupStatisticsRsp;
import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.aliyun.auiappserver.model.CWLiveRoom;
import com.aliyun.auipusher.LiveContext;

public class LiveGoodsComponent extends FrameLayout implements ComponentHolder {
    private final Component component = new Component();

    private ImageView ivIcon = null;

    public LiveGoodsComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ilr_view_live_goods, this);

        ivIcon = findViewById(R.id.ivIcon);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                component.handleGoodsClick();
            }
        });
    }

    @Override
    public IComponent getComponent() {
        return component;
    }

    private class Component extends BaseComponent {
        private LiveGoodsFragment liveGoodsFragment = null;

        @Override
        public void onInit(LiveContext liveContext) {
            super.onInit(liveContext);
            // Visibility is decided once at init from the owner flag, so viewers never see the
            // button.
            LiveGoodsComponent.this.setVisibility(isOwner() ? VISIBLE : GONE);
        }

        @Override
        public void onEvent(String eventID, Object... params) {
            try {
                if ("GetGroupStatisticsSuccess".equals(eventID)) {
                    if (params.length > 0 && params[0] instanceof ImGetGroupStatisticsRsp) {
                        ImGetGroupStatisticsRsp data = (ImGetGroupStatisticsRsp) params[0];

                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onActivityDestroy() {
            try {
                // The try also covers the case where no panel was opened, since the field is then
                // null.
                liveGoodsFragment.dismiss();
            } catch (Exception e) {
            }
            liveGoodsFragment = null;
        }

        private void handleGoodsClick() {
            try {
                // Any previous panel is closed and dropped first, so at most one panel opened by
                // this component is held at a time.
                liveGoodsFragment.dismiss();
            } catch (Exception e) {
            }
            liveGoodsFragment = null;

            CWLiveRoom liveRoom = SDKCWUserUtils.getCurrentLiveRoom(LiveGoodsComponent.this.getContext());
            // A new panel is opened only when the stored current room exists and marks the user as
            // anchor, using that room's live ID and room ID; otherwise the click only closes the
            // old panel.
            if (liveRoom != null && liveRoom.isAnchor()) {
                liveGoodsFragment = LiveGoodsFragment.newInstance(liveRoom.getLiveID(), liveRoom.getLiveRoomID(), null);
                liveGoodsFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "LiveGoodsFragment");
            }
        }
    }
}
