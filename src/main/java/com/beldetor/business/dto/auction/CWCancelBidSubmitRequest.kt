/*
 * Holds three nullable IDs for a bid cancellation submission, all null until set.
 */
package com.beldetor.business.dto.auction

class CWCancelBidSubmitRequest {
    var dealerID:Int? = null //撤回的人的竞拍Id
    var dealerCardTicketID:Int? = null//竞买证ID
    var auctionItemID:Int? = null //竞拍号
}
