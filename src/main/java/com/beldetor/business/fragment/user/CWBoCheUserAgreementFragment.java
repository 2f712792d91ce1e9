/*
 * Shows a user agreement web page in a bottom sheet that is 45% of the screen tall. The sheet
 * cannot be closed by touching outside it, and Back finishes the host activity. onViewCreated
 * configures an X5 WebView once, with JavaScript, DOM storage, no cache and the "beldetor" script
 * bridge, then loads the URL built by WorkHtmlModel. The "read" button reports clickReader(true)
 * to the registered listener before the animated close, while the close icon closes without
 * reporting. onDestroy stops and destroys the WebView.
 */
package com.beldetor.business.fragment.user;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 博车用户协议
 */
public class CWBoCheUserAgreementFragment extends DialogFragment implements View.OnClickListener, X5FileChooserListen, X5WebViewClientListen {
    private View mRootView;
    /**
     * Guards dismiss against repeated calls while the slide-down animation is playing.
     */
    private boolean isAnimation = false;

    //控件
    private ImageView ivClose;
    private X5ObserWebView webView;
    private ProgressBar progressBar;
    private TextView tvReader;

    /**
     * Both clients are created together in webViewSetting; a non-null webChromeClient marks the
     * setup as done.
     */
    protected CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;
    private boolean showTimer;

    public static CWBoCheUserAgreementFragment newInstance() {
        Bundle args = new Bundle();
        CWBoCheUserAgreementFragment fragment = new CWBoCheUserAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The sheet height is 45% of the display height, so a display 1920 px tall gives
        // (int)(1920 * 0.45) = 864 px. If the lookup throws, for example with no activity
        // attached, 350 dp converted to pixels is used instead.
        int screenHeight = 0;
        try {
            Display mdisp = getActivity().getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            screenHeight = (int) (mdispSize.y * 0.45);
        } catch (Exception e) {
            screenHeight = DisplayUtil.dip2px(getActivity(), 350);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = screenHeight;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The listener consumes every touch that reaches the decor view without closing the sheet,
        // so the agreement cannot be dismissed by touching outside it.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除默认头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back finishes the whole host activity instead of only closing the sheet. Returning true
        // consumes the key so the dialog's default Back handling does not also run. Returning
        // false for other keys leaves them to that default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) { //表示按返回键 时的操作
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                    }
                    return true;   //必須
                }
                return false;  //默認返回 false
            }
        });

        mRootView = inflater.inflate(R.layout.cw_fragment_boche_user_agreement, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs before initLayout, which configures the WebView and starts loading the
        // page.
        initData();
        initLayout(view);
    }

    @Override
    public void actionCallback(String action, Uri uri) {

    }

    @Override
    public void fileChooserCallback(int requestCode) {

    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void newPageCallback(WebView webView, String url) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }

    @Override
    public void onClick(View v) {
        // Only the "read" button notifies the listener; closing with the icon reports nothing.
        if (v == ivClose) {
            dismiss();
        } else if (v == tvReader) {
            // The listener is told the user has read the agreement before the slide-down starts,
            // so it runs even though the dialog is still attached.
            if (mListener != null) mListener.clickReader(true);
            dismiss();
        }
    }

    /**
     * The close animation plays first, and the real DialogFragment dismissal runs from the
     * animation's onFinish.
     */
    @Override
    public void dismiss() {
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWBoCheUserAgreementFragment.super.dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Stopping and destroying the WebView ends page loading and script activity along with the
        // fragment. Setting the field to null makes any later check treat it as gone.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void initLayout(View view) {
        // mRootView and view are the same object, because onCreateView returns mRootView as the
        // fragment's view.
        ivClose = mRootView.findViewById(R.id.ivClose);
        webView = mRootView.findViewById(R.id.webviewDetail);
        progressBar = mRootView.findViewById(R.id.progressBar);
        tvReader = view.findViewById(R.id.tvReader);

        webViewSetting();

        WorkHtmlModel model = new WorkHtmlModel(getContext());
        String url = model.userAgreementToBoChe();

        // Loads only after webViewSetting, so the clients and the "beldetor" JS interface are in
        // place before the first page.
        webView.loadUrl(url);

        ivClose.setOnClickListener(this);
        tvReader.setOnClickListener(this);
    }

    private void webViewSetting() {
        // The null check makes the setup run at most once per fragment instance, even if
        // initLayout runs again.
        if (webChromeClient == null) {
            webChromeClient = new CommonX5WebChromeClient(getActivity(), webView, this, progressBar);
            webViewClient = new CommonX5WebViewClient(getActivity(), this, progressBar);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // With no cache, the agreement page is fetched from the network each time it is shown.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            // Downloads are not handled in the WebView; their URL is handed to an outside app
            // through MyWebViewDownLoadListener.
            webView.setDownloadListener(new MyWebViewDownLoadListener());

            // The bridge is built with the hosting activity.
            BeldetorJsApi api = new BeldetorJsApi(getActivity());
            // Page scripts reach BeldetorJsApi under the name "beldetor"; this needs JavaScript
            // enabled above.
            webView.addJavascriptInterface(api, "beldetor");
        }
    }

    //"已阅读"点击回调
    private OnClickListener mListener;

    /**
     * Inside this class, the bare name OnClickListener means this nested interface, not
     * View.OnClickListener, which the class declaration writes out in full.
     */
    public interface OnClickListener {
        void clickReader(boolean isReader);
    }

    /**
     * Set by the host before the user taps "read"; with no listener the tap only closes the sheet.
     */
    public void setListener(OnClickListener listener) {
        mListener = listener;
    }


    /* *
     * webview DownLoadListener 下载文件
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            // Opens the download URL with ACTION_VIEW. If no installed app can handle it, the
            // ActivityNotFoundException is logged and nothing else happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    private void initData() {

    }
}
