/*
 * Wraps a nullable car item list together with a source type code and a status code.
 */
package com.beldetor.business.entity.auction

class CWPushAccurateDealerGetCar{
    var carList: ArrayList<CWPushAccurateDealerGetCarItem>? = null
    var sourceType : Int = 0 //来源类型
    var paType : Int = 0 //精准找车状态
}
