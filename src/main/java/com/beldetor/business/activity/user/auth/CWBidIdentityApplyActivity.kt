/*
 * Screen where a dealer fills in and submits an enterprise identity application: three photo
 * slots, company name, credit code, business term and legal person name. On bind it loads any
 * saved details through the user info service and fills the form in onFinish, whether or not the
 * request succeeded. The photo slots share currentImage and currentImageDel: a click records which
 * slot is active, then the upload result arrives in report, which stores the remote URL in that
 * image view's tag, and save later reads those tags back. The business term lives in
 * tvBusinessTerm's tag as a yyyy-MM-dd string, with a fixed far-future date standing for the
 * long-term option that the radio button toggles.
 */
package com.beldetor.business.activity.user.auth

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest
import com.beldetor.business.dto.user.CWAuctionIdentityUpdateRequest
import com.beldetor.business.dto.user.CWAuctionIdentityWtsDownloadRequest
import com.beldetor.business.entity.common.ImageInfo
import com.beldetor.business.entity.user.CWAuctionIdentityGetDetailModel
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

import java.text.SimpleDateFormat
import java.util.ArrayList

class CWBidIdentityApplyActivity : CWBasePhotoActivity(),
    View.OnClickListener {

    /**
     * Resolved lazily, so the service is first fetched when getDataDetail runs during bindView.
     */
    private val service: CWUserInfoService by lazy { ServiceUtils.getService(this, CWUserInfoService::class.java) }

    private var currentUserIdentity: Int = 2

    private lateinit var tvBeiWeiTuoRenInfo: TextView
    private lateinit var llImgA: LinearLayout
    private lateinit var rlImgA: RelativeLayout
    private lateinit var ivImgA: SimpleDraweeView
    private lateinit var flImgADel: FrameLayout
    private lateinit var llImgB: LinearLayout
    private lateinit var rlImgB: RelativeLayout
    private lateinit var ivImgB: SimpleDraweeView
    private lateinit var flImgBDel: FrameLayout
    private lateinit var llImgC: LinearLayout
    private lateinit var rlImgC: RelativeLayout
    private lateinit var ivImgC: SimpleDraweeView
    private lateinit var flImgCDel: FrameLayout
    private lateinit var etCompanyName: EditText
    private lateinit var etCreditCode: EditText
    private lateinit var tvBusinessTerm: TextView
    private lateinit var rbBusinessTerm: RadioButton
    private lateinit var etName: EditText
    private lateinit var tvDownload: TextView
    private lateinit var tvSubmit: TextView
    private var currentImage: SimpleDraweeView? = null //当前上传图片的控件对象
    private var currentImageDel: FrameLayout? = null //当前上传图片的删除控件对象
    /**
     * Built on first tap of the term field; the type array shows only year, month and day. Picking
     * 2030-05-20 sets the tag to "2030-05-20" and the text to "至2030年05月20日", which save later
     * sends as the term.
     */
    private val timePickerView: TimePickerView by lazy {
        TimePickerBuilder(context) { date, _ ->
            if (date != null) {
                val dateStr = SimpleDateFormat("yyyy-MM-dd").format(date)
                tvBusinessTerm!!.tag = dateStr
                tvBusinessTerm!!.text = "至" + SimpleDateFormat("yyyy年MM月dd日").format(date)
                // The listener is detached while unchecking because its unchecked branch clears
                // the tag and text just written; it is reattached afterwards.
                rbBusinessTerm?.setOnCheckedChangeListener(null)
                rbBusinessTerm?.isChecked = false
                rbBusinessTerm?.setOnCheckedChangeListener(rbBusinessTermCheckedChange)
            }
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText("营业期限")
            .setTitleColor(ContextCompat.getColor(context, R.color.title_nav))
            .setSubmitText("确定")
            .setSubmitColor(ContextCompat.getColor(context, R.color.pri_color))
            .setCancelText("取消")
            .setCancelColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt))
            .setOutSideCancelable(true)
            .build()
    }
    /**
     * Ticking writes the long-term sentinel into the tag; unticking empties tag and text, so save
     * rejects the form until a date is picked. The lambda reads the sentinel fields declared below
     * it only when it runs, by which time they are initialised.
     */
    private val rbBusinessTermCheckedChange =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tvBusinessTerm?.tag = businessTermChangQiTag
                tvBusinessTerm?.text = businessTermChangQi
            } else {
                tvBusinessTerm?.tag = null
                tvBusinessTerm?.text = ""
            }
        }
    /**
     * Text shown for the long-term term; its tag counterpart below is what gets submitted.
     */
    private val businessTermChangQi = "长期"
    private val businessTermChangQiTag = "2099-01-01"
    /**
     * Unpadded form of the sentinel, matched when loading so a server value like "2099/1/1"
     * (rewritten to "2099-1-1") is still recognised as long-term.
     */
    private val businessTermChangQiTag2 = "2099-1-1"

    private var dataDetail: CWAuctionIdentityGetDetailModel? = null
    override fun getContentView(): Int = R.layout.cw_activity_bid_identity_apply

    override fun initData() {
        hasModel = false
        hasMask = false
        skipCropPicture = true
    }

    /**
     * Views must be bound before getDataDetail, because its onFinish writes straight into them.
     */
    override fun bindView() {
        setTitle()
        initLayout()
        getDataDetail()
    }

    /**
     * Every photo branch sets currentImage and currentImageDel first, since picAction, delAction
     * and the later report callback all act on whichever slot was set last.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view) {
            llImgA -> {
                currentImage = ivImgA
                currentImageDel = flImgADel
                picAction()
            }
            flImgADel -> {
                currentImage = ivImgA
                currentImageDel = flImgADel
                delAction()
            }
            llImgB -> {
                currentImage = ivImgB
                currentImageDel = flImgBDel
                picAction()
            }
            flImgBDel -> {
                currentImage = ivImgB
                currentImageDel = flImgBDel
                delAction()
            }
            llImgC -> {
                currentImage = ivImgC
                currentImageDel = flImgCDel
                picAction()
            }
            flImgCDel -> {
                currentImage = ivImgC
                currentImageDel = flImgCDel
                delAction()
            }
            tvBusinessTerm -> {
                timePickerView.show()
            }
            tvDownload -> {
                downWTS()
            }
            tvSubmit -> {
                save()
            }
        }
    }

    /**
     * Upload callback for the slot clicked last; an empty url leaves the slot untouched. The local
     * file is shown through a file URI, while the remote url goes into the tag for save.
     */
    override fun report(url: String?, path: String?) {
        if (!Utils.stringIsValid(url)) return
        currentImage?.run {
            val uri = Uri.Builder().scheme("file").path(path).build()
            tag = url
            setImageURI(uri)

            currentImageDel?.visibility = View.VISIBLE
        }
    }

    /**
     * Detaching the radio listener stops it from writing to tvBusinessTerm once the screen is torn
     * down.
     */
    override fun onDestroy() {
        timePickerView?.run {
            dismiss()
        }
        rbBusinessTerm?.run {
            setOnCheckedChangeListener(null)
        }
        super.onDestroy()
    }

    private fun setTitle() {
        CWActivityHeaderHelper(context)
            .initHeader("企业身份申请", true)
        // Hides the header's bottom divider for this screen.
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initLayout() {
        tvBeiWeiTuoRenInfo = findViewById(R.id.tvBeiWeiTuoRenInfo)
        llImgA = findViewById(R.id.llImgA)
        rlImgA = findViewById(R.id.rlImgA)
        ivImgA = findViewById(R.id.ivImgA)
        flImgADel = findViewById(R.id.flImgADel)
        llImgB = findViewById(R.id.llImgB)
        rlImgB = findViewById(R.id.rlImgB)
        ivImgB = findViewById(R.id.ivImgB)
        flImgBDel = findViewById(R.id.flImgBDel)
        llImgC = findViewById(R.id.llImgC)
        rlImgC = findViewById(R.id.rlImgC)
        ivImgC = findViewById(R.id.ivImgC)
        flImgCDel = findViewById(R.id.flImgCDel)
        etCompanyName = findViewById(R.id.etCompanyName)
        etCreditCode = findViewById(R.id.etCreditCode)
        tvBusinessTerm = findViewById(R.id.tvBusinessTerm)
        rbBusinessTerm = findViewById(R.id.rbBusinessTerm)
        etName = findViewById(R.id.etName)
        tvDownload = findViewById(R.id.tvDownload)
        tvSubmit = findViewById(R.id.tvSubmit)

        // Three slots share the screen width minus 40dp. Example: 1080px screen at 3x density
        // gives (1080 - 120) / 3 = 320 wide, and 320 / 4 * 3 = 240 high; the division runs first,
        // so a width of 321 also yields 240.
        val itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40f)) / 3
        val itemHeight = itemWidth / 4 * 3
        rlImgA.run {
            val layoutParams = layoutParams.apply {
                width = itemWidth
                height = itemHeight
            }
            setLayoutParams(layoutParams)
        }
        rlImgB.run {
            val layoutParams = layoutParams.apply {
                width = itemWidth
                height = itemHeight
            }
            setLayoutParams(layoutParams)
        }
        rlImgC.run {
            val layoutParams = layoutParams.apply {
                width = itemWidth
                height = itemHeight
            }
            setLayoutParams(layoutParams)
        }
        Utils.isFastDoubleClick(llImgA)
        llImgA.setOnClickListener(this)
        Utils.isFastDoubleClick(flImgADel)
        flImgADel.setOnClickListener(this)
        Utils.isFastDoubleClick(llImgB)
        llImgB.setOnClickListener(this)
        Utils.isFastDoubleClick(flImgBDel)
        flImgBDel.setOnClickListener(this)
        Utils.isFastDoubleClick(llImgC)
        llImgC.setOnClickListener(this)
        Utils.isFastDoubleClick(flImgCDel)
        flImgCDel.setOnClickListener(this)
        Utils.isFastDoubleClick(tvBusinessTerm)
        tvBusinessTerm.setOnClickListener(this)
        Utils.isFastDoubleClick(tvDownload)
        tvDownload.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSubmit)
        tvSubmit.setOnClickListener(this)

        // updateViewByData runs once with the button still unchecked, so its isChecked = false
        // leaves this listener silent, while isChecked = true fires it and rewrites the same
        // sentinel tag and text.
        rbBusinessTerm?.setOnCheckedChangeListener(rbBusinessTermCheckedChange)
    }

    /**
     * An empty tag means no photo yet, so the picker opens; otherwise a viewer shows that one
     * image at index 0, and its delete action routes into the same confirmation as the delete
     * button.
     */
    private fun picAction() {
        if (currentImage == null) return
        val url = Utils.toString(currentImage?.tag)
        if (Utils.stringIsNullOrEmpty(url)) {
            clickImage(null, null, true, false)
        } else {
            currentImage?.run {
                val imageList = ArrayList<ImageInfo>()
                val imageInfo = ImageInfo()
                imageInfo.url = url
                imageList.add(imageInfo)
                //显示图片查看器
                clickImage(imageList, 0, "") {
                    delAction()
                }
            }
        }
    }

    /**
     * Confirming hides the delete button, clears the tag so save treats the slot as empty, and
     * restores the placeholder; cancelling changes nothing.
     */
    private fun delAction() {
        Utils.fullAlert(context, "你确定删除此照片吗？", object : Utils.AlertFullCallback {
            override fun cancelAlert() {
            }

            override fun okAlert() {
                currentImageDel?.visibility = View.GONE
                currentImage?.run {
                    tag = null
                    setImageResource(R.mipmap.ic_bg_photo)
                }
            }

        })
    }

    /**
     * 获取企业身份详情
     */
    private fun getDataDetail() {
        // The dialog shown here is dismissed in onFinish, after the form has been filled.
        showProgressDialog()
        val params = CWAuctionIdentityGetDetailRequest()
        val paramsRequest = CWParamsRequest<CWAuctionIdentityGetDetailRequest>().apply {
            param = params
        }
        // The dealer is identified by the logged-in account's userID converted with
        // Utils.toNumeric.
        params.dealerID = Utils.toNumeric(account?.userID)
        service.auctionIdentityGetDetail(paramsRequest,
            object : BussinessCallBack<CWAuctionIdentityGetDetailModel>() {

                override fun onSuccess(r: ResponseInfo<CWAuctionIdentityGetDetailModel>?) {
                    // The result may be null; updateViewByData copes with a null dataDetail.
                    dataDetail = r?.result
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                // Filling the form here rather than in onSuccess means it also runs after an
                // error; with no data each photo shows the placeholder, text fields go empty and
                // the header line shows "-".
                override fun onFinish() {
                    super.onFinish()
                    updateViewByData()
                    dismissProgressDialog()
                }
            })
    }

    private fun updateViewByData() {
        // Header line built from the saved name and ID number, with "-" in place of either one
        // that is missing.
        tvBeiWeiTuoRenInfo.text = java.lang.String.format(
            "%s（身份证号：%s）",
            Utils.toString(dataDetail?.name, "-", true),
            Utils.toString(dataDetail?.idNum, "-", true)
        )
        // Each slot shows its delete button and holds a tag only when the server has a path for
        // it; the tag keeps the raw server value, so resubmitting an unchanged photo sends the
        // same path.
        flImgADel.visibility =
            if (Utils.stringIsValid(dataDetail?.businessLicenceImgZ)) View.VISIBLE else View.GONE
        if (Utils.stringIsValid(dataDetail?.businessLicenceImgZ)) {
            ivImgA.run {
                tag = dataDetail?.businessLicenceImgZ
                setImageURI(
                    Utils.getValidImagePath(
                        this@CWBidIdentityApplyActivity.context,
                        dataDetail?.businessLicenceImgZ,
                        2
                    )
                )
            }
        } else {
            ivImgA.setImageResource(R.mipmap.ic_bg_photo)
        }
        flImgBDel.visibility =
            if (Utils.stringIsValid(dataDetail?.shopImg)) View.VISIBLE else View.GONE
        if (Utils.stringIsValid(dataDetail?.shopImg)) {
            ivImgB.run {
                tag = dataDetail?.shopImg
                setImageURI(Utils.getValidImagePath(this@CWBidIdentityApplyActivity.context, dataDetail?.shopImg, 2))
            }
        } else {
            ivImgB.setImageResource(R.mipmap.ic_bg_photo)
        }
        flImgCDel.visibility =
            if (Utils.stringIsValid(dataDetail?.standingOrderImg)) View.VISIBLE else View.GONE
        if (Utils.stringIsValid(dataDetail?.standingOrderImg)) {
            ivImgC.run {
                tag = dataDetail?.standingOrderImg
                setImageURI(Utils.getValidImagePath(this@CWBidIdentityApplyActivity.context, dataDetail?.standingOrderImg, 2))
            }
        } else {
            ivImgC.setImageResource(R.mipmap.ic_bg_photo)
        }
        etCompanyName.setText(Utils.toString(dataDetail?.companyName))
        etCreditCode.setText(Utils.toString(dataDetail?.businessLicence))
        // Slashes are turned into dashes so both sentinel forms and the yyyy-MM-dd parser see one
        // format; "2030/05/20" becomes "2030-05-20", shown as "至2030年05月20日".
        var businessTerm = Utils.toString(dataDetail?.businessLicenceValidTime)
        businessTerm = businessTerm.replace("/", "-")
        if (Utils.stringIsValid(businessTerm)) {
            if (businessTerm.startsWith(businessTermChangQiTag)
                || businessTerm.startsWith(businessTermChangQiTag2)
            ) {
                tvBusinessTerm?.tag = businessTermChangQiTag
                tvBusinessTerm?.text = businessTermChangQi
                rbBusinessTerm?.isChecked = true
            } else {
                // parse reads only the leading date, so trailing text such as a time is ignored
                // for display but kept in the tag.
                val date = SimpleDateFormat("yyyy-MM-dd").parse(businessTerm)
                tvBusinessTerm?.tag = businessTerm
                tvBusinessTerm?.text = "至" + SimpleDateFormat("yyyy年MM月dd日").format(date)
                rbBusinessTerm?.isChecked = false
            }
        } else {
            tvBusinessTerm?.tag = null
            tvBusinessTerm?.text = ""
            rbBusinessTerm?.isChecked = false
        }
        // The legal person name is loaded from companyJpName, the same field save writes it to.
        etName.setText(Utils.toString(dataDetail?.companyJpName))

    }

    /**
     * 获取委托书下载地址
     */
    private fun downWTS() {
        showProgressDialog()
        // The download request takes whatever company name and credit code are currently typed;
        // nothing is checked before sending.
        val companyName = etCompanyName.text.toString().trim() //企业名称
        val creditCode = etCreditCode.text.toString().trim() //统一社会信用代码

        val params = CWAuctionIdentityWtsDownloadRequest()
        val paramsRequest = CWParamsRequest<CWAuctionIdentityWtsDownloadRequest>().apply {
            param = params
        }
        params.dlSourceType = 0
        params.dealerID = Utils.toNumeric(account?.userID)
        params.companyName = companyName
        params.businessLicence = creditCode
        service.auctionIdentityWtsDownload(paramsRequest,
            object : BussinessCallBack<CWAuctionIdentityWtsDownloadModel>() {

                override fun onSuccess(r: ResponseInfo<CWAuctionIdentityWtsDownloadModel>?) {
                    val wtsUrl = r?.result?.wtsUrl
                    // A non-empty URL is handed to processGoOutSideH5; any other reply only shows
                    // a toast.
                    if (Utils.stringIsValid(wtsUrl)) {
                        GoProtocolProcessUtils.processGoOutSideH5(context, wtsUrl, true)
                    } else {
                        Utils.toast(context, "未获取到委托书的下载地址！")
                    }
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Dismissed on both outcomes, since onFinish follows success and error alike.
                    dismissProgressDialog()
                }
            })
    }

    /**
     * 提交企业身份申请
     */
    private fun save() {
        // Photo values come from the view tags set by report or updateViewByData, and
        // Utils.toString turns a missing tag into a string the checks below can test.
        val imgA = Utils.toString(ivImgA.tag) //营业执照照片
        val imgB = Utils.toString(ivImgB.tag) //营业场所照片
        val imgC = Utils.toString(ivImgC.tag) //委托书照片
        val companyName = etCompanyName.text.toString().trim() //企业名称
        val creditCode = etCreditCode.text.toString().trim() //统一社会信用代码
        // The tag holds either the long-term sentinel or the picked yyyy-MM-dd date; the visible
        // Chinese text is never sent.
        val businessTerm = Utils.toString(tvBusinessTerm?.tag).trim() //营业期限
        val name = etName.text.toString().trim() //企业法人姓名

        // Checks run in form order and stop at the first gap with a toast. The third photo is not
        // required, so imgC may be sent empty.
        if (Utils.stringIsNullOrEmpty(imgA)) {
            Utils.toast(context, "亲，请上传营业执照照片!")
            return
        }
        if (Utils.stringIsNullOrEmpty(imgB)) {
            Utils.toast(context, "亲，请上传营业场所照片!")
            return
        }
        if (Utils.stringIsNullOrEmpty(companyName)) {
            Utils.toast(context, "亲，请填写企业名称!")
            return
        }
        if (Utils.stringIsNullOrEmpty(creditCode)) {
            Utils.toast(context, "亲，请填写统一社会信用代码!")
            return
        }
        if (Utils.stringIsNullOrEmpty(businessTerm)) {
            Utils.toast(context, "亲，请选择营业期限!")
            return
        }
        if (Utils.stringIsNullOrEmpty(name)) {
            Utils.toast(context, "亲，请填写法人姓名!")
            return
        }

        // The progress dialog appears only after every check has passed, so a rejected form shows
        // none.
        showProgressDialog()
        val params = CWAuctionIdentityUpdateRequest()
        val paramsRequest = CWParamsRequest<CWAuctionIdentityUpdateRequest>().apply {
            param = params
        }
        params.dealerID = Utils.toNumeric(account?.userID)
        params.companyName = companyName
        params.companyJpName = name
        params.businessLicence = creditCode
        params.businessLicenceValidTime = businessTerm
        params.businessLicenceImgZ = imgA
        params.shopImg = imgB
        params.standingOrderImg = imgC

        service.auctionIdentityUpdate(paramsRequest,
            object : BussinessCallBack<Int>() {

                override fun onSuccess(r: ResponseInfo<Int>?) {
                    Utils.toast(context, "提交成功！")
                    // RESULT_OK lets the calling screen know an application was submitted before
                    // this one closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                // The dialog is cleared here so it also goes away when the server rejects the
                // application.
                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })
    }

}
