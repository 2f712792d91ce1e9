package com.beldetor.business.util.auction

import android.app.Activity
import android.content.Context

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
        // The profile screen opens only when doLoginProcess returns true. Otherwise nothing more
        // happens here.
        if (UserUtils.doLoginProcess(utils.activity as Activity?, CWLoginActivity::class.java)) {
            Utils.startActivity(utils.activity as Context?, CWUserInfoActivity::class.java)
        }
    }

    override fun cancelAlert() {}

}
