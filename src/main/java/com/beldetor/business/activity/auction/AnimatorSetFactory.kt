/*
 * Returns a new, empty AnimatorSet each time the object is invoked.
 */
package com.beldetor.business.activity.auction

import android.animation.AnimatorSet

object AnimatorSetFactory: () -> AnimatorSet {
    override fun invoke(): AnimatorSet {
        return AnimatorSet();
    }

}
