/*
 * Pairs an auction session ID with a dealer ID as parameters; both default to 0.
 */
package com.beldetor.business.dto.auction

class XxpSessionCarDetailBidHallParamRequest {
    var auctionSessionID: Int = 0
    var dealerID: Int = 0
}
