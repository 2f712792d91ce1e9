/*
 * A shared base activity for the app's screens, which layers common behaviour over
 * FragmentActivity. onCreate wires up the analytics setup, the login and upgrade helpers, a
 * kick-off receiver and, outside the welcome screen, a push-message receiver. Receivers registered
 * through registerNewReceiver or registerMessageReceiver go into broadcastReceiverList, and
 * onDestroy unregisters them through LocalBroadcastManager. The permission flow runs
 * reqPermissions, then the system prompt, onRequestPermissionsResult, a rationale dialog, the
 * settings screen and onActivityResult, and ends in the onReqPermissionsSuccess hook.
 * parseVinCode2 fills carBrand, carSeries, carModel and otherType before calling back, and
 * processJPush turns a push intent into an alert.
 */
package com.beldetor.business.activity.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.beldetor.library.view.permission.ReqPermissionFragment;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity{
	private Activity activity;
	protected ImmersionBar mImmersionBar;
	public LoadingDialog progressDialog;
	public BroadcastReceiver refreshReceiver;
	private LoginHelper loginHelper = new LoginHelper();
	public LocalBroadcastManager localBroadcastManager = null;
	/**
	 * Receivers that onDestroy unregisters one by one; registerNewReceiver adds each receiver only
	 * once, while registerMessageReceiver adds its receiver without checking.
	 */
	private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();

	/**
	 * Filled by parseVinCode2 from the server result. When otherType is 1, the brand, series and
	 * model get id 0 and keep only their names and year.
	 */
	protected CWCarBrand carBrand;
	protected CarSeries carSeries;
	protected CarModel carModel;
	protected int otherType = 0;//vin码解析结果类型：0-正常，1-异常
	protected String otherCarModel;//观察车型
	protected boolean carInfoIsCorrect = false;//是否确认过观察车型

	/**
	 * Registered in onCreate, then unregistered and set to null in onDestroy.
	 */
	private UpgradeHelper upgradeHelper = new UpgradeHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Obtained before super.onCreate so it is already set for anything that registers during
		// creation; the register and unregister methods also fetch it if it is null.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		super.onCreate(savedInstanceState);
		this.activity = this;

		// isInstance also matches subclasses of CWWelcomeActivity. Those screens skip the
		// push-message receiver but still get the kick-off receiver.
		boolean isWelcomeActivity = CWWelcomeActivity.class.isInstance(this);

		//在线上环境下，不管同意或拒绝《条框与协议》，当接受《条款与协议》时再进行初始化操作
		if(!getString(R.string.use_app_store).equals("1") || CWSharedPreferencesUtils.getBoolean(this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
			//友盟统计采集模式：自动采集页面
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
			//友盟统计设置统计crash后直接发送模式
			MobclickAgent.setCatchUncaughtExceptions(true);
		}

		// Paired with loginHelper.unregisterReceiver in onDestroy.
		loginHelper.registerReceiver(this);

		if (!isWelcomeActivity){
			registerMessageReceiver();
		}

		// Registered through registerNewReceiver, so the onDestroy loop unregisters it.
		registerKickOffReceiver();

		//初始化沉浸式状态栏
		initImmersionBar();

		//升级管理注册广播
		upgradeHelper.registerReceiver(this);
	}

	/**
	 * Called from onCreate after the receivers are registered; subclasses can override it to style
	 * the status bar another way.
	 */
	protected void initImmersionBar() {
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar
				.statusBarDarkFont(true)
				.statusBarDarkFont(true, 0.2f) //可选参数,修改状态栏颜色为指定深色,避免在android6.0不支持状态栏字符变色的情况,记得调用必须在上一句代码之后
				.statusBarColor(R.color.white)//可选参数,设置目标颜色
				.fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
				.init();  //必须调用方可应用以上所配置的参数
	}

	/**
	 * Acts only on ACTION_DOWN. The event is still passed to super whether or not the keyboard is
	 * hidden, so the tap still reaches its target view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The slide-in animation applies to every startActivity made on this activity, including the
	 * ones from processJPush and the notification alert.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.animator.anim_slide_from_right, R.animator.anim_slide_to_left);
	}

	/**
	 * The three-argument overload is the one overridden, so toSettingPermission's call also gets
	 * the slide animation.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(R.animator.anim_slide_from_right, R.animator.anim_slide_to_left);
	}

	/**
	 * Uses the reverse slide, so closing a screen mirrors the way it was opened.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.animator.anim_slide_from_left, R.animator.anim_slide_to_right);
	}

	/**
	 * Page tracking for analytics is gated on the same terms condition as in onCreate and onPause.
	 */
	protected void onResume() {
		super.onResume();

		//在线上环境下，不管同意或拒绝《条框与协议》，当接受《条款与协议》时再进行初始化操作
		if(!getString(R.string.use_app_store).equals("1") || CWSharedPreferencesUtils.getBoolean(this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		//在线上环境下，不管同意或拒绝《条框与协议》，当接受《条款与协议》时再进行初始化操作
		if(!getString(R.string.use_app_store).equals("1") || CWSharedPreferencesUtils.getBoolean(this, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// unregisterReceiver is overridden below, so refreshReceiver is removed from
		// LocalBroadcastManager, not from the Context.
		if (refreshReceiver != null)
			unregisterReceiver(refreshReceiver);

		//升级管理注销广播
		upgradeHelper.unregisterReceiver();
		upgradeHelper = null;

		// One unregister call per list entry. LocalBroadcastManager drops all of a receiver's
		// filters at once, so a receiver that registerNewReceiver registered with several actions
		// is still fully removed.
		if(Utils.listIsValid(broadcastReceiverList)){
			for (int i = 0; i < broadcastReceiverList.size(); i++) {
				unregisterReceiver(broadcastReceiverList.get(i));
			}
		}

		loginHelper.unregisterReceiver(this);

		// Closes any rationale dialog still showing and clears the reference.
		dismissRequestPermissionRationale();
	}


	//申请权限
	protected DialogFragment requestPermissionsDialog;
	private String requestPermissionRationale;//权限声明
	/**
	 * These three fields hold the last reqPermissions call and are read again by
	 * onRequestPermissionsResult and onActivityResult. The stored code is also the request code
	 * for the settings screen, which is how onActivityResult recognises the return.
	 */
	private String[] requestPermissions;
	private int requestPermissionRequestCode;
	/**
	 * Only one request is tracked at a time; a second call overwrites the stored permissions,
	 * rationale and code. Only still-denied permissions are requested, and if none are denied,
	 * success is reported at once with null grantResults. An exception here is logged and
	 * neither callback fires.
	 */
	protected void reqPermissions(String[] permissions, String permissionRationale, int requestCode){
		requestPermissions = permissions;
		requestPermissionRationale = permissionRationale;
		requestPermissionRequestCode = requestCode;

		try{
			//已经拒绝的权限
			List<String> refusePermissions = checkRefusePermissions(requestPermissions);

			// Only the still-denied subset is requested. For example, asking for camera and
			// storage with camera already granted requests storage alone.
			if(refusePermissions.size() > 0) {
				// 第二个参数是一个字符串数组，里面是在manifest中申请的权限
				// 第三个参数是请求码便于在onRequestPermissionsResult 方法中根据code进行判断
				ActivityCompat.requestPermissions(this, refusePermissions.toArray(new String[0]), requestPermissionRequestCode);
			}else{
				onReqPermissionsSuccess(requestPermissionRequestCode, requestPermissions, null);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * The check uses the permissions stored by the last reqPermissions call, not the arrays passed
	 * in, and it does not compare requestCode. If any permission is still denied, the rationale
	 * dialog replaces the success callback.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		try{
			List<String> refusePermissions = checkRefusePermissions(requestPermissions);
			if(refusePermissions.size() > 0){
				showRequestPermissionRationale(requestPermissionRationale);
			}else{
				onReqPermissionsSuccess(requestCode, permissions, grantResults);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Empty hook for subclasses. grantResults is null when nothing had to be asked, or when the
	 * grant came from the settings screen.
	 */
	protected void onReqPermissionsSuccess(int requestCode, String[] permissions, int[] grantResults){

	}

	//解释申请权限
	protected void showRequestPermissionRationale(String permissionRationale){
		// Closing any earlier dialog first keeps at most one rationale dialog on screen.
		dismissRequestPermissionRationale();

		requestPermissionsDialog = ReqPermissionFragment.newInstance(permissionRationale);
		((ReqPermissionFragment)requestPermissionsDialog).setListener(new ReqPermissionFragment.OnListener() {
			@Override
			public void onCancel() {
				// Declining the rationale closes the whole screen.
				BaseActivity.this.finish();
			}

			@Override
			public void onOk() {
				// Accepting opens the app's system settings page instead of prompting again.
				toSettingPermission();
			}
		});
		requestPermissionsDialog.show(getSupportFragmentManager(), "CusRequestPermissionFragment");
	}

	//跳转到APP权限设置页
	protected void toSettingPermission(){
		dismissRequestPermissionRationale();

		Uri packageURI = Uri.fromParts("package", getPackageName(), null);
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
		// Uses the stored permission code so that onActivityResult can match the return from
		// settings.
		startActivityForResult(intent, requestPermissionRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//从权限设置页返回
		if(requestCode == requestPermissionRequestCode){
			try{
				//已经拒绝的权限
				List<String> refusePermissions = checkRefusePermissions(requestPermissions);

				if(refusePermissions.size() <= 0){
					onReqPermissionsSuccess(requestCode, requestPermissions, null);
				}
			}catch (Exception ex){

			}
		}
	}

	//关闭申请权限，并重置dialog对象
	protected void dismissRequestPermissionRationale(){
		// Exceptions from dismiss are swallowed and the reference is cleared either way, so the
		// next show starts fresh.
		try{
			if(requestPermissionsDialog != null){
				requestPermissionsDialog.dismiss();
			}
		}catch (Exception ex){

		}
		requestPermissionsDialog = null;
	}

	//获取已经拒绝的权限
	public List<String> checkRefusePermissions(String[] requestPermissions){
		List<String> refusePermissions = new ArrayList<>();//已经拒绝的权限

		try{
			for(String permission : requestPermissions) {
				//已经允许该权限返回PackageManager.PERMISSION_GRANTED，否则返回PackageManager.PERMISSION_DENIED
				if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
					refusePermissions.add(permission);
				}
			}
		}catch (Exception ex){

		}

		return refusePermissions;
	}


	//注册本地广播，onDestroy时统一注销
	public void registerNewReceiver(BroadcastReceiver receiver, String[] ActionArray) {
		// Returns without registering for a null receiver or an empty action array.
		if(receiver == null || ActionArray.length <= 0)
			return;

		if(!broadcastReceiverList.contains(receiver))
			broadcastReceiverList.add(receiver);

		if(localBroadcastManager == null)
			localBroadcastManager = LocalBroadcastManager.getInstance(this);

		IntentFilter filter = new IntentFilter();
		for (String action: ActionArray) {
			filter.addAction(action);
		}
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	public void registerNewReceiver(BroadcastReceiver receiver, String Action){
		if(receiver == null || !Utils.stringIsValid(Action))
			return;

		if(!broadcastReceiverList.contains(receiver))
			broadcastReceiverList.add(receiver);

		if(localBroadcastManager == null)
			localBroadcastManager = LocalBroadcastManager.getInstance(this);

		//设置优先级
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(Action);
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	/**
	 * Overrides the Context broadcast so intents sent through this activity go to
	 * LocalBroadcastManager, where the receivers registered here listen.
	 */
	public void sendBroadcast(Intent intent){
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Overrides the Context method, so every unregister call on this activity, including those
	 * from onDestroy, targets LocalBroadcastManager.
	 */
	public void unregisterReceiver(BroadcastReceiver receiver) {
		if(localBroadcastManager == null)
			localBroadcastManager = LocalBroadcastManager.getInstance(this);

		localBroadcastManager.unregisterReceiver(receiver);
	}


	//被挤、踢下线
	public void registerKickOffReceiver(){
		BroadcastReceiver kickOffReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent == null)
					return;

				// Only the kick-off action triggers logout. The optional "kickoffText" extra is
				// passed to SysApplication.logout together with this activity.
				if ("com.beldetor.business.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
					String kickOffText = intent.getStringExtra("kickoffText");
					SysApplication.getInstance().logout(BaseActivity.this, kickOffText);
				}
			}
		};
		registerNewReceiver(kickOffReceiver, "com.beldetor.business.Intent_ACTION_KICK_OFF");
	}

	/**
	 * 判断当前触屏事件对应的焦点否在输入框内部（焦点在输入框内部，无需处理）
	 *
	 * @param v v
	 * @param event event
	 * @return boolean
	 */
	private boolean isHideInput(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch falls strictly
		// outside its window rectangle. For a field at left 0, top 100, sized 200x50 (right 200,
		// bottom 150), a tap at (100,120) keeps the keyboard, and a tap at (100,300) or exactly on
		// an edge hides it.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	/**
	 * 获取IMM对像并隐藏软件盘
	 *
	 * @param token token
	 */
	private void hideSoftInput(IBinder token) {
		// A null token is skipped. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
		// SHOW_FORCED.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	//解析车型
	public void parseVinCode2(final TextView vinCodeTv, final CommonInfoHelper.CommonCallback<VinCodeInfo>callBack, LoadingDialog progressDialog){
		// The input is trimmed and upper-cased before any check, so lower-case entry and stray
		// spaces are accepted.
		String vinCodeStr = vinCodeTv.getText().toString().trim().toUpperCase();
		if("".equals(vinCodeStr)) {
			Utils.toast(this, "亲，VIN码不能为空哦~ ");
			return;
		}

		if(!ValueConst.vincodePattern.matcher(vinCodeStr).matches()) {
			Utils.toast(this, "亲，VIN码格式不对哦~ ");
			return;
		}

		CWCommonService cwCommonService = ServiceUtils.getService(this, CWCommonService.class);
		// This is the dialog passed in, which shadows the progressDialog field; it is optional and
		// is dismissed in onFinish.
		if(progressDialog != null)
			progressDialog.show();

		VinCodeRequest vinCodeRequest = new VinCodeRequest();
		vinCodeRequest.setVin(vinCodeStr);
		vinCodeRequest.setIp(DeviceUtils.getLocalHostIp(BaseActivity.this));
		cwCommonService.getResolveChepMaintenanceVIN(vinCodeRequest, new BussinessCallBack<VinCodeInfo>() {

			@Override
			public void onBussinessException(int errorCode, String errorMsg) {
				Utils.toast(BaseActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<VinCodeInfo> objectResponseInfo) {
				// Under fastjson's default of skipping nulls, a result whose fields are all null
				// serialises to "{}" and counts as a failed parse.
				if(objectResponseInfo.result != null && !"{}".equals(JSON.toJSONString(objectResponseInfo.result))){
					// With a null callBack, no car fields are updated, but the success toast still
					// shows.
					if (callBack != null) {
						// A non-numeric modelID gives otherType 1. "0" also gives 1, while "123"
						// gives 0.
						if(Utils.isNumeric(objectResponseInfo.result.getModelID())){
							final int modelID = Integer.parseInt(objectResponseInfo.result.getModelID());
							otherType = modelID <= 0 ? 1 : 0;
						}else{
							otherType = 1;
						}

						if (otherType == 1) {
							carBrand = new CWCarBrand(0, objectResponseInfo.result.getBrandName());
							carSeries = new CarSeries(0, objectResponseInfo.result.getCarSession(),
									objectResponseInfo.result.getCatalogID());
							carModel = new CarModel(0, objectResponseInfo.result.getModelName(),
									Utils.toNumeric(objectResponseInfo.result.getYear()));
						} else {
							carBrand = new CWCarBrand(Utils.toNumeric(objectResponseInfo.result.getBrandID()),
									objectResponseInfo.result.getBrandName());
							carSeries = new CarSeries(Utils.toNumeric(objectResponseInfo.result.getSeriesID()),
									objectResponseInfo.result.getCarSession(), objectResponseInfo.result.getCatalogID());
							carModel = new CarModel(Utils.toNumeric(objectResponseInfo.result.getModelID()),
									objectResponseInfo.result.getModelName(), Utils.toNumeric(objectResponseInfo.result.getYear()));
						}

						// The car fields are set before this call, so the callback can read them;
						// it gets a new ResponseInfo wrapping the same result.
						callBack.report(new ResponseInfo<VinCodeInfo>(null, objectResponseInfo.result, false));
					}

					Utils.toast(BaseActivity.this, "解析成功");
				}else{
					Utils.toast(BaseActivity.this, "解析失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(progressDialog != null)
					progressDialog.dismiss();
			}
		});

	}

	//极光推送
	public void processJPush(final Intent intent){
		//获取JPush显示在通知栏的信息（标题、内容）
		String title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		String alertStr = intent.getStringExtra("cn.jpush.android.ALERT");
		String actionExtra = intent.getStringExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

		// A parse failure is caught and leaves jPushMessage null, which sends the alert down the
		// notification-page branch.
		JPushMessage jPushMessage = null;
		try {
			jPushMessage = JSON.parseObject(actionExtra, JPushMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String tip = jPushMessage != null ? jPushMessage.getMsg() : null;

		//fb为1时不处理
		if (jPushMessage != null && jPushMessage.getFb() != null && jPushMessage.getFb() == 1) {
			return;
		}

		// The text is chosen in this order: the payload msg, the alert, the title, then tip. For
		// example, an empty msg with a non-empty alert shows the alert.
		String message = "";
		if (jPushMessage != null && Utils.stringIsValid(jPushMessage.getMsg())) {
			message = jPushMessage.getMsg();
		} else if (Utils.stringIsValid(alertStr)) {
			message = alertStr;
		} else if(Utils.stringIsValid(title)){
			message = title;
		} else {
			message = tip;
		}
		// With nothing to show, no alert appears.
		if (Utils.stringIsNullOrEmpty(message)) {
			return;
		}

		//带fb的消息点击后按推送内容跳转，否则跳转到消息通知页
		if (jPushMessage != null && jPushMessage.getFb() != null) {
			// Reached when fb is present and not 1. OK resolves the raw actionExtra into a target
			// intent, starts it on the UI thread and ignores a null result; cancel does nothing.
			Utils.fullJPushMsgAlert(BaseActivity.this, Utils.toString(message), new Utils.AlertFullCallback() {
				@Override
				public void okAlert() {
					PushIntentUtil.initUPushMessage(BaseActivity.this, actionExtra, new PushIntentUtil.CallBack() {

						@Override
						public void onResult(Intent tmpIntent) {
							BaseActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(tmpIntent != null){
										//通过intent转到对应页
										startActivity(tmpIntent);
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
			// Without fb, OK opens the notification list and cancel does nothing.
			Utils.fullJPushMsgAlert(BaseActivity.this, Utils.toString(message), new Utils.AlertFullCallback() {
				@Override
				public void okAlert() {
					startActivity(new Intent(BaseActivity.this, CWNotificationActivity.class));
				}

				@Override
				public void cancelAlert() {
				}
			});
		}

	}



	//for receive customer msg from jpush server
	public MessageReceiver mMessageReceiver;

	/**
	 * Each call creates a new receiver and adds it to the list; onCreate calls it once, for
	 * screens other than the welcome screen.
	 */
	public void registerMessageReceiver() {
		if(localBroadcastManager == null)
			localBroadcastManager = LocalBroadcastManager.getInstance(this);

		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.beldetor.push.MESSAGE_RECEIVED_ACTION");
		localBroadcastManager.registerReceiver(mMessageReceiver, filter);

		broadcastReceiverList.add(mMessageReceiver);
	}

	/**
	 * Every open screen registers its own copy, so the check on the top activity's class lets only
	 * the screen on top, while in the foreground, show the push alert.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			//只有在当前页、前台才处理消息
			if(((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName().equals(getComponentName().getClassName())){
				if (intent == null) {
					return;
				} else if ("com.beldetor.push.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {// 消息通知
					if(Utils.isForeground(BaseActivity.this))//只有在前台才处理消息
						processJPush(intent);
				}
			}
		}
	}

}
