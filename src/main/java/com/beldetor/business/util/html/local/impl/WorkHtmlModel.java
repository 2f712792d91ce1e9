/*
 * Builds the URLs that the app's embedded web pages open. The constructor picks a test or
 * production host with Utils.isUatApp, records a "model,SDK level,release" remark, and then calls
 * getPublicParams. That call stores a shared query string in commoParams, which the maintenance
 * URL builders append after a trailing "&". commoParams is a snapshot taken at construction, so a
 * login or session change is picked up only by calling getPublicParams again. Some builders use a
 * fixed host over http and append no common parameters, so they ignore the test/production choice.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;
import android.os.Build;

import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;

/**
 * 工作台H5页面
 */
public class WorkHtmlModel {

    /**
     * Used for the current-user lookup, string resources and the payment checks; it is kept for
     * the object's lifetime.
     */
    private Context context;
    /**
     * Always ends in "/", because the builders concatenate relative paths straight onto it.
     */
    private String htmlHost;
    /**
     * Holds something like "SomeModel,30,11" (model, SDK_INT, release). It stays null if reading
     * the Build fields throws.
     */
    private String deceiveRemark;
    /**
     * Shared query string without a leading "&", filled by getPublicParams. It is set to "" when
     * no network info exists, which leaves the appended URLs ending in "&".
     */
    private String commoParams;

    public WorkHtmlModel(Context context){
        this.context = context;

        // Test builds point every htmlHost-based page at the test portal; the fixed-URL builders
        // below are not affected.
        htmlHost = Utils.isUatApp(context)
                ? "https://common.portal-uat.example/"
                : "https://common.portal.example/";

        // A failure while reading Build fields is swallowed, leaving deceiveRemark null rather
        // than aborting construction.
        try {
            String manufacturer = Build.MODEL;
            int SDKVersion = Build.VERSION.SDK_INT;
            String deviceVersion = Build.VERSION.RELEASE;
            deceiveRemark = manufacturer + "," + SDKVersion + "," + deviceVersion;
        }catch (Exception e){
        }

        // Must run after deceiveRemark is assigned so that the remark parameter is filled; the
        // return value is unused because the method also writes commoParams.
        getPublicParams();
    }

    /**
     * 功能：所有H5接口公共部份参数(提取出来)
     * @return
     */
    public String getPublicParams() {
        // With no logged-in user, memberid stays "" and groupId comes from 0.
        CWAccount account = UserUtils.getCurrUser(context, true);
        String userid = "";
        String groupId = Utils.toString(account != null ? account.getBeldetorGroupID() : 0);
        String noSupport = "";
        String appid = context.getApplicationContext().getResources().getString(R.string.weixin_app_id);
        if (account != null) {
            userid = Utils.toString(account.getBeldetorPersonMerchantID());
        }
        // Sets "wx" when (the build is not an app-store build, or the welcome terms were accepted)
        // and WeChat pay is either unsupported or the app is not installed. Any exception in these
        // checks leaves noSupport "" after printing the trace.
        try {
            // 不支持微信支付或未安装微信时，告知H5不支持wx
            if ((!SysApplication.getInstance().getString(R.string.use_app_store).equals("1") || CWSharedPreferencesUtils.getBoolean(SysApplication.getInstance(), "SHAREDPREFERENCES_AGREE_WELCOME_TERMS"))
                    && !(CheckWXDisplay.isSupportWXPayOfWeiBao(context) && (new WeiXinPayHelper(context, context.getString(R.string.weixin_app_id))).getMsgApi().isWXAppInstalled())) {
                noSupport = "wx";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values are concatenated as they are, with no URL encoding.
        commoParams = "device=LMPAndroid";
        commoParams += "&memberid=" + userid;
        commoParams += "&groupid=" + groupId;
        // The same group id is sent under both "groupid" and "groupId", so pages reading either
        // spelling get it.
        commoParams += "&groupId=" + Utils.toString(groupId);
        commoParams += "&nosupport=" + Utils.toString(noSupport);
        commoParams += "&appId=" + Utils.toString(appid);
        commoParams += "&remark=" + Utils.toString(deceiveRemark);
        commoParams += "&isLMP=1";
        commoParams += "&source=lmp";
        // Without network info, the else branch discards everything built above, so the pages
        // receive no common parameters at all.
        CommonNetworksInfo networksInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
        if (networksInfo != null) {
            commoParams += "&sessionId=" + Utils.toString(networksInfo.getSessionId());
            commoParams += "&requestSource=" + Utils.toString(networksInfo.getRequestSource());
            commoParams += "&loginUserID=" + Utils.toString(networksInfo.getLoginUserID());
            // "userid" carries the login user id, which is distinct from "memberid" (the
            // person-merchant id).
            commoParams += "&userid=" + Utils.toString(networksInfo.getLoginUserID());
            commoParams += "&clientIP=" + Utils.toString(networksInfo.getClientIP());
            commoParams += "&endDeviceNumber=" + Utils.toString(networksInfo.getEndDeviceNumber());
            commoParams += "&cityName=" + Utils.toString(networksInfo.getAddress());
            commoParams += "&bundleID=" + Utils.toString(networksInfo.getBundleID());
            commoParams += "&requestGroupID=" + Utils.toString(networksInfo.getRequestGroupID());
            commoParams += "&clientInstitutionID=" + Utils.toString(networksInfo.getClientInstitutionID());
            // The session key is added only when a user is logged in.
            if (account != null) {
                commoParams += "&sessionKey=" + Utils.toString(account.getSessionKey());
            }
        } else {
            commoParams = "";
        }

        return commoParams;
    }

    /**
     * 功能：生成订单支付详情页面URL
     *
     * @param userid
     * @param amount        交易总金额
     * @param orderNumber   订单号
     * @return
     */
    public String getPaymentinfo(String userid, String amount, String orderNumber) {
        // Starts from the resource's unsupported-payment list and removes every "wx" when WeChat
        // pay is supported; for example "wx,zfb" becomes ",zfb", leaving the separator in place.
        String noSupport = context.getString(R.string.anji_weibao_pay_nosupport);
        if(CheckWXDisplay.isSupportWXPayOfWeiBao(context) && noSupport.contains("wx")) {
            noSupport = noSupport.replace("wx", "");
        }
        // Unlike the maintenance pages, this URL carries no commoParams.
        return (htmlHost
                + "ajwl/2.3/html/paymentinfo.html?amount="
                + amount
                + "&ordernum="
                + orderNumber
                + "&nosupport="
                + noSupport
                + "&userid=" + userid);
    }

    /**
     * 功能：生成我的维保URL
     *
     * @param personMerchantID 代理人/商家ID
     * @param source           来源
     * @param vin              车辆识别代码
     * @param page             所进入的页面
     * @return
     */
    public String getWeiBaoUrl(String personMerchantID, String source,
                               String vin, String page) {
        // Fills the owner name and ID number from the current user's info when present, and passes
        // "" for the driving image and for every trailing field including ptIndex and
        // serviceNoKey.
        CWAccount account = UserUtils.getCurrUser(context, true);
        return getWeiBaoUrl(personMerchantID, source, vin, "", page,
                account != null && account.getUserInfo() != null ? account.getUserInfo().getUserTrueName() : "",
                account != null && account.getUserInfo() != null ? account.getUserInfo().getIdNum() : "", "", "", "", "", "", "", "", "");
    }

    /**
     * 功能：项目名称-页面进入方式
     *
     * @param personMerchantID 代理人/商家ID
     * @param source           来源
     * @param page             所进入的页面
     * @return
     */
    public String getWeiBaoUrl(String personMerchantID, String source, String page) {
        CWAccount account = UserUtils.getCurrUser(context, true);
        // Here the caller's page goes to ptIndex (the "page" query key), while vin, drivingImg and
        // tabindex stay empty.
        return getWeiBaoUrl(personMerchantID, source, "", "", "",
                account != null && account.getUserInfo() != null ? account.getUserInfo().getUserTrueName() : "",
                account != null && account.getUserInfo() != null ? account.getUserInfo().getIdNum() : "", "", "", "", "", "", "", page, "");
    }

    /**
     * 功能：生成我的维保URL
     *
     * @param personMerchantID 代理人/商家ID
     * @param source           来源
     * @param vin              车辆识别代码
     * @param drivingImg       行驶证
     * @param page             所进入的页面
     * @param name             车主姓名
     * @param idNumber         车主身份证号码
     * @param sign             工单号
     * @param price            美容保养价格
     * @param signSg           工单号（四轮定位）
     * @param priceSg          四轮定位保养价格
     * @param signWb           工单号（车品外饰）
     * @param priceWb          车品外饰保养价格
     * @param ptIndex          页面序号
     * @param serviceNoKey
     * @return
     */
    public String getWeiBaoUrl(String personMerchantID, String source,
                               String vin, String drivingImg, String page,
                               String name, String idNumber, String sign, String price,
                               String signSg, String priceSg, String signWb, String priceWb, String ptIndex, String serviceNoKey) {
        // The page argument becomes "tabindex" and ptIndex becomes "page"; supportService=1 and
        // then commoParams follow a fixed "&".
        String url = htmlHost + "4sstoremaintenance/index.html?vin=" + vin + "&drivingImg=" + drivingImg + "&tabindex=" + page + "" +
                "&username=" + name + "&idnumber=" + idNumber + "&sign=" + sign + "&price=" + price + "" +
                "&signsg=" + signSg + "&pricesg=" + priceSg  + "&signwb=" + signWb + "&pricewb=" + priceWb + "&page=" + ptIndex + "&serviceNoKey=" + serviceNoKey
                + "&supportService=1&"
                + commoParams;
        return url;
    }

    /**
     * 功能：生成我的维保记录URL
     *
     * @param pageIndex 待处理，已办结页面
     * @param ptIndex   车品外饰，工具、装饰页面，四轮定位、灯光页面，美容、轮胎页面
     * @return
     */
    public String getWeiBaoRecordUrl(String pageIndex, String ptIndex) {
        // Uses the lowercase key "ptindex", unlike the "page"/"tabindex" pair in getWeiBaoUrl.
        String url = htmlHost + "4sstoremaintenance/index.html?page=" + pageIndex + "&ptindex=" + ptIndex
                + "&supportService=1&"
                + commoParams;
        return url;
    }

    /**
     * @param type 作为appBack参数传给页面
     * @return
     */
    public String getWBSGCXAdIntro(int type) {
        // regionId and subId are sent empty; type is passed as appBack so the page knows how to
        // return.
        return (htmlHost + "4sstoremaintenance/propackage.html?regionId=&subId=&appBack=" + Utils.toString(type) + "&"
                + commoParams);
    }

    /**
     * 车管家
     * @param userId
     * @param businessCategory
     * @param groupId
     * @param regionId
     * @param subId
     * @param operation
     * @return
     */
    public String getWeiBao(String userId, String businessCategory, int groupId, String regionId, String subId, String operation) {
        // Uses a fixed http host rather than htmlHost, and isApp is always 1; the int groupId is
        // rendered through %s.
        String ret = "http://common.portal.example/CJD/index.html?"
                + String.format("UserName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&operation=%s&isApp=%s",userId, businessCategory, groupId, regionId, subId, operation, 1);
        return ret;
    }

    /**
     * 车保险
     * @param userId
     * @param businessCategory
     * @param groupId
     * @param regionId
     * @param subId
     * @return
     */
    public String getBaoXian(String userId, String businessCategory, int groupId, String regionId, String subId) {
        // The same fixed-host pattern as getWeiBao, with "userName" lowercase and no operation
        // parameter.
        String ret = "http://common.portal.example/DSLL/Html/CarInsuranceManage/index.html?"
                + String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&isApp=%s",userId, businessCategory, groupId, regionId, subId, 1);
        return ret;
    }

    /**
     * 车模型车型限迁
     * @return
     */
    public String getXianQian() {
        return "http://common.portal.example/LimitedCity/index.html";
    }
    /**
     * 车物通
     * @return
     */
    public String getCheWuTong(String personMerchantID, String businessCategory, String operator, String operatorID) {
        // groupID is always 0, whatever the caller's account is.
        String ret = htmlHost + "CWT/Html/Home/index.html?"
                + String.format("personMerchantID=%s&businessCategory=%s&groupID=%s&operator=%s&operatorID=%s",
                personMerchantID,
                businessCategory,
                0,
                operator,
                operatorID);
        return ret;
    }


    /**
     * 功能：物流URL(公共域名下)
     */
    public String getWorkTaskLogisticsHtmlURL(String userid) {
        // The path uses "Html" capitalised, unlike getPaymentinfo's "html".
        return htmlHost + "ajwl/2.3/Html/AjwlQuery.html?userid="
                + userid;
    }
    /**
     * 违章查询
     */
    public String getWorkBenchViolationQuery() {
        return "http://chelun.com/url/fUctiy";
    }


    /**
     * 车智呈
     */
    public String getCarSpectrumReport(String personMerchantID, String userid) {
        // Delegates with a null vin, so the three-argument overload's Utils.stringIsValid check
        // decides the form.
        return getCarSpectrumReport(personMerchantID, userid, null);
    }

    /**
     * 车智呈
     */
    public String getCarSpectrumReport(String personMerchantID, String userid, String vin) {
        // The vin parameter is added only when Utils.stringIsValid accepts it; otherwise only
        // memberid and userid are sent.
        return Utils.stringIsValid(vin) ?
                htmlHost + "carspectrumreport/index.html?memberid="+ personMerchantID +"&userid=" + userid + "&vin="+ vin :
                htmlHost + "carspectrumreport/index.html?memberid="+ personMerchantID +"&userid=" + userid;
    }

    /**
     * 下载华为安装包
     */
    public String installAPKGuide() {
        return htmlHost + "MarketBanner/huaweiInstall.html?type=lmp";
    }

    /**
     * 泊车拍卖宝应用商店下载
     */
    public String bocheAppStore() {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.bochewang.auction&fromcase=70051&g_f=1182517&scenevia=XQYFX";
    }

    /**
     * 用户协议(泊车)
     */
    public String userAgreementToBoChe() {
        return htmlHost + "MarketBanner/boche.html";
    }

    /**
     * app备案号
     */
    public String appRecordNumber() {
        return "https://beian.miit.gov.cn/";
    }

}
