/*
 * A WebChromeClient that passes page events to two optional listeners and an optional progress
 * bar. Progress updates set the bar's value and visibility. Page titles and file-chooser requests
 * go to the file-chooser listener. Full-screen custom views go to the chrome listener when one has
 * been set through setChromeClientListen, and to the default behaviour otherwise. Either listener
 * and the bar may be null.
 */
package com.beldetor.library.web.jsbridge;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.library.web.jsbridge.listen.FileChooserListen;
import com.beldetor.library.web.jsbridge.listen.WebChromeClientListen;

/**
 * 网页内容交互: load progress, the page's title and file requests to the listener, full-screen
 * video to the chrome listener.
 */
public class CommonWebChromeClient extends WebChromeClient {

    private final FileChooserListen fileChooserListen;
    private final ProgressBar progressBar;
    private WebChromeClientListen chromeClientListen;

    public CommonWebChromeClient(FileChooserListen fileChooserListen, ProgressBar progressBar) {
        this.fileChooserListen = fileChooserListen;
        this.progressBar = progressBar;
    }

    public void setChromeClientListen(WebChromeClientListen chromeClientListen) {
        this.chromeClientListen = chromeClientListen;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // Example: a value of 40 shows the bar at 40, and any value of 100 or more hides it.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fileChooserListen != null) {
            fileChooserListen.onReceivedTitle(view, title);
        }
    }

    /**
     * The listener is told the kind of file asked for; the page's own request is left to the
     * WebView, which answers it with nothing.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fileChooserListen != null) {
            // The listener gets 12 when the page's request has capture enabled and 10 otherwise;
            // null params count as no capture.
            fileChooserListen.fileChooserCallback(fileChooserParams != null && fileChooserParams.isCaptureEnabled() ? 12 : 10);
        }
        // filePathCallback is neither kept nor called here.
        return false;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // When a listener is set, the superclass is skipped entirely, so the listener alone
        // handles the full-screen view and its callback.
        if (chromeClientListen != null) {
            chromeClientListen.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        // Hiding goes to the same listener, so a listener that shows the custom view must also
        // remove it.
        if (chromeClientListen != null) {
            chromeClientListen.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }
}
