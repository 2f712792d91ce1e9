/*
 * Pairs an integer source type, zero by default, with a nullable JSON parameter string.
 */
package com.beldetor.business.dto.common

/**
 * 统计点击下载请求对象
 */
class CWStatisticsHitsRequest {
    var sourceType: Int = 0
    var jsonParam: String? = null
}
