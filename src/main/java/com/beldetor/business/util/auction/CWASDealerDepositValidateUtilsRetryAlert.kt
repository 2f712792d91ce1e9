/*
 * Confirming this alert restarts sign-up by calling utils.signUp with the fragment manager, page
 * and button sources, car and bid callback that were captured when the alert was built; cancelling
 * does nothing.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager

import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.library.util.Utils

/**
 * 重新报名
 */
class CWASDealerDepositValidateUtilsRetryAlert(private val utils: CWASDealerDepositValidateUtils,
                                               private val fragmentManager: FragmentManager?,
                                               private val pageSource: Int,
                                               private val bidBtnSource: Int,
                                               private val car: CWASDetailComplete?,
                                               private val onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?) : Utils.AlertFullCallback {

    override fun okAlert() {
        // The captured values are passed on unchanged, so signUp sees the state as it was when
        // this alert was created.
        utils.signUp(1, fragmentManager, pageSource, bidBtnSource, car, onBidPriceCallback)
    }

    override fun cancelAlert() {

    }

}
