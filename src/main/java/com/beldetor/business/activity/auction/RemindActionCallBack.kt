/*
 * Handles the result of a subscribe/remind request for the vehicle shown in
 * CWAuctionVehicleDetailActivity. It writes straight to the shared CWASDetailComplete and to the
 * activity's public views, dialog and fragment fields. On success it flips the subscription state,
 * refreshes the list adapter and header controls, and after a new subscription shows a toast and a
 * fresh store-review fragment. Business error -100 with a message opens a confirm dialog whose
 * positive button calls activity.remindAction(1). Error -200 opens the become-bid-member fragment,
 * and any other error is shown as a toast.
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

class RemindActionCallBack(private val carOfAdapter: CWASDetailComplete,
                           private val activity: CWAuctionVehicleDetailActivity): BussinessCallBack<String>() {
    override fun onSuccess(result: ResponseInfo<String>?) {
        try {
            // When result is null, the !! throws and the outer catch only prints the trace, so no
            // state or view changes.
            val message = Utils.getDataByResponse(result!!.result)
            // The state is flipped locally, not read back from the server. Subscribing also marks
            // the car as collected once; for example, isSubscribe 0, isCollect 0 and collectCount
            // 5 become 1, 1 and 6. Unsubscribing leaves isCollect and collectCount untouched.
            if (carOfAdapter.isSubscribe == 1) {
                carOfAdapter.isSubscribe = 0
            } else {
                carOfAdapter.isSubscribe = 1
                if (carOfAdapter.isCollect != 1) {
                    carOfAdapter.isCollect = 1
                    carOfAdapter.collectCount = carOfAdapter.collectCount + 1
                }
            }
            // The adapter and the header controls all display carOfAdapter, so they are refreshed
            // only after it has been changed.
            activity.adapter?.notifyDataSetChanged()
            activity.ivRemind.setImageResource(
                    if (carOfAdapter.isSubscribe == 1) R.mipmap.icon_phone_orange else R.mipmap.icon_phone_white)
            activity.tvRemind.text = if (carOfAdapter.isSubscribe == 1) "已订阅" else "提醒"
            activity.ivLike.setImageResource(if (carOfAdapter.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
            activity.tvLikeCount.text = carOfAdapter.collectCount.toString()

            if (carOfAdapter.isSubscribe == 1) {
                // The text from the response is used when present; otherwise the default subscribe
                // text is shown.
                val subMessage = if (Utils.stringIsNullOrEmpty(message)) "订阅成功" else message;
                Utils.toast(activity.context, subMessage)
                // Any earlier review fragment is dismissed, with its errors swallowed, before a
                // new instance replaces the field, so only the newest one is held.
                try {
                    if (activity.storeReviewFragment != null) {
                        activity.storeReviewFragment?.dismiss()
                    }
                } catch (e: Exception) {
                }
                activity.storeReviewFragment = null
                activity.storeReviewFragment = CWStoreReviewFragment.newInstance()
                if (activity.storeReviewFragment != null) {
                    activity.storeReviewFragment!!.show(activity.supportFragmentManager, "CWStoreReviewFragment")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        try {
            // Error -100 with an empty message does not open the dialog. It falls through to the
            // final else and shows a toast.
            if (errorCode == -100 && Utils.stringIsValid(errorMessage)) {
                try {
                    activity.remindDialog?.dismiss()
                    activity.remindDialog = null
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Only the confirm choice acts, by retrying with remindAction(1); declining simply
                // closes the dialog.
                activity.remindDialog = CWCommomDialog(activity.context, CWCommomDialog.OnCloseListener { dialog, confirm ->
                    if (confirm) {
                        activity.remindAction(1);
                    }
                })
                activity.remindDialog!!.setTitle("提醒").setContent(errorMessage, ContextCompat.getColor(activity.context, R.color.title_nav), 17).setNegativeButton("不订阅", ContextCompat.getColor(activity.context, R.color.title_nav)).setPositiveButton("订阅", ContextCompat.getColor(activity.context, R.color.pri_color)).setCancelable(false);
                // The dialog is shown only while the activity is neither finishing nor destroyed,
                // because showing a dialog on a dead window would fail.
                if (activity.context != null && !activity.context.isFinishing && !activity.context.isDestroyed) {
                    activity.remindDialog?.show();
                }
            } else if (errorCode == -200) {
                try {
                    activity.becomeBidMemberFragment?.dismiss()
                    activity.becomeBidMemberFragment = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // As with the remind dialog, any previous fragment is dismissed first so the field
                // holds a single live instance.
                activity.becomeBidMemberFragment = CWBecomeBidMemberFragment.newInstance()
                activity.becomeBidMemberFragment?.show(activity.supportFragmentManager, "CWBecomeBidMemberFragment")
            } else {
                Utils.toast(activity.context, errorMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No cleanup is needed here beyond the base class.
     */
    override fun onFinish() {
        super.onFinish()
    }

}
