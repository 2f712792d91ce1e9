/*
 * Holds the enterprise settlement data: company name, legal person data, licence code, licence
 * validity as a raw value and a display name, and image strings for the licence, shop front and
 * store proof.
 */
package com.beldetor.business.entity.user

/** 获取我的认证信息返回 model  */
class CWAuctionIdentityGetAllDetailQy {
    var title //enterprise：企业入驻
            : String? = null

    // 企业信息
    var companyName //企业名称
            : String? = null
    var companyJpName //法人姓名
            : String? = null
    var companyJpIDnum //法人身份证
            : String? = null
    var businessLicence //营业执照编码
            : String? = null
    var businessLicenceValidTime //营业执照有限期
            : String? = null
    var businessLicenceValidTimeName //营业执照有限期名称
            : String? = null
    var businessLicenceImgZ //营业执照电子版
            : String? = null
    var shopImg //门头照
            : String? = null
    var standingOrderImg //开店铺凭证
            : String? = null
}
