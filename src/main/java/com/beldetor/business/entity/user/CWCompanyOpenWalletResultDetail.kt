package com.beldetor.business.entity.user

/**
 * 企业开号信息（结果查看）
 */
class CWCompanyOpenWalletResultDetail {
    /**
     * 提交申请须知（空，则不显示）
     */
    var explain1: String? = null
    /**
     *企业名称
     */
    var orgName: String? = null
    /**
     * 法人身份证号
     */
    var orgLegalIdNumber: String? = null
    /**
     *营业执照附件
     */
    var businessLicenceImgZ: String? = null
    /**
     *委托书附件
     */
    var standingOrderImg: String? = null

    /**
     * 申请状态（审核中、审核成功、审核失败）
     */
    var applyStatus = 0
    /**
     * 申请状态名称（审核中、审核成功、审核失败）
     */
    var applyStatusName: String? = null
    /**
     * 申请时间
     */
    var applyTime: String? = null
    /**
     * 备注
     */
    var applyRemark: String? = null
}
