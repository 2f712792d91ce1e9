/*
 * DMPreviewReportVM.submit fills carId here and sends it to submit the report.
 */
package com.beldetor.detection.data.request.detection

/**
 * 提交检测报告：车辆id
 */
class DetectionReportRequest {
    var carId: String? = null
}
