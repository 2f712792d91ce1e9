/*
 * Request body with a nullable session date string and a nullable list of integer city IDs.
 */
package com.beldetor.business.dto.home

class CWSessionHallShortGetListRequest {
    var sessionDate: String? = null
    var cityIDList: List<Int>? = null
}
