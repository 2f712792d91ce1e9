/*
 * Plain holder for a product item ID and login user ID.
 */
package com.beldetor.business.dto.live

class CWProductBrowseRequest {
    var productItemID: Int? = null
    var loginUserID: String? = null
}
