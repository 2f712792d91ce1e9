/*
 * Gives the SDK's WeChat entry callback a concrete class here, inheriting all behavior from
 * WXEntryBaseActivity.
 */
package com.beldetor.business.zongbu.wxapi;

import com.beldetor.business.activity.common.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {
}
