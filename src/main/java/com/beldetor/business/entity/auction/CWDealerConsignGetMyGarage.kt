/*
 * Gathers the data for one garage screen: service contact, merchant and car counts, and two lists
 * that share the CWDealerConsignGetMyGarageStatusModel element type. It also carries the URL and
 * token pieces and the power-of-attorney flag with its link. Both lists stay null until assigned.
 */
package com.beldetor.business.entity.auction

//获取我的车库列表
class CWDealerConsignGetMyGarage {

    //客服名称
    var dsfKfName: String? = null

    //电话
    var dsfTel: String? = null

    //商家(默认保存)数量
    var defaultConsignSum: Int = 0

    //商家(正在使用)数量
    var useConsignSum: Int = 0

    //商家车辆数量
    var kzpCarSum: Int = 0

    //真诚竞拍列表
    var auctionList: List<CWDealerConsignGetMyGarageStatusModel>? = null

    //认证车辆列表
    var accreditationList: List<CWDealerConsignGetMyGarageStatusModel>? = null

    //登陆地址，后面需要加上Token拼成正确的url地址
    var baseUrl: String? = null

    var token: String? = null

    var inputUrl: String? = null

    //是否有委托书（0没有 1有）
    var isBtnConsignPdfUrl: Int = 0

    //委托书url
    var consignPdfUrl: String? = null

    var dealerID: Int = 0

    var realName: String? = null

    /**
     * These bean-style accessors share the property's field; a fresh instance reads 0, the
     * no-document value.
     */
    fun getIsBtnConsignPdfUrl(): Int = isBtnConsignPdfUrl

    fun setIsBtnConsignPdfUrl(isBtnConsignPdfUrl: Int) {
        this.isBtnConsignPdfUrl = isBtnConsignPdfUrl
    }
}
