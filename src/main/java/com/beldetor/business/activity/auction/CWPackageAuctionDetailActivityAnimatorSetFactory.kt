/*
 * Each invocation returns a new, empty AnimatorSet, usable as a no-argument factory function.
 */
package com.beldetor.business.activity.auction

import android.animation.AnimatorSet

internal object CWPackageAuctionDetailActivityAnimatorSetFactory : () -> AnimatorSet {
    override fun invoke(): AnimatorSet {
        return AnimatorSet()
    }
}
