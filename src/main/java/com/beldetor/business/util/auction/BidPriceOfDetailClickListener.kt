/*
 * Listener for the fixed-price dialog on the detail page. It shares dialog state with
 * CWASDealerDepositValidateUtils through ykjAutomaticDialog, which both callbacks dismiss and
 * clear. An upgrade request for the same car reloads details as bidType 2 with type -1 and the
 * detail car. A successful click for that car is passed on to onBidPriceCallback.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailYiKouJiaFragment
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils.OnBidPriceCallback

internal class BidPriceOfDetailClickListener(
    private val utils: CWASDealerDepositValidateUtils,
    private val car: CWASDetailComplete?,
    private val fragmentManager: FragmentManager?,
    private val pageSource: Int,
    private val bidBtnSource: Int,
    private val onBidPriceCallback: OnBidPriceCallback?
) : CWAVDetailYiKouJiaFragment.OnClickListener {
    override fun onUpgrades(auctionItemID: Int) {
        // A failing dismiss is only printed, so the reload below still runs.
        try {
            if (utils.ykjAutomaticDialog != null) {
                utils.ykjAutomaticDialog!!.dismiss()
            }
            utils.ykjAutomaticDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no car, or an event for a different auctionItemID, the dialog closes but nothing is
        // reloaded.
        if (car != null && car.auctionItemID == auctionItemID) {
            utils.upgradesBCGetDetail(
                2,
                fragmentManager,
                pageSource,
                bidBtnSource,
                -1,
                null,
                car,
                onBidPriceCallback
            )
        }
    }

    override fun click(
        success: Boolean,
        auctionItemID: Int,
        resultPrice: Double,
        resultCommissionFee: Double,
        resultPlatformFee: Double
    ) {
        // A single catch covers both the dismiss and onYiKouJiaBidSuccess, so an exception from
        // the callback is printed and not passed on.
        try {
            if (utils.ykjAutomaticDialog != null) {
                utils.ykjAutomaticDialog!!.dismiss()
            }
            utils.ykjAutomaticDialog = null
            // The dialog is cleared before this check, so events that do not match still close it
            // but trigger no callback.
            if (car == null || car!!.auctionItemID != auctionItemID) {
                return
            }
            // A failed bid only closes the dialog; a missing onBidPriceCallback also ends here
            // silently.
            if (success) {
                if (onBidPriceCallback != null) {
                    onBidPriceCallback.onYiKouJiaBidSuccess(car)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
