/*
 * Hosts an X5 WebView page whose URL, title and flags come from the launching Intent. onCreate
 * reads those extras, lets a subclass adjust them, binds views, attaches the WebView clients and a
 * JavaScript bridge, then loads the URL. When the Intent extra showWebViewInfo is true, page-load
 * events, HTTP and SSL errors and JS console messages are kept in a bounded log, and a dialog
 * shows that log together with device and kernel version details. The class also swaps in
 * full-screen custom views for video, routes back navigation through WebViewBackHelp, wraps a
 * loading dialog, and tracks local broadcast receivers so onDestroy can unregister them.
 */
package com.beldetor.library.helper.h5;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.library.R;
import com.beldetor.library.base.BaseActivity;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebChromeClientListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interfaces itself so the same instance can be passed to the chrome and
 * view clients as their callback target; subclasses supply the layout and may override the empty
 * hooks.
 */
public abstract class BaseX5WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        X5FileChooserListen, View.OnClickListener, X5WebViewClientListen, X5WebChromeClientListen {

    /**
     * Pull-to-refresh container; initData turns it off after starting the load, and onRefresh does
     * nothing here.
     */
    protected SwipeRefreshLayout swiper;
    private ImageView ivTitleBack;
    private TextView tvTitle;
    private TextView tvTitleRight;
    protected boolean refresh = false;

    protected WebView webView;
    private ProgressBar progressBar;

    protected CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;
    private WebViewBackHelp webViewBackHelp;

    /**
     * Obtained at the start of onCreate, and again lazily in registerNewReceiver and
     * unregisterReceiver if it is still null there.
     */
    public LocalBroadcastManager localBroadcastManager = null;
    /**
     * Receivers added by registerNewReceiver, without duplicates; onDestroy unregisters each one.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<BroadcastReceiver>();

    protected ImmersionBar mImmersionBar;
    private View layoutTitle;
    protected LoadingDialog progressDialog;
    /**
     * Both fields are non-null only while the diagnostics dialog is open; its dismiss listener
     * clears them, so log updates refresh the dialog text only while it is visible.
     */
    private AlertDialog diagnosticDialog;
    private TextView diagnosticContent;

    private boolean isFullPage = false;
    /**
     * Set between onShowCustomView and onHideCustomView while a full-screen view replaces the
     * page.
     */
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    protected String url = "";
    private String defaultTitle = "";
    private boolean isGoneTitle = false;
    /**
     * Diagnostic entries, each ending in a blank line; it is only changed on the UI thread and is
     * kept at or under 60000 characters.
     */
    private final StringBuilder webViewDiagnostics = new StringBuilder();
    /**
     * Device and kernel block, rebuilt every time the dialog opens and put before the log in the
     * dialog and in copied text.
     */
    private String webViewVersionInfo = "";
    /**
     * Makes the dialog open automatically at most once per activity instance.
     */
    private boolean webViewInfoShown = false;

    /**
     * The extra is read from the current Intent on every call instead of being cached.
     */
    private boolean isWebViewDiagnosticsEnabled() {
        return getIntent().getBooleanExtra("showWebViewInfo", false);
    }

    private void recordWebViewDiagnostic(String content) {
        if (!isWebViewDiagnosticsEnabled()) {
            return;
        }
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so client
        // callbacks from other threads never touch the buffer or the TextView concurrently.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            String time = DateFormat.format("HH:mm:ss", System.currentTimeMillis()).toString();
            String line = time + " " + content;
            // Caps one entry: for example, a 7000-character line keeps its first 6000 characters
            // and gets a truncation marker appended.
            if (line.length() > 6000) {
                line = line.substring(0, 6000) + "（本条已截断）";
            }
            webViewDiagnostics.append(line).append("\n\n");
            // Deletes from the start through the first blank-line separator, repeating until the
            // buffer fits; because entries end with that separator, the oldest entries go first.
            while (webViewDiagnostics.length() > 60000) {
                int index = webViewDiagnostics.indexOf("\n\n");
                webViewDiagnostics.delete(0, index + 2);
            }
            if (diagnosticContent != null) {
                diagnosticContent.setText(getWebViewDiagnosticText());
            }
        });
    }

    /**
     * Shared by the dialog and the copy button, so both show the version block, a header and
     * either the log or a placeholder when nothing has been recorded yet.
     */
    private String getWebViewDiagnosticText() {
        StringBuilder diagnosticText = new StringBuilder();
        diagnosticText.append(webViewVersionInfo);
        diagnosticText.append("\n\n网页加载记录（仅当前页面，保留最近约 6 万字符）：\n");
        if (webViewDiagnostics.length() == 0) {
            diagnosticText.append("暂未捕获记录；无记录不代表网页正常。");
        } else {
            diagnosticText.append(webViewDiagnostics);
        }
        return diagnosticText.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //用于发送自定义广播方便通知
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        super.onCreate(savedInstanceState);
        // A layout id of zero or less selects the default layout; a custom layout needs the same
        // view ids that initView and setRightText look up.
        if (getContentView() <= 0) {
            setContentView(R.layout.activity_common_x5web);
        } else {
            setContentView(getContentView());
        }

        // Extras override the field defaults; setDefaultPararm runs afterwards, so values a
        // subclass sets there win over the Intent.
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }
        if (intent.hasExtra("title")) {
            defaultTitle = intent.getStringExtra("title");
        }
        if (intent.hasExtra("isGoneTitle")) {
            isGoneTitle = getIntent().getBooleanExtra("isGoneTitle", false);
        }
        // A case-insensitive substring test: a URL containing "nativeTitle=1" hides the title bar
        // even when the isGoneTitle extra is false.
        if (Utils.toString(url).toLowerCase().contains("nativetitle=1".toLowerCase())) {
            isGoneTitle = true;
        }
        isFullPage = Utils.toString(url).toLowerCase().contains("isFullPage=1".toLowerCase());

        // Order matters: initView binds webView and progressBar, which webViewSetting passes to
        // the clients, and initData then sets the title and loads the URL last.
        setDefaultPararm();
        initView();
        webViewSetting();
        initData();
        // setRightText also registers this activity as the click listener, but the lambda replaces
        // it, so this button opens the dialog instead of calling onRightOnClick.
        if (isWebViewDiagnosticsEnabled()) {
            setRightText("诊断");
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(v -> showWebViewDiagnosticDialog());
        }
        showWebViewInfoIfRequested();
    }

    private void showWebViewInfoIfRequested() {
        if (!getIntent().getBooleanExtra("showWebViewInfo", false) || webViewInfoShown) {
            return;
        }
        // Skips the dialog when the layout has no WebView or the activity is already closing.
        if (webView == null || isFinishing() || isDestroyed()) {
            return;
        }
        webViewInfoShown = true;
        showWebViewDiagnosticDialog();
    }

    private void showWebViewDiagnosticDialog() {
        if (!isWebViewDiagnosticsEnabled()) {
            return;
        }
        if (webView == null || isFinishing() || isDestroyed()) {
            return;
        }
        // Returns early while a dialog is open, so there is only ever one diagnostics dialog.
        if (diagnosticDialog != null && diagnosticDialog.isShowing()) {
            return;
        }
        final String unknown = "未获取到";
        StringBuilder versionInfo = new StringBuilder();
        versionInfo.append("设备：").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        versionInfo.append("Android：").append(Build.VERSION.RELEASE).append("（API ").append(Build.VERSION.SDK_INT).append("）\n");

        // Null means detection threw, which prints as unknown and is kept separate from a plain
        // false, which means the system WebView.
        Boolean isX5Core = null;
        try {
            isX5Core = webView.getX5WebViewExtension() != null;
        } catch (Exception ignored) {
        }
        versionInfo.append("当前实际内核：").append(isX5Core == null ? unknown : (isX5Core ? "X5" : "系统 WebView")).append("\n");

        try {
            // A non-positive version number is shown as unknown, the same as an exception.
            int sdkVersion = QbSdk.getTbsSdkVersion();
            versionInfo.append("TBS SDK 版本：").append(sdkVersion > 0 ? sdkVersion : unknown).append("\n");
        } catch (Exception ignored) {
            versionInfo.append("TBS SDK 版本：").append(unknown).append("\n");
        }

        try {
            int coreVersion = QbSdk.getTbsVersion(this);
            versionInfo.append("TBS 内核版本：").append(coreVersion > 0 ? coreVersion : unknown).append("\n");
        } catch (Exception ignored) {
            versionInfo.append("TBS 内核版本：").append(unknown).append("\n");
        }

        // When X5 is not confirmed as the active kernel, a note is added that the TBS versions do
        // not describe the current page.
        if (!Boolean.TRUE.equals(isX5Core)) {
            versionInfo.append("（TBS 版本不代表当前页面使用的内核版本）\n");
        }

        versionInfo.append("\n系统 WebView");
        if (Boolean.TRUE.equals(isX5Core)) {
            versionInfo.append("（参考信息，当前页面使用 X5）");
        }
        versionInfo.append("\n");
        // WebView.getCurrentWebViewPackage exists from API 26 (Android O), so older devices get a
        // fixed message instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PackageInfo systemWebViewPackageInfo = android.webkit.WebView.getCurrentWebViewPackage();
                if (systemWebViewPackageInfo != null) {
                    versionInfo.append("包名：").append(systemWebViewPackageInfo.packageName).append("\n");
                    versionInfo.append("版本：").append(TextUtils.isEmpty(systemWebViewPackageInfo.versionName) ? unknown : systemWebViewPackageInfo.versionName);
                } else {
                    versionInfo.append(unknown);
                }
            } catch (Exception ignored) {
                versionInfo.append(unknown);
            }
        } else {
            versionInfo.append("当前 Android 版本不支持读取（需要 API 26 以上）");
        }

        try {
            String userAgent = webView.getSettings().getUserAgentString();
            versionInfo.append("\n\nUser-Agent：\n").append(TextUtils.isEmpty(userAgent) ? unknown : userAgent);
        } catch (Exception ignored) {
            versionInfo.append("\n\nUser-Agent：").append(unknown);
        }

        webViewVersionInfo = versionInfo.toString();

        TextView textView = new TextView(this);
        // Kept in a field so that recordWebViewDiagnostic can refresh the open dialog as new
        // entries arrive.
        diagnosticContent = textView;
        // Converts 20dp to pixels with rounding; at density 3.0 this is 20*3+0.5 = 60.5, truncated
        // to 60.
        int padding = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getWebViewDiagnosticText());
        textView.setTextSize(14);
        textView.setTextIsSelectable(true);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("WebView 诊断信息")
                .setView(scrollView)
                .setNeutralButton("复制信息", null)
                .setPositiveButton("关闭", null)
                .create();
        // The neutral button gets its listener through getButton after the dialog is shown; a
        // listener set that way replaces the built-in one, so copying does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // Copies the text as it is at click time, including entries logged after the
                // dialog opened.
                clipboard.setPrimaryClip(ClipData.newPlainText("WebView 诊断信息", getWebViewDiagnosticText()));
                Toast.makeText(this, "诊断信息已复制", Toast.LENGTH_SHORT).show();
            }
        }));
        diagnosticDialog = dialog;
        // Clearing both fields stops live updates and lets a later tap open a new dialog.
        dialog.setOnDismissListener(d -> {
            diagnosticContent = null;
            diagnosticDialog = null;
        });
        dialog.show();
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Any exception, including one from a null webView when the layout lacks it, is printed
        // and ignored.
        try {
            webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The diagnostics and loading dialogs are dismissed before the activity's window goes
        // away.
        if (diagnosticDialog != null) {
            diagnosticDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

        // Each tracked receiver goes through this class's unregisterReceiver override, and so
        // through LocalBroadcastManager; each one has its own try so that one failure does not
        // skip the rest.
        if (Utils.listIsValid(broadcastReceiverList)) {
            for (int i = 0; i < broadcastReceiverList.size(); i++) {
                try {
                    unregisterReceiver(broadcastReceiverList.get(i));
                } catch (Exception e) {

                }
            }
        }

        try {
            // The WebView is destroyed last, after the receivers are removed.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面布局，小于等于0时使用默认布局
     */
    protected abstract int getContentView();


    /**
     * 初始化设置
     */
    protected void setDefaultPararm() {

    }

    /**
     * Only takes effect if called before initData loads the page, for example from
     * setDefaultPararm; webViewSetting also reads url for its zoom check.
     */
    protected void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Read by initData and by onHideCustomView to decide whether the title bar is shown.
     */
    protected void setGoneTitle(boolean goneTitle) {
        isGoneTitle = goneTitle;
    }

    protected boolean getGoneTitle() {
        return isGoneTitle;
    }

    /**
     * Applied by initData only when non-empty; a non-empty page title from onReceivedTitle later
     * replaces it.
     */
    protected void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    /**
     * Looks up the view on each call, so it works before initView; invalid text leaves both the
     * label and the listener unchanged.
     */
    protected void setRightText(String rightText) {
        tvTitleRight = findViewById(R.id.tvTitleRight);
        if (Utils.stringIsValid(rightText)) {
            tvTitleRight.setText(rightText);
            tvTitleRight.setOnClickListener(this);
        }
    }

    private void initData() {
        if (!TextUtils.isEmpty(defaultTitle)) {
            tvTitle.setText(defaultTitle);
        }

        if (isGoneTitle) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
        }

        // The helper is used by the title back button, the back key and newPageCallback to step
        // back and update the back icon.
        webViewBackHelp = new WebViewBackHelp(this, webView);
        webViewBackHelp.init();

        // Without a WebView an alert is shown, and alertCallback finishes the activity once it is
        // closed.
        if (webView == null) {
            Utils.alert(this, "webView为空，配置失败，请检查代码", alertCallback);
            return;
        }

        // An empty URL also alerts and then finishes, so the page is never left blank and open.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            Utils.alert(this, "请传正确的URL", alertCallback);
        }

        swiper.setEnabled(false);

    }

    /**
     * webView设置
     */
    protected void webViewSetting() {
        // Each console message is written to the diagnostics log first and then handled by the
        // base client.
        webChromeClient = new CommonX5WebChromeClient(this, webView, this, progressBar) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    recordWebViewDiagnostic("JS " + consoleMessage.messageLevel()
                            + ": " + consoleMessage.message()
                            + "\n脚本：" + consoleMessage.sourceId()
                            + "\n行号：" + consoleMessage.lineNumber());
                }
                return super.onConsoleMessage(consoleMessage);
            }
        };
        webChromeClient.setChromeClientListen(this);

        // Each override records a diagnostic line and then calls super, so the base client's
        // handling runs unchanged after the log entry.
        webViewClient = new CommonX5WebViewClient(this, this, progressBar) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                recordWebViewDiagnostic("开始加载：" + url);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                recordWebViewDiagnostic("加载结束（不代表 JS 执行成功）：" + url);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                recordWebViewDiagnostic("加载错误（旧版回调） " + errorCode + ": " + description
                        + "\n地址：" + failingUrl);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                recordWebViewDiagnostic("加载错误 " + error.getErrorCode() + ": " + error.getDescription()
                        + "\n主文档：" + request.isForMainFrame()
                        + "\n地址：" + request.getUrl());
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                recordWebViewDiagnostic("HTTP 错误 " + errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase()
                        + "\n主文档：" + request.isForMainFrame()
                        + "\n地址：" + request.getUrl());
                super.onReceivedHttpError(webView, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                recordWebViewDiagnostic("SSL 错误 " + sslError.getPrimaryError()
                        + "\n地址：" + sslError.getUrl());
                super.onReceivedSslError(webView, handler, sslError);
            }
        };
        // The clients are built even without a WebView, but settings, clients, the download
        // listener and the bridge are attached only when one exists.
        if (webView == null) {
            return;
        }
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);           //支持JavaScript
        webSetting.setGeolocationEnabled(true);          //支持定位
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);    //不加载cache版本
        webSetting.setDomStorageEnabled(true);          //开启DOM缓存，关闭的话H5自身的一些操作是无效的
        webSetting.setPluginState(WebSettings.PluginState.ON);     //启用插件
        webSetting.setAllowContentAccess(true);          //允许访问内容提供器
        webSetting.setAllowFileAccess(true);              //允许访问文件
        webSetting.setLoadsImagesAutomatically(true);    //支持自动加载图片
        webSetting.setMediaPlaybackRequiresUserGesture(false); //H5视频自动播放设置

        webSetting.setAllowFileAccessFromFileURLs(false);           //禁止File域下的JavaScript访问其他本地文件
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true); //启用内置缩放
        webSetting.setSupportZoom(true); //支持缩放
        webSetting.setDisplayZoomControls(false); //隐藏缩放 原生按钮
        //检车报告适配屏幕宽度
        if (Utils.toString(url).toLowerCase().contains("InspectReport?inspectId=".toLowerCase())) {
            webView.setInitialScale(100);
        }

        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //解决混合型内容，如加载HTTP和HTTPS混合型的图片等资源

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);


        // Downloads are not saved in the app; MyWebViewDownLoadListener passes them to another
        // app.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        BeldetorJsApi beldetorJsApi = new BeldetorJsApi(this);
        // Page scripts reach the BeldetorJsApi object under the global name beldetor.
        webView.addJavascriptInterface(beldetorJsApi, "beldetor");
    }

    /**
     * Subclasses that override this must still set webView and progressBar, because webViewSetting
     * runs right after it and uses both.
     */
    protected void initView() {
        ivTitleBack = findViewById(R.id.ivTitleBack);
        tvTitle = findViewById(R.id.tvTitle);
        layoutTitle = findViewById(R.id.layoutTitle);
        webView = findViewById(R.id.webviewDetail);
        swiper = findViewById(R.id.swiper);

        progressBar = findViewById(R.id.progressBar);

        // This code handles the modification of padding/height based on the keyboard.
        if (webView != null) {
            // Applies the keyboard height as bottom padding: an 800px IME inset gives 800px of
            // padding, and when the keyboard closes the inset is 0 and the padding goes away.
            ViewCompat.setOnApplyWindowInsetsListener(webView, (view, windowInsets) -> {
                try {
                    // Get the bottom inset when the keyboard (IME) is visible
                    int bottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                    // Set the WebView's bottom padding to push the content up
                    webView.setPadding(0, 0, 0, bottom);
                } catch (Exception e) {
                    // ignore exception
                }

                // Return the original insets so they propagate to other views
                return windowInsets;
            });
        }
    }

    /**
     * Hook called by onClick for taps on tvTitleRight, except when the diagnostics button has
     * replaced that listener.
     */
    protected void onRightOnClick(View view) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title keeps whatever title is already shown.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void actionCallback(String action, Uri uri) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history first and leaves the activity only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title back arrow goes through the same helper as the back key.
        if (id == R.id.ivTitleBack) {
            if (webViewBackHelp != null) {
                webViewBackHelp.goBack();
            }
        } else if (id == R.id.tvTitleRight) {
            onRightOnClick(v);
        }
    }

    /**
     * Used after the configuration alerts in initData, where the page cannot work, so the activity
     * closes.
     */
    private Utils.AlertCallback alertCallback = new Utils.AlertCallback() {
        @Override
        public void afterAlert() {
            //如果有内容打开无法关闭，只能关闭当前页
            finish();
        }
    };

    //全屏播放配置
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        try {
            // A stored callback means a full-screen view is already active; this call tells it to
            // hide and returns without showing the new view.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                return;
            }

            // The title bar is hidden while a full-screen view is shown.
            if (isGoneTitle) {
                layoutTitle.setVisibility(View.GONE);
            } else {
                layoutTitle.setVisibility(View.GONE);
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //隐藏WebView的祖父控件，再把全屏view添加到它的父控件中
            ViewGroup mRootView = (ViewGroup) webView.getParent().getParent();
            // Expects the WebView to sit two levels below a container whose parent is a ViewGroup;
            // that container is hidden and the full-screen view is added beside it, filling the
            // parent.
            mRootView.setVisibility(View.GONE);
            ((ViewGroup) mRootView.getParent()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Both are kept so that onHideCustomView can remove the view and notify the callback.
            this.mCustomView = view;
            this.mCustomViewCallback = customViewCallback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            // Undoes onShowCustomView in reverse: notify the callback, restore the title bar
            // according to isGoneTitle, leave full-screen, remove the custom view and show the
            // WebView's container again.
            if (mCustomView != null) {
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }

                if (isGoneTitle) {
                    layoutTitle.setVisibility(View.GONE);
                } else {
                    layoutTitle.setVisibility(View.VISIBLE);
                }

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (mCustomView != null && mCustomView.getParent() != null) {
                    ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                    if (webView.getParent().getParent() != null) {
                        ((ViewGroup) webView.getParent().getParent()).setVisibility(View.VISIBLE);
                    }
                }
                mCustomView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void newPageCallback(WebView view, String url) {
        // Runs on each new page so the back icon matches whether there is history to go back to.
        webViewBackHelp.setBackViewShowOrHide();
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // For example, a file link opens in a browser or a matching app; if no app can handle
            // it, the exception is printed and nothing else happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook; a subclass must override it for file chooser requests to do anything.
     */
    @Override
    public void fileChooserCallback(int requestCode) {

    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by the helper whenever it exists, and its boolean is returned;
        // otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webViewBackHelp != null) {
                return webViewBackHelp.goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * The dialog is created once with a default message; a valid message replaces it and stays for
     * later calls that pass none, and nothing is shown once the activity is finishing.
     */
    protected void showProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(this, "加载中...");
            }
            if (Utils.stringIsValid(message)) {
                progressDialog.setMessage(message);
            }
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    protected void dismissProgressDialog() {
        try {
            // Skips dismissal while finishing, since onDestroy dismisses the dialog itself.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /******************************************************注册意图流监听start****************************************************************/
    @Override
    public void registerNewReceiver(BroadcastReceiver broadcastReceiver, String actionName) {
        // A null receiver or an invalid action name is ignored without registering anything.
        if (broadcastReceiver == null || !Utils.stringIsValid(actionName))
            return;

        // The list holds each receiver once, but every call adds another filter registration, so
        // one receiver can listen for several actions.
        if (!broadcastReceiverList.contains(broadcastReceiver)) {
            broadcastReceiverList.add(broadcastReceiver);
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        // The filter is given priority 1000 before the action is added.
        intentFilter.setPriority(1000);
        intentFilter.addAction(actionName);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Overrides the Context method so that unregistering, including the loop in onDestroy, goes
     * through LocalBroadcastManager instead of the system broadcast registry.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
    /*******************************************************注册意图流监听end*****************************************************************/

}
