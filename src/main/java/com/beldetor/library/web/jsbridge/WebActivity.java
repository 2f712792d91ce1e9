/*
 * Hosts one WebFragment in the flContent container, building it from the launch intent only when
 * none is already there, and asks that fragment first whenever back is pressed.
 */
package com.beldetor.library.web.jsbridge;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.library.web.R;

/**
 * 承载 WebFragment 的页面：intent 中的 url、moduleProtocolOfService、paramsProtocolOfService
 * 交给 fragment；返回键先在网页历史中后退，没有历史时关闭页面
 */
public class WebActivity extends FragmentActivity {

    protected WebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdkweb_web_act);
        // A recreated activity gets its restored fragment back here, so a second one is not added
        // on top.
        fragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (fragment == null) {
            fragment = WebFragment.newInstance(getIntent().getStringExtra("url"),
                    getIntent().getStringExtra("moduleProtocolOfService"),
                    getIntent().getStringExtra("paramsProtocolOfService"));
            // commitNow attaches the fragment before onCreate returns instead of queueing the
            // transaction.
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment consumed the press, so the activity stays open.
        if (fragment != null && fragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
