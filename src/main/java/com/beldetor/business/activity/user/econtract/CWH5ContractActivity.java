/*
 * Hosts an in-app WebView for contract signing and real-name verification pages. processExtraData
 * picks what to load from the current Intent: a deep-link URI carrying a redirect or a
 * realnameUrl, a serialized contract's short URL, or a plain "url" extra. MyWebViewClient keeps
 * http(s) navigation in the WebView, closes the screen with a toast on callback URLs, and sends
 * signing redirects to goNext. goNext queries the contract status and may open the bill screen for
 * payment, whose result returns through onActivityResult. H5FaceWebChromeClient parks file-chooser
 * callbacks and web permission requests in fields until onActivityResult or a permission callback
 * answers them.
 */
package com.beldetor.business.activity.user.econtract;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWAuctionBillActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWContractStatusRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWContractStatusModel;
import com.beldetor.business.entity.auction.CWCreateSignContract;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.base.BaseActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 合同签署H5页面，支持H5人脸认证
 */
public class CWH5ContractActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched with startsWith in shouldOverrideUrlLoading, so any query string after this prefix
     * still counts as the verification callback.
     */
    public final static String SCHEMA_REAL = "beldetor://esign/realBack";
    public final static String SCHEMA_SIGN = "beldetor://esign/signBack";
    /**
     * Values of the "type" extra; onCreate maps any other value to TYPE_USER_NORMAL, and goNext
     * skips the bill screen only for the three-party value.
     */
    public final static int TYPE_USER_NORMAL = 0;
    public final static int TYPE_USER_THREE_PARTY_CAR_SIGN = 1;
    /**
     * Request code shared by the video capture started in recordVideo and the file-chooser branch
     * of onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private int type = TYPE_USER_NORMAL;

    private ImageView ivTitleBack, ivClose;
    private TextView tvTitle;
    private WebView mWebView;
    private String contractUrl = "";
    /**
     * Pending chooser callbacks; onActivityResult answers uploadMessageAboveL first when both are
     * set, and nulls whichever it answers so each is answered once.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Holds the page's request while the runtime permission dialog is open; every branch of the
     * callback in requestWebPermission answers it and then clears it.
     */
    private PermissionRequest webPermissionRequest;
    /**
     * Set only from the first "url" extra seen, so later intents do not replace it; a signCallback
     * in view-file mode reloads it.
     */
    private String curUrl = null;
    /**
     * Read from the "view_file" extra only on the plain-url branch; when true, a signCallback
     * reloads curUrl instead of closing the screen.
     */
    private boolean viewFile = false;
    private LoadingDialog progressDialog;
    /**
     * Deserialized from the "contract" extra; its short URL takes priority over the "url" extra.
     */
    private CWCreateSignContract contract;

    /**
     * 会调用系统相机，需要申请相机和麦克风权限
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.cw_activity_h5_contract);

        // Any value other than the three-party constant, including a missing extra, is treated as
        // the normal user flow.
        type = getIntent().getIntExtra("type", TYPE_USER_NORMAL);
        if(type != TYPE_USER_THREE_PARTY_CAR_SIGN)
            type = TYPE_USER_NORMAL;

        registerCameraAudio();

        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mWebView = (WebView) findViewById(R.id.webview);

        //webview设置
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the pages, and LOAD_NO_CACHE makes every load go
        // to the network instead of the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Remote debugging of page content is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies have to be enabled per WebView, separately from the global
        // setAcceptCookie switch below.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        cookieManager.setAcceptCookie(true);

//页面访问均在APP内部WebView中，不会唤起手机自带浏览器
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));

        // Called after both clients are installed; the same helper gets the first look in
        // onActivityResult and in the chooser callbacks.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());

        ivClose.setVisibility(View.VISIBLE);
        tvTitle.setText("合同签署");

        ivTitleBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // First load; onNewIntent reruns the same routine with the new Intent.
        processExtraData("onCreate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Child views are removed before destroy, and any exception during teardown is swallowed.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // processExtraData reads getIntent, so the new Intent must replace the old one first, or
        // the old URI would be processed again.
        this.setIntent(intent);
        processExtraData("onNewIntent");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivTitleBack) {
            goBack(mWebView);
        } else if (i == R.id.ivClose) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped for the back key, so goBack's result alone decides whether the
            // event counts as handled.
            return goBack(mWebView);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 调用WBH5FaceVerifySDK的接收人脸识别结果函数
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)){
            return;
        }

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {

            // No pending chooser callback means there is nothing to answer.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }

            // Stays null when the user cancelled or the capture returned no Intent.
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            // Example: RESULT_OK with data yields a one-element array, RESULT_OK without data
            // yields {null}, and a cancel yields an empty array.
            if (uploadMessageAboveL != null) {
                if (resultCode == RESULT_OK) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                } else {
                    uploadMessageAboveL.onReceiveValue(new Uri[0]);
                    uploadMessageAboveL = null;
                }
            } else if (uploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else {
                    // The pre-Lollipop callback receives Uri.EMPTY on cancel rather than null.
                    uploadMessage.onReceiveValue(Uri.EMPTY);
                    uploadMessage = null;
                }
            }
        }
        else if(requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_FROM_SIGN_CONTRACT){//支付返回（CWAuctionBillActivity）
            // Result from the bill screen opened in goNext; this screen closes either way and
            // passes on only RESULT_OK.
            if(resultCode == RESULT_OK)
                setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 权限申请结果返回后，交由WBH5FaceVerifySDK启动视频录制
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Hands off to the helper's video recording regardless of the request code or whether the
        // permissions were granted.
        WBH5FaceVerifySDK.getInstance().recordVideo(CWH5ContractActivity.this);
    }

    /**
     * Deep-link URIs take precedence; without one, a contract's URL is used, otherwise the "url"
     * extra.
     */
    private void processExtraData(String from) {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String uriString = uri.toString();
            Log.e("CWH5ContractActivity", "processExtraData " + from + ":" + "processExtraData:" + uriString + " ");
            // Signing redirects, from either configured prefix, go to goNext for the status check
            // instead of being loaded.
            if(uriString.startsWith(CustomizedConfigHelp.getDealConfirmSignRedirect())
                    || uriString.startsWith(CustomizedConfigHelp.getThreePartySignRedirect()) ){
                goNext(uri);
            } else {
                // Any other deep link must carry an encoded realnameUrl; without one, nothing is
                // loaded.
                String uriReal = uri.getQueryParameter("realnameUrl");
                if (!TextUtils.isEmpty(uriReal)) {
                    try {
                        uriReal = URLDecoder.decode(uriReal, "utf-8");
                        mWebView.loadUrl(uriReal);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if(intent != null && intent.hasExtra("contract")) {
                if(intent.hasExtra("contract")){
                    contract = (CWCreateSignContract)intent.getSerializableExtra("contract");
                }
                // A contract extra that deserializes to null resets contractUrl to empty, so the
                // "url" extra is used instead.
                contractUrl = contract != null ? contract.getShortContractUrl() : "";
            }
            // contractUrl is a field, so a later Intent without a contract extra reuses the
            // previous contract URL.
            if (Utils.stringIsValid(contractUrl)) {
                mWebView.loadUrl(contractUrl);
            } else {
                String url = intent.getStringExtra("url");
                viewFile = intent.getBooleanExtra("view_file", false);
                if (url != null) {
                    // URLs with this prefix are handed to the system; if starting the activity
                    // throws, control falls through and the URL is loaded in the WebView instead.
                    if (url.startsWith("alipay")) {
                        try {
                            Intent intent_pay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent_pay);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
                if (curUrl == null)
                    curUrl = url;
                mWebView.loadUrl(url);
            }
        }
    }


    /**
     * 申请权限后调起系统前置摄像头录制视频
     *
     * @param activity 发起录制的页面
     */
    private void recordVideo(Activity activity) {
        // takePhoto runs the permission flow; only agreed starts the capture, while denied and
        // cancel end the pending chooser with no file.
        takePhoto(new PermissionCallback() {
            @Override
            public void agreed() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Quality 1 asks the capture app for high quality, and read-URI permission
                    // lets this app read the returned video.
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
                    // The video comes back in onActivityResult under FILE_CHOOSER_RESULT_CODE and
                    // is delivered to uploadMessageAboveL.
                    activity.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void denied() {
                cancelFileChooser();
            }

            @Override
            public void cancel() {
                cancelFileChooser();
            }
        });
    }

    private void cancelFileChooser() {
        if (uploadMessageAboveL != null) {
            // Passing null tells the WebView the chooser ended with no file; only the array
            // callback is answered here, and uploadMessage is left as is.
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void requestWebPermission(PermissionRequest permission) {
        if (permission == null) return;

        // 1. 处理JS申请的系统权限列表，仅处理Camera和Microphone权限
        List<String> androidPermissions = new ArrayList<String>();
        String[] requestResources = permission.getResources();

        // Only video and audio capture map to runtime permissions; other resources need no dialog
        // but are still included when grantWebPermission grants the full list.
        for (String requestResource : requestResources) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(requestResource)) {
                addPermissionIfNeed(androidPermissions, Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(requestResource)) {
                addPermissionIfNeed(androidPermissions, Manifest.permission.RECORD_AUDIO);
            }
        }

        // 2. 如果所有权限均被允许
        if (androidPermissions.size() == 0) {
            grantWebPermission(permission);
            return;
        }

        // The callbacks below read this field rather than the parameter, and each one clears it
        // after answering.
        this.webPermissionRequest = permission;
        PermissionUtils permissionUtils = new PermissionUtils(this);
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void agreed() {
                grantWebPermission(webPermissionRequest);
                webPermissionRequest = null;
            }

            @Override
            public void denied() {
                denyWebPermission(webPermissionRequest);
                webPermissionRequest = null;
            }

            @Override
            public void cancel() {
                denyWebPermission(webPermissionRequest);
                webPermissionRequest = null;
            }
        };
        // 3. 只申请用户还没有通过权限
        permissionUtils.requestPermission(callback, androidPermissions.toArray(new String[0]));
    }

    /**
     * Adds the permission only if it is not yet granted and not already listed, so resources that
     * map to the same permission ask once.
     */
    private void addPermissionIfNeed(List<String> permissionLst, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionLst.contains(permission)) {
                permissionLst.add(permission);
            }
        }
    }

    /**
     * Grants every resource the page asked for, on the UI thread; exceptions from the grant are
     * swallowed.
     */
    private void grantWebPermission(final PermissionRequest request) {
        if (request == null) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //允许JS申请的系统权限能够被赋予
                    request.grant(request.getResources());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Denies the whole request on the UI thread; exceptions are swallowed.
     */
    private void denyWebPermission(final PermissionRequest request) {
        if (request == null) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    request.deny();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 处理H5的文件选择、视频录制及权限申请
     */
    private class H5FaceWebChromeClient extends WebChromeClient {
        /**
         * Activity passed to the helper so it can start activities for a result.
         */
        private Activity activity;

        public H5FaceWebChromeClient(Activity context) {
            this.activity = context;
        }

        /**
         * 接收js的输出信息
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * 接收用户confirm
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * 处理网页js信息的回调
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 版本5.0以下
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Not marked Override because WebChromeClient does not declare it publicly; older
            // WebViews call it by signature. If the helper declines, the callback is stored for
            // onActivityResult.
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, this.activity)) {
                return;
            } else {
                uploadMessage = uploadMsg;
            }
        }

        //版本5.0以下
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Same as the two-argument variant; the capture hint is not used.
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, this.activity)) {
                return;
            } else {
                uploadMessage = uploadMsg;
            }
        }

        //版本5.0以上
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // When the helper handles the chooser, it owns the callback; otherwise the callback is
            // stored and front-camera video capture starts.
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, this.activity, fileChooserParams)) {
                return true;
            }

            uploadMessageAboveL = filePathCallback;
            recordVideo(CWH5ContractActivity.this);

            // Returning true means this code must answer filePathCallback, which onActivityResult
            // or cancelFileChooser does.
            return true;
        }

        //5.0以上
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Called on Android 5.0 and later when page script asks for camera or microphone
            // access.
            requestWebPermission(request);
        }

        /**
         * Left empty, so page titles never replace the fixed title set in onCreate.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    /**
     * 处理页面跳转及签署、认证回调
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A null URL is left to the WebView's default handling.
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            Log.e("CWH5ContractActivity", "shouldOverrideUrlLoading 要加载的地址:" + uri.getScheme() + " " + url + " ");
            // Web links are loaded into this same WebView and consumed, so no external browser
            // opens.
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                view.loadUrl(url);
                return true;
            }
            if (uri.getScheme().equals("js") || uri.getScheme().equals("jsbridge")) {
                if (uri.getAuthority().equals("signCallback")) {
                    if (viewFile) {
                        view.loadUrl(curUrl);
                        return true;
                    }
                    if (url.contains("signResult")) {
                        boolean result = uri.getBooleanQueryParameter("signResult", false);
                        Toast.makeText(CWH5ContractActivity.this, "签署结果：  signResult = " + result, Toast.LENGTH_LONG).show();
                    } else {
                        String code = uri.getQueryParameter("tsignCode");
                        String result = "";
                        if ("0".equals(code))
                            result = "签署成功";
                        else
                            result = "签署失败";
                        Toast.makeText(CWH5ContractActivity.this, "签署结果： " + result, Toast.LENGTH_LONG).show();
                    }
                    finish();
                }
                // The verification callback closes the screen only when status=true; otherwise the
                // page stays.
                if (uri.getAuthority().equals("tsignRealBack")) {//认证回调
                    String verifycode = null;
                    if (uri.getQueryParameter("verifycode") != null) {
                        verifycode = uri.getQueryParameter("verifycode");
                    }
                    boolean status = uri.getBooleanQueryParameter("status", false);
                    if (status) {
                        Toast.makeText(CWH5ContractActivity.this, "认证成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                // Every js or jsbridge URL is consumed, even when its authority matches neither
                // case.
                return true;
            } else if (url.startsWith(SCHEMA_REAL)) {//认证回调
                String verifycode = null;
                if (uri.getQueryParameter("verifycode") != null) {
                    verifycode = uri.getQueryParameter("verifycode");
                }
                boolean status = uri.getBooleanQueryParameter("status", false);
                if (status) {
                    Toast.makeText(CWH5ContractActivity.this, "认证成功", Toast.LENGTH_LONG).show();
                    finish();
                }

                return true;
            } else if (url.startsWith(CustomizedConfigHelp.getDealConfirmSignRedirect()) || url.startsWith(CustomizedConfigHelp.getThreePartySignRedirect())
                    || url.startsWith("beldetor://gopage")) {
                goNext(uri);
                return true;
            } else if (uri.getScheme().equals("alipays")) {
                try {
                    final Uri data = Uri.parse(url);
                    final Intent intent_alipay = new Intent(Intent.ACTION_VIEW, data);
                    startActivity(intent_alipay);
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            }
            // Any other scheme is left to the WebView's default handling.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page fails instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start; showProgressDialog does not show it again while it is
            // already visible.
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

    }

    private void goNext(Uri uri) {
        // Only tsignCode "0" or "2" leads to the status check; for example, "1" or a missing code
        // closes the screen at once.
        String tsignCode = Utils.toString(uri.getQueryParameter("tsignCode"));
      if("0".equals(tsignCode) || "2".equals(tsignCode)) {
        String ContractNo = uri.getQueryParameter("ContractNo");

        CWAccount account = UserUtils.getCurrUser(CWH5ContractActivity.this);
        CWAuctionService auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        // Without a logged-in user there is no userID for the request, so the screen just closes.
        if(account == null){
            finish();
            return;
        }
        showProgressDialog();
        CWParamsRequest<CWContractStatusRequest> params = new CWParamsRequest<>();
        CWContractStatusRequest model = new CWContractStatusRequest();
        params.setParam(model);
        model.setUserID(account.getUserID());
        // The ContractNo query value (case-sensitive name) is sent as the third-party order
        // number.
        model.setThirdOrderNo(ContractNo);
        model.settSignCode(Utils.toNumeric(tsignCode));
          auctionService.getContractStatus(params, new BussinessCallBack<CWContractStatusModel>() {
            @Override
            public void onSuccess(ResponseInfo<CWContractStatusModel> responseInfo) {
              try {
                if (responseInfo != null && responseInfo.result != null) {
                  CWContractStatusModel result = responseInfo.result;
                  // Status 1 in the normal flow opens the bill screen with payType 8 and keeps
                  // this screen open for its result; in the three-party flow it sets RESULT_OK.
                  // Any other status, a null response or an exception closes the screen without a
                  // result.
                  if(result.getContractStatus() == 1){
                    if(type != TYPE_USER_THREE_PARTY_CAR_SIGN){
                      Intent intent = new Intent(CWH5ContractActivity.this, CWAuctionBillActivity.class)
                              .putExtra("payType", 8)
                              .putExtra("auctionItemID", result.getAuctionItemID())
                              .putExtra("auctionSessionID", result.getAuctionSessionID());
                      startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_PAY_FROM_SIGN_CONTRACT);
                      return;
                    } else {
                      setResult(RESULT_OK);
                    }
                  }
                }
              } catch (Exception e){

              }
              finish();
            }

            @Override
            public void onBussinessException(int code, String strMsg) {
              // Business errors are shown in an alert that must be dismissed, and the screen
              // closes afterwards.
              Utils.forceAlert(CWH5ContractActivity.this, Utils.toString(strMsg), new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                  finish();
                }
              });
            }

            @Override
            public void onFinish() {
              super.onFinish();
              // Dismisses the dialog shown before the request, including when the bill screen is
              // opened.
              dismissProgressDialog();
            }
          });
      }
      else
        finish();
    }

    /**
     * Returns true only when it closed the activity; after stepping the WebView back it returns
     * false.
     */
    public boolean goBack(WebView webView) {
        if (webView == null) {
            return false;
        }
        try {
            if (!webView.canGoBack()) {
                finish();
                return true;
            }

            WebBackForwardList backForwardList = webView.copyBackForwardList();
            int index = -1;
            // At the first history entry there is nothing to go back to, so the screen closes.
            if(backForwardList.getCurrentIndex() <= 0){
                finish();
                return true;
            }
            Uri uri = Uri.parse(backForwardList.getItemAtIndex(backForwardList.getCurrentIndex()).getUrl());
            try {
                // With exactly two entries where the first has path /guide (case-insensitive), the
                // screen closes instead of returning to that page.
                if(backForwardList.getSize() == 2){
                    Uri uri0 = Uri.parse(backForwardList.getItemAtIndex(0).getUrl());
                    if(Utils.toString(uri0.getPath()).toLowerCase().equals("/guide".toLowerCase())){
                        finish();
                        return true;
                    }

                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Scans backwards for the nearest entry whose URL differs from the current one.
                // Example: history [A, A] at index 1 finds none, so index stays -1 and the screen
                // closes.
                for (int i = backForwardList.getCurrentIndex() - 1; i >= 0; i--) {
                    Uri uri1 = Uri.parse(backForwardList.getItemAtIndex(i).getUrl());
                    if(Utils.toString(uri1.toString()).equals(Utils.toString(uri.toString())))
                        continue;
                    index = i;
                    break;
                }
            } catch (Exception e){
            }
            if(index < 0){
                finish();
                return true;
            }

            // index is only checked for being found; webView.goBack() still moves back a single
            // step.
            webView.goBack();
            return false;
        } catch (Exception err) {

        }
        // Any exception while reading the history leaves the screen open and returns false.
        return false;
    }

    private void showProgressDialog() {
        showProgressDialog(null);
    }

    private void showProgressDialog(String message) {
        try {
            // Created once with the default loading text; a non-empty message replaces that text
            // before showing.
            if (progressDialog == null)
                progressDialog = Utils.createProgressDialog(this, "加载中...");
            if (Utils.stringIsValid(message))
                progressDialog.setMessage(message);
            // Shows only while the activity is alive and the dialog is not already visible, so
            // repeated page starts do not stack dialogs.
            if (!isFinishing() && !isDestroyed()) {
                if(progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            }
        } catch (Exception err) {

        }
    }

    private void dismissProgressDialog() {
        try {
            // Skipped once the activity is destroyed, and exceptions are swallowed, so late
            // callbacks cannot crash the screen.
            if (!isDestroyed()) {
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception err) {
        }
    }

}
