/*
 * Holds identity detail: personal name and ID, area, city and dealer ids, and enterprise data with
 * licence and image strings. The isArea flag keeps explicit getIs and setIs accessors.
 */
package com.beldetor.business.entity.user

/** 获取拍卖用户实名详情  */
class CWAuctionIdentityGetDetailModel {
    var name: String? = null
    var idNum: String? = null

    // 省
    var isArea = 0

    // 市
    var cityID = 0
    var dealerID = 0

    var companyName: String? = null
    var companyJpName: String? = null
    var companyJpIDnum: String? = null
    var businessLicence: String? = null
    var businessLicenceImgZ: String? = null
    var businessLicenceValidTime: String? = null
    var shopImg: String? = null
    var standingOrderImg: String? = null

    fun getIsArea(): Int = isArea

    fun setIsArea(isArea: Int) {
        this.isArea = isArea
    }
}
