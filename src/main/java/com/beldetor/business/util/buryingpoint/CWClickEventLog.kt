/*
 * Row model for the xUtils database table cw_click_event_log; each row holds one click event's
 * type code and name, object id, user id and its two timestamps.
 */
package com.beldetor.business.util.buryingpoint

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 点击事件日志，缓存在本地数据库中等待上传
 */
@Table(name = "cw_click_event_log")
class CWClickEventLog {
    /**
     * With autoGen, the database assigns _id when the row is saved.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    var _id: Int = 0

    //埋点参数编码
    @Column(name = "eventType")
    var eventType: String? = null

    //埋点参数名称
    @Column(name = "eventTypeName")
    var eventTypeName: String? = null

    @Column(name = "objID")
    var objID: Int? = null

    @Column(name = "userID")
    var userID: Int = 0

    @Column(name = "createTime")
    var createTime: String? = null

    @Column(name = "localTime")
    var localTime: Long = 0
}
