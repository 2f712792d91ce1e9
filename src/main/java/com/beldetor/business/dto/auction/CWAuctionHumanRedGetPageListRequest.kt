/*
 * Holds page-list query filters; each field is nullable and starts as null, so an unset filter
 * stays null.
 */
package com.beldetor.business.dto.auction

class CWAuctionHumanRedGetPageListRequest {
    var loginUserID: Int? = null // 登录用户标识
    var blackInstitutionIDList: List<Int>? = null // 黑名单机构  (用户1个月内在该机构无投标记录)
    var dealerInstitutionID: Int? = null // 竞买人当前所属的机构ID
}
