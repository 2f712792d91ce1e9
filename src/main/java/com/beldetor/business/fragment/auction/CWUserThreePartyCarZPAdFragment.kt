/*
 * Shows a dialog with an advertisement image and close, cancel and confirm controls. The image
 * path passes through newInstance's Bundle, is read back in initData and is loaded into the
 * SimpleDraweeView when bindView builds the views. All clicks go through one onClick. Cancel and
 * confirm are passed to the listener set with setOnActionListener, and only the close icon
 * dismisses the dialog.
 */
package com.beldetor.business.fragment.auction

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Description 车证拍+ 消费广告弹窗
 *
 */
class CWUserThreePartyCarZPAdFragment : CWBaseDialogFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance (consignAdvImg: String? = null) =
            CWUserThreePartyCarZPAdFragment().apply {
                // The key is stored even when the value is null, so initData then reads back null.
                arguments = Bundle().apply {
                    putString("consignAdvImg", consignAdvImg)
                }
            }
    }

    /**
     * Neither callback dismisses the dialog, so the host decides what happens after each one.
     */
    interface  OnActionListener {
        fun onNotRemindAgain()
        fun onGoZP()
    }

    //控件区
    private var rlContent: LinearLayout? = null
    private var ivClose: ImageView? = null
    private var sdvPic: SimpleDraweeView? = null
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null

    //变量区
    private var consignAdvImg: String? = null
    private var actionListener: OnActionListener? = null

    override fun getContentView(): Int {
        return R.layout.cw_fragment_user_three_party_car_zp_ad
    }

    override fun initData() {
        if (arguments != null && arguments?.containsKey("consignAdvImg") == true) {
            consignAdvImg = arguments?.getString("consignAdvImg")
        }
    }

    override fun bindView() {
        initView()
    }

    /**
     * rlContent also uses this listener but matches no branch, so a tap on the content area does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == ivClose) {
            dismiss()
        } else if (v == tvCancel) {
            actionListener?.onNotRemindAgain()
        } else if (v == tvOk) {
            // Rapid repeat taps on confirm are ignored, so onGoZP is not called twice for one
            // gesture.
            if (Utils.isFastDoubleClick(tvOk)) {
                return
            }
            actionListener?.onGoZP()
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnActionListener(actionListener: OnActionListener?): CWUserThreePartyCarZPAdFragment {
        this.actionListener = actionListener
        return this
    }

    private fun initView() {
        rlContent = findViewById(R.id.rlContent) as LinearLayout
        ivClose = findViewById(R.id.ivClose) as ImageView
        sdvPic = findViewById(R.id.sdvPic) as SimpleDraweeView
        tvCancel = findViewById(R.id.tvCancel) as TextView
        tvOk = findViewById(R.id.tvOk) as TextView

        loadConsignAdvImg()

        rlContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
    }

    /**
     * 加载广告图片
     */
    private fun loadConsignAdvImg() {
        // Returns early when there is no host context or the image view was not found.
        val context: Activity = context ?: return
        val sdvPic = sdvPic ?: return

        val path: String? = Utils.getValidImagePath(context, consignAdvImg, 5)
        sdvPic.setImageURI(path)
    }
}
