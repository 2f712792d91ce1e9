/*
 * One serializable deposit tier: a B-car count, its fee and a selection flag that starts false.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

class CWUpgradesBCGetDetailPtDeposit : Serializable {
    var bCarSum : Int = 0 //B车数量
    var ptDepositAmount : Double = 0.0 //费用金额
    var localChecked = false
}
