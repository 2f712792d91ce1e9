/*
 * Checks a server for app updates and notices, shows the matching dialog fragment, then downloads
 * and installs a new APK with a progress dialog. A host first calls setActivity (and optionally
 * setCallback) on the shared instance, then checkVersionOfBeldetor; the response decides whether a
 * site notice, a transfer notice or the upgrade dialog appears. Confirming the upgrade runs
 * downloadApk, whose download callbacks post numbered messages to a main-looper handler that
 * drives the progress dialog. The downloaded file is kept in a field so that, when install
 * permission must first be granted in system settings, the host activity's forwarded
 * onActivityResult can finish the install. Every step first checks that the weakly held activity
 * is still alive.
 */
package com.beldetor.library.util.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.library.R;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.upgrade.entity.AppSiteNotice;
import com.beldetor.library.util.upgrade.entity.AppTransferNotice;
import com.beldetor.library.util.upgrade.entity.AppUpdateInfo;
import com.beldetor.business.util.upgrade.request.AppUpdateRequest;
import com.beldetor.library.util.FileProviderUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpgradeVersionUtils {

    /**
     * Applied to both the connect and the read timeout of the APK download.
     */
    private final int HTTP_TIME_OUT = 20000; // 20 seconds

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed object.
     */
    private static volatile UpgradeVersionUtils instance;

    /**
     * Request code for the unknown-sources settings screen; onActivityResult installs only when it
     * sees this same code.
     */
    private final int TO_UNKNOWN_APP_SOURCES = 11;
    private final String FIR_API_TOKEN = "YOUR_FIR_API_TOKEN";
    private final String PGYER_API_TOKEN = "YOUR_PGYER_API_TOKEN";
    /**
     * Reused across downloads while its owner activity stays the same; rebuilt when the activity
     * changes.
     */
    private ProgressDialog progressDialog;
    /**
     * Weak so the singleton does not keep a finished activity in memory; it stays null until
     * setActivity is called, and hasRunningOfActivity treats null as not running.
     */
    private WeakReference<Activity> activity = null;

    private Handler handler;

    /**
     * Set when a download succeeds and read again by onActivityResult after the user returns from
     * the permission screen.
     */
    private File apkFile;
    private UpgradeVersionFragment upgradeVersionFragment;
    private SiteNoticeFragment siteNoticeFragment;
    private TransferNoticeFragment transferNoticeFragment;

    /**
     * Last server result, or null when the request or its result was empty.
     */
    private AppUpdateInfo appUpdateInfo;
    private UpgradeGuideCallback callback;


    /**
     * The handler maps message codes 1 to 4 to begin, error, progress and end of a download.
     */
    private UpgradeVersionUtils() {
        // Bound to the main looper so dialog calls run on the UI thread whatever thread posts the
        // message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: // begin
                        try {
                            // A new dialog is needed when none exists or when the stored one
                            // belongs to an earlier activity than the current one.
                            if (progressDialog == null || progressDialog.getOwnerActivity() != activity.get()) {
                                progressDialog = new ProgressDialog(activity.get());
                                progressDialog.setOwnerActivity(activity.get());
                                progressDialog.setMessage("正在下载 请稍后...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setMax(100);
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                            }
                            // Reset because a reused dialog would still show the previous
                            // download's final progress.
                            progressDialog.setProgress(0);
                            progressDialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2: // error
                        // Guarded so no dialog or alert is attached to a finishing or destroyed
                        // activity.
                        if (hasRunningOfActivity()) {
                            try {
                                if(progressDialog != null)
                                    progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Utils.alert(activity.get(), "下载失败，请检查网络是否正常之后重试！");
                        }
                        break;
                    case 3: // updating
                        try {
                            // Progress is applied only while the dialog is showing, so updates
                            // arriving after dismissal are dropped.
                            if (hasRunningOfActivity() && progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.setProgress(msg.arg1);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 4: // end
                        try {
                            if (hasRunningOfActivity() && progressDialog != null)
                                progressDialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }

        };

    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static UpgradeVersionUtils getInstance() {
        if (instance == null) {
            synchronized (UpgradeVersionUtils.class) {
                if (instance == null) {
                    instance = new UpgradeVersionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the held activity; it must come before any check or download, which
     * silently do nothing without a live activity.
     */
    public UpgradeVersionUtils setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    public UpgradeVersionUtils setCallback(UpgradeGuideCallback callback) {
        this.callback = callback;
        return this;
    }

    public AppUpdateInfo getAppUpdateInfo(){
        return appUpdateInfo;
    }

    /**
     * toShowMessage marks a user-started check: it skips both notices, forces the upgrade dialog
     * even for dialog type "2", and shows a toast or alert when the app is current or the check
     * fails.
     */
    public void checkVersionOfBeldetor(final boolean toShowMessage) {
        try {
            if (hasRunningOfActivity()) {
                ApplicationInfo applicationInfo;
                try {
                    // Used only for its package name in the request.
                    applicationInfo = activity.get().getPackageManager()
                            .getApplicationInfo(activity.get().getPackageName(),
                                    PackageManager.GET_META_DATA);
                    PackageInfo version = activity.get().getPackageManager().getPackageInfo(activity.get().getPackageName(), 0);


                    AppUpdateRequest request = new AppUpdateRequest();
                    // The installed versionCode is sent as the build string so the server can
                    // compare it.
                    request.setBuild(Utils.toString(version.versionCode));
                    request.setChannel(Utils.toString(activity.get().getString(R.string.distribution_channels)));
                    request.setFir_type("android");
                    request.setFir_packageName(applicationInfo.packageName);
                    request.setVersion(version.versionName);
                    request.setPgyer_app_key("");

                    new CommonInfoHelper(activity.get()).getAppIsUpdate(request, new CommonInfoHelper.CommonCallback<AppUpdateInfo>() {
                        @Override
                        public void report(ResponseInfo<AppUpdateInfo> json) {
                            // Stored before onInitFinish so the callback can already read the
                            // result through getAppUpdateInfo.
                            appUpdateInfo = json != null && json.result != null ? json.result : null;
                            // Fires even if the activity has gone, unlike everything below.
                            if (callback != null) {
                                callback.onInitFinish();
                            }

                            if (hasRunningOfActivity()) {
                                if (json != null && json.result != null) {
                                    AppUpdateInfo appUpdateInfo = json.result;

                                    // Only one dialog is shown per response, in priority order:
                                    // site notice, then transfer notice, then upgrade, then the
                                    // up-to-date toast.
                                    if (!toShowMessage && appUpdateInfo.getNoticeResult() != null) { // 急件通知
                                        showSiteNotice(json.result.getNoticeResult());
                                    } else if (!toShowMessage && appUpdateInfo.getTransferResult() != null) { // 跳转通知
                                        showTransferNotice(json.result.getTransferResult());
                                    } else if (appUpdateInfo.getIsUpdate() == 1) {
                                        // A dialog type of "2" hides the upgrade prompt on
                                        // automatic checks: with toShowMessage false, isUpdate 1
                                        // and type "2", nothing is shown. Any nonzero
                                        // isForcedUpdate makes the upgrade mandatory.
                                        if (toShowMessage || !Utils.toString(appUpdateInfo.getDialogType()).equals("2"))
                                            checkVersion(Utils.toString(appUpdateInfo.getVersion()), Utils.toNumeric(appUpdateInfo.getBuild()), appUpdateInfo.getIsForcedUpdate() == 0 ? false: true, Utils.toString(appUpdateInfo.getChangeLog()), Utils.toString(appUpdateInfo.getDownLoadUrl()));
                                    } else if (toShowMessage) {
                                        Utils.toast(activity.get(), "已经是最新版本!");
                                    }
                                } else if (toShowMessage) {
                                    Utils.alert(activity.get(), "检测更新失败!");
                                }
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any earlier notice is dismissed first so at most one is held and shown.
     */
    private void showSiteNotice(AppSiteNotice appSiteNotice) {
        if (hasRunningOfActivity()) {
            try {
                if(siteNoticeFragment != null){
                    siteNoticeFragment.dismiss();
                    siteNoticeFragment = null;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Each field is passed through Utils.toString before it reaches the fragment.
            String title = Utils.toString(appSiteNotice.getTitle());
            String subtitle = Utils.toString(appSiteNotice.getSubtitle());
            String content = Utils.toString(appSiteNotice.getContent());

            siteNoticeFragment =  SiteNoticeFragment.Companion.newInstance(title, subtitle, content);
            try {
                // The cast requires a FragmentActivity; if it or show fails, the exception is
                // caught and only printed.
                siteNoticeFragment.show(((FragmentActivity) activity.get()).getSupportFragmentManager(), "SiteNoticeFragment");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * Same dismiss, build and show sequence as showSiteNotice, with the fields of a transfer
     * notice.
     */
    private void showTransferNotice(AppTransferNotice appTransferNotice) {
        if(hasRunningOfActivity()) {
            try {
                if (transferNoticeFragment != null) {
                    transferNoticeFragment.dismiss();
                    transferNoticeFragment = null;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            String title = Utils.toString(appTransferNotice.getTitle());
            String content = Utils.toString(appTransferNotice.getContent());
            String appLogoUrl = Utils.toString(appTransferNotice.getAppLogoUrl());
            String appName = Utils.toString(appTransferNotice.getAppName());
            String appIntro = Utils.toString(appTransferNotice.getAppIntro());
            String appBundleId = Utils.toString(appTransferNotice.getAppBundleID());
            String appUrl = Utils.toString(appTransferNotice.getAppUrl());

            transferNoticeFragment = TransferNoticeFragment.Companion.newInstance(title, content, appLogoUrl, appName, appIntro, appBundleId, appUrl);
            try {
                // As with the site notice, a cast or show failure is caught and printed.
                transferNoticeFragment.show(((FragmentActivity) activity.get()).getSupportFragmentManager(), "TransferNoticeFragment");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces any upgrade dialog already shown, then wires its buttons: confirming starts the
     * download while the dialog stays open, declining dismisses it.
     */
    private void checkVersion(String version, int build, boolean mandatory, String releaseNotes, final String downloadUrl) {
        if (hasRunningOfActivity()) {
            try {
                if (upgradeVersionFragment != null) {
                    upgradeVersionFragment.dismiss();
                    upgradeVersionFragment = null;
                }
            }catch (Exception ex){
            }

            upgradeVersionFragment = UpgradeVersionFragment.Companion.newInstance(version, releaseNotes, mandatory, false);
            upgradeVersionFragment.setCallback(new UpgradeCallback() {
                @Override
                public void onConfirm(boolean toConfirm, UpgradeVersionFragment upgradeVersionFragment) {
                    if(toConfirm){
                        downloadApk(downloadUrl);
                    }else {
                        upgradeVersionFragment.dismiss();
                    }
                }

                // Forwarded to the outer callback only when one was set.
                @Override
                public void onHWInstallGuide() {
                    if (callback != null) {
                        callback.onHWInstallGuide();
                    }
                }
            });

            try {
                // Exceptions from the cast or show are swallowed without being logged.
                upgradeVersionFragment.show(((FragmentActivity) activity.get()).getSupportFragmentManager(), "UpgradeVersionFragment");
            }catch (Exception ex){
            }

        }
    }

    /**
     * Posts the begin message before the request starts, so the dialog is queued ahead of any
     * progress message.
     */
    public void downloadApk(String fileURL) {

        if (hasRunningOfActivity()) {
            handler.sendEmptyMessage(1);

            RequestParams params = new RequestParams();
            params.setUri(fileURL);
            params.setConnectTimeout(HTTP_TIME_OUT);
            params.setReadTimeout(HTTP_TIME_OUT);

            x.http().get(params,
                    new org.xutils.common.Callback.ProgressCallback<File>() {

                        @Override
                        public void onWaiting() {
                        }

                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // Float division avoids integer truncation: 512000 of 2048000 bytes
                            // gives 0.25 * 100 = 25.
                            int progress = (int) ((float) current / total * 100);
                            try {
                                // Sent through the handler so the dialog is touched only on the
                                // main thread.
                                Message msg = new Message();
                                msg.what = 3;
                                msg.arg1 = progress;
                                handler.sendMessage(msg);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (hasRunningOfActivity()) {
                                // The progress dialog is closed before any permission alert or
                                // installer appears.
                                handler.sendEmptyMessage(4);
                                // Kept before the permission check so the install can resume after
                                // the settings screen returns.
                                apkFile = file;

                                // From Android 8.0 the app must hold install-unknown-apps
                                // permission; without it the user is sent to settings, otherwise
                                // the install starts at once.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.get().getPackageManager().canRequestPackageInstalls()) {
                                    Utils.alert(activity.get(), "安装应用需要打开安装未知来源应用权限，请去设置中开启权限", new Utils.AlertCallback() {
                                        @Override
                                        public void afterAlert() {
                                            Uri selfPackageUri = Uri.parse("package:" + activity.get().getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                                            // The result returns to the host activity, which must
                                            // pass it to this class's onActivityResult for the
                                            // install to continue.
                                            activity.get().startActivityForResult(intent, TO_UNKNOWN_APP_SOURCES);
                                        }
                                    });
                                }
                                else{
                                    installApk(apkFile);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Leads to the error branch, which dismisses the dialog and shows a
                            // failure alert; apkFile keeps its earlier value.
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * Does nothing for a null or missing file; errors while building or starting the install
     * intent are caught and printed.
     */
    private void installApk(File file) {

        if (hasRunningOfActivity() && file != null) {
            try {
                if (file.exists()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0 fileProvider修复
                        // From Android 7.0 a file URI handed to another app throws, so a content
                        // URI from FileProviderUtils is used instead.
                        Uri apkUri = FileProviderUtils.getUriForFile(activity.get(), file);
                        // Needed when starting an activity from a context that may not be in a
                        // task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Lets the package installer read the content URI this app owns.
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0
                        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    activity.get().startActivity(i);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The guard used before most UI work: false when no activity was set, it was collected, or it
     * is finishing or destroyed.
     */
    private boolean hasRunningOfActivity() {
        return activity != null && activity.get() != null && !activity.get().isFinishing() && !activity.get().isDestroyed();
    }

    /**
     * Installs the stored APK only when the request code matches and the result is RESULT_OK; any
     * other result leaves the file uninstalled.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_UNKNOWN_APP_SOURCES && resultCode == Activity.RESULT_OK) {
            installApk(apkFile);
        }
    }
}
