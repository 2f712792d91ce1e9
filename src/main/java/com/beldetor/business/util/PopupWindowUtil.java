/*
 * Computes the screen position for a popup attached to an anchor view. calculatePopWindowPos
 * measures the content at its natural size and places it below the anchor if it fits, above it
 * otherwise. It records that choice in needShowUp, which isNeedShowUp reports afterward.
 */
package com.beldetor.business.util;

import android.view.View;

/**
 * 计算依附在锚点View上的弹窗位置：锚点下方放得下就显示在下方，否则显示在上方
 */
public class PopupWindowUtil {

    private boolean needShowUp = false;

    /**
     * @param anchorView  弹窗依附的View
     * @param contentView 弹窗的内容View
     * @return 弹窗左上角在屏幕上的坐标 {x, y}
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        // Example: with a 1920 px screen, anchor top 1500 and anchor height 100, there are 320 px
        // below. A 400 px popup does not fit, so y = 1500 - 400 = 1100; a 300 px popup would get y
        // = 1600.
        needShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        windowPos[0] = anchorLoc[0];
        windowPos[1] = needShowUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }

    /**
     * 上一次calculatePopWindowPos算出的是否向上显示
     */
    public boolean isNeedShowUp() {
        return needShowUp;
    }
}
