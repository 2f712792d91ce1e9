package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

/**
 * Times stay unparsed text in the short form shown above, such as "22-05-31 17:38"; parse them
 * before comparing.
 */
class CuoheOrderDetail : CWListType() {

    /**
     * auctionItemID : 2147275
     * no : WR22115938
     * primaryImgPath :
     * carName : 曼联-搅拌车
     * plateFirstDate : 2022-06-14
     * km : 100000
     * cfdCityName : [上海]
     * sessionName : 华中大区-重卡里程场04-第1场-2022年05月04日-周三
     * startTime : 22-05-31 17:38
     * endTime : 22-05-31 17:39
     * status : 2
     * statusName : 已成交
     * cuoheCommission : 150.0
     * cuoheCurPrice : 66666.0
     * cuoheEndTime : 22-06-02 14:28
     * computeActRemark : 错合标识：
    (1)车辆实际成交价（含错合服务费）：含错合参与价（不含服务费）+受让方错合服务费（不含服务费率）
    (2)锁车保证金：委托人该错合产生的所有订单中的联合担保金总额
     *
     */
    var auctionItemID: Int = 0
    var no: String? = null
    var primaryImgPath: String? = null
    var carName: String? = null
    var plateFirstDate: String? = null
    var km = 0
    var cfdCityName: String? = null
    var sessionName: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var status = 0
    var statusName: String? = null
    var cuoheCommission = 0.0
    var cuoheCurPrice = 0.0
    var cuoheEndTime: String? = null
    var computeActRemark: String? = null

    /**
     * isBtnAgree : 0  是否展示“同意”
     * isBtnRefuse : 0  是否展示“拒绝”
     * scAmount :        4500.00
     */
    var isBtnAgree = 0
    var isBtnRefuse = 0
    var scAmount  = 0.0
    var cuoheTotalPrice = 0.0

    /**
     * The auction result beside the match: type name, institution, the bid's total price (万) and
     * its commission (元).
     */
    var auctionTypeName: String? = null
    var institutionName: String? = null
    var totalPrice = 0.0
    var commission = 0.0

    /**
     * Kotlin names this property's own accessors isBtnAgree() and setBtnAgree(), so this pair adds
     * getIsBtnAgree/setIsBtnAgree for the same field.
     */
    fun getIsBtnAgree(): Int = isBtnAgree

    fun setIsBtnAgree(isBtnAgree: Int) {
        this.isBtnAgree = isBtnAgree
    }

    /**
     * Same bean-style pair as getIsBtnAgree, over isBtnRefuse.
     */
    fun getIsBtnRefuse(): Int = isBtnRefuse

    fun setIsBtnRefuse(isBtnRefuse: Int) {
        this.isBtnRefuse = isBtnRefuse
    }

}
