/*
 * Holds a single nullable mobile-number field, null until assigned.
 */
package com.beldetor.business.entity.user

class CWDealerChangePasswordSendCode {
	/**
	 * 手机号
	 */
	var mobile: String? = null
}
