/*
 * Checks whether the app named by PACKAGE_AMAP or by PACKAGE_BAIDU_MAP is installed and opens it
 * with an ACTION_VIEW deep link to an address. Callers should check hasAMap or hasBaiDuMap before
 * calling the matching go method, since each intent is pinned to its package.
 */
package com.beldetor.business.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起高德/百度地图导航到地址
 */
public class MapUtils {

    private static final String PACKAGE_AMAP = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU_MAP = "com.baidu.BaiduMap";

    private final Context context;

    public MapUtils(Context context) {
        this.context = context;
    }

    public boolean hasAMap() {
        return isInstalled(PACKAGE_AMAP);
    }

    public boolean hasBaiDuMap() {
        return isInstalled(PACKAGE_BAIDU_MAP);
    }

    public void goAMap(String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://keywordNavi?sourceApplication=" + context.getPackageName()
                        + "&keyword=" + Uri.encode(address) + "&style=2"));
        // Because the intent is pinned to one package, a missing app makes startActivity throw
        // ActivityNotFoundException instead of showing a chooser, and start does not catch it.
        intent.setPackage(PACKAGE_AMAP);
        start(intent);
    }

    public void goBaiDuMap(String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?src=" + context.getPackageName() + "&address=" + Uri.encode(address)));
        intent.setPackage(PACKAGE_BAIDU_MAP);
        start(intent);
    }

    private void start(Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo reports an absent package by throwing NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
