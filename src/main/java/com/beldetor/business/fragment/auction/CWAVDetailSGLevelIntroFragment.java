/*
 * Shows a dialog with a web page, loaded from the URL given by HtmlModel.carAccidentLevel(), along
 * with a close icon and an OK button that both dismiss it. It supplies the layout and setup
 * through the getContentView, initData and bindView overrides. bindView finds the views,
 * configures the WebView once and loads the page. Downloads are handed to another app through an
 * ACTION_VIEW intent, and the WebView is destroyed in onDestroy. The file-chooser and page
 * callbacks required by the listener interfaces are left empty.
 */
package com.beldetor.business.fragment.auction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CWAVDetailSGLevelIntroFragment extends CWBaseDialogFragment implements X5FileChooserListen, X5WebViewClientListen, View.OnClickListener {
    private RelativeLayout rlContent;
    private TextView tvTitle;
    private ImageView ivClose;
    private X5ObserWebView webView;
    private ProgressBar progressBar;
    private TextView tvOk;
    private CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;

    /**
     * Takes no parameters, so the fragment gets an empty argument Bundle.
     */
    public static CWAVDetailSGLevelIntroFragment newInstance() {
        Bundle args = new Bundle();
        CWAVDetailSGLevelIntroFragment fragment = new CWAVDetailSGLevelIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps on rlContent also arrive here but match no branch, so they do nothing.
        if (v == ivClose) {
            dismiss();
        } else if (v == tvOk) {
            dismiss();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_avdetail_sglevel_intro;
    }

    @Override
    protected void initData() {
        getArguments();
    }

    @Override
    protected void bindView() {
        initLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try block keeps a failing or never-created WebView from breaking teardown.
        try{
            webView.destroy();
        }catch (Exception ex){}
    }

    private void initLayout(){
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        webView = (X5ObserWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvOk = (TextView) findViewById(R.id.tvOk);

        webViewSetting();
        // Settings are applied before loadUrl so that JavaScript and DOM storage are already
        // active for the first page.
        webView.loadUrl(new HtmlModel(getContext()).carAccidentLevel());

        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * Note:
     * webview初始化设置，
     */
    private void webViewSetting() {
        // The null check on webChromeClient makes this setup run only once, even if the layout is
        // initialized again.
        if (webChromeClient == null) {
            webChromeClient = new CommonX5WebChromeClient(getActivity(), webView, this, progressBar);
            webViewClient = new CommonX5WebViewClient(getActivity(), this, progressBar);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//启用js
            // Fetches the page from the network each time instead of using cached copies.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置cache模式
            webSettings.setDomStorageEnabled(true);//启用本地存储,启用 H5 的 locationStorage 存储功能
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);

            webView.setDownloadListener(new MyWebViewDownLoadListener());

            // andorid 与 js 交互
            BeldetorJsApi beldetorJSApi = new BeldetorJsApi(getActivity());
            // Page scripts reach the bridge under the name "beldetor".
            webView.addJavascriptInterface(beldetorJSApi, "beldetor");
        }
    }

    /**
     * Parses the download URL and opens it with ACTION_VIEW; if no app can handle it, the
     * exception is printed and the dialog stays open.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            Uri uri = Uri.parse(s);

            //Uri转Intent
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty implementations of the listener interfaces: file choosing, title changes, new-page and
     * action callbacks from the page are ignored.
     */
    @Override
    public void fileChooserCallback(int flagUpLoad) {
    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
    }

    @Override
    public void newPageCallback(WebView webView, String data) {
    }

    @Override
    public void actionCallback(String json, Uri uri) {
    }
}
