/*
 * Carries a single nullable invoiceUrl string, null until something assigns it.
 */
package com.beldetor.business.entity.user

class CWInvoiceUrlChangeImg {
    var invoiceUrl: String? = null
}
