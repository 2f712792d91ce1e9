/*
 * Read-only result screen for a network check. onCreate takes five strings from the launching
 * Intent (network type, domain, its IP, static page and static resource) and binds each to its own
 * TextView. Nothing is computed here: every value shown is what the caller put in the Intent,
 * passed through Utils.toString before it is displayed.
 */
package com.beldetor.library.net.diagnostics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.beldetor.library.net.diagnostics.R;
import com.beldetor.library.util.Utils;
import com.gyf.immersionbar.ImmersionBar;

public class NDNetCheckSeeActivity extends AppCompatActivity {

    private TextView tvResultNetworkType, tvResultDomain, tvResultIP, tvResultStaticPage, tvResultStaticResource;

    private String networkType;
    private String domain;
    private String domainIP;
    private String staticPage;
    private String staticResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_net_check_see);

        // The bars are styled before the extras are read. The extras do not depend on views, so
        // only setContentView has to come before setTitle and initLayout.
        initImmersionBar();
        // Any extra missing from the Intent comes back as null rather than throwing.
        this.networkType = getIntent().getStringExtra("networkType");
        this.domain = getIntent().getStringExtra("domain");
        this.domainIP = getIntent().getStringExtra("domainIP");
        this.staticPage = getIntent().getStringExtra("staticPage");
        this.staticResource = getIntent().getStringExtra("staticResource");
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
        View layoutTitle = findViewById(R.id.layoutTitle);
        layoutTitle.setBackgroundColor(ContextCompat.getColor(this, com.beldetor.library.R.color.pure_white));

        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setImageResource(R.mipmap.nd_titlebar_back);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.nd_title_nav));
        tvTitle.setTextSize(17);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    private void initLayout() {
        // Each id must exist in nd_activity_net_check_see; a missing one returns null and its
        // setText below would throw.
        tvResultNetworkType = (TextView) findViewById(R.id.tvResultNetworkType);
        tvResultDomain = (TextView) findViewById(R.id.tvResultDomain);
        tvResultIP = (TextView) findViewById(R.id.tvResultIP);
        tvResultStaticPage = (TextView) findViewById(R.id.tvResultStaticPage);
        tvResultStaticResource = (TextView) findViewById(R.id.tvResultStaticResource);

        // Values go through Utils.toString instead of straight to setText, so null extras reach
        // that helper and not the TextView.
        tvResultNetworkType.setText(Utils.toString(networkType));
        tvResultDomain.setText(Utils.toString(domain));
        tvResultIP.setText(Utils.toString(domainIP));
        tvResultStaticPage.setText(Utils.toString(staticPage));
        tvResultStaticResource.setText(Utils.toString(staticResource));
    }
}
