package com.beldetor.library.helper.h5;

import android.app.Activity;
import android.view.View;

import com.beldetor.library.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 返回处理: back goes to the web page before while there is one, else closes the page; the title
 * back arrow shows while there is somewhere to go back to.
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

    public void setBackViewShowOrHide() {
        View backView = activity.findViewById(R.id.ivTitleBack);
        if (backView != null) {
            boolean canBack = (webView != null && webView.canGoBack()) || !activity.isTaskRoot();
            backView.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
