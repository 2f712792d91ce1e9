/*
 * When the agreement record reports isAgree as true, this opens CWCommonWebActivity on the
 * auction's explain URL, passing the item ID, the version number and agreement type 2 as extras; a
 * false result or a failure does nothing.
 */
package com.beldetor.business.activity.auction

import android.content.Intent

import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.library.util.Utils

class CWPackageAuctionDetailActivityToBiddingIntroAgreeCallback(private val activity: CWPackageAuctionDetailActivity) :
    CWAuctionRecordUtils.OnAgreementRecord {
    override fun onSuccess(isAgree: Boolean) {
        if (isAgree) {
            activity.startActivity(
                Intent(activity.context, CWCommonWebActivity::class.java)
                    .putExtra("isGoneTitle", true)
                    .putExtra("url", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.getExplainUrl()) else "")
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.getAuctionItemID()) else "")
                    .putExtra("agreementType", 2)
                    .putExtra("versionNo", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.getAuctionExplainVersionNo()) else "")
                    .putExtra("isAgree", isAgree)
            )
        }
    }

    override fun onFail(errorMessage: String) {

    }
}
