/*
 * Screen for changing the delegate (委托人) of the logged-in account: it loads the account's identity
 * detail, shows the company section and pre-fills the new delegate's name and ID number. The user
 * attaches one photo through the inherited photo flow and can download the authorization letter or
 * submit the change. The photo slot keeps its uploaded URL in ivImgA.tag; report writes it,
 * delAction clears it and save reads it. onClick first sets currentImage and currentImageDel, and
 * only then calls picAction or delAction, because those methods and report act on whatever slot
 * the two fields hold.
 */
package com.beldetor.business.activity.user.auth

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest
import com.beldetor.business.dto.user.CWAuctionIdentityWtsDownloadRequest
import com.beldetor.business.dto.user.DealerIdentityWtrUpdateRequest
import com.beldetor.business.entity.common.ImageInfo
import com.beldetor.business.entity.user.CWAuctionIdentityGetAllDetail
import com.beldetor.business.entity.user.CWAuctionIdentityWtsDownloadModel
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

/**
 * 变更委托人
 */
class CWWTRModifyActivity : CWBasePhotoActivity(), View.OnClickListener {
    /**
     * Created on first access, which is the getDataDetail call in bindView; later requests reuse
     * the same service instance.
     */
    private val service: Lazy<CWUserInfoService> = lazy { ServiceUtils.getService(this, CWUserInfoService::class.java) }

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

    private lateinit var etNewLegalPersonName: EditText
    private lateinit var etNewLegalPersonIDNum: EditText
    private lateinit var llImgA: LinearLayout
    private lateinit var rlImgA: RelativeLayout
    private lateinit var ivImgA: SimpleDraweeView
    private lateinit var flImgADel: FrameLayout

    private lateinit var tvDownload: TextView
    private lateinit var tvSubmit: TextView


    /**
     * The slot that the photo callbacks act on. It stays null until the user first taps the upload
     * or delete control, and while it is null report ignores uploads.
     */
    private var currentImage: SimpleDraweeView? = null
    private var currentImageDel: FrameLayout? = null

    /**
     * Stays null when the detail request fails, so updateViewByData then hides the company section
     * because qyInfo is null.
     */
    private var dataDetail: CWAuctionIdentityGetAllDetail? = null
    /**
     * Filled in the fixed order A, B, C with only the images that have a valid URL, so positions
     * here need not match slot letters.
     */
    private val companyImages = ArrayList<ImageInfo>()
    private val companyImageIntros = ArrayList<String>()

    override fun getContentView(): Int {
        return R.layout.cw_activity_wtr_modify
    }

    /**
     * Runs before bindView and sets the base photo activity's switches for this screen: hasModel
     * and hasMask off, skipCropPicture on.
     */
    override fun initData() {
        hasModel = false
        hasMask = false
        skipCropPicture = true
    }

    /**
     * Order matters: initLayout must bind the lateinit views before getDataDetail, because its
     * onFinish calls updateViewByData, which writes to those views.
     */
    override fun bindView() {
        setTitle()
        initLayout()
        getDataDetail()
    }

    override fun onClick(v: View?) {
        if(v == null) return
        // Only the upload, delete, download and submit controls are throttled; taps on company
        // images always go through.
        if((v == llImgA || v == flImgADel || v == tvDownload || v == tvSubmit) && Utils.isFastDoubleClick(v)) return
        if(v == llCompanyImgA || v == llCompanyImgB || v == llCompanyImgC){
            // The tag holds the image URL only if updateViewByData found a valid one, so a slot
            // without an image opens no viewer.
            if(Utils.stringIsValid(Utils.toString(v.tag)))
                browserPhotos(companyImages, Utils.toString(v.tag));
        }else if(v == llImgA){
            currentImage = ivImgA
            currentImageDel = flImgADel
            picAction()
        }else if(v == flImgADel){
            currentImage = ivImgA
            currentImageDel = flImgADel
            delAction()
        }else if(v == tvDownload){
            downWTS()
        }else if(v == tvSubmit){
            save()
        }
    }

    /**
     * Called by the base photo activity after an upload. With an invalid URL the slot is left as
     * it was. Otherwise the remote URL goes into the tag, where save reads it, while the preview
     * shows the local file at imagePath.
     */
    override fun report(imgUrl: String?, imagePath: String?) {
        if (!Utils.stringIsValid(imgUrl)) {
            return
        }

        if (currentImage != null) {
            val photoUri = Uri.Builder().scheme("file").path(imagePath).build()
            currentImage?.tag = imgUrl
            currentImage?.setImageURI(photoUri)
            currentImageDel?.visibility = View.VISIBLE
        }
    }

    private fun setTitle() {
        val headerHelper = CWActivityHeaderHelper(context)
        headerHelper.initHeader("变更委托人", true)

        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initLayout() {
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
        tvCompanyImgB = findViewById<TextView>(R.id.tvCompanyImgB)
        llCompanyImgC = findViewById(R.id.llCompanyImgC)
        ivCompanyImgC = findViewById(R.id.ivCompanyImgC)
        tvCompanyImgC = findViewById(R.id.tvCompanyImgC)

        etNewLegalPersonName = findViewById(R.id.etNewLegalPersonName)
        etNewLegalPersonIDNum = findViewById(R.id.etNewLegalPersonIDNum)
        llImgA = findViewById(R.id.llImgA)
        rlImgA = findViewById(R.id.rlImgA)
        ivImgA = findViewById(R.id.ivImgA)
        flImgADel = findViewById(R.id.flImgADel)

        tvDownload = findViewById(R.id.tvDownload)
        tvSubmit = findViewById(R.id.tvSubmit)


        // Width is a third of the screen minus 50dp, and height is three quarters of that. Integer
        // division comes before the multiply: on a 1080px screen with 50dp = 150px, the width is
        // 310 and the height is 310/4*3 = 77*3 = 231, not 232.5.
        val imgA_W = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 50f)) / 3
        val imgA_H = imgA_W / 4 * 3
        val imgALp = rlImgA.layoutParams
        imgALp.width = imgA_W
        imgALp.height = imgA_H
        rlImgA.layoutParams = imgALp
        // The delete control stays hidden until report shows it after a successful upload.
        flImgADel.visibility = View.GONE


        llCompanyImgA.setOnClickListener(this)
        llCompanyImgB.setOnClickListener(this)
        llCompanyImgC.setOnClickListener(this)

        // The value returned by isFastDoubleClick here is discarded; clicks are only blocked by
        // the check inside onClick.
        llImgA.apply { Utils.isFastDoubleClick(this); }.setOnClickListener(this)
        flImgADel.apply { Utils.isFastDoubleClick(this); }.setOnClickListener(this)

        tvDownload.apply { Utils.isFastDoubleClick(this); }.setOnClickListener(this)
        tvSubmit.apply { Utils.isFastDoubleClick(this); }.setOnClickListener(this)
    }

    /**
     * An empty tag means no photo yet, so the picker opens. With a photo, the photo is shown as a
     * one-item list at index 0, and a delete action there goes through the same confirmation as
     * the delete control.
     */
    private fun picAction() {
        if (currentImage == null) {
            return
        }
        val imgUrl = Utils.toString(currentImage?.tag)
        if (Utils.stringIsNullOrEmpty(imgUrl)) {
            clickImage(null, null, true, false)
        } else {
            val images = ArrayList<ImageInfo>()
            val image = ImageInfo()
            image.url = imgUrl
            images.add(image)
            clickImage(images, 0, "") { delAction() }
        }
    }

    /**
     * The change is applied only after the user confirms. Clearing the tag makes save reject the
     * form until a new photo is uploaded; cancelling changes nothing.
     */
    private fun delAction() {
        Utils.fullAlert(context, "你确定删除此照片吗？", object : Utils.AlertFullCallback {
            override fun okAlert() {
                currentImageDel?.visibility = View.GONE
                currentImage?.tag = null
                currentImage?.setImageResource(R.mipmap.ic_bg_photo)
            }

            override fun cancelAlert() {}
        })
    }
    

    /**
     * The progress dialog is closed, and the views are filled, in onFinish rather than onSuccess.
     * That way the screen is laid out and the dialog dismissed even when the request fails.
     */
    private  fun getDataDetail(){
        showProgressDialog()

        val paramRequest0 = CWAuctionIdentityGetDetailRequest()
        val paramRequest  = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
        paramRequest.setParam(paramRequest0);

        // dealerID comes from the account's userID through Utils.toNumeric and is set on the inner
        // request after it has been wrapped in paramRequest.
        paramRequest0.dealerID = Utils.toNumeric(account?.userID)

        service.value.auctionIdentityGetAllDetail(paramRequest, object : BussinessCallBack<CWAuctionIdentityGetAllDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWAuctionIdentityGetAllDetail>?) {
                dataDetail = result?.result
            }

            override fun onFinish() {
                super.onFinish()
                updateViewByData()
                dismissProgressDialog()
            }
        })
    }

    /**
     * Each company image slot is shown only when its URL passes Utils.stringIsValid, and
     * llCompanyImg is shown if at least one does. Example: if only shopImg is valid, slot B is
     * visible, A and C are gone, and companyImages holds one entry.
     */
    private fun updateViewByData() {
        val qyInfo = dataDetail?.qyInfo
        val hasQy = qyInfo != null
        llCompanyInfo.visibility = if(hasQy) View.VISIBLE else View.GONE
        var hasImg = false;
        if(hasQy){
            qyInfo!!
            tvCompanyUserType.text = Utils.toString(qyInfo.title)
            tvCompany.text = Utils.toString(qyInfo.companyName)
            tvCompanyCode.text = Utils.toString(qyInfo.businessLicence)
            tvCompanyTerm.text = Utils.toString(qyInfo.businessLicenceValidTimeName)
            tvCompanyLegalPersonName.text = Utils.toString(qyInfo.companyJpName)

            val qyImgA = Utils.stringIsValid(qyInfo.businessLicenceImgZ)
            llCompanyImgA.visibility = if(qyImgA) View.VISIBLE else View.GONE
            if(qyImgA){
                hasImg = true;
                val imgUrl = Utils.toString(qyInfo.businessLicenceImgZ)
                val imageInfo = ImageInfo(imgUrl)
                companyImages.add(imageInfo)
                // The caption is the slot's label text as set in the layout, trimmed, and it is
                // appended at the same index as the image.
                companyImageIntros.add(Utils.toString(tvCompanyImgA.text.toString().trim()))
                llCompanyImgA.tag = imgUrl
                ivCompanyImgA.setImageURI(Utils.getValidImagePath(this, imgUrl, 2))
            }

            val qyImgB = Utils.stringIsValid(qyInfo.shopImg)
            llCompanyImgB.visibility = if(qyImgB) View.VISIBLE else View.GONE
            if(qyImgB){
                hasImg = true;
                val imgUrl = Utils.toString(qyInfo.shopImg)
                val imageInfo = ImageInfo(imgUrl)
                companyImages.add(imageInfo)
                companyImageIntros.add(Utils.toString(tvCompanyImgB.text.toString().trim()))
                llCompanyImgB.tag = imgUrl
                ivCompanyImgB.setImageURI(Utils.getValidImagePath(this, imgUrl, 2))
            }

            val qyImgC = Utils.stringIsValid(qyInfo.standingOrderImg)
            llCompanyImgC.visibility = if(qyImgC) View.VISIBLE else View.GONE
            if(qyImgC){
                hasImg = true;
                val imgUrl = Utils.toString(qyInfo.standingOrderImg)
                val imageInfo = ImageInfo(imgUrl)
                companyImages.add(imageInfo)
                companyImageIntros.add(Utils.toString(tvCompanyImgC.text.toString().trim()))
                llCompanyImgC.tag = imgUrl
                ivCompanyImgC.setImageURI(Utils.getValidImagePath(this, imgUrl, 2))
            }
        }
        llCompanyImg.visibility = if(hasImg) View.VISIBLE else View.GONE

        // The name and ID fields are pre-filled from wtrUpdateInfo. If that or dataDetail is null,
        // the fields receive Utils.toString of null.
        val xWtrUserTrueName = dataDetail?.wtrUpdateInfo?.xWtrUserTrueName
        etNewLegalPersonName.setText(Utils.toString(xWtrUserTrueName))

        val xWtrIDNum = dataDetail?.wtrUpdateInfo?.xWtrIDNum
        etNewLegalPersonIDNum.setText(Utils.toString(xWtrIDNum))
    }

    /**
     *
     * 下载委托书
     */
    private fun downWTS() {
        // The download uses the current, unvalidated text of the name and ID fields, so it can be
        // requested before the form is complete.
        showProgressDialog()
        val newLegalPersonName = etNewLegalPersonName.text.toString().trim()
        val newLegalPersonIDNum = etNewLegalPersonIDNum.text.toString().trim()
        val companyName = dataDetail?.qyInfo?.companyName
        val businessLicense = dataDetail?.qyInfo?.businessLicence

        val paramRequest0 = CWAuctionIdentityWtsDownloadRequest()
        val paramRequest  = CWParamsRequest<CWAuctionIdentityWtsDownloadRequest>()
        paramRequest.setParam(paramRequest0);

        paramRequest0.dlSourceType = 1
        paramRequest0.dealerID = Utils.toNumeric(account?.userID)
        paramRequest0.userTrueName = newLegalPersonName
        paramRequest0.idNum = newLegalPersonIDNum

        service.value.auctionIdentityWtsDownload(paramRequest, object : BussinessCallBack<CWAuctionIdentityWtsDownloadModel>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWAuctionIdentityWtsDownloadModel>?) {
                // A valid URL is opened through GoProtocolProcessUtils.processGoOutSideH5; a
                // missing or invalid one only produces a toast.
                val wtsUrl = result?.result?.wtsUrl
                if(Utils.stringIsValid(wtsUrl)){
                    GoProtocolProcessUtils.processGoOutSideH5(context, wtsUrl,true)
                }else
                    Utils.toast(context, "未获取到委托书的下载地址！")
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }


    /**
     * Checks run in the order name, ID number, photo. The first missing value shows its toast and
     * returns before the progress dialog opens, so nothing is sent.
     */
    private fun save() {
        val newLegalPersonName = etNewLegalPersonName.text.toString().trim()
        val newLegalPersonIDNum = etNewLegalPersonIDNum.text.toString().trim()
        // The photo value is the remote URL stored in the tag by report, not a local path.
        val standingOrderImg = Utils.toString(ivImgA.tag)
        if (Utils.stringIsNullOrEmpty(newLegalPersonName)) {
            Utils.toast(context, "亲，请填写新委托人姓名!")
            return
        }
        if (Utils.stringIsNullOrEmpty(newLegalPersonIDNum)) {
            Utils.toast(context, "亲，请填写新委托人身份证号!")
            return
        }
        if (Utils.stringIsNullOrEmpty(standingOrderImg)) {
            Utils.toast(context, "亲，请上传身份证人像面照片!")
            return
        }

        showProgressDialog()

        val paramRequest0 = DealerIdentityWtrUpdateRequest()
        val paramRequest  = CWParamsRequest<DealerIdentityWtrUpdateRequest>()
        paramRequest.setParam(paramRequest0);

        paramRequest0.dealerID = Utils.toNumeric(account?.userID)
        paramRequest0.userTrueName = newLegalPersonName
        paramRequest0.idNum = newLegalPersonIDNum
        paramRequest0.standingOrderImg = standingOrderImg

        service.value.dealerIdentityWtrUpdate(paramRequest, object : BussinessCallBack<Int>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            // Success ends the screen with RESULT_OK. A business error only shows its message and
            // keeps the entered data so the user can retry.
            override fun onSuccess(result: ResponseInfo<Int>?) {
                Utils.toast(context, "提交成功！")
                setResult(RESULT_OK)
                finish()
            }

            // Dismissing in onFinish closes the dialog on both the success path and the error
            // path.
            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })
    }

}
