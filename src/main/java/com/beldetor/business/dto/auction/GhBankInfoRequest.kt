/*
 * Wraps one nullable auction item ID for a bank info request.
 */
package com.beldetor.business.dto.auction

class GhBankInfoRequest {
    var auctionItemID :Int? = null
}
