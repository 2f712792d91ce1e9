/*
 * CardView whose corner radius is reset to half its shorter side on each size change, so a square
 * becomes a circle and a rectangle a pill; for example, 80 by 120 px gives radius 40.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * 圆形CardView：圆角取宽高较小值的一半
 */
public class CircularCardView extends CardView {

    public CircularCardView(Context context) {
        super(context);
    }

    public CircularCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setRadius(Math.min(w, h) / 2f);
    }
}
