/*
 * When the user confirms the alert, this opens the phone dialer with tel filled in; cancelling
 * does nothing.
 */
package com.beldetor.business.util.auction

import android.content.Intent
import android.net.Uri

import com.beldetor.library.util.Utils

class CWASDealerDepositValidateUtilsDialAlert(private val tel: String, private val utils: CWASDealerDepositValidateUtils) : Utils.AlertFullCallback {

    override fun okAlert() {
        val dial = String.format("tel:%s", tel)
        val uri = Uri.parse(dial)
        val intent3 = Intent(Intent.ACTION_DIAL, uri)
        intent3.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The intent starts only when utils.activity is non-null; otherwise confirming has no
        // effect.
        utils.activity?.startActivity(intent3)
    }

    override fun cancelAlert() {}
}
