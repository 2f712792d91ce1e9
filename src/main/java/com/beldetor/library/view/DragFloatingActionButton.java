/*
 * Image view that the user can drag within its parent and that slides to the parent's right edge
 * when released after a drag. On down it records the raw touch point and caches the parent's
 * screen position and size. Each move shifts the view by the raw delta, clamped to the parent, and
 * up starts the snap animation. Touches that never travel two pixels fall through to the ImageView
 * handling, so ordinary clicks still work.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DragFloatingActionButton extends ImageView {

    /**
     * True once the current gesture has moved at least two pixels; reset on each down.
     */
    private boolean mIsDrug = true;

    private float mLastRawX;
    private float mLastRawY;

    /**
     * These gate, respectively, snapping to the edge on release and dragging as a whole.
     */
    private boolean mCustomIsAttach = true;
    private boolean mCustomIsDrag = true;
    //Custom fields.
    private int mRootMeasuredWidth = 0;
    /**
     * Parent size and screen offset, cached on each down; used to reject moves outside the parent
     * and to clamp the position.
     */
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;
    private int mRootLeftX = 0;

    public DragFloatingActionButton(Context context) {
        this(context, null);
    }

    public DragFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true whatever the superclass returns keeps move and up events coming after
        // down.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mCustomIsDrag){
            float diffX;
            float diffY;
            float x;
            float y;
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsDrug = false;

                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    //Custom init.
                    ViewGroup root = (ViewGroup) this.getParent();
                    if (root != null) {
                        int[] location = new int[2];
                        root.getLocationOnScreen(location);
                        mRootMeasuredHeight = root.getMeasuredHeight();
                        mRootMeasuredWidth = root.getMeasuredWidth();
                        mRootTopY = location[1];
                        mRootLeftX = location[0];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //Custom: Check if out of parent
                    if(rawX < mRootLeftX ||
                            rawX > mRootMeasuredWidth + mRootLeftX ||
                            rawY < mRootTopY ||
                            rawY > mRootMeasuredHeight + mRootTopY){
                        break;
                    }
                    // Points outside the parent's screen rectangle were skipped above without
                    // updating the last point, so the next valid move applies the whole jump.
                    diffX = rawX - mLastRawX;
                    diffY = rawY - mLastRawY;
                    if (!mIsDrug) {
                        double distance = Math.sqrt(diffX * diffX + diffY * diffY);
                        // Sticky within the gesture: once a move reaches distance 2, later small
                        // moves keep it true.
                        mIsDrug = (distance >= 2.0F);
                    }
                    x = this.getX() + diffX;
                    y = this.getY() + diffY;
                    //Custom modification.
                    float mWidthX = mRootMeasuredWidth - this.getWidth();
                    float mHeightY = mRootMeasuredHeight - this.getHeight();
                    if (x < 0.0f) {
                        x = 0.0f;
                    } else if (x > mWidthX) {
                        x = mWidthX;
                    }
                    if (y < 0.0f) {
                        y = 0.0f;
                    } else if (y > mHeightY) {
                        y = mHeightY;
                    }

                    DragFloatingActionButton.this.setX(x);
                    DragFloatingActionButton.this.setY(y);
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    //Custom: Attach to control parent view
                    if(mCustomIsAttach){
                        if (mIsDrug) {
                            // mLastRawX is reused to hold the snap target, the right-most x; the
                            // next down overwrites it.
                            mLastRawX = mRootMeasuredWidth - DragFloatingActionButton.this.getWidth();
                            DragFloatingActionButton.this.animate().setDuration(250).x(mLastRawX).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Consuming drags stops the ImageView from treating them as clicks, while short touches go
        // to the superclass for normal click handling.
        return mIsDrug ? mIsDrug : super.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override public boolean onSingleTapConfirmed(MotionEvent e) {
            DragFloatingActionButton.this.performClick();
            return true;
        }
    }
}
