/*
 * With centre alignment, both measuring and drawing are overridden. getSize stretches the line
 * metrics so the taller of text and icon fits around the text's middle, and draw offsets the icon
 * so its middle sits on that same line. Any other alignment uses ImageSpan unchanged.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/**
 * 文字前的小图标（直营、认证车、车质检等）：verticalAlignment为DynamicDrawableSpan.ALIGN_CENTER(2)时
 * 图标与文字行垂直居中，其余取值同ImageSpan
 */
public class CustomImageSpan extends ImageSpan {

    private final int alignment;

    public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        this.alignment = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (alignment != DynamicDrawableSpan.ALIGN_CENTER) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable d = getDrawable();
        if (fm != null) {
            // 行高取文字与图标中较高者，两者中线对齐
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Worked example: ascent -20 and descent 6 give a height of 26 and a centre of -7. A
            // 40px icon gives half = 20, so the line ascent becomes -27 and the descent 13.
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = d.getBounds().height();
            int center = pfm.ascent + fontHeight / 2;
            int half = Math.max(fontHeight, drawableHeight) / 2;
            fm.ascent = fm.top = center - half;
            fm.descent = fm.bottom = center + half;
        }
        // The span's width is the drawable's right bound, which equals its width only when its
        // bounds start at 0.
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (alignment != DynamicDrawableSpan.ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线（基线y加上ascent与descent的中点）减去图标高度的一半
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        // With the same numbers, transY = y + (6 - 20) / 2 - 20 = y - 27, the top that getSize
        // reserved. save and restore undo the translation for later drawing.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
