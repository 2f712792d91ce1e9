package com.beldetor.library.helper.h5.listen;

import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页请求监听 (told by CommonX5WebViewClient).
 */
public interface X5WebViewClientListen {

    /**
     * A link the page wants handled by the app: a beldetor:// link (action = its host), or a link
     * marked go=url to open in a new page (action = "go=url").
     */
    void actionCallback(String action, Uri uri);

    /**
     * A page finished loading.
     */
    void newPageCallback(WebView webView, String url);
}
