/*
 * Holds one operation log entry: its content text and creation time, both nullable strings.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

class XxpSessionCarDetailBidHallOperateItemModel : CWListType() {
    var operateContent: String? = null
    var createTime: String? = null
}
