/*
 * Holds two nullable IDs, for the bidder and the bidding certificate, both null until set.
 */
package com.beldetor.business.dto.auction

class CWCancelBidGetCarListRequest {
   var dealerID:Int? = null //撤回的人的竞拍Id
    var dealerCardTicketID:Int? = null//竞买证ID
}
