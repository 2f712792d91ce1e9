/*
 * Request body batching CWAppViewEventLog entries with a Long localLastTime that defaults to zero.
 */
package com.beldetor.business.dto.user

import com.beldetor.business.util.buryingpoint.CWAppViewEventLog

class CWUserUseLogRequest {
    var localLastTime: Long = 0

    var useTimeList: List<CWAppViewEventLog>? = null
}
