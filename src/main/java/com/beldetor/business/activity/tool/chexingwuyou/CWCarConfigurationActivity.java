/*
 * Opens the car standard-configuration web page for the carModelNowWorryId extra inside
 * CommonX5WebActivity.
 */
package com.beldetor.business.activity.tool.chexingwuyou;

import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.library.util.Utils;

/**
 * 车型无忧：VIN 解析得到的车型标准配置（网页，参数 carModelNowWorryId）
 */
public class CWCarConfigurationActivity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm() {
        // The URL is set before super.setDefaultPararm() so the base class already has it;
        // Utils.toString is applied to the extra before the URL is built.
        setUrl(new HtmlModel(this).getCarStandardConfigure(Utils.toString(getIntent().getStringExtra("carModelNowWorryId"))));
        super.setDefaultPararm();
    }
}
