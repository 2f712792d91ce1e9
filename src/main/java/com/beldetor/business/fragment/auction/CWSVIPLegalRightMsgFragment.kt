/*
 * Dialog that shows a title chosen by type and an explanation text, and is closed by its close
 * icon. newInstance puts both values into the arguments, initData reads them back, and bindView
 * picks the title and fills the content.
 */
package com.beldetor.business.fragment.auction

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.library.util.Utils

/*
 * SVIP 权益说明（竞拍台次）：type 1 为平台权益卡片，type 2 为本机构车源卡片
 */
class CWSVIPLegalRightMsgFragment : CWBaseDialogFragment(), View.OnClickListener {

    //intent
    private var explain: String? = null
    /**
     * Defaults to 1, and initData's getInt also falls back to 1, so a missing argument shows the
     * ..._pt title.
     */
    private var type = 1

    //view
    private var ivClose: ImageView? = null

    companion object {
        @JvmStatic
        fun newInstance(explain: String?, type: Int): CWSVIPLegalRightMsgFragment {
            val args = Bundle()
            args.putString("explain", Utils.toString(explain))
            args.putInt("type", type)
            val fragment = CWSVIPLegalRightMsgFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_svip_legal_right_msg
    }

    override fun initData() {
        arguments?.let {
            explain = it.getString("explain")
            type = it.getInt("type", 1)
        }
    }

    override fun bindView() {
        val tvTitle = findViewById(R.id.tvTitle) as TextView
        val tvContent = findViewById(R.id.tvContent) as TextView
        ivClose = findViewById(R.id.ivClose) as ImageView

        // Only type 2 selects the ..._dch title. A value of 1 or any other, such as 0 or 3, falls
        // back to the ..._pt title.
        tvTitle.setText(if (type == 2) R.string.money_svip_legal_right_title_dch else R.string.money_svip_legal_right_title_pt)
        tvContent.text = Utils.toString(explain)

        ivClose?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Compared by reference to the view stored in bindView, so only taps on that close icon
        // dismiss the dialog.
        if (v == ivClose) {
            dismiss()
        }
    }
}
