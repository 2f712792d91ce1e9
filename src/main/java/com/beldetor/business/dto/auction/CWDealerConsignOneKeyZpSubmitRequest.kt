/*
 * Wraps a single auction item ID for a submission; it defaults to 0.
 */
package com.beldetor.business.dto.auction

class CWDealerConsignOneKeyZpSubmitRequest {

    var auctionItemID: Int = 0

}
