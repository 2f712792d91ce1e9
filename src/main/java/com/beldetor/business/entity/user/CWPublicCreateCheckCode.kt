/*
 * Pairs an image string with its checkCodeKey; both stay null until filled.
 */
package com.beldetor.business.entity.user

class CWPublicCreateCheckCode {
    //图片Base64格式，用于直接在浏览器中显示图片
    var imgageBase64: String? = null

    //生成的CheckCodeKey，在验证时需要传入
    var checkCodeKey: String? = null
}
