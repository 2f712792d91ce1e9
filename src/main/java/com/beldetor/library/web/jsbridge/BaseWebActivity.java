/*
 * Hosts a web page in a DWebView and bridges it to native code, with subclasses customizing it
 * through overridable hooks. onCreate picks a layout, reads the "url" extra, then runs
 * setDefaultParams, initView, webViewSetting, initImmersionBar and initData in that order: views
 * must be found before the clients are built, and the URL loads only after the clients and JsApi
 * are attached. Page-finish events push status and navigation bar sizes to the page, and tel/sms
 * links go to other apps. Back keys, activity results and fullscreen video are routed through
 * WebViewBackHelp, JsApi and the WebView's grandparent container.
 */
package com.beldetor.library.web.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.library.web.R;
import com.beldetor.library.web.constant.BusData;
import com.beldetor.library.web.jsbridge.core.DWebView;
import com.beldetor.library.web.jsbridge.core.OnReturnValue;
import com.beldetor.library.web.jsbridge.listen.FileChooserListen;
import com.beldetor.library.web.jsbridge.listen.WebChromeClientListen;
import com.beldetor.library.web.jsbridge.listen.WebViewClientListen;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gyf.immersionbar.ImmersionBar;

import org.json.JSONObject;

@Deprecated
public class BaseWebActivity extends FragmentActivity implements
        FileChooserListen, WebViewClientListen, WebChromeClientListen {

    /**
     * Set from the "url" intent extra in onCreate; because setDefaultParams runs afterwards, a
     * subclass calling setUrl there replaces the extra's value before initData loads it.
     */
    private String url = null;

    protected DWebView webView;
    protected ProgressBar progressBar;
    protected CommonWebChromeClient webChromeClient;
    protected CommonWebViewClient webViewClient;
    protected ImmersionBar mImmersionBar;
    private WebViewBackHelp webViewBackHelp;
    private JsApi jsApi;

    protected void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*----- 请求LAYOUT ----*/
        if (getContentView() <= 0) {
            setContentView(R.layout.sdkweb_web_act_base);
        } else {
            setContentView(getContentView());
        }
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        setDefaultParams();
        initView();
        webViewSetting();
        initImmersionBar();
        initData();
    }

    /**
     * 设置请求参数
     */
    protected void setDefaultParams() {

    }

    /**
     * 初始化页面基础控件
     */
    protected void initView() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        // Fresco is initialized here, once per onCreate, before any page content can be shown.
        Fresco.initialize(this);
    }

    /**
     * WebView基础设置
     */
    protected void webViewSetting() {
        webChromeClient = new CommonWebChromeClient(this, progressBar);//网页内容交互
        webChromeClient.setChromeClientListen(this);//界面监听
        webView.setWebChromeClient(webChromeClient);
        // The progress bar is shared by both clients so they can drive one loading indicator.
        webViewClient = new CommonWebViewClient(this, this, progressBar) {//网页请求监听
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 页面加载完成
             */
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // Bar heights come back in pixels and are converted to density-independent units
                // for the page: 72 px at density 3.0 gives 24.0 + 0.5, truncated to 24.
                float density = getResources().getDisplayMetrics().density;
                int top = (int) ((ImmersionBar.getStatusBarHeight(BaseWebActivity.this) / density + 0.5f));
                int bottom = (int) ((ImmersionBar.getNavigationBarHeight(BaseWebActivity.this) / density + 0.5f));

                // The JSON is built by string formatting, so the app id from BusData is inserted
                // as is; the home tab bar height is fixed at 0 and the last flag at 1.
                String data = String.format("{\"wxAppId\": \"%s\",\"homeTabBarHeight\": %s,\"statusBarHeight\": %s,\"navigationBarHeight\": %s,\"supportWeiChatPay\": %s}",
                        BusData.wxAppId,
                        0,//homeTabBarHeight
                        top,
                        bottom,
                        1);//是否支持微信
                // Runs after every finished page load, so each page receives the init data; the
                // reply is ignored.
                BaseWebActivity.this.webView.callHandler("zt_syn.init", new Object[]{data}, new OnReturnValue<JSONObject>() {
                    @Override
                    public void onValue(JSONObject retValue) {
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True when the link was handed to another app, which makes the method return true
                // so the WebView does not try to load a tel: or sms: URL itself.
                boolean CallByOtherApp = false;
                if (url.startsWith("tel:")) {
                    CallByOtherApp = true;
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    // The new-task flag is set for the dialer intent only; the sms intent is
                    // started without it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (url.startsWith("sms:")) {
                    CallByOtherApp = true;
                    // 调用发短信
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
                    startActivity(intent);
                }
                if (CallByOtherApp) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Logs every loaded resource at error level, together with the page URL that
                // requested it.
                Log.e("DWebView", "WebView3:" + view.getUrl() + "\\n   URL3:" + url);
                super.onLoadResource(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);
        // Remote debugging of web contents is on only when the app is built debuggable.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        jsApi = new JsApi(this, webView);
        // Registers the bridge object with a null namespace; JsApi also receives activity results
        // later through onActivityResult.
        webView.addJavascriptObject(jsApi, null);
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // statusBarDarkFont is called twice; the second call also sets 0.2 as the alpha used to
        // darken the bar when dark fonts are not supported.
        mImmersionBar.statusBarDarkFont(true)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .statusBarDarkFont(true, 0.2f)  //改变状态栏字体颜色为黑色，并且设置状态栏颜色变暗
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(false)    //使用该属性,必须指定状态栏颜色
                .init();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        webViewBackHelp = new WebViewBackHelp(this, webView);
        webViewBackHelp.init();
        // Nothing loads when no URL came from the intent or from setUrl, leaving the WebView
        // blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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
     * 返回键交给WebViewBackHelp处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the helper exists, its result is returned directly and super.onKeyDown is skipped
        // for the back key, so onBackPressed handling depends on what the helper does.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webViewBackHelp != null) {
                return webViewBackHelp.goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回请求
     */
    @Override
    public void onBackPressed() {
        // Steps back through WebView history first and closes the activity only when there is no
        // page to return to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on webViewSetting having created jsApi, so a subclass overriding that hook must
        // call super.
        jsApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from destroy are printed rather than thrown so teardown completes.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面监听
     */
    @Override
    public void actionCallback(String method, Uri data) {

    }

    @Override
    public void fileChooserCallback(int requestCode) {

    }

    /**
     * 添加请求布局
     */
    protected int getContentView() {
        return 0;
    }

    /**
     * 网页标题回调
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    /**
     * 新页面回调，刷新返回按钮状态
     */
    @Override
    public void newPageCallback(WebView webView, String title) {
        // webViewBackHelp is created in initData, the last step of onCreate, so this relies on
        // new-page callbacks arriving after that.
        webViewBackHelp.setBackViewShowOrHide();
    }

    /**
     * 自定义view
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        try {
            // If a custom view is already showing, a new request only tells the pending callback
            // it was hidden and returns without showing the new view.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                return;
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The WebView's grandparent is hidden and the custom view is added full size to the
            // container above it; any cast or null failure is swallowed by the catch.
            ViewGroup decor = (ViewGroup) (webView.getParent().getParent());
            decor.setVisibility(View.GONE);
            ViewGroup decorNew = (ViewGroup) (decor.getParent());
            decorNew.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCustomView = view;
            mCustomViewCallback = callback;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            if (mCustomView == null) {
                return;
            }
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Undoes onShowCustomView: the custom view is removed from whatever parent it has, and
            // the WebView's grandparent is made visible again if it still exists.
            if (mCustomView != null && mCustomView.getParent() != null) {
                ViewGroup decorNew = (ViewGroup) (mCustomView.getParent());
                decorNew.removeView(mCustomView);
                if (webView.getParent().getParent() != null) {
                    ViewGroup decorOld = (ViewGroup) (webView.getParent().getParent());
                    decorOld.setVisibility(View.VISIBLE);
                }
            }
            // Cleared even when the view had no parent, so the next show request starts fresh.
            mCustomView = null;
        } catch (Exception ignored) {
        }
    }

}
