/*
 * Identifies a dealer, an auction item and a session for monitoring, plus an optional origin tag
 * that defaults to null.
 */
package com.beldetor.business.dto.auction

class CWAuctionMonitoringRequest {
    var dealerID:Int = 0
    var auctionItemID:Int = 0
    var auctionSessionID:Int = 0
    var sourceFrom:String? = null //来源，如果从APP拍卖流程列表项中跳转到监控项，值为APP_LIST，如果从APP车辆详情页跳转到监控项，值为APP_AC_INFO
}
