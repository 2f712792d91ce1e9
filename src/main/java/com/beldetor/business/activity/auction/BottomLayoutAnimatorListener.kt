/*
 * Sets the final visibility of a bottom tab view and the activity's llBottomMiddle once the show
 * or hide animation finishes. The view and the expanded flag are held in Ref wrappers, so the
 * values read are the ones the caller holds when the animation ends, not when this listener was
 * built.
 */
package com.beldetor.business.activity.auction

import android.animation.Animator
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 底部隐藏显示动画回调监听
 */
class BottomLayoutAnimatorListener : Animator.AnimatorListener {

    private lateinit var activity : CWXXAuctionDetailSessionActivity
    private lateinit var targetView : Ref.ObjectRef<View?>
    private lateinit var expand : Ref.BooleanRef

    constructor(selectTab : Ref.ObjectRef<View?>, isExpand : Ref.BooleanRef, currentActivity : CWXXAuctionDetailSessionActivity){
        targetView = selectTab
        expand = isExpand
        activity=currentActivity
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // When expanded, both views become VISIBLE; otherwise both become GONE and leave the
        // layout. A null tab view is skipped by the safe call.
        if (expand.element) {
            targetView.element?.visibility = View.VISIBLE
        } else {
            targetView.element?.visibility = View.GONE
        }
        if (expand.element) {
            activity.llBottomMiddle.visibility = View.VISIBLE
        } else {
            activity.llBottomMiddle.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
