/*
 * A plain class rather than a ViewModel, so the screen owns its lifetime: onActivityCreated sets
 * the DMPreviewReportNav, submit launches the request in a MainScope, and onActivityDestroyed
 * cancels running requests and drops the nav. Results reach the screen on the main thread through
 * onSubmitSuccess or onSubmitFail.
 */
package com.beldetor.detection.ui.dmprereport

import com.beldetor.detection.data.repository.Repository
import com.beldetor.detection.data.request.detection.DetectionReportRequest
import com.beldetor.library.util.Utils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * DM预览报告: submits the previewed report; the answer is the final report's address.
 */
class DMPreviewReportVM {

    private val repository = Repository()
    private val scope = MainScope()
    private var nav: DMPreviewReportNav? = null

    fun onActivityCreated(nav: DMPreviewReportNav) {
        this.nav = nav
    }

    fun onActivityDestroyed() {
        // cancelChildren instead of cancel leaves the scope usable, so the same instance can
        // submit again after a new onActivityCreated.
        scope.coroutineContext.cancelChildren()
        this.nav = null
    }

    fun submit(carId: String) {
        scope.launch {
            try {
                val response = repository.submitDetectionReport(DetectionReportRequest().apply { this.carId = carId })
                // Success needs errorcode 0 and data that Utils.stringIsValid accepts, which is
                // the report address; every other reply goes to onSubmitFail.
                if (response.errorcode == 0 && Utils.stringIsValid(response.data)) {
                    nav?.onSubmitSuccess(Utils.toString(response.data))
                } else {
                    nav?.onSubmitFail(Utils.toString(response.message).ifEmpty { "提交失败" })
                }
            } catch (e: Exception) {
                // Cancellation from onActivityDestroyed also lands here, but nav is already null
                // by the time it resumes, so nothing is shown.
                nav?.onSubmitFail("网络异常，请稍后重试")
            }
        }
    }
}
