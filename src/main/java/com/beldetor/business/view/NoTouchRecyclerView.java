/*
 * Returning false from both touch methods means this list neither takes nor handles touch events,
 * so dragging never scrolls it and taps go to the views around it.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 不响应触摸的RecyclerView，点击交给外层条目
 */
public class NoTouchRecyclerView extends RecyclerView {

    public NoTouchRecyclerView(Context context) {
        super(context);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting leaves events to reach the row views as usual.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Declining ACTION_DOWN means this view gets no later events of that gesture, and the
        // parent's own onTouchEvent receives them instead.
        return false;
    }
}
