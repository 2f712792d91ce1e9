package com.beldetor.library.web.jsbridge.listen;

import android.webkit.WebView;

/**
 * 网页选择文件、网页标题 (told by CommonWebChromeClient).
 */
public interface FileChooserListen {

    /**
     * The page asks for a file: 10 camera or album, 11 album, 12 camera.
     */
    void fileChooserCallback(int requestCode);

    void onReceivedTitle(WebView webView, String title);
}
