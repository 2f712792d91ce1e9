/*
 * Holds one enterprise certification record, with its status as an int code and a display name, a
 * record id, times and reasons as strings, and a button flag.
 */
package com.beldetor.business.entity.user

/** 获取我的认证信息返回 model  */
class CWAuctionIdentityGetAllDetailQyRzz {
    var companyName //企业名称
            : String? = null
    var businessLicence //营业执照编码
            : String? = null
    var qyStatusName //状态
            : String? = null
    var createTime //认证时间
            : String? = null
    var message //异常原因
            : String? = null
    /**
     * Defaults to 0, as institutionID does, when no value is set.
     */
    var qyStatus //审核状态
            = 0
    var institutionID //认证记录id
            = 0
    var applyRemark //驳回原因
            : String? = null
    var isBtnCxrz //按钮是否显示
            = 0

    fun getIsBtnCxrz(): Int = isBtnCxrz

    fun setIsBtnCxrz(isBtnCxrz: Int) {
        this.isBtnCxrz = isBtnCxrz
    }
}
