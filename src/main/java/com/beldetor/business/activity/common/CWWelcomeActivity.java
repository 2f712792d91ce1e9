/*
 * Launch screen: it first tries to route an incoming link (the intent's data URI) and finishes at
 * once if that starts something. Otherwise it shows the privacy dialog when the app-store build
 * has not been agreed to, then shows either the three-page guide pager or the welcome splash. On
 * the splash it clears cached configuration tables, fetches startup ad info into
 * siteAppStartupInfo, and either shows the ad image with a countdown or waits one second. Every
 * automatic exit goes through the handler's message 0, which calls doActivityAction to open the
 * main or login page. A tap on the ad or a button ends the flow sooner, and onDestroy cancels the
 * timer and clears pending handler messages.
 */
package com.beldetor.business.activity.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.business.activity.user.CWCardTicketManageActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.activity.user.auth.CWRealNameAuthActivity;
import com.beldetor.business.activity.user.econtract.CWH5ContractActivity;
import com.beldetor.business.entity.CityAllList;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.business.entity.auction.CWSiteAppStartupInfo;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.user.CWPublicArea;
import com.beldetor.business.entity.user.CWPublicCityArea;
import com.beldetor.business.entity.user.CWPublicProvinceCityArea;
import com.beldetor.business.util.CWPrivacyPolicyDialog;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.OtherHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.ForegroundCallbacks;
import com.beldetor.library.adapter.ViewPagerAdapter;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.circle_indicator.CircleIndicator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

/**
 * Acts as the page-change listener for the guide ViewPager and as the click listener for the guide
 * buttons, the welcome skip button and the splash image.
 */
public class CWWelcomeActivity extends CWCommonBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private FrameLayout layoutWelcome;
	private SimpleDraweeView sdvSplashOfWelcome;
	private TextView tvOverOfWelcome;
	
	private View layoutGuide;
	private TextView tvEnterOfGuide;
	private TextView tvOverOfGuide;
	/**
	 * Filled in initData; its length sets the number of guide pages, and the last index decides
	 * when the enter button appears.
	 */
	private int[] drawableIds = null;
	
	/**
	 * Written only by the startup-info request callbacks and set to null on a business error;
	 * onClick ignores taps on the splash image while it is null.
	 */
	private CWSiteAppStartupInfo siteAppStartupInfo;
	/**
	 * Created only after the ad image has been set, and replaced if the image is set again; it is
	 * cancelled by a splash tap and in onDestroy.
	 */
	private CountDownTimer countDownTimer = null;
	private CWPrivacyPolicyDialog privacyPolicyDialog;

	@Override
	protected void onInsetsChanged(View rootView, Insets insets) {
		// The top inset is not applied, so content extends under the status bar; bindLayout and
		// initGuideLayout push the skip buttons down by the status bar height themselves.
		rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
	}

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_welcome;
	}

	@Override
	protected void initData() {
		this.updateNavigationBar(ContextCompat.getColor(this.context, R.color.bg2_color), true);

		this.drawableIds = new int[] {	//引导图资源路径
				R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};

		//未走应用商店流程或已同意协议时，提前保存WebSocket服务地址
		if (!this.getString(R.string.use_app_store).equals("1")
				|| CWSharedPreferencesUtils.getBoolean(this.context, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
			// The condition matches the one in onPause and onResume. In an app-store build ("1")
			// that is not yet agreed, this save is deferred to the dialog's confirm callback in
			// bindLayout.
			new CWWebSocketServerUrlHelper(this).saveWebSocketServerUrl();
		}

		// True means a link was handled and the pages were already started, so the splash is never
		// bound. False (no data URI, or an unmatched link or tool target) continues into the
		// normal splash flow.
		if (this.processProtocol()) {
			this.finish();
			return;
		} else {
			this.bindLayout();
		}
	}

	@Override
	protected void bindView() {
		CWSharedPreferencesUtils.putBoolean(context, "isShowPrivateCustomy", true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 协议跳转处理
	 *
	 */
	public boolean processProtocol() {
		// Only an intent that carries a data URI is treated as a link. cardetail and carlist also
		// require the parsed id to be positive, otherwise they fall through to the later branches.
		if (this.getIntent() != null && this.getIntent().getData() != null) {
			Uri intentDataUri = this.getIntent().getData();

			String intentData = intentDataUri.toString();
			String host = com.beldetor.library.util.Utils.toString(intentDataUri.getHost());
			int id = com.beldetor.library.util.Utils.toNumeric(intentDataUri.getQueryParameter("id"));

			// Example: host cardetail with id=123 builds the stack [CWMainActivity with
			// NEW_TASK|CLEAR_TOP, vehicle detail with auctionItemID 123 and pageSource 8].
			// screeningslist builds only the main page, set to the auction tab, and leaves
			// pageIntent null.
			if (("cardetail".equals(host) && id > 0) || "screeningslist".equals(host) || ("carlist".equals(host) && id > 0) || "discountlist".equals(host)) {
				Intent intent = null, pageIntent = null;//把2个Intent存放在数组里，同时打开
				if ("cardetail".equals(host) && id > 0) {
					pageIntent = new Intent(this, CWAuctionVehicleDetailActivity.class).putExtra("auctionItemID", id).putExtra("pageSource", 8);
					intent = new Intent(this, CWMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("screeningslist".equals(host)) {
					intent = new Intent(this, CWMainActivity.class).putExtra("currentId", CWMainActivity.tabAuctionOfMain);
				} else if ("carlist".equals(host) && id > 0) {
					pageIntent = new Intent(this, CWAuctionVehicleActivity.class).putExtra("sessionId", id);
					intent = new Intent(this, CWMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if ("discountlist".equals(host)) {
					pageIntent = new Intent(this, CWCardTicketManageActivity.class);
					intent = new Intent(this, CWMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}

				//需要一起启动的页面（未登录时交给CWLoginActivity）
				ArrayList<Intent> intentList = new ArrayList<Intent>();
				// The main page goes in first and the target page second, so the target ends up on
				// top and Back returns to main.
				if (intent != null) {
					intentList.add(intent);
				}
				if (pageIntent != null) {
					intentList.add(pageIntent);
				}

				//用户已登录，正常跳转
				if (UserUtils.isLogin(this)) {
					//把Intent集合存放在数组里
					Intent[] AddIntentArray = new Intent[intentList.size()];//初始化目前存放intent的数组
					AddIntentArray = intentList.toArray(AddIntentArray);//同时启动2个页面

					// startActivities opens the array as one back stack, with the last element
					// shown on top.
					startActivities(AddIntentArray);
				} else {
					// A user who is not logged in is sent to CWLoginActivity with TYPE 10, and the
					// pending page list is passed along as a parcelable extra.
					startActivity(new Intent(this, CWLoginActivity.class)
							.putParcelableArrayListExtra("intentList", intentList)
							.putExtra("TYPE", 10));
				}

				return true;
			} else if ("tools".equals(host)) {
				// account is an inherited field and is overwritten here. A missing account or a
				// user ID of zero or less sends the user to login with TYPE 9 and the original
				// URI.
				account = UserUtils.getCurrUser(context);
				if (account == null || account.getUserID() <= 0) {
					startActivity(new Intent(this, CWLoginActivity.class).putExtra("TYPE", 9).putExtra("intentDataUri", intentDataUri));
					return true;
				}
				String UserLoginName = com.beldetor.library.util.Utils.toString(account.getUserLoginName());
				String MerchantID = com.beldetor.library.util.Utils.toString(account.getBeldetorPersonMerchantID());
				// Without a dealer, DealerID becomes an empty string and EntryFlag becomes 0.
				String DealerID = account.getDealer() != null ? com.beldetor.library.util.Utils.toString(account.getDealer().getInstitutionID()) : "";
				int EntryFlag = account.getDealer() != null ? account.getDealer().getDealerType() : 0;

				WorkHtmlModel workHtmlModel = new WorkHtmlModel(context);
				String url = null;
				String tag = null;
				String target = intentDataUri.getQueryParameter("target");
				Intent intent = null;
				// A null target is mapped to "" because a switch on a null String throws a
				// NullPointerException. An unknown target returns false, and the welcome flow then
				// runs as usual.
				switch (target == null ? "" : target) {
					case "weizhang":
						url = workHtmlModel.getWorkBenchViolationQuery();
						tag = "违章查询";
						break;
					case "xianqian":
						url = workHtmlModel.getXianQian();
						tag = "限迁查询";
						break;
					case "weibao":
						// weibao, wuliu and chuxian share getWeiBaoUrl and differ only in the last
						// argument ("0", "2", "1"). They set no tag.
						url = workHtmlModel.getWeiBaoUrl(MerchantID, DealerID, "", "0");
						break;
					case "chejia":
						url = new OtherHtmlModel(context).getCarPriceUrl();
						tag = "车价查询";
						break;
					case "wuliu":
						url = workHtmlModel.getWeiBaoUrl(MerchantID, DealerID, "", "2");
						break;
					case "chuxian":
						url = workHtmlModel.getWeiBaoUrl(MerchantID, DealerID, "", "1");
						break;
					case "chewutong":
						url = workHtmlModel.getCheWuTong(MerchantID, com.beldetor.library.util.Utils.toString(EntryFlag), UserLoginName, MerchantID);
						tag = "车务通";
						break;
					case "chexingwuyou":
						intent = new Intent(this, CWCarWorryFreeActivity.class);
						break;
					default:
						//未知的工具不处理
						return false;
				}

				// Only chexingwuyou sets its own intent. Every other target wraps its URL in
				// CWToolServiceActivity, adding the tag extra only when one was set.
				if (intent == null) {
					intent = new Intent(this, CWToolServiceActivity.class)
							.putExtra("url", url);
					if (tag != null) {
						intent.putExtra("tag", tag);
					}
				}
				// The stack is the main page on its home tab with the tool page on top.
				startActivities(new Intent[] {new Intent(this, CWMainActivity.class).putExtra("currentId", CWMainActivity.tabHomeOfMain).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), intent});
				return true;
			} else if ("realNameAuth".equalsIgnoreCase(host)) {
				if (UserUtils.isLogin(this)) {
					int busType = com.beldetor.library.util.Utils.toNumeric(intentDataUri.getQueryParameter("busType"));
					String sourceType = (intentDataUri.getQueryParameter("sourceType"));
					String faceId = intentDataUri.getQueryParameter("faceID");
					String extends0 = (intentDataUri.getQueryParameter("extends"));

					// size() - 2 picks the entry just before the last one. Example: [Main,
					// RealNameAuth, Welcome] gives RealNameAuth. With fewer than two entries the
					// name stays empty and every startsWith check below fails.
					List<String> activityList = ForegroundCallbacks.get(context).getActivities();
					String topOneActivityName = "";
					if (com.beldetor.library.util.Utils.listIsValid(activityList) && activityList.size() > 1) {
						topOneActivityName = activityList.get(activityList.size() - 2);
					}

					// These business types return to the main page with the auth extras. Any other
					// type opens CWUserInfoActivity on top of a fresh main page.
					if (busType == CWRealNameAuthActivity.MIDDLE_SERVICE_USER_AUTH || busType == CWRealNameAuthActivity.MIDDLE_SERVICE_AUTHENTICATION || busType == CWRealNameAuthActivity.MIDDLE_SERVICE_VEHICLE_DETAIL || busType == CWRealNameAuthActivity.MIDDLE_SERVICE_PACKAGE_VEHICLE_DETAIL || busType == CWRealNameAuthActivity.BUS_TYPE_THREE_PARTY_CARS) {	//这些业务类型直接回到MainActivity页面
						// If the real-name auth page is directly below, nothing is started; the
						// method still returns true, so the welcome page finishes and reveals that
						// page.
						if (!topOneActivityName.startsWith(CWRealNameAuthActivity.class.getName()))
							startActivity(new Intent(this, CWMainActivity.class).putExtra("busType", busType).putExtra("extends", extends0).putExtra("faceID", com.beldetor.library.util.Utils.toString(faceId)));
					} else {
						Intent intent = new Intent(this, CWUserInfoActivity.class)
								.putExtra("busType", busType).putExtra("extends", extends0).putExtra("faceID", com.beldetor.library.util.Utils.toString(faceId));

						startActivities(new Intent[] {new Intent(this, CWMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), intent});
					}
				} else {
					// Without login the query values are dropped and only the plain login page
					// opens.
					startActivity(new Intent(this, CWLoginActivity.class).putExtra("TYPE", 1));
				}
				return true;
			} else if (intentData.startsWith(CustomizedConfigHelp.getDealConfirmSignRedirect()) || intentData.startsWith(CustomizedConfigHelp.getThreePartySignRedirect())) {	//合同签署后的返回跳转

				//用户已登录，正常跳转
				if (UserUtils.isLogin(this)) {
					List<String> activityList = ForegroundCallbacks.get(context).getActivities();
					String topOneActivityName = "";
					if (com.beldetor.library.util.Utils.listIsValid(activityList) && activityList.size() > 1) {
						topOneActivityName = activityList.get(activityList.size() - 2);
					}

					// If the H5 contract page is directly below, finishing alone reveals it.
					// Otherwise the main page receives the URI through setData.
					if (!topOneActivityName.startsWith(CWH5ContractActivity.class.getName())) {
						startActivity(new Intent(this, CWMainActivity.class).setData(intentDataUri));
					}
				} else {
					startActivity(new Intent(this, CWLoginActivity.class).putExtra("TYPE", 1));
				}

				return true;
			} else {
				intentData = intentData.replace(String.format("%s://", this.getPackageName()), "beldetor://");
				Intent gotoIntent = GoProtocolProcessUtils.processGo(this.context, intentData, false);

				// A null result leaves this branch, and the method returns false.
				if (gotoIntent != null) {
					boolean hasMainActivity = false;
					// An intent without a component makes getComponent() null; the exception is
					// treated as "not main", so a main page gets prepended.
					try {
						String firstActivityName = gotoIntent.getComponent().getClassName();//目标Activity
						hasMainActivity = firstActivityName.equals(CWMainActivity.class.getName());
					} catch(Exception ex) {
						hasMainActivity = false;
					}

					ArrayList<Intent> intentList = new ArrayList<Intent>();
					// The main page is prepended only when the target is not itself the main
					// activity, so two main instances are not stacked.
					if (!hasMainActivity) {
						Intent mainIntent = new Intent(this, CWMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intentList.add(mainIntent);
					}

					//目标页面最后加上
					intentList.add(gotoIntent);

					//把Intent集合存放在数组里
					Intent[] intentArray = new Intent[intentList.size()];
					intentArray = intentList.toArray(intentArray);

					startActivities(intentArray);

					return true;
				}
			}
		}

		return false;
	}

	private void bindLayout() {
		this.layoutWelcome = this.findViewById(R.id.layoutWelcome);
		this.sdvSplashOfWelcome = this.findViewById(R.id.sdvSplashOfWelcome);
		this.tvOverOfWelcome = this.findViewById(R.id.tvOverOfWelcome);
		
		this.layoutGuide = this.findViewById(R.id.layoutGuide);


		int tvOverOfMarginTop;
		try {
			// The margin is the status bar height plus 10dp. If the helper throws, a fixed 40dp is
			// used instead.
			tvOverOfMarginTop = DisplayUtil.getStatusHeight(this) + DisplayUtil.dip2px(this, 10f);//取手机状态栏高度
		} catch (Exception ex) {
			tvOverOfMarginTop = DisplayUtil.dip2px(this, 40f);
		}
		FrameLayout.LayoutParams params_tvOverOfWelcome = (FrameLayout.LayoutParams) tvOverOfWelcome.getLayoutParams();
		params_tvOverOfWelcome.topMargin = tvOverOfMarginTop;
		this.tvOverOfWelcome.setLayoutParams(params_tvOverOfWelcome);


		boolean isAgreeWelcomeTerms;
		// Only a build whose use_app_store string is "1" requires agreement; every other build
		// skips the dialog.
		if (this.getString(R.string.use_app_store).equals("1")) {
			isAgreeWelcomeTerms = CWSharedPreferencesUtils.getBoolean(context, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS");
		} else {
			isAgreeWelcomeTerms = true;
		}

		if (isAgreeWelcomeTerms) {
			this.init();
		} else {
			try {
				// Closes any earlier dialog before creating a new one. On the first call the field
				// is null, and the resulting exception is swallowed.
				privacyPolicyDialog.dismiss();
				privacyPolicyDialog = null;
			} catch (Exception ex) {
			}
			privacyPolicyDialog = new CWPrivacyPolicyDialog(context, new CWPrivacyPolicyDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					// Confirming saves the agreement and then runs the two steps initData skipped,
					// the WebSocket address save and init. Declining finishes the activity.
					if (confirm) {
						CWSharedPreferencesUtils.putBoolean(context, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS", true);

						new CWWebSocketServerUrlHelper(context).saveWebSocketServerUrl();
						init();
					} else {
						//不接受协议，关闭应用
						finish();
					}
				}
			});
			privacyPolicyDialog.setTitle("个人信息保护指引");
			try {
				// context is an inherited field used here as the activity; the dialog is not shown
				// once the activity is finishing or destroyed.
				if (context == null || context.isFinishing() || context.isDestroyed()) {
				} else {
					privacyPolicyDialog.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void init () {
		boolean isJiuYuCustomization = CustomizedConfigHelp.isJiuYuHuiCustomization(this);
		boolean isNanLingCustomization = CustomizedConfigHelp.isNanLingCustomization(this);
		
		// Customized builds and any launch after the first go to the splash; only the first launch
		// of a standard build shows the guide.
		if (isJiuYuCustomization || isNanLingCustomization || DeviceUtils.appHasOpen(this)) {	//定制化版本或已打开过应用时不显示引导图
			initWelcomeLayout();
		} else {
			initGuideLayout();
		}
	}

	private void initWelcomeLayout() {
		this.layoutWelcome.setVisibility(View.VISIBLE);
		this.layoutGuide.setVisibility(View.GONE);
		this.sdvSplashOfWelcome.setOnClickListener(this);
		this.tvOverOfWelcome.setOnClickListener(this);

		try{
			// These cached configuration tables are emptied on every splash launch. A database
			// failure is only printed and the splash continues.
			DbManager CWConfigureDB = Databases.create(context);
			CWConfigureDB.delete(CWCarPlateAddress.class);
			CWConfigureDB.delete(CWCarPlateAddressChild.class);
			CWConfigureDB.delete(CityAllList.class);
			CWConfigureDB.delete(CitySelectModel.class);

			CWConfigureDB.delete(CWCarBrand.class);
			CWConfigureDB.delete(CarSeries.class);
			CWConfigureDB.delete(CarModel.class);
			CWConfigureDB.delete(CWPublicProvinceCityArea.class);
			CWConfigureDB.delete(CWPublicCityArea.class);
			CWConfigureDB.delete(CWPublicArea.class);
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		// The success and error callbacks only set siteAppStartupInfo; onFinish then decides what
		// to do next.
		Networks.send(CWWelcomeActivity.this, "POST", "http://api2.auction.example/api/Site/SiteAppStartupInfo", "", 3000L, new BussinessCallBack<CWSiteAppStartupInfo>() {
			@Override
			public void onBussinessException(int errorNo, String strMsg) {
				siteAppStartupInfo = null;
			}

			@Override
			public void onSuccess(ResponseInfo<CWSiteAppStartupInfo> responseInfo) {
				siteAppStartupInfo = responseInfo != null ? responseInfo.result : null;
			}

			@Override
			public void onFinish() {
				super.onFinish();

				// The ad is shown only for startupType 1 with a valid image URL. Otherwise message
				// 0 is sent after 1000 ms and the app moves on.
				if (siteAppStartupInfo != null
						&& siteAppStartupInfo.getStartupType() == 1
						&& com.beldetor.library.util.Utils.stringIsValid(siteAppStartupInfo.getImgUrl())) {
					tvOverOfWelcome.setVisibility(View.VISIBLE);

					BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
						@Override
						public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
							try {
								// Cancels the earlier timer in case the final image is set more
								// than once, so only one countdown can send message 0.
								if (countDownTimer != null) {
									countDownTimer.cancel();
								}

								// Example: getSeconds() of 3 gives 3000 ms. Zero or a negative
								// value gives 5000 ms. onTick is empty, so only onFinish matters.
								long startTime = siteAppStartupInfo != null && siteAppStartupInfo.getSeconds() > 0 ? siteAppStartupInfo.getSeconds() * 1000L : 5000L;
								countDownTimer = new CountDownTimer(startTime, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
									}

									@Override
									public void onFinish() {
										handler.sendEmptyMessage(0);
									}
								};
								countDownTimer.start();
							} catch (Exception ex) {
								// If the timer cannot be built, the app moves on at once instead
								// of staying on the splash.
								handler.sendEmptyMessage(0);
							}
						}

						@Override
						public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
						}

						@Override
						public void onFailure(String id, Throwable throwable) {
							// A failed image load moves on at once, without waiting for a
							// countdown.
							handler.sendEmptyMessage(0);
						}
					};

					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
							.setControllerListener(controllerListener)
							.setUri(siteAppStartupInfo.getImgUrl())
							.build();
					sdvSplashOfWelcome.setController(controller);
				} else {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
	}

	private void initGuideLayout() {
		this.layoutWelcome.setVisibility(View.GONE);
		this.layoutGuide.setVisibility(View.VISIBLE);
		// These views are looked up only here, so tvEnterOfGuide stays null on the splash path.
		// onPageSelected fires only from the guide pager.
		this.tvEnterOfGuide = (TextView) this.findViewById(R.id.tvEnterOfGuide);
		this.tvOverOfGuide = this.findViewById(R.id.tvOverOfGuide);

		int tvOverOfMarginTop;
		try {
			tvOverOfMarginTop = DisplayUtil.getStatusHeight(this) + DisplayUtil.dip2px(this, 10f);//取手机状态栏高度
		} catch (Exception ex) {
			tvOverOfMarginTop = DisplayUtil.dip2px(this, 40f);
		}
		FrameLayout.LayoutParams params_tvOverOfGuide = (FrameLayout.LayoutParams) tvOverOfGuide.getLayoutParams();
		params_tvOverOfGuide.topMargin = tvOverOfMarginTop;
		this.tvOverOfGuide.setLayoutParams(params_tvOverOfGuide);

		this.tvEnterOfGuide.setOnClickListener(this);
		this.tvOverOfGuide.setOnClickListener(this);

		List<View> views = new ArrayList<>();
		// Creates one center-cropped ImageView per drawable, in array order.
		for (int drawableId : this.drawableIds) {	//把引导图加入views数组中
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(drawableId);
			views.add(imageView);
		}

		ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		CircleIndicator circleIndicator = (CircleIndicator) this.findViewById(R.id.indicator);

		ViewPagerAdapter adapter = new ViewPagerAdapter(views);

		viewPager.setAdapter(adapter);
		circleIndicator.setViewPager(viewPager);
		// The indicator is attached to the pager but kept invisible.
		circleIndicator.setVisibility(View.INVISIBLE);
		viewPager.setOnPageChangeListener(this);

		// The skip button shows only when there is exactly one page; with the three guide images
		// it stays GONE.
		this.tvOverOfGuide.setVisibility(this.drawableIds != null && this.drawableIds.length == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Runs on the main looper. The finishing/destroyed check drops a late message 0, for example
	 * when a countdown ends after a tap has already called finish.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 启动程序默认登录界面
			if (msg.what == 0 && !isFinishing() && !isDestroyed()) {
				doActivityAction(true, true);
			}
		}
	};
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// Applies the fade transition on every finish, including after a handled link.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 生成进入首页或登录页的Intent
	 *
	 * @param needOneKeyLogin 登录页是否使用一键登录
	 * @param finishAfter 是否立即跳转并关闭当前页面
	 * @return 目标页面的Intent
	 */
	private Intent doActivityAction(boolean needOneKeyLogin, boolean finishAfter) {
		Intent intent;
		// A logged-in user, or a build that allows browsing without login, goes to main; anyone
		// else goes to login with TYPE 1.
		if (UserUtils.isLogin(this) || CustomizedConfigHelp.useNoLoginBrowsing(this)) {
			intent = new Intent(CWWelcomeActivity.this, CWMainActivity.class);
		} else {
			intent = new Intent(CWWelcomeActivity.this, CWLoginActivity.class).putExtra("TYPE", 1).putExtra("needOneKeyLogin", needOneKeyLogin);
		}

		// onClick passes false here to get only the base intent and stack it with an ad page
		// itself.
		if (finishAfter) {
			startActivity(intent);
			finish();
		}

		return intent;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// These buttons leave at once. A timer still running is cancelled in onDestroy, and the
		// handler's isFinishing check drops its message.
		if (viewId == R.id.tvEnterOfGuide || viewId == R.id.tvOverOfGuide || viewId == R.id.tvOverOfWelcome) {
			doActivityAction(true,true);
		} else if (viewId == R.id.sdvSplashOfWelcome) {
				if (null == siteAppStartupInfo) {
					return;
				}

				try {
					// The timer is null if the image was never set, and that exception is
					// swallowed. Cancelling stops the countdown from navigating while the tap is
					// handled.
					countDownTimer.cancel();
				} catch (Exception ex) {
				}

				int startupType = siteAppStartupInfo.getUrlType();
				String startupUrl = siteAppStartupInfo.getStartupUrl();
				String startupCode = siteAppStartupInfo.getStartupCode();

				//统计点击广告次数
				CommonInfoHelper commonInfoHelper = new CommonInfoHelper(CWWelcomeActivity.this);
				// Records the ad click under type 2 with the startup code.
				commonInfoHelper.statisticsServe(2, com.beldetor.library.util.Utils.toString(startupCode));

				Intent gotoIntent = null;
				// Example: a URL that needs login, with no user logged in, gives a login intent.
				// targetIntent is then also login (unless browsing without login is allowed), so
				// only one login page opens.
				if (GoProtocolProcessUtils.mustLogin(startupUrl) ? !UserUtils.isLogin(context) : false) {
					gotoIntent = new Intent(context, CWLoginActivity.class);
				} else {
					if (GoProtocolProcessUtils.isAsyncProcessGoPage(startupUrl)) {
						// The page is resolved asynchronously; the callback repeats the stacking
						// logic below and finishes the activity itself. The return stops the
						// synchronous path from also starting pages.
						GoProtocolProcessUtils.asyncProcessGoPage(this, startupUrl, pageIntent -> {
							Intent targetIntent = doActivityAction(true,false);
							boolean sourceSameAsTarget = false;
							try {
								String sourceClassName = pageIntent != null ? pageIntent.getComponent().getClassName() : "";//源Activity
								String targetClassName = targetIntent.getComponent().getClassName();//目标Activity
								sourceSameAsTarget = pageIntent != null && sourceClassName.equals(targetClassName);
							} catch(Exception ex) {
								sourceSameAsTarget = false;
							}

							try {
								if (pageIntent == null) {
									startActivity(targetIntent);
								} else {
									if (sourceSameAsTarget) {
										startActivity(pageIntent);
									} else {
										startActivities(new Intent[] {targetIntent, pageIntent});
									}
								}
							} catch(Exception ex) {
								startActivity(targetIntent);
							}

							finish();
						});

						return;
					} else {
						if (startupType == 2) {	//H5
							gotoIntent = GoProtocolProcessUtils.processGoH5(context, startupUrl, true);
						} else if (startupType == 3){	//外部H5
							gotoIntent = GoProtocolProcessUtils.processGoOutSideH5(context, startupUrl, true);
						} else if (startupType == 1){
							if (startupUrl.toLowerCase().startsWith("beldetor://gopage")) {	//page
								gotoIntent = GoProtocolProcessUtils.processGoPage(context, startupUrl, true);
							}
						}
					}
				}

				Intent targetIntent = doActivityAction(true,false);

				//第一页面是否一样
				boolean sourceSameAsTarget = false;
				try {
					if (gotoIntent != null) {
						String sourceClassName = gotoIntent.getComponent().getClassName();//源Activity
						String targetClassName = targetIntent.getComponent().getClassName();//目标Activity
						// Example: if the ad page and the base page are both CWMainActivity, only
						// the ad's intent is started, so two main pages are not stacked.
						sourceSameAsTarget = sourceClassName.equals(targetClassName);
					}
				} catch(Exception ex) {
					sourceSameAsTarget = false;
				}

				try {
					if (gotoIntent == null) {
						startActivity(targetIntent);
					} else {
						if (sourceSameAsTarget) {
							startActivity(gotoIntent);
						} else {
							startActivities(new Intent[] {targetIntent, gotoIntent});
						}
					}
				} catch(Exception ex) {
					// If starting the stack fails, only the base page opens, so the user still
					// leaves the splash.
					startActivity(targetIntent);
				}

				finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Push and analytics lifecycle calls are made only under the same agreement condition as
		// in initData.
		if (!this.getString(R.string.use_app_store).equals("1")
				|| CWSharedPreferencesUtils.getBoolean(this.context, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
			JPushInterface.onPause(this);
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!this.getString(R.string.use_app_store).equals("1")
				|| CWSharedPreferencesUtils.getBoolean(this.context, "SHAREDPREFERENCES_AGREE_WELCOME_TERMS")) {
			JPushInterface.onResume(this);
			MobclickAgent.onResume(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// With three drawables, the enter button is visible only at index 2 and hidden on every
		// other page.
		this.tvEnterOfGuide.setVisibility(this.drawableIds != null && arg0 == this.drawableIds.length - 1 ? View.VISIBLE : View.GONE );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// The timer may be null, and that exception is swallowed. Removing all handler
			// messages drops any pending delayed message 0.
			countDownTimer.cancel();
		} catch (Exception ex) {
		}
		countDownTimer = null;
		handler.removeCallbacksAndMessages(null);

		try {
			// Dismissing the dialog here keeps it from outliving the activity's window.
			privacyPolicyDialog.dismiss();
			privacyPolicyDialog = null;
		} catch (Exception ex) {
		}
	}
}
