/*
 * Text view whose paint gets a horizontal LinearGradient from x 0 to the current width.
 * setGradientColors rebuilds it at once and onSizeChanged rebuilds it for each new width, so the
 * colours always span the whole view.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字渐变色的TextView：setGradientColors设置的颜色从左到右铺满文字宽度
 */
public class GradientTextView extends AppCompatTextView {

    private int[] gradientColors;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int[] colors) {
        this.gradientColors = colors;
        updateShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    private void updateShader(int width) {
        // A null array, fewer than two colours, or zero width before layout removes the shader, so
        // the plain text colour is drawn; LinearGradient needs at least two colours.
        if (gradientColors == null || gradientColors.length < 2 || width <= 0) {
            getPaint().setShader(null);
            return;
        }
        // Null positions spread the colours evenly, and CLAMP extends the edge colours past the
        // range.
        getPaint().setShader(new LinearGradient(0, 0, width, 0, gradientColors, null, Shader.TileMode.CLAMP));
    }
}
