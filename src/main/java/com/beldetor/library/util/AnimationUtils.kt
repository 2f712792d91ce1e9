package com.beldetor.library.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Slide animations of the bottom and top dialogs, and the right-hand slide that folds away a side
 * list. The slide-out calls tell their listener when the view has left, so the dialog can be
 * dismissed then.
 */
object AnimationUtils {

    private const val DURATION = 250L

    /** Told when a slide-out animation has ended. */
    fun interface AnimationListener {
        fun onFinish()
    }

    interface Callback {
        fun endCallback()
    }

    /** Bottom dialog: the content slides up from below into view. */
    @JvmStatic
    fun slideToUp(view: View?) {
        view?.startAnimation(slide(0f, 0f, 1f, 0f, null))
    }

    /** Bottom dialog: the content slides down out of view, then the listener is told. */
    @JvmStatic
    fun slideToDown(view: View?, listener: AnimationListener?) {
        if (view == null) {
            listener?.onFinish()
            return
        }
        view.startAnimation(slide(0f, 0f, 0f, 1f) { listener?.onFinish() })
    }

    @JvmStatic
    fun slideToDown(view: View?, callback: Callback?) {
        slideToDown(view, AnimationListener { callback?.endCallback() })
    }

    /** Top dialog: the content slides down from above into view. */
    @JvmStatic
    fun slideToDownOfTopDialog(view: View?) {
        view?.startAnimation(slide(0f, 0f, -1f, 0f, null))
    }

    /** Top dialog: the content slides up out of view, then the listener is told. */
    @JvmStatic
    fun slideToUpOfTopDialog(view: View?, listener: AnimationListener?) {
        if (view == null) {
            listener?.onFinish()
            return
        }
        view.startAnimation(slide(0f, 0f, 0f, -1f) { listener?.onFinish() })
    }

    /** A side list moving out to the right; the caller starts it on the view. */
    @JvmStatic
    fun moveToViewRight(): TranslateAnimation {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = DURATION
        return animation
    }

    private fun slide(fromX: Float, toX: Float, fromY: Float, toY: Float, end: (() -> Unit)?): Animation {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY)
        animation.duration = DURATION
        if (end != null) {
            // The view stays where the slide-out left it until the dialog goes.
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    end()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        return animation
    }
}
