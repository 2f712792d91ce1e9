package com.beldetor.business.dto.live

/**
 * A null liveStatus means unset, which differs from 0 meaning ended.
 */
class CWQueryLiveRoomRequest {

//    关键字 直播间ID或者直播间名称
    var keyWords: String? = null

//    聊天室appID
    var appID: String? = null

//    直播状态 0，已结束 1，直播中 2，预告
    var liveStatus: Int? = null

}
