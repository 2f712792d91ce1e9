/*
 * Collects the user's identity results: int button and status flags, a wallet flag and name, and
 * four nested records for the Wtr, QyRzz, Gr and Qy parts. Each nested record is null until
 * filled, and each flag defaults to 0.
 */
package com.beldetor.business.entity.user

/** 获取我的认证信息返回 model  */
class CWAuctionIdentityGetAllDetail {
    var dealerID = 0

    //个人认证 是否显示个人认证按钮
    var isBtnZgr = 0

    //企业认证 是否显示企业认证按钮
    var isBtnZqy = 0

    //是否能申请入驻
    var isRn = 0

    //是否显示入驻按钮
    var isBtnUpdateWtr = 0

    //委托人信息
    var wtrUpdateInfo: CWAuctionIdentityGetAllDetailWtrInfo? = null

    //企业认证信息
    var qyRzzInfo: CWAuctionIdentityGetAllDetailQyRzz? = null

    //个人认证信息
    var grInfo: CWAuctionIdentityGetAllDetailGr? = null

    //企业入驻信息
    var qyInfo: CWAuctionIdentityGetAllDetailQy? = null

    //是否存在钱包
    var isExistWallet = 0

    //钱包名称（开户姓名、银联电子账户名称）
    var walletName: String? = null

    /**
     * Kotlin names the getter of an is-prefixed property after the property itself, so these pairs
     * expose the getIs and setIs names for callers that expect bean-style accessors.
     */
    fun getIsBtnUpdateWtr(): Int = isBtnUpdateWtr

    fun setIsBtnUpdateWtr(isBtnUpdateWtr: Int) {
        this.isBtnUpdateWtr = isBtnUpdateWtr
    }

    fun getIsExistWallet(): Int = isExistWallet

    fun setIsExistWallet(isExistWallet: Int) {
        this.isExistWallet = isExistWallet
    }

    fun getIsRn(): Int = isRn

    fun setIsRn(isRn: Int) {
        this.isRn = isRn
    }

    fun getIsBtnZgr(): Int = isBtnZgr

    fun setIsBtnZgr(isBtnZgr: Int) {
        this.isBtnZgr = isBtnZgr
    }

    fun getIsBtnZqy(): Int = isBtnZqy

    fun setIsBtnZqy(isBtnZqy: Int) {
        this.isBtnZqy = isBtnZqy
    }
}
