/*
 * Shows the current dealer's real-name authentication details and lets the user ask for the
 * account phone binding to be updated. bindView sets up the header and looks up the views, hiding
 * the account block and the change button until data arrives, and then requests the detail. The
 * request callback stores the response in dataDetail, and onFinish renders it through
 * updateViewByData before closing the progress dialog. Rendering lives in onFinish rather than
 * onSuccess, so the views show whatever dataDetail holds once the request ends. Tapping the change
 * button calls eSignInfoUpdate, and on success it reloads the detail through the same path.
 */
package com.beldetor.business.activity.user.auth

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest
import com.beldetor.business.entity.user.CWDealerAuthenticationGetDetail
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat

/**
 * @description: 实名认证详细信息
 */
class CWRealNameInfoActivity : CWCommonBaseActivity(), View.OnClickListener {
    /**
     * The service is created on first use, which comes from getDataDetail or updateMobile.
     */
    private val service by lazy {
        ServiceUtils.getService(this, CWUserInfoService::class.java)
    }

    private lateinit var tvName: TextView
    private lateinit var tvIDNumber: TextView
    private lateinit var tvAuthTimeIntro: TextView
    private lateinit var tvAuthTime: TextView
    private lateinit var llAccount: LinearLayout
    private lateinit var tvESginAccount: TextView
    private lateinit var tvAuctionAccount: TextView
    private lateinit var tvAuctionAccountIntro: TextView
    private lateinit var tvChangeMobile: TextView

    /**
     * Holds the last detail returned by the server; it stays null until a response arrives and is
     * read only by updateViewByData.
     */
    private var dataDetail: CWDealerAuthenticationGetDetail? = null

    /**
     * Pads the root with the left, right and bottom bar insets and keeps the top padding at zero.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(
            Utils.toNumeric(bars?.left),
            0,
            Utils.toNumeric(bars?.right),
            Utils.toNumeric(bars?.bottom),
        )
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_realname_info
    }

    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
    }

    /**
     * setTitle and initLayout must run before getDataDetail, because the callback writes into the
     * lateinit views that initLayout assigns.
     */
    override fun bindView() {
        setTitle()
        initLayout()
        getDataDetail()
    }

    /**
     * 初始化标题内容
     */
    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("实名认证", true)
        findViewById<View>(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        findViewById<ImageView>(R.id.ivTitleBack).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    /**
     * 初始化视图
     */
    private fun initLayout() {
        tvName = findViewById(R.id.tvName)
        tvIDNumber = findViewById(R.id.tvIDNumber)

        tvAuthTimeIntro = findViewById(R.id.tvAuthTimeIntro)
        tvAuthTime = findViewById(R.id.tvAuthTime)

        llAccount = findViewById(R.id.llAccount)
        tvESginAccount = findViewById(R.id.tvESginAccount)
        tvAuctionAccount = findViewById(R.id.tvAuctionAccount)
        tvAuctionAccountIntro = findViewById(R.id.tvAuctionAccountIntro)
        tvChangeMobile = findViewById(R.id.tvChangeMobile)

        // These stay hidden until updateViewByData decides from the server data whether they
        // apply.
        llAccount.visibility = View.GONE
        tvChangeMobile.visibility = View.GONE

        Utils.isFastDoubleClick(tvChangeMobile)
        tvChangeMobile.setOnClickListener(this)
    }


    /**
     * 实名认证信息查询 -- 获取详情数据
     */
    private fun getDataDetail() {
        // Shown once for each detail request and closed in onFinish.
        this.showProgressDialog()

        val request = CWAuctionIdentityGetDetailRequest()
        val params = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
        params.param = request
        // The dealer is identified by the userID of the inherited account.
        request.dealerID = Utils.toNumeric(account?.userID)
        service.dealerAuthenticationGetDetail(params, object : BussinessCallBack<CWDealerAuthenticationGetDetail>() {
            override fun onSuccess(result: ResponseInfo<CWDealerAuthenticationGetDetail>?) {
                // The result is only stored here; rendering is left to onFinish.
                dataDetail = result?.result
            }

            override fun onFinish() {
                super.onFinish()
                updateViewByData()
                dismissProgressDialog()
            }

            // Only shows the message and leaves dataDetail unchanged.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }
        })
    }


    /**
     * 更新视图信息
     */
    private fun updateViewByData() {
        tvName.text = Utils.toString(dataDetail?.name)
        tvIDNumber.text = Utils.toString(dataDetail?.idNum)

        // The result is true only when completeTime is present and parses; a parse failure lands
        // in the catch and hides the time row instead of throwing.
        val validTimeStatus = try {
            val dataStr = dataDetail?.completeTime
            if (Utils.stringIsValid(dataStr)) {
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                // The input must start in yyyy-MM-dd form, and parse ignores any trailing text
                // such as a time part. The date is then reformatted with the year, month and day
                // characters.
                val date = formatter.parse(dataStr)
                val formatter2 = SimpleDateFormat("yyyy年MM月dd日")
                val resDate = formatter2.format(date)
                tvAuthTime.text = Utils.toString(resDate)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
        tvAuthTimeIntro.visibility = if (validTimeStatus) View.VISIBLE else View.GONE
        tvAuthTime.visibility = if (validTimeStatus) View.VISIBLE else View.GONE


        // The account block becomes visible whenever rendering runs. Its auction row, intro and
        // change button still depend on isBtnEsignMobile.
        llAccount.visibility = View.VISIBLE

        // e签宝账号绑定手机号码
        val value = Utils.toString(dataDetail?.daMobile)
        val validESing = true
        tvESginAccount.visibility = if (validESing) View.VISIBLE else View.GONE
        tvESginAccount.text = "e签宝账号绑定手机号: $value"

        // Only an isBtnEsignMobile of exactly 1 shows the auction phone, its intro and the change
        // button; null or any other value hides all three.
        val validAuction = dataDetail?.isBtnEsignMobile == 1;
        val valueAuction = Utils.toString(dataDetail?.uaMobile)
        tvAuctionAccount.visibility = if (validAuction) View.VISIBLE else View.GONE
        tvAuctionAccount.text = "拍卖账号绑定手机号: $valueAuction"

        tvAuctionAccountIntro.visibility = if (validAuction) View.VISIBLE else View.GONE
        tvChangeMobile.visibility = if (validAuction) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // Only the change button is registered with this listener, in initLayout.
        if (v == tvChangeMobile) {
            updateMobile()
        }
    }


    /**
     * 修改账号
     */
    private fun updateMobile() {
        // The dialog is closed directly on a business error. On success, getDataDetail shows it
        // again and its onFinish closes it.
        this.showProgressDialog()

        val request = CWAuctionIdentityGetDetailRequest()
        val params = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
        params.param = request
        // Uses the same request shape as getDataDetail and the same dealer ID.
        request.dealerID = Utils.toNumeric(account?.userID)

        service.eSignInfoUpdate(params, object : BussinessCallBack<Int>() {
            override fun onSuccess(result: ResponseInfo<Int>?) {
                Utils.toast(context, "更新成功！")
                // Reloads the detail so that the updated phone numbers are rendered.
                getDataDetail()
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                dismissProgressDialog()
                Utils.toast(context, errorMessage)
            }
        })
    }
}
