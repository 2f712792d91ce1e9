/*
 * Shows a vehicle's photos in a tabbed, swipeable pager, using photo data fetched as JSON from a
 * URL passed in the launching Intent. initData reads the Intent extras, and bindView wires the
 * views and calls loadCarPhotos only when photosUrl is valid. A background task downloads and
 * parses the JSON into carInfo, then initContent builds one fragment per photo group that has
 * pictures, plus a matching custom tab. The pager and the tab strip each listen to the other so
 * swiping and tapping stay in step, and changeTab restyles a tab for its selected or unselected
 * state.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASDetailCarPhotos;
import com.beldetor.business.fragment.auction.CWAVDetailPhotosFragment;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：拍卖车辆图片管理
 */
public class CWAuctionVehiclePictureManageActivity extends CWCommonBaseActivity {

	/**
	 * Stays 0 when the Intent lacks this extra, and then the condition tab is never built.
	 */
	private int isBeldetorCheck; //为1时显示车况图片
	public String photosUrl; //图片地址
	public String imageSiteUrl;

	private List<Fragment> fragments = new ArrayList<>();
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * These three constants name the requested tab, not a pager index; the real index depends on
	 * which tabs are built.
	 */
	public static final int tabCarImg = 0;
	public static final int tabCheKuangImg = 1;
	public static final int tabShouXuImg = 2;
	/**
	 * Holds one of the three tab constants above and picks the page shown first once loading ends.
	 */
	private int tabPosition = 0;
	/**
	 * Written on the background thread in doInBackground and read on the main thread in
	 * initContent, which runs only after the task finishes.
	 */
	private CWASDetailCarPhotos carInfo;


	@Override
	protected int getContentView() {
		return R.layout.cw_activity_av_detail_photos_manage;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("isBeldetorCheck")) {
				isBeldetorCheck = intent.getIntExtra("isBeldetorCheck", 1);
			}

			if (intent.hasExtra("photosUrl")) {
				photosUrl = intent.getStringExtra("photosUrl");
			}

			if (intent.hasExtra("imageSiteUrl")) {
				imageSiteUrl = intent.getStringExtra("imageSiteUrl");
			}

			if (intent.hasExtra("tabPosition")) {
				tabPosition = intent.getIntExtra("tabPosition", 0);
			}
		}
	}

	@Override
	protected void bindView() {
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewPager);
		findViewById(R.id.ivTitleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Without a valid URL nothing is loaded, no progress dialog is shown and the pager stays
		// without tabs.
		if (Utils.stringIsValid(photosUrl)) {
			loadCarPhotos();
		}
	}


	protected void loadCarPhotos() {
		showProgressDialog();

		new AsyncTask<String, String, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				Boolean result = false;
				String photoUrl = params[0];

				OkHttpClient client = new OkHttpClient();
				Request request = new Request.Builder()
						.url(photoUrl)
						.build();
				String json = null;
				try {
					Response response = client.newCall(request).execute();
					// A non-success status leaves json null, so the method returns false; network
					// exceptions are caught and lead to the same result.
					if (response.isSuccessful()) {
						json = response.body().string();
					}
					response.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!Utils.stringIsNullOrEmpty(json)) {
					try {
						// A parse failure is caught and leaves carInfo null, which initContent
						// treats as nothing to show.
						carInfo = JSONArray.parseObject(json, CWASDetailCarPhotos.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (carInfo == null) return result;
					return true;
				} else {
					return result;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				try {
					// Runs on the main thread; initContent checks carInfo itself and does not use
					// the returned flag.
					initContent();
				} catch (Exception ignored) {
				}
			}

		}.execute(photosUrl);
	}


	private void initContent() {
		// The dialog opened in loadCarPhotos must be closed here too, or it would stay up after a
		// failed load.
		if (carInfo == null) {
			dismissProgressDialog();
			return;
		}

		List<CWASDetailCarKeyValue> carImgs = carInfo.getCarImg(); //车辆图片
		List<CWASDetailCarKeyValue> carWgImgs = carInfo.getWgJianCeImg(); //外观图片
		List<CWASDetailCarKeyValue> carNsImgs = carInfo.getNsJianCeImg(); //内饰图片
		List<CWASDetailCarKeyValue> carGjImgs = carInfo.getGjJianCeImg(); //骨架图片
		List<CWASDetailCarKeyValue> carQtImgs = carInfo.getQtJianCeImg(); //其他图片
		List<CWASDetailCarKeyValue> carShouXuImgs = carInfo.getCertificateImg(); //手续图片

		List<String> tabTitles = new ArrayList<>();
		int defalutFragmentPosition = 0;
		tabTitles.add("车辆图片");
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("imageSiteUrl", imageSiteUrl);
		bundle.putSerializable("carImgs", (Serializable) carImgs);
		final CWAVDetailPhotosFragment carImgFragment = new CWAVDetailPhotosFragment();
		carImgFragment.setArguments(bundle);
		fragments.add(carImgFragment);
		// The car photo tab is always built first, so it is always index 0.
		if (tabPosition == tabCarImg) defalutFragmentPosition = fragments.size() - 1;


		// The condition tab needs isBeldetorCheck equal to 1 and at least one non-empty inspection
		// list. Only the non-empty lists go into the bundle, so the fragment finds no key for an
		// empty group.
		if (isBeldetorCheck == 1 && (Utils.listIsValid(carWgImgs) ||
				Utils.listIsValid(carNsImgs) || Utils.listIsValid(carGjImgs) ||
				Utils.listIsValid(carQtImgs))) {//检测车辆且有检测图片时添加“车况图片”
			tabTitles.add("车况图片");
			Bundle bundle1 = new Bundle();
			bundle1.putInt("type", 2);
			bundle1.putString("imageSiteUrl", imageSiteUrl);
			if (Utils.listIsValid(carWgImgs)) bundle1.putSerializable("carWGImgs", (Serializable) carWgImgs);
			if (Utils.listIsValid(carNsImgs)) bundle1.putSerializable("carNSImgs", (Serializable) carNsImgs);
			if (Utils.listIsValid(carGjImgs)) bundle1.putSerializable("carGJImgs", (Serializable) carGjImgs);
			if (Utils.listIsValid(carQtImgs)) bundle1.putSerializable("carQTImgs", (Serializable) carQtImgs);
			final CWAVDetailPhotosFragment carCheKuangImgFragment = new CWAVDetailPhotosFragment();
			carCheKuangImgFragment.setArguments(bundle1);
			fragments.add(carCheKuangImgFragment);
			if (tabPosition == tabCheKuangImg) defalutFragmentPosition = fragments.size() - 1;
		}

		if (Utils.listIsValid(carShouXuImgs)) {
			tabTitles.add("手续图片");
			Bundle bundle1 = new Bundle();
			bundle1.putInt("type", 3);
			bundle1.putString("imageSiteUrl", imageSiteUrl);
			bundle1.putSerializable("certificateImgs", (Serializable) carShouXuImgs);
			final CWAVDetailPhotosFragment shouXuImgFragment = new CWAVDetailPhotosFragment();
			shouXuImgFragment.setArguments(bundle1);
			fragments.add(shouXuImgFragment);
			// Example: tabPosition 2 with no condition tab gives fragments of size 2, so the index
			// is 1. If the requested tab was not built, the index stays 0.
			if (tabPosition == tabShouXuImg) defalutFragmentPosition = fragments.size() - 1;
		}

		//添加标题页
		for (String title : tabTitles) {
			// Tabs are added in the same order as fragments, so tab i always matches page i.
			TabLayout.Tab tab = tabLayout.newTab();
			View view = View.inflate(context, R.layout.layout_av_detail_photo_header_tab_item_text, null);
			RelativeLayout ll_content = view.findViewById(R.id.rlContent);
			TextView tv_title = view.findViewById(R.id.textView);
			View vBottomLine = view.findViewById(R.id.vBottomLine);
			tv_title.setText(Utils.toString(title));
			vBottomLine.setVisibility(View.INVISIBLE);
			tab.setCustomView(view);
			changeTab(tab, false);
			tabLayout.addTab(tab);
		}

		viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), fragments));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Selecting the tab triggers onTabSelected, which calls setCurrentItem with the
				// page already shown. changeFragment then sees the same position and does nothing,
				// which prevents a loop.
				try {
					if (tabLayout != null && position < tabLayout.getTabCount() && position >= 0) {
						tabLayout.getTabAt(position).select();
						changeFragment(position);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		//选项卡点击监听
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				try {
					// Ignores tabs with no matching page, so a tab can never move the pager past
					// its page count.
					if (viewPager != null && viewPager.getAdapter() != null && tab != null && tab.getPosition() < viewPager.getAdapter().getCount()) {
						viewPager.setCurrentItem(tab.getPosition());
						changeTab(tab, true);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Restores the unselected style on the tab that is losing focus.
				changeTab(tab, false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});


		try {
			// Falls back to the first tab for negative values or values past the title count.
			if (defalutFragmentPosition > tabTitles.size() || defalutFragmentPosition < 0) {
				defalutFragmentPosition = 0;
			}
			// For index 0 the pager is already on that page, so no page listener fires. This
			// explicit call is then what applies the selected style.
			changeTab(tabLayout.getTabAt(defalutFragmentPosition), true);
			viewPager.setCurrentItem(defalutFragmentPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dismissProgressDialog();
	}


	/**
	 * A selected tab gets a 16sp bold title in the nav color and a visible bottom line. An
	 * unselected tab gets a 14sp regular title in the auxiliary color with the line hidden.
	 * Exceptions are swallowed, so a null tab or a missing custom view leaves the tab unchanged.
	 */
	private void changeTab(TabLayout.Tab tab, Boolean select) {
		try {
			RelativeLayout ll_content = (RelativeLayout) tab.getCustomView();
			TextView tv_title = ll_content.findViewById(R.id.textView);
			View vBottomLine = ll_content.findViewById(R.id.vBottomLine);
			if (select) {
				tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv_title.getPaint().setFakeBoldText(true);
				tv_title.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
			} else {
				tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv_title.getPaint().setFakeBoldText(false);
				tv_title.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
			}
			vBottomLine.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
		} catch (Exception e) {
		}
	}


	/**
	 * Clamps an out-of-range position to 0 and moves the pager with animation only if it is not
	 * already there. When called from onPageSelected it is normally a no-op.
	 */
	private void changeFragment(int position) {
		try {
			if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter() instanceof StateFragmentAdapter) {
				if (position >= viewPager.getAdapter().getCount() || position < 0) {
					position = 0;
				}
				if (viewPager.getCurrentItem() != position) {
					viewPager.setCurrentItem(position, true); //切换TAB
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
