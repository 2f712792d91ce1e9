/*
 * Callbacks DMPreviewReportVM uses to hand the submit outcome to its screen.
 */
package com.beldetor.detection.ui.dmprereport

interface DMPreviewReportNav {
    fun onSubmitSuccess(reportUrl: String)
    fun onSubmitFail(msg: String?)
}
