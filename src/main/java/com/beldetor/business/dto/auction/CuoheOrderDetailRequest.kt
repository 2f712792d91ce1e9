/*
 * Holds nullable auction item and institution IDs for an order detail lookup.
 */
package com.beldetor.business.dto.auction

class CuoheOrderDetailRequest {
    var auctionItemID: Int? = null

    var institutionID: Int? = null
}
