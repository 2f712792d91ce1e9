/*
 * Fixed "loading more" footer: a horizontal, centred row holding a small progress spinner and a
 * hint text, with 12dp padding above and below and 6dp between the spinner and the text.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表加载更多的底部视图
 */
public class CustomFooterView extends LinearLayout {

    private TextView tvHint;

    public CustomFooterView(Context context) {
        this(context, null);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts dp to px: 12 × 2.0 = 24px at density 2, and half of that pads the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        tvHint = new TextView(context);
        tvHint.setText("正在加载...");
        tvHint.setPadding(padding / 2, 0, 0, 0);
        addView(tvHint);
    }
}
