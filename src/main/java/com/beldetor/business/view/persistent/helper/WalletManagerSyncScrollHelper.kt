/*
 * Fades a toolbar out as a SmartRefreshLayout header is pulled down, and attaches a scroll
 * listener and a sticky listener to a ParentRecyclerView. Status bar, toolbar and screen sizes are
 * measured from the activity once, when the helper is built, and the pull handler reads them on
 * every header move. Nothing is attached until syncRefreshPullDown or syncRecyclerViewScroll is
 * called with the views.
 */
package com.beldetor.business.view.persistent.helper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.activity.user.wallet.CWWalletManagerActivity
import com.beldetor.business.view.persistent.ParentRecyclerView
import com.beldetor.business.view.persistent.extensions.dp2px
import com.beldetor.business.view.persistent.extensions.getScreenWidth
import com.beldetor.business.view.persistent.extensions.getStatusBarHeight
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

class WalletManagerSyncScrollHelper(
    private val act: CWWalletManagerActivity,
    private val toolBarLayout: ConstraintLayout,
) {

    private var floatAdClosed = false

    /**
     * Both are fixed at construction; toolbarHeight is 50dp converted to pixels.
     */
    private val statusBarHeight = act.getStatusBarHeight()
    private val toolbarHeight = act.dp2px(50f)

    private var screenWidth = act.getScreenWidth()
    /**
     * Subtracted from the pull threshold in onHeaderMoving, so a taller search bar makes the
     * toolbar vanish after a shorter pull.
     */
    private var searchBarHeight = act.dp2px(0f)

    companion object {
        // Both ratios divide screenWidth; only RATIO1 affects the alpha.
        private const val BACK_DIMENSION_RATIO1 = 1.8125f
        private const val BACK_DIMENSION_RATIO2 = 0.992647f
    }


    fun syncRecyclerViewScroll(recyclerView: ParentRecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Total distance scrolled from the top of the list, not the per-event dy.
                val offset = recyclerView.computeVerticalScrollOffset()
                // Layout values are computed but not applied to any view
                val adTop = statusBarHeight + act.dp2px(9f)
                val toolbarBottom = statusBarHeight + toolbarHeight
                val halfOffset = offset / 2
            }
        })

        recyclerView.setStickyListener { value -> if (!floatAdClosed) {  } }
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
                // Pull distance at which the toolbar is fully hidden: screenWidth / 1.8125 minus
                // status bar, toolbar and search bar heights. For example, 1080 / 1.8125 ≈ 596,
                // minus 72 and 150 gives about 374.
                val realBackHeight1 = screenWidth/ BACK_DIMENSION_RATIO1 - statusBarHeight - toolbarHeight - searchBarHeight
                val realBackHeight2 = screenWidth / BACK_DIMENSION_RATIO2
                // Past the threshold, alpha is pinned at 0 so the linear formula below never gives
                // a negative alpha.
                if (offset > realBackHeight1) {
                    toolBarLayout.alpha = 0f
                } else {
                    // Falls linearly from 1 at offset 0; with a threshold of 374 and an offset of
                    // 187, alpha is (374 - 187) / 374 = 0.5.
                    toolBarLayout.alpha = (realBackHeight1 - offset)/(realBackHeight1)
                }
            }
        })
    }

    fun initLayout() {}
}
