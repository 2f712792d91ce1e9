/*
 * Shows and edits the signed-in dealer's profile screen: avatar, name, turnover tags, SVIP
 * membership, benefit quotas, bidding identity and account rows. getDetail fetches a
 * CWDealerPersonalInfoModel into dataDetail, and updateViewByData redraws every section from that
 * field, even while it is still null. onResume calls getDetail, so the page is fetched again each
 * time it returns to the front. One onClick routes every tap to a dialog fragment or another
 * screen, and most branches act only once dataDetail is loaded. A new avatar arrives through the
 * base photo activity's report callback and is uploaded by saveUserAvatar, while a "faceID" intent
 * extra makes bindView run faceAuthResult in place of the first fetch.
 */
package com.beldetor.business.activity.user

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.beldetor.business.R
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity
import com.beldetor.business.activity.user.account.CWAccountSendVCodeActivity
import com.beldetor.business.activity.user.auth.CWBidIdentityApplyActivity
import com.beldetor.business.activity.user.auth.CWBidIdentityApplyResultActivity
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity
import com.beldetor.business.activity.user.auth.CWRealNameInfoActivity
import com.beldetor.business.activity.user.auth.CWUserCityActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWDealerAvatarUpdateRequest
import com.beldetor.business.dto.user.CWPersonalFaceAuthSignFlowRequest
import com.beldetor.business.entity.user.CWDealerPersonalInfoModel
import com.beldetor.business.entity.user.CWPersonalFaceAuthSignFlow
import com.beldetor.business.fragment.auction.CWSVIPLegalRightMsgFragment
import com.beldetor.business.fragment.user.CWBidIdentityChangeFragment
import com.beldetor.business.fragment.user.CWRealNameAuthFragment
import com.beldetor.business.fragment.user.CWSVIPBuyFragment
import com.beldetor.business.util.CWGetUserInfoDealer
import com.beldetor.business.util.ImageUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.view.shape.ShapeTextView
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat

/**
 * Acts as the click listener for every tappable row and is passed as the item listener of the
 * avatar dialog.
 */
class CWUserInfoActivity : CWBasePhotoActivity(), View.OnClickListener {

    private lateinit var sdvArticlePhoto: SimpleDraweeView
    private lateinit var tvUserName: TextView
    private lateinit var tvUserInfo: TextView
    private lateinit var tvUserInstitution: TextView
    private lateinit var llTurnover: LinearLayout
    private lateinit var tvTurnoverPerson: TextView
    private lateinit var tvTurnoverPlatform: TextView

    private lateinit var llSVIP: LinearLayout
    private lateinit var stvSVIPName: ShapeTextView
    private lateinit var tvSVIPTime: TextView
    private lateinit var tvSVIPTimeRecordSplit: TextView
    private lateinit var tvSVIPRecord: TextView
    private lateinit var tvSVIPBuy: TextView
    private lateinit var tvSVIPIntro: TextView

    private lateinit var llSVIPQY: LinearLayout
    private lateinit var llSVIPQYDCH: LinearLayout
    private lateinit var tvSVIPQYDCHCarCountTitle: TextView
    private lateinit var tvSVIPQYDCHCarCount: TextView
    private lateinit var pbSVIPQYDCHCarCount: ProgressBar
    private lateinit var llSVIPQYPT: LinearLayout
    private lateinit var tvSVIPQYPTCarCountTitle: TextView
    private lateinit var tvSVIPQYPTCarCount: TextView
    private lateinit var pbSVIPQYPTCarCount: ProgressBar

    private lateinit var llBidIdentity: LinearLayout
    private lateinit var tvBidIdentity: TextView
    private lateinit var llChangeIdentityIntro: LinearLayout
    private lateinit var tvChangeIdentityIntro: TextView
    private lateinit var tvChangeCompanyIdentity: TextView

    private lateinit var llAccountRealName: LinearLayout
    private lateinit var tvAccountRealName: TextView
    private lateinit var tvActionAuth: TextView
    private lateinit var llAccountNumber: LinearLayout
    private lateinit var tvAccountNumber: TextView
    private lateinit var llAccountCity: LinearLayout
    private lateinit var tvAccountCity: TextView

    /**
     * Stays null until a fetch succeeds; a failed fetch keeps the previous value. The click
     * guards, saveUserAvatar and the null-tolerant bindings in updateViewByData all rely on this.
     */
    private var dataDetail: CWDealerPersonalInfoModel? = null
    /**
     * Each fragment field holds the dialog currently shown, so it can be dismissed before a new
     * one replaces it and again in onDestroy.
     */
    private var sVIPBuyFragment: CWSVIPBuyFragment? = null
    private var legalRightMsgFragment: CWSVIPLegalRightMsgFragment? = null
    private var realNameAuthFragment: CWRealNameAuthFragment? = null
    private var bidIdentityChangeFragment: CWBidIdentityChangeFragment? = null

    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        // The top padding is set to 0 here, so only the left, right and bottom insets pad the root
        // view.
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_user_info
    }

    /**
     * The three flags are fields of the base photo activity and are set here, before any photo is
     * taken or picked.
     */
    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
        hasModel = false
        hasMask = false
        skipCropPicture = true
    }

    /**
     * Reading .value creates both lazy launchers now. AndroidX requires registerForActivityResult
     * to be called before the activity is STARTED, and registering later from a click would throw.
     */
    override fun bindView() {
        launcherRealName.value
        launcherChangeCompanyIdentity.value
        setTitle()
        // initLayout must run before any fetch, because updateViewByData touches lateinit views
        // that are assigned only there.
        initLayout()
        val faceID = intent.getStringExtra("faceID")
        // With a face ID present, faceAuthResult ends in getDetail on every path, so no separate
        // fetch is needed here.
        if (Utils.stringIsValid(faceID)) {
            faceAuthResult(faceID)
        } else {
            getDetail()
        }
    }

    override fun report(imgUrl: String?, imagePath: String?) {
        // The base class may report no URL, for example after a failed upload, and then nothing is
        // saved.
        if (!Utils.stringIsValid(imgUrl)) {
            return
        }
        saveUserAvatar(imgUrl, imagePath)
    }

    override fun onClick(v: View?) {
        // A null view ends the click. Each branch matches by identity against the view fields
        // assigned in initLayout.
        when (v ?: return) {
            sdvArticlePhoto -> {
                avatarDialog.value.show()
            }
            tvSVIPBuy -> {
                if (dataDetail != null) {
                    // Any earlier purchase dialog is dismissed and dropped first, so at most one
                    // is ever shown.
                    sVIPBuyFragment?.dismiss()
                    sVIPBuyFragment = null
                    sVIPBuyFragment = CWSVIPBuyFragment.newInstance(
                        dataDetail?.sVipCode,
                        dataDetail?.sVipCodeName,
                        dataDetail?.sVipAmount
                    )
                    // Once the purchase flow reports back, the dialog closes and the profile is
                    // fetched again to show the new membership state.
                    sVIPBuyFragment?.setListener {
                        sVIPBuyFragment?.dismiss()
                        sVIPBuyFragment = null
                        getDetail()
                    }
                    sVIPBuyFragment?.show(supportFragmentManager, "CWSVIPBuyFragment")
                }
            }
            tvSVIPRecord -> {
                startActivity(Intent(context, CWSVIPRecordActivity::class.java))
            }
            llBidIdentity -> {
                // Launched through a result launcher, but the callback only reads the result code;
                // the refresh after returning comes from onResume.
                if (dataDetail != null) {
                    launcherChangeCompanyIdentity.value.launch(Intent(context, CWBidIdentityApplyResultActivity::class.java))
                }
            }
            tvChangeCompanyIdentity -> {
                if (dataDetail != null) {
                    // A daStatus of 2 is the same value that updateViewByData uses to show the
                    // real-name row as filled in. Any other value sends the user to real-name
                    // authentication first.
                    if (dataDetail?.daStatus == 2) {
                        // Any exception from dismissing the old fragment is ignored, so the flow
                        // continues and a new fragment can still be built.
                        try {
                            bidIdentityChangeFragment?.dismiss()
                        } catch (_: Exception) {
                        }
                        bidIdentityChangeFragment = null
                        // If an isExistWallet value of 1 is present, the wallet must be logged off
                        // in the fragment before the apply screen opens. Without it, the apply
                        // screen is launched directly.
                        if (dataDetail?.isExistWallet == 1) {
                            bidIdentityChangeFragment = CWBidIdentityChangeFragment.newInstance(Utils.toString(dataDetail?.walletName))
                            bidIdentityChangeFragment?.setCallback(object : CWBidIdentityChangeFragment.Callback {
                                override fun onWalletLogOffSuccess() {
                                    launcherChangeCompanyIdentity.value.launch(Intent(context, CWBidIdentityApplyActivity::class.java))
                                }
                            })
                            bidIdentityChangeFragment?.show(supportFragmentManager, "CWBidIdentityChangeFragment")
                        } else {
                            launcherChangeCompanyIdentity.value.launch(Intent(context, CWBidIdentityApplyActivity::class.java))
                        }
                    } else {
                        realNameAuthFragment?.dismiss()
                        realNameAuthFragment = null
                        realNameAuthFragment = CWRealNameAuthFragment.newInstance()
                        // The fragment only asks for confirmation. Its click starts the same
                        // real-name screen, with the same busType, as the llAccountRealName
                        // branch.
                        realNameAuthFragment?.setOnClickListener {
                            launcherRealName.value.launch(Intent(context, CWRealNameAuthActivity::class.java).putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_USER_AUTH))
                        }
                        realNameAuthFragment?.show(supportFragmentManager, "CWRealNameAuthFragment")
                    }
                }
            }
            llAccountRealName -> {
                if (dataDetail != null) {
                    if (dataDetail?.daStatus == 2) {
                        startActivity(Intent(context, CWRealNameInfoActivity::class.java))
                    } else {
                        launcherRealName.value.launch(Intent(context, CWRealNameAuthActivity::class.java).putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_USER_AUTH))
                    }
                }
            }
            llAccountNumber -> {
                if (dataDetail != null) {
                    startActivity(Intent(context, CWAccountSendVCodeActivity::class.java).putExtra("mobile", Utils.toString(dataDetail?.mobile)))
                }
            }
            llAccountCity -> {
                // The only account row with no dataDetail guard, so it can be opened before the
                // first fetch finishes.
                launcherRealName.value.launch(Intent(context, CWUserCityActivity::class.java))
            }
            tvSVIPRecord -> {
                startActivity(Intent(context, CWSVIPRecordActivity::class.java))
            }
            // Both benefit titles reuse one legalRightMsgFragment field, showing dataDetail's
            // explanation text with a different second argument. Only one explanation dialog can
            // be open at a time.
            tvSVIPQYDCHCarCountTitle -> {
                legalRightMsgFragment?.dismiss()
                legalRightMsgFragment = null
                // When dataDetail is null, Utils.toString receives null here.
                legalRightMsgFragment = CWSVIPLegalRightMsgFragment.newInstance(Utils.toString(dataDetail?.bCarSumExplainBen), 2)
                legalRightMsgFragment?.show(supportFragmentManager, "CWSVIPLegalRightMsgFragment")
            }
            tvSVIPQYPTCarCountTitle -> {
                legalRightMsgFragment?.dismiss()
                legalRightMsgFragment = null
                legalRightMsgFragment = CWSVIPLegalRightMsgFragment.newInstance(Utils.toString(dataDetail?.bCarSumExplain), 1)
                legalRightMsgFragment?.show(supportFragmentManager, "CWSVIPLegalRightMsgFragment")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after every return to this screen, including from the screens started above, so
        // changes made there appear without handling the launcher results.
        getDetail()
    }

    override fun onDestroy() {
        // The launchers are unregistered before super.onDestroy. bindView has already created
        // both, so .value does not register anything new here.
        launcherRealName.value.unregister()
        launcherChangeCompanyIdentity.value.unregister()
        // If the dialog was never shown, .value builds it here just to dismiss it.
        avatarDialog.value.dismiss()
        sVIPBuyFragment?.dismiss()
        sVIPBuyFragment = null
        legalRightMsgFragment?.dismiss()
        legalRightMsgFragment = null
        realNameAuthFragment?.dismiss()
        realNameAuthFragment = null
        bidIdentityChangeFragment?.dismiss()
        bidIdentityChangeFragment = null
        super.onDestroy()
    }

    private fun setTitle() {
        // Uses an empty title, then repaints the header and back button with the page background
        // colour and hides the bottom divider.
        CWActivityHeaderHelper(context).initHeader("", true)
        findViewById<View>(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        findViewById<ImageView>(R.id.ivTitleBack).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initLayout() {
        sdvArticlePhoto = findViewById(R.id.sdvArticlePhoto)
        tvUserName = findViewById(R.id.tvUserName)
        tvUserInfo = findViewById(R.id.tvUserInfo)
        tvUserInstitution = findViewById(R.id.tvUserInstitution)
        llTurnover = findViewById(R.id.llTurnover)
        tvTurnoverPerson = findViewById(R.id.tvTurnoverPerson)
        tvTurnoverPlatform = findViewById(R.id.tvTurnoverPlatform)
        llSVIP = findViewById(R.id.llSVIP)
        stvSVIPName = findViewById(R.id.stvSVIPName)
        tvSVIPTime = findViewById(R.id.tvSVIPTime)
        tvSVIPTimeRecordSplit = findViewById(R.id.tvSVIPTimeRecordSplit)
        tvSVIPRecord = findViewById(R.id.tvSVIPRecord)
        tvSVIPBuy = findViewById(R.id.tvSVIPBuy)
        tvSVIPIntro = findViewById(R.id.tvSVIPIntro)
        llSVIPQY = findViewById(R.id.llSVIPQY)
        llSVIPQYDCH = findViewById(R.id.llSVIPQYDCH)
        tvSVIPQYDCHCarCountTitle = findViewById(R.id.tvSVIPQYDCHCarCountTitle)
        tvSVIPQYDCHCarCount = findViewById(R.id.tvSVIPQYDCHCarCount)
        pbSVIPQYDCHCarCount = findViewById(R.id.pbSVIPQYDCHCarCount)
        llSVIPQYPT = findViewById(R.id.llSVIPQYPT)
        tvSVIPQYPTCarCountTitle = findViewById(R.id.tvSVIPQYPTCarCountTitle)
        tvSVIPQYPTCarCount = findViewById(R.id.tvSVIPQYPTCarCount)
        pbSVIPQYPTCarCount = findViewById(R.id.pbSVIPQYPTCarCount)
        llBidIdentity = findViewById(R.id.llBidIdentity)
        tvBidIdentity = findViewById(R.id.tvBidIdentity)
        llChangeIdentityIntro = findViewById(R.id.llChangeIdentityIntro)
        tvChangeIdentityIntro = findViewById(R.id.tvChangeIdentityIntro)
        tvChangeCompanyIdentity = findViewById(R.id.tvChangeCompanyIdentity)
        llAccountRealName = findViewById(R.id.llAccountRealName)
        tvAccountRealName = findViewById(R.id.tvAccountRealName)
        tvActionAuth = findViewById(R.id.tvActionAuth)
        llAccountNumber = findViewById(R.id.llAccountNumber)
        tvAccountNumber = findViewById(R.id.tvAccountNumber)
        llAccountCity = findViewById(R.id.llAccountCity)
        tvAccountCity = findViewById(R.id.tvAccountCity)

        // Draws the empty state first, while dataDetail is still null, so the page has content
        // before any fetch returns.
        updateViewByData()

        // The avatar stays locked for app-store builds until the configured date has passed
        var canEditAvatar = true
        // Any failure to read or parse the configured flag or date string is caught, leaving
        // canEditAvatar true and the avatar tappable.
        try {
            val isAppStore = resources.getString(R.string.use_app_store) == "1"
            val cur = System.currentTimeMillis()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val setDates = dateFormat.parse(resources.getString(R.string.app_store_date))
            val setDate = setDates.time
            if (isAppStore && (cur < setDate)) {
                canEditAvatar = false
            }
        } catch (_: Exception) {
        }
        // When editing is locked, the avatar gets no click listener at all, so tapping it does
        // nothing.
        if (canEditAvatar) {
            Utils.isFastDoubleClick(sdvArticlePhoto)
            sdvArticlePhoto.setOnClickListener(this)
        }
        Utils.isFastDoubleClick(tvSVIPBuy)
        tvSVIPBuy.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSVIPRecord)
        tvSVIPRecord.setOnClickListener(this)

        Utils.isFastDoubleClick(tvSVIPQYDCHCarCountTitle)
        tvSVIPQYDCHCarCountTitle.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSVIPQYPTCarCountTitle)
        tvSVIPQYPTCarCountTitle.setOnClickListener(this)

        Utils.isFastDoubleClick(llBidIdentity)
        llBidIdentity.setOnClickListener(this)
        Utils.isFastDoubleClick(tvChangeCompanyIdentity)
        tvChangeCompanyIdentity.setOnClickListener(this)

        Utils.isFastDoubleClick(llAccountRealName)
        llAccountRealName.setOnClickListener(this)
        Utils.isFastDoubleClick(llAccountNumber)
        llAccountNumber.setOnClickListener(this)
        Utils.isFastDoubleClick(llAccountCity)
        llAccountCity.setOnClickListener(this)
    }

    //----------数据------------------------------------------------------------
    private fun getDetail() {
        // The progress dialog is dismissed only in onFinish, which runs after both the success and
        // the error callback.
        showProgressDialog()
        service.value.dealerPersonalInfo(object : BussinessCallBack<CWDealerPersonalInfoModel>() {

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                // On an error, dataDetail keeps its previous value, so the redraw in onFinish
                // shows the last loaded data or the empty state.
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWDealerPersonalInfoModel>?) {
                dataDetail = result?.result
            }

            override fun onFinish() {
                super.onFinish()
                // Redraws even after a failure, so the views always match whatever dataDetail
                // holds when the call ends.
                updateViewByData()
                dismissProgressDialog()
            }
        })
    }

    private fun updateViewByData() {
        // Both identity views are hidden up front, so a null dataDetail or an
        // auctionIdentityStatus of 1 leaves them hidden without any further code.
        llBidIdentity.visibility = View.GONE
        tvChangeCompanyIdentity.visibility = View.GONE

        sdvArticlePhoto.setImageURI(Utils.getValidImagePath(context, dataDetail?.avatar, 4))
        tvUserName.text = Utils.toString(dataDetail?.dealerName)
        // Joins the mobile number and area name with a fixed separator character; a missing field
        // leaves its side empty.
        tvUserInfo.text = "${Utils.toString(dataDetail?.mobile)}丨${Utils.toString(dataDetail?.areaName)}"
        tvUserInstitution.text = "${Utils.toString(dataDetail?.institutionName)}会员"

        // 交易金额
        val turnoverTag = Utils.toString(dataDetail?.turnoverTag)
        val turnoverPtTag = Utils.toString(dataDetail?.turnoverPtTag)
        // Each tag row is shown only when its string is valid, and the container is shown when
        // either row is. With only the platform tag present, llTurnover and tvTurnoverPlatform
        // become visible and tvTurnoverPerson is hidden.
        val turnoverTagStr = Utils.stringIsValid(turnoverTag)
        val turnoverPtTagStr = Utils.stringIsValid(turnoverPtTag)
        llTurnover.visibility = if (turnoverTagStr || turnoverPtTagStr) View.VISIBLE else View.GONE
        tvTurnoverPerson.visibility = if (turnoverTagStr) View.VISIBLE else View.GONE
        tvTurnoverPerson.text = Utils.toString(turnoverTag)
        tvTurnoverPlatform.visibility = if (turnoverPtTagStr) View.VISIBLE else View.GONE
        tvTurnoverPlatform.text = Utils.toString(turnoverPtTag)

        // SVIP
        val isShowSVip = dataDetail?.isShowSVip == 1
        llSVIP.visibility = if (isShowSVip) View.VISIBLE else View.GONE
        if (isShowSVip) {
            stvSVIPName.text = "尊享会员"
            // Status 1 shows the expiry date, status 2 shows a fixed expired label, and any other
            // value, including null, shows a prompt to open membership. Only statuses 1 and 2 show
            // the record link and its separator.
            val sVipStatus = dataDetail?.sVipStatus
            tvSVIPTime.text = when (sVipStatus) {
                1 -> {
                    var newDate = "-"
                    // The expiry time is parsed as yyyy-MM-dd HH:mm:ss and reformatted as
                    // yyyy.MM.dd with a fixed suffix. A null or unparseable value throws, is
                    // caught, and leaves "-".
                    try {
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val setDates = dateFormat.parse(dataDetail?.sVipExpireTime)
                        newDate = Utils.toString(SimpleDateFormat("yyyy.MM.dd").format(setDates!!)) + "到期"
                    } catch (_: Exception) {
                    }
                    newDate
                }
                2 -> "已过期"
                else -> "开通会员解锁权益"
            }
            val isShowSVipRecord = sVipStatus == 1 || sVipStatus == 2
            tvSVIPTimeRecordSplit.visibility = if (isShowSVipRecord) View.VISIBLE else View.GONE
            tvSVIPRecord.visibility = if (isShowSVipRecord) View.VISIBLE else View.GONE
            tvSVIPBuy.text = Utils.toString(dataDetail?.sVipBtnName)
            tvSVIPIntro.text = Utils.toString(dataDetail?.sVipLegalRight)
        }

        // 权益区域
        val isBCarBen = dataDetail?.isBCarBen == 1
        llSVIPQYDCH.visibility = if (isBCarBen) View.VISIBLE else View.GONE
        if (isBCarBen) {
            // The title uses the institution name from the cached account, not from dataDetail.
            tvSVIPQYDCHCarCountTitle.text = "${Utils.toString(account?.dealer?.institutionName)}·车源竞拍台次"
            val countUse = Utils.toNumeric(dataDetail?.usedBCarSumBen)
            val countAll = Utils.toNumeric(dataDetail?.totalBCarSumBen)
            // At a total of 99999 or more, a fixed label replaces the count and both max and
            // progress equal the total, so the bar is full. Otherwise, 3 used of 10 gives max 10
            // and progress 3, while 12 used of 10 raises max to 12, again a full bar.
            val isMaxXZ = countAll >= 99999
            val max = if (isMaxXZ || countUse <= countAll) countAll else countUse
            val progress = if (isMaxXZ) countAll else countUse
            tvSVIPQYDCHCarCount.text = if (isMaxXZ) "无限制" else "${Utils.toString(countUse)}/${Utils.toString(countAll)}"
            pbSVIPQYDCHCarCount.max = max
            pbSVIPQYDCHCarCount.progress = progress
        }
        val isShowWdqy = dataDetail?.isShowWdqy == 1
        llSVIPQYPT.visibility = if (isShowWdqy) View.VISIBLE else View.GONE
        if (isShowWdqy) {
            val countUse = Utils.toNumeric(dataDetail?.usedBCarSum)
            val countAll = Utils.toNumeric(dataDetail?.totalBCarSum)
            // The max is raised to the used count when usage exceeds the total, so the bar stays
            // full instead of going past its end. For example, 12 used of 10 gives max 12,
            // progress 12 and the text "12/10".
            val max = if (countUse > countAll) countUse else countAll
            tvSVIPQYPTCarCount.text = "${Utils.toString(countUse)}/${Utils.toString(countAll)}"
            pbSVIPQYPTCarCount.max = max
            pbSVIPQYPTCarCount.progress = countUse
        }
        // The benefits container is hidden only when both quota rows are hidden.
        llSVIPQY.visibility = if (isBCarBen || isShowWdqy) View.VISIBLE else View.GONE

        // 竞价身份
        val isBidIdentity = dataDetail != null && dataDetail?.auctionIdentityStatus != 1
        llBidIdentity.visibility = if (isBidIdentity) View.VISIBLE else View.GONE
        if (isBidIdentity) {
            tvBidIdentity.text = Utils.toString(dataDetail?.auctionIdentityName)
            var tvChangeIdentityIntroValue: String
            var llChangeIdentityIntroVisible: Boolean
            var tvChangeCompanyIdentityVisible: Boolean
            var txtColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            // Status 2 keeps the auxiliary text colour and shows the apply button. Status 3 uses
            // the primary colour and hides the button, since a review is in progress. Statuses 4
            // and 5 use the primary colour and show the button. Any other value hides both the
            // intro and the button.
            when (dataDetail?.auctionIdentityStatus) {
                2 -> {
                    txtColor = R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
                    tvChangeIdentityIntroValue = "企业参与竞拍请申请【企业认证】"
                    llChangeIdentityIntroVisible = true
                    tvChangeCompanyIdentityVisible = true
                }
                3 -> {
                    txtColor = R.color.pri_color
                    tvChangeIdentityIntroValue = "企业认证审核中"
                    llChangeIdentityIntroVisible = true
                    tvChangeCompanyIdentityVisible = false
                }
                4 -> {
                    txtColor = R.color.pri_color
                    tvChangeIdentityIntroValue = "企业认证未通过"
                    llChangeIdentityIntroVisible = true
                    tvChangeCompanyIdentityVisible = true
                }
                5 -> {
                    txtColor = R.color.pri_color
                    tvChangeIdentityIntroValue = "企业认证已失效，如有需要请重新申请"
                    llChangeIdentityIntroVisible = true
                    tvChangeCompanyIdentityVisible = true
                }
                else -> {
                    tvChangeIdentityIntroValue = ""
                    llChangeIdentityIntroVisible = false
                    tvChangeCompanyIdentityVisible = false
                }
            }
            llChangeIdentityIntro.visibility = if (llChangeIdentityIntroVisible) View.VISIBLE else View.GONE
            tvChangeIdentityIntro.text = Utils.toString(tvChangeIdentityIntroValue)
            tvChangeIdentityIntro.setTextColor(ContextCompat.getColor(context, txtColor))
            tvChangeCompanyIdentity.visibility = if (tvChangeCompanyIdentityVisible) View.VISIBLE else View.GONE
        }

        // 个人信息
        val daStatus2 = dataDetail?.daStatus == 2
        // With daStatus 2 the stored name is shown and the authenticate action is hidden; any
        // other value, including null, does the reverse.
        tvAccountRealName.visibility = if (daStatus2) View.VISIBLE else View.GONE
        tvAccountRealName.text = Utils.toString(dataDetail?.daName)
        tvActionAuth.visibility = if (daStatus2) View.GONE else View.VISIBLE
        // The account number row shows receiptBankNo, and the same row's click sends
        // dataDetail.mobile to the verification screen.
        tvAccountNumber.text = Utils.toString(dataDetail?.receiptBankNo)
        tvAccountCity.text = Utils.toString(dataDetail?.dealInAreaName)
    }

    private fun saveUserAvatar(imgUrl: String?, imagePath: String?) {
        // The upload needs loaded profile data, so without dataDetail it stops with a toast and
        // sends nothing.
        if (dataDetail == null) {
            Utils.toast(context, "修改失败，未获取到用户信息！")
            return
        }
        showProgressDialog()
        val userInfo = account?.userInfo
        val request = CWParamsRequest<CWDealerAvatarUpdateRequest>()
        val param = CWDealerAvatarUpdateRequest()
        request.param = param
        // Falls back to user ID 0 when the cached account has no user info.
        param.userID = userInfo?.userID ?: 0
        // Only the formatted remote URL is sent; the local imagePath is kept for the display after
        // success.
        param.avatar = ImageUtils.format(this, imgUrl, false)

        service.value.dealerAvatarUpdate(request, object : BussinessCallBack<Int?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                dismissProgressDialog()
                Utils.toast(context, Utils.toString(errorMessage))
            }

            override fun onSuccess(responseInfo: ResponseInfo<Int?>) {
                CWGetUserInfoDealer(context) {
                    dismissProgressDialog()
                    val uri = Uri.Builder().scheme("file").path(imagePath).build()
                    sdvArticlePhoto.setImageURI(uri)
                }.updateUserInfo()
            }

            // Dismissal happens in the error and success paths instead, because the success path
            // dismisses only after the user-info refresh completes.
            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    private fun faceAuthResult(faceID: String?) {
        showProgressDialog()
        val param = CWPersonalFaceAuthSignFlowRequest()
        val request = CWParamsRequest<CWPersonalFaceAuthSignFlowRequest>()
        request.param = param
        param.faceID = faceID

        // Every outcome ends in getDetail: after an error toast, after a failure toast, or after
        // the user-info refresh on success.
        service.value.personalFaceAuthSignFlow(request, object : BussinessCallBack<CWPersonalFaceAuthSignFlow>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
                getDetail()
            }

            override fun onSuccess(result: ResponseInfo<CWPersonalFaceAuthSignFlow>?) {
                val entity = result?.result
                // Only an isSuccess value of exactly 1 counts as success; a null result or any
                // other value is treated as a failure.
                if (entity?.isSuccess == 1) {
                    CWGetUserInfoDealer(context) {
                        Utils.toast(context, "人脸认证成功！")
                        getDetail()
                    }.updateUserInfo()
                } else {
                    Utils.toast(context, "人脸认证失败，请重试！")
                    getDetail()
                }
            }
        })
    }

    // 启动器
    private val launcherRealName = lazy {
        // The callback only reads the result code and does nothing with it. The page is refreshed
        // by onResume, not by this launcher.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.resultCode
        }
    }

    private val launcherChangeCompanyIdentity: Lazy<ActivityResultLauncher<Intent>> = lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.resultCode
        }
    }

    /**
     * Created on first use, so the service is built only when a fetch or upload actually starts.
     */
    private val service = lazy { ServiceUtils.getService(this, CWUserInfoService::class.java) }

    private val avatarDialog = lazy {
        // The two items are the camera and album choices. A tap on either is delivered to this
        // activity, passed here as the item listener.
        AlertDialog.Builder(context).setItems(arrayOf("拍照", "相册"), this).create()
    }
}
