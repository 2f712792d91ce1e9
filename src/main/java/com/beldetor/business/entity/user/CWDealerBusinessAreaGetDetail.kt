package com.beldetor.business.entity.user

/**
 * Each ID defaults to 0 and each name to null until filled.
 */
class CWDealerBusinessAreaGetDetail {
	/**
	 * 用户id
	 */
	var dealerID = 0
	/**
	 * 区域id
	 */
	var areaID = 0
	/**
	 * 区域名
	 */
	var areaName: String? = null
	/**
	 * 市id
	 */
	var cityID = 0
	/**
	 * 市名
	 */
	var cityName: String? = null
	/**
	 * 省id
	 */
	var provinceID = 0
	/**
	 * 省名
	 */
	var provinceName: String? = null
	/**
	 * 营业地址
	 */
	var address: String? = null
}
