/*
 * Hosts the help-sell car list: it sets the header, then puts a CWBeldetorHelpSellFragment into
 * flFragment with status 0, so the list covers every status.
 */
package com.beldetor.business.activity.helpsell;

import android.os.Bundle;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.fragment.helpsell.CWBeldetorHelpSellFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;

/**
 * 帮卖: 帮卖车辆列表
 */
public class CWHelpSellActivity extends CWCommonBaseActivity {

    /**
     * 列表状态(CWYgcCarPageListRequest.status), 0 为全部
     */
    private static final int STATUS_ALL = 0;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_help_sell;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("帮卖", true);

        CWBeldetorHelpSellFragment fragment = new CWBeldetorHelpSellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", STATUS_ALL);
        fragment.setArguments(bundle);
        // replace drops anything already in flFragment, so after this transaction the container
        // holds just this list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragment).commit();
    }
}
