/*
 * Holds a Long vehicle id and two nullable URL strings for one submission.
 */
package com.beldetor.business.entity.auction

//一键转置换
class CWDealerConsignOneKeyZpSubmit {

    //交易车辆id
    var vehicleId: Long = 0

    //登陆地址，后面需要加上Token拼成正确的url地址
    var baseUrl: String? = null

    var inputUrl: String? = null
}
