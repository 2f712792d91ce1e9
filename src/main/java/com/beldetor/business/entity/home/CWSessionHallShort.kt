/*
 * Holds the session hall's date filters and session list; both may be null.
 */
package com.beldetor.business.entity.home

class CWSessionHallShort {
    var timeFilterList : List<CWSessionHallShortTimeFilter>? = null
    var sessionList : List<CWSessionHallShortSession>? = null
}
