/*
 * Displays a PDF in an X5 WebView by loading the bundled pdf.js viewer page with the document
 * address as its file parameter. onCreate reads the optional "title" and "pdfUrl" extras and puts
 * the title in the header. It then enables JavaScript, zoom and file access so the asset-hosted
 * viewer can run and fetch the document, and loads the viewer URL.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.base.BaseActivity;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CWPDFWebViewActivity extends BaseActivity {

	private TextView tvTitle;
	private WebView webview;
	private String title;
	private String pdfUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_pdf_webview);
		Intent intent = getIntent();
		if (intent != null){
			if (intent.hasExtra("title")) {
				title = intent.getStringExtra("title");//标题
			}
			if (intent.hasExtra("pdfUrl")) {
				pdfUrl = intent.getStringExtra("pdfUrl");//PDF地址
			}
		}		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		webview = (WebView) findViewById(R.id.webview);
		
		CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
		helper.initHeader(title, true);

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(true);
		//支持缩放
		webSettings.setBuiltInZoomControls(true);//使用内置缩放机制，默认false
		webSettings.setSupportZoom(true);//支持缩放，默认为true
		webSettings.setDisplayZoomControls(false);//是否显示缩放按钮，默认true
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webview.setWebChromeClient(new MyWebChromeClient());

		// 通过本地pdf.js查看器加载PDF
		String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(com.beldetor.library.util.Utils.toString(pdfUrl));

		webview.loadUrl(url);
    }
	
	/**
	 * Only defers to the default title handling, so the header keeps the title taken from the
	 * intent.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}
	
}
