/*
 * Connects a WebView's browser callbacks to the app. Load progress drives an optional ProgressBar,
 * titles go to the file-chooser listener, and full-screen video goes to a chrome listener or to
 * the default handling. File requests arrive in two forms, one wanting several URIs and one
 * wanting a single URI. Either form is parked in a field and announced to the listener, then
 * answered later through multiUploadImage or cancel, which delivers the result and clears the
 * field.
 */
package com.beldetor.library.helper.h5;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebChromeClientListen;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页内容交互: shows the load progress, tells the page's title, hands the page's file requests
 * to the listener and answers them with {@link #multiUploadImage(Uri[])} or {@link #cancel()},
 * and tells full-screen video to the chrome listener.
 */
public class CommonX5WebChromeClient extends WebChromeClient {

    /** 相机或相册 */
    public static final int TYPE_CAMERA_ALBUM = 10;
    /** 相册 */
    public static final int TYPE_ALBUM = 11;
    /** 相机 */
    public static final int TYPE_CAMERA = 12;

    private final X5FileChooserListen fileChooserListen;
    private final ProgressBar progressBar;
    /** set when built with the WebView: the listener gets the whole request */
    private final WebView webView;
    private X5WebChromeClientListen chromeClientListen;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadFile;

    public CommonX5WebChromeClient(X5FileChooserListen fileChooserListen, ProgressBar progressBar) {
        this(null, null, fileChooserListen, progressBar);
    }

    public CommonX5WebChromeClient(Context context, WebView webView, X5FileChooserListen fileChooserListen, ProgressBar progressBar) {
        this.webView = webView;
        this.fileChooserListen = fileChooserListen;
        this.progressBar = progressBar;
    }

    public void setChromeClientListen(X5WebChromeClientListen chromeClientListen) {
        this.chromeClientListen = chromeClientListen;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar is hidden once progress reaches 100 and shown for any lower value, so a new
            // load brings it back.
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

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Answers any earlier pending request with nothing, so an older callback is never left
        // unanswered when its field is overwritten.
        cancel();
        this.filePathCallback = filePathCallback;
        // With no listener to pick files, the request just stored is answered with nothing at
        // once, and returning true still tells the WebView the request is handled.
        if (fileChooserListen == null) {
            cancel();
            return true;
        }
        // When built with a WebView, the listener gets the raw callback and params; otherwise it
        // gets only a type code from typeOf, and the answer comes back through multiUploadImage.
        if (webView != null) {
            fileChooserListen.fileChooserCallback(view, filePathCallback, fileChooserParams);
        } else {
            fileChooserListen.fileChooserCallback(typeOf(fileChooserParams));
        }
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        cancel();
        this.uploadFile = uploadFile;
        if (fileChooserListen == null) {
            cancel();
            return;
        }
        boolean capture = captureType != null && captureType.length() > 0;
        fileChooserListen.fileChooserCallback(capture ? TYPE_CAMERA
                : (acceptType == null || acceptType.contains("image")) ? TYPE_CAMERA_ALBUM : TYPE_ALBUM);
    }

    private static int typeOf(FileChooserParams params) {
        if (params == null) {
            return TYPE_CAMERA_ALBUM;
        }
        if (params.isCaptureEnabled()) {
            return TYPE_CAMERA;
        }
        String[] acceptTypes = params.getAcceptTypes();
        if (acceptTypes == null || acceptTypes.length == 0) {
            return TYPE_CAMERA_ALBUM;
        }
        for (String type : acceptTypes) {
            if (type == null || type.length() == 0 || type.contains("image")) {
                return TYPE_CAMERA_ALBUM;
            }
        }
        return TYPE_ALBUM;
    }

    /**
     * 返回选择的文件 to the page's pending request (null or empty: nothing chosen).
     */
    public void multiUploadImage(Uri[] results) {
        // Both request forms are answered: the multi-file one gets the whole array, and the
        // single-file one gets the first URI or null. Clearing each field keeps a callback from
        // being answered twice.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(results != null && results.length > 0 ? results[0] : null);
            uploadFile = null;
        }
    }

    /**
     * 取消选择: the page's pending request is answered with nothing.
     */
    public void cancel() {
        multiUploadImage(null);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // When a chrome listener is set, it alone handles full screen; without one, the base class
        // runs.
        if (chromeClientListen != null) {
            chromeClientListen.onShowCustomView(view, customViewCallback);
        } else {
            super.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (chromeClientListen != null) {
            chromeClientListen.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }
}
