/*
 * Holds the condition report carried in the bid hall model's nullable carSkeleton: checkType 1 or
 * 2 says whether appearance grades apply, followed by integer appearance and interior levels,
 * measured grades as strings and a skeleton image link.
 */
package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

class XxpSessionCarDetailBidHallCarCheckModel : CWListType() {
    /**
     * 车况类型 1不涉及外观等级，2涉及外观等级
     *
     */
    var checkType = 0

    /**
     * 车况等级
     *
     */
    var carLevel: String? = null

    /**
     * 外观等级
     *
     */
    var wgCarLevel = 0

    /**
     * 内饰等级
     *
     */
    var nsCarLevel = 0

    /**
     * 外观实测等级
     *
     */
    var wgGrade: String? = null

    /**
     * 骨架实测等级
     *
     */
    var gjGrade: String? = null

    /**
     * 内饰实测等级
     *
     */
    var nsGrade: String? = null

    /**
     * 车况中划描述
     *
     */
    var zhCarLevelDescribe: String? = null

    /**
     * 骨架图
     *
     */
    var carSkeletonUrl: String? = null
}
