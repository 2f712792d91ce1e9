package com.beldetor.business.view.persistent

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Outer list of a page whose last row holds inner lists (ChildRecyclerView): once the outer list
 * can scroll no further down, the last row sticks to the top and the inner list takes the scroll.
 * The sticky listener hears each change of that state.
 */
class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var stickyListener: ((isSticky: Boolean) -> Unit)? = null

    private var isSticky = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val sticky = !canScrollVertically(1)
                if (sticky != isSticky) {
                    isSticky = sticky
                    stickyListener?.invoke(sticky)
                }
            }
        })
    }

    fun setStickyListener(listener: (isSticky: Boolean) -> Unit) {
        stickyListener = listener
    }

    fun isSticky(): Boolean = isSticky
}
