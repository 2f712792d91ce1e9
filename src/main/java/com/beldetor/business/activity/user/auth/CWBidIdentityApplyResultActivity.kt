/*
 * Shows the current user's bidding identity: it fetches the full identity detail and renders
 * sections for certification status, delegate change, company data and personal data, each with
 * tappable photo tiles. Control runs from bindView through initLayout to getDataDetail, and
 * onResume also refetches; each fetch ends in updateViewByData, which calls setTitle to rebuild
 * the title-bar action. dataDetail is the shared state read by the renderer, the title action and
 * bidIdentityChange. Child screens are opened through launchers registered up front, and a
 * RESULT_OK from the identity or delegate screen sets isBackRefresh and refetches. Back navigation
 * then reports RESULT_OK to the caller.
 */
package com.beldetor.business.activity.user.auth

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.beldetor.business.R
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity
import com.beldetor.business.activity.user.CWUserInfoActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest
import com.beldetor.business.entity.common.ImageInfo
import com.beldetor.business.entity.user.CWAuctionIdentityGetAllDetail
import com.beldetor.business.fragment.user.CWAuctionIdentityChangeFragment
import com.beldetor.business.fragment.user.CWBidIdentityChangeFragment
import com.beldetor.business.fragment.user.CWRealNameAuthFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWCommomDialog
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat

/**
 * Every view field is lateinit and bound in initLayout, so updateViewByData and onClick may only
 * run after bindView has called initLayout.
 */
class CWBidIdentityApplyResultActivity : CWBasePhotoActivity(), View.OnClickListener {
    private lateinit var llStatus: LinearLayout
    private lateinit var tvStatus: TextView
    private lateinit var tvStatusTime: TextView
    private lateinit var tvStatusIntro: TextView
    private lateinit var tvStatusCName: TextView
    private lateinit var tvStatusCCode: TextView
    private lateinit var tvStatusReApply: TextView
    private lateinit var llWTRStatus: LinearLayout
    private lateinit var tvWTRStatus: TextView
    private lateinit var tvWTRName: TextView
    private lateinit var tvWTRReason: TextView
    private lateinit var tvWTRReApply: TextView
    private lateinit var llWTRAction: LinearLayout
    private lateinit var tvWTRActionAuth: TextView
    private lateinit var tvWTRActionReApply: TextView
    private lateinit var llCompanyInfo: LinearLayout
    private lateinit var tvCompanyUserType: TextView
    private lateinit var tvCompany: TextView
    private lateinit var tvCompanyCode: TextView
    private lateinit var tvCompanyTerm: TextView
    private lateinit var tvCompanyLegalPersonName: TextView
    private lateinit var llCompanyImg: LinearLayout
    private lateinit var llCompanyImgA: LinearLayout
    private lateinit var ivCompanyImgA: SimpleDraweeView
    private lateinit var tvCompanyImgA: TextView
    private lateinit var llCompanyImgB: LinearLayout
    private lateinit var ivCompanyImgB: SimpleDraweeView
    private lateinit var tvCompanyImgB: TextView
    private lateinit var llCompanyImgC: LinearLayout
    private lateinit var ivCompanyImgC: SimpleDraweeView
    private lateinit var tvCompanyImgC: TextView
    private lateinit var viewUserInfoSplit: View
    private lateinit var llUserInfo: LinearLayout
    private lateinit var tvUserIdentity: TextView
    private lateinit var tvName: TextView
    private lateinit var tvIDNumber: TextView
    private lateinit var llUserImg: LinearLayout
    private lateinit var llImgA: LinearLayout
    private lateinit var ivImgA: SimpleDraweeView
    private lateinit var tvImgA: TextView
    private lateinit var llImgB: LinearLayout
    private lateinit var ivImgB: SimpleDraweeView
    private lateinit var tvImgB: TextView
    private lateinit var llImgC: LinearLayout
    private lateinit var ivImgC: SimpleDraweeView
    private lateinit var tvImgC: TextView


    private var toPersonFragment: CWAuctionIdentityChangeFragment? = null
    private var bidIdentityChangeFragment: CWBidIdentityChangeFragment? = null
    private var realNameAuthFragment: CWRealNameAuthFragment? = null
    private var certificationDialog: CWCommomDialog? = null

    /**
     * Rebuilt on every render from the images that actually exist, in A, B, C order; each intro
     * list holds the tile caption at the same index as its image.
     */
    private val companyImages = ArrayList<ImageInfo>()
    private val companyImageIntros = ArrayList<String>()
    private val personImages = ArrayList<ImageInfo>()
    private val personImageIntros = ArrayList<String>()

    /**
     * Latest detail from auctionIdentityGetAllDetail; null before the first successful response or
     * when the response carries no result, in which case every section stays hidden.
     */
    private var dataDetail: CWAuctionIdentityGetAllDetail? = null

    /**
     * Set once any identity or delegate change may have happened, so onBackPressed can tell the
     * caller to refresh.
     */
    var isBackRefresh: Boolean = false


    /**
     * Result of the identity apply screen, or of real-name auth opened from the title menu; only
     * RESULT_OK triggers a refetch.
     */
    private val launcherChangeIdentity by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                isBackRefresh = true
                getDataDetail()
            }
        }
    }

    /**
     * Same refresh behaviour for the delegate modification screen, reached from the title menu or
     * the two reapply buttons.
     */
    private val launcherWTRModify by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                isBackRefresh = true
                getDataDetail()
            }
        }
    }

    /**
     * Opens real-name auth from the delegate action row; its result code is read but does not
     * trigger a refetch here, while onResume still reloads the detail when this screen returns.
     */
    private val launcherRealName by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            result?.resultCode
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_bid_identity_apply_result
    }

    override fun bindView() {
        // Reading the lazy launchers forces registerForActivityResult to run during setup;
        // AndroidX rejects registrations made once the activity is already STARTED, so a first
        // access inside a click handler would fail.
        launcherChangeIdentity
        launcherWTRModify
        launcherRealName

        setTitle()
        initLayout()
        getDataDetail()
    }

    override fun initData() {

    }

    override fun report(imgUrl: String?, imagePath: String?) {

    }

    /**
     * Photo tiles carry their image URL in the view tag, set only while rendering; a tile without
     * a valid tag does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v) {
            // The URL, not a position, picks the photo, because missing images are skipped and
            // list indices do not match tile letters.
            llCompanyImgA, llCompanyImgB, llCompanyImgC -> {
                if (Utils.stringIsValid(Utils.toString(v.tag))) {
                    browserPhotos(companyImages, Utils.toString(v.tag))
                }
                return
            }

            llImgA, llImgB, llImgC -> {
                if (Utils.stringIsValid(Utils.toString(v.tag))) {
                    browserPhotos(personImages, Utils.toString(v.tag))
                }
                return
            }

            tvStatusReApply -> {
                launcherChangeIdentity.launch(Intent(context, CWBidIdentityApplyActivity::class.java))
            }

            tvWTRReApply, tvWTRActionReApply -> {
                launcherWTRModify.launch(Intent(context, CWWTRModifyActivity::class.java))
            }

            // busType tells CWRealNameAuthActivity it was opened from this result screen; the
            // title menu passes BUS_TYPE_USER_AUTH instead.
            tvWTRActionAuth -> {
                launcherRealName.launch(Intent(context, CWRealNameAuthActivity::class.java).putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_BID_IDENTITY_APPLY_RESULT))
            }
        }
    }

    /**
     * Runs on the first display and on every return from a launched screen, so the detail is
     * reloaded even when a child screen gives no RESULT_OK.
     */
    override fun onResume() {
        super.onResume()

        getDataDetail()
    }

    /**
     * Reports RESULT_OK only when a change happened; otherwise the caller receives the default
     * result.
     */
    override fun onBackPressed() {
        if (isBackRefresh) {
            setResult(RESULT_OK)
        }

        super.onBackPressed()
    }

    /**
     * Dismisses the dialogs this screen owns and drops its references before the activity goes
     * away.
     */
    override fun onDestroy() {
        certificationDialog?.dismiss()
        certificationDialog = null
        toPersonFragment?.dismiss()
        toPersonFragment = null
        realNameAuthFragment?.dismiss()
        realNameAuthFragment = null

        super.onDestroy()
    }

    /**
     * Called once from bindView, when dataDetail is still null and the right menu stays hidden,
     * and again on every render; each call replaces the previous click listener.
     */
    private fun setTitle() {
        val activityHeaderHelper = CWActivityHeaderHelper(context)
        activityHeaderHelper.initHeader("竞拍身份", true)

        //判断显示右菜单
        val isRightVisible = dataDetail?.isBtnZgr == 1 || dataDetail?.isBtnZqy == 1 || dataDetail?.isBtnUpdateWtr == 1
        val tvTitleRight: TextView = findViewById(R.id.tvTitleRight)
        tvTitleRight.visibility = if (isRightVisible) View.VISIBLE else View.GONE
        // Label priority: delegate change wins over switching to personal, and switching to
        // company is the fallback, which the visibility check reaches only when isBtnZqy is 1.
        if (isRightVisible) {
            if (dataDetail?.isBtnUpdateWtr == 1) {
                tvTitleRight.text = "变更委托人"
            } else if (dataDetail?.isBtnZgr == 1) {
                tvTitleRight.text = "转个人"
            } else {
                tvTitleRight.text = "转企业"
            }

            // The listener reads dataDetail at tap time, so it always acts on the most recent
            // response, not on the one present when it was set.
            tvTitleRight.setOnClickListener {
                if (dataDetail != null) {
                    if (dataDetail?.isBtnUpdateWtr == 1) {
                        launcherWTRModify.launch(Intent(context, CWWTRModifyActivity::class.java))
                    } else {
                        // With isRn equal to 1 the identity switch may go ahead; otherwise a
                        // real-name prompt is shown and the switch does not start.
                        if (dataDetail?.isRn == 1) {
                            try {
                                // Any earlier wallet fragment is closed first so only one is
                                // shown; a failed dismiss is ignored and the reference is still
                                // cleared.
                                bidIdentityChangeFragment?.dismiss()
                            } catch (_: Exception) {

                            } finally {
                                bidIdentityChangeFragment = null
                            }

                            // When a wallet exists the switch waits for the wallet fragment to
                            // report a successful log-off; without one it starts at once.
                            if (dataDetail?.isExistWallet == 1) {
                                bidIdentityChangeFragment = CWBidIdentityChangeFragment.newInstance(Utils.toString(dataDetail?.walletName))
                                bidIdentityChangeFragment?.setCallback(object : CWBidIdentityChangeFragment.Callback {
                                    override fun onWalletLogOffSuccess() {
                                        bidIdentityChange()
                                    }

                                })
                                bidIdentityChangeFragment?.show(supportFragmentManager, "CWBidIdentityChangeFragment")
                            } else {
                                bidIdentityChange()
                            }
                        } else {
                            realNameAuthFragment?.dismiss()
                            realNameAuthFragment = null

                            // The prompt opens real-name auth through launcherChangeIdentity, so a
                            // RESULT_OK there refetches the detail like a completed identity
                            // change.
                            realNameAuthFragment = CWRealNameAuthFragment.newInstance()
                            realNameAuthFragment?.setOnClickListener {
                                launcherChangeIdentity.launch(Intent(context, CWRealNameAuthActivity::class.java).putExtra("busType", CWRealNameAuthActivity.BUS_TYPE_USER_AUTH))
                            }
                            realNameAuthFragment?.show(supportFragmentManager, "CWRealNameAuthFragment")
                        }
                    }
                }
            }
        }

        val tvTitleBottomLine: View = findViewById(R.id.tvTitleBottomLine)
        tvTitleBottomLine.visibility = View.GONE
    }

    /**
     * Binds every view, sizes the six photo views, renders whatever dataDetail holds (null on the
     * first call, which hides all sections) and then attaches the click handlers.
     */
    private fun initLayout() {
        llStatus = findViewById(R.id.llStatus)
        tvStatus = findViewById(R.id.tvStatus)
        tvStatusTime = findViewById(R.id.tvStatusTime)
        tvStatusIntro = findViewById(R.id.tvStatusIntro)
        tvStatusCName = findViewById(R.id.tvStatusCName)
        tvStatusCCode = findViewById(R.id.tvStatusCCode)
        tvStatusReApply = findViewById(R.id.tvStatusReApply)
        llWTRStatus = findViewById(R.id.llWTRStatus)
        tvWTRStatus = findViewById(R.id.tvWTRStatus)
        tvWTRName = findViewById(R.id.tvWTRName)
        tvWTRReason = findViewById(R.id.tvWTRReason)
        tvWTRReApply = findViewById(R.id.tvWTRReApply)
        llWTRAction = findViewById(R.id.llWTRAction)
        tvWTRActionAuth = findViewById(R.id.tvWTRActionAuth)
        tvWTRActionReApply = findViewById(R.id.tvWTRActionReApply)
        llCompanyInfo = findViewById(R.id.llCompanyInfo)
        tvCompanyUserType = findViewById(R.id.tvCompanyUserType)
        tvCompany = findViewById(R.id.tvCompany)
        tvCompanyCode = findViewById(R.id.tvCompanyCode)
        tvCompanyTerm = findViewById(R.id.tvCompanyTerm)
        tvCompanyLegalPersonName = findViewById(R.id.tvCompanyLegalPersonName)
        llCompanyImg = findViewById(R.id.llCompanyImg)
        llCompanyImgA = findViewById(R.id.llCompanyImgA)
        ivCompanyImgA = findViewById(R.id.ivCompanyImgA)
        tvCompanyImgA = findViewById(R.id.tvCompanyImgA)
        llCompanyImgB = findViewById(R.id.llCompanyImgB)
        ivCompanyImgB = findViewById(R.id.ivCompanyImgB)
        tvCompanyImgB = findViewById(R.id.tvCompanyImgB)
        llCompanyImgC = findViewById(R.id.llCompanyImgC)
        ivCompanyImgC = findViewById(R.id.ivCompanyImgC)
        tvCompanyImgC = findViewById(R.id.tvCompanyImgC)
        viewUserInfoSplit = findViewById(R.id.viewUserInfoSplit)
        llUserInfo = findViewById(R.id.llUserInfo)
        tvUserIdentity = findViewById(R.id.tvUserIdentity)
        tvName = findViewById(R.id.tvName)
        tvIDNumber = findViewById(R.id.tvIDNumber)
        llUserImg = findViewById(R.id.llUserImg)
        llImgA = findViewById(R.id.llImgA)
        ivImgA = findViewById(R.id.ivImgA)
        tvImgA = findViewById(R.id.tvImgA)
        llImgB = findViewById(R.id.llImgB)
        ivImgB = findViewById(R.id.ivImgB)
        tvImgB = findViewById(R.id.tvImgB)
        llImgC = findViewById(R.id.llImgC)
        ivImgC = findViewById(R.id.ivImgC)
        tvImgC = findViewById(R.id.tvImgC)

        //调整图片尺寸
        val displayWidth = DisplayUtil.getScreenWidth(context)
        // Three photos share one row after 50dp of padding; for example a 1080px screen with 150px
        // of padding gives (1080 - 150) / 3 = 310 wide.
        val horizontalPadding = DisplayUtil.dip2px(context, 50f)
        val imageWidth = (displayWidth - horizontalPadding) / 3
        // The height keeps a 4:3 ratio using integer math: 310 / 4 = 77, then 77 * 3 = 231;
        // dividing first rounds down before multiplying.
        val imageHeight = imageWidth / 4 * 3
        val layoutParamsCompanyImgA = ivCompanyImgA.layoutParams
        layoutParamsCompanyImgA.width = imageWidth
        layoutParamsCompanyImgA.height = imageHeight
        ivCompanyImgA.layoutParams = layoutParamsCompanyImgA
        val layoutParamsCompanyImgB = ivCompanyImgB.layoutParams
        layoutParamsCompanyImgB.width = imageWidth
        layoutParamsCompanyImgB.height = imageHeight
        ivCompanyImgB.layoutParams = layoutParamsCompanyImgB
        val layoutParamsCompanyImgC = ivCompanyImgC.layoutParams
        layoutParamsCompanyImgC.width = imageWidth
        layoutParamsCompanyImgC.height = imageHeight
        ivCompanyImgC.layoutParams = layoutParamsCompanyImgC
        val layoutParamsImgA = ivImgA.layoutParams
        layoutParamsImgA.width = imageWidth
        layoutParamsImgA.height = imageHeight
        ivImgA.layoutParams = layoutParamsImgA
        val layoutParamImgB = ivImgB.layoutParams
        layoutParamImgB.width = imageWidth
        layoutParamImgB.height = imageHeight
        ivImgB.layoutParams = layoutParamImgB
        val layoutParamsImgC = ivImgC.layoutParams
        layoutParamsImgC.width = imageWidth
        layoutParamsImgC.height = imageHeight
        ivImgC.layoutParams = layoutParamsImgC

        // Listeners are attached after this first render; they read the view tags, which only
        // later renders fill in.
        updateViewByData()

        llCompanyImgA.setOnClickListener(this)
        llCompanyImgB.setOnClickListener(this)
        llCompanyImgC.setOnClickListener(this)
        llImgA.setOnClickListener(this)
        llImgB.setOnClickListener(this)
        llImgC.setOnClickListener(this)
        tvStatusReApply.setOnClickListener(this)
        tvWTRReApply.setOnClickListener(this)
        tvWTRActionAuth.setOnClickListener(this)
        tvWTRActionReApply.setOnClickListener(this)
    }

    /**
     * Created on first use, after the activity exists, because ServiceUtils.getService receives
     * this activity.
     */
    private val service by lazy { ServiceUtils.getService(this, CWUserInfoService::class.java) }

    /**
     * Public so that fragments or callbacks can trigger a reload; it shows a progress dialog and
     * every path ends in onFinish.
     */
    fun getDataDetail() {
        showProgressDialog()
        val request = CWAuctionIdentityGetDetailRequest()
        val requestParam = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
        requestParam.setParam(request)
        // The dealer id comes from the logged-in account's userID and is converted with
        // Utils.toNumeric.
        request.dealerID = Utils.toNumeric(account?.userID)

        service.auctionIdentityGetAllDetail(requestParam, object : BussinessCallBack<CWAuctionIdentityGetAllDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            // Only a successful call replaces dataDetail; a business error leaves the previous
            // detail, which onFinish renders again.
            override fun onSuccess(result: ResponseInfo<CWAuctionIdentityGetAllDetail>?) {
                dataDetail = result?.result
            }

            // Renders and hides the progress dialog whatever the outcome, so the screen never
            // stays stuck on the loader.
            override fun onFinish() {
                super.onFinish()
                updateViewByData()
                dismissProgressDialog()
            }
        })
    }

    /**
     * Full rerender from dataDetail: it hides every section first, so a section missing from the
     * new response does not keep showing stale data.
     */
    private fun updateViewByData() {
        llStatus.visibility = View.GONE
        llWTRStatus.visibility = View.GONE
        llCompanyInfo.visibility = View.GONE
        llCompanyImg.visibility = View.GONE
        viewUserInfoSplit.visibility = View.GONE
        llUserInfo.visibility = View.GONE
        llUserImg.visibility = View.GONE

        // Runs before the null check, so the title action is hidden or relabelled even when there
        // is no detail.
        setTitle()

        // With no detail the image lists keep their previous contents; they are cleared only when
        // a detail is present.
        if (dataDetail == null) {
            return
        }

        //每次刷新重新收集图片，避免重复
        companyImages.clear()
        companyImageIntros.clear()
        personImages.clear()
        personImageIntros.clear()

        //认证信息
        val qyRzzInfo = dataDetail?.qyRzzInfo
        // The status block shows only when certification info is present; its reapply button
        // depends on isBtnCxrz being 1.
        val existQYRZZInfo = qyRzzInfo != null
        llStatus.visibility = if (existQYRZZInfo) View.VISIBLE else View.GONE

        if (qyRzzInfo != null) {
            tvStatus.text = Utils.toString(qyRzzInfo.qyStatusName)
            //时间处理
            val dateTime = try {
                // Reformats server time from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd HH:mm, dropping the
                // seconds; a null or malformed value throws and shows as empty text.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(qyRzzInfo.createTime)
                SimpleDateFormat("yyyy.MM.dd HH:mm").format(date)
            } catch (_: Exception) {
                ""
            }
            tvStatusTime.text = Utils.toString(dateTime)

            // The message line is hidden when the message is not a valid string, so no empty gap
            // is left.
            tvStatusIntro.visibility = if (Utils.stringIsValid(qyRzzInfo.message)) View.VISIBLE else View.GONE
            tvStatusIntro.text = Utils.toString(qyRzzInfo.message)
            tvStatusCName.text = Utils.toString(qyRzzInfo.companyName)
            tvStatusCCode.text = Utils.toString(qyRzzInfo.businessLicence)
            tvStatusReApply.visibility = if (qyRzzInfo.isBtnCxrz == 1) View.VISIBLE else View.GONE
        }

        //委托人信息
        val wtrUpdateInfo = dataDetail?.wtrUpdateInfo
        val existWTR = wtrUpdateInfo != null
        llWTRStatus.visibility = if (existWTR) View.VISIBLE else View.GONE

        if (wtrUpdateInfo != null) {
            tvWTRStatus.text = Utils.toString(wtrUpdateInfo.updateWtrStatusName)
            // The new delegate's name and ID number are combined into one line; missing parts
            // become whatever Utils.toString returns for null.
            tvWTRName.text = "新委托人：%s（%s）".format(Utils.toString(wtrUpdateInfo.xWtrUserTrueName), Utils.toString(wtrUpdateInfo.xWtrIDNum))
            // The reason text is always assigned but shown only when applyRemark is a valid
            // string.
            tvWTRReason.visibility = if (Utils.stringIsValid(wtrUpdateInfo.applyRemark)) View.VISIBLE else View.GONE
            tvWTRReason.text = "驳回原因：%s".format(Utils.toString(wtrUpdateInfo.applyRemark))
            // Status 3 shows the single reapply button and status 4 shows the row with both auth
            // and reapply; any other status shows neither.
            tvWTRReApply.visibility = if (wtrUpdateInfo.updateWtrStatus == 3) View.VISIBLE else View.GONE
            llWTRAction.visibility = if (wtrUpdateInfo.updateWtrStatus == 4) View.VISIBLE else View.GONE
        }

        //企业
        val qyInfo = dataDetail?.qyInfo
        val existCompany = qyInfo != null
        llCompanyInfo.visibility = if (existCompany) View.VISIBLE else View.GONE
        if (qyInfo != null) {
            tvCompanyUserType.text = Utils.toString(qyInfo.title)
            tvCompany.text = Utils.toString(qyInfo.companyName)
            tvCompanyCode.text = Utils.toString(qyInfo.businessLicence)
            tvCompanyTerm.text = Utils.toString(qyInfo.businessLicenceValidTimeName)
            tvCompanyLegalPersonName.text = Utils.toString(qyInfo.companyJpName)

            // Each company image is added only when its URL is valid, so companyImages can hold
            // zero to three entries.
            val existCompanyImgA = Utils.stringIsValid(qyInfo.businessLicenceImgZ)
            llCompanyImgA.visibility = if (existCompanyImgA) View.VISIBLE else View.GONE
            if (existCompanyImgA) {
                val imageUrl = Utils.toString(qyInfo.businessLicenceImgZ)
                val image = ImageInfo(imageUrl)
                companyImages.add(image)
                // The caption is read from the tile's TextView, so it matches the layout text
                // shown under the image.
                companyImageIntros.add(tvCompanyImgA.text.toString().trim())

                // The raw URL goes into the tag because onClick passes it to browserPhotos to pick
                // the tapped photo.
                llCompanyImgA.tag = imageUrl
                // The view loads the path returned by Utils.getValidImagePath with option 2, while
                // the tag and the browse list keep the raw URL.
                val imageValidPath = Utils.getValidImagePath(this, imageUrl, 2)
                ivCompanyImgA.setImageURI(imageValidPath)
            }

            val existCompanyImgB = Utils.stringIsValid(qyInfo.shopImg)
            llCompanyImgB.visibility = if (existCompanyImgB) View.VISIBLE else View.GONE
            if (existCompanyImgB) {
                val imageUrl = Utils.toString(qyInfo.shopImg)
                val image = ImageInfo(imageUrl)
                companyImages.add(image)
                companyImageIntros.add(tvCompanyImgB.text.toString().trim())

                llCompanyImgB.tag = imageUrl
                val imageValidPath = Utils.getValidImagePath(this, imageUrl, 2)
                ivCompanyImgB.setImageURI(imageValidPath)
            }

            val existCompanyImgC = Utils.stringIsValid(qyInfo.standingOrderImg)
            llCompanyImgC.visibility = if (existCompanyImgC) View.VISIBLE else View.GONE
            if (existCompanyImgC) {
                val imageUrl = Utils.toString(qyInfo.standingOrderImg)
                val image = ImageInfo(imageUrl)
                companyImages.add(image)
                companyImageIntros.add(tvCompanyImgC.text.toString().trim())

                llCompanyImgC.tag = imageUrl
                val imageValidPath = Utils.getValidImagePath(this, imageUrl, 2)
                ivCompanyImgC.setImageURI(imageValidPath)
            }

            // The company photo row shows only when at least one of its three tiles is visible.
            llCompanyImg.visibility = if (existCompanyImgA || existCompanyImgB || existCompanyImgC) View.VISIBLE else View.GONE
        }

        //个人
        val grInfo = dataDetail?.grInfo
        val existUserInfo = grInfo != null
        llUserInfo.visibility = if (existUserInfo) View.VISIBLE else View.GONE

        if (grInfo != null) {
            tvUserIdentity.text = Utils.toString(grInfo.title)
            tvName.text = Utils.toString(grInfo.name)
            tvIDNumber.text = Utils.toString(grInfo.idNum)

            // Personal images follow the same rule as the company ones and fill personImages in A,
            // B, C order, skipping missing URLs.
            val existUserImgA = Utils.stringIsValid(grInfo.idImgZ)
            llImgA.visibility = if (existUserImgA) View.VISIBLE else View.GONE
            if (existUserImgA) {
                val imageUrl = Utils.toString(grInfo.idImgZ)
                val image = ImageInfo(imageUrl)
                personImages.add(image)
                personImageIntros.add(tvImgA.text.toString().trim())

                llImgA.tag = imageUrl
                val imageValidPath = Utils.getValidImagePath(this, imageUrl, 2)
                ivImgA.setImageURI(imageValidPath)
            }

            val existUserImgB = Utils.stringIsValid(grInfo.idImgF)
            llImgB.visibility = if (existUserImgB) View.VISIBLE else View.GONE
            if (existUserImgB) {
                val imageUrl = Utils.toString(grInfo.idImgF)
                val image = ImageInfo(imageUrl)
                personImages.add(image)
                personImageIntros.add(tvImgB.text.toString().trim())

                llImgB.tag = imageUrl
                val imageValidPath = Utils.getValidImagePath(this, imageUrl, 2)
                ivImgB.setImageURI(imageValidPath)
            }

            val existUserImgC = Utils.stringIsValid(grInfo.idImgP)
            llImgC.visibility = if (existUserImgC) View.VISIBLE else View.GONE
            if (existUserImgC) {
                val imageUrl = Utils.toString(grInfo.idImgP)
                val image = ImageInfo(imageUrl)
                personImages.add(image)
                personImageIntros.add(tvImgC.text.toString().trim())

                llImgC.tag = imageUrl
                val imageValidPath = Utils.getValidImagePath(this, imageUrl, 2)
                ivImgC.setImageURI(imageValidPath)
            }

            // The personal photo row shows only when at least one of its three tiles is visible.
            llUserImg.visibility = if (existUserImgA || existUserImgB || existUserImgC) View.VISIBLE else View.GONE
        }

        // The divider shows only when personal info is shown together with certification status or
        // company info; for example, personal info alone hides it.
        viewUserInfoSplit.visibility = if ((existQYRZZInfo || existCompany) && existUserInfo) View.VISIBLE else View.GONE
    }

    /**
     * Needs a loaded dataDetail, because the !! below throws on null; in this code it is called
     * from the title action after its null check, either at once or after a wallet log-off.
     */
    fun bidIdentityChange() {
        // isBtnZgr equal to 1 means switching to personal, done here through an API call; any
        // other value opens the apply screen for a company identity.
        if (dataDetail!!.isBtnZgr == 1) {
            //转个人
            toPersonFragment?.dismiss()
            toPersonFragment = null
            val fragment = CWAuctionIdentityChangeFragment.newInstance(Utils.toString(dataDetail?.grInfo?.name))
            toPersonFragment = fragment
            // Only a confirmed choice (true) sends the request; declining only closes the
            // fragment.
            fragment.setOnClickListener { result ->
                if (result) {
                    showProgressDialog()
                    val request = CWAuctionIdentityGetDetailRequest()
                    val requestParam = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
                    requestParam.setParam(request)
                    request.dealerID = Utils.toNumeric(account?.userID)

                    service.auctionIdentityCompanyToPersonal(requestParam, object : BussinessCallBack<Int>() {
                        override fun onBussinessException(errorCode: Int, errorMessage: String) {
                            // Error code -100 shows the membership certification dialog instead of
                            // a toast; any other code shows the server message.
                            if (errorCode == -100) {
                                showCertificationDialog("会员认证升级", "        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！", "去认证", "关闭")
                            } else {
                                Utils.toast(context, errorMessage)
                            }
                        }

                        override fun onSuccess(result: ResponseInfo<Int>) {
                            Utils.toast(context, "操作成功！")
                        }

                        // After any outcome the detail is marked changed and refetched, so the
                        // screen and the caller's result stay current even after a partial
                        // failure.
                        override fun onFinish() {
                            super.onFinish()
                            isBackRefresh = true
                            dismissProgressDialog()
                            getDataDetail()
                        }
                    })
                }
            }
            fragment.show(supportFragmentManager, "CWAuctionIdentityChangeFragment")
        } else {
            //转企业
            launcherChangeIdentity.launch(Intent(context, CWBidIdentityApplyActivity::class.java))
        }
    }

    /**
     * Only one certification dialog is kept; a previous one is closed before the new one is built.
     */
    fun showCertificationDialog(title: String, message: String, okTxtButton: String, cancelTxtButton: String) {
        // Dismissing may throw if the window is already gone; the exception is only printed, and
        // finally clears the reference anyway.
        try {
            certificationDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            certificationDialog = null
        }

        // Confirming opens the user info screen; cancelling does nothing more here.
        certificationDialog = CWCommomDialog(context) { dialog, confirm ->
            if (confirm) {
                context.startActivity(Intent(context, CWUserInfoActivity::class.java))
            }
        }

        // setCancelable(false) means the dialog can only be closed with one of its two buttons.
        certificationDialog!!.setTitle(title)
            .setContent(message, resources.getColor(R.color.title_nav), Gravity.CENTER)
            .setNegativeButton(cancelTxtButton)
            .setPositiveButton(okTxtButton)
            .setCancelable(false)
        certificationDialog!!.show()
    }
}
