/*
 * Shows a small-window overlay only to viewers, not to the room owner, and hides it while a
 * mic-link application or join is in progress. The inner component receives the room context and
 * events from the component framework and toggles this view's visibility. Tapping the shrink
 * button posts ShowFloatWindow back through that same component.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.aliinteraction.uikit.R;
import com.aliyun.aliinteraction.uikit.core.BaseComponent;
import com.aliyun.aliinteraction.uikit.core.ComponentHolder;
import com.aliyun.aliinteraction.uikit.core.IComponent;
import com.aliyun.auipusher.LiveContext;

public class LiveSmallWindowComponent extends FrameLayout implements ComponentHolder {

    private final Component component = new Component();

    private class Component extends BaseComponent {

        @Override
        public void onInit(LiveContext context) {
            super.onInit(context);
            setDisplay(!isOwner());
        }

        /**
         * Any event other than the two mic-link ones reapplies the owner rule, so a viewer's
         * window reappears on the next unrelated event.
         */
        @Override
        public void onEvent(String event, Object... args) {
            try {
                switch (event) {
                    case "ApplyJoinLinMic":
                    case "JoinLinMic":
                        setDisplay(false);
                        break;
                    default:
                        setDisplay(!isOwner());
                        break;
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Starts hidden until onInit applies the owner check, so the owner never sees it appear
     * briefly.
     */
    public LiveSmallWindowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ilr_view_live_small_window, this);
        setDisplay(false);
        findViewById(R.id.flShrink).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                component.postEvent("ShowFloatWindow");
            }
        });
    }

    private void setDisplay(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public IComponent getComponent() {
        return component;
    }
}
