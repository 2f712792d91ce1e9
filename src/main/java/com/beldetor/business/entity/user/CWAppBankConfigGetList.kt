/*
 * Holds one bank entry with its code, names, first letter and hot flag, plus a local grouping
 * flag, and can be shallow-copied through clone.
 */
package com.beldetor.business.entity.user

open class CWAppBankConfigGetList: Cloneable {
    var bankCode: String? = null
    var bankName: String? = null
    var bankNameEn: String? = null
    var firstChar: String? = null
    var isHot: Int? = null

    // 本地标记是否显示分组
    var localShowGroup = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): CWAppBankConfigGetList {
        return super.clone() as CWAppBankConfigGetList
    }

    /**
     * Kotlin names the getter of an is-prefixed property isHot, so this pair adds the getIsHot and
     * setIsHot names for callers that expect them.
     */
    fun getIsHot(): Int? = isHot

    fun setIsHot(isHot: Int?) {
        this.isHot = isHot
    }
}
