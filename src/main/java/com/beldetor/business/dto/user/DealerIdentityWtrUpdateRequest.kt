/*
 * Request body with a dealer ID defaulting to zero, plus nullable strings for the authorizer's
 * name, ID number and authorization image.
 */
package com.beldetor.business.dto.user

class DealerIdentityWtrUpdateRequest {
    /**
     * 车商ID
     */
    var dealerID: Int = 0
    //授权人姓名
    var userTrueName: String? = null
    //授权人身份证号
    var idNum: String? = null
    //授权委托证明图片
    var standingOrderImg: String? = null
}
