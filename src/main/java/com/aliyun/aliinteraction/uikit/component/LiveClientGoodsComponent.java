/*
 * A clickable frame view that lets non-owners open a goods list dialog for the current live room.
 * The constructor inflates the layout and sends clicks to the inner Component. At init, that
 * component hides the view for the owner. On each click it dismisses any earlier dialog, builds a
 * new one from the current room, and relays item clicks as an event. Click handling and activity
 * destroy share the dialog reference, and both dismiss and clear it.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.aliyun.auiappserver.model.CWLiveRoom;
import com.aliyun.auiappserver.model.CWProductItem;
import com.aliyun.auipusher.LiveContext;

/**
 * 观众，商品
 */
public class LiveClientGoodsComponent extends FrameLayout implements ComponentHolder {

    private final Component component = new Component();

    public LiveClientGoodsComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ilr_view_live_client_goods, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the whole frame go through this one path.
                component.handleGoodsClick();
            }
        });
    }

    @Override
    public IComponent getComponent() {
        return component;
    }

    private class Component extends BaseComponent {

        @Override
        public void onInit(@NonNull LiveContext liveContext) {
            super.onInit(liveContext);
            // Owners never see the entry, and everyone else does.
            LiveClientGoodsComponent.this.setVisibility(isOwner() ? GONE : VISIBLE);
        }

        /**
         * Holds at most one dialog. It is null before the first click that finds a room, and after
         * it is cleared.
         */
        private LiveClientGoodsFragment liveClientGoodsFragment;

        @Override
        public void onActivityDestroy() {
            try {
                // When no dialog exists yet, this throws a NullPointerException, which the catch
                // swallows.
                liveClientGoodsFragment.dismiss();
            } catch (Exception ignore) {
            }
            liveClientGoodsFragment = null;
        }

        private void handleGoodsClick() {
            try {
                // Dismissing first means repeated clicks replace the dialog instead of stacking
                // new ones.
                liveClientGoodsFragment.dismiss();
            } catch (Exception ignore) {
            }
            liveClientGoodsFragment = null;

            CWLiveRoom cwLiveRoom = SDKCWUserUtils.getCurrentLiveRoom(LiveClientGoodsComponent.this.getContext());
            // With no current room, nothing is shown and the field stays null.
            if (cwLiveRoom != null) {
                liveClientGoodsFragment = LiveClientGoodsFragment.newInstance(cwLiveRoom.getLiveID(), cwLiveRoom.getLiveRoomID(), null, cwLiveRoom.isAnchor());
                liveClientGoodsFragment.setOnListener(new LiveClientGoodsFragment.OnListener() {
                    @Override
                    public void clickItem(CWProductItem cwProductItem) {
                        component.postEvent("ShowFloatWindowToVehicleDetail", cwProductItem);
                    }
                });
                // The cast throws ClassCastException unless the host activity is a
                // FragmentActivity.
                liveClientGoodsFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "LiveClientGoodsFragment");
            }
        }
    }


}
