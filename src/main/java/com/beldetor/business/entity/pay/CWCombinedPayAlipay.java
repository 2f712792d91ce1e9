package com.beldetor.business.entity.pay;

public class CWCombinedPayAlipay {

    public CWCombinedPayAlipay() {
    }
}
