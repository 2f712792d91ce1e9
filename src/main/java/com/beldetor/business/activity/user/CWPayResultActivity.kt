/*
 * Shows a payment result screen with a button that closes it and a second button, shown only when
 * the hasTiCheMa extra is true, that opens CWTiCheMaActivity. initData copies the launching
 * Intent's extras into fields, and bindView sets the header and wires the two buttons, with
 * initLayout reading hasTiCheMa to decide visibility. When CWTiCheMaActivity returns RESULT_OK,
 * this screen also finishes with RESULT_OK and passes the flag back, so the caller learns the
 * result through one chain of activity results.
 */
package com.beldetor.business.activity.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.library.util.Utils

class CWPayResultActivity : CWCommonBaseActivity(), View.OnClickListener {
    private var auctionSessionID: Int = 0
    private var auctionItemID: Int = 0
    private var hasTiCheMa: Boolean = false

    private lateinit var tvTitleOfHeader: TextView
    private lateinit var rlPayResultBox: RelativeLayout
    private lateinit var tvPaySuccessIntro: TextView
    private lateinit var llPaySuccess: LinearLayout
    private lateinit var tvPaySuccess: TextView
    private lateinit var tvPaySuccessTiCHeMa: TextView

    override fun getContentView(): Int {
        return R.layout.cw_activity_pay_result
    }

    override fun initData() {
        // Missing extras fall back to 0 and false, so a launcher that omits auctionItemID passes
        // item id 0 on to CWTiCheMaActivity, and one that omits hasTiCheMa hides the second
        // button.
        auctionSessionID = intent.getIntExtra("auctionSessionID", 0)
        auctionItemID = intent.getIntExtra("auctionItemID", 0)
        hasTiCheMa = intent.getBooleanExtra("hasTiCheMa", false)
    }

    override fun bindView() {
        setTitle()
        initLayout()
    }

    override fun onClick(v: View?) {
        // Views are compared by reference with the fields assigned in initLayout, so clicks can
        // only be matched once that method has run.
        if (v == tvPaySuccess) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (v == tvPaySuccessTiCHeMa) {
            // The request code is what lets onActivityResult tell this return apart from any
            // other.
            startActivityForResult(
                Intent(context, CWTiCheMaActivity::class.java)
                    .putExtra("auctionItemID", auctionItemID),
                ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result, such as a cancel from CWTiCheMaActivity, leaves this screen open so
        // the user can still press the other button.
        if (requestCode == ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA && resultCode == Activity.RESULT_OK) {
            // This path is reachable only through the button that initLayout shows when hasTiCheMa
            // is true, so the flag sent back is true here.
            val intent: Intent = Intent().putExtra("hasTiCheMa", hasTiCheMa)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun setTitle() {
        CWActivityHeaderHelper(this).initHeader("支付结果", true)
    }

    private fun initLayout() {
        tvTitleOfHeader = findViewById(R.id.tvTitle)
        rlPayResultBox = findViewById(R.id.rlPayResultBox)
        tvPaySuccessIntro = findViewById(R.id.tvPaySuccessIntro)
        llPaySuccess = findViewById(R.id.llPaySuccess)
        tvPaySuccess = findViewById(R.id.tvPaySuccess)
        tvPaySuccessTiCHeMa = findViewById(R.id.tvPaySuccessTiCHeMa)

        // GONE also removes the button from the layout, so it takes no space when the flag is
        // false.
        tvPaySuccessTiCHeMa.visibility = if (hasTiCheMa) View.VISIBLE else View.GONE

        Utils.isFastDoubleClick(tvPaySuccess)
        tvPaySuccess.setOnClickListener(this)
        Utils.isFastDoubleClick(tvPaySuccessTiCHeMa)
        tvPaySuccessTiCHeMa.setOnClickListener(this)
    }
}
