package com.beldetor.business.entity.auction

import com.beldetor.business.entity.common.CWListType

/**
 * Both fields are raw text; createTime is not parsed into a date.
 */
class XxpSessionCarDetailBidHallOperateItemModel : CWListType() {
    var operateContent: String? = null
    var createTime: String? = null
}
