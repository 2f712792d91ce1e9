package com.beldetor.business.entity.auction;

public class CWASTransferDepositAlipay {

    public CWASTransferDepositAlipay() {
    }
}
