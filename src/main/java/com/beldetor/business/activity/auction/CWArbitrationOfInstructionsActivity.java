package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * 仲裁须知：展示仲裁说明页，确认后进入我的仲裁（CWArbitrationActivity）提交仲裁
 */
public class CWArbitrationOfInstructionsActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private static final int REQUEST_ARBITRATION = 210;

    private int auctionItemID;
    private String url;
    private boolean isGoneTitle;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_arbitration_of_instructions;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        auctionItemID = intent.getIntExtra("auctionItemID", 0);
        url = intent.getStringExtra("url");
        isGoneTitle = intent.getBooleanExtra("isGoneTitle", false);
    }

    @Override
    protected void bindView() {
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader("仲裁须知", true);
        findViewById(R.id.llTitle).setVisibility(isGoneTitle ? View.GONE : View.VISIBLE);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (Utils.stringIsValid(url)) {
            webView.loadUrl(url);
        }

        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            startActivityForResult(new Intent(context, CWArbitrationActivity.class)
                    .putExtra("auctionItemID", auctionItemID), REQUEST_ARBITRATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 仲裁提交成功后，把结果带回订单页刷新
        if (requestCode == REQUEST_ARBITRATION && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
