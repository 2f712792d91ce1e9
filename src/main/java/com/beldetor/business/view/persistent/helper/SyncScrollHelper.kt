/*
 * Sets a toolbar's alpha from two sources: the refresh header's offset fades it as the header is
 * pulled down, and any vertical scroll of the list makes it fully opaque again. The status bar
 * height, toolbar height and screen width are read once, when the helper is built. Call initLayout
 * to start opaque, then hook up the list and the refresh layout.
 */
package com.beldetor.business.view.persistent.helper

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.view.persistent.ParentRecyclerView
import com.beldetor.business.view.persistent.extensions.dp2px
import com.beldetor.business.view.persistent.extensions.getScreenWidth
import com.beldetor.business.view.persistent.extensions.getStatusBarHeight
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

/**
 * Keeps a page's toolbar in step with its list: pulling the refresh header down fades the toolbar
 * out, and scrolling the list brings it back.
 */
class SyncScrollHelper(
    private val act: Activity,
    private val toolBarLayout: ConstraintLayout,
) {

    private val statusBarHeight = act.getStatusBarHeight()
    private val toolbarHeight = act.dp2px(50f)
    private val screenWidth = act.getScreenWidth()

    companion object {
        // Divides the screen width to get the pull distance over which the fade runs, before the
        // two bars' heights are taken off.
        private const val BACK_DIMENSION_RATIO = 1.8125f
    }

    fun initLayout() {
        toolBarLayout.alpha = 1f
    }

    fun syncRecyclerViewScroll(recyclerView: ParentRecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement restores the toolbar; a scroll with dy 0 leaves a faded
                // toolbar as it is.
                if (dy != 0) toolBarLayout.alpha = 1f
            }
        })
    }

    fun syncRefreshPullDown(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(
                header: RefreshHeader,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // Fully hidden once the pull reaches screenWidth / 1.8125 less the bars' heights.
                val realBackHeight = screenWidth / BACK_DIMENSION_RATIO - statusBarHeight - toolbarHeight
                // With realBackHeight 300 and offset 150, alpha is (300 - 150) / 300 = 0.5, and
                // offset 0 gives 1. A realBackHeight of 0 or less hides the toolbar at once and is
                // never used as a divisor.
                toolBarLayout.alpha = if (realBackHeight <= 0 || offset > realBackHeight) 0f
                else (realBackHeight - offset) / realBackHeight
            }
        })
    }
}
