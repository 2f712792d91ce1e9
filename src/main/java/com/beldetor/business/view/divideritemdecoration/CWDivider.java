/*
 * Value holder for the four side lines of one list item, read by CWDividerItemDecoration, which
 * turns the dp sizes into pixels. A side that is null, or whose line has visible false, takes no
 * space and is not drawn.
 */
package com.beldetor.business.view.divideritemdecoration;

/**
 * 一个列表项四边的分割线（左、上、右、下），未设置的边为 null
 */
public class CWDivider {

    /**
     * 一条边线：是否显示、颜色、宽度（dp）、两端留白（dp）
     */
    public static class SideLine {
        public final boolean visible;
        public final int color;
        /**
         * Thickness in dp; the decoration scales it by density and rounds it to whole pixels.
         */
        public final float widthDp;
        /**
         * Insets measured along the line: from the top and bottom for the left and right lines,
         * and from the left and right for the top and bottom lines.
         */
        public final float startPaddingDp;
        public final float endPaddingDp;

        public SideLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.visible = visible;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    public SideLine leftSideLine;
    public SideLine topSideLine;
    public SideLine rightSideLine;
    public SideLine bottomSideLine;

    public CWDivider(SideLine leftSideLine, SideLine topSideLine, SideLine rightSideLine, SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
