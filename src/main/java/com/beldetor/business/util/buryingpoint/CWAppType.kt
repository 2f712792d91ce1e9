package com.beldetor.business.util.buryingpoint

/**
 * app前后台切换事件类型
 */
enum class CWAppType {
    FOREGROUND, //进入前台
    BACKGROUND  //进入后台
}
