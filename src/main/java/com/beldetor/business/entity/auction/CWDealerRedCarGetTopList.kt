package com.beldetor.business.entity.auction

import java.io.Serializable

//查询红马甲首页车辆
class CWDealerRedCarGetTopList : Serializable {

    //车辆ID
    var auctionItemID: Int = 0
    //车名
    var carName: String? = null
    //车级别(根据车型级别填写，如：紧凑型车)
    var carLevel: String? = null
    //首次上牌时间
    var plateFirstDate: String? = null
    //表显里程
    var km: Int = 0
    //图片地址
    var primaryImgPath: String? = null
    //上牌地点
    var plate: String? = null
    //车辆状态名称
    var paCarStatusName: String? = null
    //车辆状态
    var paCarStatus: Int = 0
    //车来源
    var sourceType: Int = 0

    //价格
    var carPrice: Double = 0.toDouble()
}
