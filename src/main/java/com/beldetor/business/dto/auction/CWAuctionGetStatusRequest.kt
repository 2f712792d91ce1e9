/*
 * Identifies one auction item and one bidder for a status lookup; both IDs default to 0.
 */
package com.beldetor.business.dto.auction

class CWAuctionGetStatusRequest {
    var auctionItemID :Int = 0  //拍品ID
    var dealerID:Int = 0   //竞买人ID
}
