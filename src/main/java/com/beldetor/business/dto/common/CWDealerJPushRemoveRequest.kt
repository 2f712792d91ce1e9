/*
 * Request body holding a nullable voIp string and a nullable registration_id, both null until set.
 */
package com.beldetor.business.dto.common

class CWDealerJPushRemoveRequest {
    var voIp: String? = null
    var registration_id: String? = null
}
