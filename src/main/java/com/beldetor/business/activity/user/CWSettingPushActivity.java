/*
 * Shows and edits the user's push notification settings. bindView sets the header, then initView
 * looks up views, fills labels from the system notification state and the account, and wires
 * listeners. getConfig then uses a remote JSON config to decide whether the guess-like section is
 * shown. Toggling that switch sends an update through CWUserInfoService, refreshes user info
 * through CWGetUserInfoDealer, and flips the switch back on error. The official-account row either
 * opens a mini program through the OpenSDK or asks the server to turn that push off, then reloads
 * the account to redraw the row.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserClosePushUpdateRequest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CWSettingPushActivity extends CWCommonBaseActivity {

    private TextView tvMainOnOff;
    private View vWXOfficialAccountOnOffTopLine; private LinearLayout llWXOfficialAccountOnOff; private TextView tvWXOfficialAccountOnOff;
    private TextView tvSystemOnOff;
    private TextView tvBidResultOnOff;
    private TextView tvBaoZhengJinOnOff;
    private TextView tvWeiBaoOnOff;

    private Switch switchGuessLikeOnOff;
    /**
     * Set only while the error path flips the switch back, so the change listener skips that
     * change and does not send a second update.
     */
    private boolean revertingGuessLike;
    private LinearLayout llGuessLikeOnOff;
    private TextView tvGuessLikeTitle;
    private TextView tvGuessLikeIntro;

    private CWUserInfoService service;

    /**
     * One request and sub-request pair is kept for the whole screen and refilled on each toggle,
     * not built anew per call.
     */
    private CWParamsRequest request = new CWParamsRequest<>();
    private CWUserClosePushUpdateRequest subRequest = new CWUserClosePushUpdateRequest();

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_setting_push;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onRestart() {
        // Runs when the screen comes back from being stopped, for example after the system
        // settings page opened from tvMainOnOff. The labels are read again so they follow any
        // change made there.
        super.onRestart();
        setOpenNotificationLayout();
    }


    @Override
    protected void bindView() {
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("消息通知", true);

        initView();
        // Must follow initView, because getConfig's result ends in setGuessLikeLayout, which needs
        // the views looked up there.
        getConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to the upgrade helper first. A 213 request that ends with
        // RESULT_OK is then passed on to this screen's caller, and the screen closes.
        UpgradeVersionUtils.getInstance().setActivity(this).onActivityResult(CWSettingPushActivity.this, requestCode, resultCode, intent);

        if (requestCode == 213 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initView() {
        service = ServiceUtils.getService(context, CWUserInfoService.class);
        tvMainOnOff = (TextView) findViewById(R.id.tvMainOnOff);
        vWXOfficialAccountOnOffTopLine = findViewById(R.id.vWXOfficialAccountOnOffTopLine);llWXOfficialAccountOnOff = (LinearLayout) findViewById(R.id.llWXOfficialAccountOnOff);tvWXOfficialAccountOnOff = (TextView) findViewById(R.id.tvWXOfficialAccountOnOff);
        tvSystemOnOff = (TextView) findViewById(R.id.tvSystemOnOff);
        tvBidResultOnOff = (TextView) findViewById(R.id.tvBidResultOnOff);
        tvBaoZhengJinOnOff = (TextView) findViewById(R.id.tvBaoZhengJinOnOff);
        tvWeiBaoOnOff = (TextView) findViewById(R.id.tvWeiBaoOnOff);

        switchGuessLikeOnOff = (Switch) findViewById(R.id.switchGuessLikeOnOff);
        tvGuessLikeTitle = (TextView) findViewById(R.id.tvGuessLikeTitle);
        llGuessLikeOnOff = (LinearLayout) findViewById(R.id.llGuessLikeOnOff);
        tvGuessLikeIntro = (TextView) findViewById(R.id.tvGuessLikeIntro);

        setOpenNotificationLayout();
        // The guess-like section starts hidden and only appears if getConfig later finds its flag
        // set to 1.
        setGuessLikeLayout(false);

        // A value of 0 means the push is not closed, so the switch is checked. A missing account
        // or dealer also counts as 0, which shows the switch as on.
        int isCloseCnxhPush = account == null || account.getDealer() == null ? 0 : account.getDealer().getIsCloseCnxhPush();
        // Set before the listener is attached, so this first value does not send an update.
        switchGuessLikeOnOff.setChecked(isCloseCnxhPush == 0);

        tvMainOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getApplicationInfo can throw if the package is not found, and startActivity
                    // can throw if no screen handles the action. Either case drops to the catch,
                    // which opens the app details page instead.
                    ApplicationInfo appInfo = SysApplication.getInstance().getPackageManager().getApplicationInfo(SysApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", SysApplication.getInstance().getPackageName());
                    // The uid is sent under both key pairs, so whichever set the settings screen
                    // reads, it gets the same package and uid.
                    intent.putExtra("android.provider.extra.CHANNEL_ID", appInfo.uid);
                    intent.putExtra("app_package", SysApplication.getInstance().getPackageName());
                    intent.putExtra("app_uid", appInfo.uid);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", SysApplication.getInstance().getPackageName(), null));
                    startActivity(intent);
                }
            }
        });

        setWxProgramOfLianMengPaiLayout();
        tvWXOfficialAccountOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消绑定微信小程序
                if (account.getWxPushStatus() == 2) {
                    closeWxProgramOfLianMengPai();
                } else {//微信小程序未绑定，去绑定
                    goWxProgramOfLianMengPai();
                }
            }
        });

        switchGuessLikeOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!revertingGuessLike)
                    updateUserDealerInfoUpdate(isChecked ? 0 : 1);
            }
        });
    }

    private void getConfig() {
        // The state stays 0 unless the manufacturer matches one of the listed names. In that case
        // the method returns before any network call and the section stays hidden.
        int state = 0;
        try {
            String manufacturer = Build.MANUFACTURER;
            if ("VIVO".equalsIgnoreCase(manufacturer)) state = 1;
            else if ("HUAWEI".equalsIgnoreCase(manufacturer)) state = 1;
            else if ("HONOR".equalsIgnoreCase(manufacturer)) state = 1;
        } catch (Exception ignored) {
        }

        if (state == 0)
            return;

        showProgressDialog();
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().get().url("https://config.example/config/config_lmp_a.json").build();
                    // The blocking call runs in doInBackground, off the main thread. A failed
                    // response closes its body and returns null, and any exception also leaves the
                    // result null.
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        result = response.body().string();
                    } else {
                        response.body().close();
                    }
                } catch (Exception ignored) {
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                dismissProgressDialog();
                // Any failure in parsing or lookup is swallowed and leaves enabled at 0. Example:
                // a matching device whose key reads 1 shows the section, while a missing key, a 0
                // or a null result hides it.
                int enabled = 0;
                try {
                    JSONObject config = (JSONObject) JSONObject.parse(result);
                    String manufacturer = Build.MANUFACTURER;
                    if ("VIVO".equalsIgnoreCase(manufacturer)) {
                        enabled = config.getIntValue("vstore_push");
                    } else if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
                        enabled = config.getIntValue("hwstore_push");
                    }
                } catch (Exception ignored) {
                }
                setGuessLikeLayout(enabled == 1);
            }
        }.execute();
    }

    private void setOpenNotificationLayout() {
        // The main label reads "已开启" or "去开启". The four category rows only mirror this one
        // system-wide switch and have no state of their own.
        boolean isOpen = Utils.isNotificationEnabled(SysApplication.getInstance());
        tvMainOnOff.setText(isOpen ? "已开启" : "去开启");
        String onoff = isOpen ? "已开启" : "关闭";
        tvSystemOnOff.setText(onoff);
        tvBidResultOnOff.setText(onoff);
        tvBaoZhengJinOnOff.setText(onoff);
        tvWeiBaoOnOff.setText(onoff);
    }

    private void setGuessLikeLayout(boolean isShow) {
        tvGuessLikeTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llGuessLikeOnOff.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvGuessLikeIntro.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void updateUserDealerInfoUpdate(final int isCloseCnxhPush) {
        showProgressDialog("设置中...");

        request.setParam(subRequest);
        // With no account the user ID is sent as 0.
        subRequest.setUserID(account != null ? account.getUserID() : 0);
        subRequest.setIsCloseCnxhPush(isCloseCnxhPush);
        service.updateUserClosePushUpdate(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                dismissProgressDialog();
                Utils.toast(context, Utils.toString(errorMessage));
                // The switch goes back to its state before the tap. Example: unchecking sends 1,
                // and on failure setChecked(1 != 0) checks it again. The flag stops this change
                // from calling the update once more.
                revertingGuessLike = true;
                switchGuessLikeOnOff.setChecked(isCloseCnxhPush != 0);
                revertingGuessLike = false;
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // With a null response the method returns here, without the user-info refresh and
                // without dismissing the progress dialog.
                if (responseInfo == null)
                    return;

                CWGetUserInfoDealer infoDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                    @Override
                    public void callback() {
                        dismissProgressDialog();
                    }
                });
                // The progress dialog is only dismissed once the refreshed user info has come
                // back.
                infoDealer.updateUserInfo();
            }
        });


    }


    /**
     * 设置：微信小程序绑定状态
     *
     */
    private void setWxProgramOfLianMengPaiLayout() {
        // The account is reloaded here, so the click handler and the other methods see the latest
        // push status.
        account = UserUtils.getCurrUser(context, true);

        // Status 0 hides the row and its top line. Status 2 reads "已开启", and any other non-zero
        // status reads "未开启".
        boolean show = account != null && account.getWxPushStatus() != 0;
        vWXOfficialAccountOnOffTopLine.setVisibility(show ? View.VISIBLE : View.GONE);
        llWXOfficialAccountOnOff.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            tvWXOfficialAccountOnOff.setText(account.getWxPushStatus() == 2 ? "已开启" : "未开启");
        }
    }

    /**
     * 去绑定微信小程序
     *
     */
    private void goWxProgramOfLianMengPai() {
        boolean goHome = UserUtils.doLoginProcess(context, CWLoginActivity.class);
        // Returns early when doLoginProcess returns false, without opening the mini program.
        if (!goHome)
            return;

        String appId = getResources().getString(R.string.weixin_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = Utils.toString(account.getWxPushMpID()); // 填小程序原始id
        req.path = Utils.toString(account.getWxPushMpUrl());   //拉起小程序页面的路径
        // The mini program's ID, path and edition all come from the account, and null strings pass
        // through Utils.toString.
        req.miniprogramType = account.getWxPushEdition();// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 取消绑定微信小程序
     *
     */
    private void closeWxProgramOfLianMengPai() {
        showProgressDialog();

        // On the error path the dialog is dismissed and a toast is shown.
        service.updateUserIsWxPush(new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                dismissProgressDialog();
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                CWGetUserInfoDealer infoDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                    @Override
                    public void callback() {
                        // Runs after the user info is refreshed, so the layout reloads the account
                        // and shows the new status before the toast and dismissing the dialog.
                        setWxProgramOfLianMengPaiLayout();
                        Utils.toast(context, "已关闭");
                        dismissProgressDialog();
                    }
                });
                infoDealer.updateUserInfo();
            }
        });
    }

}
