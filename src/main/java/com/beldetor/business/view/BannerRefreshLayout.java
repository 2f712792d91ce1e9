/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children and can switch off the child
 * scroll-up check. Interception records the down point and compares later movement against it. A
 * move wider than it is tall is not intercepted, and once that horizontal distance reaches 100 px,
 * nothing more is intercepted until the next down.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BannerRefreshLayout extends SwipeRefreshLayout {

    public BannerRefreshLayout(Context context) {
        super(context);
    }

    public BannerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float lastX = 0;
    private float lastY = 0;
    private boolean isMovePic = false;
    private boolean isScrollEnabled = true;

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    /**
     * 上滚判断
     */
    @Override
    public boolean canChildScrollUp(){
        // With scrolling disabled, the child is treated as being at its top, so a pull may start a
        // refresh wherever the child is scrolled.
        boolean isScrollUp = false;
        if(isScrollEnabled)
            isScrollUp = super.canChildScrollUp();
        return isScrollUp;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    isMovePic = false;
                    return super.onInterceptTouchEvent(event);

                default:
                    // For example, dx 120 and dy 30 is not intercepted and sets isMovePic, so a
                    // later dx 20 and dy 50 is still not intercepted. dx 60 and dy 10 is not
                    // intercepted but leaves the flag unset.
                    int eventX = (int) Math.abs(event.getX() - lastX);
                    int eventY = (int) Math.abs(event.getY() - lastY);
                    if (eventX > eventY) {
                        if (eventX >= 100)
                            isMovePic = true;
                        return false;
                    }

                    if (isMovePic)
                        return false;
                    else
                        return super.onInterceptTouchEvent(event);
            }

        }
        // A disabled layout never intercepts.
        return false;
    }
}
