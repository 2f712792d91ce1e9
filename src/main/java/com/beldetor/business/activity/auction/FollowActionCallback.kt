/*
 * Applies a follow or unfollow toggle to the shown car after the server call succeeds. It flips
 * the car's collect flag and count locally instead of reloading them, then refreshes the adapter
 * and the like and remind views on the activity. For a follow triggered by a hand click, it also
 * shows a fresh store review dialog.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.user.CWStoreReviewFragment
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 关注/不关注事件回调
 */
class FollowActionCallback(private var carOfAdapter: CWASDetailComplete, private var activity: CWAuctionVehicleDetailActivity, private var isHandClick: Boolean) : BussinessCallBack<String>() {

    override fun onSuccess(result: ResponseInfo<String>) {
        try {
            // The direction is inferred from the current flag, so this must run once per
            // successful request. Unfollowing also clears the subscription and floors the count at
            // zero: a count of 3 becomes 2, and 0 stays 0.
            if (carOfAdapter.isCollect == 1) {
                carOfAdapter.isCollect = 0//是否已关注
                carOfAdapter.collectCount = if (carOfAdapter.collectCount > 0) carOfAdapter.collectCount - 1 else 0//关注数量
                carOfAdapter.isSubscribe = 0//是否订阅
            } else {
                carOfAdapter.isCollect = 1//是否已关注
                carOfAdapter.collectCount = carOfAdapter.collectCount + 1//关注数量
            }
            activity.adapter?.notifyDataSetChanged()
            activity.ivRemind.setImageResource(if (carOfAdapter.isSubscribe == 1) R.mipmap.icon_phone_orange else R.mipmap.icon_phone_white)
            activity.tvRemind.text = if (carOfAdapter.isSubscribe==1) "已订阅" else "提醒"
            activity.ivLike.setImageResource(if (carOfAdapter.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
            activity.tvLikeCount.text = carOfAdapter.collectCount.toString()
            // Any previous review dialog is dismissed and replaced, so a new instance is created
            // for each hand-clicked follow.
            if (isHandClick && carOfAdapter.isCollect == 1) {
                try {
                    activity.storeReviewFragment?.dismiss()
                } catch (e: Exception) {
                }

                activity.storeReviewFragment = null
                activity.storeReviewFragment = CWStoreReviewFragment.newInstance()
                if (activity.storeReviewFragment != null) {
                    activity.storeReviewFragment?.show(activity.getSupportFragmentManager(), "CWStoreReviewFragment")
                }
            }
        } catch (e: Exception) {
            // Exceptions from the view updates are printed rather than propagated.
            e.printStackTrace()
        }

    }

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onFinish() {
        super.onFinish()
    }

}
