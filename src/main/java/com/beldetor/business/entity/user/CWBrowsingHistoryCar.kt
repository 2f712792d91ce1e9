package com.beldetor.business.entity.user

import com.aliyun.auiappserver.model.CWListType

/**
 * One entry in the browsing-history list. The list can mix vehicle rows and separator rows, told
 * apart by the constants below.
 */
class CWBrowsingHistoryCar : CWListType() {
    /**
     * ITEM_VEHICLE and ITEM_SEPARATOR must stay distinct, because they are what separates a
     * vehicle row from a separator row.
     */
    companion object {
        /**
         * 车辆项
         */
        const val ITEM_VEHICLE = 1

        /**
         * 分隔项
         */
        const val ITEM_SEPARATOR = 2
    }

	/**
	 * 竞价编号
	 */
	var auctionItemID = 0
	/**
	 * 拍卖会Id
	 */
	var auctionSessionID = 0

	/**
	 * 主图
	 */
	var primaryImgPath: String? = null
	/**
	 * 车龄
	 */
	var carLevel: String? = null
	/**
	 * 车辆名
	 */
	var carName: String? = null
	/**
	 * 上牌号
	 */
	var plate: String? = null
	/**
	 * 上牌日期
	 */
	var plateFirstDate: String? = null
	/**
	 * 车架号
	 */
	var no: String? = null

	/**
	 * 公里数
	 */
	var km = 0
	/**
	 * 车源地
	 */
	var cfdCityName: String? = null
	/**
	 * 是否X认证 0.否 1.是
	 */
	var isAuthentication = 0
	/**
	 * 量贩的车
	 */
	var institutionID = 0
	/**
	 * 最低指导价
	 */
	var minPrice: Double? = null
	/**
	 * 显示的底价类型:0:显示信息费（佣金）、1：显示车价
	 */
	var showPriceType = 0
	/**
	 * 更新时间
	 */
	var updateTime: String? = null
	/**
	 * 更新时间名称
	 */
	var updateTimeName: String? = null
	/**
	 * 视频Id
	 */
	var videoId: String? = null
	/**
	 * 是否车质鉴
	 */
	var isCarZhiJian = 0
	/**
	 * 一口价固定总价
	 */
	var fixedTotalAmount: Double? = null
	/**
	 * 是否是外部拍卖的车 0-不是，1-是
	 */
	var isWbpj = 0
	/**
	 * 拍卖方式 1：轮交拍 2：一口价
	 */
	var auctionType = 0
	/**
	 * 是否门幅网车辆 0-不是，1-是
	 */
	var isMfwb = 0
	/**
	 * 是否质赢车 0-不是，1-是
	 */
	var isZhiYing = 0
	/**
	 * 车辆质检等级 0~9 如果1和11说明 有自燃且可打假 1-带自燃，11-不带自燃
	 */
	var sgLevel = 0
	/**
	 * 是否出价多输返 （起拍输返） 0-不是，1-是
	 */
	var isDsf = 0

	/**
	 * getIs/setIs 形式的访问器
	 */
	fun getIsDsf(): Int = isDsf

	/**
	 * Kotlin names the getter and setter of an is-prefixed property isDsf() and setDsf(). These
	 * getIs and setIs methods therefore add a second name without clashing, and both use the same
	 * field.
	 */
	fun setIsDsf(isDsf: Int) {
		this.isDsf = isDsf
	}

	fun getIsZhiYing(): Int = isZhiYing

	fun setIsZhiYing(isZhiYing: Int) {
		this.isZhiYing = isZhiYing
	}

	fun getIsMfwb(): Int = isMfwb

	fun setIsMfwb(isMfwb: Int) {
		this.isMfwb = isMfwb
	}

	fun getIsWbpj(): Int = isWbpj

	fun setIsWbpj(isWbpj: Int) {
		this.isWbpj = isWbpj
	}

	fun getIsAuthentication(): Int = isAuthentication

	fun setIsAuthentication(isAuthentication: Int) {
		this.isAuthentication = isAuthentication
	}

	fun getIsCarZhiJian(): Int = isCarZhiJian

	fun setIsCarZhiJian(isCarZhiJian: Int) {
		this.isCarZhiJian = isCarZhiJian
	}
}
