/*
 * Serializable penalty part. The card ticket amount is an Int, while the penalty amount is a
 * Double.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

class CombinedPayDetailV2Penalty : Serializable {
    var amount : Double = 0.0 //罚款金额
    var dealerCardTicketID : Int = 0 //卡券ID
    var cardTicketAmount : Int = 0 //卡券金额
}
