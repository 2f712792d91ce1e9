/*
 * Reacts to the dealer deposit check for one auction item before a bid is placed. A non-null
 * payload is routed by messageType. Type 0 hands auctionItemID back through callback.toBidPrice.
 * Type 6 opens the offline-payment dialog. Types 1 to 5 and 7 each show a two-button alert whose
 * confirm opens the user-info, recharge, dialler or real-name authentication screen. Every screen
 * is started from utils.activity, so that activity must still be held when the reply arrives.
 * Values outside 0 to 7 do nothing, and a missing payload or a business error ends in a toast.
 */
package com.beldetor.business.util.auction

import android.content.Intent
import android.net.Uri
import com.beldetor.business.activity.user.CWCashDepositActivity
import com.beldetor.business.activity.user.CWCashInsDepositActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASDealerDepositValidate
import com.beldetor.business.fragment.auction.CWAVDetailXianXiaDepositFragment
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 机构保证金验证回调
 */
internal class DealerDepositValidateCallback(
    private val callback: CWASDealerDepositValidateCallback,
    private val auctionItemID: Int,
    private val utils: CWASDealerDepositValidateUtils
) : BussinessCallBack<CWASDealerDepositValidate>() {
    override fun onSuccess(result: ResponseInfo<CWASDealerDepositValidate>?) {
        // A null response and a response without a result both fall through to the failure toast
        // at the end.
        if (result?.result != null) {
            // message fills the body of every alert branch. tel is used only by the dial branch
            // and the offline dialog. Both pass through Utils.toString before use.
            val message: String = Utils.toString(result.result.message)
            val tel: String = Utils.toString(result.result.tel)
            // Only the offline-payment branch reads this list.
            val lsDepositXxPayInfo = result.result.lsDepositXxPayInfo
            when (result.result.messageType) {
                0 -> {
                    //直接报价
                    callback.toBidPrice(auctionItemID)
                }
                1 -> {
                    //1申请签约
                    Utils.fullAlert(
                        utils.activity,
                        "申请签约",
                        message,
                        "申请签约",
                        "取消",
                        object : Utils.AlertFullCallback {
                            override fun okAlert() {
                                // The user-info screen opens only when doLoginProcess returns
                                // true; otherwise the confirm does nothing more here.
                                if (UserUtils.doLoginProcess(
                                        utils.activity,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    Utils.startActivity(
                                        utils.activity,
                                        CWUserInfoActivity::class.java
                                    )
                                }
                            }
                            // Cancelling only closes the alert, as it does for every alert in this
                            // class.
                            override fun cancelAlert() {}
                        })
                }
                2 -> {
                    //2去充值
                    Utils.fullAlert(
                        utils.activity,
                        "提示",
                        message,
                        "去充值",
                        "取消",
                        object : Utils.AlertFullCallback {
                            // Opens CWCashInsDepositActivity with payType 3 and the item id, using
                            // the RECHARGE request code shared by all three recharge branches.
                            override fun okAlert() {
                                //去充值
                                val intent = Intent(
                                    utils.activity,
                                    CWCashInsDepositActivity::class.java
                                )
                                    .putExtra("payType", 3)
                                    .putExtra("auctionItemID", auctionItemID)
                                Utils.startIntent(
                                    utils.activity,
                                    intent,
                                    ValueConst.ACTIVITY_CODES.RECHARGE
                                )
                            }
                            override fun cancelAlert() {}
                        })
                }
                3 -> {
                    //3联系客服
                    Utils.fullAlert(
                        utils.activity,
                        "提示",
                        message,
                        "联系客服",
                        "取消",
                        object : Utils.AlertFullCallback {
                            // Opens the dialer with tel prefilled instead of placing the call. The
                            // new-task flag is set, and utils.activity is asserted non-null at the
                            // start call.
                            override fun okAlert() {
                                //联系客服
                                val intent = Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:$tel")
                                )
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                utils.activity!!.startActivity(intent)
                            }
                            override fun cancelAlert() {}
                        })
                }
                4 -> {
                    //4去充值-保证金
                    Utils.fullAlert(
                        utils.activity,
                        "提示",
                        message,
                        "去充值",
                        "取消",
                        object : Utils.AlertFullCallback {
                            // Branches 4 and 5 open the same CWCashDepositActivity and differ only
                            // in payType, which is 2 here and 5 in the next branch.
                            override fun okAlert() {
                                //去充值
                                val intent = Intent(
                                    utils.activity,
                                    CWCashDepositActivity::class.java
                                )
                                    .putExtra("payType", 2)
                                    .putExtra("auctionItemID", auctionItemID)
                                Utils.startIntent(
                                    utils.activity,
                                    intent,
                                    ValueConst.ACTIVITY_CODES.RECHARGE
                                )
                            }
                            override fun cancelAlert() {}
                        })
                }
                5 -> {
                    //5去充值
                    Utils.fullAlert(
                        utils.activity,
                        "提示",
                        message,
                        "去充值",
                        "取消",
                        object : Utils.AlertFullCallback {
                            // Same target and request code as branch 4; only payType 5 sets this
                            // path apart.
                            override fun okAlert() {
                                //去充值
                                val intent = Intent(
                                    utils.activity,
                                    CWCashDepositActivity::class.java
                                )
                                    .putExtra("payType", 5)
                                    .putExtra("auctionItemID", auctionItemID)
                                Utils.startIntent(
                                    utils.activity,
                                    intent,
                                    ValueConst.ACTIVITY_CODES.RECHARGE
                                )
                            }
                            override fun cancelAlert() {}
                        })
                }
                6 -> {
                    //6线下付款
                    try {
                        // The dialog gets the payment list and tel and is shown on the activity's
                        // own fragment manager. Any exception, including one from a missing
                        // activity, is only printed.
                        val f = CWAVDetailXianXiaDepositFragment.newInstance(
                            lsDepositXxPayInfo,
                            tel
                        )
                        f.show(
                            utils.activity!!.supportFragmentManager,
                            "automaticDialog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                7 -> {
                    //7去认证
                    Utils.fullAlert(
                        utils.activity,
                        "提示",
                        message,
                        "去认证",
                        "取消",
                        object : Utils.AlertFullCallback {
                            // Opens real-name authentication in user-auth mode. It uses its own
                            // request code, so its result can be told apart from the recharge
                            // branches.
                            override fun okAlert() {
                                //去实名认证
                                val intent = Intent(
                                    utils.activity,
                                    CWRealNameAuthActivity::class.java
                                )
                                    .putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_USER_AUTH)
                                Utils.startIntent(
                                    utils.activity,
                                    intent,
                                    ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE
                                )
                            }

                            override fun cancelAlert() {}
                        })
                }
            }
        } else {
            // The failure text here is fixed, unlike the business-error path below, which shows
            // the server's message.
            Utils.toast(utils.activity, "操作失败！")
        }
    }

    /**
     * Server-side rejections show only a toast; no dialog opens and callback is never called.
     */
    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(utils.activity, errorMessage)
    }

    /**
     * Only delegates to the base class; this callback has nothing of its own to release.
     */
    override fun onFinish() {
        super.onFinish()
    }
}
