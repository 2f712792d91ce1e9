/*
 * Builds the URLs of the auction web pages the app opens. The host is picked once, in the
 * constructor, from Utils.isUatApp, and most pages append a shared query string of device,
 * account, WeChat-availability and session values. The constructor records the device remark and
 * then calls getPublicParams, which caches that query string in commoParams. Page methods read the
 * cache. Only biddingStatement, issue and guessLike rebuild it first when it is empty; the rest
 * append whatever is cached, even an empty string. Values reflect the account and network info at
 * build time, so account changes show up only after getPublicParams runs again.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;

/**
 * 网页统一配置，包含网页的地址和请求参数 如果增加了网页或者其他的，统一在这里进行配置即可
 * 常规涉及到的参数的配置
 */
public class AuctionHtmlModel {
    /**
     * Base hosts. resultUrl takes one of these in the constructor, and every resultUrl-based page
     * shares it.
     */
    private final String UAT_URL = "http://p-common.uat.vendor.example"; // UAT 环境
    private final String RELEASE_URL = "http://common.auctionsite.example";// 正式库环境
    private Context context;
    private String commoParams;//拼接绳
    private String resultUrl;//返回给调用者的url
    /**
     * Holds MODEL,SDK_INT,RELEASE: model X1, SDK 30 and release 11 give "X1,30,11". It stays null
     * if building it throws, and it is sent as the remark parameter.
     */
    private String deceiveRemark;//手机机型以及系统

    public AuctionHtmlModel(Context context) {
        this.context = context;
        // The environment is fixed here once, so pages from this instance never change host
        // afterwards.
        if (Utils.isUatApp(context)) {
            resultUrl = UAT_URL;
        } else {
            resultUrl = RELEASE_URL;
        }

        // The exception is swallowed, so a failure only leaves deceiveRemark null and construction
        // still finishes.
        try {
            deceiveRemark = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        } catch (Exception e) {
            ;
        }
        // This must run after deceiveRemark is set, because the remark is copied into commoParams
        // here.
        getPublicParams();
    }

    /**
     * Rebuilds commoParams from scratch, stores it and returns it; values are concatenated without
     * encoding. With no logged-in account, memberid is empty, groupid comes from 0 and sessionKey
     * is left out. The whole result depends on CommonNetworksInfo being available.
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
        // For the app-store build (use_app_store is "1"), the WeChat check runs only after the
        // welcome terms have been agreed. Before that, nosupport stays empty, which is the same
        // value a page gets when WeChat is supported.
        try {
            // 应用商店版本在同意欢迎页条款前不检测微信
            if (!SysApplication.getInstance().getString(R.string.use_app_store).equals("1")
                    || CWSharedPreferencesUtils.getBoolean(SysApplication.getInstance(), "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
                // 支持微信功能
                if (CheckWXDisplay.isSupportWXPayOfWeiBao(context)) {
                    WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(context, context.getString(R.string.weixin_app_id));
                    // nosupport becomes wx when the support check fails or the WeChat app isn't
                    // installed; otherwise it stays empty.
                    if (!weiXinPayHelper.getMsgApi().isWXAppInstalled())
                        nosupport = "wx";
                } else {
                    nosupport = "wx";
                }
            } else {
                nosupport = "";
            }
        } catch (Exception e) {
            // Any exception in the check is printed, and nosupport keeps whatever value it had
            // reached.
            e.printStackTrace();
        }

        commoParams = "device=LMPAndroid";
        commoParams += "&memberid=" + personMerchantID;
        commoParams += "&groupid=" + groupID;
        // The group is sent under both spellings, groupid and groupId, with the same value.
        commoParams += "&groupId=" + Utils.toString(groupID);
        commoParams += "&nosupport=" + Utils.toString(nosupport);
        commoParams += "&appId=" + Utils.toString(appId);
        commoParams += "&remark=" + Utils.toString(deceiveRemark);

        commoParams += "&isLMP=1";
        commoParams += "&source=lmp";

        // Session fields are appended only when network info exists, and sessionKey additionally
        // needs a logged-in account.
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
            // Without network info the method returns an empty string and discards everything
            // appended above. Page methods then build URLs ending in a bare "?" or "&" unless they
            // rebuild.
            commoParams = "";
        }

        return commoParams;
    }


    /**
     * 拍卖交易说明
     */
    public String tradingrules() {
        // Uses the cached commoParams from construction or the last getPublicParams call; nothing
        // is refreshed here.
        return resultUrl + "/allianceauction/static/tradingrules.html?" + commoParams;
    }

    /**
     * 常见问题
     */
    public String commonProblem() {
        return resultUrl + "/allianceauction/static/commonproblem.html?" + commoParams;
    }

    /**
     * 关于我们
     */
    public String aboutUS() {

        // Two customizations get fixed about pages on their own hosts with no shared parameters.
        // Only the default branch uses resultUrl and commoParams.
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            if (Utils.isUatApp(context)) {
                return "http://gh.m.vendor-uat.example/Home/about";
            } else {
                return "http://u.partner-one.example:6061/Home/about";
            }
        } else if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
            if (Utils.isUatApp(context)) {
                return "http://common.vendor-uat.example/about/about.html?groupid=153";
            } else {
                return "http://common.vendor.example/about/about.html?groupid=149";
            }
        } else {
            return resultUrl + "/allianceauction/static/about.html?" + commoParams;
        }
    }

    /**
     * 帮助中心
     */
    public String help() {
        // No query string is appended here, nor for privacyPolicy or auctioncollection.
        return resultUrl + "/allianceauction/static/help.html";
    }

    /**
     * 隐私政策
     */
    public String privacyPolicy() {
        return resultUrl + "/allianceauction/#/privacyAgreement";
    }

    /**
     * 车辆详情
     */
    public String carDdetails(String id) {
        // id is placed raw as the value of url, and the shared parameters follow after "&".
        return resultUrl + "/allianceauction/static/evaluateinspectiondetails.html?url=" + id
                + "&" + commoParams;
    }

    /**
     * 配置详情
     */
    public String configurationDetails(String id) {
        return resultUrl + "/allianceauction/static/configurationdetails.html?url=" + id
                + "&" + commoParams;
    }

    /**
     * 售后服务
     */
    public String saleService(int carId) {
        return resultUrl + "/allianceauction/static/aftersaleservice.html?id=" + carId
                + "&" + commoParams;
    }


    /**
     * 注册服务协议
     */
    public String registrationpolicy(String groupId) {
        return resultUrl + "/allianceauction/#/serviceAgreement";
    }

    /**
     * 拍卖协议--注册入驻使用
     */
    public String institutionRegistrationpolicy(String groupId) {
        // Only groupid is sent here; the shared parameters are not appended.
        return resultUrl + "/allianceauction/#/auctionAgreement?groupid=" + groupId;
    }

    /**
     * 版本更新历史
     */
    public String versionHistory() {
        return resultUrl + "/allianceauction/static/versionhistory.html?" + commoParams;
    }


    /**
     * 拍品收藏
     */
    public String auctioncollection() {
        return resultUrl + "/allianceauction/static/auctioncollection.html";
    }

    /**
     * 配置详情
     */
    public String pmhconfigurationdetails(int carModelID) {
        return resultUrl + "/allianceauction/static/pmhconfigurationdetails.html?carid=" + carModelID
                + "&" + commoParams;
    }

    /**
     * 仲裁信息
     */
    public String getArbitrationinfo(int transferID) {
        return resultUrl + "/allianceauction/static/arbitrationinfo.html?auctionItemID=" + transferID
                + "&" + commoParams;
    }

    /**
     * 交易仲裁
     */
    public String getArbitrationinfo2(int auctionID) {
        return resultUrl + "/allianceauction/#/dealArbitrate?aid=" + auctionID
                + "&" + commoParams;
    }

    /**
     * 竞价声明
     */
    public String biddingStatement() {
        // The retry still yields an empty string if network info is still unavailable.
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }
        return resultUrl + "/allianceauction/static/bannerinfo/biddingstatement.html?" + commoParams;
    }

    /**
     * 提交问题
     */
    public String issue() {
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }

        // The environment is read through the application instance here. The UAT branch returns
        // the page without the shared query string; only the release branch appends it.
        if (Utils.isUatApp(SysApplication.getInstance())) {
            return "http://p-h5.uat.vendor.example/issue.html";
        } else {
            return "http://h5.auctionsite.example/issue.html?" + commoParams;
        }
    }

    /**
     * 猜你喜欢点击更多
     */
    public String guessLike(String itemId) {
        if (Utils.stringIsNullOrEmpty(commoParams)) {
            getPublicParams();
        }

        return resultUrl + "/allianceauction/#/guesslike?pid=" + itemId + "&" + commoParams;
    }

    /**
     * 交易流转页面
     */
    public String getTransfer(int transferId, int souretype) {

        return resultUrl + "/allianceauction/#/transfer?auctionItemid=" + transferId + "&souretype=" + souretype + "&" + commoParams;
    }

    /**
     * 平台诚信守则
     */
    public String platformRule() {

        // The group ID is read from UserUtils at call time, not from the cached parameters.
        String groupId = Utils.toString(UserUtils.getGroupID(SysApplication.getInstance()));

        return resultUrl + "/allianceauction/#/platformRules?groupid=" + groupId;
    }

    /**
     * 平台诚信守则（指定机构）
     */
    public String platformRule(String groupId) {

        return resultUrl + "/allianceauction/#/platformRules?groupid=" + groupId;
    }


    /**
     * 拍卖须知
     */
    public String biddingNotice(String groupId) {

        return resultUrl + "/allianceauction/#/guanghui/binddingnotice?groupid=" + groupId + "&" + commoParams;
    }

    /**
     * 交易确认书
     */
    public String dealConfirmGetDetail(int transferId) {

        return resultUrl + "/allianceauction/#/dealConfirmGetDetail?aid=" + transferId + "&" + commoParams;
    }

    /**
     * 网络检测
     */
    public String checkNetwork() {
        return resultUrl + "/allianceauction/#/network?" + commoParams;
    }

    /**
     * 跳转竟买方式页面
     */
    public String biddingMode(int anchor) {
        // anchor becomes part of the value: anchor 3 yields "anchor=anchor3".
        return resultUrl + "/allianceauction/#/issue?anchor=anchor" + anchor + "&" + commoParams;
    }

    /**
     * 车信易享
     */
    public String getCheXinFree(String auctionItemId, String orderno, String vin, String brandId, String brandImg, String brandName, String servicePrice) {

        // This is the only page that encodes its own arguments, and source=lmp appears here as
        // well as inside commoParams.
        return resultUrl + "/allianceauction/#/chexinfree?auctionItemID=" + encodeParam(auctionItemId) + "&orderno=" + encodeParam(orderno) + "&vin=" + encodeParam(vin) +
                "&brandId=" + encodeParam(brandId) + "&brandImg=" + encodeParam(brandImg) + "&brandName=" + encodeParam(brandName) + "&servicePrice=" + encodeParam(servicePrice) + "&source=lmp&" + commoParams;
    }

    /**
     * Encodes as UTF-8, then turns the form-style "+" for spaces into "%20": "A B+C" encodes to
     * "A+B%2BC", then becomes "A%20B%2BC". A literal plus is already %2B, so the replace leaves it
     * alone. A null value becomes the text "null". UTF-8 is a standard Java charset, so the
     * unencoded fallback is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 我的钱包
     */
    public String myWallet() {
        return resultUrl + "/allianceauction/#/myWallet?" + commoParams;
    }

    /**
     * 我的发票
     */
    public String myInvoice() {
        return resultUrl + "/allianceauction/#/myInvoice?" + commoParams;
    }

    /**
     * 车信无忧
     */
    public String ckwy() {
        return resultUrl + "/allianceauction/#/instroductionWarranty?" + commoParams;
    }

    //第三方车签
    public String threePartyCarSign() {
        // This page lives under /lmpPublic rather than /allianceauction on the same host.
        return resultUrl + "/lmpPublic/serviceSign.html?" + commoParams;
    }
}
