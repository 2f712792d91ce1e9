/*
 * Keeps a notice view on screen for five seconds after its show animation, then fades it out and
 * detaches it. The show animation's end posts a delayed task. That task starts a 200 ms fade, and
 * the fade's end hides the view and removes it from the activity's flMainContent.
 */
package com.beldetor.business.activity.auction

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import com.beldetor.library.view.xui.utils.ViewUtils

/**
 * 通知提醒显示动画回调监听，显示5秒后淡出并移除
 */
class NoticeAnimationListener : Animation.AnimationListener {
    private lateinit var activity : CWXXAuctionDetailSessionActivity
    private lateinit var noticeRootView : View

    constructor(rootView : View , context : CWXXAuctionDetailSessionActivity ){
        noticeRootView = rootView
        activity = context
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        noticeRootView.visibility = View.VISIBLE
        // A no-argument Handler binds to the current thread's Looper, so this callback must run on
        // a thread that has one.
        val handler = Handler()
        handler.postDelayed(Runnable {
            ViewUtils.fadeOut(noticeRootView, 200,object : Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The view is removed only after the fade ends, so it does not vanish before
                    // the fade-out finishes.
                    noticeRootView.visibility = View.GONE
                    activity.flMainContent.removeView(noticeRootView)
                }

                override fun onAnimationStart(animation: Animation) {
                }

            })
        }, 5 * 1000)
    }

    override fun onAnimationStart(animation: Animation) {
    }

}
