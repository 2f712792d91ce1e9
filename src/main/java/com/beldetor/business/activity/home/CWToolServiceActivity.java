package com.beldetor.business.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.fragment.user.CWBanZhengGuoHuShareFragment;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * Web tool screen built on CommonX5WebActivity. It decides how the title is shown and adds a share
 * button on store detail pages. setDefaultPararm reads auctionItemID and uses the "tag" extra as
 * the title, or hides the title when the tag is not valid. newPageCallback runs for each new page
 * and shows or hides the ivAdd share button for that page.
 */
public class CWToolServiceActivity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm(){
        super.setDefaultPararm();
        auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
        String tag = getIntent().getStringExtra("tag");
        if(Utils.stringIsValid(tag)){
            setDefaultTitle(tag);
        }else{
            setGoneTitle(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void newPageCallback(WebView view, String url) {
        super.newPageCallback(view, url);

        ImageView ivAdd = (ImageView) findViewById(R.id.ivAdd);
        // The match ignores case. For example, ".../cwt/html/home/detail.html?storeId=7" counts as
        // a detail page.
        boolean isDetailPage = Utils.toString(url).toLowerCase().contains(("/CWT/Html/Home/Detail.html".toLowerCase()));
        if(isDetailPage){
            ivAdd.setImageResource(R.mipmap.cw_btn_share_black);
        }
        ivAdd.setVisibility(isDetailPage?View.VISIBLE:View.GONE);
        // On other pages the listener is set to null, so a listener left from an earlier detail
        // page cannot fire.
        ivAdd.setOnClickListener(isDetailPage?new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The storeId query value is converted to a number for the share dialog, for
                    // example storeId=7 opens it for 7. Any exception while reading it or showing
                    // the dialog is caught, and the tap then does nothing.
                    CWBanZhengGuoHuShareFragment.newInstance(Utils.toNumeric(Uri.parse(Utils.toString(url)).getQueryParameter("storeId"))).show(getSupportFragmentManager(), "dialog");
                }catch (Exception ex){

                }
            }
        }:null);
    }

    @Override
    public void actionCallback(String action, Uri data) {
        super.actionCallback(action, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
