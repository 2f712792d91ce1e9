/*
 * Holds one auction item's status snapshot (timing strings, remaining seconds, session type and
 * top price) as mutable fields that start at zero or null until filled.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

//竞拍结束定时获取状态（汽车详情界面）
class CWAuctionGetStatus : Serializable {

    //竞拍车辆ID
    var auctionItemID: Int = 0
    //是否有效（1表示有效，其他值无效）
    var isValid: Int = 0
    //剩余秒时间戳
    var surplusSeconds: Int = 0
    //当前服务器时间
    var nowTime: String? = null
    //自由竞拍开始时间
    var apStartTime: String? = null
    //自由竞拍结束时间
    var apEndTime: String? = null
    //指定竞拍开始时间
    var mpStartTime: String? = null
    //指定竞拍结束时间
    var mpEndTime: String? = null
    //当前场次类型
    var aucitonTimeStatus: Int = 0
    //场次类型显示名称
    var aucitonTimeStatusName: String? = null
    //当前最高价
    var maxPrice: Double = 0.toDouble()

    /**
     * Kotlin names this property's own JVM accessors isValid() and setValid(), so this explicit
     * pair adds getIsValid/setIsValid over the same field.
     */
    fun getIsValid(): Int = isValid

    fun setIsValid(isValid: Int) {
        this.isValid = isValid
    }
}
