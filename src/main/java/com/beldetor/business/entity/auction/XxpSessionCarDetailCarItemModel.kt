/*
 * Holds one car in a session's car list: number, name, image, plate, mileage, city, plate date,
 * loading status 0 to 3, condition level, reserve price, follower count and several integer flags.
 * Here the reserve price minPrice is a Float, while the bid hall model keeps its minPrice as a
 * Double, so copying between them needs a conversion.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

class XxpSessionCarDetailCarItemModel : CWListType() {
    /**
     * 车辆编号
     *
     */
    var no: String? = null

    /**
     * 车辆名称
     *
     */
    var carName: String? = null

    /**
     * 车辆主图
     *
     */
    var primaryImgPath: String? = null

    /**
     * 车牌号
     *
     */
    var plate: String? = null

    /**
     * 车辆公里数
     *
     */
    var km = 0

    /**
     * 所在城市
     *
     */
    var cfdCityName: String? = null

    /**
     * 车辆出证日期
     *
     */
    var plateFirstDate: String? = null

    /**
     * 商品id
     *
     */
    var auctionItemID = 0

    /**
     * 车辆状态,装车状态,0:待装车，1:已装车，2:漏装车，3:拦截车
     *
     */
    var status = 0

    /**
     * 车况等级
     *
     */
    var carLevel: String? = null

    /**
     * 底价
     *
     */
    var minPrice = 0f

    /**
     * 关注人数
     *
     */
    var hitsCount = 0

    /**
     * 有图描述（0：无，1：有）
     *
     */
    var isAuthentication = 0

    /**
     * 直营车
     *
     */
    var isZhiYing = 0

    /**
     * 担保车
     *
     */
    var isDsf = 0

    /**
     * 是否车质检车（0：无，1：有）
     *
     */
    var isCarZhiJian = 0

    /**
     * 骨架图等级
     *
     */
    var sgLevel = 0
    var sort = 0

    /**
     * Kotlin names the accessors of isDsf, isZhiYing, isCarZhiJian and isAuthentication as
     * isX()/setX(). The four explicit pairs below add getIsX/setIsX names alongside them.
     */
    fun getIsDsf(): Int = isDsf

    fun setIsDsf(isDsf: Int) {
        this.isDsf = isDsf
    }

    fun getIsZhiYing(): Int = isZhiYing

    fun setIsZhiYing(isZhiYing: Int) {
        this.isZhiYing = isZhiYing
    }

    fun getIsCarZhiJian(): Int = isCarZhiJian

    fun setIsCarZhiJian(isCarZhiJian: Int) {
        this.isCarZhiJian = isCarZhiJian
    }

    fun getIsAuthentication(): Int = isAuthentication

    fun setIsAuthentication(isAuthentication: Int) {
        this.isAuthentication = isAuthentication
    }
}
