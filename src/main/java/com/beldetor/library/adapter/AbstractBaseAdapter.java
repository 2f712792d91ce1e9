/*
 * Wraps one list that count, item lookup and fillInView all read and that is never null after
 * construction. getView inflates the layout only when no recycled view is offered, so fillInView
 * receives views still holding another row's content and must set every state it changes. addRows
 * and clear refresh the view themselves, while addRow and direct edits through getData or getItems
 * leave notifyDataSetChanged to the caller.
 */
package com.beldetor.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView的通用适配器：每项使用同一布局，由子类填充
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<T> data;

    public AbstractBaseAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes a new ArrayList; a given list is kept rather than copied, so the
        // caller's later edits show up here.
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * 将第position项数据填充到convertView
     */
    protected abstract void fillInView(int position, View convertView, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 同getData()，直接修改后调用notifyDataSetChanged()
     */
    public List<T> getItems() {
        return data;
    }

    /**
     * 追加一行，不刷新（加完后由调用方 notifyDataSetChanged）
     */
    public void addRow(T row) {
        data.add(row);
    }

    /**
     * 追加数据并刷新
     */
    public void addRows(List<T> rows) {
        // A null argument adds nothing but still triggers the refresh.
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself; parent is still
            // passed so the row's own layout params are applied.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        fillInView(position, convertView, getItem(position));
        return convertView;
    }
}
