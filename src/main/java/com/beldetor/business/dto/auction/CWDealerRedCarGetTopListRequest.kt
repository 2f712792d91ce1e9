/*
 * Holds how many cars to fetch; the count defaults to 0 when unset.
 */
package com.beldetor.business.dto.auction

class CWDealerRedCarGetTopListRequest {
    var takeNum:Int = 0 //获取车辆数量
}
