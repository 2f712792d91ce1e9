/*
 * Drives the account settings screen. initData looks up the views, shows or hides rows based on
 * the customization check and the use_app_store resource, and registers this activity as the click
 * listener. bindView then fills in the masked mobile number, the notification state, the update
 * status and the cache size, and onRestart refreshes all but the cache size. onClick sends each
 * row to a web page, another settings screen, the upgrade helper, cache clearing, the network
 * check screen or logout. Logout, a confirmed password change and account cancellation each finish
 * with setResult(RESULT_OK), and isExitAccount blocks the back key while logout is pending.
 */
package com.beldetor.business.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserCancelRequest;
import com.beldetor.business.dto.user.CWUserDealerSetUpUpdateRquest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.beldetor.library.util.upgrade.entity.AppUpdateInfo;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.net.diagnostics.activity.NDNetCheckActivity;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置
 */
public class CWSettingActivity extends CWCommonBaseActivity implements View.OnClickListener {

	private CWUserInfoService cwUserInfoService;
	/**
	 * Reused across calls by updateUserDealerSetUpUpdate; each call overwrites the user ID and
	 * flag before sending.
	 */
	private CWUserDealerSetUpUpdateRquest subRequest;
	private CWParamsRequest request;
	private HtmlModel htmlModel;
	private AuctionHtmlModel auctionHtmlModel;
	/**
	 * Formatted cache size written by getCacheSize and read right after it into tvClearCache.
	 */
	private String cacheData;

	private TextView tvMoblie, tvVersionHistory, tvSettingPush;
	private LinearLayout llSettingPersonal, llAccountOff;
	private View layoutSettingPersonalSplit;
	private TextView tvClearCache;
	private TextView tvVersionCheck;
	private TextView tvNetworkDetection;

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_setting;
	}

	@Override
	protected void initData() {
		// Same service instance serves both account-cancellation calls and the information-setting
		// update.
		cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
		htmlModel = new HtmlModel(this);
		auctionHtmlModel = new AuctionHtmlModel(this);

		tvMoblie = (TextView) findViewById(R.id.tvMoblie);
		tvVersionHistory = findViewById(R.id.tvVersionHistory);
		tvSettingPush = findViewById(R.id.tvSettingPush);
		llSettingPersonal = findViewById(R.id.llSettingPersonal);
		layoutSettingPersonalSplit = findViewById(R.id.layoutSettingPersonalSplit);
		llAccountOff = findViewById(R.id.llAccountOff);
		tvClearCache = findViewById(R.id.tvClearCache);
		tvNetworkDetection = findViewById(R.id.tvNetworkDetection);
		tvVersionCheck = findViewById(R.id.tvVersionCheck);

		//光汇
		if(CustomizedConfigHelp.isGuangHuiCustomization(this)) {
			findViewById(R.id.llHelp).setVisibility(View.GONE);
			llAccountOff.setVisibility(View.GONE);
		} else {
			findViewById(R.id.llHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.llHelp).setOnClickListener(this);

			llAccountOff.setVisibility(View.VISIBLE);
			llAccountOff.setOnClickListener(this);
		}

		//仅应用商店版本显示
		findViewById(R.id.llRegistrationInformation).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.viewRegistrationInformationLine).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);

		findViewById(R.id.llPrivacyPolicy).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.viewPrivacyPolicyLine).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);

		findViewById(R.id.llUpdateAccountPassword).setOnClickListener(this);
		findViewById(R.id.llUpdateMoblie).setOnClickListener(this);
		findViewById(R.id.llSettingPush).setOnClickListener(this);
		llSettingPersonal.setOnClickListener(this);
		findViewById(R.id.llExit).setOnClickListener(this);
		findViewById(R.id.llRegistrationInformation).setOnClickListener(this);
		findViewById(R.id.llPrivacyPolicy).setOnClickListener(this);
		findViewById(R.id.llAbout).setOnClickListener(this);
		findViewById(R.id.llVersionCheck).setOnClickListener(this);
		findViewById(R.id.llVersionHistory).setOnClickListener(this);//版本历史
		findViewById(R.id.llClearCache).setOnClickListener(this);//清空缓存
		findViewById(R.id.llNetworkDetection).setOnClickListener(this);//网络检测

		// getConfig hides the personal-settings row at once and may reveal it later from an
		// asynchronous request.
		getConfig();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setUserMobileLayout();
		setOpenNotificationLayout();
		setVersionCheckLayout();
	}

	@Override
	public void onBackPressed() {
		// True from the logout confirmation until the delayed finish or a failed logout, so back
		// cannot close the screen mid-logout.
		if (isExitAccount) {
			Utils.toast(this, "正在退出，请稍后操作！");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void bindView() {
		new CWActivityHeaderHelper(this).initHeader("设置", true);
		tvVersionHistory.setText("V" + DeviceUtils.getCurrVersionName(this.context));
		
		setUserMobileLayout();
		setOpenNotificationLayout();
		setVersionCheckLayout();
		// Must run before the next line, since it is what fills cacheData.
		getCacheSize();
		tvClearCache.setText(cacheData);
	}

	private boolean isExitAccount = false;

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// 关于
		if (id == R.id.llAbout) {
			String url = auctionHtmlModel.aboutUS();
			Intent intent = new Intent(this, CWCommonWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
		// 隐私政策
		else if (id == R.id.llPrivacyPolicy) {
			String url = auctionHtmlModel.privacyPolicy();
			Intent intent = new Intent(this, CWCommonWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
		// 注册信息
		else if (id == R.id.llRegistrationInformation) {
			// Unlike the other web pages, this URL is built from the groupID resource and launched
			// through intentActivity with a Bundle.
			String url = auctionHtmlModel.registrationpolicy(getString(R.string.groupID));
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intentActivity(CWCommonWebActivity.class, bundle);
		}
		// 帮助
		else if (id == R.id.llHelp) {
			String url = auctionHtmlModel.help();
			Intent intent = new Intent(this, CWCommonWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
		// 修改密码（请求码 213）
		else if (id == R.id.llUpdateAccountPassword) {
			Intent intent = new Intent(context, CWUpdatePasswordActivity.class);
			// Request code 213 is matched in onActivityResult to close this screen after a
			// successful password change.
			startActivityForResult(intent, 213);
		}
		// 修改手机号
		else if (id == R.id.llUpdateMoblie) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			intentActivity(CWUpdateMobleActivity.class, bundle);
		}
		// 消息推送设置
		else if (id == R.id.llSettingPush) {
			startActivity(new Intent(context, CWSettingPushActivity.class));
		}
		// 个人化设置
		else if (id == R.id.llSettingPersonal) {
			startActivity(new Intent(context, CWSettingPersonalActivity.class));
		}
		// 注销用户
		else if (id == R.id.llAccountOff) {
			confirmCancelUser();
		}
		// 版本历史
		else if (id == R.id.llVersionHistory) {
			
		}
		// 检查新版本
		else if (id == R.id.llVersionCheck) {
			// The upgrade helper is bound to this activity, and its results come back through
			// onActivityResult.
			UpgradeVersionUtils.getInstance().setActivity(this).checkVersionOfBeldetor(true);
		}
		// Android系统中应用设置的管理界面：
		else if (id == R.id.llRemind) {
			Uri packageURI = Uri.parse("package:" + getPackageName());
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
			startActivity(intent);
		}
		// 清除缓存
		else if (id == R.id.llClearCache) {
			// The label is recomputed only when clearing reports success; otherwise the old size
			// and no toast remain.
			if (Utils.clearAllCache(this)) {
				Utils.toast(this, "缓存已清空");
				getCacheSize();
				tvClearCache.setText(cacheData);
			}
		}
		// 网络检测
		else if (id == R.id.llNetworkDetection) {
			// Stays empty when there is no account or dealer; any exception while building the
			// extras skips opening the check screen.
			String testNetCheckUserName = "";
			try {
				if (account != null && account.getDealer() != null) {
					testNetCheckUserName = Utils.toString(account.getDealer().getDealerName());
				}

				//域名
				String testNetCheckDomain = getString(Utils.isUatApp(context) ? R.string.host_uat : R.string.host);
				//静态页
				String testNetCheckStaticPage = new AuctionHtmlModel(context).checkNetwork();

				// The same static page URL is passed both as the static page and as the static
				// resource to test.
				startActivity(new Intent(context, NDNetCheckActivity.class)
						.putExtra("testNetCheckUserName", testNetCheckUserName)
						.putExtra("testNetCheckIP", (String) null)//设置IP不显示IP解析
						.putExtra("testNetCheckDomain", testNetCheckDomain)
						.putExtra("testNetCheckStaticPage", testNetCheckStaticPage)
						.putExtra("testNetCheckStaticResource", testNetCheckStaticPage));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 退出
		else if (id == R.id.llExit) {
			// Reset before the dialog so a cancel or dismiss leaves back navigation usable.
			isExitAccount = false;
			Utils.fullAlert(this, "确认退出当前帐号？", new Utils.AlertFullCallback() {

				@Override
				public void okAlert() {
					isExitAccount = true;
					progressDialog.setMessage("正在退出！");
					progressDialog.show();
					// On success the flag stays true for 1000 ms until the posted runnable clears
					// it and finishes; on failure the dialog closes and the flag is cleared
					// immediately.
					if (UserHelper.logout(CWSettingActivity.this)) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								isExitAccount = false;
								setResult(RESULT_OK);
								CWSettingActivity.this.finish();
							}
						}, 1000);
					} else {
						progressDialog.dismiss();
						isExitAccount = false;
					}
				}

				@Override
				public void cancelAlert() {
					CWSettingActivity.this.isExitAccount = false;
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the upgrade helper, whatever its request code, before the
		// password check below.
		UpgradeVersionUtils.getInstance().setActivity(this).onActivityResult(this, requestCode, resultCode, data);
		//修改密码成功，退出登录
		if (requestCode == 213 && RESULT_OK == resultCode) {
			setResult(RESULT_OK);
			CWSettingActivity.this.finish();
		}
	}

	private void getConfig() {
		// Hidden by default; only the asynchronous branch below can make the row and its divider
		// visible.
		llSettingPersonal.setVisibility(View.GONE);
		layoutSettingPersonalSplit.setVisibility(View.GONE);

		boolean isHuawei = false;
		try {
			isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
		} catch (Exception e) {
		}

		// Only devices whose Build.MANUFACTURER equals the constant above, ignoring case, fetch
		// the remote config; all others keep the row hidden with no request.
		if (!isHuawei) return;

		showProgressDialog();
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... strings) {
				// Stays null on a non-2xx response or any exception, which onPostExecute treats as
				// "keep hidden".
				String result = null;
				try {
					OkHttpClient client = new OkHttpClient();
					Request request = new Request.Builder().get().url("https://package.example/config/config_lmp_a.json").build();
					Response response = client.newCall(request).execute();
					if (response.isSuccessful()) {
						result = response.body().string();
					}
					response.close();
				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPostExecute(String tmp) {
				dismissProgressDialog();
				// True only when the JSON field hwstore_push equals 1; a null body or unparsable
				// JSON throws inside the try and leaves it false.
				boolean hwstore_push = false;
				try {
					JSONObject jsonObject = (JSONObject) JSONObject.parse(tmp);
					if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
						hwstore_push = jsonObject.getIntValue("hwstore_push") == 1;
					}
				} catch (Exception e) {
				}

				llSettingPersonal.setVisibility(hwstore_push ? View.VISIBLE : View.GONE);
				layoutSettingPersonalSplit.setVisibility(!hwstore_push ? View.GONE : View.VISIBLE);
			}

		}.execute();
	}

	/**
	 * 手机号
	 */
	private void setUserMobileLayout() {
		String strMobile = "";
		if (account != null) {
			strMobile = Utils.toString(account.getMobile());
		}

		// 隐藏折叠手机号
		if (Utils.stringIsValid(strMobile)) {
			try {
				// Keeps everything before the last 8 characters and the last 4, replacing the 4 in
				// between: "13812345678" becomes "138****5678"; a string shorter than 8 throws and
				// the unmasked number is shown.
				int cutIndex = 4;
				strMobile = strMobile.substring(0, strMobile.length() - cutIndex * 2) + "****" + strMobile.substring(strMobile.length() - cutIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tvMoblie.setText(strMobile);
	}

	/**
	 * 消息通知
	 */
	private void setOpenNotificationLayout() {
		tvSettingPush.setText(Utils.isNotificationEnabled(SysApplication.getInstance()) ? "已开启" : "去开启");
	}

	/**
	 * 版本更新
	 */
	private void setVersionCheckLayout() {
		// tmp stays null when no update info exists yet; isUpdate of 1 means a newer version was
		// found.
		AppUpdateInfo appUpdateInfo = UpgradeVersionUtils.getInstance().getAppUpdateInfo();

		String tmp = null;

		if (appUpdateInfo != null) {
			if (appUpdateInfo.getIsUpdate() == 1) {
				tmp = "发现新版本";
			} else {
				tmp = "已经是最新版本";
			}
		}

		tvVersionCheck.setText(Utils.toString(tmp));
	}

	/**
	 * 用户是否可注销验证
	 */
	private void confirmCancelUser() {
		// Cancellation is two-step: this call sends isConfirm 0 to ask whether the account may be
		// cancelled, and only a result above 0 plus user confirmation leads to submitCancelUser
		// sending isConfirm 1.
		if(account == null) return;

		progressDialog.setMessage("正在检测账号状态！");
		progressDialog.show();

		CWUserCancelRequest dtoRequest = new CWUserCancelRequest();
		CWParamsRequest<CWUserCancelRequest> request = new CWParamsRequest<CWUserCancelRequest>();
		request.setParam(dtoRequest);
		// Both the target user and the logged-in user are the current account.
		dtoRequest.setUserID(account.getUserID());
		dtoRequest.setLoginUserID(account.getUserID());
		dtoRequest.setIsConfirm(0);

		// 返回值＞0表示该账户可注销
		cwUserInfoService.userCancel(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int code, String message) {
				Utils.alert(context, Utils.toString(message));
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				if (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) {
					Utils.fullAlert(context, "确定要进行账户注销的操作吗？", new Utils.AlertFullCallback() {

						@Override
						public void okAlert() {
							submitCancelUser();
						}

						@Override
						public void cancelAlert() {
						}
					});
				} else {
					Utils.alert(context, "操作失败，请重试！");
				}
			}

			@Override
			public void onFinish() {
				// The dialog is dismissed here after either outcome, so submitCancelUser shows its
				// own dialog again.
				super.onFinish();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 用户注销
	 */
	private void submitCancelUser() {
		// account is re-checked because it may have become null between the first check and the
		// confirmation dialog.
		if(account == null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Utils.alert(context, "操作失败，请重试！");
			return;
		}

		progressDialog.setMessage("正在注销！");
		progressDialog.show();

		CWUserCancelRequest dtoRequest = new CWUserCancelRequest();
		CWParamsRequest<CWUserCancelRequest> request = new CWParamsRequest<CWUserCancelRequest>();
		request.setParam(dtoRequest);
		dtoRequest.setUserID(account.getUserID());
		dtoRequest.setLoginUserID(account.getUserID());
		dtoRequest.setIsConfirm(1);

		// 返回值＞0表示注销成功
		cwUserInfoService.userCancel(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int code, String message) {
				Utils.alert(context, Utils.toString(message));
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				if (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) {
					Utils.toast(context, "注销成功！");
					// Logout runs at once, while setResult and finish follow 1000 ms later on the
					// main thread.
					UserHelper.logout(CWSettingActivity.this);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_OK);
							CWSettingActivity.this.finish();
						}
					}, 1000);
				} else {
					Utils.alert(context, "操作失败，请重试！");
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
	 * 设置是否接收信息
	 * 
	 * @param type    0 否 1是
	 */
	private void updateUserDealerSetUpUpdate(final int type) {
		// type is stored as the IsInformation flag, 0 for no and 1 for yes.
		if(account == null) return;

		if (subRequest == null) {
			subRequest = new CWUserDealerSetUpUpdateRquest();
		}
		if (request == null) {
			request = new CWParamsRequest();
		}
		subRequest.setUserID(account.getUserID());
		subRequest.setIsInformation(type);
		request.setParam(subRequest);
		cwUserInfoService.updateUserDealerSetUpUpdate(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int code, String message) {
				Utils.toast(context, message);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				if (responseInfo != null) {
					Utils.toast(context, "修改成功");
					// A fresh user-info fetch is started and the local copy is also updated right
					// away with the new flag.
					new CWGetUserInfoDealer(context).updateUserInfo();
					account.getUserInfo().setIsInformation(type);
					account.getUserInfo().getIsInformation();
				}
			};

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Any failure leaves cacheData as an empty string, so the label shows nothing rather than a
	 * stale size.
	 */
	private void getCacheSize() {
		try {
			cacheData = Utils.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
			cacheData = "";
		}
	}



	/**
	 * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache) *
	 * 清除外部cache下的数据(/mnt/sdcard/android/data/com.xxx.xxx/cache) *
	 * 
	 * @param context
	 */
	public boolean clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return deleteDir(context.getExternalCacheDir());
		} else {
			return false;
		}
	}

	/**
	 * Depth-first: every child is deleted before the directory itself, and the first child that
	 * fails stops the walk with false, leaving the rest in place; a plain file skips the loop and
	 * is deleted directly.
	 */
	private boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// 递归删除目录中的子目录下
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}

	public String getTotalCacheSize(Context context) throws Exception {
		// Internal cache plus external cache when external storage is mounted, summed in bytes
		// before formatting.
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);

	}

	// 获取文件大小
	// Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/
	// 目录，一般放一些长时间保存的数据
	// Context.getExternalCacheDir() -->
	// SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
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
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public String getFormatSize(double size) {
		double megaByte = size / 1024 / 1024;
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		// Reached only from 1 TB upward; smaller sizes return in the branches above.
		BigDecimal result3 = new BigDecimal(teraBytes);
		return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
}
