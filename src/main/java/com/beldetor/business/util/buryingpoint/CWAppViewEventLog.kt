package com.beldetor.business.util.buryingpoint

/**
 * app使用时长日志(一次前台到后台)
 */
class CWAppViewEventLog {
    var userID: Int = 0

    //进入前台时间
    var stime: String? = null

    //进入后台时间
    var etime: String? = null

    //进入前台的本地时间戳
    var localTime: Long = 0

    //是否已上传 0否 1是
    var isUpload: Int = 0
}
