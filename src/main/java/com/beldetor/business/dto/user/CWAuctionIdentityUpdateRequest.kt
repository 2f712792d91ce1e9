package com.beldetor.business.dto.user

/**
 * 车商竞拍权限，营业执照请求
 */
class CWAuctionIdentityUpdateRequest {
    /**
     * 车商ID
     */
    var dealerID: Int = 0
    //营业执照图片Z面
    var businessLicenceImgZ: String? = null
    //授权委托证明图片
    var standingOrderImg: String? = null
    //企业名称
    var companyName: String? = null
    //企业简称
    var companyJpName: String? = null
    //企业信用代码
    var businessLicence: String? = null
//    营业期限 (yyyy-MM-dd)
    var businessLicenceValidTime: String? = null
//    门市照片
    var shopImg: String? = null

}
