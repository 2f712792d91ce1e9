/*
 * Serializable detail holder with SVIP fields, a B-car total and an optional list of ordinary
 * deposit tiers. Each isX flag has an IsX twin that reads and writes the same field, so setting
 * either name changes one value.
 */
package com.beldetor.business.entity.auction

import java.io.Serializable

class CWUpgradesBCGetDetail : Serializable {
    var isUpgrades : Int = 0 //是否开通活动
    /**
     * This property has no storage of its own, so Java serialization writes only isUpgrades.
     */
    var IsUpgrades : Int
        get() = isUpgrades
        set(value) {
            isUpgrades = value
        }
    var isShowSVip : Int = 0 //是否显示SVIP
    var IsShowSVip : Int
        get() = isShowSVip
        set(value) {
            isShowSVip = value
        }
    var sVipCodeName : String? = null //SVIP分组名称
    var sVipAmount : Double = 0.0 //SVIP费用
    var sVipLegalRight : String? = null //SVIP权益
    var sVipCode : String? = null //SVIP等级
    var totalBCarSum : Int = 0 //B车总数量
    var isShowPtDeposit : Int = 0 //是否显示普通定金
    var IsShowPtDeposit : Int
        get() = isShowPtDeposit
        set(value) {
            isShowPtDeposit = value
        }
    var ptDepositAmountList : ArrayList<CWUpgradesBCGetDetailPtDeposit>? = null //普通定金
}
