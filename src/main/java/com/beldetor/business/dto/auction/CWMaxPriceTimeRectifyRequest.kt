/*
 * Mutable holder for an auction item's session, maximum price and maximum-price end time.
 */
package com.beldetor.business.dto.auction

class CWMaxPriceTimeRectifyRequest {
    var auctionSessionID: Int = 0
    var auctionItemID: Int = 0
    var maxPrice: Double = 0.0
    var mpEndTime: String? = null
}
