/*
 * Builds a fixed-height footer row in code, with a small spinner beside a hint text, and switches
 * it between three display states. The constructor lays out both children and ends in the ready
 * state. After that, onStateReady, onStateRefreshing and onStateComplete may be called in any
 * order, and each one sets the spinner's visibility and the hint text together.
 */
package com.beldetor.library.view.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;

/**
 * 加载更多的底部视图: shows "load more", loading, or that all the data is loaded, as the
 * XRefreshView holding the list tells it.
 */
public class XRefreshViewFooter extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView tvHint;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Width fills the parent and the height is 50dp converted to pixels through DisplayUtil,
        // so the row keeps the same physical height on every screen density.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 50)));
        progressBar = new ProgressBar(context);
        int size = DisplayUtil.dip2px(context, 20);
        addView(progressBar, new LayoutParams(size, size));
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.parseColor("#999999"));
        tvHint.setTextSize(14);
        tvHint.setPadding(DisplayUtil.dip2px(context, 8), 0, 0, 0);
        addView(tvHint);
        // This runs last because it needs both children to exist; without it the spinner would
        // keep its default visible state and the hint would be empty.
        onStateReady();
    }

    public void onStateReady() {
        progressBar.setVisibility(GONE);
        tvHint.setText("上拉加载更多");
    }

    public void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        tvHint.setText("正在加载...");
    }

    public void onStateComplete() {
        progressBar.setVisibility(GONE);
        tvHint.setText("没有更多数据了");
    }
}
