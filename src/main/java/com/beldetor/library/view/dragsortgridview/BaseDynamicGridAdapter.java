package com.beldetor.library.view.dragsortgridview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a {@link DynamicGridView}: keeps its own copy of the items, which a drag reorders.
 */
public abstract class BaseDynamicGridAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private final int columnCount;

    protected BaseDynamicGridAdapter(Context context, List<T> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void set(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the item at position.
     */
    public void setRow(int position, T item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at originalPosition to newPosition, shifting the ones between.
     */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            T item = items.remove(originalPosition);
            items.add(newPosition, item);
            notifyDataSetChanged();
        }
    }
}
