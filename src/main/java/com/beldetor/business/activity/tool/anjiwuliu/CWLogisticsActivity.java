/*
 * Shows the logistics order list by adding one LogisticsFragment to flContent, with isOpen true
 * and an empty newStatus.
 */
package com.beldetor.business.activity.tool.anjiwuliu;

import android.os.Bundle;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWBaseActivity;
import com.beldetor.business.fragment.weibao.LogisticsFragment;

/**
 * 安吉物流订单列表：全部状态的 LogisticsFragment，打开即加载
 */
public class CWLogisticsActivity extends CWBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_logistics);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            LogisticsFragment fragment = new LogisticsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOpen", true);
            bundle.putString("newStatus", "");
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
        }
    }
}
