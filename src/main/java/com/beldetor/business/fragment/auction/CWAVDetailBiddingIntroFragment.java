package com.beldetor.business.fragment.auction;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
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

public class CWAVDetailBiddingIntroFragment extends DialogFragment implements View.OnClickListener, X5FileChooserListen, X5WebViewClientListen {
    private ProgressBar progressBar;
    private X5ObserWebView webView;
    private TextView tvMsg, tvReader;

    private View mRootView;
    /**
     * Set while the slide-down animation runs, so that a second dismiss call cannot start another
     * animation or dismiss the fragment twice.
     */
    private boolean isAnimation = false;

    private OnClickListener mListener;
    private CWASDetailComplete car;
    private boolean showTimer;// 是否显示倒计时按钮
    /**
     * Holds at most one live timer: newPageCallback cancels the old one before creating a new one,
     * and dismiss cancels it and clears the field.
     */
    private CusCountDownTimer countDownTimer;

    protected CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;

    /**
     * Arguments go into a Bundle rather than fields, so they survive fragment re-creation; the car
     * must be Serializable for putSerializable.
     */
    public static CWAVDetailBiddingIntroFragment newInstance(boolean showTimer, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putBoolean("showTimer", showTimer);
        args.putSerializable("car", car);
        CWAVDetailBiddingIntroFragment fragment = new CWAVDetailBiddingIntroFragment();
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
            // The dialog takes 80% of the screen height, for example 0.8 × 2000 px = 1600 px,
            // truncated to an int.
            height = (int) (0.8 * outSize.y);
        } catch (Exception e) {
            // Used when the activity or display lookup throws, for example when getActivity()
            // returns null.
            height = DisplayUtil.dip2px(getActivity(), 600);
        }

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity with full width lets the sheet rise from the bottom edge, which matches
        // the slideToUp entry animation.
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
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning true for BACK consumes the key, so the dialog never closes on its own; the
        // whole activity finishes instead. Any exception, such as a null activity, is ignored.
        // Other keys return false and get normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Arguments are read before inflation because initLayout, called later from onViewCreated,
        // already needs car to build the URL.
        showTimer = getArguments().getBoolean("showTimer");
        car = (CWASDetailComplete) getArguments().getSerializable("car");

        mRootView = inflater.inflate(R.layout.cw_fragment_av_detail_bidding_intro, container, false);

        // The enter animation runs on the root view before it is attached; dismiss later plays the
        // matching slideToDown.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        initData();
    }

    @Override
    public void onClick(View v) {
        // The button stays disabled until the countdown finishes, so this branch can only run
        // after onFinish has enabled it.
        if (v.getId() == R.id.tvReader) {
            if (mListener != null)
                mListener.clickReader(true, car);

            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The timer is cancelled before the isAnimation check, so a repeated dismiss call still
        // stops any running timer.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
        }

        if (isAnimation)
            return;

        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The real DialogFragment dismiss runs only after the slide-down finishes, so the
                // view stays on screen for the whole animation.
                CWAVDetailBiddingIntroFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null if the view was never created, so destroy() is wrapped and any
        // failure is only logged.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLayout(View contextView) {
        tvMsg = contextView.findViewById(R.id.tvMsg);
        webView = contextView.findViewById(R.id.webviewDetail);
        progressBar = contextView.findViewById(R.id.progressBar);

        tvReader = contextView.findViewById(R.id.tvReader);
        // The button starts disabled and grey; only CusCountDownTimer.onFinish turns it orange and
        // clickable.
        tvReader.setEnabled(false);
        tvReader.setBackgroundResource(R.drawable.cw_bg_f5f5f5_border_f5f5f5_c3);
        tvReader.setTextColor(getResources().getColor(R.color.darker_gray));
        tvReader.setVisibility(View.VISIBLE);
        tvReader.setOnClickListener(this);

        webViewSetting();

        // Nothing loads when the explain URL is invalid. In that case newPageCallback may never
        // fire, and the button can stay disabled. The suffix begins with '&', so it joins a query
        // string already present in the URL.
        if (Utils.stringIsValid(car.getExplainUrl()))
            webView.loadUrl(Utils.toString(car.getExplainUrl()) + "&hiddenhead=1");
    }

    protected void webViewSetting() {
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
        // The page calls BeldetorJsApi under the name "beldetor"; renaming it breaks those calls.
        webView.addJavascriptInterface(beldetorJsApi, "beldetor");
    }


    private void initData() {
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

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty or null title keeps whatever text tvMsg already shows.
        if (!TextUtils.isEmpty(title)) {
            tvMsg.setText(title);
        }
    }

    @Override
    public void newPageCallback(WebView webView, String url) {
        // The previous timer is cancelled so that two timers never write to tvReader at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // When showTimer is true the timer runs 3000 ms with a tick every 1000 ms. When it is
        // false the duration is 0 ms, so onFinish enables the button almost at once without a
        // visible count.
        countDownTimer = new CusCountDownTimer(car, showTimer ? 1000 * 3 : 1000 * 0, 1000);
        countDownTimer.start();
    }


    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL goes to whatever app handles ACTION_VIEW. If no app can handle it,
            // the exception is only logged and nothing else happens.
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
     * Inner class so that it can reach tvReader and getResources() of the enclosing fragment; the
     * try blocks in its callbacks swallow failures that happen once the fragment has detached.
     */
    private class CusCountDownTimer extends CountDownTimer {
        private CWASDetailComplete car;

        public CusCountDownTimer(CWASDetailComplete car, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.car = car;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division gives whole seconds, so 2999 ms remaining shows as "(2)".
                tvReader.setText("我已阅读（" + (millisUntilFinished / 1000) + "）");
            } catch (Exception e) {
            }
        }

        @Override
        public void onFinish() {
            try {
                // Turns the button into its enabled orange style with white text; this is the only
                // path that makes onClick reachable.
                tvReader.setText("我已阅读");
                tvReader.setEnabled(true);
                tvReader.setBackgroundResource(R.drawable.cw_bg_orange_border_orange);
                tvReader.setTextColor(getResources().getColor(R.color.pure_white));
            } catch (Exception e) {
            }
        }
    }

    /**
     * clickReader always receives true and the car the dialog was built with.
     */
    public static interface OnClickListener {
        void clickReader(boolean isRead, CWASDetailComplete car);
    }

    public void setListener(OnClickListener l) {
        this.mListener = l;
    }
}
