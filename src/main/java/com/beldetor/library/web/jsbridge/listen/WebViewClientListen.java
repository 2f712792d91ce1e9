package com.beldetor.library.web.jsbridge.listen;

import android.net.Uri;
import android.webkit.WebView;

/**
 * 网页请求监听 (told by CommonWebViewClient).
 */
public interface WebViewClientListen {

    /**
     * A beldetor:// link the page opened (method = its host).
     */
    void actionCallback(String method, Uri data);

    void newPageCallback(WebView webView, String url);
}
