package com.beldetor.business.entity.user

/**
 * 企业开号信息(新增)
 */
class CWCompanyOpenWalletBeginDetail {
    /**
     * 提示说明信息
     */
    var explain1: String? = null
    /**
     *补充提示说明信息
     */
    var explain2: String? = null
    /**
     *企业名称
     */
    var orgName: String? = null
    /**
     *法人身份证号
     */
    var orgLegalIdNumber: String? = null
    /**
     * 用户身份证号
     */
    var idNumber: String? = null
    /**
     * 用户真实名称
     */
    var userTrueName: String? = null
    /**
     *营业执照附件正本
     */
    var businessLicenceImgZ: String? = null
    /**
     *委托书附件
     */
    var standingOrderImg: String? = null
}
