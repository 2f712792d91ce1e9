/*
 * Decides for each link the page follows whether the WebView loads it or the app handles it,
 * testing the link in a fixed order. It also shows the ProgressBar while a page loads and hides it
 * when the page finishes. Activities are started through one helper that adds NEW_TASK for a
 * non-activity context and swallows launch failures.
 */
package com.beldetor.library.helper.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页请求监听: http(s) pages load in the WebView; phone, SMS and mail links go to the phone's
 * apps; beldetor:// links and links marked go=url go to the listener's actionCallback; other
 * app links (payment apps and the like) open their app when it is there. Finished pages are told
 * to newPageCallback.
 */
public class CommonX5WebViewClient extends WebViewClient {

    private final Context context;
    private final X5WebViewClientListen listen;
    private final ProgressBar progressBar;

    public CommonX5WebViewClient(Context context, X5WebViewClientListen listen, ProgressBar progressBar) {
        this.context = context;
        this.listen = listen;
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null URL leaves it to the WebView's normal handling.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The scheme is compared in lower case, so "TEL:" and "tel:" match alike. A URL with no
        // scheme gets "" and falls through to the later checks.
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase() : "";
        if ("tel".equals(scheme)) {
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
            return true;
        }
        if ("sms".equals(scheme) || "smsto".equals(scheme) || "mailto".equals(scheme)) {
            startActivity(new Intent(Intent.ACTION_SENDTO, uri));
            return true;
        }
        if ("beldetor".equals(scheme)) {
            if (listen != null) {
                listen.actionCallback(uri.getHost(), uri);
            }
            return true;
        }
        // This check runs after the scheme tests, so any http(s) URL containing "go=url" anywhere,
        // even in its query, goes to the listener and is not loaded.
        if (url.contains("go=url")) {
            if (listen != null) {
                listen.actionCallback("go=url", uri);
            }
            return true;
        }
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "javascript".equals(scheme)) {
            return false;
        }
        // Any other scheme is offered to installed apps; when none can open it, the exception is
        // caught in startActivity and the link is dropped.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    private void startActivity(Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                // Starting an activity from a non-activity context needs NEW_TASK, or the platform
                // throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (listen != null) {
            listen.newPageCallback(webView, url);
        }
    }
}
