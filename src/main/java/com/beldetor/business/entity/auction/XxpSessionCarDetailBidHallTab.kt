/*
 * Groups the operation and bid lists that also appear on the bid hall model; both default to null.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

import java.util.ArrayList

class XxpSessionCarDetailBidHallTab : CWListType() {
    var operateList: ArrayList<XxpSessionCarDetailBidHallOperateItemModel>? = null
    var bidList: ArrayList<XxpSessionCarDetailBidHallBidItemModel>? = null
}
