package com.beldetor.business.dto.live

/**
 * Every field is nullable and starts null; set only those a query needs.
 */
class CWProductItemRequest {
    //直播间ID
    var liveRoomID: Int? = null

    //直播间liveID
    var liveID: String? = null

    //登录用户ID
    var loginUserID: String? = null

    //关键字 车源流水号或者车商名称
    var keyWords: String? = null

    //商品ID
    var productItemID: Int? = null
}
