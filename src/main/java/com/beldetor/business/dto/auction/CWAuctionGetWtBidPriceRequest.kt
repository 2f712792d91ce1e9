/*
 * Names the bidder and the auction item whose bid price is requested; both IDs default to 0.
 */
package com.beldetor.business.dto.auction

class CWAuctionGetWtBidPriceRequest {
    var dealerID :Int = 0  //竞买人ID
    var auctionItemID :Int = 0  //拍品ID

}
