/*
 * Pairs an auction session ID with a dealer ID for monitoring; both default to 0.
 */
package com.beldetor.business.dto.auction

class XxpSessionCarDetailBidHallMonitoringRequest {
    var auctionSessionID: Int = 0
    var dealerID: Int = 0
}
