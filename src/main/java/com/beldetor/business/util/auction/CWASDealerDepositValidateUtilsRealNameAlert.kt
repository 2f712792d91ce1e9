/*
 * Confirming this alert opens the real-name authentication screen with busType set to the
 * user-auth type; cancelling does nothing.
 */
package com.beldetor.business.util.auction

import android.content.Intent

import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.library.util.Utils

/**
 * 未实名认证提示
 */
class CWASDealerDepositValidateUtilsRealNameAlert(private val utils: CWASDealerDepositValidateUtils) : Utils.AlertFullCallback {

    /**
     * 跳转到实名认证
     */
    override fun okAlert() {
        val intent: Intent = Intent(utils.activity, CWRealNameAuthActivity::class.java).putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_USER_AUTH)
        // This launches through Utils.startIntent with the TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE
        // code rather than a plain start, which ties this launch to the deposit-validation path.
        Utils.startIntent(utils.activity, intent, ValueConst.ACTIVITY_CODES.TO_REAL_NAME_AUTH_FROM_DEPOSIT_VALIDATE)
    }

    override fun cancelAlert() {}

}
