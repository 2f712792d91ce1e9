/*
 * Request body with a dealer ID, zero by default, plus two nullable image address strings.
 */
package com.beldetor.business.dto.user

/**
 * 车商开户
 */
class CWCompanyOpenWalletSubmitRequest {
    var dealerID : Int = 0
    //营业执照正面图片地址
    var businessLicenceImgZ : String? = null
    //授权委托书图片地址
    var standingOrderImg : String? = null
}
