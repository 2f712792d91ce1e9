/*
 * Builds a share card from intent extras (car picture, name, info and a mini-program code image)
 * and lets the user send it to a WeChat chat or timeline, or save it to the gallery. bindView
 * shows the fields that initData fills from the intent, so initData has to run first. Each button
 * first passes a storage permission request; once granted, save draws the llShareBody view into a
 * JPEG temp file. For sharing, that file goes to a background thread, which shrinks it with Luban
 * when it is over a size limit and hands back bytes that are decoded and sent through the WX open
 * SDK. Saving copies the file into MediaStore and broadcasts a media scan.
 */
package com.beldetor.business.util.share.ccbj

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.PictureActivity
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.library.constant.PathConst
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionCallback
import com.beldetor.library.util.permission.PermissionUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Fields up to miniProgramImg come from intent extras; the lateinit views are assigned in bindView
 * and must not be touched before it runs.
 */
class CCBJSharePhotoActivity : CWCommonBaseActivity(), View.OnClickListener {
    /**
     * Only the value 2 triggers the share statistics call in shareWX and shareWXCircle, with
     * shareObjID sent as AuctionItemID.
     */
    private var shareType = 0
    private var shareObjID = 0
    private var carImg: String? = null
    private var carName: String? = null
    private var carInfo: String? = null
    private var miniProgramImg: String? = null
    private var commonInfoHelper: CommonInfoHelper? = null

    private lateinit var llShareBody: LinearLayout
    private lateinit var sdvCarPic: SimpleDraweeView
    private lateinit var tvCarName: TextView
    private lateinit var tvCarInfo: TextView
    private lateinit var sdvMiniProgram: SimpleDraweeView
    private lateinit var tvMiniProgramName: TextView
    private lateinit var tvMiniProgramIntro: TextView
    lateinit var llWXFriends: LinearLayout
    private lateinit var tvWXFriends: TextView
    lateinit var llWXFriendCircle: LinearLayout
    lateinit var llSavePhoto: LinearLayout

    private var permissionUtils: PermissionUtils? = null

    override fun getContentView(): Int {
        return R.layout.activity_ccbj_share_photo
    }

    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.pure_black), false)
        if (intent.hasExtra("shareType")) {
            shareType = intent.getIntExtra("shareType", 0)
        }
        if (intent.hasExtra("shareObjID")) {
            shareObjID = intent.getIntExtra("shareObjID", 0)
        }
        if (intent.hasExtra("carImg")) {
            carImg = intent.getStringExtra("carImg")
            // Swaps the 500x400 resize parameter in the image URL for 1920x1440, so the card,
            // which is later drawn into a full-size bitmap, loads a larger picture; a URL without
            // that exact text is left as it is.
            carImg = Utils.toString(carImg).replace("x-oss-process=image/resize,w_500,h_400/quality,q_90", "x-oss-process=image/resize,w_1920,h_1440/quality,q_90")
        }
        if (intent.hasExtra("carName")) {
            carName = intent.getStringExtra("carName")
        }
        if (intent.hasExtra("carInfo")) {
            carInfo = intent.getStringExtra("carInfo")
        }
        if (intent.hasExtra("miniProgramImg")) {
            miniProgramImg = intent.getStringExtra("miniProgramImg")
        }
    }

    override fun bindView() {
        registerStorage()

        //绑定控件
        llShareBody = findViewById(R.id.llShareBody)
        sdvCarPic = findViewById(R.id.sdvCarPic)
        tvCarName = findViewById(R.id.tvCarName)
        tvCarInfo = findViewById(R.id.tvCarInfo)
        sdvMiniProgram = findViewById(R.id.sdvMiniProgram)
        tvMiniProgramName = findViewById(R.id.tvMiniProgramName)
        tvMiniProgramIntro = findViewById(R.id.tvMiniProgramIntro)
        llWXFriends = findViewById(R.id.llWXFriends)
        tvWXFriends = findViewById(R.id.tvWXFriends)
        llWXFriendCircle = findViewById(R.id.llWXFriendCircle)
        llSavePhoto = findViewById(R.id.llSavePhoto)

        permissionUtils = PermissionUtils(context)
        commonInfoHelper = CommonInfoHelper(context)

        setTitle()

        // The picture fills the screen width minus 40 sp, at a 4:3 ratio using integer division;
        // with a 1080 px screen and 40 sp = 120 px, the width is 960 and the height is 960 / 4 * 3
        // = 720.
        val picWidth = DisplayUtil.getScreenWidth(this) - DisplayUtil.sp2px(this, 40)
        val picHeight = picWidth / 4 * 3
        val lp = sdvCarPic.layoutParams
        lp.width = picWidth
        lp.height = picHeight
        sdvCarPic.layoutParams = lp

        sdvCarPic.setImageURI(carImg)
        tvCarName.text = carName
        tvCarInfo.text = carInfo
        sdvMiniProgram.setImageURI(miniProgramImg)
        tvMiniProgramName.text = "快卖车小程序"
        tvMiniProgramIntro.text = "长按识别二维码，查看更多车辆信息，完成车辆报价"

        // All three buttons go through the same onClick, which tells them apart by view identity.
        llWXFriends.setOnClickListener(this)
        llWXFriendCircle.setOnClickListener(this)
        llSavePhoto.setOnClickListener(this)
    }

    /**
     * 设置标题
     */
    private fun setTitle() {
        val helper = CWActivityHeaderHelper(context)
        helper.initHeader("分享传车", true)

        val header = findViewById<View>(R.id.layoutTitle)
        val ivTitleBack = header.findViewById<ImageView>(R.id.ivTitleBack)
        val tvTitle = header.findViewById<TextView>(R.id.tvTitle)
        val tvTitleRight = header.findViewById<TextView>(R.id.tvTitleRight)
        val ivLeft = header.findViewById<ImageView>(R.id.ivLeft)
        val ivAdd = header.findViewById<ImageView>(R.id.ivAdd)
        val tvTitleBottomLine = header.findViewById<TextView>(R.id.tvTitleBottomLine)

        // Recolors the shared header so it has a black background, a transparent back button and a
        // white title, and hides the bottom line.
        header.setBackgroundColor(resources.getColor(R.color.pure_black))
        ivTitleBack.setBackgroundColor(resources.getColor(R.color.transparent))
        ivTitleBack.setImageResource(R.mipmap.icon_back)
        tvTitle.setTextColor(resources.getColor(R.color.pure_white))
        tvTitleBottomLine.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Storage permission is requested on every click. Only agreed() runs the action. Because
        // denied and cancel do nothing, no loading dialog is opened in those cases.
        if (v === llWXFriends || v === llWXFriendCircle || v === llSavePhoto) {
            takeStorage(object : PermissionCallback {
                override fun agreed() {
                    if (v === llWXFriends) {
                        shareWX()
                    } else if (v === llWXFriendCircle) {
                        shareWXCircle()
                    } else if (v === llSavePhoto) {
                        // save(true) both renders the card and copies it into the gallery,
                        // managing its own loading dialog.
                        save(true)
                    }
                }

                override fun denied() {}
                override fun cancel() {}
            })
        }
    }

    /**
     * 分享到微信好友
     */
    private fun shareWX() {
        // The card is rendered on the calling thread. Compression and sending happen only when the
        // rendered file exists; otherwise the dialog is closed right away.
        showLoading()
        val imgFile = save(false)
        if (imgFile != null && File(imgFile).exists()) {
            if (shareType == 2) {
                // 分享车源统计
                commonInfoHelper?.statisticsHits(1, "{\"AuctionItemID\":$shareObjID,\"ShareType\":2}")
            }
            // The limit is 10 * 1000 = 10000 and is compared against the file length divided by
            // 1000, so only files over about 10,000 KB are sent through Luban.
            compress(10 * 1000, imgFile, object : CompressCallback {
                override fun onResult(result: ByteArray?) {
                    dismissLoading()
                    // Any failure while decoding or sending is swallowed, so the share simply does
                    // not happen; the dialog has already been dismissed.
                    try {
                        val appId = context.resources.getString(R.string.weixin_app_id) // 填appId
                        val wxapi = WXAPIFactory.createWXAPI(context, appId, false) // 创建微信API实例
                        // The image sent is decoded from the compressed bytes, or from the rendered
                        // file on disk when there are none.
                        val bitmap = if (result != null) BitmapFactory.decodeByteArray(result, 0, result.size) else BitmapFactory.decodeFile(imgFile) // 分享图片
                        val imgObj = WXImageObject(bitmap) // 创建图片对象
                        val msg = WXMediaMessage()
                        msg.mediaObject = imgObj

                        val req = SendMessageToWX.Req()
                        // The transaction is "img" followed by the current milliseconds (see
                        // buildTransaction).
                        req.transaction = buildTransaction("img") // transaction字段用于唯一标识一个请求
                        req.message = msg
                        // This scene is the only difference from shareWXCircle, so any change to
                        // one flow must be repeated in the other.
                        req.scene = SendMessageToWX.Req.WXSceneSession // 发送到微信好友
                        wxapi.sendReq(req) // 发送分享
                    } catch (e: Exception) {
                    }
                }
            })
        } else {
            dismissLoading()
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private fun shareWXCircle() {
        // Same flow as shareWX: render, record statistics for shareType 2, compress on a worker
        // thread, then send.
        showLoading()
        val imgFile = save(false)
        if (imgFile != null && File(imgFile).exists()) {
            if (shareType == 2) {
                // 分享车源统计
                commonInfoHelper?.statisticsHits(1, "{\"AuctionItemID\":$shareObjID,\"ShareType\":2}")
            }
            compress(10 * 1000, imgFile, object : CompressCallback {
                override fun onResult(result: ByteArray?) {
                    dismissLoading()
                    try {
                        val appId = context.resources.getString(R.string.weixin_app_id) // 填appId
                        val wxapi = WXAPIFactory.createWXAPI(context, appId, false) // 创建微信API实例
                        val bitmap = if (result != null) BitmapFactory.decodeByteArray(result, 0, result.size) else BitmapFactory.decodeFile(imgFile) // 分享图片
                        val imgObj = WXImageObject(bitmap) // 创建图片对象
                        val msg = WXMediaMessage()
                        msg.mediaObject = imgObj

                        val req = SendMessageToWX.Req()
                        req.transaction = buildTransaction("img") // transaction字段用于唯一标识一个请求
                        req.message = msg
                        // The timeline scene is what sets this method apart from shareWX.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline // 发送到微信朋友圈
                        wxapi.sendReq(req) // 发送分享
                    } catch (e: Exception) {
                    }
                }
            })
        } else {
            dismissLoading()
        }
    }

    /**
     * 保存图片
     */
    private fun save(saveToGallery: Boolean): String? {
        // The dialog is shown here only for gallery saves; the share methods open and close their
        // own dialog around this call.
        if (saveToGallery) {
            showLoading()
        }
        var result: String? = null
        var fos: FileOutputStream? = null
        try {
            // The bitmap takes llShareBody's current laid-out size. If the view has not been
            // measured yet, a zero size makes createBitmap throw. The catch then logs it and the
            // method returns null.
            val viewBitmap = Bitmap.createBitmap(llShareBody.width, llShareBody.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(viewBitmap)
            llShareBody.draw(canvas)
            //图片文件路径
            val imageFile = PictureActivity.createTmpFile()
            fos = FileOutputStream(imageFile)
            // The temp file is written as a JPEG at quality 100; the gallery copy is re-encoded
            // later at quality 50.
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            viewBitmap.recycle()
            // The path is recorded before the gallery copy, so a failed copy still returns a
            // usable file for sharing.
            result = imageFile.absolutePath
            // An empty or missing file is never copied into the gallery, and the toast is shown
            // only when the copy returned a gallery entry.
            if (saveToGallery && imageFile.exists() && imageFile.length() > 0) {
                try {
                    if (savePhoto(imageFile) != null) {
                        Utils.toast(context, "保存成功！")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fos?.close()
        }
        if (saveToGallery) {
            dismissLoading()
        }
        return result
    }

    /**
     * 保存图片到相册
     */
    private fun savePhoto(imageFile: File?): String? {
        try {
            // Returns null for a null or missing file and for any exception, so save shows no
            // toast in those cases.
            return if (imageFile?.exists() == true) {
                val cr = this.contentResolver
                // The file name becomes the MediaStore title and the literal "file" the
                // description.
                insertImage(cr, imageFile.path, imageFile.name, "file")
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Decodes the file at imagePath into a bitmap and hands it to the Bitmap overload, which
     * creates the gallery entry. A non-empty resulting content URI is then announced with a media
     * scanner broadcast. Opening imageStream first makes a missing path throw, and any exception
     * is turned into a null return.
     */
    fun insertImage(cr: ContentResolver, imagePath: String?, name: String?, description: String?): String? {
        var url: String? = null
        var imageStream: FileInputStream? = null
        try {
            imageStream = FileInputStream(imagePath)
            val bm = BitmapFactory.decodeFile(imagePath)
            url = insertImage(cr, bm, name, description)
            bm.recycle()
            if (Utils.stringIsValid(url)) {
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)))
            }
        } catch (e: Exception) {
            return null
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close()
                } catch (e: IOException) {
                }
            }
        }
        return url
    }

    /**
     * Inserts a row with title, description and a JPEG MIME type into external images, then writes
     * the bitmap into that row at quality 50. A null bitmap, or an exception after the insert,
     * deletes the row and returns null. If insert itself returns null, Uri.parse(null) throws and
     * the method returns null with nothing to delete.
     */
    fun insertImage(cr: ContentResolver, source: Bitmap?, title: String?, description: String?): String? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DESCRIPTION, description)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        var url: String? = null
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.toString()
            if (source != null) {
                var imageOut: OutputStream? = null
                try {
                    imageOut = cr.openOutputStream(Uri.parse(url))
                    try {
                        source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } finally {
                    imageOut?.close()
                }
            } else {
                cr.delete(Uri.parse(url), null, null)
                url = null
            }
        } catch (e: Exception) {
            if (url != null) {
                cr.delete(Uri.parse(url), null, null)
                url = null
            }
        }
        return url
    }

    fun createTmpFile(): File {
        return createTmpFile(".jpg")
    }

    /**
     * Creates the temp cache directory on first use and logs whether mkdirs succeeded. File names
     * are the current time in milliseconds plus the suffix, so two calls within the same
     * millisecond get the same name.
     */
    fun createTmpFile(suffix: String): File {
        val tempDir = File(PathConst.tempCachePath)
        if (!tempDir.exists()) {
            val success = tempDir.mkdirs()
            Log.i("PictureActivity", "创建目录 " + tempDir.absolutePath + " " + (if (success) "成功" else "失败"))
        }
        return File(tempDir, System.currentTimeMillis().toString() + suffix)
    }

    /**
     * 压缩图片
     *
     * @param imgMaxSize 图片最大上限值
     * @param imgPath    图片路径
     */
    private fun compress(imgMaxSize: Int, imgPath: String, compressCallback: CompressCallback) {
        // Every call starts a new plain thread, and the result comes back through the callback on
        // that thread or on Luban's listener, not on the main thread.
        Thread(CompressThread(imgMaxSize, imgPath, compressCallback)).start()
    }

    internal interface CompressCallback {
        fun onResult(result: ByteArray?)
    }

    /**
     * Delivers exactly one onResult per path taken. A missing or empty file gives null. Size is
     * measured in thousands of bytes, so a 12,500,000-byte file counts as 12500; above maxSize
     * (10000 here) it is compressed by Luban, otherwise its raw bytes are sent. Any exception also
     * gives null.
     */
    internal inner class CompressThread(private val maxSize: Int, private val imgPath: String, val compressCallback: CompressCallback) : Runnable {
        override fun run() {
            try {
                val imgFile = File(imgPath)
                if (imgFile.exists() && imgFile.length() > 0) { // 判断文件是否存在
                    val size = imgFile.length() / 1000
                    if (size > maxSize) {
                        // ignoreBy(maxSize) tells Luban to leave files under that many KB alone;
                        // the compressed file it produces is read back into bytes in onSuccess.
                        Luban.with(context)
                            .load(imgFile)
                            .ignoreBy(maxSize)
                            .setCompressListener(object : OnCompressListener {
                                override fun onStart() {}

                                // On error, null is delivered so the caller can still finish.
                                override fun onError(e: Throwable) {
                                    compressCallback.onResult(null)
                                }
                                override fun onSuccess(file: File) {
                                    compressCallback.onResult(fileToByteArray(file))
                                }
                            }).launch()
                    } else {
                        compressCallback.onResult(fileToByteArray(imgFile))
                    }
                } else {
                    compressCallback.onResult(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                compressCallback.onResult(null)
            }
        }

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. It returns null when opening or
     * reading fails, including for a null source, and closes both streams either way.
     */
    internal fun fileToByteArray(source: File?): ByteArray? {
        var output: ByteArrayOutputStream? = null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(source)
            output = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var n: Int
            // read returns -1 at end of file, which ends the loop; the assignment inside also
            // keeps n as the count written this round.
            while (inputStream.read(buffer).also { n = it } > 0) {
                output.write(buffer, 0, n)
            }
            return output.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                output?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun buildTransaction(type: String?): String {
        // Prefixes the current milliseconds with the type, giving "img" plus the digits for the
        // share calls; a null type yields the digits alone.
        return type?.let { it + System.currentTimeMillis() } ?: System.currentTimeMillis().toString()
    }

    private fun showLoading() {
        try {
            // Showing a dialog on a finishing or destroyed activity can throw, so it is shown only
            // while the activity is alive and the dialog is not already up; other errors are just
            // logged.
            if (context != null && !context.isFinishing && !context.isDestroyed) {
                if (progressDialog != null && !progressDialog.isShowing) {
                    progressDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissLoading() {
        try {
            // Mirrors showLoading: the dialog is dismissed only if it is showing and the activity
            // is still alive.
            if (context != null && !context.isFinishing && !context.isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        // Pads the root view by the left, right and bottom insets; top padding is set to 0 here.
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

}
