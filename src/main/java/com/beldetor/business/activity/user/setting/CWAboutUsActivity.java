/*
 * Builds an about screen that shows the launcher icon, the app name and the installed version.
 * Taps on its rows open a store review intent, run an update check, show the agreement, privacy
 * and about pages in the common web activity, or open the record-number page through
 * processGoOutSideH5. initLayout binds the views once, reads the package version into versionName
 * and attaches onClick to every row. setCheckUpdatesLayout reads versionName, so it must run after
 * that read. The update check and onActivityResult both use the UpgradeVersionUtils singleton, and
 * each sets this activity and a guide callback on it before calling it.
 */
package com.beldetor.business.activity.user.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.fragment.user.CWStoreReviewFragment;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.upgrade.UpgradeGuideCallback;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.beldetor.library.util.upgrade.entity.AppUpdateInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

public class CWAboutUsActivity extends CWCommonBaseActivity implements View.OnClickListener {
    private SimpleDraweeView sdvArticlePhoto;
    private ImageView ivVIPCategory;
    private TextView tvAppName;
    private TextView tvAppVersion;
    private View vEvaluateTopLine;
    private LinearLayout llEvaluate;
    private LinearLayout llCheckUpdates;
    private TextView tvCheckUpdates;
    private LinearLayout llServiceAgreement;
    private LinearLayout llPrivacyPolicy;
    private LinearLayout llAboutUs;
    private TextView tvRecordNumber;


    /**
     * Installed version name taken from the package manager. It stays null if the lookup throws;
     * the version text is then empty and the current-version label is skipped.
     */
    private String versionName;


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_about_us;
    }

    @Override
    protected void bindView() {
        setTitle();
        initLayout();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        if (v == llEvaluate) {
            // The store intent may be null, in which case nothing opens. Any exception while
            // building or starting it is printed and swallowed, so a failed launch does not leave
            // this handler.
            try {
                Intent intent = CWStoreReviewFragment.getStoreIntent();
                if (intent != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == llCheckUpdates) {
            // Only onInitFinish closes this progress dialog, so the callback has to be set before
            // checkVersionOfBeldetor starts the check. onHWInstallGuide opens the install-guide
            // page in the common web activity.
            showProgressDialog();
            UpgradeVersionUtils.getInstance().setActivity(CWAboutUsActivity.this).setCallback(new UpgradeGuideCallback() {
                @Override
                public void onInitFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onHWInstallGuide() {
                    CWAboutUsActivity.this.startActivity(new Intent(context, CWCommonWebActivity.class)
                            .putExtra("url",new WorkHtmlModel(context).installAPKGuide()));
                }
            }).checkVersionOfBeldetor(true);
        } else if (v == llServiceAgreement) {
            // The agreement URL is built from the groupID string resource. The privacy and about
            // pages below need no argument.
            String url = new AuctionHtmlModel(context).registrationpolicy(getString(R.string.groupID));
            startActivity(new Intent(context, CWCommonWebActivity.class)
                    .putExtra("url", url));
        } else if (v == llPrivacyPolicy) {
            String url = new AuctionHtmlModel(context).privacyPolicy();
            startActivity(new Intent(context, CWCommonWebActivity.class)
                    .putExtra("url", url));
        } else if (v == llAboutUs) {
            String url = new AuctionHtmlModel(context).aboutUS();
            startActivity(new Intent(context, CWCommonWebActivity.class)
                    .putExtra("url", url));
        } else if (v == tvRecordNumber) {
            String webURL = new WorkHtmlModel(context).appRecordNumber();
            // The record-number page goes through processGoOutSideH5 instead of the in-app web
            // activity used by the other rows.
            GoProtocolProcessUtils.processGoOutSideH5(context,webURL,true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the upgrade singleton with this activity and a guide
        // callback set again, so the install guide can still be opened. onInitFinish is empty here
        // because no progress dialog is shown on this path.
        UpgradeVersionUtils.getInstance().setActivity(CWAboutUsActivity.this).setCallback(new UpgradeGuideCallback() {
            @Override
            public void onInitFinish() {

            }

            @Override
            public void onHWInstallGuide() {
                CWAboutUsActivity.this.startActivity(new Intent(context, CWCommonWebActivity.class)
                        .putExtra("url",new WorkHtmlModel(context).installAPKGuide()));
            }
        }).onActivityResult(CWAboutUsActivity.this, requestCode, resultCode, data);
    }


    private void initLayout() {
        sdvArticlePhoto = (SimpleDraweeView) findViewById(R.id.sdvArticlePhoto);
        ivVIPCategory = (ImageView) findViewById(R.id.ivVIPCategory);
        tvAppName = (TextView) findViewById(R.id.tvAppName);
        tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
        vEvaluateTopLine = findViewById(R.id.vEvaluateTopLine);
        llEvaluate = (LinearLayout) findViewById(R.id.llEvaluate);
        llCheckUpdates = (LinearLayout) findViewById(R.id.llCheckUpdates);
        tvCheckUpdates = (TextView) findViewById(R.id.tvCheckUpdates);
        llServiceAgreement = (LinearLayout) findViewById(R.id.llServiceAgreement);
        llPrivacyPolicy = (LinearLayout) findViewById(R.id.llPrivacyPolicy);
        llAboutUs = (LinearLayout) findViewById(R.id.llAboutUs);
        tvRecordNumber = (TextView) findViewById(R.id.tvRecordNumber);

        // getPackageInfo can throw for an unknown package name. The exception is printed and
        // versionName keeps its earlier value.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        sdvArticlePhoto.setImageResource(R.mipmap.ic_launcher);
        tvAppName.setText(Utils.toString(getString(R.string.app_name)));
        tvAppVersion.setText(Utils.toString(versionName));

        // The divider and the evaluate row share one visibility flag, so both appear together or
        // both are gone.
        boolean showEvaluateLayout = CWStoreReviewFragment.showEvaluateLayout();
        vEvaluateTopLine.setVisibility(showEvaluateLayout ? View.VISIBLE : View.GONE);
        llEvaluate.setVisibility(showEvaluateLayout ? View.VISIBLE : View.GONE);

        setCheckUpdatesLayout();

        String appRecordNumber = Utils.toString(getString(R.string.app_record_number));
        // The record number is hidden when the resource string fails Utils.stringIsValid. The text
        // is still set either way.
        tvRecordNumber.setVisibility(!Utils.stringIsValid(appRecordNumber) ? View.GONE : View.VISIBLE);
        tvRecordNumber.setText(appRecordNumber);

        Utils.isFastDoubleClick(llEvaluate);
        llEvaluate.setOnClickListener(this);
        Utils.isFastDoubleClick(llCheckUpdates);
        llCheckUpdates.setOnClickListener(this);
        Utils.isFastDoubleClick(llServiceAgreement);
        llServiceAgreement.setOnClickListener(this);
        Utils.isFastDoubleClick(llPrivacyPolicy);
        llPrivacyPolicy.setOnClickListener(this);
        Utils.isFastDoubleClick(llAboutUs);
        llAboutUs.setOnClickListener(this);
        Utils.isFastDoubleClick(tvRecordNumber);
        tvRecordNumber.setOnClickListener(this);
    }

    private void setTitle() {
        // The header puts the app name into "关于%s", with "我们" passed to Utils.toString as the
        // alternative text. Only the header's bottom line is then hidden.
        new CWActivityHeaderHelper(context).initHeader(String.format("关于%s", Utils.toString(getString(R.string.app_name), "我们", true)), true);
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    /**
     * Fills the check-updates label and picks its colour. A "发现新版本" label appears only when
     * showing updates is allowed and the singleton reports an update. Otherwise the label falls
     * back to "当前版本" plus versionName, or stays empty when versionName is not valid.
     */
    private void setCheckUpdatesLayout() {
        boolean isShowUpdates = true;

        try {
            String useAppStoreStr = getString(R.string.use_app_store);
            boolean useAppStore = "1".equals(useAppStoreStr);
            long currentTime = System.currentTimeMillis();
            String appStoreDateStr = getString(R.string.app_store_date);
            // The parse uses the default locale and time zone. A missing or malformed date throws,
            // and the catch below then allows updates to show.
            long appStoreDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appStoreDateStr).getTime();
            // This is the same as !useAppStore || now >= appStoreDate. For example, with
            // use_app_store "1" and a store date one day ahead, updates are hidden and the label
            // shows the current version. Any other value of use_app_store always allows updates.
            if ((useAppStore && currentTime >= appStoreDate) || !useAppStore) {
                isShowUpdates = true;
            } else {
                isShowUpdates = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isShowUpdates = true;
        }

        boolean hasNewVersion = false;
        String versionDisStr = null;
        if (isShowUpdates) {
            // 获取最新版本
            AppUpdateInfo appUpdateInfo = UpgradeVersionUtils.getInstance().getAppUpdateInfo();
            // Reads whatever update info the singleton holds at the moment. getIsUpdate() == 1 is
            // the only value treated as a newer version.
            if (appUpdateInfo != null && appUpdateInfo.getIsUpdate() == 1) {
                hasNewVersion = true;
                versionDisStr = String.format("发现新版本 %s", Utils.toString(appUpdateInfo.getVersion()));
            }
        }

        // Reached when updates are hidden, when there is no update info, or when getIsUpdate() is
        // not 1.
        if (Utils.stringIsNullOrEmpty(versionDisStr) && Utils.stringIsValid(versionName)) {
            try {
                versionDisStr = String.format("当前版本 %s", versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvCheckUpdates.setText(Utils.toString(versionDisStr));

        // pri_color marks a found update; every other case uses the auxiliary text colour.
        tvCheckUpdates.setTextColor(ContextCompat.getColor(context, hasNewVersion ? R.color.pri_color : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
    }
}
