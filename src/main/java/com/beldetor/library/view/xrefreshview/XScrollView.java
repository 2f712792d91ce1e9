/*
 * A ScrollView that passes scroll offset changes and touch-driven scroll states to one optional
 * listener. onScrollChanged forwards the offsets unchanged. onTouchEvent maps finger moves to the
 * touch-scroll state and finger lift or cancel to idle, each time with whether the content can
 * still scroll down. With no listener set, both overrides only call the superclass.
 */
package com.beldetor.library.view.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and when a touch scroll starts and ends.
 */
public class XScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * @param scrollState one of AbsListView.OnScrollListener's SCROLL_STATE_ values
         * @param arriveBottom whether the content is scrolled to its end
         */
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            int action = ev.getAction();
            // Every ACTION_MOVE reports again, so the listener gets the touch-scroll state many
            // times during one drag; ACTION_DOWN reports nothing.
            if (action == MotionEvent.ACTION_MOVE) {
                onScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, isAtBottom());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_IDLE, isAtBottom());
            }
        }
        // The listener is called before the base class handles the event, so isAtBottom reflects
        // the position before this event's movement. Idle is reported on finger lift even if the
        // base class then starts a fling.
        return super.onTouchEvent(ev);
    }

    private boolean isAtBottom() {
        // canScrollVertically(1) is false once nothing more lies below; content shorter than the
        // view therefore also counts as at the bottom.
        return !canScrollVertically(1);
    }
}
