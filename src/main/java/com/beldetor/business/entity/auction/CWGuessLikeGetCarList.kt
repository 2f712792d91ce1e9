/*
 * Plain mutable holder for one auction car listing. Numbers default to zero and text defaults to
 * null until a value is assigned.
 */
package com.beldetor.business.entity.auction

class CWGuessLikeGetCarList{
    var auctionItemID : Int = 0
    var primaryImgPath : String? = null //主图地址
    var carName : String? = null
    var plateFirstDate : String? = null
    var km : Int = 0
    var minPrice : Double = 0.0 //起拍价
    var aucitonTimeStatus : Int = 0 //拍卖时间状态
    var aucitonTimeStatusName : String? = null //拍卖时间状态名称
    var auctionType : Int = 0 //拍卖类型
    var apStartTime : String? = null //拍卖时间
    var apEndTime : String? = null //拍卖时间
    var mpStartTime : String? = null
    var mpEndTime : String? = null
    /**
     * An unset value reads as 0, the same as zero seconds remaining.
     */
    var surplusSeconds : Int = 0 //剩余秒数
}
