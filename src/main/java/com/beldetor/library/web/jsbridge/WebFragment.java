/*
 * Shows a web page with a JavaScript bridge inside a fragment, and builds the URLs of its pages.
 * The static builders fill path patterns on a host picked by getHost. newInstance saves the start
 * URL and a pending module/params pair in the arguments, and initData reads them back. initView
 * sets up the page client, the title listener and JsApi, whose callbacks go on to the outer
 * Callback, and then loads the URL. Each finished page gets the session data from setBusData and,
 * once, the pending module jump from goModule. A failed load is swapped for a local no-network
 * page, and the failed URL is kept for a later reload.
 */
package com.beldetor.library.web.jsbridge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.beldetor.library.capture.edit.record.CEVideoRecordActivity;
import com.beldetor.library.web.R;
import com.beldetor.library.web.constant.BusData;
import com.beldetor.library.web.jsbridge.core.DWebView;
import com.beldetor.library.web.jsbridge.core.OnReturnValue;
import com.beldetor.library.web.listen.OnReqPermissionsListener;
import com.beldetor.library.web.utils.ProgressDialogUtil;
import com.beldetor.library.web.utils.Utils;
import com.beldetor.library.view.permission.ReqPermissionFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: Web视图
 */
public class WebFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DWebView";

    private static String hostRelease = "https://common.webportal.example";
    private static String hostUat = "http://common-uat.webportal.example";

    /**
     * Returns the UAT host when Utils.isUatApp reports a UAT build for the application context,
     * and the release host otherwise. Every URL builder below starts from this value, so one
     * environment check switches all pages at once.
     */
    public static String getHost(Context context) {
        return Utils.isUatApp(context.getApplicationContext()) ? hostUat : hostRelease;
    }


    /**
     * Has two slots, the host and then the part after "#/". getHomeTrade puts a query string in
     * that second slot, not a route name.
     */
    private static String tradeUrlOfHome = "%s/middledeskservice/retailmarket/app/#/%s";

    /**
     * Example: loginUserID 42 and endDeviceNumber "D1" give params "?userId=42&device=D1", which
     * makes the result host + "/middledeskservice/retailmarket/app/#/?userId=42&device=D1".
     */
    public static String getHomeTrade(Context context) {
        String params = String.format("?userId=%s&device=%s",
                BusData.loginUserID,
                BusData.endDeviceNumber);
        return String.format(tradeUrlOfHome, getHost(context), params);
    }

    private static String urlOfHome = "%s/middledeskservice/#/?memberId=%s";

    /**
     * Fills the host and then memberId. initView calls this with BusData.cwPersonMerchantID when
     * the fragment was given no usable url argument.
     */
    public static String getHome(Context context, String memberId) {
        String memberId_ = Utils.toString(memberId);
        return String.format(urlOfHome, getHost(context), memberId_);
    }

    private static String urlOfPackagePurchase = "%s/middledeskservice/#/buypksingle?memberId=%s&tab=%s";

    /**
     * The tab argument goes into the tab query parameter as it is. The slot order is host,
     * memberId, tab.
     */
    public static String getPackagePurchase(Context context, String memberId, String tab) {
        String memberId_ = Utils.toString(memberId);
        String tab_ = Utils.toString(tab);
        return String.format(urlOfPackagePurchase, getHost(context), memberId_, tab_);
    }

    private static String urlOfPackagePurchaseRecord = "%s/middledeskservice/#/buypklog?memberId=%s";

    /**
     * Fills the same host/memberId pair as getHome, but on the purchase-record route.
     */
    public static String getPackagePurchaseRecord(Context context, String memberId) {
        String memberId_ = Utils.toString(memberId);
        return String.format(urlOfPackagePurchaseRecord, getHost(context), memberId_);
    }

    private static String urlOfMultipleQuery = "%s/middledeskservice/#/zhsearchsingle?memberId=%s&vin=%s&drivingImg=%s";

    /**
     * Four slots in order: host, memberId, vin, and the brandCode argument, which fills the
     * drivingImg query parameter.
     */
    public static String getMultipleQuery(Context context, String memberId, String vin, String brandCode) {
        String memberId_ = Utils.toString(memberId);
        String vin_ = Utils.toString(vin);
        String brandCode_ = Utils.toString(brandCode);
        return String.format(urlOfMultipleQuery, getHost(context), memberId_, vin_, brandCode_);
    }

    private static String urlOfWeiBaoQuery = "%s/middledeskservice/#/wbsearchsingle?memberId=%s&vin=%s&drivingImg=%s";

    /**
     * Same slot order as getMultipleQuery on its own route: brandCode again fills drivingImg.
     */
    public static String getWeiBaoQuery(Context context, String memberId, String vin, String brandCode) {
        String memberId_ = Utils.toString(memberId);
        String vin_ = Utils.toString(vin);
        String brandCode_ = Utils.toString(brandCode);
        return String.format(urlOfWeiBaoQuery, getHost(context), memberId_, vin_, brandCode_);
    }

    private static String urlOfWeiBaoOrderList = "%s/middledeskservice/#/orderlistsingle?memberId=%s&tab=1&tabIndex=%s";

    /**
     * The route is the shared order-list page with tab fixed at 1, and the caller's index fills
     * tabIndex. The ChuXian, ShiGu and XinZhongHe builders use the same page with tab 2, 3 and 9.
     */
    public static String getWeiBaoOrderList(Context context, String memberId, String index) {
        String memberId_ = Utils.toString(memberId);
        String index_ = Utils.toString(index);
        return String.format(urlOfWeiBaoOrderList, getHost(context), memberId_, index_);
    }

    private static String urlOfChuXianQuery = "%s/middledeskservice/#/cxsearchsingle?memberId=%s&vin=%s&drivingImg=%s";

    /**
     * Same slot order as getWeiBaoQuery: host, memberId, vin, then brandCode into drivingImg.
     */
    public static String getChuXianQuery(Context context, String memberId, String vin, String brandCode) {
        String memberId_ = Utils.toString(memberId);
        String vin_ = Utils.toString(vin);
        String brandCode_ = Utils.toString(brandCode);
        return String.format(urlOfChuXianQuery, getHost(context), memberId_, vin_, brandCode_);
    }

    private static String urlOfChuXianOrderList = "%s/middledeskservice/#/orderlistsingle?memberId=%s&tab=2&tabIndex=%s";

    /**
     * Order list with tab fixed at 2, and the index fills tabIndex.
     */
    public static String getChuXianOrderList(Context context, String memberId, String index) {
        String memberId_ = Utils.toString(memberId);
        String index_ = Utils.toString(index);
        return String.format(urlOfChuXianOrderList, getHost(context), memberId_, index_);
    }

    private static String urlOfShiGuQuery = "%s/middledeskservice/#/sgsearchsingle?memberId=%s";

    /**
     * Fills only host and memberId.
     */
    public static String getShiGuQuery(Context context, String memberId) {
        String memberId_ = Utils.toString(memberId);
        return String.format(urlOfShiGuQuery, getHost(context), memberId_);
    }

    private static String urlOfShiGuOrderList = "%s/middledeskservice/#/orderlistsingle?memberId=%s&tab=3&tabIndex=%s";

    /**
     * Order list with tab fixed at 3, and the index fills tabIndex.
     */
    public static String getShiGuOrderList(Context context, String memberId, String index) {
        String memberId_ = Utils.toString(memberId);
        String index_ = Utils.toString(index);
        return String.format(urlOfShiGuOrderList, getHost(context), memberId_, index_);
    }

    /**
     * Has eleven %s slots, the host plus ten query values. The order of the arguments passed to
     * String.format in getWeiBaoChannelList must match this order exactly, or values land in the
     * wrong parameters.
     */
    private static String urlOfWeiBaoChannelList = "%s/middledeskservice/#/paychannel?memberId=%s&vin=%s&drivingImg=%s&signwb=%s&pricewb=%s&groupId=%s&servicePriceNo=%s&serviceNoKey=%s&brandId=%s&brandName=%s";

    /**
     * Each of the ten arguments passes through Utils.toString, and they are formatted in
     * declaration order. brandCode again fills drivingImg.
     */
    public static String getWeiBaoChannelList(Context context, String memberId, String vin, String brandCode, String signwb, String pricewb, String groupId, String servicePriceNo, String serviceNoKey, String brandId, String brandName) {
        String memberId_ = Utils.toString(memberId);
        String vin_ = Utils.toString(vin);
        String brandCode_ = Utils.toString(brandCode);
        String signwb_ = Utils.toString(signwb);
        String pricewb_ = Utils.toString(pricewb);
        String groupId_ = Utils.toString(groupId);
        String servicePriceNo_ = Utils.toString(servicePriceNo);
        String serviceNoKey_ = Utils.toString(serviceNoKey);
        String brandId_ = Utils.toString(brandId);
        String brandName_ = Utils.toString(brandName);
        return String.format(urlOfWeiBaoChannelList, getHost(context), memberId_, vin_, brandCode_, signwb_, pricewb_, groupId_, servicePriceNo_, serviceNoKey_, brandId_, brandName_);
    }

    private static String urlOfChangTuDaiJiaQuery = "%s/middledeskservice/#/valetdrivingsingle?memberId=%s";

    /**
     * Fills host and memberId on the valet-driving route.
     */
    public static String getChangTuDaiJiaQuery(Context context, String memberId) {
        String memberId_ = Utils.toString(memberId);
        return String.format(urlOfChangTuDaiJiaQuery, getHost(context), memberId_);
    }

    private static String urlOfBanZhengGuoHuQuery = "%s/middledeskservice/#/accreditationlistsingle?memberId=%s";

    /**
     * Fills host and memberId on the accreditation-list route.
     */
    public static String getBanZhengGuoHuQuery(Context context, String memberId) {
        String memberId_ = Utils.toString(memberId);
        return String.format(urlOfBanZhengGuoHuQuery, getHost(context), memberId_);
    }

    private static String urlOfPay = "%s/middledeskservice/#/paysingle?memberId=%s&orderNo=%s&amount=%s&tab=%s";

    /**
     * Slot order is host, memberId, orderNo, amount, and then serviceId, which fills the tab query
     * parameter.
     */
    public static String getPay(Context context, String memberId, String orderNo, String amount, String serviceId) {
        String memberId_ = Utils.toString(memberId);
        String orderNo_ = Utils.toString(orderNo);
        String amount_ = Utils.toString(amount);
        String serviceId_ = Utils.toString(serviceId);
        return String.format(urlOfPay, getHost(context), memberId_, orderNo_, amount_, serviceId_);
    }

    private static String urlOfXinZhongHeOrderList = "%s/middledeskservice/#/orderlistsingle?memberId=%s&tab=9&tabIndex=%s";

    /**
     * Order list with tab fixed at 9, and the index fills tabIndex.
     */
    public static String getXinZhongHeOrderList(Context context, String memberId, String index) {
        String memberId_ = Utils.toString(memberId);
        String index_ = Utils.toString(index);
        return String.format(urlOfXinZhongHeOrderList, getHost(context), memberId_, index_);
    }

    /**
     * 检查url所属路径：2 为 /middledeskservice/baofeiche/ 下，1 为 /middledeskservice/ 下，否则为 0
     */
    public static int inspectUrl(String url) {
        // Lowercasing makes the matches case-insensitive. The baofeiche check must come first,
        // because any URL containing it also contains "/middledeskservice/"; swapped, the method
        // could never return 2. Example: ".../MiddleDeskService/baofeiche/list" returns 2,
        // ".../middledeskservice/#/" returns 1.
        url = Utils.toString(url).toLowerCase();
        if (url.contains("/middledeskservice/baofeiche/".toLowerCase())) {
            return 2;
        }
        if (url.contains("/middledeskservice/".toLowerCase())) {
            return 1;
        }
        return 0;
    }

    /**
     * Outer listener for page requests. Each method is reached from the matching JsApi.Callback
     * method in initView, and only when setCallback has stored a listener. toSDKDetection20
     * receives the toString of the object JsApi passes.
     */
    public interface Callback {
        void invoke(String data);

        void openUrl(String url, boolean forResult, String name);

        void openOutSideUrl(String url, String webName);

        /**
         * 进入首页
         */
        void onEnterHomepage();

        /**
         * 离开首页
         */
        void onLeaveHomepage();

        void onAuthentication(String data);

        void onRealNameAuth(String data);

        /**
         * 会话过期
         */
        void onSessionExpiration();

        /**
         * 去保证金缴纳页面
         */
        void toDepositManagement();

        /**
         * 查询检测报告接口
         *
         * @param vin           车架号
         * @param brandCode     车辆品牌Code
         * @param returnCallbak 返回回调
         */
        void toDetection20(String vin,
                           String brandCode,
                           String returnCallbak);

        /**
         * 查询检测报告接口
         */
        void toSDKDetection20(String guid);

        /**
         * 查询车辆详情接口
         */
        void toDetectionVehicleDetail(String vin);

        void onGetUserID(String userID);
    }

    /**
     * Matches either of two path fragments, case-insensitively. String.valueOf turns a null url
     * into the text "null", so null gives false instead of throwing. The result chooses the white
     * system-bar styling in initImmersionBar.
     */
    public static boolean isFaPaiZhuShou(String url) {
        return String.valueOf(url).toLowerCase().contains("MiddleDeskService/AuctionPublishAssistant".toLowerCase()) || String.valueOf(url).toLowerCase().contains("MiddleDeskService/CarIntelligentDetection".toLowerCase());
    }

    /**
     * The three bundle keys must match the keys initData reads back. A null value is stored as
     * given and read back as null.
     */
    public static WebFragment newInstance(String url,
                                          String moduleProtocolOfService,
                                          String paramsProtocolOfService) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("moduleProtocolOfService", moduleProtocolOfService);
        args.putString("paramsProtocolOfService", paramsProtocolOfService);
        WebFragment instance = new WebFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * The page to load. initView replaces it with the getHome URL when Utils.stringIsValid rejects
     * it.
     */
    private String url;
    /**
     * Pending module jump with its params. goModule sends it after a page finishes and then clears
     * both fields, so it is sent at most once.
     */
    private String moduleProtocolOfService;
    private String paramsProtocolOfService;
    private String lastUrlOfLoadError;

    /**
     * May be null. Every forward in initView checks it before calling.
     */
    private Callback mCallback;

    public void setCallback(Callback listener) {
        mCallback = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.sdkweb_fragment_web;
    }

    @Override
    protected void initData() {
        initImmersionBar();
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("url")) {
                url = arguments.getString("url");
            }
            if (arguments.containsKey("moduleProtocolOfService")) {
                moduleProtocolOfService = arguments.getString("moduleProtocolOfService");
            }
            if (arguments.containsKey("paramsProtocolOfService")) {
                paramsProtocolOfService = arguments.getString("paramsProtocolOfService");
            }
        }
    }

    /**
     * Pages matched by isFaPaiZhuShou get white status and navigation bars with dark icons, and
     * their content is padded clear of the bars. API 35 and above do this with an insets listener
     * and controller; older levels use ImmersionBar with fitsSystemWindows. Other pages get the
     * flBoxOfSDKWeb padding reset to zero. Any exception is swallowed, leaving the bars as they
     * were.
     */
    protected void initImmersionBar() {
        try {
            if (isFaPaiZhuShou(url)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    Window window = getActivity().getWindow();
                    View decorView = window.getDecorView();
                    decorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cw_pure_white));
                    // Pads the decor view by the system bar insets so content is not drawn under
                    // the bars. The insets are returned unconsumed, so child views still receive
                    // them.
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
                        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                        return insets;
                    });
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
                    if (controller != null) {
                        controller.setAppearanceLightStatusBars(true);
                        controller.setAppearanceLightNavigationBars(true);
                    }
                } else {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(true, 0.2f)
                            .statusBarColor(R.color.cw_pure_white)
                            .navigationBarColor(R.color.cw_pure_white)
                            .fitsSystemWindows(true)
                            .init();
                }
            } else {
                View view = findViewById(R.id.flBoxOfSDKWeb);
                if (view != null) {
                    // Posting runs the reset on the view's message queue, after the current layout
                    // pass, so padding applied during that pass is cleared afterwards.
                    view.post(() -> view.setPadding(0, 0, 0, 0));
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void bindView() {
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
            setBusData("onHiddenChanged");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment restyles the bars and pushes data, so a hidden fragment resumed
        // along with its activity leaves the visible one's bars alone.
        if (isVisible()) {
            initImmersionBar();
            setBusData("onResume isHidden=" + isHidden());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            webView.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            unregisterReceiver(jsApi.wxReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            jsApi.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ProgressDialogUtil.dismiss();
        dismissRequestPermissionRationale();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsApi != null) {
            jsApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (jsApi != null) {
            jsApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public DWebView webView;
    private JsApi jsApi;
    /**
     * Set by the error callbacks and by the title listener. onPageFinished reads and clears it to
     * switch to errorUrl.
     */
    private boolean loadError;
    /**
     * Local asset page shown after a failed load. Comparing it case-insensitively keeps its own
     * failures out of lastUrlOfLoadError.
     */
    private String errorUrl = "file:///android_asset/Html.bundle/noNetwork.html";

    /**
     * Order matters: the client and title listener are set and JsApi is added as a JavaScript
     * object before loadUrl, so the first load's errors are caught and the page can reach the
     * bridge. The progress dialog shown here is closed in onPageFinished or onDestroy.
     */
    private void initView() {
        webView = (DWebView) findViewById(R.id.webview);

        ProgressDialogUtil.showProgressDialog(getContext(), "加载中...");
        webView.register(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                logWebError("onReceivedError:"
                        + "\n   url:" + (view.getUrl())
                        + "\n   requestUrl:" + (request == null || request.getUrl() == null ? "" : request.getUrl().toString())
                        + "\n   isForMainFrame:" + (request != null && request.isForMainFrame())
                        + "\n   errorCode:" + (error == null ? "" : error.getErrorCode())
                        + "\n   description:" + (error == null ? "" : error.getDescription()));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logWebError("onReceivedError:"
                        + "\n   url:" + (view.getUrl())
                        + "\n   failingUrl:" + (failingUrl)
                        + "\n   errorCode:" + (errorCode)
                        + "\n   description:" + (description));
                loadError = true;
                if (!Utils.toString(view.getUrl()).equalsIgnoreCase(errorUrl)) {
                    lastUrlOfLoadError = (view.getUrl());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                logWebError("onReceivedHttpError:"
                        + "\n   url:" + (view.getUrl())
                        + "\n   requestUrl:" + (request == null || request.getUrl() == null ? "" : request.getUrl().toString())
                        + "\n   isForMainFrame:" + (request != null && request.isForMainFrame())
                        + "\n   statusCode:" + (errorResponse == null ? "" : errorResponse.getStatusCode())
                        + "\n   reasonPhrase:" + (errorResponse == null ? "" : errorResponse.getReasonPhrase()));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                logWebError("onReceivedSslError:"
                        + "\n   url:" + (view.getUrl())
                        + "\n   sslError:" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setBusData("onPageFinished");
                goModule(moduleProtocolOfService, paramsProtocolOfService);
                if (loadError) {
                    // The flag is cleared before errorUrl loads, so the error page's own
                    // onPageFinished does not load it again.
                    loadError = false;
                    webView.loadUrl(errorUrl);
                }
                ProgressDialogUtil.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logWebError("shouldOverrideUrlLoading:" + view.getUrl() + "\\n   URL3:" + url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("beldetor://refreshlocation")) {
                    // 重新加载出错前的页面
                    webView.loadUrl(lastUrlOfLoadError);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        webView.setCusListener(new DWebView.CusListener() {
            /**
             * 标题中含有 error 时视为加载出错
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Example: the title "404 Error" lowercases to contain "error" and flags the load.
                // A null or empty title is skipped by TextUtils.isEmpty before toLowerCase runs.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    logWebError("setCusListener:" + view.getUrl());
                    loadError = true;
                    if (!Utils.toString(view.getUrl()).equalsIgnoreCase(errorUrl)) {
                        lastUrlOfLoadError = (view.getUrl());
                    }
                }
            }
        });

        // Falls back to the home page for BusData.cwPersonMerchantID when no usable url argument
        // was given.
        url = Utils.stringIsValid(url) ? url : getHome(getContext(), BusData.cwPersonMerchantID);

        DWebView.setWebContentsDebuggingEnabled(false);

        // When JsApi needs permissions, it shows the same settings rationale dialog the video
        // check uses, with the message JsApi supplies.
        jsApi = new JsApi(context, webView, new OnReqPermissionsListener() {
            @Override
            public void onReqPermissions(int requestCode, String requestMessage) {
                showRequestPermissionRationale(requestMessage);
            }
        });
        // Most methods only forward to mCallback when one is set. The WeChat hooks re-register the
        // broadcast receiver, and toVideoRecord handles recording here.
        jsApi.setCallback(new JsApi.Callback() {
            @Override
            public void invoke(String data) {
                if (mCallback != null) {
                    mCallback.invoke(data);
                }
            }

            @Override
            public void openUrl(String url, boolean forResult, String name) {
                if (mCallback != null) {
                    mCallback.openUrl(url, forResult, name);
                }
            }

            @Override
            public void openOutSideUrl(String url, String webName) {
                if (mCallback != null) {
                    mCallback.openOutSideUrl(url, webName);
                }
            }

            @Override
            public void onEnterHomepage() {
                if (mCallback != null) {
                    mCallback.onEnterHomepage();
                }
            }

            @Override
            public void onLeaveHomepage() {
                if (mCallback != null) {
                    mCallback.onLeaveHomepage();
                }
            }

            @Override
            public void onAuthentication(String data) {
                if (mCallback != null) {
                    mCallback.onAuthentication(data);
                }
            }

            @Override
            public void onRealNameAuth(String data) {
                if (mCallback != null) {
                    mCallback.onRealNameAuth(data);
                }
            }

            @Override
            public void onSessionExpiration() {
                if (mCallback != null) {
                    mCallback.onSessionExpiration();
                }
            }

            @Override
            public void toDepositManagement() {
                if (mCallback != null) {
                    mCallback.toDepositManagement();
                }
            }

            @Override
            public void goUrl() {

            }

            @Override
            public void toWeChatPayBefore() {
                if (jsApi != null) {
                    unregisterReceiver(jsApi.wxReceiver);
                    registerNewReceiver(jsApi.wxReceiver, new String[]{"code_wx_pay_callback", "code_wx_share_callback"});
                }
            }

            @Override
            public void toWeChatShareBefore() {
                if (jsApi != null) {
                    unregisterReceiver(jsApi.wxReceiver);
                    registerNewReceiver(jsApi.wxReceiver, new String[]{"code_wx_pay_callback", "code_wx_share_callback"});
                }
            }

            @Override
            public void toDetection20(String vin, String brandCode, String returnCallbak) {
                if (mCallback != null) {
                    mCallback.toDetection20(vin, brandCode, returnCallbak);
                }
            }

            @Override
            public void toSDKDetection20(Object vin) {
                if (mCallback != null) {
                    mCallback.toSDKDetection20(vin.toString());
                }
            }

            @Override
            public void toDetectionVehicleDetail(String vin) {
                if (mCallback != null) {
                    mCallback.toDetectionVehicleDetail(vin);
                }
            }

            @Override
            public void toVideoRecord(String title) {
                if (checkRecordVideoPermissions(true)) {
                    Intent intent = new Intent(getContext(), CEVideoRecordActivity.class);
                    startActivityForResult(intent, JsApi.REQUEST_VIDEO_RECORD);
                }
            }

            @Override
            public void onGetUserID(String userID) {
                if (mCallback != null) {
                    mCallback.onGetUserID(userID);
                }
            }
        });
        webView.addJavascriptObject(jsApi, null);
        // Loads the page only after the bridge object is added, so scripts on the first page can
        // call into JsApi.
        webView.loadUrl(url);
    }

    /**
     * Sends one of three init calls to the page: the saas params if valid, else the erp params,
     * else a JSON object of device and session fields. Does nothing before initView has set
     * webView. Called on page finish, on resume and when shown again, so the page always has
     * current values.
     */
    private void setBusData(String invoke) {
        if (webView == null) {
            return;
        }
        String saassParams = Utils.toString(BusData.saasParams);
        String erpParams = Utils.toString(BusData.erpParams);
        if (Utils.stringIsValid(saassParams)) {
            webView.callHandler("zt_syn.initSaas", new Object[]{saassParams}, new OnReturnValue<JSONObject>() {

                @Override
                public void onValue(JSONObject retValue) {

                }
            });
        } else if (Utils.stringIsValid(erpParams)) {
            webView.callHandler("zt_syn.initErp", new Object[]{erpParams}, new OnReturnValue<JSONObject>() {

                @Override
                public void onValue(JSONObject retValue) {

                }
            });
        } else {
            // Bar heights from ImmersionBar are converted to density-independent units and
            // rounded. Example: 96 px at density 3.0 gives 32.5, stored as 32; 100 px gives 33.83,
            // stored as 33.
            float density = this.getResources().getDisplayMetrics().density;
            int statusBarHeight = (int) ((ImmersionBar.getStatusBarHeight(context) / density) + 0.5f);
            int navigationBarHeight = (int) ((ImmersionBar.getNavigationBarHeight(context) / density) + 0.5f);
            int homeTabBarHeight = BusData.homeTabBarHeight;
            int supportWeiChatPay = BusData.supportWeiChatPay;

            String wxAppId = Utils.toString(BusData.wxAppId);
            String sessionID = Utils.toString(BusData.sessionId);
            String requestGroupID = Utils.toString(BusData.requestGroupID);
            String requestSource = Utils.toString(BusData.requestSource);
            String clientInstitutionID = Utils.toString(BusData.clientInstitutionID);
            int loginUserID = BusData.loginUserID;
            String clientIP = Utils.toString(BusData.clientIP);
            String endDeviceNumber = Utils.toString(BusData.endDeviceNumber);
            String cityName = Utils.toString(BusData.cityName);
            String bundleID = Utils.toString(BusData.bundleID);
            String sessionKey = Utils.toString(BusData.sessionKey);
            String deviceNetwork = Utils.toString(BusData.deviceNetwork);
            String deviceModel = Build.BRAND + " " + Build.MODEL;
            // Gives "Android" + release name + "_" + SDK level, which the page receives as
            // systemVersion.
            String systemVersion = "Android" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
            String clientVersion = Utils.toString(BusData.clientVersion);
            String appVersion = Utils.toString(BusData.appVersion);
            String source = Utils.toString(BusData.source);

            // The JSON is built by hand. Numeric fields are unquoted and the rest are quoted,
            // loginUserID included although it is an int. Each entry but the last ends with a
            // comma, so a new field must keep that pattern.
            StringBuffer jsonStr = new StringBuffer();
            jsonStr.append("{");
            jsonStr.append(String.format("\"wxAppId\": \"%s\"", wxAppId)).append(",");
            jsonStr.append(String.format("\"supportWeiChatPay\": %s", supportWeiChatPay)).append(",");
            jsonStr.append(String.format("\"statusBarHeight\": %s", statusBarHeight)).append(",");
            jsonStr.append(String.format("\"navigationBarHeight\": %s", navigationBarHeight)).append(",");
            jsonStr.append(String.format("\"homeTabBarHeight\": %s", homeTabBarHeight)).append(",");
            jsonStr.append(String.format("\"sessionKey\": \"%s\"", sessionKey)).append(",");
            jsonStr.append(String.format("\"sessionId\": \"%s\"", sessionID)).append(",");
            jsonStr.append(String.format("\"requestGroupID\": \"%s\"", requestGroupID)).append(",");
            jsonStr.append(String.format("\"requestSource\": \"%s\"", requestSource)).append(",");
            jsonStr.append(String.format("\"clientInstitutionID\": \"%s\"", clientInstitutionID)).append(",");
            jsonStr.append(String.format("\"loginUserID\": \"%s\"", loginUserID)).append(",");
            jsonStr.append(String.format("\"userName\": \"%s\"", BusData.userName)).append(",");
            jsonStr.append(String.format("\"idNumber\": \"%s\"", BusData.idNumber)).append(",");
            jsonStr.append(String.format("\"showPriceType\": \"%s\"", BusData.showPriceType)).append(",");
            jsonStr.append(String.format("\"clientIP\": \"%s\"", clientIP)).append(",");
            jsonStr.append(String.format("\"cityName\": \"%s\"", cityName)).append(",");
            jsonStr.append(String.format("\"endDeviceNumber\": \"%s\"", endDeviceNumber)).append(",");
            jsonStr.append(String.format("\"systemVersion\": \"%s\"", systemVersion)).append(",");
            jsonStr.append(String.format("\"deviceModel\": \"%s\"", deviceModel)).append(",");
            jsonStr.append(String.format("\"deviceNetwork\": \"%s\"", deviceNetwork)).append(",");
            jsonStr.append(String.format("\"bundleID\": \"%s\"", bundleID)).append(",");
            jsonStr.append(String.format("\"appVersion\": \"%s\"", appVersion)).append(",");
            jsonStr.append(String.format("\"clientVersion\": \"%s\"", clientVersion)).append(",");
            jsonStr.append(String.format("\"source\": \"%s\"", source));
            jsonStr.append("}");
            // Sends the assembled object as one string argument to the page's zt_syn.init handler.
            webView.callHandler("zt_syn.init", new Object[]{jsonStr.toString()}, new OnReturnValue<JSONObject>() {

                @Override
                public void onValue(JSONObject retValue) {

                }
            });
        }
    }

    /**
     * Does nothing before initView has set webView, or for a null or empty url.
     */
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (Utils.stringIsNullOrEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Returns without sending when both module and params are empty. Clearing the pending fields
     * first means later onPageFinished calls do not resend. Example: module "orders" with params
     * "id=1" sends {"module": "orders","params": "id=1"} to zt_syn.toModule.
     */
    public void goModule(String module, String params) {
        if (webView == null) {
            return;
        }
        if (Utils.stringIsNullOrEmpty(module) && Utils.stringIsNullOrEmpty(params)) {
            return;
        }
        moduleProtocolOfService = null;
        paramsProtocolOfService = null;

        StringBuffer jsonStr = new StringBuffer();
        jsonStr.append("{");
        jsonStr.append(String.format("\"module\": \"%s\"", Utils.toString(module))).append(",");
        jsonStr.append(String.format("\"params\": \"%s\"", Utils.toString(params)));
        jsonStr.append("}");
        webView.callHandler("zt_syn.toModule", new Object[]{jsonStr.toString()}, new OnReturnValue<JSONObject>() {

            @Override
            public void onValue(JSONObject retValue) {

            }
        });
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Goes back only when history exists and returns that check's result, so a false result lets
     * the caller handle the back press itself. If goBack throws after a true check, the result is
     * still true.
     */
    public boolean goBack() {
        boolean result = false;
        try {
            result = webView.canGoBack();
            if (result) {
                webView.goBack();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the real-name result to the page through JsApi.returnHandler with success, code and
     * message.
     */
    public void onRealNameAuthResult(boolean success, String code, String msg) {
        jsApi.returnHandler(success, code, msg);
    }

    /**
     * Uses the same JsApi.returnHandler overload as onRealNameAuthResult to report the detection
     * result to the page.
     */
    public void onSDKDetection20Result(boolean success, String code, String msg) {
        jsApi.returnHandler(success, code, msg);
    }

    /**
     * Passes the guid to the page through JsApi.returnHandler's single-argument form, and only
     * once jsApi exists.
     */
    public void returnHandle(String guid) {
        if (jsApi != null) {
            jsApi.returnHandler(guid);
        }
    }

    /**
     * Checks camera and microphone, plus the three media-read permissions on API 33 and above or
     * the two external-storage permissions below. It never requests them: it returns true only
     * when all are granted, and otherwise may show a dialog pointing to the app settings. Any
     * exception gives false.
     */
    private boolean checkRecordVideoPermissions(boolean isShowDialog) {
        try {
            String appName = "";
            try {
                // If the app name cannot be read, it stays empty, so the message shows an empty
                // app name instead of failing.
                appName = getString(R.string.app_name);
            } catch (Exception ex) {
            }
            // The permission names in the message follow the same API 33 split as the permission
            // list below, so the text matches what is checked.
            String permissionNames = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? "相机、麦克风、媒体、文件权限"
                    : "相机、麦克风、存储权限";
            String rationaleMessage = String.format("为保障视频录制、自定义相册、图片保存到相册等功能正常使用，请在设置-应用-%s-权限中开启%s。",
                    Utils.toString(appName),
                    permissionNames);
            List<String> needPermissions = new ArrayList<>();
            needPermissions.add(Manifest.permission.CAMERA);
            needPermissions.add(Manifest.permission.RECORD_AUDIO);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                needPermissions.add(Manifest.permission.READ_MEDIA_AUDIO);
                needPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                needPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            List<String> requestPermissions = new ArrayList<>();
            for (String permission : needPermissions) {
                if (ContextCompat.checkSelfPermission(getContext(),
                        permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permission);
                }
            }
            if (requestPermissions.isEmpty()) {
                return true;
            } else {
                if (isShowDialog) {
                    showRequestPermissionRationale(rationaleMessage);
                }
                return false;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Kept so the rationale dialog can be closed from its own buttons and from onDestroy.
     */
    private ReqPermissionFragment reqPermissionsDialog;

    /**
     * Cancel only closes the dialog. OK closes it and opens this app's details page in system
     * settings, where the user must grant the permissions by hand.
     */
    private void showRequestPermissionRationale(String message) {
        reqPermissionsDialog = ReqPermissionFragment.newInstance(message);
        reqPermissionsDialog.setListener(new ReqPermissionFragment.OnListener() {
            @Override
            public void onCancel() {
                dismissRequestPermissionRationale();
            }

            @Override
            public void onOk() {
                dismissRequestPermissionRationale();
                // Builds a package: URI for this app's package name, which the settings screen
                // needs to open the right app's details.
                Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
                // 跳转到应用的设置界面
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(packageUri);
                startActivity(settingsIntent);
            }
        });
        // Shown through the activity's fragment manager with a fixed tag, so it depends on
        // getActivity still returning the host activity.
        reqPermissionsDialog.show(getActivity().getSupportFragmentManager(), "ReqPermissionFragment");
    }

    private void dismissRequestPermissionRationale() {
        // Clears the field after dismissing, so repeat calls, such as onDestroy after onOk, do
        // nothing. Any exception from dismiss is swallowed.
        try {
            if (reqPermissionsDialog != null) {
                reqPermissionsDialog.dismiss();
                reqPermissionsDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    private static void logWebInfo(String msg) {
    }

    private static void logWebError(String msg) {
    }

    private static void logWebWarning(String msg) {
    }
}
