/*
 * Runs an API call on the IO dispatcher and returns its response, turning errorcode 401 into a
 * TokenInvalidException that callers can catch apart from other responses.
 */
package com.beldetor.common.base.network2

import com.beldetor.common.base.network2.entity.APIResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {
    class TokenInvalidException(msg: String = "token invalid") : Exception(msg)

    @Throws(TokenInvalidException::class)
    suspend fun <T> apiRequest(call: suspend () -> APIResponse<T>): APIResponse<T> {
        val response = withContext(Dispatchers.IO) { call() }
        if (response.errorcode == 401) {
            throw TokenInvalidException()
        }
        return response
    }
}
