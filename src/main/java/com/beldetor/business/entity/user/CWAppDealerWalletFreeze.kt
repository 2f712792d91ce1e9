/*
 * Holds one wallet freeze record: the amount, freeze and unfreeze times as strings, a type code
 * with its display name, a status and a remark.
 */
package com.beldetor.business.entity.user

import java.io.Serializable

//  收支明细 - 冻结记录
class CWAppDealerWalletFreeze : Serializable {
    var dealerWalletFreezeID = 0
    var amount: Double = 0.0
    var freezeTime: String? = null
    var unfreezeTime: String? = null

    // 冻结类型
    var freezeType = 0

    // 冻结类型名称
    var freezeTypeName: String? = null

    // 状态
    var status = 0
    var remark: String? = null
}
