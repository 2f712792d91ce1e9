package com.beldetor.business.dto.user

/**
 * 个人刷脸认证
 */
class CWPersonalFaceAuthRequest {
    /**
     * 车商ID
     */
    var dealerID: Int = 0
    //刷脸认证类型
    var faceType: Int = 0
    // 1：APP个人刷脸流程
    var authType: Int = 0
//    0	PC端直接调用刷脸流程。
//    1	授权书刷脸。
//    2	翼启通APP认证个人认证信息。
    var sourceType: Int = 0
    //前端跳转APP的回调地址，需要Escape转义
    var goAppUrl : String? = null

}
