/*
 * Serializable transfer-deposit part. IsKjg has no storage and reads or writes isKjg, so the two
 * names always agree.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

class CombinedPayDetailV2TD : Serializable {
    var amount : Double = 0.0//过户保证金
    var isKjg : Int = 0
    var IsKjg : Int
        get() = isKjg
        set(value) {
            isKjg = value
        }
    var jmTransferDeposit : Double = 0.0 //减免金额

    var dealerCardTicketID : Int = 0 //卡券ID
    var cardTicketAmount : Int = 0 //卡券金额
}
