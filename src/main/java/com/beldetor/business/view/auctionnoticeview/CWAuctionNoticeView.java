/*
 * Floating container that the user can drag around the screen; on release it slides to the right
 * edge and reports the touch to a click listener it stores itself. onInterceptTouchEvent leaves a
 * plain tap to the children but takes over the gesture at the first move. From then on
 * onTouchEvent positions the view with setX and setY, clamped to the screen and view sizes
 * recorded in onDraw.
 */
package com.beldetor.business.view.auctionnoticeview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.martin.animationstudy.util.ScreenUtil;

public class CWAuctionNoticeView extends RelativeLayout {

    /**
     * Finger offset inside this view at the down event; subtracting it keeps the grabbed point
     * under the finger while dragging.
     */
    private float touchX;
    private float touchY;
    /**
     * This view's size and the screen size, refreshed on each onDraw and zero until the first
     * draw.
     */
    private float width;
    private float height;

    private int screenWidth;
    private int screenHeight;
    private OnClickListener onClickListener;

    public CWAuctionNoticeView(Context context) {
        super(context);
        barHeight = ScreenUtil.INSTANCE.getStatusHeight(context);
    }

    public CWAuctionNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = ScreenUtil.INSTANCE.getStatusHeight(context);
    }

    /**
     * Does not call super, so the framework's own click handling never sees this listener;
     * onTouchEvent calls it on each up it receives.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        screenWidth = ScreenUtil.INSTANCE.getScreenWidth(getContext());
        screenHeight = ScreenUtil.INSTANCE.getScreenHeight(getContext());
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    /**
     * Status bar height, subtracted because raw coordinates count from the top of the screen.
     */
    int barHeight = 0;
    boolean isDrag2 = false;

    /**
     * The down is recorded here too because a child may consume it, and then onTouchEvent never
     * sees it; returning true on a move takes over the rest of the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.i("CWAuctionNoticeView", "onInterceptTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag2 = false;
                touchX = event.getX();
                touchY = event.getY();
                Log.i("CWAuctionNoticeView", "onInterceptTouchEvent ACTION_DOWN");
                return false;
            case MotionEvent.ACTION_MOVE:
                isDrag2 = true;
                Log.i("CWAuctionNoticeView", "onInterceptTouchEvent ACTION_MOVE");
                //不要用这个isDrag，这个值要在OnTouch()中才会赋值；
                //onInterceptTouchEvent()在OnTouch()之前就已经调用了；
                return true;
            case MotionEvent.ACTION_UP:
                Log.i("CWAuctionNoticeView", "onInterceptTouchEvent ACTION_UP" + (isDrag2 ? "true" : "false"));
                return isDrag2;
            default:
                Log.i("CWAuctionNoticeView", "onInterceptTouchEvent default result:" + (super.onInterceptTouchEvent(event) ? "true" : "false"));
                return super.onInterceptTouchEvent(event);
        }
    }

    boolean isDrag = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                Log.i("CWAuctionNoticeView", "onTouchEvent ACTION_DOWN");
                //清除动画效果
                clearAnimation();
                //记录触屏坐标
                touchX = event.getX();
                touchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                Log.i("CWAuctionNoticeView", "onTouchEvent ACTION_MOVE");
                float x;
                float y;
                //getRawY触屏坐标系
                y = event.getRawY() - touchY - barHeight;
                x = event.getRawX() - touchX;
                //不能超过屏幕边界
                if (x < 0) {
                    x = 0;
                } else if (x + width > screenWidth) {
                    x = screenWidth - width;
                }
                if (y < 0) {
                    y = 0;
                } else if (y + height > screenHeight) {
                    y = screenHeight - height;
                }
                setY(y);
                setX(x);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Log.i("CWAuctionNoticeView", "onTouchEvent ACTION_UP" + (isDrag ? "true" : "false"));
                float left = getX();
                // Both branches animate x to screenWidth - width, so the view settles against the
                // right edge wherever it was released.
                if (left > (screenWidth - width)) {
                    ObjectAnimator.ofFloat(this, "x", left, screenWidth - width).setDuration(500)
                            .start();
                } else {
                    ObjectAnimator.ofFloat(this, "x", left, screenWidth - width).setDuration(500)
                            .start();
                }

                // Fires after drags as well as taps; only the return value differs.
                if (onClickListener != null) {
                    onClickListener.onClick(this);
                }
                touchX = touchY = 0;
                // True for a tap, false after a drag.
                return !isDrag;
            default:
                Log.i("CWAuctionNoticeView", "onTouchEvent default result:" + (super.onTouchEvent(event) ? "true" : "false"));
                return super.onTouchEvent(event);
        }
    }
}
