/*
 * KeyboardView that, after the normal key drawing, paints a chosen background and a white label
 * over every key whose first code is Keyboard.KEYCODE_DONE. setOKBackground loads the drawable and
 * redraws all keys; until it is called, onDraw leaves the stock look. inputType is only stored for
 * callers.
 */
package com.beldetor.business.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * 数字键盘：CWKeyboardUtil 驱动的金额键盘，完成键（-4）按设置的背景绘制。
 */
public class CWNumberKeyBoardView extends KeyboardView {
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private int inputType = 0;//输入类型：0 整数，1 小数
    private Drawable okBackground;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CWNumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xFFFFFFFF);
        // 16sp: scaledDensity also reflects the user's font size setting.
        labelPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public CWNumberKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not used; this constructor defers to the two-argument one.
        this(context, attrs);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getInputType() {
        return inputType;
    }

    /**
     * 设置完成键背景
     */
    public void setOKBackground(int resId) {
        okBackground = ContextCompat.getDrawable(getContext(), resId);
        invalidateAllKeys();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        // Adds nothing until a background has been set and a keyboard is attached.
        if (okBackground == null || keyboard == null) return;
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Keys with no codes are skipped; only the first code is compared.
            if (key.codes.length > 0 && key.codes[0] == Keyboard.KEYCODE_DONE) {
                // Key positions are relative to the keyboard's content area, so padding is added
                // to get view coordinates.
                int left = key.x + getPaddingLeft();
                int top = key.y + getPaddingTop();
                okBackground.setBounds(left, top, left + key.width, top + key.height);
                // Drawn after super.onDraw, so it covers the stock background and label of that
                // key.
                okBackground.draw(canvas);
                if (key.label != null) {
                    // Centers the text vertically: baseline = middle - (ascent + descent) / 2. For
                    // example, top 100, height 60, ascent -15 and descent 4 give 130 + 5.5 =
                    // 135.5.
                    float y = top + key.height / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
                    canvas.drawText(key.label.toString(), left + key.width / 2f, y, labelPaint);
                }
            }
        }
    }
}
