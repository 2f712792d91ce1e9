package com.beldetor.business.view.expandablerecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter over a flat list of rows in which each parent row is followed by its visible children.
 * Subclasses say which adapter positions hold parents; the child holders ask it for their parent's
 * index and their own index under that parent.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * @return true if the row at this adapter position is a parent row
     */
    public abstract boolean isParentPosition(int flatPosition);

    /**
     * @return Index (among parents) of the nearest parent at or above this adapter position, or -1
     */
    public int getNearestParentPosition(int flatPosition) {
        int parentIndex = -1;
        for (int i = 0; i <= flatPosition && i < getItemCount(); i++) {
            if (isParentPosition(i)) {
                parentIndex++;
            }
        }
        return parentIndex;
    }

    /**
     * @return Index of the child at this adapter position under its nearest parent, or -1 for a
     * parent row or a row without a parent above it
     */
    public int getChildPosition(int flatPosition) {
        if (flatPosition < 0 || flatPosition >= getItemCount() || isParentPosition(flatPosition)) {
            return -1;
        }
        int childIndex = 0;
        for (int i = flatPosition - 1; i >= 0; i--) {
            if (isParentPosition(i)) {
                return childIndex;
            }
            childIndex++;
        }
        return -1;
    }
}
