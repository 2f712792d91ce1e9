package com.beldetor.business.dto.live

/**
 * 请求对象
 */
class CWLiveRoomQueryRequest {
    /** 聊天室appID */
    var appID: String? = null
    /** 房间ID */
    var roomID: String? = null
    /** 直播间liveID */
    var liveID: String? = null
    /**  直播状态 0，已结束 1，直播中 2，预告*/
    var liveStatus: Int? = null
    /**直播间ID */
    var liveRoomID: Int? = null
}
