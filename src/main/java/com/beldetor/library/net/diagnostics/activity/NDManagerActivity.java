/*
 * Entry screen of the network diagnostics module: onCreate reads six string extras from the
 * launching Intent once, styles the system bars and title, then wires three buttons that each open
 * one tool screen. The extras are kept in fields and forwarded under fixed keys, so each child
 * activity gets only the values it uses. The check screen gets the domain, static page and static
 * resource, the diagnostics screen gets the app version and domain, and the speed screen gets the
 * download URL.
 */
package com.beldetor.library.net.diagnostics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.beldetor.library.net.diagnostics.R;
import com.gyf.immersionbar.ImmersionBar;

public class NDManagerActivity extends AppCompatActivity {

    private String testNetDiagnosticsAppVersion;//网络诊断的应用版本标识
    private String testNetCheckDomain;//网路检测的服务器域名
    private String testNetCheckStaticPage;//网路检测的静态页面
    private String testNetCheckStaticResource;//网路检测的静态资源
    private String testNetDiagnosticsDomain;//网络诊断的服务器域名
    private String testNetSpeedDownloadUrl;//网络测速的下载url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_manager);

        // The launcher must pass the app version under the key "version"; it is forwarded below
        // under "testNetDiagnosticsAppVersion", so the two key names differ and must not be
        // swapped. A missing extra leaves its field null, and that null is forwarded unchanged.
        this.testNetDiagnosticsAppVersion = getIntent().getStringExtra("version");
        this.testNetCheckDomain = getIntent().getStringExtra("testNetCheckDomain");
        this.testNetCheckStaticPage = getIntent().getStringExtra("testNetCheckStaticPage");
        this.testNetCheckStaticResource = getIntent().getStringExtra("testNetCheckStaticResource");
        this.testNetDiagnosticsDomain = getIntent().getStringExtra("testNetDiagnosticsDomain");
        this.testNetSpeedDownloadUrl = getIntent().getStringExtra("testNetSpeedDownloadUrl");

        // setContentView must come before these calls, because setTitle and initLayout look up
        // views in nd_activity_manager.
        initImmersionBar();
        setTitle();
        initLayout();
    }

    private void initImmersionBar() {
        // Makes the status and navigation bars white with dark status icons, and keeps content
        // fitted below the system bars.
        ImmersionBar.with(this)
                .navigationBarColor(com.beldetor.library.R.color.pure_white)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(com.beldetor.library.R.color.pure_white)
                .fitsSystemWindows(true)
                .init();
    }

    private void setTitle() {
        View layoutTitle = findViewById(R.id.layoutTitle);
        layoutTitle.setBackgroundColor(ContextCompat.getColor(this, com.beldetor.library.R.color.pure_white));

        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setImageResource(R.mipmap.nd_titlebar_back);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.nd_title_nav));
        // Size 17 is in the TextView default unit, scaled pixels. Fake bold thickens the strokes
        // through the paint instead of switching to a bold typeface.
        tvTitle.setTextSize(17);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    private void initLayout() {
        View tvCheckNet = findViewById(R.id.tvCheckNet);
        tvCheckNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read when the click happens, not when the listener is built, but
                // they are only ever assigned in onCreate.
                startActivity(new Intent(NDManagerActivity.this, NDNetCheckActivity.class)
                        .putExtra("testNetCheckDomain", testNetCheckDomain)
                        .putExtra("testNetCheckStaticPage", testNetCheckStaticPage)
                        .putExtra("testNetCheckStaticResource", testNetCheckStaticResource));
            }
        });

        View tvNetDiagnostics = findViewById(R.id.tvNetDiagnostics);
        tvNetDiagnostics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NDManagerActivity.this, NDNetDiagnosticsActivity.class)
                        .putExtra("testNetDiagnosticsAppVersion", testNetDiagnosticsAppVersion)
                        .putExtra("testNetDiagnosticsDomain", testNetDiagnosticsDomain));
            }
        });

        View tvCheckNetSpeed = findViewById(R.id.tvCheckNetSpeed);
        tvCheckNetSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NDManagerActivity.this, NDNetSpeedActivity.class)
                        .putExtra("testNetSpeedDownloadUrl", testNetSpeedDownloadUrl));
            }
        });
    }
}
