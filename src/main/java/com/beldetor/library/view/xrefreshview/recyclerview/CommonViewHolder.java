/*
 * A row holder that caches the views it finds by id in a SparseArray, so each id is searched in
 * the row only once. The setters fetch through getView and return the holder, so calls can be
 * chained.
 */
package com.beldetor.library.view.xrefreshview.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that finds the row's views by id once and keeps them.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null lookup result is cached as null, so that id gets searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a type that does not match the view fails with
        // ClassCastException where the caller assigns it.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        // setText and setTextColor need the id to name a TextView.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
