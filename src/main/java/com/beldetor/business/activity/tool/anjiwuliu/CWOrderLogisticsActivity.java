package com.beldetor.business.activity.tool.anjiwuliu;

import com.beldetor.business.activity.common.CommonX5WebActivity;

/**
 * 安吉物流订单支付页（网页，地址由 WorkHtmlModel.getPaymentinfo 拼好后以 url 传入）；
 * 页面上的支付等动作由 CommonX5WebActivity 处理
 */
public class CWOrderLogisticsActivity extends CommonX5WebActivity {
}
