/*
 * Plain mutable holder for one site's name, logo, string id and integer car count.
 */
package com.beldetor.business.entity.auction

class InstitutionGetZjcListModel {
    var zjcName //质检场名称
            : String? = null
    var siteLogo //质检场logo
            : String? = null
    var carCount //车辆数量
            = 0
    var institutionID //质检场id
            : String? = null
}
