package com.beldetor.business.entity.user

/**
 * The status codes differ. realNameStatus uses -1 failed, 0 not submitted and 1 passed.
 * depositStatus adds -1 for not used. btnStatus uses 1 show and 2 hide, so its default 0 matches
 * neither.
 */
class CWDealerConsignSignContractGetDetail {
    /**
     * 用户id
     */
    var dealerID = 0
    /**
     * 姓名/企业名称
     */
    var realName: String? = null
    /**
     * 实名验证状态 0：未提交	1：已通过	-1：未通过
     */
    var realNameStatus = 0
    /**
     * 保证金缴纳状态： -1：未使用	0：未缴纳	1：已缴纳
     */
    var depositStatus = 0
    /**
     * 保证金缴纳金额
     */
    var depositAmount = 0.0
    /**
     * 保证金缴纳说明
     */
    var depositExplain: String? = null
    /**
     * 省
     */
    var provinceName: String? = null
    /**
     * 市
     */
    var cityName: String? = null
    /**
     * 区
     */
    var areaName: String? = null
    /**
     * 街道地址
     */
    var address: String? = null
    /**
     * 收款银行账号
     */
    var bankNo: String? = null
    /**
     * 收款银行开户名
     */
    var bankKhName: String? = null
    /**
     * 收款银行名称
     */
    var bankName: String? = null
    /**
     * 站点电话
     */
    var siteTel: String? = null
    /**
     * 签署按钮状态： 1：展示	2：不展示
     */
    var btnStatus = 0
}
