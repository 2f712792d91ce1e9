package com.beldetor.business.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view "width" and "height" properties, so that an ObjectAnimator can animate its layout
 * size (ObjectAnimator.ofInt(wrapper, "height", from, to)).
 */
public class ViewWrapper {
    private final View target;

    public ViewWrapper(View target) {
        this.target = target;
    }

    public int getWidth() {
        return target.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.width = width;
        target.setLayoutParams(params);
    }

    public int getHeight() {
        return target.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = height;
        target.setLayoutParams(params);
    }
}
