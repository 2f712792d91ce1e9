package com.beldetor.business.view.persistent

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Outer list of a page whose last row holds the tabs and the inner lists (ChildRecyclerView).
 * Once the outer list has scrolled to its end, that row is "sticky" (pinned at the top): upward
 * drags then go to the inner list, and downward drags go to the inner list until it is back at
 * its top. The sticky listener hears each change of that state.
 */
class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var stickyListener: ((Boolean) -> Unit)? = null
    private var sticky = false
    private var lastY = 0f

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val nowSticky = !canScrollVertically(1)
                if (nowSticky != sticky) {
                    sticky = nowSticky
                    stickyListener?.invoke(sticky)
                }
            }
        })
    }

    fun setStickyListener(listener: (Boolean) -> Unit) {
        stickyListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = e.y
            MotionEvent.ACTION_MOVE -> if (sticky) {
                val dy = e.y - lastY
                // finger up: the inner list scrolls on; finger down: it does while it can
                if (dy < 0) return false
                if (dy > 0 && innerListAt(this, e.rawX.toInt(), e.rawY.toInt())?.canScrollVertically(-1) == true) return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    private fun innerListAt(group: ViewGroup, x: Int, y: Int): RecyclerView? {
        val rect = Rect()
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child.visibility != View.VISIBLE || !child.getGlobalVisibleRect(rect) || !rect.contains(x, y)) continue
            if (child is RecyclerView) return child
            if (child is ViewGroup) innerListAt(child, x, y)?.let { return it }
        }
        return null
    }
}
