/*
 * Describes one car in a session's bid hall: session timing, car facts, price limits, the caller's
 * own bid, status codes and nested bid, operation and condition records. Its operateList and
 * bidList use the same element types as XxpSessionCarDetailBidHallTab. Its xxpCarStatus, maxPrice,
 * carEndTime and auctionItemID fields reappear in XxpSessionCarDetailBidHallMonitoringModel. All
 * times are strings, so they must be parsed before any comparison.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

import java.util.ArrayList

class XxpSessionCarDetailBidHallModel : CWListType() {

    /**
     * These are distinct Int codes from 1 to 10. Because they are const, each use is inlined at
     * compile time, so changing a value means recompiling its callers, and a new code must not
     * reuse a number.
     */
    companion object {
        const val ITEM_SESSION_DETAIL = 1  //场次


        const val ITEM_LEVEL_OTHER = 2

        const val ITEM_LEVEL_134 = 3

        const val ITEM_LEVEL_235 = 4

        const val ITEM_SEE_DETAIL = 5

        const val ITEM_TAB = 6

        const val ITEM_BID_RECORD = 7

        const val ITEM_STATUS_RECORD = 8

        const val ITEM_BID_STATUS_RECORD_NONE = 9

        const val ITEM_BID_STATUS_RECORD_END = 10
    }

    var liveID: String? = null

    /**
     * 拍场id
     *
     */
    var auctionSessionID = 0

    /**
     * 商品id
     *
     */
    var auctionItemID = 0

    /**
     * 标签，1表示坎经归，2表示现场竞拍
     *
     */
    var sort = 0

    /**
     * 车辆名称
     *
     */
    var carName: String? = null

    /**
     * 主图
     *
     */
    var primaryImgPath: String? = null

    /**
     * 选中车辆编号
     *
     */
    var auctionCarNo: String? = null

    /**
     * 车辆出证日期
     *
     */
    var plateFirstDate: String? = null

    /**
     * 车辆公里数
     *
     */
    var km = 0

    /**
     * 所在城市
     *
     */
    var cfdCityName: String? = null

    /**
     * 车辆结束时间
     *
     */
    var carEndTime: String? = null

    /**
     * 拍卖场次名称
     *
     */
    var sessionName: String? = null

    /**
     * 场次开始时间 (格式：yy-mm-dd hh:mi)
     *
     */
    var sessionStartTime: String? = null

    /**
     * 场次结束时间
     *
     */
    var sessionEndTime: String? = null

    /**
     * 当前最高价
     *
     */
    var maxPrice = 0.0

    /**
     * 最低成交价格
     *
     */
    var minPrice = 0.0

    /**
     * 最低叫价幅度
     *
     */
    var minFareIncrease = 0

    /**
     * 最高佣金
     *
     */
    var maxCommission = 0.0

    /**
     * 是否本地车，异地车：0,本地车：1
     *
     */
    var localAd = 0

    /**
     * 本地车标识
     *
     */
    var isKjg = 0

    /**
     * 我的出价
     *
     */
    var myBidPrice = 0.0

    /**
     * 校验地址
     *
     */
    var chkAddress: String? = null

    /**
     * 竞价大厅详情
     *
     */
    var operateList: ArrayList<XxpSessionCarDetailBidHallOperateItemModel>? = null
    /**
     * Holds the bids for this car, with the same element type as the Tab's bidList. It defaults to
     * null, so readers must treat null and empty the same way.
     */
    var bidList: ArrayList<XxpSessionCarDetailBidHallBidItemModel>? = null

    /**
     * 当前场次图片
     *
     */
    var sessionImgUrl: String? = null

    /**
     * 车况信息
     *
     */
    var carSkeleton: XxpSessionCarDetailBidHallCarCheckModel? = null


    /**
     * 拍卖状态 0临时加价 1、正在竞价 2、待正拍 3、流拍
     *
     */
    var xxpStatus = 0

    /**
     * 车辆状态,0:临时加价，1:竞价中，2:待起拍，3:流拍
     *
     */
    var xxpCarStatus = 0

    /**
     * 拍卖时间是否已到,1:已加价延迟状态，0:无
     *
     */
    var isMpStart = 0

    /**
     * 本地佣金最高封顶
     */
    var maxScAmount = 0.0

    /**
     * Kotlin exposes isKjg as isKjg()/setKjg(), so these explicit methods add getIsKjg/setIsKjg
     * without clashing with the generated names.
     */
    fun getIsKjg(): Int = isKjg

    fun setIsKjg(isKjg: Int) {
        this.isKjg = isKjg
    }

    /**
     * Uses the same accessor pattern as getIsKjg, here for isMpStart.
     */
    fun getIsMpStart(): Int = isMpStart

    fun setIsMpStart(isMpStart: Int) {
        this.isMpStart = isMpStart
    }
}
