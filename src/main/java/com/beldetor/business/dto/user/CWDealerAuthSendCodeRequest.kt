/*
 * Request body holding one nullable securityKey string, null until the caller sets it.
 */
package com.beldetor.business.dto.user

class CWDealerAuthSendCodeRequest {
    /**
     * 加密安全验证码，调用超时检查之后返回
     */
    var securityKey: String? = null
}
