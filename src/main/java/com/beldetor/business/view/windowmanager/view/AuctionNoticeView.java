/*
 * Turns a RelativeLayout into a floating view that follows the finger. Touches that move are taken
 * from child views, and each move writes clamped x and y into the window layout params held by
 * WindowController, then asks it to update the window layout. A touch that lifts without moving
 * goes to the stored click listener instead. onDraw caches the screen and canvas sizes used for
 * clamping; until the first draw these are zero, so any drag pins the view at 0,0.
 */
package com.beldetor.business.view.windowmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldetor.business.view.windowmanager.WindowController;
import com.martin.animationstudy.util.ScreenUtil;

public class AuctionNoticeView extends RelativeLayout {
    /**
     * Kept here instead of handed to View, so a click fires only from onTouchEvent on ACTION_UP,
     * and only when that gesture had no move.
     */
    private View.OnClickListener onClickListener;

    private int screenWidth, screenHeight;
    /**
     * Status bar height, subtracted from the raw Y in the move branch so the computed window y is
     * shifted up by the bar.
     */
    int barHeight = 0;
    /**
     * Finger position inside this view at touch down. Subtracting it from the raw position keeps
     * the grab point under the finger: raw X 300 with touchX 40 gives window x 260.
     */
    private float touchX, touchY;
    private float width, height;

    public AuctionNoticeView(Context context) {
        super(context);
        barHeight = ScreenUtil.INSTANCE.getStatusHeight(context);
    }

    public AuctionNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = ScreenUtil.INSTANCE.getStatusHeight(context);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        screenWidth = ScreenUtil.INSTANCE.getScreenWidth(getContext());
        screenHeight = ScreenUtil.INSTANCE.getScreenHeight(getContext());
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    private float onInterceptTouchX, onInterceptTouchY;
    private boolean isDragOfOnInterceptTouchEvent = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean flag = false;
        float moveX, moveY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchX = event.getX();
                onInterceptTouchY = event.getY();
                // Also recorded here because onTouchEvent never sees ACTION_DOWN when a child
                // takes the down and this view intercepts later. Without this, the move branch
                // would use stale or zero offsets.
                touchX = event.getX();
                touchY = event.getY();
                isDragOfOnInterceptTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // Any change counts, with no touch slop, so even a tiny jitter claims the rest of
                // the gesture for onTouchEvent.
                if ((moveX != onInterceptTouchX) || (moveY != onInterceptTouchY)) {
                    flag = true;
                }
                isDragOfOnInterceptTouchEvent = flag;
                break;
            case MotionEvent.ACTION_UP:
                flag = isDragOfOnInterceptTouchEvent;
                break;
            default:
                flag = super.onInterceptTouchEvent(event);
                break;
        }

        return flag;
    }


    private boolean isDragOfOnTouchEvent = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no layout params there is no window position to change, so default View handling
        // applies.
        if (WindowController.getInstance().getWmLayoutParams() == null) {
            return super.onTouchEvent(event);
        }
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragOfOnTouchEvent = false;
                clearAnimation();
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                isDragOfOnTouchEvent = true;
                try {
                    // Clamps the position to the screen. For example, screenWidth 1080, width 200,
                    // raw X 1000 and touchX 50 give 950, which is past 1080 − 200 and becomes 880.
                    // The int casts below truncate any fraction.
                    float tempY = event.getRawY() - touchY - barHeight;
                    float tempX = event.getRawX() - touchX;
                    if (tempX < 0) {
                        tempX = 0;
                    } else if (tempX + width > screenWidth) {
                        tempX = screenWidth - width;
                    }

                    if (tempY < 0) {
                        tempY = 0;
                    } else if (tempY + height > screenHeight) {
                        tempY = screenHeight - height;
                    }

                    WindowController.getInstance().getWmLayoutParams().x = (int) tempX;
                    WindowController.getInstance().getWmLayoutParams().y = (int) tempY;

                    WindowController.getInstance().updateWindowLayout();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                break;
            case MotionEvent.ACTION_UP:
                // A single move event seen by this view's onTouchEvent is enough to suppress the
                // click.
                if (onClickListener != null && !isDragOfOnTouchEvent) {
                    onClickListener.onClick(this);
                }

                touchX = 0;
                touchY = 0;
                flag = !isDragOfOnTouchEvent; //拖动事件不执行点击事件
                break;
            default:
                flag = super.onTouchEvent(event);
                break;
        }

        return flag;
    }
}
