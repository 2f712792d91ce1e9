package com.beldetor.business.entity.user

/** 获取我的认证信息返回 model  */
class CWAuctionIdentityGetAllDetailGr {
    /**
     * Image fields are plain strings; nothing here fetches or checks them.
     */
    var title //individual：个人认证
            : String? = null
    var name //账户姓名
            : String? = null
    var idNum //身份证
            : String? = null
    var idImgZ //身份证 正
            : String? = null
    var idImgF //身份证反
            : String? = null
    var idImgP //手持身份证
            : String? = null
}
