package com.beldetor.common.base.network2.entity

/**
 * The detection servers' answer: an error code (401 when the token is no longer valid), the
 * data asked for and the server's message.
 */
class APIResponse<T> {
    var errorcode: Int = 0
    var data: T? = null
    var message: String? = null
}
