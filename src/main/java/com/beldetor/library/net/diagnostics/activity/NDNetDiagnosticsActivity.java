/*
 * Runs a network diagnosis against one domain and streams its log onto the screen. onCreate reads
 * the app version and domain extras, offsets the top view by the status bar height and shows the
 * start panel. A start click checks the phone-state permission, then builds an LDNetDiagnoService
 * with this activity as its listener and calls execute. The service reports through
 * OnNetDiagnoUpdated, whose text is appended to tvResult, and through OnNetDiagnoFinished, which
 * replaces the text with the log and switches to the finished layout with restart and copy
 * actions. The isRunning flag, shared by the click handler and the layout methods, decides whether
 * the start button begins a run or returns to the start panel.
 */
package com.beldetor.library.net.diagnostics.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldetor.library.net.diagnostics.R;
import com.beldetor.library.net.diagnostics.service.LDNetDiagnoListener;
import com.beldetor.library.net.diagnostics.service.LDNetDiagnoService;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NDNetDiagnosticsActivity extends AppCompatActivity implements View.OnClickListener, LDNetDiagnoListener {

    private LinearLayout llNetDiagnostics;

    private TextView tvStartDiagnostics;

    private RelativeLayout rlResult;
    private TextView tvResultDomain;
    private ProgressBar progressResult;
    private TextView tvResult;
    private LinearLayout llResultAction;
    private TextView tvReStartDiagnostics;
    private TextView tvResultCopy;

    /**
     * Set to true only in startNetDiagnostics. It is cleared by setNotStartLayout, setFinishLayout
     * and the finish callback.
     */
    private boolean isRunning = false; //检测是否正在运行
    /**
     * A new service replaces this one on each start; onDestroy stops only the latest one.
     */
    private LDNetDiagnoService netDiagnoService;

    private String testNetDiagnosticsAppVersion;//网络诊断的应用版本标识
    private String testNetDiagnosticsDomain;//网络诊断的服务器域名

    private String appCode;
    private String appName;

    /**
     * Matched in onRequestPermissionsResult so the start can resume after the permission dialog.
     */
    private final static int PERMISSION_REQUEST_START_NET_DIAGNOSTICS = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_net_diagnostics);

        initImmersionBar();

        // If the status bar height lookup throws, 40dp converted to pixels is used instead.
        int statusBarHight;
        try {
            statusBarHight = DisplayUtil.getStatusHeight(this);
        } catch (Exception e) {
            statusBarHight = DisplayUtil.dip2px(this, 40);
        }
        View viewTop = (View) findViewById(R.id.viewTop);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        // initImmersionBar sets fitsSystemWindows(false) here, unlike the other screens, so the
        // content would otherwise start under the status bar; this margin pushes viewTop below it.
        // The cast requires viewTop's parent to be a LinearLayout.
        layoutParams.topMargin = statusBarHight;
        viewTop.setLayoutParams(layoutParams);

        this.testNetDiagnosticsAppVersion = getIntent().getStringExtra("testNetDiagnosticsAppVersion");
        this.testNetDiagnosticsDomain = getIntent().getStringExtra("testNetDiagnosticsDomain");

        setTitle();
        initLayout();
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(com.beldetor.library.R.color.pure_white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    private void setTitle() {
        View layoutTitle = findViewById(R.id.layoutTitle);
        // The transparent title background lets the layout behind it show through under the title.
        layoutTitle.setBackgroundColor(ContextCompat.getColor(this, com.beldetor.library.R.color.transparent));

        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setImageResource(R.mipmap.nd_titlebar_back);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.nd_title_nav));
        tvTitle.setTextSize(17);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    private void initLayout() {
        llNetDiagnostics = (LinearLayout) findViewById(R.id.llNetDiagnostics);
        tvStartDiagnostics = (TextView) findViewById(R.id.tvStartDiagnostics);
        rlResult = (RelativeLayout) findViewById(R.id.rlResult);
        tvResultDomain = (TextView) findViewById(R.id.tvResultDomain);
        progressResult = (ProgressBar) findViewById(R.id.progressResult);
        tvResult = (TextView) findViewById(R.id.tvResult);
        llResultAction = (LinearLayout) findViewById(R.id.llResultAction);
        tvReStartDiagnostics = (TextView) findViewById(R.id.tvReStartDiagnostics);
        tvResultCopy = (TextView) findViewById(R.id.tvResultCopy);

        // The screen starts with the start panel visible and the result area hidden.
        setNotStartLayout();

        tvResultDomain.setText(Utils.toString(testNetDiagnosticsDomain));

        Utils.isFastDoubleClick(tvStartDiagnostics);
        tvStartDiagnostics.setOnClickListener(this);
        Utils.isFastDoubleClick(tvReStartDiagnostics);
        tvReStartDiagnostics.setOnClickListener(this);
        tvResultCopy.setOnClickListener(this);
    }

    private void setNotStartLayout() {
        isRunning = false;

        setMainLayout(false);
    }

    private void setFinishLayout() {
        try {
            isRunning = false;

            // setMainLayout(true) shows the progress bar and hides the actions, and the next two
            // lines reverse both. The order must stay as it is: layout first, then progress hidden
            // and actions shown.
            setMainLayout(true);

            progressResult.setVisibility(View.GONE);

            llResultAction.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    private boolean startNetDiagnostics() {
        // Returns false when READ_PHONE_STATE is missing, after requesting it; if it is granted,
        // the run starts from onRequestPermissionsResult. Callers in this class ignore the return
        // value.
        if (!checkInitPermissions(true)) return false;

        try {
            isRunning = true;

            setMainLayout(true);

            // Clears the previous log, because OnNetDiagnoUpdated appends to whatever text is
            // already there.
            tvResult.setText("");

            //开始诊断
            netDiagnoService = new LDNetDiagnoService(getApplicationContext(),
                    "", "", testNetDiagnosticsAppVersion, "", testNetDiagnosticsDomain,
                    "", "", "", "", this);
            // The app version and domain are the only caller values passed; every other string
            // argument is empty. The JNI trace option is set before execute is called.
            netDiagnoService.setIfUseJNICTrace(true);
            netDiagnoService.execute();
        } catch (Exception e) {
        }
        return true;
    }

    private void reStartNetDiagnostics() {
        // Waits 500 ms before starting again. startNetDiagnostics itself resets the layout and
        // clears the old log.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startNetDiagnostics();
            }
        }, 500);
    }

    private void setMainLayout(boolean showResult) {
        try {
            // Trace: showResult true hides the start panel and shows the result area and progress
            // bar; false shows only the start panel. The actions are hidden in both cases, and
            // only setFinishLayout shows them.
            llNetDiagnostics.setVisibility(showResult ? View.GONE : View.VISIBLE);

            rlResult.setVisibility(showResult ? View.VISIBLE : View.GONE);
            progressResult.setVisibility(showResult ? View.VISIBLE : View.GONE);
            llResultAction.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, so only the three registered views are handled. A start
        // click while isRunning is true only switches back to the start panel; it makes no call to
        // the service.
        if (view == tvStartDiagnostics) {
            if (!isRunning) {
                startNetDiagnostics();
            } else {
                setNotStartLayout();
            }
        } else if (view == tvReStartDiagnostics) {
            reStartNetDiagnostics();
        } else if (view == tvResultCopy) {
            try {
                // Copies whatever tvResult holds at the time of the click, which is the final log
                // once the run has finished.
                String sResult = tvResult.getText().toString();

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", sResult));

                Utils.toast(NDNetDiagnosticsActivity.this, "复制成功");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 权限申请 回调判断
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks with hasRequest false, so a denial does not open another request dialog; a
        // grant starts the run the user asked for.
        if (requestCode == PERMISSION_REQUEST_START_NET_DIAGNOSTICS) {
            if (checkInitPermissions(false)) {
                startNetDiagnostics();
            }
        }
    }

    /**
     * 检测权限
     */
    private boolean checkInitPermissions(boolean hasRequest) {
        try {
            String[] permissions;
            // READ_PHONE_STATE is the only permission required. Permissions already granted are
            // left out, so the request asks only for the missing ones.
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // An empty list means everything is granted. Example: if READ_PHONE_STATE is denied,
            // the list has one entry; with hasRequest true it is requested with code 30 and the
            // method returns false.
            if (permissionList.size() <= 0) {
                return true;
            }
            if (hasRequest) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[]{}),
                        PERMISSION_REQUEST_START_NET_DIAGNOSTICS);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (netDiagnoService != null) {
                // Stops the latest service, if one was created, before the activity is destroyed.
                netDiagnoService.stopNetDialogsis();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void OnNetDiagnoFinished(final String log) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    tvResult.setText(log);

                    setFinishLayout();

                    isRunning = false;
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        try {
            // Appends each chunk so the log grows as the service reports; the finish callback
            // later overwrites it with the log it receives.
            tvResult.append(log);
        } catch (Exception e) {
        }
    }
}
