/*
 * Holds one bid's price, time and on-site flag, and is the element type of the bid hall bid lists.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

import java.io.Serializable

class XxpSessionCarDetailBidHallBidItemModel : CWListType(), Serializable {
    /**
     * 出价
     *
     */
    var bidPrice = 0.0

    /**
     * 出价时间
     *
     */
    var bidTime: String? = null

    /**
     * 是否现场
     *
     */
    var isScene = 0

    /**
     * Adds getIsScene/setIsScene beside Kotlin's generated isScene()/setScene() accessors.
     */
    fun getIsScene(): Int = isScene

    fun setIsScene(isScene: Int) {
        this.isScene = isScene
    }
}
