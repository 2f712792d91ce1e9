/*
 * Turns a computed bid result into a displayed automatic-bid dialog. When onResult arrives, it
 * closes any dialog already stored in utils.automaticDialog. It then builds a new
 * CWAVDetailAutomaticOfNormalFragment from the captured car, prices and sources and the
 * AuctionComputeAct, and attaches a CWASDealerDepositValidateUtilsXXPCustomFragmentListener
 * carrying the same context. It shows the dialog with the captured fragment manager. Because the
 * dialog lives in a field on utils, the attached listener can dismiss it later.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager

import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment

/**
 * 小鑫拍出价结果
 */
class CWASDealerDepositValidateUtilsXXPCustomFragmentResultListener(private var utils: CWASDealerDepositValidateUtils,
                                                                    private var pageSource: Int,
                                                                    private var bidBtnSource: Int,
                                                                    private var car: CWASDetailComplete?,
                                                                    private var newPrice: Double,
                                                                    private var plusPrice: Double,
                                                                    private var fragmentManager: FragmentManager?,
                                                                    private var onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?) : CWASDealerDepositValidateUtils.OnAuctionComputeActCallback {
    override fun onResult(auctionComputeAct: AuctionComputeAct?) {
        try {
            // Closing the previous dialog first means the field only ever refers to the newest
            // dialog.
            utils.automaticDialog?.dismiss()
            utils.automaticDialog = null

            // A null car throws at the !! here, and a null fragmentManager throws at show. Either
            // is printed by the catch, and the dialog is not shown.
            utils.automaticDialog = CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource,
                    bidBtnSource, car!!.auctionType, -1, car!!.auctionItemID, car!!.newCarPrice,
                    newPrice, plusPrice, car!!.apBidPriceSurplusCount, auctionComputeAct)
            utils.automaticDialog?.setListener(CWASDealerDepositValidateUtilsXXPCustomFragmentListener(utils, car, fragmentManager, pageSource, bidBtnSource, onBidPriceCallback))
            if (utils.automaticDialog == null) {
                return
            }
            utils.automaticDialog!!.show(fragmentManager!!,
                    "CWAVDetailAutomaticOfNormalFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
