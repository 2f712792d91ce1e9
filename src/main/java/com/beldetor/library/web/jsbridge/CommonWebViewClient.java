/*
 * A WebViewClient that intercepts navigation by URL scheme and shows an optional progress bar
 * while pages load. tel and sms links open the dialer or messaging app. beldetor links are handed
 * to the listener, with the URI's host as the action name. Other schemes load in the WebView. A
 * finished page hides the bar first and then notifies the listener.
 */
package com.beldetor.library.web.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.beldetor.library.web.jsbridge.listen.WebViewClientListen;

/**
 * 网页请求监听: phone and SMS links go to the phone's apps, beldetor:// links to the listener's
 * actionCallback; finished pages are told to newPageCallback.
 */
public class CommonWebViewClient extends WebViewClient {

    private final Context context;
    private final WebViewClientListen listen;
    private final ProgressBar progressBar;

    public CommonWebViewClient(Context context, WebViewClientListen listen, ProgressBar progressBar) {
        this.context = context;
        this.listen = listen;
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Lower-casing lets "TEL:" match as tel. A URL with no scheme becomes an empty string and
        // falls through to normal loading.
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase() : "";
        try {
            if ("tel".equals(scheme)) {
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from a non-activity context without it throws.
                context.startActivity(new Intent(Intent.ACTION_DIAL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
            if ("sms".equals(scheme)) {
                context.startActivity(new Intent(Intent.ACTION_SENDTO, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        } catch (Exception e) {
            // If the dial or SMS screen cannot be started, the URL is still treated as handled, so
            // the WebView does not try to load it as a page.
            return true;
        }
        if ("beldetor".equals(scheme)) {
            if (listen != null) {
                listen.actionCallback(uri.getHost(), uri);
            }
            // The link counts as handled even when no listener is set, so it is dropped silently.
            return true;
        }
        // Returning false lets the WebView load http, https and any other schemes itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (listen != null) {
            listen.newPageCallback(view, url);
        }
    }
}
