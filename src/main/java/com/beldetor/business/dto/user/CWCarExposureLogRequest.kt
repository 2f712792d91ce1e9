/*
 * Request body batching ExposureData entries in an ArrayList alongside a Long localLastId that
 * defaults to zero.
 */
package com.beldetor.business.dto.user

import com.beldetor.library.util.exposure.entity.ExposureData

/**
 * 车辆曝光日志
 */
class CWCarExposureLogRequest {
    var localLastId: Long = 0

    var logList: ArrayList<ExposureData>? = null
}
