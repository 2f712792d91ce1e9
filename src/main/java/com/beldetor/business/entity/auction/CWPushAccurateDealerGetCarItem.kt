package com.beldetor.business.entity.auction

/**
 * One car in carList; price and km default to 0 until set.
 */
class CWPushAccurateDealerGetCarItem{
    var auctionItemID : Int = 0 //商品ID
    var carPrice : Double = 0.0 //车价
    var paCarStatus : Int = 0 //状态
    var paCarStatusName : String? = null //状态名称
    var km : Int = 0 //公里数
    var plateFirstDate : String? = null //上牌日期
    var primaryImgPath : String? = null //图片
    var carName : String? = null //车源车型名称
}
