package com.beldetor.common.base.network2.entity

/**
 * The detection servers' answer: an error code (401 when the token is no longer valid) and the
 * data asked for.
 */
class APIResponse<T> {
    var errorcode: Int = 0
    var data: T? = null
}
