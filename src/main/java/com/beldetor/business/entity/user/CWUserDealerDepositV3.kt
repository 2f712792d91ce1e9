/*
 * Holds a dealer's deposit summary: the total, frozen and available balances per deposit kind,
 * bank details, refund notes and Int isShow/isBtn flags that decide which parts appear. There is
 * no logic; every amount starts at 0.0 and every flag at 0. The class is Serializable and declares
 * no serialVersionUID, so the JVM derives one from its members, and adding, removing or retyping a
 * field makes instances serialized before the change fail to load.
 */
package com.beldetor.business.entity.user

import java.io.Serializable

class CWUserDealerDepositV3 : Serializable {
    var depositTotal: Double = 0.0
    var isShowLsGhDeposit: Int = 0
    var lsGhDeposit: Double = 0.0
    var isShowPtDeposit: Int = 0
    /**
     * Frozen and balance amounts are separate fields, and nothing here checks that they add up to
     * ptDeposit or depositTotal.
     */
    var ptDepositFreeze: Double = 0.0
    var ptDepositBalance: Double = 0.0
    var isShowDepositBuy: Int = 0
    var depositBuyFreeze: Double = 0.0
    var depositBuyBalance: Double = 0.0
    var isShowBank: Int = 0
    var bankNo: String? = null
    var bankKhName: String? = null
    var isBtnDepositBuyPay: Int = 0
    var depositBuyApplyFor: Double = 0.0
    var refundCue: String? = null
    var ptRefundCue: String? = null
    /**
     * 判断支持支付保证金的字段本质是支持保证金充值
     */
    var isOnLinePayDeposit: Int = 0
    /**
     * 销售经理电话号码
     */
    var institutionTel: String? = null

    var ptDeposit: Double = 0.0
    var ptDepositExplain: String? = null
    var depositBuy: Double = 0.0
    var bankName: String? = null

    // getIsX/setIsX accessors next to the property's own isX()/setX()
    fun getIsBtnDepositBuyPay(): Int = isBtnDepositBuyPay

    fun setIsBtnDepositBuyPay(isBtnDepositBuyPay: Int) {
        this.isBtnDepositBuyPay = isBtnDepositBuyPay
    }

    fun getIsShowDepositBuy(): Int = isShowDepositBuy

    fun setIsShowDepositBuy(isShowDepositBuy: Int) {
        this.isShowDepositBuy = isShowDepositBuy
    }

    fun getIsOnLinePayDeposit(): Int = isOnLinePayDeposit

    fun setIsOnLinePayDeposit(isOnLinePayDeposit: Int) {
        this.isOnLinePayDeposit = isOnLinePayDeposit
    }

    fun getIsShowBank(): Int = isShowBank

    fun setIsShowBank(isShowBank: Int) {
        this.isShowBank = isShowBank
    }

    fun getIsShowPtDeposit(): Int = isShowPtDeposit

    fun setIsShowPtDeposit(isShowPtDeposit: Int) {
        this.isShowPtDeposit = isShowPtDeposit
    }

    fun getIsShowLsGhDeposit(): Int = isShowLsGhDeposit

    fun setIsShowLsGhDeposit(isShowLsGhDeposit: Int) {
        this.isShowLsGhDeposit = isShowLsGhDeposit
    }
}
