/*
 * Holds one item's monitoring snapshot: the user's own prices, fees and bid rank, beside the same
 * timing, status and top-price fields as CWAuctionGetStatus. Every field is mutable and starts at
 * zero or null, so a fresh instance reads isValid 0 (invalid) and rank 0.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

//竞拍监控
class CWAuctionMonitoring : Serializable {


    //竞拍车辆ID
    var auctionItemID: Int = 0
    //我的采购价
    var myBuyPrice: Double = 0.toDouble()
    //我的竞拍价
    var myBidPrice: Double = 0.toDouble()
    //我的佣金
    var myCommission: Double = 0.toDouble()
    //我的手续费
    var myPoundage: Double = 0.toDouble()
    //我的竞拍价排名
    var myBidPriceRank: Int = 0
    //是否有效（1表示有效，其他值无效）
    var isValid: Int = 0
    //剩余秒时间戳
    var surplusSeconds: Int = 0
    //是否显示提示
    var showCjpApTs: Int = 0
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
    //警示灯2
    var warningLamp2: Int = 0

    /**
     * Adds getIsValid/setIsValid beside Kotlin's generated isValid()/setValid() accessors, and all
     * of them reach the one field.
     */
    fun getIsValid(): Int = isValid

    fun setIsValid(isValid: Int) {
        this.isValid = isValid
    }
}
