/*
 * Holds the Wtr update status as a code and a name, the person's name and ID number, and the
 * reject reason.
 */
package com.beldetor.business.entity.user

/** 获取我的认证信息返回 model  */
class CWAuctionIdentityGetAllDetailWtrInfo {
    var updateWtrStatus //状态
            = 0
    var updateWtrStatusName //状态名称
            : String? = null
    var xWtrUserTrueName //委托人姓名
            : String? = null
    var xWtrIDNum //委托人身份证号码
            : String? = null
    var applyRemark //驳回原因
            : String? = null
}
