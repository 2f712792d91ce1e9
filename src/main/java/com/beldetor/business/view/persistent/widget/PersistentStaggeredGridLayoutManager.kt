package com.beldetor.business.view.persistent.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Vertical staggered grid layout manager that does nothing when detached from the window.
 */
class PersistentStaggeredGridLayoutManager
/**
 * @param spanCount
 */
(spanCount: Int) : StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {

    // Doesn't call super, so the base class's detach cleanup is skipped.
    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {}

}
