/*
 * Holds a dealer's certificate lookup result (success flag, identity, certificate number and
 * validity, two phone numbers, e-sign button state) as mutable fields with defaults.
 */
package com.beldetor.business.entity.user

class CWDealerAuthenticationGetDetail {
	/**
	 * 结果是否成功
	 */
	var isSuccess = 0
	/**
	 * 姓名
	 */
	var name: String? = null
	/**
	 * 身份证号
	 */
	var idNum: String? = null
	/**
	 * 证书编号
	 */
	var accountID: String? = null
	/**
	 * 证书有效时间
	 */
	var completeTime: String? = null
	/**
	 * 证件对应的手机号
	 */
	var daMobile: String? = null
	/**
	 * 个人认证对应的手机号
	 */
	var uaMobile: String? = null
	/**
	 * 电子印章签署按钮状态： 1：展示	2：不展示
	 */
	var isBtnEsignMobile = 0

	/**
	 * getIs/setIs 形式的访问器
	 */
	fun getIsSuccess(): Int = isSuccess

	/**
	 * Kotlin already gives isSuccess the JVM accessors isSuccess() and setSuccess(), so these
	 * getIs/setIs names sit alongside them without clashing.
	 */
	fun setIsSuccess(isSuccess: Int) {
		this.isSuccess = isSuccess
	}

	fun getIsBtnEsignMobile(): Int = isBtnEsignMobile

	fun setIsBtnEsignMobile(isBtnEsignMobile: Int) {
		this.isBtnEsignMobile = isBtnEsignMobile
	}
}
