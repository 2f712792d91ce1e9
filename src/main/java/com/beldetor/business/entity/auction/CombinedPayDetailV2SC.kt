/*
 * Serializable service-charge part carrying session and item IDs, the fee amounts, two 0/1 flags
 * and a card ticket. The amounts are Double while cardTicketAmount is Int, so arithmetic that
 * mixes them widens to Double.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

class CombinedPayDetailV2SC : Serializable {
    var auctionSessionID : Int = 0
    var auctionItemID : Int = 0
    var scAmount : Double = 0.0 //服务费
    var payAmount : Double = 0.0 //合计待支付金额
    var transferFee : Double = 0.0 //过户费
    var transferShAmount : Double = 0.0
    var transferDeposit : Double = 0.0 //过户保证金
    var jmTransferDeposit : Double = 0.0 //减免金额
    var isKjg : Int = 0
    /**
     * Forwards to isKjg; only isKjg is stored.
     */
    var IsKjg : Int
        get() = isKjg
        set(value) {
            isKjg = value
        }
    var isShowAliPay : Int = 0 //是否显示支付宝支付
    var IsShowAliPay : Int
        get() = isShowAliPay
        set(value) {
            isShowAliPay = value
        }
    var depositAmount : Double = 0.0 //保证金
    var ptScAmount : Double = 0.0
    var synthAmount : Double = 0.0
    var dealerCardTicketID : Int = 0 //卡券ID
    var cardTicketAmount : Int = 0 //卡券金额
}
