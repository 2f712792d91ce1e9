/*
 * Fluent builder: each setter builds a new SideLine for one side and returns this, and create()
 * passes the four current references into a new CWDivider. Unset sides stay null, and calling a
 * setter again replaces the earlier line for that side.
 */
package com.beldetor.business.view.divideritemdecoration;

/**
 * 构建 CWDivider：逐边设置后 create()
 */
public class CWDividerBuilder {

    /**
     * Stays null until its setter runs; create passes null through as "no line on this side".
     */
    private CWDivider.SideLine leftSideLine;
    private CWDivider.SideLine topSideLine;
    private CWDivider.SideLine rightSideLine;
    private CWDivider.SideLine bottomSideLine;

    public CWDividerBuilder setLeftSideLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        leftSideLine = new CWDivider.SideLine(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CWDividerBuilder setTopSideLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        topSideLine = new CWDivider.SideLine(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CWDividerBuilder setRightSideLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        rightSideLine = new CWDivider.SideLine(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CWDividerBuilder setBottomSideLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new CWDivider.SideLine(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * Does not reset the builder, so a second call returns a new CWDivider sharing the same
     * SideLine objects, whose fields are all final.
     */
    public CWDivider create() {
        return new CWDivider(leftSideLine, topSideLine, rightSideLine, bottomSideLine);
    }
}
