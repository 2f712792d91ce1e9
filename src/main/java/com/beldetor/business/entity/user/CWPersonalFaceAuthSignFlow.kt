package com.beldetor.business.entity.user

/**
 * Because 0 means failure, an unset isSuccess reads as a failed operation.
 */
class CWPersonalFaceAuthSignFlow {
    //操作成功或失败 1:成功，0:失败
    var isSuccess: Int = 0

    // getIsX/setIsX accessors next to the property's own isX()/setX()
    fun getIsSuccess(): Int = isSuccess

    fun setIsSuccess(isSuccess: Int) {
        this.isSuccess = isSuccess
    }
}
