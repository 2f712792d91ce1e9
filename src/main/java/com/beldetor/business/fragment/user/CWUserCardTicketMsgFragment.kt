/*
 * Dialog that shows a card ticket number and its remark, with a close icon to dismiss it.
 * newInstance places both values in the arguments after passing them through Utils.toString.
 * initData copies them into fields, and initView writes them into the two text views. The current
 * account is loaded in bindView but is not read anywhere in this class.
 */
package com.beldetor.business.fragment.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.util.Utils

/*
 * 券码信息
 */
class CWUserCardTicketMsgFragment : CWBaseDialogFragment(), View.OnClickListener {

    //intent
    private var cardTicketNo: String? = null
    private var cardTicketRemark: String? = null

    //view
    private var rlContent: RelativeLayout? = null
    private var ivClose: ImageView? = null
    private var tvIntroA: TextView? = null
    private var tvIntroB: TextView? = null

    //data
    private var account: CWAccount? = null

    companion object {
        /**
         * Both values go through Utils.toString before storage, so the dialog never receives raw
         * null arguments from this factory.
         */
        fun newInstance(cardTicketNo: String?, cardTicketRemark: String?): CWUserCardTicketMsgFragment {
            val args = Bundle()
            args.putString("cardTicketNo", Utils.toString(cardTicketNo))
            args.putString("cardTicketRemark", Utils.toString(cardTicketRemark))
            val fragment = CWUserCardTicketMsgFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_user_card_ticket_msg;
    }

    /**
     * Reads each key only if it is present; a missing key leaves the field null, and initView
     * passes it through Utils.toString again.
     */
    override fun initData() {
        arguments?.let {
            if (it.containsKey("cardTicketNo"))
                cardTicketNo = it.getString("cardTicketNo")
            if (it.containsKey("cardTicketRemark"))
                cardTicketRemark = it.getString("cardTicketRemark")
        }
    }

    override fun bindView() {
        account = UserUtils.getCurrUser(context, true)

        initView()
    }

    /**
     * Only the close icon dismisses. Taps on rlContent are routed here too but match no branch, so
     * they do nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return

        if (v == ivClose) {
            dismiss()
        }
    }

    private fun initView() {
        rlContent = findViewById(R.id.rlContent) as RelativeLayout
        ivClose = findViewById(R.id.ivClose) as ImageView
        tvIntroA = findViewById(R.id.tvIntroA) as TextView
        tvIntroB = findViewById(R.id.tvIntroB) as TextView

        tvIntroA?.text = Utils.toString(cardTicketNo)
        tvIntroB?.text = Utils.toString(cardTicketRemark)

        // rlContent gets this listener even though onClick takes no action for it.
        rlContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
    }

}
