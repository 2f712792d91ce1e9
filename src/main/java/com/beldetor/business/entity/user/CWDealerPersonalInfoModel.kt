/*
 * Holds a dealer's profile as plain mutable fields with no logic of its own: identity and area
 * names, contact details, vehicle quota counts with their explanation texts, wallet and bank
 * fields and the SVip membership state. Every Int flag and count starts at 0 and every String at
 * null, so a field that is never filled looks the same as one set to 0 or null. The four get/set
 * pairs at the end read and write the same backing fields as the properties above them.
 */
package com.beldetor.business.entity.user

class CWDealerPersonalInfoModel {
    var auctionIdentityStatus: Int = 0
    var daStatus: Int = 0
    var dealInAreaName: String? = null
    var institutionName: String? = null
    var areaName: String? = null
    var auctionIdentityName: String? = null
    var avatar: String? = null
    var dealerID: Int = 0
    var daName: String? = null
    var dealerName: String? = null
    var idNum: String? = null
    var totalBCarSum: Int = 0
    var totalBCarSumBen: Int = 0
    var usedBCarSum: Int = 0
    var usedBCarSumBen: Int = 0
    var mobile: String? = null
    var userTrueName: String? = null
    var bCarSumExplain: String? = null
    var bCarSumExplainBen: String? = null
    // 是否交易过线下车辆
    var isBCarBen: Int = 0
    var receiptBankNo: String? = null
    var isExistWallet: Int = 0
    var isShowWdqy: Int = 0
    var turnoverTag: String? = null
    var turnoverPtTag: String? = null
    var walletName: String? = null
    var isShowSVip: Int = 0
    var sVipCodeName: String? = null
    var sVipStatus: Int = 0
    /**
     * sVipAmount is a non-null Double starting at 0.0, so an unset amount reads as zero, not null.
     */
    var sVipAmount: Double = 0.0
    var sVipBtnName: String? = null
    var sVipCode: String? = null
    var sVipExpireTime: String? = null
    var sVipLegalRight: String? = null

    // getIsX/setIsX accessors next to the property's own isX()/setX()
    fun getIsBCarBen(): Int = isBCarBen

    fun setIsBCarBen(isBCarBen: Int) {
        this.isBCarBen = isBCarBen
    }

    fun getIsExistWallet(): Int = isExistWallet

    fun setIsExistWallet(isExistWallet: Int) {
        this.isExistWallet = isExistWallet
    }

    fun getIsShowSVip(): Int = isShowSVip

    fun setIsShowSVip(isShowSVip: Int) {
        this.isShowSVip = isShowSVip
    }

    fun getIsShowWdqy(): Int = isShowWdqy

    fun setIsShowWdqy(isShowWdqy: Int) {
        this.isShowWdqy = isShowWdqy
    }
}
