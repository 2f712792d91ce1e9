package com.beldetor.business.fragment.auction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CWAVDetailBiddingModeFragment extends DialogFragment implements X5FileChooserListen, X5WebViewClientListen, View.OnClickListener {
    private String tag;
    private int auctionType;
    private ImageView ivClose;
    private ProgressBar progressBar;
    private X5ObserWebView webView;
    private TextView tvReader;

    private View mRootView;
    /**
     * Blocks re-entry while slideToDown runs, so repeated taps do not dismiss twice.
     */
    private boolean isAnimation = false;

    private OnClickListener mListener;

    protected CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;

    /**
     * @param tag 区分标识
     */
    public static CWAVDetailBiddingModeFragment newInstance(String tag, int auctionType) {
        // The values are kept in the arguments Bundle so they survive fragment re-creation;
        // onViewCreated reads them back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("auctionType", auctionType);
        CWAVDetailBiddingModeFragment fragment = new CWAVDetailBiddingModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        int height = 0;
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            // The dialog takes 80% of the screen height, for example 0.8 × 1800 px = 1440 px; if
            // the lookup throws, the fallback is 600 dp.
            height = (int) (0.8 * outSize.y);
        } catch (Exception e) {
            height = DisplayUtil.dip2px(getActivity(), 600);
        }

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //设置dialog后部内容不可点击
        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the intro dialog, this one overrides neither the back key nor the title feature,
        // and it reads its arguments later, in onViewCreated.
        mRootView = inflater.inflate(R.layout.cw_fragment_av_detail_bidding_mode, container, false);

        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These must be read before initView, because getUrl needs auctionType to build the page
        // address.
        tag = getArguments().getString("tag");
        auctionType = getArguments().getInt("auctionType");

        initView();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so this only works after initView has assigned tvReader
        // and ivClose.
        if (v == tvReader) {
            if (mListener != null)
                mListener.clickReader(true);

            dismiss();
        } else if (v == ivClose) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // A tap during the running animation is ignored; isAnimation is cleared only in the
        // animation's onFinish.
        if (isAnimation)
            return;

        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The real dismiss runs only after the slide-down ends, so the view stays visible
                // throughout.
                CWAVDetailBiddingModeFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the view was never created, webView is null; the exception is caught and logged.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivClose = mRootView.findViewById(R.id.ivClose);
        webView = mRootView.findViewById(R.id.webviewDetail);
        progressBar = mRootView.findViewById(R.id.progressBar);

        tvReader = mRootView.findViewById(R.id.tvReader);
        // No countdown is used here: the button is clickable and styled as active from the start.
        tvReader.setEnabled(true);
        tvReader.setText("我知道了");
        tvReader.setBackgroundResource(R.drawable.cw_bg_ff6600_border_ff6600_c20);
        tvReader.setTextSize(16);
        tvReader.setTextColor(ContextCompat.getColor(getActivity(), R.color.pure_white));
        tvReader.setVisibility(View.VISIBLE);

        webViewSetting();
        // The page loads right after the clients are attached, so that progress and title
        // callbacks reach this fragment from the first load.
        webView.loadUrl(getUrl());

        ivClose.setOnClickListener(this);
        tvReader.setOnClickListener(this);
    }

    private void webViewSetting() {
        // The null check makes setup run once per instance, so a second call cannot register the
        // JS interface or the clients again.
        if (webChromeClient == null) {
            webChromeClient = new CommonX5WebChromeClient(getActivity(), webView, this, progressBar);
            webViewClient = new CommonX5WebViewClient(getActivity(), this, progressBar);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.setDownloadListener(new MyWebViewDownLoadListener());

            BeldetorJsApi beldetorJsApi = new BeldetorJsApi(getActivity());
            // The page calls BeldetorJsApi under the name "beldetor"; renaming it breaks those
            // calls.
            webView.addJavascriptInterface(beldetorJsApi, "beldetor");
        }
    }

    private String getUrl() {
        // The address depends only on auctionType, so refresh reloads the same page.
        String url = new AuctionHtmlModel(getContext()).biddingMode(auctionType);
        return Utils.toString(url);
    }

    /**
     * Must only be called after onViewCreated; before that, webView is null and loadUrl throws.
     */
    public void refresh() {
        webView.loadUrl(getUrl());
    }

    @Override
    public void actionCallback(String name, Uri uri) {

    }

    @Override
    public void fileChooserCallback(int requestCode) {
    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    }

    /**
     * Left empty: this dialog shows no title and starts no countdown when a page opens.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void newPageCallback(WebView webView, String url) {
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Same handling as in the intro dialog: the URL is handed to ACTION_VIEW, and a
            // missing handler is only logged.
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
     * clickReader is always called with true, and only from the button, never from the close icon.
     */
    public static interface OnClickListener {
        void clickReader(boolean isRead);
    }

    public void setListener(OnClickListener l) {
        this.mListener = l;
    }
}
