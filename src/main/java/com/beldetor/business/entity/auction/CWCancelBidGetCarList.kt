/*
 * Describes one row of a car list: identity, description, prices, view count, and a button state
 * given by isBtn and btnText. The class extends CWListType, and the companion holds three distinct
 * row codes, 1, 2 and 3, for vehicle, non-vehicle and separator entries.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

class CWCancelBidGetCarList : CWListType() {
    var auctionItemID: Int = 0
    //竞拍编号
    var auctionCarNo: String? = null
    //竞拍类型
    var auctionType: Int = 0
    //车名（品牌、车系、车型）
    var carName: String? = null
    //车级别(按照车型级别进行填写）
    var carLevel: String? = null
    //首次上牌时间
    var plateFirstDate: String? = null
    //表显里程
    var km: Int = 0
    //图片路径
    var primaryImgPath: String? = null
    //上牌地点
    var plate: String? = null
    //城市名称
    var cfdCityName: String? = null
    //实际结束竞拍时间或竞拍结束时间
    var realEndTime: String? = null
    //我的出价
    var myBidPrice: Double = 0.toDouble()
    //最低价
    var minPrice: Double = 0.toDouble()
    //最高价
    var maxPrice: Double = 0.toDouble()
    //浏览次数
    var hitsCount: Int = 0
    //机构ID
    var institutionID: Int = 0

    var isBtn: Int = 0

    var btnText: String? = null

    /**
     * These bean-style accessors read and write the isBtn property, so both paths share one field,
     * which is 0 until set.
     */
    fun getIsBtn(): Int = isBtn

    fun setIsBtn(isBtn: Int) {
        this.isBtn = isBtn
    }

    companion object {

        const val ITEM_VEHICLE = 1
        const val ITEM_NONE_VEHICLE = 2
        const val ITEM_SEPARATOR = 3
    }
}
