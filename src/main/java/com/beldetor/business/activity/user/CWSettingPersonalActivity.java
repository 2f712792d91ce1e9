/*
 * Shows one switch for personalized recommendations whose checked state lives in shared
 * preferences under a fixed key. initView first sets the switch from the stored value and only
 * then attaches the listener. Each toggle writes the new value immediately and shows a progress
 * dialog that closes after 2000 ms, with no network call.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.CWSharedPreferencesUtils;

/**
 * 个性化设置
 */
public class CWSettingPersonalActivity extends CWCommonBaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_setting_personal;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindView() {
		new CWActivityHeaderHelper(this).initHeader("个性化设置", true);

		initView();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	private Switch switchTuiJianOnOff;
	/**
	 * Preference key shared by the read in setTuiJianLayout and the write in
	 * updateUserDealerInfoUpdate.
	 */
	private final String key = "tuijian_personal_user";

	private void initView() {
		switchTuiJianOnOff = (Switch) findViewById(R.id.switchTuiJianOnOff);

		//个性化设置
		setTuiJianLayout();
		switchTuiJianOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateUserDealerInfoUpdate(isChecked);
			}
		});
	}

	/**
	 * 个性化设置
	 */
	private void setTuiJianLayout() {
		boolean isChecked = CWSharedPreferencesUtils.getBoolean(this.context, key);
		switchTuiJianOnOff.setChecked(isChecked);
	}

	/**
	 * 是否个性化设置
	 *
	 */
	private void updateUserDealerInfoUpdate(final boolean isChecked) {
		showProgressDialog("设置中...");

		// The value is saved before the delay, so closing the screen during the dialog keeps the
		// new setting.
		CWSharedPreferencesUtils.putBoolean(this.context, key, isChecked);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		}, 2000);
	}

}
