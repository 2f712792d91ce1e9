/*
 * Reserves and paints per-item side lines in a RecyclerView. getItemOffsets asks the subclass's
 * getDivider about an item's position and insets the item by each visible side's pixel width.
 * onDraw asks again for each attached child and fills rectangles in those strips, just outside the
 * child's margins. Both paths use width() and px(), so the space reserved and the space painted
 * match. One Paint is shared and recolored for each line.
 */
package com.beldetor.business.view.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按位置给每个列表项四边留出并画出分割线，子类在 getDivider 中决定每项的线
 */
public abstract class CWDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Screen density, read once and used for every dp-to-pixel conversion.
     */
    private final float density;
    private final Paint paint;

    public CWDividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @return 该位置的分割线，null 表示无线
     */
    public abstract CWDivider getDivider(int itemPosition);

    private int px(CWDivider.SideLine line, float dp) {
        // A null or invisible line converts to 0 whatever its dp, which also zeroes its paddings.
        // With a visible line, 0.5dp at density 3 is 1.5, which Math.round turns into 2px.
        return line != null && line.visible ? Math.round(dp * density) : 0;
    }

    private int width(CWDivider.SideLine line) {
        return line != null ? px(line, line.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), and it is passed on
        // unchecked here, so getDivider must accept -1.
        CWDivider divider = getDivider(parent.getChildAdapterPosition(view));
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.leftSideLine), width(divider.topSideLine),
                width(divider.rightSideLine), width(divider.bottomSideLine));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips children that have no adapter position.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            CWDivider divider = getDivider(position);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The decoration strip lies just outside the child's margins, so these edges are where
            // the lines begin.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            CWDivider.SideLine line = divider.leftSideLine;
            if (width(line) > 0) {
                draw(c, line, left - width(line), top + px(line, line.startPaddingDp), left, bottom - px(line, line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (width(line) > 0) {
                draw(c, line, left + px(line, line.startPaddingDp), top - width(line), right - px(line, line.endPaddingDp), top);
            }
            line = divider.rightSideLine;
            if (width(line) > 0) {
                draw(c, line, right, top + px(line, line.startPaddingDp), right + width(line), bottom - px(line, line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (width(line) > 0) {
                draw(c, line, left + px(line, line.startPaddingDp), bottom, right - px(line, line.endPaddingDp), bottom + width(line));
            }
        }
    }

    private void draw(Canvas c, CWDivider.SideLine line, int left, int top, int right, int bottom) {
        // The paint is shared, so its color is set again for every line.
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
