/*
 * Shows one TuiJian switch, loads its stored value when the screen binds, and saves each later
 * toggle to shared preferences under the same key CWSettingActivity uses. The two screens
 * therefore always show the same setting.
 */
package com.beldetor.business.activity.user.setting;

import android.content.Intent;
import android.os.Handler;
import android.widget.CompoundButton;

import android.widget.Switch;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.CWSharedPreferencesUtils;

//个性化设置
public class CWSettingPersonalActivity extends CWCommonBaseActivity {

    // 推荐
    private Switch switchTuiJianOnOff;

    /**
     * The same key string as in CWSettingActivity, so changes here appear on that screen's switch.
     */
    private final String key = "tuijian_personal_user";

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_setting_personal;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void bindView() {
        // 设置标题
        new CWActivityHeaderHelper(this).initHeader("个性化设置", true);

        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        switchTuiJianOnOff = (Switch) findViewById(R.id.switchTuiJianOnOff);

        // The stored value is applied before the listener is attached, so loading it does not
        // trigger a save or a spinner.
        setTuiJianLayout();
        switchTuiJianOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUserDealerInfoUpdate(isChecked);
            }
        });
    }

    private void setTuiJianLayout() {
        boolean isChecked = CWSharedPreferencesUtils.getBoolean(context, key);
        switchTuiJianOnOff.setChecked(isChecked);
    }

    private void updateUserDealerInfoUpdate(boolean isChecked) {
        showProgressDialog("设置中...");
        // The value is saved at once. The spinner only stays up for a fixed 2000 ms and waits on
        // no work.
        CWSharedPreferencesUtils.putBoolean(context, key, isChecked);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
            }
        }, 2000);
    }
}
