/*
 * Holds one push-message type with its id, name, explanation and an Int isOpen switch, on top of
 * what CWListType declares.
 */
package com.beldetor.business.entity.user

import com.aliyun.auiappserver.model.CWListType

class CWDealerPushTurnOff : CWListType() {
    var pushMessageTypeID: Int = 0
    var isOpen: Int = 0
    var pushMessageTypeName: String? = null
    var appExplain: String? = null

    // getIsX/setIsX accessors next to the property's own isX()/setX()
    fun getIsOpen(): Int = isOpen

    fun setIsOpen(isOpen: Int) {
        this.isOpen = isOpen
    }
}
