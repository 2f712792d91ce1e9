/*
 * Hands a listener the page's full-screen view with its closing callback, then says when to hide
 * it.
 */
package com.beldetor.library.web.jsbridge.listen;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 全屏视频 (told by CommonWebChromeClient).
 */
public interface WebChromeClientListen {

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
