/*
 * Base span that replaces its text range with custom drawing. getSize measures the range through
 * the overridable onMeasure, caches that width, and copies the paint's font metrics into the
 * layout's metrics object. draw makes the paint opaque, hands rendering to the subclass's onDraw,
 * then restores the paint's alpha. getMeasureTextWidth returns the width cached by the latest
 * getSize call, so it is 0 until the span has been measured.
 */
package com.beldetor.business.view.shape.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 公用字体Span
 */
public abstract class CommonFontSpan extends ReplacementSpan {
    private float mMeasureTextWidth;

    public abstract void onDraw(Canvas canvas, Paint paint, CharSequence text,
                                int start, int end, float x, int top,
                                int y, int bottom);

    /**
     * 测量本地文本大小
     *
     * @param paint
     * @param fmi   {@link Paint#getFontMetricsInt()}
     */
    public float onMeasure(Paint paint, Paint.FontMetricsInt fmi, CharSequence text,
                           int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        mMeasureTextWidth = onMeasure(paint, fmi, text, start, end);

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The metrics object can be null when only the width is requested, so the copy is skipped
        // in that case.
        if (fmi != null) {
            fmi.top = fontMetricsInt.top;
            fmi.ascent = fontMetricsInt.ascent;
            fmi.descent = fontMetricsInt.descent;
            fmi.bottom = fontMetricsInt.bottom;
        }
        // The cached float keeps the fraction while the returned size truncates it, e.g. a width
        // of 37.8 returns 37.
        return (int) mMeasureTextWidth;
    }

    @Override
    public void draw(
            @NonNull Canvas canvas,
            CharSequence text, int start, int end,
            float x, int top, int y, int bottom,
            @NonNull Paint paint) {
        //绘制时使用不透明的paint
        int alpha = paint.getAlpha();
        if (alpha != 255) {
            paint.setAlpha(255);
        }
        onDraw(canvas, paint, text, start, end, x, top, y, bottom);

        //恢复原透明度
        paint.setAlpha(alpha);
    }

    public float getMeasureTextWidth() {
        return mMeasureTextWidth;
    }
}
