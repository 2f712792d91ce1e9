package com.beldetor.business.dto.live

/**
 * 请求对象
 */
class CWCreateLiveUserRequest {
    /** 聊天室appID */
    var appID: String? = null
    /** 房间ID */
    var roomID: String? = null
    /** 直播间liveID */
    var liveID: String? = null
    /** 装载聊天室用户ID */
    var liveUserID: String? = null
    /** 装载聊天室用户昵称 */
    var liveUserNickName: String? = null
    /** 用户来源 */
    var source: String? = null
    /** 来源ID */
    var sourceID: String? = null
    /** 设备标识 */
    var deviceID: String? = null
    /**  状态 1.正常 2退出用户*/
    var userStatus: Int? = null
    /**
     * 退出时间
     */
    var leaveTime: String? = null
}
