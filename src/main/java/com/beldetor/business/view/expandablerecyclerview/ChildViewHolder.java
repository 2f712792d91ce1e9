package com.beldetor.business.view.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder that allows access to the associated child data
 * along with the index of the item's parent.
 */
public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    
    /**
     * Package-private and never assigned in this class; until they are set from outside, both
     * position getters return -1.
     */
    C mChild;
    ExpandableRecyclerAdapter mExpandableAdapter;


    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    /**
     *
     * @return The child data associated with this ViewHolder
     */
    public C getChild() {
        return mChild;
    }

    /**
     *
     * @return Index of the nearest parent of this child, or -1 if unavailable
     */
    public int getParentAdapterPosition() {
        // getAdapterPosition() yields NO_POSITION while the holder is unbound or a layout pass is
        // pending. That case and a missing adapter both map to -1.
        int childPos = getAdapterPosition();
        if (mExpandableAdapter != null && childPos != RecyclerView.NO_POSITION) {
            return mExpandableAdapter.getNearestParentPosition(childPos);
        }

        return -1;
    }

    /**
     *
     * @return The index of the child from the position of the nearest parent. Used mostly for
     * internal operations.
     */
    public int getChildAdapterPosition() {
        int childPos = getAdapterPosition();
        if (mExpandableAdapter != null && childPos != RecyclerView.NO_POSITION) {
            return mExpandableAdapter.getChildPosition(childPos);
        }

        return -1;
    }
    
}
