package com.beldetor.business.entity.user

class CWDealerRzMsgModel {
    /**
     * isMsg is an Int flag rather than a Boolean, and it reads 0 until assigned.
     */
    var isMsg: Int = 0
    var newInstitutionName: String? = null
    var dealerInstitutionName: String? = null
    var newInstitutionID: Int = 0

    // getIsX/setIsX accessors next to the property's own isX()/setX()
    fun getIsMsg(): Int = isMsg

    fun setIsMsg(isMsg: Int) {
        this.isMsg = isMsg
    }
}
