/*
 * Handles the agreement-record result for the bidding explanation. When the user has agreed, it
 * opens the common web page with the explanation URL, the auction item ID and the explanation
 * version, all taken from the activity's car detail. The page is flagged as agreement type 2 and
 * as an agreement record, so that page can record the agreement.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.library.util.Utils

/**
 * 竞价说明协议回调：已同意时打开说明页
 */
class BiddingIntroAgreeCallback internal constructor(private val activity: CWAuctionVehicleDetailActivity) : CWAuctionRecordUtils.OnAgreementRecord {

    override fun onSuccess(isAgree: Boolean) {
        if (isAgree)
            // Each car-detail extra falls back to an empty string when carDetail is null, so the
            // page still opens.
            activity.startActivity(Intent(activity.context, CWCommonWebActivity::class.java)
                    .putExtra("isGoneTitle", true)
                    .putExtra("url", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.getExplainUrl()) else "")
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.getAuctionItemID()) else "")
                    .putExtra("agreementType", 2)
                    .putExtra("versionNo", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.getAuctionExplainVersionNo()) else "")
                    .putExtra("isAgree", isAgree))
    }

    override fun onFail(errorMessage: String) {

    }
}
