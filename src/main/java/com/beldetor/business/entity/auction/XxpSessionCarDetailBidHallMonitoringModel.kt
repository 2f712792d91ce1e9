/*
 * Holds a small snapshot of one car's status, top price and end time, keyed by auctionItemID, plus
 * a refresh interval. Its status codes match the bid hall model's xxpCarStatus.
 */
package com.beldetor.business.entity.auction

class XxpSessionCarDetailBidHallMonitoringModel {
    /**
     * 车辆状态,0:临时加价，1:竞价中，2:待起拍，3:流拍
     *
     */
    var xxpCarStatus = 0

    /**
     * 当前最高出价
     *
     */
    var maxPrice = 0.0

    /**
     * 拍卖时间
     *
     */
    var carEndTime: String? = null

    /**
     * 商品id
     *
     */
    var auctionItemID = 0

    /**
     * 间隔刷新时间
     *
     */
    var refreshInterval = 0
}
