/*
 * Builds URLs for general web pages on a UAT or release host, appending a shared query string of
 * device, account, WeChat-availability and session values that the constructor caches in
 * commoParams. getPublicParams(String) builds a fragment holding only the parameters a given URL
 * lacks. It borrows commoParams as its buffer and restores the cache before returning.
 * biddingInstructions, getCarStandardConfigure, getBoutiqueCars and getAuctionNotice rebuild the
 * cache first when it is empty; the other pages read it as it is. Several pages use fixed hosts
 * that don't follow the UAT switch.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;
import android.os.Build;

import com.beldetor.business.R;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;

/**
 * 网页统一配置，包含网页的地址和请求参数 如果增加了网页或者其他的，统一在这里进行配置即可
 * 常规涉及到的参数的配置
 */
public class HtmlModel {
    private final String UAT_URL = "http://common.vendor-uat.example"; // UAT 环境
    private final String RELEASE_URL = "http://common.vendor.example";// 正式库环境
    private Context context;
    private String commoParams;//拼接绳
    private String resultUrl;//返回给调用者的url
    private String deceiveRemark;//手机机型以及系统

    public HtmlModel(Context context) {
        this.context = context;
        if (Utils.isUatApp(context)) {
            resultUrl = UAT_URL;
        } else {
            resultUrl = RELEASE_URL;
        }

        // A failure is swallowed and only leaves deceiveRemark null.
        try {
            deceiveRemark = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        } catch (Exception e) {
            ;
        }
        // This must follow the deceiveRemark assignment, because the remark is copied into the
        // cache here.
        getPublicParams();
    }

    /**
     * Rebuilds and caches the full parameter string, without encoding. It becomes empty when
     * CommonNetworksInfo is unavailable, discarding the device and account parameters appended
     * before that check.
     */
    public String getPublicParams() {
        CWAccount account = UserUtils.getCurrUser(context, true);

        String personMerchantID = "";
        if (account != null) {
            personMerchantID = Utils.toString(account.getBeldetorPersonMerchantID());
        }

        String groupID = Utils.toString(account != null
                ? account.getBeldetorGroupID() : 0);

        String appId = this.context.getApplicationContext().getResources().getString(R.string.weixin_app_id);

        String nosupport = "";
        // No app-store terms gate exists here; the WeChat check runs on every build. nosupport
        // becomes wx when the check fails or the app isn't installed, and stays at its last value
        // if the check throws.
        try {
            // 支持微信功能
            if (CheckWXDisplay.isSupportWXPayOfWeiBao(context)) {
                WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(context, context.getString(R.string.weixin_app_id));
                if (!weiXinPayHelper.getMsgApi().isWXAppInstalled())
                    nosupport = "wx";
            } else {
                nosupport = "wx";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        commoParams = "device=LMPAndroid";
        commoParams += "&memberid=" + personMerchantID;
        commoParams += "&groupid=" + groupID;
        commoParams += "&groupId=" + Utils.toString(groupID);
        commoParams += "&nosupport=" + Utils.toString(nosupport);
        commoParams += "&appId=" + Utils.toString(appId);
        commoParams += "&remark=" + Utils.toString(deceiveRemark);

        commoParams += "&isLMP=1";
        commoParams += "&source=lmp";

        CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
        if (commonNetworksInfo != null) {
            commoParams += "&sessionId=" + Utils.toString(commonNetworksInfo.getSessionId());
            commoParams += "&requestSource=" + Utils.toString(commonNetworksInfo.getRequestSource());
            commoParams += "&loginUserID=" + Utils.toString(commonNetworksInfo.getLoginUserID());
            commoParams += "&userid=" + Utils.toString(commonNetworksInfo.getLoginUserID());

            commoParams += "&clientIP=" + Utils.toString(commonNetworksInfo.getClientIP());
            commoParams += "&endDeviceNumber=" + Utils.toString(commonNetworksInfo.getEndDeviceNumber());

            commoParams += "&cityName=" + Utils.toString(commonNetworksInfo.getAddress());

            commoParams += "&bundleID=" + Utils.toString(commonNetworksInfo.getBundleID());
            commoParams += "&requestGroupID=" + Utils.toString(commonNetworksInfo.getRequestGroupID());
            commoParams += "&clientInstitutionID=" + Utils.toString(commonNetworksInfo.getClientInstitutionID());
            if (account != null) {
                commoParams += "&sessionKey=" + Utils.toString(account.getSessionKey());
            }
        } else {
            commoParams = "";
        }

        return commoParams;
    }

    /**
     * Returns only the parameters whose names are not already in url, joined with "&" and with no
     * leading separator, so the caller adds "?" or "&". For "p.html?groupid=5&device=x", device
     * and groupid are skipped and the result starts "memberid=". groupId is still added because
     * the match is case-sensitive. The result is empty when network info is unavailable.
     */
    public String getPublicParams(String url) {
        String urltemp = Utils.toString(url);

        CWAccount account = UserUtils.getCurrUser(context, true);

        String personMerchantID = "";
        if (account != null) {
            personMerchantID = Utils.toString(account.getBeldetorPersonMerchantID());
        }

        String groupID = Utils.toString(account != null
                ? account.getBeldetorGroupID() : 0);

        String appId = this.context.getApplicationContext().getResources().getString(R.string.weixin_app_id);

        String nosupport = "";
        try {
            // 支持微信功能
            if (CheckWXDisplay.isSupportWXPayOfWeiBao(context)) {
                WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(context, context.getString(R.string.weixin_app_id));
                if (!weiXinPayHelper.getMsgApi().isWXAppInstalled())
                    nosupport = "wx";
            } else {
                nosupport = "wx";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // commoParams serves as the working buffer because paramsConnector reads its length.
        // Saving it first, and restoring it before returning, leaves the cache the page methods
        // read unchanged.
        String savedParams = commoParams;
        // Starting from empty means the first appended parameter gets no leading "&".
        commoParams = "";

        if (!urlParamsIsExistedContain(urltemp, "?", "device")) {
            commoParams += paramsConnector() + "device=" + "LMPAndroid";
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "memberid")) {
            commoParams += paramsConnector() + "memberid=" + personMerchantID;
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "groupid")) {
            commoParams += paramsConnector() + "groupid=" + groupID;
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "groupId")) {
            commoParams += paramsConnector() + "groupId=" + Utils.toString(groupID);
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "nosupport")) {
            commoParams += paramsConnector() + "nosupport=" + Utils.toString(nosupport);
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "appId")) {
            commoParams += paramsConnector() + "appId=" + Utils.toString(appId);
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "remark")) {
            commoParams += paramsConnector() + "remark=" + Utils.toString(deceiveRemark);
        }

        if (!urlParamsIsExistedContain(urltemp, "?", "isLMP")) {
            commoParams += paramsConnector() + "isLMP=1";
        }
        if (!urlParamsIsExistedContain(urltemp, "?", "source")) {
            commoParams += paramsConnector() + "source=lmp";
        }

        CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
        if (commonNetworksInfo != null) {
            if (!urlParamsIsExistedContain(urltemp, "?", "sessionId")) {
                commoParams += paramsConnector() + "sessionId=" + Utils.toString(commonNetworksInfo.getSessionId());
            }

            if (!urlParamsIsExistedContain(urltemp, "?", "requestSource")) {
                commoParams += paramsConnector() + "requestSource=" + Utils.toString(commonNetworksInfo.getRequestSource());
            }

            if (!urlParamsIsExistedContain(urltemp, "?", "loginUserID")) {
                commoParams += paramsConnector() + "loginUserID=" + Utils.toString(commonNetworksInfo.getLoginUserID());
            }
            if (!urlParamsIsExistedContain(urltemp, "?", "userid")) {
                commoParams += paramsConnector() + "userid=" + Utils.toString(commonNetworksInfo.getLoginUserID());
            }

            if (!urlParamsIsExistedContain(urltemp, "?", "clientIP")) {
                commoParams += paramsConnector() + "clientIP=" + Utils.toString(commonNetworksInfo.getClientIP());
            }
            if (!urlParamsIsExistedContain(urltemp, "?", "endDeviceNumber")) {
                commoParams += paramsConnector() + "endDeviceNumber=" + Utils.toString(commonNetworksInfo.getEndDeviceNumber());
            }

            if (!urlParamsIsExistedContain(urltemp, "?", "cityName")) {
                commoParams += paramsConnector() + "cityName=" + Utils.toString(commonNetworksInfo.getAddress());
            }

            if (!urlParamsIsExistedContain(urltemp, "?", "bundleID")) {
                commoParams += paramsConnector() + "bundleID=" + Utils.toString(commonNetworksInfo.getBundleID());
            }
            if (!urlParamsIsExistedContain(urltemp, "?", "requestGroupID")) {
                commoParams += paramsConnector() + "requestGroupID=" + Utils.toString(commonNetworksInfo.getRequestGroupID());
            }
            if (!urlParamsIsExistedContain(urltemp, "?", "clientInstitutionID")) {
                commoParams += paramsConnector() + "clientInstitutionID=" + Utils.toString(commonNetworksInfo.getClientInstitutionID());
            }
            // sessionKey needs both network info and a logged-in account.
            if (account != null) {
                if (!urlParamsIsExistedContain(urltemp, "?", "sessionKey")) {
                    commoParams += paramsConnector() + "sessionKey=" + Utils.toString(account.getSessionKey());
                }
            }
        } else {
            commoParams = "";
        }

        String result = commoParams;
        // Restores the cache so that this call has no lasting effect on commoParams.
        commoParams = savedParams;
        return result;
    }

    /**
     * Returns "&" once the buffer holds anything: from empty, the first append is
     * "device=LMPAndroid" and the next is "&memberid=...".
     */
    private String paramsConnector() {
        return commoParams.length() > 0 ? "&" : "";
    }


    /**
     * 竞价声明
     */
    public String biddingInstructions() {
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }
        return resultUrl + "/AuctionAgrt/AuctionAgrt.html?" + commoParams;
    }

    /**
     * 标配
     */
    public String getCarStandardConfigure(String carModelID) {
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }
        return resultUrl + "/cxwy/Html/CXWY/CarStandardConfigure.html?carModelNowWorryId=" + carModelID + "&" + commoParams;
    }

    /**
     * 精品车中心
     */
    public String getBoutiqueCars() {
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }
        // Each customization has its own host, while the default branch picks a UAT or release
        // host. All three append the cached parameters.
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            if (Utils.isUatApp(context)) {
                return "http://gh.m.vendor-uat.example/?" + commoParams;
            } else {
                return "http://u.partner-one.example:6061/?" + commoParams;
            }
        } else if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
            return "http://www.m.partner-two.example/?" + commoParams;
        } else {
            if (Utils.isUatApp(context)) {
                return "http://saas.v5.m.vendor-uat.example?" + commoParams;
            } else {
                return "http://m.vendor.example?" + commoParams;
            }
        }
    }

    /**
     * 拍卖须知
     */
    public String getAuctionNotice() {
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }
        // This page uses a fixed host rather than resultUrl, so it stays the same under UAT.
        // carAccidentLevel and dealerService599 do the same and also skip the empty-cache rebuild.
        return "http://common.vendor.example/AuctionNotice/AuctionNoticeDetails.html?" + commoParams;
    }

    /**
     * 车辆事故等级详情
     */
    public String carAccidentLevel() {
        return "http://common.vendor.example/lmpPublic/carAccidentLevel.html?" + commoParams;
    }

    /**
     * 599报价服务免责声明
     */
    public String dealerService599() {
        return "http://common.vendor.example/lmppublic/dealerService599.html?" + commoParams;
    }

    /**
     * vip黑金会员说明
     */
    public String vipHeiJinDesc()
    {
        // resultUrl-based, with the cache used as it is and not rebuilt.
        return resultUrl + "/lmpPublic/heijin.html?" + commoParams;
    }

    /*
     * 判断url中是否已包含参数（以 "?" 或 "&" 开头）
     * @param prifax 未使用
     * @param parma  参数名称
     * @return 判断结果
     */
    private boolean urlParamsIsExistedContain(String url, String prifax, String parma) {
        // The name must be followed directly by "=". "a.html#/x?source=1" matches source, while
        // "a.html?mysource=1" and "a.html?device" do not.
        return (url.contains("&" + parma + "=") || url.contains("?" + parma + "="));
    }
}
