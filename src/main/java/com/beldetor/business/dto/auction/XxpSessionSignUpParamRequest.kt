/*
 * Pairs a session and a dealer for sign-up with a deposit freeze flag that defaults to 0.
 */
package com.beldetor.business.dto.auction

class XxpSessionSignUpParamRequest {
    var auctionSessionID: Int = 0
    var dealerID: Int = 0

    /**
     * 是否同意冻结保证金
     * （0=不冻结, 1=冻结）
     */
    var isAgreeFreeze: Int = 0

    /**
     * Adds JavaBean-style names beside Kotlin's isAgreeFreeze()/setAgreeFreeze() accessors.
     */
    fun getIsAgreeFreeze(): Int = isAgreeFreeze

    fun setIsAgreeFreeze(isAgreeFreeze: Int) {
        this.isAgreeFreeze = isAgreeFreeze
    }
}
