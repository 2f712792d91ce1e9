/*
 * Request body batching CWClickEventLog entries with a Long localLastId that defaults to zero.
 */
package com.beldetor.business.dto.user

import com.beldetor.business.util.buryingpoint.CWClickEventLog

class CWUserEventLogRequest {
    var localLastId: Long = 0

    var eventList: List<CWClickEventLog>? = null
}
