/*
 * Wraps a single dealer ID for a garage query; it defaults to 0.
 */
package com.beldetor.business.dto.auction

class CWDealerConsignGetMyGarageRequest {

    var dealerID:Int = 0 /// 经销商ID

}
