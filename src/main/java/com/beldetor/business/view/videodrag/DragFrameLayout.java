/*
 * Turns a FrameLayout into a floating panel the user can drag inside its parent, with an optional
 * snap to the left or right edge on release. The first press caches the parent's size, and the
 * press point is saved while intercepting. Movement past the system touch slop makes the layout
 * take the gesture from its children. onTouchEvent then moves the view with setX/setY, clamped to
 * the parent's bounds. On release it can animate horizontally to the nearer edge. A listener for
 * room join and close events can be set.
 */
package com.beldetor.business.view.videodrag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beldetor.business.R;
import com.beldetor.library.util.DisplayUtil;

public class DragFrameLayout extends FrameLayout {
    private Context mContext;
    /**
     * Press point in this view's local coordinates, recorded during interception and reused by
     * onTouchEvent as the drag anchor.
     */
    private float mDownX,mDownY;
    private int mRootTopY;
    /**
     * The parent's size, read once, bounds the drag to 0..parentWidth-getWidth() horizontally and
     * 0..parentHeight-getHeight() vertically.
     */
    private int mRootMeasuredWidth;
    private int mRootMeasuredHeight;
    /**
     * Once true, the parent is never read again, so later parent resizes do not change the drag
     * bounds.
     */
    private boolean mHasMeasuredParent = false;
    private int minTouchSlop;

    /**
     * Edge snapping on release, off unless the XML attribute enables it; the margins are pixel
     * insets from the left and right screen edges.
     */
    private boolean attachBorder;
    private float attachBorderMarginLeft;
    private float attachBorderMarginRight;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootTopY = 0;
        mRootMeasuredWidth = 0;
        mRootMeasuredHeight = 0;
        attachBorderMarginLeft = 0;
        attachBorderMarginRight = 0;

        mContext = context;
        minTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Attributes missing from the XML fall back to false and 0.
        TypedArray dragFrameLayoutView = context.obtainStyledAttributes(attrs, R.styleable.DragFrameLayoutView);
        if(dragFrameLayoutView != null){
            attachBorder = dragFrameLayoutView.getBoolean(R.styleable.DragFrameLayoutView_attachBorder, false);
            attachBorderMarginLeft = dragFrameLayoutView.getDimension(R.styleable.DragFrameLayoutView_attachBorderMarginLeft, 0);
            attachBorderMarginRight = dragFrameLayoutView.getDimension(R.styleable.DragFrameLayoutView_attachBorderMarginRight, 0);
            dragFrameLayoutView.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets children keep receiving the events until a drag is recognised.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (!mHasMeasuredParent) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        mRootMeasuredHeight = parent.getMeasuredHeight();
                        mRootMeasuredWidth = parent.getMeasuredWidth();
                        mRootTopY = parent.getTop();
                        mHasMeasuredParent = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = ev.getX() - mDownX;
                float distanceY = ev.getY() - mDownY;

                // Once either axis moves past the slop, returning true steals the gesture, so taps
                // still reach children while drags move the layout.
                if (Math.abs(distanceX) > minTouchSlop || Math.abs(distanceY) > minTouchSlop) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    private OnVideoDragListener onVideoDragListener;

    public void setOnVideoDragListener(OnVideoDragListener onVideoDragListener) {
        this.onVideoDragListener = onVideoDragListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("TAG","ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are allowed only if the press point lies within the cached parent size.
                if (mDownX >= 0 && mDownY >= 0 && mDownX <= this.mRootMeasuredWidth && mDownY <= this.mRootMeasuredHeight) {
                    // The event is local to this view. After setX/setY shift the view by this
                    // delta, the finger sits at the anchor again, so each move applies only the
                    // new movement.
                    float curMoveX = event.getX() - mDownX;
                    float curMoveY = event.getY() - mDownY;
                    float willLeft = getX() + curMoveX;
                    float willTop = getY() + curMoveY;
                    float layoutMaxLeft = mRootMeasuredWidth - getWidth();
                    float layoutMaxTop = mRootMeasuredHeight - getHeight();
                    // Clamp into [0, max]. Example: parent 1080 wide, view 300, so max is 780; a
                    // willLeft of 900 becomes 780 and -20 becomes 0.
                    float dragLeft = willLeft < 0 ? 0 : (willLeft > layoutMaxLeft ? layoutMaxLeft : willLeft);
                    float dragTop = willTop < 0 ? 0 : (willTop > layoutMaxTop ? layoutMaxTop : willTop);
                    setX(dragLeft);
                    setY(dragTop);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(attachBorder) {
                    // Snap to the nearer horizontal screen edge
                    int rightMarginDistance = (int) (getX() > (DisplayUtil.getScreenWidth(getContext()) - getWidth()) / 2 ? DisplayUtil.getScreenWidth(getContext()) - getWidth() - attachBorderMarginRight : 0 + attachBorderMarginLeft);
                    // Example: screen 1080, view 300, midpoint 390. From x 500 the view ends at
                    // 780 minus the right margin. From x 200 it ends at the left margin.
                    this.animate().setDuration(250).x(rightMarginDistance).start();
                }
                break;
        }
        super.onTouchEvent(event);
        // Always consuming keeps this view as the target for the rest of the gesture.
        return true;
    }

}
