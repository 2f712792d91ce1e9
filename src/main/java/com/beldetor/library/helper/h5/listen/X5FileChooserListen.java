package com.beldetor.library.helper.h5.listen;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页选择文件、网页标题 (told by CommonX5WebChromeClient).
 */
public interface X5FileChooserListen {

    /**
     * The page asks for a file; the chrome client built without the WebView tells the kind:
     * 10 camera or album, 11 album, 12 camera. The answer goes back through the chrome client's
     * multiUploadImage or cancel.
     */
    void fileChooserCallback(int requestCode);

    /**
     * The page asks for a file; the chrome client built with the WebView hands over the request.
     * The answer goes back through the chrome client's multiUploadImage or cancel.
     */
    void fileChooserCallback(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onReceivedTitle(WebView webView, String title);
}
