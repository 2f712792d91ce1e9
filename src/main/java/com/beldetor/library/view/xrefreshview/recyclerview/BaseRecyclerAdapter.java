/*
 * Wraps a subclass's rows and adds an optional trailing footer row. Item count, view type, holder
 * creation and binding all check hasFooter. The footer is one extra position at index
 * getAdapterItemCount(), and it exists only while a footer view is set and there is at least one
 * row. Subclasses supply the count, holders, binding and per-row view types; the footer holder is
 * created from the given view and is never bound.
 */
package com.beldetor.library.view.xrefreshview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with an optional load-more footer after the rows. Subclasses create and
 * bind their rows; the footer row is the view given to {@link #setCustomLoadMoreView(View)},
 * shown once there are rows.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subclass view types must not use -1, or their rows would be taken for the footer.
     */
    private static final int VIEW_TYPE_FOOTER = -1;

    private View customLoadMoreView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setCustomLoadMoreView(View footerView) {
        this.customLoadMoreView = footerView;
        // A full refresh is needed because setting or clearing the view adds or removes a
        // position.
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    private boolean hasFooter() {
        // With zero rows there is no footer, so an empty list shows nothing at all.
        return customLoadMoreView != null && getAdapterItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 rows and a footer view set, getItemCount is 6 and position 5 is the
        // footer.
        if (hasFooter() && position == getAdapterItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        return getAdapterItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // The same view object backs every footer holder, so it is detached from any earlier
            // parent first; adding a view that already has a parent throws IllegalStateException.
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            return new RecyclerView.ViewHolder(customLoadMoreView) {
            };
        }
        // Holders created through this path are always flagged as items.
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            return;
        }
        // The unchecked cast relies on the subclass's onCreateViewHolder returning a VH for every
        // non-footer type.
        onBindViewHolder((VH) holder, position, true);
    }
}
