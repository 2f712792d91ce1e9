package com.beldetor.business.view.persistent

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Inner list of a page whose outer container scrolls with it (the wallet and record tabs): a plain
 * RecyclerView that takes part in nested scrolling, so the outer container scrolls first.
 */
class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }
}
