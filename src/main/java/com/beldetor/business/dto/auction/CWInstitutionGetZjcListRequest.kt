/*
 * Wraps one dealer institution ID for a list query; it defaults to 0.
 */
package com.beldetor.business.dto.auction

class CWInstitutionGetZjcListRequest {
    var dealerInstitutionID:Int = 0
}
