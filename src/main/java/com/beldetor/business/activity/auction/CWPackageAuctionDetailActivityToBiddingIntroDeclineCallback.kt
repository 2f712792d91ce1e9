/*
 * Closes the package auction detail activity when the agreement record reports that the user did
 * not agree; agreement and failures leave it open.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.util.CWAuctionRecordUtils

class CWPackageAuctionDetailActivityToBiddingIntroDeclineCallback(private val activity: CWPackageAuctionDetailActivity) :
    CWAuctionRecordUtils.OnAgreementRecord {
    override fun onSuccess(isAgree: Boolean) {
        if (!isAgree) {
            activity.finish()
        }
    }

    override fun onFail(errorMessage: String) {

    }
}
