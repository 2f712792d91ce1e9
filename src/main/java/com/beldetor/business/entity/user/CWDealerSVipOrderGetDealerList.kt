/*
 * Holds one SVip order: amount, code name, three time strings and two status codes with a status
 * name.
 */
package com.beldetor.business.entity.user

class CWDealerSVipOrderGetDealerList {
    /**
     * Unlike the Int status fields, payAmount is nullable and stays null when no amount is set.
     */
    var payAmount: Double? = null
    var sVipCodeName: String? = null
    var startTime: String? = null
    var expireTime: String? = null
    var completeTime: String? = null
    var sVipStatus: Int = 0
    var sVipStatusName: String? = null
    var status: Int = 0
}
