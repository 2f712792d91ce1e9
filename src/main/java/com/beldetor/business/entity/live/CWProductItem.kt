/*
 * Describes one auction product as a list entry: lot and session identifiers, car details such as
 * name, level, plate, mileage and plate first date, origin province and city, live-room link,
 * sort, top and hit fields, and ready-made title strings. Every field is nullable and starts as
 * null.
 */
package com.beldetor.business.entity.live

import com.aliyun.auiappserver.model.CWListType

class CWProductItem : CWListType() {
    var productItemID: Int? = null
    var auctionCarNo: String? = null
    var auctionSessionID: Int? = null
    var auctionSessionName: String? = null
    var institutionID: Int? = null
    var auctionType: Int? = null
    var minPrice: Double? = null
    var disabled: Int? = null
    var carLevel: String? = null
    var carName: String? = null
    var plateFirstDate: String? = null
    var primaryImgPath: String? = null
    var km: Int? = null
    var plate: String? = null
    var plateTitle: String? = null
    var daBaoPaiType: Int? = null
    var sort: Int? = null
    var cfdProvinceName: String? = null
    var cfdCityName: String? = null
    var liveRoomID: Int? = null
    var auctionItemID: Int? = null
    var liveID: String? = null
    var isTop: Int? = null
    var hitsCount: Int? = null
    var plateFirstDateTitle: String? = null
    var kmTitle: String? = null
    var minPriceTitle: String? = null

    /**
     * Kotlin exposes isTop on the JVM as isTop()/setTop(), so these add getIsTop/setIsTop names
     * and pass the value through unchanged, null included.
     */
    fun getIsTop(): Int? {
        return isTop
    }
    fun setIsTop(isTop: Int?) {
        this.isTop = isTop
    }

    /**
     * ITEM_PRODUCT is 1, written as 0X01 in hex.
     */
    companion object{
        const val ITEM_PRODUCT = 0X01
    }
}
