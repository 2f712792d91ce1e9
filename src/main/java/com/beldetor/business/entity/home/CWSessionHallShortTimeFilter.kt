/*
 * One date filter with its date, label, session count and isCheck flag, plus bean-style accessors.
 */
package com.beldetor.business.entity.home

class CWSessionHallShortTimeFilter {
    var sessionDate : String? = null
    var sessionDateName : String? = null
    var sessionCount : Int = 0
    var isCheck : Int = 0
    fun getIsCheck() : Int {return  isCheck}
    fun setIsCheck(isCheck : Int) { this.isCheck = isCheck}
}
