/*
 * Carries one order's payment parameters, a WeChat Pay result and an Alipay object, and either may
 * be null.
 */
package com.beldetor.business.entity.auction

import com.beldetor.business.entity.pay.WXUnifiedOrderResult

class CWDealerSVipOrderPaySubmit {
    //微信支付参数
    var wxPay: WXUnifiedOrderResult? = null
    //支付宝支付参数
    var aliPay: CombinedPaySubmitAliPay? = null
}
