/*
 * Hosts a web page for signing a dealer contract on top of CommonX5WebActivity, returning
 * RESULT_OK to its caller and finishing when the page reports the action usercontractsign. Each
 * new page gets a script that hides the page's own header.
 */
package com.beldetor.business.fragment.user;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.util.SoftHideKeyBoardUtil;
import com.tencent.smtt.sdk.WebView;

public class CWUserDealerCreateContractActivity extends CommonX5WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard helper is applied after the base setup; a failure there is only logged so
        // the page still opens.
        try {
            SoftHideKeyBoardUtil.assistActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_dealer_create_contract;
    }

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
    }

    @Override
    public void actionCallback(String action, Uri uri) {
        super.actionCallback(action, uri);
        // Base handling runs first; only this action ends the screen with RESULT_OK, other actions
        // leave it open.
        if ("usercontractsign".equals(action)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void newPageCallback(WebView view, String url) {
        super.newPageCallback(view, url);
        // The script polls every 500 ms: while a first header element exists and is visible it
        // hides it, the next tick sees it hidden and stops, and a page with no header stops at the
        // first tick.
        view.loadUrl("javascript:" +
                "let timer=null;\n" +
                "timer=setInterval(()=>{\n" +
                "if(document.getElementsByTagName(\"header\")&&document.getElementsByTagName(\"header\")[0]){\n" +
                "if(document.getElementsByTagName(\"header\")[0].style.display!='none'){\n" +
                "document.getElementsByTagName(\"header\")[0].style.display='none';\n" +
                "}else{\n" +
                "clearInterval(timer);\n" +
                "}\n" +
                "}else{\n" +
                "clearInterval(timer);\n" +
                "}\n" +
                "},500);");
    }

}
