/*
 * Base activity that hooks every screen into shared app behavior. In onCreate it turns on
 * analytics unless an app-store build has not yet recorded that the user accepted the welcome
 * terms. It also registers the login, kick-off and upgrade receivers, plus a local push-message
 * receiver on every screen except the welcome screen. A touch outside the focused EditText hides
 * the soft keyboard, and every start and finish plays slide animations. Push broadcasts go through
 * MessageReceiver into processJPush, which shows an alert and navigates. parseVinCode2 checks a
 * VIN, asks the common service to resolve it and stores the brand, series and model in protected
 * fields for subclasses.
 */
package com.beldetor.business.activity.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.upgrade.UpgradeHelper;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.VinCodeInfo;
import com.beldetor.business.entity.common.VinCodeRequest;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.LoginHelper;
import com.beldetor.business.util.jpush.JPushMessage;
import com.beldetor.business.util.jpush.PushIntentUtil;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.base.BaseActivity;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

public class CWBaseActivity extends BaseActivity {
    private Activity activity;
    public MessageReceiver mMessageReceiver;
    public BroadcastReceiver refreshReceiver;

    /**
     * When true, dispatchTouchEvent hides the keyboard on a touch-down outside the focused
     * EditText; subclasses switch this off through setAutoHiddenKeyboard.
     */
    private boolean autoHiddenKeyboard = true;

    /**
     * Not assigned in this class; CWCommonBaseActivity creates it in onCreate, so screens that
     * extend this class directly see null here.
     */
    public LoadingDialog progressDialog;

    /**
     * 登录
     **/
    private LoginHelper loginHelper = new LoginHelper();

    private UpgradeHelper upgradeHelper = new UpgradeHelper();

    /**
     * 标准车型
     **/
    protected CWCarBrand carBrand;
    protected CarSeries carSeries;
    protected CarModel carModel;
    /**
     * 非标准车型
     **/
    protected String otherCarModel;
    /**
     * Set by parseVinCode2: 1 when the resolved model ID is non-numeric or not above 0
     * (non-standard model, stored IDs zeroed), 0 when it is a positive number.
     */
    protected int otherType = 0;

    protected boolean carInfoIsCorrect = false;//车辆信息是否完整


    protected void setAutoHiddenKeyboard(boolean autoHiddenKeyboard) {
        this.autoHiddenKeyboard = autoHiddenKeyboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        boolean isWelcomeActivity = this instanceof CWWelcomeActivity;

        // Analytics stays off only when use_app_store is "1" and the welcome terms have not been
        // agreed to; a non-store build or accepted terms enables page collection and crash
        // capture. onResume and onPause repeat the same condition.
        if (!(getString(R.string.use_app_store).equals("1") && !CWSharedPreferencesUtils.getBoolean(this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS"))) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);// 页面自动收集
            MobclickAgent.setCatchUncaughtExceptions(true);
        }

        loginHelper.registerReceiver(this);

        // The welcome screen gets no push receiver, so push alerts never appear over it.
        if (!isWelcomeActivity) {
            registerMessageReceiver();//注册JPush相关Receiver
        }
        registerKickOffReceiver();

        upgradeHelper.registerReceiver(this);   //注册更新的handler
    }

    /**
     * 监听并隐藏键盘
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so moving a finger that started inside the field does not
        // hide the keyboard; the event always goes on to super so the tapped view still gets it.
        if (autoHiddenKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /*******自定义Activity动画效果******/
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after the start so the new screen slides in from the right while this one
        // slides out to the left; finish uses the mirrored pair.
        overridePendingTransition(R.animator.anim_slide_from_right, R.animator.anim_slide_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity's two-argument startActivityForResult delegates to this overload, so
        // intentActivity in subclasses also gets the slide.
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.animator.anim_slide_from_right, R.animator.anim_slide_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.anim_slide_from_left, R.animator.anim_slide_to_right);
    }


    /**
     * 让View向下移动一个statusBar高度，避免沉浸式界面影响顶部Header布局
     *
     * @param headerView : header布局
     **/
    protected void keepHeaderBelowStatusBar(View headerView) {
        // 记录XML里设置的 marginTop
        int originalTopMargin = ((ViewGroup.MarginLayoutParams) headerView.getLayoutParams()).topMargin;

        // originalTopMargin is captured once, outside the listener, so every inset pass compares
        // against the XML margin and not against a margin already raised by an earlier pass.
        ViewCompat.setOnApplyWindowInsetsListener(headerView, (view, insets) -> {
            // 取 "状态栏高度" 和 "原marginTop" 的最大值
            int insetTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            // Example: an XML margin of 8px with a 24px status bar gives 24; with a 0px status bar
            // the margin stays 8.
            int newTopMargin = Math.max(originalTopMargin, insetTop);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Reassigning only on change avoids calling setLayoutParams, which requests a new
            // layout, on every inset dispatch.
            if (params.topMargin != newTopMargin) {
                params.topMargin = newTopMargin;
                view.setLayoutParams(params);
            }
            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });

        // 触发系统下发窗口插边通知
        ViewCompat.requestApplyInsets(headerView);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (!(getString(R.string.use_app_store).equals("1") && !CWSharedPreferencesUtils.getBoolean(this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS"))) {

            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!(getString(R.string.use_app_store).equals("1") && !CWSharedPreferencesUtils.getBoolean(this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS"))) {

            MobclickAgent.onPause(this);          // 需与onResume成对出现
        }
    }


    @Override
    protected void onDestroy() {
        // Only unregistered when a subclass has assigned and registered it; this class never
        // registers refreshReceiver.
        if (null != refreshReceiver) {
            unregisterReceiver(refreshReceiver);
        }

        upgradeHelper.unregisterReceiver();
        upgradeHelper = null;

        loginHelper.unregisterReceiver(this);

        super.onDestroy();
    }

    /**
     * On the kick-off action, logs the user out through SysApplication with the kickoffText extra,
     * which may be null if the sender left it out.
     */
    public void registerKickOffReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == intent) {
                    return;
                }
                String action = intent.getAction();
                if ("com.beldetor.business.Intent_ACTION_KICK_OFF".equals(action)) {
                    String kickOffText = intent.getStringExtra("kickoffText");
                    SysApplication.getInstance().logout(CWBaseActivity.this, kickOffText);
                }
            }
        };

        registerNewReceiver(receiver, "com.beldetor.business.Intent_ACTION_KICK_OFF");
    }

    /**
     * 解析VIN码
     */
    public void parseVinCode2(TextView tvVinCode, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack, LoadingDialog progressDialog) {
        // Trimmed and upper-cased before validation and sending, so lower-case input passes if its
        // upper-case form matches vincodePattern.
        String vinCode = tvVinCode.getText().toString().trim().toUpperCase();
        // Empty or malformed input returns after a toast, before any request is made or the dialog
        // is shown.
        if ("".equals(vinCode)) {
            Utils.toast(this, "亲，VIN码不能为空哦~ ");
            return;
        }
        if (!ValueConst.vincodePattern.matcher(vinCode).matches()) {
            Utils.toast(this, "亲，VIN码格式不对哦~ ");
            return;
        }

        CWCommonService commonService = ServiceUtils.getService(this, CWCommonService.class);
        // This parameter shadows the progressDialog field and may be null; onFinish dismisses the
        // same instance.
        if (progressDialog != null) {
            progressDialog.show();
        }

        VinCodeRequest condition = new VinCodeRequest();
        condition.setVin(vinCode);
        condition.setIp(DeviceUtils.getLocalHostIp(this));

        commonService.getResolveChepMaintenanceVIN(condition, new BussinessCallBack<VinCodeInfo>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(CWBaseActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<VinCodeInfo> responseInfo) {
                // A null result, or one that serializes to an empty JSON object, counts as a
                // failed lookup: the callback is not called and the car fields keep their earlier
                // values.
                if (responseInfo.result == null || "{}".equals(JSON.toJSONString(responseInfo.result))) {
                    Utils.toast(CWBaseActivity.this, "解析失败");
                } else {
                    // The car fields are updated only when a callback was given; without one the
                    // user still sees the success toast but nothing is stored.
                    if (callBack != null) {
                        //解析非标准车型
                        if (Utils.isNumeric(responseInfo.result.getModelID())) {
                            int intModelID = Integer.parseInt(responseInfo.result.getModelID());
                            otherType = intModelID <= 0 ? 1 : 0;
                        } else {
                            otherType = 1;
                        }
                        if (otherType == 1) {
                            carBrand = new CWCarBrand(0, responseInfo.result.getBrandName());
                            carSeries = new CarSeries(0, responseInfo.result.getCarSession(), responseInfo.result.getCatalogID());
                            carModel = new CarModel(0, responseInfo.result.getModelName(), Utils.toNumeric(responseInfo.result.getYear()));
                        } else {
                            carBrand = new CWCarBrand(Utils.toNumeric(responseInfo.result.getBrandID()), responseInfo.result.getBrandName());
                            carSeries = new CarSeries(Utils.toNumeric(responseInfo.result.getSeriesID()), responseInfo.result.getCarSession(), responseInfo.result.getCatalogID());
                            carModel = new CarModel(Utils.toNumeric(responseInfo.result.getModelID()), responseInfo.result.getModelName(), Utils.toNumeric(responseInfo.result.getYear()));
                        }

                        // The callback gets a new ResponseInfo wrapping the same result object,
                        // and it runs after the fields are set, so it can read carBrand, carSeries
                        // and carModel.
                        callBack.report(new ResponseInfo<>(null, responseInfo.result, false));
                    }

                    Utils.toast(CWBaseActivity.this, "解析成功");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * 判断是否需要隐藏键盘
     **/
    private boolean isHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lands outside its
        // window rectangle; because the comparisons are strict, edges count as outside. Example: a
        // field at left 100, top 200, 300 wide and 50 high spans 100–400 by 200–250, so a touch at
        // (150, 260) hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     **/
    private void hideSoftInput(IBinder token) {
        // Skipped when the view has no window token, for example when it is not attached.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Turns a push intent into a full-screen alert. The extra payload is parsed into JPushMessage;
     * if parsing fails it stays null and the intent's own title and alert fields are used. A
     * message whose fb equals 1 is dropped without an alert.
     */
    public void processJPush(Intent intent) {
        String title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        final String alert = intent.getStringExtra("cn.jpush.android.ALERT");//消息内容
        final String extra = intent.getStringExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        JPushMessage jPushMessage = null;

        try {
            jPushMessage = JSON.parseObject(extra, JPushMessage.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String msg = jPushMessage != null ? jPushMessage.getMsg() : null;

        if (jPushMessage != null && jPushMessage.getFb() != null && jPushMessage.getFb().equals(1)) {
            return;
        }

        // The text is chosen in this order: the payload msg, then the alert content, then the
        // existing notification title (the empty branch keeps it), then msg. Example: an empty msg
        // with alert "Order shipped" shows "Order shipped".
        if (jPushMessage != null && Utils.stringIsValid(jPushMessage.getMsg())) {
            title = jPushMessage.getMsg();
        } else if (Utils.stringIsValid(alert)) {
            title = alert;
        } else if (Utils.stringIsValid(title)) {
        } else {
            title = msg;
        }
        // With no usable text, nothing is shown.
        if (Utils.stringIsNullOrEmpty(title)) {
            return;
        }
        String message = Utils.toString(title);
        // Any fb value other than 1 (1 was filtered out above) makes OK open the intent built by
        // PushIntentUtil; without fb, OK opens the notification list. Cancel does nothing on
        // either path.
        if (jPushMessage != null && jPushMessage.getFb() != null) {
            Utils.fullJPushMsgAlert(this, message, new Utils.AlertFullCallback() {

                @Override
                public void okAlert() {
                    PushIntentUtil.initUPushMessage(CWBaseActivity.this, extra, new PushIntentUtil.CallBack() {
                        @Override
                        public void onResult(Intent result) {
                            // Posted to the UI thread because the callback's thread is not fixed
                            // by this code; the live room is left even when result is null, and
                            // then no screen opens.
                            CWBaseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CWLiveUtils.INSTANCE.leaveLiveRoom();
                                    if (result != null) {
                                        startActivity(result);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void cancelAlert() {

                }
            });
        } else {
            Utils.fullJPushMsgAlert(this, message, new Utils.AlertFullCallback() {

                @Override
                public void okAlert() {
                    Intent intent_new = new Intent(CWBaseActivity.this, CWNotificationActivity.class);
                    startActivity(intent_new);
                }

                @Override
                public void cancelAlert() {

                }
            });
        }
    }

    /**
     * Registers through the local broadcast manager, so only broadcasts sent inside this app reach
     * it; the manager is created lazily if the base class has none yet. The receiver is also added
     * to broadcastReceiverList, and onDestroy here does not unregister it directly.
     */
    public void registerMessageReceiver() {

        if (null == localBroadcastManager) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.beldetor.push.MESSAGE_RECEIVED_ACTION");
        localBroadcastManager.registerReceiver(mMessageReceiver, filter);

        broadcastReceiverList.add(mMessageReceiver);
    }

    /**
     * Each non-welcome CWBaseActivity registers its own instance, so one broadcast can reach
     * several screens; the top-task check lets only the class on top of the task handle it.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Any failure while reading the running task, such as an empty list, drops the
                // message.
                ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
                String className = info.topActivity.getClassName(); // 完整类名

                if (!className.equals(getComponentName().getClassName())) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            if (null != intent && "com.beldetor.push.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // A second gate: processJPush runs only when Utils.isForeground reports this
                // activity's app in the foreground.
                if (Utils.isForeground(CWBaseActivity.this)) {

                    processJPush(intent);
                }
            }
        }
    }

}
