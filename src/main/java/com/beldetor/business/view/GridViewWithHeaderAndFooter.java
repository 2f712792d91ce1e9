/*
 * Grid that shows header views as full rows above the data by wrapping the data adapter once
 * headers exist. Each header takes numColumns cells. The first cell holds the header in a
 * FullWidthLayout that spans the grid and draws past its cell because clipping is off; the rest
 * hold invisible placeholders as tall as the header. Grid positions are shifted by the header cell
 * count before they reach the click listener and the data adapter.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部的GridView：每个头部占满一整行（第一格放头部，其余格为同高的空白），
 * 点击回调中的position是数据项的位置（不含头部）。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headerViews = new ArrayList<>();
    /**
     * Column count used for the header arithmetic; setNumColumns keeps it at least 1, so AUTO_FIT
     * (-1) counts as 1 here.
     */
    private int numColumns;
    /**
     * The caller's adapter as given; the wrapper reads through it.
     */
    private ListAdapter dataAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
        // Clipping is off so the header container, wider than its cell, can draw across the whole
        // row.
        setClipChildren(false);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    /**
     * 需在setAdapter之前调用
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        // The grid gets the raw value while the header arithmetic uses the clamped one. The
        // wrapper is notified because its cell count depends on the column count.
        super.setNumColumns(numColumns);
        if (getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        dataAdapter = adapter;
        // The wrapper is used only when headers exist and the adapter is non-null; otherwise the
        // grid uses the adapter directly.
        super.setAdapter(headerViews.isEmpty() || adapter == null ? adapter : new HeaderAdapter());
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: 2 headers and 3 columns give 6 header cells, so grid position 7 reaches
                // the listener as 1. Clicks on header cells, or past the data, are dropped.
                int dataPosition = position - headerCellCount();
                if (dataPosition >= 0 && dataAdapter != null && dataPosition < dataAdapter.getCount()) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    private int headerCellCount() {
        // Each header fills one row of numColumns cells.
        return headerViews.size() * numColumns;
    }

    // 头部容器：宽度为整个GridView的内容宽度
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the grid's measured width minus its left and right padding; if that is not
            // positive yet, the given spec is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        HeaderAdapter() {
            // Forwards data adapter changes so the grid refreshes when the data changes.
            dataAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return headerCellCount() + dataAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int dataPosition = position - headerCellCount();
            return dataPosition >= 0 ? dataAdapter.getItem(dataPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int dataPosition = position - headerCellCount();
            return dataPosition >= 0 ? dataAdapter.getItemId(dataPosition) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int dataPosition = position - headerCellCount();
            return dataPosition >= 0 && dataAdapter.isEnabled(dataPosition);
        }

        @Override
        public int getViewTypeCount() {
            // Data view types plus extra types for header cells.
            return dataAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int dataPosition = position - headerCellCount();
            if (dataPosition >= 0) return dataAdapter.getItemViewType(dataPosition);
            // The first cell of a header row returns IGNORE_ITEM_VIEW_TYPE, so it is never
            // recycled. The other header cells share one type above the data types, so their
            // convertView is always a placeholder.
            return position % numColumns == 0 ? IGNORE_ITEM_VIEW_TYPE : dataAdapter.getViewTypeCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int dataPosition = position - headerCellCount();
            if (dataPosition >= 0) return dataAdapter.getView(dataPosition, convertView, parent);

            // Example with 3 columns: position 4 is header 1, column 1, so it becomes a
            // placeholder.
            final View header = headerViews.get(position / numColumns);
            if (position % numColumns == 0) {
                FullWidthLayout container = new FullWidthLayout(getContext());
                // A view can have only one parent, and each call builds a new container, so the
                // header is first removed from the earlier one; otherwise addView would throw.
                if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
                container.addView(header);
                return container;
            }
            // 同一行其余格：与头部同高的空白
            View placeholder = convertView != null ? convertView : new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    View h = (View) getTag();
                    // Height is forced to the tagged header's measured height, or 0 before the
                    // header is measured, so the whole row matches the header.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h != null ? h.getMeasuredHeight() : 0, MeasureSpec.EXACTLY));
                }
            };
            // The tag is set on every call because a recycled placeholder may come from another
            // header's row.
            placeholder.setTag(header);
            placeholder.setVisibility(INVISIBLE);
            return placeholder;
        }
    }
}
