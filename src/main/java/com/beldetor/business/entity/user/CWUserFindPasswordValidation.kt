/*
 * Holds only safetyKey, which stays null unless a value is assigned.
 */
package com.beldetor.business.entity.user

class CWUserFindPasswordValidation {
    //校验成功返回安全秘钥(Key)
    var safetyKey: String? = null
}
