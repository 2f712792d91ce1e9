/*
 * Carries one bid on an auction item as mutable fields with zero or null defaults, including where
 * the bid came from and whether it persists.
 */
package com.beldetor.business.dto.auction

class CWAuctionWtBidPriceRequest {
   var auctionItemID :Int = 0  //拍品ID
   var bidPrice :Double = 0.0  //出价
   var dealerID :Int = 0  //竞买人或者竞买市场ID
   var cityName :String? = null  //城市名称

   /**
    * 出价来源：0,1
    * 说明：0=手机端
    */
   var requestSource :String? = null

   /**
    * 出价终端类型：安卓、iPad，电脑，IOS，微信
    * （1=安卓,2=iPad,3=电脑,4=IOS,5=微信)
    */
    var deviceTypeDetail :String? = null

   /**
    * 客户端网络IP
    */
   var clientIP :String? = null

   /**
    * 是否持久化挂牌出价
    * （0=非持久化出价，1=持久化出价）
    */
var isPersistInBid:Int = 0

   /**
    * Adds JavaBean-style names beside Kotlin's isPersistInBid()/setPersistInBid() accessors for
    * this property.
    */
   fun getIsPersistInBid(): Int = isPersistInBid

   fun setIsPersistInBid(isPersistInBid: Int) {
      this.isPersistInBid = isPersistInBid
   }
}
