/*
 * Request body holding only a dealer ID, which stays zero when unset.
 */
package com.beldetor.business.dto.user

class CWAuctionIdentityGetDetailRequest {
    //车商ID
    var dealerID: Int = 0

}
