/*
 * Groups the trade records and the freeze records for the account detail tab; either list stays
 * null until it is assigned.
 */
package com.beldetor.business.entity.user

import com.aliyun.auiappserver.model.CWListType

/** 账户明细Tab  */
class CWAppDealerWalletTab : CWListType() {
    var tradeList: ArrayList<CWAppDealerWalletTrade>? = null
    var freezeList: ArrayList<CWAppDealerWalletFreeze>? = null

}
