/*
 * Shows an auction explanation web page inside a fragment, loading it only when the view exists
 * and the fragment is visible to the user. newInstance packs the tag, timer flag, car and
 * explanation into the arguments, and initData reads them back. bindView and setUserVisibleHint
 * both call lazyLoad, so whichever runs last triggers initView, which sets up the web view and
 * loads the explanation URL. Opening a new page in the web view is reported to an optional
 * listener, and downloads are handed to another app through a view intent.
 */
package com.beldetor.business.fragment.auction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWColligateAuctionExplainContent;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CWAVDetailBiddingIntro2ChildFragment extends CWCommontBaseFragment implements X5FileChooserListen, X5WebViewClientListen {

    private boolean showTimer;
    private CWASDetailComplete car;
    private CWColligateAuctionExplainContent auctionExplain;

    protected CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;

    private X5ObserWebView webView;
    private ProgressBar progressBar;

    private String tag;

    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    /**
     * The car and explanation must be Serializable to go into the Bundle, and they come back
     * through initData.
     */
    public static CWAVDetailBiddingIntro2ChildFragment newInstance(String tag, boolean showTimer, CWASDetailComplete car, CWColligateAuctionExplainContent auctionExplain) {

        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putBoolean("showTimer", showTimer);
        bundle.putSerializable("car", car);
        bundle.putSerializable("auctionExplain", auctionExplain);
        CWAVDetailBiddingIntro2ChildFragment fragment = new CWAVDetailBiddingIntro2ChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the super call so the flag is already true for any work done during that
        // call.
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may send this hint before the view exists; lazyLoad then does nothing, and the
        // load happens later from bindView.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_av_detail_bidding_intro2_child;
    }

    @Override
    protected void initData() {
        // Requires the fragment to have been built by newInstance; otherwise getArguments returns
        // null.
        tag = getArguments().getString("tag");
        showTimer = getArguments().getBoolean("showTimer");
        car = (CWASDetailComplete) getArguments().getSerializable("car");
        auctionExplain = (CWColligateAuctionExplainContent) getArguments().getSerializable("auctionExplain");
    }

    @Override
    protected void bindView() {
        webView = (X5ObserWebView) findViewById(R.id.webviewDetail);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Covers the case where the visible hint arrived first: isUIVisible is already true, so
        // the page loads now.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception ex) {
        }
        // Clearing webChromeClient lets webViewSetting run again for the web view of a recreated
        // view instead of skipping it.
        webView = null;
        webChromeClient = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.destroy();
        } catch (Exception ex) {
        }
    }

    private void lazyLoad() {
        // Both flags are needed. For example, visible true with view false does nothing, and
        // visible false with view true waits for the hint.
        if (isViewCreated && isUIVisible) {
            initView();
        }
    }

    private void initView() {
        webViewSetting();
        // With no explanation or an invalid URL, the settings are still applied but nothing loads,
        // and the flags are cleared all the same.
        if (auctionExplain != null && Utils.stringIsValid(auctionExplain.getUrl())) {
            webView.loadUrl(Utils.toString(auctionExplain.getUrl()));
        }

        isViewCreated = false;//强制当前页面进行数据重新加载
        isUIVisible = false;
    }

    private void webViewSetting() {
        // The clients and settings are applied once per web view. A non-null
        // webChromeClient marks that as done.
        if (webChromeClient == null) {
            // Both clients get this fragment as their listener, which routes page events to the
            // callbacks below, and they share the progress bar.
            webChromeClient = new CommonX5WebChromeClient(getActivity(), webView, this, progressBar);
            webViewClient = new CommonX5WebViewClient(getActivity(), this, progressBar);

            //设置WebView的参数
            WebSettings settings = webView.getSettings();
            //支持JavaScript
            settings.setJavaScriptEnabled(true);
            // Every load goes to the network, so the page always shows current content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);

            //设置加载客户端和chrome client
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            //设置文件下载监听程序
            webView.setDownloadListener(new MyWebViewDownLoadListener());

            // Built with the current activity, so it must be created after the fragment is
            // attached.
            final BeldetorJsApi jsInterface = new BeldetorJsApi(getActivity());
            // Page scripts reach this API through the name "beldetor".
            webView.addJavascriptInterface(jsInterface, "beldetor");
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Opens the download URL in whatever app handles it. If none exists, the error is
            // printed and nothing is downloaded.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reloads the same URL without reapplying settings, so it expects initView to have set up the
     * web view already.
     */
    public void refresh() {
        if (auctionExplain != null && Utils.stringIsValid(auctionExplain.getUrl())) {
            webView.loadUrl(Utils.toString(auctionExplain.getUrl()));
        }

        isViewCreated = false;//强制当前页面进行数据重新加载
        isUIVisible = false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Each new page opened in the web view is reported as a reader click, carrying the car and
     * explanation from the arguments.
     */
    @Override
    public void newPageCallback(WebView view, String url) {
        if (mListener != null) {
            mListener.clickReader(true, car, auctionExplain);
        }
    }

    /**
     * Page actions and file-chooser requests are received but not acted on in this fragment.
     */
    @Override
    public void actionCallback(String actionName, Uri uriParams) {

    }

    @Override
    public void fileChooserCallback(int reqCode) {

    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    /**
     * Stays null until setListener is called; newPageCallback skips the report in that case.
     */
    private CWAVDetailBiddingIntro2ChildFragment.OnClickListener mListener;

    public interface OnClickListener {
        void clickReader(boolean isReader, CWASDetailComplete car, CWColligateAuctionExplainContent explainContent);
    }

    public void setListener(CWAVDetailBiddingIntro2ChildFragment.OnClickListener mListener) {
        this.mListener = mListener;
    }

}
