package com.beldetor.library.web.jsbridge;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * 服务页: shows the "url" extra (or the service home page) in a WebFragment; back goes back in
 * the page's history first.
 */
public class WebActivity extends FragmentActivity {

    protected WebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        fragment = WebFragment.newInstance(getIntent().getStringExtra("url"),
                getIntent().getStringExtra("moduleProtocolOfService"),
                getIntent().getStringExtra("paramsProtocolOfService"));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.webView != null && fragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
