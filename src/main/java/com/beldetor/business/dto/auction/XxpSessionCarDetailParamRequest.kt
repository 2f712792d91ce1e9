/*
 * Pairs an auction session ID with a dealer ID for a car detail query; both default to 0.
 */
package com.beldetor.business.dto.auction

class XxpSessionCarDetailParamRequest {
    var auctionSessionID: Int = 0
    var dealerID: Int = 0
}
