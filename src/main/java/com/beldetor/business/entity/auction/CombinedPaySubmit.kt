/*
 * Submission result that may carry an aliPay or wxPay payload, both null by default, plus a 0/1
 * flag for going to the pickup code page.
 */
package com.beldetor.business.entity.auction

class CombinedPaySubmit {
    var isGoTiCheCode : Int = 0 //是否跳转到提车码页面, 0:否,1:是
    /**
     * Stores nothing; it is an alias for isGoTiCheCode.
     */
    var IsGoTiCheCode : Int
        get() = isGoTiCheCode
        set(value) {
            isGoTiCheCode = value
        }
    var aliPay : CombinedPaySubmitAliPay? = null
    var wxPay : CombinedPaySubmitWXPay? = null
}
