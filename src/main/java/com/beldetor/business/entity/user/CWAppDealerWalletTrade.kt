/*
 * Holds one wallet trade record; unlike the freeze record, its type is a string rather than an int
 * code.
 */
package com.beldetor.business.entity.user

import java.io.Serializable

//  收支明细 - 交易记录
class CWAppDealerWalletTrade : Serializable {
    var dealerWalletTradeID = 0
    var tradeAmount: Double = 0.0
    var createTime: String? = null
    var tradeType: String? = null
    var tradeInfo: String? = null
}
