/*
 * Hosts a WebView page and connects it to native screens. Each static to* method builds an Intent
 * for this activity, takes its "url" extra from a WebFragment URL getter, and starts it only when
 * asked. In onCreate, a WebFragment.Callback routes requests from the page: PDF links, login-gated
 * real-name checks, user-ID lookups, session logout and the detection module. Four
 * ActivityResultLauncher fields receive the results of those screens and report back through
 * fragment. They are registered when the activity is constructed and unregistered in onDestroy,
 * and both real-name results also refresh data through syncMiddleServiceData.
 */
package com.beldetor.business.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.activity.common.CWPDFWebViewActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.detection.ui.dm.DetectionModuleActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.beldetor.library.web.jsbridge.WebActivity;
import com.beldetor.library.web.jsbridge.WebFragment;

import java.net.URLEncoder;

/**
 * 服务中间层
 */
public class CWMiddleServiceActivity extends WebActivity {

    /**
     * 跳转到H5页
     *
     * @param from
     * @param url   要跳转的地址
     * @param start 是否需要启动activity
     * @return
     */
    public static Intent toUrl(Context from, String url, boolean start) {
        // The Intent is built and returned whether or not start is true, so a caller can pass
        // false and add flags or launch it itself; every other to* method below follows the same
        // pattern.
        url = Utils.toString(url);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", url);
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 跳转到H5首页
     *
     * @param from
     * @param appId                  接入方的业务ID
     * @param moduleProtocolOfService 接入方使用服务的模块协议
     * @param paramsProtocolOfService 服务中的模块传过来的参数协议
     * @param start                  是否需要启动activity
     * @return
     */
    public static Intent toHomeUrl(Context from, String appId, String moduleProtocolOfService, String paramsProtocolOfService, boolean start) {
        appId = Utils.toString(appId);
        // Besides the home URL for appId, the two protocol strings are added as separate extras
        // exactly as passed in, without going through Utils.toString.
        Intent intent = new Intent(from, CWMiddleServiceActivity.class)
                .putExtra("url", WebFragment.getHome(from, appId))
                .putExtra("moduleProtocolOfService", moduleProtocolOfService)
                .putExtra("paramsProtocolOfService", paramsProtocolOfService);
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 填写订单付费
     *
     * @param from
     * @param orderId
     * @param appId
     * @param start
     * @return
     */
    public static Intent toPackagePurchase(Context from, String orderId, String appId, boolean start) {
        appId = Utils.toString(appId);
        orderId = Utils.toString(orderId);

        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getPackagePurchase(from, orderId, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    //H5方的我的套餐列表
    public static Intent toPackagePurchaseRecord(Context from, String appId, boolean start) {
        appId = Utils.toString(appId);

        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getPackagePurchaseRecord(from, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 综合查询
     *
     * @param from
     * @param appId
     * @param account
     * @param remark
     * @param start
     * @return
     */
    public static Intent toMultipleQuery(Context from, String appId, String account, String remark, boolean start) {
        appId = Utils.toString(appId);

        // Only appId goes through Utils.toString here; account and remark reach
        // WebFragment.getMultipleQuery exactly as given, and toWeiBaoQuery and toChuXianQuery do
        // the same.
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getMultipleQuery(from, appId, account, remark));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 维保查询
     *
     * @param from
     * @param appId
     * @param account
     * @param remark
     * @param start
     * @return
     */
    public static Intent toWeiBaoQuery(Context from, String appId, String account, String remark, boolean start) {
        appId = Utils.toString(appId);

        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getWeiBaoQuery(from, appId, account, remark));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    //维保次数套餐订单列表
    public static Intent toWeiBaoOrderList(Context from, String account, String appId, boolean start) {
        appId = Utils.toString(appId);
        account = Utils.toString(account);

        // The order-list factories take account before appId, the reverse of the query factories
        // above, so positional calls must match each signature.
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getWeiBaoOrderList(from, account, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 出险查询
     *
     * @param from
     * @param appId
     * @param account
     * @param remark
     * @param start
     * @return
     */
    public static Intent toChuXianQuery(Context from, String appId, String account, String remark, boolean start) {
        appId = Utils.toString(appId);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getChuXianQuery(from, appId, account, remark));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    //出险次数套餐订单列表
    public static Intent toChuXianOrderList(Context from, String account, String appId, boolean start) {
        appId = Utils.toString(appId);
        account = Utils.toString(account);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getChuXianOrderList(from, account, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 事故维修查询
     */
    public static Intent toShiGuQuery(Context from, String appId, boolean start) {
        appId = Utils.toString(appId);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getShiGuQuery(from, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    //事故维修次数套餐订单列表
    public static Intent toShiGuOrderList(Context from, String account, String appId, boolean start) {
        appId = Utils.toString(appId);
        account = Utils.toString(account);

        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url", WebFragment.getShiGuOrderList(from, account, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 维保渠道
     *
     * @param from
     * @param account      账号
     * @param appId        项目方ID
     * @param requestNo    项目方的单号
     * @param urlParameter URL参数
     * @param dismantle    是否允许拆单
     * @param start        是否需要启动activity
     * @return
     */
    public static Intent toWeiBaoChannelList(Context from, String account, String vin, String plate, String appId, String requestNo, String driverName, String driverPhoneNo, String urlParameter, String dismantle, String otherParams, boolean start) {
        // Eight values go through the library Utils.toString, while dismantle and otherParams go
        // through the web.utils Utils helper; all ten then reach getWeiBaoChannelList in the same
        // order as this signature.
        account = Utils.toString(account);
        vin = Utils.toString(vin);
        plate = Utils.toString(plate);
        appId = Utils.toString(appId);
        requestNo = Utils.toString(requestNo);
        driverName = Utils.toString(driverName);
        driverPhoneNo = Utils.toString(driverPhoneNo);
        urlParameter = Utils.toString(urlParameter);
        dismantle = com.beldetor.library.web.utils.Utils.toString(dismantle);
        otherParams = com.beldetor.library.web.utils.Utils.toString(otherParams);

        Intent intent = new Intent(from, CWMiddleServiceActivity.class).putExtra("url",
                WebFragment.getWeiBaoChannelList(from, account, vin, plate, appId, requestNo, driverName, driverPhoneNo, urlParameter, dismantle, otherParams));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /***
     * 长途代驾查询
     *
     * @param from
     * @param appId    项目方ID
     * @param start   是否需要启动activity
     * @return
     */
    public static Intent toChangTuDaiJiaQuery(Context from, String appId, boolean start) {
        appId = Utils.toString(appId);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).
                putExtra("url", WebFragment.getChangTuDaiJiaQuery(from, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 办证过户查询
     */
    public static Intent toBanZhengGuoHuQuery(Context from, String appId, boolean start) {
        appId = Utils.toString(appId);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).
                putExtra("url", WebFragment.getBanZhengGuoHuQuery(from, appId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    /**
     * 支付
     */
    public static Intent toPay(Context from, String memberId, String orderNo, String amount, String serviceId, boolean start) {
        // All four payment values pass through Utils.toString before getPay composes the URL;
        // amount is handed over as a string and is not parsed here.
        memberId = Utils.toString(memberId);
        orderNo = Utils.toString(orderNo);
        amount = Utils.toString(amount);
        serviceId = Utils.toString(serviceId);
        Intent intent = new Intent(from, CWMiddleServiceActivity.class).
                putExtra("url", WebFragment.getPay(from, memberId, orderNo, amount, serviceId));
        if (start) {
            from.startActivity(intent);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the data refresh happens ahead of the base WebActivity's
        // own setup; fragment is not touched in this method until super.onCreate has returned.
        syncMiddleServiceData();
        super.onCreate(savedInstanceState);

        // Each override below answers one kind of request from the page; the ones that open
        // another screen for a result rely on the launcher fields registered when the activity was
        // constructed.
        fragment.setCallback(new WebFragment.Callback() {

            // Lower-casing makes the suffix test case-insensitive, so "A.PDF" opens in
            // CWPDFWebViewActivity with an empty title, while a URL with text after the extension,
            // such as "a.pdf?x=1", fails endsWith and goes to processGoH5.
            @Override
            public void openUrl(String url, boolean isPush, String errorMessage) {
                //区分url 不同打开方式
                if (url.toLowerCase().endsWith(".pdf")) {
                    //pdf
                    Intent intent = new Intent(CWMiddleServiceActivity.this, CWPDFWebViewActivity.class);
                    intent.putExtra("pdfUrl", url);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else {
                    // isPush is inverted before it is passed on, so a pushed URL gives false in
                    // that argument position.
                    GoProtocolProcessUtils.processGoH5(CWMiddleServiceActivity.this, url, !isPush, true);
                }
            }

            // Homepage enter and leave events and generic invoke messages are accepted and ignored
            // here.
            @Override
            public void onEnterHomepage() {
            }

            @Override
            public void onLeaveHomepage() {
            }

            @Override
            public void invoke(String message) {
            }

            // doLoginProcess must return true before the real-name screen opens with the
            // MIDDLE_SERVICE_AUTHENTICATION busType; the result arrives in launcherAuthentication,
            // which does not report back to the page.
            @Override
            public void onAuthentication(String extends_) {
                if (UserHelper.doLoginProcess(CWMiddleServiceActivity.this, CWLoginActivity.class)) {
                    launcherAuthentication.launch(new Intent(CWMiddleServiceActivity.this, CWRealNameAuthActivity.class).putExtra("busType", CWRealNameAuthActivity.MIDDLE_SERVICE_AUTHENTICATION).putExtra("extends", extends_));
                }
            }

            // Opens the same screen as onAuthentication but with MIDDLE_SERVICE_USER_AUTH; its
            // result goes to launcherRealNameAuth, which does answer the page through
            // onRealNameAuthResult.
            @Override
            public void onRealNameAuth(String extends_) {
                if (UserHelper.doLoginProcess(CWMiddleServiceActivity.this, CWLoginActivity.class)) {
                    launcherRealNameAuth.launch(new Intent(CWMiddleServiceActivity.this, CWRealNameAuthActivity.class).putExtra("busType", CWRealNameAuthActivity.MIDDLE_SERVICE_USER_AUTH).putExtra("extends", extends_));
                }
            }

            @Override
            public void onGetUserID(String extends_) {
                //获取登录的userID，未登录需要拉起登录界面，登录成功后再返回
                CWAccount account = UserUtils.getCurrUser(CWMiddleServiceActivity.this, true);
                // A user counts as logged in only when an account exists and its userID is
                // positive; then the ID is sent back at once, otherwise the login screen opens and
                // launcherOnGetUserId replies when it closes.
                if (account != null && account.getUserID() > 0) {
                    onGetUserIdCallback();
                } else {
                    //未登录的情况，先拉起登录
                    launcherOnGetUserId.launch(new Intent(CWMiddleServiceActivity.this, CWLoginActivity.class));
                }
            }

            // An expired session is handled by the application-wide logout rather than inside this
            // page.
            @Override
            public void onSessionExpiration() {
                //重新登录
                SysApplication.getInstance().logout(CWMiddleServiceActivity.this, null);
            }

            @Override
            public void toDepositManagement() {
                // Deposit management opens only after the login check passes, and no result is
                // read back from it.
                if (UserHelper.doLoginProcess(CWMiddleServiceActivity.this, CWLoginActivity.class)) {
                    startActivity(new Intent(CWMiddleServiceActivity.this, CWDepositManagementActivity.class));
                }
            }

            // toDetection20, toDetectionVehicleDetail and openOutSideUrl have empty bodies, so
            // those page requests do nothing in this activity.
            @Override
            public void toDetection20(String contact, String content, String extends_) {
            }

            @Override
            public void toSDKDetection20(String paramStr) {
                try {
                    // If paramStr cannot be parsed, or paramObj comes back null, the catch
                    // reports a failed result to the page. The detection module is then not
                    // started.
                    JSONObject paramObj = JSONObject.parseObject(paramStr);

                    // Each field is read by its JSON key, and the extras below reuse those keys,
                    // except isOpenWatermark, which is sent as the int extra isOpenWM.
                    String strAppId = Utils.toString(paramObj.getString("appId"));
                    String strAppSecret = Utils.toString(paramObj.getString("appSecret"));
                    String strGroupId = Utils.toString(paramObj.getString("groupId"));             //工作组来源
                    String strUserId = Utils.toString(paramObj.getString("userId"));                 //用户唯一标识
                    String strUserName = Utils.toString(paramObj.getString("userName"));             //登录者名字
                    String strVin = Utils.toString(paramObj.getString("vin"));             //车辆VIN码
                    String businessId = Utils.toString(paramObj.getString("businessId"));           //业务ID
                    String businessType = Utils.toString(paramObj.getString("businessType"));         //业务类型
                    // A flag is true only for the exact string "1"; values such as "true" or "0"
                    // give false. For example, showShuiPaoBlock "1" sets the showShuiPaoBlock
                    // extra to true.
                    boolean isShowWaterBlock = Utils.toString(paramObj.getString("showShuiPaoBlock")).equals("1") ? true : false;          //是否显示水泡检测项
                    boolean isShowSaveAnswerBlock = Utils.toString(paramObj.getString("showSaveAnswerBlock")).equals("1") ? true : false;   //是否显示保存答案按钮
                    String oemStoreCode = Utils.toString(paramObj.getString("oemStoreCode"));

                    // Unlike the two booleans, the watermark flag travels as an int: "1" gives 1
                    // and anything else gives 0.
                    int isOpenWM = Utils.toString(paramObj.getString("isOpenWatermark")).equals("1") ? 1 : 0;  //是否打开水印：1开启，0关闭
                    String strFuelType = Utils.toString(paramObj.getString("fuelType"));
                    String strExtParams = Utils.toString(paramObj.getString("extParams"));

                    // The outcome comes back through launcherDetectionModule, which reports it to
                    // the page with onSDKDetection20Result.
                    launcherDetectionModule.launch(new Intent(CWMiddleServiceActivity.this, DetectionModuleActivity.class)
                            .putExtra("appId", strAppId)
                            .putExtra("appSecret", strAppSecret)
                            .putExtra("userId", strUserId)
                            .putExtra("userName", strUserName)
                            .putExtra("groupId", strGroupId)
                            .putExtra("vin", strVin)
                            .putExtra("businessId", businessId)
                            .putExtra("businessType", businessType)
                            .putExtra("showShuiPaoBlock", isShowWaterBlock)
                            .putExtra("showSaveAnswerBlock", isShowSaveAnswerBlock)
                            .putExtra("oemStoreCode", oemStoreCode)
                            .putExtra("isOpenWM", isOpenWM)
                            .putExtra("fuelType", strFuelType)
                            .putExtra("extParams", strExtParams)
                    );
                } catch (Exception e) {
                    // Without a fragment, the failure report is skipped and nothing reaches the
                    // page.
                    if (fragment != null) {
                        fragment.onSDKDetection20Result(false, "", "");
                    }
                }
            }

            @Override
            public void toDetectionVehicleDetail(String extends_) {
            }

            @Override
            public void openOutSideUrl(String appId, String url) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // All four launchers are unregistered before super.onDestroy, so none of their result
        // callbacks run for this instance afterwards.
        launcherRealNameAuth.unregister();
        launcherAuthentication.unregister();
        launcherDetectionModule.unregister();
        launcherOnGetUserId.unregister();
        super.onDestroy();
    }

    /**
     * 服务回调
     */
    private ActivityResultLauncher<Intent> launcherRealNameAuth = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Success needs RESULT_OK, and extends and busType are read only in that case, so
                // a cancelled screen reports false with null extends; busType is only logged.
                boolean success = false;
                int busType = 0;
                String strExtends = null;
                String encodedExtends = null;
                if (result != null && result.getResultCode() == RESULT_OK) {
                    success = true;
                    if (null != result.getData()) {
                        strExtends = result.getData().getStringExtra("extends");
                        busType = result.getData().getIntExtra("busType", 0);
                    }
                }

                Log.d("faceauth", "launcherRealNameAuth success=" + success + " busType=" + busType + " strExtends=" + strExtends);

                // Data is refreshed whether or not the check succeeded, before the page is told
                // the result.
                syncMiddleServiceData();

                try {
                    if (Utils.stringIsValid(strExtends)) {
                        // extends is URL-encoded as UTF-8 before it reaches the page; URLEncoder
                        // turns spaces into '+', so "a b&c" becomes "a+b%26c". Any encoding
                        // exception is swallowed and leaves encodedExtends null.
                        encodedExtends = URLEncoder.encode(strExtends, "UTF-8");
                    }
                } catch (Exception e) {
                }

                // The message argument is always empty, so the page must rely on the success flag.
                fragment.onRealNameAuthResult(success, "", encodedExtends);
            });

    private ActivityResultLauncher<Intent> launcherAuthentication = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Parses the result the same way as launcherRealNameAuth, but the outcome is only
                // synced and logged and the page is not notified.
                boolean success = false;
                int busType = 0;
                String strExtends = null;
                if (result != null && result.getResultCode() == RESULT_OK) {
                    success = true;
                    if (null != result.getData()) {
                        strExtends = result.getData().getStringExtra("extends");
                        busType = result.getData().getIntExtra("busType", 0);
                    }
                }

                syncMiddleServiceData();

                Log.d("faceauth", "launcherAuthentication success=" + success + " busType=" + busType + " strExtends=" + strExtends);
            });

    ///监控检测模块打开的activity
    private final ActivityResultLauncher<Intent> launcherDetectionModule = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                boolean isOk = false;
                if (result != null && result.getData() != null) {
                    // Completion depends only on whether the checkCompleted extra is present, not
                    // on the result code or the extra's value; a result with no data gives false.
                    if (result.getData().hasExtra("checkCompleted")) {
                        isOk = true;
                    } else {
                        isOk = false;
                    }
                } else {
                    isOk = false;
                }

                if (fragment != null) {
                    fragment.onSDKDetection20Result(isOk, "", "");
                }
            });

    /**
     * Runs for any outcome of the login screen, so even a cancelled login answers the page with
     * whatever account is current at that moment.
     */
    private final ActivityResultLauncher<Intent> launcherOnGetUserId = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                //未登录的情况，先拉起登录，登录返回后将userID回传H5
                onGetUserIdCallback();

                Log.d("OnGetUserId", "launcherOnGetUserId");
            });

    /**
     * Delegates to CWMainActivity.syncMiddleServiceData and swallows any exception, so a failed
     * sync never interrupts onCreate or a result callback.
     */
    private void syncMiddleServiceData() {
        try {
            CWMainActivity.syncMiddleServiceData(this);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the reply by string concatenation: for userID 12345 the page receives
     * {"code":0,"message":"","data":"12345"}. With no account the data field is empty but code is
     * still 0.
     */
    private void onGetUserIdCallback() {
        CWAccount UserAccount = UserUtils.getCurrUser(this, true);
        String UserID = "";
        if (UserAccount != null) {
            UserID = String.valueOf(UserAccount.getUserID());
        }
        // An ID string that fails stringIsValid is reset to empty; a valid one is left unchanged
        // by the empty branch.
        if (Utils.stringIsValid((UserID))) {

        } else {
            UserID = "";
        }

        if (fragment != null){
            fragment.returnHandle("{\"code\":0,\"message\":\"\",\"data\":\"" + UserID + "\"}");
        }
    }
}
