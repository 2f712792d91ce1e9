/*
 * Receives the two outcomes of the automatic-bid dialog stored in utils.automaticDialog and routes
 * them back into the shared CWASDealerDepositValidateUtils flow. Each callback first dismisses and
 * clears that dialog field. It then acts only if the reported auctionItemID matches the car
 * captured here. An upgrade request re-enters upgradesBCGetDetail with the captured fragment
 * manager, sources and callback, and a successful bid is reported through onBidSuccess.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager

import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment

/**
 * 确认出价弹窗回调
 */
class CWASDealerDepositValidateUtilsConfirmBidDialogListener(private var utils: CWASDealerDepositValidateUtils,
                                                             private var car: CWASDetailComplete?,
                                                             private var fragmentManager: FragmentManager?,
                                                             private var pageSource: Int,
                                                             private var bidBtnSource: Int,
                                                             private var onBidPriceCallback: CWASDealerDepositValidateUtils.OnBidPriceCallback?) : CWAVDetailAutomaticOfNormalFragment.OnClickListener {
    override fun onUpgrades(auctionItemID: Int) {
        try {
            // Clearing the shared field leaves room for the next flow to build a fresh dialog. A
            // failure while dismissing is only printed, so the item check below still runs.
            utils.automaticDialog?.dismiss()
            utils.automaticDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (car?.auctionItemID == auctionItemID) {// 进入BC升级
            utils.upgradesBCGetDetail(2, fragmentManager, pageSource, bidBtnSource, -1,
                    null, car, onBidPriceCallback)
        }
    }

    override fun click(success: Boolean, auctionItemID: Int, resultPrice: Double, resultCommissionFee: Double, resultPlatformFee: Double) {
        try {
            utils.automaticDialog?.dismiss()
            utils.automaticDialog = null

            // A null car also returns here, because a null auctionItemID never equals the reported
            // Int.
            if (car?.auctionItemID != auctionItemID)//跟自己无关
                return

            if (success) {
                onBidPriceCallback?.onBidSuccess(car)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
