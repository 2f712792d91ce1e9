/*
 * Shows a web page from the "url" intent extra in a WebView, under a title bar whose text follows
 * the page title and whose back arrow closes the screen. webViewSetting installs settings, a
 * chrome client, a download handler and a JavaScript bridge before the URL loads. Each progress
 * report animates the bar from its current value to the new one. The first report of 100 or more
 * instead starts a fade-out, and isAnimStart holds until that fade ends. Download requests are
 * handed to another app through an ACTION_VIEW intent.
 */
package com.beldetor.business.activity.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.util.Utils;

/**
 * H5页面加载
 */
public class CWPrivacyPolicyActivity extends Activity {
    /**
     * Stays null when the extra is absent; loadUrl is called with whatever it holds.
     */
    private String url;

    private View layoutTitle;
    private ImageView ivTitleBack;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private ProgressBar progressBar;//进度条
    private WebView webView;
    /**
     * Snapshot of the bar's value at each progress callback, used as the start point of the next
     * animation.
     */
    private int currentProgress;//加载进度
    /**
     * True from the first completed-load report until the fade-out finishes.
     */
    private boolean isAnimStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        initView();
        webViewSetting();
        // Loads only after webViewSetting, so the clients and bridge are in place for the first
        // page.
        webView.loadUrl(url);
    }

    private void initView() {
        layoutTitle = findViewById(R.id.layoutTitle);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webviewDetail);
        SwipeRefreshLayout swipeLayout = findViewById(R.id.swiper);
        // Pull-to-refresh is disabled; the layout only wraps the WebView.
        swipeLayout.setEnabled(false);


        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    protected void webViewSetting() {
        WebSettings settings = webView.getSettings();

        //设置js相关
        settings.setJavaScriptEnabled(true);
        //设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不保存密码
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);

        //设置字体大小
        settings.setTextZoom(100);

        //webview接受的时候 不跳转浏览器
        webView.setWebViewClient(new WebViewClient());

        //有进度条什么的
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(Utils.toString(title));
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    // Read before the new value is applied, so a bar at 40 receiving 70 animates
                    // from 40 to 70 over 300 ms.
                    currentProgress = progressBar.getProgress();

                    // Only a report of 100 or more arriving while no fade is running starts the
                    // fade. Other reports take the else branch, which makes the bar visible and
                    // fully opaque again.
                    if (newProgress >= 100 && !isAnimStart) {
                        // 防止调用多次动画
                        isAnimStart = true;
                        progressBar.setProgress(newProgress);
                        startDismissAnimation(progressBar.getProgress());
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setAlpha(1.0f);
                        startProgressAnimation(newProgress);
                    }
                }
            }
        });
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // Scripts in the page reach this bridge object under the name "beldetor".
        BeldetorJsApi beldetorJsApi = new BeldetorJsApi(this);
        webView.addJavascriptInterface(beldetorJsApi, "beldetor");
    }


    /**
     * 动画显示进度
     *
     * @param newProgress
     */
    private void startProgressAnimation(int newProgress) {
        // Drives setProgress through the "progress" property from currentProgress to the new
        // value, decelerating.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 进度条消失時候
     *
     * @param mCurrentProgress
     */
    private void startDismissAnimation(final int mCurrentProgress) {
        // Fades alpha from 1 to 0 over 1.5 s while the update listener sweeps the progress to 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // The remaining distance to 100 is scaled by the animated fraction. Starting at 80
                // with fraction 0.5 gives 80 + 20 × 0.5 = 90.
                int offset = 100 - mCurrentProgress;
                progressBar.setProgress((int) (mCurrentProgress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0, hides it and clears the flag so a later page load can fade
                // again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }


    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            // Every other download parameter is ignored. If no app handles the URL, the exception
            // is only printed and the screen stays as it is.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
