/*
 * Body sent by DMIntroVM.start; both ids pass through unchecked and may be null.
 */
package com.beldetor.detection.data.request.detection

/**
 * 综合描述：车辆id，检测模板id
 */
class DetectionRemarkRequest {
    var carId: String? = null
    var mapId: String? = null
}
