/*
 * Listener for the automatic-bid dialog started from list pages. Both callbacks dismiss and clear
 * utils.automaticDialog, the dialog state it shares with CWASDealerDepositValidateUtils. An
 * upgrade request for the same car then restarts detail loading as bidType 1 with the list car.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment

internal class AutomaticFragmentClickListener(
    private val utils: CWASDealerDepositValidateUtils,
    private val car: CWASCarGetPageListComplete?,
    private val fragmentManager: FragmentManager?,
    private val pageSource: Int,
    private val bidBtnSource: Int,
    private val type: Int
) : CWAVDetailAutomaticOfNormalFragment.OnClickListener {
    /**
     * The teardown is wrapped so that a failing dismiss is only printed and the detail reload
     * below still runs.
     */
    override fun onUpgrades(auctionItemID: Int) {
        try {
            if (utils.automaticDialog != null) {
                utils.automaticDialog!!.dismiss()
            }
            utils.automaticDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The reload happens only when a car was given and its auctionItemID matches the event, so
        // events for another item just close the dialog.
        if (car != null && car.auctionItemID == auctionItemID) {
            utils.upgradesBCGetDetail(
                1,
                fragmentManager,
                pageSource,
                bidBtnSource,
                type,
                car,
                null,
                null
            )
        }
    }

    /**
     * Only closes the dialog; the success flag and the returned price and fees are not used here.
     */
    override fun click(
        success: Boolean,
        auctionItemID: Int,
        resultPrice: Double,
        resultCommissionFee: Double,
        resultPlatformFee: Double
    ) {
        try {
            if (utils.automaticDialog != null) {
                utils.automaticDialog!!.dismiss()
            }
            utils.automaticDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
