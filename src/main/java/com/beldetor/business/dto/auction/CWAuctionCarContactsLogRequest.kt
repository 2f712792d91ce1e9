/*
 * Records a dealer, an auction item and a flag saying whether contact details were viewed or
 * called.
 */
package com.beldetor.business.dto.auction

class CWAuctionCarContactsLogRequest {
    var dealerID: Int = 0
    var auctionItemID: Int = 0
    var isCall: Int = 0 //是否拨打电话（0=查看，1=拨打）

    /**
     * Adds getIsCall/setIsCall names beside Kotlin's own isCall()/setCall() accessors for this
     * property.
     */
    fun getIsCall(): Int = isCall

    fun setIsCall(isCall: Int) {
        this.isCall = isCall
    }
}
