package com.beldetor.library.web.constant;

/**
 * 业务数据: what the app tells the service pages when they load (zt_syn.init), set by the main
 * screen after login.
 */
public class BusData {
    public static String wxAppId;
    /** 1 when WeChat pay can be offered */
    public static int supportWeiChatPay;
    /** the main screen's bottom tab bar, in px */
    public static int homeTabBarHeight;
    public static String cwPersonMerchantID;
    public static int loginUserID;
    public static String sessionId;
    public static String sessionKey;
    public static String requestGroupID;
    public static String requestSource;
    public static String clientInstitutionID;
    public static String clientIP;
    public static String endDeviceNumber;
    public static String cityName;
    public static String bundleID;
    public static String userName;
    public static String idNumber;
    public static String showPriceType;
    public static String deviceModel;
    public static String deviceNetwork;
    public static String systemVersion;
    public static String clientVersion;
    public static String appVersion;
    public static String source;
    /** set by a SaaS host: sent with zt_syn.initSaas instead of the app's data */
    public static String saasParams;
    /** set by an ERP host: sent with zt_syn.initErp instead of the app's data */
    public static String erpParams;
}
