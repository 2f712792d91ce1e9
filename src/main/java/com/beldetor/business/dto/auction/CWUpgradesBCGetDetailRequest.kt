/*
 * Names a bidder and an auction item for a detail lookup; both IDs default to 0.
 */
package com.beldetor.business.dto.auction

class CWUpgradesBCGetDetailRequest {
   var dealerID:Int = 0 //竞买人Id
    var auctionItemID:Int = 0 //拍品ID
}
