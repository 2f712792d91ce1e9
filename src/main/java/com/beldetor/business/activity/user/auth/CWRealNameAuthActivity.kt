/*
 * Runs a personal real-name verification screen with two views: a summary of identity details
 * already on file, and a form for name, ID number and, for some dealers, three ID photos. Either
 * view submits through dealerAuthenticationUpdateV2. The flow may stop for a CWUserCheckFragment
 * check, then asks personalFaceAuth for a face-verification URL and finally queries
 * personalFaceAuthSignFlow for the outcome. The handlers share state through fields: layoutType
 * and busType from the intent, faceType from the option tiles, the loaded details, and
 * submitResultData. Both result launchers are forced in bindView so they register early enough.
 * The Alipay path finishes through onResume, while the third-party path finishes through
 * launcherFaceAuth.
 */
package com.beldetor.business.activity.user.auth

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest
import com.beldetor.business.dto.user.CWDealerAuthenticationUpdateRequest
import com.beldetor.business.dto.user.CWPersonalFaceAuthRequest
import com.beldetor.business.dto.user.CWPersonalFaceAuthSignFlowRequest
import com.beldetor.business.entity.common.ImageInfo
import com.beldetor.business.entity.user.CWAuctionIdentityGetAllDetail
import com.beldetor.business.entity.user.CWDealerAuthenticationUpdateV2
import com.beldetor.business.entity.user.CWDealerRASubmitGetDetail
import com.beldetor.business.entity.user.CWPersonalFaceAuthModel
import com.beldetor.business.entity.user.CWPersonalFaceAuthSignFlow
import com.beldetor.business.fragment.user.CWUserCheckFragment
import com.beldetor.business.util.CWGetUserInfoDealer
import com.beldetor.business.util.CWStringVerifyUtils
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.net.URLEncoder

/**
 * 个人实名认证Activity
 */
class CWRealNameAuthActivity : CWBasePhotoActivity(), View.OnClickListener {
    /**
     * Created lazily, so the service lookup happens on the first network call rather than at
     * construction.
     */
    private val service: Lazy<CWUserInfoService> = lazy { ServiceUtils.getService(this, CWUserInfoService::class.java) }
    // 界面类型，1=认证信息，2=认证表单
    private var layoutType: Int = 0
    // 业务类型
    private var busType: Int = BUS_TYPE_USER_AUTH
    // 携带的业务数据
    private var extends: String? = null

    // 实名认证信息
    private lateinit var llAuthInfo: LinearLayout
    /**
     * The summary views below are filled by loadData or loadAuctionIdentityDetail; the two
     * RelativeLayouts are the face-method tiles.
     */
    private lateinit var tvAuthInfoIntro: TextView
    private lateinit var tvAuthInfoName: TextView
    private lateinit var tvAuthInfoIDNumber: TextView
    private lateinit var rlAuthInfoFace: RelativeLayout
    private lateinit var rlAuthInfoAli: RelativeLayout
    private lateinit var tvAuthInfoAuth: TextView
    private lateinit var tvAuthInfoReForm: TextView
    // 传统认证表单
    private lateinit var llAuthForm: LinearLayout
    /**
     * Each photo slot is a clickable LinearLayout wrapping a SimpleDraweeView. The view's tag
     * holds the uploaded image URL, and an empty tag means no photo.
     */
    private lateinit var etAuthFormName: EditText
    private lateinit var etAuthFormIDNumber: EditText
    private lateinit var tvAuthFormImgTitle: TextView
    private lateinit var llAuthFormImgContent: LinearLayout
    private lateinit var llAuthFormImgA: LinearLayout
    private lateinit var ivAuthFormImgA: SimpleDraweeView
    private lateinit var llAuthFormImgB: LinearLayout
    private lateinit var ivAuthFormImgB: SimpleDraweeView
    private lateinit var llAuthFormImgC: LinearLayout
    private lateinit var ivAuthFormImgC: SimpleDraweeView
    private lateinit var rlAuthFormFace: RelativeLayout
    private lateinit var rlAuthFormAli: RelativeLayout
    private lateinit var tvAuthFormSubmit: TextView
    // 刷脸认证方式，1=支付宝刷脸认证，2=第三方刷脸认证
    private var faceType = 2

    // 认证详情
    private var dataDetail: CWDealerRASubmitGetDetail? = null

    //资质实名信息
    private var auctionIdentityDetail: CWAuctionIdentityGetAllDetail? = null

    // 当前上传照片的控件对象
    private var curAuthFormImage: SimpleDraweeView? = null

    // 人脸认证信息
    private var submitResultData: CWPersonalFaceAuthModel? = null

    /**
     * Kept so that an earlier instance can be dismissed before a new one is shown, and again in
     * onDestroy.
     */
    private var userCheckFragment: CWUserCheckFragment? = null

    override fun getContentView(): Int = R.layout.cw_activity_realname_auth

    /**
     * Reads the launch extras. With no extras, layoutType is 0, which means "decide after
     * loading", and busType is BUS_TYPE_USER_AUTH.
     */
    override fun initData() {
        hasModel = false
        hasMask = false
        skipCropPicture = true
        layoutType = intent.getIntExtra("layoutType", 0)
        busType = intent.getIntExtra("busType", BUS_TYPE_USER_AUTH)
        extends = intent.getStringExtra("extends")
        // The auction-identity business always uses the summary view, whatever layoutType the
        // caller passed, because its data comes from loadAuctionIdentityDetail.
        if(busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT){
            layoutType = 1
        }
    }

    /**
     * Touching both lazy launchers here registers them during setup. AndroidX throws
     * IllegalStateException if registerForActivityResult is first called after the activity has
     * reached STARTED, which would happen if a click handler were the first to read them.
     */
    override fun bindView() {
        registerTakePhoto()
        launcherFaceAuth.value
        launcherGoFormAuth.value

        setTitle()
        initLayout()

        // Mode 1 shows the summary and loads the matching details. Mode 2 shows only the empty
        // form and loads nothing. Any other value hides both views until loadData decides which
        // one to show.
        when (layoutType) {
            1 -> {
                setMainLayout(false)
                if(busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT){
                    loadAuctionIdentityDetail()
                }else{
                    loadData()
                }
            }
            2 -> setMainLayout(true)
            else -> {
                setMainLayout(null)
                loadData()
            }
        }
    }

    override fun report(imgUrl: String?, imagePath: String?) {
        if (!Utils.stringIsValid(imgUrl)) {
            return
        }

        if (curAuthFormImage != null) {
            val uri = Uri.Builder().scheme("file").path(imagePath).build()
            curAuthFormImage!!.setTag(imgUrl);
            curAuthFormImage!!.setImageURI(uri)
        }
    }

    /**
     * Views are matched by identity. Each pair of face tiles sets faceType (2 for third party, 1
     * for Alipay) and swaps the highlighted border between them.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        if (v === rlAuthInfoFace) {
            faceType = 2
            rlAuthInfoFace.setBackgroundResource(R.drawable.cw_bg_0dff6600_border_ff6600_c4)
            rlAuthInfoAli.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c4)
        } else if (v === rlAuthInfoAli) {
            faceType = 1
            rlAuthInfoFace.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c4)
            rlAuthInfoAli.setBackgroundResource(R.drawable.cw_bg_0dff6600_border_ff6600_c4)
        } else if (v === tvAuthInfoAuth) {
            // Uses the values shown in the summary, taken from the auction identity for busType 10
            // and from dataDetail otherwise. They are sent with no photos, and a missing value
            // becomes whatever Utils.toString returns for null.
            val userName = Utils.toString(if(busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT) Utils.toString(auctionIdentityDetail?.wtrUpdateInfo?.xWtrUserTrueName) else dataDetail?.name)
            val idNumber = Utils.toString(if(busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT) Utils.toString(auctionIdentityDetail?.wtrUpdateInfo?.xWtrIDNum) else dataDetail?.idNum)
            submitForm(Utils.toString(userName), Utils.toString(idNumber), null, null, null)
        } else if (v === tvAuthInfoReForm) {
            // Opens another instance of this activity in form mode and passes busType and extends
            // along. Its RESULT_OK is forwarded by launcherGoFormAuth, so the original caller
            // still gets a result.
            this@CWRealNameAuthActivity.launcherGoFormAuth.value.launch(
                Intent(
                    context,
                    CWRealNameAuthActivity::class.java
                ).putExtra("layoutType", 2)
                 .putExtra("busType",this@CWRealNameAuthActivity.busType)
                 .putExtra("extends",this@CWRealNameAuthActivity.extends)
            )
        } else if (v === llAuthFormImgA) {
            // Records the target slot first, because both report and the delete confirmation act
            // on curAuthFormImage.
            curAuthFormImage = ivAuthFormImgA
            authFormPicAction()
        } else if (v === llAuthFormImgB) {
            curAuthFormImage = ivAuthFormImgB
            authFormPicAction()
        } else if (v === llAuthFormImgC) {
            curAuthFormImage = ivAuthFormImgC
            authFormPicAction()
        } else if (v === rlAuthFormFace) {
            faceType = 2
            rlAuthFormFace.setBackgroundResource(R.drawable.cw_bg_0dff6600_border_ff6600_c4)
            rlAuthFormAli.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c4)
        } else if (v === rlAuthFormAli) {
            faceType = 1
            rlAuthFormFace.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c4)
            rlAuthFormAli.setBackgroundResource(R.drawable.cw_bg_0dff6600_border_ff6600_c4)
        } else if (v === tvAuthFormSubmit) {
            checkAndSubmitForm()
        }
    }

    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("实名认证", true)
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initLayout() {
        llAuthInfo = findViewById(R.id.llAuthInfo)
        tvAuthInfoIntro = findViewById(R.id.tvAuthInfoIntro)
        tvAuthInfoName = findViewById(R.id.tvAuthInfoName)
        tvAuthInfoIDNumber = findViewById(R.id.tvAuthInfoIDNumber)
        rlAuthInfoFace = findViewById(R.id.rlAuthInfoFace)
        rlAuthInfoAli = findViewById(R.id.rlAuthInfoAli)
        tvAuthInfoAuth = findViewById(R.id.tvAuthInfoAuth)
        tvAuthInfoReForm = findViewById(R.id.tvAuthInfoReForm)
        llAuthForm = findViewById(R.id.llAuthForm)
        etAuthFormName = findViewById(R.id.etAuthFormName)
        etAuthFormIDNumber = findViewById(R.id.etAuthFormIDNumber)
        tvAuthFormImgTitle = findViewById(R.id.tvAuthFormImgTitle)
        llAuthFormImgContent = findViewById(R.id.llAuthFormImgContent)
        llAuthFormImgA = findViewById(R.id.llAuthFormImgA)
        ivAuthFormImgA = findViewById(R.id.ivAuthFormImgA)
        llAuthFormImgB = findViewById(R.id.llAuthFormImgB)
        ivAuthFormImgB = findViewById(R.id.ivAuthFormImgB)
        llAuthFormImgC = findViewById(R.id.llAuthFormImgC)
        ivAuthFormImgC = findViewById(R.id.ivAuthFormImgC)
        rlAuthFormFace = findViewById(R.id.rlAuthFormFace)
        rlAuthFormAli = findViewById(R.id.rlAuthFormAli)
        tvAuthFormSubmit = findViewById(R.id.tvAuthFormSubmit)

        // The photo section appears only when the dealer's isDch converts to 1. checkAndSubmitForm
        // reads this visibility to decide whether photos are required.
        tvAuthFormImgTitle.visibility = if(Utils.toNumeric(account?.dealer?.isDch) == 1) View.VISIBLE else View.GONE
        llAuthFormImgContent.visibility = if(Utils.toNumeric(account?.dealer?.isDch) == 1) View.VISIBLE else View.GONE
        // Three thumbnails share the screen width minus 50dp and have a 4:3 aspect ratio. For
        // example, a 1080px screen at density 3 gives (1080 - 150) / 3 = 310 wide. The height is
        // then 310 / 4 * 3 = 77 * 3 = 231, because integer division truncates before the multiply.
        val itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 50f)) / 3
        val itemHeight = (itemWidth / 4 * 3)
        var params = ivAuthFormImgA.layoutParams
        params.width = itemWidth
        params.height = itemHeight
        ivAuthFormImgA.layoutParams = params

        params = ivAuthFormImgB.layoutParams
        params.width = itemWidth
        params.height = itemHeight
        ivAuthFormImgB.layoutParams = params

        params = ivAuthFormImgC.layoutParams
        params.width = itemWidth
        params.height = itemHeight
        ivAuthFormImgC.layoutParams = params

        rlAuthInfoFace.setOnClickListener(this)
        rlAuthInfoAli.setOnClickListener(this)
        Utils.isFastDoubleClick(tvAuthInfoAuth)
        tvAuthInfoAuth.setOnClickListener(this)
        Utils.isFastDoubleClick(tvAuthInfoReForm)
        tvAuthInfoReForm.setOnClickListener(this)
        Utils.isFastDoubleClick(llAuthFormImgA)
        llAuthFormImgA.setOnClickListener(this)
        Utils.isFastDoubleClick(llAuthFormImgB)
        llAuthFormImgB.setOnClickListener(this)
        Utils.isFastDoubleClick(llAuthFormImgC)
        llAuthFormImgC.setOnClickListener(this)
        rlAuthFormFace.setOnClickListener(this)
        rlAuthFormAli.setOnClickListener(this)
        Utils.isFastDoubleClick(tvAuthFormSubmit)
        tvAuthFormSubmit.setOnClickListener(this)

        // Simulated clicks run onClick so that both views start with the third-party face method
        // selected (faceType = 2) and its tile highlighted.
        rlAuthInfoFace.performClick()
        rlAuthFormFace.performClick()
    }

    /**
     * 申请表单中 照片处理操作
     */
    private fun authFormPicAction() {
        // Nothing is done unless onClick has chosen a slot first.
        if (curAuthFormImage == null) {
            return
        }

        // A non-empty tag means the slot already holds an upload. In that case the tap previews it
        // through clickImage with a callback offering deletion; otherwise the tap opens the picker
        // through clickImage(null, null, true, false).
        val imgPath = Utils.toString(curAuthFormImage!!.tag)
        if (!Utils.stringIsNullOrEmpty(imgPath)) {
            val imgList: MutableList<ImageInfo> = ArrayList<ImageInfo>()
            val imgInfo = ImageInfo()
            imgInfo.setUrl(imgPath)
            imgList.add(imgInfo)
            clickImage(imgList, 0, "") { _ ->
                Utils.fullAlert(context, "你确定删除此照片吗？",
                    object : Utils.AlertFullCallback {
                        override fun okAlert() {
                            // Clearing the tag is what checkAndSubmitForm looks at, so a deleted
                            // photo counts as missing again.
                            curAuthFormImage?.tag = null;
                            curAuthFormImage?.setImageURI("")
                        }

                        override fun cancelAlert() {
                        }
                    })
            }
        } else {
            clickImage(null, null, true, false)
        }
    }

    /**
     * 改变界面显示类型
     * @param showForm true=认证表单，false=认证信息，null=都不显示
     */
    private fun setMainLayout(showForm: Boolean?) {
        // false shows only the summary, true shows only the form, and null hides both. The two
        // views are never visible together.
        llAuthInfo.visibility = if (showForm != null && !showForm) View.VISIBLE else View.GONE
        llAuthForm.visibility = if (showForm != null && showForm) View.VISIBLE else View.GONE
    }

    /**
     * 获取认证详情
     */
    private fun loadData() {
        // Fetches the dealer's certification detail. The UI is settled in onFinish from whatever
        // dataDetail holds, so a null detail in mode 0 falls into the branch that hides
        // everything.
        showProgressDialog()
        service.value.dealerRASubmitGetDetail(object : BussinessCallBack<CWDealerRASubmitGetDetail>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                    Utils.toast(context, errorMessage)
                }

                override fun onSuccess(result: ResponseInfo<CWDealerRASubmitGetDetail>?) {
                    dataDetail = result?.result
                }

                override fun onFinish() {
                    super.onFinish()

                    // Modes 1 and 2 force a view. Mode 1 fills the stored name and ID, and mode 2
                    // blanks them.
                    if (layoutType == 1) {
                        // 强制展示主页面
                        setMainLayout(false)
                        tvAuthInfoIntro.visibility = View.GONE;
                        tvAuthInfoName.text = Utils.toString(dataDetail?.name)
                        tvAuthInfoIDNumber.text = Utils.toString(dataDetail?.idNum)
                    } else if(layoutType == 2) {
                        // 强制展示认证表单页面
                        setMainLayout(true)
                        tvAuthInfoIntro.visibility = View.GONE;
                        tvAuthInfoName.text = ""
                        tvAuthInfoIDNumber.text = ""
                    } else {
                        if (dataDetail == null) {
                            // 如果数据详情为空则影藏所有内容（属于数据加载失败情况）
                            setMainLayout(null)
                        } else {
                            // isExistCerti() == 1 counts as certified. Certified shows the summary
                            // with the explain text (hidden when blank), name and ID. Anything
                            // else, for example 0, shows the form with the summary fields cleared.
                            // Either way the re-form button is made visible.
                            val isAuth: Boolean = dataDetail!= null && dataDetail!!.isExistCerti() == 1
                            setMainLayout(!isAuth)
                            tvAuthInfoIntro.visibility = if (isAuth && Utils.stringIsValid(dataDetail?.getExplain())) View.VISIBLE else View.GONE
                            tvAuthInfoIntro.text = if (isAuth) Utils.toString(dataDetail?.getExplain()) else ""
                            tvAuthInfoName.text = if (isAuth) Utils.toString(dataDetail?.getName()) else ""
                            tvAuthInfoIDNumber.text = if (isAuth) Utils.toString(dataDetail?.getIdNum()) else ""
                            tvAuthInfoReForm.visibility = View.VISIBLE
                        }
                    }

                    dismissProgressDialog()
                }
            })
    }

    /**
     * 获取资质实名认证详情
     */
    private fun loadAuctionIdentityDetail() {
        // Loads the auction identity for the current account's userID. Its wtrUpdateInfo name and
        // ID fill the summary.
        showProgressDialog()
        val request = CWAuctionIdentityGetDetailRequest()
        val param = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
        param.setParam(request)

        request.dealerID = Utils.toNumeric(account?.userID)

        service.value.auctionIdentityGetAllDetail(param, object : BussinessCallBack<CWAuctionIdentityGetAllDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWAuctionIdentityGetAllDetail>?) {
                auctionIdentityDetail = result?.result
            }

            override fun onFinish() {
                super.onFinish()

                tvAuthInfoIntro.visibility = View.GONE;
                tvAuthInfoName.text = Utils.toString(auctionIdentityDetail?.wtrUpdateInfo?.xWtrUserTrueName)
                tvAuthInfoIDNumber.text = Utils.toString(auctionIdentityDetail?.wtrUpdateInfo?.xWtrIDNum)
                // The re-form button is hidden here, so in this business only the identity on file
                // can be confirmed.
                tvAuthInfoReForm.visibility = View.GONE
                dismissProgressDialog()
            }
        })
    }

    /**
     *  检测认证表单内容并提交
     */
    private fun checkAndSubmitForm() {
        // Checks run in order, and the first failure shows a toast and returns. Name and ID are
        // trimmed before checking, and a blank value fails.
        val userName = etAuthFormName.text.toString().trim()
        val idNumber = etAuthFormIDNumber.text.toString().trim()
        val idImgZ = Utils.toString(ivAuthFormImgA.tag)
        val idImgF = Utils.toString(ivAuthFormImgB.tag)
        val idImgP = Utils.toString(ivAuthFormImgC.tag)

        if (Utils.stringIsNullOrEmpty(userName)) {
            Utils.toast(context, "亲，请填写姓名!")
            return
        }

        if (Utils.stringIsNullOrEmpty(idNumber)) {
            Utils.toast(context, "亲，请输入身份证信息！")
            return
        }

        // The format is checked only after the emptiness check, so an empty value gets the "please
        // enter" message instead of the format one.
        if (!CWStringVerifyUtils.isID(idNumber)) {
            Utils.toast(context, "亲，身份证信息格式错误！")
            return
        }

        // Photos are required only while the photo section is visible. Dealers whose isDch is not
        // 1 can submit with empty tags.
        if (llAuthFormImgContent.visibility == View.VISIBLE && Utils.stringIsNullOrEmpty(idImgZ)) {
            Utils.toast(context, "亲，请上传身份证人像面照片!")
            return
        }

        if (llAuthFormImgContent.visibility == View.VISIBLE && Utils.stringIsNullOrEmpty(idImgF)) {
            Utils.toast(context, "亲，请上传身份证国徽面照片!")
            return
        }

        if (llAuthFormImgContent.visibility == View.VISIBLE && Utils.stringIsNullOrEmpty(idImgP)) {
            Utils.toast(context, "亲，请上传手持人像面照片!")
            return
        }

        submitForm(userName, idNumber, idImgZ, idImgF, idImgP)
    }

    /**
     * 表单提交
     * @param userName 用户名
     * @param idNumber 身份证号
     * @param idImgZ 身份证人像面照片
     * @param idImgF 身份证国徽面照片
     * @param idImgP 手持人像面照片
     */
    private fun submitForm(userName: String, idNumber: String, idImgZ: String?, idImgF: String?, idImgP: String?) {
        // Sends name, ID and photo URLs. updateWtr is 1 only for busType 10, and the photo URLs
        // are null when the summary view submits.
        showProgressDialog()

        val request = CWDealerAuthenticationUpdateRequest()
        val param = CWParamsRequest<CWDealerAuthenticationUpdateRequest>()
        param.setParam(request)

        request.dealerID  = Utils.toNumeric(account?.userID)
        request.name  = userName
        request.idNum  = idNumber
        request.idImgZ = idImgZ
        request.idImgF = idImgF
        request.idImgP = idImgP
        request.updateWtr = if(busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT) 1 else 0

        // The error path dismisses the progress dialog here, and onFinish deliberately leaves it
        // open. On the securityType-0 path the same dialog stays up through getAuthUrl, whose own
        // onFinish closes it.
        service.value.dealerAuthenticationUpdateV2(param, object : BussinessCallBack<CWDealerAuthenticationUpdateV2>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                dismissProgressDialog()
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWDealerAuthenticationUpdateV2>?) {
                val data = result?.result
                if(data != null){
                    // securityType 0 goes straight to requesting the face URL. Any other value
                    // needs an extra check first: the dialog is closed and a CWUserCheckFragment
                    // is built from the returned mobile and securityKey.
                    if(Utils.toNumeric(data.securityType) == 0) {
                        getAuthUrl()
                    } else {
                        dismissProgressDialog()

                        // Any check fragment that is already showing is dismissed and dropped
                        // before being replaced, so only one is ever held.
                        if (userCheckFragment != null) {
                            userCheckFragment?.let { userCheckFragment!!.dismiss() };
                            userCheckFragment =null;
                        }

                        // The last argument mirrors updateWtr: 1 for busType 10, otherwise 0.
                        userCheckFragment = CWUserCheckFragment.newInstance(data.mobile, data.securityKey, userName, idNumber, if (busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT) 1 else 0)
                        // Verification continues to getAuthUrl only when the fragment reports
                        // success. Otherwise the user stays on this screen.
                        userCheckFragment?.callback = object: CWUserCheckFragment.Callback {
                            override fun onSuccess() {
                                getAuthUrl()
                            }

                        }
                        userCheckFragment?.show(supportFragmentManager, "CWUserCheckFragment")
                        return
                    }
                }else{
                    dismissProgressDialog()
                    // A successful response with no body counts as a failed submission.
                    Utils.toast(context, "提交失败，请重试！")
                }
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * 获取人脸识别路径
     */
    private fun getAuthUrl() {
        // Requests the face-verification URL for the method chosen by faceType.
        showProgressDialog()

        // For Alipay, a URL-encoded deep link back into this app is sent with the request. For
        // example, busType 4 with extends null gives
        // "<package>://realNameAuth?busType=4&extends=null" before encoding, because string
        // concatenation renders null as "null". After encoding, characters such as ':', '/', '?',
        // '=' and '&' are percent-escaped.
        val goAppUrl = if (faceType == 1) {
            URLEncoder.encode(
                context.packageName
                        + "://realNameAuth?busType=" + busType
                        + "&extends=" + extends,
                "UTF-8"
            )
        } else {
            null
        }

        val request = CWPersonalFaceAuthRequest()
        val param = CWParamsRequest<CWPersonalFaceAuthRequest>()
        param.setParam(request)

        // busType 10 is the only value mapped to source 2. Every other business type, including
        // the default, is sent as 1.
        request.sourceType = if(busType == BUS_TYPE_BID_IDENTITY_APPLY_RESULT) 2 else 1 //认证方，1=中古业务，2=拍卖联盟业务
        request.authType = 1 //认证类型，1=个人实名认证
        request.dealerID = Utils.toNumeric(account?.userID)
        request.faceType = if(faceType == 1) 1 else 2//刷脸认证方式，1=支付宝刷脸认证，2=第三方刷脸认证
        request.goAppUrl = goAppUrl

        service.value.personalFaceAuth(param, object : BussinessCallBack<CWPersonalFaceAuthModel>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWPersonalFaceAuthModel>?) {
                // localFaceType records which method produced this result, so that onResume knows
                // whether to poll after returning from the external Alipay page.
                submitResultData = result?.result
                if(submitResultData != null){
                    submitResultData!!.localFaceType = request.faceType
                    if(request.faceType == 1) {
                        // Alipay opens the returned URL outside the app. The outcome is then
                        // checked in onResume using submitResultData.faceID.
                        GoProtocolProcessUtils.processGoOutSideH5(context, submitResultData!!.originalUrl, true);
                    }else{
                        // The third-party path first asks for permission through takePhoto. Only
                        // agreed() continues, opening the URL in CWCommonWebActivity through
                        // launcherFaceAuth; cancel or denial leaves the user here.
                        takePhoto(object : PermissionCallback {
                            override fun agreed() {
                                val intent = Intent(context, CWCommonWebActivity::class.java)
                                intent.putExtra("url", submitResultData?.originalUrl)
                                launcherFaceAuth.value.launch(intent);
                            }

                            override fun cancel() {
                            }

                            override fun denied() {
                            }
                        })
                    }
                }else{
                    Utils.toast(context,"获取人脸识别URL失败！")
                }
            }

            // The progress dialog is closed here for every outcome of this request.
            override fun onFinish() {
                super.onFinish()

                dismissProgressDialog()
            }
        })
    }

    /**
     * 认证结果处理
     */
    private fun faceAuthResult(faceID: String?) {
        // Asks the server whether the face session identified by faceID succeeded.
        showProgressDialog()

        val request = CWPersonalFaceAuthSignFlowRequest()
        val param = CWParamsRequest<CWPersonalFaceAuthSignFlowRequest>()
        param.setParam(request)
        request.faceID = faceID

        service.value.personalFaceAuthSignFlow(param, object : BussinessCallBack<CWPersonalFaceAuthSignFlow>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                dismissProgressDialog()
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWPersonalFaceAuthSignFlow>?) {
                val data = result?.result;
                // Only isSuccess == 1 counts as success. The account is then refreshed through
                // CWGetUserInfoDealer, and only inside its callback does the activity return
                // RESULT_OK with busType and extends and finish.
                if(data!= null && data.isSuccess == 1){
                    CWGetUserInfoDealer(context) {
                        dismissProgressDialog()

                        Utils.toast(context, "人脸认证成功！")

                        setResult(RESULT_OK, Intent().putExtra("busType", busType).putExtra("extends", extends))
                        finish()
                    }.updateUserInfo()
                }else{
                    // The progress dialog is closed in each branch because this callback has no
                    // onFinish override.
                    dismissProgressDialog()
                    Utils.toast(context, "人脸认证失败，请重试！")
                }
            }
        })
    }

    /**
     * Receives the result of the in-app web verification page. Only RESULT_OK continues, passing
     * its faceID extra to faceAuthResult.
     */
    private val launcherFaceAuth: Lazy<ActivityResultLauncher<Intent>> = lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result == null) {
                return@registerForActivityResult;
            }

            if (result.resultCode == RESULT_OK) {
                val sourceType = result.data?.getStringExtra("sourceType")
                faceAuthResult(result.data?.getStringExtra("faceID"))
            }
        }
    }

    /**
     * Receives the result of the form-mode copy opened from the summary. On RESULT_OK its data is
     * passed up unchanged and this instance finishes, so the chain unwinds to the first caller.
     */
    private val launcherGoFormAuth: Lazy<ActivityResultLauncher<Intent>> = lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result == null) {
                return@registerForActivityResult;
            }

            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK, result.data)
                finish()
            }
        }
    }

    /**
     * Runs after every resume, including the return from the external Alipay page.
     */
    override fun onResume() {
        super.onResume()

        // 支付宝刷脸认证返回后查询认证结果
        if(submitResultData?.localFaceType == 1){
            // submitResultData is not cleared after polling, so each later resume repeats this
            // query until the activity finishes.
            faceAuthResult(submitResultData?.faceID)
        }
    }

    /**
     * Unregisters both launchers and dismisses any check fragment before the base class tears
     * down.
     */
    override fun onDestroy() {
        launcherFaceAuth.value.unregister();
        launcherGoFormAuth.value.unregister()
        if(userCheckFragment != null){
            userCheckFragment?.dismiss()
            userCheckFragment = null;
        }
        super.onDestroy()
    }

    /**
     * Values for the busType extra. In this class only BUS_TYPE_USER_AUTH (the default) and
     * BUS_TYPE_BID_IDENTITY_APPLY_RESULT change behaviour; any other value is just passed back
     * through the result extras and the Alipay deep link.
     */
    companion object {
        // 业务类型
        // 钱包功能实名认证
        const val BUS_TYPE_WALLET = 1
        // 交易现场确认功能实名认证
        const val BUS_TYPE_DEALCONFIRMCREATE = 2
        const val BUS_TYPE_EQBACCOUNTAUTH = 3
        // 用户实名认证
        const val BUS_TYPE_USER_AUTH = 4
        // 账号用户实名认证
        const val BUS_TYPE_ACCOUNT_NUMBER_USER_AUTH = 5

        const val MIDDLE_SERVICE_AUTHENTICATION = 6
        // 用户认证
        const val MIDDLE_SERVICE_USER_AUTH = 7
        // 车辆详情
        const val MIDDLE_SERVICE_VEHICLE_DETAIL = 8
        const val MIDDLE_SERVICE_PACKAGE_VEHICLE_DETAIL = 9
        //参加拍卖会申请实名认证
        const val BUS_TYPE_BID_IDENTITY_APPLY_RESULT = 10;
        //三方车源
        const val BUS_TYPE_THREE_PARTY_CARS = 11;
    }
}
