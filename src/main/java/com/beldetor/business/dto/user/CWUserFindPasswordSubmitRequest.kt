/*
 * Request body holding nullable safetyKey and password strings, both null until assigned.
 */
package com.beldetor.business.dto.user

class CWUserFindPasswordSubmitRequest {
    //安全key
    var safetyKey: String? = null

    //密码
    var password: String? = null
}
