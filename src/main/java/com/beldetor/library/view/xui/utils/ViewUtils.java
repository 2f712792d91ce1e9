package com.beldetor.library.view.xui.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * View动画工具: slide a view in from one side, fade a view out.
 */
public final class ViewUtils {

    /**
     * 滑入方向
     */
    public enum Direction {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    private ViewUtils() {
    }

    /**
     * 滑入: the view is made visible and moves in from the side the direction starts at.
     */
    public static void slideIn(View view, int duration, Animation.AnimationListener listener, Direction direction) {
        float fromX = 0, fromY = 0;
        switch (direction) {
            case LEFT_TO_RIGHT:
                fromX = -1;
                break;
            case RIGHT_TO_LEFT:
                fromX = 1;
                break;
            case TOP_TO_BOTTOM:
                fromY = -1;
                break;
            case BOTTOM_TO_TOP:
                fromY = 1;
                break;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * 淡出: the listener hides the view when it ends.
     */
    public static void fadeOut(View view, int duration, Animation.AnimationListener listener) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
