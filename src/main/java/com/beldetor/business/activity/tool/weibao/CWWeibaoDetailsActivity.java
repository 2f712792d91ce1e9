/*
 * Shows a report page in the SDK's WebView, taking its address either from the "url" extra or by
 * looking up the order given in the "out_trade_no" extra. onCreate reads the extras, gets the pay
 * service and sets the header, then init configures the WebView and picks a source. When a page
 * finishes loading, the custom client injects a script into it. The back key steps back through
 * web history before it leaves the screen.
 */
package com.beldetor.business.activity.tool.weibao;

import android.content.Intent;
import android.os.Bundle;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.dto.pay.OrderResultByOrderNoRequest;
import com.beldetor.business.entity.pay.CBSMaintainceInquery;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 微报
 */
public class CWWeibaoDetailsActivity extends CWBaseActivity {

    /**
     * Order number from the intent; it is used only when the url extra is not valid.
     */
    private String outTradeNo;
    private String url;
    private WebView webView;
    private PayService service;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_weibao_detail);

        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("out_trade_no")){
                outTradeNo = intent.getStringExtra("out_trade_no");
            }

            if(intent.hasExtra("url")){
                url = intent.getStringExtra("url");
            }
        }

        service = ServiceUtils.getService(this, PayService.class);

        new CWActivityHeaderHelper(CWWeibaoDetailsActivity.this).
                initHeader("报告详情", true);

        init();
    }

    @Override
    public void onBackPressed() {
        // 网页可后退时先在网页内后退
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Attached in init, so every page that finishes loading gets the script below. The script
     * calls $, so it only takes effect on pages that define it.
     */
    class WeibaoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 调整页头位置并隐藏页头与专家栏
            view.loadUrl("javascript:$(\".feedify-item-header\").css(\"top\", \"0\");" +
                    "$(\".head\").hide();" +
                    "$(\".experts\").hide();\n");
        }
    }

    private void init(){
        // x5 WebView 初始化
        webView = (WebView)findViewById(R.id.webviewDetail);
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be enabled for the javascript: URL injected in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Caching is off, so the report is fetched again on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WeibaoWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A valid url takes priority and the order lookup is the fallback; with neither, the alert
        // closes the activity.
        if(Utils.stringIsValid(url)){
            loadWeiBaoUrl(url);
        }else if(Utils.stringIsValid(outTradeNo)){
            getOrderInfoByOutTradeNo();
        }else{
            alert("参数错误！");
        }
    }

    /**
     * 根据OutTradeNo获取微报信息
     */
    private void getOrderInfoByOutTradeNo(){
        //显示进度
        try {
            // progressDialog is inherited from the base activity and is created only once. Any
            // exception while showing it is swallowed, so the request below is still sent.
            if(progressDialog== null){
                progressDialog = Utils.createNotCanceledDialog(CWWeibaoDetailsActivity.this, "加载中...");
            }
            progressDialog.show();
        }catch (Exception e){}
        OrderResultByOrderNoRequest request = new OrderResultByOrderNoRequest(outTradeNo);
        service.getOrderResultByOrderNo(request, new BussinessCallBack<CBSMaintainceInquery>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // An error only shows a toast; the screen stays open with no page loaded.
                Utils.toast(CWWeibaoDetailsActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CBSMaintainceInquery> responseInfo) {
                CBSMaintainceInquery result = responseInfo.result;
                // The report address must be valid; a null result or an invalid address ends in an
                // alert that closes the screen.
                if (result != null && Utils.stringIsValid(result.getOrderMobilePublicReport())) {
                    loadWeiBaoUrl(Utils.toString(result.getOrderMobilePublicReport()));
                } else {
                    alert("报告地址失效！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after success or error, so the dialog is dismissed either way;
                    // exceptions here are ignored.
                    progressDialog.dismiss();
                }catch (Exception e){}
            }
        });
    }

    /**
     * 加载url
     * @param url
     */
    private void loadWeiBaoUrl(String url){
        webView.loadUrl(Utils.toString(url));
    }

    /**
     * 提示框
     * @param message
     */
    private void alert(String message){
        // Both call sites are states with nothing to show, so dismissing the alert finishes the
        // activity.
        Utils.alert(CWWeibaoDetailsActivity.this, message, new Utils.AlertCallback(){
            @Override
            public void afterAlert() {
                finish();
            }
        });
    }
}
