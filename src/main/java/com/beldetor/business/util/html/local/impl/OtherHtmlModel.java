/*
 * Builds the car-price page URL from the dealer institution ID and device remark, both captured
 * once in the constructor.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;
import android.os.Build;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;

/**
 * 其他 Html 的 model，统一放在这里（针对特殊需求的 Html 页面）
 */
public class OtherHtmlModel {
    private Context mContext;
    /**
     * Stays 0 when the context is null, no user is logged in, or the user has no dealer.
     */
    private int groupId = 0;
    public OtherHtmlModel(Context context) {
        mContext = context;
        if (mContext != null) {
            CWAccount user = UserUtils.getCurrUser(mContext);
            if(user != null && user.getDealer() != null){
                groupId = user.getDealer().getInstitutionID();
            }
        }

        try {
            // If this throws, the remark stays null and appears as "null" in the URL.
            deceiveRemark = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        } catch (Exception e) {
            ;
        }
    }

    private String deceiveRemark;
    private final String chejiaIndexUrl = "http://common.vendor.example/chejia/index.html";//车价首页
    private final String chejiaDetailUrl = "http://common.vendor.example/chejia/carpricedetail.html";//车价详情

    //车价首页
    public String getCarPriceUrl() {
        // The values are appended unencoded, with device fixed to Android.
        return chejiaIndexUrl +
                "?from=singlemessage&isappinstalled=0&device="
                + "Android" + "&groupid=" +
                groupId + "&remark=" + deceiveRemark;
    }
}
