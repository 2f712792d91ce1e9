/*
 * Defines the fixed catalogue of click-tracking events. Each constant pairs a code string with a
 * readable label, and callers pick the constant for the click they record. Adding an event means
 * adding an entry with a code that no other entry uses.
 */
package com.beldetor.business.util.buryingpoint

/**
 * Both properties are var, and each constant is one shared instance, so assigning to type or
 * typeName changes it for every later reader in the process. No two entries here share a code.
 */
enum class CWClickType(
    //埋点参数编码
    var type: String,
    var typeName: String //埋点参数名称
) {

    HOME(type = "AppClick1000", typeName = "首页(菜单栏)"),
    SESSION(type = "AppClick1010", typeName = "竞价(菜单栏)"),
    SERVICE(type = "AppClick1020", typeName = "服务(菜单栏)"),
    FOCUS_PRIVATE(type = "AppClick1030", typeName = "关注(菜单栏)"),
    USER(type = "AppClick1040", typeName = "我的(菜单栏)"),

    /**
     * This label ends in an underscore, as do those of HOME_SHORTCUT, NOTIFICATION_DETAIL and
     * VEHICLE_DETAIL_SERVICE. Nothing in this enum adds text after it.
     */
    HOME_VEHICLE_LIST(type = "AppClick1050", typeName = "首页顶部专场_"),
    HOME_SHORTCUT(type = "AppClick1060", typeName = "金刚区_"),
    HOME_LIVE(type = "AppClick1070", typeName = "进入直播大厅"),
    HOME_NOTICE(type = "AppClick1080", typeName = "公告"),
    HOME_SESSION(type = "AppClick1090", typeName = "竞价大厅"),
    HOME_REGIONAL_SESSION(type = "AppClick1100", typeName = "地区(全国)专场"),
    HOME_YECHANG_YIKOUJIA(type = "AppClick1110", typeName = "夜场一口价"),
    HOME_CHANGJIA_CARS(type = "AppClick1120", typeName = "厂商专场"),
    HOME_PREFERRED_INSTITUTION(type = "AppClick1130", typeName = "优选机构_全部"),

    /**
     * Its code, 1139, breaks the step of ten used around it (1130 before, 1140 after), so a new
     * code must be checked against the whole list, not guessed from its position.
     */
    FOCUS_PRIVATE_PRIVATE(type = "AppClick1139", typeName = "我的订阅"),
    FOCUS_PRIVATE_PRIVATE_ADD(type = "AppClick1140", typeName = "添加订阅"),
    FOCUS_PRIVATE_PRIVATE_EDIT(type = "AppClick1150", typeName = "编辑订阅"),
    FOCUS_PRIVATE_PRIVATE_DEL(type = "AppClick1160", typeName = "删除订阅"),

    //操作相关埋点
    VEHICLE_DETAIL_PHONE_REMIND_OPEN(type = "AppClick1170", typeName = "车辆详情电话提醒"),
    /**
     * Declaration order does not follow code order. This 1280 sits between 1170 and 1180, and
     * VEHICLE_DETAIL_FOLLOW_CLOSE (1290) does the same, so ordinal or values() order cannot stand
     * in for sorting by code.
     */
    VEHICLE_DETAIL_PHONE_REMIND_CLOSE(type = "AppClick1280", typeName = "车辆详情取消电话提醒"),
    VEHICLE_DETAIL_FOLLOW_OPEN(type = "AppClick1180", typeName = "车辆详情车辆关注"),
    VEHICLE_DETAIL_FOLLOW_CLOSE(type = "AppClick1290", typeName = "车辆详情取消车辆关注"),
    VEHICLE_DETAIL_ACTION_MORE(type = "AppClick1190", typeName = "车辆详情更多(分享)"),
    VEHICLE_DETAIL_ACTION_SHARE_CCBJ(type = "AppClick1200", typeName = "车辆详情传车报价(分享)"),
    VEHICLE_DETAIL_ACTION_SHARE_WX_FRIEND(type = "AppClick1210", typeName = "车辆详情微信好友(分享)"),
    VEHICLE_DETAIL_ACTION_SHARE_WX_CIRCLE(type = "AppClick1220", typeName = "车辆详情朋友圈(分享)"),
    VEHICLE_DETAIL_ACTION_FEEDBACK(type = "AppClick1230", typeName = "车辆详情意见反馈(分享)"),
    VEHICLE_DETAIL_MAP(type = "AppClick1240", typeName = "车辆详情看车地址定位"),
    VEHICLE_DETAIL_SIMILAR_CARS(type = "AppClick1250", typeName = "车辆详情相似车源(查看更多)"),
    //车辆列表点
    VEHICLE_LIST_BID_PRICE(type = "AppClick1260", typeName = "车辆列表出价（关注+场次详情）"),
    VEHICLE_DETAIL_BID_PRICE(type = "AppClick1270", typeName = "车辆详情出价"),

    //场次相关埋点
    VEHICLE_LIST_CALENDAR_REMIND(type = "AppClick1300", typeName = "场次详情日历提醒"),
    VEHICLE_LIST_SHARE(type = "AppClick1310", typeName = "场次详情分享"),
    VEHICLE_LIST_FOLLOW_OPEN(type = "AppClick1320", typeName = "场次列表车辆关注"),
    VEHICLE_LIST_FOLLOW_CLOSE(type = "AppClick1330", typeName = "场次列表车辆取消关注"),

    VEHICLE_DETAIL_CONFIG(type = "AppClick1340", typeName = "车详配置详情"),

    HOME_SEARCH(type = "AppClick1350", typeName = "首页搜索"),
    AI_AUDIO_SEARCH(type = "AppClick1360", typeName = "语音助手_搜索框"),
    AI_AUDIO_FLOATING_WINDOW(type = "AppClick1370", typeName = "语音助手_悬浮"),
    AI_AUDIO_SOUND_RECORDING(type = "AppClick1380", typeName = "语音助手_听取"),
    QR_CODE(type = "AppClick1390", typeName = "二维码扫描"),

    VEHICLE_LIST_FOLLOW_FLOATING_BTN(type = "AppClick1400", typeName = "关注悬浮_场次列表详情"),
    VEHICLE_DETAIL_MY_FOLLOW(type = "AppClick1410", typeName = "关注_车辆详情"),


    MIC_AUDIO_SEARCH(type = "AppClick1420", typeName = "搜索_语音转文字"),


    HOME_ZHIYING_CHEYUAN(type = "AppClick1460", typeName = "直营车源"),
    NOTIFICATION_DETAIL(type = "AppClick1500", typeName = "通知中心_"),
    VEHICLE_DETAIL_SERVICE(type = "AppClick1600", typeName = "车辆详情报告_"),
    VEHICLE_DETAIL_WU_LIU(type = "AppClick1700", typeName = "车辆详情-物流推广"),

    ORDER_DETAIL_WU_LIU(type = "AppClick1800", typeName = "订单详情-物流推广"),

    /**
     * The semicolon ends the constant list, so any member later added to the enum body must go
     * after it.
     */
    TRADE(type = "AppClick2000", typeName = "交易(菜单栏)");


}
