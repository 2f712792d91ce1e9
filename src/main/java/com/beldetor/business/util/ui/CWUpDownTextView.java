/*
 * One-line text ticker built on TextSwitcher. The factory makes each single-line, ellipsized child
 * with the current colour and size, and each switch slides the old line up and out while the new
 * line rises in. setTextList replaces the lines and stops scrolling. startAutoScroll then posts a
 * main-thread task that moves on one line every three seconds and loops back to the first.
 * Scrolling pauses while the view is detached and resumes when it is attached again.
 */
package com.beldetor.business.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的单行文字(公告): setTextList 后 startAutoScroll, 每隔几秒向上滚到下一条
 */
public class CWUpDownTextView extends TextSwitcher {

    private static final long SCROLL_INTERVAL = 3000;
    private static final long ANIM_DURATION = 300;

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index in textList of the line on screen.
     */
    private int currentIndex = 0;
    private int textColor = Color.BLACK;
    private float textSizeSp = 14;
    /**
     * Whether scrolling is wanted; it survives detaching, so onAttachedToWindow can restart it.
     */
    private boolean scrolling = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one line the task neither switches nor reposts, which ends the loop.
            if (textList.size() > 1) {
                // Wraps around: with 3 lines, index 2 moves to 0.
                currentIndex = (currentIndex + 1) % textList.size();
                // setText plays the in and out animations, unlike setCurrentText.
                setText(textList.get(currentIndex));
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public CWUpDownTextView(Context context) {
        this(context, null);
    }

    public CWUpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory reads textColor and textSizeSp each time it makes a child, and setFactory
        // builds the switcher's two children straight away.
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            return tv;
        });
        // The incoming line moves from one own height below up into place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing line moves from its place to one own height above.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置滚动的文字, 显示第一条
     */
    public void setTextList(List<String> list) {
        // Stopping first keeps a pending task away from the replaced list; scrolling stays off
        // until startAutoScroll is called again.
        stopAutoScroll();
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentIndex = 0;
        // setCurrentText switches without animation; a null or empty list shows an empty line.
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void setTextColor(int color) {
        // The field covers children made later, and the loop updates those that already exist.
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * @param size 字号(sp)
     */
    public void setTextSize(int size) {
        textSizeSp = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * 开始滚动(多于一条时)
     */
    public void startAutoScroll() {
        // Any pending task is removed first, so repeated calls do not stack timers.
        stopAutoScroll();
        if (textList.size() > 1) {
            scrolling = true;
            handler.postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stopAutoScroll clears the flag, so its value is saved and restored to let a later attach
        // resume scrolling.
        boolean wasScrolling = scrolling;
        stopAutoScroll();
        scrolling = wasScrolling;
        super.onDetachedFromWindow();
    }
}
