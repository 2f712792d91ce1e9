/*
 * Mutable model holding an auction item's session, maximum price, price end time and an integer
 * update flag.
 */
package com.beldetor.business.entity.auction

class MaxPriceTimeRectifyModel {
    //竞拍ID
    var auctionItemID = 0
    var auctionSessionID:Int = 0
    var maxPrice:Double = 0.0
    var mpEndTime:String? = null
    var isUpdate: Int = 0

    // Bean-style accessors alongside the property's isUpdate()/setUpdate()
    fun getIsUpdate(): Int {
        return isUpdate
    }

    /**
     * Writes the same backing field as the property's own setter, so both routes agree.
     */
    fun setIsUpdate(isUpdate: Int) {
        this.isUpdate = isUpdate
    }
}
