/*
 * Displays an invoice PDF whose http or https link comes from the launching intent, rendering it
 * through a bundled pdf.js viewer page inside a WebView. Two buttons act on the same intent data.
 * Copy puts the raw PDF link on the clipboard. Save asks the user service to turn the invoice id
 * into an image URL, downloads that image as a file with Glide, and inserts it into the shared
 * MediaStore images collection. The progress dialog shown by save is dismissed from the service
 * callback's onFinish, not after the Glide download.
 */
package com.beldetor.business.activity.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.dto.user.CWInvoiceUrlChangeImgRequest
import com.beldetor.business.entity.user.CWInvoiceUrlChangeImg
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class CWInvoicePreviewActivity : CWCommonBaseActivity(), View.OnClickListener {
    private lateinit var webview: WebView
    /**
     * Raw link from the intent: it is shown only when its scheme is http or https, but copy() puts
     * it on the clipboard whatever its scheme.
     */
    private var pdfUrl: String? = null
    private var invoiceId: String? = null
    /**
     * Created on first access, which is the first save tap, using the activity context.
     */
    private val userService by lazy {
        ServiceUtils.getService(context, CWUserInfoService::class.java)
    }
    private lateinit var tvSave: TextView
    private lateinit var tvCopy: TextView

    override fun getContentView(): Int {
        return R.layout.cw_activity_invoice_preview
    }

    override fun initData() {
        invoiceId = intent.getStringExtra("invoiceId")
        pdfUrl = intent.getStringExtra("pdfUrl")
    }

    override fun bindView() {
        //标题导航
        CWActivityHeaderHelper(this).initHeader("发票详情", true)

        webview = findViewById<WebView>(R.id.webview)
        tvSave = findViewById(R.id.tvSave)
        tvCopy = findViewById(R.id.tvCopy)
        webSettings()

        val fileUrl = Utils.toString(pdfUrl)
        val scheme = Uri.parse(fileUrl).scheme
        if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
            webview.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(fileUrl))
        }

        //保存
        Utils.isFastDoubleClick(tvSave)
        tvSave.setOnClickListener(this)
        tvCopy.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Buttons are told apart by identity against the stored views.
        if (v == tvSave) {
            save()
        } else if (v == tvCopy) {
            copy()
        }
    }

    private fun webSettings() {
        var webSettings = webview.settings

        // The pdf.js viewer page needs JavaScript, and the file-access flags let the asset page
        // load its own scripts and fetch the file. Zoom is enabled, but the on-screen zoom buttons
        // are hidden.
        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        webSettings.setAllowFileAccessFromFileURLs(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.setAllowUniversalAccessFromFileURLs(true)

        webview.webChromeClient = MyWebChromeClient()
    }

    /**
     * Only calls the base implementation, so installing it adds no behavior beyond having a chrome
     * client set.
     */
    private class MyWebChromeClient: WebChromeClient() {
        override fun onReceivedTitle(webView: WebView, title: String) {
            super.onReceivedTitle(webView, title)
        }
    }

    private fun copy() {
        try {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the link text itself, not the PDF content, under the clip label "label".
            cm.setPrimaryClip(ClipData.newPlainText("label", Utils.toString(pdfUrl)))
            Utils.toast(context, "已复制")
        } catch (e: Exception) {
        }
    }

    private fun save() {
        showProgressDialog()
        var bodyRequest = CWInvoiceUrlChangeImgRequest()
        // The string id from the intent is converted with Utils.toNumeric for the request body.
        bodyRequest.dealerInvoiceID = Utils.toNumeric(invoiceId)
        userService.invoiceUrlChangeImg(bodyRequest, object: BussinessCallBack<CWInvoiceUrlChangeImg?>() {
            override fun onSuccess(result: ResponseInfo<CWInvoiceUrlChangeImg?>?) {
                var url = result?.result?.invoiceUrl
                // A blank URL in the response ends the chain with a toast, and nothing is
                // downloaded.
                if (Utils.stringIsNullOrEmpty(url)) {
                    Utils.toast(context, "获取图片地址错误！")
                    return
                }

                // asFile makes Glide return its downloaded file rather than a decoded image, so
                // savePhoto can read it by path. This target handles only success; a failed
                // download saves nothing.
                Glide.with(context)
                    .asFile()
                    .load(url)
                    .into(object : CustomTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            if (resource.exists()) {
                                savePhoto(resource)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                    })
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

    // 保存图片到相册
    fun savePhoto(file: File?): String? {
        // Returns the new MediaStore content URI as a string, or null when the file is missing or
        // insertion fails; the Glide callback ignores this value.
        var uri: String? = null
        try {
            if (file != null && file.exists()) {
                val cr = contentResolver
                // The file name becomes the image title, and the fixed word "file" becomes its
                // description.
                uri = insertImage(cr, file.path, file.name, "file")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    }

    private fun insertImage(
        cr: ContentResolver,
        imagePath: String,
        name: String,
        description: String
    ): String? {
        var ios: FileInputStream? = null
        var url: String? = null
        try {
            ios = FileInputStream(imagePath)
            // The image is decoded from disk and re-encoded by the Bitmap overload below; the
            // bitmap is then recycled, since only the stored copy is needed.
            val bitmap = BitmapFactory.decodeFile(imagePath)
            url = insertImage(cr, bitmap, name, description)
            bitmap.recycle()
            // Only a non-empty result sends the media-scanner broadcast, with the content URI as
            // its data.
            if (Utils.stringIsValid(url))
            // 通知图库更新
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)))
        } catch (e: Exception) {
            return null
        } finally {
            if (ios != null) {
                try {
                    ios.close()
                } catch (e: IOException) {
                }
            }
        }
        return url
    }

    /**
     * Inserts in two steps: first an empty row with title, description and JPEG type is created to
     * obtain a URI, then the compressed bitmap is streamed into it. With no bitmap, or if any step
     * throws, that new row is deleted so no empty entry remains, and null is returned.
     */
    private fun insertImage(
        cr: ContentResolver,
        source: Bitmap?,
        title: String,
        description: String
    ): String? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DESCRIPTION, description)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        var url: Uri? = null
        var stringUrl: String? = null /* value to be returned */

        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (source != null) {
                val imageOut = cr.openOutputStream(url!!)
                try {
                    try {
                        // JPEG quality 50 of 100. A compress failure is only logged, so the row
                        // keeps whatever was written and its URI is still returned.
                        source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } finally {
                    imageOut?.close()
                }
            } else {
                cr.delete(url!!, null, null)
                url = null
            }
        } catch (e: Exception) {
            if (url != null) {
                cr.delete(url, null, null)
                url = null
            }
        }

        if (url != null) {
            stringUrl = url.toString()
        }

        return stringUrl
    }
}
