package com.beldetor.library.web.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 返回处理: back goes to the web page before while there is one, else closes the page.
 */
public class WebViewBackHelp {

    private final Activity activity;
    private final WebView webView;

    public WebViewBackHelp(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void init() {
        setBackViewShowOrHide();
    }

    /**
     * @return true: the back press is handled
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
        return true;
    }

    /**
     * The page shows no back view of its own; nothing to refresh.
     */
    public void setBackViewShowOrHide() {
    }
}
