/*
 * Applies a successful favourite toggle locally by flipping the shared CWASDetailComplete item's
 * isCollect and collectCount, then refreshing the activity's adapter and its remind and like
 * views. Business errors are only shown as a toast.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.user.CWStoreReviewFragment
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWPackageAuctionDetailActivityFollowActionCallback(
    private val carOfAdapter: CWASDetailComplete,
    private val activity: CWPackageAuctionDetailActivity,
    private val isHandClick: Boolean
) : BussinessCallBack<String>() {
    override fun onSuccess(result: ResponseInfo<String>?) {
        try {
            // The response body is ignored and the new state is the inverse of the current
            // isCollect, so any value other than 1 counts as not favourited.
            if (carOfAdapter.isCollect == 1) {
                carOfAdapter.isCollect = 0
                // The count is floored at zero, e.g. 0 stays 0 instead of going to -1.
                carOfAdapter.collectCount = if (carOfAdapter.collectCount > 0) carOfAdapter.collectCount - 1 else 0

                // Removing a favourite also drops the reminder subscription, so updateRemindLayout
                // below must see the cleared flag.
                carOfAdapter.isSubscribe = 0
            } else {
                carOfAdapter.isCollect = 1
                carOfAdapter.collectCount++
            }
            activity.adapter!!.notifyDataSetChanged()
            activity.updateRemindLayout(carOfAdapter)
            activity.updateLikeLayout(carOfAdapter, false)

            // 仅手动点击收藏时弹出店铺评价页，自动收藏不弹出店铺评价页
            if (isHandClick && carOfAdapter.isCollect == 1) {
                try {
                    if (activity.storeReviewFragment != null) {
                        activity.storeReviewFragment!!.dismiss()
                    }
                } catch (ex: Exception) {
                }
                // The reference is cleared even if dismiss threw, before a new fragment replaces
                // it.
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
        Utils.toast(activity.context, errorMessage)
    }

    override fun onFinish() {
        super.onFinish()
    }
}
