/*
 * Floating view that follows the finger by setting its own bounds on each move, keeps a margin
 * from the screen edges, and after a drag animates against the right edge. A touch that stays
 * under 3 px from the down point on both axes is reported to the listener stored by
 * setOnClickListener. Screen measures are read once from DisplayUtil at construction.
 */
package com.beldetor.business.view.auctionnoticeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.beldetor.library.util.DisplayUtil;

public class DragFloatingActionView extends RelativeLayout {
    private int screenWidth;//屏幕宽度
    private int screenWidthHalf;
    private int screenHeight;//屏幕高度
    private int statusHeight;//状态栏高度
    private int NavigationBarHeight;//导航栏高度
    /**
     * 20 dp in pixels; the edge gap used by the move clamps and by the snap on release.
     */
    private int margin;

    /**
     * 判断是否执行侧滑移动
     */
    private boolean isDrag;

    /**
     * Raw position at the previous event; each move shifts the view by the difference.
     */
    private int lastX;
    private int lastY;

    private int downX;
    private int downY;

    //用来判断点击操作
    private int maxX;
    /**
     * Farthest distance from the down point on each axis during the gesture.
     */
    private int maxY;

    public DragFloatingActionView(Context context) {
        super(context);
        init();
    }

    public DragFloatingActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatingActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The fields are only set here, so the values read at construction stay in use for the life of
     * the view.
     */
    private void init() {
        margin = DisplayUtil.dip2px(getContext(), 20);
        //获取屏幕的宽
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        Log.e("屏幕宽度", screenWidth + "");
        screenWidthHalf = screenWidth / 2;
        //获取屏幕的高度
        screenHeight = DisplayUtil.getScreenHeight(getContext());
        Log.e("屏幕高度度", screenHeight + "");
        //获取状态栏高度
        statusHeight = DisplayUtil.getStatusHeight((Activity) getContext());
        Log.e("状态栏宽度", statusHeight + "");
        //获取底部导航栏高度
        NavigationBarHeight = DisplayUtil.getNavigationBarHeight((Activity) getContext());
        Log.e("导航栏宽度", NavigationBarHeight + "");
    }

    /**
     * 单击事件监听器
     */
    private OnClickListener onClickListener;

    /**
     * 保存单击监听，由onTouchEvent触发
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Not passed to super, so the base class never fires this listener itself.
        this.onClickListener = onClickListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Keeps the parent, such as a scrolling container, from taking the following
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.lastX = rawX;
                this.lastY = rawY;
                this.downX = rawX;
                this.downY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                // Deltas are taken from the previous event, not the down point, so the motion
                // accumulates step by step.
                final int dx = rawX - lastX;
                final int dy = rawY - lastY;
                //用于记录down位置和up位置差别大小
                if (Math.abs(rawX - downX) > maxX) {
                    maxX = Math.abs(rawX - downX);
                }
                if (Math.abs(rawY - downY) > maxY) {
                    maxY = Math.abs(rawY - downY);
                }
                Log.e("maxmax", "maxY=" + maxY + ",maxX=" + maxX);
                int left = getLeft() + dx;
                int bottom = getBottom() + dy;
                int right = getRight() + dx;
                int top = getTop() + dy;
                //设置不能出界

                if (left < margin) {
                    left = margin;
                    right = left + getWidth();
                }
                if (top < 0) {
                    top = margin;
                    bottom = top + getHeight();
                }
                if (right > screenWidth - margin) {
                    right = screenWidth - margin;
                    left = right - getWidth();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight - margin;
                    top = bottom - getHeight();
                }
                // Moves the view by setting its bounds directly, without changing its layout
                // params.
                layout(left, top, right, bottom);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                //拖动后吸附到屏幕右侧
                if (isDrag) {
                    setPressed(false);
                    // xBy is chosen so the end x is screenWidth - width - margin: with 1080, 150
                    // and 40 and x at 300, the view moves by 590 to 890.
                    animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).xBy(screenWidth - getWidth() - getX() - margin).start();
                }
                // The view counts as a tap only if the finger never got 3 px from the down point,
                // even after a drag.
                if (maxX < 3 && maxY < 3) {
                    // A 2 px jitter therefore both triggers the snap and fires the click.
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                // Cleared only on up, so the next gesture starts again from zero.
                maxX = 0;
                maxY = 0;
                break;
        }
        //对于拖动不往下执行，对于点击可以执行到onclick
        return isDrag || super.onTouchEvent(event);
    }
}
