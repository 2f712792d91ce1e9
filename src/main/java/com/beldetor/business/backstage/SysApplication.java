/*
 * Initialises process-wide services when the app starts: onCreate stores the instance, applies
 * activity-embedding rules, builds the shared OkHttp client and starts push, xUtils, crash
 * logging, Fresco, the UI framework, foreground tracking and a ten-minute exposure timer. Other
 * code reaches it through getInstance and getOkHttpClient. Foreground and background switches send
 * tracking events and report app status; foreground also sends the local BeldeTor_BecameForeground
 * broadcast. logout alerts, opens the login page and kills the process. When use_app_store is 1,
 * push data collection and status reports wait for agreed welcome terms.
 */
package com.beldetor.business.backstage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.window.embedding.RuleController;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CrashHandler;
import com.beldetor.business.util.buryingpoint.CWAppType;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.library.ForegroundCallbacks;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.XUI;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.x;

/**
 * application类
 * 单例
 */
public class SysApplication extends Application {
    public static final int APP_STATUS_KILLED = 0;//kill
    public static final int APP_STATUS_NORMAL = 1;//前台/后台

    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs earlier.
     */
    private static SysApplication instance;
    /**
     * Static list shared across the process; addRecognizer only appends to it.
     */
    public static List<MyRecognizer> recognizerList = new ArrayList<>();

    public static int APP_STATUS;
    /**
     * Starts true and is flipped by the listener registered in initAppStatusListener.
     */
    public boolean isForeground = true;//app是否正在前台


    public static SysApplication getInstance() {
        return instance;
    }

    public void addRecognizer(MyRecognizer recognizer) {
        recognizerList.add(recognizer);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps because JPush setup and the foreground callbacks read it
        // through getInstance.
        instance = this;
        RuleController controller = RuleController.getInstance(this);
        controller.setRules(RuleController.parseRules(this, R.xml.activity_embedding_rules));

        // 创建OkHttpClient实例
        initOkHttpClient();

        // 设置SDK是否打印LOG
        JPushInterface.setDebugMode(false);
        // In app-store mode, push data collection is switched off until the welcome-terms flag in
        // shared preferences is true.
        boolean isUseAppStore = getString(R.string.use_app_store).equals("1");//是否使用APPStore模式
        if (isUseAppStore) {
            boolean isAgreeWelcomeTerms = CWSharedPreferencesUtils.getBoolean(SysApplication.this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS");
            if (!isAgreeWelcomeTerms) {
                JCollectionAuth.setAuth(SysApplication.getInstance(), false);
            }
        }

        JPushInterface.init(SysApplication.getInstance());
        // On Android N and later, installs a VM policy built with no detections set, replacing the
        // current one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        PathConst.initRootPath(this);
        x.Ext.init(this);        // 初始化xUtils
        CrashHandler.getInstance().init(getApplicationContext(), EnumConst.AppType.GROUP);//异常日志收集
        // ByteBuffer memory chunks: the image pipeline then needs no native library to load an image.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        initAppStatusListener();
        XUI.init(this); //初始化UI框架

        //曝光时长
        startTimer();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 程序终止的时候执行
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 低内存的时候执行

    }

    /*****************************************
     * 埋点 timer
     *******************************************/
    private Timer mTimer;
    /**
     * A cancelled Timer cannot be scheduled again, so each start builds a new Timer and task
     * rather than reusing them.
     */
    private TimerTask mTimerTask = null;

    private void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //定期上传曝光事件
                CWBuryingPointUtils.Companion.get().uploadCarExposureEvents();
            }
        };
        mTimer = new Timer();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * destroyTimer runs first so a repeat call replaces the old schedule instead of adding a
     * second one; the upload runs at once and then every 600000 ms.
     */
    private void startTimer() {
        destroyTimer();
        initTimer();
        //每10分钟执行一次任务。
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 10 * 60 * 1000);
    }

    /**
     * 请求超时、账户在其他地方登陆等重新登陆的情况，直接GO回登陆页
     */
    public void logout(final Activity activity, String alertMsg) {
        // A null or empty message falls back to the session-expired text.
        if (Utils.stringIsNullOrEmpty(alertMsg))
            alertMsg = ErrorCode.CWNetErrorCodeSessionExpired.getMessage();
        // Failures while clearing the login are swallowed so the alert and restart still run.
        try {
            //退出登录
            UserHelper.logout(activity);
        } catch (Exception ex) {
        }

        try {
            //提示
            Utils.forceAlert(activity, alertMsg, new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    // The analytics agent is told the process is ending only when analytics may
                    // run: always outside app-store mode, and inside it only after the terms were
                    // agreed.
                    boolean isUseAppStore = getString(R.string.use_app_store).equals("1");//是否使用APPStore模式
                    if (isUseAppStore) {
                        boolean isAgreeWelcomeTerms = CWSharedPreferencesUtils.getBoolean(activity, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS");
                        if (isAgreeWelcomeTerms)
                            MobclickAgent.onKillProcess(activity);//友盟kill
                    } else {
                        MobclickAgent.onKillProcess(activity);//友盟kill
                    }
                    //跳转登录页
                    Intent intent = new Intent(activity, CWLoginActivity.class);
                    // The login page is started with CLEAR_TOP and TYPE 1 before the process is
                    // killed, so the next screen is the login page with no state from the old
                    // session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("TYPE", 1);
                    activity.startActivity(intent);

                    //结束进程
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                    activity.finish();
                }
            });
        } catch (Exception ex) {
        }
    }

    /****************************
     * 初始化okHttpClient
     ****************************/
    private static volatile OkHttpClient okHttpClient;

    /**
     * 创建OkHttpClient实例
     */
    private void initOkHttpClient() {
        // Double-checked locking on the volatile field, so concurrent callers build the 30-second
        // client only once.
        if (okHttpClient == null) {
            synchronized (SysApplication.class) {
                if (okHttpClient == null) {
                    // 创建OkHttpClient实例
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                }
            }
        }
    }

    /**
     * 获取okHttpClient实例
     */
    public static OkHttpClient getOkHttpClient() {
        // If onCreate has not built the client yet, a plain instance is created only to run
        // initOkHttpClient, which sets the static field; the 10-second fallback below runs only if
        // the field is still null afterwards.
        if (okHttpClient == null) {
            SysApplication app = new SysApplication();
            app.initOkHttpClient();
        }
        if (okHttpClient == null) {
            // 创建OkHttpClient实例
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();

        }
        return okHttpClient;
    }

    private void initAppStatusListener() {
        // The current user is read again on every switch, so tracking always uses the present
        // login, with id 0 when nobody is logged in.
        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground(Activity activity) {
                //埋点
                isForeground = true;
                CWAccount user = UserUtils.getCurrUser(SysApplication.getInstance());
                CWBuryingPointUtils.Companion.get().appEvent(CWAppType.FOREGROUND, user == null ? 0 : user.getUserID());
                //发送app状态
                try {
                    boolean isUseAppStore = getString(R.string.use_app_store).equals("1");//是否使用APPStore模式
                    if (isUseAppStore) {
                        boolean isAgreeWelcomeTerms = CWSharedPreferencesUtils.getBoolean(SysApplication.this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS");
                        if (isAgreeWelcomeTerms) {
                            // Reports HAS_LOGINED or UN_LOGINED depending on whether a user is
                            // stored; any error while reporting is ignored.
                            CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), user == null ? CommonNetworksHelper.AppStatus.UN_LOGINED : CommonNetworksHelper.AppStatus.HAS_LOGINED);
                        }
                    } else {
                        CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), user == null ? CommonNetworksHelper.AppStatus.UN_LOGINED : CommonNetworksHelper.AppStatus.HAS_LOGINED);
                    }
                } catch (Exception ex) {
                }
                //intent为将要携带所发的的参数 BeldeTor_BecameForeground广播名
                Intent intent = new Intent();
                // Sent without the reconnection extra, which lets receivers tell it apart from the
                // one sent after a network change.
                intent.setAction("BeldeTor_BecameForeground");
                // 通过本地广播发送
                LocalBroadcastManager.getInstance(SysApplication.getInstance()).sendBroadcast(intent);
            }

            @Override
            public void onBecameBackground() {
                //埋点
                isForeground = false;
                CWAccount user = UserUtils.getCurrUser(SysApplication.getInstance());
                CWBuryingPointUtils.Companion.get().appEvent(CWAppType.BACKGROUND, user != null ? user.getUserID() : 0);
                //上传点击事件
                CWBuryingPointUtils.Companion.get().uploadClickEvents();
                //曝光事件
                CWBuryingPointUtils.Companion.get().uploadCarExposureEvents();
                // Going to background first flushes pending click and exposure events, then tears
                // down the window controller and drops the long connection before reporting
                // BACKSTAGE.
                WindowController.getInstance().destroy();
                //长连接
                WSHelp.getInstance().disconnect();
                //app状态
                try {
                    boolean isUseAppStore = getString(R.string.use_app_store).equals("1");//是否使用APPStore模式
                    if (isUseAppStore) {
                        boolean isAgreeWelcomeTerms = CWSharedPreferencesUtils.getBoolean(SysApplication.this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS");
                        if (isAgreeWelcomeTerms) {
                            CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);
                        }
                    } else {
                        CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

}
