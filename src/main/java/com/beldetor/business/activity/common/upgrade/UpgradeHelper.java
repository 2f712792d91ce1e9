/*
 * Tracks Sophix hot-fix patch results and asks the user to restart when a new patch needs a
 * relaunch. Patch results arrive as local broadcasts with action ACTION_HT_FIX, carrying code,
 * info and handlePatchVersion extras. registerReceiver hooks an activity to those broadcasts and
 * passes each one to processByCode. Every result goes into a shared, capped in-memory log. Only a
 * CODE_LOAD_RELAUNCH result for a usable context raises the restart alert, and that alert is shown
 * at most once per process. Callers pair registerReceiver with unregisterReceiver on the same
 * instance.
 */
package com.beldetor.business.activity.common.upgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.library.util.Utils;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 热更新(Sophix)补丁：查询新补丁、记录加载结果，补丁需重启生效时提示用户重启
 */
public class UpgradeHelper {
    private static final String TAG = "UpgradeHelper";
    public static final String ACTION_HT_FIX = "beldetor_ht_fix";

    //补丁加载成功
    public static final int CODE_LOAD_SUCCESS = 1;
    //新补丁生效需要重启
    public static final int CODE_LOAD_RELAUNCH = 12;

    /**
     * Cap for logs: once 50 entries are held, each new entry first drops the oldest, so the list
     * keeps only the latest 50 results.
     */
    private static final int MAX_LOG = 50;
    /**
     * Static, so it is shared by every instance and thread; all access is inside
     * synchronized(logs).
     */
    private static final List<String> logs = new ArrayList<>();
    //重启提示在整个进程中只弹出一次
    private static boolean relaunchAlerted = false;

    /**
     * The receiver reads this field at delivery time rather than capturing it, so it uses
     * whichever activity the latest registerReceiver call stored.
     */
    private Activity activity;
    private BroadcastReceiver receiver;

    /**
     * 记录补丁加载结果
     */
    public static void updateLog(String log) {
        Log.i(TAG, log);
        synchronized (logs) {
            // Removing index 0 before adding keeps the size at MAX_LOG or below. For example, with
            // 50 entries held, the oldest goes and the new log becomes entry 50.
            if (logs.size() >= MAX_LOG) {
                logs.remove(0);
            }
            logs.add(log);
        }
    }

    /**
     * 查询服务端是否有新补丁，结果经SophixStubApplication的监听回调
     */
    public static void queryAndLoadNewPatch(Context context) {
        // Any exception from the query is printed and swallowed, so the caller never fails here;
        // the patch result comes back later, not from this call.
        try {
            SophixManager.getInstance().queryAndLoadNewPatch();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 监听补丁加载结果广播(beldetor_ht_fix)
     */
    public void registerReceiver(Activity activity) {
        this.activity = activity;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Missing extras default to 0, which matches neither result code, so such a
                // broadcast is only logged.
                processByCode(UpgradeHelper.this.activity, intent.getIntExtra("code", 0),
                        intent.getStringExtra("info"), intent.getIntExtra("handlePatchVersion", 0));
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_HT_FIX));
    }

    public void unregisterReceiver() {
        // Checking both fields makes a call without a prior registerReceiver, or a repeated call,
        // a no-op.
        if (activity != null && receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        receiver = null;
        activity = null;
    }

    /**
     * 按补丁加载结果处理：需要重启时提示用户，确认后重启
     */
    public void processByCode(Context context, int code, String info, int handlePatchVersion) {
        updateLog("code:" + code + " handlePatchVersion:" + handlePatchVersion + " info:" + info);
        // Every result is logged first; only code 12 with a non-null context goes on. For example,
        // code 1 (CODE_LOAD_SUCCESS) stops after logging.
        if (code != CODE_LOAD_RELAUNCH || context == null) {
            return;
        }
        // A finishing activity returns before the once-per-process flag is set, so a later
        // relaunch result can still show the alert.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Check and set run under the class lock so two results arriving together raise only one
        // alert. The flag is set before the alert appears, so it stays set even if the user never
        // confirms.
        synchronized (UpgradeHelper.class) {
            if (relaunchAlerted) {
                return;
            }
            relaunchAlerted = true;
        }
        Utils.forceAlert(context, "提示", "新版本补丁已下载，重启应用后生效", new Utils.AlertCallback() {
            @Override
            public void afterAlert() {
                // The alert callback ends the process through Sophix, so the patch takes effect on
                // the next launch.
                SophixManager.getInstance().killProcessSafely();
            }
        });
    }
}
