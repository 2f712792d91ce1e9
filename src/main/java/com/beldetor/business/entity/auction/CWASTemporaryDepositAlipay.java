package com.beldetor.business.entity.auction;

public class CWASTemporaryDepositAlipay {

    public CWASTemporaryDepositAlipay() {
    }
}
