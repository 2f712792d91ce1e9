/*
 * Shows one of two company-wallet screens, picked by the "layoutType" intent extra: an application
 * form (any value but 1) where two document photos are uploaded and submitted, or a result screen
 * (1) showing the application status. initData reads the extra, and bindView sets the title, binds
 * the views, picks the visible panel and then fetches the matching detail from CWUserInfoService.
 * Each fetch copies its response into the activity's properties, and its onFinish calls
 * updateViewByData to fill both panels. In the form, a slot click stores that slot in
 * currentImage/currentImageDel before the base photo flow runs; report later writes the uploaded
 * URL into the slot's tag, and save submits those tags. A successful submit reopens this activity
 * as the result screen, and re-applying opens it again as the form.
 */
package com.beldetor.business.activity.user.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityWtsDownloadRequest
import com.beldetor.business.dto.user.CWCompanyOpenWalletSubmitRequest
import com.beldetor.business.entity.common.ImageInfo
import com.beldetor.business.entity.user.CWAuctionIdentityWtsDownloadModel
import com.beldetor.business.entity.user.CWCompanyOpenWalletBeginDetail
import com.beldetor.business.entity.user.CWCompanyOpenWalletResultDetail
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

import java.text.SimpleDateFormat

/**
 * 功能描述：企业钱包：开通实名认证、开通实名认证结果
 */
@SuppressLint("SimpleDateFormat")
class CWWalletCompanyAuditActivity : CWBasePhotoActivity(), View.OnClickListener {
    /**
     * Only the value 1 is tested: it selects the result panel, the "企业钱包开通" title and the
     * result-detail request; 0 (the default when the extra is missing) and any other value select
     * the apply form.
     */
    var layoutType = 0
    var applyIntroA: String? = null//说明文案
    var applyIntroB: String? = null//说明文案
    var applyIdNumber: String? = null//申请人身份证
    var applyUserTrueName: String? = null//申请人姓名
    var resultIntro: String? = null//说明文案
    /**
     * Only the value 3 is given a meaning here: updateViewByData shows the re-apply button for it
     * and hides it for every other status.
     */
    var resultApplyStatus = 0 //实名认证状态
    var resultApplyStatusName: String? = null //审核状态名称
    var resultApplyTime: String? = null //申请时间
    /**
     * These four fields are filled by both detail requests and shown on both panels; the two image
     * paths also seed the apply slots' tags.
     */
    var orgName: String? = null
    var orgLegalIdNumber: String? = null
    var businessLicenceImgZ: String? = null
    var standingOrderImg: String? = null
    private lateinit var rlApply: RelativeLayout
    private lateinit var tvApplyIntroA: TextView
    private lateinit var tvApplyIdentityIntroA: TextView
    private lateinit var tvApplyIdentityIntroB: TextView
    private lateinit var tvApplyIdentityIntroC: TextView
    private lateinit var llApplyImgA: LinearLayout
    private lateinit var rlApplyImgA: RelativeLayout
    private lateinit var ivApplyImgA: SimpleDraweeView
    private lateinit var flApplyImgADel: FrameLayout
    private lateinit var llApplyImgB: LinearLayout
    private lateinit var rlApplyImgB: RelativeLayout
    private lateinit var ivApplyImgB: SimpleDraweeView
    private lateinit var flApplyImgBDel: FrameLayout
    private lateinit var tvApplyIntroB: TextView
    private lateinit var tvApplyDownload: TextView
    private lateinit var tvApplySubmit: TextView
    private lateinit var rlResult: RelativeLayout
    private lateinit var tvResultStatus: TextView
    private lateinit var tvResultTime: TextView
    private lateinit var tvResultIntro: TextView
    private lateinit var tvResultIdentityIntroA: TextView
    private lateinit var tvResultIdentityIntroB: TextView
    private lateinit var ivResultImgA: SimpleDraweeView
    private lateinit var ivResultImgB: SimpleDraweeView
    private lateinit var tvResultReApply: TextView
    /**
     * The photo slot being acted on. onClick sets both before calling picAction or delAction, and
     * report and the delete-confirm callback read them later, so they must point at the right slot
     * when those callbacks fire.
     */
    private var currentImage: SimpleDraweeView? = null
    private var currentImageDel: FrameLayout? = null

    override fun getContentView(): Int {
        return R.layout.cw_activity_wallet_company_audit
    }

    override fun initData() {
        // These inherited CWBasePhotoActivity flags are set before any photo action can start;
        // layoutType is read here because bindView's steps all depend on it.
        hasModel = false
        hasMask = false
        skipCropPicture = true
        layoutType = intent.getIntExtra("layoutType", 0)
    }

    override fun bindView() {
        // Order matters: setTitle and initLayout use layoutType, and getDataDetail must run after
        // initLayout because its callbacks write into the lateinit views.
        setTitle()
        initLayout()
        getDataDetail()
    }

    /**
     * Dispatches by identity against the bound views. For the four photo-slot views it records the
     * matching image/delete pair first, so picAction and delAction know which slot to change.
     */
    override fun onClick(v: View) {
        if (v === llApplyImgA) {
            currentImage = ivApplyImgA
            currentImageDel = flApplyImgADel
            picAction()
        } else if (v === llApplyImgB) {
            currentImage = ivApplyImgB
            currentImageDel = flApplyImgBDel
            picAction()
        } else if (v === flApplyImgADel) {
            currentImage = ivApplyImgA
            currentImageDel = flApplyImgADel
            delAction()
        } else if (v === flApplyImgBDel) {
            currentImage = ivApplyImgB
            currentImageDel = flApplyImgBDel
            delAction()
        } else if (v === tvApplyDownload) {
            downWTS()
        } else if (v === tvApplySubmit) {
            save()
        } else if (v === ivResultImgA || v === ivResultImgB) {
            // Result images carry their path in the tag set by updateViewByData; an empty tag
            // means there is nothing to preview.
            val path = Utils.toString(v.tag)
            if (Utils.stringIsValid(path)) {
                //图片浏览
                val images: MutableList<ImageInfo?> = ArrayList()
                images.add(ImageInfo(path))
                browserPhotos(images, path)
            }
        } else if (v === tvResultReApply) {
            //重新申请
            startActivity(
                Intent(
                    context,
                    CWWalletCompanyAuditActivity::class.java
                ).putExtra("layoutType", 0)
            )
        }
    }

    /**
     * Called with the uploaded image's URL and its local file path. An invalid URL leaves the slot
     * unchanged.
     */
    override fun report(imgUrl: String?, imagePath: String?) {
        if (!Utils.stringIsValid(imgUrl)) {
            return
        }
        if (currentImage != null) {
            val uri = Uri.Builder()
                .scheme("file")
                .path(
                    imagePath
                ).build()

            currentImage?.tag = imgUrl
            currentImage?.setImageURI(uri)
            // Showing the delete button marks the slot as filled, matching the tag just set.
            currentImageDel?.visibility = View.VISIBLE
        }
    }

    private fun setTitle() {
        // The title follows layoutType: 1 gives "企业钱包开通", anything else "申请企业钱包".
        CWActivityHeaderHelper(
            context
        ).initHeader(
            if (layoutType == 1) "企业钱包开通" else "申请企业钱包",
            true
        )
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initLayout() {
        rlApply = findViewById(R.id.rlApply)
        tvApplyIntroA = findViewById(R.id.tvApplyIntroA)
        tvApplyIdentityIntroA = findViewById(R.id.tvApplyIdentityIntroA)
        tvApplyIdentityIntroB = findViewById(R.id.tvApplyIdentityIntroB)
        tvApplyIdentityIntroC = findViewById(R.id.tvApplyIdentityIntroC)
        llApplyImgA = findViewById(R.id.llApplyImgA)
        rlApplyImgA = findViewById(R.id.rlApplyImgA)
        ivApplyImgA = findViewById(R.id.ivApplyImgA)
        flApplyImgADel = findViewById(R.id.flApplyImgADel)
        llApplyImgB = findViewById(R.id.llApplyImgB)
        rlApplyImgB = findViewById(R.id.rlApplyImgB)
        ivApplyImgB = findViewById(R.id.ivApplyImgB)
        flApplyImgBDel = findViewById(R.id.flApplyImgBDel)
        tvApplyIntroB = findViewById(R.id.tvApplyIntroB)
        tvApplyDownload = findViewById(R.id.tvApplyDownload)
        tvApplySubmit = findViewById(R.id.tvApplySubmit)
        rlResult = findViewById(R.id.rlResult)
        tvResultStatus = findViewById(R.id.tvResultStatus)
        tvResultTime = findViewById(R.id.tvResultTime)
        tvResultIntro = findViewById(R.id.tvResultIntro)
        tvResultIdentityIntroA = findViewById(R.id.tvResultIdentityIntroA)
        tvResultIdentityIntroB = findViewById(R.id.tvResultIdentityIntroB)
        ivResultImgA = findViewById(R.id.ivResultImgA)
        ivResultImgB = findViewById(R.id.ivResultImgB)
        tvResultReApply = findViewById(R.id.tvResultReApply)
        // Each image box is a third of the screen width minus 50dp, with a 3:4 height. Example: on
        // a 1080px screen at density 3, 50dp is 150px, so width = 930/3 = 310; height = 3 *
        // (310/4) = 3 * 77 = 231, because integer division happens before the multiply.
        val itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(
            context,
            50f
        )) / 3
        val itemHeight = 3 * (itemWidth / 4)
        // The same width and height go to the two apply-slot containers and the two result images;
        // assigning layoutParams back makes the new size take effect.
        var layoutParams = rlApplyImgA.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        rlApplyImgA.layoutParams = layoutParams
        layoutParams = rlApplyImgB.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        rlApplyImgB.layoutParams = layoutParams
        layoutParams = ivResultImgA.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        ivResultImgA.layoutParams = layoutParams
        layoutParams = ivResultImgB.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        ivResultImgB.layoutParams = layoutParams

        //界面状态设置
        if (layoutType == 1) {
            changeAuditLayout(false)
        } else {
            changeAuditLayout(true)
        }
        Utils.isFastDoubleClick(llApplyImgA)
        llApplyImgA.setOnClickListener(this)
        Utils.isFastDoubleClick(flApplyImgADel)
        flApplyImgADel.setOnClickListener(this)
        Utils.isFastDoubleClick(llApplyImgB)
        llApplyImgB.setOnClickListener(this)
        Utils.isFastDoubleClick(flApplyImgBDel)
        flApplyImgBDel.setOnClickListener(this)
        Utils.isFastDoubleClick(tvApplyDownload)
        tvApplyDownload.setOnClickListener(this)
        Utils.isFastDoubleClick(tvApplySubmit)
        tvApplySubmit.setOnClickListener(this)
        Utils.isFastDoubleClick(ivResultImgA)
        ivResultImgA.setOnClickListener(this)
        Utils.isFastDoubleClick(ivResultImgB)
        ivResultImgB.setOnClickListener(this)
        Utils.isFastDoubleClick(tvResultReApply)
        tvResultReApply.setOnClickListener(this)
    }

    /**
     * 界面动态变化
     *
     * @param isApply true：申请界面；false：结果界面
     */
    private fun changeAuditLayout(
        isApply: Boolean
    ) {
        rlApply.visibility = if (isApply) View.VISIBLE else View.GONE
        rlResult.visibility = if (isApply) View.GONE else View.VISIBLE
        // Re-apply always starts hidden; only updateViewByData can reveal it, once the status is
        // known.
        tvResultReApply.visibility = View.GONE
    }

    /**
     * 图片功能
     */
    private fun picAction() {
        // An empty tag means the slot has no photo, so the base picker opens. Otherwise the
        // current URL is shown as a one-item list at index 0, and the lambda routes that viewer's
        // delete action back to delAction.
        if (currentImage == null) return
        val currentImagePath = Utils.toString(currentImage?.tag)
        if (Utils.stringIsNullOrEmpty(currentImagePath)) {
            clickImage(null, null, true, false)
        } else {
            val paths: MutableList<ImageInfo> = ArrayList()
            val imageInfo = ImageInfo()
            imageInfo.url = currentImagePath
            paths.add(imageInfo)
            clickImage(paths, 0, "") {
                delAction()
            }
        }
    }

    /**
     * 删除照片
     */
    private fun delAction() {
        // Only after confirmation does this hide the delete button, clear the tag and restore the
        // placeholder. Cancel changes nothing. Clearing the tag is what makes save reject the slot
        // afterward.
        Utils.fullAlert(
            context,
            "你确定删除此照片吗？",
            object : Utils.AlertFullCallback {
                override fun okAlert() {
                    currentImageDel?.visibility = View.GONE
                    currentImage?.tag = null
                    currentImage?.setImageResource(R.mipmap.ic_bg_photo)
                }

                override fun cancelAlert() {
                }
            })
    }

    /**
     * 获取详情
     */
    private fun getDataDetail() {
        // The progress dialog opened here is closed in onFinish of whichever request runs.
        showProgressDialog()
        if (layoutType == 1) { //获取开通结果详情
            service.value
                .companyOpenWalletApplyGetDetail(object :
                    BussinessCallBack<CWCompanyOpenWalletResultDetail>() {
                    override fun onSuccess(result: ResponseInfo<CWCompanyOpenWalletResultDetail>?) {
                        // A missing result leaves the fields as they were; onFinish still renders
                        // them.
                        if (result?.result != null) {
                            // Inside with(), bare names such as orgName resolve to the response
                            // object first, so the this@ qualifier is needed to assign the
                            // activity's property instead of the response's own member.
                            with(result.result) {
                                //审核说明文案
                                this@CWWalletCompanyAuditActivity.resultIntro = explain1
                                //申请状态
                                this@CWWalletCompanyAuditActivity.resultApplyStatus = applyStatus
                                this@CWWalletCompanyAuditActivity.resultApplyStatusName =
                                    applyStatusName
                                this@CWWalletCompanyAuditActivity.resultApplyTime = applyTime
                                this@CWWalletCompanyAuditActivity.orgName = orgName
                                this@CWWalletCompanyAuditActivity.orgLegalIdNumber =
                                    orgLegalIdNumber
                                this@CWWalletCompanyAuditActivity.businessLicenceImgZ =
                                    businessLicenceImgZ
                                this@CWWalletCompanyAuditActivity.standingOrderImg =
                                    standingOrderImg
                            }
                        }
                    }

                    // Errors only toast the server message; onFinish still runs the render and
                    // closes the dialog.
                    override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                        Utils.toast(context, errorMessage)
                    }

                    // The render is tied to onFinish rather than onSuccess, so the views refresh
                    // and the dialog closes whether the request succeeded or failed.
                    override fun onFinish() {
                        super.onFinish()
                        updateViewByData()
                        dismissProgressDialog()
                    }
                })
        } else { //获取开通信息
            // This branch fills only the apply-side fields; the result-side fields keep their
            // defaults, and the result branch does the reverse.
            service.value
                .companyOpenWalletBeginGetDetail(object : BussinessCallBack<CWCompanyOpenWalletBeginDetail>() {
                    override fun onSuccess(result: ResponseInfo<CWCompanyOpenWalletBeginDetail>?) {
                        if (result?.result != null) {
                            with(result.result) {
                                //说明文案
                                this@CWWalletCompanyAuditActivity.applyIntroA = explain1
                                // explain2 feeds the second note line shown under the photo slots.
                                this@CWWalletCompanyAuditActivity.applyIntroB = explain2
                                //申请信息
                                this@CWWalletCompanyAuditActivity.applyIdNumber = idNumber
                                this@CWWalletCompanyAuditActivity.applyUserTrueName = userTrueName
                                //账号信息
                                this@CWWalletCompanyAuditActivity.orgName = orgName
                                this@CWWalletCompanyAuditActivity.orgLegalIdNumber =
                                    orgLegalIdNumber
                                this@CWWalletCompanyAuditActivity.businessLicenceImgZ =
                                    businessLicenceImgZ
                                this@CWWalletCompanyAuditActivity.standingOrderImg =
                                    standingOrderImg
                            }
                        }
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                        Utils.toast(context, errorMessage)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        updateViewByData()
                        dismissProgressDialog()
                    }
                })
        }
    }

    /**
     * 更新界面数据
     */
    private fun updateViewByData() {
        // Both panels are filled every time, whichever one is visible; the hidden panel just
        // receives default values.
        tvApplyIntroA.text = Utils.toString(applyIntroA)
        //登录账号信息
        tvApplyIdentityIntroA.text = Utils.toString(orgName)
        tvApplyIdentityIntroB.text = Utils.toString(orgLegalIdNumber)
        val str1 = Utils.toString(applyUserTrueName)
        val str2 = Utils.toString(applyIdNumber)
        // With name "A" and ID "1" this gives "账号持有人：A(1)".
        val str = String.format("账号持有人：%s(%s)", str1, str2)
        tvApplyIdentityIntroC.text = str
        //营业执照
        flApplyImgADel.visibility =
            if (Utils.stringIsValid(businessLicenceImgZ)) View.VISIBLE else View.GONE
        // Copying the server path into the tag makes a pre-filled slot count as uploaded for save
        // and picAction, and the delete button is shown to match.
        ivApplyImgA.tag = Utils.toString(businessLicenceImgZ)
        if (Utils.stringIsValid(businessLicenceImgZ))
            ivApplyImgA.setImageURI(Utils.getValidImagePath(context, businessLicenceImgZ, 2))
        else ivApplyImgA.setImageResource(R.mipmap.ic_bg_photo)
        //业务授权书
        flApplyImgBDel.visibility =
            if (Utils.stringIsValid(standingOrderImg)) View.VISIBLE else View.GONE
        ivApplyImgB.tag = Utils.toString(standingOrderImg)
        if (Utils.stringIsValid(standingOrderImg))
            ivApplyImgB.setImageURI(Utils.getValidImagePath(context, standingOrderImg, 2))
        else ivApplyImgB.setImageResource(R.mipmap.ic_bg_photo)
        //其他说明文案
        tvApplyIntroB.text = Utils.toString(applyIntroB)

        //开通结果
        var resultTime = try {
            // Converts "yyyy-MM-dd HH:mm:ss" text to "yyyy.MM.dd HH:mm", dropping the seconds; any
            // exception while parsing falls back to the raw text.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                resultApplyTime
            )?.let { SimpleDateFormat("yyyy.MM.dd HH:mm").format(it) }
        } catch (e: Exception) {
            Utils.toString(resultApplyTime)
        }
        tvResultStatus.text = Utils.toString(resultApplyStatusName)
        tvResultTime.text = Utils.toString(resultTime)
        tvResultIntro.text = Utils.toString(resultIntro)
        tvResultIdentityIntroA.text = Utils.toString(orgName)
        tvResultIdentityIntroB.text = Utils.toString(orgLegalIdNumber)
        // The tags set here are what onClick reads to open the photo preview.
        ivResultImgA.tag = Utils.toString(businessLicenceImgZ)
        ivResultImgA.setImageURI(Utils.getValidImagePath(this, businessLicenceImgZ, 2))
        ivResultImgB.tag = Utils.toString(standingOrderImg)
        ivResultImgB.setImageURI(Utils.getValidImagePath(this, standingOrderImg, 2))
        // Status 3 is the only case that offers re-application.
        tvResultReApply.visibility =
            if (resultApplyStatus == 3) View.VISIBLE else View.GONE
    }

    /**
     * 下载委托书
     */
    private fun downWTS() {
        // Requests the download address for the authorization letter template, using the logged-in
        // account's userID as dealerID and the loaded company name and orgLegalIdNumber. The
        // dialog closes in onFinish.
        showProgressDialog()
        val params = CWAuctionIdentityWtsDownloadRequest()
        val paramsRequest =
            CWParamsRequest<CWAuctionIdentityWtsDownloadRequest>()
        paramsRequest.param = params
        params.dlSourceType = 0
        params.dealerID = Utils.toNumeric(account?.userID)
        params.companyName = orgName
        params.businessLicence = orgLegalIdNumber
        service.value
            .auctionIdentityWtsDownload(
                paramsRequest,
                object : BussinessCallBack<CWAuctionIdentityWtsDownloadModel?>() {
                    override fun onSuccess(result: ResponseInfo<CWAuctionIdentityWtsDownloadModel?>?) {
                        // Either the result or its URL may be missing; only a valid URL is opened,
                        // through processGoOutSideH5 with true.
                        val wtsUrl = result?.result?.wtsUrl
                        if (Utils.stringIsValid(wtsUrl)) {
                            GoProtocolProcessUtils.processGoOutSideH5(
                                context,
                                wtsUrl,
                                true
                            )
                        } else {
                            // Covers a success response that carries no usable address.
                            Utils.toast(context, "未获取到委托书的下载地址！")
                        }
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                        Utils.toast(context, errorMessage)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismissProgressDialog()
                    }
                })
    }

    /**
     * 提交申请
     */
    private fun save() {
        //营业执照
        val businessLicenceImgZ = Utils.toString(ivApplyImgA.tag)
        //业务授权书
        val standingOrderImg = Utils.toString(ivApplyImgB.tag)
        //1. 检测
        if (Utils.stringIsNullOrEmpty(businessLicenceImgZ)) {
            // The licence photo is checked first, so with both slots empty only its message shows.
            Utils.toast(context, "亲，请上传营业执照照片!")
            return
        }
        if (Utils.stringIsNullOrEmpty(standingOrderImg)) {
            Utils.toast(context, "亲，请上传业务授权书照片!")
            return
        }

        //2. 提交
        showProgressDialog()
        // The request carries only the dealer ID and the two image URLs; the text fields shown on
        // the form are not sent.
        val params = CWCompanyOpenWalletSubmitRequest()
        val paramsRequest =
            CWParamsRequest<CWCompanyOpenWalletSubmitRequest>()
        paramsRequest.param = params
        params.dealerID = Utils.toNumeric(account?.userID)
        params.businessLicenceImgZ = businessLicenceImgZ
        params.standingOrderImg = standingOrderImg
        // The Int in the response is not used; success alone triggers the switch to the result
        // screen.
        service.value.companyOpenWalletSubmit(paramsRequest, object : BussinessCallBack<Int?>() {
            override fun onSuccess(result: ResponseInfo<Int?>?) {
                Utils.toast(context, "提交成功！")
                startActivity(
                    Intent(context,
                        CWWalletCompanyAuditActivity::class.java).putExtra("layoutType",
                        1)
                )
                // Finishing the form means Back from the result screen does not return to the
                // submitted form.
                finish()
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

    /**
     * Created on first use, which is getDataDetail during bindView; the same instance then serves
     * the download and submit requests.
     */
    private val service: Lazy<CWUserInfoService> = lazy {
        ServiceUtils.getService(
            this, CWUserInfoService::class.java
        )
    }
}
