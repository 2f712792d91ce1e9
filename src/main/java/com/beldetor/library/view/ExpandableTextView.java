/*
 * Wraps one child TextView in a vertical layout and switches it on each click of the layout
 * between a two-line, end-ellipsized view and an unlimited one. The constructor builds the child,
 * applies the collapsed limits once, then installs the click handler. That handler flips the flag,
 * reapplies the limits and only then calls the listener, so the listener always sees the new
 * state.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开收起的文本: shows the first lines of its text; a tap shows all of it, the next tap folds
 * it again, and the listener hears each change.
 */
public class ExpandableTextView extends LinearLayout {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 2;

    private final TextView textView;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(13);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // expanded starts false, so this call sets the two-line limit before any text is set.
        applyState();
        setOnClickListener(v -> {
            expanded = !expanded;
            applyState();
            if (listener != null) {
                listener.onExpandStateChanged(textView, expanded);
            }
        });
    }

    private void applyState() {
        // Integer.MAX_VALUE stands for no line limit when expanded; the null ellipsize on the next
        // line lets the full text end without a trailing ellipsis.
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        textView.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }
}
