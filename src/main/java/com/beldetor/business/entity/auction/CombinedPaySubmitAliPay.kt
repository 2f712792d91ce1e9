/*
 * Result of the aliPay submission: a success code that starts at 0 and an order string that may be
 * null.
 */
package com.beldetor.business.entity.auction

class CombinedPaySubmitAliPay {
    var success : Int = 0 //是否成功
    var orderStr : String? = null //订单信息
}
