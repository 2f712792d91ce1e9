/*
 * Holds face-authentication data: a face id, two URLs, an expiry and localFaceType, which starts
 * at 2.
 */
package com.beldetor.business.entity.user

class CWPersonalFaceAuthModel {
    var localFaceType: Int = 2

    /**
     * 过期时间
     */
    var expire: Int = 0
    var faceID: String? = null
    var originalUrl: String? = null
    var authUrl: String? = null
}
