/*
 * Lays the activity's content edge to edge under the system bars, pins the font scale to 1.0,
 * forwards permission requests to a ReqPermissionUtil helper, and sends and receives broadcasts
 * only through the in-app LocalBroadcastManager. onCreate creates the broadcast manager and the
 * permission helper, then attaches an insets listener to the content frame. That listener stores
 * statusBarHeight and navigationBarHeight and hands the insets to onInsetsChanged, which
 * subclasses may override. Receivers added through registerNewReceiver are collected in
 * broadcastReceiverList. onDestroy unregisters them along with refreshReceiver, releases the
 * helper and dismisses a showing progress dialog.
 */
package com.beldetor.library.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.library.R;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.view.permission.ReqPermissionUtil;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Top system-bar inset in pixels, written by the insets listener; it stays 0 until insets are
     * first dispatched.
     */
    protected int statusBarHeight = 0;//状态栏高度
    protected int navigationBarHeight = 0;//导航栏高度

    public LoadingDialog progressDialog;
    public LocalBroadcastManager localBroadcastManager = null;
    public BroadcastReceiver refreshReceiver;
    /**
     * Holds each receiver passed to registerNewReceiver at most once, even if it is registered
     * again, so that onDestroy can unregister every one of them.
     */
    protected List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();
    private Activity activity;
    private ReqPermissionUtil reqPermissionUtil;
    /**
     * Assigned only in initEdgeToEdge; updateStatusBar and updateNavigationBar dereference it, so
     * they must not run before that method.
     */
    private WindowInsetsControllerCompat controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched first so the receiver helpers have a manager; they also fetch it lazily if it is
        // still null.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //通过 WindowCompat.setDecorFitsSystemWindows 让内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        activity = this;

        //初始化请求权限工具类
        reqPermissionUtil = new ReqPermissionUtil(this);
        // Every register/take wrapper below checks this helper for null and does nothing when it
        // is missing.
        reqPermissionUtil.setRegister(this);

        // Insets handling is attached to the content frame rather than to a subclass layout, so it
        // applies whichever layout the subclass sets.
        View contentView = findViewById(android.R.id.content);
        initEdgeToEdge(contentView, true);
    }

    /**
     * Both unregister calls go through the overridden unregisterReceiver, so they act on
     * LocalBroadcastManager. Dialog dismissal is wrapped in a try block, and any exception there
     * is swallowed so super.onDestroy still runs.
     */
    protected void onDestroy() {
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }

        if (Utils.listIsValid(broadcastReceiverList)) {
            for (int i = 0; i < broadcastReceiverList.size(); i++) {
                unregisterReceiver(broadcastReceiverList.get(i));
            }
        }

        if (reqPermissionUtil != null) {
            reqPermissionUtil.release();
        }

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }

        super.onDestroy();
    }

    /**
     * Forcing fontScale to 1.0 makes text ignore the system font-size setting; with a system scale
     * of 1.3, 16sp text is still drawn as 16sp at scale 1.0. A null base context is passed on
     * unchanged as null.
     */
    protected void attachBaseContext(Context newBase) {
        Context context = null;
        if (newBase != null) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            context = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(context);
    }

    //初始化状态栏：设置边到边、布局全屏(需要自定义状态栏颜色的话使用该方法)
    protected void initEdgeToEdge(View view, boolean useDarkIcon) {
        // 给 contentView 设置背景
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        // 状态栏透明，导航栏白色
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Light appearance means dark icons, so passing useDarkIcon as true gives dark status and
        // navigation icons on these light bars.
        getWindow().setNavigationBarColor(Color.WHITE);

        controller = new WindowInsetsControllerCompat(getWindow(), view);
        controller.setAppearanceLightStatusBars(useDarkIcon);
        controller.setAppearanceLightNavigationBars(useDarkIcon);

        // 监听系统栏高度
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            // systemBars covers both status and navigation bars; for example, a top inset of 63 px
            // and a bottom inset of 48 px set the two height fields to those values.
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            statusBarHeight = systemBars.top;
            navigationBarHeight = systemBars.bottom;

            Log.i("EdgeToEdge", "statusBar=" + statusBarHeight + " navigationBar=" + navigationBarHeight);
            // The default onInsetsChanged pads the view by all four insets so content stays clear
            // of the bars; an override replaces that padding entirely.
            onInsetsChanged(v, systemBars);
            // The insets are returned unconsumed so child views still receive them.
            return windowInsets;
        });

        // Forces a fresh dispatch so the listener runs even if insets were already applied before
        // it was attached.
        ViewCompat.requestApplyInsets(view);
    }

    //系统栏变化时，使布局留出系统栏高度（可被重写）
    protected void onInsetsChanged(View v, Insets systemBars) {
        // 默认 padding 处理
        v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
        );
    }

    /**
     * The color is set on the window directly; the icon tint goes through controller, which must
     * already exist.
     */
    public void updateStatusBar(int color, boolean useDarkIcon) {
        getWindow().setStatusBarColor(color);
        controller.setAppearanceLightStatusBars(useDarkIcon);
    }

    public void updateNavigationBar(int color, boolean useDarkIcon) {
        getWindow().setNavigationBarColor(color);
        controller.setAppearanceLightNavigationBars(useDarkIcon);
    }

    //给 view 留出状态栏高度
    public void updateStatusBarPadding(View view) {
        // Posting defers the work until the view is attached, when getRootWindowInsets can be
        // non-null. If it is still null, the top padding falls back to 0.
        view.post(() -> {
            int newTop = 0, newBottom = 0;
            WindowInsets root = view.getRootWindowInsets();
            if (root != null) {
                // Android R and newer read the insets by type; older versions take the bar heights
                // from ImmersionBar instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    newTop = root.getInsets(WindowInsets.Type.statusBars()).top;
                    newBottom = root.getInsets(WindowInsets.Type.navigationBars()).bottom;
                } else {
                    newTop = ImmersionBar.getStatusBarHeight(this);
                    newBottom = ImmersionBar.getNavigationBarHeight(this);
                }
            }

            // 给 view 添加 paddingTop
            view.setPadding(
                    0,
                    newTop,
                    0,
                    0
            );

            // newBottom is only logged; the padding above sets just the top and resets left, right
            // and bottom to 0.
            Log.i("initImmersionBar", "CWAuctionFilterVehicleActivity statusBarHeight=" + newTop + " navigationBarHeight=" + newBottom);
        });
    }

    //注册拍照权限请求
    protected void registerTakePhoto() {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.registerTakePhoto();
        }
    }

    protected void takePhoto(PermissionCallback takePhotoCallback) {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.takePhoto(takePhotoCallback);
        }
    }

    protected void registerStorage() {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.registerStorage();
        }
    }

    protected void takeStorage(PermissionCallback takeStorageCallback) {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.takeStorage(takeStorageCallback);
        }
    }

    protected void registerCalendar() {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.registerCalendar();
        }
    }

    protected void takeCalendar(PermissionCallback takeCalendarCallback) {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.takeCalendar(takeCalendarCallback);
        }
    }

    protected void registerAudio() {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.registerAudio();
        }
    }

    protected void takeAudio(PermissionCallback takeAudioCallback) {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.takeAudio(takeAudioCallback);
        }
    }

    //注册摄像头和麦克风权限请求
    protected void registerCameraAudio() {
        if (reqPermissionUtil != null) {
            reqPermissionUtil.registerCameraAudio();
        }
    }

    /**
     * 检测未授予的权限，并返回这些权限
     */
    public List<String> checkRefusePermissions(String[] permissions) {
        // Returns the not-yet-granted permissions in input order; for example, CAMERA granted and
        // RECORD_AUDIO denied yields only RECORD_AUDIO.
        List<String> permissionCheck = new ArrayList<>();
        // Any exception ends the scan and returns what was found so far; a null array returns an
        // empty list.
        try {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionCheck.add(permission);
                }
            }
        } catch (Exception e) {
        }
        return permissionCheck;
    }

    /**
     * 发送消息（通过 LocalBroadcastManager 发送，只在本应用内发送）
     */
    @Override
    public void sendBroadcast(Intent intent) {
        // Overrides Context.sendBroadcast so every broadcast from this activity stays inside the
        // app; receivers registered with the system do not get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 注册消息（注册 LocalBroadcastManager 广播接收者，此为App内广播只允许在应用内接收，不需要在 manifest 里面配置 receiver)
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String[] actions) {
        // An empty actions array registers nothing. A receiver registered again gets another
        // filter but still only one list entry.
        if (receiver == null || actions.length == 0) {
            return;
        }

        if (!broadcastReceiverList.contains(receiver)) {
            broadcastReceiverList.add(receiver);
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 注册消息（注册 LocalBroadcastManager 广播接收者，此为App内广播只允许在应用内接收，不需要在 manifest 里面配置 receiver)
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String action) {
        if (receiver == null) {
            return;
        }
        if (!com.beldetor.library.util.Utils.stringIsValid(action)) {
            return;
        }

        if (!broadcastReceiverList.contains(receiver)) {
            broadcastReceiverList.add(receiver);
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(action);

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 反注册消息 （反注册 LocalBroadcastManager 广播接收者，此为App内消息，只允许在应用内接收，不需要在 manifest 中配置 receiver)
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Fetched lazily so unregistering works even if onCreate never set the manager.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        localBroadcastManager.unregisterReceiver(receiver);
    }

}
