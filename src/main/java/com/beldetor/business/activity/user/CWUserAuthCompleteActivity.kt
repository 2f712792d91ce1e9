/*
 * Shows the identity-authentication-complete screen: it loads the current user into the inherited
 * account field and picks the header title from the dealer type.
 */
package com.beldetor.business.activity.user

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.library.db.UserUtils

class CWUserAuthCompleteActivity : CWCommonBaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_user_auth_complete
    }

    override fun initData() {

    }

    override fun bindView() {
        account = UserUtils.getCurrUser(context)
        // A dealerType of 1 gives the personal title and 2 the enterprise title; null or any other
        // value gives the generic title.
        val title = if (account?.dealer?.dealerType == 1) "个人身份认证" else (if (account?.dealer?.dealerType == 2) "企业身份认证" else "身份认证")
        CWActivityHeaderHelper(this).initHeader(title, true)
    }
}
