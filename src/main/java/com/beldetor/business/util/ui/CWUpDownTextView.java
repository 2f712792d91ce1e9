package com.beldetor.business.util.ui;

import android.content.Context;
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
 * 上下滚动的单行公告：每次显示列表中的一条，自动向上切换到下一条
 */
public class CWUpDownTextView extends TextSwitcher {
    private static final long SCROLL_INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    private final List<String> textList = new ArrayList<>();
    private int currentIndex = -1;
    private int textColor = 0xff333333;
    private int textSize = 12;
    private boolean autoScroll = false;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            if (autoScroll && textList.size() > 1) {
                postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public CWUpDownTextView(Context context) {
        this(context, null);
    }

    public CWUpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return textView;
            }
        });
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置滚动的文字，从第一条开始显示
     */
    public void setTextList(List<String> list) {
        stopAutoScroll();
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentIndex = -1;
        if (!textList.isEmpty()) {
            currentIndex = 0;
            setCurrentText(textList.get(0));
        } else {
            setCurrentText("");
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * 字号，单位sp
     */
    public void setTextSize(int size) {
        textSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public void showNext() {
        if (textList.isEmpty()) {
            return;
        }
        currentIndex = (currentIndex + 1) % textList.size();
        setText(textList.get(currentIndex));
    }

    /**
     * 多于一条时开始轮播
     */
    public void startAutoScroll() {
        removeCallbacks(scrollRunnable);
        autoScroll = true;
        if (textList.size() > 1) {
            postDelayed(scrollRunnable, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }
}
