/*
 * Draws a track with two thumbs and lets the user drag either one to pick a sub-range of
 * [minValue, maxValue]. xOf and valueOf convert between values and x pixels across the padded
 * width less one thumb radius at each end, and both drawing and touch handling rely on them.
 * setRange and setValue clamp and order the values and report them with isFromUser false. A drag
 * reports each move with true, then a completion call on release or cancel. Tick labels add height
 * in onMeasure and are spread evenly under the track.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 双滑块区间选择条：在[min, max]内选择左值和右值
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }

    public interface OnRangeChangedCompleteListener {
        void onRangeChangedComplete(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }

    /**
     * setRange keeps minValue <= maxValue.
     */
    private float minValue = 0f, maxValue = 100f;
    /**
     * Invariant: minValue <= leftValue <= rightValue <= maxValue, kept by setValue's clamping and
     * by the drag code.
     */
    private float leftValue = 0f, rightValue = 100f;
    private List<String> ticks;
    private OnRangeChangedListener onRangeChangedListener;
    private OnRangeChangedCompleteListener onRangeChangedCompleteListener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int touchedThumb = 0; // 0 无, 1 左, 2 右, 3 两滑块重合（按拖动方向确定）

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 10dp radius. The track starts and ends one radius inside the padding, so a thumb at min
        // or max is drawn in full.
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.parseColor("#FF6600"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setTextSize(11 * density);
        tickPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(float min, float max) {
        // A reversed range is ignored. An equal min and max is allowed, and every value then
        // collapses to that one number.
        if (max < min) return;
        minValue = min;
        maxValue = max;
        // Re-clamps the current pair into the new bounds and fires onRangeChanged with false; for
        // example, values 20..80 under setRange(50, 60) become 50..60.
        setValue(leftValue, rightValue);
    }

    /**
     * 刻度文字，画在进度条下方（均匀分布）
     */
    public void setData(List<String> ticks) {
        this.ticks = ticks;
        requestLayout();
        invalidate();
    }

    public float getMin() {
        return minValue;
    }

    public float getMax() {
        return maxValue;
    }

    /**
     * 设置左右值（限制在范围内），回调isFromUser为false
     */
    public void setValue(float left, float right) {
        // Arguments may come in either order: setValue(80, 20) stores left 20 and right 80.
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    public void setOnRangeChangedCompleteListener(OnRangeChangedCompleteListener listener) {
        this.onRangeChangedCompleteListener = listener;
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // When min equals max the ratio is 0, so both thumbs sit at the left end and nothing
        // divides by zero.
        float ratio = maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue);
        // Example: view width 300px, no padding, radius 30px (10dp at density 3). The usable width
        // is 240, so value 50 in 0..100 maps to 30 + 120 = 150.
        return getPaddingLeft() + thumbRadius + width * ratio;
    }

    private float valueOf(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is too narrow, every x maps to min.
        if (width <= 0) return minValue;
        // Inverse of xOf: with the same numbers, x = 150 gives (150 - 30) / 240 * 100 = 50. An x
        // left of the track clamps to min.
        return clamp(minValue + (x - getPaddingLeft() - thumbRadius) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two radii plus vertical padding plus 4px, which matches the 2px offset of cy in onDraw;
        // the width simply takes what the parent offers.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()) + 4;
        // Any non-empty tick list reserves one line of text, 1.5 times the text size.
        if (ticks != null && !ticks.isEmpty()) height += (int) (tickPaint.getTextSize() * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Center line sits 2px below the top padding plus the radius, half of the 4px extra
        // reserved in onMeasure.
        float cy = getPaddingTop() + thumbRadius + 2;
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, trackPaint);
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, rangePaint);
        canvas.drawCircle(xOf(leftValue), cy, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(rightValue), cy, thumbRadius, thumbPaint);
        // At least two labels are needed, because the spacing divides by size - 1.
        if (ticks != null && ticks.size() > 1) {
            float left = xOf(minValue), right = xOf(maxValue);
            float y = cy + thumbRadius + tickPaint.getTextSize() * 1.2f;
            for (int i = 0; i < ticks.size(); i++) {
                // Label i is placed at left + (right - left) * i / (n - 1). With n = 3, labels
                // fall at the left end, the middle and the right end, each centered on that x.
                canvas.drawText(ticks.get(i), left + (right - left) * i / (ticks.size() - 1), y, tickPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If the thumbs coincide, the choice is deferred (3) until the first move shows a
                // direction. Otherwise the nearer thumb is taken, with ties going to the left one.
                // A press anywhere on the view starts a drag.
                touchedThumb = leftValue == rightValue ? 3 : Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue)) ? 1 : 2;
                // Stops parents, such as a scrolling container, from taking over the gesture
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With coinciding thumbs, moving to a lower value picks the left thumb and a
                // higher one the right. While x maps to the same value it stays 3 and nothing
                // moves.
                if (touchedThumb == 3 && valueOf(x) != leftValue) touchedThumb = valueOf(x) < leftValue ? 1 : 2;
                // Each thumb is stopped at the other, so they never cross; dragging the left thumb
                // past the right leaves both values equal.
                if (touchedThumb == 1) leftValue = Math.min(valueOf(x), rightValue);
                else if (touchedThumb == 2) rightValue = Math.max(valueOf(x), leftValue);
                invalidate();
                // Fires on every move event, even when neither value changed.
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs for both release and cancel. It hands interception back to the parent, and
                // the completion listener fires even for a tap with no move.
                touchedThumb = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onRangeChangedCompleteListener != null) {
                    onRangeChangedCompleteListener.onRangeChangedComplete(this, leftValue, rightValue, true);
                }
                return true;
        }
        // Other actions, such as a second pointer going down, fall through to View's default
        // handling.
        return super.onTouchEvent(event);
    }
}
