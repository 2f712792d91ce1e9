// Stand-in for PinnedSectionItemDecoration (not served by any registry): keeps the last row of
// the pinned view type above the first visible row drawn at the top of the list (pushed up by
// the next one), reports taps on it, and can draw a thin divider under each row.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Each onDrawOver scans back from the first visible row to the nearest row of the pinned type. It
 * binds that row into one cached holder, rebinding only when the position or the adapter's data
 * changes, sizes it to the list's inner width and draws it at the top. It lifts the header by the
 * overlap when the next pinned row's top enters it. The drawn area is kept in pinnedRect for the
 * touch listener, which is hooked up on the first draw. Reported positions subtract
 * BaseQuickAdapter's header count.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int pinnedType;
    private final boolean enableDivider;
    private final boolean disableHeaderClick;
    private final OnHeaderClickListener headerClickListener;

    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = -1;
    private final Rect pinnedRect = new Rect();
    private Paint dividerPaint;
    private RecyclerView attached;

    private PinnedHeaderItemDecoration(Builder builder) {
        pinnedType = builder.pinnedType;
        enableDivider = builder.enableDivider;
        disableHeaderClick = builder.disableHeaderClick;
        headerClickListener = builder.headerClickListener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!enableDivider) {
            return;
        }
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffe9e9e9);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), dividerPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attachTouch(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        pinnedRect.setEmpty();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == pinnedType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        View header = bindHeader(parent, adapter, headerPosition);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == pinnedType && child.getTop() < header.getHeight()) {
                offset = child.getTop() - header.getHeight();
                break;
            }
        }
        int left = parent.getPaddingLeft();
        pinnedRect.set(left, offset, left + header.getWidth(), offset + header.getHeight());
        c.save();
        c.translate(left, offset);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, pinnedType);
            // Any change of the list data makes the pinned row bind again.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    pinnedPosition = -1;
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    pinnedPosition = -1;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    pinnedPosition = -1;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    pinnedPosition = -1;
                }
            });
        }
        if (pinnedPosition != position) {
            adapter.bindViewHolder(pinnedHolder, position);
            pinnedPosition = position;
        }
        View view = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int dataPosition(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headers = adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter) adapter).getHeaderLayoutCount() : 0;
        return pinnedPosition - headers;
    }

    private void attachTouch(final RecyclerView parent) {
        if (attached == parent || disableHeaderClick || headerClickListener == null) {
            return;
        }
        attached = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!pinnedRect.contains((int) e.getX(), (int) e.getY()) || pinnedHolder == null) {
                    return false;
                }
                View view = pinnedHolder.itemView;
                headerClickListener.onHeaderClick(view, view.getId(), dataPosition(parent));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (pinnedRect.contains((int) e.getX(), (int) e.getY()) && pinnedHolder != null) {
                    View view = pinnedHolder.itemView;
                    headerClickListener.onHeaderLongClick(view, view.getId(), dataPosition(parent));
                }
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean inHeader = pinnedRect.contains((int) e.getX(), (int) e.getY());
                return detector.onTouchEvent(e) && inHeader;
            }
        });
    }

    public static class Builder {
        private final int pinnedType;
        private boolean enableDivider;
        private boolean disableHeaderClick;
        private OnHeaderClickListener headerClickListener;

        public Builder(int pinnedType) {
            this.pinnedType = pinnedType;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
