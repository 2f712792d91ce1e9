/*
 * Shows a loan web page in a WebView and connects it to native screens. The page address is built
 * from the logged-in account and the car id passed in the intent. initView records the host of
 * each page as it starts in pageHost and exposes this activity to page script as "app". Page
 * script calls javascriptInvoke to start a capture screen for a given side, and onActivityResult
 * sends the returned image back to the page as Base64 through a showImg script call. File inputs
 * in the page go through the chooser callbacks, which store a pending ValueCallback that
 * onActivityResult completes and then clears.
 */
package com.beldetor.business.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldetor.business.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

public class CWBeldetorLoanActivity extends Activity {
    /**
     * Set in initView; onActivityResult also uses it to run script in the page.
     */
    WebView webView;
    /**
     * Built once in onCreate and never changed afterwards, so javascriptInvoke always compares
     * against the host of the start address, even after the page navigates elsewhere.
     */
    private String url="";
    /**
     * 0 when the intent carries no "carId" extra.
     */
    private int carId;
    /**
     * Written in onPageStarted on the UI thread and read in javascriptInvoke, which the WebView
     * calls on a different thread, so it is volatile.
     */
    private volatile String pageHost;//host of the page now shown




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_beldetor_loan);
        carId=getIntent().getIntExtra("carId",0);
        // The address must be built before initView, because initView loads it right away.
        url=getmigrationfinance(String.valueOf(carId));
        initView();



    }

    /**
     * 获取轩物贷地址-通用
     * @param carId
     * @return
     */
    public String getmigrationfinance(String carId) {
        // Stays empty when no user is logged in, and that empty value is what gets loaded.
        String url = "";

        CWAccount currUser = UserUtils.getCurrUser(CWBeldetorLoanActivity.this);
        if (currUser != null) {
            // The mobile number goes in as it is, so a null number appears as the text "null" in
            // the query.
            String merchantId = String.valueOf(currUser.getBeldetorPersonMerchantID());
            String groupId = String.valueOf(UserUtils.getGroupNo(CWBeldetorLoanActivity.this));
            String merchantPhone = currUser.getMobile();
            String userId = String.valueOf(currUser.getUserID());
            url = getmigrationfinance(merchantId, groupId, merchantPhone, carId, userId);
        }

        return url;
    }

    /**
     * 获取轩物贷地址 - 自定义
     * @param merchantId
     * @param groupId
     * @param merchantPhone
     * @param carId
     * @param userId
     * @return
     */
    public String getmigrationfinance(String merchantId, String groupId, String merchantPhone, String carId, String userId) {
        // The values are placed into the query without URL encoding. For example, merchantId 12,
        // groupId 3, carId 45 and userId 6 give
        // "...?marchantid=12&groupid=3&marchantphone=<mobile>&carid=45&userid=6".
        return "http://common.beldetor.cn/migrationfinance/index.html?" +
                String.format("marchantid=%s&groupid=%s&marchantphone=%s&carid=%s&userid=%s", merchantId, groupId, merchantPhone, carId, userId);
    }

    public void initView() {

        webView = (WebView)findViewById(R.id.loanWebView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for two things: the page reaching the "app" object, and the
        // javascript: URLs that onActivityResult loads.
        webSettings.setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface can be called from page script, and
        // javascriptInvoke is the only one here.
        webView.addJavascriptInterface(this,"app");
        // Every load goes to the network and never uses the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Keeps page text at 100% whatever the system font scale is.
        webView.getSettings().setTextZoom(100);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, including links that shouldOverrideUrlLoading loads
                // in this view, so pageHost always follows the page now shown.
                pageHost = Uri.parse(url).getHost();
            }

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("beldetor://go?back") || url.startsWith("beldetor://goback")) {
                    finish();
                }else{
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // file upload callback (hidden method)
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // All three overloads ignore the accept type and capture hints and always ask for
                // images.
                openFileChooserImpl(uploadMsg);
            }

            // file upload callback (hidden method)
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            // file upload callback (hidden method)
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            // file upload callback (Android 5.0 and above)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app takes over the request and must later answer
                // filePathCallback; onActivityResult does this with request code 2.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
    }


    /**
     * 用于接收返回数据.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the one pending request from a page file input; a newer request overwrites an older
     * one that was never answered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * 文件选择请求码
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request codes that route chooser results in onActivityResult. They differ from 100, the code
     * used for the capture screens.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;



    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 1 sends the result to mUploadMessage.
        startActivityForResult(Intent.createChooser(i, "图片选择"), FILECHOOSER_RESULTCODE);
    }

    // file upload callback (Android 5.0 and above)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        // The picker is wrapped in an ACTION_CHOOSER intent; its result comes back with code 2.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Capture results are handled first, keyed on the "side" extra and not on requestCode.
        // File chooser results are handled afterwards, keyed on requestCode.
        byte[] idcardBmp = null;
        byte[] portraitBmp = null;
        // When there is no intent, or "side" is missing or blank, the capture part does nothing.
        if(intent == null || intent.getStringExtra("side") == null || "".equals(intent.getStringExtra("side").trim())){
            Log.i(getClass().getName(), "不做任何事情");
        }else if(intent.getStringExtra("side").equals("front") || intent.getStringExtra("side").equals("back")){
            idcardBmp = intent.getByteArrayExtra("idcardImg");
        }else if(intent.getStringExtra("side").equals("live")){
            // A live result whose state is not "over" (in any case) makes the page show
            // live-failed. It then returns before the chooser handling is reached.
            if(!"over".equalsIgnoreCase(intent.getStringExtra("state"))){
                Log.i(getClass().getName(), "活体认证失败，"+intent.getStringExtra("result"));
                webView.loadUrl("javascript:showImg('live-failed','live-failed')");
                return;
            }
            portraitBmp = intent.getByteArrayExtra("portraitImg");
        }

        if(intent != null && intent.getStringExtra("side") != null && "front".equalsIgnoreCase(intent.getStringExtra("side"))){
            String idcardB64 = base64encode(idcardBmp);
            Log.i(getClass().getName(), "页面上调用alert方法--活体人像");
            // NO_WRAP Base64 contains no line breaks or quotes, so the image text fits inside the
            // single-quoted script string.
            webView.loadUrl("javascript:showImg('front','"+idcardB64+"')");
        }else if(intent != null && intent.getStringExtra("side") != null && "back".equalsIgnoreCase(intent.getStringExtra("side"))){
            String idcardB64 = base64encode(idcardBmp);
            Log.i(getClass().getName(), "页面上调用alert方法--活体人像");
            webView.loadUrl("javascript:showImg('back','"+idcardB64+"')");
        }else if(intent != null && intent.getStringExtra("side") != null && "live".equalsIgnoreCase(intent.getStringExtra("side"))){
            String portraitB64 = base64encode(portraitBmp);
            Log.i(getClass().getName(), "页面上调用alert方法--活体人像");
            webView.loadUrl("javascript:showImg('live','"+portraitB64+"')");
        }


        if (requestCode == FILECHOOSER_RESULTCODE) {
            // No pending request means there is nothing to answer.
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick, or one that returns no intent, passes null so the page's file
            // input is released.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so that a later result with the same code returns early at the null check.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            // The newer callback receives an empty array instead of null when nothing was picked.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
            }
            mUploadMessageForAndroid5 = null;
        }

    }




    /**
     * 原生与js交互，js->JAVA
     * @param side
     */
    @JavascriptInterface
    public void javascriptInvoke(String side) {
        //only the loan site's own pages may call in, not pages of other sites opened in the view
        if(pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(url).getHost())){
            // Calls made before any page has started, or while a page from a different host is
            // shown, are ignored; the host comparison ignores case.
            return;
        }
        // front, back and live each start XMLoadingActivity with request code 100 and the same
        // side extra, which comes back to onActivityResult. Any other value except goback is
        // ignored.
        if("front".equalsIgnoreCase(side)){
            Intent intent = new Intent(this, XMLoadingActivity.class);
            intent.putExtra("side", "front");
            startActivityForResult(intent, 100);
        }else if("back".equalsIgnoreCase(side)){
            Intent intent = new Intent(this, XMLoadingActivity.class);
            intent.putExtra("side", "back");
            startActivityForResult(intent, 100);
        }else if("live".equalsIgnoreCase(side)){
            Intent intent = new Intent(this, XMLoadingActivity.class);
            intent.putExtra("side", "live");
            startActivityForResult(intent, 100);
        }else if("goback".equalsIgnoreCase(side)){
            //返回上一页， 放弃当前H5页面
            finish();
        }
    }

    /**
     * Returns the NO_WRAP Base64 text decoded with the platform default charset; Base64 output is
     * plain ASCII.
     */
    private String base64encode(byte[] binaryData) {
        byte[] base64Bytes = Base64.encode(binaryData, Base64.NO_WRAP);
        return new String(base64Bytes);
    }
}
