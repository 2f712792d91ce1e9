package com.beldetor.library.net.diagnostics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.beldetor.library.net.diagnostics.R;
import com.beldetor.library.util.Utils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络测速：下载 testNetSpeedDownloadUrl，按收到的字节数和用时给出平均下载速度
 */
public class NDNetSpeedActivity extends AppCompatActivity implements View.OnClickListener {

    private String testNetSpeedDownloadUrl;//网络测速的下载url

    private TextView tvStartSpeed;
    private ProgressBar progressSpeed;
    private TextView tvSpeedResult;

    private boolean isRunning = false;
    private Call speedCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_net_speed);

        this.testNetSpeedDownloadUrl = getIntent().getStringExtra("testNetSpeedDownloadUrl");

        initImmersionBar();
        setTitle();
        initLayout();
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(com.beldetor.library.R.color.pure_white)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(com.beldetor.library.R.color.pure_white)
                .fitsSystemWindows(true)
                .init();
    }

    private void setTitle() {
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(this, com.beldetor.library.R.color.pure_white));

        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setImageResource(R.mipmap.nd_titlebar_back);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("网络测速");
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.nd_title_nav));
        tvTitle.setTextSize(17);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    private void initLayout() {
        TextView tvSpeedUrl = (TextView) findViewById(R.id.tvSpeedUrl);
        tvStartSpeed = (TextView) findViewById(R.id.tvStartSpeed);
        progressSpeed = (ProgressBar) findViewById(R.id.progressSpeed);
        tvSpeedResult = (TextView) findViewById(R.id.tvSpeedResult);

        tvSpeedUrl.setText(Utils.toString(testNetSpeedDownloadUrl));
        tvStartSpeed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == tvStartSpeed && !isRunning) {
            startNetSpeed();
        }
    }

    private void startNetSpeed() {
        if (!Utils.stringIsValid(testNetSpeedDownloadUrl)) {
            tvSpeedResult.setText("未设置测速地址");
            return;
        }
        isRunning = true;
        progressSpeed.setVisibility(View.VISIBLE);
        tvSpeedResult.setText("测速中...");

        OkHttpClient client = new OkHttpClient();
        speedCall = client.newCall(new Request.Builder().url(testNetSpeedDownloadUrl).build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                long bytes = 0;
                long start = System.currentTimeMillis();
                String result;
                try (Response response = speedCall.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        result = "测速失败：HTTP " + response.code();
                    } else {
                        InputStream in = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            bytes += len;
                        }
                        long time = Math.max(System.currentTimeMillis() - start, 1);
                        result = String.format(Locale.getDefault(), "下载 %s，用时 %.2f秒\n平均速度 %s",
                                formatSize(bytes), time / 1000f, formatSize(bytes * 1000 / time) + "/s");
                    }
                } catch (Exception e) {
                    result = "测速失败：" + e.getMessage();
                }
                final String text = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isRunning = false;
                        progressSpeed.setVisibility(View.GONE);
                        tvSpeedResult.setText(text);
                        tvStartSpeed.setText("重新测速");
                    }
                });
            }
        }).start();
    }

    private static String formatSize(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024f);
    }

    @Override
    protected void onDestroy() {
        if (speedCall != null) {
            speedCall.cancel();
        }
        super.onDestroy();
    }
}
