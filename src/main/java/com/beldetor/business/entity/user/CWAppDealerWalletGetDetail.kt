/*
 * Holds the wallet detail: the bound bank card, balance and frozen amounts, the freeze count and
 * the account holder data. It also defines the row-kind constants ITEM_BANK to
 * ITEM_BID_STATUS_RECORD_END as the distinct values 1 to 6. The int flags isOpenConfirm and
 * isNameDisaccord get explicit getIs and setIs accessors, because Kotlin names their getters
 * isOpenConfirm and isNameDisaccord.
 */
package com.beldetor.business.entity.user

import com.aliyun.auiappserver.model.CWListType

class CWAppDealerWalletGetDetail : CWListType() {

    companion object {
        //常量
        const val ITEM_BANK = 1           //已绑定银行卡
        const val ITEM_TAB = 2            //账户明细-Tab
        const val ITEM_BID_RECORD = 3     //账户明细-竞价保证金记录
        const val ITEM_STATUS_RECORD = 4  //账户明细-竞价保证金记录   - 状态
        const val ITEM_BID_STATUS_RECORD_NONE = 5  //账户明细 - 状态空
        const val ITEM_BID_STATUS_RECORD_END = 6  //账户明细 - 状态已完成、已流拍
    }

    var bankCardNo: String? = null
    var bankKhName: String? = null
    var bankName: String? = null
    /**
     * Defaults to 0.0, as freezeAmont does, so an amount that is never set reads as zero rather
     * than null.
     */
    var balanceAmont: Double = 0.0
    var freezeAmont: Double = 0.0
    var freezeSum = 0
    var userTrueName: String? = null
    var name: String? = null
    var mobile: String? = null
    var isOpenConfirm = 0
    var dealerName: String? = null
    var isNameDisaccord = 0

    fun getIsOpenConfirm(): Int = isOpenConfirm

    fun setIsOpenConfirm(isOpenConfirm: Int) {
        this.isOpenConfirm = isOpenConfirm
    }

    fun getIsNameDisaccord(): Int = isNameDisaccord

    fun setIsNameDisaccord(isNameDisaccord: Int) {
        this.isNameDisaccord = isNameDisaccord
    }
}
