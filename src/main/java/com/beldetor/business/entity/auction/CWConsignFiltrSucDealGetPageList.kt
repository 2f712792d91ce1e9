/*
 * Holds one completed deal's car summary, its final price, the isAllowConsignZp flag and the VIN,
 * as mutable fields with zero or null defaults.
 */
package com.beldetor.business.entity.auction

//获取已成交竞拍车辆信息
class CWConsignFiltrSucDealGetPageList {

    //竞拍车辆ID
    var auctionItemID: Int = 0
    //图片地址
    var primaryImgPath: String? = null
    //车辆名称
    var carName: String? = null
    //上牌地点
    var plate: String? = null
    //首次上牌时间
    var plateFirstDate: String? = null
    //表显里程
    var km: Int = 0
    //成交价
    var curPrice: Double = 0.toDouble()
    //是否允许转至置换（1允许，其它不允许）
    var isAllowConsignZp: Int = 0
    //VIN码
    var vin: String? = null

    /**
     * These accessors read and write the property directly; an unset flag reads 0, which is not 1,
     * so it counts as not allowed.
     */
    fun getIsAllowConsignZp(): Int = isAllowConsignZp

    fun setIsAllowConsignZp(isAllowConsignZp: Int) {
        this.isAllowConsignZp = isAllowConsignZp
    }
}
