/*
 * Handles the outcome of the automatic-bid dialog that
 * CWASDealerDepositValidateUtilsXXPCustomFragmentResultListener shows, using the same dialog field
 * on the shared utils object. Each callback dismisses and clears utils.automaticDialog first. It
 * then ignores events whose auctionItemID differs from the captured car. An upgrade request
 * re-enters utils.upgradesBCGetDetail with the stored fragment manager, sources and callback, and
 * a successful bid goes to onXXPWTBidSuccess rather than onBidSuccess.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager

import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment

/**
 * 小鑫拍自动出价弹窗回调
 */
class CWASDealerDepositValidateUtilsXXPCustomFragmentListener(private var utils: CWASDealerDepositValidateUtils,
                                                              private var car: CWASDetailComplete?,
                                                              private var fragmentManager: FragmentManager?,
                                                              private var pageSource: Int,
                                                              private var bidBtnSource: Int,
                                                              private var onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?) : CWAVDetailAutomaticOfNormalFragment.OnClickListener {
    override fun onUpgrades(auctionItemID: Int) {
        try {
            // Dismissing sits in its own try, so a failure there is printed and the item check
            // below still runs.
            utils.automaticDialog?.dismiss()
            utils.automaticDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (car?.auctionItemID == auctionItemID) {
            utils.upgradesBCGetDetail(2, fragmentManager, pageSource, bidBtnSource, -1,
                    null, car, onBidPriceCallback)
        }
    }

    override fun click(success: Boolean, auctionItemID: Int, resultPrice: Double, resultCommissionFee: Double, resultPlatformFee: Double) {
        try {
            utils.automaticDialog?.dismiss()
            utils.automaticDialog = null

            // A null car returns here as well, since its null auctionItemID never equals the
            // reported Int.
            if (car?.auctionItemID != auctionItemID) {//跟自己无关
                return
            }
            // A failed bid produces no callback here, and any exception in this block is printed
            // and swallowed.
            if (success) {
                onBidPriceCallback?.onXXPWTBidSuccess(car)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
