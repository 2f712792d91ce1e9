/*
 * Shows the car-condition protection agreement as a bottom dialog that is 80% of the screen
 * height: an X5 web view loads the agreement page, and a fee line and a buy button sit under it.
 * The price comes in through newInstance, is read in initData and is formatted into size-styled
 * text in initLayout. initLayout also sets up the web view once and loads the URL from
 * AuctionHtmlModel.ckwy. The buy button reports clickBuy to the listener and then dismisses. Page
 * actions can open a new web page or close the dialog, and downloads are handed to the system.
 */
package com.beldetor.business.fragment.auction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

//车况无忧协议
public class CWBillCheKuangWuYouFragment extends DialogFragment implements View.OnClickListener, X5FileChooserListen, X5WebViewClientListen {
    private View mRootView;
    private OnClickListener mListener;
    private boolean isAnimation = false;//执行动画
    private X5ObserWebView webView;
    private CommonX5WebViewClient webViewClient;
    private CommonX5WebChromeClient webChromeClient;
    private ProgressBar progressBar;
    private TextView tvCheKuangWuYouFee, tvCheKuangWuYouOk;

    /**
     * Protection fee read from the arguments in initData; initLayout uses it for the fee text.
     */
    private double ckwyxAmount;

    /**
     * The fee is stored in the arguments bundle under "ckwyxAmount"; initData reads it back under
     * the same key.
     */
    public static CWBillCheKuangWuYouFragment newInstance(double ckwyxAmount) {
        Bundle args = new Bundle();
        args.putDouble("ckwyxAmount", ckwyxAmount);

        CWBillCheKuangWuYouFragment fragment = new CWBillCheKuangWuYouFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public interface OnClickListener{
        void clickBuy();            //点击购买
    }

    @Override
    public void onStart() {
        super.onStart();
        int dialogHeight = 0;
        try
        {
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            // The dialog height is 80% of the display height, truncated to an int. A 2000 px
            // display gives 1600.
            dialogHeight = (int)(p.y * 0.8);
        }catch (Exception e){
            // If reading the display size throws, the height falls back to 600 dp converted to
            // pixels.
            dialogHeight = DisplayUtil.dip2px(getActivity(), 600);
        }

        //位置设置
        Window window=getDialog().getWindow();
        // Anchors the full-width window to the bottom with the computed height. This runs in
        // onStart, when the dialog window exists.
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity=Gravity.BOTTOM;
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height= dialogHeight;
        window.setAttributes(params);

        //设置背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //屏蔽事件
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that no child view consumes are swallowed, so the dialog's own touch
                // handling never sees them.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //加载布局
        mRootView = inflater.inflate(R.layout.cw_fragment_bill_che_kuang_wu_you, container, false);

        //动画显示
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData must run before initLayout, because initLayout formats ckwyxAmount into the fee
        // text.
        super.onViewCreated(view, savedInstanceState);

        //初始化数据
        initData();
        //数据绑定
        initLayout(view);
    }

    @Override
    public void onClick(View v) {
        if(v == null) return;

        if(v == tvCheKuangWuYouOk){
            // The listener is told about the purchase first, then the dialog closes. With no
            // listener set, the dialog only closes.
            if(mListener != null) mListener.clickBuy();
            dismiss();
        }
    }

    /**
     * @descript: 重写关闭方法，添加动画
     */
    @Override
    public void dismiss() {
        // The flag ignores repeated dismiss calls, from the button or a close action on the page,
        // while the slide-down is running.
        if(isAnimation) return;
        isAnimation = true;

        //动画显示
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWBillCheKuangWuYouFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from destroy is swallowed, including a null web view when the view was
            // never created.
            webView.destroy();
        }catch (Exception e){}

    }

    private void initData(){
        ckwyxAmount = getArguments().getDouble("ckwyxAmount");
    }

    private void initLayout(View view){
        webView = view.findViewById(R.id.webviewDetail);
        progressBar = view.findViewById(R.id.progressBar);
        tvCheKuangWuYouFee = view.findViewById(R.id.tvCheKuangWuYouFee);
        tvCheKuangWuYouOk = view.findViewById(R.id.tvCheKuangWuYouOk);

        webViewSetting();

        //赋值
        String strFee = String.format("%s%s", "￥", FloatUtils.removeEndZeroOfDecimals(ckwyxAmount));
        // Builds "￥" plus the amount, followed by the fixed protection text.
        String strCheKuangWuYouFee = String.format("%s 车况无忧险 最高保十万",strFee);
        SpannableString ssbCheKuangWuYouFee = new SpannableString(strCheKuangWuYouFee);
        // Three size spans: the currency sign [0,1) at 13sp, the amount [1,strFee.length) at 18sp,
        // and the rest at 14sp. For an amount of 299, strFee is "￥299", so the ranges are [0,1),
        // [1,4) and [4,end).
        ssbCheKuangWuYouFee.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 13)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbCheKuangWuYouFee.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 18)),1,strFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbCheKuangWuYouFee.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 14)),strFee.length(),strCheKuangWuYouFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCheKuangWuYouFee.setText(ssbCheKuangWuYouFee);

        // The page URL comes from AuctionHtmlModel.ckwy and is passed through Utils.toString
        // before loading. The web view is already configured by webViewSetting at this point.
        String url = Utils.toString(new AuctionHtmlModel(getContext()).ckwy());
        webView.loadUrl(url);

        //触发监听
        Utils.isFastDoubleClick(tvCheKuangWuYouOk);
        // Only tvCheKuangWuYouOk is wired here, so it is the one view onClick reacts to.
        tvCheKuangWuYouOk.setOnClickListener(this);
    }

    private void webViewSetting(){
        // The null check on webChromeClient makes the client, settings and JS interface setup run
        // once per fragment instance.
        if(webChromeClient == null){
            webChromeClient = new CommonX5WebChromeClient(getActivity(), webView, this, progressBar);
            webViewClient = new CommonX5WebViewClient(getActivity(), this, progressBar);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are enabled for the agreement page, and the cache is
            // bypassed, so the page is fetched fresh on each load.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);

            //下载监听与JS接口
            webView.setDownloadListener(new MyWebViewDownLoadListener());
            // Download links become an ACTION_VIEW intent through MyWebViewDownLoadListener.
            BeldetorJsApi beldetorJsApi = new BeldetorJsApi(getActivity());
            // Page scripts reach BeldetorJsApi under the name "beldetor".
            webView.addJavascriptInterface(beldetorJsApi, "beldetor");
        }
    }

    @Override
    public void fileChooserCallback(int requestCode) {

    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void actionCallback(String host, android.net.Uri uri) {
        String strUrl = uri.toString();
        // A "go=url" host opens the full URI string in CommonX5WebActivity. Any other URI whose
        // string starts with the close prefix dismisses this dialog.
        if("go=url".equals(host)){
            if(Utils.stringIsValid(strUrl)){
                startActivity(new Intent(getContext(), CommonX5WebActivity.class).putExtra("url", strUrl));
            }
        }else if(strUrl.startsWith("beldetor://go?close")){
            dismiss();
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    @Override
    public void newPageCallback(WebView view, String newPageUrl) {

    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is handed to whichever app handles ACTION_VIEW.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // If no app can handle the intent, the ActivityNotFoundException is caught and
                // only printed.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
