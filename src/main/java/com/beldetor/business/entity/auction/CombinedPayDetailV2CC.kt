/*
 * Car-charge part of the payment detail, extending CWListType. Every amount starts at 0.0 and
 * walletStatus starts at 0.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

class CombinedPayDetailV2CC : CWListType() {
    var commission : Double = 0.0 //佣金
    var curPrice : Double = 0.0 //现价
    var totalAmount : Double = 0.0 //合计应付款
    var walletStatus : Int = 0 //钱包状态
    var pmscAmount : Double = 0.0
    var walletBalanceAmont : Double = 0.0 //钱包余额
}
