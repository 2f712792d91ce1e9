/*
 * Handles the server reply to an auction bid request. Every path first releases the shared
 * progress dialog. On success, the parsed AuctionComputeAct goes to onAuctionComputeActCallback,
 * but only while the activity held by utils is still alive. On a business error, -10900 asks utils
 * to reload details through upgradesBCGetDetail, -10800 replaces the recharge dialog stored on
 * utils, and any other code shows an alert. The activity and the recharge dialog it works with
 * both live on the shared CWASDealerDepositValidateUtils instance.
 */
package com.beldetor.business.util.auction

import androidx.fragment.app.FragmentManager
import com.beldetor.business.entity.auction.AuctionComputeAct
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWDCHRechargeFragment
import com.beldetor.library.web.utils.ProgressDialogUtil
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils.OnAuctionComputeActCallback
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils.OnBidPriceCallback
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 竞拍接口回调
 */
internal class AuctionComputeActCallback(
    private val bidType: Int,
    private val utils: CWASDealerDepositValidateUtils,
    private val fragmentManager: FragmentManager?,
    private val pageSource: Int,
    private val bidBtnSource: Int,
    private val type: Int,
    private val carOfList: CWASCarGetPageListComplete?,
    private val carOfDetail: CWASDetailComplete?,
    private val onBidPriceCallback: OnBidPriceCallback?,
    private val onAuctionComputeActCallback: OnAuctionComputeActCallback?
) : BussinessCallBack<AuctionComputeAct>() {
    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        // Released before the branch so the progress dialog closes on every error code, including
        // the ones that go on to open another dialog.
        ProgressDialogUtil.release()
        when (errorCode) {
            -10900 -> {
                //升级后重新获取详情
                if (bidType == 1) {
                    // bidType 1 is the list-page flow: the list car and the caller's type go
                    // through, while the detail car and the bid callback are passed as null.
                    utils.upgradesBCGetDetail(
                        bidType,
                        fragmentManager, pageSource, bidBtnSource, type, carOfList, null,
                        null
                    )
                } else if (bidType == 2) {
                    // bidType 2 is the detail-page flow: type is fixed at -1, no list car is
                    // passed, and the detail car and onBidPriceCallback carry on. Any other
                    // bidType does nothing for this code.
                    utils.upgradesBCGetDetail(
                        bidType,
                        fragmentManager,
                        pageSource,
                        bidBtnSource,
                        -1,
                        null,
                        carOfDetail,
                        onBidPriceCallback
                    )
                }
            }
            -10800 -> {
                //余额不足
                if (utils.dchRechargeFragment != null) {
                    // Any recharge dialog still showing is closed first, so utils holds at most
                    // the one created below.
                    utils.dchRechargeFragment!!.dismiss()
                }
                utils.dchRechargeFragment = null
                utils.dchRechargeFragment = CWDCHRechargeFragment.newInstance(errorMessage)
                // fragmentManager is asserted non-null here; the new dialog carries the server's
                // errorMessage.
                utils.dchRechargeFragment?.show(fragmentManager!!, "CWDCHRechargeFragment")
            }
            else -> {
                // Every other error code falls back to a plain alert with the server message,
                // shown on the shared activity.
                Utils.alert(utils.activity, Utils.toString(errorMessage))
            }
        }
    }

    override fun onSuccess(result: ResponseInfo<AuctionComputeAct>?) {
        ProgressDialogUtil.release()
        // Skipped when the activity is missing, finishing or destroyed, so no UI callback runs
        // against a dead screen; a null response still forwards a null result.
        if (utils.activity != null && !utils.activity!!.isFinishing && !utils.activity!!.isDestroyed) {
            onAuctionComputeActCallback?.onResult(result?.result)
        }
    }

    /**
     * Only delegates to the base class; this callback has nothing of its own to clean up.
     */
    override fun onFinish() {
        super.onFinish()
    }
}
