/*
 * Starts the Sophix hot-fix SDK before the real application, SysApplication, which the
 * @SophixEntry stub names. attachBaseContext installs MultiDex, builds the app version string and
 * initialises SophixManager with a patch-load callback. That callback logs each result to the log
 * and to UpgradeHelper. It then either hands the result to the static sophixStubListener when one
 * is set, or handles the outcome codes itself.
 */
package com.beldetor.business.backstage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.upgrade.UpgradeHelper;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";
    @SophixEntry(SysApplication.class)
    static class RealApplicationStub {
    }

    /**
     * Public and static so other code can take over patch-result handling; while it is null, the
     * built-in handling in onLoad applies.
     */
    public static SophixStubListener sophixStubListener;

    /**
     * 初始化热更新
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex is installed first so classes in secondary dex files can be loaded once the SDK
        // starts.
        MultiDex.install(this);
        initSophix();
    }
    private void initSophix() {
        String appVersion;
        try {
            // The version is the ht_version manifest meta-data followed by the ht_end_version
            // string; if either lookup throws, the method returns early and the SDK is never
            // initialised.
            appVersion = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("ht_version")+getResources().getString(R.string.ht_end_version);
            Log.i(TAG, "appVersion="+appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        String result = "mode:" + mode + "  code:" + code + "  handlePatchVersion:" + handlePatchVersion + "  info:" + info;
                        Log.i(TAG, result);
                        UpgradeHelper.updateLog(result);

                        // A registered listener replaces the built-in handling completely,
                        // including the process kill on code 12.
                        if (sophixStubListener != null) {
                            sophixStubListener.handle(mode, code, info, handlePatchVersion);
                        } else {
                            // 补丁加载回调通知
                            if (code == 1) {
                                // 表明补丁加载成功
                                Log.i(TAG, "sophix load patch success!");
                            } else if (code == 12) {
                                // 表明新补丁生效需要重启
                                instance.killProcessSafely();
                                Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                            } else {
                                // 其它错误信息
                                Log.i(TAG, "code:" + code + ":info:" + info);
                            }
                        }
                    }
                }).initialize();
    }


}
