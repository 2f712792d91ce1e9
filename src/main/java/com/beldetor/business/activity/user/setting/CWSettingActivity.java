/*
 * Builds the settings screen: bindView looks up the rows, fills the status labels (notification
 * hint, cache size, new-version hint, TuiJian switch) and sends every row click through the single
 * onClick. Most clicks open another screen. Clear cache and logout act in place. onRestart
 * refreshes the labels whenever the user comes back from another screen. Leaving through logout,
 * or through account security returning RESULT_OK, sets RESULT_OK and finishes, so the caller
 * learns the session changed. The shared field cacheData is filled by getCacheSize and must be
 * refreshed before each write to tvClearCache. The class also carries its own recursive helpers
 * that size, format and delete the internal and external cache directories.
 */
package com.beldetor.business.activity.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.user.CWFeedbackActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.net.diagnostics.activity.NDNetCheckActivity;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.beldetor.library.util.upgrade.entity.AppUpdateInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

//设置
public class CWSettingActivity extends CWCommonBaseActivity implements View.OnClickListener {

    // 帐号与安全
    private LinearLayout llAccountSecurity;
    // 消息通知设置
    private LinearLayout llMessageNotification;
    // 消息通知设置
    private TextView tvMessageNotification;
    // 推荐
    private SwitchCompat switchTuiJianOnOff;
    /**
     * Preference key for the TuiJian switch. CWSettingPersonalActivity uses the same string, so
     * both screens read and write one stored value.
     */
    private final String key = "tuijian_personal_user";

    // 清空缓存
    private LinearLayout llClearCache;
    private TextView tvClearCache;
    /**
     * Text of the last cache size lookup. It is set to an empty string when the lookup throws, so
     * the label shows nothing rather than a stale size.
     */
    private String cacheData;
    // 网络检测
    private LinearLayout llNetworkDetection;

    // 平台规则
    private LinearLayout llPlatformrules;
    // 常见问题
    private LinearLayout llQuestions;
    // 意见反馈
    private LinearLayout llFeedback;
    // 关于我们
    private LinearLayout llAboutUs;
    // 关于我们
    private TextView tvAboutUsTitle;
    private TextView tvAboutUs;
    //退出登陆
    private TextView tvLogout;

    /**
     * Set once logout is confirmed and cleared when logout succeeds, fails or the dialog is
     * cancelled; while it is true, onBackPressed refuses to leave.
     */
    private boolean isExitAccount = false;

    @Override
    protected void onInsetsChanged(View targetView, Insets insets) {
        // Only the left, right and bottom insets become padding; the top edge gets 0 here.
        targetView.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_setting;
    }

    @Override
    protected void initData() {
        //适配状态栏与导航栏
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Notification permission, cache contents and update info can all change while another
        // screen is on top, so each label is rebuilt when the user returns.
        setMessageNotificationLayout();
        getCacheSize();
        // getCacheSize has just refreshed cacheData, so this sets the label to the current size.
        tvClearCache.setText(cacheData);
        setAboutUsLayout();
    }

    @Override
    public void onBackPressed() {
        // Stops the user from backing out while the logout spinner is up; otherwise the screen
        // could close before the delayed finish runs.
        if (isExitAccount) {
            Utils.toast(this, "正在退出，请稍后操作！");
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void bindView() {
        //设置标题
        setTitle();

        initLayout();
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        // The current user is read again on every click, so the network check below gets the
        // dealer name as it is now.
        account = UserUtils.getCurrUser(context, true);
        if (account != null && account.getDealer() != null) {
            Utils.toString(Integer.valueOf(account.getDealer().getInstitutionID()));
        }
        //账户与安全
        if (view == llAccountSecurity) {
            Intent intent = new Intent(context, CWAccountSecurityActivity.class);
            //进入账号与安全页面之后可以返回确定刷新需要重新登陆
            startActivityForResult(intent, 213);
        }
        //消息通知设置
        else if (view == llMessageNotification) {
            startActivity(new Intent(context, CWSettingPushActivity.class));
        }
        //清空缓存
        else if (view == llClearCache) {
            // The label is re-read only when clearing reports success; on false the old size stays
            // on screen.
            if (Utils.clearAllCache(this)) {
                Utils.toast(this, "缓存已清空");
                getCacheSize();
                tvClearCache.setText(Utils.toString(cacheData));
            }
        }
        //网络检测
        else if (view == llNetworkDetection) {
            // Any exception while building the intent is swallowed, so the click then does
            // nothing.
            try {
                String _userName = "";
                if (account != null && account.getDealer() != null) {
                    _userName = Utils.toString(account.getDealer().getDealerName());
                }
                //根据环境设置 不同的域名
                String _userDomain = getString(Utils.isUatApp(context) ? R.string.host_uat : R.string.host);
                //静态页面
                String staticPage = new AuctionHtmlModel(context).checkNetwork();
                // The IP extra is an explicit null String, and the one static page URL is passed
                // as both the static page and the static resource.
                startActivity(new Intent(context, NDNetCheckActivity.class)
                        .putExtra("testNetCheckUserName", _userName)
                        .putExtra("testNetCheckIP", (String) null)
                        .putExtra("testNetCheckDomain", _userDomain)
                        .putExtra("testNetCheckStaticPage", staticPage)
                        .putExtra("testNetCheckStaticResource", staticPage));
            } catch (Exception ignored) {
            }
        }
        //平台规则
        else if (view == llPlatformrules) {
            startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", new AuctionHtmlModel(context).platformRule()).putExtra("isGoneTitle", false));
        }
        //常见问题
        else if (view == llQuestions) {
            startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("url", new AuctionHtmlModel(context).issue()).putExtra("isGoneTitle", false));

        }
        //意见反馈
        else if (view == llFeedback) {
            startActivity(new Intent(context, CWFeedbackActivity.class));
        }
        //关于我们
        else if (view == llAboutUs) {
            startActivity(new Intent(context, CWAboutUsActivity.class));
        }
        //退出登陆
        else if (view == tvLogout) {
            // Cleared before showing the dialog, so a leftover true from an earlier attempt cannot
            // block the back key.
            isExitAccount = false;
            //确定提示框

            Utils.fullAlert(this, "确认退出当前帐号？", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    isExitAccount = true;
                    showProgressDialog("正在退出账号...");
                    // On success the spinner stays for 1000 ms, with back still blocked, and then
                    // the screen finishes with RESULT_OK so the caller knows the user logged out.
                    if (UserHelper.logout(CWSettingActivity.this)) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissProgressDialog();
                                isExitAccount = false;
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 1000);
                    } else {
                        // On failure the user stays on this screen and can press back again.
                        dismissProgressDialog();
                        isExitAccount = false;
                    }
                }

                @Override
                public void cancelAlert() {
                    isExitAccount = false;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //账号与安全返回
        if (requestCode == 213 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //设置标题
    private void setTitle() {
        new CWActivityHeaderHelper(this).initHeader("设置", true);

        // The header bar and back button get the same background colour as the navigation bar set
        // in initData, and the bottom divider is hidden.
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.ivTitleBack).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    //设置布局
    private void initLayout() {
        llAccountSecurity = (LinearLayout) findViewById(R.id.llAccountSecurity);
        llMessageNotification = (LinearLayout) findViewById(R.id.llMessageNotification);
        tvMessageNotification = (TextView) findViewById(R.id.tvMessageNotification);
        switchTuiJianOnOff = (SwitchCompat) findViewById(R.id.switchTuiJianOnOff);
        llClearCache = (LinearLayout) findViewById(R.id.llClearCache);
        tvClearCache = (TextView) findViewById(R.id.tvClearCache);
        llNetworkDetection = (LinearLayout) findViewById(R.id.llNetworkDetection);
        llPlatformrules = (LinearLayout) findViewById(R.id.llPlatformrules);
        llQuestions = (LinearLayout) findViewById(R.id.llQuestions);
        llFeedback = (LinearLayout) findViewById(R.id.llFeedback);
        llAboutUs = (LinearLayout) findViewById(R.id.llAboutUs);
        tvAboutUsTitle = (TextView) findViewById(R.id.tvAboutUsTitle);
        tvAboutUs = (TextView) findViewById(R.id.tvAboutUs);
        tvLogout = (TextView) findViewById(R.id.tvLogout);

        // Both labels and the switch get their values before the listener is attached, so this
        // first setChecked does not call updateUserTuiJian (no store write, no spinner).
        setMessageNotificationLayout();
        setTuiJianLayout();
        switchTuiJianOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUserTuiJian(isChecked);
            }
        });

        // cacheData must be filled before it is shown.
        getCacheSize();
        tvClearCache.setText(cacheData);

        setAboutUsLayout();

        Utils.isFastDoubleClick(llAccountSecurity);
        llAccountSecurity.setOnClickListener(this);
        Utils.isFastDoubleClick(llMessageNotification);
        llMessageNotification.setOnClickListener(this);
        Utils.isFastDoubleClick(llClearCache);
        llClearCache.setOnClickListener(this);
        Utils.isFastDoubleClick(llNetworkDetection);
        llNetworkDetection.setOnClickListener(this);
        Utils.isFastDoubleClick(llPlatformrules);
        llPlatformrules.setOnClickListener(this);
        Utils.isFastDoubleClick(llQuestions);
        llQuestions.setOnClickListener(this);
        Utils.isFastDoubleClick(llFeedback);
        llFeedback.setOnClickListener(this);
        Utils.isFastDoubleClick(llAboutUs);
        llAboutUs.setOnClickListener(this);
        Utils.isFastDoubleClick(tvLogout);
        tvLogout.setOnClickListener(this);
    }

    //修改 消息通知
    private void setMessageNotificationLayout() {
        // An empty hint when notifications are enabled, and "去开启" when they are disabled.
        tvMessageNotification.setText(
                Utils.isNotificationEnabled(SysApplication.getInstance()) ? "" : "去开启"
        );
        tvMessageNotification.setTextColor(ContextCompat.getColor(context, R.color.pri_color));
    }

    //修改 关于
    private void setAboutUsLayout() {
        tvAboutUsTitle.setText(String.format("关于%s", Utils.toString(getString(R.string.app_name), "我们", true)));
        boolean hasNewVersion = false;
        try {
            // Release gating: the new-version hint is allowed when use_app_store is not "1", or
            // when it is "1" and the current time is at or after app_store_date. For example, "1"
            // with a date still in the future leaves hasNewVersion false.
            boolean useAppStore = getString(R.string.use_app_store).equals("1");
            long nowTime = System.currentTimeMillis();
            long appStoreTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getString(R.string.app_store_date)).getTime();
            // && binds tighter than ||, so this reads (useAppStore && nowTime >= appStoreTime) ||
            // !useAppStore.
            if (useAppStore && nowTime >= appStoreTime || !useAppStore) {
                hasNewVersion = true;
            }
        } catch (Exception e) {
            // If the date string fails to parse, the gate is treated as open.
            hasNewVersion = true;
        }
        AppUpdateInfo appUpdateInfo;
        // Short-circuits: update info is fetched only if the gate is open, and the hint shows only
        // when that info exists and its isUpdate flag equals 1.
        hasNewVersion = hasNewVersion
                && (appUpdateInfo = UpgradeVersionUtils.getInstance().getAppUpdateInfo()) != null
                && appUpdateInfo.getIsUpdate() == 1;

        tvAboutUs.setText(Utils.toString(hasNewVersion ? "有新版本" : null));
        tvAboutUs.setTextColor(ContextCompat.getColor(context, R.color.pri_color));

    }

    //获得缓存
    private void getCacheSize() {
        try {
            cacheData = Utils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
            cacheData = "";
        }
    }

    /**
     * The internal cache directory is always deleted, but the return value comes only from the
     * external cache deletion, and it is false when external storage is not mounted.
     */
    public boolean clearAllCache(Context context) {
        deleteDir(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return deleteDir(context.getExternalCacheDir());
        }
        return false;
    }

    /**
     * Deletes depth first, because File.delete removes a directory only once it is empty. It stops
     * at the first entry that fails, leaving any later siblings in place.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    public String getTotalCacheSize(Context context) throws Exception {
        // Internal cache size plus, only when external storage is mounted, the external cache
        // size, formatted by getFormatSize.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Recursively adds file lengths, descending into subdirectories. An exception is printed and
     * the sum gathered so far is returned, so a failing folder counts as partially or fully empty.
     */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Works in binary units. For example, 1572864 bytes gives 1.5 MB and about 0.0015 GB, so it
     * returns "1.50M". Values of 1024 MB or more switch to "GB", and 1024 GB or more to "TB",
     * always rounded half up to 2 decimals.
     */
    public String getFormatSize(double size) {
        double megaByte = size / 1024 / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result3 = new BigDecimal(teraBytes);
        return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    //设置是否接受推荐
    private void setTuiJianLayout() {
        boolean isChecked = CWSharedPreferencesUtils.getBoolean(context, key);
        switchTuiJianOnOff.setChecked(isChecked);
    }

    private void updateUserTuiJian(boolean isChecked) {
        showProgressDialog("设置中...");
        // The value is saved at once. The spinner is only shown for a fixed 1000 ms and does not
        // wait on any work.
        CWSharedPreferencesUtils.putBoolean(context, key, isChecked);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
            }
        }, 1000);
    }
}
