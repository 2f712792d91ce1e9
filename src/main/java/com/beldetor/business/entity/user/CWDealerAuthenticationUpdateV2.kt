package com.beldetor.business.entity.user

/**
 * securityType decides whether securityKey holds a phone code (1) or a password (2).
 */
class CWDealerAuthenticationUpdateV2 {

	/**
	 * 验证类型：1：手机验证码	2：密码
	 */
	var securityType: Int? = null
	/**
	 * 手机号码
	 */
	var mobile: String? = null
	/**
	 * 验证码或密码
	 */
	var securityKey: String? = null
	/**
	 * 修改银行信息按钮状态： 1：展示	2：不展示
	 */
	var isBtnUpdateWtr: Int = 0

	/**
	 * getIs/setIs 形式的访问器
	 */
	fun getIsBtnUpdateWtr(): Int = isBtnUpdateWtr

	fun setIsBtnUpdateWtr(isBtnUpdateWtr: Int) {
		this.isBtnUpdateWtr = isBtnUpdateWtr
	}
}
