/*
 * Confirming this alert opens the personal profile screen, but only after UserUtils.doLoginProcess
 * returns true; cancelling does nothing.
 */
package com.beldetor.business.util.auction

import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.Utils

/**
 * 个人资料提示
 */
class CWASDealerDepositValidateUtilsLoginAlert(private val utils: CWASDealerDepositValidateUtils) : Utils.AlertFullCallback {

    /**
     * 已登录则跳转到个人资料
     */
    override fun okAlert() {
        // CWLoginActivity is handed to doLoginProcess, and a false result means the profile screen
        // is not opened.
        if (UserUtils.doLoginProcess(utils.activity, CWLoginActivity::class.java)) {
            Utils.startActivity(utils.activity, CWUserInfoActivity::class.java)
        }
    }

    override fun cancelAlert() {}

}
