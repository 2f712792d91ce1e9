/*
 * Draws one circle per adapter page of the attached ViewPager, centred both ways, painting the
 * selected page white and the others half-transparent white. setViewPager records the current page
 * and registers a page listener that updates it and redraws. onDraw reads the page count from the
 * adapter on every draw, so nothing is drawn until a pager with an adapter is set.
 */
package com.beldetor.library.view.circle_indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beldetor.library.util.DisplayUtil;

/**
 * 圆点指示器: one dot per page of the ViewPager, the current page's dot filled.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dip2px(context, 4);
        spacing = DisplayUtil.dip2px(context, 10);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    private int getCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = radius * 2 + spacing;
        // The row is count*step wide minus one trailing gap; half the leftover width is the left
        // offset, plus the radius to reach the first centre. Example: radius 12, spacing 30, count
        // 3, width 300 gives step 54, a row of 132, startX 84 + 12 = 96, and centres at 96, 150
        // and 204.
        float startX = (getWidth() - (count * step - spacing)) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(startX + i * step, cy, radius, paint);
        }
    }
}
