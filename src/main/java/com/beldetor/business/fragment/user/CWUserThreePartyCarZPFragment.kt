/*
 * Shows a dialog that asks the dealer to confirm a one-key re-auction of a single auction item.
 * newInstance stores the item ID in the arguments, and initData reads it back. Close and cancel
 * dismiss the dialog, while confirm checks that a user is logged in and then sends the submit
 * request. A non-null result is passed to the OnActionListener; errors and empty results are shown
 * as alerts, and the dialog does not close itself on success.
 */
package com.beldetor.business.fragment.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.dto.auction.CWDealerConsignOneKeyZpSubmitRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWDealerConsignOneKeyZpSubmit
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWUserThreePartyCarZPFragment() : CWBaseDialogFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(auctionItemID: Int): CWUserThreePartyCarZPFragment {
            return CWUserThreePartyCarZPFragment().apply {
                arguments = Bundle().apply {
                    putInt("auctionItemID", auctionItemID)
                }
            }
        }
    }

    private var auctionItemID = 0

    private var rlContent: LinearLayout? = null
    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null

    /**
     * Stays null until setOnActionListener is called; without it a successful submit shows nothing
     * to the user.
     */
    internal var actionListener: OnActionListener? = null

    override fun getContentView(): Int {
        return R.layout.cw_fragment_user_three_party_car_zp
    }

    override fun initData() {
        if (arguments != null) {
            if (arguments!!.containsKey("auctionItemID")) {
                // If the key is absent, auctionItemID stays 0 and that value is what submit sends.
                auctionItemID = Utils.toNumeric(arguments?.getInt("auctionItemID"))
            }
        }
    }

    override fun bindView() {
        initView()
    }

    /**
     * rlContent is registered but matches no branch, so taps on it are taken without any action.
     */
    override fun onClick(v: View?) {
        if (v == ivClose || v == tvCancel) {
            dismiss()
        } else if (v == tvOk) {
            submit()
        }
    }

    /**
     * Returns this so the listener can be set in the same expression as newInstance.
     */
    fun setOnActionListener(listener: OnActionListener): CWUserThreePartyCarZPFragment {
        this.actionListener = listener
        return this
    }

    private fun initView() {
        rlContent = findViewById<View>(R.id.rlContent) as LinearLayout
        ivClose = findViewById<View>(R.id.ivClose) as ImageView
        tvCancel = findViewById<View>(R.id.tvCancel) as TextView
        tvOk = findViewById<View>(R.id.tvOk) as TextView

        rlContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)

        Utils.isFastDoubleClick(tvOk)
        tvOk?.setOnClickListener(this)
    }

    private fun submit() {
        // If the fragment is no longer attached to an activity, submit returns quietly without
        // sending anything.
        val activity = activity ?: return
        val mcontext = activity

        val user = UserUtils.getCurrUser(mcontext)
        // A missing user or a user ID of 0 or below stops the submit with a re-login alert, before
        // the progress dialog is shown.
        if (user == null || user.userID <= 0) {
            Utils.alert(mcontext, "用户信息已过期，请重新登陆！")
            return
        }

        showProgressDialog()
        val requestDto = CWDealerConsignOneKeyZpSubmitRequest()
        requestDto.auctionItemID = auctionItemID

        val requestParams: CWParamsRequest<CWDealerConsignOneKeyZpSubmitRequest> = CWParamsRequest<CWDealerConsignOneKeyZpSubmitRequest>()
        requestParams.param = requestDto

        val service = ServiceUtils.getService(mcontext, CWAuctionService::class.java)
        service.dealerConsignOneKeyZpSubmit(requestParams, object : BussinessCallBack<CWDealerConsignOneKeyZpSubmit>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.alert(activity, Utils.toString(errorMessage))
            }

            override fun onSuccess(result: ResponseInfo<CWDealerConsignOneKeyZpSubmit>?) {
                // A success response with no result body counts as a failure and prompts the user
                // to try again.
                if (result?.result != null) {
                    // The dialog stays open here; any closing or navigation is up to the listener.
                    actionListener?.onZPSuccess(result.result)
                } else {
                    Utils.alert(activity, "转拍失败，请重试！")
                }
            }

            override fun onFinish() {
                super.onFinish()

                // The progress dialog opened in submit is closed here rather than in each result
                // branch.
                this@CWUserThreePartyCarZPFragment.dismissProgressDialog()
            }
        })
    }

    interface OnActionListener {
        fun onZPSuccess(result: CWDealerConsignOneKeyZpSubmit)
    }

}
