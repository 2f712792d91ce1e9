/*
 * Sets item offsets for RecyclerView spacing. It reads the column count from a grid or staggered
 * layout manager and the item's column from its layout params. Any other layout manager counts as
 * one column and gets only the bottom gap.
 */
package com.beldetor.business.view.persistent.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even spacing of a list or grid: [space] pixels below every item and, in a grid of several
 * columns, split between neighbouring columns.
 */
class GridItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = when (val lm = parent.layoutManager) {
            is GridLayoutManager -> lm.spanCount
            is StaggeredGridLayoutManager -> lm.spanCount
            else -> 1
        }
        outRect.bottom = space
        if (spanCount > 1) {
            val lp = view.layoutParams
            val column = when (lp) {
                is GridLayoutManager.LayoutParams -> lp.spanIndex
                is StaggeredGridLayoutManager.LayoutParams -> lp.spanIndex
                else -> 0
            }
            // Each column starts where the one before it stopped. With space 30 and 3 columns,
            // columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10, 0. Each pair of neighbours
            // sums to 30, and every item gives up 20 px of width, so the columns stay equal.
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
        }
    }
}
