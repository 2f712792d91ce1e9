/*
 * Request body holding one nullable faceID string, null until the caller assigns it.
 */
package com.beldetor.business.dto.user

class CWPersonalFaceAuthSignFlowRequest {
    /**
     * 刷脸认证ID
     */
    var faceID: String? = null
}
