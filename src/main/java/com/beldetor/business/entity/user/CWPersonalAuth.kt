/*
 * Holds the reply to a personal authorisation step: Int flags for success, an earlier
 * authorisation and whether a new flowId must be fetched, plus the account id, flow id and failure
 * text.
 */
package com.beldetor.business.entity.user

class CWPersonalAuth {
    //是否已授权 1:已认证，0:未认证
    var isHistoryFlow: Int = 0

    //操作成功或失败 1:成功，0:失败
    var isSuccess: Int = 0
    var accountId: String? = null

    //成功：（作废）认证链接 失败：返回错误信息
    var failMsg: String? = null
    var flowId: String? = null

    //是否重新获取授权认证编号 1:是，0:否（但实际是，为1，重新获取授权码flowId；为0，继续调起个人实名认证；所以这个is字段含义理解成"授权获取链接"会更好）
    var isAgainAuth: Int = 0

    // getIsX/setIsX accessors next to the property's own isX()/setX()
    fun getIsSuccess(): Int = isSuccess

    /**
     * Writes the same field that the Kotlin accessors of isSuccess use, so either route changes
     * one shared value.
     */
    fun setIsSuccess(isSuccess: Int) {
        this.isSuccess = isSuccess
    }

    fun getIsHistoryFlow(): Int = isHistoryFlow

    fun setIsHistoryFlow(isHistoryFlow: Int) {
        this.isHistoryFlow = isHistoryFlow
    }

    fun getIsAgainAuth(): Int = isAgainAuth

    fun setIsAgainAuth(isAgainAuth: Int) {
        this.isAgainAuth = isAgainAuth
    }
}
