/*
 * Holds one auction city for the filter: province and city codes and names, a car count, display
 * size and spacing values, and text colour and background resources for the normal and selected
 * states.
 */
package com.beldetor.business.view.filter.entity

/**
 * 筛选选择拍卖城市附属实体
 */
class ItemTypeCity : ItemType() {

    var provinceCode: Int = 0
    var provinceName: String? = null
    var cityCode: Int = 0
    var cityName: String? = null
    var cityReferred: String? = null
    var auctionCarCount: Int = 0

    var showType: Int = 0
    var showName: String? = null     //当前显示的名字
    var rightMargin: Int = 0    //水平间隔
    var topMargin: Int = 0      //竖直间隔
    var itemWidth: Int = 0      //item宽度

    var tagTxtColor: Int = 0
    var selTagTxtColor: Int = 0
    var tagBackgroundResource: Int = 0
    var selTagBackgroundResource: Int = 0
}
