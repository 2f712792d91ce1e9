/*
 * Top-level combined payment detail that nests service-charge, car-charge, penalty and
 * transfer-deposit parts, each null until set, alongside 0/1 flags. Each IsX property stores
 * nothing and forwards to its lowercase isX field. The companion holds five item type numbers, 1
 * to 5, each one different.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

class CombinedPayDetailV2 : CWListType() {
    var isTiCheCode : Int = 0 //是否提车码流程 0：否 1：是
    var IsTiCheCode : Int
        get() = isTiCheCode
        set(value) {
            isTiCheCode = value
        }
    var isNotPay : Int = 0 //是否缺款买断 0：否 1：是
    var IsNotPay : Int
        get() = isNotPay
        set(value) {
            isNotPay = value
        }
    var isIgnoreCcSelect : Int = 0 //是否忽略车款必选 0：否 1：是
    var IsIgnoreCcSelect : Int
        get() = isIgnoreCcSelect
        set(value) {
            isIgnoreCcSelect = value
        }

    var serviceCharge : CombinedPayDetailV2SC? = null
    var carCharge : CombinedPayDetailV2CC? = null
    var penalty : CombinedPayDetailV2Penalty? = null
    var transferDeposit : CombinedPayDetailV2TD? = null
    var isShowCkwyx : Int = 0
    var IsShowCkwyx : Int
        get() = isShowCkwyx
        set(value) {
            isShowCkwyx = value
        }
    var ckwyxAmount : Double = 0.0

    companion object {
        /**
         * These are var, so any code can reassign them at runtime.
         */
        var ITEM_TYPE_HEADER = 1
        var ITEM_TYPE_AMOUNT = 2
        var ITEM_TYPE_WALLET = 3
        var ITEM_TYPE_PAY = 4
        var ITEM_TYPE_AMOUNT_DI_KOU = 5
    }
}
