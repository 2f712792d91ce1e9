/*
 * Shows a report preview in an X5 web page and lets the user submit it for the car id from the
 * launching intent. setDefaultPararm builds the view model, shows the loading dialog and reads
 * carId, and the page callback hides that dialog again. The right "提交" button asks for
 * confirmation, reuses the same dialog while viewModel.submit runs, and onSubmitSuccess or
 * onSubmitFail close it. Success opens DMResultActivity for request 134, and its OK result is
 * handed back to this activity's caller before this activity finishes.
 */
package com.beldetor.detection.ui.dmprereport

import android.content.Intent
import android.net.Uri
import android.view.View
import com.beldetor.detection.R
import com.beldetor.detection.common.utils.HtmlUtils
import com.beldetor.detection.common.view.CommonDialog
import com.beldetor.detection.ui.dmresult.DMResultActivity
import com.beldetor.library.helper.h5.BaseX5WebActivity
import com.beldetor.library.util.Utils
import com.beldetor.library.view.xui.dialog.LoadingDialog
import com.tencent.smtt.sdk.WebView

/**
 * DM预览报告
 */
class DMPreviewReportActivity : BaseX5WebActivity(), DMPreviewReportNav {

    /**
     * Assigned in setDefaultPararm; onDestroy reads it, so that setup must have run first.
     */
    private lateinit var viewModel: DMPreviewReportVM

    /**
     * One dialog serves both page loading and submitting, with its message switched; it is cleared
     * in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Stays null when the intent lacks the "carId" extra, and is passed through Utils.toString
     * before submit.
     */
    private var carId: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_test_repost_preview
    }

    override fun setDefaultPararm() {
        super.setDefaultPararm()

        viewModel = DMPreviewReportVM().apply {
            // Registers this activity with the view model, undone by onActivityDestroyed in
            // onDestroy.
            onActivityCreated(this@DMPreviewReportActivity)
        }

        loadingDialog = Utils.createProgressDialog2(this, "加载中...")
        loadingDialog?.apply {
            setMessage("加载中...")
            show()
        }

        if (intent != null) {
            if (intent.hasExtra("carId"))
                carId = intent.getStringExtra("carId")
        }
        this@DMPreviewReportActivity.setRightText("提交")
    }

    override fun newPageCallback(view: WebView?, url: String?) {
        super.newPageCallback(view, url)

        loadingDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 134 is the request code used in onSubmitSuccess; any other outcome leaves the preview
        // open.
        if (requestCode == 134 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        this.loadingDialog?.dismiss()
        this.loadingDialog = null
        viewModel.onActivityDestroyed()
        super.onDestroy()
    }

    override fun onRightOnClick(v: View?) {
        super.onRightOnClick(v)

        val dialog = CommonDialog(this@DMPreviewReportActivity) { _, positive ->
            if (positive) {
                loadingDialog?.apply {
                    setMessage("提交中...")
                    show()
                }
                viewModel.submit(Utils.toString(carId))
            }
        }
        dialog.setTitle("提示")
            .setContent("        您确定要提交检测报告吗？")
            .setNegativeButton("取消")
            .setPositiveButton("确定")
            .setCancelable(false)

        // The dialog is shown only while the window is alive; a failure to show it is printed and
        // ignored.
        try {
            if (!isFinishing && !isDestroyed) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun actionCallback(action: String?, uri: Uri?) {
        super.actionCallback(action, uri)

        // For the page action "detectionMainPage", the main activity is looked up by class name.
        // When Utils.stringIsValid accepts the "msg" query parameter, an alert shows it first and
        // navigation waits for the alert's callback; lookup errors are caught and printed.
        if ("detectionMainPage" == Utils.toString(action)) {
            try {
                val msg = Utils.toString(uri?.getQueryParameter("msg"))
                if (Utils.stringIsValid(msg)) {
                    Utils.forceAlert(this, Utils.toString(msg)) {
                        startActivity(Intent(this, Class.forName("com.beldetor.ui.main.MainActivity")))
                        finish()
                    }
                } else {
                    startActivity(Intent(this, Class.forName("com.beldetor.ui.main.MainActivity")))
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSubmitSuccess(reportUrl: String) {
        loadingDialog?.dismiss()

        // The result screen gets the same car id and the report URL formatted by HtmlUtils.
        val intent = Intent(this@DMPreviewReportActivity, DMResultActivity::class.java)
            .putExtra("carId", carId)
            .putExtra("reportUrl", HtmlUtils.formatHtmlUrl(this@DMPreviewReportActivity, reportUrl))
        startActivityForResult(intent, 134)
    }

    override fun onSubmitFail(msg: String?) {
        loadingDialog?.dismiss()
        // A null message only closes the dialog, with no alert.
        msg?.let {
            Utils.alert(this@DMPreviewReportActivity, it)
        }
    }
}
