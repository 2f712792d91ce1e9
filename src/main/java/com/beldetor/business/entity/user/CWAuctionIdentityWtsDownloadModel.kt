package com.beldetor.business.entity.user

/** 拍卖入驻 - 领取委托书  */
class CWAuctionIdentityWtsDownloadModel {
    // 委托书URL
    var wtsUrl: String? = null
}
