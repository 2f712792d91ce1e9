/*
 * Wraps a product item with a code, an optional message type and a room ID.
 */
package com.beldetor.business.entity.live

class CWCustomMsgData {
    var data: CWProductItem? = null
    var code: Int = 0
    var msgType: Int? = null
    var roomID: String? = null

}
