/*
 * One session entry with its name, car count, IDs, type codes and start time.
 */
package com.beldetor.business.entity.home

class CWSessionHallShortSession {
    var sessionName : String? = null
    var carCount : Int = 0
    var auctionSessionID : Int = 0
    var dbpAuctionItemID : Int = 0
    var auctionType : Int = 0
    var sessionType : Int = 0
    var isGhs : Int = 0
    /**
     * Kotlin names the JVM accessors of isGhs and isRed isGhs()/setGhs(), so these add
     * getIsX/setIsX names.
     */
    fun getIsGhs() : Int {return  isGhs}
    fun setIsGhs(isGhs : Int) { this.isGhs = isGhs}
    var isRed : Int = 0
    fun getIsRed() : Int {return  isRed}
    fun setIsRed(isRed : Int) { this.isRed = isRed}
    var startTimeValue : String? = null
}
