/*
 * Holds one deposit breakdown: the deposit, the amount, the balance to top up and the amount
 * already paid, plus optional sVip product details. When isIncludeSVip is 0, the sVip amount is 0
 * and its text fields stay null.
 */
package com.beldetor.business.entity.auction

//获取保证金信息

class CWDealerPayDepositGetDetail {

    //客户保证金
    var dealerDeposit: Double = 0.toDouble()
    //金额
    var amount: Double = 0.toDouble()
    //需充值余额
    var balance: Double = 0.toDouble()
    //已缴纳保证金
    var payDealerDeposit: Double = 0.toDouble()
    //是否有sVip（0：没有，1：有）
    var isIncludeSVip: Int = 0
    //sVip总价，没有sVip时填零
    var sVipAmount: Double = 0.toDouble()
    //sVip产品Code，没有sVip时留空
    var sVipCode: String? = null
    //sVip产品名称，没有sVip时留空
    var sVipCodeName: String? = null
    //sVip法律权益书内容，没有sVip时留空
    var sVipLegalRight: String? = null

    /**
     * These are bean-style getIsIncludeSVip/setIsIncludeSVip accessors over the same field.
     */
    fun getIsIncludeSVip(): Int = isIncludeSVip

    fun setIsIncludeSVip(isIncludeSVip: Int) {
        this.isIncludeSVip = isIncludeSVip
    }
}
