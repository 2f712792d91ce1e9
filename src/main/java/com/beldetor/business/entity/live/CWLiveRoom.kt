/*
 * Describes one live room as a list entry: identifiers, titles, cover and logo, status and type
 * codes with their names, and the linked session's times and car count. Most fields are nullable
 * and start as null; carNum, sessionType and dbpAuctionItemID are plain Ints starting at 0.
 */
package com.beldetor.business.entity.live

import com.aliyun.auiappserver.model.CWListType

class CWLiveRoom : CWListType() {
    var liveRoomID: Int? = null
    var appID: String? = null
    var liveID: String? = null
    var roomID: String? = null
    var liveRoomName: String? = null
    var liveStartTime: String? = null
    var liveEndTime: String? = null
    var timeTitle: String? = null
    var timeTitle2: String? = null
    var coverImg: String? = null
    var liveStatus: Int? = null
    var sort: Int? = null
    var roomType: Int? = null
    var roomTypeName: String? = null
    var liveStatusName: String? = null
    var sessionName: String? = null
    var sessionTypeName: String? = null
    var auctionType: Int? = null
    var auctionTypeName: String? = null
    var sessionTimeTitle: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var carNum = 0
    var businessID: Int? = null
    var liveLogo: String? = null
    var sessionType = 0
    var dbpAuctionItemID = 0

    /**
     * 0X01 and 0X02 are hex for 1 and 2, and the two must stay distinct so ITEM_LIVE_ROOM and
     * ITEM_LIVE_ROOM_MORE can be told apart.
     */
    companion object{
        const val ITEM_LIVE_ROOM = 0X01
        const val ITEM_LIVE_ROOM_MORE = 0X02
    }

}
