/*
 * Null-safe helpers that turn an optional label into a lookup key and resolve that key against the
 * MyGarage status list.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.entity.auction.CWDealerConsignGetMyGarageStatusModel

object CWMyGarageLabelNavigator {

    // 标签为空时返回 null，否则返回标签本身
    fun selectTargetLabel(label: String?): String? {
        return if (label.isNullOrEmpty()) null else label
    }

    // 找到 MyGarage 响应模型中 label 对应的 path
    fun findPathByLabel(auctionList: List<CWDealerConsignGetMyGarageStatusModel>?, targetLabel: String?): String? {
        if (targetLabel.isNullOrEmpty()) return null
        // With duplicate labels, the first matching entry wins.
        return auctionList?.firstOrNull { it.label == targetLabel }?.path
    }
}
