/*
 * Handles the server reply to a subscribe-reminder toggle on the package auction detail screen. On
 * success it flips the shared CWASDetailComplete item's isSubscribe flag and refreshes the
 * activity's adapter and its remind and like views. After a new subscription it also shows a toast
 * and a fresh store review dialog. Business errors branch on the code: -100 with a message opens a
 * confirm dialog that can retry through remindAction(1), -200 opens the bid-membership dialog, and
 * any other code is toasted.
 */
package com.beldetor.business.activity.auction

import androidx.core.content.ContextCompat

import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.user.CWBecomeBidMemberFragment
import com.beldetor.business.fragment.user.CWStoreReviewFragment
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWPackageAuctionDetailActivityRemindActionCallback(
    private val carOfAdapter: CWASDetailComplete,
    private val activity: CWPackageAuctionDetailActivity
) : BussinessCallBack<String>() {
    override fun onSuccess(result: ResponseInfo<String>?) {
        try {
            // This is parsed before any state change, so a null result throws here and the outer
            // catch leaves the item untouched; the parsed text is reused for the success toast.
            val returnData = Utils.getDataByResponse(result!!.result)
            if (carOfAdapter.isSubscribe == 1) {
                carOfAdapter.isSubscribe = 0
            } else {
                carOfAdapter.isSubscribe = 1

                // Subscribing also marks the item as favourited and bumps collectCount once, e.g.
                // isCollect 0 with count 4 becomes 1 with count 5; unsubscribing leaves the
                // favourite state alone.
                if (carOfAdapter.isCollect != 1) {
                    carOfAdapter.isCollect = 1
                    carOfAdapter.collectCount++
                }
            }
            activity.adapter!!.notifyDataSetChanged()
            activity.updateRemindLayout(carOfAdapter)
            activity.updateLikeLayout(carOfAdapter, false)

            if (carOfAdapter.isSubscribe == 1) {
                // Falls back to a fixed default text when the server returns no data.
                val message = if (Utils.stringIsNullOrEmpty(returnData)) "订阅成功" else returnData
                Utils.toast(activity.context, message)

                try {
                    if (activity.storeReviewFragment != null) {
                        activity.storeReviewFragment!!.dismiss()
                    }
                } catch (ex: Exception) {
                }
                // The old reference is dropped even if dismiss threw, so only the new fragment is
                // held.
                activity.storeReviewFragment = null
                activity.storeReviewFragment = CWStoreReviewFragment.newInstance()
                if (activity.storeReviewFragment != null) {
                    activity.storeReviewFragment!!.show(activity.supportFragmentManager, "CWStoreReviewFragment")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        try {
            if (errorCode == -100 && Utils.stringIsValid(errorMessage)) {
                try {
                    // Any previous remind dialog is dismissed and dropped first, so the activity
                    // holds only one.
                    if (activity.remindDialog != null) {
                        activity.remindDialog!!.dismiss()
                    }
                    activity.remindDialog = null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                activity.remindDialog = CWCommomDialog(activity.context) { _, isConfirm ->
                    if (isConfirm) {
                        // Only a confirm result calls remindAction(1); a decline does nothing
                        // further.
                        activity.remindAction(1)
                    }
                }
                activity.remindDialog!!
                    .setTitle("提醒")
                    .setContent(errorMessage, ContextCompat.getColor(activity.context, R.color.title_nav), 17)
                    .setNegativeButton("不订阅", ContextCompat.getColor(activity.context, R.color.title_nav))
                    .setPositiveButton("订阅", ContextCompat.getColor(activity.context, R.color.pri_color))
                    .setCancelable(false)


                // The dialog is built in every case but shown only while the activity is neither
                // finishing nor destroyed.
                if (activity.context != null && !activity.context.isFinishing() && !activity.context.isDestroyed()) {
                    if (activity.remindDialog != null) {
                        activity.remindDialog!!.show()
                    }
                }
            } else if (errorCode == -200) {
                try {
                    if (activity.becomeBidMemberFragment != null) {
                        activity.becomeBidMemberFragment!!.dismiss()
                    }
                    activity.becomeBidMemberFragment = null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                activity.becomeBidMemberFragment = CWBecomeBidMemberFragment.newInstance()
                if (activity.becomeBidMemberFragment != null) {
                    activity.becomeBidMemberFragment!!.show(activity.supportFragmentManager, "CWBecomeBidMemberFragment")
                }
            } else {
                Utils.toast(activity.context, errorMessage)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onFinish() {
        super.onFinish()
    }
}
