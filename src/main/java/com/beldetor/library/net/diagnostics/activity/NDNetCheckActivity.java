/*
 * Runs a five-step network diagnostic and then shows a result panel. Each step records its outcome
 * in fields: the permission flag, connectivity and network type, timed DNS resolution of the given
 * domain on an AsyncTask, a step with no work, and a timed OkHttp GET of the static page. Each of
 * steps 1 to 4 schedules the next through a 500 ms main-thread Handler delay, and step 5 hands off
 * to goNetCheckResult, which reads those fields to fill the panel. The start button's tag holds
 * the run state and stops a second run from starting while one is active. Other helpers check
 * storage or media permissions, draw a laid-out view into a bitmap and insert bitmaps into the
 * MediaStore as JPEG rows.
 */
package com.beldetor.library.net.diagnostics.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldetor.library.constant.PathConst;
import com.beldetor.library.net.diagnostics.R;
import com.beldetor.library.net.diagnostics.utils.LDNetUtil;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.gyf.immersionbar.ImmersionBar;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NDNetCheckActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llNetCheck;
    private TextView tvCheckStep, tvCheckStepIntro, tvStartCheck;
    private RelativeLayout rlResult;
    private LinearLayout llResultContent;
    private ImageView ivResult;
    private TextView tvResult, tvUserName, tvBand, tvSystemVersion, tvNetType, tvYunYingShang, tvIP, tvResultPermission, tvResultConnected,
            tvResultServerConnected, tvResultParseDomainTime, tvResultHttpRequestTime, tvReStartCheck;

    private String testNetCheckUserName;    //登录账号
    private String testNetCheckIP;          //IP
    private String testNetCheckDomain;      //域名
    private String testNetCheckStaticPage;  //静态页面
    private String testNetCheckStaticResource;//静态资源
    /**
     * Tag values kept on tvStartCheck; onClick starts a run only while the tag equals the
     * not-started value.
     */
    private final String NET_CHECK_STATUS_NOT_STARTED = "not_started";
    private final String NET_CHECK_STATUS_ALREADY_STARTED = "already_started";
    /**
     * Used separately as the connect, write and read timeout, so each phase of a request may take
     * up to 10 s.
     */
    private final long HTTP_TIMEOUT = 10 * 1000;
    /**
     * Set by step 1, and together with the next two flags it must be true for the overall result
     * to count as normal.
     */
    private boolean resultNetworkPermission = false;
    private boolean resultNetworkConnected = false;
    private boolean resultServerConnected = false;
    /**
     * Formatted text such as "320ms" or "7s"; reset to null at the start of step 3 so a rerun
     * never shows an earlier value.
     */
    private String resultParseDomainTime;//解析时间
    /**
     * Raw request duration in milliseconds, kept apart from the text so the result colour can be
     * chosen numerically; 0 whenever the request fails.
     */
    private long resultHttpRequestMillisecondTime;//请求时间（毫秒）
    private String resultHttpRequestTime;//请求时间文本
    private String resultParseDomainIP;//解析出的域名IP
    private String resultNetworkType;//网络类型

    private OkHttpClient okHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_net_check);

        //初始化沉浸式状态栏
        initImmersionBar();

        // Falls back to 40 dp when DisplayUtil throws, so the title bar still gets a top margin.
        int statusBarHeight;
        try {
            statusBarHeight = DisplayUtil.getStatusHeight(NDNetCheckActivity.this);
        } catch (Exception e) {
            statusBarHeight = DisplayUtil.dip2px(NDNetCheckActivity.this, 40);
        }
        //标题栏
        View topLayoutView = findViewById(R.id.viewTop);
        LinearLayout.LayoutParams topLayoutViewLp = (LinearLayout.LayoutParams) topLayoutView.getLayoutParams();
        // initImmersionBar sets fitsSystemWindows(false), so content draws under the status bar;
        // this margin pushes the title bar below it.
        topLayoutViewLp.topMargin = statusBarHeight;
        topLayoutView.setLayoutParams(topLayoutViewLp);


        testNetCheckUserName = getIntent().getStringExtra("testNetCheckUserName");
        testNetCheckIP = getIntent().getStringExtra("testNetCheckIP");
        testNetCheckDomain = getIntent().getStringExtra("testNetCheckDomain");
        testNetCheckStaticPage = getIntent().getStringExtra("testNetCheckStaticPage");
        testNetCheckStaticResource = getIntent().getStringExtra("testNetCheckStaticResource");
        // One client per activity, built before initLayout so it exists before any step can issue
        // the request in step 5.
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        setTitle();
        // Must run after the extras and the client are set, because it binds the views and calls
        // startNetCheck(0).
        initLayout();
    }

    @Override
    public void onClick(View v) {
        if (v == this.tvStartCheck) {
            // setNetCheckBtnLayout(false) changes the tag to already_started during a run, so taps
            // while checking fall through here without effect.
            if (Utils.toString(tvStartCheck.getTag()).equals(NET_CHECK_STATUS_NOT_STARTED)) {
                startNetCheck(1);
            }
        } else if (v == this.tvReStartCheck) {
            // The restart button sits on the result panel and needs no tag check; reNetCheck
            // switches back to the check panel before running.
            reNetCheck();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_SAVE_PICTURE) {
            // Passing false rechecks without requesting again, so a denied request does not loop
            // back into another request.
            if (checkScreenshotSharePermissions(false)) {
                viewSaveToImage(llResultContent);
            }
        }
    }

    //初始化沉浸式状态栏
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(com.beldetor.library.R.color.pure_white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    private void setTitle() {
        //更改背景
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(NDNetCheckActivity.this, com.beldetor.library.R.color.transparent));
        //返回按钮
        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setImageResource(R.mipmap.nd_titlebar_back);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(ContextCompat.getColor(NDNetCheckActivity.this, R.color.nd_title_nav));
        tvTitle.setTextSize(17);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText("网络检测");

        //右侧按钮
        setTitleRightBtn(false);
    }

    //右侧按钮
    private void setTitleRightBtn(boolean flag) {
        try {
            TextView tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
            tvTitleRight.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void initLayout() {
        llNetCheck = findViewById(R.id.llNetCheck);
        tvCheckStep = findViewById(R.id.tvCheckStep);
        tvCheckStepIntro = findViewById(R.id.tvCheckStepIntro);
        tvStartCheck = findViewById(R.id.tvStartCheck);

        rlResult = findViewById(R.id.rlResult);
        llResultContent = findViewById(R.id.llResultContent);
        ivResult = findViewById(R.id.ivResult);
        tvResult = findViewById(R.id.tvResult);
        tvUserName = findViewById(R.id.tvUserName);
        tvBand = findViewById(R.id.tvBand);
        tvSystemVersion = findViewById(R.id.tvSystemVersion);
        tvNetType = findViewById(R.id.tvNetType);
        tvYunYingShang = findViewById(R.id.tvYunYingShang);
        tvIP = findViewById(R.id.tvIP);
        tvResultPermission = findViewById(R.id.tvResultPermission);
        tvResultConnected = findViewById(R.id.tvResultConnected);
        tvResultServerConnected = findViewById(R.id.tvResultServerConnected);
        tvResultParseDomainTime = findViewById(R.id.tvResultParseDomainTime);
        tvResultHttpRequestTime = findViewById(R.id.tvResultHttpRequestTime);
        tvReStartCheck = findViewById(R.id.tvReStartCheck);

        // Shows the check panel first; step 0 only hits the default branch, which enables the
        // button and shows the prompt without running any check.
        setMainLayout(false);
        //初始状态
        startNetCheck(0);

        //开始检测
        Utils.isFastDoubleClick(tvStartCheck);
        tvStartCheck.setOnClickListener(this);

        //重新检测
        Utils.isFastDoubleClick(tvReStartCheck);
        tvReStartCheck.setOnClickListener(this);
    }

    //设置主界面
    private void setMainLayout(boolean flag) {
        try {
            llNetCheck.setVisibility(flag ? View.GONE : View.VISIBLE);
            rlResult.setVisibility(flag ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    //开始网络检测
    private void startNetCheck(int step) {
        try {
            setTitleRightBtn(false);

            //设置按钮状态
            setNetCheckBtnLayout(step == 0);

            String stepIntro;
            switch (step) {
                case 1: {
                    stepIntro = "正在检测网络权限";
                    // The result is only recorded; a missing permission does not stop the run, and
                    // the later steps still go ahead.
                    resultNetworkPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
                    goNetCheckNext(2);
                    break;
                }
                case 2: {
                    stepIntro = "正在检测网络连接情况";
                    resultNetworkConnected = LDNetUtil.isNetworkConnected(NDNetCheckActivity.this);
                    resultNetworkType = LDNetUtil.getNetWorkType(this);
                    goNetCheckNext(3);
                    break;
                }
                case 3: {
                    stepIntro = "正在检测服务器连接情况";
                    // Cleared before the lookup so values from an earlier run cannot leak into
                    // this one.
                    resultParseDomainTime = null;
                    resultParseDomainIP = null;
                    // The lookup runs off the main thread, and onPostExecute returns to it, so the
                    // Handler made in goNetCheckNext is bound to the main looper.
                    new AsyncTask<String, String, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            String domainIP = "";
                            String useTime = null;
                            try {
                                String domain = testNetCheckDomain;
                                List<String> remoteInetIList = new ArrayList<>();
                                Map<String, Object> resultDomain = LDNetUtil.getDomainIp(domain);
                                String rawUseTime = (String) resultDomain.get("useTime");
                                InetAddress[] remoteInet = (InetAddress[]) resultDomain.get("remoteInet");

                                // Durations above 5000 ms are shown in whole seconds with integer
                                // division, e.g. "7300" becomes 7300 / 1000 = "7s", while "5000"
                                // stays "5000ms" and "320" becomes "320ms".
                                useTime = Integer.parseInt(rawUseTime) > 5000 ? Integer.parseInt(rawUseTime) / 1000 + "s" : rawUseTime + "ms";
                                // Addresses are joined with commas and the trailing comma is cut
                                // off, e.g. two addresses give "a,b".
                                if (remoteInet != null) {
                                    for (InetAddress i : remoteInet) {
                                        remoteInetIList.add(i.getHostAddress());
                                        domainIP += i.getHostAddress() + ",";
                                    }
                                    domainIP = domainIP.substring(0, domainIP.length() - 1);
                                } else {
                                    //首次解析超时则重新解析一次
                                    if (Integer.parseInt(rawUseTime) > 10 * 1000) {
                                        resultDomain = LDNetUtil.getDomainIp(domain);
                                        rawUseTime = (String) resultDomain.get("useTime");
                                        remoteInet = (InetAddress[]) resultDomain.get("remoteInet");

                                        useTime = Integer.parseInt(rawUseTime) > 5000 ? Integer.parseInt(rawUseTime) / 1000 + "s" : rawUseTime + "ms";
                                        if (remoteInet != null) {
                                            for (InetAddress i : remoteInet) {
                                                remoteInetIList.add(i.getHostAddress());
                                                domainIP += i.getHostAddress() + ",";
                                            }
                                            domainIP = domainIP.substring(0, domainIP.length() - 1);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                            }

                            // Written from the background thread before returning; setResultLayout
                            // reads them later on the main thread.
                            resultParseDomainIP = Utils.toString(domainIP);
                            resultParseDomainTime = Utils.toString(useTime);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            // Step 4 follows whether or not the lookup produced any address.
                            goNetCheckNext(4);
                        }
                    }.execute();
                    break;
                }
                // Does no work of its own; it shows its prompt and moves on to step 5 after the
                // usual delay.
                case 4: {
                    stepIntro = "正在解析域名耗时";
                    goNetCheckNext(5);
                    break;
                }
                case 5: {
                    stepIntro = "正在解析连接耗时";
                    // Reset before the request so a rerun starts from a failed state until the
                    // callback reports otherwise.
                    resultServerConnected = false;
                    resultHttpRequestTime = null;
                    resultHttpRequestMillisecondTime = 0;
                    try {
                        // elapsedRealtimeNanos is monotonic, so wall-clock changes during the
                        // request do not distort the measured time.
                        final long startTime = SystemClock.elapsedRealtimeNanos();

                        Request request = new Request.Builder().url(testNetCheckStaticPage).method("GET", null).build();
                        // enqueue returns at once and the callbacks run on an OkHttp worker
                        // thread; both paths end in goNetCheckResult, which moves back to the UI
                        // thread.
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                resultServerConnected = false;
                                resultHttpRequestTime = "";
                                resultHttpRequestMillisecondTime = 0;
                                goNetCheckResult();
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) {
                                boolean success = false;
                                String time = "";
                                try {
                                    // Only status 200 counts as connected; any other code leaves
                                    // success false and the time text empty.
                                    if (response.code() == 200) {
                                        success = true;

                                        // Nanoseconds are scaled by 10^-6 and truncated, e.g.
                                        // 345,600,000 ns gives 345 ms.
                                        int intTime = (int) ((SystemClock.elapsedRealtimeNanos() - startTime) * (1.0 / Math.pow(10.0, 6.0)));
                                        resultHttpRequestMillisecondTime = intTime;
                                        // Same display rule as the DNS time, e.g. 6200 ms gives
                                        // "6s" and 800 ms gives "800ms".
                                        time = intTime > 5000 ? intTime / 1000 + "s" : intTime + "ms";
                                    }
                                } catch (Exception e) {

                                }

                                // Closed outside the try so the connection is released even if the
                                // timing code throws.
                                response.close();
                                resultServerConnected = success;
                                resultHttpRequestTime = Utils.toString(time);
                                goNetCheckResult();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Reached when building or enqueuing the request throws, for example on a
                        // malformed URL; the run still ends on the result panel, with a failed
                        // state.
                        resultServerConnected = false;
                        resultHttpRequestTime = "";
                        resultHttpRequestMillisecondTime = 0;
                        goNetCheckResult();
                    }
                    break;
                }
                default: {
                    stepIntro = "请点击开始检测";
                    break;
                }
            }
            // Steps 1 to 5 show a progress label with the step number out of 5; step 0 and any
            // other value show the plain title.
            tvCheckStep.setText(step <= 5 && step >= 1 ? String.format("正在检测（%s/5）", step) : "网络检测");
            tvCheckStepIntro.setText(Utils.toString(stepIntro));
        } catch (Exception e) {

        }
    }

    //停止网络检测
    private void stopNetCheck() {
        try {
            okHttpClient.dispatcher().cancelAll();//真正取消访问网络
        } catch (Exception e) {

        }
    }

    //网络检测
    private void reNetCheck() {
        //设置主界面
        setMainLayout(false);
        // Starts directly at step 1; each step overwrites its own result fields, so nothing from
        // the previous run needs clearing here.
        startNetCheck(1);
    }

    //进行下一步检测
    private void goNetCheckNext(final int nextStep) {
        // new Handler() binds to the calling thread's looper; every caller runs on the main
        // thread, so the next step also runs there, 500 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startNetCheck(nextStep);
            }
        }, 500);
    }

    //跳转到结果界面
    private void goNetCheckResult() {
        // The OkHttp callback is not on the UI thread, so the hop to it comes first and the
        // Handler created inside then uses the main looper.
        runOnUiThread(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //设置结果界面UI
                        setResultLayout();

                        //设置按钮状态
                        setNetCheckBtnLayout(true);
                    }
                }, 500);
            }
        });
    }

    //设置按钮状态
    private void setNetCheckBtnLayout(boolean able) {
        try {
            tvStartCheck.setEnabled(able);
            // This tag is the run-state guard read by onClick.
            tvStartCheck.setTag(able ? NET_CHECK_STATUS_NOT_STARTED : NET_CHECK_STATUS_ALREADY_STARTED);
            tvStartCheck.setText(able ? "开始检测" : "检测中...");
            tvStartCheck.setTextColor(getResources().getColor(able ? com.beldetor.library.R.color.pure_white : R.color.nd_pri_color));
            tvStartCheck.setBackgroundResource(able ? R.drawable.nd_bg_pricolor_border_none_c21 : R.drawable.nd_bg_btn_starting);
        } catch (Exception e) {

        }
    }

    //设置结果界面UI
    private void setResultLayout() {
        try {
            setTitleRightBtn(true);//设置右侧按钮

            //初始化
            setMainLayout(true);//设置主界面

            // Overall success needs all three flags and both time texts, e.g. a reachable server
            // with an empty DNS time still shows the failure image.
            boolean success = (resultNetworkPermission && resultNetworkConnected && resultServerConnected &&
                    Utils.stringIsValid(resultParseDomainTime) && Utils.stringIsValid(resultHttpRequestTime));
            ivResult.setImageResource(success ? R.mipmap.nd_net_check_result_success : R.mipmap.nd_net_check_result_fail);
            tvResult.setText(success ? "网络状况正常" : "网络状况异常");
            String maker = Utils.toString(Build.MANUFACTURER);
            String brand = Utils.toString(Build.BRAND);
            // Maker and brand are shown once when equal, otherwise joined with a tab.
            String company = maker.equals(brand) ? maker : String.format("%s\t%s", maker, brand);
            String networkTypeName = LDNetUtil.getNetWorkType(NDNetCheckActivity.this);
            String operator = LDNetUtil.getMobileOperator(NDNetCheckActivity.this);
            setTopLineLayout(tvUserName, "登 录 账 号：", testNetCheckUserName);
            setTopLineLayout(tvBand, "手 机 型 号：", String.format("%s\t\t%s", Utils.toString(company), Utils.toString(Build.MODEL)));
            setTopLineLayout(tvSystemVersion, "手机版本号：", Utils.toString(Build.VERSION.RELEASE));
            setTopLineLayout(tvNetType, "网 络 类 型：", Utils.toString(networkTypeName));
            setTopLineLayout(tvYunYingShang, "运营商名称：", Utils.toString(operator));
            // The IP row is hidden when no valid IP extra was passed in.
            tvIP.setVisibility(Utils.stringIsValid(testNetCheckIP) ? View.VISIBLE : View.GONE);
            setTopLineLayout(tvIP, "IP：", Utils.toString(testNetCheckIP));
            tvResultPermission.setText(resultNetworkPermission ? "正常" : "异常");
            tvResultPermission.setTextColor(getResources().getColor(resultNetworkPermission ? R.color.nd_status_success : R.color.nd_status_fail));
            tvResultConnected.setText(resultNetworkConnected ? "正常" : "异常");
            tvResultConnected.setTextColor(getResources().getColor(resultNetworkConnected ? R.color.nd_status_success : R.color.nd_status_fail));
            tvResultServerConnected.setText(resultServerConnected ? "正常" : "异常");
            tvResultServerConnected.setTextColor(getResources().getColor(resultServerConnected ? R.color.nd_status_success : R.color.nd_status_fail));
            // The DNS time is shown only when the HTTP check also succeeded, so a resolved domain
            // with a failed request shows "--".
            boolean normal = resultServerConnected && Utils.stringIsValid(resultParseDomainTime);
            tvResultParseDomainTime.setText(normal ? Utils.toString(resultParseDomainTime) : "--");
            tvResultParseDomainTime.setTextColor(getResources().getColor(normal ? R.color.nd_status_success : R.color.nd_status_fail));

            // Colour thresholds: under 600 ms is success, 600 to 799 ms is alert, and 800 ms or
            // more is fail. The colour is picked after normal is recomputed for the HTTP time, so
            // it follows the HTTP-time condition.
            normal = resultServerConnected && Utils.stringIsValid(resultHttpRequestTime);
            int timeColor = normal ? (resultHttpRequestMillisecondTime >= 600 && resultHttpRequestMillisecondTime < 800 ? R.color.nd_status_alert : (resultHttpRequestMillisecondTime >= 800 ? R.color.nd_status_fail : R.color.nd_status_success)) : R.color.nd_status_fail;
            tvResultHttpRequestTime.setText(normal ? Utils.toString(resultHttpRequestTime) : "--");
            tvResultHttpRequestTime.setTextColor(getResources().getColor(timeColor));

        } catch (Exception e) {

        }
    }

    //顶部文字设置
    private void setTopLineLayout(TextView tv, String title, String value) {
        title = Utils.toString(title);
        String result = String.format("%s%s", title, value);
        Spannable spannable = new SpannableString(result);
        // The size span covers the whole text; the two colour spans split it at the title length,
        // so the label and the value get different colours.
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(NDNetCheckActivity.this, 14)), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NDNetCheckActivity.this, R.color.nd_intro_secondtitle_button_icontxt)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NDNetCheckActivity.this, R.color.nd_title_nav)), title.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    //权限检测
    private static final int PERMISSION_REQUEST_SAVE_PICTURE = 33;

    private boolean checkScreenshotSharePermissions(boolean isCheck) {
        try {
            //读取权限
            String[] readPermissionArray = null;
            List<String> allReadPermissions = new ArrayList<>();
            // On API 33 and above the three media read permissions are checked; below that,
            // external storage read and write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                allReadPermissions.add(Manifest.permission.READ_MEDIA_AUDIO);
                allReadPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                allReadPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                allReadPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                allReadPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            readPermissionArray = allReadPermissions.toArray(new String[0]);
            List<String> readNoPermissions = new ArrayList<>();
            for (String permission : readPermissionArray) {
                if (ContextCompat.checkSelfPermission(NDNetCheckActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    readNoPermissions.add(permission);
                }
            }
            // Returns true only when every listed permission is granted; with isCheck true the
            // missing ones are requested and the answer arrives in onRequestPermissionsResult.
            if (!(readNoPermissions.size() <= 0)) {
                //申请权限
                if (isCheck) {
                    ActivityCompat.requestPermissions(NDNetCheckActivity.this, readNoPermissions.toArray(new String[0]), PERMISSION_REQUEST_SAVE_PICTURE);
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any exception while checking is treated as not granted.
            return false;
        }
    }

    //保存图片
    private void viewSaveToImage(View view) {
        try {
            // Returns early when permissions are missing; onRequestPermissionsResult calls this
            // again once they are granted.
            if (!checkScreenshotSharePermissions(true)) {
                return;
            }

            //启用DrawingCache并创建位图
            view.setDrawingCacheEnabled(true);

            //设置绘制缓存质量
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            //设置绘制缓存背景颜色
            view.setDrawingCacheBackgroundColor(Color.WHITE);

            //把一个View转换成图片
            Bitmap bitmap = loadBitmapFromView(view);

            try {
                FileOutputStream fos = new FileOutputStream((File) null);
                // 第一参数是图片格式，第二参数是图片质量，第三是输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The bitmap is recycled in finally, so its memory is released whether or not
                    // compression succeeded.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                }
            }
            try {
                //销毁缓存信息
                view.destroyDrawingCache();
            } catch (Exception e) {
            }
            //保存
            savePhoto(null);
            Utils.toast(NDNetCheckActivity.this, "已保存！");
        } catch (Exception e) {

        }
    }

    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        /** 如果不设置canvas画布为白色，则生成透明 **/
        c.drawColor(Color.WHITE);

        // Lays the view out at the origin with its own size so draw fills the bitmap from its
        // top-left corner.
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    // 具体保存图片的方法
    private String savePhoto(File file) {
        String imagePathDir = null;
        // Returns null unless the file exists; otherwise returns the content URI string from the
        // path-based insertImage.
        if (file != null && file.exists()) {
            try {
                String fileName = file.getName(); // 文件名
                imagePathDir = insertImage(this.getContentResolver(),
                        file.getPath(), fileName, "file");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imagePathDir;
    }

    public String insertImage(ContentResolver cr, String imagePath,
                              String name, String descrip) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagePath);
            // Decodes the file and passes the bitmap to the overload below; a media scan broadcast
            // is sent only when a valid URI string comes back.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);// 将图片转换为Bitmap

            String url = insertImage(cr, bitmap, name, descrip);// 得到新文件保存路径

            bitmap.recycle();// 回收Bitmap对象
            if (Utils.stringIsValid(url)) {
                this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse(url)));
            }
            return url;

        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String insertImage(ContentResolver cr, Bitmap source, String title,
                              String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;
        String stringUrl = null; /* value to be returned */

        try {
            // The row is inserted first to obtain a content URI, then the JPEG is written into it;
            // if there is no bitmap or writing fails, the row is deleted and null is returned, so
            // no empty entry is left behind.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);// 创建一个ContentValues实例之后，将一条新记录插入到ContentResolver中

            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);// 保存为JPEG格式，质量为50%
                } finally {
                    imageOut.close();
                }

            } else {
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    /************************************************* 创建缓存文件 **************************************************************/
    /**
     * 创建缓存文件，默认扩展名jpg
     */
    public static File createTmpFile() {

        // Same as calling the overload with ".jpg".
        return createTmpFile("." + "jpg");
    }

    /**
     * 创建缓存文件，指定扩展名
     */
    public static File createTmpFile(String extension) {

        //获取保存图片的目录
        File dir = new File(PathConst.tempCachePath);
        // The directory is created on demand; a failure is only logged, and the File is still
        // returned.
        if (!dir.exists()) {
            boolean isSuccess = dir.mkdirs();
            Log.i("PictureActivity", "创建目录 " + dir.getAbsolutePath() + " "
                    + (isSuccess ? "成功" : "失败"));
        }

        //在图片保存的目录下，创建一个以时间戳命名的文件
        return new File(dir, System.currentTimeMillis() + extension);
    }
}
