/*
 * Counterpart to the agree callback: when the agreement-record result says the user has not
 * agreed, it closes the vehicle detail activity.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.util.CWAuctionRecordUtils

/**
 * 竞价说明协议回调：未同意时关闭页面
 */
class BiddingIntroDeclineCallback internal constructor(private val activity: CWAuctionVehicleDetailActivity) : CWAuctionRecordUtils.OnAgreementRecord {

    override fun onSuccess(isAgree: Boolean) {
        if (!isAgree)//如果不同意，直接退出页面
            activity.finish()
    }

    override fun onFail(errorMessage: String) {

    }
}
